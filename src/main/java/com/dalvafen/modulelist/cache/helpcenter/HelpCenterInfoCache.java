/*
 * Layers a per-user help-center cache over three implementations of one interface: an in-memory
 * store, a database store whose device and app-service reads expire after 24 hours, and a combined
 * view that reads memory first, then the database, and writes to both (mall info only to memory).
 * The outer singleton lazily creates and holds one reference to each, and the database and memory
 * layers are bound to a user id cut from the access token. Clearing those references makes the
 * next accessor call go back through each getInstance, which rebinds the id. On a database hit the
 * combined view copies the value into memory and, for device and app-service data, asks
 * HelpCenterUtils for a refresh. Device data lives either as one aggregate record under a null
 * eseeId or as per-device records keyed by eseeId, while app-service, mall and custom-switch data
 * are keyed by area and company id in the database.
 */
package com.dalvafen.modulelist.cache.helpcenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.pojo.cloud.CustomInfo;
import com.dalvafen.http.pojo.helpcenter.AppServiceInfo;
import com.dalvafen.http.pojo.helpcenter.CompanyMallInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo.DataBean;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo.DataBean.DeviceBelongListBean;
import com.dalvafen.modulelist.cache.helpcenter.dao.AppServicesInfoDataDao;
import com.dalvafen.modulelist.cache.helpcenter.dao.DevicesServiceDao;
import com.dalvafen.modulelist.cache.helpcenter.entity.AppServicesInfoDataEntity;
import com.dalvafen.modulelist.cache.helpcenter.entity.DevicesServiceEntity;
import com.dalvafen.modulelist.util.HelpCenterUtils;
import com.bravora.commonutils.cache.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Entry point handing out the three cache views: cache(context) for the combined path, and
 * memory() or database(context) for a single layer. The combined view itself goes back through
 * this object to reach the other two, so whatever references are stored here decide which layers
 * it talks to.
 */
public class HelpCenterInfoCache {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile HelpCenterInfoCache instance;
    /**
     * Each view reference is filled on first request and kept until clearAllInstance; the database
     * and memory views are bound to the user id current at the moment they were filled.
     */
    private volatile IHelpInfoCache mCache;
    private volatile IHelpInfoCache mDatabaseCache;
    private volatile IHelpInfoCache mMemoryCache;

    private HelpCenterInfoCache() {

    }

    public static HelpCenterInfoCache getInstance() {
        if (instance == null) {
            synchronized (HelpCenterInfoCache.class) {
                if (instance == null) {
                    instance = new HelpCenterInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * Once the reference is filled, the context argument is ignored until clearAllInstance runs.
     * The first creation also makes sure the memory and database singletons exist for the current
     * user id.
     */
    public IHelpInfoCache cache(Context context) {
        if (mCache == null) {
            mCache = HelpInfoCache.getInstance(context, getUserId());
        }
        return mCache;
    }

    /**
     * The context matters only on the first call after creation or clearing; later calls return
     * the stored view and ignore the argument.
     */
    public IHelpInfoCache database(Context context) {
        if (mDatabaseCache == null) {
            mDatabaseCache = HelpInfoDatabaseCache.getInstance(context, getUserId());
        }
        return mDatabaseCache;
    }

    /**
     * Needs no context because the memory layer holds only objects.
     */
    public IHelpInfoCache memory() {
        if (mMemoryCache == null) {
            mMemoryCache = HelpInfoMemoryCache.getInstance(getUserId());
        }
        return mMemoryCache;
    }

    /**
     * Drops only the three references; the inner singletons and the data they hold stay alive. The
     * next accessor call goes back through each getInstance, which sets the database and memory
     * layers to the user id derived from the token at that time, and memory data of an earlier
     * user stays in its map and is used again if that user id returns.
     */
    public void clearAllInstance() {
        try {
            if (mCache != null) {
                mCache = null;
            }
            if (mDatabaseCache != null) {
                mDatabaseCache = null;
            }
            if (mMemoryCache != null) {
                mMemoryCache = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getAccessToken() {
        return UserCache.getInstance().getAccessToken();
    }

    /**
     * Takes the second '-'-separated part of the access token: for a token 'aa-42-bb' the split
     * gives [aa, 42, bb] and the result is '42'. An empty or null token gives an empty string. A
     * token with no '-' splits into one element, so index 1 throws ArrayIndexOutOfBoundsException,
     * a subclass of the caught exception, and the result also stays empty.
     */
    public String getUserId() {
        String userId = "";
        String accessToken = UserCache.getInstance().getAccessToken();
        try {
            if (!TextUtils.isEmpty(accessToken)) {
                userId = accessToken.split("-")[1];
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Combined view: every getter asks memory first, then the database, and copies a database hit
     * into memory; setters write to memory and, except for mall info, the database. It holds no
     * layer itself and reaches both through the outer singleton, so it always uses whichever views
     * the outer object currently stores.
     */
    private static class HelpInfoCache implements IHelpInfoCache {
        private static HelpInfoCache instance;
        private Context mAppContext;

        /**
         * The memory and database singletons are created only alongside the first instance, with
         * the user id given then; later calls only replace the stored context. Keeping the
         * application context means a passed activity is not retained.
         */
        public static HelpInfoCache getInstance(Context context, String userId) {
            if (instance == null) {
                synchronized (HelpInfoCache.class) {
                    if (instance == null) {
                        instance = new HelpInfoCache();
                        //确认内存缓存和数据库创建
                        HelpInfoMemoryCache.getInstance(userId);
                        HelpInfoDatabaseCache.getInstance(context, userId);
                    }
                }
            }
            if (context != null) {
                instance.mAppContext = context.getApplicationContext();
            }
            return instance;
        }

        /**
         * Returns the aggregate device-company record. The memory layer has no expiry, so once it
         * holds the aggregate the database and refresh are skipped; the database layer returns
         * null for a record older than 24 hours.
         */
        @Override
        public DataBean getAllDeviceCompanyInfo() {
            //查询缓存
            DataBean dataInfo = HelpCenterInfoCache.getInstance().memory().getAllDeviceCompanyInfo();
            if (dataInfo == null) {
                //查询数据库
                dataInfo = HelpCenterInfoCache.getInstance().database(mAppContext).getAllDeviceCompanyInfo();
                // Only a database hit is copied into memory under the null key, the aggregate
                // slot, and followed by the getAllCompanyIds call; a miss in both layers returns
                // null without calling HelpCenterUtils.
                if (dataInfo != null) {
                    //存储缓存
                    HelpCenterInfoCache.getInstance().memory().setDeviceCompanyInfo(null, dataInfo);
                    //尝试更新
                    HelpCenterUtils.getInstance().getAllCompanyIds(mAppContext, null,null);
                }
            }
            return dataInfo;
        }

        /**
         * Same path as the plain overload with ignoreTime passed to both layers; only the database
         * uses it, returning an expired aggregate when it is true.
         */
        @Override
        public DataBean getAllDeviceCompanyInfo(boolean ignoreTime) {
            //查询缓存
            DataBean dataInfo = HelpCenterInfoCache.getInstance().memory().getAllDeviceCompanyInfo(ignoreTime);
            if (dataInfo == null) {
                //查询数据库
                dataInfo = HelpCenterInfoCache.getInstance().database(mAppContext).getAllDeviceCompanyInfo(ignoreTime);
                if (dataInfo != null) {
                    //存储缓存
                    HelpCenterInfoCache.getInstance().memory().setDeviceCompanyInfo(null, dataInfo);
                    //尝试更新
                    HelpCenterUtils.getInstance().getAllCompanyIds(mAppContext, null,null);
                }
            }
            return dataInfo;
        }

        /**
         * Stores device-company data under eseeId, where a null eseeId means the aggregate record.
         */
        @Override
        public void setDeviceCompanyInfo(String eseeId, DataBean dataInfo) {
            // With a non-empty eseeId, entries lacking an eseeid get this one so later scans by
            // eseeid can match them; dataInfo and its device list must then be non-null, as both
            // are dereferenced. An empty-string eseeId skips this step but is still stored under
            // the empty key, since the layers test only for null.
            if (!TextUtils.isEmpty(eseeId)) {
                List<DataBean.DeviceBelongListBean> deviceBelongList = dataInfo.getDeviceBelongList();
                for (DataBean.DeviceBelongListBean deviceBelongListBean : deviceBelongList) {
                    if (TextUtils.isEmpty(deviceBelongListBean.getEseeid())) {
                        deviceBelongListBean.setEseeid(eseeId);
                    }
                }
            }
            //存储缓存
            HelpCenterInfoCache.getInstance().memory().setDeviceCompanyInfo(eseeId, dataInfo);
            //存储数据库
            HelpCenterInfoCache.getInstance().database(mAppContext).setDeviceCompanyInfo(eseeId, dataInfo);
        }

        /**
         * Looks up one device's company entry; memory checks its per-device map and then scans the
         * aggregate, and the database does the same with its rows.
         */
        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId) {
            DeviceBelongListBean deviceBelongListBean = HelpCenterInfoCache.getInstance().memory().getSingleDeviceCompanyInfo(eseeId);
            if (deviceBelongListBean == null) {//查询数据库
                deviceBelongListBean = HelpCenterInfoCache.getInstance().database(mAppContext).getSingleDeviceCompanyInfo(eseeId);
                // A database hit is wrapped as a one-entry DataBean with companyNum 1 and stored
                // in memory under eseeId, the shape the memory layer reads back with get(0); then
                // a network refresh is requested with the current access token.
                if (deviceBelongListBean != null) {
                    //包装
                    DataBean dataBean = new DataBean();
                    List<DeviceBelongListBean> deviceBelongList = new ArrayList<>();
                    deviceBelongList.add(deviceBelongListBean);
                    dataBean.setDeviceBelongList(deviceBelongList);
                    dataBean.setCompanyNum(1);
                    //存储缓存
                    HelpCenterInfoCache.getInstance().memory().setDeviceCompanyInfo(eseeId, dataBean);
                    //网络更新
                    HelpCenterUtils.getInstance().getCompanyInfoByNetwork(mAppContext, UserCache.getInstance().getAccessToken(), eseeId, null,null);
                }
            }
            return deviceBelongListBean;
        }

        /**
         * Same as the plain overload with ignoreTime passed on; memory ignores it, and the
         * database applies it only to the per-device row, not to its fallback scan of the
         * aggregate.
         */
        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId, boolean ignoreTime) {
            DeviceBelongListBean deviceBelongListBean = HelpCenterInfoCache.getInstance().memory().getSingleDeviceCompanyInfo(eseeId, ignoreTime);
            if (deviceBelongListBean == null) {//查询数据库
                deviceBelongListBean = HelpCenterInfoCache.getInstance().database(mAppContext).getSingleDeviceCompanyInfo(eseeId, ignoreTime);
                if (deviceBelongListBean != null) {
                    //包装
                    DataBean dataBean = new DataBean();
                    List<DeviceBelongListBean> deviceBelongList = new ArrayList<>();
                    deviceBelongList.add(deviceBelongListBean);
                    dataBean.setDeviceBelongList(deviceBelongList);
                    dataBean.setCompanyNum(1);
                    //存储缓存
                    HelpCenterInfoCache.getInstance().memory().setDeviceCompanyInfo(eseeId, dataBean);
                    //网络更新
                    HelpCenterUtils.getInstance().getCompanyInfoByNetwork(mAppContext, UserCache.getInstance().getAccessToken(), eseeId, null,null);
                }
            }
            return deviceBelongListBean;
        }

        /**
         * App-service lookup; a database hit is copied into memory and a network refresh is
         * requested.
         */
        @Override
        public AppServiceInfo getAppServiceInfo(String area, String companyId) {
            AppServiceInfo appServiceInfo = HelpCenterInfoCache.getInstance().memory().getAppServiceInfo(area, companyId);
            if (appServiceInfo == null) {
                appServiceInfo = HelpCenterInfoCache.getInstance().database(mAppContext).getAppServiceInfo(area, companyId);
                // companyId is parsed with Integer.parseInt for the refresh, so it must be a
                // decimal integer string: for '15' the refresh gets 15, while 'abc' throws
                // NumberFormatException after memory has already been filled.
                if (appServiceInfo != null) {
                    //存储缓存
                    HelpCenterInfoCache.getInstance().memory().saveAppServiceInfo(area, companyId, appServiceInfo);
                    //网络更新
                    HelpCenterUtils.getInstance().getAppServiceInfoByNetwork(mAppContext, UserCache.getInstance().getAccessToken(), "", Integer.parseInt(companyId), area, null,null);
                }
            }
            return appServiceInfo;
        }

        /**
         * Writes memory before the database; the database layer stores appServiceInfo.getData()
         * stamped with the current time, so appServiceInfo must be non-null and the stored copy
         * starts a fresh 24-hour window.
         */
        @Override
        public void saveAppServiceInfo(String area, String companyId, AppServiceInfo appServiceInfo) {
            //保存缓存
            HelpCenterInfoCache.getInstance().memory().saveAppServiceInfo(area, companyId, appServiceInfo);
            //保存数据库
            HelpCenterInfoCache.getInstance().database(mAppContext).saveAppServiceInfo(area, companyId, appServiceInfo);
        }

        /**
         * Mall info is read from memory and then the database, with no expiry and no network
         * refresh.
         */
        @Override
        public CompanyMallInfo getCompanyMallInfo(String area, String companyId) {
            CompanyMallInfo companyMallInfo = HelpCenterInfoCache.getInstance().memory().getCompanyMallInfo(area, companyId);
            if (companyMallInfo == null) {
                companyMallInfo = HelpCenterInfoCache.getInstance().database(mAppContext).getCompanyMallInfo(area, companyId);
                if (companyMallInfo != null) {
                    //存储缓存
                    HelpCenterInfoCache.getInstance().memory().setCompanyMallInfo(area, companyId, companyMallInfo);
                }
            }
            return companyMallInfo;
        }

        /**
         * Writes memory only, because the database layer's setter stores nothing; mall data
         * written here lasts only as long as the process.
         */
        @Override
        public void setCompanyMallInfo(String area, String companyId, CompanyMallInfo companyMallInfo) {
            //保存缓存
            HelpCenterInfoCache.getInstance().memory().setCompanyMallInfo(area, companyId, companyMallInfo);
        }

        /**
         * Custom-switch info follows the same memory-then-database read, with no expiry and no
         * refresh.
         */
        @Override
        public CustomInfo getCompanyCustomSwitchInfo(String area, String companyId) {
            CustomInfo customSwitchInfo = HelpCenterInfoCache.getInstance().memory().getCompanyCustomSwitchInfo(area, companyId);
            if (customSwitchInfo == null) {
                customSwitchInfo = HelpCenterInfoCache.getInstance().database(mAppContext).getCompanyCustomSwitchInfo(area, companyId);
                if (customSwitchInfo != null) {
                    //存储缓存
                    HelpCenterInfoCache.getInstance().memory().setCompanyCustomSwitchInfo(area, companyId, customSwitchInfo);
                }
            }
            return customSwitchInfo;
        }

        /**
         * The database write only updates an existing app-service row for this user, company and
         * area, so custom-switch data reaches the database only after saveAppServiceInfo has
         * created that row; otherwise it stays in memory alone.
         */
        @Override
        public void setCompanyCustomSwitchInfo(String area, String companyId, CustomInfo customSwitchInfo) {
            //保存缓存
            HelpCenterInfoCache.getInstance().memory().setCompanyCustomSwitchInfo(area, companyId, customSwitchInfo);
            //保存数据库
            HelpCenterInfoCache.getInstance().database(mAppContext).setCompanyCustomSwitchInfo(area, companyId, customSwitchInfo);
        }
    }

    /**
     * Database layer backed by two DAOs: device-company data as JSON rows keyed by user id and
     * eseeId, and app-service rows keyed by user id, company id and area that also carry mall and
     * custom-switch JSON. Device and app-service reads expire after 24 hours unless ignoreTime is
     * set; mall and custom-switch reads never expire.
     */
    private static class HelpInfoDatabaseCache implements IHelpInfoCache {
        /**
         * 24 hours in milliseconds: 24 × 3,600,000 = 86,400,000.
         */
        private static final long SERVICE_INFO_EXP_TIME = TimeUnit.HOURS.toMillis(24);
        private static HelpInfoDatabaseCache instance;
        private String userId;
        private Context mAppContext;

        private HelpInfoDatabaseCache() {

        }

        /**
         * Unlike the combined view, this rebinds userId and the context on every call, so the
         * caller that reaches it last decides whose rows are read and written.
         */
        public static HelpInfoDatabaseCache getInstance(Context context, String userId) {
            if (instance == null) {
                synchronized (HelpInfoDatabaseCache.class) {
                    if (instance == null) {
                        instance = new HelpInfoDatabaseCache();
                    }
                }
            }
            instance.userId = userId;
            if (context != null) {
                instance.mAppContext = context.getApplicationContext();
            }
            return instance;
        }

        /**
         * Builds an instance outside the singleton with only a context; its userId stays null, so
         * its queries and writes use a null user id.
         */
        public HelpInfoDatabaseCache(Context context) {
            if (context != null) {
                mAppContext = context.getApplicationContext();
            }
        }

        /**
         * Reads the aggregate row, stored with a null eseeId, and parses it only when its update
         * time is within 24 hours; an expired row, a missing row or null JSON all give null.
         */
        @Override
        public DataBean getAllDeviceCompanyInfo() {
            DataBean dataInfo = null;
            //查询数据库
            DevicesServiceEntity query = DevicesServiceDao.getInstance(mAppContext).queryByEseeId(userId, null);
            if (query != null) {
                long updateTime = query.getUpdateTime();
                if (isTimeValid(updateTime)) {
                    String json = query.getJson();
                    if (json != null) {
                        dataInfo = JsonUtils.fromJson(json, DataBean.class);
                    }
                }
            }
            return dataInfo;
        }

        /**
         * With ignoreTime true the row is parsed whatever its age.
         */
        @Override
        public DataBean getAllDeviceCompanyInfo(boolean ignoreTime) {
            DataBean dataInfo = null;
            //查询数据库
            DevicesServiceEntity query = DevicesServiceDao.getInstance(mAppContext).queryByEseeId(userId, null);
            if (query != null) {
                if (ignoreTime || isTimeValid(query.getUpdateTime())) {
                    String json = query.getJson();
                    if (json != null) {
                        dataInfo = JsonUtils.fromJson(json, DataBean.class);
                    }
                }
            }
            return dataInfo;
        }

        /**
         * Writes a new entity holding the user id, eseeId and the whole DataBean as JSON; a null
         * eseeId produces the aggregate row read by getAllDeviceCompanyInfo. This code sets no
         * update time on the entity.
         */
        @Override
        public void setDeviceCompanyInfo(String eseeId, DataBean dataInfo) {
            //存储数据库
            DevicesServiceEntity query = new DevicesServiceEntity();
            query.setUserId(userId);
            query.setEseeId(eseeId);
            query.setJson(JsonUtils.toJson(dataInfo));
            DevicesServiceDao.getInstance(mAppContext).put(query);
        }

        /**
         * First tries the per-device row; its device list must be non-null because isEmpty is
         * called on it, and only its first entry is returned. A null eseeId queries the aggregate
         * row, so this returns that row's first entry.
         */
        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId) {
            //查询数据库
            DevicesServiceEntity query = DevicesServiceDao.getInstance(mAppContext).queryByEseeId(userId, eseeId);
            if (query != null) {
                long updateTime = query.getUpdateTime();
                if (isTimeValid(updateTime)) {
                    String json = query.getJson();
                    if (json != null) {
                        DataBean dataInfo = JsonUtils.fromJson(json, DataBean.class);
                        if (dataInfo != null) {
                            List<DataBean.DeviceBelongListBean> deviceBelongList = dataInfo.getDeviceBelongList();
                            if (!deviceBelongList.isEmpty()) {
                                return deviceBelongList.get(0);
                            }
                        }
                    }
                }
            }
            // Fallback scan of the aggregate through the time-checked getAllDeviceCompanyInfo,
            // matched with TextUtils.equals, which also treats two nulls as equal; the first match
            // wins and no match gives null.
            DeviceBelongListBean deviceBelongBean = null;
            //从全部设备信息中查找
            DataBean dataInfo = this.getAllDeviceCompanyInfo();
            if (dataInfo != null) {
                List<DeviceBelongListBean> deviceBelongList = dataInfo.getDeviceBelongList();
                if (deviceBelongList != null) {
                    for (DeviceBelongListBean deviceBelongListBean : deviceBelongList) {
                        if (TextUtils.equals(deviceBelongListBean.getEseeid(), eseeId)) {
                            deviceBelongBean = deviceBelongListBean;
                            break;
                        }
                    }
                }
            }
            return deviceBelongBean;
        }

        /**
         * Differs from the plain overload only in that ignoreTime lets an expired per-device row
         * be returned.
         */
        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId, boolean ignoreTime) {
            //查询数据库
            DevicesServiceEntity query = DevicesServiceDao.getInstance(mAppContext).queryByEseeId(userId, eseeId);
            if (query != null) {
                if ((ignoreTime || isTimeValid(query.getUpdateTime()))) {
                    String json = query.getJson();
                    if (json != null) {
                        DataBean dataInfo = JsonUtils.fromJson(json, DataBean.class);
                        if (dataInfo != null) {
                            List<DataBean.DeviceBelongListBean> deviceBelongList = dataInfo.getDeviceBelongList();
                            if (!deviceBelongList.isEmpty()) {
                                return deviceBelongList.get(0);
                            }
                        }
                    }
                }
            }
            // The fallback still calls the time-checked aggregate read, so an aggregate older than
            // 24 hours is not searched even when ignoreTime is true.
            DeviceBelongListBean deviceBelongBean = null;
            //从全部设备信息中查找
            DataBean dataInfo = this.getAllDeviceCompanyInfo();
            if (dataInfo != null) {
                List<DeviceBelongListBean> deviceBelongList = dataInfo.getDeviceBelongList();
                if (deviceBelongList != null) {
                    for (DeviceBelongListBean deviceBelongListBean : deviceBelongList) {
                        if (TextUtils.equals(deviceBelongListBean.getEseeid(), eseeId)) {
                            deviceBelongBean = deviceBelongListBean;
                            break;
                        }
                    }
                }
            }
            return deviceBelongBean;
        }

        /**
         * The row's JSON is a bare list of AppServiceInfo.DataBean; a fresh AppServiceInfo is
         * rebuilt around it with ack set to '200' and its other fields left at their defaults.
         * Rows older than 24 hours give null.
         */
        @Override
        public AppServiceInfo getAppServiceInfo(String area, String companyId) {
            AppServiceInfo appServiceInfo = null;
            //查询数据库
            AppServicesInfoDataEntity appServicesInfoDataEntity = AppServicesInfoDataDao.getInstance(mAppContext).query(userId, companyId, area);
            if (appServicesInfoDataEntity != null) {
                if (isTimeValid(appServicesInfoDataEntity.getUpdateTime())) {
                    String json = appServicesInfoDataEntity.getJson();
                    if (json != null) {
                        List<AppServiceInfo.DataBean> appServiceInfoList = JsonUtils.fromJsonToList(json, AppServiceInfo.DataBean.class);
                        if (appServiceInfoList != null) {
                            appServiceInfo = new AppServiceInfo();
                            appServiceInfo.setAck("200");
                            appServiceInfo.setData(appServiceInfoList);
                        }
                    }
                }
            }
            return appServiceInfo;
        }

        /**
         * Stores only the data list, not the wrapper, which is why the read side rebuilds the
         * AppServiceInfo around it.
         */
        @Override
        public void saveAppServiceInfo(String area, String companyId, AppServiceInfo appServiceInfo) {
            //数据转换
            AppServicesInfoDataEntity entity = new AppServicesInfoDataEntity();
            entity.setUserId(userId);
            entity.setJson(JsonUtils.toJson(appServiceInfo.getData()));
            entity.setUpdateTime(System.currentTimeMillis());
            entity.setArea(area);
            entity.setCompanyId(companyId);
            //数据保存
            AppServicesInfoDataDao.getInstance(mAppContext).put(entity);
        }


        /**
         * Mall info comes from the mallEnableServiceJson column of the app-service row as a list
         * of integer service types; a parse failure is swallowed and yields null, just like a
         * missing row or column.
         */
        @Override
        public CompanyMallInfo getCompanyMallInfo(String area, String companyId) {
            CompanyMallInfo info = null;
            //查询数据库
            AppServicesInfoDataEntity appServicesInfoDataEntity = AppServicesInfoDataDao.getInstance(mAppContext).query(userId, companyId, area);
            if (appServicesInfoDataEntity != null) {
                //商城信息暂时没有超时规则
                String mallEnableServiceJson = appServicesInfoDataEntity.getMallEnableServiceJson();
                if (mallEnableServiceJson != null) {
                    List<Integer> enableServiceType = null;
                    try {
                        enableServiceType = JsonUtils.fromJsonToList(mallEnableServiceJson, Integer.class);
                    } catch (Exception e) {
                    }
                    if (enableServiceType != null) {
                        info = new CompanyMallInfo();
                        info.setEnableServiceType(enableServiceType);
                    }
                }
            }
            return info;
        }

        @Override
        public void setCompanyMallInfo(String area, String companyId, CompanyMallInfo companyMallInfo) {
            //商城信息不写入数据库
        }

        /**
         * Custom-switch JSON is read from the same app-service row with no expiry; a parse failure
         * is swallowed and returns null.
         */
        @Override
        public CustomInfo getCompanyCustomSwitchInfo(String area, String companyId) {
            CustomInfo info = null;
            //查询数据库
            AppServicesInfoDataEntity appServicesInfoDataEntity = AppServicesInfoDataDao.getInstance(mAppContext).query(userId, companyId, area);
            if (appServicesInfoDataEntity != null) {
                String customSwitch = appServicesInfoDataEntity.getCustomSwitchJson();
                if (customSwitch != null) {
                    info = null;
                    try {
                        info = JsonUtils.fromJson(customSwitch, CustomInfo.class);
                    } catch (Exception e) {
                    }
                }
            }
            return info;
        }

        /**
         * Updates the custom-switch column of an existing row only; a null value or a missing row
         * writes nothing. This code does not change the row's update time, so it does not restart
         * the 24-hour window of the app-service data.
         */
        @Override
        public void setCompanyCustomSwitchInfo(String area, String companyId, CustomInfo customSwitchInfo) {
            //数据更新
            if(customSwitchInfo != null) {
                AppServicesInfoDataEntity appServicesInfoDataEntity = AppServicesInfoDataDao.getInstance(mAppContext).query(userId, companyId, area);
                if (appServicesInfoDataEntity != null) {
                    appServicesInfoDataEntity.setCustomSwitchJson(JsonUtils.toJson(customSwitchInfo));
                    //数据保存
                    AppServicesInfoDataDao.getInstance(mAppContext).put(appServicesInfoDataEntity);
                }
            }
        }

        /**
         * True while no more than 24 hours have passed: saved at 10:00 and read at 09:59 the next
         * day, the gap is 86,340,000 ms and the data is valid; at 10:01 the next day the gap is
         * 86,460,000 ms and it has expired. A future update time gives a negative gap and counts
         * as valid, and an update time of 0 counts as expired.
         */
        public boolean isTimeValid(long updateTime) {
            return System.currentTimeMillis() - updateTime <= SERVICE_INFO_EXP_TIME;
        }
    }

    /**
     * Memory layer that keeps one HelpInfoMemoryCacheSingle per user id and forwards each call to
     * the one for the currently bound user.
     */
    private static class HelpInfoMemoryCache implements IHelpInfoCache {
        private static HelpInfoMemoryCache instance;
        /**
         * Entries are never removed, so the store of a previously bound user stays here and is
         * used again if that user id is bound later.
         */
        private final Map<String, IHelpInfoCache> userInfo = new HashMap<>();
        private String userId;

        /**
         * Rebinds userId on every call, which changes which per-user store the forwarding methods
         * below reach.
         */
        public static HelpInfoMemoryCache getInstance(String userId) {
            if (instance == null) {
                synchronized (HelpInfoMemoryCache.class) {
                    if (instance == null) {
                        instance = new HelpInfoMemoryCache();
                    }
                }
            }
            instance.userId = userId;
            return instance;
        }

        /**
         * Creates an empty store on first use of a user id, so reads for a new user return null
         * rather than another user's data.
         */
        private IHelpInfoCache getCache() {
            IHelpInfoCache helpInfo = userInfo.get(userId);
            if (helpInfo == null) {
                helpInfo = new HelpInfoMemoryCacheSingle();
                userInfo.put(userId, helpInfo);
            }
            return helpInfo;
        }

        @Override
        public DataBean getAllDeviceCompanyInfo() {
            return getCache().getAllDeviceCompanyInfo();
        }

        @Override
        public DataBean getAllDeviceCompanyInfo(boolean ignoreTime) {
            return getCache().getAllDeviceCompanyInfo(ignoreTime);
        }

        @Override
        public void setDeviceCompanyInfo(String eseeId, DataBean dataInfo) {
            getCache().setDeviceCompanyInfo(eseeId, dataInfo);
        }

        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId) {
            return getCache().getSingleDeviceCompanyInfo(eseeId);
        }

        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId, boolean ignoreTime) {
            return getCache().getSingleDeviceCompanyInfo(eseeId, ignoreTime);
        }

        @Override
        public AppServiceInfo getAppServiceInfo(String area, String companyId) {
            return getCache().getAppServiceInfo(area, companyId);
        }

        @Override
        public void saveAppServiceInfo(String area, String companyId, AppServiceInfo appServiceInfo) {
            getCache().saveAppServiceInfo(area, companyId, appServiceInfo);
        }


        @Override
        public CompanyMallInfo getCompanyMallInfo(String area, String companyId) {
            return getCache().getCompanyMallInfo(area, companyId);
        }

        @Override
        public void setCompanyMallInfo(String area, String companyId, CompanyMallInfo companyMallInfo) {
            getCache().setCompanyMallInfo(area, companyId, companyMallInfo);
        }

        @Override
        public CustomInfo getCompanyCustomSwitchInfo(String area, String companyId) {
            return getCache().getCompanyCustomSwitchInfo(area, companyId);
        }

        @Override
        public void setCompanyCustomSwitchInfo(String area, String companyId, CustomInfo customSwitchInfo) {
            getCache().setCompanyCustomSwitchInfo(area, companyId, customSwitchInfo);
        }
    }

    /**
     * Plain in-memory store for one user with no expiry, which is why both ignoreTime overloads
     * ignore their flag.
     */
    private static class HelpInfoMemoryCacheSingle implements IHelpInfoCache {
        /**
         * The aggregate record, set when setDeviceCompanyInfo gets a null eseeId.
         */
        private DataBean deviceCompanyInfo;
        /**
         * Per-device records filled by setDeviceCompanyInfo with a non-null eseeId;
         * getSingleDeviceCompanyInfo reads only the first entry of each.
         */
        private final Map<String, DataBean> singleDeviceCompanyInfo = new HashMap<>();
        /**
         * App-service entries keyed by the pair of area and company id and searched linearly; the
         * copy-on-write list lets a scan run while another thread appends.
         */
        private final List<AppServiceInfoWrap> appServiceInfoList = new CopyOnWriteArrayList<>();
        /**
         * Mall and custom-switch maps are keyed by company id only, so two areas with the same
         * company id share one entry here, unlike app-service entries.
         */
        private final Map<String, CompanyMallInfo> companyMallInfoMap = new HashMap<>();
        private final Map<String, CustomInfo> companyCustomSwitchInfoMap = new HashMap<>();

        @Override
        public DataBean getAllDeviceCompanyInfo() {
            return deviceCompanyInfo;
        }

        @Override
        public DataBean getAllDeviceCompanyInfo(boolean ignoreTime) {
            return deviceCompanyInfo;
        }

        @Override
        public void setDeviceCompanyInfo(String eseeId, DataBean dataBean) {
            if (eseeId == null) {
                this.deviceCompanyInfo = dataBean;
            } else {
                singleDeviceCompanyInfo.put(eseeId, dataBean);
            }
        }

        /**
         * Checks the per-device map first and returns its first entry, then scans the aggregate
         * for a matching eseeid; the aggregate's device list must be non-null because it is
         * iterated unchecked. A null eseeId returns null at once.
         */
        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId) {
            if (eseeId == null) {
                return null;
            }
            DataBean dataInfo = singleDeviceCompanyInfo.get(eseeId);
            if (dataInfo != null) {
                List<DataBean.DeviceBelongListBean> deviceBelongList = dataInfo.getDeviceBelongList();
                if (deviceBelongList != null && !deviceBelongList.isEmpty()) {
                    return deviceBelongList.get(0);
                }
            }

            if (deviceCompanyInfo == null) {
                return null;
            }
            List<DataBean.DeviceBelongListBean> deviceBelongList = deviceCompanyInfo.getDeviceBelongList();
            for (DataBean.DeviceBelongListBean deviceBelongListBean : deviceBelongList) {
                if (TextUtils.equals(deviceBelongListBean.getEseeid(), eseeId)) {
                    return deviceBelongListBean;
                }
            }
            return null;
        }

        @Override
        public DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId, boolean ignoreTime) {
            return getSingleDeviceCompanyInfo(eseeId);
        }

        @Override
        public AppServiceInfo getAppServiceInfo(String area, String companyId) {
            AppServiceInfoWrap appServiceInfoWrap = getAppServiceInfoWrap(area, companyId);
            return appServiceInfoWrap == null ? null : appServiceInfoWrap.appServiceInfo;
        }

        /**
         * Logs the requested key and every entry it passes, then returns the first entry whose
         * area and company id both match under TextUtils.equals, where null equals null.
         */
        private AppServiceInfoWrap getAppServiceInfoWrap(String area, String companyId) {
            Log.i("TAG", "getAppServiceInfoWrap: " + area + "  " + companyId);
            for (AppServiceInfoWrap appServiceInfoWrap : appServiceInfoList) {
                Log.i("TAG", "getAppServiceInfoWrap: --- " + appServiceInfoWrap.area + "  " + appServiceInfoWrap.companyId);
                if (TextUtils.equals(appServiceInfoWrap.area, area) && TextUtils.equals(appServiceInfoWrap.companyId, companyId)) {
                    return appServiceInfoWrap;
                }
            }
            return null;
        }

        /**
         * Replaces the info in an existing entry for the same area and company id, or appends a
         * new one; a single thread therefore never creates two entries for the same pair.
         */
        @Override
        public void saveAppServiceInfo(String area, String companyId, AppServiceInfo appServiceInfo) {
            AppServiceInfoWrap appServiceInfoWrap = getAppServiceInfoWrap(area, companyId);
            if (appServiceInfoWrap == null) {
                appServiceInfoWrap = new AppServiceInfoWrap(area, companyId, appServiceInfo);
                appServiceInfoList.add(appServiceInfoWrap);
            } else {
                appServiceInfoWrap.appServiceInfo = appServiceInfo;
            }
        }

        @Override
        public CompanyMallInfo getCompanyMallInfo(String area, String companyId) {
            return companyMallInfoMap.get(companyId);
        }

        @Override
        public void setCompanyMallInfo(String area, String companyId, CompanyMallInfo companyMallInfo) {
            companyMallInfoMap.put(companyId, companyMallInfo);
        }

        @Override
        public CustomInfo getCompanyCustomSwitchInfo(String area, String companyId) {
            return companyCustomSwitchInfoMap.get(companyId);
        }

        @Override
        public void setCompanyCustomSwitchInfo(String area, String companyId, CustomInfo customSwitchInfo) {
            companyCustomSwitchInfoMap.put(companyId, customSwitchInfo);
        }


        /**
         * Mutable holder pairing the lookup key with its AppServiceInfo, so saveAppServiceInfo can
         * replace the value in place.
         */
        public static class AppServiceInfoWrap {
            public String area;
            public String companyId;
            public AppServiceInfo appServiceInfo;

            public AppServiceInfoWrap(String area, String companyId, AppServiceInfo appServiceInfo) {
                this.area = area;
                this.companyId = companyId;
                this.appServiceInfo = appServiceInfo;
            }
        }
    }

    /**
     * Contract shared by all three layers: setDeviceCompanyInfo with a null eseeId writes the
     * aggregate record, getters return null on a miss, and the ignoreTime overloads let the
     * database return expired rows while the memory store has no expiry to ignore.
     */
    public interface IHelpInfoCache {
        DataBean getAllDeviceCompanyInfo();

        DataBean getAllDeviceCompanyInfo(boolean ignoreTime);

        void setDeviceCompanyInfo(String eseeId, DataBean dataBean);

        DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId);

        DeviceBelongListBean getSingleDeviceCompanyInfo(String eseeId, boolean ignoreTime);

        AppServiceInfo getAppServiceInfo(String area, String companyId);

        void saveAppServiceInfo(String area, String companyId, AppServiceInfo appServiceInfo);

        CompanyMallInfo getCompanyMallInfo(String area, String companyId);

        void setCompanyMallInfo(String area, String companyId, CompanyMallInfo companyMallInfo);

        CustomInfo getCompanyCustomSwitchInfo(String area, String companyId);

        void setCompanyCustomSwitchInfo(String area, String companyId, CustomInfo customSwitchInfo);
    }
}
