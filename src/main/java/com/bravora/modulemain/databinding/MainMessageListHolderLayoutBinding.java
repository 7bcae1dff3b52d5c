/*
 * Wraps main_message_list_holder_layout, whose whole content is a single NestedScrollView. bind
 * therefore has no children to find; it only checks the root for null and casts it. Both inflate
 * overloads end in bind.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bravora.modulemain.R;

public final class MainMessageListHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Refers to the same NestedScrollView instance as rootView.
   */
  @NonNull
  public final NestedScrollView listHolderLayout;

  private MainMessageListHolderLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView listHolderLayout) {
    this.rootView = rootView;
    this.listHolderLayout = listHolderLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMessageListHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMessageListHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_message_list_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMessageListHolderLayoutBinding bind(@NonNull View rootView) {
    // Explicit check, since no child lookup would otherwise reject a null root; the message names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view type.
    NestedScrollView listHolderLayout = (NestedScrollView) rootView;

    return new MainMessageListHolderLayoutBinding((NestedScrollView) rootView, listHolderLayout);
  }
}
