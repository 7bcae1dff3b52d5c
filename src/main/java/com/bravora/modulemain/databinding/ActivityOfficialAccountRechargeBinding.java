/*
 * View binding for a layout with a LinearLayout root that holds a WebView and two included
 * layouts, one for loading and one for a network error. The inflate methods produce the root and
 * pass it to bind. bind finds each child by id, wraps each include in its own binding class, and
 * throws an exception naming the first id it could not find.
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

import com.bravora.commonutils.databinding.CommonIncludeNetworkErrorLayoutBinding;
import com.bravora.commonutils.databinding.CommonLayoutLoadBinding;
import com.bravora.modulemain.R;

/**
 * Every field is filled once by bind and never reassigned.
 */
public final class ActivityOfficialAccountRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonLayoutLoadBinding commonLoad;

  @NonNull
  public final CommonIncludeNetworkErrorLayoutBinding commonNetworkError;

  @NonNull
  public final WebView officialAccountRechargeWv;

  private ActivityOfficialAccountRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutLoadBinding commonLoad,
      @NonNull CommonIncludeNetworkErrorLayoutBinding commonNetworkError,
      @NonNull WebView officialAccountRechargeWv) {
    this.rootView = rootView;
    this.commonLoad = commonLoad;
    this.commonNetworkError = commonNetworkError;
    this.officialAccountRechargeWv = officialAccountRechargeWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfficialAccountRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfficialAccountRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params; because attaching is done by addView below,
    // bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_official_account_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfficialAccountRechargeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.common_load;
      // The included layout is found by id as a plain View and then passed to its own binding's
      // bind method.
      View commonLoad = ViewBindings.findChildViewById(rootView, id);
      if (commonLoad == null) {
        break missingId;
      }
      CommonLayoutLoadBinding binding_commonLoad = CommonLayoutLoadBinding.bind(commonLoad);

      id = R.id.common_network_error;
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      CommonIncludeNetworkErrorLayoutBinding binding_commonNetworkError = CommonIncludeNetworkErrorLayoutBinding.bind(commonNetworkError);

      id = R.id.official_account_recharge_wv;
      // The generic lookup casts the result to WebView, so a view of another type under this id
      // fails with ClassCastException instead of breaking out.
      WebView officialAccountRechargeWv = ViewBindings.findChildViewById(rootView, id);
      if (officialAccountRechargeWv == null) {
        break missingId;
      }

      // Reached only when all three ids were found; the root is cast to LinearLayout here.
      return new ActivityOfficialAccountRechargeBinding((LinearLayout) rootView, binding_commonLoad, binding_commonNetworkError, officialAccountRechargeWv);
    }
    // id still holds the constant set just before the failed lookup, so the message names the
    // first missing view. For example, if both common_load and the WebView are absent, the message
    // names common_load.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
