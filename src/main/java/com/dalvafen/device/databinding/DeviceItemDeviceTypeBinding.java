/*
 * Binds the device_item_device_type layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by ID and throws if one is absent.
 * The root also serves as typeRl, so getRoot() and typeRl return the same RelativeLayout.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView typeIv;

  /**
   * Holds the same object as rootView. It comes from casting the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout typeRl;

  @NonNull
  public final TextView typeTv;

  private DeviceItemDeviceTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView typeIv,
      @NonNull RelativeLayout typeRl, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.typeIv = typeIv;
    this.typeRl = typeRl;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params generated for it and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params are generated. Attaching is left to the
    // flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.device_item_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceTypeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's ID, so the message below names
    // it. For example, a missing type_tv gives "Missing required view with ID:
    // <package>:id/type_tv".
    missingId: {
      id = R.id.type_iv;
      ImageView typeIv = ViewBindings.findChildViewById(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root's own ID is covered by
      // this cast instead. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout typeRl = (RelativeLayout) rootView;

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      return new DeviceItemDeviceTypeBinding((RelativeLayout) rootView, typeIv, typeRl, typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
