/*
 * Binds the five children of the device_activity_device_not_found layout: a linear layout, an
 * image view and three text views. Two of the text views have button-style names but are typed
 * only as TextView. inflate creates the detached root, optionally adds it to a parent, and always
 * passes it to bind. bind performs the checked lookups and builds the instance only if every child
 * is present.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityDeviceNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView jumpBtn;

  @NonNull
  public final ImageView phoneIv;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final TextView warningTv;

  private DeviceActivityDeviceNotFoundBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull TextView jumpBtn, @NonNull ImageView phoneIv,
      @NonNull TextView retryBtn, @NonNull TextView warningTv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.jumpBtn = jumpBtn;
    this.phoneIv = phoneIv;
    this.retryBtn = retryBtn;
    this.warningTv = warningTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityDeviceNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityDeviceNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater only uses parent for layout params. The optional add
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_device_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityDeviceNotFoundBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.jump_btn;
      TextView jumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (jumpBtn == null) {
        break missingId;
      }

      id = R.id.phone_iv;
      ImageView phoneIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneIv == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.warning_tv;
      TextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The root must also be a LinearLayout,
      // or this cast throws ClassCastException.
      return new DeviceActivityDeviceNotFoundBinding((LinearLayout) rootView, contentLl, jumpBtn,
          phoneIv, retryBtn, warningTv);
    }
    // Example: a layout without warning_tv passes the first four lookups, then breaks out with id
    // set to warning_tv's id. The exception message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
