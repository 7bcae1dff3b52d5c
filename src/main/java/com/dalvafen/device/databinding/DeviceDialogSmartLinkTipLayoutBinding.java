/*
 * Gives typed access to the three TextViews of the device_dialog_smart_link_tip_layout layout,
 * whose root is a CardView. Inflating goes through bind, which finds the cancel, confirm and
 * content text views and throws naming the first one that is absent. getRoot returns the CardView,
 * which is the view to place in a dialog or container.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceDialogSmartLinkTipLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dialogCancelTv;

  @NonNull
  public final TextView dialogConfirmTv;

  @NonNull
  public final TextView tipContentTv;

  private DeviceDialogSmartLinkTipLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView dialogCancelTv, @NonNull TextView dialogConfirmTv,
      @NonNull TextView tipContentTv) {
    this.rootView = rootView;
    this.dialogCancelTv = dialogCancelTv;
    this.dialogConfirmTv = dialogConfirmTv;
    this.tipContentTv = tipContentTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogSmartLinkTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogSmartLinkTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_dialog_smart_link_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogSmartLinkTipLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this block tells the
    // code below exactly which view was missing. Lookups go cancel, confirm, then content.
    missingId: {
      id = R.id.dialog_cancel_tv;
      TextView dialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelTv == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_tv;
      TextView dialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.tip_content_tv;
      TextView tipContentTv = ViewBindings.findChildViewById(rootView, id);
      if (tipContentTv == null) {
        break missingId;
      }

      // Only reached after all three views were found. The root must be a CardView or this cast
      // throws ClassCastException.
      return new DeviceDialogSmartLinkTipLayoutBinding((CardView) rootView, dialogCancelTv,
          dialogConfirmTv, tipContentTv);
    }
    // The thrown message carries the id's full resource name, for example one ending in
    // id/tip_content_tv, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
