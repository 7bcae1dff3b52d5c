/*
 * Inflates main_fragment_x35_store_layout and keeps its LinearLayout root and the WebView found
 * under it as mainWebView. Both inflate overloads lead into bind, which performs one child lookup
 * and fails with a NullPointerException naming main_web_view when that view is absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainFragmentX35StoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView mainWebView;

  /**
   * Private, so only bind builds the binding, and it does so only once the WebView has been found.
   */
  private MainFragmentX35StoreLayoutBinding(@NonNull LinearLayout rootView, @NonNull WebView mainWebView) {
    this.rootView = rootView;
    this.mainWebView = mainWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentX35StoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentX35StoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_fragment_x35_store_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentX35StoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_web_view;
      // The search covers only the views below the root, so a root that itself carried
      // main_web_view would not match.
      WebView mainWebView = ViewBindings.findChildViewById(rootView, id);
      if (mainWebView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new MainFragmentX35StoreLayoutBinding((LinearLayout) rootView, mainWebView);
    }
    // This line is reached only through the break, with id still set to main_web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
