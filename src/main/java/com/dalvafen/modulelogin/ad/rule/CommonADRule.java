/*
 * Base rule that decides whether an ad may be loaded and whether it may be shown. allow() runs a
 * fixed chain of checks and stops at the first one that blocks. allowShow() checks only the show
 * interval, the daily show count and the reward-video skip. Subclasses supply stored times and
 * counters through the abstract methods and tune limits by overriding hooks. The hook defaults
 * switch those limits off, except a one-minute load interval. The static helpers keep per-type
 * loaded and shown counts in the shared ad settings, and daily counters restart when the stored
 * time is zero or falls on a different GMT day.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.DeviceIdUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IADRule;
import com.dalvafen.http.log.ans.ADSkipLoadReasonLogger;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class CommonADRule implements IADRule {
    /**
     * These labels are the text uploaded as skip reasons, so changing one changes what the log
     * receives.
     */
    private static final String LIMIT_BLACK_LIST = "黑名单";
    private static final String LIMIT_NO_DEVICE = "无设备不展示";
    private static final String LIMIT_PAY_CLOUD = "云存付费用户不展示";
    private static final String LIMIT_REQUEST_TIME = "请求间隔限制内";
    private static final String LIMIT_REQUEST_TIMES = "当天达到展示次数限制";
    public static final String LIMIT_NO_LOGIN = "未登录状态";
    public static final String LIMIT_ALARM_MESSAGE ="设备警报消息";
    public static final String LIMIT_CALL_MESSAGE = "呼入消息通知";

    public static final String LIMIT_DEALER = "经销商免广告";

    public static final String LIMIT_DEVICE_TYPE ="推广设备不请求广告";

    public static final String LIMIT_AD_FREE_REWARD ="激励视频免广告";
    public static final String LIMIT_AD_ENABLE = "关闭彩蛋";
    public static final String LIMIT_SYSTEM_MESSAGE = "系统消息推送";
    public static final String LIMIT_NEW_USER = "新注册用户不请求广告";

    public static final String LIMIT_AI_PACKAGE ="AI套餐免广告";
    public static final String LIMIT_GOOGLE_UMP = "GDPR弹窗逻辑";
    /**
     * Expected non-null: uploadSkipAdReason and the black-list check read it without a null check.
     */
    protected BaseAD mAd;

    public CommonADRule(BaseAD ad) {
        mAd = ad;
    }

    /**
     * The order decides which reason is reported, because only the first blocking check runs. The
     * first-install, enter-app-times, install-time and sub-rule checks block without uploading
     * anything. The times-and-interval check uploads its own reason.
     */
    @Override
    public final boolean allow() {
        /* 首次运行 */
        if (HabitCache.isFirstInstall()) {
            return false;
        }
        /* 处理呼叫通知消息类型 */
        if (isLimitedByCallPush()) {
            JALog.d("ADFac",() -> "limited by call type push message");
            uploadSkipAdReason(LIMIT_CALL_MESSAGE);
            return false;
        }
        /* 云存付费用户不展示 */
        if (isLimitedByCloud()) {
            JALog.d("ADFac",() -> "limited by cloud");
            uploadSkipAdReason(LIMIT_PAY_CLOUD);
            return false;
        }
        /* 无设备不展示 */
        if (isLimitedByDevice()) {
            JALog.d("ADFac",() -> "limited by device");
            uploadSkipAdReason(LIMIT_NO_DEVICE);
            return false;
        }
        /* 开启App次数限制内 */
        if (isLimitedByEnterAppTimes()) {
            JALog.d("ADFac",() -> "limited by enter app times");
            return false;
        }

        // One timestamp serves both the install-time check and the load check, so both measure the
        // same instant.
        long currentTimeInMills = System.currentTimeMillis();
        /* 安装时间限制内 */
        if (isLimitedByInstallTime(currentTimeInMills)) {
            JALog.d("ADFac",() -> "limited by install time");
            return false;
        }
        /* 加载时间、次数限制内 */
        if (isLoadLimitedByTimesAndInterval(currentTimeInMills)) {
            JALog.d("ADFac",() -> "limited by times and interval");
            return false;
        }
        /* 设备是否处于黑名单中 */
        if (isLoadLimitByBlackList()) {
            JALog.d("ADFac",() -> "limited by black list");
            uploadSkipAdReason(LIMIT_BLACK_LIST);
            return false;
        }
        /* 是否为新注册用户 */
        if (isLimitedByNewUser()) {
            JALog.d("ADFac",() -> "limited by new register user");
            uploadSkipAdReason(LIMIT_NEW_USER);
            return false;
        }
        /* 是否为推广设备 */
        if (isLimitedByPushDevice()) {
            JALog.d("ADFac",() -> "limited by device push");
            uploadSkipAdReason(LIMIT_DEVICE_TYPE);
            return false;
        }
        /* GOOGLE UMP */
        if (isLimitedByGoogleUMP()) {
            uploadSkipAdReason(LIMIT_GOOGLE_UMP);
            return false;
        }
        /* 是否为经销商 */
        if (isLimitedByDealer()) {
            JALog.d("ADFac",() -> "limited by dealer");
            uploadSkipAdReason(LIMIT_DEALER);
            return false;
        }
        /* 子类特殊处理逻辑 */
        if (isLimitedBySubADRule()) {
            JALog.d("ADFac",() -> "limited by SubADRule");
            return false;
        }
        /* 自定义规则：激励视频免广告 */
        if (isLimitedByIncentiveSkip()) {
            JALog.d("ADFac",() -> "limited by Incentive");
            uploadSkipAdReason(LIMIT_AD_FREE_REWARD);
            return false;
        }
        /* 不展示-AI套餐免广告 */
        if (isLimitedByAIPackage()) {
            JALog.d("ADFac",() -> "limited by AI Package");
            uploadSkipAdReason(LIMIT_AI_PACKAGE);
            return false;
        }
        return true;
    }

    private static String formatGoogleUmpLimit(String reason) {
        return "limited by Google UMP " + reason;
    }

    /**
     * The cached AI-service flag blocks every ad type when it is set.
     */
    private boolean isLimitedByAIPackage() {
        return HabitCache.getAIServiceEnable();
    }

    /**
     * 子类根接口处理通知栏消息类型
     */
    private boolean isLimitedByCallPush() {
        // Returns false when there is no placement, no ApplicationHelper instance, or the app was
        // not opened by a call push. When opened by a call push, only splash and first-screen
        // interstitial placements are blocked.
        if (null == mAd || null == ApplicationHelper.getInstance() || !ApplicationHelper.getInstance().isCallPush()) {
            return false;
        }

        if (Arrays.asList(ADTYPE.SPLASH, ADTYPE.FIRST_SCREEN_INTER).contains(mAd.getAdType())) {
            return true;
        }

        return false;
    }

    /**
     * 是否需要处理 自定义规则：激励视频免广告
     */

    private boolean isLimitedByIncentiveSkip() {
        // The same reward-video skip flag is read in both allow() and allowShow().
        return RewardVideSkipAdCache.structure().isIncentiveSkip();
    }

    @Override
    public final boolean allowShow() {
        // No skip reasons are uploaded here. The show window and count are checked first, then the
        // reward-video skip.
        long currentTimeInMills = System.currentTimeMillis();
        if (isShowLimitedByTimesAndInterval(currentTimeInMills)) {
            return false;
        }
        return !isLimitedByIncentiveSkip();
    }

    /**
     * Default consent check through ADService. Subclasses may replace it, as AdMaxSplashRule does.
     */
    protected boolean isLimitedByGoogleUMP() {
        return !ADService.canRequestAdInEEA();
    }

    /**
     * A limit of zero or less switches the check off. Example: with a 24-hour limit of 86,400,000
     * ms, an install 3 hours ago gives 10,800,000, which is below the limit, so loading is
     * blocked.
     */
    private boolean isLimitedByInstallTime(long currentTimeInMills) {
        long limitOfInstallTimeInMillis = getLimitOfInstallTimeInMillis();
        if (limitOfInstallTimeInMillis <= 0) {
            return false;
        }
        return currentTimeInMills - DeviceIdUtils.getAppInstallTime() < limitOfInstallTimeInMillis;
    }

    /**
     * Uses <=, so with a limit of 3 the stored enter counts 1 to 3 are blocked and 4 passes. A
     * limit of zero or less switches the check off.
     */
    private boolean isLimitedByEnterAppTimes() {
        int limitOfAppOpenedTimes = getLimitOfEnterAppTimes();
        if (limitOfAppOpenedTimes <= 0) {
            return false;
        }
        return GlobalCache.getADSetting().getEnterAppTimes() <= limitOfAppOpenedTimes;
    }

    /**
     * A zero backend time means nothing is recorded, so the loaded counter is reset and loading
     * passes. On the same GMT day the interval is checked first, then the daily count. On a
     * different day the counter is reset, so the daily count starts again.
     */
    private boolean isLoadLimitedByTimesAndInterval(long currentTimeInMills) {
        long timeOfBackEnd = getTimeOfBackend();
        if (timeOfBackEnd == 0) {
            resetTimesOfLoaded();
            return false;
        }
        /* 当天 */
        if (DateUtil.isTheSameDay(timeOfBackEnd, currentTimeInMills, "GMT")) {
            /* 请求间隔限制内 */
            if (isLoadLimitedByInterval(timeOfBackEnd, currentTimeInMills)) {
                uploadSkipAdReason(LIMIT_REQUEST_TIME);
                return true;
            }
            /* 当天达到展示次数限制 */
            if (isLoadLimitedByTimes()) {
                uploadSkipAdReason(LIMIT_REQUEST_TIMES);
                return true;
            }
        } else {
            resetTimesOfLoaded();
        }
        return false;
    }

    /**
     * Both ends of the window are inclusive, and a negative interval is not limited. Example with
     * the default 60,000 ms: last time 10:00:00 and now 10:00:45 gives 45,000, which is blocked;
     * now 10:01:01 gives 61,000, which passes.
     */
    private boolean isLoadLimitedByInterval(final long lastTime, final long currentTimeInMills) {
        long limitOfLoadIntervalInMillis = getLimitOfLoadIntervalInMillis();
        if (limitOfLoadIntervalInMillis <= 0) {
            return false;
        }
        long interval = currentTimeInMills - lastTime;
        return interval >= 0 && interval <= limitOfLoadIntervalInMillis;
    }

    /**
     * The configured cap applies only when it is positive (default -1). The coded cap applies only
     * when it is positive (default 0). Example: a configured cap of 5 with 5 loads today blocks
     * loading.
     */
    private boolean isLoadLimitedByTimes() {
        int limitOfLoadTimesFromConfig = getLimitOfLoadTimesFromConfig();
        if (limitOfLoadTimesFromConfig > 0 && getTimesOfLoaded() >= limitOfLoadTimesFromConfig) {
            return true;
        }

        int limitOfLoadTimes = getLimitOfLoadTimes();
        if (limitOfLoadTimes <= 0) {
            return false;
        }
        return getTimesOfLoaded() >= limitOfLoadTimes;
    }

    // 设备/UIType是否在黑名单中
    protected boolean isLoadLimitByBlackList() {
        if (!CommonRuleHelper.isEnableBlackSwitch(mAd.getAdType())) {
            return false;
        }
        Map<String,Integer> abBlackMap = mAd.getPlacementDevInBlackList();
        if (abBlackMap != null) {
            for (Integer result : abBlackMap.values()) {
                if (result != null && result.equals(1)) {
                    return true;
                }
            }
        }

        String deviceIdListRes = HabitCache.getDeviceListCache();
        if (!TextUtils.isEmpty(deviceIdListRes) && mAd.getPlacementBlackList() != null && mAd.getPlacementBlackList().size() > 0) {
            // The cached device list JSON is parsed only when both it and the placement black list
            // are non-empty. Loading is blocked if any listed id equals a cached device's eseeid.
            List<DeviceInfo> deviceInfoList = JsonUtils.fromJsonToList(deviceIdListRes, DeviceInfo.class);
            for (String esseID : mAd.getPlacementBlackList()) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (TextUtils.equals(esseID, deviceInfo.getEseeid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mirrors the load check but keys on the last show time and uploads no reason.
     */
    private boolean isShowLimitedByTimesAndInterval(long currentTimeInMills) {
        long lastTimeOfShowing = getLastTimeOfShowing();
        if (lastTimeOfShowing == 0) {
            resetTimesOfShowing();
            return false;
        }
        if (DateUtil.isTheSameDay(lastTimeOfShowing, currentTimeInMills, "GMT")) {
            if (isShowingLimitedByInterval(lastTimeOfShowing, currentTimeInMills)) {
                return true;
            }
            if (isShowingLimitedByTimes()) {
                return true;
            }
        } else {
            resetTimesOfShowing();
        }
        return false;
    }

    /**
     * With the default limit of 0, the show interval is switched off unless a subclass overrides
     * it.
     */
    private boolean isShowingLimitedByInterval(final long lastTime, final long currentTimeInMills) {
        long limitOfShowIntervalInMillis = getLimitOfShowIntervalInMillis();
        if (limitOfShowIntervalInMillis <= 0) {
            return false;
        }
        long interval = currentTimeInMills - lastTime;
        return interval >= 0 && interval <= limitOfShowIntervalInMillis;
    }

    /**
     * Same two-step cap as the load count: the configured cap applies first, then the coded cap,
     * and each applies only when positive.
     */
    private boolean isShowingLimitedByTimes() {
        int limitOfShowTimesFromConfig = getLimitOfShowTimesFromConfig();
        if (limitOfShowTimesFromConfig > 0 && getTimesOfShowing() >= limitOfShowTimesFromConfig) {
            return true;
        }

        int limitOfLoadTimes = getLimitOfShowTimes();
        if (limitOfLoadTimes <= 0) {
            return false;
        }
        return getTimesOfShowing() >= limitOfLoadTimes;
    }

    /* 用户加载广告的总次数 */
    protected static int getTimesOfAdLoaded(ADTYPE type) {
        return GlobalCache.getADSetting().getLoadedTimesOf(type.getName());
    }

    /**
     * Passing null increments: it clears the stored loaded time and adds 1 to the count, so a
     * count of 2 becomes 3. Passing 0 resets: the stored time becomes 0 and the count becomes 0.
     * Any other value replaces the count and leaves the time as it is.
     */
    protected static void updateTimesOfAdLoaded(ADTYPE type, Integer times) {
        if (null == times) {
            GlobalCache.getADSetting().putLoadedTimeOf(type.getName(), null);
            times = getTimesOfAdLoaded(type) + 1;
        } else if (times == 0) {
            GlobalCache.getADSetting().putLoadedTimeOf(type.getName(), Long.valueOf(0));
        }

        GlobalCache.getADSetting().putLoadedTimesOf(type.getName(), times);
    }

    /* 用户展示广告的总次数 */
    protected static int getTimesOfAdShown(ADTYPE type) {
        return GlobalCache.getADSetting().getShownTimesOf(type.getName());
    }

    /**
     * Same contract as updateTimesOfAdLoaded, applied to the shown time and count.
     */
    protected static void updateTimesOfAdShown(ADTYPE type, Integer times) {
        if (null == times) {
            GlobalCache.getADSetting().putShowTimeOf(type.getName(), null);
            times = getTimesOfAdShown(type) + 1;
        } else if (times == 0) {
            GlobalCache.getADSetting().putShowTimeOf(type.getName(), Long.valueOf(0));
        }
        GlobalCache.getADSetting().putShownTimesOf(type.getName(), times);
    }

    /**
     * Increments the loaded count for whichever type is passed.
     */
    public static void performASplashLoaded(ADTYPE type) {
        updateTimesOfAdLoaded(type, null);
    }

    public static void performASplashShown(ADTYPE type) {
        updateTimesOfAdShown(type, null);
    }

    /* 获取上一次请求广告时的前台时间 */
    protected abstract long getLastTimeOfLoaded();

    /**
     * Called when the recorded day is empty or has passed, to restart the daily load count.
     */
    protected abstract void resetTimesOfLoaded();

    /* 用户一天请求广告的总次数 */
    protected abstract int getTimesOfLoaded();

    /* 获取上一次展示广告时的前台时间 */
    protected abstract long getLastTimeOfShowing();

    /* 获取当天后台数据返回的前台时间 */
    protected abstract long getTimeOfBackend();

    protected abstract void resetTimesOfShowing();

    /* 用户一天展示广告的总次数 */
    protected abstract int getTimesOfShowing();


    /* 开屏广告日志记录 */
    private void uploadSkipAdReason(String limitReason) {
        if (ADTYPE.SPLASH != mAd.getAdType() && !TextUtils.equals(LIMIT_GOOGLE_UMP, limitReason)) {
            return;
        }

        ADSkipLoadReasonLogger logReason = new ADSkipLoadReasonLogger();
        List<String> msg = new ArrayList<>();
        msg.add(limitReason);
        logReason.setMsg(msg);
        logReason.upload();
    }

    /* 以下保留供子类自行重写，用以覆盖父类中规则 */
    protected boolean isLimitedByCloud() {
        return false;
    }

    protected boolean isLimitedByDevice() {
        return false;
    }

    protected boolean isLimitedByDealer() {
        return false;
    }

    protected boolean isLimitedByPushDevice() {
        return false;
    }
    protected boolean isLimitedByNewUser() {
        return false;
    }

    protected boolean isLimitedBySubADRule() {
        return false;
    }

    /**
     * Zero switches the install-time check off.
     */
    protected long getLimitOfInstallTimeInMillis() {
        return 0;
    }

    protected int getLimitOfEnterAppTimes() {
        return 0;
    }

    protected int getLimitOfLoadTimes() {
        return 0;
    }

    /**
     * -1 switches the configured load cap off; only positive values apply.
     */
    protected int getLimitOfLoadTimesFromConfig() {
        return -1;
    }

    protected int getLimitOfShowTimes() {
        return 0;
    }

    protected int getLimitOfShowTimesFromConfig() {
        return -1;
    }

    /**
     * The only limit on by default: one minute between loads for every subclass that does not
     * override it.
     */
    protected long getLimitOfLoadIntervalInMillis() {
        return 60 * 1000;
    }

    protected long getLimitOfShowIntervalInMillis() {
        return 0;
    }
}
