/*
 * Binds the fragment_account_login layout to typed fields for the account and password fields, the
 * last-login text, the protocol checkbox, its text and group, and the login button. inflate
 * inflates the layout and passes the root to bind; bind requires all seven children and returns
 * the binding only when every lookup succeeds, otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.dalvafen.modulelogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.view.JALoginEditText;

/**
 * Binding for the fragment_account_login layout: the account and password fields, the protocol row and the login button.
 */
public final class FragmentAccountLoginBinding implements ViewBinding {
  /**
   * The fragment's root view, a ConstraintLayout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JALoginEditText accountEdt;

  @NonNull
  public final TextView agreeProtocolTv;

  @NonNull
  public final TextView lastLoginTv;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final CheckBox protocolCb;

  /**
   * A ConstraintLayout Group, which lets the protocol checkbox and text be shown or hidden
   * together.
   */
  @NonNull
  public final Group protocolGroup;

  @NonNull
  public final JALoginEditText pswEdt;

  /**
   * Private; bind is the only caller, so no field is ever null.
   */
  private FragmentAccountLoginBinding(@NonNull ConstraintLayout rootView, @NonNull JALoginEditText accountEdt, @NonNull TextView agreeProtocolTv, @NonNull TextView lastLoginTv, @NonNull AppCompatTextView okButton, @NonNull CheckBox protocolCb, @NonNull Group protocolGroup, @NonNull JALoginEditText pswEdt) {
    this.rootView = rootView;
    this.accountEdt = accountEdt;
    this.agreeProtocolTv = agreeProtocolTv;
    this.lastLoginTv = lastLoginTv;
    this.okButton = okButton;
    this.protocolCb = protocolCb;
    this.protocolGroup = protocolGroup;
    this.pswEdt = pswEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is detached; a fragment returns its root from its
    // view-creation callback.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done afterwards by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLoginBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup for the error message if that lookup fails.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor call and reaching
    // the throw.
    missingId: {
      id = R.id.account_edt;
      JALoginEditText accountEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountEdt == null) {
        break missingId;
      }

      id = R.id.agree_protocol_tv;
      TextView agreeProtocolTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocolTv == null) {
        break missingId;
      }

      id = R.id.last_login_tv;
      TextView lastLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginTv == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.protocol_cb;
      CheckBox protocolCb = ViewBindings.findChildViewById(rootView, id);
      if (protocolCb == null) {
        break missingId;
      }

      id = R.id.protocol_group;
      // Looked up like any other child, so the layout has to declare a view with this ID.
      Group protocolGroup = ViewBindings.findChildViewById(rootView, id);
      if (protocolGroup == null) {
        break missingId;
      }

      id = R.id.psw_edt;
      JALoginEditText pswEdt = ViewBindings.findChildViewById(rootView, id);
      if (pswEdt == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout must have one at the top.
      return new FragmentAccountLoginBinding((ConstraintLayout) rootView, accountEdt, agreeProtocolTv, lastLoginTv, okButton, protocolCb, protocolGroup, pswEdt);
    }
    // Converts the failing ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
