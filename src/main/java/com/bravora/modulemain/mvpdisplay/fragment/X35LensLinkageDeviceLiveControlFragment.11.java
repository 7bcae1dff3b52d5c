package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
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
 * Live control fragment for X35 lens-linkage devices: PTZ step control, bottom menu binding,
 * dialogs for white light, Wi-Fi and TF card formatting, zoom display and alarm tips.
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge,
        X35LensLinkageSensor.RemoteSensorActionListener,
        X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        TimeoutManager.TimeoutCallback {
    private static final String TAG;

    private RenderPipe mRenderPipe;

    private X35LoadingDialog mLoadingDialog;
    private InputWifiPwdDialog mWifiPwdDialog;
    private LoadSettingDialog mSettingDialog;
    private CommonTipDialog mWifiSetFailedDialog;
    private CommonCheckDialog mWhiteLightDialog;
    private ProgressBarDialog mTFCardFormatProgressDialog;

    private ListApsDialog mListApsDialog;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private PTZControlContact.Presenter mPTZControlPresenter;

    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;

    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    private boolean mShowBigCall;

    //是否显示规则绘制界面
    private boolean isShouldHasRuleView;
    private int mPTZVisibleTimeout = -1;
    private int lastPtzAction = -1;
    private long ptzStart = 0L;


    /**
     * Handles a direction press (0 up, 1 down, 2 left, 3 right) or the stop event 15 using a 250
     * ms window. A stop within 250 ms of its press cancels the pending 355 message and sends one
     * step instead. Returns true for handled presses and false for stops and skipped presses.
     */
    private boolean controlPTZWithStepStyle(int action) {
        JALog.d(TAG, () -> "controlPTZWithStepStyle " + action);
        // On a closeup device whose render pipe takes the scroll, no PTZ command is sent. Presses
        // still return true and the stop returns false.
        if (mLiveConfigPresenter.isCloseupDevice() && mRenderPipe.scrollIntercept(action)) {
            // 特写机且滑动已被画面拦截时，不发送云台指令
            return action != 15;
        }

        JALog.d(TAG, () -> "controlPTZWithStepStyle: isCloseupDevice or scrollIntercept");

        long now = System.currentTimeMillis();
        if (action == 15) {
            // 停止事件
            if (now - ptzStart <= 250) {
                JALog.d(TAG, () -> "controlPTZWithStepStyle: stop in " + 250 + " ! remove delay message and send action " + lastPtzAction);
                mHandler.removeMessages(355);
                // 短按认为是单步操作，直接发送上一次的按键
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
                JALog.d(TAG,
                        () -> "controlPTZWithStepStyle: stop out " + 250 + "! " + ptzStart);
                // ptzStart is 0 at start and after a skipped press, so no stop command is sent in
                // that case.
                if (ptzStart != 0) {
                    mHandler.removeMessages(355);
                    mPTZControlPresenter.stop();
                }
            }

            // ptzStart keeps the last press time. After a press at 1000 and a stop at 1100, a new
            // press at 1200 is still within 250 ms and is skipped.
            lastPtzAction = -1;
            return false;
        } else {
            // 方向键按下事件
            if (now - ptzStart <= 250) {
                // 不响应速度的过快的操作
                JALog.w(TAG, "controlPTZWithStepStyle: skip");
                // Resetting ptzStart to 0 lets the next press through regardless of timing, and
                // the following stop sends nothing. lastPtzAction keeps its old value here.
                ptzStart = 0;
                return false;
            }

            // 步进消息的发送延时，0 表示立即发送
            int sourceStart = 0;
            // Switching direction stops the previous motion and sends the new one at once. A first
            // or repeated direction waits 250 ms so a quick release can turn it into a single
            // step. lastPtzAction is -1 after every stop, so the first press after a stop always
            // waits.
            if (lastPtzAction != -1 && lastPtzAction != action) {
                // 不同键，切换该键之前，先停止上一次的操作
                JALog.d(TAG, () -> "controlPTZWithStepStyle: action change ! stop");

                mPTZControlPresenter.stop();
            } else {
                sourceStart = 250;
            }

            lastPtzAction = action;
            ptzStart = now;

            // 发送新的步进
            if (action == 0 || action == 1
                    || action == 2 || action == 3) {
                JALog.i(TAG, "controlPTZWithStepStyle: send delay message = " + action);
                if (mHandler != null) {
                    Message ptzMessage = mHandler.obtainMessage();
                    ptzMessage.what = 355;
                    ptzMessage.arg1 = action;
                    if (sourceStart > 0) {
                        mHandler.sendMessageDelayed(ptzMessage, sourceStart);
                    } else {
                        // 无延时，直接发送
                        mHandler.sendMessage(ptzMessage);
                    }
                }
            }

            return true;
        }
    }

    /**
     * Maps a direction to its mirror when the picture is flipped: 2 and 3 swap under horizontal
     * reverse, and 0 and 1 swap under vertical reverse. Any other action, or no flip, is returned
     * unchanged.
     */
    private int getReverseAction(int action) {
        if (action == 2 && mPTZControlPresenter.isHorizontalReverse()) {
            // 水平翻转时左右互换
            return 3;
        } else if (action == 3 && mPTZControlPresenter.isHorizontalReverse()) {
            return 2;
        } else if (action == 0 && mPTZControlPresenter.isVerticalReverse()) {
            return 1;
        } else if (action == 1 && mPTZControlPresenter.isVerticalReverse()) {
            return 0;
        }

        return action;
    }

    private void updateBottomMenuList(boolean supportPtz) {
        // Cleared first so each call rebuilds the menu instead of appending to the earlier items.
        mBottomFunctionList.clear();
        if (mLiveConfigPresenter.isSupportCloud()) {
            mViewHelper.bindView(90, mBottomFunctionList, mBottomFunctionAdapter);
            FunctionViewInfo cloudView = mViewHelper.getFunctionView(90);
            // Devices with 4G ability reuse the cloud slot for the recharge icon, text and colour.
            if (mLiveConfigPresenter.isDeviceContain4GAbility()) {
                //包含4G能力，显示流量充值
                cloudView.setImageResId(R.mipmap.recharge_icon_live);
                cloudView.setContentResId(SrcStringManager.SRC_devicelist_recharge);
                cloudView.setContentColorResId(R.color.src_text_c2);
            } else {
                cloudView.setImageResId(R.mipmap.preview_bottom_ic_cloud);
                cloudView.setContentResId(SrcStringManager.SRC_preset_storage_simplify);
                cloudView.setContentColorResId(R.color.src_text_c78);
            }
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);

            if (supportPtz) {
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                if (mLiveConfigPresenter.isSupportPreset()) {
                    //底部菜单栏显示预置位
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());

                    // Item 130 goes into the more list at position 9 only once, because the
                    // contains check stops repeated calls from adding it again. It is removed only
                    // in the branches without PTZ.
                    FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                    if (!mMoreFunctionList.contains(funAlarmView)) {
                        funAlarmView.setPosition(9);
                        mMoreFunctionList.add(funAlarmView);
                    }
                } else {
                    mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);

                }
            } else {
                // With mShowBigCall set and no PTZ, item 0 is left out of the bottom bar.
                if (!mShowBigCall) {
                    mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                }
                mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                mMoreFunctionList.remove(funAlarmView);
            }
        } else {
            mViewHelper.bindView(112, mBottomFunctionList, mBottomFunctionAdapter);

            if (supportPtz) {
                if (mLiveConfigPresenter.isSupportPreset()) {
                    //底部菜单栏显示预置位
                    mViewHelper.bindView(48, mBottomFunctionList, mBottomFunctionAdapter);
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(48), mViewHelper.isSetEnable());

                    FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                    if (!mMoreFunctionList.contains(funAlarmView)) {
                        funAlarmView.setPosition(9);
                        mMoreFunctionList.add(funAlarmView);
                    }
                } else {
                    mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                }
                mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
            } else {
                mViewHelper.bindView(115, mBottomFunctionList, mBottomFunctionAdapter);
                FunctionViewInfo funAlarmView = mViewHelper.getFunctionView(130);
                mMoreFunctionList.remove(funAlarmView);
                if (!mShowBigCall) {
                    mViewHelper.bindView(0, mBottomFunctionList, mBottomFunctionAdapter);
                }
            }
            mViewHelper.bindView(103, mBottomFunctionList, mBottomFunctionAdapter);
        }

        // Item 118 is bound in every branch, after all the others.
        mViewHelper.bindView(118, mBottomFunctionList, mBottomFunctionAdapter);

        // One full refresh after all binds, since the list was rebuilt from scratch.
        mBottomFunctionAdapter.notifyDataSetChanged();
    }

    private void showWitheLightOffDialog(boolean isInvert) {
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
                public void cancel(View v) {
                }

                @Override
                public void confirm(View v) {
                    showLoadingDialog();
                    mLiveConfigPresenter.toggleWhiteLight(isInvert);
                    // The check box takes effect only on confirm. Cancelling leaves the HabitCache
                    // setting unchanged.
                    if (mWhiteLightDialog.getChecked()) {
                        HabitCache.setShowOffWhiteLight(false);
                    }
                }

                @Override
                public void dismiss(boolean isWithCancel) {

                }
            });
        }

        if (!mWhiteLightDialog.isShowing()) {
            mWhiteLightDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Without an attached activity, no dialog is created and nothing is shown.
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
        boolean isChina = LanguageUtil.isZh(getContext());
        int normalResId = isChina ? R.mipmap.sd_black : R.mipmap.preview_ic_sd_display;
        int focusResId = isChina ? R.mipmap.sd_f : R.mipmap.preview_ic_sd_display_f;
        // 1 selects the SD icons and 0 the HD icons. Any other type keeps the SD defaults set
        // above.
        switch (streamType) {
            case 1:
                normalResId = isChina ? R.mipmap.sd_black : R.mipmap.preview_ic_sd_display;
                focusResId = isChina ? R.mipmap.sd_f : R.mipmap.preview_ic_sd_display_f;
                break;

            case 0:
                // In keep-HD style, the normal and focused HD icons are the same image.
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    normalResId = isChina ? R.mipmap.preview_icon_hd_chinese : R.mipmap.preview_icon_hd_english;
                    focusResId = isChina ? R.mipmap.preview_icon_hd_chinese : R.mipmap.preview_icon_hd_english;
                } else {
                    normalResId = isChina ? R.mipmap.hd_black : R.mipmap.preview_ic_hd_display;
                    focusResId = isChina ? R.mipmap.hd_f : R.mipmap.preview_ic_hd_display_f;
                }
                break;
        }

        // Key 9 gets the normal image and key 10 the focused one.
        mViewHelper.setImageResId(9, false, normalResId);
        mViewHelper.setImageResId(10, false, focusResId);
    }

    private void handleSoftInputKeyBoard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (KeyboardUtils.isSoftInputVisible(activity)) {
            // The preset edit loses focus as well as the keyboard. In the other case the keyboard
            // is hidden from the activity window.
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

    private String formatZoomValue(float value) {
        // Values below 1 are shown as 1.0x. NaN compares above 1, so it is not clamped. For
        // example, 0.5 gives "1.0x" and 2.5 gives "2.5x".
        if (Float.compare(value, 1f) == -1) {
            value = 1f;
        }

        String fValue = "1.0x";
        try {
            // Uses the default locale, so the decimal separator may be a comma. The "1.0x"
            // fallback remains only if formatting throws.
            fValue = String.format("%.1fx", value);
        } catch (Exception e) {
            JALog.e(TAG, "formatZoomValue error !", e);
        }
        return fValue;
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
                public void confirm(APHotShotInfo apInfo) {
                    // The progress dialog appears only when the presenter accepts the AP info.
                    if (mLiveConfigPresenter.setWifiWhitApHost(apInfo)) {
                        showWifiSettingDialog();
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling returns to the AP list dialog.
                    if (!mListApsDialog.isShowing()) {
                        mListApsDialog.show();
                    }
                }
            });
        }

        mWifiPwdDialog.bindApInfo(apInfo);
        // 确保显示出来
        if (!mWifiPwdDialog.isShowing()) {
            mWifiPwdDialog.show();
        }
        // Portrait is requested each time this is shown. The Wi-Fi dialogs request unspecified
        // orientation again on their exit paths.
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showWifiSettingDialog() {
        if (getContext() == null) {
            return;
        }

        if (mSettingDialog == null) {
            mSettingDialog = new LoadSettingDialog(getContext());
            mSettingDialog.show();
            // 204 of 255 is about 80% opacity.
            mSettingDialog.setBackgroundAlpha(204);
            // Cancelling undoes the whole flow: it stops the Wi-Fi setup, releases the orientation
            // lock, clears the trial tips timeout tag, restarts live play and clears the float
            // error.
            mSettingDialog.setClickListener(() -> {
                mLiveConfigPresenter.cancelSetWifi();
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                //预览时候返回关闭定时退出通知
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);

                mLiveControlPresenter.startPlay();
                // 清除错误提示
                showErrorPromptOnFloat(null);
            });
        }

        // 确保显示出来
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
            // Back presses and outside touches do not close this dialog.
            mWifiSetFailedDialog.setCancelable(false);
            mWifiSetFailedDialog.setCanceledOnTouchOutside(false);
            mWifiSetFailedDialog.mTitleTv.setVisibility(View.VISIBLE);
            mWifiSetFailedDialog.mTitleTv.setText(SrcStringManager.SRC_addDevice_fail);
            mWifiSetFailedDialog.setTitleTopMargin(29);
            mWifiSetFailedDialog.mContentTv.setText(SrcStringManager.SRC_preview_device_setting_WiFi_network_reconfigure);
            mWifiSetFailedDialog.setContentMargins(23, 12.6f, 23, 28.3f);
            mWifiSetFailedDialog.mCancelBtn.setText(SrcStringManager.SRC_devicelist_to_set);
            mWifiSetFailedDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);

            mWifiSetFailedDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View v) {
                    // The cancel button opens the Wi-Fi settings intent from the presenter;
                    // confirm does nothing here.
                    Intent wifiSetIntent = mLiveConfigPresenter.getWifiSetIntent();
                    startActivity(wifiSetIntent);
                }

                @Override
                public void confirm(View v) {

                }

                @Override
                public void dismiss(boolean isWithCancel) {
                    // Orientation is released only when the dismiss reports a cancel.
                    if (isWithCancel) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            });
        }

        // 确保显示出来
        if (!mWifiSetFailedDialog.isShowing()) {
            mWifiSetFailedDialog.show();
        }
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 当设置不能操作时就不进行缩放更改数据等相关操作
     */
    @Override
    public void onCustomScaleChange(float scaleRatio, boolean shouldSave) {
        // super runs before the enable check, so base scaling always happens. Only the ruler
        // update is skipped.
        super.onCustomScaleChange(scaleRatio, shouldSave);
        //判断设备预设状态是否是可以操作的状态
        if (!mViewHelper.isSetEnable()) return;
        if (isShouldHasRuleView && mBinding != null) {
            if (shouldSave) {
                mBinding.verticalRuleView.notifyCurrentValue();
            } else {
                //此处只控布局显示，真实数字由缩放引擎控制
                float currentValue = mBinding.verticalRuleView.getRealCurrentValue();
                // Each in-progress callback moves the ruler 0.1 against the ratio. From 3.0, a
                // ratio of 1.2 gives 2.9 and 0.8 gives 3.1.
                if (scaleRatio >= 1) {
                    currentValue -= 0.1f;
                } else {
                    currentValue += 0.1f;
                }
                mBinding.verticalRuleView.setRealCurrentValue(currentValue);
            }
        }
    }

    /******** TimeoutManager ********/

    @Override
    public void onTimeout(int notifyKey) {
        if (mHandler != null) {
            // Posted so the view change runs on mHandler's looper. Nothing happens if mHandler is
            // null.
            mHandler.post(() -> {
                // Only the key stored in mPTZVisibleTimeout hides the linkage sensor; other keys
                // are ignored. The field is -1 until it is set.
                if (notifyKey == mPTZVisibleTimeout) {
                    // 隐藏PTZ
                    if (isDetached()) {
                        return;
                    }

                    if (getLinkageSensor() != null) {
                        getLinkageSensor().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 是否显示TF卡格式化tips，columns: 是否成功，isTimeout: 是否超时
     */
    @Override
    public void showTFCardForceFormatTips(boolean visibility, boolean columns, boolean isTimeout) {
        Log.d("LENSLINKAGE", "showTFCardForceFormatTips: " + visibility + ", " + columns + ", " + isTimeout);
        // A timeout takes precedence over the other flags. A failed final state is handled the
        // same way as a timeout.
        if (isTimeout) {//超时处理
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        } else if (visibility) {//显示TF卡格式化tips
            showTFCardFormatTips(false);
        } else {//最终状态处理
            if (columns) {
                // On success the progress dialog stays open in its success state. It is dismissed
                // only on failure or timeout.
                if (mTFCardFormatProgressDialog != null) {
                    mTFCardFormatProgressDialog.setSuccessStatus();
                }
            } else {
                dismissTFCardFormatProgressDialog();
                showTFCardFormatTips(true);
            }
        }
    }

    /**
     * 关闭TF卡格式化进度条弹框
     */
    private void dismissTFCardFormatProgressDialog() {
        if (mTFCardFormatProgressDialog != null) {
            mTFCardFormatProgressDialog.dismiss();
            // Nulled so later calls skip it, and a later success finds no dialog to update.
            mTFCardFormatProgressDialog = null;
        }
    }

    /**
     * 主动防御报警音频 + 红蓝灯的倒计时
     */
    @Override
    public void showActiveDefenceAlarmTips(boolean alarmTone, boolean alarmRedBlueLightTime, int alarmRedBlueLightTimeSec) {
        // Both countdowns use alarmRedBlueLightTimeSec.
        if (alarmTone) {
            alarmCountdown(true, alarmRedBlueLightTimeSec);
        }

        if (alarmRedBlueLightTime) {
            alarmRedBlueLightCountdown(true, alarmRedBlueLightTimeSec);
        }
    }
    //region 主动防御alarm tips

    /**
     * 在对讲位置显示报警中提示
     */
    public void showAlarmTips() {
        // Takes over the talk icon and tip text. mBinding must be set before this is called.
        mBinding.talkIv.setImageResource(R.mipmap.preview_btn_alarm);
        mBinding.talkTipsTv.setText(SrcStringManager.SRC_preview_alerting);
        mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_c126));
        mBinding.talkTipsTv.setVisibility(View.VISIBLE);
    }
    //endregion
}
