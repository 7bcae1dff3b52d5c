/*
 * Holds typed references to the views of the main_item_x35_search layout: a root LinearLayout, a
 * cancel TextView, a clear ImageView, an EditText and an inner LinearLayout. Both inflate methods
 * end in bind, and a view that is already inflated can also be passed straight to bind. bind looks
 * up each required id in turn. It either builds the object with all four children or throws, so a
 * returned instance never holds a null view.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainItemX35SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final android.widget.EditText contentEdt;

  @NonNull
  public final LinearLayout searchRootLl;

  private MainItemX35SearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull ImageView clearIv, @NonNull android.widget.EditText contentEdt, @NonNull LinearLayout searchRootLl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.clearIv = clearIv;
    this.contentEdt = contentEdt;
    this.searchRootLl = searchRootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemX35SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemX35SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so parent only supplies layout params here.
    // Attaching is done separately below, which adds the root to parent at most once.
    View root = inflater.inflate(R.layout.main_item_x35_search, parent, false);
    // When attachToParent is true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemX35SearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up. On the first missing view, the break leaves id
    // holding that view's id, and the remaining lookups are skipped.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.content_edt;
      android.widget.EditText contentEdt = ViewBindings.findChildViewById(rootView, id);
      if (contentEdt == null) {
        break missingId;
      }

      id = R.id.search_root_ll;
      LinearLayout searchRootLl = ViewBindings.findChildViewById(rootView, id);
      if (searchRootLl == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new MainItemX35SearchBinding((LinearLayout) rootView, cancelTv, clearIv, contentEdt, searchRootLl);
    }
    // The numeric id is turned into its resource name for the message. For example, a layout that
    // has cancel_tv but lacks clear_iv fails here with the name of R.id.clear_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
