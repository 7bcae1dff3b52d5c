package com.bravora.commonutils.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Named timers on the main thread. addTask registers a delay and a callback and returns its tag;
 * doTask (re)starts the timer, cancelTask stops it, removeTask forgets it. A task fires the given
 * number of times (once by default), each after the delay; then it stays registered and can be
 * started again.
 */
public class TimeoutManager {

    private static final TimeoutManager INSTANCE = new TimeoutManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> mTasks = new HashMap<>();
    private int mNextTag = 1;

    public static TimeoutManager getInstance() {
        return INSTANCE;
    }

    public synchronized int addTask(long timeoutMs, TimeoutCallback callback) {
        return addTask(timeoutMs, 1, callback);
    }

    public synchronized int addTask(long timeoutMs, int times, TimeoutCallback callback) {
        int tag = mNextTag++;
        mTasks.put(tag, new Task(tag, timeoutMs, times, callback));
        return tag;
    }

    public synchronized void doTask(int tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            mHandler.removeCallbacks(task);
            task.left = task.times;
            mHandler.postDelayed(task, task.timeoutMs);
        }
    }

    public synchronized void cancelTask(int tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
    }

    /**
     * Returns whether a task was registered under the tag.
     */
    public synchronized boolean removeTask(int tag) {
        Task task = mTasks.remove(tag);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
        return task != null;
    }

    private final class Task implements Runnable {
        final int tag;
        final long timeoutMs;
        final int times;
        final TimeoutCallback callback;
        int left;

        Task(int tag, long timeoutMs, int times, TimeoutCallback callback) {
            this.tag = tag;
            this.timeoutMs = timeoutMs;
            this.times = times;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (--left > 0) {
                mHandler.postDelayed(this, timeoutMs);
            }
            if (callback != null) {
                callback.onTimeout(tag);
            }
        }
    }

    public interface TimeoutCallback {

        void onTimeout(int tag);
    }
}
