/*
 * Gives typed access to the views of the device_activity_connect_device layout. Either inflate
 * overload builds the view tree and passes it to bind. bind finds a CircleProgressBar and three
 * TextViews by ID and hands them to the private constructor, which stores them in final fields.
 * bind can also be called on a tree that is already inflated.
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
import com.dalvafen.device.widget.CircleProgressBar;

public final class DeviceActivityConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar progressCp;

  @NonNull
  public final TextView prompt1Tv;

  @NonNull
  public final TextView prompt2Tv;

  @NonNull
  public final TextView prompt3Tv;

  private DeviceActivityConnectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar progressCp, @NonNull TextView prompt1Tv,
      @NonNull TextView prompt2Tv, @NonNull TextView prompt3Tv) {
    this.rootView = rootView;
    this.progressCp = progressCp;
    this.prompt1Tv = prompt1Tv;
    this.prompt2Tv = prompt2Tv;
    this.prompt3Tv = prompt3Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given, the root still gets
    // layout params from it; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.device_activity_connect_device, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. The one-argument inflate
      // passes null together with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a view is absent, the break leaves id
    // naming exactly that view, and no later lookups run.
    missingId: {
      id = R.id.progress_cp;
      CircleProgressBar progressCp = ViewBindings.findChildViewById(rootView, id);
      if (progressCp == null) {
        break missingId;
      }

      id = R.id.prompt1_tv;
      TextView prompt1Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt1Tv == null) {
        break missingId;
      }

      id = R.id.prompt2_tv;
      TextView prompt2Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt2Tv == null) {
        break missingId;
      }

      id = R.id.prompt3_tv;
      TextView prompt3Tv = ViewBindings.findChildViewById(rootView, id);
      if (prompt3Tv == null) {
        break missingId;
      }

      return new DeviceActivityConnectDeviceBinding((LinearLayout) rootView, progressCp, prompt1Tv,
          prompt2Tv, prompt3Tv);
    }
    // Turns the numeric ID into its full resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
