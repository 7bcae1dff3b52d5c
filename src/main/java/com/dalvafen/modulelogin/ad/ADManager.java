/*
 * Decides whether to show a splash ad when the app returns from the background, and hands out ad
 * objects to other callers. Registered as an activity lifecycle callback, it counts started
 * activities. When that count falls to zero it records the time and arms a flag, and the next
 * activity start triggers showAdWhenForeground. That method skips the ad in several cases: when
 * another ad or the cloud landing page is showing, on the splash screen, on network-setup screens,
 * without an access token, or while a hot splash is already in progress. It passes
 * FirstScreenInterAdUtils false while a hot splash is loading and true otherwise.
 */
package com.dalvafen.modulelogin.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.CheckConsentListener;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.IADManagerAdapter;
import com.dalvafen.bussiness.ad.SimpleSplashAdListener;
import com.dalvafen.http.label.YrLabelsUploadHelper;
import com.dalvafen.http.log.ans.AdPersonalizationLogger;
import com.dalvafen.modulelogin.ad.factory.ADFactory;
import com.dalvafen.modulelogin.ad.placement.splash.BaseSplashAD;
import com.dalvafen.modulelogin.ad.placement.splash.CommonBaseSplashAd;
import com.dalvafen.modulelogin.ad.platform.BaseADPlatform;
import com.dalvafen.modulelogin.util.render.FirstScreenInterAdUtils;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.UserCache;

import java.util.Arrays;
import java.util.List;

/**
 * 管理 广告的初始化以及自定义的广告监听回调
 */
public class ADManager implements IADManagerAdapter, Application.ActivityLifecycleCallbacks {

    private static final String TAG = ADManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in initialize publishes a fully built instance to
     * other threads.
     */
    private static volatile ADManager sManager;

    private Application mAppContext;
    /**
     * Chooses which ad platform serves each ad type, both for obtain and for the personalization
     * switch.
     */
    private final ADExposeController mADExposeController = new ADExposeController();

    /**
     * Simple class names of the network-setup screens that suppress the hot splash ad.
     */
    private List<String> mIgnoreActivityList;
    /**
     * Number of started but not yet stopped activities; zero means the app is in the background.
     */
    private int mRunningActivityCount = 0;
    /**
     * Armed when the app goes to the background and consumed by the next onActivityStarted.
     */
    private boolean isBackgroundToForeground = false;

    /**
     * 配网相关页面存在时为 true，此时不展示热启动广告
     */
    private boolean mConfigureNetworking;
    private boolean mHotStart = false;
    private boolean mCloudBootShow;
    /**
     * True from load() until the hot splash fails, is dismissed or is released; while true, no
     * second hot splash is attempted.
     */
    private boolean mIgnoreAd;
    /**
     * The hot splash ad in use; resume and pause events are forwarded to it.
     */
    private IAD mHotSplashAd;
    private AdListener mListener;

    public interface AdListener{
        void onAdClosed(boolean unlock);
    }

    public void setAdListener(AdListener listener){
        mListener = listener;
    }

    public ADManager(Application app) {
        mAppContext = app;
        mIgnoreActivityList = Arrays.asList(
                "AddDeviceTypeActivity",
                "AddDeviceTypeActivityV2",
                "AddDeviceTypeFengKangActivity",
                "SmartScanActivity",
                "CodeScanActivity",
                "CodeScanV5Activity",
                "AboutSmartLinkActivity"
        );
        // Activities started before this registration are not counted, but their stops are, so
        // construction has to come before the first activity starts.
        mAppContext.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Creates the singleton only once; the Application passed on later calls is ignored.
     */
    public static ADManager initialize(Application app) {
        if (sManager == null) {
            synchronized (ADManager.class) {
                if (sManager == null) {
                    sManager = new ADManager(app);
                }
            }
        }
        return sManager;
    }

    /**
     * Returns null until initialize has run.
     */
    public static ADManager getInstance() {
        return sManager;
    }

    @Override
    public IAD obtain(Context activityContext, ADTYPE type, boolean cache) {
        // The expose controller picks the platform for the ad type; cache is passed through to the
        // factory.
        return ADFactory.gen(activityContext, mADExposeController.getExposePlatform(type), type, cache);
    }

    @Override
    public void openPersonAdSwitch(boolean isOpen) {
        ADFactory.openPersonAdSwitch(isOpen, mADExposeController.getExposePlatform(ADTYPE.SPLASH));
        // The stored value is read before it is overwritten, so the personalization log is
        // uploaded only when the switch actually changes. The label upload always happens, with 1
        // for on and 2 for off.
        boolean mbPersonAdSwitch = GlobalCache.getADSetting().getPersonAdSwitch();

        // 打开/关闭个性化广告 和之前的不一样时上报 并存入缓存
        boolean b = mbPersonAdSwitch != isOpen;
        GlobalCache.getADSetting().putPersonAdSwitch(isOpen);
        if (b) {
            new AdPersonalizationLogger().upload();
        }
        // 上传标签
        YrLabelsUploadHelper.upload(
                "personalizationSettings",
                "switch",
                GlobalCache.getADSetting().getPersonAdSwitch() ? 1 : 2);
    }

    @Override
    public void checkEEConsentInfoUpdate(Activity activity, CheckConsentListener listener) {
        BaseADPlatform platform = ADFactory.getPlatform(9);
        if (platform != null) {
            platform.checkEEAContentInfoUpdate(activity, listener);
        }
    }

    @Override
    public void loadAndShowConsentFormIfRequired(Activity activity) {
        BaseADPlatform platform = ADFactory.getPlatform(9);
        if (platform != null) {
            platform.loadAndShowConsentFormIfRequired(activity);
        }
    }

    @Override
    public boolean canRequestAdInEEA() {
        // When platform 9 is not available, requests are allowed.
        BaseADPlatform platform = ADFactory.getPlatform(9);
        if (platform != null) {
            return platform.canRequestAdInEEA();
        } else {
            return true;
        }
    }

    /**
     * Checks the interstitial, cloud reward, ad-free reward and first-screen interstitial ads in
     * turn, then the cloud landing page flag; the first one found showing ends the check.
     */
    private boolean isOtherAdShowing(Activity activity) {
        IAD ad;
        ad = ADService.obtain(activity, ADTYPE.INTERSTITIAL, false);
        if (ad != null && ad.isInterShowing()) {
            JALog.d(TAG, () -> "【 插屏广告正在展示 】");
            return true;
        }
        ad = ADService.obtain(activity, ADTYPE.CLOUD_REWARD, false);
        if (ad != null && ad.isRewardShowing()) {
            JALog.d(TAG, () -> "【 云存激励广告正在展示 】");
            return true;
        }
        ad = ADService.obtain(activity, ADTYPE.AD_FREE_REWARD, false);
        if (ad != null && ad.isRewardShowing()) {
            JALog.d(TAG, () -> "【 免广告激励广告正在展示 】");
            return true;
        }
        ad = ADService.obtain(activity, ADTYPE.FIRST_SCREEN_INTER, false);
        if (ad != null && ad.isInterShowing()) {
            JALog.d(TAG, () -> "【 首屏插屏广告正在展示 】");
            return true;
        }
        if (isCloudBootShow()) {
            JALog.d(TAG, () -> "【 云存落地页正在展示 】");
            return true;
        }

        return false;
    }

    private void showAdWhenForeground(final Activity activity) {


        if (isOtherAdShowing(activity)) {
            return;
        }

        // The splash screen never gets a hot splash on top of it.
        if (TextUtils.equals("SplashActivity", activity.getClass().getSimpleName())){
            return;
        }

        // In these cases no splash is loaded and the interstitial utility gets true.
        if (mIgnoreAd || mConfigureNetworking || TextUtils.isEmpty(UserCache.getInstance().getAccessToken())) {
            FirstScreenInterAdUtils.showFirstScreenInterAd(true);
            return;
        }
        // Obtained with cache true; an instance that CommonBaseSplashAd reports as already showing
        // is left alone.
        mHotSplashAd = ADService.obtain(activity, ADTYPE.SPLASH, true);
        if (mHotSplashAd != null) {
            if (mHotSplashAd instanceof CommonBaseSplashAd) {
                // 用于判断是否正在展示
                if (((CommonBaseSplashAd) mHotSplashAd).isSplashAdIsShowing()) {
                    JALog.i(TAG, "Splash ad is showing, not load new ad");
                    return;
                }
            }
            if (mHotSplashAd != null) {
                mHotSplashAd.onApplicationCreate(mAppContext);
                Bundle bundle = new Bundle();
                // hot_splash marks this as a background-to-foreground splash for the ad's
                // onCreate.
                bundle.putBoolean("hot_splash", true);
                mHotSplashAd.onCreate(activity, bundle);
                mHotSplashAd.setAdListener(new SimpleSplashAdListener() {
                    @Override
                    public void onAdFailed(boolean unlock, String msg) {
                        mIgnoreAd = false;
                        mHotSplashAd.destroy();
                        FirstScreenInterAdUtils.showFirstScreenInterAd(true);
                    }

                    @Override
                    public void onAdReady() {

                        /*横屏时不展示*/
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                            releaseHotSplash();
                            return;
                        }
                        if (isOtherAdShowing(activity)){
                            releaseHotSplash();
                            return;
                        }

                        if (activity.isFinishing()){
                            releaseHotSplash();
                            return;
                        }
                        mHotSplashAd.show();
                    }

                    @Override
                    public void onAdFreeClick() {
                        mHotSplashAd.destroy();
                    }

                    @Override
                    public void onAdShow(boolean unlock, Object... args) {
                        // Keeps mIgnoreAd set while the ad is on screen.
                        mIgnoreAd = true;
                    }


                    @Override
                    public void onAdDismissed() {
                        mIgnoreAd = false;
                        mHotSplashAd.destroy();

                        if (mListener != null){
                            // Only BaseSplashAD instances report isSplashInter, which is passed to
                            // the listener as its unlock flag.
                            if (mHotSplashAd instanceof BaseSplashAD){
                                mListener.onAdClosed(((BaseSplashAD) mHotSplashAd).isSplashInter());
                            }
                        }

                        FirstScreenInterAdUtils.showFirstScreenInterAd(true);
                    }
                });
                mHotSplashAd.load();
                // Set right after load(), so another return to the foreground during loading does
                // not start a second ad; the interstitial utility gets false until the ad ends.
                mIgnoreAd = true;
                FirstScreenInterAdUtils.showFirstScreenInterAd(false);
            }

        } else {
            FirstScreenInterAdUtils.showFirstScreenInterAd(true);
        }
    }

    /**
     * Common exit for a ready ad that will not be shown: clears the in-progress flag, destroys the
     * ad and passes true to the interstitial utility.
     */
    private void releaseHotSplash() {
        mIgnoreAd = false;
        mHotSplashAd.destroy();
        FirstScreenInterAdUtils.showFirstScreenInterAd(true);
    }

    public boolean isHotStart() {
        return mHotStart;
    }

    public void setHotStart(boolean hotStart) {
        mHotStart = hotStart;
    }

    public boolean isCloudBootShow() {
        return mCloudBootShow;
    }

    public void setCloudBootShow(boolean cloudBootShow) {
        mCloudBootShow = cloudBootShow;
    }

    /**********************Activity的生命周期回调统一管理，方便管理启动广告**********************************/

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A single flag, not a count: opening any listed screen sets it, and destroying any listed
        // screen clears it.
        if (mIgnoreActivityList != null && mIgnoreActivityList.contains(activity.getClass().getSimpleName())) {
            // 配网流程中忽略热启动广告
            mConfigureNetworking = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mRunningActivityCount++;
        // Example: A starts (1), B starts (2), A stops (1), B stops (0, flag armed); the next
        // start gives 1 and triggers the hot splash check. The first cold start never arms the
        // flag.
        if (isBackgroundToForeground) {  // 后台切前台(热启动状态)
            isBackgroundToForeground = false;
            mHotStart = true;
            showAdWhenForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Forwarded for any activity, not only the one hosting the ad.
        if (mHotSplashAd != null) {
            mHotSplashAd.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if (mHotSplashAd != null) {
            mHotSplashAd.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mRunningActivityCount--;
        if (mRunningActivityCount == 0) {//前台切后台
            isBackgroundToForeground = true;
            // The moment of going to the background is stored in milliseconds under the splash
            // type's name.
            GlobalCache.getADSetting().putTimeOfBackend(ADTYPE.SPLASH.getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mIgnoreActivityList != null && mIgnoreActivityList.contains(activity.getClass().getSimpleName())) {
            mConfigureNetworking = false;
        }
    }

    private static String hotStartResumeMessage() {
        return "【 恢复前台，热启动开屏广告加载 】";
    }

}
