/*
 * Holds direct references to the views of the main_fragment_live_ctrl_layout_x35 layout, so
 * callers can reach each control without repeated lookups. An instance comes only from inflate,
 * which inflates the layout and hands its root to bind, or from bind itself on a root that was
 * already inflated, because the constructor is private. bind resolves every field by resource id
 * beneath the root, and if any one is absent it throws instead of returning a partial object. As a
 * result, every public field is non-null on any instance that exists. The root must be a
 * FrameLayout, and it is stored twice: as the private rootView returned by getRoot and as the
 * public displayLiveControlFl.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.RuleView;
import com.bravora.modulemain.widget.X35JARemoteSensor;

/**
 * Every public field is final and assigned once in the constructor, so the references stay fixed
 * for the life of the binding object whatever later happens to the view tree.
 */
public final class MainFragmentLiveCtrlLayoutX35Binding implements ViewBinding {
  /**
   * Top of the bound hierarchy, kept private and exposed through getRoot. It is the same object as
   * displayLiveControlFl, because bind passes the one cast root into both constructor slots.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBannerContainerFl;

  @NonNull
  public final FrameLayout adFloatContainerFl;

  /**
   * Declared as plain View, so a view of any class carrying R.id.ai_bg satisfies the lookup in
   * bind. Callers get only View methods on it without a cast; cloudBg and emptyBg follow the same
   * rule.
   */
  @NonNull
  public final View aiBg;

  /**
   * The view with this id must be an AppCompatImageView or a subclass of it. Otherwise the
   * assignment in bind fails with ClassCastException rather than producing the missing-view error.
   */
  @NonNull
  public final AppCompatImageView aiIcon;

  @NonNull
  public final AppCompatTextView aiStatusDescTv;

  @NonNull
  public final AppCompatTextView aiStatusLabelTv;

  @NonNull
  public final ConstraintLayout aiStatusLayout;

  @NonNull
  public final AppCompatTextView aiStatusTitleTv;

  @NonNull
  public final ImageView alarmIv;

  @NonNull
  public final TextView alarmTv;

  @NonNull
  public final ImageView alarmingTipsIv;

  @NonNull
  public final LinearLayout alarmingTipsLl;

  @NonNull
  public final FrameLayout binocularDeviceLayout;

  @NonNull
  public final Button btnPztDo;

  @NonNull
  public final Button btnPztSet;

  @NonNull
  public final ImageView callIv;

  @NonNull
  public final LinearLayout callLl;

  @NonNull
  public final LinearLayout callNormalLl;

  @NonNull
  public final LinearLayout callingLl;

  @NonNull
  public final LinearLayout changeVoiceLl;

  @NonNull
  public final ImageView closeAlarmIv;

  @NonNull
  public final View cloudBg;

  @NonNull
  public final TextView cloudExpireContentTv;

  @NonNull
  public final AppCompatImageView cloudIcon;

  @NonNull
  public final ConstraintLayout cloudStatusLayout;

  /**
   * Typed as JARecyclerView, so the layout must provide that class or a subclass for this id and
   * for display_function_control_top_rv. A plain RecyclerView there would fail the typed
   * assignment in bind.
   */
  @NonNull
  public final JARecyclerView displayFunctionControlBottomRv;

  @NonNull
  public final JARecyclerView displayFunctionControlTopRv;

  /**
   * Not looked up by id: bind assigns the root itself here. This field and getRoot() therefore
   * return the same FrameLayout, and changing its visibility or detaching it affects the whole
   * layout.
   */
  @NonNull
  public final FrameLayout displayLiveControlFl;

  @NonNull
  public final ImageView displayPlaybackIv;

  @NonNull
  public final LinearLayout displayPlaybackLl;

  /**
   * The layout must supply an X35JARemoteSensor, or a subclass, under
   * display_ptz_control_sensor_v. Any other class fails the typed assignment in bind.
   */
  @NonNull
  public final X35JARemoteSensor displayPtzControlSensorV;

  @NonNull
  public final View emptyBg;

  @NonNull
  public final LinearLayout hangupLl;

  @NonNull
  public final ImageView hidePtzIv;

  @NonNull
  public final FrameLayout holdIntercomTipFl;

  @NonNull
  public final ImageView jokerIv;

  @NonNull
  public final LinearLayout jokerLl;

  @NonNull
  public final ImageView jokerWaveIv;

  /**
   * Despite its layout prefix, this field and layoutPresetTitle are TextViews. The container
   * fields are layoutPreset and layoutZoomFocus, which are ConstraintLayouts.
   */
  @NonNull
  public final TextView layoutFocusInfo;

  @NonNull
  public final ConstraintLayout layoutPreset;

  @NonNull
  public final TextView layoutPresetTitle;

  @NonNull
  public final ConstraintLayout layoutZoomFocus;

  @NonNull
  public final LinearLayout messageLl;

  @NonNull
  public final FrameLayout normalDeviceBottomLayout;

  @NonNull
  public final FrameLayout normalDeviceLayout;

  @NonNull
  public final ImageView originalIv;

  @NonNull
  public final LinearLayout originalLl;

  @NonNull
  public final ImageView originalWaveIv;

  @NonNull
  public final Button ptzProClose;

  @NonNull
  public final Button ptzProFocusAdd;

  @NonNull
  public final Button ptzProFocusSub;

  /**
   * Unlike the neighbouring ptzPro controls, which are Buttons, this one is an ImageView. Only
   * ImageView methods are available on it without a cast.
   */
  @NonNull
  public final ImageView ptzProOpen;

  /**
   * The only EditText field. Its getText() returns an Editable, so callers can read or change the
   * entered text directly.
   */
  @NonNull
  public final EditText ptzProPresetEdit;

  @NonNull
  public final Button ptzProZoomAdd;

  @NonNull
  public final Button ptzProZoomSub;

  @NonNull
  public final ConstraintLayout ruleViewLayout;

  @NonNull
  public final LinearLayout serviceStatusContainer;

  @NonNull
  public final ImageView showPtzIv;

  /**
   * Same AppCompatTextView types as the aiStatus trio, but bind fetches these under separate
   * status_*_tv ids. The two groups are therefore distinct views.
   */
  @NonNull
  public final AppCompatTextView statusDescTv;

  @NonNull
  public final AppCompatTextView statusLabelTv;

  @NonNull
  public final AppCompatTextView statusTitleTv;

  @NonNull
  public final ImageView switchIv;

  @NonNull
  public final LinearLayout talkHandUpLl;

  @NonNull
  public final ImageView talkIv;

  @NonNull
  public final TextView talkTipsTv;

  @NonNull
  public final ImageView talkWaveIv;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView uncleIv;

  @NonNull
  public final LinearLayout uncleLl;

  @NonNull
  public final ImageView uncleWaveIv;

  /**
   * The layout must provide a RuleView, or a subclass, under vertical_ruleView for the typed
   * assignment in bind to succeed.
   */
  @NonNull
  public final RuleView verticalRuleView;

  @NonNull
  public final TextView verticalRuleViewText;

  /**
   * Last field in the list and the last lookup in bind. If only this id is absent, every earlier
   * lookup has already run before the error is thrown.
   */
  @NonNull
  public final LinearLayout voiceTypeLl;

  private MainFragmentLiveCtrlLayoutX35Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adBannerContainerFl, @NonNull FrameLayout adFloatContainerFl,
      @NonNull View aiBg, @NonNull AppCompatImageView aiIcon,
      @NonNull AppCompatTextView aiStatusDescTv, @NonNull AppCompatTextView aiStatusLabelTv,
      @NonNull ConstraintLayout aiStatusLayout, @NonNull AppCompatTextView aiStatusTitleTv,
      @NonNull ImageView alarmIv, @NonNull TextView alarmTv, @NonNull ImageView alarmingTipsIv,
      @NonNull LinearLayout alarmingTipsLl, @NonNull FrameLayout binocularDeviceLayout,
      @NonNull Button btnPztDo, @NonNull Button btnPztSet, @NonNull ImageView callIv,
      @NonNull LinearLayout callLl, @NonNull LinearLayout callNormalLl,
      @NonNull LinearLayout callingLl, @NonNull LinearLayout changeVoiceLl,
      @NonNull ImageView closeAlarmIv, @NonNull View cloudBg, @NonNull TextView cloudExpireContentTv,
      @NonNull AppCompatImageView cloudIcon, @NonNull ConstraintLayout cloudStatusLayout,
      @NonNull JARecyclerView displayFunctionControlBottomRv,
      @NonNull JARecyclerView displayFunctionControlTopRv,
      @NonNull FrameLayout displayLiveControlFl, @NonNull ImageView displayPlaybackIv,
      @NonNull LinearLayout displayPlaybackLl,
      @NonNull X35JARemoteSensor displayPtzControlSensorV, @NonNull View emptyBg,
      @NonNull LinearLayout hangupLl, @NonNull ImageView hidePtzIv,
      @NonNull FrameLayout holdIntercomTipFl, @NonNull ImageView jokerIv,
      @NonNull LinearLayout jokerLl, @NonNull ImageView jokerWaveIv,
      @NonNull TextView layoutFocusInfo, @NonNull ConstraintLayout layoutPreset,
      @NonNull TextView layoutPresetTitle, @NonNull ConstraintLayout layoutZoomFocus,
      @NonNull LinearLayout messageLl, @NonNull FrameLayout normalDeviceBottomLayout,
      @NonNull FrameLayout normalDeviceLayout, @NonNull ImageView originalIv,
      @NonNull LinearLayout originalLl, @NonNull ImageView originalWaveIv,
      @NonNull Button ptzProClose, @NonNull Button ptzProFocusAdd, @NonNull Button ptzProFocusSub,
      @NonNull ImageView ptzProOpen, @NonNull EditText ptzProPresetEdit,
      @NonNull Button ptzProZoomAdd, @NonNull Button ptzProZoomSub,
      @NonNull ConstraintLayout ruleViewLayout, @NonNull LinearLayout serviceStatusContainer,
      @NonNull ImageView showPtzIv, @NonNull AppCompatTextView statusDescTv,
      @NonNull AppCompatTextView statusLabelTv, @NonNull AppCompatTextView statusTitleTv,
      @NonNull ImageView switchIv, @NonNull LinearLayout talkHandUpLl, @NonNull ImageView talkIv,
      @NonNull TextView talkTipsTv, @NonNull ImageView talkWaveIv, @NonNull TextView textView2,
      @NonNull ImageView uncleIv, @NonNull LinearLayout uncleLl, @NonNull ImageView uncleWaveIv,
      @NonNull RuleView verticalRuleView, @NonNull TextView verticalRuleViewText,
      @NonNull LinearLayout voiceTypeLl) {
    this.rootView = rootView;
    this.adBannerContainerFl = adBannerContainerFl;
    this.adFloatContainerFl = adFloatContainerFl;
    this.aiBg = aiBg;
    this.aiIcon = aiIcon;
    this.aiStatusDescTv = aiStatusDescTv;
    this.aiStatusLabelTv = aiStatusLabelTv;
    this.aiStatusLayout = aiStatusLayout;
    this.aiStatusTitleTv = aiStatusTitleTv;
    this.alarmIv = alarmIv;
    this.alarmTv = alarmTv;
    this.alarmingTipsIv = alarmingTipsIv;
    this.alarmingTipsLl = alarmingTipsLl;
    this.binocularDeviceLayout = binocularDeviceLayout;
    this.btnPztDo = btnPztDo;
    this.btnPztSet = btnPztSet;
    this.callIv = callIv;
    this.callLl = callLl;
    this.callNormalLl = callNormalLl;
    this.callingLl = callingLl;
    this.changeVoiceLl = changeVoiceLl;
    this.closeAlarmIv = closeAlarmIv;
    this.cloudBg = cloudBg;
    this.cloudExpireContentTv = cloudExpireContentTv;
    this.cloudIcon = cloudIcon;
    this.cloudStatusLayout = cloudStatusLayout;
    this.displayFunctionControlBottomRv = displayFunctionControlBottomRv;
    this.displayFunctionControlTopRv = displayFunctionControlTopRv;
    this.displayLiveControlFl = displayLiveControlFl;
    this.displayPlaybackIv = displayPlaybackIv;
    this.displayPlaybackLl = displayPlaybackLl;
    this.displayPtzControlSensorV = displayPtzControlSensorV;
    this.emptyBg = emptyBg;
    this.hangupLl = hangupLl;
    this.hidePtzIv = hidePtzIv;
    this.holdIntercomTipFl = holdIntercomTipFl;
    this.jokerIv = jokerIv;
    this.jokerLl = jokerLl;
    this.jokerWaveIv = jokerWaveIv;
    this.layoutFocusInfo = layoutFocusInfo;
    this.layoutPreset = layoutPreset;
    this.layoutPresetTitle = layoutPresetTitle;
    this.layoutZoomFocus = layoutZoomFocus;
    this.messageLl = messageLl;
    this.normalDeviceBottomLayout = normalDeviceBottomLayout;
    this.normalDeviceLayout = normalDeviceLayout;
    this.originalIv = originalIv;
    this.originalLl = originalLl;
    this.originalWaveIv = originalWaveIv;
    this.ptzProClose = ptzProClose;
    this.ptzProFocusAdd = ptzProFocusAdd;
    this.ptzProFocusSub = ptzProFocusSub;
    this.ptzProOpen = ptzProOpen;
    this.ptzProPresetEdit = ptzProPresetEdit;
    this.ptzProZoomAdd = ptzProZoomAdd;
    this.ptzProZoomSub = ptzProZoomSub;
    this.ruleViewLayout = ruleViewLayout;
    this.serviceStatusContainer = serviceStatusContainer;
    this.showPtzIv = showPtzIv;
    this.statusDescTv = statusDescTv;
    this.statusLabelTv = statusLabelTv;
    this.statusTitleTv = statusTitleTv;
    this.switchIv = switchIv;
    this.talkHandUpLl = talkHandUpLl;
    this.talkIv = talkIv;
    this.talkTipsTv = talkTipsTv;
    this.talkWaveIv = talkWaveIv;
    this.textView2 = textView2;
    this.uncleIv = uncleIv;
    this.uncleLl = uncleLl;
    this.uncleWaveIv = uncleWaveIv;
    this.verticalRuleView = verticalRuleView;
    this.verticalRuleViewText = verticalRuleViewText;
    this.voiceTypeLl = voiceTypeLl;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, so callers can use
   * FrameLayout methods on the result without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the root have no parent to build
   * LayoutParams from. A caller who later adds the root to a container decides its params at that
   * point.
   */
  @NonNull
  public static MainFragmentLiveCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing attachToParent as false keeps this call out of the addView branch, which needs a
    // real parent.
    return inflate(inflater, null, false);
  }

  /**
   * A parent lets the inflater build LayoutParams for the root from its layout_* attributes.
   * attachToParent decides whether the new root is also added to that parent. A true
   * attachToParent requires a non-null parent, because the branch below calls addView on it.
   */
  @NonNull
  public static MainFragmentLiveCtrlLayoutX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false here. With true, LayoutInflater
    // returns the parent rather than the inflated root, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.main_fragment_live_ctrl_layout_x35, parent, false);
    // Attaching happens after inflation through addView, which appends the root as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If bind then throws, a root that was attached stays in
    // the parent.
    return bind(root);
  }

  /**
   * Builds a binding over a view tree that was already inflated elsewhere. rootView must be a
   * FrameLayout and must hold every required id below it. The method either returns a fully
   * populated binding or throws; it never returns null.
   */
  @NonNull
  public static MainFragmentLiveCtrlLayoutX35Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets any failed lookup jump to the shared error code after it with a
    // single break. The successful path leaves through the return at the end of the block and
    // never reaches that code.
    missingId: {
      // id is reassigned before every lookup, so at the moment of a break it holds exactly the id
      // that came back null. That value is what the error message reports.
      id = R.id.ad_banner_container_fl;
      // findChildViewById searches below rootView and takes its return type from the variable it
      // is assigned to. A view of the wrong class under this id therefore throws
      // ClassCastException here instead of taking the missing-view path.
      FrameLayout adBannerContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainerFl == null) {
        break missingId;
      }

      id = R.id.ad_float_container_fl;
      FrameLayout adFloatContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adFloatContainerFl == null) {
        break missingId;
      }

      id = R.id.ai_bg;
      // Because the target type is plain View, this lookup fails only when no view has the id,
      // never because of the class found.
      View aiBg = ViewBindings.findChildViewById(rootView, id);
      if (aiBg == null) {
        break missingId;
      }

      id = R.id.ai_icon;
      AppCompatImageView aiIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiIcon == null) {
        break missingId;
      }

      id = R.id.ai_status_desc_tv;
      AppCompatTextView aiStatusDescTv = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusDescTv == null) {
        break missingId;
      }

      id = R.id.ai_status_label_tv;
      AppCompatTextView aiStatusLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusLabelTv == null) {
        break missingId;
      }

      id = R.id.ai_status_layout;
      ConstraintLayout aiStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusLayout == null) {
        break missingId;
      }

      id = R.id.ai_status_title_tv;
      AppCompatTextView aiStatusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusTitleTv == null) {
        break missingId;
      }

      id = R.id.alarm_iv;
      ImageView alarmIv = ViewBindings.findChildViewById(rootView, id);
      if (alarmIv == null) {
        break missingId;
      }

      id = R.id.alarm_tv;
      TextView alarmTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmTv == null) {
        break missingId;
      }

      id = R.id.alarming_tips_iv;
      ImageView alarmingTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (alarmingTipsIv == null) {
        break missingId;
      }

      id = R.id.alarming_tips_ll;
      LinearLayout alarmingTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (alarmingTipsLl == null) {
        break missingId;
      }

      id = R.id.binocular_device_layout;
      FrameLayout binocularDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (binocularDeviceLayout == null) {
        break missingId;
      }

      id = R.id.btn_pzt_do;
      Button btnPztDo = ViewBindings.findChildViewById(rootView, id);
      if (btnPztDo == null) {
        break missingId;
      }

      id = R.id.btn_pzt_set;
      Button btnPztSet = ViewBindings.findChildViewById(rootView, id);
      if (btnPztSet == null) {
        break missingId;
      }

      id = R.id.call_iv;
      ImageView callIv = ViewBindings.findChildViewById(rootView, id);
      if (callIv == null) {
        break missingId;
      }

      id = R.id.call_ll;
      LinearLayout callLl = ViewBindings.findChildViewById(rootView, id);
      if (callLl == null) {
        break missingId;
      }

      id = R.id.call_normal_ll;
      LinearLayout callNormalLl = ViewBindings.findChildViewById(rootView, id);
      if (callNormalLl == null) {
        break missingId;
      }

      id = R.id.calling_ll;
      LinearLayout callingLl = ViewBindings.findChildViewById(rootView, id);
      if (callingLl == null) {
        break missingId;
      }

      id = R.id.change_voice_ll;
      LinearLayout changeVoiceLl = ViewBindings.findChildViewById(rootView, id);
      if (changeVoiceLl == null) {
        break missingId;
      }

      id = R.id.close_alarm_iv;
      ImageView closeAlarmIv = ViewBindings.findChildViewById(rootView, id);
      if (closeAlarmIv == null) {
        break missingId;
      }

      id = R.id.cloud_bg;
      View cloudBg = ViewBindings.findChildViewById(rootView, id);
      if (cloudBg == null) {
        break missingId;
      }

      id = R.id.cloud_expire_content_tv;
      TextView cloudExpireContentTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudExpireContentTv == null) {
        break missingId;
      }

      id = R.id.cloud_icon;
      AppCompatImageView cloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudIcon == null) {
        break missingId;
      }

      id = R.id.cloud_status_layout;
      ConstraintLayout cloudStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudStatusLayout == null) {
        break missingId;
      }

      id = R.id.display_function_control_bottom_rv;
      // The JARecyclerView assignment here and on the next lookup is where a RecyclerView of
      // another class would fail.
      JARecyclerView displayFunctionControlBottomRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlBottomRv == null) {
        break missingId;
      }

      id = R.id.display_function_control_top_rv;
      JARecyclerView displayFunctionControlTopRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlTopRv == null) {
        break missingId;
      }

      // The root is taken directly instead of by id, because the lookup helper searches only below
      // rootView. This cast throws ClassCastException if the root is not a FrameLayout. id is not
      // changed at this step, so that failure never goes through the missing-view message.
      FrameLayout displayLiveControlFl = (FrameLayout) rootView;

      // id moves straight from display_function_control_top_rv to display_playback_iv, since the
      // root step above needed no id.
      id = R.id.display_playback_iv;
      ImageView displayPlaybackIv = ViewBindings.findChildViewById(rootView, id);
      if (displayPlaybackIv == null) {
        break missingId;
      }

      id = R.id.display_playback_ll;
      LinearLayout displayPlaybackLl = ViewBindings.findChildViewById(rootView, id);
      if (displayPlaybackLl == null) {
        break missingId;
      }

      id = R.id.display_ptz_control_sensor_v;
      // Custom view type: the layout must declare X35JARemoteSensor, or a subclass, under this id.
      X35JARemoteSensor displayPtzControlSensorV = ViewBindings.findChildViewById(rootView, id);
      if (displayPtzControlSensorV == null) {
        break missingId;
      }

      id = R.id.empty_bg;
      View emptyBg = ViewBindings.findChildViewById(rootView, id);
      if (emptyBg == null) {
        break missingId;
      }

      id = R.id.hangup_ll;
      LinearLayout hangupLl = ViewBindings.findChildViewById(rootView, id);
      if (hangupLl == null) {
        break missingId;
      }

      id = R.id.hide_ptz_iv;
      ImageView hidePtzIv = ViewBindings.findChildViewById(rootView, id);
      if (hidePtzIv == null) {
        break missingId;
      }

      id = R.id.hold_intercom_tip_fl;
      FrameLayout holdIntercomTipFl = ViewBindings.findChildViewById(rootView, id);
      if (holdIntercomTipFl == null) {
        break missingId;
      }

      id = R.id.joker_iv;
      ImageView jokerIv = ViewBindings.findChildViewById(rootView, id);
      if (jokerIv == null) {
        break missingId;
      }

      id = R.id.joker_ll;
      LinearLayout jokerLl = ViewBindings.findChildViewById(rootView, id);
      if (jokerLl == null) {
        break missingId;
      }

      id = R.id.joker_wave_iv;
      ImageView jokerWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (jokerWaveIv == null) {
        break missingId;
      }

      id = R.id.layout_focus_info;
      TextView layoutFocusInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFocusInfo == null) {
        break missingId;
      }

      id = R.id.layout_preset;
      ConstraintLayout layoutPreset = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreset == null) {
        break missingId;
      }

      id = R.id.layout_preset_title;
      TextView layoutPresetTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPresetTitle == null) {
        break missingId;
      }

      id = R.id.layout_zoom_focus;
      ConstraintLayout layoutZoomFocus = ViewBindings.findChildViewById(rootView, id);
      if (layoutZoomFocus == null) {
        break missingId;
      }

      id = R.id.message_ll;
      LinearLayout messageLl = ViewBindings.findChildViewById(rootView, id);
      if (messageLl == null) {
        break missingId;
      }

      id = R.id.normal_device_bottom_layout;
      FrameLayout normalDeviceBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalDeviceBottomLayout == null) {
        break missingId;
      }

      id = R.id.normal_device_layout;
      FrameLayout normalDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalDeviceLayout == null) {
        break missingId;
      }

      id = R.id.original_iv;
      ImageView originalIv = ViewBindings.findChildViewById(rootView, id);
      if (originalIv == null) {
        break missingId;
      }

      id = R.id.original_ll;
      LinearLayout originalLl = ViewBindings.findChildViewById(rootView, id);
      if (originalLl == null) {
        break missingId;
      }

      id = R.id.original_wave_iv;
      ImageView originalWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (originalWaveIv == null) {
        break missingId;
      }

      id = R.id.ptz_pro_close;
      Button ptzProClose = ViewBindings.findChildViewById(rootView, id);
      if (ptzProClose == null) {
        break missingId;
      }

      id = R.id.ptz_pro_focus_add;
      Button ptzProFocusAdd = ViewBindings.findChildViewById(rootView, id);
      if (ptzProFocusAdd == null) {
        break missingId;
      }

      id = R.id.ptz_pro_focus_sub;
      Button ptzProFocusSub = ViewBindings.findChildViewById(rootView, id);
      if (ptzProFocusSub == null) {
        break missingId;
      }

      id = R.id.ptz_pro_open;
      ImageView ptzProOpen = ViewBindings.findChildViewById(rootView, id);
      if (ptzProOpen == null) {
        break missingId;
      }

      id = R.id.ptz_pro_preset_edit;
      // Typed as EditText, matching the field. A non-EditText view with this id fails at the
      // assignment rather than being reported missing.
      EditText ptzProPresetEdit = ViewBindings.findChildViewById(rootView, id);
      if (ptzProPresetEdit == null) {
        break missingId;
      }

      id = R.id.ptz_pro_zoom_add;
      Button ptzProZoomAdd = ViewBindings.findChildViewById(rootView, id);
      if (ptzProZoomAdd == null) {
        break missingId;
      }

      id = R.id.ptz_pro_zoom_sub;
      Button ptzProZoomSub = ViewBindings.findChildViewById(rootView, id);
      if (ptzProZoomSub == null) {
        break missingId;
      }

      // Resource names here mix cases, as in ruleView_layout and vertical_ruleView. The R.id
      // constants must match the layout ids character for character, or this code does not
      // compile.
      id = R.id.ruleView_layout;
      ConstraintLayout ruleViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleViewLayout == null) {
        break missingId;
      }

      id = R.id.service_status_container;
      LinearLayout serviceStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatusContainer == null) {
        break missingId;
      }

      id = R.id.show_ptz_iv;
      ImageView showPtzIv = ViewBindings.findChildViewById(rootView, id);
      if (showPtzIv == null) {
        break missingId;
      }

      id = R.id.status_desc_tv;
      AppCompatTextView statusDescTv = ViewBindings.findChildViewById(rootView, id);
      if (statusDescTv == null) {
        break missingId;
      }

      id = R.id.status_label_tv;
      AppCompatTextView statusLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelTv == null) {
        break missingId;
      }

      id = R.id.status_title_tv;
      AppCompatTextView statusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleTv == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      ImageView switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.talk_hand_up_ll;
      LinearLayout talkHandUpLl = ViewBindings.findChildViewById(rootView, id);
      if (talkHandUpLl == null) {
        break missingId;
      }

      id = R.id.talk_iv;
      ImageView talkIv = ViewBindings.findChildViewById(rootView, id);
      if (talkIv == null) {
        break missingId;
      }

      id = R.id.talk_tips_tv;
      TextView talkTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (talkTipsTv == null) {
        break missingId;
      }

      id = R.id.talk_wave_iv;
      ImageView talkWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (talkWaveIv == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.uncle_iv;
      ImageView uncleIv = ViewBindings.findChildViewById(rootView, id);
      if (uncleIv == null) {
        break missingId;
      }

      id = R.id.uncle_ll;
      LinearLayout uncleLl = ViewBindings.findChildViewById(rootView, id);
      if (uncleLl == null) {
        break missingId;
      }

      id = R.id.uncle_wave_iv;
      ImageView uncleWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (uncleWaveIv == null) {
        break missingId;
      }

      id = R.id.vertical_ruleView;
      RuleView verticalRuleView = ViewBindings.findChildViewById(rootView, id);
      if (verticalRuleView == null) {
        break missingId;
      }

      id = R.id.vertical_ruleView_text;
      TextView verticalRuleViewText = ViewBindings.findChildViewById(rootView, id);
      if (verticalRuleViewText == null) {
        break missingId;
      }

      // Final lookup. Once it passes, control falls through to the return and the error code after
      // the block is skipped.
      id = R.id.voice_type_ll;
      LinearLayout voiceTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (voiceTypeLl == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The root is cast
      // again for the rootView slot, and displayLiveControlFl fills its own slot, giving the
      // binding two references to the same FrameLayout.
      return new MainFragmentLiveCtrlLayoutX35Binding((FrameLayout) rootView, adBannerContainerFl,
          adFloatContainerFl, aiBg, aiIcon, aiStatusDescTv, aiStatusLabelTv, aiStatusLayout,
          aiStatusTitleTv, alarmIv, alarmTv, alarmingTipsIv, alarmingTipsLl, binocularDeviceLayout,
          btnPztDo, btnPztSet, callIv, callLl, callNormalLl, callingLl, changeVoiceLl, closeAlarmIv,
          cloudBg, cloudExpireContentTv, cloudIcon, cloudStatusLayout, displayFunctionControlBottomRv,
          displayFunctionControlTopRv, displayLiveControlFl, displayPlaybackIv, displayPlaybackLl,
          displayPtzControlSensorV, emptyBg, hangupLl, hidePtzIv, holdIntercomTipFl, jokerIv,
          jokerLl, jokerWaveIv, layoutFocusInfo, layoutPreset, layoutPresetTitle, layoutZoomFocus,
          messageLl, normalDeviceBottomLayout, normalDeviceLayout, originalIv, originalLl,
          originalWaveIv, ptzProClose, ptzProFocusAdd, ptzProFocusSub, ptzProOpen, ptzProPresetEdit,
          ptzProZoomAdd, ptzProZoomSub, ruleViewLayout, serviceStatusContainer, showPtzIv,
          statusDescTv, statusLabelTv, statusTitleTv, switchIv, talkHandUpLl, talkIv, talkTipsTv,
          talkWaveIv, textView2, uncleIv, uncleLl, uncleWaveIv, verticalRuleView,
          verticalRuleViewText, voiceTypeLl);
    }
    // getResourceName returns the full package:type/entry form. If alarm_tv were the first id
    // missing, id would still hold R.id.alarm_tv and the name would be the app package followed by
    // :id/alarm_tv. It throws Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so no caller ever receives a
    // binding with empty fields. concat joins the fixed prefix and the resolved name into the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
