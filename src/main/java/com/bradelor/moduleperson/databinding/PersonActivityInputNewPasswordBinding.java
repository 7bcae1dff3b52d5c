/*
 * Binds the person_activity_input_new_password layout: a LinearLayout root with two EditTexts, two
 * ImageViews and two Buttons. Both inflate overloads finish in bind, which looks up the six
 * children in alphabetical id order rather than on-screen order. The binding is built only when
 * all six resolve; otherwise the first unresolved id is reported in a thrown exception. The fields
 * are final, so callers work with these view instances directly for as long as they keep the
 * binding.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_input_new_password.
 */
public final class PersonActivityInputNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Together with newPwdEt, one of the two EditText fields; each is a separate view, so the
   * binding itself does not compare their contents.
   */
  @NonNull
  public final EditText againPwdEt;

  /**
   * Bound as an ImageView; any change to the paired EditText's input type is left to the caller.
   */
  @NonNull
  public final ImageView againPwdShowOrHideIv;

  @NonNull
  public final Button cancelSetPwd;

  @NonNull
  public final Button confirmSetPwd;

  @NonNull
  public final EditText newPwdEt;

  @NonNull
  public final ImageView newPwdShowOrHideIv;

  /**
   * Argument order must match the call at the end of bind, because all six view parameters are
   * positional.
   */
  private PersonActivityInputNewPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText againPwdEt, @NonNull ImageView againPwdShowOrHideIv, @NonNull Button cancelSetPwd, @NonNull Button confirmSetPwd, @NonNull EditText newPwdEt, @NonNull ImageView newPwdShowOrHideIv) {
    this.rootView = rootView;
    this.againPwdEt = againPwdEt;
    this.againPwdShowOrHideIv = againPwdShowOrHideIv;
    this.cancelSetPwd = cancelSetPwd;
    this.confirmSetPwd = confirmSetPwd;
    this.newPwdEt = newPwdEt;
    this.newPwdShowOrHideIv = newPwdShowOrHideIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityInputNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so attaching and layout params are left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityInputNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.person_activity_input_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityInputNewPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The order is again_pwd_et, again_pwd_show_or_hide_iv, cancel_set_pwd, confirm_set_pwd,
    // new_pwd_et, new_pwd_show_or_hide_iv. If both new_pwd_et and cancel_set_pwd are absent, only
    // "<package>:id/cancel_set_pwd" is reported.
    missingId: {
      id = R.id.again_pwd_et;
      EditText againPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (againPwdEt == null) {
        break missingId;
      }

      id = R.id.again_pwd_show_or_hide_iv;
      ImageView againPwdShowOrHideIv = ViewBindings.findChildViewById(rootView, id);
      if (againPwdShowOrHideIv == null) {
        break missingId;
      }

      id = R.id.cancel_set_pwd;
      Button cancelSetPwd = ViewBindings.findChildViewById(rootView, id);
      if (cancelSetPwd == null) {
        break missingId;
      }

      id = R.id.confirm_set_pwd;
      Button confirmSetPwd = ViewBindings.findChildViewById(rootView, id);
      if (confirmSetPwd == null) {
        break missingId;
      }

      id = R.id.new_pwd_et;
      // Cast to EditText on assignment; an id that points at a plain TextView throws
      // ClassCastException rather than reaching the null check.
      EditText newPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEt == null) {
        break missingId;
      }

      id = R.id.new_pwd_show_or_hide_iv;
      ImageView newPwdShowOrHideIv = ViewBindings.findChildViewById(rootView, id);
      if (newPwdShowOrHideIv == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new PersonActivityInputNewPasswordBinding((LinearLayout) rootView, againPwdEt, againPwdShowOrHideIv, cancelSetPwd, confirmSetPwd, newPwdEt, newPwdShowOrHideIv);
    }
    // id still holds the failed lookup, and getResourceName renders it as "package:id/name" for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
