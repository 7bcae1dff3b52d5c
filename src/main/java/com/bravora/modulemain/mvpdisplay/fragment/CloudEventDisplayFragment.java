/*
 * Runs a cloud event playback page: it picks the first device in the device list that qualifies
 * for cloud playback, passes its UID to an event presenter and a config presenter, and renders
 * what they report back through the IView callbacks. start() asks for one day's events,
 * showSearchResult marks them as blocks on a portrait and a landscape time bar and plays from a
 * chosen record. Dragging a bar, tapping a date, picking a calendar time or switching channel
 * restarts that flow, often through delayed messages on mHandler. Layout methods place one, two or
 * three video frames for portrait, landscape, picture-in-picture and side-by-side views, and keep
 * both bars, both function lists and both date lists in step. A single float container shows one
 * prompt at a time, tracked by mFloatHolder, and most user actions first pass leave(), which
 * defers to the presenter's recording check.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.bravora.modulesrc.SrcStringManager.*;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.jagles.util.Memory;
import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.ILoadingMask;
import com.google.android.material.card.MaterialCardView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.FragmentBackHandler;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.FragmentCloudEventDisplayBinding;
import com.bravora.modulemain.dialog.CloudEventEmptyHelpDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.SelectDeviceDialog;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.helper.CloudEventPlayEmptyHelper;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.ImageViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.helper.display.X35DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.helper.log.DisplayLogger;
import com.bravora.modulemain.mvpdisplay.contact.CloudEventDisplayConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudDisplayEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventDisplayConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description : 云事件回放页面
 */
public class CloudEventDisplayFragment extends BaseMVPFragment<FragmentCloudEventDisplayBinding>
        implements EventControlContact.IView, DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        CloudEventDisplayConfigContact.IView, X35PlayDateRecyclerAdapter.OnItemClickListener, FragmentBackHandler {
    /**
     * Duration in milliseconds of the frame slide run by startTranAnimation.
     */
    private static final int ANIMATOR_DURATION = 350;
    /**
     * Width-to-height ratio used to size every video frame: a 1080 px wide screen gives 1080 /
     * 1.7778, cut to an int of 607 px.
     */
    private final float mAspect = 16.0F / 9;
    /**
     * Keeps the function entries by integer key with their pressed and enabled states; initView
     * binds it to both function adapters, so a state set here shows in portrait and landscape
     * alike.
     */
    protected DisplayFunctionViewHelper mViewHelper = new X35DisplayFunctionViewHelper();

    /**
     * Time picked in the calendar dialog, in seconds, with 0 meaning no pick;
     * obtainSpecifiedPlaybackTime reuses its time of day when a date chip is tapped, and
     * showCalendarDialog and changeScreenChanged reset it to 0.
     */
    private int mPlayTimeSelectInSec;

    /**
     * True from start to end or cancel of the startTranAnimation slide; changeScreenMode and
     * changeDownScreenMode return early while it is set, so two slides never run on the same
     * layout params at once.
     */
    private boolean mInSurfaceChangeAnimation;

    /**
     * Runs search, playback, seeking, recording and sound for the selected device; gets the same
     * argument Bundle as the config presenter in initDevice and updateDevice.
     */
    protected CloudDisplayEventControlPresenter mEventControlPresenter = new CloudDisplayEventControlPresenter();
    /**
     * Owns the selected device and channel, the device-kind queries (dual, triple, closeup) and
     * the navigation to store, payment and settings pages.
     */
    protected final CloudEventDisplayConfigContact.Presenter mConfigPresenter = new CloudEventDisplayConfigPresenter();

    /**
     * Created lazily by showRecordStatus on its first call.
     */
    private SimpleDateFormat mRecordTimeFormat;
    /**
     * Formats time-bar values as HH:mm:ss in GMT; start() has already added the local raw offset
     * to the epoch time, so formatting in GMT prints the local clock without applying the offset a
     * second time.
     */
    protected SimpleDateFormat mTimeFormat;

    /**
     * Pixel sizes filled in by init and initStatusBar; the layout methods add them up, for example
     * statusBarHeight + titleHeight is the top margin of the first video frame.
     */
    private int statusBarHeight;
    private int titleHeight;
    private int diverHeight;
    private int bottomFunctionHeight;
    /**
     * Real screen size measured once in init, including system bar areas; it is not refreshed on
     * rotation, so its height is the long side in portrait.
     */
    protected Size mScreenSize;
    /**
     * Pixel height of one video frame, width / mAspect; isDualCameraStyle compares the float frame
     * height against this value.
     */
    protected int mDisplayAreaHeight = 0;

    /**
     * Holder for the view now shown in floatTipContainerFl, or null after clearFloatContent; its
     * runtime type tells showPlayPrompt and showCloudBuyPrompt whether they can reuse the current
     * view or must inflate a new one.
     */
    private FloatHolder mFloatHolder;
    /**
     * Endless one-second fade-in loop started on the fast replay icon by sendReplayState.
     */
    private Animation mFastReplyAnimation;
    private SelectDeviceDialog mSelectDeviceDialog;
    private X35CalendarDialog calendarDialog;
    /**
     * Play/pause image over the video; onPlayClicked reads and flips its pressed state to choose
     * between restart and pause.
     */
    private ViewHelper mPlayPanel;

    /**
     * Portrait function entries, built in initAdapter; closeFastPlayMode checks this list before
     * undoing fast replay.
     */
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();
    /**
     * Landscape function entries; item 0 is the key 168 entry for dual camera devices and the key
     * 154 entry otherwise, maintained by initDevice and updateDevice.
     */
    private final List<FunctionViewInfo> mUsualFunctionLandList = new ArrayList<>();

    private DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mUsualFunctionLandAdapter;
    private X35PlayDateRecyclerAdapter mDateAdapter;
    private X35PlayDateRecyclerAdapter mDateLandAdapter;

    private CloudEventEmptyHelpDialog mCloudEventEmptyHelpDialog;
    /**
     * Renderer of the upper surface view, set in onRenderInit; null until then, which is why
     * changeScaleEnabled checks it.
     */
    private RenderPipe mRenderPipe;
    /**
     * Renderers for the two lower texture views (displayViewDown and displayViewDown1), set by
     * onGLRenderHelperInit and onGLRenderHelperInit1; both stay null until those callbacks run.
     */
    private GLRenderHelper mGLRenderHelper;
    private GLRenderHelper mGLRenderHelper1;
    private MultiItemWrapperWindow mChannelWindow;
    private DisplayLogCollector mLogger;

    /**
     * Set by showUpdatePage when a bus event names the selected device; onResume then reloads the
     * first qualifying device and clears it.
     */
    private boolean mShouldUpdatePage;

    public CloudEventDisplayFragment() {
    }

    @Override
    protected FragmentCloudEventDisplayBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // Inflates the generated view binding; the base class keeps it as mBinding, which every
        // other method uses.
        return FragmentCloudEventDisplayBinding.inflate(inflater, container, attach);
    }

    /**
     * Registers the two presenters with the base fragment, config presenter first.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mConfigPresenter);
        addToPresenters(mEventControlPresenter);
    }

    /**
     * Builds formatters, measures the screen and wires the page; the order of the init calls
     * matters because each step uses the state set by the step before it.
     */
    @Override
    protected void init() {
        mLogger = new DisplayLogger(getActivity());
        // English locale keeps the digits ASCII whatever the phone language is.
        mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // getRealMetrics counts the status and navigation bar areas, so mScreenSize is the full
        // panel size rather than the app window size.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);

        mScreenSize = new Size(1080, 1920);
        mScreenSize.setWidth(metrics.widthPixels);
        mScreenSize.setHeight(metrics.heightPixels);

        // Example: width 1080 gives (int) (1080 / 1.7777778) = 607 px per video frame.
        mDisplayAreaHeight = (int) (mScreenSize.getWidth() / mAspect);

        titleHeight = getResources().getDimensionPixelSize(R.dimen.common_utils_title_bar_height_60);
        // Half a dp divider: at density 3 that is 1.5 px, cut to 1 by the int cast; at density 1
        // it becomes 0.
        diverHeight = (int) DisplayUtil.dp2px(getActivity(), 0.5f);
        bottomFunctionHeight = (int) DisplayUtil.dp2px(getActivity(), 54f);

        // Fade from invisible to opaque over one second, restarted forever, for the fast replay
        // indicator.
        mFastReplyAnimation = new AlphaAnimation(0.0f, 1.0f);
        mFastReplyAnimation.setInterpolator(new DecelerateInterpolator());
        mFastReplyAnimation.setDuration(1000L);
        mFastReplyAnimation.setRepeatMode(Animation.RESTART);
        mFastReplyAnimation.setRepeatCount(Animation.INFINITE);

        // Status bar height must be known before layout, adapters must exist before initView binds
        // them, and initDevice must hand the UID to the presenters before start() begins a search.
        initStatusBar();
        initAdapter();
        initView();
        initDevice();
        start();

        // Both bus channels carry a device UID and are observed with the fragment as lifecycle
        // owner; either one only marks the page for reload through showUpdatePage.
        LiveDataBus.getInstance().with("delete_device_notify_cloud_display_page", String.class).observe(this, this::showUpdatePage);
        LiveDataBus.getInstance().with("closeup_device_view_enable_notify_cloud_display_page", String.class).observe(this, this::showUpdatePage);
    }

    /**
     * Only sets the flag when the UID matches the selected device; the reload itself waits for
     * onResume.
     */
    private void showUpdatePage(String id) {
        if (id.equals(mConfigPresenter.getSelectDevice().getUID())) {
            mShouldUpdatePage = true;
        }
    }

    /**
     * Chooses the first qualifying device and passes its UID to both presenters under "uid_key";
     * with no qualifying device it returns before any presenter gets arguments, though init still
     * calls start() afterwards.
     */
    private void initDevice() {
        DeviceWrapper wrapper = getFirstSupportCloudDevice();
        if (wrapper == null) {
            return;
        }
        Bundle config = new Bundle();
        config.putString("uid_key", wrapper.getUID());
        mConfigPresenter.setArguments(config);
        mEventControlPresenter.setArguments(config);
        // The event presenter is initialised before it is enabled, and both steps follow
        // setArguments so they see the UID.
        mEventControlPresenter.init();
        mEventControlPresenter.setEnabled(true, true);
        // Puts the mirror toggle (key 168) for dual camera devices or the full screen toggle (key
        // 154) otherwise at the head of the landscape list; that list's RecyclerView uses reverse
        // layout, so the head shows at the right end.
        mUsualFunctionLandList.add(0, mViewHelper.getFunctionView(mConfigPresenter.isDualCameraDevice() ? 168 : 154));

        // The channel chip is hidden for devices with zero or one channel and shown for two or
        // more.
        mBinding.displayFloatChnLl.setVisibility(mConfigPresenter.getSelectDevice().getChannelCount() <= 1 ? GONE : VISIBLE);
    }

    /**
     * Walks the device list in order and returns the first entry that supports cloud, is not
     * shared, is not an Lv device, and is not an LTE device without a bought channel
     * (findFirstBoughtChannel below 0); returns null for a null or empty list or when nothing
     * matches.
     */
    private DeviceWrapper getFirstSupportCloudDevice() {
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();

        if (list != null && !list.isEmpty()) {
            for (DeviceWrapper wrapper : list) {
                if (wrapper.getCloud().isSupport() && !wrapper.isFromShare()
                        && !wrapper.isLvDevice()
                        && !(wrapper.getLTE().isSupport() && wrapper.getCloud().findFirstBoughtChannel() < 0)) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    /**
     * Opens the device picker, blocked by leave(); the dialog is built once and reused, and
     * initData runs on every open so the current selection is marked.
     */
    private void onChangeDeviceClicked() {
        if (!leave()) {
            return;
        }
        if (mSelectDeviceDialog == null) {
            mSelectDeviceDialog = new SelectDeviceDialog(getContext());
            mSelectDeviceDialog.setOnDeviceSelectListener(deviceWrapper -> {
                // Reference comparison: picking the very same wrapper object does nothing.
                if (deviceWrapper == mConfigPresenter.getSelectDevice()) {
                    return;
                }

                // Playback and sound are stopped before updateDevice swaps the presenters'
                // arguments.
                mEventControlPresenter.stopPlay();
                mEventControlPresenter.enableSound(false, true);
                updateDevice(deviceWrapper);

            });
        }
        if (!mSelectDeviceDialog.isShowing()) {
            mSelectDeviceDialog.show();
        }
        mSelectDeviceDialog.initData(mConfigPresenter.getSelectDevice());
    }

    /**
     * Switches the page to another device: new arguments for both presenters on channel 0, both
     * lower textures cleared, time bar, prompts and fast replay reset, frame layout rebuilt, then
     * a fresh start().
     */
    private void updateDevice(DeviceWrapper deviceWrapper) {
        Bundle config = new Bundle();
        // The UID for the presenters comes from getInfo().getEseeid(), while the comparisons below
        // use getUID().
        config.putString("uid_key", deviceWrapper.getInfo().getEseeid());
        config.putInt("channel", 0);
        // "from" is 49 only when the old device is a closeup device, the new wrapper has the same
        // UID and a reload is pending, which is the path onResume takes after a closeup bus event.
        if (mConfigPresenter.getSelectDevice().isCloseupDevice()
                && deviceWrapper.getUID().equals(mConfigPresenter.getSelectDevice().getUID()) && mShouldUpdatePage) {
            config.putInt("from", 49);
        }
        // The config presenter is updated and told about the device change before the event
        // presenter gets the same Bundle.
        mConfigPresenter.setArguments(config);
        mConfigPresenter.onDeviceChange(0);
        if (mGLRenderHelper != null) {
            mGLRenderHelper.loadImageTexture(null);
        }
        if (mGLRenderHelper1 != null) {
            mGLRenderHelper1.loadImageTexture(null);
        }
        mEventControlPresenter.setArguments(config);
        // Clearing the blocks and the float prompts before start() keeps the last device's events
        // and messages off the new device's page.
        mBinding.playbackTimeDtv.clearBlock();
        hidePlayButton();
        hidePlayPrompt();
        closeFastPlayMode();
        updateDisplayRelativeLayout();
        start();

        // Keeps exactly one of the two toggles at the head of the landscape list: switching from a
        // dual to a single camera device turns [168, 30, 24, 27, 87, 93] into [154, 30, 24, 27,
        // 87, 93], and contains() stops a repeat call from adding a second copy.
        FunctionViewInfo mirrorInfo = mViewHelper.getFunctionView(168);
        FunctionViewInfo fullScreenInfo = mViewHelper.getFunctionView(154);
        if (mConfigPresenter.isDualCameraDevice()) {
            if (!mUsualFunctionLandList.contains(mirrorInfo)) {
                mUsualFunctionLandList.add(0, mirrorInfo);
            }
            mUsualFunctionLandList.remove(fullScreenInfo);
        } else {
            if (!mUsualFunctionLandList.contains(fullScreenInfo)) {
                mUsualFunctionLandList.add(0, fullScreenInfo);
            }
            mUsualFunctionLandList.remove(mirrorInfo);
        }
        mBinding.displayFloatChnLl.setVisibility(mConfigPresenter.getSelectDevice().getChannelCount() <= 1 ? GONE : VISIBLE);
    }

    /**
     * Builds the two date strips and the two function lists with their adapters; initView later
     * attaches them to the RecyclerViews.
     */
    private void initAdapter() {
        mDateAdapter = new X35PlayDateRecyclerAdapter(getContext());
        mDateAdapter.setOnItemClickListener(this);
        mDateAdapter.appendData();

        mDateLandAdapter = new X35PlayDateRecyclerAdapter(getContext());
        mDateLandAdapter.setOnItemClickListener(this);
        // The landscape strip is sized with the screen height, which is the long side measured in
        // portrait.
        mDateLandAdapter.enableLandMode(mScreenSize.getHeight());
        mDateLandAdapter.appendData();

        // Portrait keys in display order 93, 87, 27, 24, 30, 109; the landscape list holds the
        // same keys minus 109 in reverse, and because its RecyclerView lays out in reverse, it
        // reads 93, 87, 27, 24, 30 from left to right too.
        mUsualFunctionList.add(mViewHelper.getFunctionView(93));
        mUsualFunctionList.add(mViewHelper.getFunctionView(87));
        mUsualFunctionList.add(mViewHelper.getFunctionView(27));
        mUsualFunctionList.add(mViewHelper.getFunctionView(24));
        mUsualFunctionList.add(mViewHelper.getFunctionView(30));
        mUsualFunctionList.add(mViewHelper.getFunctionView(109));

        mUsualFunctionLandList.add(mViewHelper.getFunctionView(30));
        mUsualFunctionLandList.add(mViewHelper.getFunctionView(24));
        mUsualFunctionLandList.add(mViewHelper.getFunctionView(27));
        mUsualFunctionLandList.add(mViewHelper.getFunctionView(87));
        mUsualFunctionLandList.add(mViewHelper.getFunctionView(93));

        mUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mUsualFunctionAdapter.setViewType(5);
        mUsualFunctionAdapter.setSameMarginLayout(2, mScreenSize.getWidth());
        mUsualFunctionAdapter.setFunctionViewStateListener(this);
        mUsualFunctionAdapter.setData(mUsualFunctionList);

        mUsualFunctionLandAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mUsualFunctionLandAdapter.setAutoLayout(LinearLayoutManager.HORIZONTAL, mScreenSize.getHeight());
        mUsualFunctionLandAdapter.setViewType(7);
        mUsualFunctionLandAdapter.setFunctionViewStateListener(this);
        mUsualFunctionLandAdapter.setData(mUsualFunctionLandList);
    }

    /**
     * Binds adapters to the helper and views, sets block colours and listeners, and attaches
     * layout managers; runs once from init.
     */
    private void initView() {
        mViewHelper.bindAdapter2View(mUsualFunctionAdapter);
        mViewHelper.bindAdapter2View(mUsualFunctionLandAdapter);
        // Colours for block types 1 and 2 are set on both bars so the same records look alike in
        // both orientations.
        mBinding.playbackTimeDtv.putBlockColor(1, Color.parseColor("#f8e9da"));
        mBinding.playbackTimeDtv.putBlockColor(2, Color.parseColor("#f8bd82"));
        mBinding.playbackTimeLandDtv.putBlockColor(1, Color.parseColor("#f8e9da"));
        mBinding.playbackTimeLandDtv.putBlockColor(2, Color.parseColor("#f8bd82"));
        // Both bars share one move listener and one scale listener, so dragging either one drives
        // playback the same way.
        mBinding.playbackTimeDtv.setOnTimeBarMoveListener(MyTimeBarMoveListener);
        mBinding.playbackTimeLandDtv.setOnTimeBarMoveListener(MyTimeBarMoveListener);
        mBinding.playbackTimeDtv.setOnScaleChangeListener(MyScaleChangeListener);
        mBinding.playbackTimeLandDtv.setOnScaleChangeListener(MyScaleChangeListener);

        // Two images for the unpressed and pressed states of the play panel.
        mPlayPanel = new ImageViewHelper(getActivity(), mBinding.displayFloatPlayIv);
        mPlayPanel.setImageResId(com.bravora.modulemain.R.mipmap.play_icon, com.bravora.modulemain.R.mipmap.person_icon_stop);

        // The title back arrow only forces portrait; it does not close the page.
        mBinding.titleBackIv.setOnClickListener(v -> getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        mBinding.displayScreenshotSnv.setOnClickListener(v -> onScreenshotClicked());
        mBinding.displayFloatPlayIv.setOnClickListener(this::onPlayClicked);
        mBinding.changeDeviceIv.setOnClickListener(v -> onChangeDeviceClicked());
        mBinding.cloudSettingIv.setOnClickListener(v -> onCloudSettingClicked());
        mBinding.displayFloatChnLl.setOnClickListener(this::showChannelDialog);

        mBinding.displayFunctionControlRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.displayFunctionControlRv.setAdapter(mUsualFunctionAdapter);
        mBinding.displayFunctionControlLandRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mBinding.displayFunctionControlLandRv.setAdapter(mUsualFunctionLandAdapter);

        // Date strips use reverse layout, so position 0 sits at the right end and
        // scrollToPosition(0) shows it.
        mBinding.playbackDateRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mBinding.playbackDateRv.setAdapter(mDateAdapter);
        mBinding.playbackDateRv.scrollToPosition(0);
        mBinding.playbackDateLandRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mBinding.playbackDateLandRv.setAdapter(mDateLandAdapter);
        // The landscape strip scrolls using the portrait adapter's item count minus one.
        mBinding.playbackDateLandRv.scrollToPosition(mDateAdapter.getItemCount() - 1);

        // Starts with channel 1; changeScreenChanged rewrites the label as channel newIndex + 1.
        mBinding.displayFloatChnTv.setText(getSourceString(SrcStringManager.SRC_channel) + " 1");
    }

    /**
     * Opens cloud settings through the config presenter unless leave() refuses.
     */
    private void onCloudSettingClicked() {
        if(!leave()) return;
        mConfigPresenter.handleSettingClick();
    }

    /**
     * Lets content draw under a transparent status bar and pushes the title down by the bar's
     * height; changePort's visibility listener calls it again after landscape.
     */
    private void initStatusBar() {
        StatusBarUtils.setRootViewFitsSystemWindows(getActivity(), false);
        statusBarHeight = StatusBarCompatUtil.getStatusBarHeight(getActivity());
        setTitleTopMargin(statusBarHeight);
        StatusBarCompatUtil.setStatusBarFullTransparent(getActivity());
    }

    /**
     * Does nothing when the title container has no layout params yet.
     */
    private void setTitleTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.titleBgFl.getLayoutParams();
        if (params != null) {
            params.topMargin = topMargin;
            mBinding.titleBgFl.setLayoutParams(params);
        }
    }

    /**
     * Blocked by leave(); hides the screenshot preview before routing to the resources page.
     */
    public void onScreenshotClicked() {
        if(!leave()) return;
        mBinding.displayScreenshotSnv.setVisibility(GONE);
        RouterUtil.navigation("/ModulePerson/NativeResourcesActivity02");
    }

    /**
     * Flips the panel's pressed state; newly pressed means stop and start again from the bar's
     * current second rather than resume, and unpressed means pause.
     */
    protected void onPlayClicked(View view) {
        boolean pause = !mPlayPanel.isPressed();
        mPlayPanel.setPressed(pause);
        if (pause) {
            mEventControlPresenter.stopPlay(false);
            mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        } else {
            mEventControlPresenter.pausePlay();
        }
    }

    /**
     * Reloads the device when a bus event asked for it; otherwise forwards onResume to the event
     * presenter when the page is visible to the user.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mShouldUpdatePage) {
            // If no qualifying device remains, it returns without clearing mShouldUpdatePage, so
            // the next onResume tries again.
            DeviceWrapper wrapper = getFirstSupportCloudDevice();
            if (wrapper == null) {
                return;
            }
            updateDevice(wrapper);
            mShouldUpdatePage = false;
        } else if (getUserVisibleHint() && mEventControlPresenter != null) {
            mEventControlPresenter.onResume();
        }
    }

    /**
     * When the page is visible, a successful pause also stops all recordings and shows the play
     * button; the presenter's onPause and closing fast replay follow even when pausing fails.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && mEventControlPresenter != null) {
            if (mEventControlPresenter.pausePlay()) {
                mEventControlPresenter.stopAllRecord();
                showPlayButton();
            }
            mEventControlPresenter.onPause();
            closeFastPlayMode();
        }
    }

    /**
     * In landscape, back rotates to portrait and the event is consumed; in portrait it returns
     * false.
     */
    @Override
    public boolean onBackPressed() {
        if (isLandscapeDisplay()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * Applies the portrait or landscape layout for the new orientation and always dismisses the
     * channel popup.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
        if (mChannelWindow != null && mChannelWindow.isShowing()) {
            mChannelWindow.dismiss();
        }
    }

    /**
     * Enters full screen: fullscreen and no-limits window flags, hidden navigation, an inset
     * override, then the landscape view layout.
     */
    protected void changeLand() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View decorView = getActivity().getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Each time system UI visibility changes, the full immersive flag set is applied again, so
        // the bars hide again after the user reveals them.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));

        // On Android Q and later all system window insets are replaced with zero; before Q only
        // the top inset is zeroed, so insets of top 80 and bottom 130 become left, 0, right, 130.
        decorView.setOnApplyWindowInsetsListener((v, insets) -> {
            int top = insets.getSystemWindowInsetTop();
            int bottom = insets.getSystemWindowInsetBottom();
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();

            // Insets that are already all zero are returned unchanged.
            if (top > 0 || left > 0 || right > 0 || bottom > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    insets = new WindowInsets.Builder(insets).setSystemWindowInsets(Insets.of(0, 0, 0, 0)).build();
                } else {
                    insets = insets.replaceSystemWindowInsets(left, 0, right, bottom);
                }
            }
            return insets;
        });

        changeLandView();
    }

    /**
     * Lays out landscape: restores the saved full screen and mirror toggles, fills the screen with
     * the video, swaps the portrait controls for the landscape ones and copies the bar progress
     * across.
     */
    private void changeLandView() {
        FunctionViewInfo fullInfo = mViewHelper.getFunctionView(154);
        // Full screen is restored only when the landscape list holds key 154, which initDevice and
        // updateDevice place there for non-dual devices, and the saved habit is on.
        if (mUsualFunctionLandList.contains(fullInfo) && HabitCache.isEnableLandFullScreen()) {
            mEventControlPresenter.switchFullScreen();
            if (fullInfo != null) {
                mViewHelper.setPressStatus(fullInfo, true, false);
            }
        }

        final FunctionViewInfo mirrorInfo = mViewHelper.getFunctionView(168);
        // The mirror toggle only shows as pressed from the saved parallel habit; the layout for it
        // comes from changeDisplayMode just below.
        if (mUsualFunctionLandList.contains(mirrorInfo) && HabitCache.isEnableLandParallel() && mirrorInfo != null) {
            mViewHelper.setPressStatus(mirrorInfo, true, false);
        }

        final FrameLayout.LayoutParams rectUpLayoutParams;
        // Dual camera devices pick PIP, parallel or triple layouts in changeDisplayMode; single
        // devices let the upper frame fill its parent.
        if (mConfigPresenter.isDualCameraDevice()) {
            changeDisplayMode();
            mBinding.diverView.setVisibility(GONE);
        } else {
            rectUpLayoutParams = (FrameLayout.LayoutParams) mBinding.displayAreaUpFl.getLayoutParams();
            rectUpLayoutParams.setMargins(0, 0, 0, 0);
            rectUpLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mBinding.displayAreaUpFl.setLayoutParams(rectUpLayoutParams);
        }

        // The float layer fills the screen in landscape; isDualCameraStyle then reads the
        // MATCH_PARENT height as different from mDisplayAreaHeight.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        params.topMargin = 0;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mBinding.displayFloatFl.setLayoutParams(params);
        mBinding.displayScreenshotSnv.setVisibility(GONE);
        mBinding.titleBgFl.setVisibility(GONE);
        mBinding.landFunctionFl.setVisibility(VISIBLE);
        mBinding.functionLl.setVisibility(GONE);
        // Copies the portrait bar's progress to the landscape bar only when they differ.
        if (mBinding.playbackTimeLandDtv.getProgress() != mBinding.playbackTimeDtv.getProgress()) {
            mBinding.playbackTimeLandDtv.setProgress(mBinding.playbackTimeDtv.getProgress());
        }
        // The fast replay and channel chips are raised to 135 dp from the bottom in landscape;
        // changePortView puts them back at 10 dp.
        setViewBottomMargin(mBinding.displayFloatFastLl, (int) DisplayUtil.dp2px(getContext(), 135));
        setViewBottomMargin(mBinding.displayFloatChnLl, (int) DisplayUtil.dp2px(getContext(), 135));
    }

    /**
     * Leaves full screen by clearing the flags changeLand set, then lays out portrait.
     */
    protected void changePort() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        final View decorView = getActivity().getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Every later visibility change clears the UI flags, reapplies the status bar setup and
        // shows the title again.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            initStatusBar();
            mBinding.titleBgFl.setVisibility(VISIBLE);
        });
        // Removes the inset override installed by changeLand.
        decorView.setOnApplyWindowInsetsListener(null);
        changePortView();
    }

    /**
     * Lays out portrait: undoes landscape full screen, restores the stacked frames under the title
     * and copies the bar progress back.
     */
    private void changePortView() {
        FunctionViewInfo fullInfo = mViewHelper.getFunctionView(154);
        // Full screen is switched back off only when its entry is pressed and it is in the
        // landscape list, so it is not toggled twice.
        if (fullInfo != null && fullInfo.isPressed() && mUsualFunctionLandList.contains(fullInfo)) {
            mViewHelper.setPressStatus(fullInfo, false, false);
            mEventControlPresenter.switchFullScreen();
        }

        FrameLayout.LayoutParams displayFrameLayoutPara;

        mBinding.landFunctionFl.setVisibility(GONE);
        mBinding.functionLl.setVisibility(VISIBLE);
        mBinding.displayScreenshotSnv.setVisibility(GONE);
        boolean dualDevice = mConfigPresenter.isDualCameraDevice();
        mConfigPresenter.isTripleCameraDevice();

        // Closeup devices show the lower frame as the main one and the upper frame as the linked
        // one; other devices use the reverse.
        FrameLayout mainFrameLayout = mConfigPresenter.isCloseupDevice() ? mBinding.displayAreaDownFl : mBinding.displayAreaUpFl;
        FrameLayout linkedFrameLayout = mConfigPresenter.isCloseupDevice() ? mBinding.displayAreaUpFl : mBinding.displayAreaDownFl;

        displayFrameLayoutPara = (FrameLayout.LayoutParams) mainFrameLayout.getLayoutParams();
        displayFrameLayoutPara.width = FrameLayout.LayoutParams.MATCH_PARENT;
        displayFrameLayoutPara.height = mDisplayAreaHeight;
        // The main frame sits right under the status bar and title, for example 80 + 180 = 260 px.
        displayFrameLayoutPara.topMargin = statusBarHeight + titleHeight;
        displayFrameLayoutPara.rightMargin = 0;
        displayFrameLayoutPara.gravity = Gravity.CENTER_HORIZONTAL;

        mainFrameLayout.setLayoutParams(displayFrameLayoutPara);
        updateFloatDisplayView(dualDevice);

        if (dualDevice) {
            mBinding.diverView.setVisibility(VISIBLE);

            int mainTopMargin = displayFrameLayoutPara.topMargin;
            displayFrameLayoutPara = (FrameLayout.LayoutParams) linkedFrameLayout.getLayoutParams();
            displayFrameLayoutPara.width = FrameLayout.LayoutParams.MATCH_PARENT;
            displayFrameLayoutPara.height = mDisplayAreaHeight;
            displayFrameLayoutPara.gravity = Gravity.NO_GRAVITY;
            // The linked frame starts below the main frame and the divider: with a 260 px top
            // margin, 607 px frames and a 1 px divider that is 868 px.
            displayFrameLayoutPara.topMargin = mainTopMargin + mDisplayAreaHeight + diverHeight;
            displayFrameLayoutPara.rightMargin = 0;

            linkedFrameLayout.setLayoutParams(displayFrameLayoutPara);
            // Stacked portrait frames reset the root's change-order flag, show no borders, and
            // both allow scaling.
            mBinding.rootFl.setShouldChangeOrder(false);

            showBorder(false, mBinding.displayUpMcv);
            showBorder(false, mBinding.displayDownMcv);
            changeScaleEnabled(true, true);
        }

        // Copies the landscape bar's progress back to the portrait bar when they differ.
        if (mBinding.playbackTimeLandDtv.getProgress() != mBinding.playbackTimeDtv.getProgress()) {
            mBinding.playbackTimeDtv.setProgress(mBinding.playbackTimeLandDtv.getProgress());
        }
        setViewBottomMargin(mBinding.displayFloatFastLl, (int) DisplayUtil.dp2px(getContext(), 10));
        setViewBottomMargin(mBinding.displayFloatChnLl, (int) DisplayUtil.dp2px(getContext(), 10));
    }

    /**
     * Chooses the landscape layout for multi-camera devices: triple devices, then side by side
     * when the parallel habit is on, then picture-in-picture with the upper or the lower frame as
     * the large one.
     */
    public void changeDisplayMode() {
        if (mConfigPresenter.isTripleCameraDevice()) {
            // For triple devices not in dual style: if either lower side frame is hidden, both are
            // shown and the lower frame becomes the large one; otherwise the upper frame becomes
            // large.
            if (!isDualCameraStyle()) {
                if (mBinding.displayAreaDownLeftFl.getVisibility() == GONE || mBinding.displayAreaDownRightFl.getVisibility() == GONE) {
                    mBinding.displayAreaDownLeftFl.setVisibility(VISIBLE);
                    mBinding.displayAreaDownRightFl.setVisibility(VISIBLE);
                    changePipViewLayoutParams(mBinding.displayAreaDownFl, mBinding.displayAreaUpFl);
                } else {
                    changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
                }
                // Same sum as updateDisplayRelativeLayout uses for dual devices, for example 80 +
                // 180 + 607 * 2 + 1 - 162 = 1313 px.
                mBinding.functionLl.setPadding(0, statusBarHeight + titleHeight + mDisplayAreaHeight * 2 + diverHeight - bottomFunctionHeight, 0, 0);
            } else {
                changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
            }
            mBinding.diverView1.setVisibility(VISIBLE);
        } else if (HabitCache.isEnableLandParallel()) {
            // Posted to the root view's queue so that changeParallelDisplay reads the root width
            // after layout.
            mBinding.rootFl.post(this::changeParallelDisplay);
        } else if (!mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice() && !mConfigPresenter.isCloseupDevice()) {
            changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
        } else {
            changePipViewLayoutParams(mBinding.displayAreaDownFl, mBinding.displayAreaUpFl);
        }
    }

    /**
     * Makes the first frame fill its parent and shrinks the second into a small window at the top
     * end.
     */
    public void changePipViewLayoutParams(FrameLayout displayFrameLayout, FrameLayout parallelFrameLayout) {
        FrameLayout.LayoutParams displayFrameLayoutPara;

        // Means the upper frame is the large one; the root's order flag is set only when the lower
        // frame is large.
        boolean dual = displayFrameLayout == mBinding.displayAreaUpFl;
        mBinding.rootFl.setShouldChangeOrder(!dual);
        // Only the large frame may scale: the upper one through mRenderPipe, the lower one through
        // mGLRenderHelper.
        changeScaleEnabled(dual, !dual);

        // The border goes on the card of the small window, and the large frame's card has none.
        showBorder(!dual, mBinding.displayUpMcv);
        showBorder(dual, mBinding.displayDownMcv);

        displayFrameLayoutPara = (FrameLayout.LayoutParams) displayFrameLayout.getLayoutParams();
        displayFrameLayoutPara.setMargins(0, 0, 0, 0);
        displayFrameLayoutPara.width = FrameLayout.LayoutParams.MATCH_PARENT;
        displayFrameLayoutPara.height = FrameLayout.LayoutParams.MATCH_PARENT;
        displayFrameLayout.setLayoutParams(displayFrameLayoutPara);

        displayFrameLayoutPara = (FrameLayout.LayoutParams) parallelFrameLayout.getLayoutParams();
        // The small window is 180 x 104 dp, anchored at the end, 15 dp from the top and the right
        // edge.
        displayFrameLayoutPara.width = (int) DisplayUtil.dp2px(getActivity(), 180f);
        displayFrameLayoutPara.height = (int) DisplayUtil.dp2px(getActivity(), 104f);
        displayFrameLayoutPara.gravity = Gravity.END;
        displayFrameLayoutPara.topMargin = (int) DisplayUtil.dp2px(getActivity(), 15f);
        displayFrameLayoutPara.rightMargin = (int) DisplayUtil.dp2px(getActivity(), 15f);
        parallelFrameLayout.setLayoutParams(displayFrameLayoutPara);
    }

    /**
     * Puts the two frames side by side at half the root width each, minus a 2 dp gap: a 2340 px
     * root at density 3 gives (2340 - 6) / 2 = 1167 px per frame, each mDisplayAreaHeight tall and
     * centred vertically.
     */
    private void changeParallelDisplay() {
        int diver = (int) DisplayUtil.dp2px(getActivity(), 2f);
        int maxWidth = mBinding.rootFl.getWidth() - diver;

        showBorder(false, mBinding.displayDownMcv);
        showBorder(false, mBinding.displayUpMcv);
        FrameLayout displayFrameLayout;
        FrameLayout parallelFrameLayout;
        // Closeup devices put the lower frame on the left, other devices the upper frame.
        if (mConfigPresenter.isCloseupDevice()) {
            displayFrameLayout = mBinding.displayAreaDownFl;
            parallelFrameLayout = mBinding.displayAreaUpFl;
        } else {
            displayFrameLayout = mBinding.displayAreaUpFl;
            parallelFrameLayout = mBinding.displayAreaDownFl;
        }

        FrameLayout.LayoutParams displayFrameLayoutPara = (FrameLayout.LayoutParams) displayFrameLayout.getLayoutParams();
        displayFrameLayoutPara.setMargins(0, 0, 0, 0);
        displayFrameLayoutPara.width = maxWidth / 2;
        displayFrameLayoutPara.height = mDisplayAreaHeight;
        displayFrameLayoutPara.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        displayFrameLayout.setLayoutParams(displayFrameLayoutPara);

        FrameLayout.LayoutParams parallelFrameLayoutPara = (FrameLayout.LayoutParams) parallelFrameLayout.getLayoutParams();
        parallelFrameLayoutPara.setMargins(0, 0, 0, 0);
        parallelFrameLayoutPara.width = maxWidth / 2;
        parallelFrameLayoutPara.height = mDisplayAreaHeight;
        parallelFrameLayoutPara.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        parallelFrameLayout.setLayoutParams(parallelFrameLayoutPara);
        changeScaleEnabled(true, true);
    }

    /**
     * The surface flag goes to mRenderPipe and the texture flag to mGLRenderHelper; either one is
     * skipped while still null, and mGLRenderHelper1 is not touched.
     */
    private void changeScaleEnabled(boolean surfaceView, boolean textureView) {
        if (mRenderPipe != null) {
            mRenderPipe.enableScale(surfaceView);
        }
        if (mGLRenderHelper != null) {
            mGLRenderHelper.enableScale(textureView);
        }
    }

    /**
     * Sizes the float layer over one frame, or over two frames plus the divider for dual cameras
     * (607 * 2 + 1 = 1215 px), just under the title.
     */
    private void updateFloatDisplayView(boolean dualCamera) {
        mBinding.displayScreenshotSnv.updateViewHeight(dualCamera);

        FrameLayout.LayoutParams displayFrameLayoutPara = (FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams();
        displayFrameLayoutPara.height = (dualCamera ? mDisplayAreaHeight * 2 + diverHeight : mDisplayAreaHeight);
        displayFrameLayoutPara.topMargin = statusBarHeight + titleHeight;
        mBinding.displayFloatFl.setLayoutParams(displayFrameLayoutPara);
    }

    /**
     * A shown border is 1 dp wide with 5 dp corners; hiding it sets both to 0.
     */
    public void showBorder(boolean show, MaterialCardView materialCardView) {
        materialCardView.setStrokeWidth(show ? (int) DisplayUtil.dp2px(getActivity(), 1f) : 0);
        materialCardView.setRadius(show ? (int) DisplayUtil.dp2px(getActivity(), 5f) : 0);
    }

    /**
     * Shows the time under the finger and schedules hiding it one second later.
     */
    private void updateTimeText(long time) {
        String current = mTimeFormat.format(time);
        showTimeBarMoveTime(current);
        Message message = new Message();
        message.what = EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME;
        mHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * A null text hides the label; otherwise the label is shown at 129 dp above the bottom in
     * landscape or 10 dp in portrait.
     */
    private void showTimeBarMoveTime(String timeText) {
        if (timeText != null) {
            if (mBinding.displayTimebarMoveTimeLl.getVisibility() != VISIBLE) {
                mBinding.displayTimebarMoveTimeLl.setVisibility(VISIBLE);
            }
            mBinding.displayTimebarMoveTimeTv.setText(timeText);
            setViewBottomMargin(mBinding.displayTimebarMoveTimeLl, (int) DisplayUtil.dp2px(getContext(), isLandscapeDisplay() ? 129 : 10));
        } else {
            mBinding.displayTimebarMoveTimeLl.setVisibility(GONE);
        }
    }

    /**
     * Requires FrameLayout params on the view, since it casts to them.
     */
    private void setViewBottomMargin(View hideView, int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)hideView.getLayoutParams();
        layoutParams.bottomMargin = margin;
        hideView.setLayoutParams(layoutParams);
    }

    /**
     * Cancels a pending date change or a pending start after a drag, so a newer user action is not
     * overridden by an older message.
     */
    private void removeDelayRunnable() {
        if (mHandler != null) {
            mHandler.removeMessages(EventControlContact.MSG_OF_DATE_CHANGED);
            mHandler.removeMessages(EventControlContact.MSG_OF_DATE_START_PLAY);
        }
    }

    /**
     * Shared by both time bars; a drag stops playback, shows the time under the finger, and starts
     * playback one second after release.
     */
    private final DateTimeBarViewScale.OnTimeBarMoveListener MyTimeBarMoveListener = new DateTimeBarViewScale.OnTimeBarMoveListener() {
        @Override
        public void onTimeBarScale(int scale, boolean isSelect) {

        }

        // A new drag cancels any start still pending from the previous release, and disables the
        // function views when records are loaded.
        @Override
        public void onTimeBarStart(int timeInSecond) {
            removeDelayRunnable();
            if (mEventControlPresenter != null) {
                List<EventProperty> records = mEventControlPresenter.getRecords();
                if (records != null && !records.isEmpty() && !isPlayButtonShowing()) {
                    showStopPlayState();
                }
            }
        }

        // Removing the pending hide on every move keeps the label up until one second after the
        // last move.
        @Override
        public void onTimeBarMove(int timeInSecond) {
            if(mHandler != null) {
                mHandler.removeMessages(EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME);
            }
            // The function views are disabled only when stopPlay(false) reports that playback was
            // running.
            if (mEventControlPresenter.stopPlay(false)) {
                showStopPlayState();
            }
            // Bar values are seconds; 3600 becomes 3,600,000 ms and prints as 01:00:00.
            updateTimeText((long) timeInSecond * 1000);
        }

        // Waits one second before playing so that a quick follow-up drag can cancel it in
        // onTimeBarStart; the message carries isSelect in obj.
        @Override
        public void onTimeBarMoveStop(boolean isSelect) {
            Message message = Message.obtain();
            message.what = EventControlContact.MSG_OF_DATE_START_PLAY;
            message.obj = isSelect;
            mHandler.sendMessageDelayed(message, 1000L);
        }
    };

    /**
     * Runs when the bar's scale changes; it picks the portrait or landscape arrow pair and plays a
     * one-second slide and fade on them.
     */
    private DateTimeBarViewScale.OnScaleChangeListener MyScaleChangeListener = show -> {
        ImageView left = mBinding.scaleImgLeftIv;
        ImageView right = mBinding.scaleImgRightIv;
        if (isLandscapeDisplay()) {
            left = mBinding.scaleImgLeftLandIv;
            right = mBinding.scaleImgRightLandIv;
        }
        // The arrow images swap direction depending on show.
        if (show) {
            left.setImageResource(com.bravora.modulemain.R.mipmap.playback_timeline_arrow_left);
            right.setImageResource(com.bravora.modulemain.R.mipmap.playback_timeline_arrow_right);
        } else {
            left.setImageResource(com.bravora.modulemain.R.mipmap.playback_timeline_arrow_right);
            right.setImageResource(com.bravora.modulemain.R.mipmap.playback_timeline_arrow_left);
        }
        // With show true the arrows slide out from 0 to -100 and 0 to +100 px; with show false
        // they slide in from -100 and +100 back to 0, fading from 1 to 0 in both cases.
        PropertyValuesHolder hiddenXLeft = PropertyValuesHolder.ofFloat("translationX",
                show ? 0 : -100, show ? -100 : 0);
        PropertyValuesHolder hiddenXRight = PropertyValuesHolder.ofFloat("translationX",
                show ? 0 : 100, show ? 100 : 0);
        PropertyValuesHolder hiddenAlphaLeft = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        PropertyValuesHolder hiddenAlphaRight = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ValueAnimator animatorLeft = ObjectAnimator.ofPropertyValuesHolder(left, hiddenXLeft, hiddenAlphaLeft);
        ValueAnimator animatorRight = ObjectAnimator.ofPropertyValuesHolder(right, hiddenXRight, hiddenAlphaRight);
        animatorLeft.setDuration(1000L);
        animatorLeft.start();
        animatorRight.setDuration(1000L);
        animatorRight.start();
    };

    /**
     * Runs on the main looper so that every delayed step touches views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // arg1 holds seconds; the day restarts from that time without reloading the schedule,
            // and any recording stops without a prompt.
            if (msg.what == EventControlContact.MSG_OF_DATE_CHANGED) {
                int time = msg.arg1;
                start(time * 1000L, false);
                mEventControlPresenter.stopRecord(false);
            } else if (msg.what == EventControlContact.MSG_OF_DATE_START_PLAY) {
                // Plays from wherever the portrait bar rests once the drag delay ends.
                mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond(), true);
            } else if (msg.what == EventControlContact.MSG_AUTO_PLAY_NEXT) {
                mEventControlPresenter.playNext();
            } else if (msg.what == EventControlContact.MSG_OF_HIDE_TIMEBAR_MOVE_TIME) {
                showTimeBarMoveTime(null);
            }
        }
    };

    /**
     * Starts the page on the current local time; the raw offset is added to the epoch time, so in
     * UTC+8 it adds 28,800,000 ms and daylight saving is not counted.
     */
    public void start() {
        long currentTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        // Runs directly when the current thread is named main, otherwise posts to the UI thread
        // through the activity.
        if(Thread.currentThread().getName().equals("main")) {
            start(currentTime, true);
        } else {
            getActivity().runOnUiThread(() -> start(currentTime, true));
        }
    }

    /**
     * Moves both bars to start, marks today, disables the function views, hides the play button,
     * stops playback and asks the presenter for records of the day containing start; loadRecord
     * also loads the schedule shown on the date strips and the calendar.
     */
    public void start(long start, boolean loadRecord) {
        showPlayTime(start);
        mBinding.playbackTimeDtv.markCurrentDate();
        mBinding.playbackTimeLandDtv.markCurrentDate();
        showStopPlayState();
        hidePlayButton();
        mEventControlPresenter.stopPlay();
        mEventControlPresenter.searchSameDayRecord(start);
        if (loadRecord) {
            mEventControlPresenter.loadRecordSchedule();
        }
    }

    /**
     * The presenters draw into these three views: the upper surface view and the two lower texture
     * views.
     */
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
    public void showTitle(String title) {
        mBinding.titleTv.setText(title);
    }

    /**
     * Switches the badge background, icon, text and text colour between the activated and not
     * activated looks.
     */
    @Override
    public void showCloudState(boolean openCloud) {
        mBinding.buyStatusLl.setBackgroundResource(openCloud ? com.bravora.modulemain.R.drawable.gradient_cloud_display_buy : com.bravora.modulemain.R.drawable.gradient_cloud_display_not_buy);
        mBinding.buyStatusIv.setImageResource(openCloud ? com.bravora.modulemain.R.mipmap.cloudplay_ic_cloudon : com.bravora.modulemain.R.mipmap.cloudplay_ic_cloudoff);
        mBinding.buyStatusTv.setText(openCloud ? R.string.Activated : R.string.Nonactivated);
        mBinding.buyStatusTv.setTextColor(getContext().getResources().getColor(openCloud ? R.color.src_text_c65 : R.color.src_c6));
    }

    /**
     * The toast overloads chain down to the three-argument form: short by default, and -1 as the
     * vertical position.
     */
    @Override
    public void showToast(int content) {
        showToast(getSourceString(content));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }


    @Override
    public void showToast(int content, boolean longTime) {
        showToast(getSourceString(content), longTime);
    }

    @Override
    public void showToast(String content, boolean longTime) {
        showToast(content, longTime, -1);
    }

    /**
     * Shows nothing when the fragment has no context or the text is empty.
     */
    @Override
    public void showToast(String prompt, boolean isLongTime, int locationY) {
        if (getContext() != null && !TextUtils.isEmpty(prompt)) {
            if (isLongTime) {
                JAToast.show(getContext(), prompt, locationY, Toast.LENGTH_LONG);
            } else {
                JAToast.show(getContext(), prompt, locationY, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * Sweeps the search loading bar across: from minus its own width to the screen height plus
     * that width, every 2 s, forever; a 100 px bar on a 2340 px tall screen travels from -100 to
     * 2440.
     */
    private void showLoadingView() {
        int width = mBinding.playbackSearchLoadingV.getLayoutParams().width;
        TranslateAnimation translateAnimation = new TranslateAnimation(-1 * width, getScreenSize().getHeight() + width, 0, 0);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.start();
        mBinding.playbackSearchLoadingV.setVisibility(VISIBLE);
        mBinding.playbackSearchLoadingV.setAnimation(translateAnimation);
    }

    @Override
    public void restart() {
        start();
    }

    /**
     * Shows the open cloud offer with an empty title, shows the banner and hides the time bar
     * area.
     */
    @Override
    public void showNoCloudAndBuy() {
        showStopPlayState();
        String secondPrompt = getSourceString(SRC_playback_Open_cloud_benefits);
        String buyPrompt = getString(SRC_deviceSetting_Open_now);
        showCloudBuyPrompt("", secondPrompt, buyPrompt, false, false, false);
        showCloudBuyBannerLayout(true);

        // cloudVideoTv is visible only for non-dual devices (see updateDisplayRelativeLayout), so
        // the banner background is white there and transparent over the dual layout.
        boolean inCloudEvent = mBinding.cloudVideoTv.getVisibility() == VISIBLE;
        mBinding.cloudBuyBannerFl.setBackgroundColor(getContext().getResources().getColor(inCloudEvent ? R.color.src_white : R.color.transparent));
        mBinding.playTimeControlLl.setVisibility(GONE);
    }

    /**
     * Shows the migration message with its button, hides the time bar area and shows the banner.
     */
    @Override
    public void showCloudCanMigration() {
        showStopPlayState();
        String error = getSourceString(SRC_playback_have_cloud_can_migrate);
        showPlayError(error, true);
        mBinding.playTimeControlLl.setVisibility(GONE);
        boolean inCloudEvent = mBinding.cloudVideoTv.getVisibility() == VISIBLE;
        mBinding.cloudBuyBannerFl.setBackgroundColor(getContext().getResources().getColor(inCloudEvent ? R.color.src_white : R.color.transparent));
        showCloudBuyBannerLayout(true);
    }

    /**
     * Brings back the time bar area, hides the banner and shows cloud as active.
     */
    @Override
    public void showNormalCloudLayout() {
        mBinding.playTimeControlLl.setVisibility(VISIBLE);
        showCloudBuyBannerLayout(false);
        showCloudState(true);
    }

    /**
     * Explains an empty time slot according to the status code from CloudEventPlayEmptyHelper,
     * then leaves the page stopped, ends recording and leaves fast replay.
     */
    @Override
    public void showNoRecord() {
        // Status 1 shows the buy prompt; 2, 3 and 4 show float tips with a help button (types 7, 8
        // and 9) and upload an empty log with that code; 5 shows a tip with a question icon (type
        // 10); 6 shows upgrade tips; any other code shows a plain message.
        switch (CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis())) {
            case 1:
                String noSaveVideo = getSourceString(SRC_cloud_expiration_record_be_deleted);
                String action = getSourceString(SRC_deviceSetting_Open_now);
                int remainDay = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                // With days left the first line highlights the day count; with none the title is
                // empty and showCloudBuyPrompt hides it.
                if (remainDay > 0) {
                    String firstPrompt = getResources().getString(SRC_cloud_playback_will_expire, remainDay);
                    // The span runs from the first digit to one past the last: "in 15 days" gives
                    // [3, 4] and colours characters 3 to 4.
                    int[] numberIndex = getNumberIndex(firstPrompt);
                    final SpannableString spannableString = new SpannableString(firstPrompt);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.src_text_c63)),
                            numberIndex[0], numberIndex[1] + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    showCloudBuyPrompt(spannableString, noSaveVideo, action, false, false, false);
                } else {
                    showCloudBuyPrompt("", noSaveVideo, action, false, false, false);
                }
                break;
            case 2:
                String title = getSourceString(SRC_cloud_not_purchased_date) + "\n"
                        + getSourceString(SRC_cloud_no_video_upload_cloud);
                showCloudEventEmptyFloatTips(title, com.bravora.modulemain.R.mipmap.icon_video_package, 7);
                // The second argument is a fixed page label sent with the log.
                mConfigPresenter.uploadCloudEventEmptyLog(2, "底部tab云回放页");
                break;
            case 3:
                String noTimeEvent = getSourceString(SRC_cloud_no_person_object_movement) + "\n"
                        + getSourceString(SRC_cloud_no_video_upload_cloud);
                showCloudEventEmptyFloatTips(noTimeEvent, com.bravora.modulemain.R.mipmap.icon_video_package, 8);
                mConfigPresenter.uploadCloudEventEmptyLog(3, "底部tab云回放页");
                break;
            case 4:
                String openingTip = getSourceString(SRC_cloud_is_starting) + "\n"
                        + getSourceString(SRC_cloud_start_please_wait);
                showCloudEventEmptyFloatTips(openingTip, com.bravora.modulemain.R.mipmap.playback_icon_start, 9);
                mConfigPresenter.uploadCloudEventEmptyLog(4, "底部tab云回放页");
                break;
            case 5:
                showCloudEventEmptyFloatTips(getSourceString(SRC_cloud_no_video_upload_this_Date), com.bravora.modulemain.R.mipmap.icon_video_package, 10);
                break;
            case 6:
                showCloudUpgradeTips();
                break;
            default:
                showPlayPrompt(getSourceString(SRC_playback_no_video_this_time), 0);
                break;
        }

        showStopPlayState();
        // Recording is stopped, without a prompt, only when checkRecording(null) returns false,
        // the value for which leave() blocks.
        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }
        closeFastPlayMode();
    }

    /**
     * Keeps both bars at the position the presenter reached after a seek.
     */
    @Override
    public void onSeekSuccess(int playTime) {
        mBinding.playbackTimeDtv.setCurrentTime(playTime);
        mBinding.playbackTimeLandDtv.setCurrentTime(playTime);
    }

    /**
     * Ignores a search start unless its start time, in seconds, is the start of the day shown on
     * the bar: startTime 172800 must equal a day start of 172,800,000 ms.
     */
    @Override
    public void onSearchStart(int startTime) {
        if (startTime * 1000L != DateUtil.getTheDateStartTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis())) {
            return;
        }
        showLoading();
        mBinding.playbackTimeDtv.clearBlock();
        hideErrorPrompt();
    }

    /**
     * On success marks the records on both bars and plays one; on failure explains the empty
     * result with the same status mapping as showNoRecord, whose default message differs.
     */
    @Override
    public void showSearchResult(boolean ret, List<EventProperty> records, int startTime) {
        dismissLoadingView();
        if (!ret || records == null || records.isEmpty()) {
            switch (CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis())) {
                case 1:
                    String noSaveVideo = getSourceString(SRC_cloud_expiration_record_be_deleted);
                    String action = getSourceString(SRC_deviceSetting_Open_now);
                    int remainDay = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                    if (remainDay > 0) {
                        String firstPrompt = getResources().getString(SRC_cloud_playback_will_expire, remainDay);
                        int[] numberIndex = getNumberIndex(firstPrompt);
                        final SpannableString spannableString = new SpannableString(firstPrompt);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.src_text_c63)),
                                numberIndex[0], numberIndex[1] + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        showCloudBuyPrompt(spannableString, noSaveVideo, action, false, false, false);
                    } else {
                        showCloudBuyPrompt("", noSaveVideo, action, false, false, false);
                    }
                    break;
                case 2:
                    String title = getSourceString(SRC_cloud_not_purchased_date) + "\n"
                            + getSourceString(SRC_cloud_no_video_upload_cloud);
                    showCloudEventEmptyFloatTips(title, com.bravora.modulemain.R.mipmap.icon_video_package, 7);
                    mConfigPresenter.uploadCloudEventEmptyLog(2, "底部tab云回放页");
                    break;
                case 3:
                    String noTimeEvent = getSourceString(SRC_cloud_no_person_object_movement) + "\n"
                            + getSourceString(SRC_cloud_no_video_upload_cloud);
                    showCloudEventEmptyFloatTips(noTimeEvent, com.bravora.modulemain.R.mipmap.icon_video_package, 8);
                    mConfigPresenter.uploadCloudEventEmptyLog(3, "底部tab云回放页");
                    break;
                case 4:
                    String openingTip = getSourceString(SRC_cloud_is_starting) + "\n"
                            + getSourceString(SRC_cloud_start_please_wait);
                    showCloudEventEmptyFloatTips(openingTip, com.bravora.modulemain.R.mipmap.playback_icon_start, 9);
                    mConfigPresenter.uploadCloudEventEmptyLog(4, "底部tab云回放页");
                    break;
                case 5:
                    showCloudEventEmptyFloatTips(getSourceString(SRC_cloud_no_video_upload_this_Date), com.bravora.modulemain.R.mipmap.icon_video_package, 10);
                    break;
                case 6:
                    showCloudUpgradeTips();
                    break;
                default:
                    showPlayPrompt(getSourceString(SRC_playback_no_video), 0);
                    break;
            }
        } else {
            // The blocks come from the presenter's own record list rather than the records
            // argument.
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            mBinding.playbackTimeLandDtv.setBlock(mEventControlPresenter.getRecords());
            int selectPosition = 0;
            // For today the last record in the list is played, for example index 4 of 5; for other
            // days the first one is.
            if (mEventControlPresenter.isOnToday(records.get(0).getStartTime() * 1000L)) {
                selectPosition = records.size() - 1;
            }
            // Time is in seconds, and showPlayTime expects milliseconds.
            int playTime = records.get(selectPosition).getFinalStartTimePoint();
            showPlayTime((long) playTime * 1000);
            mEventControlPresenter.startPlay(playTime);

            mEventControlPresenter.loadRecordSchedule();
            // Returns before checkShouldShowCloud, which only the empty path reaches.
            return;
        }

        mEventControlPresenter.loadRecordSchedule();
        showStopPlayState();

        mEventControlPresenter.checkShouldShowCloud();
    }

    /**
     * Passes the schedule to the calendar dialog if it exists and to the portrait date strip
     * through mHandler, so the strip updates on the main looper.
     */
    @Override
    public void showRecordSchedule(List<EventProperty> schedules, int currentChannel) {
        if (calendarDialog != null) {
            calendarDialog.loadRecordSchedule(schedules);
        }
        JALog.d("TAG_CLOUD_EVENT", () -> {
            return "showRecordSchedule: " + currentChannel;
        });
        if (mHandler != null && mDateAdapter != null) {
            mHandler.post(() -> {
                if (mDateAdapter != null) {
                    mDateAdapter.updateWithSchedule(schedules);
                }
            });
        }
    }


    /**
     * 显示回放时间
     */
    @Override
    public void showPlayTime(long index) {
        // index is in milliseconds; the bars take seconds, so 3,600,000 becomes 3600.
        int playTime = (int) (index / 1000);
        if (mBinding != null) {
            mBinding.playbackTimeDtv.setCurrentTime(playTime);
            mBinding.playbackTimeLandDtv.setCurrentTime(playTime);
        }

        // notifyLastItem returns the strip position for this time or a negative value; the
        // portrait strip only scrolls when that position is not fully on screen.
        int lastIndex = mDateAdapter.notifyLastItem(index);
        mDateLandAdapter.notifyLastItem(index);
        if (lastIndex >= 0) {
            LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
            if (recyclerViewLayoutManager != null && (recyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition() > lastIndex ||
                    recyclerViewLayoutManager.findLastCompletelyVisibleItemPosition() < lastIndex)) {
                mBinding.playbackDateRv.scrollToPosition(lastIndex);
            }
        }
    }

    /**
     * When the whole playback is over the page stops with the play button and a toast and ends
     * recording and fast replay; otherwise it moves to the next record.
     */
    @Override
    public void showPlayCompleted(boolean isPlayOver) {
        if (isPlayOver) {
            showStopPlayState();
            showPlayButton();
            showToast(SRC_cloud_video_play_over);
            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(false);
            }
            closeFastPlayMode();
        } else {
            autoPlayNext();
        }
    }

    /**
     * Does nothing when the page is not visible to the user. Otherwise it stops playback and plays
     * the next record after 200 ms; removing the pending message first merges calls that come
     * within 200 ms into a single playNext.
     */
    private void autoPlayNext() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (mEventControlPresenter.stopPlay()) {
            hidePlayButton();
        }
        mHandler.removeMessages(EventControlContact.MSG_AUTO_PLAY_NEXT);
        Message message = mHandler.obtainMessage();
        message.what = EventControlContact.MSG_AUTO_PLAY_NEXT;
        mHandler.sendMessageDelayed(message, 200);
    }

    @Override
    public void hideErrorPrompt() {
        hidePlayPrompt();
    }

    /**
     * Hides the loading bar and stops its sweep.
     */
    private void dismissLoadingView() {
        mBinding.playbackSearchLoadingV.setVisibility(GONE);
        mBinding.playbackSearchLoadingV.clearAnimation();
    }

    /**
     * Reads the live configuration, not mScreenSize.
     */
    @Override
    public boolean isLandscapeDisplay() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public Size getScreenSize() {
        return mScreenSize;
    }

    @Override
    public boolean isPlayButtonShowing() {
        return false;
    }

    /**
     * Slides the lower frame vertically by its own height while functionLl's top padding moves by
     * the same amount, and then flips the float layer's height, which flips isDualCameraStyle for
     * the next call.
     */
    private void startTranAnimation(final boolean shouldChangeOrderAfterTran) {
        final boolean dual = isDualCameraStyle();
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.displayAreaDownFl.getLayoutParams();
        final int fullHeight = mBinding.displayAreaDownFl.getHeight();
        final int margin = layoutParams.topMargin;
        final int padding = mBinding.functionLl.getPaddingTop();
        // The divider is hidden while sliding out of dual style and shown while sliding back.
        mBinding.diverView.setVisibility(dual ? GONE : VISIBLE);

        ValueAnimator animator = ValueAnimator.ofInt(0, fullHeight)
                .setDuration(ANIMATOR_DURATION);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // In dual style the value is negative, so the lower frame moves up: a 868 px top
            // margin and a 607 px frame end at 261 px, the upper frame's top plus the 1 px
            // divider.
            if (dual) {
                value = -value;
            }
            layoutParams.topMargin = margin + value;
            mBinding.displayAreaDownFl.requestLayout();
            mBinding.functionLl.setPadding(0, padding + value, 0, 0);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mInSurfaceChangeAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a slide back from single style, when the caller asked for it, resets the
                // root's change-order flag at the end.
                if (shouldChangeOrderAfterTran) {
                    if (!dual) {
                        mBinding.rootFl.setShouldChangeOrder(false);
                    }
                }
                mInSurfaceChangeAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mInSurfaceChangeAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
        // Runs right after start(), not at the end of the slide, so isDualCameraStyle already
        // shows the target state during the animation.
        updateFloatDisplayView(!dual);
    }

    /**
     * Keeps the upper renderer, then wires its surface callback, gestures and loading mask before
     * calling configBeforeSurfaceCreate.
     */
    @Override
    public void onRenderInit(RenderPipe renderPipe) {
        this.mRenderPipe = renderPipe;

        boolean tripleCameraDevice = mConfigPresenter.isTripleCameraDevice();
        renderPipe.enableTripleCameraZoom(tripleCameraDevice);

        // After the surface exists the config presenter configures the pipe for screen 0 and the
        // event presenter is enabled; a detached fragment skips both.
        renderPipe.setSurfaceCallback((width, height) -> {
            if (isDetached()) {
                return;
            }
            mConfigPresenter.configAfterSurfaceCreate(renderPipe, 0);
            //播放器创建完成，所以设置 播放器状态监听
            mEventControlPresenter.setEnabled(true, true);
        });

        renderPipe.setOnRenderChangedListener(new OnRenderChangedListener() {

            // A single tap may swap the PIP frames (onDisplayAreaClicked) and toggles the
            // landscape controls.
            @Override
            public void onSingleClicked(int exclude, int page, int screen, int item) {
                onDisplayAreaClicked();
                togglePlayInfoView();
            }

            // A double tap triggers the slide only for triple camera devices, since enable is
            // tripleCameraDevice.
            @Override
            public void onDoubleClicked(int exclude, int page, int screen, int index) {
                changeScreenMode(tripleCameraDevice, true, true);
            }

            // Screen selection is the channel switch; changeScreenChanged restarts the page on the
            // new channel.
            @Override
            public void onSelectScreenChanged(boolean byUser, int oldIndex, int newIndex) {
                changeScreenChanged(byUser, newIndex);
            }

            @Override
            public void onPageChanged(int exclude, int page, int size, int cellSize) {

            }

            @Override
            public void onScreenVisibilityChanged(int exclude, int[] screenIndex, int[] visibleIndex, int[] hideIndex) {

            }

            @Override
            public void onFrameSizeChange(int index) {

            }

            @Override
            public void onCustomScaleChange(float scale, boolean shouldResult) {

            }

            @Override
            public void onCruiseStop() {

            }

            @Override
            public void onScaleZoomBack(float x, float y, float z) {

            }

            @Override
            public void onScroll(int dx) {

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }
        });
        // Loading shown or hidden on the upper view is mirrored onto all three loading views.
        mBinding.displayViewUp.setILoadingMask(new ILoadingMask() {
            @Override
            public void showLoading(int index) {
                mBinding.loadingUpClv.showLoading(index);
                mBinding.loadingDownClv.showLoading(index);
                mBinding.loadingDownClv1.showLoading(index);
            }

            @Override
            public void hideLoading(int index) {
                mBinding.loadingUpClv.hideLoading(index);
                mBinding.loadingDownClv.hideLoading(index);
                mBinding.loadingDownClv1.hideLoading(index);
            }

            @Override
            public boolean isLoadingShow(int index) {
                return false;
            }

            @Override
            public void setSplit(int split, int index) {

            }

            @Override
            public void setPage(int page) {

            }
        });
        mConfigPresenter.configBeforeSurfaceCreate();
    }

    /**
     * Starts the frame slide in portrait when enabled and toSwitch, after leave(); pop is passed
     * on as the change-order flag for the end of the slide.
     */
    private void changeScreenMode(boolean enable, boolean pop, boolean toSwitch) {
        if (enable && toSwitch && !isLandscapeDisplay()) {
            if (!leave()) {
                return;
            }
            mBinding.displayScreenshotSnv.setVisibility(GONE);
            if (mInSurfaceChangeAnimation) {
                return;
            }
            // In dual style the root's order flag is set before the slide starts.
            if (isDualCameraStyle()) {
                mBinding.rootFl.setShouldChangeOrder(true);
            }
            startTranAnimation(pop);
        }
    }

    // Double tap on one of the lower views of a triple camera device
    private void changeDownScreenMode(boolean enable, FrameLayout sideFrameLayout) {
        // Works only when enabled and in portrait, after leave() and while no slide is running.
        // Leaving dual style hides both dividers and the other side frame, and returning shows
        // them; the cut mode on mGLRenderHelper follows the current style before the slide starts.
        if (enable && !isLandscapeDisplay()) {
            if (!leave()) {
                return;
            }
            if (mInSurfaceChangeAnimation) {
                return;
            }
            mBinding.displayScreenshotSnv.setVisibility(GONE);
            mBinding.diverView.setVisibility(isDualCameraStyle() ? GONE : VISIBLE);
            mBinding.diverView1.setVisibility(isDualCameraStyle() ? GONE : VISIBLE);
            sideFrameLayout.setVisibility(isDualCameraStyle() ? GONE : VISIBLE);
            mGLRenderHelper.updateScreenCutMode(isDualCameraStyle());
            startTranAnimation(false);
        }
    }

    /**
     * Switches to channel newIndex: updates the label, and for a user choice also cancels pending
     * messages and clears prompts, loading, blocks and schedules, then restarts the page on
     * today's date.
     */
    private void changeScreenChanged(boolean byUser, int newIndex) {
        mBinding.displayFloatChnTv.setText(getSourceString(SRC_channel) + " " + (newIndex + 1));
        if (byUser) {
            removeDelayRunnable();
            hideErrorPrompt();
            dismissLoadingView();
            if (mBinding != null) {
                mBinding.playbackTimeDtv.clearBlock();
            }
            if (calendarDialog != null) {
                calendarDialog.loadRecordSchedule(null);
            }
            if (mDateAdapter != null) {
                mDateAdapter.updateWithSchedule(null);
            }
        }
        // Both presenters get the same index, so their channel views stay the same.
        mEventControlPresenter.selectChannel(newIndex);
        mConfigPresenter.selectChannel(newIndex);
        mBinding.playbackTimeDtv.abortScroll();
        // A calendar pick from the previous channel is not carried to the new one.
        mPlayTimeSelectInSec = 0;
        start();
    }

    /**
     * With no argument the landscape function list and bottom bar toggle; with an argument they
     * are set shown or hidden. In portrait nothing changes.
     */
    private void togglePlayInfoView(boolean... display) {
        int visibility = -1;
        if (display.length > 0) {
            visibility = display[0] ? VISIBLE : GONE;
        }

        if (isLandscapeDisplay()) {
            if (visibility < 0) {
                visibility = mBinding.displayFunctionControlLandRv.getVisibility() == VISIBLE ? GONE : VISIBLE;
            }
            mBinding.displayFunctionControlLandRv.setVisibility(visibility);
            mBinding.playbackBottomLandLl.setVisibility(visibility);
        }
    }

    /**
     * Keeps the first lower renderer and wires its gestures; the cut mode is on for non-triple
     * devices and off for triple ones.
     */
    @Override
    public void onGLRenderHelperInit(GLRenderHelper glRenderHelper) {
        this.mGLRenderHelper = glRenderHelper;

        boolean tripleCameraDevice = mConfigPresenter.isTripleCameraDevice();
        mGLRenderHelper.enableTripleCameraZoom(tripleCameraDevice);
        mGLRenderHelper.updateScreenCutMode(!tripleCameraDevice);
        mGLRenderHelper.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onSingleClicked(int exclude, int page, int screen, int item) {
                onDisplayAreaDownClicked();
                togglePlayInfoView();
            }

            @Override
            public void onDoubleClicked(int exclude, int page, int screen, int index) {
                // A double tap on this view passes the lower right frame, so that frame is the one
                // hidden or shown.
                changeDownScreenMode(tripleCameraDevice, mBinding.displayAreaDownRightFl);
            }

            @Override
            public void onSelectScreenChanged(boolean byUser, int oldIndex, int newIndex) {
            }

            @Override
            public void onPageChanged(int exclude, int page, int size, int cellSize) {

            }

            @Override
            public void onScreenVisibilityChanged(int exclude, int[] screenIndex, int[] visibleIndex, int[] hideIndex) {

            }

            @Override
            public void onFrameSizeChange(int index) {

            }

            @Override
            public void onCustomScaleChange(float scale, boolean shouldResult) {

            }

            @Override
            public void onCruiseStop() {

            }

            @Override
            public void onScaleZoomBack(float x, float y, float z) {

            }

            @Override
            public void onScroll(int dx) {

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }
        });
    }

    /**
     * Same wiring for the second lower renderer; its double tap passes the lower left frame.
     */
    @Override
    public void onGLRenderHelperInit1(GLRenderHelper glRenderHelper1) {
        this.mGLRenderHelper1 = glRenderHelper1;

        boolean tripleCameraDevice = mConfigPresenter.isTripleCameraDevice();
        mGLRenderHelper1.enableTripleCameraZoom(tripleCameraDevice);
        mGLRenderHelper1.updateScreenCutMode(!tripleCameraDevice);
        mGLRenderHelper1.setOnRenderChangedListener(new OnRenderChangedListener() {
            @Override
            public void onSingleClicked(int exclude, int page, int screen, int item) {
                onDisplayAreaDownClicked();
                togglePlayInfoView();
            }

            @Override
            public void onDoubleClicked(int exclude, int page, int screen, int index) {
                changeDownScreenMode(tripleCameraDevice, mBinding.displayAreaDownLeftFl);
            }

            @Override
            public void onSelectScreenChanged(boolean byUser, int oldIndex, int newIndex) {
            }

            @Override
            public void onPageChanged(int exclude, int page, int size, int cellSize) {

            }

            @Override
            public void onScreenVisibilityChanged(int exclude, int[] screenIndex, int[] visibleIndex, int[] hideIndex) {

            }

            @Override
            public void onFrameSizeChange(int index) {

            }

            @Override
            public void onCustomScaleChange(float scale, boolean shouldResult) {

            }

            @Override
            public void onCruiseStop() {

            }

            @Override
            public void onScaleZoomBack(float x, float y, float z) {

            }

            @Override
            public void onScroll(int dx) {

            }

            @Override
            public int getScene4PanoramaDoubleTap() {
                return 0;
            }
        });
    }

    /**
     * Only for dual camera devices in landscape without the parallel habit: when the grandparent
     * of the upper surface view is not full height, the upper frame becomes the large one.
     */
    public void onDisplayAreaClicked() {
        if (!mConfigPresenter.isDualCameraDevice()) {
            return;
        }
        if (isLandscapeDisplay()) {
            if (HabitCache.isEnableLandParallel()) {
                return;
            }
            ViewGroup parent = ((ViewGroup) getGLSurfaceView().getParent().getParent());
            if (parent.getLayoutParams().height != FrameLayout.LayoutParams.MATCH_PARENT) {
                changePipViewLayoutParams(mBinding.displayAreaUpFl, mBinding.displayAreaDownFl);
            }
        }
    }

    /**
     * In landscape without the parallel habit: when the grandparent of the upper surface view is
     * full height, the lower frame becomes the large one, so tapping the small window swaps the
     * frames.
     */
    public void onDisplayAreaDownClicked() {
        if (isLandscapeDisplay()) {
            if (HabitCache.isEnableLandParallel()) {
                return;
            }
            ViewGroup parent = ((ViewGroup) getGLSurfaceView().getParent().getParent());
            if (parent.getLayoutParams().height == FrameLayout.LayoutParams.MATCH_PARENT) {
                changePipViewLayoutParams(mBinding.displayAreaDownFl, mBinding.displayAreaUpFl);
            }
        }
    }

    /**
     * True when the float layer is not one frame tall: dual height (2 * 607 + 1) and landscape
     * MATCH_PARENT (-1) both count.
     */
    private boolean isDualCameraStyle() {
        return ((FrameLayout.LayoutParams) mBinding.displayFloatFl.getLayoutParams()).height != mDisplayAreaHeight;
    }

    @Override
    public int getChannel() {
        return mConfigPresenter.getCurrentChannel();
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mLogger;
    }

    /**
     * Relayouts when the upper view reports that its aspect changed, or when no frame height has
     * been computed yet.
     */
    @Override
    public void setDisplayAspect(float aspect) {
        if(mBinding.displayViewUp.setViewAspect(aspect) || mDisplayAreaHeight == 0) {
            mBinding.displayViewUp.requestLayout();
            updateDisplayRelativeLayout();
        }
    }

    /**
     * Lays out portrait frames from the current device kind: main frame below the title, for dual
     * devices a divider and a second frame below it, then the float layer, the function panel
     * padding and the visibility of every frame.
     */
    protected void updateDisplayRelativeLayout() {
        boolean dualDeviceSelect = mConfigPresenter.isDualCameraDevice();
        boolean tripleDeviceSelect = mConfigPresenter.isTripleCameraDevice();

        FrameLayout displayFrameLayout = mConfigPresenter.isCloseupDevice() ? mBinding.displayAreaDownFl : mBinding.displayAreaUpFl;
        FrameLayout parallelFrameLayout = mConfigPresenter.isCloseupDevice() ? mBinding.displayAreaUpFl : mBinding.displayAreaDownFl;

        FrameLayout.LayoutParams displayFrameLayoutPara = (FrameLayout.LayoutParams) displayFrameLayout.getLayoutParams();
        displayFrameLayoutPara.height = mDisplayAreaHeight;
        displayFrameLayoutPara.topMargin = statusBarHeight + titleHeight;
        displayFrameLayout.setLayoutParams(displayFrameLayoutPara);

        if (dualDeviceSelect) {
            displayFrameLayoutPara = (FrameLayout.LayoutParams) mBinding.diverView.getLayoutParams();
            displayFrameLayoutPara.topMargin = statusBarHeight + titleHeight + mDisplayAreaHeight;
            mBinding.diverView.setLayoutParams(displayFrameLayoutPara);

            displayFrameLayoutPara = (FrameLayout.LayoutParams) parallelFrameLayout.getLayoutParams();
            displayFrameLayoutPara.height = mDisplayAreaHeight;
            displayFrameLayoutPara.topMargin = statusBarHeight + titleHeight + mDisplayAreaHeight + diverHeight;
            parallelFrameLayout.setLayoutParams(displayFrameLayoutPara);
        }
        updateFloatDisplayView(dualDeviceSelect);
        // Dual example: 80 + 180 + 607 * 2 + 1 - 162 = 1313 px; single: 80 + 180 + 607 = 867 px.
        int paddingTop = dualDeviceSelect ? statusBarHeight + titleHeight + mDisplayAreaHeight * 2 + diverHeight - bottomFunctionHeight : statusBarHeight + titleHeight + mDisplayAreaHeight;
        mBinding.functionLl.setPadding(0, paddingTop, 0, 0);
        // The lower frame, lower left frame and divider exist only for dual devices, the lower
        // right frame and second divider only for triple ones, and the cloud video label only for
        // non-dual devices.
        mBinding.displayAreaDownFl.setVisibility(dualDeviceSelect ? VISIBLE : GONE);
        mBinding.displayAreaDownLeftFl.setVisibility(dualDeviceSelect ? VISIBLE : GONE);
        mBinding.diverView.setVisibility(dualDeviceSelect ? VISIBLE : GONE);
        mBinding.displayAreaDownRightFl.setVisibility(tripleDeviceSelect ? VISIBLE : GONE);
        mBinding.diverView1.setVisibility(tripleDeviceSelect ? VISIBLE : GONE);
        mBinding.cloudVideoTv.setVisibility(dualDeviceSelect ? GONE : VISIBLE);
    }

    /**
     * Resets the pressed state so that the next tap in onPlayClicked starts playback.
     */
    @Override
    public void showPlayButton() {
        mPlayPanel.setPressed(false);
        mPlayPanel.show();
    }

    @Override
    public void hidePlayButton() {
        mPlayPanel.gone();
    }

    /**
     * Switches to the UI thread; the toast depends on showPrompt, and a successful capture on a
     * dual device also shows the screenshot preview, and any success hides the landscape controls.
     */
    @Override
    public void showCaptureResult(boolean success, String path, boolean showPrompt) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showPrompt) {
                    CloudEventDisplayFragment.this.showToast(success ? SRC_play_screenshot_success : SRC_play_screenshot_fail);
                }

                if (success) {
                    if (mConfigPresenter.isDualCameraDevice()) {
                        mBinding.displayScreenshotSnv.setPath(path);
                        mBinding.displayScreenshotSnv.setVisibility(VISIBLE);
                    }
                    togglePlayInfoView(false);
                }
            }
        });
    }

    /**
     * Marks the record entry (key 30) pressed and shows the record time indicators; the GMT
     * HH:mm:ss formatter is created on the first call.
     */
    @Override
    public void showRecordStatus(int recordTimeSeconds) {
        mViewHelper.setPressStatus(30, true, false);
        if (mRecordTimeFormat == null) {
            mRecordTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            mRecordTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        String recordTimeText = mRecordTimeFormat.format(recordTimeSeconds);
        mBinding.displayFloatRecordStatusTv.setText(recordTimeText);
        mBinding.displayFloatRecordStatusV.setVisibility(VISIBLE);
        mBinding.displayFloatRecordStatusLl.setVisibility(VISIBLE);
    }

    @Override
    public void hideRecordStatus() {
        mViewHelper.setPressStatus(30, false, false);
        mBinding.displayFloatRecordStatusLl.setVisibility(GONE);
    }

    /**
     * Opens the channel popup, building it once. Its item list is rebuilt on every open from the
     * device's channel count, titled channel 1 to N, with the current channel selected, and shown
     * 18 dp above the anchor.
     */
    @Override
    public void showChannelDialog(View anchor) {
        if (mChannelWindow == null) {
            mChannelWindow = new MultiItemWrapperWindow(getActivity(), 0, true);
            mChannelWindow.setWidth((int) DisplayUtil.dp2px(getActivity(), 78f));
            mChannelWindow.setHeight((int) DisplayUtil.dp2px(getActivity(), 170f));
            mChannelWindow.setBackground(getActivity().getDrawable(R.drawable.main_shape_light_control_popup_window_bg));
            mChannelWindow.setTextType();
            mChannelWindow.setTextSize(DisplayUtil.sp2px(getActivity(), 11.5f));
            mChannelWindow.setSelectedTextColor(getResources().getColor(R.color.src_c60));
            mChannelWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mChannelWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mChannelWindow.setMultiItemClickListener(((types, data, position) -> {
                // Picking the current channel does nothing; otherwise the current screen's scale
                // is reset, display mode is set to 0 if higher, and the new screen is selected.
                // Both paths return false.
                if (data.getValue() == getChannel()) {
                    return false;
                }
                mRenderPipe.resetScaleScreen(getChannel());
                if (mRenderPipe.getDisplayMode() > 0) {
                    mRenderPipe.setDisplayMode(0);
                }

                mRenderPipe.selectScreen(data.getValue());
                return false;
            }));
        }
        int channelCount = mConfigPresenter.getSelectDevice().getChannelCount();
        List<MultiItemData> list = new ArrayList<>(channelCount);
        for (int i = 0; i < channelCount; i++) {
            MultiItemData data = new MultiItemData();
            data.setValue(i);
            data.setTitle(getResources().getString(SRC_channel) + " " + (i + 1));
            list.add(data);
        }
        mChannelWindow.setData(list);
        mChannelWindow.setPosition(getChannel());
        mChannelWindow.show(anchor, 0, (int) -DisplayUtil.dp2px(getActivity(), 18f));
    }

    @Override
    public void dismissChannelDialog() {
        if (mChannelWindow != null && mChannelWindow.isShowing()) {
            mChannelWindow.dismiss();
        }
    }

    @Override
    public void dismissDisplayModeWindow() {

    }

    @Override
    public void showDisplayModeWindow(View view) {

    }

    /**
     * Outside dual style: 1 when both lower side frames are visible, 2 when the right one is
     * hidden, 3 when the left one is hidden; 0 in every other case, including dual style.
     */
    @Override
    public int getDisplayType() {
        if (!isDualCameraStyle() && mBinding.displayAreaDownLeftFl.getVisibility() == VISIBLE && mBinding.displayAreaDownRightFl.getVisibility() == VISIBLE) {
            return 1;
        } else if (!isDualCameraStyle() && mBinding.displayAreaDownRightFl.getVisibility() == GONE) {
            return 2;
        } else if (!isDualCameraStyle() && mBinding.displayAreaDownLeftFl.getVisibility() == GONE) {
            return 3;
        }
        return 0;
    }

    /**
     * Codes -70, -100 and -140 each show their own toast and move to the next record; any other
     * code is ignored.
     */
    @Override
    public void showPlayError(int error, int channel) {
        if (error == -70) {
            showToast(SRC_cloud_video_corrupt);
            autoPlayNext();
        } else if (error == -100) {
            showToast(SRC_cloud_recording_expired);
            autoPlayNext();
        } else if (error == -140) {
            showToast(SRC_playback_cloud_video_buffering_failed);
            autoPlayNext();
        }
    }

    @Override
    public void show4FirstFrame(int channel) {
        // A first frame that arrives while the fragment is not resumed pauses playback and shows
        // the play button.
        if (!isResumed()) {
            if (mEventControlPresenter.pausePlay()) {
                showPlayButton();
            }
            return;
        }
        // On the first frame after a stop, prompts and the play button are cleared and the
        // function views enabled.
        if (!mViewHelper.isSetEnable()) {
            hidePlayPrompt();

            mViewHelper.setEnableStatus(true);
            hidePlayButton();
        }

        // The sound state follows the key 28 entry, which sound() keeps in step with key 27.
        FunctionViewInfo voice = mViewHelper.getFunctionView(28);
        mEventControlPresenter.enableSound(voice.isPressed(), false);
    }

    @Override
    public boolean isSurfaceCreated() {
        return false;
    }

    @Override
    public void setDisplayMode(int type) {

    }

    @Override
    public void showAspectDialog() {

    }

    @Override
    public void showNoTFCard() {

    }

    @Override
    public void showNoTFCardWithCloud() {

    }

    @Override
    public void showNoTFCardWithBuyCloud() {

    }

    @Override
    public void showTFCardError() {

    }

    @Override
    public void showUsingOtherCardError() {

    }

    @Override
    public void showTFCardForceFormatTips(boolean canFormat, boolean smallCapacity, boolean compat) {

    }

    @Override
    public void showNormalTFCardLayout() {

    }

    @Override
    public void showBatteryInfo(String voltage, int quantity, boolean charging) {

    }

    @Override
    public void showBatteryReconnectTips() {

    }

    @Override
    public void setInstallMode(int installMode, boolean supportMirror) {

    }

    @Override
    public void showThumbCaptureResult() {

    }

    /**
     * Disables every function view; show4FirstFrame enables them again once a frame arrives.
     */
    private void showStopPlayState() {
        mViewHelper.setEnableStatus(false);
    }

    /**
     * Builds the completion text from hours, minutes and seconds of the recorded time: hours
     * appear only when above 0, minutes when either minutes or hours are above 0, and seconds
     * always.
     */
    @Override
    public void showRecordingResult(boolean success, long time) {
        String content;
        int timeInSecond = (int) (time / 1000);
        int sec = DateUtil.parseSecond(timeInSecond);
        int min = DateUtil.parseMinute(timeInSecond);
        int hour = DateUtil.parseHour(timeInSecond);
        content = getSourceString(SRC_preview_record_completed);
        if (hour > 0) {
            content += String.format(getSourceString(cloud_renewal_fee_hour), hour);
        }
        if (min > 0 || hour > 0) {
            content += String.format(getSourceString(SRC_min), min);
        }
        content = content + sec + getSourceString(SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(content);
    }


    @Override
    public void handleHideLastPlayBack() {

    }

    /**
     * Scrolls the tapped chip into view, then, if leave() allows, opens the calendar for a chip
     * without a start time or restarts playback on that date. The scroll happens even when leave()
     * refuses.
     */
    @Override
    public boolean onDateItemClicked(View view, X35PlayDateRecyclerAdapter.DateInfo dateInfo, int position) {
        removeDelayRunnable();
        LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
        if (recyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition() > position ||
                recyclerViewLayoutManager.findLastCompletelyVisibleItemPosition() < position) {
            mBinding.playbackDateRv.scrollToPosition(position);
        }

        if (!leave()) {
            return false;
        }
        if (dateInfo.getStartTimeInMillis() <= 0) {
            //日历控件
            showCalendarDialog();
        } else {
            // Keeps the calendar's time of day on the tapped date when a pick exists, and falls
            // back to the start of that date otherwise.
            long playDateTime = obtainSpecifiedPlaybackTime(dateInfo.getStartTimeInMillis());
            if(playDateTime > 0) {
                start(playDateTime, false);
            } else {
                start(dateInfo.getStartTimeInMillis(), false);
            }
        }
        return true;
    }

    /**
     * Returns playDateTime moved to the time of day of the last calendar pick, or 0 when there is
     * no pick or parsing fails; both values are formatted in GMT because they already carry the
     * local offset.
     */
    private long obtainSpecifiedPlaybackTime(long playDateTime) {
        if(mPlayTimeSelectInSec > 0) {
            final SimpleDateFormat calendarFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            calendarFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            final String calendarDateTime = calendarFormat.format(mPlayTimeSelectInSec * 1000L);
            calendarFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            final String targetDateTime = calendarFormat.format(playDateTime);
            JALog.d("Event Obtain", () -> "Select time: " + calendarDateTime + " / Play date time: " + targetDateTime);
            // The same date and time string means no change is needed.
            if(calendarDateTime.equals(targetDateTime)) {
                return playDateTime;
            }

            try {
                final String[] targetDateStr = targetDateTime.split(" ");
                final String[] calendarDateStr = calendarDateTime.split(" ");

                // The date part of the target is joined with the time part of the pick, so a
                // target at 00:00:00 and a pick at 14:30:00 give that target date at 14:30:00.
                final String obtainDateTime = targetDateStr[0] + " " + calendarDateStr[1];
                JALog.d("Event Obtain", () -> "Obtain Time: " + obtainDateTime);

                calendarFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date obtainDate = calendarFormat.parse(obtainDateTime);

                if(obtainDate != null) {
                    return obtainDate.getTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Builds the calendar once, clears the last pick, loads the schedule for it (delivered through
     * showRecordSchedule), and opens it at the bar's current time.
     */
    private void showCalendarDialog() {
        if (calendarDialog == null) {
            calendarDialog = new X35CalendarDialog(getActivity());
        }
        mPlayTimeSelectInSec = 0;
        mEventControlPresenter.loadRecordSchedule();
        calendarDialog.enableLandMode(isLandscapeDisplay());
        // In landscape the dialog closes on every pick. A confirmed pick is remembered; a
        // confirmed pick on the day shown on the bar seeks within the loaded records, and anything
        // else restarts the page at the picked time.
        calendarDialog.setOnCalendarTimeSelectListener((dismiss, time) -> {
            if(isLandscapeDisplay()) {
                calendarDialog.dismiss();
            }
            if (dismiss) {
                mPlayTimeSelectInSec = (int) (time / 1000);
            }
            // Day comparison in GMT, matching the offset times used across the page.
            boolean sameDay = dismiss && DateUtil.isTheSameDay(mBinding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L,
                    time, "GMT");
            if (sameDay) {
                // If the seek fails the page restarts at the picked time without reloading the
                // schedule.
                if (mEventControlPresenter.seekToTime((int) (time / 1000))) {
                    hidePlayPrompt();
                } else {
                    start(time, false);
                }
            } else {
                start(time, false);
            }
        });
        calendarDialog.setSelectedTime(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        calendarDialog.show();
    }

    @Override
    public void onFunctionViewLayout(View itemView, FunctionViewInfo info, int position) {
    }

    /**
     * Handles a function entry tap by key. It returns false for keys 30, 27 and 93, whose pressed
     * state is set by showRecordStatus/hideRecordStatus, sound and replayMode, and true for the
     * others.
     */
    @Override
    public boolean onFunctionViewClicked(View itemView, FunctionViewInfo info, int position) {
        boolean handled = true;
        switch (info.getKey()) {
            case 154:
                mEventControlPresenter.switchFullScreen();
                // The saved habit is the opposite of the entry's pressed state at this moment.
                HabitCache.setEnableLandFullScreen(!info.isPressed());
                break;
            case 30:
                record(!info.isPressed(), true);
                handled = false;
                break;
            case 24:
                capture();
                break;
            case 27:
                sound(!info.isPressed());
                mEventControlPresenter.saveEnableEventSound(info.isPressed());
                handled = false;
                break;
            case 93:
                replayMode(!info.isPressed(), true);
                handled = false;
                break;
            case 109:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return true;
            case 168:
                HabitCache.setEnableLandParallel(!info.isPressed());
                changeDisplayMode();
                break;
            case 87:
                // Download needs leave() and events on the landscape bar; it uses that bar's time,
                // stops playback and recordings first, and does nothing more when the config
                // presenter returns no Bundle.
                if (leave() && !mBinding.playbackTimeLandDtv.isBlockEmpty()) {
                    Bundle bundle = mConfigPresenter.configDownloadPage(((long) mBinding.playbackTimeLandDtv.getCurrentTimeInSecond()) * 1000);
                    if (bundle == null) {
                        return true;
                    }
                    if (mEventControlPresenter.stopPlay()) {
                        mEventControlPresenter.stopAllRecord();
                        showPlayButton();
                    }
                    RouterUtil.build("/ModuleMain/CloudVideoDownloadActivity").with(bundle).navigation();
                }
                return true;
            default:
                break;
        }
        return handled;
    }

    @Override
    public boolean onFunctionViewTouch(View itemView, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    /**
     * Opening fast replay mutes sound first with a toast and asks for mode 1 at the bar time;
     * closing asks for mode 0 only when needNotify. After closing, sound comes back when the saved
     * event sound setting is on.
     */
    private void replayMode(boolean open, boolean needNotify) {
        if (open) {
            if (mViewHelper.getFunctionView(27).isPressed()) {
                sound(false);
                showToast(getSourceString(SRC_playback_fast_forward_does_not_open_sound));
            }
            mEventControlPresenter.changeReplayMode(1, mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        } else if (needNotify) {
            mEventControlPresenter.changeReplayMode(0,
                    mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        }
        mViewHelper.setPressStatus(93, open, false);
        sendReplayState(open);
        if (!open && mEventControlPresenter.isEnableEventSound()) {
            sound(true);
        }
    }

    /**
     * Undoes fast replay only when its entry is pressed and in the portrait list.
     */
    private void closeFastPlayMode() {
        FunctionViewInfo replayInfo = mViewHelper.getFunctionView(93);
        if (replayInfo.isPressed() && mUsualFunctionList.contains(replayInfo)) {
            mViewHelper.setPressStatus(replayInfo, false, false);
            replayMode(false, true);
        }
    }

    @Override
    public void requestSDWritePermissions() {

    }

    /**
     * Shows the fast replay chip with its endless fade while open, and hides it and stops the
     * animation while closed.
     */
    public void sendReplayState(boolean open) {
        mBinding.displayFloatFastLl.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            mBinding.displayFloatFastIv.startAnimation(mFastReplyAnimation);
        } else {
            mBinding.displayFloatFastIv.clearAnimation();
        }
    }

    /**
     * Refuses to turn sound on during fast replay, with a toast; otherwise it updates the
     * presenter and marks both sound entries, keys 27 and 28.
     */
    private void sound(boolean open) {
        if (open) {
            FunctionViewInfo replayInfo = mViewHelper.getFunctionView(93);
            if (replayInfo != null && replayInfo.isPressed()) {
                showToast(getSourceString(SRC_playback_fast_forward_does_not_open_sound));
                return;
            }
        }
        mEventControlPresenter.enableSound(open, false, true);
        mViewHelper.setPressStatus(27, open, false);
        mViewHelper.setPressStatus(28, open, false);
    }

    /**
     * Needs write permission, asking for it and returning if missing, and at least 50 * 1024 *
     * 1024 = 52,428,800 bytes of free memory before asking the presenter to capture.
     */
    private void capture() {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            XXPermissionManagerUtil.checkStoragePermissionAndRequest(getActivity(), true);
            return;
        }

        if (!Memory.hasEnoughMemory(50 * 1024 * 1024)) {
            showToast(SRC_play_screenshot_fail);
            return;
        }
        mEventControlPresenter.capture();
    }

    /**
     * Also needs write permission; tip is passed to stopRecord only when stopping.
     */
    private void record(boolean open, boolean tip) {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            XXPermissionManagerUtil.checkStoragePermissionAndRequest(getActivity(), true);
            return;
        }

        if (open) {
            mEventControlPresenter.startRecord();
        } else {
            mEventControlPresenter.stopRecord(tip);
        }
    }

    /**
     * True when there is no event presenter or when checkRecording, given the close-recording
     * message, lets the action go on.
     */
    public boolean leave() {
        return mEventControlPresenter == null || mEventControlPresenter.checkRecording(getSourceString(SRC_preview_close_recording_operate));
    }

    /**
     * Shows the expired state: stopped page, banner, and a prompt whose day count is highlighted.
     * The action label (open now without service, renewal otherwise) later decides the click path
     * in showCloudBuyPrompt.
     */
    @Override
    public void showCloudDisplayPageExpired(int expireDay, boolean isNoService) {
        showStopPlayState();
        mBinding.playTimeControlLl.setVisibility(GONE);

        boolean inCloudEvent = mBinding.cloudVideoTv.getVisibility() == VISIBLE;
        mBinding.cloudBuyBannerFl.setBackgroundColor(getContext().getResources().getColor(inCloudEvent ? R.color.src_white : R.color.transparent));
        showCloudBuyBannerLayout(true);
        int resId = isNoService ? SRC_deviceSetting_Open_now : SRC_cloud_immediately_renewal;
        String action = getString(resId);
        String prompt = getString(isNoService ? com.bravora.modulemain.R.string.video_no_longer_be_available_1 : com.bravora.modulemain.R.string.video_no_longer_be_available_2);
        String text = String.format(getString(com.bravora.modulemain.R.string.video_Playback_expired), expireDay + "");
        int[] numberIndex = getNumberIndex(text);
        final SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.src_text_c63)),
                numberIndex[0], numberIndex[1] + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        showCloudBuyPrompt(spannableString, prompt, action, false, false, false);
    }

    /**
     * Same prompt for the expiring state, with the close button shown and isExpiring set so that
     * the action goes to the store with a goods id; the upper view's loading on screen 0 is
     * dismissed first.
     */
    @Override
    public void showCloudDisplayPageExpiring(int expiringDay, boolean isNoService) {
        mRenderPipe.dismissLoading(0);
        showStopPlayState();
        int resId = isNoService ? SRC_deviceSetting_Open_now : SRC_cloud_immediately_renewal;
        String action = getString(resId);
        String prompt = getString(isNoService ? com.bravora.modulemain.R.string.video_no_longer_be_available_1 : com.bravora.modulemain.R.string.video_no_longer_be_available_2);
        String text = String.format(getString(com.bravora.modulemain.R.string.video_Playback_expires), expiringDay + "");
        int[] numberIndex = getNumberIndex(text);
        final SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.src_text_c63)),
                numberIndex[0], numberIndex[1] + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        showCloudBuyPrompt(spannableString, prompt, action, false, true, true);
    }

    /**
     * 获取字符串中的数字起始索引
     */
    private int[] getNumberIndex(String text) {
        // Returns the index of the first and the last digit in the whole text, not of one run of
        // digits: "Expires in 7 days" gives [11, 11]; with no digit it returns [-1, -1].
        int[] index = {-1, -1};
        int i = 0;
        for (int n = text.length(); i < n; i++) {
            char temp = text.charAt(i);
            if (temp >= '0' && temp <= '9') {
                if (index[0] == -1) {
                    index[0] = i;
                } else {
                    index[1] = i;
                }
            }
        }
        // With exactly one digit, the end index is set to the start index.
        if (index[0] != -1 && index[1] == -1) {
            int start = index[0];
            index[1] = start;
        }
        return index;
    }

    @Override
    public void showCloudDisabledAndOpen() {

    }

    @Override
    public void showCloudDisabledWithShare() {

    }

    @Override
    public void showCloudExpiring(String date) {

    }

    /**
     * Unpaid state: banner and no time bar area, then a prompt without the benefits list whose
     * action is pay now, with the close button shown.
     */
    @Override
    public void showCloudDisplayPageNotPay() {
        mBinding.playTimeControlLl.setVisibility(GONE);

        boolean inCloudEvent = mBinding.cloudVideoTv.getVisibility() == VISIBLE;
        mBinding.cloudBuyBannerFl.setBackgroundColor(getContext().getResources().getColor(inCloudEvent ? R.color.src_white : R.color.transparent));
        showCloudBuyBannerLayout(true);

        showStopPlayState();
        String secondPrompt = getString(com.bravora.modulemain.R.string.video_unpaid_cloud);
        String buyPrompt = getString(com.bravora.modulemain.R.string.video_successful_payment_view);
        String action = getString(com.bravora.modulemain.R.string.pay_now);
        showCloudBuyPrompt(secondPrompt, buyPrompt, action, true, true, false);
    }

    @Override
    public void showCloudDisplayBuyBanner() {
        showCloudBuyBannerLayout(true);
    }

    /**
     * Skips everything when the activity is finishing. The banner image is added once, when the
     * container is empty, in Chinese or English artwork, and it opens the cloud store.
     */
    private void showCloudBuyBannerLayout(boolean show) {
        if (getActivity().isFinishing()) return;

        if (show) {
            if (mBinding.cloudBuyBannerFl.getChildCount() == 0) {
                final int resId = LanguageUtil.isZh(getContext()) ? com.bravora.modulemain.R.mipmap.cloudplayback_banner_cn : com.bravora.modulemain.R.mipmap.cloudplayback_banner_en;
                final ImageView imageView = new ImageView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                final DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                // The banner height follows the artwork ratio: a 1080 px wide screen gives 1080 *
                // 270 / 1107 = 263 px after integer division.
                layoutParams.height = metrics.widthPixels * 270 / 1107;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(resId);
                imageView.setOnClickListener(v -> mConfigPresenter.goCloudStore(ReferConstant.CloudStoreV03.REFER_CLOUD_DISPLAY_BANNER_BUTTON.referTag));
                mBinding.cloudBuyBannerFl.addView(imageView);
            }

            mBinding.cloudBuyBannerFl.setVisibility(VISIBLE);
        } else {
            mBinding.cloudBuyBannerFl.setVisibility(GONE);
        }
    }

    /**
     * Passes a status tip to showPlayPrompt; types 7 to 10 choose the button and its click
     * behaviour.
     */
    private void showCloudEventEmptyFloatTips(String prompt, int iconResId, int showType) {
        showPlayPrompt(prompt, iconResId, showType);
    }

    private void showPlayPrompt(String prompt, int icon) {
        showPlayPrompt(prompt, icon, 0);
    }

    /**
     * Shows a text tip in the float container, reusing the current view when it is already a
     * PlayTipHolder. A negative icon hides the icon, 0 uses the default package icon, and a type
     * above 0 adds the help button or question icon.
     */
    private void showPlayPrompt(String prompt, int iconResId, int promptType) {
        hidePlayButton();
        PlayTipHolder holder = null;
        if (mFloatHolder instanceof PlayTipHolder) {
            holder = (PlayTipHolder) mFloatHolder;
        } else {
            clearFloatContent();
            View contentView = addFloatContent(R.layout.main_layout_display_float_play_tip_x35);
            if (contentView != null) {
                holder = new PlayTipHolder(contentView);
                mFloatHolder = holder;
            }
        }

        if (holder != null) {
            holder.mTipTv.setText(prompt);
            // Tips of four or more lines get 10 dp side margins.
            holder.checkTextLine(4, 10);
            if (iconResId < 0) {
                holder.mTipIv.setVisibility(GONE);
            } else {
                iconResId = iconResId == 0 ? com.bravora.modulemain.R.mipmap.icon_video_package : iconResId;
                int textColorResId = -1;
                String buttonText = "";
                holder.mTipIv.setImageResource(iconResId);
                holder.mReconnectBtn.setVisibility(GONE);
                if (holder.mDescIv != null) {
                    holder.mDescIv.setVisibility(GONE);
                }
                // Types 7, 8 and 9 show a help button and type 10 swaps it for a question icon;
                // all four set the tip text white and route taps through handlePlayPromptClick.
                if (promptType > 0) {
                    holder.mReconnectBtn.setVisibility(GONE);
                    holder.mTipBtn.setVisibility(VISIBLE);
                    switch (promptType) {
                        case 7:
                        case 8:
                        case 9:
                            buttonText = getSourceString(SRC_devicelist_Offline_help_view);
                            textColorResId = R.color.src_white;
                            break;
                        case 10:
                            holder.mTipBtn.setVisibility(GONE);
                            if (holder.mDescIv != null) {
                                holder.mDescIv.setVisibility(VISIBLE);
                                holder.mDescIv.setImageResource(com.bravora.modulemain.R.mipmap.alarm_icon_question_mark);
                                holder.mDescIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handlePlayPromptClick(promptType);
                                    }
                                });
                            }
                            textColorResId = R.color.src_white;
                            break;
                        default:
                            break;
                    }
                    holder.mTipBtn.setText(buttonText);
                    holder.mTipBtn.setOnClickListener(view -> handlePlayPromptClick(promptType));
                    if (textColorResId != -1) {
                        holder.mTipTv.setTextColor(getResources().getColor(textColorResId));
                    }
                } else {
                    holder.mTipBtn.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Types 7, 8 and 9 open the help page and type 10 opens the help dialog; other types do
     * nothing.
     */
    private void handlePlayPromptClick(int promptType) {
        switch (promptType) {
            case 7:
            case 8:
            case 9:
                goCloudEventEmptyHelpPage(promptType);
                break;
            case 10:
                showCloudEventEmptyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the help and feedback page, or does nothing without a presenter or device. Types 7, 8
     * and 9 pass the device UID with empty codes 0, 1 and 2; any other type sends -1 with the
     * dialog's more-help source and no UID.
     */
    private void goCloudEventEmptyHelpPage(int type) {
        if (mEventControlPresenter == null) return;

        DeviceWrapper deviceWrapper = mEventControlPresenter.getDeviceWrapper();
        if (deviceWrapper == null) return;


        Bundle bundle = new Bundle();
        bundle.putBoolean("newhelpandfeedback", false);
        switch (type) {
            case 7:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_TAB.referTag);
                bundle.putInt("cloudeventempty", 0);
                break;
            case 8:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_TAB.referTag);
                bundle.putInt("cloudeventempty", 1);
                break;
            case 9:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_TAB.referTag);
                bundle.putInt("cloudeventempty", 2);
                break;
            default:
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_CLOUD_EVENT_HELP_DIALOG_MORE.referTag);
                bundle.putInt("cloudeventempty", -1);
                break;
        }
        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity").with(bundle).navigation();
    }

    /**
     * The dialog is built once; its links open the cloud service page when a bundle is available,
     * or the general help page with type -1.
     */
    private void showCloudEventEmptyDialog() {
        if (mCloudEventEmptyHelpDialog == null) {
            mCloudEventEmptyHelpDialog = new CloudEventEmptyHelpDialog(getContext());
            mCloudEventEmptyHelpDialog.setLinkTextListener(new CloudEventEmptyHelpDialog.ILinkTextListener() {
                @Override
                public void goCloudManagePage() {
                    Bundle bundle = mConfigPresenter.getCloudServiceBundle();
                    if (bundle != null) {
                        RouterUtil.build("/ModuleMain/CloudServiceActivityV2").with(bundle).navigation();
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
     * Hiding a prompt is clearing the float container, which also drops mFloatHolder.
     */
    public void hidePlayPrompt() {
        clearFloatContent();
    }

    /**
     * Posted to mHandler, so the error view replaces the float content on the main looper after
     * current work. The button is visible when migrate is true, and it gets the migrate text and
     * action only when the error text is the migration message.
     */
    private void showPlayError(final String error, boolean migrate) {
        if (mHandler == null) return;

        hidePlayButton();
        mHandler.post(() -> {
            clearFloatContent();
            final View contentView = addFloatContent(R.layout.main_layout_display_float_play_error_x35);
            if (contentView == null) return;

            PlayErrorHolder holder = new PlayErrorHolder(contentView);
            holder.mErrorTv.setText(error);
            holder.mErrorBtn.setVisibility(migrate ? VISIBLE : GONE);
            if (getSourceString(SRC_playback_have_cloud_can_migrate).equals(error)) {
                holder.mErrorBtn.setText(SRC_playback_Migrate_now);
                holder.mErrorBtn.setOnClickListener(v -> mConfigPresenter.gotoCloudMigrateIfCan());
            }
            mFloatHolder = holder;
        });
    }

    /**
     * Shows the cloud offer in the float container, reusing the current view when it is already a
     * CloudBuyTipHolder; the title is hidden when first is empty, and the benefits list is hidden
     * for unpaid orders.
     */
    public void showCloudBuyPrompt(CharSequence first, String second, String action, boolean isNotPay, boolean showClose, boolean isExpiring) {
        hidePlayButton();
        CloudBuyTipHolder holder = null;
        if (mFloatHolder instanceof CloudBuyTipHolder) {
            holder = (CloudBuyTipHolder) mFloatHolder;
        } else {
            clearFloatContent();
            final View contentView = addFloatContent(R.layout.main_layout_display_float_cloud_buy_tip_cloud_display);
            if (contentView != null) {
                holder = new CloudBuyTipHolder(contentView);
                mFloatHolder = holder;
            }
        }

        if (holder != null) {
            holder.mTitleTv.setText(first);
            holder.mTitleTv.setVisibility(first.length() > 0 ? VISIBLE : GONE);
            holder.mTipTv.setText(second);
            holder.mGotoBuyTv.setText(action);
            holder.mBenefitsLl.setVisibility(isNotPay ? GONE : VISIBLE);
            holder.mCloseIv.setVisibility(showClose ? VISIBLE : GONE);
            final ViewGroup.LayoutParams params = holder.mBenefitsLl.getLayoutParams();
            final DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
            // The benefits list takes heightPixels in landscape and widthPixels in portrait from
            // the display metrics.
            params.width = isLandscapeDisplay() ? metrics.heightPixels : metrics.widthPixels;
            holder.mBenefitsLl.setLayoutParams(params);
            final CloudBuyTipHolder inHolder = holder;
            // The tap is dispatched by the current label text: pay now opens payment, while open
            // now or renewal opens the store, with the goods id when isExpiring.
            holder.mGotoBuyTv.setOnClickListener(v -> {
                if (getString(com.bravora.modulemain.R.string.pay_now).equals(inHolder.mGotoBuyTv.getText().toString())) {
                    mConfigPresenter.gotoPayOrder();
                } else if (getString(SRC_deviceSetting_Open_now).equals(inHolder.mGotoBuyTv.getText().toString()) ||
                        getString(SRC_cloud_immediately_renewal).equals(inHolder.mGotoBuyTv.getText().toString())) {
                    if (isExpiring) {
                        mConfigPresenter.goCloudStoreWithGoodsId(ReferConstant.CloudStoreV03.REFER_CLOUD_DISPLAY_PLAY_VIEW_BUTTON.referTag);
                    } else {
                        mConfigPresenter.goCloudStore(ReferConstant.CloudStoreV03.REFER_CLOUD_DISPLAY_PLAY_VIEW_BUTTON.referTag);
                    }
                }
            });
            // Closing an unpaid prompt shows the expired page for 1 to 29 days left and the
            // no-cloud offer otherwise; closing any other prompt plays the last loaded record, or
            // shows the no-video tip when none are loaded.
            holder.mCloseIv.setOnClickListener(v -> {
                if (getString(com.bravora.modulemain.R.string.pay_now).equals(inHolder.mGotoBuyTv.getText().toString())) {
                    int expireDay = mConfigPresenter.getSelectDevice().getCloud().getExpireDay(getChannel());
                    if (expireDay > 0 && expireDay < 30) {
                        showCloudDisplayPageExpired(expireDay, false);
                    } else {
                        showNoCloudAndBuy();
                    }
                } else {
                    List<EventProperty> records = mEventControlPresenter.getRecords();
                    if (!records.isEmpty()) {
                        int position = records.size() - 1;
                        int playTime = records.get(position).getFinalStartTimePoint();
                        mEventControlPresenter.startPlay(playTime);
                        hidePlayPrompt();
                    } else {
                        showPlayPrompt(getSourceString(SRC_playback_no_video), 0);
                    }
                }
            });
        }
    }

    /**
     * Returns null without an activity; the view is inflated against the container without
     * attaching, then added and the container shown.
     */
    private View addFloatContent(int resId) {
        if (getActivity() == null) {
            return null;
        }
        final View inflateView = LayoutInflater.from(getActivity()).inflate(resId, mBinding.floatTipContainerFl, false);
        mBinding.floatTipContainerFl.addView(inflateView);
        mBinding.floatTipContainerFl.setVisibility(VISIBLE);
        return inflateView;
    }

    /**
     * Only acts when the container has children, and then also clears mFloatHolder.
     */
    private void clearFloatContent() {
        if (mBinding.floatTipContainerFl.getChildCount() > 0) {
            mBinding.floatTipContainerFl.removeAllViews();
            mBinding.floatTipContainerFl.setVisibility(GONE);
            mFloatHolder = null;
        }
    }

    /**
     * Base of the float view holders; the page keeps one in mFloatHolder and uses instanceof to
     * decide reuse. mTag holds the subclass's simple name, and the view argument is not used here.
     */
    public class FloatHolder {
        private String mTag = this.getClass().getSimpleName();

        public FloatHolder(View view) {
        }

        public String getTag() {
            return mTag;
        }
    }

    /**
     * Views of the cloud offer layout looked up by id.
     */
    public class CloudBuyTipHolder extends FloatHolder {
        TextView mTitleTv;
        TextView mTipTv;
        TextView mGotoBuyTv;
        TextView mAdTv;
        ImageView mCloseIv;
        LinearLayout mBenefitsLl;

        public CloudBuyTipHolder(View view) {
            super(view);
            mBenefitsLl = view.findViewById(com.bravora.modulemain.R.id.benefits_ll);
            mTitleTv = view.findViewById(com.bravora.modulemain.R.id.display_float_cloud_buy_title_tv);
            mTipTv = view.findViewById(com.bravora.modulemain.R.id.display_float_cloud_buy_tips_tv);
            mGotoBuyTv = view.findViewById(com.bravora.modulemain.R.id.display_float_goto_buy_tv);
            mAdTv = view.findViewById(com.bravora.modulemain.R.id.display_float_cloud_buy_tips_ad_tv);
            mCloseIv = view.findViewById(com.bravora.modulemain.R.id.close_display_float_iv);
        }
    }

    /**
     * Views of the play error layout looked up by id.
     */
    public class PlayErrorHolder extends FloatHolder {
        TextView mErrorBtn;
        TextView mErrorTv;
        ImageView mErrorIv;
        LinearLayout mRootLl;

        public PlayErrorHolder(View view) {
            super(view);
            mRootLl = view.findViewById(com.bravora.modulemain.R.id.display_float_play_error_ll);
            mErrorTv = view.findViewById(com.bravora.modulemain.R.id.display_float_play_error_tv);
            mErrorBtn = view.findViewById(com.bravora.modulemain.R.id.display_float_play_error_btn);
            mErrorIv = view.findViewById(com.bravora.modulemain.R.id.display_float_play_error_iv);
        }
    }

    /**
     * Views of the play tip layout; showPlayPrompt checks mDescIv for null before using it.
     */
    public class PlayTipHolder extends FloatHolder {
        ImageView mTipIv;
        TextView mTipTv;
        TextView mReconnectBtn;
        TextView mTipBtn;
        ImageView mDescIv;

        public PlayTipHolder(View view) {
            super(view);
            mTipIv = view.findViewById(com.bravora.modulemain.R.id.display_float_play_tips_iv);
            mTipTv = view.findViewById(com.bravora.modulemain.R.id.display_float_play_tips_tv);
            mReconnectBtn = view.findViewById(com.bravora.modulemain.R.id.reconnect_btn);
            mTipBtn = view.findViewById(com.bravora.modulemain.R.id.play_tips_btn);
            mDescIv = view.findViewById(com.bravora.modulemain.R.id.display_float_play_tips_desc_iv);
        }

        /**
         * After layout, widens the tip's side margins to margin dp when the text has at least rule
         * lines; a rule of 0 or less does nothing.
         */
        public void checkTextLine(final int rule, final float margin) {
            if (rule <= 0) {
                return;
            }
            // Posted because getLineCount is only meaningful once the TextView has been laid out.
            mTipTv.post(() -> {
                if (mTipTv.getLineCount() >= rule) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTipTv.getLayoutParams();
                    if (params != null) {
                        final int marginPixel = (int) DisplayUtil.dp2px(mTipTv.getContext(), margin);
                        params.setMarginStart(marginPixel);
                        params.setMarginEnd(marginPixel);
                        mTipTv.setLayoutParams(params);
                    }
                }
            });
        }
    }
}
