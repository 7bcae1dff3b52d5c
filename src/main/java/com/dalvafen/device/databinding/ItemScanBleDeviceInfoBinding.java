/*
 * Gives typed access to a layout whose LinearLayout root holds three TextViews and an ImageView,
 * so callers reach these views through fields instead of repeated lookups. Callers can inflate
 * through either inflate method, which both end in bind, or pass an existing view straight to
 * bind. bind resolves every required child once and throws if any is absent, so a constructed
 * instance always holds non-null references.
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

public final class ItemScanBleDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceAddTv;

  @NonNull
  public final TextView deviceIdTv;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView deviceTypeIv;

  @NonNull
  public final LinearLayout rootLl;

  /**
   * Private so that instances only come from bind, which has already checked every view for null
   * and type.
   */
  private ItemScanBleDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceAddTv, @NonNull TextView deviceIdTv, @NonNull TextView deviceNameTv,
      @NonNull ImageView deviceTypeIv, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.deviceAddTv = deviceAddTv;
    this.deviceIdTv = deviceIdTv;
    this.deviceNameTv = deviceNameTv;
    this.deviceTypeIv = deviceTypeIv;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBleDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBleDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent still supplies layout params but the call returns the
    // inflated root itself; attaching is done by hand below. When attachToParent is true, parent
    // is dereferenced and must not be null.
    View root = inflater.inflate(R.layout.item_scan_ble_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBleDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the ID of the view that
      // was not found; the message below reports that one, the first missing in this order.
      id = R.id.device_add_tv;
      TextView deviceAddTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddTv == null) {
        break missingId;
      }

      id = R.id.device_id_tv;
      TextView deviceIdTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.device_type_iv;
      ImageView deviceTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeIv == null) {
        break missingId;
      }

      // Same object as rootView, exposed under the layout's own ID name; a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new ItemScanBleDeviceInfoBinding((LinearLayout) rootView, deviceAddTv, deviceIdTv,
          deviceNameTv, deviceTypeIv, rootLl);
    }
    // getResourceName gives the full "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
