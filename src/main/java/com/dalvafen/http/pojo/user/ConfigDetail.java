/*
 * Mutable holder mapping each of twelve ad slot names to a DetailParameter, the same twelve names
 * that carry int values in AdShowDetail. Each slot is an object reference with a plain getter and
 * setter, and toString joins the slots' own text.
 */
package com.dalvafen.http.pojo.user;

import java.io.Serializable;

public class ConfigDetail implements Serializable {
    /**
     * Each slot is null until set, so getSplashAd and the other getters return null for an
     * unconfigured slot and a caller must check before reading the parameter's members.
     */
    private DetailParameter splashAd;
    private DetailParameter splashInsertAd;
    private DetailParameter adFreeReward;
    private DetailParameter devTopBanner;
    private DetailParameter devBottomBanner;
    private DetailParameter devNative;
    private DetailParameter devInterstitial;
    private DetailParameter devCloudReward;
    private DetailParameter topDevInteract;
    private DetailParameter bottomPreInteract;
    private DetailParameter devListPop;
    private DetailParameter alarmNative;

    /**
     * Accessors are not in field order, so find a slot's getter and setter by name; each reads or
     * writes only its own field.
     */
    public DetailParameter getSplashInsertAd() {
        return splashInsertAd;
    }

    public DetailParameter getAdFreeReward() {
        return adFreeReward;
    }

    public DetailParameter getDevListPop() {
        return devListPop;
    }

    /**
     * Setters keep the passed reference without copying, so a DetailParameter shared between two
     * slots or with a caller is one object, and a change through one holder is seen by all.
     */
    public void setDevListPop(DetailParameter devListPop) {
        this.devListPop = devListPop;
    }

    public void setAdFreeReward(DetailParameter adFreeReward) {
        this.adFreeReward = adFreeReward;
    }

    public void setSplashInsertAd(DetailParameter splashInsertAd) {
        this.splashInsertAd = splashInsertAd;
    }

    public DetailParameter getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(DetailParameter splashAd) {
        this.splashAd = splashAd;
    }

    public DetailParameter getDevTopBanner() {
        return devTopBanner;
    }

    public void setDevTopBanner(DetailParameter devTopBanner) {
        this.devTopBanner = devTopBanner;
    }

    public DetailParameter getDevBottomBanner() {
        return devBottomBanner;
    }

    public void setDevBottomBanner(DetailParameter devBottomBanner) {
        this.devBottomBanner = devBottomBanner;
    }

    public DetailParameter getDevNative() {
        return devNative;
    }

    public void setDevNative(DetailParameter devNative) {
        this.devNative = devNative;
    }

    public DetailParameter getAlarmNative() {
        return alarmNative;
    }

    public void setAlarmNative(DetailParameter alarmNative) {
        this.alarmNative = alarmNative;
    }

    public DetailParameter getDevInterstitial() {
        return devInterstitial;
    }

    public void setDevInterstitial(DetailParameter devInterstitial) {
        this.devInterstitial = devInterstitial;
    }

    public DetailParameter getDevCloudReward() {
        return devCloudReward;
    }

    public void setDevCloudReward(DetailParameter devCloudReward) {
        this.devCloudReward = devCloudReward;
    }

    public DetailParameter getTopDevInteract() {
        return topDevInteract;
    }

    public void setTopDevInteract(DetailParameter topDevInteract) {
        this.topDevInteract = topDevInteract;
    }

    public DetailParameter getBottomPreInteract() {
        return bottomPreInteract;
    }

    public void setBottomPreInteract(DetailParameter bottomPreInteract) {
        this.bottomPreInteract = bottomPreInteract;
    }

    @Override
    public String toString() {
        // Values are concatenated in a fixed order starting with splashAd; slots print through
        // DetailParameter's own toString, and a null slot prints as null, e.g. splashAd=null.
        return "ConfigDetail{" +
                "splashAd=" + splashAd +
                ", devTopBanner=" + devTopBanner +
                ", devBottomBanner=" + devBottomBanner +
                ", devNative=" + devNative +
                ", devInterstitial=" + devInterstitial +
                ", devCloudReward=" + devCloudReward +
                ", topDevInteract=" + topDevInteract +
                ", bottomPreInteract=" + bottomPreInteract +
                ", alarmNative=" + alarmNative +
                '}';
    }
}
