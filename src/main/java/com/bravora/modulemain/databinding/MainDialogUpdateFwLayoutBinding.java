/*
 * Binds the main_dialog_update_fw_layout layout: a LinearLayout root holding one ImageView and one
 * TextView. The inflate overloads both go through bind. bind fails with NullPointerException if
 * either child is absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogUpdateFwLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView updateFwIv;

  @NonNull
  public final TextView updateFwTv;

  private MainDialogUpdateFwLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView updateFwIv, @NonNull TextView updateFwTv) {
    this.rootView = rootView;
    this.updateFwIv = updateFwIv;
    this.updateFwTv = updateFwTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogUpdateFwLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogUpdateFwLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_dialog_update_fw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogUpdateFwLayoutBinding bind(@NonNull View rootView) {
    // Tracks which of the two lookups is running, so a failure can report the right view.
    int id;
    missingId: {
      id = R.id.update_fw_iv;
      ImageView updateFwIv = ViewBindings.findChildViewById(rootView, id);
      if (updateFwIv == null) {
        break missingId;
      }

      id = R.id.update_fw_tv;
      TextView updateFwTv = ViewBindings.findChildViewById(rootView, id);
      if (updateFwTv == null) {
        break missingId;
      }

      // Cast of the root to LinearLayout; any other root class throws ClassCastException here.
      return new MainDialogUpdateFwLayoutBinding((LinearLayout) rootView, updateFwIv, updateFwTv);
    }
    // If update_fw_iv is missing, the second lookup never runs. The message then names
    // update_fw_iv even when update_fw_tv is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
