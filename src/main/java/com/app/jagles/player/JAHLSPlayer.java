/*
 * Plays one stream through the JAConnectorV2 singleton instead of opening per-channel streams on
 * the device. start shows loading and then, on a cache thread, registers this player as the
 * progress listener and asks the connector to play with the device's connect key and DDNS. stop
 * hides loading and sends the stop request on a cache thread. Both tasks hold mPlayerLock, so
 * start and stop requests reach the connector one at a time. Progress callbacks are posted to the
 * surface view, where the first one marks the stream as playing and fires the first-frame
 * listener.
 */
package com.app.jagles.player;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.realDevice.JADevProperty;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.bravora.commonutils.pojo.Size;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * HLS 播放器
 *
 */
public class JAHLSPlayer extends JAPlayer implements  OnPlayProgressListener{
    private static final String TAG = "JAHLSPlayer";

    /**
     * Set by the start task once it passes its first stop check, and read by the stop task so the
     * connector only gets a stop request after a start task may have issued a play.
     */
    private boolean mPlayStarted;

    /**
     * Serializes the connector play and stop calls made from the cache-thread tasks, so a stop
     * cannot run in the middle of a start.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();

    /**
     * Becomes true on the first progress callback after a start, and is reset by both start and
     * stop. isPlaying reports it for every channel. It is volatile because it is written on the
     * view thread and on background threads.
     */
    private volatile boolean mNotifyFirstFrame = false;

    public JAHLSPlayer(MonitorDevice device) {
        super(device);
        // Capture results and recording durations reach this player through mDeviceEventCallback,
        // which release unregisters.
        device.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    public void release(boolean stickyOnWindowDetached){
        if (!shouldRelease()) {
            return;
        }

        // Detaches this player from the connector's progress reporting before the device callback
        // is removed and the superclass releases.
        JAConnectorV2.getInstance().clearPlayProgressListener(this);

        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release(stickyOnWindowDetached);
    }

    @Override
    public boolean start() {
        boolean isSuc = super.start();
        if (isSuc) {
            // Loading is shown on channel 0 only; the first onProgress call dismisses it.
            mRenderHelper.showLoading(0);
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    // The stop flag is checked here and again under the lock, because stop may run
                    // between task submission and lock acquisition.
                    if (mIsStopped) {
                        return;
                    }

                    mPlayStarted = true;

                    try {
                        mPlayerLock.lock();
                        if (mIsStopped) {
                            return;
                        }
                        // Reset so that the next progress callback counts as the first frame of
                        // this play.
                        mNotifyFirstFrame = false;
                        if (mMonitorDevice != null){
                            JAConnectorV2.getInstance().setPlayProgressListener(JAHLSPlayer.this);
                            String connectKey = mMonitorDevice.getConnectKey();
                            // The cast requires the device property to be a JADevProperty; its
                            // DDNS value and the connect key are what the connector plays from.
                            String ddns = ((JADevProperty)mMonitorDevice.getProperty()).getDDNS();
                            JALog.d(TAG, ( ) -> "playerStartPlay: " + ddns);
                            JAConnectorV2.getInstance().playerStartPlay(0, connectKey ,ddns, 0, 0);
                            JAConnectorV2.getInstance().playerChangeReplayMode(0);
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }
                }
            });
        }
        return isSuc;
    }

    @Override
    public boolean stop() {
        boolean isSuc = super.stop();
        if (isSuc) {
            if (mRenderHelper != null) {
                mRenderHelper.dismissLoading(0);
            }

            // Cleared on the calling thread, so isPlaying turns false as soon as stop succeeds,
            // before the background stop request runs.
            mNotifyFirstFrame = false;

            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared before stopping, so a second stop task finds it false
                    // and sends no second playerStopPlay.
                    if (mPlayStarted){
                        mPlayStarted = false;
                        try {
                            mPlayerLock.lock();
                            JAConnectorV2.getInstance().playerStopPlay();

                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                }
            });
        }
        return isSuc;
    }

    @Override
    public void capture(String path, int channel, int quality, int width, int height) {
        // quality is not used; width and height pass through, and the three-argument overload
        // passes 0 and 0.
        JAConnectorV2.getInstance().playerCapture(path, channel, width, height);
    }

    @Override
    public void capture(String path, int channel, int quality) {
        capture(path, channel, quality, 0, 0);
    }

    @Override
    public void startRecording(String path, int channel, boolean withAudio, Size size, int fileType, float fps, float duration) {
        // The channel is not sent to the connector. It only keys the duration and file maps.
        boolean isSuc = JAConnectorV2.getInstance().playerStartRecord(path, size.getWidth(), size.getHeight(), fileType, fps, duration);
        if (isSuc) {
            // A duration entry of 0 marks recording as active; onRecordDuration drops updates
            // while this entry is missing.
            mTotalRecordDurations.put(channel, 0);
            mRecordFiles.put(channel, path);
            if (mRecordCallback != null) {
                mRecordCallback.onRecordStart();
            }
        }
    }

    @Override
    public boolean stopRecording(int channel, boolean filtering) {
        String path = mRecordFiles.get(channel);
        // No stored path means startRecording did not succeed for this channel, so the connector
        // is left alone.
        if (path == null) {
            return false;
        }

        JAConnectorV2.getInstance().playerStopRecord();
        mTotalRecordDurations.delete(channel);
        mRecordFiles.remove(channel);
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStop(path, filtering);
        }
        return true;
    }

    @Override
    protected Object getProperty(String key, int defaultValue) {
        Object object;
        switch (key) {
            // Reports state true and type 0 whatever channel is passed in defaultValue.
            case "PROP_STREAM_STATE":
                object = true;
                break;
            case "PROP_STREAM_TYPE":
                object = 0;
                break;

            default:
                object = super.getProperty(key, defaultValue);
                break;
        }
        return object;
    }

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onCaptureResult(int channel, int streamType, int second) {
            if (mIsStopped) {
                return;
            }

            if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                for (CaptureCallback callback : mCaptureCallbackList) {
                    // The parameter named channel is used as the success flag: a value of 1
                    // reports success.
                    callback.onCapture(channel == 1, streamType, second);
                }
            }
        }

        @Override
        public void onRecordDuration(long duration, int streamType) {
            if (mIsStopped) {
                return;
            }

            // Durations always accumulate under key 0. The default -1 means no recording is
            // active. Example: a stored 5 plus a duration of 3 stores and reports 8.
            int total = mTotalRecordDurations.get(0, -1);
            if (total == -1) {
                return;
            }

            total += duration;
            mTotalRecordDurations.put(0, total);
            if (mRecordCallback != null) {
                mRecordCallback.onRecording(total, 0);
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 2;
        }
    };

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isPlaying(int channel) {
        // The channel argument is ignored.
        return mNotifyFirstFrame;
    }

    @Override
    public boolean pause() {
        boolean isSuc =  super.pause();
        if (isSuc) {
            // The connector is paused only when the superclass accepted the pause; resume below
            // follows the same rule.
            JAConnectorV2.getInstance().playerPausePlay();
        }
        return isSuc;
    }

    @Override
    public boolean resume() {
        boolean isSuc =  super.resume();
        if (isSuc) {
            JAConnectorV2.getInstance().playerResumePlay();
        }
        return isSuc;
    }

    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
    }

    @Override
    public void onProgress(final int currentPos, final int duration) {
        // Checked before posting and again inside the runnable, since stop may run in between.
        if (mIsStopped)
            return ;

        mJAGLSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsStopped) {
                    return;
                }

                // Only the first report after a start dismisses loading and notifies the
                // first-frame listener.
                if (mNotifyFirstFrame == false) {
                    mNotifyFirstFrame = true;
                    mRenderHelper.dismissLoading(0);
                    if (mOnRenderedFirstFrameListener != null) {
                        mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice, 0);
                    }
                }
                if (mFrameResultListener != null)
                    mFrameResultListener.onFrame(currentPos*1000L, duration, 0);
            }
        });
    }

    @Override
    public int getAllStreamSpeed() {
        return 0;
    }
}
