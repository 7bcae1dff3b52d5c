/*
 * Gives typed references to the views of the main_activity_lte_recharge layout: a FrameLayout
 * root, two included sub-layouts wrapped in their own binding objects, a HorizontalProgressBar and
 * a WebView. Both inflate overloads end in bind, which can also wrap a root inflated elsewhere.
 * bind looks up every required child by id and throws a NullPointerException naming the first id
 * it cannot find, so a returned instance never holds a null field.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.databinding.CommonIncludeNetworkErrorLayoutBinding;
import com.bravora.commonutils.databinding.CommonLayoutThemeLoadBinding;
import com.bravora.commonutils.weight.HorizontalProgressBar;
import com.bravora.modulemain.R;

public final class MainActivityLteRechargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the view found under common_load; the nested binding's own bind has already checked that
   * sub-layout's children before this field is set.
   */
  @NonNull
  public final CommonLayoutThemeLoadBinding commonLoad;

  @NonNull
  public final CommonIncludeNetworkErrorLayoutBinding commonNetworkError;

  @NonNull
  public final HorizontalProgressBar horizontalView;

  @NonNull
  public final WebView iotshopWv;

  private MainActivityLteRechargeBinding(@NonNull FrameLayout rootView,
      @NonNull CommonLayoutThemeLoadBinding commonLoad,
      @NonNull CommonIncludeNetworkErrorLayoutBinding commonNetworkError,
      @NonNull HorizontalProgressBar horizontalView, @NonNull WebView iotshopWv) {
    this.rootView = rootView;
    this.commonLoad = commonLoad;
    this.commonNetworkError = commonNetworkError;
    this.horizontalView = horizontalView;
    this.iotshopWv = iotshopWv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityLteRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityLteRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false so parent only supplies layout parameters; the view is
    // added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_lte_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityLteRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so on a break id names the missing view; lookups
    // run common_load, common_network_error, horizontal_view, iotshop_wv, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.common_load;
      View commonLoad = ViewBindings.findChildViewById(rootView, id);
      if (commonLoad == null) {
        break missingId;
      }
      CommonLayoutThemeLoadBinding binding_commonLoad = CommonLayoutThemeLoadBinding.bind(commonLoad);

      id = R.id.common_network_error;
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      CommonIncludeNetworkErrorLayoutBinding binding_commonNetworkError = CommonIncludeNetworkErrorLayoutBinding.bind(commonNetworkError);

      id = R.id.horizontal_view;
      HorizontalProgressBar horizontalView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalView == null) {
        break missingId;
      }

      id = R.id.iotshop_wv;
      WebView iotshopWv = ViewBindings.findChildViewById(rootView, id);
      if (iotshopWv == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException here.
      return new MainActivityLteRechargeBinding((FrameLayout) rootView, binding_commonLoad,
          binding_commonNetworkError, horizontalView, iotshopWv);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so a missing iotshop_wv
    // yields a message ending in id/iotshop_wv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
