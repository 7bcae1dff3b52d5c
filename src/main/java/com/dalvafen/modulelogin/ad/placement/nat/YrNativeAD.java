/*
 * Native ad child for the YrAds platform. load() checks the load rule and then calls
 * loadAndIgnoreLoadRule, which the proxy also calls directly. That method shows a ready ad,
 * returns while a load is running, and otherwise initializes the SDK before preloading. Preloading
 * needs an Activity, taken from the context or the current foreground one; without one the load
 * fails at once.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.platform.YrAds;
import com.dalvafen.modulelogin.ad.rule.YrAdsNativeRule;
import com.bravora.commonutils.helper.ApplicationHelper;

public class YrNativeAD extends BaseNativeAD {
    private final String TAG = YrNativeAD.class.getSimpleName();
    private ViewGroup mContainer;
    private boolean mAdReady;
    /**
     * Volatile because it is read in loadAndIgnoreLoadRule and written in initNativeAd, which runs
     * from the SDK init callback.
     */
    private volatile boolean isLoading;

    public YrNativeAD(Context context, IADPlatform platForm) {
        super(context, platForm);
        mRule = new YrAdsNativeRule(this);
    }

    @Override
    public void loadAndIgnoreLoadRule() {
        if (mAdReady) {
            show();
            return;
        }
        if (isLoading) {
            return;
        }
        YrAds.instance().checkAndInit(new YrAds.YrInitCallback() {
            @Override
            public void success() {
                initNativeAd();
            }

            @Override
            public void failure() {
                // Reports the failure through the base class, which lets the proxy's failure check
                // count this child.
                performFailed(true, "有容sdk初始化失败!");
            }
        });
    }

    @Override
    public void load() {
        if (!allowLoad()) {
            return;
        }
        loadAndIgnoreLoadRule();
    }

    //优先使用当前上下文的 Activity，否则取当前前台 Activity
    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return ApplicationHelper.getInstance().getCurrentActivity();
    }

    /**
     * Both flags are cleared before the failure is reported. On success, isLoading is set only
     * after performPreLoad returns.
     */
    private void initNativeAd() {
        if (getActivity() == null) {
            isLoading = false;
            mAdReady = false;
            performFailed(true, "activity is destroy");
            return;
        }
        mAdReady = false;
        performPreLoad();
        isLoading = true;
    }

    protected int getAdHeight() {
        return 0;
    }

    @Override
    public void show() {
        // Only calls the base allowShow; no view is added here.
        allowShow();
    }

    public void transferContainer(ViewGroup container) {
        mContainer = container;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void destroy() {

    }
}
