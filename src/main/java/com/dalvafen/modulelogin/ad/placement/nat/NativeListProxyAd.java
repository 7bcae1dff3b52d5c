/*
 * Combines several native ad placements into one ad that loads every child, reports the
 * highest-eCPM loaded child to the listener, and later swaps in a better child as a "cover" ad.
 * load() builds the children from the "&"-separated placement ID and resets the per-cycle cover
 * settings. Each child's callbacks funnel into checkAllNativeAndReturnUseNativeAd, which first
 * reports readiness and then, once readiness has been reported, schedules coverLoadRunnable on the
 * main-thread handler. mCurrentUseNativeAd is the child that show() and the resume, pause and stop
 * calls reach. A lifecycle observer stops the cover timer on ON_STOP and uploads the cover count
 * once per load cycle.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.util.CollectionUtils;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.bussiness.ad.IADRule;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.modulelogin.ad.platform.YrAds;
import com.dalvafen.modulelogin.ad.rule.TopOnNativeRule;
import com.dalvafen.modulelogin.ad.rule.YrAdsNativeRule;
import com.bravora.commonutils.cache.GlobalCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class NativeListProxyAd extends BaseNativeAD {
    public static final String TAG = NativeListProxyAd.class.getSimpleName();
    /**
     * Children in placement-ID order; it is filled only once, so later loads reuse the same child
     * objects.
     */
    public List<BaseNativeAD> mBaseNativeADList = new ArrayList<>();

    //当前要使用的adView
    private BaseNativeAD mCurrentUseNativeAd;
    /**
     * Main-looper handler, so cover checks and show-time updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Becomes true once readiness has reached the listener; after that, child callbacks schedule
     * cover checks instead of reporting ready again.
     */
    private final AtomicBoolean isCallLoadAd = new AtomicBoolean(false);
    /**
     * Proxy-level loading flag, set in load() and cleared by callAdReady or callAdFailed,
     * independent of the children's own flags.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean(false);

    //上次显示原生广告的时间
    private long lastShowAdTime = 0;
    /**
     * Guard that keeps the "EndAdCover" stat to one upload per load cycle;
     * initStartLoadNativeAdConfig clears it.
     */
    private boolean uploadCoverEndLog = false;

    //当前覆盖广告的次数
    private int currentCoverCount = 0;
    /**
     * Set from the current child in show() and reset to 0 at the start of each load.
     */
    private double currentShowAdEcpm = 0;

    /**
     * Elapsed-realtime of the latest child onAdShow; 0 means no child has shown since the last
     * load().
     */
    private final AtomicLong currentShowAdTime = new AtomicLong(0);

    //覆盖广告的间隔（毫秒）
    private int coverIntervalTime;

    //能够覆盖广告的最大次数
    private int coverMaxTimes;

    /**
     * The rule object depends on the platform: YrAds gets the Yr rule, any other platform gets the
     * TopOn rule.
     */
    public NativeListProxyAd(Context context, IADPlatform yrAds) {
        super(context, yrAds);
        mRule = structureNativeRule(yrAds);
    }


    private IADRule structureNativeRule(IADPlatform platform) {
        if (platform instanceof YrAds) {
            return new YrAdsNativeRule(this);
        }
        return new TopOnNativeRule(this);
    }

    /**
     * Creates one child per "&"-separated ID only while the list is empty, e.g. "a&b" gives two
     * children. On later loads it only passes the new context to the existing children. Java's
     * split drops trailing empty parts, so "a&" gives one child.
     */
    private void initNativeAdTopOnList(Context context, IADPlatform platForm) {
        String placementId = getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            JALog.i(TAG, "the placement ID is null");
            callAdFailed();
            return;
        }
        JALog.i(TAG, "init the placementID is " + placementId);
        String[] split = placementId.split("&");
        if (CollectionUtils.isEmpty(mBaseNativeADList)) {
            for (String id : split) {
                BaseNativeAD nativeAd = structureNativeAD(platForm);
                nativeAd.setPlacementId(id);
                // Each child gets its own listener bound to its ID; load results go to the shared
                // check, while show, attach, click and dismiss are forwarded to the proxy's
                // listener.
                nativeAd.setAdListener(new NativeAdListListener(id) {
                    @Override
                    public void onAdShow(boolean afterCache, Object... params) {
                        super.onAdShow(afterCache, params);
                        JALog.i(TAG, String.format("onAdShow %s", id));
                        if (mListener != null) {
                            mListener.onAdShow(afterCache, params);
                        }

                        // Runs on the handler so the show time and the reload happen on the main
                        // thread; reloading the current child prepares a new ad for the next
                        // cover.
                        mHandler.post(() -> {
                            //只计算 每次显示原生广告的时间
                            currentShowAdTime.set(SystemClock.elapsedRealtime());
                            if (mCurrentUseNativeAd != null) {
                                //重新加载当前显示的广告
                                mCurrentUseNativeAd.loadAndIgnoreLoadRule();
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(boolean afterCache, String msg) {
                        super.onAdFailed(afterCache, msg);
                        JALog.i(TAG, String.format("onAdFailed 广告位：%s the msg is %s", id, msg));
                        // A failure is counted like a completion: the check waits until no child
                        // is still loading before it decides.
                        checkAllNativeAndReturnUseNativeAd();
                    }

                    @Override
                    public void onAdReady() {
                        super.onAdReady();
                        JALog.i(TAG, String.format("onAdReady %s", id));
                        checkAllNativeAndReturnUseNativeAd();
                    }

                    @Override
                    public void onAttachView(Object... params) {
                        super.onAttachView(params);
                        JALog.i(TAG, String.format("onAttachView %s", id));
                        if (mListener != null) {
                            mListener.onAttachView(params);
                        }
                    }

                    @Override
                    public void onAdClick(String path) {
                        super.onAdClick(path);
                        if (mListener != null) {
                            mListener.onAdClick(path);
                        }
                        JALog.i(TAG, String.format("onAdClick %s", id));
                    }

                    @Override
                    public void onAdDismissed() {
                        super.onAdDismissed();
                        if (mListener != null) {
                            mListener.onAdDismissed();
                        }
                        // Dismissal ends the cover scene: the pending cover check is dropped and
                        // the cover count is reported.
                        stopCoverLoad();
                        uploadCoverEndLog();
                        JALog.i(TAG, String.format("onAdDismissed %s", id));
                    }
                });
                mBaseNativeADList.add(nativeAd);
            }
        } else {
            for (int i = 0; i < mBaseNativeADList.size(); i++) {
                mBaseNativeADList.get(i).updateContext(context);
            }
        }
    }

    /**
     * @return 构建原生广告
     */
    private BaseNativeAD structureNativeAD(IADPlatform yrAds) {
        if (yrAds instanceof YrAds) {
            return new YrNativeAD(mContext, yrAds);
        }
        return new TopOnNativeAD(mContext, yrAds);
    }

    /**
     * Order matters: rule and loading guards, then child creation, then a reset of the cover
     * state, then an immediate ready report if a child is already loaded, and last the loads of
     * the remaining children.
     */
    @Override
    public void load() {
        JALog.i(TAG, "start load a AD");
        if (!allowLoad()) {
            JALog.i(TAG, "not allow to load AD");
            return;
        }
        if (isLoading()) {
            JALog.i(TAG, "is loading ad, please wait return");
            return;
        }
        initNativeAdTopOnList(mContext, mPlatform);

        initStartLoadNativeAdConfig();
        List<BaseNativeAD> isReadyNativeAdList = new ArrayList<>();
        List<BaseNativeAD> isNotReadyNativeAdList = new ArrayList<>();
        if (CollectionUtils.isEmpty(mBaseNativeADList)) {
            if (mListener != null && !TextUtils.isEmpty(getPlacementId())) {
                mListener.onAdFailed(false, "广告位Id 为空或者异常");
            }
            return;
        }

        for (int i = 0; i < mBaseNativeADList.size(); i++) {
            BaseNativeAD nativeAD = mBaseNativeADList.get(i);
            if (nativeAD.isAdReady()) {
                isReadyNativeAdList.add(nativeAD);
            }

            if (!nativeAD.isLoading() && !isAdReady()) {
                isNotReadyNativeAdList.add(nativeAD);
            }
        }

        BaseNativeAD maxECPMNativeAd = getMaxECPMNativeAd(isReadyNativeAdList);
        //设置为正在加载广告
        isLoading.set(true);
        if (maxECPMNativeAd != null) {
            JALog.i(TAG, "have a active Ad ecpm is" + maxECPMNativeAd.getAdEcpm());
            mCurrentUseNativeAd = maxECPMNativeAd;
            callAdReady();
        }

        if (!CollectionUtils.isEmpty(isNotReadyNativeAdList)) {
            for (BaseNativeAD nativeAD : isNotReadyNativeAdList) {
                // Bypasses each child's own load rule, because the proxy already checked
                // allowLoad().
                nativeAD.loadAndIgnoreLoadRule();
            }
        }
    }

    /**
     * 每次加载开始的时候初始化 开始加载广告的配置
     */
    private void initStartLoadNativeAdConfig() {
        // The setting is in seconds and is turned into milliseconds, e.g. 30 becomes 30000.
        coverIntervalTime = GlobalCache.getADSetting().getNativeAdCoverIntervalTime() * 1000;
        coverMaxTimes = GlobalCache.getADSetting().getNativeAdCoverMaxTimes();
        JALog.i(TAG, "the cover MaxTimes is " + coverMaxTimes + "  the cover interval Time is " + coverIntervalTime);
        currentShowAdTime.set(0);
        currentShowAdEcpm = 0;
        currentCoverCount = 0;
        isCallLoadAd.set(false);
        uploadCoverEndLog = false;
    }

    /**
     * @return 找到ecpm最高的已加载广告
     */
    private BaseNativeAD getMaxECPMNativeAd(List<BaseNativeAD> baseNativeADList) {
        if (CollectionUtils.isEmpty(baseNativeADList)) {
            return null;
        }

        BaseNativeAD lastIsLoadedNativeAd = null;
        double lastLoadedNativeAdEcpm = 0;
        for (BaseNativeAD baseNativeAD : baseNativeADList) {
            if (baseNativeAD.isLoading() || !baseNativeAD.isAdLoaded()) {
                continue;
            }
            if (lastLoadedNativeAdEcpm <= baseNativeAD.getAdEcpm()) {
                lastLoadedNativeAdEcpm = baseNativeAD.getAdEcpm();
                lastIsLoadedNativeAd = baseNativeAD;
            }
        }
        return lastIsLoadedNativeAd;
    }

    /**
     * 获取成功的 广告
     */
    private void checkAllNativeAndReturnUseNativeAd() {
        BaseNativeAD lastIsLoadedNativeAd = null;
        double lastLoadedNativeAdEcpm = 0;
        for (int i = 0; i < mBaseNativeADList.size(); i++) {
            BaseNativeAD baseNativeAD = mBaseNativeADList.get(i);
            if (baseNativeAD.isLoading()) {
                JALog.i(TAG, "a part of ad is Loading，wait ad callback");
                return;
            }
            if (baseNativeAD.isAdLoaded()) {
                if (lastLoadedNativeAdEcpm <= baseNativeAD.getAdEcpm()) {
                    lastLoadedNativeAdEcpm = baseNativeAD.getAdEcpm();
                    lastIsLoadedNativeAd = baseNativeAD;
                }
            }
        }

        //做覆盖广告
        if (isCallLoadAd.get()) {
            BaseNativeAD nativeAD = getMaxECPMNativeAd(mBaseNativeADList);
            if (nativeAD != null) {
                long currentTime = SystemClock.elapsedRealtime();
                long waitTime = currentTime - currentShowAdTime.get();
                // Example with a 30000 ms interval: a show 40 s ago posts the check now; a show 10
                // s ago, or no show yet, delays it by the full 30000 ms, not by the 20000 ms left.
                if (currentShowAdTime.get() > 0 && waitTime >= coverIntervalTime) {
                    //立即执行
                    mHandler.removeCallbacks(coverLoadRunnable);
                    mHandler.post(coverLoadRunnable);
                } else {
                    //等待一个覆盖间隔后执行
                    mHandler.removeCallbacks(coverLoadRunnable);
                    mHandler.postDelayed(coverLoadRunnable, coverIntervalTime);
                    JALog.d(TAG, () -> "wait  " + coverIntervalTime + " call");
                }
            } else {
                JALog.i(TAG, "the basenativeAd is null");
            }
        } else {
            if (lastIsLoadedNativeAd != null) {
                JALog.i(TAG, "is really ad loaded");
                mCurrentUseNativeAd = lastIsLoadedNativeAd;
                callAdReady();
            } else {
                if (isAllNativeAdLoadFailed()) {
                    JALog.i(TAG, "is all ad load failed");
                    callAdFailed();
                }
            }
        }
    }


    /**
     * isCallLoadAd and the cover count change only when a listener exists, so without a listener
     * later child results keep going through the first-report path.
     */
    private void callAdReady() {
        isLoading.set(false);

        if (mListener != null) {
            mListener.onAdReady();
            isCallLoadAd.set(true);
            currentCoverCount = 0;
        } else {
            JALog.i(TAG, "");
        }
    }


    private void callAdFailed() {
        isLoading.set(false);
        if (mListener != null) {
            mListener.onAdFailed(true, "all ad load failed");
            isCallLoadAd.set(false);
        }
    }

    /**
     * True only when every child reports failure; an empty list also gives true.
     */
    private boolean isAllNativeAdLoadFailed() {
        for (BaseNativeAD nativeAD : mBaseNativeADList) {
            if (!nativeAD.isLoadFailed()) {
                return false;
            }
        }
        return true;
    }

    public void stopCoverLoad() {
        mHandler.removeCallbacks(coverLoadRunnable);
    }


    /**
     * Timed from lastShowAdTime, which uploadADCoverLog updates in show(); it does nothing if
     * show() has never run.
     */
    public void startCoverLoad() {

        if (lastShowAdTime > 0) {
            long currentTime = SystemClock.elapsedRealtime();
            long waitTime = currentTime - lastShowAdTime;
            if (waitTime >= coverIntervalTime) {
                //立即执行
                mHandler.post(coverLoadRunnable);
            } else {
                //等待一个覆盖间隔后执行
                mHandler.postDelayed(coverLoadRunnable, coverIntervalTime);
            }
        }
    }

    /**
     * 页面处于前台时 用ecpm最高的广告覆盖当前广告 不超过最大覆盖次数
     */
    private final Runnable coverLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLifecycleOwner != null) {
                if (!mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    JALog.d(TAG, () -> "the page is not Resumed not cover the ad");
                    return;
                }
            }
            BaseNativeAD nativeADByEcpm = getMaxECPMNativeAd(mBaseNativeADList);
            if (nativeADByEcpm != null) {
                JALog.i(TAG, "check have high ecpm Ad the coverCount is" + currentCoverCount);

                if (mListener != null) {
                    // The best child becomes current only while under the cap, when the listener
                    // is notified. With coverMaxTimes at zero or below it never does.
                    if (currentCoverCount < coverMaxTimes) {
                        mCurrentUseNativeAd = nativeADByEcpm;
                        JALog.i(TAG, "call ad Ready");
                        currentCoverCount++;
                        mListener.onAdReady();
                        // Reaching the cap reports the final count right away, so the later
                        // ON_STOP or dismiss does not upload it a second time.
                        if (currentCoverCount == coverMaxTimes) {
                            uploadCoverEndLog();
                        }
                    }
                } else {
                    JALog.i(TAG, "the Ad listener is null ");
                }
            } else {
                JALog.d(TAG, () -> "not have high ECPM ad");
            }
        }
    };


    /**
     * ON_STOP ends the cover scene of the page; other events are ignored.
     */
    private LifecycleEventObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_STOP) {
                adCoverLoadSceneIsOver();
            }
        }
    };

    /**
     * 当前页面生命周期结束 停止覆盖的广告延时查询 并且上报覆盖的广告次数
     */
    private void adCoverLoadSceneIsOver() {
        stopCoverLoad();
        uploadCoverEndLog();
    }

    /**
     * The count sent is currentCoverCount at the first call in the cycle.
     */
    private void uploadCoverEndLog() {
        if (!uploadCoverEndLog) {
            uploadCoverEndLog = true;
            //上报广告覆盖的次数
            StatLog statLog = new StatLog("EndAdCover");
            statLog.putStatItem("covernumber", currentCoverCount);
            statLog.upload();
        }
    }

    /**
     * 上报广告覆盖日志
     */
    private void uploadADCoverLog() {
        long coverTime = SystemClock.elapsedRealtime() - lastShowAdTime;
        coverTime = coverTime / 1000;
        lastShowAdTime = SystemClock.elapsedRealtime();
        StatLog statLog = new StatLog("ADCover");
        if (currentCoverCount == 0) {
            statLog.putStatItem("iscover", "否");
        } else {
            statLog.putStatItem("iscover", "是");
            statLog.putStatItem("covertime", coverTime);
        }
        statLog.upload();
    }


    @Override
    protected void initLifeCycleObserver() {
        // The observer is added only when the base class has set a lifecycle owner.
        super.initLifeCycleObserver();
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().addObserver(observer);
        }
    }


    /**
     * The stat is uploaded before the child is shown, so lastShowAdTime is already reset when the
     * child's onAdShow arrives.
     */
    @Override
    public void show() {
        if (mCurrentUseNativeAd != null) {
            uploadADCoverLog();
            currentShowAdEcpm = mCurrentUseNativeAd.getAdEcpm();
            JALog.i(TAG, "current show ad the ecpm is" + currentShowAdEcpm);
            mCurrentUseNativeAd.show();
        } else {
            JALog.i(TAG, "not have ad to show");
        }
    }

    /**
     * Only the current child is resumed, paused and stopped; every child is destroyed.
     */
    @Override
    public void onResume() {
        // Only the current child is resumed, paused and stopped; every child is destroyed.
        if (mCurrentUseNativeAd != null) {
            mCurrentUseNativeAd.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mCurrentUseNativeAd != null) {
            mCurrentUseNativeAd.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mCurrentUseNativeAd != null) {
            mCurrentUseNativeAd.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (BaseNativeAD baseNativeAD : mBaseNativeADList) {
            baseNativeAD.onDestroy();
        }
    }

    @Override
    public void destroy() {
        for (BaseNativeAD baseNativeAD : mBaseNativeADList) {
            baseNativeAD.destroy();
        }
    }

    @Override
    public boolean isAdReady() {
        // The proxy counts as ready only through its current child; with none chosen it is never
        // ready.
        if (mCurrentUseNativeAd != null) {
            return mCurrentUseNativeAd.isAdReady();
        }
        return false;
    }

    @Override
    public void updateContext(Context context) {
        super.updateContext(context);
        if (!CollectionUtils.isEmpty(mBaseNativeADList)) {
            for (BaseNativeAD baseNativeAD : mBaseNativeADList) {
                baseNativeAD.updateContext(context);
            }
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading.get();
    }
}
