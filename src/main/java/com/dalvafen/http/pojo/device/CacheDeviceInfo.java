package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A device whose model is known from the global cache (the global device record).
 */
public class CacheDeviceInfo extends BaseInfo {
 
    @SerializedName("connectkey")
    private String connectKey;
    @SerializedName("devicetype")
    private String deviceType;

    public String getConnectKey() {
        return connectKey;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
