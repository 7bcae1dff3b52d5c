package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.InputWifiPwdDialog;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Live view control fragment: red/blue light alarms, PTZ control (step and normal
 * styles), bottom menu setup, and the white light, Wi-Fi and loading dialogs.
 */
public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {

    private static final String TAG;

    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private CountDownTimer mRedBlueCountdownTimer;
    private LoadSettingDialog mSettingDialog;
    private InputWifiPwdDialog mWifiPwdDialog;
    private ListApsDialog mListApsDialog;
    private CommonTipDialog mWifiSetFailedDialog;
    private CommonCheckDialog mWhiteLightDialog;
    private X35LoadingDialog mLoadingDialog;
    private CommonTipDialog mPromptDialog;
    private PTZControlContact.Presenter mPTZControlPresenter;
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    private boolean mIsRedBlueAlarm = false;
  

    @Override
    public void cancelAlarmStateShowRedBlueLight() {   
        mIsRedBlueAlarm = false;
        if (mRedBlueCountdownTimer != null) {
            mRedBlueCountdownTimer.cancel();
        }
        // Only the home-guard link style shows the red/blue light icon (view 175), so only it
        // needs resetting here.
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
            mViewHelper.getFunctionView(175).setImageResId(R.mipmap.preview_switch_rblight_off);
            mBottomFunctionAdapter.notifyDataSetChanged();
        }
        hideAlarmTips();
        // Runs after the flag is cleared and the timer cancelled, so listeners see the alarm as
        // off.
        notifyRedBlueLightStatusChange();
    }

    @Override
    public void remindDevPwdEmpty(DeviceWrapper deviceWrapper, boolean isNVR) {
        // Created and styled once, then reused. Text and listener are set again on each call
        // because isNVR can differ between calls.
        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(getActivity());
            mPromptDialog.show();
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
            mPromptDialog.setContentMargins(-1.0f, 15.0f, -1.0f, 15.0f);
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }
        mPromptDialog.mContentTv.setText(isNVR ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password);
        mPromptDialog.mConfirmBtn.setText(isNVR ? SrcStringManager.SRC_confirm : SrcStringManager.SRC_setting_password);
        mPromptDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View view) {
            }

            @Override
            public void confirm(View view) {
                // For NVR the confirm button only closes the dialog. Sharing is started only for
                // other devices.
                if (isNVR) {
                    return;
                }
                mLiveControlPresenter.handleShare(true);
            }

            @Override
            public void dismiss(boolean fromUser) {

            }
        });
    }

    /**
     * Removes only the delayed stop (message 35) from normal-style control. The step-style message
     * 355 is untouched.
     */
    private void removeDelayRunnable() {
        if (mHandler != null) {
            mHandler.removeMessages(35);
        }
    }

    @Override
    public void onActionChange(int action) {
        // Without video-control permission, no PTZ command or vibration happens, only a toast.
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
            return;
        }
        // The device decides the style. Both paths share lastPtzAction, and each treats 15 as
        // release and 0 to 3 as up, down, left, right.
        boolean notifyTrace = mLiveControlPresenter.isSupportPTZStepCtrl() ? controlPTZWithStepStyle(action) : controlPTZWithNormalStyle(action);
        JALog.d(TAG, () -> {
            return "onActionChange " + action + ", " + notifyTrace;
        });
        // Vibration runs while a direction is held and is cancelled on release or on a skipped
        // press.
        if (notifyTrace) {
            VibrateUtils.getInstance().mixVibrate();
        } else {
            VibrateUtils.getInstance().cancelVibrate();
        }
    }

    private long ptzStart = 0;//开始方向控制的时间
    private int lastPtzAction = -1;
    /**
     * Step-style PTZ control. A press queues message 355 with the direction in arg1. A release
     * (action 15) within 250 ms of the press cancels that message and sends one step move instead.
     * A later release sends stop. Example: press at t=1000 and release at t=1200 gives 200 ≤ 250,
     * so one step. Release at t=1400 stops continuous movement. Returns true only while a press is
     * being handled, which is what drives the vibration.
     */
    private boolean controlPTZWithStepStyle(final int action) {
        JALog.d(TAG, () -> {
            return "controlPTZWithStepStyle " + action;
        });
        long now = System.currentTimeMillis();
        int delay = 0;
        if (action == 15) {
            // The 250 ms window matches the delay used for the queued message below. So a quick
            // release always arrives before continuous movement has been requested.
            if (now - ptzStart <= 250) {
                // 在步进时间内松开：取消延时消息，按上次方向发送一次步进指令
                JALog.d(TAG, () -> {
                    return "controlPTZWithStepStyle: stop in " + 250 + " ! remove delay message and send action " + this.lastPtzAction;
                });
                if (mHandler != null) {
                    mHandler.removeMessages(355);
                }
                switch (lastPtzAction) {
                    case 0:
                        mPTZControlPresenter.moveUpByStep();
                        break;
                    case 1:
                        mPTZControlPresenter.moveDownByStep();
                        break;
                    case 2:
                        mPTZControlPresenter.moveLeftByStep();
                        break;
                    case 3:
                        mPTZControlPresenter.moveRightByStep();
                        break;
                }
            } else {
                JALog.d(TAG, () -> {
                    return "controlPTZWithStepStyle: stop out " + 250 + "! " + ptzStart;
                });
                // ptzStart of 0 means the last press was skipped or nothing was pressed, so there
                // is no movement to stop.
                if (ptzStart != 0) {
                    if (mHandler != null) {
                        mHandler.removeMessages(355);
                    }
                    mPTZControlPresenter.stop();
                }
            }
            // Cleared on every release, so the next press never counts as a direction change.
            lastPtzAction = -1;
            return false;
        }
        // A press within 250 ms of the previous one is dropped. Zeroing ptzStart makes the next
        // release take the stop-out path without sending stop.
        if (now - ptzStart <= 250) {
            JALog.w(TAG, "controlPTZWithStepStyle: skip");
            this.ptzStart = 0;
            return false;
        }
        // When switching directly to another direction, the old movement is stopped and the new
        // one is sent with no delay. Repeating the same direction, or starting from idle, waits
        // 250 ms so that a quick release can still become a step.
        if (lastPtzAction != -1 && lastPtzAction != action) {
            JALog.d(TAG, () -> {
                return "controlPTZWithStepStyle: action change ! stop";
            });
            mPTZControlPresenter.stop();
        } else {
            delay = 250;
        }
        this.lastPtzAction = action;
        ptzStart = now;
        // Only directions 0 to 3 queue a message. Other actions still update the timing state and
        // return true.
        if (action == 0 || action == 1 || action == 2 || action == 3) {
            JALog.i(TAG, "controlPTZWithStepStyle: send delay message action=" + action + ", delay=" + delay);
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 355;
                msg.arg1 = action;

                if (delay > 0) {
                    mHandler.sendMessageDelayed(msg, delay);
                } else {
                    mHandler.sendMessage(msg);
                }
            }
        }
        return true;
    }

    private boolean controlPTZWithNormalStyle(int action) {
        JALog.d(TAG, () -> {
            return "controlPTZWithNormalStyle " + action;
        });
        if (action != 15) {
            mIDisplayView.getLogger().ptzControl();
            // Cancels the stop queued 300 ms after a release (message 35). Pressing again within
            // that time continues without a stop being sent.
            removeDelayRunnable();
            //方向变化时先停止上一次动作
            if (lastPtzAction != -1 && lastPtzAction != action) {
                mPTZControlPresenter.stop();
            }
            // Not reset on release (action 15). A later press in a new direction still stops the
            // previous one first.
            lastPtzAction = action;
        }
        boolean notifyTrace = true;
        switch (action) {
            case 0: {
                mPTZControlPresenter.moveUp();
                break;
            }
            case 1: {
                mPTZControlPresenter.moveDown();
                break;
            }
            case 2: {
                mPTZControlPresenter.moveLeft();
                break;
            }
            case 3: {
                mPTZControlPresenter.moveRight();
                break;
            }
            case 15: {
                //方向已经停止，此时可以不触发震动
                notifyTrace = false;
                //停止指令延迟300ms发送，用于防抖
                Message msg = Message.obtain();
                msg.what = 35;
                mHandler.sendMessageDelayed(msg, 300);
                break;
            }
        }
        return notifyTrace;
    }

    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>(); // 适用于支持PTZ预置点功能
    private boolean mSupportPtz;

    /**
     * Rebuilds the bottom menu from scratch. Cloud devices with 4G ability get entries 90 and 112
     * first. Others start with 112 and 115. Entry 118 always ends the list.
     */
    private void updateBottomMenuList(boolean supportPtz) {
        // Home-guard-style alarm light devices keep their current menu. mSupportPtz is not updated
        // for them either.
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) { // 守护 & 声光报警设备
            return;
        }
        mSupportPtz = supportPtz;
        mBottomFunctionList.clear();
        FunctionViewInfo functionViewInfo = mViewHelper.getFunctionView(90);
        if (mLiveConfigPresenter.isSupportCloud() && mLiveConfigPresenter.isDeviceContain4GAbility()) {
            mViewHelper.bindView(90, mBottomFunctionList, mBottomFunctionAdapter);
            functionViewInfo.setImageResId(R.mipmap.recharge_icon_live);
            functionViewInfo.setContentResId(SrcStringManager.SRC_devicelist_recharge);
            functionViewInfo.setContentColorResId(R.color.src_text_c2);
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);
            if (supportPtz) {
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                if (mLiveConfigPresenter.isSupportPreset()) {
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);//添加预置点
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());

                    FunctionViewInfo ptzMoreView = mViewHelper.getFunctionView(130);
                    // Entry 130 is shared with the more-functions list and is checked first so
                    // repeated calls don't add it twice.
                    if (!mMoreFunctionList.contains(ptzMoreView)) {
                        ptzMoreView.setPosition(9);
                        mMoreFunctionList.add(ptzMoreView);
                    }
                } else {
                    mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                }

            } else {
                mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                FunctionViewInfo ptzMoreView = mViewHelper.getFunctionView(130);
                mMoreFunctionList.remove(ptzMoreView);
            }
        } else {
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);
            mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);

            // Entry 130 is only kept for cloud 4G devices with PTZ presets.
            mMoreFunctionList.remove(mViewHelper.getFunctionView(130));

            if (supportPtz) {
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                if (mLiveConfigPresenter.isSupportPreset()) {
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());
                } else {
                    mViewHelper.bindView(103, mBottomFunctionList, mBottomFunctionAdapter);
                }
            } else {
                mViewHelper.bindView(103, mBottomFunctionList, mBottomFunctionAdapter);
            }
        }
        // Bound last, then the adapter is refreshed once for the whole rebuild.
        mViewHelper.bindView(118, mBottomFunctionList, mBottomFunctionAdapter);
        mBottomFunctionAdapter.notifyDataSetChanged();
    }


    private void showWitheLightOffDialog(final boolean forceToggle) {
        if (getContext() == null) {
            return;
        }
        if (mWhiteLightDialog == null) {
            mWhiteLightDialog = new CommonCheckDialog(getContext());
            mWhiteLightDialog.show();
            mWhiteLightDialog.mContentTv.setText(SrcStringManager.SRC_preview_white_light_off_night_vision);
            mWhiteLightDialog.setChecked(false, R.mipmap.icon_profile_elect, R.mipmap.vr_icon_not_choose);
            mWhiteLightDialog.mCheckTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mWhiteLightDialog.setCanceledOnTouchOutside(false);
            mWhiteLightDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View view) {
                }

                @Override
                public void confirm(View view) {
                    showLoadingDialog();
                    mLiveConfigPresenter.toggleWhiteLight(forceToggle);
                    // The "don't remind" choice is saved only when the user confirms turning the
                    // light off.
                    if (mWhiteLightDialog.getChecked()) {
                        HabitCache.setShowOffWhiteLight(false);
                    }
                }

                @Override
                public void dismiss(boolean fromUser) {

                }
            });
        }
        if (!mWhiteLightDialog.isShowing()) {
            mWhiteLightDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
        // With no attached activity, no dialog is created and the call does nothing.
        if (mLoadingDialog == null && getActivity() != null) {
            mLoadingDialog = new X35LoadingDialog(getActivity());
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void updateSteamIcon(int streamType) {
        int targetResId;
        if (LanguageUtil.isZh(getContext())) {
            targetResId = R.mipmap.preview_clarity_sd;//默认存储流畅按钮图标相关图标
        } else {
            targetResId = R.mipmap.preview_icon_sd;
        }
        // 1 selects the SD icon and 0 the HD icon. Any other value keeps the SD default. Chinese
        // locales use separate artwork.
        switch (streamType) {
            case 1:
                if (LanguageUtil.isZh(getContext())) {
                    targetResId = R.mipmap.preview_clarity_sd;
                } else {
                    targetResId = R.mipmap.preview_icon_sd;
                }
                break;
            case 0:
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    if (LanguageUtil.isZh(getContext())) {
                        targetResId = R.mipmap.preview_icon_hd_chinese;
                    } else {
                        targetResId = R.mipmap.preview_icon_hd_english;
                    }
                } else {
                    if (LanguageUtil.isZh(getContext())) {
                        targetResId = R.mipmap.preview_clarity_hd;
                    } else {
                        targetResId = R.mipmap.preview_icon_hd;
                    }

                }
                break;
        }
        // Both views 9 and 10 show the same stream icon.
        mViewHelper.setImageResId(9, false, targetResId);
        mViewHelper.setImageResId(10, false, targetResId);
    }

    private void handleSoftInputKeyBoard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            // Focus is cleared as well so the preset edit box doesn't pull the keyboard back up.
            // Without focus, the keyboard is hidden through the activity instead.
            if (mBinding != null && mBinding.ptzProPresetEdit.hasFocus()) {
                KeyboardUtils.hideSoftInput(mBinding.ptzProPresetEdit);
                mBinding.ptzProPresetEdit.clearFocus();
            } else {
                JALog.d(TAG, () -> "handleSoftInputKeyBoard: edit don't has focus!");
                KeyboardUtils.hideSoftInput(activity);
            }
        } else {
            JALog.d(TAG, () -> "handleSoftInputKeyBoard: not visible!");
        }
    }

    private String formatZoomValue(float zoom) {
        // Values below 1.0 are clamped. For example, 0.5 gives "1.0x" and 1.26 gives "1.3x". The
        // decimal separator follows the default locale.
        if (Float.compare(zoom, 1.0f) == -1) {
            zoom = 1.0f;
        }
        // Returned if formatting throws.
        String ret = "1.0x";
        try {
            ret = String.format("%.1fx", zoom);
        } catch (Exception e) {
            JALog.e(TAG, "formatZoomValue error !", e);
        }
        return ret;
    }

    private void showInputWifiPwdDialog(APHotShotInfo apInfo) {
        if (getContext() == null) {
            return;
        }
        if (mWifiPwdDialog == null) {
            mWifiPwdDialog = new InputWifiPwdDialog(getContext());
            mWifiPwdDialog.show();
            mWifiPwdDialog.setClickListener(new InputWifiPwdDialog.ClickListener() {
                @Override
                public void confirm(APHotShotInfo info) {
                    // The progress dialog is shown only when the presenter accepts the hotspot
                    // info.
                    if (mLiveConfigPresenter.setWifiWhitApHost(info)) {
                        showWifiSettingDialog();
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling goes back to the access point list.
                    if (!mListApsDialog.isShowing()) {
                        mListApsDialog.show();
                    }
                }
            });
        }
        mWifiPwdDialog.bindApInfo(apInfo);
        if (!mWifiPwdDialog.isShowing()) {
            mWifiPwdDialog.show();
        }

        // Portrait is forced while the Wi-Fi dialogs are up. The setting dialog's cancel and a
        // user dismiss of the failure dialog release it.
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showWifiSettingDialog() {
        if (getContext() == null) {
            return;
        }

        if (mSettingDialog == null) {
            mSettingDialog = new LoadSettingDialog(getContext());
            mSettingDialog.show();
            mSettingDialog.setBackgroundAlpha(204);
            // Cancelling aborts the Wi-Fi setup, unlocks orientation, restarts live play and
            // clears the floating error.
            mSettingDialog.setClickListener(() -> {
                mLiveConfigPresenter.cancelSetWifi();
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                mLiveControlPresenter.startPlay();

                showErrorPromptOnFloat(null);
            });
        }
        if (!mSettingDialog.isShowing()) {
            mSettingDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showWifiSetFailedDialog() {
        if (getContext() == null) {
            return;
        }
        if (mWifiSetFailedDialog == null) {
            mWifiSetFailedDialog = new CommonTipDialog(getContext());

            mWifiSetFailedDialog.show();
            // The user must use a button. Only a user dismiss releases the portrait lock.
            mWifiSetFailedDialog.setCancelable(false);
            mWifiSetFailedDialog.setCanceledOnTouchOutside(false);

            mWifiSetFailedDialog.mTitleTv.setVisibility(View.VISIBLE);
            mWifiSetFailedDialog.mTitleTv.setText(SrcStringManager.SRC_addDevice_fail);
            mWifiSetFailedDialog.setTitleTopMargin(29.0f);
            mWifiSetFailedDialog.mContentTv.setText(SrcStringManager.SRC_preview_device_setting_WiFi_network_reconfigure);
            mWifiSetFailedDialog.setContentMargins(23.0f, 12.6f, 23.0f, 28.3f);
            mWifiSetFailedDialog.mCancelBtn.setText(SrcStringManager.SRC_devicelist_to_set);
            mWifiSetFailedDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mWifiSetFailedDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {

                }

                @Override
                public void cancel(View view) {
                    //跳转到WIFI设置界面
                    Intent intent = mLiveConfigPresenter.getWifiSetIntent();
                    startActivity(intent);
                }

                @Override
                public void dismiss(boolean fromUser) {
                    if (fromUser) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            });
        }

        if (!mWifiSetFailedDialog.isShowing()) {
            mWifiSetFailedDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
