/*
 * Base for rewarded-video placements. It checks a reward rule before loading or showing, and turns
 * ad lifecycle events into report uploads. Subclasses call the perform hooks in the order preload,
 * loaded, shown, click or reward, then dismiss; failed can come at any point. Each hook can
 * forward to mListener, uploads its reports, then starts a fresh collector through createLogger.
 * Request and result timestamps carry timing between hooks, and mIsShowing is static, so every
 * instance shares one showing state.
 */
package com.dalvafen.modulelogin.ad.placement.reward;

import android.content.Context;
import android.text.TextUtils;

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
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.dalvafen.modulelogin.ad.rule.CommonADRule;
import com.dalvafen.modulelogin.ad.rule.CommonRewardRule;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRewardAD extends BaseAD implements IAD {

    private final static String TAG = "BaseRewardAD";
    //激励打点
    protected ADFillLogger mADFillLogger;
    protected ADClickLogger mADClickLogger;
    protected ADShowLogger mADShowLogger;
    protected long mRequestTime;
    protected long mResultTime;
    /**
     * Reset on each show so only the first click of a showing is reported.
     */
    private boolean mSingleClickUploaded;
    /**
     * Set to false once a load fills and back to true after dismiss, so a show with no fresh load
     * in between is reported as cached.
     */
    private boolean mIsCache = true;        //标记使用缓存数据
    /**
     * Static: one showing flag for all reward placements, set on show and cleared on failure or
     * dismiss.
     */
    private static boolean mIsShowing;

    protected String mRequestId;

    /**
     * Static, so a subclass constructor that reassigns it changes the name reported by every
     * instance.
     */
    protected static String PLACEMENT_NAME = "激励视频";

    public BaseRewardAD(Context context, IADPlatform platform) {
        super(context, platform);
        // The request id must exist before createLogger, which stamps it onto the collector.
        mRequestId = requestId();
        createLogger();
        // Assigned after super, so subclasses may replace it in their own constructors.
        mRule = new CommonRewardRule(this);
    }

    @Override
    public void onDestroy() {

    }


    @Override
    protected int getAdTypeLog() {
        return IADPlatform.AdType.REWARD.getAdType();
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.CLOUD_REWARD;
    }

    @Override
    public boolean isRewardShowing() {
        return mIsShowing;
    }


    @Override
    public final boolean allowLoad() {
        // The rule is checked before the base checks; a veto reports onAdFailed to the listener
        // and skips them.
        if (!mRule.allow()) {
            JALog.d(TAG, () -> "【 激励视频不允许加载 】");
            if (mListener != null) {
                mListener.onAdFailed(false, "不允许加载");
            }
            return false;
        }
        return super.allowLoad();
    }

    @Override
    public final boolean allowShow() {
        // Same order as allowLoad: the rule can veto first, then the base show checks run.
        if (!mRule.allowShow()) {
            JALog.d(TAG, () -> "【 激励视频不允许展示 】");
            if (mListener != null) {
                mListener.onAdFailed(false, "不允许展示");
            }
            return false;
        }
        return super.allowShow();
    }


    /**
     * Starts a new collector for the next event, carrying position, current request id, ad type
     * and platform log type; each collector upload below is followed by this call so an uploaded
     * collector is not reused.
     */
    private void createLogger() {
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.adId(mRequestId);
        mADLogCollector.adType(getAdTypeLog());
        mADLogCollector.type(mPlatform.getLogTye());
        mADLogCollector.Area(0);
    }

    /**
     * durationType 1 is request-to-fill time and 2 is fill-to-show time, as passed by
     * performLoaded and performShown.
     */
    private void uploadAdTimeLogger(long duration, int durationType) {
        ADTimeLogger timeLogger = new ADTimeLogger();
        timeLogger.adType(getAdTypeLog());
        timeLogger.type(mPlatform.getLogTye());
        timeLogger.adId(mRequestId);
        timeLogger.adDuration((int) duration);
        timeLogger.durationType(durationType);
        timeLogger.upload();
    }

    /* 开始预加载，上报加载请求日志 */
    protected void performPreLoad() {
        // Each load gets a new request id and start time, and the current collector is restamped
        // so its record matches the load report.
        mRequestTime = System.currentTimeMillis();
        mRequestId = requestId();
        mADLogCollector.adId(mRequestId);
        ADLoadLogger mADLoadLogger = new ADLoadLogger();
        mADLoadLogger.setADType(PLACEMENT_NAME);
        mADLoadLogger.setPlacementId(getPlacementId());
        mADLoadLogger.setRequestId(mRequestId);
        mADLoadLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        mADLoadLogger.upload();
        // A fresh fill logger per load; performLoaded uses it without a null check, so this must
        // run before any fill.
        mADFillLogger = new ADFillLogger();
    }


    protected void performLadedEcpm(double ecpm) {
        // Stores the eCPM on the shared cache singleton.
        RewardVideSkipAdCache.structure().setCurrentRewardEcpm(ecpm);
    }


    protected void performLoaded(boolean actCallback) {
        mIsCache = false;
        if (actCallback) {
            if (mListener != null) {
                mListener.onAdReady();
            }
        }

        // Skipped when mRequestTime is zero. Example: a request at 1000 ms and a fill at 3500 ms
        // uploads 2500 with type 1.
        if (mRequestTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mRequestTime, 1);
        }
        //广告填充日志
        mADFillLogger.setStatus("成功");
        mADFillLogger.setADType(PLACEMENT_NAME);
        mADFillLogger.setPlacementId(getPlacementId());
        mADFillLogger.setRequestId(mRequestId);
        mADFillLogger.setDuration(System.currentTimeMillis() - mRequestTime);
        mADFillLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        mADFillLogger.upload();
        // Clearing the request time and recording the fill time moves timing on to the show phase.
        mRequestTime = 0;
        mResultTime = System.currentTimeMillis();
        mADLogCollector.load(false);
        mADLogCollector.Play(0);
        mADLogCollector.upload();
        createLogger();

        CommonADRule.performASplashLoaded(getAdType());
    }


    protected void performShown(boolean actCallback) {
        mIsShowing = true;
        mSingleClickUploaded = false;
        if (actCallback) {
            if (mListener != null) {
                mListener.onAdShow(false);
            }
        }
        // Measures fill-to-show time; mResultTime is zero after a dismiss, so such a show uploads
        // no time record.
        if (mResultTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mResultTime, 2);
        }

        // Uploaded only when a subclass has set mADShowLogger, then cleared so at most one show
        // report goes per set logger.
        if (mADShowLogger != null) {
            mADShowLogger.setADType(PLACEMENT_NAME);
            mADShowLogger.setPlacementId(getPlacementId());
            mADShowLogger.setRequestId(mRequestId);
            mADShowLogger.setIsCache(mIsCache);
            // performLoaded clears mRequestTime, so a show after a fill reports zero duration
            // here.
            if (mRequestTime == 0) {
                //如果是缓存，这个拿不到
                mADShowLogger.setDuration(0);
            } else {
                mADShowLogger.setDuration(System.currentTimeMillis() - mRequestTime);
            }
            //聚合id使用广告平台聚合id
            mADShowLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
            mADShowLogger.upload();
            mADShowLogger = null;
        }

        // New click logger for each showing, used by the first click only.
        mADClickLogger = new ADClickLogger();
        mResultTime = 0;
        mADLogCollector.show(false);
        mADLogCollector.Play(1);
        mADLogCollector.upload();
        // The replacement collector is marked with show(false) again, so click and reward events
        // after this show go onto an already-marked collector.
        createLogger();
        mADLogCollector.show(false);

        CommonADRule.performASplashShown(getAdType());
    }


    /**
     * The listener gets every click; reports go only on the first click since the last show.
     */
    protected void performClick(boolean actCallback, String id) {
        if (actCallback) {
            if (mListener != null) {
                mListener.onAdClick(id);
            }
        }

        if (!mSingleClickUploaded) {
            mSingleClickUploaded = true;
            if (mADClickLogger != null) {
                mADClickLogger.setADType(PLACEMENT_NAME);
                mADClickLogger.setPlacementId(getPlacementId());
                mADClickLogger.setRequestId(mRequestId);
                mADClickLogger.setIsCache(mIsCache);
                mADClickLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
                mADClickLogger.upload();
            }

            mADLogCollector.show(false);
            mADLogCollector.click();
            mADLogCollector.Play(1);
            mADLogCollector.upload();
            createLogger();
            mADLogCollector.show(false);
        }
    }


    /**
     * Records Play(2) and uploads; performDismiss then skips its own upload when isRewarded is
     * true.
     */
    protected void performReward(boolean actCallback) {
        if (actCallback) {
            if (mListener != null) {
                mListener.onAdReward();
            }
        }

        mADLogCollector.Play(2);
        mADLogCollector.show(false);
        mADLogCollector.upload();
        createLogger();
    }


    protected void performFailed(boolean actCallback, String msg) {
        mIsShowing = false;
        if (actCallback) {
            if (mListener != null) {
                mListener.onAdFailed(false, msg);
            }
        }
        // The listener already got msg as passed; only the reports use "" for null or empty text.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }


        // A local logger, separate from the field created at preload, carries the failure report.
        ADFillLogger mADFillLogger = new ADFillLogger();
        mADFillLogger.setStatus("失败");
        List msgBeanList = new ArrayList<>();
        msgBeanList.add(msg);
        mADFillLogger.setMsg(msgBeanList);
        mADFillLogger.setADType(PLACEMENT_NAME);
        mADFillLogger.setPlacementId(getPlacementId());
        mADFillLogger.setRequestId(mRequestId);
        // Zero when no request is pending, for example after a fill or dismiss cleared it.
        mADFillLogger.setDuration(mRequestTime == 0 ? 0 : System.currentTimeMillis() - mRequestTime);
        mADFillLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        mADFillLogger.upload();

        mADLogCollector.error(false, msg);//加载失败日志
        mADLogCollector.upload();
        createLogger();
    }

    protected void performDismiss(boolean actCallback, boolean isRewarded) {
        mIsShowing = false;
        if (actCallback) {
            if (mListener != null) {
                mListener.onAdDismissed();
            }
        }


        // A rewarded showing was already uploaded by performReward, so only a non-rewarded close
        // uploads the Play(1) record here.
        if (!isRewarded) {
            mADLogCollector.Play(1);
            mADLogCollector.show(false);
            mADLogCollector.upload();
            createLogger();
        }

        // Clearing both times and setting mIsCache back to true means the next show without a new
        // load is reported as cached with no timing.
        mResultTime = 0;
        mRequestTime = 0;
        mIsCache = true;
    }

    @Override
    protected int getPosition() {
        // Position passed to ADLogger in createLogger.
        return 6;



    }

}
