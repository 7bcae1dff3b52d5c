/*
 * Each option is one preference entry. Its name is the device key, then "#", then the option name,
 * with "_index" added for per-channel values. All devices share one preferences file. Getters
 * return a fixed default until a value is stored. Instances are cached per key, so every caller
 * for a device shares the same in-memory flags.
 */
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

    /**
     * A single file holds the options of every device; only the key prefix keeps the devices
     * apart.
     */
    private static final String SP_NAME = "device_display_cache";
    /**
     * Keyed by the raw device key, without "#". Access goes through the synchronized
     * getNewInstance, and entries are never removed.
     */
    private static final Map<String, DisplayCache> sInstances = new HashMap<>();

    private final String mKey;
    private final SharedPreferences mPreferences;
    private boolean mOptionObtained;
    private boolean mOptionLteObtained;

    private DisplayCache(String key) {
        // The "#" ends the prefix. For example, clearAllOption on "cam1#" does not also match keys
        // of "cam12", which start "cam12#".
        mKey = key + "#";
        // Uses the application context from ApplicationHelper; no context is passed in.
        Context context = ApplicationHelper.getInstance().getContext();
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cache of the device with this key; one instance per key.
     */
    public static synchronized DisplayCache getNewInstance(String key) {
        // Despite the name, this returns the stored instance when one already exists for the key.
        // A new one is created only on the first call.
        DisplayCache cache = sInstances.get(key);
        if (cache == null) {
            cache = new DisplayCache(key);
            sInstances.put(key, cache);
        }
        return cache;
    }

    private String prefKey(String name) {
        return mKey + name;
    }

    /**
     * For example, key "cam1", name "zoom_value" and index 2 give "cam1#zoom_value_2".
     */
    private String prefKey(String name, int index) {
        return mKey + name + "_" + index;
    }

    private int getInt(String key, int def) {
        return mPreferences.getInt(key, def);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a following get
     * already sees the new value.
     */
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
        return mPreferences.getString(prefKey("x35_light_mode", dev_no), null);
    }

    @Override
    public void setX35DefaultLightMode(int dev_no, String mode) {
        putString(prefKey("x35_light_mode", dev_no), mode);
    }

    @Override
    public int getAspectMode() {
        return getInt(prefKey("aspect_mode"), 0);
    }

    @Override
    public float getAspectValue() {
        return mPreferences.getFloat(prefKey("aspect_value"), 0f);
    }

    @Override
    public void setAspect(int aspectMode, float aspect) {
        // Mode and value are written in one edit, so they are applied together.
        mPreferences.edit().putInt(prefKey("aspect_mode"), aspectMode).putFloat(prefKey("aspect_value"), aspect).apply();
    }

    @Override
    public float getDigitalZoomShowValue(int channel) {
        // Defaults to 1.0f when unset, while the other numeric getters here default to 0 or -1.
        return mPreferences.getFloat(prefKey("zoom_value", channel), 1.0f);
    }

    @Override
    public void setDigitalZoomShowValue(float value, int channel) {
        mPreferences.edit().putFloat(prefKey("zoom_value", channel), value).apply();
    }

    @Override
    public int getDigitalZoomShowMax(int channel) {
        return getInt(prefKey("zoom_max", channel), 0);
    }

    @Override
    public void setDigitalZoomShowMax(int channel, int max) {
        putInt(prefKey("zoom_max", channel), max);
    }

    @Override
    public int getDisplayMode(int channel) {
        return getInt(prefKey("display_mode", channel), 0);
    }

    @Override
    public void setDisplayMode(int channel, int mode) {
        putInt(prefKey("display_mode", channel), mode);
    }

    @Override
    public boolean getPtzShouldShow(int channel) {
        // PTZ counts as shown (true) until a value is stored for the channel.
        return getBoolean(prefKey("ptz_show", channel), true);
    }

    @Override
    public void setPtzShouldShow(boolean isEnable, int channel) {
        putBoolean(prefKey("ptz_show", channel), isEnable);
    }

    @Override
    public boolean isSupportPTZ() {
        return getBoolean(prefKey("support_ptz"), false);
    }

    @Override
    public void setSupportPTZ(boolean isEnable) {
        putBoolean(prefKey("support_ptz"), isEnable);
    }

    @Override
    public boolean isSupportHdSnapshot() {
        return getBoolean(prefKey("support_hd_snapshot"), false);
    }

    @Override
    public void setSupportHdSnapshot(boolean isSupport) {
        putBoolean(prefKey("support_hd_snapshot"), isSupport);
    }

    @Override
    public int getLastDefinition(int channel) {
        return getInt(prefKey("definition", channel), 0);
    }

    @Override
    public void setLastDefinition(int channel, int value) {
        putInt(prefKey("definition", channel), value);
    }

    @Override
    public int getPlayType() {
        return getInt(prefKey("play_type"), 0);
    }

    @Override
    public void setPlayType(int type) {
        putInt(prefKey("play_type"), type);
    }

    @Override
    public int getScene(int channel) {
        return getInt(prefKey("scene", channel), 0);
    }

    @Override
    public void setScene(int channel, int scene) {
        putInt(prefKey("scene", channel), scene);
    }

    @Override
    public int getCacheSplitMode() {
        // Returns -1 when nothing is cached, unlike the 0 default of most int getters.
        return getInt(prefKey("split_mode"), -1);
    }

    @Override
    public void cacheSplitMode(int splitMode) {
        putInt(prefKey("split_mode"), splitMode);
    }

    @Override
    public int getInstallMode(int channel) {
        return getInt(prefKey("install_mode", channel), 0);
    }

    @Override
    public void setInstallMode(int channel, int mode) {
        putInt(prefKey("install_mode", channel), mode);
    }

    @Override
    public boolean isDormancy() {
        return getBoolean(prefKey("dormancy"), false);
    }

    @Override
    public void setDormancy(boolean isDormancy) {
        putBoolean(prefKey("dormancy"), isDormancy);
    }

    @Override
    public boolean canGetDeviceOption() {
        // The result is the inverse of the flag: true until resetGetDeviceOption(true). The flag
        // lives only in memory, so a new process starts at true again.
        return !mOptionObtained;
    }

    @Override
    public void resetGetDeviceOption(boolean reset) {
        // The argument is stored as the "obtained" flag. Passing true makes canGetDeviceOption
        // return false; passing false allows fetching again.
        mOptionObtained = reset;
    }

    @Override
    public void cacheDevStatusHelper(String status) {
        putString(prefKey("dev_status"), status);
    }

    @Override
    public String getDevStatusHelper() {
        return mPreferences.getString(prefKey("dev_status"), null);
    }

    @Override
    public void cacheLastConnectDescription(int description) {
        putInt(prefKey("connect_description"), description);
    }

    @Override
    public int getLastConnectDescription() {
        return getInt(prefKey("connect_description"), 0);
    }

    @Override
    public int getLastBackToTFTime() {
        return getInt(prefKey("back_tf_time"), 0);
    }

    @Override
    public void setLastBackToTFTime(int time) {
        putInt(prefKey("back_tf_time"), time);
    }

    @Override
    public int getLastBackToCloudTime() {
        return getInt(prefKey("back_cloud_time"), 0);
    }

    @Override
    public void setLastBackToCloudTime(int time) {
        putInt(prefKey("back_cloud_time"), time);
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
        // Tests only that the key exists. putString with null removes a preference key, so
        // setOptionSessionVersion(null) makes this false again.
        return mPreferences.contains(prefKey("session_version"));
    }

    @Override
    public String getOptionSessionVersion() {
        return mPreferences.getString(prefKey("session_version"), null);
    }

    @Override
    public void setOptionSessionVersion(String version) {
        putString(prefKey("session_version"), version);
    }

    @Override
    public String getOptionSessionVirtualSplicing() {
        return mPreferences.getString(prefKey("virtual_splicing"), null);
    }

    @Override
    public void setOptionSessionVirtualSplicing(String splicing) {
        putString(prefKey("virtual_splicing"), splicing);
    }

    @Override
    public boolean isCruiseEnabled() {
        return getBoolean(prefKey("cruise"), false);
    }

    @Override
    public void setCruiseEnabled(boolean enabled) {
        putBoolean(prefKey("cruise"), enabled);
    }

    @Override
    public boolean isAudioEnabled() {
        return getBoolean(prefKey("audio"), false);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        putBoolean(prefKey("audio"), enabled);
    }

    @Override
    public boolean isODMCruiseShouldShow() {
        return getBoolean(prefKey("odm_cruise_show"), false);
    }

    @Override
    public void setODMCruiseShouldShow(boolean isShow) {
        putBoolean(prefKey("odm_cruise_show"), isShow);
    }

    @Override
    public int getTimezone() {
        // Returns -1 when no time zone is stored.
        return getInt(prefKey("timezone"), -1);
    }

    @Override
    public void setTimezone(int timezone) {
        putInt(prefKey("timezone"), timezone);
    }

    @Override
    public void clearAllOption() {
        // Scans every key of the shared file and removes only this device's prefixed keys, all in
        // one editor. It also resets both in-memory flags, so canGetDeviceOption returns true
        // afterwards.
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
        return mPreferences.getString(prefKey("alert_dot"), null);
    }

    @Override
    public void setAlertMsgDotCache(String value) {
        putString(prefKey("alert_dot"), value);
    }

    @Override
    public void setShowBinocularDeviceCallPermissionTips() {
        // Only ever set to true here; clearAllOption is what removes it.
        putBoolean(prefKey("binocular_call_tips"), true);
    }

    @Override
    public void closeTransferCloudTips() {
        // The current count is read first and then written back plus one, together with the
        // timestamp, in one apply. For example, a stored 2 becomes 3.
        mPreferences.edit()
                .putLong(prefKey("transfer_cloud_close_time"), System.currentTimeMillis())
                .putInt(prefKey("transfer_cloud_close_times"), getCloseTransferCloudTimes() + 1)
                .apply();
    }

    @Override
    public long getCloseTransferCloudTimestamp() {
        return mPreferences.getLong(prefKey("transfer_cloud_close_time"), 0L);
    }

    @Override
    public int getCloseTransferCloudTimes() {
        return getInt(prefKey("transfer_cloud_close_times"), 0);
    }

    @Override
    public boolean hasShowBinocularDeviceCallPermissionTips() {
        return getBoolean(prefKey("binocular_call_tips"), false);
    }

    @Override
    public void setMultiNetStyle(String code) {
        putString(prefKey("multi_net_style"), code);
    }

    @Override
    public String getMultiNetStyle() {
        return mPreferences.getString(prefKey("multi_net_style"), null);
    }
}
