package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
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
 * Live control panel for a lens-linkage device: routes gestures to PTZ control and keeps the top
 * function row and the "more" list in step with the presenters' bind and unbind callbacks.
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements
        X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {

    private static final String TAG = "PreviewLiveControlFragment";

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();

    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    private PTZControlContact.Presenter mPTZControlPresenter;

    private PwmLightBrightnessHelper mPwmLightHelper;

    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;

    /** 设备功能项 */
    protected final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();

    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    private boolean mIsStarted = false;

    /**
     * -1 means no auto-hide task is registered, so taps on the preview show or hide the PTZ sensor
     * without touching TimeoutManager.
     */
    private int mPTZVisibleTimeout = -1;

    private boolean mSupportCruise;
    private boolean mSupportTrack;
    private boolean shouldShowPlayBackFunction;
    private boolean shouldShowPtzHideFunction;
    private int mPreviousSplitMode;

    private boolean mSupportPTZ = true;

    private RenderPipe mRenderPipe;

    private LiveMoreDialog mMoreDialog;

    private boolean mShouldAlwaysShowPTZ;

    /**
     * -1 means no call state is recorded; bindCommunicationFunction only swaps the talk icon while
     * it stays -1.
     */
    private int mCallStatus = -1;

    private boolean mIsAlarm = false;

    /** 标记是否已处理过PTZ的绑定 */
    private boolean mInitPtz;

    private CommonTipDialog m4GRechargeTipDialog;

    @Override
    public void onScroll(int direction) {
        // The permission check runs first so a user without video control rights gets a toast even
        // when PTZ gestures are otherwise disabled.
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show(true);
            return;
        }
        // After unbindPTZFunction the presenter is null, so every gesture stops here.
        if (!getUserVisibleHint() || mPTZControlPresenter == null || !mPTZControlPresenter.isPtzGestureEnable(false)) {
            return;
        }

        JALog.d("live", () -> "onScroll() called with: direction = [" + direction + "]");
        if (mIDisplayView != null && mIDisplayView.getLogger() != null) {
            mIDisplayView.getLogger().gestureOn(1);
        }

        // 1/2: horizontal scroll, ignored in mode 1; 3/4: vertical scroll, ignored in mode 2
        switch (direction) {
            case 1:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 1) {
                    mPTZControlPresenter.moveRight();
                }
                break;
            case 2:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 1) {
                    mPTZControlPresenter.moveLeft();
                }
                break;
            case 3:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 2) {
                    mPTZControlPresenter.moveDown();
                }
                break;
            case 4:
                if (mBinding.displayPtzControlSensorV.getCurrentMode() != 2) {
                    mPTZControlPresenter.moveUp();
                }
                break;
            // Any other direction value stops movement, so an unknown code never leaves the camera
            // turning.
            default:
                mPTZControlPresenter.stop();
                break;
        }
    }

    @Override
    public void onScrollToEdge(int direction) {
        // Only closeup devices react to reaching an edge, and they turn the opposite way to the
        // edge direction.
        boolean isCloseupDev = mLiveConfigPresenter.isCloseupDevice();
        if (isCloseupDev) {
            onActionChange(getReverseAction(direction));
        }
    }

    @Override
    public void onSingleClicked(int pageCount, int currentPage, int screenMode, int screenIndex) {
        // The toggle works only in portrait, on the visible page, when PTZ is supported, not
        // pinned on, and its sensor is visible.
        if(!mIDisplayView.isLandscapeDisplay() && getUserVisibleHint() && !mShouldAlwaysShowPTZ && mSupportPTZ && mBinding != null && mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            boolean isShowPTZ = getLinkageSensor().getVisibility() == View.VISIBLE;
            // When the helper reports setting disabled, a tap always hides the sensor.
            getLinkageSensor().setVisibility(isShowPTZ || !mViewHelper.isSetEnable() ? View.GONE : View.VISIBLE);
            if (mPTZVisibleTimeout != -1) {
                // Showing the sensor starts the auto-hide task; hiding it by hand cancels the
                // task.
                if (!isShowPTZ) {
                    TimeoutManager.getInstance().doTask(mPTZVisibleTimeout);
                } else {
                    TimeoutManager.getInstance().cancelTask(mPTZVisibleTimeout);
                }
            }
        }
    }

    @Override
    public void onScreenVisibilityChanged(int changed, int[] sticky, int[] show, int[] hide) {
        if (getUserVisibleHint()) {
            // A change code of 2 clears the remembered split mode.
            if (changed == 2) {
                mPreviousSplitMode = 0;
            }
            // Only the visible page updates the config presenter; the control presenter below is
            // always updated.
            mLiveConfigPresenter.changeScreenVisibility(changed);
        }

        mLiveControlPresenter.changeScreenVisibility(sticky, show, hide);
    }

    @Override
    public void onSelectScreenChanged(boolean change2User, int oldChannel, int newChannel) {
        // This must run before selectChannel, because it compares against the channel that is
        // still current. A pending alarm is cancelled; otherwise listeners are told the alarm
        // status changed.
        if (mLiveControlPresenter.getCurrentChannel() != newChannel) {
            if (mIsAlarm) {
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();
            } else {
                notifyAlarmStatusChange();
            }
        }

        mLiveControlPresenter.selectChannel(newChannel);
        mLiveConfigPresenter.selectChannel(newChannel);
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.selectChannel(newChannel);
            hidePTZProView();
        }

        // start() runs once, on the first channel selection, not when the fragment is created.
        if (!mIsStarted) {
            mIsStarted = true;
            start();
        }
        talkingAnimation(false);
    }

    @Override
    public void initPlayChannel(int channel) {
        // The starting channel is reported as shown, with nothing sticky or hidden.
        mLiveControlPresenter.changeScreenVisibility(null, new int[]{channel}, null);
    }

    @Override
    public void setDisplaySplitMode(int splitMode) {
        // While the render pipe has a display mode above 0, split requests are dropped and the
        // remembered mode is left unchanged.
        if (mRenderPipe.getDisplayMode() > 0) {
            return;
        }
        mPreviousSplitMode = splitMode;
        mIDisplayView.setDisplaySplitMode(splitMode);
    }

    @Override
    public boolean changeStream(int position) {
        boolean changed = mLiveControlPresenter.changeStream(position);
        // The stream icon is updated even when the presenter reports no change.
        updateSteamIcon(position);
        return changed;
    }

    @Override
    public void bindCruiseFunction() {
        mSupportCruise = true;
        // Each "more" item gets a fixed slot through setPosition. The contains guard lets this
        // bind run again and only refresh position and state, without duplicates.
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        cruise.setPosition(2);
        if (!mMoreFunctionList.contains(cruise)) {
            mMoreFunctionList.add(cruise);
        }
    }

    @Override
    public void unbindCruiseFunction() {
        mSupportCruise = false;
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        mMoreFunctionList.remove(cruise);
    }

    @Override
    public void bindCloseupView(boolean isCloseup) {
        FunctionViewInfo closeup = mViewHelper.getFunctionView(169);
        closeup.setPosition(3);
        closeup.setPressed(isCloseup);
        if (!mMoreFunctionList.contains(closeup)) {
            mMoreFunctionList.add(closeup);
        }
    }

    @Override
    public void bindMotionAlarm(boolean isPressed) {
        FunctionViewInfo alarm = mViewHelper.getFunctionView(121);
        alarm.setPosition(0);
        alarm.setPressed(isPressed);
        if (!mMoreFunctionList.contains(alarm)) {
            mMoreFunctionList.add(alarm);
        }
    }
    
    @Override
    public void supportTrack() {
        mSupportTrack = true;
    }

    @Override
    public void bindMotionRingCustom(boolean isChecked) {
        FunctionViewInfo motionRing = mViewHelper.getFunctionView(165);
        motionRing.setPosition(10);
        motionRing.setPressed(isChecked);
        if (!mMoreFunctionList.contains(motionRing)) {
            mMoreFunctionList.add(motionRing);
        }
    }

    @Override
    public void startBrowserWithIntent(final Uri uri, final boolean embeddedBrowser) {
        if (getActivity() == null) {
            return;
        }

        // The dialog is built once and reused. Its listener is replaced on every call, so confirm
        // always opens the latest uri.
        if (m4GRechargeTipDialog == null) {
            m4GRechargeTipDialog = new CommonTipDialog(getActivity());
            m4GRechargeTipDialog.show();
            m4GRechargeTipDialog.showCancelBtn();
            m4GRechargeTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            m4GRechargeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_4g_recharge_tips_comfirm);
            m4GRechargeTipDialog.mContentTv.setText(SrcStringManager.SRC_4g_recharge_tips);
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        CommonTipDialog.ClickListener click = new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                // Confirm opens the uri with an external activity, or in the in-app H5 page when
                // embeddedBrowser is true.
                if (!embeddedBrowser) {
                    IntentUtils.startActivity(getContext(), intent);
                }else {
                    String url = intent.getData().toString();
                    BaseCommonH5Activity.startActivity(X35LensLinkageDeviceLiveControlFragment.this, url, null);
                }
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean cancelOrSure) {

            }
        };
        m4GRechargeTipDialog.setClickListener(click);
        // Avoids a second show when the dialog is already on screen.
        if (!m4GRechargeTipDialog.isShowing()) {
            m4GRechargeTipDialog.show();
        }
    }

    @Override
    public void bindWitheLight(boolean need) {
        // Hides the loading dialog that closeOrSetPwmBrightness shows before toggling the light
        // off.
        hideLoadingDialog();
        FunctionViewInfo witheLight = mViewHelper.getFunctionView(158);
        if (!mTopFunctionList.contains(witheLight)) {
            FunctionViewInfo resolution = mViewHelper.getFunctionView(9);
            // The item goes right after item 9, or at the front when item 9 is absent: indexOf
            // gives -1, which maps to 0.
            int positioin = mTopFunctionList.indexOf(resolution);
            mViewHelper.bindView(158, mTopFunctionList, positioin < 0 ? 0 : positioin + 1, false, mTopFunctionAdapter);
        }

        // Items 158 and 162 always get the same pressed state.
        mViewHelper.setPressStatus(158, need, false);
        mViewHelper.setPressStatus(162, need, false);

        updatePwmLightStatus(true);

    }

    /**
     * Ties the brightness helper to the white-light item's view. Nothing happens unless that item
     * is in the top list and the presenter reports a brightness other than -1.
     */
    public void updatePwmLightStatus(boolean need) {
        FunctionViewInfo whiteLightView = mViewHelper.getFunctionView(158);
        int function_pwm_light_view_index = mTopFunctionList.indexOf(whiteLightView);
        int pwmLightBrightness = mLiveConfigPresenter.getPwmLightBrightness();

        if (function_pwm_light_view_index != -1 && pwmLightBrightness != -1) {
            JALog.d(TAG, () -> "function white index : " + function_pwm_light_view_index);
            View functionView = mBinding.displayFunctionControlTopRv.getChildAt(function_pwm_light_view_index);
            // The child can be null before the RecyclerView has laid out that row; the update is
            // then skipped.
            if (functionView == null) {
                return;
            }
            if (mPwmLightHelper == null) {
                mPwmLightHelper = new PwmLightBrightnessHelper(functionView
                        , false, v -> mLiveConfigPresenter.toggleWhiteLight(false));
            }
            // The helper is created once, but it gets a new anchor each time because the row's
            // view can change between calls.
            mPwmLightHelper.setAnchorView(functionView);
            boolean whiteLightStatus = mLiveConfigPresenter.isLightEnabled();
            mPwmLightHelper.setPwmLightBrightness(whiteLightStatus, pwmLightBrightness);

            // Only when need is true is the adjust dialog also opened on the display view.
            if (need) {
                mIDisplayView.showAdjustPwmBrightnessDialog(whiteLightStatus);
                mIDisplayView.setPwmBrightness(whiteLightStatus, pwmLightBrightness);
            }
        }
    }

    public void closeOrSetPwmBrightness(boolean isClose, int brightness) {
        if (isClose) {
            // 关闭白光灯
            if (HabitCache.getShowOffWhiteLight()) {
                showWitheLightOffDialog(true);
            } else {
                showLoadingDialog();
                mLiveConfigPresenter.toggleWhiteLight(true);
            }
        } else {
            mLiveConfigPresenter.setPwmLightBrightness(brightness);
        }
    }

    public void dismissBrightnessDialog() {
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    @Override
    public void unbindWitheLight() {
        FunctionViewInfo witheLight = mViewHelper.getFunctionView(158);
        if (mTopFunctionList.contains(witheLight)) {
            mViewHelper.unbindView(158, mTopFunctionList);
        }
    }

    @Override
    public void configSignalShow(boolean need) {
        final Bundle data = new Bundle();
        // The flag is passed to the float bridge under the key "device_channel_signal".
        data.putBoolean("device_channel_signal", need);
        ContactBridge.send(mFloatBridge, data);
    }

    @Override
    public void bindPTZAdjust() {
        FunctionViewInfo ptz = mViewHelper.getFunctionView(133);
        ptz.setPosition(4);
        if (!mMoreFunctionList.contains(ptz)) {
            mMoreFunctionList.add(ptz);
        }
    }

    @Override
    public void unBindPTZAdjust() {
        FunctionViewInfo ptz = mViewHelper.getFunctionView(133);
        mMoreFunctionList.remove(ptz);
    }

    @Override
    public void bindPlaybackFunction() {
        shouldShowPlayBackFunction = true;
        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindSplitFunction() {
        FunctionViewInfo split = mViewHelper.getFunctionView(15);
        if (!mTopFunctionList.contains(split)) {
            FunctionViewInfo definition = mViewHelper.getFunctionView(9);
            int position = mTopFunctionList.indexOf(definition);
            // As with the white light: after item 9 when present, otherwise at the front.
            if (position != -1) {
                mViewHelper.bindView(15, mTopFunctionList, position + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(15, mTopFunctionList, 0, false, mTopFunctionAdapter);
            }
        }
    }

    @Override
    public void bindDefinitionFunction() {
        FunctionViewInfo definition = mViewHelper.getFunctionView(9);
        if (!mTopFunctionList.contains(definition)) {
            mViewHelper.bindView(9, mTopFunctionList, 0, false, mTopFunctionAdapter);
        }
    }

    @Override
    public void unbindDefinitionFunction() {
        mViewHelper.unbindView(9, mTopFunctionList);
    }

    @Override
    public void bindLightFunction() {
        FunctionViewInfo ircut = mViewHelper.getFunctionView(136);
        ircut.setPosition(5);
        if (!mMoreFunctionList.contains(ircut)) {
            mMoreFunctionList.add(ircut);
            // An open "more" dialog is refreshed only when the item is new. If the item is already
            // listed, only the IR-cut mode is pushed to the dialog.
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
                mMoreDialog.setIrCutMode(ircut);
            }
        } else if (mMoreDialog != null) {
            mMoreDialog.setIrCutMode(ircut);
        }
    }

    @Override
    public void unbindLightFunction() {
        FunctionViewInfo ircut = mViewHelper.getFunctionView(136);
        if (mMoreFunctionList.contains(ircut) && mMoreDialog != null) {
            mViewHelper.unbindView(136, mMoreFunctionList);
        }
    }

    @Override
    public void bindCallFunction() {
        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
    }

    @Override
    public void bindCommunicationFunction() {
        // A recorded call state keeps the current talk icon.
        if (mCallStatus != -1) {
            return;
        }

        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
    }

    @Override
    public void bindPTZFunction(boolean isConfirm, boolean isShouldShow, boolean showAF) {
        JALog.d(TAG, () -> "bindPTZFunction: " + isConfirm + ", " + isShouldShow + ", " + showAF);
        // Marks PTZ binding as handled, whether bound here or unbound below.
        mInitPtz = true;
        // The presenter is created lazily and needs the fragment arguments. Without arguments it
        // stays null and gestures stay ignored.
        if (mPTZControlPresenter == null && getArguments() != null) {
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }
        mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        shouldShowPtzHideFunction = false;
        mBinding.displayPtzControlSensorV.setListener(this);
        mIDisplayView.getLinkageSensor().setListener(this);
        mLiveConfigPresenter.configPTZOrientation();

        boolean ptzProOpen = false;
        // The pro button is always shown on AF-capable devices. Otherwise it needs showAF, and it
        // is never shown on closeup devices.
        if (mLiveConfigPresenter.isSupportAF()) {
            ptzProOpen = true;
        } else {
            boolean isSupportPTZPro = !mLiveConfigPresenter.isCloseupDevice();
            ptzProOpen = showAF && isSupportPTZPro;
        }
        mBinding.ptzProOpen.setVisibility(ptzProOpen ? View.VISIBLE : View.GONE);

        showCallSize(false);
        updateBottomMenuList(true);
    }

    @Override
    public void unbindPTZFunction() {
        mInitPtz = true;
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        mBinding.ptzProOpen.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setListener(null);
        // Clearing this also disables the tap-to-toggle of the PTZ sensor.
        mSupportPTZ = false;
        mIDisplayView.getLinkageSensor().setListener(null);
        mBinding.layoutZoomFocus.setVisibility(View.GONE);
        mBinding.layoutPreset.setVisibility(View.GONE);

        // The presenter is detached and dropped, so a later bindPTZFunction creates a fresh one.
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
            mPTZControlPresenter = null;
        }

        showCallSize(true);
        updateBottomMenuList(false);
    }

    /**
     * 绑定布防的更多功能
     */
    @Override
    public void bindActiveDefenceFunction(boolean isOpen) {
        FunctionViewInfo activeDefence = mViewHelper.getFunctionView(148);
        activeDefence.setPosition(6);
        activeDefence.setPressed(isOpen);
        if (!mMoreFunctionList.contains(activeDefence)) {
            mMoreFunctionList.add(activeDefence);
            // An open dialog is refreshed only when the item is newly added.
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }

}
