/*
 * Binds the support-center layout, a LinearLayout root holding a RecyclerView and a
 * SwipeRefreshLayout, to typed fields. Both inflate overloads end in bind, which is the only
 * caller of the private constructor, so each instance holds every view.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonActivitySupportCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout supportCenterRefresh;

  private PersonActivitySupportCenterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout supportCenterRefresh) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.supportCenterRefresh = supportCenterRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivitySupportCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivitySupportCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves the root's layout parameters here, and addView below does the
    // attaching, so passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.person_activity_support_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivitySupportCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absent view, so if both are missing the
      // message names recyclerview.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.support_center_refresh;
      SwipeRefreshLayout supportCenterRefresh = ViewBindings.findChildViewById(rootView, id);
      if (supportCenterRefresh == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException.
      return new PersonActivitySupportCenterBinding((LinearLayout) rootView, recyclerview,
          supportCenterRefresh);
    }
    // id still holds the failed lookup, for example R.id.support_center_refresh when only the
    // refresh layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
