/*
 * Binds the device_activity_smart_link_device_layout layout: a LinearLayout root holding a
 * JARecyclerView and a ProgressBar. Either inflate overload produces the root and passes it to
 * bind. bind looks up both children and returns a holder only when both are present; otherwise it
 * throws, naming the first id that is absent.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivitySmartLinkDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView deviceListRv;

  @NonNull
  public final ProgressBar loadingIv;

  /**
   * Private, so every instance comes from bind with both views found.
   */
  private DeviceActivitySmartLinkDeviceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView deviceListRv, @NonNull ProgressBar loadingIv) {
    this.rootView = rootView;
    this.deviceListRv = deviceListRv;
    this.loadingIv = loadingIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySmartLinkDeviceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned on its own, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySmartLinkDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params, and addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_smart_link_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySmartLinkDeviceLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.device_list_rv;
      JARecyclerView deviceListRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceListRv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      // Assigning to ProgressBar casts the result, so a view of another class at loading_iv raises
      // ClassCastException.
      ProgressBar loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      return new DeviceActivitySmartLinkDeviceLayoutBinding((LinearLayout) rootView, deviceListRv,
          loadingIv);
    }
    // Example: if device_list_rv is present but loading_iv is not, id holds R.id.loading_iv, and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
