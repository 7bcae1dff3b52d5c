/*
 * Binds the device_item_device_type2 layout: a LinearLayout root, also exposed as typeLl, with
 * required children description_tv, type_iv and type_tv. bind resolves them in that order and
 * stops at the first absent child with a NullPointerException naming it; inflate builds the tree
 * and delegates to bind.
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

public final class DeviceItemDeviceType2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView typeIv;

  @NonNull
  public final LinearLayout typeLl;

  @NonNull
  public final TextView typeTv;

  private DeviceItemDeviceType2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTv, @NonNull ImageView typeIv, @NonNull LinearLayout typeLl,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.typeIv = typeIv;
    this.typeLl = typeLl;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true adds the view once below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_item_device_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceType2Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      id = R.id.description_tv;
      // Checked first, so when several children are missing the message names description_tv.
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.type_iv;
      ImageView typeIv = ViewBindings.findChildViewById(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      // typeLl is the root itself rather than a child; a root that is not a LinearLayout throws
      // ClassCastException here, after description_tv and type_iv were found.
      LinearLayout typeLl = (LinearLayout) rootView;

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // rootView and typeLl are the same object in the new binding.
      return new DeviceItemDeviceType2Binding((LinearLayout) rootView, descriptionTv, typeIv,
          typeLl, typeTv);
    }
    // For a missing type_tv, for example, the message ends in id/type_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
