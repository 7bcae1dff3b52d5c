/*
 * Plays one recorded cloud event from a device through the shared JAConnectorV2 player, which is
 * bound to this instance on start. start() reads the event and seek offset from mPropertyValue and
 * asks VNApiManager for a replay URL. playEvent() then opens the stream on a cache thread under
 * mPlayerLock. Each stop() bumps mPlayTag, so URL responses and start tasks from an earlier start
 * see a stale tag and do nothing. Progress callbacks from the connector become absolute timestamps
 * for the frame listener, and the first one dismisses the loading view. onPropertyChanged() takes
 * the cloud-only keys out of the map before JAPlayer sees it.
 */
package com.melmeria.modulevn.player;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.player.JAPlayer;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.cloud.CloudEventProperty;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.melmeria.modulevn.api.VNApiManager;
import com.melmeria.modulevn.api.VNResponseListener;
import com.melmeria.modulevn.api.pojo.VNURLInfo;
import com.bravora.commonutils.pojo.Size;

import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class VNCloudPlayer extends JAPlayer implements OnPlayProgressListener {

    /**
     * Log tag passed to JALog for the URL trace below.
     */
    private static final String TAG = "VNCloudPlayer";

    // 云视频播放的云事件
    public static final String PROP_CLOUD_EVENT = "PROP_CLOUD_EVENT";
    // 播放的云事件的进度
    public static final String PROP_CLOUD_EVENT_PROGRESS = "PROP_CLOUD_EVENT_PROGRESS";


    // 判断播放是否开始(开始播放后置为true，播放停止后置为false)
    private volatile boolean mPlayStarted;
    // 播放器是否第一次播放
    // 由此标识决定是否显示loading
    private boolean mIsFirstPlay;

    // 记录定位播放时间
    private int mPlayTime;
    // 记录播放时间
    private volatile int mCurrentTime;

    // 防止playStartPlay和playStopPlay
    // 操作接近时造成阻塞问题(停止时，可能播放暂停等事件已排除到后续，需要等待直接丢弃后续事件)
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    // 播放标识，停止时自增，使之前发起的回调失效
    private final AtomicInteger mPlayTag = new AtomicInteger(0);
    // 当前模式需要判断第一次的回调是否已收到
    private AtomicBoolean mNotifyFirstFrame = new AtomicBoolean(false);

    /**
     * Receives capture and recording results from the monitor device; registered in the
     * constructor and unregistered in release().
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public int onRegisterParamGet() {
            return 2;
        }

        @Override
        public void onConnectChanged(MonitorDevice device, int previousState, int currentState) {

        }

        @Override
        public void onCaptureResult(int result, int channel, int tag) {
            // Capture results are dropped while stopped or paused; a result of 1 is passed to
            // callbacks as success.
            if (!mIsStopped && !mIsPaused && mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                for (CaptureCallback callback : mCaptureCallbackList) {
                    callback.onCapture(result == 1, channel, tag);
                }
            }
        }

        @Override
        public void onRecordDuration(long duration, int state) {
            if (mIsStopped || mIsPaused) {
                return;
            }

            // Recording durations are credited to the channel currently in PROP_CHANNEL, not to a
            // channel carried by the callback.
            int channelIndex = (int) mPropertyValue.get("PROP_CHANNEL");

            // -1 is the sentinel for "no recording started on this channel"; startRecording()
            // seeds 0 and stopRecording() deletes the entry.
            int totalDuration = mTotalRecordDurations.get(channelIndex, -1);
            if (totalDuration == -1) {
                //说明未添加给mTotalDurations添加过，不处理该回调
                return;
            }
            // Durations are accumulated, e.g. a stored 2000 plus a callback of 500 stores and
            // reports 2500.
            totalDuration += duration;
            mTotalRecordDurations.put(channelIndex, totalDuration);
            if (mRecordCallback != null) {
                mRecordCallback.onRecording(totalDuration, channelIndex);
            }
        }
    };

    public VNCloudPlayer(MonitorDevice monitorDevice) {
        super(monitorDevice);
        mIsFirstPlay = true;

        // Seeds the cloud keys so getVideoPlayUrl can cast them to int without a null check for
        // progress and channel; the event stays null until a caller sets one.
        mPropertyValue.put(PROP_CLOUD_EVENT, null);
        mPropertyValue.put(PROP_CLOUD_EVENT_PROGRESS, 0);
        // 云视频默认通道为0
        mPropertyValue.put("PROP_CHANNEL", 0);

        // Must be undone in release(), which unregisters this same callback instance.
        monitorDevice.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    public void release(boolean fromSurfaceDestroyed) {
        // shouldRelease() gates the whole teardown, so a refused release leaves the connector
        // binding and listeners in place.
        if (!shouldRelease()) {
            return;
        }
        JAConnectorV2.getInstance().clearPlayProgressListener(this);
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        JAConnectorV2.getInstance().unbindPlayer(this);
        JAConnectorV2.getInstance().playerReleaseExt();

        super.release(fromSurfaceDestroyed);
    }

    @Override
    public boolean start() {
        // The connector is bound even when the superclass refuses to start.
        boolean result = super.start();
        JAConnectorV2.getInstance().bindPlayer(this);

        if (result) {
            CloudEventProperty event = (CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT);
            if (event == null) {
                // A cloud event must be set through onPropertyChanged before starting; without one
                // start() throws instead of returning false.
                throw new IllegalStateException("Which event you want to play? See the property of PROP_CLOUD_EVENT.");
            }
            mIsFirstPlay = true;

            // 播放开始前先获取播放地址
            int playTag = mPlayTag.get();
            getVideoPlayUrl(playTag, event);
        }
        return result;
    }

    private void getVideoPlayUrl(int playTag, CloudEventProperty cloudEvent) {
        // Channel and progress are read now, so later property changes do not affect this request.
        int channel = (int) mPropertyValue.get("PROP_CHANNEL");

        String deviceSn = mMonitorDevice.getProperty().thirdProperty.get("device_sn");
        int progress = (int) mPropertyValue.get(PROP_CLOUD_EVENT_PROGRESS);

        // 起止时间减去本地时区偏移，再补成毫秒
        int deviceRawOffset = TimeZone.getDefault().getRawOffset();
        // getRawOffset() is in milliseconds; dividing by 1000 gives seconds to match the event
        // times.
        int offsetStart = deviceRawOffset / 1000;

        // Example: start 50000, progress 30 gives mPlayTime 50030; with a raw offset of 3600000
        // ms, offsetStart is 3600, so statTime is "46430000" (seconds shifted by the offset and
        // turned into milliseconds by the appended zeros).
        mPlayTime = cloudEvent.getStartTime() + progress;
        String statTime =
                (cloudEvent.getStartTime() + progress - offsetStart) + "000";
        String endTime = (cloudEvent.getEndTime() - offsetStart) + "000";
        VNApiManager.getInstance().getReplayPlayAddressByRecordId(deviceSn, cloudEvent.getPath()
                , statTime, endTime, new VNResponseListener<VNURLInfo>() {
                    @Override
                    public void onSuccess(VNURLInfo data) {
                        // A response for a stopped or restarted session is ignored.
                        if (playTag != mPlayTag.get()) {
                            return;
                        }
                        String url = data.getUrl();
                        JALog.d(TAG, () -> "url: " + url);
                        playEvent(playTag, cloudEvent, channel, url);
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        if (playTag != mPlayTag.get()) {
                            return;
                        }
                        doOnFailure();
                    }

                    private void doOnFailure() {
                        if (mOnPlayErrorListener != null) {
                            // Fixed error code -10 marks a failed URL lookup, reported on the
                            // requested channel.
                            mOnPlayErrorListener.onPlayError(mMonitorDevice,
                                    -10,
                                    channel);
                        }
                    }
                });
    }

    private void playEvent(int playTag, CloudEventProperty cloudEvent, int channel, String url) {
        // All four conditions are needed: not stopped, tag still current, first URL for this
        // start, and a device present.
        if (!mIsStopped && playTag == mPlayTag.get() && mIsFirstPlay && mMonitorDevice != null) {
            mIsFirstPlay = false;

            //重置播放等待
            mRenderHelper.showLoading(channel);

            // The stream is opened off the calling thread because playerStartPlay is done under
            // mPlayerLock, which the stop and seek tasks also take.
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsStopped || playTag != mPlayTag.get() || mMonitorDevice == null) {
                        return;
                    }
                    // Set before taking the lock so a stop task that runs next sees true and calls
                    // playerStopPlay, waiting on the lock.
                    mPlayStarted = true;
                    try {
                        mPlayerLock.lock();
                        // stop() may have run after the first check; its stop task may then have
                        // seen mPlayStarted still false, so the stream must not be started.
                        if (mIsStopped || playTag != mPlayTag.get()) {
                            mPlayStarted = false;
                            return;
                        }
                        mNotifyFirstFrame.set(false);
                        // Resets duplicate filtering so the first progress pts of the new stream
                        // is not taken for a repeat.
                        mCurrentTime = 0;
                        if (mMonitorDevice != null) {
                            JAConnectorV2.getInstance().setPlayProgressListener(VNCloudPlayer.this);

                            String connectKey = mMonitorDevice.getConnectKey();
                            boolean startSuccess = JAConnectorV2.getInstance()
                                    .playerStartPlay(playTag, connectKey, url, cloudEvent.getDuration(), channel);

                            // Reapplies the current replay mode to the newly opened stream.
                            JAConnectorV2.getInstance().playerChangeReplayMode(mCurrentReplayMode);

                            if (!startSuccess && mOnPlayErrorListener != null) {
                                // 拉流失败，返回-140
                                mOnPlayErrorListener
                                        .onPlayError(mMonitorDevice, -140, 0);
                            }
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }
                }
            });
        }
    }

    @Override
    public boolean stop() {
        boolean result = super.stop();

        if (result) {
            // Invalidates every in-flight URL response and pending start task from the previous
            // start().
            mPlayTag.incrementAndGet();
            int channel = (int) mPropertyValue.get("PROP_CHANNEL");
            if (mRenderHelper != null) {
                mRenderHelper.dismissLoading(channel);
            }

            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is sent to the connector if no start task reached the point of
                    // setting mPlayStarted.
                    if (mPlayStarted) {
                        mPlayStarted = false;
                        try {
                            // Waits for any start or seek task holding the lock, so stopping never
                            // interleaves with playerStartPlay or playerSeekFile.
                            mPlayerLock.lock();
                            JAConnectorV2.getInstance().playerStopPlay();
                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                }
            });
        }
        return result;
    }

    @Override
    public boolean pause() {
        boolean result = super.pause();
        // The connector is paused or resumed only when the superclass accepted the state change.
        if (result) {
            JAConnectorV2.getInstance().playerPausePlay();
        }
        return result;
    }

    @Override
    public boolean resume() {
        boolean result = super.resume();
        if (result) {
            JAConnectorV2.getInstance().playerResumePlay();
        }
        return result;
    }

    @Override
    public void doCapture(String path, int channel, int uuid, int width, int height) {
        // The uuid is not passed on; the connector captures by path, channel and size.
        JAConnectorV2.getInstance().playerCapture(path, channel, width, height);
    }

    @Override
    protected void doCancelCaptureImage(int uuid) {
        JAConnectorV2.getInstance().playerCancelCapture(uuid);
    }

    @Override
    public void startRecording(String path, int channel, boolean saveGallery, Size videoSize, int bitRate, float frameRate, float sampleRate) {
        // The per-channel state below is stored whatever the connector call does.
        JAConnectorV2.getInstance().playerStartRecord(path, videoSize.getWidth(), videoSize.getHeight(), bitRate, frameRate, sampleRate);
        // Seeding 0 lets onRecordDuration start adding; without it every duration callback is
        // dropped.
        mTotalRecordDurations.put(channel, 0);
        mRecordFiles.put(channel, path);
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStart();
        }

    }

    @Override
    public boolean stopRecording(int channel, boolean cancel) {
        String path = mRecordFiles.get(channel);
        // Returns false, with no connector call, when no recording was started for this channel.
        if (path == null) {
            return false;
        }

        JAConnectorV2.getInstance().playerStopRecord();
        // Deleting the entry makes later duration callbacks hit the -1 sentinel.
        mTotalRecordDurations.delete(channel);
        mRecordFiles.remove(channel);
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStop(path, cancel);
        }

        return true;
    }

    /**
     * @return 是否处理了 {@link VNCloudPlayer#PROP_CLOUD_EVENT}.
     */
    private boolean handleCloudEvent(Map<String, Object> data) {
        // The key is always removed from data, even when mapped to null, so JAPlayer never sees
        // it; a null value counts as not handled.
        Object eventObj = data.remove(PROP_CLOUD_EVENT);
        if (eventObj != null) {
            try {
                CloudEventProperty newEvent = (CloudEventProperty) eventObj;
                CloudEventProperty oldEvent = (CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT);

                // Setting the same event again is a no-op in any state; a different event is
                // accepted only while stopped, and while playing it throws.
                if (!newEvent.equals(oldEvent)) {
                    if (mIsStopped) {
                        mPropertyValue.put(PROP_CLOUD_EVENT, newEvent);
                    } else {
                        throw new IllegalStateException("Must set after player stopped!");
                    }
                }
                return true;
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("value of " + PROP_CLOUD_EVENT + " is illegal");
            }
        }
        return false;
    }

    /**
     * @return 是否处理了 {@link VNCloudPlayer#PROP_CLOUD_EVENT_PROGRESS}.
     */
    private boolean handleCloudEventProgress(Map<String, Object> data) {
        // Removed from data like the event key, so the superclass never gets it.
        Object eventProgressObj = data.remove(PROP_CLOUD_EVENT_PROGRESS);
        if (eventProgressObj != null) {
            try {
                int progress = (int) eventProgressObj;
                // While playing, the offset becomes an immediate seek and is not stored; while
                // stopped or paused it is stored and getVideoPlayUrl uses it on the next start.
                if (!isStopped() && !isPaused()) {
                    ThreadUtils.runOnCacheThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 需要防止定位播放时遇到停止播放导致阻塞
                                mPlayerLock.lock();
                                // The seek runs under mPlayerLock so it cannot overlap a start or
                                // stop of the stream.
                                JAConnectorV2.getInstance().playerSeekFile(progress);
                            } finally {
                                mPlayerLock.unlock();
                            }
                        }
                    });
                } else {
                    mPropertyValue.put(PROP_CLOUD_EVENT_PROGRESS, progress);
                }
                return true;
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("value of " + PROP_CLOUD_EVENT_PROGRESS + " is illegal");
            }
        }
        return false;
    }

    /**
     * @return 是否处理了通道参数 PROP_CHANNEL.
     */
    private boolean handleCloudChannel(Map<String, Object> data) {
        Object channelObj = data.remove("PROP_CHANNEL");
        if (channelObj != null) {
            try {
                int channel = (int) channelObj;
                // Negative channels are rejected; any other int is stored and used for the next
                // URL request and callbacks.
                if (channel < 0) {
                    throw new IllegalArgumentException("value of PROP_CHANNEL is small than 0");
                }
                mPropertyValue.put("PROP_CHANNEL", channel);
                return true;
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("value of PROP_CHANNEL is illegal");
            }
        }
        return false;
    }

    @Override
    public void onPropertyChanged(Map<String, Object> data) {
        // 先移除云播放相关的参数，再交给 JAPlayer 处理
        handleCloudEvent(data);
        // Event first, then channel, then progress; each consumes its key and the rest goes on to
        // JAPlayer.
        handleCloudChannel(data);
        handleCloudEventProgress(data);

        super.onPropertyChanged(data);
    }

    @Override
    public int getType() {
        // Player type 3 is used by this class, 0 by the live player.
        return 3;
    }

    @Override
    protected Object getProperty(String id, int channel) {
        switch (id) {
            // A cloud stream reports stream type 0 and an always-true stream state; other ids go
            // to JAPlayer.
            case "PROP_STREAM_TYPE": {
                return 0;
            }
            case "PROP_STREAM_STATE": {
                return true;
            }
            default: {
                return super.getProperty(id, channel);
            }
        }
    }

    /**
     * 该接口做了一次屏蔽处理：当播放停止后，再收到此回调，丢弃。
     */
    @Override
    public void onProgress(int pts, int duration) {
        if (mIsStopped) {
            return;
        }

        // Filtering starts only after the first frame is signalled, and a callback with pts equal
        // to duration is always passed.
        if (mNotifyFirstFrame.get() && pts != duration) {
            // 收到第一帧后，丢弃时间相同的重复回调
            if (mCurrentTime == pts) {
                return;
            } else {
                mCurrentTime = pts;
            }
        }

        // Listener work is moved to the surface view's thread, where mIsStopped is checked again
        // because stop() may run in between.
        mJAGLSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsStopped) {
                    return;
                }

                // Example: mPlayTime 50030 and pts 5 give 50035000, the absolute time in
                // milliseconds.
                long pts_ = (mPlayTime + pts) * 1000L;
                int channel = (int) mPropertyValue.get("PROP_CHANNEL");
                // Only the first delivered callback after a stream start dismisses loading and
                // fires the first-frame listener.
                if (!mNotifyFirstFrame.get()) {
                    mNotifyFirstFrame.set(true);
                    if (mRenderHelper != null) {
                        mRenderHelper.dismissLoading(channel);
                    }
                    if (mOnRenderedFirstFrameListener != null) {
                        mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice, channel);
                    }
                }
                if (mFrameResultListener != null) {
                    // The end passed is mPlayTime plus duration, in the same unit as mPlayTime.
                    mFrameResultListener.onFrame(pts_, mPlayTime + duration, channel);
                }
            }
        });
    }

    @Override
    public boolean isPlaying(int channel) {
        return mPlayStarted;
    }

    @Override
    public int getAllStreamSpeed() {
        // No speed is reported for cloud playback.
        return 0;
    }

    @Override
    public void setReplayMode(int mode) {
        super.setReplayMode(mode);
        // Forwards the mode the superclass holds after the call, so a running stream switches at
        // once.
        JAConnectorV2.getInstance().playerChangeReplayMode(mCurrentReplayMode);
    }
}
