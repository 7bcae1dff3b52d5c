/*
 * Binds the device_activity_connect_qr_pair layout under a LinearLayout root with nine children.
 * These are three connect TextViews, three point TextViews, a process_tv NumberTransferTextView, a
 * scan_iv ImageView and a unit_tv TextView. inflate creates and optionally attaches the tree, then
 * bind resolves every child by ID before the constructor stores them in final fields. The first ID
 * that cannot be found ends binding with an exception.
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
import com.bravora.commonutils.weight.NumberTransferTextView;

public final class DeviceActivityConnectQrPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connect1Tv;

  @NonNull
  public final TextView connect2Tv;

  @NonNull
  public final TextView connect3Tv;

  @NonNull
  public final TextView point1Tv;

  @NonNull
  public final TextView point2Tv;

  @NonNull
  public final TextView point3Tv;

  /**
   * Typed as NumberTransferTextView; the lookup's generic return takes this type from the variable
   * it is assigned to.
   */
  @NonNull
  public final NumberTransferTextView processTv;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final TextView unitTv;

  private DeviceActivityConnectQrPairBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connect1Tv, @NonNull TextView connect2Tv, @NonNull TextView connect3Tv,
      @NonNull TextView point1Tv, @NonNull TextView point2Tv, @NonNull TextView point3Tv,
      @NonNull NumberTransferTextView processTv, @NonNull ImageView scanIv,
      @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.connect1Tv = connect1Tv;
    this.connect2Tv = connect2Tv;
    this.connect3Tv = connect3Tv;
    this.point1Tv = point1Tv;
    this.point2Tv = point2Tv;
    this.point3Tv = point3Tv;
    this.processTv = processTv;
    this.scanIv = scanIv;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityConnectQrPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectQrPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attachment happens only through the
    // addView below, after inflation has finished.
    View root = inflater.inflate(R.layout.device_activity_connect_qr_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectQrPairBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from connect_1_tv to unit_tv. For example, if only scan_iv is
    // absent, seven lookups succeed, the eighth breaks with id equal to R.id.scan_iv, and unit_tv
    // is never searched for.
    missingId: {
      id = R.id.connect_1_tv;
      TextView connect1Tv = ViewBindings.findChildViewById(rootView, id);
      if (connect1Tv == null) {
        break missingId;
      }

      id = R.id.connect_2_tv;
      TextView connect2Tv = ViewBindings.findChildViewById(rootView, id);
      if (connect2Tv == null) {
        break missingId;
      }

      id = R.id.connect_3_tv;
      TextView connect3Tv = ViewBindings.findChildViewById(rootView, id);
      if (connect3Tv == null) {
        break missingId;
      }

      id = R.id.point_1_tv;
      TextView point1Tv = ViewBindings.findChildViewById(rootView, id);
      if (point1Tv == null) {
        break missingId;
      }

      id = R.id.point_2_tv;
      TextView point2Tv = ViewBindings.findChildViewById(rootView, id);
      if (point2Tv == null) {
        break missingId;
      }

      id = R.id.point_3_tv;
      TextView point3Tv = ViewBindings.findChildViewById(rootView, id);
      if (point3Tv == null) {
        break missingId;
      }

      id = R.id.process_tv;
      NumberTransferTextView processTv = ViewBindings.findChildViewById(rootView, id);
      if (processTv == null) {
        break missingId;
      }

      id = R.id.scan_iv;
      ImageView scanIv = ViewBindings.findChildViewById(rootView, id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      // All nine lookups succeeded, so every constructor argument is non-null. The cast requires
      // the layout's root element to be a LinearLayout.
      return new DeviceActivityConnectQrPairBinding((LinearLayout) rootView, connect1Tv, connect2Tv,
          connect3Tv, point1Tv, point2Tv, point3Tv, processTv, scanIv, unitTv);
    }
    // Reached only by a break, with id left at the failing lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
