package com.bravora.commonutils.utils;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.SparseLongArray;

/**
 * Tells apart the answers to a runtime permission request: agreed, rejected, or refused at once
 * because the user chose "don't ask again" (the system then answers without showing its dialog,
 * so the answer comes back almost immediately).
 */
public class PermissionDetector {

    /** An answer faster than this came without a dialog. */
    private static final long NO_DIALOG_MS = 400L;

    private final SparseLongArray mRequestTimes = new SparseLongArray();
    private DetectListener mListener;

    public void setDetectListener(DetectListener listener) {
        mListener = listener;
    }

    /**
     * Call right after asking the system with requestCode.
     */
    public void requestPermission(int requestCode) {
        mRequestTimes.put(requestCode, SystemClock.elapsedRealtime());
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        long requestedAt = mRequestTimes.get(requestCode, -1L);
        mRequestTimes.delete(requestCode);
        if (mListener == null || requestedAt < 0) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            mListener.onAgree(requestCode);
        } else if (SystemClock.elapsedRealtime() - requestedAt < NO_DIALOG_MS) {
            mListener.onNoRemind(requestCode);
        } else {
            mListener.onReject(requestCode);
        }
    }

    public interface DetectListener {

        void onNoRemind(int requestCode);

        void onAgree(int requestCode);

        void onReject(int requestCode);
    }
}
