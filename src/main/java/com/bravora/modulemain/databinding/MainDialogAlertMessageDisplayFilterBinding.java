/*
 * Binds main_dialog_alert_message_display_filter, a LinearLayout root holding the RecyclerView
 * rvFilterList and five TextViews: tvTitle, tvDes, tvCheckAll, tvCancel and tvConfirm. Both
 * inflate overloads pass the new tree to bind, which looks up the six children in order and builds
 * the binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * one absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogAlertMessageDisplayFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list is only bound here; nothing in this class sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvFilterList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private MainDialogAlertMessageDisplayFilterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFilterList, @NonNull TextView tvCancel, @NonNull TextView tvCheckAll, @NonNull TextView tvConfirm, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvFilterList = rvFilterList;
    this.tvCancel = tvCancel;
    this.tvCheckAll = tvCheckAll;
    this.tvConfirm = tvConfirm;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogAlertMessageDisplayFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent as false, which the three-argument overload requires whenever parent
    // is null, because it would otherwise call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogAlertMessageDisplayFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_dialog_alert_message_display_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogAlertMessageDisplayFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_filter_list is checked first, so a layout lacking it is reported even if every TextView
      // is present. For example, missing both rv_filter_list and tv_title yields a message naming
      // rv_filter_list.
      id = R.id.rv_filter_list;
      RecyclerView rvFilterList = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_check_all;
      TextView tvCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAll == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a LinearLayout. The fields are
      // handed over in the same order they were found.
      return new MainDialogAlertMessageDisplayFilterBinding((LinearLayout) rootView, rvFilterList, tvCancel, tvCheckAll, tvConfirm, tvDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
