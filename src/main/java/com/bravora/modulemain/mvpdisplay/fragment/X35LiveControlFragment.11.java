package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import com.app.jagles.util.Memory;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：X35布局——直播模式</p>
 */
public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {
    private RenderPipe mRenderPipe;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private MultiItemWrapperWindow mSplitWindow;
    private ViewHelper mCallViewHelper, mTalkViewHelper;
    private TalkingAnimationManager mTalkingAnimationManager;

    // 是否收到过呼叫失败状态
    private boolean mIsRequestCall = false;
    // 双向对讲状态
    private int mCallStatus = -1;
    // 变声菜单是否打开
    private boolean mIsChangeVoiceMenuOpen;
    // 当前已设置的变声类型
    private int mCallVoiceType = 0;
    private boolean isShowTalkingAnimation = true;

    //界面是否应该显示滑动变倍标尺及引导
    private boolean isShouldHasRuleView;

    /**
     * 用于发送云台可用状态变化
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            return null;
        }
    };

    private boolean mIsAlarm = false;
    private boolean mIsRedBlueAlarm = false;
    private CountDownTimer mAlarmCountdownTimer, mRedBlueCountdownTimer;

    /**
     * 恢复普通状态
     */
    private void resetNormalStatus() {
        // The binocular layout has its own call controls. Only one of the two sets is reset.
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callIv.setImageResource(R.mipmap.preview_btn_call_binocular);
            mBinding.callingLl.setVisibility(View.GONE);
            mBinding.callNormalLl.setVisibility(View.VISIBLE);

            mBinding.callIv.clearAnimation();
            mCallViewHelper.setEnable(true);
        } else {
            //若支持双向对讲
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                talkingAnimation(false);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
            } else {
                //若不支持双向对讲
                mBinding.talkHandUpLl.setVisibility(View.GONE);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
            }

            // Video call devices override whichever talk icon was set above.
            if (mLiveConfigPresenter.isVideoCallDev()) {
                mBinding.talkIv.setImageResource(R.mipmap.preview_ic_vide_int_call);
            }
            mBinding.talkIv.clearAnimation();
            mTalkViewHelper.setEnable(true);
        }
    }

    /**
     * 处理对讲或呼叫接通后的按钮状态显示变化
     *
     * @param isStart 是否同时开启直播声音
     */
    private void handleCallResult(boolean isStart) {
        //若为双目设备布局
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callNormalLl.setVisibility(View.GONE);
            mBinding.callingLl.setVisibility(View.VISIBLE);

            mBinding.callIv.clearAnimation();

            // The voice-change handler is invoked with a null view once the binocular call
            // connects.
            onChangeVoiceClicked(null);
        } else {
            mBinding.talkTipsTv.setVisibility(View.VISIBLE);
            mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mBinding.talkIv.clearAnimation();
            //若支持双向对讲
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mBinding.talkTipsTv.setText(SrcStringManager.SRC_devicesetting_calling);
                mBinding.holdIntercomTipFl.setVisibility(View.GONE);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_calling_big);
                mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);

                talkingAnimation(true);
            } else {
                mBinding.talkTipsTv.setText("");
                mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
                mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talking_big);
                mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_talking_bg);
                mBinding.talkHandUpLl.setVisibility(View.VISIBLE);
            }
        }

        //若需要开启直播音效
        if (isStart) {
            if (null != mIDisplayView) {
                mIDisplayView.updateSoundStatus(true);
            }
            // IDs 27 and 28 are kept in the same pressed state.
            mViewHelper.setPressStatus(27, true, false);
            mViewHelper.setPressStatus(28, true, false);
            mLiveControlPresenter.enableSound(true, false);
        }

        // A connected call or talk also cancels an active alarm and its display.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
    }

    /**
     * 处理挂断后的按钮状态显示变化
     *
     * @param isStop 是否同时关闭直播声音
     */
    public void handleHangupResult(boolean isStop) {
        //恢复通话界面默认状态
        resetNormalStatus();
        mBinding.talkTipsTv.setVisibility(View.GONE);
        mBinding.holdIntercomTipFl.setVisibility(View.GONE);
        if (isStop) {
            if (null != mIDisplayView) {
                mIDisplayView.updateSoundStatus(false);
            }
            mViewHelper.setPressStatus(27, false, false);
            mViewHelper.setPressStatus(28, false, false);
            mLiveControlPresenter.enableSound(false, false);
        }
    }

    @Override
    public void showRecordingResult(boolean success, long time) {
        // Milliseconds are truncated to whole seconds, so 1999 ms counts as 1 s.
        int second = (int) (time / 1000);
        int sec = DateUtil.parseSecond(second);
        int minute = DateUtil.parseMinute(second);
        int hour = DateUtil.parseHour(second);

        String info = getSourceString(SrcStringManager.SRC_preview_record_completed);


        if (hour > 0) {
            info += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }

        // Minutes are also written when hours are shown, even if minutes are 0. This keeps an
        // hour-only duration from skipping the minute part. Seconds are always appended.
        if (minute > 0 || hour > 0) {
            info += String.format(getSourceString(SrcStringManager.SRC_min), minute);
        }

        info += sec + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(info);
    }

    //设置录像状态，并显示
    @Override
    public void showRecordStatus(int currentState) {
        // Both record buttons (30 portrait, 31 landscape) are marked pressed before the base
        // status display runs.
        mViewHelper.setPressStatus(30, true, false);
        mViewHelper.setPressStatus(31, true, false);

        super.showRecordStatus(currentState);
    }

    //隐藏录像状态
    @Override
    public void hideRecordStatus() {
        mViewHelper.setPressStatus(30, false, false);
        mViewHelper.setPressStatus(31, false, false);

        super.hideRecordStatus();

        //若功能按钮处于禁用状态，录像按钮保持禁用
        if (!mViewHelper.isSetEnable()) {
            FunctionViewInfo infoPortrait = mViewHelper.getFunctionView(30);
            FunctionViewInfo infoLandscape = mViewHelper.getFunctionView(31);

            mViewHelper.setEnableStatus(infoPortrait, false);
            mViewHelper.setEnableStatus(infoLandscape, false);
        }
    }

    @Override
    public void showEventPreSearch(boolean success) {
        // Returns when the view binding is gone.
        if (null == mBinding) {
            return;
        }

        // One counter-clockwise turn around the view centre, lasting 1500 ms.
        RotateAnimation animation = new RotateAnimation(
                0f,
                -359.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        animation.setDuration(1500);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared at the end so the icon returns to rest.
                mBinding.displayPlaybackIv.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mBinding.displayPlaybackIv.setAnimation(animation);
        mBinding.displayPlaybackIv.setBackgroundColor(0);
        animation.start();
    }

    /**
     * 呼叫设备
     */
    private void call() {
        // An active alarm is cancelled before the call starts.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }

        hidePTZProView();

        //检查是否有录音权限，没有就申请
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
            return;
        }
        // Without two-way talk, the screen is locked to its current rotation, for example
        // ROTATION_90 maps to SCREEN_ORIENTATION_LANDSCAPE.
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_0:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }
        }

        mLiveControlPresenter.call();

        // Status 0 means connecting. It is set before notifyCallStatusChange so the event carries
        // 0.
        mCallStatus = 0;
        showCallConnecting();
        notifyCallStatusChange();
        // Only devices without two-way talk announce calling_status.
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            notifyCallingStatusChange(true);
        }
    }

    // 截图
    private void capture() {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        // Requires 50 * 1024 * 1024 = 52,428,800 bytes free before capturing.
        if (!Memory.hasEnoughMemory(50 * 1024 * 1024)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mLiveControlPresenter.capture();
    }

    // 录像
    private void record(boolean status) {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }
        if (status) {
            mLiveControlPresenter.startRecord();
        } else {
            // The current function enable state is passed along when stopping.
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }
    }

    /**
     * 显示电池电量信息
     *
     * @param percentText 百分比数字信息
     * @param percent     百分比值
     * @param charge      是否处于充电状态
     */
    @Override
    public void showBatteryInfo(String percentText, int percent, boolean charge) {
        showBatteryOnFloat(percentText, percent, charge);
    }

    @Override
    public void showLTEInfo(float lte) {
        showLTEOnFloat(lte);
    }

    @Override
    public void updateSplitDialog(Map<Integer, Integer> supportSplitMap) {
        // Options arriving before the window exists are dropped. configSplitOption is requested
        // when the window is first created.
        if (null == mSplitWindow) {
            return;
        }
        // A null map leaves the current options unchanged.
        if (supportSplitMap != null) {
            List<MultiItemData> optionList = new ArrayList<>();
            // Map keys become item values and map values become titles. The list is then reversed
            // relative to the map's iteration order.
            for (int value : supportSplitMap.keySet()) {
                MultiItemData data = new MultiItemData();
                data.setValue(value);
                data.setTitle("" + supportSplitMap.get(value));
                optionList.add(data);
            }
            Collections.reverse(optionList);
            mSplitWindow.setData(optionList);
            mSplitWindow.setLandMode(true, 2);
        }

    }

    private void showSplitWindow(View v) {
        if (null == mSplitWindow) {
            mSplitWindow = new MultiItemWrapperWindow(getContext(), 89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener((optType, itemData, itemPosition) -> {
                setDisplaySplitMode(itemData.getValue());
                mLiveConfigPresenter.saveSplitOption(itemData.getValue());
                return false;
            });

            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(this.getResources().getDrawable(R.drawable.circle_white_bg));

            // Options are requested only once, right after the window is first created.
            mLiveConfigPresenter.configSplitOption();
        }
        // The selected item is refreshed from the render pipe's split mode on every show.
        mSplitWindow.setPositionViaValue(mRenderPipe.getSplitMode());
        // Shown 10 dp above the anchor's default position.
        mSplitWindow.show(v, 0, -(int) DisplayUtil.dp2px(getContext(), 10));
    }

    /**
     * 处理events中的相关事件
     *
     * @param events
     */
    @Override
    public Object onContactAvailable(Bundle events) {
        if (null == events) {
            return null;
        }

        // 变声状态变化
        if (events.containsKey("call_voice_type")) {
            // The menu-open flag is read only when call_voice_type is present. An open menu hides
            // changeVoiceLl and shows voiceTypeLl.
            mIsChangeVoiceMenuOpen = events.getBoolean("change_voice_menu_open");
            mBinding.changeVoiceLl.setVisibility(mIsChangeVoiceMenuOpen ? View.GONE : View.VISIBLE);
            mBinding.voiceTypeLl.setVisibility(mIsChangeVoiceMenuOpen ? View.VISIBLE : View.GONE);
            //通话界面变声菜单控制
            mCallVoiceType = events.getInt("call_voice_type");

            // The voice type is applied immediately only during a call (status 1 or 2). Otherwise
            // it is only stored.
            if (mCallStatus == 2 || mCallStatus == 1) {
                onVoiceSelect();
            }
        }
        // 呼叫状态
        if (events.containsKey("call_status")) {
            int status = events.getInt("call_status");
            // A repeated status runs no transition. The else branch only restarts the talking
            // animation if it was stopped during an active call (1 or 2).
            if (mCallStatus != status) {
                switch (status) {
                    case 0:
                        // 呼叫连接中
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18), false);
                        mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
                        setCallConnectAnimation();
                        hidePTZProView();
                        break;
                    // Status 2 with call_action true starts talking on two-way devices, while
                    // other devices have status rewritten to 1, so 1 is what is stored in
                    // mCallStatus. It then falls through to the shared connected handling.
                    case 2:
                        // 判断是否选中并呼叫
                        if (events.containsKey("call_action")) {
                            if (events.getBoolean("call_action")) {
                                if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                                    mLiveControlPresenter.talk(true);
                                } else {
                                    status = 1;
                                }
                            }
                        }
                        // fall through: 接通后的处理与状态1相同
                    case 1:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18));
                        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, true);
                        handleCallResult(true);
                        // Hangup passes this flag to handleHangupResult, which decides from it
                        // whether live sound is turned off again.
                        mLiveControlPresenter.setNeed2DisableSound(!mLiveControlPresenter.isEnableLiveSound());
                        break;
                    // Any status other than 0, 1 or 2, including -1, is handled as a hangup.
                    default:
                        handleHangupResult(mLiveControlPresenter.isNeed2DisableSound());
                        break;
                }
                // The new status is stored only after its transition has run. The switch above
                // compares against the previous value.
                mCallStatus = status;
            } else {
                // 是否重绘动画状态
                if (status == 1 || status == 2) {
                    if (!isShowTalkingAnimation) {
                        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                            talkingAnimation(true);
                        }
                    }
                }
            }
        }
        // The flag is only ever set here and never cleared in this handler.
        if (events.containsKey("calling_fail_status")) {
            mIsRequestCall = true;
        }
        if (events.containsKey("alarm_action")) {
            boolean alarm = events.getBoolean("alarm_action");
            // Devices that are not alarm-light devices and do not show function 103 in the bottom
            // list only track the flag. No timer or view changes happen for them.
            if (!mLiveConfigPresenter.isAlarmLightDevice() && !mBottomFunctionList.contains(mViewHelper.getFunctionView(103))) {
                mIsAlarm = alarm;
                return null;
            }
            // Ignored while the fragment is not attached or when the alarm state has not changed,
            // so the countdown is not restarted twice.
            if (!isAdded() || isDetached() || alarm == mIsAlarm) {
                return null;
            }
            if (alarm) {
                alarmCountdown(false, 0);
            } else {
                // 重置报警等状态
                mIsAlarm = false;
                if (mAlarmCountdownTimer != null) {
                    mAlarmCountdownTimer.cancel();
                }
                resetAlarmView();
            }
        }

        if (events.containsKey("alarm_light_action")) {
            boolean isAlarm = events.getBoolean("alarm_light_action");
            // Red/blue light events follow the same rule. Devices without an alarm light keep the
            // flag and skip all UI work.
            if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                mIsRedBlueAlarm = isAlarm;
                return null;
            }
            if (!isAdded() || isDetached() || isAlarm == mIsRedBlueAlarm) {
                return null;
            }

            if (isAlarm) {
                alarmRedBlueLightCountdown(false, 0);
            } else {
                if (mRedBlueCountdownTimer != null) {
                    mRedBlueCountdownTimer.cancel();
                }
                mIsRedBlueAlarm = false;
                // Only the home-guard link style shows a switch icon for function 175, so only
                // that style resets the icon and refreshes the adapter.
                if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                    FunctionViewInfo functionView = mViewHelper.getFunctionView(175);
                    functionView.setImageResId(R.mipmap.preview_switch_rblight_off);
                    mBottomFunctionAdapter.notifyDataSetChanged();
                }
                hideAlarmTips();
            }
        }
        if (events.containsKey("digital_zoom")) {
            float dValue = events.getFloat("digital_zoom");
            // Zoom values update the ruler only when the ruler view is in use.
            if (mBinding != null && isShouldHasRuleView) {
                mBinding.verticalRuleView.setCurrentValue(dValue);
                if (mBinding != null) {
                    mBinding.verticalRuleViewText.setText(formatZoomValue(dValue));
                }
            }
        }
        if (events.containsKey("digital_zoom_guild")) {
            // Zoom guidance applies only when the ruler view is in use.
            if (!isShouldHasRuleView) {
                return null;
            }
            HabitCache.setKeyDigitalZoomFirstCome(false);
            showGuidanceIfIsFirstTimeComeHere();
        }
        return null;
    }

    /**
     * 通知其他界面双向对讲状态改变
     */
    private void notifyCallStatusChange() {
        // Call status and voice type are sent with sendByStick, while calling_status below uses
        // plain send.
        Bundle events = new Bundle();
        events.putInt("call_status", mCallStatus);
        ContactBridge.sendByStick(this, events);
    }

    /**
     * 通知其他界面双向对讲变声类型改变
     */
    private void notifyCallVoiceTypeChange() {
        Bundle events = new Bundle();
        events.putBoolean("change_voice_menu_open", mIsChangeVoiceMenuOpen);
        events.putInt("call_voice_type", mCallVoiceType);
        ContactBridge.sendByStick(this, events);
    }

    /**
     * 通知其他界面对讲状态改变
     */
    private void notifyCallingStatusChange(boolean isCallingStatus) {
        Bundle events = new Bundle();
        events.putBoolean("calling_status", isCallingStatus);
        ContactBridge.send(this, events);
    }

    /**
     * 通知云台模块当前是否可用
     */
    private void notifyPtzEnableStatusChange() {
        Bundle events = new Bundle();
        events.putBoolean("bundle_enable_state", mViewHelper.isSetEnable());
        // Sent through mPtzChangeBridge, so it carries the PTZ_CHANGE tag instead of this
        // fragment's tag.
        ContactBridge.send(mPtzChangeBridge, events);
    }

    private void showPlayPromptOnFloat(String prompt, int resId) {
        Bundle event = new Bundle();
        event.putString("play_prompt", prompt);
        event.putInt("play_prompt_iv", resId);
        event.putBoolean("play_prompt_btn", true);
        // The prompt event is always sent. Only a non-empty prompt can change orientation.
        ContactBridge.send(mFloatBridge, event);
        if (!TextUtils.isEmpty(prompt)) {
            //竖直方向时切回竖屏显示提示
            if (null != getActivity()) {
                int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                // In a portrait-like rotation (0 or 180), portrait is requested unless it is
                // already the requested orientation.
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        }
    }
}
