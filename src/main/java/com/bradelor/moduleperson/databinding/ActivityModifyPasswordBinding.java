/*
 * Binds the password change layout's root LinearLayout, three JALoginEditText fields, a Button and
 * a TextView. inflate inflates detached, optionally adds the view to the parent, then hands it to
 * bind. bind looks up each child in a fixed order and stops at the first missing one, so a binding
 * exists only when all five views were found.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.dalvafen.modulelogin.view.JALoginEditText;

/**
 * View binding for the layout activity_modify_password.
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgetPswTv;

  @NonNull
  public final JALoginEditText newPswEdt;

  @NonNull
  public final JALoginEditText newPswEnsureEdt;

  @NonNull
  public final Button okButton;

  @NonNull
  public final JALoginEditText oldPswEdt;

  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView forgetPswTv, @NonNull JALoginEditText newPswEdt, @NonNull JALoginEditText newPswEnsureEdt, @NonNull Button okButton, @NonNull JALoginEditText oldPswEdt) {
    this.rootView = rootView;
    this.forgetPswTv = forgetPswTv;
    this.newPswEdt = newPswEdt;
    this.newPswEnsureEdt = newPswEnsureEdt;
    this.okButton = okButton;
    this.oldPswEdt = oldPswEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so bind still gets
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    // If both ok_button and old_psw_edt are missing, ok_button is reported because it is looked up
    // first.
    missingId: {
      id = R.id.forget_psw_tv;
      TextView forgetPswTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPswTv == null) {
        break missingId;
      }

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

      id = R.id.old_psw_edt;
      JALoginEditText oldPswEdt = ViewBindings.findChildViewById(rootView, id);
      if (oldPswEdt == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, forgetPswTv, newPswEdt, newPswEnsureEdt, okButton, oldPswEdt);
    }
    // getResourceName gives the full package:id/name form of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
