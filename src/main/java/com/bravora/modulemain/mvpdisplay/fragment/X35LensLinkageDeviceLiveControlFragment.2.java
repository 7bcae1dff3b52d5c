package com.bravora.modulemain.mvpdisplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.InputWifiPwdDialog;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.X35PresetDialog;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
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

// Live control screen for lens-linkage devices.
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView
        , LiveControlContact.IView
        , ContactBridge.Bridge
        , X35LensLinkageSensor.RemoteSensorActionListener
        , X35JARemoteSensor.RemoteSensorActionListener
        , DisplayFunctionRecyclerAdapter.FunctionViewStateListener
        , TimeoutManager.TimeoutCallback
{

    private static final String TAG = "X35LiveControlFragment";

    private TalkingAnimationManager mTalkingAnimationManager;

    private PTZControlContact.Presenter mPTZControlPresenter;

    private boolean mSupportCruise;
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private X35LoadingDialog mLoadingDialog;
    private InputWifiPwdDialog mWifiPwdDialog;
    private ListApsDialog mListApsDialog;
    private CommonTipDialog mWifiSetFailedDialog;

    private ViewHelper mPTZSensorViewHelper;
    private ViewHelper mPTZProViewHelper;
    private ViewHelper mTalkViewHelper;
    private ViewHelper mShowPTZViewHelper;
    private ViewHelper mHidePTZViewHelper;
    private ViewHelper mZoomFocusViewHelper;
    private ViewHelper mPresetViewHelper;
    private ViewHelper mRuleViewHelper;

    /**
     * Id of the timeout task from init; -1 until it is added.
     */
    private int mPTZVisibleTimeout = -1;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    /**
     * -1 means no call is in progress; onDestroyView hangs up for any other value.
     */
    private int mCallStatus = -1;

    private X35PresetDialog mPresetDialog;

    private final List<Integer> showPowerLowDialogChannelList = new ArrayList<>();
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();
    private CommonTipDialog m4GRechargeTipDialog;

    private CommonTipDialog mTFCardFormatTipsDialog;
    private com.bravora.commonutils.weight.X35LoadingDialog mTFCardFormatLoadingDialog;
    private CommonDialog mBuyCloudPromptDialog;                 // 是否立即购买云存储服务提示窗
    private MultiItemWrapperWindow mDefinitionWindow;           // 清晰度选择器
    private CommonCheckDialog mWhiteLightDialog;                // 白光灯选项选择器
    private LiveMoreDialog mMoreDialog;
    private LoadSettingDialog mSettingDialog;
    private boolean hasUploadPlotLog;

    /**
     * Registered under the tag "PTZ_CHANGE"; it returns null for every request.
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(@Nullable Bundle bundle) {
            return null;
        }
    };
    private PwmLightBrightnessHelper mPwmLightHelper;
    private boolean mIsAlarm = false;

    /**
     * Presenters are built in field initializers, so they exist before the framework calls this. A
     * null bundle is ignored and leaves their previous arguments in place.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mLiveConfigPresenter.setArguments(args);
            mLiveControlPresenter.setArguments(args);
        }
    }

    @Override
    protected MainFragmentLenslinkageLiveCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentLenslinkageLiveCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }


    /**
     * On restore, a guide listener fragment left in the child manager under "listener_fragment"
     * gets an empty lifecycle adapter and is removed, so it does not call back into this new
     * instance. commitAllowingStateLoss lets the removal run even after state was saved.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            mSupportCruise = savedInstanceState.getBoolean("SUPPORT_CRUISE", false);
            Fragment listenerFragment = getChildFragmentManager().findFragmentByTag("listener_fragment");
            if (listenerFragment instanceof V4ListenerFragment) {
                ((V4ListenerFragment) listenerFragment).setFragmentLifecycle(new FragmentLifecycleAdapter() {
                });
                getChildFragmentManager().beginTransaction().remove(listenerFragment).commitAllowingStateLoss();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("SUPPORT_CRUISE", mSupportCruise);
        super.onSaveInstanceState(outState);
    }

    /**
     * initView must run first: the adapters and binding views used further down are expected to
     * exist by then.
     */
    @Override
    protected void init() {
        initView();

        // A 10 * 1000 = 10000 ms timeout task with this fragment as callback. The returned id is
        // kept so onDestroyView can remove it, and -1 means no task was added.
        mPTZVisibleTimeout = TimeoutManager.getInstance().addTask(10 * 1000, this);
        mLiveConfigPresenter.configFunction();

        // Playback starts here only if the surface already exists; otherwise this method starts
        // nothing.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
            mLiveConfigPresenter.configPlayChannel();
            start();
        }

        mTalkingAnimationManager = new TalkingAnimationManager() {
            @Override
            public String returnCallBackId() {
                return TAG;
            }

            @Override
            public void show(int collectDataTime, float db, float lastShow) {
                // mHandler is set to null in onDestroyView, and audio callbacks can still arrive
                // later, so each one checks it before posting animation work.
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> talkingAnimation(transformAnimation(lastShow, db, collectDataTime)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> talkingAnimation(startDefaultAnimation()));
            }
        };
        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        // Resets the upload-once flag and clears the plot log, so each init gets one upload in
        // onStop.
        hasUploadPlotLog = false;
        PreviewPlotLogger.clean();
        DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(true);
        //重新绑定adapter到bindingView
        mViewHelper.bindAdapter2View(mTopFunctionAdapter);
        mViewHelper.bindAdapter2View(mBottomFunctionAdapter);

        mPTZSensorViewHelper = new ViewHelper(getActivity(), mBinding.displayPtzControlSensorV);
        mViewHelper.bindView(mPTZSensorViewHelper);
        mPTZSensorViewHelper.setEnable(mViewHelper.isSetEnable());

        mPTZProViewHelper = new ViewHelper(getActivity(), mBinding.ptzProOpen);
        mViewHelper.bindView(mPTZProViewHelper);
        mPTZProViewHelper.setEnable(mViewHelper.isSetEnable());

        mTalkViewHelper = new ViewHelper(getActivity(), mBinding.talkIv);
        mViewHelper.bindView(mTalkViewHelper);
        mTalkViewHelper.setEnable(mViewHelper.isSetEnable());

        mShowPTZViewHelper = new ViewHelper(getActivity(), mBinding.showPtzIv);
        mViewHelper.bindView(mShowPTZViewHelper);
        mShowPTZViewHelper.setEnable(mViewHelper.isSetEnable());

        mHidePTZViewHelper = new ViewHelper(getActivity(), mBinding.hidePtzIv);
        mViewHelper.bindView(mHidePTZViewHelper);
        mHidePTZViewHelper.setEnable(mViewHelper.isSetEnable());

        mZoomFocusViewHelper = new ViewHelper(getActivity(), mBinding.layoutZoomFocus);
        mViewHelper.bindView(mZoomFocusViewHelper);
        mZoomFocusViewHelper.setEnable(mViewHelper.isSetEnable());

        mPresetViewHelper = new ViewHelper(getActivity(), mBinding.layoutPreset);
        mViewHelper.bindView(mPresetViewHelper);
        mPresetViewHelper.setEnable(mViewHelper.isSetEnable());

        mRuleViewHelper = new ViewHelper(getActivity(), mBinding.ruleViewLayout);
        mViewHelper.bindView(mRuleViewHelper);
        mRuleViewHelper.setEnable(mViewHelper.isSetEnable());

        ContactBridge.register(this);
        ContactBridge.register(mPTZBridge);
        ContactBridge.register(mFloatBridge);
        ContactBridge.register(mPtzChangeBridge);
        ContactBridge.register(mPtzSupportChangeBridge);
    }

    @Override
    public void onResume() {
        // Presenters are resumed only while this page is visible, and not at all once the trial
        // time has run out.
        super.onResume();
        if (getUserVisibleHint()) {
            if (!mLiveControlPresenter.maybeOnTrialTimeCountTimeOut()) {
                mLiveControlPresenter.onResume();
                mLiveConfigPresenter.onResume();
                // The float prompts are cleared and the white light refreshed only when playback
                // actually started.
                if (isSurfaceCreated() && mLiveControlPresenter.startPlay()) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback"
                            , false);
                    showErrorPromptOnFloat(null);
                    showPlayPromptOnFloat(null, 0);
                    mLiveConfigPresenter.refreshWitheLight();
                }
            }
            // Copies the current cruise state into the view helper, but only once the more dialog
            // and PTZ presenter both exist.
            if (mMoreDialog != null && mPTZControlPresenter != null) {
                mViewHelper.setPressStatus(127, mPTZControlPresenter.isCruising(), false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the PTZ gesture state each time the page becomes visible.
        if (isVisibleToUser) {
            if (mPTZControlPresenter != null) {
                updatePtzGesture(mPTZControlPresenter.isPtzGestureEnable(true));
            }
        }
    }

    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            mLiveConfigPresenter.onPause();

            if (!mLiveControlPresenter.isPlayHlsLiveStream()) {
                mLiveControlPresenter.stopPlay();
            }
            mLiveControlPresenter.stopAllRecord();
            mLiveControlPresenter.enableSound(false, true);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uploads the plot log at most once per init; init resets the flag.
        if (!hasUploadPlotLog) {
            mLiveConfigPresenter.uploadPlotLog();
            hasUploadPlotLog = true;
        }
        if (mHandler != null) {
            mHandler.removeMessages(120);
            mHandler.removeMessages(121);
        }

        // Passes true to refreshDeviceSignalStatus on the display view each time the fragment
        // stops.
        if (mIDisplayView != null) {
            mIDisplayView.refreshDeviceSignalStatus(true);
        }
    }

    @Override
    public void onDestroyView() {
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
        TimeoutManager.getInstance().removeTask(mPTZVisibleTimeout);
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        // A status other than -1 means a call is still open, so it is hung up before the view
        // goes.
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }
        // Alarm-light devices keep their alarm; the alarm state shown on screen is cleared either
        // way.
        if (mIsAlarm) {
            if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                mLiveControlPresenter.cancelAlarm();
            }
            cancelAlarmStateShow();
        }
        mLiveControlPresenter.stopPlay();

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
        }
        dismissIOT4GTrailTimeTips();
        mBinding.displayPtzControlSensorV.setListener(null);

        if (mBinding != null) {
            mBinding.verticalRuleView.setOnValueChangedListener(null);
        }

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

        if (null != mTFCardFormatLoadingDialog) {
            if (mTFCardFormatLoadingDialog.isShowing()) {
                mTFCardFormatLoadingDialog.dismiss();
            }
            mTFCardFormatLoadingDialog = null;
        }

        if (null != mTFCardFormatTipsDialog) {
            if (mTFCardFormatTipsDialog.isShowing()) {
                mTFCardFormatTipsDialog.dismiss();
            }
            mTFCardFormatTipsDialog = null;
        }

        if (null != mBuyCloudPromptDialog) {
            if (mBuyCloudPromptDialog.isShowing()) {
                mBuyCloudPromptDialog.dismiss();
            }
            mBuyCloudPromptDialog = null;
        }

        if (null != mPwmLightHelper) {
            mPwmLightHelper.dismiss(true);
            mPwmLightHelper = null;
        }

        // Pending messages are dropped before mHandler is set to null. The posting callbacks test
        // for null, so late audio events are ignored.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Bridges are unregistered after the base teardown; each matches a register call in init.
        super.onDestroyView();
        ContactBridge.unregister(this);
        ContactBridge.unregister(mPTZBridge);
        ContactBridge.unregister(mFloatBridge);
        ContactBridge.unregister(mPtzChangeBridge);
        ContactBridge.unregister(mPtzSupportChangeBridge);

        mTalkingAnimationManager = null;
        mPTZSensorViewHelper = null;
        mTalkViewHelper = null;
        mShowPTZViewHelper = null;
        mHidePTZViewHelper = null;
        mPTZProViewHelper = null;
        mZoomFocusViewHelper = null;
        mPresetViewHelper = null;
        mRuleViewHelper = null;
        // Per-channel lists are cleared so a new view starts with no recorded low-power dialogs or
        // failed channels.
        showPowerLowDialogChannelList.clear();
        mMultiChannelOpenFailedList.clear();

        // Drops these bus keys so their values do not carry over into the next screen.
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_on_off");
        LiveDataBus.getInstance().remove("ptz_setting_item_ptz_focus_on-off");
        LiveDataBus.getInstance().remove("item_det_alarm_sound_setting_sound_select_on_off");
        LiveDataBus.getInstance().remove("detection_setting_item_det_alarm_sound_active_defense");
    }
}
