package com.dalvafen.device.utils;

import android.text.TextUtils;

import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;

import java.util.List;

/**
 * Helpers of the add-device flow around the account's device list and LAN search answers.
 */
public class DeviceHelper {

    /**
     * @return the server id of the device with that ESee id in the list; a shared device gives
     * its share id as a negative number; 0 when it is not in the list
     */
    public static long getDeviceIDByEseeID(List<DeviceInfo> list, String eseeId) {
        if (list == null || TextUtils.isEmpty(eseeId)) {
            return 0;
        }
        for (DeviceInfo info : list) {
            if (info != null && eseeId.equals(info.getEseeid())) {
                if (info.isFromShare()) {
                    return -Long.parseLong(info.getShare_id());
                }
                return info.getDevice_id();
            }
        }
        return 0;
    }

    /**
     * Takes over what a LAN search answer tells about the device: its model and LAN address, and
     * its ESee id when none is known yet.
     */
    public static void handleMulticastData(LanDeviceInfo lanDeviceInfo, DeviceSetupInfo setupInfo) {
        if (lanDeviceInfo == null || setupInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(setupInfo.getEseeId()) && !TextUtils.isEmpty(lanDeviceInfo.getEseeId())) {
            setupInfo.setEseeId(lanDeviceInfo.getEseeId());
        }
        if (!TextUtils.isEmpty(lanDeviceInfo.getModel())) {
            setupInfo.setModule(lanDeviceInfo.getModel());
        }
        if (!TextUtils.isEmpty(lanDeviceInfo.getIp())) {
            setupInfo.setDeviceAddress(lanDeviceInfo.getIp());
        }
    }
}
