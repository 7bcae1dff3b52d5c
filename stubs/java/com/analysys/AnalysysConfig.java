// Stand-in for com.analysys.AnalysysConfig (Analysys Ark analytics SDK, not served by any registry
// here): the settings AnalysysAgent.init is given. It keeps each one; the stand-in agent reads the
// app key (no key, no start) and the channel (sent with every event).
package com.analysys;

public class AnalysysConfig {

    String appKey;
    String channel;
    boolean autoProfile;
    EncryptEnum encryptType;
    boolean allowTimeCheck;
    long maxDiffTimeInterval;
    boolean autoInstallation;
    boolean autoHeatMap;
    boolean autoTrackPageView;
    boolean autoPageViewDuration;
    boolean autoTrackFragmentPageView;
    boolean autoTrackClick;
    boolean autoTrackCrash;
    boolean autoTrackDeviceId;
    boolean needDeduplication;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setEncryptType(EncryptEnum encryptType) {
        this.encryptType = encryptType;
    }

    public void setAllowTimeCheck(boolean allowTimeCheck) {
        this.allowTimeCheck = allowTimeCheck;
    }

    public void setMaxDiffTimeInterval(long maxDiffTimeInterval) {
        this.maxDiffTimeInterval = maxDiffTimeInterval;
    }

    public void setAutoInstallation(boolean autoInstallation) {
        this.autoInstallation = autoInstallation;
    }

    public void setAutoHeatMap(boolean autoHeatMap) {
        this.autoHeatMap = autoHeatMap;
    }

    public void setAutoTrackPageView(boolean autoTrackPageView) {
        this.autoTrackPageView = autoTrackPageView;
    }

    public void setAutoPageViewDuration(boolean autoPageViewDuration) {
        this.autoPageViewDuration = autoPageViewDuration;
    }

    public void setAutoTrackFragmentPageView(boolean autoTrackFragmentPageView) {
        this.autoTrackFragmentPageView = autoTrackFragmentPageView;
    }

    public void setAutoTrackClick(boolean autoTrackClick) {
        this.autoTrackClick = autoTrackClick;
    }

    public void setAutoTrackCrash(boolean autoTrackCrash) {
        this.autoTrackCrash = autoTrackCrash;
    }

    public void setAutoTrackDeviceId(boolean autoTrackDeviceId) {
        this.autoTrackDeviceId = autoTrackDeviceId;
    }

    public void setNeedDeduplication(boolean needDeduplication) {
        this.needDeduplication = needDeduplication;
    }
}
