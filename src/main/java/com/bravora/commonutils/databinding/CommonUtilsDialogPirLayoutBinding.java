/*
 * Binds the views of the common_utils_dialog_pir_layout resource to typed fields, so a caller
 * reaches the title, content text, progress bar, divider, button row and both buttons without its
 * own id lookups. Both inflate methods end in bind, which finds all seven required children before
 * the private constructor stores them. An instance is only ever returned with every field filled.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

public final class CommonUtilsDialogPirLayoutBinding implements ViewBinding {
  /**
   * Private and read through getRoot; it is the very view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogBottomBtnLl;

  @NonNull
  public final View dialogBottomDivider;

  @NonNull
  public final Button dialogCancelBtn;

  @NonNull
  public final Button dialogConfirmBtn;

  @NonNull
  public final TextView dialogContentTv;

  @NonNull
  public final ProgressBar dialogLoadingBlackPb;

  @NonNull
  public final TextView dialogTitleTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CommonUtilsDialogPirLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogBottomBtnLl, @NonNull View dialogBottomDivider,
      @NonNull Button dialogCancelBtn, @NonNull Button dialogConfirmBtn,
      @NonNull TextView dialogContentTv, @NonNull ProgressBar dialogLoadingBlackPb,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogBottomBtnLl = dialogBottomBtnLl;
    this.dialogBottomDivider = dialogBottomDivider;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogContentTv = dialogContentTv;
    this.dialogLoadingBlackPb = dialogLoadingBlackPb;
    this.dialogTitleTv = dialogTitleTv;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsDialogPirLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsDialogPirLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the root by hand; passing parent still lets the inflater
    // build the root's layout params for that parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.common_utils_dialog_pir_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsDialogPirLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it names exactly the view that was missing.
    int id;
    // A failed lookup breaks to the error path below, and the return inside runs only when all
    // seven are found. If dialog_cancel_btn is absent, the first two lookups succeed, id stays at
    // R.id.dialog_cancel_btn and the exception names it.
    missingId: {
      id = R.id.dialog_bottom_btn_ll;
      LinearLayout dialogBottomBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomBtnLl == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_divider;
      View dialogBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomDivider == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_btn;
      Button dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_btn;
      Button dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialog_content_tv;
      TextView dialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_loading_black_pb;
      ProgressBar dialogLoadingBlackPb = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingBlackPb == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even with
      // every child present.
      return new CommonUtilsDialogPirLayoutBinding((LinearLayout) rootView, dialogBottomBtnLl,
          dialogBottomDivider, dialogCancelBtn, dialogConfirmBtn, dialogContentTv,
          dialogLoadingBlackPb, dialogTitleTv);
    }
    // getResourceName returns the name in package:type/entry form, so the message ends with id/
    // and the layout's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
