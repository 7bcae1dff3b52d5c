/*
 * Holds the root LinearLayout of activity_cancellation and its one button. Both inflate methods
 * end in bind, which finds the button or throws, so a built binding never holds a null view.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout activity_cancellation.
 */
public final class ActivityCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancellationBtn;

  private ActivityCancellationBinding(@NonNull LinearLayout rootView, @NonNull Button cancellationBtn) {
    this.rootView = rootView;
    this.cancellationBtn = cancellationBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so bind receives the layout's own root. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break leaves id set to the missing view, which the message below
    // names.
    missingId: {
      id = R.id.cancellation_btn;
      Button cancellationBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancellationBtn == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityCancellationBinding((LinearLayout) rootView, cancellationBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
