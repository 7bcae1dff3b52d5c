/*
 * Binds the device_activity_x35_manual_connect_device_ap_guide layout to four text views and a
 * title LinearLayout, all under a LinearLayout root. Inflation goes through bind, which checks all
 * five IDs in turn and builds the binding only when none is missing.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityX35ManualConnectDeviceApGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView consumerTv;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final AppCompatTextView joinTv;

  @NonNull
  public final LinearLayout titleLayoutLl;

  /**
   * Reached only from bind after all five lookups succeed, so the fields never hold null.
   */
  private DeviceActivityX35ManualConnectDeviceApGuideBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView consumerTv,
      @NonNull AppCompatTextView contentTv, @NonNull AppCompatTextView joinTv,
      @NonNull LinearLayout titleLayoutLl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.consumerTv = consumerTv;
    this.contentTv = contentTv;
    this.joinTv = joinTv;
    this.titleLayoutLl = titleLayoutLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35ManualConnectDeviceApGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35ManualConnectDeviceApGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach left false, the inflater returns this layout's root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.device_activity_x35_manual_connect_device_ap_guide, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35ManualConnectDeviceApGuideBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw below with id holding that view's ID; views after it in
    // the order are never looked up.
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

      id = R.id.join_tv;
      AppCompatTextView joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      id = R.id.title_layout_ll;
      LinearLayout titleLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutLl == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a LinearLayout.
      return new DeviceActivityX35ManualConnectDeviceApGuideBinding((LinearLayout) rootView,
          cancelTv, consumerTv, contentTv, joinTv, titleLayoutLl);
    }
    // For a missing join_tv, the message ends in id/join_tv, from getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
