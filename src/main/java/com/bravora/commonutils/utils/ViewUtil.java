package com.bravora.commonutils.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Enabling and disabling controls so that the state shows.
 */
public class ViewUtil {

    private static final float DISABLED_ALPHA = 0.4f;

    /**
     * Enables or disables the view; a disabled view is dimmed.
     */
    public static void setViewEnable(View view, boolean enable) {
        if (view == null) {
            return;
        }
        view.setEnabled(enable);
        view.setAlpha(enable ? 1f : DISABLED_ALPHA);
    }

    /**
     * Runs the work on the main thread: at once when already there, else posted to it.
     */
    public static void switchMainThread(EnsureMain work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.ensureMain();
        } else {
            new Handler(Looper.getMainLooper()).post(work::ensureMain);
        }
    }

    public interface EnsureMain {

        void ensureMain();
    }
}
