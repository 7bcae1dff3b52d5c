/*
 * Binds the device_activity_x35_device_code layout to typed fields. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds five child views by ID and hands them, with
 * the root, to the private constructor. Callers that already hold an inflated tree may call bind
 * directly.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityX35DeviceCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView consumerTv;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final AppCompatTextView startTv;

  @NonNull
  public final AppCompatTextView step1Tv;

  @NonNull
  public final AppCompatTextView step2Tv;

  /**
   * Private, and bind calls it only after every lookup succeeded, so each public view field is
   * non-null.
   */
  private DeviceActivityX35DeviceCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView consumerTv, @NonNull ImageView deviceIv,
      @NonNull AppCompatTextView startTv, @NonNull AppCompatTextView step1Tv,
      @NonNull AppCompatTextView step2Tv) {
    this.rootView = rootView;
    this.consumerTv = consumerTv;
    this.deviceIv = deviceIv;
    this.startTv = startTv;
    this.step1Tv = step1Tv;
    this.step2Tv = step2Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35DeviceCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root has no layout params from a container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35DeviceCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root. Attaching is
    // done by hand below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.device_activity_x35_device_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35DeviceCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still naming that view; later views
    // are not checked or reported.
    missingId: {
      id = R.id.consumer_tv;
      AppCompatTextView consumerTv = ViewBindings.findChildViewById(rootView, id);
      if (consumerTv == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.start_tv;
      AppCompatTextView startTv = ViewBindings.findChildViewById(rootView, id);
      if (startTv == null) {
        break missingId;
      }

      id = R.id.step_1_tv;
      AppCompatTextView step1Tv = ViewBindings.findChildViewById(rootView, id);
      if (step1Tv == null) {
        break missingId;
      }

      id = R.id.step_2_tv;
      AppCompatTextView step2Tv = ViewBindings.findChildViewById(rootView, id);
      if (step2Tv == null) {
        break missingId;
      }

      return new DeviceActivityX35DeviceCodeBinding((LinearLayout) rootView, consumerTv, deviceIv,
          startTv, step1Tv, step2Tv);
    }
    // A missing device_iv, for example, gives a message ending in the resource name id/device_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
