/*
 * Gives typed access to the bind-mail layout: two EditTexts, four TextViews and a Button under a
 * LinearLayout root. Both inflate overloads end in bind, which walks the seven ids in a fixed
 * sequence and stops at the first missing one. Every field is final and set once by the private
 * constructor. A holder therefore exists only when all seven views were found.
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

public final class PersonActivityBindMailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountEdt;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final TextView verifyCodeTv;

  @NonNull
  public final EditText verifyEdt;

  @NonNull
  public final TextView verifyTv;

  private PersonActivityBindMailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountEdt, @NonNull TextView accountTv, @NonNull Button confirmBtn,
      @NonNull TextView promptTv, @NonNull TextView verifyCodeTv, @NonNull EditText verifyEdt,
      @NonNull TextView verifyTv) {
    this.rootView = rootView;
    this.accountEdt = accountEdt;
    this.accountTv = accountTv;
    this.confirmBtn = confirmBtn;
    this.promptTv = promptTv;
    this.verifyCodeTv = verifyCodeTv;
    this.verifyEdt = verifyEdt;
    this.verifyTv = verifyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityBindMailBinding inflate(@NonNull LayoutInflater inflater) {
    // For use when there is no parent to measure against. The result is detached and its root has
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityBindMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while attaching later lets the inflater build layout params for the root
    // from that parent.
    View root = inflater.inflate(R.layout.person_activity_bind_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityBindMailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.account_edt;
      EditText accountEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountEdt == null) {
        break missingId;
      }

      id = R.id.account_tv;
      TextView accountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      // The declared type only drives the cast of the lookup's result. A view of another class
      // under confirm_btn throws ClassCastException here rather than counting as missing.
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = R.id.verify_code_tv;
      TextView verifyCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTv == null) {
        break missingId;
      }

      id = R.id.verify_edt;
      EditText verifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (verifyEdt == null) {
        break missingId;
      }

      id = R.id.verify_tv;
      TextView verifyTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded. The cast requires the layout's root to be
      // a LinearLayout.
      return new PersonActivityBindMailBinding((LinearLayout) rootView, accountEdt, accountTv,
          confirmBtn, promptTv, verifyCodeTv, verifyEdt, verifyTv);
    }
    // id still holds the failed lookup. For a missing verify_edt it is R.id.verify_edt, and
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
