/*
 * Inflates the device_activity_connect_wifi_v4 layout and exposes twelve of its views as typed
 * fields beside the LinearLayout root, one of them a JARecyclerView. Either inflate overload leads
 * into bind, which checks eleven ids in order and throws a NullPointerException naming the first
 * one absent. The root is also exposed as rootLl, taken by cast rather than by lookup, so two
 * fields refer to the same view.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityConnectWifiV4Binding implements ViewBinding {
  /**
   * getRoot returns this; it is the same object that rootLl holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connectDeviceBtn;

  @NonNull
  public final ImageView eyeIv;

  @NonNull
  public final TextView inputSsidTv;

  @NonNull
  public final EditText passwordEdt;

  @NonNull
  public final ImageView refreshIv;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is never a separate child
   * view.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final EditText ssidEdt;

  @NonNull
  public final JARecyclerView ssidListRv;

  @NonNull
  public final LinearLayout ssidLl;

  @NonNull
  public final LinearLayout tipContentLl;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView wifiTv;

  /**
   * Private, so only bind creates instances, and only after every looked-up field was found
   * non-null.
   */
  private DeviceActivityConnectWifiV4Binding(@NonNull LinearLayout rootView,
      @NonNull Button connectDeviceBtn, @NonNull ImageView eyeIv, @NonNull TextView inputSsidTv,
      @NonNull EditText passwordEdt, @NonNull ImageView refreshIv, @NonNull LinearLayout rootLl,
      @NonNull EditText ssidEdt, @NonNull JARecyclerView ssidListRv, @NonNull LinearLayout ssidLl,
      @NonNull LinearLayout tipContentLl, @NonNull TextView tipTv, @NonNull TextView wifiTv) {
    this.rootView = rootView;
    this.connectDeviceBtn = connectDeviceBtn;
    this.eyeIv = eyeIv;
    this.inputSsidTv = inputSsidTv;
    this.passwordEdt = passwordEdt;
    this.refreshIv = refreshIv;
    this.rootLl = rootLl;
    this.ssidEdt = ssidEdt;
    this.ssidListRv = ssidListRv;
    this.ssidLl = ssidLl;
    this.tipContentLl = tipContentLl;
    this.tipTv = tipTv;
    this.wifiTv = wifiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityConnectWifiV4Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectWifiV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is left to addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_connect_wifi_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectWifiV4Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view's id; for example, if
    // ssid_list_rv is absent, the error names id/ssid_list_rv and ssid_ll, tip_content_ll, tip_tv
    // and wifi_tv are never searched.
    missingId: {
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

      id = R.id.input_ssid_tv;
      TextView inputSsidTv = ViewBindings.findChildViewById(rootView, id);
      if (inputSsidTv == null) {
        break missingId;
      }

      id = R.id.password_edt;
      EditText passwordEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdt == null) {
        break missingId;
      }

      id = R.id.refresh_iv;
      ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
      if (refreshIv == null) {
        break missingId;
      }

      // The root itself serves as rootLl and is taken by cast, not by id. This cast runs before
      // the later lookups, so a root that is not a LinearLayout fails here with ClassCastException
      // even if a later view is also missing.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.ssid_edt;
      EditText ssidEdt = ViewBindings.findChildViewById(rootView, id);
      if (ssidEdt == null) {
        break missingId;
      }

      id = R.id.ssid_list_rv;
      JARecyclerView ssidListRv = ViewBindings.findChildViewById(rootView, id);
      if (ssidListRv == null) {
        break missingId;
      }

      id = R.id.ssid_ll;
      LinearLayout ssidLl = ViewBindings.findChildViewById(rootView, id);
      if (ssidLl == null) {
        break missingId;
      }

      id = R.id.tip_content_ll;
      LinearLayout tipContentLl = ViewBindings.findChildViewById(rootView, id);
      if (tipContentLl == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.wifi_tv;
      TextView wifiTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiTv == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root is cast again to fill the rootView
      // field.
      return new DeviceActivityConnectWifiV4Binding((LinearLayout) rootView, connectDeviceBtn,
          eyeIv, inputSsidTv, passwordEdt, refreshIv, rootLl, ssidEdt, ssidListRv, ssidLl,
          tipContentLl, tipTv, wifiTv);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
