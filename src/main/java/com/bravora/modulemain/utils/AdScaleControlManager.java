/*
 * Refreshes the cached ad-frequency data from the cloud when the stored refresh time is missing or
 * more than ten minutes old. controlAdShow checks that time, and requestRatio sends the device ids
 * built by getDeviceListId. A successful reply stores the ad data and a new refresh time in
 * HabitCache, which later calls read.
 */
package com.bravora.modulemain.utils;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.user.AdShowDetail;
import com.dalvafen.http.pojo.user.RatioAdInfo;
import com.bravora.commonutils.cache.HabitCache;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * 广告频次控制管理
 */
public class AdScaleControlManager {
    /**
     * The nested holder creates the instance when getInstance first reads its field, through class
     * initialization.
     */
    public static class SingletonManager {
        private static final AdScaleControlManager instance = new AdScaleControlManager();
    }

    public static AdScaleControlManager getInstance() {
        return SingletonManager.instance;
    }

    public void controlAdShow() {
        long ratioTime = HabitCache.getRatioTime();
        // A stored time of 0 means no successful refresh has been recorded. Ten minutes is 600000
        // ms, so a time stored 11 minutes ago sends a request, while one stored 9 minutes ago does
        // nothing.
        if (ratioTime == 0) {
            requestRatio();
        } else if (System.currentTimeMillis() - ratioTime > 10 * 60 * 1000) {
            requestRatio();
        }
    }

    /**
     * Collects the distinct non-empty eseeid values from the cached device list into a JSON array.
     * It falls back to "[]" when the cache is empty or parses to no devices.
     */
    private String getDeviceListId() {
        String deviceListCache = HabitCache.getDeviceListCache();
        if (!TextUtils.isEmpty(deviceListCache)) {
            List<DeviceInfo> deviceInfoList = JsonUtils.fromJsonToList(deviceListCache, DeviceInfo.class);
            if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                Set<String> deviceListSet = new ArraySet<>();
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getEseeid())) {
                        deviceListSet.add(deviceInfo.getEseeid());
                    }
                }
                return JsonUtils.toJson(deviceListSet);
            }
            //保证不为空
            return "[]";
        }
        return "[]";
    }

    private void requestRatio() {
        OpenAPIManager.getInstance().getCloudController().ratioControlAd("all", RatioAdInfo.class, getDeviceListId(), new JAResultListener<Integer, RatioAdInfo>() {
            @Override
            public void onResultBack(Integer status, RatioAdInfo ratioAdInfo, IOException error) {
                // The refresh time is stamped only on status 1, ack "200" and non-null data. A
                // failed request keeps the old time, so the next controlAdShow call tries again.
                if (status == 1 && ratioAdInfo.getAck().equals("200")) {
                    AdShowDetail data = ratioAdInfo.getData();
                    if (data != null) {
                        HabitCache.setRatioTime(System.currentTimeMillis());
                        HabitCache.setAdvertCache(JsonUtils.toJson(data));
                    }
                }
            }
        });
    }
}
