/*
 * Variant of the TopOn reward placement for the ad-free dialog. It swaps in its own rule and ad
 * type, and tags load, fill, show and click reports with the current strategy string from the
 * shared skip-ad cache before the base hooks upload them. alreadyLoaded and alreadyExpose record
 * whether the current request has filled and been shown; performPreLoad clears both.
 */
package com.dalvafen.modulelogin.ad.placement.reward;

import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.http.log.ans.ADFillLogger;
import com.dalvafen.http.log.ans.ADLoadLogger;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.dalvafen.modulelogin.ad.rule.CommonRewardFreeADRule;

public class ToponAdFreeRewardAD extends TopOnCloudRewardAD {

    private boolean alreadyLoaded;
    private boolean alreadyExpose;

    public ToponAdFreeRewardAD(Context context, IADPlatform platform) {
        super(context, platform);
        // Assigning the static name here changes it for every reward placement instance.
        PLACEMENT_NAME = "激励视频(免广告弹窗)";
        // Replaces the CommonRewardRule built by the base constructor.
        mRule = new CommonRewardFreeADRule(this);
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.AD_FREE_REWARD;
    }

    /* 开始预加载，上报加载请求日志 */
    @Override
    protected void performPreLoad() {
        alreadyExpose = false;
        alreadyLoaded = false;
        mRequestTime = System.currentTimeMillis();
        mRequestId = requestId();
        ADLoadLogger mADLoadLogger = new ADLoadLogger();
        mADLoadLogger.setADType(PLACEMENT_NAME);
        mADLoadLogger.setPlacementId(getPlacementId());
        mADLoadLogger.setRequestId(mRequestId);
        mADLoadLogger.setAggregationId(String.valueOf(mPlatform.getLogTye()));
        mADLoadLogger.setSingleStrategyType(RewardVideSkipAdCache.structure().getCurrentPloyStr());
        mADLoadLogger.upload();
        mADFillLogger = new ADFillLogger();
    }

    @Override
    protected void performLoaded(boolean actCallback) {
        alreadyLoaded = true;
        // Set before super, which fills in and uploads this logger.
        mADFillLogger.setSingleStrategyType(RewardVideSkipAdCache.structure().getCurrentPloyStr());
        super.performLoaded(actCallback);
    }

    @Override
    protected void performShown(boolean actCallback) {
        alreadyExpose = true;
        // Tagged only when a logger is already set; super then uploads and clears it.
        if (mADShowLogger != null) {
            mADShowLogger.setSingleStrategyType(RewardVideSkipAdCache.structure().getCurrentPloyStr());
        }
        super.performShown(actCallback);
    }


    @Override
    protected void performClick(boolean actCallback, String id) {
        if (mADClickLogger != null) {
            // Tagged on every click, but super uploads only the first one per showing.
            mADClickLogger.setSingleStrategyType(RewardVideSkipAdCache.structure().getCurrentPloyStr());
        }
        super.performClick(actCallback, id);
    }

}
