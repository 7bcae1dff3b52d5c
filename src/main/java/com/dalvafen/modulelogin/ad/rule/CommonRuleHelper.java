/*
 * Static checks that decide whether an ad type is blocked. Each check reads a JSON config from the
 * global ad settings and returns false when the config is missing or its switch is unset. The rule
 * classes in this package call the new-user, dealer and device-model checks with their own ad
 * type. The device-model check walks the configured models through a cached model-to-device map
 * and the user's device bind times. The nested helper picks a user-group range id for a placement
 * and stores back the range that an ad price falls in.
 */
package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.NoAdConfig;
import com.dalvafen.http.pojo.user.UserGroupConfigDetail;
import com.dalvafen.http.pojo.user.UserGroupForTagConfig;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class CommonRuleHelper {

    public static final long TIME_UNIT_SECOND = 1000;
    public static final long TIME_UNIT_MIN = 60000;
    private static final long TIME_UNIT_HOUR = 3600000;
    public static final long TIME_UNIT_DAY = 86400000;

    /**
     * Blocks while the time since this type's last show lies within the configured interval, both
     * ends included. Example: an interval of 60 s and a last show 30000 ms ago give 30000 <=
     * 60000, so the type is limited. An interval of 0 or less never limits, and a last show time
     * in the future makes the gap negative, so it does not limit either.
     */
    public static boolean inTimeIntervalLimit(ADTYPE type) {
        boolean primaryTimeLimited = false;

        int intervalAdsInSec = GlobalCache.getADSetting().getShowLimitIntervalOf(type.getName()); // 两次广告的时间间隔
        long now = System.currentTimeMillis(); // 当前时间
        long lastAdsTime = GlobalCache.getADSetting().getShowTimeOf(type.getName());
        if (intervalAdsInSec > 0) { // 有广告时间间隔配置
            long intervalAdsInMillis = (now - lastAdsTime);
            if (intervalAdsInMillis >= 0 && intervalAdsInMillis <= intervalAdsInSec * TIME_UNIT_SECOND) {
                primaryTimeLimited = true; // 在时间间隔内
            }
        }
        return primaryTimeLimited;
    }

    //新用户拦截
    public static boolean isNewUserLimit(ADTYPE type) {
        // Registration time is stored in seconds and converted to millis for comparison with
        // currentTimeMillis. A value of 0 or less skips every check and never limits.
        long timeStamp = UserCache.getInstance().getUserRegisterTime() * TIME_UNIT_SECOND;
        boolean blacklist = false;

        if (timeStamp > 0) {
            String configInJson = GlobalCache.getADSetting().getNoAdConfig(type.getName());
            NoAdConfig config = JsonUtils.fromJson(configInJson, NoAdConfig.class);
            if (config == null || config.getNewUserStatus() == null) {
                return false;
            }
            // Status 1 with a day count blocks until registration plus that many days; for
            // example, 3 days adds 259200000 ms. Status 1 with no day count does not block.
            if (1 == config.getNewUserStatus()) {
                Integer dayLimit = config.getNewUserDay();
                if (dayLimit != null) {
                    long now = System.currentTimeMillis();
                    long deadline = timeStamp + dayLimit * TIME_UNIT_DAY;
                    if (now < deadline) {
                        blacklist = true;
                    }
                }
            }
        }
        return blacklist;
    }
    //经销商拦截
    public static boolean isDealerLimit(ADTYPE type) {
        String configInJson = GlobalCache.getADSetting().getNoAdConfig(type.getName());
        NoAdConfig config = JsonUtils.fromJson(configInJson, NoAdConfig.class);
        if (config == null) { return false; }

        // A missing status or an empty dealer list never blocks.
        if (config.getCustomerStatus() == null ||
                config.getCustomerList() == null ||
                config.getCustomerList().isEmpty()) { return false; }

        if (1 == config.getCustomerStatus()) {
            // Blocks on the first non-null configured id that equals any of the device's belong
            // ids; Integer.equals compares values.
            for (Integer limitedBelongId : config.getCustomerList()) {
                if (limitedBelongId == null) { continue; }
                for (Integer belongId : GlobalCache.getADSetting().getDeviceBelongIdList()) {
                    if (limitedBelongId.equals(belongId)) {return true; }
                }
            }
        }
        return false;
    }

    //机型拦截
    public static boolean isDeviceTypeLimit(ADTYPE type) {
        String configInJson = GlobalCache.getADSetting().getNoAdConfig(type.getName());
        NoAdConfig config = JsonUtils.fromJson(configInJson, NoAdConfig.class);
        if (config == null) { return false; }
        if (config.getDeviceModelStatus() == null) { return false; } //为空,开关一开始是关着的
        if (1 == config.getDeviceModelStatus()) { //开启机型限制
            List<NoAdConfig.DeviceModel> deviceModelList = config.getDeviceModel();
            // Keys are looked up by each config entry's model name, and each value lists the
            // device ids passed to obtainDevBindTime.
            Map<String, List<String>> modelLinks = JsonUtils.fromJsonToStringListMap(HabitCache.getDeviceModelLink());
            if (modelLinks == null) { return false; } //缓存为空,无法匹配机型,不拦截

            for (NoAdConfig.DeviceModel deviceModel : deviceModelList) {
                String model = deviceModel.getModel();
                Integer limitDay = deviceModel.getDay();
                Integer limitStart = deviceModel.getStartTime();
                Integer limitEnd = deviceModel.getEndTime();
                NoAdConfig.DevAdvFreeType limitType = NoAdConfig.DevAdvFreeType.get(deviceModel.getType());

                // Entries that lack the fields their type needs are skipped. This also keeps the
                // switch below from meeting a null type or unboxing a null Integer.
                if (preventNextPushDeviceFree(limitType,limitDay,limitStart,limitEnd)) { continue; }

                if (!modelLinks.containsKey(model)) continue;
                List<String> did = modelLinks.get(model);
                if (did != null) {
                    for (String ese : did) {
                        Integer bindTime = obtainDevBindTime(ese);
                        if (bindTime == null) continue;
                        long now = System.currentTimeMillis();

                        // 以第一个有绑定时间的设备结果为准
                        switch (limitType) {
                            case ALWAYS:
                                return true;
                            case DAYS:
                                // Blocks for limitDay days from binding. Example: a bind time of
                                // 1,000,000 s with 7 days gives a deadline of 1,000,000,000 +
                                // 604,800,000 ms.
                                return now < bindTime * TIME_UNIT_SECOND + limitDay * TIME_UNIT_DAY;
                            case PERIOD:
                                // Blocks only strictly between the configured start and end, both
                                // given in seconds.
                                return now > limitStart * TIME_UNIT_SECOND && now < limitEnd * TIME_UNIT_SECOND;
                            default:
                                // Any other type moves on to this model's next device id without
                                // deciding.
                                continue;
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Returns true when an entry must be skipped: a null type, DAYS without a day count, or PERIOD
     * without both a start and an end. ALWAYS and any other type return false, so they go on to
     * the check.
     */
    private static boolean preventNextPushDeviceFree(NoAdConfig.DevAdvFreeType type,
                                                     Integer limitDay,Integer limitStart,Integer limitEnd) {
        if (type == null) return true;
        switch (type) {
            case ALWAYS: return false;
            case DAYS: {
                if (limitDay == null) return true;
                break; }
            case PERIOD: {
                if (limitStart == null || limitEnd == null) return true;
                break;
            }
        }
        return false;
    }

    /**
     * Re-parses the user's cached bind-time list on each call and returns the bind time of the
     * first entry whose id matches. A non-numeric bind time makes Integer.valueOf throw
     * NumberFormatException. No list, no match or a null bind time gives null.
     */
    private static Integer obtainDevBindTime(String eseeid) {
        List<LoginUserInfo.DeviceBindTime> bindTimeList = JsonUtils.fromJsonToList(UserCache.getInstance().getUserDevBindTime(), LoginUserInfo.DeviceBindTime.class);
        if (bindTimeList != null && bindTimeList.size() > 0) {
            for (LoginUserInfo.DeviceBindTime deviceBindTime : bindTimeList) {
                String bindTimeEseeid = deviceBindTime.getEseeid();
                String bindTime = deviceBindTime.getBindTime();
                if (bindTimeEseeid.equals(eseeid)) {
                    return bindTime == null ? null : Integer.valueOf(bindTime);
                }
            }
        }
        return null;
    }

    public static boolean isEnableBlackSwitch(ADTYPE type) {
        int switchType = GlobalCache.getADSetting().getDeviceBlackListSwitchOf(type.getName());
        // Every switch value that does not map to DISABLE counts as enabled; if get returns null,
        // DISABLE.equals(null) is false, so that case counts as enabled too.
        return !NoAdConfig.DevBlackListSwitch.DISABLE.equals(NoAdConfig.DevBlackListSwitch.get(switchType));
    }

    //广告自定义规则
    public static class UserTieredRuleHelper {
        private static String TAG = "UserTieredHelper";

        /**
         * Prefers the range id from the tag config and falls back to the stored group config only
         * when the tag gives no id.
         */
        public static void injectionCustomRule(String placementId) {
            // A lambda cannot assign a local variable, so both runnables write the id into this
            // AtomicReference.
            final AtomicReference<String> rangeId = new AtomicReference<>("");
            final Runnable runTagAtMemory = () -> {
                UserGroupForTagConfig tag = JsonUtils.fromJson(GlobalCache.getADSetting().getUserGroupConfigForTag(placementId), UserGroupForTagConfig.class);
                if (tag != null) {
                    rangeId.set(tag.getRangeId());
                }
            };
            final Runnable runGroupAtMemory = () -> {
                UserGroupConfigDetail group = JsonUtils.fromJson(GlobalCache.getADSetting().getUserGroupConfig(placementId), UserGroupConfigDetail.class);
                if (group != null) rangeId.set(group.getRangeId());
            };
            runTagAtMemory.run();
            // TextUtils.isEmpty also treats a null id from the tag config as missing.
            if (TextUtils.isEmpty(rangeId.get())) runGroupAtMemory.run();

            if (!TextUtils.isEmpty(rangeId.get())) {
                JALog.v(TAG, () -> "custom rule inject:" + rangeId.get());
                Map<String, String> extra = new HashMap<>(1);
                extra.put("rangeId", rangeId.get());
            }
        }

        /**
         * On a range hit, saves the price and the matched range id back into the cached group
         * JSON. Example: a splash price of 3.5 that falls in a splash range of 2.0 to 5.0 stores
         * 3.5 and that range's id.
         */
        public static void updateUserGroupConfig(String placementId, double adPrice, ADTYPE type) {
            if (TextUtils.isEmpty(placementId)) return;
            UserGroupConfigDetail groupConfig = JsonUtils.fromJson(GlobalCache.getADSetting().getUserGroupConfig(placementId), UserGroupConfigDetail.class);
            if (groupConfig == null) return;

            List<UserGroupConfigDetail.DetailParameter> stamp = null;
            // Only splash, native and interstitial have a range list. Any other type leaves the
            // list null, so hitRange returns an empty id and nothing is saved.
            switch (type) {
                case SPLASH:
                    stamp = groupConfig.getSplashAd();break;
                case NATIVE:
                    stamp = groupConfig.getDevNative();break;
                case INTERSTITIAL:
                    stamp = groupConfig.getDevInterstitial();break;
            }
            String rangeId = hitRange(stamp, adPrice);
            if (TextUtils.isEmpty(rangeId)) return;

            groupConfig.setHistoryPrice(adPrice);
            groupConfig.setRangeId(rangeId);
            GlobalCache.getADSetting().putUserGroupConfig(placementId, JsonUtils.toJson(groupConfig));
        }

        /**
         * Returns the id of the first entry whose first two range values contain the price, both
         * ends included. Entries with fewer than two values are skipped, and any values after the
         * second are ignored. Example: a range of [5.0, 2.0] is swapped to 2.0..5.0, so 3.5
         * matches. No match or a null list gives an empty string.
         */
        private static String hitRange(List<UserGroupConfigDetail.DetailParameter> list, Double price) {
            if (list == null) return "";
            for (UserGroupConfigDetail.DetailParameter item : list) {
                List<Double> ranges = item.getRange();
                if (ranges == null || ranges.size() <= 1) continue;
                double min = ranges.get(0);
                double max = ranges.get(1);
                if (min > max) { double t = min;  min = max; max = t; }
                if (price.compareTo(min) >= 0 && price.compareTo(max) <= 0) {
                    JALog.i(TAG, "custom rule history price:" + price);
                    JALog.i(TAG, "custom rule min,max:" + min + "," + max);
                    JALog.i(TAG, "custom rule rangeId:" + item.getId());
                    return item.getId();
                }
            }
            return "";
        }
    }
}
