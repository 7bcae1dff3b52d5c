/*
 * Binds the person_activity_input_verify_code layout: a LinearLayout root with a Button, three
 * TextViews and an EditText. inflate builds the tree and bind resolves the five children in
 * alphabetical id order. It returns a complete binding only if every lookup succeeds, and throws
 * naming the first missing id otherwise.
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
 * View binding for the layout person_activity_input_verify_code.
 */
public final class PersonActivityInputVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The name btnComfirm mirrors the layout id btn_comfirm; renaming either alone breaks the
   * lookup.
   */
  @NonNull
  public final Button btnComfirm;

  @NonNull
  public final TextView reacquireTv;

  @NonNull
  public final TextView tipsTv;

  /**
   * The only editable field here; the three TextViews are bound as display views.
   */
  @NonNull
  public final EditText verifyCodeEdt;

  @NonNull
  public final TextView verifyCodeTv;

  /**
   * Private; only bind calls it, after confirming all five views exist.
   */
  private PersonActivityInputVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnComfirm, @NonNull TextView reacquireTv, @NonNull TextView tipsTv, @NonNull EditText verifyCodeEdt, @NonNull TextView verifyCodeTv) {
    this.rootView = rootView;
    this.btnComfirm = btnComfirm;
    this.reacquireTv = reacquireTv;
    this.tipsTv = tipsTv;
    this.verifyCodeEdt = verifyCodeEdt;
    this.verifyCodeTv = verifyCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; attaching happens only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.person_activity_input_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityInputVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // The checks run btn_comfirm, reacquire_tv, tips_tv, verify_code_edt, verify_code_tv. If
    // tips_tv is the only one missing, the message is "Missing required view with ID:
    // <package>:id/tips_tv".
    missingId: {
      id = R.id.btn_comfirm;
      Button btnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnComfirm == null) {
        break missingId;
      }

      id = R.id.reacquire_tv;
      TextView reacquireTv = ViewBindings.findChildViewById(rootView, id);
      if (reacquireTv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.verify_code_edt;
      // The result is cast to EditText on assignment; a non-EditText view with this id throws
      // ClassCastException.
      EditText verifyCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEdt == null) {
        break missingId;
      }

      id = R.id.verify_code_tv;
      TextView verifyCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTv == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; all five children are guaranteed non-null at this
      // point.
      return new PersonActivityInputVerifyCodeBinding((LinearLayout) rootView, btnComfirm, reacquireTv, tipsTv, verifyCodeEdt, verifyCodeTv);
    }
    // getResourceName converts the failed numeric id into a readable "package:id/name" string for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
