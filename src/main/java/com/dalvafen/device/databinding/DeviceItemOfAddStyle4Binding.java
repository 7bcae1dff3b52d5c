/*
 * Wraps the device_item_of_add_style_4 layout in typed fields. Both inflate methods build the view
 * tree and hand it to bind. bind finds the content text, image and title children and stores them
 * with the RelativeLayout root. Callers fill the row through the public fields and place it with
 * getRoot.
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

public final class DeviceItemOfAddStyle4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView imageIv;

  /**
   * bind sets this to the root itself rather than to a child, so it and getRoot return the same
   * view.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView titleTv;

  private DeviceItemOfAddStyle4Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentTv, @NonNull ImageView imageIv, @NonNull RelativeLayout itemRl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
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
  public static DeviceItemOfAddStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params for it. Attaching happens
   * here through addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DeviceItemOfAddStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_of_add_style_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOfAddStyle4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DeviceItemOfAddStyle4Binding((RelativeLayout) rootView, contentTv, imageIv,
          itemRl, titleTv);
    }
    // id holds the last ID tried, so the message names the first view missing in lookup order. For
    // example, with content_tv found and image_iv absent, it names image_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
