/*
 * Drives the alarm-message playback screen: for one alarm it plays the matching recorded clip, or
 * its GIF thumbnail, and manages the controls, tips and dialogs around that playback. Setup runs
 * in this order: init measures the screen, binds views and hands the launch extras to the
 * presenters; afterPresenterInited picks the cloud or TF-card event presenter; initView starts the
 * animations and the loading mask. playVideo always begins with a cloud search of the alarm's day;
 * showSearchResult then picks a start second and a length, and falls back to a TF-card search
 * through showNoRecord and trySearchTFCardRecord. showPlayTime ticks the progress once per
 * callback until showPlayCompleted. Subclasses supply the layout-specific pieces through the
 * abstract hooks, and beforeGotoOtherPage runs before any navigation away.
 */
package com.bravora.modulemain.alertmessage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.ILoadingMask;
import com.app.jagles.view.JAGLSurfaceView;
import com.google.android.material.card.MaterialCardView;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.http.log.ans.MessageCenterPlotLogger;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35CommonInputDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.pojo.ThumbInfo;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.Interval;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.dialog.IOT4GTrailTimeTipsPopupWindow;
import com.bravora.modulemain.dialog.X35PlayErrorDialog;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.helper.log.AlertMessageLogCollector;
import com.bravora.modulemain.helper.log.AlertMessageLogger;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.AlertMessageDisplayConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.AlertMessageDisplayConfigPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.widget.LensLinkageScreenshotNotifyView;
import com.bravora.modulemain.widget.OrderFrameLayout;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base activity that serves as the view for three presenters at once (event control, display
 * config and GIF control), so most public methods here are presenter callbacks; several of them
 * are empty because this screen ignores those events.
 */
public abstract class BaseAlertMessageDisplayActivity<VB extends ViewBinding> extends BaseMVPActivity<VB> implements EventControlContact.IView, AlertMessageDisplayConfigContact.IView, GifControlContact.IView {

    /**
     * Page tags passed to beforeGotoOtherPage so a subclass can tell whether the user is leaving,
     * opening settings, opening TF-card settings or opening full playback.
     */
    protected static final String PAGE_TAG_EXIT = "Exit";
    protected static final String PAGE_TAG_SETTING = "Setting";
    protected static final String PAGE_TAG_TF_CARD_SETTING = "TfCardSetting";
    protected static final String PAGE_TAG_PLAY_BACK = "PlayBack";

    public static final int HIDE_FUNCTION_TIME = 5 * 1000;

    public static final int PUSH_TIME_60_SECOND = 60 * 1000;

    /**
     * Set to true by the RenderPipe surface callback registered in onRenderInit, and reported
     * through isSurfaceCreated; it is never reset to false.
     */
    private boolean mIsSurfaceCreated = false;

    /**
     * Portrait height of the video area in pixels; it stays 0 until updateDisplayRelativeLayout
     * runs, and setDisplayAspect uses that 0 to force the first layout pass.
     */
    protected int mDisplayAreaHeight = 0;
    /**
     * view
     */
    JAGLSurfaceView mDisplay;
    /**
     * View references below are all looked up once in initViewFirst, so none of them is usable
     * before init has run.
     */
    FrameLayout mDisplayFl;
    ImageView mSoundIv;
    ImageView mSoundLandIv;
    ImageView mFullScreenIv;
    TextView mDurationTv;
    TextView mProgressTv;
    SeekBar mProgressSb;
    SeekBar mProgressSbHide;
    CheckBox mRecordCb;
    CheckBox mRecordLandCb;
    ImageView mStretchingIv;
    ImageView mPauseIv;
    TextView mReplayTv;
    FrameLayout mTitleFl;
    TextView mTitleTv;
    ImageView mTitleSettingsIv;
    ScreenshotNotifyView mDisplayScreenshotSnv;

    LinearLayout mTipsLl;
    TextView mTipsTv;
    TextView mTipsBtn;

    LinearLayout mPlayEndLL;

    FrameLayout mDisplayAreaFlFloat;
    GLTextureView mDisplayViewFloat;
    GLTextureView mDisplayViewFloat1;
    ImageView mDisplayLoadingIv;
    LinearLayout mDisplayLoadingLl;
    TextView mOnTrialTimeOutTipsBtn;
    TextView mOnTrialTimeOutTipsTitle;
    LinearLayout mOnTrialTimeOutTipsLayout;

    LinearLayout mAlertMessageBuyCloudTipsLl;
    LinearLayout mAlertMessageBuyCloudTipsContentLl;

    TextView mAlertMessageBuyCloudTitleTv;
    TextView mAlertMessageBuyCloudTv;
    TextView mAlertMessageReplayTv;

    ConstraintLayout mAlertMessageReplayLayout;
    ConstraintLayout mAlertMessageCompleteVideoLayout;

    OrderFrameLayout mRootFl;
    MaterialCardView mFloatMcv;
    MaterialCardView mContainerMcv;
    LinearLayout mDisplayReLoadLl;
    FrameLayout mDisplayViewFloat1Layout;
    View mDiverView1;
    TextView mReloadBtn;
    TextView mReloadTipsTv;
    LensLinkageScreenshotNotifyView mDisplayScreenshotSnvDualCamera;

    LinearLayout mDisplayFloatRecordStatusLl;
    TextView mDisplayFloatRecordStatusTv;
    View mDisplayFloatRecordStatusV;
    protected Animation mLoadingAnimation;
    ImageView mTitleBackIv;
    ImageView mTitleBackLandIv;

    /**
     * SurfaceView渲染器
     */
    protected RenderPipe mRenderPipe;
    /**
     * Render helper of the first floating texture view; its pinch scaling is turned off while the
     * main surface view fills the screen.
     */
    private GLRenderHelper mGLRenderHelper;

    /**
     * Render helper of the second floating texture view (used on triple-camera devices); it is
     * handled like mGLRenderHelper.
     */
    private GLRenderHelper mGLRenderHelper1;

    FrameLayout mLoadingFL;
    TextView mLoadingTv;

    /**
     * Temp Data
     */
    protected AlertMessageInfo mMessageInfo;
    /**
     * Thumbnail or GIF frames of the alarm, set once a GIF has loaded; while it is non-null,
     * loading uses the small spinner and failures show the reload overlay instead of the full tip
     * panel.
     */
    protected ThumbInfo mThumbInfo;
    /**
     * Alarm time in milliseconds with the message's raw time-zone offset added, set in playVideo;
     * dividing it by 1000 gives the second that recorded events are matched against.
     */
    protected long mAlarmTimeInMillis;

    /**
     * Manager
     */
    protected DecimalFormat mFormat;
    /**
     * Display logger created in initData and handed to the presenters through getLogger.
     */
    private DisplayLogCollector mLogger;
    /**
     * Fade-out animator for the play controls; cancelAlphaAnimator stops it when playback
     * restarts.
     */
    protected ValueAnimator mPlayDisappearAnimation;
    /**
     * Created lazily on the first showRecordStatus call and reused for every later recording tick.
     */
    protected SimpleDateFormat mRecordOSDFormat;
    protected AlertMessageLogCollector mAlertMessageLogger;

    /**
     * Created on first use by showOpenAlarmDialog and then reused, so its listeners are attached
     * only once.
     */
    private CommonTipDialog mOpenAlarmDialog;
    /**
     * Created on first use by showInputPasswordDialog; later calls just clear its text field and
     * show it again.
     */
    private X35CommonInputDialog mInputPasswordDialog;

    /**
     * Set by exit before finish, so GIF load and completion callbacks that arrive afterwards stop
     * early.
     */
    protected boolean hasBeginExit;
    /**
     * Cleared whenever the trial counter is reset, so a new trial decrement may be sent for the
     * next play.
     */
    protected boolean hasSendOnTrialDecrement = false;
    /**
     * Popup that counts down trial play time; created lazily by showIOTOnTrialTips and advanced
     * once per playback tick by updateOnTrialTips.
     */
    protected IOT4GTrailTimeTipsPopupWindow trialTipsTarget;
    /**
     * Vertical offset of the trial popup, worked out once from view heights; 0 means not computed
     * yet.
     */
    protected int trialTimeTipsOffset = 0;
    /**
     * Incremented on every showPlayCompleted call, so it counts all completions including replays.
     */
    protected int playCompleteCnt;


    /**
     * Temp data
     */
    protected boolean mIsSoundOn = true;
    /**
     * Playback flags shared by the controls: mIsPause decides what the pause button does,
     * mIsFinished blocks any further playVideo once full playback has been opened, and
     * mIsVideoPlaying gates stretching and pausing.
     */
    protected boolean mIsPause = false;
    protected boolean mIsFinished = false;
    protected boolean mIsFullScreen = false;
    protected boolean mIsVideoPlaying = false;
    protected boolean mLoadVideoSuccess = false;

    /**
     * Task tag given to TimeoutManager; the task runs when playback reaches second 0 and is
     * cancelled on reconnect.
     */
    protected int mDisappearTag;
    /**
     * 播放进度(秒)
     */
    protected int mPlayProgress = 0;
    /**
     * 播放起始时间(秒)
     */
    protected int mPlayTimeInSec;
    /**
     * 播放时长(秒)
     */
    protected int mPlayDurationInSec;


    /**
     * Screen size in portrait terms: width is always the short side, whatever the orientation was
     * when init ran.
     */
    protected Size mScreenSize;

    /**
     * Once true, search results, GIF loads and playVideo calls are ignored.
     */
    protected boolean mShouldCancelRequest;

    /**
     * Guards the message-center plot log so it is uploaded at most once per page, by
     * recordLogInfoAndUpload.
     */
    protected boolean hasUpLoadPlotLog;
    /**
     * Repeating blink of the recording dot, built in initAnimation.
     */
    private ObjectAnimator mRecordingAnimator;

    /**
     * All three event/config presenters are created up front; mEventControlPresenter always points
     * at either the cloud or the common (TF-card) presenter, and switching it changes where
     * search, play and record calls go.
     */
    protected final AlertMessageDisplayConfigContact.Presenter mConfigPresenter = new AlertMessageDisplayConfigPresenter();
    protected final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    protected final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    protected EventControlContact.Presenter mEventControlPresenter;

    /**
     * Loads the alarm GIF and reports completion back through showPlayGifComplete.
     */
    protected final AlertMessageGifControlPresenter mGifControlPresenter = new AlertMessageGifControlPresenter();

    /**
     * Used only to change the device password from the password dialog.
     */
    private final DeviceListHelper mListHelper = new DeviceListHelper();

    /**
     * Registers all four presenters with the MVP base; mEventControlPresenter is not added
     * separately because it always aliases one of them.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mConfigPresenter);
        addToPresenters(mCloudEventControlPresenter);
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mGifControlPresenter);
    }

    /**
     * Order matters here: the screen size must be known before initViewFirst sizes the buy-cloud
     * panel, and the views must exist before initBase touches presenters that may call back into
     * them.
     */
    @Override
    protected void init() {
        // getRealMetrics includes the system bars; the 1080x1920 default is overwritten in both
        // branches below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mScreenSize = new Size(1080, 1920);
        // In landscape the real width is the long side, so width and height are swapped to keep
        // mScreenSize in portrait terms; for example, 2400x1080 landscape metrics are stored as
        // 1080x2400.
        if (isLandscapeDisplay()) {
            mScreenSize.setWidth(metrics.heightPixels);
            mScreenSize.setHeight(metrics.widthPixels);
        } else {
            mScreenSize.setWidth(metrics.widthPixels);
            mScreenSize.setHeight(metrics.heightPixels);
        }
        initViewFirst();

        // Clears any plot state left from an earlier page before this message's log is recorded.
        MessageCenterPlotLogger.clean();
        hasUpLoadPlotLog = false;
        initBase(getIntent());
    }

    /**
     * Binds every view and wires the click handlers; it depends on mScreenSize already being set.
     */
    private void initViewFirst(){
        mDisplay = findViewById(R.id.alert_message_ja_display);
        mDisplayFl = findViewById(R.id.display_area_up_fl);
        mSoundIv = findViewById(R.id.alert_message_voice_iv);
        mSoundLandIv = findViewById(R.id.alert_message_voice_land_iv);
        mFullScreenIv = findViewById(R.id.alert_message_full_screen_iv);
        mDurationTv = findViewById(R.id.alert_message_duration_tv);
        mProgressTv = findViewById(R.id.alert_message_display_progress_tv);
        mProgressSb = findViewById(R.id.alert_message_progress_sb);
        mProgressSbHide = findViewById(R.id.alert_message_progress_sb_hide);
        mDisplayFloatRecordStatusV = findViewById(R.id.alert_message_record_status_v);
        mDisplayFloatRecordStatusTv = findViewById(R.id.alert_message_record_status_tv);
        mDisplayFloatRecordStatusLl = findViewById(R.id.alert_message_record_status_ll);
        mPlayEndLL = findViewById(R.id.alert_message_play_end_ll);
        mReplayTv = findViewById(R.id.alert_message_replay_tv);
        mAlertMessageBuyCloudTipsLl = findViewById(R.id.display_float_cloud_buy_tips_ll);
        mAlertMessageBuyCloudTipsContentLl = findViewById(R.id.display_float_cloud_buy_tips_content_ll);
        mAlertMessageBuyCloudTv = findViewById(R.id.display_float_goto_buy_tv);
        mAlertMessageBuyCloudTitleTv = findViewById(R.id.display_float_cloud_buy_tips_tv);
        mAlertMessageReplayTv = findViewById(R.id.display_float_replay_tv);
        mAlertMessageReplayLayout = findViewById(R.id.display_float_replay_layout);
        mAlertMessageCompleteVideoLayout = findViewById(R.id.display_float_complete_video_layout);
        mRecordCb = findViewById(R.id.alert_message_record_cb);
        mRecordLandCb = findViewById(R.id.alert_message_record_land_cb);
        mLoadingFL = findViewById(R.id.loading_fl);
        mLoadingTv = findViewById(R.id.loading_tv);
        mDisplayLoadingLl = findViewById(R.id.display_loading_ll);
        mDisplayLoadingIv = findViewById(R.id.display_loading_iv);
        mStretchingIv = findViewById(R.id.alert_message_stretching_iv);
        mPauseIv = findViewById(R.id.alert_message_pause_iv);
        mTitleFl = findViewById(R.id.title_bg_fl);
        mTitleTv = findViewById(R.id.title_tv);
        mTitleSettingsIv = findViewById(R.id.title_setting_iv);
        mDisplayScreenshotSnv = findViewById(R.id.display_screenshot_snv);
        mTipsLl = findViewById(R.id.alert_message_tips_ll);
        mTipsTv = findViewById(R.id.alert_message_tips_tv);
        mTipsBtn = findViewById(R.id.alert_message_tips_btn);
        mDisplayReLoadLl = findViewById(R.id.display_reload_ll);
        mReloadTipsTv = findViewById(R.id.reload_tips_tv);
        mDisplayAreaFlFloat = findViewById(R.id.display_area_down_fl);
        mDisplayViewFloat = findViewById(R.id.display_view_float);
        mDisplayViewFloat1 = findViewById(R.id.display_view_float1);
        mDisplayViewFloat1Layout = findViewById(R.id.display_view_float1_layout);
        mDiverView1 = findViewById(R.id.diver_view1);
        mRootFl = findViewById(R.id.root_fl);
        mFloatMcv = findViewById(R.id.float_mcv);
        mContainerMcv = findViewById(R.id.container_mcv);
        mOnTrialTimeOutTipsLayout = findViewById(R.id.alert_message_trial_tips_ll);
        mOnTrialTimeOutTipsTitle = findViewById(R.id.alert_message_trial_tips_title);
        mOnTrialTimeOutTipsBtn = findViewById(R.id.alert_message_trial_tips_btn);
        mTitleBackIv = findViewById(R.id.title_back_iv);
        mTitleBackLandIv = findViewById(R.id.title_back_land_iv);
        mReloadBtn = findViewById(R.id.reload_btn);
        mDisplayScreenshotSnvDualCamera = findViewById(R.id.display_screenshot_snv_dual_camera);
        // Every control routes to an overridable method, so subclasses change behaviour by
        // overriding the method, not by replacing listeners.
        mTipsBtn.setOnClickListener(v -> onClickedTipsBtn());
        mReloadBtn.setOnClickListener(v -> onClickedReload());
        mPauseIv.setOnClickListener(v -> onClickedPause());
        mTitleBackIv.setOnClickListener(this::onBackClicked);
        mTitleSettingsIv.setOnClickListener(v -> onSettingClicked());
        mStretchingIv.setOnClickListener(v -> onStretchingClicked());
        mReplayTv.setOnClickListener(v -> onReplayClicked());
        // The large replay area replays and also logs a replay click with the current clip length.
        mAlertMessageReplayLayout.setOnClickListener(v ->{
            onReplayClicked();
            mConfigPresenter.uploadClickAlarmPlaybackCloudLog("重播",mPlayDurationInSec);
        });
        mAlertMessageCompleteVideoLayout.setOnClickListener(v -> goPlayback());
        mDisplayScreenshotSnv.setOnClickListener(v -> onScreenshotClicked());
        mDisplayScreenshotSnvDualCamera.setOnClickListener(v -> onScreenshotClicked());
        mFullScreenIv.setOnClickListener(v -> onFullScreenClicked());
        mTitleBackLandIv.setOnClickListener(v -> onFullScreenClicked());
        // Leaving for the cloud store rotates back to portrait first, then opens the store with
        // the alert-message card refer tag and logs the upgrade click.
        mAlertMessageBuyCloudTv.setOnClickListener(v -> {
            if (isLandscapeDisplay()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mConfigPresenter.goCloudStore(ReferConstant.CloudStoreV03.REFER_ALERT_MESSAGE_CLOUD_CARD.referTag);
            mConfigPresenter.uploadClickAlarmPlaybackCloudLog("去升级",mPlayDurationInSec);
        });

        // The buy-cloud content is fixed to the portrait screen width, so it keeps that width
        // after rotation to landscape.
        ViewGroup.LayoutParams params = mAlertMessageBuyCloudTipsContentLl.getLayoutParams();
        params.width = mScreenSize.getWidth();
        mAlertMessageBuyCloudTipsContentLl.setLayoutParams(params);
    }

    /**
     * Reads the launch extras: a missing device finishes the page, and otherwise every presenter
     * gets the arguments and the device facts are logged.
     */
    protected void initBase(Intent intent) {
        mAlertMessageLogger = new AlertMessageLogger();
        if (intent != null && intent.getExtras() != null) {
            String uid = intent.getExtras().getString("uid_key");
            // The device is looked up by its uid extra; if the list has no such device the page
            // finishes at once and no presenter is configured.
            if (DeviceListManager.getDefault().findDevice(uid) == null) {
                finish();
                return;
            }
            mConfigPresenter.setArguments(intent.getExtras());

            // A copy of the intent gets the display tag extra, so the config presenter keeps the
            // original extras and the event and GIF presenters see the tag.
            Intent argsIntent = new Intent(intent);
            argsIntent.putExtra("message_display_tag", getDisplayViewTag());
            mCloudEventControlPresenter.setArguments(argsIntent.getExtras());
            mCommonEventControlPresenter.setArguments(argsIntent.getExtras());
            mGifControlPresenter.setArguments(argsIntent.getExtras());


            // Marks the battery device busy while this page is open; exit passes false to clear
            // it.
            mConfigPresenter.handleBatteryBusyStatus(true);

            mAlertMessageLogger.DeviceID(mConfigPresenter.getSelectDevice().getInfo().getEseeid());
            mAlertMessageLogger.DeviceModule(mConfigPresenter.getSelectDevice().getModel());
            mAlertMessageLogger.ChannelCnt(mConfigPresenter.getSelectDevice().getChannelCount());
            mAlertMessageLogger.CloudStatus(mConfigPresenter.supportCloud());
        }
    }

    /**
     * Exactly one event presenter stays enabled: cloud when HabitCache allows the cloud store,
     * otherwise the TF-card one. initData and initView run only after this choice is made.
     */
    @Override
    protected void afterPresenterInited() {
        if (HabitCache.enableCloudStore()) {
            mCommonEventControlPresenter.setEnabled(false, false);
            mEventControlPresenter = mCloudEventControlPresenter;
        } else {
            mCloudEventControlPresenter.setEnabled(false, false);
            mEventControlPresenter = mCommonEventControlPresenter;
        }
        initData();
        initView();
    }

    /**
     * The recording dot fades 0→1→0 over 1000 ms and repeats without end; showRecordStatus starts
     * it and hideRecordStatus cancels it.
     */
    protected void initAnimation() {
        mLoadingAnimation = AnimationUtils.loadAnimation(this, R.anim.previre_talk_loading_anim);
        mRecordingAnimator = ObjectAnimator.ofFloat(mDisplayFloatRecordStatusV, "alpha", 0f, 1f, 0f);
        mRecordingAnimator.setDuration(1000);
        mRecordingAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRecordingAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Lets content draw under a transparent status bar, pushing the title bar down by the status
     * bar height so it stays below it.
     */
    private void initStatusBar() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        setTitleTopMargin(StatusBarCompatUtil.getStatusBarHeight(this));
        StatusBarCompatUtil.setStatusBarFullTransparent(this);
    }

    /**
     * 设置状态栏 顶部 Margin
     *
     * @param topMargin
     */
    private void setTitleTopMargin(int topMargin) {
        // Nothing is changed if the title bar has no layout params yet.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleFl.getLayoutParams();
        if (params != null) {
            params.topMargin = topMargin;
            mTitleFl.setLayoutParams(params);
        }
    }

    /**
     * 变更Display相对Layout
     */
    protected void updateDisplayRelativeLayout() {
        // Landscape fills the parent. Portrait uses a 16:9 area from the screen width, for example
        // 1080 / 1.7777778 = 607 px, and also resets the display's aspect to 1.
        ViewGroup.LayoutParams params = mDisplayFl.getLayoutParams();

        if (isLandscapeDisplay()) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mDisplayAreaHeight = (int) (mScreenSize.getWidth() / 1.7777778F);
            params.height = mDisplayAreaHeight;
            mDisplay.setNewViewAspect(1f);
        }
        mDisplayFl.setLayoutParams(params);
        mDisplayFl.requestLayout();
    }

    /**
     * Returns early if the device could not be resolved; otherwise it sets up the status bar,
     * animations, seek bars and loading mask.
     */
    protected void initView() {
        if (mConfigPresenter.getSelectDevice() == null) {
            return;
        }
        initStatusBar();
        initAnimation();
        mLoadingFL.setBackgroundColor(getResources().getColor(R.color.src_black));
        // Both seek bars consume every touch, so they only show progress and cannot be dragged to
        // seek.
        mProgressSbHide.setOnTouchListener((v, event) -> true);
        mProgressSb.setOnTouchListener((v, event) -> true);
        // The stretch/fit choice is restored from HabitCache; dual-camera devices hide the stretch
        // button.
        mIsFullScreen = HabitCache.isEnableLandFullScreen();
        mStretchingIv.setVisibility(mConfigPresenter.getSelectDevice().isDualCameraDevice() ? View.GONE : View.VISIBLE);
        mStretchingIv.setImageResource(mIsFullScreen ? R.mipmap.horizontal_btn_adaptation : R.mipmap.horizontal_btn_stretching);

        // The renderer asks for loading via this mask; showLoading is posted to the UI thread and
        // skipped while finishing, hide requests are ignored, and isLoadingShow always answers
        // false.
        mDisplay.setILoadingMask(new ILoadingMask() {
            @Override
            public void showLoading(int channel) {
                if (BaseAlertMessageDisplayActivity.this.isFinishing()) {
                    return;
                }
                BaseAlertMessageDisplayActivity.this.runOnUiThread(BaseAlertMessageDisplayActivity.this::showLoading);
            }

            @Override
            public void hideLoading(int channel) {
            }

            @Override
            public boolean isLoadingShow(int channel) {
                return false;
            }

            @Override
            public void setPage(int page) {

            }

            @Override
            public void setSplit(int split, int denominator) {

            }
        });

    }

    /**
     * The "00" pattern pads minutes and seconds to two digits for mill2Str.
     */
    protected void initData() {
        mLogger = new DisplayLogger(this);
        mFormat = new DecimalFormat("00");
    }

    /**
     * With stretching on, switchFullScreen is called on every rotation. Portrait restores the
     * system bars; landscape first turns off keep-aspect for dual-camera devices, then goes
     * immersive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mIsFullScreen) {
            mConfigPresenter.switchFullScreen();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mConfigPresenter.getSelectDevice().isDualCameraDevice() && mRenderPipe.isKeepAspect(getChannel())) {
                mRenderPipe.switchFullScreenEnableKeepAspect(false);
            }
            changeLand();
        }
    }

    /**
     * Goes full screen by setting the fullscreen and no-limits flags, hiding the navigation bar
     * and then calling the subclass hook.
     */
    protected void changeLand() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars become visible again, the immersive flags are reapplied so the
        // bars hide again.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));

        // When any system inset is non-zero the insets are rewritten: on Android Q and later all
        // four become 0, and on older versions only the top inset is cleared while left, right and
        // bottom are kept.
        decorView.setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsets defaultInsets = insets;
            int top = defaultInsets.getSystemWindowInsetTop();
            int bottom = defaultInsets.getSystemWindowInsetBottom();
            int left = defaultInsets.getSystemWindowInsetLeft();
            int right = defaultInsets.getSystemWindowInsetRight();
            if (top > 0 || left > 0 || right > 0 || bottom > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    defaultInsets = new WindowInsets.Builder(defaultInsets)
                            .setSystemWindowInsets(Insets.of(0, 0, 0, 0))
                            .build();
                } else {
                    defaultInsets = defaultInsets.replaceSystemWindowInsets(left, 0, right, bottom);
                }
            }
            return defaultInsets;
        });
        StatusBarCompatUtil.removeStatusBarView(this);
        StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_trans));
        changeLandView();
    }

    /**
     * Undoes changeLand: clears the fullscreen flags, shows the system UI and removes the inset
     * rewrite before calling the subclass hook.
     */
    protected void changePort() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Each visibility change reapplies the visible flag, rebuilds the status bar padding and
        // shows the title bar again.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            initStatusBar();
            mTitleFl.setVisibility(View.VISIBLE);
        });
        decorView.setOnApplyWindowInsetsListener(null);
        changePortView();
    }

    @Override
    public Size getScreenSize() {
        return null;
    }

    /**
     * Tag added to the presenter arguments as "message_display_tag"; a value of 2 also lets the
     * complete-video button show when playback ends.
     */
    protected abstract int getDisplayViewTag();

    /**
     * 隐藏/显示 播放相关信息
     *
     * @param shouldShow
     */
    protected abstract void togglePlayInfoView(boolean... shouldShow);

    /**
     * 单击播放区域
     */
    protected abstract void onDisplayAreaClicked();

    /**
     * 单击播放区域
     */
    public abstract void onDisplayAreaFloatClicked();

    /**
     * 更新视频总时长
     */
    protected void updateVideoDuration(long duration) {

    }

    /**
     * 更新播放状态
     *
     * @param status
     */
    protected abstract void updatePlayStatus(int status);

    /**
     * 置顶状态更改 横屏
     */
    protected abstract void changeLandView();

    /**
     * 置顶状态更改 竖屏
     */
    protected abstract void changePortView();

    /**
     * 点击TipsBtn
     */
    void onClickedTipsBtn() {
        // The action is chosen by comparing the shown tip text with resource strings, in this
        // order; the playback branch checks the button label, which must be the playback string
        // followed by ">".
        if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_message_No_alarm_message_1))) {
            mConfigPresenter.handleNoMessage();
        } else if (mTipsBtn.getText().equals(getString(SrcStringManager.SRC_message_View_playback_video) + ">")) {
            goPlayback();
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_alarm_tf_exception))) {
            beforeGotoOtherPage(PAGE_TAG_TF_CARD_SETTING);
            mConfigPresenter.gotoTfCardSetting();
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_playback_No_TFcard_found))) {
            showPlayErrorDialog(mTipsTv.getText().toString(),
                    getString(SrcStringManager.SRC_playback_check_following_questions),
                    getString(SrcStringManager.SRC_playback_check_following_questions_1),
                    getString(SrcStringManager.SRC_playback_check_following_questions_2),
                    getString(SrcStringManager.SRC_playback_check_following_questions_3));
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_device_password_error))) {
            // For a password error, shared devices and monopoly devices only get help text; any
            // other device gets the password input dialog.
            if (mConfigPresenter.getSelectDevice().isFromShare()) {
                showPlayErrorDialog(getString(SrcStringManager.SRC_help), getString(SrcStringManager.SRC_adddevice_change_device_password_add));
            } else {
                if (!mConfigPresenter.getSelectDevice().isMonopolyDevice()) {
                    showInputPasswordDialog();
                } else {
                    showPlayErrorDialog(getString(SrcStringManager.SRC_help), getString(SrcStringManager.SRC_adddevice_delete_reset_add));
                }
            }
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_message_Video_loading_failed))) {
            // A load-failure tip retries the whole search from the cloud.
            playVideo(mMessageInfo);
        }
    }

    /**
     * Resets the event presenter's search cache time to 0 before restarting playback from the
     * reload overlay.
     */
    void onClickedReload() {
        hideDisplayReloadTipsView();
        mEventControlPresenter.setSearchCacheTime(0);
        playVideo(mMessageInfo);
    }

    /**
     * 截图保存
     */
    protected void savePhoto() {
        // Saves the alarm picture: for a GIF the first frame path is copied, otherwise the
        // thumbnail file; it returns quietly when there is no thumbnail or no path.
        if (mThumbInfo == null) {
            return;
        }
        String filePath = null;
        if ("image/gif".equals(mThumbInfo.getMimeType())) {
            if (mThumbInfo.getGIFIncludePathList() != null && !mThumbInfo.getGIFIncludePathList().isEmpty()) {
                filePath = mThumbInfo.getGIFIncludePathList().get(0);
            }

        } else {
            filePath = mThumbInfo.getFilePath();
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The download directory is initialised again if it is missing or its path was never set
        // up.
        if (!new File(FileUtil.getExternalDownloadDir(null)).exists() || !FileUtil.isExternalDownloadFilesPathInit()) {
            FileUtil.initialize(this);
        }
        // The file name is the device id, an underscore and the message time multiplied by 1000,
        // for example id A with time 1700 gives A_1700000.jpeg; an existing file counts as success
        // without copying.
        String newPath = FileUtil.getDownloadImage(mMessageInfo.getEseeid() + "_" + mMessageInfo.getTime() * 1000L + ".jpeg");
        if (new File(newPath).exists()) {
            showToast(SrcStringManager.SRC_save_success);
            return;
        }
        boolean isSuccess = FileUtil.copyFile(filePath, newPath, false);
        showToast(isSuccess ? SrcStringManager.SRC_save_success : SrcStringManager.SRC_setting_save_failed);
        mAlertMessageLogger.SaveNum();
    }

    /**
     * 跳转完整录像回放
     */
    protected void goPlayback() {
        // If no search has fixed a start time yet, the alarm second is used. mIsFinished then
        // blocks later playVideo calls, and playback stops before the complete-video page opens
        // with the cloud-or-TF choice.
        if (mPlayTimeInSec == 0) {
            mPlayTimeInSec = (int) (mAlarmTimeInMillis / 1000L);
        }
        mIsFinished = true;
        mEventControlPresenter.stopPlay(true);
        beforeGotoOtherPage(PAGE_TAG_PLAY_BACK);
        mConfigPresenter.gotoCompleteVideo(mPlayTimeInSec, mEventControlPresenter.equals(mCloudEventControlPresenter),
                getDisplayViewTag());
    }

    /**
     * 操作播放暂停
     */
    void onDisplayPaused(boolean shouldShowToast) {
        // Toggles pause: when playback has not started it only shows the wait toast (unless
        // shouldShowToast is false). Resume restarts from mPlayTimeInSec, and pause shows the end
        // panel without its replay and buy-cloud parts.
        if (!mIsVideoPlaying && shouldShowToast) {
            showToast(SrcStringManager.SRC_preview_wait_tips);
            return;
        }
        if (mIsPause) {
            mEventControlPresenter.startPlay(mPlayTimeInSec);
            mIsPause = false;
            mPlayEndLL.setVisibility(View.GONE);
        } else {
            mEventControlPresenter.pausePlay();
            mIsPause = true;

            mPlayEndLL.setVisibility(View.VISIBLE);
            mReplayTv.setVisibility(View.GONE);
            mAlertMessageBuyCloudTipsLl.setVisibility(View.GONE);
        }
        mPauseIv.setImageResource(mIsPause ? R.mipmap.video_ic_pause_1 : R.mipmap.video_ic_playing);
        // 2: 暂停, 1: 播放
        updatePlayStatus(mIsPause ? 2 : 1);
    }

    void onClickedPause() {
        onDisplayPaused(true);
    }

    /**
     * 拉伸/平铺维持
     */
    void onStretchingClicked() {
        // Stretching works only while video plays and is not paused, and does nothing for spliced
        // channels; the new choice is saved to HabitCache so the next page starts with it.
        if (mIsVideoPlaying && !mIsPause) {
            if (mEventControlPresenter.isChannelSplicing()) {
                return;
            }
            mConfigPresenter.switchFullScreen();
            HabitCache.setEnableLandFullScreen(mIsFullScreen = !mIsFullScreen);
            mStretchingIv.setImageResource(mIsFullScreen ? R.mipmap.horizontal_btn_adaptation : R.mipmap.horizontal_btn_stretching);
        } else {
            showToast(SrcStringManager.SRC_preview_wait_tips);
        }
    }

    /**
     * 点击重播
     */
    void onReplayClicked() {
        // Replay always starts at mPlayTimeInSec from progress 0. If the trial popup had timed
        // out, its counter is refilled to one play's allowance and the timeout panel is hidden.
        resetPlayProgress();
        mEventControlPresenter.startPlay(mPlayTimeInSec);
        if (trialTipsTarget != null && trialTipsTarget.hasTimeOut()) {
            hasSendOnTrialDecrement = false;
            trialTipsTarget.resetCountWithMax(mConfigPresenter.getIOTOnTrialPlayOnce());//隐藏试用时，重算下数据
            mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Blocked while recording. Otherwise both screenshot previews are hidden and the native
     * resources page is opened.
     */
    public void onScreenshotClicked() {
        if (mRecordCb.isChecked()) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        mDisplayScreenshotSnv.setVisibility(View.GONE);
        mDisplayScreenshotSnvDualCamera.setVisibility(View.GONE);
        RouterUtil.navigation("/ModulePerson/NativeResourcesActivity02");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Puts the text, both bars and the counter back to 0 and hides the thin bar that appears after
     * the controls fade.
     */
    protected void resetPlayProgress() {
        mPlayProgress = 0;
        mProgressTv.setText(mill2Str(0));
        mProgressSb.setProgress(mPlayProgress);
        mProgressSbHide.setProgress(mPlayProgress);
        mProgressSbHide.setVisibility(View.GONE);
    }

    /**
     * Rotation is driven by the requested orientation; onConfigurationChanged then does the layout
     * switch.
     */
    void onFullScreenClicked() {
        if (isLandscapeDisplay()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void onBackClicked(View view) {
        exit();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Exit is refused while recording. Otherwise hasBeginExit is set first, so async callbacks
     * stop, then the subclass hook runs and the battery busy state is cleared before finish.
     */
    private void exit() {
        if (mRecordCb.isChecked()) {
            showToast(getString(SrcStringManager.SRC_preview_video_stop));
            return;
        }
        hasBeginExit = true;
        beforeGotoOtherPage(PAGE_TAG_EXIT);
        mConfigPresenter.handleBatteryBusyStatus(false);
        finish();
    }

    /**
     * 跳转其他页面或退出前调用，子类可覆盖
     *
     * @param pageTag 目标页面标识，见上面的PAGE_TAG
     */
    protected void beforeGotoOtherPage(String pageTag) {

    }

    /**
     * Blocked while recording. Otherwise opens settings with push enabled and counts the visit in
     * the alert log.
     */
    void onSettingClicked() {
        if (mRecordCb.isChecked()) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        goSetting(true);
        mAlertMessageLogger.SettingNum();
    }

    /**
     * shouldGoPush is passed on to the config presenter; the open-alarm dialog passes false.
     */
    protected void goSetting(boolean shouldGoPush) {
        beforeGotoOtherPage(PAGE_TAG_SETTING);
        mConfigPresenter.goSetting(shouldGoPush);
    }

    /**
     * With no thumbnail, a full black loading panel with text is shown; with a thumbnail, only the
     * small spinner is shown over it. Each mode first hides the other.
     */
    @Override
    public void showLoading() {
        if (mThumbInfo == null) {
            if (mDisplayLoadingLl.getVisibility() == View.VISIBLE) {
                mDisplayLoadingLl.setVisibility(View.GONE);
                mDisplayLoadingIv.clearAnimation();
            }
            mLoadingFL.setVisibility(View.VISIBLE);
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(getString(SrcStringManager.SRC_message_Loading_video));
        } else {
            if (mLoadingFL.getVisibility() == View.VISIBLE) {
                mLoadingFL.setVisibility(View.GONE);
            }
            mDisplayLoadingLl.setVisibility(View.VISIBLE);
            mDisplayLoadingIv.startAnimation(mLoadingAnimation);
        }
    }

    /**
     * Hides both loading styles and stops the spinner animation.
     */
    public void hideLoading() {
        if (mLoadingFL.getVisibility() == View.VISIBLE) {
            mLoadingFL.setVisibility(View.GONE);
        }
        if (mDisplayLoadingLl.getVisibility() == View.VISIBLE) {
            mDisplayLoadingLl.setVisibility(View.GONE);
            mDisplayLoadingIv.clearAnimation();
        }
    }

    /**
     * Several cloud states (no cloud, disabled by share, can migrate) all go through showNoRecord,
     * so each may still fall back to the TF card.
     */
    @Override
    public void showNoCloudAndBuy() {
        showNoRecord();
    }

    @Override
    public void showCloudDisabledAndOpen() {

    }

    @Override
    public void showCloudDisabledWithShare() {
        showNoRecord();
    }

    /**
     * Only notes the over-cycle message in the plot log; the upload happens later in
     * recordLogInfoAndUpload.
     */
    @Override
    public void showCloudAboveDayCycle() {
        if (!hasUpLoadPlotLog) {
            MessageCenterPlotLogger.get().Msg("已超出存储周期");
        }
    }

    @Override
    public void showNormalCloudLayout() {

    }

    @Override
    public void showCloudCanMigration() {
        showNoRecord();
    }

    /**
     * The TF status is logged as false for a missing card and true for a card error.
     */
    @Override
    public void showNoTFCard() {
        handleNoTFCardOrTFCardError();
        mAlertMessageLogger.TFStatus(false);
    }

    @Override
    public void showTFCardError() {
        handleNoTFCardOrTFCardError();
        mAlertMessageLogger.TFStatus(true);
    }

    /**
     * If the device supports cloud, the load-failure tips are shown and the cloud presenter is
     * selected again; otherwise the no-video tip appears only when there is no thumbnail. Either
     * way the plot log records no video.
     */
    private void handleNoTFCardOrTFCardError() {
        hideLoading();
        mIsVideoPlaying = false;
        if (mConfigPresenter.supportCloud()) {
            showLoadFailTips();
            mEventControlPresenter = mCloudEventControlPresenter;
        } else {
            if (mThumbInfo == null) {
                showTipsView(getString(SrcStringManager.SRC_message_no_alarm_video), getString(SrcStringManager.SRC_message_View_playback_video));
            }
        }
        recordLogInfoAndUpload(false, false, "无录像");
    }

    @Override
    public void showNoTFCardWithCloud() {
        showNoRecord();
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
        hideLoading();
        mIsVideoPlaying = false;
        if (mThumbInfo == null) {
            // The no-photo tip is skipped when a GIF can still be loaded, since that GIF will fill
            // the view.
            if (!shouldLoadMessageGif() || mGifControlPresenter == null) {
                showTipsView(getString(SrcStringManager.SRC_alarmMessage_no_alarm_photo), "");
            }
        }
        mAlertMessageLogger.TFStatus(false);
        recordLogInfoAndUpload(false, false, "无TF卡无云存");
    }

    @Override
    public void showNormalTFCardLayout() {
        mAlertMessageLogger.TFStatus(true);
    }

    @Override
    public void showNoRecord() {
        // First tries the TF-card fallback; failure tips, hiding the loading view and the plot log
        // happen only when no fallback search was started.
        if (!trySearchTFCardRecord()) {
            showLoadFailTips();
            hideLoading();
            mIsVideoPlaying = false;
            recordLogInfoAndUpload(false, false, "无录像");
        }
        needStopPlay();
    }

    /**
     * Hook that defaults to false; showSearchResult stops before starting play when a subclass
     * returns true.
     */
    protected boolean needStopPlay() {
        return false;
    }

    /**
     * Writes the message, card and cloud load states and uploads the plot log only the first time;
     * later calls do nothing.
     */
    protected void recordLogInfoAndUpload(boolean cardEnable, boolean cloudEnable, String plotStr) {
        if (!hasUpLoadPlotLog) {
            MessageCenterPlotLogger.get().Msg(plotStr);
            MessageCenterPlotLogger.get().cardLoadStatus(cardEnable);
            MessageCenterPlotLogger.get().cloudLoadStatus(cloudEnable);
            mConfigPresenter.uploadANSPlayPlotLog();
            hasUpLoadPlotLog = true;
        }
    }

    /**
     * More than 60 s after the message was handled, the clip is treated as missing and the tip
     * depends on the message type. Within 60 s it may still be uploading (cloud) or recording
     * (device), so a wait tip with reload is shown. For example, 30 s after a cloud alarm with no
     * thumbnail, the full tip shows the uploading text with a reload button.
     */
    protected void showLoadFailTips() {
        long receivedTime = mMessageInfo.getHandledTime().time();
        long interval = System.currentTimeMillis() - receivedTime;
        if (interval > 60 * 1000) {
            if (mThumbInfo == null) {
                if ("one_key_call".equals(mMessageInfo.getType())) {
                    showTipsView(getString(SrcStringManager.SRC_call_device_called_in), "");
                } else if ("call_no_answer".equals(mMessageInfo.getType())) {
                    showTipsView(getString(SrcStringManager.SRC_call_is_not_answered), "");
                } else {
                    showTipsView(getString(SrcStringManager.SRC_message_no_alarm_video), getString(SrcStringManager.SRC_message_View_playback_video));
                }
            }
        } else {
            if (mConfigPresenter.supportCloud()) {
                if (mThumbInfo != null) {
                    showDisplayReloadTipsView(getString(SrcStringManager.SRC_Uploading_video_wait));
                } else {
                    showTipsView(getString(SrcStringManager.SRC_Uploading_video_wait), getString(SrcStringManager.SRC_me_cloudStore_reload));
                }
            } else {
                if (mThumbInfo != null) {
                    showDisplayReloadTipsView(getString(SrcStringManager.SRC_Recording_video_wait));
                } else {
                    showTipsView(getString(SrcStringManager.SRC_Recording_video_wait), getString(SrcStringManager.SRC_me_cloudStore_reload));
                }
            }
        }
    }

    /**
     * Switches from cloud to TF only when no clip length has been found, the common presenter
     * could be enabled and cloud is current. After one switch the current presenter is common, so
     * a second call returns false, and showNoRecord then shows failure.
     */
    protected boolean trySearchTFCardRecord() {
        mCommonEventControlPresenter.setEnabled(true, false);
        if (mPlayDurationInSec == 0 && mCommonEventControlPresenter.isEnabled() && mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            mEventControlPresenter.setEnabled(false, false);
            mEventControlPresenter = mCommonEventControlPresenter;
            // The device cache's dormancy flag is cleared before the TF search is issued.
            mConfigPresenter.getSelectDevice().getDisplay().getCache().setDormancy(false);
            mEventControlPresenter.searchSameDayRecord(mAlarmTimeInMillis, true);
            return true;
        }

        return false;

    }

    @Override
    public void onSearchStart(int mode) {
        //start searching
        showLoading();
    }

    /**
     * 处理录像搜索结果
     *
     * @param isSuccess  是否成功
     * @param eventsList 事件列表
     * @param mode       模式
     */
    @Override
    public void showSearchResult(boolean isSuccess, List<EventProperty> eventsList, int mode) {
        // Results that arrive after finishing or after cancellation are dropped.
        if (isFinishing() || mShouldCancelRequest) {
            //finish or stop preview
            return;
        }
        // A failed or empty search goes to showNoRecord, which may start the TF fallback.
        if (!isSuccess || eventsList == null || eventsList.isEmpty()) {
            //show error
            showNoRecord();
            return;
        }
        //计算播放起始时间和播放时长
        mPlayTimeInSec = calcPlayDurationAndPlayTime(eventsList);

        // A zero length means no event matched the alarm time, which is treated as no record.
        if (mPlayDurationInSec == 0) {
            showNoRecord();
            return;
        }
        if (needStopPlay()) {
            return;
        }
        // The duration labels and both bar maxima use the chosen clip length, then play starts at
        // the chosen second.
        updateVideoDuration(mPlayDurationInSec);
        mProgressSb.setMax(mPlayDurationInSec);
        mProgressSbHide.setMax(mPlayDurationInSec);
        mDurationTv.setText(mill2Str(mPlayDurationInSec));
        mEventControlPresenter.startPlay(mPlayTimeInSec);
    }

    /**
     * Resets the length, then uses the found path when the presenter's event for the alarm second
     * truly contains it (start ≤ alarm < end); otherwise it uses the nearby-event path.
     */
    private int calcPlayDurationAndPlayTime(List<EventProperty> list) {
        int playTimeInSec = (int) (mAlarmTimeInMillis / 1000L);
        mPlayDurationInSec = 0;
        EventProperty eventProperty = mEventControlPresenter.findEvent(playTimeInSec);
        if (eventProperty != null && eventProperty.getStartTime() <= playTimeInSec && playTimeInSec < eventProperty.getEndTime()) {
            return calcPlayDurationAndPlayTimeWhileFound(eventProperty, list, playTimeInSec);
        } else {
            return calcPlayDurationAndPlayTimeWhileNotFound(eventProperty, list, playTimeInSec);
        }
    }

    /**
     * Starts with what is left of the event after the alarm. On TF, events that follow on without
     * a gap are added; if the total reaches the cap, the length is set to the TF cap and play
     * starts at the alarm. With one event, the clip is capped, or the whole event is played when
     * it fits, or else its last maxDuration seconds. For example, with a cap of 60: event 100–130
     * with alarm 110 plays 100 for 30; event 100–200 with alarm 110 plays 110 for 60; event
     * 100–170 with alarm 150 plays 110 for 60.
     */
    private int calcPlayDurationAndPlayTimeWhileFound(EventProperty eventProperty,
                                                      List<EventProperty> list, int playTimeInSec) {
        mPlayDurationInSec = eventProperty.getEndTime() - playTimeInSec;
        int eventSize = 1;
        int maxDuration;
        if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
            maxDuration = mConfigPresenter.getTFCardRecordMaxDuration();
        } else {
            maxDuration = mConfigPresenter.getCloudRecordMaxDuration();
        }
        // Binocular devices have no cap at all.
        if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
            maxDuration = Integer.MAX_VALUE;
        }
        if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
            int index = eventProperty.getIndex() + 1;
            EventProperty current = eventProperty;
            while (index < list.size()) {
                EventProperty nextEventProperty = list.get(index);
                if (Interval.isConsequent(current.getStartTime(), current.getEndTime(), nextEventProperty.getStartTime(),
                        nextEventProperty.getEndTime())) {
                    ++eventSize;
                    mPlayDurationInSec += nextEventProperty.getDuration();
                    if (mPlayDurationInSec >= maxDuration) {
                        mPlayDurationInSec = mConfigPresenter.getTFCardRecordMaxDuration();
                        return playTimeInSec;
                    }
                    ++index;
                    current = nextEventProperty;
                } else {
                    break;
                }
            }
        }
        // When several events were joined without reaching the cap, the summed length is kept and
        // play starts at the alarm second.
        if (eventSize == 1) {
            if (mPlayDurationInSec >= maxDuration) {
                mPlayDurationInSec = maxDuration;
            } else {
                if (eventProperty.getDuration() <= maxDuration) {
                    mPlayDurationInSec = eventProperty.getDuration();
                    playTimeInSec = eventProperty.getStartTime();
                } else {
                    mPlayDurationInSec = maxDuration;
                    playTimeInSec = eventProperty.getEndTime() - maxDuration;
                }
            }
        }
        return playTimeInSec;
    }

    /**
     * Used when the alarm is not inside an event. An event starting within 5 s of the alarm is
     * played from its start, capped; then the event before it, if it ended within 5 s of the
     * alarm, wins. For example, with alarm 1000, previous event 940–998 and cap 60, play starts at
     * 940 for 58 s. If neither matches, the length stays 0.
     */
    private int calcPlayDurationAndPlayTimeWhileNotFound(EventProperty eventProperty,
                                                         List<EventProperty> list, int playTimeInSec) {
        int maxDuration;
        if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
            maxDuration = mConfigPresenter.getTFCardRecordMaxDuration();
        } else {
            maxDuration = mConfigPresenter.getCloudRecordMaxDuration();
        }
        if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
            maxDuration = Integer.MAX_VALUE;
        }
        int index = 0;
        if (eventProperty != null) {
            if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                // For cloud, the event is first mapped through the presenter's modify-index lookup
                // before its index is used.
                eventProperty = ((CloudEventControlPresenter) mEventControlPresenter).getModifyIndexEvent(eventProperty);
            }
            if (eventProperty != null) {
                if (Math.abs(eventProperty.getStartTime() - playTimeInSec) <= 5) {
                    mPlayDurationInSec = Math.min(eventProperty.getDuration(), maxDuration);
                    playTimeInSec = eventProperty.getStartTime();
                }
                // The index before the matched event is checked next, for an event that ended just
                // before the alarm.
                index = eventProperty.getIndex() - 1;
            }
        }
        if (index >= 0 && list != null && index < list.size()) {
            eventProperty = list.get(index);
            if (Math.abs(eventProperty.getEndTime() - playTimeInSec) <= 5) {
                if (eventProperty.getDuration() <= maxDuration) {
                    mPlayDurationInSec = eventProperty.getDuration();
                    playTimeInSec = eventProperty.getStartTime();
                } else {
                    mPlayDurationInSec = maxDuration;
                    playTimeInSec = eventProperty.getEndTime() - maxDuration;
                }
            }
        }
        return playTimeInSec;
    }

    @Override
    public void onSeekSuccess(int playTimeInSec) {

    }

    /**
     * 更新播放时间
     *
     * @param playTime 播放时间
     */
    @Override
    public void showPlayTime(long playTime) {
        // The playTime argument is ignored; each call advances mPlayProgress by one. With a 30 s
        // clip, calls at 0 to 29 update the bar and the call at progress 30 completes playback.
        if (isFinishing()) {
            return;
        }
        mProgressSb.setProgress(mPlayProgress);
        mProgressSbHide.setProgress(mPlayProgress);
        mProgressTv.setText(mill2Str(mPlayProgress));
        // At progress 0 the disappear task runs, so the controls start fading as soon as playback
        // starts.
        if (mPlayProgress == 0) {
            TimeoutManager.getInstance().doTask(mDisappearTag);
        }
        if (mPlayProgress >= mPlayDurationInSec) {
            showPlayCompleted(true);
        } else {
            updateOnTrialTips();
        }
        mPlayProgress++;
    }

    /**
     * 播放结束
     *
     * @param isSuccess 是否播放成功
     */
    @Override
    public void showPlayCompleted(boolean isSuccess) {
        // Stops playback with sound off, shows the end panel, stops any recording and reports
        // status 3. The complete-video button is allowed only for display tag 2.
        ++playCompleteCnt;
        //停止播放
        mEventControlPresenter.stopPlay(true);
        mEventControlPresenter.enableSound(false, false);
        mIsVideoPlaying = false;
        showPlayCompletedTipsView(mConfigPresenter.shouldPromptBuyCloud(), 2 == getDisplayViewTag() && mConfigPresenter.shouldShowCompleteVideoWhenBuyCloud());
        checkStopRecord(true);
        // 3: 播放完成
        updatePlayStatus(3);
        mProgressSbHide.setVisibility(View.GONE);
        updateOnTrialTips();
    }

    /**
     * Recording is stopped when checkRecording(null) returns false; for devices with more than one
     * channel, scrolling of the render pipe is also turned off.
     */
    protected void checkStopRecord(boolean isFinish) {
        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(isFinish);
            if (mConfigPresenter.getSelectDevice().getChannelCount() > 1) {
                mRenderPipe.enableScroll(false);
            }
        }
    }

    @Override
    public void showPlayError(int errorType, int channel) {
        // Only these three error codes show the no-video tip, and only when there is no thumbnail;
        // loading is hidden for every error.
        if (errorType == -10 || errorType == -150 || errorType == -140) {
            if (mThumbInfo == null) {
                showTipsView(getString(SrcStringManager.SRC_message_no_alarm_video), getString(SrcStringManager.SRC_message_View_playback_video));
            }
        }
        hideLoading();
    }

    @Override
    public void show4FirstFrame(int channel) {
        // First-frame callbacks after finishing are dropped; otherwise the subclass hook runs.
        if (isFinishing()) {
            return;
        }
        onFirstFrame(channel);
    }

    /**
     * 显示录像截图结果
     *
     * @param isSuccess   是否成功
     * @param photoPath   图片路径
     * @param doShowToast 是否显示toast
     */
    @Override
    public void showCaptureResult(boolean isSuccess, String photoPath, boolean doShowToast) {
        // Posted to the UI thread. Dual-camera devices use their own preview view; other devices
        // get a 16:9 preview placed 30 dp left and 60 dp bottom in landscape, or 10 dp and 30 dp
        // in portrait.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (doShowToast) {
                showToast(isSuccess ? SrcStringManager.SRC_play_screenshot_success : SrcStringManager.SRC_play_screenshot_fail);
            }
            if (isSuccess) {
                if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
                    mDisplayScreenshotSnvDualCamera.setPath(photoPath);
                    mDisplayScreenshotSnvDualCamera.setVisibility(View.VISIBLE);
                } else {
                    mDisplayScreenshotSnv.setVisibility(View.GONE);
                    //按横竖屏动态指定位置
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(0, 0);
                    params.setMargins((int) (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DisplayUtil.dp2px(this, 30) : DisplayUtil.dp2px(this, 10)), 0, 0, (int) DisplayUtil.dp2px(this, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 60 : 30));
                    mDisplayScreenshotSnv.setPath(photoPath, 16, 9, true, params);
                    mDisplayScreenshotSnv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 录像回调
     *
     * @param isSuccess  是否成功
     * @param recordTime 录像时长
     */
    @Override
    public void showRecordingResult(boolean isSuccess, long recordTime) {
        // recordTime is in milliseconds; it is split into hour, minute and second parts by
        // DateUtil, the hour appears only when it is above 0, and the minute appears when minute
        // or hour is above 0.
        int second = (int) (recordTime / 1000L);
        int sec = DateUtil.parseSecond(second);
        int min = DateUtil.parseMinute(second);
        int hour = DateUtil.parseHour(second);
        StringBuilder builder = new StringBuilder(getString(SrcStringManager.SRC_preview_record_completed));
        if (hour > 0) {
            builder.append(String.format(getString(SrcStringManager.cloud_renewal_fee_hour), hour));
        }
        if (min > 0 || hour > 0) {
            builder.append(String.format(getString(SrcStringManager.SRC_min), min));
        }
        builder.append(sec);
        builder.append(getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS));
        showToast(builder.toString());
    }

    /**
     * 播放界面是否为横屏显示
     */
    @Override
    public boolean isLandscapeDisplay() {
        // Based on the current resource configuration, so it changes as soon as a rotation has
        // been applied.
        int orientation = this.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        return mDisplay;
    }

    /**
     * The floating texture views are offered to the renderer only on dual- and triple-camera
     * devices; other devices get null.
     */
    @Override
    public GLTextureView getGLTextureView() {
        return mConfigPresenter.getSelectDevice().isDualCameraDevice() ? mDisplayViewFloat : null;
    }

    @Override
    public GLTextureView getGLTextureView1() {
        return mConfigPresenter.getSelectDevice().isTripleCameraDevice() ? mDisplayViewFloat1 : null;
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Only the first pipe is kept. Its surface callback marks the surface created, configures
        // it, turns off scaling when the surface view is not the big view, and enables the event
        // presenter, so playback can start only after the surface exists.
        if (mRenderPipe == null) {
            mRenderPipe = renderPipe;
            mRenderPipe.setSurfaceCallback((width, height) -> {
                mIsSurfaceCreated = true;
                mConfigPresenter.configAfterSurfaceCreate(renderPipe);
                if (!isGLSurfaceViewBigScreen()) {
                    //非Surface大屏,禁止放大
                    mRenderPipe.enableScale(false);
                }
                mEventControlPresenter.setEnabled(true, true);
            });
            renderPipe.setOnRenderChangedListener(new OnRenderChangedListener() {
                @Override
                public void onPageChanged(int currentPage, int pageCount, int screenCount, int currentChannel) {

                }

                @Override
                public void onSelectScreenChanged(boolean selectByUser, int oldChannel, int newChannel) {

                }

                @Override
                public void onFrameSizeChange(int frameSize) {

                }

                @Override
                public void onScreenVisibilityChanged(int changeMode, int[] stickScreens, int[] showScreens, int[] hideScreens) {

                }

                @Override
                public void onSingleClicked(int currentPage, int pageCount, int screenCount, int currentChannel) {
                    // A tap on the main video runs the subclass tap hook, then toggles the play
                    // info with no argument.
                    onDisplayAreaClicked();
                    togglePlayInfoView();
                }

                @Override
                public void onDoubleClicked(int currentPage, int pageCount, int screenCount, int currentChannel) {

                }

                @Override
                public void onScroll(int xDirection) {

                }

                @Override
                public int getScene4PanoramaDoubleTap() {
                    return 0;
                }

                @Override
                public void onCustomScaleChange(float scale, boolean initialize) {

                }

                @Override
                public void onScaleZoomBack(float factor, float centerX, float centerY) {
                }

                @Override
                public void onCruiseStop() {
                }
            });
            // Pre-surface configuration runs after the callbacks are in place, so no surface event
            // is missed.
            mConfigPresenter.configBeforeSurfaceCreate();
        }
    }

    @Override
    public void onGLRenderHelperInit(GLRenderHelper renderHelper) {
        // Scaling on the floating view is turned off while the main surface view is the big one; a
        // tap on it goes to onDisplayAreaFloatClicked.
        mGLRenderHelper = renderHelper;
        if (isGLSurfaceViewBigScreen()) {
            //Surface大屏,禁止放大
            mGLRenderHelper.enableScale(false);
        }
        mGLRenderHelper.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onPageChanged(int currentPage, int pageCount, int screenCount, int currentChannel) {

            }

            @Override
            public void onSelectScreenChanged(boolean selectByUser, int oldChannel, int newChannel) {

            }

            @Override
            public void onFrameSizeChange(int frameSize) {

            }

            @Override
            public void onScreenVisibilityChanged(int changeMode, int[] stickScreens, int[] showScreens, int[] hideScreens) {

            }

            @Override
            public void onSingleClicked(int currentPage, int pageCount, int screenCount, int currentChannel) {
                onDisplayAreaFloatClicked();
            }

            @Override
            public void onDoubleClicked(int currentPage, int pageCount, int screenCount, int currentChannel) {

            }

            @Override
            public void onScroll(int xDirection) {

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }

            @Override
            public void onCustomScaleChange(float scale, boolean initialize) {

            }

            @Override
            public void onScaleZoomBack(float factor, float centerX, float centerY) {
            }

            @Override
            public void onCruiseStop() {
            }
        });
    }

    @Override
    public void onGLRenderHelperInit1(GLRenderHelper renderHelper) {
        // Same setup for the second floating view: scaling is off while the surface view is big,
        // and taps go to onDisplayAreaFloatClicked.
        mGLRenderHelper1 = renderHelper;
        if (isGLSurfaceViewBigScreen()) {
            //Surface大屏,禁止放大
            mGLRenderHelper1.enableScale(false);
        }
        mGLRenderHelper1.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onPageChanged(int currentPage, int pageCount, int screenCount, int currentChannel) {

            }

            @Override
            public void onSelectScreenChanged(boolean selectByUser, int oldChannel, int newChannel) {

            }

            @Override
            public void onFrameSizeChange(int frameSize) {
            }

            @Override
            public void onScreenVisibilityChanged(int changeMode, int[] stickScreens, int[] showScreens, int[] hideScreens) {

            }

            @Override
            public void onSingleClicked(int currentPage, int pageCount, int screenCount, int currentChannel) {
                onDisplayAreaFloatClicked();
            }

            @Override
            public void onDoubleClicked(int currentPage, int pageCount, int screenCount, int currentChannel) {

            }

            @Override
            public void onScroll(int xDirection) {

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }

            @Override
            public void onCustomScaleChange(float scale, boolean initialize) {

            }

            @Override
            public void onScaleZoomBack(float factor, float centerX, float centerY) {
            }

            @Override
            public void onCruiseStop() {
            }
        });
    }

    /**
     * Reads the flag set by the surface callback in onRenderInit.
     */
    @Override
    public boolean isSurfaceCreated() {
        return mIsSurfaceCreated;
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mLogger;
    }

    @Override
    public void dismissChannelDialog() {
        //don't use
    }

    @Override
    public void showChannelDialog(View rootView) {
        //don't use
    }

    @Override
    public void hideErrorPrompt() {
        //don't use
    }

    /**
     * Null-checked because the presenter may call this before the views are bound.
     */
    @Override
    public void showSettingEntry(boolean ishow) {
        if (mTitleSettingsIv != null) {
            mTitleSettingsIv.setVisibility(ishow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAspectDialog() {
        //don't use
    }

    @Override
    public void showBatteryInfo(String s, int powerValue, boolean isCharging) {
        //don't use
    }

    @Override
    public void handleHideLastPlayBack() {
        //don't use
    }

    @Override
    public void showRecordSchedule(List<EventProperty> events, int maxDay) {
        //don't use
    }

    /**
     * This page always uses channel 0 for its display queries.
     */
    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public void showTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void restart() {
        //don't use
    }

    /**
     * Relayout happens when setViewAspect reports true or the area height has not been computed
     * yet, so the first call always sizes the video area.
     */
    @Override
    public void setDisplayAspect(float aspect) {
        if (mDisplay != null && (mDisplay.setViewAspect(aspect) || mDisplayAreaHeight == 0)) {
            mDisplay.requestLayout();
            updateDisplayRelativeLayout();
        }
    }

    @Override
    public void requestSDWritePermissions() {
        //don't use
    }

    /**
     * 播放结束UI更新
     *
     * @param shouldShowBuyCloudTips
     */
    protected void showPlayCompletedTipsView(boolean shouldShowBuyCloudTips, boolean shouldShowCompleteVideo) {
        // Nothing changes when playback completes before any tick (progress 0). Otherwise the
        // buy-cloud tips replace the replay button and a show event is logged; a bar that stopped
        // short is filled to the full length.
        if (mPlayProgress != 0) {
            mPlayEndLL.setVisibility(View.VISIBLE);
            if (shouldShowBuyCloudTips) {
                mAlertMessageBuyCloudTitleTv.setText(getString(SrcStringManager.SRC_alarmMessage_free_alert_end));
                mAlertMessageBuyCloudTv.setText(getString(SrcStringManager.SRC_playback_To_upgrade));
                mConfigPresenter.uploadAlarmPlaybackCloudShowLog(mPlayDurationInSec);
            }
            mAlertMessageBuyCloudTipsLl.setVisibility(shouldShowBuyCloudTips ? View.VISIBLE : View.GONE);
            if (mAlertMessageCompleteVideoLayout != null) {
                mAlertMessageCompleteVideoLayout.setVisibility(shouldShowCompleteVideo ? View.VISIBLE : View.GONE);
            }
            mReplayTv.setVisibility(shouldShowBuyCloudTips ? View.GONE : View.VISIBLE);

            if (mProgressSb.getProgress() < mPlayDurationInSec) {
                mProgressTv.setText(mill2Str(mPlayDurationInSec));
                mProgressSb.setProgress(mPlayDurationInSec);
                mProgressSbHide.setProgress(mPlayDurationInSec);
            }
        }

    }


    // Gif播放完成文案变换: 有 去购买文案 有 重播文案
    protected void showGifCompletedTipsView(boolean shouldShowBuyCloudTips) {
        // Unlike the video version, it always shows the end panel and never the complete-video
        // button.
        if (shouldShowBuyCloudTips) {
            mAlertMessageBuyCloudTitleTv.setText(getString(SrcStringManager.SRC_alarmMessage_free_alert_end));
            mAlertMessageBuyCloudTv.setText(getString(SrcStringManager.SRC_playback_To_upgrade));
            mConfigPresenter.uploadAlarmPlaybackCloudShowLog(mPlayDurationInSec);
        }
        mPlayEndLL.setVisibility(View.VISIBLE);
        mAlertMessageBuyCloudTipsLl.setVisibility(shouldShowBuyCloudTips ? View.VISIBLE : View.GONE);
        mReplayTv.setVisibility(shouldShowBuyCloudTips ? View.GONE : View.VISIBLE);
        if (mAlertMessageCompleteVideoLayout != null) {
            mAlertMessageCompleteVideoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidePlayButton() {
        mPlayEndLL.setVisibility(View.GONE);
    }

    /**
     * True while the end panel (replay and buy tips) is visible.
     */
    @Override
    public boolean isPlayButtonShowing() {
        return mPlayEndLL.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showPlayButton() {

    }

    @Override
    public void showThumbCaptureResult() {
        //don't use
    }

    @Override
    public void showUsingOtherCardError() {

    }

    @Override
    public void showRecordStatus(int duration) {
        // The duration is formatted as epoch milliseconds in GMT, so 65000 becomes 00:01:05 with
        // no local offset added.
        if (mRecordOSDFormat == null) {
            mRecordOSDFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            mRecordOSDFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        mDisplayFloatRecordStatusTv.setText(mRecordOSDFormat.format(duration));
        mDisplayFloatRecordStatusV.setVisibility(View.VISIBLE);
        mDisplayFloatRecordStatusLl.setVisibility(View.VISIBLE);
        mRecordingAnimator.start();
    }

    @Override
    public void hideRecordStatus() {
        // Also unchecks both record checkboxes, which clears the recording checks in exit,
        // settings and screenshot.
        if (mDisplayFloatRecordStatusLl != null) {
            mDisplayFloatRecordStatusLl.setVisibility(View.GONE);
            if (mRecordingAnimator.isRunning()) {
                mRecordingAnimator.cancel();
            }
            mRecordCb.setChecked(false);
            mRecordLandCb.setChecked(false);
        }
    }

    /**
     * Despite the name, the input is in seconds: 125 gives 02:05. Minutes do not wrap into hours,
     * so 3725 gives 62:05.
     */
    protected String mill2Str(int time) {
        int min = time / 60;
        int sec = time % 60;
        return mFormat.format((long) min) + ":" + mFormat.format((long) sec);
    }

    /**
     * Listeners are removed from the pipe and the first helper before the base teardown; the cloud
     * purchase LiveDataBus key is also removed.
     */
    @Override
    protected void onDestroy() {
        if (mRenderPipe != null) {
            mRenderPipe.setOnRenderChangedListener(null);
        }
        if (mGLRenderHelper != null) {
            mGLRenderHelper.setOnRenderChangedListener(null);
        }
        LiveDataBus.getInstance().remove("preview_cloud_buy_success");
        super.onDestroy();
    }

    /**
     * 取消隐藏动画.
     */
    protected void cancelAlphaAnimator() {
        // Cancels only when the fade animator exists and is running.
        if (mPlayDisappearAnimation != null && mPlayDisappearAnimation.isRunning()) {
            mPlayDisappearAnimation.cancel();
        }
    }

    /**
     * Fades the first view's alpha over 500 ms and copies that value to the rest. At the end all
     * views are hidden and set back to alpha 1 so a later show is visible, and the thin progress
     * bar appears while video plays. At least one view must be passed.
     */
    protected ObjectAnimator getHideAnimator(final View... targetView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView[0], "alpha", 1.0f, 0.0f);
        objectAnimator.addUpdateListener(a -> {
            for (View view : targetView) {
                view.setAlpha((float) a.getAnimatedValue());
            }
        });
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (View view : targetView) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1.0f);
                }
                if (mIsVideoPlaying && mProgressSbHide != null) {
                    mProgressSbHide.setVisibility(View.VISIBLE);
                }
            }
        });
        return objectAnimator;
    }

    protected abstract void showTipsView(final String warningStr, final String... btnStr);

    /**
     * The alarm time is recomputed before the guards. Each run clears the UI, resets the clip
     * length and always starts with a cloud search of the alarm's day; a TF search can follow only
     * through the showNoRecord fallback.
     */
    protected void playVideo(AlertMessageInfo messageInfo) {
        mAlarmTimeInMillis = messageInfo.getHandledTime().time() + messageInfo.getHandledTime().getFormatTimezone().getRawOffset();
        if (isFinishing()) {
            return;
        }
        if (mIsFinished) {
            return;
        }
        if (mShouldCancelRequest) {
            return;
        }
        MessageCenterPlotLogger.get().recordStartTime();
        //初始化
        resetPlayProgress();
        hideTipsView();
        hideDisplayReloadTipsView();
        hidePlayButton();
        mPlayDurationInSec = 0;
        mCloudEventControlPresenter.setEnabled(true, true);
        mEventControlPresenter = mCloudEventControlPresenter;
        mEventControlPresenter.searchSameDayRecord(mAlarmTimeInMillis, true);
        mAlertMessageLogger.startLoad();
    }

    /**
     * Posted to the UI thread; only the first string is used as the text, and without one the
     * previous text stays.
     */
    protected void showDisplayReloadTipsView(final String... warningStr) {
        runOnUiThread(() -> {
            if (warningStr.length > 0) {
                mReloadTipsTv.setText(warningStr[0]);
            }
            mDisplayReLoadLl.setVisibility(View.VISIBLE);
        });
    }

    protected void hideDisplayReloadTipsView() {
        mDisplayReLoadLl.setVisibility(View.GONE);
    }

    protected void hideTipsView() {
        mTipsLl.setVisibility(View.GONE);
    }


    /**
     * The dialog must be shown before its title can be set. It can't be cancelled by a tap outside
     * or by back. A submitted password goes to the device; when the password result arrives the
     * dialog closes, and on success the device list is refreshed.
     */
    protected void showInputPasswordDialog() {
        if (mInputPasswordDialog == null) {
            mInputPasswordDialog = new X35CommonInputDialog(this);
            mInputPasswordDialog.show();
            mInputPasswordDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            mInputPasswordDialog.setCanceledOnTouchOutside(false);
            mInputPasswordDialog.setCancelable(false);
            mInputPasswordDialog.setOnClickListener(new X35CommonInputDialog.OnClickListener() {
                @Override
                public void onComplete(String password) {
                    mListHelper.modifyServerPassword(mConfigPresenter.getSelectDevice(), password, 1, command -> {
                        if (isFinishing()) {
                            return;
                        }
                        // 17: 修改密码命令
                        if (command.type == DeviceListHelper.SHOW_MODIFY_PASSWORD_PROMPT) {
                            mInputPasswordDialog.dismiss();// 关闭弹窗
                            if (command.result == 1) {// 修改密码成功
                                refreshList();
                            }
                        }
                    });
                }

                private void refreshList() {
                    // When the refresh reports flag 1, a connection callback is registered and the
                    // device reconnects on the message's channel; status 6 then calls
                    // onPwdModifySuccess on the UI thread.
                    DeviceListManager.getDefault().refresh(DeviceListManager.ID, new ListChangedCallback() {
                        @Override
                        public void onRefreshCompleted(int flag, boolean isRemote) {
                            if (flag == 1) {
                                DeviceEventCallback eventCallback = new DeviceEventCallback() {
                                    @Override
                                    public void onConnectChanged(MonitorDevice device, int status, int channel) {
                                        super.onConnectChanged(device, status, channel);
                                        if (isFinishing()) {
                                            return;
                                        }
                                        // 6: 已连接
                                        if (status == 6) {
                                            runOnUiThread(BaseAlertMessageDisplayActivity.this::onPwdModifySuccess);
                                        }
                                    }

                                    @Override
                                    public int onRegisterParamGet() {
                                        return 1;
                                    }
                                };
                                mConfigPresenter.getSelectDevice().getDevice().registerEventCallback(eventCallback);
                                mConfigPresenter.getSelectDevice().getDevice().connect(mMessageInfo.getChannel());
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    mInputPasswordDialog.dismiss();
                }
            });
        } else {
            mInputPasswordDialog.mInputEt.setText("");
        }
        // The first call already showed the dialog, so this check avoids a second show.
        if (!mInputPasswordDialog.isShowing()) {
            mInputPasswordDialog.show();
        }
    }

    protected abstract void onPwdModifySuccess();

    /**
     * A new dialog is built each call; the title is set after show, and the info lines are
     * appended in order.
     */
    protected void showPlayErrorDialog(String title, String... infos) {
        X35PlayErrorDialog dialog = new X35PlayErrorDialog(this);
        dialog.setFixWidth(true);
        dialog.show();
        dialog.setTitle(title);
        for (String info : infos) {
            dialog.appendContent(info);
        }
    }

    protected abstract void onFirstFrame(int channel);

    /**
     * When the alarm is off, the dialog offers to open settings; otherwise a three-item help list
     * is shown.
     */
    @Override
    public void showNoMessageHelpTips(boolean isAlarmNoOpen) {
        if (isAlarmNoOpen) {
            showOpenAlarmDialog();
        } else {
            showPlayErrorDialog(getString(SrcStringManager.SRC_message_No_message_help),
                    getString(SrcStringManager.SRC_playback_check_following_questions),
                    "1." + getString(SrcStringManager.SRC_message_No_message_help_1),
                    "2." + getString(SrcStringManager.SRC_message_No_message_help_2),
                    "3." + getString(SrcStringManager.SRC_message_No_message_help_3));
        }
    }

    @Override
    public void showTFCardForceFormatTips(boolean success, boolean isForce, boolean showVerifyButton) {

    }

    @Override
    public void showBatteryReconnectTips() {
        //don't use
    }

    @Override
    public void showNoPlaybackPermission() {
        showToast(SrcStringManager.SRC_devicelist_no_permissions_view_playback);
    }


    /**
     * Created once and reused; confirm opens settings with push disabled, and cancel and dismiss
     * do nothing.
     */
    private void showOpenAlarmDialog() {
        if (mOpenAlarmDialog == null) {
            mOpenAlarmDialog = new CommonTipDialog(this);
            mOpenAlarmDialog.setFixWidth(true);
            mOpenAlarmDialog.show();
            mOpenAlarmDialog.setCanceledOnTouchOutside(false);
            mOpenAlarmDialog.setCancelable(false);
            mOpenAlarmDialog.mContentTv.setText(SrcStringManager.SRC_message_device_turned_off_smart_alarm);
            mOpenAlarmDialog.mConfirmBtn.setText(SrcStringManager.SRC_service_map_Immediately_open);
            mOpenAlarmDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    goSetting(false);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean fromUser) {

                }
            });
        }

        if (!mOpenAlarmDialog.isShowing()) {
            mOpenAlarmDialog.show();
        }
    }

    /**
     * Applies one flag to the main pipe and the other to both floating helpers, skipping any that
     * are not ready yet.
     */
    public void changeScaleEnabled(boolean displayEnable, boolean displayViewEnable) {
        if (mRenderPipe != null) {
            mRenderPipe.enableScale(displayEnable);
        }
        if (mGLRenderHelper != null) {
            mGLRenderHelper.enableScale(displayViewEnable);
        }
        if (mGLRenderHelper1 != null) {
            mGLRenderHelper1.enableScale(displayViewEnable);
        }
    }

    /**
     * The surface view is big when its grandparent, which must be a FrameLayout, is set to
     * MATCH_PARENT width.
     */
    public boolean isGLSurfaceViewBigScreen() {
        FrameLayout frameLayout = (FrameLayout) getGLSurfaceView().getParent().getParent();
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        return params.width == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Unless only the orientation changed, the roles are swapped: draw order follows the big view,
     * scaling is enabled on the big view only, and the border goes on the small one. The big view
     * fills the width (20 dp top margin and the portrait area height in portrait). The small view
     * sits at the end, 102x57 dp in portrait or 180x104 dp in landscape with a 15 dp top margin.
     */
    public void changePipViewLayoutParams(FrameLayout bigLayout, FrameLayout smallLayout,
                                          boolean isOrientationChange) {
        if (!isOrientationChange) {
            boolean isSurfaceView = bigLayout == mDisplayFl;
            mRootFl.setShouldChangeOrder(!isSurfaceView);
            changeScaleEnabled(isSurfaceView, !isSurfaceView);
            showBorder(!isSurfaceView, mContainerMcv);
            showBorder(isSurfaceView, mFloatMcv);
        }

        FrameLayout.LayoutParams bigLp = (FrameLayout.LayoutParams) bigLayout.getLayoutParams();
        bigLp.setMargins(0, isLandscapeDisplay() ? 0 : (int) DisplayUtil.dp2px(this, 20), 0, 0);
        bigLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bigLp.height = isLandscapeDisplay() ? ViewGroup.LayoutParams.MATCH_PARENT : mDisplayAreaHeight;
        bigLayout.setLayoutParams(bigLp);

        FrameLayout.LayoutParams smallLp = (FrameLayout.LayoutParams) smallLayout.getLayoutParams();
        smallLp.width = (int) DisplayUtil.dp2px(this, isLandscapeDisplay() ? 180 : 102);
        smallLp.height = (int) DisplayUtil.dp2px(this, isLandscapeDisplay() ? 104 : 57);
        smallLp.gravity = Gravity.END;
        smallLp.topMargin = isLandscapeDisplay() ? (int) DisplayUtil.dp2px(this, 15) : 0;
        smallLp.rightMargin = (int) DisplayUtil.dp2px(this, 15);

        smallLayout.setLayoutParams(smallLp);
    }

    /**
     * Keeps whichever view is big. isOrientationChange is false for binocular devices, so for them
     * order, scaling and borders are also refreshed on rotation.
     */
    public void changeOrientationPipViewLayoutParams() {
        if (isGLSurfaceViewBigScreen()) {
            changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, !mConfigPresenter.getSelectDevice().isBinocularDevice());
        } else {
            changePipViewLayoutParams(mDisplayAreaFlFloat, mDisplayFl, !mConfigPresenter.getSelectDevice().isBinocularDevice());
        }
    }

    /**
     * A visible border is a 1 dp stroke with 5 dp corners; a hidden one sets both to 0.
     */
    public void showBorder(boolean isVisible, MaterialCardView viewGroup) {
        viewGroup.setStrokeWidth(isVisible ? (int) DisplayUtil.dp2px(this, 1) : 0);
        viewGroup.setRadius(isVisible ? (int) DisplayUtil.dp2px(this, 5) : 0);
    }

    /**
     * The popup is built once and anchored to the display; tapping it opens recharge. Its offset
     * is the title height plus the display height minus 30 dp, computed once. A new count starts
     * only if the popup is hidden, counting resumes on every call, and a local broadcast carries
     * the device uid.
     */
    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int flowPackageId,
                                   String info) {
        if (trialTipsTarget == null) {
            trialTipsTarget = new IOT4GTrailTimeTipsPopupWindow(this, mDisplay);
            trialTipsTarget.setLayoutClickListener(view -> goIOTStoreRecharge(1));
        }

        trialTipsTarget.setDeviceWrapper(deviceWrapper);
        if (trialTimeTipsOffset == 0) {
            trialTimeTipsOffset = mTitleFl.getHeight() + mDisplay.getHeight() - (int) DisplayUtil.dp2px(this, 30);
        }
        if (!trialTipsTarget.isShow()) {
            trialTipsTarget.showWithCount(trialTimeTipsOffset, mConfigPresenter.getIOTOnTrialPlayOnce());
            trialTipsTarget.updateInfo(info);
        }
        trialTipsTarget.resumeCount();
        if (trialTipsTarget != null) {
            Intent intent = new Intent("on_trial_times_change");
            if (deviceWrapper != null) {
                intent.putExtra("uid_key", deviceWrapper.getUID());
            }
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Advances the trial popup by one tick; a true result means the trial ran out.
     */
    protected void updateOnTrialTips() {
        if (trialTipsTarget != null) {
            boolean out = trialTipsTarget.count();
            if (out) {
                handleTrialTimeout();
            }
        }
    }

    /**
     * Stops recording and pauses. If no trial uses are left, the popup closes and the panel offers
     * a purchase; otherwise it shows the remaining count and a continue button. The panel swallows
     * taps, and status 3 is reported when the popup timed out.
     */
    protected void handleTrialTimeout() {
        checkStopRecord(false);
        mEventControlPresenter.pausePlay();
        int iotOnTrialCanUseTime = mConfigPresenter.getIOTOnTrialCanUseTime();
        if (iotOnTrialCanUseTime <= 0) {
            if (trialTipsTarget != null && trialTipsTarget.isShow()) {
                trialTipsTarget.dismissImmediately();
            }
            mOnTrialTimeOutTipsTitle.setText(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
            mOnTrialTimeOutTipsBtn.setText(SrcStringManager.SRC_preview_Purchase_Package);
            mOnTrialTimeOutTipsBtn.setOnClickListener(view -> goIOTStoreRecharge(-1));
        } else {
            mOnTrialTimeOutTipsTitle.setText(getString(SrcStringManager.SRC_preview_trial_playback_over, "" + iotOnTrialCanUseTime));
            mOnTrialTimeOutTipsBtn.setText(SrcStringManager.SRC_palyback_keep_playing);
            // If the whole trial timed out, continuing replays from the start and refills the
            // counter; otherwise play resumes from mPlayTimeInSec.
            mOnTrialTimeOutTipsBtn.setOnClickListener(view -> {
                if (trialTipsTarget != null && trialTipsTarget.hasTimeOut()) {
                    onReplayClicked();
                    hasSendOnTrialDecrement = false;
                    trialTipsTarget.resetCountWithMax(mConfigPresenter.getIOTOnTrialPlayOnce());
                } else {
                    mEventControlPresenter.startPlay(mPlayTimeInSec);
                }
                mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
            });
        }
        mOnTrialTimeOutTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击
            }
        });

        mOnTrialTimeOutTipsLayout.setVisibility(View.VISIBLE);
        mPlayEndLL.setVisibility(View.GONE);
        if (trialTipsTarget != null && trialTipsTarget.hasTimeOut()) {
            // 3: 播放完成
            updatePlayStatus(3);
        }

    }

    /**
     * Needs a bundle from the presenter. The LieJu style goes to the 4G card manager first; from
     * 24 opens the cloud store; from 22 opens the cloud store when a uid exists and no recharge
     * URL is set, and the official account page otherwise; any other value goes to the 4G card
     * manager.
     */
    protected void goIOTStoreRecharge(int forceJump) {
        Bundle bundle = mConfigPresenter.handleIOTRecharge();
        if (bundle != null) {
            int from = bundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                startActivity(new Intent(this, X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            } else if (from == 24) {
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(this);
            } else if (from == 22) {
                String uid = bundle.getString("uid_key");
                String rechargeUrl = bundle.getString("recharge_url");
                if (uid != null && TextUtils.isEmpty(rechargeUrl)) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(this);
                } else {
                    Intent intent = new Intent(this, OfficialAccountRechargeActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(this, X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            }
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper deviceWrapper, int limitFlowPackageId,
                                   boolean resetNum) {
        if (isFinishing()) {
            return;
        }
        // Posted to the UI thread; the popup is closed and refilled and the timeout panel hidden
        // only if the popup was showing.
        runOnUiThread(() -> {
            if (trialTipsTarget != null && trialTipsTarget.isShow()) {
                trialTipsTarget.dismissImmediately();
                trialTipsTarget.resetCountWithMax(mConfigPresenter.getIOTOnTrialPlayOnce());//隐藏试用时，重算下数据
                mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
            }
        });
    }

    protected void goCloudStoreWithTag(String tag) {
        mConfigPresenter.goCloudStore(tag);
    }

    @Override
    public final void openMiniProgram(LTEAPI info, Bundle bundle) {
        // The failure callback is set before opening the mini program. On failure, an official
        // account recharge URL is preferred, then the web recharge URL; when both are empty
        // nothing opens.
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String webUrl = info.getRechargeUrl();
                if (!TextUtils.isEmpty(info.getOfficialAccountRechargeUrl())) {
                    Intent intent = new Intent(BaseAlertMessageDisplayActivity.this,
                            OfficialAccountRechargeActivity.class).putExtras(bundle);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(webUrl)) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle)
                            .navigation(BaseAlertMessageDisplayActivity.this);

                }
            }
        });
        WeChatMiniProgramUtil.getInstance().openMini(this, info.getRechargeMiniProgram().getConfig().getId(), info.getRechargeMiniProgram().getConfig().getPath());
    }

    /**
     * Resumes at the start second plus progress, for example 1000 + 12 = 1012, after clearing the
     * load flag and stopping the control fade.
     */
    @Override
    public void reconnectedAutoPlay() {
        // 主动显示loading，并从当前进度重新播放
        showLoading();
        mLoadVideoSuccess = false;
        mProgressSbHide.setVisibility(View.GONE);
        cancelAlphaAnimator();
        TimeoutManager.getInstance().cancelTask(mDisappearTag);
        mEventControlPresenter.startPlay(mPlayTimeInSec + mPlayProgress);
    }

    /**
     * 是否加载告警GIF
     *
     * @return
     */
    protected boolean shouldLoadMessageGif() {
        // The GIF presenter can veto loading; otherwise a non-empty list of signed attachment URLs
        // is needed.
        if (mGifControlPresenter != null && !mGifControlPresenter.canLoadMessageGif()) {
            return false;
        }

        return mMessageInfo != null && mMessageInfo.getPerSignAttachUrlList() != null && !mMessageInfo.getPerSignAttachUrlList().isEmpty();
    }

    /**
     * 加载告警GIF并播放
     */
    protected void loadMessageGifAndPlay() {
        // The exit and cancel checks run before loading, again in the load callback, and again on
        // the UI thread, since the page may exit at any point during the async load.
        if (isFinishing() || hasBeginExit || mShouldCancelRequest) {
            return;
        }
        hidePlayButton();
        showLoading();
        mGifControlPresenter.stopPlayGif();
        mGifControlPresenter.startLoadGif(mMessageInfo, (success, thumbInfo) -> {
            if (isFinishing() || hasBeginExit || mShouldCancelRequest) {
                return;
            }

            runOnUiThread(() -> {
                if (isFinishing() || hasBeginExit || mShouldCancelRequest) {
                    return;

                }
                hideLoading();
                if (success && thumbInfo != null && !TextUtils.isEmpty(thumbInfo.getFilePath())) {
                    mThumbInfo = thumbInfo;
                    if (mGifControlPresenter != null) {
                        // The GIF duration is in milliseconds and is turned into whole seconds, so
                        // 4500 becomes 4.
                        mPlayDurationInSec = mGifControlPresenter.getGifPlayDuration() / 1000;
                    }
                    onGifLoadSuccess();

                } else {
                    // A failed load shows the no-photo tip only when no earlier thumbnail path
                    // exists.
                    if (mThumbInfo == null || mThumbInfo.getFilePath() == null) {
                        // suggest no record
                        showTipsView(getString(SrcStringManager.SRC_alarmMessage_no_alarm_photo), "");
                    }
                }
            });
        });
    }

    /**
     * Hook for subclasses; the base version only hides the tip panel.
     */
    protected void onGifLoadSuccess() {
        hideTipsView();
    }

    @Override
    public void showPlayGifComplete() {
        // The UI update is posted and checked again on the UI thread, while the GIF is stopped
        // right away on the calling thread.
        if (!isFinishing() && !hasBeginExit && !mShouldCancelRequest) {
            runOnUiThread(() -> {
                if (isFinishing() || hasBeginExit || mShouldCancelRequest) {
                    return;
                }
                onPlayGifComplete();
            });
            if (mGifControlPresenter != null) {
                mGifControlPresenter.stopPlayGif();
            }
        }

    }

    /**
     * Buy-cloud tips appear when the GIF presenter still reports that it can load message GIFs;
     * otherwise the replay button is shown.
     */
    protected void onPlayGifComplete() {
        showGifCompletedTipsView(mGifControlPresenter.canLoadMessageGif());
    }

}
