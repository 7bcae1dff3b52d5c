/*
 * Platform whose initialization runs through static state. Callers queue a callback with
 * checkAndInit, which answers at once when the platform is already initialized or no Application
 * can be found, returns early while a run is in progress, and otherwise marks a run as started and
 * finishes by notifying every queued callback. The Application is held through a soft reference
 * and, when that is cleared or was never set, recovered from the current top Activity. Each splash
 * request builds a new YrSplashAD, while the native placement is built once and reused.
 */
package com.dalvafen.modulelogin.ad.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.http.log.ans.ADInitSDKLogger;
import com.dalvafen.modulelogin.ad.placement.nat.NativeListProxyAd;
import com.dalvafen.modulelogin.ad.placement.splash.YrSplashAD;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class YrAds extends BaseADPlatform {

    private static final int PLATFORM_CONFIG_TYPE = 17;
    private static final int PLATFORM_LOG_TYPE = 16;
    private static final String PLATFORM_NAME = "YrAds";
    public static final int PLATFORM_EXPOSURE_TYPE = 19;
    private static final String TAG = PLATFORM_NAME;

    private static volatile boolean mInitializing;
    private static volatile boolean sInited;
    /**
     * Created lazily on the first stored callback. The copy-on-write list lets call iterate safely
     * even if callbacks are added during that iteration.
     */
    private static CopyOnWriteArrayList<YrInitCallback> mListener;
    private static YrAds sInstance;
    private static SoftReference<Application> mApp;

    public static YrAds instance() {
        if (sInstance == null) {
            sInstance = new YrAds();
        }
        return sInstance;
    }

    private YrAds() {
        //empty
    }

    @Override
    public void init(Application app) {
        // The soft reference lets the Application be found later without holding it strongly. The
        // null callback queued by this call is skipped when results are delivered.
        mApp = new SoftReference<>(app);
        checkAndInit(null);
    }

    private Application obtainApp() {
        if (mApp != null && mApp.get() != null) {
            return mApp.get();
        }

        // Used when the reference is absent or cleared. If there is no helper or no current
        // Activity, the result is null, and checkAndInit then reports failure.
        ApplicationHelper helper = ApplicationHelper.getInstance();
        Activity topActivity = null;
        if (helper != null) {
            topActivity = helper.getCurrentActivity();
        }
        Application app = null;
        if (topActivity != null) {
            app = topActivity.getApplication();
        }
        return app;
    }

    private void storeInitCallback(YrInitCallback callback) {
        if (mListener == null) mListener = new CopyOnWriteArrayList<>();
        // Null callbacks are stored as well; call skips them.
        mListener.add(callback);
    }

    private void call(boolean success) {
        // Even with no listeners, the initializing flag is reset so a later checkAndInit can start
        // a new run.
        if (mListener == null || mListener.isEmpty()) {
            mInitializing = false;
            return;
        }

        for (YrInitCallback listener : mListener) {
            if (listener == null) continue;
            if (success) listener.success();
            else listener.failure();
        }
        // The list is cleared after notifying, so each queued callback receives exactly one
        // result. The flag is reset last.
        mListener.clear();
        mInitializing = false;
    }


    public synchronized void checkAndInit(final YrInitCallback callback) {

        // The callback is queued before any check, so every branch that reaches call delivers a
        // result to it. In the in-progress branch it stays queued for the run already under way.
        storeInitCallback(callback);

        final Application app = obtainApp();
        if (sInited) {
            call(true);
            return;
        } else if (app == null) {
            call(false);
            return;
        } else if (mInitializing) {
            return;
        }
        mInitializing = true;
        getAdChannel(app);
        // The platform's SDK is not part of the app here, so the init ends as failed and the
        // queued callbacks are told so.
        call(false);
    }

    private void structAdLoggerSdkInit(boolean res, String message) {
        long startAppTime = GlobalCache.getADSetting().getStartAppTime();
        // A report is sent only when a start time has been recorded (greater than 0). The duration
        // is the current time minus that start in milliseconds; a start 1500 ms ago gives 1500.
        // The message is attached only when it is non-empty.
        if (startAppTime > 0) {
            ADInitSDKLogger adInitSDKLogger = new ADInitSDKLogger();
            adInitSDKLogger.setStatus(res ? "成功" : "失败");
            if (!TextUtils.isEmpty(message)) {
                adInitSDKLogger.setMsg(Arrays.asList(message));
            }
            adInitSDKLogger.setDuration(System.currentTimeMillis() - startAppTime);
            adInitSDKLogger.upload();
        }
    }

    private IAD mNativeAd;

    @Override
    protected IAD obtainInternal(Context context, ADTYPE adType, boolean isHotStart) {
        switch (adType) {
            case SPLASH:
                return new YrSplashAD(context, this, isHotStart);
            case NATIVE:
                // One native ad is kept per YrAds object, so the context passed on the first call
                // is the one it keeps for all later calls.
                if (mNativeAd == null) {
                    mNativeAd = new NativeListProxyAd(context, this);
                }
                return mNativeAd;
            default:
                return null;
        }

    }

    @Override
    protected boolean supportGetConfigurationFromServer() {
        return true;
    }

    @Override
    public int getExposureType() {
        return PLATFORM_EXPOSURE_TYPE;
    }

    @Override
    public int getLogTye() {
        return PLATFORM_LOG_TYPE;
    }

    @Override
    protected int getODMConfigType() {
        return PLATFORM_CONFIG_TYPE;
    }

    @Override
    public String getPlatformName() {
        return PLATFORM_NAME;
    }

    @Override
    public boolean supportPreload() {
        return true;
    }

    /**
     * checkAndInit delivers exactly one of these two calls to each queued non-null callback when a
     * run resolves.
     */
    public interface YrInitCallback {
        void success();

        void failure();
    }


}
