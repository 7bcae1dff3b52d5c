/*
 * Inflates device_activity_dev_power_on_guide and binds fifteen of its views to final fields
 * beside the FrameLayout root; the views are a mix of AppCompatTextViews, TextViews, ImageViews
 * and LinearLayouts. Both inflate overloads lead to bind, which is the only caller of the private
 * constructor. bind looks up each id in the order the fields are declared and stops at the first
 * one absent, throwing a NullPointerException that carries that id's resource name. As a result,
 * every instance callers receive has all fields non-null, and getRoot returns the same view that
 * was passed to bind.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityDevPowerOnGuideBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the View it receives, so the layout's root must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView consumerTv;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final AppCompatTextView flashLightTv;

  @NonNull
  public final AppCompatTextView idTv;

  /**
   * Both this and llUnknownDeviceType must be present in the layout for bind to succeed; neither
   * is optional.
   */
  @NonNull
  public final LinearLayout llKnownDeviceType;

  @NonNull
  public final LinearLayout llUnknownDeviceType;

  @NonNull
  public final AppCompatTextView nextTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final LinearLayout titleLayoutLl;

  @NonNull
  public final TextView tvBatteryPressPower;

  @NonNull
  public final TextView tvPluggingDevicePowerOn;

  /**
   * Private; receives views that bind has already checked, in the same order as the field
   * declarations.
   */
  private DeviceActivityDevPowerOnGuideBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView consumerTv,
      @NonNull AppCompatTextView contentTv, @NonNull ImageView deviceIv,
      @NonNull AppCompatTextView flashLightTv, @NonNull AppCompatTextView idTv,
      @NonNull LinearLayout llKnownDeviceType, @NonNull LinearLayout llUnknownDeviceType,
      @NonNull AppCompatTextView nextTv, @NonNull ImageView selectIv,
      @NonNull LinearLayout selectLl, @NonNull TextView selectTv,
      @NonNull LinearLayout titleLayoutLl, @NonNull TextView tvBatteryPressPower,
      @NonNull TextView tvPluggingDevicePowerOn) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.consumerTv = consumerTv;
    this.contentTv = contentTv;
    this.deviceIv = deviceIv;
    this.flashLightTv = flashLightTv;
    this.idTv = idTv;
    this.llKnownDeviceType = llKnownDeviceType;
    this.llUnknownDeviceType = llUnknownDeviceType;
    this.nextTv = nextTv;
    this.selectIv = selectIv;
    this.selectLl = selectLl;
    this.selectTv = selectTv;
    this.titleLayoutLl = titleLayoutLl;
    this.tvBatteryPressPower = tvBatteryPressPower;
    this.tvPluggingDevicePowerOn = tvPluggingDevicePowerOn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityDevPowerOnGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDevPowerOnGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens only through addView; with
    // attachToParent true the parent must be non-null, since addView is called on it. A given
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.device_activity_dev_power_on_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDevPowerOnGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Worked case: if the first six views are found but ll_known_device_type is not, id holds
    // R.id.ll_known_device_type at the break, the remaining eight ids are never searched, and the
    // message names that id.
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.consumer_tv;
      AppCompatTextView consumerTv = ViewBindings.findChildViewById(rootView, id);
      if (consumerTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.flash_light_tv;
      AppCompatTextView flashLightTv = ViewBindings.findChildViewById(rootView, id);
      if (flashLightTv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      AppCompatTextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.ll_known_device_type;
      LinearLayout llKnownDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (llKnownDeviceType == null) {
        break missingId;
      }

      id = R.id.ll_unknown_device_type;
      LinearLayout llUnknownDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (llUnknownDeviceType == null) {
        break missingId;
      }

      id = R.id.next_tv;
      AppCompatTextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.select_ll;
      LinearLayout selectLl = ViewBindings.findChildViewById(rootView, id);
      if (selectLl == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      id = R.id.tv_battery_press_power;
      TextView tvBatteryPressPower = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPressPower == null) {
        break missingId;
      }

      id = R.id.tv_plugging_device_power_on;
      TextView tvPluggingDevicePowerOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPluggingDevicePowerOn == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the FrameLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new DeviceActivityDevPowerOnGuideBinding((FrameLayout) rootView, cancelTv, consumerTv,
          contentTv, deviceIv, flashLightTv, idTv, llKnownDeviceType, llUnknownDeviceType, nextTv,
          selectIv, selectLl, selectTv, titleLayoutLl, tvBatteryPressPower, tvPluggingDevicePowerOn
          );
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
