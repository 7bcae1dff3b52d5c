/*
 * Tracks the mobile-data SIM state of one device and derives flow, expiry, recharge, other-card
 * and trial-package answers from it. Card identity comes from the device options first and falls
 * back to a private SharedPreferences file whose keys carry the device's eseeId or UID.
 * checkMobileTraffic loads the traffic response into mSimCardData and the flow fields, then
 * refreshes the package list so it can cache an expiry verdict before it answers its listener.
 * refreshPackListWithInterval sorts packages into status buckets that getPackList copies out, and
 * most getters return fixed defaults until these two fetches have succeeded. The trial methods
 * compare a record held in a remote bucket with IOTOnTrialTipsTool's local cache and can stop the
 * running trial package.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.bucket.BucketAdapter;
import com.dalvafen.http.bucket.BucketTool;
import com.dalvafen.http.bucket.ali.CardOnTrailBucketAdapter;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.PackageListInfo;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.http.pojo.helpcenter.AppServiceInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.http.pojo.helpcenter.TelephoneCustomerInfo;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelist.event.IccidRefreshEvent;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-device state for one DeviceWrapper. All instances share the SharedPreferences file
 * named by TAG, so every key below is a prefix that has the device's eseeId or UID appended before
 * use.
 */
public class LTEHelper implements LTEAPI {

    private static final String TAG = "LTEHelper";
    private static final String SP_KEY_IMEI = "imei";
    private static final String SP_KEY_SP_CHANNEL = "spChannel";
    private static final String SP_KEY_ICCID = "iccid";
    private static final String SP_KEY_PHONE = "phone";
    private static final String SP_KEY_CAN_RECHARGE = "can_recharge";
    private static final String SP_KEY_RECHARGE_URL = "recharge_url";
    private static final String SP_KEY_SIM_TYPE = "simType";
    private static final String SP_KEY_EMBEDDED_BROWSER = "embedded_browser";
    private static final String SP_KEY_ALLOW = "allow";
    private static final String SP_KEY_TEL_CUSTOMER = "telephoneCustomer";
    /**
     * The trailing underscore separates the prefix from the UID that saveLteOptionCloseOrClickTime
     * and getLteOptionCloseOrClickTime append.
     */
    private static final String SP_KEY_OPTION_CLOSE_OR_CLICK_LTE_TIME = "key_option_close_or_click_lte_time_";
    private static final String SP_KEY_PG_LIST_CHANGE = "packageListChangeAfterOnTrial";
    private static final String SP_KEY_ALL_PACKAGE_LIST = "allPackageList";
    /**
     * Traffic throttle is measured with System.currentTimeMillis in checkMobileTraffic, but the
     * same value also serves as the package-list window in refreshPackList, where it is measured
     * with SystemClock.uptimeMillis.
     */
    private static final int MILLISECOND_INTERVAL_OF_GET_FLOW = 30 * 1000;
    /**
     * Used both as the throttle of queryValidPackageBoughtByTime itself and as the package-list
     * refresh window it requests.
     */
    private static final int MILLISECOND_INTERVAL_OF_GET_PACKAGE = 15 * 1000;
    /**
     * A package whose buy time lies within 30 minutes of now, in either direction, counts as
     * recently bought in queryValidPackageBoughtByTime.
     */
    private static final long MILLISECOND_INTERVAL_OF_QUERY_PACKAGE = 30 * 60 * 1000;

    /**
     * Becomes true only after the server answered the allow query with ack 200 in this instance. A
     * value loaded from preferences in the constructor does not set it, so
     * maybeLimitByUsingOtherCard can still ask the server once.
     */
    private boolean mHasCheckWhetherAllowToUseOtherCard;
    /**
     * Tri-state: null means unknown. It is seeded from preferences in the constructor and
     * overwritten by checkWhetherAllowToUseOtherCard.
     */
    private Boolean mIsThisDeviceAllowToUseOtherCard;

    private DeviceWrapper mWrapper;
    private SharedPreferences mSP;

    /**
     * Data from the last traffic response with ack 200; null until then. Getters that read it
     * return -1, 0, "" or false while it is null.
     */
    private SimCardInfo.DataBean mSimCardData;
    private float mUsedFlow = -1;
    private float mAllFlow = -1;
    private float mUnUsedFlow = -1;
    /**
     * Stop and start times are in seconds since the epoch: isExpired multiplies by 1000 before
     * comparing with the wall clock.
     */
    private long mFlowStopTime;
    private long mFlowStartTime;
    /**
     * Wall-clock milliseconds of the last successful traffic fetch. 0 means no fetch has succeeded
     * yet, which isUsingOtherCard and judgePackageListChange check.
     */
    private long mGetTrafficTime;
    /**
     * Memo for isSupport. Nothing in this class clears it, so the first answer, true or false,
     * holds for the life of the instance.
     */
    private volatile Boolean mIsSupport;
    private int mTipsType;
    private int mContractLimits;
    /**
     * -1 until a traffic response supplies the card's auth value.
     */
    private int isAuthCard = -1;
    /**
     * Keys are 0 (waiting), 1 (usable), 2 (used up) and -2 (waiting or usable packages whose type
     * is not 2), filled by refreshPackListWithInterval.
     */
    private SparseArray<List<PackageListInfo.DataBean>> mPackList;
    /**
     * Package list in server order. The reversed copy holds the same bean objects in the opposite
     * order.
     */
    private List<PackageListInfo.DataBean> mAllPackList;
    private List<PackageListInfo.DataBean> mAllPackReverseList;
    /**
     * Expiry verdict cached by checkMobileTraffic after isExpiredByPackageList answers; null makes
     * isExpired() compute from the flow fields instead.
     */
    private Boolean isExpired;
    /**
     * 流量 套餐限速 1 不限速 2 限速
     */
    private int mSpeedLimit;
    /**
     * Remaining free package uses; -1 means unknown until syncFreePackageInfo computes it, and
     * decrementPackCanUseCnt lowers it on the package route.
     */
    private int freePackageCanUseTime = -1;
    /**
     * Retry budget for stopIotCardPackage: it starts at 1 and is only ever decremented, so each
     * instance gets at most one retry in total.
     */
    private int stopIotCardPackageCnt = 1;
    /**
     * Remaining free card uses; -1 means unknown until syncFreeCardInfo computes it.
     */
    private int freeCardCanUseTime = -1;
    /**
     * -1 marks "not yet read from preferences" for getSpChannel.
     */
    private int mSpChannel = -1;
    /**
     * Uptime milliseconds of the last successful package-list load; 0 means never loaded, which
     * getPackList warns about and isMaybeTrialStop treats as "no data".
     */
    private long mGetPackListTime;
    private boolean mKnowPackageTotalFlow;
    private boolean mKnowPackageStopTime;
    private String mOfficialAccountRechargeUrl;
    /**
     * Memo for findLifePackageAndMark; null means not yet computed. refreshPackListWithInterval
     * overwrites it on every successful load.
     */
    private Boolean packageListIncludeLifePackage = null;
    /**
     * Uptime milliseconds of the last completed queryValidPackageBoughtByTime, used for its
     * 15-second throttle.
     */
    private long mQueryValidPackageTime;
    private final AtomicBoolean mHasValidPackageBoughtByTime;

    public static final int TIP_MAX_REMAIN_DAY = 7;
    public static final int TIP_MAX_EXPIRED_DAY = 15;

    /**
     * Reads the persisted allow flag under the UID. Only 1 and 0 set the tri-state field; the -1
     * default for a missing key, and any other value, leave it null.
     */
    public LTEHelper(DeviceWrapper wrapper) {
        this.mWrapper = wrapper;

        mSP = ModuleList.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        int allowUseNativeSim = mSP.getInt(SP_KEY_ALLOW + wrapper.getUID(), -1);
        if (allowUseNativeSim == 1) {
            mIsThisDeviceAllowToUseOtherCard = true;
        } else if (allowUseNativeSim == 0) {
            mIsThisDeviceAllowToUseOtherCard = false;
        }

        // Starts false, so hasValidPackageBoughtByTime answers false until
        // queryValidPackageBoughtByTime has found a recent purchase.
        mHasValidPackageBoughtByTime = new AtomicBoolean(false);
    }

    /**
     * Computes support once and caches it. Demo and group devices are never supported. In local
     * mode, or for temporary devices, support means that an ICCID exists in the options or in
     * preferences. Otherwise the capability list decides: [1, 13] gives true even without an
     * ICCID, and [] gives false even with one. The ICCID fallback runs only when the list itself
     * is null.
     */
    @Override
    public boolean isSupport() {
        if (mIsSupport != null) {
            return mIsSupport;
        }
        if (mWrapper.isDemo() || mWrapper.isGroup()) {
            mIsSupport = false;
            return mIsSupport;
        }
        if (OpenAPIManager.getInstance().isLocalMode() || mWrapper.isTemporaryDev()) {
            String iccid = mWrapper.getDevice().getOptions().getLTEICCID();
            if (TextUtils.isEmpty(iccid)) {
                String eseeId = mWrapper.getInfo().getEseeid();
                iccid = mSP.getString(SP_KEY_ICCID + eseeId, "");
            }
            mIsSupport = !TextUtils.isEmpty(iccid);
        } else {
            List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
            if (capabilities != null) {
                mIsSupport = capabilities.contains(13);
            } else {
                String iccid = mWrapper.getDevice().getOptions().getLTEICCID();
                if (TextUtils.isEmpty(iccid)) {
                    String eseeId = mWrapper.getInfo().getEseeid();
                    iccid = mSP.getString(SP_KEY_ICCID + eseeId, "");
                }
                mIsSupport = !TextUtils.isEmpty(iccid);
            }
        }
        return mIsSupport;
    }

    @Override
    public void trySaveData() {
        if (!isSupport()) {
            return;
        }
        String eseeId = mWrapper.getInfo().getEseeid();

        SharedPreferences.Editor editor = mSP.edit();

        String imei = mWrapper.getDevice().getOptions().getLteModuleIMEI();
        if (imei == null) {
            editor.remove(SP_KEY_IMEI + eseeId);
        } else {
            editor.putString(SP_KEY_IMEI + eseeId, imei);
        }

        String simType = mWrapper.getDevice().getOptions().getLTESimType();
        if (simType == null) {
            editor.remove(SP_KEY_SIM_TYPE + eseeId);
        } else {
            editor.putString(SP_KEY_SIM_TYPE + eseeId, simType);
        }

        String iccid = mWrapper.getDevice().getOptions().getLTEICCID();
        if (iccid == null) {
            editor.remove(SP_KEY_ICCID + eseeId);
        } else {
            editor.putString(SP_KEY_ICCID + eseeId, iccid);
        }

        String phone = mWrapper.getDevice().getOptions().getLTEPhone();
        if (phone == null) {
            editor.remove(SP_KEY_PHONE + eseeId);
        } else {
            editor.putString(SP_KEY_PHONE + eseeId, phone);
        }

        // apply() writes asynchronously, but later reads in this process already see the new
        // values.
        editor.apply();
    }

    @Override
    public SimCardInfo.TipsType getTipsType() {
        // Maps the raw tips value from the last traffic response; before any response the field is
        // 0.
        return SimCardInfo.TipsType.get(mTipsType);
    }

    @Override
    public boolean isContractLimits() {
        // Needs the contract flag to be 1 and a positive total. In factory mode getAllFlow is at
        // least 5, so only the flag matters there.
        return mContractLimits == 1 && getAllFlow() > 0;
    }

    @Override
    public float getUsedFlow() {
        return mUsedFlow;
    }

    @Override
    public float getUnUsedFlow() {
        return mUnUsedFlow;
    }

    /**
     * In factory mode an unknown or non-positive total is reported as 5; for example mAllFlow of
     * -1 gives 5. Outside factory mode the raw value, -1 before any fetch, is returned.
     */
    @Override
    public float getAllFlow() {
        if (isFactoryMode()) {
            return mAllFlow > 0 ? mAllFlow : 5;
        }
        return mAllFlow;
    }

    /**
     * Prefers the live response. Without one it reads the value that checkMobileTraffic persisted,
     * defaulting to 100, and keeps it in mSpChannel so preferences are read only once per
     * instance.
     */
    @Override
    public int getSpChannel() {
        int spChannel;
        if (mSimCardData != null) {
            spChannel = mSimCardData.getSpChannel();
        } else {
            if (mSpChannel == -1) {
                mSpChannel = 100;
                String eseeId = mWrapper.getUID();
                mSpChannel = mSP.getInt(SP_KEY_SP_CHANNEL + eseeId, mSpChannel);
            }
            spChannel = mSpChannel;
        }
        return spChannel;
    }

    /**
     * For channel type 1 or operator "CUCC", a remainder under 45 on a total above 45 is reported
     * as 0. For example, total 1024 with 30 left gives 0, while total 40 with 30 left stays 30. In
     * factory mode a remainder that is not positive, including NaN, becomes 5.
     */
    @Override
    public float getLeftFlow() {
        float total = getAllFlow();
        float left = getUnUsedFlow();

        if ((1 == getChannelType()
                || "CUCC".equals(getOperatorName())
        )
                && left < 45 && total > 45) {
            left = 0;
        }

        return isFactoryMode() && !(left > 0) ? 5 : left;
    }

    /**
     * A total of 0 or the 0.01 placeholder is returned as-is rather than divided. Otherwise the
     * result is left over total: 250 left of 1000 gives 0.25.
     */
    @Override
    public float getLeftFlowPercent() {
        float allFlow = getAllFlow();
        return allFlow == 0 || allFlow == 0.01f ? allFlow : getLeftFlow() / getAllFlow();
    }

    /**
     * Uses the same 45 threshold and carrier test as getLeftFlow but excludes lifetime and
     * unlimited packages. Because getLeftFlow already zeroes a remainder under 45 when the total
     * is above 45, the last condition holds exactly in that zeroed case.
     */
    @Override
    public boolean isLowFlow() {
        // region life package mark low flow
        if (!lifeTimePackage()
                && !isUnlimited()
                && (
                1 == getChannelType()
                        || "CUCC".equals(getOperatorName())
        )
                && isSupport()
                && getAllFlow() > 45
                && getLeftFlow() < 45) {
            return true;
        }

        return false;
    }

    /**
     * Evaluated only for a positive total, and card status 8 always answers false. Besides a real
     * zero remainder, three states count as no flow: the all-placeholder state, an open traffic
     * limit, and a pre-connect speed limit. For example, total 0.01 with used 0 and unused 0
     * leaves 0.01, which is forced to 0 and gives true. With 0.01 left but some flow used, it
     * stays above 0 and gives false.
     */
    @Override
    public boolean isNoFlow() {
        boolean isNoFlow = false;
        if (getAllFlow() > 0) {
            if (8 == getCardStatus()) {
                return false;
            }
            float leftFlow = getLeftFlow();
            if (leftFlow == 0.01f && getUsedFlow() == 0 && getUnUsedFlow() == 0 && getAllFlow() == 0.01f) {
                /**
                 * 未购买、套餐超量是列表为空，SimCardInfo.data.totalFlow为空字符串
                 */
                leftFlow = 0;
            } else if (isOpenLimitTraffic() != null && isOpenLimitTraffic()) {
                leftFlow = 0;
            } else if (isPreSpeedLimited()) {
                leftFlow = 0;
            }
            isNoFlow = leftFlow <= 0;
        }

        return isNoFlow;
    }

    /**
     * Card status 3 with real remaining flow above the 0.01 placeholder, and no traffic or speed
     * limit; each limit case is reported by isNoFlow instead.
     */
    @Override
    public boolean isLockCard() {
        return getAllFlow() > 0 && getLeftFlow() > 0.01f
                && (isOpenLimitTraffic() == null || !isOpenLimitTraffic()) && !isPreSpeedLimited()
                && getCardStatus() == 3;
    }

    /**
     * A cached verdict from isExpiredByPackageList wins. Otherwise expiry needs a positive total
     * and a wall-clock time past the stop time, which is converted from seconds to milliseconds.
     */
    @Override
    public boolean isExpired() {
        if (isExpired != null) {
            return isExpired;
        }

        return getAllFlow() > 0 && System.currentTimeMillis() > getFlowStopTime() * 1000L;
    }

    /**
     * Reports true when either the unlimited check or the lifetime check flags an exception; any
     * exception thrown while checking is logged and counts as false.
     */
    @Override
    public boolean isFlowPackageException() {
        boolean flag = false;
        try {
            if (isUnlimitedException() || isLifeException()) {
                flag = true;
            }
        } catch (Exception e) {
            JALog.e(TAG, "isFlowPackageException error!", e);
        }
        return flag;
    }

    /**
     * Only a no-flow card can be an unlimited exception, and an expiry with a known stop time
     * counts as plain expiry. An unlimited card then answers true. In the placeholder state (type
     * -1, total 0.01, package status -1, no package id) the last used-up package in server order
     * decides through its unlimited flag.
     */
    private boolean isUnlimitedException() {
        if (!isNoFlow()) {
            return false;
        }
        // The local shadows the field; a cached verdict is used as-is, and otherwise isExpired()
        // computes one.
        boolean isExpired = this.isExpired != null ? this.isExpired : isExpired();
        if (isExpired && getFlowStopTime() > 0) {
            return false;
        }

        // 可能已出账，但是卡片信息还未更新
        if (isUnlimited()) {
            return true;
        }
        if (mSimCardData != null
                && getPackageType() == -1
                && Float.compare(mSimCardData.getTotalFlow(), 0.01f) == 0
                && mSimCardData.getPackageStatus() == -1 && TextUtils.isEmpty(mSimCardData.getPackageId())) {
            List<PackageListInfo.DataBean> allPackList = getPackList(2);
            if (allPackList != null && !allPackList.isEmpty()) {
                PackageListInfo.DataBean lastExpired = allPackList.get(allPackList.size() - 1);
                if (lastExpired != null) {
                    return lastExpired.getIsUnlimited() == 1;
                }
            }
        }
        return false;
    }

    /**
     * Refreshes the lifetime memo first. && binds tighter than ||, so the first branch runs when
     * the card still has flow and is not expired with a known stop time, or when no lifetime
     * package exists. There, only the placeholder state can report an exception, and only for a
     * lifetime package. A lifetime package that has no flow, or has expired with a stop time,
     * reaches the final true.
     */
    private boolean isLifeException() {
        findLifePackageAndMark();

        boolean isExpired = this.isExpired != null ? this.isExpired : isExpired();
        if (!isNoFlow() && (!isExpired || getFlowStopTime() <= 0) || !lifeTimePackage()) {
            // 可能已出账，但是卡片信息还未更新
            if (mSimCardData != null
                    && getPackageType() == -1
                    && Float.compare(mSimCardData.getTotalFlow(), 0.01f) == 0
                    && mSimCardData.getPackageStatus() == -1 && TextUtils.isEmpty(mSimCardData.getPackageId())) {

                return lifeTimePackage();
            }
            return false;
        }
        return true;
    }

    /**
     * Memoised scan for a waiting, usable or used-up package with the lifetime flag 1; null beans
     * are skipped. An absent or empty list caches false, and that false stays until a successful
     * package-list load overwrites the memo.
     */
    private boolean findLifePackageAndMark() {
        if (packageListIncludeLifePackage != null) {
            return packageListIncludeLifePackage;
        }

        if (mAllPackList != null && !mAllPackList.isEmpty()) {
            boolean hasLifePackage = false;
            for (PackageListInfo.DataBean allPackList : mAllPackList) {
                if (allPackList == null) {
                    continue;
                }
                if ((allPackList.getStatus() == 0 || allPackList.getStatus() == 1 || allPackList.getStatus() == 2)
                        && allPackList.getLifeTimePackage() == 1
                ) {
                    hasLifePackage = true;
                    break;
                }
            }
            packageListIncludeLifePackage = hasLifePackage;
            return packageListIncludeLifePackage;
        }
        packageListIncludeLifePackage = false;
        return packageListIncludeLifePackage;
    }

    /**
     * Refreshes the package list, which the 30-second throttle may skip, and then decides expiry
     * from the cached buckets whatever result code came back. The callback is called once, from
     * whichever branch runs. With no usable package, the last used-up one is judged, or
     * isExpired() is used if that bucket is also empty. With exactly one usable package and no
     * start time from the server, that package is judged. In every other case isExpired() decides.
     */
    private void isExpiredByPackageList(PackageExpired expired) {
        // 尝试重新询问套餐列表
        refreshPackList((eseeId, resultCode, data) -> {

            List<PackageListInfo.DataBean> packList = getPackList(1);
            List<PackageListInfo.DataBean> allPackList = getPackList(2);
            if (packList.isEmpty()) {
                if (allPackList.isEmpty()) {
                    expired.isExpired(isExpired());
                } else {
                    // 取最后一个已失效套餐计算
                    PackageListInfo.DataBean lastStateBean = allPackList.get(allPackList.size() - 1);
                    expired.isExpired(calculatePackageBeanExpired(allPackList.get(allPackList.size() - 1)));
                    // Fills in a stop time only when the traffic response gave none, so
                    // getFlowStopTime and the remain-day methods have something to show.
                    if (mFlowStopTime == 0) {
                        mFlowStopTime = getRealStopTimeByPackageInfo(lastStateBean);
                    }
                }
            } else {
                if (packList.size() > 1) {
                    expired.isExpired(isExpired());
                } else {
                    PackageListInfo.DataBean onUsePack = packList.get(0);
                    if (mFlowStopTime == 0) {
                        mFlowStopTime = getRealStopTimeByPackageInfo(onUsePack);
                    }

                    if (mFlowStartTime == 0) {
                        expired.isExpired(calculatePackageBeanExpired(packList.get(0)));
                    } else {
                        expired.isExpired(isExpired());
                    }
                }
            }
        });
    }

    /**
     * Prefers start time plus package length in days, in seconds. For example, start 1,700,000,000
     * with length 30 gives 1,700,000,000 + 2,592,000 = 1,702,592,000. Without both values it uses
     * the server stop time, and a null bean gives 0.
     */
    private long getRealStopTimeByPackageInfo(PackageListInfo.DataBean bean) {
        long realStopTime = 0;
        if (bean != null) {
            if (bean.getStartTime() > 0 && bean.getPackageLength() > 0) {
                realStopTime = bean.getStartTime() + bean.getPackageLength() * 60 * 60 * 24L;
            } else {
                realStopTime = bean.getStopTime();
            }
        }

        return realStopTime;
    }

    /**
     * Takes the later of the computed end and the server stop time and compares it with now in
     * seconds. For example, start S with length 7 ends at S+604,800; a stop of S+700,000 wins, and
     * the package is expired once now passes it. Missing start or length always gives false, even
     * when the stop time has passed.
     */
    private boolean calculatePackageBeanExpired(PackageListInfo.DataBean bean) {
        boolean isExpired = false;
        if (bean != null &&
                bean.getStartTime() > 0 &&
                bean.getPackageLength() > 0) {
            long real = bean.getStartTime() + bean.getPackageLength() * 60 * 60 * 24L;
            long max = Math.max(real, bean.getStopTime());
            isExpired = max < System.currentTimeMillis() / 1000;
        }

        return isExpired;
    }

    /**
     * A speed-limited package counts only while the wrapper reports a pre-connect state; isNoFlow
     * and isLockCard rely on this.
     */
    @Override
    public boolean isPreSpeedLimited() {
        return isSpeedLimited() && mWrapper.isPreConnect();
    }

    private boolean isSpeedLimited() {
        return mSpeedLimit == 2;
    }

    /**
     * Factory mode hides the stop time as 0, which makes getLteRemainDay and getLteExpiredDay
     * return -1.
     */
    @Override
    public long getFlowStopTime() {
        if (isFactoryMode()) {
            return 0;
        }

        return mFlowStopTime;
    }

    @Override
    public long getFlowStartTime() {
        return mFlowStartTime;
    }

    /**
     * Within 30 seconds of the last successful fetch, and without forceRefresh, it answers code 0
     * with no request. A "virtual" SIM is queried by module IMEI and others by ICCID. Final
     * listener codes are 1 after the expiry check, -2 for ack 506, -3 for ack 505, and -1 for any
     * other ack or a failed call. The fetch time is set only on ack 200, so failed attempts do not
     * throttle retries.
     */
    @Override
    public void checkMobileTraffic(final CommandResultListener listener, boolean forceRefresh) {
        final String eseeId = mWrapper.getInfo().getEseeid();

        if ((System.currentTimeMillis() - mGetTrafficTime <= MILLISECOND_INTERVAL_OF_GET_FLOW) && !forceRefresh) {
            if (listener != null) {
                listener.onCommandResult(eseeId, 0, 0);
            }
            return;
        }
        Options options = mWrapper.getDevice().getOptions();
        String simId = TextUtils.equals("virtual", options.getLTESimType())
                ? options.getLteModuleIMEI() : options.getLTEICCID();
        String phone = options.getLTEPhone();

        OpenAPIManager.getInstance().getIOTController().getMobileTraffic(simId, eseeId, phone, SimCardInfo.class,
                new JAResultListener<Integer, SimCardInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, SimCardInfo infoResult, IOException e) {
                        if (resultCode == 1 && infoResult != null) {
                            SimCardInfo.DataBean simCardData = infoResult.getData();
                            JALog.d(TAG, () -> "mSimCardInfo: " + mWrapper.getUID() + ", isMaybeTrialStop = "
                                    + isMaybeTrialStop() + ", isMaybeOnTrialOnCTCC=" + isMaybeOnTrialOnCard());
                            JALog.d(TAG, () -> "mSimCardInfo: " + mWrapper.getUID() + ", " + simCardData.toString());
                            if ("200".equals(infoResult.getAck())) {
                                // A positive display stop time replaces the real one before it is
                                // copied into mFlowStopTime and used for expiry.
                                if (simCardData.getShowStopTime() > 0) {
                                    simCardData.setStopTime(simCardData.getShowStopTime());
                                }
                                mSimCardData = simCardData;
                                mTipsType = simCardData.getTipsType();
                                mContractLimits = simCardData.getContractLimits();

                                mGetTrafficTime = System.currentTimeMillis();

                                mUsedFlow = simCardData.getUsedFlow();
                                mAllFlow = simCardData.getTotalFlow();
                                mUnUsedFlow = simCardData.getNotUsedFlow();
                                isAuthCard = simCardData.getIsAuthCard();
                                mFlowStopTime = simCardData.getStopTime();
                                mFlowStartTime = simCardData.getStartTime();
                                mSpeedLimit = simCardData.getSpeedLimited();
                                mKnowPackageTotalFlow = simCardData.getAllPackageFlowStatus() == 1;
                                mKnowPackageStopTime = simCardData.getAllPackageTimeStatus() == 1;

                                // The stored ICCID and phone are read before the editor writes, so
                                // they can be compared with the new response.
                                String oldICCID = mSP.getString(SP_KEY_ICCID + eseeId, null);
                                String oldTelPhone = mSP.getString(SP_KEY_PHONE + eseeId, null);
                                SharedPreferences.Editor editor = mSP.edit();
                                // Persisted so that getSpChannel has a value for a later instance,
                                // before that instance has received a response.
                                editor.putInt(SP_KEY_SP_CHANNEL + eseeId, simCardData.getSpChannel());

                                boolean hasIccIdChange = false;
                                String iccid = simCardData.getIccid();
                                // Both lookups run asynchronously and are not awaited; their
                                // results land in preferences or in mOfficialAccountRechargeUrl
                                // later.
                                checkTelPhoneCustomer(iccid, simCardData.getCustomerId());
                                checkOfficialAccountRechargeUrl(simCardData.getCustomerId());

                                // A change needs a non-empty new ICCID that differs from the
                                // stored one, so the first response for a device (stored null)
                                // also counts. Trial caches under the UID and the old ICCID are
                                // dropped, and the post-trial flag is reset.
                                if (!TextUtils.isEmpty(iccid) && !iccid.equals(oldICCID)) {
                                    hasIccIdChange = true;
                                    editor.putString(SP_KEY_ICCID + eseeId, iccid);

                                    // 卡存在更换，则本地缓存窗口恢复初始
                                    JALog.d(TAG, () -> eseeId + " Because iccid change, delete local on trial cache! " + iccid + ", " + oldICCID );
                                    IOTOnTrialTipsTool.getDefault().deleteLocalCache(mWrapper.getUID());
                                    IOTOnTrialTipsTool.getDefault().deleteLocalCache(oldICCID);
                                    resetCanUsePackAfterOnTrial(0);
                                }

                                // isUsingOtherCard reads mSimCardData and mGetTrafficTime, which
                                // were just updated, so it judges this response.
                                if (isUsingOtherCard()) {
                                    // 使用第三张卡默认无试用功能
                                    JALog.d(TAG, () -> eseeId + "Because use other third Card, delete local on trial cache!");
                                    IOTOnTrialTipsTool.getDefault().deleteLocalCache(mWrapper.getUID());
                                    IOTOnTrialTipsTool.getDefault().deleteLocalCache(oldICCID);
                                }

                                // 存储用户卡归属电话
                                String phoneNum = simCardData.getPhoneNum();
                                // A null phone keeps the stored number; only a different, non-null
                                // number overwrites it.
                                if (phoneNum != null && !phoneNum.equals(oldTelPhone)) {
                                    editor.putString(SP_KEY_PHONE + eseeId, phoneNum);
                                }

                                // The recharge flag is always written. URL and browser flag change
                                // only when a recharge bean is present, and type 1 stores an empty
                                // URL and false.
                                editor.putBoolean(SP_KEY_CAN_RECHARGE + eseeId, simCardData.getCanRecharge() == 1);
                                if (simCardData.getReChargeBean() != null) {
                                    if (simCardData.getReChargeBean().getType() != 1) {
                                        editor.putString(SP_KEY_RECHARGE_URL + eseeId, simCardData.getReChargeBean().getGoTo());
                                        editor.putBoolean(SP_KEY_EMBEDDED_BROWSER + eseeId, simCardData.getReChargeBean().getBrowserType() == 2);
                                    } else {
                                        editor.putString(SP_KEY_RECHARGE_URL + eseeId, "");
                                        editor.putBoolean(SP_KEY_EMBEDDED_BROWSER + eseeId, false);
                                    }
                                }
                                editor.apply();

                                // The listener is answered only after the package list refresh
                                // finishes. The verdict is cached in isExpired, which isExpired()
                                // then returns as-is. The cached answer is cleared first, so a
                                // fallback to isExpired() judges this response's stop time.
                                LTEHelper.this.isExpired = null;
                                isExpiredByPackageList(isExpired -> {
                                    LTEHelper.this.isExpired = isExpired;
                                    triggerSimCardInfoComplete(eseeId, listener);
                                });

                                // Sent right after the expiry check starts, without waiting for
                                // it, and carries both the old and the new ICCID.
                                if (hasIccIdChange) {
                                    IccidRefreshEvent.getInstance().notifyChange(eseeId, oldICCID, iccid);
                                }
                            } else if ("506".equals(infoResult.getAck())) {
                                if (listener != null) {
                                    listener.onCommandResult(eseeId, -2, 0);
                                }
                            } else if ("505".equals(infoResult.getAck())) {
                                if (listener != null) {
                                    listener.onCommandResult(eseeId, -3, 0);
                                }
                            } else {
                                // 普通错误信息
                                if (listener != null) {
                                    listener.onCommandResult(eseeId, -1, 0);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onCommandResult(eseeId, -1, 0);
                            }
                        }
                    }
                });
    }

    /**
     * When the card may be blocked by the other-card rule, the server's allow setting is fetched
     * first. Both paths end with code 1, so the caller is never told of a failed allow query.
     */
    private void triggerSimCardInfoComplete(String eseeId, CommandResultListener listener) {
        if (maybeLimitByUsingOtherCard()) {
            // 检查是否设定允许使用第三方卡片
            checkWhetherAllowToUseOtherCard(eseeId, listener);
        } else {
            if (listener != null) {
                listener.onCommandResult(eseeId, 1, 0);
            }
        }
    }

    /**
     * Clears the URL and stops when there is no token, for IP/DDNS, temporary or demo devices,
     * without a context, or for customerId -2. Otherwise the URL keeps its previous value until
     * the async answer arrives. The answer takes the last entry with platform type 3, source 5 and
     * a config; an error or empty data clears it.
     */
    private void checkOfficialAccountRechargeUrl(int customerId) {
        String token = UserCache.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token) || mWrapper == null || mWrapper.isIPDDNSDev() || mWrapper.isTemporaryDev()
                || mWrapper.isDemo() || ModuleList.getContext() == null || customerId == -2) {
            mOfficialAccountRechargeUrl = null;
            return;
        }

        HelpCenterUtils.getInstance().getAppServiceInfo(ModuleList.getContext(), mWrapper.getUID(), token, customerId,
                (uid, code, msg, data) -> {
                    mOfficialAccountRechargeUrl = null;
                    if (data != null && !data.isEmpty()) {
                        for (AppServiceInfo.DataBean datum : data) {
                            if (datum.getPlatform_type() == 3 && datum.getPlatform_source() == 5
                                    && datum.getPlatform_config() != null) {
                                mOfficialAccountRechargeUrl = datum.getPlatform_config().getReqUrl();
                            }
                        }
                    }
                }, (code, msg) -> {
                    mOfficialAccountRechargeUrl = null;
                });
    }

    /**
     * Without a token nothing is fetched. On ack 200 the data is serialized to JSON and written
     * only when it is non-empty and differs from the stored value; getTelephoneCustomer parses
     * that value. A non-200 answer keeps the old value.
     */
    private void checkTelPhoneCustomer(String iccid, int customerId) {
        String token = UserCache.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().getDeviceBelongPhoneNumber(token, iccid, customerId, TelephoneCustomerInfo.class, new JAResultListener<Integer, TelephoneCustomerInfo>() {
            @Override
            public void onResultBack(Integer resultCode, TelephoneCustomerInfo telephoneCustomerInfo, IOException e) {
                if (telephoneCustomerInfo != null
                        && "200".equals(telephoneCustomerInfo.getAck())) {
                    String key = SP_KEY_TEL_CUSTOMER + mWrapper.getUID();
                    SharedPreferences.Editor editor = mSP.edit();
                    String oldValue = mSP.getString(key, null);
                    String newValue = JsonUtils.toJson(telephoneCustomerInfo.getData());
                    if (!TextUtils.isEmpty(newValue) && !newValue.equals(oldValue)) {
                        editor.putString(key, newValue);
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * The response is re-parsed from BaseInfo.toString() to reach ack and data.allow. Only ack 200
     * updates the cached flag, marks the check done, and persists the value under the eseeId. JSON
     * errors and failed calls are ignored, and the listener still gets code 1 in every case.
     */
    private void checkWhetherAllowToUseOtherCard(final String eseeId, final CommandResultListener listener) {
        OpenAPIManager.getInstance().getIOTController().getSelfcardAllow(eseeId, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer aBoolean, BaseInfo baseInfo, IOException e) {
                if (aBoolean == 1 && baseInfo != null) {
                    try {
                        JSONObject json = new JSONObject(baseInfo.toString());
                        String ack = json.getString("ack");
                        if ("200".equals(ack)) {
                            int allow = json.getJSONObject("data").getInt("allow");
                            mIsThisDeviceAllowToUseOtherCard = allow == 1;
                            mHasCheckWhetherAllowToUseOtherCard = true;
                            SharedPreferences.Editor editor = mSP.edit();
                            editor.putInt(SP_KEY_ALLOW + eseeId, allow);
                            editor.apply();

                        }
                    } catch (JSONException e1) {
                        // ignored
                    }
                    if (listener != null) {
                        listener.onCommandResult(eseeId, 1, 0);
                    }
                } else {
                    // ignore
                    if (listener != null) {
                        listener.onCommandResult(eseeId, 1, 0);
                    }
                }
            }
        });
    }

    /**
     * Read only from preferences, which trySaveData fills; an unsupported device gives "".
     */
    @Override
    public String getIMEI() {
        return isSupport() ? mSP.getString(SP_KEY_IMEI + mWrapper.getInfo().getEseeid(), "") : "";
    }

    /**
     * Returns null when unsupported, when nothing is stored, or when the stored list is empty.
     * Otherwise it returns the phone strings in stored order, from the JSON that
     * checkTelPhoneCustomer wrote.
     */
    @Override
    public List<String> getTelephoneCustomer() {
        if (!isSupport()) {
            return null;
        }
        String oldValue = mSP.getString(SP_KEY_TEL_CUSTOMER + mWrapper.getUID(), "");
        List<String> data = null;
        if (!TextUtils.isEmpty(oldValue)) {
            List<TelephoneCustomerInfo.TelPhone> oldPhoneData = JsonUtils.fromJsonToList(oldValue, TelephoneCustomerInfo.TelPhone.class);
            if (oldPhoneData != null && oldPhoneData.size() > 0) {
                data = new ArrayList<>();
                for (TelephoneCustomerInfo.TelPhone po : oldPhoneData) {
                    data.add(po.getTelphone());
                }
            }
        }
        return data;
    }

    @Override
    public String getICCID() {
        return getICCID(false);
    }

    @Override
    public String getICCID(boolean showRealIccid) {
        if (!isSupport()) {
            return "";
        }

        String eseeId = mWrapper.getInfo().getEseeid();
        String iccid;
        if (!showRealIccid && TextUtils.equals("virtual", getSimType())) {
            iccid = mWrapper.getDevice().getOptions().getLteModuleIMEI();
            if (iccid != null) {
                return iccid;
            } else {
                iccid = mSP.getString(SP_KEY_IMEI + eseeId, "");
                if (!TextUtils.isEmpty(iccid)) {
                    return iccid;
                }
            }
        }

        iccid = mWrapper.getDevice().getOptions().getLTEICCID();
        if (iccid != null) {
            return iccid;
        } else {
            return mSP.getString(SP_KEY_ICCID + eseeId, "");
        }
    }

    @Override
    public String getPhoneNumber() {
        if (isSupport()) {
            String eseeId = mWrapper.getInfo().getEseeid();
            return mSP.getString(SP_KEY_PHONE + eseeId, "");
        } else {
            return "";
        }
    }

    @Override
    public String getOperatorName() {
        if (isSupport()) {
            Options options = mWrapper.getDevice().getOptions();
            if (options.isGot() && options.getLTEOperator() != null) {
                return options.getLTEOperator();
            }
        }
        return "";
    }

    @Override
    public String getSimType() {
        if (isSupport()) {
            String simType = mWrapper.getDevice().getOptions().getLTESimType();
            if (simType == null) {
                String eseeId = mWrapper.getInfo().getEseeid();
                simType = mSP.getString(SP_KEY_SIM_TYPE + eseeId, "");
            }
            return simType;
        } else {
            return "";
        }
    }

    @Override
    public int getSignal() {
        if (isSupport()) {
            Options options = mWrapper.getDevice().getOptions();
            if (options.isGot() && options.getLTESignal() != null) {
                return options.getLTESignal();
            }
        }
        return 0;
    }

    @Override
    public int getCardStatus() {
        return mSimCardData != null ? mSimCardData.getCardStatus() : 0;
    }

    @Override
    public int getOnLineStatus() {
        return mSimCardData != null ? mSimCardData.getIsOnLine() : 0;
    }

    @Override
    public boolean canRecharge() {
        boolean result;
        if (mSimCardData != null) {
            result = mSimCardData.getCanRecharge() == 1;
        } else {
            String eseeId = mWrapper.getInfo().getEseeid();
            result = mSP.getBoolean(SP_KEY_CAN_RECHARGE + eseeId, false);
        }
        return result;
    }

    @Override
    public int getChannelType() {
        if (mSimCardData != null) {
            return mSimCardData.getChannelType();
        }
        return -1;
    }

    @Override
    public String getChannelName() {
        String channelName = "其他";
        switch (getChannelType()) {
            case 1:
                channelName = "中国联通";
                break;
            case 3:
                channelName = "中国电信";
                break;
            case 4:
                channelName = "中国移动";
                break;
            case 5:
                channelName = "香港和记";
                break;
            case 6:
                channelName = "虚拟云端运营商";
                break;
            case 7:
                channelName = "香港Smartone";
                break;
            case 8:
                channelName = "德国EMnify";
                break;
            default:
                break;
        }
        return channelName;
    }

    @Override
    public int isAuthCard() {
        return isAuthCard;
    }

    @Override
    public String getRechargeUrl() {
        if (mSimCardData != null && mSimCardData.getReChargeBean() != null) {
            if (mSimCardData.getReChargeBean().getType() == 1) {
                return "";
            }
            return mSimCardData.getReChargeBean().getGoTo();
        } else {
            String eseeId = mWrapper.getInfo().getEseeid();
            return mSP.getString(SP_KEY_RECHARGE_URL + eseeId, "");
        }
    }

    @Override
    public SimCardInfo.MiniProgramConfig getRechargeMiniProgram() {
        if (mSimCardData != null) {
            SimCardInfo.MiniProgramConfig miniProgramConfig = mSimCardData.getMiniProgramConfig();
            if (miniProgramConfig != null
                    && 1 == mSimCardData.getMiniProgramConfig().getMiniProgramType()
                    && miniProgramConfig.getConfig() != null
                    && !TextUtils.isEmpty(miniProgramConfig.getConfig().getId())
                    && !TextUtils.isEmpty(miniProgramConfig.getConfig().getPath())) {
                return miniProgramConfig;
            }
        }
        return null;
    }

    @Override
    public boolean useEmbeddedBrowser2Recharge() {
        if (!TextUtils.isEmpty(getRechargeUrl())) {
            return mSimCardData != null
                    && mSimCardData.getReChargeBean() != null
                    && mSimCardData.getReChargeBean().getBrowserType() == 2;
        }

        String eseeId = mWrapper.getInfo().getEseeid();
        return mSP.getBoolean(SP_KEY_EMBEDDED_BROWSER + eseeId, false);
    }

    @Override
    public boolean isUnlimited() {
        return mSimCardData != null
                && mSimCardData.getIsUnlimited() == 1;
    }

    @Override
    public boolean lifeTimePackage() {
        // first compare packageList
        findLifePackageAndMark();
        if (packageListIncludeLifePackage != null && packageListIncludeLifePackage) {
            return true;
        }
        return mSimCardData != null
                && mSimCardData.getLifeTimePackage() == 1;
    }

    @Override
    public Boolean isOpenLimitTraffic() {
        return mSimCardData != null ?
                mSimCardData.getOpenLimitTraffic() == 1 : null;
    }

    @Override
    public String getOfficialAccountRechargeUrl() {
        return mOfficialAccountRechargeUrl;
    }

    @Override
    public void refreshPackList(final CommandResultListener listener) {
        refreshPackListWithInterval(listener, MILLISECOND_INTERVAL_OF_GET_FLOW);
    }

    /**
     * An empty ICCID (or IMEI for virtual SIMs) answers -1 at once. A non-positive interval
     * disables the throttle, and inside the window code 0 is reported without a request. A
     * successful load reports code 0 as well, before persisting and broadcasting, so callers read
     * the buckets right away. Failures report -1 and leave the earlier buckets in place.
     */
    private void refreshPackListWithInterval(final CommandResultListener listener, long interval) {
        String iccid = getICCID();
        final String eseeId = mWrapper.getInfo().getEseeid();
        if (TextUtils.isEmpty(iccid)) {
            if (listener != null) {
                listener.onCommandResult(eseeId, -1, 0);
            }
            return;
        }
        if (interval > 0) {
            if (SystemClock.uptimeMillis() - mGetPackListTime <= interval) {
                if (listener != null) {
                    listener.onCommandResult(eseeId, 0, 0);
                }
                return;
            }
        }
        OpenAPIManager.getInstance().getIOTController().getPackageList(iccid,
                eseeId,
                PackageListInfo.class,
                new JAResultListener<Integer, PackageListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, PackageListInfo infoResult, IOException e) {
                        JALog.d(TAG, () -> eseeId + " PackageListInfo: " + integer + " / " + infoResult);
                        List<PackageListInfo.DataBean> wait = new ArrayList<>();
                        List<PackageListInfo.DataBean> canUse = new ArrayList<>();
                        List<PackageListInfo.DataBean> allUse = new ArrayList<>();
                        List<PackageListInfo.DataBean> trialUse = new ArrayList<>();

                        if (integer == 1 && infoResult != null && "200".equals(infoResult.getAck()) && infoResult.getData() != null) {
                            // The throttle timestamp moves only on success, so a failed load can
                            // be retried at once.
                            mGetPackListTime = SystemClock.uptimeMillis();
                            if (mPackList != null) {
                                mPackList.clear();
                            } else {
                                mPackList = new SparseArray<>(3);
                            }

                            // The reversed copy is built before the loop, but it holds the same
                            // bean objects, so the stop-time override below shows in both lists.
                            mAllPackList = infoResult.getData();
                            mAllPackReverseList = new ArrayList<>(mAllPackList);
                            Collections.reverse(mAllPackReverseList);

                            boolean hasAuthLifePackage = false;
                            for (PackageListInfo.DataBean datum : infoResult.getData()) {
                                if (datum.getShowStopTime() > 0) {
                                    datum.setStopTime(datum.getShowStopTime());
                                }
                                // Worked example: [usable type 2, waiting type 1, used-up type 1]
                                // gives bucket 0 = [waiting], 1 = [usable], 2 = [used-up] and -2 =
                                // [waiting], because type-2 packages never enter bucket -2.
                                // Statuses other than 0, 1 and 2 appear only in the full lists.
                                switch (datum.getStatus()) {
                                    case 0:
                                        wait.add(datum);
                                        if (datum.getPackageType() != 2) {
                                            trialUse.add(datum);
                                        }
                                        if (datum.getLifeTimePackage() == 1) {
                                            hasAuthLifePackage = true;
                                        }
                                        break;
                                    case 1:
                                        canUse.add(datum);
                                        if (datum.getPackageType() != 2) {
                                            trialUse.add(datum);
                                        }
                                        if (datum.getLifeTimePackage() == 1) {
                                            hasAuthLifePackage = true;
                                        }
                                        break;
                                    case 2:
                                        allUse.add(datum);
                                        if (datum.getLifeTimePackage() == 1) {
                                            hasAuthLifePackage = true;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Overwrites the lifetime memo, so a false cached before the list
                            // arrived is corrected here.
                            packageListIncludeLifePackage = hasAuthLifePackage;
                            mPackList.put(0, wait);
                            mPackList.put(1, canUse);
                            mPackList.put(2, allUse);
                            mPackList.put(-2, trialUse);

                            if (listener != null) {
                                listener.onCommandResult(eseeId, 0, 0);
                            }

                            try {
                                // Persisted under the UID as the reversed list; getOnTrailPackName
                                // parses it when the live buckets lack the trial order.
                                List<PackageListInfo.DataBean> temp = mAllPackReverseList;
                                if (temp != null && !temp.isEmpty()) {
                                    String allPackageList = JsonUtils.toJson(temp);
                                    if (!TextUtils.isEmpty(allPackageList)) {
                                        SharedPreferences.Editor edit = mSP.edit();
                                        edit.putString(SP_KEY_ALL_PACKAGE_LIST + mWrapper.getUID(),
                                                allPackageList);
                                        edit.apply();
                                    }
                                }
                            } catch (Exception e2) {
                                JALog.e(TAG, "convert used package info error!", e2);
                            }
                            // 通知外部页面更新套餐信息
                            LiveDataBus.getInstance().with("action_load_lte_package_success", String.class)
                                    .postValue(mWrapper.getUID());
                        } else {
                            if (listener != null) {
                                listener.onCommandResult(eseeId, -1, 0);
                            }
                        }
                    }
                });
    }

    @Override
    public List<PackageListInfo.DataBean> getPackList(int showUse) {
        if (mGetPackListTime == 0) {
            JALog.w(TAG, "Exec refreshPackList() function before call getPackList() function!!!");
        }
        if (mPackList != null) {
            List<PackageListInfo.DataBean> packages;
            try {
                packages = mPackList.get(showUse);
            } catch (Exception e) {
                JALog.e(TAG, "getPackList error!", e);
                packages = null;
            }
            return packages != null
                    ? new ArrayList<>(packages) : Collections.emptyList();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void judgePackageListChange(boolean fromLocal, CommandResultListener listener) {
        JAODMManager.initManager();
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return;
        }

        JALog.d(TAG, () -> "judgePackageListChange: " + mWrapper.getUID() + ", " + fromLocal);
        if (fromLocal && mGetPackListTime != 0) {
            if (mGetPackListTime > 0 && mGetTrafficTime > 0) {
                // After both fetches, a card that is neither in a trial-stop state nor on a type-2
                // package gets its UID trial cache dropped.
                if (!isMaybeTrialStop() && getPackageType() != 2) {
                    IOTOnTrialTipsTool.getDefault().deleteLocalCache(mWrapper.getUID());
                }
            }
            List<PackageListInfo.DataBean> hasUseList = getPackList(-2);
            int canUseSize = 0;
            if (hasUseList == null) {
                if (listener != null) {
                    int totalSize = mAllPackList != null ? mAllPackList.size() : 0;
                    listener.onCommandResult(mWrapper.getUID(), canUseSize, totalSize);
                }
                return;
            }
            if (!hasUseList.isEmpty()) {
                // 当前存在待使用/可使用的非试用套餐
                resetCanUsePackAfterOnTrial(1);
            }
            if (listener != null) {
                int totalSize = mAllPackList != null ? mAllPackList.size() : 0;
                listener.onCommandResult(mWrapper.getUID(), hasUseList.size(), totalSize);
            }
        } else {
            refreshPackList((eseeId, resultCode, data) -> {
                if (resultCode == 0) {
                    judgePackageListChange(true, listener);
                } else {
                    if (listener != null) {
                        listener.onCommandResult(mWrapper.getUID(), -2, 0);
                    }
                }
            });
        }
    }

    @Override
    public void resetCanUsePackAfterOnTrial(int size) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putBoolean(SP_KEY_PG_LIST_CHANGE + mWrapper.getUID(), size > 0);
        edit.apply();
    }

    @Override
    public boolean hasCanUsePackAfterOnTrial() {
        return mSP.getBoolean(SP_KEY_PG_LIST_CHANGE + mWrapper.getUID(), false);
    }

    @Override
    public boolean isFactoryMode() {
        int cardStatus = getCardStatus();
        return cardStatus == 2 || cardStatus == 5;
    }

    /**
     * False before the first successful traffic fetch. Afterwards a card counts as another party's
     * card when it cannot be recharged, or when its recharge bean has a type other than 1. For
     * example, canRecharge 1 with a type-2 bean gives true, and canRecharge 1 with no bean gives
     * false.
     */
    private boolean isUsingOtherCard() {
        if (!isSupport() || mGetTrafficTime == 0) {
            return false;
        }
        if (mSimCardData != null) {
            if (mSimCardData.getCanRecharge() == 0) {
                // 网络请求回调canRecharge == 0说明卡不支持充值
                return true;
            } else if (mSimCardData.getReChargeBean() != null) {
                if (mSimCardData.getReChargeBean().getType() != 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the device's company record in the help-center cache; the ODM allows other cards
     * when no record is cached or its disable flag is 0.
     */
    private boolean isODMAllowOtherCard() {
        JAODMManager.initManager();
        String uid = mWrapper.getInfo().getEseeid();
        SupportCenterInfo.DataBean.DeviceBelongListBean listBean =
                HelpCenterInfoCache.getInstance().cache(ModuleList.getContext()).getSingleDeviceCompanyInfo(uid);

        /**
         * 未缓存的情况，默认ODM允许
         */
        return listBean == null || listBean.getDisable_self_card() == 0;
    }

    /**
     * ODM permission wins outright. When the ODM forbids other cards, the device-level answer
     * applies if known, and an unknown answer still allows. So ODM forbids with device null gives
     * true, and ODM forbids with device false gives false.
     */
    private boolean isAllowOtherCard() {
        return  mIsThisDeviceAllowToUseOtherCard != null && !isODMAllowOtherCard() ?
                mIsThisDeviceAllowToUseOtherCard : true;
    }

    /**
     * True when the device-level answer has not been confirmed by the server in this instance, the
     * ODM forbids other cards, and the current card counts as another party's.
     * triggerSimCardInfoComplete uses it to decide whether to query the server.
     */
    public boolean maybeLimitByUsingOtherCard() {
        return (mIsThisDeviceAllowToUseOtherCard == null || !mHasCheckWhetherAllowToUseOtherCard)
                && !isODMAllowOtherCard() && isUsingOtherCard();
    }

    @Override
    public boolean isLimitByUsingOtherCard() {
        return (isContractLimits() && SimCardInfo.TipsType.TIPS_INTERCEPT.equals(getTipsType()))
                || (!isAllowOtherCard() && isUsingOtherCard());
    }

    @Override
    public boolean isCardStateException() {
        return 100 == getCardStatus() && SimCardInfo.TipsType.TIPS_INTERCEPT.equals(getTipsType()) && isSupport() && !TextUtils.isEmpty(getICCID());
    }

    @Override
    public String getOnTrailPackName() {
        try {
            IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);
            long stopTime = cacheBean.getStopTime();
            long startTime = cacheBean.getStartTime();
            int maxCnt = cacheBean.getIotCardTotalTimes() > 0
                    ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();

            float oldTotalFlow = -1;
            // Type 2 uses the current order's flow; type -1 searches for the cached trial order in
            // the usable bucket, then the used-up bucket, then the persisted list, stopping at the
            // first positive flow.
            if (getPackageType() == 2) {
                oldTotalFlow = getPackageTotalFlow();
            } else if (getPackageType() == -1) {
                // 兼容服务器未能及时返回当前使用套餐订单，通过缓存流量订单在已购买中寻找数据
                String uid = mWrapper.getUID();
                String packageOrderId;
                if (maxCnt <= 0 && !TextUtils.isEmpty(packageOrderId =
                        IOTOnTrialTipsTool.getDefault().getPackageOrderId(uid))) {
                    List<PackageListInfo.DataBean> allUsePackList = getPackList(1);
                    if (allUsePackList != null && !allUsePackList.isEmpty()) {
                        for (PackageListInfo.DataBean dataBean : allUsePackList) {
                            if (packageOrderId.equals(dataBean.getPackageOrderId())) {
                                oldTotalFlow = dataBean.getPackageTotalFlow();
                                break;
                            }
                        }
                    }

                    if (oldTotalFlow <= 0) {
                        allUsePackList = getPackList(2);
                        if (allUsePackList != null && !allUsePackList.isEmpty()) {
                            for (PackageListInfo.DataBean dataBean : allUsePackList) {
                                if (packageOrderId.equals(dataBean.getPackageOrderId())) {
                                    oldTotalFlow = dataBean.getPackageTotalFlow();
                                    break;
                                }
                            }
                        }
                    }

                    if (oldTotalFlow <= 0) {
                        String allPackageList = mSP.getString(SP_KEY_ALL_PACKAGE_LIST
                                + mWrapper.getUID(), "");
                        if (!TextUtils.isEmpty(allPackageList)) {
                            try {
                                allUsePackList = JsonUtils.fromJsonToList(allPackageList,
                                        PackageListInfo.DataBean.class);
                                if (allUsePackList != null && !allUsePackList.isEmpty()) {
                                    for (PackageListInfo.DataBean dataBean : allUsePackList) {
                                        if (packageOrderId.equals(dataBean.getPackageOrderId())) {
                                            oldTotalFlow = dataBean.getPackageTotalFlow();
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                JALog.e(TAG, "convert used package info error!", e);
                            }
                        }
                    }
                }
            }

            if (maxCnt > 0) {
                return "按次数（" + maxCnt + "次）";
            } else if (stopTime > 0 && startTime > 0) {
                // Math.abs keeps the day count positive even if the cached times are reversed.
                int sp = (int) Math.abs((stopTime - startTime) / 86400L);
                if (oldTotalFlow <= 0) {
                    return "按天数（" + "0G" + "/" + sp + "天）";
                } else if (oldTotalFlow >= 1024) {
                    return "按天数（" + (int)(oldTotalFlow / 1024) + "G" + "/" + sp + "天）";
                } else {
                    return "按天数（" + (int)oldTotalFlow + "M" + "/" + sp + "天）";
                }
            }
        } catch (Exception e) {
            JALog.e(TAG, "getOnTrailPackName: ", e);
        }

        return "其他";
    }

    @Override
    public int getPackageType() {
        return mSimCardData != null ? mSimCardData.getPackageType() : -1;
    }

    @Override
    public boolean containAutomaticRenewOrder() {
        return mSimCardData != null && mSimCardData.getAutomaticRenewalOrder() == 1;
    }

    @Override
    public int getPackageTotalCnt() {
        return mSimCardData != null ? mSimCardData.getPackageTotalTimes() : 0;
    }

    @Override
    public int getPackageCanUseCnt() {
        IOTOnTrialTipsTool.OnTrialCacheBean cache = IOTOnTrialTipsTool.getDefault().getCache(mWrapper.getUID());
        if (cache != null) {
            return cache.getPackageTotalTimes() - cache.getPackageUseTimes();
        }
        return freePackageCanUseTime;
    }

    @Override
    public void decrementPackCanUseCnt(boolean judge) {
        this.onTrialInfoHasJudgeByLocal = judge;
        String iccid = getICCID();
        boolean sync;
        if (!TextUtils.isEmpty(iccid)
                && ((mSimCardData != null && getCardTotalCnt() > 0)
                || IOTOnTrialTipsTool.getDefault().getCardTotalTimes(iccid) > 0)) {

            // 判断设备是否存在物理卡服务器存在物理卡信息及缓存的物理卡信息存在最大的免费使用时间
            sync = IOTOnTrialTipsTool.getDefault().incrementCardUseTime(iccid);
        } else {
            freePackageCanUseTime--;
            sync = IOTOnTrialTipsTool.getDefault().incrementUseTime(mWrapper.getUID());
        }
        JALog.d(TAG, () -> "decrementPackCanUseCnt: " + sync);
        if (sync) {
            // 试用次数耗尽情况下立即对当前使用套餐进行停用
            stopIotCardPackage();
        }
    }

    @Override
    public long getPackageUseOverTime() {
        IOTOnTrialTipsTool.OnTrialCacheBean cache = IOTOnTrialTipsTool.getDefault().getCache(mWrapper.getUID());
        return cache != null ? cache.getPackageEndTimes() : 0;
    }

    /**
     * Set by decrementPackCanUseCnt and passed to the compare helpers; it is cleared when a helper
     * reports a difference, so one local judgment is pushed at most once.
     */
    private boolean onTrialInfoHasJudgeByLocal = false;

    @Override
    public void syncFreeUseInfo(boolean hasJudgeLocal, CommandResultListener listener) {
        JAODMManager.initManager();
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return;
        }

        if (mSimCardData == null) {
            return;
        }
        String iccid = mSimCardData.getIccid();

        if (mSimCardData.getIotCardTotalTimes() > 0 && !TextUtils.isEmpty(iccid)) {
            syncFreeCardInfo(iccid, listener);
        } else {
            syncFreePackageInfo(listener);
        }
    }

    /**
     * Fetches the card's trial record from the bucket path filled with the ICCID. The result is
     * handled only for type-2 packages, trial-stop states, or cards with a trial count. An empty
     * record is created and pushed, giving code 8 with 0 and then 7. A record is reconciled and
     * the remaining uses are computed, giving code 8 and then 7. A missing file is created, giving
     * 7. Other failures and code 0 report nothing.
     */
    private void syncFreeCardInfo(String iccid, final CommandResultListener listener) {
        CardOnTrailBucketAdapter.getInstance()
                .getObjectRequest("cacheDeviceIOT/%s/Free4GPackageTime.txt", iccid,
                        new JAResultListener<Integer, String>() {
                            @Override
                            public void onResultBack(Integer resultCode, String result, IOException e) {
                                boolean maybeNeedBuyPackage = getPackageType() == 2;
                                maybeNeedBuyPackage = maybeNeedBuyPackage || isMaybeTrialStop() || isMaybeOnTrialOnCard();
                                if (!maybeNeedBuyPackage) {
                                    // 此设备不存在使用试用套餐情况
                                    return;
                                }

                                // The ICCID is the captured parameter; it is re-checked only after
                                // the trial test so that a device without trial use returns first.
                                if (TextUtils.isEmpty(iccid)) {
                                    return;
                                }

                                if (resultCode == 1) {
                                    if (TextUtils.isEmpty(result)) {
                                        // 请求成功，试用时间缓存表为空
                                        IOTOnTrialBeanHelper.createCardOnTrialBeanAndPush(mWrapper, true);
                                        resetCanUsePackAfterOnTrial(0);
                                        if (listener != null) {
                                            listener.onCommandResult(mWrapper.getUID(), 8, 0);
                                        }
                                    } else {
                                        try {
                                            // 保存试用表信息（以最后一次服务器返回为准）
                                            IOTOnTrialTipsTool.getDefault().addCache(iccid, result);

                                            // The null returns below leave before the closing
                                            // code-7 callback, so the listener may receive nothing
                                            // at all.
                                            IOTOnTrialTipsTool.OnTrialCacheBean bean = IOTOnTrialTipsTool.getDefault().getCache(iccid);
                                            if (bean == null) {
                                                return;
                                            }
                                            // A live card total that differs from the record's
                                            // total is pushed to the server, and the cache is
                                            // re-read to pick up the changed record.
                                            if (getCardTotalCnt() > 0
                                                    && bean.getIotCardTotalTimes() != getCardTotalCnt()) {
                                                JALog.w(TAG, "card total time has change! sync server");
                                                IOTOnTrialBeanHelper.changeCardOnTrialBeanAndPush(mWrapper, bean, false);
                                                bean = IOTOnTrialTipsTool.getDefault().getCache(iccid);
                                            }
                                            if (bean == null) {
                                                return;
                                            }
                                            // All uses spent but no end time recorded: the record
                                            // is marked and pushed so the end time is kept.
                                            if (bean.getIotCardTotalTimes() <= bean.getIotCardUseTimes()
                                                    && bean.getIotCardEndTimes() <= 0) {
                                                JALog.w(TAG, "card total time has over! but overTime not mark, sync server!");
                                                IOTOnTrialBeanHelper.changeCardOnTrialBeanAndPush(mWrapper, bean, false);
                                                bean = IOTOnTrialTipsTool.getDefault().getCache(iccid);
                                            }
                                            if (bean == null) {
                                                return;
                                            }
                                            if (bean.getIotCardTotalTimes() > 0) {
                                                int useTimes = bean.getIotCardUseTimes();
                                                // A negative use count is not trusted and skips the
                                                // remaining-use callback. For example, total 5 and
                                                // used 5 gives 0 remaining, which stops the trial
                                                // package and reports 8 with 0.
                                                if (useTimes >= 0) {
                                                    // 试用已使用次数有效
                                                    freeCardCanUseTime = getCardTotalCnt() - useTimes;
                                                    if (freeCardCanUseTime <= 0) {
                                                        // 当次已经为最后一次使用
                                                        stopIotCardPackage();
                                                    }
                                                    if (listener != null) {
                                                        listener.onCommandResult(mWrapper.getUID(),
                                                                8, freeCardCanUseTime);
                                                    }
                                                    if (IOTOnTrialBeanHelper.compareCardOnTrialDataDiff(mWrapper, bean,
                                                            onTrialInfoHasJudgeByLocal)) {
                                                        JALog.w(TAG, "server card used time not equal local data, sync server!");
                                                        onTrialInfoHasJudgeByLocal = false;
                                                    }
                                                }
                                            }
                                        } catch (Exception json) {
                                            JALog.e(TAG, "json action error!", json);
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onCommandResult(mWrapper.getUID(), 7, 0);
                                    }
                                } else if (resultCode == -1) {
                                    if (BucketTool.maybeFileNoExist(result)) {
                                        // 更新卡片数据至服务器
                                        JALog.i(TAG, "syncFreeCardInfo: maybeFileNoExist");
                                        IOTOnTrialBeanHelper.createCardOnTrialBeanAndPush(mWrapper, false);
                                        resetCanUsePackAfterOnTrial(0);

                                        if (listener != null) {
                                            listener.onCommandResult(mWrapper.getUID(), 7, 0);
                                        }
                                    }
                                } else if (resultCode == 0) {
                                    // 不进行更新操作
                                }
                            }
                        });
    }

    /**
     * Like syncFreeCardInfo but keyed by UID. It handles only type-2 packages or trial-stop
     * states. An empty record reports 6 with the server total for count-based trials, or 3 for
     * day-based ones, and then 7. An expired trial reports 5 and returns without 7. Count-based
     * records report 6 with the remaining uses. Day-based records report 1 or 2 after expiry, or 3
     * with the days left while running, and then 7.
     */
    private void syncFreePackageInfo(final CommandResultListener listener) {
        CardOnTrailBucketAdapter.getInstance()
                .getObjectRequest(BucketAdapter.IOT_FREE_4G_PACKAGE_USE_TIME, mWrapper.getUID(),
                        new JAResultListener<Integer, String>() {
                            @Override
                            public void onResultBack(Integer resultCode, String result, IOException e) {
                                boolean maybeNeedBuyPackage = getPackageType() == 2;
                                maybeNeedBuyPackage = maybeNeedBuyPackage || isMaybeTrialStop();
                                if (!maybeNeedBuyPackage) {
                                    // 此设备不存在使用试用套餐情况
                                    return;
                                }

                                if (resultCode == 1) {
                                    if (TextUtils.isEmpty(result)) {
                                        // 请求成功，试用时间缓存表为空
                                        IOTOnTrialBeanHelper.createPackageOnTrialBeanAndPush(mWrapper, true, false);
                                        resetCanUsePackAfterOnTrial(0);
                                        if (getPackageTotalCnt() > 0) {
                                            // 服务器存在最大次数记录
                                            if (listener != null) {
                                                listener.onCommandResult(mWrapper.getUID(), 6, getPackageTotalCnt());
                                            }
                                        } else if (getPackageStopTime() > 0 && getPackageStartTime() > 0) {
                                            // 服务器存在已购买按天试用套餐
                                            if (listener != null) {
                                                listener.onCommandResult(mWrapper.getUID(), 3, 0);
                                            }
                                        }
                                    } else {
                                        try {
                                            // 保存试用表信息（以最后一次服务器返回为准）
                                            IOTOnTrialTipsTool.getDefault().addCache(mWrapper.getUID(), result);

                                            IOTOnTrialTipsTool.OnTrialCacheBean bean = IOTOnTrialTipsTool.getDefault().getCache(mWrapper.getUID());
                                            // A different trial order id means the server record
                                            // belonged to an earlier trial; a fresh record has
                                            // been pushed, and the post-trial flag is cleared
                                            // before re-reading.
                                            if (compareOnTrialOrderID(bean)) {
                                                // 试用套餐不相同情况下需要更换数据
                                                resetCanUsePackAfterOnTrial(0);
                                                // 重新获取试用套餐信息
                                                bean = IOTOnTrialTipsTool.getDefault().getCache(mWrapper.getUID());
                                            }
                                            if (bean == null) {
                                                return;
                                            }
                                            if (IOTOnTrialBeanHelper.checkPackageOnTrialExpiredAndSync(mWrapper, bean)) {
                                                // 按照时间判定试用时间已过
                                                JALog.w(TAG, "Package has expired! mark on trial bean stop");
                                                freePackageCanUseTime = 0;
                                                if (listener != null) {
                                                    listener.onCommandResult(mWrapper.getUID(), 5, 0);
                                                }
                                                return;
                                            }
                                            if (bean.getPackageTotalTimes() > 0) {
                                                int useTimes = bean.getPackageUseTimes();
                                                if (useTimes >= 0) {
                                                    // 试用已使用次数有效
                                                    freePackageCanUseTime = getPackageTotalCnt() - useTimes;
                                                    if (listener != null) {
                                                        listener.onCommandResult(mWrapper.getUID(), 6, freePackageCanUseTime);
                                                    }
                                                    if (IOTOnTrialBeanHelper.comparePackageOnTrialDataDiff(mWrapper, bean,
                                                            onTrialInfoHasJudgeByLocal)) {
                                                        onTrialInfoHasJudgeByLocal = false;
                                                    }
                                                }
                                            } else {
                                                long stopTime = bean.getStopTime();
                                                long startTime = bean.getStartTime();
                                                if (stopTime > 0 && startTime > 0) {
                                                    IOTOnTrialTipsTool.getDefault()
                                                            .saveLocalCache(mWrapper.getUID(), result);
                                                    // Record times are in seconds, so now is converted;
                                                    // stopTime * 1000 turns the stop time back into
                                                    // milliseconds for DateUtil.
                                                    long now = System.currentTimeMillis() / 1000;
                                                    if (now > stopTime) {
                                                        int day = Math.abs(DateUtil.getDayBetweenToDay(
                                                                stopTime * 1000));
                                                        if (listener != null) {
                                                            // Ended more than 7 days ago reports 1; ended 7 or
                                                            // fewer days ago reports 2. For example, 10 days
                                                            // gives 1 and 3 days gives 2.
                                                            if (day > 7) {
                                                                listener.onCommandResult(mWrapper.getUID(), 1, 0);
                                                            } else {
                                                                listener.onCommandResult(mWrapper.getUID(), 2, 0);
                                                            }
                                                        }
                                                    } else if (startTime < now) {
                                                        int day = Math.abs(DateUtil.getDayBetweenToDay(
                                                                stopTime * 1000));
                                                        if (listener != null) {
                                                            listener.onCommandResult(mWrapper.getUID(), 3, day);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception json) {
                                            JALog.e(TAG, "json action error!", json);
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onCommandResult(mWrapper.getUID(), 7, 0);
                                    }
                                } else if (resultCode == -1) {
                                    if (BucketTool.maybeFileNoExist(result)) {
                                        // 更新卡片数据至服务器
                                        JALog.i(TAG, "syncFreePackageInfo: maybeFileNoExist");
                                        IOTOnTrialBeanHelper.createPackageOnTrialBeanAndPush(mWrapper, false, true);
                                        resetCanUsePackAfterOnTrial(0);
                                        if (listener != null) {
                                            listener.onCommandResult(mWrapper.getUID(), 7, 0);
                                        }
                                    }
                                } else if (resultCode == 0) {
                                    // 不进行更新操作
                                }
                            }
                        });
    }

    /**
     * True only for a type-2 package on a card without a trial count, when both order ids are
     * non-empty and differ. In that case a fresh package record is also pushed as a side effect,
     * before returning.
     */
    private boolean compareOnTrialOrderID(IOTOnTrialTipsTool.OnTrialCacheBean bean) {
        if (bean != null && getPackageType() == 2 && mSimCardData != null
                && mSimCardData.getIotCardTotalTimes() <= 0
                && !TextUtils.isEmpty(bean.getPackageOrderId())
                && !TextUtils.isEmpty(mSimCardData.getPackageOrderId())
                && !bean.getPackageOrderId().equals(mSimCardData.getPackageOrderId())) {
            // 试用套餐不相同情况下需要更换数据
            IOTOnTrialBeanHelper.createPackageOnTrialBeanAndPush(mWrapper, false, true);
            return true;
        }

        return false;
    }
    /**
     * Acts only for a type-2 package with a live order id and ICCID. On the card route the order
     * id is enough; on the package route the cached trial order id must equal the live one. A
     * failed stop is retried once per instance, because the counter starts at 1 and is never
     * restored.
     */
    private void stopIotCardPackage() {
        JALog.d(TAG, () -> "try stop current IotCard free package...");
        if (mSimCardData != null && !TextUtils.isEmpty(mSimCardData.getPackageOrderId())
                && getPackageType() == 2
                && !TextUtils.isEmpty(mSimCardData.getIccid())) {
            // 当前存在试用套餐时
            String orderId = mSimCardData.getPackageOrderId();
            if (getCardTotalCnt() > 0) {
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
            } else {
                String sp = IOTOnTrialTipsTool.getDefault().getPackageOrderId(mWrapper.getUID());
                if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(sp) || !sp.equals(mSimCardData.getPackageOrderId())) {
                    return;
                }
            }
            JALog.d(TAG, () -> "stopIotCardPackage: " + mSimCardData.getPackageOrderId());
            OpenAPIManager.getInstance().getIOTController()
                    .stopIotCardPackage(mWrapper.getUID(), mSimCardData.getIccid(),
                            mSimCardData.getPackageOrderId(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                                @Override
                                public void onResultBack(Integer resultCode, BaseInfo baseInfo, IOException e) {
                                    if (resultCode != 1) {
                                        if (stopIotCardPackageCnt-- > 0) {
                                            stopIotCardPackage();
                                        }
                                    }
                                }
                            });
        }
    }

    @Override
    public boolean isMaybeTrialStop() {
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }

        if (mSimCardData == null || mGetPackListTime == 0) {
            JALog.d(TAG, () -> "isMaybeTrialStop: " + (mSimCardData == null) + ", " + mGetPackListTime);
            return false;
        }
        // 简单判断，避免无用计算
        boolean preJudge = getPackageType() == -1;
        preJudge = preJudge && Float.compare(mSimCardData.getTotalFlow(), 0.01f) == 0;
        preJudge = preJudge && mSimCardData.getPackageStatus() == -1 && TextUtils.isEmpty(mSimCardData.getPackageId());
        if (!preJudge) {
            JALog.d(TAG, () -> "isMaybeTrialStop: preJudge false!");
            return false;
        }

        List<PackageListInfo.DataBean> allPackList = mAllPackReverseList;
        if (allPackList != null && !allPackList.isEmpty()) {
            // 通过找最后一个过期的套餐对象，是否为试用套餐，来判定是不是试用套餐过期
            for (PackageListInfo.DataBean dataBean : allPackList) {
                if (dataBean.getStatus() == 2) {
                    return dataBean.getPackageType() == 2;
                }
            }
        } else {
            JALog.d(TAG, () -> "isMaybeTrialStop: PackList null!");
        }
        return false;
    }

    @Override
    public long getPackageStopTime() {
        if (mSimCardData != null) {
            String orderId = mSimCardData.getPackageOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                List<PackageListInfo.DataBean> allUsePackList = getPackList(1);
                if (allUsePackList != null && !allUsePackList.isEmpty()) {
                    for (PackageListInfo.DataBean dataBean : allUsePackList) {
                        if (orderId.equals(dataBean.getPackageOrderId())) {
                            return dataBean.getStopTime();
                        }
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public long getPackageStartTime() {
        if (mSimCardData != null) {
            String orderId = mSimCardData.getPackageOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                List<PackageListInfo.DataBean> allUsePackList = getPackList(1);
                if (allUsePackList != null && !allUsePackList.isEmpty()) {
                    for (PackageListInfo.DataBean dataBean : allUsePackList) {
                        if (orderId.equals(dataBean.getPackageOrderId())) {
                            return dataBean.getStartTime();
                        }
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public float getPackageTotalFlow() {
        if (mSimCardData != null) {
            String orderId = mSimCardData.getPackageOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                List<PackageListInfo.DataBean> allUsePackList = getPackList(1);
                if (allUsePackList != null && !allUsePackList.isEmpty()) {
                    for (PackageListInfo.DataBean dataBean : allUsePackList) {
                        if (orderId.equals(dataBean.getPackageOrderId())) {
                            return dataBean.getPackageTotalFlow();
                        }
                    }
                }
            }
        }

        return -1;
    }

    @Override
    public int getIOTOnTrialPlayOnce() {
        int iot4GTime = HabitCache.getMaxPreViewDuration();
        if (iot4GTime > 0) {
            return iot4GTime;
        }

        return 20;
    }

    @Override
    public String getPackageName() {
        return mSimCardData != null ? mSimCardData.getPackageName() : "";
    }

    @Override
    public int getCardTotalCnt() {
        return mSimCardData != null ? mSimCardData.getIotCardTotalTimes() : 0;
    }

    @Override
    public int getCardCanUseCnt() {
        IOTOnTrialTipsTool.OnTrialCacheBean cache = IOTOnTrialTipsTool.getDefault().getCache(getICCID());
        if (cache != null) {
            return cache.getIotCardTotalTimes() - cache.getIotCardUseTimes();
        }
        return freeCardCanUseTime;
    }

    @Override
    public long getCardUseOverTime() {
        IOTOnTrialTipsTool.OnTrialCacheBean cache = IOTOnTrialTipsTool.getDefault().getCache(getICCID());
        return cache != null ? cache.getIotCardEndTimes() : 0;
    }

    @Override
    public String getPackageOrderId() {
        return mSimCardData != null ? mSimCardData.getPackageOrderId() : "";
    }

    @Override
    public boolean hasKnowPackageTotalFlow() {
        return mKnowPackageTotalFlow;
    }

    @Override
    public boolean hasKnowPackageStopTime() {
        return mKnowPackageStopTime;
    }

    @Override
    public List<PackageListInfo.DataBean> getCurrentBoughtPackageList(boolean asc) {
        if (asc) {
            if (mAllPackReverseList == null && mAllPackList != null) {
                mAllPackReverseList = new ArrayList<>(mAllPackList);
                Collections.reverse(mAllPackReverseList);
            }
            return mAllPackReverseList;
        }
        return mAllPackList;
    }

    @Override
    public boolean isMaybeOnTrialOnCard() {
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }

        return mSimCardData != null && mSimCardData.getIotCardTotalTimes() > 0;
    }

    @Override
    public void saveLteOptionCloseOrClickTime() {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putLong(SP_KEY_OPTION_CLOSE_OR_CLICK_LTE_TIME + mWrapper.getUID(),
                System.currentTimeMillis());
        edit.apply();
    }

    @Override
    public long getLteOptionCloseOrClickTime() {
        return mSP.getLong(SP_KEY_OPTION_CLOSE_OR_CLICK_LTE_TIME + mWrapper.getUID(),
                0);
    }

    @Override
    public void queryValidPackageBoughtByTime(CommandResultListener listener) {
        if (Math.abs(SystemClock.uptimeMillis() - mQueryValidPackageTime) <= MILLISECOND_INTERVAL_OF_GET_PACKAGE) {
            if (listener != null) {
                listener.onCommandResult(mWrapper.getInfo().getEseeid(), 0, 0);
            }
            return;
        }

        refreshPackListWithInterval((eseeId, resultCode, codeData) -> {
            if (resultCode == 0) {
                // 查找30分钟内购买的当前使用套餐
                List<PackageListInfo.DataBean> allCanUsePackList = getPackList(1);
                if (!allCanUsePackList.isEmpty()) {
                    for (PackageListInfo.DataBean packageData : allCanUsePackList) {
                        // Buy times are seconds; for example, a purchase 10 minutes ago gives
                        // 600,000 ms, well inside the 1,800,000 ms window.
                        long timeInterval = Math.abs(System.currentTimeMillis() - packageData.getBuyTime() * 1000L);
                        if (packageData.getBuyTime() > 0 && timeInterval <= MILLISECOND_INTERVAL_OF_QUERY_PACKAGE) {
                            mQueryValidPackageTime = SystemClock.uptimeMillis();
                            long mDeviceLastOnlineTime = mWrapper.getDevStatusHelper().lastOnlineTime;
                            // Last online 5 minutes after the purchase gives a positive difference
                            // and false; last online 20 minutes before it, or unknown, gives true.
                            mHasValidPackageBoughtByTime.set(mDeviceLastOnlineTime <= 0
                                || mDeviceLastOnlineTime - packageData.getBuyTime() * 1000L <= 0);

                            if (listener != null) {
                                listener.onCommandResult(eseeId, resultCode, codeData);
                            }
                            return;
                        }
                    }
                }

                // 查找30分钟内购买的待使用套餐
                List<PackageListInfo.DataBean> allWaitPackList = getPackList(0);
                if (!allWaitPackList.isEmpty()) {
                    for (PackageListInfo.DataBean packageData : allWaitPackList) {
                        long timeInterval = Math.abs(System.currentTimeMillis() - packageData.getBuyTime() * 1000L);
                        if (packageData.getBuyTime() > 0 && timeInterval <= MILLISECOND_INTERVAL_OF_QUERY_PACKAGE) {
                            mQueryValidPackageTime = SystemClock.uptimeMillis();
                            long mDeviceLastOnlineTime = mWrapper.getDevStatusHelper().lastOnlineTime;
                            mHasValidPackageBoughtByTime.set(mDeviceLastOnlineTime <= 0
                                || mDeviceLastOnlineTime - packageData.getBuyTime() * 1000L <= 0);

                            if (listener != null) {
                                listener.onCommandResult(eseeId, resultCode, codeData);
                            }
                            return;
                        }
                    }
                }
            }

            // Both outcomes restart the 15-second throttle, so a miss is not re-queried at once
            // either.
            mQueryValidPackageTime = SystemClock.uptimeMillis();
            mHasValidPackageBoughtByTime.set(false);
            if (listener != null) {
                listener.onCommandResult(eseeId, -1, codeData);
            }
        }, MILLISECOND_INTERVAL_OF_GET_PACKAGE);
    }

    @Override
    public boolean hasValidPackageBoughtByTime() {
        return mHasValidPackageBoughtByTime.get();
    }

    @Override
    public boolean hasPaidPackageType() {
        return getPackageType() != 2 && getPackageType() != 3;
    }

    @Override
    public int getLteRemainDay() {
        Integer iot4GStatus = HabitCache.getIOT4G();
        if (iot4GStatus != 1) {
            return -1;
        }

        long expiredTime = getFlowStopTime();
        if (expiredTime <= 0) {
            return -1;
        }

        if (containAutomaticRenewOrder()) {
            // 签约了自动续费
            return -1;
        }

        int expiredDay = DateUtil.remainDay(expiredTime);
        if (expiredDay < 0) {
            return -1;
        }

        return expiredDay;
    }

    @Override
    public int getLteExpiredDay() {
        Integer iot4GStatus = HabitCache.getIOT4G();
        if (iot4GStatus != 1) {
            return -1;
        }

        long expiredTime = getFlowStopTime();
        if (expiredTime <= 0) {
            return -1;
        }

        int expiredDay = DateUtil.expireDay(expiredTime);
        if (expiredDay < 0) {
            return -1;
        }

        return expiredDay;
    }

    /**
     * Callback through which isExpiredByPackageList delivers its verdict; checkMobileTraffic
     * caches it in the isExpired field before answering its own listener.
     */
    private interface PackageExpired {

        void isExpired(boolean isExpired);
    }

}
