/*
 * Binds the device_activity_connect_qr_pair_odm layout: a LinearLayout root holding two
 * ImageViews, a ProgressBar and two TextViews. inflate inflates and then calls bind. bind checks
 * connect_iv, connect_link_iv, progress_connect, tv_connect_desc and tv_connect_time in that
 * order, and builds the binding only when all five resolve. A missing view produces a
 * NullPointerException naming its resource.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityConnectQrPairOdmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connectIv;

  @NonNull
  public final ImageView connectLinkIv;

  /**
   * A plain android.widget.ProgressBar. Range and current value are whatever the layout and later
   * calls set; this class does not touch them.
   */
  @NonNull
  public final ProgressBar progressConnect;

  @NonNull
  public final TextView tvConnectDesc;

  @NonNull
  public final TextView tvConnectTime;

  private DeviceActivityConnectQrPairOdmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectIv, @NonNull ImageView connectLinkIv,
      @NonNull ProgressBar progressConnect, @NonNull TextView tvConnectDesc,
      @NonNull TextView tvConnectTime) {
    this.rootView = rootView;
    this.connectIv = connectIv;
    this.connectLinkIv = connectLinkIv;
    this.progressConnect = progressConnect;
    this.tvConnectDesc = tvConnectDesc;
    this.tvConnectTime = tvConnectTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityConnectQrPairOdmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectQrPairOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is detached at this point even when parent is non-null. Only the
    // attachToParent branch adds it.
    View root = inflater.inflate(R.layout.device_activity_connect_qr_pair_odm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectQrPairOdmBinding bind(@NonNull View rootView) {
    int id;
    // A single id variable shared by all lookups is what lets the code after the block report
    // which view was missing.
    missingId: {
      id = R.id.connect_iv;
      ImageView connectIv = ViewBindings.findChildViewById(rootView, id);
      if (connectIv == null) {
        break missingId;
      }

      id = R.id.connect_link_iv;
      ImageView connectLinkIv = ViewBindings.findChildViewById(rootView, id);
      if (connectLinkIv == null) {
        break missingId;
      }

      id = R.id.progress_connect;
      ProgressBar progressConnect = ViewBindings.findChildViewById(rootView, id);
      if (progressConnect == null) {
        break missingId;
      }

      id = R.id.tv_connect_desc;
      TextView tvConnectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDesc == null) {
        break missingId;
      }

      id = R.id.tv_connect_time;
      TextView tvConnectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectTime == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order. The
      // root cast fails if the layout's top element is not a LinearLayout.
      return new DeviceActivityConnectQrPairOdmBinding((LinearLayout) rootView, connectIv,
          connectLinkIv, progressConnect, tvConnectDesc, tvConnectTime);
    }
    // Example: if tv_connect_desc is absent, the message names tv_connect_desc. tv_connect_time
    // was never checked, so its presence is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
