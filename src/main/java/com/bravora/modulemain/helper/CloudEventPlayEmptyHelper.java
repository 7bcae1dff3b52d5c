/*
 * Decides which placeholder status a cloud playback timeline should show for one device channel at
 * a requested time. getDeviceCurrentStatus checks, in order, the device kind, cloud support and
 * purchase, the active package, the free-package case, future times, package start, the cloud
 * retention window, the video type and finally the loaded cloud events. It returns one of the
 * STATUS_ constants, and the private helpers each answer one of these questions for it. Times are
 * compared in milliseconds after the default zone's raw offset is added to the current clock or to
 * the package start. getCloudLeftDay separately reports the active package's current left days, or
 * -1 when there is no package.
 */
package com.bravora.modulemain.helper;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.DateUtil;

import java.util.List;
import java.util.TimeZone;

public class CloudEventPlayEmptyHelper {

    private static final String TAG = "CloudPlayEmpty";

    /**
     * The seconds constants size the retention window in isAboveCloudDay; the milliseconds
     * constant bounds the time since package start.
     */
    private static final long TIME_24H_IN_SEC = 24 * 60 * 60L;
    private static final long TIME_24H_IN_MS = 24 * 60 * 60 * 1000L;
    private static final long TIME_30_DAY_IN_SEC = 30 * TIME_24H_IN_SEC;

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_FREE = 1;    //免费套餐无录像
    public static final int STATUS_PACKAGE_NOT_START = 2;   //套餐未生效
    public static final int STATUS_EMPTY_M = 3;   //M套餐
    public static final int STATUS_EMPTY_A_BEFORE_24H = 4;//24h内无录像
    public static final int STATUS_EMPTY_OTHER = 5;//24h多录像没有
    public static final int STATUS_EMPTY_ABOVE_CLOUD_DAY = 6;//录像超过套餐天数

    /**
     * 获取当前时间的设备状态
     */
    public static int getDeviceCurrentStatus(DeviceWrapper wrapper, int channel, long wantPlayTime) {
        // Shared and group devices stop here, before any cloud data is read.
        if (wrapper.isFromShare() || wrapper.isGroup()) {
            //分享设备/组设备，显示缺省页
            return STATUS_DEFAULT;
        }

        CloudAPI cloudAPI = wrapper.getCloud();

        if (!cloudAPI.isSupport() || !cloudAPI.hasBought(channel)) {
            //不支持云存储或没有购买套餐，显示缺省页
            return STATUS_DEFAULT;
        }

        LocalCloudServiceInfo packageInfo = cloudAPI.getUsingPackageInfo(channel);

        if (packageInfo == null) {
            return STATUS_DEFAULT;
        }

        // A free package ends the decision at this point: equal current and total left days give
        // STATUS_FREE and anything else gives STATUS_DEFAULT, so the time checks below never apply
        // to free packages.
        if (packageInfo.isFree()) {
            //免费套餐
            if (packageInfo.getCurrentLeftDay() == packageInfo.getTotalLeftDay()) {
                //时间轴没有录像，显示无录像页
                return STATUS_FREE;
            } else {
                return STATUS_DEFAULT;
            }
        }

        // A future request time stops before the package start and retention checks are reached.
        if (isPlayTimeAfterNow(wantPlayTime)) {
            //请求时间大于当前时间，显示缺省页
            return STATUS_DEFAULT;
        }

        CloudServiceInfo serviceInfo = packageInfo.getServiceInfo();
        if (serviceInfo == null) {
            return STATUS_DEFAULT;
        }

        //查看请求时间是否在套餐生效之前
        long startOffset = playTimeCompareBuy(wantPlayTime, packageInfo.getStartTime());
        // startOffset is the milliseconds from the zone-shifted package start to the wanted time;
        // for example, a shifted start of 1,000,000 and a wanted time of 900,000 give -100,000,
        // which means the package had not started.
        if (startOffset < 0) {
            //请求时间在套餐之前，显示未生效
            return STATUS_PACKAGE_NOT_START;
        }

        // A non-null result ends the decision; null means the wanted time lies inside the
        // purchased cloud days.
        Integer aboveCloudDayWantTime = isAboveCloudDay(wrapper, channel, wantPlayTime);
        if (aboveCloudDayWantTime != null) {
            return aboveCloudDayWantTime;
        }

        int videoType = serviceInfo.getCloud_video();
        JALog.d(TAG, () -> "getDeviceCurrentStatus: videoType = " + videoType);
        if (videoType == 0) {
            //M型套餐，显示M套餐无录像
            return STATUS_EMPTY_M;
        }

        // An offset of exactly 0 skips both branches and falls through to STATUS_DEFAULT. For
        // example, 90,000,000 ms (25 h) exceeds 86,400,000 and leads to the event lookup, while
        // 3,600,000 ms (1 h) gives STATUS_EMPTY_A_BEFORE_24H.
        if (startOffset > 0) {
            if (startOffset > TIME_24H_IN_MS) {
                //套餐生效超过24h显示无录像页
                boolean hasCloudEvent = hasCloudEvent(wrapper, channel, wantPlayTime);
                return hasCloudEvent ? STATUS_DEFAULT : STATUS_EMPTY_OTHER;
            } else {
                //显示A套餐无录像，提供升级数据按钮
                return STATUS_EMPTY_A_BEFORE_24H;
            }
        }

        return STATUS_DEFAULT;
    }

    /**
     * 查看要播放的时间是否有云录像
     */
    private static boolean hasCloudEvent(DeviceWrapper wrapper, int channel, long wantPlayTime) {
        // Missing event data counts as having video, so the caller shows the default page.
        Events events = wrapper.getDevice().getCamera(channel).getCloudEvent();

        if (events == null) {
            return true;
        }

        // With the monthly schedule loaded, the wanted time in seconds is matched against each
        // range, with both ends inclusive. A hit returns true at once; a miss falls through to the
        // per-day record list.
        if (events.isRecordScheduleLoaded()) {
            //查询一个月录像概览
            List<EventProperty> schedules = events.getRecordSchedule();
            boolean hasVideo = false;
            if (schedules != null && !schedules.isEmpty()) {
                long wantPlayTimeInSec = wantPlayTime / 1000;
                for (EventProperty schedule: schedules) {
                    if (schedule == null) {
                        continue;
                    }
                    JALog.d(TAG, () -> "hasCloudEvent: wantPlayTimeInSec = " + wantPlayTimeInSec + ", "
                    + schedule.getStartTime() + "-" + schedule.getEndTime());
                    if (wantPlayTimeInSec>= schedule.getStartTime()
                            && wantPlayTimeInSec <= schedule.getEndTime()) {
                        hasVideo = true;
                        break;
                    }
                }
            }
            if (hasVideo) {
                return true;
            }
        }

        // The day string is built from seconds, and any non-empty record list for that day counts
        // as having video.
        String wantPlayDate = DateUtil.longToYMdDate(wantPlayTime / 1000);
        JALog.d(TAG, () -> "hasCloudEvent: wantPlayDate = " + wantPlayDate);

        List<EventProperty> records = events.getRecordList(wantPlayDate);

        return records != null && !records.isEmpty();
    }

    /**
     * 判断播放时间是否在当前时间之后
     */
    private static boolean isPlayTimeAfterNow(long wantPlayTime) {
        // getRawOffset excludes daylight saving, so only the zone's standard offset is added.
        long currentTime = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        JALog.d(TAG, () -> "isPlayTimeAfterNow: wantPlayTime(GMT) = " + wantPlayTime + ", currentTime = " + currentTime);

        return wantPlayTime > currentTime;
    }

    /**
     * 判断播放时间和开通套餐时间的关系
     */
    private static long playTimeCompareBuy(long wantPlayTime, long packageStartTime) {
        long usingStartTime = packageStartTime + TimeZone.getDefault().getRawOffset();

        JALog.d(TAG, () -> "playTimeCompareBuy: wantPlayTime(GMT) = " + wantPlayTime + ", usingStart = " + usingStartTime);

        // A positive result means the wanted time is after the package start.
        return wantPlayTime - usingStartTime;
    }

    /**
     * Returns null while the wanted time is within cloudDay days of now. Beyond that, it returns
     * STATUS_EMPTY_ABOVE_CLOUD_DAY if cloudDay > 0 and the age is under 30 days, and
     * STATUS_DEFAULT otherwise. For example, with cloudDay 7 and a wanted time 10 days ago,
     * 864,000 s is greater than 604,800 and less than 2,592,000, giving 6; 40 days ago gives
     * STATUS_DEFAULT.
     */
    private static Integer isAboveCloudDay(DeviceWrapper wrapper, int channel, long wantPlayTime) {
        int cloudDay = wrapper.getCloud().getCloudDay(channel);

        long diffInSec = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset() - wantPlayTime) / 1000;
        // The int day count times a long constant is computed in long arithmetic.
        long cloudDayInSec = cloudDay * TIME_24H_IN_SEC;

        JALog.d(TAG, () -> "isAboveCloudDay: diffInSec = " + diffInSec + ", cloudDayInSec = " + cloudDayInSec);

        if (diffInSec > cloudDayInSec) {
            if (cloudDay > 0 && diffInSec < TIME_30_DAY_IN_SEC) {
                return STATUS_EMPTY_ABOVE_CLOUD_DAY;
            }
            return STATUS_DEFAULT;
        }
        return null;
    }

    public static int getCloudLeftDay(DeviceWrapper wrapper, int channel) {
        CloudAPI cloud = wrapper.getCloud();
        LocalCloudServiceInfo packageInfo = cloud.getUsingPackageInfo(channel);
        if (packageInfo != null) {
            return packageInfo.getCurrentLeftDay();
        }
        return -1;
    }
}
