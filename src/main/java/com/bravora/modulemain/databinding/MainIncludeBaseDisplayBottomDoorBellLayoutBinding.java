/*
 * Inflates main_include_base_display_bottom_door_bell_layout and keeps only its LinearLayout root;
 * the layout contributes no child fields, so bind does no lookups.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravora.modulemain.R;

public final class MainIncludeBaseDisplayBottomDoorBellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MainIncludeBaseDisplayBottomDoorBellLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainIncludeBaseDisplayBottomDoorBellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainIncludeBaseDisplayBottomDoorBellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the parent, when given, still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.main_include_base_display_bottom_door_bell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainIncludeBaseDisplayBottomDoorBellLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and produce a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new MainIncludeBaseDisplayBottomDoorBellLayoutBinding((LinearLayout) rootView);
  }
}
