/*
 * Binds the person_dialog_time_picker tree: a title, start and end TextPickerView pickers, hour
 * and minute labels, a center view and left and right buttons under a LinearLayout root. bind
 * looks up eight children by id in order and throws on the first one that is missing. dialogLl is
 * not looked up; it is the root itself, so dialogLl and getRoot() are the same object.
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

public final class PersonDialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View centerView;

  @NonNull
  public final LinearLayout dialogLl;

  @NonNull
  public final TextPickerView endTimeNpv;

  @NonNull
  public final TextView hourTv;

  @NonNull
  public final Button leftBtn;

  @NonNull
  public final TextView minTv;

  @NonNull
  public final Button rightBtn;

  @NonNull
  public final TextPickerView startTimeNpv;

  @NonNull
  public final TextView titleTv;

  private PersonDialogTimePickerBinding(@NonNull LinearLayout rootView, @NonNull View centerView,
      @NonNull LinearLayout dialogLl, @NonNull TextPickerView endTimeNpv, @NonNull TextView hourTv,
      @NonNull Button leftBtn, @NonNull TextView minTv, @NonNull Button rightBtn,
      @NonNull TextPickerView startTimeNpv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.dialogLl = dialogLl;
    this.endTimeNpv = endTimeNpv;
    this.hourTv = hourTv;
    this.leftBtn = leftBtn;
    this.minTv = minTv;
    this.rightBtn = rightBtn;
    this.startTimeNpv = startTimeNpv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind needs. If attachToParent
    // is true while parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.person_dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogTimePickerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Checks center_view, end_time_npv, hour_tv, left_btn, min_tv, right_btn, start_time_npv and
    // title_tv in that order. If hour_tv and title_tv are both missing, the error names hour_tv.
    missingId: {
      id = R.id.center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      // This view is not found by id; the root itself serves as dialogLl. If the root is not a
      // LinearLayout, this cast throws a ClassCastException instead of the missing-view error.
      LinearLayout dialogLl = (LinearLayout) rootView;

      id = R.id.end_time_npv;
      TextPickerView endTimeNpv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeNpv == null) {
        break missingId;
      }

      id = R.id.hour_tv;
      TextView hourTv = ViewBindings.findChildViewById(rootView, id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.left_btn;
      Button leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.min_tv;
      TextView minTv = ViewBindings.findChildViewById(rootView, id);
      if (minTv == null) {
        break missingId;
      }

      id = R.id.right_btn;
      Button rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.start_time_npv;
      TextPickerView startTimeNpv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeNpv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as dialogLl.
      return new PersonDialogTimePickerBinding((LinearLayout) rootView, centerView, dialogLl,
          endTimeNpv, hourTv, leftBtn, minTv, rightBtn, startTimeNpv, titleTv);
    }
    // Only reached by a break; the int id is turned into its full package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
