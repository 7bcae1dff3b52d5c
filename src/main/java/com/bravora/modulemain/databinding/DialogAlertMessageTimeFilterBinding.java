/*
 * Holds views for a time-filter dialog layout: a LinearLayout root, a nested date-and-week
 * sub-binding, a FrameLayout and three TextViews. inflate builds the tree and calls bind. bind
 * resolves the include first and wraps it in its own binding, then finds the remaining four views
 * by id. Any absent view ends bind with an exception naming it, so a returned binding has every
 * field set.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class DialogAlertMessageTimeFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included layout's views are reached through this sub-binding rather than as fields of this
   * class.
   */
  @NonNull
  public final IncludeDateWeekLayoutBinding commonDate;

  @NonNull
  public final FrameLayout timeFl;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTime;

  private DialogAlertMessageTimeFilterBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeDateWeekLayoutBinding commonDate, @NonNull FrameLayout timeFl,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.commonDate = commonDate;
    this.timeFl = timeFl;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertMessageTimeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the root to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertMessageTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_message_time_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertMessageTimeFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_date;
      // The include is found by its id like any other view, then passed to
      // IncludeDateWeekLayoutBinding.bind before time_fl is checked.
      View commonDate = ViewBindings.findChildViewById(rootView, id);
      if (commonDate == null) {
        break missingId;
      }
      IncludeDateWeekLayoutBinding binding_commonDate = IncludeDateWeekLayoutBinding.bind(commonDate);

      id = R.id.time_fl;
      FrameLayout timeFl = ViewBindings.findChildViewById(rootView, id);
      if (timeFl == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Example: with every view present except time_fl, that lookup returns null, the block exits
      // with id equal to R.id.time_fl, and no binding is built even though the date sub-binding
      // was already created.
      return new DialogAlertMessageTimeFilterBinding((LinearLayout) rootView, binding_commonDate,
          timeFl, tvCancel, tvConfirm, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
