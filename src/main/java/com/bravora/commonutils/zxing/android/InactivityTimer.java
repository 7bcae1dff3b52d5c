/*
 * Keeps at most one pending finish of the activity on the main looper: onActivity cancels it and
 * posts it again, restarting the countdown, while onPause and shutdown only cancel it.
 */
package com.bravora.commonutils.zxing.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, so the camera is not left running.
 */
public final class InactivityTimer {

    /**
     * 5 * 60 * 1000 = 300,000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish;

    public InactivityTimer(Activity activity) {
        mActivity = activity;
        mFinish = () -> {
            // An activity that is already finishing is left alone.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        mHandler.removeCallbacks(mFinish);
        mHandler.postDelayed(mFinish, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        mHandler.removeCallbacks(mFinish);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinish);
    }
}
