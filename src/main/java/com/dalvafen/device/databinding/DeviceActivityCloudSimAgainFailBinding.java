/*
 * Binds device_activity_cloud_sim_again_fail, whose LinearLayout root must contain the
 * online_service_tv text view. Both inflate overloads pass the new tree to bind. bind either wraps
 * the root and that view, or throws with the ID's resource name.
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
 * Binding for device_activity_cloud_sim_again_fail.
 */
public final class DeviceActivityCloudSimAgainFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView onlineServiceTv;

  /**
   * Private, so onlineServiceTv is always a view that bind found.
   */
  private DeviceActivityCloudSimAgainFailBinding(@NonNull LinearLayout rootView, @NonNull TextView onlineServiceTv) {
    this.rootView = rootView;
    this.onlineServiceTv = onlineServiceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCloudSimAgainFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudSimAgainFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view itself, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_activity_cloud_sim_again_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudSimAgainFailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.online_service_tv;
      TextView onlineServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceTv == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a LinearLayout fails with a
      // ClassCastException here.
      return new DeviceActivityCloudSimAgainFailBinding((LinearLayout) rootView, onlineServiceTv);
    }
    // The only lookup is online_service_tv, so every failure names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
