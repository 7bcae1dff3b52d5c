/*
 * Binds the device-name item layout, whose one required child is the selection CheckBox. bind
 * throws a NullPointerException naming select_cb if that view is absent. Otherwise it wraps the
 * LinearLayout root together with the checkbox, and both inflate overloads reach this check.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35DeviceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox selectCb;

  private MainItemX35DeviceNameBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectCb) {
    this.rootView = rootView;
    this.selectCb = selectCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35DeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35DeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the view is only attached by the explicit addView.
    View root = inflater.inflate(R.layout.main_item_x35_device_name, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35DeviceNameBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup happens, so any break here means select_cb was not found.
    missingId: {
      id = R.id.select_cb;
      CheckBox selectCb = ViewBindings.findChildViewById(rootView, id);
      if (selectCb == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new MainItemX35DeviceNameBinding((LinearLayout) rootView, selectCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
