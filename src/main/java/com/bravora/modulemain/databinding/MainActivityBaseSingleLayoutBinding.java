/*
 * Binds main_activity_base_single_layout, exposing only its LinearLayout root, because bind looks
 * up no child views.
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

public final class MainActivityBaseSingleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MainActivityBaseSingleLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBaseSingleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBaseSingleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_base_single_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBaseSingleLayoutBinding bind(@NonNull View rootView) {
    // With no per-id lookups to fail, this check is the only guard, so a null root is reported
    // here with the message rootView instead of surfacing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a LinearLayout fails this cast with a ClassCastException.
    return new MainActivityBaseSingleLayoutBinding((LinearLayout) rootView);
  }
}
