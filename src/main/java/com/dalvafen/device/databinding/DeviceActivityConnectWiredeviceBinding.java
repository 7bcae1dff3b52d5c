/*
 * Inflates device_activity_connect_wiredevice and binds its LinearLayout root, a CircleProgressBar
 * and three prompt TextViews. Either inflate overload ends in bind, which looks up the four ids in
 * order and throws a NullPointerException naming the first one missing, so every returned instance
 * has all four fields set.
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

public final class DeviceActivityConnectWiredeviceBinding implements ViewBinding {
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

  /**
   * Private; bind is its only caller, and it calls it only after all four lookups succeed.
   */
  private DeviceActivityConnectWiredeviceBinding(@NonNull LinearLayout rootView,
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
  public static DeviceActivityConnectWiredeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; adding getRoot() to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityConnectWiredeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; addView below attaches on request, which
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.device_activity_connect_wiredevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityConnectWiredeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Example: if progress_cp and prompt1_tv are found but prompt2_tv is not, id is
    // R.id.prompt2_tv at the break, prompt3_tv is never searched, and the message names
    // prompt2_tv.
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

      // The cast assumes the root element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new DeviceActivityConnectWiredeviceBinding((LinearLayout) rootView, progressCp,
          prompt1Tv, prompt2Tv, prompt3Tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
