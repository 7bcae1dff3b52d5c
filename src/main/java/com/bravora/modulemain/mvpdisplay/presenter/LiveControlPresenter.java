/*
 * Runs the live-preview screen of one monitored device for its view. init registers a device event
 * callback, reuses or creates a live player bound to the view's GL surface (and extra texture
 * views for dual-lens devices), and registers a local broadcast receiver. setEnabled with total
 * set then starts or stops playback. startPlay runs pre-flight checks on LTE card, flow, trial and
 * dormancy state, sets hardware decoding, starts the player and connects any idle channels. Player
 * and device callbacks arrive off the UI thread and are posted to the surface view or a
 * main-looper handler, where they pick an error code for the view, schedule retries or start event
 * pre-searches; talk, alarm, stream and navigation requests go through talk sessions, option
 * sessions and the router.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.jagles.view.GLTextureView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.device.talk.TalkSession;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.dalvafen.bussiness.device.talk.TalkingCallback;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.PlayProperty;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnVideoCallDeviceHangUpListener;
import com.dalvafen.http.log.ans.PreviewPlotLogger;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.database.LocalAudioAnswerInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.melmeria.modulevn.device.VNCloudEvent;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.cloud.JACloudEvent;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.x350.view.X35DevSettingGwChannelSettingActivity;
import com.bravora.modulemain.x350.view.X35DevSettingNvrActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the player's error, frame and hang-up listener interfaces so the player calls
 * straight back into this presenter. mWrapper, mDevice, mCamera, mPlayer, mRenderPipe, mChannel
 * and mFrom are used here without being declared, so they come from the base presenter.
 */
public class LiveControlPresenter extends BaseDisplayPresenter<LiveControlContact.IView> implements LiveControlContact.Presenter,
        OnPlayErrorListener, FrameResultListener, OnVideoCallDeviceHangUpListener {

    public static final String BRIDGE_TAG = "Live";

    /**
     * Window after a QR-code add in which a live error triggers an automatic retry instead of an
     * error; onPlayError waits for the rest of this window, capped at 5 seconds.
     */
    private static final long DELAY_TO_RECONNECT_TIME_MILLS = 30 * 1000;

    /**
     * Delay after reconnectAndPlay before the battery reconnect tip appears; connection state 15
     * cancels it if the stream arrives first.
     */
    private static final long DELAY_TO_RECONNECT_BATTERY_TIPS = 10 * 1000;

    /**
     * Grace period after an HLS frame reaches the stream duration before playback is stopped.
     */
    private static final long DELAY_TO_END_PLAY_HLS = 3 * 1000;

    /**
     * Tri-state and static, so shared by every instance: null means no pre-search requested, true
     * means requested, false means already run. tryEventPreSearch only moves null to true,
     * preSearchEvent sets false before searching, and onDetach resets it to null.
     */
    private static Boolean mEnableEventPreSearch;

    /**
     * Static, so it survives across instances. It is set when a call succeeds while player audio
     * is off, handed to showHangupResult on hang-up, and cleared by every enableSound call.
     */
    private static boolean mNeed2DisableSound;

    /**
     * Created in init on the main looper so work posted from SDK threads touches views on the UI
     * thread. It stays null if init returned early, which is why many callbacks check it.
     */
    private Handler mHandler;

    /**
     * Hardware decoder preference read in init. It only takes effect for single-channel, non-group
     * devices in startPlay and changeStream.
     */
    private boolean mHardwareEnabled = false;

    /**
     * Makes the preview-stream timing stop only once. startPlay starts the timer while this is
     * false, and the first of state 15, a beforePlay failure or a play error stops it and sets
     * this to true.
     */
    private boolean mHasPreviewTimeLog;

    /**
     * When true, alarm() opens a dialog instead of sounding the alarm; disablePreviewAlarmTips
     * clears it and the stored preference.
     */
    private boolean mEnablePreviewAlarm;

    private SettingSharePreferencesManager mSettingsManager;

    /**
     * Listener supplied by the view. It is only handed to the talk session in
     * registerTalkingCallback(), so it must be set before call() runs; onDetach drops it.
     */
    private TalkingCallback mTalkingCallback;
    /**
     * Built lazily on the first reconnectAndPlay and posted on the GL surface view, not on
     * mHandler; state 15 removes it from that view.
     */
    private Runnable mReconnectBatteryTipsRunnable;

    /**
     * Doorbell status poll created by checkBinocularDoorbellStatus. onResume posts it again and
     * onPause removes it, so polling only runs while the screen is in the foreground.
     */
    private Runnable mCheckStatusRunnable;

    /**
     * Built once by onFrame and posted again on each frame past the end, so a stop is only ever
     * pending once on the surface view.
     */
    private Runnable mHlsEndRunnable;

    /**
     * Listens for "lte_low_flow" local broadcasts. init registers it once and onDetach unregisters
     * and nulls it, so a later init can register a fresh one.
     */
    private BroadcastReceiver mLteLowFlowReceiver;

    /**
     * Registered on the device in init and removed in onDetach. Connection states arrive as plain
     * numbers; only 0, 6 and 15 are handled here.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public int onRegisterParamGet() {
            return 3;
        }

        @Override
        public void onConnectChanged(MonitorDevice device, int state, int channel) {
            // A null view means the screen is detached, so the state change is ignored.
            LiveControlContact.IView view = getView();
            if (view == null) {
                return;
            }
            switch (state) {
                // State 6 ends connect logging and clears the cached dormancy flag, so beforePlay
                // stops refusing playback with -60.
                case 6: {
                    if (view.getLogger() != null) {
                        view.getLogger().connectFinish();
                    }
                    if (mWrapper != null) {
                        mWrapper.getDisplay().getCache().setDormancy(false);
                    }
                    break;
                }
                // State 15 cancels any pending reconnect tip and records load status and
                // first-plot duration. The preview-stream timer is stopped with success only if no
                // earlier path already stopped it.
                case 15: {
                    if (null != mReconnectBatteryTipsRunnable) {//连接成功了，取消掉重连tips消息
                        view.getGLSurfaceView().removeCallbacks(mReconnectBatteryTipsRunnable);
                    }
                    PreviewPlotLogger.get().LoadStatus(true);
                    PreviewPlotLogger.get().FirstPlotDur();
                    if (!mHasPreviewTimeLog) {
                        if (view.getLogger() != null) {
                            view.getLogger().stopPreviewStream(true);
                        }
                        mHasPreviewTimeLog = true;
                    }
                    break;
                }
                // State 0 only matters after a -50 error set isDisconnected: the delayed error
                // runnable is cancelled and the view replays. Otherwise the error would appear 6
                // seconds later even though the link came back.
                case 0: {
                    if (getView() == null) {
                        break;
                    }
                    if(isDisconnected){
                        mHandler.removeCallbacks(ShowDisconnectedPlayErrorRunnable);
                        getView().reconnectedAutoPlay();
                        isDisconnected=false;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Set by onPlayError when a -50 error occurs on a connected network for a non-battery device;
     * read and cleared when connection state 0 arrives.
     */
    private boolean isDisconnected;

    /**
     * Posted 6 seconds after a -50 error. It shows -50 for the current channel unless, in a
     * multi-channel split view, some channel is playing on a connected network or still shows its
     * loading spinner. Example: 4 channels, split mode 1, channel 2 playing, so no error is shown.
     * A single-channel device always gets the error.
     */
    private final Runnable ShowDisconnectedPlayErrorRunnable=()->{
        if (getView() == null) {
            return;
        }
        boolean isShowPlayError=true;
        if (mWrapper.getChannelCount() > 1 && mRenderPipe.getSplitMode() != 0) {
            for (int channel = 0; channel < mWrapper.getChannelCount(); channel++) {
                if (NetworkUtil.isNetworkConnected(getContext()) && mPlayer.isPlaying(channel)) {
                    isShowPlayError = false;
                    break;
                }
            }
            for (int channel = 0; channel < mWrapper.getChannelCount(); channel++) {
                if (mRenderPipe.isLoadingShow(channel)) {
                    isShowPlayError = false;
                    break;
                }
            }
        }

        if (isShowPlayError) {
            getView().showPlayError(-50,mChannel);
        }
    };

    /**
     * Runs only when both wrapper and device exist; otherwise it returns before creating mHandler,
     * the player or the receiver.
     */
    @Override
    protected void init() {
        if (mWrapper == null || mDevice == null) {
            JALog.w("DEVICE_PREVIEW", "Wrapper is null");
            return;
        }
        mHandler = new Handler(Looper.getMainLooper());

        // 1. 设备状态
        mDevice.registerEventCallback(mDeviceEventCallback);

        // 2. 播放参数
        GLSurfaceViewOrg glSurfaceView = getView().getGLSurfaceView();
        // The surface view's hash code is the owner key, so players already attached to this same
        // view are found and reused, not duplicated.
        int owner = glSurfaceView.hashCode();
        // Picks the first attached player of type 0 or 2 and takes its existing render pipe
        // instead of binding the surface again; reuse() prepares it for this presenter.
        for (Player player : mDevice.getAttachPlayers(owner)) {
            if (player.getType() == 0 || player.getType() == 2) {
                mPlayer = (DevicePlayer) player;
                mRenderPipe = mPlayer.getCurrentRender();
                mPlayer.reuse();
                break;
            }
        }
        // When nothing can be reused, a new live player is created and binding the surface view
        // yields its render pipe.
        if (mPlayer == null) {
            mPlayer = (DevicePlayer) mDevice.createLivePlayer(owner);
            mRenderPipe = mPlayer.bindSurfaceView(glSurfaceView);
        }

        // Dual-camera and close-up devices also render into one or two texture views. If a view's
        // render helper already exists the player binds now; otherwise binding waits for that
        // view's prepare callback. The second bind argument is true only for dual-camera devices
        // that are not close-up.
        if (mWrapper.isDualCameraDevice() || mWrapper.isCloseupDevice()) {
            GLTextureView glTextureView = getView().getGLTextureView();
            GLTextureView glTextureView1 = getView().getGLTextureView1();
            if (glTextureView != null) {
                if (glTextureView.getRenderHelper() != null) {
                    mPlayer.bindTextureView(glTextureView, !mWrapper.isCloseupDevice());
                    // Lens-linkage devices get no gesture helper here, so mGLRenderHelper stays
                    // null for them.
                    if (!mWrapper.isLensSupportLinkageDevice()) {
                        mGLRenderHelper = glTextureView.getRenderHelper();
                        mGLRenderHelper.bindTextureViewGesture(glTextureView);
                        getView().onGLRenderHelperInit(mGLRenderHelper);
                    }
                } else {
                    // The deferred path also enables scaling on the helper, which the immediate
                    // path does not do.
                    glTextureView.addOnPrepareCallBack(() -> {
                        mPlayer.bindTextureView(glTextureView, !mWrapper.isCloseupDevice());
                        if (!mWrapper.isLensSupportLinkageDevice()) {
                            mGLRenderHelper = glTextureView.getRenderHelper();
                            mGLRenderHelper.bindTextureViewGesture(glTextureView);
                            mGLRenderHelper.enableScale(true);
                            getView().onGLRenderHelperInit(mGLRenderHelper);
                        }
                    });
                }
            }
            if (glTextureView1 != null) {
                if (glTextureView1.getRenderHelper() != null) {
                    mPlayer.bindTextureView1(glTextureView1);
                    if (!mWrapper.isLensSupportLinkageDevice()) {
                        mGLRenderHelper1 = glTextureView1.getRenderHelper();
                        mGLRenderHelper1.bindTextureViewGesture(glTextureView1);
                        getView().onGLRenderHelperInit1(mGLRenderHelper1);
                    }
                } else {
                    // The deferred path for the second view also enables scaling and applies the
                    // virtual splicing parameters; updateVisualSplicingDisplay applies later
                    // changes.
                    glTextureView1.addOnPrepareCallBack(() -> {
                        mPlayer.bindTextureView1(glTextureView1);
                        if (!mWrapper.isLensSupportLinkageDevice()) {
                            mGLRenderHelper1 = glTextureView1.getRenderHelper();
                            mGLRenderHelper1.bindTextureViewGesture(glTextureView1);
                            mGLRenderHelper1.enableScale(true);
                            getView().onGLRenderHelperInit1(mGLRenderHelper1);
                            // 初始化虚拟拼接的设置 openGl
                            mGLRenderHelper1.updateScreenDisplayParams(VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                        }
                    });
                }
            }
        }

        // The view gets the render pipe only after the reuse or create step, so it is non-null
        // here.
        getView().onRenderInit(mRenderPipe);

        mSettingsManager = new SettingSharePreferencesManager(getContext(), "setting");
        // Both preferences are read once per init, so later changes in settings only apply after
        // the presenter is set up again.
        mHardwareEnabled = mSettingsManager.isEnableHWDecoder();
        mEnablePreviewAlarm = mSettingsManager.isPreviewAlarmTipsEnable();

        LTEAPI lte = mWrapper.getLTE();
        // The LTE signal is logged only for devices that report LTE support.
        if (lte != null && lte.isSupport()) {
            getView().getLogger().lteSignal(lte.getSignal());
        }

        // Guards against a second registration if init runs again before onDetach.
        if (mLteLowFlowReceiver == null) {
            mLteLowFlowReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts arriving while the presenter is disabled are ignored.
                    if (!isEnabled()) {
                        return;
                    }

                    if ("lte_low_flow".equals(intent.getAction())) {
                        if (mWrapper != null) {
                            String uid = null;
                            if (intent != null) {
                                uid = intent.getStringExtra("lte_low_flow");
                            }
                            // A broadcast carrying another device's UID is ignored; one with no
                            // UID extra applies to this device.
                            if (uid != null && !uid.equals(mWrapper.getUID())) {
                                return;
                            }
                        }

                        // Playback stops, the spinner on the current channel is dismissed, and
                        // error -130 is shown.
                        stopPlay();
                        if (mRenderPipe != null) {
                            mRenderPipe.dismissLoading(mChannel);
                        }
                        if (getView() != null) {
                            getView().showPlayError(-130, mChannel);
                        }
                    }
                }
            };
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app
            // process arrive.
            IntentFilter filter = new IntentFilter();
            filter.addAction("lte_low_flow");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mLteLowFlowReceiver,
                    filter);
        }
    }

    /**
     * Stops live logging only while enabled, resets the shared pre-search flag, and unregisters
     * the device callback. Clearing the handler drops every pending post, including the
     * disconnected-error runnable, the QR retry, the pre-search and the status poll.
     */
    @Override
    public void onDetach() {
        if (isEnabled()) {
            getView().getLogger().stopLive();
        }
        mEnableEventPreSearch = null;
        mDevice.unregisterEventCallback(mDeviceEventCallback);
        mTalkingCallback = null;

        mHandler.removeCallbacksAndMessages(null);
        if (mLteLowFlowReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mLteLowFlowReceiver);
            mLteLowFlowReceiver = null;
        }

        super.onDetach();
    }

    @Override
    public void setEnabled(boolean enabled, boolean total) {
        super.setEnabled(enabled, total);
        if (enabled) {
            mPlayer.setOnPlayErrorListener(this);
            if (mPlayer.getType() == 2) {
                mPlayer.setFrameResultListener(this);
            }
            DeviceWrapper wrapper = getRealWrapper(Math.max(mChannel, 0));
            if (wrapper.isVideoCallDev() || wrapper.isOneKeyCallDev() || wrapper.isDoorBellDev()) {
                mPlayer.setOnVideoCallDeviceHangUpListener(this);
            }

            if (total) {
                initTimezone();
                PreviewPlotLogger.get().recordStartTime();
                getView().getLogger().startLive();
                startPlay();
            }
        } else {
            if (total) {
                getView().getLogger().stopLive();
                stopPlay();
            }
        }
    }

    /**
     * A type 2 player that is still playing the current channel but paused is resumed, and the
     * view waits for the first frame only if resume() succeeded. A doorbell status poll that
     * exists is restarted.
     */
    @Override
    public void onResume() {
        getView().getLogger().startLive();
        if (mPlayer != null && mPlayer.getType() == 2 && mPlayer.isPlaying(mChannel) && mPlayer.isPaused()) {
            if (mPlayer.resume()) {
                getView().show4FirstFrame(mChannel);
            }
        }

        if (mCheckStatusRunnable != null) {
            mHandler.post(mCheckStatusRunnable);
        }
    }

    /**
     * Logs the stream with type 0 mapped to 1 and every other type to 0, plus whether hardware
     * decoding is on. Only a type 2 player is paused; other players keep running.
     */
    @Override
    public void onPause() {
        getView().getLogger().stopLive();
        int stream = (getStreamType() == 0) ? 1 : 0;
        getView().getLogger().stream(stream);
        if (mPlayer != null) {
            getView().getLogger().setCodec(mPlayer.isHardwareOn());
            if (mPlayer.getType() == 2) {
                if (mPlayer.isPlaying(mChannel)) {
                    mPlayer.pause();
                }
            }
        }

        if (mCheckStatusRunnable != null) {
            mHandler.removeCallbacks(mCheckStatusRunnable);
        }
    }

    /**
     * Channels at or beyond the channel count are ignored. Moving to a different channel hangs up
     * a busy talk session first, so a call never continues on a channel that is no longer shown.
     */
    @Override
    public void selectChannel(int channel) {
        if (mWrapper.getChannelCount() <= channel) {
            return;
        }

        if (mChannel != channel) {
            TalkSession session = mCamera.getTalkSession(getContext().getApplicationContext());
            if (session.isBusy()) {
                getView().showHangupResult(mNeed2DisableSound);
                session.hangup();
            }
        }

        super.selectChannel(channel);
        if (mPlayer != null) {
            // After the base switch, the hang-up listener is set or cleared for the new channel's
            // device. A recording duration of 0 or more shows the recording badge, and a negative
            // value hides it.
            DeviceWrapper wrapper = getRealWrapper(channel);
            boolean register = wrapper.isVideoCallDev()
                    || wrapper.isOneKeyCallDev() || wrapper.isDoorBellDev();
            mPlayer.setOnVideoCallDeviceHangUpListener(register ? this : null);
            int duration = mPlayer.getRecordingDuration(channel);
            if (duration >= 0) {
                getView().showRecordStatus(duration);
            } else {
                getView().hideRecordStatus();
            }
            getView().showPanelState(mPlayer.isPlaying(channel));
            getView().showStreamState(getStreamType());
        }
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        return mWrapper;
    }

    @Override
    public boolean isEnableLiveSound() {
        // The live-sound choice is stored per device UID.
        return HabitCache.isEnableLiveSound(mWrapper.getUID());
    }

    /**
     * Every call clears mNeed2DisableSound. The choice is persisted only when the first optional
     * flag is present and true, so calls without it change sound without touching the stored
     * habit.
     */
    @Override
    public void enableSound(boolean enable, boolean realPlayStop, boolean... enableTalk) {
        super.enableSound(enable, realPlayStop, enableTalk);

        mNeed2DisableSound = false;

        if (enableTalk != null && enableTalk.length > 0 && enableTalk[0]) {
            HabitCache.saveEnableLiveSound(mWrapper.getUID(), enable);
        }
    }

    /**
     * Returns false after showing an error when playback must not start. LTE devices first refresh
     * their package list. Offline LTE devices then run checks in a fixed order and the first match
     * wins: trial limits, -180, -220, -160, -230, -190, -170, -130. Dormancy (-60) and low flow
     * (-130) are checked for every device.
     */
    private boolean beforePlay() {
        LTEAPI lte = mWrapper.getLTE();
        if (lte.isSupport()) {
            // A refresh with true only happens when package type is not 2, trial stop is not
            // suspected and no package is usable after the trial; the other branch always
            // refreshes with false.
            if (lte.getPackageType() != 2 && !lte.isMaybeTrialStop()) {
                if (!lte.hasCanUsePackAfterOnTrial()) {
                    lte.judgePackageListChange(true, null);
                }
            } else {
                lte.judgePackageListChange(false, null);
            }

            // Offline is detected by comparing the connect description with the offline string
            // resource id.
            if (mWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
                if (!lte.hasCanUsePackAfterOnTrial()
                        && JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()
                        && !lte.isLimitByUsingOtherCard()) {
                    String curNetwork = mWrapper.tryGetDeviceCurNetWorkV2();
                    // Trial limits are only enforced when the device's current network is unknown
                    // or "Gsm"; realHandleOnTrialError shows the error itself.
                    if ((TextUtils.isEmpty(curNetwork) || "Gsm".equals(curNetwork)) && realHandleOnTrialError()) {
                        return false;
                    }
                }
                if (lte.isLimitByUsingOtherCard()) {
                    getView().showPlayError(-180, mChannel);
                    return false;
                }
                if (maybeOnTrialTimeCountTimeOut()) {
                    getView().showPlayError(-220, mChannel);
                    return false;
                }
                if (lte.isLockCard()) {
                    getView().showPlayError(-160, mChannel);
                    return false;
                }
                if (lte.isCardStateException()) {
                    getView().showPlayError(-230, mChannel);
                    return false;
                }
                if (lte.isFlowPackageException()) {
                    getView().showPlayError(-190, mChannel);
                    return false;
                }
                // Expiry blocks playback only when a flow stop time is set, and not for SP channel
                // 8 when a package bought by time is still valid.
                if (lte.getFlowStopTime() > 0 && lte.isExpired()
                        && (lte.getSpChannel() != 8 || !lte.hasValidPackageBoughtByTime())) {
                    getView().showPlayError(-170, mChannel);
                    return false;
                }
                if (lte.isNoFlow() && (lte.getSpChannel() != 8 || !lte.hasValidPackageBoughtByTime())) {
                    getView().showPlayError(-130, mChannel);
                    return false;
                }
            }
        }

        if (mWrapper.getDisplay().getCache().isDormancy()) {
            getView().showPlayError(-60, mChannel);
            return false;
        }

        // Low flow blocks playback except for an online device whose package has expired. Example:
        // offline and low flow gives -130; online, expired and low flow passes.
        if (lte.isSupport()
                && (mWrapper.getConnectDescription() != SrcStringManager.SRC_myDevice_online || !mWrapper.getLTE().isExpired())
                && mWrapper.getLTE().isLowFlow()) {
            getView().showPlayError(-130, mChannel);
            return false;
        }
        return true;
    }

    /**
     * Demo devices connect only when the current channel's ddns mode is 0: multi-channel demos
     * connect every idle channel, single-channel demos just the current one. Other devices connect
     * every channel that is neither connected nor connecting. Example: 4 channels with one
     * connected and one connecting gives 2 connects and a single connect log entry.
     */
    private void connectDeviceIfNeed() {
        int connectCount = 0;
        if (mWrapper.isDemo()) {
            if (mWrapper.getDemoInfo(mChannel).getDdns_mode() == 0) {
                if (mWrapper.getChannelCount() > 1) {
                    for (int channel = 0; channel < mDevice.getChannelCount(); channel++) {
                        if (!mDevice.isConnected(channel) && !mDevice.isConnecting(channel)) {
                            mDevice.connect(channel);
                            connectCount++;
                        }
                    }
                } else if (!mDevice.isConnected(mChannel) && !mDevice.isConnecting(mChannel)) {
                    mDevice.connect(mChannel);
                    connectCount = 1;
                }
            }
        } else {
            for (int channel = 0; channel < mDevice.getChannelCount(); channel++) {
                if (!mDevice.isConnected(channel) && !mDevice.isConnecting(channel)) {
                    mDevice.connect(channel);
                    connectCount++;
                }
            }
        }

        if (connectCount > 0) {
            getView().getLogger().connect();
        }
    }

    @Override
    public boolean startPlay() {
        // The timer starts before any check so that failures inside beforePlay are also timed.
        if (!mHasPreviewTimeLog) {//这个地方要统计一下预览接口的时间,所以要在开启播放流程的一开始，不能在播放失败或者成功才开始统计
            getView().getLogger().startPreviewStream();
        }

        if (!beforePlay()) {
            if (!mHasPreviewTimeLog) {//在上述流程中判断播放失败了，这个地方要停止统计
                getView().getLogger().stopPreviewStream(false);
                mHasPreviewTimeLog = true;
            }
            if (getView() != null) {
                // On a dual-camera device the spinner is dismissed through the handler so it runs
                // on the UI thread.
                if (mHandler != null && mWrapper.isDualCameraDevice()) {
                    mHandler.post(() -> mRenderPipe.dismissLoading(mChannel));
                }
            }
            return false;
        }

        // Hardware decoding is switched on only for stream type 0 on devices that are neither
        // dual-camera nor close-up. Example: with stream type 1 the commit writes false, so the
        // player decodes in software.
        if (mHardwareEnabled && mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
            mPlayer.getProperty()
                    .put("PROP_HARDWARE_ON",
                            (getStreamType() == 0) && !mWrapper.isDualCameraDevice() && !mWrapper.isCloseupDevice())
                    .commit();
        }
        // The player starts before any connect request; connectDeviceIfNeed then only opens
        // channels that are still idle.
        mPlayer.start();
        if (mPlayer != null && mPlayer.getType() == 2) {
            getView().hlsLiveStreamStartPlay();
        }

        connectDeviceIfNeed();

        return true;
    }

    @Override
    public void stopPlay() {
        mPlayer.stop();
    }

    @Override
    public void startRecord() {
        super.startRecord();
        if (!mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
            mRenderPipe.enableScroll(false);
        }
    }

    @Override
    public void stopRecord(boolean operator) {
        super.stopRecord(operator);
        if (getContext() == null) {
            return;
        }

        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                && !mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
            mRenderPipe.enableScroll(true);
        }
    }

    @Override
    public void reconnectAndPlay() {
        if (getView() == null) {
            return;
        }
        if (mWrapper.isBatteryDev()) {
            getView().getLogger().batteryWake();
            mWrapper.getDisplay().getCache().setDormancy(false);
        }

        startPlay();

        if (null == mReconnectBatteryTipsRunnable) {
            mReconnectBatteryTipsRunnable = () -> {
                if (getView() == null) {
                    return;
                }
                getView().showBatteryReconnectTips();
            };
        }
        getView().getGLSurfaceView().postDelayed(mReconnectBatteryTipsRunnable, DELAY_TO_RECONNECT_BATTERY_TIPS);
    }

    @Override
    public boolean maybeOnTrialTimeCountTimeOut() {
        if (null == mWrapper || !mWrapper.getLTE().isSupport()) {
            return false;
        }

        if (IOTOnTrialTipsTool.getDefault().getTipsTimeOutTag("preview_with_playback", false)
                && shouldHandleDeviceOnTrialInfo(mChannel)) {
            return true;
        }

        return false;
    }

    @Override
    public void changeScreenVisibility(int[] stickScreens, int[] showScreens, int[] hideScreens) {
        Map<Integer, Boolean> state = new ArrayMap<>();
        if (hideScreens != null) {
            for (int screen : hideScreens) {
                state.put(screen, false);
            }
        }

        if (showScreens != null) {
            for (int screen : showScreens) {
                state.put(screen, true);
            }
        }

        mPlayer.getProperty().put("PROP_STREAM_STATE", state).commit();
    }

    @Override
    public boolean changeStream(int type) {
        if (getStreamType() != type) {
            // Definition memory applies only to device kinds outside this exclusion list. It is
            // saved for battery devices or when shouldSaveDefinition allows, and also for
            // single-channel non-battery devices outside China when definition memory is enabled.
            if (!mWrapper.isGroup()
                    && !mWrapper.isLvDevice() && !mWrapper.isVnDevice()
                    && !mWrapper.isTouchNVR() && !mWrapper.isGateway()) {
                if (mWrapper.isBatteryDev() || shouldSaveDefinition()) {
                    mWrapper.getDisplay().getCache().setLastDefinition(mChannel, type);
                }
                if (getContext() != null && !CountryUtil.isInChina(getContext())
                        && HabitCache.enableDefinitionMemory()
                        && mWrapper.getChannelCount() == 1
                        && !mWrapper.isBatteryDev()) {
                    mWrapper.getDisplay().getCache().setLastDefinition(mChannel, type);
                }
            }

            if (JAODMManager.mJAODMManager.getJaMe().isWTWStyle()) {
                //WTW 风格的 app，实时保存码流选择，该生效是重新连接设备时生效
                mWrapper.getDisplay().getCache().setLastDefinition(mChannel, type);
            }

            // For VN devices the device option is flipped to the opposite of its current value (HD
            // to SD or SD to HD), whatever type was requested.
            if (mWrapper.isVnDevice()) {
                Options options = mCamera.getOptions();
                String type2 = "HD".equals(options.getGB28181LiveStream()) ? "SD" : "HD";
                options.newSetSession().setGB28181LiveStream(type2)
                        .usePassword().closeAfterFinish().enableCombine(true).commit();
            }
            PlayProperty pProperty = mPlayer.getProperty();
            pProperty.put("PROP_STREAM_TYPE", mChannel);
            // The same hardware-decoding rule as startPlay is re-applied, since the stream type
            // may have moved to or from 0.
            if (mHardwareEnabled && mWrapper.getChannelCount() == 1 && !mWrapper.isGroup()) {
                pProperty.put("PROP_HARDWARE_ON", type == 0 && !mWrapper.isDualCameraDevice() && !mWrapper.isCloseupDevice());
            }
            pProperty.commit();
            return true;
        }

        return false;
    }

    @Override
    public int getStreamType() {
        if (mWrapper.isVnDevice()) {
            return "HD".equals(mCamera.getOptions().getGB28181LiveStream()) ? 0 : 1;
        }

        Object obj = mPlayer.getProperty().get("PROP_STREAM_TYPE", mChannel);
        if (obj instanceof Integer) {
            return (int) obj;
        }
        return 2;
    }

    @Override
    public void call() {
        getView().getLogger().talk();
        registerTalkingCallback();
        DeviceWrapper wrapper = getRealWrapper(Math.max(mChannel, 0));
        TalkSession session = mCamera.getTalkSession(getContext().getApplicationContext());
        session.call(false,
                new TalkSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorCamera camera, int result) {
                        LiveControlContact.IView view = getView();
                        if (view != null) {
                            view.getGLSurfaceView().post(() -> {
                                boolean success = result == 0;
                                boolean disableSound = !mPlayer.isAudioEnabled();
                                view.showCallResult(success, disableSound);
                                if (success && disableSound) {
                                    mNeed2DisableSound = true;
                                }
                                if (success && mWrapper.getChannelCount() > 1) {//在通话的时候禁止切换通道
                                    mRenderPipe.enableChangeScreen(false);
                                }
                            });
                        }
                    }
                })
                .audioTimestampForceZero(wrapper.isVideoCallDev());
    }

    @Override
    public void hangup() {
        getView().showHangupResult(mNeed2DisableSound);
        mCamera.getTalkSession(getContext().getApplicationContext()).hangup();
        if (mWrapper.getChannelCount() > 1) {//挂断对讲之后。允许切换通道
            mRenderPipe.enableChangeScreen(true);
        }
    }

    @Override
    public void talk(boolean enable) {
        mCamera.getTalkSession(getContext().getApplicationContext()).talk(enable);
    }

    @Override
    public void registerTalkingCallback(TalkingCallback callback, boolean enable) {
        mTalkingCallback = callback;
        if (enable) {
            registerTalkingCallback();
        }
    }

    public void registerTalkingCallback() {
        mCamera.getTalkSession(getContext().getApplicationContext())
                .registerTalkingCallback(mTalkingCallback);
    }

    @Override
    public void releaseTalk() {
        mCamera.getTalkSession(getContext().getApplicationContext()).releaseTalk();
    }

    @Override
    public boolean isPlayHlsLiveStream() {
        return mPlayer != null && mPlayer.getType() == 2;
    }

    @Override
    public boolean isBatteryDev() {
        if (mWrapper == null) {
            return false;
        }
        return mWrapper.isBatteryDev();
    }

    @Override
    public boolean checkRecording(String operator) {
        if (mWrapper == null) {
            return true;
        }

        int channelCount = mWrapper.getChannelCount();
        if (mWrapper.isDemo()) {
            DemosInfo demo = mWrapper.getDemoInfo(mChannel);
            if (demo != null) {
                if (demo.getChannelCount() > 0) {
                    channelCount = demo.getChannelCount();
                } else {
                    channelCount = 1;
                }
            }
        }
        if (channelCount == 1 || mWrapper.isMultiOnSingle()) {
            return super.checkRecording(operator);
        }

        if (mPlayer != null) {
            String channelStr = "";
            for (int channel = 0; channel < channelCount; channel++) {
                if (mPlayer.isRecording(channel)) {
                    if (channelStr.length() != 0) {
                        channelStr += ",";
                    }
                    channelStr += (channel + 1);
                }
            }

            if (channelStr.length() > 0) {
                getView().showToast(getContext().getResources().getString(SrcStringManager.SRC_channel) + channelStr + operator);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onPlayError(MonitorDevice device, final int type, final int channel) {
        if (getView() == null || !isEnabled()) {
            return;
        }

        if (mWrapper.isGroup()) {
            if (mRenderPipe.getSplitMode() != 0
                    || mChannel != channel) {
                return;
            }
        }

        if (!mHasPreviewTimeLog) {//播放出错，停止统计预览接口的时间
            getView().getLogger().stopPreviewStream(false);
            mHasPreviewTimeLog = true;
        }

        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || !isEnabled()) {
                    return;
                }
                // For -10 and -150 the spinner stays up here because their case decides on its own
                // when to dismiss it.
                if (type != -10
                        && type != -150) {
                    mRenderPipe.dismissLoading(channel);
                }
                // The linkage overlay of dual-camera and close-up devices is hidden on any error.
                if (mWrapper.isDualCameraDevice() || mWrapper.isCloseupDevice()) {
                    if (getView().getLinkageView() != null) {
                        getView().getLinkageView().setVisibility(View.GONE);
                    }
                }

                boolean showPlayError = true;
                switch (type) {
                    // When live view is disabled for the device, -40 is shown instead.
                    // Multi-channel split views hide the error while another channel plays or
                    // loads.
                    case -150:
                    case -10: {
                        DeviceWrapper wrapper = getRealWrapper(channel);
                        if (!wrapper.getDisplay().isLiveEnabled()) {
                            mRenderPipe.dismissLoading(channel);
                            getView().showPlayError(-40, channel);
                            return;
                        }

                        if (mWrapper.getChannelCount() > 1 && mRenderPipe.getSplitMode() != 0) {
                            showPlayError = true;
                            for (int channel = 0; channel < mWrapper.getChannelCount(); channel++) {
                                if (NetworkUtil.isNetworkConnected(getContext()) && mPlayer.isPlaying(channel)) {
                                    showPlayError = false;
                                    break;
                                }
                            }
                            for (int channel = 0; channel < mWrapper.getChannelCount(); channel++) {
                                if (mRenderPipe.isLoadingShow(channel)) {
                                    showPlayError = false;
                                    break;
                                }
                            }
                        }

                        if (showPlayError && mHandler != null) {
                            // A cached "uid#timestamp" QR-add record is consumed once, cleared
                            // whether or not it matches. A matching UID within 30 seconds retries
                            // after the rest of the window, capped at 5 seconds. Example: scanned
                            // 27 s ago waits 3 s; scanned 10 s ago waits min(20 s, 5 s) = 5 s.
                            if (mWrapper.getChannelCount() == 1) {
                                String autoPlayData = HabitCache.getLastUseQrAddDevInfo();
                                if (!TextUtils.isEmpty(autoPlayData)) {
                                    HabitCache.clearLastUseQrAddDevInfo();
                                    String[] split = autoPlayData.split("#");
                                    if (split.length >= 2 && mWrapper.getUID().equals(split[0])) {//uid一致
                                        long long1 = Long.parseLong(split[1]);
                                        long timeBetween = Math.abs(System.currentTimeMillis() - long1);
                                        if (timeBetween <= DELAY_TO_RECONNECT_TIME_MILLS) {//匹配到了对应的uid和二维码扫码时候的时间戳
                                            long delayTime = DELAY_TO_RECONNECT_TIME_MILLS - timeBetween;
                                            delayTime = delayTime > 5 * 1000 ? 5 * 1000 : delayTime;
                                            mHandler.postDelayed(() -> {
                                                startPlay();
                                            }, delayTime);
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        // LTE devices that are not playing get trial handling first. Otherwise,
                        // for SP channel 8 with card status 1, a by-time package query runs, and
                        // its answer picks -250, -170, -130 or the original code on the UI thread.
                        LTEAPI lte = wrapper.getLTE();
                        if (showPlayError && lte.isSupport()
                                && !mPlayer.isPlaying(mChannel)) {
                            if (!lte.hasCanUsePackAfterOnTrial() && shouldHandleDeviceOnTrialInfo(mChannel)) {
                                if (realHandleOnTrialError()) {
                                    mRenderPipe.dismissLoading(channel);
                                    return;
                                }
                            } else if (lte.getSpChannel() == 8 && lte.getCardStatus() == 1) {
                                lte.queryValidPackageBoughtByTime((enable, error, reason) -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    ThreadUtils.runOnUiThread(() -> {
                                        if (getView() == null) {
                                            return;
                                        }
                                        mRenderPipe.dismissLoading(channel);
                                        if (lte.getSpChannel() == 8 && lte.hasValidPackageBoughtByTime()) {
                                            getView().showPlayError(-250, channel);
                                            return;
                                        }

                                        if (lte.getFlowStopTime() > 0 && lte.isExpired()) {
                                            getView().showPlayError(-170, channel);
                                        } else if (lte.isNoFlow()) {
                                            getView().showPlayError(-130, channel);
                                        } else {
                                            getView().showPlayError(type, channel);
                                        }
                                    });
                                });
                                return;
                            }
                        }

                        // Any case that does not return here leaves the switch and reaches the
                        // split-view check and error display at the end.
                        if (showPlayError) {
                            mRenderPipe.dismissLoading(channel);
                            getView().showPlayError(type, channel);
                            return;
                        } else {
                            mRenderPipe.dismissLoading(channel);
                        }
                        break;
                    }
                    // -30 becomes -40 when playback is disabled for the device; otherwise the
                    // general path shows -30.
                    case -30: {
                        if (!mWrapper.getDisplay().isPlaybackEnabled()) {
                            getView().showPlayError(-40, channel);
                            return;
                        }
                        break;
                    }
                    // Battery devices show -60, log sleep and mark dormancy, so beforePlay keeps
                    // blocking until a reconnect clears it. With a network up, the error waits 6
                    // seconds and connection state 0 cancels it. With no network the general path
                    // shows -50 at once.
                    case -50:
                        if (mWrapper.isBatteryDev()) {
                            getView().showPlayError(-60, channel);
                            getView().getLogger().batterySleep();
                            mWrapper.getDisplay().getCache().setDormancy(true);
                            return;
                        } else if (NetworkUtil.isNetworkConnected(getContext())){
                            isDisconnected=true;
                            mHandler.postDelayed(ShowDisconnectedPlayErrorRunnable,6000);
                            return;
                        }
                        break;
                }

                // Same split-view suppression as the delayed disconnect runnable: no error while
                // any channel plays on a connected network or still loads.
                if (mWrapper.getChannelCount() > 1 && mRenderPipe.getSplitMode() != 0) {
                    showPlayError = true;
                    for (int channel = 0; channel < mWrapper.getChannelCount(); channel++) {
                        if (NetworkUtil.isNetworkConnected(getContext()) && mPlayer.isPlaying(channel)) {
                            showPlayError = false;
                            break;
                        }
                    }
                    for (int channel = 0; channel < mWrapper.getChannelCount(); channel++) {
                        if (mRenderPipe.isLoadingShow(channel)) {
                            showPlayError = false;
                            break;
                        }
                    }
                }

                if (showPlayError) {
                    getView().showPlayError(type, channel);
                }
            }
        });
    }

    /**
     * Shows a trial error and returns true when the trial is used up. Count limits use IoT card
     * totals when present, otherwise package totals. Example: total 5, usable 0 gives -200. With
     * no count limit, time decides: both times must be set and the current time in seconds past
     * the stop time. Example: stop 1000, now 2000 gives -210.
     */
    private boolean realHandleOnTrialError() {
        IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
        long stopTime = cacheBean.getStopTime();
        long startTime = cacheBean.getStartTime();
        int count = (cacheBean.getIotCardTotalTimes() > 0) ? cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
        int totalCount = (cacheBean.getIotCardTotalTimes() > 0) ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();
        if (totalCount > 0) {
            if (count <= 0) {
                getView().showPlayError(-200, mChannel);
                return true;
            }
        } else {
            if (stopTime <= 0 || startTime <= 0 || (System.currentTimeMillis() / 1000) <= stopTime) {
                //试用时间没用完
                return false;
            }

            getView().showPlayError(-210, mChannel);
            return true;
        }
        return false;
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int channel) {
        super.onRenderedFirstFrame(device, channel);

        if (mRenderPipe == null) {
            return;
        }
        if (mEnableEventPreSearch != null && mEnableEventPreSearch && channel == mChannel) {
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    if (getView() == null) {
                        return;
                    }
                    if (!isEnabled()) {
                        return;
                    }
                    preSearchEvent(channel);
                }, 2 * 1000);
            }
        }

        if (!mRenderPipe.isThumbSaved(channel)) {
            mRenderPipe.saveThumb(channel);
            if (mWrapper.isBinocularDevice()) {
                // Binocular devices capture a thumbnail only when the channel status is known and
                // is none of 0, 2, 3 or 4.
                Integer status = mDevice.getOptions().getChannelStatusStatus(mChannel);
                if (status != null &&
                        status != 0 &&
                        status != 2 &&
                        status != 4 &&
                        status != 3) {
                    //双目设备 启用智能布放后 会在返回的数据中的status字段。标识当前在哪  智能布放过程不用创建封面/缩略图目录
                    captureThumb(channel);
                }
            } else {
                captureThumb(channel);
            }
        }

        if (mWrapper.isLensSupportLinkageDevice() && getView().getLinkageView() != null) {
            // Tap coordinates from the linkage view are sent as a manual linkage command through
            // channel 0's options.
            getView().getLinkageView().setListener((x, y) -> {
                mDevice.getOptions(0).newSetSession()
                        // 使用密码
                        .usePassword()
                        // 在设置完成后关闭会话
                        .closeAfterFinish()
                        // 设置透镜联动控制
                        .setLinkageManCtrl(x, y)
                        // 提交会话
                        .commit();
            });
        }

        if (mWrapper.isThirdDevice()) {
            PreviewPlotLogger.get().LoadStatus(true);
            PreviewPlotLogger.get().FirstPlotDur();
        }

        // The cloud purchase reminder is posted only in portrait and only when the helper allows
        // purchase for this device.
        if (!getView().isLandscapeDisplay()
                && LteDevCloudHelper.getInstance().isDevAllowBuyCloud(mWrapper, true)
                && getView() != null) {
            getView().getGLSurfaceView().post(() -> {
                if (getView() == null) {
                    return;
                }
                getView().showRemindBuyCloud(mWrapper);
            });
        }
    }

    /**
     * False when the trial feature is off, the channel is negative or no wrapper exists for it.
     * The device qualifies when it lacks multi-network support or is on "Gsm". Live options are
     * preferred and cache the current network; the cached style is the fallback. With live options
     * present, an ICCID must also be reported.
     */
    private boolean shouldHandleDeviceOnTrialInfo(int channel) {
        boolean isCurrentDeviceSupportOnTrialPackage;
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }

        if (channel < 0) {
            return false;
        }

        DeviceWrapper wrapper = getRealWrapper(channel);
        if (wrapper == null) {
            return false;
        }
        Options options = wrapper.getDevice().getOptions();
        boolean networkModeV2;
        boolean networkModeIsGAS;
        if (options == null || (options != null && options.supportMultiNet() == null)) {
            //实时请求失败的话。使用之前缓存的数据
            String lastNetWorkMode = wrapper.getDisplay().getCache().getMultiNetStyle();
            networkModeV2 = !TextUtils.isEmpty(lastNetWorkMode);
            networkModeIsGAS = (networkModeV2 && "Gsm".equals(lastNetWorkMode));
        } else {
            //实时请求成功的话。优先取实时请求的数据
            boolean support = options.supportMultiNet() != null ? options.supportMultiNet() : false;
            networkModeV2 = support;
            networkModeIsGAS = (support && "Gsm".equals(options.getCurNetworkV2()));
            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                wrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }

            // A device whose current network is not "Gsm" still counts as "Gsm" when its network
            // mode reads "Gsm".
            if (support && !networkModeIsGAS && "Gsm".equals(options.getNetworkModeV2(false))) {
                networkModeIsGAS = true;
            }
        }

        // Copies make the values effectively final for the lazy log lambda.
        boolean logModeV2 = networkModeV2;
        boolean logModeIsGAS = networkModeIsGAS;
        JALog.d("NetworkMode", () -> "Live shouldHandleDeviceOnTrialInfo: " + logModeV2 + ", " + logModeIsGAS);
        isCurrentDeviceSupportOnTrialPackage = !networkModeV2 || networkModeIsGAS;

        if (options == null) {//没有实时配置时直接按网络模式判断
            return isCurrentDeviceSupportOnTrialPackage;
        } else {
            if (!TextUtils.isEmpty(options.getLTEICCID())) {
                return isCurrentDeviceSupportOnTrialPackage;
            }
        }
        return false;
    }

    private void initTimezone() {
        // 单通道设备或低版本网关，按设备时区同步每个通道
        if (mDevice.getChannelCount() == 1
                || (!ListConstants.ODM_GW_USE_AS_NVR && mWrapper.isGateway()
                && !mWrapper.isGreaterOrEqualVersion("3000000"))) {
            Integer timezone = mWrapper.getDisplay().getTimezone();
            if (timezone != null) {
                int offset = timezone + mWrapper.getDisplay().getDST();
                for (int channel = 0; channel < mDevice.getChannelCount(); channel++) {
                    mDevice.setTimezone(offset, channel);
                }
            }
        }
    }

    private void preSearchEvent(int channel) {
        // Runs once per flag cycle: it sets the flag to false before searching. Group channels
        // search through the parent device's wrapper. The search window comes from
        // CommonEventControlPresenter for the current time.
        if ((mEnableEventPreSearch != null && mEnableEventPreSearch) && (channel == mChannel) && mWrapper != null) {
            mEnableEventPreSearch = false;

            int[] interval = CommonEventControlPresenter.getSearchTimeInterval(System.currentTimeMillis());
            DeviceWrapper wrapper = mWrapper.isGroup() ? (DeviceWrapper) mCamera.getParentDevice().getExtra() : mWrapper;
            int eventType = getEventType2Play(wrapper);
            // Notifies the view only on reason 0 while enabled, and posts to the UI thread because
            // searches complete elsewhere.
            SearchSessionCallback callback = (camera, reason) -> {
                if (!isEnabled()) {
                    return;
                }
                if (reason == 0) {
                    LiveControlContact.IView view = getView();
                    if (view == null) {
                        return;
                    }
                    view.getGLSurfaceView().post(() -> {
                        view.showEventPreSearch(true);
                    });
                }
            };

            // The local search runs for own devices or shares allowing permission 2, and is
            // skipped when hasRecordFoundInXSecond with 120 already finds records. Its listener is
            // attached only when event type is 2.
            if (!wrapper.isFromShare() || wrapper.getShare().isAllow(2)) {
                //本地设备或分享设备有权限，预搜索
                Events events = mCamera.getEvents();
                if (!events.hasRecordFoundInXSecond(interval[0], 120)) {
                    SearchSession session = events.newSession().from(interval[0]).to(interval[1]);
                    if (eventType == 2) {
                        session.addListener(callback);
                    }
                    session.commit();
                }
            }

            // The cloud search runs for own devices with cloud bought on this channel. A missing
            // cloud event source is created and bound, except for LV devices, which get none and
            // skip the search. The listener is attached only when event type is 1.
            if (!wrapper.isFromShare() && wrapper.getCloud().hasBought(mCamera.getChannel())) {
                //本地设备，有云服务，预搜索
                Events events = mCamera.getCloudEvent();
                if (events == null) {
                    if (!mWrapper.isLvDevice()) {
                        if (mWrapper.isVnDevice()) {
                            events = new VNCloudEvent();
                        } else {
                            events = new JACloudEvent(mWrapper.retrieveM3u8FileList());
                        }
                    }
                    if (events != null) {
                        mCamera.bindCloudEvent(events);
                    }
                }
                if (events != null && !events.hasRecordFoundInXSecond(interval[0], 120)) {
                    SearchSession session = events.newSession().from(interval[0]).to(interval[1]);
                    if (eventType == 1) {
                        session.addListener(callback);
                    }
                    session.commit();
                }
            }
        }
    }

    /**
     * Chooses which pre-search source notifies the view: 2 for local, 1 for cloud, 0 for neither.
     * Shared devices always use 2. Entry points 4 and 5 use 2 without cloud support or when play
     * type 2 is cached and the device is online, else 1; 7 gives 2, 21 gives 1.
     */
    private int getEventType2Play(DeviceWrapper wrapper) {
        if (mWrapper.isFromShare()) {
            //分享设备直接播报本地
            return 2;
        }

        int eventType = 0;
        switch (mFrom) {
            case 4:
            case 5: {
                //检查是否播报本地
                if (!wrapper.getCloud().isSupport()) {
                    eventType = 2;
                } else {
                    if (wrapper.getDisplay().getCache().getPlayType() == 2
                            && wrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_online) {
                        eventType = 2;
                    } else {
                        eventType = 1;
                    }
                }
                break;
            }
            case 7: {
                eventType = 2;
                break;
            }
            case 21: {
                eventType = 1;
                break;
            }
            default: {
                break;
            }
        }

        return eventType;
    }

    @Override
    public void onFrame(long time, int duration, final int index) {
        if (!isEnabled()) {
            return;
        }

        if (time / 1000 >= duration) {
            final LiveControlContact.IView view = getView();
            if (view == null) {
                return;
            }

            if (mHlsEndRunnable != null) {
                view.getGLSurfaceView().removeCallbacks(mHlsEndRunnable);
            } else {
                // The runnable keeps the frame index from the call that created it and reuses it
                // for the recording check on later posts.
                mHlsEndRunnable = () -> {
                    if (isEnabled() && getView() != null) {
                        getView().hlsLiveStreamStopPlay();
                        mPlayer.stop();
                        if (mPlayer.isRecording(index)) {
                            stopRecord(false);
                        }
                    }
                };
            }
            view.getGLSurfaceView().postDelayed(mHlsEndRunnable, DELAY_TO_END_PLAY_HLS);
        }
    }

    @Override
    public void screenOrientationChange(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//切横屏，一律不允许横向滑动切换屏
            if (!mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
                mRenderPipe.enableScroll(false);
            }
        } else {//切竖屏
            if (!isRecording(mChannel) && !mWrapper.isDemo() && mWrapper.isMultiOnSingle()) {
                mRenderPipe.enableScroll(true);
            }
        }
    }

    @Override
    public void alarm() {
        if (mEnablePreviewAlarm) {
            getView().showAlarmDialog();
        } else {
            if ((mWrapper.getChannelCount() > 1 && mDevice.getOptions().isChannelSupportAlarmLight(mChannel))
                    || mCamera.getOptions().isSupportSoundEnableV2(false)) {
                audition(true);
            } else {
                sendAudioByTalk();
            }
        }
    }

    @Override
    public void redBlueLightAlarm() {
        toggleRedBlueLight(true);
    }

    /**
     * Multi-channel devices whose current channel lacks an alarm light are ignored. The setting
     * targets the current channel and lasts 30 units. The loading dialog appears only when opening
     * and the commit returns 0, and the result callback does nothing when closing.
     */
    public void toggleRedBlueLight(boolean open) {
        if (mWrapper.getChannelCount() > 1 && !mDevice.getOptions().isChannelSupportAlarmLight(mChannel)) {
            return;
        }
        SetOptionSession session = mDevice.getOptions().newSetSession();
        if (mWrapper.getChannelCount() > 1) {
            // 开启通道设置
            session.enableChannelSetting(mChannel);
        }

        if (session.usePassword().closeAfterFinish().toggleRedBlueLight(open, 30).addListener((device, result, reason, sessionId) -> {
            if (!open) {// 只有开启时才处理回调
                return;
            }
            if (getView() != null && mHandler != null) {
                mHandler.post(() -> {
                    if (getView() != null) {
                        getView().hideLoadingDialog();
                    }
                });
            }

            if (result == 0) {
                if (getView() != null && mHandler != null) {
                    mHandler.post(() -> {
                        if (getView() != null) {
                            getView().showRedBlueLightCountdown();
                        }
                    });
                }
            } else {
                if (getView() != null && mHandler != null) {
                    mHandler.post(() -> {
                        if (getView() != null) {
                            getView().showToast(SrcStringManager.SRC_preview_alarm_open_fail);
                        }
                    });
                }
            }
        }).commit() == 0 && open) {
            getView().showLoadingDialog();
        }
    }

    /**
     * An asset that fails to open is logged and nothing is sent. Results are posted to the
     * handler, and a failed send closes the stream; the completion callback closes it as well.
     */
    private void sendAudioByTalk() {
        InputStream stream = null;
        try {
            stream = getContext().getApplicationContext().getAssets().open("alarm.g711a");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (stream == null) {
            return;
        }

        getView().showLoadingDialog();

        DeviceWrapper wrapper = getRealWrapper(Math.max(mChannel, 0));
        InputStream finalStream = stream;
        mCamera.getTalkSession(getContext().getApplicationContext())
                .sendAudioFile(stream, 3,
                        (camera, result) -> {
                            if (result == 0) {
                                if (getView() != null && mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() != null) {
                                            getView().showCountdown();
                                        }
                                    });
                                }
                            } else {
                                if (getView() != null && mHandler != null) {
                                    mHandler.post(() -> {
                                        if (getView() != null) {
                                            getView().showToast(SrcStringManager.SRC_preview_alarm_open_fail);
                                        }
                                    });
                                }
                                try {
                                    finalStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (getView() != null && mHandler != null) {
                                mHandler.post(() -> {
                                    if (getView() != null) {
                                        getView().hideLoadingDialog();
                                    }
                                });
                            }
                        },
                        (camera, reason) -> {
                            try {
                                finalStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                )
                .audioTimestampForceZero(wrapper.isVideoCallDev());
    }

    /**
     * Alarm-light devices also toggle the red-blue light. The sound duration is 30 for alarm-light
     * devices and 15 otherwise, with null when turning it off. As in toggleRedBlueLight, only
     * enabling shows the loading dialog and handles the result.
     */
    public void audition(boolean enable) {
        SetOptionSession session = mCamera.getOptions().newSetSession();
        if (mWrapper.getChannelCount() > 1) {
            // 开启通道设置
            session.enableChannelSetting(mChannel);
        }

        if (mWrapper.isAlarmLightDevice()) {
            toggleRedBlueLight(enable);
        }
        if (session.usePassword().closeAfterFinish().skipMatchExistsGettingField()
                .setSoundManCtrl(enable,
                        enable ? (mWrapper.isAlarmLightDevice() ? 30 : 15) : null)
                .addListener((device, result, reason, sessionId) -> {
                    if (!enable) {
                        return;
                    }
                    if (getView() != null && mHandler != null) {
                        mHandler.post(() -> {
                            if (getView() != null) {
                                getView().hideLoadingDialog();
                            }
                        });
                    }

                    if (result == 0) {
                        if (getView() != null && mHandler != null) {
                            mHandler.post(() -> {
                                if (getView() != null) {
                                    getView().showCountdown();
                                }
                            });
                        }
                    } else {
                        if (getView() != null && mHandler != null) {
                            mHandler.post(() -> {
                                if (getView() != null) {
                                    getView().showToast(SrcStringManager.SRC_preview_alarm_open_fail);
                                }
                            });
                        }
                    }
                }).commit() == 0 && enable) {
            getView().showLoadingDialog();
        }
    }

    @Override
    public void cancelAlarm() {
        if ((mWrapper.getChannelCount() > 1 && mDevice.getOptions().isChannelSupportAlarmLight(mChannel))
                || mCamera.getOptions().isSupportSoundEnableV2(false)) {
            audition(false);
        } else {
            mCamera.getTalkSession(getContext().getApplicationContext()).hangup();
        }
    }

    @Override
    public void cancelRedBlueLightAlarm() {
        toggleRedBlueLight(false);
    }

    @Override
    public void disablePreviewAlarmTips() {
        mEnablePreviewAlarm = false;
        if (mSettingsManager != null) {
            mSettingsManager.setPreviewAlarmTipsEnable(false);
        }
    }

    @Override
    public void tryEventPreSearch() {
        if (mEnableEventPreSearch == null) {
            mEnableEventPreSearch = true;
        }
    }

    @Override
    public void gotoAlarmMessage() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        if (!wrapper.getShare().isAllow(16)) {
            getView().showToast(SrcStringManager.SRC_Preview_No_permission_view_alarm);
            return;
        }

        if (wrapper.getAlarm().getUnreadCount() > 0) {
            wrapper.getAlarm().updateUnreadCount();
        }

        RouterUtil.build("/ModuleMain/AlertMessageDisplayActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withString("uid_key", wrapper.getUID())
                .navigation(getContext());
    }

    @Override
    public void gotoAlbum() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);

        RouterUtil.build("/ModulePerson/NativeResourcesActivity02")
                .withString("uid_key", wrapper.getUID())
                .navigation(getContext());
    }

    @Override
    public void goNightMode() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        if (wrapper == null) {
            return;
        }
        RouterUtil.build("/ModuleMain/X35DevSettingNightModeActivity")
                .withString("uid_key", wrapper.getUID())
                .withInt("channel", mChannel)
                .navigation(getContext());
    }

    @Override
    public void goSetting() {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", wrapper.getInfo().getEseeid());
        bundle.putInt("from", 10);

        Class clazz;
        if (wrapper.isGateway() || wrapper.isTouchNVR()) {
            bundle.putInt("channel", mChannel);
            clazz = X35DevSettingGwChannelSettingActivity.class;
        } else if (wrapper.isNVR()) {
            bundle.putInt("channel", mChannel);
            boolean canUseGatewayUI = wrapper.nvrSupportSetting();

            CommonOption mChannelOptions = (CommonOption) mWrapper.getDevice().getOptions();
            JSONObject getOptionObj = mChannelOptions.getGettingOptionObj();
            if ((!canUseGatewayUI && getOptionObj == null) && null != DevSettingOptionsHelper.getInstance()) {
                String connectKey = mWrapper.getDevice().getConnectKey();
                if (DevSettingOptionsHelper.getInstance().hasDbCache(connectKey)) {
                    JSONObject jsonObject = DevSettingOptionsHelper.getInstance().getCache(connectKey);
                    if (null != mChannelOptions && null == mChannelOptions.getGettingOptionObj()) {
                        mChannelOptions.setGettingOptionObj(jsonObject);
                    }
                    canUseGatewayUI = wrapper.nvrSupportSetting();
                }
            }
            clazz = canUseGatewayUI ? X35DevSettingGwChannelSettingActivity.class : X35DevSettingNvrActivity.class;
        } else {
            clazz = X35DevSettingSingleActivity.class;
        }
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Override
    public void handleShare(boolean shouldGoList) {
        if (getView() == null) {
            return;
        }
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        if (shouldGoList) {
            RouterUtil.build("/ModuleMain/X35MainActivity")
                    .withInt("from", ListConstants.FROM_SETTING)
                    .withInt("action", ListConstants.ACTION_SHOW_MODIFY_PASSWORD)
                    .withString("uid_key", wrapper.getUID())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(getContext());
        } else {
            RouterUtil.build("/ModuleMain/DeviceShareActivity").withString("uid_key", wrapper.getUID())
                    .withString("from", "2")
                    .navigation(getContext());
        }
    }

    @Override
    public void saveShouShowPTZ(boolean flag) {
        mWrapper.getDisplay().getCache().setPtzShouldShow(flag, mChannel);
    }

    @Override
    public void changeVoice(int type) {
        if (mCamera != null && getContext() != null) {//切换语音
            mCamera.getTalkSession(getContext().getApplicationContext()).changeVoice(type);
        }
    }

    @Override
    public void binocularMessage(LocalAudioAnswerInfo info) {
        TalkSession session = mCamera.getTalkSession(getContext().getApplicationContext());
        session.hangup();//先停止播放所有
        InputStream stream = null;
        try {
            if (info.isFromRecord()) {
                stream = new FileInputStream(FileUtil.getAudioDir(info.getFileName()));
            } else {
                stream = getContext().getApplicationContext().getAssets().open(info.getFileName());
            }
            if (stream == null) {
                if (getView() != null) {
                    getView().showToast(getContext().getString(SrcStringManager.SRC_preview_Send_failed));
                }
                return;
            }
        } catch (IOException e) {
            if (getView() != null) {
                getView().showToast(getContext().getString(SrcStringManager.SRC_preview_Send_failed));
            }
            return;
        }
        DeviceWrapper wrapper = getRealWrapper(Math.max(mChannel, 0));
        InputStream finalStream = stream;
        session.sendAudioFile(stream, 1, (camera, result) -> {
            if (result == 0) {
                if (getView() != null) {
                    getView().showToast(getContext().getString(SrcStringManager.SRC_preview_Sent));
                }
            } else {
                if (getView() != null) {
                    getView().showToast(getContext().getString(SrcStringManager.SRC_preview_Send_failed));
                }
            }
        }, (camera, result) -> {
            try {
                finalStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).audioTimestampForceZero(wrapper.isVideoCallDev());
    }

    @Override
    public void checkBinocularDoorbellStatus() {
        if (mCheckStatusRunnable == null) {
            mCheckStatusRunnable = () -> {
                if (mDevice == null) {
                    return;
                }
                mDevice.getOptions().newGetSession()
                        .usePassword().closeAfterFinish().appendChannelStatus()
                        .setTimeout(5 * 1000).addListener(((device, result, reason, sessionId) -> {
                    if (result == 0) {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            if (mDevice != null) {
                                Integer status = mDevice.getOptions().getChannelStatusStatus(mChannel);
                                if (status != null && status == 1) {
                                    stopPlay();
                                    startPlay();
                                } else {
                                    mHandler.postDelayed(mCheckStatusRunnable, 5 * 1000);
                                }
                            }
                        });
                    } else {
                        mHandler.postDelayed(mCheckStatusRunnable, 5 * 1000);
                    }
                })).commit();
            };
        }
        mHandler.post(mCheckStatusRunnable);
    }

    private boolean shouldSaveDefinition() {
        //NVR主预览不保存
        if (mWrapper.getChannelCount() > 1) {
            return false;
        }
        //云开启、非分享设备且已购买云服务时保存
        if (mWrapper.getCloud().isSupport() && !mWrapper.isFromShare() && !mWrapper.getLTE().isSupport() && !mWrapper.isBinocularDevice()) {
            return mWrapper.getCloud().hasBought(mChannel);
        }
        return false;
    }

    @Override
    public void updateVisualSplicingDisplay() {
        if (mGLRenderHelper1 != null) {
            mGLRenderHelper1.updateScreenDisplayParams(VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
        }
    }

    @Override
    public boolean isSupportPTZStepCtrl() {
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        boolean flag = false;
        if (realWrapper != null && realWrapper.getDevice() != null) {
            Options options = realWrapper.getDevice().getOptions();
            if (options != null && options.isSupportPTZStepCtrl() != null) {
                flag = options.isSupportPTZStepCtrl();
            }
        }

        return flag;
    }

    @Override
    public void setNeed2DisableSound(boolean need2DisableSound) {
        mNeed2DisableSound = need2DisableSound;
    }

    @Override
    public boolean isNeed2DisableSound() {
        return mNeed2DisableSound;
    }

    @Override
    public Bundle configBuyCloudParams() {
        if (null != mWrapper) {
            Bundle bundle = new Bundle();

            bundle.putString("uid_key", mWrapper.getUID());
            bundle.putInt("channel", mChannel);

            bundle.putInt("from", 10);
            bundle.putString(ReferConstant.REFER_FROM,
                    ReferConstant.CloudStoreV03.REFER_LIVE_PREVIEW_BUY_CLOUD_PAGE.referTag);

            return bundle;
        }
        return null;
    }

    @Override
    public void onDeviceHangUp(String deviceID) {
        if (mWrapper != null) {
            if (mWrapper.getUID().equals(deviceID) && getView() != null) {
                getView().onDeviceHangUp();
            }
        }
    }
}
