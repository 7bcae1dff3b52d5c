/*
 * Picks an ad platform object by its integer exposure type, hands out ad objects from it, and
 * stores per-platform configuration. gen runs the global and account rule checks (type 0 skips
 * them), reuses a cached IAD for each ad kind, and on a miss asks createPlatform for a platform
 * and caches whatever its obtain returns. createPlatform maps fixed type numbers to platform
 * singletons and falls back to the hashMap that initialize fills by reflection. Config keeps
 * settings in memory through put and pushes them to each platform's saveConfiguration only when
 * commit runs.
 */
package com.dalvafen.modulelogin.ad.factory;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.modulelogin.ad.platform.BaseADPlatform;
import com.dalvafen.modulelogin.ad.platform.JASelf;
import com.dalvafen.modulelogin.ad.platform.TopOn;
import com.dalvafen.modulelogin.ad.platform.TopOnForeign;
import com.dalvafen.modulelogin.ad.platform.YrAds;
import com.dalvafen.modulelogin.ad.platform.admax.AdMaxPlatform;
import com.dalvafen.modulelogin.ad.rule.ADRuleCenter;
import com.bravora.commonutils.cache.GlobalCache;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ADFactory {

    /**
     * Log tag used by every JALog call in this class.
     */
    private static final String TAG = "ADFac";

    public static final String AD_AD_FORMATS = "ad_formats_";
    public static final String AD_SPLASH = "splash_";
    public static final String AD_ALARM_NATIVE = "alarm_native_";
    public static final String AD_ALARM_NATIVE_SIZE = "alarm_big_small_image";
    public static final String AD_NATIVE = "native_";
    public static final String AD_NATIVE_SIZE = "big_small_image";
    public static final String AD_INTER = "interstitial_";
    public static final String AD_SPLASH_SOURCE = "splash_source";
    public static final String AD_URL = "url";
    public static final String AD_ICON = "icon";
    public static final String AD_FREE_REWARD = "ad_free_reward_";

    public static final String AD_CLOUD_REWARD = "cloud_reward_";
    /**
     * Equals the exposure type that createPlatform maps to AdMaxPlatform.instance().
     */
    public static final int PLAT_FORM_AD_MAX = 4;
    public static final String AD_FIRST_SCREEN_INTER = "first_screen_inter_";
    public static final String AD_DEV_INTERACT = "dev_interact_";
    public static final String AD_PRE_INTERACT = "pre_interact_";
    public static final String AD_LIMIT_NUM = "limit_num";
    public static final String AD_ECPM = "ecpm";
    public static final String AD_NO_DEVICE_GET = "no_device_get";
    public static final String AD_PAY_CLOUD_GET = "pay_cloud_get";
    public static final String AD_BLACK_LIST = "black_list";
    public static final String AD_DEV_IN_BLACK_LIST = "dev_in_black_list";

    /**
     * Platforms created by reflection, keyed by type. createPlatform reads it only for types
     * outside its fixed branches, after PlatformType folds 9..12 into 9. Only initialize fills it,
     * through registerPlatform.
     */
    private static HashMap<Integer, BaseADPlatform> hashMap = new HashMap<>();

    /**
     * Must run before gen, getPlatform or commit is used with types 9 through 12. Otherwise
     * createPlatform finds no entry for them and returns null. If the class named below cannot be
     * loaded, nothing is registered.
     */
    public static void initialize(Application application) {
        //注册Admob平台
        registerPlatform(9, "com.juanad.adapter.admob.AdMobPlatform");
    }

    /**
     * A failed creation leaves any earlier entry for this type in place, and a later success
     * replaces it.
     */
    private static void registerPlatform(int type, String clz) {
        BaseADPlatform baseADPlatform = dynamicCreatePlatform(clz);
        if (baseADPlatform != null) {
            hashMap.put(type, baseADPlatform);
        }
    }

    /**
     * Returns null for a type that neither a fixed branch nor a registered entry covers.
     */
    public static BaseADPlatform getPlatform(int type) {
        return createPlatform(type);
    }

    /**
     * An unknown type is ignored with no log and no error.
     */
    public static void openPersonAdSwitch(boolean isOpen, int type) {
        BaseADPlatform platform = createPlatform(type);
        if (platform != null) {
            platform.openPersonAdSwitch(isOpen);
        }
    }

    /**
     * One cached ad object per ad kind, with splash split by hot start. Exposure types share them,
     * because gen checks the cache before it picks a platform, so the first platform to supply a
     * kind keeps serving it.
     */
    private static IAD mSplashAD, mHotSplashAD, mInterAD, mNativeAD, mRewardFreeAd, mFirstScreenInterAd;

    /**
     * Returns an ad object for adType, or null. Example: gen(ctx, 3, NATIVE, false) passes both
     * rules, finds mNativeAD null, takes TopOn.instance(), calls obtain and caches the result. A
     * later gen(ctx, 0, NATIVE, false) skips the rules and returns that same TopOn-supplied object
     * after updateContext.
     */
    public static IAD gen(Context context, int exposureType, ADTYPE adType, boolean hotStart) {
        // Type 0 bypasses both checks. Any other type must pass the global rule for this ad kind
        // and then the account rule. A failure returns null and leaves the cache untouched.
        if (exposureType != 0) {
            if (!ADRuleCenter.allowWithGlobal(adType)) {
                JALog.d(TAG, () -> "gen: " + adType.getName() + " no allow by glo");
                return null;
            }
            // Checked only after the global rule has allowed this ad kind.
            if (!ADRuleCenter.allowWithAccount()) {
                JALog.d(TAG, () -> "gen: " + adType.getName() + " no allow by acc");
                return null;
            }
        }
        // On a cache hit, the stored ad receives the caller's context through updateContext before
        // it is returned.
        switch (adType) {
            case SPLASH:
                // Cold and hot splash are cached apart, so each start mode keeps its own splash
                // object.
                if (hotStart) {
                    if (mHotSplashAD != null) {
                        mHotSplashAD.updateContext(context);
                        return mHotSplashAD;
                    }
                } else {
                    if (mSplashAD != null) {
                        mSplashAD.updateContext(context);
                        return mSplashAD;
                    }
                }
                break;
            case NATIVE:
                if (mNativeAD != null) {
                    mNativeAD.updateContext(context);
                    return mNativeAD;
                }
                break;
            case INTERSTITIAL:
                if (mInterAD != null) {
                    mInterAD.updateContext(context);
                    return mInterAD;
                }
                break;
            case AD_FREE_REWARD:
                if (mRewardFreeAd != null) {
                    mRewardFreeAd.updateContext(context);
                    return mRewardFreeAd;
                }
                break;
            case FIRST_SCREEN_INTER:
                if (mFirstScreenInterAd != null) {
                    mFirstScreenInterAd.updateContext(context);
                    return mFirstScreenInterAd;
                }
                break;
            // Ad kinds without a cache field always fall through to the platform.
            default:
                break;
        }
        // On a cache miss, a null platform or a null obtain result yields null.
        BaseADPlatform platform = createPlatform(exposureType);
        IAD result = null;
        if (platform != null) {
            result = platform.obtain(context, adType, hotStart);
        }
        // Copied into an effectively final local so the log lambda can capture it.
        IAD finalResult = result;
        JALog.d(TAG, () -> "gen: " + adType.getName() + " result = " + finalResult);
        // Stores the result in the matching field, even when it is null. A null stays a miss, so
        // the next call asks the platform again.
        switch (adType) {
            case SPLASH:
                if (hotStart) {
                    mHotSplashAD = result;
                } else {
                    mSplashAD = result;
                }
                break;
            case NATIVE:
                mNativeAD = result;
                break;
            case INTERSTITIAL:
                mInterAD = result;
                break;
            case AD_FREE_REWARD:
                mRewardFreeAd = result;
                break;
            case FIRST_SCREEN_INTER:
                mFirstScreenInterAd = result;
                break;
            // Results for other ad kinds are returned but not kept.
            default:
                break;
        }
        return result;
    }

    /**
     * Checked in this order: 5..8 go to TopOnForeign keyed by the type itself, 4 to AdMaxPlatform,
     * 0 to JASelf, 3 to TopOn and 19 to YrAds. Any other type is looked up in hashMap.
     */
    private static BaseADPlatform createPlatform(int exposureType) {
        if (exposureType >= 5 && exposureType <= 8) {
            return TopOnForeign.instance(exposureType);
        } else if (exposureType == 4) {
            return AdMaxPlatform.instance();
        } else if (exposureType == 0) {
            return JASelf.instance();
        } else if (exposureType == 3) {
            return TopOn.instance();
        } else if (exposureType == 19) {
            return YrAds.instance();
        } else {
            // Example: 11 folds to 9 and finds the AdMob entry if initialize registered it. 1, 2
            // or 13 pass through unchanged, find no entry and give null.
            return hashMap.get(PlatformType.getPlatformType(exposureType));
        }
    }

    /**
     * Loads the class by name and calls its public no-argument instance method. The cast needs
     * that method to return a BaseADPlatform.
     */
    private static BaseADPlatform dynamicCreatePlatform(String clz) {
        // A null or empty name skips reflection and returns null.
        if (!TextUtils.isEmpty(clz)) {
            try {
                Class<?> platformClass = Class.forName(clz);
                Method method = platformClass.getMethod("instance");
                // invoke with a null receiver works only when instance is static; otherwise it
                // throws and the catch below handles it.
                return (BaseADPlatform) method.invoke(null);
            } catch (Exception e) {
                JALog.i(TAG, "create platform error " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Starts a fresh builder with empty slots. Nothing reaches the platforms until commit is
     * called on it.
     */
    public static Config edit() {
        return new Config();
    }

    /**
     * Builder holding up to five per-platform configurations in the order they were put.
     */
    public static class Config {
        /**
         * Slots fill from index 0 with no gaps, and commit relies on this when it stops at the
         * first null.
         */
        private final ConfigParam[] configs;

        private Config() {
            configs = new ConfigParam[5];
        }

        /**
         * Unlike the long put, this writes to the global ad settings at once, recording
         * exposureType under the ad kind's name. It does not touch the slots, so commit neither
         * needs nor repeats it.
         */
        public Config put(int exposureType, ADTYPE defaultPlat) {
            GlobalCache.getADSetting().putConfigurationOfExposure(defaultPlat.getName(), exposureType);
            return this;
        }

        /**
         * Records one platform's settings in the first empty slot. If a slot with the same
         * exposureType comes first, the call changes nothing, so the first put for a type wins.
         * When all five slots hold other types, the settings are dropped silently.
         */
        public Config put(int exposureType, String appId, String appKey, String placementOfSplashItem,
                          String placementOfNativeItem, String placementOfInterItem, String placementOfSplashSource,
                          String placementOfFreeRewardItem, String placementOfFirstScreenInterItem, String cloudRewardItem,
                          String placementOfDevInteractIcon, String placementOfDevInteractUrl,
                          String placementOfPreInteractIcon, String placementOfPreInteractUrl, String placementOfAlarmNative,
                          String placementOfNativeBigSmallItem, String placementOfAlarmNativeBigSmallItem, String adFormatsItem,
                          String placementOfSplashLimitNum, String placementOfSplashEcpm, String placementOfSplashNoGet, String placementOfSplashPayGet, String placementOfSplashBlackListGet, String placementOfSplashDevInGet,
                          String placementOfNativeLimitNum, String placementOfNativeEcpm, String placementOfNativeNoGet, String placementOfNativePayGet, String placementOfNativeBlackListGet, String placementOfNativeDevInGet,
                          String placementOfInterLimitNum, String placementOfInterEcpm, String placementOfInterNoGet, String placementOfInterPayGet, String placementOfInterBlackListGet, String placementOfInterDevInGet, String placementOfInterPloy,
                          String placementOfDevInteractLimitNum, String placementOfDevInteractEcpm, String placementOfDevInteractNoGet, String placementOfDevInteractPayGet, String placementOfDevInteractBlackListGet, String placementOfDevInteractDevInGet,
                          String placementOfPreInteractLimitNum, String placementOfPreInteractEcpm, String placementOfPreInteractNoGet, String placementOfPreInteractPayGet, String placementOfPreInteractBlackListGet, String placementOfPreInteractDevInGet,
                          String placementOfFreeRewardLimitNum, String placementOfFreeRewardEcpm, String placementOfFreeRewardNoGet, String placementOfFreeRewardPayGet, String placementOfFreeRewardBlackListGet, String placementOfFreeRewardDevInGet,
                          String placementOfFirstScreenInterLimitNum, String placementOfFirstScreenInterEcpm, String placementOfFirstScreenInterNoGet, String placementOfFirstScreenInterPayGet, String placementOfFirstScreenInterBlackListGet, String placementOfFirstScreenInterDevInGet
        ) {
            // Example: puts for types 3, 4 and 3 fill slot 0 with type 3 and slot 1 with type 4.
            // The third call stops at slot 0 and leaves it unchanged.
            for (int index = 0; index < this.configs.length; index++) {
                ConfigParam config = this.configs[index];
                if (config == null) {
                    config = new ConfigParam();
                    // Some argument names differ from field names below. The FreeReward group goes
                    // into the placementOfRewardFree fields, and the NoGet/PayGet arguments go
                    // into the NoDeviceGet/PayCloudGet fields.
                    config.exposureType = exposureType;
                    config.appId = appId;
                    config.appKey = appKey;
                    config.placementOfSplash = placementOfSplashItem;
                    config.placementOfNative = placementOfNativeItem;
                    config.placementOfInter = placementOfInterItem;
                    config.placementOfSplashSource = placementOfSplashSource;
                    // cloudRewardItem comes after the first-screen argument in the signature, but
                    // it is stored here beside the other main placements.
                    config.placementOfCloudReward = cloudRewardItem;
                    config.placementOfAdFreeReward = placementOfFreeRewardItem;
                    config.placementOfFirstScreenInter = placementOfFirstScreenInterItem;
                    config.placementOfDevInteractIcon = placementOfDevInteractIcon;
                    config.placementOfDevInteractUrl = placementOfDevInteractUrl;
                    config.placementOfPreInteractIcon = placementOfPreInteractIcon;
                    config.placementOfPreInteractUrl = placementOfPreInteractUrl;
                    config.placementOfAlarmNative = placementOfAlarmNative;

                    config.placementOfNativeSize = placementOfNativeBigSmallItem;
                    config.placementOfAlarmNativeSize = placementOfAlarmNativeBigSmallItem;
                    config.adFormats = adFormatsItem;

                    config.placementOfSplashLimitNum = placementOfSplashLimitNum;
                    config.placementOfSplashEcpm = placementOfSplashEcpm;
                    config.placementOfSplashNoDeviceGet = placementOfSplashNoGet;
                    config.placementOfSplashPayCloudGet = placementOfSplashPayGet;
                    config.placementOfSplashBlackList = placementOfSplashBlackListGet;
                    config.placementOfSplashDevInBlackList = placementOfSplashDevInGet;

                    config.placementOfNativeLimitNum = placementOfNativeLimitNum;
                    config.placementOfNativeEcpm = placementOfNativeEcpm;
                    config.placementOfNativeNoDeviceGet = placementOfNativeNoGet;
                    config.placementOfNativePayCloudGet = placementOfNativePayGet;
                    config.placementOfNativeBlackList = placementOfNativeBlackListGet;
                    config.placementOfNativeDevInBlackList = placementOfNativeDevInGet;

                    config.placementOfInterLimitNum = placementOfInterLimitNum;
                    config.placementOfInterEcpm = placementOfInterEcpm;
                    config.placementOfInterNoDeviceGet = placementOfInterNoGet;
                    config.placementOfInterPayCloudGet = placementOfInterPayGet;
                    config.placementOfInterBlackList = placementOfInterBlackListGet;
                    config.placementOfInterDevInBlackList = placementOfInterDevInGet;
                    // The inter ploy argument lands in placementOfDevInterPloy, and commit passes
                    // it right after the inter black-list values.
                    config.placementOfDevInterPloy = placementOfInterPloy;

                    config.placementOfDevInteractLimitNum = placementOfDevInteractLimitNum;
                    config.placementOfDevInteractEcpm = placementOfDevInteractEcpm;
                    config.placementOfDevInteractNoDeviceGet = placementOfDevInteractNoGet;
                    config.placementOfDevInteractPayCloudGet = placementOfDevInteractPayGet;
                    config.placementOfDevInteractBlackList = placementOfDevInteractBlackListGet;
                    config.placementOfDevInteractDevInBlackList = placementOfDevInteractDevInGet;

                    config.placementOfPreInteractLimitNum = placementOfPreInteractLimitNum;
                    config.placementOfPreInteractEcpm = placementOfPreInteractEcpm;
                    config.placementOfPreInteractNoDeviceGet = placementOfPreInteractNoGet;
                    config.placementOfPreInteractPayCloudGet = placementOfPreInteractPayGet;
                    config.placementOfPreInteractBlackList = placementOfPreInteractBlackListGet;
                    config.placementOfPreInteractDevInBlackList = placementOfPreInteractDevInGet;

                    config.placementOfRewardFreeLimitNum = placementOfFreeRewardLimitNum;
                    config.placementOfRewardFreeEcpm = placementOfFreeRewardEcpm;
                    config.placementOfRewardFreeNoDeviceGet = placementOfFreeRewardNoGet;
                    config.placementOfRewardFreePayCloudGet = placementOfFreeRewardPayGet;
                    config.placementOfRewardFreeBlackList = placementOfFreeRewardBlackListGet;
                    config.placementOfRewardFreeDevInBlackList = placementOfFreeRewardDevInGet;

                    config.placementOfFirstScreenInterLimitNum = placementOfFirstScreenInterLimitNum;
                    config.placementOfFirstScreenInterEcpm = placementOfFirstScreenInterEcpm;
                    config.placementOfFirstScreenInterNoDeviceGet = placementOfFirstScreenInterNoGet;
                    config.placementOfFirstScreenInterPayCloudGet = placementOfFirstScreenInterPayGet;
                    config.placementOfFirstScreenInterBlackList = placementOfFirstScreenInterBlackListGet;
                    config.placementOfFirstScreenInterDevInBlackList = placementOfFirstScreenInterDevInGet;

                    // The break keeps each call to a single slot.
                    this.configs[index] = config;
                    break;
                } else if (config.exposureType == exposureType) {
                    // A matching type ends the search, so duplicate types never take a second
                    // slot.
                    break;
                }
            }
            return this;
        }

        /**
         * Sends each stored configuration to its platform in slot order through saveConfiguration.
         * A type with no platform, such as 9 before initialize, is skipped. The slots are not
         * cleared, so calling commit twice saves everything twice.
         */
        public void commit() {
            for (int index = 0; index < this.configs.length; index++) {
                ConfigParam config = this.configs[index];
                // Slots fill contiguously, so the first null marks the end.
                if (config == null) {
                    break;
                }
                // Resolved now, not at put time, so initialize only has to run before commit.
                BaseADPlatform platform = createPlatform(config.exposureType);
                if (platform != null) {
                    // The argument order must match saveConfiguration's parameter list. Every
                    // value is a String, so a swapped pair still compiles and silently stores
                    // values under the wrong setting.
                    platform.saveConfiguration(config.appId, config.appKey,
                            config.placementOfSplash, config.placementOfNative, config.placementOfInter, config.placementOfSplashSource,
                            config.placementOfAdFreeReward, config.placementOfFirstScreenInter, config.placementOfCloudReward,
                            config.placementOfDevInteractIcon, config.placementOfDevInteractUrl,
                            config.placementOfPreInteractIcon, config.placementOfPreInteractUrl,
                            config.placementOfAlarmNative, config.placementOfNativeSize,
                            config.placementOfAlarmNativeSize, config.adFormats,
                            config.placementOfSplashLimitNum, config.placementOfSplashEcpm, config.placementOfSplashNoDeviceGet, config.placementOfSplashPayCloudGet, config.placementOfSplashBlackList, config.placementOfSplashDevInBlackList,
                            config.placementOfNativeLimitNum, config.placementOfNativeEcpm, config.placementOfNativeNoDeviceGet, config.placementOfNativePayCloudGet, config.placementOfNativeBlackList, config.placementOfNativeDevInBlackList,
                            config.placementOfInterLimitNum, config.placementOfInterEcpm, config.placementOfInterNoDeviceGet, config.placementOfInterPayCloudGet, config.placementOfInterBlackList, config.placementOfInterDevInBlackList, config.placementOfDevInterPloy,
                            config.placementOfDevInteractLimitNum, config.placementOfDevInteractEcpm, config.placementOfDevInteractNoDeviceGet, config.placementOfDevInteractPayCloudGet, config.placementOfDevInteractBlackList, config.placementOfDevInteractDevInBlackList,
                            config.placementOfPreInteractLimitNum, config.placementOfPreInteractEcpm, config.placementOfPreInteractNoDeviceGet, config.placementOfPreInteractPayCloudGet, config.placementOfPreInteractBlackList, config.placementOfPreInteractDevInBlackList,
                            config.placementOfRewardFreeLimitNum, config.placementOfRewardFreeEcpm, config.placementOfRewardFreeNoDeviceGet, config.placementOfRewardFreePayCloudGet, config.placementOfRewardFreeBlackList, config.placementOfRewardFreeDevInBlackList,
                            config.placementOfFirstScreenInterLimitNum, config.placementOfFirstScreenInterEcpm, config.placementOfFirstScreenInterNoDeviceGet, config.placementOfFirstScreenInterPayCloudGet, config.placementOfFirstScreenInterBlackList, config.placementOfFirstScreenInterDevInBlackList);
                }
            }
        }
    }

    /**
     * Plain holder for the values of one long put call. exposureType starts at -1, but put
     * overwrites it before the object is stored in a slot.
     */
    private static class ConfigParam {
        int exposureType = -1;
        String appId;
        String appKey;
        String placementOfSplash;
        String placementOfNative;
        String placementOfInter;
        String placementOfSplashSource;
        String placementOfCloudReward;
        String placementOfAdFreeReward;
        String placementOfFirstScreenInter;
        String placementOfDevInteractIcon;
        String placementOfDevInteractUrl;
        String placementOfPreInteractIcon;
        String placementOfPreInteractUrl;
        String placementOfNativeSize;
        String placementOfAlarmNativeSize;
        String adFormats;

        String placementOfAlarmNative;

        String placementOfSplashLimitNum;
        String placementOfSplashEcpm;
        String placementOfSplashNoDeviceGet;
        String placementOfSplashPayCloudGet;
        String placementOfSplashBlackList;
        String placementOfSplashDevInBlackList;

        String placementOfNativeLimitNum;
        String placementOfNativeEcpm;
        String placementOfNativeNoDeviceGet;
        String placementOfNativePayCloudGet;
        String placementOfNativeBlackList;
        String placementOfNativeDevInBlackList;

        String placementOfInterLimitNum;
        String placementOfInterEcpm;
        String placementOfInterNoDeviceGet;
        String placementOfInterPayCloudGet;
        String placementOfInterBlackList;
        String placementOfInterDevInBlackList;
        String placementOfDevInterPloy;

        String placementOfDevInteractLimitNum;
        String placementOfDevInteractEcpm;
        String placementOfDevInteractNoDeviceGet;
        String placementOfDevInteractPayCloudGet;
        String placementOfDevInteractBlackList;
        String placementOfDevInteractDevInBlackList;

        String placementOfPreInteractLimitNum;
        String placementOfPreInteractEcpm;
        String placementOfPreInteractNoDeviceGet;
        String placementOfPreInteractPayCloudGet;
        String placementOfPreInteractBlackList;
        String placementOfPreInteractDevInBlackList;

        String placementOfRewardFreeLimitNum;
        String placementOfRewardFreeEcpm;
        String placementOfRewardFreeNoDeviceGet;
        String placementOfRewardFreePayCloudGet;
        String placementOfRewardFreeBlackList;
        String placementOfRewardFreeDevInBlackList;

        String placementOfFirstScreenInterLimitNum;
        String placementOfFirstScreenInterEcpm;
        String placementOfFirstScreenInterNoDeviceGet;
        String placementOfFirstScreenInterPayCloudGet;
        String placementOfFirstScreenInterBlackList;
        String placementOfFirstScreenInterDevInBlackList;
    }

}
