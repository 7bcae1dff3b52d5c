/*
 * Binds the device_item_x35_add_style_1 row: an editable content field and a title text under a
 * RelativeLayout root. Both inflate methods end in bind. bind finds the two children and fails on
 * the first missing ID. Otherwise it returns them with the root in final fields.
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

public final class DeviceItemX35AddStyle1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contentEdt;

  /**
   * This is the root itself, the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemX35AddStyle1Binding(@NonNull RelativeLayout rootView,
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

  /**
   * Same as passing a null parent and false, which leaves the root detached.
   */
  @NonNull
  public static DeviceItemX35AddStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflating, never by the inflater, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static DeviceItemX35AddStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_x35_add_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemX35AddStyle1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.content_edt;
      EditText contentEdt = ViewBindings.findChildViewById(rootView, id);
      if (contentEdt == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of any other type. It runs only once
      // content_edt is found.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemX35AddStyle1Binding((RelativeLayout) rootView, contentEdt, itemRl,
          titleTv);
    }
    // A missing content_edt is reported before title_tv is looked up, since id still holds
    // R.id.content_edt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
