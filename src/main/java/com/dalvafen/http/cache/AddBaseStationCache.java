/*
 * Holds, in one shared instance, the add guides fetched per product id and the id of the base
 * station being added. Every method synchronizes on that instance, and reset clears all of it.
 */
package com.dalvafen.http.cache;

import com.dalvafen.http.pojo.device.AddDeviceGuideInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * While a base station is being added: the add guides already fetched (by product id), which
 * station is being added and whether it is a new one.
 */
public class AddBaseStationCache {
    /**
     * Created with the class, so every caller gets this same instance.
     */
    private static final AddBaseStationCache INSTANCE = new AddBaseStationCache();

    /**
     * Keyed by product id; adding the same id again replaces the guide.
     */
    private final Map<String, AddDeviceGuideInfo> mGuides = new HashMap<>();
    private String mCurrentBaseStationAdd;
    private boolean mCurrentBaseStationNew;

    public static AddBaseStationCache getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isContainBaseStationID(String productId) {
        return mGuides.containsKey(productId);
    }

    public synchronized void addBaseStationInfo(String productId, AddDeviceGuideInfo info) {
        mGuides.put(productId, info);
    }

    public synchronized AddDeviceGuideInfo getBaseStationInfo(String productId) {
        return mGuides.get(productId);
    }

    public synchronized String getCurrentBaseStationAdd() {
        return mCurrentBaseStationAdd;
    }

    public synchronized void setCurrentBaseStationAdd(String eseeId) {
        mCurrentBaseStationAdd = eseeId;
    }

    public synchronized void setCurrentBaseStationNew(boolean isNew) {
        mCurrentBaseStationNew = isNew;
    }

    public synchronized void reset() {
        mGuides.clear();
        mCurrentBaseStationAdd = null;
        mCurrentBaseStationNew = false;
    }
}
