/*
 * Binds the main_activity_share_device layout, a LinearLayout root holding a JARecyclerView,
 * reached through either inflate overload or through bind on an existing root. bind throws a
 * NullPointerException naming recycler_view when that child is absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainActivityShareDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView recyclerView;

  /**
   * Refers to the same LinearLayout object as rootView; bind fills it from the root itself rather
   * than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootLl;

  private MainActivityShareDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView recyclerView, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only gives layout parameters; when attachToParent is true the
    // root is added below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.main_activity_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityShareDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recycler_view;
      JARecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No search is made for the root, so this step cannot take the missing-id path; it fails
      // only with ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new MainActivityShareDeviceBinding((LinearLayout) rootView, recyclerView, rootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
