/*
 * Wraps the device_item_of_add_style_5 layout. bind finds an editable content field, a hint text
 * and a title text under a RelativeLayout root and passes them to the private constructor. Both
 * inflate methods end in bind. The returned object gives direct access to those views, and getRoot
 * hands back the row.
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

public final class DeviceItemOfAddStyle5Binding implements ViewBinding {
  /**
   * Once bind succeeds this is the same instance as itemRl.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemOfAddStyle5Binding(@NonNull RelativeLayout rootView,
      @NonNull EditText contentEdt, @NonNull TextView hintTv, @NonNull RelativeLayout itemRl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentEdt = contentEdt;
    this.hintTv = hintTv;
    this.itemRl = itemRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root carries no container layout params.
   */
  @NonNull
  public static DeviceItemOfAddStyle5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; addView does it when asked. bind then runs on
   * that same root.
   */
  @NonNull
  public static DeviceItemOfAddStyle5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_of_add_style_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOfAddStyle5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.content_edt;
      EditText contentEdt = ViewBindings.findChildViewById(rootView, id);
      if (contentEdt == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      // The root doubles as itemRl, and the cast throws ClassCastException for any other root
      // type.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemOfAddStyle5Binding((RelativeLayout) rootView, contentEdt, hintTv,
          itemRl, titleTv);
    }
    // Only a break reaches this line. getResourceName turns the failed ID into its resource name;
    // for example, a missing hint_tv after content_edt was found gives a message naming hint_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
