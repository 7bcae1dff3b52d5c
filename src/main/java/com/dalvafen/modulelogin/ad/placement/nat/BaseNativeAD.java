/*
 * Tracks one native ad's request from load to click and reports each stage to several loggers. A
 * subclass drives it by calling performPreLoad when a request starts, then performLoaded or
 * performFailed, then performShown and performClick, with performAttachView and performDismiss
 * forwarding to the listener. Each stage creates the logger the next stage fills in: the fill
 * logger at preload, the show logger on load, the click logger on show. The shared mADLogCollector
 * is uploaded and replaced after every event, and the request and result timestamps are cleared
 * after a show or failure. allowLoad and allowShow ask the placement rule before the parent's
 * checks.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.http.log.ans.ADClickLogger;
import com.dalvafen.http.log.ans.ADFillLogger;
import com.dalvafen.http.log.ans.ADLoadLogger;
import com.dalvafen.http.log.ans.ADShowLogger;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.log.collector.ADTimeLogger;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.dalvafen.modulelogin.ad.rule.CommonNativeRule;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeAD extends BaseAD implements IAD {

    private static final String TAG = "BaseNativeAD";

    /**
     * 广告是否已加载
     */
    private boolean isAdLoaded;
    /**
     * 广告位是否加载失败
     */
    private boolean mIsLoadFailed = false;
    /**
     * 请求广告时,生成的唯一标识，流程返回广告内容或者失败的时候，需要把此id传入
     */
    private String mRequestId;

    /**
     * 广告填充数据日志实体
     * */
    protected ADFillLogger mADFillLogger;
    /**
     * 广告展示数据日志实体
     */
    protected ADShowLogger mADShowLogger;

    /**
     * 广告点击数据日志实体
     */
    protected ADClickLogger mADClickLogger;

    /**
     * 生命周期持有者
     */
    protected LifecycleOwner mLifecycleOwner;
    /**
     * 广告请求开始时的时间戳
     */
    private long mRequestTime;
    /**
     * 广告请求结果返回时的时间戳
     */
    private long mResultTime;
    /**
     * Stays empty unless setPlacementId is called; while empty, getPlacementId falls back to the
     * parent's id.
     */
    private String placementId = "";
    /**
     * Each instance's own; a subclass constructor assigns it to name its placement in the logs.
     */
    protected String PLACEMENT_NAME = "信息流";

    /**
     * Notified from performLoaded and performFailed whatever the linkMode, and before mListener.
     */
    protected NativeAdLoadListener nativeAdLoadListener;

    public BaseNativeAD(Context context, IADPlatform platform) {
        super(context, platform);
        //初始化唯一id
        mRequestId = requestId();
        // Uses the collector created by the parent constructor, since createLogger has not run
        // yet.
        mADLogCollector.adId(mRequestId);
        // Subclasses may replace this rule in their own constructors after this runs.
        mRule = new CommonNativeRule( this );
    }

    protected void initLifeCycleObserver(){

    }

    public void setNativeAdLoadListener(NativeAdLoadListener nativeAdLoadListener) {
        this.nativeAdLoadListener = nativeAdLoadListener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        if (!TextUtils.isEmpty(placementId)) {
            return placementId;
        } else {
            return super.getPlacementId();
        }
    }

    @Override
    protected int getAdTypeLog() {
        return IADPlatform.AdType.NATIVE.getAdType();
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.NATIVE;
    }

    protected void loadAndIgnoreLoadRule() {
    }

    /**
     * Final, so the rule check cannot be skipped; a denial sends onAdFailed(false, ...) and
     * returns without consulting the parent's check.
     */
    @Override
    public final boolean allowLoad() {
        if (!mRule.allow()) {
            //不允许加载，打印日志
            JALog.d(TAG, () -> "【 信息流不允许加载 】");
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
            //不允许展示，打印日志
            JALog.d(TAG, () -> "【 信息流不允许展示 】");
            if (mListener != null) {
                mListener.onAdFailed(false, "不允许展示");
            }
            return false;
        }
        return super.allowShow();
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        isAdLoaded = adLoaded;
    }

    /**
     * 初始化统计日志
     */
    private void createLogger() {
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.adId(mRequestId);
        mADLogCollector.adType(getAdTypeLog());
        mADLogCollector.type(mPlatform.getLogTye());
        mADLogCollector.Area(0);
    }

    /**
     * 上传统计日志
     *
     * @param duration 时间差，单位 ms
     * @param type     上报类型, 1 填充，2 展现
     */
    private void uploadAdTimeLogger(long duration, int type) {
        ADTimeLogger adTimeLogger = new ADTimeLogger();
        adTimeLogger.adType(getAdTypeLog());
        adTimeLogger.type(mPlatform.getLogTye());
        adTimeLogger.adId(mRequestId);
        // The long duration is narrowed to int for this logger.
        adTimeLogger.adDuration((int) duration);
        adTimeLogger.durationType(type);
        adTimeLogger.upload();
    }

    /**
     * Must run before performLoaded or performFailed: it clears the failed flag, starts the
     * request clock and gives this request a new id, so every log of the request shares that id.
     */
    protected void performPreLoad() {
        mIsLoadFailed = false;

        mRequestTime = System.currentTimeMillis();
        mRequestId = requestId();
        mADLogCollector.adId(mRequestId);
        CommonNativeRule.performASplashLoaded( getAdType() );

        // A freshly requested ad is not counted as cached until performShown marks it.
        setExposeCache(false);

        ADLoadLogger logger = new ADLoadLogger();
        logger.setADType( getAdTypePlacementName() );
        logger.setPlacementId( getPlacementId() );
        logger.setRequestId( mRequestId );
        logger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        logger.upload();

        // Filled and uploaded by performLoaded; a failure logs through a separate logger instead.
        mADFillLogger = new ADFillLogger();
    }

    protected void performLoaded(boolean linkMode) {
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener.loadSuccess();
        }

        mIsLoadFailed = false;
        setAdLoaded(true);
        mResultTime = System.currentTimeMillis();
        // Without linkMode only nativeAdLoadListener hears of the load, not mListener.
        if (linkMode && mListener != null) {
            mListener.onAdReady();
        }

        // Zero means no request is timed, for example after a show cleared the clock, so no
        // fill-time log is sent.
        if (mRequestTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mRequestTime, 1);
        }

        if (mADFillLogger != null) {
            mADFillLogger.setStatus("成功");
            mADFillLogger.setADType( getAdTypePlacementName() );
            mADFillLogger.setPlacementId( getPlacementId() );
            mADFillLogger.setRequestId( mRequestId );
            mADFillLogger.setDuration( System.currentTimeMillis() - mRequestTime );
            mADFillLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            mADFillLogger.upload();
        }
        // Created here so performShown only logs a show that follows a successful load.
        mADShowLogger = new ADShowLogger();

        mADLogCollector.load(false);
        mADLogCollector.upload();
        createLogger();
    }

    protected void performAttachView(View view, ViewGroup.LayoutParams params) {
        if (mListener != null) {
            mListener.onAttachView(view, params);
        }
    }

    /**
     * The type-2 time log measures from load to show; loaded at 1000 ms and shown at 1500 ms gives
     * 500.
     */
    protected void performShown(boolean linkMode) {
        if (linkMode) {
            if (mListener != null) {
                mListener.onAdShow(false);
            }
        }

        if (mResultTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mResultTime, 2);
        }

        if (mADShowLogger != null) {
            mADShowLogger.setADType( getAdTypePlacementName() );
            mADShowLogger.setPlacementId( getPlacementId() );
            mADShowLogger.setRequestId( mRequestId );
            // False on the first show after a preload, true for any later show of the same ad.
            mADShowLogger.setIsCache( isExposeCache() );

            //如果本次展示的广告已经被展示过了，则认为是缓存的广告，将展示时长设定为0
            if (mRequestTime == 0) {
                mADShowLogger.setDuration(0L);
            } else {
                mADShowLogger.setDuration( System.currentTimeMillis() - mRequestTime );
            }
            mADShowLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            mADShowLogger.upload();
        }
        // Created here so a click is only logged after a show.
        mADClickLogger = new ADClickLogger();
        // Clearing both times makes a repeated show without a new preload skip the time log and
        // report a duration of 0, flagged as cached.
        mResultTime = 0;
        mRequestTime = 0;
        mADLogCollector.show(false);
        mADLogCollector.upload();
        createLogger();

        CommonNativeRule.performASplashShown( getAdType() );

        //记录缓存
        setExposeCache( true );
    }

    /**
     * The collector records a click as a non-shown event before uploading, then the click logger
     * uploads if a show created it.
     */
    protected void performClick(boolean linkMode, String action) {
        if (linkMode && mListener != null) {
            mListener.onAdClick(action);
        }

        mADLogCollector.show(false);
        mADLogCollector.click();
        mADLogCollector.upload();
        createLogger();

        if ( mADClickLogger != null ) {
            mADClickLogger.setADType( getAdTypePlacementName() );
            mADClickLogger.setPlacementId( getPlacementId() );
            mADClickLogger.setRequestId( mRequestId );
            mADClickLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            mADClickLogger.upload();
        }
    }

    protected void performFailed(boolean linkMode, String message) {
        mIsLoadFailed = true;
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener.loadFailed();
        }
        // Listeners get the message as passed; only the logs below see a null or empty message
        // turned into "".
        if (linkMode && mListener != null) {
            mListener.onAdFailed(false, message);
        }

        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        mADLogCollector.error(false, message);
        mADLogCollector.upload();
        createLogger();

        ADFillLogger logger = new ADFillLogger();
        logger.setStatus("失败");
        List<String> msgList = new ArrayList<>();
        msgList.add( message );
        logger.setMsg( msgList );
        logger.setADType( getAdTypePlacementName() );
        logger.setPlacementId(getPlacementId() );
        logger.setRequestId( mRequestId );
        // Read before mRequestTime is cleared below, so the duration still covers this request.
        logger.setDuration( System.currentTimeMillis() - mRequestTime );
        logger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        logger.upload();

        //重置数据
        mRequestTime = 0;
    }

    protected void performDismiss(boolean linkMode) {
        if (linkMode && mListener != null) {
            mListener.onAdDismissed();
        }
    }


    public String getRequestId() {
        return mRequestId;
    }

    public boolean isLoadFailed(){
        return mIsLoadFailed;
    }

    public void setLifeCycleOwner(LifecycleOwner lifeCycleOwner) {
        this.mLifecycleOwner = lifeCycleOwner;
    }

    protected String getAdTypePlacementName(){
        return PLACEMENT_NAME;
    }

    public double getAdEcpm(){
        return 0;
    }

    @Override
    protected int getPosition() {
        // Used by createLogger when building each fresh collector.
        return 2;
    }

    /**
     * Called only from performLoaded and performFailed, with no details about the ad or the error.
     */
    public interface NativeAdLoadListener {
        void loadSuccess();
        void loadFailed();
    }
}
