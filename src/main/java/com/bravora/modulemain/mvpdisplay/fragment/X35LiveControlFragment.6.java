package com.bravora.modulemain.mvpdisplay.fragment;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.app.hubert.guide.core.Controller;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.AudioAnswerDialog;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.SelectCallModeDialog;
import com.bravora.modulemain.dialog.X35PresetDialog;
import com.bravora.modulemain.feature.binocular.dialog.BinocularMessageDialog;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreDialogActivity;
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

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding> implements
        X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge,
        X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    /**
     * 通话状态
     */
    private int mCallStatus = -1;
    private boolean mIsAlarm = false;

    /**
     * 按下方的功能按钮
     */
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;

    protected final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();

    private Controller mGuidanceController;

    /**
     * 大对讲大小和距离顶部高度的记录，用于大对讲 show hidden 切换
     */
    private boolean mIsBigCall;
    /**
     * 0 means not measured yet, and showCallSize keeps retrying big mode until it is set.
     */
    private int mBigCallSize;
    /**
     * 0 means unset, and it defaults to 75dp the first time big mode is laid out.
     */
    private int mBigCallTopMargin;

    private MultiItemWrapperWindow mSplitWindow;
    private MultiItemWrapperWindow mDefinitionWindow;
    private LiveMoreDialog mMoreDialog;
    private X35PresetDialog mPresetDialog;
    private AudioAnswerDialog mAudioAnswerDialog;
    private BinocularMessageDialog mMessageDialog;
    private SelectCallModeDialog mSelectCallModeDialog;
    private CommonDialog mBuyCloudPromptDialog;
    private CommonCheckDialog mWhiteLightDialog;

    /**
     * Split mode to restore when the UI is re-enabled.
     */
    private int mPreviousSplitMode;
    private PTZControlContact.Presenter mPTZControlPresenter;
    private RenderPipe mRenderPipe;

    private boolean mSupportCruise;
    private boolean mSupportPtz;

    private boolean hasUploadPlotLog;
    private boolean isShouldHasRuleView;

    /**
     * Switches the talk button, wave and tips between the big centred layout and the small bottom
     * layout. The call does nothing once detached from the activity.
     */
    private void showCallSize(boolean isBig) {
        if (getActivity() == null) {
            return;
        }
        mIsBigCall = isBig;
        if (mHandler != null) {
            mHandler.removeMessages(117);
        }
        // While the big size is still 0, retry every 15 ms through message 117 rather than lay out
        // a zero-sized button. Pending 117 messages were removed just above, so only one retry is
        // ever queued. Without a handler there is no retry: layout goes on with wh 0, and the
        // button size is left as it was.
        if (isBig && mBigCallSize == 0) {
            // 尺寸未就绪时延迟重试
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(117);
                message.obj = true;
                mHandler.sendMessageDelayed(message, 15);
                return;
            }
        }

        // 拿到尺寸后再进行初始化设置
        if (mBigCallTopMargin == 0 && isBig) {
            mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), 75);
        }

        int topMargin = isBig ? mBigCallTopMargin : 0;
        int wh = isBig ? mBigCallSize : (int) DisplayUtil.dp2px(getActivity(),75);

        FrameLayout.LayoutParams bigCallBtnParam = (FrameLayout.LayoutParams) mBinding.talkIv.getLayoutParams();
        FrameLayout.LayoutParams bigWaveBtnParam = (FrameLayout.LayoutParams) mBinding.talkWaveIv.getLayoutParams();
        FrameLayout.LayoutParams bigCallTipsParam = (FrameLayout.LayoutParams) mBinding.talkTipsTv.getLayoutParams();
        FrameLayout.LayoutParams holdIntercomTipFlLayoutParams = (FrameLayout.LayoutParams) mBinding.holdIntercomTipFl.getLayoutParams();
        if (wh != 0) {
            bigCallBtnParam.width = wh;
            bigCallBtnParam.height = wh;
            bigWaveBtnParam.width = wh;
            bigWaveBtnParam.height = wh;
        }

        if (!isBig) {
            bigCallBtnParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bigWaveBtnParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bigCallTipsParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // In small mode the tips sit just above the button. For example, at density 2 the
            // button is 75dp = 150 px, so the bottom margin is 150 + 10 = 160 px.
            bigCallTipsParam.setMargins(0, 0, 0, wh + (int) DisplayUtil.dp2px(getActivity(), 5));
            holdIntercomTipFlLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            holdIntercomTipFlLayoutParams.setMargins(0, 0, 0, wh + (int) DisplayUtil.dp2px(getActivity(), 5));
        } else {
            bigCallBtnParam.gravity = Gravity.CENTER_HORIZONTAL;
            bigWaveBtnParam.gravity = Gravity.CENTER_HORIZONTAL;
            bigCallTipsParam.gravity = Gravity.CENTER_HORIZONTAL;
            // In big mode the tips start halfway down the top margin plus 10dp. For example, a 150
            // px margin at density 2 gives 75 + 20 = 95 px.
            bigCallTipsParam.setMargins(0, mBigCallTopMargin / 2 + (int) DisplayUtil.dp2px(getActivity(), 10), 0, 0);

            holdIntercomTipFlLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            holdIntercomTipFlLayoutParams.setMargins(0, mBigCallTopMargin / 2 + (int) DisplayUtil.dp2px(getActivity(), 10), 0, 0);
        }

        if (isBig) {
            // The 8 here and below is in raw pixels, not dp, so the offset between button and wave
            // changes with screen density.
            bigCallBtnParam.setMargins(0, topMargin + 8, 0, 0);
            bigWaveBtnParam.setMargins(0, topMargin, 0, 0);
        } else {
            bigCallBtnParam.setMargins(0, topMargin, 0, 0);
            bigWaveBtnParam.setMargins(0, topMargin, 0, 8);
        }
        mBinding.talkIv.setLayoutParams(bigCallBtnParam);
        mBinding.talkWaveIv.setLayoutParams(bigWaveBtnParam);
        mBinding.talkTipsTv.setLayoutParams(bigCallTipsParam);
        mBinding.holdIntercomTipFl.setLayoutParams(holdIntercomTipFlLayoutParams);
    }

    /**
     * Builds the top and bottom function lists and their adapters. Call it once, because the top
     * list is only appended to.
     */
    private void initAdapter() {
        int screenWidth = mIDisplayView.getScreenSize().getWidth();
        FunctionViewInfo soundView = mViewHelper.getFunctionView(27);
        if (null != mIDisplayView) {
            mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());

            final boolean realSoundStatus;
            // A call that keeps sound open forces the sound buttons to show as on, whatever the
            // live sound status is.
            if (mIDisplayView.getKeepCallSoundOpenStatus()) {
                realSoundStatus = true;
            } else {
                realSoundStatus = mIDisplayView.getSoundStatus();
            }
            // Both sound entries always share one pressed state.
            mViewHelper.setPressStatus(27, realSoundStatus, false);
            mViewHelper.setPressStatus(28, realSoundStatus, false);
        }

        mTopFunctionList.add(soundView);
        mTopFunctionList.add(mViewHelper.getFunctionView(24));
        mTopFunctionList.add(mViewHelper.getFunctionView(30));
        mTopFunctionList.add(mViewHelper.getFunctionView(109));

        mBottomFunctionList.add(mViewHelper.getFunctionView(112));
        mBottomFunctionList.add(mViewHelper.getFunctionView(115));
        if (mLiveConfigPresenter.isSupportCloud() && mLiveConfigPresenter.isDeviceContain4GAbility()) {
            FunctionViewInfo rechargeView = mViewHelper.getFunctionView(90);
            // Index 0 puts the recharge entry first, ahead of the two entries already added.
            mBottomFunctionList.add(0, rechargeView);

            rechargeView.setImageResId(R.mipmap.recharge_icon_live);
            rechargeView.setContentResId(SrcStringManager.SRC_devicelist_recharge);
            rechargeView.setContentColorResId(R.color.src_text_c2);
        } else {
            mBottomFunctionList.add(mViewHelper.getFunctionView(103));
        }

        mBottomFunctionList.add(mViewHelper.getFunctionView(118));

        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) {
            mBinding.alarmTv.setVisibility(View.VISIBLE);
            mBinding.alarmIv.setVisibility(View.VISIBLE);
            final FunctionViewInfo preview_switch_wlight = mViewHelper.getFunctionView(158);
            final FunctionViewInfo emailViewInfo = mViewHelper.getFunctionView(175);
            preview_switch_wlight.setImageResId(R.mipmap.preview_switch_wlight_off);
            preview_switch_wlight.setPressedImageResId(R.mipmap.preview_switch_wlight_on);
            preview_switch_wlight.setContentResId(SrcStringManager.SRC_preview_White_light);

            // This branch throws away the bottom list built above, including any recharge entry,
            // and replaces it with a fixed five-item list.
            mBottomFunctionList.clear();
            mBottomFunctionList.add(mViewHelper.getFunctionView(112));
            mBottomFunctionList.add(preview_switch_wlight);
            mBottomFunctionList.add(mViewHelper.getFunctionView(0));
            mBottomFunctionList.add(emailViewInfo);
            mBottomFunctionList.add(mViewHelper.getFunctionView(118));
        }

        mTopFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mTopFunctionAdapter.setViewType(5);
        mTopFunctionAdapter.setSameMarginLayout(2, screenWidth);
        mTopFunctionAdapter.setFunctionViewStateListener(this);
        mTopFunctionAdapter.setData(mTopFunctionList);

        mBottomFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mBottomFunctionAdapter.setViewType(5);
        mBottomFunctionAdapter.setAutoLayout(1, screenWidth);
        mBottomFunctionAdapter.setFunctionViewStateListener(this);
        mBottomFunctionAdapter.setData(mBottomFunctionList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Entering landscape closes all portrait-only dialogs and windows, and drops guidance and
        // the rule view, before the presenter hears of the change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            if (mMoreDialog != null && mMoreDialog.isShowing()) {
                mMoreDialog.dismiss();
            }

            if (mPresetDialog != null && mPresetDialog.isShowing()) {
                mPresetDialog.dismiss();
            }

            if (mWhiteLightDialog != null && mWhiteLightDialog.isShowing()) {
                mWhiteLightDialog.dismiss();
            }

            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            if (mAudioAnswerDialog != null && mAudioAnswerDialog.isShowing()) {
                mAudioAnswerDialog.dismiss();
            }

            if (mBuyCloudPromptDialog != null && mBuyCloudPromptDialog.isShowing()) {
                mBuyCloudPromptDialog.dismiss();
            }

            if (mSelectCallModeDialog != null && mSelectCallModeDialog.isShowing()) {
                mSelectCallModeDialog.dismiss();
            }

            dismissIOT4GTrailTimeTips();

            if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
                notifyCallVoiceTypeChange();
            }

            notifyCallStatusChange();

            // Full-screen switching and guidance cleanup apply only to the visible fragment.
            if (getUserVisibleHint()) {
                if (HabitCache.isEnableLandFullScreen()) {
                    mLiveControlPresenter.switchFullScreen();
                    FunctionViewInfo fullScreenFunctionView = mViewHelper.getFunctionView(154);
                    if (fullScreenFunctionView != null) {
                        mViewHelper.setPressStatus(fullScreenFunctionView, true, false);
                    }
                } else {
                    // 判断横屏时是否自适应拼接分割窗口
                    if (mLiveControlPresenter.isChannelSplicing()) {
                        mRenderPipe.switchFullScreenEnableKeepAspect(false);
                    }
                }
                if (mHandler != null) {
                    mHandler.removeMessages(118);
                }
                if (null != mBinding && isShouldHasRuleView) {
                    hideRuleViewAnimation();
                }
                if (null != mGuidanceController) {
                    mGuidanceController.remove();
                    mGuidanceController = null;
                }
            }

            if (mLiveConfigPresenter.supportODMSpecialSplitMode()) {
                X35LensLinkageSensor sensor = getLinkageSensor();
                if (sensor != null) {
                    sensor.setVisibility(View.GONE);
                }
            }
        }

        // The split window is dismissed on every orientation change, not only when turning to
        // landscape.
        if (mSplitWindow != null && mSplitWindow.isShowing()) {
            mSplitWindow.dismiss();
        }

        // Only the visible fragment forwards the orientation change.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.screenOrientationChange(newConfig.orientation);
        }

    }


    @Override
    public void setEnabled(boolean isEnable, boolean isUiEnable) {
        super.setEnabled(isEnable, isUiEnable);

        if (isEnable) {
            if (isUiEnable) {
                // 重新配置播放等的状态
                mLiveConfigPresenter.configRenderStatus(mRenderPipe, false, true);
                // Restore the split mode saved before the fragment was disabled.
                // onScreenVisibilityChanged resets it to 0 for display mode 2.
                setDisplaySplitMode(mPreviousSplitMode);
            }

            if (mSupportCruise) {
                bindCruiseFunction();
            }

            if (null != mIDisplayView && isUiEnable) {
                mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
                mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
            }

            if (isShouldHasRuleView && mBinding != null) {
                float zoomValue = mLiveConfigPresenter.getZoomValue();
                // A zoom below 1 is not shown, and the rule view keeps its last value.
                if (Float.compare(zoomValue, 1f) != -1) {
                    mBinding.verticalRuleView.setCurrentValue(zoomValue);
                    mBinding.verticalRuleViewText.setText(formatZoomValue(zoomValue));
                }
            }

            if (mSupportPtz && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
                if (mRenderPipe != null && 7 == mRenderPipe.getSplitMode()) {
                    X35LensLinkageSensor sensor = getLinkageSensor();
                    if (sensor != null) {
                        sensor.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sensor.getLayoutParams();
                        // Even selected screen index gives top margin 0, odd gives the sensor's
                        // own height. For example, index 3 with a 120 px sensor gives topMargin
                        // 120.
                        params.topMargin = (mRenderPipe.getSelectedScreenIndex() % 2 == 0 ? 0 : params.height);
                        sensor.setLayoutParams(params);
                    }
                }
            }
        } else {
            handleSoftInputKeyBoard();
            //切换到后台，上报一次绘图日志
            if (isUiEnable && !hasUploadPlotLog) {
                mLiveConfigPresenter.uploadPlotLog();
                hasUploadPlotLog = true;
            }
        }

        // Presenters are told only after the UI has been updated, in both the enable and the
        // disable case.
        mLiveControlPresenter.setEnabled(isEnable, isUiEnable);
        mLiveConfigPresenter.setEnable(isEnable, isUiEnable);
    }

    @Override
    public void start() {
        mLiveConfigPresenter.configRenderStatus(mRenderPipe, true, getUserVisibleHint());
        mLiveControlPresenter.setEnabled(true, true);

        // Pre-search events only when neither playback variant has been created.
        if (!mIDisplayView.isPlaybackCreated(true, false)
                && !mIDisplayView.isPlaybackCreated(true, true)) {
            mLiveControlPresenter.tryEventPreSearch();
        }
    }

    @Override
    public boolean isCalling() {
        return mCallStatus != -1;
    }

    @Override
    public boolean back(boolean isFromBack) {
        // When the fragment is not visible, back skips the recording check.
        if (!getUserVisibleHint()) {
            return super.back(isFromBack);
        }
        String recordOperate = getSourceString(SrcStringManager.SRC_preview_video_stop);
        // A false result means recording is still active and the back press is consumed here.
        if (!mLiveControlPresenter.checkRecording(recordOperate)) {
            return false;
        }
        return super.back(isFromBack);
    }

    @Override
    public boolean leave() {
        String recordOperate = getSourceString(SrcStringManager.SRC_preview_close_recording_operate);
        boolean isStop = mLiveControlPresenter.checkRecording(recordOperate);
        if (isStop) {
            // Hang up only when the recording check allowed leaving. The alarm below is cancelled
            // even when leaving is refused.
            if (mCallStatus != -1) {
                mLiveControlPresenter.hangup();
            }
        }
        if (mIsAlarm && !mLiveConfigPresenter.isAlarmLightDevice()) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        return isStop;
    }

    @Override
    public void exit(boolean isDestroy) {
        // Only the visible fragment records or captures. Destroy stops all recording and closes a
        // cloud-store dialog activity if it is on top. Otherwise a thumbnail is captured.
        if (getUserVisibleHint()) {
            if (isDestroy) {
                mLiveControlPresenter.stopAllRecord();
                Activity activity = ApplicationHelper.getInstance().getCurrentActivity();
                if (activity instanceof CloudStoreDialogActivity) {
                    activity.finish();
                }
            } else {
                mLiveControlPresenter.captureThumb(-1);
            }
        }
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        mRenderPipe = renderPipe;
        // The field is set before super runs, so anything super triggers already sees the new
        // pipe.
        super.onRenderInit(renderPipe);
    }

    @Override
    public void onScroll(int orientation) {
        if (getUserVisibleHint() && mPTZControlPresenter != null && mPTZControlPresenter.isPtzGestureEnable(false)) {
            JALog.d("live", () -> "onScroll() called with: direction = [" + orientation + "]");
            if (mIDisplayView != null && mIDisplayView.getLogger() != null) {
                mIDisplayView.getLogger().gestureOn(1);
            }
            // 传感器模式限制可用方向时忽略该方向
            switch (orientation) {
                case 1:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 1) {
                        return;
                    }
                    mPTZControlPresenter.moveRight();
                    break;
                case 2:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 1) {
                        return;
                    }
                    mPTZControlPresenter.moveLeft();
                    break;
                case 3:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 2) {
                        return;
                    }
                    mPTZControlPresenter.moveDown();
                    break;
                case 4:
                    if (mBinding.displayPtzControlSensorV.getCurrentMode() == 2) {
                        return;
                    }
                    mPTZControlPresenter.moveUp();
                    break;
                default:
                    mPTZControlPresenter.stop();
                    break;
            }
        }
    }

    @Override
    public void onScreenVisibilityChanged(int displayMode, int[] stickSet, int[] showSet, int[] hideSet) {
        if (getUserVisibleHint()) {
            // Display mode 2 clears the saved split mode, so the next enable restores mode 0.
            if (displayMode == 2) {
                mPreviousSplitMode = 0;
            }

            mLiveConfigPresenter.changeScreenVisibility(displayMode);
        }

        // The control presenter gets every visibility change, visible or not.
        mLiveControlPresenter.changeScreenVisibility(stickSet, showSet, hideSet);
    }

}
