package com.ja.yr.module.collection.db.sqllite.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The single worker the collection database runs on, so its tasks run one at a time in order.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ThreadPoolExecutor mExecutor;

    private ThreadPoolManager() {
        mExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, "yr-collection-db");
            thread.setDaemon(true);
            return thread;
        });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return mExecutor;
    }
}
