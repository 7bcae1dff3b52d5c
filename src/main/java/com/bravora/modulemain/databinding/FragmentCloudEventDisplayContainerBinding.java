/*
 * Binds a layout whose FrameLayout root is itself the cloud event display container, so no child
 * lookup is done. bind checks the root for null, then hands the same object to the constructor as
 * both the root and the container field.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravora.modulemain.R;

public final class FragmentCloudEventDisplayContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout instance as rootView.
   */
  @NonNull
  public final FrameLayout cloudEventDisplayContainer;

  private FragmentCloudEventDisplayContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cloudEventDisplayContainer) {
    this.rootView = rootView;
    this.cloudEventDisplayContainer = cloudEventDisplayContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudEventDisplayContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudEventDisplayContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cloud_event_display_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudEventDisplayContainerBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and be stored as both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, cast to FrameLayout; a root of any other type throws
    // ClassCastException here.
    FrameLayout cloudEventDisplayContainer = (FrameLayout) rootView;

    return new FragmentCloudEventDisplayContainerBinding((FrameLayout) rootView, cloudEventDisplayContainer);
  }
}
