/*
 * Fills the ad positions of an AdShowDetail with platforms. ratioPick reads the ratio map and, for
 * each position, draws a platform with a chance set by its weight, then writes it through the
 * matching setter. replaceAdPositionDetail overrides the splash-insert position when the server
 * marked it as hit. If both are called, calling replaceAdPositionDetail last keeps the server's
 * choice.
 */
package com.dalvafen.http.utils;

import com.dalvafen.http.pojo.user.AdPositionDetail;
import com.dalvafen.http.pojo.user.AdShowDetail;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Settles which ad platform each position uses when the server gives a share per platform.
 */
public class RatioHelper {
    /**
     * One generator shared by every draw, not a new one per call.
     */
    private static final Random RANDOM = new Random();

    /**
     * For each position in the ratio map ({position: {platform: weight}}), picks one platform with
     * a chance in proportion to its weight and puts it into the position.
     */
    public static void ratioPick(AdShowDetail detail) {
        HashMap<String, HashMap<String, Integer>> ratio = detail.getRatio();
        // Without a ratio map, every position keeps its current platform.
        if (ratio == null) {
            return;
        }
        for (Map.Entry<String, HashMap<String, Integer>> position : ratio.entrySet()) {
            // Null when the position has no usable weights; the position then keeps its current
            // value.
            Integer platform = pick(position.getValue());
            if (platform != null) {
                setPosition(detail, position.getKey(), platform);
            }
        }
    }

    /**
     * A position that the server decided for this user (hit) takes the platform it gave.
     */
    public static void replaceAdPositionDetail(AdShowDetail detail) {
        AdPositionDetail positions = detail.getAdPositionDetail();
        // Only the splash-insert position is read, and isHit must be exactly 1; any other value
        // leaves the detail unchanged.
        if (positions != null && positions.getSplashInsertAd() != null && positions.getSplashInsertAd().getIsHit() == 1) {
            detail.setSplashInsertAd(positions.getSplashInsertAd().getPlatform());
        }
    }

    private static Integer pick(Map<String, Integer> weights) {
        if (weights == null || weights.isEmpty()) {
            return null;
        }
        int total = 0;
        for (Integer w : weights.values()) {
            // Null and negative weights count as 0, so those platforms can never be drawn.
            total += w == null ? 0 : Math.max(0, w);
        }
        // A total of zero, for example when every weight is 0 or null, leaves nothing to draw;
        // nextInt would also reject 0.
        if (total <= 0) {
            return null;
        }
        // roll is uniform in [0, total). Example: weights {"1":3, "2":1} give a total of 4. Rolls
        // 0 to 2 drop below 0 at the first entry and pick 1. Roll 3 falls to 0 there, then to -1
        // at the second entry and picks 2. The result is 3 in 4 against 1 in 4, whatever the map
        // order.
        int roll = RANDOM.nextInt(total);
        for (Map.Entry<String, Integer> e : weights.entrySet()) {
            roll -= e.getValue() == null ? 0 : Math.max(0, e.getValue());
            if (roll < 0) {
                // Keys must be integer text; a non-numeric key throws NumberFormatException.
                return Integer.valueOf(e.getKey());
            }
        }
        // Not reached when total is positive, since subtracting every weight always takes roll
        // below 0.
        return null;
    }

    private static void setPosition(AdShowDetail detail, String position, int platform) {
        // Position names must match exactly, case included; any other name falls to default and is
        // ignored.
        switch (position) {
            case "splashAd":
                detail.setSplashAd(platform);
                break;
            case "splashInsertAd":
                detail.setSplashInsertAd(platform);
                break;
            case "adFreeReward":
                detail.setAdFreeReward(platform);
                break;
            case "devTopBanner":
                detail.setDevTopBanner(platform);
                break;
            case "devBottomBanner":
                detail.setDevBottomBanner(platform);
                break;
            case "devNative":
                detail.setDevNative(platform);
                break;
            case "devInterstitial":
                detail.setDevInterstitial(platform);
                break;
            case "devCloudReward":
                detail.setDevCloudReward(platform);
                break;
            case "topDevInteract":
                detail.setTopDevInteract(platform);
                break;
            case "bottomPreInteract":
                detail.setBottomPreInteract(platform);
                break;
            case "alarmNative":
                detail.setAlarmNative(platform);
                break;
            case "devListPop":
                detail.setDevListPop(platform);
                break;
            default:
                break;
        }
    }
}
