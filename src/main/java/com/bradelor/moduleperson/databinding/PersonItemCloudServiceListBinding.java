/*
 * Binds the person_item_cloud_service_list layout: a LinearLayout root with four required text
 * children. inflate builds and optionally attaches the tree, then delegates to bind. bind checks
 * the children in order and constructs the binding, or throws an exception naming the first id it
 * could not find.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonItemCloudServiceListBinding implements ViewBinding {
  /**
   * The root, also exposed as serviceItemLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceChannelTv;

  @NonNull
  public final TextView serviceDeviceTv;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout serviceItemLl;

  @NonNull
  public final TextView serviceNameTv;

  @NonNull
  public final TextView serviceStatusTv;

  private PersonItemCloudServiceListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView serviceChannelTv, @NonNull TextView serviceDeviceTv,
      @NonNull LinearLayout serviceItemLl, @NonNull TextView serviceNameTv,
      @NonNull TextView serviceStatusTv) {
    this.rootView = rootView;
    this.serviceChannelTv = serviceChannelTv;
    this.serviceDeviceTv = serviceDeviceTv;
    this.serviceItemLl = serviceItemLl;
    this.serviceNameTv = serviceNameTv;
    this.serviceStatusTv = serviceStatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemCloudServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemCloudServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent, when given, supplies layout params, and addView
    // attaches only if asked.
    View root = inflater.inflate(R.layout.person_item_cloud_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemCloudServiceListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break carries that value down to the error message.
    missingId: {
      id = R.id.service_channel_tv;
      TextView serviceChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceChannelTv == null) {
        break missingId;
      }

      id = R.id.service_device_tv;
      TextView serviceDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceDeviceTv == null) {
        break missingId;
      }

      // The cast sits between the lookups. If the root is not a LinearLayout, this throws
      // ClassCastException after service_channel_tv and service_device_tv have been found but
      // before the last two are checked.
      LinearLayout serviceItemLl = (LinearLayout) rootView;

      id = R.id.service_name_tv;
      TextView serviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTv == null) {
        break missingId;
      }

      id = R.id.service_status_tv;
      TextView serviceStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatusTv == null) {
        break missingId;
      }

      return new PersonItemCloudServiceListBinding((LinearLayout) rootView, serviceChannelTv,
          serviceDeviceTv, serviceItemLl, serviceNameTv, serviceStatusTv);
    }
    // Reached only via break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
