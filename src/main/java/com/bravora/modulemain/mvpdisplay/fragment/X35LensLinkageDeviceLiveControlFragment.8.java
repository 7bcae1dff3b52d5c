package com.bravora.modulemain.mvpdisplay.fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.X35LensLinkageView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Live control panel for the lens-linkage device. It handles talk and call state, PTZ visibility
 * and play error prompts, and forwards rule-view and cruise updates over ContactBridge.
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * Cleared on any play error and consumed by the first frame.
     */
    private boolean mIsRequestCall = false;

    private LoadSettingDialog mSettingDialog;
    private boolean shouldShowOnTrialTips = true;
    private boolean hasUploadPlotLog;
    private boolean hasSendOnTrialDecrement;

    private ViewHelper mTalkViewHelper;

    private boolean mSupportPTZ = true;

    /**
     * -1 means no call. showCallResult sets 1 for a one-way call and 2 for a two-way call.
     */
    private int mCallStatus = -1;
    // 设置是否一直显示云台
    private boolean mShouldAlwaysShowPTZ;
    // 多通道设备打开失败列表
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    /**
     * 隐藏云台操作
     */
    public final void onHidePTZClicked(View view) {
        mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
        mBinding.showPtzIv.setVisibility(View.VISIBLE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setListener(null);

        mBinding.ptzProOpen.setVisibility(View.GONE);

        // While mCallStatus is 0, the talk icon animation is cleared before showCallSize and the
        // connect animation is started again after it.
        if (mCallStatus == 0) {
            mBinding.talkIv.clearAnimation();
        }
        showCallSize(true);

        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }

        if (mBinding != null) {
            mBinding.ruleViewLayout.setVisibility(View.GONE);
        }

        // Persists the choice so the control sensor is not shown automatically on the next first
        // frame.
        mLiveControlPresenter.saveShouShowPTZ(false);
        VibrateUtils.getInstance().cancelVibrate();
    }

    private boolean isShowTalkingAnimation = true;

    // 对讲延迟处理
    private long mClickTalkTime;

    public boolean onTouch(View v, MotionEvent event) {
        // Hold-to-talk only applies to a connected one-way call, where mCallStatus is 1. Returning
        // false lets the view still handle the event itself.
        if (mCallStatus != 1) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Presses within 500 ms of the last accepted press are ignored. The matching up or
                // cancel still calls releaseTalk, even when the down was dropped.
                if (SystemClock.uptimeMillis() - mClickTalkTime >= 500) {
                    mClickTalkTime = SystemClock.uptimeMillis();
                    talkingAnimation(true);
                    mBinding.talkTipsTv.setText(SrcStringManager.SRC_Preview_talking);
                    mBinding.holdIntercomTipRl.setVisibility(View.GONE);
                    mLiveControlPresenter.talk(false);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                talkingAnimation(false);
                mBinding.talkTipsTv.setText("");
                mBinding.holdIntercomTipRl.setVisibility(View.VISIBLE);
                mLiveControlPresenter.releaseTalk();
                break;
        }
        return false;
    }

    private TalkingAnimationManager mTalkingAnimationManager;

    private void talkingAnimation(boolean isStart) {
        if (mBinding == null) {
            return;
        }
        if (isStart) {
            mBinding.talkWaveIv.setVisibility(View.VISIBLE);
            mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            isShowTalkingAnimation = true;
        } else {
            mBinding.talkWaveIv.setVisibility(View.GONE);
            mBinding.talkWaveIv.clearAnimation();
            isShowTalkingAnimation = false;
        }
    }

    private void talkingAnimation(AnimationSet animationSet) {
        // The wave restarts only while talking is still active and the wave view is visible, so a
        // late restart after release does nothing.
        if (isShowTalkingAnimation && mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            mBinding.talkWaveIv.startAnimation(animationSet);
        }
    }

    // 连接呼叫动画资源
    private Animation mCallConnectAnimation;

    private void setCallConnectAnimation() {
        if (mBinding == null) {
            return;
        }
        // The animation is loaded once and cached. While detached there is no activity, so nothing
        // is started.
        if (mCallConnectAnimation == null && getActivity() != null) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }

        if (mCallConnectAnimation == null) {
            return;
        }

        mBinding.talkIv.startAnimation(mCallConnectAnimation);
    }

    /**
     * 挂断对讲
     */
    public final void onHandUpClicked(View view) {
        // Vibrates and stops the wave at once, without waiting for the hangup result.
        mLiveControlPresenter.hangup();
        VibrateUtils.getInstance().shortVibrate();
        talkingAnimation(false);
    }


    private void hideRuleViewAnimation() {
        if (mBinding != null) {
            mBinding.verticalRuleView.forceStopScroll();
        }

        Bundle args = new Bundle();
        args.putBoolean("ruleview_force_stop", false);
        ContactBridge.send(mFloatBridge, args);
    }

    private void tryStartRuleViewAnimation(String rate) {
        Bundle args = new Bundle();
        args.putString("ruleview_complete_value", rate);
        ContactBridge.send(mFloatBridge, args);
    }

    @Override
    public void showPanelState(boolean isEnabled) {
        mViewHelper.setEnableStatus(isEnabled);

        // After the bulk enable, items 30 and 31 have their state re-applied when pressed.
        FunctionViewInfo currentStream = mViewHelper.getFunctionView(30);
        if (currentStream != null && currentStream.isPressed()) {
            mViewHelper.setEnableStatus(currentStream);
        }

        FunctionViewInfo nextStream = mViewHelper.getFunctionView(31);
        if (nextStream != null && nextStream.isPressed()) {
            mViewHelper.setEnableStatus(nextStream);
        }

        // When presets are unsupported, items 48 and 49 stay disabled even after the panel is
        // enabled.
        if (isEnabled && !mLiveConfigPresenter.isSupportPreset()) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), false);
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(49), false);
        }

        if (!isEnabled) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
        }
    }

    @Override
    public void showStreamState(int streamStatus) {
        updateSteamIcon(streamStatus);
    }

    @Override
    public void showPlayError(int errorStatus, int channel) {
        if (!hasUploadPlotLog) {
            PreviewPlotLogger.get().LoadStatus(false);
            PreviewPlotLogger.get().Msg(errorStatus + "");
        }
        dismissIOT4GTrailTimeTips();
        String tip = null;
        switch (errorStatus) {
            case -150:
                tip = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -30:
                // On a multi-channel device each failed channel is recorded once, kept in
                // ascending order and shown 1-based. For example, failures on channels 2 and then
                // 0 produce "1, 3".
                if (mLiveConfigPresenter.isMultiChannelDevice()) {
                    if (!mMultiChannelOpenFailedList.contains(channel))
                        mMultiChannelOpenFailedList.add(channel);
                    Collections.sort(mMultiChannelOpenFailedList, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    StringBuilder channels = new StringBuilder();
                    for (int i = 0; i < mMultiChannelOpenFailedList.size(); i++) {
                        channels.append(mMultiChannelOpenFailedList.get(i) + 1);
                        if (i != mMultiChannelOpenFailedList.size() - 1)
                            channels.append(", ");
                    }
                    showToast(getSourceString(SrcStringManager.SRC_channel) + channels.toString() + getSourceString(SrcStringManager.SRC_device_view_tip));
                    // Returning here skips the float prompt and all of the teardown below, so
                    // recordings and calls on the other channels keep running.
                    return;
                } else
                    tip = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
            case -20:
                if (mLiveConfigPresenter.isShareDevice()) {
                    tip = getSourceString(SrcStringManager.SRC_device_password_error);
                } else if (mLiveConfigPresenter.isMonopolyDevice()) {
                    tip = getSourceString(SrcStringManager.SRC_device_password_error);
                } else {
                    tip = getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                }
                break;
            case -130:
                tip = getSourceString(SrcStringManager.SRC_devicesetting_no_traffic);
                break;
            case -230:
                tip = getSourceString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);
                break;
            case -160:
                tip = getSourceString(SrcStringManager.SRC_devicesetting_lock_card);
                break;
            case -170:
                tip = getSourceString(SrcStringManager.SRC_devicesetting_4G_card_package_expired);
                break;
            case -180:
                tip = getSourceString(SrcStringManager.SRC_devicelist_not_supported);
                break;
            case -40:
                tip = getSourceString(SrcStringManager.SRC_preview_video_turnedoff_turn_check);
                break;
            case -190:
                tip = getSourceString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
                break;
            case -200:
                tip = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                break;
            case -220:
                int iotOnTrialCanUseTime = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                // A remaining trial count of zero or less falls back to the exhausted text. Only a
                // positive count is formatted into the tip after the literal marker.
                if (iotOnTrialCanUseTime > 0) {
                    tip = "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, iotOnTrialCanUseTime + "");
                } else {
                    tip = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                }
                break;
            case -210:
                tip = getSourceString(SrcStringManager.SRC_devicelist_Trial_days_exhausted);
                break;
            case -250:
                tip = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                break;
            case -60:
                // Resets the trial flags so the next first frame sends message 119 again and the
                // trial tips can show again.
                shouldShowOnTrialTips = true;
                hasSendOnTrialDecrement = false;
                tip = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                break;
            default:
                tip = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                // While the settings dialog is showing, a generic failure is reported as
                // configuration in progress instead of a network error.
                if (mSettingDialog != null && mSettingDialog.isShowing()) {
                    tip = getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress);
                }
                break;
        }

        if (tip != null) {
            showErrorPromptOnFloat(tip);
        }

        if (mIsRequestCall) {
            mIsRequestCall = false;
        }
        mViewHelper.setEnableStatus(false, 90);
        notifyPtzEnableStatusChange();
        mLiveControlPresenter.stopAllRecord();
        // An active call is hung up on any reported error. Without a network the talk view is also
        // disabled.
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
            if (!NetworkUtil.isNetworkConnected(getActivity())) mTalkViewHelper.setEnable(false);
        }
        // Recording is stopped only when the tip is one of the two texts from the default branch.
        if (getSourceString(SrcStringManager.SRC_Devicelist_Network_error).equals(tip) || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(tip)) {
            FunctionViewInfo viewInfo = mViewHelper.getFunctionView(30);
            if (viewInfo.isPressed()) {
                record(false);
            }
        }
    }

    @Override
    public void hlsLiveStreamStartPlay() {
        hidePlayButton();
    }

    @Override
    public void hlsLiveStreamStopPlay() {
        showPlayButton();
    }

    @Override
    public void updatePtzCruiseStatus(boolean isCruising) {
        Bundle args = new Bundle();
        args.putBoolean("cruise_status_change", isCruising);
        ContactBridge.sendByStick(mFloatBridge, args);

        // Mirrors the cruise state onto the pressed state of item 127.
        mViewHelper.setPressStatus(127, isCruising, false);
    }

    @Override
    public void configHorizontalPTZ() {
        mBinding.displayPtzControlSensorV.useAsLeftAndRight();
    }

    @Override
    public void configVerticalPTZ() {
        mBinding.displayPtzControlSensorV.useAsUpAndDown();
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    @Override
    public void show4FirstFrame(int channel) {
        // The panel is only re-enabled and the prompts cleared when the panel is currently
        // disabled. Later first frames skip this block.
        if (!mViewHelper.isSetEnable()) {
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null, 0);
            mLiveConfigPresenter.pageChange(0, 0, 0, 0);
            mViewHelper.setEnableStatus(true);
            mIDisplayView.checkShowZoomBar();
            if (!mLiveConfigPresenter.isSupportPreset()) {
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), false);
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(49), false);
            }
        }
        FunctionViewInfo viewInfo = mViewHelper.getFunctionView(30);
        if (!viewInfo.isEnabled()) {
            mViewHelper.setEnableStatus(viewInfo, true);
        }
        viewInfo = mViewHelper.getFunctionView(27);
        // Sound follows the pressed state of item 27 whenever a first frame arrives.
        mLiveControlPresenter.enableSound(viewInfo.isPressed(), false);
        // 得到首帧之后算真正播放中
        mLiveConfigPresenter.realPlaying(channel);
        // A call requested before playback started is only placed once the first frame arrives.
        if (mIsRequestCall) {
            call();
            mIsRequestCall = false;
        }

        X35LensLinkageView linkageView = mIDisplayView.getLinkageView();
        if (linkageView != null && linkageView.getVisibility() != View.VISIBLE) {
            linkageView.setVisibility(View.VISIBLE);
        }
        if (mShouldAlwaysShowPTZ && mSupportPTZ) {
            getLinkageSensor().setVisibility(View.VISIBLE);

        }

        // Message 119 is sent once per playback session until an error of -60 clears
        // hasSendOnTrialDecrement.
        if (mHandler != null && !hasSendOnTrialDecrement) {
            hasSendOnTrialDecrement = true;
            mHandler.sendEmptyMessage(119);
        }
        if (mHandler != null) {
            // Removing the pending message first keeps a single delayed 120. Each first frame
            // restarts its countdown.
            mHandler.removeMessages(120);
            mHandler.sendEmptyMessageDelayed(120, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
        }

        checkShouldShowSignalWeakTips();
    }

    private void checkShouldShowSignalWeakTips() {
        if (mHandler != null) {
            // Repeated calls within one second collapse into a single 121 message.
            mHandler.removeMessages(121);
            mHandler.sendEmptyMessageDelayed(121, 1000L);
        }
    }

    @Override
    public void showCallResult(boolean isSuccess, boolean enableSound) {
        // When the fragment is not resumed the result is dropped before the talk view is
        // re-enabled, so it stays disabled from showCallConnecting.
        if (!isResumed()) return;
        // 刷新呼叫状态
        mIDisplayView.updateKeepCallSoundOpenStatus(isSuccess);
        // A successful call opens talk at once when two-way talk is supported and sets mCallStatus
        // to 2. Otherwise it sets 1 and waits for hold-to-talk.
        if (isSuccess) {
            handleCallResult(enableSound);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
            } else {
                mCallStatus = 1;
            }
        } else {
            resetNormalStatus();
            mIDisplayView.requestOrientation(-1);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                showToast(SrcStringManager.SRC_preview_call_fail);
            } else {
                JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_fail);
                notifyCallingStatusChange(false);
            }
            mCallStatus = -1;
        }
        // mTalkViewHelper is re-enabled on both success and failure, undoing the disable done
        // while connecting.
        notifyCallStatusChange();

        mTalkViewHelper.setEnable(true);
    }

    @Override
    public void showHangupResult(boolean disableSound) {
        if (mLiveConfigPresenter.isSupportTwoWayTalk() && mCallStatus == 2) {
            mLiveControlPresenter.releaseTalk();
        } else if (mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            long now = SystemClock.uptimeMillis();
            // Ends a hold-to-talk press that is still in progress. The synthetic cancel goes
            // through onTouch, which only acts while mCallStatus is 1, so it must run before
            // mCallStatus is reset to -1 below.
            MotionEvent event = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.talkIv.onTouchEvent(event);
            onTouch(mBinding.talkIv, event);
        }
        mIDisplayView.updateKeepCallSoundOpenStatus(false);
        mCallStatus = -1;
        handleHangupResult(disableSound);
        notifyCallStatusChange();
    }

    /**
     * The talk view stays disabled until showCallResult re-enables it.
     */
    private void showCallConnecting() {
        mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
        setCallConnectAnimation();
        mTalkViewHelper.setEnable(false);
    }

    /**
     * Two-way devices go back to the call icon. One-way devices hide the hang-up row and go back
     * to the talk icon.
     */
    private void resetNormalStatus() {
        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            talkingAnimation(false);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
        } else {
            mBinding.talkHandUpLl.setVisibility(View.GONE);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
        }
        mBinding.talkIv.clearAnimation();
        mTalkViewHelper.setEnable(true);
    }
}
