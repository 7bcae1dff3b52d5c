/*
 * Carries the me-page flags and the per-brand style groups as read-only values: twenty-two
 * top-level booleans and seven nested objects, each reached only through its getter. Unset
 * booleans read false and unset nested objects read null, so callers check each object before
 * reading it. The class only carries values; no flag here is combined with or checked against
 * another.
 */
package com.bravora.commonutils.odm.round2;

import java.util.List;

/**
 * Settings of the "me" pages and brand styles (asset odm/me.json).
 */
public class JAMe {

    private boolean lieJuStyle;
    private boolean homeGuardLinkStyle;
    private boolean enableLTEOnTrialPackage;
    private boolean falcon4GStyle;
    private boolean FNKStyle;
    private boolean WTWStyle;
    private boolean ASMTStyle;
    private boolean pixelScaleEnable;
    private boolean gatewayBatteryCustom;
    private boolean supportGateControl;
    /**
     * Kept apart from is4GDeviceCloudEnable; the two are plain, separate flags, and nothing here
     * derives one from the other.
     */
    private boolean force4GDeviceCloudEnable;
    private boolean rechargeAlertEnable;
    private boolean yuanFang;
    private boolean showPicVideo;
    private boolean LYSStyle;
    private boolean forceSetupPSW;
    private boolean is4GDeviceCloudEnable;
    private boolean showCloudIntroduceBanner;
    private boolean powerFrequencyEnable;
    private boolean hideOnlineServiceDeviceList;
    private boolean hide4GFlowInfo;
    private boolean deviceListCardLteShowCloud;
    /**
     * The field has the same name as the nested class. Java reads the name as the field in
     * expressions, as in getARCCTVStyle, and as the class where a type is expected, so renaming
     * one does not rename the other.
     */
    private ARCCTVStyle ARCCTVStyle;
    private YiShunXiangStyleBean yiShunXiangStyle;
    private JingMaiStyleBean jingMaiStyle;
    private CpplusStyleBean cpplusStyle;
    private WooCloudStyleBean wooCloudStyle;
    private SunChanCustomStyle sunChanCustomStyle;
    private AdToSendEmailBean adToSendEmail;

    public boolean isLieJuStyle() {
        return lieJuStyle;
    }

    public boolean isHomeGuardLinkStyle() {
        return homeGuardLinkStyle;
    }

    public boolean isEnableLTEOnTrialPackage() {
        return enableLTEOnTrialPackage;
    }

    public boolean isFalcon4GStyle() {
        return falcon4GStyle;
    }

    public boolean isFNKStyle() {
        return FNKStyle;
    }

    public boolean isWTWStyle() {
        return WTWStyle;
    }

    public boolean isASMTStyle() {
        return ASMTStyle;
    }

    public boolean isPixelScaleEnable() {
        return pixelScaleEnable;
    }

    public boolean isGatewayBatteryCustom() {
        return gatewayBatteryCustom;
    }

    public boolean isSupportGateControl() {
        return supportGateControl;
    }

    public boolean isForce4GDeviceCloudEnable() {
        return force4GDeviceCloudEnable;
    }

    public boolean isRechargeAlertEnable() {
        return rechargeAlertEnable;
    }

    public boolean isYuanFang() {
        return yuanFang;
    }

    public boolean isShowPicVideo() {
        return showPicVideo;
    }

    public boolean isLYSStyle() {
        return LYSStyle;
    }

    public boolean isForceSetupPSW() {
        return forceSetupPSW;
    }

    /**
     * The getter keeps the field's own name and adds no second is prefix.
     */
    public boolean is4GDeviceCloudEnable() {
        return is4GDeviceCloudEnable;
    }

    public boolean isShowCloudIntroduceBanner() {
        return showCloudIntroduceBanner;
    }

    public boolean isPowerFrequencyEnable() {
        return powerFrequencyEnable;
    }

    public boolean isHideOnlineServiceDeviceList() {
        return hideOnlineServiceDeviceList;
    }

    public boolean isHide4GFlowInfo() {
        return hide4GFlowInfo;
    }

    public boolean isDeviceListCardLteShowCloud() {
        return deviceListCardLteShowCloud;
    }

    public ARCCTVStyle getARCCTVStyle() {
        return ARCCTVStyle;
    }

    public YiShunXiangStyleBean getYiShunXiangStyle() {
        return yiShunXiangStyle;
    }

    public JingMaiStyleBean getJingMaiStyle() {
        return jingMaiStyle;
    }

    public CpplusStyleBean getCpplusStyle() {
        return cpplusStyle;
    }

    public WooCloudStyleBean getWooCloudStyle() {
        return wooCloudStyle;
    }

    public SunChanCustomStyle getSunChanCustomStyle() {
        return sunChanCustomStyle;
    }

    public AdToSendEmailBean getAdToSendEmail() {
        return adToSendEmail;
    }

    /**
     * The enable flag and the two chat URLs are separate fields, so a URL can still be null while
     * enable is true.
     */
    public static class ARCCTVStyle {

        private boolean enable;
        private String jivoChatURL;
        private String salesmartlyURL;

        public boolean isEnable() {
            return enable;
        }

        public String getJivoChatURL() {
            return jivoChatURL;
        }

        public String getSalesmartlyURL() {
            return salesmartlyURL;
        }

    }

    /**
     * Only carries the filter settings: nothing here applies includeDeviceModel, whether or not
     * enableDeviceModelFilter is set.
     */
    public static class YiShunXiangStyleBean {

        private boolean enableShow;
        private boolean enableDeviceModelFilter;
        /**
         * getIncludeDeviceModel returns this list itself, not a copy, so a caller that changes it
         * changes this object; it is null when unset.
         */
        private List<String> includeDeviceModel;
        private String email;

        public boolean isEnableShow() {
            return enableShow;
        }

        public boolean isEnableDeviceModelFilter() {
            return enableDeviceModelFilter;
        }

        public List<String> getIncludeDeviceModel() {
            return includeDeviceModel;
        }

        public String getEmail() {
            return email;
        }

    }

    /**
     * Contact strings and banner URL sit beside the enable flag without being tied to it; each may
     * be null.
     */
    public static class JingMaiStyleBean {

        private boolean enable;
        private String phone;
        private String email;
        private String facebookUrl;
        private String bottomBannerADUrl;

        public boolean isEnable() {
            return enable;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getFacebookUrl() {
            return facebookUrl;
        }

        public String getBottomBannerADUrl() {
            return bottomBannerADUrl;
        }

    }

    /**
     * Two policy URLs beside the flag; either may be null when unset, even if enable is true.
     */
    public static class CpplusStyleBean {

        private boolean enable;
        private String privacyPolicyURL;
        private String userProtocolURL;

        public boolean isEnable() {
            return enable;
        }

        public String getPrivacyPolicyURL() {
            return privacyPolicyURL;
        }

        public String getUserProtocolURL() {
            return userProtocolURL;
        }

    }

    /**
     * The flag here is enableAdd, not enable as in the other style groups; the five URL strings
     * may each be null.
     */
    public static class WooCloudStyleBean {

        private boolean enableAdd;
        private String homeUrl;
        private String storeUrl;
        private String warrantyUrl;
        private String dataPlan4GUrl;
        private String customerSupportUrl;

        public boolean isEnableAdd() {
            return enableAdd;
        }

        public String getHomeUrl() {
            return homeUrl;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getWarrantyUrl() {
            return warrantyUrl;
        }

        public String getDataPlan4GUrl() {
            return dataPlan4GUrl;
        }

        public String getCustomerSupportUrl() {
            return customerSupportUrl;
        }

    }

    /**
     * The LINE flag and URL are independent fields; check the URL for null before using it.
     */
    public static class SunChanCustomStyle {

        private boolean lineEnable;
        private String lineURL;

        public boolean isLineEnable() {
            return lineEnable;
        }

        public String getLineURL() {
            return lineURL;
        }

    }

    /**
     * The email may be null even when enable is true, since nothing here ties the two together.
     */
    public static class AdToSendEmailBean {

        private boolean enable;
        private String email;

        public boolean isEnable() {
            return enable;
        }

        public String getEmail() {
            return email;
        }

    }
}
