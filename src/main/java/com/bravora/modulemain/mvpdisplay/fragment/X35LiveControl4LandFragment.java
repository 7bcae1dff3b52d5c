/*
 * Landscape live-view control layer for one device preview. It builds the top function bar and
 * wires up the talk and call buttons, the PTZ sensor, the digital-zoom rule view, and the alarm
 * and light controls. User actions go to two presenters, live config and live control, plus a PTZ
 * presenter that exists only after bindPTZFunction. Presenters answer through the bind*, unbind*
 * and show* view methods, which add or remove bar entries and update button state. Call status,
 * voice type, alarm and zoom are shared with other components as ContactBridge bundles on three
 * tags: "Live", "float" and "PTZ_CHANGE". Delayed work runs on one main-looper Handler: debounced
 * zoom commits, the one-time trial check and delayed PTZ moves.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.hubert.guide.core.Controller;
import com.app.jagles.util.Memory;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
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
import com.bravora.modulemain.feature.binocular.dialog.BinocularMessageLandPopupWindow;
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
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the view for both presenters and as the listener for the function-bar adapter and the
 * remote PTZ sensor. It is also registered in init as a ContactBridge.Bridge whose tag is "Live"
 * and whose incoming bundles are handled by onContactAvailable.
 */
public class X35LiveControl4LandFragment extends X35DisplayFragment<MainFragmentLiveCtrl4LandLayoutX35Binding> implements X35LiveConfig4LandContact.IView, LiveControlContact.IView, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener {

    private static final String TAG = "X35LiveControl4LandFragment";

    /**
     * Message code for the trial check that show4FirstFrame posts once, when the first frame
     * arrives.
     */
    private static final int HANDLE_ON_TRIAL_TIPS = 1912;
    /**
     * Message code for the debounced digital-zoom commit. msg.obj carries the boxed float zoom
     * value from the rule view's onComplete.
     */
    private static final int HANDLE_DIGITAL_ZOOM_CHECK_VALUE = 119;

    /**
     * Talk button edge length in dp. reSizeCallView applies 60 when idle and 70 while a call is
     * connected.
     */
    private static final int CALL_SIZE_NORMAL = 60;
    private static final int CALL_SIZE_TALKING = 70;

    /**
     * Bound to the main looper, so posted lambdas and delayed messages touch views on the UI
     * thread. onDestroyView removes every pending message and callback before the view goes away.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_DIGITAL_ZOOM_CHECK_VALUE:
                    // Debounce window. The first check of a burst stamps lastDigitalZoomTime, and
                    // later checks measure from that stamp. A new value in the burst replaces the
                    // pending one but doesn't push the deadline back.
                    if (lastDigitalZoomTime == 0) {
                        lastDigitalZoomTime = System.currentTimeMillis();
                    }
                    long diff = System.currentTimeMillis() - lastDigitalZoomTime;
                    // After more than 1000 ms since the stamp, the value goes to the presenter and
                    // is broadcast as "digital_zoom". The stamp is then cleared, so the next
                    // gesture opens a fresh window.
                    if (diff > 1000) {
                        lastDigitalZoomTime = 0;
                        try {
                            // The unboxing cast sits inside the try, so a message whose obj isn't
                            // a Float is logged rather than thrown on the main thread.
                            float value = (float) msg.obj;
                            mLiveConfigPresenter.setZoomValue(value);
                            Bundle bundle = new Bundle();
                            bundle.putFloat("digital_zoom", value);
                            ContactBridge.send(X35LiveControl4LandFragment.this, bundle);
                        } catch (Exception e) {
                            JALog.e(TAG, "HANDLE_DIGITAL_ZOOM_REAL_SET error !", e);
                        }
                    } else {
                        // Not due yet: all pending checks are dropped and one is re-posted with
                        // the newest value for the remaining time less 100 ms. Example: the first
                        // check at t=0 gives diff 0, so the re-check is queued 900 ms later.
                        mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
                        Message message = mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_CHECK_VALUE, msg.obj);
                        mHandler.sendMessageDelayed(message, 1000 - 100 - diff);
                    }
                    break;
                // Delegates the trial-status check to the config presenter. Its answer comes back
                // through showIOTOnTrialTips.
                case HANDLE_ON_TRIAL_TIPS:
                    mLiveConfigPresenter.checkIOTOnTrialInfo();
                    break;
                // arg1 carries the sensor direction. Step-style control posts this message 250 ms
                // after a press. If the finger lifts before then, the message is removed and a
                // single step is sent instead, so only a held press reaches this continuous move.
                case LiveControlContact.MSG_OF_START_PTZ_MOVE:
                    // 云台分步控制的延时消息
                    if (msg.arg1 == X35JARemoteSensor.ACTION_LEFT) {
                        mPTZControlPresenter.moveLeft();
                    } else if (msg.arg1 == X35JARemoteSensor.ACTION_RIGHT) {
                        mPTZControlPresenter.moveRight();
                    } else if (msg.arg1 == X35JARemoteSensor.ACTION_UP) {
                        mPTZControlPresenter.moveUp();
                    } else if (msg.arg1 == X35JARemoteSensor.ACTION_DOWN) {
                        mPTZControlPresenter.moveDown();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created lazily by showWitheLightOffDialog and reused. It is dismissed on portrait switch and
     * dropped in onDestroyView.
     */
    private CommonCheckDialog mWhiteLightDialog;
    /**
     * Shared loading dialog, created the first time it is needed while an activity exists.
     */
    private X35LoadingDialog mLoadingDialog;

    /**
     * Guide overlay. It is removed on portrait switch, on play errors and in onDestroyView.
     */
    private Controller mScreenGuide;

    /**
     * Null until onRenderInit supplies it. It is used for split mode, zoom touch handling, loading
     * display and render configuration.
     */
    private RenderPipe mRenderPipe;

    /**
     * Spinner animation loaded in init. It plays on the talk or call button while a call is
     * connecting and is cleared when the call resolves.
     */
    private Animation mCallConnectAnimation;

    private CommonTipDialog mAlarmTipsDialog;

    /**
     * Ordered backing list of the top bar. Bind and unbind methods insert or remove entries
     * through mViewHelper and the adapter, and contains() checks keep each key from being added
     * twice.
     */
    private final List<FunctionViewInfo> mTopFunctionList = new ArrayList<>();
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;

    private ViewHelper mCallViewHelper;
    private ViewHelper mMessageViewHelper;

    /**
     * Channels that failed with code -30 on a multi-channel device. The list is kept sorted and
     * shown 1-based in a single toast, and it is cleared in onDestroyView.
     */
    private final ArrayList<Integer> mMultiChannelOpenFailedList = new ArrayList<>();

    /**
     * Split and definition pickers, each built on first use and reused afterwards.
     */
    private MultiItemWrapperWindow mSplitWindow;
    private MultiItemWrapperWindow mDefinitionWindow;

    /**
     * Binocular audio-message popup, built on first tap of the message button.
     */
    private BinocularMessageLandPopupWindow mMessagePopWindow;

    private ViewHelper mTalkViewHelper;

    /**
     * Both presenters exist from construction, so setArguments can hand them the bundle before the
     * view is created.
     */
    private final X35LiveConfig4LandContact.Presenter mLiveConfigPresenter = new X35LiveConfig4LandPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * Null unless PTZ is bound. bindPTZFunction creates it, and unbindPTZFunction or onDestroyView
     * detaches it, so every caller outside those paths checks it for null.
     */
    private PTZControlContact.Presenter mPTZControlPresenter;

    /**
     * Gates the volume-driven wave animation so talkingAnimation(AnimationSet) only runs while the
     * wave is meant to be showing.
     */
    private boolean isShowTalkingAnimation = true;

    /**
     * Call state: -1 means no call, 0 connecting, 1 connected one-way (hold to talk), 2 connected
     * two-way. Most code tests != -1 to mean that a call is pending or active.
     */
    private int mCallStatus = -1;
    /**
     * Selected voice: 0 for the original_iv button, 1 for uncle_iv and 2 for joker_iv. It is reset
     * to 0 on hang-up and whenever the voice menu opens.
     */
    private int mCallVoiceType = 0;
    /**
     * Whether the voice-type row is shown in place of the change-voice button. It is sent with the
     * voice type when the screen turns portrait.
     */
    private boolean mIsChangeVoiceMenuOpen;

    /**
     * Feature flags set by the bind methods. They are saved in onSaveInstanceState and restored in
     * onCreateView, and mSupportPlayback also decides whether togglePlayViewVisibility may show
     * the playback button.
     */
    private boolean mSupportDefinition, mSupportPlayback, mSupportPtz;

    /**
     * mIsAlarm is true from alarmCountdown (or a mirrored bundle) until the timer finishes or is
     * cancelled. mIsVisible is the visibility hint saved with the instance state.
     */
    private boolean mIsAlarm = false, mIsVisible;

    private ViewHelper mPTZSensorHelper;

    /**
     * mRestore is true after a state restore until landscape orientation has been re-sent to the
     * presenter. mIsPTZShow follows bindPTZFunction and unbindPTZFunction.
     */
    private boolean mRestore, mIsPTZShow;

    /**
     * Created once by alarmCountdown. Its length is fixed by the device type at that moment, and
     * start() reuses it for later alarms.
     */
    private CountDownTimer mAlarmCountdownTimer;

    /**
     * Uptime of the last accepted press on the talk button. onTouch uses it to ignore presses less
     * than 500 ms apart.
     */
    private long mClickTalkTime;

    private TalkingAnimationManager mTalkingAnimationManager;

    /**
     * One infinite scale animation shared by the three voice wave views. Only the selected voice's
     * wave runs it at a time.
     */
    private AnimationSet mScaleAnimationSet;

    /**
     * Split mode as the caller asked for it, before the landscape substitution of 7 by 8.
     * setEnabled reapplies it on a total enable.
     */
    private int mPreviousSplitMode;

    /**
     * One-shot flag that setTotalOperation sets before init. It makes init load all channel
     * configs and enable with total=true, then is cleared.
     */
    private boolean totalOperation;

    /**
     * True while the presenter wants the digital-zoom rule view. Pinch handling, visibility
     * toggling and mirrored zoom values are skipped while it is false.
     */
    private boolean isShouldHasRuleView;
    private ViewHelper mRuleViewHelper;
    /**
     * Start of the current zoom debounce window; 0 means no window is open.
     */
    private long lastDigitalZoomTime;

    /**
     * Keeps the trial check to a single post per fragment instance, however many first frames are
     * reported.
     */
    private boolean hasSendOnTrialDecrement;

    /**
     * Records a request to hide the controls that arrived during a rule-view scroll. onComplete
     * carries out the hide once the scroll ends.
     */
    private boolean wantFloatHideWhileRuleViewAction;

    /**
     * State for step-style PTZ. lastPtzAction is -1 when no direction is held. ptzStart is the
     * time of the last accepted direction event, and it is set to 0 when an event is skipped.
     */
    private int lastPtzAction = -1;
    private long ptzStart;

    /**
     * Brightness control anchored to the white-light (162) bar item. It is created lazily by
     * updatePwmLightStatus and dismissed or dropped on playback switch, portrait switch and
     * destroy.
     */
    private PwmLightBrightnessHelper mPwmLightHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the flags written by onSaveInstanceState before the base class builds the view. A
        // restore makes init replay landscape orientation instead of configuring render status.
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
        // Stores the current visibility hint, not mIsVisible, so the restored flag reflects what
        // the user saw at save time.
        outState.putBoolean("IS_VISIBLE", getUserVisibleHint());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setArguments(Bundle args) {
        // Both presenters get the same bundle. The PTZ presenter reads getArguments() later, in
        // bindPTZFunction, because it doesn't exist yet.
        super.setArguments(args);
        if (args != null) {
            mLiveConfigPresenter.setArguments(args);
            mLiveControlPresenter.setArguments(args);
        }
    }

    @Override
    protected MainFragmentLiveCtrl4LandLayoutX35Binding bindView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean b) {
        // Inflates with the fragment's own inflater rather than the passed one, never attaching to
        // the parent; the container is given only for layout params.
        return MainFragmentLiveCtrl4LandLayoutX35Binding.inflate(getLayoutInflater(), viewGroup, false);
    }

    @Override
    protected void addPresenters() {
        // Only these two presenters are registered with the base class. The PTZ presenter is
        // created and detached by hand.
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        mRenderPipe = renderPipe;
        super.onRenderInit(renderPipe);
    }

    @Override
    protected void init() {
        // The voice wave animation must exist before any call state arrives, because onVoiceSelect
        // starts it.
        initAnimation();

        // 获取屏幕尺寸
        final Size size = getScreenSize();

        // 初始化顶部控制区功能集合
        mTopFunctionList.add(mViewHelper.getFunctionView(154));
        // Initial bar entries: fullscreen (154), record (31), capture (25), sound (28), and alarm
        // (157) only when canSwitchDefinition() is true. The keys match the cases in
        // onFunctionViewClicked. The RecyclerView is laid out in reverse, so the first entry sits
        // at the far end.
        mTopFunctionList.add(mViewHelper.getFunctionView(31));
        mTopFunctionList.add(mViewHelper.getFunctionView(25));
        FunctionViewInfo soundFunctionView = mViewHelper.getFunctionView(28);
        // Sound shows as on if the display view's status is on or if it asked to keep call sound
        // open. Keys 27 and 28 get the same pressed state so both stay in step.
        if (mIDisplayView != null) {
            mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
            boolean keepSoundOpen = mIDisplayView.getKeepCallSoundOpenStatus();
            boolean soundStatus = keepSoundOpen || mIDisplayView.getSoundStatus();
            mViewHelper.setPressStatus(27, soundStatus, false);
            mViewHelper.setPressStatus(28, soundStatus, false);
        }
        mTopFunctionList.add(soundFunctionView);
        if (mLiveConfigPresenter.canSwitchDefinition()) {
            mTopFunctionList.add(mViewHelper.getFunctionView(157));
        }

        // 初始化适配器
        mTopFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        // 设置自动布局尺寸
        mTopFunctionAdapter.setAutoLayout(0, size.getHeight());
        // 设置类型，控制UI展示
        mTopFunctionAdapter.setViewType(7);
        // 设置功能bar状态监听器
        mTopFunctionAdapter.setFunctionViewStateListener(this);
        // The adapter shares mTopFunctionList itself, so later insertions through
        // mViewHelper.bindView show up in the bar.
        mTopFunctionAdapter.setData(mTopFunctionList);
        mViewHelper.bindAdapter2View(mTopFunctionAdapter);

        // 绑定点击事件
        mBinding.titleBackFl.setOnClickListener(this::onBackClicked);
        mBinding.playbackIv.setOnClickListener(this::onPlayBackClicked);
        mBinding.talkIv.setOnClickListener(this::onTalkClicked);
        mBinding.talkHandUpIv.setOnClickListener(this::onHandUpClicked);
        // The talk button has both a click and a touch listener. onTouch returns false, so clicks
        // still fire. In status 1 the touch drives push-to-talk, while onTalkClicked acts only in
        // status 2 or -1.
        mBinding.talkIv.setOnTouchListener(this::onTouch);

        // In the binocular layout the call button shares the talk logic. The three voice buttons
        // share one handler that tells them apart by view id.
        mBinding.callIv.setOnClickListener(this::onTalkClicked);
        mBinding.uncleIv.setOnClickListener(this::onVoiceClicked);
        mBinding.originalIv.setOnClickListener(this::onVoiceClicked);
        mBinding.jokerIv.setOnClickListener(this::onVoiceClicked);
        mBinding.hangupIv.setOnClickListener(this::onHandUpClicked);
        mBinding.changeVoiceIv.setOnClickListener(this::onChangeVoiceClicked);
        mBinding.messageIv.setOnClickListener(this::onMessage);

        // 设置RecyclerView布局与适配器
        mBinding.displayFunctionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mBinding.displayFunctionControlTopRv.setAdapter(mTopFunctionAdapter);

        // 加载部分配置
        mLiveConfigPresenter.configFunction();
        // Points every presenter at getChannel() before any playback config runs, treating the
        // start as a change from channel 0.
        onSelectScreenChanged(false, 0, getChannel());

        // 加载所有通道配置数据
        if (totalOperation) {
            mLiveConfigPresenter.configPlayChannel();
        }
        setEnabled(true, totalOperation);
        totalOperation = false;

        // 加载通话连接时的动画资源文件
        mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);

        // 初始化通话时语音动画显示管理器
        mTalkingAnimationManager = new TalkingAnimationManager(1.5f) {
            @Override
            public String returnCallBackId() {
                return TAG;
            }

            @Override
            public void show(int type, float scale, float lastValue) {
                mHandler.post(() -> talkingAnimation(transformAnimation(lastValue, scale, type)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                mHandler.post(() -> talkingAnimation(startDefaultAnimation()));
            }
        };
        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        // 绑定View
        mTalkViewHelper = new ViewHelper(getActivity(), mBinding.talkIv);
        // The talk helper is bound to mViewHelper so it follows later panel enable changes, and it
        // starts with the panel's current enable state.
        mViewHelper.bindView(mTalkViewHelper);
        mTalkViewHelper.setEnable(mViewHelper.isSetEnable());

        // 注册桥回调
        ContactBridge.register(this);
        ContactBridge.register(mFloatBridge);
        ContactBridge.register(mPtzChangeBridge);

        //绑定PTZ UI
        mPTZSensorHelper = new ViewHelper(getActivity(), mBinding.displayPtzControlSensorV);
        mViewHelper.bindView(mPTZSensorHelper);
        // bindPTZFunction can run before init, while mPTZSensorHelper is still null, so showing
        // the sensor is repeated here once the helper exists.
        if (mIsPTZShow) {
            mPTZSensorHelper.showOnUI();
            mPTZSensorHelper.setEnable(mViewHelper.isSetEnable());
        }

        // A locale layout direction of 1 is right-to-left, so the back arrow is mirrored
        // horizontally.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            mBinding.titleBackFl.setRotationY(180f);
        }

        // After a restore, landscape orientation is re-sent only if the fragment was visible;
        // otherwise the restore flag is dropped. A fresh start configures render status instead.
        if (mRestore) {
            if (mIsVisible) {
                mLiveControlPresenter.screenOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                mRestore = false;
            }
        } else {
            // 初始化播放相关UI
            mLiveConfigPresenter.configRenderStatus(mRenderPipe, false, true);
        }

        // The rule-view, call and message helpers are bound like the talk helper, so panel enable
        // changes reach them too.
        mRuleViewHelper = new ViewHelper(getActivity(), mBinding.ruleViewLayout);
        mViewHelper.bindView(mRuleViewHelper);
        mRuleViewHelper.setEnable(mViewHelper.isSetEnable());

        mCallViewHelper = new ViewHelper(getActivity(), mBinding.callIv);
        mViewHelper.bindView(mCallViewHelper);
        mCallViewHelper.setEnable(mViewHelper.isSetEnable());

        mMessageViewHelper = new ViewHelper(getActivity(), mBinding.messageIv);
        mViewHelper.bindView(mMessageViewHelper);
        mMessageViewHelper.setEnable(mViewHelper.isSetEnable());

        // Posted so the layout params exist when read. The rule view spans the longer screen side
        // less 340 sp for the talk area and 40 sp of margin. Example: a 2400 px side at 3 px per
        // sp gives 2400 - 1020 - 120 = 1260 px.
        mBinding.ruleViewLayout.post(new Runnable() {
            @Override
            public void run() {
                int screenWith = Math.max(size.getWidth(), size.getHeight());
                int talkWidth = DisplayUtil.sp2px(getContext(), 340);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.ruleViewLayout.getLayoutParams();
                params.width = screenWith - talkWidth - DisplayUtil.sp2px(getContext(), 40);

                // Left margin is 140 sp in right-to-left locales and 240 sp otherwise.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                    params.leftMargin = DisplayUtil.sp2px(getContext(), 140);
                } else {
                    params.leftMargin = DisplayUtil.sp2px(getContext(), 240);
                }
                mBinding.ruleViewLayout.setLayoutParams(params);
            }
        });

        // The talk button is hidden when isFalcon4GStyle() and LocaleUtil.isOman() both hold.
        // togglePlayViewVisibility and onContactAvailable test the same pair so they never show it
        // again.
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman()) {
            mBinding.talkIv.setVisibility(View.GONE);
        }
    }

    private void initAnimation() {
        // Scales 1.0 to 1.3 around the view centre and repeats forever, 500 ms per cycle, since
        // the set's duration applies to its child.
        mScaleAnimationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        mScaleAnimationSet.setDuration(500);
        mScaleAnimationSet.addAnimation(scaleAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when the fragment is visible, the surface exists and the trial
        // timer hasn't run out. Overlay prompts are cleared before play starts so stale errors
        // don't remain.
        if (getUserVisibleHint() && isSurfaceCreated() && !mLiveControlPresenter.maybeOnTrialTimeCountTimeOut()) {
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
        // On becoming visible, the presenter's gesture-enable state is pushed to the view,
        // provided PTZ is bound.
        if (isVisibleToUser && mPTZControlPresenter != null) {
            updatePtzGesture(mPTZControlPresenter.isPtzGestureEnable(true));
        }
    }

    @Override
    public void onPause() {
        // Teardown runs only for the visible fragment and before super.onPause: stop play, finish
        // any recordings, mute, disable the panel, hang up any pending or active call, and close
        // the brightness dialog.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            mLiveControlPresenter.stopPlay();
            mLiveControlPresenter.stopAllRecord();
            mLiveControlPresenter.enableSound(false, true);
            showPanelState(false);
            if (mCallStatus != -1) {
                mLiveControlPresenter.hangup();
            }

            mIDisplayView.showAdjustPwmBrightnessDialog(false);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Trial timing tags are cleared first so a later screen doesn't inherit a timed-out or
        // counting state from this one.
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
        // Pending messages are removed before the view is destroyed, so no zoom commit, trial
        // check or PTZ move runs against a dead binding.
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        ContactBridge.unregister(this);
        ContactBridge.unregister(mPtzChangeBridge);
        ContactBridge.unregister(mFloatBridge);

        // The PTZ presenter isn't managed by the base class, so it is detached here.
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
        }

        if (mBinding != null) {
            // The rule-view listener is removed so its callbacks can't reach views after
            // destruction.
            mBinding.horizontalRuleView.setOnValueChangedListener(null);
        }

        mMultiChannelOpenFailedList.clear();
        mTopFunctionList.clear();

        // Helpers are dropped and each dialog or popup is dismissed if showing, then released. The
        // PWM helper is dismissed with true, as on the playback switch.
        mPTZSensorHelper = null;
        mTalkViewHelper = null;
        mCallViewHelper = null;
        mMessageViewHelper = null;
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
        if (mMessagePopWindow != null) {
            if (mMessagePopWindow.isShowing()) {
                mMessagePopWindow.dismiss();
            }
            mMessagePopWindow = null;
        }
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
            mPwmLightHelper = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On turning portrait, voice and call state are broadcast first (voice type only in the
        // binocular layout), and every popup and guide is closed.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
                notifyCallVoiceTypeChange();
            }
            notifyCallStatusChange();

            // 隐藏所有弹出视图
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            if (mSplitWindow != null && mSplitWindow.isShowing()) {
                mSplitWindow.dismiss();
            }
            if (mWhiteLightDialog != null && mWhiteLightDialog.isShowing()) {
                mWhiteLightDialog.dismiss();
            }
            if (mMessagePopWindow != null && mMessagePopWindow.isShowing()) {
                mMessagePopWindow.dismiss();
            }
            mIDisplayView.dismissDisplayModeWindow();

            // 关闭所有引导
            if (mScreenGuide != null) {
                mScreenGuide.remove();
            }

            // 竖屏强制退出全屏
            FunctionViewInfo functionView = mViewHelper.getFunctionView(100);
            // The fullscreen item's pressed state is cleared and then toggled through the
            // presenter, so portrait never stays in fullscreen.
            if (functionView != null && functionView.isPressed()) {
                mViewHelper.setPressStatus(functionView, false, false);
                mLiveControlPresenter.switchFullScreen();
            }

            // A zoom value still waiting in the debounce window is discarded rather than committed
            // after the rotation.
            if (mHandler != null) {
                mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_CHECK_VALUE);
            }

            if (mBinding != null && isShouldHasRuleView) {
                hideRuleViewAnimation();
            }

            // In portrait the brightness popup is dismissed with false, unlike the true used on
            // destroy and playback switch. Landscape instead refreshes the PWM state.
            if (mPwmLightHelper != null) {
                mPwmLightHelper.dismiss(false);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updatePwmLightStatus(false);
        }
        // Only the visible fragment reports the orientation change to the presenter.
        if (getUserVisibleHint()) {
            mLiveControlPresenter.screenOrientationChange(newConfig.orientation);
        }
    }

    @Override
    public void setEnabled(boolean enable, boolean total) {
        super.setEnabled(enable, total);
        if (enable) {
            // On a total enable, render status is rebuilt and the caller's last split choice
            // reapplied; setDisplaySplitMode redoes the landscape substitution.
            if (total) {
                mLiveConfigPresenter.configRenderStatus(mRenderPipe, true, true);
                // 更新分屏模式
                setDisplaySplitMode(mPreviousSplitMode);
            }

            // Event pre-search runs only when neither playback variant has been created.
            if (!mIDisplayView.isPlaybackCreated(true, false)
                && !mIDisplayView.isPlaybackCreated(true, true)) {
                mLiveControlPresenter.tryEventPreSearch();
            }

            // 更新功能区按钮展示
            if (mIDisplayView != null && total) {
                mIDisplayView.updateSoundStatus(mLiveControlPresenter.isEnableLiveSound());
                mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
            }

            if (isShouldHasRuleView && mBinding != null) {
                float value = mLiveConfigPresenter.getZoomValue();
                // Only zoom values of 1.0 or more are pushed back into the rule view; lower values
                // leave it unchanged.
                if (!(Float.compare(value, 1f) == -1)) {
                    mBinding.horizontalRuleView.setCurrentValue(value);
                    mBinding.horizontalRuleViewText.setText(formatZoomValue(value));
                }
            }
        }

        // Presenters are told last, after the view-side changes above.
        mLiveControlPresenter.setEnabled(enable, total);
        mLiveConfigPresenter.setEnable(enable, total);
    }

    @Override
    public boolean isCalling() {
        // Also true while connecting (status 0), not only during a connected call.
        return mCallStatus != -1;
    }

    @Override
    public boolean back(boolean fromFunctionView) {
        // While visible, back turns into two orientation requests on the display view, 1 and then
        // -1, and returns false instead of using the base behaviour.
        if (getUserVisibleHint()) {
            mIDisplayView.requestOrientation(1);
            mIDisplayView.requestOrientation(-1);
            return false;
        }
        return super.back(fromFunctionView);
    }

    @Override
    public boolean leave() {
        // checkRecording returns true when it is all right to go on. Only then is a call hung up,
        // but an active alarm is cancelled either way.
        boolean shouldLeave = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        if (shouldLeave && mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        return shouldLeave;
    }

    @Override
    public void onScroll(int direction) {
        // Gestures drive PTZ only when visible, bound and gesture-enabled. Directions 1 to 4 map
        // to right, left, down and up, and any other value stops. Sensor mode 1 suppresses
        // horizontal moves and mode 2 vertical ones.
        if (getUserVisibleHint() && mPTZControlPresenter != null && mPTZControlPresenter.isPtzGestureEnable(false)) {
            if (mIDisplayView != null && mIDisplayView.getLogger() != null) {
                mIDisplayView.getLogger().gestureOn(1);
            }
            switch (direction) {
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
    public void initPlayChannel(int channel) {
        // Opens just the given channel through the presenter's visibility change, passing null for
        // the other two arguments.
        mLiveControlPresenter.changeScreenVisibility(null, new int[]{channel}, null);
    }

    @Override
    public void onSelectScreenChanged(boolean fromWindowMode, int oldChannel, int newChannel) {
        // A real channel change cancels an active alarm. Without one, the idle alarm state is
        // re-broadcast so listeners don't keep a flag from the old channel.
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
        }
        // The restore replay is done here too. mRestore is cleared so it happens at most once.
        if (mRestore && mIsVisible) {
            mLiveControlPresenter.screenOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
            mRestore = false;
        }

        // The talk wave is always stopped after a channel switch.
        talkingAnimation(false);
    }

    @Override
    public void onDisableChangeScreenCallback() {
        if (getUserVisibleHint() && mCallStatus != -1) {
            // The toast names hang-up for two-way calls (status 2), and the talk variant for
            // connecting or one-way states.
            showToast(getSourceString(mCallStatus == 2 ? R.string.setting_please_hang_up_before : R.string.setting_please_hang_up_before_talk));
        }
    }

    @Override
    public void bindPlaybackFunction() {
        this.mSupportPlayback = true;
        mBinding.playbackIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindDefinitionFunction() {
        this.mSupportDefinition = true;
        FunctionViewInfo definitionFunction = mViewHelper.getFunctionView(10);
        // Insertion point: after split (151), else after white light (162), else after sound (28),
        // else at the end. The contains check keeps it from being added twice.
        if (!mTopFunctionList.contains(definitionFunction)) {
            int indexOf = mTopFunctionList.indexOf(mViewHelper.getFunctionView(151));
            if (indexOf < 0) {
                indexOf = mTopFunctionList.indexOf(mViewHelper.getFunctionView(162));
            }
            if (indexOf < 0) {
                indexOf = mTopFunctionList.indexOf(mViewHelper.getFunctionView(28));
            }
            if (indexOf >= 0) {
                mViewHelper.bindView(10, mTopFunctionList, indexOf + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(10, mTopFunctionList, mTopFunctionAdapter);
            }
        }
    }

    @Override
    public void unbindDefinitionFunction() {
        this.mSupportDefinition = false;
        // Removes key 10 from the bar list.
        mViewHelper.unbindView(10, mTopFunctionList);
    }

    @Override
    public void bindCallFunction() {
        // The two icons set the talk button's default look per device capability.
        mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_talk);
    }

    @Override
    public void bindCommunicationFunction() {
        mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_call);
    }

    @Override
    public void bindPTZFunction() {
        this.mSupportPtz = true;
        this.mIsPTZShow = true;
        // The presenter is created only once and only when arguments exist. It is pointed at the
        // current channel at creation.
        if (mPTZControlPresenter == null && getArguments() != null) {
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }
        // The sensor helper is null before init; init shows the sensor later from mIsPTZShow.
        if (mPTZSensorHelper != null) {
            mPTZSensorHelper.showOnUI();
        }
        mBinding.displayPtzControlSensorV.setListener(this);
        mLiveConfigPresenter.configPTZOrientation();
    }

    @Override
    public void unbindPTZFunction() {
        // Without an activity nothing changes, including the flags.
        if (getActivity() == null) {
            return;
        }
        this.mSupportPtz = false;
        this.mIsPTZShow = false;
        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
            mPTZControlPresenter = null;
        }
        if (mPTZSensorHelper != null) {
            mPTZSensorHelper.goneOnUI();
        }
        if (mBinding != null) {
            mBinding.displayPtzControlSensorV.setListener(null);
        }
    }

    @Override
    public void bindSplitFunction() {
        FunctionViewInfo additionalSplitFunction = mViewHelper.getFunctionView(151);
        // Split goes directly after the sound entry, or at the end if sound is missing, and is
        // never added twice.
        if (!mTopFunctionList.contains(additionalSplitFunction)) {
            int volumeFunctionIndex = mTopFunctionList.indexOf(mViewHelper.getFunctionView(28));
            if (volumeFunctionIndex >= 0) {
                mViewHelper.bindView(151, mTopFunctionList, volumeFunctionIndex + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(151, mTopFunctionList, mTopFunctionAdapter);
            }
        }
    }

    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo info, int position) {
        // Any bar tap first tells the float overlay to restart its timed action.
        setFloatViewTimeAction(true);
        switch (info.getKey()) {
            case 10:
                // The definition picker opens only if any recording may continue, the device isn't
                // on a trial package and definition switching is allowed. Trial devices get a
                // toast instead.
                boolean hasRecording = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
                boolean iotOnTrialPackage = mLiveConfigPresenter.isIOTOnTrialPackage(false);
                if (iotOnTrialPackage) {
                    JAToast2.makeText(getContext(), getText(SrcStringManager.SRC_free_trial_4G_SD_viewing)).show();
                }
                if (hasRecording && !iotOnTrialPackage && mLiveConfigPresenter.canSwitchDefinition()) {
                    showDefinitionWindow(view);
                }
                break;
            // Fullscreen is refused while channels are spliced. The habit cache stores the
            // opposite of the pressed state read at tap time.
            case 154:
                if (mLiveControlPresenter.isChannelSplicing()) {
                    return false;
                }
                mLiveControlPresenter.switchFullScreen();
                HabitCache.setEnableLandFullScreen(!info.isPressed());
                return true;
            case 31:
                // Recording starts when the item isn't pressed and stops when it is.
                record(!info.isPressed());
                break;
            case 25:
                capture();
                return true;
            case 28:
                // Sound flips to the opposite of the pressed state. The keep-call-sound flag is
                // cleared so this choice wins over the call-time default used in init. Key 27
                // follows 28, and the device-side sound setting is then checked.
                if (mIDisplayView != null) {
                    mIDisplayView.updateSoundStatus(!info.isPressed());
                    mIDisplayView.updateKeepCallSoundOpenStatus(false);
                }
                mLiveControlPresenter.enableSound(!info.isPressed(), false, true);
                mViewHelper.setPressStatus(27, !info.isPressed(), false);
                SoundSwitchDetector.detectDevSettingSoundEnable(requireContext(), mLiveControlPresenter.getDeviceWrapper(), mLiveControlPresenter.getCurrentChannel());
                return true;
            case 151:
                showSplitWindow(view);
                return true;
            case 157:
                // Alarm tap: a pending call is hung up, then an active alarm is cancelled or a new
                // one sent. sendAlarm itself returns early while mCallStatus is not -1.
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }
                if (mIsAlarm) {
                    mLiveControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();
                } else {
                    sendAlarm();
                }
                VibrateUtils.getInstance().shortVibrate();
                break;
            case 162:
                // A brightness of -1 means no PWM data. With PWM and the light on, it toggles at
                // once. Otherwise turning off a pressed light asks first if the habit says to, and
                // other cases toggle behind the loading dialog.
                if (mLiveConfigPresenter.isLightEnabled() && mLiveConfigPresenter.getPwmLightBrightness() != -1) {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                } else if (info.isPressed() && HabitCache.getShowOffWhiteLight()) {
                    showWitheLightOffDialog(false);
                } else {
                    showLoadingDialog();
                    mLiveConfigPresenter.toggleWhiteLight(false);
                }
                break;
            case 34:
                mLiveControlPresenter.hangup();
                return true;
            default:
                return true;
        }
        // Cases that break out of the switch return false; the others return true, as does any key
        // with no case.
        return false;
    }

    public final void onBackClicked(View view) {
        // The wave is stopped before back() runs.
        talkingAnimation(false);
        back(true);
    }

    public final void onPlayBackClicked(View view) {
        // Switching to playback needs leave() to agree, which may also hang up and cancel the
        // alarm.
        if (leave()) {
            hideRuleViewAnimation();
            // A synthetic ACTION_CANCEL goes to the PTZ sensor so a held direction is released
            // before the screen changes.
            if (mPTZSensorHelper != null && mPTZSensorHelper.isVisible()) {
                long now = SystemClock.uptimeMillis();
                MotionEvent fakeUp = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mBinding.displayPtzControlSensorV.onTouch(mBinding.displayPtzControlSensorV, fakeUp);
            }
            if (mCallStatus != -1) {
                mLiveControlPresenter.hangup();
            }
            showPlayPromptOnFloat(null, 0);
            showErrorPromptOnFloat(null);
            // Sound is switched off with the four-argument variant before handing over to
            // landscape playback.
            mLiveControlPresenter.enableSound(false, false, false, false);
            mIDisplayView.change2LandPlayback();

            // The brightness popup is closed and the display view gets the brightness with its
            // enabled flag set to false.
            if (mPwmLightHelper != null) {
                mPwmLightHelper.dismiss(true);
                mIDisplayView.setPwmBrightness(false, mLiveConfigPresenter.getPwmLightBrightness());
            }
        }
    }

    public final void onTalkClicked(View view) {
        // Without video-control permission only a toast appears. In status 0 or 1 a click does
        // nothing: connecting waits, and one-way talk is driven by onTouch.
        if (mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            //是否拥有设备控制权
            if (mCallStatus == 2) {
                mLiveControlPresenter.hangup();
                VibrateUtils.getInstance().shortVibrate();
            } else if (mCallStatus == -1) {
                call();
                VibrateUtils.getInstance().shortVibrate();
            }
        } else {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Push-to-talk applies only in one-way status 1. Presses less than 500 ms after the last
        // accepted one are ignored, but every up or cancel releases talk and shows the hold tip
        // again.
        if (mCallStatus == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 距上次按下不足500ms时忽略
                    if (SystemClock.uptimeMillis() - mClickTalkTime >= 500) {
                        mClickTalkTime = SystemClock.uptimeMillis();
                        talkingAnimation(true);
                        mLiveControlPresenter.talk(false);
                        mBinding.holdIntercomTipFl.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //do nothing
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    talkingAnimation(false);
                    mLiveControlPresenter.releaseTalk();
                    mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
                    fixHoldIntercomTipLocation();
                    break;
            }
        }
        // Returns false so the click listener and the view's own handling still see the event.
        return false;
    }

    private void talkingAnimation(boolean start) {
        // Can run from posted callbacks after the view is gone, hence the binding check.
        if (mBinding == null) {
            return;
        }

        // The flag is set together with visibility so volume-driven updates start only while the
        // wave is up.
        if (start) {
            mBinding.talkWaveIv.setVisibility(View.VISIBLE);
            mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            isShowTalkingAnimation = true;
        } else {
            mBinding.talkWaveIv.setVisibility(View.GONE);
            mBinding.talkWaveIv.clearAnimation();
            isShowTalkingAnimation = false;
        }
    }

    private void talkingAnimation(AnimationSet animationSet) {
        // Ignored unless the wave is flagged on and visible, which stops late manager callbacks
        // from restarting a hidden wave.
        if (isShowTalkingAnimation && mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            mBinding.talkWaveIv.startAnimation(animationSet);
        }
    }

    public final void onHandUpClicked(View view) {
        // The binocular layout closes the voice menu and stops all three waves; the normal layout
        // stops the talk wave and tip. Hang-up and vibration follow in both cases.
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.changeVoiceIv.setVisibility(View.VISIBLE);
            mBinding.voiceTypeFl.setVisibility(View.GONE);
            mIsChangeVoiceMenuOpen = false;

            mBinding.uncleWaveIv.clearAnimation();
            mBinding.originalWaveIv.clearAnimation();
            mBinding.jokerWaveIv.clearAnimation();

        } else {
            talkingAnimation(false);
            mBinding.holdIntercomTipFl.setVisibility(View.GONE);
        }
        mLiveControlPresenter.hangup();
        VibrateUtils.getInstance().shortVibrate();
    }

    public final void onVoiceClicked(View view) {
        // A null view counts as the original voice. Picking the voice already active returns
        // without re-sending changeVoice. An unknown id leaves the type as is and reapplies it.
        if (view == null || view.getId() == R.id.original_iv) {
            // 选择的是当前模式，直接返回
            if (mCallVoiceType == 0) {
                return;
            }
            mCallVoiceType = 0;
        } else if (view.getId() == R.id.uncle_iv) {
            // 选择的是当前模式，直接返回
            if (mCallVoiceType == 1) {
                return;
            }
            mCallVoiceType = 1;
        } else if (view.getId() == R.id.joker_iv) {
            // 选择的是当前模式，直接返回
            if (mCallVoiceType == 2) {
                return;
            }
            mCallVoiceType = 2;
        }
        onVoiceSelect();
    }

    private void onVoiceSelect() {
        // Each case shows the selected icon, runs the shared scale animation on that wave only and
        // clears the other two before telling the presenter. Types outside 0 to 2 change nothing.
        switch (mCallVoiceType) {
            case 0:
                // 切换音为正常声音样式
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                mBinding.uncleWaveIv.setVisibility(View.GONE);
                mBinding.uncleWaveIv.clearAnimation();

                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel);
                mBinding.originalWaveIv.setVisibility(View.VISIBLE);
                mBinding.originalWaveIv.startAnimation(mScaleAnimationSet);

                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                mBinding.jokerWaveIv.setVisibility(View.GONE);
                mBinding.jokerWaveIv.clearAnimation();
                mLiveControlPresenter.changeVoice(0);
                break;
            case 1:
                // 大叔变声
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man_sel);
                mBinding.uncleWaveIv.setVisibility(View.VISIBLE);
                mBinding.uncleWaveIv.startAnimation(mScaleAnimationSet);

                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal);
                mBinding.originalWaveIv.setVisibility(View.GONE);
                mBinding.originalWaveIv.clearAnimation();

                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                mBinding.jokerWaveIv.setVisibility(View.GONE);
                mBinding.jokerWaveIv.clearAnimation();

                mLiveControlPresenter.changeVoice(1);
                break;
            case 2:
                // 小丑变声
                mBinding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                mBinding.uncleWaveIv.setVisibility(View.GONE);
                mBinding.uncleWaveIv.clearAnimation();

                mBinding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal);
                mBinding.originalWaveIv.setVisibility(View.GONE);
                mBinding.originalWaveIv.clearAnimation();

                mBinding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker_sel);
                mBinding.jokerWaveIv.setVisibility(View.VISIBLE);
                mBinding.jokerWaveIv.startAnimation(mScaleAnimationSet);

                mLiveControlPresenter.changeVoice(2);
                break;
        }
    }

    public final void onChangeVoiceClicked(View view) {
        // 显示变声选项
        mBinding.changeVoiceIv.setVisibility(View.GONE);
        mBinding.voiceTypeFl.setVisibility(View.VISIBLE);
        mIsChangeVoiceMenuOpen = true;
        mCallVoiceType = 0;
        onVoiceSelect();
    }

    public void onMessage(View view) {
        // Built once. A picked message closes the popup and goes to the presenter.
        if (mMessagePopWindow == null) {
            mMessagePopWindow = new BinocularMessageLandPopupWindow(getContext());
            mMessagePopWindow.setOnMessageListener(new BinocularMessageLandPopupWindow.OnMessageListener() {
                @Override
                public void onBinocularMessage(LocalAudioAnswerInfo messageInfo) {
                    mMessagePopWindow.dismiss();
                    mLiveControlPresenter.binocularMessage(messageInfo);
                }

                @Override
                public void onAddAudio(List<LocalAudioAnswerInfo> messages) {
                    // Adding audio needs record permission, then leaves landscape with
                    // back(false).
                    if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
                        return;
                    }

                    back(false);
                    // After 100 ms, unless the activity is finishing, the list goes to the float
                    // bridge as JSON, or null when empty, under "add_custom_audio".
                    mHandler.postDelayed(() -> {
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("add_custom_audio", (messages != null && messages.size() > 0) ? JsonUtils.toJson(messages) : null);
                        ContactBridge.send(mFloatBridge, bundle);
                    }, 100);
                }
            });
        }
        if (!mMessagePopWindow.isShowing()) {
            mMessagePopWindow.show(view);
        }
    }

    private void showSplitWindow(View view) {
        // Configured once. Picking an option applies it and saves it as the preferred split.
        // Options come from configSplitOption, which calls back into updateSplitDialog.
        if (mSplitWindow == null) {
            mSplitWindow = new MultiItemWrapperWindow(getContext(), 89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int type, MultiItemData multiItemData, int position) {
                    setDisplaySplitMode(multiItemData.getValue());
                    mLiveConfigPresenter.saveSplitOption(multiItemData.getValue());
                    return false;
                }
            });
            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(getResources().getDrawable(R.drawable.circle_white_bg));

            // 配置分屏功能
            mLiveConfigPresenter.configSplitOption();
        }
        // Mode 8 is the landscape substitute for 7, so it is mapped back to 7 to highlight the
        // option the user actually picked.
        int splitMode = mRenderPipe.getSplitMode();
        if (splitMode == 8) {
            splitMode = 7;
        }
        mSplitWindow.setPositionViaValue(splitMode);
        // Shown 10 dp below the anchor's bottom edge, at its window x.
        int marginLandscape = (int) DisplayUtil.dp2px(getContext(), 10);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        mSplitWindow.showAtLocation(view, location[0], location[1] + view.getHeight() + marginLandscape);
    }

    private void capture() {
        // 如果没有开启SD卡权限，申请并直接返回，不进行截图操作
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }
        // Capture runs only when the memory check passes; otherwise a screenshot-failure toast is
        // shown.
        if (Memory.hasEnoughMemory(52428800)) { // 检查是否有足够内存进行截图操作，如果有，执行截图操作
            mLiveControlPresenter.capture();
        } else { // 没有足够的内存提示用户
            showToast(SrcStringManager.SRC_play_screenshot_fail);
        }
    }

    private void record(boolean isForRecord) {
        // Both starting and stopping need write permission. Stopping passes the panel enable state
        // to the presenter.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        if (isForRecord) {
            mLiveControlPresenter.startRecord();
        } else {
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }
    }

    // 设置分屏模式
    @Override
    public void setDisplaySplitMode(int visibleCount) {
        // Ignored while a non-zero display mode is active. The caller's value is stored before the
        // landscape swap so setEnabled can reapply it. Example: request 7 turns X35 display off,
        // stores 7 and sends 8 in landscape.
        if (mRenderPipe.getDisplayMode() > 0) {
            return;
        }
        mRenderPipe.setIsX35Display(visibleCount != 7);
        mPreviousSplitMode = visibleCount;
        if (visibleCount == 7 && isLandscapeDisplay()) {
            visibleCount = 8; // 横屏时换用对应的横屏分屏模式
        }
        mIDisplayView.setDisplaySplitMode(visibleCount);
    }

    @Override
    public void updateSplitDialog(Map<Integer, Integer> splitOptions) {
        // Before the window exists nothing is stored, since showSplitWindow asks for the options
        // again when building it.
        if (mSplitWindow == null) {
            return;
        }
        if (splitOptions != null) {
            List<MultiItemData> splitDataList = new ArrayList<>();
            // Each key becomes the item value and its mapped count the title. The list is then
            // reversed, so the final order is the map's order turned around.
            for (int viewCount : splitOptions.keySet()) {
                MultiItemData splitData = new MultiItemData();
                splitData.setValue(viewCount);
                Integer splitOption = splitOptions.get(viewCount);
                splitData.setTitle("" + String.valueOf(splitOption));
                splitDataList.add(splitData);
            }
            Collections.reverse(splitDataList);
            mSplitWindow.setData(splitDataList);
            mSplitWindow.setLandMode(true, 2);
        }
    }

    @Override
    public void showPanelState(boolean enable) {
        // Bulk enable or disable first. Pressed record views (30, 31) then get their own status
        // call, and on disable view 90 does too.
        mViewHelper.setEnableStatus(enable);
        // 处理其他的已经在布局项需要保持特殊状态的地方
        FunctionViewInfo functionView = mViewHelper.getFunctionView(30);
        if (functionView != null && functionView.isPressed()) {
            mViewHelper.setEnableStatus(functionView);
        }
        functionView = mViewHelper.getFunctionView(31);
        if (functionView != null && functionView.isPressed()) {
            mViewHelper.setEnableStatus(functionView);
        }
        if (!enable) {
            functionView = mViewHelper.getFunctionView(90);
            mViewHelper.setEnableStatus(functionView);
        }
    }

    @Override
    public void showStreamState(int type) {
        updateSteamIcon(type);
    }

    @Override
    public void showCallResult(boolean success, boolean openSound) {
        // A result that arrives while not resumed is dropped. The call buttons then stay disabled
        // until another state change re-enables them.
        if (!isResumed()) {
            return;
        }
        mIDisplayView.updateKeepCallSoundOpenStatus(success);
        // Success starts two-way talk at once (status 2), or waits for hold-to-talk (status 1).
        // Failure resets the UI, shows the matching toast and returns to -1.
        if (success) {
            handleCallResult(openSound);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
            } else {
                mCallStatus = 1;
            }
        } else {
            resetNormalStatus(false);
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                showToast(SrcStringManager.SRC_preview_call_fail);
            } else {
                JAToast.show(getContext(), SrcStringManager.SRC_preview_intercom_fail);
                notifyCallingStatusChange(false);
            }
            mCallStatus = -1;
        }
        // The new status is always broadcast, and the buttons disabled by call() are re-enabled.
        notifyCallStatusChange();
        mTalkViewHelper.setEnable(true);
        mCallViewHelper.setEnable(true);
    }

    private void showCallConnecting() {
        // The binocular layout animates the call button; the normal layout animates the talk
        // button. The button is disabled while it spins.
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callIv.setImageResource(R.mipmap.preview_call_loading_binocular);
            mBinding.callIv.startAnimation(mCallConnectAnimation);
            mCallViewHelper.setEnable(false);

        } else {
            mBinding.talkIv.setImageResource(R.mipmap.horizontal_talk_loading);
            mBinding.talkIv.startAnimation(mCallConnectAnimation);
            mTalkViewHelper.setEnable(false);
        }
    }

    private void resetNormalStatus(boolean resetFloat) {
        // Restores the idle look of whichever layout is active. The two-way and one-way talk icons
        // differ, and one-way also hides the hang-up button and hold tip.
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            //重置拨打电话键
            mBinding.callIv.setImageResource(R.mipmap.preview_btn_call_binocular);
            mBinding.callingFl.setVisibility(View.GONE);
            mBinding.callNormalLl.setVisibility(View.VISIBLE);
            mBinding.callIv.clearAnimation();
            mCallViewHelper.setEnable(true);
        } else {
            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_call);
            } else {
                mBinding.talkHandUpIv.setVisibility(View.GONE);
                mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_talk);
                mBinding.holdIntercomTipFl.setVisibility(View.GONE);
            }

            mBinding.talkIv.clearAnimation();
            mTalkViewHelper.setEnable(true);
        }

        // With resetFloat, the controls and the floating view are hidden as well.
        if (resetFloat) {
            togglePlayViewVisibility(false);
            setFloatViewVisible(false);
        }
    }

    private void handleCallResult(boolean openSound) {
        // 设置UI
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callNormalLl.setVisibility(View.GONE);
            mBinding.callingFl.setVisibility(View.VISIBLE);
            mBinding.callIv.clearAnimation();
            onChangeVoiceClicked(null);
        } else {
            reSizeCallView(CALL_SIZE_TALKING);
            mBinding.talkIv.clearAnimation();

            if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
                mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_handup_big);
                mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);
                talkingAnimation(true);
            } else {
                mBinding.talkIv.setImageResource(R.mipmap.horizontal_button_talking);
                mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_talking_bg);
                mBinding.talkHandUpIv.setVisibility(View.VISIBLE);

                mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
                fixHoldIntercomTipLocation();
            }
        }

        // openSound turns sound on and mirrors it to keys 27 and 28. Calls mirrored over the
        // bridge pass false and leave sound alone.
        if (openSound) { // 是否打开声音
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(true);
            }
            mViewHelper.setPressStatus(27, true, false);
            mViewHelper.setPressStatus(28, true, false);
            mLiveControlPresenter.enableSound(true, false);
        }
    }

    @Override
    public void showHangupResult(boolean openSound) {
        // The two-way branch releases talk directly. The one-way branch sends a synthetic cancel
        // to the talk button and to onTouch while mCallStatus is still 1, because onTouch only
        // acts in status 1.
        if (mLiveConfigPresenter.isSupportTwoWayTalk() && mCallStatus == 2) { // 双向通话走这个释放回调逻辑
            mLiveControlPresenter.releaseTalk();
            talkingAnimation(false);
        } else { // 单向通话走这个逻辑
            if (mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
                long now = SystemClock.uptimeMillis();
                MotionEvent fakeUp = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mBinding.talkIv.onTouchEvent(fakeUp);
                onTouch(mBinding.talkIv, fakeUp);
            }
        }
        // Status and voice are reset only after the release above.
        mIDisplayView.updateKeepCallSoundOpenStatus(false);
        mCallStatus = -1;
        mCallVoiceType = 0;
        handleHangupResult(openSound);
        notifyCallStatusChange();
    }

    public void handleHangupResult(boolean openSound) {
        // 设置UI
        reSizeCallView(CALL_SIZE_NORMAL);
        resetNormalStatus(true);

        if (openSound) { // 是否关闭声音
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(false);
            }
            mViewHelper.setPressStatus(27, false, false);
            mViewHelper.setPressStatus(28, false, false);
            mLiveControlPresenter.enableSound(false, false);
        }
    }

    private void reSizeCallView(int sizeDp) {
        // Width and height are the same dp value: 60 idle, 70 while talking.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.talkIv.getLayoutParams();
        params.width = (int) DisplayUtil.dp2px(getActivity(), sizeDp);
        params.height = (int) DisplayUtil.dp2px(getActivity(), sizeDp);
        mBinding.talkIv.setLayoutParams(params);
    }

    @Override
    public void showPlayError(int error, int channel) {
        String errorStr = null;
        // Each known error code picks a prompt. Unknown codes fall back to the generic
        // network-error text.
        switch (error) {
            case -250:
                errorStr = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                break;
            case -230:
                errorStr = getSourceString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G);
                break;
            case -220: {
                // 试用超时
                int allCount = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                if (allCount <= 0) {
                    errorStr = getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                } else {
                    errorStr = "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, "" + allCount);
                }
                break;
            }
            case -170: {
                errorStr = getSourceString(SrcStringManager.SRC_devicesetting_4G_card_package_expired);
                break;
            }
            case -160: {
                errorStr = getSourceString(SrcStringManager.SRC_devicesetting_lock_card);
                break;
            }
            case -130: {
                errorStr = getSourceString(SrcStringManager.SRC_devicesetting_no_traffic);
                break;
            }
            // A dormant camera shows a play prompt with an icon instead of an error, so errorStr
            // stays null.
            case -60: {
                errorStr = null;
                showErrorPromptOnFloat(null);
                showPowerLowPromptOnFloat(null);

                showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_camera_dormant), R.mipmap.icon_view_dormant);
                break;
            }
            case -30: {
                // Multi-channel failures are collected and shown together, then return early
                // without the error cleanup below. Example: channel 2 fails, then channel 0,
                // giving the list [0, 2] and the toast text "1, 3".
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
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mMultiChannelOpenFailedList.size(); i++) {
                        sb.append(mMultiChannelOpenFailedList.get(i) + 1);
                        if (i != mMultiChannelOpenFailedList.size() - 1) {
                            sb.append(", ");
                        }
                    }
                    showToast(getSourceString(SrcStringManager.SRC_channel) + sb.toString() + getSourceString(SrcStringManager.SRC_device_view_tip));
                    return;
                }
                errorStr = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
            }
            case -20: {
                // Shared or monopoly devices replace the default wrong-password text.
                errorStr = getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                if (mLiveConfigPresenter.isShareDevice()) {
                    errorStr = getSourceString(SrcStringManager.SRC_device_password_error);
                } else if (mLiveConfigPresenter.isMonopolyDevice()) {
                    errorStr = getSourceString(SrcStringManager.SRC_device_password_error);
                }
                break;
            }
            case -40: {
                errorStr = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
                break;
            }
            case -150: {
                //离线提示
                errorStr = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            }
            case -190:
                //异常的数据套餐，不允许播放
                errorStr = getSourceString(SrcStringManager.SRC_devicelist_abnormal_data_plan);
                break;
            case -180:
                //不支持流量播放
                errorStr = getSourceString(SrcStringManager.SRC_devicelist_not_supported);
                break;
            default: {
                errorStr = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
                break;
            }
        }
        if (errorStr != null) {
            showErrorPromptOnFloat(errorStr);
        }
        // After any error except the multi-channel case, view 90 is disabled and the PTZ bridge
        // gets the new enable state. Recording stops, a call is hung up and the guide removed.
        mViewHelper.setEnableStatus(false, 90);
        notifyPtzEnableStatusChange();
        mLiveControlPresenter.stopAllRecord();

        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }

        if (mScreenGuide != null) {
            mScreenGuide.remove();
            mScreenGuide = null;
        }
        // 发生网络异常，需要停止录像
        if (getSourceString(SrcStringManager.SRC_Devicelist_Network_error).equals(errorStr) && mViewHelper.getFunctionView(31).isPressed()) {
            record(false);
        }
    }

    @Override
    public void hlsLiveStreamStartPlay() {
        hidePlayButton();
    }

    @Override
    public void hlsLiveStreamStopPlay() {
        // When the HLS stream stops, the play button is shown and the panel disabled.
        showPlayButton();
        showPanelState(false);
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    @Override
    public void configHorizontalPTZ() {
        // The sensor is limited to one axis per the device's PTZ orientation. onScroll checks its
        // mode before moving.
        mBinding.displayPtzControlSensorV.useAsLeftAndRight();
    }

    @Override
    public void configVerticalPTZ() {
        mBinding.displayPtzControlSensorV.useAsUpAndDown();
    }

    @Override
    public void bindWitheLight(boolean isOn) {
        // White light is skipped for alarm-light devices when isHomeGuardLinkStyle() holds.
        // Otherwise the loading dialog closes, 162 is inserted after sound once, and 158 and 162
        // get the light state.
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) {
            return;
        }

        hideLoadingDialog();
        FunctionViewInfo fun = mViewHelper.getFunctionView(162);
        if (!mTopFunctionList.contains(fun)) {
            int indexOfVolumeSwitch = mTopFunctionList.indexOf(mViewHelper.getFunctionView(28));
            if (indexOfVolumeSwitch >= 0) {
                mViewHelper.bindView(162, mTopFunctionList, indexOfVolumeSwitch + 1, false, mTopFunctionAdapter);
            } else {
                mViewHelper.bindView(162, mTopFunctionList, mTopFunctionAdapter);
            }
        }
        mViewHelper.setPressStatus(158, isOn, false);
        mViewHelper.setPressStatus(162, isOn, false);
        updatePwmLightStatus(false);
    }

    @Override
    public void bindPwmLightStatus(boolean isOn) {
        // While PWM light is on, the controls and floating view are hidden and the brightness
        // dialog is shown; when it is off they come back.
        updatePwmLightStatus(true);

        boolean isVisible = !isOn;
        togglePlayViewVisibility(isVisible);

        mIDisplayView.showAdjustPwmBrightnessDialog(isOn);

        setFloatViewVisible(isVisible);
    }

    @Override
    public void bindPwmLightBrightness(int brightness) {
        // The helper gets just the brightness value, and the display view gets it with the current
        // enabled flag.
        if (mPwmLightHelper != null) {
            mPwmLightHelper.setPwmLightBrightnessOnly(brightness);
        }
        mIDisplayView.setPwmBrightness(mLiveConfigPresenter.isLightEnabled(), brightness);
    }

    public void updatePwmLightStatus(boolean isCallActivity) {
        FunctionViewInfo pwmLight = mViewHelper.getFunctionView(162);
        int indexOfPwmLight = mTopFunctionList.indexOf(pwmLight);
        int currentPwmBrightness = mLiveConfigPresenter.getPwmLightBrightness();
        // Acts only when the white-light item is in the bar and brightness isn't -1. The helper
        // anchors to the RecyclerView child at that list index. If the child isn't laid out yet it
        // returns, and a later call builds the helper.
        if (indexOfPwmLight != -1 && currentPwmBrightness != -1) {
            if (mPwmLightHelper == null) {
                View target = mBinding.displayFunctionControlTopRv.getChildAt(indexOfPwmLight);
                if (target == null) {
                    return;
                }
                mPwmLightHelper = new PwmLightBrightnessHelper(target, true, v -> mLiveConfigPresenter.toggleWhiteLight(false));
            }
            boolean isOn = mLiveConfigPresenter.isLightEnabled();
            mPwmLightHelper.setPwmLightBrightness(isOn, currentPwmBrightness);
            // Only PWM-status callbacks open the brightness dialog; other callers just refresh
            // values.
            if (isCallActivity) {
                mIDisplayView.showAdjustPwmBrightnessDialog(isOn);
            }
            mIDisplayView.setPwmBrightness(isOn, currentPwmBrightness);
        }
    }

    public void closeOrSetPwmBrightness(boolean isClose, int value) {
        // Closing follows the same confirm-first rule as the bar item but toggles with the PWM
        // flag. Any other value sets brightness directly.
        if (isClose) {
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

    @Override
    public void unbindWitheLight() {
        FunctionViewInfo fun = mViewHelper.getFunctionView(162);
        // Removed only if present.
        if (mTopFunctionList.contains(fun)) {
            mViewHelper.unbindView(162, mTopFunctionList);
        }
    }

    @Override
    public void bindDigitalZoom(int type, float zoomCurrentValue, boolean shouldShowRuleView) {
        // Touch scaling on the render pipe is switched on or off to match. Rule-view moves update
        // the label and send the text to the float bridge for its own display.
        this.isShouldHasRuleView = shouldShowRuleView;
        mRenderPipe.handleTouchScale(isShouldHasRuleView);
        mBinding.horizontalRuleViewText.setText(formatZoomValue(zoomCurrentValue));
        mBinding.horizontalRuleView.setDataStyle(type, zoomCurrentValue);
        mBinding.horizontalRuleView.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float currentValue) {
                String currentString = formatZoomValue(currentValue);
                mBinding.horizontalRuleViewText.setText(currentString);

                Bundle bundle = new Bundle();
                bundle.putString("ruleview_value", currentString);
                ContactBridge.send(mFloatBridge, bundle);
            }

            @Override
            public void onComplete(float currentValue) {
                JALog.d(TAG, () -> "rule view onComplete: " + currentValue);
                // Each completed scroll posts a check. The handler's one-second window then sends
                // only the last value.
                mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_CHECK_VALUE, currentValue).sendToTarget();
                String currentString = formatZoomValue(currentValue);
                mBinding.horizontalRuleViewText.setText(currentString);
                tryStartRuleViewAnimation(currentString);
                // The screen scale is reset over 500 ms once the value is final. A hide deferred
                // during the scroll is carried out now.
                mRenderPipe.resetScaleScreenInDuration(500);

                if (isShouldHasRuleView && wantFloatHideWhileRuleViewAction) {
                    togglePlayViewVisibility(false);
                    setFloatViewVisible(false);
                    wantFloatHideWhileRuleViewAction = false;
                }
            }
        });

        // The rule view and its backdrop are only shown here; hiding is left to
        // togglePlayViewVisibility or unBindDigitalZoom.
        if (shouldShowRuleView) {
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
            mBinding.bottomBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unBindDigitalZoom() {
        JALog.d(TAG, () -> "unBindDigitalZoom: ");
        // The flag is cleared before hiding, so later visibility toggles leave the rule view
        // alone.
        this.isShouldHasRuleView = false;

        mBinding.horizontalRuleView.setOnValueChangedListener(null);
        mBinding.ruleViewLayout.setVisibility(View.GONE);
        hideRuleViewAnimation();
    }

    @Override
    public void show4FirstFrame(int channel) {
        // A first frame on a disabled panel clears the prompts and enables it. Recording is
        // enabled and sound follows the sound item's pressed state.
        if (!mViewHelper.isSetEnable()) {
            showErrorPromptOnFloat(null);
            showPlayPromptOnFloat(null, 0);

            /* 设置其他相关功能区可操作 */
            showPanelState(true);
        }

        FunctionViewInfo functionViewInfo = mViewHelper.getFunctionView(31);
        if (!functionViewInfo.isEnabled()) {
            mViewHelper.setEnableStatus(functionViewInfo, true);
        }
        FunctionViewInfo soundFunctionViewInfo = mViewHelper.getFunctionView(28);
        mLiveControlPresenter.enableSound(soundFunctionViewInfo.isPressed(), false);

        // The trial check is queued once per instance; any earlier queued check is replaced.
        if (this.mHandler != null && !hasSendOnTrialDecrement) {
            hasSendOnTrialDecrement = true;
            this.mHandler.removeMessages(HANDLE_ON_TRIAL_TIPS);
            this.mHandler.sendEmptyMessage(HANDLE_ON_TRIAL_TIPS);
        }
    }

    @Override
    public void showCaptureResult(boolean success, String path, boolean shouldShare) {
        super.showCaptureResult(success, path, shouldShare);
        // A successful capture hides the controls and floating view on the UI thread, since the
        // callback may come from elsewhere.
        if (getActivity() != null && success) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    togglePlayViewVisibility(false);
                    setFloatViewVisible(false);
                }
            });
        }
    }

    @Override
    public void showRecordStatus(int time) {
        // Keys 30 and 31 are kept pressed together while recording.
        mViewHelper.setPressStatus(31, true, false);
        mViewHelper.setPressStatus(30, true, false);
        super.showRecordStatus(time);
    }

    @Override
    public void hideRecordStatus() {
        mViewHelper.setPressStatus(31, false, false);
        mViewHelper.setPressStatus(30, false, false);
        super.hideRecordStatus();
        // 面板处于禁用状态时同步录像按钮状态
        if (!mViewHelper.isSetEnable()) {
            FunctionViewInfo recordLandView = mViewHelper.getFunctionView(30);
            FunctionViewInfo recordView = mViewHelper.getFunctionView(31);
            mViewHelper.setEnableStatus(recordLandView, false);
            mViewHelper.setEnableStatus(recordView, false);
        }
    }

    @Override
    public void showRecordingResult(boolean success, long duration) {
        // Milliseconds become whole seconds. Hours appear only when non-zero, minutes when either
        // is non-zero, seconds always. Example: 45000 ms shows only the seconds part.
        int second = (int) (duration / 1000);
        int remainSecond = DateUtil.parseSecond(second);
        int minute = DateUtil.parseMinute(second);
        int hour = DateUtil.parseHour(second);

        String result = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if (hour > 0) {
            result += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }
        if (minute > 0 || hour > 0) {
            result += String.format(getSourceString(SrcStringManager.SRC_min), minute);
        }
        result += remainSecond + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);

        showToast(result);
    }

    private void showDefinitionWindow(View view) {
        // Built once with the presenter's options. A pick changes stream and updates the icon, and
        // the stream switch is logged only when the value changed. On paid service, stream 0 uses
        // a different selected colour.
        if (mDefinitionWindow == null) {
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(), 112);
            mDefinitionWindow.setWidth((int) DisplayUtil.dp2px(getContext(), 60));

            mDefinitionWindow.setTextType();
            mDefinitionWindow.setTextSize(DisplayUtil.sp2px(getContext(), 13));
            mDefinitionWindow.setTextBold();
            mDefinitionWindow.showSelectLine(false);

            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setBackground(getResources().getDrawable(R.drawable.circle_white_bg));
            mDefinitionWindow.setData(mLiveConfigPresenter.getDefinitionWindowData());
            mDefinitionWindow.setMultiItemClickListener(new OnMultiItemClickListener() {
                @Override
                public boolean onMultiItemClicked(int type, MultiItemData multiItemData, int position) {
                    boolean isChanged = mLiveControlPresenter.getStreamType() != multiItemData.getValue();
                    mLiveControlPresenter.changeStream(multiItemData.getValue());
                    updateSteamIcon(multiItemData.getValue());
                    if (mLiveConfigPresenter.isPayService()) {
                        mDefinitionWindow.setSelectedTextColor(getResources().getColor(multiItemData.getValue() == 0 ? R.color.src_text_c63 : R.color.src_c1));
                    }
                    if (isChanged) {
                        getLogger().switchStream();
                    }
                    return false;
                }
            });
        }
        if (mLiveConfigPresenter.isPayService()) {
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(mLiveControlPresenter.getStreamType() == 0 ? R.color.src_text_c63 : R.color.src_c1));
        }
        // The current stream is highlighted on every show, and the window sits two anchor heights
        // plus 10 dp below.
        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        int marginLandscape = (int) DisplayUtil.dp2px(getContext(), 10);
        mDefinitionWindow.show(view, 0, view.getHeight() * 2 + marginLandscape);
    }

    private void togglePlayViewVisibility(boolean visible) {
        boolean willDoIt = false;
        // A hide during a rule-view scroll is only recorded and done in onComplete, so the rule
        // view isn't hidden under the finger.
        if (isShouldHasRuleView) {
            boolean inAction = mBinding.horizontalRuleView.inAction();
            willDoIt = inAction && !visible;
        }
        if (willDoIt) {
            wantFloatHideWhileRuleViewAction = true;
            return;
        }

        mBinding.displayFunctionControlTopRv.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The brightness popup follows visibility only while the light is on; showing it also
        // closes the full brightness dialog.
        if (mPwmLightHelper != null && mLiveConfigPresenter.isLightEnabled()) {
            if (visible) {
                mPwmLightHelper.show();
                mIDisplayView.showAdjustPwmBrightnessDialog(false);
            } else {
                mPwmLightHelper.dismiss(false);
            }
        }

        mBinding.titleBackFl.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mSupportPlayback) {
            mBinding.playbackIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // During a pending or active call the talk and call buttons stay visible even when the
        // rest hides. The talk button is never touched under the isFalcon4GStyle and isOman pair.
        boolean showHandsUpBtn = JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman();
        if (!showHandsUpBtn) {
            if (mCallStatus != -1) {
                mBinding.talkIv.setVisibility(View.VISIBLE);
            } else {
                mBinding.talkIv.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.messageIv.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (mCallStatus != -1) {
                mBinding.callIv.setVisibility(View.VISIBLE);
            } else {
                mBinding.callIv.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        if (mPTZSensorHelper != null && mIsPTZShow) {
            mPTZSensorHelper.setVisibility(visible ? View.VISIBLE : View.GONE, true);
        }

        // Hiding also closes the definition picker and the display-mode window.
        if (!visible) {
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            mIDisplayView.dismissDisplayModeWindow();
        }

        // The rule view and backdrop follow visibility, and the hold tip is moved to match.
        if (isShouldHasRuleView) {
            mBinding.ruleViewLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            mBinding.bottomBg.setVisibility(visible ? View.VISIBLE : View.GONE);

            fixHoldIntercomTipLocation();
        }
    }

    @Override
    public void showAllPTZLayout() {
        // 横屏模式，PTZ菜单不显示
    }

    @Override
    public void showHalfPTZLayout() {
        // 横屏模式，PTZ菜单不显示
    }

    @Override
    public void showHidePtzMoreLayout(boolean isHidePtzMore) {
        // 横屏模式，PTZ菜单不显示
    }

    @Override
    public void updatePtzGesture(boolean enable) {
        // 横屏模式，PTZ菜单不显示
    }

    @Override
    public void remindDevPwdEmpty(DeviceWrapper deviceInfo, boolean isNVR) {
        // 横屏模式，不做提示
    }

    private void sendAlarm() {
        // No alarm starts while a call is pending or active. Each accepted alarm is counted in the
        // logger.
        if (mCallStatus != -1) {
            return;
        }
        mLiveControlPresenter.alarm();
        mIDisplayView.getLogger().alarmCnt();
    }

    private void alarmCountdown() {
        // The alarm flag is set before the timer starts. The timer lasts 30100 ms on alarm-light
        // devices and 15000 ms otherwise, measured at creation only.
        mIsAlarm = true;
        if (mAlarmCountdownTimer == null) {
            mAlarmCountdownTimer = new CountDownTimer(mLiveConfigPresenter.isAlarmLightDevice() ? 30100 : 15000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // A finish after detach is ignored. Otherwise the alarm item is released, the
                    // device alarm cancelled and the idle state broadcast.
                    if (!isAdded() || isDetached()) {
                        return;
                    }
                    mViewHelper.setPressStatus(157, false, false);
                    mLiveControlPresenter.cancelAlarm();
                    mIsAlarm = false;
                    notifyAlarmStatusChange();
                }
            };
        }
        mViewHelper.setPressStatus(157, true, false);
        mAlarmCountdownTimer.start();
        notifyAlarmStatusChange();
    }

    private void notifyAlarmStatusChange() {
        Bundle bundle = new Bundle();
        // The alarm flag goes out on this fragment's bridge, and alarm-light devices also report
        // red-blue light state.
        bundle.putBoolean("alarm_action", mIsAlarm);
        ContactBridge.sendByStick(this, bundle);

        // 警灯设备同步通知红蓝灯状态
        if (mLiveConfigPresenter.isAlarmLightDevice()) {
            notifyRedBlueLightStatusChange(mIsAlarm);
        }
    }

    private void notifyRedBlueLightStatusChange(boolean start) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_light_action", start);
        ContactBridge.sendByStick(this, bundle);
    }

    @Override
    public void showAlarmDialog() {
        // Built once and shown before its texts are set. Confirm turns off future tips and sends
        // the alarm; cancel only turns off tips. The text is formatted with "15".
        if (mAlarmTipsDialog == null) {
            mAlarmTipsDialog = new CommonTipDialog(requireContext());
            mAlarmTipsDialog.setFixWidth(true);
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);
            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAlarmTipsDialog.setTitleTopMargin(19.0f);

            String content = getSourceString(SrcStringManager.SRC_Preview_open_alarm);
            String formatContent = String.format(content, "15");
            mAlarmTipsDialog.mContentTv.setText(formatContent);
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
                public void dismiss(boolean fromUser) {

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
        // Does nothing when detached or when no alarm is active, so repeated calls are harmless.
        if (!isAdded() || isDetached()) {
            return;
        }

        if (!mIsAlarm) {
            return;
        }

        if (mAlarmCountdownTimer != null) {
            mAlarmCountdownTimer.cancel();
        }
        mViewHelper.setPressStatus(157, false, false);
        mIsAlarm = false;
        notifyAlarmStatusChange();
    }

    private void call() {
        // A running alarm is cancelled before calling, because sendAlarm and the call flow exclude
        // each other.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        // Without record permission the request is made and the call abandoned.
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
            return;
        }
        // One-way calls request an orientation value per display rotation 0 to 3 (1, 0, 9 and 8).
        // Any other rotation leaves orientation alone.
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            // 按当前屏幕旋转方向锁定方向
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case 0:
                    mIDisplayView.requestOrientation(1);
                    break;

                case 1:
                    mIDisplayView.requestOrientation(0);
                    break;

                case 2:
                    mIDisplayView.requestOrientation(9);
                    break;

                case 3:
                    mIDisplayView.requestOrientation(8);
                    break;
            }
        }

        // Both buttons are disabled until showCallResult re-enables them. Status becomes 0 and is
        // broadcast, and one-way calls also report the calling state.
        mTalkViewHelper.setEnable(false);
        mCallViewHelper.setEnable(false);
        mLiveControlPresenter.call();
        mCallStatus = 0;
        showCallConnecting();
        notifyCallStatusChange();

        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            notifyCallingStatusChange(true);
        }
    }

    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        // Mirrored voice state: the menu visibility follows the flag, and the voice is reapplied
        // only while connected (status 1 or 2).
        if (bundle.containsKey("call_voice_type")) {
            mIsChangeVoiceMenuOpen = bundle.getBoolean("change_voice_menu_open");
            mBinding.changeVoiceIv.setVisibility(mIsChangeVoiceMenuOpen ? View.GONE : View.VISIBLE);
            mBinding.voiceTypeFl.setVisibility(mIsChangeVoiceMenuOpen ? View.VISIBLE : View.GONE);

            mCallVoiceType = bundle.getInt("call_voice_type");
            if (mCallStatus == 2 || mCallStatus == 1) {
                onVoiceSelect();
            }
        }

        if (bundle.containsKey("call_status")) {
            int status = bundle.getInt("call_status");
            // 阿曼地区的Falcon 4G样式不显示通话按钮
            boolean showHandsUpBtn = JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman();
            // A changed status redraws the UI: connected, connecting or idle. The new value is
            // stored after the switch, because the idle branch's showHangupResult first sets -1
            // and needs the old status for its own release step.
            if (mCallStatus != status) {
                // 提交状态不同则需要更新UI通话状态
                switch (status) {
                    case 2:
                    case 1: {// 通话中
                        if (!showHandsUpBtn) {
                            mBinding.talkIv.setVisibility(View.VISIBLE);
                        }
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19));
                        // Connected calls re-register the talking callback with true, unlike init,
                        // then take the in-call look without touching sound.
                        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, true);
                        handleCallResult(false);
                        break;
                    }
                    case 0: // 通话连接中
                        if (!showHandsUpBtn) {
                            mBinding.talkIv.setVisibility(View.VISIBLE);
                        }
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(19), false);
                        mBinding.talkIv.setImageResource(R.mipmap.horizontal_talk_loading);
                        mBinding.talkIv.startAnimation(mCallConnectAnimation);
                        break;
                    default: // 通话未开启
                        showHangupResult(false);
                        break;
                }
                mCallStatus = status;
            } else {
                // 特殊情况当处于通话中但是语音动画没有打开时则需要打开语音动画
                if ((mCallStatus == 1 || mCallStatus == 2) && !isShowTalkingAnimation && mLiveConfigPresenter.isSupportTwoWayTalk()) {
                    talkingAnimation(true);
                }
            }
        }

        if (bundle.containsKey("alarm_action")) {
            // Mirrored alarm changes only touch the flag, the item and the timer; nothing is
            // re-broadcast, so the exchange doesn't loop back.
            boolean bAlarming = bundle.getBoolean("alarm_action");
            if (bAlarming) {
                if (!mIsAlarm) {
                    mIsAlarm = true;

                    // 更新Alarm状态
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
            float value = bundle.getFloat("digital_zoom");
            // Mirrored zoom is applied only while the rule view is in use.
            if (mBinding != null && isShouldHasRuleView) {
                mBinding.horizontalRuleView.setCurrentValue(value);
                mBinding.horizontalRuleViewText.setText(formatZoomValue(value));
            }
        }
        return null;
    }

    /**
     * Ignores incoming bundles; it is only a send target for the PTZ enable state.
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle param) {
            return null;
        }
    };

    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle param) {
            // Hidden fragments ignore overlay events. The first five keys exclude each other,
            // while trial timeout is checked on its own below.
            if (!getUserVisibleHint()) {
                return null;
            }
            if (param.containsKey("float_display_visibility")) {
                // 设置悬浮窗口的显示与隐藏
                boolean visibility = param.getBoolean("float_display_visibility");
                togglePlayViewVisibility(visibility);
            } else if (param.containsKey("play_prompt_conn")) {
                // A reconnect prompt reloads only if the surface exists, but the prompt is cleared
                // either way.
                if (param.getBoolean("play_prompt_conn")) {
                    if (isSurfaceCreated()) {
                        mRenderPipe.showLoading(getChannel());
                        mLiveControlPresenter.reconnectAndPlay();
                    }
                    showPlayPromptOnFloat(null, 0);
                }
            } else if (param.containsKey("play_action")) {
                if (param.getBoolean("play_action")) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    mLiveControlPresenter.startPlay();
                }
            } else if (param.containsKey("bundle_replay_action") || param.containsKey("iot_on_trail_count_play")) { // 试用期的重新播放事件
                // Replay and trial replay both restart play from scratch and clear the error
                // prompt.
                boolean replay = param.getBoolean("bundle_replay_action");
                boolean trialPlay = param.getBoolean("iot_on_trail_count_play");
                if (replay || trialPlay) {
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                    mLiveControlPresenter.stopPlay();
                    mLiveControlPresenter.startPlay();
                    showErrorPromptOnFloat(null);
                }
            } else if (param.containsKey("preview_video_played_onwatched_affect_informa_security")) {
                // This key stops recording and calls and disables view 90.
                mLiveControlPresenter.stopAllRecord();
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }
                mViewHelper.setEnableStatus(false, 90);
            }

            if (param.containsKey("iot_on_trail_count_timeout")) {
                // 试用时长耗尽，停止播放并提示
                mLiveControlPresenter.stopPlay();
                int allCount = mLiveConfigPresenter.getIOTOnTrialCanUseTime();
                final Bundle stickyExtras = new Bundle();
                if (allCount <= 0) {
                    stickyExtras.putString("play_error", getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted));
                } else {
                    stickyExtras.putString("play_error", "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, "" + allCount));
                }
                ContactBridge.send(mFloatBridge, stickyExtras);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", true);
                if (mHandler != null) {
                    mHandler.post(() -> {
                        if (mCallStatus != -1) {
                            mLiveControlPresenter.hangup();
                        }
                        mLiveControlPresenter.stopRecord(false);
                        if (mIsAlarm) {
                            mLiveControlPresenter.cancelAlarm();
                            cancelAlarmStateShow();
                        }
                        mViewHelper.setEnableStatus(false);
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
                    });
                }
            }

            return null;
        }
    };

    private void hideRuleViewAnimation() {
        if (mBinding != null) {
            // Stops the rule view's scroll and tells the float bridge with "ruleview_force_stop".
            mBinding.horizontalRuleView.forceStopScroll();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("ruleview_force_stop", false);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void tryStartRuleViewAnimation(String completeValue) {
        Bundle bundle = new Bundle();
        // Sends the final zoom text to the float bridge under "ruleview_complete_value".
        bundle.putString("ruleview_complete_value", completeValue);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void notifyCallStatusChange() {
        Bundle bundle = new Bundle();
        // Sends the current call status on this fragment's bridge.
        bundle.putInt("call_status", mCallStatus);
        ContactBridge.send(this, bundle);
    }

    private void notifyCallVoiceTypeChange() {
        Bundle bundle = new Bundle();
        // Voice type and menu state are sent together with sendByStick.
        bundle.putBoolean("change_voice_menu_open", mIsChangeVoiceMenuOpen);
        bundle.putInt("call_voice_type", mCallVoiceType);
        ContactBridge.sendByStick(this, bundle);
    }

    private void notifyCallingStatusChange(boolean callIng) {
        Bundle bundle = new Bundle();
        // One-way talk reports calling start and stop here; two-way calls don't use it.
        bundle.putBoolean("calling_status", callIng);
        ContactBridge.send(this, bundle);
    }

    private void notifyPtzEnableStatusChange() {
        Bundle bundle = new Bundle();
        // Sends the panel enable flag through the PTZ bridge after errors.
        bundle.putBoolean("bundle_enable_state", mViewHelper.isSetEnable());
        ContactBridge.send(mPtzChangeBridge, bundle);
    }

    private void showPlayPromptOnFloat(String string, int icon) {
        Bundle bundle = new Bundle();
        // A null string clears the overlay prompt; the prompt button flag is always set.
        bundle.putString("play_prompt", string);
        bundle.putInt("play_prompt_iv", icon);
        bundle.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void showPowerLowPromptOnFloat(String string) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_battery_power_low_prompt", string);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void showErrorPromptOnFloat(String string) {
        Bundle bundle = new Bundle();
        bundle.putString("play_error", string);
        // Only single-channel devices treat network errors as reconnectable. Play is stopped, so
        // multi-channel screens get no reconnect flag. A null string clears the error.
        if (string != null) {
            if (mLiveConfigPresenter.isSingleChannel()) {
                boolean equals = string.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
                // 多通道不能支持刷新
                bundle.putBoolean("play_need_connect", equals);
                if (equals) {
                    // 发生网络异常，停止播放
                    mLiveControlPresenter.stopPlay();
                }
            }
        }
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void setFloatViewVisible(boolean visibility) {
        Bundle bundle = new Bundle();
        // Shows or hides the floating overlay through its bridge.
        bundle.putBoolean("float_display_visibility", visibility);
        ContactBridge.send(mFloatBridge, bundle);
    }

    private void setFloatViewTimeAction(boolean timeAction) {
        Bundle bundle = new Bundle();
        // Restarts (true) or pauses (false) the overlay's timed action; PTZ moves pause it and
        // release restarts it.
        bundle.putBoolean("float_display_action", timeAction);
        ContactBridge.send(mFloatBridge, bundle);
    }

    @Override
    public boolean ptzMoreLayoutIsShowing() {
        //没有更多之类
        return false;
    }

    @Override
    public void onActionChange(int action) {
        // The presenter decides between step and continuous control. A true result vibrates for
        // the action, and false cancels the vibration.
        boolean hasAction = mLiveControlPresenter.isSupportPTZStepCtrl() ? controlPTZWithStepStyle(action) : controlPTZWithNormalStyle(action);
        if (hasAction) {
            VibrateUtils.getInstance().mixVibrate();
        } else {
            VibrateUtils.getInstance().cancelVibrate();
        }
    }

    private boolean controlPTZWithNormalStyle(int action) {
        // Release stops and returns false. Each direction starts a continuous move and pauses the
        // overlay timer. An unknown action returns true without moving.
        switch (action) {
            case X35JARemoteSensor.ACTION_RELEASE:
                // 松开
                mPTZControlPresenter.stop();
                setFloatViewTimeAction(true);
                return false;
            case X35JARemoteSensor.ACTION_DOWN:
                mPTZControlPresenter.moveDown();
                setFloatViewTimeAction(false);
                break;
            case X35JARemoteSensor.ACTION_UP:
                mPTZControlPresenter.moveUp();
                setFloatViewTimeAction(false);
                break;
            case X35JARemoteSensor.ACTION_LEFT:
                mPTZControlPresenter.moveLeft();
                setFloatViewTimeAction(false);
                break;
            case X35JARemoteSensor.ACTION_RIGHT:
                mPTZControlPresenter.moveRight();
                setFloatViewTimeAction(false);
                break;
        }
        return true;
    }

    private boolean controlPTZWithStepStyle(int action) {
        final int delay = 250;
        JALog.d(TAG, () -> "controlPTZWithStepStyle " + action);
        long thisTime = System.currentTimeMillis();
        // On release within 250 ms of the press, the delayed start is removed and one step is
        // sent. Example: LEFT at t=0, release at t=120 gives moveLeftByStep. A later release stops
        // a move that was started.
        if (action == X35JARemoteSensor.ACTION_RELEASE) {
            if (thisTime - ptzStart <= delay) {
                JALog.d(TAG, () -> "controlPTZWithStepStyle: stop in " + delay + " ! remove delay message and send action " + lastPtzAction);
                if (mHandler != null) {
                    mHandler.removeMessages(LiveControlContact.MSG_OF_START_PTZ_MOVE);
                }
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
                }
            } else {
                JALog.d(TAG, () -> "controlPTZWithStepStyle: stop out " + delay + "! " + ptzStart);
                // A ptzStart of 0 marks a skipped event with no move to stop.
                if (ptzStart != 0) {
                    if (mHandler != null) {
                        mHandler.removeMessages(LiveControlContact.MSG_OF_START_PTZ_MOVE);
                    }
                    mPTZControlPresenter.stop();
                }
            }
            lastPtzAction = -1;
            return false;
        } else if (thisTime - ptzStart <= delay) {
            // A direction event within 250 ms of the previous press is ignored, and a still-held
            // press is stopped. Clearing ptzStart lets the next event through. Returning false
            // makes onActionChange cancel the vibration.
            JALog.w(TAG, "controlPTZWithStepStyle: skip");
            // The delayed start is removed here as well, so a burst never leaves a continuous move
            // queued.
            if (mHandler != null) {
                mHandler.removeMessages(LiveControlContact.MSG_OF_START_PTZ_MOVE);
            }
            if (lastPtzAction != -1) {
                mPTZControlPresenter.stop();
            }
            ptzStart = 0;
            return false;
        }
        int t = 0;
        // The same or first direction waits 250 ms before moving continuously. A new direction
        // stops the old move and starts at once. Example: LEFT then UP 400 ms later stops LEFT and
        // sends UP with no delay.
        if (lastPtzAction == -1 || lastPtzAction == action) {
            t = delay;
        } else {
            JALog.d(TAG, () -> "controlPTZWithStepStyle: action change ! stop");
            mPTZControlPresenter.stop();
        }
        lastPtzAction = action;
        ptzStart = thisTime;
        switch (action) {
            case X35JARemoteSensor.ACTION_DOWN:
            case X35JARemoteSensor.ACTION_UP:
            case X35JARemoteSensor.ACTION_LEFT:
            case X35JARemoteSensor.ACTION_RIGHT:
                JALog.i(TAG, "controlPTZWithStepStyle: send delay message = " + action);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = LiveControlContact.MSG_OF_START_PTZ_MOVE;
                    msg.arg1 = action;
                    if (t > 0) {
                        mHandler.sendMessageDelayed(msg, t);
                    } else {
                        mHandler.sendMessage(msg);
                    }
                }
                break;
        }
        return true;
    }

    private void showWitheLightOffDialog(boolean withePwmLight) {
        // Built once and reused on later calls. Confirm shows loading and toggles the light; if
        // the check box is ticked, the habit cache stops later prompts.
        if (getContext() == null) {
            return;
        }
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
                public void confirm(View view) {
                    showLoadingDialog();
                    mLiveConfigPresenter.toggleWhiteLight(withePwmLight);
                    if (mWhiteLightDialog.getChecked()) {
                        HabitCache.setShowOffWhiteLight(false);
                    }
                }

                @Override
                public void cancel(View view) {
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
        // Created on first need while an activity exists, and shown only if not already visible.
        if (mLoadingDialog == null && getActivity() != null) {
            mLoadingDialog = new X35LoadingDialog(getActivity());
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call with no dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void updateSteamIcon(int streamType) {
        // Stream 0 picks an HD icon (the pay-service variant when paid), and stream 1 or any other
        // value picks SD. Chinese locales use their own icon set. Keys 9 and 10 both get it.
        int resId = LanguageUtil.isZh(getContext()) ? R.mipmap.preview_clarity_sd : R.mipmap.preview_icon_sd;
        switch (streamType) {
            case 0:
                if (mLiveConfigPresenter.isPayService()) {
                    resId = LanguageUtil.isZh(getContext()) ? R.mipmap.preview_icon_hd_chinese : R.mipmap.preview_icon_hd_english;
                } else {
                    resId = LanguageUtil.isZh(getContext()) ? R.mipmap.preview_clarity_hd : R.mipmap.preview_icon_hd;
                }
                break;
            case 1:
                resId = LanguageUtil.isZh(getContext()) ? R.mipmap.preview_clarity_sd : R.mipmap.preview_icon_sd;
                break;
        }
        mViewHelper.setImageResId(9, false, resId);
        mViewHelper.setImageResId(10, false, resId);
    }

    public void setTotalOperation(boolean totalOperation) {
        // Takes effect only if called before init, which reads and clears it.
        this.totalOperation = totalOperation;
    }

    private String formatZoomValue(float value) {
        // Values below 1 are clamped to 1. The default-locale format keeps one decimal, so 2.5
        // gives "2.5x" and 0.8 gives "1.0x". A format failure falls back to "1.0x".
        if (Float.compare(value, 1f) == -1) {
            value = 1f;
        }
        String zoomFormat = "%.1fx";
        String zoomString;
        try {
            zoomString = String.format(zoomFormat, value);
        } catch (Exception e) {
            JALog.e(TAG, "formatZoomValue error !", e);
            zoomString = "1.0x";
        }
        return zoomString;
    }

    @Override
    public void onCustomScaleChange(float change, boolean done) {
        super.onCustomScaleChange(change, done);
        // Pinch zoom drives the rule view only while the panel is enabled and the rule view is in
        // use.
        if (!mViewHelper.isSetEnable()) {
            return;
        }

        if (isShouldHasRuleView && mBinding != null) {
            // Each pinch step moves the rule value by 0.1, up when change is at least 1 and down
            // otherwise. Example: 1.5 with change 1.2 becomes 1.6. When done, the rule view
            // reports its current value.
            if (done) {
                mBinding.horizontalRuleView.notifyCurrentValue();
            } else {
                float currentValue = mBinding.horizontalRuleView.getRealCurrentValue();
                if (change >= 1) {
                    currentValue += 0.1f;
                } else {
                    currentValue -= 0.1f;
                }
                mBinding.horizontalRuleView.setRealCurrentValue(currentValue);
            }
        }
    }

    @Override
    public boolean checkRecording() {
        // Uses the presenter check with the close-recording prompt, falling back to the base class
        // without a presenter.
        if (mLiveControlPresenter != null) {
            return mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }
        return super.checkRecording();
    }

    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceInfo, int type, String tips) {
        // Only the count-type trial package sends its tips to the overlay.
        if (type == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putString("iot_on_trail_show_tips", tips);
            bundle.putBoolean("iot_on_trail_show_tips_config", true);
            bundle.putInt("iot_on_trail_show_tips_TYPE", 1);
            ContactBridge.send(mFloatBridge, bundle);
        }
    }

    @Override
    public void reconnectedAutoPlay() {
        // Play restarts, and the error prompt is cleared on the next main-loop pass.
        mLiveControlPresenter.stopPlay();
        mLiveControlPresenter.startPlay();
        mHandler.post(() -> showErrorPromptOnFloat(null));
    }

    @Override
    public boolean isSetEnable() {
        // False before the view helper exists.
        return mViewHelper != null && mViewHelper.isSetEnable();
    }

    @Override
    public void bindBinocularDeviceView() { //双目UI设备UI
        // The binocular and normal layouts are shown one at a time. Other methods read
        // binocularDeviceLayout's visibility to choose which buttons to update.
        mBinding.binocularDeviceLayout.setVisibility(View.VISIBLE);
        mBinding.normalDeviceLayout.setVisibility(View.GONE);
    }

    @Override
    public void unBindBinocularDeviceView() { //普通设备UI
        mBinding.normalDeviceLayout.setVisibility(View.VISIBLE);
        mBinding.binocularDeviceLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceHangUp() { //设备挂断通知
        // The device-side hang-up reuses onHandUpClicked on the next main-loop pass. Visibility is
        // checked again inside the post because it can change before it runs.
        if (!getUserVisibleHint()) {
            return;
        }
        mBinding.getRoot().post(() -> {
            if (!getUserVisibleHint()) {
                return;
            }
            onHandUpClicked(mBinding.talkHandUpIv);
            JAToast2.makeText(getContext(), getSourceString(R.string.preview_Hang_up)).show();
        });
    }

    private void fixHoldIntercomTipLocation() {
        // Only a visible hold tip is moved: 72 dp above the bottom when the rule view shows, 24 dp
        // otherwise.
        if (mBinding.holdIntercomTipFl.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.holdIntercomTipFl.getLayoutParams();
            if (mBinding.ruleViewLayout.getVisibility() == View.VISIBLE) {
                params.bottomMargin = (int) DisplayUtil.dp2px(requireContext(), 72);
            } else {
                params.bottomMargin = (int) DisplayUtil.dp2px(requireContext(), 24);
            }
            mBinding.holdIntercomTipFl.setLayoutParams(params);
        }
    }

    @Override
    public String bridgeTag() {
        // The tag this fragment uses as a ContactBridge endpoint.
        return "Live";
    }

    @Override
    public void handleBatteryLowPower() {
        //处理低电通知
    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo functionViewInfo, int position, MotionEvent motionEvent) {
        return false;
    }
}
