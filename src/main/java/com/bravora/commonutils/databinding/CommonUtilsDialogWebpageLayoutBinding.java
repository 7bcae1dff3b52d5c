/*
 * Binds the views of the common_utils_dialog_webpage_layout resource: a WebView and a single
 * button under a LinearLayout root. Callers inflate the layout or pass an existing tree to bind.
 * The binding is returned only when both views are found; otherwise an exception names the missing
 * id.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

public final class CommonUtilsDialogWebpageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bottomBtn;

  @NonNull
  public final WebView webView;

  private CommonUtilsDialogWebpageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button bottomBtn, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsDialogWebpageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsDialogWebpageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with attach off keeps the layout params resolved against
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.common_utils_dialog_webpage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsDialogWebpageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // bottom_btn is checked first, so if both views are absent the exception reports bottom_btn.
    missingId: {
      id = R.id.bottom_btn;
      Button bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the tree's top view is not a LinearLayout.
      return new CommonUtilsDialogWebpageLayoutBinding((LinearLayout) rootView, bottomBtn,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
