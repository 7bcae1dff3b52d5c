/*
 * Wraps the inflated person_activity_cloud_store layout in an object that holds typed references
 * to its views. Both inflate methods inflate the layout without attaching it, add it to the parent
 * only when asked, and then hand the root to bind. bind looks up each required child by id and
 * wraps the two included layouts in their own binding objects before building the holder. A
 * missing view aborts binding with a NullPointerException that names the missing resource, and the
 * root must be a LinearLayout because bind casts it.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.lihang.ShadowLayout;
import com.bravora.commonutils.databinding.CommonIncludeNetworkErrorLayoutBinding;
import com.bravora.commonutils.databinding.CommonLayoutLoadBinding;

public final class PersonActivityCloudStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout cloudStoreDialogLayout;

  @NonNull
  public final WebView cloudStoreWv;

  @NonNull
  public final CommonLayoutLoadBinding commonLoad;

  @NonNull
  public final CommonIncludeNetworkErrorLayoutBinding commonNetworkError;

  @NonNull
  public final FrameLayout customLayout;

  /**
   * Holds the same object as rootView, because bind fills both from the cast root view rather than
   * from an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private PersonActivityCloudStoreBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout cloudStoreDialogLayout, @NonNull WebView cloudStoreWv,
      @NonNull CommonLayoutLoadBinding commonLoad,
      @NonNull CommonIncludeNetworkErrorLayoutBinding commonNetworkError,
      @NonNull FrameLayout customLayout, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.cloudStoreDialogLayout = cloudStoreDialogLayout;
    this.cloudStoreWv = cloudStoreWv;
    this.commonLoad = commonLoad;
    this.commonNetworkError = commonNetworkError;
    this.customLayout = customLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and no parent supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so inflate returns the
    // layout root and not the parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.person_activity_cloud_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudStoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The only way past the end of this labeled block is a break, so the code after it runs only
    // on the error path.
    missingId: {
      id = R.id.cloud_store_dialog_layout;
      ShadowLayout cloudStoreDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudStoreDialogLayout == null) {
        break missingId;
      }

      id = R.id.cloud_store_wv;
      WebView cloudStoreWv = ViewBindings.findChildViewById(rootView, id);
      if (cloudStoreWv == null) {
        break missingId;
      }

      id = R.id.common_load;
      View commonLoad = ViewBindings.findChildViewById(rootView, id);
      if (commonLoad == null) {
        break missingId;
      }
      // The included layout's root is bound by its own binding class, which can throw for views
      // missing inside the include.
      CommonLayoutLoadBinding binding_commonLoad = CommonLayoutLoadBinding.bind(commonLoad);

      id = R.id.common_network_error;
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      CommonIncludeNetworkErrorLayoutBinding binding_commonNetworkError = CommonIncludeNetworkErrorLayoutBinding.bind(commonNetworkError);

      id = R.id.custom_layout;
      FrameLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      // This is not a lookup: a root that is not a LinearLayout fails here with a
      // ClassCastException, not with the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new PersonActivityCloudStoreBinding((LinearLayout) rootView, cloudStoreDialogLayout,
          cloudStoreWv, binding_commonLoad, binding_commonNetworkError, customLayout, rootLayout);
    }
    // Converts the numeric id into its package:type/name resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
