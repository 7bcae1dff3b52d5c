/*
 * Binds main_fragment_x35_system_message, whose root is the RecyclerView exposed as
 * systemMessageRv, so the field and getRoot return the same object. inflate builds the tree and
 * passes it to bind, which only null-checks and casts because there are no children to look up.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravora.modulemain.R;

public final class MainFragmentX35SystemMessageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView systemMessageRv;

  private MainFragmentX35SystemMessageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView systemMessageRv) {
    this.rootView = rootView;
    this.systemMessageRv = systemMessageRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentX35SystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentX35SystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RecyclerView itself rather than the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.main_fragment_x35_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentX35SystemMessageBinding bind(@NonNull View rootView) {
    // The parameter is only annotated @NonNull; without this check a null would pass both casts
    // and produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView systemMessageRv = (RecyclerView) rootView;

    return new MainFragmentX35SystemMessageBinding((RecyclerView) rootView, systemMessageRv);
  }
}
