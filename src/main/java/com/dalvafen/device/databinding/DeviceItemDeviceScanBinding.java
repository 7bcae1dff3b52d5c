/*
 * Binds the scan list item: a RelativeLayout root, also exposed as itemRl, with four required
 * children, content2_tv, content_tv, icon_iv and next_iv. bind resolves them in that order and
 * stops at the first absent one, so the exception names only that id. inflate only creates the
 * tree and defers to bind.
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

public final class DeviceItemDeviceScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content2Tv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final ImageView nextIv;

  private DeviceItemDeviceScanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content2Tv, @NonNull TextView contentTv, @NonNull ImageView iconIv,
      @NonNull RelativeLayout itemRl, @NonNull ImageView nextIv) {
    this.rootView = rootView;
    this.content2Tv = content2Tv;
    this.contentTv = contentTv;
    this.iconIv = iconIv;
    this.itemRl = itemRl;
    this.nextIv = nextIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached, with the parent used only for layout params; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.device_item_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceScanBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      // Lookup order decides the error: with both content2_tv and next_iv missing, the message
      // names content2_tv.
      id = R.id.content2_tv;
      TextView content2Tv = ViewBindings.findChildViewById(rootView, id);
      if (content2Tv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // itemRl is the root itself; because this cast sits between lookups, a root that is not a
      // RelativeLayout throws ClassCastException only once the first three children were found.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.next_iv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and itemRl, so both fields refer to one view.
      return new DeviceItemDeviceScanBinding((RelativeLayout) rootView, content2Tv, contentTv,
          iconIv, itemRl, nextIv);
    }
    // Turns the value held in id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
