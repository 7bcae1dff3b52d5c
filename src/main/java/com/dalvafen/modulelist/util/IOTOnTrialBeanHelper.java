package com.dalvafen.modulelist.util;

import android.text.TextUtils;

import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Free-trial records of 4G devices, kept by IOTOnTrialTipsTool and the trial bucket. A trial on
 * the IoT card is keyed by the card's ICCID, a trial package by the device UID. Times are epoch
 * seconds.
 */
public class IOTOnTrialBeanHelper {

    private IOTOnTrialBeanHelper() {
    }

    private static boolean isCardTrial(DeviceWrapper wrapper) {
        return wrapper.getLTE().getCardTotalCnt() > 0 && !TextUtils.isEmpty(wrapper.getLTE().getICCID());
    }

    private static String key(DeviceWrapper wrapper) {
        return isCardTrial(wrapper) ? wrapper.getLTE().getICCID() : wrapper.getUID();
    }

    private static IOTOnTrialTipsTool.OnTrialCacheBean find(String name) {
        IOTOnTrialTipsTool tool = IOTOnTrialTipsTool.getDefault();
        IOTOnTrialTipsTool.OnTrialCacheBean bean = tool.getCache(name);
        if (bean == null) {
            bean = tool.getLocalCache(name);
        }
        if (bean == null) {
            bean = tool.loadLocalCache(name);
        }
        return bean;
    }

    /**
     * The trial record of the device: the card record when the card has trial uses, else the
     * package record; null when none is known.
     */
    public static IOTOnTrialTipsTool.OnTrialCacheBean getCacheBean(DeviceWrapper wrapper) {
        return find(key(wrapper));
    }

    /**
     * True when a 4G device has used up all uses of its trial.
     */
    public static boolean isOverOnTrial(DeviceWrapper wrapper) {
        LTEAPI lte = wrapper.getLTE();
        if (!lte.isSupport()) {
            return false;
        }
        IOTOnTrialTipsTool.OnTrialCacheBean bean = getCacheBean(wrapper);
        if (bean == null) {
            return false;
        }
        if (bean.getIotCardTotalTimes() > 0) {
            return bean.getIotCardUseTimes() >= bean.getIotCardTotalTimes();
        }
        return bean.getPackageTotalTimes() > 0 && bean.getPackageUseTimes() >= bean.getPackageTotalTimes();
    }

    /**
     * Makes the card record of the device's current card trial and uploads it. With fromLocal the
     * uses counted on this phone are kept, else the record starts at no use.
     */
    public static void createCardOnTrialBeanAndPush(DeviceWrapper wrapper, boolean fromLocal) {
        String iccid = wrapper.getLTE().getICCID();
        if (TextUtils.isEmpty(iccid)) {
            return;
        }
        IOTOnTrialTipsTool.OnTrialCacheBean bean = fromLocal ? find(iccid) : null;
        if (bean == null) {
            bean = new IOTOnTrialTipsTool.OnTrialCacheBean();
        }
        changeCardOnTrialBeanAndPush(wrapper, bean, fromLocal);
    }

    /**
     * Brings the card record in line with the device's card trial (total uses, the end time once
     * all uses are spent), keeps it and uploads it; saveLocal also stores it on the phone.
     */
    public static void changeCardOnTrialBeanAndPush(DeviceWrapper wrapper, IOTOnTrialTipsTool.OnTrialCacheBean bean,
                                                    boolean saveLocal) {
        String iccid = wrapper.getLTE().getICCID();
        if (bean == null || TextUtils.isEmpty(iccid)) {
            return;
        }
        bean.setIotCardTotalTimes(wrapper.getLTE().getCardTotalCnt());
        if (bean.getIotCardUseTimes() >= bean.getIotCardTotalTimes() && bean.getIotCardEndTimes() <= 0) {
            bean.setIotCardEndTimes(System.currentTimeMillis() / 1000);
        }
        IOTOnTrialTipsTool tool = IOTOnTrialTipsTool.getDefault();
        tool.addCache(iccid, bean);
        if (saveLocal) {
            tool.saveLocalCache(iccid);
        }
        tool.pushWithCard(iccid);
    }

    /**
     * Makes the package record of the device's current trial package and uploads it. With
     * fromLocal the uses counted on this phone are kept; saveLocal also stores it on the phone.
     */
    public static void createPackageOnTrialBeanAndPush(DeviceWrapper wrapper, boolean fromLocal, boolean saveLocal) {
        String uid = wrapper.getUID();
        IOTOnTrialTipsTool.OnTrialCacheBean bean = fromLocal ? find(uid) : null;
        if (bean == null) {
            bean = new IOTOnTrialTipsTool.OnTrialCacheBean();
        }
        LTEAPI lte = wrapper.getLTE();
        bean.setPackageTotalTimes(lte.getPackageTotalCnt());
        bean.setStartTime(lte.getPackageStartTime());
        bean.setStopTime(lte.getPackageStopTime());
        bean.setPackageOrderId(lte.getPackageOrderId());
        IOTOnTrialTipsTool tool = IOTOnTrialTipsTool.getDefault();
        tool.addCache(uid, bean);
        if (saveLocal) {
            tool.saveLocalCache(uid);
        }
        tool.pushWithPack(uid);
    }

    /**
     * When the uses were counted on this phone (judgedByLocal) and the phone counted more card uses
     * than the server record holds, the server record takes the phone's count and is uploaded.
     *
     * @return true when the record was uploaded
     */
    public static boolean compareCardOnTrialDataDiff(DeviceWrapper wrapper, IOTOnTrialTipsTool.OnTrialCacheBean bean,
                                                     boolean judgedByLocal) {
        String iccid = wrapper.getLTE().getICCID();
        IOTOnTrialTipsTool.OnTrialCacheBean local = TextUtils.isEmpty(iccid) ? null
                : IOTOnTrialTipsTool.getDefault().loadLocalCache(iccid);
        if (!judgedByLocal || bean == null || local == null || local.getIotCardUseTimes() <= bean.getIotCardUseTimes()) {
            return false;
        }
        bean.setIotCardUseTimes(local.getIotCardUseTimes());
        if (local.getIotCardEndTimes() > 0) {
            bean.setIotCardEndTimes(local.getIotCardEndTimes());
        }
        changeCardOnTrialBeanAndPush(wrapper, bean, true);
        return true;
    }

    /**
     * Same as compareCardOnTrialDataDiff for the uses of the trial package.
     */
    public static boolean comparePackageOnTrialDataDiff(DeviceWrapper wrapper, IOTOnTrialTipsTool.OnTrialCacheBean bean,
                                                        boolean judgedByLocal) {
        String uid = wrapper.getUID();
        IOTOnTrialTipsTool.OnTrialCacheBean local = IOTOnTrialTipsTool.getDefault().loadLocalCache(uid);
        if (!judgedByLocal || bean == null || local == null || local.getPackageUseTimes() <= bean.getPackageUseTimes()) {
            return false;
        }
        bean.setPackageUseTimes(local.getPackageUseTimes());
        if (local.getPackageEndTimes() > 0) {
            bean.setPackageEndTimes(local.getPackageEndTimes());
        }
        IOTOnTrialTipsTool tool = IOTOnTrialTipsTool.getDefault();
        tool.addCache(uid, bean);
        tool.saveLocalCache(uid);
        tool.pushWithPack(uid);
        return true;
    }

    /**
     * A count-based trial package whose stop time has passed is over even with uses left: its uses
     * are marked spent, with the end time, stored and uploaded.
     *
     * @return true when the trial is over by time
     */
    public static boolean checkPackageOnTrialExpiredAndSync(DeviceWrapper wrapper, IOTOnTrialTipsTool.OnTrialCacheBean bean) {
        if (bean == null || bean.getPackageTotalTimes() <= 0) {
            return false;
        }
        long stopTime = bean.getStopTime() > 0 ? bean.getStopTime() : wrapper.getLTE().getPackageStopTime();
        long now = System.currentTimeMillis() / 1000;
        if (stopTime <= 0 || now <= stopTime) {
            return false;
        }
        if (bean.getPackageUseTimes() < bean.getPackageTotalTimes() || bean.getPackageEndTimes() <= 0) {
            bean.setPackageUseTimes(Math.max(bean.getPackageUseTimes(), bean.getPackageTotalTimes()));
            if (bean.getPackageEndTimes() <= 0) {
                bean.setPackageEndTimes(stopTime);
            }
            String uid = wrapper.getUID();
            IOTOnTrialTipsTool tool = IOTOnTrialTipsTool.getDefault();
            tool.addCache(uid, bean);
            tool.saveLocalCache(uid);
            tool.pushWithPack(uid);
        }
        return true;
    }
}
