/*
 * Price ranges of the splash, native and interstitial ad placements for a user group. Each
 * placement holds a list of ranges, each with an id and its bounds. rangeId and historyPrice
 * record the range chosen and the last price seen; both have setters, so the app can update them.
 */
package com.dalvafen.http.pojo.user;

import java.io.Serializable;
import java.util.List;

/**
 * Price ranges of ad placements by user group: each placement type's ranges, the range chosen and the last price seen.
 */
public class UserGroupConfigDetail implements Serializable {
    /**
     * Id of the chosen range, set from outside through setRangeId.
     */
    private String rangeId;
    /**
     * Boxed Double, so a price never seen stays null and is kept apart from a real price of 0.0.
     */
    private Double historyPrice;
    private List<DetailParameter> splashAd;
    private List<DetailParameter> devNative;
    private List<DetailParameter> devInterstitial;

    public String getRangeId() {
        return rangeId;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public Double getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(Double historyPrice) {
        this.historyPrice = historyPrice;
    }

    public List<DetailParameter> getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(List<DetailParameter> splashAd) {
        this.splashAd = splashAd;
    }

    public List<DetailParameter> getDevNative() {
        return devNative;
    }

    public void setDevNative(List<DetailParameter> devNative) {
        this.devNative = devNative;
    }

    public List<DetailParameter> getDevInterstitial() {
        return devInterstitial;
    }

    public void setDevInterstitial(List<DetailParameter> devInterstitial) {
        this.devInterstitial = devInterstitial;
    }

    /**
     * One price range: its id and bounds.
     */
    public static class DetailParameter implements Serializable {
        private String id;
        /**
         * Bounds of the range as doubles, for example [0.5, 2.0]; no length or order is enforced
         * here.
         */
        private List<Double> range;

        public String getId() {
            return id;
        }

        public List<Double> getRange() {
            return range;
        }
    }
}
