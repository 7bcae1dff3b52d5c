/*
 * Inflates the device_activity_connect_wifi_v2 layout and keeps typed references to thirteen of
 * its views beside the RelativeLayout root. Both inflate overloads end in bind. bind looks up each
 * id in a fixed order and stops at the first one not found, naming it in a NullPointerException.
 * The constructor is private and only bind calls it, so an instance exists only after every field
 * has been found, and callers can use the fields without null checks.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

/**
 * Implements ViewBinding, so code written against that interface can reach the bound root through
 * getRoot.
 */
public final class DeviceActivityConnectWifiV2Binding implements ViewBinding {
  /**
   * getRoot returns this same object, typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button configDeviceBtn;

  @NonNull
  public final Button connectDeviceBtn;

  @NonNull
  public final ImageView eyeIv;

  @NonNull
  public final EditText passwordEdt;

  @NonNull
  public final EditText ssidEdt;

  @NonNull
  public final LinearLayout ssidLl;

  @NonNull
  public final ImageView tipsIv;

  @NonNull
  public final TextView tipsTv1;

  @NonNull
  public final TextView tipsTv2;

  @NonNull
  public final TextView tipsTv3;

  @NonNull
  public final TextView tipsTv4;

  @NonNull
  public final ImageView wifiScanExpandIv;

  @NonNull
  public final TextView wifiTv;

  /**
   * Private, so bind is the only way to build an instance; it just stores references and does no
   * lookups of its own.
   */
  private DeviceActivityConnectWifiV2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button configDeviceBtn, @NonNull Button connectDeviceBtn, @NonNull ImageView eyeIv,
      @NonNull EditText passwordEdt, @NonNull EditText ssidEdt, @NonNull LinearLayout ssidLl,
      @NonNull ImageView tipsIv, @NonNull TextView tipsTv1, @NonNull TextView tipsTv2,
      @NonNull TextView tipsTv3, @NonNull TextView tipsTv4, @NonNull ImageView wifiScanExpandIv,
      @NonNull TextView wifiTv) {
    this.rootView = rootView;
    this.configDeviceBtn = configDeviceBtn;
    this.connectDeviceBtn = connectDeviceBtn;
    this.eyeIv = eyeIv;
    this.passwordEdt = passwordEdt;
    this.ssidEdt = ssidEdt;
    this.ssidLl = ssidLl;
    this.tipsIv = tipsIv;
    this.tipsTv1 = tipsTv1;
    this.tipsTv2 = tipsTv2;
    this.tipsTv3 = tipsTv3;
    this.tipsTv4 = tipsTv4;
    this.wifiScanExpandIv = wifiScanExpandIv;
    this.wifiTv = wifiTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent, and the caller must put getRoot() into a hierarchy itself.
   */
  @NonNull
  public static DeviceActivityConnectWifiV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectWifiV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the root unattached; the parent only supplies
    // layout params here. Attaching is done by addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_activity_connect_wifi_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectWifiV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Each step sets id before its lookup, so when a break fires, id still holds the view that was
    // not found. Example: if config_device_btn and connect_device_btn are found but eye_iv is not,
    // id stays at R.id.eye_iv, the ten later ids are never searched, and the message ends with
    // id/eye_iv.
    missingId: {
      id = R.id.config_device_btn;
      Button configDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (configDeviceBtn == null) {
        break missingId;
      }

      id = R.id.connect_device_btn;
      Button connectDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceBtn == null) {
        break missingId;
      }

      id = R.id.eye_iv;
      ImageView eyeIv = ViewBindings.findChildViewById(rootView, id);
      if (eyeIv == null) {
        break missingId;
      }

      id = R.id.password_edt;
      EditText passwordEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdt == null) {
        break missingId;
      }

      id = R.id.ssid_edt;
      EditText ssidEdt = ViewBindings.findChildViewById(rootView, id);
      if (ssidEdt == null) {
        break missingId;
      }

      id = R.id.ssid_ll;
      LinearLayout ssidLl = ViewBindings.findChildViewById(rootView, id);
      if (ssidLl == null) {
        break missingId;
      }

      id = R.id.tips_iv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.tips_tv1;
      TextView tipsTv1 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv1 == null) {
        break missingId;
      }

      id = R.id.tips_tv2;
      TextView tipsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv2 == null) {
        break missingId;
      }

      id = R.id.tips_tv3;
      TextView tipsTv3 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv3 == null) {
        break missingId;
      }

      id = R.id.tips_tv4;
      TextView tipsTv4 = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv4 == null) {
        break missingId;
      }

      id = R.id.wifi_scan_expand_iv;
      ImageView wifiScanExpandIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiScanExpandIv == null) {
        break missingId;
      }

      id = R.id.wifi_tv;
      TextView wifiTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiTv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast assumes the root is a
      // RelativeLayout, and any other root type raises ClassCastException here instead of the
      // missing-view error.
      return new DeviceActivityConnectWifiV2Binding((RelativeLayout) rootView, configDeviceBtn,
          connectDeviceBtn, eyeIv, passwordEdt, ssidEdt, ssidLl, tipsIv, tipsTv1, tipsTv2, tipsTv3,
          tipsTv4, wifiScanExpandIv, wifiTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
