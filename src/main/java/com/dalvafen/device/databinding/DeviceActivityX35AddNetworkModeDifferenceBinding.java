/*
 * Exposes the single required TextView of an inflated hierarchy rooted in a LinearLayout; inflate
 * builds the hierarchy and passes it to bind, which looks the view up by id and either returns a
 * populated instance or throws.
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
 * Binding for device_activity_x35_add_network_mode_difference.
 */
public final class DeviceActivityX35AddNetworkModeDifferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView knowItTv;

  private DeviceActivityX35AddNetworkModeDifferenceBinding(@NonNull LinearLayout rootView, @NonNull TextView knowItTv) {
    this.rootView = rootView;
    this.knowItTv = knowItTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35AddNetworkModeDifferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35AddNetworkModeDifferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout parameters, and
    // attaching happens below only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_x35_add_network_mode_difference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35AddNetworkModeDifferenceBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means know_it_tv was absent, and the code after the
    // block names it through getResourceName.
    missingId: {
      id = R.id.know_it_tv;
      TextView knowItTv = ViewBindings.findChildViewById(rootView, id);
      if (knowItTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DeviceActivityX35AddNetworkModeDifferenceBinding((LinearLayout) rootView, knowItTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
