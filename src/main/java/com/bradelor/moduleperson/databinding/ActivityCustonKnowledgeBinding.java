/*
 * Holds typed references to the views of the activity_custon_knowledge layout: a LinearLayout root
 * with included loading and network-error layouts, a company-name text, two LinearLayout
 * containers and a WebView. Both inflate overloads end in bind, which finds each required child by
 * id in a fixed order, wraps each included layout in its own binding class and builds an immutable
 * holder. If a child is missing, the lookup stops at that id and a NullPointerException names the
 * resource, so a caller gets either every field set or no binding at all.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.databinding.CommonIncludeNetworkErrorLayoutBinding;
import com.bravora.commonutils.databinding.CommonLayoutLoadBinding;

public final class ActivityCustonKnowledgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Included layouts are exposed as their own binding objects, so their children are reached
   * through these fields.
   */
  @NonNull
  public final CommonLayoutLoadBinding commonLoad;

  @NonNull
  public final CommonIncludeNetworkErrorLayoutBinding commonNetworkError;

  @NonNull
  public final TextView companyNameTv;

  @NonNull
  public final LinearLayout customKnowledgeKefuFl;

  @NonNull
  public final LinearLayout customKnowledgeKefuLl;

  @NonNull
  public final WebView customKnowledgeWebview;

  private ActivityCustonKnowledgeBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayoutLoadBinding commonLoad,
      @NonNull CommonIncludeNetworkErrorLayoutBinding commonNetworkError,
      @NonNull TextView companyNameTv, @NonNull LinearLayout customKnowledgeKefuFl,
      @NonNull LinearLayout customKnowledgeKefuLl, @NonNull WebView customKnowledgeWebview) {
    this.rootView = rootView;
    this.commonLoad = commonLoad;
    this.commonNetworkError = commonNetworkError;
    this.companyNameTv = companyNameTv;
    this.customKnowledgeKefuFl = customKnowledgeKefuFl;
    this.customKnowledgeKefuLl = customKnowledgeKefuLl;
    this.customKnowledgeWebview = customKnowledgeWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustonKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustonKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when asked; with
    // attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_custon_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustonKnowledgeBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.common_load;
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

      id = R.id.company_name_tv;
      TextView companyNameTv = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.custom_knowledge_kefu_fl;
      LinearLayout customKnowledgeKefuFl = ViewBindings.findChildViewById(rootView, id);
      if (customKnowledgeKefuFl == null) {
        break missingId;
      }

      id = R.id.custom_knowledge_kefu_ll;
      LinearLayout customKnowledgeKefuLl = ViewBindings.findChildViewById(rootView, id);
      if (customKnowledgeKefuLl == null) {
        break missingId;
      }

      id = R.id.custom_knowledge_webview;
      WebView customKnowledgeWebview = ViewBindings.findChildViewById(rootView, id);
      if (customKnowledgeWebview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException even after every lookup has succeeded.
      return new ActivityCustonKnowledgeBinding((LinearLayout) rootView, binding_commonLoad,
          binding_commonNetworkError, companyNameTv, customKnowledgeKefuFl, customKnowledgeKefuLl,
          customKnowledgeWebview);
    }
    // getResourceName returns the full package:id/entry form, so a missing company_name_tv yields
    // "Missing required view with ID: <package>:id/company_name_tv". Only the first missing id in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
