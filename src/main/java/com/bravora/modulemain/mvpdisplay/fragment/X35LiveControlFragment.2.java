package com.bravora.modulemain.mvpdisplay.fragment;

import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.AudioAnswerDialog;
import com.bravora.modulemain.dialog.InputWifiPwdDialog;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.SelectCallModeDialog;
import com.bravora.modulemain.dialog.X35PresetDialog;
import com.bravora.modulemain.feature.binocular.dialog.BinocularMessageDialog;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Live-view control page. It holds the talk, PTZ, preset, rule, call, message and alarm controls
 * together with their dialogs. onDestroyView releases all of them when the view is destroyed.
 */
public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge,
        X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {

    private TalkingAnimationManager mTalkingAnimationManager;

    private ViewHelper mPTZSensorViewHelper;
    private ViewHelper mPTZSensorViewHelper2;

    /**
     * 对讲控制器
     */
    private ViewHelper mTalkViewHelper;
    /**
     * 显示PTZ视图控制器
     */
    private ViewHelper mShowPTZViewHelper;
    /**
     * 隐藏PTZ视图控制器
     */
    private ViewHelper mHidePTZViewHelper;
    private ViewHelper mPTZProViewHelper;
    private ViewHelper mZoomFocusViewHelper;

    /**
     * 显示/隐藏 预置点视图
     */
    private ViewHelper mPresetViewHelper;
    /**
     * 规则控制器
     */
    private ViewHelper mRuleViewHelper;
    /**
     * 呼叫控制器
     */
    private ViewHelper mCallViewHelper;
    /**
     * 消息控制器
     */
    private ViewHelper mMessageViewHelper;
    /**
     * 控制警戒控制器
     */
    private ViewHelper mAlarmViewHelper;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * Unlike the two presenters above, this one is not created with the fragment. It may still be
     * null at teardown, so it is only detached when set.
     */
    private PTZControlContact.Presenter mPTZControlPresenter;

    /**
     * 当前呼叫状态
     */
    private int mCallStatus = -1;

    private CommonDialog mBuyCloudPromptDialog;
    private CommonTipDialog m4GRechargeTipDialog;
    private AudioAnswerDialog mAudioAnswerDialog;
    private CommonTipDialog mBinocularDeviceCallPermissionTipsDialog;
    private MultiItemWrapperWindow mDefinitionWindow;
    private ListApsDialog mListApsDialog;
    private X35LoadingDialog mLoadingDialog;
    private BinocularMessageDialog mMessageDialog;
    private LiveMoreDialog mMoreDialog;
    private X35PresetDialog mPresetDialog;
    private PwmLightBrightnessHelper mPwmLightHelper;
    private SelectCallModeDialog mSelectCallModeDialog;
    private LoadSettingDialog mSettingDialog;
    private com.bravora.commonutils.weight.X35LoadingDialog mTFCardFormatLoadingDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;
    private CommonCheckDialog mWhiteLightDialog;
    private InputWifiPwdDialog mWifiPwdDialog;
    private CommonTipDialog mWifiSetFailedDialog;

    /**
     * 显示低电量dialog的通道
     */
    private final List<Integer> showPowerLowDialogChannelList = new ArrayList<>();

    /**
     * 存放多画面开启失败的通道
     */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    /**
     * PTZ控制切换
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            // The tag under which this bridge is registered and looked up through ContactBridge.
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            // This bridge returns no value to whoever contacts it.
            return null;
        }
    };

    private boolean mIsAlarm = false;

    @Override
    public void onDestroyView() {
        // The linkage sensor is only wired up in the ODM special split mode. It can still be null
        // there, so both the action and touch listeners are detached only when it exists.
        if (mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor sensor = getLinkageSensor();
            if (sensor != null){
                sensor.setListener(null);
                sensor.setOnTouchListener(null);
            }
        }
        // 销毁页面时，将预览计时任务关闭
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        // Clear the timeout tag and the counting flag together for the "preview_with_playback"
        // key. This stops the trial preview timer from running on after the page is gone.
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);

        // 注销软键盘监听
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());


        // 通话中则挂断
        if (mCallStatus != -1){
            // Hang up only when a call is in progress. -1 is the idle value this field starts
            // with, so any other status means a call must be ended before the view goes away.
            mLiveControlPresenter.hangup();
        }

        if (mIsAlarm) {
            // Alarm-light devices keep their device-side alarm running. Only the on-screen alarm
            // state is cleared for them, while other devices also get a cancel request.
            if (!mLiveConfigPresenter.isAlarmLightDevice()){
                mLiveControlPresenter.cancelAlarm();
            }
            cancelAlarmStateShow();
        }

        dismissIOT4GTrailTimeTips();

        // Both receivers are removed through the same LocalBroadcastManager instance they were
        // registered with.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pushMsgClickReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDeviceNetWorkChangeReceiver);

        // Stop the live stream before the PTZ presenter and sensors are detached.
        mLiveControlPresenter.stopPlay();

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
        }

        // Detach the PTZ sensor callbacks so the sensor no longer calls back into this fragment.
        mBinding.displayPtzControlSensorV.setListener(null);
        mBinding.displayPtzControlSensorV.setVisibilityListener(null);

        if (mBinding != null) {
            mBinding.verticalRuleView.setOnValueChangedListener(null);
        }

        // Each dialog follows the same rule: dismiss it only if it is showing, then drop the
        // reference. A new view then starts without a stale window.
        if (mDefinitionWindow != null) {
            if (mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            mDefinitionWindow = null;
        }

        if (mPresetDialog != null) {
            if (mPresetDialog.isShowing()) {
                mPresetDialog.dismiss();
            }
            // The preset dialog needs an explicit release beyond dismissal.
            mPresetDialog.release();
            mPresetDialog = null;
        }

        if (mWhiteLightDialog != null) {
            if (mWhiteLightDialog.isShowing()) {
                mWhiteLightDialog.dismiss();
            }
            mWhiteLightDialog = null;
        }

        if (mMoreDialog != null) {
            if (mMoreDialog.isShowing()) {
                mMoreDialog.dismiss();
            }
            // The more dialog has its own destroy step, which runs after dismissal.
            mMoreDialog.onDestroy();
            mMoreDialog = null;
        }

        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        if (mListApsDialog != null) {
            if (mListApsDialog.isShowing()) {
                mListApsDialog.dismiss();
            }
            mListApsDialog = null;
        }

        if (mWifiPwdDialog != null) {
            if (mWifiPwdDialog.isShowing()) {
                mWifiPwdDialog.dismiss();
            }
            mWifiPwdDialog = null;
        }

        if (mWifiSetFailedDialog != null) {
            if (mWifiSetFailedDialog.isShowing()) {
                mWifiSetFailedDialog.dismiss();
            }
            mWifiSetFailedDialog = null;
        }

        if (mSettingDialog != null) {
            if (mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
            }
            mSettingDialog = null;
        }

        if (m4GRechargeTipDialog != null) {
            if (m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.dismiss();
            }
            m4GRechargeTipDialog = null;
        }

        if (mTFCardFormatTipsDialog != null) {
            if (mTFCardFormatTipsDialog.isShowing()) {
                mTFCardFormatTipsDialog.dismiss();
            }
            mTFCardFormatTipsDialog = null;
        }

        if (mTFCardFormatLoadingDialog != null) {
            if (mTFCardFormatLoadingDialog.isShowing()) {
                mTFCardFormatLoadingDialog.dismiss();
            }
            mTFCardFormatLoadingDialog = null;
        }

        if (mBinocularDeviceCallPermissionTipsDialog != null){
            if (mBinocularDeviceCallPermissionTipsDialog.isShowing()){
                mBinocularDeviceCallPermissionTipsDialog.dismiss();
            }
            mBinocularDeviceCallPermissionTipsDialog = null;
        }

        if (mMessageDialog != null){
            if (mMessageDialog.isShowing()){
                mMessageDialog.dismiss();
            }
            mMessageDialog = null;
        }

        if (mAudioAnswerDialog != null){
            if (mAudioAnswerDialog.isShowing()){
                mAudioAnswerDialog.dismiss();
            }
            mAudioAnswerDialog = null;
        }

        if (mBuyCloudPromptDialog != null){
            if (mBuyCloudPromptDialog.isShowing()){
                mBuyCloudPromptDialog.dismiss();
            }
            mBuyCloudPromptDialog = null;
        }

        if (mSelectCallModeDialog != null){
            if (mSelectCallModeDialog.isShowing()){
                mSelectCallModeDialog.dismiss();
            }
            mSelectCallModeDialog = null;
        }

        if (mPwmLightHelper != null){
            // The brightness helper is dismissed through its own call rather than a showing check.
            mPwmLightHelper.dismiss(true);
            mPwmLightHelper = null;
        }

        if (mBinocularDeviceCallPermissionTipsDialog != null){
            if (mBinocularDeviceCallPermissionTipsDialog.isShowing()){
                mBinocularDeviceCallPermissionTipsDialog.dismiss();
            }
            mBinocularDeviceCallPermissionTipsDialog = null;
        }

        if (mMessageDialog != null){
            if (mMessageDialog.isShowing()){
                mMessageDialog.dismiss();
            }
            mMessageDialog = null;
        }

        if (mAudioAnswerDialog != null){
            if (mAudioAnswerDialog.isShowing()){
                mAudioAnswerDialog.dismiss();
            }
            mAudioAnswerDialog = null;
        }

        if (mBuyCloudPromptDialog != null){
            if (mBuyCloudPromptDialog.isShowing()){
                mBuyCloudPromptDialog.dismiss();
            }
            mBuyCloudPromptDialog = null;
        }

        // Drop every pending message and callback before nulling the handler. Otherwise queued
        // work could still run against views that are being torn down.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        // The base class is called only after this fragment's own dialogs, listeners and handler
        // are released. The bridges are unregistered after it.
        super.onDestroyView();

        // Unregister every bridge this fragment registered, itself included. A bridge left
        // registered would keep answering contacts for a destroyed view.
        ContactBridge.unregister(this);
        ContactBridge.unregister(mPTZBridge);
        ContactBridge.unregister(mFloatBridge);
        ContactBridge.unregister(mPtzChangeBridge);
        ContactBridge.unregister(mPtzSupportChangeBridge);

        mTalkingAnimationManager = null;
        mPTZSensorViewHelper = null;
        mPTZSensorViewHelper2 = null;
        mTalkViewHelper = null;
        mShowPTZViewHelper = null;
        mHidePTZViewHelper = null;
        mPTZProViewHelper = null;
        mZoomFocusViewHelper = null;
        mPresetViewHelper = null;
        mRuleViewHelper = null;
        mCallViewHelper = null;
        mMessageViewHelper = null;
        mAlarmViewHelper = null;

        // These lists are final and outlive the view. Clearing them keeps low-power and
        // failed-channel entries from carrying over into a recreated view.
        showPowerLowDialogChannelList.clear();
        mMultiChannelOpenFailedList.clear();

        // Each key must match the one used when observing. A key left behind keeps its entry in
        // the shared bus.
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_on_off");
        LiveDataBus.getInstance().remove("ptz_setting_item_ptz_focus_on-off");
        LiveDataBus.getInstance().remove("item_det_alarm_sound_setting_sound_select_on_off");
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_sound_active_defense");
        LiveDataBus.getInstance().remove("preview_cloud_buy_success");
        LiveDataBus.getInstance().remove("action_match_channel_result");
        LiveDataBus.getInstance().remove("adv_setting_wifi_band_limit");
    }
}
