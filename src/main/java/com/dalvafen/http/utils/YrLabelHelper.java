package com.dalvafen.http.utils;

import com.bravora.commonutils.cache.GlobalCache;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.http.pojo.user.TimeIntervalForUserTag;
import com.dalvafen.http.pojo.user.UserGroupForTagConfig;
import com.google.gson.Gson;
import com.ja.yr.module.collection.DataCollection;
import com.nordatra.base.log.JALog;

import java.util.List;
import java.util.Map;

/**
 * Applies the ad rules that depend on the user's labels (the behaviour labels that the collection
 * module keeps).
 */
public class YrLabelHelper {
    private static final String TAG = "YrLabelHelper";

    private static boolean matches(Map<String, Object> labels, String label, String value) {
        Object own = label == null ? null : labels.get(label);
        return own != null && String.valueOf(own).equals(value);
    }

    /**
     * Picks the range id of the first rule that the user's labels meet and stores it for the
     * placement (read back when the ad is requested); no rule met stores nothing for it.
     */
    public static void storeAndParseRangIdByLabel(String placementId, UserGroupForTagConfig config, ADTYPE type) {
        if (placementId == null) {
            return;
        }
        String rangeId = null;
        if (config != null && config.getRules() != null) {
            Map<String, Object> labels = DataCollection.getLabel();
            for (UserGroupForTagConfig.LabelRule rule : config.getRules()) {
                if (matches(labels, rule.getLabel(), rule.getValue())) {
                    rangeId = rule.getRangeId();
                    break;
                }
            }
        }
        String stored = "";
        if (rangeId != null) {
            UserGroupForTagConfig chosen = new UserGroupForTagConfig();
            chosen.setRangeId(rangeId);
            stored = new Gson().toJson(chosen);
        }
        final String finalRangeId = rangeId;
        JALog.d(TAG, () -> type + " " + placementId + " rangeId = " + finalRangeId);
        GlobalCache.getADSetting().putUserGroupConfigForTag(placementId, stored);
    }

    /**
     * The time between two ads for this user: the interval of the first label rule the user meets,
     * else the placement's own interval.
     */
    public static int parseTimeIntervalByLabel(int timeInterval, List<TimeIntervalForUserTag> rules) {
        if (rules == null || rules.isEmpty()) {
            return timeInterval;
        }
        Map<String, Object> labels = DataCollection.getLabel();
        for (TimeIntervalForUserTag rule : rules) {
            if (matches(labels, rule.getLabel(), rule.getValue())) {
                return rule.getTimeInterval();
            }
        }
        return timeInterval;
    }
}
