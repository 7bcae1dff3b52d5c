package com.dalvafen.bussiness.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the main screen when the user has been away too long: the app in the background, the
 * screen locked, or the home key pressed, longer than a rule's timeout. The screen's lifecycle
 * calls drive the rules; the listener hears a rule's key when the screen comes back. While the
 * interceptor asks for it (an installer or a store page in front) nothing is reported.
 */
public class ProcessDetectHelper {

    public static final int KEY_BACKGROUND_TIMEOUT = 1;
    public static final int KEY_LOCK_SCREEN_TIMEOUT = 2;
    public static final int KEY_HOME_KET_TIMEOUT = 3;
    public static final int KEY_MAIN_BACKGROUND_TIMEOUT = 4;

    private static final long TIMEOUT_MILLIS = 30 * 60 * 1000L;

    public interface DetectionEventListener {
        void onEventLister(int code);
    }

    public interface DetectInterceptor {
        boolean shouldIntercept();

        void setInterceptFlag(boolean intercept, int priority);
    }

    private static DetectInterceptor sInterceptor;

    public static void setDetectInterceptor(DetectInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static DetectInterceptor getInterceptor() {
        return sInterceptor;
    }

    private final List<DetectRule> mRules = new ArrayList<>();
    private DetectionEventListener mListener;

    public void init(Context context) {
        mListener = context instanceof DetectionEventListener ? (DetectionEventListener) context : null;
    }

    public void addRule(DetectRule rule) {
        mRules.add(rule);
    }

    public void onResume() {
        for (DetectRule rule : mRules) {
            if (rule.expired()) {
                DetectInterceptor interceptor = sInterceptor;
                if ((interceptor == null || !interceptor.shouldIntercept()) && mListener != null) {
                    mListener.onEventLister(rule.mKey);
                }
            }
            rule.mSince = 0;
        }
    }

    public void onPause() {
        for (DetectRule rule : mRules) {
            rule.onPause();
        }
    }

    public void onStop() {
        for (DetectRule rule : mRules) {
            rule.onStop();
        }
    }

    public void onDestroy() {
        for (DetectRule rule : mRules) {
            rule.release();
        }
        mRules.clear();
    }

    /**
     * Starts timing on one kind of leaving; the time counts when the screen comes back.
     */
    public abstract class DetectRule {
        final int mKey;
        final long mTimeout;
        long mSince;

        DetectRule(int key, long timeout) {
            mKey = key;
            mTimeout = timeout;
        }

        void start() {
            if (mSince == 0) {
                mSince = SystemClock.elapsedRealtime();
            }
        }

        boolean expired() {
            return mSince != 0 && SystemClock.elapsedRealtime() - mSince > mTimeout;
        }

        void onPause() {
        }

        void onStop() {
        }

        void release() {
        }
    }

    /**
     * A rule started by a system broadcast.
     */
    private abstract class BroadcastRule extends DetectRule {
        private final Context mRuleContext;
        private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (matches(intent)) {
                    start();
                }
            }
        };

        BroadcastRule(Context context, int key, String action) {
            super(key, TIMEOUT_MILLIS);
            mRuleContext = context.getApplicationContext();
            mRuleContext.registerReceiver(mReceiver, new IntentFilter(action));
        }

        boolean matches(Intent intent) {
            return true;
        }

        @Override
        void release() {
            mRuleContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * The app left the foreground.
     */
    public class BackgroundDetectRule extends DetectRule {
        public BackgroundDetectRule(Context context) {
            super(KEY_BACKGROUND_TIMEOUT, TIMEOUT_MILLIS);
        }

        @Override
        void onStop() {
            start();
        }
    }

    /**
     * The screen was turned off.
     */
    public class LockScreenDetectRule extends BroadcastRule {
        public LockScreenDetectRule(Context context) {
            super(context, KEY_LOCK_SCREEN_TIMEOUT, Intent.ACTION_SCREEN_OFF);
        }
    }

    /**
     * The home key was pressed.
     */
    public class HomeKeyDetectRule extends BroadcastRule {
        public HomeKeyDetectRule(Context context) {
            super(context, KEY_HOME_KET_TIMEOUT, Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }

        @Override
        boolean matches(Intent intent) {
            return "homekey".equals(intent.getStringExtra("reason"));
        }
    }

    /**
     * The main screen is covered by another screen.
     */
    public class MainBackgroundDetectRule extends DetectRule {
        public MainBackgroundDetectRule(Context context) {
            super(KEY_MAIN_BACKGROUND_TIMEOUT, TIMEOUT_MILLIS);
        }

        @Override
        void onPause() {
            start();
        }
    }
}
