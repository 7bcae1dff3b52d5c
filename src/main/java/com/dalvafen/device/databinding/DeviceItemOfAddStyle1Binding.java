/*
 * Binds the device_item_of_add_style_1 layout: a RelativeLayout root with a title TextView and an
 * EditText. inflate builds the tree and passes the root to bind. bind finds the two children by ID
 * and reuses the root as itemRl. If a child is absent, it throws a NullPointerException naming it.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceItemOfAddStyle1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contentEdt;

  /**
   * This refers to the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemOfAddStyle1Binding(@NonNull RelativeLayout rootView,
      @NonNull EditText contentEdt, @NonNull RelativeLayout itemRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentEdt = contentEdt;
    this.itemRl = itemRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemOfAddStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemOfAddStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only drives layout-param generation. When attachToParent is true, the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_of_add_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOfAddStyle1Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so that the exception after the block can name it.
    missingId: {
      id = R.id.content_edt;
      EditText contentEdt = ViewBindings.findChildViewById(rootView, id);
      if (contentEdt == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If the root is not a RelativeLayout, it throws
      // ClassCastException before title_tv is looked up.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      // This lookup is reached only after content_edt is found, so if both are missing the message
      // names content_edt.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemOfAddStyle1Binding((RelativeLayout) rootView, contentEdt, itemRl,
          titleTv);
    }
    // The message carries the "package:id/name" form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
