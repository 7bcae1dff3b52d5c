/*
 * Binds the main_popup_window_qrcode_share_state layout: a root LinearLayout with one ImageView,
 * iv_mask, and one TextView, tv_desc. inflate creates the tree and delegates to bind. bind returns
 * an instance only if both views are found, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainPopupWindowQrcodeShareStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvDesc;

  private MainPopupWindowQrcodeShareStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMask, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivMask = ivMask;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPopupWindowQrcodeShareStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopupWindowQrcodeShareStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, supplies layout params only; the actual attach happens below when
    // requested.
    View root = inflater.inflate(R.layout.main_popup_window_qrcode_share_state, parent, false);
    // Passing true here with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopupWindowQrcodeShareStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_mask is checked before tv_desc, so if both are missing the message names iv_mask.
      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new MainPopupWindowQrcodeShareStateBinding((LinearLayout) rootView, ivMask, tvDesc);
    }
    // The id left by the failing step is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
