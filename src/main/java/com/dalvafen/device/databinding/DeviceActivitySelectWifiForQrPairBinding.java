/*
 * Wraps the device_activity_select_wifi_for_qr_pair layout and exposes eleven of its children as
 * final fields: text views, image views, two edit texts and two inner LinearLayouts under a
 * LinearLayout root. Callers inflate it through either inflate overload, or call bind on an
 * already-inflated root. Either way, bind resolves every child id in a fixed order. It returns a
 * holder only when all of them resolve and throws on the first one that does not. getRoot then
 * hands back the same root that bind received.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivitySelectWifiForQrPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectWifiTv;

  @NonNull
  public final ImageView eyePwdIv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final LinearLayout remindLl;

  @NonNull
  public final TextView remindTv;

  @NonNull
  public final LinearLayout ssidLayout;

  @NonNull
  public final TextView wifiDemandTv;

  @NonNull
  public final ImageView wifiListIv;

  @NonNull
  public final TextView wifiPrefixTv;

  @NonNull
  public final EditText wifiPwdEdt;

  @NonNull
  public final EditText wifiSsidEdt;

  /**
   * Private, so only bind builds instances; each one therefore holds all eleven views, none of
   * them null.
   */
  private DeviceActivitySelectWifiForQrPairBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectWifiTv, @NonNull ImageView eyePwdIv, @NonNull TextView nextTv,
      @NonNull LinearLayout remindLl, @NonNull TextView remindTv,
      @NonNull LinearLayout ssidLayout, @NonNull TextView wifiDemandTv,
      @NonNull ImageView wifiListIv, @NonNull TextView wifiPrefixTv, @NonNull EditText wifiPwdEdt,
      @NonNull EditText wifiSsidEdt) {
    this.rootView = rootView;
    this.connectWifiTv = connectWifiTv;
    this.eyePwdIv = eyePwdIv;
    this.nextTv = nextTv;
    this.remindLl = remindLl;
    this.remindTv = remindTv;
    this.ssidLayout = ssidLayout;
    this.wifiDemandTv = wifiDemandTv;
    this.wifiListIv = wifiListIv;
    this.wifiPrefixTv = wifiPrefixTv;
    this.wifiPwdEdt = wifiPwdEdt;
    this.wifiSsidEdt = wifiSsidEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySelectWifiForQrPairBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySelectWifiForQrPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // attaching is done below by addView, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.device_activity_select_wifi_for_qr_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is assigned to its declared widget type, so if a view of a different class
   * sits at one of these ids, bind fails with a ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public static DeviceActivitySelectWifiForQrPairBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. For example, if both eye_pwd_iv
      // and wifi_ssid_edt are absent, only eye_pwd_iv is reported, and the lookups after it never
      // run.
      id = R.id.connect_wifi_tv;
      TextView connectWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiTv == null) {
        break missingId;
      }

      id = R.id.eye_pwd_iv;
      ImageView eyePwdIv = ViewBindings.findChildViewById(rootView, id);
      if (eyePwdIv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.remind_ll;
      LinearLayout remindLl = ViewBindings.findChildViewById(rootView, id);
      if (remindLl == null) {
        break missingId;
      }

      id = R.id.remind_tv;
      TextView remindTv = ViewBindings.findChildViewById(rootView, id);
      if (remindTv == null) {
        break missingId;
      }

      id = R.id.ssid_layout;
      LinearLayout ssidLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssidLayout == null) {
        break missingId;
      }

      id = R.id.wifi_demand_tv;
      TextView wifiDemandTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiDemandTv == null) {
        break missingId;
      }

      id = R.id.wifi_list_iv;
      ImageView wifiListIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiListIv == null) {
        break missingId;
      }

      id = R.id.wifi_prefix_tv;
      TextView wifiPrefixTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiPrefixTv == null) {
        break missingId;
      }

      id = R.id.wifi_pwd_edt;
      EditText wifiPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (wifiPwdEdt == null) {
        break missingId;
      }

      id = R.id.wifi_ssid_edt;
      EditText wifiSsidEdt = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsidEdt == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed; the constructor arguments
      // follow the field order, not a grouping by type.
      return new DeviceActivitySelectWifiForQrPairBinding((LinearLayout) rootView, connectWifiTv,
          eyePwdIv, nextTv, remindLl, remindTv, ssidLayout, wifiDemandTv, wifiListIv, wifiPrefixTv,
          wifiPwdEdt, wifiSsidEdt);
    }
    // getResourceName turns the numeric id left in id into its full name, of the form
    // package:id/entry, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
