/*
 * Gives typed access to the views of common_date_dialog_alert_layout: a title text, a bottom bar
 * holding cancel and confirm buttons, and a JARecyclerView. Callers build an instance with
 * inflate, which creates the view tree and passes it to bind, or they call bind on a tree that is
 * already inflated. bind looks up every child by id and throws as soon as one is absent, so a
 * returned binding always holds all five views. The fields are final, so a binding stays tied to
 * the tree it was made from.
 */
package com.bravora.commonutils.databinding;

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

import com.bravora.commonutils.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class CommonDateDialogAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogBottomBtnLl;

  @NonNull
  public final Button dialogCancelBtn;

  @NonNull
  public final Button dialogConfirmBtn;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final JARecyclerView personAlarmDateSelectedRv;

  private CommonDateDialogAlertLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogBottomBtnLl, @NonNull Button dialogCancelBtn,
      @NonNull Button dialogConfirmBtn, @NonNull TextView dialogTitleTv,
      @NonNull JARecyclerView personAlarmDateSelectedRv) {
    this.rootView = rootView;
    this.dialogBottomBtnLl = dialogBottomBtnLl;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.personAlarmDateSelectedRv = personAlarmDateSelectedRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDateDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDateDialogAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view by hand. This way
    // inflate returns the layout's own root rather than the parent, and bind needs that root. When
    // attachToParent is true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.common_date_dialog_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDateDialogAlertLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup. A break therefore leaves id naming the first
    // missing view, and the code after the block turns it into the error message.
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

      id = R.id.person_alarm_date_selected_rv;
      JARecyclerView personAlarmDateSelectedRv = ViewBindings.findChildViewById(rootView, id);
      if (personAlarmDateSelectedRv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a tree with a
      // different root type throws ClassCastException here.
      return new CommonDateDialogAlertLayoutBinding((LinearLayout) rootView, dialogBottomBtnLl,
          dialogCancelBtn, dialogConfirmBtn, dialogTitleTv, personAlarmDateSelectedRv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
