package com.dalvafen.modulelist.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the page events of one add-device run (clicks and page stays, tagged like "2013/1/1")
 * and its hotspot steps, for the add-device log.
 */
public class AddDeviceLogV3EventHelper {

    private static final AddDeviceLogV3EventHelper sInstance = new AddDeviceLogV3EventHelper();

    private JSONArray mPageEvents = new JSONArray();
    private JSONArray mApSteps = new JSONArray();
    private String mLastPageTag;
    private long mStartTime;

    public static AddDeviceLogV3EventHelper getInstance() {
        return sInstance;
    }

    /**
     * Starts a new run: events, steps and start time are dropped.
     */
    public synchronized void init() {
        mPageEvents = new JSONArray();
        mApSteps = new JSONArray();
        mLastPageTag = null;
        mStartTime = 0;
    }

    public synchronized void recordStartTime(long startTime) {
        mStartTime = startTime;
    }

    /**
     * Seconds since the recorded start time, 0 when none was recorded.
     */
    public synchronized long getStartEndInterval() {
        if (mStartTime <= 0) {
            return 0;
        }
        return (System.currentTimeMillis() - mStartTime) / 1000L;
    }

    public synchronized void setPageClickEvent(String tag) {
        addEvent(tag, null);
    }

    public synchronized void setPageStayEvent(String tag, long duration) {
        addEvent(tag, duration);
    }

    private void addEvent(String tag, Long duration) {
        JSONObject event = new JSONObject();
        try {
            event.put("I", tag);
            if (duration != null) {
                event.put("D", duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPageEvents.put(event);
        mLastPageTag = tag;
    }

    public synchronized String getLastPageTag() {
        return mLastPageTag;
    }

    public synchronized JSONArray getPageJson() {
        return mPageEvents;
    }

    public synchronized void setApStepJsonArray(JSONObject step) {
        mApSteps.put(step);
    }

    public synchronized JSONArray getApStepJsonArray() {
        return mApSteps;
    }
}
