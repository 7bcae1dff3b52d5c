/*
 * Holds typed references to the views of the device_dialog_shara_device_tips layout: six TextViews
 * and two ImageViews under a ConstraintLayout root. The inflate overloads build the tree and pass
 * it to bind. bind looks up all eight children in a fixed order and fails with a
 * NullPointerException naming the first one it cannot find. Callers that already hold an inflated
 * tree can call bind directly. Every field is final and set once in the private constructor, so
 * one instance always refers to a single view tree.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceDialogSharaDeviceTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogShareTipsCancel;

  @NonNull
  public final TextView dialogShareTipsDec1;

  @NonNull
  public final TextView dialogShareTipsDec2;

  @NonNull
  public final TextView dialogShareTipsIcon1;

  @NonNull
  public final TextView dialogShareTipsIcon2;

  @NonNull
  public final ImageView dialogShareTipsImage1;

  @NonNull
  public final ImageView dialogShareTipsImage2;

  @NonNull
  public final TextView dialogShareTipsTitle;

  private DeviceDialogSharaDeviceTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogShareTipsCancel, @NonNull TextView dialogShareTipsDec1,
      @NonNull TextView dialogShareTipsDec2, @NonNull TextView dialogShareTipsIcon1,
      @NonNull TextView dialogShareTipsIcon2, @NonNull ImageView dialogShareTipsImage1,
      @NonNull ImageView dialogShareTipsImage2, @NonNull TextView dialogShareTipsTitle) {
    this.rootView = rootView;
    this.dialogShareTipsCancel = dialogShareTipsCancel;
    this.dialogShareTipsDec1 = dialogShareTipsDec1;
    this.dialogShareTipsDec2 = dialogShareTipsDec2;
    this.dialogShareTipsIcon1 = dialogShareTipsIcon1;
    this.dialogShareTipsIcon2 = dialogShareTipsIcon2;
    this.dialogShareTipsImage1 = dialogShareTipsImage1;
    this.dialogShareTipsImage2 = dialogShareTipsImage2;
    this.dialogShareTipsTitle = dialogShareTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogSharaDeviceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogSharaDeviceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still gives the root the
    // parent's layout params, while leaving attaching to this method. attachToParent true with a
    // null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.device_dialog_shara_device_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogSharaDeviceTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the missing
    // view. Lookups run in the order written, so if several views are missing, only the earliest
    // one in that order, starting with dialog_share_tips_cancel, is reported.
    missingId: {
      id = R.id.dialog_share_tips_cancel;
      TextView dialogShareTipsCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsCancel == null) {
        break missingId;
      }

      id = R.id.dialog_share_tips_dec_1;
      TextView dialogShareTipsDec1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsDec1 == null) {
        break missingId;
      }

      id = R.id.dialog_share_tips_dec_2;
      TextView dialogShareTipsDec2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsDec2 == null) {
        break missingId;
      }

      id = R.id.dialog_share_tips_icon_1;
      TextView dialogShareTipsIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsIcon1 == null) {
        break missingId;
      }

      id = R.id.dialog_share_tips_icon_2;
      TextView dialogShareTipsIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsIcon2 == null) {
        break missingId;
      }

      id = R.id.dialog_share_tips_image_1;
      ImageView dialogShareTipsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsImage1 == null) {
        break missingId;
      }

      id = R.id.dialog_share_tips_image_2;
      ImageView dialogShareTipsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsImage2 == null) {
        break missingId;
      }

      id = R.id.dialog_share_tips_title;
      TextView dialogShareTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareTipsTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the root passed to bind
      // to be a ConstraintLayout; any other root type throws ClassCastException here even though
      // every child was found.
      return new DeviceDialogSharaDeviceTipsBinding((ConstraintLayout) rootView,
          dialogShareTipsCancel, dialogShareTipsDec1, dialogShareTipsDec2, dialogShareTipsIcon1,
          dialogShareTipsIcon2, dialogShareTipsImage1, dialogShareTipsImage2, dialogShareTipsTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // title yields a message ending in id/dialog_share_tips_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
