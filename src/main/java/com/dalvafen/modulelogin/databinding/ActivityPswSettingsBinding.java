/*
 * Binds the activity_psw_settings layout to typed fields for the code field, both password fields,
 * the OK button, the titles and the result overlay. inflate inflates the layout and passes the
 * root to bind; bind looks up the nine required children in order and returns a binding only when
 * every one is present, else it throws a NullPointerException naming the first missing ID.
 */
package com.dalvafen.modulelogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.view.JALoginEditText;

/**
 * Binding for the activity_psw_settings layout: the code, the new password twice, and the result overlay.
 */
public final class ActivityPswSettingsBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final AppCompatTextView okButton;

  /**
   * This field and pswEnsureEdt are the same custom edit-text type, so both password fields are
   * handled alike.
   */
  @NonNull
  public final JALoginEditText pswEdt;

  @NonNull
  public final JALoginEditText pswEnsureEdt;

  /**
   * resultLayout and resultView make up the result overlay.
   */
  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final JALoginEditText verifyCodeEdt;

  /**
   * Callable only from bind, so each field is set from a view already checked for null.
   */
  private ActivityPswSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView commonTitleBackIv, @NonNull AppCompatTextView okButton, @NonNull JALoginEditText pswEdt, @NonNull JALoginEditText pswEnsureEdt, @NonNull LinearLayout resultLayout, @NonNull TextView resultView, @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull JALoginEditText verifyCodeEdt) {
    this.rootView = rootView;
    this.commonTitleBackIv = commonTitleBackIv;
    this.okButton = okButton;
    this.pswEdt = pswEdt;
    this.pswEnsureEdt = pswEnsureEdt;
    this.resultLayout = resultLayout;
    this.resultView = resultView;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.verifyCodeEdt = verifyCodeEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPswSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller adds getRoot to its hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPswSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here in every case; when attachToParent is true the root is added
    // afterwards, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_psw_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPswSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it still holds the ID that was not found.
    int id;
    // A labeled block acts as a single exit: any failed lookup breaks out to the error path
    // instead of returning.
    missingId: {
      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.ok_button;
      // The button is looked up as AppCompatTextView, so the view with this ID has to be one.
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.psw_edt;
      JALoginEditText pswEdt = ViewBindings.findChildViewById(rootView, id);
      if (pswEdt == null) {
        break missingId;
      }

      id = R.id.psw_ensure_edt;
      JALoginEditText pswEnsureEdt = ViewBindings.findChildViewById(rootView, id);
      if (pswEnsureEdt == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_view;
      TextView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.verify_code_edt;
      JALoginEditText verifyCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEdt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to hold.
      return new ActivityPswSettingsBinding((ConstraintLayout) rootView, commonTitleBackIv, okButton, pswEdt, pswEnsureEdt, resultLayout, resultView, subTitleTv, titleTv, verifyCodeEdt);
    }
    // Turns the numeric ID into its resource name for the message, e.g. the name of
    // verify_code_edt when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
