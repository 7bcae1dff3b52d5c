/*
 * Shows an alert image inside the video surface. A JPEG is drawn once as a texture, and any other
 * type is played by the native connector's player on the cache thread. Path, MIME type and channel
 * arrive through the property map, where onPropertyChanged checks and stores them before start
 * reads them. stop bumps a play tag so that start work still queued is dropped, and the lock keeps
 * native start and stop from interleaving. Native progress is posted to the surface view and
 * passed on in milliseconds to the frame listener.
 */
package com.bravora.modulemain.alertmessage;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.player.JAPlayer;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.bravora.commonutils.pojo.Size;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description : GIF 播放 JNI 层桥连
 */
public class JAGifPlayer extends JAPlayer  implements OnPlayProgressListener {

    private static final String TAG = "JAGifPlayer";

    /**
     * All three properties, including PROP_CHANNEL, must be committed before start: start unboxes
     * the channel, calls equals on the type, and throws IllegalStateException when the path is
     * null.
     */
    public static final String PROP_IMAGE_FILE_PATH = "prop_image_file_path";  //图片文件路径(String)
    public static final String PROP_IMAGE_TYPE = "prop_image_type"; //图片文件类型(String)

    /**
     * playGif captures this value and stop increments it; a task that captured 0 and sees 1 after
     * a stop returns without starting.
     */
    private final AtomicInteger mPlayTag = new AtomicInteger(0);
    /**
     * The lock serializes the native start and stop calls on the cache thread, and guards
     * mPlayStarted.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    /**
     * Set once a queued playGif passes its checks and cleared by stop, which issues the native
     * stop only if it was set.
     */
    private boolean mPlayStarted = false;

    public JAGifPlayer(MonitorDevice monitorDevice) {
        super(monitorDevice);
    }

    @Override
    public void release(boolean isImmediately) {
        if(!shouldRelease()) {
            return;
        }

        // Clearing the progress listener first stops the connector from calling onProgress on a
        // released player.
        JAConnectorV2.getInstance().clearPlayProgressListener(this);

        super.release(isImmediately);
    }

    @Override
    public boolean start() {
        // Nothing is loaded unless the base start succeeds, and its result is returned unchanged.
        boolean result = super.start();
        if (result) {
            final int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
            final String cacheFile = (String) mPropertyValue.get(PROP_IMAGE_FILE_PATH);
            if (cacheFile == null) {
                throw new IllegalStateException("gif filePath can not empty");
            }

            String imageType = (String) mPropertyValue.get(PROP_IMAGE_TYPE);

            if (imageType.equals("image/jpeg")) {
                // Marking the player stopped at once means no progress is forwarded for a still
                // image, and a new path or type can be committed without calling stop.
                mIsStopped = true;
                // The render is looked up again on the cache thread, and old textures and the
                // channel's image are removed before the JPEG is loaded.
                ThreadUtils.runOnCacheThread(() -> {
                    if (getCurrentRender() != null) {
                        getCurrentRender().cleanTexture();
                        getCurrentRender().removeImageTexture(channel);
                        // 32: JPG 图片格式
                        getCurrentRender().loadImageTexture(cacheFile, 32, channel);
                    }
                });
            } else {
                // The tag is captured now so that a stop issued before the cache thread runs
                // cancels this start; 5 is passed as the fps argument.
                playGif(mPlayTag.get(), cacheFile, 5, channel);
            }

        }
        return result;
    }

    @Override
    public boolean stop() {
        boolean result = super.stop();
        if (result) {
            String imageType = (String) mPropertyValue.get(PROP_IMAGE_TYPE);
            if (imageType.equals("image/jpeg")) {

            } else {
                mPlayTag.incrementAndGet();
                // Read under the lock: a queued playGif has then either set mPlayStarted already
                // or will see the new tag.
                mPlayerLock.lock();
                boolean started = mPlayStarted;
                mPlayStarted = false;
                mPlayerLock.unlock();
                if (started) {
                    // The native stop is queued on the same cache thread and taken under the lock,
                    // so it cannot run during playerStartPlay.
                    ThreadUtils.runOnCacheThread(() -> {
                        try {
                            mPlayerLock.lock();
                            JAConnectorV2.getInstance().playerStopPlay();
                        } finally {
                            mPlayerLock.unlock();
                        }
                    });
                }
            }
        }
        return result;
    }

    @Override
    public boolean resume() {
        return super.resume();
    }

    @Override
    public int getType() {
        // The presenter's init reuses attached players that report this type.
        return 4;
    }

    private boolean handleFilePath(Map<String, Object> params) {
        // Each handler removes its key before the base class sees the map; when the key is absent,
        // it returns false and leaves the stored value alone.
        Object value = params.remove(PROP_IMAGE_FILE_PATH);
        if (value == null) {
            return false;
        }

        try {
            String validValue = (String) value;
            // An unchanged path is accepted at any time, but a different one only while stopped,
            // otherwise IllegalStateException is thrown; a non-String value becomes
            // IllegalArgumentException.
            if (!validValue.equals(mPropertyValue.get(PROP_IMAGE_FILE_PATH))) {
                if (!mIsStopped) {
                    throw new IllegalStateException("Must set after player stopped!");
                }

                mPropertyValue.put(PROP_IMAGE_FILE_PATH, validValue);
            }
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of " + PROP_IMAGE_FILE_PATH + " is illegal");
        }
    }

    private boolean handleImageType(Map<String, Object> params) {
        Object value = params.remove(PROP_IMAGE_TYPE);
        if (value == null) {
            return false;
        }

        try {
            String validValue = (String) value;
            // Same rule as the path: a changed type is refused unless the player is stopped.
            if (!validValue.equals(mPropertyValue.get(PROP_IMAGE_TYPE))) {
                if (!mIsStopped) {
                    throw new IllegalStateException("Must set after player stopped!");
                }

                mPropertyValue.put(PROP_IMAGE_TYPE, validValue);
            }
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of " + PROP_IMAGE_FILE_PATH + " is illegal");
        }
    }

    private boolean handleChannel(Map<String, Object> params) {
        Object value = params.remove("PROP_CHANNEL");
        if (value == null) {
            return false;
        }

        try {
            // The channel may change while playing; a negative value or a non-Integer value raises
            // IllegalArgumentException.
            int validValue = (Integer) value;
            if (validValue < 0) {
                throw new IllegalArgumentException("value of PROP_CHANNEL is small than 0");
            }

            mPropertyValue.put("PROP_CHANNEL", validValue);
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_CHANNEL is illegal");
        }
    }

    @Override
    public void onPropertyChanged(Map<String, Object> params) {
        handleFilePath(params);
        handleImageType(params);
        handleChannel(params);

        super.onPropertyChanged(params);
    }

    /**
     * Play Gif
     */
    private void playGif(final int playTag, final String cacheFile, final int fps, final int channel) {
        // This check avoids queuing stale work, and it is repeated under the lock because stop may
        // run before the cache thread picks up the task.
        if (mIsStopped || playTag != mPlayTag.get() || mMonitorDevice == null) {
            return;
        }

        ThreadUtils.runOnCacheThread(() -> {
            try {
                mPlayerLock.lock();

                if (mIsStopped || playTag != mPlayTag.get() || mMonitorDevice == null) {
                    return;
                }

                // The flag is set before the camera lookup, so a later stop issues the native stop
                // even when the channel has no camera.
                mPlayStarted = true;
                MonitorCamera monitorCamera = mMonitorDevice.getCamera(channel);
                if (monitorCamera != null) {
                    JAConnectorV2.getInstance().setPlayProgressListener(this);
                    JAConnectorV2.getInstance().playerStartPlay(playTag, monitorCamera.getConnectKey(), cacheFile, fps, channel);
                }

            } finally {
                mPlayerLock.unlock();
            }
        });
    }

    @Override
    public boolean isPlaying(int channel) {
        // The channel is ignored; this reports the shared started flag.
        return mPlayStarted;
    }

    @Override
    public void onProgress(int currentIndex, int frameCnt) {
        printDebugInfo("onProgress: " + currentIndex + ", " + frameCnt + ", " + mIsPaused + ", " + mIsPaused);
        // Progress is dropped while stopped or paused, and checked again in the runnable because
        // the state can change before the surface view runs it.
        if (mIsStopped || mIsPaused) {
            return;
        }

        mJAGLSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                if (mIsStopped || mIsPaused) {
                    return;
                }

                int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
                // Scaling by 1000 gives milliseconds: index 2 of 3 becomes 2000 against 3000;
                // negative indexes are not forwarded.
                long time = (currentIndex * 1000L);
                int duration = (frameCnt * 1000);

                if (currentIndex >= 0 && mFrameResultListener != null) {
                    mFrameResultListener.onFrame(time, duration, channel);
                }
            }
        });
    }

    /**
     * 获取回放速度
     */
    @Override
    public int getAllStreamSpeed() {
        // The speed is always 0, and setReplayMode ignores its argument.
        return 0;
    }

    @Override
    public void setReplayMode(int mode) {
    }

    @Override
    public void capture(String fileName, int reqCode, int index) {

    }

    @Override
    public void capture(String fileName, int reqCode, int index, int outputWidth, int outputHeight) {
        
    }

    @Override
    public void startRecording(String fileName, int index, boolean canUseScale, Size outputSize, int tripleCameraScaleType, float tripleCameraSplitScale, float tripleCameraFullScale) {

    }

    @Override
    public boolean stopRecording(int index, boolean snapshot) {
        // Capture and recording do nothing here, and stopRecording reports false.
        return false;
    }

    private void printDebugInfo(String content) {
        JALog.d(TAG, () -> content);
    }

}
