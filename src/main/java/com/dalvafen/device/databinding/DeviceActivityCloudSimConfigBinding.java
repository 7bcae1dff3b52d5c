/*
 * Binds device_activity_cloud_sim_config, a LinearLayout root with two required text views,
 * device_no_sim_tv and device_pull_out_sim_tv. inflate feeds the tree to bind, which checks the
 * two IDs in that order. On success bind builds an immutable holder; otherwise it throws naming
 * the first absent view.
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
/**
 * Binding for device_activity_cloud_sim_config.
 */
public final class DeviceActivityCloudSimConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null by construction, since bind throws rather than pass a null here.
   */
  @NonNull
  public final TextView deviceNoSimTv;

  @NonNull
  public final TextView devicePullOutSimTv;

  /**
   * Only bind calls this, with both children already verified.
   */
  private DeviceActivityCloudSimConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceNoSimTv, @NonNull TextView devicePullOutSimTv) {
    this.rootView = rootView;
    this.deviceNoSimTv = deviceNoSimTv;
    this.devicePullOutSimTv = devicePullOutSimTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCloudSimConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudSimConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params without attaching it; attaching
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_cloud_sim_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudSimConfigBinding bind(@NonNull View rootView) {
    // Holds whichever ID was tried last, which after a break is the missing one.
    int id;
    missingId: {
      id = R.id.device_no_sim_tv;
      TextView deviceNoSimTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNoSimTv == null) {
        break missingId;
      }

      id = R.id.device_pull_out_sim_tv;
      TextView devicePullOutSimTv = ViewBindings.findChildViewById(rootView, id);
      if (devicePullOutSimTv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout.
      return new DeviceActivityCloudSimConfigBinding((LinearLayout) rootView, deviceNoSimTv, devicePullOutSimTv);
    }
    // Example: if device_no_sim_tv exists but device_pull_out_sim_tv does not, id ends at the
    // second ID, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
