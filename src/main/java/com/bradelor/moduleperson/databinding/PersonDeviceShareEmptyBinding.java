/*
 * Binds person_device_share_empty, a LinearLayout root holding one TextView. Callers reach it
 * through inflate or bind, and an instance is returned only when that TextView exists.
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

/**
 * View binding for the layout person_device_share_empty.
 */
public final class PersonDeviceShareEmptyBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyDesc;

  private PersonDeviceShareEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyDesc) {
    this.rootView = rootView;
    this.tvEmptyDesc = tvEmptyDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDeviceShareEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDeviceShareEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is this layout's view. The parent, if any,
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.person_device_share_empty, parent, false);
    // Calls addView on parent directly, so attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDeviceShareEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the failure path can name tv_empty_desc.
      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      // Only reached once the TextView was found. The cast needs a LinearLayout root.
      return new PersonDeviceShareEmptyBinding((LinearLayout) rootView, tvEmptyDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing tv_empty_desc raises NullPointerException with its resource name, and no binding
    // is made.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
