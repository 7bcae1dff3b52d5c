/*
 * Read-only holder of the brand configuration: top-level strings plus nested groups for personal
 * settings, demo videos, capture size, the demo player and sign-in platforms. No member has a
 * setter, so an unset object or list reads null, an unset boolean false and an unset int 0.
 */
package com.bravora.commonutils.odm;

import java.util.List;

/**
 * The brand configuration (asset JAODMConfigInfo.json).
 */
public class JAODMConfigInfo {

    /**
     * appBundle and realBundle also exist in JAGeneral.APPInfoBean as separate fields; nothing
     * here keeps the two copies equal.
     */
    private String appBundle;
    private String realBundle;
    private String verifyMixStr;
    private String verifyEseeCloudStr;
    private String wechatId;
    private String themeColor;
    private List<PersonalSettingsBean> personalSettings;
    /**
     * No lookup by language is offered; finding the video for a language means scanning this list.
     */
    private List<DemoVideoBean> demoVideo;
    private CaptureBean capture;
    private DemoVideoPlayer demoVideoPlayer;
    private List<ThirdpartyLoginBean> thirdpartyLogin;

    public String getAppBundle() {
        return appBundle;
    }

    public String getRealBundle() {
        return realBundle;
    }

    public String getVerifyMixStr() {
        return verifyMixStr;
    }

    public String getVerifyEseeCloudStr() {
        return verifyEseeCloudStr;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public List<PersonalSettingsBean> getPersonalSettings() {
        return personalSettings;
    }

    public List<DemoVideoBean> getDemoVideo() {
        return demoVideo;
    }

    public CaptureBean getCapture() {
        return capture;
    }

    public DemoVideoPlayer getDemoVideoPlayer() {
        return demoVideoPlayer;
    }

    public List<ThirdpartyLoginBean> getThirdpartyLogin() {
        return thirdpartyLogin;
    }

    public static class PersonalSettingsBean {

        private String type;
        /**
         * The default is a string whatever the setting's type, so the reader converts it.
         */
        private String defaultValue;

        public String getType() {
            return type;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

    }

    public static class DemoVideoBean {

        private String language;
        private String url;

        public String getLanguage() {
            return language;
        }

        public String getUrl() {
            return url;
        }

    }

    public static class CaptureBean {

        /**
         * imageWidth and imageHeight read 0 on an instance where they were never set.
         */
        private boolean supportImageSolution;
        private int imageWidth;
        private int imageHeight;

        public boolean isSupportImageSolution() {
            return supportImageSolution;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

    }

    public static class DemoVideoPlayer {

        private boolean enable;
        /**
         * Null, not empty, when never set, unlike enable, which reads false.
         */
        private List<String> includeModelList;

        public boolean isEnable() {
            return enable;
        }

        public List<String> getIncludeModelList() {
            return includeModelList;
        }

    }

    /**
     * Carries only a key, unlike JAGeneral's ThirdpartyBean, which has a numeric type and an id.
     */
    public static class ThirdpartyLoginBean {

        private String key;

        public String getKey() {
            return key;
        }

    }
}
