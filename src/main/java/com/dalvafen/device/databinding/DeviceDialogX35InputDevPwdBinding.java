/*
 * Binds the device_dialog_x35_input_dev_pwd layout to typed fields: a LinearLayout root, a nested
 * LinearLayout, a title and content text, an EditText, cancel and confirm TextViews and two plain
 * Views. inflate builds the tree and delegates to bind. bind resolves all eight children in a
 * fixed order and throws a NullPointerException naming the first missing one. Unlike
 * DeviceDialogInputLayoutBinding, the cancel and confirm fields here are TextViews rather than
 * Buttons, so code handling both dialogs cannot treat them as one type.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceDialogX35InputDevPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final TextView dialogConfirmBtn;

  /**
   * Declared as plain View, so the layout may use any view class for this id and the one below
   * without breaking bind.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final View dividerHead;

  @NonNull
  public final EditText inputEdt;

  @NonNull
  public final TextView titleTv;

  private DeviceDialogX35InputDevPwdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnLl, @NonNull TextView contentTv, @NonNull TextView dialogCancelBtn,
      @NonNull TextView dialogConfirmBtn, @NonNull View dialogDivider, @NonNull View dividerHead,
      @NonNull EditText inputEdt, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnLl = btnLl;
    this.contentTv = contentTv;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogDivider = dialogDivider;
    this.dividerHead = dividerHead;
    this.inputEdt = inputEdt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogX35InputDevPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogX35InputDevPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching happens in addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_dialog_x35_input_dev_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogX35InputDevPwdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // missing view. Lookups run btn_ll, content_tv, dialog_cancel_btn, dialog_confirm_btn,
    // dialog_divider, divider_head, input_edt, title_tv, and only the first gap in that order is
    // reported.
    missingId: {
      id = R.id.btn_ll;
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_btn;
      TextView dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_btn;
      TextView dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialog_divider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.divider_head;
      View dividerHead = ViewBindings.findChildViewById(rootView, id);
      if (dividerHead == null) {
        break missingId;
      }

      id = R.id.input_edt;
      EditText inputEdt = ViewBindings.findChildViewById(rootView, id);
      if (inputEdt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The root passed to bind must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new DeviceDialogX35InputDevPwdBinding((LinearLayout) rootView, btnLl, contentTv,
          dialogCancelBtn, dialogConfirmBtn, dialogDivider, dividerHead, inputEdt, titleTv);
    }
    // getResourceName gives the id's package:type/entry name, so a missing edit field produces a
    // message ending in id/input_edt instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
