/*
 * Binds the cloud-device-list layout, whose LinearLayout root contains an ExpandableListView, a
 * SwipeRefreshLayout, a TextView and two LinearLayouts. Either inflate overload creates the root
 * and calls bind. bind checks the five ids in sequence and either builds the holder or throws a
 * NullPointerException naming the first missing id. The fields are public and final, so views are
 * reached directly and cannot be replaced after binding.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonActivityCloudDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cloudDeviceLl;

  @NonNull
  public final ExpandableListView cloudDeviceLv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout promptLl;

  /**
   * This SwipeRefreshLayout comes from AndroidX rather than android.widget, so inflating this
   * layout depends on that library.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private PersonActivityCloudDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cloudDeviceLl, @NonNull ExpandableListView cloudDeviceLv,
      @NonNull TextView emptyTv, @NonNull LinearLayout promptLl,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cloudDeviceLl = cloudDeviceLl;
    this.cloudDeviceLv = cloudDeviceLv;
    this.emptyTv = emptyTv;
    this.promptLl = promptLl;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached; parent only contributes layout params. A null parent with
    // attachToParent true fails at the addView call.
    View root = inflater.inflate(R.layout.person_activity_cloud_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by its resource name.
    int id;
    // The five lookups run in order and the first null breaks out with id naming it. Only one
    // missing view is ever reported per call.
    missingId: {
      id = R.id.cloud_device_ll;
      LinearLayout cloudDeviceLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudDeviceLl == null) {
        break missingId;
      }

      id = R.id.cloud_device_lv;
      ExpandableListView cloudDeviceLv = ViewBindings.findChildViewById(rootView, id);
      if (cloudDeviceLv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake_case ids before it, and the lookup and any error
      // text use it exactly as written.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout; any other root type throws
      // ClassCastException.
      return new PersonActivityCloudDeviceListBinding((LinearLayout) rootView, cloudDeviceLl,
          cloudDeviceLv, emptyTv, promptLl, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
