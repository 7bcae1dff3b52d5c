/*
 * Wraps an inflated help-screen layout whose root is a LinearLayout, exposing two nested
 * sub-bindings, one for a loading layout and one for a network-error layout, plus a WebView.
 * Either inflate overload creates the view tree and hands it to bind. bind resolves every required
 * child by id and builds the immutable holder, and it can also be called directly on a tree
 * inflated elsewhere. A missing child stops construction with an exception naming its id.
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

public final class ActivityX35LiveSurfaceHelpLactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonLayoutLoadBinding commonLoad;

  @NonNull
  public final CommonIncludeNetworkErrorLayoutBinding commonNetworkError;

  @NonNull
  public final WebView customKnowledgeWebview;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private ActivityX35LiveSurfaceHelpLactivityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutLoadBinding commonLoad,
      @NonNull CommonIncludeNetworkErrorLayoutBinding commonNetworkError,
      @NonNull WebView customKnowledgeWebview) {
    this.rootView = rootView;
    this.commonLoad = commonLoad;
    this.commonNetworkError = commonNetworkError;
    this.customKnowledgeWebview = customKnowledgeWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35LiveSurfaceHelpLactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35LiveSurfaceHelpLactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params suited to it, but attachToRoot
    // stays false so the call returns this layout's own root rather than the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_x35_live_surface_help_lactivity, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35LiveSurfaceHelpLactivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_load;
      View commonLoad = ViewBindings.findChildViewById(rootView, id);
      if (commonLoad == null) {
        break missingId;
      }
      // An included layout is looked up by its id like any other view, then wrapped through that
      // binding's own bind before the next id is checked.
      CommonLayoutLoadBinding binding_commonLoad = CommonLayoutLoadBinding.bind(commonLoad);

      id = R.id.common_network_error;
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      CommonIncludeNetworkErrorLayoutBinding binding_commonNetworkError = CommonIncludeNetworkErrorLayoutBinding.bind(commonNetworkError);

      id = R.id.custom_knowledge_webview;
      WebView customKnowledgeWebview = ViewBindings.findChildViewById(rootView, id);
      if (customKnowledgeWebview == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups succeed, so a root of
      // another type gives a ClassCastException rather than the missing-view error.
      return new ActivityX35LiveSurfaceHelpLactivityBinding((LinearLayout) rootView, binding_commonLoad,
          binding_commonNetworkError, customKnowledgeWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
