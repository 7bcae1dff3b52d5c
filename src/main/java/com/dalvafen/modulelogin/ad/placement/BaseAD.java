/*
 * Base for every ad placement. It holds the context, the platform that supplies placement settings
 * and initialisation, the gating rule that subclasses install, and a log collector built at
 * construction from the subclass's position and log type. Each placement getter builds a key from
 * the ad type name, asks the platform for the value and writes it to the debug log before
 * returning it. Subclasses refresh the context through onCreate or updateContext, use getHandler
 * for main-thread work, use requestId to tag a load cycle, and use the expose-cache flag to mark
 * whether a show reuses an earlier load.
 */
package com.dalvafen.modulelogin.ad.placement;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.PhoneUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.AdListener;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.bussiness.ad.IADRule;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.bravora.commonutils.cache.UserCache;

import java.util.List;
import java.util.Map;

public abstract class BaseAD implements IAD {

    protected static final int NETWORK_FROM_ID_OF_ADMOB = 2;
    protected static final int NETWORK_FROM_ID_OF_VIVO = 100510;

    public AdListener mListener;
    protected Context mContext;
    protected final IADPlatform mPlatform;
    protected IADRule mRule;

    protected ADLogCollector mADLogCollector;

    public BaseAD(Context context, IADPlatform platform) {
        mContext = context;
        mPlatform = platform;
        // getPosition and getAdTypeLog are called here before any subclass field initialiser runs,
        // so their overrides must return values that do not depend on instance fields.
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.adType(getAdTypeLog());
        mADLogCollector.type(platform.getLogTye());
        mADLogCollector.Area(0);
    }


    protected final Context getContext() {
        return mContext;
    }

    public abstract ADTYPE getAdType();

    protected abstract int getAdTypeLog();

    protected abstract int getPosition();

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        updateContext(context);
    }

    @Override
    public void updateContext(Context context) {
        // A null context is ignored, so the last non-null context stays in use.
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void attachBaseContext(Context context) {
        mPlatform.attachBase(context);
    }

    @Override
    public void onApplicationCreate(Application context) {
        //华为8.1及以下不初始化广告
        if (PhoneUtil.isHuaWei() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            return;
        }
        mPlatform.init(context);
    }

    @Override
    public final void setAdListener(AdListener listener) {
        mListener = listener;
    }

    @Override
    public int getType() {
        return mPlatform.getExposureType();
    }

    private String getPlacementKey() {
        // The key is the ad type name with a trailing underscore, so a name "foo" gives "foo_".
        // Every per-placement lookup below uses this key.
        return getAdType().getName() + "_";
    }

    public String getPlacementId() {
        String placementId = mPlatform.getPlacementByName(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementId: " + placementId);
        return placementId;
    }

    public final String getSplashSource() {
        String splashSource = mPlatform.getSplashSource();
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getSplashSource: " + splashSource);
        return splashSource;
    }

    public final String getPlacementIcon() {
        String value = mPlatform.getPlacementIcon(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementIcon: " + value);
        return value;
    }

    public final String getPlacementUrl() {
        String value = mPlatform.getPlacementUrl(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementUrl: " + value);
        return value;
    }

    public final int getPlacementLimitNum() {
        int value = mPlatform.getPlacementLimitNum(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementLimitNum: " + value);
        return value;
    }

    public final int getPlacementEcpm() {
        int value = mPlatform.getPlacementEcpm(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementEcpm: " + value);
        return value;
    }

    public final int getPlacementViewSize() {
        int value;
        // NATIVE reads the platform's native size. Every other ad type, interstitials included,
        // reads the alarm native size.
        if (ADTYPE.NATIVE == getAdType()) {
            value = mPlatform.getNativeSize();
        } else {
            value = mPlatform.getAlarmNativeSize();
        }
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementViewSize: " + value);
        return value;
    }

    public final int getPlacementNoDeviceGet() {
        int value = mPlatform.getPlacementNoDeviceGet(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementNoDeviceGet: " + value);
        return value;
    }

    public final int getPlacementPayCloudGet() {
        int value = mPlatform.getPlacementPayCloudGet(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementPayCloudGet: " + value);
        return value;
    }

    /**
     * 获取广告单元ID为黑名单的设备
     */
    public final Map<String, Integer> getPlacementDevInBlackList() {
        Map<String, Integer> list = mPlatform.getPlacementDevInBlackList(getPlacementKey());
        // A null map is logged as null rather than serialised to JSON.
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementBlackList: " + (list == null ? null : JsonUtils.toJson(list)));
        return list;
    }

    public final List<String> getPlacementBlackList() {
        List<String> value = mPlatform.getPlacementBlackList(getPlacementKey());
        JALog.d("ADFac", () -> getClass().getSimpleName() + " getPlacementBlackList: " + (value == null ? null : value.toString()));
        return value;
    }

    private Handler mHandler;

    protected final Handler getHandler() {
        // The handler is created on first use and bound to the main looper, so anything posted
        // through it runs on the UI thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    protected String requestId() {
        String token = UserCache.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            // A token such as "ab-cd-12" gives "12-" followed by the current millis. A token with
            // no dash is used whole, because lastIndexOf returns -1 and the substring starts at 0.
            // With no token, the id is just the millis.
            return token.substring(token.lastIndexOf('-') + 1) + "-" + System.currentTimeMillis();
        }
        return String.valueOf(System.currentTimeMillis());
    }

    protected void performShownEcpm(double ecpm) {
        RewardVideSkipAdCache.structure().addEcpm(ecpm);
    }

    /**
     * Interstitials set this false when a fresh load starts and true after a show, so a show with
     * no new load in between is reported as coming from cache.
     */
    private boolean mExposeCache;

    protected boolean isExposeCache() {
        return mExposeCache;
    }

    protected void setExposeCache(boolean expose) {
        mExposeCache = expose;
    }
}
