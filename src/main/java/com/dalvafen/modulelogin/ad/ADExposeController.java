/*
 * Fetches ad control parameters from a cloud endpoint and turns them into ad factory configuration
 * plus cached ad settings. The protected constructor sends the request only when the cached
 * configuration is not marked effective. The response is handled asynchronously: a few settings
 * are saved directly, user group price configs are cached per placement id, and then each ad
 * type's parameters are gathered into one string map per integer key. Those maps are fed into an
 * ADFactory.Config, which is committed at the end. Each request logs its outcome and duration
 * through an ADParameterLogger, except when a successful response carries no data.
 */
package com.dalvafen.modulelogin.ad;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.google.gson.Gson;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.ADParameterLogger;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.user.AdShowDetail;
import com.dalvafen.http.pojo.user.ConfigDetail;
import com.dalvafen.http.pojo.user.DetailParameter;
import com.dalvafen.http.pojo.user.RatioAdInfo;
import com.dalvafen.http.pojo.user.UserGroupConfigDetail;
import com.dalvafen.http.pojo.user.UserGroupForTagConfig;
import com.dalvafen.http.utils.RatioHelper;
import com.dalvafen.http.utils.YrLabelHelper;
import com.dalvafen.modulelogin.ad.bean.NativeClosedPolyCacheBean;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.dalvafen.modulelogin.ad.factory.ADFactory;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 负责从云端获取广告参数和拉取广告开关状态
 */
public class ADExposeController {

    public static final String TAG = "ADExposeController";

    /**
     * Key suffixes for the per-key bean maps built in genConfig. Each one is added to an ad type's
     * string form (for example SPLASH + ID), and config.put reads the key back the same way. A new
     * suffix must be used on both sides, or the value reads back as null.
     */
    protected static final String SIZE = "_size";
    protected static final String ID = "_id";
    protected static final String ECPM = "_ecpm";
    protected static final String NO_DEVICE_GET = "_no_device_get";
    protected static final String BLACK_LIST = "_black_list";
    protected static final String SOURCE = "_source";
    protected static final String ICON = "_icon";
    protected static final String URL = "_url";
    /**
     * APP_KEY, APP_ID and AD_FORMATS are used as bare keys without an ad type prefix. Every type
     * that shares an integer key writes to the same entry, so the last type processed in genConfig
     * order sets the value.
     */
    protected static final String APP_KEY = "app_key";
    protected static final String APP_ID = "app_id";
    protected static final String DEV_IN_BLACK_LIST = "_device_in_black_list";
    protected static final String PAY_CLOUD_GET = "_pay_cloud_get";
    protected static final String AD_FORMATS = "ad_formats";
    /**
     * Unlike the other suffixes, this one has no leading underscore. It is added to the
     * interstitial type name as is, both where it is written and where it is read.
     */
    protected static final String INTERSTITIAL_PLOY = "interstitial_ploy";
    protected static final String LIMIT_NUM = "_limit_num";

    /**
     * Subclasses trigger the fetch through this constructor. When the cached ad setting already
     * reports an effective configuration, no request is made and the stored settings stay as they
     * are.
     */
    protected ADExposeController() {
        if (!GlobalCache.getADSetting().isConfigurationEffective()) {
            requestExposeParam();
        }
    }

    /**
     * 过滤出设备Id列表
     */
    private String getDeviceIdList() {
        // Builds the JSON array of device ids sent with the request. A missing cache, or one that
        // parses to null or an empty list, yields the literal "[]" rather than null.
        String listCache = HabitCache.getDeviceListCache();
        if (TextUtils.isEmpty(listCache)) {
            return "[]";
        }
        List<DeviceInfo> deviceInfoList = JsonUtils.fromJsonToList(listCache, DeviceInfo.class);
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return "[]";
        }
        // ArraySet removes duplicates, so two cached devices with the same eseeid add a single
        // entry. Devices that are null or have an empty id are skipped, and the array can still be
        // "[]" when none qualify.
        Set<String> esseIds = new ArraySet<>();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getEseeid())) {
                esseIds.add(deviceInfo.getEseeid());
            }
        }
        return JsonUtils.toJson(esseIds);
    }

    /**
     * 拉去管控信息
     */
    private void requestExposeParam() {
        // This time is captured before the asynchronous call, so the durations logged in the
        // callback cover the whole network round trip.
        final long currentTime = System.currentTimeMillis();
        // Asks for the "all" scope with the device id list. The result arrives later in
        // onResultBack and is not returned here.
        OpenAPIManager.getInstance().getCloudController().ratioControlAd(
                "all", RatioAdInfo.class, getDeviceIdList(), new JAResultListener<Integer, RatioAdInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, RatioAdInfo ratioAdInfo, IOException exception) {
                        if (ratioAdInfo != null) {
                            JALog.i("Ad_Common", ratioAdInfo.toString());
                        }
                        // A new logger is created for each response, and each branch fills in its
                        // status and duration before the shared upload at the end.
                        ADParameterLogger logger = new ADParameterLogger();
                        // Success needs all three checks: a result code of 1, a non-null body, and
                        // an ack string equal to "200". Anything else, including an exception,
                        // goes to the failure branch.
                        if (resultCode == 1 && ratioAdInfo != null && "200".equals(ratioAdInfo.getAck())) {
                            // Both save calls check their own nulls, so they run before the data
                            // null check below. They can store native and GroMore values even when
                            // later steps return early.
                            saveNativeParam(ratioAdInfo);
                            saveGroMoreParam(ratioAdInfo);
                            logger.setStatus("\u6210\u529f");
                            logger.setDuration(System.currentTimeMillis() - currentTime);
                            AdShowDetail adShowDetail = ratioAdInfo.getData();
                            // Returning here also skips logger.upload, so a successful response
                            // with no data produces no log upload and no factory commit.
                            if (adShowDetail == null) {
                                return;
                            }
                            // The steps run in this order before any getter below reads
                            // adShowDetail. The skip cache and the two RatioHelper calls therefore
                            // see the raw data, and the factory receives whatever values remain
                            // after the pick and replacement.
                            RewardVideSkipAdCache.structure().parse(adShowDetail);
                            RatioHelper.ratioPick(adShowDetail); // 选择其中之一
                            RatioHelper.replaceAdPositionDetail(adShowDetail);
                            // Starts a factory edit. Both the type mappings and the per-key
                            // parameters go into this one config, which is committed only at the
                            // end of the success path.
                            ADFactory.Config config = ADFactory.edit();
                            config.put(adShowDetail.getSplashAd(), ADTYPE.SPLASH)
                                    .put(adShowDetail.getDevNative(), ADTYPE.NATIVE)
                                    .put(adShowDetail.getDevInterstitial(), ADTYPE.INTERSTITIAL)
                                    .put(adShowDetail.getDevCloudReward(), ADTYPE.CLOUD_REWARD)
                                    .put(adShowDetail.getTopDevInteract(), ADTYPE.DEV_INTERACT)
                                    .put(adShowDetail.getAlarmNative(), ADTYPE.ALARM_NATIVE)
                                    .put(adShowDetail.getBottomPreInteract(), ADTYPE.PRE_INTERACT)
                                    .put(adShowDetail.getAdFreeReward(), ADTYPE.AD_FREE_REWARD)
                                    .put(adShowDetail.getDevListPop(), ADTYPE.FIRST_SCREEN_INTER);
                            // Maps each integer key taken from adShowDetail to the string
                            // parameters of every ad type that uses that key. For example, if
                            // splash and native both carry 3, their ids end up in one bean under
                            // key 3.
                            Map<Integer, Map<String, Object>> mapPlacement = new HashMap<>();
                            ConfigDetail config1 = adShowDetail.getConfig();
                            // This runs even when config1 is null. In that case getPlacementId
                            // returns null and the method returns without caching anything.
                            handlerUserGroupConfig(adShowDetail.getUserGroupConfig(), config1, adShowDetail.getUserGroupForTagConfig());
                            // With no config section, every ad type's integer key gets an all-null
                            // parameter set, and the aggregation id is logged as "0".
                            if (config1 == null) {
                                logger.setAggregationId(String.valueOf(0));
                                structDefConfig(adShowDetail, config);
                            } else {
                                logger.setAggregationId(String.valueOf(adShowDetail.getSplashAd()));
                                // The order of genConfig calls matters. The shared keys such as
                                // APP_ID and AD_FORMATS keep the value from the last call that
                                // sets them, and updatePolyChanged keeps the flag from the last
                                // call that reaches it.
                                genConfig(ADTYPE.SPLASH, adShowDetail.getSplashAd(), config1.getSplashAd(), mapPlacement);
                                genConfig(ADTYPE.NATIVE, adShowDetail.getDevNative(), config1.getDevNative(), mapPlacement);
                                genConfig(ADTYPE.ALARM_NATIVE, adShowDetail.getAlarmNative(), config1.getAlarmNative(), mapPlacement);
                                genConfig(ADTYPE.INTERSTITIAL, adShowDetail.getDevInterstitial(), config1.getDevInterstitial(), mapPlacement);
                                genConfig(ADTYPE.FIRST_SCREEN_INTER, adShowDetail.getDevListPop(), config1.getDevListPop(), mapPlacement);
                                genConfig(ADTYPE.AD_FREE_REWARD, adShowDetail.getAdFreeReward(), config1.getAdFreeReward(), mapPlacement);
                                genConfig(ADTYPE.CLOUD_REWARD, adShowDetail.getDevCloudReward(), config1.getDevCloudReward(), mapPlacement);
                                genConfig(ADTYPE.DEV_INTERACT, adShowDetail.getTopDevInteract(), config1.getTopDevInteract(), mapPlacement);
                                genConfig(ADTYPE.PRE_INTERACT, adShowDetail.getBottomPreInteract(), config1.getBottomPreInteract(), mapPlacement);
                                // Makes one config.put per distinct integer key. Every value in
                                // the bean was stored as a String, so the casts hold, and a key
                                // that no type wrote reads as null, just as in structDefConfig.
                                for (int type : mapPlacement.keySet()) {
                                    Map<String, Object> bean = mapPlacement.get(type);
                                    config.put(type,
                                            (String) bean.get(APP_ID), (String) bean.get(APP_KEY),
                                            (String) bean.get(ADTYPE.SPLASH + ID), (String) bean.get(ADTYPE.NATIVE + ID),
                                            (String) bean.get(ADTYPE.INTERSTITIAL + ID), (String) bean.get(ADTYPE.INTERSTITIAL + SOURCE),
                                            (String) bean.get(ADTYPE.AD_FREE_REWARD + ID), (String) bean.get(ADTYPE.FIRST_SCREEN_INTER + ID),
                                            (String) bean.get(ADTYPE.CLOUD_REWARD + ID), (String) bean.get(ADTYPE.DEV_INTERACT + ICON),
                                            (String) bean.get(ADTYPE.DEV_INTERACT + URL), (String) bean.get(ADTYPE.PRE_INTERACT + ICON),
                                            (String) bean.get(ADTYPE.PRE_INTERACT + URL), (String) bean.get(ADTYPE.ALARM_NATIVE + ID),
                                            (String) bean.get(ADTYPE.NATIVE + SIZE), (String) bean.get(ADTYPE.ALARM_NATIVE + SIZE),
                                            (String) bean.get(AD_FORMATS),
                                            (String) bean.get(ADTYPE.SPLASH + LIMIT_NUM), (String) bean.get(ADTYPE.SPLASH + ECPM),
                                            (String) bean.get(ADTYPE.SPLASH + NO_DEVICE_GET), (String) bean.get(ADTYPE.SPLASH + PAY_CLOUD_GET),
                                            (String) bean.get(ADTYPE.SPLASH + BLACK_LIST), (String) bean.get(ADTYPE.SPLASH + DEV_IN_BLACK_LIST),

                                            (String) bean.get(ADTYPE.NATIVE + LIMIT_NUM), (String) bean.get(ADTYPE.NATIVE + ECPM),
                                            (String) bean.get(ADTYPE.NATIVE + NO_DEVICE_GET), (String) bean.get(ADTYPE.NATIVE + PAY_CLOUD_GET),
                                            (String) bean.get(ADTYPE.NATIVE + BLACK_LIST), (String) bean.get(ADTYPE.NATIVE + DEV_IN_BLACK_LIST),

                                            (String) bean.get(ADTYPE.INTERSTITIAL + LIMIT_NUM), (String) bean.get(ADTYPE.INTERSTITIAL + ECPM),
                                            (String) bean.get(ADTYPE.INTERSTITIAL + NO_DEVICE_GET), (String) bean.get(ADTYPE.INTERSTITIAL + PAY_CLOUD_GET),
                                            (String) bean.get(ADTYPE.INTERSTITIAL + BLACK_LIST), (String) bean.get(ADTYPE.INTERSTITIAL + DEV_IN_BLACK_LIST),
                                            (String) bean.get(ADTYPE.INTERSTITIAL + INTERSTITIAL_PLOY),

                                            (String) bean.get(ADTYPE.DEV_INTERACT + LIMIT_NUM), (String) bean.get(ADTYPE.DEV_INTERACT + ECPM),
                                            (String) bean.get(ADTYPE.DEV_INTERACT + NO_DEVICE_GET), (String) bean.get(ADTYPE.DEV_INTERACT + PAY_CLOUD_GET),
                                            (String) bean.get(ADTYPE.DEV_INTERACT + BLACK_LIST), (String) bean.get(ADTYPE.DEV_INTERACT + DEV_IN_BLACK_LIST),

                                            (String) bean.get(ADTYPE.PRE_INTERACT + LIMIT_NUM), (String) bean.get(ADTYPE.PRE_INTERACT + ECPM),
                                            (String) bean.get(ADTYPE.PRE_INTERACT + NO_DEVICE_GET), (String) bean.get(ADTYPE.PRE_INTERACT + PAY_CLOUD_GET),
                                            (String) bean.get(ADTYPE.PRE_INTERACT + BLACK_LIST), (String) bean.get(ADTYPE.PRE_INTERACT + DEV_IN_BLACK_LIST),

                                            (String) bean.get(ADTYPE.AD_FREE_REWARD + LIMIT_NUM), (String) bean.get(ADTYPE.AD_FREE_REWARD + ECPM),
                                            (String) bean.get(ADTYPE.AD_FREE_REWARD + NO_DEVICE_GET), (String) bean.get(ADTYPE.AD_FREE_REWARD + PAY_CLOUD_GET),
                                            (String) bean.get(ADTYPE.AD_FREE_REWARD + BLACK_LIST), (String) bean.get(ADTYPE.AD_FREE_REWARD + DEV_IN_BLACK_LIST),

                                            (String) bean.get(ADTYPE.FIRST_SCREEN_INTER + LIMIT_NUM), (String) bean.get(ADTYPE.FIRST_SCREEN_INTER + ECPM),
                                            (String) bean.get(ADTYPE.FIRST_SCREEN_INTER + NO_DEVICE_GET), (String) bean.get(ADTYPE.FIRST_SCREEN_INTER + PAY_CLOUD_GET),
                                            (String) bean.get(ADTYPE.FIRST_SCREEN_INTER + BLACK_LIST), (String) bean.get(ADTYPE.FIRST_SCREEN_INTER + DEV_IN_BLACK_LIST));
                                }
                            }
                            // Nothing built above takes effect in the factory until this commit,
                            // and the failure branch never commits.
                            config.commit();
                        } else {
                            logger.setStatus("\u5931\u8d25");
                            // The exception message is attached only when it is present and
                            // non-empty. A failure without an exception, such as a wrong ack, logs
                            // only its status and duration.
                            if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                                logger.setMsg(Collections.singletonList(exception.getMessage()));
                            }
                            logger.setDuration(System.currentTimeMillis() - currentTime);
                        }
                        // Reached on the failure path and on the successful path with data. The
                        // early return above skips it.
                        logger.upload();
                    }
                });
    }

    /**
     * 使用默认的配置
     */
    private void structDefConfig(AdShowDetail adShowDetail, ADFactory.Config config) {
        // Puts one parameter set with every field null for each ad type's integer key. The
        // argument order must match the long config.put call in requestExposeParam.
        if (adShowDetail == null) {
            return;
        }
        List<Integer> adTypeList = Arrays.asList(adShowDetail.getSplashAd(), adShowDetail.getDevNative(),
                adShowDetail.getDevInterstitial(), adShowDetail.getDevCloudReward(),
                adShowDetail.getTopDevInteract(), adShowDetail.getBottomPreInteract(),
                adShowDetail.getAlarmNative(), adShowDetail.getAdFreeReward(),
                adShowDetail.getDevListPop());
        // Null keys are skipped. When two types share the same integer, the same all-null put
        // simply runs twice for that key.
        for (Integer type : adTypeList) {
            if (type != null) {
                config.put(type,
                        null, null, // app_id, app_key
                        null, null, //splash_id, native_id,
                        null, null, // dev_interstitial_id, dev_interstitial_source,
                        null, null, // ad_free_reward_id, first_screen_inter_id,
                        null, null, // cloud_reward_id, top_dev_interact_icon,
                        null, null, // top_dev_interact_url, bottom_pre_interact_icon,
                        null, null, // bottom_pre_interact_url, alarm_nat_id,
                        null, null, // native_size, alarm_native_size
                        null, // ad_formats

                        null, null, // splash_limit_num,splash_ecpm
                        null, null, // splash_no_device_get,splash_pay_cloud_get
                        null, null, // splash_black_list,splash_device_in_black_list

                        null, null, // native_limit_num,native_ecpm
                        null, null, // native_no_device_get,native_pay_cloud_get
                        null, null, // native_black_list,native_device_in_black_list

                        null, null, // dev_interstitial_limit_num,dev_interstitial_ecpm
                        null, null, // dev_interstitial_no_device_get,dev_interstitial_pay_cloud_get
                        null, null, // dev_interstitial_black_list,dev_interstitial_device_in_black_list
                        null, // dev_interstitial_interstitial_ploy

                        null, null, // top_dev_interact_limit_num,top_dev_interact_ecpm
                        null, null, // top_dev_interact_no_device_get,top_dev_interact_pay_cloud_get
                        null, null, // top_dev_interact_black_list,top_dev_interact_device_in_black_list

                        null, null, // bottom_pre_interact_limit_num,bottom_pre_interact_ecpm
                        null, null, // bottom_pre_interact_no_device_get,bottom_pre_interact_pay_cloud_get
                        null, null, // bottom_pre_interact_black_list,bottom_pre_interact_device_in_black_list

                        null, null, // ad_free_reward_limi_num,ad_free_reward_ecpm
                        null, null, // ad_free_reward_no_device_get,ad_free_reward_pay_cloud_get
                        null, null, // ad_free_reward_black_list,ad_free_reward_device_in_black_list

                        null, null, // first_screen_inter_limi_num,first_screen_inter_ecpm
                        null, null, // first_screen_inter_no_device_get,first_screen_inter_pay_cloud_get
                        null, null // first_screen_inter_black_list,first_screen_inter_device_in_black_list
                );
            }
        }
    }

    /**
     * 保存gromore相关参数
     */
    private void saveGroMoreParam(RatioAdInfo param) {
        // The app id and splash sid are saved only when the splash section of the config is
        // present. Otherwise the previously cached GroMore values stay in place.
        if (param != null && param.getData() != null && param.getData().getConfig() != null && param.getData().getConfig().getSplashAd() != null) {
            GlobalCache.getADSetting().saveGroMoreAppId(param.getData().getConfig().getSplashAd().getgAppId());
            GlobalCache.getADSetting().saveGroMoreSplashSid(param.getData().getConfig().getSplashAd().getGsid());
        }
    }


    /**
     * 保存Native广告相关参数
     */
    private void saveNativeParam(RatioAdInfo param) {
        // The cover max times and cover interval are saved independently, and only when non-null.
        // A missing field leaves its old cached value untouched rather than clearing it.
        if (param != null && param.getData() != null
                && param.getData().getConfig() != null
                && param.getData().getConfig().getDevNative() != null) {

            if (param.getData().getConfig().getDevNative().getCoverMaxTimes() != null) {
                GlobalCache.getADSetting().saveNativeAdCoverMaxTimes(param.getData().getConfig().getDevNative().getCoverMaxTimes());
            }
            if (param.getData().getConfig().getDevNative().getCoverIntervalTime() != null) {
                GlobalCache.getADSetting().saveNativeAdCoverIntervalTime(param.getData().getConfig().getDevNative().getCoverIntervalTime());
            }
        }
    }

    /**
     * 获取广告位
     */
    private Map<String, String> getPlacementId(ConfigDetail config) {
        // Returns null when there is no config, and otherwise a map that may be empty. It holds
        // only splash, interstitial and native entries, keyed by ADTYPE.getName(), each added only
        // when its id is non-empty.
        if (config == null) {
            return null;
        }
        Map<String, String> placemenId = new HashMap<>();
        if (config.getSplashAd() != null && !TextUtils.isEmpty(config.getSplashAd().getSpid())) {
            placemenId.put(ADTYPE.SPLASH.getName(), config.getSplashAd().getSpid());
        }
        if (config.getDevInterstitial() != null && !TextUtils.isEmpty(config.getDevInterstitial().getInid())) {
            placemenId.put(ADTYPE.INTERSTITIAL.getName(), config.getDevInterstitial().getInid());
        }
        if (config.getDevNative() != null && !TextUtils.isEmpty(config.getDevNative().getNbid())) {
            placemenId.put(ADTYPE.NATIVE.getName(), config.getDevNative().getNbid());
        }
        return placemenId;

    }

    /**
     * 设置用户管控标签的广告参数：如果是yrlabel类型不同价格类型广告配置，缓存上一次的配置。
     */
    private void handlerUserGroupConfig(List<UserGroupConfigDetail.DetailParameter> list, String placementId, UserGroupConfigDetail config) {
        // Stores the user group config for one placement id. Both the list and the config must be
        // non-null, or nothing is sorted or stored.
        if (list == null || config == null) {
            return;
        }
        for (UserGroupConfigDetail.DetailParameter detailParameter : list) {
            // Sorts each parameter's range list in place before the config is serialized, so the
            // cached JSON holds ranges in ascending order.
            Collections.sort(detailParameter.getRange());
        }
        // Carries the history price and range id over from the previously cached config for this
        // placement. For example, a cached history price of 5 survives a refresh whose new config
        // has none. A cache without a history price is not carried over.
        UserGroupConfigDetail cache = JsonUtils.fromJson(GlobalCache.getADSetting().getUserGroupConfig(placementId), UserGroupConfigDetail.class);
        if (cache != null && cache.getHistoryPrice() != null) {
            config.setHistoryPrice(cache.getHistoryPrice());
            config.setRangeId(cache.getRangeId());
        }
        GlobalCache.getADSetting().putUserGroupConfig(placementId, JsonUtils.toJson(config));
    }

    /**
     * 通过广告对象类型 从配置对象中克隆一个相同类型广告的配置对象。
     */

    private UserGroupConfigDetail cloneUserGroupConfig(UserGroupConfigDetail target, ADTYPE adtype) {
        // Makes a Gson round-trip copy of the whole config and then keeps only the slot for
        // adtype, taken from target. The kept slot is the original object, not a copy. For types
        // other than the three handled, all three slots are left null.
        if (target == null || adtype == null) {
            return null;
        }
        Gson gson = JsonUtils.getGson();
        UserGroupConfigDetail cloneConfig = gson.fromJson(gson.toJson(target), UserGroupConfigDetail.class);
        cloneConfig.setDevNative(null);
        cloneConfig.setDevInterstitial(null);
        cloneConfig.setSplashAd(null);
        switch (adtype) {
            case NATIVE:
                cloneConfig.setDevNative(target.getDevNative());
                break;
            case INTERSTITIAL:
                cloneConfig.setDevInterstitial(target.getDevInterstitial());
                break;
            case SPLASH:
                cloneConfig.setSplashAd(target.getSplashAd());
                break;
            default:
                break;
        }
        return cloneConfig;
    }


    /**
     * 处理yrlabe类型的价格区间管控
     */
    private void handlerUserGroupConfig(UserGroupConfigDetail userGroupConfigDetail, ConfigDetail configDetail, UserGroupForTagConfig userGroupForTagConfig) {
        // Walks the placement ids found in configDetail. For each splash, interstitial or native
        // id, it records the label range through YrLabelHelper and caches a config clone limited
        // to that type under the id.
        if (userGroupConfigDetail == null) {
            return;
        }
        Map<String, String> placement = getPlacementId(configDetail);
        if (placement == null || placement.isEmpty()) {
            return;
        }
        for (String key : placement.keySet()) {
            // ADTYPE.get turns the getName key from getPlacementId back into the enum. Keys it
            // cannot resolve are skipped.
            ADTYPE adtype = ADTYPE.get(key);
            if (adtype == null) {
                continue;
            }
            String id = placement.get(key);
            switch (adtype) {
                case NATIVE:
                    YrLabelHelper.storeAndParseRangIdByLabel(id, userGroupForTagConfig, ADTYPE.NATIVE);
                    handlerUserGroupConfig(userGroupConfigDetail.getDevNative(), id, cloneUserGroupConfig(userGroupConfigDetail, adtype));
                    break;
                case INTERSTITIAL:
                    YrLabelHelper.storeAndParseRangIdByLabel(id, userGroupForTagConfig, ADTYPE.INTERSTITIAL);
                    handlerUserGroupConfig(userGroupConfigDetail.getDevInterstitial(), id, cloneUserGroupConfig(userGroupConfigDetail, adtype));
                    break;
                case SPLASH:
                    YrLabelHelper.storeAndParseRangIdByLabel(id, userGroupForTagConfig, ADTYPE.SPLASH);
                    handlerUserGroupConfig(userGroupConfigDetail.getSplashAd(), id, cloneUserGroupConfig(userGroupConfigDetail, adtype));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 获取广告配置信息
     */
    private void genConfig(ADTYPE adType, int name, DetailParameter detailParameter, Map<Integer, Map<String, Object>> mapPlacement) {
        // Creates the bean for this integer key on first use, so later types that share the key
        // add to the same map. The bean is created even when detailParameter is null, which leaves
        // it empty and makes every field null in config.put.
        if (!mapPlacement.containsKey(name)) {
            mapPlacement.put(name, new HashMap<>());
        }
        Map<String, Object> bean = mapPlacement.get(name);
        if (detailParameter != null) {
            // A missing interval becomes -1 before YrLabelHelper applies any user tag override.
            // The stored limit interval is whatever that helper returns.
            int timeInterval = detailParameter.getTimeInterval() == null ? -1 : detailParameter.getTimeInterval();
            int validTimeInterval = YrLabelHelper.parseTimeIntervalByLabel(timeInterval, detailParameter.getTimeIntervalForUserTag());
            // This call and the ones below write straight to GlobalCache for this type. They take
            // effect right away, not through the factory commit.
            GlobalCache.getADSetting().putShowLimitIntervalOf(adType.getName(), validTimeInterval);
            handlerNoAdConfig(adType, detailParameter);
            GlobalCache.getADSetting().putDeviceBlackListSwitchOf(adType.getName(), detailParameter.getDeviceBlackStatus());
            String id = null;
            String icon = null;
            String iconUrl = null;
            if (!TextUtils.isEmpty(detailParameter.getAppid())) {
                bean.put(APP_ID, detailParameter.getAppid());
            }
            if (!TextUtils.isEmpty(detailParameter.getAppkey())) {
                bean.put(APP_KEY, detailParameter.getAppkey());
            }
            switch (adType) {
                case SPLASH:
                    id = detailParameter.getSpid();
                    break;
                case INTERSTITIAL:
                case FIRST_SCREEN_INTER:
                    // The show style is cached for both interstitial types. A style of 1 takes the
                    // native id (nbid), and any other value takes the interstitial id (inid).
                    int adShowStyle = detailParameter.getAdShowStyle();
                    GlobalCache.getADSetting().saveAdShowStyle(adType.getName(), adShowStyle);
                    // 展示样式为1时使用原生广告位
                    if (1 == adShowStyle) {
                        id = detailParameter.getNbid();
                    } else {
                        id = detailParameter.getInid();
                    }
                    break;
                case NATIVE:
                    // Native prefers nbId2 whenever it is non-empty and falls back to nbid
                    // otherwise.
                    if (!TextUtils.isEmpty(detailParameter.getNbId2())) {
                        id = detailParameter.getNbId2();
                    } else {
                        id = detailParameter.getNbid();
                    }
                    break;
                case ALARM_NATIVE:
                    id = detailParameter.getNbid();
                    break;
                case CLOUD_REWARD:
                case AD_FREE_REWARD:
                    id = detailParameter.getReid();
                    break;
                case DEV_INTERACT:
                // The interact types have no ad unit id. Only their icon and redirect url are
                // stored, each under its own suffix.
                case PRE_INTERACT:
                    icon = detailParameter.getIcon();
                    iconUrl = detailParameter.getIconRedirectUri();
                    break;
                default:
                    break;
            }
            // Empty values are not put, so an empty id from the response reads back as null in
            // config.put rather than as "".
            if (!TextUtils.isEmpty(id)) {
                bean.put(adType + ID, id);
            }
            if (!TextUtils.isEmpty(icon)) {
                bean.put(adType + ICON, icon);
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                bean.put(adType + URL, iconUrl);
            }
            if (ADTYPE.SPLASH == adType) {
                bean.put(AD_FORMATS, String.valueOf(detailParameter.getAdFormats()));
            }
            if (ADTYPE.INTERSTITIAL.equals(adType)) {
                bean.put(adType + INTERSTITIAL_PLOY, String.valueOf(detailParameter.getInterstitialPloy()));
            }

            if (ADTYPE.NATIVE == adType) {
                // A missing big/small image flag defaults to "2" for both native and alarm native.
                bean.put(adType + SIZE, String.valueOf(detailParameter.getBigSmallImg() == null ? "2" : detailParameter.getBigSmallImg()));
            }
            if (ADTYPE.ALARM_NATIVE == adType) {
                bean.put(adType + SIZE, String.valueOf(detailParameter.getBigSmallImg() == null ? "2" : detailParameter.getBigSmallImg()));
            }
            // Numeric fields that are missing are stored as strings with defaults: -1 for the
            // limit and ecpm, and 0 for the two get-ad flags. For example, a null ecpm becomes
            // "-1".
            bean.put(adType + LIMIT_NUM, String.valueOf(detailParameter.getLimitNum() == null ? -1 : detailParameter.getLimitNum()));
            bean.put(adType + ECPM, String.valueOf(detailParameter.getEcpm() == null ? -1 : detailParameter.getEcpm()));
            bean.put(adType + NO_DEVICE_GET, String.valueOf(detailParameter.getNoDeviceIsGetAd() == null ? 0 : detailParameter.getNoDeviceIsGetAd()));
            bean.put(adType + PAY_CLOUD_GET, String.valueOf(detailParameter.getPayCloudIsGetAd() == null ? 0 : detailParameter.getPayCloudIsGetAd()));
            if (detailParameter.getDeviceBlackList() != null) {
                bean.put(adType + BLACK_LIST, JsonUtils.toJson(detailParameter.getDeviceBlackList()));
            }
            if (detailParameter.getDeviceInBlackList() != null) {
                bean.put(adType + DEV_IN_BLACK_LIST, JsonUtils.toJson(detailParameter.getDeviceInBlackList()));
            }
            // The open interval is saved only when a close policy is also present. An interval
            // that arrives alone is ignored.
            if (detailParameter.getCloseAdPloy() != null) {
                GlobalCache.getADSetting().setCloseADPloy(adType.getName(), detailParameter.getCloseAdPloy());
                if (detailParameter.getOpenAdInterval() != null) {
                    GlobalCache.getADSetting().setOpenADInterval(adType.getName(), detailParameter.getOpenAdInterval());
                }
            }
            // The user's close count picks which policy comparison can set the changed flag. More
            // than one close compares the more-times strategy, and exactly one close compares the
            // open policy. At zero closes neither comparison runs, but both new policies are still
            // saved.
            int adCloseTime = GlobalCache.getADSetting().getUserCloseADTimes(adType.getName());
            if (detailParameter.getCloseAdPloyForMoreTimes() != null) {
                String lastPoly = JsonUtils.toJson(detailParameter.getCloseAdPloyForMoreTimes());
                String nativeAdClose = GlobalCache.getADSetting().getCloseAdTimesStrategy(adType.getName());
                if (adCloseTime > 1) {
                    // The changed flag is true when the new JSON differs from the cached string.
                    // The new value is saved right after the comparison, so the next response
                    // compares against it.
                    updatePolyChanged(!lastPoly.equals(nativeAdClose));
                }
                GlobalCache.getADSetting().setCloseAdTimesStrategy(adType.getName(), lastPoly);
            }

            if (detailParameter.getOpenPolicy() != null) {
                String lastOpenPloy = JsonUtils.toJson(detailParameter.getOpenPolicy());
                String open = GlobalCache.getADSetting().getCloseAdTimesPolicyOpen(adType.getName());
                if (adCloseTime == 1) {
                    updatePolyChanged(!lastOpenPloy.equals(open));
                }
                GlobalCache.getADSetting().setCloseAdTimesPolicyOpen(adType.getName(), lastOpenPloy);
            }
        }
    }

    private void updatePolyChanged(boolean systemParamChanged) {
        // Always reads and writes the cache under the native type's name, whichever ad type
        // triggered the update. A missing or unparsable cache starts from a new bean, and only its
        // changed flag is overwritten.
        NativeClosedPolyCacheBean cacheBean = JsonUtils.fromJson(GlobalCache.getADSetting().getCloseAdPloyCache(ADTYPE.NATIVE.getName()), NativeClosedPolyCacheBean.class);
        if (cacheBean == null) {
            cacheBean = new NativeClosedPolyCacheBean();
        }
        cacheBean.setPolyChanged(systemParamChanged);
        GlobalCache.getADSetting().setCloseAdPloyCache(ADTYPE.NATIVE.getName(), JsonUtils.toJson(cacheBean));
    }

    /**
     * 是否不展示广告策略
     */
    private void handlerNoAdConfig(ADTYPE adtype, DetailParameter parameter) {
        // Stores the response's no-ad config as JSON under the type name, replacing whatever was
        // stored for that type before.
        if (adtype == null || parameter == null) {
            return;
        }
        //处理免广告相关配置
        GlobalCache.getADSetting().putNoAdConfig(adtype.getName(), JsonUtils.toJson(parameter.getNoAdConfig()));
    }


    /**
     * 获取广告投放平台
     */
    protected final int getExposePlatform(ADTYPE type) {
        // Reads the value stored for the type's getName key. The type must not be null, since
        // getName is called on it directly.
        return GlobalCache.getADSetting().getExposePlatformOf(type.getName());
    }

}
