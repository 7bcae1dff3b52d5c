package com.dalvafen.modulelist.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Display options of one device, kept in shared preferences under the device's key. Whether the
 * device options were already fetched is kept in memory only, for this run of the app.
 */
public class DisplayCache implements DisplayOption {

    private static final String SP_NAME = "device_display_cache";
    private static final Map<String, DisplayCache> sInstances = new HashMap<>();

    private final String mKey;
    private final SharedPreferences mPreferences;
    private boolean mOptionObtained;
    private boolean mOptionLteObtained;

    private DisplayCache(String key) {
        mKey = key + "#";
        Context context = ApplicationHelper.getInstance().getContext();
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cache of the device with this key; one instance per key.
     */
    public static synchronized DisplayCache getNewInstance(String key) {
        DisplayCache cache = sInstances.get(key);
        if (cache == null) {
            cache = new DisplayCache(key);
            sInstances.put(key, cache);
        }
        return cache;
    }

    private String k(String name) {
        return mKey + name;
    }

    private String k(String name, int index) {
        return mKey + name + "_" + index;
    }

    private int getInt(String key, int def) {
        return mPreferences.getInt(key, def);
    }

    private void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return mPreferences.getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    @Override
    public String getX35DefaultLightMode(int dev_no) {
        return mPreferences.getString(k("x35_light_mode", dev_no), null);
    }

    @Override
    public void setX35DefaultLightMode(int dev_no, String mode) {
        putString(k("x35_light_mode", dev_no), mode);
    }

    @Override
    public int getAspectMode() {
        return getInt(k("aspect_mode"), 0);
    }

    @Override
    public float getAspectValue() {
        return mPreferences.getFloat(k("aspect_value"), 0f);
    }

    @Override
    public void setAspect(int aspectMode, float aspect) {
        mPreferences.edit().putInt(k("aspect_mode"), aspectMode).putFloat(k("aspect_value"), aspect).apply();
    }

    @Override
    public float getDigitalZoomShowValue(int channel) {
        return mPreferences.getFloat(k("zoom_value", channel), 1.0f);
    }

    @Override
    public void setDigitalZoomShowValue(float value, int channel) {
        mPreferences.edit().putFloat(k("zoom_value", channel), value).apply();
    }

    @Override
    public int getDigitalZoomShowMax(int channel) {
        return getInt(k("zoom_max", channel), 0);
    }

    @Override
    public void setDigitalZoomShowMax(int channel, int max) {
        putInt(k("zoom_max", channel), max);
    }

    @Override
    public int getDisplayMode(int channel) {
        return getInt(k("display_mode", channel), 0);
    }

    @Override
    public void setDisplayMode(int channel, int mode) {
        putInt(k("display_mode", channel), mode);
    }

    @Override
    public boolean getPtzShouldShow(int channel) {
        return getBoolean(k("ptz_show", channel), true);
    }

    @Override
    public void setPtzShouldShow(boolean isEnable, int channel) {
        putBoolean(k("ptz_show", channel), isEnable);
    }

    @Override
    public boolean isSupportPTZ() {
        return getBoolean(k("support_ptz"), false);
    }

    @Override
    public void setSupportPTZ(boolean isEnable) {
        putBoolean(k("support_ptz"), isEnable);
    }

    @Override
    public boolean isSupportHdSnapshot() {
        return getBoolean(k("support_hd_snapshot"), false);
    }

    @Override
    public void setSupportHdSnapshot(boolean isSupport) {
        putBoolean(k("support_hd_snapshot"), isSupport);
    }

    @Override
    public int getLastDefinition(int channel) {
        return getInt(k("definition", channel), 0);
    }

    @Override
    public void setLastDefinition(int channel, int value) {
        putInt(k("definition", channel), value);
    }

    @Override
    public int getPlayType() {
        return getInt(k("play_type"), 0);
    }

    @Override
    public void setPlayType(int type) {
        putInt(k("play_type"), type);
    }

    @Override
    public int getScene(int channel) {
        return getInt(k("scene", channel), 0);
    }

    @Override
    public void setScene(int channel, int scene) {
        putInt(k("scene", channel), scene);
    }

    @Override
    public int getCacheSplitMode() {
        return getInt(k("split_mode"), -1);
    }

    @Override
    public void cacheSplitMode(int splitMode) {
        putInt(k("split_mode"), splitMode);
    }

    @Override
    public int getInstallMode(int channel) {
        return getInt(k("install_mode", channel), 0);
    }

    @Override
    public void setInstallMode(int channel, int mode) {
        putInt(k("install_mode", channel), mode);
    }

    @Override
    public boolean isDormancy() {
        return getBoolean(k("dormancy"), false);
    }

    @Override
    public void setDormancy(boolean isDormancy) {
        putBoolean(k("dormancy"), isDormancy);
    }

    @Override
    public boolean canGetDeviceOption() {
        return !mOptionObtained;
    }

    @Override
    public void resetGetDeviceOption(boolean reset) {
        mOptionObtained = reset;
    }

    @Override
    public void cacheDevStatusHelper(String status) {
        putString(k("dev_status"), status);
    }

    @Override
    public String getDevStatusHelper() {
        return mPreferences.getString(k("dev_status"), null);
    }

    @Override
    public void cacheLastConnectDescription(int description) {
        putInt(k("connect_description"), description);
    }

    @Override
    public int getLastConnectDescription() {
        return getInt(k("connect_description"), 0);
    }

    @Override
    public int getLastBackToTFTime() {
        return getInt(k("back_tf_time"), 0);
    }

    @Override
    public void setLastBackToTFTime(int time) {
        putInt(k("back_tf_time"), time);
    }

    @Override
    public int getLastBackToCloudTime() {
        return getInt(k("back_cloud_time"), 0);
    }

    @Override
    public void setLastBackToCloudTime(int time) {
        putInt(k("back_cloud_time"), time);
    }

    @Override
    public boolean alreadyObtainOptionLte() {
        return mOptionLteObtained;
    }

    @Override
    public void setObtainOptionLte(boolean isObtain) {
        mOptionLteObtained = isObtain;
    }

    @Override
    public boolean alreadyObtainOptionSessionVersion() {
        return mPreferences.contains(k("session_version"));
    }

    @Override
    public String getOptionSessionVersion() {
        return mPreferences.getString(k("session_version"), null);
    }

    @Override
    public void setOptionSessionVersion(String version) {
        putString(k("session_version"), version);
    }

    @Override
    public String getOptionSessionVirtualSplicing() {
        return mPreferences.getString(k("virtual_splicing"), null);
    }

    @Override
    public void setOptionSessionVirtualSplicing(String splicing) {
        putString(k("virtual_splicing"), splicing);
    }

    @Override
    public boolean isCruiseEnabled() {
        return getBoolean(k("cruise"), false);
    }

    @Override
    public void setCruiseEnabled(boolean enabled) {
        putBoolean(k("cruise"), enabled);
    }

    @Override
    public boolean isAudioEnabled() {
        return getBoolean(k("audio"), false);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        putBoolean(k("audio"), enabled);
    }

    @Override
    public boolean isODMCruiseShouldShow() {
        return getBoolean(k("odm_cruise_show"), false);
    }

    @Override
    public void setODMCruiseShouldShow(boolean isShow) {
        putBoolean(k("odm_cruise_show"), isShow);
    }

    @Override
    public int getTimezone() {
        return getInt(k("timezone"), -1);
    }

    @Override
    public void setTimezone(int timezone) {
        putInt(k("timezone"), timezone);
    }

    @Override
    public void clearAllOption() {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : mPreferences.getAll().keySet()) {
            if (key.startsWith(mKey)) {
                editor.remove(key);
            }
        }
        editor.apply();
        mOptionObtained = false;
        mOptionLteObtained = false;
    }

    @Override
    public String getAlertMsgDotCache() {
        return mPreferences.getString(k("alert_dot"), null);
    }

    @Override
    public void setAlertMsgDotCache(String value) {
        putString(k("alert_dot"), value);
    }

    @Override
    public void setShowBinocularDeviceCallPermissionTips() {
        putBoolean(k("binocular_call_tips"), true);
    }

    @Override
    public void closeTransferCloudTips() {
        mPreferences.edit()
                .putLong(k("transfer_cloud_close_time"), System.currentTimeMillis())
                .putInt(k("transfer_cloud_close_times"), getCloseTransferCloudTimes() + 1)
                .apply();
    }

    @Override
    public long getCloseTransferCloudTimestamp() {
        return mPreferences.getLong(k("transfer_cloud_close_time"), 0L);
    }

    @Override
    public int getCloseTransferCloudTimes() {
        return getInt(k("transfer_cloud_close_times"), 0);
    }

    @Override
    public boolean hasShowBinocularDeviceCallPermissionTips() {
        return getBoolean(k("binocular_call_tips"), false);
    }

    @Override
    public void setMultiNetStyle(String code) {
        putString(k("multi_net_style"), code);
    }

    @Override
    public String getMultiNetStyle() {
        return mPreferences.getString(k("multi_net_style"), null);
    }
}
