/*
 * Binds the device reset screen layout, rooted at a LinearLayout, to an object exposing two
 * TextViews and an inner LinearLayout. inflate inflates R.layout.device_activity_reset_device and
 * calls bind, which requires all three children and throws for the first one missing.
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

public final class DeviceActivityResetDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resetPrepareTv;

  @NonNull
  public final TextView resetTip2Tv;

  /**
   * A LinearLayout inside the root, distinct from rootView, which is what getRoot returns.
   */
  @NonNull
  public final LinearLayout tipContentLl;

  private DeviceActivityResetDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resetPrepareTv, @NonNull TextView resetTip2Tv,
      @NonNull LinearLayout tipContentLl) {
    this.rootView = rootView;
    this.resetPrepareTv = resetPrepareTv;
    this.resetTip2Tv = resetTip2Tv;
    this.tipContentLl = tipContentLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater, so the value handed to bind is the layout root and
    // never parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.device_activity_reset_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityResetDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out here with id holding its id. For example, with reset_prepare_tv
    // present and reset_tip_2_tv absent, id ends as R.id.reset_tip_2_tv and tip_content_ll is
    // never checked.
    missingId: {
      id = R.id.reset_prepare_tv;
      TextView resetPrepareTv = ViewBindings.findChildViewById(rootView, id);
      if (resetPrepareTv == null) {
        break missingId;
      }

      id = R.id.reset_tip_2_tv;
      TextView resetTip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (resetTip2Tv == null) {
        break missingId;
      }

      id = R.id.tip_content_ll;
      LinearLayout tipContentLl = ViewBindings.findChildViewById(rootView, id);
      if (tipContentLl == null) {
        break missingId;
      }

      return new DeviceActivityResetDeviceBinding((LinearLayout) rootView, resetPrepareTv,
          resetTip2Tv, tipContentLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
