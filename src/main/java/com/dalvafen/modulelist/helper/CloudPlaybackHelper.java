/*
 * Holds process-wide state about cloud-storage devices and works out which badge status the cloud
 * playback tab should show. getCloudStatus picks one STATUS_* code for a device from its CloudAPI
 * purchase and expiry data, pending orders in UnpaidOrderHelper and the device add time in
 * HabitCache, then passes it to a callback. refreshCloudPlaybackTab forwards a status to the
 * single registered OnRefreshListener. The static fields are shared mutable state:
 * sCloudDeviceWrapper decides which device's label times are read and written, and clearDeviceData
 * resets it and the counters.
 */
package com.dalvafen.modulelist.helper;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudPlaybackHelper {

    /**
     * STATUS_NEW is 100, apart from the per-device codes 1 to 4, and is stored under the key "app"
     * instead of a device UID.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_CLOSE_EXPIRES = 1;       // 即将过期
    public static final int STATUS_EXPIRED = 2;             // 已过期
    public static final int STATUS_UNPAID = 3;              // 云存待支付
    public static final int STATUS_UNBOUND = 4;             // 待绑定
    public static final int STATUS_NEW = 100;               // 新功能

    /**
     * Supplies the UID for per-device label times and the device checked by the no-argument
     * getCloudStatus; when null those calls yield 0 or STATUS_NORMAL.
     */
    public static DeviceWrapper sCloudDeviceWrapper;
    public static List<String> sCloudDeviceIDList;
    public static int sCloudDevice = 0;
    public static int sIOTDevice = 0;
    public static boolean sHasJuan4GDevice = false;

    private static final long TIME_7_DAYS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Only one listener is held; setting another replaces it, and null makes
     * refreshCloudPlaybackTab do nothing.
     */
    private static OnRefreshListener sOnRefreshListener;

    public static void refreshCloudPlaybackTab(int labelStatus) {
        if (sOnRefreshListener != null) {
            sOnRefreshListener.onRefresh(labelStatus);
        }
    }

    public static void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        sOnRefreshListener = onRefreshListener;
    }

    public static void updateNEWCloudLabelInitTime() {
    }

    public static long getNEWCloudLabelInitTime() {
        return HabitCache.getCloudTabNEWLabelInitTime();
    }


    public static boolean shouldShowNEWLabel() {
        // 标签没有被点击才显示，只显示7天，超过7天无论是否点击，都不显示
        if (getCloudTabLabelDisplayTime(STATUS_NEW) > 0) {
            return false;
        } else {
            long initTime = getNEWCloudLabelInitTime();
            // Shown when no init time is recorded (0 or less) or it is at most 7 days old; an init
            // time 8 days back hides it.
            return initTime <= 0 || System.currentTimeMillis() - initTime <= 7 * 24 * 60 * 60 * 1000L;
        }
    }


    public static void clearDeviceData() {
        sCloudDevice = 0;
        sIOTDevice = 0;
        sHasJuan4GDevice = false;
        sCloudDeviceWrapper = null;
    }

    public static void saveCloudTabLabelDisplayTime(int labelStatus) {
        // Statuses of 0 or less are ignored, and per-device statuses are stored only while
        // sCloudDeviceWrapper is set.
        if (labelStatus == STATUS_NEW) {
            HabitCache.saveCloudTabLabelDisplayTime("app", STATUS_NEW);
        } else if (labelStatus > 0 && sCloudDeviceWrapper != null) {
            HabitCache.saveCloudTabLabelDisplayTime(sCloudDeviceWrapper.getUID(), labelStatus);
        }
    }

    /**
     * Mirrors saveCloudTabLabelDisplayTime's key choice; any case it cannot map returns 0.
     */
    public static long getCloudTabLabelDisplayTime(int labelStatus) {
        long initTime;
        if (labelStatus == STATUS_NEW) {
            initTime = HabitCache.getCloudTabLabelDisplayTime("app", STATUS_NEW);
        } else if (labelStatus > 0 && sCloudDeviceWrapper != null) {
            initTime = HabitCache.getCloudTabLabelDisplayTime(sCloudDeviceWrapper.getUID(), labelStatus);
        } else {
            initTime = 0;
        }
        return initTime;
    }

    public static void getCloudStatus(OnCloudStatusListener listener) {
        // With more than one cloud device, or none selected, the tab shows no per-device badge.
        if (sCloudDevice > 1 || sCloudDeviceWrapper == null) {
            listener.onCloudStatus(STATUS_NORMAL);
            return;
        }
        getCloudStatus(sCloudDeviceWrapper, listener);
    }

    public static void getCloudStatus(DeviceWrapper deviceWrapper, OnCloudStatusListener listener) {
        // Returns with no callback when listener is null; deviceWrapper must be non-null because
        // getCloud is called on it directly.
        if (listener == null) {
            return;
        }
        CloudAPI cloudAPI = deviceWrapper.getCloud();

        if (cloudAPI.hasBought(0)) {
            // 买过云存
            // 剩余天数
            int leftDays = cloudAPI.getEndTime(0);
            JALog.i("HOME_CLOUD_TAB", "剩余天数：" + leftDays);

            boolean shouldShowCloudExpireLabel = false;
            // Expiry warning needs days left above 0: free service warns at 3 or fewer, paid at 7
            // or fewer, so 5 days left warns only for paid.
            if (leftDays > 0) {
                boolean isFreeCloud = cloudAPI.isFreeService(0);
                JALog.i("HOME_CLOUD_TAB", "是否免费云存：" + isFreeCloud);
                if (isFreeCloud) {
                    shouldShowCloudExpireLabel = leftDays <= 3;
                } else {
                    shouldShowCloudExpireLabel = leftDays <= 7;
                }
            }

            if (shouldShowCloudExpireLabel) {
                // 即将过期（免费云存剩余天数小于等于3天，收费云存剩余天数小于等于7天）

                LocalCloudServiceInfo localCloudServiceInfo = cloudAPI.getCloudInfo(0);
                if (localCloudServiceInfo != null) {
                    JALog.i("HOME_CLOUD_TAB", "待生效的套餐服务天数：" + localCloudServiceInfo.getTotalLeftDay());
                }

                // Example: 40 total days pending against 5 left gives 35 >= 30, so STATUS_NORMAL;
                // 20 total gives 15 and STATUS_CLOSE_EXPIRES.
                if (localCloudServiceInfo != null && localCloudServiceInfo.getTotalLeftDay() - leftDays >= 30) {
                    // 还有至少30天的待生效服务，不提示
                    listener.onCloudStatus(STATUS_NORMAL);
                } else {
                    // 提示即将过期
                    listener.onCloudStatus(STATUS_CLOSE_EXPIRES);
                }
            } else {
                // 不提示
                listener.onCloudStatus(STATUS_NORMAL);
            }
        } else if (UnpaidOrderHelper.hasUnpaidOrder()) {
            // 没买过云存，有未付款订单，提示“云存待支付”
            listener.onCloudStatus(STATUS_UNPAID);
        } else {
            // 没买过云存，且没有待支付订单，过期15天内提示“已过期”
            int expireDay = cloudAPI.getExpireDay(0);
            JALog.i("HOME_CLOUD_TAB", "过期天数：" + expireDay);
            // Only 1 to 15 expired days give STATUS_EXPIRED; 0 or 16 falls through to the add-time
            // check.
            if (expireDay > 0 && expireDay <= 15) {
                listener.onCloudStatus(STATUS_EXPIRED);
            } else {
                long addTime = HabitCache.getDeviceAddTime(deviceWrapper.getUID(), -1);
                JALog.i("HOME_CLOUD_TAB", "设备添加时间=" + addTime);
                // -1 means no add time is stored; a device added 2 days ago gets STATUS_UNBOUND,
                // one added 7 or more days ago gets STATUS_NORMAL.
                if (addTime == -1 || System.currentTimeMillis() - addTime >= 7 * 24 * 60 * 60 * 1000L) {
                    // 不提示
                    listener.onCloudStatus(STATUS_NORMAL);
                } else {
                    // 显示“待绑定”
                    listener.onCloudStatus(STATUS_UNBOUND);
                }
            }
        }
    }

    public static void markCloudDeviceID(String uid) {
        if (sCloudDeviceIDList == null) {
            // Created on first use as a copy-on-write list so it can be iterated while other calls
            // add to it.
            sCloudDeviceIDList = new CopyOnWriteArrayList<>();
        }
        if (!TextUtils.isEmpty(uid)) {
            // Empty or null UIDs are skipped; duplicates are not filtered.
            sCloudDeviceIDList.add(uid);
        }
    }

    public static void cleanCloudDeviceIDList() {
        if (sCloudDeviceIDList != null) {
            sCloudDeviceIDList.clear();
        }
    }

    public static boolean supportCloudPlayback() {
        return false;
    }

    public static boolean needRequestUnpaidOrder() {
        return false;
    }

    public static interface OnCloudStatusListener {
        public void onCloudStatus(int cloudStatus);
    }

    public static interface OnRefreshListener {
        public void onRefresh(int labelStatus);
    }
}
