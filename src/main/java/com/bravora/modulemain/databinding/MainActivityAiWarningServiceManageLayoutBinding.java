/*
 * Binds the views of the main_activity_ai_warning_service_manage_layout layout into one object of
 * typed, non-null references, so callers reach each view through a field instead of repeated id
 * lookups. Both inflate methods build the view tree from the layout resource and end in bind. bind
 * checks every required id, then calls the private constructor, and it can also be used alone on a
 * tree inflated elsewhere. A binding keeps only the references it captures when made, and the
 * views belong to whatever hierarchy owns the root.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainActivityAiWarningServiceManageLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the root to LinearLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView aiOrderIv;

  @NonNull
  public final LinearLayout aiOrderLl;

  @NonNull
  public final AppCompatTextView aiOrderTipTv;

  @NonNull
  public final AppCompatTextView aiOrderTv;

  @NonNull
  public final AppCompatImageView aiServiceCancelAutoRenewIv;

  @NonNull
  public final ConstraintLayout aiServiceCancelAutoRenewLl;

  @NonNull
  public final AppCompatTextView aiServiceCancelAutoRenewTv;

  @NonNull
  public final AppCompatTextView aiServiceDay;

  @NonNull
  public final ConstraintLayout aiServiceDayLayout;

  @NonNull
  public final AppCompatTextView aiServiceDesTv;

  @NonNull
  public final AppCompatTextView aiServiceEventCardTv;

  @NonNull
  public final AppCompatTextView aiServiceHasdayDay;

  @NonNull
  public final ConstraintLayout aiServiceInfoLayout;

  @NonNull
  public final AppCompatTextView aiServiceTotalDay;

  @NonNull
  public final AppCompatTextView aiServiceTotalHasDayTv;

  @NonNull
  public final AppCompatTextView aiTimeDetailTv;

  /**
   * Holds a nested binding rather than a raw view: bind wraps the view found under
   * common_network_error with CloudServiceNetworkErrorAndReloadBinding.bind, so the views inside
   * that subtree are reached through this field.
   */
  @NonNull
  public final CloudServiceNetworkErrorAndReloadBinding commonNetworkError;

  @NonNull
  public final ScrollView dataScroll;

  @NonNull
  public final AppCompatTextView expireTipTv;

  @NonNull
  public final AppCompatTextView renewBtn;

  /**
   * Typed as plain View, matching its lookup in bind, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View videoSpiltLine;

  /**
   * Private so instances come only from bind, which passes each reference only after checking that
   * it is non-null.
   */
  private MainActivityAiWarningServiceManageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView aiOrderIv, @NonNull LinearLayout aiOrderLl,
      @NonNull AppCompatTextView aiOrderTipTv, @NonNull AppCompatTextView aiOrderTv,
      @NonNull AppCompatImageView aiServiceCancelAutoRenewIv,
      @NonNull ConstraintLayout aiServiceCancelAutoRenewLl,
      @NonNull AppCompatTextView aiServiceCancelAutoRenewTv, @NonNull AppCompatTextView aiServiceDay,
      @NonNull ConstraintLayout aiServiceDayLayout, @NonNull AppCompatTextView aiServiceDesTv,
      @NonNull AppCompatTextView aiServiceEventCardTv,
      @NonNull AppCompatTextView aiServiceHasdayDay,
      @NonNull ConstraintLayout aiServiceInfoLayout,
      @NonNull AppCompatTextView aiServiceTotalDay,
      @NonNull AppCompatTextView aiServiceTotalHasDayTv,
      @NonNull AppCompatTextView aiTimeDetailTv,
      @NonNull CloudServiceNetworkErrorAndReloadBinding commonNetworkError,
      @NonNull ScrollView dataScroll, @NonNull AppCompatTextView expireTipTv,
      @NonNull AppCompatTextView renewBtn, @NonNull View videoSpiltLine) {
    this.rootView = rootView;
    this.aiOrderIv = aiOrderIv;
    this.aiOrderLl = aiOrderLl;
    this.aiOrderTipTv = aiOrderTipTv;
    this.aiOrderTv = aiOrderTv;
    this.aiServiceCancelAutoRenewIv = aiServiceCancelAutoRenewIv;
    this.aiServiceCancelAutoRenewLl = aiServiceCancelAutoRenewLl;
    this.aiServiceCancelAutoRenewTv = aiServiceCancelAutoRenewTv;
    this.aiServiceDay = aiServiceDay;
    this.aiServiceDayLayout = aiServiceDayLayout;
    this.aiServiceDesTv = aiServiceDesTv;
    this.aiServiceEventCardTv = aiServiceEventCardTv;
    this.aiServiceHasdayDay = aiServiceHasdayDay;
    this.aiServiceInfoLayout = aiServiceInfoLayout;
    this.aiServiceTotalDay = aiServiceTotalDay;
    this.aiServiceTotalHasDayTv = aiServiceTotalHasDayTv;
    this.aiTimeDetailTv = aiTimeDetailTv;
    this.commonNetworkError = commonNetworkError;
    this.dataScroll = dataScroll;
    this.expireTipTv = expireTipTv;
    this.renewBtn = renewBtn;
    this.videoSpiltLine = videoSpiltLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to bind; adding it to a window or container is the
    // caller's job unless inflate was asked to attach it.
    return rootView;
  }

  @NonNull
  public static MainActivityAiWarningServiceManageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityAiWarningServiceManageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent's type without adding the view, and makes it return the layout's own root rather than
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.main_activity_ai_warning_service_manage_layout, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityAiWarningServiceManageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching, so a break leaves id holding the first missing
    // view's id in this order, and control jumps past the return to the error code below.
    missingId: {
      id = R.id.ai_order_iv;
      // ViewBindings.findChildViewById searches the views under the root for the id and returns
      // null when none matches, which is what each null check relies on.
      AppCompatImageView aiOrderIv = ViewBindings.findChildViewById(rootView, id);
      if (aiOrderIv == null) {
        break missingId;
      }

      id = R.id.ai_order_ll;
      LinearLayout aiOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (aiOrderLl == null) {
        break missingId;
      }

      id = R.id.ai_order_tip_tv;
      AppCompatTextView aiOrderTipTv = ViewBindings.findChildViewById(rootView, id);
      if (aiOrderTipTv == null) {
        break missingId;
      }

      id = R.id.ai_order_tv;
      AppCompatTextView aiOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (aiOrderTv == null) {
        break missingId;
      }

      id = R.id.ai_service_cancel_auto_renew_iv;
      AppCompatImageView aiServiceCancelAutoRenewIv = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceCancelAutoRenewIv == null) {
        break missingId;
      }

      id = R.id.ai_service_cancel_auto_renew_ll;
      ConstraintLayout aiServiceCancelAutoRenewLl = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceCancelAutoRenewLl == null) {
        break missingId;
      }

      id = R.id.ai_service_cancel_auto_renew_tv;
      AppCompatTextView aiServiceCancelAutoRenewTv = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceCancelAutoRenewTv == null) {
        break missingId;
      }

      id = R.id.ai_service_day;
      AppCompatTextView aiServiceDay = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceDay == null) {
        break missingId;
      }

      id = R.id.ai_service_day_layout;
      ConstraintLayout aiServiceDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceDayLayout == null) {
        break missingId;
      }

      id = R.id.ai_service_des_tv;
      AppCompatTextView aiServiceDesTv = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceDesTv == null) {
        break missingId;
      }

      id = R.id.ai_service_event_card_tv;
      AppCompatTextView aiServiceEventCardTv = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceEventCardTv == null) {
        break missingId;
      }

      id = R.id.ai_service_hasday_day;
      AppCompatTextView aiServiceHasdayDay = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceHasdayDay == null) {
        break missingId;
      }

      id = R.id.ai_service_info_layout;
      ConstraintLayout aiServiceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceInfoLayout == null) {
        break missingId;
      }

      id = R.id.ai_service_total_day;
      AppCompatTextView aiServiceTotalDay = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceTotalDay == null) {
        break missingId;
      }

      id = R.id.ai_service_total_has_day_tv;
      AppCompatTextView aiServiceTotalHasDayTv = ViewBindings.findChildViewById(rootView, id);
      if (aiServiceTotalHasDayTv == null) {
        break missingId;
      }

      id = R.id.ai_time_detail_tv;
      AppCompatTextView aiTimeDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (aiTimeDetailTv == null) {
        break missingId;
      }

      id = R.id.common_network_error;
      // Looked up as a plain View because it is handed to another binding's bind instead of being
      // stored directly.
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; any exception it
      // throws leaves this call before the remaining lookups run.
      CloudServiceNetworkErrorAndReloadBinding binding_commonNetworkError = CloudServiceNetworkErrorAndReloadBinding.bind(commonNetworkError);

      id = R.id.data_scroll;
      ScrollView dataScroll = ViewBindings.findChildViewById(rootView, id);
      if (dataScroll == null) {
        break missingId;
      }

      id = R.id.expire_tip_tv;
      AppCompatTextView expireTipTv = ViewBindings.findChildViewById(rootView, id);
      if (expireTipTv == null) {
        break missingId;
      }

      id = R.id.renew_btn;
      AppCompatTextView renewBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewBtn == null) {
        break missingId;
      }

      id = R.id.video_spilt_line;
      View videoSpiltLine = ViewBindings.findChildViewById(rootView, id);
      if (videoSpiltLine == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no field of the result is null.
      return new MainActivityAiWarningServiceManageLayoutBinding((LinearLayout) rootView, aiOrderIv,
          aiOrderLl, aiOrderTipTv, aiOrderTv, aiServiceCancelAutoRenewIv,
          aiServiceCancelAutoRenewLl, aiServiceCancelAutoRenewTv, aiServiceDay,
          aiServiceDayLayout, aiServiceDesTv, aiServiceEventCardTv, aiServiceHasdayDay,
          aiServiceInfoLayout, aiServiceTotalDay, aiServiceTotalHasDayTv, aiTimeDetailTv,
          binding_commonNetworkError, dataScroll, expireTipTv, renewBtn, videoSpiltLine);
    }
    // getResourceName turns the saved id into its full resource name, for example
    // package:id/ai_order_ll when ai_order_iv was found but ai_order_ll was not. This local shares
    // the name missingId with the block label, which Java allows because labels and variables are
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames one of these ids therefore fails here, at bind time,
    // with the id's name in the message rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
