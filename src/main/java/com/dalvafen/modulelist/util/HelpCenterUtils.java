/*
 * Works out which merchant each of the user's devices belongs to and fetches that merchant's
 * help-centre data: app service lists, mall customisation, cloud boot page URLs and per-merchant
 * app behaviour switches. Single-device lookups use HelpCenterInfoCache first and go to the
 * network only on a cache miss. Each network step hands its result to the next step through
 * callbacks, so getCompanyInfo leads to getAppServiceInfo and then, for the V2 flow, to
 * getCompanyMallInfo. The refresh tasks take the IDs of every supported device, fetch all their
 * merchants in one request, then store mall customisation and behaviour switches per merchant and
 * per locale country. Helpers also check whether a device's merchant offers an SDK-based support
 * service, fill a Bundle with device details, and keep a small recent-message list.
 */
package com.dalvafen.modulelist.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.cloudBoot.CloudBootPageHelper;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.MallCustomization;
import com.dalvafen.http.pojo.MallCustomizationResp;
import com.dalvafen.http.pojo.cloud.CustomInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.helpcenter.AppServiceInfo;
import com.dalvafen.http.pojo.helpcenter.CompanyMallInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelist.cache.helpcenter.dao.AppServicesInfoDataDao;
import com.dalvafen.modulelist.cache.helpcenter.entity.AppServicesInfoDataEntity;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 帮助中心工具类
 */
public class HelpCenterUtils {
    /**
     * Log tag for this class. The cloud boot steps below log under "CloudBoot" instead.
     */
    private static final String TAG = "HelpCenterUtils";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HelpCenterUtils instance;

    /**
     * Set to false when getAllCompanyIdsRefreshTask starts, and set to true once its merchant list
     * request succeeds.
     */
    private boolean lastTaskRefreshSuccess = false;
    /**
     * Access token used by the most recent getAllCompanyIdsRefreshTask call.
     */
    private String lastUserToken = null;
    /**
     * Device IDs sent by the most recent getAllCompanyIdsRefreshTask call. The list is cleared and
     * refilled on each call, never replaced.
     */
    private final List<String> lastDevicesIds = new ArrayList<>();
    /**
     * Bound to the main looper, so postCheck always delivers SDK-check results on the UI thread,
     * whatever thread the network callback ran on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazy singleton. The second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static HelpCenterUtils getInstance() {
        if (instance == null) {
            synchronized (HelpCenterUtils.class) {
                if (instance == null) {
                    instance = new HelpCenterUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private HelpCenterUtils() {

    }

    /**
     * 获取商家信息
     *
     * @param context
     * @param eseeId
     */
    public void getCompanyInfo(Context context, String eseeId, CompanySuccess onSuccess) {
        // Passes a null fail callback, so with this overload the caller hears nothing on any
        // failure.
        getCompanyInfo(context, eseeId, onSuccess, null);
    }

    /**
     * @param context   上下文
     * @param eseeid    设备ID(可为空，为空时使用默认ID)
     * @param onSuccess 成功的回调
     * @param onFail    失败的回调
     */
    public void getCompanyInfo(Context context, String eseeid, CompanySuccess onSuccess, CompanyFail onFail) {
        // An empty device ID is replaced with a fixed fallback ID, so a merchant lookup is still
        // made when no device is given.
        if (TextUtils.isEmpty(eseeid)) {
            eseeid = "1000000000";
        }
        // With no access token the request cannot be made, so failure is reported with code -1 and
        // an empty message.
        String accessToken = UserCache.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            if (onFail != null) {
                onFail.onFail(-1, "");
            }
            return;
        }

        // A cached merchant entry for this device skips the merchant request and goes straight to
        // the service list. On a miss, both the merchant and the service list come from the
        // network.
        SupportCenterInfo.DataBean.DeviceBelongListBean cache = HelpCenterInfoCache.getInstance().cache(context).
                getSingleDeviceCompanyInfo(eseeid);
        if (null != cache) {
            getAppServiceInfo(context, eseeid, accessToken, cache.getCompany_id(), onSuccess, onFail);
        } else {
            getCompanyInfoByNetwork(context, accessToken, eseeid, onSuccess, onFail);
        }
    }

    /**
     * 根据网络获取商家信息
     */
    public void getCompanyInfoByNetwork(Context context, String accessToken, String finalEseeId,
                                        CompanySuccess onSuccess, CompanyFail onFail) {
        // Sends a one-element JSON array of device IDs. On success it caches the whole response
        // under this device ID and uses only the first merchant in the returned list.
        List<String> list = new ArrayList<>();
        list.add(finalEseeId);

        OpenAPIManager.getInstance().getDeviceController().getDeviceBelongV2(
            accessToken,
            JsonUtils.toJson(list),
            SupportCenterInfo.class,
            new JAResultListener<Integer, SupportCenterInfo>() {
                @Override
                public void onResultBack(Integer integer, SupportCenterInfo info, IOException e) {
                    // Success needs a positive result code, a body, ack "200" and data. Anything
                    // else is reported as code 2 with the localized network-error text.
                    if (integer > 0 && info != null
                        && "200".equals(info.getAck()) && info.getData() != null) {
                        // The cache is written before the list is checked, so an empty merchant
                        // list is still stored for this device.
                        HelpCenterInfoCache.getInstance()
                            .cache(context)
                            .setDeviceCompanyInfo(finalEseeId, info.getData());
                        List<SupportCenterInfo.DataBean.DeviceBelongListBean> deviceBelongList =
                            info.getData().getDeviceBelongList();

                        if (deviceBelongList != null && !deviceBelongList.isEmpty()) {
                            getAppServiceInfo(context, finalEseeId, accessToken,
                                deviceBelongList.get(0).getCompany_id(), onSuccess, onFail);
                        } else {
                            if (null != onFail) {
                                // Code 1 means the request succeeded but no merchant was returned
                                // for the device.
                                onFail.onFail(1, "没有支持的商家服务");
                            }
                        }
                    } else {
                        if (null != onFail) {
                            onFail.onFail(2,
                                context.getResources().getString(SrcStringManager.SRC_network_anomalies));
                        }
                    }
                }
            });
    }

    /**
     * 获取商家信息
     */
    public void getCompanyCustomInfo(Context context, String eseeid, CompanySuccessV2 onSuccessV2, CompanyFail onFail) {
        // Same fallback ID and token check as getCompanyInfo. The token is read here because
        // getCompanyMallInfo needs it after the service list arrives.
        if (TextUtils.isEmpty(eseeid)) {
            eseeid = "1000000000";
        }

        String accessToken = UserCache.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            if (onFail != null) {
                onFail.onFail(-1, "");
            }
            return;
        }
        String finalDeviceID = eseeid;
        // Chains the two lookups: merchant and service list first, then the mall info for that
        // merchant. Both results reach onSuccessV2 together, and onFail is shared by both steps.
        getCompanyInfo(context, finalDeviceID, new CompanySuccess() {
            @Override
            public void onSuccess(String eseeid, String companyId, String area, List<AppServiceInfo.DataBean> serviceInfo) {
                getCompanyMallInfo(context, finalDeviceID, accessToken, companyId, serviceInfo, onSuccessV2, onFail);
            }
        }, onFail);
    }

    /**
     * 获取当前用户的设备的 所有 商家信息 (服务白名单)
     * 会更新存储
     */
    @FunctionalInterface
    public interface CompanyAllSuccess {
        /**
         * Receives the full merchant list from the response, including entries whose company id is
         * -1.
         */
        void onSuccess(List<SupportCenterInfo.DataBean.DeviceBelongListBean> list);
    }

    /**
     * Uses the IDs of all supported devices, or the fallback ID if there are none. The token is
     * passed on even if it is empty.
     */
    public void getAllCompanyIds(Context context, CompanyAllSuccess onSuccess, CompanyFail onFail) {
        String accessToken = UserCache.getInstance().getAccessToken();
        List<String> idCollection = getIDCollection();
        String jsonMsg = JsonUtils.toJson(idCollection);

        getAllCompanyIds(context, accessToken, jsonMsg, onSuccess, onFail);
    }

    /**
     * 根据当前用户的设备拉取 所有 商家信息 (服务白名单)
     */
    private void getAllCompanyIds(Context context, String accessToken, String jsonMsg,
                                  CompanyAllSuccess onSuccess, CompanyFail onFail) {
        // One request covers all device IDs. On success the response is cached under a null device
        // key, and the non -1 merchant IDs are saved as the ad setting's merchant list.
        OpenAPIManager.getInstance().getDeviceController().getDeviceBelongV2(
            accessToken,
            jsonMsg,
            SupportCenterInfo.class,
            new JAResultListener<Integer, SupportCenterInfo>() {
                @Override
                public void onResultBack(Integer integer, SupportCenterInfo info, IOException e) {
                    if (integer > 0 && info != null
                        && "200".equals(info.getAck()) && info.getData() != null) {
                        HelpCenterInfoCache.getInstance()
                            .cache(context)
                            .setDeviceCompanyInfo(null, info.getData());
                        List<SupportCenterInfo.DataBean.DeviceBelongListBean> deviceBelongList =
                            info.getData().getDeviceBelongList();

                        if (deviceBelongList != null && !deviceBelongList.isEmpty()) {
                            List<Integer> deviceBelongIdList = new ArrayList<>();
                            for (SupportCenterInfo.DataBean.DeviceBelongListBean item : deviceBelongList) {
                                // A company id of -1 is skipped here, so it never reaches the ad
                                // settings or the random pick.
                                if (item.getCompany_id() != -1) {
                                    deviceBelongIdList.add(item.getCompany_id());
                                }
                            }
                            GlobalCache.getADSetting().setDeviceBelongIdList(deviceBelongIdList);
                            if (deviceBelongIdList.size() > 0) {
                                // Picks one merchant at random for the ad setting. For example,
                                // ids [3, 7, 7] give an index of 0 to 2, so 7 is picked two times
                                // in three.
                                int deviceBelongId = deviceBelongIdList.get(new Random().nextInt(deviceBelongIdList.size()));
                                //记录随机的一个设备的belongID
                                GlobalCache.getADSetting().setDeviceBelongId(deviceBelongId);
                            }

                            if (onSuccess != null) {
                                onSuccess.onSuccess(deviceBelongList);
                            }
                        } else {
                            if (null != onFail) {
                                onFail.onFail(1, "没有支持的商家服务");
                            }
                        }
                    } else {
                        if (null != onFail) {
                            onFail.onFail(2,
                                context.getResources().getString(SrcStringManager.SRC_network_anomalies));
                        }
                    }
                }
            });
    }

    /**
     * Runs the full refresh with no callbacks.
     */
    public void getAllCompanyIdsRefreshTask(Context context) {
        getAllCompanyIdsRefreshTask(context, null, null);
    }

    /**
     * 拉取白名单，并刷新商家商城定制信息与深度行为开关
     */
    public void getAllCompanyIdsRefreshTask(Context context, CompanyAllSuccess onSuccess, CompanyFail onFail) {
        // Records the device IDs, token and a not-yet-successful flag before the request starts,
        // so they describe the request now in flight.
        List<String> idCollection = getIDCollection();
        String accessToken = UserCache.getInstance().getAccessToken();
        lastDevicesIds.clear();
        lastDevicesIds.addAll(idCollection);
        lastUserToken = accessToken;
        lastTaskRefreshSuccess = false;
        // Only after the merchant list arrives are the mall customisation and the behaviour
        // switches fetched. The switches are fetched whether or not the mall step succeeds.
        getAllCompanyIds(context, accessToken, JsonUtils.toJson(idCollection), list -> {
            lastTaskRefreshSuccess = true;
            // On success, result is the same merchant list that was passed in, so onSuccess and
            // the switch fetch get the full list.
            getAllCompanyMallCustomization(accessToken, idCollection, list, result -> {
                if (onSuccess != null) {
                    onSuccess.onSuccess(result);
                }
                getAllCompanyAppCustomSwitch(context, result);
            }, (code, msg) -> {
                if (onFail != null) {
                    onFail.onFail(code, msg);
                }
                getAllCompanyAppCustomSwitch(context, list);
            });
        }, onFail);
    }

    /**
     * 拉取白名单，并按商家ID批量获取深度行为开关
     */
    public void getAllCompanyIdsRefreshTaskByCompanyIDs(Context context, CompanyAllSuccess onSuccess, CompanyFail onFail) {
        // Differs from getAllCompanyIdsRefreshTask: it skips the mall step and fetches all
        // behaviour switches in one batch request. The caller's onSuccess fires only after that
        // batch is stored.
        List<String> idCollection = getIDCollection();
        String accessToken = UserCache.getInstance().getAccessToken();
        getAllCompanyIds(context, accessToken, JsonUtils.toJson(idCollection), list -> {
            getAllCompanyAppCustomSwitchByCompanyIds(context, list, onSuccess, onFail);
        }, onFail);
    }

    /**
     * 根据设备ESEEID来获取当前设备的商家服务深度行为 是否提供
     *
     * @param eseeId
     */
    public boolean getServiceCustomSwitchByEseeId(Context context, String eseeId) {
        // Returns true only when the device's cached merchant appears in the batch switch data for
        // the current country with customerSwitch 1. A missing merchant, a missing batch entry or
        // a switch value other than 1 all give false.
        int companyId = -1;
        SupportCenterInfo.DataBean.DeviceBelongListBean cache = HelpCenterInfoCache.getInstance().
                cache(context).getSingleDeviceCompanyInfo(eseeId);
        if (cache != null) {
            companyId = cache.getCompany_id();
        }

        if (-1 == companyId) {
            return false;
        }

        // Switch data is stored per country code taken from the current locale, so a locale of
        // en_US looks up "US".
        String country = context.getResources().getConfiguration().locale.getCountry();

        // Reads the entry stored under the key "CompanyIds" for this country, which is the key
        // getAllCompanyAppCustomSwitchByCompanyIds writes its batch result under.
        CustomInfo cacheInfo = HelpCenterInfoCache.getInstance().memory().getCompanyCustomSwitchInfo(country, "CompanyIds");
        if (cacheInfo != null) {
            List<CustomInfo.CompanyCustomSwitch> switchList = cacheInfo.getCompanyIdAppCustomSwitch();
            if (switchList != null) {
                for (CustomInfo.CompanyCustomSwitch tmpSwitch : switchList) {
                    if (tmpSwitch.getCompanyId() == companyId && tmpSwitch.getCustomerSwitch() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends one behaviour-switch request per distinct company id in the list and stores each
     * answer under its country and company id. A null or empty list does nothing.
     */
    private void getAllCompanyAppCustomSwitch(Context context, List<SupportCenterInfo.DataBean.DeviceBelongListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        JALog.d("CloudBoot", () -> "getAllCompanyAppCustomSwitch: begin");
        // The country is read once before the requests, so every answer is stored under the
        // country in use when they were sent, even if the locale changes meanwhile.
        String area = ModuleList.getContext().getResources().getConfiguration().locale.getCountry();
        HashSet<Integer> tempCompanyIdSet = new HashSet<>();
        for (SupportCenterInfo.DataBean.DeviceBelongListBean tempBelongBean : list) {
            if (tempBelongBean == null) {
                continue;
            }
            int tempCompanyID = tempBelongBean.getCompany_id();
            // A HashSet removes duplicates: a list for devices belonging to merchants 3, 3 and 7
            // sends only two requests.
            if (tempCompanyIdSet.contains(tempCompanyID)) {
                continue;
            }
            tempCompanyIdSet.add(tempCompanyID);
            //获取商家的App深度行为开关
            OpenAPIManager.getInstance().getCloudController().customApp(VRCamOpenApi.REAL_APP_BUNDLE,
                    tempCompanyID,
                    null,
                    CustomInfo.class, new JAResultListener<Integer, CustomInfo>() {
                        @Override
                        public void onResultBack(Integer integer, CustomInfo customInfo, IOException e) {
                            // Only result code 1 with a body is stored. Failures are dropped
                            // silently and no callback is made.
                            if (1 == integer && customInfo != null) {
                                HelpCenterInfoCache.getInstance().cache(context).setCompanyCustomSwitchInfo(area, tempCompanyID + "", customInfo);
                            }
                        }
                    });
        }
    }

    /**
     * Same deduplication as getAllCompanyAppCustomSwitch, but all ids go in one request as a JSON
     * array. A null or empty list returns without calling either callback.
     */
    private void getAllCompanyAppCustomSwitchByCompanyIds(Context context, List<SupportCenterInfo.DataBean.DeviceBelongListBean> list,
                                                          CompanyAllSuccess onSuccess, CompanyFail onFail) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String area = ModuleList.getContext().getResources().getConfiguration().locale.getCountry();
        HashSet<Integer> tempCompanyIdSet = new HashSet<>();
        for (SupportCenterInfo.DataBean.DeviceBelongListBean tempBelongBean : list) {
            if (tempBelongBean == null) {
                continue;
            }
            int tempCompanyID = tempBelongBean.getCompany_id();
            if (tempCompanyIdSet.contains(tempCompanyID)) {
                continue;
            }
            tempCompanyIdSet.add(tempCompanyID);
        }
        //批量获取商家的App深度行为开关
        OpenAPIManager.getInstance().getCloudController().customApp(VRCamOpenApi.REAL_APP_BUNDLE,
                null,
                JsonUtils.toJson(tempCompanyIdSet),
                CustomInfo.class, new JAResultListener<Integer, CustomInfo>() {
                    @Override
                    public void onResultBack(Integer integer, CustomInfo customInfo, IOException e) {
                        if (1 == integer && customInfo != null) {
                            // The batch result is stored under the fixed key "CompanyIds" rather
                            // than per merchant. onSuccess receives the merchant list, not the
                            // switch data.
                            HelpCenterInfoCache.getInstance().cache(context).setCompanyCustomSwitchInfo(area, "CompanyIds", customInfo);
                            if (onSuccess != null) {
                                onSuccess.onSuccess(list);
                            }
                        } else {
                            if (onFail != null) {
                                // The raw result code is passed on with a null message.
                                onFail.onFail(integer, null);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the distinct merchant ID list, records each device's merchant for the cloud boot
     * page, then fetches the mall customisation for all merchants at once. An empty list fails at
     * once with code -2.
     */
    private void getAllCompanyMallCustomization(String accessToken, List<String> devIdCollection,
                                                final List<SupportCenterInfo.DataBean.DeviceBelongListBean> list,
                                                CompanyAllSuccess onSuccess, CompanyFail onFail) {
        if (list == null || list.isEmpty()) {
            if (onFail != null) {
                onFail.onFail(-2, null);
            }
            return;
        }

        JALog.d("CloudBoot", () -> "getAllCompanyMallCustomization: begin");
        List<Integer> idCollection = new ArrayList<>();
        // A single entry with no device ID is taken to mean that every requested device belongs to
        // that one merchant. For example, devices A and B with one entry for merchant 9 record
        // both A and B as 9.
        if (list.size() == 1 && list.get(0) != null && TextUtils.isEmpty(list.get(0).getEseeid())) {
            int belongId = list.get(0).getCompany_id();
            idCollection.add(belongId);
            // 只返回一条不带设备ID的归属信息时，所有设备都归属该商家
            if (devIdCollection != null) {
                for (String id : devIdCollection) {
                    CloudBootPageHelper.updateDeviceBelongCompany(id, "" + belongId);
                }
            }
        } else {
            for (SupportCenterInfo.DataBean.DeviceBelongListBean item : list) {
                if (item == null) {
                    continue;
                }
                // Keeps first-seen order while skipping repeats, so entries for merchants 5, 5 and
                // 2 send [5, 2].
                if (!idCollection.contains(item.getCompany_id())) {
                    idCollection.add(item.getCompany_id());
                }
                CloudBootPageHelper.updateDeviceBelongCompany(item.getEseeid(), "" + item.getCompany_id());
            }
        }
        OpenAPIManager.getInstance().getDeviceController().distributorMallCustomization(accessToken,
            JsonUtils.toJson(idCollection), MallCustomizationResp.class,
            new JAResultListener<Integer, MallCustomizationResp>() {
                @Override
                public void onResultBack(Integer integer, MallCustomizationResp resp, IOException e) {
                    // Both cache updates run before onSuccess, so the caller sees them already
                    // applied.
                    if (1 == integer && resp != null && resp.getData() != null) {
                        handleCompanyCloudBootCache(resp.getData(), idCollection);
                        handleCompanyMallDBCache(resp.getData(), idCollection);
                        if (onSuccess != null) {
                            onSuccess.onSuccess(list);
                        }
                    } else {
                        if (onFail != null) {
                            onFail.onFail(integer, null);
                        }
                    }
                }
            });
    }

    /**
     * Sets the cloud boot URL for each merchant returned with a page, and clears the URL of every
     * requested merchant the response left out. For example, if 3 and 7 are requested and only "3"
     * has a page, then 3 gets its URL and 7 is set to "".
     */
    private void handleCompanyCloudBootCache(MallCustomization data, List<Integer> idCollection) {
        if (data.getOssCloudBootPage() != null && !data.getOssCloudBootPage().isEmpty()) {
            List<String> updatedIds = new ArrayList<>();
            for (MallCustomization.OssCloudBootPage page : data.getOssCloudBootPage()) {
                if (TextUtils.isEmpty(page.getCompanyId())) {
                    continue;
                }
                // IDs are kept as strings because pages give the company id as text. The check
                // further down compares them with id.toString().
                updatedIds.add(page.getCompanyId());
                CloudBootPageHelper.updateCompanyCloudBootUrl(page.getCompanyId(), page.getUrl());
                JALog.d("CloudBoot", () -> "getAllCompanyMallCustomization: " + page.getCompanyId() + " -> " + page.getUrl());
            }
            for (Integer id : idCollection) {
                if (id == null) {
                    continue;
                }
                if (!updatedIds.contains(id.toString())) {
                    CloudBootPageHelper.updateCompanyCloudBootUrl(id.toString(), "");
                    JALog.d("CloudBoot", () -> "updateCompanyCloudBootUrl: " + id + " clear");
                }
            }
        } else { // 当获取不到自定义的云启动页信息，应该清除所有的云启动页
            for (Integer id : idCollection) {
                if (id == null) {
                    continue;
                }
                CloudBootPageHelper.updateCompanyCloudBootUrl(id.toString(), "");
                JALog.d("CloudBoot", () -> "updateCompanyCloudBootUrl: " + id + " clear");
            }
        }
    }

    /**
     * Writes the mall boot URL and the enabled-service JSON into the per-user, per-country
     * database row of each merchant, then blanks both fields for requested merchants the response
     * did not mention.
     */
    private void handleCompanyMallDBCache(MallCustomization data, List<Integer> idCollection) {
        String userId = UserCache.getInstance().getUserId();
        String country = ModuleList.getContext().getResources().getConfiguration().locale.getCountry();
        // Holds the rows already loaded or created in this call, so a merchant that has both a
        // page and an enabled service is read once and written once with both fields.
        Map<String, AppServicesInfoDataEntity> cache = new HashMap<>();
        List<String> updatedCloudBoot = new ArrayList<>();
        List<String> updatedEnableService = new ArrayList<>();
        if (data.getOssCloudBootPage() != null) {
            for (MallCustomization.OssCloudBootPage page : data.getOssCloudBootPage()) {
                if (TextUtils.isEmpty(page.getCompanyId())) {
                    continue;
                }
                updatedCloudBoot.add(page.getCompanyId());
                // Looks up the row in this order: the map, then the database, then a new row keyed
                // by user, country and company.
                AppServicesInfoDataEntity entity = cache.get(page.getCompanyId());
                if (entity == null) {
                    entity = AppServicesInfoDataDao.getInstance(ModuleList.getContext())
                            .query(userId, page.getCompanyId(), country);
                }
                if (entity == null) {
                    entity = new AppServicesInfoDataEntity();
                    entity.setUserId(userId);
                    entity.setArea(country);
                    entity.setCompanyId(page.getCompanyId());
                }
                if (entity != null) {
                    entity.setMallCloudBootUrl(page.getUrl());
                    cache.put(page.getCompanyId(), entity);
                }
            }
        }

        if (data.getEnabledService() != null) {
            for (MallCustomization.EnabledService enabledService : data.getEnabledService()) {
                if (TextUtils.isEmpty(enabledService.getCompanyId())) {
                    continue;
                }
                updatedEnableService.add(enabledService.getCompanyId());
                AppServicesInfoDataEntity entity = cache.get(enabledService.getCompanyId());
                if (entity == null) {
                    entity = AppServicesInfoDataDao.getInstance(ModuleList.getContext())
                            .query(userId, enabledService.getCompanyId(), country);
                }
                if (entity == null) {
                    entity = new AppServicesInfoDataEntity();
                    entity.setUserId(userId);
                    entity.setArea(country);
                    entity.setCompanyId(enabledService.getCompanyId());
                }
                if (entity != null) {
                    // The service types are stored as their JSON text.
                    entity.setMallEnableServiceJson(JsonUtils.toJson(enabledService.getServiceType()));
                    cache.put(enabledService.getCompanyId(), entity);
                }
            }
        }
        // All merged rows are written only after both lists have been processed.
        for (AppServicesInfoDataEntity entity : cache.values()) {
            AppServicesInfoDataDao.getInstance(ModuleList.getContext()).put(entity);
        }

        // Each merchant that was requested but not in the response has its boot URL or service
        // JSON set to "". This is done only for rows that already exist; no new rows are created
        // here.
        for (Integer id : idCollection) {
            if (id == null) {
                continue;
            }
            if (!updatedCloudBoot.contains(id.toString())) {
                AppServicesInfoDataEntity entity = AppServicesInfoDataDao.getInstance(ModuleList.getContext())
                        .query(userId, id.toString(), country);
                if (entity != null) {
                    entity.setMallCloudBootUrl("");
                    AppServicesInfoDataDao.getInstance(ModuleList.getContext()).put(entity);
                }
            }
            if (!updatedEnableService.contains(id.toString())) {
                AppServicesInfoDataEntity entity = AppServicesInfoDataDao.getInstance(ModuleList.getContext())
                        .query(userId, id.toString(), country);
                if (entity != null) {
                    entity.setMallEnableServiceJson("");
                    AppServicesInfoDataDao.getInstance(ModuleList.getContext()).put(entity);
                }
            }
        }
    }

    /**
     * 根据商家ID获取商家自定义信息
     *
     * @param context
     * @param eseeId
     * @param accsessToken
     * @param companyId
     * @param serviceInfo
     * @param onSuccessV2
     * @param onFail
     */
    private void getCompanyMallInfo(Context context, String eseeId, String accsessToken, String companyId,
                                    List<AppServiceInfo.DataBean> serviceInfo, CompanySuccessV2 onSuccessV2,
                                    CompanyFail onFail) {
        // A cached mall entry for this country and merchant is used only when there is a callback
        // to receive it. Otherwise, the network request runs.
        String area = context.getResources().getConfiguration().locale.getCountry();
        CompanyMallInfo cache = HelpCenterInfoCache.getInstance().cache(context).getCompanyMallInfo(area, String.valueOf(companyId));
        if (cache != null && onSuccessV2 != null) {
            onSuccessV2.onSuccess(eseeId, companyId, area, serviceInfo, cache);
            return;
        }
        getCompanyMallInfoByNetwork(context, eseeId, accsessToken, companyId, area, serviceInfo, onSuccessV2, onFail);
    }

    /**
     * Asks for one merchant's mall customisation. The result is not cached here; only the enabled
     * service types matching this company id are copied into a new CompanyMallInfo.
     */
    private void getCompanyMallInfoByNetwork(Context context, String eseeId, String accsessToken, String companyId, String area,
                                             List<AppServiceInfo.DataBean> serviceInfo, CompanySuccessV2 onSuccessV2,
                                             CompanyFail onFail) {
        List<String> idCollection = new ArrayList<>();
        idCollection.add(companyId);
        OpenAPIManager.getInstance().getDeviceController().distributorMallCustomization(accsessToken,
            JsonUtils.toJson(idCollection), MallCustomizationResp.class,
            new JAResultListener<Integer, MallCustomizationResp>() {
                @Override
                public void onResultBack(Integer integer, MallCustomizationResp resp, IOException e) {
                    if (1 == integer && resp != null && resp.getData() != null) {
                        if (onSuccessV2 != null) {
                            CompanyMallInfo mallInfo = new CompanyMallInfo();
                            if (resp.getData().getEnabledService() != null) {
                                for (MallCustomization.EnabledService service : resp.getData().getEnabledService()) {
                                    if (service == null) {
                                        continue;
                                    }
                                    // String comparison on company ids. If no entry matches,
                                    // mallInfo is still delivered, but with no service types set.
                                    if (TextUtils.equals(service.getCompanyId(), companyId)) {
                                        mallInfo.setEnableServiceType(service.getServiceType());
                                        break;
                                    }
                                }
                            }
                            onSuccessV2.onSuccess(eseeId, companyId, area, serviceInfo, mallInfo);
                        }
                    } else {
                        if (onFail != null) {
                            onFail.onFail(integer, null);
                        }
                    }
                }
            });
    }

    /**
     * 根据eseeId来查询第一个belong id来查询云回放是否开启
     * @param eseeid 设备id
     * @return null:未查询到、true：支持告警云回放、false：不支持告警云回放
     */
    public Boolean checkDeviceSupportAlarmCompleteVideo(Context context, String eseeid) {
        // Three possible results: null when the device has no cached merchant or its switch entry
        // for this country is missing; false when the switch or its cloudPlayback field is absent;
        // otherwise true only if cloudPlayback equals 1.
        SupportCenterInfo.DataBean.DeviceBelongListBean cache = HelpCenterInfoCache.getInstance()
                .cache(context)
                .getSingleDeviceCompanyInfo(eseeid);
        if (cache != null) {
            String country = context.getResources().getConfiguration().locale.getCountry();
            // Reads the per-merchant entry written by getAllCompanyAppCustomSwitch, keyed by
            // country and company id as text.
            CustomInfo cacheInfo = HelpCenterInfoCache.getInstance()
                    .cache(context)
                    .getCompanyCustomSwitchInfo(country, cache.getCompany_id() + "");
            if (cacheInfo != null) {
                if (cacheInfo.getAppCustomSwitch() == null
                        || cacheInfo.getAppCustomSwitch().getCloudPlayback() == null) {
                    return false;
                }
                return cacheInfo.getAppCustomSwitch().getCloudPlayback() == 1;
            }
        }
        return null;
    }

    /**
     * Success callback for the merchant lookup. companyId arrives as text even though the service
     * lookup takes an int.
     */
    @FunctionalInterface
    public interface CompanySuccess {
        /**
         * 获取商家信息回调
         *
         * @param eseeId
         * @param companyId
         * @param area
         * @param serviceInfo
         */
        void onSuccess(String eseeId, String companyId, String area, List<AppServiceInfo.DataBean> serviceInfo);
    }

    /**
     * Success callback for the V2 lookup. It carries the service list together with the merchant's
     * mall info.
     */
    @FunctionalInterface
    public interface CompanySuccessV2 {
        /**
         * 获取商家信息回调
         *
         * @param eseeid
         * @param companyId
         * @param area
         * @param serviceInfo
         * @param mallInfo
         */
        void onSuccess(String eseeid, String companyId, String area,
                       List<AppServiceInfo.DataBean> serviceInfo, CompanyMallInfo mallInfo);
    }

    /**
     * Failure codes seen here: -1 no token, -2 empty merchant list, 1 no merchant found, 2
     * merchant request failed, 404 service request failed, or a raw result or ack code from the
     * server.
     */
    @FunctionalInterface
    public interface CompanyFail {
        /**
         * 失败状态码
         *
         * @param code
         * @param msg
         */
        void onFail(int code, String msg);
    }

    /**
     * Like getCompanyMallInfo, a cache hit is used only when it has data and there is a callback;
     * otherwise the service list is fetched by country and merchant.
     */
    public void getAppServiceInfo(Context context, String eseeid, String accsessToken, int companyId,
                                  CompanySuccess onSuccess, CompanyFail onFail) {
        String area = context.getResources().getConfiguration().locale.getCountry();
        AppServiceInfo cache = HelpCenterInfoCache.getInstance()
            .cache(context)
            .getAppServiceInfo(area, String.valueOf(companyId));
        if (cache != null && cache.getData() != null && onSuccess != null) {
            onSuccess.onSuccess(eseeid, String.valueOf(companyId), area, cache.getData());
            return;
        }
        getAppServiceInfoByNetwork(context, accsessToken, eseeid, companyId, area, onSuccess, onFail);
    }

    /**
     * 根据商家ID，获取AppServiceInfo
     *
     * @param context
     * @param accsessToken
     * @param eseeid
     * @param companyId
     * @param area
     * @param onSuccess
     * @param onFail
     */
    public void getAppServiceInfoByNetwork(Context context, String accsessToken, String eseeid, int companyId, String area, CompanySuccess onSuccess, CompanyFail onFail) {
        // Takes a positive result code as transport success. After that, only ack "200" with data
        // is cached and delivered. Any other ack is passed to onFail as a number, together with
        // the server message.
        OpenAPIManager.getInstance().getDeviceController().getAppService(
            accsessToken,
            companyId,
            area,
            AppServiceInfo.class,
            new JAResultListener<Integer, AppServiceInfo>() {
                @Override
                public void onResultBack(Integer integer, AppServiceInfo appServiceInfo, IOException e) {
                    if (integer > 0 && appServiceInfo != null) {
                        if ("200".equals(appServiceInfo.getAck()) && appServiceInfo.getData() != null) {
                            HelpCenterInfoCache.getInstance().cache(context).saveAppServiceInfo(area, String.valueOf(companyId), appServiceInfo);
                            if (onSuccess != null) {
                                onSuccess.onSuccess(eseeid, String.valueOf(companyId), area, appServiceInfo.getData());
                            }
                        } else {
                            if (onFail != null) {
                                onFail.onFail(Integer.parseInt(appServiceInfo.getAck()), appServiceInfo.getMsg());
                            }
                        }
                    } else {
                        if (null != onFail) {
                            // Code 404 with the localized network-error text is used when the
                            // request itself failed or returned no body.
                            onFail.onFail(404,
                                context.getResources().getString(SrcStringManager.SRC_network_anomalies));
                        }
                    }
                }
            });
    }

    /**
     * 列表中是否有支持SDK接入的服务
     *
     * @param serviceInfo 收集到的所有列表服务
     */
    public boolean checkSupportSdk(List<AppServiceInfo.DataBean> serviceInfo) {
        // A user setting that hides the online support service makes the answer false, whatever
        // the list contains.
        if (JAODMManager.mJAODMManager.getJaGeneral().getUserSettings().isHideOnlineKf()) {
            return false;
        }
        for (AppServiceInfo.DataBean dataBean : serviceInfo) {
            // An entry counts when its platform type is 1, its source is 1, 2 or 8, and it has a
            // config. One such entry is enough, and an empty list gives false.
            if (dataBean.getPlatform_type() == 1 && (dataBean.getPlatform_source() == 1
                    || dataBean.getPlatform_source() == 2 ||
                    dataBean.getPlatform_source() == 8) && dataBean.getPlatform_config() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持sdk检查回调
     */
    public interface SupportSdkCheck {
        /**
         * Called on the main thread through postCheck.
         */
        void check(boolean isSupport);
    }

    /**
     * 根据设备ID，异步获取是否支持SDK接入的服务
     */
    public void getAndCheckSupportSdk(Context context, String eseeid, SupportSdkCheck onCheck) {
        // 是否在设备列表中
        if (!TextUtils.isEmpty(eseeid)) {
            // Checks the device locally first. A device not in the list must at least have a valid
            // device-ID form. A listed device that is demo, IP/DDNS, group or temporary is refused
            // at once.
            DeviceWrapper device = DeviceListManager.getDefault().findDevice(eseeid);
            if (null == device) {
                if (!DeviceTool.isEseeId(eseeid)) {
                    postCheck(onCheck, false);
                    return;
                }
            } else { // 试用、IP/DDNS、临时设备、组设备都不支持
                if (nonsupport(device)) {
                    postCheck(onCheck, false);
                    return;
                }
            }
        }

        // An empty ID skips the local checks and falls through to the fallback ID in
        // getCompanyInfo. Every outcome, including failure, reaches onCheck.
        getCompanyInfo(context, eseeid, (id, companyId, area, servicesInfo) -> {
            postCheck(onCheck, checkSupportSdk(servicesInfo));
        }, (code, msg) -> {
            postCheck(onCheck, false);
        });
    }

    /**
     * A null callback is ignored. Otherwise, the result is posted to the main looper rather than
     * called in place.
     */
    private void postCheck(SupportSdkCheck callback, boolean result) {
        if (callback != null) {
            mHandler.post(() -> callback.check(result));
        }
    }

    /**
     * Collects the device IDs of all listed devices that are not demo, IP/DDNS, group or
     * temporary. Any exception while reading the list is ignored, and the IDs gathered so far are
     * kept.
     */
    private List<String> getIDCollection() {
        // 拼装字符串 所有设备id
        List<String> idCollection = new ArrayList<>();
        try {
            List<DeviceWrapper> allList = DeviceListManager.getDefault().getList();
            if (allList != null && allList.size() > 0) {
                for (DeviceWrapper tempWrapper : allList) {
                    if (tempWrapper != null && !nonsupport(tempWrapper)) {
                        DeviceInfo deviceInfo = tempWrapper.getInfo();
                        if (deviceInfo == null) {
                            continue;
                        }
                        idCollection.add(deviceInfo.getEseeid());
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // An empty result becomes the single fallback ID, so the merchant request never sends an
        // empty array.
        if (idCollection.isEmpty()) {
            idCollection.add("1000000000");
        }
        return idCollection;
    }

    /**
     * 试用、IP/DDNS、临时设备、组设备都不支持
     */
    private boolean nonsupport(DeviceWrapper device) {
        // A null device counts as supported here. Callers check for null on their own.
        if (device == null) {
            return false;
        }
        return device.isDemo() || device.isIPDDNSDev()
                || device.isGroup() || device.isTemporaryDev();
    }

    /**
     * 往bundle塞设备信息
     *
     * @param eseeid 设备id
     * @param bundle 传进来的bundle，可传null
     */
    public Bundle jointChatDevMessage(String eseeid, Bundle bundle) {
        // Fills the keys esee_id, model, nick_name and version, creating the Bundle if none is
        // passed. Values that cannot be found are stored as null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        DeviceWrapper dev = null;
        if (!TextUtils.isEmpty(eseeid)) {
            dev = DeviceListManager.getDefault().findDevice(eseeid);
        }
        String model = null;
        String nickname = null;
        String ver = null;
        if (dev != null) {
            model = dev.getModel();
            if (dev.getInfo() != null) {
                // The nickname is read only when the device has info.
                nickname = dev.getNickname();
            }
            if (dev.getDevice() != null && dev.getDevice().getOptions() != null) {
                Options options = dev.getDevice().getOptions();
                // Channel -1 is passed to read the firmware version, and the model if none is set
                // yet, from the device's options.
                ver = options.getChannelFWVersion(-1);
                if (model == null) {
                    model = options.getChannelModel(-1);
                }
            }
            // If the version or model is still missing, the device's detail JSON is parsed, and it
            // fills only the values still null.
            if (ver == null || model == null) {
                if (dev.getInfo() != null && !TextUtils.isEmpty(dev.getInfo().getDetail())) {
                    DeviceDetailInfoCopy copy = JsonUtils.
                            fromJson(dev.getInfo().getDetail(), DeviceDetailInfoCopy.class);
                    if (ver == null) {
                        ver = copy.getVersion();
                    }
                    if (model == null && copy.getDeviceInfo() != null) {
                        model = copy.getDeviceInfo().getModel();
                    }
                }
            }
            // As a last resort, the version is decoded from the hex firmware string, for example
            // "0A0B03" becomes "10.11.3".
            if (ver == null) {
                // 从固件版本号解析
                ver = fwVersion2Version(dev.getFwVersion());
            }
        }

        bundle.putString("esee_id", eseeid);
        bundle.putString("model", model);
        bundle.putString("nick_name", nickname);
        bundle.putString("version", ver);
        return bundle;
    }

    /**
     * Mirrors the shape of the device detail JSON that jointChatDevMessage parses. Only version
     * and deviceInfo.model are read.
     */
    private static class DeviceDetailInfoCopy implements Serializable {
        private DeviceInfoClass deviceInfo;
        private String version;

        public DeviceInfoClass getDeviceInfo() {
            return deviceInfo;
        }

        public void setDeviceInfo(DeviceInfoClass deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public static class DeviceInfoClass implements Serializable {
            private String model;
            private String serial;
            private int scene;
            private String mode;

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getSerial() {
                return serial;
            }

            public void setSerial(String serial) {
                this.serial = serial;
            }

            public int getScene() {
                return scene;
            }

            public void setScene(int scene) {
                this.scene = scene;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }
        }
    }

    /**
     * 最新消息缓存
     */
    public static class DeviceMessageLRU {

        /**
         * Maximum number of messages kept. The constructor requires it to be above zero.
         */
        private final int size;
        private final List<String> msgs;
        /**
         * Token the list belongs to. A different token passed to contains empties the list.
         */
        private String lastToken;

        public DeviceMessageLRU(int size) {
            if (size <= 0) {
                throw new IndexOutOfBoundsException("must size > 0");
            }
            this.msgs = new LinkedList<>();
            this.size = size;
        }

        /**
         * Moves a message to the newest end, dropping the oldest when full. With size 3 and [a, b,
         * c], adding a gives [b, c, a], and adding d then gives [c, a, d].
         */
        public void addOrRefresh(String msg) {
            int index = msgs.indexOf(msg);
            // Index size - 1 means the list is full and the message is already the newest, so
            // nothing changes.
            if (index == size - 1) {
                return;
            }
            if (index != -1) {
                msgs.remove(index);
            }
            if (msgs.size() >= size) {
                msgs.remove(0);
            }
            msgs.add(msg);
        }

        /**
         * The first call with a new token clears the list, stores that token and returns false,
         * even if msg was listed under the old token.
         */
        public boolean contains(String token, String msg) {
            if (!TextUtils.equals(lastToken, token)) {
                msgs.clear();
                lastToken = token;
                return false;
            }
            return msgs.contains(msg);
        }
    }

    private DeviceMessageLRU msgLru;

    /**
     * Created on first use with room for five messages. Later calls return the same object.
     */
    public DeviceMessageLRU deviceMessageLru() {
        if (msgLru == null) {
            msgLru = new DeviceMessageLRU(5);
        }
        return msgLru;
    }

    /***
     * 将十六进制固件版本号转换为点分十进制版本号
     * @param version
     * @return
     */
    private String fwVersion2Version(String version) {
        // A null or empty input gives null. An odd-length input cannot be split into byte pairs,
        // so it is returned unchanged; for example, "ABC" comes back as "ABC".
        if (version == null || version.length() == 0) {
            return null;
        }
        if (version.length() % 2 != 0) {
            return version;
        }

        char[] chars = version.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chars.length / 2; i++) {
            int index = i * 2;
            // Each pair of characters is read as one hexadecimal byte and written as a decimal
            // number: "0A" gives 10, and "1F" gives 31.
            int value = Integer.parseInt("" + chars[index] + chars[index + 1], 16);
            builder.append(value).append(".");
        }

        // Removes the trailing dot added after the last number.
        return builder.length() == 0 ? null : builder.delete(builder.length() - 1, builder.length()).toString();
    }
}
