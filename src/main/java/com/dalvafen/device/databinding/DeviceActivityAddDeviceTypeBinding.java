/*
 * Gives typed access to the views of the device_activity_add_device_type layout: two
 * JARecyclerViews, two TextViews and the root LinearLayout. inflate creates the tree and passes it
 * to bind, which looks up four children by id and takes the root itself as addDeviceTypeRootLl.
 * Only when every lookup succeeds does bind call the private constructor. Otherwise the first
 * child missing, by lookup order, is named in a NullPointerException.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityAddDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView addDeviceBottomRv;

  @NonNull
  public final TextView addDeviceTipContentTv;

  /**
   * Refers to the same LinearLayout object as rootView; bind takes it from the root rather than
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout addDeviceTypeRootLl;

  @NonNull
  public final TextView onlineTv;

  @NonNull
  public final JARecyclerView typeListRv;

  /**
   * Private; bind passes the root twice, once as rootView and once as addDeviceTypeRootLl.
   */
  private DeviceActivityAddDeviceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView addDeviceBottomRv, @NonNull TextView addDeviceTipContentTv,
      @NonNull LinearLayout addDeviceTypeRootLl, @NonNull TextView onlineTv,
      @NonNull JARecyclerView typeListRv) {
    this.rootView = rootView;
    this.addDeviceBottomRv = addDeviceBottomRv;
    this.addDeviceTipContentTv = addDeviceTipContentTv;
    this.addDeviceTypeRootLl = addDeviceTypeRootLl;
    this.onlineTv = onlineTv;
    this.typeListRv = typeListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's top view, which is what bind must
    // receive; a given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.device_activity_add_device_type, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it holds the id of the child that could not be
    // found.
    missingId: {
      id = R.id.add_device_bottom_rv;
      JARecyclerView addDeviceBottomRv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceBottomRv == null) {
        break missingId;
      }

      id = R.id.add_device_tip_content_tv;
      TextView addDeviceTipContentTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTipContentTv == null) {
        break missingId;
      }

      // The root is this view, so there is no lookup and no null check; id is left unchanged
      // because no break follows before the next assignment.
      LinearLayout addDeviceTypeRootLl = (LinearLayout) rootView;

      id = R.id.online_tv;
      TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineTv == null) {
        break missingId;
      }

      id = R.id.type_list_rv;
      JARecyclerView typeListRv = ViewBindings.findChildViewById(rootView, id);
      if (typeListRv == null) {
        break missingId;
      }

      return new DeviceActivityAddDeviceTypeBinding((LinearLayout) rootView, addDeviceBottomRv,
          addDeviceTipContentTv, addDeviceTypeRootLl, onlineTv, typeListRv);
    }
    // Reached only by a break, so id has been assigned and refers to the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
