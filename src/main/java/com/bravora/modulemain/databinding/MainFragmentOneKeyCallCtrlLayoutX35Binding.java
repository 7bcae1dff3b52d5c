/*
 * Binds the twelve views of the main_fragment_one_key_call_ctrl_layout_x35 layout to typed final
 * fields. inflate builds the layout and forwards its root to bind, which can also take a root the
 * caller already has. bind looks up each id in a fixed order, throws on the first missing one, and
 * otherwise casts the root to LinearLayout and calls the private constructor. Apart from these
 * references, the object holds no state, and getRoot returns the root.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

/**
 * The private constructor leaves bind as the only source of instances, so every field of a
 * returned object is non-null.
 */
public final class MainFragmentOneKeyCallCtrlLayoutX35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView answerIv;

  @NonNull
  public final LinearLayout answerLl;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final ImageView callingIv;

  @NonNull
  public final TextView callingTv;

  @NonNull
  public final TextView goPreviewTv;

  /**
   * Uses the same hangup_iv id constant as the landscape live-control binding, but it is found
   * only within this layout's root.
   */
  @NonNull
  public final ImageView hangupIv;

  @NonNull
  public final LinearLayout hangupLl;

  @NonNull
  public final TextView hangupTv;

  @NonNull
  public final FrameLayout talkHandUpFl;

  @NonNull
  public final ImageView talkIngIv;

  @NonNull
  public final ImageView talkWaveIv;

  /**
   * Just stores the views; the null checks are all done in bind before this runs.
   */
  private MainFragmentOneKeyCallCtrlLayoutX35Binding(@NonNull LinearLayout rootView, @NonNull ImageView answerIv, @NonNull LinearLayout answerLl, @NonNull TextView answerTv, @NonNull ImageView callingIv, @NonNull TextView callingTv, @NonNull TextView goPreviewTv, @NonNull ImageView hangupIv, @NonNull LinearLayout hangupLl, @NonNull TextView hangupTv, @NonNull FrameLayout talkHandUpFl, @NonNull ImageView talkIngIv, @NonNull ImageView talkWaveIv) {
    this.rootView = rootView;
    this.answerIv = answerIv;
    this.answerLl = answerLl;
    this.answerTv = answerTv;
    this.callingIv = callingIv;
    this.callingTv = callingTv;
    this.goPreviewTv = goPreviewTv;
    this.hangupIv = hangupIv;
    this.hangupLl = hangupLl;
    this.hangupTv = hangupTv;
    this.talkHandUpFl = talkHandUpFl;
    this.talkIngIv = talkIngIv;
    this.talkWaveIv = talkWaveIv;
  }

  /**
   * Returns the root as a LinearLayout, the type bind casts it to, so no cast is needed by
   * callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root starts detached and without container layout params.
   */
  @NonNull
  public static MainFragmentOneKeyCallCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static MainFragmentOneKeyCallCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout params, so bind always gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.main_fragment_one_key_call_ctrl_layout_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentOneKeyCallCtrlLayoutX35Binding bind(@NonNull View rootView) {
    // Holds the id most recently searched for, so after a failed lookup it identifies exactly
    // which view was missing.
    int id;
    // Any null lookup breaks to the throw after this block, and a full pass returns from inside
    // it. For example, if answer_iv and answer_ll are found but answer_tv is not, the break
    // happens with id equal to R.id.answer_tv, that name appears in the message, and the nine
    // later ids are never searched.
    missingId: {
      id = R.id.answer_iv;
      ImageView answerIv = ViewBindings.findChildViewById(rootView, id);
      if (answerIv == null) {
        break missingId;
      }

      id = R.id.answer_ll;
      LinearLayout answerLl = ViewBindings.findChildViewById(rootView, id);
      if (answerLl == null) {
        break missingId;
      }

      id = R.id.answer_tv;
      TextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.calling_iv;
      ImageView callingIv = ViewBindings.findChildViewById(rootView, id);
      if (callingIv == null) {
        break missingId;
      }

      id = R.id.calling_tv;
      TextView callingTv = ViewBindings.findChildViewById(rootView, id);
      if (callingTv == null) {
        break missingId;
      }

      id = R.id.go_preview_tv;
      TextView goPreviewTv = ViewBindings.findChildViewById(rootView, id);
      if (goPreviewTv == null) {
        break missingId;
      }

      id = R.id.hangup_iv;
      ImageView hangupIv = ViewBindings.findChildViewById(rootView, id);
      if (hangupIv == null) {
        break missingId;
      }

      id = R.id.hangup_ll;
      LinearLayout hangupLl = ViewBindings.findChildViewById(rootView, id);
      if (hangupLl == null) {
        break missingId;
      }

      id = R.id.hangup_tv;
      TextView hangupTv = ViewBindings.findChildViewById(rootView, id);
      if (hangupTv == null) {
        break missingId;
      }

      id = R.id.talk_hand_up_fl;
      FrameLayout talkHandUpFl = ViewBindings.findChildViewById(rootView, id);
      if (talkHandUpFl == null) {
        break missingId;
      }

      id = R.id.talk_ing_iv;
      ImageView talkIngIv = ViewBindings.findChildViewById(rootView, id);
      if (talkIngIv == null) {
        break missingId;
      }

      id = R.id.talk_wave_iv;
      ImageView talkWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (talkWaveIv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast here throws
      // ClassCastException if the root is not a LinearLayout.
      return new MainFragmentOneKeyCallCtrlLayoutX35Binding((LinearLayout) rootView, answerIv, answerLl, answerTv, callingIv, callingTv, goPreviewTv, hangupIv, hangupLl, hangupTv, talkHandUpFl, talkIngIv, talkWaveIv);
    }
    // Turns the failing numeric id into its package:type/entry name for the message; if the id
    // cannot be resolved, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
