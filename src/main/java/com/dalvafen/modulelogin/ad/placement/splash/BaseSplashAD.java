/*
 * Drives one splash ad request through preload, fill, show, click, failure and dismiss, and
 * reports each stage with a per-request log collector plus separate fill, show, click, timeout and
 * timing loggers that share one request id. Subclasses call the perform methods as platform
 * callbacks arrive. The mAlreadyResult flag lets the first outcome (timeout, failure or show)
 * notify the listener. All reporting and the preloading of other ad types are skipped when
 * mCanUpload is false. onPause, onResume and tryToGoNextStep use canJumpToNextStep so that a
 * dismissal requested while the app is in the background waits until it comes back.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.bussiness.ad.SimpleSplashAdListener;
import com.dalvafen.http.log.ans.ADClickLogger;
import com.dalvafen.http.log.ans.ADFillLogger;
import com.dalvafen.http.log.ans.ADLoadLogger;
import com.dalvafen.http.log.ans.ADShowLogger;
import com.dalvafen.http.log.ans.ADTimeoutLogger;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.log.collector.ADTimeLogger;
import com.dalvafen.http.utils.PackageListHelper;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.dalvafen.modulelogin.ad.rule.CommonSplashRule;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSplashAD extends BaseAD {

    protected static final int DEFAULT_DURATION_OF_TIMEOUT = 5000;

    private static final String PLACEMENT_NAME = "开屏";
    public static final String BUNDLE_KEY_HOT_SPLASH = "hot_splash";
    protected ViewGroup mContainerLayout;

    // APP 进入后台，切回重展时，是否可以立刻进入下一步
    private boolean canJumpToNextStep = false;

    /**
     * Set by a timeout, a failure or a show, and cleared only by load(). The timeout paths and
     * performFailed return early once it is set, so a late timeout or error cannot fail an ad that
     * was already decided.
     */
    protected boolean mAlreadyResult = false;

    /**
     * Evaluated once per instance. On a first install it stays false, which turns off every upload
     * and every preload of native, interstitial and first-screen ads for this instance.
     */
    private final boolean mCanUpload = !HabitCache.isFirstInstall();

    protected boolean mHotStart;

    /**
     * Stamped into the collector and into every stage logger so the stages of one request can be
     * joined. It is regenerated in performPreLoad.
     */
    private String mRequestId;

    /**
     * Start of the request and the base for the fill, timeout, failure and show durations.
     * performDismiss sets it to 0, after which a show logs duration 0 and performLoaded skips the
     * type-1 time logger.
     */
    private long mRequestTime;
    /**
     * Set only on a fill that arrives in time, used once for the fill-to-show time (durationType
     * 2), then reset to 0.
     */
    private long mResultTime;

    /**
     * Limits the click upload to one per show. performShown resets it.
     */
    private boolean mSingleClickUploaded;
    /**
     * Together with the next flag, stops this instance from preloading the same kind of ad twice.
     */
    private boolean mLoadedNativeAD;
    private boolean mLoadedInterstitialAD;

    /**
     * Each stage logger is created one stage ahead: fill in performPreLoad, show in performLoaded,
     * click in performShown. A stage is reported only if its logger already exists.
     */
    protected ADFillLogger mADFillLogger;
    protected ADShowLogger mADShowLogger;
    protected ADClickLogger mADClickLogger;

    /**
     * False after a fresh preload and true after a dismiss. It is reported as the fill logger's
     * cache flag.
     */
    protected boolean mIsCache;

    private static final String TAG = BaseSplashAD.class.getSimpleName();

    /**
     * The request id must exist before createLogger, which stamps it into the collector.
     */
    public BaseSplashAD(Context context, IADPlatform platform) {
        super(context, platform);
        mRequestId = requestId();
        createLogger();

        mRule = new CommonSplashRule(this);
    }

    @Override
    protected int getAdTypeLog() {
        return IADPlatform.AdType.SPLASH.getAdType();
    }

    @Override
    protected int getPosition() {
        return 0;
    }

    /**
     * 是否为插屏的开屏广告
     */
    public abstract boolean isSplashInter();

    @Override
    public void show() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {}

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.SPLASH;
    }

    @Override
    public void onResume() {
        // The first resume only arms the flag. A later resume dismisses only if tryToGoNextStep
        // armed the flag in the meantime, for example: onPause sets false, the ad finishes in the
        // background so tryToGoNextStep sets true, then onResume sees true and dismisses.
        if (canJumpToNextStep) {
            tryToGoNextStep();
        }
        canJumpToNextStep = true;
    }

    @Override
    public void onPause() {
        canJumpToNextStep = false;
    }

    /**
     * 尝试去往下一步动作
     */
    protected final void tryToGoNextStep() {
        // When armed (foreground after a resume), it dismisses at once. Otherwise it only arms the
        // flag, leaving the dismissal to the next onResume.
        if (canJumpToNextStep) {
            performDismiss(true);
        } else {
            canJumpToNextStep = true;
        }
    }

    /**
     * 超时检查，通过弱引用持有广告实例
     */
    private static class TimeoutCheckingRunnable implements Runnable {

        /**
         * A weak reference, so the pending handler message does not keep the ad alive. If the ad
         * has been collected, run does nothing.
         */
        WeakReference<BaseSplashAD> splashAdRef;

        private TimeoutCheckingRunnable(BaseSplashAD splashAD) {
            splashAdRef = new WeakReference<>(splashAD);
        }

        @Override
        public void run() {
            BaseSplashAD ad = splashAdRef.get();

            if (ad == null) {
                return;
            }

            if (!ad.mAlreadyResult) {
                ad.mAlreadyResult = true;
                // The collector error is uploaded only when getAdType reports INTERSTITIAL. This
                // class reports SPLASH, so for it the listener alone is told.
                if (ad.getAdType() == ADTYPE.INTERSTITIAL) {
                    ad.mADLogCollector.error(false, "[ 广告超时 ]");
                    ad.mADLogCollector.upload();
                    ad.createLogger();
                }
                if (ad.mListener != null) {
                    ad.mListener.onAdFailed(false, "[ 广告超时 ]");
                }
            }
        }
    }

    protected final void performLoadTimeout() {
        // Uses the same guard as the runnable, so whichever timeout path runs first wins and the
        // other returns.
        if (mAlreadyResult) {
            return;
        }
        mAlreadyResult = true;

        if (mCanUpload) {
            mADLogCollector.error(false, "广告请求超时");
            mADLogCollector.upload();

            ADTimeoutLogger timeoutLogger = new ADTimeoutLogger();
            timeoutLogger.setStatus("失败");
            List<String> msg = new ArrayList<>();
            msg.add("广告请求超时");
            timeoutLogger.setMsg(msg);
            timeoutLogger.setADType("开屏");
            timeoutLogger.setPlacementId(getPlacementId());
            timeoutLogger.setRequestId(mRequestId);
            // The duration counts from the preload start recorded in mRequestTime.
            timeoutLogger.setDuration(System.currentTimeMillis() - mRequestTime);
            timeoutLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            timeoutLogger.upload();
        }

        if (mListener != null) {
            mListener.onAdFailed(false, "广告请求超时");
        }
    }

    /**
     * Runs once per instance and only when uploads are allowed. ADService may return null, in
     * which case nothing is loaded.
     */
    private void preloadNativeAd() {
        if (mCanUpload) {
            if (mLoadedNativeAD) {
                return;
            }
            mLoadedNativeAD = true;

            IAD nativeAD = ADService.obtain(getContext(), ADTYPE.NATIVE);
            if (nativeAD != null) {
                nativeAD.load();
            }
        }
    }

    private void preloadInterstitialAd() {
        if (mCanUpload) {
            if (mLoadedInterstitialAD) {
                return;
            }
            mLoadedInterstitialAD = true;

            // If no interstitial is available, it falls back to preloading a native ad, which is
            // still limited by its own once flag.
            IAD interAD = ADService.obtain(getContext(), ADTYPE.INTERSTITIAL);
            if (interAD != null) {
                interAD.onCreate(getContext(), null);
                interAD.load();
            } else {
                // 否则预加载原生广告
                preloadNativeAd();
            }
        }
    }

    @Override
    public final boolean allowLoad() {
        // The splash rule is checked before the base check. On refusal the listener receives a
        // failure, so a caller waiting on callbacks is not left hanging.
        if (!mRule.allow()) {
            JALog.d(TAG, () -> "【 开屏不允许加载 】");

            if (mListener != null) {
                mListener.onAdFailed(false, "不允许加载");
            }
            return false;
        }

        return super.allowLoad();
    }

    @Override
    public void load() {
        // Resets the outcome guard and arms the timeout. No request is made here.
        mAlreadyResult = false;
        delayAndCheckTimeout();
    }

    @Override
    public final boolean allowShow() {
        // Mirrors allowLoad: the rule's refusal is reported to the listener as a failure before
        // the base check runs.
        if (!mRule.allowShow()) {
            JALog.d(TAG, () -> "【 开屏不允许展示 】");

            if (mListener != null) {
                mListener.onAdFailed(false, "不允许展示");
            }
            return false;
        }
        return super.allowShow();
    }

    private TimeoutCheckingRunnable mTimeoutChecking;

    private void delayAndCheckTimeout() {
        // Cancels any pending check, so repeated loads leave exactly one timeout, which fires 6000
        // ms after the latest load.
        if (mTimeoutChecking != null) {
            getHandler().removeCallbacks(mTimeoutChecking);
        }
        mTimeoutChecking = new TimeoutCheckingRunnable(this);
        getHandler().postDelayed(mTimeoutChecking, 6 * 1000);
    }

    private void createLogger() {
        // Every upload is followed by a new collector, so each event goes out in its own collector
        // carrying the current id, ad type, platform log type, position 0 and area 0.
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.adId(mRequestId);
        mADLogCollector.adType(getAdTypeLog());
        mADLogCollector.type(mPlatform.getLogTye());
        mADLogCollector.Area(0);
    }

    private void uploadAdTimeLogger(long duration, int durationType) {
        if (mCanUpload) {
            ADTimeLogger logger = new ADTimeLogger();
            logger.adType(getAdTypeLog());
            logger.type(mPlatform.getLogTye());
            logger.adId(mRequestId);
            logger.adDuration((int)duration);
            logger.durationType(durationType);
            logger.upload();
        }
    }

    protected void performPreLoad() {
        if (mCanUpload) {
            // Marks the next show as not served from cache. isExposeCache() is read in
            // performShown before it is set to true.
            setExposeCache(false);
            // A new id per request; the collector is recreated so this and later events carry it.
            mRequestId = requestId();
            createLogger();
            mIsCache = false;

            mRequestTime = System.currentTimeMillis();
            mADLogCollector.startLoad(false);
            mADLogCollector.upload();
            // Recreated again so the start-load event already uploaded is not sent a second time
            // with the fill event.
            createLogger();

            ADLoadLogger loadLogger = new ADLoadLogger();
            loadLogger.setADType("开屏");
            loadLogger.setPlacementId(getPlacementId());
            loadLogger.setRequestId(mRequestId);
            loadLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            long startAppTime = GlobalCache.getADSetting().getStartAppTime();
            // The duration is measured from app start when that time is known; otherwise it is
            // reported as 0.
            if (startAppTime > 0) {
                loadLogger.setDuration(System.currentTimeMillis() - startAppTime);
            } else {
                loadLogger.setDuration(0);
            }
            loadLogger.upload();

            mADFillLogger = new ADFillLogger();

            CommonSplashRule.performASplashLoaded(getAdType());
        }

        // Both preload methods check mCanUpload themselves, so on a first install these calls do
        // nothing.
        preloadNativeAd();
        preloadFirstScreenInterAd();
    }

    private void preloadFirstScreenInterAd() {
        if (mCanUpload) {
            // 预加载首屏插屏
            IAD interAD = ADService.obtain(getContext(), ADTYPE.FIRST_SCREEN_INTER);
            if (interAD != null) {
                interAD.load();
            }
        }
    }

    protected void performLoaded(boolean intercept, boolean isTimeoutAfterLoaded) {
        // intercept alone decides whether onAdReady fires, but a fill arriving after the timeout
        // never reports ready, because the listener has already been told it failed.
        if (intercept && !isTimeoutAfterLoaded) {
            if (mListener != null) {
                mListener.onAdReady();
            }
        }

        if (mCanUpload) {
            if (mADFillLogger != null) {
                // A late fill is logged as a failed fill and as a collector error. Since
                // mResultTime is not set, no fill-to-show time follows.
                if (isTimeoutAfterLoaded) {
                    mADFillLogger.setStatus("失败");
                    List<String> msg = new ArrayList<>();
                    msg.add("广告超时后填充");
                    mADFillLogger.setMsg(msg);
                } else {
                    mADFillLogger.setStatus("成功");
                }
                mADFillLogger.setADType("开屏");
                mADFillLogger.setPlacementId(getPlacementId());
                mADFillLogger.setRequestId(mRequestId);
                mADFillLogger.setDuration(System.currentTimeMillis() - mRequestTime);
                mADFillLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
                mADFillLogger.setIsCache(mIsCache);
                mADFillLogger.upload();
            }

            mADShowLogger = new ADShowLogger();

            if (isTimeoutAfterLoaded) {
                mADLogCollector.error(false,"【 广告超时后填充 】");
            } else {
                mResultTime = System.currentTimeMillis();
                mADLogCollector.load(false);
            }

            if (mRequestTime > 0) {
                // Type 1 is request-to-fill time. It is skipped when mRequestTime was cleared by a
                // dismiss.
                uploadAdTimeLogger(System.currentTimeMillis() - mRequestTime, 1);
            }
            mADLogCollector.upload();
            createLogger();
        }
    }

    protected void performShown(boolean callback) {
        // Setting the guard here stops the pending timeout from failing an ad that is already on
        // screen.
        mAlreadyResult = true;
        mSingleClickUploaded = false;

        if (callback && mListener != null) {
            mListener.onAdShow(false);
        }

        if (mCanUpload) {
            if (mADShowLogger != null) {
                mADShowLogger.setADType("开屏");
                mADShowLogger.setPlacementId(getPlacementId());
                mADShowLogger.setRequestId(mRequestId);
                // Example: after performPreLoad, the first show reports false, because the flag is
                // only set to true at the end of this method. Repeat shows without a new preload
                // report true.
                mADShowLogger.setIsCache(isExposeCache());
                if (mRequestTime == 0) {
                    mADShowLogger.setDuration(0);
                } else {
                    mADShowLogger.setDuration(System.currentTimeMillis() - mRequestTime);
                }
                mADShowLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
                mADShowLogger.upload();
            }

            mADClickLogger = new ADClickLogger();

            if (mResultTime > 0) {
                uploadAdTimeLogger(System.currentTimeMillis() - mResultTime, 2);
            }
            // Cleared so a repeat show without a new fill does not report another type-2 time.
            mResultTime = 0;

            mADLogCollector.show(false);
            mADLogCollector.upload();
            createLogger();

            PackageListHelper.report();
        }

        // The rule is told about every show, even when uploads are off.
        CommonSplashRule.performASplashShown(getAdType());
        setExposeCache(true);
    }

    protected void performClick(boolean callback, String targetUrl) {
        // The listener hears every click, but the uploads below happen once per show. The
        // collector records show and click together.
        if (callback && mListener != null) {
            mListener.onAdClick(targetUrl);
        }

        if (mCanUpload && !mSingleClickUploaded) {
            mSingleClickUploaded = true;

            mADLogCollector.show(false);
            mADLogCollector.click();
            mADLogCollector.upload();
            createLogger();

            if (mADClickLogger != null) {
                mADClickLogger.setADType("开屏");
                mADClickLogger.setPlacementId(getPlacementId());
                mADClickLogger.setRequestId(mRequestId);
                mADClickLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
                mADClickLogger.upload();
            }
        }
    }

    protected void performFailed(boolean intercept, String desc) {
        // The guard is set even when intercept is false, so a later timeout stays silent after any
        // failure.
        if (mAlreadyResult) {
            return;
        }
        mAlreadyResult = true;

        if (intercept && mListener != null) {
            mListener.onAdFailed(false, desc);
        }

        if (mCanUpload) {
            // A null or empty description is stored as an empty string in the fill message and in
            // the collector error.
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            ADFillLogger fillLogger = new ADFillLogger();
            fillLogger.setStatus("失败");
            List<String> msg = new ArrayList<>();
            msg.add(desc);
            fillLogger.setMsg(msg);
            fillLogger.setADType("开屏");
            fillLogger.setPlacementId(getPlacementId());
            fillLogger.setRequestId(mRequestId);
            fillLogger.setDuration(System.currentTimeMillis() - mRequestTime);
            fillLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            fillLogger.upload();

            mADLogCollector.error(false, desc);
            mADLogCollector.upload();
            createLogger();
        }
    }

    protected void performDismiss(boolean intercept) {
        if (intercept && mListener != null) {
            mListener.onAdDismissed();
        }

        if (mCanUpload) {
            mADLogCollector.upload();
        }
        // Clearing the times makes a later show log duration 0 and skip the fill-to-show time.
        // mIsCache=true marks any further fill as cached until the next preload.
        mResultTime = 0;
        mRequestTime = 0;
        mIsCache = true;
    }

    protected void performAdFree() {
        // Only a SimpleSplashAdListener receives the ad-free click. Clearing canJumpToNextStep
        // then makes the next tryToGoNextStep only arm the flag instead of dismissing.
        if (mListener instanceof SimpleSplashAdListener) {
            ((SimpleSplashAdListener)mListener).onAdFreeClick();
            canJumpToNextStep = false;
        }

        if (mCanUpload) {
            mADLogCollector.upload();
        }
    }
}
