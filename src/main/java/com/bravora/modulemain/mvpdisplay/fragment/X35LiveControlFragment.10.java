package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.AudioAnswerDialog;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.feature.binocular.dialog.BinocularMessageDialog;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView,
        LiveControlContact.IView,
        ContactBridge.Bridge,
        X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        X35JARemoteSensor.VisibilityChangedListener,
        X35LensLinkageSensor.RemoteSensorActionListener {

    // 播放功能配置逻辑处理类
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    // 播放控制逻辑处理类
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    /**
     * When true, a call is placed as soon as the first frame arrives (show4FirstFrame) and the
     * flag is cleared. A play error clears it too, so no call is placed after a failed start.
     */
    private boolean mIsRequestCall = false;
    // 通话状态，-1为未通话，1为已连接未对讲，2为已连接对讲中
    private int mCallStatus = -1;
    /**
     * This is the voice type, 0, 1 or 2, as used by onVoiceSelect. It returns to 0 on every
     * hangup.
     */
    private int mCallVoiceType = 0;

    private AnimationSet mScaleAnimationSet;

    private BinocularMessageDialog mMessageDialog;
    private AudioAnswerDialog mAudioAnswerDialog;

    /**
     * This holds zero-based channel indexes that failed with -30, with no duplicates, kept sorted
     * ascending. Failures on channels 2 and then 0 are listed as "1, 3".
     */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    private ViewHelper mTalkViewHelper, mCallViewHelper;


    private LoadSettingDialog mSettingDialog;

    private boolean hasSendOnTrialDecrement;
    private boolean shouldShowOnTrialTips = true;
    private boolean hasUploadPlotLog;

    // 按当前变声类型刷新选中状态并通知切换变声
    private void onVoiceSelect() {
        // Exactly one of the three wave views is left animating, and the other two are hidden with
        // their animation cleared. An out-of-range type changes nothing and sends no changeVoice.
        switch (mCallVoiceType) {
            case 0:
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                mBinding.uncleWaveIv.setVisibility(View.GONE);
                mBinding.uncleWaveIv.clearAnimation();
                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel);
                mBinding.originalWaveIv.setVisibility(View.VISIBLE);
                mBinding.originalWaveIv.startAnimation(mScaleAnimationSet);
                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                mBinding.jokerWaveIv.setVisibility(View.GONE);
                mBinding.jokerWaveIv.clearAnimation();
                mLiveControlPresenter.changeVoice(0);
                break;
            case 1:
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man_sel);
                mBinding.uncleWaveIv.setVisibility(View.VISIBLE);
                mBinding.uncleWaveIv.startAnimation(mScaleAnimationSet);
                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal);
                mBinding.originalWaveIv.setVisibility(View.GONE);
                mBinding.originalWaveIv.clearAnimation();
                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                mBinding.jokerWaveIv.setVisibility(View.GONE);
                mBinding.jokerWaveIv.clearAnimation();
                mLiveControlPresenter.changeVoice(1);
                break;
            case 2:
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                mBinding.uncleWaveIv.setVisibility(View.GONE);
                mBinding.uncleWaveIv.clearAnimation();
                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal);
                mBinding.originalWaveIv.setVisibility(View.GONE);
                mBinding.originalWaveIv.clearAnimation();
                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker_sel);
                mBinding.jokerWaveIv.setVisibility(View.VISIBLE);
                mBinding.jokerWaveIv.startAnimation(mScaleAnimationSet);
                mLiveControlPresenter.changeVoice(2);
                break;
            default:
                break;
        }
    }

    // 显示双目留言窗口
    private void showMessageDialog() {
        // The dialog and its listener are created once and reused. The first show happens here,
        // and the later isShowing check stops a second show.
        if (mMessageDialog == null) {
            mMessageDialog = new BinocularMessageDialog(getContext(), 1, new BinocularMessageDialog.OnMessageListener() {
                @Override
                public void onBinocularMessage(LocalAudioAnswerInfo answerInfo) {
                    mMessageDialog.dismiss();
                    mLiveControlPresenter.binocularMessage(answerInfo);
                }

                @Override
                public void onAddAudio(List<LocalAudioAnswerInfo> settingList) {
                    // 检查权限
                    if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
                        return;
                    }
                    showAudioAnswerDialog(settingList);
                }
            });
            mMessageDialog.show();
        }
        if (!mMessageDialog.isShowing()) {
            mMessageDialog.show();
        }
    }

    // 显示语音应答设置窗口
    private void showAudioAnswerDialog(List<LocalAudioAnswerInfo> recordList) {
        if (mAudioAnswerDialog == null) {
            mAudioAnswerDialog = new AudioAnswerDialog(getContext());
            // When the answer dialog closes, the message dialog's data is re-initialised so it
            // reflects what was just edited.
            mAudioAnswerDialog.setOnDismissListener(dialog -> {
                if (mMessageDialog != null) {
                    mMessageDialog.initData();
                }
            });
        }
        // The list is pushed on every call, including when the dialog already exists.
        mAudioAnswerDialog.updateAudioInfoList(recordList);
        if (!mAudioAnswerDialog.isShowing()) {
            mAudioAnswerDialog.show();
        }
    }

    private void hideRuleViewAnimation() {
        if (mBinding != null) {
            mBinding.verticalRuleView.forceStopScroll();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("ruleview_force_stop", false);
        // The bundle keys must match what the float bridge receiver reads.
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void tryStartRuleViewAnimation(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("ruleview_complete_value", value);
        ContactBridge.send(mFloatBridge, bundle);
    }

    @Override
    public void showPanelState(boolean enable) {
        // The blanket enable or disable is applied first. The per-view calls after it then
        // override it for pressed items and preset views, so this order must stay.
        mViewHelper.setEnableStatus(enable);
        FunctionViewInfo viewInfo = mViewHelper.getFunctionView(30);
        if (viewInfo != null && viewInfo.isPressed()) {
            mViewHelper.setEnableStatus(viewInfo);
        }
        viewInfo = mViewHelper.getFunctionView(31);
        if (viewInfo != null && viewInfo.isPressed()) {
            mViewHelper.setEnableStatus(viewInfo);
        }

        // Preset views 48 and 49 stay disabled even when the panel is enabled if the device does
        // not support presets.
        if (enable && !mLiveConfigPresenter.isSupportPreset()) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), false);
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(49), false);
        }

        if (!enable) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
        }
    }

    @Override
    public void showStreamState(int streamType) {
        updateSteamIcon(streamType);
    }

    @Override
    public void showPlayError(int error, int channel) {
        if (!hasUploadPlotLog) {
            PreviewPlotLogger.get().LoadStatus(false);
            PreviewPlotLogger.get().Msg("" + error);
        }

        dismissIOT4GTrailTimeTips();
        String str;
        switch (error) {
            case -20:
                if (mLiveConfigPresenter.isShareDevice()) {
                    str = getSourceString(SrcStringManager.SRC_device_password_error);
                } else {
                    if (mLiveConfigPresenter.isMonopolyDevice()) {
                        str = getSourceString(SrcStringManager.SRC_device_password_error);
                    } else {
                        str = getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                    }
                }
                break;
            case -30:
                if (mLiveConfigPresenter.isMultiChannelDevice()) {
                    if (!mMultiChannelOpenFailedList.contains(channel)) {
                        mMultiChannelOpenFailedList.add(channel);
                    }
                    Collections.sort(mMultiChannelOpenFailedList, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mMultiChannelOpenFailedList.size(); i++) {
                        // Channels are stored zero-based but shown one-based to the user.
                        sb.append(mMultiChannelOpenFailedList.get(i) + 1);
                        if (i != mMultiChannelOpenFailedList.size() - 1) {
                            sb.append(", ");
                        }
                    }
                    showToast(getSourceString(SrcStringManager.SRC_channel) + sb.toString() +
                            getSourceString(SrcStringManager.SRC_device_view_tip));
                    // For multi-channel devices this returns early. No float error prompt is
                    // shown, and recording, call state and the function panel are left as they
                    // were.
                    return;
                }
                str = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
            case -40:
                str = getSourceString(SrcStringManager.SRC_preview_video_turnedoff_turn_check);
                break;
            case -60:
                //休眠设备
                str = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                // The device went dormant, so the trial countdown and trial tips are re-armed for
                // the next first frame.
                hasSendOnTrialDecrement = false;
                shouldShowOnTrialTips = true;
                break;
            case -130:
                str = getSourceString(SrcStringManager.SRC_devicesetting_no_traffic);
                break;
            case -150:
                str = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -160:
                str = getSourceString(SrcStringManager.SRC_devicesetting_lock_card);
                break;
            case -170:
                str = getSourceString(SrcStringManager.SRC_devicesetting_4G_card_package_expired);
                break;
            case -180:
                str = getSourceString(SrcStringManager.SRC_devicelist_not_supported);
                break;
            case -190:
                str = getSourceString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
                break;
            case -200:
                str = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                break;
            case -210:
                str = getSourceString(SrcStringManager.SRC_devicelist_Trial_days_exhausted);
                break;
            case -220:
                int iotOnTrialRemainCount = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                // A remaining count of zero or below falls back to the trial-exhausted text
                // instead of showing a count.
                if (iotOnTrialRemainCount <= 0) {
                    // IOT试用次数已用完
                    str = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                } else {
                    str = getString(SrcStringManager.SRC_preview_trial_playback_over, iotOnTrialRemainCount + "");
                    // The literal prefix travels with the message into showErrorPromptOnFloat. It
                    // is not a resource string, so anything matching on it must use this exact
                    // text.
                    str = "iot_on_trail_count_timeout" + str;
                }
                break;
            case -230:
                str = getSourceString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);
                break;
            case -250:
                str = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                break;
            default:
                str = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                // While the setting dialog is open, the generic network error is replaced by the
                // configuration-in-progress text.
                if (mSettingDialog != null && mSettingDialog.isShowing()) {
                    str = getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress);
                }
                break;
        }

        // 显示错误提醒
        if (str != null) {
            showErrorPromptOnFloat(str);
        }
        if (mIsRequestCall) {
            mIsRequestCall = false;
        }
        mViewHelper.setEnableStatus(false, 90);
        if (mLiveConfigPresenter.isPreSpeedLimited()) {
            if (-130 == error) {
                mViewHelper.setEnableStatus(mViewHelper.getFunctionView(112));
            }
        }
        notifyPtzEnableStatusChange();
        mLiveControlPresenter.stopAllRecord();

        // Any call state other than idle is hung up. The talk view is disabled only when the phone
        // itself has no network.
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                mTalkViewHelper.setEnable(false);
            }
        }
        // This is decided by comparing the chosen message text with the two network strings, so
        // the recording on view 30 is stopped only for the default branch.
        if (getSourceString(SrcStringManager.SRC_Devicelist_Network_error).equals(str) || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(str)) {
            FunctionViewInfo info = mViewHelper.getFunctionView(30);
            if (info.isPressed()) {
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
    public void updatePtzCruiseStatus(boolean isCruise) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cruise_status_change", isCruise);
        ContactBridge.sendByStick(mFloatBridge, bundle);
        mViewHelper.setPressStatus(127, isCruise, false);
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
    public void show4FirstFrame(int channelIndex) {
        JALog.i("DEVICE_PREVIEW", "show4FirstFrame  " + channelIndex);
        // This setup runs only while the panel has not been enabled yet, so later first frames,
        // such as other channels, skip it. It clears float prompts and enables the panel.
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
        FunctionViewInfo talkInfo = mViewHelper.getFunctionView(30);
        if (!talkInfo.isEnabled()) {
            mViewHelper.setEnableStatus(talkInfo, true);
        }
        // 按声音功能的按下状态开启或关闭监听
        boolean isSoundFunctionOpen = mViewHelper.getFunctionView(27).isPressed();

        // Sound follows the pressed state of function view 27, so a user's earlier mute or unmute
        // survives a stream restart.
        mLiveControlPresenter.enableSound(isSoundFunctionOpen, false);
        mLiveConfigPresenter.realPlaying(channelIndex);
        if (mIsRequestCall) {
            call();
            mIsRequestCall = false;
        }

        // 预览第一帧出来后，计算消耗的试用时长
        if (mHandler != null && !hasSendOnTrialDecrement) {
            hasSendOnTrialDecrement = true;
            mHandler.sendEmptyMessage(119);
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(120, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
        }
        checkShouldShowSignalWeakTips();
    }

    // 延迟1s检查是否提示信号弱
    private void checkShouldShowSignalWeakTips() {
        if (mHandler != null) {
            // Any pending check is removed before re-posting. Repeated first frames then leave a
            // single 121 check, one second after the latest frame.
            mHandler.removeMessages(121);
            mHandler.sendEmptyMessageDelayed(121, 1000L);
        }
    }

    @Override
    public void showCallResult(boolean isSuccess, boolean hasSound) {
        // Results that arrive while the fragment is not resumed are dropped. Call status stays
        // unchanged and the views disabled by showCallConnecting are not re-enabled here.
        if (!isResumed()) {
            return;
        }

        mIDisplayView.updateKeepCallSoundOpenStatus(isSuccess);

        if (isSuccess) {
            handleCallResult(hasSound);
            // With two-way talk the line is opened at once (status 2). Otherwise the call is
            // connected but not talking (status 1).
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
            } else {
                mCallStatus = 1;
            }
        } else {
            resetNormalStatus();
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                showToast(SrcStringManager.SRC_preview_call_fail);
            } else {
                JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_fail);
                notifyCallingStatusChange(false);
            }

            mCallStatus = -1;
        }
        notifyCallStatusChange();
        mTalkViewHelper.setEnable(true);
        mCallViewHelper.setEnable(true);
    }

    @Override
    public void showHangupResult(boolean isHasSound) {
        // Ending a hold-to-talk session needs a synthetic ACTION_CANCEL. It goes both to the view,
        // to clear its pressed state, and to this fragment's onTouch, to run its release logic.
        if (mLiveConfigPresenter.isSupportTwoWayTalk() && mCallStatus == 2) {
            mLiveControlPresenter.releaseTalk();
        } else if (mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            long time = SystemClock.uptimeMillis();
            MotionEvent endEvent = MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.talkIv.onTouchEvent(endEvent);
            onTouch(mBinding.talkIv, endEvent);
        }

        mIDisplayView.updateKeepCallSoundOpenStatus(false);

        // Call state and voice type are reset before handleHangupResult so that it and the status
        // notification see the idle state.
        mCallStatus = -1;
        mCallVoiceType = 0;
        handleHangupResult(isHasSound);
        notifyCallStatusChange();
    }

    /**
     * The loading icon goes to the call button in the binocular layout and to the talk button
     * otherwise. Only that button's helper is disabled.
     */
    private void showCallConnecting() {
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callIv.setImageResource(R.mipmap.preview_call_loading_binocular);
            mCallViewHelper.setEnable(false);
        } else {
            mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
            mTalkViewHelper.setEnable(false);
        }
        setCallConnectAnimation();
    }
}
