/*
 * Holds the shared play-state machine, view bindings, listeners and property store of a video
 * player, leaving capture, recording, frame sizes and stream speed to subclasses. Three flags
 * track state: mIsStarted is set by the first start() and never cleared here, mIsStopped flips
 * between start() and stop(), and mIsPaused changes only while started and not stopped. Views and
 * listeners are attached through setters, and release() drops all of them. Properties live in
 * mPropertyValue, and a PlayProperty built in the constructor forwards changes and reads to
 * onPropertyChanged and getProperty through a PlayPropertyOperator.
 */
package com.dalvafen.bussiness.player;

import android.view.SurfaceView;
import android.view.TextureView;

import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnPlayStateListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.player.listener.OnVideoCallDeviceHangUpListener;
import com.dalvafen.bussiness.player.listener.PlayPropertyOperator;
import com.bravora.commonutils.pojo.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于封装监控的播放功能
 */

public abstract class Player {

    /**
     * 直播
     */
    public final static int TYPE_LIVE = 0;

    /**
     * 回放
     */
    public final static int TYPE_PLAYBACK = 1;

    /**
     * HLS
     */
    public final static int TYPE_HLS = 2;

    /**
     * 云端
     */
    public final static int TYPE_CLOUD = 3;

    /**
     * Gif
     */
    public final static int TYPE_GIF = 4;

    /**
     * 视频切片方向
     */
    public static final int CHANNEL_SPLICING_DIR_NONE = 0;
    /**
     * getChannelSplicingDir returns CHANNEL_SPLICING_DIR_NONE in this class for every screen.
     */
    public static final int CHANNEL_SPLICING_DIR_V = 1;
    public static final int CHANNEL_SPLICING_DIR_H = 2;

    /**
     * initProperty seeds both keys with Boolean false, which fixes their value type to Boolean for
     * onPropertyChanged.
     */
    public static final String PROP_SCREEN_ON = "PROP_SCREEN_ON";
    public static final String PROP_HARDWARE_ON = "PROP_HARDWARE_ON";

    /**
     * Stored as given by setCropMode with no range check, so a value outside 0 to 4 is kept as it
     * is.
     */
    public static final int CROP_MODE_ALL = 0;
    public static final int CROP_MODE_UP = 1;
    public static final int CROP_MODE_DOWN = 2;
    public static final int CROP_MODE_VERTICAL_2_HORIZONTAL = 3;
    public static final int CROP_MODE_KEEP_HORIZONTAL_ASPECT = 4;
    protected int mCropMode = CROP_MODE_ALL;

    /**
     * Never written in this class; getFrameCount returns whatever a subclass stores here, or 0.
     */
    protected int mFrameCount;
    /**
     * Only keys present in this map can be updated later, and each keeps the class of its first
     * value.
     */
    protected Map<String, Object> mPropertyValue;
    private PlayProperty mPlayProperty;

    /**
     * 播放开始的标记
     */
    protected boolean mIsStarted;
    /**
     * 停止的标记
     */
    protected volatile boolean mIsStopped = true;
    /**
     * 暂停的标记
     */
    protected boolean mIsPaused = false;

    protected boolean mAudioEnabled;

    /**
     * 绑定的SurfaceView
     */
    protected SurfaceView mSurfaceView;
    /**
     * 第一个TextureView
     */
    protected TextureView mTextureView;
    /**
     * 第二个TextureView
     */
    protected TextureView mTextureView1;

    /**
     * 是否真的双摄设备
     */
    protected boolean mIsRealDualCameraDevice = true;

    /**
     * 状态监听器
     */
    protected OnPlayStateListener mOnPlayStateListener;
    /**
     * 第一帧绘制完毕监听器
     */
    protected OnRenderedFirstFrameListener mOnRenderedFirstFrameListener;
    /**
     * 截图回调
     */
    protected List<CaptureCallback> mCaptureCallbackList = new ArrayList<>();
    /**
     * 录像回调
     */
    protected RecordCallback mRecordCallback;

    protected FrameResultListener mFrameResultListener;

    protected OnPlayErrorListener mOnPlayErrorListener;
    protected OnPlayCompletionListener mOnPlayCompletionListener;
    protected OnVideoCallDeviceHangUpListener mOnVideoCallDeviceHangUpListener;

    /**
     * initProperty runs from this constructor, so an override executes before the subclass's own
     * field initializers have run.
     */
    public Player() {
        initProperty();
    }

    /**
     * 绑定SurfaceView
     *
     * @param surfaceView 需要绑定的SurfaceView
     * @return 基类返回空
     */
    public RenderPipe bindSurfaceView(SurfaceView surfaceView) {
        // The base class only remembers the view and returns null; subclasses that render return
        // their RenderPipe.
        mSurfaceView = surfaceView;
        return null;
    }

    /**
     * The dual-camera flag is replaced on every call, so passing false here changes it for the
     * whole player.
     */
    public void bindTextureView(TextureView textureView, boolean isRealDualCameraDevice) {
        this.mTextureView = textureView;
        this.mIsRealDualCameraDevice = isRealDualCameraDevice;
    }

    public void bindTextureView1(TextureView textureView1) {
        this.mTextureView1 = textureView1;
    }

    /**
     * 同bindSurfaceView的返回值
     */
    public RenderPipe getCurrentRender() {
        // Throws IllegalArgumentException if no SurfaceView is bound, otherwise returns null in
        // this class like bindSurfaceView.
        if (mSurfaceView == null) {
            throw new IllegalArgumentException("Exec bindSurfaceView() before!");
        }
        return null;
    }

    public abstract int getType();

    /**
     * The all flag is not read here; this level only drops view and listener references so they
     * can be collected.
     */
    public void release(boolean all) {
        mSurfaceView = null;
        mTextureView = null;
        mTextureView1 = null;
        mOnPlayStateListener = null;
        mOnRenderedFirstFrameListener = null;
        // The list itself becomes null, not empty, so addCaptureCallback relies on it being
        // non-null.
        mCaptureCallbackList = null;
        mRecordCallback = null;
        mFrameResultListener = null;
        mOnPlayErrorListener = null;
        mOnPlayCompletionListener = null;
        mOnVideoCallDeviceHangUpListener = null;
    }

    public abstract int getAllStreamSpeed();

    public abstract Size getFrameSize(int screenIndex);

    /**
     * 获取指定通道视频切片方向
     */
    public int getChannelSplicingDir(int screenIndex) {
        return CHANNEL_SPLICING_DIR_NONE;
    }

    public abstract void capture(String filePath, int quality, int screenIndex);

    //强制width height生成文件
    public abstract void capture(String filePath, int quality, int screenIndex, int width, int height);

    public abstract void startRecording(String filePath, int screenIndex, boolean recordWithCurrentScreen, Size frameSize, int frameRate, float bufferRatio, float speed);

    public abstract boolean stopRecording(int isBSRecording, boolean isDown);

    public abstract boolean isRecording(int screenIndex);

    public abstract int getRecordingDuration(int screenIndex);

    /**
     * Final, as is isPaused, so subclasses cannot change how state is reported, only how it is
     * changed.
     */
    public final boolean isStopped() {
        return mIsStopped;
    }

    public final boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Returns true on the first start or after a stop, and false when already running or paused.
     * Example: new player (stopped true, started false) gives true; after stop() gives true again;
     * a second start() while running gives false.
     */
    public boolean start() {
        // Reads the old stopped flag before clearing it, so a restart after stop() still reports
        // true even though mIsStarted is already set.
        boolean started = mIsStopped;
        mIsStopped = false;
        if (!mIsStarted) {
            mIsStarted = true;
            started = true;
        }
        return started;
    }

    /**
     * Only a running, unpaused player can pause; otherwise returns false and nothing changes.
     */
    public boolean pause() {
        if (mIsStarted && !mIsStopped && !mIsPaused) {
            mIsPaused = true;
            return true;
        }
        return false;
    }

    /**
     * The mirror of pause: only a started, not stopped, paused player can resume.
     */
    public boolean resume() {
        if (mIsStarted && !mIsStopped && mIsPaused) {
            mIsPaused = false;
            return true;
        }
        return false;
    }

    /**
     * Stopping also clears the pause flag, so a later start() does not come back paused.
     */
    public boolean stop() {
        if (mIsStarted && !mIsStopped) {
            mIsStopped = true;
            mIsPaused = false;
            return true;
        }
        return false;
    }

    /**
     * mPlayProperty is rebuilt each call, so calling it again replaces both the map and the
     * PlayProperty handed out by getProperty().
     */
    protected void initProperty() {
        mPropertyValue = new HashMap<String, Object>();
        mPropertyValue.put(PROP_SCREEN_ON, false);
        mPropertyValue.put(PROP_HARDWARE_ON, false);
        mPlayProperty = new PlayProperty();
        mPlayProperty.setOnPropertyOperator(new PlayPropertyOperator() {

            @Override
            public void onPropertyChanged(Map<String, Object> properties) {
                // Routes through Player.this so subclass overrides of onPropertyChanged and
                // getProperty are the ones reached.
                Player.this.onPropertyChanged(properties);
            }

            @Override
            public Object get(String key, int index) {
                return Player.this.getProperty(key, index);
            }
        });
    }

    public PlayProperty getProperty() {
        return mPlayProperty;
    }

    public int getFrameCount() {
        return mFrameCount;
    }

    public boolean isAudioEnabled() {
        return mAudioEnabled;
    }

    public void enableAudio(boolean enable) {
        mAudioEnabled = enable;
    }

    public final void setOnPlayerStateListener(OnPlayStateListener onPlayStateListener) {
        mOnPlayStateListener = onPlayStateListener;
    }

    public final void setOnRenderedFirstFrameListener(OnRenderedFirstFrameListener onRenderedFirstFrameListener) {
        mOnRenderedFirstFrameListener = onRenderedFirstFrameListener;
    }

    public void setFrameResultListener(FrameResultListener frameResultListener) {
        mFrameResultListener = frameResultListener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        mOnPlayErrorListener = onPlayErrorListener;
    }

    /**
     * Duplicates are judged by contains(), that is by equals(), so adding the same callback twice
     * keeps one entry.
     */
    public void addCaptureCallback(CaptureCallback callback) {
        if (!mCaptureCallbackList.contains(callback)) {
            mCaptureCallbackList.add(callback);
        }
    }

    public final void setRecordCallback(RecordCallback callback) {
        mRecordCallback = callback;
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener listener) {
        mOnPlayCompletionListener = listener;
    }

    public void setOnVideoCallDeviceHangUpListener(OnVideoCallDeviceHangUpListener listener) {
        mOnVideoCallDeviceHangUpListener = listener;
    }

    /**
     * Unknown keys are skipped without error, and keys already handled keep their new value if a
     * later key throws.
     */
    public void onPropertyChanged(Map<String, Object> properties) {
        for (String prop : properties.keySet()) {
            Object oldValue = mPropertyValue.get(prop);
            if (oldValue == null) {
                continue;
            }
            Object newValue = properties.get(prop);
            // Classes must match exactly. Example: PROP_SCREEN_ON holds Boolean false; Boolean
            // true replaces it, while Integer 1 throws IllegalArgumentException.
            if (oldValue.getClass() == newValue.getClass()) {
                mPropertyValue.put(prop, newValue);
            } else {
                throw new IllegalArgumentException("value of " + prop + " is illegal");
            }
        }
    }

    /**
     * The index is ignored in this class, so every screen sees the same value; subclasses may
     * resolve per screen.
     */
    protected Object getProperty(String key, int index) {
        return mPropertyValue.get(key);
    }

    public int getCropMode() {
        return mCropMode;
    }

    /**
     * Any int is accepted; the CROP_MODE_ constants are the values named in this class.
     */
    public void setCropMode(int cropMode) {
        mCropMode = cropMode;
    }
}
