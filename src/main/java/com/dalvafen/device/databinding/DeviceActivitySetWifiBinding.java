/*
 * Holds the views of the device_activity_set_wifi layout under a LinearLayout root: an image view,
 * two edit texts, two text views, an inner LinearLayout and a JARecyclerView. Both inflate
 * overloads lead to bind. bind fetches each child by id in turn and returns a holder only when all
 * seven exist; the first absent one ends the search, and its resource name goes into a
 * NullPointerException.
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
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivitySetWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eyeIv;

  @NonNull
  public final EditText passwordEdt;

  @NonNull
  public final EditText ssidEdt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout wifiListLl;

  /**
   * Typed as the project's JARecyclerView, so the layout must place that exact class, or a
   * subclass of it, at wifi_list_rv.
   */
  @NonNull
  public final JARecyclerView wifiListRv;

  @NonNull
  public final TextView wifiNoticeTv;

  /**
   * Only reachable from bind, which passes a non-null value for every argument, so callers may use
   * each field without null checks.
   */
  private DeviceActivitySetWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageView eyeIv,
      @NonNull EditText passwordEdt, @NonNull EditText ssidEdt, @NonNull TextView titleTv,
      @NonNull LinearLayout wifiListLl, @NonNull JARecyclerView wifiListRv,
      @NonNull TextView wifiNoticeTv) {
    this.rootView = rootView;
    this.eyeIv = eyeIv;
    this.passwordEdt = passwordEdt;
    this.ssidEdt = ssidEdt;
    this.titleTv = titleTv;
    this.wifiListLl = wifiListLl;
    this.wifiListRv = wifiListRv;
    this.wifiNoticeTv = wifiNoticeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the root is not attached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout params; attaching is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The generic lookup casts to each local's declared type on assignment, so a view of the wrong
   * class at one of these ids raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DeviceActivitySetWifiBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wifi_list_ll;
      LinearLayout wifiListLl = ViewBindings.findChildViewById(rootView, id);
      if (wifiListLl == null) {
        break missingId;
      }

      id = R.id.wifi_list_rv;
      // If this lookup fails, the earlier five views were already found and are simply discarded,
      // and id holds R.id.wifi_list_rv for the message below.
      JARecyclerView wifiListRv = ViewBindings.findChildViewById(rootView, id);
      if (wifiListRv == null) {
        break missingId;
      }

      id = R.id.wifi_notice_tv;
      TextView wifiNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiNoticeTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the type returned by
      // getRoot.
      return new DeviceActivitySetWifiBinding((LinearLayout) rootView, eyeIv, passwordEdt, ssidEdt,
          titleTv, wifiListLl, wifiListRv, wifiNoticeTv);
    }
    // Example: when only wifi_notice_tv is absent, the first six lookups succeed, and the message
    // ends with the resource name for wifi_notice_tv, of the form package:id/wifi_notice_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
