/*
 * Gives typed access to the completion button, device list and empty-state text of the
 * device_activity_add_ip_v3 layout, whose root must be a LinearLayout. Both inflate overloads
 * funnel into bind. bind resolves the three children in order and throws if any is absent, so
 * every returned instance has all its fields set.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityAddIpV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button completeBtn;

  @NonNull
  public final JARecyclerView devItemRv;

  @NonNull
  public final TextView notFoundTv;

  private DeviceActivityAddIpV3Binding(@NonNull LinearLayout rootView, @NonNull Button completeBtn,
      @NonNull JARecyclerView devItemRv, @NonNull TextView notFoundTv) {
    this.rootView = rootView;
    this.completeBtn = completeBtn;
    this.devItemRv = devItemRv;
    this.notFoundTv = notFoundTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddIpV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddIpV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only supplies layout params; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_add_ip_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddIpV3Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // If complete_btn is found but dev_item_rv is not, id is left at R.id.dev_item_rv, and the
      // error names that view.
      id = R.id.complete_btn;
      Button completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.dev_item_rv;
      JARecyclerView devItemRv = ViewBindings.findChildViewById(rootView, id);
      if (devItemRv == null) {
        break missingId;
      }

      id = R.id.not_found_tv;
      TextView notFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (notFoundTv == null) {
        break missingId;
      }

      // Casting requires the root view itself to be a LinearLayout.
      return new DeviceActivityAddIpV3Binding((LinearLayout) rootView, completeBtn, devItemRv,
          notFoundTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
