/*
 * Binds the two views of the main_fragment_lte_package layout to fields: a list and a view named
 * for the empty case. inflate passes its result to bind. bind requires both ids beneath a
 * LinearLayout root, and throws naming the first id it misses.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

/**
 * Only bind creates instances, so both view fields are always set.
 */
public final class MainFragmentLtePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView packageRv;

  private MainFragmentLtePackageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLayout, @NonNull RecyclerView packageRv) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.packageRv = packageRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentLtePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly; the
   * inflater itself never attaches.
   */
  @NonNull
  public static MainFragmentLtePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_fragment_lte_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentLtePackageBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is empty_layout, then package_rv. If only package_rv is missing, id is
    // R.id.package_rv at the break and the message names it. If both are missing, only
    // empty_layout is reported.
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.package_rv;
      RecyclerView packageRv = ViewBindings.findChildViewById(rootView, id);
      if (packageRv == null) {
        break missingId;
      }

      // Casting here means a root of another type fails with ClassCastException after both
      // children are found.
      return new MainFragmentLtePackageBinding((LinearLayout) rootView, emptyLayout, packageRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
