/*
 * Plays a device's live stream through the shared JAConnectorV2 player on the fixed channel 0.
 * start() shows loading and, on a cache thread, asks VNApiManager for the live URL. On success a
 * second cache-thread task opens the stream under mPlayerLock, which the stop task also takes.
 * mIsStopped is rechecked at each async step, and a progress callback dismisses loading once per
 * start. Capture and recording go straight to the connector, with record durations credited to
 * channel 0. Property changes are ignored.
 */
package com.melmeria.modulevn.player;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.player.JAPlayer;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.melmeria.modulevn.api.VNApiManager;
import com.melmeria.modulevn.api.VNResponseListener;
import com.melmeria.modulevn.api.pojo.VNURLInfo;
import com.bravora.commonutils.pojo.Size;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class VNLivePlayer extends JAPlayer implements OnPlayProgressListener {

    private static final String TAG = "VNLivePlayer";

    /**
     * Set when the start task runs, before the URL is known, so a stop issued while the address
     * request is pending still calls playerStopPlay.
     */
    private boolean mPlayStarted;
    /**
     * False until the first progress callback after a start; cleared by stop() and before the
     * stream opens. isPlaying() reports this, not mPlayStarted.
     */
    private volatile boolean mNotifyFirstFrame = false;
    // 防止playStartPlay和playStopPlay
    // 操作接近时造成阻塞问题(停止时，可能播放暂停等事件已排除到后续，需要等待直接丢弃后续事件)
    private final ReentrantLock mPlayerLock = new ReentrantLock();

    /**
     * Receives capture and recording results; registered in the constructor and unregistered in
     * release().
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public int onRegisterParamGet() {
            return 2;
        }

        @Override
        public void onCaptureResult(int result, int channel, int tag) {
            // Capture results are dropped only while stopped; unlike the cloud player, a pause
            // does not suppress them.
            if (mIsStopped) {
                return;
            }
            if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                for (CaptureCallback callback : mCaptureCallbackList) {
                    callback.onCapture(result == 1, channel, tag);
                }
            }
        }

        @Override
        public void onRecordDuration(long duration, int state) {
            if (mIsStopped) {
                return;
            }

            // Live recording always uses channel 0; -1 means no recording was started there.
            int totalDuration = mTotalRecordDurations.get(0, -1);
            if (totalDuration == -1) {
                //说明未添加给mTotalDurations添加过，不处理该回调
                return;
            }
            // Durations add up, e.g. 1000 stored plus 250 reported gives 1250.
            totalDuration += duration;
            mTotalRecordDurations.put(0, totalDuration);
            if (mRecordCallback != null) {
                mRecordCallback.onRecording(totalDuration, 0);
            }
        }
    };

    public VNLivePlayer(MonitorDevice monitorDevice) {
        super(monitorDevice);

        monitorDevice.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    public void release(boolean fromSurfaceDestroyed) {
        // Unlike the cloud player, release does not unbind the connector or call playerReleaseExt.
        if (!shouldRelease()) {
            return;
        }
        JAConnectorV2.getInstance().clearPlayProgressListener(this);
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }

        super.release(fromSurfaceDestroyed);
    }

    @Override
    public boolean start() {
        boolean result = super.start();
        if (result) {
            // Loading is shown before the async chain and dismissed by the first progress callback
            // or by stop().
            mRenderHelper.showLoading(0);

            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsStopped) {
                        return;
                    }
                    mPlayStarted = true;
                    try {
                        // The lock is held only while the request is issued; the URL arrives later
                        // on another thread.
                        mPlayerLock.lock();
                        mNotifyFirstFrame = false;
                        if (mMonitorDevice != null) {

                            String deviceSn = mMonitorDevice.getProperty().thirdProperty.get("device_sn");

                            VNApiManager.getInstance().getLivePlayAddress(deviceSn, new VNResponseListener<VNURLInfo>() {
                                @Override
                                public void onSuccess(VNURLInfo data) {
                                    String url = data.getUrl();
                                    JALog.d(TAG, () -> "url: " + url);
                                    // The stream is opened on a fresh cache-thread task, so the
                                    // network callback thread never waits on mPlayerLock.
                                    ThreadUtils.runOnCacheThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only mIsStopped guards this path; there is no tag,
                                            // so a stop followed by a new start before the
                                            // response is not told apart.
                                            if (mIsStopped) {
                                                return;
                                            }
                                            mPlayStarted = true;
                                            try {
                                                mPlayerLock.lock();
                                                mNotifyFirstFrame = false;
                                                if (mMonitorDevice != null) {
                                                    JAConnectorV2.getInstance().setPlayProgressListener(VNLivePlayer.this);

                                                    String connectKey = mMonitorDevice.getConnectKey();
                                                    boolean startSuccess = JAConnectorV2.getInstance()
                                                            .playerStartPlay(0, connectKey, url, 0, 0);

                                                    JAConnectorV2.getInstance().playerChangeReplayMode(0);

                                                    // A failed stream start is reported as -140 on
                                                    // channel 0.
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

                                @Override
                                public void onFailure(String code, String errMsg) {
                                    if (!mIsStopped && mMonitorDevice != null) {
                                        JALog.d(TAG, () -> "onFailure: " + errMsg);
                                        if (mOnPlayErrorListener != null) {
                                            // A failed URL lookup is reported with code 2, and
                                            // only if not stopped and the device is still present.
                                            mOnPlayErrorListener.onPlayError(mMonitorDevice, 2, 0);
                                        }
                                    }

                                }
                            });
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }
                }
            });
        }
        return result;
    }

    @Override
    public boolean stop() {
        boolean result = super.stop();

        if (result) {
            if (mRenderHelper != null) {
                mRenderHelper.dismissLoading(0);
            }

            // Cleared at once so isPlaying() returns false as soon as stop() succeeds.
            mNotifyFirstFrame = false;
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the connector call if the start task never ran.
                    if (mPlayStarted) {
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
        return result;
    }

    @Override
    public void capture(String path, int channel, int uuid, int width, int height) {
        JAConnectorV2.getInstance().playerCapture(path, channel, width, height);
    }

    @Override
    public void capture(String path, int channel, int uuid) {
        // The short form captures at size 0 by 0; the uuid is not passed on.
        capture(path, channel, uuid, 0, 0);
    }

    @Override
    public void startRecording(String path, int channel, boolean saveGallery, Size videoSize, int bitRate, float frameRate, float sampleRate) {
        // Recording state is stored and onRecordStart fired only when the connector reports the
        // recording started.
        if (JAConnectorV2.getInstance().playerStartRecord(path, videoSize.getWidth(), videoSize.getHeight(), bitRate, frameRate, sampleRate)) {
            mTotalRecordDurations.put(channel, 0);
            mRecordFiles.put(channel, path);
            if (mRecordCallback != null) {
                mRecordCallback.onRecordStart();
            }
        }
    }

    @Override
    public boolean stopRecording(int channel, boolean cancel) {
        String path = mRecordFiles.get(channel);
        // Returns false with no connector call when no file is recorded for the channel.
        if (path == null) {
            return false;
        }

        JAConnectorV2.getInstance().playerStopRecord();
        // Removing the entry makes later duration callbacks hit the -1 sentinel.
        mTotalRecordDurations.delete(channel);
        mRecordFiles.remove(channel);
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStop(path, cancel);
        }

        return true;
    }

    @Override
    public int getType() {
        // Type 0 marks the live player; the cloud player returns 3.
        return 0;
    }

    @Override
    protected Object getProperty(String id, int channel) {
        switch (id) {
            // Live streams report stream type 0 and an always-true stream state; other ids go to
            // JAPlayer.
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

        // pts and duration are not used; the callback only signals that frames are arriving.
        mJAGLSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsStopped) {
                    return;
                }

                // The first callback after a start dismisses loading and fires the first-frame
                // listener once.
                if (!mNotifyFirstFrame) {
                    mNotifyFirstFrame = true;
                    mRenderHelper.dismissLoading(0);
                    if (mOnRenderedFirstFrameListener != null) {
                        mOnRenderedFirstFrameListener.onRenderedFirstFrame(mMonitorDevice, 0);
                    }
                }
            }
        });
    }

    @Override
    public boolean isPlaying(int channel) {
        // Returns true only once a frame has been signalled, whatever the channel.
        return mNotifyFirstFrame;
    }

    @Override
    public int getAllStreamSpeed() {
        return 0;
    }

    @Override
    public void onPropertyChanged(Map<String, Object> data) {

    }
}
