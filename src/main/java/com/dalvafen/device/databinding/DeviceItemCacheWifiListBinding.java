/*
 * Holds a list-item layout made of one TextView, exposed both through getRoot and as ssidTv, which
 * are the same object. Both inflate overloads end in bind, so a caller that already has a built
 * view can skip inflation and call bind directly.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvafen.device.R;

public final class DeviceItemCacheWifiListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ssidTv;

  private DeviceItemCacheWifiListBinding(@NonNull TextView rootView,
      @NonNull TextView ssidTv) {
    this.rootView = rootView;
    this.ssidTv = ssidTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemCacheWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemCacheWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done separately below; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.device_item_cache_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemCacheWifiListBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView ssidTv = (TextView) rootView;

    return new DeviceItemCacheWifiListBinding((TextView) rootView, ssidTv);
  }
}
