/*
 * Binds the main_dialog_select_channel_layout layout: a LinearLayout root, a confirm text, a
 * channel-title text, a divider-like View and a JARecyclerView. inflate builds the layout and
 * hands the root to bind. bind resolves the four children in a fixed order and throws on the first
 * one missing.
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

import com.bravora.modulemain.R;

public final class MainDialogSelectChannelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConfirmTv;

  /**
   * Declared with its fully qualified type, com.bravora.commonutils.weight.JARecyclerView. The
   * lookup in bind therefore casts to that class, and a plain RecyclerView under recycler_view
   * fails that cast.
   */
  @NonNull
  public final com.bravora.commonutils.weight.JARecyclerView recyclerView;

  @NonNull
  public final TextView selectChannelTv;

  /**
   * Typed as plain View, so select_line may be any view class without a cast failure.
   */
  @NonNull
  public final View selectLine;

  private MainDialogSelectChannelLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogConfirmTv, @NonNull com.bravora.commonutils.weight.JARecyclerView recyclerView, @NonNull TextView selectChannelTv, @NonNull View selectLine) {
    this.rootView = rootView;
    this.dialogConfirmTv = dialogConfirmTv;
    this.recyclerView = recyclerView;
    this.selectChannelTv = selectChannelTv;
    this.selectLine = selectLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.main_dialog_select_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogSelectChannelLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception can name the child that failed.
    int id;
    missingId: {
      id = R.id.dialog_confirm_tv;
      TextView dialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      com.bravora.commonutils.weight.JARecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_channel_tv;
      TextView selectChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (selectChannelTv == null) {
        break missingId;
      }

      id = R.id.select_line;
      View selectLine = ViewBindings.findChildViewById(rootView, id);
      if (selectLine == null) {
        break missingId;
      }

      // Built only when all four lookups succeeded; the root must also be a LinearLayout or this
      // cast throws.
      return new MainDialogSelectChannelLayoutBinding((LinearLayout) rootView, dialogConfirmTv, recyclerView, selectChannelTv, selectLine);
    }
    // Reached only through a break. The resource name for id, for example the one for
    // R.id.select_line when only that view is absent, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
