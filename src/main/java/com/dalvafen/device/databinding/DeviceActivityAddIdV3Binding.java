/*
 * Gives typed access to four children of the device_activity_add_id_v3 layout, whose root must be
 * a LinearLayout. Both inflate overloads inflate without attaching, add the view to the parent
 * when asked, and finish in bind. bind resolves each child by id or throws with the name of the
 * first one it cannot find, so a returned instance always holds every child.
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

public final class DeviceActivityAddIdV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button completeBtn;

  @NonNull
  public final JARecyclerView devItemRv;

  @NonNull
  public final TextView notFoundTv;

  @NonNull
  public final TextView otherTv;

  private DeviceActivityAddIdV3Binding(@NonNull LinearLayout rootView,
      @NonNull Button completeBtn, @NonNull JARecyclerView devItemRv, @NonNull TextView notFoundTv,
      @NonNull TextView otherTv) {
    this.rootView = rootView;
    this.completeBtn = completeBtn;
    this.devItemRv = devItemRv;
    this.notFoundTv = notFoundTv;
    this.otherTv = otherTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddIdV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddIdV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets parent provide layout params without attaching; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.device_activity_add_id_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddIdV3Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both complete_btn and other_tv
      // are absent, the error names only complete_btn.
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

      id = R.id.other_tv;
      TextView otherTv = ViewBindings.findChildViewById(rootView, id);
      if (otherTv == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DeviceActivityAddIdV3Binding((LinearLayout) rootView, completeBtn, devItemRv,
          notFoundTv, otherTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
