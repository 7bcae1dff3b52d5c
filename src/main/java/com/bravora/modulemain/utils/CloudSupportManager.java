/*
 * Decides how many cloud-service entry points to show, either for one device or across
 * DeviceListManager's device list. purchasedCloud4GDev maps a wrapper to one of the three display
 * constants, and showWithPurchasedCloud4GDev reduces that to a yes/no. The list-wide checks
 * combine LTE support with LteDevCloudHelper's permission to buy cloud, and odmOnly4GSupportCloud
 * also reads ODM switches.
 */
package com.bravora.modulemain.utils;

import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.helper.LteDevCloudHelper;

import java.util.List;

public class CloudSupportManager {
    /**
     * 无任何云服务入口
     */
    public static final int HIDE_CLOUD = 1;

    /**
     * 全部展示
     */
    public static final int SHOW_CLOUD_ENTRY = 0;
    /**
     * 普通监控页仅展示流量套餐
     */
    public static final int HIDE_CLOUD_SPEED = 2;

    public static Integer purchasedCloud4GDev(DeviceWrapper mWrapper) {
        if (mWrapper == null || !mWrapper.getCloud().isSupport()) {
            return HIDE_CLOUD;
        }

        // An LTE device that may not buy cloud and has no bought channel (findFirstBoughtChannel
        // below 0) gets HIDE_CLOUD if it is a battery device and HIDE_CLOUD_SPEED otherwise. Every
        // other supported device gets SHOW_CLOUD_ENTRY.
        return mWrapper.getLTE().isSupport()
                && !LteDevCloudHelper.getInstance().isAllowBuyCloud(mWrapper)
                && mWrapper.getCloud().findFirstBoughtChannel() < 0 ? mWrapper.isBatteryDev() ? HIDE_CLOUD : HIDE_CLOUD_SPEED : SHOW_CLOUD_ENTRY;
    }

    /**
     * 4G设备云商城展示特殊ODM校验
     */
    public static boolean showWithPurchasedCloud4GDev(DeviceWrapper mDeviceWrapper) {
        Integer showWithPurchasedCloud4GDev = purchasedCloud4GDev(mDeviceWrapper);
        return showWithPurchasedCloud4GDev.intValue() == SHOW_CLOUD_ENTRY;
    }

    /**
     * 是否存在至少1个非4G或允许购买云服务的设备
     */
    public static boolean showCloudOnly4GDev() {
        // Devices without LTE info are skipped. The result is true at the first device that lacks
        // LTE support or may buy cloud, and false for an empty list.
        for (DeviceWrapper deviceWrapper : DeviceListManager.getDefault().getList()) {
            if (deviceWrapper.getLTE() == null) {
                continue;
            }
            if (deviceWrapper.getLTE().isSupport() && !LteDevCloudHelper.getInstance().isAllowBuyCloud(deviceWrapper)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * 设备是否全部是4G设备，且ODM开启了4G设备云贩卖
     */
    public static boolean odmOnly4GSupportCloud() {
        // An empty device list gives 0 == 0, so the result then depends only on the two ODM flags.
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        int enableCount = 0;
        for (DeviceWrapper deviceWrapper : list) {
            if (deviceWrapper.getLTE() == null || !deviceWrapper.getLTE().isSupport()) {
                continue;
            }
            enableCount++;
        }
        //4G总量和总设备量相等，并且ODM开启了4G出售才显示
        return enableCount == list.size() && (JAODMManager.mJAODMManager.getJaMe().is4GDeviceCloudEnable() || JAODMManager.mJAODMManager.getJaMe().isForce4GDeviceCloudEnable());
    }
}
