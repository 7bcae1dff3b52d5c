package com.bravora.modulemain.helper;

import android.text.TextUtils;

import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.nordatra.base.utils.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of the service expiry prompts of the device list. Each kind of prompt (cloud or
 * 4G, free or paid, expired or expiring soon, per channel for expiring paid cloud) is shown at
 * most once a day; an expiring paid cloud package is reminded at most the max count of the
 * current strategy, the user may stop it for a package ("no more"). The records lie as JSON in
 * HabitCache; the remind boundary and max count of strategies A and B come from the server
 * config (see CustomSwitchManager).
 */
public class ServicePromptHelper {

    public static final String STRATEGY_A = "play_cloud_past_expired_strategy_A";
    public static final String STRATEGY_B = "play_cloud_past_expired_strategy_B";

    private static final String TYPE_CLOUD = "cloud";
    private static final String TYPE_LTE = "lte";

    private ServicePromptHelper() {
    }

    /**
     * Strategy A or B; the user id picks one so that a user always gets the same one.
     */
    public static String getCurrentPayCloudPastExpiredStrategy() {
        String userId = UserCache.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return STRATEGY_A;
        }
        return (userId.hashCode() & 1) == 0 ? STRATEGY_A : STRATEGY_B;
    }

    /**
     * Days before the end of a paid package from which its expiry is reminded.
     */
    public static int getPayRemindBoundary() {
        return STRATEGY_A.equals(getCurrentPayCloudPastExpiredStrategy())
                ? HabitCache.getServicePromptShowBoundaryA() : HabitCache.getServicePromptShowBoundaryB();
    }

    private static int getPayRemindMaxCount() {
        return STRATEGY_A.equals(getCurrentPayCloudPastExpiredStrategy())
                ? HabitCache.getServicePromptShowMaxCountA() : HabitCache.getServicePromptShowMaxCountB();
    }

    /**
     * The remind boundary for a package of the given length: the paid boundary, but no more
     * than the package has days.
     */
    public static int getCloudBoundaryByUsingPackageTotalDay(int usingPackageTotalDay) {
        int boundary = getPayRemindBoundary();
        if (usingPackageTotalDay > 0 && usingPackageTotalDay < boundary) {
            return usingPackageTotalDay;
        }
        return boundary;
    }

    public static boolean shouldRemindCloudExpire(String uid, boolean free, boolean expired) {
        return shouldRemind(find(load(), uid, TYPE_CLOUD, free, expired, -1), 0);
    }

    /**
     * For a paid package expiring in day days on channel: once a day, up to the max count.
     */
    public static boolean shouldRemindCloudExpire(String uid, boolean free, boolean expired, int day, int channel) {
        return shouldRemind(find(load(), uid, TYPE_CLOUD, free, expired, channel), getPayRemindMaxCount());
    }

    public static void markCloudExpire(String uid, boolean free, boolean expired) {
        mark(uid, TYPE_CLOUD, free, expired, -1);
    }

    public static void markCloudExpire(String uid, boolean free, boolean expired, int channel) {
        mark(uid, TYPE_CLOUD, free, expired, channel);
    }

    public static boolean shouldRemindLteExpire(String uid, boolean expired) {
        return shouldRemind(find(load(), uid, TYPE_LTE, false, expired, -1), 0);
    }

    public static void markLteExpire(String uid, boolean expired) {
        mark(uid, TYPE_LTE, false, expired, -1);
    }

    /**
     * The "don't remind again" choice is offered once the prompt has been shown before.
     */
    public static boolean shouldShowRemindNoMoreUI(String uid, boolean free, boolean expired, int channel) {
        PromptRecord record = find(load(), uid, TYPE_CLOUD, free, expired, channel);
        return record != null && record.count >= 1;
    }

    public static void markShowCloudExpireSoonNoMore(String uid, int channel, boolean free, boolean manual, String packName) {
        List<NoMoreRecord> list = loadNoMore();
        for (NoMoreRecord r : list) {
            if (TextUtils.equals(r.uid, uid) && r.channel == channel && TextUtils.equals(r.pack, packName)) {
                return;
            }
        }
        NoMoreRecord record = new NoMoreRecord();
        record.uid = uid;
        record.channel = channel;
        record.free = free;
        record.manual = manual;
        record.pack = packName;
        list.add(record);
        HabitCache.saveServicePromptShowNoMoreInfo(JsonUtils.toJson(list));
    }

    /**
     * Whether the user stopped the expiring reminder of the package in use on this channel.
     */
    public static boolean cloudPackageHasMarkExpireSoonShowNoMore(LocalCloudServiceInfo info) {
        if (info == null || info.getServiceInfo() == null) {
            return false;
        }
        CloudServiceInfo service = info.getServiceInfo();
        String pack = String.valueOf(service.getCloud_id());
        for (NoMoreRecord r : loadNoMore()) {
            if (TextUtils.equals(r.uid, service.getEsee_id()) && r.channel == info.getChannel()
                    && TextUtils.equals(r.pack, pack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forgets every prompt record of the device, e.g. when it is deleted.
     */
    public static void clearAllRemindExpire(String uid) {
        List<PromptRecord> list = load();
        Iterator<PromptRecord> it = list.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().uid, uid)) {
                it.remove();
            }
        }
        HabitCache.saveServicePromptInfo(JsonUtils.toJson(list));
        List<NoMoreRecord> noMore = loadNoMore();
        Iterator<NoMoreRecord> it2 = noMore.iterator();
        while (it2.hasNext()) {
            if (TextUtils.equals(it2.next().uid, uid)) {
                it2.remove();
            }
        }
        HabitCache.saveServicePromptShowNoMoreInfo(JsonUtils.toJson(noMore));
    }

    private static boolean shouldRemind(PromptRecord record, int maxCount) {
        if (record == null) {
            return true;
        }
        if (maxCount > 0 && record.count >= maxCount) {
            return false;
        }
        return record.day != today();
    }

    private static void mark(String uid, String type, boolean free, boolean expired, int channel) {
        List<PromptRecord> list = load();
        PromptRecord record = find(list, uid, type, free, expired, channel);
        if (record == null) {
            record = new PromptRecord();
            record.uid = uid;
            record.type = type;
            record.free = free;
            record.expired = expired;
            record.channel = channel;
            list.add(record);
        }
        record.count++;
        record.day = today();
        HabitCache.saveServicePromptInfo(JsonUtils.toJson(list));
    }

    private static PromptRecord find(List<PromptRecord> list, String uid, String type, boolean free, boolean expired, int channel) {
        for (PromptRecord r : list) {
            if (TextUtils.equals(r.uid, uid) && TextUtils.equals(r.type, type) && r.free == free
                    && r.expired == expired && r.channel == channel) {
                return r;
            }
        }
        return null;
    }

    private static List<PromptRecord> load() {
        List<PromptRecord> list = null;
        try {
            list = JsonUtils.fromJsonToList(HabitCache.getServicePromptInfo(), PromptRecord.class);
        } catch (Exception ignored) {
        }
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static List<NoMoreRecord> loadNoMore() {
        String json = HabitCache.getServicePromptShowNoMoreInfo();
        List<NoMoreRecord> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = JsonUtils.fromJsonToList(json, NoMoreRecord.class);
            } catch (Exception ignored) {
            }
        }
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static class PromptRecord {
        String uid;
        String type;
        boolean free;
        boolean expired;
        int channel;
        int count;
        int day;
    }

    private static class NoMoreRecord {
        String uid;
        int channel;
        boolean free;
        boolean manual;
        String pack;
    }
}
