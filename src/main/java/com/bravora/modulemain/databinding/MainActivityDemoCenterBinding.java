/*
 * Binds the main_activity_demo_center layout to a JARecyclerView and a SwipeRefreshLayout under a
 * LinearLayout root. The inflate methods inflate the layout and delegate to bind. bind looks up
 * both ids in order, then either builds the object through the private constructor or throws
 * naming the first missing id.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainActivityDemoCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MainActivityDemoCenterBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityDemoCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityDemoCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_demo_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityDemoCenterBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. If recycler_view is absent, the
    // swipe_refresh_layout lookup is skipped and recycler_view is the name reported.
    missingId: {
      id = R.id.recycler_view;
      JARecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Both children have passed their null checks by this point; the cast requires the root to
      // be a LinearLayout.
      return new MainActivityDemoCenterBinding((LinearLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // Turns the id into a name of the form package:id/entry, so the thrown NullPointerException
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
