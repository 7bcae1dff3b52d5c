/*
 * Binds the reset QR pairing device layout, rooted at a LinearLayout, to an object holding a
 * description image, two inner LinearLayouts for initialization and reset, and a reset-success
 * TextView. inflate creates the tree from R.layout.device_activity_reset_qr_pair_device, and bind
 * resolves the four children, throwing with the first missing id.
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

public final class DeviceActivityResetQrPairDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView descriptionIv;

  @NonNull
  public final LinearLayout initializationLayout;

  @NonNull
  public final LinearLayout resetLayout;

  @NonNull
  public final TextView resetSuccessTv;

  /**
   * Only bind calls this, after checking that each argument was found.
   */
  private DeviceActivityResetQrPairDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView descriptionIv, @NonNull LinearLayout initializationLayout,
      @NonNull LinearLayout resetLayout, @NonNull TextView resetSuccessTv) {
    this.rootView = rootView;
    this.descriptionIv = descriptionIv;
    this.initializationLayout = initializationLayout;
    this.resetLayout = resetLayout;
    this.resetSuccessTv = resetSuccessTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityResetQrPairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityResetQrPairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach argument keeps root pointing at the layout's LinearLayout. Attaching then
    // happens through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_reset_qr_pair_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityResetQrPairDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed. With
    // reset_layout absent, description_iv and initialization_layout are found and the message
    // names reset_layout.
    missingId: {
      id = R.id.description_iv;
      ImageView descriptionIv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIv == null) {
        break missingId;
      }

      id = R.id.initialization_layout;
      LinearLayout initializationLayout = ViewBindings.findChildViewById(rootView, id);
      if (initializationLayout == null) {
        break missingId;
      }

      id = R.id.reset_layout;
      LinearLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.reset_success_tv;
      TextView resetSuccessTv = ViewBindings.findChildViewById(rootView, id);
      if (resetSuccessTv == null) {
        break missingId;
      }

      return new DeviceActivityResetQrPairDeviceBinding((LinearLayout) rootView, descriptionIv,
          initializationLayout, resetLayout, resetSuccessTv);
    }
    // getResourceName gives the name in package:type/entry form, and the failure is reported as
    // NullPointerException whichever view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
