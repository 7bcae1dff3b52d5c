package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView
        , ContactBridge.Bridge
        , X35JARemoteSensor.RemoteSensorActionListener
        , DisplayFunctionRecyclerAdapter.FunctionViewStateListener
        , X35JARemoteSensor.VisibilityChangedListener
        , X35LensLinkageSensor.RemoteSensorActionListener {

    private static final String TAG = "X35LiveControlFragment";
    private final static int HANDLE_PTZ_STOP = 35;
    private final static int HANDLE_PTZ = 355;
    private final static int HANDLE_TWO_WAY_TALK_CALL_SIZE = 117;
    private final static int HANDLE_DIGITAL_ZOOM_REAL_SET = 118;
    private final static int HANDLE_IOT_ON_TRAIL_INFO = 119;
    private static final int HANDLE_CHECK_2MIN_USE_TOAST = 120;
    private static final int HANDLE_REFRESH_4G_STATUS = 121;
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private ViewHelper mPTZSensorViewHelper, mPTZProViewHelper, mTalkViewHelper, mShowPTZViewHelper, mHidePTZViewHelper;
    private ViewHelper mZoomFocusViewHelper,mPresetViewHelper,mRuleViewHelper;
    private ViewHelper mCallViewHelper, mMessageViewHelper, mAlarmViewHelper;
    /**
     * -1 means no call is active. onPause hangs up only when this differs from -1.
     */
    private int mCallStatus = -1;
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter,mBottomFunctionAdapter;
    private PTZControlContact.Presenter mPTZControlPresenter;

    private boolean mSupportCruise;//表示是否支持巡航
    private LiveMoreDialog mMoreDialog;
    /**
     * Registered in init under the PTZ_CHANGE tag. It ignores incoming data and always returns
     * null.
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle data) {
            return null;
        }
    };

    private AIPackageServiceStatus mAIPackageState;//标识AI卡包状态
    private NewAliStatLog mAiExposeLog;//AI卡包曝光上报日志数据包
    private boolean hasUploadPlotLog;

    private TalkingAnimationManager mTalkingAnimationManager;
    private long lastDigitalZoomTime = 0L;
    private int lastPtzAction = -1;
    /**
     * Bound to the main looper, so every case below runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_PTZ_STOP:
                    mPTZControlPresenter.stop();
                    // -1 marks that no PTZ move is active after a stop.
                    lastPtzAction = -1;
                    break;
                case HANDLE_PTZ:
                    // arg1 picks the direction: 0 up, 1 down, 2 left, 3 right. Any other value is
                    // ignored.
                    switch (msg.arg1) {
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
                        default:
                            break;
                    }
                    break;
                case HANDLE_TWO_WAY_TALK_CALL_SIZE:
                    showCallSize((Boolean) msg.obj);
                    break;
                case HANDLE_DIGITAL_ZOOM_REAL_SET:
                    // Zero means no throttle window is open, so the first update of a burst starts
                    // a window now and waits a full second.
                    if (lastDigitalZoomTime == 0) {
                        lastDigitalZoomTime = System.currentTimeMillis();
                    }
                    long diff = System.currentTimeMillis() - lastDigitalZoomTime;
                    // Applies at most one zoom value per second and the newest value wins. E.g.
                    // updates at t=0 and t=300 ms: the first is requeued for 1000 ms, then
                    // replaced by the second, requeued for 700 ms, so one set happens at t=1000
                    // with the later value.
                    if (diff >= 1000) {
                        lastDigitalZoomTime = 0;
                        try {
                            // A non-Float or null obj fails here and is logged by the catch below,
                            // not thrown.
                            float mZoomValue = (Float) msg.obj;
                            mLiveConfigPresenter.setZoomValue(mZoomValue);
                            Bundle data = new Bundle();
                            data.putFloat("digital_zoom", mZoomValue);
                            ContactBridge.send(X35LiveControlFragment.this, data);
                        } catch (Exception e) {
                            JALog.e(TAG, "HANDLE_DIGITAL_ZOOM_REAL_SET error !", e);
                        }
                    } else {
                        // 距上次设置不足1秒时,延迟到满1秒再设置
                        mHandler.removeMessages(HANDLE_DIGITAL_ZOOM_REAL_SET);
                        Message message = mHandler.obtainMessage(HANDLE_DIGITAL_ZOOM_REAL_SET, msg.obj);
                        mHandler.sendMessageDelayed(message, (1000 - diff));
                    }
                    break;
                case HANDLE_IOT_ON_TRAIL_INFO:
                    mLiveConfigPresenter.checkIOTOnTrialInfo();
                    break;
                case HANDLE_CHECK_2MIN_USE_TOAST:
                    boolean shouldShow2MinToast = mLiveConfigPresenter.shouldShowUseTraffic2MinToast();
                    if (shouldShow2MinToast) {
                        if (mHandler != null) {
                            // Once the tip is due, pending checks are cancelled so it is sent only
                            // once. When it is not due, nothing is rescheduled here.
                            mHandler.removeMessages(HANDLE_CHECK_2MIN_USE_TOAST);
                        }
                        Bundle floatBusData = new Bundle();
                        floatBusData.putBoolean("enable_4G_use_too_fast_tips", true);
                        ContactBridge.send(mFloatBridge, floatBusData);
                    }
                    break;
                case HANDLE_REFRESH_4G_STATUS:
                    if (mIDisplayView != null) {
                        mIDisplayView.refreshDeviceSignalStatus(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Presenters receive arguments only when they are non-null. A null set is passed only to
        // the superclass.
        if (null != args) {
            mLiveConfigPresenter.setArguments(args);
            mLiveControlPresenter.setArguments(args);
        }
    }

    @Override
    protected MainFragmentLiveCtrlLayoutX35Binding bindView(LayoutInflater inflater, ViewGroup container, boolean isAttachToRoot) {
        return MainFragmentLiveCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mLiveConfigPresenter);
        addToPresenters(mLiveControlPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            mSupportCruise = savedInstanceState.getBoolean("SUPPORT_CRUISE", false);

            // 移除恢复状态时残留的引导监听Fragment
            Fragment fragment = this.getChildFragmentManager().findFragmentByTag("listener_fragment");
            if (fragment instanceof V4ListenerFragment) {
                ((V4ListenerFragment) fragment).setFragmentLifecycle(new FragmentLifecycleAdapter() {
                });

                // Allows state loss so the removal does not throw if the fragment state has
                // already been saved.
                this.getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // The key must match the one read back in onCreateView.
        outState.putBoolean("SUPPORT_CRUISE", mSupportCruise);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init() {
        initView();

        mLiveConfigPresenter.configFunction();
        // If the surface already exists, playback starts here instead of waiting for a later
        // surface callback.
        if (isSurfaceCreated()) {
            this.onSelectScreenChanged(false, 0, getChannel());
            mLiveConfigPresenter.configPlayChannel();
            start();
        }

        mTalkingAnimationManager = new TalkingAnimationManager() {
            @Override
            public String returnCallBackId() {
                return X35LiveControlFragment.TAG;
            }

            @Override
            public void show(final int collectDataTime, final float db, final float lastShow) {
                if (X35LiveControlFragment.this.mHandler == null) {
                    return;
                }
                X35LiveControlFragment.this.mHandler.post(() -> X35LiveControlFragment.this.talkingAnimation(transformAnimation(lastShow, db, collectDataTime)));
            }

            @Override
            protected void animationEnd(Animation animation) {
                if (X35LiveControlFragment.this.mHandler == null) {
                    return;
                }
                X35LiveControlFragment.this.mHandler.post(() -> X35LiveControlFragment.this.talkingAnimation(startDefaultAnimation()));
            }
        };

        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        // Reset on each init so onStop uploads the plot log once for this session.
        hasUploadPlotLog = false;
        PreviewPlotLogger.clean();
        DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(true);
        mViewHelper.bindAdapter2View(mTopFunctionAdapter);

        mViewHelper.bindAdapter2View(mBottomFunctionAdapter);

        mPTZSensorViewHelper = new ViewHelper(getActivity(), mBinding.displayPtzControlSensorV);
        mViewHelper.bindView(mPTZSensorViewHelper);
        // Each helper copies the parent helper's current enabled state, so views bound now match
        // controls bound earlier.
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

        mCallViewHelper = new ViewHelper(getActivity(), mBinding.callLl);
        mViewHelper.bindView(mCallViewHelper);
        mCallViewHelper.setEnable(mViewHelper.isSetEnable());

        mMessageViewHelper = new ViewHelper(getActivity(), mBinding.messageLl);
        mViewHelper.bindView(mMessageViewHelper);
        mMessageViewHelper.setEnable(mViewHelper.isSetEnable());

        mAlarmViewHelper = new ViewHelper(getActivity(), mBinding.alarmIv);
        mViewHelper.bindView(mAlarmViewHelper);
        mAlarmViewHelper.setEnable(mViewHelper.isSetEnable());

        //注册总线
        ContactBridge.register(this);
        ContactBridge.register(mPTZBridge);
        ContactBridge.register(mFloatBridge);
        ContactBridge.register(mPtzChangeBridge);
        ContactBridge.register(mPtzSupportChangeBridge);

        //注册本地广播,用以接收Push消息
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(pushMsgClickReceiver, new IntentFilter(ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION));

        // This receiver is registered on the application context, while the push receiver above
        // uses the fragment's context.
        IntentFilter intentFilter = new IntentFilter("net_work_change");
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).
                registerReceiver(mDeviceNetWorkChangeReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the visible page drives presenters and playback. Hidden pages in a pager skip this.
        if (this.getUserVisibleHint()) {
            // After a trial timeout, presenters are not resumed and playback is not started.
            if (!mLiveControlPresenter.maybeOnTrialTimeCountTimeOut()) {
                mLiveControlPresenter.onResume();
                mLiveConfigPresenter.onResume();
                if (isSurfaceCreated()) {
                    // Float prompts are cleared only when playback actually starts.
                    if (mLiveControlPresenter.startPlay()) {
                        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                        showErrorPromptOnFloat(null);
                        showPlayPromptOnFloat(null, 0);
                        mLiveConfigPresenter.refreshWitheLight();
                    }
                }
            }

            //同步巡航按钮的按下状态
            if(mMoreDialog != null && null!=mPTZControlPresenter){
                mViewHelper.setPressStatus(127, mPTZControlPresenter.isCruising(), false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mPTZControlPresenter != null) {
                // The gesture state is refreshed each time the page becomes visible, but only once
                // PTZ control exists.
                updatePtzGesture(mPTZControlPresenter.isPtzGestureEnable(true));
            }
        }
    }

    @Override
    public void onPause() {

        // Runs before super.onPause, and only for the visible page, mirroring onResume.
        if (this.getUserVisibleHint()) {
            mLiveControlPresenter.onPause();
            mLiveConfigPresenter.onPause();
            // HLS live streams keep playing across pause. Every other stream is stopped.
            if (!mLiveControlPresenter.isPlayHlsLiveStream()) {
                mLiveControlPresenter.stopPlay();
            }
            mLiveControlPresenter.stopAllRecord();
            mLiveControlPresenter.enableSound(false, true);
            if (mCallStatus != -1) {
                mLiveControlPresenter.hangup();
            }
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // The exposure event is reported before super.onStop.
        upLoadAICardExpose();//上报AI卡包曝光埋点日志
        super.onStop();
        // The plot log is uploaded only on the first stop after init.
        if (!hasUploadPlotLog) {
            mLiveConfigPresenter.uploadPlotLog();
            hasUploadPlotLog = true;
        }
        // Pending tip and signal refresh messages are dropped so they do not fire while stopped.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_CHECK_2MIN_USE_TOAST);
            mHandler.removeMessages(HANDLE_REFRESH_4G_STATUS);
        }
        if (mIDisplayView != null) {
            mIDisplayView.refreshDeviceSignalStatus(true);
        }
    }

    /**
     * Reports only while the AI package is NOT_ACTIVATED. The log object is created once and
     * reused, but device parameters are refreshed on every upload.
     */
    private void upLoadAICardExpose() {
        if (mAIPackageState == AIPackageServiceStatus.NOT_ACTIVATED) {
            if (mAiExposeLog == null) {
                mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_CARD_EXPOSURE,
                        mBinding.aiStatusLayout.getClass().getSimpleName());
            }
            mAiExposeLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mLiveConfigPresenter.getDeviceWrapper()));
            mAiExposeLog.upload();
        }
    }
}
