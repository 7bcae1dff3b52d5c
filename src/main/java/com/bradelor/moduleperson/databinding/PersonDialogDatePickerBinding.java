/*
 * Binds the date-picker dialog layout, a LinearLayout root, to three TextPickerView fields named
 * for year, month and day, a title TextView, left and right Buttons, and a plain View named
 * centerView. dialogLl is not a looked-up child but is assigned from the root itself, so dialogLl
 * and getRoot return the same object. bind builds an instance only after all seven lookups
 * succeed.
 */
package com.bradelor.moduleperson.databinding;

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

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.TextPickerView;

public final class PersonDialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View centerView;

  @NonNull
  public final TextPickerView dayNpv;

  @NonNull
  public final LinearLayout dialogLl;

  @NonNull
  public final Button leftBtn;

  @NonNull
  public final TextPickerView monthNpv;

  @NonNull
  public final Button rightBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextPickerView yearNpv;

  private PersonDialogDatePickerBinding(@NonNull LinearLayout rootView, @NonNull View centerView,
      @NonNull TextPickerView dayNpv, @NonNull LinearLayout dialogLl, @NonNull Button leftBtn,
      @NonNull TextPickerView monthNpv, @NonNull Button rightBtn, @NonNull TextView titleTv,
      @NonNull TextPickerView yearNpv) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.dayNpv = dayNpv;
    this.dialogLl = dialogLl;
    this.leftBtn = leftBtn;
    this.monthNpv = monthNpv;
    this.rightBtn = rightBtn;
    this.titleTv = titleTv;
    this.yearNpv = yearNpv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogDatePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      id = R.id.center_view;
      // Lookups run alphabetically, with dialogLl assigned at its place in that order; only the
      // first missing id is reported.
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.day_npv;
      TextPickerView dayNpv = ViewBindings.findChildViewById(rootView, id);
      if (dayNpv == null) {
        break missingId;
      }

      // Taken straight from the root, because ViewBindings.findChildViewById searches only below
      // rootView and would not match the root's own id. The cast runs before left_btn is checked,
      // so a root that is not a LinearLayout throws ClassCastException even when later views are
      // missing.
      LinearLayout dialogLl = (LinearLayout) rootView;

      id = R.id.left_btn;
      Button leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.month_npv;
      TextPickerView monthNpv = ViewBindings.findChildViewById(rootView, id);
      if (monthNpv == null) {
        break missingId;
      }

      id = R.id.right_btn;
      Button rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.year_npv;
      TextPickerView yearNpv = ViewBindings.findChildViewById(rootView, id);
      if (yearNpv == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside dialogLl, so the constructor receives the same
      // LinearLayout twice.
      return new PersonDialogDatePickerBinding((LinearLayout) rootView, centerView, dayNpv,
          dialogLl, leftBtn, monthNpv, rightBtn, titleTv, yearNpv);
    }
    // Example: if month_npv is absent while center_view, day_npv and left_btn are found, id holds
    // R.id.month_npv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
