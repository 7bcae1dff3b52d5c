package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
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

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView,
        ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener,
        X35LensLinkageSensor.RemoteSensorActionListener {
    private static final String TAG = X35LiveControlFragment.class.getSimpleName();

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * This presenter may be null. The only use here, in onSelectScreenChanged, is null-checked.
     */
    private PTZControlContact.Presenter mPTZControlPresenter;

    protected final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;
    private LiveMoreDialog mMoreDialog;

    private boolean mIsStarted = false;

    private boolean mSupportCruise, mSupportTrack;

    private boolean mSwitchChecked;//门禁开关是否打开

    private int mCallStatus = -1, mPreviousSplitMode;
    private CommonTipDialog m4GRechargeTipDialog;
    private PwmLightBrightnessHelper mPwmLightHelper;

    private boolean mIsAlarm = false;
    private boolean mIsRedBlueAlarm = false;
    private RenderPipe mRenderPipe;
    private boolean mShouldShowPtzWithODM;

    private boolean shouldShowPlayBackFunction;

    @Override
    public void initPlayChannel(int index) {
        // Only the screen index is passed. The other two arguments are null.
        mLiveControlPresenter.changeScreenVisibility(null, new int[]{index}, null);
    }

    @Override
    public void setDisplaySplitMode(int splitMode) {
        // When the render pipe reports a display mode above zero, split requests are dropped
        // entirely: the X35 flag, mPreviousSplitMode and the display view all stay as they were.
        if (mRenderPipe.getDisplayMode() > 0) {
            return;
        }

        // Decided from the requested mode, so a landscape request for 7 still turns the X35 flag
        // off even though 8 is what gets displayed.
        mRenderPipe.setIsX35Display(splitMode != 7);
        // Stores the mode as requested, before the landscape substitution below, so a later reader
        // sees 7 rather than 8.
        mPreviousSplitMode = splitMode;
        if (7 == splitMode && isLandscapeDisplay()) {
            splitMode = 8;
        }
        mIDisplayView.setDisplaySplitMode(splitMode);
    }

    @Override
    public boolean changeStream(int stream) {
        // The stream icon is updated even when the presenter reports no change.
        boolean changed = mLiveControlPresenter.changeStream(stream);
        updateSteamIcon(stream);
        return changed;
    }

    @Override
    public void onSelectScreenChanged(boolean isOnce, int oldIndex, int newIndex) {
        // This runs before the selectChannel calls below, so it compares against the channel
        // selected until now. Alarm handling only happens on a real change of channel.
        if (mLiveControlPresenter.getCurrentChannel() != newIndex) {
            if (mIsAlarm || mIsRedBlueAlarm) {
                if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                    mLiveControlPresenter.cancelAlarm();
                }
                if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()
                        && mLiveConfigPresenter.isAlarmLightDevice()) {
                    cancelAlarmStateShow();
                    cancelAlarmStateShowRedBlueLight();
                }
            } else {
                notifyAlarmStatusChange();
            }
        }
        mLiveControlPresenter.selectChannel(newIndex);
        mLiveConfigPresenter.selectChannel(newIndex);
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.selectChannel(newIndex);
            hidePTZProView();
        }
        // start() runs once, on the first screen selection this fragment sees.
        if (!mIsStarted) {
            mIsStarted = true;
            start();
        }
        talkingAnimation(false);

        //分屏模式7下按所选画面的行给联动器设置topMargin
        if (mLiveConfigPresenter.supportODMSpecialSplitMode() && mRenderPipe != null) {
            // Returning here skips only the margin step. Channel selection and start() have
            // already run.
            if (mRenderPipe.getSplitMode() != 7) {
                return;
            }
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) linkageSensor.getLayoutParams();
                // Odd indices push the sensor down by its own height and even ones put it back at
                // the top. For example, with a height of 120, index 3 gives topMargin 120 and
                // index 2 gives 0. The parent must use MarginLayoutParams or this cast throws.
                params.topMargin = newIndex % 2 != 0 ? params.height : 0;
                linkageSensor.setLayoutParams(params);
                mShouldShowPtzWithODM = true;
            }
        }
    }

    @Override
    public void onDisableChangeScreenCallback() {
        // The toast appears only while the fragment is visible and a call status is set. Status 2
        // selects the first message and any other status the second.
        if (getUserVisibleHint() && mCallStatus != -1) {
            showToast(getSourceString(mCallStatus == 2 ? R.string.setting_please_hang_up_before : R.string.setting_please_hang_up_before_talk));
        }
    }

    @Override
    public void bindCruiseFunction() {
        // Home-guard style alarm-light devices never get cruise. mSupportCruise keeps its old
        // value in that case.
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()
                && mLiveConfigPresenter.isAlarmLightDevice()) {
            return;
        }
        JALog.i("DEVICE_PREVIEW", "bindCruiseFunction");

        mSupportCruise = true;
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        cruise.setPosition(2);
        // The contains check keeps repeated binds from duplicating the entry. The position is
        // still reassigned on every call.
        if (!mMoreFunctionList.contains(cruise)) {
            mMoreFunctionList.add(cruise);
        }
    }

    @Override
    public void unbindCruiseFunction() {
        JALog.i("DEVICE_PREVIEW", "unbindCruiseFunction");

        mSupportCruise = false;
        FunctionViewInfo cruise = mViewHelper.getFunctionView(127);
        mMoreFunctionList.remove(cruise);
    }

    @Override
    public void bindCloseupView(boolean autoCloseup) {
        FunctionViewInfo closeup = mViewHelper.getFunctionView(169);
        closeup.setPosition(3);
        closeup.setPressed(autoCloseup);
        if (!mMoreFunctionList.contains(closeup)) {
            mMoreFunctionList.add(closeup);
        }
    }

    @Override
    public void bindMotionAlarm(boolean openAlarm) {
        FunctionViewInfo motionDetect = mViewHelper.getFunctionView(121);
        motionDetect.setPosition(0);
        motionDetect.setPressed(openAlarm);
        if (!mMoreFunctionList.contains(motionDetect)) {
            mMoreFunctionList.add(motionDetect);
        }
    }

    @Override
    public void supportTrack() {
        mSupportTrack = true;
    }

    @Override
    public void bindMotionRingCustom(boolean supportCustomRing) {
        FunctionViewInfo motionRingCustom = mViewHelper.getFunctionView(165);
        motionRingCustom.setPosition(10);
        motionRingCustom.setPressed(supportCustomRing);
        if (!mMoreFunctionList.contains(motionRingCustom)) {
            mMoreFunctionList.add(motionRingCustom);
        }
    }

    @Override
    public void bindBinocularDeviceView() {
        mBinding.binocularDeviceLayout.setVisibility(View.VISIBLE);
        mBinding.normalDeviceLayout.setVisibility(View.GONE);
        mBinding.normalDeviceBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void unBindBinocularDeviceView() {
        mBinding.normalDeviceLayout.setVisibility(View.VISIBLE);
        mBinding.normalDeviceBottomLayout.setVisibility(View.VISIBLE);
        mBinding.binocularDeviceLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindWifiBandLimit(boolean limit) {
        FunctionViewInfo wifiLimit = mViewHelper.getFunctionView(178);
        wifiLimit.setPosition(8);
        wifiLimit.setPressed(limit);
        if (!mMoreFunctionList.contains(wifiLimit)) {
            mMoreFunctionList.add(wifiLimit);
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri, final boolean embeddedBrowser) {
        if (getActivity() == null) return;

        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With the recharge alert enabled, navigation is deferred until the user confirms in the
        // dialog.
        if (!JAODMManager.mJAODMManager.getJaMe().isRechargeAlertEnable()) {
            if (!embeddedBrowser) {
                IntentUtils.startActivity(getContext(), intent);
            } else {
                // The uri must be non-null on the embedded path, since its string form is read
                // here.
                BaseCommonH5Activity.startActivity(this, intent.getData().toString(), null);
            }
        } else {
            // The dialog is created once and reused. The listener below is replaced on every call,
            // so confirm always opens the latest uri in the latest browser mode.
            if (m4GRechargeTipDialog == null) {
                m4GRechargeTipDialog = new CommonTipDialog(getActivity());
                m4GRechargeTipDialog.show();
                m4GRechargeTipDialog.showCancelBtn();
                m4GRechargeTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
                m4GRechargeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_4g_recharge_tips_comfirm);
                m4GRechargeTipDialog.mContentTv.setText(SrcStringManager.SRC_4g_recharge_tips);
            }
            m4GRechargeTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    if (!embeddedBrowser) {
                        IntentUtils.startActivity(getContext(), intent);
                    } else {
                        String url = intent.getData().toString();
                        BaseCommonH5Activity.startActivity(X35LiveControlFragment.this, url, null);
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean clickAny) {

                }
            });
            if (!m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.show();
            }
        }
    }

    @Override
    public void bindWitheLight(boolean isOn) {
        // This hides the loading dialog shown by closeOrSetPwmBrightness before it toggles the
        // light.
        hideLoadingDialog();
        FunctionViewInfo whiteLight = mViewHelper.getFunctionView(158);
        //鸟巢暂不进行此功能
        if (!JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && !mTopFunctionList.contains(whiteLight)) {
            FunctionViewInfo call = mViewHelper.getFunctionView(9);
            // White light goes directly after function 9, or first when 9 is absent. For example,
            // 9 at index 1 puts it at index 2.
            int position = mTopFunctionList.indexOf(call);
            if (position < 0) {
                position = 0;
            } else {
                position += 1;
            }
            mViewHelper.bindView(158, mTopFunctionList, position, false, mTopFunctionAdapter);
        }
        //通过当前的 isOn来绘制功能按钮
        mViewHelper.setPressStatus(158, isOn, false);
        mViewHelper.setPressStatus(162, isOn, false);
        //不管是哪种类型的 都需要根据pwm对应位置显示值
        updatePwmLightStatus(true);
    }


    /**
     * 功能区尝试显示PWM亮度调节
     */
    @SuppressWarnings("ConstantConditions")
    public void updatePwmLightStatus(boolean callActivity) {
        FunctionViewInfo currentFunction = mViewHelper.getFunctionView(158);
        int index = mTopFunctionList.indexOf(currentFunction);
        int value = mLiveConfigPresenter.getPwmLightBrightness();
        // Either lookup returning -1 means there is nothing to position against, so the method
        // does nothing.
        if (index != -1 && value != -1) {
            JALog.d(TAG, () -> "function white index : " + index);
            // The row child at the list index may not be laid out yet. In that case getChildAt
            // gives null and the update is abandoned.
            View anchorView = mBinding.displayFunctionControlTopRv.getChildAt(index);
            if (anchorView == null) return;
            // The helper is built once, around the first anchor. Later calls only move it to the
            // current anchor. Its close callback calls toggleWhiteLight(false).
            if (mPwmLightHelper == null) {
                mPwmLightHelper = new PwmLightBrightnessHelper(anchorView, false, (v) -> {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                });
            }
            //更新亮度信息
            mPwmLightHelper.setAnchorView(anchorView);
            boolean isOpen = mLiveConfigPresenter.isLightEnabled();
            mPwmLightHelper.setPwmLightBrightness(isOpen, value);

            //全屏展示一份
            if (callActivity) {
                mIDisplayView.showAdjustPwmBrightnessDialog(isOpen);
                mIDisplayView.setPwmBrightness(isOpen, value);
            }
        }
    }

    public void closeOrSetPwmBrightness(boolean isClose, int value) {
        if (isClose) {
            // Closing either asks first through the off dialog, when the habit cache says so, or
            // toggles at once behind a loading dialog.
            if (HabitCache.getShowOffWhiteLight()) {
                showWitheLightOffDialog(true);
            } else {
                showLoadingDialog();
                mLiveConfigPresenter.toggleWhiteLight(true);
            }
        } else {
            mLiveConfigPresenter.setPwmLightBrightness(value);
        }
    }

    public void dismissBrightnessDialog() {
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    @Override
    public void unbindWitheLight() {
        FunctionViewInfo whiteLight = mViewHelper.getFunctionView(158);
        if (mTopFunctionList.contains(whiteLight)) {
            mViewHelper.unbindView(158, mTopFunctionList);
        }
    }

    @Override
    public void configSignalShow(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("device_channel_signal", show);
        ContactBridge.send(mFloatBridge, bundle);
    }

    @Override
    public void bindPTZAdjust() {
        FunctionViewInfo ptzAdjust = mViewHelper.getFunctionView(133);
        ptzAdjust.setPosition(4);
        if (!mMoreFunctionList.contains(ptzAdjust)) {
            mMoreFunctionList.add(ptzAdjust);
        }
    }

    @Override
    public void unBindPTZAdjust() {
        FunctionViewInfo ptzAdjust = mViewHelper.getFunctionView(133);
        mMoreFunctionList.remove(ptzAdjust);
    }

    @Override
    public void bindPlaybackFunction() {
        this.shouldShowPlayBackFunction = true;
        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindSplitFunction() {
        FunctionViewInfo split = mViewHelper.getFunctionView(15);
        if (!mTopFunctionList.contains(split)) {

            FunctionViewInfo irc = mViewHelper.getFunctionView(9);
            // Split goes right after function 9, or at the front when 9 is not in the top list.
            int position = mTopFunctionList.indexOf(irc);
            if (position != -1) {
                mViewHelper.bindView(15, mTopFunctionList, position + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(15, mTopFunctionList, 0, false, mTopFunctionAdapter);
            }
        }
    }

    @Override
    public void bindDefinitionFunction() {
        FunctionViewInfo def = mViewHelper.getFunctionView(9);
        if (!mTopFunctionList.contains(def)) {
            // Definition is always inserted at the head of the top list.
            mViewHelper.bindView(9, mTopFunctionList, 0, false, mTopFunctionAdapter);
        }
    }

    @Override
    public void unbindDefinitionFunction() {
        mViewHelper.unbindView(9, mTopFunctionList);
    }

    @Override
    public void bindLightFunction() {
        FunctionViewInfo ircLight = mViewHelper.getFunctionView(136);
        ircLight.setPosition(5);
        if (!mMoreFunctionList.contains(ircLight)) {
            mMoreFunctionList.add(ircLight);
            // If the more dialog already has an adapter, it is refreshed so the new entry shows at
            // once. Otherwise the entry is only added to the list.
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
                mMoreDialog.setIrCutMode(ircLight);
            }
        } else {
            if (mMoreDialog != null) {
                mMoreDialog.setIrCutMode(ircLight);
            }
        }
    }

    @Override
    public void unbindLightFunction() {
        FunctionViewInfo ircLight = mViewHelper.getFunctionView(136);
        // Removal happens only when the more dialog exists. Without it, the entry stays in
        // mMoreFunctionList.
        if (mMoreFunctionList.contains(ircLight) && mMoreDialog != null) {
            mViewHelper.unbindView(136, mMoreFunctionList);
        }
    }

    @Override
    public void bindCallFunction() {
        JALog.i("DEVICE_PREVIEW", "bindCallFunction");

        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talk_big);
    }

    @Override
    public void bindCommunicationFunction() {
        // While a call status is set, the talk icon is left untouched. bindVideoCallFunction does
        // the same, but bindCallFunction always replaces the icon.
        if (mCallStatus != -1) {
            return;
        }
        JALog.i("DEVICE_PREVIEW", "bindCommunicationFunction");

        mBinding.talkIv.setImageResource(R.mipmap.preview_icon_call_big);
    }

    @Override
    public void bindSwitchButtonFunction(boolean order, boolean show) {
        if (JAODMManager.mJAODMManager.getJaMe().isSupportGateControl()) {
            // This method only hides the switch or changes its image. It never makes the switch
            // visible.
            if (!show) {
                mBinding.switchIv.setVisibility(View.GONE);
                return;
            }

            mBinding.switchIv.setImageResource(order ? R.drawable.preview_switch_on : R.drawable.preview_switch_off);
            mSwitchChecked = order;
        } else {
            mBinding.switchIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindVideoCallFunction() {
        if (mCallStatus != -1) {
            return;
        }
        JALog.i("DEVICE_PREVIEW", "bindVideoCallFunction");

        mBinding.talkIv.setImageResource(R.mipmap.preview_ic_vide_int_call);
    }

}
