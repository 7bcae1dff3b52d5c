/*
 * Binds the three text views of the device_activity_device_code layout to typed fields, so callers
 * read them directly instead of looking each up by id. inflate builds the root detached from any
 * parent, attaches it only on request, and then hands it to bind. bind resolves every child and
 * fails fast with the resource name of the first absent one. Instances come only from bind, so
 * each field is set once and is non-null.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityDeviceCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView startTv;

  @NonNull
  public final TextView step1Tv;

  @NonNull
  public final TextView step2Tv;

  private DeviceActivityDeviceCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView startTv,
      @NonNull TextView step1Tv, @NonNull TextView step2Tv) {
    this.rootView = rootView;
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
  public static DeviceActivityDeviceCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDeviceCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take the parent's layout params
    // without adding the view. The add happens below only on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_device_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDeviceCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.start_tv;
      TextView startTv = ViewBindings.findChildViewById(rootView, id);
      if (startTv == null) {
        break missingId;
      }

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

      return new DeviceActivityDeviceCodeBinding((LinearLayout) rootView, startTv, step1Tv,
          step2Tv);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
