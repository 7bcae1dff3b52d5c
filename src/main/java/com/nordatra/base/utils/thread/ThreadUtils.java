package com.nordatra.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared threads: the main thread's handler, a cached pool for short tasks, a bounded pool for
 * IO work and a pool for OkHttp's dispatcher.
 */
public class ThreadUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sCachePool = Executors.newCachedThreadPool(factory("cache"));
    private static final ExecutorService sIoPool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), factory("io"));
    private static final ExecutorService sOkHttpPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
            TimeUnit.SECONDS, new SynchronousQueue<>(), factory("okhttp"));

    static {
        ((ThreadPoolExecutor) sIoPool).allowCoreThreadTimeOut(true);
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    public static Handler getMainThreadHandler() {
        return sMainHandler;
    }

    /**
     * Runs at once when already on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Drops a runnable posted to the main thread that has not run yet.
     */
    public static void removeTask(Runnable runnable) {
        sMainHandler.removeCallbacks(runnable);
    }

    public static Future<?> runOnCacheThread(Runnable runnable) {
        return sCachePool.submit(runnable);
    }

    public static void runOnIoThread(Runnable runnable) {
        sIoPool.execute(runnable);
    }

    /**
     * @param runHereOffMainThread run at once on the calling thread when that is not the main
     *                             thread; false always hands it to the IO pool
     */
    public static void runOnIoThread(Runnable runnable, boolean runHereOffMainThread) {
        if (runHereOffMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            runnable.run();
        } else {
            sIoPool.execute(runnable);
        }
    }

    public static ExecutorService getIoThreadPool() {
        return sIoPool;
    }

    public static ExecutorService getOkHttpThreadPool() {
        return sOkHttpPool;
    }

    /**
     * Cancels the task, interrupting it when it is running.
     */
    public static void cancelFuture(Future<?> future) {
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }
}
