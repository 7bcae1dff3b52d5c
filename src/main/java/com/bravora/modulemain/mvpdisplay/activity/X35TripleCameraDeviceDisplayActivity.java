/*
 * Shows one camera device as three video views: a GLSurfaceViewOrg driven by a RenderPipe on top,
 * and two GLTextureViews below, each driven by a GLRenderHelper. It swaps between live, event
 * playback, one-key call and force-demolition control fragments, each with portrait and landscape
 * variants. Every control fragment goes through addFragment into mFragments, which then receives
 * render events and can veto leaving or exiting the screen. The portrait layout comes from
 * mDefaultDisplayAreaHeight (screen width over a 16:9 aspect), the title bar height and a 2 dp
 * divider, and double taps toggle between a stacked and a collapsed arrangement that
 * getDisplayType reports. mIsPlayback, mIsLandUI and mCurrentDisplayFragment hold the shared mode
 * state; the handle2* methods read the old values before overwriting them, and init must build
 * data before views.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.ILoadingMask;
import com.bravora.commonutils.odm.ListConstants;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.http.log.collector.GlobalPVStsLog;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.mvpbase.X35BaseDisplayActivity;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ActivityUtils;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.commonutils.weight.SingleLineZoomTextView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.guide.X35LiveSurfaceHelpLActivity;
import com.bravora.modulemain.databinding.MainActivityTriplecameraDeviceDisplayX35Binding;
import com.bravora.modulemain.dialog.AdjustBrightnessPopupWindow;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularCallControlFragment;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularDeviceLiveControl4LandFragment;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularDeviceLiveControlFragment;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularForceDemolitionControlFragment;
import com.bravora.modulemain.helper.CLOrientationDetector;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.X35DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.X35LensLinkageDisplayFunctionViewHelper;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.mvpdisplay.contact.FloatWidgetContact;
import com.bravora.modulemain.mvpdisplay.contact.X35SurfaceConfigContact;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFloatFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35DualCameraDeviceEventControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35DualCameraDeviceEventControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LensLinkageDeviceLiveControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LensLinkageDeviceLiveControlFragment;
import com.bravora.modulemain.mvpdisplay.presenter.X35SurfaceConfigPresenter;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.X35LensLinkageView;
import com.bravora.modulemain.widget.ZoomBar;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the surface-config view for the presenter and as the display view for every fragment,
 * which receives this activity through setIDisplayView and calls back into it for titles,
 * captures, orientation and mode switches.
 */
public class X35TripleCameraDeviceDisplayActivity extends X35BaseDisplayActivity<MainActivityTriplecameraDeviceDisplayX35Binding> implements X35SurfaceConfigContact.IView {
    /**
     * Duration in milliseconds of the slide that startTranAnimation runs when the lower area
     * collapses onto the upper one or moves back below it.
     */
    private static final int ANIMATOR_DURATION = 350;

    /**
     * Created in initData. onPause records the split and install mode into it and onDestroy
     * uploads it; fragments reach it through getLogger.
     */
    private DisplayLogCollector mLogger;

    /**
     * Both flags are ORed into the "result" extra sent to the main screen on exit; volatile makes
     * a write from another thread visible to the read in handleExit.
     */
    private volatile boolean mCaptureResult = false;
    private volatile boolean shouldUpdateDeviceItem = false;

    /**
     * True between change2LangUI and change2PortUI and saved with the instance state, so a
     * recreated activity keeps the landscape fragments. Title, stream speed, setting entry and
     * double-tap handlers skip or hide their work while it is set.
     */
    private boolean mIsLandUI;

    /**
     * Height of one display area in portrait, recomputed in initView as the screen width divided
     * by mAspect; for example 1080 / 1.7777778 gives 607 after truncation. Zero is treated as not
     * yet known: layout code then falls back to the default dimension, and setDisplayAspect forces
     * a relayout.
     */
    private int mDefaultDisplayAreaHeight = 0;

    /**
     * Launch source from the "from" extra. It picks the first mode (call, force demolition, live
     * or playback) and the exit route taken in handleExit.
     */
    private int mFromType;
    /**
     * Launch channel. When the surface appears, 0 selects channel 0 through the presenter and
     * notifies the fragments directly; any other value asks the render pipe to select that screen.
     */
    private int mChannel;

    /**
     * Shared arguments handed to the presenter and to every fragment in addFragment. It holds uid,
     * channel and from, plus timestamp and event_type when they apply.
     */
    private Bundle mBundle;

    /**
     * True after handle2Playback and false after handle2Live; both read the old value first to
     * decide whether zoom and the triple layout need resetting.
     */
    private boolean mIsPlayback;

    /**
     * Assigned once in onRenderInit, which ignores later pipes. The zoom bar, handleExit,
     * markSingleScreen and setDisplaySplitMode use it without a null check, so they depend on that
     * callback having run.
     */
    private RenderPipe mRenderPipe;
    /**
     * Enabled in initData and disabled in onDestroy. Call and force-demolition modes lock portrait
     * through it; the surface callback and handle2Live release the lock again.
     */
    private CLOrientationDetector mOrientationListener;
    /**
     * The float fragment seen through its widget contract. Play-button and record-status calls
     * forward to it, mostly without a null check.
     */
    private FloatWidgetContact.IView mFloatView;

    /**
     * Listens only for screen-off; registered in initData and unregistered in onDestroy.
     */
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    // 对外接口
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle args) {

            return null;
        }
    };

    // 是否保存了临时状态
    private boolean mRestore;
    /**
     * Always kept in portrait order: initData swaps the real metrics when the device is in
     * landscape, so getWidth returns the shorter side.
     */
    private Size mScreenSize;

    /**
     * Built on the first showNotSupportDialog and reused afterwards; switching to landscape
     * dismisses it.
     */
    private AlertDialog mNotSupportDialog;

    /**
     * Created lazily by getCalendarDialog and dismissed on every configuration change.
     */
    private X35BottomSheetDialog mCalendarDialogV2;
    /**
     * Device id from "uid_key". init finishes the activity when the device list does not know this
     * id.
     */
    private String mUID;

    /**
     * True while the startTranAnimation slide runs. Double taps are dropped meanwhile, and
     * fragments can query the flag through inSurfaceChangeAnimation.
     */
    private boolean mInSurfaceChangeAnimation;

    // 设置项呈现presenter
    private final X35SurfaceConfigContact.Presenter mDisplayConfigPresenter = new X35SurfaceConfigPresenter();

    /**
     * Render helpers of the two lower texture views, set by onGLRenderHelperInit and
     * onGLRenderHelperInit1. They stay null until those callbacks arrive, so most uses check for
     * null first.
     */
    private GLRenderHelper mGLRenderHelper;
    private GLRenderHelper mGLRenderHelper1;
    /**
     * Each control fragment appears here once, in the order it was added. Render events fan out
     * over this list, and the leave and back checks run over it in order, stopping at the first
     * veto.
     */
    private final List<X35DisplayFragment> mFragments = new ArrayList<>();
    private X35DisplayFragment mFloatFragment;
    private X35DisplayFragment mLiveControlFragment;
    private X35DisplayFragment mLiveControl4LandFragment;
    private X35DisplayFragment mEventControlFragment;
    private X35DisplayFragment mEventControl4LandFragment;
    private X35DisplayFragment mOneKeyCallControlFragment;
    private X35DisplayFragment mForceDemolitionControlFragment;
    /**
     * Fragment of the active mode. Each change2* method sets it at its end, and calling,
     * recording, PTZ and tab decisions read it.
     */
    private X35DisplayFragment mCurrentDisplayFragment;

    /**
     * Playback source tabs, tagged 2 for local and 1 for cloud; updateTabStatusWhenModeChanged
     * tells them apart by that tag.
     */
    private TabLayout.Tab mLocalTab;
    private TabLayout.Tab mCloudTab;

    private Controller mController;
    /**
     * Five-second countdown of the cloud promotion dialog. Its onFinish dismisses the dialog, so
     * the landscape switch and onDestroy close the dialog early by calling cancel followed by
     * onFinish.
     */
    private CountDownTimer mCloudAdTimer;

    /**
     * 16:9 ratio used to derive the display area height from the screen width; it is also passed
     * to the event fragment as its aspect.
     */
    private final float mAspect = 1.7777778F;

    private List<MultiItemData> mDisplayModes;
    /**
     * Fragment that was current before the latest mode switch; isPlaybackCreated uses it to tell
     * whether playback was the previous mode.
     */
    private X35DisplayFragment mLastDisplayFragment;
    /**
     * Set once the live stream reports real playing; the capability observer enables help only
     * after this flag is set.
     */
    private boolean mRealPlaying;
    /**
     * Lens-linkage or standard helper, chosen in initView and passed to each fragment;
     * shouldShowLensLinkageView asks it whether the function set is enabled.
     */
    private DisplayFunctionViewHelper mFunctionViewHelper;
    /**
     * Pending aspect update from onFrameSizeChange. It is kept while the display is rotated and
     * posted again by onConfigurationChanged when the device returns to portrait.
     */
    private Runnable mFrameSizeChangeRunnable;

    /**
     * Guide overlay for the event tabs; its onRemoved callback clears this reference, and
     * switching to live or to landscape playback removes it.
     */
    private Controller mGuidanceController;
    /**
     * Sound and call-sound states are only stored here so fragments can read them back through the
     * matching getters.
     */
    private boolean mSoundOn;
    private boolean mCallStatus;

    // 三画面播放库需要显示两个SurfaceView，其中一个置于Activity根布局底端，为了保证它的尺寸正确，且不遮挡设备能力按钮，需要确定标题栏高度
    private int titleHeight;
    // 界面上两个通道View之间的间隔控件-高度
    private int diverHeight;
    /**
     * Set to true by the render pipe surface callback; no code in this class resets it.
     */
    private boolean mIsSurfaceCreated = false;
    /**
     * True between onResume and onPause; the brightness popup is only shown while it is set.
     */
    private boolean isResume;
    /**
     * Counter exposed to fragments; each setReConnectTimes call adds one.
     */
    private int mReConnectTimes = 0;
    private AdjustBrightnessPopupWindow mAdjustBrightnessPopupWindow;

    public int getReConnectTimes() {
        return mReConnectTimes;
    }

    public void setReConnectTimes() {
        mReConnectTimes += 1;
    }

    @Override
    protected MainActivityTriplecameraDeviceDisplayX35Binding bindView() {
        return MainActivityTriplecameraDeviceDisplayX35Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mDisplayConfigPresenter);
    }

    /**
     * The mode flags are restored before super.onCreate, so they are already in place for anything
     * that call triggers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRestore = true;
            mIsPlayback = savedInstanceState.getBoolean("IS_PLAYBACK", false);
            mIsLandUI = savedInstanceState.getBoolean("IS_LANDUI", false);
            mDefaultDisplayAreaHeight = savedInstanceState.getInt("DISPLAY_AREA_HEIGHT", 0);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * These keys match the ones onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("IS_PLAYBACK", mIsPlayback);
        outState.putBoolean("IS_LANDUI", mIsLandUI);
        outState.putInt("DISPLAY_AREA_HEIGHT", mDefaultDisplayAreaHeight);
        super.onSaveInstanceState(outState);
    }

    /**
     * Logs the page view under a live or playback name and shows the help icon only in live.
     * Closeup devices whose closeup view is disabled are handed to the common display screen with
     * the same arguments, and this screen finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        String statisticsName = "PLive";
        if (mIsPlayback) {
            statisticsName = "PPlayback";
        }
        GlobalPVStsLog.getInstance().save(statisticsName, true);
        updateTitleHelpVisibilityAndEnable(!mIsPlayback);
        if (mDisplayConfigPresenter.isCloseupDevice() && !HabitCache.isCloseupViewEnable(mUID)) {
            RouterUtil.build("/ModuleMain/X35CommonDisplayActivity").with(mBundle).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(this);
            finish();
            return;
        }
    }

    /**
     * Returns before any receiver or listener is registered when the uid is not in the device
     * list. initData must run before initView, because initView reads the mScreenSize, mBundle and
     * presenter arguments that initData sets.
     */
    @Override
    protected void init() {
        mUID = getIntent().getStringExtra("uid_key");
        if (DeviceListManager.getDefault().findDevice(mUID) == null) {
            finish();
            return;
        }
        initData();
        initView();
        initStatusBar();
        ContactBridge.register(mFloatBridge);
    }

    /**
     * Before the base pause, records the split mode and, when a display mode is set, 0 for wall
     * mode or 1 otherwise; the page is then logged as left.
     */
    @Override
    protected void onPause() {
        if (mRenderPipe != null) {
            mLogger.spilt(mRenderPipe.getSplitMode());
            if (mRenderPipe.getDisplayMode() > 0) {
                mLogger.install(mRenderPipe.isWallMode() ? 0 : 1);
            }
        }
        super.onPause();
        isResume = false;
        String statisticsName = "PLive";
        if (mIsPlayback) {
            statisticsName = "PPlayback";
        }
        GlobalPVStsLog.getInstance().save(statisticsName, false);
    }

    /**
     * Releases everything registered in init and initData, and clears the render listeners so
     * later render callbacks no longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdjustBrightnessPopupWindow != null) {
            mAdjustBrightnessPopupWindow.dismiss();
            mAdjustBrightnessPopupWindow = null;
        }
        if (mCloudAdTimer != null) {
            mCloudAdTimer.cancel();
            // onFinish after cancel runs the timer's own cleanup, which dismisses the promotion
            // dialog.
            mCloudAdTimer.onFinish();
            mCloudAdTimer = null;
        }
        if (mLogger != null) {
            mLogger.upload();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mRenderPipe != null) {
            mRenderPipe.setOnRenderChangedListener(null);
        }
        if (mGLRenderHelper != null) {
            mGLRenderHelper.setOnRenderChangedListener(null);
        }
        if (mGLRenderHelper1 != null) {
            mGLRenderHelper1.setOnRenderChangedListener(null);
        }
        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
            mSystemBroadcastReceiver = null;
        }

        ContactBridge.unregister(mFloatBridge);

        if (mController != null) {
            mController.remove();
            mController = null;
        }

        // Drops the capability channel from the bus when the screen goes away.
        LiveDataBus.getInstance().remove("surface_help_has_got_capability");

        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }
    }

    private void initData() {
        mLogger = new DisplayLogger(this);
        // A missing "from" extra counts as a launch from the device list; the two alarm-message
        // sources also mark the log as alarm-driven.
        mFromType = getIntent().getIntExtra("from", ListConstants.FROM_LIST);
        mChannel = getIntent().getIntExtra("channel", 0);
        mBundle = new Bundle();
        mBundle.putString("uid_key", mUID);
        mBundle.putInt("channel", mChannel);
        mBundle.putInt("from", mFromType);
        // -1 means the extra is absent, and then no timestamp is forwarded to the fragments.
        int timestamp = getIntent().getIntExtra("timestamp", -1);
        if (timestamp != -1) {
            mBundle.putInt("timestamp", timestamp);
        }
        mDisplayConfigPresenter.setArguments(mBundle);

        if (mFromType == ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE || mFromType == ListConstants.FROM_LIST_ALARM_MESSAGE) {
            // 消息
            mLogger.IsAlarm(true);
        }

        DisplayMetrics metric = new DisplayMetrics();
        // getRealMetrics includes the system bars, so this is the full panel size.
        getWindowManager().getDefaultDisplay().getRealMetrics(metric);

        mScreenSize = new Size(1080, 1920);
        // Swaps the values in landscape so the stored size is always portrait; for example, a
        // 2340x1080 landscape panel is stored as 1080 wide and 2340 high. The 1080x1920 start
        // values are always overwritten.
        if (isLandscapeDisplay()) {
            mScreenSize.setWidth(metric.heightPixels);
            mScreenSize.setHeight(metric.widthPixels);
        } else {
            mScreenSize.setWidth(metric.widthPixels);
            mScreenSize.setHeight(metric.heightPixels);
        }
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSystemBroadcastReceiver, intentFilter);

        mOrientationListener = new CLOrientationDetector(this);
        mOrientationListener.enable();
    }

    private void initView() {
        // Right-to-left locales mirror the back arrow around its vertical axis.
        boolean arrowInvert = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (arrowInvert) {
            mBinding.titleBackIv.setRotationY(180);
        }
        mBinding.titleBackIv.setOnClickListener(this::onBackClicked);
        mBinding.titleForceDemolitionBackIv.setOnClickListener(this::onBackClicked);
        mBinding.titleSettingIv.setOnClickListener(this::onSettingClicked);
        mBinding.displayScreenshotSnv.setOnClickListener(this::onScreenshotClicked);
        mBinding.displayAreaDownFl.setOnClickListener(view -> onDisplayAreaDownClicked());
        mBinding.titleTipsLl.setOnClickListener(view -> onTitleSignalWeakClick());
        // Lens-linkage devices get a light theme: light backgrounds, dark title text and dark
        // icons.
        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            // 联动机类型需要更改界面显示
            mFunctionViewHelper = new X35LensLinkageDisplayFunctionViewHelper();
            mBinding.rootFl.setBackgroundResource(R.color.src_c56);
            mBinding.titleBgFl.setBackgroundColor(getResources().getColor(R.color.src_white));
            mBinding.titleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.titleFlowTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.titleBackIv.setImageResource(R.mipmap.person_icon_back_black);
            mBinding.diverView.setBackgroundColor(getResources().getColor(R.color.src_white));
            mBinding.titleSettingIv.setImageResource(R.mipmap.preview_icon_setup_black);
        } else {
            mFunctionViewHelper = new X35DisplayFunctionViewHelper();
        }

        mBinding.titleHelpIv.setOnClickListener(this::onHelpClicked);
        // Help is offered only for a single device opened from the list. It starts disabled at
        // half opacity until updateSurfaceHelpEnable runs.
        mBinding.titleHelpIv.setVisibility(mDisplayConfigPresenter.isSingleDev() &&
                mFromType == ListConstants.FROM_LIST ? View.VISIBLE : View.GONE);
        mBinding.titleHelpIv.setEnabled(false);
        mBinding.titleHelpIv.setAlpha(0.5f);
        // A capability event re-enables help only when the stream is already playing, while the
        // real-playing event sets the flag and re-evaluates at once, so whichever of the two
        // arrives last enables the icon.
        LiveDataBus.getInstance().with("surface_help_has_got_capability", Boolean.class).observe(this, data -> {
            if (mRealPlaying && !mBinding.titleHelpIv.isEnabled()) {
                updateSurfaceHelpEnable();
            }
        });
        LiveDataBus.getInstance().with("surface_help_real_playing", Boolean.class).observe(this, data -> {
            mRealPlaying = true;
            updateSurfaceHelpEnable();
        });
        // Zoom bar steps animate the render pipe over 500 ms. Opening the bar hides the linkage
        // sensor; closing it shows the sensor again only when the current fragment always shows
        // PTZ.
        mBinding.zoomBar.setStatusChangedListener(new ZoomBar.OnStatusChangedListener() {
            @Override
            public void onScaleChanged(float targetScale) {
                mRenderPipe.scaleTo(targetScale, 500);
            }

            @Override
            public void onStatusChanged(boolean isOpen) {
                if (isOpen) {
                    getLinkageSensor().setVisibility(View.GONE);
                } else {
                    if (mCurrentDisplayFragment.isShouldAlwaysShowPTZ()) {
                        getLinkageSensor().setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Initial loading mask; onRenderInit later replaces it with one that drives the loading
        // views of all three displays.
        mBinding.displayViewUp.setILoadingMask(mBinding.loadingUpClv);
        // Portrait width over 16:9; this overwrites any value restored in onCreate before the
        // restore branch below uses it.
        mDefaultDisplayAreaHeight = (int) (mScreenSize.getWidth() / mAspect);
        titleHeight = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height_x35);
        diverHeight = (int) DisplayUtil.dp2px(this, 2);
        // After recreation the fragment manager still holds the float fragment, so the existing
        // one is registered again instead of a second one being added.
        mFloatFragment = findFragmentByTag(X35DisplayFloatFragment.class);
        if (mFloatFragment == null) {
            // 显示浮层 SurfaceView
            ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                    getFloatFragment(), R.id.display_float_fl);
        } else {
            mFloatView = (FloatWidgetContact.IView) mFloatFragment;
            addFragment(mFloatFragment);
        }
        // On restore, each surviving fragment is kept only if it matches the restored mode:
        // portrait live when live and portrait, landscape live when live and landscape, portrait
        // event when playback and portrait, landscape event when playback and landscape, and call
        // and force demolition only when live and portrait. All others are removed.
        if (mRestore) {
            X35DisplayFragment fragment = findFragmentByTag(getDeviceLiveControlFragmentClass());
            if (fragment != null) {
                if (mIsPlayback || mIsLandUI) {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), fragment);
                } else {
                    addFragment(fragment);
                }
            }
            fragment = findFragmentByTag(getDeviceLiveControl4LandFragmentClass());
            if (fragment != null) {
                if (mIsPlayback || !mIsLandUI) {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), fragment);
                } else {
                    addFragment(fragment);
                }
            }
            fragment = findFragmentByTag(X35DualCameraDeviceEventControlFragment.class);
            if (fragment != null) {
                if (!mIsPlayback || mIsLandUI) {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), fragment);
                } else {
                    addFragment(fragment);
                }
            }
            fragment = findFragmentByTag(X35DualCameraDeviceEventControl4LandFragment.class);
            if (fragment != null) {
                if (!mIsPlayback || !mIsLandUI) {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), fragment);
                } else {
                    addFragment(fragment);
                }
            }

            fragment = findFragmentByTag(X35BinocularCallControlFragment.class);
            if (fragment != null) {
                if (mIsPlayback || mIsLandUI) {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), fragment);
                } else {
                    addFragment(fragment);
                }
            }

            fragment = findFragmentByTag(X35BinocularForceDemolitionControlFragment.class);
            if (fragment != null) {
                if (mIsPlayback || mIsLandUI) {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), fragment);
                } else {
                    addFragment(fragment);
                }
            }

            // Push-launched call and force-demolition modes take precedence even on restore and
            // skip the mode, orientation and padding steps below, which leaves mRestore set.
            if (mFromType == ListConstants.FROM_PUSH_DOORBELL_CALL) {
                change2OneKeyCall();
                return;
            }

            if (mFromType == ListConstants.FROM_PUSH_FORCED_DEMOLITION) {
                change2ForceDemolition();
                return;
            }

            // change2Playback and change2Live find the kept fragments by tag instead of creating
            // new ones.
            if (mIsPlayback) {
                change2Playback(0);
            } else {
                change2Live();
            }

            if (mIsLandUI) {
                change2LangUI();
            }

            if (mDefaultDisplayAreaHeight != 0) {
                // Controls start below the displays and the title. Stacked type 0 uses two area
                // heights, for example 2 x 607 plus the title bar dimension; other types use one.
                mBinding.playControlFl.setPadding(0, (getDisplayType() == 0 ? mDefaultDisplayAreaHeight * 2 : mDefaultDisplayAreaHeight) + getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height), 0, 0);
            }
            mRestore = false;
            return;
        }

        if (mFromType == ListConstants.FROM_PUSH_DOORBELL_CALL) {
            change2OneKeyCall();
            return;
        }

        if (mFromType == ListConstants.FROM_PUSH_FORCED_DEMOLITION) {
            change2ForceDemolition();
            return;
        }

        // Binocular devices and list or demo launches start in live; any other source, such as an
        // alarm message, opens playback with no preset record type.
        if (mDisplayConfigPresenter.isBinocularDevice() ||
                mFromType == ListConstants.FROM_LIST || mFromType == ListConstants.FROM_DEMO) {
            // 首次进入或者双目设备录像回放点击进入直播
            change2Live();
        } else {
            change2Playback(0);
        }
    }

    /**
     * The zoom bar shows only for lens-linkage devices that are not closeup, only while the
     * current fragment is set-enabled, and never in landscape.
     */
    @Override
    public void checkShowZoomBar() {
        boolean showZoomBar = needShowZoomBarView() && !mIsLandUI;
        mBinding.zoomBar.setVisibility(showZoomBar ? View.VISIBLE : View.GONE);
    }

    private boolean needShowZoomBarView() {
        return (mDisplayConfigPresenter.isLensLinkageDevice() && !mDisplayConfigPresenter.isCloseupDevice())
                && mCurrentDisplayFragment != null && mCurrentDisplayFragment.isSetEnable();
    }

    /**
     * The status bar colour follows the mode: white with dark icons for lens linkage, the
     * force-demolition colour with dark icons, otherwise black. Lens linkage is checked first, so
     * it wins even during force demolition.
     */
    private void initStatusBar() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            StatusBarCompatUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtils.setStatusBarDarkTheme(this, true);
        } else if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition()) {
            StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c93));
            StatusBarUtils.setStatusBarDarkTheme(this, true);
        } else {
            StatusBarCompatUtil.setStatusBarColor(this, Color.BLACK);
        }
    }

    /**
     * Creates the float fragment on first use, registers it and exposes it as mFloatView; later
     * calls return the same instance.
     */
    private Fragment getFloatFragment() {
        if (mFloatFragment == null) {
            mFloatFragment = new X35DisplayFloatFragment();
            mFloatView = (FloatWidgetContact.IView) mFloatFragment;
            addFragment(mFloatFragment);
        }
        return mFloatFragment;
    }

    /**
     * Same create-once-and-register pattern, for the one-key call fragment.
     */
    private Fragment getOneKeyCallFragment() {
        if (mOneKeyCallControlFragment == null) {
            mOneKeyCallControlFragment = new X35BinocularCallControlFragment();
            addFragment(mOneKeyCallControlFragment);
        }
        return mOneKeyCallControlFragment;
    }

    // 帮助
    private void onHelpClicked(View view) {
        // Any fragment refusing to leave cancels opening help. Otherwise the help page receives
        // the PTZ support value and the device info.
        for (X35DisplayFragment item : mFragments) {
            if (!item.leave()) {
                return;
            }
        }

        Intent intent = new Intent(this, X35LiveSurfaceHelpLActivity.class);
        intent.putExtra("is_support_ptz", mDisplayConfigPresenter.configPTZSupport());
        intent.putExtra("live_help", mDisplayConfigPresenter.getDeviceInfo());
        startActivity(intent);
    }

    /**
     * Same create-once-and-register pattern, for the force-demolition fragment.
     */
    private Fragment getForceDemolitionFragment() {
        if (mForceDemolitionControlFragment == null) {
            mForceDemolitionControlFragment = new X35BinocularForceDemolitionControlFragment();
            addFragment(mForceDemolitionControlFragment);
        }
        return mForceDemolitionControlFragment;
    }

    /**
     * Picks the binocular or lens-linkage live fragment by device type and registers it once.
     */
    private Fragment getLiveFragment() {
        if (mLiveControlFragment == null) {
            if (mDisplayConfigPresenter.isBinocularDevice()) {
                mLiveControlFragment = new X35BinocularDeviceLiveControlFragment();
            } else if (mDisplayConfigPresenter.isLensLinkageDevice()) {
                mLiveControlFragment = new X35LensLinkageDeviceLiveControlFragment();
            }
            addFragment(mLiveControlFragment);
        }
        return mLiveControlFragment;
    }

    /**
     * Besides registering it, subscribes the fragment to the playback tabs so tab selections reach
     * it; this happens only when the fragment is first created.
     */
    private Fragment getEventFragment() {
        if (mEventControlFragment == null) {
            X35DualCameraDeviceEventControlFragment fragment = new X35DualCameraDeviceEventControlFragment();
            mEventControlFragment = fragment;
            addFragment(mEventControlFragment);
            mBinding.titlePlaybackTabTl.addOnTabSelectedListener(fragment);
        }
        return mEventControlFragment;
    }

    /**
     * Landscape counterpart of getLiveFragment, choosing by the same device types.
     */
    private Fragment getLiveFragment4Land() {
        if (mLiveControl4LandFragment == null) {
            if (mDisplayConfigPresenter.isBinocularDevice()) {
                mLiveControl4LandFragment = new X35BinocularDeviceLiveControl4LandFragment();
            } else if (mDisplayConfigPresenter.isLensLinkageDevice()) {
                mLiveControl4LandFragment = new X35LensLinkageDeviceLiveControl4LandFragment();
            }
            addFragment(mLiveControl4LandFragment);
        }
        return mLiveControl4LandFragment;
    }

    /**
     * Landscape counterpart of getEventFragment; it also subscribes the fragment to the playback
     * tabs.
     */
    private Fragment getEventFragment4Land() {
        if (mEventControl4LandFragment == null) {
            X35DualCameraDeviceEventControl4LandFragment fragment = new X35DualCameraDeviceEventControl4LandFragment();
            mEventControl4LandFragment = fragment;
            addFragment(mEventControl4LandFragment);
            mBinding.titlePlaybackTabTl.addOnTabSelectedListener(fragment);
        }
        return mEventControl4LandFragment;
    }

    /**
     * The list check keeps each fragment in mFragments once, but the bundle, view helper and
     * display view are applied again on every call.
     */
    private void addFragment(X35DisplayFragment fragment) {
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }
        fragment.setArguments(mBundle);
        fragment.setViewHelper(mFunctionViewHelper);
        fragment.setIDisplayView(this);
    }

    /**
     * Each of the three call queries reads only the current fragment and reports false while none
     * is set.
     */
    @Override
    public boolean isTalkCalling() {
        X35DisplayFragment fragment = mCurrentDisplayFragment;
        return fragment != null && fragment.isCalling();
    }

    @Override
    public boolean isOneKeyCalling() {
        X35DisplayFragment fragment = mCurrentDisplayFragment;
        return fragment != null && fragment.isOneKeyCall();
    }

    @Override
    public boolean isVideoCalling() {
        X35DisplayFragment fragment = mCurrentDisplayFragment;
        return fragment != null && fragment.isVideoCall();
    }

    @Override
    public String getCurrentDeviceId() {
        return mUID;
    }

    @Override
    public void cancelCall(boolean tryHangUp, String eseeId, int channel) {
        // Forwarded only to the current fragment; nothing happens before a fragment is current.
        X35DisplayFragment fragment = mCurrentDisplayFragment;
        if (fragment != null) {
            fragment.cancelCall(tryHangUp, eseeId, channel);
        }
    }

    @Override
    public boolean isLivePlay() {
        // Live means neither in playback nor in a one-key call.
        return !mIsPlayback && !isOneKeyCalling();
    }

    @Override
    public boolean isRecording() {
        // Recording state comes from the current fragment only; false while none is set.
        X35DisplayFragment fragment = mCurrentDisplayFragment;
        if (fragment != null) {
            return fragment.checkRecording();
        }
        return false;
    }

    /**
     * The system back key goes through handleExit with backPress false and without a super call,
     * so fragments can veto leaving.
     */
    @Override
    public final void onBackPressed() {
        handleExit(false, false);
    }

    /**
     * The title back buttons pass backPress true to the same exit path.
     */
    public final void onBackClicked(View view) {
        handleExit(true, false);
    }

    /**
     * Call and force-demolition modes exit through the current fragment alone. Other modes ask
     * every fragment to accept back, unless forced, then tell every fragment to exit. A forced
     * exit finishes at once; a normal one leaves after a short delay.
     */
    private void handleExit(boolean backPress, boolean force) {
        if (mCurrentDisplayFragment.isOneKeyCall() || mCurrentDisplayFragment.isForceDemolition()) {
            // 返回
            if (!mCurrentDisplayFragment.back(backPress)) {
                // 取消
                return;
            }
            // When opened with is_open, the same device switches back to live instead of leaving,
            // while a different device routes to the main screen with the capture or update result
            // before finishing.
            if (getIntent().getBooleanExtra("is_open", false)) {
                if (getIntent().getBooleanExtra("is_same_device", false)) {
                    // 跳转到直播
                    change2Live();
                    return;
                } else {
                    RouterUtil.build("/ModuleMain/X35MainActivity")
                            .withInt("from", ListConstants.FROM_DISPLAY)
                            .withBoolean("result", mCaptureResult || shouldUpdateDeviceItem)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(this);
                }
            }
            // Finishes with the bottom slide animation, whether or not the screen was opened with
            // is_open.
            finish();
            overridePendingTransition(R.anim.bottom_push_in, R.anim.bottom_push_out);
            return;
        }

        // The first refusal returns at once; fragments after it are not asked.
        if (!force) {
            for (X35DisplayFragment fragment : mFragments) {
                if (!fragment.back(backPress)) {
                    // 取消
                    return;
                }
            }
        }

        // Every fragment exits, including on the forced path, where none was asked first.
        for (X35DisplayFragment fragment : mFragments) {
            fragment.exit(force);
        }

        // Demo launches that asked to return to the previous page report RESULT_OK instead of
        // routing to the main screen.
        boolean needRollBackRouterPath = getIntent().getBooleanExtra("return_pre_page", false);

        if (force) {
            if (needRollBackRouterPath && mFromType == ListConstants.FROM_DEMO) {
                setResult(RESULT_OK);
            }
            // 关闭页面
            finish();
        } else {
            // Leaves after 300 ms when the render pipe has a display mode set and after 200 ms
            // otherwise; the exit is posted on the upper display view.
            long waitTime = 0;
            if (mRenderPipe.getDisplayMode() != 0) {
                waitTime = 300;
            } else {
                waitTime = 200;
            }
            mBinding.displayViewUp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Types 7 and 21, and type 11 with return_pre_page, return to the caller.
                    // Every other type clears back to the main screen and carries the capture or
                    // update result.
                    if (mFromType == ListConstants.FROM_LIST_ALARM_MESSAGE || mFromType == ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE ||
                            (needRollBackRouterPath && mFromType == ListConstants.FROM_DEMO)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // This path does not call finish; with FLAG_ACTIVITY_CLEAR_TOP, this
                        // screen is removed when the main activity is already below it in the
                        // task.
                        RouterUtil.build("/ModuleMain/X35MainActivity")
                                .withInt("from", ListConstants.FROM_DISPLAY)
                                .withBoolean("result", mCaptureResult || shouldUpdateDeviceItem)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(X35TripleCameraDeviceDisplayActivity.this);
                    }
                }
            }, waitTime);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 101 with a non-negative first result, meaning granted, initialises file storage;
        // the result then goes to every attached fragment as well.
        if (grantResults != null && grantResults.length > 0 && requestCode == 101) {
            if (grantResults[0] >= 0) {
                FileUtil.initialize(this);
            }
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void requestOrientation(int orientation) {
        mOrientationListener.requestOrientation(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The old orientation is read before super updates the resources. Portrait rebuilds the
        // stacked layout and posts any aspect update held back while rotated; landscape builds the
        // fullscreen layout and ends the promotion countdown, which dismisses its dialog.
        final int old = getResources().getConfiguration().orientation;
        super.onConfigurationChanged(newConfig);
        if (mCalendarDialogV2 != null && mCalendarDialogV2.isShowing()) {
            mCalendarDialogV2.dismiss();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            change2PortUI();
            if (mFrameSizeChangeRunnable != null) {
                mBinding.displayViewUp.post(mFrameSizeChangeRunnable);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            change2LangUI();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
                mCloudAdTimer.onFinish();
            }
        }
        // The status bar is rebuilt here only when both the old and new orientations are portrait;
        // the portrait visibility listener rebuilds it in other cases.
        if (old == Configuration.ORIENTATION_PORTRAIT && old == newConfig.orientation) {
            initStatusBar();
        }
    }

    /**
     * Leaves fullscreen, drops the insets override and restores the stacked portrait layout.
     * Closeup devices swap the roles of the two frames, so the lower frame is placed on top.
     */
    protected void change2PortUI() {
        mIsLandUI = false;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        final View view = getWindow().getDecorView();
        view.setOnApplyWindowInsetsListener(null);
        view.setSystemUiVisibility(View.VISIBLE);
        // Any later system UI change restores visible bars, the status bar style, the title and
        // the PTZ controls.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(View.VISIBLE);
                initStatusBar();
                mBinding.titleBgFl.setVisibility(View.VISIBLE);
                mCurrentDisplayFragment.showOrHidePtzWhenViewChange(true);
            }
        });
        mBinding.displayScreenshotSnv.setVisibility(View.GONE);
        mBinding.titleBgFl.setVisibility(View.VISIBLE);

        mBinding.diverView.setVisibility(View.VISIBLE);
        mBinding.displayAreaUpFl.setVisibility(View.VISIBLE);
        mBinding.displayAreaDownFl.setVisibility(View.VISIBLE);

        // Normal draw order in portrait.
        mBinding.rootFl.setShouldChangeOrder(false);

        FrameLayout up = mDisplayConfigPresenter.isCloseupDevice() ? mBinding.displayAreaDownFl : mBinding.displayAreaUpFl;
        FrameLayout down = mDisplayConfigPresenter.isCloseupDevice() ? mBinding.displayAreaUpFl : mBinding.displayAreaDownFl;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) up.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // While the area height is still zero, the top area uses the default dimension; the lower
        // area takes the zero value as it is.
        params.height = mDefaultDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        params.topMargin = titleHeight;
        params.rightMargin = 0;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        up.setLayoutParams(params);
        updateFloatDisplayView(true);

        params = (FrameLayout.LayoutParams) down.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = mDefaultDisplayAreaHeight;
        params.gravity = Gravity.NO_GRAVITY;
        // The lower area starts below the title, the upper area and the divider; for example, a
        // 144 px title, a 607 px area and a 4 px divider place it at 755 px.
        params.topMargin = mDefaultDisplayAreaHeight + titleHeight + diverHeight;
        params.rightMargin = 0;
        down.setLayoutParams(params);
        showBorder(false, mBinding.smallViewDownMcv);
        showBorder(false, mBinding.smallViewUpMcv);

        // In portrait both the render pipe and the two helpers may zoom.
        changeScaleEnabled(true, true);

        // The lens-linkage overlay copies the lower area's layout and shows only while live with
        // the function set enabled.
        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            mBinding.rootFl.setBackgroundResource(R.color.src_c56);
            mBinding.displayAreaLinkageView.setLayoutParams(params);
            if (shouldShowLensLinkageView() && getLinkageView() != null) {
                getLinkageView().setVisibility(View.VISIBLE);
            }
        }

        // Re-enters the current mode so its portrait fragment is shown; live also enables help
        // fully.
        if (mCurrentDisplayFragment.isPlayback()) {
            change2Playback(0);
        } else {
            change2Live();
            mBinding.titleHelpIv.setAlpha(1f);
            mBinding.titleHelpIv.setEnabled(true);
        }
    }

    /**
     * Enters fullscreen with edge-to-edge layout and hides the title, screenshot thumbnail and top
     * divider. It then picks which area fills the screen and switches to the landscape fragment of
     * the current mode.
     */
    protected void change2LangUI() {
        mIsLandUI = true;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        final View view = getWindow().getDecorView();
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int top = insets.getSystemWindowInsetTop();
                int bottom = insets.getSystemWindowInsetBottom();
                int left = insets.getSystemWindowInsetLeft();
                int right = insets.getSystemWindowInsetRight();
                JALog.d("X35TripleCameraDeviceDisplayActivity", () -> "onApplyWindowInsets: " + insets.toString());
                // When any system inset is present, Android Q and newer receive zero insets, while
                // older versions keep left, right and bottom and drop only the top inset.
                if (top > 0 || left > 0 || right > 0 || bottom > 0) {
                    //没做底部处理，避免导航栏被遮挡
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        return new WindowInsets.Builder(insets)
                                .setSystemWindowInsets(Insets.of(0, 0, 0, 0)).build();
                    } else {
                        return insets.replaceSystemWindowInsets(left, 0, right, bottom);
                    }
                }

                return insets;
            }
        });
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Any system UI change, such as a swipe that reveals the bars, reapplies the immersive
        // fullscreen flags.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                );
            }
        });
        mBinding.titleBgFl.setVisibility(View.GONE);
        mBinding.displayScreenshotSnv.setVisibility(View.GONE);
        mBinding.diverView.setVisibility(View.GONE);
        mBinding.diverView1.setVisibility(View.VISIBLE);
        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            mBinding.rootFl.setBackgroundResource(R.color.src_black);
        }
        // Must run before the float overlay becomes MATCH_PARENT below, because isDualCameraStyle
        // reads that height to tell the stacked layout from the collapsed one.
        changeDisplayMode();
        if (mGLRenderHelper != null) {
            mGLRenderHelper.updateScreenCutMode(false);
        }
        // The float and screenshot overlays cover the whole screen in landscape and share the same
        // params object.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        params.topMargin = 0;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mBinding.displayFloatFl.setLayoutParams(params);
        mBinding.displayScreenshotFl.setLayoutParams(params);

        if (mNotSupportDialog != null && mNotSupportDialog.isShowing()) {
            mNotSupportDialog.dismiss();
        }

        // Switches to the landscape variant of whichever mode the current fragment is in.
        if (mCurrentDisplayFragment.isPlayback()) {
            change2LandPlayback();
        } else {
            change2LandLive();
        }

        // The guide controller and the brightness popup are closed on the way into landscape.
        if (mController != null) {
            mController.remove();
            mController = null;
        }

        if (mAdjustBrightnessPopupWindow != null) {
            mAdjustBrightnessPopupWindow.dismiss();
        }
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        return mBinding.displayViewUp;
    }

    @Override
    public GLTextureView getGLTextureView() {
        return mBinding.displayViewDown;
    }

    @Override
    public GLTextureView getGLTextureView1() {
        return mBinding.displayViewDown1;
    }

    @Override
    public X35LensLinkageView getLinkageView() {
        // Null unless the presenter reports linkage support, which is why callers check the result
        // first.
        return mDisplayConfigPresenter.supportLinkage() ? mBinding.linkageView : null;
    }

    @Override
    public X35LensLinkageSensor getLinkageSensor() {
        return mBinding.displayLinkageSensor;
    }

    @Override
    public boolean isSurfaceCreated() {
        return mIsSurfaceCreated;
    }

    @Override
    public int getChannel() {
        return mDisplayConfigPresenter.getChannel();
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mLogger;
    }

    @Override
    public void showPlayButton() {
        // Forwards to the float fragment, which initView creates or restores before anything can
        // call this.
        mFloatView.showPlayButton();
    }

    @Override
    public void hidePlayButton() {
        mFloatView.hidePlayButton();
    }

    @Override
    public boolean isPlayButtonShowing() {
        // Null-safe, unlike the show and hide calls.
        return mFloatView != null && mFloatView.isPlayButtonShowing();
    }

    @Override
    public void showTitle(String title) {
        // Ignored in landscape; writes the same title into the normal, call and force-demolition
        // title views.
        if (mIsLandUI) {
            return;
        }
        mBinding.titleTv.setText(title);
        mBinding.titleOneKeyCallTv.setText(title);
        mBinding.titleForceDemolitionTv.setText(title);
    }

    @Override
    public void showStreamSpeed(String speed) {
        // The speed arrives already formatted; only the unit is appended.
        mBinding.titleFlowTv.setText(speed + "KB/s");
    }

    @Override
    public void shouldShowStreamSpeed(boolean show) {
        if (mIsLandUI) {
            mBinding.titleFlowTv.setVisibility(View.GONE);
        } else {
            mBinding.titleFlowTv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void shouldShowSignalWeakTips(final boolean isShow, final boolean connectViaWiFi) {
        // The work is posted to the UI thread, where the binding and the orientation are checked
        // again before the tip changes.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mBinding == null) {
                return;
            }
            if (mIsLandUI) {
                return;
            }

            if (isShow) {
                // The icon reflects whether the weak link is WiFi or mobile data.
                if (connectViaWiFi) {
                    mBinding.titleTipsLeftIv.setImageResource(R.mipmap.preview_signal_weak_wifi);

                } else {
                    mBinding.titleTipsLeftIv.setImageResource(R.mipmap.preview_signal_weak_flow);
                }

                mBinding.titleTipsLl.setVisibility(View.VISIBLE);
            } else {
                mBinding.titleTipsLl.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refreshDeviceSignalStatus(boolean isPlayingStream) {
        mDisplayConfigPresenter.checkShouldShowSignalWeakTips(isPlayingStream);
    }

    @Override
    public void showSettingEntry(boolean show) {
        // The setting entry stays hidden in landscape whatever the caller asks.
        if (mIsLandUI) {
            mBinding.titleSettingIv.setVisibility(View.GONE);
        } else {
            mBinding.titleSettingIv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showChannelDialog(View anchor) {

    }

    @Override
    public void dismissChannelDialog() {

    }

    @Override
    public final void showAspectDialog() {
    }

    void onSettingClicked(View view) {
        // Any fragment refusing to leave cancels; otherwise the presenter works out the settings
        // route.
        for (X35DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }

        mDisplayConfigPresenter.configSettingPath();
    }

    @Override
    public void goSettings(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void markSingleScreen(boolean single) {
        mRenderPipe.markSingleScreen(single);
    }

    @Override
    public boolean isLandscapeDisplay() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public Size getScreenSize() {
        return mScreenSize;
    }

    @Override
    public void updateAspectDialog(Map<String, Integer> modes, int currentMode) {
    }

    @Override
    public void updateChannelDialog(int channel) {
    }

    /**
     * True unless the float overlay is exactly one area high. The stacked portrait layout (two
     * areas plus divider) and landscape (MATCH_PARENT) both count as true; only the collapsed
     * layout left by updateFloatDisplayView(false) gives false.
     */
    private boolean isDualCameraStyle() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        return params.height != mDefaultDisplayAreaHeight;
    }

    @Override
    public void updateSurfaceHelpEnable() {
        // configPTZSupport returns -1 for no PTZ, which keeps help disabled at half opacity.
        boolean isSupportPtzFlg = mDisplayConfigPresenter.configPTZSupport() != -1;
        mBinding.titleHelpIv.setEnabled(isSupportPtzFlg);
        mBinding.titleHelpIv.setAlpha(isSupportPtzFlg ? 1f : 0.5f);
    }

    /**
     * Toggles between stacked and collapsed: from stacked, the lower area slides up by its own
     * height; from collapsed, it slides back down. For example, with 607 px areas in live,
     * collapsing moves the controls padding from 1214 plus the title to 607 plus the title.
     */
    private void startTranAnimation(boolean changeRenderOrder) {
        final boolean layoutChanged = isDualCameraStyle();
        final FrameLayout.LayoutParams pipParams = (FrameLayout.LayoutParams) mBinding.displayAreaDownFl.getLayoutParams();
        final int offset = mBinding.displayAreaDownFl.getHeight();
        final int marginTop = pipParams.topMargin;
        // The divider is hidden while collapsing and shown while expanding.
        mBinding.diverView.setVisibility(layoutChanged ? View.GONE : View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, offset).setDuration(ANIMATOR_DURATION);
        animator.addUpdateListener(valueAnimator -> {
            int margin = (int) valueAnimator.getAnimatedValue();
            if (layoutChanged) {
                margin = -margin;
            }
            // The offset is applied relative to the starting margin, and it is negative when
            // collapsing.
            pipParams.topMargin = marginTop + margin;

            mBinding.playControlFl.setPadding(0,
                    margin + (layoutChanged ? mDefaultDisplayAreaHeight * 2 : mDefaultDisplayAreaHeight)
                            + (mIsPlayback ? 0 : titleHeight)
                    , 0, 0);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mInSurfaceChangeAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Normal draw order is restored only at the end of an expand that the render
                // pipe's double tap started.
                if (changeRenderOrder && !layoutChanged) {
                    mBinding.rootFl.setShouldChangeOrder(false);
                }
                mInSurfaceChangeAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mInSurfaceChangeAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();

        // The overlay is resized when the slide starts, not when it ends: one area high after a
        // collapse, two areas after an expand.
        updateFloatDisplayView(!layoutChanged);
    }

    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        // Only the first pipe is kept. The surface callback, render listener and loading mask are
        // attached before configBeforeSurfaceCreate runs.
        if (mRenderPipe == null) {
            mRenderPipe = renderPipe;
            renderPipe.enableTripleCameraZoom(true);
            // Once the surface is ready, releases the orientation request, configures the
            // presenter with scale 2.0, zooms closeup devices to 2x over 100 ms, resets the zoom
            // bar to 1 and applies the launch channel. Ignored once the activity is finishing or
            // destroyed.
            mRenderPipe.setSurfaceCallback((width, height) -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                mIsSurfaceCreated = true;
                mDisplayConfigPresenter.configAfterSurfaceCreate(mRenderPipe, 2.0f);
                if (mDisplayConfigPresenter.isCloseupDevice()) {
                    mRenderPipe.scaleTo(2.0f, 100);
                }
                mBinding.zoomBar.setScale(1);
                if (mChannel == 0) {
                    mDisplayConfigPresenter.selectChannel(0);
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSelectScreenChanged(false, -1, 0);
                    }
                } else {
                    mRenderPipe.selectScreen(mChannel);
                }

            });
            mRenderPipe.setOnRenderChangedListener(new OnRenderChangedListener() {
                @Override
                public void onSingleClicked(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {
                    // Single taps close the zoom bar, may enlarge the upper area in landscape, and
                    // are then forwarded to every fragment.
                    if (needShowZoomBarView()) {
                        mBinding.zoomBar.close();
                    }
                    onDisplayAreaUpClicked();
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSingleClicked(splitCount, currentSplit, startScreenIndex, endScreenIndex);
                    }
                }

                @Override
                public void onDoubleClicked(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {
                    // Landscape double taps are ignored. The collapse goes ahead only when
                    // isRecording returns true, and never while a slide is running.
                    if (mIsLandUI) {
                        return;
                    }
                    if (!isRecording()) {
                        showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
                        return;
                    }
                    mBinding.displayScreenshotSnv.setVisibility(View.GONE);
                    if (mInSurfaceChangeAnimation) {
                        // 动画中禁止操作
                        return;
                    }
                    // The draw order is changed before collapsing; the end of the next expand
                    // restores it.
                    if (isDualCameraStyle()) {
                        mBinding.rootFl.setShouldChangeOrder(true);
                    }
                    startTranAnimation(true);
                }

                @Override
                public void onScaleZoomBack(float currentScale, float viewWidth, float viewHeight) {
                    // The zoom bar mirrors the pinch-zoom scale for the same devices that show it.
                    if (needShowZoomBarView()) {
                        mBinding.zoomBar.setScale(currentScale);
                    }
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScaleZoomBack(currentScale, viewWidth, viewHeight);
                    }
                }

                @Override
                public void onPageChanged(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onPageChanged(splitCount, currentSplit, startScreenIndex, endScreenIndex);
                    }
                }

                @Override
                public void onScroll(int scrolled) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScroll(scrolled);
                    }
                }

                @Override
                public void onScrollToEdge(int edge) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScrollToEdge(edge);
                    }
                }

                @Override
                public void onScreenVisibilityChanged(int type, int[] selectedScreens, int[] showScreens, int[] hideScreens) {
                    // Type 1 draws white borders, types 0 and 2 clear them, and any other type
                    // leaves the border unchanged.
                    if (type == 2 || type == 0) {
                        mRenderPipe.setBorderColor(Color.TRANSPARENT, 0);
                    } else if (type == 1) {
                        mRenderPipe.setBorderColor(Color.WHITE, 0);
                    }

                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScreenVisibilityChanged(type, selectedScreens, showScreens, hideScreens);
                    }
                }

                @Override
                public void onSelectScreenChanged(boolean byPress, int oldIndex, int newIndex) {
                    // The presenter's channel is updated before the fragments hear about the new
                    // screen.
                    mDisplayConfigPresenter.selectChannel(newIndex);
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSelectScreenChanged(byPress, oldIndex, newIndex);
                    }
                }

                @Override
                public void onCruiseStop() {
                    showToast(SrcStringManager.SRC_preview_does_not_support_cruise);
                    Bundle args = new Bundle();
                    args.putBoolean("cruise_status", false);
                    ContactBridge.sendByStick(mFloatBridge, args);
                }

                @Override
                public void onFrameSizeChange(int channel) {
                    // Debounced: a newer size cancels the pending update. The aspect is width over
                    // height, so 1920x1080 gives about 1.78. It is posted only at rotation 0 or
                    // 180; otherwise it waits for onConfigurationChanged to post it in portrait.
                    Size size = mRenderPipe.getFrameSize(channel);
                    if (size == null) {
                        return;
                    }
                    if (mFrameSizeChangeRunnable != null) {
                        mBinding.displayViewUp.removeCallbacks(mFrameSizeChangeRunnable);
                    }
                    mFrameSizeChangeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before use so a later re-post on rotation does not apply the
                            // same update twice.
                            mFrameSizeChangeRunnable = null;
                            mDisplayConfigPresenter.updateDisplayAspect(channel, size.getWidth() * 1f / size.getHeight());
                        }
                    };
                    final int orientation = getWindowManager().getDefaultDisplay().getRotation();
                    if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
                        mBinding.displayViewUp.post(mFrameSizeChangeRunnable);
                    }
                }

                @Override
                public void onCustomScaleChange(float currentScale, boolean reset2SystemScale) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onCustomScaleChange(currentScale, reset2SystemScale);
                    }
                }
            });
            //渲染管道loading处理器
            mBinding.displayViewUp.setILoadingMask(new ILoadingMask() {

                // Always reports no loading shown; show and hide fan out to the loading views of
                // all three displays.
                @Override
                public boolean isLoadingShow(int channel) {
                    return false;
                }

                @Override
                public void showLoading(int channel) {
                    //渲染管道loading展示
                    mBinding.loadingUpClv.showLoading(channel);
                    //绘制帮助loading展示
                    mBinding.loadingDownClv.showLoading(channel);
                    mBinding.loadingDownClv1.showLoading(channel);
                }

                @Override
                public void hideLoading(int channel) {
                    //渲染管道loading隐藏
                    mBinding.loadingUpClv.hideLoading(channel);
                    mBinding.loadingDownClv.hideLoading(channel);
                    mBinding.loadingDownClv1.hideLoading(channel);
                }

                @Override
                public void setPage(int currentPage) {
                }

                //画面分割数改变了
                @Override
                public void setSplit(int splitMode, int currentPage) {

                }
            });
            // Runs only for the first pipe, after all its listeners are attached.
            mDisplayConfigPresenter.configBeforeSurfaceCreate();
        }
    }

    /**
     * First lower helper: single taps count as lower-area taps. A double tap hides or restores the
     * right half and the dividers, then runs the slide without changing draw order.
     */
    @Override
    public void onGLRenderHelperInit(GLRenderHelper helper) {
        //绘制帮助初始化完成
        mGLRenderHelper = helper;
        helper.enableTripleCameraZoom(true);
        mGLRenderHelper.updateScreenCutMode(false);
        mGLRenderHelper.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onSingleClicked(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {
                onDisplayAreaDownClicked();
            }

            @Override
            public void onDoubleClicked(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {
                if (mIsLandUI) {
                    return;
                }

                if (!isRecording()) {
                    showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
                    return;
                }

                if (mInSurfaceChangeAnimation) {
                    // 动画中禁止操作
                    return;
                }

                mBinding.displayScreenshotSnv.setVisibility(View.GONE);
                // Visibility is read before the slide: from stacked, the dividers and the right
                // half are hidden; from collapsed, they are shown again. The cut mode follows the
                // same value.
                mBinding.diverView.setVisibility(isDualCameraStyle() ? View.GONE : View.VISIBLE);
                mBinding.diverView1.setVisibility(isDualCameraStyle() ? View.GONE : View.VISIBLE);
                mBinding.displayAreaDownRightFl.setVisibility(isDualCameraStyle() ? View.GONE : View.VISIBLE);

                mGLRenderHelper.updateScreenCutMode(isDualCameraStyle());

                startTranAnimation(false);
                mCurrentDisplayFragment.showOrHidePtzWhenViewChange(isDualCameraStyle());

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }

            @Override
            public void onCruiseStop() {

            }

            @Override
            public void onFrameSizeChange(int channel) {

            }

            @Override
            public void onPageChanged(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {

            }

            @Override
            public void onScroll(int scrolled) {

            }

            @Override
            public void onScaleZoomBack(float currentScale, float x, float y) {

            }

            @Override
            public void onCustomScaleChange(float currentScale, boolean reset2SystemScale) {

            }

            @Override
            public void onScreenVisibilityChanged(int type, int[] newSelectedScreens, int[] showingScreens, int hiddenScreen[]) {

            }

            @Override
            public void onSelectScreenChanged(boolean byPress, int oldIndex, int newIndex) {

            }
        });
    }

    /**
     * Second lower helper: mirrors the first but hides the left half, so getDisplayType then
     * reports 3 instead of 2.
     */
    @Override
    public void onGLRenderHelperInit1(GLRenderHelper helper) {
        //绘制帮助初始化完成
        mGLRenderHelper1 = helper;
        helper.enableTripleCameraZoom(true);
        mGLRenderHelper1.updateScreenCutMode(false);
        mGLRenderHelper1.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onSingleClicked(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {
                onDisplayAreaDownClicked();
            }

            @Override
            public void onDoubleClicked(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {
                if (mIsLandUI) {
                    return;
                }

                if (!isRecording()) {
                    showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
                    return;
                }

                if (mInSurfaceChangeAnimation) {
                    // 动画中禁止操作
                    return;
                }

                mBinding.displayScreenshotSnv.setVisibility(View.GONE);
                mBinding.diverView.setVisibility(isDualCameraStyle() ? View.GONE : View.VISIBLE);
                mBinding.diverView1.setVisibility(isDualCameraStyle() ? View.GONE : View.VISIBLE);
                mBinding.displayAreaDownLeftFl.setVisibility(isDualCameraStyle() ? View.GONE : View.VISIBLE);

                mGLRenderHelper.updateScreenCutMode(isDualCameraStyle());

                startTranAnimation(false);
                mCurrentDisplayFragment.showOrHidePtzWhenViewChange(isDualCameraStyle());

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }

            @Override
            public void onCruiseStop() {

            }

            @Override
            public void onFrameSizeChange(int channel) {

            }

            @Override
            public void onPageChanged(int splitCount, int currentSplit, int startScreenIndex, int endScreenIndex) {

            }

            @Override
            public void onScroll(int scrolled) {

            }

            @Override
            public void onScaleZoomBack(float currentScale, float x, float y) {

            }

            @Override
            public void onCustomScaleChange(float currentScale, boolean reset2SystemScale) {

            }

            @Override
            public void onScreenVisibilityChanged(int type, int[] newSelectedScreens, int[] showingScreens, int hiddenScreen[]) {

            }

            @Override
            public void onSelectScreenChanged(boolean byPress, int oldIndex, int newIndex) {

            }
        });
    }

    @Override
    public void setDisplayAspect(float aspect) {
        // Relayout runs when the aspect actually changed or while the area height is still zero.
        boolean changed = mBinding.displayViewUp.setViewAspect(aspect);
        if (changed || mDefaultDisplayAreaHeight == 0) {
            mBinding.displayViewUp.requestLayout();
            updateDisplayRelativeLayout();
        }
    }

    @Override
    public void setDisplaySplitMode(int mode) {
        mRenderPipe.setSplit(mode);
    }

    @Override
    public void showThumbCaptureResult() {
        // Marks that a capture happened; on exit it becomes part of the result sent to the main
        // screen.
        mCaptureResult = true;
    }

    @Override
    public void showCaptureResult(final boolean result, final String filepath, final boolean withHint) {
        // Runs on the UI thread. A successful capture shows a thumbnail pointing at the file, and
        // the toast appears only when withHint is set.
        runOnUiThread(() -> {
            if (withHint) {
                showToast(result ? SrcStringManager.SRC_play_screenshot_success : SrcStringManager.SRC_play_screenshot_fail);
            }
            if (result) {
                mBinding.displayScreenshotSnv.setPath(filepath);
                mBinding.displayScreenshotSnv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showRecordStatus(int time) {
        mFloatView.showRecordStatus(time);
    }

    @Override
    public void hideRecordStatus() {
        mFloatView.hideRecordStatus();
    }

    private void operateTransferCloudTips(boolean transfer) {
        // postValue lets this run from any thread. Live posts the presenter's transfer state;
        // every other mode posts false.
        LiveDataBus.getInstance().with("live_data_bus_key_transfer_cloud", Boolean.class).postValue(transfer);
    }

    /**
     * Switches to portrait playback: hides the linkage view and help, lets handle2Playback disable
     * the live side, then attaches, reuses or re-enables the event fragment and makes it current.
     */
    @Override
    public void change2Playback(int defaultRecordType) {
        if (getLinkageView() != null) {
            getLinkageView().setVisibility(View.GONE);
        }
        updateTitleHelpVisibilityAndEnable(false);
        mBinding.displayLinkageSensor.setVisibility(View.GONE);
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean needRest = handle2Playback(false);
        if (mEventControlFragment == null) {
            // 没有创建Fragment
            mEventControlFragment = findFragmentByTag(X35DualCameraDeviceEventControlFragment.class);
            if (mEventControlFragment == null) {
                // A record type enters the shared bundle only when a new fragment is created; zero
                // means none.
                if (defaultRecordType != 0) {
                    mBundle.putInt("event_type", defaultRecordType);
                }
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getEventFragment(), R.id.play_event_control_fl);
            } else {
                mBinding.titlePlaybackTabTl.addOnTabSelectedListener((X35DualCameraDeviceEventControlFragment) mEventControlFragment);
                addFragment(mEventControlFragment);
            }
        } else {
            if (mEventControlFragment.isAdded()) {
                // Coming from live with local playback forced and both tabs present, the local tab
                // is selected before the fragment is enabled.
                if (needRest && JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePlayLocal()
                        && mBinding.titlePlaybackTabTl.getTabCount() > 1 && mLocalTab != null) {
                    mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
                }
                mEventControlFragment.setEnabled(true, needRest);
            }
        }
        mCurrentDisplayFragment = mEventControlFragment;
        operateTransferCloudTips(false);
    }

    /**
     * Landscape variant of change2Playback; it also removes the event guide and hides the card
     * guide.
     */
    @Override
    public void change2LandPlayback() {
        if (getLinkageView() != null) {
            getLinkageView().setVisibility(View.GONE);
        }
        updateTitleHelpVisibilityAndEnable(false);
        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }
        mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        mBinding.displayLinkageSensor.setVisibility(View.GONE);
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean needRest = handle2Playback(true);
        if (mEventControl4LandFragment == null) {
            // 没有创建Fragment
            mEventControl4LandFragment = findFragmentByTag(X35DualCameraDeviceEventControl4LandFragment.class);
            if (mEventControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getEventFragment4Land(), R.id.play_event_control_float_fl);
            } else {
                mBinding.titlePlaybackTabTl.addOnTabSelectedListener((X35DualCameraDeviceEventControl4LandFragment) mEventControl4LandFragment);
                addFragment(mEventControl4LandFragment);
            }
        } else {
            if (mEventControl4LandFragment.isAdded()) {
                if (needRest && JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePlayLocal()
                        && mBinding.titlePlaybackTabTl.getTabCount() > 1 && mLocalTab != null) {
                    mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
                }
                mEventControl4LandFragment.setEnabled(true, needRest);
            }
        }
        mCurrentDisplayFragment = mEventControl4LandFragment;
        operateTransferCloudTips(false);
    }

    /**
     * Coming from live, resets zoom (2x for closeup, 1x for lens linkage), both helpers and the
     * triple layout. Returns true when the previous fragment was not playback, or none existed,
     * meaning playback data must be reset.
     */
    public boolean handle2Playback(boolean landUI) {
        if (!mIsPlayback) {
            if (mRenderPipe != null) {
                if (mDisplayConfigPresenter.isCloseupDevice()) {
                    mRenderPipe.scaleTo(2.0f, 100);
                } else if (mDisplayConfigPresenter.isLensLinkageDevice()) {
                    mRenderPipe.scaleTo(1f, 100);
                }
                mRenderPipe.setIsX35Display(true);
            }
            if (mGLRenderHelper != null) {
                mGLRenderHelper.resetScale();
            }
            if (mGLRenderHelper1 != null) {
                mGLRenderHelper1.resetScale();
            }
            resetTripleView();
        }

        // Playback padding has no title offset: two areas in stacked type 0, one area otherwise.
        mBinding.playControlFl.setPadding(0, getDisplayType() == 0 ? mDefaultDisplayAreaHeight * 2 : mDefaultDisplayAreaHeight, 0, 0);

        mIsPlayback = true;

        boolean needRest;

        if (mCurrentDisplayFragment != null) {
            needRest = !mCurrentDisplayFragment.isPlayback();
        } else {
            needRest = true;
        }

        if (getGLTextureView().getRenderHelper() != null) {
            getGLTextureView().getRenderHelper().enableScale(true);
        }

        mBinding.zoomBar.setVisibility(View.GONE);
        mBinding.titleTv.setVisibility(View.GONE);
        mBinding.titleFlowTv.setVisibility(View.GONE);
        mBinding.titlePlaybackTabFl.setVisibility(View.VISIBLE);

        // The cloud tip shows only when cloud is not bought and both tabs exist.
        boolean boughtCloud = (!mDisplayConfigPresenter.hasBoughtCloud() && mBinding.titlePlaybackTabTl.getTabCount() == 2);
        mBinding.cloudTabTipIv.setVisibility(boughtCloud ? View.VISIBLE : View.GONE);

        mBinding.playEventControlFl.setVisibility(landUI ? View.GONE : View.VISIBLE);
        mBinding.playEventControlFloatFl.setVisibility(landUI ? View.VISIBLE : View.GONE);
        // 切换回放时可能之前没有初始化回放
        X35DisplayFragment fragment;
        if (needRest) {
            // Coming from live, the live container of the same orientation is hidden and its
            // fragment is disabled with reset.
            if (landUI) {
                mBinding.playLiveControlFloatFl.setVisibility(View.GONE);
                fragment = mLiveControl4LandFragment;
            } else {
                mBinding.playLiveControlFl.setVisibility(View.GONE);
                fragment = mLiveControlFragment;
            }
        } else {
            if (landUI) {
                fragment = mEventControlFragment;
            } else {
                fragment = mEventControl4LandFragment;
            }
        }
        if (fragment != null) {
            fragment.setEnabled(false, needRest);
        }
        return needRest; // 需要重置直播控制数据
    }

    /**
     * Returns a collapsed layout to the stacked one; type 0 is already stacked. Otherwise the
     * lower area moves back below the upper one, draw order or cut mode and the hidden half are
     * restored, and the overlay covers both areas again.
     */
    private void resetTripleView() {
        if (getDisplayType() == 0) {
            return;
        }
        FrameLayout.LayoutParams pipParams = (FrameLayout.LayoutParams) mBinding.displayAreaDownFl.getLayoutParams();
        pipParams.topMargin = mDefaultDisplayAreaHeight + titleHeight + diverHeight;

        if (getDisplayType() == 1) {
            mBinding.rootFl.setShouldChangeOrder(false);
        } else {
            mGLRenderHelper.updateScreenCutMode(false);

            mBinding.diverView.setVisibility(View.VISIBLE);
            mBinding.diverView1.setVisibility(View.VISIBLE);

            if (getDisplayType() == 2) {
                mBinding.displayAreaDownRightFl.setVisibility(View.VISIBLE);
            }
            if (getDisplayType() == 3) {
                mBinding.displayAreaDownLeftFl.setVisibility(View.VISIBLE);
            }
        }

        updateFloatDisplayView(true);
    }

    /**
     * Call mode: call background, call title and controls, portrait lock, then the call fragment
     * is attached or re-enabled and made current.
     */
    private void change2OneKeyCall() {
        mLastDisplayFragment = mCurrentDisplayFragment;

        //修改root背景
        mBinding.rootFl.setBackground(getResources().getDrawable(R.mipmap.call_bg));
        mBinding.playOneKeyCallControlFl.setVisibility(View.VISIBLE);
        mBinding.titleOneKeyCallTv.setVisibility(View.VISIBLE);
        mBinding.diverView.setVisibility(View.GONE);
        mBinding.titleNormalFl.setVisibility(View.GONE);

        mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (mOneKeyCallControlFragment == null) {
            mOneKeyCallControlFragment = findFragmentByTag(X35BinocularCallControlFragment.class);
            if (mOneKeyCallControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getOneKeyCallFragment(), R.id.play_one_key_call_control_fl);
            } else {
                addFragment(mOneKeyCallControlFragment);
            }
        } else {
            if (mOneKeyCallControlFragment.isAdded()) {
                mOneKeyCallControlFragment.setEnabled(true, true);
            }
        }
        mCurrentDisplayFragment = mOneKeyCallControlFragment;
    }

    /**
     * Force-demolition mode follows the same steps as call mode, with its own colour, title and
     * container.
     */
    private void change2ForceDemolition() {
        mLastDisplayFragment = mCurrentDisplayFragment;

        //修改root背景
        mBinding.rootFl.setBackgroundColor(getResources().getColor(R.color.src_c93));
        mBinding.playForceDemolitionControlFl.setVisibility(View.VISIBLE);
        mBinding.titleForceDemolitionFl.setVisibility(View.VISIBLE);
        mBinding.diverView.setVisibility(View.GONE);
        mBinding.titleNormalFl.setVisibility(View.GONE);

        mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (mForceDemolitionControlFragment == null) {
            mForceDemolitionControlFragment = findFragmentByTag(X35BinocularForceDemolitionControlFragment.class);
            if (mForceDemolitionControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getForceDemolitionFragment(), R.id.play_force_demolition_control_fl);
            } else {
                addFragment(mForceDemolitionControlFragment);
            }
        } else {
            if (mForceDemolitionControlFragment.isAdded()) {
                mForceDemolitionControlFragment.setEnabled(true, true);
            }
        }
        mCurrentDisplayFragment = mForceDemolitionControlFragment;
    }

    private Class<? extends X35DisplayFragment> getDeviceLiveControlFragmentClass() {
        // The class depends on the device type; null when the device is neither binocular nor lens
        // linkage.
        return mDisplayConfigPresenter.isBinocularDevice() ? X35BinocularDeviceLiveControlFragment.class :
                (mDisplayConfigPresenter.isLensLinkageDevice() ? X35LensLinkageDeviceLiveControlFragment.class : null);
    }

    private Class<? extends X35DisplayFragment> getDeviceLiveControl4LandFragmentClass() {
        return mDisplayConfigPresenter.isBinocularDevice() ?
                X35BinocularDeviceLiveControl4LandFragment.class :
                (mDisplayConfigPresenter.isLensLinkageDevice() ?
                        X35LensLinkageDeviceLiveControl4LandFragment.class : null);
    }

    /**
     * Always disables and dims the icon; only updateSurfaceHelpEnable enables it again.
     */
    private void updateTitleHelpVisibilityAndEnable(boolean visibility) {
        visibility = visibility && mDisplayConfigPresenter.isSingleDev();
        mBinding.titleHelpIv.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mBinding.titleHelpIv.setEnabled(false);
        mBinding.titleHelpIv.setAlpha(0.5f);
    }

    /**
     * Switches to portrait live, mirroring change2Playback, then refreshes the zoom bar and
     * transfer-cloud tip and removes the event guides.
     */
    @Override
    public void change2Live() {
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean needRest = handle2Live(false);
        updateTitleHelpVisibilityAndEnable(true);
        if (mLiveControlFragment == null) {
            // 没有创建Fragment
            mLiveControlFragment = findFragmentByTag(getDeviceLiveControlFragmentClass());
            if (mLiveControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getLiveFragment(), R.id.play_live_control_fl);
            } else {
                addFragment(mLiveControlFragment);
            }
        } else {
            if (mLiveControlFragment.isAdded()) {
                mLiveControlFragment.setEnabled(true, needRest);
            }
        }
        mCurrentDisplayFragment = mLiveControlFragment;
        checkShowZoomBar();
        operateTransferCloudTips(mDisplayConfigPresenter.checkTransferCloud());
        mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }
    }

    @Override
    public void change2LandLive() {
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean needRest = handle2Live(true);
        if (mLiveControl4LandFragment == null) {
            // 没有创建Fragment
            mLiveControl4LandFragment = findFragmentByTag(getDeviceLiveControl4LandFragmentClass());
            if (mLiveControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getLiveFragment4Land(), R.id.play_live_control_float_fl);
            } else {
                addFragment(mLiveControl4LandFragment);
            }
            // A newly attached landscape fragment receives setTotalOperation with needRest; an
            // existing one is re-enabled instead.
            if (mLiveControl4LandFragment instanceof X35LensLinkageDeviceLiveControl4LandFragment) {
                ((X35LensLinkageDeviceLiveControl4LandFragment) mLiveControl4LandFragment).setTotalOperation(needRest);
            } else if (mLiveControl4LandFragment instanceof X35BinocularDeviceLiveControl4LandFragment) {
                ((X35BinocularDeviceLiveControl4LandFragment) mLiveControl4LandFragment).setTotalOperation(needRest);
            }
        } else {
            if (mLiveControl4LandFragment.isAdded()) {
                mLiveControl4LandFragment.setEnabled(true, needRest);
            }
        }
        mCurrentDisplayFragment = mLiveControl4LandFragment;
        checkShowZoomBar();
        operateTransferCloudTips(false);
    }

    /**
     * Mirror of handle2Playback: coming from playback, resets zoom and helpers, and in portrait
     * also the triple layout and PTZ. Returns true when the previous fragment was playback, or
     * none existed. Leaving call or force demolition also releases the portrait lock and restores
     * the normal title and live controls.
     */
    public boolean handle2Live(boolean landUI) {
        if (mIsPlayback) {
            if (mRenderPipe != null) {
                if (mDisplayConfigPresenter.isCloseupDevice()) {
                    mRenderPipe.scaleTo(2.0f, 100);
                } else if (mDisplayConfigPresenter.isLensLinkageDevice()) {
                    mRenderPipe.scaleTo(1f, 100);
                }
            }
            if (mGLRenderHelper != null) {
                mGLRenderHelper.resetScale();
            }
            if (mGLRenderHelper1 != null) {
                mGLRenderHelper1.resetScale();
            }
            if (!landUI) {
                resetTripleView();
                if (mLiveControlFragment != null) {
                    mLiveControlFragment.showOrHidePtzWhenViewChange(true);
                }
            }
        }
        final int displayType = getDisplayType();
        // Live padding adds the title height, for example 2 x 607 plus the title in stacked type
        // 0.
        mBinding.playControlFl.setPadding(0, (displayType == 0 ? mDefaultDisplayAreaHeight * 2 : mDefaultDisplayAreaHeight) + titleHeight, 0, 0);

        mIsPlayback = false;
        boolean needRest;

        if (mCurrentDisplayFragment != null) {
            needRest = mCurrentDisplayFragment.isPlayback();
        } else {
            needRest = true;
        }

        // Lower-view zoom is enabled only without linkage support, and only when coming from
        // playback.
        if (getGLTextureView().getRenderHelper() != null && needRest) {
            getGLTextureView().getRenderHelper().enableScale(!mDisplayConfigPresenter.supportLinkage());
        }

        mBinding.titleTv.setVisibility(View.VISIBLE);
        mBinding.titleFlowTv.setVisibility(View.GONE);
        mBinding.titlePlaybackTabFl.setVisibility(View.GONE);
        mBinding.cloudTabTipIv.setVisibility(View.GONE);

        mBinding.playLiveControlFl.setVisibility(landUI ? View.GONE : View.VISIBLE);
        mBinding.playLiveControlFloatFl.setVisibility(landUI ? View.VISIBLE : View.GONE);

        if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isOneKeyCall()) {
            mCurrentDisplayFragment.setUserVisibleHint(false);
            mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mBinding.playOneKeyCallControlFl.setVisibility(View.GONE);
            mBinding.titleOneKeyCallTv.setVisibility(View.GONE);
            mBinding.titleNormalFl.setVisibility(View.VISIBLE);

            mBinding.playLiveControlFl.setVisibility(View.VISIBLE);
            mBinding.diverView.setVisibility(View.VISIBLE);
        } else if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition()){
            mCurrentDisplayFragment.setUserVisibleHint(false);
            mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mBinding.playForceDemolitionControlFl.setVisibility(View.GONE);
            mBinding.rootFl.setBackgroundColor(Color.BLACK);
            StatusBarCompatUtil.setStatusBarColor(this, Color.BLACK);
            StatusBarUtils.setStatusBarDarkTheme(this, false);
            mBinding.titleForceDemolitionFl.setVisibility(View.GONE);
            mBinding.titleNormalFl.setVisibility(View.VISIBLE);

            mBinding.playLiveControlFl.setVisibility(View.VISIBLE);
            mBinding.diverView.setVisibility(View.VISIBLE);
        } else {
            mBinding.titlePlaybackTabFl.setVisibility(View.GONE);
            mBinding.playLiveControlFl.setVisibility(landUI ? View.GONE : View.VISIBLE);
            mBinding.playLiveControlFloatFl.setVisibility(landUI ? View.VISIBLE : View.GONE);
        }
        mBinding.titleContentLl.setVisibility(View.VISIBLE);
        X35DisplayFragment fragment;
        // Coming from playback, the event container of the same orientation is hidden and its
        // fragment disabled with reset.
        if (needRest) {
            if (landUI) {
                mBinding.playEventControlFloatFl.setVisibility(View.GONE);
                fragment = mEventControl4LandFragment;
            } else {
                mBinding.playEventControlFl.setVisibility(View.GONE);
                fragment = mEventControlFragment;
            }
        } else {
            if (landUI) {
                fragment = mLiveControlFragment;
            } else {
                fragment = mLiveControl4LandFragment;
            }
        }
        if (fragment != null) {
            fragment.setEnabled(false, needRest);
        }

        return needRest; // 需要重置回放控制数据
    }

    /**
     * Lays out the stacked portrait arrangement: upper area under the title, divider below it,
     * lower area below that; closeup devices swap which frame is on top. In call or force
     * demolition, the controls start below one area and the overlay covers one area.
     */
    private void updateDisplayRelativeLayout() {
        FrameLayout up = mDisplayConfigPresenter.isCloseupDevice() ? mBinding.displayAreaDownFl : mBinding.displayAreaUpFl;
        FrameLayout down = mDisplayConfigPresenter.isCloseupDevice() ? mBinding.displayAreaUpFl : mBinding.displayAreaDownFl;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) up.getLayoutParams();
        params.height = mDefaultDisplayAreaHeight;
        params.topMargin = titleHeight;

        up.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) mBinding.diverView.getLayoutParams();
        params.topMargin = mDefaultDisplayAreaHeight + titleHeight;
        mBinding.diverView.setLayoutParams(params);

        FrameLayout.LayoutParams downParams = (FrameLayout.LayoutParams) down.getLayoutParams();
        downParams.height = mDefaultDisplayAreaHeight;
        downParams.topMargin = mDefaultDisplayAreaHeight + titleHeight + diverHeight;
        down.setLayoutParams(downParams);

        params = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        params.topMargin = titleHeight;
        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            mBinding.displayAreaLinkageView.setLayoutParams(downParams);
        }
        if (mCurrentDisplayFragment != null && (mCurrentDisplayFragment.isOneKeyCall() || mCurrentDisplayFragment.isForceDemolition())) {
            mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight + titleHeight, 0, 0);
            params.height = mDefaultDisplayAreaHeight;
        } else {
            // Otherwise the controls start below two areas (plus the title in live), and the
            // overlay spans both areas and the divider.
            mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight * 2 + (mIsPlayback ? 0 : titleHeight), 0, 0);
            params.height = mDefaultDisplayAreaHeight * 2 + diverHeight;
        }
        if (mEventControlFragment != null) {
            // The event fragment receives the fixed 16:9 ratio, not the stream's own aspect.
            mEventControlFragment.updateAspect(mAspect);
        }
        mBinding.displayFloatFl.setLayoutParams(params);
        mBinding.displayScreenshotFl.setLayoutParams(params);
    }

    public void onScreenshotClicked(View view) {
        // The thumbnail is hidden first, even if a fragment then refuses to leave.
        view.setVisibility(View.GONE);
        for (X35DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }

        RouterUtil.navigation("/ModulePerson/NativeResourcesActivity02");
    }

    public void onDisplayAreaUpClicked() {
        // Landscape only: if the upper area's container does not already fill the screen, it
        // becomes full screen with the lower area as the small window, and the linkage overlay is
        // hidden while live.
        if (!mIsLandUI || ((FrameLayout) getGLSurfaceView().getParent().getParent()).getLayoutParams().height == FrameLayout.LayoutParams.MATCH_PARENT) {
            return;
        }
        changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
        if (!mIsPlayback && getLinkageView() != null) {
            getLinkageView().setVisibility(View.GONE);
        }
    }

    /**
     * In landscape, enlarges the lower area when the upper one fills the screen, then tells every
     * fragment about a tap with zero arguments. In portrait, only the float fragment hears the
     * tap, and only during playback.
     */
    public void onDisplayAreaDownClicked() {
        if (mIsLandUI) {
            if (((FrameLayout) getGLSurfaceView().getParent().getParent()).getLayoutParams().height == FrameLayout.LayoutParams.MATCH_PARENT) {
                changePipViewLayoutParams(mBinding.displayAreaDownFl, mBinding.displayAreaUpFl);
                if (shouldShowLensLinkageView()) {
                    getLinkageView().setVisibility(View.VISIBLE);
                }
            }

            for (X35DisplayFragment item : mFragments) {
                item.onSingleClicked(0, 0, 0, 0);
            }
        } else {
            for (X35DisplayFragment item : mFragments) {
                if (item instanceof X35DisplayFloatFragment && mIsPlayback) {
                    item.onSingleClicked(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * isSingle true sizes the overlay for both areas plus the divider (stacked); false sizes it
     * for one area (collapsed). The screenshot overlay copies the same params.
     */
    private void updateFloatDisplayView(boolean isSingle) {
        mBinding.displayScreenshotSnv.updateViewHeight(isSingle);

        FrameLayout.LayoutParams params;
        params = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        if (isSingle) {
            params.height = mDefaultDisplayAreaHeight + mDefaultDisplayAreaHeight + diverHeight;
        } else {
            params.height = mDefaultDisplayAreaHeight;
        }
        params.topMargin = titleHeight;
        mBinding.displayFloatFl.setLayoutParams(params);
        mBinding.displayScreenshotFl.setLayoutParams(params);
    }

    /**
     * A 1 dp stroke and 5 dp radius mark the small window; false removes both.
     */
    public void showBorder(boolean show, MaterialCardView mcv) {
        mcv.setStrokeWidth(show ? (int) DisplayUtil.dp2px(this, 1) : 0);
        mcv.setRadius(show ? (int) DisplayUtil.dp2px(this, 5) : 0);
    }

    @Override
    public void changeDisplayMode() {
        // Picks the landscape fullscreen area from the portrait state. Stacked enlarges the upper
        // area; collapsed with both halves visible shows the lower area and enlarges the upper
        // one; collapsed with a half hidden shows both halves again and enlarges the lower area.
        if (!isDualCameraStyle()) {
            if (mBinding.displayAreaDownLeftFl.getVisibility() != View.GONE &&
                    mBinding.displayAreaDownRightFl.getVisibility() != View.GONE) {
                mBinding.displayAreaDownFl.setVisibility(View.VISIBLE);
                changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
            } else {
                mBinding.displayAreaDownLeftFl.setVisibility(View.VISIBLE);
                mBinding.displayAreaDownRightFl.setVisibility(View.VISIBLE);
                changePipViewLayoutParams(mBinding.displayAreaDownFl, mBinding.displayAreaUpFl);
            }
        } else {
            changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
        }
    }

    /**
     * Makes scaleFl fill the screen and notScaleFl a 180x104 dp window at the top end with 15 dp
     * margins. With the upper area enlarged, draw order is normal, only the render pipe zooms and
     * the lower window gets the border; otherwise the order is reversed, only the helpers zoom and
     * the upper window gets the border.
     */
    public void changePipViewLayoutParams(FrameLayout scaleFl, FrameLayout notScaleFl) {
        boolean changOrder = scaleFl == mBinding.displayAreaUpFl;

        mBinding.rootFl.setShouldChangeOrder(!changOrder);
        changeScaleEnabled(changOrder, !changOrder);
        showBorder(!changOrder, mBinding.smallViewUpMcv);
        showBorder(changOrder, mBinding.smallViewDownMcv);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scaleFl.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        scaleFl.setLayoutParams(params);

        if (mDisplayConfigPresenter.isLensLinkageDevice() && scaleFl == mBinding.displayAreaDownFl) {
            mBinding.displayAreaLinkageView.setLayoutParams(params);
        }

        params = (FrameLayout.LayoutParams) notScaleFl.getLayoutParams();
        params.width = (int) DisplayUtil.dp2px(this, 180);
        params.height = (int) DisplayUtil.dp2px(this, 104);
        params.gravity = Gravity.END;
        params.topMargin = (int) DisplayUtil.dp2px(this, 15);
        params.rightMargin = (int) DisplayUtil.dp2px(this, 15);
        notScaleFl.setLayoutParams(params);
    }

    private void changeParallelDisplay() {
        int diverWidth = (int) DisplayUtil.dp2px(this, 2);
        int width = mBinding.rootFl.getWidth() - diverWidth;

        showBorder(false, mBinding.smallViewDownMcv);
        showBorder(false, mBinding.smallViewUpMcv);

        FrameLayout up = mDisplayConfigPresenter.isCloseupDevice() ? mBinding.displayAreaDownFl : mBinding.displayAreaUpFl;
        FrameLayout down = mDisplayConfigPresenter.isCloseupDevice() ? mBinding.displayAreaUpFl : mBinding.displayAreaDownFl;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) up.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.width = width / 2;
        params.height = mDefaultDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        up.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) down.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.width = width / 2;
        params.height = mDefaultDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        down.setLayoutParams(params);

        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            mBinding.displayAreaLinkageView.setLayoutParams(params);
            if (shouldShowLensLinkageView()) {
                getLinkageView().setVisibility(View.VISIBLE);
            }
        }

        changeScaleEnabled(true, true);
    }

    @Override
    public void updateTripleCameraVisibility(boolean show) {
        // Toggles the upper area unless it fills the screen, in which case the lower area is
        // toggled instead.
        if (((FrameLayout) getGLSurfaceView().getParent().getParent()).getLayoutParams().height != FrameLayout.LayoutParams.MATCH_PARENT) {
            mBinding.displayAreaUpFl.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            mBinding.displayAreaDownFl.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Tab labels are at least 60 dp wide, 15 sp, black, centred and on one line.
     */
    private TextView createTabText(CharSequence text) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new SingleLineZoomTextView(this);
        textView.setLayoutParams(params);
        textView.setMinWidth((int) DisplayUtil.dp2px(this, 60));
        textView.setTextSize(15);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * tv1 always holds the local label and tv2 the cloud label, while the listener watches the
     * longer one. Once it lays out in portrait, the shorter label copies its text size and width,
     * the listener removes itself, and the cloud tip is placed the cloud tab's width plus 13 dp
     * from the end.
     */
    private void createTabs(String localRecord) {
        TextView tv1;
        TextView tv2;

        CharSequence cloud = getString(SrcStringManager.SRC_playback_storage_simplify);

        if (cloud.length() > localRecord.length()) {
            TextView finalTv2 = tv2 = createTabText(cloud);
            TextView finalTv1 = tv1 = createTabText(localRecord);
            tv2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                            finalTv2.getWidth() > 0) {
                        finalTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTv2.getTextSize());
                        finalTv1.setWidth(finalTv2.getWidth());
                        finalTv2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.cloudTabTipIv.getLayoutParams();
                        params.setMarginEnd(finalTv2.getMeasuredWidth() + (int) DisplayUtil.dp2px(X35TripleCameraDeviceDisplayActivity.this, 13));
                        mBinding.cloudTabTipIv.setLayoutParams(params);
                    }
                }
            });
        } else {
            TextView finalTv2 = tv1 = createTabText(localRecord);
            TextView finalTv1 = tv2 = createTabText(cloud);
            tv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                            finalTv2.getWidth() > 0) {
                        finalTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTv2.getTextSize());
                        finalTv1.setWidth(finalTv2.getWidth());
                        finalTv2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.cloudTabTipIv.getLayoutParams();
                        params.setMarginEnd(finalTv1.getMeasuredWidth() + (int) DisplayUtil.dp2px(X35TripleCameraDeviceDisplayActivity.this, 13));
                        mBinding.cloudTabTipIv.setLayoutParams(params);
                    }
                }
            });
        }

        mBinding.titlePlaybackTabTl.setTabIndicatorFullWidth(false);
        mCloudTab = mBinding.titlePlaybackTabTl.newTab();
        // Tag 1 marks cloud and tag 2 marks local; the tab status code compares against these
        // values.
        mCloudTab.setTag(1);
        mCloudTab.setCustomView(tv2);

        mLocalTab = mBinding.titlePlaybackTabTl.newTab();
        mLocalTab.setTag(2);
        mLocalTab.setCustomView(tv1);
    }

    private void addTab2Title(boolean add, int playbackMode) {
        // Mode 2 adds local first, then inserts cloud at index 0 when allowed, selects local and
        // dims cloud. Other modes add cloud (when allowed) and then local, and dim local. The
        // cloud tip shows only when cloud is added and not bought.
        if (playbackMode == 2) {
            mBinding.titlePlaybackTabTl.addTab(mLocalTab);
            if (add) {
                mBinding.titlePlaybackTabTl.addTab(mCloudTab, 0);
                mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
                ((TextView) mCloudTab.getCustomView()).setTextColor(getResources().getColor(R.color.common_utils_black_50_transparent));
            }

        } else {
            if (add) {
                mBinding.titlePlaybackTabTl.addTab(mCloudTab);
            }
            mBinding.titlePlaybackTabTl.addTab(mLocalTab);
            ((TextView) mLocalTab.getCustomView()).setTextColor(getResources().getColor(R.color.common_utils_black_50_transparent));
        }
        mBinding.cloudTabTipIv.setVisibility(mDisplayConfigPresenter.hasBoughtCloud() || !add ? View.GONE : View.VISIBLE);
    }

    private boolean changeTabWhenModeChanged(boolean shouldHaveCloud) {
        // Adds the cloud tab at index 0 when it is missing and returns true, so the caller forces
        // a selection; removes it from index 0 when it is no longer allowed. Returns false in
        // every case that adds nothing.
        if (shouldHaveCloud) {
            if (mBinding.titlePlaybackTabTl.getTabCount() < 2) {
                mCloudTab = mBinding.titlePlaybackTabTl.newTab();
                mCloudTab.setTag(1);
                mCloudTab.setCustomView(createTabText(getString(SrcStringManager.SRC_cloud_storage)));
                mBinding.titlePlaybackTabTl.addTab(mCloudTab, 0);
                mBinding.cloudTabTipIv.setVisibility(mDisplayConfigPresenter.hasBoughtCloud() ? View.GONE : View.VISIBLE);
                return true;
            }
        } else {
            if (mBinding.titlePlaybackTabTl.getTabCount() == 2) {
                mBinding.titlePlaybackTabTl.removeTabAt(0);
                mBinding.cloudTabTipIv.setVisibility(View.GONE);
            }
        }
        return false;
    }

    private TabLayout.OnTabSelectedListener getTabChangedListener() {
        // Uses the current fragment when it listens to tabs, otherwise the portrait event
        // fragment, otherwise the landscape one.
        return (TabLayout.OnTabSelectedListener) (mCurrentDisplayFragment instanceof TabLayout.OnTabSelectedListener ?
                mCurrentDisplayFragment : (mEventControlFragment != null ? mEventControlFragment : mEventControl4LandFragment));
    }

    private void updateTabStatusWhenModeChanged(int playbackMode, boolean forceUpdateUI) {
        TabLayout.Tab currentTab = mBinding.titlePlaybackTabTl.getTabAt(mBinding.titlePlaybackTabTl.getSelectedTabPosition());
        // Mode 2 means local. When not forced and the matching tab is already selected, selectTab
        // would only report a reselection, so the colours are set by hand and onTabSelected is
        // called directly; in every other case selectTab does the work.
        if (playbackMode == 2) {
            if (!forceUpdateUI && 2 == (int) currentTab.getTag()) {
                TextView localTabTv = (TextView) mLocalTab.getCustomView();
                if (localTabTv != null) {
                    localTabTv.setTextColor(Color.BLACK);
                }
                TextView cloudTabTv = (TextView) mCloudTab.getCustomView();
                if (cloudTabTv != null) {
                    cloudTabTv.setTextColor(getResources().getColor(R.color.common_utils_black_50_transparent));
                }
                getTabChangedListener().onTabSelected(mLocalTab);
            } else {
                mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
            }
        } else {
            if (!forceUpdateUI && 2 != (int) currentTab.getTag()) {
                TextView localTabTv = (TextView) mLocalTab.getCustomView();
                if (localTabTv != null) {
                    localTabTv.setTextColor(getResources().getColor(R.color.common_utils_black_50_transparent));
                }
                TextView cloudTabTv = (TextView) mCloudTab.getCustomView();
                if (cloudTabTv != null) {
                    cloudTabTv.setTextColor(Color.BLACK);
                }
                getTabChangedListener().onTabSelected(mCloudTab);
            } else {
                mBinding.titlePlaybackTabTl.selectTab(mCloudTab);
            }
        }
    }

    @Override
    public void updatePlayModeSwitch(boolean showCloudTab, int playMode, int channel, String localRecordTitle) {
        // A non-zero supportCloudEntry hides the cloud tab whatever the caller asked. The first
        // call builds the tabs and later calls adjust them.
        showCloudTab = mDisplayConfigPresenter.supportCloudEntry() != 0 ? false : showCloudTab;

        if (mBinding.titlePlaybackTabTl.getTabCount() == 0) {
            createTabs(localRecordTitle);
            addTab2Title(showCloudTab, playMode);
        } else {
            boolean forceUpdateUI = changeTabWhenModeChanged(showCloudTab);
            updateTabStatusWhenModeChanged(playMode, forceUpdateUI);
        }

        mBinding.titlePlaybackTabDivider.setVisibility(mBinding.titlePlaybackTabTl.getTabCount() < 2 ? View.GONE : View.VISIBLE);
        // The guide appears when cloud is offered and the presenter allows it, choosing the tab
        // guide for mode 2 and the card guide otherwise; the stored count goes up by one each
        // time.
        if (showCloudTab && mDisplayConfigPresenter.showGuideTip()) {
            int showTimes = HabitCache.getEventGuideTipTimes();
            if (playMode == 2) {
                showCanSwitchEventTabTips();
            } else {
                showCanSwitchCardEventTips();
            }
            HabitCache.saveEventGuideTipTimes(++showTimes);
        }
    }

    @Override
    public void updatePlayModeSwitch(int index) {
        // Index 2 selects local and any other value selects cloud; ignored while only one tab
        // exists.
        if (mBinding.titlePlaybackTabTl.getTabCount() > 1) {
            mBinding.titlePlaybackTabTl.selectTab(index == 2 ? mLocalTab : mCloudTab);
        }
    }

    @Override
    public void hideEventSwitchGuideTip() {
        if (mBinding.eventSwitchGuideCl.getVisibility() == View.VISIBLE) {
            mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotSupportDialog() {
        // Built once with the cancel button hidden, then shown again only when it is not already
        // showing.
        if (mNotSupportDialog == null) {
            mNotSupportDialog = new AlertDialog(this);
            mNotSupportDialog.show();
            mNotSupportDialog.contentTv.setText(getResources().getString(SrcStringManager.SRC_addDevice_port_not_support));
            mNotSupportDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
            mNotSupportDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotSupportDialog.cancelBtn.setVisibility(View.GONE);
        }
        if (!mNotSupportDialog.isShowing()) {
            mNotSupportDialog.show();
        }
    }

    @Override
    public void keepOriginAspect(boolean keep, int index) {
        if (mRenderPipe != null) {
            mRenderPipe.enableKeepAspect(keep, index);
        }
    }

    @Override
    public boolean isPlaybackCreated(boolean onlyCheckInstance, boolean land) {
        // Unless only the instance is checked, playback must have been the previous mode; then
        // reports whether the event fragment for the given orientation exists.
        if (!onlyCheckInstance && (mLastDisplayFragment == null || !mLastDisplayFragment.isPlayback())) {
            return false;
        }
        return land ? mEventControl4LandFragment != null : mEventControlFragment != null;
    }

    @Override
    public void showCloudPromotion(String twoSjs, Object url) {
        // Skipped when finishing or in landscape. The dialog cannot be cancelled; the close
        // button, an image tap or the timer closes it, and each of those paths saves the
        // do-not-remind choice when it is checked.
        if (isFinishing()) {
            return;
        }
        if (isLandscapeDisplay()) {
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_preview_cloud_promotion, null);
        androidx.appcompat.app.AlertDialog dialog =
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setView(layout)
                        .setCancelable(false)
                        .create();
        TextView countDown = layout.findViewById(R.id.tv_countdown);
        CheckBox tipCb = layout.findViewById(R.id.cb_no_tips);
        ImageView iv = layout.findViewById(R.id.iv_bg);
        tipCb.setText(SrcStringManager.SRC_do_not_tip_always);

        // The two ad kinds differ only in the checkbox tint and, on tap, in the extras sent to the
        // store page.
        if ("previewIotAd".equals(twoSjs)) {
            tipCb.setTextColor(Color.parseColor("#4cffffff"));
            tipCb.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#4cffffff")));
        } else {
            tipCb.setTextColor(Color.parseColor("#dddddddd"));
            tipCb.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddddd")));
        }
        layout.findViewById(R.id.iv_close).setOnClickListener(view -> {
            if (tipCb.isChecked()) {
                mDisplayConfigPresenter.addCloudAdNoTips(mUID);
            }
            dialog.dismiss();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
            }
        });
        Glide.with(this).load(url).into(iv);
        iv.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            if ("previewAd".equals(twoSjs)) {
                bundle.putInt("from", 26);
                bundle.putInt("channel", mChannel);
                bundle.putString("uid_key", mUID);
            } else if ("previewIotAd".equals(twoSjs)) {
                bundle.putInt("from", 22);
            }
            Intent jump = new Intent(this, CloudStoreActivity03.class);
            jump.putExtras(bundle);
            startActivity(jump);
            dialog.dismiss();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
            }
            if (tipCb.isChecked()) {
                mDisplayConfigPresenter.addCloudAdNoTips(mUID);
            }
        });
        // Counts five seconds in one-second ticks; the text shows whole seconds left, so 3999 ms
        // shows "3s". On finish the reference is cleared and the dialog closes.
        mCloudAdTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isFinishing()) {
                    return;
                }
                countDown.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    dialog.dismiss();
                    return;
                }
                if (tipCb.isChecked()) {
                    mDisplayConfigPresenter.addCloudAdNoTips(mUID);
                }
                mCloudAdTimer = null;
                dialog.dismiss();
            }
        };
        mCloudAdTimer.start();
        dialog.show();
        if (dialog.getWindow() != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            if (dialogDecor != null) {
                // An empty ColorDrawable replaces the window background, so only the inflated
                // layout draws.
                dialogDecor.setBackground(new ColorDrawable());
            }
        }
    }

    @Override
    public Dialog getCalendarDialog(boolean reset) {
        // With reset true nothing is created; the current dialog, or null, is returned.
        if (mCalendarDialogV2 == null && !reset) {
            mCalendarDialogV2 = new X35CalendarDialog(this);
        }
        return mCalendarDialogV2;
    }

    @Override
    public void updateSoundStatus(boolean on) {
        mSoundOn = on;
    }

    @Override
    public boolean getSoundStatus() {
        return mSoundOn;
    }

    @Override
    public void updateKeepCallSoundOpenStatus(boolean on) {
        mCallStatus = on;
    }

    @Override
    public boolean getKeepCallSoundOpenStatus() {
        return mCallStatus;
    }

    @Override
    public void updateDeviceItemAfterExit() {
        // Set once here and read on exit as part of the result sent to the main screen.
        shouldUpdateDeviceItem = true;
    }

    @Override
    public int getDisplayType() {
        // Returns 0 for the stacked portrait layout and for landscape, where isDualCameraStyle is
        // true. In the collapsed layout, 1 means both lower halves are visible, 2 the right half
        // is hidden and 3 the left half is hidden.
        if (!isDualCameraStyle() && mBinding.displayAreaDownLeftFl.getVisibility() == View.VISIBLE &&
                mBinding.displayAreaDownRightFl.getVisibility() == View.VISIBLE) {
            return 1;
        } else if (!isDualCameraStyle() && mBinding.displayAreaDownRightFl.getVisibility() == View.GONE) {
            return 2;
        } else if (!isDualCameraStyle() && mBinding.displayAreaDownLeftFl.getVisibility() == View.GONE) {
            return 3;
        }
        return 0;
    }

    @Override
    public boolean inSurfaceChangeAnimation() {
        return mInSurfaceChangeAnimation;
    }

    // 查找对应的Fragment
    private X35DisplayFragment findFragmentByTag(Class<? extends X35DisplayFragment> tClass) {
        // Looks fragments up by their class's simple name, so instances kept by the fragment
        // manager after recreation are found again.
        return (X35DisplayFragment) getSupportFragmentManager().findFragmentByTag(tClass.getSimpleName());
    }

    private boolean shouldShowLensLinkageView() {
        // True only in live, with the function set enabled and linkage supported.
        return !mIsPlayback && mFunctionViewHelper.isSetEnable() && getLinkageView() != null;
    }

    /**
     * tripleEnable controls the render pipe and independentEnable both helpers; helpers that are
     * not yet initialised are skipped.
     */
    private void changeScaleEnabled(boolean tripleEnable, boolean independentEnable) {
        if (mRenderPipe != null) {
            mRenderPipe.enableScale(tripleEnable);
        }

        if (mGLRenderHelper != null) {
            mGLRenderHelper.enableScale(independentEnable);
        }

        if (mGLRenderHelper1 != null) {
            mGLRenderHelper1.enableScale(independentEnable);
        }
    }

    // 信号轻弱
    private void onTitleSignalWeakClick() {
        // Counts the help click as preview or card depending on live state, then opens the signal
        // page only if the presenter returns an intent.
        if (isLivePlay()) {
            DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(false);
        } else {
            DevPowerSignalInfoPool.addCardClickWeakHelpCnt(false);
        }

        Intent jumpIntent = mDisplayConfigPresenter.getDeviceSignalWeakPageIntent();
        if (jumpIntent != null) {
            startActivity(jumpIntent);
        }
    }

    private void showCanSwitchEventTabTips() {
        // Highlights the tab area as a rounded rectangle; the confirm button removes the guide,
        // and onRemoved clears the reference.
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnHighlightDrewListener((canvas, rightView) -> {
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#F0F0F5"));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(20);
                    paint.setAntiAlias(true);
                    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                    paint.setXfermode(xfermode);
                    // CLEAR mode erases a 20 px stroke band, inset 3 px inside the highlight with
                    // a corner radius of 50.
                    canvas.drawRoundRect(rightView.left + 3, rightView.top + 3, rightView.right - 3, rightView.bottom - 3, 50, 50, paint);
                }).build();

        GuidePage guidePage = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_event_switch_tag_tip_dual)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (view.getHeight() <= 0) {
                                    // 这里回调太早，界面未显示完全，不显示控制图片
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                TextView button = view.findViewById(R.id.event_switch_guild_confirm);
                                button.setOnClickListener(view1 -> {
                                    if (mGuidanceController != null) {
                                        mGuidanceController.remove();
                                        mGuidanceController = null;
                                    }
                                });

                                ImageView imageView = view.findViewById(R.id.event_switch_guild_control);
                                mBinding.rootFl.post(() -> {
                                    // Posted so the tab area height is read after layout; the
                                    // guide image then sits that height plus 22 dp from the top.
                                    int topMargin = (int) (mBinding.titlePlaybackTabFl.getHeight() + DisplayUtil.dp2px(X35TripleCameraDeviceDisplayActivity.this, 22));
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                                    layoutParams.topMargin = topMargin;
                                    imageView.setLayoutParams(layoutParams);
                                });
                            }
                        });
                    }
                }).addHighLightWithOptions(mBinding.titlePlaybackTabFl, HighLight.Shape.ROUND_RECTANGLE, 50, 15, highlightOptions);

        mGuidanceController = NewbieGuide.with(this)
                .addGuidePage(guidePage)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mGuidanceController = null;
                    }
                }).setLabel("COMMON_EVENT_SWITCH_GUIDE")
                .build();

        mGuidanceController.show();
    }

    private void showCanSwitchCardEventTips() {
        // The card guide is a plain overlay in the layout, hidden again by hideEventSwitchGuideTip
        // or by mode switches.
        mBinding.eventSwitchGuideCl.setVisibility(View.VISIBLE);
        mBinding.eventSwitchGuideTv.setText(getString(R.string.playback_button_click_switch_card));
    }

    @Override
    public void showAdjustPwmBrightnessDialog(boolean show) {
        // Shown only while resumed. In landscape it sits 60 dp from the start, vertically centred;
        // in portrait it sits 12 dp from the left and 39 dp above the divider.
        if (!isResume) {
            return;
        }

        if (show) {
            if (mAdjustBrightnessPopupWindow == null) {
                mAdjustBrightnessPopupWindow = new AdjustBrightnessPopupWindow(this);
            }

            mAdjustBrightnessPopupWindow.setCurrentFragment(mCurrentDisplayFragment);
            mAdjustBrightnessPopupWindow.setLiveControlFragment(mLiveControlFragment, mLiveControl4LandFragment);
            if (!mAdjustBrightnessPopupWindow.isShowing()) {
                boolean fullScreen = isLandscapeDisplay();
                int left = (int) DisplayUtil.dp2px(this, fullScreen ? 60 : 12);
                if (fullScreen) {
                    mAdjustBrightnessPopupWindow.showAtLocation(mBinding.rootFl, Gravity.START | Gravity.CENTER_VERTICAL, left, 0);
                } else {
                    int top = (int) (mBinding.diverView.getY() - DisplayUtil.dp2px(this, 39));
                    mAdjustBrightnessPopupWindow.showAtLocation(mBinding.rootFl, Gravity.NO_GRAVITY, left, top);
                }
            }
        } else {
            if (mAdjustBrightnessPopupWindow != null) {
                mAdjustBrightnessPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void setPwmBrightness(boolean isOpen, int intensity) {
        // Ignored until the popup has been created.
        if (mAdjustBrightnessPopupWindow != null) {
            mAdjustBrightnessPopupWindow.setPwmLightness(isOpen, intensity);
        }
    }

    /**
     * Screen-off forces an exit: no fragment can veto it and the activity finishes at once.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) {
                return;
            }

            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                handleExit(false, true);
            }
        }
    }
}
