/*
 * Lists the ad placements the app knows, each tied to a lowercase string key, and maps a key back
 * to its constant by linear search.
 */
package com.dalvafen.bussiness.ad;

public enum ADTYPE {

    /**
     * 开屏广告
     */
    SPLASH("splash")

    /**
     * 原生模板广告
     */
    , NATIVE("native")

    /**
     * 告警原生模板广告
     */
    , ALARM_NATIVE("alarm_native")

    /**
     * 插屏广告
     */
    , INTERSTITIAL("interstitial")

    /**
     * 首屏广告
     */
    , FIRST_SCREEN_INTER("first_screen_inter")

    /**
     * 激励视频-云存续期
     */
    , CLOUD_REWARD("cloud_reward")

    /**
     * 激励视频-去广告续期
     */
    , AD_FREE_REWARD("ad_free_reward")

    /**
     * 开发交互广告
     */
    , DEV_INTERACT("dev_interact")

    /**
     * 预览交互广告
     */
    , PRE_INTERACT("pre_interact");

    private String name;

    ADTYPE(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares keys case-sensitively against each constant in declaration order; an unknown key or
     * a null key yields null rather than an exception.
     */
    public static ADTYPE get(String name) {
        ADTYPE[] values = values();
        for (ADTYPE value : values) {
            if (value.getName().equals(name)) {
                return value;
            }
        }
        return null;
    }

}
