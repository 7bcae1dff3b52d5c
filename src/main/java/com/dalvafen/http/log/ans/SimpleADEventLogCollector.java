/*
 * Base for ad-event logs: each setter writes its value straight into the log through put, except
 * the aggregation id, which is held until beforeGenContent translates it. Subclasses inherit
 * ANS-only delivery, an isUploaded of false and a verifySelf that always passes. They may override
 * supportBackgroundStatus to drop the background-launch flag. beforeGenContent also calls
 * appendLogUID and appendYrLabel after the id and flag.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.log.CommonStsLog;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.List;

/**
 * 简单的广告事件日志集合类 可作为埋点基类继承
 * 包含Aggregation埋点头部值补充
 * 以CommonStsLog为基础
 */
public abstract class SimpleADEventLogCollector extends CommonStsLog implements BaseADEventLogCollector {

    protected String mAggregationId;

    @Override
    public void setADType(String type) {
        put("ADType", type);
    }

    @Override
    public void setRequestId(String requestId) {
        put("RequestId", requestId);
    }

    @Override
    public void setDuration(long duration) {
        put("Duration", duration);
    }

    @Override
    public void setAdPersonalization() {
        // Reads the personalised-ad switch from the global ad settings at call time, so later
        // changes are not reflected unless this is called again.
        put("ADStatus", GlobalCache.getADSetting().getPersonAdSwitch() ? "开" : "关");
    }

    @Override
    public void setPlacementId(String placementId) {
        put("PlacementId", placementId);
    }

    @Override
    public void setPlatform(String platform) {
        put("Platform", platform);
    }

    @Override
    public void setAggregationId(String aggregationId) {
        this.mAggregationId = aggregationId;
    }

    @Override
    public void setStatus(String status) {
        put("Status", status);
    }

    @Override
    public void setMsg(Object msg) {
        // A list goes through ANSConstant.convertListStringByRule. If that returns null or an
        // empty list, or throws, the original object is stored instead. Non-list values are stored
        // unchanged, and a null msg is stored as null.
        Object realMsg = null;
        try {
            if (msg instanceof List) {
                List<String> errorMsgs = ANSConstant.convertListStringByRule((List) msg);
                realMsg = errorMsgs == null || errorMsgs.isEmpty() ? msg : errorMsgs;
            } else {
                realMsg = msg;
            }
        } catch (Exception e) {
            JALog.e("SimpleADEventLog", "setMsg: ", e);
        }

        put("Msg", realMsg != null ? realMsg : msg);
    }

    @Override
    public void setIsCache(boolean isCache) {
        put("IsCache", isCache);
    }

    @Override
    public void setGroupId(String id) {
        put("GroupId", id);
    }

    @Override
    public void setEcpm(double ecpm) {
        put("ecpm", ecpm);
    }

    @Override
    public void setStrategyType(String strategyType) {
        put("StrategyType", strategyType);
    }

    @Override
    public void setSingleStrategyType(String strategyType) {
        put("strategy_type", strategyType);
    }

    @Override
    public void setAdvertisingStyle(String advertisingStyle) {
        put("advertising_style", advertisingStyle);
    }

    /**
     * 默认只保留ANS上传
     *
     * @return ANS标识
     */
    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    protected void beforeGenContent() {
        if (!TextUtils.isEmpty(mAggregationId)) {
            // Only ids 16, 5, 7, 8 and 4 are written, mapped in that order to 0 through 4; for
            // example "7" becomes "2". Any other or empty id leaves AggregationId out.
            switch (mAggregationId) {
                case "16":
                    put("AggregationId", "0");
                    break;
                case "5":
                    put("AggregationId", "1");
                    break;
                case "7":
                    put("AggregationId", "2");
                    break;
                case "8":
                    put("AggregationId", "3");
                    break;
                case "4":
                    put("AggregationId", "4");
                    break;
            }
        }
        // Enabled by default; a subclass returning false omits the background-launch flag.
        if (supportBackgroundStatus()) {
            put("$is_from_background", ApplicationHelper.getInstance().isHotLaunch());
        }
        appendLogUID();
        appendYrLabel();
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    protected boolean supportBackgroundStatus() {
        return true;
    }
}
