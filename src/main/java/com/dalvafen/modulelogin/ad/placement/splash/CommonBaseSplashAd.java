package com.dalvafen.modulelogin.ad.placement.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dalvafen.bussiness.ad.IADPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the splash placements that keep a flag while their ad loads or shows, so the hot start
 * does not ask for another one meanwhile.
 */
public abstract class CommonBaseSplashAd extends BaseSplashAD {

    protected final AtomicBoolean mSplashAdIsLoadingOrShowing = new AtomicBoolean(false);

    public CommonBaseSplashAd(Context context, IADPlatform platform) {
        super(context, platform);
    }

    public boolean isSplashAdIsShowing() {
        return mSplashAdIsLoadingOrShowing.get();
    }

    /**
     * Logs that this placement itself starts a request.
     */
    protected void uploadStartRequestLog() {
        mADLogCollector.startLoad(true);
        mADLogCollector.upload();
    }

    /**
     * Whether the ad about to show comes from the cache, for the logs.
     */
    protected void setIsCache(boolean isCache) {
        mIsCache = isCache;
        mADLogCollector.Cache(isCache);
    }

    @Override
    protected void performFailed(boolean intercept, String desc) {
        mSplashAdIsLoadingOrShowing.set(false);
        super.performFailed(intercept, desc);
    }

    @Override
    protected void performDismiss(boolean intercept) {
        mSplashAdIsLoadingOrShowing.set(false);
        super.performDismiss(intercept);
    }

    @Override
    public boolean isSplashInter() {
        return false;
    }

    @Override
    public void destroy() {
        mSplashAdIsLoadingOrShowing.set(false);
        if (mContainerLayout != null) {
            mContainerLayout.removeAllViews();
            if (mContainerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContainerLayout.getParent()).removeView(mContainerLayout);
            }
            mContainerLayout = null;
        }
    }

    @Override
    public void onStop() {
    }
}
