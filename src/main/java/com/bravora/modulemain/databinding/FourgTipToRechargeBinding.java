/*
 * Binds a dialog layout that has title and content texts, a checkbox with its own label, a divider
 * view and a row holding cancel and confirm buttons. bind resolves eight child views by id in a
 * fixed order and builds the object only when every one is found, otherwise throwing with the name
 * of the first missing id. Both inflate overloads delegate to bind right after inflating, so a
 * missing view is reported at inflation time, not at first use.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class FourgTipToRechargeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogBottomBtnLl;

  @NonNull
  public final Button dialogCancelBtn;

  @NonNull
  public final TextView dialogCheckTv;

  @NonNull
  public final CheckBox dialogCheckbox;

  @NonNull
  public final Button dialogConfirmBtn;

  @NonNull
  public final TextView dialogContentTv;

  @NonNull
  public final TextView dialogTitleTv;

  /**
   * Typed as plain View, so bind accepts a view of any class that carries this id.
   */
  @NonNull
  public final View line;

  /**
   * Private, so every instance comes from bind with all eight views present.
   */
  private FourgTipToRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogBottomBtnLl, @NonNull Button dialogCancelBtn,
      @NonNull TextView dialogCheckTv, @NonNull CheckBox dialogCheckbox,
      @NonNull Button dialogConfirmBtn, @NonNull TextView dialogContentTv,
      @NonNull TextView dialogTitleTv, @NonNull View line) {
    this.rootView = rootView;
    this.dialogBottomBtnLl = dialogBottomBtnLl;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogCheckTv = dialogCheckTv;
    this.dialogCheckbox = dialogCheckbox;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogContentTv = dialogContentTv;
    this.dialogTitleTv = dialogTitleTv;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no layout params and stays detached.
   */
  @NonNull
  public static FourgTipToRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourgTipToRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; when requested it happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fourg_tip_to_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourgTipToRechargeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently in progress, which is the failing one when the block is
    // left early.
    int id;
    // Example: if dialog_checkbox is absent, the first three lookups succeed, id becomes
    // R.id.dialog_checkbox, the break skips the remaining four, and the exception names that id.
    missingId: {
      id = R.id.dialog_bottom_btn_ll;
      LinearLayout dialogBottomBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomBtnLl == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_btn;
      Button dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_check_tv;
      TextView dialogCheckTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheckTv == null) {
        break missingId;
      }

      id = R.id.dialog_checkbox;
      CheckBox dialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheckbox == null) {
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

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; views are passed in the constructor's parameter
      // order.
      return new FourgTipToRechargeBinding((LinearLayout) rootView, dialogBottomBtnLl,
          dialogCancelBtn, dialogCheckTv, dialogCheckbox, dialogConfirmBtn, dialogContentTv,
          dialogTitleTv, line);
    }
    // Reports the resource name rather than the raw integer, so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
