/*
 * Binds the device_activity_setting_wifi_info_layout layout, whose root is a RelativeLayout. It
 * exposes eleven children: six edit texts, two LinearLayouts, an image view, a text view and a
 * button. Both inflate overloads end in bind, and bind is also usable on its own with a root that
 * is already inflated. bind checks the ids one at a time in a fixed order and stops at the first
 * absent view, so a holder only ever exists with every field set. getRoot returns the
 * RelativeLayout type, unlike the LinearLayout roots of the other holders.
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

public final class DeviceActivitySettingWifiInfoLayoutBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout, so bind will only accept a root of that class or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout listLl;

  @NonNull
  public final EditText packageCountEt;

  @NonNull
  public final EditText packageSleepEt;

  /**
   * Declared as LinearLayout, so the view at password_eye_fl must be a LinearLayout, whatever its
   * id suggests.
   */
  @NonNull
  public final LinearLayout passwordEyeFl;

  @NonNull
  public final ImageView passwordEyeIv;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final EditText sendSleepEt;

  @NonNull
  public final EditText smallPackageCountEt;

  @NonNull
  public final Button startLinkBtn;

  @NonNull
  public final EditText wifiInfoPwEt;

  @NonNull
  public final EditText wifiInfoSsidEt;

  /**
   * Private; bind is the sole caller and supplies all eleven views only after each lookup has
   * succeeded.
   */
  private DeviceActivitySettingWifiInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout listLl, @NonNull EditText packageCountEt,
      @NonNull EditText packageSleepEt, @NonNull LinearLayout passwordEyeFl,
      @NonNull ImageView passwordEyeIv, @NonNull TextView passwordTv,
      @NonNull EditText sendSleepEt, @NonNull EditText smallPackageCountEt,
      @NonNull Button startLinkBtn, @NonNull EditText wifiInfoPwEt,
      @NonNull EditText wifiInfoSsidEt) {
    this.rootView = rootView;
    this.listLl = listLl;
    this.packageCountEt = packageCountEt;
    this.packageSleepEt = packageSleepEt;
    this.passwordEyeFl = passwordEyeFl;
    this.passwordEyeIv = passwordEyeIv;
    this.passwordTv = passwordTv;
    this.sendSleepEt = sendSleepEt;
    this.smallPackageCountEt = smallPackageCountEt;
    this.startLinkBtn = startLinkBtn;
    this.wifiInfoPwEt = wifiInfoPwEt;
    this.wifiInfoSsidEt = wifiInfoSsidEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySettingWifiInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params come only from the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySettingWifiInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a supplied parent only shapes the layout
    // params. attachToParent set to true then needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.device_activity_setting_wifi_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is cast to its local's declared type on assignment, so a mismatched class at
   * any id throws ClassCastException before the missing-view path is reached.
   */
  @NonNull
  public static DeviceActivitySettingWifiInfoLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Ids are checked in this order. For example, if package_sleep_et and start_link_btn are
      // both absent, only package_sleep_et is reported, because the block exits there.
      id = R.id.list_ll;
      LinearLayout listLl = ViewBindings.findChildViewById(rootView, id);
      if (listLl == null) {
        break missingId;
      }

      id = R.id.package_count_et;
      EditText packageCountEt = ViewBindings.findChildViewById(rootView, id);
      if (packageCountEt == null) {
        break missingId;
      }

      id = R.id.package_sleep_et;
      EditText packageSleepEt = ViewBindings.findChildViewById(rootView, id);
      if (packageSleepEt == null) {
        break missingId;
      }

      id = R.id.password_eye_fl;
      LinearLayout passwordEyeFl = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeFl == null) {
        break missingId;
      }

      id = R.id.password_eye_iv;
      ImageView passwordEyeIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyeIv == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTv == null) {
        break missingId;
      }

      id = R.id.send_sleep_et;
      EditText sendSleepEt = ViewBindings.findChildViewById(rootView, id);
      if (sendSleepEt == null) {
        break missingId;
      }

      id = R.id.small_package_count_et;
      EditText smallPackageCountEt = ViewBindings.findChildViewById(rootView, id);
      if (smallPackageCountEt == null) {
        break missingId;
      }

      id = R.id.start_link_btn;
      Button startLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (startLinkBtn == null) {
        break missingId;
      }

      id = R.id.wifi_info_pw_et;
      EditText wifiInfoPwEt = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoPwEt == null) {
        break missingId;
      }

      id = R.id.wifi_info_ssid_et;
      EditText wifiInfoSsidEt = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoSsidEt == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout with a different root class fails here, even
      // though every child lookup succeeded.
      return new DeviceActivitySettingWifiInfoLayoutBinding((RelativeLayout) rootView, listLl,
          packageCountEt, packageSleepEt, passwordEyeFl, passwordEyeIv, passwordTv, sendSleepEt,
          smallPackageCountEt, startLinkBtn, wifiInfoPwEt, wifiInfoSsidEt);
    }
    // Converts the last id tried into a name of the form package:id/entry, so the thrown message
    // identifies the absent view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
