/*
 * Typed holder for x35_device_activity_add_multi_net_failed, a LinearLayout root with three
 * TextViews. The one-argument inflate passes no parent. The three-argument one inflates against
 * the parent and attaches the root by hand when asked. Both then call bind, which looks up
 * cancel_tv, help_tv and wifi_way_tv in that order and either returns the holder or throws for the
 * first one that is absent.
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
 * Binding for x35_device_activity_add_multi_net_failed.
 */
public final class X35DeviceActivityAddMultiNetFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView helpTv;

  @NonNull
  public final TextView wifiWayTv;

  private X35DeviceActivityAddMultiNetFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView helpTv, @NonNull TextView wifiWayTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.helpTv = helpTv;
    this.wifiWayTv = wifiWayTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35DeviceActivityAddMultiNetFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35DeviceActivityAddMultiNetFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root that parent's layout params. The
    // addView call below is the only place it gets attached.
    View root = inflater.inflate(R.layout.x35_device_activity_add_multi_net_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35DeviceActivityAddMultiNetFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each lookup so the failure path after the block knows which one
      // came back null.
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.help_tv;
      TextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      id = R.id.wifi_way_tv;
      TextView wifiWayTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiWayTv == null) {
        break missingId;
      }

      return new X35DeviceActivityAddMultiNetFailedBinding((LinearLayout) rootView, cancelTv, helpTv, wifiWayTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the full resource name. For example, a layout without
    // help_tv fails at that lookup even though cancel_tv was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
