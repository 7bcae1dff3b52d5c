/*
 * Binds a Player to one MonitorDevice and adds a reuse count on top of Player's start, pause and
 * stop flags. The device is required at construction and cleared in release, where the player is
 * first detached from the device under its surface view's hash code and only then handed to
 * Player.release, which drops the view. Code that shares one instance calls reuse() for each extra
 * holder and checks shouldRelease() before real teardown, so only the last holder gets true.
 * Per-screen frame sizes and a replay mode are kept here as well.
 */
package com.dalvafen.bussiness.player;

import android.util.SparseArray;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.bravora.commonutils.pojo.Size;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DevicePlayer extends Player {

    private final static String TAG = "DevicePlayer";

    /**
     * Error codes are negative multiples of ten but not a contiguous run (there is no -80), so
     * code that maps them should match each constant rather than assume a range.
     */
    public static final int ERR_FAILED = -10;
    public static final int ERR_AUTH_FAILED = -20;
    public static final int ERR_CONNECTION_FULL = -30;
    public static final int ERR_STREAM_DISABLED = -40;
    public static final int ERR_DISCONNECTED = -50;
    public static final int ERR_DORMANCY = -60;
    public static final int ERR_BROKEN = -70;
    public static final int ERR_BATTERY_5_LESS = -90;
    public static final int ERR_EXPIRED = -100;
    public static final int ERR_TIMEOUT = -110;
    public static final int ERR_ACTIVECLOSE = -120;
    public static final int ERR_NOFLOW = -130;
    public static final int ERR_CACHE_FAILED = -140;
    public static final int ERR_FAILED_OFFLINE = -150;
    public static final int ERR_LTE_CARD_STATE_DEACTIVATE = -160;
    public static final int ERR_LTE_CARD_STATE_EXPIRED = -170;
    public static final int ERR_LTE_CARD_LIMIT_OTHER = -180;
    public static final int ERR_LTE_FLOW_PACKAGE_EXCEPTION = -190;
    public static final int ERR_LTE_CARD_ON_TRAIL_CNT_STOP = -200;
    public static final int ERR_LTE_CARD_ON_TRAIL_DAY_STOP = -210;
    public static final int ERR_LTE_CARD_ON_TRAIL_CNT_TIME_OUT = -220;
    public static final int ERR_LTE_CARD_STATE_EXCEPTION = -230;
    public static final int ERR_STREAM_OVER_10_MINUTES = -240;
    public static final int ERR_LTE_CARD_ON_RECHARGE_WAIT_TIME = -250;

    /**
     * Player.onPropertyChanged skips keys absent from its map, so these keys take effect there
     * only where a starting value has been stored for them.
     */
    public final static String PROP_STREAM_STATE = "PROP_STREAM_STATE";
    public final static String PROP_PLAYBACK_STATE = "PROP_PLAYBACK_STATE";
    public final static String PROP_PLAYBACK_TIME = "PROP_PLAYBACK_TIME";
    public final static String PROP_PLAYBACK_LOCAL_TIME = "PROP_PLAYBACK_LOCAL_TIME";
    public final static String PROP_CHANNEL = "PROP_CHANNEL";
    public final static String PROP_STREAM_TYPE = "PROP_STREAM_TYPE";

    /**
     * setReplayMode accepts only these two values and ignores anything else.
     */
    public static final int REPLAY_MODE_NORMAL = 0;//回放普通模式
    public static final int REPLAY_MODE_FAST = 1;//回放视频快进 模式

    /**
     * Static, so one map is shared by every DevicePlayer instance and subclass;
     * android.util.SparseArray does no locking of its own.
     */
    protected static SparseArray<Object> sRenders = new SparseArray<Object>();

    /**
     * 各屏幕最后更新的Frame Size
     */
    protected final SparseArray<Size> mFrameSizes;

    /**
     * 绑定的设备
     */
    protected MonitorDevice mMonitorDevice;

    /**
     * 音频采样率
     */
    protected int mAudioSampleRate = -1;

    /**
     * 当前持有的锁数目，复用时增加
     */
    private final AtomicInteger mLockNum = new AtomicInteger(0);
    /**
     * 创建时的锁数目，如果释放的时候数目不匹配，不进行释放
     */
    private int mCreatedLockNum;

    protected int mCurrentReplayMode = REPLAY_MODE_NORMAL;


    /**
     * A null device is rejected at once, so a live instance always starts with a bound device;
     * only release() clears it.
     */
    public DevicePlayer(MonitorDevice device) {
        if (device == null) {
            throw new IllegalArgumentException("device is null!");
        }
        mMonitorDevice = device;
        mFrameSizes = new SparseArray<Size>();
        // The counter starts at 0, so this is always 1 for a new instance; it is the baseline
        // shouldRelease compares against.
        mCreatedLockNum = mLockNum.incrementAndGet();
    }

    @Override
    public void release(boolean all) {
        // Detach runs before super.release because Player.release nulls mSurfaceView, whose hash
        // code is the key passed to detachPlayer.
        if (mMonitorDevice != null) {
            mMonitorDevice.detachPlayer(mSurfaceView.hashCode(), this);
            mMonitorDevice = null;
        }

        super.release(all);

        JALog.d(TAG, () -> "Player release!");
    }

    @Override
    public boolean start() {
        // The device check runs only when Player.start reports a real start, so calling start
        // after release throws IllegalStateException instead of playing unbound.
        if (super.start()) {
            if (mMonitorDevice == null) {
                throw new IllegalStateException("device not bind!");
            }
            return true;
        }
        return false;
    }

    @Override
    public Size getFrameSize(int screenIndex) {
        return mFrameSizes.get(screenIndex);
    }

    /**
     * Each call adds one holder; each matching shouldRelease() call takes it back.
     */
    public void reuse() {
        mLockNum.incrementAndGet();
        JALog.d(TAG, () -> "Player reuse: " + mLockNum.get());
    }


    /**
     * Example: created at 1, reused twice gives 3; the first call drops it to 2 and returns false,
     * the second to 1 and returns false, the third sees 1 == 1 and returns true without
     * decrementing.
     */
    protected boolean shouldRelease() {
        if (mCreatedLockNum != mLockNum.get()) {
            mLockNum.decrementAndGet();
            return false;
        }
        return true;
    }

    public void setReplayMode(int replayMode) {
        if (replayMode == REPLAY_MODE_NORMAL || replayMode == REPLAY_MODE_FAST) {
            mCurrentReplayMode = replayMode;
        }
    }

    public int getCurrentReplayMode() {
        return mCurrentReplayMode;
    }

    /**
     * Base defaults: hardware decoding reported off, and every screen reported as playing;
     * subclasses override these.
     */
    public boolean isHardwareOn() {
        return false;
    }


    /**
     * 指定屏幕是否在播放中
     */
    public boolean isPlaying(int screen) {
        return true;
    }
}
