/*
 * Decides whether a cloud-storage guide page should be shown, using values cached by
 * CloudBootShare: a five-day cooldown, a comma-separated device ID list, and, per device, a page
 * URL, a check time and per-slot display records. shouldIntercept walks the list and returns the
 * first eligible device; the other methods write company and device data into that cache or
 * release it.
 */
package com.dalvafen.bussiness.cloudBoot;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.DateUtil;

public class CloudBootPageHelper {

    private static final long DEFAULT_SHOW_INTERVAL = 5 * 24 * 60 * 60 * 1000L;    // 两次广告页展示的间隔最少5天

    /**
     * Returns null when nothing should be shown: on first install, with no network, or when the
     * cache still fails to initialize after one attempt. Otherwise the first match in check-list
     * order wins, so earlier device IDs take priority.
     */
    public static InterceptData shouldIntercept(Context context) {
        // 过滤不展示引导页的情况
        if (HabitCache.isFirstInstall() || !NetworkUtil.isNetworkConnected(context)) {
            return null;
        }

        // 初始化缓存参数
        if (!CloudBootShare.hasInit()) {
            CloudBootShare.initCache(context);
            if (!CloudBootShare.hasInit()) {
                return null;
            }
        }

        long lastShowPageTime = CloudBootShare.getLastShowPageTime(0);
        // A stored 0 means the page was never shown. The comparison is inclusive, so a gap of
        // exactly 432,000,000 ms (five days) still blocks the page.
        if (lastShowPageTime != 0 && System.currentTimeMillis() - lastShowPageTime <= DEFAULT_SHOW_INTERVAL) {
            JALog.d("CloudBoot", () -> "limit by show interval.");
            return null;
        }

        // 获取待检测的设备列表
        String checkList = CloudBootShare.getCheckList("");
        if (TextUtils.isEmpty(checkList)) {
            JALog.d("CloudBoot", () -> "check list is empty.");
            return null;
        }

        String[] checkListArray = null;
        try {
            checkListArray = checkList.split(",");
        } catch (Exception ignored) {
        }

        // split drops trailing empty strings, so a list made only of commas, such as ",,", gives
        // length 0 here. Inner empty entries, as in "a,,b", survive and are skipped in the loop.
        if (checkListArray == null || checkListArray.length == 0) {
            JALog.d("CloudBoot", () -> "check list is illegal!");
            return null;
        }

        // 遍历寻找当前有效的需要展示的引导页
        int arrayLength = checkListArray.length;
        for (int i = 0; i < arrayLength; i++) {
            String tmpDeviceID = checkListArray[i];
            if (TextUtils.isEmpty(tmpDeviceID)) {
                continue;
            }

            // 获取云存引导页URL
            String url = CloudBootShare.getDeviceCloudBootPageUrl(tmpDeviceID, "");
            if (TextUtils.isEmpty(url)) {
                JALog.d("CloudBoot", () -> "the page url of " + tmpDeviceID + " is empty.");
                continue;
            }

            // 获取设备检测时间, 单位转换为ms
            long tmpCheckTime = CloudBootShare.getDeviceCheckTime(tmpDeviceID, -1);
            if (tmpCheckTime <= 0 || System.currentTimeMillis() < (tmpCheckTime * 1000L)) {
                JALog.w("CloudBoot", "checkTime is later than the current time!");
                continue;
            }

            long tmpDayCount = DateUtil.getDayBetweenToDay(tmpCheckTime * 1000);

            // The windows do not overlap, so at most one slot can match a given day count. Days 24
            // to 28 and 84 to 88 fall between windows and match none.
            if (findDeviceCanShowCloudBootPageSlot(tmpDeviceID, tmpDayCount, "s1")) {   // 第一梯队
                return new InterceptData(tmpDeviceID, getDeviceBindTime(tmpDeviceID), url, "s1");
            } else if (findDeviceCanShowCloudBootPageSlot(tmpDeviceID, tmpDayCount, "s2")) {    // 第二梯队
                return new InterceptData(tmpDeviceID, getDeviceBindTime(tmpDeviceID), url, "s2");
            } else if (findDeviceCanShowCloudBootPageSlot(tmpDeviceID, tmpDayCount, "s3")) {    // 第三梯队
                return new InterceptData(tmpDeviceID, getDeviceBindTime(tmpDeviceID), url, "s3");
            }
        }

        return null;
    }

    /**
     * The value -2 marks a day count outside the slot window, or an unknown slotID; in that case
     * the cache lookup is skipped and the method returns false. Inside the window, the slot counts
     * as free only when the cache returns its fallback of -1.
     */
    private static boolean findDeviceCanShowCloudBootPageSlot(String deviceID, long dayBetween, String slotID) {
        int displayCount = -2;

        switch (slotID) {
            case "s1":  // 第1天到第23天
                if (dayBetween >= 1 && dayBetween < 24) {
                    displayCount = CloudBootShare.getDeviceShowCloudBootPage(deviceID, "s1", -1);
                }
                break;

            case "s2":  // 第29天到第83天
                if (dayBetween >= 29 && dayBetween < 84) {
                    displayCount = CloudBootShare.getDeviceShowCloudBootPage(deviceID, "s2", -1);
                }
                break;

            case "s3":  // 第89天及以上
                if (dayBetween >= 89) {
                    displayCount = CloudBootShare.getDeviceShowCloudBootPage(deviceID, "s3", -1);
                }
                break;
        }

        return displayCount == -1;
    }

    /**
     * A null URL is replaced with an empty string before it is stored.
     */
    public static void updateCompanyCloudBootUrl(String company, String url) {
        CloudBootShare.updateCompanyCloudBootPageUrl(company, url == null ? "" : url);
    }

    public static void updateDeviceBelongCompany(String deviceID, String company) {
        CloudBootShare.updateDeviceCompany(deviceID, company);
    }

    /**
     * Falls back to -1 when no bind time is cached, and a -1 makes InterceptData.checkValid fail.
     */
    private static long getDeviceBindTime(String deviceID) {
        return CloudBootShare.getDeviceBindTime(deviceID, -1);
    }

    public static void releaseCache() {
        CloudBootShare.release();
    }

    public static class InterceptData {

        public String deviceID;
        public long deviceBindTime;
        public String url;
        public String showTag;

        InterceptData(String deviceID, long deviceBindTime, String url, String showTag) {
            this.deviceID = deviceID;
            this.deviceBindTime = deviceBindTime;
            this.url = url;
            this.showTag = showTag;
        }

        /**
         * shouldIntercept can return data with a -1 bind time, so callers should check this before
         * using the data.
         */
        public boolean checkValid() {
            return !TextUtils.isEmpty(deviceID)
                    && !TextUtils.isEmpty(url)
                    && !TextUtils.isEmpty(showTag)
                    && deviceBindTime != -1;
        }

    }

}
