/*
 * Gives typed access to common_utils_dialog_alert_v2_layout: a title, a content text, an image, a
 * check row with icon and text, an edit row holding an EditText, and a bottom bar with cancel and
 * confirm buttons. inflate creates the tree and passes it to bind, or callers bind an existing
 * tree. bind requires all eleven children and throws naming the first one that is absent. A
 * returned binding therefore always holds every view, whichever rows the layout shows.
 */
package com.bravora.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.R;

public final class CommonUtilsDialogAlertV2LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogBottomBtnLl;

  @NonNull
  public final Button dialogCancelBtn;

  @NonNull
  public final ImageView dialogCheckIv;

  @NonNull
  public final LinearLayout dialogCheckLl;

  @NonNull
  public final TextView dialogCheckTv;

  @NonNull
  public final Button dialogConfirmBtn;

  @NonNull
  public final TextView dialogContentTv;

  @NonNull
  public final LinearLayout dialogEditLl;

  @NonNull
  public final EditText dialogEditText;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final ImageView saleIv;

  private CommonUtilsDialogAlertV2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogBottomBtnLl, @NonNull Button dialogCancelBtn,
      @NonNull ImageView dialogCheckIv, @NonNull LinearLayout dialogCheckLl,
      @NonNull TextView dialogCheckTv, @NonNull Button dialogConfirmBtn,
      @NonNull TextView dialogContentTv, @NonNull LinearLayout dialogEditLl,
      @NonNull EditText dialogEditText, @NonNull TextView dialogTitleTv, @NonNull ImageView saleIv) {
    this.rootView = rootView;
    this.dialogBottomBtnLl = dialogBottomBtnLl;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogCheckIv = dialogCheckIv;
    this.dialogCheckLl = dialogCheckLl;
    this.dialogCheckTv = dialogCheckTv;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogContentTv = dialogContentTv;
    this.dialogEditLl = dialogEditLl;
    this.dialogEditText = dialogEditText;
    this.dialogTitleTv = dialogTitleTv;
    this.saleIv = saleIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsDialogAlertV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsDialogAlertV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout root comes back, then attaches it by
    // hand. That path needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_utils_dialog_alert_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsDialogAlertV2LayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eleven lookups run in a fixed order, and id holds the current one. For example, if both
    // the check icon and the edit text are absent, the error names dialog_check_iv because it is
    // looked up first.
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

      id = R.id.dialog_check_iv;
      ImageView dialogCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheckIv == null) {
        break missingId;
      }

      id = R.id.dialog_check_ll;
      LinearLayout dialogCheckLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheckLl == null) {
        break missingId;
      }

      id = R.id.dialog_check_tv;
      TextView dialogCheckTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheckTv == null) {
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

      id = R.id.dialog_edit_ll;
      LinearLayout dialogEditLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditLl == null) {
        break missingId;
      }

      // dialogEditText is resolved as EditText. The view under this id must be an EditText or a
      // subclass of it, or the assignment fails at runtime.
      id = R.id.dialog_edit_text;
      EditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditText == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.sale_iv;
      ImageView saleIv = ViewBindings.findChildViewById(rootView, id);
      if (saleIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven children are found.
      return new CommonUtilsDialogAlertV2LayoutBinding((LinearLayout) rootView, dialogBottomBtnLl,
          dialogCancelBtn, dialogCheckIv, dialogCheckLl, dialogCheckTv, dialogConfirmBtn,
          dialogContentTv, dialogEditLl, dialogEditText, dialogTitleTv, saleIv);
    }
    // Reached only by a break. The id stored last names the missing view in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
