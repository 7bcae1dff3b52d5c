/*
 * Binds a LinearLayout root with an EditText, a Button and two TextViews. bind searches the root's
 * children for each id in turn (edit_text, ok_button, send_verify_tv, verify_tip) and builds the
 * binding only when every search succeeds. The inflate methods always pass their freshly inflated
 * view to it.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout activity_verify_cancellation.
 */
public final class ActivityVerifyCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView sendVerifyTv;

  @NonNull
  public final TextView verifyTip;

  private ActivityVerifyCancellationBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull Button okButton, @NonNull TextView sendVerifyTv, @NonNull TextView verifyTip) {
    this.rootView = rootView;
    this.editText = editText;
    this.okButton = okButton;
    this.sendVerifyTv = sendVerifyTv;
    this.verifyTip = verifyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does it, so the root handed to bind is
    // the layout root.
    View root = inflater.inflate(R.layout.activity_verify_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCancellationBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and leaves id at the view that was missing.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.send_verify_tv;
      TextView sendVerifyTv = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyTv == null) {
        break missingId;
      }

      // If send_verify_tv and verify_tip were both missing, only send_verify_tv would be named,
      // since the search stops at the first gap.
      id = R.id.verify_tip;
      TextView verifyTip = ViewBindings.findChildViewById(rootView, id);
      if (verifyTip == null) {
        break missingId;
      }

      return new ActivityVerifyCancellationBinding((LinearLayout) rootView, editText, okButton, sendVerifyTv, verifyTip);
    }
    // The resource name, not the raw number, goes in the message so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
