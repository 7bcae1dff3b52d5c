/*
 * Wraps the person_item_setting_unclickable layout and gives typed access to its root LinearLayout
 * and five children, including a SwitchButton from the commonutils weight package. bind looks up
 * item_description_tv, setting_item_cb, setting_item_cb_fl, setting_item_ll and
 * setting_item_title_tv in that order. It throws a NullPointerException naming the first ID not
 * found. inflate builds the views and passes the root to bind.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.SwitchButton;

/**
 * View binding for the layout person_item_setting_unclickable.
 */
public final class PersonItemSettingUnclickableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDescriptionTv;

  /**
   * Typed as SwitchButton, so the view under setting_item_cb must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton settingItemCb;

  @NonNull
  public final FrameLayout settingItemCbFl;

  @NonNull
  public final LinearLayout settingItemLl;

  @NonNull
  public final TextView settingItemTitleTv;

  private PersonItemSettingUnclickableBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDescriptionTv, @NonNull SwitchButton settingItemCb, @NonNull FrameLayout settingItemCbFl, @NonNull LinearLayout settingItemLl, @NonNull TextView settingItemTitleTv) {
    this.rootView = rootView;
    this.itemDescriptionTv = itemDescriptionTv;
    this.settingItemCb = settingItemCb;
    this.settingItemCbFl = settingItemCbFl;
    this.settingItemLl = settingItemLl;
    this.settingItemTitleTv = settingItemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemSettingUnclickableBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding; the root has no parent and no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemSettingUnclickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attaching is done by hand so bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.person_item_setting_unclickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemSettingUnclickableBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the most recent lookup, which after a break is the one that came
    // back null.
    missingId: {
      id = R.id.item_description_tv;
      TextView itemDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionTv == null) {
        break missingId;
      }

      id = R.id.setting_item_cb;
      SwitchButton settingItemCb = ViewBindings.findChildViewById(rootView, id);
      if (settingItemCb == null) {
        break missingId;
      }

      id = R.id.setting_item_cb_fl;
      FrameLayout settingItemCbFl = ViewBindings.findChildViewById(rootView, id);
      if (settingItemCbFl == null) {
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

      // The cast requires the passed root to be a LinearLayout.
      return new PersonItemSettingUnclickableBinding((LinearLayout) rootView, itemDescriptionTv, settingItemCb, settingItemCbFl, settingItemLl, settingItemTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
