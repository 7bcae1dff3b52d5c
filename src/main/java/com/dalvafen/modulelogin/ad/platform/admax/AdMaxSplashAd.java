/*
 * Splash ad placement whose constructor installs an AdMaxSplashRule as its gating rule. load()
 * runs the parent load, stops if loading is not allowed or no placement id is set, and otherwise
 * uploads the start log, runs the pre-load step, marks the splash as busy and starts a request
 * that is not served from cache.
 */
package com.dalvafen.modulelogin.ad.platform.admax;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.placement.splash.CommonBaseSplashAd;

public class AdMaxSplashAd extends CommonBaseSplashAd {
    /**
     * Bound to the main looper, so the retry runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int retryTimeSeconds = 1;
    /**
     * Posted to the handler for a delayed reload. load() cancels it before starting a new request.
     */
    private Runnable retryLoadAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                loadSplashAd();
            }
        }
    };

    public AdMaxSplashAd(Context context, IADPlatform adPlatform) {
        super(context, adPlatform);
        mRule = new AdMaxSplashRule(this);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        JALog.i("Ad_Max", "onCreate");
    }

    @Override
    public void load() {
        super.load();
        if (!allowLoad()) {
            JALog.i("Ad_Max", "not allow load splash Ad");
            return;
        }
        if (TextUtils.isEmpty(getPlacementId())) {
            JALog.i("Ad_Max", "the placement id is null");
            return;
        }

        uploadStartRequestLog();
        performPreLoad();
        // The busy flag is set before any queued retry is cancelled and the request starts, so a
        // pending retry cannot start a second request alongside this one.
        mSplashAdIsLoadingOrShowing.set(true);
        handler.removeCallbacks(retryLoadAdRunnable);
        setIsCache(false);
        loadSplashAd();
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    private void loadSplashAd() {
        JALog.i("Ad_Max", "loadSplashAd the placement id is" + getPlacementId());

    }

    @Override
    public void show() {
        JALog.i("Ad_Max", "ad Show");

    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    /**
     * Returning true consumes the key, so back and home cannot leave the splash. Every other key
     * is reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disable back/home keys
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME;
    }

}
