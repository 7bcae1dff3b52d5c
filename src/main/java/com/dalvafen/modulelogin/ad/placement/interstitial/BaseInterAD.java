/*
 * Interstitial base that drives the listener and two log streams through a load-show-click-close
 * cycle. One stream is the shared log collector with its timing uploads; the other is a set of
 * per-stage loggers for fill, show, click and close, each created by the stage before it.
 * performPreLoad runs first: it sets the request time and id and creates the fill logger.
 * performLoaded fills and uploads that logger and creates the show logger, and performShown
 * uploads the show logger and creates the click and close loggers that performClick and
 * performDismiss use. A stage whose logger was never created sends no report, and the showing flag
 * (set by performShown, cleared by failure or dismissal) backs isInterShowing.
 */
package com.dalvafen.modulelogin.ad.placement.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.http.log.ans.ADClickLogger;
import com.dalvafen.http.log.ans.ADFillLogger;
import com.dalvafen.http.log.ans.ADLoadLogger;
import com.dalvafen.http.log.ans.ADShowLogger;
import com.dalvafen.http.log.ans.AdCloseLogger;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.log.collector.ADTimeLogger;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.dalvafen.modulelogin.ad.rule.CommonADRule;
import com.dalvafen.modulelogin.ad.rule.CommonInterRule;
import com.bravora.commonutils.cache.GlobalCache;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInterAD extends BaseAD implements IAD {

    private static final String TAG = BaseInterAD.class.getSimpleName();

    /**
     * Protected and mutable so a subclass constructor can relabel every report, as the
     * first-screen variants do.
     */
    protected String PLACEMENT_NAME = "插屏";

    private long mRequestTime;
    private long mResultTime;
    private String mRequestId = requestId();
    private boolean mLoadedNativeAD;
    /**
     * Limits click reports to the first click after each show.
     */
    private boolean mSingleClickUploaded;
    private boolean mIsShowing;
    /**
     * Static, so the strategy string is read once when the class is initialised and later setting
     * changes are not picked up.
     */
    private static final String STRATEGY_TYPE = GlobalCache.getADSetting().getInterAdStrategyStr();
    protected ADFillLogger mADFillLogger;
    protected ADShowLogger mADShowLogger;
    protected ADClickLogger mADClickLogger;
    protected AdCloseLogger mADCloseLogger;

    public BaseInterAD(Context context, IADPlatform platform) {
        super(context, platform);
        // The request id field is already set at this point, so this collector carries it,
        // replacing the one BaseAD built.
        createLogger();
        mRule = new CommonInterRule(this);
    }

    @Override
    protected int getAdTypeLog() {
        return IADPlatform.AdType.INTERSTITIAL.getAdType();
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.INTERSTITIAL;
    }

    protected int getPosition() {
        return 4;
    }

    @Override
    public boolean allowLoad() {
        // A refused load is reported to the listener as a failure before false is returned.
        // Otherwise the inherited default check decides.
        if (!mRule.allow()) {
            JALog.d(TAG, () -> "【 插屏不允许加载 】");
            if (mListener != null) {
                mListener.onAdFailed(false, "不允许加载");
            }
            return false;
        }
        return super.allowLoad();
    }

    @Override
    public boolean allowShow() {
        if (!mRule.allowShow()) {
            JALog.d(TAG, () -> "【 插屏不允许展示 】");
            if (mListener != null) {
                mListener.onAdFailed(false, "不允许展示");
            }
            return false;
        }
        return super.allowShow();
    }

    private void preloadNativeAd() {
        if (mLoadedNativeAD) {
            return;
        }
        // The flag is set before loading, so repeated calls never start a second native load. It
        // stays set even when obtain returns null.
        mLoadedNativeAD = true;
        IAD nativePlacement = ADService.obtain(getContext(), ADTYPE.NATIVE);
        if (nativePlacement != null) {
            nativePlacement.load();
        }
    }

    private void createLogger() {
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.adId(mRequestId);
        mADLogCollector.adType(getAdTypeLog());
        mADLogCollector.type(mPlatform.getLogTye());
        mADLogCollector.Area(0);
    }

    private void uploadAdTimeLogger(long duration, int type) {
        ADTimeLogger timeLogger = new ADTimeLogger();
        timeLogger.adType(getAdTypeLog());
        timeLogger.type(mPlatform.getLogTye());
        timeLogger.adId(mRequestId);
        timeLogger.adDuration((int) duration);
        timeLogger.durationType(type);
        timeLogger.upload();
    }

    protected void performPreLoad() {
        mRequestTime = System.currentTimeMillis();
        mRequestId = requestId();
        // The collector was built with the previous id, so it is updated to the new one.
        mADLogCollector.adId(mRequestId);
        CommonADRule.performASplashLoaded(getAdType());
        // A fresh load means the next show is not from cache; performShown sets this back to true.
        setExposeCache(false);

        ADLoadLogger logger = new ADLoadLogger();
        logger.setADType(PLACEMENT_NAME);
        logger.setPlacementId(getPlacementId());
        logger.setRequestId(mRequestId);
        logger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        logger.setStrategyType(STRATEGY_TYPE);
        // 模板插屏and信息流插屏
        logger.setAdvertisingStyle(getAdvertisingStyle());
        logger.upload();
        mADFillLogger = new ADFillLogger();
    }

    private String getAdvertisingStyle() {
        // A show-style setting of 1 for this ad type's name gives the native-feed style. Any other
        // value gives the template style.
        if (GlobalCache.getADSetting().getAdShowStyle(getAdType().getName()) == 1) {
            return "信息流插屏";
        }
        return "模版插屏";
    }

    protected void performLoaded(boolean listener) {
        mResultTime = System.currentTimeMillis();
        if (listener && mListener != null) {
            mListener.onAdReady();
        }

        //插屏加载成功
        if (mADFillLogger != null) {
            mADFillLogger.setStatus("成功");
            mADFillLogger.setADType(PLACEMENT_NAME);
            mADFillLogger.setPlacementId(getPlacementId());
            mADFillLogger.setRequestId(mRequestId);
            mADFillLogger.setDuration(System.currentTimeMillis() - mRequestTime);
            mADFillLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            mADFillLogger.setStrategyType(STRATEGY_TYPE);
            mADFillLogger.setAdvertisingStyle(getAdvertisingStyle());
            mADFillLogger.upload();
        }

        // The show logger exists only after a successful load, so a show reported without one
        // sends no show report.
        mADShowLogger = new ADShowLogger();

        mResultTime = System.currentTimeMillis();

        mADLogCollector.load(false);
        if (mRequestTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mRequestTime, 1);
        }
        mADLogCollector.upload();
        createLogger();
    }

    protected void performShown(boolean listener) {
        mIsShowing = true;
        mSingleClickUploaded = false;
        if (listener && mListener != null) {
            mListener.onAdShow(false);
        }

        //插屏展示
        if (mADShowLogger!=null){
            mADShowLogger.setADType(PLACEMENT_NAME);
            mADShowLogger.setPlacementId(getPlacementId());
            mADShowLogger.setRequestId(mRequestId);
            mADShowLogger.setIsCache(isExposeCache());
            mADShowLogger.setStrategyType(STRATEGY_TYPE);
            mADShowLogger.setAdvertisingStyle(getAdvertisingStyle());
            // A zero request time, as after a dismissal, is reported as a zero duration rather
            // than the raw clock value.
            if (mRequestTime == 0) {
                mADShowLogger.setDuration(0);
            } else {
                mADShowLogger.setDuration(System.currentTimeMillis() - mRequestTime);
            }
            mADShowLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            mADShowLogger.upload();
        }
        mADClickLogger = new ADClickLogger();
        mADCloseLogger = new AdCloseLogger();

        if (mResultTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mResultTime, 2);
        }

        // After the upload, the new collector is marked shown at once, so a later click event is
        // logged with the show state already set.
        mADLogCollector.show(false);
        mADLogCollector.upload();
        createLogger();
        mADLogCollector.show(false);
        //这点曝光展示
        CommonADRule.performASplashShown(getAdType());

        setExposeCache(true);
    }

    protected void performClick(boolean listener, String click) {
        if (listener && mListener != null) {
            mListener.onAdClick(click);
        }
        // The listener hears every click, but the collector and click logger upload only once per
        // show, since performShown resets this flag.
        if (!mSingleClickUploaded) {
            mSingleClickUploaded = true;
            mADLogCollector.show(false);
            mADLogCollector.click();
            mADLogCollector.upload();
            createLogger();
            mADLogCollector.show(false);

            //插屏点击
            if (mADClickLogger!=null){
                mADClickLogger.setADType(PLACEMENT_NAME);
                mADClickLogger.setPlacementId(getPlacementId());
                mADClickLogger.setRequestId(mRequestId);
                mADClickLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
                mADClickLogger.setStrategyType(STRATEGY_TYPE);
                mADClickLogger.setAdvertisingStyle(getAdvertisingStyle());
                mADClickLogger.upload();
            }
        }
    }

    protected void performFailed(boolean listener, String msg) {
        mIsShowing = false;
        if (listener && mListener != null) {
            mListener.onAdFailed(false, msg);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }

        //插屏失败
        ADFillLogger adFillLogger = new ADFillLogger();
        adFillLogger.setStatus("失败");
        List<String> detailList = new ArrayList<>();
        detailList.add(msg);
        adFillLogger.setMsg(detailList);
        adFillLogger.setADType(PLACEMENT_NAME);
        adFillLogger.setPlacementId(getPlacementId());
        adFillLogger.setRequestId(mRequestId);
        // With no request time the duration is 0; otherwise it is the elapsed millis since
        // performPreLoad.
        adFillLogger.setDuration(mRequestTime == 0 ? 0 : System.currentTimeMillis() - mRequestTime);
        adFillLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        adFillLogger.setStrategyType(STRATEGY_TYPE);
        adFillLogger.upload();

        mADLogCollector.error(false, msg);
        mADLogCollector.upload();
        createLogger();
    }

    protected void performDismiss(boolean listener, String msg) {
        mIsShowing = false;
        if (listener && mListener != null) {
            mListener.onAdDismissed();
        }


        // Both times are cleared, so a later show with no new load uploads no timing and reports
        // duration 0.
        mResultTime = 0;
        mRequestTime = 0;

        //插屏关闭
        uploadAdClosedReason(msg);
    }

    private void uploadAdClosedReason(String msg) {
        //插屏关闭
        if (mADCloseLogger != null) {
            mADCloseLogger.setADType(PLACEMENT_NAME);
            mADCloseLogger.setRequestId(mRequestId);
            mADCloseLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            mADCloseLogger.setAdPersonalization();
            List<String> detailList = new ArrayList<>();
            detailList.add(msg);
            mADCloseLogger.setMsg(detailList);
            mADCloseLogger.upload();
        }
    }

    @Override
    public boolean isInterShowing() {
        return mIsShowing;
    }
}
