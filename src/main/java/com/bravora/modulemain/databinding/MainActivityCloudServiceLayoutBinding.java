/*
 * Binds the views of the main_activity_cloud_service_layout resource to typed, non-null fields, so
 * callers reach each widget without their own lookups. A caller gets an instance in one of two
 * ways. It can inflate the layout through an inflate method, which hands the new root to bind, or
 * it can call bind on a root it already holds. bind looks up each child id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. Only when all are
 * found does it call the private constructor, which just stores them, so the object keeps the same
 * view references for its whole life.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;

public final class MainActivityCloudServiceLayoutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor from a view that bind has already
   * checked for null, which is what backs the NonNull markers.
   */
  @NonNull
  public final ImageView cloudChannelIv;

  @NonNull
  public final TextView cloudChannelTv;

  @NonNull
  public final ImageView cloudOrderIv;

  @NonNull
  public final LinearLayout cloudOrderLl;

  @NonNull
  public final TextView cloudOrderTipTv;

  @NonNull
  public final TextView cloudOrderTv;

  @NonNull
  public final ImageView cloudServiceCancelAutoRenewIv;

  @NonNull
  public final ConstraintLayout cloudServiceCancelAutoRenewLl;

  @NonNull
  public final TextView cloudServiceCancelAutoRenewTv;

  @NonNull
  public final TextView cloudServiceDay;

  @NonNull
  public final ConstraintLayout cloudServiceDayLayout;

  @NonNull
  public final TextView cloudServiceDesTv;

  @NonNull
  public final TextView cloudServiceDontHas;

  @NonNull
  public final TextView cloudServiceEventCardTv;

  @NonNull
  public final TextView cloudServiceHasdayDay;

  @NonNull
  public final ConstraintLayout cloudServiceInfoLayout;

  @NonNull
  public final LinearLayout cloudServiceLayoutVideo;

  @NonNull
  public final ImageView cloudServiceMoredesIv;

  @NonNull
  public final ConstraintLayout cloudServiceMoredesLl;

  @NonNull
  public final TextView cloudServiceMoredesTv;

  @NonNull
  public final ConstraintLayout cloudServicePastExpireLayout;

  /**
   * Declared as CardView, so the layout element carrying this id must be a CardView or a subclass,
   * or the typed lookup in bind fails.
   */
  @NonNull
  public final CardView cloudServicePastExpireRechargeAnimationLayout;

  @NonNull
  public final ImageView cloudServicePastExpireRechargeIv;

  @NonNull
  public final TextView cloudServicePastExpireRechargeTv;

  @NonNull
  public final TextView cloudServicePastExpireTipTv;

  @NonNull
  public final TextView cloudServiceTotalDay;

  @NonNull
  public final TextView cloudServiceTotalHasDayTv;

  @NonNull
  public final ImageView cloudServiceVideoDownloadIv;

  @NonNull
  public final ConstraintLayout cloudServiceVideoDownloadLl;

  @NonNull
  public final TextView cloudServiceVideoDownloadTv;

  /**
   * Typed as the project's SwitchButton, so the view with id cloud_switch_sbtn must be that class
   * or a subclass, or its assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchButton cloudSwitchSbtn;

  @NonNull
  public final TextView cloudSwitchTipsTv;

  @NonNull
  public final TextView cloudSwitchTv;

  @NonNull
  public final TextView cloudTimeDetailTv;

  /**
   * Holds a nested binding object rather than a raw view. bind finds the view with id
   * common_network_error, passes it to CloudServiceNetworkErrorAndReloadBinding.bind and keeps
   * only the result.
   */
  @NonNull
  public final CloudServiceNetworkErrorAndReloadBinding commonNetworkError;

  @NonNull
  public final ScrollView dataScroll;

  @NonNull
  public final TextView expireTipTv;

  /**
   * Typed as plain View, so any view class with this id in the layout satisfies the lookup; the
   * same holds for videoSpiltLine.
   */
  @NonNull
  public final View lineCancelAutoRenew;

  @NonNull
  public final Button renewBtn;

  @NonNull
  public final View videoSpiltLine;

  /**
   * Private, so bind is the only way to build an instance. It only copies its arguments into
   * fields and does no checks of its own, relying on bind to have rejected nulls first.
   */
  private MainActivityCloudServiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cloudChannelIv, @NonNull TextView cloudChannelTv,
      @NonNull ImageView cloudOrderIv, @NonNull LinearLayout cloudOrderLl,
      @NonNull TextView cloudOrderTipTv, @NonNull TextView cloudOrderTv,
      @NonNull ImageView cloudServiceCancelAutoRenewIv,
      @NonNull ConstraintLayout cloudServiceCancelAutoRenewLl,
      @NonNull TextView cloudServiceCancelAutoRenewTv, @NonNull TextView cloudServiceDay,
      @NonNull ConstraintLayout cloudServiceDayLayout, @NonNull TextView cloudServiceDesTv,
      @NonNull TextView cloudServiceDontHas, @NonNull TextView cloudServiceEventCardTv,
      @NonNull TextView cloudServiceHasdayDay, @NonNull ConstraintLayout cloudServiceInfoLayout,
      @NonNull LinearLayout cloudServiceLayoutVideo, @NonNull ImageView cloudServiceMoredesIv,
      @NonNull ConstraintLayout cloudServiceMoredesLl, @NonNull TextView cloudServiceMoredesTv,
      @NonNull ConstraintLayout cloudServicePastExpireLayout,
      @NonNull CardView cloudServicePastExpireRechargeAnimationLayout,
      @NonNull ImageView cloudServicePastExpireRechargeIv,
      @NonNull TextView cloudServicePastExpireRechargeTv,
      @NonNull TextView cloudServicePastExpireTipTv, @NonNull TextView cloudServiceTotalDay,
      @NonNull TextView cloudServiceTotalHasDayTv, @NonNull ImageView cloudServiceVideoDownloadIv,
      @NonNull ConstraintLayout cloudServiceVideoDownloadLl,
      @NonNull TextView cloudServiceVideoDownloadTv, @NonNull SwitchButton cloudSwitchSbtn,
      @NonNull TextView cloudSwitchTipsTv, @NonNull TextView cloudSwitchTv,
      @NonNull TextView cloudTimeDetailTv,
      @NonNull CloudServiceNetworkErrorAndReloadBinding commonNetworkError,
      @NonNull ScrollView dataScroll, @NonNull TextView expireTipTv,
      @NonNull View lineCancelAutoRenew, @NonNull Button renewBtn, @NonNull View videoSpiltLine) {
    this.rootView = rootView;
    this.cloudChannelIv = cloudChannelIv;
    this.cloudChannelTv = cloudChannelTv;
    this.cloudOrderIv = cloudOrderIv;
    this.cloudOrderLl = cloudOrderLl;
    this.cloudOrderTipTv = cloudOrderTipTv;
    this.cloudOrderTv = cloudOrderTv;
    this.cloudServiceCancelAutoRenewIv = cloudServiceCancelAutoRenewIv;
    this.cloudServiceCancelAutoRenewLl = cloudServiceCancelAutoRenewLl;
    this.cloudServiceCancelAutoRenewTv = cloudServiceCancelAutoRenewTv;
    this.cloudServiceDay = cloudServiceDay;
    this.cloudServiceDayLayout = cloudServiceDayLayout;
    this.cloudServiceDesTv = cloudServiceDesTv;
    this.cloudServiceDontHas = cloudServiceDontHas;
    this.cloudServiceEventCardTv = cloudServiceEventCardTv;
    this.cloudServiceHasdayDay = cloudServiceHasdayDay;
    this.cloudServiceInfoLayout = cloudServiceInfoLayout;
    this.cloudServiceLayoutVideo = cloudServiceLayoutVideo;
    this.cloudServiceMoredesIv = cloudServiceMoredesIv;
    this.cloudServiceMoredesLl = cloudServiceMoredesLl;
    this.cloudServiceMoredesTv = cloudServiceMoredesTv;
    this.cloudServicePastExpireLayout = cloudServicePastExpireLayout;
    this.cloudServicePastExpireRechargeAnimationLayout = cloudServicePastExpireRechargeAnimationLayout;
    this.cloudServicePastExpireRechargeIv = cloudServicePastExpireRechargeIv;
    this.cloudServicePastExpireRechargeTv = cloudServicePastExpireRechargeTv;
    this.cloudServicePastExpireTipTv = cloudServicePastExpireTipTv;
    this.cloudServiceTotalDay = cloudServiceTotalDay;
    this.cloudServiceTotalHasDayTv = cloudServiceTotalHasDayTv;
    this.cloudServiceVideoDownloadIv = cloudServiceVideoDownloadIv;
    this.cloudServiceVideoDownloadLl = cloudServiceVideoDownloadLl;
    this.cloudServiceVideoDownloadTv = cloudServiceVideoDownloadTv;
    this.cloudSwitchSbtn = cloudSwitchSbtn;
    this.cloudSwitchTipsTv = cloudSwitchTipsTv;
    this.cloudSwitchTv = cloudSwitchTv;
    this.cloudTimeDetailTv = cloudTimeDetailTv;
    this.commonNetworkError = commonNetworkError;
    this.dataScroll = dataScroll;
    this.expireTipTv = expireTipTv;
    this.lineCancelAutoRenew = lineCancelAutoRenew;
    this.renewBtn = renewBtn;
    this.videoSpiltLine = videoSpiltLine;
  }

  /**
   * Returns the view bind received, already narrowed to LinearLayout, meeting the ViewBinding
   * contract with a more specific return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static MainActivityCloudServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityCloudServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent's type, while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.main_activity_cloud_service_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout missing a required id fails the same way
    // as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds every required id; the root itself must also be a
   * LinearLayout because of the cast before the constructor call.
   */
  @NonNull
  public static MainActivityCloudServiceLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Labeled block used as the single failure exit: any break skips the constructor call and
    // falls through to the exception code after the block.
    missingId: {
      // Each id is assigned before its lookup, which keeps the error message pointing at the view
      // that was not found.
      id = R.id.cloud_channel_iv;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // that has the id but a different class throws ClassCastException here instead of breaking
      // out of the block.
      ImageView cloudChannelIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudChannelIv == null) {
        break missingId;
      }

      id = R.id.cloud_channel_tv;
      TextView cloudChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudChannelTv == null) {
        break missingId;
      }

      id = R.id.cloud_order_iv;
      ImageView cloudOrderIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderIv == null) {
        break missingId;
      }

      id = R.id.cloud_order_ll;
      LinearLayout cloudOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderLl == null) {
        break missingId;
      }

      id = R.id.cloud_order_tip_tv;
      TextView cloudOrderTipTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderTipTv == null) {
        break missingId;
      }

      id = R.id.cloud_order_tv;
      TextView cloudOrderTv = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order. If, say, both cloud_order_tv and renew_btn are absent, only
      // cloud_order_tv is reported, and the lookups after it never run.
      if (cloudOrderTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_cancel_auto_renew_iv;
      ImageView cloudServiceCancelAutoRenewIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceCancelAutoRenewIv == null) {
        break missingId;
      }

      id = R.id.cloud_service_cancel_auto_renew_ll;
      ConstraintLayout cloudServiceCancelAutoRenewLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceCancelAutoRenewLl == null) {
        break missingId;
      }

      id = R.id.cloud_service_cancel_auto_renew_tv;
      TextView cloudServiceCancelAutoRenewTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceCancelAutoRenewTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_day;
      TextView cloudServiceDay = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceDay == null) {
        break missingId;
      }

      id = R.id.cloud_service_day_layout;
      ConstraintLayout cloudServiceDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceDayLayout == null) {
        break missingId;
      }

      id = R.id.cloud_service_des_tv;
      TextView cloudServiceDesTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceDesTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_dont_has;
      TextView cloudServiceDontHas = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceDontHas == null) {
        break missingId;
      }

      id = R.id.cloud_service_event_card_tv;
      TextView cloudServiceEventCardTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceEventCardTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_hasday_day;
      TextView cloudServiceHasdayDay = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceHasdayDay == null) {
        break missingId;
      }

      id = R.id.cloud_service_info_layout;
      ConstraintLayout cloudServiceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceInfoLayout == null) {
        break missingId;
      }

      id = R.id.cloud_service_layout_video;
      LinearLayout cloudServiceLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceLayoutVideo == null) {
        break missingId;
      }

      id = R.id.cloud_service_moredes_iv;
      ImageView cloudServiceMoredesIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceMoredesIv == null) {
        break missingId;
      }

      id = R.id.cloud_service_moredes_ll;
      ConstraintLayout cloudServiceMoredesLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceMoredesLl == null) {
        break missingId;
      }

      id = R.id.cloud_service_moredes_tv;
      TextView cloudServiceMoredesTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceMoredesTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_past_expire_layout;
      ConstraintLayout cloudServicePastExpireLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudServicePastExpireLayout == null) {
        break missingId;
      }

      id = R.id.cloud_service_past_expire_recharge_animation_layout;
      CardView cloudServicePastExpireRechargeAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudServicePastExpireRechargeAnimationLayout == null) {
        break missingId;
      }

      id = R.id.cloud_service_past_expire_recharge_iv;
      ImageView cloudServicePastExpireRechargeIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServicePastExpireRechargeIv == null) {
        break missingId;
      }

      id = R.id.cloud_service_past_expire_recharge_tv;
      TextView cloudServicePastExpireRechargeTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServicePastExpireRechargeTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_past_expire_tip_tv;
      TextView cloudServicePastExpireTipTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServicePastExpireTipTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_total_day;
      TextView cloudServiceTotalDay = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceTotalDay == null) {
        break missingId;
      }

      id = R.id.cloud_service_total_has_day_tv;
      TextView cloudServiceTotalHasDayTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceTotalHasDayTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_video_download_iv;
      ImageView cloudServiceVideoDownloadIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceVideoDownloadIv == null) {
        break missingId;
      }

      id = R.id.cloud_service_video_download_ll;
      ConstraintLayout cloudServiceVideoDownloadLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceVideoDownloadLl == null) {
        break missingId;
      }

      id = R.id.cloud_service_video_download_tv;
      TextView cloudServiceVideoDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceVideoDownloadTv == null) {
        break missingId;
      }

      id = R.id.cloud_switch_sbtn;
      // A lookup that finds the id on a non-SwitchButton view fails at this assignment, before the
      // null check is reached.
      SwitchButton cloudSwitchSbtn = ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitchSbtn == null) {
        break missingId;
      }

      id = R.id.cloud_switch_tips_tv;
      TextView cloudSwitchTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitchTipsTv == null) {
        break missingId;
      }

      id = R.id.cloud_switch_tv;
      TextView cloudSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitchTv == null) {
        break missingId;
      }

      id = R.id.cloud_time_detail_tv;
      TextView cloudTimeDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudTimeDetailTv == null) {
        break missingId;
      }

      id = R.id.common_network_error;
      // Fetched as a plain View because only its presence matters at this step; its typed children
      // are handled by the nested binding.
      View commonNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (commonNetworkError == null) {
        break missingId;
      }
      // The nested bind runs before data_scroll and the later lookups, so anything it throws for
      // its own content surfaces ahead of a later missing id. The constructor receives this
      // wrapped binding, not the raw view.
      CloudServiceNetworkErrorAndReloadBinding binding_commonNetworkError = CloudServiceNetworkErrorAndReloadBinding.bind(commonNetworkError);

      id = R.id.data_scroll;
      ScrollView dataScroll = ViewBindings.findChildViewById(rootView, id);
      if (dataScroll == null) {
        break missingId;
      }

      id = R.id.expire_tip_tv;
      TextView expireTipTv = ViewBindings.findChildViewById(rootView, id);
      if (expireTipTv == null) {
        break missingId;
      }

      id = R.id.line_cancel_auto_renew;
      // Like videoSpiltLine below, this is read as View, so the check only tests that the id
      // exists, not its class.
      View lineCancelAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (lineCancelAutoRenew == null) {
        break missingId;
      }

      id = R.id.renew_btn;
      Button renewBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewBtn == null) {
        break missingId;
      }

      id = R.id.video_spilt_line;
      View videoSpiltLine = ViewBindings.findChildViewById(rootView, id);
      if (videoSpiltLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the
      // layout's root element is not a LinearLayout.
      return new MainActivityCloudServiceLayoutBinding((LinearLayout) rootView, cloudChannelIv,
          cloudChannelTv, cloudOrderIv, cloudOrderLl, cloudOrderTipTv, cloudOrderTv,
          cloudServiceCancelAutoRenewIv, cloudServiceCancelAutoRenewLl, cloudServiceCancelAutoRenewTv,
          cloudServiceDay, cloudServiceDayLayout, cloudServiceDesTv, cloudServiceDontHas,
          cloudServiceEventCardTv, cloudServiceHasdayDay, cloudServiceInfoLayout,
          cloudServiceLayoutVideo, cloudServiceMoredesIv, cloudServiceMoredesLl,
          cloudServiceMoredesTv, cloudServicePastExpireLayout,
          cloudServicePastExpireRechargeAnimationLayout, cloudServicePastExpireRechargeIv,
          cloudServicePastExpireRechargeTv, cloudServicePastExpireTipTv, cloudServiceTotalDay,
          cloudServiceTotalHasDayTv, cloudServiceVideoDownloadIv, cloudServiceVideoDownloadLl,
          cloudServiceVideoDownloadTv, cloudSwitchSbtn, cloudSwitchTipsTv, cloudSwitchTv,
          cloudTimeDetailTv, binding_commonNetworkError, dataScroll, expireTipTv,
          lineCancelAutoRenew, renewBtn, videoSpiltLine);
    }
    // Runs only after a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing renew_btn shows up as ...:id/renew_btn rather than as a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object. The
    // message is the fixed prefix joined with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
