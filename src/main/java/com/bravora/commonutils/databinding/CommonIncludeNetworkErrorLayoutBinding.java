/*
 * View binding for common_include_network_error_layout. inflate builds the layout and hands its
 * root to bind, which finds seven views by id and stores them in public final fields. bind checks
 * the ids in a fixed order. At the first one not found, it throws NullPointerException naming that
 * id's resource name, so a binding is only returned with every field set.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.HorizontalProgressBar;

import com.bravora.commonutils.R;

public final class CommonIncludeNetworkErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final LinearLayout webViewErrorLl;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView reloadTv;

  @NonNull
  public final Button reloadBtn;

  /**
   * Typed as the library's HorizontalProgressBar, so the layout must use that class at
   * horizontal_view.
   */
  @NonNull
  public final HorizontalProgressBar horizontalView;

  private CommonIncludeNetworkErrorLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout errorLayout,
      @NonNull LinearLayout webViewErrorLl,
      @NonNull ImageView errorIv,
      @NonNull TextView errorTv,
      @NonNull TextView reloadTv,
      @NonNull Button reloadBtn,
      @NonNull HorizontalProgressBar horizontalView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.webViewErrorLl = webViewErrorLl;
    this.errorIv = errorIv;
    this.errorTv = errorTv;
    this.reloadTv = reloadTv;
    this.reloadBtn = reloadBtn;
    this.horizontalView = horizontalView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIncludeNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonIncludeNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is left to addView below. That
    // call throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.common_include_network_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonIncludeNetworkErrorLayoutBinding bind(@NonNull View rootView) {
    // Holds the id under check, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.error_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view of another class under this id throws ClassCastException here instead of the
      // missing-id error.
      FrameLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.web_view_error_ll;
      LinearLayout webViewErrorLl = ViewBindings.findChildViewById(rootView, id);
      if (webViewErrorLl == null) {
        break missingId;
      }

      id = R.id.error_iv;
      ImageView errorIv = ViewBindings.findChildViewById(rootView, id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.reload_tv;
      TextView reloadTv = ViewBindings.findChildViewById(rootView, id);
      if (reloadTv == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.horizontal_view;
      HorizontalProgressBar horizontalView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new CommonIncludeNetworkErrorLayoutBinding(rootView, errorLayout, webViewErrorLl, errorIv, errorTv, reloadTv, reloadBtn, horizontalView);
    }
    // getResourceName turns the numeric id into its "package:type/name" text. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
