/*
 * Binds the main_dialog_device_share_invite layout: a LinearLayout root with an invite button, a
 * close icon, and title and description texts. inflate builds the view tree and passes it to bind.
 * bind finds all four children by id before it creates the instance.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainDialogDeviceShareInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvInviteDesc;

  @NonNull
  public final TextView tvInviteTitle;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private MainDialogDeviceShareInviteBinding(@NonNull LinearLayout rootView, @NonNull Button btnInvite, @NonNull ImageView ivClose, @NonNull TextView tvInviteDesc, @NonNull TextView tvInviteTitle) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.ivClose = ivClose;
    this.tvInviteDesc = tvInviteDesc;
    this.tvInviteTitle = tvInviteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogDeviceShareInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogDeviceShareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case; attaching happens below, so the value passed to bind is
    // the inflated root and not parent.
    View root = inflater.inflate(R.layout.main_dialog_device_share_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogDeviceShareInviteBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; when a lookup fails, it names the missing view in the
    // exception below.
    int id;
    missingId: {
      id = R.id.btn_invite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_invite_desc;
      TextView tvInviteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDesc == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new MainDialogDeviceShareInviteBinding((LinearLayout) rootView, btnInvite, ivClose, tvInviteDesc, tvInviteTitle);
    }
    // Lookups stop at the first missing view, in the order btn_invite, iv_close, tv_invite_desc,
    // tv_invite_title. Only that first missing name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
