/*
 * Drives a screen that lists one device's alarm messages for a chosen day and plays the selected
 * message's picture and video, in portrait with an inline list or in landscape with a popup list.
 * Day, type and channel filters all end in requestAlertMessageList. Its answer comes back through
 * showAlertMessageListResult, which fills the adapter, picks the message to play and hands it to
 * itemClick. itemClick stops the old stream, then loads the picture and video through the
 * presenters of the base activity. The window mStartTime/mEndTime and the cursor mPageTime are
 * shared by refresh, load-more, the thumbnail gallery fragment and the day-walking fallback.
 */
package com.bravora.modulemain.alertmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.jagles.util.Memory;
import com.bravora.commonutils.odm.ListConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.dialog.X35DeviceNoFlowTipsDialog;
import com.dalvafen.http.log.ans.MessageCenterPlotLogger;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.dialog.MaterialTipDialog;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.pojo.ThumbInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.adapter.AlertMessageFilterTypeAdapter;
import com.bravora.modulemain.adapter.X35MessageItemAdapter;
import com.bravora.modulemain.databinding.ActivityAlertMessageDisplayBinding;
import com.bravora.modulemain.decoration.AlertMessageStickHeaderDecoration;
import com.bravora.modulemain.dialog.AIMessageIdentifyAccuracyFeedbackDialog;
import com.bravora.modulemain.dialog.AlertMessageFilterDialog;
import com.bravora.modulemain.dialog.AlertMessageFilterTimeDialog;
import com.bravora.modulemain.dialog.AlertMessageListLandPopupWindow;
import com.bravora.modulemain.dialog.TimezoneTipPopupWindow;
import com.bravora.modulemain.mvpdisplay.contact.X35AlertThumbGalleryContact;
import com.bravora.modulemain.mvpdisplay.fragment.X35AlertThumbGalleryFragment;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

/**
 * 告警消息播放页面
 *
 */
public class AlertMessageDisplayActivity extends BaseAlertMessageDisplayActivity<ActivityAlertMessageDisplayBinding> implements X35MessageItemAdapter.OnItemClickListener, Observer, X35AlertThumbGalleryContact.IActionView {
    private static final String TAG = "AlertMessageDisplay";
    /**
     * Handler message code used to debounce day switching. Each previous/next tap removes the
     * pending message and posts a new one, so only the last tap within one second runs
     * requestFilter(FILTER_TIME).
     */
    public static final int MSG_OF_DELAYED_REQUEST_FILTER_DATE = 187;
    /**
     * The filterType values only choose which empty-list text handleNoAlertMsgUI shows. That
     * method sets filterType back to FILTER_DEFAULT after it uses a specific value.
     */
    public static final int FILTER_DEFAULT = -1;
    public static final int FILTER_TIME = 0x00;
    public static final int FILTER_TYPE = 0x01;
    public static final int FILTER_CHANNEL = 0x02;

    /**
     * Handler message code that hides displayLoadingTv. showNoTFCardWithBuyCloud sends it two
     * seconds after showing that text, and it is removed when the device changes or another page
     * opens.
     */
    public static final int HIDE_NO_VIDEO_TIP = 0xCC;
    /**
     * Handler message code that hides the new-message banner NEW_MESSAGE_DELAY milliseconds (5000)
     * after InnerReceiver shows it.
     */
    private static final int NEW_MESSAGE_DELAY_WHAT = 0xAA;
    private static final int NEW_MESSAGE_DELAY = 5000;//新消息提示显示时长
    /**
     * Threshold for distinct AI messages clicked, keyed by handled time. Reaching it opens the
     * accuracy feedback dialog and clears the count, so clicking the same message again does not
     * advance it.
     */
    public static final int MAX_CLICK_AI_MESSAGE_COUNT = 7; // 连续点击次数,AI消息用
    private LinearLayoutManager mLinearLayoutManager;
    private X35MessageItemAdapter mAdapter;
    private InnerReceiver mNewsReceiver;//新消息通知广播
    /**
     * Empty means no channel filter; isFilterMessage treats any entry as an active filter. The
     * list is passed as it stands to every list request.
     */
    private List<Integer> mSelectChannels = new ArrayList<>();//根据通道筛选的通道列表
    protected SimpleDateFormat mDateFormat;
    private int filterType = FILTER_DEFAULT;//筛选类型
    /**
     * Start of the day being browsed. resetTime derives the request window from it, and the sticky
     * header listener replaces it while the list scrolls.
     */
    private Date mSelectedDate;
    // 按顺序时间段筛选的开始时间和结束时间，结束时间为按照顺序请求分页加载结束时间(mPageTime)
    private int mStartTime;
    /**
     * mStartTime and mEndTime are epoch seconds. A whole day has exactly 86399 between them, which
     * is how isFilterMessage tells a full-day view from a narrower time filter.
     */
    private int mEndTime;
    /**
     * Load-more cursor. It starts at mEndTime, and after each successful page it becomes the time
     * of the last item, so the next page continues below it.
     */
    private int mPageTime;
    /**
     * yyyy-MM-dd formatter shared by initData and requestTimeAllow. requestTimeAllow resets its
     * time zone to the phone default, so later uses no longer carry the incoming message's zone.
     */
    protected SimpleDateFormat mDateFormat1;
    /**
     * Day key of the incoming message, or of today. afterPresenterInited uses it to look up the
     * memory cache.
     */
    private String dateStr;
    /**
     * Message the screen was opened for. showAlertMessageListResult selects it when a first-page
     * item has the same handled time, then sets it to null so later refreshes select the first
     * item.
     */
    protected AlertMessageInfo mComingMessageInfo;
    private AlertMessageFilterTypeAdapter mFilterTypeAdapter;
    private AlertMessageFilterDialog alertMessageFilterDialog;
    private AlertMessageFilterTimeDialog alertMessageFilterTimeDialog;
    private AlertMessageListLandPopupWindow alertMessageListLandPopupWindow;
    private X35DeviceNoFlowTipsDialog deviceNoFlowTipsDialog;
    /**
     * Handled times of AI-tagged messages clicked on the current device. It is cleared on device
     * change and whenever the feedback dialog opens.
     */
    private HashSet<Long> mClickAIMessageCountSet = new HashSet<>();
    /**
     * True while the thumbnail gallery fragment is shown. List results are forwarded to the
     * gallery only then, and the back key closes the gallery first.
     */
    private boolean fragmentShow;

    private AIMessageIdentifyAccuracyFeedbackDialog messageIdentifyAccuracyFeedbackDialog;

    private NewAliStatLog mActivateAIAlarmButtonClickLog;//激活AI告警按钮点击日志埋点
    private NewAliStatLog mClickQuestionsLog;//点击问号日志埋点
    private NewAliStatLog mAiAccuracyFeedbackLog;// AI识别准确率反馈日志
    private NewAliStatLog mAITypeMessageFilterClickLog;
    /**
     * Set when the AI purchase tip is shown; onStop then uploads an exposure log.
     */
    private boolean mShouldUploadActivateAIAlarmButtonExposureLog;//激活AI告警记录页装载日志标识

    private Handler mHandler;
    /**
     * True when the screen was opened from the binocular message centre. The value is handed to
     * the landscape popup.
     */
    private boolean mComeFromBinocularMessageCentre;
    /**
     * Wall-clock start of the current recording, used to refuse stops within one second.
     */
    private long mStartRecordTime;

    @Override
    public void showUsingOtherCardError() {
    }

    @Override
    public void thumbClick(AlertMessageInfo alertMessageInfo, int position) {

    }

    /**
     * 设备网络状态改变
     */
    private final BroadcastReceiver mDeviceNetWorkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any network mode other than "Gsm" re-runs the trial-info check at once. For "Gsm"
            // the sent flag is cleared, so onFirstFrame runs the check on the next first frame.
            if (intent != null && "net_work_change".equals(intent.getAction())) {
                String simStatus = intent.getStringExtra("current_net_work");
                JALog.d("NetworkMode", () -> "alert onChanged: " + simStatus);
                if (!"Gsm".equals(simStatus)) {
                    mConfigPresenter.checkIOTOnTrialInfo();
                } else {
                    hasSendOnTrialDecrement = false;
                }
            }
        }
    };

    @Override
    protected void afterPresenterInited() {
        super.afterPresenterInited();
        // initView also returns early without a selected device, so no adapter exists here and
        // nothing is loaded.
        if (mConfigPresenter.getSelectDevice() == null) {
            return;
        }

        // The list comes from the intent first, then from the memory cache for dateStr; either
        // source may give null.
        AlertMessageList alertMessageList = (AlertMessageList) getIntent().getSerializableExtra("AlertMessageList");
        if (null == alertMessageList) {
            alertMessageList = AlertMessageMemoryCacheTool.getInstance().getCacheByDate(dateStr);
        }
        mAdapter.clearAlarmNativeAd(alertMessageList);
        // A network request is made when no usable list is at hand or an AI type filter is
        // selected. Otherwise the given list is shown one second later as a successful first page,
        // without a request.
        if (null == alertMessageList || null == alertMessageList.getList() || !mFilterTypeAdapter.getSelectAIItemInfoList().isEmpty()) {
            requestAlertMessageList(false);
        } else {
            // The local copy exists because the lambda may only capture effectively final
            // variables.
            AlertMessageList cachedList = alertMessageList;
            mHandler.postDelayed(() -> showAlertMessageListResult(true, false, cachedList), 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //画面初次资源加载完毕但未播放时或在后台退回到前台时，重启计时消失线程
        if (mLoadVideoSuccess) {
            cancelAlphaAnimator();
            TimeoutManager.getInstance().doTask(mDisappearTag);
        }
        //视频播放中且未暂停时，恢复播放
        if (mIsVideoPlaying && !mIsPause) {
            // Restarts the stream at the base second plus the progress already played. For
            // example, 100 + 12 resumes at 112.
            mEventControlPresenter.startPlay(mPlayTimeInSec + mPlayProgress);
        }
        // Cleared on every resume, so the screen counts as active again after coming back.
        mIsFinished = false;
        // Re-evaluated on every resume, so a change of the phone's zone while away is picked up.
        checkShowTimezoneDiffTip();
    }

    private void checkShowTimezoneDiffTip() {
        int timezoneOffset = mConfigPresenter.getTimezoneOffset();
        // -1 means the device zone is unknown and hides the tip. Otherwise the value is compared
        // directly with the phone's raw offset in milliseconds, ignoring daylight saving. For
        // example, 28800000 against 0 shows the tip, and equal values hide it.
        if (timezoneOffset != -1) {
            boolean showDiffTipView = (timezoneOffset - TimeZone.getDefault().getRawOffset()) != 0;
            mBinding.msgTimezoneDiffTip.setVisibility(showDiffTipView ? View.VISIBLE : View.GONE);
        } else {
            mBinding.msgTimezoneDiffTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止时，取消计时消失
        if (mLoadVideoSuccess) {
            cancelAlphaAnimator();
            TimeoutManager.getInstance().cancelTask(mDisappearTag);
        }
        //暂停播放
        if (mIsVideoPlaying) {
            //已暂停时无需停止播放
            if (!mIsPause) {
                mEventControlPresenter.stopPlay(true);
            }
            //若正在录像，则停止录像
            if (!mEventControlPresenter.checkRecording(null)) {
                // A false result from checkRecording is treated throughout as a recording in
                // progress. That recording is stopped before the screen goes to the background.
                mEventControlPresenter.stopRecord(false);

                // Multi-channel devices get render scrolling turned off once recording stops, the
                // same step onRecordCheckedChanged takes.
                if (mConfigPresenter.getSelectDevice().getChannelCount() > 1) {
                    mRenderPipe.enableScroll(false);
                }
            }
            // Sound is muted, but mIsSoundOn keeps its value, so onFirstFrame restores it when the
            // stream starts again.
            if (mIsSoundOn) {
                mEventControlPresenter.enableSound(false, true);
            }
        }
    }

    @Override
    protected ActivityAlertMessageDisplayBinding bindView() {
        return ActivityAlertMessageDisplayBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors initBase: both receivers are unregistered and every dialog still
        // showing is dismissed. The device observer added in initBase or updateDevice is also
        // removed.
        LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(mDeviceNetWorkChangeReceiver);

        if (null != alertMessageFilterDialog && alertMessageFilterDialog.isShowing()) {
            alertMessageFilterDialog.dismiss();
        }
        if (null != alertMessageFilterTimeDialog && alertMessageFilterTimeDialog.isShowing()) {
            alertMessageFilterTimeDialog.dismiss();
        }
        if (null != deviceNoFlowTipsDialog && deviceNoFlowTipsDialog.isShowing()) {
            deviceNoFlowTipsDialog.dismiss();
        }
        if (null != messageIdentifyAccuracyFeedbackDialog && messageIdentifyAccuracyFeedbackDialog.isShowing()) {
            messageIdentifyAccuracyFeedbackDialog.dismiss();
        }

        DeviceWrapper deviceWrapper = mConfigPresenter.getSelectDevice();
        if (deviceWrapper != null) {
            deviceWrapper.removeObserver(this);
        }

        //正常退出
        mEventControlPresenter.stopPlay(true);
        // Drops the hide-controls timeout task registered in initAnimation, so it cannot fire
        // after destroy.
        TimeoutManager.getInstance().removeTask(mDisappearTag);
        //注销广播
        if (mNewsReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNewsReceiver);
            mNewsReceiver = null;
        }
        // Pending debounce, banner and tip messages are cleared and the handler is set to null.
        // Most callers check for null before posting to it.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mAlertMessageLogger.Stay();
        mAlertMessageLogger.upload();

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Exposure logs are uploaded on each stop while their conditions hold. The AI-type filter
        // exposure goes when buying AI should be prompted; the activate-AI button exposure goes
        // once its tip has been shown.
        if (mConfigPresenter.shouldPromptBuyAIService()) {
            NewAliStatLog newAliStatLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_SOURCE_AI_TYPE_MESSAGE_FILTER_EXPOSURE, "TextView");
            newAliStatLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mConfigPresenter.getSelectDevice()));
            newAliStatLog.upload();
        }

        if (mShouldUploadActivateAIAlarmButtonExposureLog) {
            NewAliStatLog activateAIAlarmButtonExposureLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_SOURCE_ACTIVATE_AI_ALARM_BUTTON_EXPOSURE, "LinearLayout");
            activateAIAlarmButtonExposureLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mConfigPresenter.getSelectDevice()));
            activateAIAlarmButtonExposureLog.upload();
        }

        super.onStop();
    }

    /**
     * @param intent 初始化数据
     */
    @Override
    protected void initBase(Intent intent) {
        super.initBase(intent);
        // Only the exact FROM_BINOCULAR_MESSAGE_CENTRE value sets the flag; a missing extra reads
        // as 0.
        mComeFromBinocularMessageCentre = intent.getIntExtra("from", 0) == ListConstants.FROM_BINOCULAR_MESSAGE_CENTRE;
        // May be null, in which case initData falls back to today's date.
        mComingMessageInfo = (AlertMessageInfo) intent.getSerializableExtra("extra");
        DeviceWrapper deviceWrapper = mConfigPresenter.getSelectDevice();
        if (deviceWrapper != null) {
            // The screen observes the device so update() can refresh thumbnails. onDestroy and
            // updateDevice remove the observer again.
            deviceWrapper.addObserver(this);
        }
        mAlertMessageLogger.Page(5003);
        // Guarded so that a repeated initBase does not register a second receiver.
        if (null == mNewsReceiver) {
            mNewsReceiver = new InnerReceiver();
            //注册接收新消息通知广播
            IntentFilter intentFilter = new IntentFilter("notification_arrived");
            LocalBroadcastManager.getInstance(this).registerReceiver(mNewsReceiver, intentFilter);
        }
        // The no-argument Handler binds to the looper of the calling thread. It serves the three
        // delayed UI messages and is set to null in onDestroy.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HIDE_NO_VIDEO_TIP: {
                        mBinding.displayLoadingTv.setVisibility(View.GONE);
                        break;
                    }
                    case MSG_OF_DELAYED_REQUEST_FILTER_DATE: {
                        requestFilter(FILTER_TIME);
                        break;
                    }
                    case NEW_MESSAGE_DELAY_WHAT: {
                        if (View.GONE != mBinding.newsTv.getVisibility()) {
                            mBinding.newsTv.setVisibility(View.GONE);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // Registered with the application context's LocalBroadcastManager, which matches the
        // unregister call in onDestroy.
        IntentFilter netIntent = new IntentFilter("net_work_change");
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(mDeviceNetWorkChangeReceiver, netIntent);
    }

    private void updateDevice(DeviceWrapper deviceWrapper) {
        // Switching device drops a pending hide-tip message and moves the observer from the old
        // device to the new one. Every presenter then receives the new uid with channel 0.
        if (null != mHandler) {
            mHandler.removeMessages(HIDE_NO_VIDEO_TIP);
        }
        DeviceWrapper deviceWrapperOld = mConfigPresenter.getSelectDevice();
        if (deviceWrapperOld != null) {
            deviceWrapperOld.removeObserver(this);
        }
        deviceWrapper.addObserver(this);

        Bundle bundle = new Bundle();
        bundle.putString("uid_key", deviceWrapper.getInfo().getEseeid());
        bundle.putInt("channel", 0);
        // Presenter arguments are replaced between these two handleBatteryBusyStatus calls: it is
        // turned off before the switch and on again after.
        mConfigPresenter.handleBatteryBusyStatus(false);
        mConfigPresenter.setArguments(bundle);
        // Passes the channel of the message currently selected, or -1 when none is selected.
        mConfigPresenter.onDeviceChange(null == mMessageInfo ? -1 : mMessageInfo.getChannel());
        mCloudEventControlPresenter.setArguments(bundle);
        mCommonEventControlPresenter.setArguments(bundle);
        if (mGifControlPresenter != null) {
            mGifControlPresenter.setArguments(bundle);
        }

        mConfigPresenter.handleBatteryBusyStatus(true);

        // Adapters are rebuilt because their constructor flags come from the device's channel
        // count and camera type.
        initAdapter();
        configView();

        // AI click counting starts over for the new device.
        mClickAIMessageCountSet.clear();

        mStretchingIv.setVisibility(mConfigPresenter.getSelectDevice().isDualCameraDevice() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initAnimation() {
        super.initAnimation();
        mPlayDisappearAnimation = getHideAnimator(mBinding.alertMessagePlayLl, mBinding.alertMessageFunctionMenuLl, mBinding.alertMessageFunctionMenuLlLand);
        // Five seconds after doTask the play bar and both menus fade out on the UI thread.
        // onResume, togglePlayInfoView, onPause and showLoadFailTips restart or cancel this task
        // through mDisappearTag.
        mDisappearTag = TimeoutManager.getInstance().addTask(5000, taskKey -> runOnUiThread(() -> mPlayDisappearAnimation.start()));
    }

    private void requestAlertMessageList(boolean isLoadMore) {
        // Clearing the cancel flag lets showAlertMessageListResult accept the answer.
        // handleNoAlertMsgUI and requestFilter set the flag to drop late results.
        mShouldCancelRequest = false;
        // A first page uses mEndTime as its cursor and load-more uses mPageTime. For example,
        // window 1000..87399 first asks from 87399, then from the last item's time. A null type
        // array means no type filter.
        mConfigPresenter.requestAlertMessageList(isLoadMore, mStartTime, mEndTime, isLoadMore ? mPageTime : mEndTime, getRequestTypeStringArray(), mSelectChannels, null);
    }

    private String[] getRequestTypeStringArray() {
        List<FilterTypeInfo> typeInfos = mFilterTypeAdapter.getSelectItemInfoList();
        // No selection, or a selection of only the "all" item, yields null, so the request carries
        // no type filter.
        if (typeInfos == null || typeInfos.size() == 0) {
            return null;
        }
        if (1 == typeInfos.size() && "all".equals(typeInfos.get(0).getKey())) {
            return null;
        }
        // Each selected key is sent along with related server types. "hd" adds "fd",
        // "doorbell_call" adds "doorbell_no_answer", and "one_key_call" expands according to the
        // device kind.
        List<String> types = new ArrayList<>();
        for (int i = 0; i < typeInfos.size(); i++) {
            String key = typeInfos.get(i).getKey();
            types.add(key);
            if ("hd".equals(key)) {//高清筛选时同时查询fd类型
                types.add("fd");
            } else if ("one_key_call".equals(key)) {
                // Video-call devices replace "one_key_call" with the six video_call variants. For
                // example, ["hd","one_key_call"] becomes hd, fd, video_call, video_call_no_answer,
                // video_call_cancel, video_call_hang_up, video_call_refuse, video_call_answered.
                if (mConfigPresenter.getSelectDevice().isVideoCallDev()) {
                    types.remove("one_key_call");
                    types.add("video_call");
                    types.add("video_call_no_answer");
                    types.add("video_call_cancel");
                    types.add("video_call_hang_up");
                    types.add("video_call_refuse");
                    types.add("video_call_answered");
                } else {
                    // Other devices keep "one_key_call" and add the five call_ result types.
                    // Doorbell devices also add doorbell_call and doorbell_no_answer.
                    types.add("call_no_answer");
                    types.add("call_cancel");
                    types.add("call_hang_up");
                    types.add("call_refuse");
                    types.add("call_answered");
                    if (mConfigPresenter.getSelectDevice().isDoorBellDev()) {
                        types.add("doorbell_call");
                        types.add("doorbell_no_answer");
                    }
                }
            } else if ("doorbell_call".equals(key)) {
                types.add("doorbell_no_answer");
            }
        }
        String[] typeArray = new String[types.size()];

        return types.toArray(typeArray);
    }

    @Override
    protected void initView() {
        super.initView();
        // Everything below needs a selected device; without one, no adapters or listeners are set
        // up.
        if (mConfigPresenter.getSelectDevice() == null) {
            return;
        }
        initAdapter();
        // The sticky header reports the date and count of the section at the top while scrolling.
        // Labels and mSelectedDate change only when either text differs from what is shown.
        AlertMessageStickHeaderDecoration mHeaderDecor = new AlertMessageStickHeaderDecoration(this);
        mBinding.msgRecyclerview.addItemDecoration(mHeaderDecor);
        mHeaderDecor.setOnDateChangeListener((dateText, selectedDate, numText) -> {
            if (dateText.equals(mBinding.msgDateTv.getText().toString()) && numText.equals(mBinding.msgNumTv.getText().toString())) {
                return;
            }
            mBinding.msgDateTv.setText(dateText);
            mBinding.msgNumTv.setText(numText);
            mSelectedDate = selectedDate;
        });
        // The filter button is hidden only when the whole device list is a single one-channel
        // device.
        mBinding.filterIv.setVisibility(DeviceListManager.getDefault().getListSize() == 1 && DeviceListManager.getDefault().getList().get(0).getChannelCount() == 1 ? View.GONE : View.VISIBLE);
        //保存截图
        mBinding.alertMessageSaveIv.setOnClickListener(view -> onClickedSavePhoto());
        //回放
        mBinding.displayPlaybackTv.setOnClickListener(view -> onClickedPlayback());
        //消息列表（横屏）
        mBinding.alertMessageListLandIv.setOnClickListener(view -> onMessageListLandClicked());
        //录像
        mBinding.alertMessageRecordCb.setOnCheckedChangeListener(this::onRecordCheckedChanged);
        // Portrait and landscape controls share the same handlers, so both act on the same state.
        mBinding.alertMessageRecordLandCb.setOnCheckedChangeListener(this::onRecordCheckedChanged);
        //截图
        mBinding.alertMessageScreenShotIv.setOnClickListener(view -> onClickCapture());
        mBinding.alertMessageScreenShotLandIv.setOnClickListener(view -> onClickCapture());
        //声音
        mBinding.alertMessageVoiceIv.setOnClickListener(view -> onSoundClicked());
        mBinding.alertMessageVoiceLandIv.setOnClickListener(view -> onSoundClicked());

        //日期或切换视频源后，依然没有可供筛选的AI告警记录，显示的引导购买提示语条
        mBinding.aiBuyTipLl.gotoBuyTv.setOnClickListener(this::clickGotoBuyAI);
        mBinding.messageBtn.setOnClickListener(this::clickMessageBtn);
        mBinding.msgDateTv.setOnClickListener(this::onClickAlertMessageTimeFilter);
        mBinding.previousIv.setOnClickListener(view -> onPreviousOrNextDayClicked(false));
        mBinding.nextIv.setOnClickListener(view -> onPreviousOrNextDayClicked(true));
        mBinding.filterIv.setOnClickListener(this::onClickAlertMessageFilter);
        mBinding.newsTv.setOnClickListener(this::clickNews);
        mBinding.displayAreaDownFl.setOnClickListener(view -> onDisplayAreaFloatClicked());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mBinding.msgRecyclerview.setLayoutManager(mLinearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.filterTypeRecyclerview.setLayoutManager(linearLayoutManager1);

        // Initial date label: today shows the today text and dims next. The oldest viewable day
        // (max check day minus one) dims previous.
        if (DateUtil.getDateBetweenToDay(mSelectedDate) == 0) {
            mBinding.msgDateTv.setText(getString(SrcStringManager.SRC_MJRefreshHeaderDateTodayText));
            mBinding.nextIv.setAlpha(.5f);
        } else {
            if (DateUtil.getDateBetweenToDay(mSelectedDate) == mConfigPresenter.getMaxCheckDay() - 1) {
                mBinding.previousIv.setAlpha(.5f);
            }
            // Reached only when the selected day is not today, which in initData means an incoming
            // message supplied the date. Its handled time is shown as MM-dd.
            mBinding.msgDateTv.setText(mDateFormat.format(mComingMessageInfo.getHandledTime().time()));
        }
        configView();
        // A type selection passed in the intent preselects the filter. It also sets filterType, so
        // an empty result shows the type-specific text.
        ArrayList<FilterTypeInfo> list = (ArrayList<FilterTypeInfo>) getIntent().getSerializableExtra("FilterTypeInfo");
        if (list != null) {
            mFilterTypeAdapter.updateSelectList(list);
            filterType = FILTER_TYPE;
        }

        Drawable wrap = mBinding.newsTv.getBackground();
        if (wrap != null) {
            // 127.5 rounds to 128 out of 255 alpha.
            int i = Math.round(127.5f); //50%透明度
            wrap.setAlpha(i);
            mBinding.newsTv.setBackground(wrap);
        }
        mBinding.msgSwipeRefresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Pull to refresh clears the no-more-data mark and hides the banner. When no type,
                // time or channel filter is active, it snaps the window back to the full selected
                // day before asking for page one.
                super.onRefresh(refreshLayout);
                mBinding.msgSwipeRefresh.resetNoMoreData();
                mBinding.newsTv.setVisibility(View.GONE);
                //判断界面是否有筛选条件
                boolean b = isFilterMessage();
                if (!b) {
                    AlertMessageDisplayActivity.this.resetTime();
                }
                // Days outside the allowed range end the refresh without a request.
                boolean requestTimeAllow = requestTimeAllow(mStartTime);
                if (requestTimeAllow) {
                    requestAlertMessageList(false);
                } else {
                    mBinding.msgSwipeRefresh.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more obeys the same date rule and continues from mPageTime.
                boolean requestTimeAllow = requestTimeAllow(mStartTime);
                if (requestTimeAllow) {
                    requestAlertMessageList(true);
                } else {
                    mBinding.msgSwipeRefresh.finishLoadMore();
                }
            }
        });
        // The placeholder stays visible until the first list result hides it.
        mBinding.listHolderLayout.setVisibility(View.VISIBLE);

        mBinding.msgTimezoneDiffTip.setOnClickListener(this::showTimezoneDiffTip);
        mBinding.messageBtn.setPaintFlags(mBinding.messageBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void showTimezoneDiffTip(View v) {
        new TimezoneTipPopupWindow(this).showAsDropDown(v);
    }

    private void initAdapter() {
        // The item adapter takes the device's multi-channel, dual, triple, linkage and HD-snapshot
        // flags, so it must be rebuilt after a device switch. The type adapter is refilled with
        // the presenter's filter list and AI service state.
        mAdapter = new X35MessageItemAdapter(mConfigPresenter.getSelectDevice().getChannelCount() > 1, mConfigPresenter.getSelectDevice().isDualCameraDevice(),
                mConfigPresenter.getSelectDevice().isTripleCameraDevice(), mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice(), true, mConfigPresenter.getSelectDevice().canHdSnapshot());
        mBinding.msgRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mFilterTypeAdapter = new AlertMessageFilterTypeAdapter(this);
        mBinding.filterTypeRecyclerview.setAdapter(mFilterTypeAdapter);
        List<FilterTypeInfo> list = mConfigPresenter.getFilterTypeList();
        mFilterTypeAdapter.updateList(list, mConfigPresenter.isAIPackageIsService());
        mFilterTypeAdapter.setItemClickListener(filterTypeInfo -> handleTypeSelect(filterTypeInfo));
    }

    private void configView() {
        // Triple-camera devices show the first float view and its divider; other devices hide
        // them.
        if (mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
            mDisplayViewFloat1Layout.setVisibility(View.VISIBLE);
            mDiverView1.setVisibility(View.VISIBLE);
        } else {
            mDisplayViewFloat1Layout.setVisibility(View.GONE);
            mDiverView1.setVisibility(View.GONE);
        }

        //双目设备
        if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            if (!mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
                mDisplayAreaFlFloat.setVisibility(View.VISIBLE);
            }

            // For dual-camera devices, linkage support decides the order in which the two display
            // areas are passed to changePipViewLayoutParams.
            if (mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice()) {
                changePipViewLayoutParams(mDisplayAreaFlFloat, mDisplayFl, false);
            } else {
                changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, false);
            }

            //双镜头设备，隐藏视频回放按钮
            if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
                mBinding.displayPlaybackTv.setVisibility(View.GONE);
            }
        } else {
            mDisplayAreaFlFloat.setVisibility(View.GONE);
            mBinding.displayPlaybackTv.setVisibility(View.VISIBLE);
            if (!isGLSurfaceViewBigScreen()) {
                changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, false);
            }
        }
        //使用他卡或卡状态异常时禁用回放按钮
        if (mConfigPresenter.isUsingOtherCard() || mConfigPresenter.isLteCardStateException()) {
            mBinding.displayPlaybackTv.setEnabled(false);
            mBinding.displayPlaybackTv.setAlpha(0.5f);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both formatters use Locale.US so digits and separators do not depend on the phone
        // language.
        mDateFormat = new SimpleDateFormat("MM-dd", Locale.US);
        mDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The day string is formatted in the incoming message's own time zone, so mSelectedDate
        // below is midnight of that day in that zone. Without a message, the phone's today is
        // used.
        if (mComingMessageInfo != null) {
            mDateFormat1.setTimeZone(mComingMessageInfo.getHandledTime().getFormatTimezone());
            dateStr = mDateFormat1.format(mComingMessageInfo.getHandledTime().time());
        } else {
            dateStr = DateUtil.getDateStrYearMonthDay(new Date());

        }
        // Parsing with a ParsePosition returns null instead of throwing on bad input. resetTime
        // then derives the window from this date.
        mSelectedDate = mDateFormat1.parse(dateStr, new ParsePosition(0));

        resetTime();
    }

    private void resetTime() {
        // The window covers the whole selected day in epoch seconds. For example, a start of
        // 1700006400 gives an end of 1700092799, and paging restarts from that end.
        mStartTime = (int) (mSelectedDate.getTime() / 1000);
        mEndTime = mStartTime + 86400 - 1;
        mPageTime = mEndTime;
        updateDateText(mStartTime);
    }

    @Override
    protected void changeLandView() {
        // With channel splicing the render stops keeping aspect for the current channel.
        if (mEventControlPresenter.isChannelSplicing()) {
            mRenderPipe.enableKeepAspect(false, mEventControlPresenter.getCurrentChannel());
        }
        mDisplayScreenshotSnv.setVisibility(View.GONE);

        // Dual-lens devices recompute the picture-in-picture layout. Single-lens devices let the
        // display fill the screen with no margins.
        if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            mDisplayScreenshotSnvDualCamera.setVisibility(View.GONE);
            changeOrientationPipViewLayoutParams();
        } else {
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mDisplayFl.getLayoutParams();
            flParams.setMargins(0, 0, 0, 0);
            flParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mDisplayFl.setLayoutParams(flParams);
        }

        // Portrait-only widgets hide, the landscape menu and list button appear, and the list rows
        // switch to dark styling.
        mTitleFl.setVisibility(View.GONE);
        mBinding.messageListLl.setVisibility(View.GONE);
        mFullScreenIv.setVisibility(View.GONE);
        mSoundIv.setVisibility(View.GONE);

        mBinding.alertMessageFunctionMenuLl.setVisibility(View.GONE);

        mBinding.alertMessageListLandIv.setVisibility(View.VISIBLE);
        mBinding.alertMessageFunctionMenuLlLand.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            mAdapter.setDark(true);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPauseIv.getLayoutParams();
        params.setMarginStart((int) DisplayUtil.dp2px(this, 30));
        mPauseIv.setLayoutParams(params);
        if (trialTipsTarget != null) {
            // The trial tip sits 50 dp from the top in landscape.
            trialTipsTarget.showTop((int) DisplayUtil.dp2px(this, 50));
        }
    }

    @Override
    protected void changePortView() {
        // The popup list exists only for landscape, so it is dismissed first when returning to
        // portrait.
        if (null != alertMessageListLandPopupWindow && alertMessageListLandPopupWindow.isShowing()) {
            alertMessageListLandPopupWindow.dismiss();
        }

        mDisplayScreenshotSnv.setVisibility(View.GONE);

        if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            mDisplayScreenshotSnvDualCamera.setVisibility(View.GONE);
            changeOrientationPipViewLayoutParams();
        } else {
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mDisplayFl.getLayoutParams();
            // Height falls back to the default dimension when no height has been recorded (0).
            flParams.height = mDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(com.bravora.modulemain.R.dimen.main_display_area_default_height) : mDisplayAreaHeight;
            mDisplayFl.setLayoutParams(flParams);
        }

        mTitleFl.setVisibility(View.VISIBLE);
        mBinding.messageListLl.setVisibility(View.VISIBLE);
        mFullScreenIv.setVisibility(View.VISIBLE);
        mSoundIv.setVisibility(View.VISIBLE);
        // The portrait menu comes back only while video is playing.
        if (mIsVideoPlaying) {
            mBinding.alertMessageFunctionMenuLl.setVisibility(View.VISIBLE);
        }
        mBinding.alertMessageFunctionMenuLlLand.setVisibility(View.GONE);
        mBinding.alertMessageListLandIv.setVisibility(View.GONE);

        if (mAdapter != null) {
            mAdapter.setDark(false);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPauseIv.getLayoutParams();
        params.setMarginStart((int) DisplayUtil.dp2px(this, 5));
        params.setMarginEnd(0);
        mPauseIv.setLayoutParams(params);
        if (trialTipsTarget != null) {
            // The offset is computed once, from the measured title and display heights minus the
            // seek bar and 34 dp, then reused.
            if (trialTimeTipsOffset == 0) {
                trialTimeTipsOffset = mTitleFl.getHeight() + mDisplay.getHeight() - mProgressSb.getHeight() - (int) DisplayUtil.dp2px(this, 34);
            }
            trialTipsTarget.showTop(trialTimeTipsOffset);
        }
    }

    @Override
    void onClickedReload() {
        // While the no-message panel shows, reload means fetching the list again; otherwise the
        // base class reload runs.
        if (mBinding.noAlertMessageLl.getVisibility() == View.VISIBLE) {
            hideDisplayReloadTipsView();
            requestAlertMessageList(false);
        } else {
            super.onClickedReload();
        }
    }

    /**
     * 保存图片
     */
    void onClickedSavePhoto() {
        // Without write permission a request is started and the save is dropped, so the user has
        // to tap again.
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            return;
        }
        savePhoto();
    }

    /**
     * 回放
     */
    void onClickedPlayback() {
        goPlayback();
        mAlertMessageLogger.PlaybackNum();
    }

    @Override
    protected void updatePlayStatus(int status) {
        // Only status 1 counts as playing. Any other value sets the paused icon and disables
        // capture, record, sound and stretch controls.
        mIsPause = status != 1;
        mPauseIv.setImageResource(mIsPause ? com.bravora.modulemain.R.mipmap.video_ic_pause_1 : com.bravora.modulemain.R.mipmap.video_ic_playing);
        enableFunction(!mIsPause);
        // The status is stored on the message unless exit has begun. Then only the selected row is
        // redrawn, through the "playStatus" payload.
        if (null != mMessageInfo && !hasBeginExit) {
            mMessageInfo.setPlayStatus(status);
        }
        mAdapter.notifyItemChanged(mAdapter.getSelectedIndex(), "playStatus");
    }

    /**
     * 根据播放状态，设置工具栏可用状态
     *
     * @param enable
     */
    private void enableFunction(boolean enable) {
        // Disabled controls are drawn at 30 percent alpha, and portrait and landscape twins always
        // change together.
        mBinding.alertMessageScreenShotIv.setEnabled(enable);
        mBinding.alertMessageScreenShotIv.setAlpha(enable ? 1f : 0.3f);
        mBinding.alertMessageScreenShotLandIv.setEnabled(enable);
        mBinding.alertMessageScreenShotLandIv.setAlpha(enable ? 1f : 0.3f);
        mBinding.alertMessageRecordCb.setEnabled(enable);
        mBinding.alertMessageRecordCb.setAlpha(enable ? 1f : 0.3f);
        mBinding.alertMessageRecordLandCb.setEnabled(enable);
        mBinding.alertMessageRecordLandCb.setAlpha(enable ? 1f : 0.3f);
        mSoundIv.setEnabled(enable);
        mSoundIv.setAlpha(enable ? 1f : 0.3f);
        mSoundLandIv.setEnabled(enable);
        mSoundLandIv.setAlpha(enable ? 1f : 0.3f);

        mStretchingIv.setEnabled(enable);
        mStretchingIv.setAlpha(enable ? 1f : 0.3f);
    }

    /**
     * 消息列表
     */
    void onMessageListLandClicked() {
        // Ignored while a tip overlay is visible.
        if (mTipsLl.getVisibility() == View.VISIBLE) {
            return;
        }

        // The popup is created once and reused. Its time and type picks go to the same handlers as
        // the portrait filters.
        if (alertMessageListLandPopupWindow == null) {
            alertMessageListLandPopupWindow = new AlertMessageListLandPopupWindow(this);
            alertMessageListLandPopupWindow.setOnAlertMessageFilterListener(new AlertMessageListLandPopupWindow.OnAlertMessageFilterListener() {
                @Override
                public void onTimeSelect(int startTime, int endTime) {
                    handleTimeSelect(startTime, endTime);
                }

                @Override
                public void onTypeSelectItemClick(List<FilterTypeInfo> typeList) {
                    mFilterTypeAdapter.updateSelectList(typeList);
                }
            });
        }
        if (!alertMessageListLandPopupWindow.isShowing()) {
            // Adapter, date, types and presenters are passed again on every show, because a device
            // switch replaces the adapter and changes the date.
            alertMessageListLandPopupWindow.setAdapter(mAdapter);
            alertMessageListLandPopupWindow.setDate(mSelectedDate);
            alertMessageListLandPopupWindow.setTypeList(mFilterTypeAdapter.getSelectItemInfoList());
            alertMessageListLandPopupWindow.setConfigPresenter(mConfigPresenter);
            alertMessageListLandPopupWindow.setEventControlPresenter(mEventControlPresenter);
            alertMessageListLandPopupWindow.showComeFromBinocularMessageCentreView(mComeFromBinocularMessageCentre);
            alertMessageListLandPopupWindow.show(mDisplay);
        }
    }

    void onRecordCheckedChanged(View buttonView, boolean isChecked) {
        // Without permission both boxes are unchecked, a permission request starts, and nothing
        // else happens.
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            mBinding.alertMessageRecordCb.setChecked(false);
            mBinding.alertMessageRecordLandCb.setChecked(false);
            return;
        }

        // The twin box is set to the same state. setChecked re-enters this method when the state
        // changes, and the isRecording checks below return early once the presenter already
        // reports the matching state.
        if (isLandscapeDisplay()) {
            mBinding.alertMessageRecordCb.setChecked(isChecked);
        } else {
            mBinding.alertMessageRecordLandCb.setChecked(isChecked);
        }

        if (isChecked) {
            if (mEventControlPresenter.isRecording(mMessageInfo.getChannel())) {
                return;
            }

            // Recording needs a running, unpaused stream; otherwise both boxes are reset and a
            // wait toast is shown.
            if (!mIsVideoPlaying || mIsPause) {
                showToast(SrcStringManager.SRC_preview_wait_tips);
                mBinding.alertMessageRecordCb.setChecked(false);
                mBinding.alertMessageRecordLandCb.setChecked(false);
                return;
            }

            mEventControlPresenter.startRecord();
            // Type filter clicks are intercepted while recording; hideRecordStatus lifts this.
            mFilterTypeAdapter.setShouldIntercept(true);
            mStartRecordTime = System.currentTimeMillis();

            mAlertMessageLogger.RecordNum();

        } else {
            if (!mEventControlPresenter.isRecording(mMessageInfo.getChannel())) {
                return;
            }

            // Stops within 1000 ms are refused and both boxes are checked again. For example, a
            // stop 600 ms after the start only shows a toast.
            if (System.currentTimeMillis() - mStartRecordTime < 1000) {
                showToast(SrcStringManager.SRC_deviceSetting_time_too_short_prompt);
                mBinding.alertMessageRecordCb.setChecked(true);
                mBinding.alertMessageRecordLandCb.setChecked(true);
                return;
            }

            mEventControlPresenter.stopRecord(true);
            if (mConfigPresenter.getSelectDevice().getChannelCount() > 1) {
                mRenderPipe.enableScroll(false);
            }
        }
    }

    @Override
    public void hideRecordStatus() {
        super.hideRecordStatus();
        // Recording has ended, so type filter clicks are allowed again.
        mFilterTypeAdapter.setShouldIntercept(false);
    }

    /**
     * 截图
     */
    void onClickCapture() {
        //没有视频流，不允许截图
        if (!mIsVideoPlaying || mIsPause) {
            // Checks run in order: a live unpaused stream, write permission, then 52428800 bytes
            // free.
            showToast(SrcStringManager.SRC_preview_wait_tips);
            return;
        }
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            return;
        }
        // 至少需要 50MB 剩余空间
        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mEventControlPresenter.capture();
        mAlertMessageLogger.ScreenShotNum();
    }

    /**
     * 静音切换
     */
    void onSoundClicked() {
        // Flips the stored flag and applies it to the presenter and both sound icons.
        mIsSoundOn = !mIsSoundOn;
        mEventControlPresenter.enableSound(mIsSoundOn, false, true);
        mSoundIv.setImageResource(mIsSoundOn ? com.bravora.modulemain.R.mipmap.video_ic_sound : com.bravora.modulemain.R.mipmap.video_ic_mute);
        mSoundLandIv.setImageResource(mIsSoundOn ? com.bravora.modulemain.R.mipmap.video_ic_sound : com.bravora.modulemain.R.mipmap.video_ic_mute);
    }

    public void clickGotoBuyAI(View view) {
        // The refer tag names the store entry: the type filter when an AI type is selected,
        // otherwise the date filter button. The click log object is created once and reused.
        String referStr = ReferConstant.CloudStoreV03.REFER_ALERT_DETAIL_DATE_FILTER_OPEN_BUTTON.referTag;
        if (!mFilterTypeAdapter.getSelectAIItemInfoList().isEmpty()) {
            referStr = ReferConstant.CloudStoreV03.REFER_ALERT_DETAIL_TYPE_FILTER.referTag;
        }
        mConfigPresenter.goAIStore(referStr);

        //激活AI告警按钮，点击记录埋点
        if (mActivateAIAlarmButtonClickLog == null) {
            mActivateAIAlarmButtonClickLog = new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_SOURCE_ACTIVATE_AI_ALARM_BUTTON_CLICK, "TextView");
        }
        mActivateAIAlarmButtonClickLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mConfigPresenter.getSelectDevice()));
        mActivateAIAlarmButtonClickLog.upload();
    }

    public void clickMessageBtn(View view) {
        // Acts only while the button shows the AI question text, which handleNoAlertMsgUI sets.
        if (mBinding.messageBtn.getText().toString().equals(getString(com.bravora.modulemain.R.string.message_Alarm_AI_question))) {
            String msg = getString(SrcStringManager.SRC_message_Alarm_AI_activation_day) + getString(SrcStringManager.SRC_message_Alarm_AI_activation_day_content);
            // The first sentence, up to the first full-width or ASCII period, is coloured. For
            // example, "Off today. Details" gives index 9 and colours characters 0..9. With no
            // period the index is 0, so only the first character is coloured.
            int index = msg.indexOf("。");
            if (index < 0) {
                index = msg.indexOf(".");
            }
            if (index < 0) {
                index = 0;
            }
            SpannableString ss = new SpannableString(msg);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(com.bravora.modulemain.R.color.src_text_c62));
            ss.setSpan(colorSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            new MaterialTipDialog.Builder(this)
                    .title(getString(SrcStringManager.SRC_message_Alarm_AI_question_content))
                    .titleColor(getResources().getColor(com.bravora.modulemain.R.color.src_text_c1))
                    .content(ss).contentCentered(false)
                    .negativeText(getString(SrcStringManager.SRC_newbie_guide_text_1))
                    .negativeTextColor(getResources().getColor(com.bravora.modulemain.R.color.src_c1))
                    .show();

            //点击提问埋点
            if (mClickQuestionsLog == null) {
                mClickQuestionsLog = new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_SOURCE_CLICK_QUESTIONS, "TextView");
            }
            mClickQuestionsLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mConfigPresenter.getSelectDevice()))
                    .putStatItem("Page", "告警详情");
            mClickQuestionsLog.upload();
        }
    }

    @Override
    protected void beforeGotoOtherPage(String to) {
        //移除隐藏无视频提示的延时消息
        if (null != mHandler) {
            mHandler.removeMessages(HIDE_NO_VIDEO_TIP);
        }
        //非进入设置页面时，重置播放状态
        if (!"Setting".equals(to)) {
            // "Setting" keeps the current play status; any other destination resets it to 0.
            if (null != mMessageInfo) {
                mMessageInfo.setPlayStatus(0);
            }
        }

        // 埋点：告警回放播放日志
        mConfigPresenter.uploadANSPlayBackLog(to.equals("PlayBack"), playCompleteCnt);
        playCompleteCnt = 0;

        // 退出页面时上报播放数据
        if (!hasUpLoadPlotLog && "Exit".equals(to)) {
            hasUpLoadPlotLog = true;
            mConfigPresenter.uploadANSPlayPlotLog();
        }
    }

    @Override
    public void showPlayError(int error, int channel) {
        super.showPlayError(error, channel);
        //无网时,隐藏云视播放控制按钮
        if (!NetworkUtil.isNetworkConnected(this) && mEventControlPresenter.equals(mCommonEventControlPresenter)) {
            handleNoAlertMsgUI();
            mBinding.alertMessagePlayLl.setVisibility(View.GONE);
        }
        // Every play error is logged, with its code as text.
        recordLogInfoAndUpload(false, false, error + "");
    }

    /**
     * 视频回调的第一帧码流
     */
    @Override
    protected void onFirstFrame(int channel) {
        if (!mIsVideoPlaying) {
            // The first frame marks the video as playing and reapplies the sound setting. Load
            // stats go to the cloud or card counters depending on which presenter is active.
            mIsVideoPlaying = true;
        }
        mEventControlPresenter.enableSound(mIsSoundOn, false);

        // 统计云视频 LD 点
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            mAlertMessageLogger.CloudLD();
            MessageCenterPlotLogger.get().CloudLD();

            MessageCenterPlotLogger.get().cloudLoadStatus(true);
        } else {
            mAlertMessageLogger.TFLD();
            MessageCenterPlotLogger.get().TFLD();

            MessageCenterPlotLogger.get().cardLoadStatus(true);
        }

        if (!hasUpLoadPlotLog) {
            mConfigPresenter.uploadANSPlayPlotLog();
            hasUpLoadPlotLog = true;
        }

        if (mGifControlPresenter != null) {
            // A running GIF preview is stopped once real video frames arrive.
            mGifControlPresenter.stopPlayGif();
        }

        mLoadVideoSuccess = true;
        hideLoadPictureView();
        mBinding.displayLoadingTv.setVisibility(View.GONE);
        // Status 1 sets the playing icon and enables the tools. The control bars are then forced
        // visible on the UI thread.
        updatePlayStatus(1);
        runOnUiThread(() -> {
            togglePlayInfoView(true);
        });
        // The trial check runs when there is no tip yet, the tip has timed out, or the check has
        // not been sent for this stream. The flag prevents repeats on later first frames.
        if (trialTipsTarget == null || trialTipsTarget.hasTimeOut() || !hasSendOnTrialDecrement) {
            hasSendOnTrialDecrement = true;
            mConfigPresenter.checkIOTOnTrialInfo();
        }
        // Triple-camera devices hide the float view in itemClick and get it back here.
        if (mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
            mDisplayAreaFlFloat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void togglePlayInfoView(boolean... show) {
        // Nothing changes in portrait before video has loaded. It also does nothing while the
        // picture overlay is up, or while the buy-cloud and play-end panels are both shown.
        if (!(isLandscapeDisplay() || mLoadVideoSuccess)) {
            return;
        }

        if (mBinding.alertMessageFunctionMenuLoadPictureFl.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mAlertMessageBuyCloudTipsLl.getVisibility() == View.VISIBLE && mPlayEndLL.getVisibility() == View.VISIBLE) {
            return;
        }

        // -1 means toggle. togglePlayInfoView(true) forces the bars visible, (false) hides them,
        // and no argument flips the current menu; for example, a visible landscape menu becomes
        // GONE.
        int visible = -1;
        if (show.length > 0) {
            boolean fixVisible = show[0];
            visible = fixVisible ? View.VISIBLE : View.GONE;
        }
        if (isLandscapeDisplay()) {
            if (visible < 0) {
                visible = mBinding.alertMessageFunctionMenuLlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            }
            mBinding.alertMessageFunctionMenuLlLand.setVisibility(visible);
        } else {
            if (visible < 0) {
                visible = mBinding.alertMessageFunctionMenuLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            }
            mBinding.alertMessageFunctionMenuLl.setVisibility(visible);
        }
        mBinding.alertMessagePlayLl.setVisibility(visible);

        // Visible bars restart the five-second hide timer. Hidden bars during playback reveal the
        // thin progress bar instead.
        if (visible == View.VISIBLE) {
            mProgressSbHide.setVisibility(View.GONE);
            cancelAlphaAnimator();
            TimeoutManager.getInstance().doTask(mDisappearTag);
        } else if (mIsVideoPlaying) {
            mProgressSbHide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAlertMessageListResult(boolean requestSuccess, boolean isLoadMore, AlertMessageList alertMessageList) {
        // The work runs inside runOnUiThread. It is dropped when the screen is finishing, has no
        // adapter, has begun exiting, or the request was cancelled.
        runOnUiThread(() -> {
            if (isFinishing() || mAdapter == null || hasBeginExit || mShouldCancelRequest) {
                return;
            }
            if (mBinding.listHolderLayout.getVisibility() != View.GONE) {
                mBinding.listHolderLayout.setVisibility(View.GONE);
            }
            // Both pull indicators are finished for every kind of result.
            mBinding.msgSwipeRefresh.finishRefresh();
            mBinding.msgSwipeRefresh.finishLoadMore();
            if (requestSuccess) {
                List<AlertMessageInfo> messageInfoList = alertMessageList.getList();
                // Load-more appends to the list and the gallery; a first page replaces both.
                if (isLoadMore) {
                    mAdapter.addMessageItems(messageInfoList);
                    notifyThumbGalleryFragmentAppend(messageInfoList);
                } else {
                    notifyThumbGalleryFragmentInsert(messageInfoList);
                    mAdapter.setMessageItems(messageInfoList);

                    // The adapter's list is re-read after setMessageItems. The incoming message is
                    // matched by equal handled time; otherwise position 0 is selected.
                    messageInfoList = mAdapter.getDataList();
                    int position = 0;
                    mMessageInfo = messageInfoList.get(position);
                    if (null != mComingMessageInfo) {
                        for (int i = 0; i < messageInfoList.size(); i++) {
                            AlertMessageInfo alertMessageInfo = messageInfoList.get(i);
                            if (mComingMessageInfo.getHandledTime().time() == alertMessageInfo.getHandledTime().time()) {
                                position = i;
                                mMessageInfo = mComingMessageInfo;
                                mComingMessageInfo = null;
                                break;
                            }
                        }
                    }
                    mAdapter.setSelectedIndex(position);
                    // Selecting through itemClick starts the picture and video of the chosen
                    // message.
                    itemClick(alertMessageList.getList().get(position), position);
                    //选中时，位置置顶
                    int y = position == 0 ? 0 : (int) DisplayUtil.dp2px(this, 50);
                    mLinearLayoutManager.scrollToPositionWithOffset(position, y);

                    if (mBinding.msgRecyclerview.getVisibility() != View.VISIBLE) {
                        mBinding.noAlertMessageLl.setVisibility(View.GONE);
                        mBinding.aiBuyTipLl.getRoot().setVisibility(View.GONE);
                        mBinding.msgRecyclerview.setVisibility(View.VISIBLE);
                    }
                    mAlertMessageLogger.MsgCnt(alertMessageList.getCount());
                    //横屏弹窗列表不为空
                    if (null != alertMessageListLandPopupWindow && alertMessageListLandPopupWindow.isShowing()) {
                        alertMessageListLandPopupWindow.showListViewOrEmpty(true);
                    }
                    String appendTxt = "(" + getString(SrcStringManager.SRC_messages_Total) + ")";
                    // The resource string is used as a format pattern and receives the count minus
                    // merged items. For example, a count of 12 with 2 merged shows 10.
                    mBinding.msgNumTv.setText(String.format(appendTxt, (alertMessageList.getCount() - alertMessageList.getMergeCount()) + ""));
                }
                // The cursor moves to the time of the last item held, so the next load-more
                // continues from there.
                mPageTime = (int) messageInfoList.get(messageInfoList.size() - 1).getTime();
                mConfigPresenter.analyseMsgInfo(messageInfoList);
            } else {
                if (isLoadMore) {
                    List<AlertMessageInfo> alertMessageInfos = mAdapter.getDataList();
                    if (alertMessageInfos != null && !alertMessageInfos.isEmpty()) {
                        // With any filter active, an empty load-more ends paging.
                        if (isFilterMessage()) {
                            mBinding.msgSwipeRefresh.finishLoadMore(0, true, true);
                            notifyThumbGalleryFragmentNoData(isLoadMore);
                            return;
                        }
                        // Without filters, paging walks back one day at a time. days[i] is the
                        // start of the day i days ago; for example, today's start T with three
                        // check days gives T, T-86400, T-172800.
                        AlertMessageInfo alertMessageInfo = alertMessageInfos.get(mAdapter.getItemCount() - 1);
                        long time = alertMessageInfo.getHandledTime().time();
                        Date date = new Date(time);
                        int todayDateTime = getCurrentDateStartTime();
                        int checkDay = mConfigPresenter.getMaxCheckDay();
                        int[] days = new int[checkDay];
                        for (int i = 0; i < checkDay; i++) {
                            days[i] = todayDateTime - (i * 86400);
                        }
                        // i is how many days back the last item lies. The window moves from the
                        // day starting at days[j-1] to the day before only if mStartTime equals
                        // that start exactly. For example, a window on today becomes
                        // days[1]..days[0]-1, and page one of that day is requested.
                        for (int i = 0; i < checkDay - 1; i++) {
                            if (DateUtil.getDateBetweenToDay(date) == i) {
                                for (int j = i + 1; j < checkDay; j++) {
                                    int previousDayTime = days[j - 1];
                                    int nowDayTime = days[j];
                                    if (mStartTime == previousDayTime) {
                                        mStartTime = nowDayTime;
                                        mEndTime = previousDayTime - 1;
                                        mPageTime = mEndTime;
                                        requestAlertMessageList(true);
                                        return;
                                    }
                                }
                            }
                        }

                        // No earlier day to step to, so paging ends with the no-more-data mark and
                        // the gallery is told.
                        mBinding.msgSwipeRefresh.finishLoadMore(0, true, true);
                        notifyThumbGalleryFragmentNoData(isLoadMore);
                    } else {
                        // The list is empty, so load-more finishes as successful without the
                        // no-more-data mark.
                        mBinding.msgSwipeRefresh.finishLoadMore(0, true, false);
                    }
                } else {
                    // A failed first page shows the empty state and switches the landscape popup
                    // to its empty view.
                    handleNoAlertMsgUI();
                    if (null != alertMessageListLandPopupWindow && alertMessageListLandPopupWindow.isShowing()) {
                        alertMessageListLandPopupWindow.showListViewOrEmpty(false);
                    }
                }
            }
        });
    }

    private boolean isFilterMessage() {
        // True when the first type item is unchecked, the window is not a full day (86399 seconds
        // apart), or any channel is chosen.
        return !mFilterTypeAdapter.getItemList().get(0).isChecked() || mEndTime - mStartTime != 86399
                || !mSelectChannels.isEmpty();
    }

    /**
     * 获取当天起始时间戳（单位：秒）
     */
    public int getCurrentDateStartTime() {
        // Local midnight of today in epoch seconds, cast to int like the window fields.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);
        return (int) (c.getTime().getTime() / 1000);
    }


    @Override
    public void itemClick(AlertMessageInfo messageInfo, int position) {
        mBinding.displayLoadingTv.setVisibility(View.GONE);
        // Clicking the current message again: status 1 or 2 toggles pause and 3 replays. Any other
        // status loads the message from the start.
        if (messageInfo.getPlayStatus() == 1
                || messageInfo.getPlayStatus() == 2) {
            onClickedPause();
            return;
        }
        if (messageInfo.getPlayStatus() == 3) {
            onReplayClicked();
            return;
        }

        if (null != mMessageInfo) {
            // The previous message is reset to 0, so its row no longer shows a play state.
            mMessageInfo.setPlayStatus(0);
        }
        mPauseIv.setImageResource(com.bravora.modulemain.R.mipmap.video_ic_playing);
        mLoadVideoSuccess = false;

        if (mIsVideoPlaying) {
            // An active recording is stopped before the stream changes.
            checkStopRecord(true);
        }

        mEventControlPresenter.stopPlay(true);
        if (mGifControlPresenter != null) {
            mGifControlPresenter.stopPlayGif();
        }

        mConfigPresenter.readMessage(messageInfo);
        mAdapter.setSelectedIndex(position);

        mAlertMessageLogger.AlarmClick();

        // These types have nothing to play. TF errors and low battery show a tip, log the reason
        // and return before mMessageInfo changes.
        String type = messageInfo.getType();
        if ("tf_error".equals(type)) { // TF卡异常
            showTipsView(getString(SrcStringManager.SRC_alarm_tf_exception), getString(SrcStringManager.SRC_playback_Immediate_repair));
            recordLogInfoAndUpload(false, false, "TF卡异常");
            return;
        }
        if ("tf_not_exist".equals(type)) { // 未找到TF卡
            showTipsView(getString(SrcStringManager.SRC_playback_No_TFcard_found));
            recordLogInfoAndUpload(false, false, "未找到TF卡");
            return;
        }
        if ("bc_lowpower2".equals(type)) {
            AlertMessageInfo.extraParam extraParam = messageInfo.getExtraParam();
            String bckey = "";
            if (extraParam != null) {
                bckey = extraParam.getBckey();
            }
            // The battery text uses the bckey extra, which is empty when the message has no extra
            // params. An empty detail hides the tip button.
            showTipsView(getString(SrcStringManager.SRC_message_Battery_lower_charge, bckey), "");
            resetPlayProgress();

            recordLogInfoAndUpload(false, false, "低电量");
            return;
        }

        // Call types are only logged; playback continues below.
        if ("one_key_call".equals(type)) {
            recordLogInfoAndUpload(false, false, "一键呼叫");

        } else if ("call_no_answer".equals(type)) {
            recordLogInfoAndUpload(false, false, "一键呼入（未接听）");
        }
        // A device with a wrong password shows a tip instead of playing.
        if (SrcStringManager.SRC_devicelist_wrong_user_name_password == mConfigPresenter.getSelectDevice().getConnectDescription()) {
            showTipsView(getString(SrcStringManager.SRC_device_password_error));
            return;
        }

        // oldChannel is read before mMessageInfo is replaced, so loadPicture knows which channel
        // the previous image was on.
        int oldChannel = mMessageInfo == null ? -1 : mMessageInfo.getChannel();
        int selectChannel = messageInfo.getChannel();
        mMessageInfo = messageInfo;
        if (mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
            mDisplayAreaFlFloat.setVisibility(View.GONE);
            if (!isGLSurfaceViewBigScreen()) {
                changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, false);
            }
        }

        List<String> childWarningTypes = messageInfo.getChildWarningTypes();
        // Only human, pet or vehicle child types count as AI messages. The set grows by distinct
        // handled times; at the seventh the feedback dialog opens with a logging close listener,
        // and the count starts over.
        if(childWarningTypes != null && !childWarningTypes.isEmpty()){
            if(childWarningTypes.contains("human") || childWarningTypes.contains("pet") || childWarningTypes.contains("vehicle")){
                mClickAIMessageCountSet.add(mMessageInfo.getHandledTime().time());
                if (mClickAIMessageCountSet.size() == MAX_CLICK_AI_MESSAGE_COUNT) {
                    messageIdentifyAccuracyFeedbackDialog = new AIMessageIdentifyAccuracyFeedbackDialog(this);
                    messageIdentifyAccuracyFeedbackDialog.setFixWidth(true);
                    messageIdentifyAccuracyFeedbackDialog.setOnCloseListener(isAccuracy -> {
                        //AI识别准确率反馈，点击记录埋点
                        if (mAiAccuracyFeedbackLog == null) {
                            mAiAccuracyFeedbackLog = new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_SOURCE_AI_RECOGNITION_ACCURACY_FEEDBACK, "Dialog");
                        }
                        mAiAccuracyFeedbackLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mConfigPresenter.getSelectDevice()))
                                .putStatItem("Msg", mAdapter.getSelectedTypeMessage())
                                .putStatItem("Result", isAccuracy);
                        mAiAccuracyFeedbackLog.upload();
                    });
                    if (!messageIdentifyAccuracyFeedbackDialog.isShowing()) {
                        messageIdentifyAccuracyFeedbackDialog.show();
                    }
                    mClickAIMessageCountSet.clear();
                }
            }
        }
        loadPictureAndPlayVideo(oldChannel, selectChannel);

        // A timed-out trial tip is reset for the new message so it can count again.
        runOnUiThread(() -> {
            if (trialTipsTarget != null && trialTipsTarget.hasTimeOut()) {
                hasSendOnTrialDecrement = false;
                trialTipsTarget.resetCountWithMax(mConfigPresenter.getIOTOnTrialPlayOnce());
                mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected boolean needStopPlay() {
        //4G流量受限时，提示无流量
        if (mCommonEventControlPresenter.is4GSpeedLimited() && mCommonEventControlPresenter.equals(mEventControlPresenter)) {
            //弹窗已创建，不重复处理
            if (null != deviceNoFlowTipsDialog) {
                return true;
            }
            hideLoading();
            deviceNoFlowTipsDialog = new X35DeviceNoFlowTipsDialog(this, mEventControlPresenter.getDeviceWrapper());
            if (!deviceNoFlowTipsDialog.isShowing()) {
                deviceNoFlowTipsDialog.show();
            }
            return true;
        } else if (mCommonEventControlPresenter.isUsingOtherCard() || mConfigPresenter.isLteCardStateException()) {
            hideLoading();
            return true;
        }
        return false;
    }

    @Override
    public void expandClick(AlertMessageInfo messageInfo, int position) {
        // Errors while opening the gallery are swallowed, so the list keeps working.
        try {
            showThumbGalleryFragment(messageInfo);
        } catch (Exception e) {
        }
    }

    public void showLoadPictureView() {
        // While the alarm picture is shown, the play bar and both menus hide and the picture
        // overlay appears. togglePlayInfoView does nothing until hideLoadPictureView removes it.
        mBinding.alertMessagePlayLl.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuLl.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuLlLand.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuLoadPictureFl.setVisibility(View.VISIBLE);
    }

    public void hideLoadPictureView() {
        mBinding.alertMessageFunctionMenuLoadPictureFl.setVisibility(View.GONE);
        hideLoading();
    }

    private void loadPictureAndPlayVideo(int oldChannel, int selectChannel) {
        // 设置云端事件 Presenter 通道
        mConfigPresenter.selectChannel(selectChannel);
        mCloudEventControlPresenter.selectChannel(selectChannel);
        mCommonEventControlPresenter.selectChannel(selectChannel);

        String path = mMessageInfo.getOssImageUrl();
        mThumbInfo = null;
        // Without an image URL a tip is shown, unless the message has pre-signed attachments. In
        // that case an empty ThumbInfo marks that a picture exists. Video starts either way.
        if (TextUtils.isEmpty(path)) {
            if (mMessageInfo.getPerSignAttachUrlList() == null) {
                showTipsView(getString(SrcStringManager.SRC_message_Failed_get_alarm_picture), getString(SrcStringManager.SRC_message_View_playback_video));
            } else {
                mThumbInfo = new ThumbInfo();
            }
            // 图片加载失败，仍需继续播放视频
            playVideo(mMessageInfo);
            return;
        }

        // Glide's callback is moved onto the UI thread. A failed or pathless result shows a tip; a
        // good one is drawn on the channel and the overlay is shown. Video plays in both cases.
        getImage(path, (success, data) -> runOnUiThread(() -> {
            // 界面已经退出，不需初始化图片
            if (isFinishing()) return;

            if (!success || TextUtils.isEmpty(data.getFilePath())) {
                // 图片加载失败，仍需继续播放视频
                showTipsView(getString(SrcStringManager.SRC_message_Failed_get_alarm_picture), getString(SrcStringManager.SRC_message_View_playback_video));
            } else {
                mThumbInfo = data;
                // 设置对应通道图片，并显示加载视图
                mConfigPresenter.loadPicture(data.getFilePath(), oldChannel);
                showLoadPictureView();
            }
            // 执行视频加载播放
            playVideo(mMessageInfo);
        }));
    }

    private void getImage(String url, RequestCallback<ThumbInfo> callback) {
        // Empty URLs fail at once without calling Glide.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.result(false, null);
            return;
        }

        // Downloads the URL as a file. The listener reports its absolute path with a fixed JPEG
        // mime type, and both handlers return false so Glide still does its own handling.
        Glide.with(this).asFile().load(url).addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                if (callback != null) callback.result(false, null);
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    ThumbInfo data = new ThumbInfo();
                    data.setMimeType("image/jpeg");
                    data.setFilePath(resource.getAbsolutePath());
                    callback.result(true, data);
                }
                return false;
            }
        }).submit();
    }


    @Override
    protected void showTipsView(final String text, final String... detail) {
        runOnUiThread(() -> {
            mTipsTv.setText(text);
            // Binocular devices hide the button for the view-playback detail.
            if (detail.length > 0 && detail[0].equals(getString(SrcStringManager.SRC_message_View_playback_video))) {
                if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
                    mTipsBtn.setVisibility(View.GONE);
                }
            }

            // An empty detail hides the button, and no detail shows the help text. Any other
            // detail becomes the button text with a trailing >, e.g. "Retry" becomes "Retry>".
            if (detail.length > 0 && detail[0].equals("")) {
                mTipsBtn.setVisibility(View.GONE);
            } else {
                mTipsBtn.setText(detail.length == 0 ? getString(SrcStringManager.SRC_devicelist_Offline_help_view) : (detail[0] + ">"));
            }
            mTipsBtn.setPaintFlags(mTipsBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mTipsLl.setVisibility(View.VISIBLE);
            hidePlayButton();
        });
        // The picture overlay is removed at once on the calling thread, before the posted text
        // update runs.
        hideLoadPictureView();
    }

    @Override
    protected void showLoadFailTips() {
        super.showLoadFailTips();
        // In landscape with a picture present, the landscape menu stays up and the hide timer is
        // cancelled so the controls do not fade.
        if (mThumbInfo != null && isLandscapeDisplay()) {
            mBinding.alertMessageFunctionMenuLlLand.setVisibility(View.VISIBLE);
            mProgressSbHide.setVisibility(View.GONE);
            cancelAlphaAnimator();
            TimeoutManager.getInstance().cancelTask(mDisappearTag);
        }
    }

    void onClickAlertMessageTimeFilter(View view) {
        handleClickTimeFilter(view);
        mAlertMessageLogger.DateFilterCnt();
    }

    void onPreviousOrNextDayClicked(boolean next) {
        // Next stops at today (0 days back) and previous at 6 days back. For example, pressing
        // next on today returns at once.
        int dateWeek = next ? 0 : 6;
        if (DateUtil.getDateBetweenToDay(mSelectedDate) == dateWeek) {
            return;
        }
        if (!mEventControlPresenter.checkRecording(null)) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        // The window shifts by one day; start S gives S-86400..S-1 for previous. The request waits
        // one second and replaces any pending one.
        int tempTime = (next ? mStartTime + 86400 : mStartTime - 86400);
        updateSelectTime(tempTime, tempTime + 86400 - 1);
        mHandler.removeMessages(MSG_OF_DELAYED_REQUEST_FILTER_DATE);
        mHandler.sendEmptyMessageDelayed(MSG_OF_DELAYED_REQUEST_FILTER_DATE, 1000);
    }

    void onClickAlertMessageFilter(View view) {
        handleClickFilter(view);
    }

    public void clickNews(View view) {
        // Tapping the banner hides it and triggers pull-to-refresh, which runs onRefresh.
        view.setVisibility(View.GONE);
        mBinding.msgSwipeRefresh.autoRefresh();
    }

    private void handleClickTimeFilter(View view) {
        // A new dialog is built on each click. The picked range is ignored while recording.
        alertMessageFilterTimeDialog = new AlertMessageFilterTimeDialog(this, mSelectedDate);
        alertMessageFilterTimeDialog.setOnAlertMessageTimeSelectListener((startTime, endTime) -> {
            if (!mEventControlPresenter.checkRecording(null)) {
                showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
                return;
            }
            handleTimeSelect(startTime, endTime);
        });
        if (alertMessageFilterTimeDialog.isShowing()) {
            alertMessageFilterTimeDialog.dismiss();
        } else {
            alertMessageFilterTimeDialog.show();
            alertMessageFilterTimeDialog.setDeviceWrapper(mConfigPresenter.getSelectDevice());
            alertMessageFilterTimeDialog.checkDateDotMark();
            alertMessageFilterTimeDialog.updateDateAIIcon();
        }
    }

    private void handleClickFilter(View view) {
        // The dialog is built once. Only a change of device or channel list stops playback, mutes,
        // hides the banner and applies the selection.
        if (alertMessageFilterDialog == null) {
            alertMessageFilterDialog = new AlertMessageFilterDialog(this);
            alertMessageFilterDialog.setOnAlertMessageItemClickListener(new AlertMessageFilterDialog.OnAlertMessageListener() {
                @Override
                public void onFilterClick(DeviceWrapper deviceWrapper, List<Integer> channels) {
                    if (!deviceWrapper.getUID().equals(mConfigPresenter.getSelectDevice().getUID()) || !channels.equals(mSelectChannels)) {
                        if (!mIsPause) {
                            mEventControlPresenter.stopPlay();
                            mIsPause = true;
                            mEventControlPresenter.enableSound(false, true);
                        }
                        if (View.GONE != mBinding.newsTv.getVisibility()) {
                            mBinding.newsTv.setVisibility(View.GONE);
                        }
                        handleDeviceAndChannelSelect(deviceWrapper, channels);
                    }
                }

                @Override
                public void onTypeSelectItemClick(List<FilterTypeInfo> typeList) {

                }
            });
        }
        if (alertMessageFilterDialog.isShowing()) {
            alertMessageFilterDialog.dismiss();
        } else {
            alertMessageFilterDialog.show();
            // Filled after show with the current device and channel list.
            alertMessageFilterDialog.initData(0, mConfigPresenter.getSelectDevice(), mSelectChannels);
        }
    }

    private void handleTimeSelect(int startTime, int endTime) {
        mBinding.displayLoadingTv.setVisibility(View.GONE);
        // Checked here too because the landscape popup calls this method directly.
        if (!mEventControlPresenter.checkRecording(null)) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        updateSelectTime(startTime, endTime);
        requestFilter(FILTER_TIME);
    }

    private void updateSelectTime(int startTime, int endTime) {
        // startTime is in seconds and is widened to long before the *1000, so the product cannot
        // overflow int.
        mSelectedDate = new Date(((long) (startTime)) * 1000);
        mStartTime = startTime;
        mEndTime = endTime;
        updateDateText(startTime);
    }

    private void requestFilter(int type){
        // Without an AI package, a selected AI type cancels pending results and shows the locked
        // state instead of requesting.
        if (!mConfigPresenter.isAIPackageIsService() && hasAITypeSelected()) {
            mShouldCancelRequest = true;
            handleNoAllowRequestTimeUI();
            return;
        }
        // On an allowed day, filterType is set and page one is requested. The no-more-data mark is
        // cleared in every case that gets past the AI check.
        boolean allowRequestTime = requestTimeAllow(mStartTime);
        if (allowRequestTime) {
            filterType = type;
            requestAlertMessageList(false);
        } else {
            handleNoAllowRequestTimeUI();
        }
        mBinding.msgSwipeRefresh.resetNoMoreData();
    }

    private void updateDateText(long startTime) {
        // The label is the MM-dd of startTime, replaced by the today text for today. Today dims
        // next and the sixth day back dims previous; neither branch restores the other arrow, and
        // other days reset both to full alpha.
        mBinding.msgDateTv.setText(DateUtil.longToMdDate(startTime));
        int dateBetweenToDay = DateUtil.getDateBetweenToDay(mSelectedDate);
        if (dateBetweenToDay == 0) {
            mBinding.msgDateTv.setText(getString(SrcStringManager.SRC_MJRefreshHeaderDateTodayText));
            mBinding.nextIv.setAlpha(.5f);
        } else if (dateBetweenToDay == 6) {
            mBinding.previousIv.setAlpha(.5f);
        } else {
            mBinding.nextIv.setAlpha(1f);
            mBinding.previousIv.setAlpha(1f);
        }
    }

    private void handleDeviceAndChannelSelect(DeviceWrapper deviceWrapper, List<Integer> channels) {
        // Recording and share permission are checked before anything changes.
        if (!mEventControlPresenter.checkRecording(null)) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        //没有分享权限的设备，提示后返回
        if (mConfigPresenter.isNoSharePermissionDev(deviceWrapper)) {
            showToast(SrcStringManager.SRC_devicelist_no_permissions_view_message);
            return;
        }

        // updateDevice runs before the request so the presenters already point at the new device.
        // The channel list is stored afterwards.
        updateDevice(deviceWrapper);
        mSelectChannels = channels;
        boolean allowRequestTime = requestTimeAllow(mStartTime);
        if (allowRequestTime) {
            requestAlertMessageList(false);
        } else {
            handleNoAllowRequestTimeUI();
        }
        mBinding.msgSwipeRefresh.resetNoMoreData();
        // filterType becomes FILTER_CHANNEL for a non-empty channel list, otherwise
        // FILTER_DEFAULT.
        requestFilter(!mSelectChannels.isEmpty() ? FILTER_CHANNEL : FILTER_DEFAULT);

        if (null != trialTipsTarget) {
            // The old device's trial tip is paused, reset to the new per-play maximum, dismissed
            // and dropped.
            trialTipsTarget.pauseCount();
            trialTipsTarget.resetCountWithMax(mConfigPresenter.getIOTOnTrialPlayOnce());
            trialTipsTarget.dismissImmediately();
            trialTipsTarget = null;
        }
        mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
        mBinding.msgNumTv.setText("");
        // Hidden first, then evaluated again for the new device.
        mBinding.msgTimezoneDiffTip.setVisibility(View.GONE);
        checkShowTimezoneDiffTip();
    }

    private void handleTypeSelect(FilterTypeInfo filterTypeInfo) {
        if (!mEventControlPresenter.checkRecording(null)) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        // The click is logged when AI types are selected without an AI package and the clicked
        // item is now checked.
        if (!mConfigPresenter.isAIPackageIsService() && hasAITypeSelected() && filterTypeInfo.isChecked()) {
            //AI告警类型筛选，点击记录埋点
            if (mAITypeMessageFilterClickLog == null) {
                mAITypeMessageFilterClickLog = new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_SOURCE_AI_TYPE_MESSAGE_FILTER_CLICK, "TextView");
            }
            mAITypeMessageFilterClickLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mConfigPresenter.getSelectDevice()));
            mAITypeMessageFilterClickLog.upload();
        }
        requestFilter(FILTER_TYPE);
    }

    private boolean hasAITypeSelected(){
        return !mFilterTypeAdapter.getSelectAIItemInfoList().isEmpty();
    }

    private boolean requestTimeAllow(int startTime) {
        // With an AI package any day is allowed. Otherwise today and the requested start are cut
        // to midnight in the phone's zone and must be under 259200 seconds apart: today (0),
        // yesterday (86400) and two days ago (172800) pass, while three days ago fails.
        if (mConfigPresenter.isAIPackageIsService()) {
            return true;
        }
        if (null != mDateFormat1) {
            // This changes the time zone of the shared formatter for every later use.
            mDateFormat1.setTimeZone(TimeZone.getDefault());
            //格式化后的当前日期
            Date todayDate = mDateFormat1.parse(mDateFormat1.format(new Date()), new ParsePosition(0));
            Date requestDate = mDateFormat1.parse(mDateFormat1.format(startTime * 1000L), new ParsePosition(0));
            //请求的日期（秒）比当前日期（秒）早不足三天才允许请求
            if (null != todayDate && null != requestDate) {
                return ((int) (todayDate.getTime() / 1000)) - ((int) (requestDate.getTime() / 1000)) < 3 * 24 * 60 * 60;
            }
        }
        // A missing formatter or a failed parse allows the request.
        return true;
    }

    private void handleNoAllowRequestTimeUI() {
        // Clears playback and the list, then shows the no-message tip with its button hidden.
        // After that it shows either the AI purchase tip, which flags its exposure log for onStop,
        // or the plain earlier-messages text.
        mEventControlPresenter.stopPlay(true);
        mIsVideoPlaying = false;
        mLoadVideoSuccess = false;
        mBinding.alertMessagePlayLl.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuLl.setVisibility(View.GONE);
        mProgressSbHide.setVisibility(View.GONE);
        mAdapter.setMessageItems(null);
        resetPlayProgress();
        hidePlayButton();
        hideDisplayReloadTipsView();
        hideLoading();
        mBinding.msgRecyclerview.setVisibility(View.GONE);
        showTipsView(getString(SrcStringManager.SRC_message_No_alarm_message_1), "");
        mBinding.msgNumTv.setText("");
        mBinding.aiBuyTipLl.getRoot().setVisibility(View.GONE);
        mBinding.noAlertMessageLl.setVisibility(View.VISIBLE);
        if (mConfigPresenter.shouldPromptBuyAIService()) {
            mBinding.aiBuyTipLl.getRoot().setVisibility(View.VISIBLE);
            mBinding.noAlertMessageLl.setVisibility(View.GONE);
            mShouldUploadActivateAIAlarmButtonExposureLog = true;
        } else {
            mBinding.noAlertMessageIv.setImageResource(com.bravora.modulemain.R.mipmap.playlist_img_alarm);
            mBinding.noAlertMessageTv.setText(getString(SrcStringManager.SRC_message_earlier_message_not));
            mBinding.messageBtn.setVisibility(View.GONE);
        }
    }

    private void handleNoAlertMsgUI() {
        // Late results are cancelled and playback stops. The empty text is chosen in a UI-thread
        // task.
        mShouldCancelRequest = true;
        mEventControlPresenter.stopPlay(true);
        mIsVideoPlaying = false;
        mLoadVideoSuccess = false;
        mBinding.msgNumTv.setText("");
        resetPlayProgress();
        hidePlayButton();
        hideTipsView();
        hideDisplayReloadTipsView();
        hideLoading();
        runOnUiThread(() -> {
            mBinding.noAlertMessageLl.setVisibility(View.VISIBLE);
            mBinding.msgRecyclerview.setVisibility(View.GONE);
            mBinding.aiBuyTipLl.getRoot().setVisibility(View.GONE);
            mBinding.messageBtn.setVisibility(View.GONE);
            if (NetworkUtil.isNetworkConnected(this)) {
                // More than two days back, with an AI package bought today, shows the AI-not-open
                // text and the question button handled by clickMessageBtn.
                if (DateUtil.getDateBetweenToDay(mSelectedDate) > 2 && mConfigPresenter.hasBoughtAIPackageToday()) {
                    mBinding.noAlertMessageIv.setImageResource(com.bravora.modulemain.R.mipmap.playlist_img_alarm);
                    mBinding.noAlertMessageTv.setText(com.bravora.modulemain.R.string.essage_Alarm_AI_not_open_this_day);
                    mBinding.messageBtn.setVisibility(View.VISIBLE);
                    mBinding.messageBtn.setText(getString(com.bravora.modulemain.R.string.message_Alarm_AI_question));
                    return;
                }
                if (filterType == FILTER_TIME) {
                    filterType = FILTER_DEFAULT;
                    mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_alarmMessage_no_message_that_day);
                } else if (filterType == FILTER_TYPE) {
                    mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_message_no_message_type);
                    filterType = FILTER_DEFAULT;
                } else if (filterType == FILTER_CHANNEL) {
                    mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_alarmMessage_ch_no_message);
                    filterType = FILTER_DEFAULT;
                } else {
                    mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_message_No_alarm_message);
                }
                showTipsView(getString(SrcStringManager.SRC_message_No_alarm_message_1));
                mBinding.noAlertMessageIv.setImageResource(com.bravora.modulemain.R.mipmap.playlist_img_alarm);
            } else {
                // Offline shows the network image and the reload tips; onClickedReload then
                // requests the list again.
                mBinding.noAlertMessageIv.setImageResource(com.bravora.modulemain.R.mipmap.playlist_img_network);
                mBinding.noAlertMessageTv.setText(SrcStringManager.SRC_message_No_network);
                showDisplayReloadTipsView();
            }
        });
    }

    @Override
    public void showPlayCompleted(boolean over) {
        super.showPlayCompleted(over);
        // Once playback completes, only the menu for the current orientation and the play bar are
        // hidden.
        if (isLandscapeDisplay()) {
            mBinding.alertMessageFunctionMenuLlLand.setVisibility(View.GONE);
        } else {
            mBinding.alertMessageFunctionMenuLl.setVisibility(View.GONE);
        }
        mBinding.alertMessagePlayLl.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        mBinding.alertMessagePlayLl.setVisibility(View.GONE);
        mBinding.displayLoadingTv.setVisibility(View.GONE);
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
        super.showNoTFCardWithBuyCloud();
        // Plays the GIF when one is available. Otherwise the text shows for two seconds; the
        // pending hide message is removed first, so the timer restarts.
        if (shouldLoadMessageGif() && mGifControlPresenter != null) {
            loadMessageGifAndPlay();
        } else {
            mBinding.displayLoadingTv.setVisibility(View.VISIBLE);
            if (null != mHandler) {
                mHandler.removeMessages(HIDE_NO_VIDEO_TIP);
                mHandler.sendEmptyMessageDelayed(HIDE_NO_VIDEO_TIP, 2000);
            }
        }
    }

    @Override
    protected void onPwdModifySuccess() {
        // Replays the selected message through itemClick after a password change.
        itemClick(mAdapter.getDataList().get(mAdapter.getSelectedIndex()), mAdapter.getSelectedIndex());
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only DeviceWrapper updates count. The same UID refreshes thumbnails; another UID
        // detaches this screen from the selected device.
        if (mAdapter != null && arg instanceof DeviceWrapper) {
            DeviceWrapper wrapper = (DeviceWrapper) arg;
            DeviceWrapper selectDevice = mConfigPresenter.getSelectDevice();
            if (wrapper.getUID().equals(selectDevice.getUID())) {
                mAdapter.refreshItemThumb();
            } else {
                selectDevice.removeObserver(this);
            }
        }
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The banner is shown only for the selected device's UID, while viewing today and when
            // it is not already visible. It hides after NEW_MESSAGE_DELAY.
            if ("notification_arrived".equals(intent.getAction())) {
                if (null == mConfigPresenter.getSelectDevice()) {
                    return;
                }
                String uid = intent.getStringExtra("uid_key");
                if (mConfigPresenter.getSelectDevice().getUID().equals(uid)) {
                    if (View.VISIBLE != mBinding.newsTv.getVisibility() && DateUtil.getDateBetweenToDay(mSelectedDate) == 0) {
                        mBinding.newsTv.setVisibility(View.VISIBLE);
                        if (null != mHandler) {
                            mHandler.sendEmptyMessageDelayed(NEW_MESSAGE_DELAY_WHAT, NEW_MESSAGE_DELAY);
                        }
                    }
                }
            }
        }
    }

    public String getCurrentDeviceUid() {
        // Null when there is no presenter or no selected device.
        if (mConfigPresenter != null && mConfigPresenter.getSelectDevice() != null) {
            return mConfigPresenter.getSelectDevice().getUID();
        }
        return null;
    }

    // 双镜头
    @Override
    public void onDisplayAreaClicked() {
        // Only dual-camera devices react to taps on the main display area.
        if (!mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            return;
        }
        if (!isGLSurfaceViewBigScreen()) {
            changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, false);
        }
    }

    @Override
    public void onDisplayAreaFloatClicked() {
        // When the main view is the large one, the two areas swap; otherwise the tap toggles the
        // play controls.
        if (isGLSurfaceViewBigScreen()) {
            changePipViewLayoutParams(mDisplayAreaFlFloat, mDisplayFl, false);
        } else {
            togglePlayInfoView();
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper wrapper, int playOnce, boolean shouldReset) {
        // Skipped when finishing. Otherwise the work is posted to mHandler, so it runs on the
        // handler's thread.
        if (isFinishing()) {
            return;
        }
        if (null != mHandler) {
            mHandler.post(() -> {
                if (null != trialTipsTarget && trialTipsTarget.isShow()) {
                    trialTipsTarget.dismissImmediately();
                    trialTipsTarget.resetCountWithMax(mConfigPresenter.getIOTOnTrialPlayOnce());
                    mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void reconnectedAutoPlay() {
        //云视频tips显示:重新连接时重新加载
        if (mDisplayReLoadLl.getVisibility() == View.VISIBLE) {
            onClickedReload();
        } else {
            super.reconnectedAutoPlay();
            // Otherwise the base reconnect runs and the row's status goes back to 0.
            if (null != mMessageInfo) {
                mMessageInfo.setPlayStatus(0);
                mAdapter.notifyItemChanged(mAdapter.getSelectedIndex(), "playStatus");
            }
        }

    }

    @Override
    protected void onGifLoadSuccess() {
        super.onGifLoadSuccess();
        // The picture overlay follows the GIF: it is shown when the GIF loads and removed before
        // the base completion handling.
        showLoadPictureView();
    }

    @Override
    protected void onPlayGifComplete() {
        hideLoadPictureView();
        super.onPlayGifComplete();
    }

    private void notifyThumbGalleryFragmentAppend(List<AlertMessageInfo> data) {
        // Gallery updates reach only an existing gallery fragment that is currently shown. Append
        // adds the data and moves on to the next item.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (fragment instanceof X35AlertThumbGalleryFragment && fragmentShow) {
            X35AlertThumbGalleryFragment thumbGalleryFragment = (X35AlertThumbGalleryFragment) fragment;
            thumbGalleryFragment.appendData(data, false);
            thumbGalleryFragment.handleNextItemAfterLoad(true);
        }
    }

    private void notifyThumbGalleryFragmentNoData(boolean isLoadMore) {
        // Only load-more failures mark the gallery as out of data.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (fragment instanceof X35AlertThumbGalleryFragment && fragmentShow) {
            X35AlertThumbGalleryFragment thumbGalleryFragment = (X35AlertThumbGalleryFragment) fragment;
            if (isLoadMore) {
                thumbGalleryFragment.markLoadNoData();
                thumbGalleryFragment.handleNextItemAfterLoad(false);
            }
        }
    }

    private void notifyThumbGalleryFragmentInsert(List<AlertMessageInfo> data) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (fragment instanceof X35AlertThumbGalleryFragment && fragmentShow) {
            X35AlertThumbGalleryFragment thumbGalleryFragment = (X35AlertThumbGalleryFragment) fragment;
            thumbGalleryFragment.setData(data, false);
            thumbGalleryFragment.handlePreItemAfterRefresh(true);
        }
    }

    public static final String THUMB_GALLERY_FRAGMENT_TAG = "thumb_gallery";

    private void showThumbGalleryFragment(AlertMessageInfo imgInfo) {
        // An existing fragment under the tag is shown and refreshed with the adapter data.
        // Otherwise a new one is created, bound to this screen and added.
        mBinding.thumbGalleryFragmentContainer.setVisibility(View.VISIBLE);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            fragmentShow = true;
            if (fragment instanceof X35AlertThumbGalleryFragment && mAdapter != null) {
                X35AlertThumbGalleryFragment thumbGalleryFragment = (X35AlertThumbGalleryFragment) fragment;
                thumbGalleryFragment.updateImgInfo(mConfigPresenter.getSelectDevice().getChannelCount() > 1, mConfigPresenter.getSelectDevice().isDualCameraDevice(),
                        mConfigPresenter.getSelectDevice().isTripleCameraDevice(), mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice());
                thumbGalleryFragment.setData(mAdapter.getDataList(), true);
                thumbGalleryFragment.setCurrentItem(imgInfo, true);
            }
        } else {
            X35AlertThumbGalleryFragment thumbGalleryFragment = new X35AlertThumbGalleryFragment(true);
            thumbGalleryFragment.updateImgInfo(mConfigPresenter.getSelectDevice().getChannelCount() > 1,
                    mConfigPresenter.getSelectDevice().isDualCameraDevice(), mConfigPresenter.getSelectDevice().isTripleCameraDevice(), mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice());
            thumbGalleryFragment.bindActionView(this);
            getSupportFragmentManager().beginTransaction().add(com.bravora.modulemain.R.id.thumb_gallery_fragment_container, thumbGalleryFragment, THUMB_GALLERY_FRAGMENT_TAG).commit();
            fragmentShow = true;
            if (mAdapter != null) {
                thumbGalleryFragment.setData(mAdapter.getDataList(), true);
                thumbGalleryFragment.setCurrentItem(imgInfo, true);
            }
        }
    }

    @Override
    public void thumbFragmentClickClose() {
        // Hiding instead of removing keeps the fragment for showThumbGalleryFragment to reuse;
        // transaction errors are swallowed.
        fragmentShow = false;
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(THUMB_GALLERY_FRAGMENT_TAG);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        } catch (Exception ignored) {
        }
        if (mBinding.thumbGalleryFragmentContainer != null) {
            mBinding.thumbGalleryFragmentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean thumbFragmentRequestMoreData(Opt.Consumer<Boolean> consumer) {
        // The return value tells the gallery whether a request was sent.
        boolean allowRequestTime = requestTimeAllow(mStartTime);
        if (allowRequestTime) {
            requestAlertMessageList(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean thumbFragmentRefreshData(Opt.Consumer<Boolean> consumer) {
        // Refresh always returns to the full selected day before the date check.
        resetTime();
        boolean allowRequestTime = requestTimeAllow(mStartTime);
        if (allowRequestTime) {
            requestAlertMessageList(false);
            return true;
        }
        return false;
    }

    @Override
    protected int getDisplayViewTag() {
        return 2;
    }

    @Override
    public boolean thumbFragmentCheckSDPermission() {
        // Without permission a request is started and false tells the gallery to stop.
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key closes an open gallery before leaving the screen.
        if (fragmentShow) {
            thumbFragmentClickClose();
        } else {
            super.onBackPressed();
        }
    }
}
