/*
 * Binds the device_item_group_device layout: a LinearLayout root containing a nested LinearLayout,
 * a label, an arrow-style ImageView and a JARecyclerView. inflate creates the tree and hands its
 * root to bind. bind looks up the four children by ID in a fixed order and throws a
 * NullPointerException naming the first missing one. On success it returns a binding holding
 * direct references to each.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceItemGroupDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a descendant found by ID, not the root, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout itemDeviceLl;

  @NonNull
  public final TextView itemDeviceTv;

  @NonNull
  public final ImageView itemNextIv;

  @NonNull
  public final JARecyclerView itemRecyclerView;

  private DeviceItemGroupDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDeviceLl, @NonNull TextView itemDeviceTv,
      @NonNull ImageView itemNextIv, @NonNull JARecyclerView itemRecyclerView) {
    this.rootView = rootView;
    this.itemDeviceLl = itemDeviceLl;
    this.itemDeviceTv = itemDeviceTv;
    this.itemNextIv = itemNextIv;
    this.itemRecyclerView = itemRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only drives layout-param generation. When attachToParent is true, the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_group_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemGroupDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block keeps the current ID in id, so the exception names exactly the
    // child not found. For example, a missing item_next_iv stops the lookups before
    // item_recycler_view.
    missingId: {
      id = R.id.item_device_ll;
      LinearLayout itemDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceLl == null) {
        break missingId;
      }

      id = R.id.item_device_tv;
      TextView itemDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceTv == null) {
        break missingId;
      }

      id = R.id.item_next_iv;
      ImageView itemNextIv = ViewBindings.findChildViewById(rootView, id);
      if (itemNextIv == null) {
        break missingId;
      }

      id = R.id.item_recycler_view;
      // If the view with this ID is not a JARecyclerView, the generic return throws
      // ClassCastException when assigned here.
      JARecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup succeeds.
      return new DeviceItemGroupDeviceBinding((LinearLayout) rootView, itemDeviceLl, itemDeviceTv,
          itemNextIv, itemRecyclerView);
    }
    // getResourceName turns the stored int into its "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
