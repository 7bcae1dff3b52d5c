/*
 * Binds the device_item_ip_channel layout: a RelativeLayout root holding a content TextView and an
 * ImageView. inflate builds the tree and passes the root to bind. bind resolves both children by
 * ID and reuses the root as itemRl. If either child is missing, it throws a NullPointerException
 * naming that child.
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

public final class DeviceItemIpChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView imgIv;

  /**
   * This is the same object as rootView, obtained by a cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout itemRl;

  private DeviceItemIpChannelBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView imgIv, @NonNull RelativeLayout itemRl) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.imgIv = imgIv;
    this.itemRl = itemRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemIpChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemIpChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_ip_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemIpChannelBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming it. For example, a missing img_iv gives a
    // message ending ":id/img_iv".
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.img_iv;
      ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
      if (imgIv == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root's own ID is covered by
      // casting. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      return new DeviceItemIpChannelBinding((RelativeLayout) rootView, contentTv, imgIv, itemRl);
    }
    // getResourceName gives the "package:id/name" form of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
