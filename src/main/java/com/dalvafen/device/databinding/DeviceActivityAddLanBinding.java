/*
 * Gives typed access to the single JARecyclerView of the device_activity_add_lan layout, whose
 * root must be a LinearLayout. The inflate overloads inflate without attaching, attach on request,
 * and call bind, which throws if the list is missing.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityAddLanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView listRv;

  private DeviceActivityAddLanBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView listRv) {
    this.rootView = rootView;
    this.listRv = listRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets parent supply layout params without attaching; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.device_activity_add_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddLanBinding bind(@NonNull View rootView) {
    // The id is stored first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.list_rv;
      JARecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      return new DeviceActivityAddLanBinding((LinearLayout) rootView, listRv);
    }
    // Reached only when list_rv is missing. The message ends with that id's full resource name,
    // such as its package:id/list_rv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
