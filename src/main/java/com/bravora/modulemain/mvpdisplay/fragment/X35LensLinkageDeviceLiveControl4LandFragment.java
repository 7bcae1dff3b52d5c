/*
 * Drives the landscape live-view controls for a camera device: a horizontal row of function
 * entries (record, capture, sound, split, definition, white light, alarm), a talk button, a PTZ
 * direction pad, a digital-zoom ruler, and the call and alarm states. User input flows from click,
 * touch and sensor callbacks into two MVP presenters and a PTZ presenter that is built only when
 * needed. Presenter results come back through the IView callbacks, which redraw buttons and state.
 * Other screens stay in step through ContactBridge: the fragment is the "Live" bridge for call,
 * alarm and zoom bundles, mFloatBridge exchanges prompts and visibility with the float layer, and
 * mPtzChangeBridge carries the PTZ enable state. A main-looper Handler serializes the delayed
 * work: throttled zoom writes, stepped PTZ moves and the one-time trial check.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.hubert.guide.core.Controller;
import com.app.jagles.util.Memory;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrl4LandLayoutX35Binding;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfig4LandContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfig4LandPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.SoundSwitchDetector;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.RuleView;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备播放横版界面
 */
public class X35LensLinkageDeviceLiveControl4LandFragment extends X35DisplayFragment<MainFragmentLiveCtrl4LandLayoutX35Binding> implements
        X35LiveConfig4LandContact.IView, LiveControlContact.IView, DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener {
    /**
     * Log tag, and also the id the talking animation manager returns as its callback id.
     */
    private static final String TAG = "X35LensLinkageDeviceLiveControl4LandFragment";

    /** 默认通话图标大小, dp */
    private static final int CALL_SIZE_NORMAL = 60;
    /** 通话中图标大小, dp */
    private static final int CALL_SIZE_TALKING = 70;

    /** 横屏功能列表 */
    private final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();
    /** 多通道通道 打开失败相关 */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    /** 清晰度窗口 */
    private MultiItemWrapperWindow mDefinitionWindow;
    /** 画面切割窗口 */
    private MultiItemWrapperWindow mSplitWindow;
    /** 横版功能列表适配器 */
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;
    /**
     * 呼叫状态
     * <br>-1：未呼叫
     * <br>0：呼叫中
     * <br>1：接通
     * <br>2：双向通话
     * */
    private int mCallStatus = -1;
    /**
     * 通话图标呼吸动画
     */
    private TalkingAnimationManager mTalkingAnimationManager;
    /** 白光灯弹窗 */
    private CommonCheckDialog mWhiteLightDialog;
    /** PWM灯光拖动条控制控件 */
    private PwmLightBrightnessHelper mPwmLightHelper;
    /** 报警状态 */
    private boolean mIsAlarm = false;
    /**
     * Built on the first alarmCountdown call and reused after that, so the length chosen then
     * stays for the fragment's life: 30100 ms for alarm-light devices, 15000 ms otherwise, ticking
     * each second. Only onFinish does any work; it releases key 157, cancels the alarm and
     * broadcasts the new state.
     */
    private CountDownTimer mAlarmCountdownTimer;
    /** 报警提示Dialog */
    private CommonTipDialog mAlarmTipsDialog;

    /**
     * Loading dialog shown while a white-light toggle is in flight and hidden again by
     * bindWitheLight. It is created lazily in showLoadingDialog, then dismissed and set to null in
     * onDestroyView.
     */
    private X35LoadingDialog mLoadingDialog;

    // PTZ相关
    /** ptz */
    private PTZControlContact.Presenter mPTZControlPresenter;
    /** 当前界面支持哪些功能 */
    private boolean mSupportDefinition, mSupportPtz, mSupportPlayback;
    /** 是否显示控制云台的控件 */
    private boolean mIsPTZShow;
    /** 是否显示控制云台的控件 helper */
    private ViewHelper mPTZSensorHelper;
    /** 数字缩放动作触发时间 单位:ms */
    private long lastDigitalZoomTime = 0;
    /** ptz最后一次有效动作 */
    private int lastPtzAction = -1;
    /** ptz动作开始时间 */
    private long ptzStart = 0;
    /** ptz发送动作间隔 */
    private static final int PTZ_SEND_MILLISECONDS = 250;
    /** ptz延时发送动作 */
    private static final int PTZ_DELAY_SEND_MESSAGE = 355;

    /** 手势引导 */
    private Controller mScreenGuide;

    /** 对讲状态 */
    private ViewHelper mTalkViewHelper;
    /** 是否展示对讲动画 */
    private boolean isShowTalkingAnimation = true;
    /** 恢复时记录的可见性 */
    private boolean mIsVisible;
    /**
     * Set from outside through setTotalOperation before init runs. When true, init configures the
     * play channel and passes true as the total flag to setEnabled. Init then clears it, so each
     * call affects a single init.
     */
    private boolean totalOperation;
    /**
     * True when onCreateView received a saved state. It is cleared once the restored landscape
     * orientation has been reported, in onSelectScreenChanged or in init, so the report happens
     * only once.
     */
    private boolean mRestore;

    /** 规则尺 */
    private ViewHelper mRuleViewHelper;

    /** 数字缩放设置 */
    private static final int HANDLE_DIGITAL_ZOOM_CHECK_VALUE  = 119;

    /**
     * Handler what-code for the one-time trial check posted by show4FirstFrame. It must stay
     * distinct from the other what-codes handled by mHandler, including PTZ_DELAY_SEND_MESSAGE.
     */
    private static final int HANDLE_ON_TRIAL_TIPS = 1912;

    /** presenter */
    private final X35LiveConfig4LandContact.Presenter mLiveConfigPresenter = new X35LiveConfig4LandPresenter();
    /**
     * Both presenters receive the fragment arguments in setArguments and are registered in
     * addPresenters. The PTZ presenter is kept apart and is built only when bindPTZFunction runs.
     */
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    /**
     * Records that hiding the landscape controls was requested while the ruler was being dragged.
     * togglePlayViewVisibility sets it instead of hiding, and the ruler's onComplete performs the
     * deferred hide and clears it.
     */
    private boolean wantFloatHideWhileRuleViewAction;

    /**
     * True only between bindDigitalZoom with canControl true and unBindDigitalZoom. Every ruler
     * update, ruler visibility change and zoom sync checks it first.
     */
    private boolean isShouldHasRuleView;
    /**
     * Captured in onRenderInit and used for split mode, display mode, loading, touch scale and
     * scroll interception. Those paths therefore assume onRenderInit has already run.
     */
    private RenderPipe mRenderPipe;

    /** 是否发送IOT试用包的信息 */
    private boolean hasSendOnTrialDecrement;

    /**
     * Last split mode applied through setDisplaySplitMode. setEnabled with total true reapplies it
     * after the render pipe is reconfigured.
     */
    private int mPreviousSplitMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null state means the fragment is being recreated. The four flags written in
        // onSaveInstanceState are read back, each defaulting to false, and mRestore makes the
        // restored landscape orientation get reported again.
        if (savedInstanceState != null) {
            mRestore = true;
            mSupportDefinition = savedInstanceState.getBoolean("SUPPORT_DEFINITION", false);
            mSupportPtz = savedInstanceState.getBoolean("SUPPORT_PTZ", false);
            mSupportPlayback = savedInstanceState.getBoolean("SUPPORT_PLAYBACK", false);
            mIsVisible = savedInstanceState.getBoolean("IS_VISIBLE", false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("SUPPORT_DEFINITION", mSupportDefinition);
        outState.putBoolean("SUPPORT_PTZ", mSupportPtz);
        outState.putBoolean("SUPPORT_PLAYBACK", mSupportPlayback);
        // Saves the current visibility hint rather than mIsVisible, so the restored value reflects
        // whether this page was the visible one at save time.
        outState.putBoolean("IS_VISIBLE", getUserVisibleHint());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Only the two eager presenters get the arguments here. The PTZ presenter reads
        // getArguments itself when bindPTZFunction creates it.
        if (bundle != null) {
            mLiveConfigPresenter.setArguments(bundle);
            mLiveControlPresenter.setArguments(bundle);
        }
    }

    @Override
    protected MainFragmentLiveCtrl4LandLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates with the fragment's own layout inflater rather than the one passed in, and
        // never attaches to the container.
        return MainFragmentLiveCtrl4LandLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }

    @Override
    public void onRenderInit(RenderPipe pipe) {
        // Stored before delegating, so later code that reads mRenderPipe, such as the
        // configRenderStatus call in init, finds it set.
        this.mRenderPipe = pipe;
        super.onRenderInit(pipe);
    }

    @Override
    protected void init() {
        // Screen size is read once and reused below, both for the adapter item height and for the
        // ruler width computed after layout.
        Size screenSize = getScreenSize();

        // 根据功能添加对应的功能列表
        // 多镜设备显示三鱼眼配置 非多镜头显示直播界面配置
        if (mLiveConfigPresenter.isTripleCameraDevice()) {
            // Builds the row in a fixed order: key 170 or 168 depending on the triple-camera
            // check, then 31 (record), 25 (capture) and 28 (sound), then 157 (alarm) only if
            // canSwitchDefinition holds. Later bind calls insert other entries relative to these
            // keys.
            mTopFunctionList.add(mViewHelper.getFunctionView(170));
        } else {
            mTopFunctionList.add(mViewHelper.getFunctionView(168));
        }
        mTopFunctionList.add(mViewHelper.getFunctionView(31));
        mTopFunctionList.add(mViewHelper.getFunctionView(25));
        FunctionViewInfo mute = mViewHelper.getFunctionView(28);
        // Syncs sound before key 28 is added. The display view's sound status is refreshed from
        // the presenter, and keys 27 and 28 are pressed when either the keep-call-sound flag or
        // the current sound status is set.
        if (mIDisplayView != null) {
            mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
            boolean forceSound = mIDisplayView.getKeepCallSoundOpenStatus();
            boolean soundState = forceSound ? true:mIDisplayView.getSoundStatus();
            mViewHelper.setPressStatus(27, soundState, false);
            mViewHelper.setPressStatus(28, soundState, false);
        }
        mTopFunctionList.add(mute);
        if (mLiveConfigPresenter.canSwitchDefinition()) {
            mTopFunctionList.add(mViewHelper.getFunctionView(157));
        }

        // 横屏功能列表适配器
        mTopFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        // Item size is derived from the screen height, with view type 7. Clicks come back through
        // this fragment's FunctionViewStateListener methods.
        mTopFunctionAdapter.setAutoLayout(0, screenSize.getHeight());
        mTopFunctionAdapter.setViewType(7);
        mTopFunctionAdapter.setFunctionViewStateListener(this);
        mTopFunctionAdapter.setData(mTopFunctionList);
        mViewHelper.bindAdapter2View(mTopFunctionAdapter);

        // The talk button has both a click handler, which starts or ends calls, and a touch
        // handler that drives hold-to-talk while in call status 1.
        mBinding.titleBackFl.setOnClickListener(this::onBackClicked);
        mBinding.playbackIv.setOnClickListener(this::onPlayBackClicked);
        mBinding.talkHandUpIv.setOnClickListener(this::onHandUpClicked);
        mBinding.talkIv.setOnClickListener(this::onTalkClicked);
        mBinding.talkIv.setOnTouchListener(this::onTouch);

        // Uses a horizontal layout manager with reverseLayout true, so the first list entry is
        // laid out at the end of the row.
        mBinding.displayFunctionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mBinding.displayFunctionControlTopRv.setAdapter(mTopFunctionAdapter);

        // configFunction triggers the bind and unbind callbacks that edit mTopFunctionList, so it
        // must run after the adapter exists. The following onSelectScreenChanged marks the current
        // channel in every presenter.
        mLiveConfigPresenter.configFunction();
        onSelectScreenChanged(false, 0, getChannel());

        // Only a total operation reconfigures the play channel. In that case setEnabled also
        // reapplies the render status and split mode. The flag is then cleared, so the next init
        // starts without it.
        if (totalOperation) {
            mLiveConfigPresenter.configPlayChannel();
        }
        setEnabled(true, totalOperation);
        totalOperation = false;

        // The connecting animation for the talk button. It is started by call() through
        // showCallConnecting and by a call_status 0 arriving over the bridge.
        mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);

        // The manager receives audio levels through the callback registered just below. Both
        // overrides post to mHandler, so the talkWaveIv update runs on the main looper whichever
        // thread calls them. The 1.5F argument is passed straight to the manager.
        mTalkingAnimationManager = new TalkingAnimationManager(1.5F) {
            @Override
            public String returnCallBackId() {
                return TAG;
            }

            @Override
            public void show(int update, float maxDB, float currDB) {
                mHandler.post(() -> talkingAnimation(transformAnimation(currDB, maxDB, update)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                mHandler.post(() -> talkingAnimation(startDefaultAnimation()));
            }
        };
        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        // The talk button, PTZ sensor and ruler are each wrapped in a ViewHelper bound to
        // mViewHelper, so global enable and disable calls reach them. Each copies the current
        // enabled state once here.
        mTalkViewHelper = new ViewHelper(getActivity(), mBinding.talkIv);
        mViewHelper.bindView(mTalkViewHelper);
        mTalkViewHelper.setEnable(mViewHelper.isSetEnable());

        // Registers the fragment itself ("Live"), the float bridge and the PTZ-change bridge. All
        // three are unregistered in onDestroyView.
        ContactBridge.register(this);

        ContactBridge.register(mFloatBridge);

        ContactBridge.register(mPtzChangeBridge);

        mPTZSensorHelper = new ViewHelper(getActivity(), mBinding.displayPtzControlSensorV);
        mViewHelper.bindView(mPTZSensorHelper);
        // mIsPTZShow is already true if bindPTZFunction ran earlier. The sensor is shown only when
        // canShowPTZView allows it, but its enabled state is synced either way.
        if (mIsPTZShow) {
            if (canShowPTZView()) {
                mPTZSensorHelper.showOnUI();
            }
            mPTZSensorHelper.setEnable(mViewHelper.isSetEnable());
        }

        // 切换为对应语言的方向
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // 布局
            mBinding.titleBackFl.setRotationY(180.0F);
        }

        // When mRestore is false, the render pipe is configured here with the flags false and
        // true. Otherwise a restored page either reports landscape orientation or, if it was saved
        // as not visible, only clears the flag.
        if (mRestore) {
            if (mIsVisible) {
                mLiveControlPresenter.screenOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                mRestore = false;
            }
        } else {
            mLiveConfigPresenter.configRenderStatus(mRenderPipe, false, true);
        }

        // The ruler wrapper joins the global enable state in the same way as the talk button and
        // the PTZ sensor.
        mRuleViewHelper = new ViewHelper(getActivity(), mBinding.ruleViewLayout);
        mViewHelper.bindView(mRuleViewHelper);
        mRuleViewHelper.setEnable(mViewHelper.isSetEnable());
        // Posted so it runs after the ruler layout is attached. Using the longer screen side gives
        // the landscape width even if the size was read in portrait. The width is that side minus
        // 340sp reserved for the PTZ control and another 40sp. The left margin is 240sp, or 140sp
        // under a right-to-left locale.
        mBinding.ruleViewLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = Math.max(screenSize.getWidth(), screenSize.getHeight());
                // 留出PTZ控件位置
                int offset = DisplayUtil.sp2px(getContext(), 340f);
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mBinding.ruleViewLayout.getLayoutParams();
                param.width = width - offset - DisplayUtil.sp2px(getContext(), 40f);
                // 根据rtl方向设置rule view左边距
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    param.leftMargin = DisplayUtil.sp2px(getContext(), 140f);
                } else {
                    param.leftMargin = DisplayUtil.sp2px(getContext(), 240f);
                }
                mBinding.ruleViewLayout.setLayoutParams(param);
            }
        });

        // For this ODM style in Oman the talk button is hidden. togglePlayViewVisibility and the
        // call_status bridge path test the same condition, so they never show it again.
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman()){
            mBinding.talkIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback resumes only for the visible page with a ready surface. If the trial time-out
        // check returns true, resume stops there and leaves prompts and play untouched. Otherwise
        // the float prompts are cleared before play starts and the white light is refreshed.
        if (getUserVisibleHint() && isSurfaceCreated()) {
            if (mLiveControlPresenter.maybeOnTrialTimeCountTimeOut()) {
                return;
            }
            IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null, 0);
            mLiveControlPresenter.onResume();
            mLiveControlPresenter.startPlay();
            mLiveConfigPresenter.refreshWitheLight();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the PTZ gesture state is read again from the presenter, which
        // exists only after bindPTZFunction has run.
        if (isVisibleToUser) {
            if (mPTZControlPresenter != null) {
                updatePtzGesture(mPTZControlPresenter.isPtzGestureEnable(true));
            }
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: only the visible page stops play, recordings and sound, disables the
        // panel and closes the PWM brightness dialog, and all of this happens before the
        // superclass pauses.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            mLiveControlPresenter.stopPlay();
            mLiveControlPresenter.stopAllRecord();
            mLiveControlPresenter.enableSound(false, true);
            showPanelState(false);
            mIDisplayView.showAdjustPwmBrightnessDialog(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pending Handler messages are removed before the superclass tears down the view, so no
        // queued zoom write, PTZ move or trial check runs against a destroyed binding.
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);

        mHandler.removeCallbacksAndMessages(null);

        super.onDestroyView();

        // Bridges are unregistered after the view is gone, and the PTZ presenter is detached.
        ContactBridge.unregister(this);

        ContactBridge.unregister(mPtzChangeBridge);

        ContactBridge.unregister(mFloatBridge);

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
        }

        // Drops the ruler listener, whose callbacks use the binding, the handler and the render
        // pipe.
        if (mBinding != null){
            mBinding.horizontalRuleView.setOnValueChangedListener(null);
        }

        // The lists are cleared so a recreated view rebuilds the row from scratch in init.
        // Helpers, the guide and the dialogs are dismissed or removed and set to null, so any
        // later use must null-check them.
        mMultiChannelOpenFailedList.clear();
        mTopFunctionList.clear();
        mPTZSensorHelper = null;

        mTalkViewHelper = null;

        if (mScreenGuide != null) {
            mScreenGuide.remove();
            mScreenGuide = null;
        }

        mTalkingAnimationManager = null;

        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }

        if (mWhiteLightDialog != null) {
            if (mWhiteLightDialog.isShowing()) {
                mWhiteLightDialog.dismiss();
            }
            mWhiteLightDialog = null;
        }

        if (mAlarmTipsDialog != null) {
            if (mAlarmTipsDialog.isShowing()) {
                mAlarmTipsDialog.dismiss();
            }
            mAlarmTipsDialog = null;
        }

        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
            mPwmLightHelper = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Going to portrait removes landscape-only UI. Call status is broadcast again; the popup
        // windows, white-light dialog, display-mode window and gesture guide close; the presenter
        // switches full screen; a pending throttled zoom write is dropped and never applied; the
        // ruler scroll stops; and the PWM bar gets dismiss(false).
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            notifyCallStatusChange();

            // 横屏弹出窗体隐藏
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            if (mSplitWindow != null && mSplitWindow.isShowing()) {
                mSplitWindow.dismiss();
            }
            if (mWhiteLightDialog != null && mWhiteLightDialog.isShowing()) {
                mWhiteLightDialog.dismiss();
            }

            // 显示模式窗口
            mIDisplayView.dismissDisplayModeWindow();

            if (mScreenGuide != null) {
                mScreenGuide.remove();
            }

            mLiveControlPresenter.switchFullScreen();

            // 多镜头取消菜单选择标记
            if (mLiveConfigPresenter.isTripleCameraDevice()) {
                // Releases the triple-camera entry 170 so it does not appear pressed the next time
                // landscape opens.
                mViewHelper.setPressStatus(170, false, false);
            }


            if (mHandler != null) {
                mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
            }

            if (mBinding != null && isShouldHasRuleView){
                hideRuleViewAnimation();
            }

            // 关闭白光灯条
            if (mPwmLightHelper != null) {
                mPwmLightHelper.dismiss(false);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 刷新PWM灯状态
            updatePwmLightStatus(false);
        }
        // Every orientation change reaches the presenter, but only when this page is the visible
        // one.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.screenOrientationChange(newConfig.orientation);
        }
    }

    @Override
    public void setEnabled(boolean enabled, boolean total) {
        super.setEnabled(enabled, total);
        // The block below runs only on enable. Both presenters hear about enable and disable at
        // the end, after this fragment's own UI has been updated.
        if (enabled) {
            // 配置渲染参数
            if (total) {
                mLiveConfigPresenter.configRenderStatus(mRenderPipe, true, true);
                //重新渲染之后不会走   mIDisplayView.setDisplaySplitMode(splitMode); 手动设置一次
                setDisplaySplitMode(mPreviousSplitMode);
            }
            // 尝试展示事件回放
            if (!mIDisplayView.isPlaybackCreated(true, false) &&
                    !mIDisplayView.isPlaybackCreated(true, true)) {
                // Event pre-search runs only when isPlaybackCreated(true, false) and
                // isPlaybackCreated(true, true) both report false.
                mLiveControlPresenter.tryEventPreSearch();
            }


            //显示全屏和平铺时
            if (mIDisplayView != null && total) {
                // On a total enable, the sound status is taken again from the presenter and keys
                // 27 and 28 mirror it.
                mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
                mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
            }
            // The ruler is restored from the presenter's zoom value only when that value is at
            // least 1; for example, 2.5 shows "2.5x". A smaller value leaves the ruler where it
            // is.
            if (isShouldHasRuleView && mBinding != null){
                float zoomValue = mLiveConfigPresenter.getZoomValue();
                if (Float.compare(zoomValue, 1f) != -1){
                    mBinding.horizontalRuleView.setCurrentValue(zoomValue);
                    mBinding.horizontalRuleViewText.setText(formatZoomValue(zoomValue));
                }
            }
        }
        mLiveControlPresenter.setEnabled(enabled, total);
        mLiveConfigPresenter.setEnable(enabled, total);
    }

    @Override
    public boolean isCalling() {
        // Any status other than -1 counts as calling, including 0 while the call is still
        // connecting.
        return mCallStatus != -1;
    }

    @Override
    public boolean back(boolean isClick) {
        // 列表横版返回退出横版操作
        if (getUserVisibleHint()) {
            // Requests portrait, then -1 (SCREEN_ORIENTATION_UNSPECIFIED) to release the lock
            // again. This path returns false; a hidden page defers to the superclass instead.
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIDisplayView.requestOrientation(-1);
            return false;
        } else {
            return super.back(isClick);
        }
    }

    @Override
    public boolean leave() {
        // 录像
        boolean allowLeave;
        // checkRecording receives the close-while-recording text and decides whether leaving is
        // allowed. A call is hung up only when leaving is allowed, but the alarm is cancelled even
        // when the result is false.
        if ((allowLeave = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate))) && mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }
        mLiveControlPresenter.cancelAlarm();
        cancelAlarmStateShow();
        return allowLeave;
    }

    @Override
    public void onScroll(int mode) {
        // Scroll gestures drive PTZ only on the visible page with gesture control enabled;
        // read-only shares get a toast instead. Modes 1 and 2 move right and left and are dropped
        // when the sensor's current mode is 1. Modes 3 and 4 move down and up and are dropped when
        // it is 2. Any other mode stops.
        if (getUserVisibleHint() && mPTZControlPresenter != null && mPTZControlPresenter.isPtzGestureEnable(false)) {
            if (mIDisplayView != null && mIDisplayView.getLogger() != null) {
                mIDisplayView.getLogger().gestureOn(1);
            }
            // 只读子账号禁止
            if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
                JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
                return;
            }
            switch (mode) {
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
    public void onScrollToEdge(int edge) {
        // Only close-up devices turn an edge reached by panning into a PTZ action, after passing
        // it through getReverseAction.
        if (mLiveConfigPresenter.isCloseupDevice()) {
            onActionChange(getReverseAction(edge));
        }
    }

    @Override
    public void initPlayChannel(int initChannel) {
        // Passes only a one-element channel array, with null for the other two arguments.
        mLiveControlPresenter.changeScreenVisibility(null, new int[] {initChannel}, null);
    }

    @Override
    public void onSelectScreenChanged(boolean contactBridge, int lastScreenIndex, int currScreenIndex) {
        // 切换分屏强制取消报警声
        if (mLiveControlPresenter.getCurrentChannel() != currScreenIndex) {
            // When the selected channel changes, an active alarm is cancelled. If no alarm is
            // active, the current off state is broadcast instead.
            if (mIsAlarm) {
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();
            } else {
                notifyAlarmStatusChange();
            }
        }

        // 标记选择通道
        mLiveControlPresenter.selectChannel(currScreenIndex);
        // Every presenter marks the new channel, the PTZ presenter only if it exists. A pending
        // restore that was visible reports landscape orientation here once and clears mRestore.
        mLiveConfigPresenter.selectChannel(currScreenIndex);

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.selectChannel(currScreenIndex);
        }

        if (mRestore && mIsVisible) {
            mLiveControlPresenter.screenOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
            mRestore = false;
        }

        // The talk wave is hidden on every selection change.
        talkingAnimation(false);
    }

    @Override
    public void bindPlaybackFunction() {
        // Remembered so that togglePlayViewVisibility shows or hides the playback button only on
        // devices that support playback.
        mSupportPlayback = true;
        mBinding.playbackIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindDefinitionFunction() {
        mSupportDefinition = true;
        // 设备列表添加切码流入口
        FunctionViewInfo definition = mViewHelper.getFunctionView(10);
        // Inserts key 10 once, right after the first of keys 151, 162 or 28 found in the list, or
        // at the end if none is present. A repeated bind does nothing.
        if (!mTopFunctionList.contains(definition)) {
            // 尝试插入静音之后
            int index = mTopFunctionList.indexOf(mViewHelper.getFunctionView(151));
            if (index < 0) {
                index = mTopFunctionList.indexOf(mViewHelper.getFunctionView(162));
            }
            if (index < 0) {
                index = mTopFunctionList.indexOf(mViewHelper.getFunctionView(28));
            }
            if (index >= 0) {
                mViewHelper.bindView(10, mTopFunctionList, index + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(10, mTopFunctionList, mTopFunctionAdapter);
            }
        }
    }

    @Override
    public void unbindDefinitionFunction() {
        // Removes key 10; a later bindDefinitionFunction inserts it again.
        mSupportDefinition = false;
        // 解绑分辨率控制
        mViewHelper.unbindView(10, mTopFunctionList);
    }

    @Override
    public void bindCallFunction() {
        // Both bind calls only swap the talk button icon. The icon that resetNormalStatus restores
        // later depends on isSupportTwoWayTalk, not on which bind ran.
        mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_talk);
    }

    @Override
    public void bindCommunicationFunction() {
        mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_call);
    }

    @Override
    public void bindPTZFunction() {
        mSupportPtz = true;
        mIsPTZShow = true;

        // The PTZ presenter is created only if missing and only when arguments exist, then aimed
        // at the current channel. The sensor is shown only if the layout allows it, but this
        // fragment becomes its listener in every case.
        if (mPTZControlPresenter == null && getArguments() != null) {
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }

        if (mPTZSensorHelper != null && canShowPTZView()) {
            mPTZSensorHelper.showOnUI();
        }
        mBinding.displayPtzControlSensorV.setListener(this);

        // 横屏下可能根据设备不同仅仅处理上下控制
        mLiveConfigPresenter.configPTZOrientation();
    }

    @Override
    public void unbindPTZFunction() {
        // 尽量检查
        if (getActivity() == null) {
            // Without a host activity this returns at once and leaves the support flags unchanged.
            return;
        }

        mSupportPtz = false;
        mIsPTZShow = false;

        // Detaches and drops the presenter, so a later bind builds a fresh one. It also hides the
        // sensor and removes this fragment as its listener.
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
            mPTZControlPresenter = null;
        }
        if (mPTZSensorHelper != null) {
            mPTZSensorHelper.goneOnUI();
        }
        if (mBinding != null){
            mBinding.displayPtzControlSensorV.setListener(null);
        }
    }

    @Override
    public void updatePtzGesture(boolean isEnable) {

    }

    @Override
    public boolean ptzMoreLayoutIsShowing() {
        return false;
    }

    @Override
    public void remindDevPwdEmpty(DeviceWrapper wrapper, boolean session) {

    }

    @Override
    public void showAllPTZLayout() {

    }

    @Override
    public void showHalfPTZLayout() {

    }

    @Override
    public void showHidePtzMoreLayout(boolean show) {

    }

    /**
     * 判断是否可以展示PTZ控制区域
     * @return true：可以展示, <br>false：无法展示
     */
    private boolean canShowPTZView() {
        // Walks two levels up from the GL surface view and casts that ancestor to FrameLayout. PTZ
        // may show when that container's height is MATCH_PARENT or the parallel-landscape habit is
        // on. show4FirstFrame uses the opposite height test for the linkage view.
        FrameLayout parent = (FrameLayout) getGLSurfaceView().getParent().getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams.height == FrameLayout.LayoutParams.MATCH_PARENT || HabitCache.isEnableLandParallel()) {
            // PTZ正常显示
            return true;
        }

        return false;
    }

    @Override
    public void bindSplitFunction() {
        // Inserts key 151 right after key 28 when 28 is present, otherwise at the end. Repeated
        // calls still leave a single copy.
        FunctionViewInfo splitFunctionView = mViewHelper.getFunctionView(151);
        if (!mTopFunctionList.contains(splitFunctionView)) {
            int restoreIndex = mTopFunctionList.indexOf(mViewHelper.getFunctionView(28));
            if (restoreIndex >= 0) {
                mViewHelper.bindView(151, mTopFunctionList, restoreIndex + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(151, mTopFunctionList, mTopFunctionAdapter);
            }
        }
    }

    @Override
    public boolean onFunctionViewClicked(View v, FunctionViewInfo info, int which) {
        // Every click first sends float_display_action true. The method returns false for keys 10,
        // 31, 162 and 157, and true for all other keys, including unknown ones.
        boolean handled = true;
        setFloatViewTimeAction(true);
        switch (info.getKey()) {
            case 10:
                // A trial package shows the SD-viewing toast and blocks the definition window. The
                // window opens only when there is no trial package and switching is allowed.
                boolean isIOTOnTrialPackage = mLiveConfigPresenter.isIOTOnTrialPackage(false);
                if (isIOTOnTrialPackage){
                    JAToast2.makeText(getContext(), getText(SrcStringManager.SRC_free_trial_4G_SD_viewing)).show();
                }
                if (!isIOTOnTrialPackage && mLiveConfigPresenter.canSwitchDefinition()) {
                    showDefinitionWindow(v);
                }
                handled = false;
                break;
            case 151:
                showSplitWindow(v);
                break;
            case 25:
                capture();
                break;
            case 31:
                // The pressed state before the click decides the action: not pressed starts a
                // recording, pressed stops it.
                record(!info.isPressed());
                handled = false;
                break;
            case 28:
                // The new sound state is the inverse of the current pressed state. It goes to the
                // display view, the presenter and key 27. The keep-call-sound flag is cleared, so
                // init no longer forces sound on.
                if (mIDisplayView != null) {
                    mIDisplayView.updateSoundStatus(!info.isPressed());
                    mIDisplayView.updateKeepCallSoundOpenStatus(false);
                }
                mLiveControlPresenter.enableSound(!info.isPressed(), false, true);
                mViewHelper.setPressStatus(27, !info.isPressed(), false);
                SoundSwitchDetector.detectDevSettingSoundEnable(requireContext(),
                        mLiveControlPresenter.getDeviceWrapper(), mLiveControlPresenter.getCurrentChannel());
                break;
            case 34:
                mLiveControlPresenter.hangup();
                break;
            case 154:
                mLiveControlPresenter.switchFullScreen();
                HabitCache.setEnableLandFullScreen(!info.isPressed());
                break;
            case 162:
                // If the light is on and the PWM brightness is known (not -1), the toggle goes
                // straight through. Otherwise, turning off a pressed light first asks when the
                // habit allows it, and any other toggle shows the loading dialog, which
                // bindWitheLight later hides.
                if (mLiveConfigPresenter.isLightEnabled() && mLiveConfigPresenter.getPwmLightBrightness() != -1) {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                } else {
                    if (info.isPressed() && HabitCache.getShowOffWhiteLight()) {
                        showWitheLightOffDialog(false);
                    } else {
                        showLoadingDialog();
                        mLiveConfigPresenter.toggleWhiteLight(false);
                    }
                }
                handled = false;
                break;
            case 157:
                // 报警：通话中先挂断，报警中则取消
                if (mCallStatus != -1) {
                    // A call is hung up before the alarm toggles; sendAlarm itself sends only
                    // while mCallStatus is -1.
                    mLiveControlPresenter.hangup();
                }
                if (mIsAlarm) {
                    mLiveControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();
                } else {
                    sendAlarm();
                }
                VibrateUtils.getInstance().shortVibrate();
                handled = false;
                break;
            case 170:
                // 三鱼眼配置
                if (mIDisplayView != null) {
                    // Entry 170 passes its pressed state to the triple-camera view.
                    mIDisplayView.updateTripleCameraVisibility(info.isPressed());
                }
                break;
            case 168:
                if (mIDisplayView != null) {
                    // Entry 168 sets the parallel-landscape habit to the inverse of its pressed
                    // state and asks the display to change mode. canShowPTZView reads that habit
                    // later.
                    HabitCache.setEnableLandParallel(!info.isPressed());
                    mIDisplayView.changeDisplayMode();
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    public void onFunctionViewLayout(View v, FunctionViewInfo info, int which) {

    }

    @Override
    public boolean onFunctionViewTouch(View v, FunctionViewInfo info, int which, MotionEvent event) {
        return false;
    }

    public final void onBackClicked(View v) {
        talkingAnimation(false);
        back(true);
    }

    public final void onPlayBackClicked(View v) {
        // When leave() returns false, nothing else happens. Otherwise the ruler, held PTZ, call,
        // prompts and sound are wound down before the page switches.
        if (!leave()) {
            return;
        }
        //拖动调节画面比例隐藏规则尺
        hideRuleViewAnimation();

        // 回放按钮点击修复误触发

        if (mPTZSensorHelper != null && mPTZSensorHelper.isVisible()) {
            // A synthetic ACTION_CANCEL, with an event time 100 ms after its down time, is fed to
            // the PTZ sensor so that a direction still held is released.
            long now = SystemClock.uptimeMillis();
            // 按压时间限定为100ms
            MotionEvent tempEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
            mBinding.displayPtzControlSensorV.onTouch(mBinding.displayPtzControlSensorV, tempEvent);
        }

        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }

        showPlayPromptOnFloat(null, 0);
        showErrorPromptOnFloat(null);

        mLiveControlPresenter.enableSound(false, false, false, false);
        // 需要先关闭音频再切换界面
        mIDisplayView.change2LandPlayback();

        // 横屏打开回放界面-需要关闭PWM灯
        if (mPwmLightHelper != null) {
            // Opening playback dismisses the PWM bar and reports the light as off to the landscape
            // brightness display, keeping the current brightness value.
            mPwmLightHelper.dismiss(true);
            mIDisplayView.setPwmBrightness(false, mLiveConfigPresenter.getPwmLightBrightness());
        }
    }

    public final void onTalkClicked(View v) {
        // 只读子账号禁止
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
            return;
        }
        // Status 2 (two-way) hangs up and status -1 starts a call. Statuses 0 and 1 are ignored
        // here; a one-way call in status 1 uses onTouch and the separate hang-up button.
        if (mCallStatus == 2) {
            mLiveControlPresenter.hangup();
            VibrateUtils.getInstance().shortVibrate();
        } else if (mCallStatus == -1) {
            call();
            VibrateUtils.getInstance().shortVibrate();
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Hold-to-talk works only in status 1. A press starts talking unless the last accepted
        // press began less than 500 ms earlier; release or cancel always stops talking and shows
        // the hold hint. Example: presses at 0 ms and 300 ms, so the second does not start
        // talking, but its release still calls releaseTalk. Returning false lets the click
        // listener see the event too.
        if (mCallStatus == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (SystemClock.uptimeMillis() - mClickTalkTime >= 500) {
                        mClickTalkTime = SystemClock.uptimeMillis();
                        talkingAnimation(true);
                        mLiveControlPresenter.talk(false);
                        mBinding.holdIntercomTipFl.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    talkingAnimation(false);
                    mLiveControlPresenter.releaseTalk();
                    mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return false;
    }

    private void talkingAnimation(boolean startAnimation) {
        // The boolean form shows or hides the wave and records isShowTalkingAnimation, which gates
        // the AnimationSet form below. Starting uses mTalkingAnimationManager, so it must exist.
        if (mBinding == null) {
            return;
        }
        if (startAnimation) {
            mBinding.talkWaveIv.setVisibility(View.VISIBLE);
            mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            isShowTalkingAnimation = true;
        } else {
            mBinding.talkWaveIv.setVisibility(View.GONE);
            mBinding.talkWaveIv.clearAnimation();
            isShowTalkingAnimation = false;
        }
    }

    private void talkingAnimation(AnimationSet set) {
        // Level-driven animations apply only while talking animation is wanted and the wave is
        // visible, so callbacks that arrive after a hide change nothing.
        if (isShowTalkingAnimation && mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            mBinding.talkWaveIv.startAnimation(set);
        }
    }

    public final void onHandUpClicked(View v) {
        // The one-way hang-up button hides the wave and the hold hint at once, without waiting for
        // showHangupResult.
        mLiveControlPresenter.hangup();
        VibrateUtils.getInstance().shortVibrate();
        talkingAnimation(false);
        mBinding.holdIntercomTipFl.setVisibility(View.GONE);
    }

    /** 上次对讲点击时间 */
    private long mClickTalkTime;

    private void showSplitWindow(View view) {

        // The split window is built once, with menu id 89. Its options arrive through
        // updateSplitDialog, which returns early while the window is null, so configSplitOption
        // must stay after construction. Each pick applies the mode and saves it through the
        // presenter.
        if (mSplitWindow == null) {
            mSplitWindow = new MultiItemWrapperWindow(getContext(), 89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int menuId, MultiItemData data, int index) {
                    setDisplaySplitMode(data.getValue());
                    mLiveConfigPresenter.saveSplitOption(data.getValue());
                    return false;
                }
            });
            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(getResources().getDrawable(R.drawable.circle_white_bg));
            mLiveConfigPresenter.configSplitOption();
        }
        // The selection follows the pipe's current split mode on every open. The window opens at
        // the button's window coordinates, 10 dp below its bottom edge.
        mSplitWindow.setPositionViaValue(mRenderPipe.getSplitMode());
        int yOffset = (int) DisplayUtil.dp2px(getContext(), 10.0f);
        int[] location=new int[2];
        view.getLocationInWindow(location);
        mSplitWindow.showAtLocation(view, location[0], location[1] + view.getHeight() + yOffset);
    }

    private void capture() {
        // Capture needs storage write permission, which is requested if missing, and
        // Memory.hasEnoughMemory to accept 50 * 1024 * 1024 = 52,428,800 bytes. Failing either
        // check aborts without capturing.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        if (!Memory.hasEnoughMemory(50 * 1024 * 1024)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mLiveControlPresenter.capture();
    }

    private void record(boolean record) {
        // 判断sd卡写入权限
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        // Both start and stop first need write permission. Stopping passes the current global
        // enable state to the presenter.
        if (record) {
            mLiveControlPresenter.startRecord();
        } else {
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }
    }

    // - X35LiveConfig4LandContact -------------------------------------------------------------------------------------------------------------------------
    @Override
    public void setDisplaySplitMode(int splitMode) {
        // When the display mode is above 0, split changes are ignored and mPreviousSplitMode is
        // left alone. So setEnabled restores the last split applied while in mode 0.
        if (mRenderPipe.getDisplayMode() > 0){
            return;
        }
        mPreviousSplitMode = splitMode;
        mIDisplayView.setDisplaySplitMode(splitMode);
    }

    @Override
    public void updateSplitDialog(Map<Integer, Integer> map) {
        // Each map key becomes an item value, and its mapped number becomes the title text. The
        // list is reversed from the map's iteration order: entries 1 then 4 are shown as 4 then 1.
        // A null map leaves the window unchanged.
        if (mSplitWindow == null) {
            return;
        }

        if (map != null) {
            List<MultiItemData> data = new ArrayList<>();
            for (int menuId : map.keySet()) {
                MultiItemData multiItemData = new MultiItemData();
                multiItemData.setValue(menuId);
                multiItemData.setTitle("" + map.get(menuId));
                data.add(multiItemData);
            }
            Collections.reverse(data);
            mSplitWindow.setData(data);
            mSplitWindow.setLandMode(true, 2);
        }
    }

    @Override
    public void showPanelState(boolean enable) {
        // The global switch is applied first. Pressed entries 30 and 31 are then passed to
        // setEnableStatus one by one, and on disable entry 90 is as well.
        mViewHelper.setEnableStatus(enable);
        //录像时异常导致的禁用和按钮处于active时即使后续状态改变也不显现状态
        FunctionViewInfo cover = mViewHelper.getFunctionView(30);
        if (cover != null && cover.isPressed()) {
            mViewHelper.setEnableStatus(cover);
        }
        FunctionViewInfo shot = mViewHelper.getFunctionView(31);
        if (shot != null && shot.isPressed()) {
            mViewHelper.setEnableStatus(shot);
        }
        if (!enable) {
            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
        }
    }

    @Override
    public void showStreamState(int streamType) {
        // Stream type 0 selects the HD icons; any other value selects SD.
        updateSteamIcon(streamType);
    }

    @Override
    public void showCallResult(boolean success, boolean playReady) {
        // 非页面不处理
        if (!isResumed()) {
            // A result that arrives while the page is not resumed returns here, leaving
            // mCallStatus and the button as they were.
            return;
        }

        // Keep-call-sound follows success, so init forces sound on while a call is up.
        mIDisplayView.updateKeepCallSoundOpenStatus(success);

        // On success, two-way devices start talking at once and enter status 2, while others enter
        // status 1 and wait for hold-to-talk. On failure the button is reset, the toast depends on
        // the talk mode, one-way devices also send calling_status false, and status returns to -1.
        // Both paths broadcast call_status and re-enable the button.
        if (success) {
            handleCallResult(playReady);

            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                // 如果没有直播，此处对讲没有意义
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
            } else {
                mCallStatus = 1;
            }
        } else { // 呼叫失败则，判断如果不是双向对讲，显示失败提示比较好。
            resetNormalStatus();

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
    }

    private void showCallConnecting() {
        // 初始化图片和动画
        mBinding.talkIv.setImageResource(R.mipmap.horizontal_talk_loading);
        // Shows the loading icon with the rotating animation and keeps the button disabled until a
        // result arrives.
        mBinding.talkIv.startAnimation(mCallConnectAnimation);
        mTalkViewHelper.setEnable(false);
    }

    private void resetNormalStatus() {
        // Restores the idle icon for the talk mode, hides the one-way extras, stops the animation
        // and re-enables the button. It then hides the landscape controls and the float view.
        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_call);
        } else {
            mBinding.talkHandUpIv.setVisibility(View.GONE);
            mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_talk);
            mBinding.holdIntercomTipFl.setVisibility(View.GONE);
        }

        mBinding.talkIv.clearAnimation();

        mTalkViewHelper.setEnable(true);

        // 呼叫结束后 显示横屏界面UI状态 （呼叫中、呼叫错误状态恢复监控UI）
        togglePlayViewVisibility(false);
        setFloatViewVisible(false);
    }

    private void handleCallResult(boolean playReady) {

        // 初始化图片和动画
        reSizeCallView(CALL_SIZE_TALKING);
        // The button is enlarged to 70 dp just before this. Two-way calls show the hang-up icon
        // and start the wave; one-way calls show the talking icon, the separate hang-up button and
        // the hold hint. With playReady, sound is forced on and keys 27 and 28 are pressed.
        mBinding.talkIv.clearAnimation();
        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_handup_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);

            talkingAnimation(true);
        } else {
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talking_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_talking_bg);
            mBinding.talkHandUpIv.setVisibility(View.VISIBLE);
            mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
        }

        // play ready
        if (playReady) {
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(true);
            }
            mViewHelper.setPressStatus(27, true, false);
            mViewHelper.setPressStatus(28, true, false);
            mLiveControlPresenter.enableSound(true, false);
        }
    }

    @Override
    public void showHangupResult(boolean playReady) {
        // Two-way in status 2 releases talk and hides the wave. Otherwise a visible wave means a
        // one-way hold is in progress, so a synthetic ACTION_CANCEL is sent to the button and to
        // onTouch. This must happen before mCallStatus becomes -1, because onTouch acts only in
        // status 1.
        if (mLiveConfigPresenter.isSupportTwoWayTalk() && mCallStatus == 2) { // 双向对讲
            mLiveControlPresenter.releaseTalk();
            talkingAnimation(false);
        } else if (mBinding.talkWaveIv.getVisibility() == View.VISIBLE) { // 单向对讲
            long now = SystemClock.uptimeMillis();
            // 按压时间限定为100ms
            MotionEvent tempEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
            mBinding.talkIv.onTouchEvent(tempEvent);
            onTouch(mBinding.talkIv, tempEvent);
        }
        mIDisplayView.updateKeepCallSoundOpenStatus(false);
        mCallStatus = -1;
        handleHangupResult(playReady);
        notifyCallStatusChange();
    }

    public void handleHangupResult(boolean playReady) {

        // Shrinks the button back to 60 dp and restores the idle look. With playReady, sound is
        // switched off and keys 27 and 28 are released, undoing handleCallResult.
        reSizeCallView(CALL_SIZE_NORMAL);

        resetNormalStatus();

        // play ready
        if (playReady) {
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(false);
            }
            mViewHelper.setPressStatus(27, false, false);
            mViewHelper.setPressStatus(28, false, false);
            mLiveControlPresenter.enableSound(false, false);
        }
    }

    private void reSizeCallView(int dp) {
        // The dp value is converted with the activity's display metrics and applied to both width
        // and height, so the button stays square.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.talkIv.getLayoutParams();
        params.width = (int) DisplayUtil.dp2px(getActivity(), dp);
        params.height = (int) DisplayUtil.dp2px(getActivity(), dp);
        mBinding.talkIv.setLayoutParams(params);
    }

    @Override
    public void showPlayError(int errorCode, int channel) {
        String showPlayPrompt = null;
        // Maps an error code to a float prompt. -60 clears the error and battery prompts and shows
        // the dormant prompt with its icon, leaving no error text. For -220, no remaining trial
        // time gives the exhausted text; otherwise the trial-over text with the remaining count,
        // prefixed by the literal iot_on_trail_count_timeout. Unknown codes fall back to the
        // network-error text.
        switch (errorCode) {
            case -60:
                // 休眠
                showErrorPromptOnFloat(null);
                showPowerLowPromptOnFloat(null);
                showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_camera_dormant), R.mipmap.icon_view_dormant);
                break;
            case -250:
                // 4G欠费
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                break;
            case -230:
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);
                break;
            case -220:
                int onTrialCanUseTime = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                if (onTrialCanUseTime <= 0){
                    showPlayPrompt = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                } else {
                    String showContent = "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, onTrialCanUseTime+"");
                    showPlayPrompt = showContent;
                }
                break;
            case -190:
                // 流量卡套餐异常
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
                break;
            case -180:
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicelist_not_supported);
                break;
            case -170:
                // 4G包到期
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicesetting_4G_card_package_expired);
                break;
            case -160:
                // 流量卡usim锁卡
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicesetting_lock_card);
                break;
            case -150:
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -130:
                // 无流量
                showPlayPrompt = getSourceString(SrcStringManager.SRC_devicesetting_no_traffic);
                break;
            case -40:
                showPlayPrompt = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
                break;
            case -30:
                // Multi-channel devices collect failed channels without duplicates, sort them
                // ascending and toast them 1-based. Example: failures on channels 2 and then 0
                // show "1, 3". This path returns before the controls are disabled, and the list
                // keeps growing until onDestroyView clears it.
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
                    StringBuilder openFailedChannels = new StringBuilder();
                    for (int i = 0; i < mMultiChannelOpenFailedList.size(); i++) {
                        openFailedChannels.append(mMultiChannelOpenFailedList.get(i) + 1);
                        if (i != mMultiChannelOpenFailedList.size() - 1) {
                            openFailedChannels.append(", ");
                        }
                    }
                    showToast(getSourceString(SrcStringManager.SRC_channel) + openFailedChannels.toString() + getSourceString(SrcStringManager.SRC_device_view_tip));
                    return;
                } else {
                    showPlayPrompt = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                }
                break;
            case -20:
                // Shared and monopoly devices get the same password text; all other devices get
                // the enter-the-correct-password text.
                if (mLiveConfigPresenter.isShareDevice()) {
                    showPlayPrompt = getSourceString(SrcStringManager.SRC_device_password_error);
                } else if (mLiveConfigPresenter.isMonopolyDevice()) {
                    showPlayPrompt = getSourceString(SrcStringManager.SRC_device_password_error);
                } else {
                    showPlayPrompt = getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                }
                break;
            default:
                showPlayPrompt = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                break;
        }

        // 显示播放错误信息信息
        if (showPlayPrompt != null) {
            showErrorPromptOnFloat(showPlayPrompt);
        }

        // 错误控件完全禁用（包括对讲等）
        mViewHelper.setEnableStatus(false, 90);
        // Every error except the multi-channel -30 case disables the panel including 90,
        // broadcasts the PTZ enable state, stops recordings, hangs up a call and removes the
        // gesture guide.
        notifyPtzEnableStatusChange();

        mLiveControlPresenter.stopAllRecord();

        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }

        // 移除手势引导
        if (mScreenGuide != null) {
            mScreenGuide.remove();
            mScreenGuide = null;
        }

        // 错误后移除录像状态
        if (getSourceString(SrcStringManager.SRC_Devicelist_Network_error).equals(showPlayPrompt)) {
            // 是否正在录像
            if (mViewHelper.getFunctionView(31).isPressed()) {
                // Reached only when the prompt equals the network-error fallback text and key 31
                // still shows a recording. The fallback is recognised by string equality, so any
                // code mapped to the same text behaves the same way.
                record(false);
            }
        }
    }

    @Override
    public void hlsLiveStreamStartPlay() {
        // 显示停止按钮
        hidePlayButton();
    }

    @Override
    public void hlsLiveStreamStopPlay() {
        // 显示播放按钮
        showPlayButton();
        // 关闭对应功能入口
        showPanelState(false);
    }

    @Override
    public void showBatteryReconnectTips() {
        // 电池供电设备连接时显示
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    /**
     * Restricts the sensor to left/right use; configVerticalPTZ restricts it to up/down.
     * configPTZOrientation in bindPTZFunction triggers one of the two.
     */
    @Override
    public void configHorizontalPTZ() {
        mBinding.displayPtzControlSensorV.useAsLeftAndRight();
    }

    @Override
    public void configVerticalPTZ() {
        mBinding.displayPtzControlSensorV.useAsUpAndDown();
    }

    @Override
    public void bindWitheLight(boolean on) {
        // Hides the loading dialog, inserts key 162 after 28 if it is missing, marks 158 and 162
        // with the light state, then refreshes the PWM bar.
        hideLoadingDialog();

        FunctionViewInfo witheLight = mViewHelper.getFunctionView(162);
        if (!mTopFunctionList.contains(witheLight)) {
            int restoreIndex = mTopFunctionList.indexOf(mViewHelper.getFunctionView(28));
            if (restoreIndex >= 0) {
                mViewHelper.bindView(162, mTopFunctionList, restoreIndex + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(162, mTopFunctionList, mTopFunctionAdapter);
            }
        }
        mViewHelper.setPressStatus(158, on, false);
        mViewHelper.setPressStatus(162, on, false);
        updatePwmLightStatus(false);
    }

    /**
     * When PWM is supported, the landscape controls and float view are hidden and the activity
     * shows its brightness dialog. Otherwise the dialog is told to close and the controls and
     * float view are shown.
     */
    @Override
    public void bindPwmLightStatus(boolean support) {
        // PWM灯亮度条显示
        updatePwmLightStatus(true);
        // 通知横屏主界面关闭ptz控制
        togglePlayViewVisibility(!support);
        // 通知横屏主界面关闭蒙版和loading
        mIDisplayView.showAdjustPwmBrightnessDialog(support);
        // 过渡控件显示
        setFloatViewVisible(!support);
    }

    @Override
    public void bindPwmLightBrightness(int pwmLightBrightness) {
        // 更新PWM亮度显示
        if (mPwmLightHelper != null) {
            // Only the brightness value is pushed to an existing bar; the landscape display also
            // receives the current light-enabled state.
            mPwmLightHelper.setPwmLightBrightnessOnly(pwmLightBrightness);
        }
        // 更新横屏界面亮度显示
        mIDisplayView.setPwmBrightness(mLiveConfigPresenter.isLightEnabled(), pwmLightBrightness);
    }

    /**
     * 更新PWM灯状态
     */
    public void updatePwmLightStatus(boolean needCallActivity) {
        // Returns early unless key 162 is in the list and the brightness is known (not -1). The
        // bar is created lazily, anchored on the RecyclerView child at the same index; if that
        // child is not laid out yet, this call returns and a later one retries. Tapping the bar
        // toggles the light.
        FunctionViewInfo witheLight = mViewHelper.getFunctionView(162);
        int witheLightControlIndex = mTopFunctionList.indexOf(witheLight);
        int pwmBrightness = mLiveConfigPresenter.getPwmLightBrightness();
        if (witheLightControlIndex == -1 || pwmBrightness == -1) {
            return;
        }

        if (mPwmLightHelper == null) {
            View witheLightIcon = mBinding.displayFunctionControlTopRv.getChildAt(witheLightControlIndex);
            if (witheLightIcon == null) {
                return;
            } else {
                mPwmLightHelper = new PwmLightBrightnessHelper(witheLightIcon, true,
                        (view) -> mLiveConfigPresenter.toggleWhiteLight(false));
            }
        }
        boolean lightEnabled = mLiveConfigPresenter.isLightEnabled();
        // 更新PWM亮度显示
        mPwmLightHelper.setPwmLightBrightness(lightEnabled, pwmBrightness);
        // 通知主界面更新
        if (needCallActivity) {
            mIDisplayView.showAdjustPwmBrightnessDialog(lightEnabled);
        }
        // 更新横屏界面亮度显示
        mIDisplayView.setPwmBrightness(lightEnabled, pwmBrightness);
    }

    /**
     * setOff true turns the light off, asking first when the habit allows it. Otherwise the value
     * goes to the presenter as the new brightness.
     */
    public void closeOrSetPwmBrightness(boolean setOff, int pwmBrightness) {
        if (setOff) { // 关闭灯
            // 设置了不再提示才不弹出
            if (HabitCache.getShowOffWhiteLight()) {
                showWitheLightOffDialog(true);
            } else {
                showLoadingDialog();
                mLiveConfigPresenter.toggleWhiteLight(true);
            }
        } else { // 调整亮度值
            mLiveConfigPresenter.setPwmLightBrightness(pwmBrightness);
        }
    }

    @Override
    public void unbindWitheLight() {
        // Removes key 162 only when it is present.
        FunctionViewInfo witheLight = mViewHelper.getFunctionView(162);
        if (mTopFunctionList.contains(witheLight)) {
            mViewHelper.unbindView(162, mTopFunctionList);
        }
    }

    @Override
    public void bindDigitalZoom(int rangeStyle, float defaultProgress, boolean canControl) {
        //绑定拖动调节画面比例数据
        isShouldHasRuleView = canControl;
        // Pinch scaling follows canControl. The ruler gets its range style and start value, and
        // its label shows the formatted start value, such as "1.0x".
        mRenderPipe.handleTouchScale(canControl);
        mBinding.horizontalRuleViewText.setText(formatZoomValue(defaultProgress));
        mBinding.horizontalRuleView.setDataStyle(rangeStyle, defaultProgress);
        mBinding.horizontalRuleView.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float var) {
                // Each drag step updates the label and sends the formatted text to the float layer
                // under ruleview_value.
                String s = formatZoomValue(var);
                mBinding.horizontalRuleViewText.setText(s);
                //发送数据给悬浮窗
                Bundle bundle = new Bundle();
                bundle.putString("ruleview_value",s);
                ContactBridge.send(mFloatBridge, bundle);
            }

            @Override
            public void onComplete(float var) {
                JALog.d(TAG, () -> "rule view onComplete: " + var);

                // The raw value goes to the throttling handler rather than straight to the
                // presenter. The label and the float animation get the formatted value, and the
                // pipe resets its touch scale over 500 ms.
                mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_CHECK_VALUE, var).sendToTarget();
                String zoomValue = formatZoomValue(var);
                mBinding.horizontalRuleViewText.setText(zoomValue);
                tryStartRuleViewAnimation(zoomValue);

                //松手后延时吸附
                mRenderPipe.resetScaleScreenInDuration(500);

                //尺子控制期间不显示悬浮窗
                if (isShouldHasRuleView && wantFloatHideWhileRuleViewAction) {
                    // Performs the hide that togglePlayViewVisibility deferred during the drag.
                    togglePlayViewVisibility(false);
                    setFloatViewVisible(false);
                    wantFloatHideWhileRuleViewAction = false;
                }
            }
        });

        // The ruler and bottom background become visible at once, whatever the current visibility
        // of the landscape controls.
        mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        mBinding.bottomBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void unBindDigitalZoom() {
        JALog.d(TAG, () -> "unBindDigitalZoom: ");

        // Clears the flag before hiding, so later visibility toggles leave the ruler alone.
        isShouldHasRuleView = false;
        mBinding.horizontalRuleView.setOnValueChangedListener(null);

        mBinding.ruleViewLayout.setVisibility(View.GONE);
        hideRuleViewAnimation();
    }

    @Override
    public void show4FirstFrame(int channel) {
        // On the first frame, a disabled panel is re-enabled and the prompts are cleared. Record
        // is re-enabled even if the panel was already enabled, and sound follows key 28's pressed
        // state.
        if (!mViewHelper.isSetEnable()) {
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null, 0);
            showPanelState(true);
        }
        //首次展示界面时隐藏错误提示，录像和静音可以使用
        FunctionViewInfo record = mViewHelper.getFunctionView(31);
        if (!record.isEnabled()) {
            mViewHelper.setEnableStatus(record, true);
        }
        FunctionViewInfo mute = mViewHelper.getFunctionView(28);
        mLiveControlPresenter.enableSound(mute.isPressed(), false);

        X35LensLinkageView linkageView = mIDisplayView.getLinkageView();
        // The linkage view is shown only when the surface container's height is not MATCH_PARENT,
        // the opposite of the PTZ test.
        if (linkageView != null && linkageView.getVisibility() != View.VISIBLE) {
            FrameLayout parent = (FrameLayout) getGLSurfaceView().getParent().getParent();
            boolean permit = parent.getLayoutParams().height != FrameLayout.LayoutParams.MATCH_PARENT;
            if (permit) {
                linkageView.setVisibility(View.VISIBLE);
            }
        }

        // The trial check is queued once per fragment instance; removing before sending keeps at
        // most one such message in the queue.
        if (mHandler != null && !hasSendOnTrialDecrement) {
            hasSendOnTrialDecrement = true;
            mHandler.removeMessages(HANDLE_ON_TRIAL_TIPS);
            mHandler.sendEmptyMessage(HANDLE_ON_TRIAL_TIPS);
        }
    }

    @Override
    public void showCaptureResult(boolean result, String picPath, boolean saveToAlbum) {
        super.showCaptureResult(result, picPath, saveToAlbum);

        // runOnUiThread hides the controls and float view on the main thread, whichever thread
        // delivers the capture result.
        if (getActivity() != null && result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //截图后隐藏界面上半部分UI
                    togglePlayViewVisibility(false);
                    //隐藏二级悬浮窗界面
                    setFloatViewVisible(false);
                }
            });
        }
    }

    @Override
    public void showRecordStatus(int recordId) {
        // Keys 31 and 30 both mirror the recording state before the superclass updates its own
        // display.
        mViewHelper.setPressStatus(31, true, false);
        mViewHelper.setPressStatus(30, true, false);
        super.showRecordStatus(recordId);
    }

    @Override
    public void hideRecordStatus() {
        mViewHelper.setPressStatus(31, false, false);
        mViewHelper.setPressStatus(30, false, false);
        super.hideRecordStatus();

        //录像时异常导致的禁用
        if (!mViewHelper.isSetEnable()) {
            // If the panel was disabled while recording, ending the record state also disables 30
            // and 31, so they do not come back usable.
            FunctionViewInfo cover = mViewHelper.getFunctionView(30);
            FunctionViewInfo recording = mViewHelper.getFunctionView(31);
            mViewHelper.setEnableStatus(cover, false);
            mViewHelper.setEnableStatus(recording, false);
        }
    }

    @Override
    public void showRecordingResult(boolean success, long recordTime) {

        // Milliseconds are truncated to whole seconds; for example, 3725999 ms gives 3725 s. Hours
        // are appended only when above 0, minutes when minutes or hours are above 0, and seconds
        // always. So a recording over an hour with zero minutes still shows 0 minutes.
        int sTime = (int) (recordTime / 1000);
        int s = DateUtil.parseSecond(sTime);
        int m = DateUtil.parseMinute(sTime);
        int h = DateUtil.parseHour(sTime);

        String message = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if (h > 0) {
            message = message + String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), h);
        }
        if (m > 0 || h > 0) {
            message = message + String.format(getSourceString(SrcStringManager.SRC_min), m);
        }
        message = message + s + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(message);
    }

    private void showDefinitionWindow(View view) {
        // Built once, with menu id 112 and the presenter's definition options. Each pick switches
        // the stream and updates the icons, and for pay services colours the selected text by
        // whether stream 0 was picked. A stream switch is logged only when the picked value
        // differs from the stream before the change.
        if (mDefinitionWindow  == null) {
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(), 112);
            mDefinitionWindow.setWidth((int) DisplayUtil.dp2px(getContext(), 60.0f));
            mDefinitionWindow.setTextType();
            mDefinitionWindow.setTextSize(DisplayUtil.sp2px(getContext(),13f));
            mDefinitionWindow.setTextBold();
            mDefinitionWindow.showSelectLine(false);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setBackground(getResources().getDrawable(R.drawable.circle_white_bg));
            mDefinitionWindow.setData(mLiveConfigPresenter.getDefinitionWindowData());
            mDefinitionWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int menuId, MultiItemData data, int index) {
                    boolean showDialog = false;
                    if (mLiveControlPresenter.getStreamType() != data.getValue()) {
                        showDialog = true;
                    }
                    mLiveControlPresenter.changeStream(data.getValue());
                    // 切码流时更新码流指示图标
                    updateSteamIcon(data.getValue());
                    // 付费设备
                    if (mLiveConfigPresenter.isPayService()) {
                        mDefinitionWindow.setSelectedTextColor(getResources().getColor(data.getValue() == 0 ? R.color.src_text_c63 : R.color.src_c1));
                    }
                    if (showDialog) {
                        // 记录码流切换
                        getLogger().switchStream();
                    }
                    return false;
                }
            });
        }
        // The selection colour and the selected position follow the current stream type on every
        // open. The window opens below the button, offset by twice its height plus 10 dp.
        if (mLiveConfigPresenter.isPayService()) {
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(mLiveControlPresenter.getStreamType() == 0 ? R.color.src_text_c63 : R.color.src_c1));
        }
        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());

        int yOffset = (int) DisplayUtil.dp2px(getContext(), 10.0f);
        mDefinitionWindow.show(view, 0, view.getHeight() * 2 + yOffset);
    }

    /**
     * 切换横屏控件显隐状态
     * @param show true：显示, false:隐藏
     */
    private void togglePlayViewVisibility(boolean show) {
        //规则尺拖动中不隐藏功能控件
        if (isShouldHasRuleView && mBinding.horizontalRuleView.inAction() && !show) {
            // A hide requested during a ruler drag is only recorded, and the method returns with
            // everything still visible until onComplete.
            wantFloatHideWhileRuleViewAction = true;
            return;
        }
        mBinding.displayFunctionControlTopRv.setVisibility(show ? View.VISIBLE : View.GONE);
        // The PWM bar follows the controls only while the light is on; showing it also closes the
        // activity's brightness dialog.
        if (mPwmLightHelper != null && mLiveConfigPresenter.isLightEnabled()) {
            if (show) {
                mPwmLightHelper.show();
                mIDisplayView.showAdjustPwmBrightnessDialog(false);
            } else {
                mPwmLightHelper.dismiss(false);
            }
        }
        mBinding.titleBackFl.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mSupportPlayback) {
            mBinding.playbackIv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        boolean oman = JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman();


        // The talk button stays visible in any call status other than -1 and otherwise follows the
        // controls. In the Oman ODM case it is never changed here.
        if (!oman) {
            if(mCallStatus != -1) {
                mBinding.talkIv.setVisibility(View.VISIBLE);
            } else {
                mBinding.talkIv.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
        // While PTZ is bound, the sensor follows the controls when the layout allows it, and is
        // hidden if the layout no longer allows it.
        if (mIsPTZShow) {
            if (canShowPTZView()) {
                mPTZSensorHelper.setVisibility(show ? View.VISIBLE : View.GONE, true);
            } else if (mPTZSensorHelper.isVisible()) {
                mPTZSensorHelper.setVisibility(View.GONE, true);
            }
        }

        // Hiding also closes the definition window and the display-mode window; the split window
        // is left as it is.
        if (!show) {
            // 画质选择弹框
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            // 显示模式窗口
            mIDisplayView.dismissDisplayModeWindow();
        }

        // The ruler and its background follow the controls only while zoom control is bound.
        if (isShouldHasRuleView) {
            mBinding.ruleViewLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            mBinding.bottomBg.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void sendAlarm() {
        // The alarm is sent only outside every call status, and each send is counted in the
        // display logger.
        if (mCallStatus == -1) {
            mLiveControlPresenter.alarm();
            mIDisplayView.getLogger().alarmCnt();
        }
    }

    private void alarmCountdown() {
        // Marks the alarm as on and presses key 157. Calling start on an existing timer begins its
        // full length again.
        mIsAlarm = true;
        if (mAlarmCountdownTimer == null) {
            mAlarmCountdownTimer = new CountDownTimer(mLiveConfigPresenter.isAlarmLightDevice() ? 30100 : 15000, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (isAdded() && !isDetached()) {
                        mViewHelper.setPressStatus(157, false, false);
                        mLiveControlPresenter.cancelAlarm();
                        mIsAlarm = false;
                        notifyAlarmStatusChange();
                    }
                }
            };
        }
        mViewHelper.setPressStatus(157, true, false);
        mAlarmCountdownTimer.start();
        notifyAlarmStatusChange();
    }

    private void notifyAlarmStatusChange() {
        // The alarm state is sent with sendByStick under alarm_action, the key the Live bridge
        // handler reads. Alarm-light devices also get alarm_light_action with the same value.
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_action", mIsAlarm);
        ContactBridge.sendByStick(this, bundle);

        // 具备红蓝灯功能则同步设置
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            notifyRedBlueLightStatusChange(mIsAlarm);
        }
    }

    private void notifyRedBlueLightStatusChange(boolean alarm) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_light_action", alarm);
        ContactBridge.sendByStick(this, bundle);
    }

    @Override
    public void showAlarmDialog() {
        // Built once and not cancelable, with its content formatted with "15". Both buttons
        // disable further preview alarm tips, and only confirm sends the alarm; later calls just
        // show the dialog again.
        if (mAlarmTipsDialog == null) {
            mAlarmTipsDialog = new CommonTipDialog(requireContext());
            mAlarmTipsDialog.setFixWidth(true);
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);

            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAlarmTipsDialog.setTitleTopMargin(19f);

            String content = getSourceString(SrcStringManager.SRC_Preview_open_alarm);
            content = String.format(content, "15");
            mAlarmTipsDialog.mContentTv.setText(content);

            mAlarmTipsDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAlarmTipsDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mAlarmTipsDialog.setContentMargins(17f, 14f, 17f, 14f);

            mAlarmTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                    sendAlarm();
                }

                @Override
                public void cancel(View v) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                }

                @Override
                public void dismiss(boolean clickDismiss) {

                }
            });
        } else {
            mAlarmTipsDialog.show();
        }
    }

    @Override
    public void showCountdown() {
        alarmCountdown();
    }

    @Override
    public void cancelAlarmStateShow() {
        // Acts only while added, not detached and alarming, so a second call does nothing.
        if (isAdded() && !isDetached() && mIsAlarm) {
            if (mAlarmCountdownTimer != null) {
                mAlarmCountdownTimer.cancel();
            }
            mViewHelper.setPressStatus(157, false, false);
            mIsAlarm = false;
            notifyAlarmStatusChange();
        }
    }

    /**
     * Loaded in init and started by showCallConnecting and by the call_status 0 bridge path.
     * Connecting ends with clearAnimation in handleCallResult or resetNormalStatus.
     */
    private Animation mCallConnectAnimation;

    /**
     * 对讲
     */
    private void call() {
        // 正在报警中，取消报警
        if (mIsAlarm) {
            // An active alarm is cancelled before calling, even if the permission check below then
            // stops the call.
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }

        // 权限检查
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
            // Without record-audio permission the call stops here after the permission request.
            return;
        }

        // 半双向分隔开设置方向
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            // One-way talk locks the orientation to the current rotation: 0 to portrait, 90 to
            // landscape, 180 to reverse portrait, 270 to reverse landscape.
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    // 屏幕左侧逆时针90度
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    // 屏幕倒置则反方向
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    // 屏幕右侧顺时针90度
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        }
        // The button is disabled, the presenter calls, and status 0 is broadcast. One-way devices
        // also send calling_status true.
        mTalkViewHelper.setEnable(false);
        mLiveControlPresenter.call();
        mCallStatus = 0;
        showCallConnecting();

        notifyCallStatusChange();

        // 单向对讲
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            notifyCallingStatusChange(true);
        }
    }
    // - X35LiveConfig4LandContact -------------------------------------------------------------------------------------------------------------------------

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Three what-codes share this main-looper handler: zoom throttling, the trial check,
            // and stepped PTZ moves, which carry the direction in arg1.
            switch (msg.what) {
                case HANDLE_DIGITAL_ZOOM_CHECK_VALUE:
                    // 触发缩放时间没有过1s的话要把消息延时发到已过1s附近，让数字缩放在1s只发送一次
                    if (lastDigitalZoomTime == 0) {
                        // Spaces zoom writes. The first message stamps the time and is re-posted
                        // 900 ms later. Later re-posts use a delay of 900 - diff, and zero or
                        // negative runs at once, until more than 1000 ms have passed; then the
                        // value is written and the stamp cleared. A newer drag message handled
                        // first removes the older pending one, so only the last value lands.
                        lastDigitalZoomTime = System.currentTimeMillis();
                    }
                    long diff = System.currentTimeMillis() - lastDigitalZoomTime;
                    if (diff > 1000) {
                        lastDigitalZoomTime = 0;
                        try {
                            // The value is written to the presenter and broadcast as digital_zoom
                            // on the Live bridge. A non-Float obj is caught and logged.
                            float value = (float) msg.obj;
                            // 设置设备当前缩放值
                            mLiveConfigPresenter.setZoomValue(value);

                            // 修改真实缩放值
                            Bundle bundle = new Bundle();
                            bundle.putFloat("digital_zoom", value);
                            ContactBridge.send(X35LensLinkageDeviceLiveControl4LandFragment.this, bundle);
                        }catch (Exception e){
                            JALog.e(TAG, "HANDLE_DIGITAL_ZOOM_REAL_SET error !", e);
                        }
                    } else {
                        mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
                        Message realSet = mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_CHECK_VALUE, msg.obj);
                        mHandler.sendMessageDelayed(realSet, 900 - diff);
                    }
                    break;
                case HANDLE_ON_TRIAL_TIPS:
                    mLiveConfigPresenter.checkIOTOnTrialInfo();
                    break;
                case PTZ_DELAY_SEND_MESSAGE:
                    int action = msg.arg1;
                    // Starts the continuous move for the held direction after the 250 ms hold
                    // delay, or at once on a direction change. An unknown arg1 is ignored.
                    if (action == X35JARemoteSensor.ACTION_LEFT) {
                        mPTZControlPresenter.moveLeft();
                    } else if (action == X35JARemoteSensor.ACTION_RIGHT) {
                        mPTZControlPresenter.moveRight();
                    } else if (action == X35JARemoteSensor.ACTION_UP) {
                        mPTZControlPresenter.moveUp();
                    } else if (action == X35JARemoteSensor.ACTION_DOWN) {
                        mPTZControlPresenter.moveDown();
                    }
                    break;
            }
        }
    };

    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle bundle) {
            // Float messages are ignored on a hidden page. The first five key checks are
            // exclusive, in the order shown; the trial time-out check below runs independently,
            // even in the same bundle.
            if (!getUserVisibleHint()) {
                return null;
            }

            if (bundle.containsKey("float_display_visibility")) { // 过渡界面显示/隐藏处理
                boolean show = bundle.getBoolean("float_display_visibility");
                togglePlayViewVisibility(show);
            } else if (bundle.containsKey("play_prompt_conn")) { // 播放界面提示
                boolean reConnected = bundle.getBoolean("play_prompt_conn");
                if (reConnected) {
                    // A reconnect restarts play only with a ready surface, but the play prompt is
                    // cleared either way.
                    if (isSurfaceCreated()) {
                        mRenderPipe.showLoading(getChannel());
                        mLiveControlPresenter.reconnectAndPlay();
                    }
                    showPlayPromptOnFloat(null, 0);
                }
            } else if (bundle.containsKey("play_action")) { // 重新播放
                boolean property = bundle.getBoolean("play_action");
                if (property) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    mLiveControlPresenter.startPlay();
                }
            } else if (bundle.containsKey("bundle_replay_action") || bundle.containsKey("iot_on_trail_count_play")) {
                // Either the replay flag or the trial count-play flag restarts play with stop then
                // start and clears the error.
                boolean replay = bundle.getBoolean("bundle_replay_action");
                boolean onTrialCountPlay = bundle.getBoolean("iot_on_trail_count_play");
                if (replay || onTrialCountPlay){
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    mLiveControlPresenter.stopPlay();
                    mLiveControlPresenter.startPlay();
                    showErrorPromptOnFloat(null);
                }
            } else if (bundle.containsKey("preview_video_played_onwatched_affect_informa_security")) {
                // This key stops recordings, ends a call and disables the panel including 90,
                // without stopping play.
                mLiveControlPresenter.stopAllRecord();

                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }
                mViewHelper.setEnableStatus(false, 90);
            }

            if (bundle.containsKey("iot_on_trail_count_timeout")) {
                // Sends the trial-over error to the float layer and marks the tip as timed out.
                // The shutdown is then posted to the handler: hang up, stop recording, cancel any
                // alarm, disable the panel including 90, and stop play.
                int onTrialCanUseTime = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                Bundle errorBundle = new Bundle();
                if (onTrialCanUseTime <= 0){
                    errorBundle.putString("play_error", getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted));
                } else {
                    String showContent = "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, onTrialCanUseTime+"");
                    errorBundle.putString("play_error", showContent);
                }
                ContactBridge.send(mFloatBridge, errorBundle);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", true);

                // 主动挂断处理
                if (mHandler != null) {
                    mHandler.post(()-> {
                        if (mCallStatus != -1) {
                            mLiveControlPresenter.hangup();
                        }
                        mLiveControlPresenter.stopRecord(false);
                        if (mIsAlarm) {
                            mLiveControlPresenter.cancelAlarm();
                            cancelAlarmStateShow();
                        }
                        // 禁用功能控件
                        mViewHelper.setEnableStatus(false);
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
                        mLiveControlPresenter.stopPlay();
                    });
                }
            }
            return null;
        }

        @Override
        public String bridgeTag() {
            return "float";
        }
    };

    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Call status from another screen. Status 0 shows the connecting look and disables entry
        // 19. Status 1 or 2 re-enables 19, re-registers the talking callback and applies the
        // connected look without touching sound. Any other value goes through showHangupResult.
        // The new value is stored only afterwards, so showHangupResult still sees the old status.
        if (bundle.containsKey("call_status")) {
            int callStatus = bundle.getInt("call_status");
            boolean oman = JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman();
            if (mCallStatus != callStatus) {
                if (callStatus == 0) {
                    // 初始化图片和动画
                    if (!oman){
                        mBinding.talkIv.setVisibility(View.VISIBLE);
                    }
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19), false);
                    mBinding.talkIv.setImageResource(R.mipmap.horizontal_talk_loading);
                    mBinding.talkIv.startAnimation(mCallConnectAnimation);
                } else if (callStatus == 1 || callStatus == 2) {
                    if (!oman){
                        mBinding.talkIv.setVisibility(View.VISIBLE);
                    }
                    mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19));
                    mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, true);
                    handleCallResult(false);
                } else {
                    showHangupResult(false);
                }
                mCallStatus = callStatus;
            } else {
                // 对应状态更改通知
                if (mCallStatus == 1 || mCallStatus == 2) {
                    // If the status is unchanged and still connected, the wave is restarted only
                    // on two-way devices and only if it had stopped.
                    if (!isShowTalkingAnimation && mLiveConfigPresenter.isSupportTwoWayTalk()) {
                        talkingAnimation(true);
                    }
                }
            }
        }
        if (bundle.containsKey("alarm_action")) {
            // Alarm state from another screen is mirrored without rebroadcasting; switching off
            // also cancels the local countdown.
            boolean alarm = bundle.getBoolean("alarm_action");
            if (alarm) {
                if (!mIsAlarm) {
                    mIsAlarm = true;
                    mViewHelper.setPressStatus(157, true, false);
                }
            } else {
                if (mIsAlarm) {
                    if (mAlarmCountdownTimer != null) {
                        mAlarmCountdownTimer.cancel();
                    }
                    mViewHelper.setPressStatus(157, false, false);
                    mIsAlarm = false;
                }
            }
        }
        if (bundle.containsKey("digital_zoom")) {
            float zoomValue = bundle.getFloat("digital_zoom");
            // Applied only while zoom control is bound; mHandler sends this same key after a
            // throttled write.
            if (mBinding != null && isShouldHasRuleView){
                mBinding.horizontalRuleView.setCurrentValue(zoomValue);
                if (mBinding != null) {
                    mBinding.horizontalRuleViewText.setText(formatZoomValue(zoomValue));
                }
            }
        }
        return null;
    }

    /**
     * dpad动作触发
     *
     * @param action 动作
     */
    @Override
    public void onActionChange(int action) {
        // Step-capable devices use the stepped handler. Vibration runs while a direction is active
        // and is cancelled on release or on a filtered press.
        boolean vibrate = mLiveControlPresenter.isSupportPTZStepCtrl() ? controlPTZWithStepStyle(action) : controlPTZWithNormalStyle(action);
        if (vibrate) {
            VibrateUtils.getInstance().mixVibrate();
        } else {
            VibrateUtils.getInstance().cancelVibrate();
        }
    }

    private boolean controlPTZWithNormalStyle(int action) {
        // For close-up devices, the render pipe may consume the reversed action as panning; then
        // no PTZ command is sent, but the method still returns true. Moves send
        // float_display_action false and release sends true.
        boolean vibrate = true;
        // 替换PTZ方向
        if (!mLiveConfigPresenter.isCloseupDevice() ||
                !mRenderPipe.scrollIntercept(getReverseAction(action))) {
            // 非移动画面情况的操作
            switch (action) {
                case X35JARemoteSensor.ACTION_LEFT:
                    mPTZControlPresenter.moveLeft();
                    setFloatViewTimeAction(false);
                    break;
                case X35JARemoteSensor.ACTION_RIGHT:
                    mPTZControlPresenter.moveRight();
                    setFloatViewTimeAction(false);
                    break;
                case X35JARemoteSensor.ACTION_UP:
                    mPTZControlPresenter.moveUp();
                    setFloatViewTimeAction(false);
                    break;
                case X35JARemoteSensor.ACTION_DOWN:
                    mPTZControlPresenter.moveDown();
                    setFloatViewTimeAction(false);
                    break;
                case X35JARemoteSensor.ACTION_RELEASE:
                    mPTZControlPresenter.stop();
                    vibrate = false;
                    setFloatViewTimeAction(true);
                    break;
                default:
                    break;
            }
        }
        return vibrate;
    }

    private boolean controlPTZWithStepStyle(int action) {
        JALog.d(TAG, () -> "controlPTZWithStepStyle " + action);
        // Stepped PTZ control. A first press posts a continuous move 250 ms later. A release
        // within 250 ms of that press drops the pending move and sends one step instead; a later
        // release stops the continuous move. A different direction stops the old move and posts
        // the new one immediately.
        long now = System.currentTimeMillis();
        int delay = 0;
        if (action == X35JARemoteSensor.ACTION_RELEASE) {
            // Example: press at t=0 and release at t=120. Since 120 ≤ 250, the pending move is
            // removed and the matching ByStep call runs. Released at t=600 instead, ptzStart is
            // nonzero, so stop is sent.
            if (now - ptzStart <= PTZ_SEND_MILLISECONDS) {
                // 延时触发PTZ动作，并且在最短按压时间内结束
                JALog.d(TAG, () -> "controlPTZWithStepStyle: stop in " + PTZ_SEND_MILLISECONDS + " ! remove delay message and send action " + lastPtzAction);
                // 如果在延时时间内，移除所有延时任务
                if (mHandler != null) {
                    mHandler.removeMessages(PTZ_DELAY_SEND_MESSAGE);
                }
                // 再回发动作，触发短暂停
                switch (lastPtzAction) {
                    case X35JARemoteSensor.ACTION_LEFT:
                        mPTZControlPresenter.moveLeftByStep();
                        break;
                    case X35JARemoteSensor.ACTION_RIGHT:
                        mPTZControlPresenter.moveRightByStep();
                        break;
                    case X35JARemoteSensor.ACTION_UP:
                        mPTZControlPresenter.moveUpByStep();
                        break;
                    case X35JARemoteSensor.ACTION_DOWN:
                        mPTZControlPresenter.moveDownByStep();
                        break;
                    default:
                        break;
                }
            } else {
                JALog.d(TAG, () -> "controlPTZWithStepStyle: stop out " + PTZ_SEND_MILLISECONDS + "! " +  ptzStart);
                // 没有延时触发任务，开始松手，则按照普通逻辑处理
                if (ptzStart != 0) {
                    // 清除延时任务
                    if (mHandler != null) {
                        mHandler.removeMessages(PTZ_DELAY_SEND_MESSAGE);
                    }
                    // 发送手指抬起消息，停止PTZ走步
                    mPTZControlPresenter.stop();
                }
            }
            // Every release clears the last action and reports no vibration. ptzStart is kept, so
            // the 250 ms filter below still applies to the next press.
            lastPtzAction = -1;
            return false;
        }

        // 按压事件则首先检查是否应该过滤掉发送事件
        if (now - ptzStart <= PTZ_SEND_MILLISECONDS) {
            // 事件触发间隔过小，过滤
            JALog.w(TAG, "controlPTZWithStepStyle: skip");
            // Presses closer than 250 ms to the previous press start are ignored, and a still-held
            // press is stopped. Clearing ptzStart makes the next release take the "stop out" path
            // without calling stop.
            if (mHandler != null) {
                mHandler.removeMessages(PTZ_DELAY_SEND_MESSAGE);
            }
            if (lastPtzAction != -1) {
                mPTZControlPresenter.stop();
            }
            ptzStart = 0;
            return false;
        }

        // 判断是否与上一次触发动作一致，若不一致，先停止再立即触发新动作
        if (lastPtzAction == -1 || lastPtzAction == action) {
            // A first press or the same action waits PTZ_SEND_MILLISECONDS. After a direction
            // change, delay stays 0 and the message is sent right after the stop.
            delay = PTZ_SEND_MILLISECONDS;
        } else {
            // 动作不一致
            JALog.d(TAG, () -> "controlPTZWithStepStyle: action change ! stop");
            mPTZControlPresenter.stop();
        }
        lastPtzAction = action;
        ptzStart = now;
        switch (action) {
            case X35JARemoteSensor.ACTION_UP:
            case X35JARemoteSensor.ACTION_DOWN:
            case X35JARemoteSensor.ACTION_LEFT:
            case X35JARemoteSensor.ACTION_RIGHT:
                JALog.i(TAG, "controlPTZWithStepStyle: send delay message = " + action);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = PTZ_DELAY_SEND_MESSAGE;
                    message.arg1 = action;
                    if (delay > 0) {
                        mHandler.sendMessageDelayed(message, delay);
                    } else {
                        mHandler.sendMessage(message);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 获取反向动作
     *
     * @param action 动作命令
     * @return 最终命令
     */
    private int getReverseAction(int action) {
        // Swaps left and right when horizontal reverse is on, and up and down when vertical
        // reverse is on. It calls the PTZ presenter, so that must exist.
        if (action == X35JARemoteSensor.ACTION_LEFT && mPTZControlPresenter.isHorizontalReverse()) { // 水平反转：左 <-> 右
            return X35JARemoteSensor.ACTION_RIGHT;
        } else if (action == X35JARemoteSensor.ACTION_RIGHT && mPTZControlPresenter.isHorizontalReverse()) { // 水平反转：右 <-> 左
            return X35JARemoteSensor.ACTION_LEFT;
        } else if (action == X35JARemoteSensor.ACTION_UP && mPTZControlPresenter.isVerticalReverse()) { // 垂直反转上 <-> 下
            return X35JARemoteSensor.ACTION_DOWN;
        } else if (action == X35JARemoteSensor.ACTION_DOWN && mPTZControlPresenter.isVerticalReverse()) { // 垂直反转：下 <-> 上
            return X35JARemoteSensor.ACTION_UP;
        } else {
            return action;
        }
    }

    private void showWitheLightOffDialog(boolean close) {
        if (getContext() == null) {
            return;
        }

        // Built once with the "do not remind" box unchecked. Confirm shows loading, toggles the
        // light and, if the box is checked, turns off the reminder habit. Cancel does nothing.
        if (mWhiteLightDialog == null) {
            mWhiteLightDialog = new CommonCheckDialog(getContext());
            mWhiteLightDialog.setFixWidth(true);
            mWhiteLightDialog.show();
            mWhiteLightDialog.mContentTv.setText(SrcStringManager.SRC_preview_white_light_off_night_vision);
            mWhiteLightDialog.setChecked(false, R.mipmap.icon_profile_elect, R.mipmap.vr_icon_not_choose);
            mWhiteLightDialog.mCheckTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mWhiteLightDialog.setCanceledOnTouchOutside(false);
            mWhiteLightDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    showLoadingDialog();
                    mLiveConfigPresenter.toggleWhiteLight(close);
                    if (mWhiteLightDialog.getChecked()) {
                        HabitCache.setShowOffWhiteLight(false);
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean clickDismiss) {

                }
            });
        }
        if (!mWhiteLightDialog.isShowing()) {
            mWhiteLightDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Created lazily and only when an activity exists; show is skipped if the dialog is
        // already visible.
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

    /**
     * 更新码流显示icon
     */
    private void updateSteamIcon(int streamType) {
        final int sdRecResId, sdResId, hdRecResId, hdResId;
        // Chinese locales use the Chinese icon set. Key 9 gets iconRes and key 10 gets recIconRes;
        // pay services on stream 0 use one icon for both.
        boolean chineseEnable = LanguageUtil.isZh(getContext());
        if (chineseEnable) {
            // 中文环境图标
            sdRecResId = R.mipmap.sd_black;
            sdResId = R.mipmap.sd_f;
            hdRecResId = R.mipmap.hd_black;
            hdResId = R.mipmap.hd_f;
        } else {
            // 其它语言图标
            sdRecResId = R.mipmap.preview_ic_sd_display;
            sdResId = R.mipmap.preview_ic_sd_display_f;
            hdRecResId = R.mipmap.preview_ic_hd_display;
            hdResId = R.mipmap.preview_ic_hd_display_f;
        }
        int iconRes = sdRecResId;
        int recIconRes = sdResId;
        // 0 高清 1 标清
        switch (streamType) {
            case 0:
                if (mLiveConfigPresenter.isPayService()) {
                    iconRes = recIconRes = chineseEnable ? R.mipmap.preview_icon_hd_chinese : R.mipmap.preview_icon_hd_english;
                } else {
                    iconRes = hdRecResId;
                    recIconRes = hdResId;
                }
                break;
            default:
            case 1:
                iconRes = sdRecResId;
                recIconRes = sdResId;
                break;
        }
        mViewHelper.setImageResId(9, false, iconRes);
        mViewHelper.setImageResId(10, false, recIconRes);
    }

    public void setTotalOperation(boolean totalOperation) {
        // Takes effect only if called before init, which reads and then clears it.
        this.totalOperation = totalOperation;
    }

    /**
     * 规则尺显示内容
     */
    private String formatZoomValue(float input){
        // Values below 1 become 1.0. Formatting rounds to one decimal using the default locale, so
        // 0.7 gives "1.0x" and 2.46 gives "2.5x". If formatting throws, the preset "1.0x" is
        // returned.
        float re = 1.0f;
        if (Float.compare(input, 1f) != -1){
            re = input;
        }
        String result = "1.0x";
        try {
            result = String.format("%.1fx", re);
        }catch (Exception e) {
            JALog.e(TAG, "formatZoomValue error !", e);
        }
        return result;
    }

    /**
     * 缩放手势同步到规则尺
     */
    @Override
    public void onCustomScaleChange(float dis, boolean abandon) {
        super.onCustomScaleChange(dis,abandon);
        // Ignored while the panel is disabled. When abandon is true the ruler re-syncs; otherwise
        // each event moves it by 0.1, up when dis is at least 1 and down otherwise. Example: 2.0
        // with dis 1.05 becomes 2.1.
        if (!mViewHelper.isSetEnable()) {
            return;
        }
        if (isShouldHasRuleView && mBinding != null){
            //松手后恢复尺子状态
            if (abandon){
                mBinding.horizontalRuleView.notifyCurrentValue();
            }else {
                float value = mBinding.horizontalRuleView.getRealCurrentValue();
                if (dis >= 1f){
                    value = value + 0.1f;
                }else {
                    value = value - 0.1f;
                }
                //同步拉伸结果到规则尺
                mBinding.horizontalRuleView.setRealCurrentValue(value);
            }
        }
    }

    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int action, String tips) {
        // Only the number-type trial tip goes to the float layer, with type 1 and the config flag
        // set.
        if (action == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle noNet = new Bundle();
            noNet.putString("iot_on_trail_show_tips", tips);
            noNet.putBoolean("iot_on_trail_show_tips_config", true);
            noNet.putInt("iot_on_trail_show_tips_TYPE", 1);
            ContactBridge.send(mFloatBridge, noNet);
        }
    }

    @Override
    public void reconnectedAutoPlay() {
        // Clearing the error is posted, so it runs on a later pass of the main looper, after
        // startPlay returns.
        mRenderPipe.showLoading(getChannel());
        mLiveControlPresenter.startPlay();
        mHandler.post(()-> showErrorPromptOnFloat(null));
    }

    private void notifyCallStatusChange() {
        // Sends call_status on the Live bridge; onContactAvailable handles the same key from other
        // screens.
        Bundle bundle = new Bundle();
        bundle.putInt("call_status", mCallStatus);
        ContactBridge.send(this, bundle);
    }

    private void notifyCallingStatusChange(boolean actionState) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("calling_status", actionState);
        ContactBridge.send(this, bundle);
    }

    private void notifyPtzEnableStatusChange() {
        Bundle bundle = new Bundle();
        // Broadcasts the global enable state on the PTZ_CHANGE bridge, whose own handler returns
        // null for incoming bundles.
        bundle.putBoolean("bundle_enable_state", mViewHelper.isSetEnable());
        ContactBridge.send(mPtzChangeBridge, bundle);
    }


    /**
     * A separate bridge tag for PTZ enable messages; it takes no action on bundles it receives.
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            return null;
        }
    };

    private void showPlayPromptOnFloat(String tips, int icon) {
        // A null tip with icon 0 clears the prompt; play_prompt_btn is always sent as true.
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", tips);
        bundle.putInt("play_prompt_iv", icon);
        bundle.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void showPowerLowPromptOnFloat(String tips) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_battery_power_low_prompt", tips);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void showErrorPromptOnFloat(String tips) {
        // A null tip clears the error. For single-channel devices, the network-error text also
        // sets play_need_connect and stops play; a later play_prompt_conn true from the float
        // layer reconnects and plays.
        Bundle bundle = new Bundle();
        bundle.putString("play_error", tips);
        if (tips != null) {
            // 单通道设备 网络错误时需要重连
            if (mLiveConfigPresenter.isSingleChannel()) {
                boolean connecting = tips.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
                bundle.putBoolean("play_need_connect", connecting);
                if (connecting) {
                    mLiveControlPresenter.stopPlay();
                }
            }
        }
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void setFloatViewVisible(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("float_display_visibility", show);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void setFloatViewTimeAction(boolean bindTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("float_display_action", bindTime);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void hideRuleViewAnimation() {
        // Stops the ruler's scroll when the binding exists, and always sends ruleview_force_stop
        // false to the float layer.
        if (mBinding != null){
            mBinding.horizontalRuleView.forceStopScroll();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("ruleview_force_stop", false);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void tryStartRuleViewAnimation(String zoomValue) {
        Bundle bundle = new Bundle();
        bundle.putString("ruleview_complete_value", zoomValue);
        ContactBridge.send(mFloatBridge, bundle);
    }

    @Override
    public boolean isSetEnable() {
        // Returns false until the view helper exists.
        return mViewHelper != null && mViewHelper.isSetEnable();
    }

    @Override
    public String bridgeTag() {
        // Tag of this fragment's own bridge, the target of notifyCallStatusChange,
        // notifyCallingStatusChange, notifyAlarmStatusChange and the zoom handler's digital_zoom
        // message.
        return "Live";
    }

    @Override
    public void handleBatteryLowPower() {

    }
}
