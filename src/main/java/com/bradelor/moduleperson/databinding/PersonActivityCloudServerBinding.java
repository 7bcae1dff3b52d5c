/*
 * Binds the person_activity_cloud_server layout, whose root is a LinearLayout, to seventeen typed
 * final fields. inflate builds the tree from the layout resource and hands its root to bind, which
 * finds each child by id in a fixed order and builds the binding through the private constructor.
 * The first id that cannot be found ends binding with a NullPointerException naming that id.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.SwitchButton;

/** View binding for {@code person_activity_cloud_server.xml}. */
public final class PersonActivityCloudServerBinding implements ViewBinding {
  /**
   * The bound tree's root, reachable only through getRoot; bind casts the given view to
   * LinearLayout, so any other root class fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelIv;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final RelativeLayout cloudChannelChooseRl;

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

  /**
   * Declared with the JARecyclerView and SwitchButton classes, so the views carrying these ids in
   * the layout must be instances of those classes for the assignments in bind to succeed.
   */
  @NonNull
  public final JARecyclerView cloudServiceRlv;

  @NonNull
  public final TextView cloudServiceTv;

  @NonNull
  public final SwitchButton cloudSwitchSbtn;

  @NonNull
  public final TextView cloudSwitchTipsTv;

  @NonNull
  public final TextView cloudSwitchTv;

  @NonNull
  public final TextView cloudTimeDetailTv;

  @NonNull
  public final TextView cloudTimeTv;

  @NonNull
  public final TextView expireTipTv;

  @NonNull
  public final Button renewBtn;

  /**
   * Only bind calls this, after checking each reference for null, and its parameter order has to
   * line up with that call.
   */
  private PersonActivityCloudServerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView channelIv, @NonNull TextView channelTv,
      @NonNull RelativeLayout cloudChannelChooseRl, @NonNull TextView cloudChannelTv,
      @NonNull ImageView cloudOrderIv, @NonNull LinearLayout cloudOrderLl,
      @NonNull TextView cloudOrderTipTv, @NonNull TextView cloudOrderTv,
      @NonNull JARecyclerView cloudServiceRlv, @NonNull TextView cloudServiceTv,
      @NonNull SwitchButton cloudSwitchSbtn, @NonNull TextView cloudSwitchTipsTv,
      @NonNull TextView cloudSwitchTv, @NonNull TextView cloudTimeDetailTv,
      @NonNull TextView cloudTimeTv, @NonNull TextView expireTipTv, @NonNull Button renewBtn) {
    this.rootView = rootView;
    this.channelIv = channelIv;
    this.channelTv = channelTv;
    this.cloudChannelChooseRl = cloudChannelChooseRl;
    this.cloudChannelTv = cloudChannelTv;
    this.cloudOrderIv = cloudOrderIv;
    this.cloudOrderLl = cloudOrderLl;
    this.cloudOrderTipTv = cloudOrderTipTv;
    this.cloudOrderTv = cloudOrderTv;
    this.cloudServiceRlv = cloudServiceRlv;
    this.cloudServiceTv = cloudServiceTv;
    this.cloudSwitchSbtn = cloudSwitchSbtn;
    this.cloudSwitchTipsTv = cloudSwitchTipsTv;
    this.cloudSwitchTv = cloudSwitchTv;
    this.cloudTimeDetailTv = cloudTimeDetailTv;
    this.cloudTimeTv = cloudTimeTv;
    this.expireTipTv = expireTipTv;
    this.renewBtn = renewBtn;
  }

  /**
   * Hands back the root given to bind, already typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it directly;
   * a null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static PersonActivityCloudServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root itself, while a non-null parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.person_activity_cloud_server, parent, false);
    // The manual addView keeps the value passed to bind equal to the layout root rather than the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and must contain all seventeen ids; otherwise the
   * method throws instead of returning a partial binding.
   */
  @NonNull
  public static PersonActivityCloudServerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block to the throw, with id left holding the id that
    // failed.
    missingId: {
      // Order matters only for reporting: with channel_iv and renew_btn both missing, only
      // channel_iv is named.
      id = R.id.channel_iv;
      ImageView channelIv = ViewBindings.findChildViewById(rootView, id);
      if (channelIv == null) {
        break missingId;
      }

      id = R.id.channel_tv;
      TextView channelTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTv == null) {
        break missingId;
      }

      id = R.id.cloud_channel_choose_rl;
      RelativeLayout cloudChannelChooseRl = ViewBindings.findChildViewById(rootView, id);
      if (cloudChannelChooseRl == null) {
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
      if (cloudOrderTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_rlv;
      JARecyclerView cloudServiceRlv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceRlv == null) {
        break missingId;
      }

      id = R.id.cloud_service_tv;
      TextView cloudServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceTv == null) {
        break missingId;
      }

      id = R.id.cloud_switch_sbtn;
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

      id = R.id.cloud_time_tv;
      TextView cloudTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudTimeTv == null) {
        break missingId;
      }

      id = R.id.expire_tip_tv;
      TextView expireTipTv = ViewBindings.findChildViewById(rootView, id);
      if (expireTipTv == null) {
        break missingId;
      }

      // The final check; passing it means every argument to the constructor is non-null.
      id = R.id.renew_btn;
      Button renewBtn = ViewBindings.findChildViewById(rootView, id);
      if (renewBtn == null) {
        break missingId;
      }

      // The LinearLayout cast runs only here, after all lookups have passed.
      return new PersonActivityCloudServerBinding((LinearLayout) rootView, channelIv, channelTv,
          cloudChannelChooseRl, cloudChannelTv, cloudOrderIv, cloudOrderLl, cloudOrderTipTv,
          cloudOrderTv, cloudServiceRlv, cloudServiceTv, cloudSwitchSbtn, cloudSwitchTipsTv,
          cloudSwitchTv, cloudTimeDetailTv, cloudTimeTv, expireTipTv, renewBtn);
    }
    // Converts the failed numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
