/*
 * Mutable holder for ad display settings: twelve int values, one per ad slot, sit beside a
 * ConfigDetail that has a DetailParameter under each of the same twelve names, plus two-level
 * string-keyed maps for ratios and per-key parameters. Nothing here links a slot's int to its
 * ConfigDetail entry. The toString output nests each member's own toString.
 */
package com.dalvafen.http.pojo.user;

import java.io.Serializable;
import java.util.HashMap;

public class AdShowDetail implements Serializable {
    /**
     * The slot fields are primitive ints, so an unset slot reads 0 rather than null, and that 0
     * cannot be told apart from an explicit zero.
     */
    private int splashAd;
    private int splashInsertAd;
    private AdPositionDetail adPositionDetail;
    private int adFreeReward;
    private int devTopBanner;
    private int devBottomBanner;
    private int devNative;
    private int devInterstitial;
    private int devCloudReward;
    private int topDevInteract;
    private int bottomPreInteract;
    private int alarmNative;
    private int devListPop;
    /**
     * config, userGroupConfig, adPositionDetail and userGroupForTagConfig are references that stay
     * null until assigned, so their getters can return null.
     */
    private ConfigDetail config;
    private UserGroupConfigDetail userGroupConfig;
    /**
     * Two-level lookup, outer key then inner key, e.g. ratio.get(a).get(b); a missing outer key
     * yields null so the chained call throws NullPointerException, and a missing inner key yields
     * a null Integer that throws on unboxing to int.
     */
    private HashMap<String,HashMap<String,Integer>> ratio;
    /**
     * Same two-level shape as ratio, but the inner values are DetailParameter objects, so a
     * missing inner key returns null without any unboxing.
     */
    private HashMap<String,HashMap<String,DetailParameter>> adCustomerParams;
    private UserGroupForTagConfig userGroupForTagConfig;

    public int getDevListPop() {
        return devListPop;
    }

    public void setDevListPop(int devListPop) {
        this.devListPop = devListPop;
    }

    public UserGroupForTagConfig getUserGroupForTagConfig() {
        return userGroupForTagConfig;
    }

    public int getAdFreeReward() {
        return adFreeReward;
    }

    public void setAdFreeReward(int adFreeReward) {
        this.adFreeReward = adFreeReward;
    }

    public int getSplashInsertAd() {
        return splashInsertAd;
    }

    public void setSplashInsertAd(int splashInsertAd) {
        this.splashInsertAd = splashInsertAd;
    }

    public AdPositionDetail getAdPositionDetail() {
        return adPositionDetail;
    }

    public void setAdPositionDetail(AdPositionDetail adPositionDetail) {
        this.adPositionDetail = adPositionDetail;
    }

    public int getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(int splashAd) {
        this.splashAd = splashAd;
    }

    public int getDevTopBanner() {
        return devTopBanner;
    }

    public void setDevTopBanner(int devTopBanner) {
        this.devTopBanner = devTopBanner;
    }

    public int getDevBottomBanner() {
        return devBottomBanner;
    }

    public void setDevBottomBanner(int devBottomBanner) {
        this.devBottomBanner = devBottomBanner;
    }

    public int getDevNative() {
        return devNative;
    }

    public void setDevNative(int devNative) {
        this.devNative = devNative;
    }

    public int getDevInterstitial() {
        return devInterstitial;
    }

    public void setDevInterstitial(int devInterstitial) {
        this.devInterstitial = devInterstitial;
    }

    public int getDevCloudReward() {
        return devCloudReward;
    }

    public void setDevCloudReward(int devCloudReward) {
        this.devCloudReward = devCloudReward;
    }

    public int getTopDevInteract() {
        return topDevInteract;
    }

    public void setTopDevInteract(int topDevInteract) {
        this.topDevInteract = topDevInteract;
    }

    public int getBottomPreInteract() {
        return bottomPreInteract;
    }

    public void setBottomPreInteract(int bottomPreInteract) {
        this.bottomPreInteract = bottomPreInteract;
    }

    public int getAlarmNative() {
        return alarmNative;
    }

    public void setAlarmNative(int alarmNative) {
        this.alarmNative = alarmNative;
    }

    public ConfigDetail getConfig() {
        return config;
    }

    public void setConfig(ConfigDetail config) {
        this.config = config;
    }

    public UserGroupConfigDetail getUserGroupConfig() {
        return userGroupConfig;
    }

    public void setUserGroupConfig(UserGroupConfigDetail userGroupConfig) {
        this.userGroupConfig = userGroupConfig;
    }

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it or to its inner
     * maps show up in this object.
     */
    public HashMap<String, HashMap<String, Integer>> getRatio() {
        return ratio;
    }

    /**
     * Stores the given map reference as is; passing null clears it, and later changes to the
     * caller's map are seen here.
     */
    public void setRatio(HashMap<String, HashMap<String, Integer>> ratio) {
        this.ratio = ratio;
    }

    public HashMap<String, HashMap<String, DetailParameter>> getAdCustomerParams() {
        return adCustomerParams;
    }

    public void setAdCustomerParams(HashMap<String, HashMap<String, DetailParameter>> adCustomerParams) {
        this.adCustomerParams = adCustomerParams;
    }

    @Override
    public String toString() {
        // Maps print through HashMap.toString, e.g. {a={b=1}}, and nested config objects through
        // their own toString, so the output can grow long.
        return "AdShowDetail{" +
                "splashAd=" + splashAd +
                ", devTopBanner=" + devTopBanner +
                ", devBottomBanner=" + devBottomBanner +
                ", devNative=" + devNative +
                ", devInterstitial=" + devInterstitial +
                ", devCloudReward=" + devCloudReward +
                ", topDevInteract=" + topDevInteract +
                ", bottomPreInteract=" + bottomPreInteract +
                ", alarmNative=" + alarmNative +
                ", config=" + config +
                ", userGroupConfig=" + userGroupConfig +
                ", ratio=" + ratio +
                ", adCustomerParams=" + adCustomerParams +
                '}';
    }
}
