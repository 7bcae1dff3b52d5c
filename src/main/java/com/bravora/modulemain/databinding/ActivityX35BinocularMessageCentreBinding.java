/*
 * View binding for a layout with a FrameLayout root and 30 required child views. Among them are a
 * RecyclerView, a SmartRefreshLayout, a NestedScrollView, a FragmentContainerView, a custom
 * BatteryView and one included layout. inflate produces the root and passes it to bind, which
 * looks up every child by id in a fixed order and wraps the include in
 * IncludeDateWeekLayoutBinding. The binding is constructed only when every lookup succeeds;
 * otherwise the first id not found is named in a NullPointerException.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravora.commonutils.weight.BatteryView;
import com.bravora.modulemain.R;

/**
 * Instances come only from bind, which ensures that no field is null. The public final fields are
 * meant to be read directly.
 */
public final class ActivityX35BinocularMessageCentreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout alertMessageSelectTypeBinocularLl;

  @NonNull
  public final TextView alertMessageSelectTypeBinocularTv;

  /**
   * Typed as the custom BatteryView, so holders of the binding can call its own methods without
   * casting.
   */
  @NonNull
  public final BatteryView batteryBv;

  @NonNull
  public final LinearLayout batteryLl;

  @NonNull
  public final TextView batteryTv;

  /**
   * Holds the binding of the included layout, not the raw included view.
   */
  @NonNull
  public final IncludeDateWeekLayoutBinding commonDate;

  @NonNull
  public final ImageView descIv;

  @NonNull
  public final TextView descTv;

  /**
   * AppCompat types are declared wherever the layout uses them, so the view at that id must be
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView gotoBuyTv;

  @NonNull
  public final NestedScrollView listHolderLayout;

  @NonNull
  public final ConstraintLayout liveViewCl;

  @NonNull
  public final LinearLayout messageListLl;

  @NonNull
  public final TextView msgDateTv;

  @NonNull
  public final TextView msgNumTv;

  /**
   * Exposed bare; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView msgRecyclerview;

  @NonNull
  public final SmartRefreshLayout msgSwipeRefresh;

  @NonNull
  public final ImageView msgTimezoneDiffTip;

  @NonNull
  public final AppCompatTextView newsTv;

  @NonNull
  public final ImageView noAlertMessageIv;

  @NonNull
  public final LinearLayout noAlertMessageLl;

  @NonNull
  public final TextView noAlertMessageTv;

  @NonNull
  public final AppCompatImageView playIv;

  /**
   * Found like any other view; the binding neither adds nor manages fragments in it.
   */
  @NonNull
  public final FragmentContainerView thumbGalleryFragmentContainer;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final ImageView titleSettingIv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final ImageView wechatTipsCloseIv;

  @NonNull
  public final LinearLayout wechatTipsLl;

  @NonNull
  public final TextView wechatTipsTv;

  /**
   * Private, so bind is the only way in; the arguments map one to one onto the fields in the same
   * order.
   */
  private ActivityX35BinocularMessageCentreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout alertMessageSelectTypeBinocularLl,
      @NonNull TextView alertMessageSelectTypeBinocularTv, @NonNull BatteryView batteryBv,
      @NonNull LinearLayout batteryLl, @NonNull TextView batteryTv,
      @NonNull IncludeDateWeekLayoutBinding commonDate, @NonNull ImageView descIv,
      @NonNull TextView descTv, @NonNull AppCompatTextView gotoBuyTv,
      @NonNull NestedScrollView listHolderLayout, @NonNull ConstraintLayout liveViewCl,
      @NonNull LinearLayout messageListLl, @NonNull TextView msgDateTv, @NonNull TextView msgNumTv,
      @NonNull RecyclerView msgRecyclerview, @NonNull SmartRefreshLayout msgSwipeRefresh,
      @NonNull ImageView msgTimezoneDiffTip, @NonNull AppCompatTextView newsTv,
      @NonNull ImageView noAlertMessageIv, @NonNull LinearLayout noAlertMessageLl,
      @NonNull TextView noAlertMessageTv, @NonNull AppCompatImageView playIv,
      @NonNull FragmentContainerView thumbGalleryFragmentContainer, @NonNull ImageView titleBackIv,
      @NonNull FrameLayout titleBgFl, @NonNull ImageView titleSettingIv,
      @NonNull AppCompatTextView titleTv, @NonNull ImageView wechatTipsCloseIv,
      @NonNull LinearLayout wechatTipsLl, @NonNull TextView wechatTipsTv) {
    this.rootView = rootView;
    this.alertMessageSelectTypeBinocularLl = alertMessageSelectTypeBinocularLl;
    this.alertMessageSelectTypeBinocularTv = alertMessageSelectTypeBinocularTv;
    this.batteryBv = batteryBv;
    this.batteryLl = batteryLl;
    this.batteryTv = batteryTv;
    this.commonDate = commonDate;
    this.descIv = descIv;
    this.descTv = descTv;
    this.gotoBuyTv = gotoBuyTv;
    this.listHolderLayout = listHolderLayout;
    this.liveViewCl = liveViewCl;
    this.messageListLl = messageListLl;
    this.msgDateTv = msgDateTv;
    this.msgNumTv = msgNumTv;
    this.msgRecyclerview = msgRecyclerview;
    this.msgSwipeRefresh = msgSwipeRefresh;
    this.msgTimezoneDiffTip = msgTimezoneDiffTip;
    this.newsTv = newsTv;
    this.noAlertMessageIv = noAlertMessageIv;
    this.noAlertMessageLl = noAlertMessageLl;
    this.noAlertMessageTv = noAlertMessageTv;
    this.playIv = playIv;
    this.thumbGalleryFragmentContainer = thumbGalleryFragmentContainer;
    this.titleBackIv = titleBackIv;
    this.titleBgFl = titleBgFl;
    this.titleSettingIv = titleSettingIv;
    this.titleTv = titleTv;
    this.wechatTipsCloseIv = wechatTipsCloseIv;
    this.wechatTipsLl = wechatTipsLl;
    this.wechatTipsTv = wechatTipsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind, typed more narrowly than the View that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static ActivityX35BinocularMessageCentreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35BinocularMessageCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the return value is the layout root itself. Attaching is done by
    // addView next, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_x35_binocular_message_centre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35BinocularMessageCentreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each step first assigns id, then searches the descendants of rootView. Lookups stop at the
      // first gap, so restoring one missing view can expose the next on a later run.
      id = R.id.alert_message_select_type_binocular_ll;
      // The result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException rather than breaking out with a message.
      LinearLayout alertMessageSelectTypeBinocularLl = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageSelectTypeBinocularLl == null) {
        break missingId;
      }

      id = R.id.alert_message_select_type_binocular_tv;
      TextView alertMessageSelectTypeBinocularTv = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageSelectTypeBinocularTv == null) {
        break missingId;
      }

      id = R.id.battery_bv;
      // A custom view follows the same rules: it must exist under this id and be a BatteryView.
      BatteryView batteryBv = ViewBindings.findChildViewById(rootView, id);
      if (batteryBv == null) {
        break missingId;
      }

      id = R.id.battery_ll;
      LinearLayout batteryLl = ViewBindings.findChildViewById(rootView, id);
      if (batteryLl == null) {
        break missingId;
      }

      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      id = R.id.common_date;
      // The include is fetched as a plain View and then converted by
      // IncludeDateWeekLayoutBinding.bind. The binding, not the view, goes into the commonDate
      // field.
      View commonDate = ViewBindings.findChildViewById(rootView, id);
      if (commonDate == null) {
        break missingId;
      }
      IncludeDateWeekLayoutBinding binding_commonDate = IncludeDateWeekLayoutBinding.bind(commonDate);

      id = R.id.desc_iv;
      ImageView descIv = ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.goto_buy_tv;
      AppCompatTextView gotoBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (gotoBuyTv == null) {
        break missingId;
      }

      id = R.id.list_holder_layout;
      NestedScrollView listHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (listHolderLayout == null) {
        break missingId;
      }

      // The constant keeps the capital letter used in the layout's id name, so renaming the id
      // there means changing this reference as well.
      id = R.id.live_view_Cl;
      ConstraintLayout liveViewCl = ViewBindings.findChildViewById(rootView, id);
      if (liveViewCl == null) {
        break missingId;
      }

      id = R.id.message_list_ll;
      LinearLayout messageListLl = ViewBindings.findChildViewById(rootView, id);
      if (messageListLl == null) {
        break missingId;
      }

      id = R.id.msg_date_tv;
      TextView msgDateTv = ViewBindings.findChildViewById(rootView, id);
      if (msgDateTv == null) {
        break missingId;
      }

      id = R.id.msg_num_tv;
      TextView msgNumTv = ViewBindings.findChildViewById(rootView, id);
      if (msgNumTv == null) {
        break missingId;
      }

      id = R.id.msg_recyclerview;
      RecyclerView msgRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerview == null) {
        break missingId;
      }

      id = R.id.msg_swipe_refresh;
      // Only checks that a view of this type exists under the id; its position relative to the
      // RecyclerView is not checked.
      SmartRefreshLayout msgSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (msgSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.msg_timezone_diff_tip;
      ImageView msgTimezoneDiffTip = ViewBindings.findChildViewById(rootView, id);
      if (msgTimezoneDiffTip == null) {
        break missingId;
      }

      id = R.id.news_tv;
      AppCompatTextView newsTv = ViewBindings.findChildViewById(rootView, id);
      if (newsTv == null) {
        break missingId;
      }

      id = R.id.no_alert_message_iv;
      ImageView noAlertMessageIv = ViewBindings.findChildViewById(rootView, id);
      if (noAlertMessageIv == null) {
        break missingId;
      }

      id = R.id.no_alert_message_ll;
      LinearLayout noAlertMessageLl = ViewBindings.findChildViewById(rootView, id);
      if (noAlertMessageLl == null) {
        break missingId;
      }

      id = R.id.no_alert_message_tv;
      TextView noAlertMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (noAlertMessageTv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      AppCompatImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.thumb_gallery_fragment_container;
      // A FragmentContainerView is required like any other view, even though it may start empty.
      FragmentContainerView thumbGalleryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbGalleryFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bg_fl;
      FrameLayout titleBgFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBgFl == null) {
        break missingId;
      }

      id = R.id.title_setting_iv;
      ImageView titleSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wechat_tips_close_iv;
      ImageView wechatTipsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTipsCloseIv == null) {
        break missingId;
      }

      id = R.id.wechat_tips_ll;
      LinearLayout wechatTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (wechatTipsLl == null) {
        break missingId;
      }

      id = R.id.wechat_tips_tv;
      TextView wechatTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTipsTv == null) {
        break missingId;
      }

      // Reached only after all 30 lookups succeed; casting the root to FrameLayout throws
      // ClassCastException for any other root type.
      return new ActivityX35BinocularMessageCentreBinding((FrameLayout) rootView,
          alertMessageSelectTypeBinocularLl, alertMessageSelectTypeBinocularTv, batteryBv,
          batteryLl, batteryTv, binding_commonDate, descIv, descTv, gotoBuyTv, listHolderLayout,
          liveViewCl, messageListLl, msgDateTv, msgNumTv, msgRecyclerview, msgSwipeRefresh,
          msgTimezoneDiffTip, newsTv, noAlertMessageIv, noAlertMessageLl, noAlertMessageTv, playIv,
          thumbGalleryFragmentContainer, titleBackIv, titleBgFl, titleSettingIv, titleTv,
          wechatTipsCloseIv, wechatTipsLl, wechatTipsTv);
    }
    // id holds the constant set just before the failed lookup. For example, if both battery_tv and
    // title_tv are absent, battery_tv is looked up first, so the message gives the full resource
    // name ending in id/battery_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
