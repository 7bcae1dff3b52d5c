/*
 * Binds the device_activity_connect_device_v2 layout under a LinearLayout root: two prompt
 * TextViews, a progress_char_tv TextView, a progress_tv NumberTransferTextView and a radar_scan_iv
 * ImageView. inflate creates the tree and calls bind. bind resolves the five children in
 * declaration order and either builds the binding or throws with the first missing ID's resource
 * name.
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
import com.bravora.commonutils.weight.NumberTransferTextView;

public final class DeviceActivityConnectDeviceV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressCharTv;

  /**
   * Declared as NumberTransferTextView, so callers can use that class's own methods on progress_tv
   * without casting.
   */
  @NonNull
  public final NumberTransferTextView progressTv;

  @NonNull
  public final TextView prompt1Tv;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final ImageView radarScanIv;

  private DeviceActivityConnectDeviceV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView progressCharTv, @NonNull NumberTransferTextView progressTv,
      @NonNull TextView prompt1Tv, @NonNull TextView prompt2Tv, @NonNull ImageView radarScanIv) {
    this.rootView = rootView;
    this.progressCharTv = progressCharTv;
    this.progressTv = progressTv;
    this.prompt1Tv = prompt1Tv;
    this.prompt2Tv = prompt2Tv;
    this.radarScanIv = radarScanIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityConnectDeviceV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectDeviceV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout_ attributes be resolved against
    // that container before any manual addView.
    View root = inflater.inflate(R.layout.device_activity_connect_device_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectDeviceV2Binding bind(@NonNull View rootView) {
    int id;
    // The success path returns from inside this labeled block. Leaving the block is therefore
    // possible only through a break, and control then always reaches the throw below.
    missingId: {
      id = R.id.progress_char_tv;
      TextView progressCharTv = ViewBindings.findChildViewById(rootView, id);
      if (progressCharTv == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      // findChildViewById is generic, and the declared variable type sets the expected class. If
      // progress_tv exists but is not a NumberTransferTextView, this assignment fails with
      // ClassCastException rather than taking the null branch.
      NumberTransferTextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.prompt1_tv;
      TextView prompt1Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt1Tv == null) {
        break missingId;
      }

      id = R.id.prompt2_tv;
      TextView prompt2Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Tv == null) {
        break missingId;
      }

      id = R.id.radar_scan_iv;
      ImageView radarScanIv = ViewBindings.findChildViewById(rootView, id);
      if (radarScanIv == null) {
        break missingId;
      }

      // The root itself is never looked up by ID; only the cast checks it, so the layout's top
      // element must be a LinearLayout.
      return new DeviceActivityConnectDeviceV2Binding((LinearLayout) rootView, progressCharTv,
          progressTv, prompt1Tv, prompt2Tv, radarScanIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
