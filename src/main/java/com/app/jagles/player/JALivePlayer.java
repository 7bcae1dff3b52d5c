/*
 * Plays live video by opening and closing per-channel streams on the MonitorDevice. Two arrays in
 * mPropertyValue, sized by channel count, hold each channel's stream type and on/off state, and
 * every method reads and mutates those same arrays. start opens enabled channels when
 * shouldOpenStream allows it, and stop closes them. onPropertyChanged applies toggle and
 * type-switch requests before handing the remaining keys to the superclass. mDeviceEventCallback
 * turns device connection and open codes into loading changes, error-listener codes and
 * first-frame notices, and reopens enabled streams on connection code 6.
 */
package com.app.jagles.player;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.APlay;
import com.bravora.commonutils.utils.TimeoutManager;

import java.util.Arrays;
import java.util.Map;

public class JALivePlayer extends JAPlayer implements APlay, TimeoutManager.TimeoutCallback{

    public JALivePlayer(MonitorDevice device) {
        super(device);
        int channelCount = device.getChannelCount();
        int[] types = new int[channelCount];
        boolean[] states = new boolean[channelCount];
        Arrays.fill(types, 1);
        Arrays.fill(states, false);// 默认为全部未播放
        // The arrays are mutated in place later, and their length sets the valid channel range.
        // With 4 channels, types start as {1,1,1,1} and states start all false.
        mPropertyValue.put("PROP_STREAM_TYPE", types); // 码流编号
        mPropertyValue.put("PROP_STREAM_STATE", states);// 码流开关状态

        // Connection, open, capture, recording, splicing and push events reach this player through
        // mDeviceEventCallback, which release unregisters.
        device.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    public void release(boolean stickyOnWindowDetached) {
        if (!shouldRelease()) {
            return;
        }

        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        super.release(stickyOnWindowDetached);
    }

    @Override
    public boolean start() {
        boolean isSuc = super.start();
        if (isSuc) {
            boolean isHardwareOn = isHardwareOn();
            if (!isHardwareOn) {
                // The device decoder is turned off before any stream opens when hardware decoding
                // is off. onHardwareEnabled and onHardwareDisabled keep it in step afterwards.
                mMonitorDevice.enableHardwareDecoder(false, 0, 0, 0);
            }

            boolean[] states = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] types = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
            // Only enabled channels get loading and an open. With states {true,false}, only
            // channel 0 opens.
            for (int i = 0; i < states.length; i++) {
                if (states[i]) {
                    if (mRenderHelper != null) {
                        mRenderHelper.showLoading(i);
                    }
                    // VR 设备且首次连接中，不发起码流开启操作，等待连接成功再执行开启码流操作
                    if (shouldOpenStream()) {
                        // When the open is deferred, loading still shows. The connection callback
                        // opens the stream on code 6 if the channel is still enabled.
                        mMonitorDevice.openStream(types[i], i);
                    }
                }
            }
        }
        return isSuc;
    }

    @Override
    public boolean stop() {
        boolean isSuc = super.stop();
        if (isSuc) {
            boolean[] states = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] types = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
            // Enabled streams are closed, but their states stay true, so the next start reopens
            // them.
            for (int i = 0; i < states.length; i++) {
                if (states[i]) {
                    mMonitorDevice.closeStream(types[i], i);
                }
            }
        }
        return isSuc;
    }

    /**
     * 处理码流操作
     *
     * @param properties 属性集合
     * @return 处理结果，true 则说明有执行处理操作的
     */
    private boolean handleOperateStream(Map<String, Object> properties){
        // remove consumes the key, so the superclass never sees it. The value must map channel to
        // the desired state. For example, {1:true} with channel 1 off sets it on, shows loading
        // and opens it with its current type.
        Object boolObj = properties.remove("PROP_STREAM_STATE");
        if (boolObj == null){
            return false;
        }

        try {
            //noinspection unchecked
            Map<Integer, Boolean> changeMap = (Map<Integer, Boolean>) boolObj;

            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            JALog.d("JA", () -> "handleOperateStream:" + changeMap.size());
            // Keys must lie within 0 to channel count minus one. Channels already in the requested
            // state are skipped.
            for (int channel : changeMap.keySet()) {
                boolean newState = changeMap.get(channel);
                boolean currentState = streamStates[channel];
                JALog.d("JA", () -> "handleOperateStream: " + channel + " " + newState);

                if (newState != currentState) {
                    streamStates[channel] = newState;

                    int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
                    // While stopped, only the new state is stored; the next start opens or skips
                    // the channel by it.
                    if (mIsStopped) {
                        // 播放器已停止时只记录开关状态，不操作码流
                        continue;
                    }

                    if (newState){
                        if (mRenderHelper != null) {
                            mRenderHelper.showLoading(channel);
                        }
                        mMonitorDevice.openStream(streamTypes[channel], channel);
                    }else {
                        mMonitorDevice.closeStream(streamTypes[channel], channel);
                    }
                }
            }
        } catch (ClassCastException e){
            // A value that is not a map of channel to Boolean is rethrown as
            // IllegalArgumentException.
            throw new IllegalArgumentException("value of PROP_STREAM_STATE is illegal");
        }
        return true;
    }

    /**
     * 处理码流切换
     *
     * @param properties 属性集合
     * @return 处理结果，true 则说明有执行处理操作的
     */
    private boolean handleSwitchStream(Map<String, Object> properties) {
        Object intObj = properties.remove("PROP_STREAM_TYPE");
        if (intObj == null) {
            return false;
        }

        try {
            // The value is the channel to switch, not a type. The type flips between 0 and 1:
            // (1+1)%2 is 0 and (0+1)%2 is 1.
            int virtualChannel = (int) intObj;
            boolean[] streamStates = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamTypes = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");

            streamTypes[virtualChannel] = (streamTypes[virtualChannel] + 1) % 2;
            // The stream is reopened with the new type only while playing with the channel on.
            // Otherwise the new type just waits for the next open.
            if (!mIsStopped && streamStates[virtualChannel]) {
                // When audio was on, it is turned off around the reopen and turned back on
                // afterwards.
                boolean audioState = isAudioEnabled();
                if (audioState) {
                    enableAudio(false);
                }

                mMonitorDevice.openStream(streamTypes[virtualChannel], virtualChannel);

                if (audioState) {
                    enableAudio(true);
                }
            }
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_STREAM_TYPE is illegal");
        }
        properties.remove("PROP_STREAM_TYPE");
        return true;
    }

    @Override
    protected void onHardwareEnabled(int width, int height) {
        super.onHardwareEnabled(width, height);
        // Keeps the device decoder matched to the player's hardware state, passing the surface
        // size.
        mMonitorDevice.enableHardwareDecoder(true, width, height, 0);
    }

    @Override
    protected void onHardwareDisabled() {
        super.onHardwareDisabled();
        mMonitorDevice.enableHardwareDecoder(false, 0, 0, 0);
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public void onOSDTextureAvailable2(String ptr, long height) {

    }

    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        // Toggles run before switches. If one map turns channel 0 on and also switches it, the
        // channel first opens with the old type and is then reopened with the flipped type. Both
        // keys are removed before the superclass runs.
        handleOperateStream(properties);
        handleSwitchStream(properties);

        super.onPropertyChanged(properties);
    }

    @Override
    protected Object getProperty(String key, int defaultValue) {
        Object object;
        switch (key) {
            case "PROP_STREAM_STATE": {
                // defaultValue serves as the channel index here.
                object = ((boolean[]) mPropertyValue.get(key))[defaultValue];
                break;
            }
            case "PROP_STREAM_TYPE": {
                object = ((int[]) mPropertyValue.get(key))[defaultValue];
                break;
            }
            default:
                object = super.getProperty(key, defaultValue);
                break;
        }
        return object;
    }

    /**
     * 是否允许开启码流(全景锦鲤设备授权检查)
     *
     * @return true-允许，false-不允许
     */
    private boolean shouldOpenStream() {
        // With no device, opening is allowed. A multi-channel device must not have failed
        // authorization on channel 0. A single-channel device must be connected or connecting on
        // channel 0.
        boolean shouldOpenStream = true;
        if (mMonitorDevice != null) {
            if (mMonitorDevice.getChannelCount() > 1) {
                // 全景锦鲤相机，授权成功才允许打开码流
                shouldOpenStream = !mMonitorDevice.isAuthFailed(0);
            } else {
                // VR 设备且首次连接中，不发起码流开启操作，等待连接成功再执行开启码流操作
                shouldOpenStream = mMonitorDevice.isConnected(0) || mMonitorDevice.isConnecting(0);
            }
        }
        return shouldOpenStream;
    }

    /**
     * 设备事件监听
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(final MonitorDevice device, final int error, final int virtualChannel) {
            if (mIsStopped) {
                return;
            }

            // Codes above 13 are stored per channel in mPlayStatus, and the branches below still
            // run.
            if (error > 13) {
                mPlayStatus.put(virtualChannel, error);
            }

            if (error == 6) {
                boolean[] states = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
                // Only channels that are still enabled get opened here; this is where opens
                // deferred by shouldOpenStream happen.
                if (states == null || states.length <= virtualChannel || !states[virtualChannel]) {
                    // 只对处于开启状态的码流在连接后执行开启操作
                    return;
                }
                int[] types = (int[]) mPropertyValue.get("PROP_STREAM_TYPE");
                if (types == null) {
                    return;
                }
                device.openStream(types[virtualChannel], virtualChannel);
            } else if (error == 15) {
                // Code 15 dismisses loading and posts the first-frame notice to the view thread.
                if (mRenderHelper != null) {
                    mRenderHelper.dismissLoading(virtualChannel);
                }
                if (mJAGLSurfaceView != null) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRenderedFirstFrameListener != null) {
                                mOnRenderedFirstFrameListener.onRenderedFirstFrame(device, virtualChannel);
                            }
                        }
                    });
                }
            } else if (error == 10) {

                // Each failure code dismisses loading and posts its own listener code: 10 gives
                // -20, 2, 11 and 9 give -10, and 3 gives -150.
                if (mRenderHelper != null) {
                    mRenderHelper.dismissLoading(virtualChannel);
                }
                if (mJAGLSurfaceView != null) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnPlayErrorListener != null) {
                                mOnPlayErrorListener.onPlayError(mMonitorDevice, -20, virtualChannel);
                            }
                        }
                    });
                }
            } else if (error == 2
                    || error == 11
                    || error == 9) {

                if (mRenderHelper != null) {
                    mRenderHelper.dismissLoading(virtualChannel);
                }
                if (mJAGLSurfaceView != null) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnPlayErrorListener != null) {
                                mOnPlayErrorListener.onPlayError(mMonitorDevice, -10, virtualChannel);
                            }
                        }
                    });
                }
            } else if (error == 3) {
                if (mRenderHelper != null) {
                    mRenderHelper.dismissLoading(virtualChannel);
                }
                if (mJAGLSurfaceView != null) {
                    mJAGLSurfaceView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnPlayErrorListener != null) {
                                mOnPlayErrorListener.onPlayError(mMonitorDevice, -150, virtualChannel);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public boolean onDisconnected(MonitorDevice device, int prevStatus, int virtualChannel) {
            if (mIsStopped) {
                return false;
            }

            // Disconnection posts error code -50 and the callback returns false, as it does when
            // stopped.
            if (mRenderHelper != null) {
                mRenderHelper.dismissLoading(virtualChannel);
            }
            if (mJAGLSurfaceView != null) {
                mJAGLSurfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnPlayErrorListener != null){
                            mOnPlayErrorListener.onPlayError(mMonitorDevice, -50, virtualChannel);
                        }
                    }
                });
            }

            return false;
        }

        @Override
        public void onOpenChanged(MonitorDevice device, int error, int virtualChannel) {
            if (mIsStopped) {
                return;
            }

            // Open code -40 is reported as -30 directly on the calling thread, without posting.
            if (error == -40) {
                if (mOnPlayErrorListener != null) {
                    mOnPlayErrorListener.onPlayError(mMonitorDevice, -30, virtualChannel);
                }
            }
        }

        @Override
        public void onCaptureResult(int succeed, int streamType, int virtualChannel) {
            if (mIsStopped) {
                return;
            }

            if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                for (CaptureCallback callback : mCaptureCallbackList) {
                    // succeed equal to 1 is reported as success.
                    callback.onCapture(succeed == 1, streamType, virtualChannel);
                }
            }
        }

        @Override
        public void onRecordDuration(long duration, int virtualChannel) {
            if (mIsStopped) {
                return;
            }

            // Durations accumulate per channel. An entry of -1 means no recording is active there.
            // A stored 5 plus a duration of 3 reports 8.
            int total = mTotalRecordDurations.get(virtualChannel, -1);
            if (total == -1) {
                return;
            }

            total += duration;
            mTotalRecordDurations.put(virtualChannel, total);
            if (mRecordCallback != null) {
                mRecordCallback.onRecording(total, virtualChannel);
            }
        }

        @Override
        public void onSplicingParamAvailable(String otherInfo, int virtualChannel, int currentStreamType, int realSplicingChannel) {
            // Records which virtual channel serves the real channel found from otherInfo; this
            // runs even while stopped.
            int realChannel = findRealChannelIndex(otherInfo, realSplicingChannel);
            mSplicingChannels.put(realChannel, virtualChannel);
        }

        @Override
        public void onPushMsgParamAvailable(String deviceID, int pushType, int flag) {
            // Push types 11 and 5 notify the hang-up listener, whether or not the player is
            // stopped.
            if (pushType == 11 || pushType == 5) {
                if (mOnVideoCallDeviceHangUpListener != null) {
                    mOnVideoCallDeviceHangUpListener.onDeviceHangUp(deviceID);
                }
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }
    };
}
