/*
 * Binds main_adjust_brightness_layout, exposing the ImageView ivTurnOffLight and the commonutils
 * LightProgressBar progressBar under a LinearLayout root. inflate builds the tree and delegates to
 * bind, which resolves both children in order and throws a NullPointerException naming the first
 * one absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.LightProgressBar;
import com.bravora.modulemain.R;

public final class MainAdjustBrightnessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTurnOffLight;

  /**
   * Declared as LightProgressBar, so progress_bar in the layout must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LightProgressBar progressBar;

  private MainAdjustBrightnessLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTurnOffLight, @NonNull LightProgressBar progressBar) {
    this.rootView = rootView;
    this.ivTurnOffLight = ivTurnOffLight;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAdjustBrightnessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no parent-derived layout
    // parameters until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAdjustBrightnessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_adjust_brightness_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAdjustBrightnessLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_turn_off_light;
      ImageView ivTurnOffLight = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnOffLight == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LightProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new MainAdjustBrightnessLayoutBinding((LinearLayout) rootView, ivTurnOffLight, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
