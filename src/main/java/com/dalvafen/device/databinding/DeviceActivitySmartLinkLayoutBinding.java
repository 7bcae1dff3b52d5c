/*
 * Wraps the device_activity_smart_link_layout layout. Under a LinearLayout root it exposes two
 * text views, an AppCompatButton and the project's CircleProgressBar. Both inflate overloads hand
 * the root to bind, which looks up the four children in a fixed order. A holder is built only when
 * all four are present; otherwise bind throws a NullPointerException naming the first absent id.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.dalvafen.device.widget.CircleProgressBar;

public final class DeviceActivitySmartLinkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distributionNetworkingTimeTv;

  @NonNull
  public final TextView distributionNetworkingTv;

  @NonNull
  public final AppCompatButton justOneTimeBtn;

  /**
   * Typed as CircleProgressBar from this module's widget package, so the layout must declare that
   * class, or a subclass, at progress_cp.
   */
  @NonNull
  public final CircleProgressBar progressCp;

  /**
   * Private; only bind calls it, and only after all four lookups succeed, so no field is ever
   * null.
   */
  private DeviceActivitySmartLinkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distributionNetworkingTimeTv,
      @NonNull TextView distributionNetworkingTv, @NonNull AppCompatButton justOneTimeBtn,
      @NonNull CircleProgressBar progressCp) {
    this.rootView = rootView;
    this.distributionNetworkingTimeTv = distributionNetworkingTimeTv;
    this.distributionNetworkingTv = distributionNetworkingTv;
    this.justOneTimeBtn = justOneTimeBtn;
    this.progressCp = progressCp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static DeviceActivitySmartLinkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for detached inflation: with no parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySmartLinkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below rather than to the inflater; the parent here only
    // supplies layout params, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_smart_link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup is cast on assignment to its local's type, so a view of the wrong class at an id
   * throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public static DeviceActivitySmartLinkLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.distribution_networking_time_tv;
      TextView distributionNetworkingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (distributionNetworkingTimeTv == null) {
        break missingId;
      }

      id = R.id.distribution_networking_tv;
      TextView distributionNetworkingTv = ViewBindings.findChildViewById(rootView, id);
      if (distributionNetworkingTv == null) {
        break missingId;
      }

      id = R.id.just_one_time_btn;
      // The local is typed AppCompatButton, so a plain Button at just_one_time_btn would fail this
      // cast.
      AppCompatButton justOneTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (justOneTimeBtn == null) {
        break missingId;
      }

      id = R.id.progress_cp;
      CircleProgressBar progressCp = ViewBindings.findChildViewById(rootView, id);
      if (progressCp == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root, matching the return type of getRoot.
      return new DeviceActivitySmartLinkLayoutBinding((LinearLayout) rootView,
          distributionNetworkingTimeTv, distributionNetworkingTv, justOneTimeBtn, progressCp);
    }
    // Example: if just_one_time_btn is absent, the two text-view lookups have already passed and
    // progress_cp is never tried; the message then names just_one_time_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
