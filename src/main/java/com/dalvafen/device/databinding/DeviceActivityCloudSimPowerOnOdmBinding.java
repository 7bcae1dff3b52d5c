/*
 * Binds device_activity_cloud_sim_power_on_odm, a LinearLayout root whose single required child is
 * the next_tv text view. Each inflate overload ends in bind, which either returns a binding
 * holding the root and that view, or throws an exception naming the missing ID.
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
 * Binding for device_activity_cloud_sim_power_on_odm.
 */
public final class DeviceActivityCloudSimPowerOnOdmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextTv;

  /**
   * Reached only from bind, after nextTv has been checked for null.
   */
  private DeviceActivityCloudSimPowerOnOdmBinding(@NonNull LinearLayout rootView, @NonNull TextView nextTv) {
    this.rootView = rootView;
    this.nextTv = nextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCloudSimPowerOnOdmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudSimPowerOnOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a true attachToParent adds it below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_activity_cloud_sim_power_on_odm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudSimPowerOnOdmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new DeviceActivityCloudSimPowerOnOdmBinding((LinearLayout) rootView, nextTv);
    }
    // With one lookup, a failure here always names next_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
