package com.dalvafen.modulelist.manager;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time spent on each page of an add-device run, for the add-device log.
 */
public class AddDeviceLogManage {

    private static AddDeviceLogManage sInstance;

    private final JSONArray mPages = new JSONArray();
    private final JSONArray mApSteps = new JSONArray();

    /**
     * Called once by the application; the log keeps nothing of the context.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AddDeviceLogManage();
        }
    }

    public static AddDeviceLogManage getInstance() {
        return sInstance;
    }

    /**
     * Adds the stay time of a page; a page seen again is added again.
     */
    public synchronized void setPageTime(String page, long time) {
        JSONObject item = new JSONObject();
        try {
            item.put("P", page);
            item.put("T", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPages.put(item);
    }

    public synchronized JSONArray getPageJson() {
        return mPages;
    }

    public synchronized JSONArray getApStepJsonArray() {
        return mApSteps;
    }
}
