/*
 * Binds the item_select_device layout, which has a ConstraintLayout root, to four typed child-view
 * fields. inflate produces the layout and passes its root to bind. bind looks up
 * cloud_buy_status_tv, device_icon_iv, device_name_tv and item_select_iv in that order. Each
 * public field comes from a child lookup, and any missing view stops binding with a
 * NullPointerException that names its id.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

/**
 * Holds references only; because the constructor is private, instances come only from inflate or
 * bind.
 */
public final class ItemSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cloudBuyStatusTv;

  @NonNull
  public final ImageView deviceIconIv;

  @NonNull
  public final AppCompatTextView deviceNameTv;

  @NonNull
  public final ImageView itemSelectIv;

  private ItemSelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cloudBuyStatusTv, @NonNull ImageView deviceIconIv,
      @NonNull AppCompatTextView deviceNameTv, @NonNull ImageView itemSelectIv) {
    this.rootView = rootView;
    this.cloudBuyStatusTv = cloudBuyStatusTv;
    this.deviceIconIv = deviceIconIv;
    this.deviceNameTv = deviceNameTv;
    this.itemSelectIv = itemSelectIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false but with parent given lets the inflater derive layout
    // params from parent; the attaching is then done by hand, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on failure id names the first absent view;
    // with cloud_buy_status_tv and device_icon_iv present but device_name_tv absent, the message
    // names device_name_tv.
    missingId: {
      id = R.id.cloud_buy_status_tv;
      AppCompatTextView cloudBuyStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudBuyStatusTv == null) {
        break missingId;
      }

      id = R.id.device_icon_iv;
      ImageView deviceIconIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconIv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      AppCompatTextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.item_select_iv;
      ImageView itemSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectIv == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have succeeded.
      return new ItemSelectDeviceBinding((ConstraintLayout) rootView, cloudBuyStatusTv,
          deviceIconIv, deviceNameTv, itemSelectIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
