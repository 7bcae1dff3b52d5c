/*
 * Holds typed references to the thirteen child views of the bind-email tip dialog layout, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and then
 * call bind, and a caller with an already inflated view can call bind directly. bind looks up
 * every child by id and builds an instance only when all are found; otherwise it throws. Every
 * field is final and set once in the private constructor, so the object never changes after bind
 * returns.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class DialogBindEmailTipBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it is given to LinearLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivPasswordRecovery;

  @NonNull
  public final AppCompatImageView ivSafety;

  @NonNull
  public final AppCompatImageView ivService;

  @NonNull
  public final AppCompatTextView tvBind;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvPasswordRecovery;

  @NonNull
  public final AppCompatTextView tvSafety;

  @NonNull
  public final AppCompatTextView tvService;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private DialogBindEmailTipBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivMessage,
      @NonNull AppCompatImageView ivPasswordRecovery, @NonNull AppCompatImageView ivSafety,
      @NonNull AppCompatImageView ivService, @NonNull AppCompatTextView tvBind,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvPasswordRecovery,
      @NonNull AppCompatTextView tvSafety, @NonNull AppCompatTextView tvService,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivCancel = ivCancel;
    this.ivMessage = ivMessage;
    this.ivPasswordRecovery = ivPasswordRecovery;
    this.ivSafety = ivSafety;
    this.ivService = ivService;
    this.tvBind = tvBind;
    this.tvMessage = tvMessage;
    this.tvPasswordRecovery = tvPasswordRecovery;
    this.tvSafety = tvSafety;
    this.tvService = tvService;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root given to bind rather than a new view, so every call yields the same instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a container and is
   * attached nowhere.
   */
  @NonNull
  public static DialogBindEmailTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToParent false, so the parent only supplies layout params;
   * attaching is done afterwards with addView. A true flag therefore needs a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static DialogBindEmailTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bind_email_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindEmailTipBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and reaching the return means
    // all thirteen views exist. Example: if guideline through ivPasswordRecovery are found but
    // iv_safety is not, id is R.id.iv_safety at the break and the seven later lookups are skipped.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_message;
      AppCompatImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_password_recovery;
      AppCompatImageView ivPasswordRecovery = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordRecovery == null) {
        break missingId;
      }

      id = R.id.iv_safety;
      AppCompatImageView ivSafety = ViewBindings.findChildViewById(rootView, id);
      if (ivSafety == null) {
        break missingId;
      }

      id = R.id.iv_service;
      AppCompatImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      AppCompatTextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_password_recovery;
      AppCompatTextView tvPasswordRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordRecovery == null) {
        break missingId;
      }

      id = R.id.tv_safety;
      AppCompatTextView tvSafety = ViewBindings.findChildViewById(rootView, id);
      if (tvSafety == null) {
        break missingId;
      }

      id = R.id.tv_service;
      AppCompatTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; the found views go in the
      // constructor's parameter order.
      return new DialogBindEmailTipBinding((LinearLayout) rootView, guideline, ivCancel, ivMessage,
          ivPasswordRecovery, ivSafety, ivService, tvBind, tvMessage, tvPasswordRecovery, tvSafety,
          tvService, tvSubTitle, tvTitle);
    }
    // Turns the numeric id into its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
