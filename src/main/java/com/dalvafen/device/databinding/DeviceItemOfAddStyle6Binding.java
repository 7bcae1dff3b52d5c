/*
 * Binds the device_item_of_add_style_6 layout, which needs only an image and a title under a
 * RelativeLayout root. inflate creates the tree, bind checks for and collects the children, and
 * the constructor keeps them as final fields.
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

public final class DeviceItemOfAddStyle6Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIv;

  /**
   * Holds the root view itself, because bind assigns it without a lookup.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemOfAddStyle6Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIv, @NonNull RelativeLayout itemRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.itemRl = itemRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemOfAddStyle6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while telling the inflater not to attach gives the root layout params for that
   * container. The addView step attaches it only on request and needs a non-null parent.
   */
  @NonNull
  public static DeviceItemOfAddStyle6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_of_add_style_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOfAddStyle6Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemOfAddStyle6Binding((RelativeLayout) rootView, imageIv, itemRl, titleTv);
    }
    // With image_iv missing, id is still R.id.image_iv, so that name goes into the exception and
    // title_tv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
