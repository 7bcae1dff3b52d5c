/*
 * Wraps one Android SharedPreferences file with typed getters and setters for app switches,
 * per-device flags, traffic statistics and cached strings. The constructor chooses the file name,
 * so the same key can hold a different value for each user and file. Setters open an editor, write
 * one or more keys and call apply, which updates the in-memory copy at once and writes to disk in
 * the background. Per-device values are stored under a fixed key prefix joined with the device id
 * or serial. Some lists are kept as single comma-joined strings that are rebuilt on every change.
 */
package com.bravora.commonutils.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordatra.base.utils.rom.RomUtil;
import com.bravora.commonutils.cache.UserCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingSharePreferencesManager {
	
	/**数据流量统计数据*/
	public static final String DATA_STATISTICS = "dataStatistics";

	/**
	 * File name that gets the current user name appended in the constructor, giving each user
	 * their own settings file.
	 */
	public static final String SETTING = "setting";

	/**
	 * Like DATA_STATISTICS, this name is kept as given and is not made per user.
	 */
	public static final String TEST = "test";

	private final static String enableHWDecoder = "enableHWDecoder";
	
	private final static String displayMode = "enablePlayMode";
	
	private final static String alarmForMobileNetwork = "alarmForMobileNetwork";

	/**
	 * Prefix keys: the device id is appended, so "nvr_time_sync_" with device "X1" is stored as
	 * "nvr_time_sync_X1", one entry per device.
	 */
	private final static String KEY_ALERT_NVR_TIME_SYNC = "nvr_time_sync_";

	private final static String KEY_ALERT_PTZ_GESTURE_TIPS = "ptz_gesture_tips_";

	/**
	 * Holds one comma-joined string of device ids rather than one key per device; see
	 * isDeviceEnablePtzGesture and setDeviceEnablePtzGesture.
	 */
	private final static String KEY_DISABLE_PTZ_GESTURE_DEVICES = "disable_ptz_gesture_devices";

	private final static String KEY_DEV_BETA_SERVER = "dev_beta_server";

	private final static String KEY_DEV_BETA_SERVER_IP_MODE = "dev_beta_server_ip_mode";

	private final static String KEY_TEST_SWITCH = "test_switch";

	private final static String KEY_DEV_SETUP_TEST = "dev_setup_test";

	private final static String KEY_SHOW_FULL_SCREEN_NEW_GUIDE = "show_full_screen_guide";

	private final static String KEY_SPLASH_SWITCH = "splash_switch";
	private final static String KEY_PREVIEW_ALARM_TIPS = "preview_alarm_tips";

	private final static String imagehigh = "enableImageHigh";//接收清晰截图开关

	private final static String discoverDeviceNearby = "discoverDeviceNearby";//查找附近设备
	private final static String tryToShake = "tryToShake";			//尝试摇一摇

	private final static String KEY_SHOW_NEW_GUIDE = "show_new_guide";

	private final static String KEY_SHOW_CLOUD_NEW_GUIDE = "show_cloud_new_guide";

	private final static String KEY_UPLOAD_MODEL = "upload_model";

	//缓存最近使用的用过的网络
	private final static String KEY_LRU_USE_WIFI_LIST = "lru_use_wifi_list";

	private final static String KEY_CACHE_USE_WIFI_MAP = "cache_use_wifi_map";

	private final static String KEY_TIP_CLOUD_CLOSE = "tip_cloud_close_";

	private final static String KEY_PREVIEW_CLOUD_AD_NO_TIPS_LIST = "preview_cloud_ad_no_tips_list";

	/**当前用户所属的小店
	 * 类型：字符串
	 * */
	private final static String KEY_HAS_BELONG_STORE = "has_belong_store";

	/**
	 * 物联网平台 首页云-云接入 模块状态
	 */
	private final static String KEY_TAB_CLOUD_IOT_STATUS = "tab_cloud_iot_Status";

	/**统计相关*/
	private final static String initValue = "initValue";
	/**
	 * Traffic statistics keys: day, month and total hold amounts, noteDay and noteMonth the day
	 * and month they were last reset for, and thisTime the current run.
	 */
	private final static String day = "day";
	private final static String month = "month";
	private final static String total = "total";
	private final static String noteDay = "noteDay";
	private final static String noteMonth = "noteMonth";
	private final static String thisTime = "thisTime";

	/**
	 * 系统内部消息弹出
	 * */
	private static final String KEY_GLOBAL_INTERNAL_MSG_POP_ENABLE = "global_internal_msg_pop_enable";

	/**
	 * 消息中和告警处的红点缓存
	 */
	private static final String KEY_ALERT_MSG_DOT ="alert_msg_dot";
	/**
	 * iot sts临时密钥-读
	 */
	private static final String KEY_IOT_STS_TOKEN_READ = "iot_sts_token_read";
	/**
	 * iot sts临时密钥-写
	 */
	private static final String KEY_IOT_STS_TOKEN_WRITE = "iot_sts_token_write";

	/**
	 * 放大：connect_success连接成功次数
	 */
	private final static String KEY_DEVICE_CONNECT_SUCCESS_CNT = "device_connect_success_cnt_";
	/**
	 * 放大：connect_duration连接成功总耗时
	 */
	private final static String KEY_DEVICE_CONNECT_SUCCESS_DUR = "device_connect_success_dur_";

	/**
	 * Default for isDiscoverDeviceNearbyEnabled when nothing is stored; it is static and not
	 * final, so a change applies to every instance, and as an unset Java boolean it starts false.
	 */
	public static boolean findNewDevice_default_value;
	/**
	 * Default for isShakeEnabled when nothing is stored; static, so it is shared by all instances.
	 */
	public static boolean shake_default_value = false;
	/**
	 * Set once in the constructor; every accessor reads and writes through this one file.
	 */
	private SharedPreferences mSharedPreferences;

	/**
	 * Names other than DATA_STATISTICS and TEST get the cleaned user name appended, e.g. "setting"
	 * with user "a/b" opens "settinga_b". With no cached user name the bare name is used, so
	 * values written before and after login go to different files.
	 */
	public SettingSharePreferencesManager(Context context, String name) {
		if (name != null && !name.equals(DATA_STATISTICS) && !name.equals(TEST)) {
			String userName = getSafeUserName();
			if (!TextUtils.isEmpty(userName)) {
				name += userName;
			}
		}
		mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	private String getSafeUserName() {
		String userName = UserCache.getInstance().getUserName();
		// A preferences file name may not contain a path separator, so each '/' becomes '_' before
		// the name is used as a suffix.
		if (!TextUtils.isEmpty(userName) && userName.contains("/")) {
			userName = userName.replace("/", "_");
		}
		return userName;
	}

	public int getDisplayMode() {
		// Returns 1 when no mode has been stored yet.
		return this.mSharedPreferences.getInt(displayMode, 1);
	}
	
	public void setDisplayMode(int mode) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putInt(displayMode, mode);
		edit.apply();
	}

	public boolean isEnableHWDecoder() {
		return mSharedPreferences.getBoolean(enableHWDecoder, false);
	}
	
	public void setEnableHWDecoder(boolean enabled) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(enableHWDecoder, enabled);
		edit.apply();
	}
	
	public boolean isImageHight() {
		// Defaults to true, so high-definition capture is on until it is turned off.
		return mSharedPreferences.getBoolean(imagehigh, true);	//默认接收高清
	}
	
	public void setImageHight(boolean enabled) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(imagehigh, enabled);
		edit.apply();
	}
	
	public boolean isAlarmForMobileNetwork() {
		return mSharedPreferences.getBoolean(alarmForMobileNetwork, true);
	}
	
	public void setAlarmForMobileNetwork(boolean enabled) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(alarmForMobileNetwork, enabled);
		edit.apply();
	}

	public boolean isAlertNvrTimeSync(String deviceId) {
		// Defaults to true for any device that has never been set.
		return mSharedPreferences.getBoolean(KEY_ALERT_NVR_TIME_SYNC + deviceId, true);
	}

	public void setAlertNvrTimeSync(String deviceId, boolean alert) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_ALERT_NVR_TIME_SYNC + deviceId, alert);
		editor.apply();
	}

	public boolean isAlertPtzGestureTips(String deviceId) {
		return mSharedPreferences.getBoolean(KEY_ALERT_PTZ_GESTURE_TIPS + deviceId, true);
	}

	public void setAlertPtzGestureTips(String deviceId, boolean alert) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_ALERT_PTZ_GESTURE_TIPS + deviceId, alert);
		editor.apply();
	}

	/**
	 * 记录是否关闭了云端提醒
	 */
	public boolean isTipCloudClose(String deviceId) {
		// Returns true for a device that has never been set.
		return mSharedPreferences.getBoolean(KEY_TIP_CLOUD_CLOSE + deviceId, true);
	}

	/**
	 * 记录是否需要提示云端
	 */
	public void setTipCloudClose(String deviceId, boolean alert) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(KEY_TIP_CLOUD_CLOSE + deviceId, alert);
		editor.apply();
	}

	/**
	 * Gesture control is on unless deviceId matches a whole entry of the disabled list; an empty
	 * list means every device is on. For stored "A,B" this returns false for "B" and true for "C".
	 */
	public boolean isDeviceEnablePtzGesture(String deviceId) {
		final String disableDevices = mSharedPreferences.getString(KEY_DISABLE_PTZ_GESTURE_DEVICES, "");
		if (disableDevices.isEmpty()) {
			return true;
		}
		// Compares exact entries, so "A" does not match a stored "AB".
		for (final String disableDevice: disableDevices.split(",")) {
			if (TextUtils.equals(disableDevice, deviceId)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds the disabled list from scratch: each entry equal to deviceId is dropped and the
	 * rest are written back with a trailing comma. For stored "A,B", disabling "C" gives "A,B,C"
	 * and enabling "A" gives "B".
	 */
	public void setDeviceEnablePtzGesture(String deviceId, boolean enabled) {
		final String disableDevices = mSharedPreferences.getString(KEY_DISABLE_PTZ_GESTURE_DEVICES, "");
		final String[] disableDevicesArray = disableDevices.split(",");
		int alreadyExist = -1;
		StringBuilder disableDeviceStringBuilder = new StringBuilder();
		for (int idx = 0; idx < disableDevicesArray.length; ++idx) {
			final String disableDeviceId = disableDevicesArray[idx];
			if (TextUtils.equals(disableDeviceId, deviceId)) {
				if (alreadyExist == -1) {
					alreadyExist = idx;
				}
			} else {
				// The comma goes after every kept entry, so the builder always ends with a comma
				// when it is not empty.
				disableDeviceStringBuilder.append(disableDeviceId).append(",");
			}
		}
		// Disabling adds deviceId after that trailing comma, and because earlier copies were
		// dropped above it appears only once; enabling just trims the dangling comma.
		if (!enabled) {
			disableDeviceStringBuilder.append(deviceId);
		} else {
			if (disableDeviceStringBuilder.length() > 0) {
				disableDeviceStringBuilder.delete(disableDeviceStringBuilder.length() - 1, disableDeviceStringBuilder.length());
			}
		}
		final SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_DISABLE_PTZ_GESTURE_DEVICES, disableDeviceStringBuilder.toString());
		editor.apply();
	}

	/**
	 * 是否开启查找附近设备
	 * @return
	 */
	public boolean isDiscoverDeviceNearbyEnabled(){
		// The fallback comes from the static field, so it can change at run time for keys that
		// were never written.
		return mSharedPreferences.getBoolean(discoverDeviceNearby, findNewDevice_default_value);
	}
	
	/**
	 * 设置查找附近设备开关状态
	 * @param enable
	 */
	public void setDiscoverDeviceNearbyEnable(boolean enable){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(discoverDeviceNearby, enable);
		edit.apply();
	}
	
	/**
	 * 是否开启摇一摇
	 * @return
	 */
	public boolean isShakeEnabled(){
		return mSharedPreferences.getBoolean(tryToShake, shake_default_value);
	}
	
	/**
	 * 设置摇一摇的开关状态
	 * @param enable
	 */
	public void setShakeEnable(boolean enable){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(tryToShake, enable);
		edit.apply();
	}

	public boolean isTestEnabled() {
		return mSharedPreferences.getBoolean(KEY_TEST_SWITCH, false);
	}

	public void setTestEnable(boolean enable) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_TEST_SWITCH, enable);
		edit.apply();
	}

	public boolean isDeviceSetupTestEnabled() {
		return mSharedPreferences.getBoolean(KEY_DEV_SETUP_TEST, false);
	}

	public void setDeviceSetupTestEnable(boolean enable) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_DEV_SETUP_TEST, enable);
		edit.apply();
	}

	/**
	 * 清空当次流量值
	 */
	public void initThisTimeData() {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		// Only the current-run amount is zeroed; the day, month and total values stay as they are.
		edit.putLong(thisTime, 0l);
		edit.apply();
	}

	/**
	 * 记录本地初始值
	 * @param value 流量值
	 */
	public void noteInitValue(long value) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(initValue, value);
		edit.apply();
	}

	/**
	 * 获取本地记录的初始的流量值
	 * @return
	 */
	public long getInitValue() {
		return mSharedPreferences.getLong(initValue, 0l);
	}

	/**
	 * 获取本次运行流量值
	 * @return
	 */
	public long getThisTimeData() {
		return mSharedPreferences.getLong(thisTime, 0l);
	}
	
	/**
	 * 获取当天的流量值
	 * @return
	 */
	public long getDayData() {
		return mSharedPreferences.getLong(day, 0l);
	}
	
	/**
	 * 获取当月的流量值
	 * @return
	 */
	public long getMonthData() {
		return mSharedPreferences.getLong(month, 0l);
	}
	
	/**
	 * 获取累计流量
	 * @return
	 */
	public long getTotalData() {
		return mSharedPreferences.getLong(total, 0l);
	}
	
	/**
	 * 获取记录的流量当天
	 * @return
	 */
	public int getNoteDay() {
		return mSharedPreferences.getInt(noteDay, 0);
	}
	
	/**
	 * 获取记录的流量月
	 * @return
	 */
	public int getNoteMonth() {
		return mSharedPreferences.getInt(noteMonth, 0);
	}
	
	/**
	 * All five values go into one editor and one apply, so they are saved together; the day, month
	 * and total parameters hide the key fields of the same name, which is why the keys are reached
	 * through this.
	 */
	public void noteOnceStatisticsData(long thistime,long day,long month,long total,long initvalue) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(this.thisTime, thistime);
		edit.putLong(this.day, day);
		edit.putLong(this.month, month);
		edit.putLong(this.total, total);
		edit.putLong(this.initValue, initvalue);
		edit.apply();
	}
	
	/**
	 * Full reset: every amount is zeroed, including total, a new baseline is stored, and the day
	 * and month marks are set to the values given.
	 */
	public void clearStatisticsData(long initvalue,int noteday,int notemonth) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(initValue, initvalue);
		edit.putLong(thisTime, 0L);
		edit.putLong(day, 0L);
		edit.putLong(month, 0L);
		edit.putLong(total, 0L);
		edit.putInt(noteDay, noteday);
		edit.putInt(noteMonth, notemonth);
		edit.apply();
	}
	
	/**
	 * Day rollover: only the day amount and its mark change, so the month and total amounts keep
	 * growing.
	 */
	public void clearStatisticsDataOfDay(int noteday) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(day, 0L);
		edit.putInt(noteDay, noteday);
		edit.apply();
	}

	/**
	 * A new month also starts a new day, so the day amount and mark are reset along with the
	 * month.
	 */
	public void clearStatisticsDataOfMonth(int noteday,int notemonth) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(day, 0L);
		edit.putInt(noteDay, noteday);
		edit.putLong(month, 0L);
		edit.putInt(noteMonth, notemonth);
		edit.apply();
	}

	public boolean useBetaServer() {
		return mSharedPreferences.getBoolean(KEY_DEV_BETA_SERVER, false);
	}

	public void setUseBetaServer(boolean enable) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_DEV_BETA_SERVER, enable);
		edit.apply();
	}

	public boolean getUseBetaServerIpMode() {
		return mSharedPreferences.getBoolean(KEY_DEV_BETA_SERVER_IP_MODE, false);
	}

	public void setUseBetaServerIpMode(boolean enable) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_DEV_BETA_SERVER_IP_MODE, enable);
		edit.apply();
	}

	public boolean shouldShowGuide() {
		return mSharedPreferences.getBoolean(KEY_SHOW_NEW_GUIDE, true);
	}

	public void setShowGuide(boolean show) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_SHOW_NEW_GUIDE, show);
		edit.apply();
	}

	public boolean shouldCloudShowGuide() {
		return mSharedPreferences.getBoolean(KEY_SHOW_CLOUD_NEW_GUIDE, true);
	}

	public void setShowCloudGuide(boolean show) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_SHOW_CLOUD_NEW_GUIDE, show);
		edit.apply();
	}

	public String getLruUseWifiList(){
		return mSharedPreferences.getString(KEY_LRU_USE_WIFI_LIST,"");
	}

	public void cacheLruUseWifiList(String wifis){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(KEY_LRU_USE_WIFI_LIST, wifis);
		edit.apply();
	}

	public String getUploadModel(){
		return mSharedPreferences.getString(KEY_UPLOAD_MODEL,"");
	}

	public void cacheUploadModel(String res){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(KEY_UPLOAD_MODEL, res);
		edit.apply();
	}

	public String getCacheUseWifiMap(){
		// Returns "[]" when unset, unlike the other string getters here, which return "".
		return mSharedPreferences.getString(KEY_CACHE_USE_WIFI_MAP, "[]");
	}

	public void setCacheUseWifiMap(String map) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(KEY_CACHE_USE_WIFI_MAP, map);
		edit.apply();
	}

	public boolean shouldShowFullScreenGuide() {
		return mSharedPreferences.getBoolean(KEY_SHOW_FULL_SCREEN_NEW_GUIDE, true);
	}

	public void setShowFullScreenGuide(boolean show) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_SHOW_FULL_SCREEN_NEW_GUIDE, show);
		edit.apply();
	}

	/**
	 * The guard skips opening an editor when nothing is stored under the key.
	 */
	public void clearTempKey(String key) {
		if (!containTempKey(key)) {
			return;
		}
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.remove(key);
		edit.apply();
	}

	/**
	 * Presence means a String is stored; a key that holds a boolean or number makes getString
	 * throw ClassCastException, so temp keys must not share names with the typed keys above.
	 */
	public boolean containTempKey(String key) {
		return mSharedPreferences.getString(key, null) != null;
	}

	/**
	 * The first write wins and an existing value is left unchanged; a null value stores the key
	 * itself, so containTempKey still reports the key as present.
	 */
	public void addTempKey(String key, String value) {
		if (containTempKey(key)) {
			return;
		}
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(key, value == null ? key : value);
		edit.apply();
	}

	public String getTempValueWithKey(String key) {
		return mSharedPreferences.getString(key, null);
	}

	public boolean isSplashAdEnabled() {
		return mSharedPreferences.getBoolean(KEY_SPLASH_SWITCH, false);
	}

	public void setSplashAdEnable(boolean enable) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_SPLASH_SWITCH, enable);
		edit.apply();
	}

	/**
	 * @return true 表示启动加载tips和/或云广告界面逻辑
	 */
	public boolean isPreviewAlarmTipsEnable() {
		return mSharedPreferences.getBoolean(KEY_PREVIEW_ALARM_TIPS, true);
	}

	public void setPreviewAlarmTipsEnable(boolean enable) {
		mSharedPreferences.edit().putBoolean(KEY_PREVIEW_ALARM_TIPS, enable).apply();
	}

	/**
	 * Replaces the whole stored list: ids are joined with commas and the last comma is trimmed, so
	 * [A, B] becomes "A,B" and an empty list stores "".
	 */
	public void setPreviewCloudNoTips(List<String> deviceIds) {
		StringBuilder deviceIdBuilder = new StringBuilder();

		for (String deviceId : deviceIds) {
			deviceIdBuilder.append(deviceId).append(",");
		}
		if (deviceIdBuilder.length() != 0) {
			deviceIdBuilder.delete(deviceIdBuilder.length() - 1, deviceIdBuilder.length());
		}

		mSharedPreferences.edit().putString(KEY_PREVIEW_CLOUD_AD_NO_TIPS_LIST, deviceIdBuilder.toString()).apply();
	}

	/**
	 * An empty stored string gives an empty list; otherwise the ids are split on commas into a new
	 * ArrayList that the caller may change.
	 */
	public List<String> getPreViewCloudNoTipsList() {
		String noTipsList = mSharedPreferences.getString(KEY_PREVIEW_CLOUD_AD_NO_TIPS_LIST, "");

		List<String> result = new ArrayList<>();

		if (!"".equals(noTipsList)) {
			result.addAll(Arrays.asList(noTipsList.split(",").clone()));
		}

		return result;
	}

	public void setBelongStore(String storeNumber){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(KEY_HAS_BELONG_STORE, storeNumber);
		edit.apply();
	}

	public String getBelongStore(){
		return mSharedPreferences.getString(KEY_HAS_BELONG_STORE, "");
	}

	public void setTabCloudIotStatus(int status) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putInt(KEY_TAB_CLOUD_IOT_STATUS, status);
		edit.apply();
	}

	/**
	 * 1）没有显示过
	 * 2）是否有设备未绑定云服务
	 */
	public int getTabCloudIotStatus() {
		// Returns -1 when no status has been stored yet.
		return mSharedPreferences.getInt(KEY_TAB_CLOUD_IOT_STATUS, -1);
	}

	public void setGlobalInternalMsgPopEnable(boolean enable) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(KEY_GLOBAL_INTERNAL_MSG_POP_ENABLE, enable);
		edit.apply();
	}

	/**
	 * Only the default depends on the device, and a stored value always takes priority. The
	 * default is false when the cached push platform is one of the three listed names, or, with no
	 * platform cached, when RomUtil reports one of the five listed ROM types; otherwise it is
	 * true.
	 */
	public boolean isGlobalInternalMsgPopEnable(){
		String platform = UserCache.getInstance().getPushPlatform();
		boolean deft;
		if (!TextUtils.isEmpty(platform)){
			deft = !("huawei".equals(platform) || "vivo".equals(platform) || "oppo".equals(platform));
		}else {
			RomUtil.ROM rom = RomUtil.getRomType();
			deft = !(rom == RomUtil.ROM.EMUI || rom == RomUtil.ROM.ColorOS
					|| rom == RomUtil.ROM.RealmeUI || rom == RomUtil.ROM.H2OS || rom == RomUtil.ROM.FuntouchOS);
		}
		return mSharedPreferences.getBoolean(KEY_GLOBAL_INTERNAL_MSG_POP_ENABLE,
				deft);
	}

	/**获取保存的最新的消息中心和告警记录中心的红点状态*/
	public String getAlertMsgDotCache(){
		return mSharedPreferences.getString(KEY_ALERT_MSG_DOT, "");
	}

	/**缓存最新的消息中心和告警记录中心的红点状态*/
	public void setAlertMsgDotCache(String content){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(KEY_ALERT_MSG_DOT, content);
		edit.apply();
	}

	/**
	 * The read and write tokens are kept under separate keys, and both getters return "" when
	 * nothing is stored.
	 */
	public void setKeyIotStsTokenRead(String iotStsToken){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(KEY_IOT_STS_TOKEN_READ, iotStsToken);
		edit.apply();
	}
	public String getKeyIotStsTokenRead(){
		return mSharedPreferences.getString(KEY_IOT_STS_TOKEN_READ, "");
	}

	public void setKeyIotStsTokenWrite(String iotStsToken){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(KEY_IOT_STS_TOKEN_WRITE, iotStsToken);
		edit.apply();
	}
	public String getKeyIotStsTokenWrite(){
		return mSharedPreferences.getString(KEY_IOT_STS_TOKEN_WRITE, "");
	}

	/**
	 * The count and the total duration are separate keys for each serial, so updating both takes
	 * two editors and two apply calls; both getters default to 0.
	 */
	public void setKeyDeviceConnectSuccessCnt(String serial,int cnt){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putInt(KEY_DEVICE_CONNECT_SUCCESS_CNT + serial, cnt);
		edit.apply();
	}
	public int getKeyDeviceConnectSuccessCnt(String serial){
		return mSharedPreferences.getInt(KEY_DEVICE_CONNECT_SUCCESS_CNT + serial, 0);
	}
    public void setKeyDeviceConnectSuccessDur(String serial,long duration){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putLong(KEY_DEVICE_CONNECT_SUCCESS_DUR + serial, duration);
		edit.apply();
	}
	public long getKeyDeviceConnectSuccessDur(String serial){
		return mSharedPreferences.getLong(KEY_DEVICE_CONNECT_SUCCESS_DUR + serial, 0);
	}
}
