/*
 * Binds the reset-device guide layout, rooted at a LinearLayout, to an object holding a confirm
 * AppCompatTextView and four TextViews for step titles and step text. inflate builds the tree from
 * R.layout.device_activity_reset_device_guide and passes it to bind. bind checks the five children
 * in order and throws on the first missing id, so every field of a returned binding is non-null.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityResetDeviceGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatTextView, unlike the other four fields. The view with id confirm_tv must
   * be of that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView confirmTv;

  @NonNull
  public final TextView tvBatteryPressPower;

  @NonNull
  public final TextView tvFirstStepTitle;

  @NonNull
  public final TextView tvPluggingDevicePowerOn;

  @NonNull
  public final TextView tvSecondStepTitle;

  private DeviceActivityResetDeviceGuideBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView confirmTv, @NonNull TextView tvBatteryPressPower,
      @NonNull TextView tvFirstStepTitle, @NonNull TextView tvPluggingDevicePowerOn,
      @NonNull TextView tvSecondStepTitle) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.tvBatteryPressPower = tvBatteryPressPower;
    this.tvFirstStepTitle = tvFirstStepTitle;
    this.tvPluggingDevicePowerOn = tvPluggingDevicePowerOn;
    this.tvSecondStepTitle = tvSecondStepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityResetDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityResetDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params but the inflater does not attach it, so root stays
    // the layout's LinearLayout for bind. With attachToParent true, a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.device_activity_reset_device_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityResetDeviceGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks follow the constructor's field order. Whichever lookup first returns null ends
    // the block with id still naming it, so the error reports that view and skips the rest. With
    // tv_first_step_title missing, for instance, confirm_tv and tv_battery_press_power pass and
    // the message names tv_first_step_title.
    missingId: {
      id = R.id.confirm_tv;
      AppCompatTextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.tv_battery_press_power;
      TextView tvBatteryPressPower = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPressPower == null) {
        break missingId;
      }

      id = R.id.tv_first_step_title;
      TextView tvFirstStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstStepTitle == null) {
        break missingId;
      }

      id = R.id.tv_plugging_device_power_on;
      TextView tvPluggingDevicePowerOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPluggingDevicePowerOn == null) {
        break missingId;
      }

      id = R.id.tv_second_step_title;
      TextView tvSecondStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStepTitle == null) {
        break missingId;
      }

      return new DeviceActivityResetDeviceGuideBinding((LinearLayout) rootView, confirmTv,
          tvBatteryPressPower, tvFirstStepTitle, tvPluggingDevicePowerOn, tvSecondStepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
