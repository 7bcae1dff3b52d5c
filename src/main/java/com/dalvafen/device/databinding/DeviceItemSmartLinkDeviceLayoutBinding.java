/*
 * Binds the device_item_smart_link_device_layout row, a LinearLayout root with a check-status
 * image and a content text. inflate makes the views and delegates to bind. bind fetches both
 * children and reuses the root as layoutLl. It then returns the binding, or throws naming the
 * missing ID.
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

public final class DeviceItemSmartLinkDeviceLayoutBinding implements ViewBinding {
  /**
   * Same object as layoutLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkStatusIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final LinearLayout layoutLl;

  private DeviceItemSmartLinkDeviceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkStatusIv, @NonNull TextView contentTv,
      @NonNull LinearLayout layoutLl) {
    this.rootView = rootView;
    this.checkStatusIv = checkStatusIv;
    this.contentTv = contentTv;
    this.layoutLl = layoutLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached root with no parent layout params.
   */
  @NonNull
  public static DeviceItemSmartLinkDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never passed to the inflater. When it is true, the root is added with
   * addView after inflating, which needs a non-null parent.
   */
  @NonNull
  public static DeviceItemSmartLinkDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_smart_link_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemSmartLinkDeviceLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.check_status_iv;
      ImageView checkStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (checkStatusIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a missing child is reported before a wrong root
      // type could throw ClassCastException.
      LinearLayout layoutLl = (LinearLayout) rootView;

      return new DeviceItemSmartLinkDeviceLayoutBinding((LinearLayout) rootView, checkStatusIv,
          contentTv, layoutLl);
    }
    // If check_status_iv is absent, content_tv is never searched and the message names
    // check_status_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
