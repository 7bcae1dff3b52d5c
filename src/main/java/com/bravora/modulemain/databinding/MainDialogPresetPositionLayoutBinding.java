/*
 * Binds the preset position dialog layout, whose LinearLayout root holds a FrameLayout, an
 * EditText, two TextViews and three Buttons named left, middle and right. inflate builds the tree
 * from the layout resource and hands the root to bind, and bind can also be called on a view
 * inflated elsewhere. bind checks all seven ids before constructing, so a returned binding never
 * holds a null field. Nothing here sets listeners or text; callers do that through the public
 * fields after binding.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogPresetPositionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dialogCancelFl;

  @NonNull
  public final EditText dialogControlEdit;

  @NonNull
  public final TextView dialogControlTv;

  @NonNull
  public final Button dialogLeftBtn;

  @NonNull
  public final Button dialogMiddleBtn;

  @NonNull
  public final Button dialogRightBtn;

  @NonNull
  public final TextView dialogTitleTv;

  private MainDialogPresetPositionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dialogCancelFl, @NonNull EditText dialogControlEdit,
      @NonNull TextView dialogControlTv, @NonNull Button dialogLeftBtn,
      @NonNull Button dialogMiddleBtn, @NonNull Button dialogRightBtn,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogCancelFl = dialogCancelFl;
    this.dialogControlEdit = dialogControlEdit;
    this.dialogControlTv = dialogControlTv;
    this.dialogLeftBtn = dialogLeftBtn;
    this.dialogMiddleBtn = dialogMiddleBtn;
    this.dialogRightBtn = dialogRightBtn;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogPresetPositionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build the root's layout params from, so
    // the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogPresetPositionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_dialog_preset_position_layout, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers that pass null must
    // also pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogPresetPositionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so when the block is left by break, id is that
    // of the view that was not found.
    missingId: {
      id = R.id.dialog_cancel_fl;
      FrameLayout dialogCancelFl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelFl == null) {
        break missingId;
      }

      id = R.id.dialog_control_edit;
      EditText dialogControlEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogControlEdit == null) {
        break missingId;
      }

      id = R.id.dialog_control_tv;
      TextView dialogControlTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogControlTv == null) {
        break missingId;
      }

      id = R.id.dialog_left_btn;
      Button dialogLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogLeftBtn == null) {
        break missingId;
      }

      id = R.id.dialog_middle_btn;
      Button dialogMiddleBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogMiddleBtn == null) {
        break missingId;
      }

      id = R.id.dialog_right_btn;
      Button dialogRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; because the root is cast, a root that is not
      // a LinearLayout throws ClassCastException instead of the missing-view exception.
      return new MainDialogPresetPositionLayoutBinding((LinearLayout) rootView, dialogCancelFl,
          dialogControlEdit, dialogControlTv, dialogLeftBtn, dialogMiddleBtn, dialogRightBtn,
          dialogTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
