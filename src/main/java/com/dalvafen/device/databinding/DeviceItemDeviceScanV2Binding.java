/*
 * Binds the device_item_device_scan_v2 layout, which has the same required children as the LAN v2
 * binding: add_btn, content_tv and icon_iv under a RelativeLayout root that is also itemRl. bind
 * resolves them in order and throws on the first absent one.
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

public final class DeviceItemDeviceScanV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RelativeLayout itemRl;

  private DeviceItemDeviceScanV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView addBtn,
      @NonNull TextView contentTv, @NonNull ImageView iconIv, @NonNull RelativeLayout itemRl) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.contentTv = contentTv;
    this.iconIv = iconIv;
    this.itemRl = itemRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemDeviceScanV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemDeviceScanV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this layout id differs from the LAN v2 binding; the parent is used for layout params,
    // and attachment happens separately.
    View root = inflater.inflate(R.layout.device_item_device_scan_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemDeviceScanV2Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id held in "id".
    int id;
    missingId: {
      id = R.id.add_btn;
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      // Each lookup overwrites id before searching, so if content_tv is absent the exception names
      // content_tv, not add_btn.
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // This is not a lookup but the root itself, cast, so it cannot take the missing-view exit.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      // The two fields rootView and itemRl share one view.
      return new DeviceItemDeviceScanV2Binding((RelativeLayout) rootView, addBtn, contentTv, iconIv,
          itemRl);
    }
    // The error text is "Missing required view with ID: " followed by a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
