/*
 * Drives event playback for one device view: recorded clips from the TF card or from the cloud,
 * shown on one shared time bar, one date strip and one bottom row of function buttons. Two control
 * presenters, one for each source, sit behind mEventControlPresenter, which selectPlayMode,
 * onCreateView and onContactAvailable swap. Clicks on the time bar, dates, calendar, tabs and
 * buttons become presenter calls. The presenters answer through view callbacks such as
 * showSearchResult, show4FirstFrame, showPlayTime and showPlayError, which update the layout and
 * send keyed Bundles to the floating player layer through ContactBridge. A main-looper Handler
 * holds the delayed steps: play one second after a drag ends, auto-play the next clip, hide the
 * drag label, and the 4G trial, traffic and signal tips. Playback needs start() to run first: it
 * marks the day and asks the presenter to search it, and the search result then decides what
 * plays.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jagles.util.Memory;
import com.bravora.commonutils.odm.ListConstants;
import com.google.android.material.tabs.TabLayout;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.weight.X35LoadingDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.CloudEventEmptyHelpDialog;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.helper.CloudEventPlayEmptyHelper;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the view for the config presenter and both control presenters, registers with
 * ContactBridge under the tag "event", and listens to the function row, the TF/cloud tabs and the
 * date strip, so most entry points below are callbacks from those sources.
 */
public class X35DualCameraDeviceEventControlFragment extends X35DisplayFragment<MainFragmentLenslinkageEventCtrlLayoutX35Binding>
        implements EventConfigContact.IView,
        EventControlContact.IView,
        ContactBridge.Bridge,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        TabLayout.OnTabSelectedListener,
        X35PlayDateRecyclerAdapter.OnItemClickListener {

    /**
     * Request code for CloudServiceActivityV2; onActivityResult sets mOperationCloudService only
     * when this code returns with RESULT_OK, which then keeps showCloudOpenTip from appearing
     * again.
     */
    private static final int REQUEST_CLOUD_STATUS = 0x02;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; showSearchResult adds or subtracts it from the current
     * day start to recognise results for the previous and next day.
     */
    private static final long DAY_TIME_IN_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Entry type from the "from" argument; back() only turns a hardware back press into a switch
     * to live when this is none of the four list entry types it checks.
     */
    private int mFromType;
    private int mFromTag;
    /**
     * Externally requested start time in seconds from the "timestamp" argument, 0 meaning none;
     * start() plays from it instead of now, and showSearchResult consumes it once and resets it to
     * 0.
     */
    private int mPlayTimeInSec;
    /**
     * Time the user picked in the calendar, in seconds; obtainSpecifiedPlaybackTime keeps its
     * clock part when the user moves to another date. Most navigation resets it to 0.
     */
    private int mPlayTimeSelectInSec;
    /**
     * Time bar position captured when a drag ends on another date; after that day's search,
     * showSearchResult plays from it and clears it.
     */
    private int mDateChangePlayTimeInSec;
    /**
     * Message replay mode: TF playback stops when it reaches mMSgPlayTimeEndInSec and the float
     * layer offers replay or next; almost every user navigation clears it.
     */
    private boolean mShowMsgReplay;
    /**
     * Start of the message clip in seconds, taken from mPlayTimeInSec when the search result
     * arrives; "bundle_play_msg_replay" restarts from here.
     */
    private int mMsgPlayTimeStartInSec;
    /**
     * End of the message clip, from the event found at the start time or from the last event of
     * the day; showPlayTime stops TF playback when the reported second equals it.
     */
    private int mMSgPlayTimeEndInSec;
    /**
     * Set in onCreateView when a saved mode is restored, so that onViewCreated runs selectPlayMode
     * once after the base view exists.
     */
    private boolean mReCreate;

    /**
     * 具体的事件控制器
     */
    private EventControlContact.Presenter mEventControlPresenter;
    /**
     * TF card presenter; it lives as long as the fragment, gets the arguments and channel changes
     * even while the cloud presenter is active, and is also asked for the cloud store bundle and
     * the NVR and other-card checks.
     */
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    /**
     * Cloud presenter; besides cloud playback it stores the event sound setting that both modes
     * restore in initAdapter and setEnabled.
     */
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    /**
     * Supplies the function configuration and the device, cloud, IOT trial and LTE card queries
     * that gate the navigation below.
     */
    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();

    /**
     * Cloud-not-enabled tip, built on first need by showCloudOpenTip and released in
     * onDestroyView.
     */
    private CommonTipDialog mCloudOpenTip;
    private CommonCheckDialog mNvrTimeSyncTipsDialog;
    /**
     * Shown while a forced TF format runs; dismissing it cancels the format through the presenter.
     */
    private ProgressBarDialog mTFCardFormatProgressDialog;
    private X35LoadingDialog mTFCardFormatLoadingDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;
    /**
     * Adapter for the horizontal function row; its data is mUsualFunctionList, and mViewHelper
     * inserts or removes items by key.
     */
    private DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;

    /**
     * 底部功能列布局数据
     */
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();
    /**
     * Third-party 4G card prompt, created once by showUsingOtherCard and reused for every later
     * call.
     */
    private CommonTipDialog mOtherCardDialog;
    /**
     * Date strip adapter; showPlayTime asks it which item matches the played time, and
     * showRecordSchedule marks dates with recordings in cloud mode.
     */
    private X35PlayDateRecyclerAdapter mDateAdapter;

    /**
     * True after start() or a successful search on the shown day; a rotation to landscape reports
     * it to the "event" bridge and then sets it to false, so the next rotation reports no change
     * unless a new search ran.
     */
    private boolean mHasDateChanged = true;

    /**
     * Formats the drag label as HH:mm:ss in GMT, because times here are local wall-clock values
     * stored as GMT millis (see start()).
     */
    protected SimpleDateFormat mTimeFormat;

    /**
     * Help dialog for an empty cloud day, created on first use and released in onDestroyView.
     */
    private CloudEventEmptyHelpDialog mCloudEventEmptyHelpDialog;

    /**
     * Stored in onRenderInit; start, onConfigurationChanged and reconnectedAutoPlay use it for
     * split, scroll, aspect and loading, so those paths need the render to be initialised first.
     */
    private RenderPipe mRenderPipe;

    private boolean mSupportChannelSwitch = false;//是否支持切换通道

    private boolean mOperationCloudService;//是否操作过云服务

    /**
     * Taps on the playback area within the current 2400 ms window; onPlayBackContentClicked shows
     * the total recording time on the fifth.
     */
    private int mClickCount;
    /**
     * Time of the first tap in the current window; 0 forces the next tap to open a new window.
     */
    private long mStartClickTime;

    /**
     * Localised total-duration text built by showRecordDuration; null until the first call.
     */
    private String mRecordTotalTime;
    /**
     * Whether the float layer shows the total time; the float bridge handler updates it from the
     * same "record_total_time" key.
     */
    private boolean mIsRecordTotalTimeShow;

    /**
     * Set from the selected tab's tag; it chooses the cloud-specific empty tips and keeps the 4G
     * trial, traffic and signal checks for TF playback only.
     */
    private boolean mIsCloud;
    /**
     * True once a search result has started playback by itself; start() resets it, and
     * onConfigurationChanged uses it to decide whether landscape must start playing.
     */
    private boolean mSearchAndPlay;

    /**
     * 接收播放浮层的操作
     */
    private final ContactBridge.Bridge mFloatViewBridge = new ContactBridge.Bridge() {
        @Override
        public Object onContactAvailable(Bundle contact) {
            // Tracked before the visibility check so the flag follows the float's real state even
            // when this page is hidden; a null string means the total is hidden.
            if (contact.containsKey("record_total_time")) {
                mIsRecordTotalTimeShow = contact.getString("record_total_time") != null;
            }
            // Every other action is ignored while the fragment is not visible, and the result is
            // null.
            if (!getUserVisibleHint()) {
                return null;
            }
            // Becomes true only for "play_action"; every other action leaves the result null.
            Boolean handled = null;
            if (contact.containsKey("play_action")) {
                // True resumes from the time bar position; false pauses. Either way the 4G trial
                // counter on the float is told whether playback is running.
                boolean play = contact.getBoolean("play_action");
                if (play) {
                    mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                } else {
                    mEventControlPresenter.pausePlay();
                }
                controlIOT4GTrailTimeTips(play);
                handled = true;
            }

            // Replays the whole day: start() searches again from the external time or from now,
            // and the prompt is cleared.
            if (contact.containsKey("bundle_replay_action") && contact.getBoolean("bundle_replay_action")) {
                start();
                showPlayPromptOnFloat(null);
            }

            // Replays the message clip from its recorded start with the animated start variant.
            if (contact.containsKey("bundle_play_msg_replay") && contact.getBoolean("bundle_play_msg_replay")) {
                mEventControlPresenter.startPlay(mMsgPlayTimeStartInSec, true);
                showPlayPromptOnFloat(null);
            }

            // Leaves message replay: the cloud presenter moves to the next event, while TF
            // playback continues from the end of the message clip.
            if (contact.containsKey("bundle_play_msg_next") && contact.getBoolean("bundle_play_msg_next")) {
                mShowMsgReplay = false;
                if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                    mEventControlPresenter.playNext();
                } else {
                    mEventControlPresenter.startPlay(mMSgPlayTimeEndInSec, true);
                }
                showPlayPromptOnFloat(null);
            }

            if (contact.containsKey("cruise_opt")) {
                if (contact.getBoolean("cruise_opt")) {
                    // The toast is shown only when the presenter reports that cruising actually
                    // started.
                    if (mEventControlPresenter.startCruise()) {
                        showToast(SrcStringManager.SRC_preview_turn_on_auto_cruise);
                    }
                } else {
                    mEventControlPresenter.stopCruise();
                }
            }

            // Reconnect request, sent after showPlayErrorOnFloat set "play_need_connect"; play
            // restarts at the bar position.
            if (contact.containsKey("play_prompt_conn") && contact.getBoolean("play_prompt_conn")) {
                showPlayPromptOnFloat(null);
                mEventControlPresenter.reconnectAndPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
            }

            // Click on a TF or cloud error button; types 7 to 10 are the status codes sent by
            // showCloudEventEmptyFloatTips, so each empty-cloud prompt returns here with its own
            // code.
            if (contact.containsKey("bundle_show_tfcard_or_cloud_error_click")) {
                int type = contact.getInt("bundle_show_tfcard_or_cloud_error_click");
                switch (type) {
                    case 1:
                        mEventControlPresenter.gotoTfCardSetting();
                        break;
                    case 2:
                        // For cases 2 to 4, an LTE device that disables other cards gets the
                        // other-card prompt instead of the cloud pages.
                        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
                            showUsingOtherCard();
                            break;
                        }
                        mEventConfigPresenter.gotoCloudMigrateIfCan();
                        break;
                    case 3:
                        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
                            showUsingOtherCard();
                            break;
                        }
                        mEventConfigPresenter.gotoCloudStoreIfCan();
                        break;
                    case 4:
                        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
                            showUsingOtherCard();
                            break;
                        }
                        Bundle cloudServiceBundle = mEventConfigPresenter.getCloudServiceBundle();
                        Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
                        intent.putExtra("uid_key", cloudServiceBundle.getString("uid_key"));
                        intent.putExtra("channel", cloudServiceBundle.getInt("channel"));
                        startActivityForResult(intent, REQUEST_CLOUD_STATUS);
                        break;
                    case 5:
                        showUsingOtherCard();
                        break;
                    case 6:
                        // Case 6 always takes the store bundle from the TF presenter, whichever
                        // mode is active.
                        Bundle bundle = mCommonEventControlPresenter.getCloudStoreBundle();
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .with(bundle)
                                .navigation();
                        break;
                    case 7:
                    case 8:
                    case 9:
                        // 7, 8 and 9 open the help page with a different cloudeventempty value for
                        // each (see goCloudEventEmptyHelpPage).
                        goCloudEventEmptyHelpPage(type);
                        break;
                    case 10:
                        showCloudEventEmptyDialog();
                        break;
                    default:
                        break;
                }
            }

            // Jump to a given second: the bar moves first, then playback restarts there through
            // stop and start.
            if (contact.containsKey("play_back_to_time")) {
                int time = contact.getInt("play_back_to_time");
                if (mBinding != null && mEventControlPresenter != null) {
                    mBinding.playbackTimeDtv.setCurrentTime(time);
                    mEventControlPresenter.stopPlay();
                    mEventControlPresenter.startPlay(time);
                }
            }

            /******************IOT试用版使用流量********************************/
            if (contact.containsKey("iot_on_trail_count_play") && contact.getBoolean("iot_on_trail_count_play")) {
                showPlayPromptOnFloat(null);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
                mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
            }
            //IOT试用版播放本期流量到达提示
            if (contact.containsKey("iot_on_trail_count_timeout") && !mIsCloud) {
                int num = mEventConfigPresenter.getIOTOnTrialCanUseTime();
                final Bundle bundle = new Bundle();
                bundle.putBoolean("play_btn", false);
                if (num <= 0) {
                    bundle.putString("play_error", getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted));
                } else {
                    bundle.putString("play_error", "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, num + ""));
                }
                ContactBridge.send(mFloatViewBridge, bundle);

                // Marks the timeout, so the next drag, date change or calendar pick runs
                // changeIOTOnTrialStatus to reset the trial state before playing.
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", true);

                //直接停止录像停止播放
                if (mHandler != null) {
                    // Runs on the main looper after this callback returns: recording stops with no
                    // prompt, the function row is disabled, the single-view overload is called for
                    // key 90, and playback pauses.
                    mHandler.post(() -> {
                        if (mEventControlPresenter != null) {
                            mEventControlPresenter.stopRecord(false);
                        }
                        if (!mUsualFunctionList.isEmpty()) {
                            mViewHelper.setEnableStatus(false);
                            mViewHelper.setEnableStatus(mViewHelper.getFunctionView(90));
                        }
                        if (mEventControlPresenter != null) {
                            mEventControlPresenter.pausePlay();
                        }
                    });
                }
            }
            //IOT试用版点击充值
            if (contact.containsKey("iot_on_trail_recharge")) {
                // Passes the float's "from" value (default 0) to goIOTStoreRecharge, which routes
                // by the type in the presenter's recharge bundle.
                int from = contact.getInt("iot_on_trail_recharge", 0);
                goIOTStoreRecharge(from);
            }

            // An integer play_error of 5 coming from the float also opens the other-card prompt.
            if (contact.containsKey("play_error") && contact.getInt("play_error") == 5) {
                showUsingOtherCard();
            }
            return handled;
        }

        @Override
        public String bridgeTag() {
            return "float";
        }
    };

    /**
     * Main-looper handler for all delayed steps; onDestroyView clears it and sets it to null,
     * which is why most senders check it first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Posted 1 s after a drag stops, with obj set to whether the drag crossed into another
            // date.
            if (msg.what == EventControlContact.MSG_OF_DATE_START_PLAY) {
                // 时间条拖动结束后开始播放
                if (mShowMsgReplay) {
                    mShowMsgReplay = false;
                }
                // Clears an expired IOT trial state so the new play is not blocked by it.
                changeIOTOnTrialStatus();
                // Date changed: remember the bar second so showSearchResult plays there, search
                // the new day without reloading the schedule, and stop recording silently.
                if ((Boolean) msg.obj) {
                    mDateChangePlayTimeInSec = mBinding.playbackTimeDtv.getCurrentTimeInSecond();
                    start(mBinding.playbackTimeDtv.getCurrentTimeInMillis(), false);
                    mEventControlPresenter.stopRecord(false);
                    return;
                }
                // Same day: restart at the bar second; the TF presenter uses the plain startPlay,
                // the cloud presenter the animated variant.
                mEventControlPresenter.stopPlay();
                boolean started = mEventControlPresenter.equals(mCommonEventControlPresenter)
                        ? mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond())
                        : mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond(), true);
                if (started) {
                    // The restart resets the float, so an active fast replay is announced to it
                    // again.
                    FunctionViewInfo fastReplayView = mViewHelper.getFunctionView(93);
                    if (fastReplayView.isPressed() && mUsualFunctionList.contains(fastReplayView)) {
                        sendReplayState(true);
                    }
                    showPlayPromptOnFloat(null);
                }
            } else if (msg.what == EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME) {
                // 隐藏时间条拖动时间
                Bundle bundle = new Bundle();
                bundle.putString("timebar_move_time", null);
                ContactBridge.send(mFloatViewBridge, bundle);
            } else if (msg.what == EventControlContact.MSG_AUTO_PLAY_NEXT) {
                // Posted by autoPlayNext with a 500 ms delay in cloud mode and none for TF.
                mEventControlPresenter.playNext();
            } else if (msg.what == EventControlContact.MSG_HANDLE_ON_TRIAL_TIPS) {
                mEventConfigPresenter.checkIOTOnTrialInfo();
            } else if (msg.what == EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST) {
                // 4G流量使用过快提示
                if (mEventConfigPresenter.shouldShowUseTraffic2MinToast()) {
                    if (mHandler != null) {
                        mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("enable_4G_use_too_fast_tips", true);
                    ContactBridge.send(mFloatViewBridge, bundle);
                }
            } else if (msg.what == EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK && mIDisplayView != null) {
                mIDisplayView.refreshDeviceSignalStatus(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int type = savedInstanceState.getInt("event_type", -1);
            if (2 == type) {
                mEventControlPresenter = mCloudEventControlPresenter;
                mReCreate = true;
                bindFastReplayFunction();
            } else if (1 == type) {
                mEventControlPresenter = mCommonEventControlPresenter;
                mReCreate = true;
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
        if (mReCreate) {
            mReCreate = false;
            selectPlayMode(mCloudEventControlPresenter.equals(mEventControlPresenter));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("event_type", mCloudEventControlPresenter.equals(mEventControlPresenter) ? 2 : 1);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mFromType = args.getInt("from", 0);
            mPlayTimeInSec = args.getInt("timestamp", 0);
            mFromTag = args.getInt("message_display_tag", -1);
            mShowMsgReplay = args.getBoolean("msg_reply", false);
            if (mEventControlPresenter == null) {
                mEventConfigPresenter.setArguments(args);
                mCommonEventControlPresenter.setArguments(args);
                mCloudEventControlPresenter.setArguments(args);
            }
        }
    }

    @Override
    protected MainFragmentLenslinkageEventCtrlLayoutX35Binding bindView(LayoutInflater inflater,
                                                                        ViewGroup container,
                                                                        boolean bottomView) {
        return MainFragmentLenslinkageEventCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mEventConfigPresenter);
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mCloudEventControlPresenter);
    }

    @Override
    protected void init() {
        initView();
        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mEventConfigPresenter.configFunction(false);
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
        }
        ContactBridge.register(this);
        ContactBridge.register(mFloatViewBridge);
        setEnabled(true, false);
        mViewHelper.bindAdapter2View(mUsualFunctionAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && mEventControlPresenter != null) {
            mEventControlPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && mEventControlPresenter != null) {
            if (mEventControlPresenter.pausePlay()) {
                mEventControlPresenter.stopAllRecord();
                if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    showStopPlayState();
                    mEventControlPresenter.enableSound(false, true);
                }
                showPlayButton();
            }
            mEventControlPresenter.onPause();
            /* 快放 */
            FunctionViewInfo fastReplayView = mViewHelper.getFunctionView(93);
            if (fastReplayView.isPressed() && mUsualFunctionList.contains(fastReplayView)) {
                mViewHelper.setPressStatus(fastReplayView, false, false);
                /* 关闭快放 */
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
        if (mHandler != null) {
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK);
        }
        if (mIDisplayView != null) {
            mIDisplayView.refreshDeviceSignalStatus(true);
        }
    }

    @Override
    public void onDestroyView() {
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatViewBridge);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (getUserVisibleHint() && mEventControlPresenter != null && mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            mEventControlPresenter.stopPlay();
        }
        if (mOtherCardDialog != null && mOtherCardDialog.isShowing()) {
            mOtherCardDialog.dismiss();
        }
        if (mCloudOpenTip != null) {
            if (mCloudOpenTip.isShowing()) {
                mCloudOpenTip.dismiss();
            }
            mCloudOpenTip = null;
        }
        if (mNvrTimeSyncTipsDialog != null) {
            if (mNvrTimeSyncTipsDialog.isShowing()) {
                mNvrTimeSyncTipsDialog.dismiss();
            }
            mNvrTimeSyncTipsDialog = null;
        }
        if (mTFCardFormatLoadingDialog != null) {
            if (mTFCardFormatLoadingDialog.isShowing()) {
                mTFCardFormatLoadingDialog.dismiss();
            }
            mTFCardFormatLoadingDialog = null;
        }
        if (mTFCardFormatTipsDialog != null) {
            if (mTFCardFormatTipsDialog.isShowing()) {
                mTFCardFormatTipsDialog.dismiss();
            }
            mTFCardFormatTipsDialog = null;
        }
        dismissTFCardFormatProgressDialog();
        if (mCloudEventEmptyHelpDialog != null) {
            if (mCloudEventEmptyHelpDialog.isShowing()) {
                mCloudEventEmptyHelpDialog.dismiss();
            }
            mCloudEventEmptyHelpDialog = null;
        }
        super.onDestroyView();
    }

    private void initView() {
        // Adapters must exist before they are set on the two RecyclerViews below.
        initAdapter();

        mBinding.playbackEventType1Tv.setText(SrcStringManager.SRC_playback_Screen_movement);
        mBinding.playbackEventType2Tv.setText(SrcStringManager.SRC_alarm_someone_show);

        // 切换直播
        mBinding.displayLiveTv.setText(SrcStringManager.SRC_playback_Live_view);
        // 所有录像
        mBinding.playbackTotalTv.setClickable(false);
        mBinding.playbackTotalTv.setAlpha(0.7f);
        mBinding.playbackTotalTv.setText(SrcStringManager.SRC_playback_View_all_playbacks);

        mBinding.displayFunctionControlRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.displayFunctionControlRv.setAdapter(mUsualFunctionAdapter);
        // 日期
        mBinding.playbackDateRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        mBinding.playbackDateRv.setAdapter(mDateAdapter);
        mBinding.playbackDateRv.scrollToPosition(0);

        mBinding.playbackCalendarIv.setOnClickListener(this::onDateClicked);

        mBinding.displayLiveLl.setOnClickListener(this::onLiveClicked);
        mBinding.playbackTotalTv.setOnClickListener(this::onAllRecClicked);
        mBinding.playbackContentFl.setOnClickListener(v -> {
            onPlayBackContentClicked();
        });
        // In right-to-left locales the live button takes the right-cornered background.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBinding.displayLiveLl.setBackgroundResource(R.drawable.shape_corner_right);
        }

        // With another operator's card the live button is dimmed and disabled; onLiveClicked also
        // checks the LTE restriction.
        if (mCommonEventControlPresenter.isUsingOtherCard()) {
            mBinding.displayLiveLl.setAlpha(0.5f);
            mBinding.displayLiveLl.setEnabled(false);
        }

        mBinding.playbackTimeDtv.setOnTimeBarMoveListener(new DateTimeBarViewScale.OnTimeBarMoveListener() {
            @Override
            public void onTimeBarStart(int newTimeInSec) {
                removeDelayRunnable();
                if (mEventControlPresenter != null) {
                    List<EventProperty> records = mEventControlPresenter.getRecords();
                    if (records != null && !records.isEmpty()) {
                        if (!isPlayButtonShowing()) {
                            showStopPlayState();
                        }
                    }
                    //拖动时间条时暂时关闭声音
                    if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                        mEventControlPresenter.enableSound(false, false);
                    }
                }
            }

            @Override
            public void onTimeBarMove(int newTimeInSec) {
                if (mHandler != null) {
                    mHandler.removeMessages(EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME);
                }
                if (mEventControlPresenter != null) {
                    if (mEventControlPresenter.equals(mCommonEventControlPresenter) && mEventControlPresenter.isThirdDevice("2")) {
                        mEventControlPresenter.stopPlay();
                        hideErrorPrompt();
                        showStopPlayState();
                        mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
                    } else {
                        boolean showIOTTrialFinishTips = mEventControlPresenter.equals(mCommonEventControlPresenter) && IOTOnTrialTipsTool.getDefault().getTipsTimeOutTag("preview_with_playback", false);
                        if (mEventControlPresenter.stopPlay(showIOTTrialFinishTips)) {
                            showStopPlayState();
                            mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
                        }
                    }
                }
                updateTimeText(newTimeInSec * 1000L);
            }

            @Override
            public void onTimeBarMoveStop(boolean isChange) {
                Message msg = Message.obtain();
                msg.what = EventControlContact.MSG_OF_DATE_START_PLAY;
                msg.obj = isChange;
                mHandler.sendMessageDelayed(msg, 1000L);
            }

            @Override
            public void onTimeBarScale(int scale, boolean isChange) {

            }
        });
        // Animates the two scale arrows over 1000 ms while they fade from 1 to 0. With change true
        // the left arrow moves 0 to -100 px and the right 0 to 100 px (outward); with false they
        // move from -100 and 100 back to 0.
        mBinding.playbackTimeDtv.setOnScaleChangeListener(change -> {
            mBinding.scaleImgLeftIv.setImageResource(change ? R.mipmap.playback_timeline_arrow_left : R.mipmap.playback_timeline_arrow_right);
            mBinding.scaleImgRightIv.setImageResource(change ? R.mipmap.playback_timeline_arrow_right : R.mipmap.playback_timeline_arrow_left);
            PropertyValuesHolder leftTrans = PropertyValuesHolder.ofFloat("translationX", change ? 0 : -100, !change ? 0 : -100);
            PropertyValuesHolder rightTrans = PropertyValuesHolder.ofFloat("translationX", change ? 0 : 100, change ? 100 : 0);

            PropertyValuesHolder alphaValue = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder alphaValue2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            ValueAnimator leftAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    mBinding.scaleImgLeftIv,
                    leftTrans,
                    alphaValue
            );
            ValueAnimator rightAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    mBinding.scaleImgRightIv,
                    rightTrans,
                    alphaValue2
            );
            leftAnimator.setDuration(1000);
            leftAnimator.start();

            rightAnimator.setDuration(1000);
            rightAnimator.start();
        });
        mBinding.playbackTimeDtv.setOnBlockInfoTypeListener(new DateTimeBarViewScale.OnBlockInfoTypeListener() {
            @Override
            public void humanoidType(boolean has) {
                mBinding.playbackTimeDtv.post(() -> mBinding.humanoidLayout.setVisibility(has ? View.VISIBLE : View.GONE));
            }

            @Override
            public void aiType(boolean has) {

            }
        });
    }

    private void updateTimeText(long millis) {
        // Nothing happens in landscape. Otherwise the label shows the time, e.g. 3,723,000 ms
        // formats as 01:02:03 in GMT, and is hidden 1 s later unless another move removes that
        // message first.
        if (isLandscapeDisplay()) {
            return;
        }
        String time = mTimeFormat.format(millis);
        Bundle bundle = new Bundle();
        bundle.putString("timebar_move_time", time);
        ContactBridge.send(mFloatViewBridge, bundle);

        Message message = new Message();
        message.what = EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME;
        mHandler.sendMessageDelayed(message, 1000);
    }

    private void initAdapter() {
        // Button spacing uses the screen width. Sound keys 81 and 28 start from the event sound
        // setting saved in the cloud presenter. The row starts as keys 81, 75, 78, 84 in that
        // order, and bindView inserts any later keys by position.
        int style = mIDisplayView.getScreenSize().getWidth();
        FunctionViewInfo sound = mViewHelper.getFunctionView(81);
        if (mIDisplayView != null) {
            mIDisplayView.updateSoundStatus(mCloudEventControlPresenter.isEnableEventSound());
            mViewHelper.setPressStatus(81, mIDisplayView.getSoundStatus(), false);
            mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
        }
        mUsualFunctionList.add(sound);
        mUsualFunctionList.add(mViewHelper.getFunctionView(75));
        mUsualFunctionList.add(mViewHelper.getFunctionView(78));
        mUsualFunctionList.add(mViewHelper.getFunctionView(84));
        mUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mUsualFunctionAdapter.setViewType(5);
        mUsualFunctionAdapter.setSameMarginLayout(2, style);
        mUsualFunctionAdapter.setFunctionViewStateListener(this);
        mUsualFunctionAdapter.setData(mUsualFunctionList);

        mDateAdapter = new X35PlayDateRecyclerAdapter(getContext());
        mDateAdapter.setOnItemClickListener(this);
        // Fills the date strip; the selected item comes later from showPlayTime.
        mDateAdapter.appendData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getUserVisibleHint()) {
                if (mEventControlPresenter != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event_type", mEventControlPresenter.equals(mCommonEventControlPresenter) ? 1 : 2);
                    bundle.putInt("event_time", mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                    bundle.putFloat("event_scale", mBinding.playbackTimeDtv.getProgress());
                    final boolean changed = mHasDateChanged;
                    if (changed && !mSearchAndPlay) {
                        bundle.putBoolean("event_date_changed_with_play", true);
                    } else {
                        bundle.putBoolean("event_date_changed", changed);
                    }
                    ContactBridge.sendByStick(this, bundle);

                    // With landscape parallel enabled, the button held as fullScreen (key 168) is
                    // shown pressed, and keep-aspect rendering is turned off for the channel.
                    if (HabitCache.isEnableLandParallel()) {
                        FunctionViewInfo fullScreen = mViewHelper.getFunctionView(168);
                        if (fullScreen != null) {
                            mViewHelper.setPressStatus(fullScreen, true, false);
                        }
                    }
                    if (mRenderPipe.isKeepAspect(getChannel())) {
                        mRenderPipe.switchFullScreenEnableKeepAspect(false);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("cruise_show2", false);
                ContactBridge.sendByStick(mFloatViewBridge, bundle);
                // Hides any drag label at once instead of waiting for the delayed message.
                mHandler.sendEmptyMessage(EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME);
            }
            // Reset on every landscape change, visible or not.
            mHasDateChanged = false;
        }

        if (getUserVisibleHint() && mEventControlPresenter != null) {
            mEventControlPresenter.screenOrientationChange(newConfig.orientation);
        }
    }

    @Override
    public Object onContactAvailable(Bundle data) {
        if (data.containsKey("event_type")) {
            int type = data.getInt("event_type", 1);
            mEventControlPresenter = type == 1 ? mCommonEventControlPresenter : mCloudEventControlPresenter;
            if (type == 1) {
                if (mEventConfigPresenter.isBatteryDevice()) {
                    bindFastReplayFunction();
                } else {
                    unbindFastReplayFunction();
                }
            } else {
                bindFastReplayFunction();
            }
        }
        if (data.containsKey("event_time")) {
            int time = data.getInt("event_time", -1);
            if (time >= 0) {
                showPlayTime(time * 1000L);
                mBinding.playbackTimeDtv.markCurrentDate();
            }
            if (mBinding != null && mDateAdapter != null){
                // Setting the same adapter again after the post makes the RecyclerView rebind its
                // items.
                mBinding.playbackDateRv.post(() -> {
                    if (mBinding != null && mDateAdapter != null){
                        mBinding.playbackDateRv.setAdapter(mDateAdapter);
                    }
                });
            }
        }
        if (data.containsKey("event_scale")) {
            float progress = data.getFloat("event_scale", -1f);
            if (progress >= 0) {
                mBinding.playbackTimeDtv.setProgress(progress);
            }
        }
        // Redraws the blocks from the presenter's stored records without clearing prompts, and
        // hides the loading bar when the day is empty.
        if (data.containsKey("event_date_changed") && data.getBoolean("event_date_changed")) {
            List<EventProperty> records = mEventControlPresenter.getRecords();
            showSearchResult(records, false);
            /* 没有录像，隐藏loading */
            if (records == null || records.isEmpty()) {
                dismissLoadingView();
            }
        }
        return null;
    }

    @Override
    public void setEnabled(boolean enabled, boolean flag) {
        super.setEnabled(enabled, flag);
        if (mEventControlPresenter != null) {
            mEventControlPresenter.setEnabled(enabled, flag);
        }
        if (enabled) {
            if (flag) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_btn", true);
                if (mSupportChannelSwitch) {
                    bundle.putBoolean("play_channel_switch", true);
                }
                ContactBridge.send(mFloatViewBridge, bundle);
                if (isSurfaceCreated()) {
                    start();
                }
            }
            int index = mDateAdapter.getSelectIndex();
            if (index >= 0) {
                LinearLayoutManager manager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
                if (manager.findFirstCompletelyVisibleItemPosition() > index || manager.findLastCompletelyVisibleItemPosition() < index) {
                    mBinding.playbackDateRv.scrollToPosition(index);
                }
            }

            FunctionViewInfo mFastReplay = mViewHelper.getFunctionView(93);
            // With fast replay on, sound is forced off (sound(false) when key 81 is pressed);
            // otherwise, on a full enable, sound is restored from the saved cloud setting.
            if (mUsualFunctionList.contains(mFastReplay) && mFastReplay.isPressed()){
                FunctionViewInfo sound = mViewHelper.getFunctionView(81);
                if (sound.isPressed()){
                    sound(!sound.isPressed());
                }
            }else if (mIDisplayView != null && flag) {
                //非快放时按保存的设置恢复声音状态
                mIDisplayView.updateSoundStatus(mCloudEventControlPresenter.isEnableEventSound());
                mViewHelper.setPressStatus(81, mIDisplayView.getSoundStatus(), false);
                /*  用横屏声音的静音/非静音icon*/
                mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
            }
            mPlayTimeSelectInSec = 0;
            mDateChangePlayTimeInSec = 0;
        } else if (flag) {
            Bundle bundle = new Bundle();
            bundle.putString("play_prompt", null);
            bundle.putString("play_error", null);
            bundle.putBoolean("play_btn", false);
            bundle.putBoolean("play_channel_switch", false);
            ContactBridge.send(mFloatViewBridge, bundle);
            hidePlayButton();
        }
    }

    @Override
    public void start() {
        long playTime = mPlayTimeInSec > 0 ? mPlayTimeInSec * 1000L : System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        if (Thread.currentThread().getName().equals("main")) {
            start(playTime, true);
        } else {
            getActivity().runOnUiThread(() -> start(playTime, true));
        }
    }

    public void start(long timeInMillis, boolean isLoadSchedule) {
        // Resets the bar, date and buttons, then asks the presenter for the day's records. The
        // answer comes through onSearchStart and showSearchResult, which starts playback.
        // isLoadSchedule also loads the calendar marks and, in display mode 0, sets split 0 and
        // turns off scroll and double click.
        showPlayTime(timeInMillis);
        mBinding.playbackTimeDtv.markCurrentDate();
        showStopPlayState();
        hidePlayButton();
        mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
        if (isLoadSchedule) {
            if (mRenderPipe.getDisplayMode() == 0) {
                mRenderPipe.setSplit(0);
                mRenderPipe.enableScroll(false);
                mRenderPipe.enableDoubleClick(false);
            }
        }
        // Cleared before the search so onConfigurationChanged knows playback has not been started
        // by a result yet.
        mSearchAndPlay = false;
        mHasDateChanged = true;
        mEventControlPresenter.stopPlay();
        mEventControlPresenter.searchSameDayRecord(timeInMillis);
        if (isLoadSchedule) {
            mEventControlPresenter.loadRecordSchedule();
        }
    }

    @Override
    public boolean back(boolean fromClick) {
        if (getUserVisibleHint()) {
            boolean goLive = false;
            if (!fromClick && mFromType != ListConstants.FROM_LIST_PLAYBACK && mFromType != ListConstants.FROM_LIST_CLOUD
                    && mFromType != ListConstants.FROM_LIST_ALARM_MESSAGE && mFromType != ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE
                    && mViewHelper.getFunctionView(66).isEnabled()) {
                // 返回键，直接进入直播
                goLive = true;
            }
            if (mEventControlPresenter != null && !mEventControlPresenter.checkRecording(getSourceString(goLive ? SrcStringManager.SRC_preview_close_recording_operate : SrcStringManager.SRC_preview_video_stop))) {
                return false;
            } else if (goLive) {
                onLiveClicked(mBinding.displayLiveLl);
                return false;
            }
        }
        return super.back(fromClick);
    }

    @Override
    public boolean leave() {
        if (mEventControlPresenter != null && !mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate))) {
            return false;
        }
        return super.leave();
    }

    @Override
    public void exit(boolean waiting) {
        if (waiting && mEventControlPresenter != null) {
            mEventControlPresenter.stopAllRecord();
        }
        if (mEventControlPresenter != null) {
            if (mBinding != null) {
                mEventControlPresenter.rememberLastBackToTime(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
            }
        }
    }

    @Override
    public void onRenderInit(@NonNull RenderPipe pipe) {
        mRenderPipe = pipe;
        super.onRenderInit(pipe);
    }

    @Override
    public void onSelectScreenChanged(boolean isChange, int oldIndex, int newIndex) {
        if (isChange) {
            removeDelayRunnable();
            hideErrorPrompt();
            dismissLoadingView();
            showRecordDuration(0);

            if (mBinding != null) {
                mBinding.playbackTimeDtv.clearBlock();
                mBinding.playbackTotalTv.setClickable(false);
                mBinding.playbackTotalTv.setAlpha(0.7f);
            }
            X35CalendarDialog dialog = (X35CalendarDialog) getCalendarDialog(true);
            if (dialog != null) {
                dialog.loadRecordSchedule(null);
            }
            if (mDateAdapter != null) {
                mDateAdapter.updateWithSchedule(null);
            }
            if (mShowMsgReplay && mMSgPlayTimeEndInSec != 0) {
                mShowMsgReplay = false;
            }
        }
        mCommonEventControlPresenter.selectChannel(newIndex);
        mCloudEventControlPresenter.selectChannel(newIndex);
        mEventConfigPresenter.selectChannel(newIndex, !isChange && mIDisplayView.isPlaybackCreated(false, true));
        changeCloudManageEnableStatus();
        mBinding.playbackTimeDtv.abortScroll();
        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;
    }

    private void removeDelayRunnable() {
        // Cancels a delayed start and a pending auto-next, then sends "event_event_stop" to the
        // "event" tag with sendByStick.
        if (mHandler != null) {
            mHandler.removeMessages(EventControlContact.MSG_OF_DATE_START_PLAY);
            mHandler.removeMessages(EventControlContact.MSG_AUTO_PLAY_NEXT);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("event_event_stop", true);
        ContactBridge.sendByStick(this, bundle);
    }

    @Override
    public void bindCloudManageFunction() {
        FunctionViewInfo fastReplay = mViewHelper.getFunctionView(93);
        boolean should = mUsualFunctionList.indexOf(fastReplay) > -1;
        mViewHelper.bindView(173, mUsualFunctionList, should ? 1 : 0, false, mUsualFunctionAdapter);
    }

    @Override
    public void unbindCloudManageFunction() {
        mViewHelper.unbindView(173, mUsualFunctionList);
    }

    @Override
    public void unbindDownloadVideoFunction() {
        mViewHelper.unbindView(87, mUsualFunctionList);
    }

    @Override
    public void bindDownloadVideoFunction() {
        FunctionViewInfo fastReplay = mViewHelper.getFunctionView(93);
        boolean should = mUsualFunctionList.indexOf(fastReplay) > -1;
        mViewHelper.bindView(87, mUsualFunctionList, should ? 1 : 0, false, mUsualFunctionAdapter);
    }

    @Override
    public void bindFastReplayFunction() {
        FunctionViewInfo allRec = mViewHelper.getFunctionView(93);
        if (mUsualFunctionList.indexOf(allRec) <= -1) {
            mViewHelper.bindView(93, mUsualFunctionList, 0, false, mUsualFunctionAdapter);
        }
    }

    @Override
    public void unbindFastReplayFunction() {
        FunctionViewInfo allRec = mViewHelper.getFunctionView(93);
        if (mUsualFunctionList.indexOf(allRec) >= 0) {
            mViewHelper.unbindView(93, mUsualFunctionList);
        }
    }

    @Override
    public void setEventBlockColor(int which, int color) {
        mBinding.playbackTimeDtv.putBlockColor(which, color);
    }

    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo info, int position) {
        switch (info.getKey()) {
            case 75:
                capture();
                return true;
            case 78:
                //录像
                record(!info.isPressed(), true);
                break;
            case 81:
                if (mIDisplayView != null) {
                    mIDisplayView.updateSoundStatus(!info.isPressed());
                }
                sound(!info.isPressed());
                mCloudEventControlPresenter.saveEnableEventSound(info.isPressed());
                break;

            case 84:
                // Requests sensor landscape and then releases the request with UNSPECIFIED.
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                return true;

            case 87:
                /* 下载 */
                gotoDownload();
                return true;

            case 93:
                // Devices without fast mode get a 3 s popup above the button instead of a toggle.
                if (mEventControlPresenter.isSupportFastMode()) {
                    replayMode(!info.isPressed(), true);
                    if (mShowMsgReplay){
                        mShowMsgReplay = false;
                    }
                } else {
                    showAsTopWindow(view, getSourceString(SrcStringManager.SRC_playback_device_not_support_speed_playback));
                }
                break;
            case 173:
                Bundle cloudServiceBundle = mEventConfigPresenter.getCloudServiceBundle();
                if (cloudServiceBundle != null) {
                    Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
                    intent.putExtra("uid_key", cloudServiceBundle.getString("uid_key"));
                    intent.putExtra("channel", cloudServiceBundle.getInt("channel"));
                    startActivityForResult(intent, REQUEST_CLOUD_STATUS);
                }
                return true;
            default:
                return true;
        }
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        if (view != null) {
            view.setTextColor(mEventConfigPresenter.isBinocularDevice() ? Color.WHITE : Color.BLACK);
        }
        if (!getUserVisibleHint()) {
            mBinding.playbackTimeDtv.clearBlock();
        }
        FunctionViewInfo fastReplayView = mViewHelper.getFunctionView(93);
        if (fastReplayView.isPressed() && mUsualFunctionList.contains(fastReplayView)) {
            mViewHelper.setPressStatus(fastReplayView, false, false);
            replayMode(false, true);
        }
        mIsCloud = ((Integer) tab.getTag()) == 1;
        selectPlayMode(mIsCloud);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView view = (TextView) tab.getCustomView();
        if (view != null) {
            view.setTextColor(getResources().getColor(mEventConfigPresenter.isBinocularDevice()?R.color.common_utils_white_50_transparent:R.color.common_utils_black_50_transparent));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void updatePlayModeSwitch(boolean showSwitch, int playMode, int channel, String localRecTitle) {
        JALog.d("event" , () -> {
            return "updatePlayModeSwitch() called with: showSwitch = [" + showSwitch + "], playMode = [" + playMode + "], channel = [" + channel + "]";
        });
        mIDisplayView.updatePlayModeSwitch(showSwitch, playMode, channel, localRecTitle);
        //重置选择的时间
        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;
    }

    private void selectPlayMode(boolean isCloud) {
        // Refused when recording can't be left, and the switch is set back (here 1 means cloud and
        // 2 TF, the reverse of "event_type"). The same target only restarts. While hidden, only
        // the presenter is swapped.
        if (!leave()) {
            // 不能离开时恢复原来的选项
            mIDisplayView.updatePlayModeSwitch(mCloudEventControlPresenter.equals(mEventControlPresenter) ? 1 : 2);
            return;
        }
        EventControlContact.Presenter target = isCloud ? mCloudEventControlPresenter : mCommonEventControlPresenter;
        if (target.equals(mEventControlPresenter)) {
            if (getUserVisibleHint()) {
                restart();
            }
            return;
        }
        if (!getUserVisibleHint()) {
            mEventControlPresenter = target;
            return;
        }
        // When mIsCloud is set, the TF-only traffic and signal messages are dropped, matching
        // show4FirstFrame, which schedules them only without cloud.
        if (mIsCloud) {
            if (mHandler != null) {
                mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
                mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK);
            }
            if (mIDisplayView != null) {
                mIDisplayView.refreshDeviceSignalStatus(true);
            }
        }
        if (!mIsCloud && mIDisplayView != null) {
            mIDisplayView.hideEventSwitchGuideTip();
        }
        // Schedules, duration, loading and prompts are cleared so nothing from the old source
        // stays on screen.
        X35CalendarDialog dialog = (X35CalendarDialog) getCalendarDialog(true);
        if (dialog != null) {
            dialog.loadRecordSchedule(null);
        }
        if (mDateAdapter != null) {
            mDateAdapter.updateWithSchedule(null);
        }
        showRecordDuration(0);
        dismissLoadingView();
        hideErrorPrompt();
        mEventConfigPresenter.configCloudManageFunction(isCloud);
        if (mBinding != null) {
            mBinding.playbackTimeDtv.clearBlock();
            mBinding.playbackTotalTv.setClickable(false);
            mBinding.playbackTotalTv.setAlpha(0.7f);
        }
        if (isCloud) {
            showNormalCloudLayout();
            if (mEventControlPresenter != null) {
                mEventControlPresenter.enableSound(false, false, false, false);
            }
            bindFastReplayFunction();
        } else {
            showNormalTFCardLayout();
            if (mEventConfigPresenter.isBatteryDevice()) {
                bindFastReplayFunction();
            } else {
                unbindFastReplayFunction();
            }
        }
        // Both presenters are muted, and the outgoing one (or, on a first pick, the non-target
        // one) is disabled before the swap.
        mCommonEventControlPresenter.enableSound(false, false);
        mCloudEventControlPresenter.enableSound(false, false);
        if (mEventControlPresenter != null) {
            mEventControlPresenter.setEnabled(false, true);
            if (mShowMsgReplay) {
                mShowMsgReplay = false;
            }
        } else if (target.equals(mCommonEventControlPresenter)) {
            mCloudEventControlPresenter.setEnabled(false, true);
        } else {
            mCommonEventControlPresenter.setEnabled(false, true);
        }
        mEventControlPresenter = target;
        // The target's replay mode is kept: mode 1 turns fast back on. For TF at normal speed,
        // play is false, so no presenter call is made and only the buttons reset. setEnabled(true,
        // true) then restarts through start().
        boolean fast = target.getCurrentReplayMode() == 1;
        replayMode(fast, isCloud || fast);
        setEnabled(true, true);
    }

    @Override
    public boolean onDateItemClicked(View view, X35PlayDateRecyclerAdapter.DateInfo info, int position) {
        removeDelayRunnable();
        mDateChangePlayTimeInSec = 0;
        if (mShowMsgReplay){
            mShowMsgReplay = false;
        }
        LinearLayoutManager mDateManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
        if (mDateManager.findFirstCompletelyVisibleItemPosition() > position || mDateManager.findLastCompletelyVisibleItemPosition() < position) {
            mBinding.playbackDateRv.scrollToPosition(position);
        }
        if (!leave()) {
            return false;
        }
        if (info.getStartTimeInMillis() <= 0) {
            showCalendarDialog();
        } else {
            if (mEventControlPresenter == null) {
                JALog.e("DEVICE_PREVIEW", "DualCameraEvent: EventControl is NULL!");
                return true;
            }
            //重置IOT试用版超时状态
            changeIOTOnTrialStatus();
            //按选择的时间点定位到新日期
            long playTime = obtainSpecifiedPlaybackTime(info.getStartTimeInMillis());
            if (playTime > 0) {
                start(playTime, false);
            } else {
                start(info.getStartTimeInMillis(), false);
            }
        }
        return true;
    }

    void onDateClicked(View v) {
        // The calendar opens only if recording allows leaving.
        if (!leave()) {
            return;
        }
        showCalendarDialog();
    }

    void onLiveClicked(View v) {
        // Stops during a surface animation and shows the other-card prompt for restricted LTE
        // devices. Otherwise it cancels pending steps, turns fast replay off, clears the float's
        // drag label, shows the signal, mutes and switches to live. Trial tips then move to the
        // live position, and the pending traffic toast is dropped.
        if (!leave()) {
            return;
        }
        if (inSurfaceChangeAnimation()) {
            return;
        }
        if (mIsRecordTotalTimeShow) {
            notifyRecordTime(null);
            mIsRecordTotalTimeShow = false;
        }
        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
            showUsingOtherCard();
            return;
        }
        removeDelayRunnable();
        hideErrorPrompt();
        FunctionViewInfo fastReplayView = mViewHelper.getFunctionView(93);
        if (fastReplayView.isPressed() && mUsualFunctionList.contains(fastReplayView)) {
            mViewHelper.setPressStatus(fastReplayView, false, false);
            replayMode(false, true);
        }
        if (getActivity().getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        mBinding.playbackTimeDtv.abortScroll();
        Bundle bundle = new Bundle();
        bundle.putString("timebar_move_time", null);
        bundle.putBoolean("device_channel_signal", true);
        ContactBridge.send(mFloatViewBridge, bundle);
        mEventControlPresenter.enableSound(false, false, false, false);
        mIDisplayView.change2Live();
        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;
        if (mShowMsgReplay){
            mShowMsgReplay = false;
        }
        controlIOT4GTrailTimeTips(true);
        changeIOT4GTrailTipsLocation();
        if (mHandler != null) {
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
        }
    }

    void onAllRecClicked(View v) {
        // Same checks as the download button.
        gotoDownload();
    }

    void onPlayBackContentClicked() {
        // 每次点击时间
        final long currentMills = System.currentTimeMillis();
        if (currentMills - mStartClickTime > 2400) {
            mStartClickTime = currentMills;
            mClickCount = 1;
        } else {
            ++mClickCount;
            if (mClickCount < 5) {
                // 不够5次，继续等待
                return;
            }
            mStartClickTime = 0;
            if (mRecordTotalTime != null && !mIsRecordTotalTimeShow) {
                notifyRecordTime(mRecordTotalTime);
                mIsRecordTotalTimeShow = true;
            }
        }
    }

    private void notifyRecordTime(String totalTime) {
        // A null totalTime hides the total; sent with sendByStick to the float tag.
        Bundle bundle = new Bundle();
        bundle.putString("record_total_time", totalTime);
        ContactBridge.sendByStick(mFloatViewBridge, bundle);
    }

    @Override
    public void showRecordingResult(boolean success, long duration) {
        int timeInSec = (int) (duration / 1000L);
        int second = DateUtil.parseSecond(timeInSec);
        int minute = DateUtil.parseMinute(timeInSec);
        int hour = DateUtil.parseHour(timeInSec);
        String text = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if (hour > 0) {
            text = text + String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }
        if (minute > 0 || hour > 0) {
            text = text + String.format(getSourceString(SrcStringManager.SRC_min), minute);
        }
        showToast(text + second + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS));
    }

    @Override
    public void showCloudCanMigration() {
        // Forces portrait before the migration error is shown.
        handleNoCloud();
        showPlayErrorOnFloat(getSourceString(SrcStringManager.SRC_playback_have_cloud_can_migrate));
    }

    @Override
    public void showCloudDisabledWithShare() {
        showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_share_device_video), R.mipmap.icon_video_package);
        handleNoCloud();
    }

    @Override
    public void showNoCloudAndBuy() {
        handleNoCloud();
        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_playback_Open_cloud_benefits), getString(SrcStringManager.SRC_deviceSetting_Open_now), false);
    }

    @Override
    public void showCloudDisabledAndOpen() {
        showCloudOpenTip();
    }

    @Override
    public void showUsingOtherCardError() {
        hidePlayButton();
        dismissLoadingView();
        showPlayErrorOnFloat(getSourceString(SrcStringManager.SRC_devicelist_not_supported));
    }

    @Override
    public void showNormalCloudLayout() {
        showPlayPromptOnFloat(null);
    }

    @Override
    public void showNoTFCard() {
        handleNoTFCard();
        showPlayErrorOnFloat(getString(SrcStringManager.SRC_playback_No_TFcard_found));
    }

    @Override
    public void showTFCardError() {
        handleNoTFCard();
        showPlayErrorOnFloat(getString(SrcStringManager.SRC_alarm_tf_exception));
    }

    @Override
    public void showNoTFCardWithCloud() {
        // Unlike the other no-card cases this uses a prompt, not an error.
        handleNoTFCard();
        showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video));
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
        handleNoTFCard();
        showPlayErrorOnFloat(getString(SrcStringManager.SRC_playback_No_TFcard_found));
    }

    @Override
    public void showNormalTFCardLayout() {
        showPlayPromptOnFloat(null);
    }

    private void handleNoCloud() {
        // 横屏切换至竖屏
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void handleNoTFCard() {
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hidePlayButton();
        dismissLoadingView();
    }

    @Override
    public void showNoRecord() {
        if (mIsCloud) {
            int status = CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis());
            switch (status){
                case 1:
                    int day = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                    if (day > 0){
                        showCloudBuyTipsOnFloat(getResources().getString(SrcStringManager.SRC_cloud_playback_will_expire, day), day + "", getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }else{
                        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }
                    break;
                case 2:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_not_purchased_date) + "\n"
                            + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 7);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(2, "\u8bbe\u5907\u56de\u653e\u9875");
                    break;
                case 3:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_person_object_movement)
                            + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 8);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(3, "\u8bbe\u5907\u56de\u653e\u9875");
                    break;
                case 4:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_is_starting) + "\n" + getSourceString(SrcStringManager.SRC_cloud_start_please_wait), R.mipmap.playback_icon_start, 9);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(4, "\u8bbe\u5907\u56de\u653e\u9875");
                    break;
                case 5:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_video_upload_this_Date), R.mipmap.icon_video_package, 10);
                    break;
                case 6:
                    showCloudUpgradeTips();
                    break;
                default:
                    showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video_this_time));
                    break;
            }
        } else {
            // 无录像
            showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video_this_time));
        }
        // checkRecording(null) returning false is treated as an active recording, which is stopped
        // without a prompt.
        showStopPlayState();
        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }
    }

    @Override
    public void onSeekSuccess(int timeInSec) {
        mBinding.playbackTimeDtv.setCurrentTime(timeInSec);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    private void showLoadingView() {
        // Sweeps the loading bar from its own width off the left edge to
        // getScreenSize().getHeight() plus its width, every 2 s, repeating until
        // dismissLoadingView clears it.
        int width = mBinding.playbackSearchLoadingV.getLayoutParams().width;
        TranslateAnimation animation = new TranslateAnimation(-width, getScreenSize().getHeight() + width, 0F, 0F);
        animation.setDuration(2000);
        animation.setRepeatMode(TranslateAnimation.RESTART);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.start();
        mBinding.playbackSearchLoadingV.setVisibility(View.VISIBLE);
        mBinding.playbackSearchLoadingV.setAnimation(animation);
    }

    private void dismissLoadingView() {
        mBinding.playbackSearchLoadingV.setVisibility(View.GONE);
        mBinding.playbackSearchLoadingV.clearAnimation();
    }

    @Override
    public void restart() {
        start();
    }

    @Override
    public void onSearchStart(int timeInSec) {
        /* 确保是同一天才响应 */
        long targetTime = timeInSec * 1000L;
        if (targetTime != DateUtil.getTheDateStartTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis())) {
            return;
        }
        showLoading();
        showRecordDuration(0);
        mBinding.playbackTimeDtv.clearBlock();
        mBinding.playbackTotalTv.setClickable(false);
        mBinding.playbackTotalTv.setAlpha(0.7f);
        hideErrorPrompt();
    }

    @Override
    public boolean searchOnSameDay(int beginTimeInSec) {
        long timeInMillis = mBinding.playbackTimeDtv.getCurrentTimeInMillis();
        long dateBeginTime = DateUtil.getTheDateStartTime(timeInMillis);
        long targetTime = beginTimeInSec * 1000L;

        return DateUtil.getTheDateStartTime(targetTime) == dateBeginTime;
    }

    @Override
    public void showSearchResult(boolean success, List<EventProperty> list, int beginTimeInSec) {
        if (!getUserVisibleHint()) {
            return;
        }
        dismissLoadingView();

        /* 确保有响应 */
        int timeInSec = beginTimeInSec;
        if (timeInSec == 0) {
            return;
        }

        long currentDateInMillis = DateUtil.getTheDateStartTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis());
        long preDateInMillis = currentDateInMillis - DAY_TIME_IN_MILLIS;
        long nextDateInMillis = currentDateInMillis + DAY_TIME_IN_MILLIS;
        long startTimeInMillis = DateUtil.getTheDateStartTime(timeInSec * 1000L);

        if (startTimeInMillis == currentDateInMillis) {
            // Empty or failed: cloud reloads the schedule so the date marks stay current, and
            // showEmpty picks the tip.
            if (!success || list == null || list.isEmpty()) {
                if (mIsCloud) {
                    mEventControlPresenter.loadRecordSchedule();
                }
                showEmpty();
                return;
            }
            showRecordDuration(getTotalDuration(list));
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mHasDateChanged = true;
            showSearchResult(list, true);
            // 如果有外部指定时间，开启播放
            if (mPlayTimeInSec > 0) {
                //记录消息回放的起止时间
                if (mShowMsgReplay) {
                    mMsgPlayTimeStartInSec = mPlayTimeInSec;
                    EventProperty event = mEventControlPresenter.findEvent(mPlayTimeInSec);
                    if (event == null){
                        event = list.get(list.size() - 1);
                    }
                    if (event != null){
                        mMSgPlayTimeEndInSec = event.getEndTime();
                    }
                }
                mEventControlPresenter.startPlay(mPlayTimeInSec);
                mSearchAndPlay = true;
                mPlayTimeInSec = 0;
                return;
            }
            // Second choice is the calendar clock time on this date; the animated start is used
            // when that day is not today.
            long playTime = obtainSpecifiedPlaybackTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis());
            if (playTime > 0) {
                boolean withAnimator = !DateUtil.isTheSameDay(System.currentTimeMillis(), playTime, "GMT");
                mEventControlPresenter.startPlay((int) (playTime / 1000L), withAnimator);
                mSearchAndPlay = true;
                return;
            }
            // While the user is still dragging, nothing auto-plays; the drag's own delayed message
            // will start playback.
            if (mBinding.playbackTimeDtv.isMove()) {
                return;
            }
            // Third choice is the position where a date-changing drag ended.
            if (mDateChangePlayTimeInSec > 0) {
                mEventControlPresenter.startPlay(mDateChangePlayTimeInSec);
                mDateChangePlayTimeInSec = 0;
                return;
            }
            // 今天播放最后一段，否则播放第一段
            int index = mEventControlPresenter.isOnToday(list.get(0).getStartTime() * 1000L) ? list.size() - 1 : 0;
            EventProperty property = list.get(index);
            timeInSec = property.getFinalStartTimePoint();
            showPlayTime(timeInSec * 1000L);
            mEventControlPresenter.startPlay(timeInSec);
            mSearchAndPlay = true;
            mEventControlPresenter.preSearchSameDayRecord(preDateInMillis);
        } else if (startTimeInMillis == preDateInMillis) {
            // 前一天的搜索结果
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            mEventControlPresenter.preSearchSameDayRecord(nextDateInMillis);
        } else if (startTimeInMillis == nextDateInMillis) {
            // 后一天的搜索结果
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            if (mIsCloud) {
                mEventControlPresenter.loadRecordSchedule();
            }
        }
    }

    /**
     * 获取一天录像总的时长
     */
    private int getTotalDuration(List<EventProperty> list) {
        int duration = 0;
        for (EventProperty property : list) {
            duration += property.getDuration();
        }
        return duration;
    }

    private void showEmpty() {
        // Forces portrait. Cloud uses the same status mapping as showNoRecord, but the default
        // sends a no-video prompt and hides the play button. The buttons are disabled if enabled,
        // except the excluded keys, and the NVR time sync tip may follow.
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mIsCloud) {
            int status = CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis());
            switch (status){
                case 1:
                    int day = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                    if (day > 0){
                        showCloudBuyTipsOnFloat(getResources().getString(SrcStringManager.SRC_cloud_playback_will_expire, day), day + "", getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }else{
                        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }
                    break;
                case 2:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_not_purchased_date) + "\n"
                            + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 7);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(2, "\u8bbe\u5907\u56de\u653e\u9875");
                    break;
                case 3:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_person_object_movement)
                            + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 8);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(3, "\u8bbe\u5907\u56de\u653e\u9875");
                    break;
                case 4:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_is_starting) + "\n" + getSourceString(SrcStringManager.SRC_cloud_start_please_wait), R.mipmap.playback_icon_start, 9);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(4, "\u8bbe\u5907\u56de\u653e\u9875");
                    break;
                case 5:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_video_upload_this_Date), R.mipmap.icon_video_package, 10);
                    break;
                case 6:
                    showCloudUpgradeTips();
                    break;
                default:
                    Bundle bundle = new Bundle();
                    bundle.putString("play_prompt", getSourceString(SrcStringManager.SRC_playback_no_video));
                    bundle.putBoolean("play_btn", false);
                    ContactBridge.send(mFloatViewBridge, bundle);
                    break;
            }
        } else {
            // 无录像
            Bundle bundle = new Bundle();
            bundle.putString("play_prompt", getSourceString(SrcStringManager.SRC_playback_no_video));
            bundle.putBoolean("play_btn", false);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
        if (mViewHelper.isSetEnable()) {
            mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());
        }
        showNvrTimeSyncTipsDialog();
    }

    /**
     * 云存储无录像时的浮层提示
     */
    private void showCloudEventEmptyFloatTips(String tips, int resource, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", tips);
        bundle.putInt("play_prompt_iv", resource);
        bundle.putBoolean("play_prompt_btn", true);
        bundle.putInt("bundle_show_tfcard_or_cloud_error_type", status);
        bundle.putBoolean("play_btn", false);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    private void showSearchResult(List<EventProperty> list, boolean updateUI) {
        // Does nothing for an empty list. Otherwise "View all" is enabled and blocks are drawn,
        // with a fixed one-second interval in cloud mode. If a cloud external time matches no
        // event, it moves to the day's last event start.
        if (list != null && !list.isEmpty()) {
            dismissLoadingView();
            mBinding.playbackTotalTv.setClickable(true);
            mBinding.playbackTotalTv.setAlpha(1f);
            mBinding.playbackTimeDtv.setFixOneSecondInterval(mEventControlPresenter.equals(mCloudEventControlPresenter));
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                if (mPlayTimeInSec > 0) {
                    EventProperty event = mEventControlPresenter.findEvent(mPlayTimeInSec);
                    if (event == null) {
                        mPlayTimeInSec = list.get(list.size() - 1).getStartTime();
                    }
                }
                if (updateUI) {
                    hideErrorPrompt();
                }
            }
        }
    }

    @Override
    public void showRecordSchedule(List<EventProperty> list, int channel) {
        X35CalendarDialog dialog = (X35CalendarDialog) getCalendarDialog(true);
        if (dialog != null) {
            dialog.loadRecordSchedule(list);
        }
        JALog.d("TAG_CLOUD_EVENT",  () -> "showRecordSchedule: " + channel);
        if (mHandler != null && mDateAdapter != null){
            mHandler.post(() -> {
                if (mDateAdapter != null) {
                    mDateAdapter.updateWithSchedule(!mIsCloud ? null : list);
                }
            });
        }
    }

    @Override
    public void show4FirstFrame(int channel) {
        if (!isResumed()) {
            if (mEventControlPresenter.pausePlay()) {
                showPlayButton();
            }
            return;
        }
        //首帧才开启功能按钮
        if (!mViewHelper.isSetEnable()){
            hideErrorPrompt();
            mViewHelper.setEnableStatus(true);
            hidePlayButton();
        }
        FunctionViewInfo sound = mViewHelper.getFunctionView(81);
        mEventControlPresenter.enableSound(sound.isPressed(), false);
        if (getUserVisibleHint()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_btn", true);
            bundle.putBoolean("play_state", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
        // For TF only: trial tips are checked now, the traffic toast is queued after
        // DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION, and the weak-signal check runs.
        if (mHandler != null && !mIsCloud) {
            mHandler.sendEmptyMessage(EventControlContact.MSG_HANDLE_ON_TRIAL_TIPS);
            mHandler.sendEmptyMessageDelayed(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
        }
        /* 检查4G信号弱提示 */
        if (!mIsCloud) {
            checkShouldShowSignalWeakTips();
        }
    }

    @Override
    public void showPlayTime(long timeInMillis) {
        int timeInSec = (int) (timeInMillis / 1000);

        if (mBinding != null){
            mBinding.playbackTimeDtv.setCurrentTime(timeInSec);
        }

        // 更新日期
        int index = mDateAdapter.notifyLastItem(timeInMillis);
        if (index >= 0) {
            // 滚动到指定位置
            LinearLayoutManager manager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
            if (manager != null && (manager.findFirstCompletelyVisibleItemPosition() > index || manager.findLastCompletelyVisibleItemPosition() < index)) {
                mBinding.playbackDateRv.scrollToPosition(index);
            }
        }
        //播放到定位消息的结束时间 并且停留
        if (mEventControlPresenter.equals(mCommonEventControlPresenter) && mShowMsgReplay && mMSgPlayTimeEndInSec == timeInSec){
            mEventControlPresenter.stopPlay();
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_show_relay_and_play_next_prompt", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    @Override
    public void showPlayCompleted(boolean over) {
        if (over) {
            // 播放完成
            showStopPlayState();
            showPlayButton();
            showToast(SrcStringManager.SRC_cloud_video_play_over);
            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(false);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_btn", true);
            bundle.putBoolean("play_fast", false);
            ContactBridge.send(mFloatViewBridge, bundle);
        } else if (mShowMsgReplay){
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_show_relay_and_play_next_prompt", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        } else {
            autoPlayNext();
        }
    }

    @Override
    public void showExpirePlayCompleted(boolean expired, boolean free) {
        showStopPlayState();
        showCloudBuyTipsOnFloat(expired ? getSourceString(SrcStringManager.SRC_playback_cloud_expired_lost_benefits) : getSourceString(SrcStringManager.SRC_playback_cloud_expire_benefits), getString(SrcStringManager.SRC_cloud_immediately_renewal), free);
        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }
        FunctionViewInfo fastReplayView = mViewHelper.getFunctionView(93);
        if (fastReplayView.isPressed() && mUsualFunctionList.contains(fastReplayView)) {
            mViewHelper.setPressStatus(fastReplayView, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
    }

    @Override
    public void showCloudUpgradeTips() {
        showStopPlayState();
        showCloudUpgradeTipsOnFloat();
        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }
        FunctionViewInfo fastReplayView = mViewHelper.getFunctionView(93);
        if (fastReplayView.isPressed() && mUsualFunctionList.contains(fastReplayView)) {
            mViewHelper.setPressStatus(fastReplayView, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
    }

    @Override
    public void showPlayError(final int error, int channel) {
        if (mEventControlPresenter != null && mEventControlPresenter.getCurrentChannel() == channel) {
            mEventControlPresenter.recordPlotLog(error, false);
            String text = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
            if (error == -70) {
                // 录像源音频视频损坏
                showToast(SrcStringManager.SRC_cloud_video_corrupt);
                autoPlayNext();
                return;
            } else if (error == -100) {
                // 云存储过期
                showToast(SrcStringManager.SRC_cloud_recording_expired);
                autoPlayNext();
                return;
            } else if (error == -140) {
                // 缓冲超时
                showToast(SrcStringManager.SRC_playback_cloud_video_buffering_failed);
                autoPlayNext();
                return;
            } else if (error == -60) {
                // 休眠
                showPlayErrorOnFloat(null);
                hidePlayButton();
                showPlayErrorOnFloat(getSourceString(SrcStringManager.SRC_playback_camera_dormant));
            } else {
                if (error == -20) {
                    //无权限(密码错误)
                    if (mEventConfigPresenter.isShareDevice()) {
                        text = getSourceString(SrcStringManager.SRC_device_password_error);
                    } else {
                        if (mEventConfigPresenter.isMonopolyDevice()) {
                            text = getSourceString(SrcStringManager.SRC_device_password_error);
                        } else {
                            text = getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                        }
                    }
                } else if (error == -40) {
                    // 视频服务未开启
                    text = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
                } else if (error == -30) {
                    //已达到可观看端最大数量
                    text = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                } else if (error == -150) {
                    text = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                    // On offline and unknown errors, a running cloud recording (key 78 pressed)
                    // stops without a prompt, and message replay ends.
                    if (mCloudEventControlPresenter.equals(mEventControlPresenter) && mViewHelper.getFunctionView(78).isPressed()) {
                        record(false, false);
                    }
                    if (mShowMsgReplay){
                        mShowMsgReplay = false;
                    }
                } else if (error == -220) {
                    //IOT试用版播放次数到达最大值
                    int num = mEventConfigPresenter.getIOTOnTrialCanUseTime();
                    // num <= 0 gives the exhausted text; otherwise the key string comes before the
                    // remaining-count text, as in the float bridge timeout handler.
                    text = num <= 0 ? getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted) : "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, num + "");
                }else if (error == -250){
                    text = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                } else {
                    if (mCloudEventControlPresenter.equals(mEventControlPresenter) && mViewHelper.getFunctionView(78).isPressed()) {
                        record(false, false);
                    }
                    if (mShowMsgReplay){
                        mShowMsgReplay = false;
                    }
                }
                showPlayErrorOnFloat(text);
            }
            dismissLoadingView();
            mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());
            mCommonEventControlPresenter.stopAllRecord();
        }
    }

    @Override
    public void hideErrorPrompt() {
        showPlayErrorOnFloat(null);
        showPlayPromptOnFloat(null);
    }

    @Override
    public void handleHideLastPlayBack() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("play_back_to_time_hide", true);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    private void autoPlayNext() {
        // Hidden pages do nothing. The current clip stops, and only one auto-next stays queued:
        // 500 ms in cloud mode and no delay for TF.
        if (!getUserVisibleHint()) {
            return;
        }
        if (mEventControlPresenter.stopPlay()) {
            hidePlayButton();
        }
        mHandler.removeMessages(EventControlContact.MSG_AUTO_PLAY_NEXT);
        Message message = mHandler.obtainMessage();
        message.what = EventControlContact.MSG_AUTO_PLAY_NEXT;
        mHandler.sendMessageDelayed(message, mCloudEventControlPresenter.equals(mEventControlPresenter) ? 500L : 0L);
    }

    private void showStopPlayState() {
        // Disables every button except the keys from getExcludeFunctionViewKeys.
        mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());
    }

    @Override
    public void showBatteryInfo(String status, int power, boolean ttf) {
        showBatteryOnFloat(status, power, ttf);
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SrcStringManager.SRC_preview_wake_camera_prompt), true);
    }

    public void sendReplayState(boolean show) {
        // Tells the float whether fast replay is active.
        Bundle bundle = new Bundle();
        bundle.putBoolean("play_fast", show);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    @Override
    public boolean checkRecording() {
        if (mEventControlPresenter != null){
            return mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }
        return super.checkRecording();
    }

    @Override
    public void reconnectedAutoPlay() {
        mRenderPipe.showLoading(getChannel());
        mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
    }

    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int type, String info) {
        //在播放器中显示IOT本期套餐使用时间
        if (type == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            final Bundle bundle = new Bundle();
            bundle.putString("iot_on_trail_show_tips", info);
            bundle.putBoolean("iot_on_trail_show_tips_config", false);
            bundle.putInt("iot_on_trail_show_tips_TYPE", 2);
            ContactBridge.send(mFloatViewBridge, bundle);
            //更新设备列表中的标志显示
            updateDeviceItemAfterExit();
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper ignoreDeviceWrapper, int hideType, boolean t) {
    }

    private void controlIOT4GTrailTimeTips(boolean showPlayBack) {
        // Playback sends type 2; changeIOT4GTrailTipsLocation sends type 1 when going live.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("iot_on_trail_count", showPlayBack);
        bundle.putInt("iot_on_trail_show_tips_TYPE", 2);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    private void changeIOT4GTrailTipsLocation() {
        final Bundle bundle = new Bundle();
        bundle.putInt("iot_on_trail_show_tips_TYPE", 1);
        bundle.putBoolean("iot_on_trail_tips_location_change", true);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    /**
     * TF卡回放时若IOT试用已超时，重置试用计时状态
     */
    private void changeIOTOnTrialStatus() {
        if (mEventControlPresenter.equals(mCommonEventControlPresenter) && IOTOnTrialTipsTool.getDefault().getTipsTimeOutTag("preview_with_playback", false)) {
            mEventControlPresenter.stopPlay(true);
            IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
            IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("iot_on_trail_reset", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    private void goIOTStoreRecharge(int from) {
        // Nothing happens when the presenter returns no bundle. The card manager page is used for
        // that style or for unknown types. Type 24 goes to the cloud store. Type 22 goes to the
        // store when a uid exists and the recharge URL is empty, and to the official account page
        // otherwise.
        Bundle bundle = mEventConfigPresenter.handleIOTRecharge();
        if (bundle != null) {
            int type = bundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()){
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            }else {
                if (type == 24) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                } else if (type == 22) {
                    String id = bundle.getString("uid_key");
                    String rechargeUrl = bundle.getString("recharge_url");
                    if (id != null && TextUtils.isEmpty(rechargeUrl)) {
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                    } else {
                        startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                    }
                } else {
                    startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
                }
            }
        }
    }

    @Override
    public final void openMiniProgram(LTEAPI lte, Bundle bundle) {
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String rechargeUrl = lte.getRechargeUrl();
                if (!TextUtils.isEmpty(lte.getOfficialAccountRechargeUrl())) {
                    startActivity(new Intent(getContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                } else if (!TextUtils.isEmpty(rechargeUrl)) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                }
            }
        });
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), lte.getRechargeMiniProgram().getConfig().getId(), lte.getRechargeMiniProgram().getConfig().getPath());
    }

    @Override
    public void bindAspectFunction() {
        //not to impl
    }

    @Override
    public void bindChangeChannelFunction() {
    }

    @Override
    public void bindCloudServiceFunction() {
    }

    @Override
    public void unbindCloudServiceFunction() {

    }

    @Override
    public void bindPanoramaFunction() {

    }

    @Override
    public void unbindInstallModeFunction() {
    }

    @Override
    public void unbindPanoramaFunction() {

    }

    @Override
    public void bindCruiseFunction() {

    }

    @Override
    public void unbindCruiseFunction() {

    }

    @Override
    public String bridgeTag() {
        return "event";
    }

    private void showBatteryOnFloat(String status, int power, boolean ttf) {
    }

    @Override
    public void clickBannerAd(ADInfo.DataBean ad, int channel) {

    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {
    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    @Override
    public int getDisplayType() {
        // Forwards to the display view, as inSurfaceChangeAnimation does.
        return mIDisplayView.getDisplayType();
    }

    @Override
    public boolean inSurfaceChangeAnimation() {
        return mIDisplayView.inSurfaceChangeAnimation();
    }

    @Override
    public boolean isPlayback() {
        return true;
    }

    @Override
    public void requestSDWritePermissions() {

    }

    @Override
    public void startBrowserWithIntent(Uri uri) {

    }

    @Override
    public void showCloudBannerAd(View imageView, View closeView) {

    }

    @Override
    public void closeCloudBannerAd() {

    }

    @Override
    public void showTFBannerAd(View imageView, View closeView) {

    }

    @Override
    public void configAITypeViews(DeviceWrapper deviceWrapper) {

    }

    @Override
    public void closeTFBannerAd() {

    }

    private void capture() {
        // Needs write permission, which it requests if missing, and enough free memory by
        // Memory.hasEnoughMemory against a fixed threshold, which shows a failure toast if not;
        // then the presenter captures.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }
        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }
        mEventControlPresenter.capture();
    }

    private void record(boolean start, boolean playPrompt) {
        // Without write permission the request is made and nothing is recorded; playPrompt is
        // passed to stopRecord.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }
        if (start) {
            mEventControlPresenter.startRecord();
        } else {
            mEventControlPresenter.stopRecord(playPrompt);
        }
    }

    private void replayMode(boolean fast, boolean play) {
        // Turning fast on first mutes with a toast, then switches to mode 1 at the bar second;
        // turning it off calls mode 0 only when play is true. Keys 93 and 94 and the float follow
        // fast, and leaving fast restores sound if the display view's sound status is on.
        if (fast) {
            FunctionViewInfo soundView = mViewHelper.getFunctionView(81);
            if (soundView.isPressed()) {
                sound(false);
                showToast(getSourceString(SrcStringManager.SRC_playback_fast_forward_does_not_open_sound));
            }
            mEventControlPresenter.changeReplayMode(1, mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        } else if (play) {
            mEventControlPresenter.changeReplayMode(0, mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        }
        mViewHelper.setPressStatus(93, fast, false);
        /*   同时设置横屏快放的选中状态 */
        mViewHelper.setPressStatus(94, fast, false);
        sendReplayState(fast);
        /* 取消快放时把被关闭的声音开启 */
        if (!fast && mIDisplayView != null){
            if (mIDisplayView.getSoundStatus()){
                sound(true);
            }
        }
    }

    private void sound(boolean on) {
        // Turning sound on is refused with a toast while fast replay is pressed; keys 81 and 28
        // stay in sync with the presenter.
        if (on) {
            FunctionViewInfo fastReplayView = mViewHelper.getFunctionView(93);
            if (fastReplayView != null && fastReplayView.isPressed()) {
                showToast(getSourceString(SrcStringManager.SRC_playback_fast_forward_does_not_open_sound));
                return;
            }
        }
        mEventControlPresenter.enableSound(on, false, true);
        mViewHelper.setPressStatus(81, on, false);
        mViewHelper.setPressStatus(28, on, false);
    }

    @Override
    public void showRecordStatus(int com) {
        super.showRecordStatus(com);
        mViewHelper.setPressStatus(78, true, false);
        mViewHelper.setPressStatus(31, true, false);
    }

    @Override
    public void hideRecordStatus() {
        super.hideRecordStatus();
        mViewHelper.setPressStatus(78, false, false);
        mViewHelper.setPressStatus(31, false, false);
    }

    private void showRecordDuration(int timeInSec) {
        // The localised prefix is followed by a format tail: 0 or less gives "0", 45 gives 45",
        // 120 gives 2' and 125 gives 2'5". The float is updated only when it already shows the
        // total.
        StringBuilder format = new StringBuilder(getSourceString(SrcStringManager.SRC_src_device_playback_Total_video));
        if (timeInSec <= 0) {
            format.append("0");
            mRecordTotalTime = format.toString();
        } else {
            int min = timeInSec / 60;
            int sec = timeInSec % 60;
            if (min == 0) {
                // 只有秒
                format.append("%1$d\"");
                mRecordTotalTime = String.format(format.toString(), sec);
            } else {
                if (sec == 0) {
                    // 只有分钟
                    format.append("%1$d'");
                    mRecordTotalTime = String.format(format.toString(), min);
                } else {
                    // 分钟和秒
                    format.append("%1$d'%2$d\"");
                    mRecordTotalTime = String.format(format.toString(), min, sec);
                }
            }
        }
        if (mIsRecordTotalTimeShow) {
            notifyRecordTime(mRecordTotalTime);
        }

    }

    private void showCalendarDialog() {
        // Without a dialog nothing happens. The schedule is loaded so the calendar can mark days,
        // and the dialog opens on the bar's second.
        Dialog dialog = getCalendarDialog(false);
        if (dialog == null) {
            return;
        }

        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;

        mEventControlPresenter.loadRecordSchedule();
        X35CalendarDialog calendarDialog = (X35CalendarDialog) dialog;
        calendarDialog.enableLandMode(false);
        calendarDialog.setOnCalendarTimeSelectListener((hasSelected, timeInMillis) -> {
            // 日历选择时间
            if (hasSelected) {
                //重置IOT试用版超时状态
                changeIOTOnTrialStatus();
                mPlayTimeSelectInSec = (int) (timeInMillis / 1000);
            }
            if (!hasSelected || !DateUtil.isTheSameDay(mBinding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L, timeInMillis, "GMT")) {
                start(timeInMillis, false);
            } else {
                if (mEventControlPresenter.seekToTime((int) (timeInMillis / 1000))) {
                    showPlayPromptOnFloat(null);
                } else {
                    start(timeInMillis, false);
                }
            }
            if (mShowMsgReplay){
                mShowMsgReplay = false;
            }
        });
        calendarDialog.setSelectedTime(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        calendarDialog.show();
    }

    public void showPlayPromptOnFloat(String text) {
        showPlayPromptOnFloat(text, 0);
    }

    private void showPlayPromptOnFloat(String text, int image) {
        showPlayPromptOnFloat(text, image, false);
    }

    private void showPlayPromptOnFloat(String text, int image, boolean showHx) {
        // A null text clears the prompt; any non-null text hides the play button. Non-empty text
        // on a device at rotation 0 or 180 whose requested orientation is not portrait requests
        // portrait.
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", text);
        bundle.putInt("play_prompt_iv", image);
        bundle.putBoolean("play_prompt_btn", showHx);
        if (text != null) {
            bundle.putBoolean("play_btn", false);
        }
        ContactBridge.send(mFloatViewBridge, bundle);
        if (!TextUtils.isEmpty(text)) {
            if (getActivity() != null) {
                int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showPlayErrorOnFloat(String text) {
        // In TF mode the network error text also sets "play_need_connect" and stops playback; the
        // float then offers reconnect, which comes back as "play_prompt_conn".
        Bundle bundle = new Bundle();
        bundle.putString("play_error", text);
        if (text != null) {
            bundle.putBoolean("play_btn", false);
            boolean needConnect = mEventControlPresenter.equals(mCommonEventControlPresenter)
                    & text.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
            bundle.putBoolean("play_need_connect", needConnect);
            if (needConnect){
                if (text.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error))){
                    mEventControlPresenter.stopPlay();
                }
            }
        }
        ContactBridge.send(mFloatViewBridge, bundle);
        if (!TextUtils.isEmpty(text)) {
            if (getActivity() != null) {
                int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showCloudBuyTipsOnFloat(String text, String btnText, boolean hideAd) {
        // Without the second line or highlight key, text becomes the description line.
        showCloudBuyTipsOnFloat(null, null, text, btnText, hideAd);
    }

    /**
     * 云服务购买提示
     */
    private void showCloudBuyTipsOnFloat(String textSecond, String textKeyThird, String textThird, String btnText, boolean hideAd) {
        // The description and highlight key are added only when non-empty; the same portrait rule
        // as the prompt follows.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_cloud_buy_prompt", textSecond);
        bundle.putString("bundle_show_cloud_buy_prompt_btn", btnText);
        bundle.putBoolean("bundle_show_cloud_buy_prompt_ad", hideAd);
        if (!TextUtils.isEmpty(textThird)) {
            bundle.putString("bundle_show_cloud_buy_prompt_desc", textThird);
        }
        if (!TextUtils.isEmpty(textKeyThird)) {
            bundle.putString("bundle_show_cloud_buy_prompt_span_key", textKeyThird);
        }
        ContactBridge.send(mFloatViewBridge, bundle);

        if (getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void showCloudUpgradeTipsOnFloat() {
        // The same portrait request as the other float tips follows.
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_show_cloud_upgrade_prompt", true);
        ContactBridge.send(mFloatViewBridge, bundle);

        if (getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CLOUD_STATUS && resultCode == Activity.RESULT_OK) {
            mOperationCloudService = true;
        }
    }

    private void showCloudOpenTip() {
        // Shown only when the presenter allows the alert and cloud service was not operated here.
        // The dialog is built once, its listener is set again each time, and any dismissal turns
        // the alert off through the presenter.
        if (mEventConfigPresenter.isAlertCloudClose() && !mOperationCloudService) {
            if (mCloudOpenTip == null) {
                mCloudOpenTip = new CommonTipDialog(getActivity());
                mCloudOpenTip.show();
                mCloudOpenTip.setCancelable(false);
                mCloudOpenTip.setCanceledOnTouchOutside(false);
                mCloudOpenTip.mTitleTv.setVisibility(View.VISIBLE);
                mCloudOpenTip.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
                mCloudOpenTip.setTitleTopMargin(7);
                mCloudOpenTip.mContentTv.setText(SrcStringManager.SRC_playback_cloud_service_no_enable);
                mCloudOpenTip.setContentMargins(17, 30, 17, 45);
                mCloudOpenTip.mConfirmBtn.setText(SrcStringManager.SRC_service_map_Immediately_open);
                mCloudOpenTip.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            }
            mCloudOpenTip.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    Bundle cloudServiceBundle = mEventConfigPresenter.getCloudServiceBundle();
                    Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
                    intent.putExtra("uid_key", cloudServiceBundle.getString("uid_key"));
                    intent.putExtra("channel", cloudServiceBundle.getInt("channel"));
                    startActivityForResult(intent, REQUEST_CLOUD_STATUS);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isUser) {
                    mEventConfigPresenter.setAlertCloudClose(false);
                }
            });
            if (!mCloudOpenTip.isShowing()) {
                mCloudOpenTip.show();
            }
        }
    }

    private void showNvrTimeSyncTipsDialog() {
        // Only in cloud mode for an NVR device with the alert enabled; ticking the box before
        // dismissal turns the alert off for good.
        if (mEventControlPresenter.equals(mCloudEventControlPresenter) && mCommonEventControlPresenter.isNvrDevice()) {
            if (!mEventConfigPresenter.isAlertNvrTimeSync()) {
                return;
            }
            if (mNvrTimeSyncTipsDialog == null) {
                mNvrTimeSyncTipsDialog = new CommonCheckDialog(requireContext());
                mNvrTimeSyncTipsDialog.show();
                mNvrTimeSyncTipsDialog.setCancelable(false);
                mNvrTimeSyncTipsDialog.setCanceledOnTouchOutside(false);
                mNvrTimeSyncTipsDialog.setChecked(false, R.mipmap.vr_icon_cloose, R.mipmap.vr_icon_not_choose);
                mNvrTimeSyncTipsDialog.setCheckTextColor(R.color.src_c1, R.color.src_text_c2);
                mNvrTimeSyncTipsDialog.mCheckTv.setText(SrcStringManager.SRC_do_not_tip_always);
                mNvrTimeSyncTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
                mNvrTimeSyncTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
                mNvrTimeSyncTipsDialog.setTitleTopMargin(8);
                mNvrTimeSyncTipsDialog.mContentTv.setGravity(Gravity.START);
                mNvrTimeSyncTipsDialog.mContentTv.setText(SrcStringManager.SRC_playback_NVR_Time_synchronization);
                mNvrTimeSyncTipsDialog.setContentMargins(12, 16, 12, 20);
                mNvrTimeSyncTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
                mNvrTimeSyncTipsDialog.hideCancelBtn();
                mNvrTimeSyncTipsDialog.setCheckMargins(-1, -1, 9);
                mNvrTimeSyncTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                    @Override
                    public void cancel(View view) {

                    }

                    @Override
                    public void confirm(View view) {

                    }

                    @Override
                    public void dismiss(boolean isUser) {
                        if (mNvrTimeSyncTipsDialog.getChecked()) {
                            mEventConfigPresenter.setAlertNvrTimeSync(false);
                        }
                    }
                });

            }

            if (!mNvrTimeSyncTipsDialog.isShowing()) {
                mNvrTimeSyncTipsDialog.show();
            }
        }
    }

    private void showUsingOtherCard() {
        // The text includes the device name from the config presenter; it is built once and
        // reused.
        if (mOtherCardDialog == null) {
            mOtherCardDialog = new CommonTipDialog(getActivity());
            mOtherCardDialog.show();
            mOtherCardDialog.hideCancelBtn();
            mOtherCardDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mOtherCardDialog.mContentTv.setText(String.format(getSourceString(SrcStringManager.SRC_devicelist_third_party_4G_cards_prompt), mEventConfigPresenter.getDeviceName()));
        }
        if (!mOtherCardDialog.isShowing()) {
            mOtherCardDialog.show();
        }
    }

    private void showAsTopWindow(final View anchor, String text) {
        // Centres a measured popup 20 px above the anchor: for an anchor at x 100, y 800 and width
        // 60, with a 200 by 40 popup, the position is x 30, y 740. It closes after 3 s through
        // mHandler.
        View toast = LayoutInflater.from(getActivity()).inflate(R.layout.toast_rectangle, null);
        TextView textView = toast.findViewById(R.id.toast_msg);
        textView.setText(text);
        final PopupWindow window = new PopupWindow(toast, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        toast.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //计算气泡的宽高
        int h = toast.getMeasuredHeight();
        int w = toast.getMeasuredWidth();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);   //获取view在屏幕上的坐标

        //弹窗显示在view的上方居中
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - w / 2, location[1] - h - 20);
        window.update();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        }, 3000);

    }

    private void goCloudEventEmptyHelpPage(int key) {
        // Keys 7, 8 and 9 set cloudeventempty to 0, 1 and 2 with the device UID and the
        // playback-page source. Any other key, such as -1 from the help dialog, sets -1 with the
        // dialog source and no UID. Missing presenter or device: nothing happens.
        if (mEventControlPresenter == null) {
            return;
        }
        DeviceWrapper wrapper = mEventControlPresenter.getDeviceWrapper();
        if (wrapper == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("newhelpandfeedback", false);
        switch (key){
            case 7:
                bundle.putString("esee_id", wrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 0);
                break;
            case 8:
                bundle.putString("esee_id", wrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 1);
                break;
            case 9:
                bundle.putString("esee_id", wrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 2);
                break;
            default:
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_CLOUD_EVENT_HELP_DIALOG_MORE.referTag);
                bundle.putInt("cloudeventempty", -1);
                break;
        }
        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity")
                .with(bundle)
                .navigation();
    }

    private void showCloudEventEmptyDialog() {
        // Built once; its links open cloud management or the general help page.
        if (mCloudEventEmptyHelpDialog == null) {
            mCloudEventEmptyHelpDialog = new CloudEventEmptyHelpDialog(getContext());
            mCloudEventEmptyHelpDialog.setLinkTextListener(new CloudEventEmptyHelpDialog.ILinkTextListener() {
                @Override
                public void goCloudManagePage() {
                    Bundle cloudServiceBundle = mEventConfigPresenter.getCloudServiceBundle();
                    if (cloudServiceBundle != null) {
                        RouterUtil.build("/ModuleMain/CloudServiceActivityV2").with(cloudServiceBundle).navigation();
                    }
                }

                @Override
                public void goCloudEventMoreHelpPage() {
                    goCloudEventEmptyHelpPage(-1);
                }
            });
        }

        mCloudEventEmptyHelpDialog.show();
    }

    /**
     * 跳转下载界面
     */
    private void gotoDownload() {
        // Stops if recording can't be left, the bar has no blocks or is moving, no bundle comes
        // back, or a TF trial package blocks downloads. Otherwise playback and recordings stop (TF
        // also mutes and disables buttons), then the cloud or TF download page opens.
        if (!leave()) {
            return;
        }
        if (mBinding.playbackTimeDtv.isBlockEmpty() || mBinding.playbackTimeDtv.isMove()) {
            return;
        }

        boolean isCloud = mEventControlPresenter.equals(mCloudEventControlPresenter);
        Bundle bundle = mEventConfigPresenter.configDownloadPage(isCloud, mBinding.playbackTimeDtv.getCurrentTimeInSecond()*1000L);
        if (bundle == null) {
            return;
        }

        if (!isCloud && mEventConfigPresenter.isIOTOnTrialPackage(false)){
            JAToast2.makeText(getContext(), getText(SrcStringManager.SRC_free_trial_4G_download_video)).show();
            return;
        }

        if (mEventControlPresenter.stopPlay()) {
            mEventControlPresenter.stopAllRecord();
            if (!isCloud) {
                showStopPlayState();
                mEventControlPresenter.enableSound(false, true, false, false);
            }
            showPlayButton();
        }
        RouterUtil.build(isCloud ? "/ModuleMain/CloudVideoDownloadActivity"
                : "/ModuleMain/TFCardVideoDownloadActivity")
                .with(bundle)
                .navigation();
    }

    private void checkShouldShowSignalWeakTips() {
        // Restarting the one-second timer means only the last call shows the tip.
        if (mHandler != null) {
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK);
            mHandler.sendEmptyMessageDelayed(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK, 1000);
        }
    }

    private int[] getExcludeFunctionViewKeys() {
        // Key 90 stays enabled when the row is disabled; key 173 does too in cloud mode for a
        // purchased device that is not shared, the same rule changeCloudManageEnableStatus
        // applies.
        if (mEventControlPresenter != null && mEventControlPresenter.equals(mCloudEventControlPresenter) && !mEventConfigPresenter.isShareDevice() && mEventConfigPresenter.hasBought()) {
            return new int[]{173, 90};
        }
        return new int[]{90};
    }

    private void changeCloudManageEnableStatus() {
        FunctionViewInfo info = mViewHelper.getFunctionView(173);
        if (info != null) {
            mViewHelper.setEnableStatus(info, !mEventConfigPresenter.isShareDevice() && mEventConfigPresenter.hasBought());
        }
    }

    private long obtainSpecifiedPlaybackTime(long playTime) {
        // With a calendar selection, the date of playTime and the clock time of the selection are
        // joined in GMT, e.g. date D with 14:30:00 gives D 14:30:00. Equal strings return playTime
        // unchanged, and a parse failure returns mPlayTimeInSec. Without a selection it returns 0,
        // which callers treat as no specified time.
        if (mPlayTimeSelectInSec > 0) {
            SimpleDateFormat formatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            formatFull.setTimeZone(TimeZone.getTimeZone("GMT"));
            String timeSelect = formatFull.format(mPlayTimeSelectInSec * 1000L);
            formatFull.setTimeZone(TimeZone.getTimeZone("GMT"));
            String timeOrigin = formatFull.format(playTime);
            JALog.d("Event Obtain", () -> "Select time: " + timeSelect + " / Play date time: " + timeOrigin);
            if (timeSelect.equals(timeOrigin)) {
                return  playTime;
            } else {
                try {
                    String timeObtain = timeOrigin.split(" ")[0] + " " + timeSelect.split(" ")[1];
                    JALog.d("Event Obtain", () -> "Obtain Time: " + timeObtain);
                    formatFull.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date = formatFull.parse(timeObtain);
                    if (date != null) {
                        return date.getTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mPlayTimeInSec;
        }
        return 0;
    }

    @Override
    public void showTFCardForceFormatTips(boolean needFormat, boolean formatSuccess, boolean overTime) {
        Log.d("LENSLINKAGE", "showTFCardForceFormatTips: " + needFormat + ", " + formatSuccess + ", " + overTime);
        if (overTime) {
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        } else if (needFormat) {
            showTFCardFormatTips(false);
        } else if (formatSuccess){
            if (mTFCardFormatProgressDialog != null){
                mTFCardFormatProgressDialog.setSuccessStatus();
            }
        }else {
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        }
    }

    private void dismissTFCardFormatProgressDialog() {
        // Dismissing the progress dialog also runs its dismiss listener, which cancels formatting
        // through the presenter.
        if (mTFCardFormatProgressDialog != null) {
            mTFCardFormatProgressDialog.dismiss();
            mTFCardFormatProgressDialog = null;
        }
    }

    private void showTFCardFormatTips(boolean error) {
        // One dialog is reused. error shows a single-button failure notice; otherwise cancel and
        // initialise are offered, and initialise shows progress only when the presenter accepts
        // the format.
        if (mTFCardFormatLoadingDialog != null && mTFCardFormatLoadingDialog.isShowing()) {
            mTFCardFormatLoadingDialog.dismiss();
        }
        if (mTFCardFormatTipsDialog == null) {
            mTFCardFormatTipsDialog = new CommonTipDialog(getContext());
            mTFCardFormatTipsDialog.setCanceledOnTouchOutside(false);
            mTFCardFormatTipsDialog.setCancelable(false);
            mTFCardFormatTipsDialog.show();
            mTFCardFormatTipsDialog.mTitleTv.setText(SrcStringManager.SRC_deviceSetting_Storage_Tips);
            mTFCardFormatTipsDialog.mTitleTv.setTextSize(14);
            mTFCardFormatTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.setTitleTopMargin(28);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextSize(14);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTFCardFormatTipsDialog.setContentMargins(0, 12, 0, 28);
        }
        if (error) {
            mTFCardFormatTipsDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n" + getString(SrcStringManager.SRC_deviceSetting_open_storage_repair));
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14);
            mTFCardFormatTipsDialog.hideCancelBtn();
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View view) {

                }

                @Override
                public void confirm(View view) {

                }

                @Override
                public void dismiss(boolean user) {

                }
            });
        } else {
            mTFCardFormatTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14);
            mTFCardFormatTipsDialog.showCancelBtn();
            mTFCardFormatTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTFCardFormatTipsDialog.mCancelBtn.setTextSize(14);
            mTFCardFormatTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Initialization);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void cancel(View view) {

                }

                @Override
                public void confirm(View view) {
                    if (mEventControlPresenter.forceFormatTFCard()) {
                        showTFCardFormatProgressDialog();
                    }
                }

                @Override
                public void dismiss(boolean user) {

                }
            });
        }
        if (!mTFCardFormatTipsDialog.isShowing()) {
            mTFCardFormatTipsDialog.show();
        }
    }

    private void showTFCardFormatProgressDialog() {
        // Built once: dismissal cancels the format, and status 4100 shows the success toast.
        if (mTFCardFormatProgressDialog == null){
            mTFCardFormatProgressDialog = new ProgressBarDialog(getContext());
            mTFCardFormatProgressDialog.show();
            mTFCardFormatProgressDialog.initTFBaseView(getString(SrcStringManager.SRC_deviceSetting_Initializing));
            mTFCardFormatProgressDialog.startLoadProgress();
            mTFCardFormatProgressDialog.setOnDismissListener(dialog -> {
                mEventControlPresenter.cancelForceFormatTFCard();
            });
            mTFCardFormatProgressDialog.setStatusListener(status -> {
                if (status == 4100){
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_deviceSetting_Initialization_succeeded)).show();
                }
            });
        }

        if (!mTFCardFormatProgressDialog.isShowing()){
            mTFCardFormatProgressDialog.show();
        }
    }
}
