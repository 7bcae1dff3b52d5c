/*
 * Drives TF card playback on a device through the player's property map. Property changes and the
 * start, stop, pause and resume calls of JAPlayer become startPlayback, stopPlayback,
 * pausePlayback and resumePlayback on the MonitorDevice. mPlaybackOpen records whether a playback
 * is running, so pause, resume and stop only touch an open one. A device event callback,
 * registered in the constructor and removed on release, hides the loading view on the first frame
 * and passes capture results to the capture callbacks.
 */
package com.app.jagles.player;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;

import java.util.Map;

/**
 * Plays records from the device's own storage (TF card). PROP_PLAYBACK_TIME and PROP_CHANNEL
 * choose what plays; PROP_PLAYBACK_STATE true starts playback there, false stops it.
 */
public class JAPlaybackPlayer extends JAPlayer {

    private static final String PROP_PLAYBACK_STATE = "PROP_PLAYBACK_STATE";
    private static final String PROP_PLAYBACK_TIME = "PROP_PLAYBACK_TIME";
    private static final String PROP_PLAYBACK_LOCAL_TIME = "PROP_PLAYBACK_LOCAL_TIME";
    private static final String PROP_CHANNEL = "PROP_CHANNEL";

    /**
     * Mode of the connector's playback: records of every type.
     */
    private static final int PLAYBACK_MODE_ALL = 0;

    /**
     * True from openPlayback until closePlayback; it makes time and channel changes reopen
     * playback and lets pause and resume reach the device.
     */
    private boolean mPlaybackOpen;

    public JAPlaybackPlayer(MonitorDevice device) {
        super(device);
        // The defaults are stopped, time 0 and channel 0, so the casts in currentChannel and
        // openPlayback have values before any property is set.
        mPropertyValue.put(PROP_PLAYBACK_STATE, false);
        mPropertyValue.put(PROP_PLAYBACK_TIME, 0);
        mPropertyValue.put(PROP_CHANNEL, 0);
        device.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    public void release(boolean stickyOnWindowDetached) {
        // When shouldRelease refuses, the event callback also stays registered.
        if (!shouldRelease()) {
            return;
        }
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release(stickyOnWindowDetached);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean start() {
        boolean started = super.start();
        // Starting the player opens playback only if the state property is already true.
        if (started && (Boolean) mPropertyValue.get(PROP_PLAYBACK_STATE)) {
            openPlayback();
        }
        return started;
    }

    @Override
    public boolean stop() {
        boolean stopped = super.stop();
        if (stopped) {
            closePlayback();
        }
        return stopped;
    }

    @Override
    public boolean pause() {
        boolean paused = super.pause();
        if (paused && mPlaybackOpen) {
            mMonitorDevice.pausePlayback(currentChannel());
        }
        return paused;
    }

    @Override
    public boolean resume() {
        boolean resumed = super.resume();
        if (resumed && mPlaybackOpen) {
            mMonitorDevice.resumePlayback(currentChannel());
        }
        return resumed;
    }

    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        // The record being played is kept as given; its class varies with the record source.
        Object localTime = properties.remove(PROP_PLAYBACK_LOCAL_TIME);
        if (localTime != null) {
            mPropertyValue.put(PROP_PLAYBACK_LOCAL_TIME, localTime);
        }
        // Both the replay flag and the state are read before the map goes to the superclass.
        boolean replay = properties.containsKey(PROP_PLAYBACK_TIME) || properties.containsKey(PROP_CHANNEL);
        Object state = properties.get(PROP_PLAYBACK_STATE);
        super.onPropertyChanged(properties);

        // While the player is stopped, the new values are kept but no device call is made; start
        // opens playback later if the state is true.
        if (mIsStopped) {
            return;
        }
        // False closes playback, and true restarts it even if it is open; a time or channel change
        // restarts only an open playback. Example: PROP_PLAYBACK_TIME alone while playback is
        // closed changes nothing on the device.
        if (Boolean.FALSE.equals(state)) {
            closePlayback();
        } else if (Boolean.TRUE.equals(state) || (replay && mPlaybackOpen)) {
            closePlayback();
            openPlayback();
        }
    }

    private int currentChannel() {
        return (Integer) mPropertyValue.get(PROP_CHANNEL);
    }

    private void openPlayback() {
        int channel = currentChannel();
        if (mRenderHelper != null) {
            // The loading view of screen 0 stays shown until the event with status 15 dismisses
            // it.
            mRenderHelper.showLoading(0);
        }
        mMonitorDevice.startPlayback((Integer) mPropertyValue.get(PROP_PLAYBACK_TIME), PLAYBACK_MODE_ALL, channel);
        mPlaybackOpen = true;
    }

    private void closePlayback() {
        if (mPlaybackOpen && mMonitorDevice != null) {
            mMonitorDevice.stopPlayback(currentChannel());
        }
        mPlaybackOpen = false;
    }

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, int status, int channel) {
            // Events that arrive after stop are ignored.
            if (mIsStopped) {
                return;
            }
            // Status 15: the first frame of the opened stream is there; it is reported on the
            // view's thread, as the live player does.
            if (status == 15 && mRenderHelper != null) {
                mRenderHelper.dismissLoading(0);
                if (mOnRenderedFirstFrameListener != null && mJAGLSurfaceView != null) {
                    mJAGLSurfaceView.post(() -> {
                        // The listener is checked again on the view thread, since it may be
                        // cleared before the posted task runs.
                        if (mOnRenderedFirstFrameListener != null) {
                            mOnRenderedFirstFrameListener.onRenderedFirstFrame(device, channel);
                        }
                    });
                }
            }
        }

        @Override
        public void onCaptureResult(int success, int channel, int requestCode) {
            if (mIsStopped || mCaptureCallbackList == null) {
                return;
            }
            for (CaptureCallback callback : mCaptureCallbackList) {
                // Capture success is reported as true only for the value 1.
                callback.onCapture(success == 1, channel, requestCode);
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }
    };
}
