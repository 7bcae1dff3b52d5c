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
import com.bravora.commonutils.odm.ListConstants;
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
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.blankj.utilcode.util.SizeUtils;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import android.app.Dialog;
import android.content.res.Configuration;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.BarUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.weight.JAToast2;
import android.content.pm.ActivityInfo;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.helper.CloudEventPlayEmptyHelper;
import com.bravora.modulemain.helper.display.DisplayConstants;
import android.text.TextUtils;
import android.view.Surface;
import com.app.jagles.util.Memory;
import com.bravora.commonutils.utils.PermissionUtil;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.modulemain.x350.view.X35DevSettingGwTimeSettingActivity;
import java.util.Date;
import static com.bravora.modulesrc.SrcStringManager.*;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;

/**
 * Implements the config and control view contracts, the bridge interface, the function bar state
 * listener, the radio group listener and the date strip click listener, so all of those callbacks
 * land on this one object; as a bridge its own tag is "event", separate from the "float" tag of
 * mFloatViewBridge.
 */
public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding> implements EventConfigContact.IView, EventControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener, X35PlayDateRecyclerAdapter.OnItemClickListener {
    public static final String TAG = "X35EventControlFragment";

    private static final long DAY_TIME_IN_MILLIS = 1000 * 60 * 60 * 24;

    //是否显示录像总时长
    private boolean mIsRecordTotalTimeShow;

    //录像总时长显示内容
    private String mRecordTotalTime;

    /**
     * Date strip adapter built in initAdapter; its selected index drives scrolling in setEnabled,
     * notifyLastItem in showPlayTime marks the played date, and updateWithSchedule receives cloud
     * schedules, with null clearing them.
     */
    private X35PlayDateRecyclerAdapter mDateAdapter;

    /**
     * Config presenter shared by both playback modes; it answers purchase, share, battery, trial
     * and advert questions and builds the bundles for the store, download and cloud service pages.
     */
    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    //移动侦测
    private CommonTipDialog mEnableMotionDialog;

    /**
     * Render pipe handed over in onRenderInit; start(time, true), reconnectedAutoPlay and the
     * landscape splice case dereference it, so those paths assume onRenderInit has already run.
     */
    private RenderPipe mRenderPipe;//播放
    //是否云回放
    private boolean mIsCloud;

    /**
     * Entry source read from the "from" argument, default 0; back() compares it with the list,
     * cloud and alarm-message sources to decide whether back leaves the page or returns to live
     * view.
     */
    private int mFromType;

    /**
     * Set by start() and by a successful same-day search, cleared when the configuration turns
     * landscape; onConfigurationChanged uses it together with mSearchAndPlay to pick which
     * date-change key it sends.
     */
    private boolean mHasDateChanged = true;
    //记录时间
    protected SimpleDateFormat mTimeFormat;

    /**
     * Exposure log for the AI filter guide, created lazily in uploadAIExposeLog and replaced each
     * time configAITypeViews enters its guide branch; the same object is uploaded again on later
     * exposures.
     */
    private NewAliStatLog mAiExposeLog;
    /**
     * One-shot flag: the first updatePlayModeSwitch call that lands on card playback asks the
     * config presenter to check cloud movement tips and clears it; hiding the cloud button or
     * landing on cloud also clears it without the check.
     */
    private boolean mShouldCheckCloudMovement = true;

    //重进页面后判定标志位
    private boolean mReCreate;

    /**
     * Set when showSearchResult has started play on its own; start() clears it, and
     * onConfigurationChanged sends event_date_changed_with_play only while it is false and
     * mHasDateChanged is true.
     */
    private boolean mSearchAndPlay;

    /**
     * Dialog telling the user a third-party card is in use; created once with the device name of
     * that moment, shown again on later calls and dismissed in onDestroyView.
     */
    private CommonTipDialog mOtherCardDialog;

    /**
     * Alarm-message replay mode from the "msg_reply" argument; while it is true in card mode,
     * showPlayTime stops play at mMSgPlayTimeEndInSec and the overlay offers replay or next. Most
     * user navigation (date tap, drag end, live view, mode switch, fast replay, calendar choice)
     * clears it.
     */
    private boolean mShowMsgReplay;

    /**
     * Buy-cloud popup anchored on the all-records text; dismissBuyCloudTips drops the instance, so
     * the next showBuyCloudTips builds a fresh one.
     */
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
     * Active playback presenter; it is either null before the first selection or one of the two
     * final presenters below, and the code tells the modes apart with equals against
     * mCommonEventControlPresenter or mCloudEventControlPresenter.
     */
    private EventControlContact.Presenter mEventControlPresenter;

    // 与悬浮控件通信
    private final ContactBridge.Bridge mFloatViewBridge = new ContactBridge.Bridge() {
        // Bridge for the floating overlay with tag "float"; it is registered in init, unregistered
        // in onDestroyView, passed to every ContactBridge.send that updates the overlay, and its
        // onContactAvailable handles the overlay's actions.
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            // Each key below is tested on its own, so one bundle can trigger several actions in
            // this order; record_total_time is handled before the visibility check, so the shown
            // flag stays in step even when this page is hidden. A null time clears the flag.
            if (bundle.containsKey("record_total_time")) {
                String time = bundle.getString("record_total_time");
                mIsRecordTotalTimeShow = time != null;
            }

            // On a hidden page every action key below is ignored and null is returned.
            if (!getUserVisibleHint()) {
                return null;
            }

            Object result = null;


            // 播放/暂停
            if (bundle.containsKey("play_action")) {
                // Play resumes from the second the time bar currently shows, and the same flag
                // tells the overlay through controlIOT4GTrailTimeTips whether the trial timer
                // should count.
                boolean play = bundle.getBoolean("play_action");
                if (play) {
                    mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                } else {
                    mEventControlPresenter.pausePlay();
                }

                controlIOT4GTrailTimeTips(play);
                // Only this key sets a non-null result; every other handled key leaves the return
                // value null.
                result = true;
            }

            if (bundle.containsKey("bundle_replay_action")) {
                if (bundle.getBoolean("bundle_replay_action")) {
                    // start() reloads the day from the entry timestamp if one is still pending,
                    // otherwise from the current local time, and the null prompt clears any
                    // overlay message.
                    start();
                    showPlayPromptOnFloat(null);
                }
            }

            //重播当前告警
            if (bundle.containsKey("bundle_play_msg_replay")) {
                if (bundle.getBoolean("bundle_play_msg_replay")) {
                    // Replays the current alarm from mMsgPlayTimeStartInSec, captured in
                    // showSearchResult, using the two-argument startPlay with true.
                    mEventControlPresenter.startPlay(mMsgPlayTimeStartInSec, true);
                    showPlayPromptOnFloat(null);
                }
            }

            //播放下一个告警
            if (bundle.containsKey("bundle_play_msg_next")) {
                if (bundle.getBoolean("bundle_play_msg_next")) {
                    // Clearing the message flag first keeps showPlayTime from halting again at the
                    // old end second; the cloud presenter moves to its next event, while the card
                    // presenter restarts at the current alarm's end second.
                    mShowMsgReplay = false;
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
                    // The toast appears only when startCruise reports that cruising started.
                    if (mEventControlPresenter.startCruise()) {
                        showToast(SrcStringManager.SRC_preview_turn_on_auto_cruise);
                    }
                } else {
                    mEventControlPresenter.stopCruise();
                }
            }
            if (bundle.containsKey("play_prompt_conn")) {
                if (bundle.getBoolean("play_prompt_conn")) {
                    // Clears the prompt first, then reconnects and plays from the time bar's
                    // current second.
                    showPlayPromptOnFloat(null);
                    mEventControlPresenter.reconnectAndPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                }
            }

            if (bundle.containsKey("bundle_show_tfcard_or_cloud_error_click")) {
                int action = bundle.getInt("bundle_show_tfcard_or_cloud_error_click");
                // Action codes from the overlay error button: 1 opens card settings; 2, 3 and 4
                // first check whether an LTE device with another card must show the third-party
                // dialog; 5 shows that dialog directly; 6 opens the cloud store; 7 to 9 open the
                // help page; 10 opens the empty-event help dialog. Codes 7 to 10 are the errorCode
                // values that showNoRecord and showEmpty send under
                // bundle_show_tfcard_or_cloud_error_type.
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
                            // Only uid_key and channel are copied from the cloud service bundle
                            // into the activity intent.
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
                        // Uses the card presenter's store bundle even when cloud playback is
                        // active.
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
                if (mBinding != null && mEventControlPresenter != null) {
                    // The bar moves first; play is then stopped and started again at that same
                    // second.
                    mBinding.playbackTimeDtv.setCurrentTime(time);
                    mEventControlPresenter.stopPlay();
                    mEventControlPresenter.startPlay(time);
                }
            }
            if(bundle.containsKey("iot_on_trail_count_play")){
                if(bundle.getBoolean("iot_on_trail_count_play")){
                    showPlayPromptOnFloat(null);
                    // Clearing the timeout tag for "preview_with_playback" before playing lets
                    // trial counting start again for this playback.
                    IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback",false);
                    mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                }
            }
            // Handled only in card mode. With 0 or fewer trial uses left the overlay gets the
            // exhausted text; otherwise the text is the marker "iot_on_trail_count_timeout"
            // followed by the trial-over message, so 3 uses left gives the marker plus that
            // message formatted with "3".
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
                // Marking the timeout makes changeIOTOnTrialStatus and the drag path treat card
                // playback as expired until a reset clears the tag.
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback",true);
                if(mHandler != null){
                    // The posted runnable stops recording, greys out the function bar except key
                    // 90 and pauses play; after onDestroyView mHandler is null and this step is
                    // skipped.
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
                // The recharge source defaults to 0 and is passed on to goIOTStoreRecharge.
                goIOTStoreRecharge(from);
            }
            if(bundle.containsKey("play_error")){
                // Here play_error arrives as an int; code 5 opens the third-party card dialog.
                if(bundle.getInt("play_error") == 5){
                    showUsingOtherCard();
                }
            }
            return result;
        }
    };

    /**
     * Adapter for the horizontal function bar; it shows mUsualFunctionList, which the bind and
     * unbind callbacks below edit through mViewHelper.
     */
    private DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;
    //常规功能集合
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();

    /**
     * NVR time-sync dialog, built once by showNvrTimeSyncTipsDialog and dismissed and released in
     * onDestroyView.
     */
    private CommonCheckDialog mNvrTimeSyncTipsDialog;

    /**
     * Controller of the mode-switch guide overlay; its own onRemoved, the guide's confirm button
     * and the landscape switch all set it back to null.
     */
    private Controller mGuidanceController;

    /**
     * Main-looper handler for the delayed steps of this page; onDestroyView removes all its
     * messages and sets it to null, which is why most senders check it first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case EventControlContact.MSG_HANDLE_ON_TRIAL_TIPS:
                    // Re-checks the trial package; queued after the first frame in card mode and
                    // by the network receiver for any mode other than "Gsm".
                    mEventConfigPresenter.checkIOTOnTrialInfo();
                    break;
                case EventControlContact.MSG_OF_DATE_START_PLAY:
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
                        // Same day: trial state is reset, play stops and restarts at the bar's
                        // second, the card presenter through the one-argument startPlay and the
                        // cloud presenter with the replay flag set.
                        changeIOTOnTrialStatus();
                        mEventControlPresenter.stopPlay();
                        boolean status = mEventControlPresenter.equals(mCommonEventControlPresenter) ?
                                mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond()) :
                                mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond(), true);
                        if (status) {
                            // After a successful restart the overlay is told again that fast
                            // replay is on, when key 93 is pressed and present in the bar.
                            FunctionViewInfo fastPlayView = mViewHelper.getFunctionView(93);
                            if (fastPlayView.isPressed() && mUsualFunctionList.contains(fastPlayView)) {
                                sendReplayState(true);//播快放状态
                            }
                            showPlayPromptOnFloat(null);
                        }
                    }
                    break;
                case EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME://时间条变化
                    // Queued 1 s after each time label update; onTimeBarMove removes pending
                    // copies, so the overlay label disappears about one second after the last
                    // move.
                    Bundle bundle = new Bundle();
                    bundle.putString("timebar_move_time", null);
                    ContactBridge.send(mFloatViewBridge, bundle);
                    break;
                case EventControlContact.MSG_AUTO_PLAY_NEXT:
                    //播放下一段
                    mEventControlPresenter.playNext();
                    break;
                case EventControlContact.MSG_SHOW_BUY_CLOUD_TIPS://检查当天是否需要展示云存储气泡
                    // Queued 3 s after showNoTFCardWithBuyCloud for alarm-message entries; the
                    // config presenter decides whether today's tip is still due.
                    if (mEventConfigPresenter != null && mEventConfigPresenter.checkTodayShouldShowBuyCloudTips()) {
                        showBuyCloudTips();
                    }
                    break;

                case EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST:
                    // First queued from show4FirstFrame in card mode with the
                    // DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION delay; once the presenter
                    // agrees, pending copies are removed and the overlay shows the 4G usage tip.
                    if (mEventConfigPresenter.shouldShowUseTraffic2MinToast()) {
                        if (mHandler != null) {
                            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
                        }
                        Bundle use4GTips = new Bundle();
                        use4GTips.putBoolean("enable_4G_use_too_fast_tips", true);
                        ContactBridge.send(mFloatViewBridge, use4GTips);
                    }
                    break;
                case EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK:
                    // Queued 1 s after a card-mode first frame; the false passed here is undone
                    // with true in onStop and when cloud mode is chosen.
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
            // Handles the local "net_work_change" broadcast registered in init; any reported mode
            // other than "Gsm", a missing extra included, queues a trial re-check.
            if (intent != null && "net_work_change".equals(intent.getAction())) {
                String currentNetMode = intent.getStringExtra("current_net_work");
                JALog.d("NetworkMode", () -> "event onReceive: " + currentNetMode);
                if (mHandler != null && !"Gsm".equals(currentNetMode))
                    mHandler.sendEmptyMessage(EventControlContact.MSG_HANDLE_ON_TRIAL_TIPS);
            }
        }
    };
    private CloudEventEmptyHelpDialog mCloudEventEmptyHelpDialog;

    /**
     * TF-card format dialogs: a progress dialog while a forced format runs, a loading dialog and a
     * prompt dialog; onDestroyView dismisses and nulls each of them.
     */
    private ProgressBarDialog mTFCardFormatProgressDialog;
    private X35LoadingDialog mTFCardFormatLoadingDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;
    /**
     * Purchase dialog opened from the fast replay key when no plan is bought and
     * isSupportAndWithoutCloud() is true.
     */
    private CloudEquityTipsDialog mPlaybackFastBuyCloudTipsDialog;

    /**
     * The two playback presenters live as long as the fragment, receive the same arguments and
     * channel, and are both registered in addPresenters; a mode switch only changes which one
     * mEventControlPresenter points at.
     */
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();

    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();

    /**
     * Tap counter and window start for the five-tap gesture in onPlayBackContentClicked.
     */
    private int mClickCount;

    private long mStartClickTime;

    /**
     * Restores the playback mode saved in onSaveInstanceState before the base class builds the
     * view: 2 selects cloud, 1 selects card, and any other value leaves the presenter unset. The
     * fast replay key follows the usual rule, bound for cloud and for card only on battery
     * devices.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        // The rest of a restored mode switch runs once the view exists, because selectPlayMode
        // uses the binding and reruns the leave() and visibility checks.
        if (mReCreate) {
            mReCreate = false;
            boolean isCloud = mCloudEventControlPresenter.equals(mEventControlPresenter);
            selectPlayMode(isCloud);
        }
    }

    /**
     * Stores 2 for cloud and 1 for anything else, a null presenter included; onCreateView reads it
     * back.
     */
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
        // Entry arguments: "timestamp" is in seconds and is multiplied by 1000 in start(),
        // "message_display_tag" defaults to -1 and "msg_reply" to false.
        if (args != null) {
            //进入来源
            mFromType = args.getInt("from", 0);
            mPlayTimeInSec = args.getInt("timestamp", 0);
            mFromTag = args.getInt("message_display_tag", -1);
            mShowMsgReplay = args.getBoolean("msg_reply", false);

            // Presenters receive the arguments only while no playback presenter is chosen; calls
            // after a mode selection update just the fields above.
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
        // Inflates with the fragment's own inflater and does not attach, whatever inflater and
        // attachToRoot are passed in.
        return MainFragmentEventCtrlLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        // All three presenters are registered with the base fragment, the inactive playback
        // presenter included.
        addToPresenters(mEventConfigPresenter);
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mCloudEventControlPresenter);
    }

    @Override
    protected void init() {
        // initView runs first so mUsualFunctionAdapter and mUsualFunctionList exist before
        // anything below binds function views into them.
        initView();
        // Times on this page are local wall-clock values held as epoch milliseconds, since start()
        // adds the zone's raw offset to the current time; formatting in GMT then prints the local
        // clock, so at an offset of +8 h, 12:00:00 UTC shows as 20:00:00.
        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        //设置显示时间的时区为格林尼治
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        mEventConfigPresenter.configFunction(false);

        // If the render surface already exists, the current channel is pushed to the presenters as
        // a non-user selection, which skips the clearing done for user changes.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
        }

        //注册通信桥
        ContactBridge.register(this);
        ContactBridge.register(mFloatViewBridge);

        // fromUIChange is false, so no overlay update or day search starts here; it forwards the
        // state to a presenter if one exists, keeps the selected date in view and resets the
        // remembered play times.
        setEnabled(true, false);
        //绑定Adapter
        mViewHelper.bindAdapter2View(mUsualFunctionAdapter);

        // 监听设备网络变化
        IntentFilter filter = new IntentFilter("net_work_change");
        // Registered on the application context's local broadcast manager; onDestroyView
        // unregisters it.
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(mDeviceNetWorkChangeReceiver, filter);
    }

    /**
     * Only the visible page forwards resume to its active presenter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!getUserVisibleHint()) {
            return;
        }
        if (mEventControlPresenter != null) {
            mEventControlPresenter.onResume();
        }
    }

    /**
     * On a visible page a successful pause also stops every recording and shows the play button;
     * card mode additionally greys out the bar and turns sound off. Fast replay is then reset to
     * normal speed and alarm-message replay is dropped.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!getUserVisibleHint()) {
            return;
        }
        if (mEventControlPresenter != null) {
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

    /**
     * Hides the buy-cloud popup, cancels the pending 4G usage and weak-signal tips, resets the
     * signal indicator and uploads the AI exposure log if its views are showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissBuyCloudTips();
        if (mHandler != null) {
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK);
        }
        if (mIDisplayView != null) {
            mIDisplayView.refreshDeviceSignalStatus(true);
        }
        uploadAIExposeLog();
    }


    /**
     * Builds the adapters, then wires the live button, all-records link, time bar, scale arrows,
     * mode radios and AI guide views; each listener calls back into the playback methods further
     * down.
     */
    private void initView() {
        /*初始化业务所需的Adapter*/
        initAdapter();

        /*实时预览区域*/
        mBinding.displayLiveTv.setText(SrcStringManager.SRC_playback_Live_view);

        /*查看全部录像*/
        mBinding.playbackTotalTv.setVisibility(View.VISIBLE);
        // The all-records link stays disabled at 0.7 alpha until showSearchResult finds records
        // and makes it clickable at full alpha.
        mBinding.playbackTotalTv.setClickable(false);
        mBinding.playbackTotalTv.setAlpha(0.7f);
        mBinding.playbackTotalTv.setText(SrcStringManager.SRC_playback_View_all_playbacks);

        /*易于交互控件初始化*/
        mBinding.displayFunctionControlRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.displayFunctionControlRv.setAdapter(mUsualFunctionAdapter);

        // reverseLayout is true, so item 0 is laid out at the end of the strip and
        // scrollToPosition(0) brings that end into view.
        mBinding.playbackDateRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mBinding.playbackDateRv.setAdapter(mDateAdapter);
        // Posted so the strip has a measured width; the binding check covers a view destroyed
        // before the post runs.
        mBinding.playbackDateRv.post(() -> {
            if (mBinding == null) {
                return;
            }
            mDateAdapter.enablePortraitSpecialMode(mBinding.playbackDateRv.getWidth());
            mDateAdapter.appendData();
            mBinding.playbackDateRv.scrollToPosition(0);
        });

        /*实时预览控件点击监听*/
        mBinding.displayLiveLl.setOnClickListener(this::onLiveClicked);
        /*查看全部录像控件点击监听*/
        mBinding.playbackTotalTv.setOnClickListener(this::onAllRecClicked);
        /*录像区域点击监听*/
        mBinding.playbackContentFl.setOnClickListener(view -> onPlayBackContentClicked());
        /*购买云存点击监听，云存过期和关闭时使用同一控件*/
        mBinding.playbackExpireTipsLl.setOnClickListener(this::clickCloudExpire);
        /*云存关闭状态前往开启的点击监听*/
        mBinding.playbackCloudCloseTipsOpenTv.setOnClickListener(this::onCloudCloseGotoOpenClicked);

        /*处理RTL语系适配，实时预览 —— 录像 按钮顺序反向*/
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
            mBinding.displayLiveLl.setBackgroundResource(R.drawable.shape_corner_right);

        // With a third-party card the live view button is dimmed and disabled.
        if (mCommonEventControlPresenter.isUsingOtherCard()) {
            mBinding.displayLiveLl.setAlpha(0.5f);
            mBinding.displayLiveLl.setEnabled(false);
        }
        /*区间时间条初始化*/
        mBinding.playbackTimeDtv.setOnTimeBarMoveListener(new DateTimeBarViewScale.OnTimeBarMoveListener() {
            // A drag start cancels delayed replay, auto-next and tip messages, greys out the bar
            // when records exist and the play button is hidden, and mutes card playback.
            @Override
            public void onTimeBarStart(int time) {
                removeDelayRunnable();

                if (mEventControlPresenter != null) {
                    List<EventProperty> records = mEventControlPresenter.getRecords();
                    if (null != records && !records.isEmpty()) {
                        if (!isPlayButtonShowing()) {
                            showStopPlayState();
                        }
                    }

                    if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                        mEventControlPresenter.enableSound(false, false);
                    }
                }
            }

            // While dragging, play stops: a third-party device (isThirdDevice("2")) in card mode
            // stops outright; otherwise stopPlay gets true when the card trial has timed out, and
            // the bar is greyed only if the presenter reports that it stopped.
            @Override
            public void onTimeBarMove(int timeInSecond) {
                /*防止时间跳变，移除之前延迟的时间刷新消息*/
                if (mHandler != null) {
                    mHandler.removeMessages(EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME);
                }
                if (mEventControlPresenter != null) {
                    if (mEventControlPresenter.equals(mCommonEventControlPresenter) && mEventControlPresenter.isThirdDevice("2")) {
                        /*第三方设备直接终止播放*/
                        mEventControlPresenter.stopPlay();
                        hideErrorPrompt();
                        showStopPlayState();
                        mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
                    } else {
                        boolean isPlayWithRecTipsTimeout = mEventControlPresenter.equals(mCommonEventControlPresenter) && IOTOnTrialTipsTool.getDefault().getTipsTimeOutTag("preview_with_playback", false);
                        if (mEventControlPresenter.stopPlay(isPlayWithRecTipsTimeout)) {
                            showStopPlayState();
                            mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
                        }
                    }
                }

                // The second count is widened to long before multiplying: 1,700,000,000 s times
                // 1000 exceeds the int range, while the long product is 1,700,000,000,000 ms.
                updateTimeText(timeInSecond * 1000L);
            }

            @Override
            public void onTimeBarMoveStop(boolean isDateChange) {
                // Play restarts through MSG_OF_DATE_START_PLAY 1 s after the drag ends, with obj
                // telling whether the day changed; onTimeBarStart removes it if another drag
                // begins first.
                Message message = Message.obtain();
                message.what = EventControlContact.MSG_OF_DATE_START_PLAY;
                message.obj = isDateChange;
                mHandler.sendMessageDelayed(message, 1000L);
            }

            @Override
            public void onTimeBarScale(int progress, boolean byUser) {

            }
        });

        /*放缩比例变化时箭头动画执行*/
        mBinding.playbackTimeDtv.setOnScaleChangeListener(isShrink -> {
            /*放缩变化时箭头朝向也需要修改*/
            mBinding.scaleImgLeftIv.setImageResource(isShrink ? R.mipmap.playback_timeline_arrow_left : R.mipmap.playback_timeline_arrow_right);
            mBinding.scaleImgRightIv.setImageResource(isShrink ? R.mipmap.playback_timeline_arrow_right : R.mipmap.playback_timeline_arrow_left);

            // Both arrows animate for 1000 ms: shrinking moves the left one 0 to -100 px and the
            // right one 0 to 100 px, expanding moves them back to 0, and in either case both fade
            // from 1 to 0.
            float leftFromValue = isShrink ? 0 : -100;
            float leftToValue = isShrink ? -100 : 0;
            PropertyValuesHolder leftTransActHolder = PropertyValuesHolder.ofFloat("translationX", leftFromValue, leftToValue);
            float rightFromValue = isShrink ? 0 : 100;
            float rightToValue = isShrink ? 100 : 0;
            PropertyValuesHolder rightTransActHolder = PropertyValuesHolder.ofFloat("translationX", rightFromValue, rightToValue);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder alphaFisHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);

            ValueAnimator leftAnim = ObjectAnimator.ofPropertyValuesHolder(mBinding.scaleImgLeftIv, leftTransActHolder, alphaHolder);
            ValueAnimator rightAnim = ObjectAnimator.ofPropertyValuesHolder(mBinding.scaleImgRightIv, rightTransActHolder, alphaFisHolder);

            leftAnim.setDuration(1000);
            leftAnim.start();

            rightAnim.setDuration(1000);
            rightAnim.start();
        });

        /*timebar 展示 AI 类录像*/
        mBinding.playbackTimeDtv.setOnBlockInfoTypeListener(new DateTimeBarViewScale.OnBlockInfoTypeListener() {
            // Whenever the bar reports its AI blocks, hasAi is passed as supportGuide, so with AI
            // blocks present the filter shows for any plan status except NOT_ACTIVATED.
            @Override
            public void aiType(boolean hasAi) {
                configAITypeViews(hasAi, mEventConfigPresenter.getDeviceWrapper());
            }

            @Override
            public void humanoidType(boolean hasHumanoid) {

            }
        });

        mBinding.playbackCloudRecordRb.setText(SrcStringManager.SRC_playback_storage_simplify);
        mBinding.playbackTfRecordRb.setText(SrcStringManager.SRC_playback_Card_storage_simplify);

        // This fragment's onCheckedChanged handles every mode change, both user taps and
        // setChecked or check calls from code.
        mBinding.playbackRecordTypeRg.setOnCheckedChangeListener(this);

        /*录像类型过滤曝光*/
        mBinding.playbackCloudRecordRb.setOnTouchListener(new CustomRadioButtonTouchListener() {
            // The touch listener returns true, so the radio's own click handling does not run; a
            // tap is detected there, the exposure log is uploaded, and check() makes the
            // selection, which fires onCheckedChanged.
            @Override
            void onClick(View v) {
                uploadAIExposeLog();
                mBinding.playbackRecordTypeRg.check(R.id.playback_cloud_record_rb);
            }
        });
        mBinding.playbackTfRecordRb.setOnTouchListener(new CustomRadioButtonTouchListener() {

            @Override
            void onClick(View v) {
                uploadAIExposeLog();
                mBinding.playbackRecordTypeRg.check(R.id.playback_tf_record_rb);
            }
        });

        // Chinese and non-Chinese guide and tip views all lead to the same AI store route.
        mBinding.eventTypeAiGuide.setOnClickListener(v -> {
            gotoAIStore();
        });

        mBinding.aiTips.setOnClickListener(v -> {
            gotoAIStore();
        });

        mBinding.eventTypeAiGuideEn.setOnClickListener(v -> {
            gotoAIStore();
        });

        mBinding.aiTipsEn.setOnClickListener(v -> {
            gotoAIStore();
        });
    }

    /**
     * 点击AI功能提示，跳转云存商城.
     */
    private void gotoAIStore() {
        // 上报遥测
        new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_ALARM_TYPE_PLAYBACK_FILTER_CLICK, "FrameLayout")
                .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mEventConfigPresenter.getDeviceWrapper()))
                .upload();

        // After the click log, the store route opens with the device UID, the recording-type refer
        // tag and "from" 59.
        DeviceWrapper device = mEventConfigPresenter.getDeviceWrapper();
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", device.getUID());
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PLAYBACK_RECORDING_TYPE_SELECTION.referTag);
        bundle.putInt("from", 59);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
    }

    /**
     * AI类型曝光打点.
     */
    private void uploadAIExposeLog() {
        // Uploads only while the record type row is visible and one of the AI tip views is shown,
        // as the guide branch of configAITypeViews sets them. CloudStatus is 1 when channel 0 has
        // a bought plan; CardStorageStatus is 1 when the card is usable, the inverse of
        // isDeviceNoTFCard.
        if (mBinding.recordTypeContainer.getVisibility() != View.VISIBLE ||
                (mBinding.aiTips.getVisibility() != View.VISIBLE
                        && mBinding.aiTipsEn.getVisibility() != View.VISIBLE)) {
            return;
        }

        int hasBought = mEventConfigPresenter.getDeviceWrapper().getCloud().hasBought(0) ? 1 : 0;
        int cardStoreStatus = isDeviceNoTFCard() ? 0 : 1;// 注意取反
        if (mAiExposeLog == null) {
            mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_TYPE_PLAYBACK_FILTER_EXPOSURE, "ConstraintLayout");
        }
        mAiExposeLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mEventConfigPresenter.getDeviceWrapper()))
                .putStatItem("CloudStatus", hasBought)
                .putStatItem("CardStorageStatus", cardStoreStatus);
        mAiExposeLog.upload();
    }

    /**
     * 判断设备TF卡是否不可用（没有安装或状态异常）.
     * @return true-不可用；false-可用
     */
    private boolean isDeviceNoTFCard() {
        // A missing wrapper, device or camera 0 returns false, so an unknown card state counts as
        // usable; only the three listed status strings mark the card unusable.
        DeviceWrapper deviceWrapper = mEventConfigPresenter.getDeviceWrapper();
        if (deviceWrapper == null || deviceWrapper.getDevice() == null || deviceWrapper.getDevice().getCamera(0) == null) {
            return false;
        }
        String tfCardStatus = deviceWrapper.getDevice().getCamera(0).getOptions().getTFCardStatus();
        return "no_tfcard".equals(tfCardStatus)
                || "exception".equals(tfCardStatus)
                || "abnormal".equals(tfCardStatus);
    }

    /**
     * 更新时间显示.
     *
     * @param time ms为单位
     */
    private void updateTimeText(long time) {
        // In landscape nothing is shown. Otherwise the overlay gets the formatted label, so
        // 3,600,000 ms prints 01:00:00, and a hide message follows 1 s later.
        if (isLandscapeDisplay()) {
            return;
        }

        /*防止时间跳变，延迟1s刷新一次*/
        String formatTime = mTimeFormat.format(time);

        Bundle bundle = new Bundle();
        bundle.putString("timebar_move_time", formatTime);
        ContactBridge.send(mFloatViewBridge, bundle);

        Message message = new Message();
        message.what = EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME;
        mHandler.sendMessageDelayed(message, 1000L);
    }

    private void initAdapter() {
        // Two spans and the screen width give the adapter equal margins. Sound starts from the
        // cloud presenter's saved preference and is mirrored on keys 27 and 28; the bar starts
        // with keys 27, 24, 30 and 109 in that order, before any bind call inserts more.
        int spanCount = 2;
        int screenWidth = mIDisplayView.getScreenSize().getWidth();

        FunctionViewInfo soundInfo = mViewHelper.getFunctionView(27);

        if (null != mIDisplayView) {
            mIDisplayView.updateSoundStatus(mCloudEventControlPresenter.isEnableEventSound());
            mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
            mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
        }

        mUsualFunctionList.add(soundInfo);
        mUsualFunctionList.add(mViewHelper.getFunctionView(24));
        mUsualFunctionList.add(mViewHelper.getFunctionView(30));
        mUsualFunctionList.add(mViewHelper.getFunctionView(109));
        mUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mUsualFunctionAdapter.setViewType(5);
        mUsualFunctionAdapter.setSameMarginLayout(spanCount, screenWidth);
        mUsualFunctionAdapter.setFunctionViewStateListener(this);
        mUsualFunctionAdapter.setData(mUsualFunctionList);

        mDateAdapter = new X35PlayDateRecyclerAdapter(getContext());
        mDateAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver, clears the trial timeout and counting tags, unregisters both
        // bridges and empties then nulls the handler so null-checked senders skip later posts;
        // visible cloud play is stopped, and every dialog and popup is dismissed and dropped
        // before the base view is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDeviceNetWorkChangeReceiver);
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);

        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatViewBridge);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (getUserVisibleHint()) {
            if (mEventControlPresenter != null && mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                mEventControlPresenter.stopPlay();
            }
        }

        if (mOtherCardDialog != null && mOtherCardDialog.isShowing()) {
            mOtherCardDialog.dismiss();
        }
        if (mNvrTimeSyncTipsDialog != null) {
            if (mNvrTimeSyncTipsDialog.isShowing()) {
                mNvrTimeSyncTipsDialog.dismiss();
            }
            mNvrTimeSyncTipsDialog = null;
        }
        if (mTFCardFormatTipsDialog != null) {
            if (mTFCardFormatTipsDialog.isShowing()) {
                mTFCardFormatTipsDialog.dismiss();
            }
            mTFCardFormatTipsDialog = null;
        }
        if (mTFCardFormatLoadingDialog != null) {
            if (mTFCardFormatLoadingDialog.isShowing()) {
                mTFCardFormatLoadingDialog.dismiss();
            }
            mTFCardFormatLoadingDialog = null;
        }

        if (mPlaybackFastBuyCloudTipsDialog != null) {
            if (mPlaybackFastBuyCloudTipsDialog.isShowing()) {
                mPlaybackFastBuyCloudTipsDialog.dismiss();
            }
            mPlaybackFastBuyCloudTipsDialog = null;
        }

        if (mEnableMotionDialog != null) {
            if (mEnableMotionDialog.isShowing()) {
                mEnableMotionDialog.dismiss();
            }
            mEnableMotionDialog = null;
        }
        if (mCloudEventEmptyHelpDialog != null) {
            if (mCloudEventEmptyHelpDialog.isShowing()) {
                mCloudEventEmptyHelpDialog.dismiss();
            }
            mCloudEventEmptyHelpDialog = null;
        }

        dismissTFCardFormatProgressDialog();
        dismissBuyCloudTips();

        super.onDestroyView();
    }

    /**
     * Turns a touch into a click only when the finger lifts within MAX_CLICK_DISTANCE of where it
     * went down on both axes; it consumes every event, so the view's default click handling does
     * not fire.
     */
    public static abstract class CustomRadioButtonTouchListener implements View.OnTouchListener {

        /**
         * Pixel threshold from 10 dp, computed per instance; at density 3 it is 30 px, and the
         * test is strict, so a 29 px slip still clicks while 30 px does not.
         */
        private final int MAX_CLICK_DISTANCE = SizeUtils.dp2px(10);

        private float downX;
        private float downY;

        boolean isPressed = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isPressed = true;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // Moves are ignored, so only the down and up points matter; an up or a cancel
                    // clears isPressed, and the next down sets it again.
                    if (isPressed) {
                        float upX = event.getX();
                        float upY = event.getY();
                        float absDx = Math.abs(upX - downX);
                        float absDy = Math.abs(upY - downY);
                        if (absDx < MAX_CLICK_DISTANCE && absDy < MAX_CLICK_DISTANCE) {
                            onClick(v);
                        }
                    }

                    isPressed = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isPressed = false;
                    break;
            }

            return true;
        }

        abstract void onClick(View v);
}


    {
        mEventConfigPresenter = new X35EventConfigPresenter();
        mHasDateChanged = true;
        mSupportChannelSwitch = false;
    }

    /**
     * When the screen turns landscape on the visible page, the mode, second, scale and date-change
     * state are sent as a sticky bundle with the same keys this fragment's onContactAvailable
     * reads; after a possible full-screen switch or splice adjustment, cruise, time label and
     * guides are hidden. Every orientation change is then forwarded to the visible page's
     * presenter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getUserVisibleHint()) {
                if (mEventControlPresenter != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event_type", mEventControlPresenter.equals(mCommonEventControlPresenter) ? 1 : 2);
                    bundle.putInt("event_time", mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                    bundle.putFloat("event_scale", mBinding.playbackTimeDtv.getProgress());
                    // If the day changed but play was not started automatically,
                    // event_date_changed_with_play is sent; otherwise event_date_changed carries
                    // mHasDateChanged as is.
                    if (mHasDateChanged && !mSearchAndPlay) {
                        bundle.putBoolean("event_date_changed_with_play", true);
                    } else {
                        bundle.putBoolean("event_date_changed", mHasDateChanged);
                    }
                    ContactBridge.sendByStick(this,bundle);
                    // With the landscape full-screen habit on, the presenter switches to full
                    // screen and key 154 is shown pressed.
                    if (HabitCache.isEnableLandFullScreen()) {
                        mEventControlPresenter.switchFullScreen();
                        FunctionViewInfo infoLiveLand = mViewHelper.getFunctionView(154);
                        if (infoLiveLand != null) {
                            mViewHelper.setPressStatus(infoLiveLand, true, false);
                        }
                    }
                    //是否处于拼接模式
                    if (mEventControlPresenter.isChannelSplicing()) {
                        // In channel splicing mode the current channel stops keeping its aspect
                        // ratio.
                        mRenderPipe.enableKeepAspect(false, mEventControlPresenter.getCurrentChannel());
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("cruise_show2", false);
                ContactBridge.sendByStick(mFloatViewBridge,bundle);
                mHandler.sendEmptyMessage(EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME);
                if (mGuidanceController != null) {
                    mGuidanceController.remove();
                    mGuidanceController = null;
                }
                mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
            }
            // Cleared on every landscape change, visible or not.
            mHasDateChanged = false;
        }

        if (getUserVisibleHint()) {
            if (mEventControlPresenter != null) {
                mEventControlPresenter.screenOrientationChange(newConfig.orientation);
            }
        }
    }

    /**
     * Reads the keys onConfigurationChanged writes. event_type swaps the presenter directly,
     * without selectPlayMode; ticking the matching radio afterwards reaches onCheckedChanged,
     * which returns early because that presenter is already active. Fast replay follows the usual
     * rule, bound for cloud and for card only on battery devices.
     */
    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (bundle.containsKey("event_type")) {
            int eventType = bundle.getInt("event_type", 1);
            mEventControlPresenter = (eventType == 1) ? mCommonEventControlPresenter : mCloudEventControlPresenter;
            if (eventType == 1) {
                if (!mBinding.playbackTfRecordRb.isChecked()) {
                    mBinding.playbackTfRecordRb.setChecked(true);
                }

                if (mEventConfigPresenter.isBatteryDevice()) {
                    bindFastReplayFunction();
                } else {
                    unbindFastReplayFunction();
                }
            } else {
                if (!mBinding.playbackCloudRecordRb.isChecked()) {
                    mBinding.playbackCloudRecordRb.setChecked(true);
                }
                bindFastReplayFunction();
            }
        }

        if (bundle.containsKey("event_time")) {
            int time = bundle.getInt("event_time", -1);
            // A negative or missing time leaves the bar unchanged; in both cases the date strip
            // adapter is set again on a post, which makes the strip rebind its items.
            if (time >= 0) {
                showPlayTime(time * 1000L);
                mBinding.playbackTimeDtv.markCurrentDate();
            }
            if (mBinding != null && mDateAdapter != null) {
                mBinding.playbackDateRv.post(() -> {
                    if (mBinding != null && mDateAdapter != null) {
                        mBinding.playbackDateRv.setAdapter(mDateAdapter);
                    }
                });
            }
        }

        if (bundle.containsKey("event_scale")) {
            float scale = bundle.getFloat("event_scale", -1f);
            if (scale >= 0) {
                mBinding.playbackTimeDtv.setProgress(scale);
            }
        }

        if (bundle.containsKey("event_date_changed")) {
            boolean dateChanged = bundle.getBoolean("event_date_changed");
            if (dateChanged) {
                // Repaints blocks from the presenter's records without touching prompts; an empty
                // or null list just hides the loading bar.
                List<EventProperty> events = mEventControlPresenter.getRecords();
                showSearchResult(events, false);
                if (events == null || events.isEmpty()) {
                    dismissLoadingView();
                }
            }
        }

        if (bundle.containsKey("event_type_hide_cloud")) {
            boolean hideCloud = bundle.getBoolean("event_type_hide_cloud", false);
            if (hideCloud) {
                mBinding.playbackCloudRecordRb.setVisibility(View.GONE);
            }
        }

        if (bundle.containsKey("event_not_buy_cloud")) {
            boolean notBuyCloud = bundle.getBoolean("event_not_buy_cloud", false);
            // Without a cloud plan the time bar row is replaced by the middle cloud banner.
            if (notBuyCloud) {
                mBinding.playbackTimeViewLl.setVisibility(View.GONE);
                mEventConfigPresenter.loadCloudBannerMiddleAd();
            }
        }
        return null;
    }

    /**
     * Forwards the flag to the active presenter, then updates the overlay and bar: an enable from
     * a UI change shows the play button, the channel switch if supported, and starts a fresh day
     * search when the surface exists; a disable from a UI change clears prompt, error and buttons.
     * Every enable also keeps the selected date in view and resets both remembered play times.
     */
    @Override
    public void setEnabled(boolean enabled, boolean fromUIChange) {
        super.setEnabled(enabled, fromUIChange);
        if (mEventControlPresenter != null) {
            mEventControlPresenter.setEnabled(enabled, fromUIChange);
        }

        if (enabled) {
            if (fromUIChange) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_btn", true);
                if (mSupportChannelSwitch) {
                    bundle.putBoolean("play_channel_switch", true);
                }
                ContactBridge.send(mFloatViewBridge,bundle);

                if (isSurfaceCreated()) {
                    start();
                }
            }

            int selectIndex = mDateAdapter.getSelectIndex();
            if (selectIndex >= 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > selectIndex
                        || layoutManager.findLastCompletelyVisibleItemPosition() < selectIndex) {
                    mBinding.playbackDateRv.scrollToPosition(selectIndex);
                }
            }

            FunctionViewInfo fastReplayInfo = mViewHelper.getFunctionView(93);
            // When fast replay is not active, a UI change reloads sound from the saved preference;
            // when it is active and sound is pressed, sound(false) turns it off, since sound()
            // refuses to enable at fast speed.
            if (!mUsualFunctionList.contains(fastReplayInfo) || !fastReplayInfo.isPressed()) {
                if (mIDisplayView != null && fromUIChange) {
                    mIDisplayView.updateSoundStatus(mCloudEventControlPresenter.isEnableEventSound());
                    mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                    mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
                }
            } else {
                FunctionViewInfo soundInfo = mViewHelper.getFunctionView(27);
                if (soundInfo.isPressed()) {
                    sound(!soundInfo.isPressed());
                }
            }
            mPlayTimeSelectInSec = mDateChangePlayTimeInSec = 0;
        } else if (fromUIChange) {
            Bundle bundle = new Bundle();
            bundle.putString("play_prompt", null);
            bundle.putString("play_error", null);
            bundle.putBoolean("play_btn", false);
            bundle.putBoolean("play_channel_switch", false);
            ContactBridge.send(mFloatViewBridge,bundle);

            hidePlayButton();
        }
    }

    @Override
    public void start() {
        // Start time in milliseconds: the entry timestamp if one is pending, otherwise now plus
        // the zone's raw offset, e.g. +28,800,000 ms at UTC+8, matching the GMT formatting of the
        // time bar.
        long time;
        if (mPlayTimeInSec > 0) {
            time = mPlayTimeInSec * 1000L;
        } else {
            time = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        }

        // The main thread is recognised by its name "main"; elsewhere the call is re-posted to the
        // activity's UI thread.
        if (Thread.currentThread().getName().equals("main")) {
            start(time, true);
        } else {
            getActivity().runOnUiThread(() -> start(time, true));
        }
    }

    public void start(long time, boolean loadSchedule) {
        // Resets the page to a new day before searching: moves the bar, marks the date, greys out
        // the function bar and hides the play button. With loadSchedule and display mode 0 the
        // render is set to split 0 with scrolling on and double-click off. Play stops before
        // searchSameDayRecord, and showSearchResult then starts play for the new day; the calendar
        // schedule is loaded only when loadSchedule is true.
        showPlayTime(time);
        mBinding.playbackTimeDtv.markCurrentDate();

        showStopPlayState();
        hidePlayButton();
        mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
        if (loadSchedule && mRenderPipe.getDisplayMode() == 0) {
            mRenderPipe.setSplit(0);
            mRenderPipe.enableScroll(true);
            mRenderPipe.enableDoubleClick(false);
        }
        // mSearchAndPlay is cleared and mHasDateChanged set; showSearchResult sets mSearchAndPlay
        // again if it starts play.
        mSearchAndPlay = false;
        mHasDateChanged = true;
        mEventControlPresenter.stopPlay();
        mEventControlPresenter.searchSameDayRecord(time);
        if (loadSchedule) {
            mEventControlPresenter.loadRecordSchedule();
        }
    }

    /**
     * On the visible page, back goes to live view instead of leaving when it is not a real back,
     * the page was not entered from the playback, cloud or alarm-message lists, and key 66 is
     * enabled. A recording that checkRecording refuses to end blocks back, with the prompt chosen
     * by that same decision.
     */
    @Override
    public boolean back(boolean realBack) {
        boolean ready2Landscape = true;
        if (getUserVisibleHint()) {
            ready2Landscape = !realBack && mFromType != ListConstants.FROM_LIST_PLAYBACK
                    && mFromType != ListConstants.FROM_LIST_CLOUD
                    && mFromType != ListConstants.FROM_LIST_ALARM_MESSAGE
                    && mFromType != ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE
                    && mViewHelper.getFunctionView(66).isEnabled();

            if (mEventControlPresenter != null) {
                if (!mEventControlPresenter.checkRecording(getSourceString(ready2Landscape ? SrcStringManager.SRC_preview_close_recording_operate : SrcStringManager.SRC_preview_video_stop))) {
                    return false;
                }
            }

            if (ready2Landscape) {
                onLiveClicked(mBinding.displayLiveLl);
                return false;
            }
        }
        return super.back(realBack);
    }

    /**
     * leave() succeeds only when the active presenter allows ending any recording; date taps, mode
     * switches, live view and downloads all pass through it.
     */
    @Override
    public boolean leave() {
        if (mEventControlPresenter != null) {
            if (!mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate))) {
                return false;
            }
        }
        return super.leave();
    }

    /**
     * Optionally stops recordings, then stores the time bar's second as the last position through
     * rememberLastBackToTime.
     */
    @Override
    public void exit(boolean stopAllRecord) {
        if (stopAllRecord) {
            mEventControlPresenter.stopAllRecord();
        }
        if (mEventControlPresenter != null && mBinding != null){
            mEventControlPresenter.rememberLastBackToTime(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        }
    }

    /**
     * Stored before the base call; start(time, true) and reconnectedAutoPlay use this reference.
     */
    @Override
    public void onRenderInit(RenderPipe render) {
        mRenderPipe = render;
        super.onRenderInit(render);
    }

    /**
     * A user-driven change wipes the old channel's state: pending delayed steps, prompts, loading,
     * duration, bar blocks, schedules in the calendar and date strip, message replay with a known
     * end, the middle banner and the cloud tip rows. Every change then moves both presenters and
     * the config presenter to the new channel.
     */
    @Override
    public void onSelectScreenChanged(boolean byUser, int previous, int current) {
        if (byUser) {
            removeDelayRunnable();

            hideErrorPrompt();
            dismissLoadingView();
            showRecordDuration(0);
            if (mBinding != null) {
                //清楚天块数据
                mBinding.playbackTimeDtv.clearBlock();
                //时间失效
                mBinding.playbackTotalTv.setClickable(false);
                mBinding.playbackTotalTv.setAlpha(0.7f);
            }

            //清楚日期选择
            Dialog dialog = getCalendarDialog(true);
            if (dialog != null) {
                ((X35CalendarDialog) dialog).loadRecordSchedule(null);
            }

            if (mDateAdapter != null) {
                mDateAdapter.updateWithSchedule(null);
            }

            // Message replay is dropped only when its end second is already known.
            if (mShowMsgReplay && mMSgPlayTimeEndInSec != 0) {
                //销毁从消息传递过来的时间信息
                mShowMsgReplay = false;
            }

            //兼容通道切换，关闭中间广告
            if (mBinding.adCloudBannerMiddleContainerFl.getVisibility() == View.VISIBLE) {
                mBinding.playbackTimeViewLl.setVisibility(View.VISIBLE);
                mBinding.adCloudBannerMiddleContainerFl.setVisibility(View.GONE);
            }

            if (mBinding.playbackExpireTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackExpireTipsLl.setVisibility(View.GONE);
            }

            if (mBinding.playbackCloudCloseTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackCloudCloseTipsLl.setVisibility(View.GONE);
            }
        }
        mCommonEventControlPresenter.selectChannel(current);
        mCloudEventControlPresenter.selectChannel(current);
        // The config presenter gets true as its second argument only for a non-user change while
        // playback has been created.
        mEventConfigPresenter.selectChannel(current, !byUser && mIDisplayView.isPlaybackCreated(false, true));
        changeCloudManageEnableStatus();
        mBinding.playbackTimeDtv.abortScroll();
        mPlayTimeSelectInSec = mDateChangePlayTimeInSec = 0;
    }

    private void removeDelayRunnable() {
        // Cancels delayed replay, auto-next and buy-cloud tip messages, then sends a sticky
        // event_event_stop through this fragment's own bridge.
        if (mHandler != null) {
            mHandler.removeMessages(EventControlContact.MSG_OF_DATE_START_PLAY);
            mHandler.removeMessages(EventControlContact.MSG_AUTO_PLAY_NEXT);
            mHandler.removeMessages(EventControlContact.MSG_SHOW_BUY_CLOUD_TIPS);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("event_event_stop", true);
        ContactBridge.sendByStick(this,bundle);
    }

    /**
     * The flag is kept so later enables from UI changes also send play_channel_switch; on the
     * visible page the overlay is told at once.
     */
    @Override
    public void bindChangeChannelFunction() {
        mSupportChannelSwitch = true;
        if (getUserVisibleHint()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_channel_switch", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    /**
     * Inserted at index 1 when the fast replay key is in the list, so it lands after it, otherwise
     * at index 0.
     */
    @Override
    public void bindCloudManageFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        int index = mUsualFunctionList.indexOf(bindInfo) > -1 ? 1 : 0;
        mViewHelper.bindView(173, mUsualFunctionList, index, false, mUsualFunctionAdapter);
    }

    @Override
    public void unbindCloudManageFunction() {
        mViewHelper.unbindView(173, mUsualFunctionList);
    }

    /**
     * 禁用下载录像按钮
     */
    @Override
    public void unbindDownloadVideoFunction() {
        mViewHelper.unbindView(87, mUsualFunctionList);
    }

    /**
     * 启用下载录像按钮
     */
    @Override
    public void bindDownloadVideoFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        // Same placement rule as the cloud manage key: index 1 after fast replay when present,
        // else 0.
        int index = mUsualFunctionList.indexOf(bindInfo) > -1 ? 1 : 0;
        mViewHelper.bindView(87, mUsualFunctionList, index, false, mUsualFunctionAdapter);
    }

    /**
     * Adding is skipped when key 93 is already in the list, so repeated calls do not duplicate it;
     * with isASMTStyle() true it is not added, and otherwise it goes to index 0.
     */
    @Override
    public void bindFastReplayFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        if (mUsualFunctionList.indexOf(bindInfo) > -1) {
            return;
        }

        if (!JAODMManager.mJAODMManager.getJaMe().isASMTStyle()) {
            mViewHelper.bindView(93, mUsualFunctionList, 0, false, mUsualFunctionAdapter);
        }
    }

    /**
     * Removal is skipped when key 93 is absent or isASMTStyle() is true.
     */
    @Override
    public void unbindFastReplayFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        if (mUsualFunctionList.indexOf(bindInfo) < 0) {
            return;
        }

        if (!JAODMManager.mJAODMManager.getJaMe().isASMTStyle()) {
            mViewHelper.unbindView(93, mUsualFunctionList);
        }
    }

    /**
     * 根据AI套餐状态切换回放AI事件类型筛选与引导视图的显示
     */
    @Override
    public void configAITypeViews(DeviceWrapper deviceWrapper) {
        // Called without the guide flag, so only an IN_SERVICE status shows the filter here.
        configAITypeViews(false, deviceWrapper);
    }

    /**
     * Three view states from the channel 0 AI status: the filter in its Chinese or other layout
     * with guide views hidden, everything hidden for NOT_SUPPORTED, or the guide and tip views by
     * language with a fresh exposure log. With supportGuide true every status except NOT_ACTIVATED
     * takes the first branch, because that test runs before the NOT_SUPPORTED test.
     */
    public void configAITypeViews(boolean supportGuide, DeviceWrapper deviceWrapper) {
        AIPackageServiceStatus status = deviceWrapper.getAIHelper().getAISimpleState(0);
        if ((supportGuide && status != AIPackageServiceStatus.NOT_ACTIVATED) || status == AIPackageServiceStatus.IN_SERVICE) {
            if (LanguageUtil.isZh(getContext())) {
                mBinding.aiEventTypeZh.setVisibility(View.VISIBLE);
                mBinding.aiEventTypeNotZh.setVisibility(View.GONE);
            } else {
                mBinding.aiEventTypeZh.setVisibility(View.GONE);
                mBinding.aiEventTypeNotZh.setVisibility(View.VISIBLE);
            }
            mBinding.eventTypeAiGuide.setVisibility(View.GONE);
            mBinding.aiTips.setVisibility(View.GONE);
            mBinding.eventTypeAiGuideEn.setVisibility(View.GONE);
            mBinding.aiTipsEn.setVisibility(View.GONE);
        } else if (status == AIPackageServiceStatus.NOT_SUPPORTED) {
            mBinding.aiEventTypeZh.setVisibility(View.GONE);
            mBinding.aiEventTypeNotZh.setVisibility(View.GONE);
            mBinding.eventTypeAiGuide.setVisibility(View.GONE);
            mBinding.aiTips.setVisibility(View.GONE);
            mBinding.eventTypeAiGuideEn.setVisibility(View.GONE);
            mBinding.aiTipsEn.setVisibility(View.GONE);
        } else {
            mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_TYPE_PLAYBACK_FILTER_EXPOSURE, "ConstraintLayout");
            if (LanguageUtil.isZh(getContext())) {
                mBinding.eventTypeAiGuide.setVisibility(View.VISIBLE);
                mBinding.aiTips.setVisibility(View.VISIBLE);
                mBinding.eventTypeAiGuideEn.setVisibility(View.GONE);
                mBinding.aiTipsEn.setVisibility(View.GONE);
            } else {
                mBinding.eventTypeAiGuide.setVisibility(View.GONE);
                mBinding.aiTips.setVisibility(View.GONE);
                mBinding.eventTypeAiGuideEn.setVisibility(View.VISIBLE);
                mBinding.aiTipsEn.setVisibility(View.VISIBLE);
            }
            mBinding.aiEventTypeZh.setVisibility(View.GONE);
            mBinding.aiEventTypeNotZh.setVisibility(View.GONE);
        }
    }


    @Override
    public void setEventBlockColor(int blockId, int color) {
        // Stores a colour for a block id on the time bar.
        mBinding.playbackTimeDtv.putBlockColor(blockId, color);
    }

    /**
     * Returns false for keys 93, 27 and 30 and true for the others. For key 93 without fast mode
     * support, a bought plan shows a 3 s popup, isSupportAndWithoutCloud() shows the buy dialog,
     * and anything else a not-supported toast.
     */
    @Override
    public boolean onFunctionViewClicked(View v, FunctionViewInfo entity, int position) {
        boolean consume = true;
        switch (entity.getKey()) {
            // fast replay
            case 93:
                if (mEventControlPresenter.isSupportFastMode()) {
                    replayMode(!entity.isPressed(), true);
                    if (mShowMsgReplay) {
                        mShowMsgReplay = false;
                    }
                } else {
                    if (mEventConfigPresenter.hasBought()) {
                        showAsTopWindow(v, getSourceString(SrcStringManager.SRC_playback_switch_cloud_using));
                    } else {
                        if (mEventConfigPresenter.isSupportAndWithoutCloud()) {
                            showPlaybackFastBuyCloudTipsDialog();
                        } else {
                            JAToast2.makeText(getContext()
                                    , getSourceString(SrcStringManager.SRC_playback_device_not_support_speed_playback)
                                    , Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
                consume = false;
                break;
            // sound
            case 27:
                if (mIDisplayView != null) {
                    // The display's remembered sound state changes before sound() runs; the saved
                    // preference reads entity.isPressed() after sound() has updated keys 27 and
                    // 28.
                    mIDisplayView.updateSoundStatus(!entity.isPressed());
                }
                sound(!entity.isPressed());
                mCloudEventControlPresenter.saveEnableEventSound(entity.isPressed());
                consume = false;
                break;
            // record
            case 30:
                record(!entity.isPressed(), true);
                consume = false;
                break;
            // screenshot
            case 24:
                capture();
                break;
            // full screen
            case 109:
                // 6 and -1 are the values of ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE and
                // SCREEN_ORIENTATION_UNSPECIFIED, the constant family this view receives
                // elsewhere; landscape is requested and then the request is released.
                mIDisplayView.requestOrientation(6);
                mIDisplayView.requestOrientation(-1);
                break;
            // cloud service management
            case 173:
                // Nothing opens when the cloud service bundle is null.
                Bundle bundle = mEventConfigPresenter.getCloudServiceBundle();
                if (null != bundle) {
                    Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
                    intent.putExtra("uid_key", bundle.getString("uid_key"));
                    intent.putExtra("channel", bundle.getInt("channel"));
                    startActivity(intent);
                }
                break;
            // download
            case 87:
                gotoDownload();
                break;
            default:
                break;
        }
        return consume;
    }

    /**
     * Picking card mode hides the switch guide; if the radio's presenter is already active the
     * call ends there, which absorbs programmatic re-checks of the current mode.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean isCloudMode = checkedId == R.id.playback_cloud_record_rb;
        EventControlContact.Presenter presenter = isCloudMode ? mCloudEventControlPresenter : mCommonEventControlPresenter;
        if (!isCloudMode && mBinding.eventSwitchGuideCl.getVisibility() == View.VISIBLE) {
            mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        }
        if (presenter.equals(mEventControlPresenter)) {
            return;
        }

        selectPlayMode(isCloudMode);
    }

    /**
     * 更新云录回放开关，用于修改播放方式
     *
     * @param showBtn 是否显示按钮
     * @param playFrom 播放来源
     *                          2 -> 从存储卡回放
     *                          其他 -> 从云录回放
     */
    @Override
    public void updatePlayModeSwitch(boolean showBtn, int playFrom, int channel, String localRecordTitle) {
        // Sets up the mode switch: playFrom 2 means card, anything else cloud, and a hidden cloud
        // button forces 2. playFromValue is an unchanging copy for the log lambda, because
        // playFrom is reassigned below.
        int playFromValue = playFrom;
        JALog.d("event",() -> "updatePlayModeSwitch() called with: showBtn = ["
                + showBtn + "], playFrom = [" + playFromValue + "], channel = [" + channel + "]");

        // The cloud radio icon reflects whether a plan is bought.
        int drawableRes = mEventConfigPresenter.hasBought()
                ? R.drawable.replay_selector_rb_cloud_icon
                : R.drawable.replay_selector_rb_cloud_no_cloud_icon;
        Drawable drawable = getResources().getDrawable(drawableRes);
        mBinding.playbackCloudRecordRb.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

        // A hidden page only clears old blocks here.
        if (!getUserVisibleHint()) {
            if (null != mBinding){
                mBinding.playbackTimeDtv.clearBlock();
            }
        }

        if (null != mBinding){
            mBinding.playbackTfRecordRb.setText(localRecordTitle);
        }

        mBinding.playbackCloudRecordRb.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        if (!showBtn) {
            mShouldCheckCloudMovement = false;
            playFrom = 2;
        }

        // The guide shows at most once per fragment instance and only with a visible cloud button;
        // each showing raises the stored count by one.
        if (mFirstShowSwitchEventGuideTip && showBtn && mEventConfigPresenter.showGuideTip()) {
            int eventGuideTipCount = HabitCache.getEventGuideTipTimes();
            if (playFrom == 2) {
                showCanSwitchEventTabTips();
            } else {
                showCanSwitchCardEventTips();
            }
            mFirstShowSwitchEventGuideTip = false;
            HabitCache.saveEventGuideTipTimes(eventGuideTipCount + 1);
        }

        // If the checked radio does not match playFrom, setChecked fires onCheckedChanged, which
        // switches mode, and the method returns. If it matches, a visible page restarts the day
        // search and onCheckedChanged is called directly, which switches mode only when the
        // matching presenter is not yet active.
        int checkedId = mBinding.playbackRecordTypeRg.getCheckedRadioButtonId();
        int targeId;
        if (playFrom == 2) {
            if (mShouldCheckCloudMovement) {
                mEventConfigPresenter.checkShouldShowCloudMovementTips();
                mShouldCheckCloudMovement = false;
            }
            if (checkedId != R.id.playback_tf_record_rb) {
                mBinding.playbackTfRecordRb.setChecked(true);
                return;
            }
            targeId = R.id.playback_tf_record_rb;
        } else {
            mShouldCheckCloudMovement = false;
            if (checkedId != R.id.playback_cloud_record_rb) {
                mBinding.playbackCloudRecordRb.setChecked(true);
                return;
            }
            targeId = R.id.playback_cloud_record_rb;
        }
        if (checkedId == targeId && getUserVisibleHint()) {
            restart();
        }
        onCheckedChanged(mBinding.playbackRecordTypeRg, targeId);
    }

    /**
     * Inline hint used when cloud is the initial mode; its text depends on whether the card radio
     * still carries the default card storage label or a custom localRecordTitle.
     */
    private void showCanSwitchCardEventTips() {
        mBinding.eventSwitchGuideCl.setVisibility(View.VISIBLE);
        String tfCardStr = getResources().getString(SrcStringManager.SRC_playback_Card_storage_simplify);
        boolean isTFCardTip = tfCardStr.equals(mBinding.playbackTfRecordRb.getText().toString());
        mBinding.eventSwitchGuideTv.setText(getString(isTFCardTip ?
                R.string.playback_button_click_switch_card : R.string.playback_button_switch_device_video));
    }

    /**
     * Full-screen guide that highlights the mode radio group as a rounded rectangle with radius 50
     * and padding 8; the draw listener erases a 20 px stroke inset 3 px along the highlight.
     * Tapping elsewhere does not cancel it, it is shown only on the visible page, and it nulls
     * mGuidanceController when removed.
     */
    private void showCanSwitchEventTabTips() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener((canvas, rectF) -> {
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#F0F0F5"));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(20.0f);
                    paint.setAntiAlias(true);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawRoundRect(rectF.left + 3, rectF.top + 3, rectF.right - 3, rectF.bottom - 3, 50F, 50F, paint);
                })
                .build();
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_event_switch_tag_tip_common)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Waits for a laid-out guide view, then removes itself so the
                                // setup below runs once.
                                if (view.getHeight() <= 0) {
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                view.findViewById(R.id.event_switch_guild_confirm)
                                        .setOnClickListener(v -> {
                                            if (mGuidanceController != null) {
                                                mGuidanceController.remove();
                                                mGuidanceController = null;
                                            }
                                        });
                                ImageView imageView = view.findViewById(R.id.event_switch_guild_control);
                                // place the pointer image right below the record type switch
                                mBinding.eventCtrlRootLl.post(() -> {
                                    int rootViewHeight = mBinding.eventCtrlRootLl.getHeight();
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.playbackRecordTypeRg.getLayoutParams();
                                    int diffNavHeight = (BarUtils.isNavBarVisible(requireActivity()) ? BarUtils.getNavBarHeight() : 0);
                                    // Screen height minus root height minus a visible navigation
                                    // bar gives the root's top offset; adding the function bar
                                    // height, the radio group's top margin and height and 11 dp
                                    // puts the pointer under the radios, e.g. 2400 - 1600 - 0 +
                                    // 150 + 20 + 90 + 33 = 1093 px at density 3.
                                    int controlTopMargin = getScreenSize().getHeight() - rootViewHeight - diffNavHeight
                                            + mBinding.displayFunctionControlRv.getHeight() + layoutParams.topMargin + layoutParams.height
                                            + (int) DisplayUtil.dp2px(requireContext(), 11);
                                    ViewGroup.MarginLayoutParams controlViewLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                                    controlViewLayoutParams.topMargin = controlTopMargin;
                                    // The right margin lines the pointer up with the card radio:
                                    // the group's right margin plus that button's width plus 2 dp,
                                    // e.g. 16 + 200 + 6 = 222 px.
                                    int controlRightMargin = layoutParams.rightMargin + mBinding.playbackTfRecordRb.getWidth()
                                            + (int) DisplayUtil.dp2px(requireContext(), 2);
                                    controlViewLayoutParams.rightMargin = controlRightMargin;
                                    imageView.setLayoutParams(controlViewLayoutParams);
                                });
                            }
                        });
                    }
                });
        page.addHighLightWithOptions(mBinding.playbackRecordTypeRg, HighLight.Shape.ROUND_RECTANGLE, 50, 8, options);

        mGuidanceController = NewbieGuide.with(this).addGuidePage(page).alwaysShow(true).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
            }

            @Override
            public void onRemoved(Controller controller) {
                mGuidanceController = null;
            }
        }).setLabel("COMMON_EVENT_SWITCH_GUIDE").build();
        if (getUserVisibleHint()) {
            mGuidanceController.show();
        }
    }

    private void selectPlayMode(boolean playFromCloud) {
        // Switches between cloud (true) and card playback. If leave() refuses, the other radio is
        // re-checked, which restores the old mode without a switch because its presenter is still
        // active. On a hidden page only the presenter reference changes.
        if (!leave()) {
            mBinding.playbackRecordTypeRg.check(playFromCloud ? R.id.playback_tf_record_rb : R.id.playback_cloud_record_rb);
            return;
        }

        EventControlContact.Presenter newPresenter = playFromCloud ? mCloudEventControlPresenter : mCommonEventControlPresenter;
        if (!getUserVisibleHint()) {
            mEventControlPresenter = newPresenter;
            return;
        }

        // Cloud mode stops the 4G usage and weak-signal timers and resets the signal indicator;
        // both modes then hide the middle banner, end fast replay and clear schedule, duration,
        // loading, prompts and blocks.
        mIsCloud = playFromCloud;
        if (playFromCloud) {
            if (mHandler != null) {
                mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
                mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK);
            }
            if (null != mIDisplayView) {
                mIDisplayView.refreshDeviceSignalStatus(true);
            }
        }

        if (mBinding.adCloudBannerMiddleContainerFl.getVisibility() == View.VISIBLE) {
            mBinding.playbackTimeViewLl.setVisibility(View.VISIBLE);
            mBinding.adCloudBannerMiddleContainerFl.setVisibility(View.GONE);
        }

        FunctionViewInfo speedViewInfo = mViewHelper.getFunctionView(93);
        if (speedViewInfo.isPressed() && mUsualFunctionList.contains(speedViewInfo)) {
            mViewHelper.setPressStatus(speedViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
        Dialog dialog = getCalendarDialog(true);
        if (null != dialog) {
            ((X35CalendarDialog) dialog).loadRecordSchedule(null);
        }
        if (null != mDateAdapter) {
            mDateAdapter.updateWithSchedule(null);
        }

        showRecordDuration(0);
        dismissLoadingView();
        hideErrorPrompt();
        mEventConfigPresenter.configCloudManageFunction(playFromCloud);

        if (null != mBinding){
            mBinding.playbackTimeDtv.clearBlock();
            mBinding.playbackTotalTv.setClickable(false);
            mBinding.playbackTotalTv.setAlpha(0.7f);
        }

        // Cloud mode hides the buy popup and movement tip, mutes the outgoing presenter, swaps
        // banners unless the device is a group and binds fast replay; card mode swaps banners,
        // hides the cloud tip rows and binds fast replay only for battery devices.
        if (playFromCloud) {
            dismissBuyCloudTips();
            if (mBinding.cloudMovementTipsIv.getVisibility() == View.VISIBLE) {
                mBinding.cloudMovementTipsIv.setVisibility(View.GONE);
            }
            showNormalCloudLayout();
            if (null != mEventControlPresenter) {
                mEventControlPresenter.enableSound(false, false, false, false);
            }
            if (!mEventConfigPresenter.isGroup()) {
                closeTFBannerAd();
                mEventConfigPresenter.loadCloudBannerAd();
            }
            bindFastReplayFunction();
        } else {
            showNormalTFCardLayout();
            if (!mEventConfigPresenter.isGroup()) {
                closeCloudBannerAd();
                mEventConfigPresenter.loadTFBannerAd();
            }
            if (mBinding.playbackExpireTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackExpireTipsLl.setVisibility(View.GONE);
            }
            if (mBinding.playbackCloudCloseTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackCloudCloseTipsLl.setVisibility(View.GONE);
            }
            if (mEventConfigPresenter.isBatteryDevice()) {
                bindFastReplayFunction();
            } else {
                unbindFastReplayFunction();
            }
        }
        mCommonEventControlPresenter.enableSound(false, false);
        mCloudEventControlPresenter.enableSound(false, false);

        // The outgoing presenter is disabled; on the first selection, when none is active, the
        // presenter not being chosen is disabled instead.
        if (null != mEventControlPresenter) {
            mEventControlPresenter.setEnabled(false, true);
            if (mShowMsgReplay) {
                mShowMsgReplay = false;
            }
        } else {
            if (newPresenter.equals(mCommonEventControlPresenter)) {
                mCloudEventControlPresenter.setEnabled(false, true);
            } else {
                mCommonEventControlPresenter.setEnabled(false, true);
            }
        }

        mEventControlPresenter = newPresenter;
        // The new presenter's own replay mode, 1 meaning fast, is restored: fast is re-sent in
        // both modes, normal only in cloud mode. setEnabled(true, true) then starts a new day
        // search if the surface exists, and the config presenter learns mode 1 for cloud or 2 for
        // card.
        boolean replayFast = mEventControlPresenter.getCurrentReplayMode() == 1;
        replayMode(replayFast, playFromCloud || replayFast);
        setEnabled(true, true);

        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;
        mEventConfigPresenter.setPlayMode(playFromCloud ? 1 : 2);
    }

    /**
     * No plan but records can be migrated: portrait, hidden mode row, migration error on the
     * overlay and the middle banner in place of the time bar.
     */
    @Override
    public void showCloudCanMigration() {
        handleNoCloud();
        showPlayErrorOnFloat(getSourceString(SrcStringManager.SRC_playback_have_cloud_can_migrate));
        mBinding.playbackTimeViewLl.setVisibility(View.GONE);
        mEventConfigPresenter.loadCloudBannerMiddleAd();
    }

    /**
     * No plan and nothing to migrate: the same layout with a buy prompt and an open-now button,
     * without advert.
     */
    @Override
    public void showNoCloudAndBuy() {
        handleNoCloud();
        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_playback_Open_cloud_benefits)
                , getString(SrcStringManager.SRC_deviceSetting_Open_now), false);
        mBinding.playbackTimeViewLl.setVisibility(View.GONE);
        mEventConfigPresenter.loadCloudBannerMiddleAd();
    }

    @Override
    public void showCloudDisabledWithShare() {
        showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_share_device_video),R.mipmap.icon_video_package);
        handleNoCloud();
    }

    /**
     * Shown only from GONE; an INVISIBLE row stays as it is.
     */
    @Override
    public void showCloudDisabledAndOpen() {
        if (mBinding.playbackCloudCloseTipsLl.getVisibility() == View.GONE) {
            mBinding.playbackCloudCloseTipsLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is set only when the row becomes visible, so later calls while it is showing keep
     * the first text.
     */
    @Override
    public void showCloudExpiring(String tips) {
        if (mBinding.playbackExpireTipsLl.getVisibility() == View.GONE) {
            mBinding.playbackExpireTipsLl.setVisibility(View.VISIBLE);
            mBinding.playbackExpireTipsTv.setText(tips);
        }
    }

    /**
     * The cloud layout hides the human-change view that the card layout shows.
     */
    @Override
    public void showNormalCloudLayout() {
        showPlayPromptOnFloat(null);
        mBinding.recordTypeContainer.setVisibility(View.VISIBLE);
        mBinding.eventTypeHumanChange.setVisibility(View.GONE);
    }

    private void handleNoCloud() {
        // 1 is the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, the constant the card
        // variant names directly.
        mIDisplayView.requestOrientation(1);
        mBinding.recordTypeContainer.setVisibility(View.GONE);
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
        handleNoTFCard();
        showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video));
    }


    @Override
    public void showNoTFCardWithBuyCloud() {
        handleNoTFCard();
        showPlayErrorOnFloat(getString(SrcStringManager.SRC_playback_No_TFcard_found));
        // Only for alarm-message entries with tag 1 is the buy-cloud check queued 3 s later,
        // replacing any pending one.
        if (mFromType == ListConstants.FROM_LIST_ALARM_MESSAGE && mFromTag == 1) {
            if (mHandler != null) {
                mHandler.removeMessages(EventControlContact.MSG_SHOW_BUY_CLOUD_TIPS);
                mHandler.sendEmptyMessageDelayed(EventControlContact.MSG_SHOW_BUY_CLOUD_TIPS, 3000);
            }
        }
    }

    @Override
    public void showNormalTFCardLayout() {
        showPlayPromptOnFloat(null);
        mBinding.recordTypeContainer.setVisibility(View.VISIBLE);
        mBinding.eventTypeHumanChange.setVisibility(View.VISIBLE);
    }

    private void handleNoTFCard() {
        // Portrait, no play button, no loading bar and no mode row.
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hidePlayButton();
        dismissLoadingView();
        mBinding.recordTypeContainer.setVisibility(View.GONE);
    }

    @Override
    public void showUsingOtherCardError() {
        hidePlayButton();
        dismissLoadingView();
        showPlayErrorOnFloat(getSourceString(SrcStringManager.SRC_devicelist_not_supported));
        mBinding.recordTypeContainer.setVisibility(View.GONE);
    }

    /**
     * Cloud mode asks CloudEventPlayEmptyHelper for a status at the bar's time: 1 shows the
     * renewal prompt, with the remaining days as the highlighted key when above 0; 2, 3 and 4 show
     * help tips with overlay codes 7, 8 and 9 and upload the empty log; 5 shows code 10; 6 shows
     * the upgrade tip; anything else, and card mode, shows the no-video prompt.
     */
    @Override
    public void showNoRecord() {
        if (mIsCloud) {
            int status = CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis());
            switch (status) {
                // 套餐剩余时间不足
                case 1: {
                    int leftDay = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                    if (leftDay > 0) {
                        showCloudBuyTipsOnFloat(getResources().getString(SrcStringManager.SRC_cloud_playback_will_expire, leftDay), "" + leftDay, getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    } else {
                        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }
                    break;
                }
                case 2:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_not_purchased_date) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 7);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(2, "设备回放页");
                    break;
                case 3:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_person_object_movement) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 8);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(3, "设备回放页");
                    break;
                case 4:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_is_starting) + "\n" + getSourceString(SrcStringManager.SRC_cloud_start_please_wait), R.mipmap.playback_icon_start, 9);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(4, "设备回放页");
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
        } else { // 本地事件
            showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video_this_time));
        }
        // The bar is greyed out afterwards, and recording stops when checkRecording(null) returns
        // false.
        showStopPlayState();
        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }
    }

    /**
     * A successful seek moves the bar to the second reached.
     */
    @Override
    public void onSeekSuccess(int timeInSecond) {
        mBinding.playbackTimeDtv.setCurrentTime(timeInSecond);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    private void showLoadingView() {
        // Sweeps the loading view horizontally from -width to screen height + width every 2 s, so
        // a 100 px view on a 2400 px screen runs from -100 to 2500, repeating until
        // dismissLoadingView clears it.
        int loadingSize = mBinding.playbackSearchLoadingV.getLayoutParams().width;
        TranslateAnimation animation = new TranslateAnimation(-loadingSize, getScreenSize().getHeight() + loadingSize, 0, 0);
        animation.setDuration(2000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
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

    /**
     * mills is in seconds here: only a search for the day the bar shows gets the loading UI, i.e.
     * when mills × 1000 equals the start of the bar's day in ms; preloads of other days return at
     * once.
     */
    @Override
    public void onSearchStart(int mills) {
        if (mills * 1000L != DateUtil.getTheDateStartTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis())) {
            return;
        }
        showLoading();
        showRecordDuration(0);
        mBinding.playbackTimeDtv.clearBlock();
        mBinding.playbackTotalTv.setClickable(false);
        mBinding.playbackTotalTv.setAlpha(0.7f);
        hideErrorPrompt();
    }

    /**
     * Compares the day starts of both times, both converted to milliseconds.
     */
    @Override
    public boolean searchOnSameDay(int timeInSecond) {
        long baseTimeMillis = mBinding.playbackTimeDtv.getCurrentTimeInMillis();
        return DateUtil.getTheDateStartTime(timeInSecond * 1000L) == DateUtil.getTheDateStartTime(baseTimeMillis);
    }

    /**
     * Result of a day search; mills is the searched time in seconds and 0 is ignored. The searched
     * day is compared with the bar's day D, yesterday D - 86,400,000 ms and tomorrow D +
     * 86,400,000 ms, so the chain runs today, then yesterday's preload, then tomorrow's preload,
     * then in cloud mode the schedule.
     */
    @Override
    public void showSearchResult(boolean success, List<EventProperty> events, int mills) {
        if (!getUserVisibleHint()) {
            return;
        }
        dismissLoadingView();
        if (mills == 0) {
            return;
        }
        long baseTimeMillis = mBinding.playbackTimeDtv.getCurrentTimeInMillis();
        long yesterday = DateUtil.getTheDateStartTime(baseTimeMillis) - 86400000L;
        long tomorrow = DateUtil.getTheDateStartTime(baseTimeMillis) + 86400000L;
        long searchingTheDate = DateUtil.getTheDateStartTime(mills * 1000L);
        if (searchingTheDate == DateUtil.getTheDateStartTime(baseTimeMillis)) {
            // A failed or empty search shows the empty state; cloud mode also reloads the
            // schedule.
            if (!success || events == null || events.isEmpty()) {
                if (mIsCloud) {
                    mEventControlPresenter.loadRecordSchedule();
                }
                showEmpty();
            } else {
                // Found records: duration, free orientation and blocks first;
                // showSearchResult(events, true) may also replace a cloud entry timestamp that
                // matches no event with the last event's start, before the branch below uses it.
                showRecordDuration(getTotalDuration(events));
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                mHasDateChanged = true;
                showSearchResult(events, true);
                // An entry timestamp wins: in message replay its event's end second is kept, the
                // last event's when none matches, so showPlayTime can stop there; play starts and
                // the timestamp is consumed by zeroing it.
                if (mPlayTimeInSec > 0) {
                    if (mShowMsgReplay) {
                        mMsgPlayTimeStartInSec = mPlayTimeInSec;
                        EventProperty event = mEventControlPresenter.findEvent(mPlayTimeInSec);
                        if (event == null) {
                            event = events.get(events.size() - 1);
                        }
                        if (event != null) {
                            mMSgPlayTimeEndInSec = event.getEndTime();
                        }
                    }
                    mEventControlPresenter.startPlay(mPlayTimeInSec);
                    mSearchAndPlay = true;
                    mPlayTimeInSec = 0;
                } else {
                    // Next comes a calendar-chosen time of day on this date; isReplayPlay is true
                    // when that time is not on today's GMT date.
                    long playTime = obtainSpecifiedPlaybackTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis());
                    if (playTime > 0) {
                        JALog.i("X35EventControlFragment", "startPlay");
                        boolean isReplayPlay = !DateUtil.isTheSameDay(System.currentTimeMillis(), playTime, "GMT");
                        mEventControlPresenter.startPlay((int) (playTime / 1000), isReplayPlay);
                        mSearchAndPlay = true;
                    } else {
                        JALog.i("X35EventControlFragment", "not startPlay");
                        // During a drag nothing starts; the drag-stop message handles play.
                        if (mBinding.playbackTimeDtv.isMove()) {
                            return;
                        }
                        // A position kept from a date change on the time bar is played once and
                        // then forgotten.
                        if (mDateChangePlayTimeInSec > 0) {
                            mEventControlPresenter.startPlay(mDateChangePlayTimeInSec);
                            mDateChangePlayTimeInSec = 0;
                            return;
                        }
                        // Otherwise the first event decides: if it is not on today, play starts at
                        // the first event's start; if it is, play starts at the last event's final
                        // start point. Yesterday is then preloaded.
                        boolean hasTodayEvent = mEventControlPresenter.isOnToday(events.get(0).getStartTime() * 1000L);
                        //查询结果没有今天的事件.
                        boolean isReplay = !hasTodayEvent;
                        EventProperty event = events.get(!isReplay ? events.size() - 1 : 0);
                        int startTime = isReplay ? event.getStartTime() : event.getFinalStartTimePoint();
                        showPlayTime(startTime * 1000L);
                        mEventControlPresenter.startPlay(startTime);
                        mSearchAndPlay = true;
                        mEventControlPresenter.preSearchSameDayRecord(yesterday);
                    }
                }
            }
        } else if (searchingTheDate == yesterday) {
            // Preload results repaint the blocks from all records the presenter now holds;
            // yesterday's result triggers tomorrow's preload.
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            mEventControlPresenter.preSearchSameDayRecord(tomorrow);
        } else if (searchingTheDate == tomorrow) {
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            // 预加载录像日历
            if (mIsCloud) {
                mEventControlPresenter.loadRecordSchedule();
            }
        }
    }

    private int getTotalDuration(List<EventProperty> events) {
        // Adds the durations, read as seconds by showRecordDuration; e.g. 30 + 95 = 125 is
        // displayed as 2'5".
        int totalDuration = 0;
        for (EventProperty event : events) {
            totalDuration += event.getDuration();
        }
        return totalDuration;
    }

    private void showEmpty() {
        // Empty day: portrait, then a status-specific cloud message as in showNoRecord or a
        // no-video prompt without play button; the bar is greyed if enabled, the NVR time-sync
        // dialog may appear, and cloud mode checks whether alarms are enabled.
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mIsCloud) {
            int status = CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis());
            switch (status) {
                // 套餐剩余时间不足
                case 1: {
                    int leftDay = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                    if (leftDay > 0) {
                        showCloudBuyTipsOnFloat(getResources().getString(SrcStringManager.SRC_cloud_playback_will_expire, leftDay), "" + leftDay, getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    } else {
                        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }
                    break;
                }
                case 2:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_not_purchased_date) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 7);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(2, "设备回放页");
                    break;
                case 3:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_person_object_movement) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 8);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(3, "设备回放页");
                    break;
                case 4:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_is_starting) + "\n" + getSourceString(SrcStringManager.SRC_cloud_start_please_wait), R.mipmap.playback_icon_start, 9);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(4, "设备回放页");
                    break;
                case 5:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_video_upload_this_Date), R.mipmap.icon_video_package, 10);
                    break;
                case 6:
                    showCloudUpgradeTips();
                    break;
                default: {
                    Bundle bundle = new Bundle();
                    bundle.putString("play_prompt", getSourceString(SrcStringManager.SRC_playback_no_video));
                    bundle.putBoolean("play_btn", false);
                    ContactBridge.send(mFloatViewBridge, bundle);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("play_prompt", getSourceString(SrcStringManager.SRC_playback_no_video));
            bundle.putBoolean("play_btn", false);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
        if (mViewHelper.isSetEnable()) {
            mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());
        }
        showNvrTimeSyncTipsDialog();
        if (mIsCloud) {
            mCloudEventControlPresenter.checkAlarmEnable();
        }
    }

    private void showCloudEventEmptyFloatTips(String prompt, int promptImageResId, int errorCode) {
        // Overlay bundle for cloud-empty help: prompt, icon, a prompt button, the errorCode that
        // the overlay action switch handles as codes 7 to 10, and a hidden play button.
        Bundle emptyParams = new Bundle();
        emptyParams.putString("play_prompt", prompt);
        emptyParams.putInt("play_prompt_iv", promptImageResId);
        emptyParams.putBoolean("play_prompt_btn", true);
        emptyParams.putInt("bundle_show_tfcard_or_cloud_error_type", errorCode);
        emptyParams.putBoolean("play_btn", false);
        ContactBridge.send(mFloatViewBridge, emptyParams);
    }

    /**
     * 录像显示在时间窗中
     *
     * @param updatePromptStatus 是否更新提示状态
     */
    private void showSearchResult(List<EventProperty> events, boolean updatePromptStatus) {
        // Only a non-empty list changes anything. Blocks come from the presenter's full records
        // rather than the list, cloud play uses a fixed one-second interval, and a cloud entry
        // timestamp with no matching event becomes the last event's start second.
        if (events != null && !events.isEmpty()) {
            dismissLoadingView();
            mBinding.playbackTotalTv.setClickable(true);
            mBinding.playbackTotalTv.setAlpha(1);
            mBinding.playbackTimeDtv.setFixOneSecondInterval(mEventControlPresenter.equals(mCloudEventControlPresenter));
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                if (mPlayTimeInSec > 0) {
                    EventProperty cloudEvent = mEventControlPresenter.findEvent(mPlayTimeInSec);
                    if (cloudEvent == null) {
                        mPlayTimeInSec = events.get(events.size() - 1).getStartTime();
                    }
                }
                if (updatePromptStatus) {
                    hideErrorPrompt();
                }
            }
        }
    }

    /**
     * Only in cloud mode. Built once; its confirm listener keeps the devId and devChannel of the
     * call that built it, and later calls show it again.
     */
    @Override
    public void showEnableMotionDialog(String devId, int devChannel) {
        if (!mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            return;
        }
        if (mEnableMotionDialog != null && mEnableMotionDialog.isShowing()) {
            mEnableMotionDialog.dismiss();
        }
        if (mEnableMotionDialog == null) {
            mEnableMotionDialog = new CommonTipDialog(requireContext());
            mEnableMotionDialog.show();
            mEnableMotionDialog.setCanceledOnTouchOutside(false);
            mEnableMotionDialog.mConfirmBtn.setText(getString(SrcStringManager.SRC_devicelist_go_to_open));
            mEnableMotionDialog.mCancelBtn.setText(getString(SrcStringManager.SRC_cancel));
            mEnableMotionDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_cloud_device_detecte_prompt);
            mEnableMotionDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View source) {
                    RouterUtil.build("/ModuleMain/X35DevSettingDetectionAlarmActivity")
                            .withString("uid_key", devId)
                            .withInt("channel", devChannel)
                            .navigation(getContext());
                }

                @Override
                public void cancel(View source) {
                }

                @Override
                public void dismiss(boolean byCancel) {
                }
            });
        }
        mEnableMotionDialog.show();
    }

    /**
     * The calendar, when it exists, gets the records directly; the date strip gets them on a
     * posted runnable, only in cloud mode and null otherwise.
     */
    @Override
    public void showRecordSchedule(List<EventProperty> records, int channelNOzero) {
        Dialog dialog = getCalendarDialog(true);
        if (dialog != null) {
            ((X35CalendarDialog) dialog).loadRecordSchedule(records);
        }
        JALog.d("TAG_CLOUD_EVENT", () -> "showRecordSchedule: " + channelNOzero);
        // 更新日历选择按钮状态
        if (mHandler != null && mDateAdapter != null) {
            mHandler.post(() -> {
                if (mDateAdapter != null) {
                    mDateAdapter.updateWithSchedule(mIsCloud ? records : null);
                }
            });
        }
    }

    /**
     * First frame: a page no longer resumed pauses and shows the play button instead. Otherwise a
     * greyed bar is re-enabled with no exclusions, sound follows key 27, and card mode starts the
     * trial check, the delayed 4G usage tip and the weak-signal check.
     */
    @Override
    public void show4FirstFrame(int channel) {
        if (!isResumed()) {
            if (mEventControlPresenter.pausePlay()) {
                showPlayButton();
            }
            return;
        }
        if (!mViewHelper.isSetEnable()) {
            showPlayErrorOnFloat(null);
            showPlayPromptOnFloat(null);
            mViewHelper.setEnableStatus(true, new int[0]);
            hidePlayButton();
        }
        FunctionViewInfo soundInfo = mViewHelper.getFunctionView(27);
        mEventControlPresenter.enableSound(soundInfo.isPressed(), false);
        if (mHandler != null) {
            if (!mIsCloud) {
                mHandler.sendEmptyMessage(EventControlContact.MSG_HANDLE_ON_TRIAL_TIPS);
                mHandler.sendEmptyMessageDelayed(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
            }
        }

        if (getUserVisibleHint()) {
            Bundle args = new Bundle();
            args.putBoolean("play_btn", true);
            args.putBoolean("play_state", true);
            ContactBridge.send(mFloatViewBridge, args);
        }
        if (!mIsCloud) {
            checkShouldShowSignalWeakTips();
        }
    }


    /**
     * Converts ms to seconds for the bar, marks the date in the strip and scrolls to it when it is
     * not fully visible.
     */
    @Override
    public void showPlayTime(long playTime) {
        int currentTimeInSec = (int) (playTime / 1000);
        if (mBinding != null) {
            mBinding.playbackTimeDtv.setCurrentTime(currentTimeInSec);
        }

        int notifyLastItemPosition = mDateAdapter.notifyLastItem(playTime);
        if (notifyLastItemPosition >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
            if (null != layoutManager) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > notifyLastItemPosition || layoutManager.findLastCompletelyVisibleItemPosition() < notifyLastItemPosition) {
                    mBinding.playbackDateRv.scrollToPosition(notifyLastItemPosition);
                }
            }
        }

        // In card message replay, play stops when the shown second equals the alarm's end exactly,
        // and the overlay offers replay or next.
        if (mEventControlPresenter.equals(mCommonEventControlPresenter) && mShowMsgReplay && currentTimeInSec == mMSgPlayTimeEndInSec) {
            mEventControlPresenter.stopPlay();
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_show_relay_and_play_next_prompt", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    /**
     * With toleranceError, play ends with a toast, recording stops if checkRecording(null) is
     * false and the overlay turns fast replay off; otherwise message replay asks replay-or-next
     * and normal play moves to the next segment.
     */
    @Override
    public void showPlayCompleted(boolean toleranceError) {
        if(toleranceError){
            showStopPlayState();
            showPlayButton();
            showToast(SrcStringManager.SRC_cloud_video_play_over);

            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(false);
            }

            Bundle  bundle = new Bundle();
            bundle.putBoolean("play_btn", true);
            bundle.putBoolean("play_fast", false);
            ContactBridge.send(mFloatViewBridge, bundle);
        }else{
            if (mShowMsgReplay) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_show_relay_and_play_next_prompt", true);
                ContactBridge.send(mFloatViewBridge, bundle);
            } else {
                autoPlayNext();
            }
        }

    }

    /**
     * Expired or expiring plan: stop, show the matching renewal prompt with isFreeVideo as the
     * advert flag, stop recording if needed and leave fast replay.
     */
    @Override
    public void showExpirePlayCompleted(boolean expired, boolean isFreeVideo) {
        showStopPlayState();
        String prompt = expired ? getSourceString(SrcStringManager.SRC_playback_cloud_expired_lost_benefits)
                : getSourceString(SrcStringManager.SRC_playback_cloud_expire_benefits);
        showCloudBuyTipsOnFloat(prompt,
                getString(SrcStringManager.SRC_cloud_immediately_renewal), isFreeVideo);

        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }

        FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
        if (fastPlayViewInfo.isPressed() && mUsualFunctionList.contains(fastPlayViewInfo)) {
            mViewHelper.setPressStatus(fastPlayViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
    }

    /**
     * Same stop, recording and fast replay handling as showExpirePlayCompleted, with the upgrade
     * prompt instead.
     */
    @Override
    public void showCloudUpgradeTips() {
        showStopPlayState();
        showCloudUpgradeTipsOnFloat();

        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }

        FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
        if (fastPlayViewInfo.isPressed() && mUsualFunctionList.contains(fastPlayViewInfo)) {
            mViewHelper.setPressStatus(fastPlayViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
    }

    /**
     * Errors for another channel are ignored. -70, -100 and -140 only toast and skip to the next
     * segment; -60 clears the error, hides the play button and uses the dormant text; other codes
     * pick a message, and -150 and unlisted codes also stop a running cloud recording on key 30
     * and drop message replay.
     */
    @Override
    public void showPlayError(int errorCode, int channel) {
        if (mEventControlPresenter == null || mEventControlPresenter.getCurrentChannel() != channel) {
            return;
        }
        mEventControlPresenter.recordPlotLog(errorCode, false);
        if (errorCode == -70) {
            showToast(SrcStringManager.SRC_cloud_video_corrupt);
            autoPlayNext();
        } else if (errorCode == -100) {
            showToast(SrcStringManager.SRC_cloud_recording_expired);
            autoPlayNext();
        } else if (errorCode == -140) {
            showToast(SrcStringManager.SRC_playback_cloud_video_buffering_failed);
            autoPlayNext();
        } else {
            String errorMessage;
            if(errorCode == -60){//休眠
                showPlayErrorOnFloat(null);
                hidePlayButton();
                errorMessage = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
            }else {
                switch (errorCode) {
                    case -30:
                        errorMessage = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                        break;
                    case -40:
                        errorMessage = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
                        break;
                    case -150:
                        errorMessage = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                        if (mCloudEventControlPresenter.equals(mEventControlPresenter) && mViewHelper.getFunctionView(30).isPressed()) {
                            record(false, false);
                        }

                        if (mShowMsgReplay) {
                            mShowMsgReplay = false;
                        }
                        break;
                    case -20:
                        errorMessage = mEventConfigPresenter.isShareDevice() || mEventConfigPresenter.isMonopolyDevice() ?
                                getSourceString(SrcStringManager.SRC_device_password_error) : getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                        break;
                    case -250:
                        errorMessage = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                        break;
                    case -220:// 物联网卡试用
                        // Trial text: 0 or fewer uses gives the exhausted message, else the
                        // "iot_on_trail_count_timeout" marker followed by the trial-over message,
                        // so 2 uses gives the marker plus that text formatted with "2".
                        int time = mEventConfigPresenter.getIOTOnTrialCanUseTime();
                        errorMessage = time <= 0 ? getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted)
                                : "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, time + "");
                        break;
                    default:
                        errorMessage = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);

                        if (mCloudEventControlPresenter.equals(mEventControlPresenter) && mViewHelper.getFunctionView(30).isPressed()) {
                            record(false, false);
                        }

                        if (mShowMsgReplay) {
                            mShowMsgReplay = false;
                        }
                }
            }
            // Every error that does not skip ends the same way: overlay error, no loading bar,
            // greyed bar, and every card presenter recording stopped.
            showPlayErrorOnFloat(errorMessage);

            dismissLoadingView();

            //停止和还原禁用状态
            mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());

            mCommonEventControlPresenter.stopAllRecord();
        }
    }

    /**
     * Sends a null error and a null prompt, which clear both on the overlay.
     */
    @Override
    public void hideErrorPrompt() {
        showPlayErrorOnFloat(null);
        showPlayPromptOnFloat(null);
    }

    /**
     * Tells the overlay to hide the last-playback position hint.
     */
    @Override
    public void handleHideLastPlayBack() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("play_back_to_time_hide", true);
        ContactBridge.send(mFloatViewBridge, bundle);

    }

    private void autoPlayNext() {
        // Hidden pages do nothing. A stopped stream hides the play button; any pending next
        // message is replaced, delayed 200 ms in cloud mode and sent at once in card mode.
        if(!getUserVisibleHint())
            return;
        if (mEventControlPresenter.stopPlay()) {
            hidePlayButton();
        }

        mHandler.removeMessages(EventControlContact.MSG_AUTO_PLAY_NEXT);
        Message message = mHandler.obtainMessage();
        message.what = EventControlContact.MSG_AUTO_PLAY_NEXT;
        mHandler.sendMessageDelayed(message, mCloudEventControlPresenter.equals(mEventControlPresenter) ? 200L : 0L);
    }

    private void showStopPlayState() {
        // Greys out the bar except the keys from getExcludeFunctionViewKeys.
        mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());
    }

    private int[] getExcludeFunctionViewKeys() {
        // Both results keep key 90 usable; key 173 also stays usable in cloud mode for a
        // non-shared device with a bought plan.
        if (null != mEventControlPresenter && mEventControlPresenter.equals(mCloudEventControlPresenter) &&
                !mEventConfigPresenter.isShareDevice() && mEventConfigPresenter.hasBought()) {
            return new int[]{173, 90};
        } else {
            return new int[]{90};
        }
    }

    private void changeCloudManageEnableStatus() {
        // Key 173 is enabled only for a non-shared device with a bought plan.
        FunctionViewInfo cloudManagerViewInfo = mViewHelper.getFunctionView(173);
        if (null != cloudManagerViewInfo) {
            mViewHelper.setEnableStatus(cloudManagerViewInfo, !mEventConfigPresenter.isShareDevice() && mEventConfigPresenter.hasBought());
        }
    }

    /**
     * Cancels delayed steps, drops a kept drag position and message replay, scrolls the tapped
     * item into view, then asks leave(); a refusal returns false. An item with no start time opens
     * the calendar; otherwise trial state resets and play starts at a calendar-chosen time of day
     * on that date, or at the date's start.
     */
    @Override
    public boolean onDateItemClicked(View view, X35PlayDateRecyclerAdapter.DateInfo dateInfo, int position) {
        removeDelayRunnable();
        mDateChangePlayTimeInSec = 0;

        if (mShowMsgReplay) {
            mShowMsgReplay = false;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
        if (layoutManager.findFirstCompletelyVisibleItemPosition() > position || layoutManager.findLastCompletelyVisibleItemPosition() < position) {
            mBinding.playbackDateRv.scrollToPosition(position);
        }

        if (!leave()) {
            return false;
        }

        if (dateInfo.getStartTimeInMillis() <= 0) {
            showCalendarDialog();
        } else {
            changeIOTOnTrialStatus();
            long time = obtainSpecifiedPlaybackTime(dateInfo.getStartTimeInMillis());
            if (time > 0) {
                start(time, false);
            } else {
                start(dateInfo.getStartTimeInMillis(), false);
            }
        }
        return true;
    }

    void onLiveClicked(View view) {
        // Back to live view once recording may end. An LTE device with another card only shows the
        // third-party dialog. Otherwise delayed steps, prompts, popups and fast replay are
        // cleared, a portrait request is released, the overlay loses the time label and gets the
        // signal flag, sound goes off, the display switches to live and trial counting is turned
        // on for the overlay.
        if (!leave()) {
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
        dismissBuyCloudTips();
        FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
        if (fastPlayViewInfo.isPressed() && mUsualFunctionList.contains(fastPlayViewInfo)) {
            mViewHelper.setPressStatus(fastPlayViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }

        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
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

        if (mShowMsgReplay) {
            mShowMsgReplay = false;
        }

        controlIOT4GTrailTimeTips(true);

        if (null != mHandler) {
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_USE_TRAFFIC_2_MIN_TOAST);
        }
        mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
    }

    void onAllRecClicked(View view) {
        // The all-records link opens the download page.
        gotoDownload();
    }

    void onPlayBackContentClicked() {
        // Five taps within 2.4 s of the first tap show the total duration, e.g. taps at 0, 0.5,
        // 1.0, 1.5 and 2.0 s reach a count of 5. A tap after the window starts a new count at 1,
        // and reaching 5 resets the window start to 0.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mStartClickTime > 2400) {
            mStartClickTime = currentTimeMillis;
            mClickCount = 1;
        } else {
            mClickCount++;
            if (mClickCount >= 5) {
                mStartClickTime = 0;
                // The label is sent only if a total exists and is not already shown.
                if (null != mRecordTotalTime && !mIsRecordTotalTimeShow) {
                    notifyRecordTime(mRecordTotalTime);
                    mIsRecordTotalTimeShow = true;
                }
            }
        }
    }

    public void clickCloudExpire(View view){
        // Expired and closed cloud tips share this row; a tap goes through gotoCloudStoreIfCan.
        mEventConfigPresenter.gotoCloudStoreIfCan();
    }

    /**
     * 云服务被关闭,用户点击图标跳转到云服务页面开启服务
     */
    void onCloudCloseGotoOpenClicked(View view) {
        // Opens the cloud service page for the bundle's uid_key and channel, then hides the
        // closed-cloud row.
        Bundle bundle = mEventConfigPresenter.getCloudServiceBundle();
        Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
        intent.putExtra("uid_key", bundle.getString("uid_key"));
        intent.putExtra("channel", bundle.getInt("channel"));
        startActivity(intent);
        if(mBinding.playbackCloudCloseTipsLl.getVisibility() == View.VISIBLE){
            mBinding.playbackCloudCloseTipsLl.setVisibility(View.GONE);
        }
    }

    private void notifyRecordTime(String time) {
        // Sticky update of the overlay's total duration label; null removes it.
        Bundle bundle = new Bundle();
        bundle.putString("record_total_time", time);
        ContactBridge.sendByStick(mFloatViewBridge, bundle);
    }

    @Override
    public void showRecordingResult(boolean success, long duration) {
        // Builds the toast from whole seconds: the hour part appears when hours are above 0 and
        // the minute part when minutes or hours are above 0, so 1 h 0 min 5 s still includes 0
        // minutes while 0 h 0 min 5 s shows seconds only.
        int durationSec = (int) (duration / 1000);
        int second = DateUtil.parseSecond(durationSec);
        int min = DateUtil.parseMinute(durationSec);
        int hour = DateUtil.parseHour(durationSec);
        String success_prompt = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if (hour > 0) {
            success_prompt += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }
        if (min > 0 || hour > 0) {
            success_prompt += String.format(getSourceString(SrcStringManager.SRC_min), min);
        }
        success_prompt += second + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(success_prompt);
    }

    private void sound(boolean enable) {
        // Turning sound on is refused with a toast while key 93 is pressed. Otherwise the
        // presenter changes sound and keys 27 and 28 follow; the display's remembered sound state
        // is not touched here.
        if (enable) {
            FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
            if (null != fastPlayViewInfo && fastPlayViewInfo.isPressed()) {
                showToast(getSourceString(SrcStringManager.SRC_playback_fast_forward_does_not_open_sound));
                return;
            }
        }
        mEventControlPresenter.enableSound(enable, false, true);
        mViewHelper.setPressStatus(27, enable, false);
        mViewHelper.setPressStatus(28, enable, false);
    }

    private void capture() {
        // Needs storage write permission and 52,428,800 bytes, 50 × 1024 × 1024, of free memory
        // before the presenter captures.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        if (!Memory.hasEnoughMemory(52428800)) {//50M
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mEventControlPresenter.capture();
    }

    private void record(boolean open, boolean isFull) {
        // Without write permission nothing starts or stops and permission is requested instead;
        // isFull is passed to stopRecord unchanged.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }
        if (open) {
            mEventControlPresenter.startRecord();
        } else {
            mEventControlPresenter.stopRecord(isFull);
        }
    }

    private void replayMode(boolean fast, boolean send) {
        // Fast mode turns sound off with a toast and switches the presenter to mode 1 at the bar's
        // second; normal mode switches to 0 only when send is true. Keys 93 and 94 and the overlay
        // follow, and leaving fast mode turns sound back on if the display still remembers it as
        // on, which sound(false) above leaves unchanged.
        if (fast) {
            FunctionViewInfo soundViewInfo = mViewHelper.getFunctionView(27);
            if (soundViewInfo.isPressed()) {
                sound(false);
                showToast(getSourceString(SrcStringManager.SRC_playback_fast_forward_does_not_open_sound));
            }
            mEventControlPresenter.changeReplayMode(1,
                    mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        } else {
            if (send) {
                mEventControlPresenter.changeReplayMode(0,
                        mBinding.playbackTimeDtv.getCurrentTimeInSecond());
            }
        }

        mViewHelper.setPressStatus(93, fast, false);
        mViewHelper.setPressStatus(94, fast, false);
        sendReplayState(fast);

        //快进模式下，禁用声音;恢复后需要恢复声音状态
        if (!fast && null != mIDisplayView && mIDisplayView.getSoundStatus()) {
            sound(true);
        }
    }

    /**
     * Keys 30 and 31 are pressed together while recording and released together by
     * hideRecordStatus.
     */
    @Override
    public void showRecordStatus(int recType) {
        super.showRecordStatus(recType);
        mViewHelper.setPressStatus(30, true, false);
        mViewHelper.setPressStatus(31, true, false);
    }

    @Override
    public void hideRecordStatus() {
        super.hideRecordStatus();
        mViewHelper.setPressStatus(30, false, false);
        mViewHelper.setPressStatus(31, false, false);
    }

    private final void showRecordDuration(int duration){
        // Formats seconds with ' for minutes and " for seconds: 0 or less gives the prefix plus
        // "0", 45 gives 45", 120 gives 2', 125 gives 2'5". The text reaches the overlay now only
        // while the label is shown; otherwise it waits for the five-tap gesture.
        StringBuilder builder = new StringBuilder(getSourceString(SrcStringManager.SRC_src_device_playback_Total_video));
        if (duration <= 0) {
            mRecordTotalTime = builder.append("0").toString();
        }else {
            int min = duration / 60;
            int second = duration % 60;
            if(min == 0){
                mRecordTotalTime = String.format(builder.append("%1$d\"").toString(), second);
            }else if(second == 0){
                mRecordTotalTime = String.format(builder.append("%1$d'").toString(), min);
            }else{
                mRecordTotalTime = String.format(builder.append("%1$d'%2$d\"").toString(), min, second);
            }
        }
        if (mIsRecordTotalTimeShow) {
            notifyRecordTime(mRecordTotalTime);
        }
    }

    private void showCalendarDialog() {
        // Without a dialog nothing happens. Otherwise remembered times reset and the schedule
        // reloads; on selection, an hour choice resets the trial and remembers the second, a
        // same-GMT-day hour choice tries to seek, and a failed seek or a day-only choice starts a
        // new search at the selected time.
        Dialog dialog = getCalendarDialog(false);
        if (dialog == null) {
            return;
        }

        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;
        mEventControlPresenter.loadRecordSchedule();
        X35CalendarDialog calendarDialog = (X35CalendarDialog) dialog;
        calendarDialog.enableLandMode(false);
        calendarDialog.setOnCalendarTimeSelectListener((chooseHour, selectedTime) -> {
            if (chooseHour) {
                changeIOTOnTrialStatus();
                mPlayTimeSelectInSec = (int) (selectedTime / 1000);
            }
            boolean seekSuccess = false;
            if (chooseHour && DateUtil.isTheSameDay(mBinding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L, selectedTime, "GMT")) {
                if (mEventControlPresenter.seekToTime((int) (selectedTime / 1000))) {
                    seekSuccess = true;
                    showPlayPromptOnFloat(null);
                }
            }
            if (!seekSuccess) {
                start(selectedTime, false);
            }

            if (mShowMsgReplay) {
                mShowMsgReplay = false;
            }

        });
        calendarDialog.setSelectedTime(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        dialog.show();

    }

    public void showPlayPromptOnFloat(String prompt) {
        // Prompt without icon and without prompt button.
        showPlayPromptOnFloat(prompt, 0);
    }

    private void showPlayPromptOnFloat(String prompt, int promptIconId) {
        showPlayPromptOnFloat(prompt, promptIconId, false);
    }

    private void showPlayPromptOnFloat(String prompt, int promptIconId, boolean showPlayButton) {
        // A non-null prompt also hides the play button; a non-empty prompt at display rotation 0
        // or 180 requests portrait unless portrait is already requested.
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", prompt);
        bundle.putInt("play_prompt_iv", promptIconId);
        bundle.putBoolean("play_prompt_btn", showPlayButton);
        if (null != prompt) {
            bundle.putBoolean("play_btn", false);
        }
        ContactBridge.send(mFloatViewBridge, bundle);
        if (!TextUtils.isEmpty(prompt) && getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }


    private void showPlayErrorOnFloat(String playError) {
        // Only in card mode does the network error text get a reconnect button and stop play; a
        // null error just clears the overlay error.
        Bundle bundle = new Bundle();
        boolean isNetworkError = false;
        bundle.putString("play_error", playError);
        if (playError != null) {
            bundle.putBoolean("play_btn", false);
            isNetworkError = mEventControlPresenter.equals(mCommonEventControlPresenter) & playError.equals(getSourceString(SRC_Devicelist_Network_error));
            bundle.putBoolean("play_need_connect", isNetworkError);
            if (isNetworkError && playError.equals(getSourceString(SRC_Devicelist_Network_error))) {
                mEventControlPresenter.stopPlay();
            }
        }

        ContactBridge.send(mFloatViewBridge, bundle);

        if (!TextUtils.isEmpty(playError) && getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * 悬浮窗中展示购买云存储提示布局
     */
    private void showCloudBuyTipsOnFloat(String prompt, String btnText, boolean ad) {
        // No title and no highlighted key.
        showCloudBuyTipsOnFloat(null, null, prompt, btnText, ad);
    }

    private void showCloudBuyTipsOnFloat(String title, String key, String prompt, String btnText, boolean ad) {
        // Empty prompt or key strings are left out of the bundle. Unlike the plain prompt, this
        // requests portrait at rotation 0 or 180 regardless of the text.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_cloud_buy_prompt", title);
        bundle.putString("bundle_show_cloud_buy_prompt_btn", btnText);
        bundle.putBoolean("bundle_show_cloud_buy_prompt_ad", ad);
        if (!TextUtils.isEmpty(prompt)) {
            bundle.putString("bundle_show_cloud_buy_prompt_desc", prompt);
        }

        if (!TextUtils.isEmpty(key)) {
            bundle.putString("bundle_show_cloud_buy_prompt_span_key", key);
        }

        ContactBridge.send(mFloatViewBridge, bundle);

        if (getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showCloudUpgradeTipsOnFloat() {
        // Overlay upgrade prompt with the same portrait rule as the buy tips.
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_show_cloud_upgrade_prompt", true);
        ContactBridge.send(mFloatViewBridge, bundle);

        if (getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void showBatteryOnFloat(String status, int val, boolean charging) {
        // Battery status, level and charging flag for the overlay.
        Bundle bundle = new Bundle();
        bundle.putString("bat_status", status);
        bundle.putInt("bat_val", val);
        bundle.putBoolean("bat_charging", charging);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    @Override
    public void showBatteryInfo(String status, int val, boolean charging) {
        showBatteryOnFloat(status, val, charging);
    }

    @Override
    public void showBatteryReconnectTips() {
        showToast(getSourceString(SRC_preview_wake_camera_prompt), true);
    }

    public void sendReplayState(boolean enable) {
        // Tells the overlay whether fast replay is on.
        Bundle bundle = new Bundle();
        bundle.putBoolean("play_fast", enable);
        ContactBridge.send(mFloatViewBridge, bundle);
    }

    /**
     * 是否提示设备时间设置
     */
    private void showNvrTimeSyncTipsDialog() {
        // Only in cloud mode on an NVR device. Built once; if its check box is ticked when the
        // dialog closes, the NVR time-sync alert is turned off through the config presenter, and
        // confirm opens the time settings page for the device id.
        if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            if (mCommonEventControlPresenter.isNvrDevice()) {
                if (mNvrTimeSyncTipsDialog == null) {
                    mNvrTimeSyncTipsDialog = new CommonCheckDialog(requireContext());
                    mNvrTimeSyncTipsDialog.show();
                    mNvrTimeSyncTipsDialog.setCanceledOnTouchOutside(false);
                    mNvrTimeSyncTipsDialog.setChecked(false, R.mipmap.vr_icon_cloose,
                            R.mipmap.vr_icon_not_choose);
                    mNvrTimeSyncTipsDialog.setCheckTextColor(R.color.src_c1, R.color.src_text_c2);
                    mNvrTimeSyncTipsDialog.mCheckTv.setText(SRC_do_not_tip_always);
                    mNvrTimeSyncTipsDialog.mCheckTv.setTextSize(10.48f);
                    mNvrTimeSyncTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
                    mNvrTimeSyncTipsDialog.mTitleTv.setText(SRC_cloud_tips_cozy);
                    mNvrTimeSyncTipsDialog.mTitleTv.setTextSize(12.58f);
                    mNvrTimeSyncTipsDialog.setTitleTopMargin(29.34f);
                    mNvrTimeSyncTipsDialog.mContentTv.setGravity(Gravity.START);
                    mNvrTimeSyncTipsDialog.mContentTv.setText(SRC_preview_cloud_record_time_sync);
                    mNvrTimeSyncTipsDialog.mContentTv.setTextSize(12.58f);
                    mNvrTimeSyncTipsDialog.setContentMargins(25.15f, 12.25f, 20.96f, 13.62f);
                    mNvrTimeSyncTipsDialog.mConfirmBtn.setText(SRC_devicelist_to_set);
                    mNvrTimeSyncTipsDialog.mConfirmBtn.setTextSize(14.67f);
                    mNvrTimeSyncTipsDialog.mCancelBtn.setText(SRC_newbie_guide_text_1);
                    mNvrTimeSyncTipsDialog.mCancelBtn.setTextSize(14.67F);
                    mNvrTimeSyncTipsDialog.setCheckMargins(25.15F, -1.0F, 28.30F);

                    mNvrTimeSyncTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View v) {
                            Intent intent = new Intent(getContext(), X35DevSettingGwTimeSettingActivity.class);
                            intent.putExtra("uid_key", mEventConfigPresenter.getDeviceEseeId());
                            startActivity(intent);
                        }

                        @Override
                        public void cancel(View v) {

                        }

                        @Override
                        public void dismiss(boolean isButton) {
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
    }

    /**
     * 显示使用第三方卡信息
     */
    private void showUsingOtherCard() {
        // Built once with the device name of that moment; later calls only show it again.
        if (mOtherCardDialog == null) {
            mOtherCardDialog = new CommonTipDialog(getActivity());
            mOtherCardDialog.show();
            mOtherCardDialog.hideCancelBtn();
            mOtherCardDialog.mConfirmBtn.setText(SRC_newbie_guide_text_1);
            mOtherCardDialog.mContentTv.setText(
                    String.format(getSourceString(SRC_devicelist_third_party_4G_cards_prompt), mEventConfigPresenter.getDeviceName()));
        }

        if (!mOtherCardDialog.isShowing()) {
            mOtherCardDialog.show();
        }
    }

    private void showAsTopWindow(final View anchor, String text) {
        // Measures the popup unconstrained, centres it on the anchor and places it the popup's
        // height plus 20 px below the anchor's top; an anchor at x 100 with width 80 and a popup
        // 300 wide gives x = 100 + 40 - 150 = -10. It dismisses itself after 3 s.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_rectangle, null);
        TextView textView = view.findViewById(R.id.toast_msg);
        textView.setText(text);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int[] locations = new int[2];
        anchor.getLocationOnScreen(locations);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0] + anchor.getWidth() / 2 - width / 2, locations[1] + height + 20);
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

    /**
     * 前往下载页面
     */
    private void gotoDownload() {
        // Opens the download page only when recording may end, the bar has blocks and is not
        // moving, and the config presenter returns a bundle; card downloads on a trial package are
        // blocked with a toast. Running play is stopped and recordings ended first, then the cloud
        // or card download page opens.
        if (leave()) {
            if (!mBinding.playbackTimeDtv.isBlockEmpty()) {
                if (!mBinding.playbackTimeDtv.isMove()) {
                    boolean cloudPlayback = mEventControlPresenter.equals(mCloudEventControlPresenter);
                    Bundle bundle = mEventConfigPresenter.configDownloadPage(cloudPlayback,
                            mBinding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L);
                    if (bundle == null) {
                        return;
                    }

                    if (!cloudPlayback && mEventConfigPresenter.isIOTOnTrialPackage(false)) {
                        JAToast2.makeText(getContext(), getText(SRC_free_trial_4G_download_video)).show();
                        return;
                    }

                    if (mEventControlPresenter.stopPlay()) {
                        mEventControlPresenter.stopAllRecord();
                        if (!cloudPlayback) {
                            showStopPlayState();
                            mEventControlPresenter.enableSound(false, true, false, false);
                        }
                        showPlayButton();
                    }

                    RouterUtil.build(cloudPlayback ?
                            "/ModuleMain/CloudVideoDownloadActivity" :
                            "/ModuleMain/TFCardVideoDownloadActivity")
                            .with(bundle).navigation();
                }
            }
        }
    }

    /**
     * 获取某时刻点所在区域对应的实际时间
     */
    private long obtainSpecifiedPlaybackTime(long playTime) {
        // Combines the date of playTime with the time of day of the calendar choice, both
        // formatted in GMT; a choice formatted as day A 14:30:00 and a playTime on day B give day
        // B at 14:30:00 in ms. No choice returns 0, identical strings return playTime, and a parse
        // failure returns mPlayTimeInSec.
        if (mPlayTimeSelectInSec > 0) {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String selected = dataFormat.format(mPlayTimeSelectInSec * 1000L);
            dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String played = dataFormat.format(playTime);
            JALog.d("Event Obtain", () -> "Select time: " + selected + " / Play date time: " + played);
            if (selected.equals(played)) {
                return playTime;
            } else {
                try {
                    String[] nowStr = played.split(" ");
                    String[] selectStr = selected.split(" ");
                    String obtainTime = nowStr[0] + " " + selectStr[1];
                    JALog.d("Event Obtain", () -> "Obtain Time: " + obtainTime);
                    dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date = dataFormat.parse(obtainTime);
                    if (date != null) {
                        return date.getTime();
                    }
                } catch (Exception e) {
                    JALog.e("X35EventControlFragment", e);
                }

                return mPlayTimeInSec;
            }
        }

        return 0;
    }

    private void showBuyCloudTips() {
        // Built with the all-records text as anchor until dismissBuyCloudTips drops it; its click
        // opens the cloud store with the card presenter's bundle.
        if (mBuyCloudTipsPopupWindow == null) {
            mBuyCloudTipsPopupWindow = new BuyCloudTipsPopupWindow(getActivity(), mBinding.playbackTotalTv);
            mBuyCloudTipsPopupWindow.setLayoutClickListener(v -> {
                RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                        .with(mCommonEventControlPresenter.getCloudStoreBundle()).navigation();
            });
            mBuyCloudTipsPopupWindow.show();
        } else if (!mBuyCloudTipsPopupWindow.isShowing()) {
            mBuyCloudTipsPopupWindow.show();
        }
    }

    private void dismissBuyCloudTips() {
        // Clears the listener, closes at once and drops the instance.
        if (mBuyCloudTipsPopupWindow != null) {
            mBuyCloudTipsPopupWindow.setLayoutClickListener(null);
            mBuyCloudTipsPopupWindow.dismissImmediately();
            mBuyCloudTipsPopupWindow = null;
        }
    }

    @Override
    public void showCloudBannerMiddleAd(ImageView adView) {
        // When the container is empty, the given view or a default language banner is added; the
        // default height keeps a 288:1404 ratio to the screen width, so 288 × 1080 / 1404 = 221
        // px. The default banner opens the self-advert path with type 14.
        if (getActivity().isFinishing()) {
            return;
        }
        if (mBinding.adCloudBannerMiddleContainerFl.getChildCount() == 0) {
            if (adView == null) {
                int resId = LanguageUtil.isZh(getContext()) ? R.mipmap.playback_banner_activity_cn : R.mipmap.playback_banner_activity_en;
                adView = new ImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(params);
                params.height = (288 * DisplayUtil.getDisplayMetrics(getContext()).widthPixels) / 1404;
                adView.setImageResource(resId);
                adView.setOnClickListener(v -> {
                    ADInfo.DataBean dataBean = new ADInfo.DataBean();
                    dataBean.setADSkipUrl("cloudstore");
                    clickBannerAd(dataBean, 14);
                });
            }
            mBinding.adCloudBannerMiddleContainerFl.addView(adView);
        }
        mBinding.adCloudBannerMiddleContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCloudMovementTips() {
        // The movement tip shows only in card mode and only from GONE.
        if (getActivity().isFinishing()) {
            return;
        }
        if (mIsCloud) {
            return;
        }
        if (mBinding.cloudMovementTipsIv.getVisibility() == View.GONE) {
            mBinding.cloudMovementTipsIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudBannerAd(View image, View close) {
        // The banner views are added in either mode, but the container becomes visible only in
        // cloud mode with children, hiding the card banner.
        if (getActivity().isFinishing()) {
            return;
        }
        // 展示广告
        if (image != null) {
            mBinding.adCloudBannerContainerFl.addView(image);
            if (close != null) {
                mBinding.adCloudBannerContainerFl.addView(close);
            }
        }

        if (!mIsCloud) {
            return;
        }

        if (mBinding.adCloudBannerContainerFl.getChildCount() == 0) {
            return;
        }

        closeTFBannerAd();
        mBinding.adCloudBannerContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeCloudBannerAd() {
        if (getActivity().isFinishing()) {
            return;
        }
        mBinding.adCloudBannerContainerFl.setVisibility(View.GONE);
    }


    @Override
    public void showTFBannerAd(View image, View close) {
        // Mirror of the cloud banner logic for card mode.
        if (getActivity().isFinishing()) {
            return;
        }
        // 展示广告
        if (image != null) {
            mBinding.adTfBannerContainerFl.addView(image);
            if (close != null) {
                mBinding.adTfBannerContainerFl.addView(close);
            }
        }

        if (mIsCloud) {
            return;
        }

        if (mBinding.adTfBannerContainerFl.getChildCount() == 0) {
            return;
        }

        closeCloudBannerAd();
        mBinding.adTfBannerContainerFl.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeTFBannerAd() {
        if (getActivity().isFinishing()) {
            return;
        }
        mBinding.adTfBannerContainerFl.setVisibility(View.GONE);
    }

    /**
     * A null bundle from handleSelfAd opens nothing.
     */
    @Override
    public void clickBannerAd(ADInfo.DataBean dataBean, int type) {
        Bundle bundle = mEventConfigPresenter.handleSelfAd(dataBean, type);
        if (bundle != null) {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.startActivity(getContext(), intent);
    }

    @Override
    public void showTFCardForceFormatTips(boolean format, boolean success, boolean timeOut) {
        // Decided in order: timeout or failure closes the progress dialog and shows the error
        // tips; format asks to confirm a forced format; success marks the progress dialog done.
        Log.d("X35Event", "showTFCardForceFormatTips: " + format + ", " + success + ", " + timeOut);
        if (timeOut) {
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        } else if (format) {
            showTFCardFormatTips(false);
        } else if (success) {
            if (mTFCardFormatProgressDialog != null) {
                mTFCardFormatProgressDialog.setSuccessStatus();
            }
        } else {
            dismissTFCardFormatProgressDialog();
            showTFCardFormatTips(true);
        }
    }

    private void dismissTFCardFormatProgressDialog() {
        if (mTFCardFormatProgressDialog != null) {
            mTFCardFormatProgressDialog.dismiss();
            mTFCardFormatProgressDialog = null;
        }
    }


    private void showTFCardFormatTips(boolean isFormatError) {
        // Built once and reused for both variants; the error variant hides cancel and does nothing
        // on confirm, while the prompt variant's confirm starts a forced format and opens the
        // progress dialog if the presenter reports it started.
        if (null != mTFCardFormatLoadingDialog && mTFCardFormatLoadingDialog.isShowing()) {
            mTFCardFormatLoadingDialog.dismiss();
        }
        if (null == mTFCardFormatTipsDialog) {
            mTFCardFormatTipsDialog = new CommonTipDialog(getContext());
            mTFCardFormatTipsDialog.setCancelable(false);
            mTFCardFormatTipsDialog.setCanceledOnTouchOutside(false);

            mTFCardFormatTipsDialog.show();
            mTFCardFormatTipsDialog.mTitleTv.setText(SrcStringManager.SRC_deviceSetting_Storage_Tips);
            mTFCardFormatTipsDialog.mTitleTv.setTextSize(14f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextSize(14f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        }
        if (isFormatError) {
            mTFCardFormatTipsDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n" + getString(SrcStringManager.SRC_deviceSetting_open_storage_repair));
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14f);
            mTFCardFormatTipsDialog.hideCancelBtn();
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {

                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClickDismiss) {

                }
            });
        } else {
            mTFCardFormatTipsDialog.mContentTv.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.setTitleTopMargin(28);
            mTFCardFormatTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14f);
            mTFCardFormatTipsDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTFCardFormatTipsDialog.mCancelBtn.setTextSize(14f);
            mTFCardFormatTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Initialization);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // 强制格式化TF卡，发起成功后显示进度弹窗
                    if (mEventControlPresenter.forceFormatTFCard()) {
                        showTFCardFormatProgressDialog();
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClickDismiss) {

                }
            });
        }
        if (!mTFCardFormatTipsDialog.isShowing()) {
            mTFCardFormatTipsDialog.show();
        }
    }

    private void showTFCardFormatProgressDialog() {
        // Built once. Any dismissal, including the one in dismissTFCardFormatProgressDialog, tells
        // the presenter to cancel the forced format; state 0x1004 from the dialog shows the
        // success toast.
        if (mTFCardFormatProgressDialog == null) {
            mTFCardFormatProgressDialog = new ProgressBarDialog(getContext());
            mTFCardFormatProgressDialog.show();
            mTFCardFormatProgressDialog.initTFBaseView(getString(SrcStringManager.SRC_deviceSetting_Initializing));
            mTFCardFormatProgressDialog.startLoadProgress();
            mTFCardFormatProgressDialog.setOnDismissListener((dialog) -> {
                mEventControlPresenter.cancelForceFormatTFCard();
            });
            mTFCardFormatProgressDialog.setStatusListener(state -> {
                if (state == 0x1004) {
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_deviceSetting_Initialization_succeeded)).show();
                }
            });
        }
        if (!mTFCardFormatProgressDialog.isShowing()) {
            mTFCardFormatProgressDialog.show();
        }
    }

    private void showPlaybackFastBuyCloudTipsDialog() {
        // Built once; its button opens the cloud store with the fast-play refer tag.
        if (null == mPlaybackFastBuyCloudTipsDialog) {
            mPlaybackFastBuyCloudTipsDialog = new CloudEquityTipsDialog(getContext());
            mPlaybackFastBuyCloudTipsDialog.setCanceledOnTouchOutside(false);
            mPlaybackFastBuyCloudTipsDialog.setFixWidth(true);
            mPlaybackFastBuyCloudTipsDialog.show();
            mPlaybackFastBuyCloudTipsDialog.setClickListener(v -> {
                mEventConfigPresenter.gotoCloudStoreIfCan(ReferConstant.CloudStoreV03.REFER_CLOUD_PLAYBACK_FAST_PLAY.referTag);
            });
        }
        if (!mPlaybackFastBuyCloudTipsDialog.isShowing()) {
            mPlaybackFastBuyCloudTipsDialog.show();
        }
    }

    @Override
    public boolean checkRecording() {
        // With an active presenter, answers through its recording check with the close-recording
        // prompt.
        if (null != mEventControlPresenter) {
            return mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }
        return super.checkRecording();
    }

    /**
     * setChecked fires onCheckedChanged, which switches mode unless card mode is already active.
     */
    public void forcePlayLocal() {
        mBinding.playbackTfRecordRb.setChecked(true);
    }

    public void forcePlayCloud() {
        mBinding.playbackCloudRecordRb.setChecked(true);
    }

    /**
     * Only trial packages of type ON_TRIAL_PACKAGE_TYPE_NUM show the overlay tip, as tip type 2,
     * followed by updateDeviceItemAfterExit.
     */
    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceInfo, int numType, String trialTips) {
        if (numType == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putString("iot_on_trail_show_tips", trialTips);
            bundle.putBoolean("iot_on_trail_show_tips_config", false);
            bundle.putInt("iot_on_trail_show_tips_TYPE", 2);
            ContactBridge.send(mFloatViewBridge, bundle);
            updateDeviceItemAfterExit();
        }
    }

    private void controlIOT4GTrailTimeTips(boolean isPreviewMode) {
        // Tells the overlay whether the trial timer counts: true when play resumes or live view
        // opens, false on pause.
        Bundle params = new Bundle();
        params.putBoolean("iot_on_trail_count", isPreviewMode);
        params.putInt("iot_on_trail_show_tips_TYPE", 2);
        ContactBridge.send(mFloatViewBridge, params);
    }

    private void changeIOTOnTrialStatus() {
        // In card mode after a trial timeout, play stops with the timeout flag, the counting and
        // timeout tags reset and the overlay resets its timer; date, calendar and drag-driven
        // restarts call this first.
        if (mEventControlPresenter.equals(mCommonEventControlPresenter)
                && IOTOnTrialTipsTool.getDefault().getTipsTimeOutTag("preview_with_playback", false)) {
            mEventControlPresenter.stopPlay(true);
            IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
            IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("iot_on_trail_reset", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    private void goIOTStoreRecharge(int type) {
        // Routing for the recharge bundle: isLieJuStyle() opens the 4G card page; otherwise "from"
        // 24 opens the cloud store, 22 opens the official account page when there is no uid or a
        // recharge URL exists and the cloud store otherwise, and any other value opens the 4G card
        // page.
        Bundle bundle = mEventConfigPresenter.handleIOTRecharge();
        if (null != bundle) {
            final int from = bundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            } else if (from == 24) {
                RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                        .with(bundle).navigation();
            } else if (from == 22) {
                String key = bundle.getString("uid_key");
                String rechargeUrl = bundle.getString("recharge_url");
                if ((null == key) || !TextUtils.isEmpty(rechargeUrl)) {
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                } else {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle).navigation();
                }

            } else {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            }
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper deviceInfo, int numType, boolean isNeedTimeReset) {
        if (numType == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("iot_on_trail_dismiss_tips", true);
            if (isNeedTimeReset) {
                bundle.putBoolean("iot_on_trail_reset", true);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            }
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    /**
     * 小程序接口调用
     */
    @Override
    public final void openMiniProgram(LTEAPI lteObject, Bundle bundle) {
        // If opening the mini program fails, an official account URL opens that page, otherwise a
        // recharge URL opens the cloud store, and with neither nothing opens.
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String rechargeUrl = lteObject.getRechargeUrl();
                String h5StoreUrl = lteObject.getOfficialAccountRechargeUrl();
                if (!TextUtils.isEmpty(h5StoreUrl)) {
                    startActivity(new Intent(getContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                } else if (!TextUtils.isEmpty(rechargeUrl)) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle).navigation();
                }
            }
        });
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), lteObject.getRechargeMiniProgram().getConfig().getId(), lteObject.getRechargeMiniProgram().getConfig().getPath());
    }

    /**
     * After a reconnect, play resumes at the bar's current second.
     */
    @Override
    public void reconnectedAutoPlay() {
        // 显示加载框
        mRenderPipe.showLoading(getChannel());
        mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
    }

    private void checkShouldShowSignalWeakTips() {
        // Restarts the 1 s weak-signal timer, so repeated first frames leave one pending message.
        if (null != mHandler) {
            mHandler.removeMessages(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK);
            mHandler.sendEmptyMessageDelayed(EventControlContact.MSG_HANDLE_SHOW_SIGNAL_WEAK, 1000);
        }
    }

    // 云事件没有加载出来帮助页跳转
    private void goCloudEventEmptyHelpPage(int buyPageFrom) {
        // Codes 7, 8 and 9 send the device id with cloudeventempty 0, 1 and 2 and the playback
        // refer tag; any other code, including -1 from the dialog's more link, sends
        // cloudeventempty -1 with the help-dialog refer tag and no device id.
        if (null == mEventControlPresenter) {
            return;
        }
        DeviceWrapper deviceWrapper = mEventControlPresenter.getDeviceWrapper();
        if (null == deviceWrapper) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("newhelpandfeedback", false);
        switch (buyPageFrom) {
            case 7:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 0);
                break;
            case 8:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 1);
                break;
            case 9:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 2);
                break;
            default:
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_CLOUD_EVENT_HELP_DIALOG_MORE.referTag);
                bundle.putInt("cloudeventempty", -1);
                break;
        }
        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity").with(bundle).navigation();
    }

    private void showCloudEventEmptyDialog() {
        // Built once; its links open cloud management when a bundle exists, or the general help
        // page.
        if (null == mCloudEventEmptyHelpDialog) {
            mCloudEventEmptyHelpDialog = new CloudEventEmptyHelpDialog(getContext());
            mCloudEventEmptyHelpDialog.setLinkTextListener(new CloudEventEmptyHelpDialog.ILinkTextListener() {
                @Override
                public void goCloudManagePage() {
                    Bundle cloudServiceBundle = mEventConfigPresenter.getCloudServiceBundle();
                    if (null != cloudServiceBundle) {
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
     * Tag under which this fragment registers itself as a bridge in init.
     */
    @Override
    public String bridgeTag() {
        return "event";
    }

    /**
     * Identifies this page as playback.
     */
    @Override
    public boolean isPlayback() {
        return true;
    }

    /**
     * The function bar's layout and touch callbacks do nothing here, and touches are not consumed.
     */
    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    /**
     * The remaining config callbacks are empty, so requests about permissions, install mode, cloud
     * service, panorama, cruise and aspect leave this page unchanged.
     */
    @Override
    public void requestSDWritePermissions() {

    }

    @Override
    public void unbindInstallModeFunction() {

    }

    @Override
    public void unbindCloudServiceFunction() {

    }

    @Override
    public void unbindPanoramaFunction() {

    }

    @Override
    public void bindPanoramaFunction() {

    }

    @Override
    public void unbindCruiseFunction() {

    }

    @Override
    public void bindCruiseFunction() {

    }

    @Override
    public void bindCloudServiceFunction() {

    }

    @Override
    public void bindAspectFunction() {
    }
}
