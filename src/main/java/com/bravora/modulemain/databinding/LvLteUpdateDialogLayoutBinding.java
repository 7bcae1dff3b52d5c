/*
 * Binds the lv_lte_update_dialog_layout layout, a LinearLayout root that holds a progress bar and
 * a text view, to typed fields. inflate creates the layout and passes its root to bind. bind
 * requires both dialog_loading_black_pb and dialog_loading_tv and otherwise throws a
 * NullPointerException that names whichever was checked first and not found.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class LvLteUpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogLoadingBlackPb;

  @NonNull
  public final TextView dialogLoadingTv;

  private LvLteUpdateDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogLoadingBlackPb, @NonNull TextView dialogLoadingTv) {
    this.rootView = rootView;
    this.dialogLoadingBlackPb = dialogLoadingBlackPb;
    this.dialogLoadingTv = dialogLoadingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvLteUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvLteUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params and the attaching is done explicitly afterward, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.lv_lte_update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvLteUpdateDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a missing progress bar is reported before the
    // text view is searched at all.
    missingId: {
      id = R.id.dialog_loading_black_pb;
      ProgressBar dialogLoadingBlackPb = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingBlackPb == null) {
        break missingId;
      }

      id = R.id.dialog_loading_tv;
      TextView dialogLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingTv == null) {
        break missingId;
      }

      return new LvLteUpdateDialogLayoutBinding((LinearLayout) rootView, dialogLoadingBlackPb,
          dialogLoadingTv);
    }
    // The message carries the resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
