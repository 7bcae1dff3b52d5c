/*
 * Binds the device_item_ssid_list row: a RelativeLayout root holding check, encryption and signal
 * images plus an SSID text. inflate builds the tree and passes it to bind. bind fetches the four
 * children in a set order and stops at the first absent one with a NullPointerException naming it.
 * Otherwise it builds the binding, with the root standing in as itemRl.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemSsidListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final ImageView encryptIv;

  /**
   * Points at the root view itself, so changes to it apply to the whole row.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final ImageView rssiIv;

  @NonNull
  public final TextView ssidTv;

  private DeviceItemSsidListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIv,
      @NonNull ImageView encryptIv, @NonNull RelativeLayout itemRl, @NonNull ImageView rssiIv,
      @NonNull TextView ssidTv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.encryptIv = encryptIv;
    this.itemRl = itemRl;
    this.rssiIv = rssiIv;
    this.ssidTv = ssidTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static DeviceItemSsidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is left to addView rather than the inflater, so attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static DeviceItemSsidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_ssid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemSsidListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.encrypt_iv;
      ImageView encryptIv = ViewBindings.findChildViewById(rootView, id);
      if (encryptIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. This runs only after
      // check_iv and encrypt_iv are found.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.rssi_iv;
      ImageView rssiIv = ViewBindings.findChildViewById(rootView, id);
      if (rssiIv == null) {
        break missingId;
      }

      id = R.id.ssid_tv;
      TextView ssidTv = ViewBindings.findChildViewById(rootView, id);
      if (ssidTv == null) {
        break missingId;
      }

      return new DeviceItemSsidListBinding((RelativeLayout) rootView, checkIv, encryptIv, itemRl,
          rssiIv, ssidTv);
    }
    // For example, with check_iv, encrypt_iv and rssi_iv found but ssid_tv absent, id ends as
    // R.id.ssid_tv and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
