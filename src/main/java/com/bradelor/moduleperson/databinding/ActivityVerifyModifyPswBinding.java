/*
 * Binds a LinearLayout root with a plain EditText, two JALoginEditText fields, a Button and four
 * TextViews. The inflate overloads inflate detached, add the view to the parent only when
 * attachToParent is true, and call bind. bind checks the eight ids in the order the fields are
 * declared. It builds the binding only when every one is present, and otherwise throws naming the
 * first missing id.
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
import com.dalvafen.modulelogin.view.JALoginEditText;

/**
 * View binding for the layout activity_verify_modify_psw.
 */
public final class ActivityVerifyModifyPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final JALoginEditText newPswEdt;

  @NonNull
  public final JALoginEditText newPswEnsureEdt;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView passwordTipTv;

  @NonNull
  public final TextView sendVerifyTv;

  @NonNull
  public final TextView verifyAlertTv;

  @NonNull
  public final TextView verifyTip;

  private ActivityVerifyModifyPswBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull JALoginEditText newPswEdt, @NonNull JALoginEditText newPswEnsureEdt, @NonNull Button okButton, @NonNull TextView passwordTipTv, @NonNull TextView sendVerifyTv, @NonNull TextView verifyAlertTv, @NonNull TextView verifyTip) {
    this.rootView = rootView;
    this.editText = editText;
    this.newPswEdt = newPswEdt;
    this.newPswEnsureEdt = newPswEnsureEdt;
    this.okButton = okButton;
    this.passwordTipTv = passwordTipTv;
    this.sendVerifyTv = sendVerifyTv;
    this.verifyAlertTv = verifyAlertTv;
    this.verifyTip = verifyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyModifyPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyModifyPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so the result is always the layout root. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_verify_modify_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyModifyPswBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id at the view that was missing.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The two new-password fields are JALoginEditText. A view with this id of another type
      // throws ClassCastException at this assignment instead of breaking out.
      id = R.id.new_psw_edt;
      JALoginEditText newPswEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPswEdt == null) {
        break missingId;
      }

      id = R.id.new_psw_ensure_edt;
      JALoginEditText newPswEnsureEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPswEnsureEdt == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.password_tip_tv;
      TextView passwordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTipTv == null) {
        break missingId;
      }

      id = R.id.send_verify_tv;
      TextView sendVerifyTv = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyTv == null) {
        break missingId;
      }

      id = R.id.verify_alert_tv;
      TextView verifyAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyAlertTv == null) {
        break missingId;
      }

      // This is the last lookup. If, say, only verify_tip is missing, the seven earlier views are
      // found and then dropped as the exception is thrown.
      id = R.id.verify_tip;
      TextView verifyTip = ViewBindings.findChildViewById(rootView, id);
      if (verifyTip == null) {
        break missingId;
      }

      // The root is cast unchecked to LinearLayout, and the eight views are passed in field order.
      return new ActivityVerifyModifyPswBinding((LinearLayout) rootView, editText, newPswEdt, newPswEnsureEdt, okButton, passwordTipTv, sendVerifyTv, verifyAlertTv, verifyTip);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
