package com.dalvafen.device.task.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.task.TaskStateHelper;

/**
 * One step of a device setup chain. exec() takes the arguments (onTaskInit), starts the step
 * after an optional delay (onTaskStart) and arms a timeout of the constructor's duration
 * (onTaskTimeout). Results go to the callback on the main thread.
 */
public abstract class BaseTask {

    protected final Context mContext;
    protected final DeviceSetupTag mSetupTag;
    protected volatile boolean mIsRunning;
    /** Worker thread of a step that loops while it runs. */
    protected Thread mThread;

    private final int mTimeout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTaskChangedListener mCallback;
    private long mStartTime;
    private long mCostTime;
    private Enum<?> mState = TaskStateHelper.COMMON.DEFAULT;

    private final Runnable mStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                onTaskStart();
            }
        }
    };

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                onTaskTimeout();
            }
        }
    };

    /**
     * @param timeout milliseconds until onTaskTimeout, 0 for none
     */
    public BaseTask(Context context, DeviceSetupTag setupTag, int timeout) {
        mContext = context;
        mSetupTag = setupTag;
        mTimeout = timeout;
    }

    public void setCallback(OnTaskChangedListener callback) {
        mCallback = callback;
    }

    public DeviceSetupTag getSetupTag() {
        return mSetupTag;
    }

    public int getTimeoutDuration() {
        return mTimeout;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * @param delay milliseconds before the step starts
     * @return false when the arguments do not fit the step; it is then reported as an error
     */
    public boolean exec(long delay, Object... params) {
        mHandler.removeCallbacksAndMessages(null);
        mState = TaskStateHelper.COMMON.DEFAULT;
        if (!onTaskInit(params)) {
            mIsRunning = false;
            notifyError(null);
            return false;
        }
        mIsRunning = true;
        mStartTime = SystemClock.elapsedRealtime();
        mCostTime = 0;
        mHandler.postDelayed(mStartRunnable, Math.max(0, delay));
        if (mTimeout > 0) {
            mHandler.postDelayed(mTimeoutRunnable, Math.max(0, delay) + mTimeout);
        }
        return true;
    }

    /**
     * Stops a running step without reporting a result of its own.
     */
    public void requestStop() {
        if (!mIsRunning) {
            return;
        }
        finish();
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        onTaskStop();
    }

    public void release() {
        requestStop();
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
    }

    /**
     * @return milliseconds the last run took, or has taken so far
     */
    public long getCostTime() {
        return mIsRunning ? SystemClock.elapsedRealtime() - mStartTime : mCostTime;
    }

    public Enum<?> getState() {
        return mState;
    }

    protected void updateState(Enum<?> state) {
        mState = state;
    }

    protected abstract boolean onTaskInit(Object... params);

    protected abstract void onTaskStart();

    protected abstract void onTaskStop();

    /**
     * The timeout passed; the default reports it and ends the step.
     */
    protected void onTaskTimeout() {
        requestTimeout(null, true);
    }

    /**
     * @param finish true when the step is done; false reports a partial result and keeps running
     */
    protected void requestComplete(final Object result, final boolean finish) {
        if (finish) {
            finish();
        }
        final OnTaskChangedListener callback = mCallback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTaskChanged(mSetupTag, result, finish);
                }
            }
        });
    }

    protected void requestError(Object error) {
        finish();
        notifyError(error);
    }

    /**
     * Reports a timeout. The step ends when finish is true or the callback handles it; otherwise
     * it waits for another full timeout.
     */
    protected void requestTimeout(final Object result, final boolean finish) {
        final long time = SystemClock.elapsedRealtime() - mStartTime;
        if (finish) {
            finish();
        }
        final OnTaskChangedListener callback = mCallback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean handled = callback != null && callback.onTaskTimeout(mSetupTag, result, time);
                if (handled) {
                    if (mIsRunning) {
                        finish();
                        onTaskStop();
                    }
                } else if (mIsRunning && mTimeout > 0) {
                    mHandler.removeCallbacks(mTimeoutRunnable);
                    mHandler.postDelayed(mTimeoutRunnable, mTimeout);
                }
            }
        });
    }

    /**
     * Reports a timeout and, unless the callback handles it, starts the step again after
     * retryDelay milliseconds.
     */
    protected void requestTimeout(final Object result, final long retryDelay) {
        final long time = SystemClock.elapsedRealtime() - mStartTime;
        final OnTaskChangedListener callback = mCallback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean handled = callback != null && callback.onTaskTimeout(mSetupTag, result, time);
                if (handled) {
                    if (mIsRunning) {
                        finish();
                        onTaskStop();
                    }
                } else if (mIsRunning) {
                    mHandler.removeCallbacks(mStartRunnable);
                    mHandler.postDelayed(mStartRunnable, Math.max(0, retryDelay));
                }
            }
        });
    }

    /**
     * Starts the step again after delay milliseconds, with the same arguments. The timeout keeps
     * counting from the first start unless cancelDelay() says the wait does not count.
     */
    protected void requestRestart(long delay) {
        if (!mIsRunning) {
            return;
        }
        mHandler.removeCallbacks(mStartRunnable);
        mHandler.postDelayed(mStartRunnable, Math.max(0, delay));
        if (cancelDelay() && mTimeout > 0) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.postDelayed(mTimeoutRunnable, Math.max(0, delay) + mTimeout);
        }
    }

    /**
     * @return true when the wait of requestRestart is not counted against the timeout
     */
    protected boolean cancelDelay() {
        return false;
    }

    private void finish() {
        if (mIsRunning) {
            mCostTime = SystemClock.elapsedRealtime() - mStartTime;
        }
        mIsRunning = false;
        mHandler.removeCallbacks(mStartRunnable);
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    private void notifyError(final Object error) {
        final OnTaskChangedListener callback = mCallback;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTaskError(mSetupTag, error);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
