package com.bravora.modulemain.mvpdisplay.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.dialog.X35PresetDialog;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Live-control fragment for lens-linkage devices: alarm countdowns and their visual state,
 * the preset and more-function dialogs, share prompts, and PTZ command dispatch.
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge,
        X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {
    private PTZControlContact.Presenter mPTZControlPresenter;
    private RenderPipe mRenderPipe;
    private boolean mShouldAlwaysShowPTZ;
    private boolean mSupportTrack;
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();
    private int mPTZVisibleTimeout = -1;

    /**
     * 报警功能相关
     */
    private CountDownTimer mAlarmCountdownTimer;
    private ImageView mIvAlarmIcon;
    private TextView mTvAlarm;
    private boolean mIsAlarm = false;
    private CommonTipDialog mAlarmTipsDialog;
    private CommonTipDialog mPromptDialog;
    private void alarmCountdown(boolean needNotifyOthers, int durTime){
        mIsAlarm = true;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            showAlarmTips();
        }
        if (mIvAlarmIcon == null || mTvAlarm == null) {
            // The alarm item's views are looked up only while either one is still null. If the
            // item is not found, they stay null, and the tick and reset steps skip them.
            int position = mBottomFunctionList.indexOf(mViewHelper.getFunctionView(103));
            if (position >= 0) {
                View itemView = mBinding.displayFunctionControlBottomRv.getChildAt(position);
                if (itemView != null) {
                    mIvAlarmIcon = itemView.findViewById(R.id.item_func_iv);
                    mTvAlarm = itemView.findViewById(R.id.item_func_tv);
                }
            }
        }
        // Default is 15 s. Alarm-light devices use durTime seconds instead, or 30 s when durTime
        // is 0; for example, durTime 20 gives 20,000 ms. Other devices ignore durTime.
        long durationMs = 15 * 1000;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            durationMs = durTime == 0 ? 30 * 1000 : durTime * 1000;
        }
        mAlarmCountdownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Callbacks can fire after the fragment leaves, and getResources needs it
                // attached.
                if (isAdded() && !isDetached()) {
                    if (null != mIvAlarmIcon) {
                        // The shown number rounds up, so the first tick reads the full count:
                        // 14,998 ms left gives 14 + 1 = "15", and the last tick shows "1" rather
                        // than "0".
                        mIvAlarmIcon.setImageBitmap(getAlarmCountdownIcon(mIvAlarmIcon.getWidth(), String.valueOf(millisUntilFinished / 1000 + 1)));
                    }
                    if (mTvAlarm != null) {
                        mTvAlarm.setTextColor(getResources().getColor(R.color.src_c11));
                    }
                }

            }

            @Override
            public void onFinish() {
                if (isAdded() && !isDetached()) {
                    mIsAlarm = false;
                    resetAlarmView();
                    if (needNotifyOthers) {
                        //倒计时结束自动取消
                        mLiveControlPresenter.cancelAlarm();
                        notifyAlarmStatusChange();
                    }
                }
            }
        };
        mAlarmCountdownTimer.start();
        // Without notification the timer still runs, but onFinish neither cancels the alarm on the
        // device nor broadcasts.
        if (!needNotifyOthers) {
            return;
        }
        // The duration key is only broadcast for alarm-light devices with an explicit duration.
        if (mLiveConfigPresenter.isAlarmLightDevice() && durTime > 0) {
            notifyAlarmStatusChangeWithDuration(durTime);
        } else {
            notifyAlarmStatusChange();
        }
    }

    /**
     * 开关红蓝灯
     */

    private CountDownTimer mRedBlueCountdownTimer;
    private boolean mIsRedBlueAlarm = false;

    /**
     * Tips are always shown, but the timer only starts when notifying. Otherwise the red-blue
     * state lasts until cancelAlarmStateShowRedBlueLight.
     */
    private void alarmRedBlueLightCountdown(boolean needNotifyOthers, int durTime){
        mIsRedBlueAlarm = true;
        showAlarmTips();

        if (needNotifyOthers) {
            int durationMs = 30 * 1000;
            // Defaults to 30 s when durTime is 0; otherwise durTime is taken as seconds.
            durationMs = durTime == 0 ? durationMs : durTime * 1000;
            mRedBlueCountdownTimer = new CountDownTimer(durationMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (isAdded() && !isDetached()) {
                        mIsRedBlueAlarm = false;
                        //倒计时结束自动取消
                        mLiveControlPresenter.cancelRedBlueLightAlarm();
                        notifyRedBlueLightStatusChange();
                        hideAlarmTips();
                    }
                }
            };
            mRedBlueCountdownTimer.start();
            notifyRedBlueLightStatusChange();
        }
    }

    private void notifyAlarmStatusChange(){
        Bundle bundle = new Bundle();
        // Receivers read the alarm state under "alarm_action"; "alarm_duration" is only added by
        // the variant below.
        bundle.putBoolean("alarm_action", mIsAlarm);
        ContactBridge.sendByStick(this, bundle);
    }

    private void notifyAlarmStatusChangeWithDuration(int durTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_action", mIsAlarm);
        bundle.putInt("alarm_duration", durTime);
        ContactBridge.sendByStick(this, bundle);
    }

    private void notifyRedBlueLightStatusChange() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_light_action", mIsRedBlueAlarm);
        ContactBridge.sendByStick(this, bundle);
    }

    private Bitmap getAlarmCountdownIcon(int size, String text) {

        int radius = size / 2;
        // The size is the icon's measured width. Bitmap.createBitmap throws for a width of 0, so
        // the icon must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.getResources().getColor(R.color.src_c11));
        paint.setStrokeWidth(DisplayUtil.dp2px(requireContext(), 1));
        paint.setStyle(Paint.Style.STROKE);
        // The circle is inset by the 1 dp stroke width so the outline is not clipped at the bitmap
        // edge.
        canvas.drawCircle(radius, radius, radius - DisplayUtil.dp2px(requireContext(), 1), paint);
        paint.setStyle(Paint.Style.FILL);
        float size1 = DisplayUtil.sp2px(requireContext(), 12);
        paint.setTextSize(size1);
        int textWidth = (int) paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // This centres the text vertically on the circle. With top -30 and bottom 8, the baseline
        // is radius + 19 - 8 = radius + 11.
        float baseline = radius + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, radius - textWidth / 2, baseline, paint);
        return bitmap;
    }

    @Override
    public void showAlarmDialog() {
        if (mAlarmTipsDialog == null) {
            mAlarmTipsDialog = new CommonTipDialog(requireContext());
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);
            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAlarmTipsDialog.setTitleTopMargin(19);
            // The 15 shown here matches the default countdown for devices without an alarm light.
            String content = String.format(getSourceString(SrcStringManager.SRC_Preview_open_alarm), String.valueOf(15));
            mAlarmTipsDialog.mContentTv.setText(content);
            mAlarmTipsDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAlarmTipsDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAlarmTipsDialog.setContentMargins(17, 14, 17, 14);
            mAlarmTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Either choice turns the tip off for later alarms; only confirm sends the
                    // alarm.
                    mLiveControlPresenter.disablePreviewAlarmTips();
                    sendAlarm();
                }

                @Override
                public void cancel(View v) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                }

                @Override
                public void dismiss(boolean byUser) {
                }
            });
        } else {
            mAlarmTipsDialog.show();
        }
    }

    /**
     * 预置位相关
     */
    private X35PresetDialog mPresetDialog;

    private void showPresetDialog() {
        if (mPresetDialog == null) {
            // Built once; the first call shows it, later calls only reshow it when hidden.
            mPresetDialog = new X35PresetDialog(getContext(), mPTZControlPresenter, mIDisplayView);
            mPresetDialog.setOnPresetClick(onPresetClickCallBack);
            mPresetDialog.show();
        }
        if (!mPresetDialog.isShowing()) {
            mPresetDialog.show();
        }
    }

    private LiveMoreDialog mMoreDialog;

    private void showMoreDialog() {
        // Detection-alarm state is refreshed when function 121 is not already in the more list.
        if (!mMoreFunctionList.contains(mViewHelper.getFunctionView(121))) {
            mLiveConfigPresenter.refreshDetectionAlarm();
        }
        boolean isShowMoreDialogTip = UserCache.getInstance().getLiveMoreTrackTipsEnable() && mSupportTrack;
        if (mMoreDialog == null) {
            // Track and definition are added only when the dialog is first built. Later calls just
            // pass the current list.
            FunctionViewInfo track = mViewHelper.getFunctionView(130);
            FunctionViewInfo definition = mViewHelper.getFunctionView(142);
            track.setPosition(9);
            definition.setPosition(7);
            // Track goes into the more list only when function 115 is not on the bottom bar.
            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(115)) && !mMoreFunctionList.contains(track)) {
                mMoreFunctionList.add(track);
            }
            //判断是否支持切换码流
            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(103)) && mLiveConfigPresenter.canSwitchDefinition() && !mMoreFunctionList.contains(definition)) {
                mMoreFunctionList.add(definition);
            }
            mMoreDialog = new LiveMoreDialog(getContext(), getArguments(), mLiveControlPresenter, mMoreFunctionList, mViewHelper);
            mMoreDialog.show();
            mMoreDialog.setDisplayView(mIDisplayView);
            mMoreDialog.onShow();
            // The PTZ presenter is only handed over when a PTZ-related entry (133 or 127) is
            // present. The cast expects a PTZControlPresenter.
            if (mMoreFunctionList.contains(mViewHelper.getFunctionView(133)) || mMoreFunctionList.contains(mViewHelper.getFunctionView(127))) {
                mMoreDialog.setPtzControlPresenter((PTZControlPresenter) mPTZControlPresenter);
            }
        } else {
            mMoreDialog.updateMoreList(mMoreFunctionList);
        }
        // The track tip is consumed on first display, so later opens hide it.
        if (isShowMoreDialogTip) {
            UserCache.getInstance().setLiveMoreTrackTipsEnable(false);
        }
        mMoreDialog.setTrackTipVisible(isShowMoreDialogTip);

        if (!mMoreDialog.isShowing()) {
            mMoreDialog.show();
        }
        int currentChannel = mLiveControlPresenter.getCurrentChannel();
        // The IR-cut mode is requested on the first show (channel -1) or when the live channel has
        // changed.
        if (mMoreDialog.getCurrentChannel() == -1) {
            mMoreDialog.setChannel(currentChannel);
            mLiveConfigPresenter.getCurrentChannelIrCutMode(currentChannel);
        } else if (mMoreDialog.getCurrentChannel() != currentChannel) {
            mLiveConfigPresenter.getCurrentChannelIrCutMode(currentChannel);
        }
        mMoreDialog.setChannel(currentChannel);
    }

    @Override
    public void showCountdown() {
        alarmCountdown(true, 0);
    }

    @Override
    public void showRedBlueLightCountdown() {
        alarmRedBlueLightCountdown(true, 0);
    }

    @Override
    public void cancelAlarmStateShow() {
        // This acts only while the alarm countdown is active, so repeated calls broadcast once.
        if (isAdded() && !isDetached() && mIsAlarm) {
            mIsAlarm = false;
            if (mAlarmCountdownTimer != null) {
                mAlarmCountdownTimer.cancel();
            }
            resetAlarmView();
            notifyAlarmStatusChange();
        }
    }

    @Override
    public void cancelAlarmStateShowRedBlueLight() {
        // Unlike the siren cancel, this always broadcasts, even when no red-blue alarm is running.
        mIsRedBlueAlarm = false;
        if (mRedBlueCountdownTimer != null) {
            mRedBlueCountdownTimer.cancel();
        }
        hideAlarmTips();
        notifyRedBlueLightStatusChange();
    }

    private void resetAlarmView() {
        if (null != mIvAlarmIcon) {
            mIvAlarmIcon.setImageResource(R.mipmap.preview_icon_siren);
        }
        if (mTvAlarm != null) {
            mTvAlarm.setTextColor(getResources().getColor(R.color.src_text_c2));
        }
        // Alarm-light devices show tips when the countdown starts, so the reset hides them again.
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            hideAlarmTips();
        }
    }

    @Override
    public void remindDevPwdEmpty(DeviceWrapper deviceInfo, boolean isNvr) {
        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(getActivity());
            mPromptDialog.show();
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
            mPromptDialog.setContentMargins(-1, 15, -1, 15);
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }
        // Text and listener are set on every call because isNvr may differ from the call that
        // built the dialog.
        mPromptDialog.mContentTv.setText(isNvr ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password);
        mPromptDialog.mConfirmBtn.setText(isNvr ? SrcStringManager.SRC_confirm : SrcStringManager.SRC_setting_password);
        mPromptDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                // For an NVR, confirm only closes the prompt; no share is started.
                if (isNvr) return;
                mLiveControlPresenter.handleShare(true);
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean isClick) {
            }
        });
    }

    private void removeDelayRunnable() {
        if (mHandler != null) {
            // Message 35 is the delayed PTZ stop posted on release.
            mHandler.removeMessages(35);
        }
    }

    /**
     * -1 means no direction has been sent yet.
     */
    private int lastPtzAction = -1;

    @Override
    public void onActionChange(int directionTag) {
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show(true);
            return;
        }
        if (!mShouldAlwaysShowPTZ) {
            boolean ptzControlVisible = getLinkageSensor().getVisibility() == View.VISIBLE;
            // -1 means no visibility timeout has been registered. The timeout is only touched
            // while the sensor is showing.
            if (ptzControlVisible && mPTZVisibleTimeout != -1) {
                TimeoutManager.getInstance().cancelTask(mPTZVisibleTimeout);
                TimeoutManager.getInstance().doTask(mPTZVisibleTimeout);
            }
        }
        boolean actionMove = mLiveControlPresenter.isSupportPTZStepCtrl() ? controlPTZWithStepStyle(directionTag) : controlPTZWithNormalStyle(directionTag);
        if (actionMove) {
            VibrateUtils.getInstance().mixVibrate();
        } else {
            VibrateUtils.getInstance().cancelVibrate();
        }
    }

    /**
     * Direction tags 0 to 3 are up, down, left and right, and 15 is release. A release returns
     * false so the caller stops vibrating.
     */
    private boolean controlPTZWithNormalStyle(int directionTag) { //执行动作类
        boolean actionMove = true;
        if (directionTag != 15) {
            mIDisplayView.getLogger().ptzControl();
            // A new direction drops any pending delayed stop (message 35). A change of direction
            // stops the previous move before the new one starts.
            removeDelayRunnable();
            if (lastPtzAction != -1 && lastPtzAction != directionTag) {
                mPTZControlPresenter.stop();
            }
            // Release never updates lastPtzAction, so the next direction is compared with the last
            // real direction.
            lastPtzAction = directionTag;
        }
        // On close-up devices, the render pipe may consume the reversed direction. In that case no
        // PTZ command is sent, not even the delayed stop for a release, yet a direction still
        // reports a move.
        if (mLiveConfigPresenter.isCloseupDevice() && mRenderPipe.scrollIntercept(getReverseAction(directionTag))) {

        } else {
            switch (directionTag) {
                case 0:
                    mPTZControlPresenter.moveUp();
                    break;
                case 1:
                    mPTZControlPresenter.moveDown();
                    break;
                case 2:
                    mPTZControlPresenter.moveLeft();
                    break;
                case 3:
                    mPTZControlPresenter.moveRight();
                    break;
                case 15:
                    actionMove = false;
                    // 延时发送消息 35 交由 mHandler 处理
                    Message msg = Message.obtain();
                    msg.what = 35;
                    // The stop is sent 300 ms after release. A new direction within that window
                    // cancels it through removeDelayRunnable.
                    mHandler.sendMessageDelayed(msg, 300);
                    break;
            }
        }
        return actionMove;
    }
}
