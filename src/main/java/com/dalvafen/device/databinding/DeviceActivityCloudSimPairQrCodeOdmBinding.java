/*
 * Binds device_activity_cloud_sim_pair_qr_code_odm, a LinearLayout root with three required
 * children: the complete_tv and guide_tv text views and the qr_code_iv image view. inflate passes
 * the new tree to bind, which tries the three IDs in that order. bind throws on the first one
 * missing; otherwise it stores all of them, with the root, in final fields.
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
/**
 * Binding for device_activity_cloud_sim_pair_qr_code_odm.
 */
public final class DeviceActivityCloudSimPairQrCodeOdmBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView guideTv;

  @NonNull
  public final ImageView qrCodeIv;

  /**
   * Only bind constructs this, so none of the three views can be null.
   */
  private DeviceActivityCloudSimPairQrCodeOdmBinding(@NonNull LinearLayout rootView, @NonNull TextView completeTv, @NonNull TextView guideTv, @NonNull ImageView qrCodeIv) {
    this.rootView = rootView;
    this.completeTv = completeTv;
    this.guideTv = guideTv;
    this.qrCodeIv = qrCodeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCloudSimPairQrCodeOdmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudSimPairQrCodeOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; when asked to attach, this method adds the view to parent
    // itself, so parent must not be null.
    View root = inflater.inflate(R.layout.device_activity_cloud_sim_pair_qr_code_odm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudSimPairQrCodeOdmBinding bind(@NonNull View rootView) {
    // Tracks the current ID so that a break can report the right view.
    int id;
    missingId: {
      id = R.id.complete_tv;
      TextView completeTv = ViewBindings.findChildViewById(rootView, id);
      if (completeTv == null) {
        break missingId;
      }

      id = R.id.guide_tv;
      TextView guideTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTv == null) {
        break missingId;
      }

      // The lookup is confined to the tree under rootView, so the same ID name appearing in other
      // layouts does not matter here.
      id = R.id.qr_code_iv;
      ImageView qrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new DeviceActivityCloudSimPairQrCodeOdmBinding((LinearLayout) rootView, completeTv, guideTv, qrCodeIv);
    }
    // Example: if complete_tv is absent, the first break fires at once, id is R.id.complete_tv,
    // and guide_tv and qr_code_iv are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
