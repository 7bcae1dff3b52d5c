/*
 * Binds the weekday selection dialog: a LinearLayout root with left and right TextViews, a
 * JARecyclerView, a plain View named selectLine and a TextView named selectWeekTv. Construction
 * runs through bind, which is reached either directly or from inflate after the layout is built.
 * bind resolves the five ids in order and throws on the first absent one. Because every field is
 * final and non-null, callers can use them right after binding without null checks.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainDialogSelectWeekdayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLeftTv;

  @NonNull
  public final TextView dialogRightTv;

  @NonNull
  public final JARecyclerView recyclerView;

  @NonNull
  public final View selectLine;

  @NonNull
  public final TextView selectWeekTv;

  private MainDialogSelectWeekdayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogLeftTv, @NonNull TextView dialogRightTv,
      @NonNull JARecyclerView recyclerView, @NonNull View selectLine,
      @NonNull TextView selectWeekTv) {
    this.rootView = rootView;
    this.dialogLeftTv = dialogLeftTv;
    this.dialogRightTv = dialogRightTv;
    this.recyclerView = recyclerView;
    this.selectLine = selectLine;
    this.selectWeekTv = selectWeekTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogSelectWeekdayLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogSelectWeekdayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_dialog_select_weekday_layout, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent is allowed
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogSelectWeekdayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: if both recycler_view and select_week_tv
    // are absent, the exception names recycler_view because it is checked first.
    missingId: {
      id = R.id.dialog_left_tv;
      TextView dialogLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLeftTv == null) {
        break missingId;
      }

      id = R.id.dialog_right_tv;
      TextView dialogRightTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      JARecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_line;
      View selectLine = ViewBindings.findChildViewById(rootView, id);
      if (selectLine == null) {
        break missingId;
      }

      id = R.id.select_week_tv;
      TextView selectWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekTv == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast, and the id checks above do not test its
      // type.
      return new MainDialogSelectWeekdayLayoutBinding((LinearLayout) rootView, dialogLeftTv,
          dialogRightTv, recyclerView, selectLine, selectWeekTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
