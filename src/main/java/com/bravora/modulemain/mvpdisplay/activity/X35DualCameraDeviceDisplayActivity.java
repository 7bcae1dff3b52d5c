/*
 * Runs the screen for a two-lens device: an upper GL surface view fed by a RenderPipe and a lower
 * GL texture view driven by a GLRenderHelper, with control fragments hosted beneath them. The
 * activity picks which fragment is current (live, event playback, their landscape forms, one-key
 * call or forced demolition) and remembers the previous one. Every registered fragment sits in
 * mFragments, so render callbacks, back handling and the settings and help guards reach all of
 * them. Each orientation change rebuilds the layout: stacked 16:9 areas in portrait, and a
 * full-screen area with a picture-in-picture inset (or two side-by-side areas) in landscape.
 * Device-type answers come from the presenter, and the playback title gets a cloud/local tab pair
 * on the first updatePlayModeSwitch call.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.app.Activity;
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
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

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
import com.bravora.modulemain.databinding.MainActivityDualcameraDeviceDisplayX35Binding;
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
 * Fragments receive this activity through setIDisplayView in addFragment, and the overridden
 * display-view methods below are what they and the presenter call back into.
 */
public class X35DualCameraDeviceDisplayActivity extends X35BaseDisplayActivity<MainActivityDualcameraDeviceDisplayX35Binding> implements X35SurfaceConfigContact.IView {

    /**
     * Set to true inside the render pipe's surface callback. Nothing in this class sets it back to
     * false; isSurfaceCreated reads it.
     */
    private boolean mIsSurfaceCreated = false;

    /**
     * Channel from the "channel" intent extra, default 0. In the surface callback, 0 selects the
     * first screen through the presenter and any other value asks the render pipe to select that
     * screen.
     */
    private int mChannel;
    /**
     * Device uid from the "uid_key" extra. init finishes the activity at once when the device list
     * has no device with this uid.
     */
    private String mUID;
    private int mFromType;
    /**
     * Argument bundle built in initData and passed to the presenter and, through addFragment, to
     * every fragment; change2Playback adds "event_type" to it just before the first event fragment
     * is created.
     */
    private Bundle mBundle;

    private List<MultiItemData> mDisplayModes;

    /** 抓拍是否成功 */
    private volatile boolean mCaptureResult = false;

    /** 是否更新设备列表对应设备Item */
    private volatile boolean shouldUpdateDeviceItem = false;

    /** 是否是回放 */
    private boolean mIsPlayback;
    /** 是否横屏 */
    private boolean mIsLandUI;
    /** 默认的上下预览区域高度(非满屏横屏模式下，默认上下高度相等) */
    private int mDefaultDisplayAreaHeight = 0;
    /** 是否是重建 */
    private boolean mRestore;

    private final float mAspect = 1.7777778f;

    /**
     * Created with the field, so the presenter already exists when addPresenters and init run.
     */
    private final X35SurfaceConfigContact.Presenter mDisplayConfigPresenter = new X35SurfaceConfigPresenter();
    /** 各个Fragment共同需要获取的一些共同信息，从Activity统一获取 */
    private Size mScreenSize;
    /**
     * Created in initData; onPause records split and install modes into it, and onDestroy uploads
     * it.
     */
    private DisplayLogCollector mLogger;
    /**
     * Adopted only once, in onRenderInit, and null until then. Methods that call it without a null
     * check (zoom bar scaling, markSingleScreen, setDisplaySplitMode, the exit delay) expect
     * onRenderInit to have run first.
     */
    private RenderPipe mRenderPipe;
    /**
     * Render helper of the lower texture view, set in onGLRenderHelperInit; changeScaleEnabled and
     * the live/playback switches reset or toggle its scaling.
     */
    private GLRenderHelper mGLRenderHelper;

    /** 标题栏竖屏UI控制切换Fragment */
    private X35DisplayFragment mLastDisplayFragment;
    /**
     * The control fragment now in charge. handleExit, isPlayBack, change2PortUI and change2LangUI
     * read it without a null check, so initView must run one of the change2* methods before those
     * paths are reached.
     */
    private X35DisplayFragment mCurrentDisplayFragment;
    /** 已添加的Fragment */
    private final List<X35DisplayFragment> mFragments = new ArrayList<>();
    /** 直播(竖屏) */
    private X35DisplayFragment mLiveControlFragment;
    /** 事件回放(竖屏) */
    private X35DisplayFragment mEventControlFragment;
    /** 直播(横屏) */
    private X35DisplayFragment mLiveControl4LandFragment;
    /** 事件回放(横屏) */
    private X35DisplayFragment mEventControl4LandFragment;
    /** 双目的对讲页面(竖屏) */
    private X35DisplayFragment mOneKeyCallControlFragment;
    /** 双目的强拆页面(竖屏) */
    private X35DisplayFragment mForceDemolitionControlFragment;
    /** 浮窗展示 */
    private FloatWidgetContact.IView mFloatView;
    /**
     * Overlay fragment in display_float_fl; mFloatView holds the same object cast to the float
     * contract, and the play-button and record-status calls go through it.
     */
    private X35DisplayFragment mFloatFragment;

    /**系统广播接收者，当前主要用于接收系统锁屏广播，退出当前页面*/
    private SystemBroadcastReceiver mSystemBroadcastReceiver;
    /** 横竖屏变化控制 */
    private CLOrientationDetector mOrientationListener;

    /**
     * Sound and call-sound flags kept here so fragments can write them through the update* methods
     * and read them back after a fragment switch.
     */
    private boolean mSoundOn;
    private boolean mCallStatus;
    /**
     * The two helpers are created once in initView; addFragment picks one of them into
     * mFunctionViewHelper each time it runs, and shouldShowLensLinkageView reads that choice.
     */
    private DisplayFunctionViewHelper mNormalFunctionViewHelper;
    private DisplayFunctionViewHelper mLensLinkageFunctionViewHelper;
    private DisplayFunctionViewHelper mFunctionViewHelper;
    /**
     * True between onResume and onPause; showAdjustPwmBrightnessDialog does nothing while it is
     * false.
     */
    private boolean isResume;

    /** 亮度调节弹窗 */
    private AdjustBrightnessPopupWindow mAdjustBrightnessPopupWindow;

    /**
     * Guide controller that onDestroy and change2LangUI remove and clear.
     */
    private Controller mController;
    /**
     * Pending display-aspect update from onFrameSizeChange. It is posted at once in portrait;
     * otherwise it waits until onConfigurationChanged goes back to portrait and posts it there.
     */
    private Runnable mFrameSizeChangeRunnable;

    /**
     * Counter read through getReConnectTimes; nothing in this class resets it.
     */
    private int mReConnectTimes = 0;

    public int getReConnectTimes() {
        return mReConnectTimes;
    }

    /**
     * Takes no argument; each call adds exactly one, e.g. three calls from 0 leave 3.
     */
    public void setReConnectTimes() {
        this.mReConnectTimes += 1;
    }

    /**
     * Supplies the view binding that the base class exposes as mBinding.
     */
    @Override
    protected MainActivityDualcameraDeviceDisplayX35Binding bindView() {
        return MainActivityDualcameraDeviceDisplayX35Binding.inflate(getLayoutInflater());
    }

    /**
     * Registers the single presenter with the base activity's presenter list.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mDisplayConfigPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved flags are read before super.onCreate so they are already set for any setup
        // that super.onCreate starts; mRestore makes initView reattach the fragments the fragment
        // manager restored instead of creating new ones.
        if (savedInstanceState != null) {
            mRestore = true;
            mIsPlayback = savedInstanceState.getBoolean("IS_PLAYBACK", false);
            mIsLandUI = savedInstanceState.getBoolean("IS_LANDUI", false);
            mDefaultDisplayAreaHeight = savedInstanceState.getInt("DISPLAY_AREA_HEIGHT", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads back; mDefaultDisplayAreaHeight is saved,
        // but initView computes it again from the screen width anyway.
        outState.putBoolean("IS_PLAYBACK", mIsPlayback);
        outState.putBoolean("IS_LANDUI", mIsLandUI);
        outState.putInt("DISPLAY_AREA_HEIGHT", mDefaultDisplayAreaHeight);
        super.onSaveInstanceState(outState);
    }

    /**
     * Switches to the forced-demolition screen: the previous fragment is remembered, the
     * demolition container and title are shown, the normal title and divider are hidden, and
     * portrait is locked through the orientation detector.
     */
    private void change2ForceDemolition() {
        mLastDisplayFragment = mCurrentDisplayFragment;

        mBinding.rootFl.setBackgroundColor(getResources().getColor(R.color.src_c93));
        mBinding.playForceDemolitionControlFl.setVisibility(View.VISIBLE);
        mBinding.titleForceDemolitionFl.setVisibility(View.VISIBLE);

        mBinding.diverView.setVisibility(View.GONE);
        mBinding.titleNormalFl.setVisibility(View.GONE);
        mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Three cases: no field yet, the fragment manager has none (first entry), so a new
        // fragment is created and added under its tag. The manager still holds one (after
        // recreation), so it is only registered again. The field exists and is attached, so it is
        // just re-enabled.
        if (mForceDemolitionControlFragment == null) {
            mForceDemolitionControlFragment = findFragmentByTag(X35BinocularForceDemolitionControlFragment.class);
            if (mForceDemolitionControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getForceDemolitionFragment(), R.id.play_force_demolition_control_fl);
            } else {
                addFragment(mForceDemolitionControlFragment);
            }
        } else if (mForceDemolitionControlFragment.isAdded()) {
            mForceDemolitionControlFragment.setEnabled(true, true);
        }

        mCurrentDisplayFragment = mForceDemolitionControlFragment;
    }

    /**
     * Same flow as change2ForceDemolition but for the one-key call screen, plus the help icon is
     * hidden and the call background image is set.
     */
    private void change2OneKeyCall() {
        updateTitleHelpVisibilityAndEnable(false);
        // Evaluated before mLastDisplayFragment is reassigned below, so needShowZoomBarView still
        // sees the fragment that was previous before this switch.
        mBinding.zoomBar.setVisibility(needShowZoomBarView() ? View.VISIBLE : View.GONE);

        mLastDisplayFragment = mCurrentDisplayFragment;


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
        } else if (mOneKeyCallControlFragment.isAdded()) {
            mOneKeyCallControlFragment.setEnabled(true, true);
        }

        mCurrentDisplayFragment = mOneKeyCallControlFragment;
    }

    /**
     * Creates the fragment only once and registers it through addFragment before the fragment
     * manager gets it, so its arguments, view helper and display view are set before it is
     * attached.
     */
    private Fragment getForceDemolitionFragment() {
        if (mForceDemolitionControlFragment == null) {
            mForceDemolitionControlFragment = new X35BinocularForceDemolitionControlFragment();

            addFragment(mForceDemolitionControlFragment);
        }
        return mForceDemolitionControlFragment;
    }

    private Fragment getOneKeyCallFragment() {
        if (mOneKeyCallControlFragment == null) {
            mOneKeyCallControlFragment = new X35BinocularCallControlFragment();

            addFragment(mOneKeyCallControlFragment);
        }
        return mOneKeyCallControlFragment;
    }

    /**
     * Besides creating and registering the overlay fragment, stores it as mFloatView so the
     * play-button and record-status calls have a target.
     */
    private Fragment getFloatFragment() {
        if (mFloatFragment == null) {
            X35DisplayFloatFragment fragment = new X35DisplayFloatFragment();
            mFloatFragment = fragment;
            mFloatView = (FloatWidgetContact.IView) fragment;
            addFragment(fragment);
        }
        return mFloatFragment;
    }

    /**
     * Each resume logs a page visit as "PLive" or "PPlayback" with true; onPause logs the same tag
     * with false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        String tag = "P";
        if (!mIsPlayback) {
        //实时预览
            tag += "Live";
        } else  {
        //回播
            tag += "Playback";
        }
        GlobalPVStsLog.getInstance().save(tag, true);
        updateTitleHelpVisibilityAndEnable(!mIsPlayback);
        // Checked on every resume: if a close-up device has the close-up view turned off for this
        // uid, the common display screen is opened with the same bundle and this screen finishes.
        if (mDisplayConfigPresenter.isCloseupDevice() && !HabitCache.isCloseupViewEnable(mUID)) {
            RouterUtil.build("/ModuleMain/X35CommonDisplayActivity")
                    .with(mBundle)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(this);
            finish();
        }
    }

    /**
     * The device check comes first, so an unknown uid finishes before any receiver, detector or
     * bridge is set up. initData must run before initView because the layout needs mScreenSize and
     * the presenter's arguments. initStatusBar comes last because it reads the fragment that
     * initView selected.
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
        // The float bridge registered here is unregistered in onDestroy; onCruiseStop sends
        // through it.
        ContactBridge.register(mFloatBridge);
    }

    /**
     * Split and install modes are logged before super.onPause; install mode is logged only when
     * the display mode is above 0, as 0 for wall mode and 1 otherwise.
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
        String tag = "P";
        if (!mIsPlayback) {
            //实时预览
            tag += "Live";
        } else  {
        //回播
            tag += "Playback";
        }
        GlobalPVStsLog.getInstance().save(tag, false);
    }

    /**
     * Tears down what init and the render callbacks set up: the brightness popup, promotion timer,
     * logger upload, orientation detector, both render listeners, the screen-off receiver, the
     * float bridge and both guide controllers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdjustBrightnessPopupWindow != null) {
            mAdjustBrightnessPopupWindow.dismiss();
            mAdjustBrightnessPopupWindow = null;
        }
        // CountDownTimer.cancel does not run onFinish, so it is called by hand; onFinish dismisses
        // the promotion dialog.
        if (mCloudAdTimer != null) {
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
            mRenderPipe.setOnRenderChangedListener(null);
        }
        if (mGLRenderHelper != null) {
            mGLRenderHelper.setOnRenderChangedListener(null);
        }
        // Cleared after unregistering so the receiver is never unregistered twice.
        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
            mSystemBroadcastReceiver = null;
        }

        ContactBridge.unregister(mFloatBridge);

        if (mController != null) {
            mController.remove();
            mController = null;
        }

        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }

        // Only the capability key is removed from the bus here; the "surface_help_real_playing"
        // key is left as it is.
        LiveDataBus.getInstance().remove("surface_help_has_got_capability");
    }

    /**
     * False when no fragment is current yet; otherwise the current fragment decides.
     */
    @Override
    public boolean isRecording() {
        return mCurrentDisplayFragment != null && mCurrentDisplayFragment.checkRecording();
    }

    /**
     * Builds the shared argument bundle, the screen size, the screen-off receiver and the
     * orientation detector; init calls it before initView.
     */
    private void initData() {
        mLogger = new DisplayLogger(this);

        // Missing "from" extra counts as opening from the device list, which initView maps to live
        // view.
        mFromType = getIntent().getIntExtra("from", ListConstants.FROM_LIST);
        mChannel = getIntent().getIntExtra("channel", 0);
        mBundle = new Bundle();
        mBundle.putString("uid_key", mUID);
        mBundle.putInt("channel", mChannel);
        mBundle.putInt("from", mFromType);
        // -1 marks a missing timestamp, so the key is copied into the bundle only when the intent
        // carries one.
        int eventTimestamp = getIntent().getIntExtra("timestamp", -1);
        if (eventTimestamp != -1) {
            mBundle.putInt("timestamp", eventTimestamp);
        }
        mDisplayConfigPresenter.setArguments(mBundle);
        // Both alarm-message origins flag the logger as an alarm session.
        if (mFromType == ListConstants.FROM_LIST_CLOUD_ALARM_MESSAGE
                || mFromType == ListConstants.FROM_LIST_ALARM_MESSAGE) {
            mLogger.IsAlarm(true);
        }

        // getRealMetrics gives the full display size including system bar areas.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        // Stored in portrait terms whatever the current rotation, e.g. a landscape 2400x1080
        // reading becomes width 1080 and height 2400; the 1080x1920 starting values are always
        // overwritten.
        mScreenSize = new Size(1080, 1920);
        if (isLandscapeDisplay()) {
            mScreenSize.setWidth(metrics.heightPixels);
            mScreenSize.setHeight(metrics.widthPixels);
        } else {
            mScreenSize.setWidth(metrics.widthPixels);
            mScreenSize.setHeight(metrics.heightPixels);
        }

        // Screen-off broadcasts trigger a forced exit through SystemBroadcastReceiver; onDestroy
        // unregisters it.
        mSystemBroadcastReceiver = new SystemBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mSystemBroadcastReceiver, filter);

        // Enabled here and disabled in onDestroy; the change2* methods lock or unlock orientation
        // through it.
        mOrientationListener = new CLOrientationDetector(this);
        mOrientationListener.enable();
    }

    @Override
    public boolean isLandscapeDisplay() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Wires the title bar, themes the view for the device type, sets up the zoom bar and help
     * icon, and then either reattaches restored fragments or picks the first screen from the
     * launch origin.
     */
    private void initView() {
        //判断当前的边距的类型
        int layoutDirectionFromLocale = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // Mirrors the back arrow for right-to-left locales.
        if (layoutDirectionFromLocale == ViewCompat.LAYOUT_DIRECTION_RTL){
            mBinding.titleBackIv.setRotationY(180f);
        }

        // 标题栏
        mBinding.titleBackIv.setOnClickListener(this::onBackClicked);
        mBinding.titleForceDemolitionBackIv.setOnClickListener(this::onBackClicked);
        mBinding.titleSettingIv.setOnClickListener(this::onSettingClicked);
        mBinding.titleHelpIv.setOnClickListener(this::onHelpClicked);
        mBinding.displayScreenshotSnv.setOnClickListener(this::onScreenshotClicked);
        mBinding.displayAreaDownFl.setOnClickListener(v -> onDisplayAreaDownClicked());

        // 标题栏处信号弱提示和点击事件
        mBinding.titleTipsLl.setOnClickListener(view -> onTitleSignalWeakClick());

        mNormalFunctionViewHelper = new X35DisplayFunctionViewHelper();
        mLensLinkageFunctionViewHelper = new X35LensLinkageDisplayFunctionViewHelper();
        if (mDisplayConfigPresenter.isBinocularDevice()) {
            mBinding.titleTipsContentTv.setTextColor(getResources().getColor(R.color.src_c56));
        }
        // Lens-linkage devices get a light title bar with dark icons and text; initStatusBar uses
        // a matching white status bar.
        if (mDisplayConfigPresenter.isLensLinkageDevice()){
            mBinding.rootFl.setBackgroundResource(R.color.src_c56);
            mBinding.titleBgFl.setBackgroundColor(getResources().getColor(R.color.src_white));
            mBinding.titleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.titleFlowTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mBinding.titleBackIv.setImageResource(R.mipmap.person_icon_back_black);
            mBinding.diverView.setBackgroundColor(getResources().getColor(R.color.src_white));
            mBinding.titleSettingIv.setImageResource(R.mipmap.preview_icon_setup_black);
        }
        // Shown only for a single device opened from the list, and it starts disabled at half
        // alpha; it becomes usable only after updateSurfaceHelpEnable runs.
        mBinding.titleHelpIv.setVisibility(mDisplayConfigPresenter.isSingleDev() && mFromType == ListConstants.FROM_LIST ? View.VISIBLE : View.GONE);
        mBinding.titleHelpIv.setEnabled(false);
        mBinding.titleHelpIv.setAlpha(0.5f);
        // Capability updates are ignored until a real-playing event has arrived, and also once the
        // icon is already enabled.
        LiveDataBus.getInstance().with("surface_help_has_got_capability", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean needHide) {
                        if (!mRealPlaying || mBinding.titleHelpIv.isEnabled()) {
                            return;
                        }
                        updateSurfaceHelpEnable();
                    }
                });
        // The posted value is not read: any event marks the stream as really playing and
        // re-evaluates the help icon.
        LiveDataBus.getInstance().with("surface_help_real_playing", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean needShow) {
                        mRealPlaying = true;
                        updateSurfaceHelpEnable();
                    }
                });

        // Slider values are sent to the upper render pipe with a duration argument of 500.
        mBinding.zoomBar.setStatusChangedListener(new ZoomBar.OnStatusChangedListener() {
            @Override
            public void onScaleChanged(float scale) {
                mRenderPipe.scaleTo(scale, 500);
            }

            // An open zoom bar hides the linkage sensor; closing it shows the sensor again only
            // when the current fragment wants PTZ always shown.
            @Override
            public void onStatusChanged(boolean open) {
                if (open) {
                    getLinkageSensor().setVisibility(View.GONE);
                } else {
                    if (mCurrentDisplayFragment.isShouldAlwaysShowPTZ()) {
                        getLinkageSensor().setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Keeps the screen awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This first mask drives only the upper loading view; onRenderInit replaces it with one
        // that drives both loading views.
        mBinding.displayViewUp.setILoadingMask(mBinding.loadingUpClv);
        // Computed again on every creation, overriding any height restored in onCreate, e.g. a
        // width of 1080 gives 1080 / 1.7777778 = 607.49, truncated to 607.
        mDefaultDisplayAreaHeight = (int) (mScreenSize.getWidth() / 1.7777778f);// disWidth / 1920 * 1080

        // After recreation the fragment manager has already restored the overlay fragment, so it
        // is only cast back into mFloatView and registered again.
        mFloatFragment = findFragmentByTag(X35DisplayFloatFragment.class);
        if (mFloatFragment == null) {
            ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                    getFloatFragment(), R.id.display_float_fl);
        } else {
            mFloatView = (FloatWidgetContact.IView) mFloatFragment;
            addFragment(mFloatFragment);
        }

        // For each restored fragment, only the one that matches the saved playback and landscape
        // flags is registered; the rest are removed so they get no callbacks. Call and demolition
        // fragments survive only in portrait live.
        if (mRestore) {
            X35DisplayFragment liveControlFragment = findFragmentByTag(getDeviceLiveControlFragmentClass());
            if (liveControlFragment != null) {
                if (!mIsPlayback && !mIsLandUI) {
                    addFragment(liveControlFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), liveControlFragment);
                }
            }
            X35DisplayFragment liveControl4LandFragment = findFragmentByTag(getDeviceLiveControl4LandFragmentClass());
            if (liveControl4LandFragment != null) {
                if (!mIsPlayback && mIsLandUI) {
                    addFragment(liveControl4LandFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), liveControl4LandFragment);
                }
            }

            X35DisplayFragment eventControlFragment = findFragmentByTag(X35DualCameraDeviceEventControlFragment.class);
            if (eventControlFragment != null) {
                if (mIsPlayback && !mIsLandUI) {
                    addFragment(eventControlFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), eventControlFragment);
                }
            }
            X35DisplayFragment eventControl4LandFragment = findFragmentByTag(X35DualCameraDeviceEventControl4LandFragment.class);
            if (eventControl4LandFragment != null) {
                if (mIsPlayback && mIsLandUI) {
                    addFragment(eventControl4LandFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), eventControl4LandFragment);
                }
            }

            X35DisplayFragment oneKeyCallControlFragment = findFragmentByTag(X35BinocularCallControlFragment.class);
            if (oneKeyCallControlFragment != null) {
                if (!mIsPlayback && !mIsLandUI) {
                    addFragment(oneKeyCallControlFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), oneKeyCallControlFragment);
                }
            }
            X35DisplayFragment forceDemolitionControlFragment = findFragmentByTag(X35BinocularForceDemolitionControlFragment.class);
            if (forceDemolitionControlFragment != null) {
                if (!mIsPlayback && !mIsLandUI) {
                    addFragment(forceDemolitionControlFragment);
                } else {
                    ActivityUtils.removeFragment(getSupportFragmentManager(), forceDemolitionControlFragment);
                }
            }
            // Openings from a doorbell or demolition push go back to their own screen and return
            // early, so the landscape switch, the padding and the mRestore reset below are skipped
            // for them.
            if (mFromType == ListConstants.FROM_PUSH_DOORBELL_CALL) {
                change2OneKeyCall();
                return;
            }
            if (mFromType == ListConstants.FROM_PUSH_FORCED_DEMOLITION) {
                change2ForceDemolition();
                return;
            }
            if (mIsPlayback) {
                change2Playback(0);
            } else {
                change2Live();
            }

            // The portrait live or playback fragment is chosen first; change2LangUI then swaps in
            // the landscape form based on whether that fragment is a playback one.
            if (mIsLandUI) {
                change2LangUI();
            }

            // Moves the controls below both display areas and the title bar, e.g. height 607 gives
            // a top padding of 1214 plus the title bar dimension.
            if (mDefaultDisplayAreaHeight != 0) {
                mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight * 2 + getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height), 0, 0);
            }

            mRestore = false;
        } else {
            // Fresh start by launch origin: doorbell push opens the call screen, demolition push
            // opens the demolition screen, list or demo opens live, and every other origin opens
            // event playback.
            if (mFromType == ListConstants.FROM_PUSH_DOORBELL_CALL) {
                change2OneKeyCall();
            } else if (mFromType == ListConstants.FROM_PUSH_FORCED_DEMOLITION) {
                change2ForceDemolition();
            } else if (mFromType == ListConstants.FROM_LIST || mFromType == ListConstants.FROM_DEMO) {
                change2Live();
            } else {
                change2Playback(0);
            }
        }
    }

    /**
     * Always hidden in landscape; in portrait it follows needShowZoomBarView.
     */
    @Override
    public void checkShowZoomBar() {
        mBinding.zoomBar.setVisibility(needShowZoomBarView() && !mIsLandUI ? View.VISIBLE : View.GONE);
    }

    /**
     * Binocular devices get the binocular live fragment and lens-linkage devices the linkage one;
     * it is created once and registered before being attached.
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
     * One event fragment class serves both device types; on first creation it is also added as a
     * listener of the title tab bar, so cloud/local tab changes reach it.
     */
    private Fragment getEventFragment() {
        if (mEventControlFragment == null) {
            mEventControlFragment = new X35DualCameraDeviceEventControlFragment();

            addFragment(mEventControlFragment);
            mBinding.titlePlaybackTabTl.addOnTabSelectedListener((X35DualCameraDeviceEventControlFragment) mEventControlFragment);
        }

        return mEventControlFragment;
    }

    /**
     * Landscape counterpart of getLiveFragment, chosen by the same device checks.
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
     * Landscape counterpart of getEventFragment; it is also added as a tab listener on first
     * creation.
     */
    private Fragment getEventFragment4Land() {
        if (mEventControl4LandFragment == null) {
            mEventControl4LandFragment = new X35DualCameraDeviceEventControl4LandFragment();

            addFragment(mEventControl4LandFragment);
            mBinding.titlePlaybackTabTl.addOnTabSelectedListener((X35DualCameraDeviceEventControl4LandFragment) mEventControl4LandFragment);
        }

        return mEventControl4LandFragment;
    }

    /**
     * Registration is idempotent for mFragments but still reapplies arguments, helper and display
     * view on every call.
     */
    private void addFragment(X35DisplayFragment fragment) {
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }
        // Lens-linkage devices get the linkage helper and all others the normal one, but event
        // fragments on binocular devices also get the linkage helper, e.g. binocular live uses the
        // normal helper while binocular event playback uses the linkage one.
        mFunctionViewHelper = mDisplayConfigPresenter.isLensLinkageDevice() ? mLensLinkageFunctionViewHelper : mNormalFunctionViewHelper;
        if ((fragment instanceof X35DualCameraDeviceEventControlFragment || fragment instanceof X35DualCameraDeviceEventControl4LandFragment)
                && mDisplayConfigPresenter.isBinocularDevice()) {
            mFunctionViewHelper = mLensLinkageFunctionViewHelper;
        }
        fragment.setArguments(mBundle);
        fragment.setViewHelper(mFunctionViewHelper);
        fragment.setIDisplayView(this);
    }

    /**
     * Lens-linkage devices get a white bar with dark icons. Otherwise a current demolition
     * fragment gets its own color with dark icons, and anything else gets black. It runs after
     * initView, on portrait system-UI changes and from onConfigurationChanged.
     */
    private void initStatusBar() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);

        if (mDisplayConfigPresenter.isLensLinkageDevice()){
            StatusBarCompatUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtils.setStatusBarDarkTheme(this,true);
        } else {
            if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition()) {
                StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c93));
                StatusBarUtils.setStatusBarDarkTheme(this, true);
                return;
            }

            StatusBarCompatUtil.setStatusBarColor(this, Color.BLACK);
        }
    }

    /**
     * This and the next two queries return false when no fragment is current yet.
     */
    @Override
    public boolean isTalkCalling() {
        return mCurrentDisplayFragment != null && mCurrentDisplayFragment.isCalling();
    }

    @Override
    public boolean isOneKeyCalling() {
        return mCurrentDisplayFragment != null && mCurrentDisplayFragment.isOneKeyCall();
    }

    @Override
    public boolean isVideoCalling() {
        return mCurrentDisplayFragment != null && mCurrentDisplayFragment.isVideoCall();
    }

    @Override
    public String getCurrentDeviceId() {
        return mUID;
    }

    /**
     * Silently ignored when no fragment is current.
     */
    @Override
    public void cancelCall(boolean withVideo, String eseeid, int type) {
        if (mCurrentDisplayFragment != null) {
            mCurrentDisplayFragment.cancelCall(withVideo, eseeid, type);
        }
    }

    /**
     * Live means not in playback and not in a one-key call; onTitleSignalWeakClick uses it to
     * choose which counter to bump.
     */
    @Override
    public boolean isLivePlay() {
        return !mIsPlayback && !isOneKeyCalling();
    }

    /**
     * System back passes fromBackClicked false, the title back button passes true, and the
     * screen-off receiver forces the exit.
     */
    @Override
    public final void onBackPressed() {
        handleExit(false, false);
    }

    public final void onBackClicked(View view) {
        handleExit(true, false);
    }

    /**
     * Call and demolition screens have their own exit path. Otherwise any fragment's back() can
     * veto a normal exit; then every fragment gets exit() and the activity finishes, at once when
     * forced and after a short delay when not.
     */
    private void handleExit(boolean fromBackClicked, boolean isForceExit) {
        if (mCurrentDisplayFragment.isOneKeyCall() || mCurrentDisplayFragment.isForceDemolition()) {
            if (!mCurrentDisplayFragment.back(fromBackClicked)) {
                return;
            }
            // Only for screens opened with "is_open": the same device falls back to live view and
            // stays open, while a different device goes to the main activity with a result flag
            // set by a capture or a pending device-item update.
            if (getIntent().getBooleanExtra("is_open", false)) {
                if (getIntent().getBooleanExtra("is_same_device", false)) {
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
            finish();
            overridePendingTransition(R.anim.bottom_push_in, R.anim.bottom_push_out);
            return;
        }
        // A forced exit, such as screen off, skips the back() veto so no fragment can keep the
        // screen open.
        if (!isForceExit) {
            for (X35DisplayFragment fragment : mFragments) {
                if (!fragment.back(fromBackClicked)) {
                    return;
                }
            }
        }
        for (X35DisplayFragment fragment : mFragments) {
            fragment.exit(isForceExit);
        }
        boolean returnPrePage = getIntent().getBooleanExtra("return_pre_page", false);
        // Forced exits set RESULT_OK only when "return_pre_page" is set and the screen was opened
        // from the demo.
        if (isForceExit) {
            if (returnPrePage && mFromType == ListConstants.FROM_DEMO) {
                setResult(RESULT_OK);
            }
            finish();
        } else {
            // Delay is 200 when the render pipe's display mode is 0 and 300 otherwise; it reads
            // mRenderPipe directly.
            long delay = mRenderPipe.getDisplayMode() == 0 ? 200 : 300;
            mBinding.displayViewUp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyShowInterAdIfNecessary();
                    setResult(RESULT_OK);
                    finish();
                }

                private void notifyShowInterAdIfNecessary() {
                    List<Activity> activityList = com.blankj.utilcode.util.ActivityUtils.getActivityList();
                    // Looks at the activity at index 1 of the activity list; only when it is the
                    // main activity class is the interstitial-ad signal posted.
                    boolean fromMainActivity = !activityList.isEmpty() && activityList.size() > 1
                            && "com.bravora.modulemain.mvpdisplay.activity.X35MainActivity".equals(activityList.get(1).getClass().getName());
                    if (fromMainActivity) {
                        LiveDataBus.getInstance().with("ad_interstitial_show", Boolean.class).postValue(true);
                    }
                }
            }, delay);

        }
    }

    /**
     * Permission results are handed to every fragment the manager holds, whatever fragment started
     * the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 101 initialises FileUtil when the first result is granted;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so >= 0 means granted.
        if (grantResults != null && grantResults.length > 0 && requestCode == 101 && grantResults[0] >= 0) {
            FileUtil.initialize(this);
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

    /**
     * Only ACTION_SCREEN_OFF is registered; it leads to a forced exit.
     */
    private class SystemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                handleExit(false,true);
            }
        }
    }

    /**
     * Calendar dialog created lazily by getCalendarDialog; onConfigurationChanged closes it on
     * rotation.
     */
    private X35BottomSheetDialog mCalendarDialogV2;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read from resources before super.onConfigurationChanged. The status bar is
        // re-initialised only when this value and the new configuration are both portrait.
        int oldConfigOrientation = getResources().getConfiguration().orientation;

        super.onConfigurationChanged(newConfig);

        //切换屏幕时，本地回放日历关闭
        if (mCalendarDialogV2 != null && mCalendarDialogV2.isShowing()) {
            mCalendarDialogV2.dismiss();
        }

        // Portrait rebuilds the stacked layout and then posts any aspect update deferred by
        // onFrameSizeChange.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            change2PortUI();
            if (mFrameSizeChangeRunnable != null) {
                mBinding.displayViewUp.post(mFrameSizeChangeRunnable);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            change2LangUI();
            // Running onFinish dismisses the promotion dialog and clears mCloudAdTimer;
            // showCloudPromotion also refuses to open in landscape.
            if (mCloudAdTimer != null){
                mCloudAdTimer.cancel();
                mCloudAdTimer.onFinish();
            }
        }

        if (oldConfigOrientation == Configuration.ORIENTATION_PORTRAIT
                && oldConfigOrientation == newConfig.orientation) {
            initStatusBar();
        }
    }

    /**
     * Leaves immersive fullscreen, re-stacks the two display areas under the title bar, and
     * switches back to the portrait live or playback fragment.
     */
    protected void change2PortUI() {
        mIsLandUI = false;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attributes);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View view = getWindow().getDecorView();
        view.setOnApplyWindowInsetsListener(null);

        // The listener puts the system UI back to visible on every change, and restores the status
        // bar and title background with it.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                initStatusBar();
                mBinding.titleBgFl.setVisibility(View.VISIBLE);
            }
        });

        mBinding.displayScreenshotSnv.setVisibility(View.GONE);
        mBinding.titleBgFl.setVisibility(View.VISIBLE);
        mBinding.diverView.setVisibility(View.VISIBLE);
        mBinding.rootFl.setShouldChangeOrder(false);

        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height_x35);
        int dividerHeight = (int) DisplayUtil.dp2px(this, mDisplayConfigPresenter.isLensLinkageDevice() ? 2 : 0.5f);
        FrameLayout pipUpLayout;
        FrameLayout pipDownLayout;
        // Close-up devices swap roles, so the lower container takes the top slot and the upper
        // container the bottom slot.
        if (mDisplayConfigPresenter.isCloseupDevice()) {
            pipUpLayout = mBinding.displayAreaDownFl;
            pipDownLayout = mBinding.displayAreaUpFl;
        } else {
            pipUpLayout = mBinding.displayAreaUpFl;
            pipDownLayout = mBinding.displayAreaDownFl;
        }
        FrameLayout.LayoutParams pipUpLayoutParams = (FrameLayout.LayoutParams) pipUpLayout.getLayoutParams();
        pipUpLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Falls back to a dimension resource while no height has been computed.
        pipUpLayoutParams.height = mDefaultDisplayAreaHeight == 0 ? getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        pipUpLayoutParams.topMargin = titleBarHeight;
        pipUpLayoutParams.rightMargin = 0;
        pipUpLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        pipUpLayout.setLayoutParams(pipUpLayoutParams);

        // The overlay spans both areas and the divider, e.g. 607 * 2 + 1 = 1215 for a 0.5dp
        // divider that rounds to 1px.
        FrameLayout.LayoutParams pipFloatLayoutParams = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        pipFloatLayoutParams.topMargin = titleBarHeight;
        pipFloatLayoutParams.height = mDefaultDisplayAreaHeight * 2 + dividerHeight;
        mBinding.displayFloatFl.setLayoutParams(pipFloatLayoutParams);
        mBinding.displayScreenshotFl.setLayoutParams(pipFloatLayoutParams);

        FrameLayout.LayoutParams pipDownLayoutParams = (FrameLayout.LayoutParams) pipDownLayout.getLayoutParams();
        pipDownLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pipDownLayoutParams.height = mDefaultDisplayAreaHeight;
        pipDownLayoutParams.gravity = Gravity.NO_GRAVITY;
        // Lower area starts below the title bar, the upper area and the divider.
        pipDownLayoutParams.topMargin = mDefaultDisplayAreaHeight + titleBarHeight + dividerHeight;
        pipDownLayoutParams.rightMargin = 0;
        pipDownLayout.setLayoutParams(pipDownLayoutParams);

        // Borders and the picture-in-picture order are landscape-only; both views may scale again
        // in portrait.
        showBorder(false, mBinding.smallViewDownMcv);
        showBorder(false, mBinding.smallViewUpMcv);
        changeScaleEnabled(true, true);
        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            mBinding.rootFl.setBackgroundResource(R.color.src_c56);
            mBinding.displayAreaLinkageView.setLayoutParams(pipDownLayoutParams);
            if (shouldShowLensLinkageView() && getLinkageView() != null) {
                getLinkageView().setVisibility(View.VISIBLE);
            }
        }
        // The landscape fragment is swapped back for its portrait form by kind: playback or live.
        if (mCurrentDisplayFragment.isPlayback()) {
            change2Playback(0);
        } else {
            change2Live();
            // Must come after change2Live, because updateTitleHelpVisibilityAndEnable inside it
            // leaves the icon disabled.
            mBinding.titleHelpIv.setAlpha(1f);
            mBinding.titleHelpIv.setEnabled(true);
        }
    }

    /**
     * The zoom bar always shows right after leaving the call or demolition screens; otherwise the
     * presenter must allow it and the current fragment must be enabled.
     */
    private boolean needShowZoomBarView() {
        if (mLastDisplayFragment != null && (mLastDisplayFragment == mForceDemolitionControlFragment
                || mLastDisplayFragment == mOneKeyCallControlFragment)) {
            return true;
        }

        return mDisplayConfigPresenter.needShowZoomBarView()
                && mCurrentDisplayFragment != null && mCurrentDisplayFragment.isSetEnable();
    }

    /**
     * Enters immersive fullscreen, removes the title bar and divider, and lays out the two areas
     * as picture-in-picture or side by side before switching to the landscape fragment.
     */
    protected void change2LangUI() {
        mIsLandUI = true;

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        View view = getWindow().getDecorView();
        // When any system inset is present, the insets are cleared so video can draw under the
        // bars: all four on Android Q and later, only the top on older versions.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int insetTop = insets.getSystemWindowInsetTop();
                int insetBottom = insets.getSystemWindowInsetBottom();
                int insetLeft = insets.getSystemWindowInsetLeft();
                int insetRight = insets.getSystemWindowInsetRight();
                final WindowInsets originInsets = insets;
                JALog.d("X35DualCameraDeviceDisplayActivity", () -> "onApplyWindowInsets: " + originInsets.toString());
                if (insetTop > 0 || insetLeft > 0 || insetRight > 0 || insetBottom > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        insets = new WindowInsets.Builder(insets)
                                .setSystemWindowInsets(Insets.of(0, 0, 0, 0)).build();
                    } else {
                        insets = insets.replaceSystemWindowInsets(insetLeft,
                                0, insetRight,  insetBottom);
                    }
                }
                return insets;
            }
        });
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Any change in system UI visibility reapplies the immersive flags, so bars that a user
        // reveals hide again.
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                view.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        });

        mBinding.titleBgFl.setVisibility(View.GONE);
        mBinding.displayScreenshotSnv.setVisibility(View.GONE);
        mBinding.diverView.setVisibility(View.GONE);
        if (mDisplayConfigPresenter.isLensLinkageDevice()) {
            mBinding.rootFl.setBackgroundResource(R.color.src_black);
        }
        // Picks parallel or picture-in-picture from the user's habit setting and the device type.
        changeDisplayMode();

        // In landscape the overlay and screenshot layer cover the whole root, with no title-bar
        // offset.
        FrameLayout.LayoutParams pipFloatLayoutParams = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        pipFloatLayoutParams.topMargin = 0;
        pipFloatLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.displayFloatFl.setLayoutParams(pipFloatLayoutParams);
        mBinding.displayScreenshotFl.setLayoutParams(pipFloatLayoutParams);
        // The not-supported dialog is closed on entering landscape; showNotSupportDialog can open
        // it again later.
        if (mNotSupportDialog != null && mNotSupportDialog.isShowing()) {
            mNotSupportDialog.dismiss();
        }
        if (mCurrentDisplayFragment.isPlayback()) {
            change2LandPlayback();
        } else {
            change2LandLive();
        }
        if (mController != null){
            mController.remove();
            mController = null;
        }
        // Only dismissed, not cleared, so the same popup instance is reused later.
        if (mAdjustBrightnessPopupWindow != null){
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

    /**
     * Null for devices without linkage support; callers check for null before using it.
     */
    @Override
    public X35LensLinkageView getLinkageView() {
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
    public Size getScreenSize() {
        return mScreenSize;
    }

    /**
     * Expects mFloatView to have been set by initView; isPlayButtonShowing is the only
     * null-checked float call.
     */
    @Override
    public void showPlayButton() {
        mFloatView.showPlayButton();
    }

    @Override
    public void hidePlayButton() {
        mFloatView.hidePlayButton();
    }

    @Override
    public boolean isPlayButtonShowing() {
        return mFloatView != null && mFloatView.isPlayButtonShowing();
    }

    /**
     * Ignored in landscape. In portrait the same text goes to all three title variants, so
     * whichever title bar is visible shows it.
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
     * Appends the unit, e.g. "120" becomes "120KB/s".
     */
    @Override
    public void showStreamSpeed(String speed) {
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

    /**
     * May be called off the main thread: the view change is posted with runOnUiThread, and inside
     * it the binding is checked again. In landscape the tip is left unchanged.
     */
    @Override
    public void shouldShowSignalWeakTips(boolean show, final boolean isWiFi) {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(() -> {
            if (mBinding == null) {
                return;
            }

            if (!mIsLandUI) {
                if (show) {
                    if (isWiFi) {
                        mBinding.titleTipsLeftIv.setImageResource(R.mipmap.preview_signal_weak_wifi);
                    } else {
                        mBinding.titleTipsLeftIv.setImageResource(R.mipmap.preview_signal_weak_flow);
                    }
                    mBinding.titleTipsLl.setVisibility(View.VISIBLE);
                } else {
                    mBinding.titleTipsLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The flow flag goes to the presenter, which decides whether the weak-signal tip should show.
     */
    @Override
    public void refreshDeviceSignalStatus(boolean bOpenFlow) {
        mDisplayConfigPresenter.checkShouldShowSignalWeakTips(bOpenFlow);
    }

    @Override
    public void showSettingEntry(boolean show) {
        if (mIsLandUI) {
            mBinding.titleSettingIv.setVisibility(View.GONE);
        } else {
            mBinding.titleSettingIv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any fragment whose leave() returns false cancels navigation; only when all agree does the
     * presenter build the settings path.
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
     * Uses the same leave() veto as the settings entry before opening the help screen.
     */
    private void onHelpClicked(View view) {
        for (X35DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }
        Intent helpIntent = new Intent(this, X35LiveSurfaceHelpLActivity.class);
        // Binocular devices always send 0; others send the presenter's PTZ support value.
        helpIntent.putExtra("is_support_ptz",
                mDisplayConfigPresenter.isBinocularDevice() ? 0 : mDisplayConfigPresenter.configPTZSupport());
        helpIntent.putExtra("live_help", mDisplayConfigPresenter.getDeviceInfo());
        startActivity(helpIntent);
    }

    @Override
    public void goSettings(Intent intent) {
        startActivity(intent);
    }

    /**
     * A PTZ value of -1 keeps the icon disabled on non-binocular devices; binocular devices are
     * always enabled and tinted white.
     */
    @Override
    public void updateSurfaceHelpEnable() {
        int resolvePTZ = mDisplayConfigPresenter.configPTZSupport();
        if (resolvePTZ == -1 && !mDisplayConfigPresenter.isBinocularDevice()) {
            mBinding.titleHelpIv.setEnabled(false);
            mBinding.titleHelpIv.setAlpha(0.5f);
        } else {
            if (mDisplayConfigPresenter.isBinocularDevice()) {
                mBinding.titleHelpIv.setColorFilter(Color.WHITE);
            }
            mBinding.titleHelpIv.setAlpha(1f);
            mBinding.titleHelpIv.setEnabled(true);
        }
    }

    /**
     * Needs mRenderPipe, which exists only after onRenderInit.
     */
    @Override
    public void markSingleScreen(boolean single) {
        mRenderPipe.markSingleScreen(single);
    }

    /**
     * Needs a current fragment; answers from it rather than from mIsPlayback.
     */
    @Override
    public boolean isPlayBack() {
        return mCurrentDisplayFragment.isPlayback();
    }


    /**
     * Adopts the first render pipe only and ignores later calls. It installs the surface callback,
     * the render-change listener and a loading mask, then lets the presenter configure before the
     * surface exists.
     */
    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        if (mRenderPipe == null) {
            mRenderPipe = renderPipe;

            renderPipe.setSurfaceCallback((renderHelper, index) -> {
                // Surface callbacks that arrive after finish are dropped.
                if (isFinishing() || isDestroyed()) return;
                // Call and demolition screens keep their portrait lock; any other state (or no
                // fragment yet) frees orientation once the surface is ready.
                if (mCurrentDisplayFragment == null || (!mCurrentDisplayFragment.isOneKeyCall() && !mCurrentDisplayFragment.isForceDemolition())) {
                    mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                mIsSurfaceCreated = true;
                // The presenter configures after surface creation with a value of 2.0f; close-up
                // devices are then zoomed to 2 on the upper view.
                mDisplayConfigPresenter.configAfterSurfaceCreate(mRenderPipe, 2.0f);
                if (mDisplayConfigPresenter.isCloseupDevice()) {
                    mRenderPipe.scaleTo(2, 100);
                }
                // The zoom slider is reset to 1.0 on every surface creation.
                mBinding.zoomBar.setScale(1.0f);

                // Channel 0 is selected through the presenter, and every fragment is told the
                // screen changed from -1 to 0; other channels go to the render pipe's
                // selectScreen.
                if (mChannel == 0) {
                    mDisplayConfigPresenter.selectChannel(0);
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSelectScreenChanged(false, -1, 0);
                    }
                } else {
                    mRenderPipe.selectScreen(mChannel);
                }
            });

            renderPipe.setOnRenderChangedListener(new OnRenderChangedListener() {
                // A tap on the upper view closes the zoom bar, runs the upper-area handler that
                // swaps picture-in-picture in landscape, and is then forwarded to every fragment.
                @Override
                public void onSingleClicked(int previousMode, int currentMode, int channel, int scene) {
                    if (needShowZoomBarView()) {
                        mBinding.zoomBar.close();
                    }
                    onDisplayAreaUpClicked();
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSingleClicked(previousMode, currentMode, channel, scene);
                    }
                }

                // Mode 0 double taps hide the upper loading view if it is still visible.
                @Override
                public void onDoubleClicked(int pageCount, int currentPage, int screenMode, int screenIndex) {
                    if (screenMode == 0 && mBinding.loadingUpClv.getVisibility() == View.VISIBLE) {
                        mBinding.loadingUpClv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScroll(int scrollValue) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScroll(scrollValue);
                    }
                }

                // The presenter's channel is updated before the fragments are notified, so
                // getChannel already gives the new screen during their callbacks.
                @Override
                public void onSelectScreenChanged(boolean fromServer, int oldScreen, int curScreen) {
                    mDisplayConfigPresenter.selectChannel(curScreen);
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onSelectScreenChanged(fromServer, oldScreen, curScreen);
                    }
                }

                @Override
                public void onScrollToEdge(int scrollValue) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScrollToEdge(scrollValue);
                    }
                }

                @Override
                public void onPageChanged(int current, int total, int mode, int screenStickType) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onPageChanged(current, total, mode, screenStickType);
                    }
                }

                @Override
                public void onScreenVisibilityChanged(int mode, int[] visibilityChangedIndexs, int[] oldVisibleScreenIndexs, int[] currentVisibleScreenIndexs) {
                    // Mode 1 draws a white border; modes 0 and 2 clear it; any other mode leaves
                    // the border as it is.
                    switch (mode) {
                        case 0:
                        case 2:
                            mRenderPipe.setBorderColor(0, 0);
                            break;
                        case 1:
                            mRenderPipe.setBorderColor(Color.WHITE, 0);
                            break;
                    }

                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScreenVisibilityChanged(mode, visibilityChangedIndexs, oldVisibleScreenIndexs, currentVisibleScreenIndexs);
                    }
                }

                // Shows a toast and posts a sticky bundle with "cruise_status" false through the
                // float bridge.
                @Override
                public void onCruiseStop() {
                    showToast(SrcStringManager.SRC_preview_does_not_support_cruise);
                    Bundle b = new Bundle();
                    b.putBoolean("cruise_status", false);

                    ContactBridge.sendByStick(mFloatBridge, b);
                }

                // Keeps only the latest frame-size change: any pending update is removed before a
                // new one is made. Running it clears the field and sends width over height to the
                // presenter, e.g. 1920x1080 gives 1.7777778.
                @Override
                public void onFrameSizeChange(final int channel) {
                    Size frameSize = mRenderPipe.getFrameSize(channel);

                    final Size realFrameSize = frameSize;
                    // Frame sizes the render pipe cannot report yet are ignored.
                    if (realFrameSize == null) {
                        return;
                    }

                    if (mFrameSizeChangeRunnable != null) {
                        mBinding.displayViewUp.removeCallbacks(mFrameSizeChangeRunnable);
                    }
                    mFrameSizeChangeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mFrameSizeChangeRunnable = null;
                            mDisplayConfigPresenter.updateDisplayAspect(channel, realFrameSize.getWidth() * 1f / realFrameSize.getHeight());
                        }
                    };

                    // 仅在竖屏方向时立即调整，横屏切回竖屏时再执行
                    int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
                    // Rotations 0 and 180 post the update now; other rotations leave it stored for
                    // onConfigurationChanged to post when portrait returns.
                    if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) {
                        mBinding.displayViewUp.post(mFrameSizeChangeRunnable);
                    }
                }

                @Override
                public void onCustomScaleChange(float customScale, boolean reset) {
                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onCustomScaleChange(customScale, reset);
                    }
                }

                // Keeps the zoom slider in step with the X scale of a zoom-back, then forwards the
                // event.
                @Override
                public void onScaleZoomBack(float scaleViewX, float scaleViewY, float scaleViewZ) {
                    if (needShowZoomBarView()) {
                        mBinding.zoomBar.setScale(scaleViewX);
                    }

                    for (X35DisplayFragment fragment : mFragments) {
                        fragment.onScaleZoomBack(scaleViewX, scaleViewY, scaleViewZ);
                    }
                }
            });

            // Mirrors loading state for the same screen index onto both loading views;
            // isLoadingShow always answers false, and page and split calls do nothing.
            mBinding.displayViewUp.setILoadingMask(new ILoadingMask() {
                @Override
                public void showLoading(int screen) {
                    mBinding.loadingUpClv.showLoading(screen);
                    mBinding.loadingDownClv.showLoading(screen);
                }

                @Override
                public void hideLoading(int screen) {
                    mBinding.loadingUpClv.hideLoading(screen);
                    mBinding.loadingDownClv.hideLoading(screen);
                }

                @Override
                public boolean isLoadingShow(int screen) {
                    return false;
                }

                @Override
                public void setPage(int pageIndex) {

                }

                @Override
                public void setSplit(int splitMode, int stickCount) {

                }
            });

            // Runs only on the first adoption, after every callback is installed.
            mDisplayConfigPresenter.configBeforeSurfaceCreate();
        }
    }

    /**
     * Unlike onRenderInit, each call replaces the helper and its listener. Only a single tap is
     * acted on, as a tap on the lower area; the other callbacks do nothing and the panorama scene
     * is 0.
     */
    @Override
    public void onGLRenderHelperInit(GLRenderHelper glRenderHelper) {
        mGLRenderHelper = glRenderHelper;
        mGLRenderHelper.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onSingleClicked(int previousMode, int currentMode, int channel, int scene) {
                onDisplayAreaDownClicked();
            }

            @Override
            public void onDoubleClicked(int previousMode, int currentMode, int channel, int scene) {

            }

            @Override
            public void onScroll(int scrollValue) {

            }

            @Override
            public void onSelectScreenChanged(boolean fromServer, int oldScreen, int curScreen) {

            }

            @Override
            public void onScrollToEdge(int scrollValue) {

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }

            @Override
            public void onPageChanged(int current, int total, int mode, int screenStickType) {

            }

            @Override
            public void onScreenVisibilityChanged(int mode, int[] visibilityChangedIndexs, int[] oldVisibleScreenIndexs, int[] currentVisibleScreenIndexs) {

            }

            @Override
            public void onCruiseStop() {

            }

            @Override
            public void onFrameSizeChange(int channel) {

            }

            @Override
            public void onCustomScaleChange(float customScale, boolean reset) {

            }

            @Override
            public void onScaleZoomBack(float scaleViewX, float scaleViewY, float scaleViewZ) {

            }
        });
    }

    /**
     * Relayout happens when setViewAspect returns true, or while no default height has been
     * computed yet.
     */
    @Override
    public void setDisplayAspect(float aspect) {
        if (mBinding.displayViewUp.setViewAspect(aspect) || mDefaultDisplayAreaHeight == 0) {
            mBinding.displayViewUp.requestLayout();
            updateDisplayRelativeLayout();
        }
    }

    @Override
    public void setDisplaySplitMode(int splitMode) {
        mRenderPipe.setSplit(splitMode);
    }

    /**
     * The flag feeds the "result" extra sent to the main activity when leaving the call or
     * demolition screens.
     */
    @Override
    public void showThumbCaptureResult() {
        mCaptureResult = true;
    }

    /**
     * Runs on the UI thread; a toast appears only when asked for, and the screenshot thumbnail
     * appears only on success, with the saved path.
     */
    @Override
    public void showCaptureResult(final boolean result, final String path, final boolean showToast) {
        runOnUiThread(() -> {
            if (showToast){
                showToast(result ? SrcStringManager.SRC_play_screenshot_success
                        : SrcStringManager.SRC_play_screenshot_fail);
            }
            if (result) {
                mBinding.displayScreenshotSnv.setPath(path);
                mBinding.displayScreenshotSnv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showRecordStatus(final int duration) {
        mFloatView.showRecordStatus(duration);
    }

    @Override
    public void hideRecordStatus() {
        mFloatView.hideRecordStatus();
    }

    /**
     * postValue lets this be called from any thread; the value reaches observers on the main
     * thread.
     */
    private void operateTransferCloudTips(boolean isShow) {
        LiveDataBus.getInstance().with("live_data_bus_key_transfer_cloud", Boolean.class).postValue(isShow);
    }

    /**
     * The flag sets only visibility (visible needs a single device too); the icon is always left
     * disabled and dimmed until updateSurfaceHelpEnable or change2PortUI enables it.
     */
    private void updateTitleHelpVisibilityAndEnable(boolean enable) {
        boolean visible = enable && mDisplayConfigPresenter.isSingleDev();
        mBinding.titleHelpIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBinding.titleHelpIv.setEnabled(false);
        mBinding.titleHelpIv.setAlpha(0.5f);
    }

    /**
     * Switches to the portrait live fragment: sets control padding, hides whatever the previous
     * mode showed through handle2Live, then creates, reattaches or re-enables the live fragment.
     */
    @Override
    public void change2Live() {
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height_x35);
        mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight * 2 + titleBarHeight, 0, 0);
        // Leaving call or demolition resizes the overlay back to both areas, since
        // updateDisplayRelativeLayout shrinks it to one area in those modes.
        if (mCurrentDisplayFragment != null && (mCurrentDisplayFragment.isOneKeyCall() || mCurrentDisplayFragment.isForceDemolition())) {
            int dividerHeight = (int) DisplayUtil.dp2px(this, 0.5f);
            FrameLayout.LayoutParams pipFloatLayoutParams = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
            pipFloatLayoutParams.height = mDefaultDisplayAreaHeight * 2 + dividerHeight;
            mBinding.displayFloatFl.setLayoutParams(pipFloatLayoutParams);
            mBinding.displayScreenshotFl.setLayoutParams(pipFloatLayoutParams);
        }
        mLastDisplayFragment = mCurrentDisplayFragment;

        updateTitleHelpVisibilityAndEnable(true);

        // True when coming from playback or when no fragment was current; passed on so the
        // fragment knows whether live streaming must restart.
        boolean realPlayingLiveStream =
                handle2Live(false);
        if (mLiveControlFragment == null) {
            mLiveControlFragment = findFragmentByTag(getDeviceLiveControlFragmentClass());
            if (mLiveControlFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getLiveFragment(), R.id.play_live_control_fl);
            } else {
                addFragment(mLiveControlFragment);
            }
        } else if (mLiveControlFragment.isAdded()) {
            mLiveControlFragment.setEnabled(true, realPlayingLiveStream);
        }

        // Set after the fragment is attached or enabled, so checkShowZoomBar below reads the live
        // fragment.
        mCurrentDisplayFragment = mLiveControlFragment;
        checkShowZoomBar();
        operateTransferCloudTips(mDisplayConfigPresenter.checkTransferCloud());
    }

    /**
     * Binocular devices are checked first, then lens-linkage devices; any other type gives null.
     */
    private Class<? extends X35DisplayFragment> getDeviceLiveControlFragmentClass() {
        return mDisplayConfigPresenter.isBinocularDevice() ? X35BinocularDeviceLiveControlFragment.class
                : mDisplayConfigPresenter.isLensLinkageDevice() ? X35LensLinkageDeviceLiveControlFragment.class
                : null;
    }

    /**
     * Landscape counterpart of change2Live, hosted in play_live_control_float_fl.
     */
    @Override
    public void change2LandLive() {
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean realPlayingLiveStream =
                handle2Live(true);
        if (mLiveControl4LandFragment == null) {
            mLiveControl4LandFragment = findFragmentByTag(getDeviceLiveControl4LandFragmentClass());
            if (mLiveControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getLiveFragment4Land(), R.id.play_live_control_float_fl);
            } else {
                addFragment(mLiveControl4LandFragment);
            }
            // setTotalOperation is passed only when the fragment is first created or reattached;
            // later entries go through setEnabled instead.
            if (mLiveControl4LandFragment instanceof X35LensLinkageDeviceLiveControl4LandFragment){
                ((X35LensLinkageDeviceLiveControl4LandFragment)mLiveControl4LandFragment).setTotalOperation(realPlayingLiveStream);
            }else if(mLiveControl4LandFragment instanceof X35BinocularDeviceLiveControl4LandFragment){
                ((X35BinocularDeviceLiveControl4LandFragment) mLiveControl4LandFragment).setTotalOperation(realPlayingLiveStream);
            }
        } else if (mLiveControl4LandFragment.isAdded()) {
            mLiveControl4LandFragment.setEnabled(true, realPlayingLiveStream);
        }

        mCurrentDisplayFragment = mLiveControl4LandFragment;
        checkShowZoomBar();
        operateTransferCloudTips(false);
    }

    /**
     * Same device checks as getDeviceLiveControlFragmentClass, for the landscape fragments.
     */
    private Class<? extends X35DisplayFragment> getDeviceLiveControl4LandFragmentClass() {
        return mDisplayConfigPresenter.isBinocularDevice() ? X35BinocularDeviceLiveControl4LandFragment.class
                : mDisplayConfigPresenter.isLensLinkageDevice() ? X35LensLinkageDeviceLiveControl4LandFragment.class
                : null;
    }

    /**
     * Lays out the stacked portrait areas, for example height H=607, title bar T and divider D:
     * upper top at T, divider at 607+T, lower at 607+T+D.
     */
    private void updateDisplayRelativeLayout() {
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height_x35);
        int dividerHeight = (int) DisplayUtil.dp2px(this, mDisplayConfigPresenter.isLensLinkageDevice() ? 2 : 0.5f);

        FrameLayout pipUpLayout;
        FrameLayout pipDownLayout;
        // Close-up devices put the lower container in the top slot, as in change2PortUI.
        if (mDisplayConfigPresenter.isCloseupDevice()) {
            pipUpLayout = mBinding.displayAreaDownFl;
            pipDownLayout = mBinding.displayAreaUpFl;
        } else {
            pipUpLayout = mBinding.displayAreaUpFl;
            pipDownLayout = mBinding.displayAreaDownFl;
        }
        FrameLayout.LayoutParams upLayoutParams = (FrameLayout.LayoutParams) pipUpLayout.getLayoutParams();
        upLayoutParams.height = mDefaultDisplayAreaHeight;
        upLayoutParams.topMargin = titleBarHeight;
        pipUpLayout.setLayoutParams(upLayoutParams);

        FrameLayout.LayoutParams dividerLayoutParams = (FrameLayout.LayoutParams) mBinding.diverView.getLayoutParams();
        dividerLayoutParams.topMargin = mDefaultDisplayAreaHeight + titleBarHeight;
        mBinding.diverView.setLayoutParams(dividerLayoutParams);

        FrameLayout.LayoutParams downLayoutParams = (FrameLayout.LayoutParams) pipDownLayout.getLayoutParams();
        downLayoutParams.height = mDefaultDisplayAreaHeight;
        downLayoutParams.topMargin = mDefaultDisplayAreaHeight + titleBarHeight + dividerHeight;
        pipDownLayout.setLayoutParams(downLayoutParams);

        FrameLayout.LayoutParams floatFlLayoutParams = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        floatFlLayoutParams.topMargin = titleBarHeight;
        if (mDisplayConfigPresenter.isLensLinkageDevice()){
            mBinding.displayAreaLinkageView.setLayoutParams(downLayoutParams);
        }
        // On call or demolition screens the controls start under one area and the overlay covers
        // only that area. Otherwise the controls start under both areas, plus the title bar height
        // only in live, and the overlay spans both areas and the divider.
        if (mCurrentDisplayFragment != null && (mCurrentDisplayFragment.isOneKeyCall() || mCurrentDisplayFragment.isForceDemolition())) {
            mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight + titleBarHeight, 0, 0);
            floatFlLayoutParams.height = mDefaultDisplayAreaHeight;
        } else {
            mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight * 2 + (mIsPlayback ? 0 : titleBarHeight), 0, 0);
            floatFlLayoutParams.height = mDefaultDisplayAreaHeight * 2 + dividerHeight;
        }

        // The portrait event fragment always gets the 16:9 aspect here.
        if (mEventControlFragment != null) {
            mEventControlFragment.updateAspect(1.7777778f);
        }
        mBinding.displayFloatFl.setLayoutParams(floatFlLayoutParams);
        mBinding.displayScreenshotFl.setLayoutParams(floatFlLayoutParams);
    }

    /**
     * Set once by the "surface_help_real_playing" event; until then capability updates cannot
     * enable the help icon.
     */
    private boolean mRealPlaying;

    /**
     * Prepares the views for live: if playback was active, zoom resets on both views (close-up to
     * 2, others to 1). Call or demolition UI is torn down, and the fragment being left is
     * disabled. Returns whether the switch comes from playback or from no fragment.
     */
    public boolean handle2Live(boolean land) {
        if (mIsPlayback) {
            if (mRenderPipe != null) {
                if (mDisplayConfigPresenter.isCloseupDevice()) {
                    mRenderPipe.scaleTo(2, 100);
                } else {
                    mRenderPipe.scaleTo(1, 100);
                }
            }
            if (mGLRenderHelper != null) {
                mGLRenderHelper.resetScale();
            }
        }
        mIsPlayback = false;
        boolean fromPlayback = mCurrentDisplayFragment == null || mCurrentDisplayFragment.isPlayback();
        // The lower view's scaling is set only when coming from playback, and only for devices
        // without linkage support.
        if (getGLTextureView().getRenderHelper() != null && fromPlayback) {
            getGLTextureView().getRenderHelper().enableScale(!mDisplayConfigPresenter.supportLinkage());
        }
        mBinding.titleTv.setVisibility(View.VISIBLE);
        mBinding.cloudTabTipIv.setVisibility(View.GONE);

        mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }

        mBinding.titleFlowTv.setVisibility(View.GONE);
        mBinding.titlePlaybackTabFl.setVisibility(View.GONE);

        mBinding.playLiveControlFl.setVisibility(land ? View.GONE : View.VISIBLE);
        mBinding.playLiveControlFloatFl.setVisibility(land ? View.VISIBLE : View.GONE);

        // Leaving the one-key call hides its UI, restores the normal title and frees orientation;
        // the call fragment is only made invisible, not disabled.
        if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isOneKeyCall()) {
            mCurrentDisplayFragment.setUserVisibleHint(false);

            mOrientationListener.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            mBinding.playOneKeyCallControlFl.setVisibility(View.GONE);
            mBinding.titleOneKeyCallTv.setVisibility(View.GONE);
            mBinding.titleNormalFl.setVisibility(View.VISIBLE);

            mBinding.playLiveControlFl.setVisibility(View.VISIBLE);
            mBinding.diverView.setVisibility(View.VISIBLE);
        } else if (mCurrentDisplayFragment != null && mCurrentDisplayFragment.isForceDemolition()) {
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
            if (mDisplayConfigPresenter.isBinocularDevice()){
                mBinding.rootFl.setBackgroundResource(R.color.src_black);
            }
            mBinding.titlePlaybackTabFl.setVisibility(View.GONE);

            mBinding.playLiveControlFl.setVisibility(land ? View.GONE : View.VISIBLE);
            mBinding.playLiveControlFloatFl.setVisibility(land ? View.VISIBLE : View.GONE);
        }
        mBinding.titleContentLl.setVisibility(View.VISIBLE);
        // From playback the event fragment of the target orientation is disabled; otherwise the
        // live fragment of the other orientation is, e.g. portrait live to landscape live disables
        // mLiveControlFragment.
        X35DisplayFragment pauseOrHiddenFragment;
        if (fromPlayback) {
            if (land) {
                mBinding.playEventControlFloatFl.setVisibility(View.GONE);
                pauseOrHiddenFragment = mEventControl4LandFragment;
            } else {
                mBinding.playEventControlFl.setVisibility(View.GONE);
                pauseOrHiddenFragment = mEventControlFragment;
            }
        } else {
            pauseOrHiddenFragment = land ? mLiveControlFragment : mLiveControl4LandFragment;
        }
        if (pauseOrHiddenFragment != null) {
            pauseOrHiddenFragment.setEnabled(false, fromPlayback);
        }
        return fromPlayback;
    }


    /**
     * Switches to the portrait event fragment. The linkage view, help icon and sensor are hidden,
     * and the controls sit right under both areas without a title-bar offset.
     */
    @Override
    public void change2Playback(int playMode) {
        if (getLinkageView() != null) {
            getLinkageView().setVisibility(View.GONE);
        }
        updateTitleHelpVisibilityAndEnable(false);
        if (mDisplayConfigPresenter.isBinocularDevice()){
            mBinding.rootFl.setBackgroundResource(R.color.src_c56);
            mBinding.titleBgFl.setBackgroundColor(getResources().getColor(R.color.src_black));
        }
        mBinding.displayLinkageSensor.setVisibility(View.GONE);

        mBinding.playControlFl.setPadding(0, mDefaultDisplayAreaHeight * 2, 0, 0);

        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean isPlaybackFragment = handle2Playback(false);
        if (mEventControlFragment == null) {
            mEventControlFragment = findFragmentByTag(X35DualCameraDeviceEventControlFragment.class);
            if (mEventControlFragment == null) {
                // A non-zero play mode is written into the shared bundle as "event_type", and only
                // when the event fragment is being created for the first time.
                if (playMode != 0) {
                    mBundle.putInt("event_type", playMode);
                }

                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getEventFragment(), R.id.play_event_control_fl);
            } else {
                mBinding.titlePlaybackTabTl.addOnTabSelectedListener((X35DualCameraDeviceEventControlFragment) mEventControlFragment);
                addFragment(mEventControlFragment);
            }
        } else if (mEventControlFragment.isAdded()) {
            // Re-entering playback from elsewhere with forced local playback picks the local tab
            // when both tabs exist.
            if (isPlaybackFragment && JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePlayLocal() && mBinding.titlePlaybackTabTl.getTabCount() > 1 && mLocalTab != null) {
                mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
            }
            mEventControlFragment.setEnabled(true, isPlaybackFragment);
        }
        mCurrentDisplayFragment = mEventControlFragment;
        operateTransferCloudTips(false);
    }

    /**
     * Landscape counterpart of change2Playback; it also removes the event-switch guide, since that
     * guide is laid out for the portrait title.
     */
    @Override
    public void change2LandPlayback() {
        if (getLinkageView() != null) {
            getLinkageView().setVisibility(View.GONE);
        }
        updateTitleHelpVisibilityAndEnable(false);
        if (mDisplayConfigPresenter.isBinocularDevice()){
            mBinding.rootFl.setBackgroundResource(R.color.src_black);
        }
        mBinding.displayLinkageSensor.setVisibility(View.GONE);
        mLastDisplayFragment = mCurrentDisplayFragment;
        boolean isPlaybackFragment = handle2Playback(true);
        if (mEventControl4LandFragment == null) {
            mEventControl4LandFragment = findFragmentByTag(X35DualCameraDeviceEventControl4LandFragment.class);
            if (mEventControl4LandFragment == null) {
                ActivityUtils.addFragmentToActivityWithTag(getSupportFragmentManager(),
                        getEventFragment4Land(), R.id.play_event_control_float_fl);
            } else {
                mBinding.titlePlaybackTabTl.addOnTabSelectedListener((X35DualCameraDeviceEventControl4LandFragment) mEventControl4LandFragment);
                addFragment(mEventControl4LandFragment);
            }
        } else if (mEventControl4LandFragment.isAdded()) {
            if (isPlaybackFragment && JAODMManager.mJAODMManager.getJaPreviewPlayback().isForcePlayLocal() && mBinding.titlePlaybackTabTl.getTabCount() > 1 && mLocalTab != null) {
                mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
            }
            mEventControl4LandFragment.setEnabled(true, isPlaybackFragment);
        }
        mCurrentDisplayFragment = mEventControl4LandFragment;
        operateTransferCloudTips(false);

        mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        if (mGuidanceController != null) {
            mGuidanceController.remove();
            mGuidanceController = null;
        }
    }

    /**
     * Prepares the views for playback and returns true when entering from a non-playback fragment
     * or from none. Entering from live disables and hides the live fragment of the same
     * orientation; a playback rotation disables the event fragment of the other orientation.
     */
    public boolean handle2Playback(boolean collapsing) {
        // Zoom resets only when coming from live; close-up devices go back to 2 and others to 1.
        if (!mIsPlayback) {
            if (mRenderPipe != null) {
                if (mDisplayConfigPresenter.isCloseupDevice()) {
                    mRenderPipe.scaleTo(2, 100);
                } else {
                    mRenderPipe.scaleTo(1, 100);
                }
                mRenderPipe.setIsX35Display(true);
            }
            if (mGLRenderHelper != null) {
                mGLRenderHelper.resetScale();
            }
        }
        mIsPlayback = true;
        boolean isPlaybackFragment = mCurrentDisplayFragment == null || !mCurrentDisplayFragment.isPlayback();
        if (getGLTextureView().getRenderHelper() != null) {
            getGLTextureView().getRenderHelper().enableScale(true);
        }
        mBinding.zoomBar.setVisibility(View.GONE);
        mBinding.titleTv.setVisibility(View.GONE);
        mBinding.titleFlowTv.setVisibility(View.GONE);
        mBinding.titlePlaybackTabFl.setVisibility(View.VISIBLE);

        // The cloud tip dot needs both tabs present and no cloud service bought.
        boolean showCloudTip = !mDisplayConfigPresenter.hasBoughtCloud() && mBinding.titlePlaybackTabTl.getTabCount() == 2;
        mBinding.cloudTabTipIv.setVisibility(showCloudTip ? View.VISIBLE : View.GONE);
        mBinding.playEventControlFl.setVisibility(collapsing ? View.GONE : View.VISIBLE);
        mBinding.playEventControlFloatFl.setVisibility(collapsing ? View.VISIBLE : View.GONE);

        X35DisplayFragment pauseOrHiddenFragment;
        if (isPlaybackFragment) {
            if (collapsing) {
                pauseOrHiddenFragment = mLiveControl4LandFragment;
                mBinding.playLiveControlFloatFl.setVisibility(View.GONE);
            } else {
                pauseOrHiddenFragment = mLiveControlFragment;
                mBinding.playLiveControlFl.setVisibility(View.GONE);
            }
        } else {
            if (collapsing) {
                pauseOrHiddenFragment = mEventControlFragment;
            } else {
                pauseOrHiddenFragment = mEventControl4LandFragment;
            }
        }
        if (pauseOrHiddenFragment != null) {
            pauseOrHiddenFragment.setEnabled(false, isPlaybackFragment);
        }
        return isPlaybackFragment;
    }

    /**
     * The thumbnail hides at once, even when a fragment's leave() then cancels opening the
     * resource browser.
     */
    public void onScreenshotClicked(View view) {
        view.setVisibility(View.GONE);

        for (X35DisplayFragment fragment : mFragments) {
            if (!fragment.leave()) {
                return;
            }
        }

        //跳转到图片资源浏览页面
        RouterUtil.navigation("/ModulePerson/NativeResourcesActivity02");
    }

    /**
     * Landscape picture-in-picture only: when the upper view's container (two levels up from the
     * surface view) is the small inset, it becomes the big area and the linkage view is hidden in
     * live.
     */
    public void onDisplayAreaUpClicked() {
        if (mIsLandUI) {
            if (!HabitCache.isEnableLandParallel()) {
                if (((FrameLayout) getGLSurfaceView().getParent().getParent()).getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
                    if (!mIsPlayback && getLinkageView() != null) {
                        getLinkageView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The mirror of onDisplayAreaUpClicked: when the upper container is full screen, the lower
     * area becomes big and the linkage view may show.
     */
    public void onDisplayAreaDownClicked() {
        if (mIsLandUI) {
            if (!HabitCache.isEnableLandParallel()) {
                if (((FrameLayout) getGLSurfaceView().getParent().getParent()).getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    changePipViewLayoutParams(mBinding.displayAreaDownFl, mBinding.displayAreaUpFl);
                    if (shouldShowLensLinkageView()) {
                        getLinkageView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // In landscape every fragment gets a zero single-click; in portrait the loop breaks on its
        // first step, so no fragment is notified.
        for (X35DisplayFragment fragment : mFragments) {
            if (mIsLandUI) {
                fragment.onSingleClicked(0, 0, 0, 0);
            } else {
                break;
            }
        }
    }
    /**
     * Borders are 1dp with a 5dp radius when on, and both are 0 when off.
     */
    public void showBorder(boolean flag, MaterialCardView borderView) {
        borderView.setStrokeWidth(flag ? (int) DisplayUtil.dp2px(this, 1) : 0);
        borderView.setRadius(flag ? (int) DisplayUtil.dp2px(this, 5) : 0);
    }

    /**
     * Parallel layout is posted so the root width is measured first. Without linkage or close-up
     * the upper view is big; otherwise the lower one is.
     */
    @Override
    public void changeDisplayMode() {
        if (HabitCache.isEnableLandParallel()) {
            // Posting to the root runs changeParallelDisplay after the current layout pass, when
            // getWidth returns a real size.
            mBinding.rootFl.post(this::changeParallelDisplay);
        } else if (!mDisplayConfigPresenter.supportLinkage() && !mDisplayConfigPresenter.isCloseupDevice()) {
            changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
        } else {
            changePipViewLayoutParams(mBinding.displayAreaDownFl, mBinding.displayAreaUpFl);
        }
    }

    /**
     * 将View大小设置成全显，将另外一个View设置成画中画
     * */
    public void changePipViewLayoutParams(FrameLayout big, FrameLayout small) {
        // The root is told to reorder its children whenever the lower area is big. Only the big
        // view may scale, and only the small one gets a border.
        boolean bigUp = big == mBinding.displayAreaUpFl;
        mBinding.rootFl.setShouldChangeOrder(!bigUp);
        changeScaleEnabled(bigUp, !bigUp);
        showBorder(!bigUp, mBinding.smallViewUpMcv);
        showBorder(bigUp, mBinding.smallViewDownMcv);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) big.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        big.setLayoutParams(layoutParams);
        if (mDisplayConfigPresenter.isLensLinkageDevice() && big == mBinding.displayAreaDownFl){
            mBinding.displayAreaLinkageView.setLayoutParams(layoutParams);
        }

        layoutParams = (FrameLayout.LayoutParams) small.getLayoutParams();
        // Fixed inset of 180x104dp at the top end with 15dp margins, e.g. 540x312px with 45px
        // margins at density 3.
        layoutParams.width = (int) DisplayUtil.dp2px(this, 180);
        layoutParams.height = (int) DisplayUtil.dp2px(this, 104);
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = (int) DisplayUtil.dp2px(this, 15);
        layoutParams.rightMargin = (int) DisplayUtil.dp2px(this, 15);
        small.setLayoutParams(layoutParams);
    }

    /**
     * This and the four methods below do nothing on this screen.
     */
    @Override
    public final void showAspectDialog() {
    }

    @Override
    public void dismissChannelDialog() {
    }

    @Override
    public void showChannelDialog(View view) {
    }

    @Override
    public void updateAspectDialog(Map<String, Integer> supportAspectModes, int currentMode) {
    }

    @Override
    public void updateChannelDialog(int channelCount) {
    }

    /**
     * 横屏时左右并排显示两路画面
     **/
    private void changeParallelDisplay() {
        // Each area gets half the root width minus 2dp, e.g. root 2400px at density 3 gives (2400
        // - 6) / 2 = 1197px.
        int padding = (int) DisplayUtil.dp2px(this, 2);
        int videoPlayW = mBinding.rootFl.getWidth() - padding;

        showBorder(false, mBinding.smallViewDownMcv);
        showBorder(false, mBinding.smallViewUpMcv);

        FrameLayout pipUpLayout;
        FrameLayout pipDownLayout;

        // Close-up devices swap which container sits on the start side.
        if (mDisplayConfigPresenter.isCloseupDevice()) {
            pipUpLayout = mBinding.displayAreaDownFl;
            pipDownLayout = mBinding.displayAreaUpFl;
        } else {
            pipUpLayout = mBinding.displayAreaUpFl;
            pipDownLayout = mBinding.displayAreaDownFl;
        }
        FrameLayout.LayoutParams downLayoutParams = (FrameLayout.LayoutParams) pipUpLayout.getLayoutParams();
        downLayoutParams.setMargins(0, 0, 0, 0);
        downLayoutParams.width = videoPlayW / 2;
        downLayoutParams.height = mDefaultDisplayAreaHeight == 0 ?
                getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        downLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        pipUpLayout.setLayoutParams(downLayoutParams);

        FrameLayout.LayoutParams upLayoutParams = (FrameLayout.LayoutParams) pipDownLayout.getLayoutParams();
        upLayoutParams.setMargins(0, 0, 0, 0);
        upLayoutParams.width = videoPlayW / 2;
        upLayoutParams.height = mDefaultDisplayAreaHeight == 0 ?
                getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) : mDefaultDisplayAreaHeight;
        upLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

        pipDownLayout.setLayoutParams(upLayoutParams);
        if (mDisplayConfigPresenter.isLensLinkageDevice()){
            mBinding.displayAreaLinkageView.setLayoutParams(upLayoutParams);
            if (shouldShowLensLinkageView()){
                getLinkageView().setVisibility(View.VISIBLE);
            }
        }
        // Both views may scale in parallel mode, and neither has a border.
        changeScaleEnabled(true, true);
    }

    /**
     * Tab label: 15sp, single line, black, centred, with a 60dp minimum width.
     */
    private TextView createTabText(CharSequence label) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new SingleLineZoomTextView(this);
        textView.setLayoutParams(params);
        textView.setMinWidth((int) DisplayUtil.dp2px(this, 60));
        textView.setTextSize(15);
        textView.setText(label);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Cloud tab carries tag 1 and local tab tag 2; updateTabStatusWhenModeChanged reads those
     * tags.
     */
    private TabLayout.Tab mCloudTab;
    private TabLayout.Tab mLocalTab;

    /**
     * Builds the cloud and local tabs without adding them. The longer title is laid out first, and
     * the other label then copies its text size and width so both tabs match.
     */
    private void createTabs(final String localRecordTitle) {
        String cloudStoreTitle = getString(SrcStringManager.SRC_playback_storage_simplify);
        final TextView cloudText;
        final TextView localText;
        if (cloudStoreTitle.length() > localRecordTitle.length()) {
            cloudText = createTabText(cloudStoreTitle);
            localText = createTabText(localRecordTitle);
            cloudText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Acts only in portrait once the longer label has a width; until then the
                    // listener stays registered and tries again on later layouts.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && cloudText.getWidth() > 0) {
                        localText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cloudText.getTextSize());
                        localText.setWidth(cloudText.getWidth());
                        cloudText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout.LayoutParams pointLayoutParams = (FrameLayout.LayoutParams) mBinding.cloudTabTipIv.getLayoutParams();
                        // Places the cloud tip dot a cloud label's width plus 13dp from the end.
                        pointLayoutParams.setMarginEnd(cloudText.getMeasuredWidth() + (int) DisplayUtil.dp2px(X35DualCameraDeviceDisplayActivity.this, 13));
                        mBinding.cloudTabTipIv.setLayoutParams(pointLayoutParams);
                    }
                }
            });
        } else {
            localText = createTabText(localRecordTitle);
            cloudText = createTabText(cloudStoreTitle);
            localText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && localText.getWidth() > 0) {
                        cloudText.setTextSize(TypedValue.COMPLEX_UNIT_PX, localText.getTextSize());
                        cloudText.setWidth(localText.getWidth());
                        localText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        FrameLayout.LayoutParams pointLayoutParams = (FrameLayout.LayoutParams) mBinding.cloudTabTipIv.getLayoutParams();
                        pointLayoutParams.setMarginEnd(cloudText.getMeasuredWidth() + (int) DisplayUtil.dp2px(X35DualCameraDeviceDisplayActivity.this, 13));
                        mBinding.cloudTabTipIv.setLayoutParams(pointLayoutParams);
                    }
                }
            });

        }
        mBinding.titlePlaybackTabTl.setTabIndicatorFullWidth(false);

        boolean isBinocular = mDisplayConfigPresenter.isBinocularDevice();
        mBinding.titlePlaybackTabTl.setBackgroundColor(getResources().getColor(isBinocular ? R.color.src_black : R.color.src_white));
        mBinding.titlePlaybackTabTl.setSelectedTabIndicatorColor(getResources().getColor(isBinocular ? R.color.src_white : R.color.src_text_c1));
        mBinding.titlePlaybackTabDivider.setBackgroundColor(getResources().getColor(isBinocular ? R.color.common_utils_white_50_transparent : R.color.common_utils_black_50_transparent));
        mCloudTab = mBinding.titlePlaybackTabTl.newTab();
        mCloudTab.setTag(1);
        mCloudTab.setCustomView(cloudText);
        mLocalTab = mBinding.titlePlaybackTabTl.newTab();
        mLocalTab.setTag(2);
        mLocalTab.setCustomView(localText);
    }

    private void addTab2Title(boolean isSupportCloudVideo, int eventType) {
        boolean isBinocular = mDisplayConfigPresenter.isBinocularDevice();
        int normalTextColor = getResources().getColor(isBinocular ? R.color.common_utils_white_50_transparent : R.color.common_utils_black_50_transparent);
        // Event type 2 opens on local: local is added, cloud is inserted before it when supported,
        // local is selected and the cloud label is dimmed. Otherwise cloud comes first when
        // supported, and the local label is dimmed.
        if (eventType == 2) {
            mBinding.titlePlaybackTabTl.addTab(mLocalTab);
            if (isSupportCloudVideo) {
                mBinding.titlePlaybackTabTl.addTab(mCloudTab, 0);
                mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
                ((TextView) mCloudTab.getCustomView()).setTextColor(normalTextColor);
            }
        } else {
            if (isSupportCloudVideo) {
                mBinding.titlePlaybackTabTl.addTab(mCloudTab);
            }
            mBinding.titlePlaybackTabTl.addTab(mLocalTab);
            ((TextView) mLocalTab.getCustomView()).setTextColor(normalTextColor);
        }
        // The tip dot shows only when cloud video is supported and not bought.
        mBinding.cloudTabTipIv.setVisibility(mDisplayConfigPresenter.hasBoughtCloud() || !isSupportCloudVideo ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true only when a cloud tab was just added at position 0. Dropping cloud support
     * removes position 0 when both tabs exist and hides the dot.
     */
    private boolean changeTabWhenModeChanged(boolean isSupportCloudVideo) {
        if (isSupportCloudVideo) {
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

    /**
     * Prefers the current fragment when it listens to tabs, then the portrait event fragment, then
     * the landscape one; the cast gives null if all are null.
     */
    private TabLayout.OnTabSelectedListener getTabChangedListener() {
        X35DisplayFragment listener = mCurrentDisplayFragment;
        if (!(listener instanceof TabLayout.OnTabSelectedListener)) {
            listener = mEventControlFragment;
            if (listener == null) {
                listener = mEventControl4LandFragment;
            }
        }
        return (TabLayout.OnTabSelectedListener) listener;
    }

    /**
     * Brings the tab bar in line with the event type after a mode change.
     */
    private void updateTabStatusWhenModeChanged(int eventType, boolean isTabChanged) {
        boolean isBinocular = mDisplayConfigPresenter.isBinocularDevice();
        int normalTextColor = getResources().getColor(isBinocular ? R.color.common_utils_white_50_transparent : R.color.common_utils_black_50_transparent);

        TabLayout.Tab selectedTab = mBinding.titlePlaybackTabTl.getTabAt(mBinding.titlePlaybackTabTl.getSelectedTabPosition());
        if (eventType == 2) {
            // When the tab set did not change and the wanted tab is already selected, TabLayout
            // will not fire onTabSelected again. Colors are therefore set by hand and the listener
            // is called directly; any other case calls selectTab, which notifies listeners itself.
            if (!isTabChanged && 2 == ((int)selectedTab.getTag())) {
                TextView localTabTextView = (TextView) mLocalTab.getCustomView();
                if (localTabTextView != null) {
                    localTabTextView.setTextColor(isBinocular ? Color.WHITE : Color.BLACK);
                }
                TextView cloudTabTextView = (TextView) mCloudTab.getCustomView();
                if (cloudTabTextView != null) {
                    cloudTabTextView.setTextColor(normalTextColor);
                }
                getTabChangedListener().onTabSelected(mLocalTab);
            } else {
                mBinding.titlePlaybackTabTl.selectTab(mLocalTab);
            }
        } else {
            if (!isTabChanged && 2 != ((int)selectedTab.getTag())) {
                TextView localTabTextView = (TextView) mLocalTab.getCustomView();
                if (localTabTextView != null) {
                    localTabTextView.setTextColor(normalTextColor);
                }
                TextView cloudTabTextView = (TextView) mCloudTab.getCustomView();
                if (cloudTabTextView != null) {
                    cloudTabTextView.setTextColor(isBinocular ? Color.WHITE : Color.BLACK);
                }
                getTabChangedListener().onTabSelected(mCloudTab);
            } else {
                mBinding.titlePlaybackTabTl.selectTab(mCloudTab);
            }
        }
    }

    /**
     * isTag true only returns an existing dialog, which may be null; isTag false creates it on
     * first use.
     */
    @Override
    public Dialog getCalendarDialog(boolean isTag) {
        if (mCalendarDialogV2 == null && !isTag) {
            mCalendarDialogV2 = new X35CalendarDialog(this);
        }
        return mCalendarDialogV2;
    }

    @Override
    public void updateSoundStatus(boolean isOpen) {
        mSoundOn = isOpen;
    }

    @Override
    public boolean getSoundStatus() {
        return mSoundOn;
    }

    @Override
    public void updateKeepCallSoundOpenStatus(boolean callStatus) {
        mCallStatus = callStatus;
    }

    @Override
    public boolean getKeepCallSoundOpenStatus() {
        return mCallStatus;
    }

    /**
     * Read by handleExit to ask the main activity to refresh this device's list item.
     */
    @Override
    public void updateDeviceItemAfterExit() {
        shouldUpdateDeviceItem = true;
    }

    /**
     * Looks fragments up by the simple class name, e.g. "X35DualCameraDeviceEventControlFragment";
     * a fragment added under any other tag is not found.
     */
    private X35DisplayFragment findFragmentByTag(Class<? extends X35DisplayFragment> fragmentClass) {
        return (X35DisplayFragment) getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
    }

    /**
     * Only in live, only with an enabled function helper, and only when the device supports
     * linkage.
     */
    private boolean shouldShowLensLinkageView() {
        return !mIsPlayback && mFunctionViewHelper.isSetEnable() && getLinkageView() != null;
    }

    /**
     * Upper scaling goes through the render pipe and lower scaling through the GL helper; either
     * is skipped while not yet created.
     */
    private void changeScaleEnabled(boolean surfaceViewScaleEnabled, boolean textureViewScaleEnabled) {
        if (mRenderPipe != null) {
            mRenderPipe.enableScale(surfaceViewScaleEnabled);
        }
        if (mGLRenderHelper != null) {
            mGLRenderHelper.enableScale(textureViewScaleEnabled);
        }
    }

    /**
     * Bridge tagged "float", registered in init and unregistered in onDestroy; it answers every
     * contact with null and is used only to send cruise status.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle stickBundle) {
            return null;
        }
    };

    /**
     * Bumps the live-preview counter or the card counter, depending on isLivePlay, then opens the
     * presenter's weak-signal page if it returns one.
     */
    private void onTitleSignalWeakClick() {
        if (isLivePlay()) {
            DevPowerSignalInfoPool.addPreviewClickWeakHelpCnt(false);
        } else {
            DevPowerSignalInfoPool.addCardClickWeakHelpCnt(false);
        }
        Intent signalWeakPageIntent = mDisplayConfigPresenter.getDeviceSignalWeakPageIntent();
        if (null != signalWeakPageIntent) {
            startActivity(signalWeakPageIntent);
        }
    }

    /**
     * Promotion countdown; onFinish clears it unless the activity is finishing.
     */
    private CountDownTimer mCloudAdTimer;

    /**
     * Shows a non-cancelable promotion dialog that closes through the close button, a tap on the
     * image, or a 5-second countdown; each close records "do not tip" when the box is checked.
     */
    @Override
    public void showCloudPromotion(final String key, final Object url) {
        // Never shown while finishing or in landscape.
        if (isFinishing() || isLandscapeDisplay()){
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_preview_cloud_promotion, null);
        final androidx.appcompat.app.AlertDialog alertDialog;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view).setCancelable(false);
        alertDialog = builder.create();

        TextView tvTime = (TextView) view.findViewById(R.id.tv_countdown);
        final CheckBox cbNoTips = (CheckBox) view.findViewById(R.id.cb_no_tips);
        ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        cbNoTips.setText(SrcStringManager.SRC_do_not_tip_always);
        // The "previewIotAd" key styles the checkbox text and tint differently from every other
        // key.
        if ("previewIotAd".equals(key)) {
            cbNoTips.setTextColor(Color.parseColor("#4cffffff"));
            cbNoTips.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#4cffffff")));
        } else {
            cbNoTips.setTextColor(Color.parseColor("#dddddddd"));
            cbNoTips.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddddd")));
        }

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (cbNoTips.isChecked()) {
                mDisplayConfigPresenter.addCloudAdNoTips(mUID);
            }
            alertDialog.dismiss();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
            }
        });

        Glide.with(this)
                .load(url)
                .into(ivBg);
        ivBg.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // "previewAd" passes origin, channel and uid; "previewIotAd" passes only an origin;
            // any other key opens the store with an empty bundle.
            if ("previewAd".equals(key)) {
                bundle.putInt("from", 26);
                bundle.putInt("channel", mChannel);
                bundle.putString("uid_key", mUID);
            } else if ("previewIotAd".equals(key)) {
                bundle.putInt("from", 22);
            }

            Intent intent = new Intent(this, CloudStoreActivity03.class);
            intent.putExtras(bundle);
            startActivity(intent);
            alertDialog.dismiss();
            if (mCloudAdTimer != null) {
                mCloudAdTimer.cancel();
            }
            if (cbNoTips.isChecked()) {
                mDisplayConfigPresenter.addCloudAdNoTips(mUID);
            }
        });

        // Ticks every 1000 ms for 5000 ms in total.
        mCloudAdTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                if (isFinishing()){
                    return;
                }
                // Whole seconds left, e.g. 3999 ms shows "3s".
                tvTime.setText(l / 1000 + "s");

            }

            // Also called by hand from onDestroy and on entering landscape. While finishing it
            // only dismisses; otherwise it records the no-tips choice, clears the timer field and
            // dismisses.
            @Override
            public void onFinish() {
                if (isFinishing()){
                    alertDialog.dismiss();
                    return;
                }
                if (cbNoTips.isChecked()){
                    mDisplayConfigPresenter.addCloudAdNoTips(mUID);
                }
                mCloudAdTimer = null;
                alertDialog.dismiss();
            }
        };
        mCloudAdTimer.start();
        alertDialog.show();
        // Replaces the dialog window's background with a plain ColorDrawable, only after show and
        // only when the window and decor view exist.
        if (null != alertDialog.getWindow()) {
            View decorView = alertDialog.getWindow().getDecorView();
            if (null != decorView) {
                decorView.setBackground(new ColorDrawable());
            }
        }
    }

    /**
     * Ignored until the brightness popup has been created.
     */
    @Override
    public void setPwmBrightness(boolean isOpen, int pwmLightness) {
        if (mAdjustBrightnessPopupWindow != null){
            mAdjustBrightnessPopupWindow.setPwmLightness(isOpen, pwmLightness);
        }
    }

    /**
     * Inline card-switch tip; hideEventSwitchGuideTip and the live and landscape switches hide it.
     */
    private void showCanSwitchCardEventTips() {
        mBinding.eventSwitchGuideCl.setVisibility(View.VISIBLE);
        mBinding.eventSwitchGuideTv.setText(getString(R.string.playback_button_click_switch_card));
    }

    /**
     * Controller of the tab-switch guide overlay; cleared when removed by the confirm button, by
     * the library's onRemoved, or by mode switches.
     */
    private Controller mGuidanceController;

    /**
     * Overlay guide that highlights the playback tab bar with a rounded cut-out and can be closed
     * only with its confirm button.
     */
    private void showCanSwitchEventTabTips() {
        HighlightOptions highlightOptions = new HighlightOptions.Builder().setOnHighlightDrewListener((canvas, rectF) -> {
            int padding = 3;
            Paint paint1 = new Paint();
            paint1.setColor(Color.parseColor("#F0F0F5"));
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(20);
            paint1.setAntiAlias(true);
            // CLEAR mode makes the stroke punch through the dark overlay, inset 3px so the
            // highlighted tab bar shows.
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRoundRect(rectF.left + padding, rectF.top + padding, rectF.right - padding, rectF.bottom - padding,50f,50f,paint1);

            // Binocular devices also get a thin white outline drawn 3px outside the highlight.
            if (mDisplayConfigPresenter.isBinocularDevice()){
                paint1.setXfermode(null);
                paint1.setColor(Color.WHITE);
                paint1.setStrokeWidth(2);
                canvas.drawRoundRect(rectF.left - padding, rectF.top - padding, rectF.right + padding, rectF.bottom + padding,50f,50f,paint1);
            }
        }).build();

                //引导层
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_event_switch_tag_tip_dual)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {

                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Waits for a real height, then unregisters so the wiring runs
                                // once.
                                if (view.getHeight() <= 0) {
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                TextView confirmTv = view.findViewById(R.id.event_switch_guild_confirm);
                                confirmTv.setOnClickListener(view1 -> {
                                    if (mGuidanceController != null) {
                                        mGuidanceController.remove();
                                        mGuidanceController = null;
                                    }
                                });

                                ImageView controlImg = view.findViewById(R.id.event_switch_guild_control);
                                // Posted to the root so the tab bar's height is measured when the
                                // control image is pushed 22dp below it.
                                mBinding.rootFl.post(() -> {
                                    int marginTopHeight = (int) (mBinding.titlePlaybackTabFl.getHeight() + DisplayUtil.dp2px(X35DualCameraDeviceDisplayActivity.this, 22));
                                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) controlImg.getLayoutParams();
                                    marginLayoutParams.topMargin = marginTopHeight;
                                    controlImg.setLayoutParams(marginLayoutParams);
                                });
                            }
                        });


                    }
                }).addHighLightWithOptions(mBinding.titlePlaybackTabFl, HighLight.Shape.ROUND_RECTANGLE,50,15,highlightOptions);

        // alwaysShow(true) makes the library show this guide on every call instead of once per
        // label.
        mGuidanceController = NewbieGuide.with(this)
                .addGuidePage(page)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mGuidanceController = null;
                    }
                })
                .setLabel("DUAL_EVENT_SWITCH_GUIDE")
                .build();

        mGuidanceController.show();

    }

    /**
     * The first call builds and adds the tabs; later calls only add or remove the cloud tab and
     * fix the selection. It can then show a guide and count it.
     */
    @Override
    public void updatePlayModeSwitch(boolean isSupportCloudVideo, int eventType, int channel, String recordTitle) {
        // Any non-zero cloud-entry value turns cloud video off, whatever the caller passed.
        if (mDisplayConfigPresenter.supportCloudEntry() != 0) {
            isSupportCloudVideo = false;
        }
        if (mBinding.titlePlaybackTabTl.getTabCount() == 0) {
            createTabs(recordTitle);
            addTab2Title(isSupportCloudVideo, eventType);
        } else {
            boolean isTabChanged = changeTabWhenModeChanged(isSupportCloudVideo);
            updateTabStatusWhenModeChanged(eventType, isTabChanged);
        }

        // The divider shows only when both tabs are present.
        mBinding.titlePlaybackTabDivider.setVisibility(mBinding.titlePlaybackTabTl.getTabCount() < 2 ? View.GONE : View.VISIBLE);

        // Type 2 gets the highlighted tab guide, any other type the inline card tip; the stored
        // count goes up by one each time either shows.
        if (isSupportCloudVideo && mDisplayConfigPresenter.showGuideTip()) {
            int tipTimes = HabitCache.getEventGuideTipTimes();
            if (eventType == 2) {
                showCanSwitchEventTabTips();
            } else {
                showCanSwitchCardEventTips();
            }
            tipTimes++;
            HabitCache.saveEventGuideTipTimes(tipTimes);
        }
    }

    /**
     * With only one tab there is nothing to switch, so nothing happens. Type 2 selects local and
     * any other type selects cloud.
     */
    @Override
    public void updatePlayModeSwitch(int defaultEventType) {
        if (mBinding.titlePlaybackTabTl.getTabCount() > 1) {
            mBinding.titlePlaybackTabTl.selectTab(defaultEventType == 2 ? mLocalTab: mCloudTab);
        }
    }

    @Override
    public void hideEventSwitchGuideTip() {
        if (mBinding.eventSwitchGuideCl.getVisibility() == View.VISIBLE) {
            mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        }
    }

    /**
     * Created and styled once on first request; later requests show the same instance again.
     * change2LangUI dismisses it.
     */
    private AlertDialog mNotSupportDialog;

    @Override
    public void showNotSupportDialog(){
        if (mNotSupportDialog == null) {
            mNotSupportDialog = new AlertDialog(this);
            mNotSupportDialog.show();
            mNotSupportDialog.contentTv.setText(getResources().getString(SrcStringManager.SRC_addDevice_port_not_support));
            mNotSupportDialog.confirmBtn.setText(getResources().getString(SrcStringManager.SRC_confirm));
            mNotSupportDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mNotSupportDialog.cancelBtn.setVisibility(View.GONE);
        }
        if (!mNotSupportDialog.isShowing()){
            mNotSupportDialog.show();
        }
    }

    /**
     * Ignored until the render pipe exists.
     */
    @Override
    public void keepOriginAspect(boolean keep, int isVertical) {
        if(mRenderPipe != null){
            mRenderPipe.enableKeepAspect(keep, isVertical);
        }
    }

    /**
     * 判断回放是否已经创建
     */
    @Override
    public boolean isPlaybackCreated(boolean ignoreRecordState, boolean isLandscape) {
        // Unless the record state is ignored, the previous fragment must be a playback one; then
        // only existence of the event fragment for the asked orientation is checked.
        if (!ignoreRecordState) {
            //回放才需要判断
            if(mLastDisplayFragment == null || !mLastDisplayFragment.isPlayback()){
                return false;
            }
        }
        return isLandscape ? mEventControl4LandFragment != null : mEventControlFragment != null;
    }

    /**
     * Does nothing while not resumed. Opening creates the popup lazily, hands it the current and
     * live fragments, and shows it when hidden; closing only dismisses it.
     */
    @Override
    public void showAdjustPwmBrightnessDialog(final boolean isOpen) {
        if (!isResume){
            return;
        }
        if (isOpen){
            if (mAdjustBrightnessPopupWindow == null){
                mAdjustBrightnessPopupWindow = new AdjustBrightnessPopupWindow(this);
            }
            mAdjustBrightnessPopupWindow.setCurrentFragment(mCurrentDisplayFragment);
            mAdjustBrightnessPopupWindow.setLiveControlFragment(mLiveControlFragment, mLiveControl4LandFragment);
            if (!mAdjustBrightnessPopupWindow.isShowing()){
                // Landscape places it at the start, centred vertically, 60dp in.
                int margin = (int) DisplayUtil.dp2px(this, isLandscapeDisplay() ? 60 : 12);
                if (isLandscapeDisplay()){
                    mAdjustBrightnessPopupWindow.showAtLocation(mBinding.rootFl, Gravity.START | Gravity.CENTER_VERTICAL, margin, 0);
                } else {
                    // Portrait places it 12dp in and 39dp above the divider, e.g. a divider at y
                    // 1400px at density 3 gives 1400 - 117 = 1283.
                    int marginBottom = (int) (mBinding.diverView.getY() - DisplayUtil.dp2px(this, 39));
                    mAdjustBrightnessPopupWindow.showAtLocation(mBinding.rootFl, Gravity.NO_GRAVITY, margin, marginBottom);
                }
            }
        }else {
            // Kept after dismissal and reused; only onDestroy clears it.
            if (mAdjustBrightnessPopupWindow != null){
                mAdjustBrightnessPopupWindow.dismiss();
            }
        }
    }

}
