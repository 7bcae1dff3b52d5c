/*
 * Holds typed references to the views of the activity_jivo_chat layout: an included loading
 * layout, an included network-error layout and a WebView under a LinearLayout root. inflate always
 * inflates unattached, adds the root to the parent only on request and then calls bind. bind looks
 * up the children in a fixed order, wraps each include in its own binding class and throws a
 * NullPointerException naming the first missing id, so callers never get a binding with a null
 * field.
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
import com.bravora.commonutils.databinding.CommonLayoutLoadBinding;

public final class ActivityJivoChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonLayoutLoadBinding commonLoad;

  @NonNull
  public final CommonIncludeNetworkErrorLayoutBinding commonNetworkError;

  @NonNull
  public final WebView jivoChatWebview;

  private ActivityJivoChatBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutLoadBinding commonLoad,
      @NonNull CommonIncludeNetworkErrorLayoutBinding commonNetworkError,
      @NonNull WebView jivoChatWebview) {
    this.rootView = rootView;
    this.commonLoad = commonLoad;
    this.commonNetworkError = commonNetworkError;
    this.jivoChatWebview = jivoChatWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJivoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJivoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jivo_chat, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJivoChatBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.common_load;
      View commonLoad = ViewBindings.findChildViewById(rootView, id);
      if (commonLoad == null) {
        break missingId;
      }
      // The loading include is bound before the next lookup starts, so a missing network-error
      // view is only reported after this include has been found.
      CommonLayoutLoadBinding binding_commonLoad = CommonLayoutLoadBinding.bind(commonLoad);

      id = R.id.common_network_error;
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      CommonIncludeNetworkErrorLayoutBinding binding_commonNetworkError = CommonIncludeNetworkErrorLayoutBinding.bind(commonNetworkError);

      id = R.id.jivo_chat_webview;
      WebView jivoChatWebview = ViewBindings.findChildViewById(rootView, id);
      if (jivoChatWebview == null) {
        break missingId;
      }

      // The cast means a root that is not a LinearLayout throws ClassCastException after all three
      // lookups have succeeded.
      return new ActivityJivoChatBinding((LinearLayout) rootView, binding_commonLoad,
          binding_commonNetworkError, jivoChatWebview);
    }
    // For example, a missing jivo_chat_webview yields "Missing required view with ID:
    // <package>:id/jivo_chat_webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
