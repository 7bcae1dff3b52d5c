/*
 * Binds the include_alert_message_cloud_buy_tip layout to ten public view fields. Both inflate
 * methods end in bind, which finds each required child by id in a fixed order and calls the
 * private constructor only once all are present. Nine fields come from lookups, while
 * displayFloatCloudBuyTipsLl is the root itself, so it and rootView hold the same LinearLayout
 * that getRoot returns. The first missing child ends bind with a NullPointerException carrying
 * that child's resource name.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class IncludeAlertMessageCloudBuyTipBinding implements ViewBinding {
  /**
   * The same object is also stored in displayFloatCloudBuyTipsLl, so changes made through either
   * field act on one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout displayFloatCloudBuyTipsContentLl;

  /**
   * Not found by lookup: bind sets it from the cast root, so it is never a separate child view.
   */
  @NonNull
  public final LinearLayout displayFloatCloudBuyTipsLl;

  @NonNull
  public final TextView displayFloatCloudBuyTipsTv;

  @NonNull
  public final AppCompatImageView displayFloatCompleteVideoIv;

  @NonNull
  public final ConstraintLayout displayFloatCompleteVideoLayout;

  @NonNull
  public final AppCompatTextView displayFloatCompleteVideoTv;

  @NonNull
  public final AppCompatTextView displayFloatGotoBuyTv;

  @NonNull
  public final AppCompatImageView displayFloatReplayIv;

  @NonNull
  public final ConstraintLayout displayFloatReplayLayout;

  @NonNull
  public final AppCompatTextView displayFloatReplayTv;

  /**
   * Private so instances come only from bind; rootView and displayFloatCloudBuyTipsLl receive the
   * same object, and argument order matters because neighbouring parameters share types.
   */
  private IncludeAlertMessageCloudBuyTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout displayFloatCloudBuyTipsContentLl,
      @NonNull LinearLayout displayFloatCloudBuyTipsLl, @NonNull TextView displayFloatCloudBuyTipsTv,
      @NonNull AppCompatImageView displayFloatCompleteVideoIv,
      @NonNull ConstraintLayout displayFloatCompleteVideoLayout,
      @NonNull AppCompatTextView displayFloatCompleteVideoTv,
      @NonNull AppCompatTextView displayFloatGotoBuyTv,
      @NonNull AppCompatImageView displayFloatReplayIv,
      @NonNull ConstraintLayout displayFloatReplayLayout,
      @NonNull AppCompatTextView displayFloatReplayTv) {
    this.rootView = rootView;
    this.displayFloatCloudBuyTipsContentLl = displayFloatCloudBuyTipsContentLl;
    this.displayFloatCloudBuyTipsLl = displayFloatCloudBuyTipsLl;
    this.displayFloatCloudBuyTipsTv = displayFloatCloudBuyTipsTv;
    this.displayFloatCompleteVideoIv = displayFloatCompleteVideoIv;
    this.displayFloatCompleteVideoLayout = displayFloatCompleteVideoLayout;
    this.displayFloatCompleteVideoTv = displayFloatCompleteVideoTv;
    this.displayFloatGotoBuyTv = displayFloatGotoBuyTv;
    this.displayFloatReplayIv = displayFloatReplayIv;
    this.displayFloatReplayLayout = displayFloatReplayLayout;
    this.displayFloatReplayTv = displayFloatReplayTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAlertMessageCloudBuyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAlertMessageCloudBuyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's LinearLayout root,
    // which bind casts twice; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_alert_message_cloud_buy_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. If the first child is present, a root of another type fails
   * at the displayFloatCloudBuyTipsLl cast with ClassCastException before any later lookup runs;
   * if that child is absent, the missing-view exception comes first.
   */
  @NonNull
  public static IncludeAlertMessageCloudBuyTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.display_float_cloud_buy_tips_content_ll;
      LinearLayout displayFloatCloudBuyTipsContentLl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatCloudBuyTipsContentLl == null) {
        break missingId;
      }

      // No lookup and no null check happen here, so id keeps
      // R.id.display_float_cloud_buy_tips_content_ll until the next assignment, and this step can
      // never be the reported missing view.
      LinearLayout displayFloatCloudBuyTipsLl = (LinearLayout) rootView;

      id = R.id.display_float_cloud_buy_tips_tv;
      TextView displayFloatCloudBuyTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatCloudBuyTipsTv == null) {
        break missingId;
      }

      id = R.id.display_float_complete_video_iv;
      AppCompatImageView displayFloatCompleteVideoIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatCompleteVideoIv == null) {
        break missingId;
      }

      id = R.id.display_float_complete_video_layout;
      ConstraintLayout displayFloatCompleteVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatCompleteVideoLayout == null) {
        break missingId;
      }

      id = R.id.display_float_complete_video_tv;
      AppCompatTextView displayFloatCompleteVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatCompleteVideoTv == null) {
        break missingId;
      }

      id = R.id.display_float_goto_buy_tv;
      AppCompatTextView displayFloatGotoBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatGotoBuyTv == null) {
        break missingId;
      }

      id = R.id.display_float_replay_iv;
      AppCompatImageView displayFloatReplayIv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatReplayIv == null) {
        break missingId;
      }

      id = R.id.display_float_replay_layout;
      ConstraintLayout displayFloatReplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatReplayLayout == null) {
        break missingId;
      }

      // Example: if only display_float_replay_tv is absent, the eight earlier checks pass, this
      // check breaks with id set to R.id.display_float_replay_tv, and the message ends with
      // id/display_float_replay_tv.
      id = R.id.display_float_replay_tv;
      AppCompatTextView displayFloatReplayTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatReplayTv == null) {
        break missingId;
      }

      return new IncludeAlertMessageCloudBuyTipBinding((LinearLayout) rootView,
          displayFloatCloudBuyTipsContentLl, displayFloatCloudBuyTipsLl, displayFloatCloudBuyTipsTv,
          displayFloatCompleteVideoIv, displayFloatCompleteVideoLayout, displayFloatCompleteVideoTv,
          displayFloatGotoBuyTv, displayFloatReplayIv, displayFloatReplayLayout,
          displayFloatReplayTv);
    }
    // getResourceName expands the failing numeric id to its package:type/entry name, so the
    // message shows the id's name as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
