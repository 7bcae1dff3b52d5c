/*
 * Binds the device_item_wifi_list row: a RelativeLayout root with a check image, a frequency text
 * and an SSID text. inflate builds the views and routes them through bind. bind checks each child
 * in turn and throws on the first absent one. Otherwise the binding exposes the children, with the
 * root as itemRl.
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

public final class DeviceItemWifiListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final TextView frequencyTv;

  /**
   * Alias of the root view, assigned by a cast rather than found by ID.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView ssidTv;

  private DeviceItemWifiListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIv,
      @NonNull TextView frequencyTv, @NonNull RelativeLayout itemRl, @NonNull TextView ssidTv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.frequencyTv = frequencyTv;
    this.itemRl = itemRl;
    this.ssidTv = ssidTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the row comes back unattached with no container layout params.
   */
  @NonNull
  public static DeviceItemWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params. attachToParent true then calls addView, so
   * parent must not be null.
   */
  @NonNull
  public static DeviceItemWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemWifiListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.frequency_tv;
      TextView frequencyTv = ViewBindings.findChildViewById(rootView, id);
      if (frequencyTv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.ssid_tv;
      TextView ssidTv = ViewBindings.findChildViewById(rootView, id);
      if (ssidTv == null) {
        break missingId;
      }

      return new DeviceItemWifiListBinding((RelativeLayout) rootView, checkIv, frequencyTv, itemRl,
          ssidTv);
    }
    // If frequency_tv is missing, id was last set to R.id.frequency_tv, so that resource name ends
    // up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
