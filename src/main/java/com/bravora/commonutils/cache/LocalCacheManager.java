/*
 * Runs cache writes on a pool of three threads and tracks each pending write by key in static maps
 * that all instances share. put either reports an already cached target at once, or queues a task
 * that writes through the instance's BaseCache, reports done or fail, then clears every map entry
 * of its key. removeTask cancels a pending write, and a per-key flag keeps the task and removeTask
 * from both reporting it. The Builder deletes an expired cached file before handing out a manager.
 */
package com.bravora.commonutils.cache;

import android.content.Context;

import com.bravora.commonutils.cache.impl.BaseCache;
import com.nordatra.base.encryption.MD5Utils;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes cache sources into files on a background thread, one task per key, and drops a cached
 * file once it is older than the maximum duration.
 */
public class LocalCacheManager {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Set<String> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Map<String, Future<?>> TASKS = new ConcurrentHashMap<>();
    private static final Map<String, BaseCache.Source> SOURCES = new ConcurrentHashMap<>();
    private static final Map<String, AtomicBoolean> STARTED = new ConcurrentHashMap<>();
    /**
     * Set by init; getCacheFile builds its paths under it, so init comes first.
     */
    private static File sRoot;

    private final BaseCache<BaseCache.Source> mCache;

    private LocalCacheManager(BaseCache<BaseCache.Source> cache) {
        mCache = cache;
    }

    public static void init(Context context) {
        sRoot = new File(context.getCacheDir(), "local_cache");
    }

    /**
     * The file that caches the item named by keys, under the folder of its type.
     */
    public static File getCacheFile(String suffix, int type, String... keys) {
        StringBuilder name = new StringBuilder();
        for (String key : keys) {
            // Each key is followed by '|', so keys "a" and "b" give "a|b|" while the single key
            // "ab" gives "ab|", naming different files.
            name.append(key).append('|');
        }
        File dir = new File(sRoot, String.valueOf(type));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is MD5Utils.encode of the joined keys, plus "." and the suffix when one is
        // given.
        String fileName = MD5Utils.encode(name.toString().getBytes());
        if (suffix != null && !suffix.isEmpty()) {
            fileName += "." + suffix;
        }
        return new File(dir, fileName);
    }

    public static boolean isRunning(String key) {
        return RUNNING.contains(key);
    }

    /**
     * Queues the write of source under key; the source's listener hears the outcome.
     */
    @SuppressWarnings("unchecked")
    public void put(BaseCache.Source source, String key, int type) {
        // An existing, non-empty target without overwrite counts as done, and the listener hears
        // it on the calling thread.
        if (!source.isOverwrite() && source.getTarget().exists() && source.getTarget().length() > 0) {
            source.notifyDoneFromManager();
            return;
        }
        RUNNING.add(key);
        SOURCES.put(key, source);
        AtomicBoolean started = new AtomicBoolean();
        STARTED.put(key, started);
        TASKS.put(key, EXECUTOR.submit(() -> {
            // removeTask may have taken the flag first; then it has already reported the cancel
            // and the task returns silently.
            if (!started.compareAndSet(false, true)) {
                return;
            }
            try {
                if (source.isCanceled()) {
                    source.notifyFailFromManager(BaseCache.ERROR_CANCEL);
                    return;
                }
                mCache.writeSource(source);
                source.notifyDoneFromManager();
            } catch (Exception e) {
                // A write that fails after a cancel reports ERROR_CANCEL, any other failure
                // ERROR_WRITE.
                source.notifyFailFromManager(source.isCanceled() ? BaseCache.ERROR_CANCEL : BaseCache.ERROR_WRITE);
            } finally {
                RUNNING.remove(key);
                TASKS.remove(key);
                SOURCES.remove(key);
                STARTED.remove(key);
            }
        }));
    }

    /**
     * Stops the task of key, if it has not finished.
     */
    public void removeTask(String key) {
        BaseCache.Source source = SOURCES.remove(key);
        if (source != null) {
            source.cancel();
        }
        Future<?> task = TASKS.remove(key);
        if (task != null) {
            // false leaves a running write alone; the source's cancel flag is what a running
            // copyTo checks.
            task.cancel(false);
        }
        AtomicBoolean started = STARTED.remove(key);
        // Reports the cancel here only when the task has not started, so the listener hears it
        // once; a started task reports for itself.
        if (source != null && started != null && started.compareAndSet(false, true)) {
            source.notifyFailFromManager(BaseCache.ERROR_CANCEL);
        }
        RUNNING.remove(key);
    }

    public static class Builder {

        private BaseCache<?> mCache;
        private long mMaxDuration = -1;
        private String mClearFlag;

        public Builder setCache(BaseCache<?> cache) {
            mCache = cache;
            return this;
        }

        public Builder setMaxDuration(long maxDuration) {
            mMaxDuration = maxDuration;
            return this;
        }

        /**
         * The cached file whose age is checked against the maximum duration.
         */
        public Builder clearFlag(String path) {
            mClearFlag = path;
            return this;
        }

        @SuppressWarnings("unchecked")
        public LocalCacheManager build() {
            if (mMaxDuration > 0 && mClearFlag != null) {
                File file = new File(mClearFlag);
                // With a maximum of 60000 ms, a file last changed 90000 ms ago is deleted, unless
                // a write is running under its path as key.
                if (file.exists() && System.currentTimeMillis() - file.lastModified() > mMaxDuration && !isRunning(mClearFlag)) {
                    file.delete();
                }
            }
            return new LocalCacheManager((BaseCache<BaseCache.Source>) mCache);
        }
    }
}
