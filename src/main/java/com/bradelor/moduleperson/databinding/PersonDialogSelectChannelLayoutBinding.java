/*
 * Binds the person_dialog_select_channel_layout views to typed fields. inflate builds the tree and
 * passes its root to bind, which looks up the confirm text, the JARecyclerView, the channel text
 * and the divider by id. bind returns a binding only when all four are found and otherwise throws,
 * so every public field is non-null once the binding exists.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class PersonDialogSelectChannelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConfirmTv;

  @NonNull
  public final JARecyclerView recyclerView;

  @NonNull
  public final TextView selectChannelTv;

  @NonNull
  public final View selectLine;

  private PersonDialogSelectChannelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogConfirmTv, @NonNull JARecyclerView recyclerView,
      @NonNull TextView selectChannelTv, @NonNull View selectLine) {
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
  public static PersonDialogSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDialogSelectChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root for bind, while
    // parent only supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.person_dialog_select_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDialogSelectChannelLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so if both recycler_view and select_line are absent, the error
    // names recycler_view because it is checked first.
    missingId: {
      id = R.id.dialog_confirm_tv;
      TextView dialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      JARecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new PersonDialogSelectChannelLayoutBinding((LinearLayout) rootView, dialogConfirmTv,
          recyclerView, selectChannelTv, selectLine);
    }
    // Reached only by a break; getResourceName turns the int id into its full package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
