/*
 * Binds seven children of the device_activity_preconnect_device layout: two image views and five
 * text views. Callers reach the views through typed fields instead of id lookups. Both inflate
 * overloads funnel into bind after creating the root detached and optionally adding it to a
 * parent. bind looks up the children in a fixed order and builds the instance only when all are
 * present. Otherwise it throws naming the first one it could not find.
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

public final class DeviceActivityPreconnectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final ImageView tip1Iv;

  @NonNull
  public final TextView tip1Tv;

  @NonNull
  public final ImageView tip2Iv;

  @NonNull
  public final TextView tip2Tv;

  @NonNull
  public final TextView tip3Tv;

  @NonNull
  public final TextView tip4Tv;

  /**
   * tip1Iv/tip1Tv and tip2Iv/tip2Tv alternate image and text parameters. The types catch a swap
   * between those two kinds, but not a swap among the five TextView parameters, so keep this order
   * matched with the call in bind.
   */
  private DeviceActivityPreconnectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingTv, @NonNull ImageView tip1Iv, @NonNull TextView tip1Tv,
      @NonNull ImageView tip2Iv, @NonNull TextView tip2Tv, @NonNull TextView tip3Tv,
      @NonNull TextView tip4Tv) {
    this.rootView = rootView;
    this.settingTv = settingTv;
    this.tip1Iv = tip1Iv;
    this.tip1Tv = tip1Tv;
    this.tip2Iv = tip2Iv;
    this.tip2Tv = tip2Tv;
    this.tip3Tv = tip3Tv;
    this.tip4Tv = tip4Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityPreconnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityPreconnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The add below happens only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_preconnect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityPreconnectDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      // Image view lookups are cast to ImageView on assignment. A different view class under this
      // id throws ClassCastException rather than reaching the missing-view path.
      id = R.id.tip_1_iv;
      ImageView tip1Iv = ViewBindings.findChildViewById(rootView, id);
      if (tip1Iv == null) {
        break missingId;
      }

      id = R.id.tip_1_tv;
      TextView tip1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tip1Tv == null) {
        break missingId;
      }

      id = R.id.tip_2_iv;
      ImageView tip2Iv = ViewBindings.findChildViewById(rootView, id);
      if (tip2Iv == null) {
        break missingId;
      }

      id = R.id.tip_2_tv;
      TextView tip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (tip2Tv == null) {
        break missingId;
      }

      id = R.id.tip_3_tv;
      TextView tip3Tv = ViewBindings.findChildViewById(rootView, id);
      if (tip3Tv == null) {
        break missingId;
      }

      id = R.id.tip_4_tv;
      TextView tip4Tv = ViewBindings.findChildViewById(rootView, id);
      if (tip4Tv == null) {
        break missingId;
      }

      // Runs only once all seven lookups succeed. The root must be a LinearLayout for the cast to
      // hold.
      return new DeviceActivityPreconnectDeviceBinding((LinearLayout) rootView, settingTv, tip1Iv,
          tip1Tv, tip2Iv, tip2Tv, tip3Tv, tip4Tv);
    }
    // Example: if tip_3_tv is missing, five lookups succeed, the sixth breaks out with tip_3_tv's
    // id, and tip_4_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
