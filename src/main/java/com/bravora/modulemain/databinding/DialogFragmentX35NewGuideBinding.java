/*
 * Binds the new-guide dialog layout, whose FrameLayout root has no child views referenced here, so
 * the binding exposes only getRoot. inflate inflates the layout and calls bind, which only checks
 * and casts the root.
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

public final class DialogFragmentX35NewGuideBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  private DialogFragmentX35NewGuideBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentX35NewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentX35NewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_x35_new_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentX35NewGuideBinding bind(@NonNull View rootView) {
    // The explicit null check matters because, with no child lookups, nothing else would fail on a
    // null root before the constructor stored it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the layout root is a FrameLayout.
    return new DialogFragmentX35NewGuideBinding((android.widget.FrameLayout) rootView);
  }
}
