/*
 * Wraps the person_item_setting_clickable layout and gives typed access to its root LinearLayout
 * and six children: three TextViews, an ImageView, a FrameLayout and a nested LinearLayout. Each
 * inflate overload builds the view tree and passes its root to bind, which finds the children by
 * ID in a fixed order. A missing child makes bind throw a NullPointerException naming that ID, so
 * either all fields are set or no binding is returned.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_setting_clickable.
 */
public final class PersonItemSettingClickableBinding implements ViewBinding {
  /**
   * Private root, typed LinearLayout because bind casts the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDescriptionTv;

  @NonNull
  public final ImageView settingItemArrowIv;

  /**
   * A FrameLayout container found by setting_item_img_fl; its contents are not bound here.
   */
  @NonNull
  public final FrameLayout settingItemImgFl;

  @NonNull
  public final LinearLayout settingItemLl;

  @NonNull
  public final TextView settingItemTitleTv;

  @NonNull
  public final TextView settingItemValueTv;

  private PersonItemSettingClickableBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDescriptionTv, @NonNull ImageView settingItemArrowIv, @NonNull FrameLayout settingItemImgFl, @NonNull LinearLayout settingItemLl, @NonNull TextView settingItemTitleTv, @NonNull TextView settingItemValueTv) {
    this.rootView = rootView;
    this.itemDescriptionTv = itemDescriptionTv;
    this.settingItemArrowIv = settingItemArrowIv;
    this.settingItemImgFl = settingItemImgFl;
    this.settingItemLl = settingItemLl;
    this.settingItemTitleTv = settingItemTitleTv;
    this.settingItemValueTv = settingItemValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemSettingClickableBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; no parent is used for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemSettingClickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.person_item_setting_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemSettingClickableBinding bind(@NonNull View rootView) {
    int id;
    // The break target: a null lookup exits here with id naming the missing view.
    missingId: {
      id = R.id.item_description_tv;
      TextView itemDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionTv == null) {
        break missingId;
      }

      // The setting_item_arrow_iv ID is also looked up by the privacy setting binding, but each
      // binding searches only under its own root, so the two never mix.
      id = R.id.setting_item_arrow_iv;
      ImageView settingItemArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (settingItemArrowIv == null) {
        break missingId;
      }

      id = R.id.setting_item_img_fl;
      FrameLayout settingItemImgFl = ViewBindings.findChildViewById(rootView, id);
      if (settingItemImgFl == null) {
        break missingId;
      }

      id = R.id.setting_item_ll;
      LinearLayout settingItemLl = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLl == null) {
        break missingId;
      }

      id = R.id.setting_item_title_tv;
      TextView settingItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (settingItemTitleTv == null) {
        break missingId;
      }

      id = R.id.setting_item_value_tv;
      TextView settingItemValueTv = ViewBindings.findChildViewById(rootView, id);
      if (settingItemValueTv == null) {
        break missingId;
      }

      // All six lookups succeeded, so every @NonNull field gets a real view.
      return new PersonItemSettingClickableBinding((LinearLayout) rootView, itemDescriptionTv, settingItemArrowIv, settingItemImgFl, settingItemLl, settingItemTitleTv, settingItemValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
