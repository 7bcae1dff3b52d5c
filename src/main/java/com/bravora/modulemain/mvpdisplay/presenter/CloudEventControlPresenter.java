/*
 * Drives cloud-recording playback for one display surface. It reuses or creates a cloud player
 * bound to the view's surfaces, checks the channel's cloud subscription before any search or play,
 * and searches a day's cloud records (from cache first, then through a network search session). It
 * then plays the record that covers a chosen second. Frame callbacks update the time display and
 * schedule a PlayOverRunnable that ends playback at the file's end. Two loggers are shared across
 * methods: mCloudLogger, keyed by the surface tag, which times searches, streams and traffic, and
 * cloudPlotLogger, which exists only after a user-initiated enable. init must run first, since it
 * sets mHandler, mPlayer and mCloudLogger, which most later methods use without null checks.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.app.jagles.view.GLTextureView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.CloudPlotLogger;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.melmeria.modulevn.device.VNCloudEvent;
import com.melmeria.modulevn.player.VNCloudPlayer;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.cloud.JACloudEvent;
import com.bravora.modulemain.cloud.JACloudPlayer;
import com.bravora.modulemain.helper.ServicePromptHelper;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.helper.log.CloudRecordCollector;
import com.bravora.modulemain.helper.log.CloudRecordLogger;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Presenter for the cloud-playback display, registered on its player as both frame listener and
 * play-error listener whenever setEnabled(true) runs with a player and render pipe present.
 */
public class CloudEventControlPresenter extends BaseDisplayPresenter<EventControlContact.IView>
        implements EventControlContact.Presenter, FrameResultListener, OnPlayErrorListener {

    private static final String TAG = "PresenterCloudProc";
    /**
     * Once true, searches neither start nor stop the search timing in mCloudLogger, so only the
     * first search result is timed. Nothing in this class sets it back to false.
     */
    private boolean mHasTimeLineSearchTimeLog;
    /**
     * Same once-only guard for playback-stream timing. It is closed as success on the first
     * rendered frame, or as failure on a play error or a refused start.
     */
    private boolean mHasPlaybackTimeLog;
    /**
     * Set by beforeSearch when the cloud service is bought but not bound. onResume restarts the
     * view only if this is true and the presenter had been paused.
     */
    private boolean mIsCloudDisabledBefore = false;
    /**
     * Pending end-of-file task posted on the GL surface view. onFrame reuses it, startPlay and
     * selectChannel remove it, and it clears this field itself after running.
     */
    private PlayOverRunnable mPlayOverRunnable;
    /**
     * Event most recently started. playNext takes its successor, and setEnabled and selectChannel
     * resync it from the player's PROP_CLOUD_EVENT property.
     */
    private EventProperty mLastPlayEvent;
    /**
     * False between onPause and onResume. If the first frame arrives while it is false,
     * onRenderedFirstFrame pauses playback instead of showing it.
     */
    protected boolean mResume = true;
    /**
     * Created in init and cleared in release. The motion-detection dialog is posted through it, so
     * an options result that arrives after release finds null and shows nothing.
     */
    private Handler mHandler;
    private CloudRecordCollector mCloudLogger;
    /**
     * Window passed to hasRecordFoundInXSecond in searchViaCache. setSearchCacheTime can change
     * it, and search puts it back to 120 before every network search.
     */
    private int mSearchCacheTime = 120;//更新缓存时间，如果当前点击为两分种之内，则直接取缓存，反之则取网络
    /**
     * Stays null until setEnabled(true, true), so every use null-checks it. recordPlotLog with
     * upload=true uploads it and sets it back to null.
     */
    private CloudPlotLogger cloudPlotLogger;
    /**
     * Retention days of the current subscription, read in beforeSearch. It feeds the search
     * session's cloudDay and the isInCloudDay check in search.
     */
    private int mCloudDay = 0;

    @Override
    public void init() {
        if (mDevice == null) {
            return;
        }

        GLSurfaceViewOrg glSurfaceView = getView().getGLSurfaceView();

        int tag = glSurfaceView.hashCode(); // Use surface view hash code as tag.

        // The no-argument Handler constructor binds to the looper of the thread that calls init.
        mHandler = new Handler();

        initPlayer(glSurfaceView, tag);
        initCloudLogger(tag);
    }

    /**
     * Prefers an already attached player for this tag, so a running stream survives presenter
     * re-creation. Only when none is found does it build a new player and attach it under the tag.
     * Afterwards it binds texture views for dual-camera or close-up devices and reports the render
     * pipe to the view.
     */
    private void initPlayer(SurfaceView surfaceView, int tag) {
        if (mDevice == null) {
            return;
        }

        // Attach player
        List<Player> players = mDevice.getAttachPlayers(tag);
        // Takes the first attached player whose type is 3, adopts its current render pipe and
        // calls reuse on it. Players of other types are ignored.
        for (Player player : players) {
            if (player.getType() == 3) {
                mPlayer = (DevicePlayer) player;
                mRenderPipe = mPlayer.getCurrentRender();
                mPlayer.reuse();
                break;
            }
        }

        // The player class depends on the vendor flags: VN devices get VNCloudPlayer, and devices
        // that are neither Lv nor VN get JACloudPlayer. The new player is then attached under the
        // tag and bound to the surface view, which yields the render pipe.
        if (mPlayer == null) {
            if(!mWrapper.isLvDevice()) {
                if (mWrapper.isVnDevice()) {
                    mPlayer = new VNCloudPlayer(mDevice);
                } else {
                    mPlayer = new JACloudPlayer(mDevice);
                }
            }
            mDevice.attachPlayer(tag, mPlayer);
            mRenderPipe = mPlayer.bindSurfaceView(surfaceView);
        }

        // When the texture view's render helper is not ready yet, binding is deferred to the
        // view's prepare callback. The same gesture and scale setup then runs once the helper
        // exists.
        if (mWrapper.isDualCameraDevice() || mWrapper.isCloseupDevice()) {
            GLTextureView gLTextureView = getView().getGLTextureView();
            GLTextureView gLTextureView1 = getView().getGLTextureView1();
            if (gLTextureView != null) {
                if (gLTextureView.getRenderHelper() != null) {
                    // The second argument is false for close-up devices and true otherwise.
                    mPlayer.bindTextureView(gLTextureView, !mWrapper.isCloseupDevice());
                    mGLRenderHelper = gLTextureView.getRenderHelper();
                    mGLRenderHelper.bindTextureViewGesture(gLTextureView);
                    mGLRenderHelper.enableScale(true);
                    getView().onGLRenderHelperInit(mGLRenderHelper);
                } else {
                    gLTextureView.addOnPrepareCallBack(() -> {
                        mPlayer.bindTextureView(gLTextureView, !mWrapper.isCloseupDevice());
                        mGLRenderHelper = gLTextureView.getRenderHelper();
                        mGLRenderHelper.bindTextureViewGesture(gLTextureView);
                        mGLRenderHelper.enableScale(true);
                        getView().onGLRenderHelperInit(mGLRenderHelper);
                    });
                }
            } else {
                // With no main texture view, a dual-camera device instead gets crop mode 2 if its
                // lens supports linkage, or 1 if not.
                if (mWrapper.isDualCameraDevice()) {
                    if (mWrapper.isLensSupportLinkageDevice()) {
                        mPlayer.setCropMode(2);
                    } else {
                        mPlayer.setCropMode(1);
                    }
                }
            }

            if (gLTextureView1 != null) {
                // The second texture view is always bound to the player. Its gesture helper is
                // only wired and reported when the lens does not support linkage. The deferred
                // path also enables scaling and applies the wrapper's virtual splicing parameters.
                if (gLTextureView1.getRenderHelper() != null) {
                    mPlayer.bindTextureView1(gLTextureView1);
                    if (!mWrapper.isLensSupportLinkageDevice()) {
                        mGLRenderHelper1 = gLTextureView1.getRenderHelper();
                        mGLRenderHelper1.bindTextureViewGesture(gLTextureView1);
                        getView().onGLRenderHelperInit1(mGLRenderHelper1);
                    }
                } else {
                    gLTextureView1.addOnPrepareCallBack(() -> {
                        mPlayer.bindTextureView1(gLTextureView1);
                        if (!mWrapper.isLensSupportLinkageDevice()) {
                            mGLRenderHelper1 = gLTextureView1.getRenderHelper();
                            mGLRenderHelper1.bindTextureViewGesture(gLTextureView1);
                            mGLRenderHelper1.enableScale(true);
                            getView().onGLRenderHelperInit1(mGLRenderHelper1);
                            mGLRenderHelper1.updateScreenDisplayParams(VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                        }
                    });
                }
            }
        }

        // Reports whichever pipe was adopted from a reused player or produced by bindSurfaceView.
        getView().onRenderInit(mRenderPipe);
    }

    /**
     * Restores the logger saved for this tag, or starts a new one, and then stamps it with device
     * identity. A group wrapper is logged under the real device's UID and the camera's position in
     * that device. Any other wrapper gets its own UID, mChannel, net type and device type.
     */
    private void initCloudLogger(int tag) {
        if (mWrapper == null) {
            return;
        }
        mCloudLogger = CloudRecordLogger.restore(tag);
        if (mCloudLogger == null) {
            mCloudLogger = new CloudRecordLogger(tag);
        }
        if (mWrapper.isGroup()) {
            if (mDevice == null) {
                return;
            }
            DeviceWrapper wrapper = getRealWrapper(mChannel);
            mCloudLogger.setDeviceId(wrapper.getUID());
            MonitorCamera camera = mDevice.getCamera(mChannel);
            // The group channel is translated into the real device's own numbering. For example,
            // group channel 3 whose camera sits at index 1 of its device is logged as channel 1.
            // With no device the method returns before this, leaving only the UID unset.
            int newChannel = wrapper.getDevice().indexOf(camera);
            mCloudLogger.setChannel(newChannel);
        } else {
            mCloudLogger.setDeviceId(mWrapper.getUID());
            mCloudLogger.setChannel(mChannel);
            // Net type is 1 for LTE-capable wrappers and 0 otherwise.
            mCloudLogger.deviceNetType(mWrapper.getLTE().isSupport() ? 1 : 0);
            mCloudLogger.deviceType(getDeviceType());
        }
    }

    /**
     * The checks run in this order and the first match wins, so a wrapper flagged both single and
     * battery reports 0. No flag gives 0, and no branch returns 3.
     */
    public int getDeviceType() {
        if (mWrapper.isSingleDev()) {
            return 0;
        } else if (mWrapper.isBatteryDev()) {
            return 1;
        } else if (mWrapper.isNVR()) {
            return 2;
        } else if (mWrapper.isGateway()) {
            return 4;
        } else if (mWrapper.isTouchNVR()) {
            return 5;
        } else {
            return 0;
        }
    }

    @Override
    protected void release(boolean retainDevice) {
        if (mCloudLogger != null) {
            if (isEnabled()) {
                mCloudLogger.stopRecordDataTraffic(getContext());
            }
            mCloudLogger.upload();
            recordPlotLog(0, true);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.release(retainDevice);
    }

    @Override
    public void setEnabled(boolean enabled, boolean byHandle) {
        // super runs first so isEnabled already reflects the new state. Enabling without a render
        // pipe or player returns before listeners are set or traffic recording starts.
        super.setEnabled(enabled, byHandle);
        if (enabled) {
            if (mRenderPipe == null || mPlayer == null) {
                return;
            }
            mResume = true;
            mPlayer.setOnPlayErrorListener(this);
            mPlayer.setFrameResultListener(this);
            if (byHandle) {
                // Only a user-driven enable sets play type 1 in the display cache and creates the
                // plot logger. The logger's start time is recorded once, on creation.
                mWrapper.getDisplay().getCache().setPlayType(1);
                if (cloudPlotLogger == null) {
                    cloudPlotLogger = new CloudPlotLogger();
                    cloudPlotLogger.recordStartTime();
                }
            }
            // If the player has moved on to another record than the one remembered, for example
            // through automatic continuation, the player's event is adopted so playNext continues
            // from what is really playing.
            if (mLastPlayEvent != null) {
                EventProperty eventProperty = (EventProperty) mPlayer.getProperty().get("PROP_CLOUD_EVENT");
                if (eventProperty != null && mLastPlayEvent.getIndex() != eventProperty.getIndex()) {
                    mLastPlayEvent = eventProperty;
                }
            }
            mCloudLogger.startRecordDataTraffic(getContext());
        } else {
            // A programmatic disable leaves the player running, and only a user-driven disable
            // stops it. Traffic recording stops in both cases.
            if (byHandle) {
                mPlayer.stop();
            }
            mCloudLogger.stopRecordDataTraffic(getContext());
        }
    }

    @Override
    public void onResume() {
        if(mIsCloudDisabledBefore && !mResume) {
            getView().restart();
        }
        mResume = true;
    }

    @Override
    public void onPause() {
        // Hides the loading indicator for the selected channel. mResume then turns false, so a
        // first frame that arrives while paused gets paused.
        if (isEnabled() && mRenderPipe != null && mChannel >= 0) {
            mRenderPipe.dismissLoading(mChannel);
        }
        mResume = false;
    }

    @Override
    public void selectChannel(int channel) {
        super.selectChannel(channel);
        if (getView() == null) {
            return;
        }
        GLSurfaceViewOrg surfaceView = getView().getGLSurfaceView();
        if (mCloudLogger.getChannel() != channel) {
            mCloudLogger.stopRecordDataTraffic(getContext());
            mCloudLogger.upload();
            initCloudLogger(surfaceView.hashCode());
            if (isEnabled()) {
                mCloudLogger.startRecordDataTraffic(getContext());
            }
        }

        // While the player is already on this channel, the remembered event is filled from the
        // player if it is missing. Otherwise a player busy on another channel is stopped, and any
        // pending end-of-file task is cancelled so it cannot stop the new channel.
        if (mPlayer.isPlaying(channel)) {
            // Playing
            if (mLastPlayEvent == null) {
                EventProperty eventProperty = (EventProperty) mPlayer.getProperty().get("PROP_CLOUD_EVENT");
                if (eventProperty != null) {
                    mLastPlayEvent = eventProperty;
                }
            }
        } else {
            if (isEnabled()) {
                // PROP_CHANNEL is the channel written by startPlay, read back here as an Integer.
                int playingChannel = (Integer) mPlayer.getProperty().get("PROP_CHANNEL");
                if (playingChannel != channel) {
                    stopPlay();
                }
            }

            if (mPlayOverRunnable != null && surfaceView != null) {
                surfaceView.removeCallbacks(mPlayOverRunnable);
                mPlayOverRunnable = null;
            }
        }
    }

    /**
     * Binds an Events container to the camera on first use. Records already cached on the camera
     * are kept, because an existing container is never replaced. VN devices get VNCloudEvent, and
     * devices that are neither Lv nor VN get JACloudEvent built from the wrapper's m3u8 file list.
     */
    private void initCloudEvent() {
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            if (!mWrapper.isLvDevice()) {
                if (mWrapper.isVnDevice()) {
                    events = new VNCloudEvent();
                } else {
                    events = new JACloudEvent(mWrapper.retrieveM3u8FileList());
                }
            }
            mCamera.bindCloudEvent(events);
        }
    }

    /**
     * The argument is the GMT day start in seconds. When the events report a recent enough search
     * for that day within mSearchCacheTime, the day's list is shown and the search is timed as a
     * success. Returning true tells search to skip the network.
     */
    private boolean searchViaCache(int result) {
        Events events = mCamera.getCloudEvent();
        if (events.hasRecordFoundInXSecond(result, mSearchCacheTime)) {
            getView().showSearchResult(true, events.getRecordList(DateUtil.longToYMdDate(result)), result);
            if (!mHasTimeLineSearchTimeLog) {
                mCloudLogger.stopSearchRecord(true);
                mHasTimeLineSearchTimeLog = true;
            }

            if (cloudPlotLogger != null) {
                cloudPlotLogger.TimeLineDur();
            }
            return true;
        }
        return false;
    }

    /**
     * The argument is the day start in seconds. Any running session is cancelled so only the
     * newest search reports, and a new session is committed from that second with the current
     * cloud days. Results are dropped if the presenter is disabled or the camera has changed, and
     * the rest are handled on the surface view's thread.
     */
    private void performSearch(int time) {
        getView().onSearchStart(time);
        JALog.d(TAG, () -> "performSearch: start---" + time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Multiplying by 1000L keeps the product in long. For example 1,700,000,000 × 1000 would
        // overflow int. The day is formatted in the default time zone and is used only for the log
        // line.
        String searchDay = sdf.format(time * 1000L);
        JALog.i(TAG, "start request thr alarm Messages the day is " + searchDay);

        Events events = mCamera.getCloudEvent();
        SearchSession session = events.getExistSession();
        if (session != null) {
            session.cancel();
        }
        events.newSession()
                .from(time)
                .cloudDay(mCloudDay)
                .addListener((camera, result) -> {
                    JALog.d(TAG, () -> "performSearch: result = " + result);
                    if (!isEnabled() || !camera.equals(mCamera)) { // Is mDevice is current?
                        return;
                    }

                    EventControlContact.IView view = getView();
                    if (view == null) {
                        return;
                    }
                    view.getGLSurfaceView().post(() -> {
                        EventControlContact.IView iView = getView();
                        if (iView == null || !isEnabled()) {
                            return;
                        }
                        // Result codes: 0 shows the day's list, 1 shows success with no list, and
                        // anything else shows failure. The last two also dismiss loading and close
                        // the search timing with the matching outcome.
                        if (result == 0) { // Success
                            // The list is shown only after a round trip through the IO thread back
                            // to the UI thread. Enabled state is checked again there, because it
                            // can change in between.
                            ThreadUtils.runOnIoThread(new Runnable() {
                                @Override
                                public void run() {
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (iView == null || !isEnabled()) {
                                                return;
                                            }
                                            iView.showSearchResult(true, mCamera.getCloudEvent().getRecordList(DateUtil.longToYMdDate(time)), time);
                                            if (!mHasTimeLineSearchTimeLog) {
                                                mCloudLogger.stopSearchRecord(true);
                                                mHasTimeLineSearchTimeLog = true;
                                            }
                                            if (cloudPlotLogger != null) {
                                                cloudPlotLogger.TimeLineDur();
                                            }
                                        }
                                    });
                                }
                            });
                        } else if (result == 1) { // No record
                            iView.showSearchResult(true, null, time);
                            mRenderPipe.dismissLoading(mChannel);
                            if (!mHasTimeLineSearchTimeLog) {
                                mCloudLogger.stopSearchRecord(true);
                                mHasTimeLineSearchTimeLog = true;
                            }
                            if (cloudPlotLogger != null) {
                                cloudPlotLogger.TimeLineDur();
                                cloudPlotLogger.Msg("时间轴检索成功，无录像");
                            }
                        } else { // Failed
                            iView.showSearchResult(false, null, time);
                            mRenderPipe.dismissLoading(mChannel);
                            if (!mHasTimeLineSearchTimeLog) {
                                mCloudLogger.stopSearchRecord(false);
                                mHasTimeLineSearchTimeLog = true;
                            }
                            if (cloudPlotLogger != null) {
                                cloudPlotLogger.Msg("时间轴检索失败");
                            }
                        }
                    });
                }).commit();
    }

    @Override
    public void setSearchCacheTime(int cacheTime) {
        mSearchCacheTime = cacheTime;
    }

    @Override
    public void checkAlarmEnable() {
        // The key is plain string concatenation, so UID "X" with channel 12 gives "X12".
        String prefKey = mWrapper.getUID() + mChannel;
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        if (mWrapper.getChannelCount() != 1 &&
                HabitCache.shouldShowGWDevHasShowOpenMotionTip(prefKey) &&
                isCloudBought(realWrapper)
        ) {
            mWrapper.getDevice().getOptions()
                    .disableMatchExistsGettingObj()
                    .newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .appendAlarmSetting()
                    .appendDeviceInfo()
                    .appendCapabilitySet()
                    .appendChannelManager(mChannel)
                    .addListener((device, result, errorCode, extra) -> {
                        if (0 == result) {
                            // NVRs without setting support skip the PIR check and only restore the
                            // options session.
                            if (mWrapper.isNVR()) {
                                if (mWrapper.nvrSupportSetting()) {
                                    if (device.getCamera(mChannel) == null || device.getCamera(mChannel).getOptions() == null) {
                                        return;
                                    }
                                    Options options = device.getCamera(mChannel).getOptions();
                                    Boolean isPIREnabled = options.isPIREnabled(false);
                                    // isPIREnabled returns a Boolean. Null, meaning the state is
                                    // unknown, never triggers the dialog; only an explicit false
                                    // does.
                                    if (isPIREnabled != null && false == isPIREnabled) {
                                        if (mHandler != null) {
                                            mHandler.post(() -> {
                                                if(getView() == null) {
                                                    return;
                                                }
                                                getView().showEnableMotionDialog(realWrapper.getUID(), mChannel);
                                                HabitCache.setGWDevHasShowOpenMotionTip(prefKey);
                                            });
                                        }
                                    }
                                    mWrapper.getDevice().getOptions().restoreSession();
                                } else {
                                    mWrapper.getDevice().getOptions().restoreSession();
                                }
                            } else {
                                if (device.getCamera(mChannel) == null || device.getCamera(mChannel).getOptions() == null) {
                                    return;
                                }
                                Options options = device.getCamera(mChannel).getOptions();
                                Boolean isPIREnabled = options.isPIREnabled(false);
                                if (isPIREnabled != null && false == isPIREnabled) {
                                    if (mHandler != null) {
                                        mHandler.post(() -> {
                                            if(getView() == null) {
                                                return;
                                            }
                                            getView().showEnableMotionDialog(realWrapper.getUID(), mChannel);
                                            HabitCache.setGWDevHasShowOpenMotionTip(prefKey);
                                        });
                                    }
                                }
                                mWrapper.getDevice().getOptions().restoreSession();
                            }
                        }
                    })
                    .commit();
        }
    }

    /**
     * A null wrapper counts as not bought. Otherwise the purchase is checked with mChannel as
     * given.
     */
    private boolean isCloudBought(DeviceWrapper realWrapper) {
        if (realWrapper != null) {
            return realWrapper.getCloud().hasBought(mChannel);
        }
        return false;
    }

    @Override
    public void searchSameDayRecord(long time) {
        searchSameDayRecord(time, false);
    }

    @Override
    public void searchSameDayRecord(long time, boolean ignoreLoadingDismiss) {
        mCloudLogger.setRecordDate(time);
        if (!mHasTimeLineSearchTimeLog) {
            mCloudLogger.startSearchRecord();
        }
        if (!beforeSearch(time)) {
            if (mRenderPipe != null && !ignoreLoadingDismiss) {
                mRenderPipe.dismissLoading(mChannel);
            }
            if (!mHasTimeLineSearchTimeLog) {
                mCloudLogger.stopSearchRecord(false);
                mHasTimeLineSearchTimeLog = true;
            }
            return;
        }
        search(time);
    }

    /**
     * Tries three sources in turn: the cache window for the GMT day, then the day's list already
     * held in the events map, then a network search from the day start.
     */
    private void search(long time) {
        initCloudEvent();
        // Worked example: time 90,000,000 ms is 01:00 GMT on the second epoch day, which gives
        // range [86400, 172799].
        int[] range = getSearchTimeInterval(time);

        if (searchViaCache(range[0])) {
            return;
        }
        long localTime = time / 1000;
        String date = DateUtil.longToYMdDate(localTime);
        // Today's GMT date never uses the map shortcut. A past date uses it only if its list
        // exists and it falls inside the cloud-day window.
        if (!DateUtil.isTheSameDay(time, System.currentTimeMillis(), "GMT")
                && mCamera.getCloudEvent().isExistInMap(date) && isInCloudDay(time, mCloudDay)) {
            getView().showSearchResult(true, mCamera.getCloudEvent().getRecordList(date), (int) localTime);
            if (!mHasTimeLineSearchTimeLog) {
                mCloudLogger.stopSearchRecord(true);
                mHasTimeLineSearchTimeLog = true;
            }
            if (cloudPlotLogger != null) {
                cloudPlotLogger.TimeLineDur();
            }
        } else {
            // A network search restores the default cache window before it starts.
            mSearchCacheTime = 120;
            performSearch(range[0]);
        }
    }

    /**
     * For example, with cloudDay 7, a getDateBetweenToDay result of 6 gives 6 + 1 = 7 ≤ 7 and
     * passes, while 7 gives 8 and fails.
     */
    private boolean isInCloudDay(long selectTime, int cloudDay) {
        return DateUtil.getDateBetweenToDay(new Date(selectTime)) + 1 <= cloudDay;
    }

    @Override
    public void preSearchSameDayRecord(long time) {
        search(time);
    }

    /**
     * @param search 没有进行中的会话时，是否直接按照time显示已有录像
     * @param time   毫秒
     */
    @Override
    public void searchOnExistSession(boolean search, long time) {
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            return;
        }
        SearchSession session = events.getExistSession();
        if (session != null) {

            session.addListener((camera, result) -> {
                JALog.d(TAG, () -> "searchOnExistSession: result = " + result);
                if (!isEnabled() || !camera.equals(mCamera)) { // Is mDevice is current?
                    return;
                }
                EventControlContact.IView view = getView();
                if (view == null) {
                    return;
                }
                view.getGLSurfaceView().post(() -> {
                    if (result == 0) {
                        view.showSearchResult(true, mCamera.getCloudEvent().getRecordList(DateUtil.longToYMdDate(session.getFrom())),
                                session.getFrom());
                        if (cloudPlotLogger != null) {
                            cloudPlotLogger.TimeLineDur();
                        }
                    } else if (result == 1) {
                        view.showSearchResult(true, null, 0);
                        mRenderPipe.dismissLoading(mChannel);
                        if (cloudPlotLogger != null) {
                            cloudPlotLogger.TimeLineDur();
                            cloudPlotLogger.Msg("时间轴检索成功，无录像");
                        }
                    } else {
                        view.showSearchResult(false, null, 0);
                        mRenderPipe.dismissLoading(mChannel);
                        if (cloudPlotLogger != null) {
                            cloudPlotLogger.Msg("时间轴检索失败");
                        }
                    }
                });
            });

        } else if (search) {
            if (getView() == null) {
                return;
            }
            getView().getGLSurfaceView().post(() -> {
                if (getView() == null) {
                    return;
                }
                long localTime = time / 1000;
                List<EventProperty> list = events.getRecordList(DateUtil.longToYMdDate(localTime));
                getView().showSearchResult(true, list, (int) localTime);
                mRenderPipe.dismissLoading(mChannel);
                if (cloudPlotLogger != null) {
                    cloudPlotLogger.TimeLineDur();
                }
            });
        }
    }

    @Override
    public List<EventProperty> getRecords(String... dateKey) {
        Events events = mCamera.getCloudEvent();
        if (events != null) {
            return events.getRecordList(dateKey);
        }
        return null;
    }

    /**
     * Gatekeeper for searching. It returns true only when cloud is bought for the camera's index
     * in its real device and the date is not inside the rejected window described below. Along the
     * way it picks the view state (share notice, opening prompt, expiry tips, migration or
     * purchase prompt) and logs cloud status to the plot logger.
     */
    protected boolean beforeSearch(long time) {
        mIsCloudDisabledBefore = false;
        DeviceWrapper w = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int newChannel = w.getDevice().indexOf(camera);
        // Shared devices are refused before any subscription is checked.
        if (w.isFromShare()) {
            getView().showCloudDisabledWithShare();
            if (cloudPlotLogger != null) {
                cloudPlotLogger.CloudStatus(false);
                cloudPlotLogger.Msg("分享设备");
            }
            return false;
        }
        if (w.getCloud().hasBought(newChannel)) {
            // A bought but unbound service shows the opening prompt, yet the method goes on and
            // can still return true.
            if (!w.getCloud().hasBound(newChannel)) {
                mIsCloudDisabledBefore = true;
                getView().showCloudDisabledAndOpen();
                if (cloudPlotLogger != null) {
                    cloudPlotLogger.Msg("云存已购买，未开启");
                }
            }
            if(w.isLvDevice()) {
                w.getCloud().loadLvServices(null);
            }else if (w.isVnDevice()) {
                w.getCloud().loadVNServices(null);
            }else {
                w.getCloud().loadServices(null);
            }
            mCloudDay = w.getCloud().getCloudDay(newChannel);
            int betweenDay = DateUtil.countDays(System.currentTimeMillis(), time);
            // A date further back than the retention days is refused with upgrade tips, but only
            // while it is under 30 days back. For example, with 7 cloud days, 10 days back is
            // refused, while 40 days back passes this check.
            if (mCloudDay > 0 && betweenDay < 30 && betweenDay > mCloudDay) {
                getView().showCloudAboveDayCycle();
                getView().showCloudUpgradeTips();
                return false;
            }
            int lastDays = getCloudPastExpireBoundary(w, mChannel);
            //有续费合同时无需提示自然到期或者提前续费提醒
            boolean hasCloudRenewalContract = devHasCloudContract(w, mChannel);
            // The end-time value is compared directly with the day boundary. For example, with
            // boundary 7, an end time of 3 shows the renew tip, and 0 or less shows none. A
            // renewal contract suppresses the tip.
            if (!hasCloudRenewalContract && w.getCloud().getEndTime(newChannel) > 0 && w.getCloud().getEndTime(newChannel) <= lastDays) {
                //自然到期 -> 续费、欠费是优先于自然到期进行提示的
                String tip = getContext().getString(SrcStringManager.SRC_playback_cloud_expire_renew);
                getView().showCloudExpiring(tip);
            }
            // This can run after the expiry tip above, so showCloudExpiring may receive two tips
            // in a row, the overdue one last.
            if (w.getCloud().getExpireDay(newChannel) >= 0) {
                //欠费了
                String tip = getContext().getString(SrcStringManager.SRC_playback_cloud_expired_renew);
                getView().showCloudExpiring(tip);
            }
            getView().showNormalCloudLayout();
            if (cloudPlotLogger != null) {
                cloudPlotLogger.CloudStatus(true);
            }
            tryGetCloudPackageName();
            return true;
        } else {
            // Without a purchase, idle services that can be migrated lead to a migration prompt,
            // but only for non-group wrappers. Everything else gets the purchase prompt. Both
            // return false.
            w.getCloud().loadServices(null);
            List<CloudServiceInfo> migrationCloudServices = w.getCloud().getIdleServices();//拿云存迁移数据
            if (!mWrapper.isGroup() && migrationCloudServices != null && !migrationCloudServices.isEmpty()) {//当前云存迁移列表有数据
                getView().showCloudCanMigration();
                if (cloudPlotLogger != null) {
                    cloudPlotLogger.CloudStatus(false);
                    cloudPlotLogger.Msg("云存未购买，有云存套餐可迁移");
                }
                return false;
            }
            getView().showNoCloudAndBuy();
            if (cloudPlotLogger != null) {
                cloudPlotLogger.CloudStatus(false);
                cloudPlotLogger.Msg("云存未购买");
            }
            return false;
        }
    }

    @Override
    public void loadRecordSchedule() {
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            return;
        }
        if (events.isRecordScheduleLoaded()) {
            getView().showRecordSchedule(events.getRecordSchedule(), mChannel);
        } else {
            events.loadRecordSchedule((camera, result) -> {
                if (!isEnabled() || !camera.equals(mCamera)) { // Is mDevice is current?
                    return;
                }
                getView().showRecordSchedule(events.getRecordSchedule(), mChannel);
            });
        }
    }

    @Override
    public EventProperty findEvent(int time) {
        Events events = mCamera.getCloudEvent();
        if (events != null) {
            return events.findNext(time);
        }
        return null;
    }

    @Override
    public boolean startPlay(int index) {
        if (mPlayer.isPaused()) {
            boolean result = mPlayer.resume();
            getView().sendReplayState(getCurrentReplayMode());
            if (result) {
                mCloudLogger.startPlayback();
            }
            return result;
        } else {
            return startPlay(index, false);
        }
    }

    @Override
    public boolean startPlay(int index, boolean isIncludeEndTime) {
        if (!mHasPlaybackTimeLog) {
            mCloudLogger.startPlaybackStream();
        }
        if (cloudPlotLogger != null) {
            cloudPlotLogger.recordStartPlayTime();
        }
        if (!beforePlay()) {
            if (!mHasPlaybackTimeLog) {
                mCloudLogger.stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            if (!mHasPlaybackTimeLog) {
                mCloudLogger.stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }
        EventProperty eventProperty;
        if (isIncludeEndTime) {
            eventProperty = events.findNext(index);
            if (eventProperty != null) {
                getView().showPlayTime(eventProperty.getStartTime() * 1000L, 0);
            }
        } else {
            eventProperty = events.findWithMode(index, 1);
            if (eventProperty == null) {
                eventProperty = events.find(index);
            }
        }
        if (eventProperty == null) {
            getView().showNoRecord();
            if (!mHasPlaybackTimeLog) {
                mCloudLogger.stopPlaybackStream(false);
                mHasPlaybackTimeLog = true;
            }
            return false;
        }
        return startPlay(eventProperty, index);
    }

    /**
     * 播放事件所在的录像文件
     */
    private boolean startPlay(EventProperty event, int index) {
        View glSurfaceView = getView().getGLSurfaceView();
        if (mPlayOverRunnable != null && glSurfaceView != null) {
            glSurfaceView.removeCallbacks(mPlayOverRunnable);
        }
        int progress = 0;
        // The offset is clamped to the event. For example, with an event from 1000 to 1600, index
        // 1300 gives 300, while 900 or 1700 give 0.
        if (index < event.getStartTime() || index > event.getEndTime()) {
            progress = 0;
        } else {
            progress = index - event.getStartTime();
        }

        try {
            EventProperty nextEvent = getNextEvent(event);
            mPlayer.getProperty()
                    .put("PROP_CHANNEL", mChannel)
                    .put("PROP_CLOUD_EVENT", event)
                    .put("PROP_CLOUD_EVENT_NEXT", nextEvent)
                    .put("PROP_CLOUD_EVENT_PROGRESS", progress)
                    .commit();
        } catch (IllegalStateException ise) {
            return false;
        }

        if (mPlayer.start()) {
            mLastPlayEvent = event;
            getView().sendReplayState(getCurrentReplayMode());
            mCloudLogger.startPlayback();
            getView().hidePlayButton();
            return true;
        }
        return false;
    }

    /**
     * Looks the event up by its stored index in the full record list. If the entry there is a
     * different object, the event is re-resolved by start time. The entry at the next index is
     * returned, with its stored index corrected if needed. Null comes back for a null event, no
     * events, an out-of-range index, or when the event is last.
     */
    private EventProperty getNextEvent(EventProperty e) {
        if (e == null) {
            return null;
        }
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            return null;
        }
        EventProperty result = null;
        int event_index = e.getIndex();
        List<EventProperty> playList = events.getRecordList();
        if (playList != null && !playList.isEmpty() && event_index < playList.size()) {
            // For example, an event stored as index 4 whose list entry differs may resolve to the
            // event at index 6, and then the entry at 7 is returned.
            if (!e.equals(playList.get(event_index))) {
                e = events.find(e.getStartTime());
                if (e == null) {
                    return null;
                }
            }
            event_index = e.getIndex();
            int nextIndex = event_index + 1;
            if (!playList.isEmpty() && nextIndex < playList.size()) {
                result = playList.get(nextIndex);
                if (result != null && result.getIndex() != nextIndex) {
                    ((RecordInfo) result).setIndex(nextIndex);
                }
            }
        }
        return result;
    }

    /**
     * Returns the list's own entry matching the event, re-resolved by start time when the stored
     * index points at another entry. Returns null when the index is out of range or no match is
     * found.
     */
    public EventProperty getModifyIndexEvent(EventProperty e) {
        if (e == null) {
            return null;
        }
        Events events = mCamera.getCloudEvent();
        if (events == null) {
            return null;
        }
        int event_index = e.getIndex();
        List<EventProperty> playList = events.getRecordList();
        if (playList != null && !playList.isEmpty() && event_index < playList.size()) {
            if (!e.equals(playList.get(event_index))) {
                e = events.find(e.getStartTime());
                if (e == null) {
                    return null;
                }
            }
            int index = e.getIndex();
            if (!playList.isEmpty() && event_index < playList.size()) {
                if (index != event_index) {
                    ((RecordInfo) e).setIndex(index);
                }
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean playNext() {
        if (mLastPlayEvent == null) {
            return false;
        }
        EventProperty nextEvent = getNextEvent(mLastPlayEvent);
        if (nextEvent == null) {
            return false;
        }
        getView().showPlayTime(nextEvent.getStartTime() * 1000L);
        return startPlay(nextEvent, nextEvent.getStartTime());
    }

    /**
     * @param index 秒
     */
    @Override
    public boolean seekToTime(int index) {
        final Events events = mCamera.getCloudEvent();
        if (events == null) {
            return false;
        }

        getView().onSeekSuccess(index);
        stopPlay();
        return startPlay(index, false);
    }

    /**
     * Checks only the purchase at the camera's index in its real device. The share, binding and
     * date checks of beforeSearch are not repeated.
     */
    protected boolean beforePlay() {
        DeviceWrapper w = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int newChannel = w.getDevice().indexOf(camera);
        if (w.getCloud().hasBought(newChannel)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean pausePlay() {
        boolean pause = mPlayer.pause();
        if (pause) {
            mCloudLogger.stopPlayback();
            mCloudLogger.addPlaybackDur();
        }
        return pause;
    }

    @Override
    public boolean stopPlay() {
        if (mPlayer == null) {
            return true;
        }
        boolean stop = mPlayer.stop();
        if (stop && getView() != null) {
            getView().sendReplayState(0);
            mCloudLogger.stopPlayback();
            mCloudLogger.addPlaybackDur();
        }
        return stop;
    }

    @Override
    public boolean reconnectAndPlay(int time) {
        return startPlay(time);
    }

    @Override
    public void changeReplayMode(int mode, int time) {
        int replayType = mode != 0 ? 1 : 0;
        mPlayer.setReplayMode(replayType);
        if (getView() != null
                && mCloudLogger != null) {
            if (replayType == 1) {
                mCloudLogger.addSpeedPlayNums();
            } else {
                mCloudLogger.addResumeNormalPlayNums();
            }
        }
    }

    @Override
    public int getCurrentReplayMode() {
        return mPlayer.getCurrentReplayMode();
    }

    @Override
    public boolean isThirdDevice(String key) {
        if (mWrapper != null && !TextUtils.isEmpty(key) && "2".equals(key)) {
            return mWrapper.isLvDevice();
        }
        return false;
    }

    /********************************************************************************************
     *                                   云录像播放回调 开始
     ********************************************************************************************/
    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int frame_id) {
        if (!mHasPlaybackTimeLog) {
            mCloudLogger.stopPlaybackStream(true);
            mHasPlaybackTimeLog = true;
        }
        if (cloudPlotLogger != null) {
            cloudPlotLogger.LoadStatus(true);
            cloudPlotLogger.FirstPlotDur();
        }
        if (!isEnabled() || !mResume) {
            if (pausePlay()) {
                if (isEnabled()) {
                    getView().showPlayButton();
                }
                return;
            }
        }
        super.onRenderedFirstFrame(device, frame_id);
    }

    /**
     * 云录像音视频帧信息回调
     */
    @Override
    public void onFrame(long timestamp, int duration, int cacheSize) {
        if (!isEnabled() || getView() == null) {
            return;
        }
        long currentSec = timestamp / 1000;
        int remaining = duration - (int) currentSec;
        // For example, duration 5000 and timestamp 4,998,500 give currentSec 4998 and remaining 2,
        // so the task is posted 2 seconds out. Each later frame removes it and posts it again. A
        // negative remaining posts with no delay.
        if (remaining <= 2) {
            boolean lastFile = false;
            String todayDate = DateUtil.longToYMdDate(currentSec);
            int cacheDate = mCamera.getCloudEvent().getRecordMaxEndTime(todayDate);
            // A max end time of 0 or less, meaning no records are known for the day, leaves
            // lastFile false.
            if (cacheDate > 0 && duration >= cacheDate) {
                String tomorrowDate = DateUtil.longToYMdNextDate(currentSec);
                List<EventProperty> events = mCamera.getCloudEvent().getRecordList(tomorrowDate);
                if (events == null || events.isEmpty()) {
                    lastFile = true;
                } else {
                    lastFile = false;
                }
            }
            boolean finalIsLastFile = lastFile;
            JALog.d(TAG, () -> "onFrame: " + duration + " / " + cacheDate + " / " + timestamp + " / " + todayDate);
            GLSurfaceViewOrg surfaceView = getView().getGLSurfaceView();
            if (mPlayOverRunnable != null) {
                surfaceView.removeCallbacks(mPlayOverRunnable);
                mPlayOverRunnable.setEndTimeMills(duration * 1000L);
                mPlayOverRunnable.setLastPlay(finalIsLastFile);
            } else {
                mPlayOverRunnable = new PlayOverRunnable(finalIsLastFile, duration * 1000L);
            }
            int posttime = remaining >= 0 ? remaining : 0;
            surfaceView.postDelayed(mPlayOverRunnable, (posttime * 1000L));
        }

        getView().showPlayTime(timestamp);
        getView().showPlayTime(timestamp, duration);
    }

    @Override
    public void onPlayError(MonitorDevice device, final int playerState, final int channel) {
        final EventControlContact.IView iView = getView();
        if (iView == null) {
            return;
        }
        if (!mHasPlaybackTimeLog) {
            mCloudLogger.stopPlaybackStream(false);
            mHasPlaybackTimeLog = true;
        }
        iView.getGLSurfaceView().post(() -> {
            if (playerState == -70
                    || playerState == -140
                    || playerState == -100) {
                stopPlay();
                mCloudLogger.addInvalidRecordNums();
            }

            if (mRenderPipe != null) {
                mRenderPipe.dismissLoading(mChannel);
            }
            getView().showPlayError(playerState, channel);
        });
    }

    /**
     * 返回time所在GMT日期的起止时间（秒）
     */
    private static int[] getSearchTimeInterval(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = sdf.parse(sdf.format(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long day_bgn = date.getTime();
        int start = (int) (day_bgn / 1000);
        int end = start + 3600 * 24 - 1;
        return new int[]{start, end};
    }

    /**
     * 根据云套餐获取播放云存录像视频时云存到期天数警向边界
     */
    private int getCloudPastExpireBoundary(DeviceWrapper w, int newChannel) {
        int lastDays = 7;
        if (w == null) {
            return lastDays;
        }
        LocalCloudServiceInfo usingPackageInfo = w.getCloud().getUsingPackageInfo(newChannel);
        if (usingPackageInfo != null) {
            int usingPackageTotalDay = usingPackageInfo.getUsingPackageTotalDay(); //当前订购套餐总共包含的天数
            lastDays = ServicePromptHelper.getCloudBoundaryByUsingPackageTotalDay(usingPackageTotalDay);
        }
        return lastDays;
    }

    /********************************************************************************************
     *                                   云录像播放回调 结束
     ********************************************************************************************/

    /**
     * 播放结束执行
     */
    private class PlayOverRunnable implements Runnable {
        private boolean lastPlay;
        /**
         * End of the record in milliseconds, shown as the final play time.
         */
        private long beforeEndTimeMills;

        PlayOverRunnable(boolean lastPlay, long beforeEndTimeMills) {
            this.lastPlay = lastPlay;
            this.beforeEndTimeMills = beforeEndTimeMills;
        }

        void setLastPlay(boolean lastPlay) {
            this.lastPlay = lastPlay;
        }

        void setEndTimeMills(long beforeEndTimeMills) {
            this.beforeEndTimeMills = beforeEndTimeMills;
        }

        @Override
        public void run() {
            // 播放结束之后要停止
            if (isEnabled()) {
                stopPlay();

                EventControlContact.IView iView = getView();
                if (iView == null) {
                    return;
                }

                iView.showPlayTime(beforeEndTimeMills, (int) (beforeEndTimeMills / 1000L));

                // Screen recording is ended only after the last file, so playback that continues
                // across files keeps recording.
                if (lastPlay && isRecording(mChannel)) {
                    stopRecord(false);
                    getView().hideRecordStatus();
                }

                DeviceWrapper w = mWrapper.getRealWrapper(mChannel);
                int newChannel = mWrapper.getRealChannel(mChannel);
                int lastDays = getCloudPastExpireBoundary(w, newChannel);
                //有续费合同时无需提示自然到期或者提前续费提醒
                boolean hasCloudRenewalContract = devHasCloudContract(w, newChannel);
                // Expiry notices replace the completion notice only after the last file: false for
                // natural expiry, true for overdue, along with the free-service flag. Other cases
                // show the plain completion notice.
                if (!hasCloudRenewalContract && w.getCloud().getEndTime(newChannel) > 0 && w.getCloud().getEndTime(newChannel) <= lastDays) {
                    //自然到期 -> 续费、欠费是优先于自然到期进行提示的
                    if (lastPlay) {
                        getView().showExpirePlayCompleted(false, w.getCloud().isFreeService(newChannel));
                    } else {
                        iView.showPlayCompleted(lastPlay);
                    }
                } else if (w.getCloud().getExpireDay(newChannel) >= 0) {
                    //欠费了
                    if (lastPlay) {
                        getView().showExpirePlayCompleted(true, w.getCloud().isFreeService(newChannel));
                    } else {
                        iView.showPlayCompleted(lastPlay);
                    }
                } else {
                    iView.showPlayCompleted(lastPlay);
                }
                mCloudLogger.stopPlayback();
                mCloudLogger.addPlaybackDur();
            }
            // Cleared even when disabled, so the next onFrame builds a new task.
            mPlayOverRunnable = null;
        }
    }

    /**
     * 判断该设备通道是否存在云存续费合同
     *
     * @param w       设备
     * @param channel 通道号
     * @return true 该设备存在续费合同 false 该设备没有续费合同
     */
    protected boolean devHasCloudContract(DeviceWrapper w, int channel) {
        List<GetUserContractInfo.UserContractItem> cloudContracts =
                UserContractHelper.findCloudContractByEseeId(w.getUID(), channel);
        return cloudContracts != null && !cloudContracts.isEmpty();
    }

    @Override
    public void startRecord() {
        super.startRecord();
        if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(false);
        }
    }

    @Override
    public void stopRecord(boolean success) {
        super.stopRecord(success);
        // With no context left, the scroll state is left as is after super.
        if (getContext() == null) {
            return;
        }
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && !mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
            mRenderPipe.enableScroll(true);
        }
    }

    @Override
    public boolean checkRecording(String posId) {
        return super.checkRecording(posId);
    }

    @Override
    public void screenOrientationChange(int orientation) {
        // Landscape always locks scrolling. Portrait unlocks it only when the channel is not
        // recording, matching stopRecord.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                mRenderPipe.enableScroll(false);
            }
        } else {
            if (!isRecording(mChannel) && !mWrapper.isDemo() && mWrapper.getChannelCount() > 1) {
                mRenderPipe.enableScroll(true);
            }
        }
    }

    @Override
    public void rememberLastBackToTime(int showOtherTime) {
        mWrapper.getDisplay().getCache().setLastBackToCloudTime(showOtherTime);
    }

    @Override
    public void cancelForceFormatTFCard() {

    }

    @Override
    public List<EventProperty> findEvents(int time, int filterType) {
        return null;
    }

    @Override
    public boolean forceFormatTFCard() {
        return false;
    }

    @Override
    public void gotoTfCardSetting() {

    }

    @Override
    public boolean isNvrDevice() {
        // True for both NVR and touch-NVR wrappers; false without a wrapper.
        return mWrapper != null && (mWrapper.isNVR() || mWrapper.isTouchNVR());
    }

    @Override
    public Bundle getCloudStoreBundle() {
        DeviceWrapper w = getRealWrapper(mChannel);
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", w.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 10);
        return bundle;
    }

    @Override
    public Bundle getCloudIntroductionBundle() {
        DeviceWrapper w = getRealWrapper(mChannel);
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", w.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 32);
        return bundle;
    }

    @Override
    public boolean isSupportFastMode() {
        return true;
    }

    @Override
    public void recordPlotLog(int code, boolean upload) {
        if (cloudPlotLogger == null) {
            return;
        }

        if (mDisPlayTag == 1 || mDisPlayTag == 2) {
            return;
        }
        if (mChannel <= -1 || mWrapper == null) {
            return;
        }

        DeviceWrapper w = getRealWrapper(mChannel);
        cloudPlotLogger.DeviceID(w.getUID());
        cloudPlotLogger.Model(w.getModel());
        cloudPlotLogger.ChannelCnt(w.getChannelCount());
        cloudPlotLogger.DeviceType(w.getDeviceTypeName());
        ThirdDeviceInfo thirdDeviceInfo = null;
        if (w.getInfo() != null) {
            thirdDeviceInfo = w.getInfo().getThirdDeviceInfo();
            // The second Ability argument is true only when the third-party channel value is "2".
            cloudPlotLogger.Ability(w.getInfo().getCapabilities(), thirdDeviceInfo != null && "2".equals(thirdDeviceInfo.getThirdChannel()));
        }
        // Net type here is 0 for multi-channel, 2 for LTE, or 1 otherwise. This differs from the
        // 1/0 scheme given to mCloudLogger.
        if (w.getChannelCount() > 1) {
            cloudPlotLogger.DeviceNetType(0);
        } else {
            cloudPlotLogger.DeviceNetType(w.getLTE().isSupport() ? 2 : 1);
        }

        if (code != 0) {
            cloudPlotLogger.Msg(code + "");
        }
        if (upload) {
            cloudPlotLogger.upload();
            cloudPlotLogger = null;
        }
    }

    /**
     * 通过查询云存信息获取所使用的云存套餐对应的名字
     */
    private void tryGetCloudPackageName() {
        if (mWrapper != null && mChannel > -1) {
            mWrapper.getCloud().queryCloudInfo(mChannel, new JAResultListener<Integer, LocalCloudServiceInfo>() {
                @Override
                public void onResultBack(Integer version, LocalCloudServiceInfo cloudServiceInfo, IOException exception) {
                    if (getView() == null) {
                        return;
                    }
                    if (version >= 1 && cloudServiceInfo != null && cloudPlotLogger != null) {
                        CloudServiceInfo info = cloudServiceInfo.getServiceInfo();
                        if (info != null) {
                            cloudPlotLogger.cloudPackageName(info.getCloud_name());
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean is4GSpeedLimited() {
        DeviceWrapper wrapper;
        if (-1 == mChannel) {
            wrapper = getRealWrapper(0);
        } else {
            wrapper = getRealWrapper(mChannel);
        }
        return wrapper != null
                && wrapper.getLTE() != null
                && wrapper.getLTE().isPreSpeedLimited()
                && !wrapper.getLTE().isUnlimited()
                && !wrapper.getLTE().lifeTimePackage()
                && !wrapper.getLTE().isFlowPackageException();
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        DeviceWrapper wrapper;
        if (-1 == mChannel) {
            wrapper = getRealWrapper(0);
        } else {
            wrapper = getRealWrapper(mChannel);
        }
        return wrapper;
    }

    @Override
    public boolean maybeOnTrialTimeCountTimeOut() {
        return false;
    }

    @Override
    public boolean isUsingOtherCard() {
        // False when there is no wrapper or LTE info.
        if (mWrapper != null && mWrapper.getLTE() != null) {
            return mWrapper.getLTE().isLimitByUsingOtherCard();
        } else {
            return false;
        }
    }

    @Override
    public boolean isEnableEventSound() {
        return HabitCache.isEnableEventSound(mWrapper.getUID());
    }

    @Override
    public void saveEnableEventSound(boolean isEnable) {
        HabitCache.saveEnableEventSound(mWrapper.getUID(), isEnable);
    }
}
