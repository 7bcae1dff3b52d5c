/*
 * Binds the device_activty_confirm_scan_device layout to six views under a FrameLayout root: a
 * Button, three TextViews, an ImageView and a plain View. The inflate overloads and direct calls
 * all converge on bind, which resolves each ID and throws if any is absent.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivtyConfirmScanDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final TextView deviceIdTv;

  @NonNull
  public final ImageView deviceIv;

  /**
   * Typed only as View, so the lookup accepts any view class carrying the nothing_v ID.
   */
  @NonNull
  public final View nothingV;

  @NonNull
  public final TextView prompt1Tv;

  @NonNull
  public final TextView remindTv;

  /**
   * Called solely from bind once all six views were found, so every field is non-null.
   */
  private DeviceActivtyConfirmScanDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull Button addBtn, @NonNull TextView deviceIdTv, @NonNull ImageView deviceIv,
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
  public static DeviceActivtyConfirmScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivtyConfirmScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root; the parent, if any, only
    // shapes layout params.
    View root = inflater.inflate(R.layout.device_activty_confirm_scan_device, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivtyConfirmScanDeviceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // A null result exits this block with id naming that view; later lookups are skipped, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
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

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new DeviceActivtyConfirmScanDeviceBinding((FrameLayout) rootView, addBtn, deviceIdTv,
          deviceIv, nothingV, prompt1Tv, remindTv);
    }
    // A missing add_btn, for instance, yields a message ending in id/add_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
