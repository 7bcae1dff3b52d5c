/*
 * Binds device_item_device_type5: a LinearLayout root with two required children, type_ll and
 * type_tv, found in that order. Unlike the Type4 binding, typeLl is a separate view located under
 * the root, not the root itself.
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

public final class DeviceItemDeviceType5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout typeLl;

  @NonNull
  public final TextView typeTv;

  private DeviceItemDeviceType5Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout typeLl, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.typeLl = typeLl;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceType5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceType5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_device_type5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceType5Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      id = R.id.type_ll;
      // The search runs over the root's children, and this child must be a LinearLayout or the
      // assignment throws ClassCastException.
      LinearLayout typeLl = ViewBindings.findChildViewById(rootView, id);
      if (typeLl == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // The root cast happens last, so missing children are reported before a wrong root type.
      return new DeviceItemDeviceType5Binding((LinearLayout) rootView, typeLl, typeTv);
    }
    // If both children are missing, id still holds type_ll, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
