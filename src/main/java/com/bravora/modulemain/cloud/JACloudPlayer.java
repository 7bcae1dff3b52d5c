/*
 * Plays a recorded cloud event by downloading its HLS playlist segments into one local cache file
 * and handing that file to the shared JAConnectorV2 player, reusing a completed or partly
 * preloaded cache when one exists. start() reads the event, next event, progress and channel
 * properties and calls performNewPlay, which chooses between the cache and downloadEventAndPlay →
 * downloadEvent; every segment written calls playEvent, but only the first such call per start
 * actually starts playback. Every asynchronous callback carries the mPlayTag value from its start,
 * and stop() increments that tag so late callbacks from an earlier run drop out. Player start,
 * stop and seek calls run on cache threads under mPlayerLock, and onProgress drives the OSD time,
 * first-frame and frame callbacks on the view thread.
 */
package com.bravora.modulemain.cloud;

import android.text.TextUtils;
import android.util.Log;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.player.JAPlayer;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.BusCallback1;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.cloud.CloudEventProperty;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.impl.HttpFileCache;
import com.bravora.commonutils.cache.impl.TSSource;
import com.bravora.commonutils.cache.impl.TSSourceV2;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.pojo.Size;
import com.bravora.modulemain.pojo.SplicingResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description : 云播放器
 */

public class JACloudPlayer extends JAPlayer implements OnPlayProgressListener {

    private static final String TAG = "JACloudPlayer";

    /** * 属性-云录像事件类 */
    public static final String PROP_CLOUD_EVENT = "PROP_CLOUD_EVENT";

    /** * 属性-下一个云录像事件类 */
    public static final String PROP_CLOUD_EVENT_NEXT = "PROP_CLOUD_EVENT_NEXT";

    /**
     * 属性-云录像进度 (单位：秒)
     *
     * 重要: 这是相对当前云事件的进度, 即
     *   如果从事件第三分钟开始播放, 那么此值应该为 180 (秒)
     */
    public static final String PROP_CLOUD_EVENT_PROGRESS = "PROP_CLOUD_EVENT_PROGRESS";

    /**
     * Last name component passed to LocalCacheManager.getCacheFile, so an event's cache file and
     * the pre-download of the next event resolve to the same path for the same camera, path and
     * date.
     */
    private final String CLOUD_VIDEO_TS = "cloud_video_ts";

    /**
     * isValidM3U8 requires playlist text to start with this marker.
     */
    private static final String M3U8_HEAD = "#EXTM3U";

    /**
     * isValidM3U8 requires playlist text to end with this marker.
     */
    private static final String M3U8_TAIL = "#EXT-X-ENDLIST";

    /**
     * Generation counter for plays: start captures its value, stop increments it, and every
     * download and play callback compares its captured copy against the current value before
     * acting.
     */
    private final AtomicInteger mPlayTag = new AtomicInteger(0);

    /**
     * Serializes the JAConnectorV2 start, seek and stop calls that run on cache threads, so a stop
     * queued by stop() cannot interleave with a start still running in playEvent.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();

    /**
     * Set to true inside the playEvent task once a start is attempted; stop() only schedules
     * playerStopPlay when it is true, and isPlaying reports it for every channel.
     */
    private boolean mPlayStarted = false;

    /**
     * Reset to true by start() and cleared by the first playEvent call that passes its guards, so
     * the per-segment playEvent calls made during a download start the player at most once per
     * start.
     */
    private boolean mIsFirstPlay = true;

    /**
     * Last currentTime seen by onProgress; -1 (set each time playback starts) marks that no
     * progress has arrived yet, which is how onProgress detects the first frame.
     */
    private int mPlayingDurationInSec = -1;

    /**
     * Future of the latest playEvent task, cancelled in release.
     */
    private Future<?> playFuture;

    /**
     * Formatter for the OSD time; written by start and resume through resetDataFormat and read in
     * runnables posted by onProgress, hence volatile.
     */
    private volatile SimpleDateFormat mDateFormat;

    /**
     * Download source of the playing event, cancelled and cleared by stop().
     */
    private TSSourceV2 mCurrentTSSource = null;

    /**
     * Pre-download source of the next event, cancelled and cleared by stop().
     */
    private TSSourceV2 mCurrentTSSourceNext = null;

    /**
     * Event start time in seconds, moved forward when a seek relocates the playlist; onProgress
     * adds the player's currentTime to it to get the wall time shown in the OSD.
     */
    private int mPlayTimeInSec;

    /**
     * Seconds of segments downloaded so far in a seeking download; playback starts once it passes
     * the seek target.
     */
    private float mDownloadedDuration;

    /**
     * The seeded defaults let start() unbox PROP_CLOUD_EVENT_PROGRESS and PROP_CHANNEL without a
     * null check; the device callback registered here is unregistered in release.
     */
    public JACloudPlayer(MonitorDevice device) {
        super(device);
        mPropertyValue.put(PROP_CLOUD_EVENT, null);
        mPropertyValue.put(PROP_CLOUD_EVENT_NEXT, null);
        mPropertyValue.put(PROP_CLOUD_EVENT_PROGRESS, 0);
        mPropertyValue.put("PROP_CHANNEL", 0);
        // 设置设备设备事件回调
        device.registerEventCallback(mDeviceEventCallback);
    }

    /**
     * Skips all teardown when shouldRelease() says no; otherwise detaches the progress listener
     * and device callback and cancels any pending play task before the base release.
     */
    @Override
    public void release(boolean smoothTransition) {
        if (!shouldRelease()) {
            return;
        }

        JAConnectorV2.getInstance().clearPlayProgressListener(this);

        // 取消设备回调
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }

        if (null != playFuture) {
            ThreadUtils.cancelFuture(playFuture);
        }
        super.release(smoothTransition);
    }

    /**
     * Requires PROP_CLOUD_EVENT to be set before the first start, otherwise throws
     * IllegalStateException after super.start() has already succeeded. The event's own duration is
     * passed as the play length and its start time seeds the OSD base; the date format is
     * refreshed after the play is kicked off, which is asynchronous.
     */
    @Override
    public boolean start() {
        boolean result = super.start();
        if (result) {
            CloudEventProperty property = (CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT);
            CloudEventProperty nextProperty = (CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT_NEXT);
            int progressInSec = (int) mPropertyValue.get(PROP_CLOUD_EVENT_PROGRESS);

            if (null == property) {
                throw new IllegalStateException("Which event you want to play? See the property of PROP_CLOUD_EVENT.");
            }

            mIsFirstPlay = true;
            mPlayTimeInSec = property.getStartTime();
            int channel = (int) mPropertyValue.get("PROP_CHANNEL");
            MonitorCamera camera = mMonitorDevice.getCamera(channel);
            if (null != mRenderHelper) {
                mRenderHelper.showLoading(channel);
            }

            // The tag read here is the one every callback of this play compares against; a stop
            // before the download finishes invalidates them all.
            performNewPlay(mPlayTag.get(), property, nextProperty, camera, property.getDuration(), channel, progressInSec);
            resetDataFormat();
        }
        return result;
    }

    /**
     * The tag is incremented before anything else so that download, URL and play callbacks already
     * in flight find a mismatch and return.
     */
    @Override
    public boolean stop() {
        boolean result = super.stop();
        if (result) {
            mPlayTag.incrementAndGet();
            int channel = (int) mPropertyValue.get("PROP_CHANNEL");
            if (null != mRenderHelper) {
                mRenderHelper.dismissLoading(channel);
            }
            if (mCurrentTSSource != null) {
                mCurrentTSSource.cancel();
                mCurrentTSSource = null;
            }
            if (mCurrentTSSourceNext != null) {
                mCurrentTSSourceNext.cancel();
                mCurrentTSSourceNext = null;
            }

            // playerStopPlay is only needed once playEvent actually started the player; it runs
            // under mPlayerLock so it waits for a start that is still in progress.
            if (mPlayStarted) {
                mPlayStarted = false;
                ThreadUtils.runOnCacheThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPlayerLock.lock();
                            JAConnectorV2.getInstance().playerStopPlay();
                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                });
            }
        }
        return result;
    }

    /**
     * Pauses the native player only when the base class accepted the pause; playEvent and
     * onProgress check mIsPaused and do nothing meanwhile.
     */
    @Override
    public boolean pause() {
        boolean result = super.pause();
        if (result) {
            JAConnectorV2.getInstance().playerPausePlay();
        }
        return result;
    }

    /**
     * Refreshes the date format on resume so a changed OSD format option on the device is picked
     * up.
     */
    @Override
    public boolean resume() {
        boolean result = super.resume();
        if (result) {
            JAConnectorV2.getInstance().playerResumePlay();
            resetDataFormat();
        }
        return result;
    }

    /**
     * When both sizes are 0 a target size is chosen, otherwise the caller's size is used as is.
     * With the AR CCTV style enabled and a single view, widths from 1280 up to but not including
     * 1920*4/3 = 2560 are captured at 2560x1440; with pixel scaling, widths from 1280 to below
     * 1920*3/2 = 2880 give 2880x1620. Otherwise, for widths of at least 1280, the configured
     * capture size is used, with the height doubled when a texture render helper exists; e.g. a
     * configured 1920x1080 becomes 1920x2160.
     */
    @Override
    public void capture(String filePath, int requestCode, int channel, int captureWidth, int captureHeight) {
        if (captureWidth == 0 && captureHeight == 0) {
            boolean isPixelScaleEnable = JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable();

            JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
            boolean isSuit = null != arcctvStyle && arcctvStyle.isEnable();
            Size frameSize = mRenderHelper.getFrameSize(channel);

            if (isSuit) {
                if (null != frameSize) {
                    if (1280 <= frameSize.getWidth() && frameSize.getWidth() < (1920 * 4 / 3)
                            && mTextureRenderHelper == null
                            && mTextureRenderHelper1 == null) {
                        captureWidth = 2560;
                        captureHeight = 1440;
                    }
                }
            }else if (isPixelScaleEnable) {
                if (null != frameSize) {
                    if (1280 <= frameSize.getWidth() && frameSize.getWidth() < (1920 * 3 / 2)
                            && mTextureRenderHelper == null
                            && mTextureRenderHelper1 == null) {
                        captureWidth = 2880;
                        captureHeight = 1620;
                    }
                }
            } else if (null != frameSize && 1280 <= frameSize.getWidth()) {
                JAODMConfigInfo.CaptureBean captureBean = JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture();
                if (captureBean != null && captureBean.isSupportImageSolution()) {
                    captureWidth = captureBean.getImageWidth();
                    captureHeight = captureBean.getImageHeight();
                    if (mTextureRenderHelper != null || mTextureRenderHelper1 != null) {
                        captureHeight *= 2;
                    }
                }
            }
        }

        // If no branch matched, 0 and 0 are passed through to playerCapture unchanged.
        JAConnectorV2.getInstance().playerCapture(filePath, requestCode, captureWidth, captureHeight);
    }

    /**
     * Delegates with 0x0 so the automatic capture size selection above applies.
     */
    @Override
    public void capture(String filePath, int requestCode, int channel) {
        capture(filePath, requestCode, channel, 0, 0);
    }

    /**
     * The channel is ignored: the cloud player drives one native player, so the answer is the same
     * for every channel.
     */
    @Override
    public boolean isPlaying(int channel) {
        return mPlayStarted;
    }

    /**
     * Chooses between screen recording through a render helper (mUseRecordScreen true) and native
     * recording through playerStartRecord. A non-zero imageSize forces screen recording scaled by
     * imageWidth/streamWidth, e.g. 1920/1280 = 1.5; a texture helper is used unless the device is
     * a real dual-camera device.
     */
    @Override
    public void startRecording(String filePath, int channel, boolean existPixelConfig, Size imageSize,
                               int cardType, float scaleWidth, float scaleHeight) {
        Size streamSize = mRenderHelper.getFrameSize(channel);
        boolean result = true;

        if (existPixelConfig && (streamSize != null) && (imageSize.getWidth() != 0) && (imageSize.getHeight() != 0)) {
            mUseRecordScreen = true;
            if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)) {
                mTextureRenderHelper.recordWithAudio(mAudioEnabled);
                mTextureRenderHelper.startRecording(filePath, imageSize.getWidth(), imageSize.getHeight(),
                        imageSize.getWidth() * 1.0F / streamSize.getWidth());
            } else {
                mRenderHelper.recordWithAudio(mAudioEnabled);
                mRenderHelper.startRecording(filePath, channel, imageSize.getWidth(), imageSize.getHeight(),
                        imageSize.getWidth() * 1.0F / streamSize.getWidth());
            }
        } else if (existPixelConfig && (streamSize != null)) {
            // With pixel scaling, widths from 1280 up to but not including 2880 on a single view
            // are recorded natively at 2880x1620, overwriting the caller's imageSize object.
            if (JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable()) {
                mUseRecordScreen = false;
                if (1280 <= streamSize.getWidth() && streamSize.getWidth() < (1920 * 3 / 2)
                        && mTextureRenderHelper == null
                        && mTextureRenderHelper1 == null) {
                    imageSize.setWidth(2880);
                    imageSize.setHeight(1620);
                }
                result = JAConnectorV2.getInstance().playerStartRecord(filePath, imageSize.getWidth(), imageSize.getHeight(),
                        cardType, scaleWidth, scaleHeight);
            } else {
                // 兼容普通模式，-- 不开启像素因子,并且是 1280 * 720
                if ((streamSize.getWidth() == 1280) && (streamSize.getHeight() == 720)) {
                    mUseRecordScreen = true;
                    if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)) {
                        mTextureRenderHelper.recordWithAudio(mAudioEnabled);
                        mTextureRenderHelper.startRecording(filePath, 1920, 1080, ((float) 1920) / streamSize.getWidth());
                    } else {
                        mRenderHelper.recordWithAudio(mAudioEnabled);
                        mRenderHelper.startRecording(filePath, channel, 1920, 1080, ((float) 1920) / streamSize.getWidth());
                    }
                } else {
                    mUseRecordScreen = false;
                    result = JAConnectorV2.getInstance().playerStartRecord(filePath, imageSize.getWidth(), imageSize.getHeight(),
                            cardType, scaleWidth, scaleHeight);
                }
            }
        } else if (existPixelConfig && (streamSize != null) && (streamSize.getWidth() < 1280 && streamSize.getHeight() < 720)) {
            mUseRecordScreen = true;
            int frameHeight = streamSize.getHeight();
            if (streamSize.getWidth() == 800 && streamSize.getHeight() == 448) {
                // 800*448 按 450 的高度计算
                frameHeight = 450;
            }
            float inputSize = 1280 / (float) (streamSize.getWidth());
            int outHeight = (int) (frameHeight * inputSize);
            if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)) {
                mTextureRenderHelper.recordWithAudio(mAudioEnabled);
                mTextureRenderHelper.startRecording(filePath, 1280, outHeight, inputSize);
            } else {
                mRenderHelper.recordWithAudio(mAudioEnabled);
                mRenderHelper.startRecording(filePath, channel, 1280, outHeight, inputSize);
            }
        } else if (existPixelConfig && (streamSize != null) && (streamSize.getWidth() < 1280 && streamSize.getHeight() < 720)) {
            mUseRecordScreen = true;
            // 高度在此处进行对齐
            int frameHeight = streamSize.getHeight();
            if (streamSize.getWidth() == 800 && streamSize.getHeight() == 448) {
                // 800*448 按 450 的高度计算
                frameHeight = 450;
            }
            float inputSize = 1280 / (float) (streamSize.getWidth());
            int outHeight = (int) (frameHeight * inputSize);
            if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)) {
                mTextureRenderHelper.recordWithAudio(mAudioEnabled);
                mTextureRenderHelper.startRecording(filePath, 1280, outHeight, inputSize);
            } else {
                mRenderHelper.recordWithAudio(mAudioEnabled);
                mRenderHelper.startRecording(filePath, channel, 1280, outHeight, inputSize);
            }
        } else {
            // Reached when existPixelConfig is false or the frame size is unknown; records
            // natively at the given size.
            mUseRecordScreen = false;
            result = JAConnectorV2.getInstance().playerStartRecord(filePath, imageSize.getWidth(), imageSize.getHeight(),
                    cardType, scaleWidth, scaleHeight);
        }

        // Screen recording always leaves result true; only playerStartRecord can fail. The zero
        // duration entry is what onRecordDuration needs, since it ignores channels with no entry.
        if (result) {
            mTotalRecordDurations.put(channel, 0);
            mRecordFiles.put(channel, filePath);
            if (null != mRecordCallback) {
                mRecordCallback.onRecordStart();
            }
        }
    }

    /**
     * Returns false when no recording was started on the channel. Native recordings report the
     * stop to the callback here, using onRecordStopVideoStop when the stop is immediate and the
     * player is already stopped; the screen recording branch fires no callback in this method.
     */
    @Override
    public boolean stopRecording(int channel, boolean isImmediate) {
        String path = mRecordFiles.get(channel);
        if (null == path) {
            return false;
        }

        if (mUseRecordScreen) {
            mUseRecordScreen = false;
            if (!mIsRealDualCameraDevice && mTextureRenderHelper != null) {
                mTextureRenderHelper.stopRecording(isImmediate);
            } else {
                mRenderHelper.stopRecording(isImmediate);
            }

        }else {
            JAConnectorV2.getInstance().playerStopRecord();

            // 视频已经停止且是立即停止时, 通知上层对应的文件名
            if (null != mRecordCallback){
                if (isImmediate && mIsStopped){
                    mRecordCallback.onRecordStopVideoStop(path);
                } else {
                    mRecordCallback.onRecordStop(path, isImmediate);
                }
            }
        }

        // Clearing both maps makes a later stop on the same channel return false and makes
        // onRecordDuration ignore further duration reports.
        mTotalRecordDurations.delete(channel);
        mRecordFiles.remove(channel);
        return true;
    }

    /**
     * Reports no stream speed for cloud playback.
     */
    @Override
    public int getAllStreamSpeed() {
        return 0;
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * 处理云事件
     * @param properties 属性集合
     * @return 是否被处理
     */
    private boolean handleCloudEvent(Map<String, Object> properties) {
        Object object = properties.remove(PROP_CLOUD_EVENT);
        if (null == object) {
            // 不处理
            return false;
        }

        try {
            CloudEventProperty property = (CloudEventProperty) object;
            CloudEventProperty nextProperty = (CloudEventProperty) properties.get(PROP_CLOUD_EVENT_NEXT);
            if (!property.equals(mPropertyValue.get(PROP_CLOUD_EVENT))) {
                if (mIsStopped) {
                    mPropertyValue.put(PROP_CLOUD_EVENT, property);
                    mPropertyValue.put(PROP_CLOUD_EVENT_NEXT, nextProperty);
                } else {
                    throw new IllegalStateException("Must set after player stopped!");
                }
            }
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_CLOUD_EVENT is illegal");
        }
    }

    /**
     * 处理云事件进度
     * @param properties 属性集合
     * @return 是否被处理
     */
    private boolean handleCloudEventProgress(Map<String, Object> properties) {
        Object object = properties.remove(PROP_CLOUD_EVENT_PROGRESS);
        if (null == object) {
            // 不处理
            return false;
        }

        try {
            int timeSec = (int) object;

            if (!isStopped() && !isPaused()) {
                ThreadUtils.runOnCacheThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPlayerLock.lock();
                            JAConnectorV2.getInstance().playerSeekFile(timeSec);
                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                });
            } else {
                mPropertyValue.put(PROP_CLOUD_EVENT_PROGRESS, timeSec);
            }

            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_CLOUD_EVENT_PROGRESS is illegal");
        }
    }

    /**
     * 处理通道
     * @param properties 属性集合
     * @return 是否被处理
     */
    private boolean handleCloudChannel(Map<String, Object> properties) {
        Object object = properties.remove("PROP_CHANNEL");
        if (null == object) {
            // 不处理
            return false;
        }

        try {
            int index = (int) object;
            if (index < 0) {
                throw new IllegalArgumentException("value of PROP_CHANNEL is small than 0");
            } else {
                mPropertyValue.put("PROP_CHANNEL", index);
            }

            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_CHANNEL is illegal");
        }
    }

    /**
     * Each handler removes its own key, so the base class only receives the remaining properties;
     * the event is handled first, so an event and its progress set together while stopped both
     * land before the next start.
     */
    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        handleCloudEvent(properties);
        handleCloudChannel(properties);
        handleCloudEventProgress(properties);
        super.onPropertyChanged(properties);
    }

    /**
     * 执行一次新的播放， 按照给定的云事件来开始播放
     * @param playTage 播放标志
     * @param event 云事件
     * @param nextEvent 下一个云事件
     * @param camera 设备通道
     * @param playTimeInSec 播放时长 (单位：秒)
     * @param channel 通道
     * @param progressInSec 播放进度 (单位：秒)
     */
    private void performNewPlay(final int playTage, final CloudEventProperty event, final CloudEventProperty nextEvent, MonitorCamera camera, final int playTimeInSec, final int channel, final int progressInSec) {
        final File cacheFile = LocalCacheManager.getCacheFile("ts",
                12,
                camera.getConnectKey(),
                camera.getChannel() + event.getPath(),
                event.getDate(),
                CLOUD_VIDEO_TS);
        // 如果已经下载缓存则播放
        if (cacheFile.exists()) {
            // A result code other than 1 ends the play silently, with the loading indicator still
            // shown.
            DataBus.requestForResult(DataBus.RequestTag.READ_CLOUD_VIDEO_INFO, new BusCallback() {
                @Override
                public void onDataAvailable(int code, String message, IOException error) {
                    if (playTage != mPlayTag.get()) {
                        // 非当前的播放, 已经停止播放
                        return;
                    }

                    if (code != 1) {
                        return;
                    }

                    try {
                        CloudVideoInfo videoInfo = JsonUtils.fromJson(message, CloudVideoInfo.class);
                        if (videoInfo.getSplicingResult() != null) {
                            SplicingResult splicingResult =
                                    JsonUtils.fromJson(videoInfo.getSplicingResult(), SplicingResult.class);
                            mSplicingChannels.put((int) mPropertyValue.get("PROP_CHANNEL"), splicingResult.getSplicing().getSplicingDir());
                        }

                        if (videoInfo.getCacheStat() == CloudVideoInfo.CacheState.DONE.getState()) {
                            JALog.d(TAG, () -> "performNewPlay: play cache");
                            playEvent(playTage, cacheFile.getAbsolutePath(), playTimeInSec, channel, progressInSec);
                            if (null != nextEvent) {
                                JALog.d(TAG, () -> "downloadEvent: performPreDownloadEvent");
                                performPreDownloadEvent(nextEvent, channel);
                            }
                        } else if (videoInfo.getCacheStat() == CloudVideoInfo.CacheState.PRELOAD.getState()) {
                            JALog.d(TAG, () -> "performNewPlay: cache PRELOAD " + "cacheTsFile.getAbsolutePath() = " + cacheFile.getAbsolutePath());
                            // A preloaded file already holds the first segment, so an unseeked
                            // play can start at once; a seek waits for downloadEvent to fetch
                            // enough segments.
                            if (progressInSec == 0) {
                                playEvent(playTage, cacheFile.getAbsolutePath(), playTimeInSec, channel, progressInSec);
                            }
                            downloadEventAndPlay(playTage, event, nextEvent, cacheFile, videoInfo, playTimeInSec, channel, true, progressInSec);
                        } else {
                            JALog.d(TAG, () -> "performNewPlay: cache not completed");
                            downloadEventAndPlay(playTage, event, nextEvent, cacheFile, videoInfo, playTimeInSec, channel, false, progressInSec);
                        }
                    } catch (Exception e) {
                        JALog.d(TAG, () -> "performNewPlay: cache error");
                        // 缓存信息异常, 重新下载
                        downloadEventAndPlay(playTage, event, nextEvent, cacheFile, new CloudVideoInfo(), playTimeInSec, channel, false, progressInSec);
                    }
                }
            }, cacheFile.getAbsolutePath());
        } else {
            JALog.d(TAG, () -> "performNewPlay: cache not exist");
            // Any stored info record for a missing file is stale, so it is deleted before the
            // fresh download writes a new one.
            DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, cacheFile.getAbsolutePath());
            downloadEventAndPlay(playTage, event, nextEvent, cacheFile, new CloudVideoInfo(), playTimeInSec, channel, false, progressInSec);
        }
    }

    /**
     * 下载并播放云事件
     * @param playTage 播放标志
     * @param event 云事件
     * @param nextEvent 下一个云事件
     * @param cacheFile 缓存文件
     * @param cacheVideoInfo 云事件缓存详情
     * @param playTimeInSec 播放时长 (单位：秒)
     * @param channel 通道
     * @param hasPreload 是否预下载
     * @param progressInSec 播放进度
     */
    private void downloadEventAndPlay(final int playTage,
                                      final CloudEventProperty event,
                                      final CloudEventProperty nextEvent,
                                      final File cacheFile,
                                      final CloudVideoInfo cacheVideoInfo,
                                      final int playTimeInSec,
                                      final int channel,
                                      boolean hasPreload,
                                      int progressInSec) {
        event.getUrl(new BusCallback1() {
            @Override
            public void onDataAvailable(int resultCode, String url, String videoInfo, IOException error) {
                if (playTage != mPlayTag.get()) {
                    // 非当前的播放, 已经停止播放
                    return;
                }

                JALog.d(TAG, () -> "downloadEventAndPlay: d=" + url);
                if (!TextUtils.isEmpty(url) && error == null) {
                    //  过期不存在的情况
                    if (url.contains("\"error\":3102")
                            || url.contains("object is not exists")
                            || url.contains("NoSuchKey")) {
                        if (null != mOnPlayErrorListener) {
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, -100, channel);
                        }
                    } else if (!isValidM3U8(url.trim())) {
                        // 无效的 m3u8
                        if (null != mOnPlayErrorListener) {
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, -70, channel);
                        }
                        return;
                    } else {
                        CloudVideoInfo info = new CloudVideoInfo();
                        // A splicing result that fails to parse is dropped without affecting the
                        // download.
                        if (videoInfo != null) {
                            try {
                                SplicingResult splicingResult =
                                        JsonUtils.fromJson(videoInfo, SplicingResult.class);
                                mSplicingChannels.put((int) mPropertyValue.get("PROP_CHANNEL"), splicingResult.getSplicing().getSplicingDir());
                                info.setSplicingResult(videoInfo);
                            } catch (Exception e) {
                                // 忽略解析异常
                            }
                        }
                        downloadEvent(playTage, url, event, nextEvent, cacheFile, info, playTimeInSec, channel, hasPreload, progressInSec);
                    }
                } else {
                    // 内容为空或请求出错
                    if (null != mOnPlayErrorListener) {
                        mOnPlayErrorListener.onPlayError(mMonitorDevice, -10, channel);
                    }
                }
            }
        });
    }

    /**
     * 下载云事件
     * @param playTage 播放标志
     * @param m3u8Url 签名后的 m3u8 内容
     * @param event 云事件
     * @param nextEvent 下一个云事件
     * @param cacheFile 缓存文件
     * @param cacheVideoInfo 云事件缓存详情
     * @param playTimeInSec 播放时长 (单位：秒)
     * @param channel 通道
     * @param hasPreLoad 是否预下载
     * @param initSeekSec 播放seek进度
     */
    private void downloadEvent(final int playTage,
                               String m3u8Url,
                               final CloudEventProperty event,
                               final CloudEventProperty nextEvent,
                               final File cacheFile,
                               final CloudVideoInfo cacheVideoInfo,
                               int playTimeInSec,
                               final int channel,
                               boolean hasPreLoad,
                               int initSeekSec) {
        JALog.d(TAG, () -> "downloadEvent: ");
        if (LocalCacheManager.isRunning(cacheFile.getAbsolutePath()) && initSeekSec == 0) {
            // 已经在下载且无需 seek 时, 不再重复下载
            return;
        }

        if (initSeekSec > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        HttpFileCache cache = new HttpFileCache();

        int currentSeekSec = initSeekSec;

        // 保存缓存信息
        cacheVideoInfo.setMediaCachePath(cacheFile.getAbsolutePath());
        // Segment URLs already recorded as complete in the cache info are restored so the count
        // passed to TSSourceV2 and the saved list continue from them; unparsable JSON falls back
        // to an empty list.
        JSONArray writtenArray = null;
        if (!TextUtils.isEmpty(cacheVideoInfo.getCompleteTs())) {
            try {
                writtenArray = new JSONArray(cacheVideoInfo.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null == writtenArray) {
            writtenArray = new JSONArray();
        }

        // The last argument is 1 when the first segment was preloaded, otherwise the number of
        // segments already recorded.
        TSSourceV2 tsSourceV2 = new TSSourceV2(cache, cacheFile, m3u8Url, hasPreLoad ? 1 : writtenArray.length());

        // 播放的进度 必须 大于2分钟 才重新设置seek值
        if (initSeekSec > 2 * 60) {
            currentSeekSec = tsSourceV2.relocation(initSeekSec);
            mPlayTimeInSec = event.getStartTime() + (initSeekSec - currentSeekSec);
            playTimeInSec = playTimeInSec - (initSeekSec - currentSeekSec);
            tsSourceV2 = new TSSourceV2(cache, cacheFile, tsSourceV2.getNewM3u8(), hasPreLoad ? 1 : writtenArray.length());
        }

        if (hasPreLoad) {
            tsSourceV2.setPreDownloadFile(cacheFile);
        }

        mCurrentTSSource = tsSourceV2;
        mDownloadedDuration = 0;

        final TSSourceV2 finalTsSource = tsSourceV2;
        final int finalProgress = currentSeekSec;
        final JSONArray finalWrittenArray = writtenArray;
        final int finalTimeInSec = playTimeInSec;
        // Listener state is captured in finals because it runs after this method returns, on the
        // download's thread.
        tsSourceV2.setEventListener(new TSSource.TSSourceEventListener() {
            @Override
            public void onNextSource(HttpFileCache.HttpFileSource source) {
                // The cache info is saved after every segment, so an interrupted download can
                // resume from the recorded segment list.
                cacheVideoInfo.setDuration((int) finalTsSource.getTargetDuration());
                cacheVideoInfo.setM3u8ListCount((cacheVideoInfo.getM3u8ListCount() == null ? 0 : cacheVideoInfo.getM3u8ListCount()) + 1);
                cacheVideoInfo.setCacheStat(CloudVideoInfo.CacheState.AVAILABLE.getState());
                finalWrittenArray.put(source.getUrl());
                cacheVideoInfo.setCompleteTs(finalWrittenArray.toString());
                cacheVideoInfo.setCacheSize(cacheFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cacheVideoInfo);

                JALog.d(TAG, () -> "downloadEvent: onNextSource stoped=" + (mIsStopped) + ", f=" + (mIsFirstPlay));
                // The condition holds when a seek was requested and not relocated. Playback then
                // waits until downloaded seconds exceed the seek; e.g. a 60 second seek over 10
                // second segments starts after the seventh segment (70 > 60), with a preloaded
                // first segment's length added once at the start.
                if (finalProgress > 0 && initSeekSec == finalProgress) {
                    if (hasPreLoad && mDownloadedDuration == 0) {
                        mDownloadedDuration = mDownloadedDuration + finalTsSource.getFirstTsDuration();
                    }
                    mDownloadedDuration = mDownloadedDuration + source.getDuration();
                    if (mDownloadedDuration > finalProgress) {
                        playEvent(playTage, cacheFile.getAbsolutePath(), finalTimeInSec, channel, finalProgress);
                    }
                } else {
                    // Unseeked and relocated downloads try to play after every segment; only the
                    // first call that passes playEvent's guards starts the player.
                    playEvent(playTage, cacheFile.getAbsolutePath(), finalTimeInSec, channel, finalProgress);
                }

                // The next event's pre-download is triggered once, when the first segment of this
                // event has been written, and only if this play is still current.
                if (finalWrittenArray.length() == 1 && null != nextEvent) {
                    JALog.d(TAG, () -> "downloadEvent: performPreDownloadEvent");
                    if (!mIsStopped && playTage == mPlayTag.get() && mMonitorDevice != null) {
                        performPreDownloadEvent(nextEvent, channel);
                    }
                }
            }

            @Override
            public void onDone() {
                // A relocated download only covers part of the playlist, so it is saved without
                // the DONE state and a later start will not treat the file as complete.
                if (finalProgress == 0 || initSeekSec == finalProgress) {
                    cacheVideoInfo.setCacheStat(CloudVideoInfo.CacheState.DONE.getState());
                }
                cacheVideoInfo.setCacheSize(cacheFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cacheVideoInfo);
                JALog.d(TAG, () -> "downloadEvent: onDone stoped=" + (mIsStopped) + ", f=" + (mIsFirstPlay));
                // Covers playlists whose segments never pushed the downloaded total past the seek
                // point, so playback still starts once the file is complete.
                playEvent(playTage, cacheFile.getAbsolutePath(), finalTimeInSec, channel, finalProgress);
                Log.d(TAG, "onDone: duration " + finalTimeInSec);
            }

            @Override
            public void onFail(int errorCode) {
                // Failure is only acted on while the first play of the current tag is still
                // pending; after playback has begun, or once stopped or paused, a failure is
                // ignored. Otherwise the error -140 is reported and the partial cache file and its
                // info record are removed so the next start downloads afresh.
                if (!mIsStopped && !mIsPaused && playTage == mPlayTag.get() && mIsFirstPlay && mMonitorDevice != null) {
                    int channel = (int) mPropertyValue.get("PROP_CHANNEL");
                    if (null != mOnPlayErrorListener) {
                        mOnPlayErrorListener.onPlayError(mMonitorDevice, -140, channel);
                    }
                    // 清除缓存
                    finalTsSource.cancel();
                    DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, cacheFile.getAbsolutePath());
                    cacheFile.delete();
                }
            }
        });
        new LocalCacheManager.Builder().setCache(cache)
                .clearFlag(cacheFile.getAbsolutePath())
                .build()
                .put(tsSourceV2, cacheFile.getAbsolutePath(), 12);
    }

    /**
     * 预下载云事件
     * @param event 云事件
     * @param channel 通道
     */
    private void performPreDownloadEvent(final CloudEventProperty event, final int channel) {
        final MonitorCamera camera = mMonitorDevice.getCamera(channel);
        final File cacheTsFile = LocalCacheManager.getCacheFile("ts",
                12,
                camera.getConnectKey(),
                camera.getChannel() + event.getPath(),
                event.getDate(),
                CLOUD_VIDEO_TS);
        if (!cacheTsFile.exists()) {
            event.getUrl(new BusCallback1() {
                @Override
                public void onDataAvailable(int resultCode, String url, String videoInfo, IOException error) {
                    JALog.d(TAG, () -> "performPreDownloadEvent: d=" + url);
                    if (!TextUtils.isEmpty(url) && error == null) {
                        //  过期不存在的情况
                        if (url.contains("\"error\":3102")
                                || url.contains("object is not exists")
                                || url.contains("NoSuchKey")) {
                            return;
                        }
                        if (!isValidM3U8(url.trim())) {
                            // 无效的 m3u8
                            return;
                        } else {
                            // 只下载第一个TS预览,然后就停止
                            preDownloadEvent(url, cacheTsFile, videoInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * 预下载云事件
     * @param m3u8Url 签名后的 m3u8 内容
     * @param cacheFile 缓存文件
     * @param videoInfo 拼接结果信息
     */
    private void preDownloadEvent(String m3u8Url, final File cacheFile, String videoInfo) {
        if (LocalCacheManager.isRunning(cacheFile.getAbsolutePath())) {
            // 已经下载的话,这里不要再下载了
            return;
        }

        final CloudVideoInfo cacheVideoInfo = new CloudVideoInfo();
        if (videoInfo != null) {
            try {
                cacheVideoInfo.setSplicingResult(videoInfo);
            } catch (Exception e) {
                // 忽略异常
            }
        }
        HttpFileCache cache = new HttpFileCache();

        // 保存缓存信息
        cacheVideoInfo.setMediaCachePath(cacheFile.getAbsolutePath());
        JSONArray writtenArray = null;
        if (!TextUtils.isEmpty(cacheVideoInfo.getCompleteTs())) {
            try {
                writtenArray = new JSONArray(cacheVideoInfo.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null == writtenArray) {
            writtenArray = new JSONArray();
        }

        // A start count of 0 makes the source begin at the first segment of the playlist.
        TSSourceV2 tsSourceV2 = new TSSourceV2(cache, cacheFile, m3u8Url, 0);
        mCurrentTSSourceNext = tsSourceV2;
        final JSONArray finalWrittenArray = writtenArray;
        tsSourceV2.setEventListener(new TSSource.TSSourceEventListener() {
            @Override
            public void onNextSource(HttpFileCache.HttpFileSource source) {
                cacheVideoInfo.setDuration((int) tsSourceV2.getTargetDuration());
                cacheVideoInfo.setM3u8ListCount((cacheVideoInfo.getM3u8ListCount() == null ? 0 : cacheVideoInfo.getM3u8ListCount()) + 1);
                cacheVideoInfo.setCacheStat(CloudVideoInfo.CacheState.PRELOAD.getState());
                finalWrittenArray.put(source.getUrl());
                cacheVideoInfo.setCompleteTs(finalWrittenArray.toString());
                cacheVideoInfo.setCacheSize(cacheFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cacheVideoInfo);
                JALog.d(TAG, () -> "preDownloadEvent onNextSource" + cacheFile.getAbsolutePath());
                // 第一个ts已下载完成, 停止继续下载
                tsSourceV2.cancel();
            }

            @Override
            public void onDone() {
            }

            @Override
            public void onFail(int errorCode) {
                tsSourceV2.cancel();
                // 清除缓存
                DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, cacheFile.getAbsolutePath());
                cacheFile.delete();
            }
        });
        new LocalCacheManager.Builder().setCache(cache)
                .clearFlag(cacheFile.getAbsolutePath())
                .build()
                .put(tsSourceV2, cacheFile.getAbsolutePath(), 12);
    }

    /**
     * 播放云事件
     * @param playTage 播放标志
     * @param targetFile 缓存文件
     * @param durationInSec 播放时长 (单位：秒)
     * @param channel 通道
     * @param seekSec 播放seek进度
     */
    private void playEvent(final int playTage, final String targetFile, final int durationInSec, final int channel, final int seekSec) {
        if (mIsStopped || mIsPaused
                || playTage != mPlayTag.get()
                || !mIsFirstPlay
                || mMonitorDevice == null) {
            return;
        }

        // Cleared before scheduling so the next segment callback cannot queue a second start while
        // this one is pending.
        mIsFirstPlay = false;
        playFuture = ThreadUtils.runOnCacheThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mPlayerLock.lock();
                    if (mIsStopped || mIsPaused
                            || playTage != mPlayTag.get()
                            || mMonitorDevice == null) {
                        return;
                    }

                    mPlayStarted = true;
                    // Resetting to -1 makes the next onProgress report count as the first frame of
                    // this play.
                    mPlayingDurationInSec = -1;
                    MonitorCamera camera = mMonitorDevice.getCamera(channel);
                    if (null != camera) {
                        JAConnectorV2.getInstance().setPlayProgressListener(JACloudPlayer.this);

                        boolean startResult = JAConnectorV2.getInstance().playerStartPlay(
                                playTage,
                                camera.getConnectKey(),
                                targetFile,
                                durationInSec,
                                channel);

                        if (!startResult) {
                            if (null != mOnPlayErrorListener) {
                                mOnPlayErrorListener.onPlayError(mMonitorDevice, -140, channel);
                            }
                            return;
                        } else {
                            if (seekSec != 0) {
                                JAConnectorV2.getInstance().playerSeekFile(seekSec);
                            }
                            JAConnectorV2.getInstance().playerChangeReplayMode(mCurrentReplayMode);
                            JAConnectorV2.getInstance().playerSetChannelCount(mMonitorDevice.getChannelCount());
                        }
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            }
        });
    }

    /**
     * Called by the native player; repeated reports of the same currentTime are dropped before
     * posting. The posted runnable formats (event start + currentTime) seconds as the OSD time,
     * e.g. start 1000 and currentTime 30 give 1030000 ms. Negative times are reported as -70; the
     * first report dismisses loading and fires the first-frame listener; reports past 0 feed the
     * frame listener with the event's end time (start + allTime).
     */
    @Override
    public void onProgress(final int currentTime, final int allTime) {
        if (mIsStopped || mIsPaused || currentTime == mPlayingDurationInSec) {
            return;
        }

        final boolean isFirstFrame = mPlayingDurationInSec == -1;
        mPlayingDurationInSec = currentTime;
        mJAGLSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsStopped || mIsPaused) {
                    return;
                }

                long millis = (mPlayTimeInSec + currentTime) * 1000L;
                if (mDateFormat != null) {
                    String OSDTime = mDateFormat.format(millis);
                    // 刷新OSD时间
                    onOSDTextureAvailable2(OSDTime, millis);
                }
                int channel = (int) mPropertyValue.get("PROP_CHANNEL");

                if (allTime < 0 || currentTime < 0) {
                    if (null != mOnPlayErrorListener) {
                        mOnPlayErrorListener.onPlayError(mMonitorDevice, -70, channel);
                    }
                    return;
                }

                if (isFirstFrame) {
                    if (null != mRenderHelper) {
                        mRenderHelper.dismissLoading(channel);
                    }
                    if (null != mOnRenderedFirstFrameListener) {
                        mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice, channel);
                    }
                }

                if (mPlayingDurationInSec > 0 && mFrameResultListener != null) {
                    mFrameResultListener.onFrame(millis, mPlayTimeInSec + allTime, channel);
                }
            }
        });
    }

    /**
     * 判断 m3u8 内容是否有效
     */
    private boolean isValidM3U8(String url) {
        return !TextUtils.isEmpty(url)
                && url.length() >= 600
                && url.startsWith(M3U8_HEAD)
                && url.endsWith(M3U8_TAIL);
    }

    /**
     * 重置日期/时间格式
     */
    private void resetDataFormat() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        if (mMonitorDevice == null) {
            return;
        }

        String format = null;
        if (mMonitorDevice.getOptions().isGot()) {
            format = mMonitorDevice.getOptions().getOSDFormat(false);
        }

        if (null != format) {
            switch (format) {
                case "MMDDYYYY":
                    pattern = "MM-dd-yyyy HH:mm:ss";
                    break;
                case "DDMMYYYY":
                    pattern = "dd-MM-yyyy HH:mm:ss";
                    break;
            }
        }

        if (mDateFormat != null) {
            if (!pattern.equals(mDateFormat.toPattern())) {
                mDateFormat.applyPattern(pattern);
            }
        } else {
            mDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
    }

    /**
     * Forwards the mode to the native player straight away so a running play switches mode without
     * a restart; playEvent reapplies it on each start.
     */
    @Override
    public void setReplayMode(int replayMode) {
        super.setReplayMode(replayMode);
        JAConnectorV2.getInstance().playerChangeReplayMode(mCurrentReplayMode);
    }

    /**
     * Device events are only forwarded while the player is neither stopped nor paused.
     * onRegisterParamGet returns 2 to the device dispatcher.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(final MonitorDevice device, int state, final int channel) {
            if (mIsStopped || mIsPaused) {
                return;
            }
            // On state 6 the stream is reopened with its stored type, but only for channels whose
            // PROP_STREAM_STATE flag is set; both properties are assumed to hold arrays covering
            // the channel index.
            if (state == 6) {
                if (((boolean[]) mPropertyValue.get("PROP_STREAM_STATE"))[channel]) {
                    device.openStream(((int[]) mPropertyValue.get("PROP_STREAM_TYPE"))[channel], channel);
                }
            } else if (state == 15) {
                if (null != mRenderHelper) {
                    mRenderHelper.dismissLoading(channel);
                }
                if (null != mOnRenderedFirstFrameListener) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mOnRenderedFirstFrameListener) {
                                mOnRenderedFirstFrameListener.onRenderedFirstFrame(device, channel);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onCaptureResult(int result, int channel, int requestCode) {
            // A result of 1 is passed to every registered capture callback as success; any other
            // value as failure.
            if (mIsStopped || mIsPaused || null == mCaptureCallbackList || mCaptureCallbackList.size() <= 0) {
                return;
            }

            for (CaptureCallback callback : mCaptureCallbackList) {
                callback.onCapture(result == 1, channel, requestCode);
            }
        }

        // Adds each reported duration to the running total of the channel currently stored in
        // PROP_CHANNEL rather than the channel passed in; nothing is added unless startRecording
        // seeded that channel's total. E.g. a total of 5 and a report of 2 gives 7, which is
        // passed to the record callback.
        @Override
        public void onRecordDuration(long duration, int channel) {
            if (mIsStopped || mIsPaused) {
                return;
            }

            int currentChannel = (int) mPropertyValue.get("PROP_CHANNEL");
            int allDuration = mTotalRecordDurations.get(currentChannel, -1);

            if (allDuration == -1) {
                return;
            }

            allDuration = (int) (allDuration + duration);
            mTotalRecordDurations.put(currentChannel, allDuration);

            if (null != mRecordCallback) {
                mRecordCallback.onRecording(allDuration, currentChannel);
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 2;
        }
    };
}
