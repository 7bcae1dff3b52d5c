/*
 * Holds typed references to the views of the activity_line_oauth layout: an error text, back and
 * reload buttons, a HorizontalProgressBar, a WebView and the LinearLayout that groups the error
 * views, all under a LinearLayout root. inflate always inflates unattached, adds the root to the
 * parent only on request and then calls bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException naming the first missing one, so every public field is non-null in
 * a returned binding.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.HorizontalProgressBar;

public final class ActivityLineOauthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final Button gobackBtn;

  @NonNull
  public final HorizontalProgressBar horizontalView;

  @NonNull
  public final WebView mWebView;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final LinearLayout webViewErrorLl;

  private ActivityLineOauthBinding(@NonNull LinearLayout rootView, @NonNull TextView errorTv,
      @NonNull Button gobackBtn, @NonNull HorizontalProgressBar horizontalView,
      @NonNull WebView mWebView, @NonNull Button reloadBtn, @NonNull LinearLayout webViewErrorLl) {
    this.rootView = rootView;
    this.errorTv = errorTv;
    this.gobackBtn = gobackBtn;
    this.horizontalView = horizontalView;
    this.mWebView = mWebView;
    this.reloadBtn = reloadBtn;
    this.webViewErrorLl = webViewErrorLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineOauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_line_oauth, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineOauthBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // Lookups run in the order error_tv, goback_btn, horizontal_view, mWebView, reload_btn,
      // webView_error_ll; when several are missing, only the first in this order is named in the
      // exception.
      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.goback_btn;
      Button gobackBtn = ViewBindings.findChildViewById(rootView, id);
      if (gobackBtn == null) {
        break missingId;
      }

      id = R.id.horizontal_view;
      // The lookup result is assigned straight to HorizontalProgressBar, so a view with this id of
      // another class fails with ClassCastException rather than the missing-view error.
      HorizontalProgressBar horizontalView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalView == null) {
        break missingId;
      }

      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.webView_error_ll;
      LinearLayout webViewErrorLl = ViewBindings.findChildViewById(rootView, id);
      if (webViewErrorLl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // after all six lookups have succeeded.
      return new ActivityLineOauthBinding((LinearLayout) rootView, errorTv, gobackBtn,
          horizontalView, mWebView, reloadBtn, webViewErrorLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
