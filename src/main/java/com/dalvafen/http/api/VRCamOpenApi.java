package com.dalvafen.http.api;

/**
 * Hosts and web pages of the vendor's servers. The host is a setting: the system property
 * "vrcam.host" (or "vrcam.beta.host" when USE_BETA_HOST is on), so that tests and the start command
 * point the app at the server stand-in on this machine. The bundles are set at start from the ODM
 * configuration.
 */
public class VRCamOpenApi {
    public static final String HOST_PROPERTY = "vrcam.host";
    public static final String BETA_HOST_PROPERTY = "vrcam.beta.host";
    public static final String NGW_HOST_PROPERTY = "vrcam.ngw.host";
    public static final String IOT_HOST_PROPERTY = "vrcam.iot.host";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8787";

    public static boolean USE_BETA_HOST;
    public static String APP_BUNDLE = "";
    public static String REAL_APP_BUNDLE = "";
    public static String TEACHING_VIDEO_EN = "";
    public static String TEACHING_VIDEO_ZH = "";

    public static String getHostName() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        if (USE_BETA_HOST) {
            host = System.getProperty(BETA_HOST_PROPERTY, host);
        }
        return host;
    }

    /**
     * Host of the secure (nonce / STS) gateway; the main host unless set apart.
     */
    public static String getNGWHost() {
        return System.getProperty(NGW_HOST_PROPERTY, getHostName());
    }

    /** Path of the cloud store page; its callers put the host before it. */
    public static String getCloudStorage() {
        return "/cloudstore/index.html";
    }

    /** Path of the cloud shop's pages; its callers put the host before it. */
    public static String getCloudShop() {
        return "/cloudshop/";
    }

    /** Path of the help and feedback page; its callers put the host before it. */
    public static String getHelpAndFeedBack() {
        return "/help/index.html";
    }

    /** Path of the second help and feedback page; its callers put the host before it. */
    public static String getHelpAndFeedBackV2() {
        return "/help/feedback/v2";
    }

    /**
     * Host of the 4G card calls; the main host unless set apart.
     */
    public static String get4GTrafficBalanceHost() {
        return System.getProperty(IOT_HOST_PROPERTY, getHostName());
    }
}
