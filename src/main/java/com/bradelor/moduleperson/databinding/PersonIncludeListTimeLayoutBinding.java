/*
 * Binds the person_include_list_time_layout tree: a DateTimeBarView, a JARecyclerView of records
 * and a time line seeker FrameLayout under a LinearLayout root. bind resolves the three children
 * by id in order and throws with the name of the first one missing. displayTimeBarLl is not looked
 * up; it is the root itself, so it and getRoot() refer to the same view.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonIncludeListTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateTimeBarView displayDateTimeBarView;

  @NonNull
  public final LinearLayout displayTimeBarLl;

  @NonNull
  public final JARecyclerView recordRecyclerView;

  @NonNull
  public final FrameLayout timeLineSeekerFl;

  private PersonIncludeListTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimeBarView displayDateTimeBarView, @NonNull LinearLayout displayTimeBarLl,
      @NonNull JARecyclerView recordRecyclerView, @NonNull FrameLayout timeLineSeekerFl) {
    this.rootView = rootView;
    this.displayDateTimeBarView = displayDateTimeBarView;
    this.displayTimeBarLl = displayTimeBarLl;
    this.recordRecyclerView = recordRecyclerView;
    this.timeLineSeekerFl = timeLineSeekerFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonIncludeListTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonIncludeListTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the view returned for bind. If a parent is given, it
    // only supplies layout params.
    View root = inflater.inflate(R.layout.person_include_list_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonIncludeListTimeLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.display_date_time_bar_view;
      DateTimeBarView displayDateTimeBarView = ViewBindings.findChildViewById(rootView, id);
      if (displayDateTimeBarView == null) {
        break missingId;
      }

      // The root doubles as displayTimeBarLl. If the root is not a LinearLayout, this cast throws
      // a ClassCastException before the remaining lookups run.
      LinearLayout displayTimeBarLl = (LinearLayout) rootView;

      id = R.id.record_recyclerView;
      JARecyclerView recordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recordRecyclerView == null) {
        break missingId;
      }

      id = R.id.time_line_seeker_fl;
      FrameLayout timeLineSeekerFl = ViewBindings.findChildViewById(rootView, id);
      if (timeLineSeekerFl == null) {
        break missingId;
      }

      return new PersonIncludeListTimeLayoutBinding((LinearLayout) rootView,
          displayDateTimeBarView, displayTimeBarLl, recordRecyclerView, timeLineSeekerFl);
    }
    // Reached only by a break. For example, if record_recyclerView is absent, the message carries
    // its full package:id/record_recyclerView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
