package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.app.hubert.guide.core.Controller;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.X35LoadingDialog;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.BuyCloudTipsPopupWindow;
import com.bravora.modulemain.dialog.CloudEquityTipsDialog;
import com.bravora.modulemain.dialog.CloudEventEmptyHelpDialog;
import com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding> implements EventConfigContact.IView, EventControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener, X35PlayDateRecyclerAdapter.OnItemClickListener {
    public static final String TAG = "X35EventControlFragment";

    /**
     * 1000*60*60*24 = 86,400,000 is computed in int before being widened to long. It fits, but
     * multiplying by a further factor in the same expression would overflow before the widening.
     */
    private static final long DAY_TIME_IN_MILLIS = 1000 * 60 * 60 * 24;

    //是否显示录像总时长
    private boolean mIsRecordTotalTimeShow;

    //录像总时长显示内容
    private String mRecordTotalTime;

    private X35PlayDateRecyclerAdapter mDateAdapter;

    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    //移动侦测
    private CommonTipDialog mEnableMotionDialog;

    private RenderPipe mRenderPipe;//播放
    //是否云回放
    private boolean mIsCloud;

    private int mFromType;

    private boolean mHasDateChanged = true;
    //记录时间
    protected SimpleDateFormat mTimeFormat;

    private NewAliStatLog mAiExposeLog;
    private boolean mShouldCheckCloudMovement = true;

    //重进页面后判定标志位
    private boolean mReCreate;

    private boolean mSearchAndPlay;

    private CommonTipDialog mOtherCardDialog;

    private boolean mShowMsgReplay;

    private BuyCloudTipsPopupWindow mBuyCloudTipsPopupWindow;
    /**
     * 可支持通道切换。默认不可支持
     */
    private boolean mSupportChannelSwitch = false;
    /**
     * 消息页进入的标记
     */
    private int mFromTag;
    //播放开始时间
    private int mPlayTimeInSec;
    //拖动播放开始时长
    private int mPlayTimeSelectInSec;
    //回放时间点
    private int mDateChangePlayTimeInSec;

    //告警消息播放开始时长
    private int mMsgPlayTimeStartInSec;
    //告警消息播放结束时长
    private int mMSgPlayTimeEndInSec;

    // 是否第一次显示切换回放引导气泡
    private boolean mFirstShowSwitchEventGuideTip = true;
    /**
     * Points at either the common or the cloud presenter, or is null until a mode is chosen.
     * Identity checks use equals against those two fields.
     */
    private EventControlContact.Presenter mEventControlPresenter;

    // 与悬浮控件通信
    private final ContactBridge.Bridge mFloatViewBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            if (bundle.containsKey("record_total_time")) {
                String time = bundle.getString("record_total_time");
                mIsRecordTotalTimeShow = time != null;
            }

            // Everything below this check runs only while this page is the visible one. Hidden
            // pages return null, but the record-total-time flag above is still updated, and a null
            // value hides the total.
            if (!getUserVisibleHint()) {
                return null;
            }

            Object result = null;


            // 播放/暂停
            if (bundle.containsKey("play_action")) {
                boolean play = bundle.getBoolean("play_action");
                if (play) {
                    mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                } else {
                    mEventControlPresenter.pausePlay();
                }

                controlIOT4GTrailTimeTips(play);
                // Only play_action sets a result of true. All other keys return null. Several keys
                // in one bundle are all handled, in the order below.
                result = true;
            }

            if (bundle.containsKey("bundle_replay_action")) {
                if (bundle.getBoolean("bundle_replay_action")) {
                    start();
                    showPlayPromptOnFloat(null);
                }
            }

            //重播当前告警
            if (bundle.containsKey("bundle_play_msg_replay")) {
                if (bundle.getBoolean("bundle_play_msg_replay")) {
                    mEventControlPresenter.startPlay(mMsgPlayTimeStartInSec, true);
                    showPlayPromptOnFloat(null);
                }
            }

            //播放下一个告警
            if (bundle.containsKey("bundle_play_msg_next")) {
                if (bundle.getBoolean("bundle_play_msg_next")) {
                    mShowMsgReplay = false;
                    // The cloud presenter moves to its next event segment. The local presenter
                    // instead restarts at the end time of the current alarm clip, with the same
                    // two-argument startPlay used for replay.
                    if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                        mEventControlPresenter.playNext();
                    } else {
                        mEventControlPresenter.startPlay(mMSgPlayTimeEndInSec, true);
                    }
                    showPlayPromptOnFloat(null);
                }
            }

            if (bundle.containsKey("cruise_opt")) {
                if (bundle.getBoolean("cruise_opt")) {
                    if (mEventControlPresenter.startCruise()) {
                        showToast(SrcStringManager.SRC_preview_turn_on_auto_cruise);
                    }
                } else {
                    mEventControlPresenter.stopCruise();
                }
            }
            if (bundle.containsKey("play_prompt_conn")) {
                if (bundle.getBoolean("play_prompt_conn")) {
                    showPlayPromptOnFloat(null);
                    mEventControlPresenter.reconnectAndPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                }
            }

            if (bundle.containsKey("bundle_show_tfcard_or_cloud_error_click")) {
                int action = bundle.getInt("bundle_show_tfcard_or_cloud_error_click");
                // Codes 2 to 4 first check whether the LTE device blocks other cards, and if so
                // show that dialog instead of opening the cloud page.
                switch (action) {
                    //        TF 卡播放错误
                    case 1:
                        mEventControlPresenter.gotoTfCardSetting();
                        break;
                    //        迁移云存储播放错误
                    case 2:
                        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
                            showUsingOtherCard();
                        } else {
                            mEventConfigPresenter.gotoCloudMigrateIfCan();
                        }
                        break;
                    //          购买云存储播放错误
                    case 3:
                        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
                            showUsingOtherCard();
                        } else {
                            mEventConfigPresenter.gotoCloudStoreIfCan();
                        }
                        break;
                    //            云服务
                    case 4:
                        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
                            showUsingOtherCard();
                        } else {
                            Bundle bundle1 = mEventConfigPresenter.getCloudServiceBundle();
                            Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
                            intent.putExtra("uid_key", bundle1.getString("uid_key"));
                            intent.putExtra("channel", bundle1.getInt("channel"));
                            startActivity(intent);
                        }
                        break;
                    case 5:
                        showUsingOtherCard();
                        break;

                    case 6:
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .with(mCommonEventControlPresenter.getCloudStoreBundle())
                                .navigation();
                        break;

                    case 7:
                    case 8:
                    case 9:
                        goCloudEventEmptyHelpPage(action);
                        break;

                    case 10:
                        showCloudEventEmptyDialog();
                        break;
                    default:
                        break;
                }
            }

            if (bundle.containsKey("play_back_to_time")) {
                int time = bundle.getInt("play_back_to_time");
                // Seeking moves the timebar first, then stops and restarts playback at the same
                // second.
                if (mBinding != null && mEventControlPresenter != null) {
                    mBinding.playbackTimeDtv.setCurrentTime(time);
                    mEventControlPresenter.stopPlay();
                    mEventControlPresenter.startPlay(time);
                }
            }
            if(bundle.containsKey("iot_on_trail_count_play")){
                if(bundle.getBoolean("iot_on_trail_count_play")){
                    showPlayPromptOnFloat(null);
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback",false);
                    mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                }
            }
            // The trial timeout is handled only for local playback. The float view gets a disabled
            // play button and one of two messages: "exhausted" when the remaining count is zero or
            // below, otherwise the count formatted into the text after the timeout key.
            if(bundle.containsKey("iot_on_trail_count_timeout") && !mIsCloud){
                int iotOnTrialUseTime = mEventConfigPresenter.getIOTOnTrialCanUseTime();
                Bundle timeoutBundle = new Bundle();
                timeoutBundle.putBoolean("play_btn", false);
                if (iotOnTrialUseTime <= 0) {
                    //试用次数已用完
                    timeoutBundle.putString("play_error", getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted));
                } else {
                    timeoutBundle.putString("play_error", "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over,"" + iotOnTrialUseTime));
                }
                ContactBridge.send(mFloatViewBridge, timeoutBundle);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback",true);
                if(mHandler != null){
                    // The UI changes are posted to the main looper, so they run after this bridge
                    // call returns. Disabling every function first and then re-enabling function
                    // 90 leaves 90 as the only usable one. Reversing the order would leave it
                    // disabled.
                    mHandler.post(() -> {
                        if(mEventControlPresenter != null) {
                            mEventControlPresenter.stopRecord(false);
                        }
                        if (!mUsualFunctionList.isEmpty()) {
                            //置灰全部功能
                            mViewHelper.setEnableStatus(false);
                            //保持该功能可用
                            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
                        }
                        if(mEventControlPresenter!=null){
                            mEventControlPresenter.pausePlay();
                        }
                    });
                }

            }
            if(bundle.containsKey("iot_on_trail_recharge")){
                int from = bundle.getInt("iot_on_trail_recharge",0);
                goIOTStoreRecharge(from);
            }
            if(bundle.containsKey("play_error")){
                // A play error of 5 shows the same other-card dialog as click code 5.
                if(bundle.getInt("play_error") == 5){
                    showUsingOtherCard();
                }
            }
            return result;
        }
    };

    private DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;
    //常规功能集合
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();

    private CommonCheckDialog mNvrTimeSyncTipsDialog;

    private Controller mGuidanceController;

    /**
     * Bound to the main looper, so every case runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 77:
                    mEventConfigPresenter.checkIOTOnTrialInfo();
                    break;
                case 33:
                    //日期是否改变
                    if (((boolean) msg.obj)) {
                        if (mShowMsgReplay) {
                            mShowMsgReplay = false;
                        }
                        changeIOTOnTrialStatus();
                        mDateChangePlayTimeInSec = mBinding.playbackTimeDtv.getCurrentTimeInSecond();
                        start(mBinding.playbackTimeDtv.getCurrentTimeInMillis(), false);
                        mEventControlPresenter.stopRecord(false);//切换日期后的录像处理
                    } else {
                        if (mShowMsgReplay) {
                            mShowMsgReplay = false;
                        }
                        changeIOTOnTrialStatus();
                        mEventControlPresenter.stopPlay();
                        // The common presenter restarts with the one-argument startPlay. Any other
                        // presenter passes true as the second argument.
                        boolean status = mEventControlPresenter.equals(mCommonEventControlPresenter) ?
                                mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond()) :
                                mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond(), true);
                        if (status) {
                            FunctionViewInfo fastPlayView = mViewHelper.getFunctionView(93);
                            // The fast-play state is sent again only when function 93 is pressed
                            // and still in the usual function list.
                            if (fastPlayView.isPressed() && mUsualFunctionList.contains(fastPlayView)) {
                                sendReplayState(true);//播快放状态
                            }
                            showPlayPromptOnFloat(null);
                        }
                    }
                    break;
                case 44://时间条变化
                    Bundle bundle = new Bundle();
                    bundle.putString("timebar_move_time", null);
                    ContactBridge.send(mFloatViewBridge, bundle);
                    break;
                case 55:
                    //播放下一段
                    mEventControlPresenter.playNext();
                    break;
                case 66://检查当天是否需要展示云存储气泡
                    if (mEventConfigPresenter != null && mEventConfigPresenter.checkTodayShouldShowBuyCloudTips()) {
                        showBuyCloudTips();
                    }
                    break;

                case 88:
                    if (mEventConfigPresenter.shouldShowUseTraffic2MinToast()) {
                        if (mHandler != null) {
                            // Pending 88 messages are cleared only once the toast condition holds,
                            // so the 4G tip is sent then. While the condition is false, later 88
                            // messages are still handled.
                            mHandler.removeMessages(88);
                        }
                        Bundle use4GTips = new Bundle();
                        use4GTips.putBoolean("enable_4G_use_too_fast_tips", true);
                        ContactBridge.send(mFloatViewBridge, use4GTips);
                    }
                    break;
                case 99:
                    if (mIDisplayView != null) {
                        mIDisplayView.refreshDeviceSignalStatus(false);
                    }
                    break;
                default:
            }
        }
    };
    //设备网络变化广播
    private final BroadcastReceiver mDeviceNetWorkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "net_work_change".equals(intent.getAction())) {
                String currentNetMode = intent.getStringExtra("current_net_work");
                JALog.d("NetworkMode", () -> "event onReceive: " + currentNetMode);
                // A "Gsm" network mode does not trigger the trial info check. Any other mode,
                // including a missing extra, posts message 77.
                if (mHandler != null && !"Gsm".equals(currentNetMode))
                    mHandler.sendEmptyMessage(77);
            }
        }
    };
    private CloudEventEmptyHelpDialog mCloudEventEmptyHelpDialog;

    private ProgressBarDialog mTFCardFormatProgressDialog;
    private X35LoadingDialog mTFCardFormatLoadingDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;
    private CloudEquityTipsDialog mPlaybackFastBuyCloudTipsDialog;

    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();

    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();

    private int mClickCount;

    private long mStartClickTime;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must be restored before super.onCreateView builds the view. Saved type 2
        // selects cloud and 1 selects common. A missing type (-1) leaves mEventControlPresenter
        // null.
        if (savedInstanceState != null) {
            int type = savedInstanceState.getInt("event_type", -1);
            if (2 == type) {
                mEventControlPresenter = mCloudEventControlPresenter;
                mReCreate = true;
                // 云录像绑定事件连续回放功能
                bindFastReplayFunction();
            } else if (1 == type) {
                mEventControlPresenter = mCommonEventControlPresenter;
                mReCreate = true;
                // 电池设备支持事件快速回放
                if (mEventConfigPresenter.isBatteryDevice()) {
                    bindFastReplayFunction();
                } else {
                    unbindFastReplayFunction();
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mReCreate is cleared here, so the restored mode is applied only once per recreation.
        if (mReCreate) {
            mReCreate = false;
            boolean isCloud = mCloudEventControlPresenter.equals(mEventControlPresenter);
            selectPlayMode(isCloud);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存当前进入事件回放的标记
        outState.putInt("event_type", mCloudEventControlPresenter.equals(mEventControlPresenter) ? 2 : 1);
    }

    /**
     * 读取进入参数
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            //进入来源
            mFromType = args.getInt("from", 0);
            // Defaults are 0 for the timestamp and -1 for the message tag, and message replay is
            // off.
            mPlayTimeInSec = args.getInt("timestamp", 0);
            mFromTag = args.getInt("message_display_tag", -1);
            mShowMsgReplay = args.getBoolean("msg_reply", false);

            // Arguments reach the presenters only while no presenter is selected. Later calls only
            // update this fragment's fields.
            if (mEventControlPresenter == null) {
                //把参数传给各 Presenter
                mEventConfigPresenter.setArguments(args);
                mCommonEventControlPresenter.setArguments(args);
                mCloudEventControlPresenter.setArguments(args);
            }
        }
    }

    @Override
    protected MainFragmentEventCtrlLayoutX35Binding bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        return MainFragmentEventCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        // All three presenters are registered whichever one is active.
        addToPresenters(mEventConfigPresenter);
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mCloudEventControlPresenter);
    }

    @Override
    protected void init() {
        initView();
        // Durations in milliseconds are formatted in GMT so no local offset is added. For example,
        // 3,725,000 ms prints as "01:02:05". Values of 24 hours or more wrap around.
        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        //设置显示时间的时区为格林尼治
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        mEventConfigPresenter.configFunction(false);

        // The screen change is applied here only if the surface already exists.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
        }

        //注册通信桥
        ContactBridge.register(this);
        ContactBridge.register(mFloatViewBridge);

        setEnabled(true, false);
        //绑定Adapter
        mViewHelper.bindAdapter2View(mUsualFunctionAdapter);

        // 监听设备网络变化
        IntentFilter filter = new IntentFilter("net_work_change");
        // The receiver is registered through the application context with the local broadcast
        // manager, so only in-process "net_work_change" broadcasts reach it.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(mDeviceNetWorkChangeReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the visible page forwards lifecycle calls to its presenter.
        if (!getUserVisibleHint()) {
            return;
        }
        if (mEventControlPresenter != null) {
            mEventControlPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!getUserVisibleHint()) {
            return;
        }
        if (mEventControlPresenter != null) {
            // Recordings are stopped only when pausePlay reports that it paused something. The
            // stop state and muting apply only to the common presenter.
            if (mEventControlPresenter.pausePlay()) {
                mEventControlPresenter.stopAllRecord();
                if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    showStopPlayState();
                    mEventControlPresenter.enableSound(false, true);
                }
                showPlayButton();
            }

            mEventControlPresenter.onPause();

            FunctionViewInfo functionView = mViewHelper.getFunctionView(93);
            // A pressed fast-play (93) is released together with function 94, and replay mode is
            // turned off so the next resume starts in normal mode.
            if (functionView.isPressed() && mUsualFunctionList.contains(functionView)) {
                mViewHelper.setPressStatus(functionView, false, false);
                mViewHelper.setPressStatus(94, false, false);
                //恢复
                replayMode(false, true);
            }
            if (mShowMsgReplay) {
                mShowMsgReplay = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissBuyCloudTips();
        if (mHandler != null) {
            // Pending 4G-tip and signal messages are dropped so they cannot fire after the page
            // stops. Signal status is then refreshed with true, while message 99 passes false.
            mHandler.removeMessages(88);
            mHandler.removeMessages(99);
        }
        if (mIDisplayView != null) {
            mIDisplayView.refreshDeviceSignalStatus(true);
        }
        uploadAIExposeLog();
    }

}
