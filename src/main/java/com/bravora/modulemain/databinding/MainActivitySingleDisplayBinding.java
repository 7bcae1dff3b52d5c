/*
 * Binds the main_activity_single_display layout, a FrameLayout root wrapping one GLVideoDisplay
 * that callers reach through displayView. Either inflate overload ends in bind, which throws a
 * NullPointerException naming display_view if that child is missing.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.video.GLVideoDisplay;
import com.bravora.modulemain.R;

public final class MainActivitySingleDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GLVideoDisplay displayView;

  private MainActivitySingleDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull GLVideoDisplay displayView) {
    this.rootView = rootView;
    this.displayView = displayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySingleDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivitySingleDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.main_activity_single_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivitySingleDisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.display_view;
      GLVideoDisplay displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; another root type throws ClassCastException rather
      // than the missing-id exception.
      return new MainActivitySingleDisplayBinding((FrameLayout) rootView, displayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
