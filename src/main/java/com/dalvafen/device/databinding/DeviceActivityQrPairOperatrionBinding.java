/*
 * Binds the QR pairing operation screen layout, rooted at a LinearLayout, to an object holding
 * three operation TextViews, a next TextView and a scan ImageView. Both inflate overloads end in
 * bind, which finds the five children in a fixed order and throws naming the first missing one, so
 * a successful binding has no null field.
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

public final class DeviceActivityQrPairOperatrionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView operation1Tv;

  @NonNull
  public final TextView operation2Tv;

  @NonNull
  public final TextView operation3Tv;

  @NonNull
  public final ImageView scanQrIv;

  /**
   * Stores the views bind found; it is private, so no instance can hold views that were not
   * checked.
   */
  private DeviceActivityQrPairOperatrionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nextTv, @NonNull TextView operation1Tv, @NonNull TextView operation2Tv,
      @NonNull TextView operation3Tv, @NonNull ImageView scanQrIv) {
    this.rootView = rootView;
    this.nextTv = nextTv;
    this.operation1Tv = operation1Tv;
    this.operation2Tv = operation2Tv;
    this.operation3Tv = operation3Tv;
    this.scanQrIv = scanQrIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityQrPairOperatrionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityQrPairOperatrionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by addView below so that bind
    // receives the layout's own root, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.device_activity_qr_pair_operatrion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityQrPairOperatrionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run next_tv, then operation_1_tv to operation_3_tv, then scan_qr_iv. The first one
    // that returns null breaks out with id set to it, and the views after it are not searched.
    missingId: {
      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.operation_1_tv;
      TextView operation1Tv = ViewBindings.findChildViewById(rootView, id);
      if (operation1Tv == null) {
        break missingId;
      }

      id = R.id.operation_2_tv;
      TextView operation2Tv = ViewBindings.findChildViewById(rootView, id);
      if (operation2Tv == null) {
        break missingId;
      }

      id = R.id.operation_3_tv;
      TextView operation3Tv = ViewBindings.findChildViewById(rootView, id);
      if (operation3Tv == null) {
        break missingId;
      }

      id = R.id.scan_qr_iv;
      ImageView scanQrIv = ViewBindings.findChildViewById(rootView, id);
      if (scanQrIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another ViewGroup makes bind
      // throw ClassCastException after all five children were found.
      return new DeviceActivityQrPairOperatrionBinding((LinearLayout) rootView, nextTv,
          operation1Tv, operation2Tv, operation3Tv, scanQrIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
