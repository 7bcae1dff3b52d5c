/*
 * Binds the views of the common_utils_dialog_scroll_alert_layout resource to typed fields for the
 * title, the scroll view, the text it holds, and the cancel and confirm buttons. Both inflate
 * methods hand the new tree to bind, which checks all five children before the constructor stores
 * them. A missing child stops binding with an exception naming its id.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

public final class CommonUtilsDialogScrollAlertLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancelBtn;

  @NonNull
  public final Button dialogConfirmBtn;

  @NonNull
  public final TextView dialogScrollText;

  @NonNull
  public final ScrollView dialogScrollView;

  @NonNull
  public final TextView dialogTitleTv;

  private CommonUtilsDialogScrollAlertLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancelBtn, @NonNull Button dialogConfirmBtn,
      @NonNull TextView dialogScrollText, @NonNull ScrollView dialogScrollView,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogScrollText = dialogScrollText;
    this.dialogScrollView = dialogScrollView;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsDialogScrollAlertLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsDialogScrollAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always off here and done by hand below, so the root gets layout params from parent
    // without the inflater attaching it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.common_utils_dialog_scroll_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsDialogScrollAlertLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the message after a break names the first missing
    // view.
    int id;
    // Lookups run in field order and the first failure jumps past the return. If
    // dialog_scroll_view is absent, three lookups succeed and the exception reports
    // dialog_scroll_view.
    missingId: {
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

      id = R.id.dialog_scroll_text;
      TextView dialogScrollText = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollText == null) {
        break missingId;
      }

      id = R.id.dialog_scroll_view;
      ScrollView dialogScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollView == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, even if all five children
      // exist.
      return new CommonUtilsDialogScrollAlertLayoutBinding((LinearLayout) rootView, dialogCancelBtn,
          dialogConfirmBtn, dialogScrollText, dialogScrollView, dialogTitleTv);
    }
    // The resource name is package-qualified, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
