/*
 * Lazily creates one shared instance bound to the context from CommonUtils, wrapping the system
 * vibrator service. Each call first checks that the service exists, and the two start calls also
 * check for vibrator hardware.
 */
package com.bravora.commonutils.utils;

import android.content.Context;
import android.os.Vibrator;

import com.bravora.commonutils.CommonUtils;

/**
 * Vibration cues: a short buzz, or a repeating pattern (for alarms and calls) until cancelled.
 */
public class VibrateUtils {

    private static final long SHORT_MS = 100L;
    /** off, on, off, on … repeated from index 0. */
    private static final long[] MIX_PATTERN = {0L, 500L, 300L, 200L, 300L, 500L};

    private static VibrateUtils sInstance;

    private final Vibrator mVibrator;

    private VibrateUtils(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibrateUtils getInstance() {
        if (sInstance == null) {
            sInstance = new VibrateUtils(CommonUtils.getContext());
        }
        return sInstance;
    }

    public void shortVibrate() {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.vibrate(SHORT_MS);
        }
    }

    public void mixVibrate() {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            // A repeat index of 0 loops the whole pattern until cancelVibrate: 500 ms on, 300 off,
            // 200 on, 300 off, 500 on, then it restarts with 0 ms off.
            mVibrator.vibrate(MIX_PATTERN, 0);
        }
    }

    /**
     * Skips the hardware check, so it can be called at any time to stop a running pattern.
     */
    public void cancelVibrate() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }
}
