/*
 * Persists app preferences, per-device UI state and small cached JSON documents in one private
 * SharedPreferences file, through static getters and setters. initialize() must run before any
 * other method, because it creates the shared mSP reader and the mEditor writer that the accessors
 * use; most setters put one value on mEditor and then call apply(), which writes asynchronously.
 * Keys are fixed constants, often joined with a device id, channel number, tag or the current user
 * name from UserCache, so one setting is kept separately per device or per account. A few entries
 * hold JSON (the device display cache, the DeviceBelongInfo list, the purpose map), which is
 * decoded with JsonUtils, changed in memory and written back whole on every update.
 */
package com.bravora.commonutils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.bravora.commonutils.data.DeviceBelongInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HabitCache {

    /**
     * Log tag passed to JALog by the device display cache methods.
     */
    private static final String TAG = "HabitCache";
    /**
     * Name of the SharedPreferences file opened in initialize(); changing it points every accessor
     * at a different, empty file.
     */
    private static final String SAVE_KEY = "habit_key";
    /**
     * Holds the last QR string accepted by cacheLastUseQrAddDevInfo, and only one such string at a
     * time.
     */
    private static final String KEY_LAST_USE_QR_ADD_DEV_INFO = "last_use_qr_add_dev_info";

    private static final String KEY_LAST_CALL_INFO = "last_call_info";
    private static final String KEY_LAST_PUSH_CONTENT = "last_push_content";

    /**
     * Boolean read by getAIServiceEnable and written by setAIServiceEnable, false when absent.
     */
    private static final String KEY_AI_PACKAGE_IN_SERVICE = "key_ai_package_in_service";

    /**
     * The four strategy keys below hold ints whose defaults (7, 5, 9 and 7) are supplied by their
     * getters, not stored, so an untouched install reads the defaults.
     */
    private static final String KEY_CLOUD_REMIND_STRATEGY_A_BOUNDARY = "cloud_remind_strategy_a_boundary";
    private static final String KEY_CLOUD_REMIND_STRATEGY_B_BOUNDARY = "cloud_remind_strategy_b_boundary";
    private static final String KEY_CLOUD_REMIND_STRATEGY_A_MAX_COUNT = "cloud_remind_strategy_a_max_count";
    private static final String KEY_CLOUD_REMIND_STRATEGY_B_MAX_COUNT = "cloud_remind_strategy_b_max_count";
    /**
     * Defaults to true in isFirstOpenBlueTooth, so the first read reports a first request until
     * the setter stores false.
     */
    private static final String KEY_FIRST_REQUEST_BLUETOOTH_PERMISSION = "first_request_bluetooth_permission";
    /**
     * Suffixed with the current user name, so each account keeps its own cruise tips flag.
     */
    private static final String KEY_START_CRUISE_TIPS_ = "start_cruise_tips_";

    /**
     * Reader for the preference file; null until initialize() runs, so any accessor called earlier
     * throws NullPointerException.
     */
    private static SharedPreferences mSP;
    /**
     * One editor shared by the setters. Values put on it stay pending until some apply() runs, so
     * a put from one method can be flushed by another method's apply.
     */
    private static SharedPreferences.Editor mEditor;

    public static final String KEY_SHOW_LTE_EXPIRED_GUIDE_TIMES_RECENTLY_15_DAYS = "key_show_lte_expired_guide_times";
    public static final String KEY_LTE_SHOW_4G_EXPIRED_TIME_FIRST_TIME_IN_15_DAY = "key_lte_show_4g_expired_time_first_time_in_15_day";
    public static final String KEY_FIRST_SHOW_BIND_EMAIL_TIP_DIALOG_TIME = "key_first_show_bind_email_tip_dialog_time";
    public static final String KEY_LATEST_SHOW_BIND_EMAIL_TIP_DIALOG_TIME = "key_latest_show_bind_email_tip_dialog_time";

    public static final String KEY_CLICK_HOME_TAB_GUIDE_RECHARGE_TIME = "key_click_home_tab_guide_recharge_time";
    public static final String KEY_LAST_SHOW_LTE_4G_GUIDE_PAY_TIME = "key_last_show_lte_4g_guide_pay_time";

    private static final String KEY_PAY_WAY = "pay_way";
    private static final String KEY_IOT4G = "oit4G";

    public static final String KEY_LTE_4G_PAY_SUCCESS_TIME = "key_lte_4g_pay_success_time";

    /**
     * Default for getKeyDeviceListSize and, widened to long, for getKeyLastLeaveAppTime; -1 there
     * means the value was never stored.
     */
    private static final int def_int = -1;
    /**
     * Default for getKeyDeviceLogPma and for the purpose map JSON in getPurpose.
     */
    private static final String def_string = "";

    public static final String KEY_CLOUD_SERVICE_FIRST_TIPS = "cloudservicefirsttips";

    /**
     * Must be called once before any other method. Calling it again replaces both handles, and
     * changes still pending on the old editor are not carried over.
     */
    public static void initialize(Context context) {
        mSP = context.getSharedPreferences(SAVE_KEY, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }


    /**
     * Middle part of a key framed by a device id in front and a channel number behind.
     */
    public static final String KEY_CLOUD_PLAYBACK_LABEL_TIME = "_cloud_playback_label_time_";

    /**
     * Stores the current time in milliseconds; for device "D1" and channel 0 the key is
     * "D1_cloud_playback_label_time_0".
     */
    public static void saveCloudTabLabelDisplayTime(String deviceID, int channel) {
        mEditor.putLong(deviceID + KEY_CLOUD_PLAYBACK_LABEL_TIME + channel, System.currentTimeMillis());
        mEditor.apply();
    }

    /**
     * Returns 0 when no time was saved for this device and channel pair.
     */
    public static long getCloudTabLabelDisplayTime(String deviceID, int channel) {
        return mSP.getLong(deviceID + KEY_CLOUD_PLAYBACK_LABEL_TIME + channel, 0);
    }

    public static final String KEY_CLOUD_PLAYBACK_EXPIRING_TIPS_TIME = "_cloud_playback_expiring_tips_time_";

    /**
     * Key is device id, constant, record mode, "_" and channel; for "D1", mode 2 and channel 0 it
     * is "D1_cloud_playback_expiring_tips_time_2_0". The value is the current time in
     * milliseconds.
     */
    public static void saveCloudPlaybackExpiringTipsTime(String deviceId, int recordMode, int channel) {
        mEditor.putLong(deviceId + KEY_CLOUD_PLAYBACK_EXPIRING_TIPS_TIME
                + recordMode + "_" + channel, System.currentTimeMillis());
        mEditor.apply();
    }

    /**
     * Builds the same key as the saver, so both must keep the same order of parts; 0 means never
     * saved.
     */
    public static long getCloudPlaybackExpiringTipsTime(String deviceId, int recordMode, int channel) {
        return mSP.getLong(deviceId + KEY_CLOUD_PLAYBACK_EXPIRING_TIPS_TIME +
                recordMode + "_" + channel, 0);
    }

    public static final String KEY_CLOUD_PLAYBACK_EXPIRING_TIPS_LESS_7_DAY_COUNT = "_cloud_playback_expiring_tips_less_7_day_count_";

    /**
     * Read-modify-write counter: it reads the current count (0 when absent) and stores count + 1,
     * so the first call stores 1 and the third stores 3.
     */
    public static void saveCloudPlaybackExpiringTipsLess7DayCount(String deviceId, int channel) {
        int count = getCloudPlaybackExpiringTipsLess7DayCount(deviceId, channel);
        mEditor.putInt(deviceId + KEY_CLOUD_PLAYBACK_EXPIRING_TIPS_LESS_7_DAY_COUNT + channel, count + 1);
        mEditor.apply();
    }

    /**
     * Same key layout as the saver, device id then constant then channel, and 0 when never saved.
     */
    public static int getCloudPlaybackExpiringTipsLess7DayCount(String deviceId, int channel) {
        return mSP.getInt(deviceId + KEY_CLOUD_PLAYBACK_EXPIRING_TIPS_LESS_7_DAY_COUNT + channel, 0);
    }


    private static final String KEY_DEVICE_ON_LINE_WARING_INFO = "device_on_line_waring_info";

    /**
     * The key is the device id followed by the constant; an empty string is returned when nothing
     * was stored.
     */
    public static String getDeviceOnLineWaringInfo(String deviceId) {
        return mSP.getString(deviceId + KEY_DEVICE_ON_LINE_WARING_INFO, "");
    }

    public static void setDeviceOnLineWaringInfo(String deviceId, String deviceOnLineWaringInfo) {
        mEditor.putString(deviceId + KEY_DEVICE_ON_LINE_WARING_INFO, deviceOnLineWaringInfo);
        mEditor.apply();
    }


    private static final String KEY_DEVICE_ITEM_TYPE = "device_item_type";

    /**
     * A single global value, not scoped by user or device.
     */
    public static void setDeviceItemType(int value) {
        mEditor.putInt(KEY_DEVICE_ITEM_TYPE, value);
        mEditor.apply();
    }

    /**
     * Returns -1 until setDeviceItemType has been called.
     */
    public static int deviceItemType() {
        return mSP.getInt(KEY_DEVICE_ITEM_TYPE, -1);
    }


    private static final String KEY_ENABLE_CLOUD_STROE = "enable_cloud_store";


    public static void setEnableCloudStore(boolean value) {
        mEditor.putBoolean(KEY_ENABLE_CLOUD_STROE, value);
        mEditor.apply();
    }

    /**
     * Reports false whenever the JAODMManager check and LocaleUtil.isOman() both return true,
     * whatever value was stored; otherwise the stored flag is returned, false when absent.
     */
    public static boolean enableCloudStore() {
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman()) {
            return false;
        }
        return mSP.getBoolean(KEY_ENABLE_CLOUD_STROE, false);
    }


    public static void setPayWay(String payWay) {
        mEditor.putString(KEY_PAY_WAY, payWay);
        mEditor.apply();
    }

    /**
     * Empty string when no pay way has been stored.
     */
    public static String getPayWay() {
        return mSP.getString(KEY_PAY_WAY, "");
    }


    public static void setIOT4G(int iot4g) {
        mEditor.putInt(KEY_IOT4G, iot4g);
        mEditor.apply();
    }

    /**
     * Returns 0 when nothing was stored.
     */
    public static int getIOT4G() {
        return mSP.getInt(KEY_IOT4G, 0);
    }



    private static final String KEY_MODEL_PIXEL_CHANGE_CONFIG = "modelPixelChangeConfig";
    /**
     * Stores the config string as given, with no parsing; the getter returns an empty string until
     * this runs.
     */
    public static void setModelPixelChangeConfig(String config) {
        mEditor.putString(KEY_MODEL_PIXEL_CHANGE_CONFIG, config);
        mEditor.apply();
    }

    public static String getModelPixelChangeConfig() {
        return mSP.getString(KEY_MODEL_PIXEL_CHANGE_CONFIG, "");
    }


    private static final String KEY_CM_IOT_CONFIG = "cm_iot_config";
    /**
     * Stored verbatim; getCmIotConfig returns an empty string when absent.
     */
    public static void setCmIotConfig(String config) {
        mEditor.putString(KEY_CM_IOT_CONFIG, config);
        mEditor.apply();
    }

    public static String getCmIotConfig() {
        return mSP.getString(KEY_CM_IOT_CONFIG, "");
    }


    private static final String KEY_KP2P_SSL_SWITCH = "kp2p_ssl_switch";

    /**
     * Stored as an int (1 or 0), so it must be read with getInt, as isKp2pSslSwitch does; reading
     * this key with getBoolean would throw ClassCastException.
     */
    public static void setKp2pSslSwitch(boolean value) {
        mEditor.putInt(KEY_KP2P_SSL_SWITCH, value ? 1 : 0);
        mEditor.apply();
    }


    private static final String KEY_SHOW_GW_CHANNEL_OPEN_MOTION_TIP = "show_gw_channel_open_motion_tip";
    /**
     * Key is the constant followed by the device id; the value is the current time in
     * milliseconds.
     */
    public static void setGWDevHasShowOpenMotionTip(String devID) {
        mEditor.putLong(KEY_SHOW_GW_CHANNEL_OPEN_MOTION_TIP + devID, System.currentTimeMillis());
        mEditor.apply();
    }

    /**
     * True when no time was stored (the 0 default is the epoch) or when the stored time falls on
     * another day than now, as judged by DateUtil.isTheSameDay with "GMT".
     */
    public static boolean shouldShowGWDevHasShowOpenMotionTip(String devID) {
        long time = mSP.getLong(KEY_SHOW_GW_CHANNEL_OPEN_MOTION_TIP + devID, 0);
        return !DateUtil.isTheSameDay(time, System.currentTimeMillis(), "GMT");
    }

    private static final String KEY_LOG_GET_ALARM_BTN_STATUS = "_log_get_alarm_btn_status";

    /**
     * Unlike the motion tip key, the device id comes before the constant here; the value is the
     * current time in milliseconds.
     */
    public static void setUpLoadBtnStatusLogger(String devID) {
        mEditor.putLong(devID + KEY_LOG_GET_ALARM_BTN_STATUS, System.currentTimeMillis());
        mEditor.apply();
    }

    /**
     * Same once-per-day rule as shouldShowGWDevHasShowOpenMotionTip: true until
     * setUpLoadBtnStatusLogger has run on the current GMT day.
     */
    public static boolean shouldUpLoadBtnStatusLogger(String devID) {
        long time = mSP.getLong(devID + KEY_LOG_GET_ALARM_BTN_STATUS, 0);
        return !DateUtil.isTheSameDay(time, System.currentTimeMillis(), "GMT");
    }


    /**
     * Any positive stored int counts as on; absent or 0 reads as off.
     */
    public static boolean isKp2pSslSwitch() {
        return mSP.getInt(KEY_KP2P_SSL_SWITCH, 0) > 0;
    }


    /**
     * Used both bare (a key with no user) and prefixed by the user name for the per-user list.
     */
    private static final String KEY_DEVICE_LIST = "device_list";

    /**
     * Reads the per-user list first. If it is empty or "[]" and the unscoped key exists, that
     * value replaces it, and an empty or "[]" unscoped value yields "". If the unscoped key is
     * absent, the per-user value is returned as read, so a stored "[]" comes back as "[]".
     */
    public static String getDeviceListCache() {
        String cache = mSP.getString(UserCache.getInstance().getUserName() + KEY_DEVICE_LIST, "");
        // fall back to the legacy key that was not bound to a user
        if (TextUtils.isEmpty(cache) || TextUtils.equals("[]", cache)) {
            if (mSP.contains(KEY_DEVICE_LIST)) {
                cache = mSP.getString(KEY_DEVICE_LIST, "");
                if (TextUtils.isEmpty(cache) || TextUtils.equals("[]", cache)) {
                    return "";
                }
            }
        }
        return cache;
    }

    /**
     * Normalizes "[]" to an empty string before storing under the user-prefixed key.
     */
    public static void setDeviceListCache(String deviceListCache) {
        if (!TextUtils.isEmpty(deviceListCache) && TextUtils.equals("[]", deviceListCache)) {
            deviceListCache = "";
        }
        mEditor.putString(UserCache.getInstance().getUserName() + KEY_DEVICE_LIST, deviceListCache);
        // Removing the unscoped key in the same batch as the per-user write means later reads stop
        // falling back to it once any per-user list has been saved.
        if (mSP.contains(KEY_DEVICE_LIST)) {
            mEditor.remove(KEY_DEVICE_LIST);
        }
        mEditor.apply();
    }

    private static final String KEY_AVAILABLE_CLOUD_STORAGE_LIST = "available_cloud_storage";

    /**
     * Returns false until setAvailableCloudStorage stores a value.
     */
    public static boolean getAvailableCloudStorage() {
        return mSP.getBoolean(KEY_AVAILABLE_CLOUD_STORAGE_LIST, false);
    }

    public static void setAvailableCloudStorage(boolean have) {
        mEditor.putBoolean(KEY_AVAILABLE_CLOUD_STORAGE_LIST, have);
        mEditor.apply();
    }


    private static final String KEY_HOME_SIDE = "home_side";

    /**
     * Returns 2 when no side has been stored.
     */
    public static int getHomeSide() {
        return mSP.getInt(KEY_HOME_SIDE, 2);
    }

    public static void setHomeSide(int side) {
        mEditor.putInt(KEY_HOME_SIDE, side);
        mEditor.apply();
    }


    private static final String KEY_NOT_REMIND_PROMO = "not_remind_promo";

    /**
     * False until setNotRemindPromo stores true.
     */
    public static boolean getNotRemindPromo() {
        return mSP.getBoolean(KEY_NOT_REMIND_PROMO, false);
    }

    public static void setNotRemindPromo(boolean notRemindPromo) {
        mEditor.putBoolean(KEY_NOT_REMIND_PROMO, notRemindPromo);
        mEditor.apply();
    }

    /**
     * The device id alone is the key, with no prefix, so this boolean shares the key space with
     * every other key in the file.
     */
    public static void setNotRemindFourG(boolean notRemind, String deviceID) {
        mEditor.putBoolean(deviceID, notRemind);
        mEditor.apply();
    }

    public static boolean getNotRemindFourG(String deviceID) {
        return mSP.getBoolean(deviceID, false);
    }


    /**
     * Key is "Other" followed by the device id, kept apart from the bare device id key of
     * setNotRemindFourG.
     */
    public static void setOtherFourGTips(boolean ignore, String deviceID) {
        mEditor.putBoolean("Other" + deviceID, ignore);
        mEditor.apply();
    }

    public static boolean getOtherFourGTips(String deviceID) {
        return mSP.getBoolean("Other" + deviceID, false);
    }


    private static final String KEY_NOT_REMIND_ALARM_DISABLE = "not_remind_alarm_disable";

    /**
     * False when never set.
     */
    public static boolean getNotRemindAlarm() {
        return mSP.getBoolean(KEY_NOT_REMIND_ALARM_DISABLE, false);
    }

    public static void setNotRemindAlarm(boolean notRemindPromo) {
        mEditor.putBoolean(KEY_NOT_REMIND_ALARM_DISABLE, notRemindPromo);
        mEditor.apply();
    }


    private static final String KEY_NOT_REMIND_15_MIN_IGNORE = "not_remind_15_min_ignore";

    /**
     * False when never set.
     */
    public static boolean getNotRemind15MinIgnore() {
        return mSP.getBoolean(KEY_NOT_REMIND_15_MIN_IGNORE, false);
    }

    public static void setNotRemind15MinIgnore(boolean ignore) {
        mEditor.putBoolean(KEY_NOT_REMIND_15_MIN_IGNORE, ignore);
        mEditor.apply();
    }

    /**
     * Shares its key with the public constant, so other code may read the same flag by key.
     */
    public static void setKeyCloudServiceFirstTips(boolean first) {
        mEditor.putBoolean(KEY_CLOUD_SERVICE_FIRST_TIPS, first);
        mEditor.apply();
    }

    /**
     * Defaults to true, so the first read reports the tips as due until false is stored.
     */
    public static boolean getCloudServiceFirstTips() {
        return mSP.getBoolean(KEY_CLOUD_SERVICE_FIRST_TIPS, true);
    }


    private static final String KEY_HOME_SIDE_PROMPT = "home_side_prompt";

    /**
     * Defaults to true until setHomeSidePrompt stores a value.
     */
    public static boolean getHomeSidePrompt() {
        return mSP.getBoolean(KEY_HOME_SIDE_PROMPT, true);
    }

    public static void setHomeSidePrompt(boolean show) {
        mEditor.putBoolean(KEY_HOME_SIDE_PROMPT, show);
        mEditor.apply();
    }


    private static final String KEY_DEVICE_MODEL_ESEEID = "device_model_eseeid";

    /**
     * Per-user value: the user name from UserCache is placed before the constant; empty when
     * absent.
     */
    public static String getDeviceModelLink() {
        return mSP.getString(UserCache.getInstance().getUserName() + KEY_DEVICE_MODEL_ESEEID, "");
    }

    /**
     * The user name is read at call time, so a value saved under one account is not visible after
     * UserCache reports another name.
     */
    public static void setDeviceModelLink(String eseeID) {
        mEditor.putString(UserCache.getInstance().getUserName() + KEY_DEVICE_MODEL_ESEEID, eseeID);
        mEditor.apply();
    }


    private static final String KEY_DEVICE_CACHE = "device_cache";

    /**
     * JSON of a DeviceInfoCacheInfo, decoded and rewritten by saveDeviceDisplayCache and read by
     * getDeviceDisplayCache; empty when nothing was saved.
     */
    public static String getDeviceCache() {
        return mSP.getString(KEY_DEVICE_CACHE, "");
    }

    /**
     * Replaces the whole JSON document; saveDeviceDisplayCache relies on this to write back the
     * merged list.
     */
    public static void setDeviceCache(String deviceCache) {
        mEditor.putString(KEY_DEVICE_CACHE, deviceCache);
        mEditor.apply();
    }


    private static final String KEY_ADVERT_CACHE = "advert_cache";

    /**
     * Empty string when no advert cache was stored.
     */
    public static String getAdvertCache() {
        return mSP.getString(KEY_ADVERT_CACHE, "");
    }

    public static void setAdvertCache(String advertCache) {
        mEditor.putString(KEY_ADVERT_CACHE, advertCache);
        mEditor.apply();
    }


    private static final String KEY_PTZ_CACHE = "ptz_cache";

    /**
     * Empty string when nothing was stored.
     */
    public static String getPTZCache() {
        return mSP.getString(KEY_PTZ_CACHE, "");
    }

    public static void setPTZCache(String ptzCache) {
        mEditor.putString(KEY_PTZ_CACHE, ptzCache);
        mEditor.apply();
    }


    private static final String KEY_CAT_SIGN_CACHE = "cat_sign_cache";

    /**
     * Empty string when nothing was stored.
     */
    public static String getCatSignCache() {
        return mSP.getString(KEY_CAT_SIGN_CACHE, "");
    }

    public static void setCatSignCache(String catSignCache) {
        mEditor.putString(KEY_CAT_SIGN_CACHE, catSignCache);
        mEditor.apply();
    }


    /**
     * Holds the preset JSON read by getPresetCache; KEY_PRESET_DISPLAY_MODE below holds an int
     * mode.
     */
    private static final String KEY_PRESET_CACHE = "preset_cache";
    private static final String KEY_PRESET_DISPLAY_MODE = "preset_display_mode";

    /**
     * The caller supplies the default, returned until setPresetDisplayMode runs.
     */
    public static int getPresetDisplayMode(int def) {
        return mSP.getInt(KEY_PRESET_DISPLAY_MODE, def);
    }

    public static void setPresetDisplayMode(int mode) {
        mEditor.putInt(KEY_PRESET_DISPLAY_MODE, mode);
        mEditor.apply();
    }


    /**
     * Public key read by getPTZCruiseMode, which returns "none" when nothing was stored.
     */
    public static final String KEY_PTZ_CRUISE_MODE = "ptz_cruiseMode";

    public static String getPTZCruiseMode() {
        return mSP.getString(KEY_PTZ_CRUISE_MODE, "none");
    }

    /**
     * A mode of "none" returns before writing, so the stored mode stays at its last other value
     * and "none" is only reported while nothing has been stored. cruiseMode must not be null,
     * since equals is called on it.
     */
    public static void setPTZCruiseMode(String cruiseMode) {
        if (cruiseMode.equals("none"))
            return;

        mEditor.putString(KEY_PTZ_CRUISE_MODE, cruiseMode);
        mEditor.apply();
    }


    /**
     * Prefix joined with the caller's key string to give one flag per key.
     */
    private static final String KEY_CLOSEUP_VIEW_ENABLE = "closeup_view_enable_";

    /**
     * Defaults to true, so any key never set reads as enabled.
     */
    public static boolean isCloseupViewEnable(String key) {
        return mSP.getBoolean(KEY_CLOSEUP_VIEW_ENABLE + key, true);
    }

    public static void setCloseupViewEnable(String key, boolean enable) {
        mEditor.putBoolean(KEY_CLOSEUP_VIEW_ENABLE + key, enable);
        mEditor.apply();
    }

    /**
     * Empty string when no preset cache was stored.
     */
    public static String getPresetCache() {
        return mSP.getString(KEY_PRESET_CACHE, "");
    }

    public static void setPresetCache(String preset) {
        mEditor.putString(KEY_PRESET_CACHE, preset);
        mEditor.apply();
    }


    /**
     * Passes channel -2, so the first cached bean with the same connect key is replaced whatever
     * its channel.
     */
    public static boolean saveDeviceDisplayCache(DeviceInfoCacheInfo.DeviceDisplayBean bean) {
        return saveDeviceDisplayCache(bean, -2);
    }

    // channel -2 matches any channel of the device
    public static boolean saveDeviceDisplayCache(DeviceInfoCacheInfo.DeviceDisplayBean bean, int channel) {
        // Merges one bean into the JSON list stored by setDeviceCache. With an empty cache a new
        // list holding just this bean is written; otherwise the first bean with the same connect
        // key (and, unless channel is -2, the same channel) is removed and the new bean is
        // appended. A null bean returns false and writes nothing.
        if (bean == null){
            return false;
        }

        // Reads the whole stored document; the merge below works on this decoded copy and stores
        // it back whole.
        String cache = getDeviceCache();
        JALog.d(TAG,() -> "saveDeviceDisplayCache: --->" + cache);
        if (!TextUtils.isEmpty(cache)){
            // If decoding yields null, control falls through to the final return false and the
            // stored cache is left as it was.
            DeviceInfoCacheInfo info = JsonUtils.fromJson(cache, DeviceInfoCacheInfo.class);
            if (info != null){
                List<DeviceInfoCacheInfo.DeviceDisplayBean> deviceDisplayBeanList = info.getDeviceDisplay();
                if (deviceDisplayBeanList != null){
                    // Removing inside an index loop is only sound because each removal is followed
                    // by break, so at most one old entry is dropped per call.
                    for (int i = 0; i < deviceDisplayBeanList.size(); i++){
                        DeviceInfoCacheInfo.DeviceDisplayBean displayBean = deviceDisplayBeanList.get(i);
                        // A bean whose own connect key is empty never matches, so such a bean is
                        // only appended and never replaces an entry.
                        if (displayBean != null &&!TextUtils.isEmpty(bean.getDeviceConnectKey()) &&
                                bean.getDeviceConnectKey().equals(displayBean.getDeviceConnectKey())){
                            // For example, with cached beans (K, ch 0) and (K, ch 1), channel -2
                            // removes (K, ch 0), while channel 1 skips it and removes (K, ch 1).
                            if (channel == -2){
                                deviceDisplayBeanList.remove(displayBean);
                                break;
                            }else {
                                if (displayBean.getChannel() == channel) {
                                    deviceDisplayBeanList.remove(displayBean);
                                    break;
                                }
                            }
                        }
                    }
                    // The bean is appended after any removal, so an updated entry moves to the end
                    // of the list.
                    deviceDisplayBeanList.add(bean);
                }

                // The whole DeviceInfoCacheInfo, including every untouched bean, is re-encoded and
                // stored.
                setDeviceCache(JsonUtils.toJson(info));
                return true;
            }
        }else {
            // No cache yet: builds a fresh document whose list holds only this bean.
            DeviceInfoCacheInfo info = new DeviceInfoCacheInfo();
            List<DeviceInfoCacheInfo.DeviceDisplayBean> list = new ArrayList<>();
            list.add(bean);
            info.setDeviceDisplay(list);
            setDeviceCache(JsonUtils.toJson(info));
            return true;
        }
        // Reached only when a non-empty cache could not be decoded.
        return false;
    }

    /**
     * Channel -2 returns the first cached bean with this connect key, whatever its channel.
     */
    public static DeviceInfoCacheInfo.DeviceDisplayBean getDeviceDisplayCache(String connectKey) {
        return getDeviceDisplayCache(connectKey, -2);
    }

    /**
     * Returns null when the cache or the key is empty, or when no bean matches. Otherwise returns
     * the first bean in list order whose connect key equals connectKey and, unless channel is -2,
     * whose channel equals channel.
     */
    public static DeviceInfoCacheInfo.DeviceDisplayBean getDeviceDisplayCache(String connectKey,int channel) {
        String cache = getDeviceCache();
        if (TextUtils.isEmpty(cache) || TextUtils.isEmpty(connectKey))
        {
            return null;
        }
        JALog.d(TAG,() -> "getDeviceDisplayCache: --->" + cache);

        // Decodes the full cache on every lookup; nothing is kept in memory between calls.
        DeviceInfoCacheInfo info = JsonUtils.fromJson(cache, DeviceInfoCacheInfo.class);
        if (info != null) {
            for (int i = 0; i < info.getDeviceDisplay().size(); i++) {
                DeviceInfoCacheInfo.DeviceDisplayBean displayBean = info.getDeviceDisplay().get(i);
                if (displayBean != null && connectKey.equals(displayBean.getDeviceConnectKey()))
                {
                    // Because saveDeviceDisplayCache appends replaced beans at the end, -2 returns
                    // the earliest remaining bean for the key, which is not always the most
                    // recently saved one.
                    if (channel == -2){
                        return displayBean;
                    }else if (channel == displayBean.getChannel()){
                        return displayBean;
                    }
                }
            }
        }

        return null;
    }


    private static final String KEY_BACKUP_ENTRY_MERGE_PROMPT = "backup_entry_merge_prompt";

    /**
     * False until setBackupEntryMergePrompt stores a value.
     */
    public static boolean getBackupEntryMergePrompt() {
        return mSP.getBoolean(KEY_BACKUP_ENTRY_MERGE_PROMPT, false);
    }

    public static void setBackupEntryMergePrompt(boolean show) {
        mEditor.putBoolean(KEY_BACKUP_ENTRY_MERGE_PROMPT, show);
        mEditor.apply();
    }


    private static final String KEY_DISPLAY_ASPECT_SETTING_PROMPT = "display_aspect_setting_prompt";

    /**
     * False when never set.
     */
    public static boolean getDisplayAspectSettingPrompt() {
        return mSP.getBoolean(KEY_DISPLAY_ASPECT_SETTING_PROMPT, false);
    }

    public static void setDisplayAspectSettingPrompt(boolean show) {
        mEditor.putBoolean(KEY_DISPLAY_ASPECT_SETTING_PROMPT, show);
        mEditor.apply();
    }


    private static final String KEY_DISPLAY_SIGNAL_STRENGTH_SPROMPT = "display_signal_strength_prompt";

    /**
     * False when never set.
     */
    public static boolean getDisplaySignalStrengthPrompt() {
        return mSP.getBoolean(KEY_DISPLAY_SIGNAL_STRENGTH_SPROMPT, false);
    }

    public static void setDisplaySignalStrengthPrompt(boolean show) {
        mEditor.putBoolean(KEY_DISPLAY_SIGNAL_STRENGTH_SPROMPT, show);
        mEditor.apply();
    }


    private static final String KEY_CHECK_FW_VERSION = "key_check_fw_version";

    /**
     * Defaults to true, so a firmware check is reported as due until setCheckFWVersion(false) is
     * stored.
     */
    public static boolean shouldCheckFWVersion() {
        return mSP.getBoolean(KEY_CHECK_FW_VERSION, true);
    }

    public static void setCheckFWVersion(boolean check) {
        mEditor.putBoolean(KEY_CHECK_FW_VERSION, check);
        mEditor.apply();
    }


    private static final String KEY_NOT_REMIND_FW_UPGRADE = "not_remind_fw_upgrade";

    /**
     * Stores the caller's string as is; this class does not parse it.
     */
    public static void setNoRemindFWUpgrade(String noRemindDevices) {
        mEditor.putString(KEY_NOT_REMIND_FW_UPGRADE, noRemindDevices);
        mEditor.apply();
    }

    /**
     * Defaults to the JSON text "[]" rather than an empty string, so callers can parse the result
     * without an empty check.
     */
    public static String getNoRemindFWUpgrade() {
        return mSP.getString(KEY_NOT_REMIND_FW_UPGRADE, "[]");
    }


    private static final String KEY_CUSTOM_TIME = "custom_time";

    /**
     * Returns 0 when no custom time was stored.
     */
    public static long getCustomTime() {
        return mSP.getLong(KEY_CUSTOM_TIME, 0);
    }

    public static void setCustomTime(long time) {
        mEditor.putLong(KEY_CUSTOM_TIME, time);
        mEditor.apply();
    }

    private static final String KEY_SHOW_AD_TIME = "show_ad_time";

    /**
     * Returns 0 when never stored.
     */
    public static long getShowAdTime() {
        return mSP.getLong(KEY_SHOW_AD_TIME, 0);
    }

    public static void setShowAdTime(long showAdTime) {
        mEditor.putLong(KEY_SHOW_AD_TIME, showAdTime);
        mEditor.apply();
    }

    private static final String KEY_SHOW_ADMOB_TIME = "show_admob_time";

    /**
     * Stored as a long, matching setShowAdmobTime.
     */
    public static long getShowAdmobTime() {
        return mSP.getLong(KEY_SHOW_ADMOB_TIME, 0);
    }

    public static void setShowAdmobTime(long showAdmobTime) {
        mEditor.putLong(KEY_SHOW_ADMOB_TIME, showAdmobTime);
        mEditor.apply();
    }

    private static final String KEY_SHOW_AD_NUMBER = "show_ad_number2";

    /**
     * Stored as an int under "show_ad_number2"; the key must be read with getInt as here.
     */
    public static int getShowAdNumbers() {
        return mSP.getInt(KEY_SHOW_AD_NUMBER, 0);
    }

    public static void setShowAdNumbers(int showAdNumbers) {
        mEditor.putInt(KEY_SHOW_AD_NUMBER, showAdNumbers);
        mEditor.apply();
    }

    private static final String KEY_SHOW_ADMOB_NUMBER = "show_admob_number";

    /**
     * Unlike getShowAdNumbers this counter is a long, so it must be written with putLong as
     * setShowAdmobNumbers does.
     */
    public static long getShowAdmobNumbers() {
        return mSP.getLong(KEY_SHOW_ADMOB_NUMBER, 0);
    }

    public static void setShowAdmobNumbers(long showAdNumbers) {
        mEditor.putLong(KEY_SHOW_ADMOB_NUMBER, showAdNumbers);
        mEditor.apply();
    }

    private static final String KEY_FIRST_INSTALL = "first_install";

    /**
     * Defaults to true, so a fresh install reads as first install until false is stored.
     */
    public static boolean isFirstInstall() {
        return mSP.getBoolean(KEY_FIRST_INSTALL, true);
    }

    public static void setFirstInstall(boolean isFirstInstall) {
        mEditor.putBoolean(KEY_FIRST_INSTALL, isFirstInstall);
        mEditor.apply();
    }

    private static final String KEY_IPADDR = "ipaddr";

    public static void setIpaddr(String value) {
        mEditor.putString(KEY_IPADDR, value);
        mEditor.apply();
    }

    /**
     * Empty string when no address was stored.
     */
    public static String getIpaddr() {
        return mSP.getString(KEY_IPADDR, "");
    }

    private static final String KEY_RATIO_TIME = "ratio_time";

    /**
     * Returns 0 when no ratio time was stored.
     */
    public static long getRatioTime() {
        return mSP.getLong(KEY_RATIO_TIME, 0);
    }

    public static void setRatioTime(long value) {
        mEditor.putLong(KEY_RATIO_TIME, value);
        mEditor.apply();
    }

    private static final String KEY_ADD_DEV_WITH_SHARE_MODE = "add_dev_with_share_mode";

    /**
     * Defaults to true until updateAddDevModeWithShare stores a value.
     */
    public static boolean useShareModeWhenAddDev() {
        return mSP.getBoolean(KEY_ADD_DEV_WITH_SHARE_MODE, true);
    }

    public static void updateAddDevModeWithShare(boolean useShareMode) {
        mEditor.putBoolean(KEY_ADD_DEV_WITH_SHARE_MODE, useShareMode);
        mEditor.apply();
    }


    private static final String KEY_APK_DOWNLOAD_ID = "download_apk_id";

    /**
     * A task id of 0 also clears the cached download info to an empty string, so the id and the
     * info are reset together.
     */
    public static void cacheApkDownloadId(long taskId) {
        mEditor.putLong(KEY_APK_DOWNLOAD_ID, taskId);
        mEditor.apply();

        if (taskId == 0) {
            cacheApkDownloadInfo("");
        }
    }

    /**
     * Returns 0 when no download id is stored, the same value cacheApkDownloadId uses to reset.
     */
    public static long getCacheApkDownloadId() {
        return mSP.getLong(KEY_APK_DOWNLOAD_ID, 0);
    }

    private static final String KEY_APK_DOWNLOAD_INFO = "download_apk_info";

    /**
     * Stores the string under the download info key; cacheApkDownloadId passes "" here when its id
     * is 0.
     */
    public static void cacheApkDownloadInfo(String versionCode) {
        mEditor.putString(KEY_APK_DOWNLOAD_INFO, versionCode);
        mEditor.apply();
    }

    public static String getCacheApkDownloadInfo() {
        return mSP.getString(KEY_APK_DOWNLOAD_INFO, "");
    }


    private static final String KEY_SHOW_VERSION_NEW_GUIDE = "show_version_new_guide";

    /**
     * Defaults to true until setShowVersionNewGuide stores a value.
     */
    public static boolean shouldShowNewVersionGuide() {
        return mSP.getBoolean(KEY_SHOW_VERSION_NEW_GUIDE, true);
    }

    public static void setShowVersionNewGuide(boolean show) {
        mEditor.putBoolean(KEY_SHOW_VERSION_NEW_GUIDE, show);
        mEditor.apply();
    }

    private static final String KEY_AD_TYPE = "ad_type";

    public static void setAdType(int type) {
        mEditor.putInt(KEY_AD_TYPE, type);
        mEditor.apply();
    }

    /**
     * Returns -1 when no ad type was stored.
     */
    public static int getAdType() {
        return mSP.getInt(KEY_AD_TYPE, -1);
    }

    private static final String KEY_SHOW_APK_DOWNLOAD_TIME = "show_apk_download_time";

    /**
     * Chains put and apply on the shared editor; same effect as the two-step form used elsewhere.
     */
    public static void setShowApkDownloadTime(long atlastTime) {
        mEditor.putLong(KEY_SHOW_APK_DOWNLOAD_TIME, atlastTime).apply();
    }

    /**
     * Returns 0 when never stored.
     */
    public static long getShowApkDownloadTime() {
        return mSP.getLong(KEY_SHOW_APK_DOWNLOAD_TIME, 0);
    }

    private static final String KEY_UPGRADE_SHOWED_VERSION = "upgrade_showed_version";

    /**
     * Chained put and apply; getUpgradeShowedVersion returns an empty string until this runs.
     */
    public static void setUpgradeShowedVersion(String version) {
        mEditor.putString(KEY_UPGRADE_SHOWED_VERSION, version).apply();
    }

    public static String getUpgradeShowedVersion() {
        return mSP.getString(KEY_UPGRADE_SHOWED_VERSION, "");
    }

    private static final String KEY_SHOW_OFF_WHITE_LIGHT = "show_off_white_light";

    public static void setShowOffWhiteLight(boolean show) {
        mEditor.putBoolean(KEY_SHOW_OFF_WHITE_LIGHT, show);
        mEditor.apply();
    }

    /**
     * Defaults to true when never set.
     */
    public static boolean getShowOffWhiteLight() {
        return mSP.getBoolean(KEY_SHOW_OFF_WHITE_LIGHT, true);
    }

    private static final String KEY_ENABLE_LAND_FULL_SCREEN = "enable_land_full_screen";

    public static void setEnableLandFullScreen(boolean enable) {
        mEditor.putBoolean(KEY_ENABLE_LAND_FULL_SCREEN, enable);
        mEditor.apply();
    }

    /**
     * The default comes from JAODMManager's isLieJuStyle() and applies only while the key is
     * absent; once setEnableLandFullScreen has run, the stored value wins.
     */
    public static boolean isEnableLandFullScreen() {
        return mSP.getBoolean(KEY_ENABLE_LAND_FULL_SCREEN, JAODMManager.mJAODMManager.getJaMe().isLieJuStyle());
    }


    /**
     * These four keys hold strings, not numbers; the setters below store whatever string the
     * caller passes.
     */
    private static final String KEY_SHOW_BUY_CLOUD_TIPS_TIME = "event_show_buy_cloud_tips_device_time";
    private static final String KEY_SHOW_BUY_CLOUD_TIPS_TIME_PUSH = "push_show_buy_cloud_tips_device_time";
    private static final String KEY_SHOW_BUY_CLOUD_TIPS_TIME_ALERT = "alert_show_buy_cloud_tips_device_time";
    private static final String KEY_CLOSE_CLOUD_DAY_TIPS_TIME_ALERT = "alert_close_cloud_day_tips_time";

    /**
     * Stores the given string verbatim; getShowBuyCloudTipsTime returns an empty string when
     * absent.
     */
    public static void setShowBuyCloudTipsTime(String deviceID) {
        mEditor.putString(KEY_SHOW_BUY_CLOUD_TIPS_TIME, deviceID);
        mEditor.apply();
    }

    public static String getShowBuyCloudTipsTime() {
        return mSP.getString(KEY_SHOW_BUY_CLOUD_TIPS_TIME, "");
    }

    /**
     * Stores the given string verbatim under the push variant of the key.
     */
    public static void setShowPushBuyCloudTipsTime(String deviceID) {
        mEditor.putString(KEY_SHOW_BUY_CLOUD_TIPS_TIME_PUSH, deviceID);
        mEditor.apply();
    }

    public static String getShowPushBuyCloudTipsTime() {
        return mSP.getString(KEY_SHOW_BUY_CLOUD_TIPS_TIME_PUSH, "");
    }

    /**
     * Stores the given string verbatim under the alert variant of the key.
     */
    public static void setShowAlertBuyCloudTipsTime(String deviceID) {
        mEditor.putString(KEY_SHOW_BUY_CLOUD_TIPS_TIME_ALERT, deviceID);
        mEditor.apply();
    }

    public static String getShowAlertBuyCloudTipsTime() {
        return mSP.getString(KEY_SHOW_BUY_CLOUD_TIPS_TIME_ALERT, "");
    }

    /**
     * Stores the given string verbatim; the getter returns an empty string when absent.
     */
    public static void setCloseAlertCloudDayTipsTime(String deviceID) {
        mEditor.putString(KEY_CLOSE_CLOUD_DAY_TIPS_TIME_ALERT, deviceID);
        mEditor.apply();
    }

    public static String getCloseAlertCloudDayTipsTime() {
        return mSP.getString(KEY_CLOSE_CLOUD_DAY_TIPS_TIME_ALERT, "");
    }

    /**
     * Prefix joined with a caller tag, giving one stored string per tag.
     */
    private static final String KEY_ALERT_ClOSE_CLOUD_ACTION_TIPS_TIME = "alert_close_cloud_action_tips_time_";

    /**
     * For tag "A" the key is "alert_close_cloud_action_tips_time_A"; the getter must pass the same
     * tag to read it back.
     */
    public static void setCloseAlertCloudActionTipsTime(String tag, String deviceID) {
        mEditor.putString(KEY_ALERT_ClOSE_CLOUD_ACTION_TIPS_TIME + tag, deviceID);
        mEditor.apply();
    }

    public static String getCloseAlertCloudActionTipsTime(String tag) {
        return mSP.getString(KEY_ALERT_ClOSE_CLOUD_ACTION_TIPS_TIME + tag, "");
    }

    /**
     * Middle part of a key framed by the user name in front and the device id behind.
     */
    private static final String KEY_ENABLE_LIVE_SOUND = "_enable_live_sound_";

    /**
     * For user "u1" and device "D1" the key is "u1_enable_live_sound_D1", so the flag is per
     * account and per device.
     */
    public static void saveEnableLiveSound(String deviceId, boolean enable) {
        mEditor.putBoolean(UserCache.getInstance().getUserName() + KEY_ENABLE_LIVE_SOUND + deviceId, enable);
        mEditor.apply();
    }

    /**
     * Removing the key makes isEnableLiveSound fall back to false for this user and device.
     */
    public static void clearEnableLiveSound(String deviceId) {
        mEditor.remove(UserCache.getInstance().getUserName() + KEY_ENABLE_LIVE_SOUND + deviceId);
        mEditor.apply();
    }

    public static boolean isEnableLiveSound(String deviceId) {
        return mSP.getBoolean(UserCache.getInstance().getUserName() + KEY_ENABLE_LIVE_SOUND + deviceId, false);
    }


    private static final String KEY_ENABLE_UPLOAD_LOG = "enable_upload_log";

    /**
     * False when never set.
     */
    public static boolean isUploadLogFuncEnable() {
        return mSP.getBoolean(KEY_ENABLE_UPLOAD_LOG, false);
    }

    public static void saveUploadLogEnable(boolean enable) {
        mEditor.putBoolean(KEY_ENABLE_UPLOAD_LOG, enable);
        mEditor.apply();
    }


    private static final String KEY_DIGITAL_ZOOM_FIRST_COME = "digitalZoomFirstCome";

    /**
     * The getter defaults to true, so the flag reads true until false is stored here.
     */
    public static void setKeyDigitalZoomFirstCome(boolean firstCome) {
        mEditor.putBoolean(KEY_DIGITAL_ZOOM_FIRST_COME, firstCome);
        mEditor.apply();
    }

    public static boolean getDigitalZoomFirstCome() {
        return mSP.getBoolean(KEY_DIGITAL_ZOOM_FIRST_COME, true);
    }


    private static final String KEY_SINGLE_DEVICE = "single_device";

    /**
     * Per-user flag: the user name is prefixed to the constant.
     */
    public static void setSingleDevice(boolean singleDevice) {
        mEditor.putBoolean(UserCache.getInstance().getUserName() + KEY_SINGLE_DEVICE, singleDevice);
        mEditor.apply();
    }

    public static boolean isSingleDevice() {
        return mSP.getBoolean(UserCache.getInstance().getUserName() + KEY_SINGLE_DEVICE, false);
    }


    /**
     * Chained put and apply; isFirstOpenBlueTooth defaults to true until this stores false.
     */
    public static void setFirstOpenBlueTooth(boolean isFirst) {
        mEditor.putBoolean(KEY_FIRST_REQUEST_BLUETOOTH_PERMISSION, isFirst).apply();
    }

    public static boolean isFirstOpenBlueTooth() {
        return mSP.getBoolean(KEY_FIRST_REQUEST_BLUETOOTH_PERMISSION, true);
    }

    private static final String KEY_IGNORE_BLUETOOTH_DEVICES = "ignore_bluetooth_devices";

    /**
     * Defaults to the JSON text "[]" so callers can parse it without an empty check.
     */
    public static String getIgnoreBleList() {
        return mSP.getString(KEY_IGNORE_BLUETOOTH_DEVICES, "[]");
    }

    /**
     * Stores the caller's string verbatim; no parsing happens here.
     */
    public static void cacheIgnoreBleList(String devices) {
        mEditor.putString(KEY_IGNORE_BLUETOOTH_DEVICES, devices).apply();
    }


    private static final String KEY_SUPPORT_CLOUD_DEVICE = "support_cloud_device_";

    /**
     * Here the user name is appended after the constant, the reverse of the user-prefixed keys
     * elsewhere; the getter uses the same order.
     */
    public static void setSupportCloudDevice(boolean supportCloud) {
        mEditor.putBoolean(KEY_SUPPORT_CLOUD_DEVICE + UserCache.getInstance().getUserName(), supportCloud);
        mEditor.apply();
    }

    public static boolean getSupportCloudDevice() {
        return mSP.getBoolean(KEY_SUPPORT_CLOUD_DEVICE + UserCache.getInstance().getUserName(), false);
    }

    private static final String KEY_SUPPORT_4G_DEVICE = "support_4g_device_";

    /**
     * User name appended after the constant, as in setSupportCloudDevice.
     */
    public static void setSupport4GDevice(boolean support4GDevice) {
        mEditor.putBoolean(KEY_SUPPORT_4G_DEVICE + UserCache.getInstance().getUserName(), support4GDevice);
        mEditor.apply();
    }

    public static boolean getSupport4GDevice() {
        return mSP.getBoolean(KEY_SUPPORT_4G_DEVICE + UserCache.getInstance().getUserName(), false);
    }


    private static final String KEY_FLOAT_CLOSE_TIME_OF = "float_close_time_of_";

    /**
     * Key is the constant followed by the device id; the value is the current time in
     * milliseconds.
     */
    public static void setFloatCloseTimeOf(String deviceID) {
        mEditor.putLong(KEY_FLOAT_CLOSE_TIME_OF + deviceID, System.currentTimeMillis());
        mEditor.apply();
    }


    /**
     * Returns 0 when the float was never closed for this device.
     */
    public static long getFloatCloseTimeOf(String deviceID) {
        return mSP.getLong(KEY_FLOAT_CLOSE_TIME_OF + deviceID, 0L);
    }

    public static String getLastPushContent() {
        return mSP.getString(KEY_LAST_PUSH_CONTENT, "");
    }

    /**
     * A null content is turned into an empty string before storing, so the getter returns ""
     * rather than a missing value.
     */
    public static void cacheLastPushContent(String content) {
        if (content == null) {
            content = "";
        }
        
        mEditor.putString(KEY_LAST_PUSH_CONTENT, content);
        mEditor.apply();
    }

    public static String getLastCallInfo() {
        return mSP.getString(KEY_LAST_CALL_INFO, "");
    }

    /**
     * Null is normalized to an empty string, matching cacheLastPushContent.
     */
    public static void cacheLastCallInfo(String callInfo) {
        if (callInfo == null) {
            callInfo = "";
        }

        mEditor.putString(KEY_LAST_CALL_INFO, callInfo);
        mEditor.apply();
    }

    public static String getLastUseQrAddDevInfo() {
        return mSP.getString(KEY_LAST_USE_QR_ADD_DEV_INFO, "");
    }

    // only stored when the part after '#' is a number
    public static void cacheLastUseQrAddDevInfo(String qrInfo) {
        // Accepts the string only when it contains '#' and its second '#'-separated part parses as
        // a long. For example "abc#123" is stored whole, "abc#12#x" is also stored because only
        // the second part is checked, "abc#" splits to one part (trailing empty strings are
        // dropped) and is ignored, and "abc#xy" fails parsing and is ignored.
        if (qrInfo == null || !qrInfo.contains("#")) {
            return;
        }
        String[] strings = qrInfo.split("#");
        if (strings.length < 2) {
            return;
        }
        try {
            // The parsed value is discarded; the call only tests that the text is a valid long,
            // and a leading minus sign passes.
            Long.parseLong(strings[1]);
        } catch (NumberFormatException e) {
            return;
        }
        mEditor.putString(KEY_LAST_USE_QR_ADD_DEV_INFO, qrInfo);
        mEditor.apply();
    }

    /**
     * Removes the stored QR string, so getLastUseQrAddDevInfo returns an empty string again.
     */
    public static void clearLastUseQrAddDevInfo() {
        mEditor.remove(KEY_LAST_USE_QR_ADD_DEV_INFO).apply();
    }

    /**
     * Prefixed with the user name; holds the JSON list of DeviceBelongInfo read and written by the
     * methods below.
     */
    private static final String KEY_DEVICE_BELONG_INFO = "device_belong_info";

    /**
     * Creates the entry when absent, sets its add time and resets its start count to 0, then
     * stores it through putDeviceBelongInfo. incrementDeviceBelongOfNumberOfStart compares add
     * times against epoch seconds, so addTime should be given in seconds.
     */
    public static void setDeviceBelongOfAddTime(String eseeId, long addTime) {
        DeviceBelongInfo info = getDeviceBelongInfo(eseeId);
        if (info == null) {
            info = new DeviceBelongInfo(eseeId);
        }
        info.setAddTime(addTime);
        info.setNumberOfStart(0);
        putDeviceBelongInfo(info);
    }

    /**
     * Creates the entry when absent and keeps its add time and start count unchanged, changing
     * only the show flag.
     */
    public static void setDeviceBelongOfShow(String eseeId, boolean show) {
        DeviceBelongInfo info = getDeviceBelongInfo(eseeId);
        if (info == null) {
            info = new DeviceBelongInfo(eseeId);
        }
        info.setShow(show);
        putDeviceBelongInfo(info);
    }

    // drops entries added over a week ago that were counted on at least three starts
    public static void incrementDeviceBelongOfNumberOfStart() {
        // Nothing is written when the list is missing or empty.
        List<DeviceBelongInfo> list = getDeviceBelongInfoList();
        if (list == null || list.size() == 0) {
            return;
        }
        // Epoch seconds: the expiry test below compares add times in seconds, not milliseconds.
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < list.size(); i++) {
            DeviceBelongInfo info = list.get(i);
            // 7 * 24 * 60 * 60 = 604800 seconds. An entry added 8 days ago with 3 counted starts
            // is removed; one added 8 days ago with 2 starts is bumped to 3 and removed on the
            // next call; one added 2 days ago is only bumped.
            if (now - info.getAddTime() > 7L * 24L * 60L * 60L && info.getNumberOfStart() >= 3) {
                list.remove(i);
                // Stepping the index back keeps the loop from skipping the element that shifted
                // into the removed slot.
                i--;
            } else {
                info.setNumberOfStart(info.getNumberOfStart() + 1);
            }
        }
        // Writes the whole list back, including the bumped counts, under the current user's key.
        mEditor.putString(UserCache.getInstance().getUserName() + KEY_DEVICE_BELONG_INFO, JsonUtils.toJson(list));
        mEditor.apply();
    }

    public static void removeDeviceBelongInfo(String eseeid) {
        // Returns without writing only when there is no stored list.
        List<DeviceBelongInfo> list = getDeviceBelongInfoList();
        if (list == null) {
            return;
        }
        // Only the first entry with a matching eseeid is removed; the list is written back even
        // when nothing matched.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEseeid(), eseeid)) {
                list.remove(i);
                break;
            }
        }
        mEditor.putString(UserCache.getInstance().getUserName() + KEY_DEVICE_BELONG_INFO, JsonUtils.toJson(list));
        mEditor.apply();
    }

    /**
     * Returns the first entry whose eseeid equals the argument, or null when the list is missing,
     * empty or has no match. The result is a decoded copy, so changes to it are only kept if
     * passed to putDeviceBelongInfo.
     */
    public static DeviceBelongInfo getDeviceBelongInfo(String eseeId) {
        List<DeviceBelongInfo> infos = getDeviceBelongInfoList();
        if (infos == null || infos.size() <= 0) {
            return null;
        }
        for (DeviceBelongInfo info : infos) {
            if (TextUtils.equals(eseeId, info.getEseeid())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Upsert by eseeid: the first entry with the same eseeid is removed and the new one appended,
     * so an updated entry moves to the end; with no stored list a new one is started.
     */
    public static void putDeviceBelongInfo(DeviceBelongInfo info) {
        List<DeviceBelongInfo> list = getDeviceBelongInfoList();
        if (list != null) {
            for (DeviceBelongInfo item : list) {
                if (TextUtils.equals(info.getEseeid(), item.getEseeid())) {
                    // Removing while iterating with for-each is followed at once by break, so the
                    // iterator is not advanced after the change.
                    list.remove(item);
                    break;
                }
            }
        } else {
            list = new ArrayList<>();
        }
        list.add(info);
        // Re-encodes the full list and stores it under the current user's key.
        mEditor.putString(UserCache.getInstance().getUserName() + KEY_DEVICE_BELONG_INFO, JsonUtils.toJson(list));
        mEditor.apply();
    }

    /**
     * Returns null, not an empty list, when the key is absent or empty, so callers check for null
     * before use.
     */
    private static List<DeviceBelongInfo> getDeviceBelongInfoList() {
        // The key carries the user name at call time, so entries saved under one account are not
        // seen under another.
        String json = mSP.getString(UserCache.getInstance().getUserName() + KEY_DEVICE_BELONG_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJsonToList(json, DeviceBelongInfo.class);
    }


    /**
     * Prefix joined with a device id; the getter takes the caller's default.
     */
    private static final String KEY_DEVICE_LIST_ITEM_SHOW_AI = "device_list_item_show_AI_";
    public static void putDeviceListShowAITime(String devID, long time) {
        mEditor.putLong(KEY_DEVICE_LIST_ITEM_SHOW_AI + devID, time);
        mEditor.apply();
    }

    /**
     * The caller chooses the default returned when nothing was stored for this device.
     */
    public static long getDeviceListShowAITime(String devID, long def) {
        return mSP.getLong(KEY_DEVICE_LIST_ITEM_SHOW_AI + devID, def);
    }

    private static final String KEY_DEVICE_LIST_ITEM_SHOW_CLOUD = "device_list_item_show_cloud_";

    /**
     * Stores the caller's time for this device under the cloud prefix.
     */
    public static void putDeviceListShowCloudTime(String devID, long time) {
        mEditor.putLong(KEY_DEVICE_LIST_ITEM_SHOW_CLOUD + devID, time);
        mEditor.apply();
    }

    public static long getDeviceListShowCloudTime(String devID, long def) {
        return mSP.getLong(KEY_DEVICE_LIST_ITEM_SHOW_CLOUD + devID, def);
    }

    private static final String KEY_DEVICE_LIST_ITEM_SHOW_CLOUD_INDEX = "device_list_item_show_cloud_index";

    /**
     * Stored as a long, while the AI index below is stored as an int; each key must be read with
     * the matching type.
     */
    public static void saveDeviceListShowCloudIndex(long indexTime) {
        mEditor.putLong(KEY_DEVICE_LIST_ITEM_SHOW_CLOUD_INDEX , indexTime);
        mEditor.apply();
    }

    public static long getDeviceListShowCloudIndex(long def) {
        return mSP.getLong(KEY_DEVICE_LIST_ITEM_SHOW_CLOUD_INDEX , def);
    }

    private static final String KEY_DEVICE_LIST_ITEM_SHOW_AI_INDEX = "device_list_item_show_AI_index";

    /**
     * Stored as an int; getDeviceListShowAIIndex reads it with getInt.
     */
    public static void saveDeviceListShowAIIndex(int indexTime) {
        mEditor.putInt(KEY_DEVICE_LIST_ITEM_SHOW_AI_INDEX , indexTime);
        mEditor.apply();
    }

    public static int getDeviceListShowAIIndex(int def) {
        return mSP.getInt(KEY_DEVICE_LIST_ITEM_SHOW_AI_INDEX , def);
    }


    private static final String KEY_DEVICE_ADD_TIME = "device_add_time_";

    /**
     * Key is the constant followed by the device id; the time is whatever the caller passes.
     */
    public static void saveDeviceAddTime(String deviceID, long time) {
        mEditor.putLong(KEY_DEVICE_ADD_TIME + deviceID, time);
        mEditor.apply();
    }

    /**
     * The caller's default is returned when no add time was saved for this device.
     */
    public static long getDeviceAddTime(String deviceID, long def) {
        return mSP.getLong(KEY_DEVICE_ADD_TIME + deviceID, def);
    }


    private static final String KEY_APP_SUPPORT_HOT_START = "app_support_hot_start";

    public static void setSupportHotStart(boolean support) {
        mEditor.putBoolean(KEY_APP_SUPPORT_HOT_START, support);
        mEditor.apply();
    }

    /**
     * False when never set.
     */
    public static boolean isSupportHotStart() {
        return mSP.getBoolean(KEY_APP_SUPPORT_HOT_START, false);
    }


    private static final String KEY_APP_SUPPORT_CHECK_SIGNAL = "app_support_check_signal";

    public static void setSupportCheckSignal(boolean support) {
        mEditor.putBoolean(KEY_APP_SUPPORT_CHECK_SIGNAL, support);
        mEditor.apply();
    }

    /**
     * Unlike the hot start flag this one defaults to true.
     */
    public static boolean isSupportCheckSignal() {
        return mSP.getBoolean(KEY_APP_SUPPORT_CHECK_SIGNAL, true);
    }


    private static final String KEY_APP_ENABLE_DEFINITION_MEMORY = "app_enable_definition_memory";

    public static void setEnableDefinitionMemory(boolean enableDefinitionMemory) {
        mEditor.putBoolean(KEY_APP_ENABLE_DEFINITION_MEMORY, enableDefinitionMemory);
        mEditor.apply();
    }

    /**
     * False when never set.
     */
    public static boolean enableDefinitionMemory() {
        return mSP.getBoolean(KEY_APP_ENABLE_DEFINITION_MEMORY, false);
    }


    private static final String KEY_SERVICE_PROMPT_INFO = "service_prompt_info";

    /**
     * Null or empty JSON is stored as "[]", matching the getter's default, so readers can parse
     * the value as a list.
     */
    public static void saveServicePromptInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        mEditor.putString(KEY_SERVICE_PROMPT_INFO, json);
        mEditor.apply();
    }

    /**
     * Returns "[]" when absent.
     */
    public static String getServicePromptInfo() {
        return mSP.getString(KEY_SERVICE_PROMPT_INFO, "[]");
    }

    private static final String KEY_SERVICE_PROMPT_SHOW_NO_MORE_INFO = "service_prompt_show_no_more_info";

    /**
     * Null is stored as an empty string; an empty string is stored unchanged.
     */
    public static void saveServicePromptShowNoMoreInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        mEditor.putString(KEY_SERVICE_PROMPT_SHOW_NO_MORE_INFO, json);
        mEditor.apply();
    }

    /**
     * Empty string when nothing was stored.
     */
    public static String getServicePromptShowNoMoreInfo() {
        return mSP.getString(KEY_SERVICE_PROMPT_SHOW_NO_MORE_INFO, "");
    }

    public static void saveServicePromptShowBoundaryA(int boundary) {
        mEditor.putInt(KEY_CLOUD_REMIND_STRATEGY_A_BOUNDARY, boundary);
        mEditor.apply();
    }

    /**
     * Returns 7 when no boundary was saved.
     */
    public static int getServicePromptShowBoundaryA() {
        return mSP.getInt(KEY_CLOUD_REMIND_STRATEGY_A_BOUNDARY, 7);
    }

    public static void saveServicePromptShowMaxCountA(int maxCount) {
        mEditor.putInt(KEY_CLOUD_REMIND_STRATEGY_A_MAX_COUNT, maxCount);
        mEditor.apply();
    }

    /**
     * Returns 9 when no maximum count was saved.
     */
    public static int getServicePromptShowMaxCountA() {
        return mSP.getInt(KEY_CLOUD_REMIND_STRATEGY_A_MAX_COUNT, 9);
    }

    public static void saveServicePromptShowBoundaryB(int boundary) {
        mEditor.putInt(KEY_CLOUD_REMIND_STRATEGY_B_BOUNDARY, boundary);
        mEditor.apply();
    }

    /**
     * Returns 5 when no boundary was saved.
     */
    public static int getServicePromptShowBoundaryB() {
        return mSP.getInt(KEY_CLOUD_REMIND_STRATEGY_B_BOUNDARY, 5);
    }

    public static void saveServicePromptShowMaxCountB(int maxCount) {
        mEditor.putInt(KEY_CLOUD_REMIND_STRATEGY_B_MAX_COUNT, maxCount);
        mEditor.apply();
    }

    /**
     * Returns 7 when no maximum count was saved.
     */
    public static int getServicePromptShowMaxCountB() {
        return mSP.getInt(KEY_CLOUD_REMIND_STRATEGY_B_MAX_COUNT, 7);
    }


    private static final String KEY_MAX_PREVIEW_DURATION = "max_preview_duration";

    /**
     * Returns 20 when no duration was stored.
     */
    public static int getMaxPreViewDuration() {
        return mSP.getInt(KEY_MAX_PREVIEW_DURATION, 20);
    }

    public static void setMaxPreviewDuration(int duration) {
        mEditor.putInt(KEY_MAX_PREVIEW_DURATION, duration);
        mEditor.apply();
    }


    private static final String KEY_ALARM_REPLAY_DURATION_FOR_NO_CLOUD_USER = "alarm_replay_duration_for_no_cloud_user";

    /**
     * Returns 6 when no duration was stored.
     */
    public static int getAlarmReplayDurationForNoCloudUser() {
        return mSP.getInt(KEY_ALARM_REPLAY_DURATION_FOR_NO_CLOUD_USER, 6);
    }

    public static void setAlarmReplayDurationForNoCloudUser(int duration) {
        mEditor.putInt(KEY_ALARM_REPLAY_DURATION_FOR_NO_CLOUD_USER, duration);
        mEditor.apply();
    }



    private static final String KEY_MULTI_CHANNEL_DEV_EDIT_PWD_FLAG = "multi_channel_dev_edit_pwd_flag";

    // the flag is kept within 0..7
    public static void setMultiChannelDevEditPwdFlag(int value) {
        // Clamps to 0..7 before storing: -3 is stored as 0, 9 as 7 and 5 as 5.
        if (value < 0) {
            value = 0;
        } else if (value > 7) {
            value = 7;
        }
        
        mEditor.putInt(KEY_MULTI_CHANNEL_DEV_EDIT_PWD_FLAG, value);
        mEditor.apply();
    }

    public static int getMultiChannelDevEditPwdFlag() {
        // Returns 0 when absent.
        int value = mSP.getInt(KEY_MULTI_CHANNEL_DEV_EDIT_PWD_FLAG, 0);
        
        // Caps a stored value above 7 at 7; no lower bound is applied here because the setter
        // never stores values below 0.
        if (value > 7) {
            value = 7;
        }
        return value;
    }


    private static final String KEY_ACTIVE_PANEL_OPEN_TIME = "_active_panel_open_time";

    /**
     * Takes a boxed Long; passing null throws NullPointerException when it is unboxed for putLong.
     */
    public static void setActivePanelOpenTime(Long time) {
        mEditor.putLong(UserCache.getInstance().getUserName() + KEY_ACTIVE_PANEL_OPEN_TIME, time);
        mEditor.apply();
    }

    /**
     * Per-user key; returns 0 when the current user has no stored time.
     */
    public static long getActivePanelOpenTime() {
        return mSP.getLong(UserCache.getInstance().getUserName() + KEY_ACTIVE_PANEL_OPEN_TIME, 0);
    }


    private static final String KEY_ACTIVE_PANEL_GUIDE = "_active_panel_guide";

    /**
     * Per-user flag; the getter defaults to false.
     */
    public static void setActivePanelGuide(boolean showGuide) {
        mEditor.putBoolean(UserCache.getInstance().getUserName() + KEY_ACTIVE_PANEL_GUIDE, showGuide);
        mEditor.apply();
    }

    public static boolean getActivePanelGuide() {
        return mSP.getBoolean(UserCache.getInstance().getUserName() + KEY_ACTIVE_PANEL_GUIDE, false);
    }


    private static final String KEY_ACTIVE_PANEL_LAST_CHOOSE_DEVICE_ID = "_active_panel_last_choose_device_id";

    /**
     * Unlike the open-time and guide keys above, this key carries no user name, so one value is
     * shared across accounts.
     */
    public static void saveActivePanelLastChooseDeviceID(String deviceId) {
        mEditor.putString(KEY_ACTIVE_PANEL_LAST_CHOOSE_DEVICE_ID, deviceId);
        mEditor.apply();
    }

    public static String getActivePanelLastChooseDeviceID() {
        // The default is a single space, not an empty string, so TextUtils.isEmpty on an unset
        // value returns false.
        return mSP.getString(KEY_ACTIVE_PANEL_LAST_CHOOSE_DEVICE_ID, " ");
    }


    private static final String KEY_APP_FIRST_ON_CREATE_MAIN_ACTIVITY = "app_first_on_create_main_activity";

    public static void setFirstOnCreateMainActivity(boolean isFirst) {
        mEditor.putBoolean(KEY_APP_FIRST_ON_CREATE_MAIN_ACTIVITY, isFirst);
        mEditor.apply();
    }

    /**
     * Defaults to true until setFirstOnCreateMainActivity stores a value.
     */
    public static boolean isFirstOnCreateMainActivity() {
        return mSP.getBoolean(KEY_APP_FIRST_ON_CREATE_MAIN_ACTIVITY, true);
    }


    private static final String KEY_UPLOAD_REFRESH_LIST_TIME = "upload_refresh_list_time";

    public static void setKeyUploadRefreshListTime(long time) {
        mEditor.putLong(KEY_UPLOAD_REFRESH_LIST_TIME, time);
        mEditor.apply();
    }

    /**
     * Returns 0 when no time was stored.
     */
    public static long getKeyUploadRefreshListTime() {
        return mSP.getLong(KEY_UPLOAD_REFRESH_LIST_TIME, 0);
    }


    private static final String KEY_ENABLE_LAND_PARALLEL = "enable_land_parallel";


    public static void setEnableLandParallel(boolean enable) {
        mEditor.putBoolean(KEY_ENABLE_LAND_PARALLEL, enable);
        mEditor.apply();
    }

    /**
     * False when never set.
     */
    public static boolean isEnableLandParallel() {
        return mSP.getBoolean(KEY_ENABLE_LAND_PARALLEL, false);
    }


    private static final String KEY_LOCATION_PERMISSION_NOT_TIP = "location_permission_not_tip";

    /**
     * Only ever stores true; clearLocationPermissionNotTip removes the key so the getter falls
     * back to false.
     */
    public static void cacheLocationPermissionNotTip() {
        mEditor.putBoolean(KEY_LOCATION_PERMISSION_NOT_TIP, true);
        mEditor.apply();
    }

    public static void clearLocationPermissionNotTip() {
        mEditor.remove(KEY_LOCATION_PERMISSION_NOT_TIP);
        mEditor.apply();
    }

    public static boolean isLocationPermissionNotTip() {
        return mSP.getBoolean(KEY_LOCATION_PERMISSION_NOT_TIP, false);
    }


    private static final String KEY_BLE_PERMISSION_NOT_TIP = "ble_permission_not_tip";
    private static final String KEY_CAMERA_PERMISSION_NOT_TIP = "camera_permission_not_tip";

    /**
     * Only stores true; clearBlePermissionNotTip removes the key to restore the false default.
     */
    public static void cacheBlePermissionNotTip() {
        mEditor.putBoolean(KEY_BLE_PERMISSION_NOT_TIP, true);
        mEditor.apply();
    }

    public static void clearBlePermissionNotTip() {
        mEditor.remove(KEY_BLE_PERMISSION_NOT_TIP);
        mEditor.apply();
    }

    public static boolean isBlePermissionNotTip() {
        return mSP.getBoolean(KEY_BLE_PERMISSION_NOT_TIP, false);
    }


    /**
     * Only stores true; clearCameraPermissionNotTip removes the key to restore the false default.
     */
    public static void cacheCameraPermissionNotTip() {
        mEditor.putBoolean(KEY_CAMERA_PERMISSION_NOT_TIP, true);
        mEditor.apply();
    }

    public static void clearCameraPermissionNotTip() {
        mEditor.remove(KEY_CAMERA_PERMISSION_NOT_TIP);
        mEditor.apply();
    }

    public static boolean isCameraPermissionNotTip() {
        return mSP.getBoolean(KEY_CAMERA_PERMISSION_NOT_TIP, false);
    }



    private static final String KEY_HIDE_BLE_REBOOT_OWNER = "hide_ble_reboot_owner";

    public static void saveHideBleRebootOwner(boolean hide) {
        mEditor.putBoolean(KEY_HIDE_BLE_REBOOT_OWNER, hide);
        mEditor.apply();
    }

    /**
     * Removing the key makes isHideBleRebootOwner return its true default, not false.
     */
    public static void clearHideBleRebootOwner() {
        mEditor.remove(KEY_HIDE_BLE_REBOOT_OWNER);
        mEditor.apply();
    }

    /**
     * Defaults to true, so the owner reboot item reads as hidden until false is stored.
     */
    public static boolean isHideBleRebootOwner() {
        return mSP.getBoolean(KEY_HIDE_BLE_REBOOT_OWNER, true);
    }


    private static final String KEY_HIDE_BLE_REBOOT_SHARER = "hide_ble_reboot_sharer";

    public static void saveHideBleRebootSharer(boolean hide) {
        mEditor.putBoolean(KEY_HIDE_BLE_REBOOT_SHARER, hide);
        mEditor.apply();
    }

    /**
     * Removing the key restores the true default of isHideBleRebootSharer.
     */
    public static void clearHideBleRebootSharer() {
        mEditor.remove(KEY_HIDE_BLE_REBOOT_SHARER);
        mEditor.apply();
    }

    public static boolean isHideBleRebootSharer() {
        return mSP.getBoolean(KEY_HIDE_BLE_REBOOT_SHARER, true);
    }


    private static final String KEY_DOORBELL_TURN_ON_REALTIME_TIME = "doorbell_turn_on_realtime_time";

    /**
     * Key is the constant followed by the device id, with no separator between them.
     */
    public static void saveDoorBellTurnOnRealTimeTime(String deviceId, long time) {
        mEditor.putLong(KEY_DOORBELL_TURN_ON_REALTIME_TIME + deviceId, time);
        mEditor.apply();
    }

    /**
     * Returns Long.MAX_VALUE when nothing was saved for the device, so any comparison with a real
     * time treats an unsaved value as later than it.
     */
    public static long getDoorBellTurnOnRealTimeTime(String deviceId) {
        return mSP.getLong(KEY_DOORBELL_TURN_ON_REALTIME_TIME + deviceId, Long.MAX_VALUE);
    }


    private static final String KEY_MODEL_SWITCH_CONFIG_STATUS = "model_switch_config_status";

    public static void saveModelSwitchConfigStatus(boolean status) {
        mEditor.putBoolean(KEY_MODEL_SWITCH_CONFIG_STATUS, status);
        mEditor.apply();
    }

    /**
     * Removing the key restores the true default of isModelSwitchConfigStatus.
     */
    public static void clearModelSwitchConfigStatus() {
        mEditor.remove(KEY_MODEL_SWITCH_CONFIG_STATUS);
        mEditor.apply();
    }

    public static boolean isModelSwitchConfigStatus() {
        return mSP.getBoolean(KEY_MODEL_SWITCH_CONFIG_STATUS, true);
    }


    private static final String KEY_DEVICE_LIST_SIZE = "device_list_size";

    public static void setKeyDeviceListSize(int size) {
        mEditor.putInt(KEY_DEVICE_LIST_SIZE, size);
        mEditor.apply();
    }

    /**
     * Returns def_int (-1) when no size was stored, which no real list size can equal.
     */
    public static int getKeyDeviceListSize() {
        return mSP.getInt(KEY_DEVICE_LIST_SIZE, def_int);
    }


    private static final String KEY_LAST_LEAVE_APP_TIME = "last_leave_app_time";

    public static void setKeyLastLeaveAppTime(long time) {
        mEditor.putLong(KEY_LAST_LEAVE_APP_TIME, time);
        mEditor.apply();
    }

    /**
     * Returns -1 (def_int widened to long) when no leave time was stored.
     */
    public static long getKeyLastLeaveAppTime() {
        return mSP.getLong(KEY_LAST_LEAVE_APP_TIME, def_int);
    }


    private static final String KEY_DELETE_DEVICE_PASSWORD_OF = "_delete_device_password_of_";

    /**
     * Key is user name, constant and device id; for user "u1" and device "D1" it is
     * "u1_delete_device_password_of_D1".
     */
    public static void setDeleteDevicePasswordOf(String deviceId, String password) {
        mEditor.putString(UserCache.getInstance().getUserName() + KEY_DELETE_DEVICE_PASSWORD_OF + deviceId, password);
        mEditor.apply();
    }

    public static void removeDeleteDevicePasswordOf(String deviceId) {
        mEditor.remove(UserCache.getInstance().getUserName() + KEY_DELETE_DEVICE_PASSWORD_OF + deviceId);
        mEditor.apply();
    }

    /**
     * Returns null, not an empty string, when no password is stored for this user and device.
     */
    public static String getDeleteDevicePasswordOf(String deviceId) {
        return mSP.getString(UserCache.getInstance().getUserName() + KEY_DELETE_DEVICE_PASSWORD_OF + deviceId, null);
    }


    private static final String KEY_DEVICE_LOG_PMA = "device_log_pma";

    /**
     * Returns def_string when nothing was stored.
     */
    public static String getKeyDeviceLogPma() {
        return mSP.getString(KEY_DEVICE_LOG_PMA, def_string);
    }

    public static void setKeyDeviceLogPma(String pma) {
        mEditor.putString(KEY_DEVICE_LOG_PMA, pma);
        mEditor.apply();
    }


    private static final String KEY_SWITCH_GATE_ALARM = "switch_gate_alarm";

    /**
     * Key is the constant followed by the device id; the getter defaults to false.
     */
    public static void setEnableSwitchGateAlarm(String deviceId, boolean enable) {
        mEditor.putBoolean(KEY_SWITCH_GATE_ALARM + deviceId, enable);
        mEditor.apply();
    }

    public static boolean enableSwitchGateAlarm(String deviceId) {
        return mSP.getBoolean(KEY_SWITCH_GATE_ALARM + deviceId, false);
    }


    private static final String KEY_PURPOSE = "Purpose";

    // a purpose of -1 removes the device entry
    public static void setPurpose(String deviceId, int purpose) {
        // Loads the whole map, changes one entry and writes the map back as JSON. A purpose of 0
        // is stored like any other value; only -1 removes.
        Map<String, Integer> map = getPurpose();
        if (-1 == purpose) {
            map.remove(deviceId);
        } else {
            map.put(deviceId, purpose);
        }
        // Uses a fresh editor from mSP rather than the shared mEditor; the write still goes
        // through apply().
        mSP.edit().putString(KEY_PURPOSE, JsonUtils.toJson(map)).apply();
    }

    public static Map<String, Integer> getPurpose() {
        // The stored JSON is decoded into String keys and Integer values; a null decode result is
        // replaced by a new empty HashMap, so callers always get a mutable map.
        Map<String, Integer> map = JsonUtils.fromJsonToMap(mSP.getString(KEY_PURPOSE, def_string), String.class, Integer.class);
        return null == map ? new HashMap<>() : map;
    }


    public static final String KEY_RECORD_PERMISSION_IS_DENIED = "key_record_is_denied";

    /**
     * Only stores true; clearRecordAudioPermissionIsDenied removes the key to restore the false
     * default.
     */
    public static void saveRecordAudioPermissionIsDenied() {
        mEditor.putBoolean(KEY_RECORD_PERMISSION_IS_DENIED, true);
        mEditor.apply();
    }

    public static void clearRecordAudioPermissionIsDenied() {
        mEditor.remove(KEY_RECORD_PERMISSION_IS_DENIED);
        mEditor.apply();
    }

    public static boolean isRecordAudioPermissionIsDenied() {
        return mSP.getBoolean(KEY_RECORD_PERMISSION_IS_DENIED, false);
    }


    public static final String KEY_STORAGE_PERMISSION_IS_DENIED = "key_storage_permission_is_denied";

    public static boolean isStoragePermissionIsDenied() {
        return mSP.getBoolean(KEY_STORAGE_PERMISSION_IS_DENIED, false);
    }

    /**
     * Only stores true; the clear method removes the key and the getter then reports false.
     */
    public static void saveStoragePermissionIsDenied() {
        mEditor.putBoolean(KEY_STORAGE_PERMISSION_IS_DENIED, true);
        mEditor.apply();
    }

    public static void clearStoragePermissionIsDenied() {
        mEditor.remove(KEY_STORAGE_PERMISSION_IS_DENIED);
        mEditor.apply();
    }


    public static final String KEY_CAMERA_PERMISSION_IS_DENIED = "key_camera_permission_is_denied";

    public static boolean isCameraPermissionIsDenied() {
        return mSP.getBoolean(KEY_CAMERA_PERMISSION_IS_DENIED, false);
    }

    /**
     * Only stores true; clearCameraPermissionIsDenied removes the key to restore the false
     * default.
     */
    public static void saveCameraPermissionIsDenied() {
        mEditor.putBoolean(KEY_CAMERA_PERMISSION_IS_DENIED, true);
        mEditor.apply();
    }

    public static void clearCameraPermissionIsDenied() {
        mEditor.remove(KEY_CAMERA_PERMISSION_IS_DENIED);
        mEditor.apply();
    }


    private static final String KEY_SHOW_OLD_ACCOUNT_LOGIN_TIP = "show_old_account_login_tip";

    /**
     * Defaults to true until setShowOldAccountLoginTip stores a value.
     */
    public static boolean showOldAccountLoginTip(){
        return mSP.getBoolean(KEY_SHOW_OLD_ACCOUNT_LOGIN_TIP, true);
    }

    public static void setShowOldAccountLoginTip(boolean needShow){
        mEditor.putBoolean(KEY_SHOW_OLD_ACCOUNT_LOGIN_TIP, needShow);
        mEditor.apply();
    }


    private static final String KEY_ENABLE_EVENT_SOUND = "_enable_event_sound_";

    /**
     * Key is user name, constant and device id, the same layout as the live sound keys.
     */
    public static void saveEnableEventSound(String deviceId, boolean enable) {
        mEditor.putBoolean(UserCache.getInstance().getUserName() + KEY_ENABLE_EVENT_SOUND + deviceId, enable);
        mEditor.apply();
    }

    /**
     * Removing the key makes isEnableEventSound fall back to false for this user and device.
     */
    public static void clearEnableEventSound(String deviceId) {
        mEditor.remove(UserCache.getInstance().getUserName() + KEY_ENABLE_EVENT_SOUND + deviceId);
        mEditor.apply();
    }

    public static boolean isEnableEventSound(String deviceId) {
        return mSP.getBoolean(UserCache.getInstance().getUserName() + KEY_ENABLE_EVENT_SOUND + deviceId, false);
    }

    /**
     * Uses the literal key "event_guide_tips_time_" rather than a constant, so the setter must use
     * the same text; 0 when absent.
     */
    public static int getEventGuideTipTimes() {
        return mSP.getInt("event_guide_tips_time_", 0);
    }

    public static void saveEventGuideTipTimes(int tips) {
        mEditor.putInt("event_guide_tips_time_", tips);
        mEditor.apply();
    }

    private static final String KEY_CLOUD_EVENT_EMPTY_RIGHT = "cloud_event_empty_right_";

    /**
     * Key is the constant, device id, "_" and input; for "D1" and input 2 it is
     * "cloud_event_empty_right_D1_2". Returns 0 when never set.
     */
    public static long getCloudEventRightTimes(String deviceId, int input) {
        return mSP.getLong(KEY_CLOUD_EVENT_EMPTY_RIGHT + deviceId + "_" + input, 0);
    }

    /**
     * Stores the current time in milliseconds for this device and input pair.
     */
    public static void setCloudEventRightTimes(String deviceId, int input) {
        mEditor.putLong(KEY_CLOUD_EVENT_EMPTY_RIGHT + deviceId + "_" + input, System.currentTimeMillis());
        mEditor.apply();
    }

    public static boolean getAIServiceEnable(){
        return mSP.getBoolean(KEY_AI_PACKAGE_IN_SERVICE,false);
    }

    public static void setAIServiceEnable(boolean enable){
        mEditor.putBoolean(KEY_AI_PACKAGE_IN_SERVICE,enable);
        mEditor.apply();
    }

    private static final String KEY_DEVICE_LIST_CARD_LTE_CLOUD_SHOW_NEW_TIP_TIME = "device_list_lte_cloud_show_new_tip_time";

    /**
     * Returns 0 until setLteCloudNewTipShowTime records the current time.
     */
    public static long getLteCloudNewTipShowTime(){
        return mSP.getLong(KEY_DEVICE_LIST_CARD_LTE_CLOUD_SHOW_NEW_TIP_TIME,0);
    }

    public static void setLteCloudNewTipShowTime() {
        mEditor.putLong(KEY_DEVICE_LIST_CARD_LTE_CLOUD_SHOW_NEW_TIP_TIME, System.currentTimeMillis());
        mEditor.apply();
    }

    private static final String KEY_DEVICE_LIST_CARD_LTE_CLOUD_CLICKED = "device_list_lte_cloud_clicked";

    /**
     * Key is the constant directly followed by the eseeId; false when absent.
     */
    public static boolean isLteCloudNewTipClicked(String eseeId) {
        return mSP.getBoolean(KEY_DEVICE_LIST_CARD_LTE_CLOUD_CLICKED + eseeId, false);
    }

    /**
     * Only ever stores true; no method in this class sets the flag back to false.
     */
    public static void setLteCloudNewTipClicked(String eseeId) {
        mEditor.putBoolean(KEY_DEVICE_LIST_CARD_LTE_CLOUD_CLICKED + eseeId, true);
        mEditor.apply();
    }

    /**
     * Per-user flag defaulting to true; the user name follows the constant.
     */
    public static boolean getShowStartCruiseTips() {
        return mSP.getBoolean(KEY_START_CRUISE_TIPS_ + UserCache.getInstance().getUserName(), true);
    }

    public static void setShowStartCruiseTips(boolean show) {
        mEditor.putBoolean(KEY_START_CRUISE_TIPS_ + UserCache.getInstance().getUserName(), show);
        mEditor.apply();
    }

    /**
     * Returns 0 when no time was stored.
     */
    public static long getLastShowTle4gGuidePayTime() {
        return mSP.getLong(KEY_LAST_SHOW_LTE_4G_GUIDE_PAY_TIME, 0);
    }

    public static void saveLastShowLte4gGuidePayTime(long lastShowLte4gGuidePayTime) {
        mEditor.putLong(KEY_LAST_SHOW_LTE_4G_GUIDE_PAY_TIME, lastShowLte4gGuidePayTime);
        mEditor.apply();
    }

    /**
     * Returns 0 when no count was stored; the caller keeps and writes the count.
     */
    public static int getShowLteExpiredGuideTimesRecently15Days() {
        return mSP.getInt(KEY_SHOW_LTE_EXPIRED_GUIDE_TIMES_RECENTLY_15_DAYS, 0);
    }

    public static void saveShowLteExpiredGuideTimesRecently15Days(int times) {
        mEditor.putInt(KEY_SHOW_LTE_EXPIRED_GUIDE_TIMES_RECENTLY_15_DAYS, times);
        mEditor.apply();
    }

    /**
     * Returns 0 when no time was stored.
     */
    public static long getLastShowExpiredFirstTimeIn15Days() {
        return mSP.getLong(KEY_LTE_SHOW_4G_EXPIRED_TIME_FIRST_TIME_IN_15_DAY, 0);
    }

    public static void saveLastShowExpiredFirstTimeIn15Days(long time) {
        mEditor.putLong(KEY_LTE_SHOW_4G_EXPIRED_TIME_FIRST_TIME_IN_15_DAY, time);
        mEditor.apply();
    }

    /**
     * Returns 0 when no click time was stored.
     */
    public static long getClickHomeTabGuideRechargeTime() {
        return mSP.getLong(KEY_CLICK_HOME_TAB_GUIDE_RECHARGE_TIME, 0);
    }

    public static void saveClickHomeTabGuideRechargeTime(long time) {
        mEditor.putLong(KEY_CLICK_HOME_TAB_GUIDE_RECHARGE_TIME, time);
        mEditor.apply();
    }

    /**
     * Returns 0 when no time was stored.
     */
    public static long getLte4gPaySuccessTime() {
        return mSP.getLong(KEY_LTE_4G_PAY_SUCCESS_TIME, 0);
    }

    public static void saveLte4gPaySuccessTime(long time) {
        mEditor.putLong(KEY_LTE_4G_PAY_SUCCESS_TIME, time);
        mEditor.apply();
    }

    public static final String KEY_DEVICE_SHARE_USER_NICK_NAME = "key_device_share_user_nick_name_";
    public static final String KEY_IS_FIRST_ENTER_DEVICE_SHARE_PAGE = "key_is_first_enter_device_share_page";

    /**
     * Key is the constant, channelId, "_" and userId; for channel "c1" and user "u9" it is
     * "key_device_share_user_nick_name_c1_u9".
     */
    public static void saveUserNickName(String channelId, String userId, String userNickName) {
        mEditor.putString(KEY_DEVICE_SHARE_USER_NICK_NAME + channelId + "_" + userId, userNickName);
        mEditor.apply();
    }

    /**
     * Returns an empty string when no nickname was stored for this channel and user pair.
     */
    public static String getUserNickName(String channelId, String userId) {
        return mSP.getString(KEY_DEVICE_SHARE_USER_NICK_NAME + channelId + "_" + userId, "");
    }

    /**
     * Defaults to true until setFirstEnterDeviceSharePage stores a value.
     */
    public static boolean isFirstEnterDeviceSharePage() {
        return mSP.getBoolean(KEY_IS_FIRST_ENTER_DEVICE_SHARE_PAGE, true);
    }

    public static void setFirstEnterDeviceSharePage(boolean isFirstEnter) {
        mEditor.putBoolean(KEY_IS_FIRST_ENTER_DEVICE_SHARE_PAGE, isFirstEnter);
        mEditor.apply();
    }

    public static final String KEY_AD_MAX_HAS_FIRST_INIT = "key_ad_max_has_first_init";

    /**
     * False until saveAdMaxHasInit stores true.
     */
    public static boolean isAdMaxHasInit() {
        return mSP.getBoolean(KEY_AD_MAX_HAS_FIRST_INIT, false);
    }

    public static void saveAdMaxHasInit(boolean init) {
        mEditor.putBoolean(KEY_AD_MAX_HAS_FIRST_INIT, init);
        mEditor.apply();
    }

    /**
     * Keyed by getUserId() rather than the user name, so the stamp follows the id taken from the
     * access token; the value is the current time.
     */
    public static void saveFirstShowBindEmailTipDialogTime() {
        mEditor.putLong(KEY_FIRST_SHOW_BIND_EMAIL_TIP_DIALOG_TIME + getUserId(), System.currentTimeMillis());
        mEditor.apply();
    }

    /**
     * Returns 0 when no first-show time exists for the current token's user id.
     */
    public static long getFirstShowBindEmailTipDialogTime() {
        return mSP.getLong(KEY_FIRST_SHOW_BIND_EMAIL_TIP_DIALOG_TIME + getUserId(), 0l);
    }

    /**
     * Stores the current time under the latest-show key for the current token's user id.
     */
    public static void saveLatestShowBindEmailTipDialogTime() {
        mEditor.putLong(KEY_LATEST_SHOW_BIND_EMAIL_TIP_DIALOG_TIME + getUserId(), System.currentTimeMillis());
        mEditor.apply();
    }

    public static long getLatestShowBindEmailTipDialogTime() {
        return mSP.getLong(KEY_LATEST_SHOW_BIND_EMAIL_TIP_DIALOG_TIME + getUserId(), 0l);
    }

    // the user id is the part of the access token after the last '-'
    private static String getUserId() {
        // lastIndexOf returns -1 when the token has no '-', so adding 1 gives index 0 and the
        // whole token is returned; "a-b-c" yields "c". An empty or null token yields an empty
        // string, so all such users share one key.
        String auth = UserCache.getInstance().getAccessToken();
        return !TextUtils.isEmpty(auth) ? auth.substring(auth.lastIndexOf("-") + 1) : "";
    }

    public static final String KEY_PREFERENTIAL_TAG_SHOW_TIME = "key_preferential_tag_show_time";

    /**
     * Key is the constant followed by the device id; the caller supplies the time.
     */
    public static void savePreferentialShowTime(String deviceId, long showTime) {
        mEditor.putLong(KEY_PREFERENTIAL_TAG_SHOW_TIME + deviceId, showTime);
        mEditor.apply();
    }

    /**
     * Returns 0 when no show time was saved for this device.
     */
    public static long getPreferentialShowTime(String deviceId) {
        return mSP.getLong(KEY_PREFERENTIAL_TAG_SHOW_TIME + deviceId, 0);
    }

    public static final String KEY_FOREIGN_EEA_SHOW = "key_foreign_eea_show";

    /**
     * False until setForeignEEAHadShow stores true.
     */
    public static boolean isForeignEEAHadShow() {
        return mSP.getBoolean(KEY_FOREIGN_EEA_SHOW, false);
    }

    public static void setForeignEEAHadShow(boolean isShow) {
        mEditor.putBoolean(KEY_FOREIGN_EEA_SHOW, isShow);
        mEditor.apply();
    }

    private static final String KEY_ADD_DEVICE_RESULT_PUSH_TIME_LIMIT = "key_add_device_result_push_time_limit";

    public static void setAddDeviceResultPushTimeLimit(int timeout) {
        mEditor.putInt(KEY_ADD_DEVICE_RESULT_PUSH_TIME_LIMIT, timeout);
        mEditor.apply();
    }

    /**
     * Returns 600 when no limit was stored.
     */
    public static int getAddDeviceResultPushTimeLimit() {
        return mSP.getInt(KEY_ADD_DEVICE_RESULT_PUSH_TIME_LIMIT, 600);
    }


    /**
     * The key constant is declared below, which is legal because it is a compile-time constant;
     * the user name is prefixed and 0 is the default.
     */
    public static long getUploadPersonalADStatusLogTime() {
        return mSP.getLong(UserCache.getInstance().getUserName() + KEY_UPLOAD_PERSONAL_STATUS_LOG_TIME, 0);
    }

    private static final String KEY_UPLOAD_PERSONAL_STATUS_LOG_TIME = "_upload_personal_status_log_time";

    /**
     * Per-user time stored under the same user-prefixed key the getter reads.
     */
    public static void setUploadPersonalADStatusLogTime(long time) {
        mEditor.putLong(UserCache.getInstance().getUserName() + KEY_UPLOAD_PERSONAL_STATUS_LOG_TIME, time);
        mEditor.apply();
    }

    public static final String KEY_CLOUD_PLAYBACK_NEW_LABEL_INIT_TIME = "cloud_playback_NEW_label_init_time";

    public static void saveCloudTabNEWLabelInitTime(long time){
        mEditor.putLong(KEY_CLOUD_PLAYBACK_NEW_LABEL_INIT_TIME, time);
        mEditor.apply();
    }

    /**
     * Returns 0 when no init time was stored; the key is global, not per device.
     */
    public static long getCloudTabNEWLabelInitTime(){
        return mSP.getLong(KEY_CLOUD_PLAYBACK_NEW_LABEL_INIT_TIME, 0);
    }

    /**
     * Per-user key read with the constant declared below; 0 when absent.
     */
    public static long getUpLoadGroMoreTime() {
        return mSP.getLong(UserCache.getInstance().getUserName() + UPLOAD_GRO_MORE_SENSITIVITY_TIME, 0);
    }

    private static final String UPLOAD_GRO_MORE_SENSITIVITY_TIME = "_upload_gro_more_sensitivity_time";

    /**
     * Writes the same user-prefixed key that getUpLoadGroMoreTime reads.
     */
    public static void saveUploadGroMoreTime(long time) {
        mEditor.putLong(UserCache.getInstance().getUserName() + UPLOAD_GRO_MORE_SENSITIVITY_TIME, time);
        mEditor.apply();
    }

}
