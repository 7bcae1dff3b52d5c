/*
 * Stores ad settings for an Android app in one private SharedPreferences file named "ADSetting".
 * Callers reach that file through a lazily created ADSetting singleton, which
 * GlobalCache.getADSetting returns. Most keys are a fixed prefix plus a placement id, user id,
 * package name or section infix, so one method pair can hold many independent values. Every setter
 * writes through a single shared Editor and then calls apply, and every getter returns a typed
 * default when its key is absent. The per-package placement configuration is written as one batch
 * by putConfigurationOfPlacement and read back by getConfiguration4 as a fixed-position 59-slot
 * array.
 */
package com.bravora.commonutils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordatra.base.utils.util.JsonUtils;
import com.bravora.commonutils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 全局缓存
 */
public class GlobalCache {

    /**
     * Passes the context from CommonUtils.getContext() to ADSetting.get. Only the first call that
     * creates the singleton uses that context. Later calls get the same instance back.
     */
    public static ADSetting getADSetting() {
        return ADSetting.get(CommonUtils.getContext());
    }

    /**
     * Holds the preferences handle and its editor that each concrete cache fills in from its
     * constructor. Every read goes through mSP and every write through mEditor.
     */
    private static abstract class BaseCache {

        /**
         * Opened once in the subclass constructor and never replaced, so all getters read the same
         * file.
         */
        protected SharedPreferences mSP;
        /**
         * A single Editor obtained once from mSP.edit() and reused by every setter. Because it is
         * shared, each apply() also commits any other puts still pending on it.
         */
        protected SharedPreferences.Editor mEditor;

    }

    /**
     * All keys below are persisted strings. Changing the text of any constant makes existing
     * installs read the default again, because values saved under the old key are no longer looked
     * up. Methods are grouped by feature: show counters and times, close-ad policy per user,
     * exposure platform, consent state and the per-package placement configuration.
     */
    public static class ADSetting extends BaseCache {

        /**
         * Created on the first get(Context) and kept for the life of the process. Every caller
         * therefore shares one preferences handle and one editor.
         */
        private static ADSetting sADSetting;

        /** app_id */
        private static final String KEY_APP_ID_CONFIG_4 = "app_id_conf_4_";
        /** app_key*/
        private static final String KEY_APP_KEY_CONFIG_4 = "app_key_conf_4_";
        /** 开屏 ad placement*/
        private static final String KEY_PLACEMENT_CONFIG_OF_SPLASH_4 = "placement_conf_of_sp_4_";
        /** 原生 ad placement*/
        private static final String KEY_PLACEMENT_CONFIG_OF_NATIVE_4 = "placement_conf_of_nb_4_";
        /** 插屏 ad placement*/
        private static final String KEY_PLACEMENT_CONFIG_OF_INTERSTITIAL_4 = "placement_conf_of_in_4_";
        /** 开屏 ad 来源占比*/
        private static final String KEY_PLACEMENT_CONFIG_OF_SPLASH_SOURCE_4 = "placement_conf_of_sp_src_4_";
        /** 激励 ad placement*/
        private static final String KEY_PLACEMENT_CONFIG_OF_REWARD_4 = "placement_conf_of_re_4_";
        /** 黑白名单 开关*/
        private static final String KEY_DEVICE_BLACK_LIST_SWITCH_OF = "device_black_list_switch_of_";
        /**图标 ad_name*/
        private static final String KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_ICON_4 = "placement_conf_of_dev_interact_icon_4_";
        /**图标 跳转url*/
        private static final String KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_URL_4 = "placement_conf_of_dev_interact_url_4_";
        /*预检 ad_name*/
        private static final String KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_ICON_4 = "placement_conf_of_pre_interact_icon_4_";
        /*预检 跳转url*/
        private static final String KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_URL_4 = "placement_conf_of_pre_interact_url_4_";
        /** 原生闹钟 ad placement*/
        private static final String KEY_PLACEMENT_CONFIG_OF_ALARM_NATIVE_4 = "placement_conf_of_nb_alarm_4_";
        /** 原生/插屏 倍图版*/
        private static final String KEY_BIG_SMALL_IMAGE = "native_big_small_image";
        /** 原生（闹钟） 倍图版*/
        private static final String KEY_ALARM_BIG_SMALL_IMAGE = "alarm_native_big_small_image";
        /** ad 样式*/
        private static final String KEY_AD_SHOW_STYLE = "placement_ad_show_style";
        /** 原生 最大可显示次数*/
        private static final String KEY_NATIVE_MAX_TIMES = "placement_native_cover_max_times";
        /** 原生 显示间隔时间*/
        private static final String KEY_NATIVE_INTERVAL_TIME = "placement_native_cover_interval_time";

        /** rewardvideo跳过ad的缓存*/
        private static final String KEY_AD_REWARD_VIDEO_SKIP_AD = "ad_reward_video_skip_ad";

        /**
         * Public so that other code can refer to the same key string. canRequestAdd and
         * saveCanRequestAdd read and write the boolean stored under it.
         */
        public static final String EEA_CAN_REQUEST_AD_FLAG = "eea_can_request_ad_flag";

        /**
         * The key is the prefix with the placement id appended directly, with no separator. For
         * example, id "12" gives "placement_ad_show_style12". An id never saved returns 0.
         */
        public int getAdShowStyle(String placementId) {
            return mSP.getInt(KEY_AD_SHOW_STYLE + placementId, 0);
        }

        public void saveAdShowStyle(String placementId, int style) {
            mEditor.putInt(KEY_AD_SHOW_STYLE + placementId, style);
            mEditor.apply();
        }

        /**
         * Not keyed by placement, so one value applies to every native cover. It returns 0 until
         * saveNativeAdCoverMaxTimes has been called.
         */
        public int getNativeAdCoverMaxTimes() {
            return mSP.getInt(KEY_NATIVE_MAX_TIMES, 0);
        }

        /**
         * Defaults to 3 rather than 0, so an unconfigured install still gets a non-zero interval.
         */
        public int getNativeAdCoverIntervalTime() {
            return mSP.getInt(KEY_NATIVE_INTERVAL_TIME, 3);
        }

        public void saveNativeAdCoverMaxTimes(int time) {
            mEditor.putInt(KEY_NATIVE_MAX_TIMES, time);
            mEditor.apply();
        }

        public void saveNativeAdCoverIntervalTime(int time) {
            mEditor.putInt(KEY_NATIVE_INTERVAL_TIME, time);
            mEditor.apply();
        }

        //保存 穿山甲 appId
        private static final String GRO_MORE_APP_ID = "gro_more_app_id";
        /**
         * Maps a null id to an empty string before storing, so an empty value is kept in the file.
         * Passing null straight to putString would remove the key instead. The getter returns ""
         * in both cases.
         */
        public void saveGroMoreAppId(String appId) {
            if (appId == null) {
                appId = "";
            }
            mEditor.putString(GRO_MORE_APP_ID, appId);
            mEditor.apply();
        }
        /**
         * Returns "" when nothing has been saved, the same value a saved null produces. Callers
         * cannot tell "never saved" apart from "saved as null".
         */
        public String getGroMoreAppId() {
            return mSP.getString(GRO_MORE_APP_ID, "");
        }

        //保存 穿山甲 开屏广告 sid
        private static final String GRO_MORE_SPLASH_SID = "gro_more_splash_sid";
        /**
         * Same null-to-empty rule as saveGroMoreAppId, applied to the splash sid key.
         */
        public void saveGroMoreSplashSid(String sid) {
            if (sid == null) {
                sid = "";
            }
            mEditor.putString(GRO_MORE_SPLASH_SID, sid);
            mEditor.apply();
        }
        public String getGroMoreSplashSid() {
            return mSP.getString(GRO_MORE_SPLASH_SID, "");
        }

        /**
         * Lazy singleton. The first call's context opens the file, and later calls return that
         * instance while ignoring their argument.
         */
        public static ADSetting get(Context context) {
            if (sADSetting == null) {
                // Construction happens only when the static field is still null. From then on,
                // every get call reuses this object.
                sADSetting = new ADSetting(context);
            }
            return sADSetting;
        }

        /**
         * Private constructor, so get(Context) is the only way to obtain an ADSetting.
         */
        private ADSetting(Context context) {
            // MODE_PRIVATE restricts the file to this app, and every key in this class lives in
            // this one file.
            mSP = context.getSharedPreferences("ADSetting", Context.MODE_PRIVATE);
            // The editor is created once here rather than per write. Every setter relies on this
            // field being non-null.
            mEditor = mSP.edit();
        }

        /**
         * A single key that is overwritten on each call, so only the most recent placement is
         * remembered. Reads return "" when nothing is stored.
         */
        public void putRewardVideoSkipAdCache(String placement) {
            mEditor.putString(KEY_AD_REWARD_VIDEO_SKIP_AD, placement);
            mEditor.apply();
        }

        public String getRewardVideoSkipAdCache() {
            return mSP.getString(KEY_AD_REWARD_VIDEO_SKIP_AD, "");
        }

        /**
         * The key is the prefix plus "_" plus the id, so id "7" is stored under
         * "ad_position_detail_7". The constant is declared below its first use, which works
         * because it is a compile-time static field.
         */
        public void putAdPositionDetail(String placementId, String content) {
            mEditor.putString(KEY_AD_POSITION_DETAIL + "_" + placementId, content);
            mEditor.apply();
        }

        public String getAdPositionDetail(String placementId) {
            return mSP.getString(KEY_AD_POSITION_DETAIL + "_" + placementId, "");
        }
        private static final String KEY_AD_POSITION_DETAIL = "ad_position_detail";

        /**
         * Uses the same "prefix_" plus id pattern as putAdPositionDetail. The content string is
         * stored as given and returned unchanged, or "" when absent.
         */
        public void putComponentRatio(String placementId, String content) {
            mEditor.putString(KEY_COMPONENT_RATIO + "_" + placementId, content);
            mEditor.apply();
        }

        public String getComponentRatio(String placementId) {
            return mSP.getString(KEY_COMPONENT_RATIO + "_" + placementId, "");
        }
        private static final String KEY_COMPONENT_RATIO = "component_ratio";

        /**
         * Returns the text form of getInterAdStrategy, which is always "1" or "2".
         */
        public String getInterAdStrategyStr() {
            return String.valueOf(getInterAdStrategy());
        }

        /**
         * Reads the interstitial strategy string that putConfigurationOfPlacement saves from its
         * ployInterstitial argument. It turns that string into 1 or 2, with 2 used for every other
         * case.
         */
        public int getInterAdStrategy() {
            // The key has no package suffix, so one strategy applies to all packages. When the key
            // is absent the default "2" is read.
            String strategy = mSP.getString(KEY_PLACEMENT_CONFIG_OF_INTER_PLOY_4, "2");
            int interAdStrategy = 2;
            // Only strings made entirely of digits are parsed. For example, "1" gives 1, while "",
            // "-1" and "abc" skip the parse and keep 2. A digit string too long for an int, such
            // as "99999999999", makes Integer.parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(strategy) && strategy.matches("\\d+")) {
                int s = Integer.parseInt(strategy);
                // Narrows any parsed number to the two known strategies. For example, "3" or "0"
                // falls to the default branch and yields 2.
                switch (s) {
                    case 1:
                    case 2:
                        interAdStrategy = s;
                        break;
                    default:
                        interAdStrategy = 2;
                        break;
                }
            }
            // The result is always 1 or 2 unless parseInt threw above.
            return interAdStrategy;
        }

        /**
         * The key is "backend_time_of" followed directly by where, with no separator. A place
         * never recorded reads as 0.
         */
        public void putTimeOfBackend(String where, long time) {
            mEditor.putLong(KEY_BACKEND_TIME_OF + where, time);
            mEditor.apply();
        }

        public long getTimeOfBackend(String where) {
            return mSP.getLong(KEY_BACKEND_TIME_OF + where, 0);
        }

        /**
         * The config id is appended without a separator. The stored content is returned verbatim,
         * or "" when absent.
         */
        public void putNoAdConfig(String configId, String content) {
            mEditor.putString(KEY_NO_AD_CONFIG + configId, content);
            mEditor.apply();
        }

        public String getNoAdConfig(String configId) {
            return mSP.getString(KEY_NO_AD_CONFIG + configId, "");
        }

        /**
         * A single global flag, not keyed by user or placement.
         */
        public void putPersonAdSwitch(boolean isOpen) {
            mEditor.putBoolean(KEY_PERSON_AD_SWITCH, isOpen);
            mEditor.apply();
        }

        /**
         * Defaults to true, so the switch counts as on until putPersonAdSwitch(false) is saved.
         */
        public boolean getPersonAdSwitch() {
            return mSP.getBoolean(KEY_PERSON_AD_SWITCH, true);
        }

        /**
         * The tag variant uses the prefix "user_group_config_for_tag" with no trailing underscore.
         * That keeps its keys separate from putUserGroupConfig's "user_group_config_" keys, even
         * for the same model id.
         */
        public void putUserGroupConfigForTag(String modelId, String content) {
            mEditor.putString(KEY_USER_GROUP_CONFIG_FOR_TAG + modelId, content);
            mEditor.apply();
        }

        public String getUserGroupConfigForTag(String modelId) {
            return mSP.getString(KEY_USER_GROUP_CONFIG_FOR_TAG + modelId, "");
        }

        /**
         * Stores the group config per model id. A read returns "" when nothing has been saved.
         */
        public void putUserGroupConfig(String modelId, String content) {
            mEditor.putString(KEY_USER_GROUP_CONFIG + modelId, content);
            mEditor.apply();
        }

        public String getUserGroupConfig(String modelId) {
            return mSP.getString(KEY_USER_GROUP_CONFIG + modelId, "");
        }

        /**
         * A null time is replaced by the current wall-clock milliseconds, so callers can pass null
         * to mean "now". The same rule is used by putShowTimeOf, putEnterAppTime and
         * putLoadedTimeOf.
         */
        public void putShutTimeOf(String key, Long time) {
            // The ternary runs before unboxing, so a null Long never reaches putLong.
            mEditor.putLong(KEY_SHUT_TIME_OF + key, time == null ? System.currentTimeMillis() : time);
            mEditor.apply();
        }

        /**
         * Returns 0 when no shut time was recorded for the key. Elapsed-time checks against 0
         * therefore treat it as long ago.
         */
        public long getShutTimeOf(String key) {
            return mSP.getLong(KEY_SHUT_TIME_OF + key, 0L);
        }

        /**
         * Same null-means-now rule as putShutTimeOf, stored under the "show_time_of_" prefix.
         */
        public void putShowTimeOf(String key, Long time) {
            mEditor.putLong(KEY_SHOW_TIME_OF + key, time == null ? System.currentTimeMillis() : time);
            mEditor.apply();
        }

        public long getShowTimeOf(String key) {
            return mSP.getLong(KEY_SHOW_TIME_OF + key, 0L);
        }

        /**
         * Stores the count as given and does not increment it. Callers read getShownTimesOf, add
         * to it and write it back. An unseen key reads 0.
         */
        public void putShownTimesOf(String key, int times) {
            mEditor.putInt(KEY_SHOWN_TIMES_OF + key, times);
            mEditor.apply();
        }

        public int getShownTimesOf(String key) {
            return mSP.getInt(KEY_SHOWN_TIMES_OF + key, 0);
        }

        /**
         * Overwrites the stored count. Any counting is done by the caller, using getEnterAppTimes
         * as the base.
         */
        public void putEnterAppTimes(int times) {
            mEditor.putInt(KEY_ENTER_APP_TIMES, times);
            mEditor.apply();
        }

        public int getEnterAppTimes() {
            return mSP.getInt(KEY_ENTER_APP_TIMES, 0);
        }

        /**
         * A null argument stores the current time. getEnterAppTime returns 0 until the first save.
         */
        public void putEnterAppTime(Long time) {
            mEditor.putLong(KEY_ENTER_APP_TIME, time == null ? System.currentTimeMillis() : time);
            mEditor.apply();
        }

        public long getEnterAppTime() {
            return mSP.getLong(KEY_ENTER_APP_TIME, 0L);
        }

        /**
         * The user id is appended directly to "close_ad_times_policy_open". The flag is kept as a
         * string, and "" means nothing has been saved for that user.
         */
        public String getCloseAdTimesPolicyOpen(String userId) {
            return mSP.getString(KEY_CLOSE_AD_TIMES_POLICY_OPEN + userId, "");
        }

        public void setCloseAdTimesPolicyOpen(String userId, String isOpen) {
            mEditor.putString(KEY_CLOSE_AD_TIMES_POLICY_OPEN + userId, isOpen);
            mEditor.apply();
        }

        public String getCloseAdTimesStrategy(String userId) {
            return mSP.getString(KEY_CLOSE_AD_TIMES_STRATEGY + userId, "");
        }

        public void setCloseAdTimesStrategy(String userId, String strategy) {
            mEditor.putString(KEY_CLOSE_AD_TIMES_STRATEGY + userId, strategy);
            mEditor.apply();
        }

        /**
         * The key prefix "close_ad_ploy_cache" is different from KEY_CLOSE_AD_PLOY
         * ("close_ad_ploy_of_"), so this string cache and the int value from getCloseADPloy do not
         * overwrite each other.
         */
        public String getCloseAdPloyCache(String userId) {
            return mSP.getString(KEY_CLOSE_AD_PLOY_CACHE + userId, "");
        }

        public void setCloseAdPloyCache(String userId, String closTimeCount) {
            mEditor.putString(KEY_CLOSE_AD_PLOY_CACHE + userId, closTimeCount);
            mEditor.apply();
        }

        /**
         * Reads the same "close_ad_times_" + userId key that setUserCloseNativeADTimes writes. A
         * user with no record reads 0.
         */
        public int getUserCloseADTimes(String userId) {
            return mSP.getInt(KEY_CLOSE_AD_TIMES + userId, 0);
        }

        /**
         * Stores the count under the key that getUserCloseADTimes reads, overwriting any earlier
         * count.
         */
        public void setUserCloseNativeADTimes(String userId, int closeAdTimes) {
            mEditor.putInt(KEY_CLOSE_AD_TIMES + userId, closeAdTimes);
            mEditor.apply();
        }

        /**
         * Defaults to -1 rather than 0, which gives a separate value for a user who has never
         * closed an ad.
         */
        public long getUserCloseADTime(String userId) {
            return mSP.getLong(KEY_USER_CLOSE_AD_TIME + userId, -1L);
        }

        /**
         * Writes the timestamp that getUserCloseADTime reads back for the same user id.
         */
        public void setUserCloseNativeADTime(String userId, long lastTime) {
            mEditor.putLong(KEY_USER_CLOSE_AD_TIME + userId, lastTime);
            mEditor.apply();
        }

        /**
         * Returns -1 when no value has been stored for the user.
         */
        public int getCloseADPloy(String userId) {
            return mSP.getInt(KEY_CLOSE_AD_PLOY + userId, -1);
        }

        public void setCloseADPloy(String userId, int ploy) {
            mEditor.putInt(KEY_CLOSE_AD_PLOY + userId, ploy);
            mEditor.apply();
        }

        /**
         * Also defaults to -1 when unset, which stays distinct from a stored interval of 0.
         */
        public int getOpenADInterval(String userId) {
            return mSP.getInt(KEY_OPEN_AD_INTERVAL + userId, -1);
        }

        public void setOpenADInterval(String userId, int interval) {
            mEditor.putInt(KEY_OPEN_AD_INTERVAL + userId, interval);
            mEditor.apply();
        }

        /**
         * Reports whether exposure platforms were saved within the last 30 minutes. The single
         * timestamp is shared by all placements.
         */
        public boolean isConfigurationEffective() {
            long time = mSP.getLong(KEY_TIME_OF_CHECKING_EXPOSE, 0);
            // 0 is the getLong default, so a store that has never been saved is always reported as
            // not effective.
            if (time == 0) {
                return false;
            }
            // 30 * 60 * 1000 is 1,800,000 ms. For example, a value saved at time T is effective at
            // T + 1,799,999 and not at T + 1,800,001. A clock set back before T gives a negative
            // difference, which still counts as effective.
            return System.currentTimeMillis() - time <= 30 * 60 * 1000;
        }

        /**
         * Returns 0 for a placement with no saved platform. The value is not checked against
         * isConfigurationEffective here, so callers combine the two themselves.
         */
        public int getExposePlatformOf(String placementId) {
            return mSP.getInt(KEY_PLATFORM_OF + placementId, 0);
        }

        /**
         * Saving any single placement refreshes the shared check time. A placement saved earlier
         * therefore looks fresh again as well.
         */
        public void putConfigurationOfExposure(String placementId, int platform) {
            // The timestamp and the platform go into the same pending batch, so one apply commits
            // both together.
            mEditor.putLong(KEY_TIME_OF_CHECKING_EXPOSE, System.currentTimeMillis());
            mEditor.putInt(KEY_PLATFORM_OF + placementId, platform);
            mEditor.apply();
        }

        private static final String KEY_PERSON_AD_SWITCH ="person_ad_switch";
        private static final String KEY_PLATFORM_OF = "platform_of_";
        private static final String KEY_TIME_OF_CHECKING_EXPOSE = "time_of_checking_expose_upgrade";
        private static final String KEY_BACKEND_TIME_OF = "backend_time_of";
        private static final String KEY_NO_AD_CONFIG = "no_ad_config_";
        private static final String KEY_USER_GROUP_CONFIG_FOR_TAG = "user_group_config_for_tag";
        private static final String KEY_USER_GROUP_CONFIG = "user_group_config_";
        private static final String KEY_SHUT_TIME_OF = "shut_time_of_";
        private static final String KEY_SHOW_TIME_OF = "show_time_of_";
        private static final String KEY_SHOWN_TIMES_OF = "shown_times_of_";
        private static final String KEY_ENTER_APP_TIMES = "enter_app_times";
        private static final String KEY_ENTER_APP_TIME = "enter_app_time";
        /**
         * The key has no package suffix, unlike the other placement keys.
         * putConfigurationOfPlacement writes it and getInterAdStrategy reads it.
         */
        private static final String KEY_PLACEMENT_CONFIG_OF_INTER_PLOY_4 = "placement_conf_of_ploy_of_interstitial_";
        private static final String KEY_CLOSE_AD_TIMES_POLICY_OPEN = "close_ad_times_policy_open";
        private static final String KEY_CLOSE_AD_TIMES_STRATEGY = "close_ad_times_strategy_";
        private static final String KEY_CLOSE_AD_PLOY_CACHE = "close_ad_ploy_cache";
        private static final String KEY_CLOSE_AD_TIMES = "close_ad_times_";
        private static final String KEY_USER_CLOSE_AD_TIME = "user_close_ad_time_";
        private static final String KEY_CLOSE_AD_PLOY = "close_ad_ploy_of_";
        private static final String KEY_OPEN_AD_INTERVAL = "open_ad_interval_of_";


        /**
         * Reads the same key as slot 12 of getConfiguration4, written by
         * putConfigurationOfPlacement's bigSmallImage argument. An absent key gives "2" and so
         * returns 2.
         */
        public int getBigSmallImage() {
            // Integer.valueOf throws NumberFormatException when the stored text is not a decimal
            // integer. A saved empty string is one such case.
            return Integer.valueOf(mSP.getString(KEY_BIG_SMALL_IMAGE, "2"));
        }


        /**
         * The prefix has no trailing underscore, so the key is "show_limit_interval_of" + key. It
         * returns -1 when no limit has been stored.
         */
        public int getShowLimitIntervalOf(String key) {
            return mSP.getInt(KEY_SHOW_LIMIT_INTERVAL_OF + key, -1);
        }

        public void putShowLimitIntervalOf(String key, int interval) {
            mEditor.putInt(KEY_SHOW_LIMIT_INTERVAL_OF + key, interval);
            mEditor.apply();
        }

        /**
         * The status is stored per user-name id, and any int is accepted.
         */
        public void putDeviceBlackListSwitchOf(String userNameId, int status) {
            mEditor.putInt(KEY_DEVICE_BLACK_LIST_SWITCH_OF + userNameId, status);
            mEditor.apply();
        }

        /**
         * Defaults to 1, so a user with no saved status reads as 1, not 0.
         */
        public int getDeviceBlackListSwitchOf(String userNameId) {
            return mSP.getInt(KEY_DEVICE_BLACK_LIST_SWITCH_OF + userNameId, 1);
        }

        /**
         * Same null-means-now rule as the other time setters. Values are kept under the
         * "load_time_of_" prefix.
         */
        public void putLoadedTimeOf(String key, Long time) {
            mEditor.putLong(KEY_LOADED_TIME_OF + key, time == null ? System.currentTimeMillis() : time);
            mEditor.apply();
        }

        public long getLoadedTimeOf(String key) {
            return mSP.getLong(KEY_LOADED_TIME_OF + key, 0L);
        }

        /**
         * Stores the load count as given. getLoadedTimesOf returns 0 for a key never written.
         */
        public void putLoadedTimesOf(String key, int times) {
            mEditor.putInt(KEY_LOADED_TIMES_OF + key, times);
            mEditor.apply();
        }

        public int getLoadedTimesOf(String key) {
            return mSP.getInt(KEY_LOADED_TIMES_OF + key, 0);
        }

        private static final String KEY_SHOW_LIMIT_INTERVAL_OF = "show_limit_interval_of";
        private static final String KEY_LOADED_TIME_OF = "load_time_of_";
        private static final String KEY_LOADED_TIMES_OF = "load_times_of_";


        /**
         * The key is suffixed with the name returned by UserCache.getInstance().getUserName().
         * Each user name therefore gets its own value, and the result depends on which name that
         * call returns at the moment.
         */
        public void setDeviceBelongId(int id) {
            mEditor.putInt(KEY_DEVICE_BELONG_ID + UserCache.getInstance().getUserName(), id);
            mEditor.apply();
        }

        /**
         * Returns -1 when no id has been stored for the current user name.
         */
        public int getDeviceBelongId() {
            return mSP.getInt(KEY_DEVICE_BELONG_ID + UserCache.getInstance().getUserName(), -1);
        }

        /**
         * Serialises the list with JsonUtils.toJson and stores the text under the current user
         * name's key.
         */
        public void setDeviceBelongIdList(List<Integer> ids) {
            mEditor.putString(KEY_DEVICE_BELONG_ID_LIST + UserCache.getInstance().getUserName(), JsonUtils.toJson(ids));
            mEditor.apply();
        }

        public List<Integer> getDeviceBelongIdList() {
            // The default "[]" is used when no list has been saved for the current user name.
            List<Integer> ids = JsonUtils.fromJsonToList(mSP.getString(KEY_DEVICE_BELONG_ID_LIST + UserCache.getInstance().getUserName(), "[]"), Integer.class);
            // Replaces a null conversion result with a new empty ArrayList, so callers always get
            // a list back.
            if (ids == null) {
                return new ArrayList<>();
            }
            return ids;
        }

        private static final String KEY_DEVICE_BELONG_ID = "device_belong_id_";
        private static final String KEY_DEVICE_BELONG_ID_LIST = "device_belong_id_list_";


        /**
         * Returns a new array of 59 strings, slots 0 to 58, each read with its own default. Slot
         * positions are fixed, so callers index by number and any insertion shifts every later
         * slot. Placement, black-list and device-list slots default to null. Limit-num and ecpm
         * slots default to "-1", while ad-formats, no-device and pay-cloud slots default to "0".
         * Slots 12 and 13 ignore pkgName, so they are shared by every package.
         */
        public String[] getConfiguration4(String pkgName) {
            //格式 appId | appKey | splashPlacement | nativePlacement | interstitial | splashSrc | rewardPlacement | devInteractIcon | devInteractUrl | preInteractIcon | preInteractUrl | nativeAlarm
            //      | 原生 bigSmallImage | 闹钟 bigSmallImage | 原生封面集合 | 开屏 limit_num | ecpm | no_device_get_ad | pay_cloud_get_ad | device_black_list
            //      | 原生 limit_num | ecpm | no_device_get_ad | pay_cloud_get_ad | device_black_list
            //      | 插屏 limit_num | ecpm | no_device_get_ad | pay_cloud_get_ad | device_black_list
            //      | 交互 limit_num | ecpm | no_device_get_ad | pay_cloud_get_ad | device_black_list
            //      | 预检 limit_num | ecpm | no_device_get_ad | pay_cloud_get_ad | device_black_list
            //      | 无广特权 placement
            //      | 无广特权 limit_num | ecpm | no_device_get_ad | pay_cloud_get_ad | device_black_list
            //      | 首屏插屏 placement
            //      | 首屏插屏 limit_num | ecpm | no_device_get_ad | pay_cloud_get_ad | device_black_list
            //      | 首屏插屏 device_black_list_content
            //      | 无广 device_black_list_content
            //      | 预检 device_black_list_content
            //      | 交互 device_black_list_dev_content
            //      | 插屏 device_black_list_content
            //      | 原生 device_black_list_content
            //      | 开屏 device_black_list_content

            String[] params = new String[]{
                    // add 0
                    mSP.getString(KEY_APP_ID_CONFIG_4 + pkgName, null), // 0
                    // add 1
                    mSP.getString(KEY_APP_KEY_CONFIG_4 + pkgName, null), //1
                    // add 2
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_SPLASH_4 + pkgName, null),//2
                    // add 3
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_NATIVE_4 + pkgName, null),//3
                    // add 4
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_INTERSTITIAL_4 + pkgName, null),//4
                    // add 5
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_SPLASH_SOURCE_4 + pkgName, null),//5
                    // add 6
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_REWARD_4 + pkgName, null),//6
                    // add 7
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_ICON_4 + pkgName, null),
                    // add 8
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_URL_4 + pkgName, null),
                    // add 9
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_ICON_4 + pkgName, null),
                    // add 10
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_URL_4 + pkgName, null),
                    // add 11
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ALARM_NATIVE_4 + pkgName, null),
                    // add 12
                    mSP.getString(KEY_BIG_SMALL_IMAGE, "2"),
                    // add 13
                    mSP.getString(KEY_ALARM_BIG_SMALL_IMAGE, "2"),
                    // add 14
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_AD_FORMATS_4 + pkgName, "0"),
                    // add 15
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + SPLASH_SEEK + pkgName, "-1"),
                    // add 16
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + SPLASH_SEEK + pkgName, "-1"),
                    // add 17
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 + SPLASH_SEEK + pkgName, "0"),
                    // add 18
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PAY_CLOUD_4 + SPLASH_SEEK + pkgName, "0"),
                    // add 19
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_SPLASH_BLACK_LIST_4 + pkgName, null),
                    // add 20
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + NATIVE_SEEK + pkgName, "-1"),
                    // add 21
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + NATIVE_SEEK + pkgName, "-1"),
                    // add 22
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 + NATIVE_SEEK + pkgName, "0"),
                    // add 23
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PAY_CLOUD_4 + NATIVE_SEEK + pkgName, "0"),
                    // add 24
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_NATIVE_BLACK_LIST_4 + pkgName, null),
                    // add 25
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + INTERSTITIAL_SEEK + pkgName, "-1"),
                    // add 26
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + INTERSTITIAL_SEEK + pkgName, "-1"),
                    // add 27
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 + INTERSTITIAL_SEEK + pkgName, "0"),
                    // add 28
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PAY_CLOUD_4 + INTERSTITIAL_SEEK + pkgName, "0"),
                    // add 29
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_INTER_BLACK_LIST_4 + pkgName, null),
                    // add 30
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + DEV_INTERACT_SEEK + pkgName, "-1"),
                    // add 31
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + DEV_INTERACT_SEEK + pkgName, "-1"),
                    // add 32
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_NO_DEV_4 + pkgName, "0"),
                    // add 33
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_PAY_CLOUD_4 + pkgName, "0"),
                    // add 34
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_BLACK_LIST_4 + pkgName, null),
                    // add 35
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + PRE_INTERACT_SEEK + pkgName, "-1"),
                    // add 36
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + PRE_INTERACT_SEEK + pkgName, "-1"),
                    // add 37
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_NO_DEV_4 + pkgName, "0"),
                    // add 38
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_PAY_CLOUD_4 + pkgName, "0"),
                    // add 39
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_BLACK_LIST_4 + pkgName, null),
                    // add 40
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_AD_FREE_REWARD_4 + pkgName, null),
                    // add 41
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + REWARD_FREE_SEEK + pkgName, "-1"),
                    // add 42
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + REWARD_FREE_SEEK + pkgName, "-1"),
                    // add 43
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_NO_DEV_4 + pkgName, "0"),
                    // add 44
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_PAY_CLOUD_4 + pkgName, "0"),
                    // add 45
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_BLACK_LIST_4 + pkgName, null),
                    // add 46
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_4 + pkgName, null),
                    // add 47
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + FIRST_SCREEN_SEEK + pkgName, "-1"),
                    // add 48
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + FIRST_SCREEN_SEEK + pkgName, "-1"),
                    // add 49
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_NO_DEV_4 + pkgName, "0"),
                    // add 50
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_PAY_CLOUD_4 + pkgName, "0"),
                    // add 51
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_BLACK_LIST_4 + pkgName, null),
                    // add 52
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_DEV_IN_BLACK_LIST_4 + pkgName, null),
                    // add 53
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_DEV_IN_BLACK_LIST_4 + pkgName, null),
                    // add 54
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_DEV_IN_BLACK_LIST_4 + pkgName, null),
                    // add 55
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_DEV_IN_BLACK_LIST_4 + pkgName, null),
                    // add 56
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_INTER_DEV_IN_BLACK_LIST_4 + pkgName, null),
                    // add 57
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_NATIVE_DEV_IN_BLACK_LIST_4 + pkgName, null),
                    // add 58
                    mSP.getString(KEY_PLACEMENT_CONFIG_OF_SPLASH_DEV_IN_BLACK_LIST_4 + pkgName, null),
            };
            // The order here follows the format comment above, not the parameter order of
            // putConfigurationOfPlacement. For example, the free placement is slot 40 here but the
            // seventh argument there.
            return params;
        }

        /**
         * Returns -1 until setShowGoogleUMPFormStatus stores a value.
         */
        public int getShowGoogleUMPFormStatus() {
            return mSP.getInt(KEY_SHOW_GOOGLE_UMP_TIPS_STATUS, -1);
        }
        /**
         * Returns 0 when no consent status has been saved.
         */
        public int getGoogleUMPConsentStatus() {
            return mSP.getInt(KEY_GOOGLE_UMP_CONSENT_STATUS, 0);
        }

        public void setGoogleUMPConsentStatus(int consentStatus) {
            mEditor.putInt(KEY_GOOGLE_UMP_CONSENT_STATUS, consentStatus);
            mEditor.apply();
        }

        /**
         * The int is stored exactly as passed. Only the getter's default of -1 marks the unset
         * case.
         */
        public void setShowGoogleUMPFormStatus(int isShowed) {
            mEditor.putInt(KEY_SHOW_GOOGLE_UMP_TIPS_STATUS, isShowed);
            mEditor.apply();
        }
        private static final String KEY_GOOGLE_UMP_CONSENT_STATUS = "google_ump_consent_status";
        private static final String KEY_SHOW_GOOGLE_UMP_TIPS_STATUS = "show_google_ump_tips_status";


        /**
         * Returns 0 when unset, 1 after setUMPEEAAreaStatus(true) and 2 after
         * setUMPEEAAreaStatus(false).
         */
        public int getUMPEEAAreaStatus() {
            return mSP.getInt(KEY_UMP_AREA_EEA, 0);
        }

        public void setUMPEEAAreaStatus(boolean isEEA) {
            // Maps true to 1 and false to 2, so the getter's default of 0 still means the area has
            // not been determined.
            mEditor.putInt(KEY_UMP_AREA_EEA, isEEA ? 1 : 2);
            mEditor.apply();
        }
        private static final String KEY_UMP_AREA_EEA = "ump_area_EEA";

        /**
         * Writes every per-package placement setting in one batch and commits it with a single
         * apply at the end. Most keys are the section prefix plus pkgName, so each package keeps
         * its own set. Because the Editor's putString removes a key when its value is null, a null
         * argument clears that entry. getConfiguration4 then returns that slot's default.
         */
        public void putConfigurationOfPlacement(String pkgName,
                                                String appId,
                                                String appKey,
                                                String splashPlacement,
                                                String nativePlacement,
                                                String interstitialPlacement,
                                                String splashNetworkSP,
                                                String freePlacement,
                                                String firstScreenInterPlacement,
                                                String rewardPlacement,
                                                String interactPlacement,
                                                String interactPlacementUrl,
                                                String preCkPlacement,
                                                String preCkPlacementUrl,
                                                String alarmPlacement,
                                                String bigSmallImage,
                                                String bigSmallImageAlarm,
                                                String nativeCoverFormats,
                                                // 开屏
                                                String incomeLimitNumSplash,
                                                String incomeECPMSplash,
                                                String noDeviceGetADSplash,
                                                String payCloudGetADSplash,
                                                String blackListSplash,
                                                String blackListDevSplash,
                                                // 原生
                                                String incomeLimitNumNative,
                                                String incomeECPMNative,
                                                String noDeviceGetADNative,
                                                String payCloudGetADNative,
                                                String blackListNative,
                                                String blackListDevNative,
                                                // 插屏
                                                String incomeLimitNumInterstitial,
                                                String incomeECPMInterstitial,
                                                String noDeviceGetADInterstitial,
                                                String payCloudGetADInterstitial,
                                                String blackListInterstitial,
                                                String blackListDevInterstitial,
                                                String ployInterstitial,
                                                // 交互
                                                String incomeLimitNumDevInteract,
                                                String incomeECPMDevInteract,
                                                String noDeviceGetADDevInteract,
                                                String payCloudGetADDevInteract,
                                                String blackListDevInteract,
                                                String blackListDevDevInteract,
                                                // 预检
                                                String incomeLimitNumPreCkInteract,
                                                String incomeECPMPreCkInteract,
                                                String noDeviceGetADPreCkInteract,
                                                String payCloudGetADPreCkInteract,
                                                String blackListPreCkInteract,
                                                String blackListDevPreCkInteract,
                                                 // 无广特权
                                                String incomeLimitNumFree,
                                                String incomeECPMFree,
                                                String noDeviceGetADFree,
                                                String payCloudGetADFree,
                                                String blackListFree,
                                                String blackListDevFree,
                                                //首屏插屏
                                                String incomeLimitNumFirstScreenInter,
                                                String incomeECPMFirstScreenInter,
                                                String noDeviceGetADFirstScreenInter,
                                                String payCloudGetADFirstScreenInter,
                                                String blackListFirstScreenInter,
                                                String BlackListDevFirstScreenInter) {
            // The first group stores the placement ids for pkgName, which getConfiguration4
            // returns in slots 0 to 11, 40 and 46.
            mEditor.putString(KEY_APP_ID_CONFIG_4 + pkgName, appId);
            mEditor.putString(KEY_APP_KEY_CONFIG_4 + pkgName, appKey);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_SPLASH_4 + pkgName, splashPlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_NATIVE_4 + pkgName, nativePlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_INTERSTITIAL_4 + pkgName, interstitialPlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_SPLASH_SOURCE_4 + pkgName, splashNetworkSP);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_REWARD_4 + pkgName, rewardPlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_AD_FREE_REWARD_4 + pkgName, freePlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_4 + pkgName, firstScreenInterPlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_ICON_4 + pkgName, interactPlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_URL_4 + pkgName, interactPlacementUrl);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_ICON_4 + pkgName, preCkPlacement);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_URL_4 + pkgName, preCkPlacementUrl);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ALARM_NATIVE_4 + pkgName, alarmPlacement);
            // The two image keys are not suffixed with pkgName. The last package saved sets them
            // for every package.
            mEditor.putString(KEY_BIG_SMALL_IMAGE, bigSmallImage);
            mEditor.putString(KEY_ALARM_BIG_SMALL_IMAGE, bigSmallImageAlarm);
            // Read back as slot 14, which defaults to "0" when cleared.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_AD_FORMATS_4 + pkgName, nativeCoverFormats);
            // 开屏
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + SPLASH_SEEK + pkgName, incomeLimitNumSplash);
            // The section keys are prefix + section infix + pkgName. For example, pkgName "demo"
            // gives "placement_conf_of_ecpm_of_splash_demo".
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + SPLASH_SEEK + pkgName, incomeECPMSplash);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 + SPLASH_SEEK + pkgName, noDeviceGetADSplash);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PAY_CLOUD_4 + SPLASH_SEEK + pkgName, payCloudGetADSplash);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_SPLASH_BLACK_LIST_4 + pkgName, blackListSplash);
            // The device-list value for splash is read back as slot 58. The other device lists are
            // slots 52 to 57, in reverse section order.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_SPLASH_DEV_IN_BLACK_LIST_4 + pkgName, blackListDevSplash);
            // 原生
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + NATIVE_SEEK + pkgName, incomeLimitNumNative);
            // The native section uses NATIVE_SEEK as its infix. The values land in slots 20 to 24
            // and 57.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + NATIVE_SEEK + pkgName, incomeECPMNative);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 + NATIVE_SEEK + pkgName, noDeviceGetADNative);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PAY_CLOUD_4 + NATIVE_SEEK + pkgName, payCloudGetADNative);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_NATIVE_BLACK_LIST_4 + pkgName, blackListNative);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_NATIVE_DEV_IN_BLACK_LIST_4 + pkgName, blackListDevNative);
            // 插屏
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + INTERSTITIAL_SEEK + pkgName, incomeLimitNumInterstitial);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + INTERSTITIAL_SEEK + pkgName, incomeECPMInterstitial);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 + INTERSTITIAL_SEEK + pkgName, noDeviceGetADInterstitial);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PAY_CLOUD_4 + INTERSTITIAL_SEEK + pkgName, payCloudGetADInterstitial);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_INTER_BLACK_LIST_4 + pkgName, blackListInterstitial);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_INTER_DEV_IN_BLACK_LIST_4 + pkgName, blackListDevInterstitial);
            // This value is saved without pkgName. getConfiguration4 does not return it, and
            // getInterAdStrategy reads it instead.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_INTER_PLOY_4, ployInterstitial);
            // 交互
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + DEV_INTERACT_SEEK + pkgName, incomeLimitNumDevInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + DEV_INTERACT_SEEK + pkgName, incomeECPMDevInteract);
            // The dedicated interact constant spells out the same text as
            // KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 + DEV_INTERACT_SEEK, so the stored key follows the
            // same pattern as the other sections.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_NO_DEV_4 + pkgName, noDeviceGetADDevInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_PAY_CLOUD_4 + pkgName, payCloudGetADDevInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_BLACK_LIST_4 + pkgName, blackListDevInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_DEV_IN_BLACK_LIST_4 + pkgName, blackListDevDevInteract);
            // 预检
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + PRE_INTERACT_SEEK + pkgName, incomeLimitNumPreCkInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + PRE_INTERACT_SEEK + pkgName, incomeECPMPreCkInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_NO_DEV_4 + pkgName, noDeviceGetADPreCkInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_PAY_CLOUD_4 + pkgName, payCloudGetADPreCkInteract);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_BLACK_LIST_4 + pkgName, blackListPreCkInteract);
            // The pre-interact device list is read back as slot 54.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_DEV_IN_BLACK_LIST_4 + pkgName, blackListDevPreCkInteract);

            // 无广特权
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + REWARD_FREE_SEEK + pkgName, incomeLimitNumFree);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + REWARD_FREE_SEEK + pkgName, incomeECPMFree);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_NO_DEV_4 + pkgName, noDeviceGetADFree);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_PAY_CLOUD_4 + pkgName, payCloudGetADFree);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_BLACK_LIST_4 + pkgName, blackListFree);
            // The reward-free device list is read back as slot 53. Its black list is slot 45.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_DEV_IN_BLACK_LIST_4 + pkgName, blackListDevFree);
            //首屏插屏
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 + FIRST_SCREEN_SEEK + pkgName, incomeLimitNumFirstScreenInter);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_ECPM_4 + FIRST_SCREEN_SEEK + pkgName, incomeECPMFirstScreenInter);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_NO_DEV_4 + pkgName, noDeviceGetADFirstScreenInter);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_PAY_CLOUD_4 + pkgName, payCloudGetADFirstScreenInter);
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_BLACK_LIST_4 + pkgName, blackListFirstScreenInter);
            // The first-screen device list is read back as slot 52. Its black list is slot 51.
            mEditor.putString(KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_DEV_IN_BLACK_LIST_4 + pkgName, BlackListDevFirstScreenInter);
            // A single apply commits every put above, plus any other puts still pending on the
            // shared editor.
            mEditor.apply();
        }

        /**
         * Uses a literal key that is not declared as a constant. getStartAppTime must use the same
         * text, and it returns 0 until a time is set.
         */
        public void setStartAppTime(long startTime){
            mEditor.putLong("start_app_time",startTime);
            mEditor.apply();
        }

        public long getStartAppTime(){
            return mSP.getLong("start_app_time",0);
        }


        /**
         * Uses the literal key "obtain_install_package_time". It reads 0 until set.
         */
        public void setObtainPackageTime(long time){
            mEditor.putLong("obtain_install_package_time",time);
            mEditor.apply();
        }

        public long getObtainPackageTime(){
            return mSP.getLong("obtain_install_package_time",0);
        }

        /**
         * Defaults to false, so a request is not allowed until saveCanRequestAdd(true) is stored.
         */
        public boolean canRequestAdd() {
            return mSP.getBoolean(EEA_CAN_REQUEST_AD_FLAG,false);
        }

        /**
         * Writes the flag under the public EEA_CAN_REQUEST_AD_FLAG key.
         */
        public void saveCanRequestAdd(boolean isCan) {
            mEditor.putBoolean(EEA_CAN_REQUEST_AD_FLAG,isCan);
            mEditor.apply();
        }

        /**
         * These prefixes are instance fields rather than static ones. Only ADSetting methods use
         * them to build keys.
         */
        private final String KEY_PLACEMENT_CONFIG_OF_AD_FORMATS_4 = "placement_conf_of_ad_formats_4_";
        /**
         * The limit-num, ecpm, no-device and pay-cloud prefixes are each followed by a section
         * infix and then pkgName. For example, the limit for native in package "demo" is
         * "placement_conf_of_limit_num_of_native_demo".
         */
        private final String KEY_PLACEMENT_CONFIG_OF_LIMIT_NUM_4 = "placement_conf_of_limit_num_of_";
        private final String KEY_PLACEMENT_CONFIG_OF_ECPM_4 = "placement_conf_of_ecpm_of_";
        private final String KEY_PLACEMENT_CONFIG_OF_NO_DEV_4 = "placement_conf_of_no_device_get_ad_of_";
        private final String KEY_PLACEMENT_CONFIG_OF_PAY_CLOUD_4 = "placement_conf_of_pay_cloud_get_ad_of_";
        /**
         * The black-list prefixes already name their section, so they take only pkgName.
         */
        private final String KEY_PLACEMENT_CONFIG_OF_SPLASH_BLACK_LIST_4 = "placement_conf_of_device_black_list_of_splash_";
        private final String KEY_PLACEMENT_CONFIG_OF_NATIVE_BLACK_LIST_4 = "placement_conf_of_device_black_list_of_native_";
        private final String KEY_PLACEMENT_CONFIG_OF_INTER_BLACK_LIST_4 = "placement_conf_of_device_black_list_of_interstitial_";
        private final String KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_BLACK_LIST_4 = "placement_conf_of_device_black_list_of_dev_interact_";
        private final String KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_BLACK_LIST_4 = "placement_conf_of_device_black_list_of_pre_interact_";
        /**
         * The free placement key ends in "_4_" like the other placement-id keys, so pkgName
         * follows directly.
         */
        private final String KEY_PLACEMENT_CONFIG_OF_AD_FREE_REWARD_4 = "placement_conf_of_ad_free_re_4_";
        private final String KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_BLACK_LIST_4 = "placement_conf_of_device_black_list_of_reward_free_";
        private final String KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_4 = "placement_conf_of_first_screen_inter_in_4_";
        private final String KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_BLACK_LIST_4 = "placement_conf_of_device_black_list_of_first_screen_inter_";
        /**
         * The device-in-black-list keys, like the black-list keys, take only pkgName. Each is
         * written once by putConfigurationOfPlacement and read once by getConfiguration4.
         */
        private final String KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_DEV_IN_BLACK_LIST_4 = "placement_conf_of_device_dev_in_black_list_of_first_screen_inter_";
        private final String KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_DEV_IN_BLACK_LIST_4 = "placement_conf_of_device_dev_in_black_list_of_reward_free_";
        private final String KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_DEV_IN_BLACK_LIST_4 = "placement_conf_of_device_dev_in_black_list_of_pre_interact_";
        /**
         * Its word order differs from the sibling keys. Because the key is persisted as written,
         * changing the text would lose values that were already saved.
         */
        private final String KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_DEV_IN_BLACK_LIST_4 = "placement_conf_of_device_black_dev_in_list_of_dev_interact_";
        private final String KEY_PLACEMENT_CONFIG_OF_INTER_DEV_IN_BLACK_LIST_4 = "placement_conf_of_device_dev_in_black_list_of_interstitial_";
        private final String KEY_PLACEMENT_CONFIG_OF_NATIVE_DEV_IN_BLACK_LIST_4 = "placement_conf_of_device_dev_in_black_list_of_native_";
        private final String KEY_PLACEMENT_CONFIG_OF_SPLASH_DEV_IN_BLACK_LIST_4 = "placement_conf_of_device_dev_in_black_list_of_splash_";

        /**
         * Section infixes that sit between a shared prefix and pkgName. Each ends in "_", so the
         * package name stays separated.
         */
        private final String SPLASH_SEEK = "splash_";
        private final String NATIVE_SEEK = "native_";
        private final String REWARD_FREE_SEEK = "reward_free_";
        private final String INTERSTITIAL_SEEK = "interstitial_";
        private final String DEV_INTERACT_SEEK = "dev_interact_";
        private final String PRE_INTERACT_SEEK = "pre_interact_";
        private final String FIRST_SCREEN_SEEK = "first_screen_inter_";
        /**
         * Each of these eight constants equals a shared prefix plus a section infix. For example,
         * "placement_conf_of_no_device_get_ad_of_" + "dev_interact_" gives this exact text, so
         * either form addresses the same stored value.
         */
        private final String KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_NO_DEV_4 = "placement_conf_of_no_device_get_ad_of_dev_interact_";
        private final String KEY_PLACEMENT_CONFIG_OF_DEV_INTERACT_PAY_CLOUD_4 = "placement_conf_of_pay_cloud_get_ad_of_dev_interact_";
        private final String KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_NO_DEV_4 = "placement_conf_of_no_device_get_ad_of_pre_interact_";
        private final String KEY_PLACEMENT_CONFIG_OF_PRE_INTERACT_PAY_CLOUD_4 = "placement_conf_of_pay_cloud_get_ad_of_pre_interact_";
        private final String KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_NO_DEV_4 = "placement_conf_of_no_device_get_ad_of_reward_free_";
        private final String KEY_PLACEMENT_CONFIG_OF_REWARD_FREE_PAY_CLOUD_4 = "placement_conf_of_pay_cloud_get_ad_of_reward_free_";
        private final String KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_NO_DEV_4 = "placement_conf_of_no_device_get_ad_of_first_screen_inter_";
        private final String KEY_PLACEMENT_CONFIG_OF_FIRST_SCREEN_INTER_PAY_CLOUD_4 = "placement_conf_of_pay_cloud_get_ad_of_first_screen_inter_";

    }

}
