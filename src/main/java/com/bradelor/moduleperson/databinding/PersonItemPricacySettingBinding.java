/*
 * Wraps the person_item_pricacy_setting layout and gives typed access to its root LinearLayout and
 * seven children: a plain View, two ImageViews, a nested LinearLayout and three TextViews. bind
 * checks the children in declaration order, from divder_line to setting_item_arrow_iv, and throws
 * a NullPointerException naming the first ID it cannot find. Both inflate overloads inflate the
 * layout and hand the root to bind. The binding holds only references, so it shares the views with
 * whatever hierarchy they sit in.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_pricacy_setting.
 */
public final class PersonItemPricacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view type under this ID.
   */
  @NonNull
  public final View divderLine;

  @NonNull
  public final ImageView itemIconIv;

  @NonNull
  public final LinearLayout privacySettingItemLl;

  @NonNull
  public final TextView privacySettingItemStatusTv;

  @NonNull
  public final TextView privacySettingItemTitleTv;

  @NonNull
  public final TextView privacySettingItemValueTv;

  @NonNull
  public final ImageView settingItemArrowIv;

  /**
   * Takes views that are already checked; the constructor itself does no lookup or validation.
   */
  private PersonItemPricacySettingBinding(@NonNull LinearLayout rootView, @NonNull View divderLine, @NonNull ImageView itemIconIv, @NonNull LinearLayout privacySettingItemLl, @NonNull TextView privacySettingItemStatusTv, @NonNull TextView privacySettingItemTitleTv, @NonNull TextView privacySettingItemValueTv, @NonNull ImageView settingItemArrowIv) {
    this.rootView = rootView;
    this.divderLine = divderLine;
    this.itemIconIv = itemIconIv;
    this.privacySettingItemLl = privacySettingItemLl;
    this.privacySettingItemStatusTv = privacySettingItemStatusTv;
    this.privacySettingItemTitleTv = privacySettingItemTitleTv;
    this.privacySettingItemValueTv = privacySettingItemValueTv;
    this.settingItemArrowIv = settingItemArrowIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemPricacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the root has to be added to a parent later
    // to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemPricacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_pricacy_setting, parent, false);
    if (attachToParent) {
      // If inflate attached the view it would return the parent instead, so attaching is done by
      // hand to keep root as the layout's own root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemPricacySettingBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share one exit: any null jumps past the constructor to the throw, with id
    // set to the failing ID.
    missingId: {
      id = R.id.divder_line;
      View divderLine = ViewBindings.findChildViewById(rootView, id);
      if (divderLine == null) {
        break missingId;
      }

      id = R.id.item_icon_iv;
      ImageView itemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIconIv == null) {
        break missingId;
      }

      id = R.id.privacy_setting_item_ll;
      LinearLayout privacySettingItemLl = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingItemLl == null) {
        break missingId;
      }

      id = R.id.privacy_setting_item_status_tv;
      TextView privacySettingItemStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingItemStatusTv == null) {
        break missingId;
      }

      id = R.id.privacy_setting_item_title_tv;
      TextView privacySettingItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingItemTitleTv == null) {
        break missingId;
      }

      id = R.id.privacy_setting_item_value_tv;
      TextView privacySettingItemValueTv = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingItemValueTv == null) {
        break missingId;
      }

      id = R.id.setting_item_arrow_iv;
      ImageView settingItemArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (settingItemArrowIv == null) {
        break missingId;
      }

      return new PersonItemPricacySettingBinding((LinearLayout) rootView, divderLine, itemIconIv, privacySettingItemLl, privacySettingItemStatusTv, privacySettingItemTitleTv, privacySettingItemValueTv, settingItemArrowIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, so a missing
    // privacy_setting_item_value_tv is named in full.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
