/*
 * Binds the share setting time picker dialog layout: three TextPickerView fields named for day,
 * month and year, cancel and confirm Buttons, and a title TextView under a LinearLayout root.
 * Instances come only from bind, which inflate calls after inflating
 * main_dialog_time_picker_share_setting, and the private constructor keeps callers from building
 * one with unchecked views. bind fetches the six views in a fixed order and stops at the first
 * missing one, throwing with that view's resource name.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulemain.R;

public final class MainDialogTimePickerShareSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextPickerView dayTpv;

  @NonNull
  public final Button dialogCancelBtn;

  @NonNull
  public final Button dialogConfirmBtn;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final TextPickerView monthTpv;

  @NonNull
  public final TextPickerView yearTpv;

  private MainDialogTimePickerShareSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextPickerView dayTpv, @NonNull Button dialogCancelBtn,
      @NonNull Button dialogConfirmBtn, @NonNull TextView dialogTitleTv,
      @NonNull TextPickerView monthTpv, @NonNull TextPickerView yearTpv) {
    this.rootView = rootView;
    this.dayTpv = dayTpv;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.monthTpv = monthTpv;
    this.yearTpv = yearTpv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogTimePickerShareSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the combination that needs no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogTimePickerShareSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root, which is the
    // view bind expects; a true value would return parent instead.
    View root = inflater.inflate(R.layout.main_dialog_time_picker_share_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogTimePickerShareSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run day_tpv, dialog_cancel_btn, dialog_confirm_btn, dialog_title_tv, month_tpv, then
    // year_tpv. id always holds the one being tried, which is what the throw reports if the block
    // is left by break.
    missingId: {
      id = R.id.day_tpv;
      TextPickerView dayTpv = ViewBindings.findChildViewById(rootView, id);
      if (dayTpv == null) {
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

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.month_tpv;
      TextPickerView monthTpv = ViewBindings.findChildViewById(rootView, id);
      if (monthTpv == null) {
        break missingId;
      }

      id = R.id.year_tpv;
      TextPickerView yearTpv = ViewBindings.findChildViewById(rootView, id);
      if (yearTpv == null) {
        break missingId;
      }

      // The cast applies to the root only: the six children were already checked for null, but the
      // root's type is not checked before this point.
      return new MainDialogTimePickerShareSettingBinding((LinearLayout) rootView, dayTpv,
          dialogCancelBtn, dialogConfirmBtn, dialogTitleTv, monthTpv, yearTpv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
