package com.dalvafen.modulelist.helper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Devices the user set to the top of the list, per account, kept in the local database through
 * DataBus and mirrored in memory. A device set to top later gets a higher priority and sorts
 * first; a device not set to top has priority -1.
 */
public class SettingTopHelper {

    private static final SettingTopHelper sInstance = new SettingTopHelper();

    private final Map<String, Integer> mPriorities = new ConcurrentHashMap<>();

    public static SettingTopHelper getInstance() {
        return sInstance;
    }

    /**
     * Loads the stored list of the account into memory.
     */
    public void getSettingTopList(boolean isLocal, String account) {
        DataBus.requestForResult(DataBus.RequestTag.READ_SETTING_TOP_CACHE, new BusCallback() {
            @Override
            public void onDataAvailable(int errorId, String data, IOException e) {
                if (errorId != 1 || data == null) {
                    return;
                }
                try {
                    JsonArray array = JsonParser.parseString(data).getAsJsonArray();
                    for (JsonElement element : array) {
                        JsonObject top = element.getAsJsonObject();
                        mPriorities.put(top.get("deviceId").getAsString(), top.get("order").getAsInt());
                    }
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }, isLocal, account);
    }

    public void settingTop(boolean isLocal, String account, String deviceId) {
        int order = 0;
        for (Integer value : mPriorities.values()) {
            order = Math.max(order, value + 1);
        }
        mPriorities.put(deviceId, order);
        DataBus.request(DataBus.RequestTag.SET_SETTING_TOP, isLocal, account, deviceId, order);
    }

    public void cancelSettingTop(boolean isLocal, String account, String deviceId) {
        mPriorities.remove(deviceId);
        DataBus.request(DataBus.RequestTag.CANCEL_SETTING_TOP, isLocal, account, deviceId);
    }

    public int getSettingTopPriority(String deviceId) {
        Integer priority = deviceId == null ? null : mPriorities.get(deviceId);
        return priority == null ? -1 : priority;
    }

    /**
     * Forgets the list in memory, for example after sign-out; the stored list stays.
     */
    public void clearData() {
        mPriorities.clear();
    }
}
