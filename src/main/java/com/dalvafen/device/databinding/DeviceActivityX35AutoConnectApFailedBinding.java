/*
 * Holds the single required TextView found in an inflated hierarchy whose root is a LinearLayout.
 * bind resolves it by id and builds the instance, while both inflate overloads create the
 * hierarchy first and then delegate to bind.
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
 * Binding for device_activity_x35_auto_connect_ap_failed.
 */
public final class DeviceActivityX35AutoConnectApFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView joinTv;

  private DeviceActivityX35AutoConnectApFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView joinTv) {
    this.rootView = rootView;
    this.joinTv = joinTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35AutoConnectApFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment, so the returned root is detached and has
    // no layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35AutoConnectApFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_x35_auto_connect_ap_failed, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35AutoConnectApFailedBinding bind(@NonNull View rootView) {
    int id;
    // If join_tv is missing, id keeps its value through the break, and the code after the block
    // throws a NullPointerException naming that id.
    missingId: {
      id = R.id.join_tv;
      TextView joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      return new DeviceActivityX35AutoConnectApFailedBinding((LinearLayout) rootView, joinTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
