/*
 * Binds the person_dialog_time_line_seekbar_layout tree, whose FrameLayout root holds one
 * PersonTimeLineSeekBar. inflate creates the tree, and bind either wraps the root and the seek
 * bar, both non-null, or throws with the missing id's name.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.widget.PersonTimeLineSeekBar;

public final class PersonDialogTimeLineSeekbarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PersonTimeLineSeekBar timeLineSb;

  private PersonDialogTimeLineSeekbarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PersonTimeLineSeekBar timeLineSb) {
    this.rootView = rootView;
    this.timeLineSb = timeLineSb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogTimeLineSeekbarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container, so
    // the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogTimeLineSeekbarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind needs; the explicit
    // addView attaches it only when asked.
    View root = inflater.inflate(R.layout.person_dialog_time_line_seekbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogTimeLineSeekbarLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.time_line_sb;
      PersonTimeLineSeekBar timeLineSb = ViewBindings.findChildViewById(rootView, id);
      if (timeLineSb == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new PersonDialogTimeLineSeekbarLayoutBinding((FrameLayout) rootView, timeLineSb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
