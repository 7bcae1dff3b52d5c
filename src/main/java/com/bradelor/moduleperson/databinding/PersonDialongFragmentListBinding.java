/*
 * Binds the person_dialong_fragment_list tree: a header text, a header divider, a cancel text, a
 * confirm button and a JARecyclerView under a LinearLayout root. inflate creates the tree and
 * hands its root to bind. bind resolves each of the five children by id and returns a binding only
 * when all are present; any absent child aborts with a NullPointerException naming it.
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
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonDialongFragmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancelTv;

  @NonNull
  public final Button dialogConfirmBtn;

  @NonNull
  public final View dialogHeaderDivider;

  @NonNull
  public final TextView dialogHeaderTv;

  @NonNull
  public final JARecyclerView recyclerView;

  private PersonDialongFragmentListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancelTv, @NonNull Button dialogConfirmBtn,
      @NonNull View dialogHeaderDivider, @NonNull TextView dialogHeaderTv,
      @NonNull JARecyclerView recyclerView) {
    this.rootView = rootView;
    this.dialogCancelTv = dialogCancelTv;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogHeaderDivider = dialogHeaderDivider;
    this.dialogHeaderTv = dialogHeaderTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDialongFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialongFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the view handed to bind is the layout root and
    // not the parent. Here parent only provides layout params.
    View root = inflater.inflate(R.layout.person_dialong_fragment_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialongFragmentListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Lookup order decides which id is reported. If dialog_cancel_tv and recycler_view are both
    // absent, the message names dialog_cancel_tv.
    missingId: {
      id = R.id.dialog_cancel_tv;
      TextView dialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelTv == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_btn;
      Button dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialog_header_divider;
      View dialogHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderDivider == null) {
        break missingId;
      }

      id = R.id.dialog_header_tv;
      TextView dialogHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      JARecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a LinearLayout.
      return new PersonDialongFragmentListBinding((LinearLayout) rootView, dialogCancelTv,
          dialogConfirmBtn, dialogHeaderDivider, dialogHeaderTv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
