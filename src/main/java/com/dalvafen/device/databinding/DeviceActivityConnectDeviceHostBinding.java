/*
 * Binds the device_activity_connect_device_host layout: a FrameLayout root holding five step
 * TextViews and a wifi_setting_tv TextView. inflate builds the tree and delegates to bind. bind
 * looks up each child by ID in a fixed order and constructs the binding only when all six are
 * found; otherwise it throws, naming the first one that is absent.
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

public final class DeviceActivityConnectDeviceHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView step1Tv;

  @NonNull
  public final TextView step2Tv;

  @NonNull
  public final TextView step3Tv;

  @NonNull
  public final TextView step4Tv;

  @NonNull
  public final TextView step5Tv;

  @NonNull
  public final TextView wifiSettingTv;

  private DeviceActivityConnectDeviceHostBinding(@NonNull FrameLayout rootView,
      @NonNull TextView step1Tv, @NonNull TextView step2Tv, @NonNull TextView step3Tv,
      @NonNull TextView step4Tv, @NonNull TextView step5Tv, @NonNull TextView wifiSettingTv) {
    this.rootView = rootView;
    this.step1Tv = step1Tv;
    this.step2Tv = step2Tv;
    this.step3Tv = step3Tv;
    this.step4Tv = step4Tv;
    this.step5Tv = step5Tv;
    this.wifiSettingTv = wifiSettingTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityConnectDeviceHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a container and is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectDeviceHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_connect_device_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectDeviceHostBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: step_1_tv and step_2_tv are found but step_3_tv is not. At the break, id still
    // holds R.id.step_3_tv, so the message names that resource, not a later one such as
    // wifi_setting_tv.
    missingId: {
      id = R.id.step_1_tv;
      TextView step1Tv = ViewBindings.findChildViewById(rootView, id);
      if (step1Tv == null) {
        break missingId;
      }

      id = R.id.step_2_tv;
      TextView step2Tv = ViewBindings.findChildViewById(rootView, id);
      if (step2Tv == null) {
        break missingId;
      }

      id = R.id.step_3_tv;
      TextView step3Tv = ViewBindings.findChildViewById(rootView, id);
      if (step3Tv == null) {
        break missingId;
      }

      id = R.id.step_4_tv;
      TextView step4Tv = ViewBindings.findChildViewById(rootView, id);
      if (step4Tv == null) {
        break missingId;
      }

      id = R.id.step_5_tv;
      TextView step5Tv = ViewBindings.findChildViewById(rootView, id);
      if (step5Tv == null) {
        break missingId;
      }

      id = R.id.wifi_setting_tv;
      TextView wifiSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout. A different root type fails
      // here with ClassCastException, not with the missing-ID message.
      return new DeviceActivityConnectDeviceHostBinding((FrameLayout) rootView, step1Tv, step2Tv,
          step3Tv, step4Tv, step5Tv, wifiSettingTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with an unset
    // field, which matches the @NonNull markings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
