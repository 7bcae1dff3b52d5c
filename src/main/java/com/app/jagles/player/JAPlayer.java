/*
 * Plays a monitoring device's streams into OpenGL views: it binds one JAGLSurfaceView and up to
 * two GLTextureViews, takes native callbacks carrying video, audio and OSD frames, and sends each
 * video frame either to the render helpers for software drawing or to a hardware decoder fed with
 * compressed packets. Hardware decoding is switched through the PROP_HARDWARE_ON property and
 * drops back to software when frames are too small, the decoder cannot be set up, or frames with a
 * type below 0x0f keep arriving. Render helpers and decoders sit in static arrays keyed by the
 * surface view's hash code, so players bound to the same view share them until the view is
 * released. Snapshots and recordings choose between the hardware decoder, GL screen recording and
 * device-side capture, and the recording path chosen for each channel is stored so stopping goes
 * back through the same recorder. Device-side snapshots are guarded by a timeout registered when
 * the surface is bound and cancelled by any capture result.
 */
package com.app.jagles.player;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.view.SurfaceView;
import android.view.TextureView;

import com.app.jagles.HWCodec.DecoderCallback;
import com.app.jagles.HWCodec.HWDecoder;
import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.realDevice.GroupDevice;
import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.app.jagles.view.JAGLSurfaceView;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RenderListener;
import com.dalvafen.bussiness.player.APlay;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.SynchronizedSparseIntArray;
import com.bravora.commonutils.utils.TimeoutManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base that also receives TimeoutManager callbacks, so the capture timeout armed in
 * capture ends up in onTimeout.
 */
public abstract class JAPlayer extends DevicePlayer implements APlay, TimeoutManager.TimeoutCallback {

    private static final String TAG = "JAPlayer";

    /**
     * OpenGL View
     */
    protected JAGLSurfaceView mJAGLSurfaceView;

    /**
     * 渲染帮助类
     */
    protected JARenderHelper mRenderHelper;
    /**
     * TextureView 渲染帮助类
     */
    protected GLRenderHelper mTextureRenderHelper;
    /**
     * TextureView 渲染帮助类1 [双屏幕显示时 第二个屏幕渲染的Helper]
     */
    protected GLRenderHelper mTextureRenderHelper1;
    /**
     * 播放状态 [通道索引<----->播放状态 15：播放中]
     */
    protected final SparseIntArray mPlayStatus = new SynchronizedSparseIntArray();
    /**
     * 录制时长 [通道索引<----->总录制时长]
     */
    protected final SparseIntArray mTotalRecordDurations = new SparseIntArray();
    /**
     * ERROR_TIMEOUT：捕获图片超时
     */
    private static final int ERROR_TIMEOUT = 4 * 1000;

    /**
     * Handle returned by TimeoutManager.addTask; 0 means no timeout is registered, and every
     * cancel or remove call checks this first.
     */
    private int mTimeoutTag;
    /**
     * Request id of the latest device-side capture, set only on the software path of capture so
     * onTimeout can cancel that request; an earlier overlapping request is no longer reachable.
     */
    private int mCaptureRequest;
    /**
     * Channel of that same capture, passed along with the request id when it is cancelled.
     */
    private int mCaptureChannel;

    /**
     * 保存每个通道对应的正在进行的连接上下文
     * Hold current connection context of every channel
     */
    protected final SparseLongArray mConnectCtxs = new SparseLongArray();

    /**
     * 每个通道对应的录像路径
     * Hold all record files of every channel
     */
    protected final SparseArray<String> mRecordFiles = new SparseArray<>();

    /**
     * 通道拼接信息 [通道索引<----->拼接方向]
     * Hold splicing direction info of every channel
     */
    protected final SparseIntArray mSplicingChannels = new SynchronizedSparseIntArray();
    /**
     * 硬解开启时连续收到的非裸流帧计数
     */
    private int mInvalidFrameCount = 0;
    /**
     * 是否使用GLSurfaceView录制屏幕
     */
    protected boolean mUseRecordScreen;
    /**
     * 每个通道是否使用GLSurfaceView录制屏幕
     */
    private final SparseBooleanArray mRecordScreenChannels = new SparseBooleanArray();

    public JAPlayer(MonitorDevice monitorDevice) {
        super(monitorDevice);

        // Any capture result, success or failure, cancels the pending timeout, so onTimeout only
        // acts on captures that got no answer within ERROR_TIMEOUT (4000 ms).
        addCaptureCallback(new CaptureCallback() {
            @Override
            public void onCapture(boolean state, int extra, int value) {
                if (mTimeoutTag != 0) TimeoutManager.getInstance().cancelTask(mTimeoutTag);
            }
        });
    }

    @Override
    public RenderPipe bindSurfaceView(SurfaceView surfaceView) {
        // Only JAGLSurfaceView is accepted and any other view throws; the helper is looked up by
        // the view's hash code in sRenders, so a second player on the same view reuses the
        // existing helper instead of creating another.
        if (surfaceView instanceof JAGLSurfaceView) {
            mJAGLSurfaceView = (JAGLSurfaceView) surfaceView;

            mRenderHelper = (JARenderHelper) sRenders.get(surfaceView.hashCode());
            if (mRenderHelper == null) {
                mRenderHelper = new JARenderHelper(mJAGLSurfaceView, false);
                sRenders.put(surfaceView.hashCode(), mRenderHelper);
            }

            // Replaces any earlier timeout registration, so each player holds at most one tag for
            // capture and onTimeout to use.
            if (mTimeoutTag != 0) TimeoutManager.getInstance().removeTask(mTimeoutTag);
            mTimeoutTag = TimeoutManager.getInstance().addTask(ERROR_TIMEOUT, this);
            super.bindSurfaceView(surfaceView);
        } else {
            throw new IllegalArgumentException("View must extend JAGLSurfaceView!");
        }

        return mRenderHelper;
    }

    @Override
    public void bindTextureView(TextureView textureView, boolean useUltraMode) {
        super.bindTextureView(textureView, useUltraMode);
        // The cast throws ClassCastException for a plain TextureView, after the parent binding has
        // already run.
        GLTextureView glTextureView = (GLTextureView) textureView;
        mTextureRenderHelper = glTextureView.getRenderHelper();
    }

    @Override
    public void bindTextureView1(TextureView textureView) {
        super.bindTextureView1(textureView);
        GLTextureView glTextureView = (GLTextureView) textureView;
        // Once this second helper is set, onTextureAvailable sends every software frame to both
        // texture helpers with display modes 1 and 2.
        mTextureRenderHelper1 = glTextureView.getRenderHelper();
    }

    private void releaseRender() {
        // The shared helper is released only while this view is still registered in sRenders, so a
        // helper already removed is not released again; the fields are cleared either way. Needs
        // mJAGLSurfaceView to be non-null.
        if (sRenders.indexOfKey(mJAGLSurfaceView.hashCode()) >= 0) {
            sRenders.remove(mJAGLSurfaceView.hashCode());
            mRenderHelper.release();
        }

        mRenderHelper = null;
        mJAGLSurfaceView = null;
        mTextureRenderHelper = null;
        mTextureRenderHelper1 = null;
    }

    @Override
    public void release(boolean isSurfaceDestroyed) {
        // Drop the capture timeout first so it cannot fire against a released player.
        if (mTimeoutTag != 0) {
            TimeoutManager.getInstance().removeTask(mTimeoutTag);
            mTimeoutTag = 0;
        }

        // Example: with one attached player this one is unbound and native audio is switched off;
        // with two, the player stays bound and the audio switch is left on; with none, nothing is
        // unbound but audio still goes off.
        boolean mEnableAudioFlag = true;
        if (mMonitorDevice != null) {
            List<?> attachPlayers = mMonitorDevice.getAttachPlayers(-1);
            JALog.d(TAG, () -> mMonitorDevice.getConnectKey() + " --> attachPlayers size: " + attachPlayers.size());
            if(attachPlayers.size() == 1){
                mMonitorDevice.unbindPlayer(this);
            }
            if (attachPlayers.size() > 1){
                mEnableAudioFlag = false;
            }
        }

        // releaseHardwareDecoder must run before releaseRender, because it reads mJAGLSurfaceView
        // and mRenderHelper, which releaseRender sets to null. If the surface survives, only the
        // texture is cleared so the view can show the next stream.
        if (isSurfaceDestroyed) {
            if (mJAGLSurfaceView != null) {
                releaseHardwareDecoder();
                releaseRender();
            }

            if (mEnableAudioFlag) {
                JAConnectorV2.nativeEnableAudio(false);
            }
        } else {
            if (mRenderHelper != null) {
                mRenderHelper.cleanTexture();
            }
        }

        super.release(isSurfaceDestroyed);
    }

    @Override
    public boolean start() {
        boolean started = super.start();
        // The player is bound to the device whatever the parent start returned.
        mMonitorDevice.bindPlayer(this);

        // A decoder kept from before gets its capture and error listeners attached again.
        if (mHWDecoder != null) {
            activeHWDecoder();
        }

        return started;
    }

    @Override
    public boolean stop() {
        boolean stopped = super.stop();

        // After a successful stop with hardware on, onHardwareDisabled clears the hardware
        // texture, then the flag is put back to true so the next start still asks for hardware
        // decoding.
        if (stopped) {
            if(isHardwareOn()){
                onHardwareDisabled();
                mPropertyValue.put("PROP_HARDWARE_ON", true);
            }
        }

        return stopped;
    }

    @Override
    public boolean isPlaying(int channel) {
        // Status 15 means playing; channels never stored read as -1 and so report false.
        return mPlayStatus.get(channel, -1) == 15;
    }

    @Override
    public void enableAudio(boolean audioEnabled) {
        // Calling with the current value does nothing, which also skips the native call.
        if (mAudioEnabled == audioEnabled) return;

        // The sample rate is worked out once, on the first enable, from the device options; -1
        // marks it unset and a missing option gives 8000 Hz.
        if (audioEnabled && mAudioSampleRate == -1 && mMonitorDevice != null) {
            Integer integerId = mMonitorDevice.getOptions().getAudioSample();
            mAudioSampleRate = integerId == null ? 8000 : integerId;
        }

        JAConnectorV2.nativeEnableAudio(audioEnabled);
        // Keeps the GL recorder's audio track in step with the audio switch.
        if(mRenderHelper != null){
            mRenderHelper.recordWithAudio(audioEnabled);
        }

        super.enableAudio(audioEnabled);
    }

    @Override
    public void capture(String path, int requestID, int channel, int width, int height) {
        // Captures are ignored once the player is stopped, so no timeout is armed.
        if (mIsStopped) return;

        boolean isPixelScaleEnabled = JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable();
        JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();

        boolean isArcCCTVStyleEnabled = (null != arcctvStyle) && arcctvStyle.isEnable();

        // The ODM default size is used only when the caller gave no size and neither scaling style
        // is on; with a texture helper bound the height doubles, e.g. 1920x1080 becomes 1920x2160.
        if ((width == 0 || height == 0) && !isPixelScaleEnabled && !isArcCCTVStyleEnabled) {

            JAODMConfigInfo.CaptureBean captureBean = JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture();
            if (captureBean != null&&captureBean.isSupportImageSolution()) {
                width = captureBean.getImageWidth();
                height = captureBean.getImageHeight();
                if ((mTextureRenderHelper != null) || (mTextureRenderHelper1 != null)){
                    height =height*2;
                }
            }
        }

        // Any non-zero stream type for the channel resets the size to 0x0, so the branches below
        // treat it as unspecified.
        Object value = getProperty().get("PROP_STREAM_TYPE", channel);
        if ((value != null) && ((int) value != 0)) {
            width = 0;
            height = 0;
        }

        // The decoder captures only when hardware is on and the decoder is initialized; every
        // other case goes to the device, which is the only path that arms the timeout.
        if (isHardwareOn() && mHWDecoder != null && mHWDecoder.isInited()) {
            Size frameSize = mRenderHelper.getFrameSize(channel);
            if (frameSize != null && width != 0) {
                // With a width given, scale is target width over frame width, e.g. 1920 requested
                // from a 1280-wide frame gives 1.5.
                float scale = width * 1.0f / frameSize.getWidth();
                mHWDecoder.captureImage(path, requestID, scale, width, height);
            } else {
                // 按帧尺寸调整截图分辨率与缩放比
                width = mHWDecoder.getWidth();
                height = mHWDecoder.getHeight();
                float scale = 1.0f;

                // Without a width the decoder's size is used, then small frames are upscaled:
                // 1280x720 becomes 1920x1080 at 1.5; frames under 1280x720 become 1280 wide, e.g.
                // 640x360 gives 2.0 and 1280x720. An 800x448 frame counts as 450 high, giving 1.6
                // and 1280x720 rather than 1280x716.
                if ((frameSize != null) && (frameSize.getWidth() == 1280) && (frameSize.getHeight() == 720)) {
                    scale = 1.5f;
                    width = 1920;
                    height = 1080;
                } else if ((frameSize != null) && (frameSize.getWidth() < 1280) && (frameSize.getHeight() < 720)) {
                    int fixedHeight = frameSize.getHeight();
                    if ((frameSize.getWidth() == 800) && (frameSize.getHeight() == 448)) {
                        fixedHeight = 450;
                    }

                    scale = 1280.0f / frameSize.getWidth();
                    width = 1280;
                    height = (int) (fixedHeight * scale);
                }
                // ARC CCTV style wins over pixel scaling and replaces the size above with a fixed
                // 2560x1440; 1920x1080 frames use 1.3334, 2304x1296 use 1.1136, anything else or
                // an unknown size uses 2.0.
                if (isArcCCTVStyleEnabled) {
                    if ((null != frameSize)) {
                        if ((frameSize.getWidth() == 1920) && (frameSize.getHeight() == 1080)) {
                            scale = 1.3334f;
                        } else if ((frameSize.getWidth() == 2304) && (frameSize.getHeight() == 1296)) {
                            scale = 1.1136f;
                        } else {
                            scale = 2.0f;
                        }
                    } else {
                        scale = 2.0f;
                    }

                    width = 2560;
                    height = 1440;
                }else if (isPixelScaleEnabled) {

                    // Every scale here maps its frame width to the fixed 2880 output: 1920 x 1.5,
                    // 2304 x 1.25, 2560 x 1.125 and 1280 x 2.25 each give 2880.
                    if ((null != frameSize)) {
                        if ((frameSize.getWidth() == 1920) && (frameSize.getHeight() == 1080)) {
                            scale = 1.5f;
                        } else if ((frameSize.getWidth() == 2304) && (frameSize.getHeight() == 1296)) {
                            scale = 1.25f;
                        } else if ((frameSize.getWidth() == 2560) && (frameSize.getHeight() == 1440)) {
                            scale = 1.125f;
                        } else {
                            scale = 2.25f;
                        }
                    } else {
                        scale = 2.25f;
                    }

                    width = 2880;
                    height = 1620;
                }
                mHWDecoder.captureImage(path, requestID, scale, width, height);
            }
        } else {
            // The timeout starts right after the device request, and the request and channel are
            // stored so onTimeout can cancel this capture.
            doCapture(path, requestID, channel, width, height);
            TimeoutManager.getInstance().doTask(mTimeoutTag);

            mCaptureRequest = requestID;
            mCaptureChannel = channel;
        }
    }

    @Override
    public void capture(String path, int requestID, int channel) {
        // A 0x0 size lets capture pick the ODM default or the frame-based size.
        capture(path, requestID, channel, 0, 0);
    }

    protected void doCapture(String path, int requestID, int channel, int width, int height) {
        // Subclasses can override this hook to send the request another way.
        mMonitorDevice.startCaptureImage(path, 1, requestID, channel, width, height);
    }

    @Override
    public int getRecordingDuration(int channel) {
        // Returns -1 for a channel that is not recording.
        return mTotalRecordDurations.get(channel, -1);
    }

    @Override
    public boolean isRecording(int channel) {
        // A channel counts as recording for as long as its file name is stored, whichever recorder
        // is in use.
        return mRecordFiles.get(channel) != null;
    }

    @Override
    public void startRecording(String saveFileName, int channel, boolean recordWithCurrentScreen, Size targetSize, int frameRate, float bufferRatio, float speed) {
        // Duration and file name are stored before the recorder is chosen, so isRecording is true
        // from here on.
        mTotalRecordDurations.put(channel, 0);

        mRecordFiles.put(channel, saveFileName);

        // A non-zero stream type forces a 0x0 target, which rules out the explicit-size screen
        // recording below.
        Object value = getProperty().get("PROP_STREAM_TYPE", channel);
        if ((value != null) && ((int) value != 0)) {
            targetSize = new Size(0, 0);
        }

        // With no GL helper there is no frame size, which sends the recording to the device.
        Size frameSize = mRenderHelper != null ? mRenderHelper.getFrameSize(channel) : null;
        // Screen recording at an explicit size scales by target width over frame width; the
        // texture helper records unless the device is a real dual-camera device or no texture
        // helper is bound.
        if (recordWithCurrentScreen && frameSize != null && (targetSize.getWidth() != 0 && targetSize.getHeight() != 0)) {
            // 录制指定大小的文件 调整缩放比
            mUseRecordScreen = true;

            if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)){
                mTextureRenderHelper.recordWithAudio(mAudioEnabled);
                mTextureRenderHelper.startRecording(saveFileName,
                        targetSize.getWidth(),
                        targetSize.getHeight(),
                        targetSize.getWidth() * 1.0f / frameSize.getWidth());
            }else {
                mRenderHelper.recordWithAudio(mAudioEnabled);
                mRenderHelper.startRecording(saveFileName,
                        channel,
                        targetSize.getWidth(),
                        targetSize.getHeight(),
                        targetSize.getWidth() * 1.0f / frameSize.getWidth());
            }
        } else if (recordWithCurrentScreen && frameSize != null) {
            // With pixel scaling on, current-screen recording is left to the device recorder.
            if (JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable()) {
                mUseRecordScreen = false;

                mMonitorDevice.startRecord(saveFileName, channel, targetSize.getWidth(), targetSize.getHeight(), frameRate, bufferRatio, speed);
            } else {
                int width = frameSize.getWidth();
                int height = frameSize.getHeight();
                float scale = 1.0f;

                // Same upscale table as capture: 1280x720 goes to 1920x1080 at 1.5, and smaller
                // frames go to 1280 wide with 800x448 treated as 450 high.
                if ((frameSize != null) && (frameSize.getWidth() == 1280) && (frameSize.getHeight() == 720)) {
                    scale = 1.5f;
                    width = 1920;
                    height = 1080;
                } else if ((frameSize != null) && (frameSize.getWidth() < 1280) && (frameSize.getHeight() < 720)) {
                    int fixedHeight = frameSize.getHeight();
                    if ((frameSize.getWidth() == 800) && (frameSize.getHeight() == 448)) {
                        fixedHeight = 450;
                    }

                    scale = 1280.0f / frameSize.getWidth();
                    width = 1280;
                    height = (int) (fixedHeight * scale);
                }
                // Only upscaled frames use GL screen recording; a frame that is neither exactly
                // 1280x720 nor smaller in both sides, e.g. 1920x1080 or 1000x800, keeps 1.0 and is
                // recorded by the device.
                if (scale > 1.0f) {
                    mUseRecordScreen = true;

                    if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)) {
                        mTextureRenderHelper.recordWithAudio(mAudioEnabled);
                        mTextureRenderHelper.startRecording(saveFileName, width, height, scale);
                    } else {
                        mRenderHelper.recordWithAudio(mAudioEnabled);
                        mRenderHelper.startRecording(saveFileName, channel, width, height, scale);
                    }
                } else {
                    mUseRecordScreen = false;

                    mMonitorDevice.startRecord(saveFileName, channel, targetSize.getWidth(), targetSize.getHeight(), frameRate, bufferRatio, speed);
                }
            }
        } else if (recordWithCurrentScreen && frameSize != null && (frameSize.getWidth() < 1280 && frameSize.getHeight() < 720)) {
            // 分辨率缩小 调整缩放比
            mUseRecordScreen = true;

            int fixedHeight = frameSize.getHeight();
            if ((frameSize.getWidth() == 800) && (frameSize.getHeight() == 448)) {
                fixedHeight = 450;
            }

            float scale = 1280.0f / frameSize.getWidth();
            int height = (int) (fixedHeight * scale);

            if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)){
                mTextureRenderHelper.recordWithAudio(mAudioEnabled);
                mTextureRenderHelper.startRecording(saveFileName, 1280, height, scale);
            } else {
                mRenderHelper.recordWithAudio(mAudioEnabled);
                mRenderHelper.startRecording(saveFileName, channel, 1280, height, scale);
            }
        } else {
            // No current-screen request or no frame size: the device records at the given target
            // size.
            mUseRecordScreen = false;

            mMonitorDevice.startRecord(saveFileName, channel, targetSize.getWidth(), targetSize.getHeight(), frameRate, bufferRatio, speed);
        }
        JALog.d(TAG, () -> "startRecording [mUseRecordScreen]: " + mUseRecordScreen);
        // The chosen path is kept per channel, so stopRecording stops the right recorder even if
        // another channel's recording changed mUseRecordScreen in between.
        mRecordScreenChannels.put(channel, mUseRecordScreen);

        // onRecordStart fires for every path, including device recording.
        if (mRecordCallback != null) {
            mRecordCallback.onRecordStart();
        }
    }

    @Override
    public boolean stopRecording(int channel, boolean save) {
        String fileName = mRecordFiles.get(channel);
        // Returns false when the channel is not recording, leaving all state as it is.
        if (fileName == null) return false;

        mRecordFiles.remove(channel);
        mTotalRecordDurations.delete(channel);

        // A channel with no stored entry falls back to the shared mUseRecordScreen flag.
        boolean useRecordScreen = mRecordScreenChannels.get(channel, mUseRecordScreen);
        mRecordScreenChannels.delete(channel);
        // GL screen recording is stopped through the helper that started it, chosen by the same
        // test; no record callback is called here.
        if (useRecordScreen) {
            // 录制屏幕正常停止
            mUseRecordScreen = false;

            if (!mIsRealDualCameraDevice && (mTextureRenderHelper != null)) {
                mTextureRenderHelper.stopRecording(save);
            } else {
                mRenderHelper.stopRecording(save);
            }
        } else {
            // SDK直接停止 触发录制回调
            mMonitorDevice.stopRecord(channel);

            if (mRecordCallback != null) {
                // Saving after the player was stopped reports through onRecordStopVideoStop rather
                // than onRecordStop.
                if (save && mIsStopped) {
                    mRecordCallback.onRecordStopVideoStop(fileName);
                } else {
                    mRecordCallback.onRecordStop(fileName, save);
                }
            }
        }

        return true;
    }

    @Override
    public int getAllStreamSpeed() {
        return mMonitorDevice.getAllStreamSpeed();
    }

    @Override
    public void onTimeout(int tag) {
        // Tags from timeouts that were already replaced are ignored.
        if (tag == mTimeoutTag) {
            doCancelCaptureImage(mCaptureRequest);
        }
    }

    protected void doCancelCaptureImage(int requestID) {
        // Subclasses can override; the stored capture channel goes with the request id.
        mMonitorDevice.cancelCaptureImage(requestID, mCaptureChannel);
    }

    /**
     * Hardware support per device connect key, shared by all players; entries are only ever set to
     * false, and a false entry blocks every later attempt to switch hardware on for that device.
     */
    private static Map<String, Boolean> sHWSupportMap = new HashMap<>();

    private boolean handleSwitchHardware(Map<String, Object> config) {
        // PROP_HARDWARE_ON is removed from the map before any check, so the parent never sees it,
        // even when the switch is refused; a non-boolean value throws IllegalArgumentException.
        Object tempValue = config.remove("PROP_HARDWARE_ON");
        if (tempValue == null) return false;

        Boolean hwSupport = sHWSupportMap.get(mMonitorDevice.getConnectKey());
        if (hwSupport != null && !hwSupport) return false;

        boolean hardwareOn;
        try {
            hardwareOn = (boolean) tempValue;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_HARDWARE_ON is illegal");
        }

        // Turning hardware on happens only if HWDecoder reports a supported size; otherwise
        // nothing changes and the flag stays off.
        if (hardwareOn != isHardwareOn()) {
            if (hardwareOn) {
                Size supportBlock = HWDecoder.checkSupportSize();
                if (supportBlock != null) {
                    onHardwareEnabled(supportBlock.getWidth(), supportBlock.getHeight());
                }
            } else {
                onHardwareDisabled();
            }
        }

        return true;
    }

    protected void onHardwareEnabled(int width, int height) {
        // Records the flag; the supported size from HWDecoder.checkSupportSize is not used at this
        // level.
        mPropertyValue.put("PROP_HARDWARE_ON", true);
    }

    protected void onHardwareDisabled() {
        mPropertyValue.put("PROP_HARDWARE_ON", false);

        // Needs mRenderHelper to be non-null; all-zero size and id clear the hardware texture.
        if (!mRenderHelper.isReleased()) {
            mRenderHelper.setHardwareTexture(0, 0, 0, 0);// 清除硬解纹理
        }
    }

    @Override
    public void onPropertyChanged(Map<String, Object> config) {
        // The hardware switch is handled first, so the parent gets the map without
        // PROP_HARDWARE_ON.
        handleSwitchHardware(config);
        super.onPropertyChanged(config);
    }

    /* --------------- native回调 (android 在c中注册的函数实现) --------------- */
    @Override
    public void onAudioFrameAvailable(byte[] audioBytes) {
        // Audio is queued for playback only when the audio switch is on, but is always written to
        // the GL helper, and to the texture helper unless the device is real dual-camera; nothing
        // happens when no GL helper is bound.
        if (mIsStopped) return;
        if(mRenderHelper != null){
            if(mAudioEnabled){
                JAConnectorV2.nativeEnqueueAudioBuffer(audioBytes, audioBytes.length, mAudioSampleRate);
            }
            mRenderHelper.writeAudioFrame(audioBytes);
            if (!mIsRealDualCameraDevice && (null != mTextureRenderHelper)) {
                mTextureRenderHelper.writeAudioFrame(audioBytes);
            }
        }

    }

    @Override
    public void onTextureAvailable(int width, int height, byte[] data, long yuvType, int dataLength,
                                   int frameType, int width_big, int height_big, int channel, long connectId) {
        // Frames are dropped when stopped or when no helper of any kind is bound.
        if (mIsStopped || (mRenderHelper == null && mTextureRenderHelper == null && mTextureRenderHelper1 == null)) return;

        mFrameCount++;
        boolean hardwareOn;

        // A non-zero connectId is compared with the channel's cached connection context; the
        // context is cached only when non-zero, so a device that returns 0 is asked again on the
        // next frame, and frames from any other context are dropped.
        if (connectId != 0) {
            long connectCtx = mConnectCtxs.get(channel);
            if (connectCtx == 0) {// 首次获取并缓存该通道的连接上下文
                connectCtx = mMonitorDevice.getConnectionContext(channel);
                if (connectCtx != 0) mConnectCtxs.put(channel, connectCtx);
            }
            if (connectCtx != 0 && connectCtx != connectId) {
                // 连接上下文不一致，丢弃该帧
                return;
            }
        }

        hardwareOn = isHardwareOn();

        // With hardware on, the first five frames typed below 0x0f are dropped without drawing;
        // the sixth resets the counter, marks the device unsupported if the size cannot be
        // decoded, and turns hardware off so this frame and later ones draw in software.
        if (hardwareOn && (frameType < 0x0f)) {
            if (++mInvalidFrameCount <= 5)  return;

            mInvalidFrameCount = 0;
            JALog.d("player", () -> "onTextureAvailable: not raw type, reset hardware state.");

            if (!HWDecoder.canSupport(width, height)) {
                sHWSupportMap.put(mMonitorDevice.getConnectKey(), false);
            }
            onHardwareDisabled();

            hardwareOn = false;
        }

        if (hardwareOn) {
            // Keep-aspect is set only when the decoder took the frame; a refused frame is not
            // drawn, but the flag is now off, so the next frame uses software.
            if (renderHardwareTexture(width, height, data, dataLength, frameType == 0x10, connectId)) {
                if (mRenderHelper != null) {
                    mRenderHelper.setKeepAspect(width, height, channel);
                }
            }
        } else {
            if (mTextureRenderHelper != null) {// 多屏幕显示 GLTextureView 的渲染
                // On a real dual-camera device the height is halved before either texture helper
                // draws.
                if(mIsRealDualCameraDevice){
                    height = height/2;
                }
                // With two texture views both get the same buffer and dataLength/2, with display
                // modes 1 and 2.
                if(mTextureRenderHelper1 != null){
                    mTextureRenderHelper.renderVideoTexture(width, height
                            , data, yuvType, dataLength/2, frameType, false
                            , 1, height_big, channel, connectId);
                    mTextureRenderHelper1.renderVideoTexture(width, height
                            , data, yuvType, dataLength/2, frameType, false
                            , 2, height_big, channel, connectId);
                }else {
                    // A single texture view gets 0, or half the length on a real dual-camera
                    // device, with display mode 0.
                    int dataOffset = 0;
                    if (mIsRealDualCameraDevice){
                        dataOffset =  dataLength / 2;
                    }

                    mTextureRenderHelper.renderVideoTexture(width, height
                            , data, yuvType, dataOffset, frameType, false
                            ,0, height_big, channel, connectId);
                }
                if (mRenderHelper != null) {

                    // The GL helper draws as well, with the full length or half of it for real
                    // dual-camera devices, and the current crop mode.
                    int dataOffset = dataLength;

                    if (mIsRealDualCameraDevice){
                        dataOffset = dataOffset/2;
                    }

                    mRenderHelper.renderVideoTexture(width, height
                            , data, yuvType, dataOffset, frameType, false
                            ,getCropMode(), height_big, channel, connectId);
                }
            } else {
                // 获取拼接策略并对画面进行处理
                int cropMode = getCropMode();
                // Splicing overrides the crop mode unless it is 1: direction 1 with a portrait
                // frame gives 3; direction 2 gives 4 for 1920x1080 and 3 for 1080x1920; anything
                // else, including channels missing from the map (0), gives 0. The result is stored
                // with setCropMode.
                if (mSplicingChannels.size() > 0 && (cropMode != 1)) {
                    int direction = mSplicingChannels.get(channel);
                    if (direction == 1 && width < height) {
                        cropMode = 3;
                    } else if (direction == 2) {
                        if (width >= height) {
                            cropMode = 4;
                        } else {
                            cropMode = 3;
                        }
                    } else {
                        cropMode = 0;
                    }

                    setCropMode(cropMode);
                }

                if (mRenderHelper != null) {
                    mRenderHelper.renderVideoTexture(width, height
                            , data, yuvType, dataLength, frameType, false
                            ,cropMode, height_big, channel, connectId);
                }
            }
        }
    }

    /**
     * @param width   文字图片的宽
     * @param height  文字图片的高
     * @param data    OSD数据
     * @param dataLen OSD数据包的大小
     */
    @Override
    public void onOSDTextureAvailable(int width, int height, long data, int dataLen, int osdLeft, long osdWidth) {
        // Bitmap OSD is drawn only when the display mode is positive or OSD display is turned on.
        if (mIsStopped || mRenderHelper == null || (mRenderHelper.getDisplayMode() <= 0 && !mRenderHelper.isShowOSD()))
            return;

        mRenderHelper.renderOSDTexture(width, height, data, dataLen);
    }

    @Override
    public void onOSDTextureAvailable2(String osdData, long extra) {
        if (mIsStopped) return;

        // Text OSD needs a positive display mode; isShowOSD is not checked here.
        if (null != mRenderHelper && mRenderHelper.getDisplayMode() > 0) {
            mRenderHelper.renderOSDTexture2(osdData);
        }
    }

    /* ---------------------- native回调 Over ------------------------ */

    /**
     * 使用硬解渲染画面到GLSurfaceView
     *
     * @param width    画面的宽
     * @param height   画面的高
     * @param data     压缩的视频数据
     * @param dataSize 数据包大小
     * @param isHevc   是否为H.265数据
     * @return 是否交由硬解渲染
     */
    private boolean renderHardwareTexture(int width, int height, byte[] data,
                                          int dataSize, boolean isHevc, long connectId) {
        // Frames smaller than 1280x720 on either side release the decoder, which also turns the
        // hardware flag off.
        if (width < 1280 || height < 720) {
            releaseHardwareDecoder();

            return false;
        }

        // The decoder is created lazily; an unsupported size marks the device unsupported and
        // turns hardware off.
        if (mHWDecoder == null) {

            if (!HWDecoder.canSupport(width, height)) {
                sHWSupportMap.put(mMonitorDevice.getConnectKey(), false);

                onHardwareDisabled();

                return false;
            }

            initHardwareDecoder();
        }

        // A size change rebuilds an initialized decoder with a release; a decoder that is not yet
        // initialized is only configured.
        if (mHWDecoder.isInited()) {
            if (width != mHWDecoder.getWidth() || height != mHWDecoder.getHeight()) {
                configHardwareDecoder(width, height, isHevc, true);
            }
        } else {
            configHardwareDecoder(width, height, isHevc, false);
        }

        // If setup still failed, for example after the wait timed out, the decoder is released and
        // the frame is refused.
        if (mHWDecoder.isInited()) {
            mRenderHelper.setRenderListener(mRenderListener, connectId);
            // Once decoder output is ready, the placeholder image texture under the hardware id is
            // removed.
            mHWDecoder.setDecoderCallback(new DecoderCallback() {
                @Override
                public void onDecoderAvailable() {
                    mRenderHelper.removeImageTexture(HARDWARE_DECODE_TEXTURE_ID);
                }
            });

            // Each accepted frame sets the render listener and callback again before the
            // compressed packet goes in.
            mHWDecoder.inputCompressBuffer(data, dataSize);// 输入原始 H.264/H.265 数据包
        } else {
            releaseHardwareDecoder();

            return false;
        }

        return true;
    }

    /**
     * Runs before each GL draw while hardware decoding is active: it pulls a new decoded image if
     * one is ready, draws it offscreen and passes that texture to the helper under
     * HARDWARE_DECODE_TEXTURE_ID.
     */
    private final RenderListener mRenderListener = new RenderListener() {
        @Override
        public void beforeDraw() {
            if (!mIsStopped && isHardwareOn() && mHWDecoder != null && mHWDecoder.isInited()) {
                if (mHWDecoder.GetUpdateSurface()) {
                    mHWDecoder.UpdateSurfaceImage();
                }

                mHWDecoder.Draw(null);
                mRenderHelper.setHardwareTexture(mHWDecoder.getWidth(), mHWDecoder.getHeight()
                        , mHWDecoder.mOffscreenTexture, HARDWARE_DECODE_TEXTURE_ID);
            }
        }
    };

    private static final int HARDWARE_DECODE_TEXTURE_ID = 0;

    /**
     * Decoders keyed by surface view hash code, shared by every player bound to that view.
     */
    protected static SparseArray<Object> sCodecs = new SparseArray<>();// 存放 HWDecoder

    protected HWDecoder mHWDecoder;

    private void initHardwareDecoder() {
        // Needs mJAGLSurfaceView to be bound; an existing decoder for the view is reused rather
        // than replaced.
        HWDecoder decoder = (HWDecoder) sCodecs.get(mJAGLSurfaceView.hashCode());
        if (decoder == null) {
            decoder = new HWDecoder();
            sCodecs.put(mJAGLSurfaceView.hashCode(), decoder);
        }

        mHWDecoder = decoder;
        activeHWDecoder();
    }

    private void activeHWDecoder() {
        // Decoder capture results go to every registered callback, including the one from the
        // constructor that cancels the capture timeout.
        mHWDecoder.setCaptureCallback(new CaptureCallback() {
            @Override
            public void onCapture(boolean state, int extra, int value) {
                if (mCaptureCallbackList == null || mCaptureCallbackList.isEmpty()) return;

                Iterator<CaptureCallback> iterator = mCaptureCallbackList.iterator();
                while (iterator.hasNext()) {
                    CaptureCallback callback = iterator.next();
                    callback.onCapture(state, extra, value);
                }
            }
        });

        // A decoder error drops the decoder and turns hardware off; returning false leaves the
        // error unhandled by this listener.
        mHWDecoder.setOnErrorListener((mp, what, extra) -> {
            releaseHardwareDecoder();
            return false;
        });
    }

    private void configHardwareDecoder(final int width, final int height, final boolean isHevc, final boolean shouldRelease) {
        final boolean[] res = new boolean[1];

        // Setup runs on the GL thread through queueEvent, because the decoder surface belongs to
        // that GL context.
        mJAGLSurfaceView.queueEvent(() -> {
            if (shouldRelease) {
                mHWDecoder.release();// 需要释放 mediaCodec 重新去 native surface 中创建 mediaCodec
            }
            mHWDecoder.initSurface();
            try {
                mHWDecoder.init(width, height, isHevc);
            } catch (IOException e) {
                e.printStackTrace();
            }
            res[0] = true;
        });

        // The caller polls in 1 ms sleeps and gives up after about 1000 of them (about a second);
        // an interrupt does not advance the count, so waiting goes on.
        int timeoutTest = 0;
        while (!res[0]) {
            try {
                Thread.sleep(1);

                timeoutTest += 1;
                if (timeoutTest <= 1000) continue;
            } catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }

            break;
        }
    }

    private void releaseHardwareDecoder() {
        // Turns hardware off before dropping the decoder, so frames in flight take the software
        // path; needs both mJAGLSurfaceView and mRenderHelper to be set.
        onHardwareDisabled();

        HWDecoder codec = (HWDecoder) sCodecs.get(mJAGLSurfaceView.hashCode());
        if (codec != null) {
            sCodecs.remove(mJAGLSurfaceView.hashCode());
            // Only an initialized decoder needs release; mHWDecoder is cleared even when no cached
            // decoder was found.
            if (codec.isInited()) codec.release();
        }

        mHWDecoder = null;
    }

    @Override
    public final boolean isHardwareOn() {
        // The cast unboxes the stored value, so a missing PROP_HARDWARE_ON entry throws
        // NullPointerException.
        return (boolean) mPropertyValue.get("PROP_HARDWARE_ON");
    }

    @Override
    public RenderPipe getCurrentRender() {
        // The parent's result is discarded; this returns null before binding or after release.
        super.getCurrentRender();
        return mRenderHelper;
    }

    @Override
    public int getChannelSplicingDir(int channel) {
        int direction = 0;

        // Returns 0 when no splicing is set, the same value SparseIntArray gives for a missing
        // channel.
        if (mSplicingChannels.size() != 0) {
            direction = mSplicingChannels.get(channel);
        }

        return direction;
    }

    protected final int findRealChannelIndex(String parentKey, int channel) {
        int realChannel = channel;

        // For group devices the group index of the first camera matching both connect key and
        // channel is returned; for other devices, or when nothing matches, the channel comes back
        // unchanged.
        if (mMonitorDevice instanceof GroupDevice) {
            GroupDevice groupDevice = (GroupDevice) mMonitorDevice;
            MonitorCamera subDevice;

            for (int index = 0; index < groupDevice.getChannelCount(); index++) {
                subDevice = groupDevice.getCamera(index);
                if (parentKey.equals(subDevice.getConnectKey()) && (subDevice.getChannel() == channel)) {
                    realChannel = index;
                    break;
                }
            }
        }

        return realChannel;
    }
}
