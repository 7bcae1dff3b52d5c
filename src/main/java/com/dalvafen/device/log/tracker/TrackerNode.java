/*
 * Describes one page in a navigation trail: an optional ID and name, a link back to the node it
 * came from, and a lazily created parameter bag. appendParams and appendDeviceID2Params return the
 * same node for chaining. getDeviceIDFromParams reads back the value they store under device_id.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

public class TrackerNode {

    private Integer pageID;
    private String pageName;
    private TrackerNode fromNode;
    private TrackerParams params;

    public Integer getPageID() {
        return pageID;
    }

    public void setPageID(Integer pageID) {
        this.pageID = pageID;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public TrackerNode getFromNode() {
        return fromNode;
    }

    public void setFromNode(TrackerNode fromNode) {
        this.fromNode = fromNode;
    }

    public TrackerParams getParams() {
        return params;
    }

    public void setParams(TrackerParams params) {
        this.params = params;
    }

    /**
     * Creates the parameter object on first use, so a node built without setParams can still take
     * values.
     */
    public TrackerNode appendParams(String paramKey, Object paramValue) {
        if (params == null) {
            params = new TrackerParams();
        }
        params.put(paramKey, paramValue);
        return this;
    }

    /**
     * Null or empty IDs are skipped, which leaves params untouched and possibly still null.
     */
    public TrackerNode appendDeviceID2Params(String deviceID){
        if(!TextUtils.isEmpty(deviceID)){
            return appendParams("device_id", deviceID);
        }
        return this;
    }

    public String getDeviceIDFromParams() {
        String deviceId = null;
        if (params != null) {
            // The cast throws ClassCastException if a non-String was stored under this key through
            // appendParams.
            deviceId = (String) params.get("device_id");
        }
        return deviceId;
    }
}
