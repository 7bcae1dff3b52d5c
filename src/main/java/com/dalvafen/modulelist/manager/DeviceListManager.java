/*
 * Keeps the app's device list as a singleton. It fetches IP/DDNS entries from the account's
 * private store, temporary and regular ID devices from the server, and stored global device info,
 * then merges them into DeviceWrapper objects keyed by eseeid. A refresh runs as a chain of async
 * callbacks: getIPOrDDNSDeviceList, getTempDeviceList, getCommonDeviceListV3,
 * getLocalPropertyData, mergeDeviceList, refreshDeviceData and performComplete. Each step may drop
 * bits from the refresh flags or stop early. mMap and the IP and ID write lists hold the working
 * set, while mReadList is the sorted list handed to callers. The class also deletes devices, keeps
 * the top order in the private store and in SettingTopHelper, and fetches push nodes and firmware
 * versions for devices that lack them.
 */
package com.dalvafen.modulelist.manager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.app.jagles.realDevice.JACamera;
import com.app.jagles.realDevice.JADevProperty;
import com.app.jagles.realDevice.JADevice;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.http.pojo.device.PushNodeInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.pojo.user.ConvenientStatusInfo;
import com.dalvafen.http.pojo.user.DeviceVersionInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.dalvafen.modulelist.helper.ServerAPIHelper;
import com.dalvafen.modulelist.helper.SettingTopHelper;
import com.dalvafen.modulelist.helper.log.DelDeviceLogger;
import com.dalvafen.modulelist.helper.wrapper.BaseCloudHelper;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.helper.wrapper.LvCloudHelper;
import com.dalvafen.modulelist.helper.wrapper.VNCloudHelper;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.melmeria.modulevn.device.VNDevProperty;
import com.melmeria.modulevn.device.VNDevice;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callers reach the list through getDefault. Server callbacks check mIsClear, so replies that
 * arrive after clear() do not refill the emptied state.
 */
public class DeviceListManager {
    /**
     * Refresh flag bits are combined with OR and tested with AND: ID = 1, IP = 2, CACHE = 8, so
     * ALL = 11. refresh(ALL) walks IP then ID, refresh(IP) leaves ID devices in place, and CACHE
     * alone only replays the stored list.
     */
    public static final int ID = 1;
    public static final int IP = 1 << 1;
    public static final int CACHE = 1 << 3;
    public static final int ALL = ID | IP | CACHE;

    private static final String TAG = "ListManagerV21";
    private static final long PRIVATE_STORE_UPDATE_INTERVAL_TIME = 1000;//x35设置置顶接口的刷新频率
    /**
     * updateDeviceData marks list positions 0 to 2 for pre-connection whatever their channel
     * count, and positions 3 to 7 only for single-channel devices.
     */
    private static final int MAX_MULTI_CONNECTION = 3;
    private static final int MAX_SINGLE_CONNECTION = 8;

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads
     * before the unsynchronized null check can see it as non-null.
     */
    private static volatile DeviceListManager sManager = null;

    public static DeviceListManager getDefault() {
        if (sManager == null) {
            synchronized (DeviceListManager.class) {
                if (sManager == null) {
                    sManager = new DeviceListManager(ApplicationHelper.getInstance().getContext());
                }
            }
        }
        return sManager;
    }

    private Context mContext;
    /**
     * Recomputed on every merge: set when any device in the incoming list reports exactly one
     * channel.
     */
    private boolean mContainSingleDevice = false;

    /**
     * Reused result buffer for findDeviceList. Each call clears it, so a list returned earlier
     * changes under its holder.
     */
    private List<DeviceWrapper> mFindList = new ArrayList<>();
    /*清除*/
    private volatile boolean mIsClear = false;
    /*全局设备列表，对外显示*/
    private List<DeviceWrapper> mReadList = new ArrayList<>();
    /*正在刷新的IP设备列表*/
    private final List<DeviceWrapper> mIPWriteList = new ArrayList<>();

    /**
     * Logger for the delete in progress. delete() replaces it and handleDeleteDevice reports into
     * it, so the two run as a pair.
     */
    private DelDeviceLogger delDeviceLogger;
    /*正在刷新的ID设备列表*/
    private final List<DeviceWrapper> mIDWriteList = new ArrayList<>();
    /*当前设备的缓存列表，不对外显示*/
    private final ConcurrentHashMap<String, DeviceWrapper> mMap = new ConcurrentHashMap<>();
    /*全局设备列表，其中包含一个临时添加的设备*/
    private DeviceWrapper mTemporaryDevice = null;

    /*刷新标识*/
    private volatile boolean mIsRefreshing = false;
    /**
     * Whether a refresh has already replayed the cached list. clear() resets it, so the next
     * refresh shows cached devices again.
     */
    private boolean mHasRefreshFromCache = false;

    /*Demo列表*/
    private DemoListManager mDemoManager;
    private final AtomicBoolean mAsyncThirdDev = new AtomicBoolean(false);
    private final AtomicBoolean mAsyncThirdDevStatus = new AtomicBoolean(false);

    /**
     * Last private store read from or written to the server. It holds the x35 order list and the
     * IP device entries, and is null until the first fetch or after clear().
     */
    private PrivateStoreInfo mPrivateStoreInfo;
    /**
     * elapsedRealtime of the last accepted reorder, used by handleResortOrderList to reject
     * requests under 1000 ms apart.
     */
    private long mLastUpdatePrivateStoreTime;

    private DeviceListManager(Context context) {
        // Stores the application context rather than the one passed in, since the singleton
        // outlives any screen.
        mContext = context.getApplicationContext();
    }

    public void clear() {
        // Setting mIsClear first makes in-flight server callbacks return without touching the
        // emptied state. The next refresh() lowers it again.
        mIsClear = true;
        mTemporaryDevice = null;
        mReadList.clear();
        mIDWriteList.clear();
        mIPWriteList.clear();
        mMap.clear();
        mHasRefreshFromCache = false;
        mIsRefreshing = false;
        SettingTopHelper.getInstance().clearData();
        CloudHelper.clearServicesAndGoods();
        VNCloudHelper.clearServicesAndGoods();

        mAsyncThirdDevStatus.set(false);

        mPrivateStoreInfo = null;
    }

    /**
     * 是否包含单通道设备
     */
    public boolean containSingleDevice() {
        // Reflects the most recent merge only; a cache pass and a server pass each recompute it.
        return mContainSingleDevice;
    }

    /**
     * 是否正在刷新
     */
    public boolean isRefreshing() {
        // True from the moment refresh() starts until performComplete runs for a server pass, or
        // until an error reply ends the chain.
        return mIsRefreshing;
    }

    /**
     * 根据ID查找设备
     */
    public DeviceWrapper findDevice(String eeseId) {
        // Looks in the working map first, then in the demo list if getDemo() has created one.
        // Returns null when neither knows the id.
        DeviceWrapper device = mMap.get(eeseId);
        if (device == null && mDemoManager != null) {
            device = mDemoManager.findDevice(eeseId);
        }

        return device;
    }

    public List<DeviceWrapper> findDeviceList(String keyword) {
        mFindList.clear();
        // The keyword must not be null. Matching is case-insensitive on UID or nickname over the
        // published mReadList; for example, keyword "Cam" matches a device nicknamed "Front
        // camera".
        keyword = keyword.toLowerCase();
        for (DeviceWrapper device : mReadList) {
            if (device.getUID().toLowerCase().contains(keyword)
                    || device.getInfo().getNickname().toLowerCase().contains(keyword)) {
                mFindList.add(device);
            }
        }

        return mFindList;
    }

    /**
     * 创建临时设备
     *
     * @param deviceInfo 设备信息
     * @param isAdd      为true时不查找已有设备，直接创建
     */
    public DeviceWrapper createTemporaryDevice(DeviceInfo deviceInfo, boolean isAdd) {
        // With isAdd false, an existing wrapper for the eseeid is reused. Otherwise, or when none
        // exists, a new wrapper is built that is not put into mMap.
        DeviceWrapper wrapper = null;
        if (!isAdd) {
            wrapper = mMap.get(deviceInfo.getEseeid());
        }
        if (wrapper == null) {
            wrapper = createDeviceWrapper(deviceInfo);
        }
        return wrapper;
    }

    public DeviceWrapper createTemporaryDevice(DeviceInfo deviceInfo) {
        return createTemporaryDevice(deviceInfo, false);
    }

    /**
     * 设置置顶
     */
    public void set2Top(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        // Records the top setting for this connect key in SettingTopHelper and copies the
        // resulting priority into the wrapper. Only when a listener is given does it re-sort and
        // republish the current write lists through refreshDeviceData(ALL, ...), without fetching
        // from the server.
        boolean isLocal = OpenAPIManager.getInstance().isLocalMode();
        SettingTopHelper.getInstance().settingTop(isLocal
                , UserCache.getInstance().getUserName()
                , deviceWrapper.getDevice().getConnectKey());
        deviceWrapper.setSettingTopPriority(SettingTopHelper.getInstance().getSettingTopPriority(deviceWrapper.getDevice().getConnectKey()));
        // invokeListOrder calls this with a null listener; returning here keeps it from starting a
        // nested refresh.
        if (listener == null) {
            return;
        }
        refreshDeviceData(ALL, false, null, null, listener);
    }

    /**
     * 取消置顶
     */
    public void cancelTop(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        boolean isLocal = OpenAPIManager.getInstance().isLocalMode();
        SettingTopHelper.getInstance().cancelSettingTop(isLocal
                , UserCache.getInstance().getUserName()
                , deviceWrapper.getDevice().getConnectKey());
        // -1 is the priority the comparator treats as not on top, so the device falls back to its
        // list index.
        deviceWrapper.setSettingTopPriority(-1);
        if (listener == null) {
            return;
        }
        refreshDeviceData(ALL, false, null, null, listener);
    }

    public void x35Set2Top(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        // Reordering needs the private store. If it is not loaded yet it is fetched first, and a
        // failed fetch reports -1 to the listener.
        if (mPrivateStoreInfo == null) {//先拉取列表信息再对置顶排序
            OpenAPIManager.getInstance().getDeviceController().getPrivateStore(UserCache.getInstance().getAccessToken(), false, PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
                @Override
                public void onResultBack(Integer requestID, PrivateStoreInfo result, IOException e) {
                    if (requestID == 1 && result != null) {
                        mPrivateStoreInfo = result;
                        handleResortOrderList(deviceWrapper, listener);
                    } else {
                        if (listener != null) {
                            listener.onCommandResult(-1);
                        }
                    }
                }
            });
        } else {
            handleResortOrderList(deviceWrapper, listener);
        }
    }

    private void handleResortOrderList(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        // Rejects a second reorder within 1000 ms of the last accepted one; for example, a call
        // 400 ms later reports -1 and sends nothing. Math.abs also rejects a stored time that lies
        // ahead of now by less than that.
        if (mLastUpdatePrivateStoreTime > 0
                && Math.abs(SystemClock.elapsedRealtime() - mLastUpdatePrivateStoreTime) < 1000) {
            if (listener != null) {
                listener.onCommandResult(-1);
            }
            return;
        }
        mLastUpdatePrivateStoreTime = SystemClock.elapsedRealtime();
        // tempStoreInfo is the same object as mPrivateStoreInfo, so the order edit below shows in
        // memory before the server confirms it.
        PrivateStoreInfo tempStoreInfo = this.mPrivateStoreInfo;
        List<Object> orderList = tempStoreInfo.getOrder();
        if (orderList == null) {
            orderList = new ArrayList<>();
        } else {
            // The order list keys IP/DDNS devices by their numeric device_id as a string and other
            // devices by UID. Removing the key first keeps a single entry once it is re-added at
            // index 0.
            orderList.remove(deviceWrapper.isIPDDNSDev() ? String.valueOf(deviceWrapper.getInfo().getDevice_id()) : deviceWrapper.getUID());
        }
        orderList.add(0, deviceWrapper.isIPDDNSDev() ? String.valueOf(deviceWrapper.getInfo().getDevice_id()) : deviceWrapper.getUID());
        tempStoreInfo.setOrder(orderList);
        // Protected and static fields are left out of the JSON sent back as the private store.
        String reqString = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC)
                .create()
                .toJson(tempStoreInfo);
        OpenAPIManager.getInstance().getDeviceController().setPrivateStore(UserCache.getInstance().getAccessToken(), reqString, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                // On success the device is also put on top in SettingTopHelper, and set2Top then
                // refreshes the list for the listener.
                if (requestID == 1) {
                    mPrivateStoreInfo = tempStoreInfo;
                    set2Top(deviceWrapper, listener);
                } else {
                    if (listener != null) {
                        listener.onCommandResult(-1);
                    }
                }
            }
        });
    }

    /**
     * 删除设备
     */
    public void delete(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        // A fresh logger per delete; handleDeleteDevice writes the result into it and uploads it.
        delDeviceLogger = new DelDeviceLogger();
        delDeviceLogger.id(deviceWrapper.getUID());
        // The device kind picks the server call. IP/DDNS entries live in the private store, while
        // Lv devices, shared devices and the rest each have their own path. IP/DDNS is checked
        // first, so an IP device never takes the shared path.
        if (deviceWrapper.isIPDDNSDev()) {
            deleteIPOrDDNSDevice(deviceWrapper, listener);
        } else if (deviceWrapper.isLvDevice()) {
            deleteLvDevice(deviceWrapper, listener);
        } else if (deviceWrapper.isFromShare()) {
            deleteShareDevice(deviceWrapper, listener);
        } else {
            deleteCommonDevice(deviceWrapper, listener);
        }
    }

    private void deleteLvDevice(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {

    }

    private void deleteShareDevice(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        // Removes a device shared to this account by its share_id. Only requestID 1 counts as
        // success.
        OpenAPIManager.getInstance().getShareController().deleteDevice(UserCache.getInstance().getAccessToken(),
                deviceWrapper.getInfo().getShare_id(), 2, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                        handleDeleteDevice(deviceWrapper, requestID == 1, listener);
                    }
                });
    }

    private void deleteCommonDevice(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        OpenAPIManager.getInstance().getDeviceController().deleteDevice(UserCache.getInstance().getAccessToken(),
                deviceWrapper.getInfo().getDevice_id(), deviceWrapper.isTemporaryDev(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                        // Error 3301 on a -2 reply is counted as a successful delete, so the local
                        // cleanup still runs.
                        if (requestID == -2 && result != null) {
                            if (result.getError() == 3301) {
                                requestID = 1;
                            }
                        }
                        handleDeleteDevice(deviceWrapper, requestID == 1, listener);
                    }
                });
    }

    private void deleteIPOrDDNSDevice(final DeviceWrapper deviceWrapper, final OnListChangedListener listener) {
        // The private store keys IP devices by device_id as a string; for example, device_id 42
        // becomes "42".
        String deviceId = "" + deviceWrapper.getInfo().getDevice_id();
        OpenAPIManager.getInstance().getDeviceController().getPrivateStore(UserCache.getInstance().getAccessToken(), false, PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
            @Override
            public void onResultBack(Integer requestID, PrivateStoreInfo result, IOException e) {
                if (requestID == 1 && result != null) {
                    mPrivateStoreInfo = result;
                    // The device is removed from up to three places in the fetched store: the
                    // order list, the convenient list and the IP list. Each flag records whether
                    // something was removed.
                    boolean isNeedReset = result.getOrder() != null && result.getOrder().remove(deviceId);

                    boolean isConvenient = false;
                    // Each loop stops right after removing, so its iterator is not advanced over
                    // the changed list.
                    for (ConvenientStatusInfo convenientInfo : result.getConvenient()) {
                        if (convenientInfo.getDevice_id() != null && convenientInfo.getDevice_id().equals(deviceId)) {
                            isConvenient = result.getConvenient().remove(convenientInfo);
                            break;
                        }
                    }

                    boolean isIP = false;
                    for (IPDeviceInfo ipInfo : result.getIpList()) {
                        if (ipInfo.getDevice_id().equals(deviceId)) {
                            isIP = result.getIpList().remove(ipInfo);
                            break;
                        }
                    }

                    // Only a store that actually changed is uploaded, and the delete result then
                    // depends on that upload. If the id was in none of the lists, the delete
                    // counts as successful and the local cleanup runs.
                    if (isNeedReset || isConvenient || isIP) {
                        String reqString = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC)
                                .create()
                                .toJson(result);
                        OpenAPIManager.getInstance().getDeviceController().setPrivateStore(UserCache.getInstance().getAccessToken(), reqString, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                                boolean success = requestID == 1;
                                handleDeleteDevice(deviceWrapper, success, listener);
                            }
                        });
                        return;
                    } else {
                        handleDeleteDevice(deviceWrapper, true, listener);
                        return;
                    }
                }
                // A failed fetch or a null store makes the delete fail, and nothing local is
                // changed.
                handleDeleteDevice(deviceWrapper, false, listener);
            }
        });
    }

    public void removeDevice(String eseeId) {
        if (mMap != null) {
            // Drops the device from the working map and the ID write list without any server call.
            // It disconnects when isDisconnected(0) is false, then releases the device. mReadList
            // still holds the wrapper until the next refresh publishes a new list.
            DeviceWrapper deviceWrapper = mMap.remove(eseeId);
            mIDWriteList.remove(deviceWrapper);
            if (deviceWrapper != null) {
                if (!deviceWrapper.getDevice().isDisconnected(0)) {
                    deviceWrapper.getDevice().disconnect();
                }
                deviceWrapper.getDevice().release();
            }

        }
    }

    /**
     * Runs the local cleanup after a server delete attempt and reports the outcome: 0 to the
     * listener on success, -1 on failure. On failure nothing local changes, but the logger still
     * records and uploads the result.
     */
    private void handleDeleteDevice(DeviceWrapper deviceWrapper, boolean isSuccess, OnListChangedListener listener) {
        if (isSuccess) {
            // Only Lv devices owned by this account tell the server their third-party binding is
            // gone. The reply is only logged, and any exception is printed so the rest of the
            // cleanup still runs.
            try {
                if (deviceWrapper.isLvDevice() && !deviceWrapper.isFromShare()) {
                    OpenAPIManager.getInstance().getDeviceController().updateThirdBindStatus(deviceWrapper.getUID(), false, DeviceThirdParamInfo.class, new JAResultListener<Integer, DeviceThirdParamInfo>() {
                        @Override
                        public void onResultBack(Integer integer, DeviceThirdParamInfo info, IOException e) {
                            JALog.d(TAG, () -> "updateThirdBindStatus : " + integer + "\t" + info);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SettingTopHelper.getInstance().cancelSettingTop(
                    OpenAPIManager.getInstance().isLocalMode(),
                    UserCache.getInstance().getUserName(),
                    deviceWrapper.getDevice().getConnectKey());

            // AP data is cleared only when the AP feature is enabled for this device.
            if (deviceWrapper.getAp().isEnable()) {
                deviceWrapper.getAp().clear();
            }
            deviceWrapper.getDisplay().getCache().cacheLastConnectDescription(0);
            // The order list and the cached device list are updated after the server delete, so
            // the next cache replay does not show the device again.
            updateOrderList(deviceWrapper, false);
            updateCacheList(deviceWrapper);
            // For an owned device with a non-empty password, the password is kept in HabitCache
            // keyed by UID.
            if (!deviceWrapper.isFromShare() && !TextUtils.isEmpty(deviceWrapper.getInfo().getDevice_password())) {//保存本地已删除的设备密码
                HabitCache.setDeleteDevicePasswordOf(deviceWrapper.getUID(), deviceWrapper.getInfo().getDevice_password());
            }


            // Posts the UID on the "action_delete_device" channel of LiveDataBus.
            LiveDataBus.getInstance().with("action_delete_device", String.class).postValue(deviceWrapper.getUID());

            HabitCache.clearEnableLiveSound(deviceWrapper.getUID());
            HabitCache.clearEnableEventSound(deviceWrapper.getUID());
        }

        // Lv devices record into a separate result field of the logger. The value is 1 for success
        // and 0 for failure.
        if (deviceWrapper.isLvDevice()) {
            delDeviceLogger.lvResult(isSuccess ? 1 : 0);
        } else {
            delDeviceLogger.result(isSuccess ? 1 : 0);
        }
        delDeviceLogger.upload();
        if (listener == null) {
            return;
        }
        listener.onCommandResult(isSuccess ? 0 : -1);
    }

    /**
     * Rewrites the stored JSON device list without the first entry matching this UID. save2Cache
     * also recomputes the single-device flag, so deleting one of two cached devices sets it to
     * true.
     */
    private void updateCacheList(DeviceWrapper deviceWrapper) {
        String cacheJson = HabitCache.getDeviceListCache();
        if (TextUtils.isEmpty(cacheJson)) {
            return;
        }
        List<DeviceInfo> lDeviceList = JsonUtils.fromJsonToList(cacheJson, DeviceInfo.class);
        if (lDeviceList.isEmpty()) {
            return;
        }
        Iterator<DeviceInfo> deviceInfoIterator = lDeviceList.iterator();
        while (deviceInfoIterator.hasNext()) {
            DeviceInfo deviceInfo = deviceInfoIterator.next();

            if (deviceWrapper.getUID().equals(deviceInfo.getEseeid())) {
                deviceInfoIterator.remove();
                break;
            }
        }
        save2Cache(lDeviceList);
    }

    /**
     * Keeps the x35 order list in the private store in step with adds and deletes. It does nothing
     * unless X35 style is on, the device is not IP/DDNS, and the store has been loaded.
     */
    private void updateOrderList(DeviceWrapper deviceWrapper, boolean isAdd) {
        if (!ListConstants.X35_STYLE_ENABLED || deviceWrapper.isIPDDNSDev()) return;
        PrivateStoreInfo privateStoreInfo = mPrivateStoreInfo;
        if (privateStoreInfo == null) return;

        boolean isNeedReset = false;
        // Adding puts the UID at index 0; for example, order [b, a] with UID a becomes [a, b]. A
        // UID already at index 0 changes nothing and sends no upload.
        if (isAdd) {
            List<Object> orderList = privateStoreInfo.getOrder();
            if (orderList == null) {
                orderList = new ArrayList<>();
            }
            int index = orderList.indexOf(deviceWrapper.getUID());
            if (index >= 0) {
                if (index != 0) {
                    boolean res = orderList.remove(deviceWrapper.getUID());
                    if (res) {
                        orderList.add(0, deviceWrapper.getUID());
                        isNeedReset = true;
                    }
                }
            } else {
                orderList.add(0, deviceWrapper.getUID());
                isNeedReset = true;
            }
            if (isNeedReset) {
                privateStoreInfo.setOrder(orderList);
                mPrivateStoreInfo = privateStoreInfo;
            }
        } else {
            // On delete, an empty or missing order list still leads to an upload; otherwise only a
            // UID that was actually removed does.
            isNeedReset = true;
            if (privateStoreInfo.getOrder() != null && !privateStoreInfo.getOrder().isEmpty()) {
                isNeedReset = privateStoreInfo.getOrder().remove(deviceWrapper.getUID());
            }
        }
        if (isNeedReset) {
            String reqString = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC)
                    .create()
                    .toJson(privateStoreInfo);
            // The upload reply is ignored; mPrivateStoreInfo already holds the edited order.
            OpenAPIManager.getInstance().getDeviceController().setPrivateStore(UserCache.getInstance().getAccessToken(), reqString, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer requestID, BaseInfo result, IOException e) {

                }
            });
        }
    }

    private void syncOrderList() {//去重
        PrivateStoreInfo privateStoreInfo = mPrivateStoreInfo;
        if (privateStoreInfo == null || privateStoreInfo.getOrder() == null) return;
        List<Object> oldOrderList = privateStoreInfo.getOrder();
        if (oldOrderList.isEmpty()) return;
        // LinkedHashSet keeps the first occurrence of each entry in its original order, so [a, b,
        // a, c] becomes [a, b, c]. Only a list that shrank is uploaded.
        Set<Object> newOrderList = new LinkedHashSet<>(oldOrderList);
        if (newOrderList.size() != oldOrderList.size()) {
            // tempPrivateStore is the same object, so the deduplicated order is in memory before
            // the reply arrives. Success only stores the same reference again.
            PrivateStoreInfo tempPrivateStore = privateStoreInfo;
            tempPrivateStore.setOrder(new ArrayList<Object>(newOrderList));
            String reqString = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC)
                    .create()
                    .toJson(tempPrivateStore);
            OpenAPIManager.getInstance().getDeviceController().setPrivateStore(UserCache.getInstance().getAccessToken(), reqString, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                    if (requestID == 1) {
                        mPrivateStoreInfo = tempPrivateStore;
                    }
                }
            });
        }
    }

    /**
     * 获取Demo列表
     *
     * @return Demo列表
     */
    public DemoListManager getDemo() {
        // Created lazily on first request; findDevice only consults the demo list once this has
        // run.
        if (mDemoManager == null) {
            mDemoManager = new DemoListManager();
        }
        return mDemoManager;
    }

    /**
     * 获取当前设备列表
     *
     * @return 设备列表
     */
    public List<DeviceWrapper> getList() {
        // Returns a copy, so callers can iterate while a refresh replaces mReadList.
        return new ArrayList<>(mReadList);
    }

    public int getListSize() {
        return mReadList.size();
    }

    /**
     * 刷新列表
     *
     * @param listener 列表改动接口
     * @return 刷新结果
     */
    public boolean refresh(OnListChangedListener listener) {
        return refresh(ALL, listener);
    }

    /**
     * 刷新列表
     *
     * @param refreshParam 刷新参数
     * @param listener     列表改动接口
     * @return 刷新结果
     */
    public boolean refresh(int refreshParam, OnListChangedListener listener) {
        // mIsClear is lowered at the start of every refresh, so callbacks of this pass are
        // accepted after a clear().
        if (mIsClear) {
            mIsClear = false;
        }
        // Only one refresh chain runs at a time. A call while one is running returns false, and
        // the listener hears nothing.
        if (mIsRefreshing) {
            return false;
        }
        mIsRefreshing = true;

        boolean isLocal = OpenAPIManager.getInstance().isLocalMode();

        /*先刷新一遍缓存，保证第一次使用时可以更快的看见设备*/
        if (!mHasRefreshFromCache || refreshParam == CACHE) {
            // Loads the top settings for this user before any merge, so mergeDeviceList can read
            // priorities. In local mode this is all the cache pass does.
            SettingTopHelper.getInstance().getSettingTopList(isLocal, UserCache.getInstance().getUserName());
            if (!isLocal) {
                refreshCacheList(listener);
                mIsRefreshing = false;
            }

            // A CACHE-only request leaves the first-refresh flag as it was, so a later full
            // refresh still replays the cache.
            if (refreshParam != CACHE) {
                mHasRefreshFromCache = true;
            }
        }
        List<DeviceInfo> lDeviceList = new ArrayList<>();
        // IP takes precedence: with the IP bit set, the chain starts at the private store and
        // reaches the ID lists from there. For CACHE alone (8) neither bit is set, so the method
        // returns false after the cache pass.
        if ((refreshParam & IP) > 0) {/*刷新IP设备列表*/
            getIPOrDDNSDeviceList(lDeviceList, refreshParam, isLocal, listener);
        } else if ((refreshParam & ID) > 0) {/*刷新ID设备列表*/
            // Local mode skips the temporary list and calls getCommonDeviceListV3 with isLocal
            // true.
            if (isLocal) {
                getCommonDeviceListV3(lDeviceList, refreshParam, true, false, listener);
            } else {
                getTempDeviceList(lDeviceList, refreshParam, false, false, listener);
            }
        } else {
            mIsRefreshing = false;
            return false;
        }
        return true;
    }

    /**
     * Replays the JSON list saved by save2Cache as a fromCache pass with ALL flags. A missing or
     * empty cache does nothing.
     */
    private void refreshCacheList(final OnListChangedListener listener) {
        String deviceCache = HabitCache.getDeviceListCache();
        if (TextUtils.isEmpty(deviceCache)) {
            return;
        }
        JALog.i("DEVICE", "refreshCacheList" + deviceCache);
        List<DeviceInfo> cacheList = JsonUtils.fromJsonToList(deviceCache, DeviceInfo.class);
        if (cacheList.isEmpty()) {
            return;
        }
        // With fromCache true, performComplete does not lower mIsRefreshing, and mergeDeviceList
        // neither rewrites the cache nor queues push node and firmware requests.
        getLocalPropertyData(cacheList, ALL, true, false, false, listener);
    }

    /**
     * 刷新IP/DDNS设备列表
     *
     * @param lDeviceList 临时设备列表
     * @param listener    刷新结果回调
     */
    private void getIPOrDDNSDeviceList(final List<DeviceInfo> lDeviceList, final int refreshParam, final boolean isLocal, final OnListChangedListener listener) {
        // The AP state is read once and carried through the chain. It is passed to the private
        // store and device list requests, and later suppresses alarm and cloud queries.
        final boolean isConnectedOnAP = DeviceTool.isConnectOnIPC(mContext);
        //获取设备配置信息列表
        OpenAPIManager.getInstance().getDeviceController().getPrivateStore(UserCache.getInstance().getAccessToken(), isConnectedOnAP, PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
            @Override
            public void onResultBack(Integer requestID, PrivateStoreInfo result, IOException e) {
                // A reply after clear() is dropped, and the chain stops here.
                if (mIsClear) {
                    return;
                }
                //查询私有数据信息：-2表示错误
                if (requestID == -2 && result != null &&
                        (result.getError() == 3002 || result.getError() == 3003)) {
                    // These two error codes end the refresh as failed: the listener gets
                    // onRefreshCompleted with false, and the flag is lowered.
                    if (listener != null) {
                        listener.onRefreshCompleted(refreshParam, false);
                    }
                    mIsRefreshing = false;
                    return;
                }

                // Stored even when null, so a failed fetch leaves no order list for sorting.
                mPrivateStoreInfo = result;

                if (result != null && result.getIpList() != null) {
                    List<IPDeviceInfo> ipDeviceList = result.getIpList();
                    for (IPDeviceInfo ipDeviceInfo : ipDeviceList) {
                        String eseeId = ipDeviceInfo.getEseeid() + ":" + ipDeviceInfo.getPort();

                        List<CameraInfo> cameraInfoList = new ArrayList<>();
                        DeviceInfo deviceInfo = new DeviceInfo();
                        // device_id arrives as a string and must parse as a long.
                        deviceInfo.setDevice_id(Long.parseLong(ipDeviceInfo.getDevice_id()));
                        deviceInfo.setChannel_count(ipDeviceInfo.getChannel_count());
                        deviceInfo.setDevicetype(ipDeviceInfo.getDevicetype());
                        deviceInfo.setEseeid(eseeId);
                        deviceInfo.setNickname(ipDeviceInfo.getNickname());
                        deviceInfo.setDevice_user(ipDeviceInfo.getUser());
                        deviceInfo.setDevice_password(ipDeviceInfo.getPwd());
                        deviceInfo.setPort(ipDeviceInfo.getPort());
                        // The verify value is generated from the current time with the stored user
                        // and password, and each camera below copies it.
                        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), ipDeviceInfo.getUser(), ipDeviceInfo.getPwd()));
                        deviceInfo.setCameralist(cameraInfoList);
                        // Creates one CameraInfo per channel, numbered from 0; a channel count of
                        // 0 gives a device with no cameras.
                        for (int i = 0; i < ipDeviceInfo.getChannel_count(); i++) {
                            CameraInfo cameraInfo = new CameraInfo();
                            cameraInfo.setEseeid(eseeId);
                            cameraInfo.setVerify(deviceInfo.getVerify());
                            cameraInfo.setPort(deviceInfo.getPort());
                            cameraInfo.setChannel(i);
                            cameraInfoList.add(cameraInfo);
                        }

                        lDeviceList.add(deviceInfo);
                    }
                }

                int newRefreshParam = refreshParam;
                // A reply other than 1 or 2 drops the IP bit; for example, ALL (11) becomes 9, so
                // mergeDeviceList will not remove IP devices that failed to load.
                if (requestID != 1 && requestID != 2) {
                    newRefreshParam &= ~IP;//排除请求ip设备列表
                }
                if ((newRefreshParam & ID) > 0) {
                    if (isLocal) {
                        getCommonDeviceListV3(lDeviceList, newRefreshParam, true, false, listener);
                    } else {
                        getTempDeviceList(lDeviceList, newRefreshParam, false, isConnectedOnAP, listener);
                    }
                } else {
                    // Without the ID bit, no device list is requested and the merge runs with a
                    // null global list, which skips the fill-in from stored device info.
                    mergeDeviceList(lDeviceList, null, newRefreshParam, false, isLocal, listener);
                }
            }
        });
    }

    /**
     * 获取临时设备列表
     */
    private void getTempDeviceList(final List<DeviceInfo> lDeviceList, final int refreshParam, final boolean isLocal, final boolean isConnectedOnAP, final OnListChangedListener listener) {
        /*刷新ID设备列表*/
        OpenAPIManager.getInstance().getDeviceController().getTempDeviceList(UserCache.getInstance().getAccessToken(), UserCache.getInstance().getUserName(), DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
            @Override
            public void onResultBack(Integer requestID, DeviceListInfo result, IOException e) {
                // Dropped after clear(). Otherwise each temporary device is marked temp and
                // appended after any IP entries, before the regular list is requested.
                if (mIsClear) {
                    return;
                } else {
                    if (result != null && result.getList() != null) {
                        JALog.i("DEVICE", "getTempDeviceList:" + result.toString());
                        List<DeviceInfo> devlist = result.getList();
                        for (DeviceInfo di : devlist) {//将设备标记为临时再添加
                            di.setTemp(true);
                        }
                        lDeviceList.addAll(result.getList());

                    }
                    // Called even when the temporary list failed, so the regular devices still
                    // load.
                    getCommonDeviceListV3(lDeviceList, refreshParam, false, isConnectedOnAP, listener);
                }
            }
        });
    }

    /**
     * 获取普通ID设备分页列表
     *
     * @param lDeviceList 设备临时列表
     * @param listener    刷新回调
     */
    private void getCommonDeviceListV3(final List<DeviceInfo> lDeviceList, final int refreshParam, final boolean isLocal, final boolean isConnectedOnAP, final OnListChangedListener listener) {
        OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(UserCache.getInstance().getAccessToken(), "", 1, true, isConnectedOnAP, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
            @Override
            public void onResultBack(Integer requestID, DeviceListInfo result, IOException e) {
                if (mIsClear) {
                    return;
                }
                // Only errors 3002 and 3003 end the refresh; other -2 replies fall through with
                // whatever list the result holds.
                if (requestID == -2 && result != null) {
                    JALog.i("DEVICE", "getCommonDeviceListV3 on ResultCallBack" + result.toString());
                    if (result.getError() == 3002 || result.getError() == 3003) {
                        if (listener != null) {
                            listener.onRefreshCompleted(refreshParam, false);
                        }
                        mIsRefreshing = false;
                        return;
                    }

                }

                //查询告警开关
                if (!isLocal && !isConnectedOnAP) {//AP下不发告警
                    // Skipped in local mode and when connected to a device AP; asyccAlarmSwitch
                    // also throttles itself.
                    asyccAlarmSwitch();
                }

                int newRefreshParam = refreshParam;
                if (result != null && result.getList() != null) {
                    List<DeviceInfo> deviceInfoList = result.getList();
                    // The server list is reversed before it is appended, so the merge indexes it
                    // from the last server entry to the first.
                    Collections.reverse(deviceInfoList);
                    lDeviceList.addAll(deviceInfoList);
                    if (!isLocal && !isConnectedOnAP) {//本地、AP下不发请求
                        // When VN devices are present, the cloud lookups run first. That path
                        // continues to getLocalPropertyData itself, hence the return.
                        List<DeviceInfo> vnDeviceList = getVNDeviceList(deviceInfoList);
                        if (!vnDeviceList.isEmpty()) {//添加橙石设备
                            getThirdDeviceServicesAndMerge(null, vnDeviceList, lDeviceList, newRefreshParam, false, listener);
                            return;
                        }
                    }
                } else if ((newRefreshParam & IP) > 0) {
                    // An empty or missing list keeps only the IP bit; for example, ALL (11)
                    // becomes 2, so ID devices already shown are not removed. Without the IP bit,
                    // the value 0 makes the merge finish without changing the published list.
                    newRefreshParam = IP;//如果ID设备列表为空不再刷新
                } else {
                    newRefreshParam = 0;
                }
                getLocalPropertyData(lDeviceList, newRefreshParam, false, isLocal, isConnectedOnAP, listener);
            }
        });
    }

    /**
     * 获取本地设备属性
     *
     * @param lDeviceList  临时设备列表
     * @param refreshParam 刷新参数
     * @param listener     刷新回调
     * @param fromCache    缓存刷新标识
     */
    private void getLocalPropertyData(final List<DeviceInfo> lDeviceList, final int refreshParam, final boolean fromCache, final boolean isLocal, final boolean isConnectedOnAP, final OnListChangedListener listener) {
        // Reads all stored global device info and hands it to the merge. A failed read still
        // merges, with an empty list.
        JALog.i(TAG, "getLocalPropertyData");
        OpenAPIManager.getInstance().getDeviceController().readAllGlobalDeviceInfo(new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                List<GlobalDeviceInfo> globalDeviceInfoList = new ArrayList<>();
                if (requestID == 1) {
                    JALog.i("DEVICE", "getLocalPropertyData onResultBack -" + result.toString());
                    // The reply body is parsed as a JSON array of GlobalDeviceInfo; a null parse
                    // result leaves the list empty.
                    List<GlobalDeviceInfo> list = JsonUtils.fromJsonToList(result.toString(), GlobalDeviceInfo.class);
                    if (list != null) {
                        globalDeviceInfoList.addAll(list);
                    }
                }
                mergeDeviceList(lDeviceList, globalDeviceInfoList, refreshParam, fromCache, isLocal, listener);
            }
        });
    }

    /**
     * 合并设备列表
     *
     */
    private void mergeDeviceList(List<DeviceInfo> lDeviceList, List<GlobalDeviceInfo> globalDeviceInfoList, final int refreshParam, final boolean fromCache, final boolean isLocal, final OnListChangedListener listener) {
        // No ID, IP or CACHE bit means nothing to merge. performComplete then runs with a null
        // list, which leaves mReadList as it was.
        if ((refreshParam & ALL) <= 0) {
            performComplete(refreshParam, fromCache, null, listener);
            return;
        }

        /*保存列表到缓存*/
        if (refreshParam == ALL && !fromCache && !isLocal) {
            // Only a full server refresh outside local mode overwrites the cache. refreshParam
            // must equal ALL exactly, so a pass that lost its IP bit does not save.
            save2Cache(lDeviceList);
        }

        List<String> pmNodeList = new ArrayList<>();
        List<String> fwList = new ArrayList<>();

        /*获取全局设备列表备份*/
        HashMap<String, DeviceWrapper> emptyMap = new HashMap<>(mMap);
        // emptyMap starts as a copy of mMap, and each eseeid seen below is removed from it. What
        // remains afterwards are the devices this pass did not return.
        mContainSingleDevice = false;

        //EseeId相同的设备只保留第一个
        List<String> eseeidLists = new ArrayList<>();

        // Position i in the incoming list becomes the wrapper's index, which the comparator uses
        // for devices without a top priority. A repeated eseeid is skipped, so the first entry
        // wins: an IP or temporary entry comes before a regular entry with the same id.
        for (int i = 0; i < lDeviceList.size(); ++i) {
            DeviceInfo deviceInfo = lDeviceList.get(i);
            if (eseeidLists.contains(deviceInfo.getEseeid())) {
                continue;
            } else eseeidLists.add(deviceInfo.getEseeid());

            if (deviceInfo.getChannel_count() == 1) {
                /*包含单通道设备*/
                mContainSingleDevice = true;
            }

            /*把已经获取到的设备排除，剩下的就是本次没有获取到的设备*/
            emptyMap.remove(deviceInfo.getEseeid());

            /*本地是否有该设备*/
            DeviceWrapper deviceWrapper = mMap.get(deviceInfo.getEseeid());
            // A new eseeid reuses mTemporaryDevice when its eseeid matches, updating it from the
            // server data; any other new id gets a freshly built wrapper. Either way the wrapper
            // joins the IP or ID write list and the map.
            if (deviceWrapper == null) {/*创建*/
                if (mTemporaryDevice != null && mTemporaryDevice.getInfo().getEseeid().equals(deviceInfo.getEseeid())) {
                    deviceWrapper = mTemporaryDevice;
                    updateDeviceWrapper(deviceWrapper, deviceInfo, listener);
                } else {
                    /*创建新的设备*/
                    deviceWrapper = createDeviceWrapper(deviceInfo);
                }
                if (deviceWrapper.isIPDDNSDev()) {/*IP/DDNS*/
                    mIPWriteList.add(deviceWrapper);
                } else {/*ID*/
                    mIDWriteList.add(deviceWrapper);
                }
                mMap.put(deviceInfo.getEseeid(), deviceWrapper);
                // New devices are moved to the front of the x35 order list only when a listener is
                // given.
                if (listener != null) {
                    listener.onDeviceAdded(deviceWrapper);
                    if (deviceWrapper.isNew()) {
                        updateOrderList(deviceWrapper, true);
                    }
                }
            } else {/*更新*/
                // When updateDeviceWrapper returns false, the old device is released and replaced
                // by a new wrapper under the same eseeid, and the listener sees it as added.
                if (!updateDeviceWrapper(deviceWrapper, deviceInfo, listener)) {
                    mIPWriteList.remove(deviceWrapper);
                    mIDWriteList.remove(deviceWrapper);
                    deviceWrapper.getDevice().release();

                    deviceWrapper = createDeviceWrapper(deviceInfo);
                    mMap.put(deviceInfo.getEseeid(), deviceWrapper);
                    if (deviceWrapper.isIPDDNSDev()) {
                        mIPWriteList.add(deviceWrapper);
                    } else {
                        mIDWriteList.add(deviceWrapper);
                    }
                    if (listener != null) {
                        listener.onDeviceAdded(deviceWrapper);
                        if (deviceWrapper.isNew()) {
                            updateOrderList(deviceWrapper, true);
                        }
                    }
                }

            }
            // Index and top priority are set on every pass, so the sort after the merge reflects
            // both.
            deviceWrapper.setIndex(i);
            deviceWrapper.setSettingTopPriority(SettingTopHelper.getInstance().getSettingTopPriority(deviceWrapper.getDevice().getConnectKey()));

            //根据eseeId匹配相应的global信息
            boolean isHasVersionInfo = (deviceWrapper.isNVR() || deviceWrapper.isGateway())
                    && !deviceWrapper.isIPDDNSDev()
                    && !deviceWrapper.isTutkDev();
            // Version info is expected only for NVR or gateway devices that are neither IP/DDNS
            // nor TUTK. Global info is consulted when the model, such a version or a push node is
            // missing, or in local mode when the serial id is missing. The first entry whose
            // connectkey equals the eseeid fills only the empty fields and sets the connected
            // flag.
            if (((globalDeviceInfoList != null)
                    && ((deviceWrapper.getModel() == null) //本地模式刷新without deviceName
                    || (TextUtils.isEmpty(deviceWrapper.getFwVersion()) && isHasVersionInfo)
                    || ((deviceWrapper.getAlarm().getPMNode() == null) && deviceWrapper.getAlarm().isSupportContainsShare())//本地或联网pmNode都有可能为null
            )) || (OpenAPIManager.getInstance().isLocalMode() && deviceWrapper.getSerialID() == null)) {
                if (globalDeviceInfoList != null) {
                    for (GlobalDeviceInfo globalInfo : globalDeviceInfoList) {
                        if (globalInfo.getConnectkey().equals(deviceInfo.getEseeid())) {
                            if (deviceWrapper.getModel() == null) {
                                deviceWrapper.setModel(globalInfo.getDevicetype());
                            }

                            if (TextUtils.isEmpty(deviceWrapper.getFwVersion())) {
                                deviceWrapper.setFwVersion(globalInfo.getFwversion());
                            }

                            if (deviceWrapper.getAlarm().getPMNode() == null) {
                                deviceWrapper.getAlarm().setPMNode(globalInfo.getPushNode());
                                deviceWrapper.getAlarm().setPMTimestamp(globalInfo.getPnTimestamp());
                            }

                            if (deviceWrapper.getSerialID() == null && globalInfo.getSerial_id() != null) {
                                deviceWrapper.getInfo().setSerial_id(globalInfo.getSerial_id());
                            }

                            if (TextUtils.isEmpty(deviceWrapper.getModel())) {
                                deviceWrapper.setModel(globalInfo.getDevicetype());
                            }

                            //获取联网状态
                            deviceWrapper.setConnectedFlag((globalInfo.getConnectedFlag()));
                            break;
                        }
                    }
                }
            }

            // Push node and firmware gaps are queued only for server passes; a cache pass leaves
            // them to the next server refresh.
            if (!fromCache) {//获取推送点
                if ((!isLocal) && (TextUtils.isEmpty(deviceWrapper.getAlarm().getPMNode()))
                        && deviceWrapper.getAlarm().isSupportContainsShare()) {
                    pmNodeList.add(deviceInfo.getEseeid());
                }
                if (TextUtils.isEmpty(deviceWrapper.getFwVersion()) && isHasVersionInfo) {//获取版本信息（包含型号）
                    fwList.add(deviceInfo.getEseeid());
                }
            }
        }

        eseeidLists.clear();

        // Devices missing from this pass are removed only for the kind that was actually fetched:
        // IP/DDNS devices when the IP bit is set, ID devices when the ID bit is set. The listener
        // hears onDeviceRemoved before the device is released.
        if (!emptyMap.isEmpty()) {
            Set<String> strSet = emptyMap.keySet();
            for (String eseeId : strSet) {
                DeviceWrapper deviceWrapper = mMap.get(eseeId);

                if (deviceWrapper.isIPDDNSDev()) {
                    if ((refreshParam & IP) > 0) {
                        mMap.remove(eseeId);
                        mIPWriteList.remove(deviceWrapper);
                        deviceWrapper.setRemoving(false);//去除移除点
                        if (listener != null) {
                            listener.onDeviceRemoved(deviceWrapper);
                        }
                        // 结束执行
                        deviceWrapper.getDevice().release();
                    }
                } else {
                    if ((refreshParam & ID) > 0) {
                        mMap.remove(eseeId);
                        mIDWriteList.remove(deviceWrapper);
                        deviceWrapper.setRemoving(false);//去除移除点

                        if (listener != null) {
                            listener.onDeviceRemoved(deviceWrapper);//回调列表更新
                        }

                        // 结束执行
                        deviceWrapper.getDevice().release();
                        // ID wrappers are also released themselves, after their device.
                        deviceWrapper.release();
                    }
                }
            }
        }
        // mReadList is not touched here; refreshDeviceData sorts the write lists, and
        // performComplete publishes them.
        refreshDeviceData(refreshParam, fromCache, pmNodeList, fwList, listener);
    }

    private void save2Cache(List<DeviceInfo> deviceList) {
        // Stores the list as JSON and records whether it holds exactly one device; a null list
        // counts as not single.
        HabitCache.setDeviceListCache(JsonUtils.toJson(deviceList));
        boolean isSingle = deviceList != null && deviceList.size() == 1;
        HabitCache.setSingleDevice(isSingle);

    }

    /**
     * 收集model与设备列表数据并存储
     */
    public void saveDeviceModelLink() {
        // Builds a map from model name to the UIDs of devices with that model and stores it as
        // JSON; for example, two cameras of model M give {M: [uid1, uid2]}. Devices without a
        // model are left out, and an empty list stores nothing.
        List<DeviceWrapper> lDeviceList = getList();
        if (lDeviceList == null || lDeviceList.size() <= 0)
            return;
        HashMap<String, List<String>> infoMap = new HashMap<>();
        for (DeviceWrapper wrapper : lDeviceList) {
            if (wrapper != null && !TextUtils.isEmpty(wrapper.getModel())) {
                String key = wrapper.getModel();
                List<String> infoList = infoMap.get(key);
                if (infoList == null) {
                    infoList = new ArrayList<>();
                }
                infoList.add(wrapper.getUID());
                infoMap.put(key, infoList);
            }
        }

        String dataStore = JsonUtils.toJson(infoMap);
        HabitCache.setDeviceModelLink(dataStore);
    }

    private DeviceWrapper createDeviceWrapper(DeviceInfo deviceInfo) {
        // Builds a device and its wrapper from server info. VN devices get the VN property and
        // device classes, and all others get the default ones.
        boolean isVNDeviceFlag = isVNDevice(deviceInfo);
        JADevProperty properties = isVNDeviceFlag ? new VNDevProperty() : new JADevProperty();
        String eseeId = deviceInfo.getEseeid();
        // A port marks an IP/DDNS entry whose eseeid is "host:port". A host that is not purely
        // numeric is resolved with InetAddress, and the eseeid becomes "resolvedIP:port"; if
        // resolution fails, the original eseeid is kept. ddns keeps the host as written, and the
        // port must parse as an int.
        if (!TextUtils.isEmpty(deviceInfo.getPort())) {
            String ddns = eseeId.split(":")[0];
            if (!RegularUtil.isNumberPure(ddns.replace("\\.", ""))) {
                try {
                    String ipStr = InetAddress.getByName(ddns).getHostAddress();
                    eseeId = ipStr + ":" + deviceInfo.getPort();
                } catch (Exception e) {
                }
            }
            properties.ddns = ddns;
            properties.port = Integer.parseInt(deviceInfo.getPort());
        }
        properties.eseeId = eseeId;
        properties.tutkId = deviceInfo.getTutkid();
        properties.serialId = deviceInfo.getSerial_id();
        properties.system = deviceInfo.getSystem();
        properties.user = deviceInfo.getDevice_user();
        properties.password = deviceInfo.getDevice_password();
        properties.verify = deviceInfo.getVerify();
        if (isVNDeviceFlag) {//橙石设备
            // isVNDevice has already checked that third-party info exists. A missing third-party
            // id is stored as an empty string under "device_sn".
            String thirdDeviceSn = deviceInfo.getThirdDeviceInfo().getThirdDeviceId();
            properties.getThirdProperty().put("device_sn", thirdDeviceSn == null ? "" : thirdDeviceSn);
        }

        // Monopoly "1": when the serial id is empty or starts with none of JAN, JAD or JAT, and
        // the password has 6 characters, a device password is derived from the eseeid and the
        // stored password. Verify is then regenerated for user "admin", and a null derived
        // password becomes "". The resulting password and verify go into the properties.
        boolean isMonopolySet = "1".equals(deviceInfo.getMonopoly());
        if (isMonopolySet) {
            String serialId = deviceInfo.getSerial_id();
            String password = deviceInfo.getDevice_password();
            if ((TextUtils.isEmpty(serialId)
                    || (!serialId.startsWith("JAN")
                    && !serialId.startsWith("JAD")
                    && !serialId.startsWith("JAT")))
                    && password.length() == 6) {
                password = DeviceTool.calcDevicePassword(deviceInfo.getEseeid(), password);
                if (password == null) {
                    password = "";
                }
                deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), "admin", password));
                deviceInfo.setDevice_password(password);
            }

            properties.password = deviceInfo.getDevice_password();
            properties.verify = deviceInfo.getVerify();
        }
        properties.setExtra(deviceInfo);

        MonitorDeviceBuilder deviceBuilder = new MonitorDeviceBuilder();
        deviceBuilder.setProperty(properties);

        // Cameras come from the camera list when it is non-empty; monopoly devices copy verify
        // into them, and a missing eseeid is filled from the device. Otherwise one bare camera is
        // made per channel, channels 0 to channel_count - 1.
        List<CameraInfo> cameraInfos = deviceInfo.getCameralist();
        if (cameraInfos != null && cameraInfos.size() != 0) {
            for (CameraInfo camInfo : cameraInfos) {
                if (isMonopolySet) {
                    camInfo.setVerify(deviceInfo.getVerify());
                }
                // 避免通道设备id为空导致无法连接
                if (TextUtils.isEmpty(camInfo.getEseeid())) {
                    // This uses the resolved eseeId, so a camera of an IP entry gets the resolved
                    // "ip:port".
                    camInfo.setEseeid(eseeId);
                }

                CamProperty property = new CamProperty();
                property.channel = camInfo.getChannel();
                property.setExtra(camInfo);

                deviceBuilder.add(new JACamera(property));
            }
        } else {
            for (int channel = 0; channel < deviceInfo.getChannel_count(); channel++) {
                deviceBuilder.add(new JACamera(channel));
            }
        }

        JADevice device = isVNDeviceFlag ? new VNDevice(deviceBuilder) : new JADevice(deviceBuilder);
        DeviceWrapper deviceWrapper = new DeviceWrapper(device);
        // Each wrapper gets its own ServerAPIHelper instance.
        deviceWrapper.bindServerAPI(new ServerAPIHelper());


        return deviceWrapper;
    }

    // 同步服务器数据到本地后，需要更新部分数据
    public boolean updateDeviceWrapper(DeviceWrapper deviceWrapper, DeviceInfo deviceInfo, OnListChangedListener listener) {
        // Returns false when the existing wrapper cannot be updated in place and the caller must
        // rebuild it. That happens for third channel "2", for a VN device whose property or
        // thirdProperty is missing, or, after all updates, for a device without a registered event
        // callback.
        if (deviceInfo.getThirdDeviceInfo() != null && "2".equals(deviceInfo.getThirdDeviceInfo().getThirdChannel()))
            return false;
        if (isVNDevice(deviceInfo) && (deviceWrapper.getDevice().getProperty() == null
                || deviceWrapper.getDevice().getProperty().thirdProperty == null))
            return false;

        // Clearing the new markers here means only freshly built wrappers count as new, which
        // decides the online text and the order list insertion.
        deviceWrapper.setNew(false);
        deviceWrapper.setNewCloud(false);//消除更新标记

        MonitorDevice device = deviceWrapper.getDevice();
        DeviceInfo oldDeviceInfo = deviceWrapper.getInfo();

        //更新通道设备
        List<CameraInfo> cameraInfos = deviceInfo.getCameralist();
        // The camera count follows the camera list, which must not be null. Extra entries add
        // cameras using their channel numbers, and fewer entries remove cameras from the end; for
        // example, going from 4 to 2 removes index 3, then 2. The listener hears the old and new
        // counts first.
        if (deviceWrapper.getChannelCount() != cameraInfos.size()) {
            if (listener != null) {
                // 相机数量发生改变
                listener.onCameraCountChanged(deviceWrapper, deviceWrapper.getChannelCount(), cameraInfos.size());
            }
            if (cameraInfos.size() > deviceWrapper.getChannelCount()) {
                for (int i = deviceWrapper.getChannelCount(); i < cameraInfos.size(); i++) {
                    CameraInfo cameraInfo = cameraInfos.get(i);
                    JACamera camera = new JACamera(cameraInfo.getChannel());
                    camera.bind(device);
                    device.addCamera(camera);
                }
            } else {
                for (int i = deviceWrapper.getChannelCount() - 1; i >= cameraInfos.size(); i--) {
                    device.removeCamera(device.getCamera(i));
                }
            }
        }

        //更新通道设备信息
        boolean isMonopolySet = "1".equals(deviceInfo.getMonopoly());
        if (isMonopolySet) {
            String serialId = deviceInfo.getSerial_id();
            String password = deviceInfo.getDevice_password();
            // As on creation, the JAN, JAD and JAT prefixes keep the server password. verify is
            // regenerated for "admin" whenever monopoly is "1", even when the password is not derived.
            if ((TextUtils.isEmpty(serialId)
                    || (!serialId.startsWith("JAN") && !serialId.startsWith("JAD")
                    && !serialId.startsWith("JAT")))
                    && password.length() == 6) {
                password = DeviceTool.calcDevicePassword(deviceInfo.getEseeid(), deviceInfo.getDevice_password());
                if (password == null) {
                    password = "";
                }
            }

            deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), "admin", password));
            deviceInfo.setDevice_password(password);
        }
        if (oldDeviceInfo != null) {
            //更新临时设备标记
            if (deviceInfo.isTemp() != oldDeviceInfo.isTemp()) {
                // A change in the temp flag refreshes AP data and clears any pending removing
                // mark.
                oldDeviceInfo.setTemp(deviceInfo.isTemp());
                deviceWrapper.getAp().refresh();
                if (deviceWrapper.isRemoving()) {
                    deviceWrapper.setRemoving(false);//排除移除点
                }
            }

            // Monopoly values are compared with null treated as empty. When they differ, the old
            // info takes the new verify and password, and each camera entry gets that verify.
            String monopoly = oldDeviceInfo.getMonopoly() == null ? "" : oldDeviceInfo.getMonopoly();
            String oldMonopoly = deviceInfo.getMonopoly() == null ? "" : deviceInfo.getMonopoly();
            if (!monopoly.equals(oldMonopoly)) {//独立密码标记变化时更新加密参数
                oldDeviceInfo.setVerify(deviceInfo.getVerify());
                oldDeviceInfo.setDevice_password(deviceInfo.getDevice_password());
                for (CameraInfo cameraInfo : cameraInfos) {//更新通道的密码
                    cameraInfo.setVerify(oldDeviceInfo.getVerify());
                }
            }
        }

        // Each existing camera takes the CameraInfo at its index as extra data; indexes without a
        // camera are skipped.
        for (int i = 0; i < cameraInfos.size(); i++) {
            CameraInfo cameraInfo = cameraInfos.get(i);
            MonitorCamera camera = device.getCamera(i);
            if (camera != null) {
                camera.getProperty().setExtra(cameraInfo);
            }
        }

        //判断IP设备信息是否有变更
        JADevProperty properties = (JADevProperty) device.getProperty();
        // IP/DDNS path: a change of port, host, user or password is reported once through
        // onDeviceInfoChanged before the properties change. A new host is resolved as in
        // createDeviceWrapper, and the eseeid is rebuilt as "address:port".
        if (!TextUtils.isEmpty(deviceInfo.getPort())) {
            String ddns = deviceInfo.getEseeid().split(":")[0];
            int port = Integer.parseInt(deviceInfo.getPort());
            if (((properties.port != port) || !properties.ddns.equals(ddns)
                    || !properties.user.equals(deviceInfo.getDevice_user())
                    || !properties.password.equals(deviceInfo.getDevice_password())) && listener != null) {
                listener.onDeviceInfoChanged(deviceWrapper);
            }
            if (!properties.ddns.equals(ddns)) {
                properties.ddns = ddns;
                String eseeId = ddns;
                if (!RegularUtil.isNumberPure(ddns.replace("\\.", ""))) {
                    try {
                        String ipStr = InetAddress.getByName(ddns).getHostAddress();
                        eseeId = ipStr;
                    } catch (Exception e) {
                    }
                }
                properties.eseeId = eseeId + ":" + port;
            }
            properties.port = port;

            // For a device type other than 46, the scene, install and display modes of each
            // channel are reset to 0 in the display cache.
            if (deviceInfo.getDevicetype() != 46) {
                for (int i = 0; i < deviceWrapper.getChannelCount(); i++) {//避免动态IP导致数据未更新，置为默认值
                    deviceWrapper.getDisplay().getCache().setScene(0, i);
                    deviceWrapper.getDisplay().getCache().setInstallMode(0, i);
                    deviceWrapper.getDisplay().getCache().setDisplayMode(0, i);
                }
            }
        } else {
            //判断ID设备信息是否有变更
            if ((!properties.eseeId.equals(deviceInfo.getEseeid())
                    || !properties.user.equals(deviceInfo.getDevice_user())
                    || !TextUtils.equals(properties.password, deviceInfo.getDevice_password())) && listener != null) {
                listener.onDeviceInfoChanged(deviceWrapper);
            }
            //更新ID设备
            properties.eseeId = deviceInfo.getEseeid();
        }
        // Both paths finish by copying user, password, verify and the whole DeviceInfo into the
        // device properties. ID devices also take the server eseeid, and their password is
        // compared null-safely through TextUtils.equals.
        properties.user = deviceInfo.getDevice_user();
        properties.password = deviceInfo.getDevice_password();
        properties.verify = deviceInfo.getVerify();
        properties.setExtra(deviceInfo);
        //判断更新是否成功-检测设备已注册事件回调接口
        if (!deviceWrapper.getDevice().hasRegisterEventCallback()) {
            return false;
        }
        return true;
    }

    /**
     * 是否是橙石设备
     */
    private boolean isVNDevice(DeviceInfo deviceInfo) {
        // A device counts as VN only with third channel "9" and capability 41 in its capability
        // list; if either is missing, the result is false.
        ThirdDeviceInfo thirdInfo = deviceInfo.getThirdDeviceInfo();
        List<Integer> cabilityList = deviceInfo.getCapabilities();
        return thirdInfo != null && "9".equals(thirdInfo.getThirdChannel())
                && cabilityList != null && cabilityList.contains(41);
    }

    /**
     * 获取橙石设备
     */
    private List<DeviceInfo> getVNDeviceList(List<DeviceInfo> deviceInfoList) {
        // Selects VN devices that are not shared. A share_id that parses to a non-zero long marks
        // a shared device, while a null or unparsable one counts as not shared. Cameras with a
        // positive camera_id have their cloud id, status and end time zeroed, so the cloud lookup
        // starts from empty values.
        List<DeviceInfo> vnDeviceList = new ArrayList();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (isVNDevice(deviceInfo)) {
                boolean isFromShare = false;
                try {
                    isFromShare = Long.parseLong(deviceInfo.getShare_id()) != 0;
                } catch (NumberFormatException e) {
                }
                if (!isFromShare) {
                    List<CameraInfo> cameraInfos = deviceInfo.getCameralist();
                    if (cameraInfos != null && cameraInfos.size() > 0) {
                        for (int i = 0; i < cameraInfos.size(); i++) {
                            CameraInfo cameraInfo = cameraInfos.get(i);
                            if (cameraInfo.getCamera_id() > 0) {
                                cameraInfo.setCloud_id(0);
                                cameraInfo.setCloud_status(0);
                                cameraInfo.setEndtime(0L);
                            }
                        }
                    }
                    vnDeviceList.add(deviceInfo);
                }
            }
        }
        return vnDeviceList;
    }

    /**
     * 获取第三方设备的服务信息
     */
    private void getThirdDeviceServicesAndMerge(final List<DeviceInfo> lvDeviceList, final List<DeviceInfo> vnDeviceList
            , final List<DeviceInfo> originDeviceList, final int refreshParam, final boolean isFromCache
            , final OnListChangedListener listener) {
        // Runs on an IO thread because it blocks on the latch until each requested cloud list has
        // answered, then continues the refresh with getLocalPropertyData. The only caller passes
        // VN devices and a null Lv list.
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                // The latch counts one per non-empty list, so 0, 1 or 2; with 0, await returns at
                // once.
                int count = (lvDeviceList != null && !lvDeviceList.isEmpty() ? 1 : 0) + (vnDeviceList != null && !vnDeviceList.isEmpty() ? 1 : 0);
                JALog.d(TAG, () -> "the latch is " + count);
                CountDownLatch latch = new CountDownLatch(count);
                if (lvDeviceList != null && !lvDeviceList.isEmpty()) {
                    JALog.i(TAG, "get linkvisual cloud Info");
                    //获取LinkVisual云服务信息
                    try {
                        OpenAPIManager.getInstance().getCloudController().getLinkVisualCloudServiceList(LvCloudServiceInfoList.class, new JAResultListener<Integer, LvCloudServiceInfoList>() {
                            @Override
                            public void onResultBack(Integer requestID, LvCloudServiceInfoList result, IOException e) {
                                // Each request releases its count exactly once: on the mIsClear
                                // return, in the finally block, or in the catch around the request
                                // call.
                                if (mIsClear) {
                                    latch.countDown();
                                    return;
                                }
                                JALog.i(TAG, "get linkvisual ok");
                                try {
                                    if (requestID == 1 && result != null && result.getData().getCount() > 0) {
                                        List<LvCloudServiceInfo> serviceList = result.getData().getList();
                                        LvCloudHelper.updateAvailableCloudStorage(result);
                                        for (DeviceInfo deviceInfo : lvDeviceList) {
                                            for (LvCloudServiceInfo service : serviceList) {
                                                if (service.getBind_status() == 1 && service.getDevice_id().equals(deviceInfo.getEseeid())) {
                                                    // The service's channel indexes the device's camera
                                                    // list directly.
                                                    CameraInfo cameraInfo = deviceInfo.getCameralist().get(service.getChannel());
                                                    cameraInfo.setCloud_id(service.getId());
                                                    cameraInfo.setCloud_status(service.getOpen_status());
                                                    cameraInfo.setEndtime(service.getEndtime());
                                                    cameraInfo.setType_video(service.getVideo_type());
                                                }
                                            }
                                        }
                                    }
                                } finally {
                                    latch.countDown();
                                }
                            }
                        });
                    } catch (Exception e) {
                        JALog.e(TAG, e);
                        latch.countDown();
                    }
                }

                if (vnDeviceList != null && !vnDeviceList.isEmpty()) {
                    try {
                        JALog.i(TAG, "get vn cloud Info");
                        OpenAPIManager.getInstance().getCloudController().getVNCloudServiceList(VNCloudServiceInfoList.class, new JAResultListener<Integer, VNCloudServiceInfoList>() {
                            @Override
                            public void onResultBack(Integer requestID, VNCloudServiceInfoList result, IOException e) {
                                if (mIsClear) {
                                    latch.countDown();
                                    return;
                                }
                                try {
                                    JALog.i(TAG, "get vn cloud Info ok");
                                    if (requestID == 1 && result != null && result.getData().getCount() > 0) {
                                        List<VNCloudServiceInfo> serviceList = result.getData().getList();
                                        BaseCloudHelper.updateAvailableCloudStorage(result);
                                        for (DeviceInfo deviceInfo : vnDeviceList) {
                                            // VN cloud data is kept on camera 0 only. A service
                                            // applies when it is bound and its start-to-end
                                            // window, given in seconds and scaled to ms, contains
                                            // the current time. endtime becomes the latest end
                                            // across bound services even if none is current; for
                                            // example, ends of 1000 s and 2000 s give 2000000 ms.
                                            CameraInfo cameraInfo = deviceInfo.getCameralist().get(0);
                                            long endtime = 0;
                                            for (VNCloudServiceInfo service : serviceList) {
                                                if (service.getBindStatus() == 1 && service.getDeviceId().equals(deviceInfo.getEseeid())) {
                                                    long curTime = System.currentTimeMillis();
                                                    long startTime = service.getStartTime() * 1000L;
                                                    long endTime = service.getEndTime() * 1000L;
                                                    endtime = Math.max(endtime, endTime);
                                                    if (curTime >= startTime && curTime <= endTime) {
                                                        cameraInfo.setCloud_id(service.getId());
                                                        cameraInfo.setCloud_status(service.getOpenStatus());
                                                        cameraInfo.setType_video(service.getVideoType());
                                                    }
                                                }
                                            }
                                            cameraInfo.setEndtime(endtime);
                                        }
                                    }
                                } finally {
                                    latch.countDown();
                                }
                            }
                        });
                    } catch (Exception e) {
                        JALog.e(TAG, e);
                        latch.countDown();
                    }
                }

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    JALog.e(TAG, e);
                } finally {
                    JALog.i(TAG, "get third device cloud info over and getLocalPropertyData");
                    // The refresh continues from finally, so it goes on even when the wait is
                    // interrupted; the interrupt flag is restored first.
                    getLocalPropertyData(originDeviceList, refreshParam, isFromCache, false, false, listener);
                }
            }
        });
    }

    /**
     * 列表刷新完成后对刷新中的数据刷新
     */
    private void refreshDeviceData(int refreshParam, boolean fromCache, final List<String> pmNodeList, final List<String> fwList
            , final OnListChangedListener listener) {
        /*获取全局写列表*/
        List<DeviceWrapper> list = new ArrayList<>();
        // IP devices are placed before ID devices; the sort then decides the final order.
        list.addAll(mIPWriteList);
        list.addAll(mIDWriteList);

        //排序刷新(置顶置于最前)
        invokeListOrder(list);
        //刷新推送点等
        updateDeviceData(list);
        // Push nodes are requested only for the ids mergeDeviceList queued. set2Top and cancelTop
        // pass null and request nothing.
        if (pmNodeList != null && !pmNodeList.isEmpty()) {
            requestPushNode(pmNodeList);
        }
        // With the ODM device model filter on, devices lacking a model are queried together with
        // the firmware gaps; otherwise only the firmware gaps are requested.
        if (JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().isEnableDeviceModelFilter()) {
            if (fwList != null && !fwList.isEmpty()) {
                requestAllDevInfoAndUpdateFW(list, fwList);
            }
        } else {
            if (fwList != null && !fwList.isEmpty()) {
                requestDevFW(fwList);
            }
        }

        // After clear(), the support flags and the publish step are skipped, so the emptied state
        // stays empty.
        if (mIsClear) {
            return;
        }

        /*判断是否支持家庭云和4G设备*/
        if (!fromCache) {
            boolean isShowCloud = false;
            boolean isShow4G = false;
            // A device with capabilities and LTE support counts for 4G and is not checked for
            // cloud. The loop stops once both flags are true.
            for (DeviceWrapper deviceWrapper : list) {
                if (deviceWrapper.getInfo().getCapabilities() != null
                        && deviceWrapper.getLTE().isSupport()) {
                    isShow4G = true;
                } else if (deviceWrapper.getCloud().isSupport()) {
                    isShowCloud = true;
                }

                if (isShowCloud && isShow4G) {
                    break;
                }
            }
            HabitCache.setSupportCloudDevice(isShowCloud);
            HabitCache.setSupport4GDevice(isShow4G);
        }
        performComplete(refreshParam, fromCache, list, listener);
    }

    /**
     * Orders the combined write list for display. In x35 style, devices named in the private store
     * order are walked from the last entry to the first, and each is moved to the front. They
     * therefore end up ahead of the rest, in the order list's order, and each is taken off top in
     * SettingTopHelper.
     */
    private void invokeListOrder(List<DeviceWrapper> list) {
        if (ListConstants.X35_STYLE_ENABLED) {
            List<String> deviceUIDList = handlePrivateStoreList();
            if (deviceUIDList != null) {
                List<DeviceWrapper> removeList = new ArrayList<>();
                for (int i = deviceUIDList.size() - 1; i >= 0; i--) {
                    DeviceWrapper deviceWrapper = findDevice(deviceUIDList.get(i));
                    if (deviceWrapper != null) {
                        boolean res = list.remove(deviceWrapper);
                        if (res) {
                            cancelTop(deviceWrapper, null);
                            list.add(0, deviceWrapper);
                            removeList.add(0, deviceWrapper);
                        }
                    }
                }

                if (!removeList.isEmpty()) {
                    // Top is set again from the last moved device to the first, so the first order
                    // entry gets set2Top last.
                    for (int i = removeList.size() - 1; i >= 0; i--) {
                        DeviceWrapper deviceWrapper = removeList.get(i);
                        set2Top(deviceWrapper, null);
                    }
                }
            }
        }
        // The comparator orders by top priority, then by index. In x35 style the indexes are then
        // rewritten to the sorted positions, so the next sort keeps this order.
        Collections.sort(list, mComparator);
        if (ListConstants.X35_STYLE_ENABLED) {
            for (int i = 0; i < list.size(); i++) {
                DeviceWrapper deviceWrapper = list.get(i);
                deviceWrapper.setIndex(i);
            }
        }
    }

    /**
     * Turns the private store order into a list of UIDs. Non-string entries are dropped, and
     * repeats are kept once in first-seen order; repeats also trigger syncOrderList to upload the
     * deduplicated order. An IP device's device_id string is swapped for its UID at the same
     * position; for example, ["42", "U1"] with IP device 42 becomes [its UID, "U1"]. Returns null
     * when there is nothing to order.
     */
    private List<String> handlePrivateStoreList() {
        if (mPrivateStoreInfo != null
                && mPrivateStoreInfo.getOrder() != null
                && !mPrivateStoreInfo.getOrder().isEmpty()) {
            List<String> uidOrderList = new ArrayList<>();
            boolean containRepeatID = false;
            for (Object id : mPrivateStoreInfo.getOrder()) {
                if (id instanceof String) {//防止返回类型错误
                    if (!uidOrderList.contains((String) id)) {
                        uidOrderList.add((String) id);
                    } else {
                        containRepeatID = true;//不直接返回，防止影响IPDevice UID 刷新
                    }
                }
            }
            if (containRepeatID) {
                syncOrderList();//去重后重置顺序列表
            }
            if (!uidOrderList.isEmpty()) {
                if (!mIPWriteList.isEmpty()) {//若是混合列表IPDDNSDevice 的UID 需要替换
                    for (DeviceWrapper deviceWrapper : mIPWriteList) {
                        int index = uidOrderList.indexOf(String.valueOf(deviceWrapper.getInfo().getDevice_id()));
                        if (index >= 0) {
                            uidOrderList.remove(index);
                            uidOrderList.add(index, deviceWrapper.getUID());
                        }
                    }
                }
                return uidOrderList;
            }
        }
        return null;
    }

    /**
     * 刷新完成
     *
     * @param refreshParam 刷新参数
     * @param fromCache    缓存刷新
     * @param list         设备写列表
     * @param listener     刷新回调
     */
    private void performComplete(int refreshParam, boolean fromCache, List<DeviceWrapper> list, final OnListChangedListener listener) {
        // A pass with any ID, IP or CACHE bit set publishes the sorted list as mReadList.
        if ((refreshParam & ALL) > 0) {
            /*更新读列表*/
            mReadList = list;
        }

        if (fromCache) {//缓存刷新时列表为空不回调，保证不会显示空数据
            if (!mReadList.isEmpty() && listener != null) {
                listener.onRefreshCompleted(refreshParam, true);
            }
        } else {

            // The cache pass does not lower mIsRefreshing. A server pass does, after the listener
            // callback and the "action_refresh_complete" event.
            if (listener != null) {
                listener.onRefreshCompleted(refreshParam, false);
            }

            LiveDataBus.getInstance().with("action_refresh_complete", Boolean.class).postValue(true);
            mIsRefreshing = false;
        }

        // The model-to-UID map is rebuilt after every completion from the list just published.
        saveDeviceModelLink();
    }

    /**
     * 刷新设备内容
     *
     * @param list 更新前的列表
     */
    private void updateDeviceData(List<DeviceWrapper> list) {
        // Pre-connect depends on position: indexes 0 to 2 always, and indexes 3 to 7 only for
        // single-channel devices. For example, a one-channel device at index 5 is pre-connected,
        // but a four-channel one is not.
        for (int i = 0; i < list.size(); ++i) {
            DeviceWrapper deviceWrapper = list.get(i);
            boolean isSingle = deviceWrapper.getChannelCount() == 1;
            boolean isPreConnect = (i < MAX_MULTI_CONNECTION)
                    || ((i < MAX_SINGLE_CONNECTION) && isSingle);
            deviceWrapper.setPreConnect(isPreConnect);

            // A wrapper without a description gets the online text if new and the connecting text
            // otherwise. A new wrapper already connected on channel 0 is switched to the online
            // text either way.
            if (!deviceWrapper.isSetConnectDescription()) {
                if (deviceWrapper.isNew()) {
                    deviceWrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                } else {
                    deviceWrapper.setConnectDescription(SrcStringManager.SRC_myDevice_connection);
                }
            }

            if (deviceWrapper.isNew()) {
                if (deviceWrapper.getDevice().isConnected(0)) {
                    deviceWrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                }
            }

            updateDeviceType(deviceWrapper);
            updateShareDeviceNickName(deviceWrapper);
        }
    }

    private void updateShareDeviceNickName(DeviceWrapper deviceWrapper) {
        if (deviceWrapper != null && deviceWrapper.isFromShare()
                && deviceWrapper.getInfo() != null && mContext != null) {
            // Shared devices get "(" + the shared label + ")" from resources as a nickname prefix;
            // this needs mContext.
            String name = "(" + mContext.getResources().getString(SrcStringManager.SRC_share) + ")";
            deviceWrapper.getInfo().setShareNickNamePre(name);
        }
    }

    /**
     * Maps channel count to a view type. One channel gives 19 for dual-camera devices, otherwise
     * 0. Four channels give 8 for gateways (unless ODM gateways act as NVR) or for touch NVRs
     * (when ODM NVRs act as gateways). All other counts go by range: 2 channels give 1, 6 give 2,
     * 8 give 3, 9 give 4, 10 to 12 give 7, and 16 give 6.
     */
    private void updateDeviceType(DeviceWrapper deviceWrapper) {
        int type;
        int channel = deviceWrapper.getChannelCount();
        if (channel == 1) {
            if (deviceWrapper.isDualCameraDevice()) {
                type = 19;
            } else {
                type = 0;
            }
        } else if (channel == 4
                && ((!ListConstants.ODM_GW_USE_AS_NVR && deviceWrapper.isGateway()) || (ListConstants.ODM_NVR_USE_AS_GW && deviceWrapper.isTouchNVR()))) {
            type = 8;
        } else {
            type = -1;
        }
        if (type == -1) {
            // 根据设备通道数计算显示类型
            if (channel <= 4) {
                type = 1;
            } else if (channel <= 6) {
                type = 2;
            } else if (channel <= 8) {
                type = 3;
            } else if (channel <= 9) {
                type = 4;
            } else if (channel <= 12) {
                type = 7;
            } else {
                type = 6;
            }
        }

        deviceWrapper.setViewType(type);
    }

    /**
     * 请求推送点
     *
     * @param pmNodeList 推送点列表
     */
    private void requestPushNode(final List<String> pmNodeList) {
        JALog.d(TAG, () -> "requestPushNode " + pmNodeList.size());
        String macID = "02:00:00:00:00:00";
        try {
            // Sends the queued eseeids with the phone's MAC address, keeping the default string
            // when reading the address throws.
            macID = NetworkUtil.getAddressMAC(mContext);
        } catch (Exception e) {
        }
        OpenAPIManager.getInstance().getDeviceController().getPushNodeServer(pmNodeList.toArray(new String[]{})
                , macID
                , PushNodeInfo.class
                , new JAResultListener<Integer, PushNodeInfo>() {
                    @Override
                    public void onResultBack(Integer requestID, PushNodeInfo result, IOException e) {
                        if (mIsClear) {
                            return;
                        }
                        // Only reply 1 is handled. Each returned id is taken out of pmNodeList,
                        // and its wrapper and stored global info get the push node. Ids left in
                        // the list get an empty push node in both places.
                        switch (requestID) {
                            case 1:
                                List<PushNodeInfo.ListBean> list = result.getList();
                                if (list == null) {
                                    return;
                                }

                                for (PushNodeInfo.ListBean bean : list) {
                                    pmNodeList.remove(bean.getEseeid());
                                    DeviceWrapper deviceWrapper = findDevice(bean.getEseeid());
                                    if (deviceWrapper != null) {
                                        deviceWrapper.getAlarm().setPMNode(bean.getPmnode());
                                    }
                                    //保存推送节点信息，更新全局设备信息
                                    OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(
                                            bean.getEseeid(), null, null, null, 0, bean.getPmnode());

                                }
                                /*未返回推送点的设备置空，防止频繁查询推送点*/
                                for (String eseeId : pmNodeList) {
                                    DeviceWrapper deviceWrapper = findDevice(eseeId);
                                    if (deviceWrapper != null) {
                                        deviceWrapper.getAlarm().setPMNode("");
                                    }
                                    OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(
                                            eseeId, null, null, null, 0, "");

                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Collects non-IP devices without a model. If there are any, one version request serves both
     * the model and firmware gaps; otherwise only the firmware list is requested.
     */
    private void requestAllDevInfoAndUpdateFW(final List<DeviceWrapper> list, final List<String> getFWIdList) {
        List<String> getDevInfoList = new ArrayList<>();
        for (DeviceWrapper deviceWrapper : list) {
            if (deviceWrapper.isIPDDNSDev() || !TextUtils.isEmpty(deviceWrapper.getModel())) {
                continue;
            }
            getDevInfoList.add(deviceWrapper.getUID());
        }
        if (getDevInfoList.isEmpty()) {
            if (getFWIdList.isEmpty() || getFWIdList == null) {
                return;
            }
            requestDevFW(getFWIdList);
        } else {
            realGetDevInfo(getDevInfoList, getFWIdList);
        }

    }

    private void realGetDevInfo(final List<String> list, final List<String> getFWIdList) {
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(list, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                if (result == null) {
                    return;
                }

                JsonParser parser = new JsonParser();
                // The reply body is a JSON array of DeviceVersionInfo. Firmware is set only for
                // ids queued in getFWIdList, while the model is set on every matching wrapper.
                JsonArray deviceList = parser.parse(result.toString()).getAsJsonArray();

                for (JsonElement element : deviceList) {
                    DeviceVersionInfo deviceVersionInfo = JsonUtils.getGson().fromJson(element, DeviceVersionInfo.class);

                    DeviceWrapper deviceWrapper = findDevice(deviceVersionInfo.getEseeid());
                    String serialID = null;
                    if (deviceWrapper != null) {
                        JALog.d(TAG, () -> "realGetDevInfo: " + deviceVersionInfo.getEseeid() + "\t" + deviceVersionInfo.getFwversion() + "\t" + deviceVersionInfo.getModule());
                        if (getFWIdList != null && getFWIdList.size() > 0 && getFWIdList.contains(deviceVersionInfo.getEseeid())) {
                            deviceWrapper.setFwVersion(deviceVersionInfo.getFwversion());

                            if (!OpenAPIManager.getInstance().isLocalMode()) {
                                serialID = deviceWrapper.getSerialID();
                                // A serial id is passed on only outside local mode and only when
                                // it has exactly 16 characters; otherwise null is saved.
                                if (serialID != null && serialID.length() != 16) {
                                    serialID = null;
                                }
                            }
                        }

                        deviceWrapper.setModel(deviceVersionInfo.getModule());
                    }

                    // Global info is saved for every returned entry, even when no wrapper matches.
                    OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(deviceVersionInfo.getEseeid(), serialID, deviceVersionInfo.getModule(), deviceVersionInfo.getFwversion(), deviceVersionInfo.getCh_count(), null);
                }
            }
        });

    }

    /**
     * Stores an empty push node in the global info of each device in the map; the wrappers' alarm
     * data is left as it is.
     */
    public void clearPushNodeInfo() {
        if (mMap.isEmpty()) {
            return;
        }
        Set<String> strSet = mMap.keySet();
        for (String eseeId : strSet) {
            OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(eseeId, null, null, null, 0, "");
        }
    }

    /**
     * 请求设备固件版本号
     *
     * @param fwList 设备ID列表
     */
    private void requestDevFW(final List<String> fwList) {
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(fwList, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestID, BaseInfo result, IOException e) {
                if (result == null) {
                    return;
                }

                JsonParser parser = new JsonParser();
                JsonArray fwArray = null;
                try {
                    // A body that is not a JSON array is logged and ignored.
                    fwArray = parser.parse(result.toString()).getAsJsonArray();
                } catch (Exception e1) {
                    JALog.e("JALog", "getDeviceVersion解析出错：" + result, e1);
                }
                if (fwArray == null) {
                    return;
                }
                for (JsonElement fwElement : fwArray) {
                    DeviceVersionInfo fwInfo = JsonUtils.getGson().fromJson(fwElement, DeviceVersionInfo.class);

                    DeviceWrapper deviceWrapper = findDevice(fwInfo.getEseeid());
                    String serialID = null;
                    if (deviceWrapper != null) {
                        // Firmware and the stored global info are updated as in realGetDevInfo,
                        // but for every returned id.
                        deviceWrapper.setFwVersion(fwInfo.getFwversion());
                        if (!OpenAPIManager.getInstance().isLocalMode()) {
                            serialID = deviceWrapper.getSerialID();
                            if (serialID != null && serialID.length() != 16) {
                                serialID = null;
                            }
                        }
                    }

                    OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(fwInfo.getEseeid(), serialID, fwInfo.getModule(), fwInfo.getFwversion(), fwInfo.getCh_count(), null);
                }
            }
        });
    }

    /**
     * 获取告警开关
     */
    private void asyccAlarmSwitch() {
        // Skipped without a token. The query time is stored before the request, so a failed query
        // also waits out the five-minute window.
        String accessToken = UserCache.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        long lastReceivePushTime = UserCache.getInstance().getQueryPushReceivedTime();
        long nowTime = System.currentTimeMillis();
        if (Math.abs(nowTime - lastReceivePushTime) < 300000) {//5分钟内禁止重复查询
            return;
        }
        UserCache.getInstance().setQueryPushReceivedTime(nowTime);//赋值
        OpenAPIManager.getInstance().getUserController()
                .optionOperation(accessToken, false, false, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer requestID, LoginUserInfo result, IOException e) {
                        // When the server reports the alarm switch as anything but 1, a second
                        // optionOperation call is made with true flags, and push is enabled
                        // locally once that call succeeds.
                        if (requestID == 1) {
                            UserCache.getInstance().enableReceivePush(result.getAlarmswitch() == 1);
                            if (!UserCache.getInstance().isReceivePushEnabled()) {
                                OpenAPIManager.getInstance().getUserController().optionOperation(accessToken, true, true, LoginUserInfo.class,
                                        new JAResultListener<Integer, LoginUserInfo>() {
                                            @Override
                                            public void onResultBack(Integer requestID, LoginUserInfo result, IOException e) {
                                                if (requestID == 1) {
                                                    UserCache.getInstance().enableReceivePush(true);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    // 排序规则类
    private final Comparator<DeviceWrapper> mComparator = new Comparator<DeviceWrapper>() {
        @Override
        public int compare(DeviceWrapper o1, DeviceWrapper o2) {
            // When neither device has a top priority (-1), they sort by ascending index. Otherwise
            // the higher priority comes first; for example, priorities 3, -1 and 1 sort as 3, 1,
            // -1. Equal priorities compare as equal, and Collections.sort is stable, so those
            // devices keep their order.
            if (o2.getSettingTopPriority() == -1 && o1.getSettingTopPriority() == -1) {//都没设置置顶，按顺序排列
                return Integer.compare(o1.getIndex(), o2.getIndex());
            } else {
                return Integer.compare(o2.getSettingTopPriority(), o1.getSettingTopPriority());
            }
        }
    };
}
