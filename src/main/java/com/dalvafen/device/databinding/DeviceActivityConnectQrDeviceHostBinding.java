/*
 * Binds the device_activity_connect_qr_device_host layout: a FrameLayout root with setting_tv and
 * target_wifi_tv TextViews. inflate produces the tree and passes it to bind, which must find both
 * IDs before it builds the binding.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityConnectQrDeviceHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final TextView targetWifiTv;

  private DeviceActivityConnectQrDeviceHostBinding(@NonNull FrameLayout rootView,
      @NonNull TextView settingTv, @NonNull TextView targetWifiTv) {
    this.rootView = rootView;
    this.settingTv = settingTv;
    this.targetWifiTv = targetWifiTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityConnectQrDeviceHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectQrDeviceHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_connect_qr_device_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectQrDeviceHostBinding bind(@NonNull View rootView) {
    int id;
    // setting_tv is checked first. If both views are missing, the exception names setting_tv,
    // because the first failed lookup ends the search.
    missingId: {
      id = R.id.setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.target_wifi_tv;
      TextView targetWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (targetWifiTv == null) {
        break missingId;
      }

      return new DeviceActivityConnectQrDeviceHostBinding((FrameLayout) rootView, settingTv,
          targetWifiTv);
    }
    // getResourceName yields the package-qualified name in the form package:id/entry, which is
    // more readable in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
