/*
 * Runs downloads one at a time on a single worker thread shared through a lazily created instance.
 * Each response body is streamed into the target file, with integer percent reported only when it
 * changes. Every listener call runs on that worker thread. Success comes after the file is closed;
 * on an IOException the file at path is deleted before onDownloadFailed.
 */
package com.bravora.modulemain.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a file over HTTP(S) to a local path on a background thread and reports the progress
 * in percent.
 */
public class DownloadUtil {

    public interface OnDownloadListener {

        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static volatile DownloadUtil sInstance;

    /**
     * One thread, so queued downloads run in submission order and never overlap.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked locking; volatile on sInstance makes other threads see a fully built
     * instance.
     */
    public static DownloadUtil getInstance() {
        if (sInstance == null) {
            synchronized (DownloadUtil.class) {
                if (sInstance == null) {
                    sInstance = new DownloadUtil();
                }
            }
        }
        return sInstance;
    }

    public void download(String url, String path, OnDownloadListener listener) {
        mExecutor.execute(() -> {
            HttpURLConnection conn = null;
            File file = new File(path);
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                // Any status outside 200 to 299 takes the failure path.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                // -1 when the length is unknown; then no progress is reported, only success or
                // failure.
                long total = conn.getContentLengthLong();
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // 8192 of 100000 bytes gives 8; long arithmetic keeps large files from
                            // overflowing, and the change check limits calls to 101.
                            int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                }
                listener.onDownloadSuccess();
            } catch (IOException e) {
                // Removes what lies at path, including a file already there when the failure comes
                // before writing starts.
                file.delete();
                listener.onDownloadFailed();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
