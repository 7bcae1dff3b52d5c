/*
 * Binds the views of the include_loading_view layout to typed fields so callers can reach them
 * without repeated lookups. inflate creates the layout and passes its root to bind, or a caller
 * can pass an existing root to bind directly. bind looks up each child by id in a fixed order and
 * builds the instance only if all of them are present. The root also serves as the loadingFl
 * field, so both refer to one FrameLayout.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LoadingIndicatorView;

public final class IncludeLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView addIv;

  @NonNull
  public final FrameLayout loadingFl;

  @NonNull
  public final LoadingIndicatorView loadingLiv;

  @NonNull
  public final LinearLayout loadingLl;

  @NonNull
  public final TextView loadingTv;

  private IncludeLoadingViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView addIv, @NonNull FrameLayout loadingFl,
      @NonNull LoadingIndicatorView loadingLiv, @NonNull LinearLayout loadingLl,
      @NonNull TextView loadingTv) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.loadingFl = loadingFl;
    this.loadingLiv = loadingLiv;
    this.loadingLl = loadingLl;
    this.loadingTv = loadingTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent for layout params and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while the check below does the attaching; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.include_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out leaves id naming the first absent
    // view; if add_iv is found but loading_liv is not, the message names loading_liv.
    missingId: {
      id = R.id.add_iv;
      AppCompatImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is loadingFl; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout loadingFl = (FrameLayout) rootView;

      id = R.id.loading_liv;
      LoadingIndicatorView loadingLiv = ViewBindings.findChildViewById(rootView, id);
      if (loadingLiv == null) {
        break missingId;
      }

      id = R.id.loading_ll;
      LinearLayout loadingLl = ViewBindings.findChildViewById(rootView, id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      return new IncludeLoadingViewBinding((FrameLayout) rootView, addIv, loadingFl, loadingLiv,
          loadingLl, loadingTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
