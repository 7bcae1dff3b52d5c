/*
 * Runs the device video preview screen. It reads the device uid, channel and entry type from the
 * launching Intent, builds one shared argument Bundle, and swaps between live, playback, call and
 * forced-demolition control fragments in portrait and landscape. Each fragment it creates or
 * recovers goes through addFragment, which hands it the shared Bundle, the function view helper
 * and this activity as its display view; back presses, leave checks and render callbacks are then
 * fanned out over that list in order. The render pipe only arrives through onRenderInit, so most
 * code that touches it checks for null, and surface setup is handed to the presenter once the
 * surface reports its size. Player sizes come from the portrait screen width at 16:9 and are
 * recomputed on orientation or split-mode changes, with mCurrentDisplayFragment naming the active
 * mode and mLastDisplayFragment the one before the latest switch.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.annotation.SuppressLint;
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
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Controller;
import com.app.jagles.video.GLRenderHelper;
import com.bravora.commonutils.odm.ListConstants;
import com.bumptech.glide.Glide;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.http.log.collector.GlobalPVStsLog;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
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
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.guide.X35LiveSurfaceHelpLActivity;
import com.bravora.modulemain.databinding.MainActivityDisplayX35Binding;
import com.bravora.modulemain.dialog.AdjustBrightnessPopupWindow;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.PIRHintDialog;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularCallControlFragment;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularForceDemolitionControlFragment;
import com.bravora.modulemain.helper.CLOrientationDetector;
import com.bravora.modulemain.helper.DevPowerSignalInfoPool;
import com.bravora.modulemain.helper.display.X35DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.mvpdisplay.contact.FloatWidgetContact;
import com.bravora.modulemain.mvpdisplay.contact.X35SurfaceConfigContact;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFloatFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35OneKeyCallControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35VideoCallControlFragment;
import com.bravora.modulemain.mvpdisplay.presenter.X35SurfaceConfigPresenter;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.ZoomBar;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the surface config view contract, so the presenter pushes title, aspect, channel,
 * dialog and signal updates back into this activity while fragments call the same methods to query
 * call, playback and recording state.
 */
@SuppressLint("NonConstantResourceId")
public class X35CommonDisplayActivity extends X35BaseDisplayActivity<MainActivityDisplayX35Binding> implements X35SurfaceConfigContact.IView {
    /**
     * Channel picker popup, built on the first showChannelDialog call; updateChannelDialog does
     * nothing until it exists, and entering landscape dismisses it if it is showing.
     */
    private MultiItemWrapperWindow mChannelWindow;
    /**
     * Created in initData as a DisplayLogger; onPause records split and display mode into it, and
     * onDestroy uploads it when it was created.
     */
    private DisplayLogCollector mLogger;
    private Controller mController;
    /**
     * One alert dialog kept for the lifetime of the screen and reshown by showNotSupportDialog
     * instead of building a new one each time.
     */
    private AlertDialog mNotSupportDialog;
    /**
     * Arguments shared by every fragment passed to addFragment and by the presenter;
     * change2Playback may add an event_type entry before the portrait event fragment is first
     * created, so the fragment sees it.
     */
    private Bundle mBundle;
    /**
     * True when onCreate received saved state; initView then keeps or removes the fragments the
     * system restored, and clears the flag only on the non-call path.
     */
    private boolean mRestore;
    /**
     * Orientation helper enabled in initData and disabled in onDestroy; calls and forced
     * demolition ask it for portrait, and surface creation or leaving those modes asks it for
     * unspecified.
     */
    private CLOrientationDetector mOrientationListener;
    /**
     * 渲染管线
     */
    private RenderPipe mRenderPipe;
    /**
     * Channel requested by the Intent, default 0; after the surface is created, 0 is selected
     * through the presenter while any other value is selected directly on the render pipe.
     */
    private int mChannel;
    /**
     * True while playback mode is active; saved across recreation and compared in handle2Playback
     * and handle2Live to tell a mode change from an orientation change.
     */
    private boolean mIsPlayback;
    /**
     * Whether the landscape layout is in force; set by change2LangUI and change2PortUI, and it
     * suppresses title, stream speed, setting entry and weak-signal updates while true.
     */
    private boolean mIsLandUI;
    /**
     * Becomes true the first time the render pipe's surface callback runs; reported to fragments
     * through isSurfaceCreated.
     */
    private boolean mIsSurfaceCreated = false;
    /**
     * Registered in initData for ACTION_SCREEN_OFF only and unregistered in onDestroy.
     */
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    //从哪里进入当前页面,默认从设备列表
    private int mFromType;
    //标识是否有截图，延用X35主界面逻辑，若有截图，返回时主界面刷新快照
    private volatile boolean mCaptureResult = false;
    //是否更新配置，主界面刷新设备配置
    private volatile boolean shouldUpdateDeviceItem = false;
    //播放窗口默认高度，x35=16:9
    private int mDefaultDisplayAreaHeight = 0;
    /**
     * Player view height at 16:9 of the portrait width, e.g. a 1080 px wide screen gives
     * (int)(1080 / 1.7778) = 607; ODM special split mode doubles it. The area height set in
     * initView just before it is half the portrait height, e.g. 1920 / 2 = 960.
     */
    private int mDefaultDisplayViewHeight = 0;
    /**
     * Normalised texture offset, half of status bar height over area height, passed negated to the
     * render pipe; it stays 0 in ODM special split mode.
     */
    private float mVerticalOffset = 0;
    /**
     * Top margin of the loading view in portrait, computed by updateDisplayRelativeLayout and
     * reapplied by change2PortUI.
     */
    private int mDefaultDisplayViewVerticalOffset = 0;

    /**
     * Device uid from the uid_key extra; init finishes the activity when neither a device nor a
     * group matches it.
     */
    private String mUID;
    /**
     * Real screen size stored portrait-first, so width is the short side whatever the orientation
     * at start; all 16:9 heights derive from its width.
     */
    private Size mScreenSize;
    /**
     * GLSurfaceView宽高比
     */
    private final float mAspect = 16 * 1.0f / 9;

    /**
     * Presenter registered through addPresenters; it holds device state and calls back into this
     * activity as its view.
     */
    private final X35SurfaceConfigContact.Presenter mDisplayConfigPresenter = new X35SurfaceConfigPresenter();

    /**
     * Each control fragment registered by addFragment, with no duplicates; back, leave and render
     * events go to them in insertion order, and a single refusal stops back or leave.
     */
    private final List<X35DisplayFragment> mFragments = new ArrayList<>();

    /**
     * One helper instance given to every fragment in addFragment, so all modes share it.
     */
    private final X35DisplayFunctionViewHelper mFunctionViewHelper = new X35DisplayFunctionViewHelper();
    //实时模式
    private X35DisplayFragment mLiveControlFragment;
    /**
     * Landscape live controls, hosted in play_live_control_float_fl.
     */
    private X35DisplayFragment mLiveControl4LandFragment;
    //回放模式
    private X35DisplayFragment mEventControlFragment;
    /**
     * Landscape playback controls, hosted in play_event_control_float_fl.
     */
    private X35DisplayFragment mEventControl4LandFragment;
    //浮窗模式
    private X35DisplayFragment mFloatFragment;
    //通话模式
    private X35DisplayFragment mCallControlFragment;
    /**
     * Forced-demolition controls, created or recovered in change2ForceDemolition and hosted in
     * play_force_demolition_control_fl.
     */
    private X35DisplayFragment mForceDemolitionControlFragment;
    //横竖屏切换需要销毁横屏状态下浮窗的视图
    private X35DisplayFragment mLastDisplayFragment;
    //保存当前模块状态，切换前需要退出当前模式下的操作
    private X35DisplayFragment mCurrentDisplayFragment;
    /**
     * Pending aspect update from onFrameSizeChange; it is kept while the screen is rotated to
     * landscape, posted again on return to portrait, and clears itself when it runs.
     */
    private Runnable mFrameSizeChangeRunnable;
    /**
     * The float fragment seen through its widget contract; play button and record status calls go
     * through it, so it must be set before they arrive.
     */
    private FloatWidgetContact.IView mFloatView;

    private List<MultiItemData> mDisplayModes;
    /**
     * Calendar dialog created on demand by getCalendarDialog(false) and dismissed on every
     * configuration change.
     */
    private X35BottomSheetDialog mCalendarDialogV2;

    /**
     * Sound state held for fragments through updateSoundStatus and getSoundStatus; the activity
     * itself does not act on it.
     */
    private boolean mSoundOn;

    /**
     * Keep-call-sound flag with the same store-and-read pattern as the sound state.
     */
    private boolean mCallStatus;

    /**
     * Set true in onResume; showAdjustPwmBrightnessDialog does nothing until it is set.
     */
    private boolean isResume;

    /**
     * Add-channel hint dialog, created once by showAddChannelTip and dismissed and dropped in
     * onDestroy.
     */
    private PIRHintDialog mPairDialog;
    /**
     * Five-second countdown for the cloud promotion dialog; its onFinish dismisses that dialog, so
     * landscape entry and onDestroy call cancel and then onFinish to close it at once.
     */
    private CountDownTimer mCloudAdTimer;

    /**
     * Brightness popup created on demand; dismissed on landscape entry and in onDestroy.
     */
    private AdjustBrightnessPopupWindow mAdjustBrightnessPopupWindow;

    /**
     * Becomes true on the first surface_help_real_playing event; until then capability events do
     * not enable the help icon.
     */
    private boolean mRealPlaying;
    /**
     * Reconnect counter that callers read and increment; nothing in this class resets it.
     */
    private int mReConnectTimes = 0;

    public int getReConnectTimes() {
        return mReConnectTimes;
    }

    public void setReConnectTimes() {
        mReConnectTimes++;
    }

    /**
     * Inflates the view binding that the base display activity exposes as mBinding.
     */
    @Override
    protected MainActivityDisplayX35Binding bindView() {
        return MainActivityDisplayX35Binding.inflate(getLayoutInflater());
    }

    /**
     * Registers the config presenter with the base class so it follows this activity's lifecycle.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mDisplayConfigPresenter);
    }

    /**
     * Reads the saved flags before super.onCreate so that mRestore, mIsPlayback, mIsLandUI and the
     * area height are already set when later setup in initView rebuilds fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            //横竖屏切换通过onConfigurationChanged重新布局，不走onCreate
            mRestore = true;
            mIsPlayback = savedInstanceState.getBoolean("IS_PLAYBACK", false);
            mIsLandUI = savedInstanceState.getBoolean("IS_LANDUI", false);
            mDefaultDisplayAreaHeight = savedInstanceState.getInt("DISPLAY_AREA_HEIGHT", 0);
        }
        JALog.i("DEVICE_PREVIEW","进入设备预览界面:" + getIntent().getStringExtra("uid_key"));
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves the three values onCreate reads back; the keys on both sides must match.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("IS_PLAYBACK", mIsPlayback);
        outState.putBoolean("IS_LANDUI", mIsLandUI);
        outState.putInt("DISPLAY_AREA_HEIGHT", mDefaultDisplayAreaHeight);
        super.onSaveInstanceState(outState);
    }

    /**
     * Logs a page view as PPlayback or PLive, resets the help icon (visible only for live), and
     * for a closeup device whose closeup view is enabled in HabitCache opens the dual camera
     * display with the same Bundle and finishes this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        String item = mIsPlayback ? "PPlayback" : "PLive";
        GlobalPVStsLog.getInstance().save(item, true);
        updateTitleHelpVisibilityAndEnable(!mIsPlayback);
        if (mDisplayConfigPresenter.isCloseupDevice()) {
            if (HabitCache.isCloseupViewEnable(mUID)) {
                RouterUtil.build("/ModuleMain/X35DualCameraDeviceDisplayActivity")
                        .with(mBundle)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(this);
                finish();
            }
        }
    }

    /**
     * Resolves the uid as a device first and as a group second; when both return null the activity
     * finishes before any data, view or receiver is set up. initData must run first because
     * initView reads mScreenSize, mBundle and mFromType, and initStatusBar reads the fragment that
     * initView selects.
     */
    @Override
    protected void init() {
        mUID = getIntent().getStringExtra("uid_key");
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(mUID);
        if ((wrapper == null ? GroupListManager.getDefault().findGroup(mUID) : wrapper) == null) {
            finish();
            return;
        }
        initData();
        initView();
        initStatusBar();

        // Lets other components reach onContactAvailable through the float tag; onDestroy
        // unregisters it.
        ContactBridge.register(mFloatBridge);
    }


    /**
     * Before pausing, logs the current split mode and, when a display mode above 0 is active, the
     * install type: 0 for wall mode, 1 otherwise.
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

        String item = mIsPlayback ? "PPlayback" : "PLive";
        GlobalPVStsLog.getInstance().save(item, false);
    }

    /**
     * Releases what initData, initView and showCloudPromotion may have created; most resources are
     * null-checked because init can finish before initData runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdjustBrightnessPopupWindow != null) {
            mAdjustBrightnessPopupWindow.dismiss();
            mAdjustBrightnessPopupWindow = null;
        }
        if (mCloudAdTimer != null) {
            // cancel alone would leave the promotion dialog open; calling onFinish directly
            // dismisses it.
            mCloudAdTimer.cancel();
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
            // Detaches listeners so the render pipe stops calling back into this destroyed
            // activity.
            mRenderPipe.setOnRenderChangedListener(null);
            mRenderPipe.setSplitModeChangeListener(null);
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


        // Drops the capability channel that initView observes.
        LiveDataBus.getInstance().remove("surface_help_has_got_capability");

        if (mPairDialog != null) {
            if (mPairDialog.isShowing()) {
                mPairDialog.dismiss();
            }
            mPairDialog = null;
        }
    }

    /**
     * Copies launch extras into mBundle: timestamp only when not -1, msg_reply when set or when
     * message_display_tag is 1, which also forwards the tag. Example: an entry with timestamp 1000
     * and no reply extras gives uid_key, channel, from, active_call false and timestamp 1000.
     */
    private void initData() {
        mLogger = new DisplayLogger(this);
        mFromType = getIntent().getIntExtra("from", ListConstants.FROM_LIST);
        mChannel = getIntent().getIntExtra("channel", 0);
        mBundle = new Bundle();
        mBundle.putString("uid_key", mUID);
        mBundle.putInt("channel", mChannel);
        mBundle.putInt("from", mFromType);
        boolean activeCall = getIntent().getBooleanExtra("active_call", false);
        mBundle.putBoolean("active_call", activeCall);
        int timestamp = getIntent().getIntExtra("timestamp", -1);
        if (timestamp != -1) {
            mBundle.putInt("timestamp", timestamp);
        }

        boolean extra = getIntent().getBooleanExtra("msg_reply", false);
        if (extra) {
            mBundle.putBoolean("msg_reply", extra);
        }

        int messageDisplayTag = getIntent().getIntExtra("message_display_tag", -1);
        if (1 == messageDisplayTag) {
            mBundle.putBoolean("msg_reply", true);
            mBundle.putInt("message_display_tag", messageDisplayTag);
        }

        mDisplayConfigPresenter.setArguments(mBundle);
        // Both cloud and local alarm message entries mark the log as alarm-originated.
        if (mFromType == ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE || mFromType == ListConstants.FROM_LIST_ALARM_MESSAGE) {
            mLogger.IsAlarm(true);
        }
        // Real metrics include the system bars and are stored portrait-first: a landscape start
        // with 2400x1080 metrics yields width 1080 and height 2400. The 1080x1920 defaults are
        // always overwritten.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mScreenSize = new Size(1080, 1920);
        if (isLandscapeDisplay()) {
            mScreenSize.setWidth(metrics.heightPixels);
            mScreenSize.setHeight(metrics.widthPixels);
        } else {
            mScreenSize.setWidth(metrics.widthPixels);
            mScreenSize.setHeight(metrics.heightPixels);
        }
        // A screen-off broadcast leads to a forced exit through SystemBroadcastReceiver.
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter screenStatusFilter = new IntentFilter();
        screenStatusFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSystemBroadcastReceiver, screenStatusFilter);
        mOrientationListener = new CLOrientationDetector(X35CommonDisplayActivity.this);
        mOrientationListener.enable();
    }

    /**
     * Sets up the title bar, loading view and observers, then either reconciles fragments restored
     * by the system or picks the first mode from the entry type. Call and forced-demolition
     * entries return early, so the loading view listeners at the end are attached only for the
     * other entries.
     */
    private void initView() {
        // Mirrors the back arrow for right-to-left locales.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBinding.titleBackIv.setRotationY(180f);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding.titleSettingIv.setImageResource(R.mipmap.preview_icon_setup);

        // Links the loading view to the GL display view as its mask.
        mBinding.displayView.setILoadingMask(mBinding.loadingClv);
        //16：9计算播放控件高度
        mDefaultDisplayViewHeight = (int) (mScreenSize.getWidth() / mAspect);
        //竖屏播放区域占半屏
        mDefaultDisplayAreaHeight = mScreenSize.getHeight() / 2;
        // Both back arrows take the same click exit path through handleExit.
        mBinding.titleBackIv.setOnClickListener(this::onBackClicked);
        mBinding.titleForceDemolitionBackIv.setOnClickListener(this::onBackClicked);
        mBinding.titleSettingIv.setOnClickListener(this::onSettingClicked);
        mBinding.titleHelpIv.setOnClickListener(this::onHelpClicked);
        mBinding.displayScreenshotSnv.setOnClickListener(view -> onScreenshotClicked());
        //纯设备下添加帮助入口
        mBinding.titleHelpIv.setVisibility(mDisplayConfigPresenter.isSingleDev() && mFromType == ListConstants.FROM_LIST ?
                View.VISIBLE : View.GONE);

        mBinding.titleTipsLl.setOnClickListener(view -> {
            onTitleSignalWeakClick();
        });

        // The help icon starts disabled and half transparent; it becomes usable only after
        // playback has begun and capability is known.
        mBinding.titleHelpIv.setEnabled(false);
        mBinding.titleHelpIv.setAlpha(0.5f);
        // Capability events are ignored before the first real-playing event and once the icon is
        // already enabled.
        LiveDataBus.getInstance().with("surface_help_has_got_capability", Boolean.class)
                .observe(this, get -> {
                        if (!mRealPlaying) return;
                        if (mBinding.titleHelpIv.isEnabled()) return;
                        updateSurfaceHelpEnable();
                });
        // The real-playing event latches mRealPlaying and recomputes help availability
        // immediately.
        LiveDataBus.getInstance().with("surface_help_real_playing", Boolean.class)
                .observe(this, get -> {
                    mRealPlaying = true;
                    updateSurfaceHelpEnable();
                });
        mBinding.zoomBar.setStatusChangedListener(new ZoomBar.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(boolean open) {
            }

            // Zoom bar scale is animated onto the render pipe over 500 ms.
            @Override
            public void onScaleChanged(float scale) {
                mRenderPipe.scaleTo(scale, 500);
            }
        });

        // Looks for a float fragment restored under its tag first, so an existing instance is
        // reused instead of a second one being added.
        mFloatFragment = findFragmentByTag(X35DisplayFloatFragment.class);
        if (mFloatFragment == null) {
            ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getFloatFragment(), R.id.display_float_fl);
        } else {
            mFloatView = (FloatWidgetContact.IView) mFloatFragment;
            addFragment(mFloatFragment);
        }

        // On restore, each control fragment found by tag is kept only when it matches the saved
        // mode and orientation and is removed otherwise. Example: saved portrait playback keeps
        // X35EventControlFragment and removes any live fragment and the landscape event fragment.
        if (mRestore) {
            X35DisplayFragment liveFragment = findFragmentByTag(X35LiveControlFragment.class);
            if (liveFragment != null) {
                if (!mIsPlayback && !mIsLandUI) {
                    addFragment(liveFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), liveFragment);
                }
            }
            X35DisplayFragment live4LandFragment = findFragmentByTag(X35LiveControl4LandFragment.class);
            if (live4LandFragment != null) {
                if (!mIsPlayback && mIsLandUI) {
                    addFragment(live4LandFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), live4LandFragment);
                }
            }
            X35DisplayFragment eventFragment = findFragmentByTag(X35EventControlFragment.class);
            if (eventFragment != null) {
                if (mIsPlayback && !mIsLandUI) {
                    addFragment(eventFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), eventFragment);
                }
            }
            X35DisplayFragment event4LandFragment = findFragmentByTag(X35EventControl4LandFragment.class);
            if (event4LandFragment != null) {
                if (mIsPlayback && mIsLandUI) {
                    addFragment(event4LandFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), event4LandFragment);
                }
            }

            // Entry types 37, 43 and 45 each select a different call fragment class to recover;
            // any other type leaves callFragment null.
            X35DisplayFragment callFragment = null;
            switch (mFromType) {
                case 37:
                    callFragment = findFragmentByTag(X35OneKeyCallControlFragment.class);
                    break;
                case 43:
                    callFragment = findFragmentByTag(X35BinocularCallControlFragment.class);
                    break;
                case 45:
                    callFragment = findFragmentByTag(X35VideoCallControlFragment.class);
                    break;
            }
            if (callFragment != null) {
                if (!mIsPlayback && !mIsLandUI) {
                    addFragment(callFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), callFragment);
                }
            }

            X35DisplayFragment forceDemolitionFragment = findFragmentByTag(X35BinocularForceDemolitionControlFragment.class);
            if (forceDemolitionFragment != null) {
                if (!mIsPlayback && !mIsLandUI) {
                    addFragment(forceDemolitionFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), forceDemolitionFragment);
                }
            }

            // Call and forced-demolition entries switch straight to their mode and return,
            // skipping the padding update and leaving mRestore set.
            if (mFromType == ListConstants.FROM_PUSH_ONE_KEY_CALL ||
                    mFromType == ListConstants.FROM_PUSH_DOORBELL_CALL ||
                    mFromType == ListConstants.FROM_PUSH_VIDEO_CALL) {
                change2OneKeyCall();
                return;
            } else if (mFromType == ListConstants.FROM_PUSH_FORCED_DEMOLITION) {
                change2ForceDemolition();
                return;
            } else {
                // Other entries rebuild portrait live or playback first and then switch to
                // landscape if that was saved, because change2LangUI picks the landscape fragment
                // from the current fragment's mode.
                if (mIsPlayback) {
                    change2Playback(0);
                } else {
                    change2Live();
                }
                if (mIsLandUI) {
                    change2LangUI();
                }

                // Places the control area below the saved player area plus the title bar.
                if (mDefaultDisplayAreaHeight != 0) {
                    mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight + getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height), 0, 0);
                }
                mRestore = false;
            }
        } else {
            // Fresh start: list and demo entries open live; every other entry not handled above
            // opens playback with no direction.
            if (mFromType == ListConstants.FROM_PUSH_ONE_KEY_CALL ||
                    mFromType == ListConstants.FROM_PUSH_DOORBELL_CALL ||
                    mFromType == ListConstants.FROM_PUSH_VIDEO_CALL) {
                change2OneKeyCall();
                return;
            } else if (mFromType == ListConstants.FROM_PUSH_FORCED_DEMOLITION) {
                change2ForceDemolition();
                return;
            } else if (mFromType == ListConstants.FROM_LIST || mFromType == ListConstants.FROM_DEMO) {
                change2Live();
            } else {
                change2Playback(0);
            }
        }

        // In live mode only, a loading channel the presenter accepts gets an add button, and
        // tapping it asks the presenter to configure that channel.
        mBinding.loadingClv.setLoadingStatusListener((v, channel) -> {
            if (!mIsPlayback && mDisplayConfigPresenter.shouldShowChannelAdd(channel)) {
                mBinding.loadingClv.showAddView(channel);
            }
        });
        mBinding.loadingClv.setAddViewClickListener((v, channel) -> {
            if (!mIsPlayback) {
                mDisplayConfigPresenter.configAddChannel(channel);
            }
        });
    }

    /**
     * Shows the zoom bar only in portrait and when needShowZoomBarView allows it.
     */
    @Override
    public void checkShowZoomBar() {
        mBinding.zoomBar.setVisibility(needShowZoomBarView() && !mIsLandUI ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // Forced demolition uses a fitted translucent status bar in its own color with dark icons;
        // every other mode draws under a fully transparent status bar and pushes the title down by
        // the status bar height.
        if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition()) {
            StatusBarUtils.setRootViewFitsSystemWindows(X35CommonDisplayActivity.this, true);
            StatusBarUtils.setTranslucentStatus(X35CommonDisplayActivity.this);
            StatusBarCompatUtil.setStatusBarColor(X35CommonDisplayActivity.this, getResources().getColor(R.color.src_c93));
            StatusBarUtils.setStatusBarDarkTheme(X35CommonDisplayActivity.this, true);
        } else {
            StatusBarUtils.setRootViewFitsSystemWindows(this, false);
            setTitleTopMargin(StatusBarCompatUtil.getStatusBarHeight(this));
            StatusBarCompatUtil.setStatusBarFullTransparent(this);
        }
    }

    /**
     * Sets the title background's top margin; skipped when the view has no layout params yet.
     */
    private void setTitleTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.titleBgFl.getLayoutParams();
        if (params != null) {
            params.topMargin = topMargin;
            mBinding.titleBgFl.setLayoutParams(params);
        }
    }

    /**
     * Creates and registers the float fragment once; later calls return the same instance.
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
     * Creates the call fragment matching entry type 37, 43 or 45 on first use and registers it;
     * later calls return the cached instance.
     */
    private Fragment getCallFragment() {
        if (mCallControlFragment == null) {
            switch (mFromType) {
                case 37:
                    mCallControlFragment = new X35OneKeyCallControlFragment();
                    break;
                case 43:
                    mCallControlFragment = new X35BinocularCallControlFragment();
                    break;
                case 45:
                    mCallControlFragment = new X35VideoCallControlFragment();
                    break;
            }
            addFragment(mCallControlFragment);
        }
        return mCallControlFragment;
    }

    /**
     * Creates and registers the forced-demolition fragment on first use.
     */
    private Fragment getForceDemolitionFragment() {
        if (mForceDemolitionControlFragment == null) {
            mForceDemolitionControlFragment = new X35BinocularForceDemolitionControlFragment();
            addFragment(mForceDemolitionControlFragment);
        }
        return mForceDemolitionControlFragment;
    }

    /**
     * This and the following getters create their fragment on first use and register it, so it
     * already holds the shared Bundle when it is attached.
     */
    private Fragment getLiveFragment() {
        if (mLiveControlFragment == null) {
            mLiveControlFragment = new X35LiveControlFragment();
            addFragment(mLiveControlFragment);
        }
        return mLiveControlFragment;
    }

    private Fragment getEventFragment() {
        if (mEventControlFragment == null) {
            mEventControlFragment = new X35EventControlFragment();
            addFragment(mEventControlFragment);
        }
        return mEventControlFragment;
    }

    private Fragment getLiveFragment4Land() {
        if (mLiveControl4LandFragment == null) {
            mLiveControl4LandFragment = new X35LiveControl4LandFragment();
            addFragment(mLiveControl4LandFragment);
        }
        return mLiveControl4LandFragment;
    }

    private Fragment getEventFragment4Land() {
        if (mEventControl4LandFragment == null) {
            mEventControl4LandFragment = new X35EventControl4LandFragment();
            addFragment(mEventControl4LandFragment);
        }
        return mEventControl4LandFragment;
    }

    /**
     * Adds the fragment to mFragments at most once but always reapplies arguments, helper and
     * display view, so fragments recovered by tag receive this activity's current values.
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
     * Call-state queries delegate to the active fragment and return false before any mode is
     * chosen.
     */
    @Override
    public boolean isTalkCalling() {
        if (mCurrentDisplayFragment != null) {
            return mCurrentDisplayFragment.isCalling();
        }
        return false;
    }

    @Override
    public boolean isOneKeyCalling() {
        if (mCurrentDisplayFragment != null) {
            return mCurrentDisplayFragment.isOneKeyCall();
        }
        return false;
    }

    @Override
    public boolean isVideoCalling() {
        if (mCurrentDisplayFragment != null) {
            return mCurrentDisplayFragment.isVideoCall();
        }
        return false;
    }

    @Override
    public String getCurrentDeviceId() {
        return mUID;
    }

    /**
     * Forwards call cancellation to the active fragment; ignored when none is set.
     */
    @Override
    public void cancelCall(boolean withVideo, String eseeid, int type) {
        if (mCurrentDisplayFragment != null) {
            mCurrentDisplayFragment.cancelCall(withVideo, eseeid, type);
        }
    }

    /**
     * Live means not in playback and not in a one-key call.
     */
    @Override
    public boolean isLivePlay() {
        return !mIsPlayback && !isOneKeyCalling();
    }

    /**
     * Bridge tagged float. Incoming contacts hide every add-channel button when a non-empty
     * play_error arrives or when the second recognised key is present, and always return null. The
     * same bridge sends cruise and two-split changes out.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle params) {
            if (params.containsKey("play_error")) {
                String error = params.getString("play_error", null);
                if (!TextUtils.isEmpty(error)) {
                    //无授权则隐藏添加对码按钮
                    mBinding.loadingClv.hideAllAddView();
                }
            } else if (params.containsKey("preview_video_played_onwatched_affect_informa_security")) {
                //清除对码按钮
                mBinding.loadingClv.hideAllAddView();
            }
            return null;
        }
    };

    /**
     * System back is a non-click, non-forced exit.
     */
    @Override
    public final void onBackPressed() {
        handleExit(false, false);
    }

    /**
     * Title back arrows count as a click exit.
     */
    public final void onBackClicked(View view) {
        handleExit(true, false);
    }

    /**
     * Calls and forced demolition let the active fragment veto through back; when opened with
     * is_open, the same device returns to live, otherwise main opens with CLEAR_TOP and a refresh
     * flag, then the screen finishes with the bottom animation. In other modes, unless forced,
     * each registered fragment must accept back in order and the first refusal stops the exit;
     * then all fragments exit.
     */
    private void handleExit(boolean isClick, boolean isForce) {
        boolean isCalling = mCurrentDisplayFragment.isOneKeyCall();
        if (isCalling || mCurrentDisplayFragment.isForceDemolition()) {
            if (!mCurrentDisplayFragment.back(isClick)) {
                return;
            }
            // With is_same_device the fragment's back(true) is called again and the screen stays
            // open in live mode instead of leaving.
            if (getIntent().getBooleanExtra("is_open", false)) {
                if (getIntent().getBooleanExtra("is_same_device", false)) {
                    mCurrentDisplayFragment.back(true);
                    change2Live();
                    return;
                }
                //跳转至首页
                RouterUtil.build("/ModuleMain/X35MainActivity")
                        .withInt("from", ListConstants.FROM_DISPLAY)
                        .withBoolean("result", mCaptureResult || shouldUpdateDeviceItem)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(this);
            }
            finish();
            overridePendingTransition(R.anim.bottom_push_in, R.anim.bottom_push_out);
        } else {
            if (!isForce) {
                for (X35DisplayFragment fragment : mFragments) {
                    if (!fragment.back(isClick)) {
                        return;
                    }
                }
            }
            for (X35DisplayFragment fragment : mFragments) {
                fragment.exit(isForce);
            }
            boolean returnPrePage = getIntent().getBooleanExtra("return_pre_page", false);
            // Forced exits, such as screen off, finish at once; RESULT_OK is set only for demo
            // entries asked to return to the previous page.
            if (isForce) {
                if (returnPrePage) {
                    if (mFromType == ListConstants.FROM_DEMO) {
                        setResult(RESULT_OK);
                    }
                }
                finish();
            } else {
                // Non-forced exits wait 300 ms when a display mode is active and 200 ms otherwise.
                // Alarm entries and demo returns then set RESULT_OK and finish; other entries open
                // main with CLEAR_TOP, asking for an interstitial only when the current fragment
                // is not playback.
                long duration = mRenderPipe.getDisplayMode() != 0 ? 300L : 200L;
                mBinding.displayView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFromType == ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE ||
                                mFromType == ListConstants.FROM_LIST_ALARM_MESSAGE ||
                                (returnPrePage && mFromType == ListConstants.FROM_DEMO)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            RouterUtil.build("/ModuleMain/X35MainActivity")
                                    .withInt("from", ListConstants.FROM_DISPLAY)
                                    .withBoolean("ad_interstitial_show", !mCurrentDisplayFragment.isPlayback())
                                    .withBoolean("result", mCaptureResult || shouldUpdateDeviceItem)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .navigation(X35CommonDisplayActivity.this);
                        }
                    }
                }, duration);
            }
        }
    }

    /**
     * Request code 101 with the first result granted (PERMISSION_GRANTED is 0, denied is -1)
     * initialises FileUtil; results are then forwarded to every attached fragment, because
     * fragments issue their own requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null) {
            if (grantResults.length > 0) {
                if (requestCode == 101 && grantResults[0] >= 0) {
                    FileUtil.initialize(this);
                }
            }
        }
        List<Fragment> lists = getSupportFragmentManager().getFragments();
        if (lists == null) {
            return;
        }
        for (Fragment fragment : lists) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Passes orientation requests from fragments to the detector.
     */
    @Override
    public void requestOrientation(int orientation) {
        mOrientationListener.requestOrientation(orientation);
    }

    /**
     * Any showing calendar dialog is dismissed first. Portrait rebuilds the portrait layout and
     * posts a frame-size update held while in landscape; landscape rebuilds the land layout and
     * closes the promotion dialog. Both then recompute the split layout. The orientation is read
     * before super, and the status bar is reinitialised only when that value and the new one are
     * both portrait.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        int orientation = getResources().getConfiguration().orientation;
        super.onConfigurationChanged(newConfig);
        if (mCalendarDialogV2 != null && mCalendarDialogV2.isShowing()) {
            mCalendarDialogV2.dismiss();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            change2PortUI();
            if (mFrameSizeChangeRunnable != null) {
                mBinding.displayView.post(mFrameSizeChangeRunnable);
            }

            changeTwoSplitUILayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            change2LangUI();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
                mCloudAdTimer.onFinish();
            }

            changeTwoSplitUILayout();
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT &&
                orientation == newConfig.orientation) {
            initStatusBar();
        }
    }


    /**
     * 切换到竖屏界面
     */
    protected void change2PortUI() {
        // Undoes the fullscreen, no-limits and insets handling set by change2LangUI, keeps system
        // UI visible, and restores the status bar and title whenever system UI visibility changes.
        mIsLandUI = false;
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View view = getWindow().getDecorView();
        view.setOnApplyWindowInsetsListener(null);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                initStatusBar();
                mBinding.titleBgFl.setVisibility(View.VISIBLE);
            }
        });

        // The area height falls back to the resource default while no height has been computed
        // (0).
        FrameLayout.LayoutParams displayAreaLayoutParams = (FrameLayout.LayoutParams) mBinding.displayAreaFl.getLayoutParams();
        displayAreaLayoutParams.height = mDefaultDisplayAreaHeight == 0 ?
                getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;

        // ODM special split mode places the area below the status bar and title; otherwise it
        // starts at the top.
        boolean onODMSpecialSplitMode = mDisplayConfigPresenter.isOnODMSpecialSplitMode();
        if (onODMSpecialSplitMode) {
            displayAreaLayoutParams.topMargin = StatusBarCompatUtil.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height_x35);
        } else {
            displayAreaLayoutParams.topMargin = 0;
        }
        mBinding.displayAreaFl.setLayoutParams(displayAreaLayoutParams);

        FrameLayout.LayoutParams displayViewLayoutParams = (FrameLayout.LayoutParams) mBinding.loadingClv.getLayoutParams();
        displayViewLayoutParams.topMargin = mDefaultDisplayViewVerticalOffset;
        displayViewLayoutParams.height = mDefaultDisplayViewHeight;
        mBinding.loadingClv.setLayoutParams(displayViewLayoutParams);
        mBinding.loadingClv.updateWidthAndHeight(mScreenSize.getWidth(), displayViewLayoutParams.height);
        mBinding.displayScreenshotSnv.setVisibility(View.GONE);
        mBinding.titleBgFl.setVisibility(View.VISIBLE);
        // Reapplies the texture offset that updateDisplayRelativeLayout last computed.
        if (mRenderPipe != null) {
            mRenderPipe.setIsX35Display(!onODMSpecialSplitMode);
            mRenderPipe.setTextureVerticalOffset(-mVerticalOffset, mChannel);
        }

        // Switches to the portrait fragment of the same mode; live also re-enables the help icon
        // at full opacity.
        if (mCurrentDisplayFragment.isPlayback()) {
            change2Playback(0);
        } else {
            change2Live();
            mBinding.titleHelpIv.setAlpha(1f);
            mBinding.titleHelpIv.setEnabled(true);
        }

    }

    /**
     * 切换到横屏界面
     */
    protected void change2LangUI() {
        // Landscape: fullscreen, no-limits window, navigation hidden, and immersive flags
        // reapplied whenever system UI visibility changes.
        mIsLandUI = true;
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View view = getWindow().getDecorView();
        // Zeroes system window insets when any side is non-zero: all sides on Android 10 and
        // later, only the top on older versions, e.g. insets (0, 80, 0, 48) become (0, 0, 0, 48)
        // below Q.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                int systemWindowInsetTop = insets.getSystemWindowInsetTop();
                int systemWindowInsetBottom = insets.getSystemWindowInsetBottom();
                int systemWindowInsetLeft = insets.getSystemWindowInsetLeft();
                int systemWindowInsetRight = insets.getSystemWindowInsetRight();
                final WindowInsets originInsets = insets;
                JALog.d("X35CommonDisplayActivity",() -> "onApplyWindowInsets: " + originInsets.toString());
                if (systemWindowInsetTop > 0 ||
                        systemWindowInsetLeft > 0 ||
                        systemWindowInsetRight > 0 ||
                        systemWindowInsetBottom > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        insets = new WindowInsets.Builder(insets)
                                .setSystemWindowInsets(Insets.of(0, 0, 0, 0))
                                .build();
                    } else {
                        insets = insets.replaceSystemWindowInsets(
                                systemWindowInsetLeft,
                                0,
                                systemWindowInsetRight,
                                systemWindowInsetBottom);
                    }
                }
                return insets;
            }
        });
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });

        // Area and loading view fill the parent (-1 is MATCH_PARENT), and the loading view is
        // given the landscape size by swapping the stored portrait width and height.
        FrameLayout.LayoutParams displayAreaLayoutParams = (FrameLayout.LayoutParams) mBinding.displayAreaFl.getLayoutParams();
        displayAreaLayoutParams.setMargins(0, 0, 0, 0);
        displayAreaLayoutParams.height = -1;
        mBinding.displayAreaFl.setLayoutParams(displayAreaLayoutParams);

        FrameLayout.LayoutParams displayViewLayoutParams = (FrameLayout.LayoutParams) mBinding.loadingClv.getLayoutParams();
        displayViewLayoutParams.topMargin = 0;
        displayViewLayoutParams.height = -1;
        mBinding.loadingClv.setLayoutParams(displayViewLayoutParams);
        mBinding.loadingClv.updateWidthAndHeight(mScreenSize.getHeight(), mScreenSize.getWidth());
        mBinding.displayScreenshotSnv.setVisibility(View.GONE);
        mBinding.titleBgFl.setVisibility(View.GONE);
        if (mRenderPipe != null) {
            mRenderPipe.setIsX35Display(false);
            mRenderPipe.setTextureVerticalOffset(0, mChannel);
        }

        // Portrait-only popups and the guide are closed before entering landscape.
        if (mNotSupportDialog != null && mNotSupportDialog.isShowing()) {
            mNotSupportDialog.dismiss();
        }
        if (mChannelWindow != null && mChannelWindow.isShowing()) {
            mChannelWindow.dismiss();
        }

        // Picks the landscape fragment matching the current fragment's mode.
        if (mCurrentDisplayFragment.isPlayback()) {
            change2LandPlayback();
        } else {
            change2LandLive();
        }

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
        return mBinding.displayView;
    }

    @Override
    public boolean isSurfaceCreated() {
        return mIsSurfaceCreated;
    }

    /**
     * Reads the presenter's channel, which selectChannel updates, rather than mChannel.
     */
    @Override
    public int getChannel() {
        return mDisplayConfigPresenter.getChannel();
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mLogger;
    }

    /**
     * Play button and record calls go straight to the float view, which initView sets when it
     * creates or recovers the float fragment.
     */
    @Override
    public void showPlayButton() {
        mFloatView.showPlayButton();
    }

    @Override
    public void hidePlayButton() {
        mFloatView.hidePlayButton();
    }

    /**
     * Returns false while the float view is not yet set.
     */
    @Override
    public boolean isPlayButtonShowing() {
        if (mFloatView != null) {
            return mFloatView.isPlayButtonShowing();
        }
        return false;
    }

    /**
     * Ignored in landscape; in portrait all three title variants get the name so any mode shows
     * it.
     */
    @Override
    public void showTitle(String title) {
        if (mIsLandUI) {
            return;
        }
        mBinding.titleTv.setText(title);
        mBinding.titleOneKeyCallTv.setText(title);
        mBinding.titleForceDemolitionTv.setText(title);
    }

    /**
     * Help is enabled when the presenter returns a PTZ support index other than -1.
     */
    @Override
    public void updateSurfaceHelpEnable() {
        int index = mDisplayConfigPresenter.configPTZSupport();
        boolean enable = index != -1;
        mBinding.titleHelpIv.setEnabled(enable);
        mBinding.titleHelpIv.setAlpha(enable ? 1.0f : 0.5f);
    }

    /**
     * Appends the unit to the raw speed string, e.g. 120 becomes 120KB/s.
     */
    @Override
    public void showStreamSpeed(String streamSpeed) {
        mBinding.titleFlowTv.setText(streamSpeed + "KB/s");
    }

    /**
     * Always hidden in landscape, whatever show says.
     */
    @Override
    public void shouldShowStreamSpeed(boolean show) {
        if (mIsLandUI) {
            mBinding.titleFlowTv.setVisibility(View.GONE);
        } else {
            mBinding.titleFlowTv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * May be called off the main thread, so it posts to the UI thread; skipped while finishing,
     * once the binding is gone, or in landscape. wifi picks the wifi icon, otherwise the mobile
     * data icon.
     */
    @Override
    public void shouldShowSignalWeakTips(boolean show, boolean wifi) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mBinding == null) return;
            if (mIsLandUI) return;
            if (show) {
                if (wifi) {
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

    /**
     * Lets the presenter decide whether the weak-signal tip should show.
     */
    @Override
    public void refreshDeviceSignalStatus(boolean forceTips) {
        mDisplayConfigPresenter.checkShouldShowSignalWeakTips(forceTips);
    }

    /**
     * Hidden in landscape regardless of need.
     */
    @Override
    public void showSettingEntry(boolean need) {
        if (mIsLandUI) {
            mBinding.titleSettingIv.setVisibility(View.GONE);
        } else {
            mBinding.titleSettingIv.setVisibility(need ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each fragment may refuse to leave; the first refusal cancels opening settings.
     */
    void onSettingClicked(View view) {
        for (X35DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }
        mDisplayConfigPresenter.configSettingPath();
    }

    /**
     * Same leave check, then opens the help page with the PTZ support index and device info.
     */
    private void onHelpClicked(View view) {
        for (X35DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }
        Intent intent = new Intent(this, X35LiveSurfaceHelpLActivity.class);
        intent.putExtra("is_support_ptz", mDisplayConfigPresenter.configPTZSupport());
        intent.putExtra("live_help", mDisplayConfigPresenter.getDeviceInfo());
        startActivity(intent);
    }

    @Override
    public void goSettings(Intent intent) {
        startActivity(intent);
    }

    /**
     * Ignored until the render pipe exists.
     */
    @Override
    public void markSingleScreen(boolean mark) {
        if (mRenderPipe != null) {
            mRenderPipe.markSingleScreen(mark);
        }
    }

    @Override
    public boolean isLandscapeDisplay() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Reads the active fragment's mode rather than mIsPlayback.
     */
    @Override
    public boolean isPlayBack() {
        return mCurrentDisplayFragment.isPlayback();
    }

    @Override
    public Size getScreenSize() {
        return mScreenSize;
    }

    /**
     * Runs once: the first render pipe is kept and later ones are ignored. Wires the surface,
     * render and split callbacks, then asks the presenter for pre-surface setup.
     */
    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        if (mRenderPipe == null) {
            mRenderPipe = renderPipe;
            // On surface ready, releases the orientation lock unless a call or forced demolition
            // holds portrait, marks the surface created, and gives the presenter the area-to-view
            // ratio plus 0.1, e.g. 960 / 607 + 0.1 ≈ 1.68; zoom is then reset to 1.
            mRenderPipe.setSurfaceCallback((textureViewWidth, textureViewHeight) -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (mCurrentDisplayFragment == null ||  (!mCurrentDisplayFragment.isOneKeyCall() && !mCurrentDisplayFragment.isForceDemolition())) {
                    mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }

                mIsSurfaceCreated = true;
                float useAreaHeight = mDefaultDisplayAreaHeight * 1.0f / mDefaultDisplayViewHeight + 0.1f;
                mDisplayConfigPresenter.configAfterSurfaceCreate(mRenderPipe, useAreaHeight);
                mBinding.zoomBar.setScale(1);
                // Channel 0 is selected through the presenter and fragments are told screen 0
                // directly; any other channel is selected on the render pipe.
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
                public void onSingleClicked(int pageCount, int currentPage, int screenMode, int screenIndex) {
                    if (needShowZoomBarView()) {
                        mBinding.zoomBar.close();
                    }
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSingleClicked(pageCount, currentPage, screenMode, screenIndex);
                    }
                }

                // A double tap in screen mode 0 hides a visible loading view.
                @Override
                public void onDoubleClicked(int pageCount, int currentPage, int screenMode, int screenIndex) {
                    if (screenMode == 0) {
                        if (mBinding.loadingClv.getVisibility() == View.VISIBLE) {
                            mBinding.loadingClv.setVisibility(View.GONE);
                        }
                    }
                }

                // Zoom-back keeps the zoom bar in step with the x scale.
                @Override
                public void onScaleZoomBack(float scaleViewX, float scaleViewY, float scaleViewZ) {
                    if (needShowZoomBarView()) {
                        mBinding.zoomBar.setScale(scaleViewX);
                    }
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScaleZoomBack(scaleViewX, scaleViewY, scaleViewZ);
                    }
                }

                @Override
                public void onPageChanged(int pageCount, int currentPage, int screenMode, int screenIndex) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onPageChanged(pageCount, currentPage, screenMode, screenIndex);
                    }
                }

                @Override
                public void onScroll(int direction) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScroll(direction);
                    }
                }

                // A fling also clears every add-channel button.
                @Override
                public void onFling() {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onFling();
                    }
                    mBinding.loadingClv.hideAllAddView();
                }

                // Changes 0 or 2 clear the border (color 0 is transparent); 1 draws a white
                // border.
                @Override
                public void onScreenVisibilityChanged(int changes, int[] stickScreens, int[] showScreens, int[] hideScreens) {
                    if (changes == 2 || changes == 0) {
                        mRenderPipe.setBorderColor(0, 0);
                    } else if (changes == 1) {
                        //设置拼接边框颜色
                        mRenderPipe.setBorderColor(Color.WHITE, 0);
                    }
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScreenVisibilityChanged(changes, stickScreens, showScreens, hideScreens);
                    }
                }

                // Updates the presenter's channel before fragments react, so getChannel already
                // returns the new screen.
                @Override
                public void onSelectScreenChanged(boolean showPtz, int oldScreen, int newScreen) {
                    mDisplayConfigPresenter.selectChannel(newScreen);
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSelectScreenChanged(showPtz, oldScreen, newScreen);
                    }
                }

                @Override
                public void onDisableChangeScreenCallback() {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onDisableChangeScreenCallback();
                    }
                }

                // Shows a toast and sends cruise_status false through the float bridge with
                // sendByStick.
                @Override
                public void onCruiseStop() {
                    showToast(SrcStringManager.SRC_preview_does_not_support_cruise);
                    Bundle params = new Bundle();
                    params.putBoolean("cruise_status", false);
                    ContactBridge.sendByStick(mFloatBridge, params);
                }

                // Builds an aspect update from the channel's frame size, e.g. 1920x1080 gives
                // 1.7778, replacing any pending one. It is posted only at rotation 0 or 180;
                // otherwise it waits for onConfigurationChanged to post it on return to portrait.
                @Override
                public void onFrameSizeChange(int channel) {
                    Size size = mRenderPipe.getFrameSize(channel);
                    if (size == null) return;
                    if (mFrameSizeChangeRunnable != null) {
                        mBinding.displayView.removeCallbacks(mFrameSizeChangeRunnable);
                    }
                    mFrameSizeChangeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mFrameSizeChangeRunnable = null;
                            mDisplayConfigPresenter.updateDisplayAspect(channel, size.getWidth() * 1.0f / size.getHeight());
                        }
                    };
                    //竖屏执行，横屏不执行
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                        mBinding.displayView.post(mFrameSizeChangeRunnable);
                    }

                }

                @Override
                public void onCustomScaleChange(float scaleFactor, boolean transEnd) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onCustomScaleChange(scaleFactor, transEnd);
                    }
                }
            });

            // Split changes matter only when the presenter supports ODM special split mode:
            // relayout, then tell the portrait live fragment.
            mRenderPipe.setSplitModeChangeListener((oldMode, newMode) -> {
                if (!mDisplayConfigPresenter.supportODMSpecialSplitMode()) return;
                changeTwoSplitUILayout();
                if (mLiveControlFragment != null) {
                    mLiveControlFragment.screenSplitModeChange(oldMode, newMode);
                }
            });

            mDisplayConfigPresenter.configBeforeSurfaceCreate();
        }
    }

    /**
     * Relayouts when setViewAspect returns true or no area height has been computed yet.
     */
    @Override
    public void setDisplayAspect(float aspect) {
        if (mBinding.displayView.setViewAspect(aspect) || mDefaultDisplayAreaHeight == 0) {
            mBinding.displayView.requestLayout();
            updateDisplayRelativeLayout();
        }
    }

    /**
     * Needs onRenderInit to have set the render pipe.
     */
    @Override
    public void setDisplaySplitMode(int mode) {
        mRenderPipe.setSplit(mode);
    }

    /**
     * Records a capture so leaving asks main to refresh its snapshot.
     */
    @Override
    public void showThumbCaptureResult() {
        mCaptureResult = true;
    }

    /**
     * Posted to the UI thread. On success shows a 16:9 thumbnail with an 8 dp left margin in
     * portrait and a bottom margin of 8 dp in ODM special split mode or 62 dp otherwise; landscape
     * uses no margins. The view is hidden before setPath and shown after.
     */
    @Override
    public void showCaptureResult(boolean success, String picAbsName, boolean showPrompt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showPrompt) {
                    showToast(success ? SrcStringManager.SRC_play_screenshot_success : SrcStringManager.SRC_play_screenshot_fail);
                }
                if (success) {
                    boolean onODMSpecialSplitMode = mDisplayConfigPresenter.isOnODMSpecialSplitMode();
                    int bottom = (onODMSpecialSplitMode ? (int) DisplayUtil.dp2px(X35CommonDisplayActivity.this, 8) : (int) DisplayUtil.dp2px(X35CommonDisplayActivity.this, 62));
                    ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(0, 0);
                    margins.setMargins(getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE ? 0 : (int) DisplayUtil.dp2px(X35CommonDisplayActivity.this, 8), 0, 0, getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE ? 0 : bottom);
                    mBinding.displayScreenshotSnv.setVisibility(View.GONE);
                    mBinding.displayScreenshotSnv.setPath(picAbsName, 16, 9, true, margins);
                    mBinding.displayScreenshotSnv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showRecordStatus(int recordTime) {
        mFloatView.showRecordStatus(recordTime);
    }

    @Override
    public void hideRecordStatus() {
        mFloatView.hideRecordStatus();
    }

    /**
     * Portrait playback: handle2Playback swaps containers and disables the previous fragment, then
     * the event fragment is created, recovered by tag, or re-enabled. dir is stored as event_type
     * only when non-zero and the fragment is created fresh.
     */
    @Override
    public void change2Playback(int dir) {
        updateTitleHelpVisibilityAndEnable(false);
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean needRequestByAnim = handle2Playback(false);
        if (mEventControlFragment == null) {
            mEventControlFragment = findFragmentByTag(X35EventControlFragment.class);
            if (mEventControlFragment == null) {
                if (dir != 0) {
                    //由实时模式切换到回放模式
                    mBundle.putInt("event_type", dir);
                }
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getEventFragment(), R.id.play_event_control_fl);
            } else {
                addFragment(mEventControlFragment);
            }
        } else if (mEventControlFragment.isAdded()) {
            // An already added fragment entered from another mode may be forced to local playback
            // by ODM config, and dir 1 forces cloud playback, before it is enabled.
            if (needRequestByAnim) {
                if (JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePlayLocal()) {
                    ((X35EventControlFragment) mEventControlFragment).forcePlayLocal();
                }
                if (dir == 1) {
                    ((X35EventControlFragment) mEventControlFragment).forcePlayCloud();
                }
            }
            mEventControlFragment.setEnabled(true, needRequestByAnim);
        }
        mCurrentDisplayFragment = mEventControlFragment;
        operateTransferCloudTips(false);
    }

    /**
     * Posts whether the transfer-cloud tip should show; only portrait live can post a value from
     * the presenter, every other switch posts false.
     */
    private void operateTransferCloudTips(boolean show) {
        LiveDataBus.getInstance().with("live_data_bus_key_transfer_cloud", Boolean.class).postValue(show);
    }

    /**
     * Help is visible only for a single device when asked, and it is always reset to disabled and
     * half transparent until capability arrives.
     */
    private void updateTitleHelpVisibilityAndEnable(boolean visible) {
        boolean single = mDisplayConfigPresenter.isSingleDev();
        visible = visible && single;
        mBinding.titleHelpIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBinding.titleHelpIv.setEnabled(false);
        mBinding.titleHelpIv.setAlpha(0.5f);
    }

    /**
     * Landscape counterpart of change2Playback, without event type or forced source.
     */
    @Override
    public void change2LandPlayback() {
        updateTitleHelpVisibilityAndEnable(false);
        //由竖屏切换到横屏时更新数据
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean needRequestByAnim = handle2Playback(true);
        if (mEventControl4LandFragment == null) {
            mEventControl4LandFragment = findFragmentByTag(X35EventControl4LandFragment.class);
            if (mEventControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getEventFragment4Land(), R.id.play_event_control_float_fl);
            } else {
                addFragment(mEventControl4LandFragment);
            }
        } else if (mEventControl4LandFragment.isAdded()) {
            mEventControl4LandFragment.setEnabled(true, needRequestByAnim);
        }
        mCurrentDisplayFragment = mEventControl4LandFragment;
        operateTransferCloudTips(false);
    }

    /**
     * @param land 横竖屏状态
     * @return 动画中是否请求数据
     */
    public boolean handle2Playback(boolean land) {
        // Entering playback from live resets zoom to 1 over 100 ms when zoom is shown, marks the
        // pipe as X35 display and sets the playback background. needRequestByAnim is true when no
        // fragment or a non-playback fragment was active; then this orientation's live container
        // is hidden and its fragment disabled. Otherwise, a rotation within playback, the event
        // fragment of the other orientation is disabled.
        if (!mIsPlayback) {
            //从直播模式切换到回放模式时要把视图缩放一下
            if (mRenderPipe != null) {
                if (needShowZoomBarView()) {
                    mRenderPipe.scaleTo(1, 100);
                }
                mRenderPipe.setIsX35Display(true);
            }
            mBinding.rootFl.setBackgroundColor(getResources().getColor(R.color.src_c56));
        }
        mIsPlayback = true;
        boolean needRequestByAnim = mCurrentDisplayFragment == null || (!mCurrentDisplayFragment.isPlayback());
        mBinding.zoomBar.setVisibility(View.GONE);
        mBinding.playEventControlFl.setVisibility(land ? View.GONE : View.VISIBLE);
        mBinding.playEventControlFloatFl.setVisibility(land ? View.VISIBLE : View.GONE);
        X35DisplayFragment fragment;
        if (needRequestByAnim) {
            if (land) {
                mBinding.playLiveControlFloatFl.setVisibility(View.GONE);
                fragment = mLiveControl4LandFragment;
            } else {
                mBinding.playLiveControlFl.setVisibility(View.GONE);
                fragment = mLiveControlFragment;
            }
        } else {
            fragment = land ? mEventControlFragment : mEventControl4LandFragment;
        }
        if (fragment != null) {
            fragment.setEnabled(false, needRequestByAnim);
        }
        return needRequestByAnim;
    }

    /**
     * Call mode: call background, call container and title, portrait locked. The fragment class
     * follows the entry type: one-key, video, otherwise binocular; it is recovered by tag,
     * created, or re-enabled.
     */
    private void change2OneKeyCall() {
        mBinding.zoomBar.setVisibility(needShowZoomBarView() ? View.VISIBLE : View.GONE);
        mLastDisplayFragment = mCurrentDisplayFragment;
        mBinding.rootFl.setBackground(getResources().getDrawable(R.mipmap.call_bg));
        mBinding.playOneKeyCallControlFl.setVisibility(View.VISIBLE);
        mBinding.titleOneKeyCallTv.setVisibility(View.VISIBLE);
        mBinding.titleNormalFl.setVisibility(View.GONE);
        mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mCallControlFragment == null) {
            Class<? extends X35DisplayFragment> cls;
            if (mFromType == ListConstants.FROM_PUSH_ONE_KEY_CALL) {
                cls = X35OneKeyCallControlFragment.class;
            } else if (mFromType == ListConstants.FROM_PUSH_VIDEO_CALL) {
                cls = X35VideoCallControlFragment.class;
            } else {
                cls = X35BinocularCallControlFragment.class;
            }
            mCallControlFragment = findFragmentByTag(cls);
            if (mCallControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getCallFragment(), R.id.play_one_key_call_control_fl);
            } else {
                addFragment(mCallControlFragment);
            }
        } else if (mCallControlFragment.isAdded()) {
            mCallControlFragment.setEnabled(true, true);
        }
        mCurrentDisplayFragment = mCallControlFragment;
    }

    /**
     * Forced demolition: its own background and title, portrait locked, fragment recovered,
     * created or re-enabled as for calls.
     */
    private void change2ForceDemolition(){
        mLastDisplayFragment = mCurrentDisplayFragment;
        mBinding.rootFl.setBackgroundColor(getResources().getColor(R.color.src_c93));
        mBinding.displayAreaFl.setBackgroundColor(getResources().getColor(R.color.src_c93));
        mBinding.playForceDemolitionControlFl.setVisibility(View.VISIBLE);
        mBinding.titleForceDemolitionFl.setVisibility(View.VISIBLE);
        mBinding.titleNormalFl.setVisibility(View.GONE);
        mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mForceDemolitionControlFragment == null) {
            Class<? extends X35DisplayFragment> cls = X35BinocularForceDemolitionControlFragment.class;
            mForceDemolitionControlFragment = findFragmentByTag(cls);
            if (mForceDemolitionControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getForceDemolitionFragment(), R.id.play_force_demolition_control_fl);
            } else {
                addFragment(mForceDemolitionControlFragment);
            }
        } else if (mForceDemolitionControlFragment.isAdded()) {
            mForceDemolitionControlFragment.setEnabled(true, true);
        }
        mCurrentDisplayFragment = mForceDemolitionControlFragment;
    }


    /**
     * Portrait live: handle2Live cleans up the previous mode; after forced demolition or a video
     * call the player layout is recomputed, because those modes use their own sizes.
     */
    @Override
    public void change2Live() {
        updateTitleHelpVisibilityAndEnable(true);
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean liveRequestByAnim = handle2Live(false);
        if (mLiveControlFragment == null) {
            mLiveControlFragment = findFragmentByTag(X35LiveControlFragment.class);
            if (mLiveControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getLiveFragment(), R.id.play_live_control_fl);
            } else {
                addFragment(mLiveControlFragment);
            }
        } else if (mLiveControlFragment.isAdded()) {
            mLiveControlFragment.setEnabled(true, liveRequestByAnim);
        }
        mCurrentDisplayFragment = mLiveControlFragment;
        if (mLastDisplayFragment != null && mLastDisplayFragment.isForceDemolition()){
            updateDisplayRelativeLayout();
        }
        if (mLastDisplayFragment != null && mLastDisplayFragment.isVideoCall()){
            updateDisplayRelativeLayout();
        }

        checkShowZoomBar();
        operateTransferCloudTips(mDisplayConfigPresenter.checkTransferCloud());
    }


    /**
     * Landscape live; a newly created or recovered land fragment learns through setTotalOperation
     * whether the switch came from another mode, instead of through setEnabled.
     */
    @Override
    public void change2LandLive() {
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean liveRequestByAnim = handle2Live(true);
        if (mLiveControl4LandFragment == null) {
            mLiveControl4LandFragment = findFragmentByTag(X35LiveControl4LandFragment.class);
            if (mLiveControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(), getLiveFragment4Land(), R.id.play_live_control_float_fl);
            } else {
                addFragment(mLiveControl4LandFragment);
            }

            ((X35LiveControl4LandFragment) mLiveControl4LandFragment).setTotalOperation(liveRequestByAnim);
        } else if (mLiveControl4LandFragment.isAdded()) {
            mLiveControl4LandFragment.setEnabled(true, liveRequestByAnim);
        }
        mCurrentDisplayFragment = mLiveControl4LandFragment;
        checkShowZoomBar();
        operateTransferCloudTips(false);
    }

    /**
     * Resets zoom when leaving playback and clears mIsPlayback; liveRequestByAnim is true when no
     * fragment or a playback fragment was active. Leaving a call or forced demolition hides its
     * UI, releases the orientation lock and restores the normal title and live container; forced
     * demolition also restores the status bar. Otherwise this orientation's live container is
     * shown.
     */
    public boolean handle2Live(boolean isLand) {
        if (mIsPlayback && mRenderPipe != null) {
            if (needShowZoomBarView()) {
                mRenderPipe.scaleTo(1, 100);
            }
        }
        mIsPlayback = false;
        boolean liveRequestByAnim = mCurrentDisplayFragment == null || mCurrentDisplayFragment.isPlayback();
        //切换一键通话和非一键通话时从回放切换至实时界面是视图变化
        if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isOneKeyCall()) {
            mCurrentDisplayFragment.setUserVisibleHint(false);
            mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mBinding.playOneKeyCallControlFl.setVisibility(View.GONE);
            mBinding.titleOneKeyCallTv.setVisibility(View.GONE);
            mBinding.titleNormalFl.setVisibility(View.VISIBLE);
            mBinding.rootFl.setBackgroundColor(getResources().getColor(R.color.src_c56));
            mBinding.playLiveControlFl.setVisibility(View.VISIBLE);
        } else if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition()){
            mCurrentDisplayFragment.setUserVisibleHint(false);
            mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mBinding.playForceDemolitionControlFl.setVisibility(View.GONE);
            mBinding.displayAreaFl.setBackgroundColor(Color.BLACK);
            StatusBarCompatUtil.setStatusBarColor(this, Color.BLACK);
            StatusBarUtils.setStatusBarDarkTheme(this, false);
            StatusBarUtils.setRootViewFitsSystemWindows(this, false);
            setTitleTopMargin(StatusBarCompatUtil.getStatusBarHeight(this));
            StatusBarCompatUtil.setStatusBarFullTransparent(this);
            mBinding.titleForceDemolitionFl.setVisibility(View.GONE);
            mBinding.titleNormalFl.setVisibility(View.VISIBLE);
            mBinding.playLiveControlFl.setVisibility(View.VISIBLE);
            updateDisplayRelativeLayout();
        } else {
            //横竖屏状态下PTZ控制栏状态
            mBinding.playLiveControlFl.setVisibility(isLand ? View.GONE : View.VISIBLE);
            mBinding.playLiveControlFloatFl.setVisibility(isLand ? View.VISIBLE : View.GONE);
        }
        X35DisplayFragment fragment;
        //隐藏播放将被销毁的控制栏
        if (liveRequestByAnim) {
            // Coming from playback hides and disables this orientation's event fragment;
            // otherwise, a rotation within live, the live fragment of the other orientation is
            // disabled.
            if (isLand) {
                mBinding.playEventControlFloatFl.setVisibility(View.GONE);
                fragment = mEventControl4LandFragment;
            } else {
                mBinding.playEventControlFl.setVisibility(View.GONE);
                fragment = mEventControlFragment;
            }
        } else {
            fragment = isLand ? mLiveControlFragment : mLiveControl4LandFragment;
        }
        if (fragment != null) {
            fragment.setEnabled(false, liveRequestByAnim);
        }
        return liveRequestByAnim;
    }

    /**
     * 特定设备播放区域发生变化，需要更新布局
     */
    private void updateDisplayRelativeLayout() {
        // Landscape only lets the area fill the parent. Portrait sizes depend on the active mode:
        // forced demolition and video call use the plain 16:9 height, other modes use the default
        // heights and offsets.
        FrameLayout.LayoutParams displayAreaLayoutParams = (FrameLayout.LayoutParams) mBinding.displayAreaFl.getLayoutParams();
        if (isLandscapeDisplay()) {
            //竖屏切换到横屏时，控件位置置为全屏模式
            displayAreaLayoutParams.height = -1;
        } else {
            FrameLayout.LayoutParams displayViewLayoutParams = (FrameLayout.LayoutParams) mBinding.loadingClv.getLayoutParams();
            int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height_x35);
            int videoPlayerHeight = (int) (mScreenSize.getWidth() / mAspect);
            // 暴力拆门 竖屏
            if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition()) {
                // Forced demolition: area and view are 16:9 high under the title bar, and controls
                // start below both, e.g. 607 px plus the title bar height.
                displayAreaLayoutParams.height = videoPlayerHeight;
                displayAreaLayoutParams.topMargin = titleBarHeight;
                displayViewLayoutParams.height = videoPlayerHeight;
                displayViewLayoutParams.topMargin = titleBarHeight;
                mBinding.playControlFl.setPadding(0, videoPlayerHeight + titleBarHeight, 0, 0);
            } else if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isVideoCall()) {
                // Video call: the area is pushed down by one player height plus 15 dp.
                displayAreaLayoutParams.height = videoPlayerHeight;
                displayAreaLayoutParams.topMargin = videoPlayerHeight + (int) DisplayUtil.dp2px(this, 15);
                displayViewLayoutParams.height = videoPlayerHeight;
                mBinding.playControlFl.setPadding(0, videoPlayerHeight + titleBarHeight, 0, 0);
            } else {
                // Offset is (status bar + title bar - 54 dp) / 2, e.g. (72 + 132 - 162) / 2 = 21
                // px at 3x density with a 132 px title bar; ODM special split mode uses 0. Texture
                // offset is status bar / area height / 2, e.g. 72 / 960 / 2 = 0.0375, sent as
                // -0.0375.
                int statusBarHeight = StatusBarCompatUtil.getStatusBarHeight(this);
                int spaceHeight = (int) DisplayUtil.dp2px(this, 54);
                boolean onODMSpecialSplitMode = mDisplayConfigPresenter.isOnODMSpecialSplitMode();
                mDefaultDisplayViewVerticalOffset = (onODMSpecialSplitMode ? 0 : (statusBarHeight + titleBarHeight - spaceHeight) / 2);
                displayAreaLayoutParams.height = (onODMSpecialSplitMode ? mDefaultDisplayViewHeight : mDefaultDisplayAreaHeight);
                displayAreaLayoutParams.topMargin = (onODMSpecialSplitMode ? (statusBarHeight + titleBarHeight) : 0);

                //刷新线性校正偏移
                float areaHeight = onODMSpecialSplitMode ? 0 : (statusBarHeight * 1.0f / mDefaultDisplayAreaHeight);
                mVerticalOffset = areaHeight / 2;
                if (mRenderPipe != null) mRenderPipe.setTextureVerticalOffset(-mVerticalOffset, mChannel);
                // View aspect is width over the area height, e.g. 1080 / 960 = 1.125, or over the
                // doubled view height in split mode.
                mBinding.displayView.setNewViewAspect(mScreenSize.getWidth() * 1.0f / (onODMSpecialSplitMode ? mDefaultDisplayViewHeight : mDefaultDisplayAreaHeight));
                displayViewLayoutParams.height = mDefaultDisplayViewHeight;
                displayViewLayoutParams.topMargin = mDefaultDisplayViewVerticalOffset;
                ViewGroup.LayoutParams sensorLayoutParams = mBinding.displayPtzSensor.getLayoutParams();
                // Outside split mode controls start 54 dp above the area bottom; in split mode
                // they start below status bar, title and view. The PTZ sensor covers half the
                // matching height.
                if (!onODMSpecialSplitMode) {
                    mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight - spaceHeight, 0, 0);
                    sensorLayoutParams.height = mDefaultDisplayAreaHeight / 2;
                } else {
                    mBinding.playControlFl.setPadding(0, statusBarHeight + titleBarHeight + mDefaultDisplayViewHeight, 0, 0);
                    sensorLayoutParams.height = mDefaultDisplayViewHeight / 2;
                }
                mBinding.displayPtzSensor.setLayoutParams(sensorLayoutParams);
            }

            // The portrait playback fragment always receives the 16:9 aspect.
            if (mEventControlFragment != null) {
                mEventControlFragment.updateAspect(mAspect);
            }

            mBinding.loadingClv.setLayoutParams(displayViewLayoutParams);
            mBinding.loadingClv.updateWidthAndHeight(mScreenSize.getWidth(), displayViewLayoutParams.height);
        }
        mBinding.displayAreaFl.setLayoutParams(displayAreaLayoutParams);
        mBinding.displayAreaFl.requestLayout();
    }

    /**
     * Hides the thumbnail first, then opens local resources only if every fragment agrees to
     * leave.
     */
    public void onScreenshotClicked() {
        mBinding.displayScreenshotSnv.setVisibility(View.GONE);
        for (X35DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }
        RouterUtil.navigation("/ModulePerson/NativeResourcesActivity02");
    }

    /**
     * Rebuilds channel items with values 0 to n-1 and titles numbered from 1, e.g. 3 gives values
     * 0, 1, 2 titled channel 1 to 3. Does nothing before the window exists.
     */
    @Override
    public void updateChannelDialog(int channelCounts) {
        if (mChannelWindow == null) {
            return;
        }
        List<MultiItemData> dataLists = new ArrayList<>(channelCounts);
        for (int i = 0; i < channelCounts; i++) {
            MultiItemData multiItemData = new MultiItemData();
            multiItemData.setValue(i);
            multiItemData.setTitle(getResources().getString(SrcStringManager.SRC_channel) + " " + (i + 1));
            dataLists.add(multiItemData);
        }
        mChannelWindow.setData(dataLists);
    }

    /**
     * Builds the styled window on first use and lets the presenter fill its channels. Picking the
     * current channel does nothing; another one resets scale on the old screen, leaves any display
     * mode above 0, then selects the new screen. The window opens at the current channel, 18 dp
     * above the anchor.
     */
    @Override
    public void showChannelDialog(View view) {
        if (mChannelWindow == null) {
            mChannelWindow = new MultiItemWrapperWindow(this, 0, true);
            mChannelWindow.setWidth((int) DisplayUtil.dp2px(this, 78));
            mChannelWindow.setHeight((int) DisplayUtil.dp2px(this, 170));
            mChannelWindow.setBackground(getDrawable(R.drawable.main_shape_light_control_popup_window_bg));
            mChannelWindow.setTextType();
            mChannelWindow.setTextSize(DisplayUtil.sp2px(this, 11.5f));
            mChannelWindow.setSelectedTextColor(getResources().getColor(R.color.src_c60));
            mChannelWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mChannelWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mChannelWindow.setMultiItemClickListener((multiItemAdapter, multiItemData, i) -> {
                if (multiItemData.getValue() == getChannel()) {
                    return false;
                }
                mRenderPipe.resetScaleScreen(getChannel());
                if (mRenderPipe.getDisplayMode() > 0) {
                    mRenderPipe.setDisplayMode(0);
                }
                mRenderPipe.selectScreen(multiItemData.getValue());
                return false;
            });
            mDisplayConfigPresenter.configChannelOption();
        }
        mChannelWindow.setPosition(getChannel());
        mChannelWindow.show(view, 0, (int) -DisplayUtil.dp2px(this, 18));
    }

    @Override
    public void dismissChannelDialog() {
        if (mChannelWindow != null && mChannelWindow.isShowing()) {
            mChannelWindow.dismiss();
        }
    }

    /**
     * Builds the dialog once, showing it before setting its texts, then reshows it only when
     * hidden.
     */
    @Override
    public void showNotSupportDialog() {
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
    public void keepOriginAspect(boolean keep, int channel) {
        if (mRenderPipe != null) {
            mRenderPipe.enableKeepAspect(keep, channel);
        }
    }

    /**
     * Without createdInstance the previous fragment must have been playback; then reports whether
     * the event fragment for the given orientation, true meaning landscape, exists.
     */
    @Override
    public boolean isPlaybackCreated(boolean createdInstance, boolean oriented) {
        if (!createdInstance) {
            if (mLastDisplayFragment == null || !mLastDisplayFragment.isPlayback()) {
                return false;
            }
        }
        return oriented ? mEventControl4LandFragment != null : mEventControlFragment != null;
    }

    @Override
    public final void showAspectDialog() {
        // Nothing to do.
    }

    @Override
    public void updateAspectDialog(Map<String, Integer> modes, int checkedMode) {
        // Nothing to do.
    }

    /**
     * Skipped while finishing or in landscape. Builds a non-cancelable dialog with the promotion
     * image; closing, tapping the image and the countdown end each dismiss it and store no-tips
     * when the box is checked.
     */
    @SuppressLint("InflateParams")
    @Override
    public void showCloudPromotion(String from, Object source) {
        if (isFinishing() || isLandscapeDisplay()) return;
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_preview_cloud_promotion, null);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setView(root)
                .setCancelable(false)
                .create();
        TextView countDown = root.findViewById(R.id.tv_countdown);
        CheckBox noTips = root.findViewById(R.id.cb_no_tips);
        ImageView bg = root.findViewById(R.id.iv_bg);
        noTips.setText(SrcStringManager.SRC_do_not_tip_always);

        // previewIotAd gets a different checkbox tint from every other source.
        if ("previewIotAd".equals(from)) {
            noTips.setTextColor(Color.parseColor("#4cffffff"));
            noTips.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#4cffffff")));
        } else {
            noTips.setTextColor(Color.parseColor("#dddddddd"));
            noTips.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddddd")));
        }

        root.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (noTips.isChecked()) {
                mDisplayConfigPresenter.addCloudAdNoTips(mUID);
            }
            dialog.dismiss();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
            }
        });

        Glide.with(this)
                .load(source)
                .into(bg);


        // Tapping the image opens the cloud store with from 26 plus channel and uid for previewAd,
        // from 22 for previewIotAd, and an empty Bundle otherwise.
        bg.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            //埋点
            if ("previewAd".equals(from)) {
                bundle.putInt("from", 26);
                bundle.putInt("channel", mChannel);
                bundle.putString("uid_key", mUID);
            } else if ("previewIotAd".equals(from)) {
                bundle.putInt("from", 22);
            }

            Intent intent = new Intent(this, CloudStoreActivity03.class);
            intent.putExtras(bundle);
            startActivity(intent);
            dialog.dismiss();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
            }
            if (noTips.isChecked()) {
                mDisplayConfigPresenter.addCloudAdNoTips(mUID);
            }
        });

        // Five seconds in one-second ticks; the label shows whole seconds left by integer
        // division, e.g. 3999 ms shows 3s.
        mCloudAdTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    countDown.setText((millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    if (noTips.isChecked()) {
                        mDisplayConfigPresenter.addCloudAdNoTips(mUID);
                    }
                    mCloudAdTimer = null;
                }
                dialog.dismiss();
            }
        };
        mCloudAdTimer.start();
        dialog.show();
        // Replaces the window background with an empty ColorDrawable so only the inflated layout
        // is drawn.
        if (dialog.getWindow() != null) {
            View decorView = dialog.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setBackground(new ColorDrawable());
            }
        }
    }

    /**
     * check true only queries; false creates the dialog on first call.
     */
    @Override
    public Dialog getCalendarDialog(boolean check) {
        if (mCalendarDialogV2 == null && !check) {
            mCalendarDialogV2 = new X35CalendarDialog(this);
        }
        return mCalendarDialogV2;
    }

    @Override
    public void updateSoundStatus(boolean open) {
        mSoundOn = open;
    }

    @Override
    public boolean getSoundStatus() {
        return mSoundOn;
    }

    @Override
    public void updateKeepCallSoundOpenStatus(boolean keep) {
        mCallStatus = keep;
    }

    @Override
    public boolean getKeepCallSoundOpenStatus() {
        return mCallStatus;
    }

    /**
     * Reports the active fragment's recording state, false when none is set.
     */
    @Override
    public boolean isRecording() {
        if (mCurrentDisplayFragment != null) {
            return mCurrentDisplayFragment.checkRecording();
        }
        return false;
    }

    /**
     * Makes leaving ask main to refresh the device item.
     */
    @Override
    public void updateDeviceItemAfterExit() {
        shouldUpdateDeviceItem = true;
    }

    /**
     * Finds the fragment whose tag is the class simple name; null when none.
     */
    private X35DisplayFragment findFragmentByTag(Class<? extends X35DisplayFragment> clazz) {
        return (X35DisplayFragment) getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
    }

    /**
     * 监听屏幕关闭广播
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        /**
         * Screen off forces an exit, which skips the fragments' back vetoes.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                handleExit(false, true);
            }
        }
    }

    /**
     * The presenter must allow zoom. When the previous fragment was the call fragment the bar is
     * allowed; otherwise only while the current fragment reports it is enabled.
     */
    private boolean needShowZoomBarView() {
        boolean need = mDisplayConfigPresenter.needShowZoomBarView();
        if (need) {
            if (mLastDisplayFragment == null ||
                    mLastDisplayFragment != mCallControlFragment) {
                return mCurrentDisplayFragment != null && mCurrentDisplayFragment.isSetEnable();
            }
            return true;
        }
        return false;
    }

    /**
     * Counts the help click as preview when live, else as card, then opens the page if the
     * presenter returns an Intent.
     */
    private void onTitleSignalWeakClick() {
        if (isLivePlay()) {
            DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(false);
        } else {
            DevPowerSignalInfoPool.addCardClickWeakHelpCnt(false);
        }

        Intent intent = mDisplayConfigPresenter.getDeviceSignalWeakPageIntent();
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * True during a one-key call or forced demolition.
     */
    @Override
    public boolean isBinocularChannelCalling() {
        return isOneKeyCalling() || (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition());

    }

    /**
     * Ignored before the first onResume. Reuses one popup and refreshes its fragment references
     * each time. Landscape anchors it start-center 60 dp in; portrait uses 12 dp in and half the
     * area height minus 64 dp minus half the status bar, e.g. 480 - 192 - 36 = 252 px at 3x.
     */
    @Override
    public void showAdjustPwmBrightnessDialog(boolean showDialog) {
        if (!isResume) {
            return;
        }
        if (showDialog) {
            if (mAdjustBrightnessPopupWindow == null) {
                mAdjustBrightnessPopupWindow = new AdjustBrightnessPopupWindow(this);
            }
            mAdjustBrightnessPopupWindow.setCurrentFragment(mCurrentDisplayFragment);
            mAdjustBrightnessPopupWindow.setLiveControlFragment(mLiveControlFragment, mLiveControl4LandFragment);
            if (!mAdjustBrightnessPopupWindow.isShowing()) {
                int horizontalOffset = (int) DisplayUtil.dp2px(this, isLandscapeDisplay() ? 60 : 12);
                if (isLandscapeDisplay()) {
                    mAdjustBrightnessPopupWindow.showAtLocation(mBinding.displayAreaFl, Gravity.START | Gravity.CENTER, horizontalOffset, 0);
                } else {
                    int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
                    int verticalOffset = (int) (mDefaultDisplayAreaHeight / 2.0 - DisplayUtil.dp2px(this, 64) - (statusBarHeight/ 2.0));
                    mAdjustBrightnessPopupWindow.showAtLocation(mBinding.displayAreaFl, Gravity.NO_GRAVITY, horizontalOffset, verticalOffset);
                }
            }
        } else {
            if (mAdjustBrightnessPopupWindow != null) {
                mAdjustBrightnessPopupWindow.dismiss();
            }
        }
    }

    @Override
    public X35LensLinkageSensor getLinkageSensor() {
        return mBinding.displayPtzSensor;
    }

    /**
     * Recomputes default heights: split mode doubles the 16:9 height (607 becomes 1214) and uses
     * it for the area on black; otherwise the area is half the screen. Then relayouts and sends
     * two_split_ui_change through the float bridge.
     */
    private void changeTwoSplitUILayout() {
        boolean onODMSpecialSplitMode = mDisplayConfigPresenter.isOnODMSpecialSplitMode();
        if (onODMSpecialSplitMode) {
            mDefaultDisplayViewHeight = (int) (mScreenSize.getWidth() / mAspect) * 2;
            mDefaultDisplayAreaHeight = mDefaultDisplayViewHeight;
            mBinding.rootFl.setBackgroundColor(getResources().getColor(R.color.src_black));
        } else {
            mDefaultDisplayViewHeight = (int) (mScreenSize.getWidth() / mAspect);
            mDefaultDisplayAreaHeight = mScreenSize.getHeight() / 2;
            mBinding.rootFl.setBackgroundColor(getResources().getColor(R.color.src_c56));
        }
        updateDisplayRelativeLayout();
        Bundle params = new Bundle();
        params.putBoolean("two_split_ui_change", onODMSpecialSplitMode);
        ContactBridge.send(mFloatBridge, params);
    }

    /**
     * Shows the dialog, then sets type 1, only when first created; later calls reshow it only when
     * hidden.
     */
    @Override
    public void showAddChannelTip() {
        if (mPairDialog == null) {
            mPairDialog = new PIRHintDialog(this);
            mPairDialog.show();
            mPairDialog.setType(1);
        }
        if (!mPairDialog.isShowing()) {
            mPairDialog.show();
        }
    }

    /**
     * Ignored until the brightness popup exists.
     */
    @Override
    public void setPwmBrightness(boolean on, int brightness) {
        if (mAdjustBrightnessPopupWindow != null) {
            mAdjustBrightnessPopupWindow.setPwmLightness(on, brightness);
        }
    }

    /**
     * Opens the device code page with the Bundle the presenter built.
     */
    @Override
    public void performAddChannel(Bundle bundle) {
        RouterUtil.navigation("/ModuleDevice/DeviceCodeActivity", bundle);
    }

    @Override
    public void onGLRenderHelperInit(GLRenderHelper helper) {
        // Nothing to do.
    }

}
