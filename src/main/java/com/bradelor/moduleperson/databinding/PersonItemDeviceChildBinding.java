/*
 * Binds the person_item_device_child layout: a RelativeLayout root with a text view, an arrow
 * image and a divider view, all required. inflate builds the tree and hands the root to bind. bind
 * looks the three children up in order and constructs the binding. The first lookup that returns
 * null ends binding with an exception naming that id.
 */
package com.bradelor.moduleperson.databinding;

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

import com.bradelor.moduleperson.R;

/**
 * 设备2级
 */
public final class PersonItemDeviceChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceChannelTv;

  @NonNull
  public final ImageView itemArrowIv;

  /**
   * Typed as plain View, so a view of any type with id item_divider satisfies the lookup.
   */
  @NonNull
  public final View itemDivider;

  private PersonItemDeviceChildBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceChannelTv, @NonNull ImageView itemArrowIv,
      @NonNull View itemDivider) {
    this.rootView = rootView;
    this.deviceChannelTv = deviceChannelTv;
    this.itemArrowIv = itemArrowIv;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemDeviceChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemDeviceChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attaching is a separate addView step.
    View root = inflater.inflate(R.layout.person_item_device_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemDeviceChildBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it pointing at the missing view. For
    // example, with item_arrow_iv absent, device_channel_tv passes, the second check breaks, and
    // item_divider is never searched.
    missingId: {
      id = R.id.device_channel_tv;
      TextView deviceChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceChannelTv == null) {
        break missingId;
      }

      id = R.id.item_arrow_iv;
      ImageView itemArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (itemArrowIv == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a RelativeLayout.
      return new PersonItemDeviceChildBinding((RelativeLayout) rootView, deviceChannelTv,
          itemArrowIv, itemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
