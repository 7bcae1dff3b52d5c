/*
 * Read-only holder of the brand's app-wide settings, grouped into nested types: app identifiers,
 * build id, user and personal settings, demo videos, several service switches, adverts and advert
 * timing, plus one top-level string. No member has a setter and every method only returns a field,
 * so an unset object or list reads null, an unset boolean false and an unset int 0.
 * JAODMManager.getLineLogin reaches into it through userSettings and its thirdparty list.
 */
package com.bravora.commonutils.odm.round2;

import java.util.List;

/**
 * App-wide settings of the brand (asset odm/General.json).
 */
public class JAGeneral {

    private APPInfoBean APPInfo;
    /**
     * Same shape as JABuildConfig.BuildConfigBean but a separate type, so one cannot be passed
     * where the other is expected.
     */
    private BuildConfigBean buildConfig;
    /**
     * Null here makes JAODMManager.getLineLogin return null.
     */
    private UserSettingsBean userSettings;
    private PersonSettingBean personSetting;
    private List<TemoVideoBean> temoVideo;
    private AnalySysConfig analySysConfig;
    private BuglyConfig buglyConfig;
    private TranssionAthenaConfig transsionAthenaConfig;
    private List<AdvertBean> advert;
    private AdSetting adSetting;
    private String ICP;

    public APPInfoBean getAPPInfo() {
        return APPInfo;
    }

    public BuildConfigBean getBuildConfig() {
        return buildConfig;
    }

    public UserSettingsBean getUserSettings() {
        return userSettings;
    }

    public PersonSettingBean getPersonSetting() {
        return personSetting;
    }

    public List<TemoVideoBean> getTemoVideo() {
        return temoVideo;
    }

    public AnalySysConfig getAnalySysConfig() {
        return analySysConfig;
    }

    public BuglyConfig getBuglyConfig() {
        return buglyConfig;
    }

    public TranssionAthenaConfig getTranssionAthenaConfig() {
        return transsionAthenaConfig;
    }

    public List<AdvertBean> getAdvert() {
        return advert;
    }

    public AdSetting getAdSetting() {
        return adSetting;
    }

    public String getICP() {
        return ICP;
    }

    public static class APPInfoBean {

        private String appBundle;
        private String realBundle;
        /**
         * The Confusing variants are separate strings beside the plain values; nothing here
         * derives one from the other.
         */
        private String appBundleConfusing;
        private String realBundleConfusing;

        public String getAppBundle() {
            return appBundle;
        }

        public String getRealBundle() {
            return realBundle;
        }

        public String getAppBundleConfusing() {
            return appBundleConfusing;
        }

        public String getRealBundleConfusing() {
            return realBundleConfusing;
        }

    }

    public static class BuildConfigBean {

        private String applicationId;

        public String getApplicationId() {
            return applicationId;
        }

    }

    public static class UserSettingsBean {

        private boolean hideOnlineKf;
        /**
         * Entries are told apart only by type; nothing stops two entries sharing a type, and
         * getLineLogin takes the first.
         */
        private List<ThirdpartyBean> thirdparty;

        public boolean isHideOnlineKf() {
            return hideOnlineKf;
        }

        public List<ThirdpartyBean> getThirdparty() {
            return thirdparty;
        }

        /**
         * A sign-in or sharing platform: type 0 is WeChat, 3 is LINE.
         */
        public static class ThirdpartyBean {

            /**
             * A plain int with no check; values other than 0 and 3 pass through unchanged.
             */
            private int type;
            private String id;

            public int getType() {
                return type;
            }

            public String getId() {
                return id;
            }

        }
    }

    public static class PersonSettingBean {

        private boolean shakeIfOff;
        private boolean findNewDev;

        public boolean isShakeIfOff() {
            return shakeIfOff;
        }

        public boolean isFindNewDev() {
            return findNewDev;
        }

    }

    /**
     * Same shape as JAODMConfigInfo.DemoVideoBean, language plus url, but a separate type.
     */
    public static class TemoVideoBean {

        private String language;
        private String url;

        public String getLanguage() {
            return language;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * enable and the URL strings are independent; nothing here checks that an enabled config has
     * its URLs set.
     */
    public static class AnalySysConfig {

        private boolean enable;
        private String appKey;
        private String uploadURL;
        private String visitorConfigURL;
        private String visitorDebugURL;

        public boolean isEnable() {
            return enable;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getUploadURL() {
            return uploadURL;
        }

        public String getVisitorConfigURL() {
            return visitorConfigURL;
        }

        public String getVisitorDebugURL() {
            return visitorDebugURL;
        }

    }

    public static class BuglyConfig {

        private boolean enable;

        public boolean isEnable() {
            return enable;
        }

    }

    public static class TranssionAthenaConfig {

        private boolean enable;
        /**
         * An Integer, not int, so it reads null when unset; unboxing it into an int then throws
         * NullPointerException.
         */
        private Integer appID;
        private String channel;

        public boolean isEnable() {
            return enable;
        }

        public Integer getAppID() {
            return appID;
        }

        public String getChannel() {
            return channel;
        }

    }

    public static class AdvertBean {

        /**
         * Each advert entry carries its own enable flag, so entries in the list are switched on
         * and off independently.
         */
        private int type;
        private boolean enable;
        private String id;
        private String key;
        private String splash;
        private String splashSource;
        /**
         * nativeId, interstitialId and rewardId are separate strings per entry; any of them reads
         * null when unset.
         */
        private String nativeId;
        private String interstitialId;
        private String rewardId;

        public int getType() {
            return type;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getSplash() {
            return splash;
        }

        public String getSplashSource() {
            return splashSource;
        }

        public String getNativeId() {
            return nativeId;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public String getRewardId() {
            return rewardId;
        }

    }

    /**
     * Timing lives here, apart from the advert list; only the splash interval is held.
     */
    public static class AdSetting {

        private Splash splash;

        public Splash getSplash() {
            return splash;
        }

        public static class Splash {

            /**
             * Reads 0 when never set; no range is enforced here.
             */
            private int intervalSec;

            public int getIntervalSec() {
                return intervalSec;
            }

        }
    }
}
