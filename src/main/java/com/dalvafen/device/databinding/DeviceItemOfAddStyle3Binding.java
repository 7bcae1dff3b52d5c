/*
 * Binds the device_item_of_add_style_3 layout: a RelativeLayout root with a title TextView and a
 * SwitchButton. inflate builds the tree and hands the root to bind. bind reuses the root as
 * itemRl, then finds the two children by ID. If either child is missing, it throws a
 * NullPointerException naming it.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.SwitchButton;

public final class DeviceItemOfAddStyle3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final SwitchButton switchSb;

  @NonNull
  public final TextView titleTv;

  private DeviceItemOfAddStyle3Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemRl, @NonNull SwitchButton switchSb, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.itemRl = itemRl;
    this.switchSb = switchSb;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemOfAddStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemOfAddStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_of_add_style_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOfAddStyle3Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either failed lookup exit with id naming the missing view.
    missingId: {
      // The cast runs before any lookup. If the root is not a RelativeLayout, it throws
      // ClassCastException and no view is searched.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.switch_sb;
      // If the view with switch_sb is not a SwitchButton, the assignment throws ClassCastException
      // rather than yielding null.
      SwitchButton switchSb = ViewBindings.findChildViewById(rootView, id);
      if (switchSb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemOfAddStyle3Binding((RelativeLayout) rootView, itemRl, switchSb, titleTv);
    }
    // The message holds the "package:id/name" form of whichever ID was last assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
