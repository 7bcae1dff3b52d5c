/*
 * Binds the cloud service network error layout: an error image, the FrameLayout that holds the
 * error state and a reload button. bind resolves the three children in order and returns a binding
 * only if all are found. inflate just inflates the layout and calls bind, optionally adding the
 * root to a parent first.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class CloudServiceNetworkErrorAndReloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final Button reloadBtn;

  /**
   * Reached only from bind, after all three lookups have returned non-null views.
   */
  private CloudServiceNetworkErrorAndReloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorIv, @NonNull FrameLayout errorLayout, @NonNull Button reloadBtn) {
    this.rootView = rootView;
    this.errorIv = errorIv;
    this.errorLayout = errorLayout;
    this.reloadBtn = reloadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudServiceNetworkErrorAndReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudServiceNetworkErrorAndReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind run on the same root whether or not it is added to a
    // parent; addView below does the attaching.
    View root = inflater.inflate(R.layout.cloud_service_network_error_and_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudServiceNetworkErrorAndReloadBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.error_iv;
      ImageView errorIv = ViewBindings.findChildViewById(rootView, id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.error_layout;
      FrameLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      return new CloudServiceNetworkErrorAndReloadBinding((LinearLayout) rootView, errorIv, errorLayout, reloadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException with the resource name appended, for example the reload_btn
    // entry when only error_iv and error_layout were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
