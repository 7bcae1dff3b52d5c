package com.bravora.modulemain.utils;

import android.text.TextUtils;

import com.bravora.commonutils.cache.HabitCache;
import com.nordatra.base.utils.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The buy cloud tip is shown at most once a day per device and per place (type 0 event
 * playback, 1 push message, 2 alert message). The day it was last shown lies per device in
 * HabitCache as JSON (device id to yyyyMMdd).
 */
public class BuyCloudTipsTool {

    public boolean checkDeviceShouldShow(int type, String uid) {
        String shownDay = load(type).get(uid);
        return !today().equals(shownDay);
    }

    public void appendBuyCloudTipStampData(int type, String uid) {
        Map<String, String> map = load(type);
        map.put(uid, today());
        String json = JsonUtils.toJson(map);
        switch (type) {
            case 0:
                HabitCache.setShowBuyCloudTipsTime(json);
                break;
            case 1:
                HabitCache.setShowPushBuyCloudTipsTime(json);
                break;
            default:
                HabitCache.setShowAlertBuyCloudTipsTime(json);
                break;
        }
    }

    private Map<String, String> load(int type) {
        String json;
        switch (type) {
            case 0:
                json = HabitCache.getShowBuyCloudTipsTime();
                break;
            case 1:
                json = HabitCache.getShowPushBuyCloudTipsTime();
                break;
            default:
                json = HabitCache.getShowAlertBuyCloudTipsTime();
                break;
        }
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                map = JsonUtils.fromJsonToStringMap(json);
            } catch (Exception ignored) {
            }
        }
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
