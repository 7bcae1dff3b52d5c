/*
 * Binds the activity_protocol layout to typed fields. Either inflate overload inflates the layout
 * and hands the root to bind, which looks up each required child by ID and builds the binding only
 * when all four are found; otherwise it throws naming the first missing ID.
 */
package com.dalvafen.modulelogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.modulelogin.R;

/**
 * Binding for the activity_protocol layout: title bar, page progress and the page.
 */
public final class ActivityProtocolBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView protocolTitleTv;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityProtocolBinding(@NonNull LinearLayout rootView, @NonNull ImageView commonTitleBackIv, @NonNull ProgressBar loadingPb, @NonNull TextView protocolTitleTv, @NonNull WebView webView) {
    this.rootView = rootView;
    this.commonTitleBackIv = commonTitleBackIv;
    this.loadingPb = loadingPb;
    this.protocolTitleTv = protocolTitleTv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and added by hand afterwards, so the root passed to bind
    // is the layout's own view, never the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; reaching the return
    // means all four views exist.
    missingId: {
      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.protocol_title_tv;
      TextView protocolTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTitleTv == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top-level view has to be one.
      return new ActivityProtocolBinding((LinearLayout) rootView, commonTitleBackIv, loadingPb, protocolTitleTv, webView);
    }
    // getResourceName turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
