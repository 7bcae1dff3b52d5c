/*
 * Binds the device_activity_connect_wifi layout under a LinearLayout root. The children are an
 * eye_iv ImageView, two EditTexts (password_edt and ssid_edt), two TextViews, a nested
 * wifi_list_ll LinearLayout and a wifi_list_rv JARecyclerView. inflate creates the tree and passes
 * it to bind. bind resolves all seven by ID, then builds the binding or throws for the first one
 * missing.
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

public final class DeviceActivityConnectWifiBinding implements ViewBinding {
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

  /**
   * A LinearLayout inside the tree, separate from rootView, which is returned by getRoot instead.
   */
  @NonNull
  public final LinearLayout wifiListLl;

  @NonNull
  public final JARecyclerView wifiListRv;

  @NonNull
  public final TextView wifiNoticeTv;

  private DeviceActivityConnectWifiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eyeIv, @NonNull EditText passwordEdt, @NonNull EditText ssidEdt,
      @NonNull TextView titleTv, @NonNull LinearLayout wifiListLl,
      @NonNull JARecyclerView wifiListRv, @NonNull TextView wifiNoticeTv) {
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
  public static DeviceActivityConnectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. With attachToParent true and a null parent, the addView
    // call below throws NullPointerException.
    View root = inflater.inflate(R.layout.device_activity_connect_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectWifiBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups are made, each guarded the same way. The first null lookup breaks out with id
    // still set to the ID just searched.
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
      // The lookup searches the root's descendants, so a LinearLayout nested at any depth under
      // the root is found here.
      LinearLayout wifiListLl = ViewBindings.findChildViewById(rootView, id);
      if (wifiListLl == null) {
        break missingId;
      }

      id = R.id.wifi_list_rv;
      JARecyclerView wifiListRv = ViewBindings.findChildViewById(rootView, id);
      if (wifiListRv == null) {
        break missingId;
      }

      id = R.id.wifi_notice_tv;
      TextView wifiNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiNoticeTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every @NonNull field is
      // satisfied.
      return new DeviceActivityConnectWifiBinding((LinearLayout) rootView, eyeIv, passwordEdt,
          ssidEdt, titleTv, wifiListLl, wifiListRv, wifiNoticeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if ssid_edt is missing but eye_iv and password_edt exist, this throws with
    // ssid_edt's resource name, and title_tv and the views after it are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
