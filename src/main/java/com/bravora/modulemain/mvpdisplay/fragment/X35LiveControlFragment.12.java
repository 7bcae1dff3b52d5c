package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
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
 * <pre>
 *     desc   : MVP实时预览控制层Fragment
 * </pre>
 */
public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge,
        X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener
        , X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {
    private boolean mSupportTrack;
    private CommonTipDialog mAlarmTipsDialog;
    private LiveMoreDialog mMoreDialog;
    private X35PresetDialog mPresetDialog;
    private MultiItemWrapperWindow mDefinitionWindow;
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private CountDownTimer mRedBlueCountdownTimer;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();

    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private PTZControlContact.Presenter mPTZControlPresenter;
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    private ImageView mIvAlarmIcon;
    private TextView mTvAlarm;
    private CountDownTimer mAlarmCountdownTimer;
    private int mCallStatus = -1;
    private boolean mIsAlarm = false;
    private boolean mIsRedBlueAlarm = false;

    /**
     * 显示播放异常信息到悬浮
     */
    private void showErrorPromptOnFloat(String errorMessage) {
        Bundle errorPrompt = new Bundle();
        errorPrompt.putString("play_error", errorMessage);
        // A null message still sends a bundle carrying only the null error. onPageChanged uses
        // this to clear the float prompt.
        if (null != errorMessage) {
            // Network-error and channel-full messages ask the float to offer a reconnect. Those
            // and the network-configuring message also stop playback.
            boolean needLinkLiveError = errorMessage.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error))
                    || errorMessage.equals(getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full));
            errorPrompt.putBoolean("play_need_connect", needLinkLiveError);
            if (needLinkLiveError || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(errorMessage)) {
                mLiveControlPresenter.stopPlay();
            }

            // Only the network-configuring message hides the error button.
            errorPrompt.putBoolean("play_error_btn", !getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(errorMessage));
        }
        ContactBridge.send(mFloatBridge, errorPrompt);

        if (!TextUtils.isEmpty(errorMessage) && getActivity() != null) {
            int displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // At a natural rotation of 0 or 180, portrait is requested when the activity does not
            // already request it.
            if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            }
        }

        // On ODM split-mode devices any non-empty error hides the lens linkage sensor.
        if (!TextUtils.isEmpty(errorMessage) && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor != null) {
                linkageSensor.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 显示电量提示到悬浮
     */
    private void showBatteryOnFloat(String batteryTip, int batteryVal, boolean charging) {
        Bundle batteryData = new Bundle();
        batteryData.putString("bat_status", batteryTip);
        batteryData.putInt("bat_val", batteryVal);
        batteryData.putBoolean("bat_charging", charging);
        ContactBridge.send(mFloatBridge, batteryData);
    }

    /**
     * 显示LTE流量到悬浮
     */
    private void showLTEOnFloat(float flow) {
        Bundle ltePrompt = new Bundle();
        ltePrompt.putFloat("lte_flow", flow);
        ContactBridge.send(mFloatBridge, ltePrompt);
    }

    @Override
    public void onPageChanged(int channelCount, int showingChannel, int defDisplayMode, int mode) {
        super.onPageChanged(channelCount, showingChannel, defDisplayMode, mode);
        // Only the visible page clears its prompts and forwards the page change.
        if (getUserVisibleHint()) {
            showPlayPromptOnFloat(null, 0);
            showErrorPromptOnFloat(null);
            mLiveConfigPresenter.pageChange(channelCount, showingChannel, defDisplayMode, mode);
        }
    }

    /**
     * 显示清晰度弹出框
     */
    private void showDefinitionWindow(View showView) {
        if (mDefinitionWindow == null) {
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(), 112, true, false);
            mDefinitionWindow.setWidth((int) DisplayUtil.dp2px(getContext(), 70));
            mDefinitionWindow.setTextType();
            mDefinitionWindow.setTextSize(DisplayUtil.sp2px(getContext(), 13));
            mDefinitionWindow.setTextBold();
            mDefinitionWindow.showSelectLine(false);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setData(mLiveConfigPresenter.getDefinitionWindowData());
            mDefinitionWindow.setMultiItemClickListener((viewType, data, position) -> {
                // Compared before changeStream, so the switch is logged only when the picked value
                // differs from the stream type read first.
                boolean isChanged = mLiveControlPresenter.getStreamType() != data.getValue();
                mLiveControlPresenter.changeStream(data.getValue());
                updateSteamIcon(data.getValue());
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    mDefinitionWindow.setSelectedTextColor(getResources().getColor(data.getValue() == 0 ? R.color.src_text_c63 : R.color.src_c1));
                }
                if (isChanged) {
                    getLogger().switchStream();
                }
                return false;
            });
        }
        // Runs on every show, not only on creation, because the stream type may have changed
        // since. Stream 0 uses c63.
        if (mLiveConfigPresenter.isKeepHDStyle()) {
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(mLiveControlPresenter.getStreamType() == 0 ? R.color.src_text_c63 : R.color.src_c1));
        }
        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        // Moves the popup up by half the anchor height minus 10 dp. For example, a 100 px anchor
        // with 10 dp = 30 px gives an offset of -20 px.
        int offsetY = (int) -(showView.getHeight() / 2 - DisplayUtil.dp2px(getContext(), 10));
        mDefinitionWindow.show(showView, 0, offsetY);
    }

    /**
     * 发送报警
     */
    private void sendAlarm() {
        // Alarm commands go out only while mCallStatus still holds its initial -1. Any other value
        // drops the request silently.
        if (mCallStatus != -1) {
            return;
        }
        mLiveControlPresenter.alarm();
        mIDisplayView.getLogger().alarmCnt();
    }

    /**
     * 发送开启或关闭红蓝灯报警命令
     */
    private void sendRedBlueLightAlarm() {
        // Same mCallStatus gate as sendAlarm.
        if (mCallStatus != -1) {
            return;
        }
        mLiveControlPresenter.redBlueLightAlarm();
    }

    /**
     * 开启手机端的报警响应
     * @param isNeedSend 是否需要发送数据
     */
    private void alarmCountdown(boolean isNeedSend, int duration) {
        mIsAlarm = true;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            showAlarmTips();
            if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                mBinding.alarmIv.setImageResource(R.mipmap.preview_switch_alarm_on);
            }
        }

        // The alarm item's views are looked up once and cached. The list position of function 103
        // is used as the RecyclerView child index. If it is absent or not laid out, the fields
        // stay null and the countdown only updates the flags.
        if (null == mIvAlarmIcon || null == mTvAlarm) {
            int index = mBottomFunctionList.indexOf(mViewHelper.getFunctionView(103));
            if (index >= 0) {
                View itemView = mBinding.displayFunctionControlBottomRv.getChildAt(index);
                if (itemView != null) {
                    mIvAlarmIcon = itemView.findViewById(R.id.item_func_iv);
                    mTvAlarm = itemView.findViewById(R.id.item_func_tv);
                }
            }
        }
        long countdown = 15 * 1000;
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            // duration is in seconds and only counts on alarm-light devices, where 0 means the 30
            // s default (duration 20 gives 20,000 ms). Other devices always run 15 s, matching the
            // 15 in the alarm tip dialog text.
            countdown = duration == 0 ? 30 * 1000 : duration * 1000;
        }
        mAlarmCountdownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Timer callbacks can fire after the fragment leaves its activity. getResources()
                // would then throw, so both callbacks return early.
                if (!isAdded() || isDetached()) {
                    return;
                }
                if (null != mIvAlarmIcon) {
                    // Shows whole seconds rounded up, so the first tick shows the full length and
                    // the last tick shows 1, never 0. For example, 14,998 ms left gives "15" and
                    // 300 ms left gives "1".
                    mIvAlarmIcon.setImageBitmap(getAlarmCountdownIcon(mIvAlarmIcon.getWidth(), String.valueOf(millisUntilFinished / 1000 + 1)));
                }
                if (mTvAlarm != null) {
                    mTvAlarm.setTextColor(getResources().getColor(R.color.src_c11));
                }
            }

            @Override
            public void onFinish() {
                if (!isAdded() || isDetached()) {
                    return;
                }
                mIsAlarm = false;
                resetAlarmView();
                // Only a countdown started locally (isNeedSend true) sends the cancel command and
                // the status update. One mirrored from elsewhere only resets the local views.
                if (isNeedSend) {
                    mLiveControlPresenter.cancelAlarm();
                    notifyAlarmStatusChange();
                }
                // The two press states are cleared together, and only when 158 is still pressed.
                if (mViewHelper.getFunctionView(158).isPressed()) {
                    mViewHelper.setPressStatus(158, false, false);
                    mViewHelper.setPressStatus(162, false, false);
                }
            }
        };
        mAlarmCountdownTimer.start();

        // Duration is sent only for alarm-light devices with a positive duration. A 0 duration
        // sends the plain status.
        if (isNeedSend) {
            if (mLiveConfigPresenter.isAlarmLightDevice() && duration > 0) {
                notifyAlarmStatusChangeWithDuration(duration);
            } else {
                notifyAlarmStatusChange();
            }
        }
    }

    /**
     * 开启手机端的红蓝灯报警响应
     * @param isNeedSend 是否需要发送数据
     */
    private void alarmRedBlueLightCountdown(boolean isNeedSend, int duration) {
        mIsRedBlueAlarm = true;
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
            mViewHelper.getFunctionView(175).setImageResId(R.mipmap.preview_switch_rblight_on);
            mBottomFunctionAdapter.notifyDataSetChanged();
        }
        showAlarmTips();

        // Without isNeedSend no timer starts. Here nothing then clears mIsRedBlueAlarm, the tips
        // or the on icon.
        if (isNeedSend) {
            long countdown = duration == 0 ? 30 * 1000 : duration * 1000;
            mRedBlueCountdownTimer = new CountDownTimer(countdown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (!isAdded() || isDetached()) {
                        return;
                    }
                    mIsRedBlueAlarm = false;
                    mLiveControlPresenter.cancelRedBlueLightAlarm();
                    notifyRedBlueLightStatusChange();
                    if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                        mViewHelper.getFunctionView(175).setImageResId(R.mipmap.preview_switch_rblight_off);
                        mBottomFunctionAdapter.notifyDataSetChanged();
                    }
                    hideAlarmTips();
                }
            };
            mRedBlueCountdownTimer.start();
            notifyRedBlueLightStatusChange();
        }
    }

    private void notifyAlarmStatusChange() {
        Bundle alarmExtra = new Bundle();
        alarmExtra.putBoolean("alarm_action", mIsAlarm);
        ContactBridge.sendByStick(this, alarmExtra);
    }

    private void notifyAlarmStatusChangeWithDuration(int duration) {
        Bundle alarmExtra = new Bundle();
        alarmExtra.putBoolean("alarm_action", mIsAlarm);
        alarmExtra.putInt("alarm_duration", duration);
        ContactBridge.sendByStick(this, alarmExtra);
    }

    private void notifyRedBlueLightStatusChange() {
        Bundle redBlueLightExtra = new Bundle();
        redBlueLightExtra.putBoolean("alarm_light_action", mIsRedBlueAlarm);
        ContactBridge.sendByStick(this, redBlueLightExtra);
    }

    /**
     * 创建报警倒计时的图标
     */
    private Bitmap getAlarmCountdownIcon(int bitmapWidth, String mText) {
        // The icon is a square of the given width. Bitmap.createBitmap throws for a width of 0, so
        // the view must already be measured.
        int bitmapHeight = bitmapWidth;
        int radius = bitmapWidth / 2;

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.src_c11));
        paint.setStrokeWidth(DisplayUtil.dp2px(requireContext(), 1));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(radius, radius, radius - DisplayUtil.dp2px(requireContext(), 1), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DisplayUtil.sp2px(requireContext(), 12));
        int textWidth = (int) paint.measureText(mText);
        int baseX = radius - (textWidth / 2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so the text's vertical middle sits on the circle's centre. For
        // example, top -30 and bottom 8 give radius + 19 - 8 = radius + 11.
        float baseY = radius + ((fm.bottom - fm.top) / 2 - fm.bottom);
        canvas.drawText(mText, baseX, baseY, paint);
        return bitmap;
    }

    @Override
    public void showAlarmDialog() {
        // Built once and reused. setCancelable and the texts are applied after the first show.
        // Confirm and cancel both disable future tips, but only confirm sends the alarm.
        if (null == mAlarmTipsDialog) {
            mAlarmTipsDialog = new CommonTipDialog(requireContext());
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);
            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);

            mAlarmTipsDialog.setTitleTopMargin(19.0f);

            String tips = String.format(getSourceString(SrcStringManager.SRC_Preview_open_alarm), 15 + "");
            mAlarmTipsDialog.mContentTv.setText(tips);
            mAlarmTipsDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAlarmTipsDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAlarmTipsDialog.setContentMargins(17f, 14f, 17f, 14f);
            mAlarmTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                    sendAlarm();
                }

                @Override
                public void cancel(View view) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                }

                @Override
                public void dismiss(boolean fromCancel) {
                }
            });
        } else {
            mAlarmTipsDialog.show();
        }
    }

    private void showPresetDialog() {
        // A new dialog is shown right away. The isShowing check then stops a second show call.
        if (null == mPresetDialog) {
            mPresetDialog = new X35PresetDialog(getContext(), mPTZControlPresenter, mIDisplayView);
            mPresetDialog.setOnPresetClick(onPresetClickCallBack);
            mPresetDialog.show();
        }
        if (!mPresetDialog.isShowing()) {
            mPresetDialog.show();
        }
    }

    /**
     * 显示更多弹框
     */
    private void showMoreDialog() {
        // The detection alarm state is refreshed only when function 121 is not in the more list.
        if (!mMoreFunctionList.contains(mViewHelper.getFunctionView(121))) {
            mLiveConfigPresenter.refreshDetectionAlarm();

        }
        // Read before the flag is cleared, so the track tip appears on exactly one opening.
        boolean needShowTrackTips = UserCache.getInstance().getLiveMoreTrackTipsEnable() && mSupportTrack;
        if (null == mMoreDialog) {
            FunctionViewInfo irCut = mViewHelper.getFunctionView(130);
            FunctionViewInfo clearity = mViewHelper.getFunctionView(142);

            // Positions are set on each call before creation. The lists are used only when the
            // dialog is first built.
            irCut.setPosition(9);
            clearity.setPosition(7);

            // IR-cut goes to the more list only when function 115 is not in the bottom bar. The
            // contains checks stop duplicates.
            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(115))
                    && !mMoreFunctionList.contains(irCut)) {
                mMoreFunctionList.add(irCut);
            }

            // Clarity goes to the more list only when 103 is not in the bottom bar, definition can
            // be switched, and this is not a HomeGuard-style alarm-light device.
            if (!mBottomFunctionList.contains(mViewHelper.getFunctionView(103))
                    && mLiveConfigPresenter.canSwitchDefinition()
                    && (!JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()
                        || !mLiveConfigPresenter.isAlarmLightDevice())
                    && !mMoreFunctionList.contains(clearity)) {
                mMoreFunctionList.add(clearity);
            }


            mMoreDialog = new LiveMoreDialog(getContext(), getArguments(), (LiveControlPresenter) mLiveControlPresenter, mMoreFunctionList, mViewHelper);

            mMoreDialog.show();
            mMoreDialog.setDisplayView(mIDisplayView);
            mMoreDialog.onShow();
            // The PTZ presenter is handed over only at creation, and only if function 133 or 127
            // is present.
            if (mMoreFunctionList.contains(mViewHelper.getFunctionView(133))
                    || mMoreFunctionList.contains(mViewHelper.getFunctionView(127))) {
                mMoreDialog.setPtzControlPresenter((PTZControlPresenter) mPTZControlPresenter);
            }
        } else {
            mMoreDialog.updateMoreList(mMoreFunctionList);
        }
        if (needShowTrackTips) {
            UserCache.getInstance().setLiveMoreTrackTipsEnable(false);
        }
        mMoreDialog.setTrackTipVisible(needShowTrackTips);
        if (!mMoreDialog.isShowing()) {
            mMoreDialog.show();
        }
        int currentChannel = mLiveControlPresenter.getCurrentChannel();
        // -1 means the dialog has no channel yet. The IR-cut mode is fetched on the first show and
        // again whenever the channel differs.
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
        // Returns without side effects when no alarm is shown, so repeated calls are harmless.
        if (!isAdded() || isDetached()) {
            return;
        }
        if (mIsAlarm) {
            mIsAlarm = false;
        } else {
            return;
        }

        if (null != mAlarmCountdownTimer) {
            mAlarmCountdownTimer.cancel();
        }
        resetAlarmView();
        notifyAlarmStatusChange();
    }

    /**
     * 恢复报警按钮的状态，即变成未开启的状态
     */
    private void resetAlarmView() {
        if (null != mIvAlarmIcon) {
            mIvAlarmIcon.setImageResource(R.mipmap.preview_icon_siren);
        }
        if (null != mTvAlarm) {
            mTvAlarm.setTextColor(getResources().getColor(R.color.src_text_c2));
        }
        // Only alarm-light devices show the tips and the HomeGuard switch icon, so only they are
        // reset here.
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) {
                mBinding.alarmIv.setImageResource(R.mipmap.preview_switch_alarm_off);
            }
            hideAlarmTips();
        }
    }

}
