/*
 * Runs one HTTP download on its own thread: run calls download, which streams the response into a
 * ".tmp" file beside the target and reports each new whole percent through report. download then
 * returns one status, which run reports last with progress 0. The target name only ever receives a
 * complete file, because the temp file is renamed onto it after every check has passed.
 * cancelDownload sets a volatile flag that the read loop checks, start sets mRunning before the
 * thread begins, and run clears it in finally. The static helpers build or launch the intents that
 * install the finished file.
 */
package com.bravora.commonutils.thread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.bravora.commonutils.utils.FileUtil;
import com.nordatra.base.utils.app.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app to the download folder (as "app name.apk") and reports
 * progress to the listener: status 0 with the percent, 1 when the server cannot be reached, 2 when
 * the file cannot be written, 3 when the download ended short, 4 when the file is complete, 5 when
 * it was cancelled.
 */
public class AppVersionDownloadThread extends Thread {

    public static final int STATUS_PROGRESS = 0;
    public static final int STATUS_CONNECT_FAILED = 1;
    public static final int STATUS_WRITE_FAILED = 2;
    public static final int STATUS_INCOMPLETE = 3;
    public static final int STATUS_DONE = 4;
    public static final int STATUS_CANCELLED = 5;

    private final String mUrl;
    private final int mTag;
    private final File mTarget;
    /**
     * Volatile because isRunning is read from other threads while the download thread writes it.
     */
    private volatile boolean mRunning;
    private volatile boolean mCancelled;
    private OnUpdateApkListener mListener;

    public AppVersionDownloadThread(Context context, String version, String url, int tag) {
        mUrl = url;
        mTag = tag;
        // The target name depends only on the app name, so every download overwrites the same file
        // in the download folder.
        mTarget = new File(FileUtil.getDownloadApk(PackageUtils.getAppName(context) + ".apk"));
    }

    public void setOnUpdateApkListener(OnUpdateApkListener listener) {
        mListener = listener;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void cancelDownload() {
        mCancelled = true;
        // download only looks at the flag. A cancel takes effect once the current read returns, or
        // it turns a read that fails into STATUS_CANCELLED instead of STATUS_WRITE_FAILED.
        interrupt();
    }

    @Override
    public synchronized void start() {
        // Set before super.start so that isRunning is already true when start returns, even if run
        // has not begun yet.
        mRunning = true;
        super.start();
    }

    @Override
    public void run() {
        try {
            // The final status always comes after any progress reports, and it is delivered on
            // this download thread, not the caller's.
            report(download(), 0);
        } finally {
            mRunning = false;
        }
    }

    private int download() {
        File tmp = new File(mTarget.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        long total;
        InputStream in;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status outside 200–299 counts as unreachable. For example 404 / 100 = 4, which
            // is not 2.
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                return STATUS_CONNECT_FAILED;
            }
            // -1 when the server sends no length. Progress reports and the short-download check
            // both need a length above 0, so both are then skipped.
            total = connection.getContentLengthLong();
            in = connection.getInputStream();
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            return STATUS_CONNECT_FAILED;
        }
        long done = 0;
        int lastPercent = -1;
        try (InputStream input = in; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                // Checked after each read returns, before the chunk is written, so a cancelled
                // download never touches the target.
                if (mCancelled) {
                    tmp.delete();
                    return STATUS_CANCELLED;
                }
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // Multiplying in long avoids int overflow on large files. Example: 4,096,000
                    // of 8,192,000 bytes gives 50. A report goes out only when the percent
                    // changes, so there are at most 101 reports.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(STATUS_PROGRESS, percent);
                    }
                }
            }
        } catch (IOException e) {
            tmp.delete();
            return mCancelled ? STATUS_CANCELLED : STATUS_WRITE_FAILED;
        } finally {
            // connection is non-null here, because every failure in the first try already
            // returned.
            connection.disconnect();
        }
        // Example: 900 of 1000 announced bytes arrived before the stream ended. The partial file
        // is dropped.
        if (total > 0 && done != total) {
            tmp.delete();
            return STATUS_INCOMPLETE;
        }
        // The old file is removed first so that the rename does not meet an existing destination.
        mTarget.delete();
        return tmp.renameTo(mTarget) ? STATUS_DONE : STATUS_WRITE_FAILED;
    }

    private void report(int status, int progress) {
        if (mListener != null) {
            mListener.onUpdateProgress(status, progress, mTarget, mTag);
        }
    }

    private static Uri apkUri(Context context, File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, PackageUtils.getPackageName(context) + ".fileProvider", apk);
        }
        return Uri.fromFile(apk);
    }

    /**
     * Opens the system installer for apk (newTask for a start outside an activity).
     */
    public static void installApk(Context context, File apk, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri(context, apk), "application/vnd.android.package-archive");
        // Lets the installer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The intent that installs apk on Android 8 and later: the installer when the app may install
     * packages, else the setting that allows it.
     */
    public static Intent installApk_26(Context context, File apk, boolean newTask) {
        // canRequestPackageInstalls exists from API 26. Without that permission the caller gets
        // the settings intent instead of the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            return startInstallPermissionSettingActivity(context, 0);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The settings page where the user lets this app install packages.
     */
    public static Intent startInstallPermissionSettingActivity(Context context, int requestCode) {
        // The "package:" data makes the settings page open for this app rather than the general
        // list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + PackageUtils.getPackageName(context)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public interface OnUpdateApkListener {

        void onUpdateProgress(int status, int progress, File file, int tag);
    }
}
