/*
 * Holds typed references to a TextView, two ImageViews and a JARecyclerView from the
 * device_activity_add_device_v2 layout. inflate builds that layout and passes its root to bind.
 * bind finds the four children in a fixed order and constructs the binding only when all are
 * present. If one is missing, the first missing in that order is named in a NullPointerException.
 * The root is cast to LinearLayout, which getRoot then returns.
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

public final class DeviceActivityAddDeviceV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final JARecyclerView scanListRv;

  @NonNull
  public final ImageView searchIv;

  /**
   * Only bind calls this, once all four children have been found.
   */
  private DeviceActivityAddDeviceV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView addDeviceTv, @NonNull ImageView loadingIv,
      @NonNull JARecyclerView scanListRv, @NonNull ImageView searchIv) {
    this.rootView = rootView;
    this.addDeviceTv = addDeviceTv;
    this.loadingIv = loadingIv;
    this.scanListRv = scanListRv;
    this.searchIv = searchIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddDeviceV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the new root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddDeviceV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root for bind; a non-null parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.device_activity_add_device_v2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddDeviceV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of checks: add_device_tv, loading_iv, scan_list_rv, search_iv. Each id is stored
    // before its lookup, so a break carries the missing view's id out of the block.
    missingId: {
      id = R.id.add_device_tv;
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.scan_list_rv;
      JARecyclerView scanListRv = ViewBindings.findChildViewById(rootView, id);
      if (scanListRv == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      return new DeviceActivityAddDeviceV2Binding((LinearLayout) rootView, addDeviceTv, loadingIv,
          scanListRv, searchIv);
    }
    // Converts the numeric id into a resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
