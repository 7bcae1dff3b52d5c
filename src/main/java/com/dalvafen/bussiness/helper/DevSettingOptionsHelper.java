package com.dalvafen.bussiness.helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the last options of each device across starts, so its settings page shows at once, and
 * remembers which devices had their basic options read in this run.
 */
public final class DevSettingOptionsHelper {

    private static final String PREFS = "dev_setting_options";

    private static volatile DevSettingOptionsHelper sInstance;

    private final SharedPreferences mPrefs;
    private final Set<String> mInitBasic = Collections.synchronizedSet(new HashSet<>());

    private DevSettingOptionsHelper(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (DevSettingOptionsHelper.class) {
                if (sInstance == null) {
                    sInstance = new DevSettingOptionsHelper(context);
                }
            }
        }
    }

    /**
     * @return null until init has run
     */
    public static DevSettingOptionsHelper getInstance() {
        return sInstance;
    }

    public boolean hasDbCache(String deviceKey) {
        return deviceKey != null && mPrefs.contains(deviceKey);
    }

    /**
     * @return the stored options, or null
     */
    public JSONObject getCache(String deviceKey) {
        String json = deviceKey == null ? null : mPrefs.getString(deviceKey, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Stores the options; null stores nothing.
     */
    public void sync(String deviceKey, JSONObject options) {
        if (deviceKey != null && options != null) {
            mPrefs.edit().putString(deviceKey, options.toString()).apply();
        }
    }

    public void clearCache(String deviceKey) {
        mPrefs.edit().remove(deviceKey).apply();
        mInitBasic.remove(deviceKey);
    }

    public boolean isInitBasic(String deviceKey) {
        return mInitBasic.contains(deviceKey);
    }

    public void setInitBasic(String deviceKey) {
        mInitBasic.add(deviceKey);
    }

    public void clearDevSettingInitFlag() {
        mInitBasic.clear();
    }
}
