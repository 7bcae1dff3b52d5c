/*
 * Wraps the image popup layout and exposes its background and close image views once both are
 * confirmed to exist. Both inflate overloads end in bind, which looks the two views up in order
 * and throws if either is missing.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

/**
 * 弹窗展示图片
 */
public final class DialogPopImageDevicelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPopBg;

  @NonNull
  public final ImageView ivPopClose;

  /**
   * Private, so an instance exists only after bind has found both views.
   */
  private DialogPopImageDevicelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPopBg, @NonNull ImageView ivPopClose) {
    this.rootView = rootView;
    this.ivPopBg = ivPopBg;
    this.ivPopClose = ivPopClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopImageDevicelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopImageDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; any attaching is done separately with addView,
    // so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pop_image_devicelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopImageDevicelistBinding bind(@NonNull View rootView) {
    int id;
    // If iv_pop_bg is missing, the block exits before iv_pop_close is searched, so the message
    // names iv_pop_bg even when both views are absent.
    missingId: {
      id = R.id.iv_pop_bg;
      ImageView ivPopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPopBg == null) {
        break missingId;
      }

      id = R.id.iv_pop_close;
      ImageView ivPopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPopClose == null) {
        break missingId;
      }

      // Succeeds only when the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogPopImageDevicelistBinding((ConstraintLayout) rootView, ivPopBg, ivPopClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
