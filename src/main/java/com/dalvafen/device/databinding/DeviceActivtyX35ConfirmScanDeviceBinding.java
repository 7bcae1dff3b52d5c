/*
 * Wraps the confirm-scan layout, whose root is a FrameLayout, in an object holding direct
 * references to six child views: an add button, a device-id text, a device image, a view named
 * nothingV, and two further texts. Both inflate overloads and a caller holding an already inflated
 * root end in bind. bind looks up each child by id and fails at once if one is absent. The fields
 * are final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivtyX35ConfirmScanDeviceBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns the same FrameLayout that was
   * passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton addBtn;

  @NonNull
  public final TextView deviceIdTv;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final View nothingV;

  @NonNull
  public final TextView prompt1Tv;

  @NonNull
  public final TextView remindTv;

  private DeviceActivtyX35ConfirmScanDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton addBtn, @NonNull TextView deviceIdTv, @NonNull ImageView deviceIv,
      @NonNull View nothingV, @NonNull TextView prompt1Tv, @NonNull TextView remindTv) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.deviceIdTv = deviceIdTv;
    this.deviceIv = deviceIv;
    this.nothingV = nothingV;
    this.prompt1Tv = prompt1Tv;
    this.remindTv = remindTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivtyX35ConfirmScanDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivtyX35ConfirmScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // that parent but still return the layout's own root. With true it would return parent
    // instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.device_activty_x35_confirm_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivtyX35ConfirmScanDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_btn;
      AppCompatButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.device_id_tv;
      TextView deviceIdTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdTv == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.nothing_v;
      View nothingV = ViewBindings.findChildViewById(rootView, id);
      if (nothingV == null) {
        break missingId;
      }

      id = R.id.prompt1_tv;
      TextView prompt1Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt1Tv == null) {
        break missingId;
      }

      id = R.id.remind_tv;
      TextView remindTv = ViewBindings.findChildViewById(rootView, id);
      if (remindTv == null) {
        break missingId;
      }

      return new DeviceActivtyX35ConfirmScanDeviceBinding((FrameLayout) rootView, addBtn,
          deviceIdTv, deviceIv, nothingV, prompt1Tv, remindTv);
    }
    // Reached only through a break, with id still holding the first id whose view was not found,
    // so the message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
