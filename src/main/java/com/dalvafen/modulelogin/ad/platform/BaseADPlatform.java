/*
 * Shared base for ad platforms. It lazily builds an AdConfiguration from the subclass's server
 * flag, platform name and config type, answers each placement query from it, and returns fixed
 * fallbacks while that configuration does not exist. obtain only hands a request to the subclass's
 * obtainInternal once the configuration is ready and holds a placement for the requested type.
 * saveConfiguration writes a full set of placement settings into the global ad-setting cache under
 * the platform name. The consent hooks default to doing nothing, and EEA requests are allowed by
 * default.
 */
package com.dalvafen.modulelogin.ad.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.CheckConsentListener;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.IADConfiguration;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.bussiness.ad.IADRule;
import com.dalvafen.modulelogin.ad.config.AdConfiguration;
import com.bravora.commonutils.cache.GlobalCache;

import java.util.List;
import java.util.Map;

public abstract class BaseADPlatform implements IADPlatform {

    /**
     * Stays null until the first isPlacementConfigured call creates it; until then every getter
     * below returns its fallback value.
     */
    private IADConfiguration mConfiguration;

    @Override
    public void attachBase(Context context) {

    }

    protected final String getAppId() {
        // Before any configuration exists this returns null, so callers must handle a missing app
        // id.
        return mConfiguration == null ? null : mConfiguration.getAppId();
    }

    protected final String getAppKey() {
        return mConfiguration == null ? null : mConfiguration.getAppKey();
    }

    @Override
    public final String getPlacementByName(String name) {
        return mConfiguration == null ? null : mConfiguration.getPlacementViaName(name);
    }

    /**
     * The key is the type's name followed by an underscore; a type named N gives the key "N_".
     */
    public final String getPlacementKey(ADTYPE type) {
        return type.getName() + "_";
    }

    @Override
    public String getSplashSource() {
        return mConfiguration == null ? null : mConfiguration.getSplashSource();
    }

    @Override
    public String getPlacementIcon(String placement) {
        return mConfiguration == null ? null : mConfiguration.getPlacementIcon(placement);
    }

    @Override
    public String getPlacementUrl(String placement) {
        return mConfiguration == null ? null : mConfiguration.getPlacementUrl(placement);
    }

    @Override
    public int getAdFormats() {
        // With no configuration the ad formats read as 0.
        return mConfiguration == null ? 0 : mConfiguration.getAdFormats();
    }

    @Override
    public int getNativeSize() {
        // The native sizes fall back to 2 when no configuration exists, unlike the other numeric
        // getters.
        return mConfiguration == null ? 2 : mConfiguration.getNativeSize();
    }

    @Override
    public int getAlarmNativeSize() {
        return mConfiguration == null ? 2 : mConfiguration.getAlarmNativeSize();
    }

    @Override
    public int getPlacementLimitNum(String adTypeStr) {
        // Limit and eCPM fall back to -1, while the no-device and pay-cloud getters below fall
        // back to 0.
        return mConfiguration == null ? -1 : mConfiguration.getPlacementLimitNum(adTypeStr);
    }

    @Override
    public int getPlacementEcpm(String adTypeStr) {
        return mConfiguration == null ? -1 : mConfiguration.getPlacementEcpm(adTypeStr);
    }

    @Override
    public int getPlacementNoDeviceGet(String input) {
        return mConfiguration == null ? 0 : mConfiguration.getPlacementNoDeviceGet(input);
    }

    @Override
    public int getPlacementPayCloudGet(String input) {
        return mConfiguration == null ? 0 : mConfiguration.getPlacementPayCloudGet(input);
    }

    @Override
    public List<String> getPlacementBlackList(String input) {
        // The list and map getters return null without a configuration, so callers must check for
        // null before iterating.
        return mConfiguration == null ? null : mConfiguration.getPlacementBlackList(input);
    }

    @Override
    public Map<String, Integer> getPlacementDevInBlackList(String input) {
        return mConfiguration == null ? null : mConfiguration.getPlacementDevInBlackList(input);
    }

    /**
     * This is a no-op hook for subclasses to override; TopOn overrides it with an empty body as
     * well.
     */
    public void openPersonAdSwitch(boolean open){

    }

    public void loadAndShowConsentFormIfRequired(Activity activity){

    }

    public void checkEEAContentInfoUpdate(Activity activity, CheckConsentListener checkEEAContentInfoUpdate){

    }

    public boolean canRequestAdInEEA() {
        // Defaults to true, so EEA requests go ahead unless a subclass overrides this.
        return true;
    }

    @Override
    public final IAD obtain(Context context, ADTYPE type, boolean isHotStart) {
        // obtain is final, so every platform passes through the configuration check, and
        // isHotStart is forwarded unchanged. obtainInternal can still return null for a type it
        // does not build, and that case is logged as "configured" too.
        if (isPlacementConfigured(type)) {
            IAD iad = obtainInternal(context, type, isHotStart);
            JALog.d("ADFac", () -> "obtain: " + type + " configured");
            return iad;
        } else {
            JALog.d("ADFac", () -> "obtain: " + type + " no config yet!");
            return null;
        }
    }

    /**
     * Implementations in this document return null for any ad type they do not build.
     */
    protected abstract IAD obtainInternal(Context context, ADTYPE type, boolean isHotStart);

    /**
     * Passed into the AdConfiguration constructor: TopOn and YrAds return true, AdMob returns
     * false.
     */
    protected abstract boolean supportGetConfigurationFromServer();

    protected abstract int getODMConfigType();

    protected final boolean isPlacementConfigured(ADTYPE type) {
        if (mConfiguration == null) {
            // The configuration is created once per platform object. The server flag, platform
            // name and config type are read at this point and fixed for that object's lifetime.
            mConfiguration = new AdConfiguration(supportGetConfigurationFromServer(), getPlatformName(), getODMConfigType());
        }
        // When the configuration is not ready, obtain returns null without calling obtainInternal.
        // The same configuration object is asked again on the next call.
        if (!mConfiguration.isReady()) {
            return false;
        }
        String placement = mConfiguration.getPlacementViaName(getPlacementKey(type));
        // A null placement and an empty one both count as not configured.
        return !TextUtils.isEmpty(placement);
    }

    public final void saveConfiguration(
            String appId, String appKey, String placementOfSplash, String placementOfNative, String placementOfInterstitial, String placementOfSplashSource
            , String placementOfAdFreeReward, String placementOfFirstScreenInter, String placementOfCloudReward, String placementOfDevInteractIcon
            , String placementOfDevInteractUrl, String placementOfPreInteractIcon, String placementOfPreInteractUrl, String placementOfAlarmNative
            , String placementOfNativeSize, String placementOfAlarmNativeSize, String adFormats, String placementOfSplashLimitNum, String placementOfSplashEcpm,
                              String placementOfSplashNoDev, String placementOfSplashPayCloud, String placementOfSplashBlackList, String placementOfSplashDevInBlackList,
                              String placementOfNativeLimitNum, String placementOfNativeEcpm, String placementOfNativeNoDev, String placementOfNativePayCloud,
                              String placementOfNativeBlackList, String placementOfNativeDevInBlackList, String placementOfInterLimitNum, String placementOfInterEcpm,
                              String placementOfInterNoDev, String placementOfInterPayCloud, String placementOfInterBlackList, String placementOfInterDevInBlackList
            , String placementOfDevInterPloy, String placementOfDevInteractLimitNum, String placementOfDevInteractEcpm,
            String placementOfDevInteractNoDev, String placementOfDevInteractPayCloud, String placementOfDevInteractBlackList,
            String placementOfDevInteractDevInBlackList, String placementOfPreInteractLimitNum, String placementOfPreInteractEcpm,
                              String placementOfPreInteractNoDev, String placementOfPreInteractPayCloud, String placementOfPreInteractBlackList,
                              String placementOfPreInteractDevInBlackList, String placementOfRewardFreeLimitNum, String placementOfRewardFreeEcpm,
                              String placementOfRewardFreeNoDev, String placementOfRewardFreePayCloud, String placementOfRewardFreeBlackList,
                              String placementOfRewardFreeDevInBlackList, String placementOfFirstScreenInterLimitNum, String placementOfFirstScreenInterEcpm,
                              String placementOfFirstScreenInterNoDev, String placementOfFirstScreenInterPayCloud, String placementOfFirstScreenInterBlackList,
                              String placementOfFirstScreenInterDevInBlackList){
        // All arguments are passed through in the same order, preceded by the platform name. This
        // method writes only to the global cache and does not change mConfiguration.
        GlobalCache.getADSetting().putConfigurationOfPlacement(getPlatformName(),
                appId, appKey, placementOfSplash, placementOfNative, placementOfInterstitial, placementOfSplashSource
                , placementOfAdFreeReward, placementOfFirstScreenInter, placementOfCloudReward, placementOfDevInteractIcon
                , placementOfDevInteractUrl, placementOfPreInteractIcon, placementOfPreInteractUrl, placementOfAlarmNative
                , placementOfNativeSize, placementOfAlarmNativeSize, adFormats, placementOfSplashLimitNum, placementOfSplashEcpm,
                placementOfSplashNoDev, placementOfSplashPayCloud, placementOfSplashBlackList, placementOfSplashDevInBlackList,
                placementOfNativeLimitNum, placementOfNativeEcpm, placementOfNativeNoDev, placementOfNativePayCloud,
                placementOfNativeBlackList, placementOfNativeDevInBlackList, placementOfInterLimitNum, placementOfInterEcpm,
                placementOfInterNoDev, placementOfInterPayCloud, placementOfInterBlackList, placementOfInterDevInBlackList,
                placementOfDevInterPloy, placementOfDevInteractLimitNum, placementOfDevInteractEcpm,
                placementOfDevInteractNoDev, placementOfDevInteractPayCloud, placementOfDevInteractBlackList,
                placementOfDevInteractDevInBlackList, placementOfPreInteractLimitNum, placementOfPreInteractEcpm,
                placementOfPreInteractNoDev, placementOfPreInteractPayCloud, placementOfPreInteractBlackList,
                placementOfPreInteractDevInBlackList, placementOfRewardFreeLimitNum, placementOfRewardFreeEcpm,
                placementOfRewardFreeNoDev, placementOfRewardFreePayCloud, placementOfRewardFreeBlackList,
                placementOfRewardFreeDevInBlackList, placementOfFirstScreenInterLimitNum, placementOfFirstScreenInterEcpm,
                placementOfFirstScreenInterNoDev, placementOfFirstScreenInterPayCloud, placementOfFirstScreenInterBlackList,
                placementOfFirstScreenInterDevInBlackList);
    }

    public final String getAdChannel(Context context) {
        ApplicationInfo appInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads the AD_CHANNEL meta-data entry from the app manifest. A missing key makes
            // getString return null. A package with no meta-data bundle throws a
            // NullPointerException, which the catch below turns into a null result as well.
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String s = appInfo.metaData.getString("AD_CHANNEL");

            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The default rule is null, and subclasses may override it.
     */
    protected IADRule getRule() {
        return null;
    }

    /**
     * 是否支持预加载
     */
    @Override
    public boolean supportPreload() {
        // Defaults to false; TopOn and YrAds override it to return true.
        return false;
    }

}
