/*
 * Holds typed references to the views of the activity_help_and_feed_back layout: included
 * network-error and themed-loading layouts plus a WebView under a LinearLayout root. inflate
 * always inflates unattached, adds the root to the parent only on request and then calls bind.
 * bind looks up each required child in order and throws a NullPointerException naming the first id
 * it cannot find, so every public field is non-null in any binding it returns.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.databinding.CommonIncludeNetworkErrorLayoutBinding;
import com.bravora.commonutils.databinding.CommonLayoutThemeLoadBinding;

public final class ActivityHelpAndFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonIncludeNetworkErrorLayoutBinding commonNetworkError;

  @NonNull
  public final CommonLayoutThemeLoadBinding commonThemeLoad;

  @NonNull
  public final WebView mWebView;

  /**
   * rootLl is the root view itself, not a child, so it needs no lookup or missing-id check and is
   * the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLl;

  private ActivityHelpAndFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull CommonIncludeNetworkErrorLayoutBinding commonNetworkError,
      @NonNull CommonLayoutThemeLoadBinding commonThemeLoad, @NonNull WebView mWebView,
      @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.commonNetworkError = commonNetworkError;
    this.commonThemeLoad = commonThemeLoad;
    this.mWebView = mWebView;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpAndFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpAndFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_and_feed_back, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndFeedBackBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.common_network_error;
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      CommonIncludeNetworkErrorLayoutBinding binding_commonNetworkError = CommonIncludeNetworkErrorLayoutBinding.bind(commonNetworkError);

      id = R.id.common_theme_load;
      View commonThemeLoad = ViewBindings.findChildViewById(rootView, id);
      if (commonThemeLoad == null) {
        break missingId;
      }
      // The themed loading include is bound through its own class, so its inner views are reached
      // through commonThemeLoad.
      CommonLayoutThemeLoadBinding binding_commonThemeLoad = CommonLayoutThemeLoadBinding.bind(commonThemeLoad);

      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      LinearLayout rootLl = (LinearLayout) rootView;

      return new ActivityHelpAndFeedBackBinding((LinearLayout) rootView,
          binding_commonNetworkError, binding_commonThemeLoad, mWebView, rootLl);
    }
    // The message carries the full package:id/entry name of the first missing id, for example a
    // missing mWebView is reported as <package>:id/mWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
