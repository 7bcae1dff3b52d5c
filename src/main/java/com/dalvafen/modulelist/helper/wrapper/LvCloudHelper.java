/*
 * Answers cloud-storage questions for one device wrapper, using the wrapper's per-channel
 * CameraInfo and the service and goods lists fetched through OpenAPIManager's cloud controller.
 * The service list is kept in a static field shared by all instances. Each load that gets a list
 * rebuilds this instance's per-channel map and idle list from it, so channel queries return null
 * or defaults until loadLvServices has produced a list for this instance. A static request tag
 * marks a fetch in flight, and later callers poll for it to clear instead of sending a second
 * request. A free trial is offered through a chain of steps: a purchase check, then the trial
 * status, then a goods list cached for 20 seconds.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.util.SparseArray;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.LvGoodInfo;
import com.dalvafen.http.pojo.cloud.LvGoodsListInfo;
import com.dalvafen.http.pojo.cloud.OSSGoodsListInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one DeviceWrapper. The static fields are shared by every instance, so
 * a list loaded for one device is reused when another device is parsed, and each device filters it
 * by its own UID.
 */
public class LvCloudHelper extends BaseCloudHelper {

    private static final int MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS = 20000;

    private static final String TAG = "LvCloudHelper";

    /**
     * Maps a channel number to the services bound to this device on that channel, each list sorted
     * by ascending start time; null until parseCloudList first runs.
     */
    private SparseArray<List<CloudServiceInfo>> mCloudSparseArray;

    /**
     * The last successful service list, shared across instances; it is set only when the response
     * status is 1 and its count is above zero, so a null here means the next load fetches again.
     */
    private static LvCloudServiceInfoList sList;

    /**
     * Every entry of the last parsed list, whatever its device or bind status; getLvIdleServices
     * hands out this same list, which is cleared and refilled on the next parse.
     */
    private List<LvCloudServiceInfo> mIdleCloudServices;

    /**
     * Non-zero from the moment the list request is issued until its callback runs; volatile so the
     * polling thread in loadLvServices sees the reset to 0.
     */
    private static volatile long sCloudServiceTag = 0;// 查询服务标签，用于避免太过于频繁的查询同一数据

    /**
     * Last free-goods response and the System.currentTimeMillis at which it arrived; getFreeGoods
     * reuses it while less than 20000 ms old.
     */
    private static LvGoodsListInfo sGoodsListInfo;

    private static volatile long sGoodsTime;

    private DeviceWrapper mWrapper;

    private String mIotId;

    public LvCloudHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public boolean isSupport() {
        return !thisDeviceNotSupportCloud();
    }

    /**
     * Cloud features need the habit setting enabled and a device that the user owns rather than
     * one shared with them; all three isSupport checks and the channel scans below go through
     * this.
     */
    private boolean thisDeviceNotSupportCloud() {
        boolean support = HabitCache.enableCloudStore() && !mWrapper.isFromShare();
        return !support;
    }

    @Override
    public boolean isSupportSuit() {
        return !thisDeviceNotSupportCloud();
    }

    @Override
    public boolean isSupportCard() {
        return !thisDeviceNotSupportCloud();
    }

    /**
     * Scans the camera list in list order and returns the channel of the first entry with a
     * cloud_id above 0, or -1 when cloud is unsupported or nothing was bought; e.g. entries (ch 0,
     * id 0), (ch 1, id 7) give 1.
     */
    @Override
    public int findFirstBoughtChannel() {
        if (thisDeviceNotSupportCloud()) {
            return -1;
        }
        List<CameraInfo> list = mWrapper.getInfo().getCameralist();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            CameraInfo info = list.get(i);
            if (info.getCloud_id() > 0) {
                return info.getChannel();
            }
        }
        return -1;
    }

    //JSONArray 가져 오기
    @Override
    public JSONArray getBoughtChannel(boolean onlyThisTimeBoughtCloud) {
        // Collects the channel numbers of bought entries (cloud_id > 0); the array stays empty
        // when cloud is unsupported for this device.
        JSONArray channels = new JSONArray();
        if (thisDeviceNotSupportCloud()) {
            return channels;
        }
        List<CameraInfo> list = mWrapper.getInfo().getCameralist();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            CameraInfo info = list.get(i);
            // With the flag set, an entry must also be bound (cloud_status 1); e.g. (ch 0, id 5,
            // status 1), (ch 1, id 5, status 0), (ch 2, id 0) give [0,1] without the flag and [0]
            // with it.
            if (info.getCloud_id() > 0 && (!onlyThisTimeBoughtCloud || info.getCloud_status() == 1)) {
                channels.put(info.getChannel());
            }
        }
        return channels;
    }

    /**
     * Unlike findFirstBoughtChannel, this skips the support check; an unknown channel counts as
     * not bought.
     */
    @Override
    public boolean hasBought(int channel) {
        CameraInfo info = mWrapper.getCameraInfo(channel);
        return info != null && info.getCloud_id() > 0;
    }

    /**
     * Bound is judged only by cloud_status 1, independent of cloud_id.
     */
    @Override
    public boolean hasBound(int channel) {
        CameraInfo info = mWrapper.getCameraInfo(channel);
        return info != null && info.getCloud_status() == 1;
    }

    /**
     * Gives -1 for an unknown channel; otherwise the result is whatever DateUtil.remainDay makes
     * of the stored end time.
     */
    @Override
    public int getEndTime(int channel) {
        CameraInfo info = mWrapper.getCameraInfo(channel);
        if (info == null) {
            return -1;
        }
        return DateUtil.remainDay(info.getEndtime());
    }

    /**
     * The end time is in seconds (compared with currentTimeMillis / 1000); a missing or
     * non-positive end gives -1, as does an end already passed.
     */
    @Override
    public int getShowEndTime(int channel) {
        CameraInfo info = mWrapper.getCameraInfo(channel);
        if (info == null || info.getEndtime() <= 0) {
            return -1;
        }

        int result = -1;
        long current = System.currentTimeMillis() / 1000;
        if (current <= info.getEndtime()) {
            long remain = info.getEndtime() - current;
            if (remain > 0) {
                // Remaining seconds become whole hours, then days plus leftover hours; minutes
                // below an hour are dropped.
                long hours = remain / 3600;
                int days = (int) (hours / 24);
                int hours2 = (int) (hours % 24);

                // A leftover of 0 or 1 hour is rounded down and 2 or more rounds up: 3 days 1 h 59
                // m gives 3, 3 days 5 h gives 4, and 20 h gives 1.
                if (hours2 == 0) {
                    result = days;
                } else if (hours2 == 1) {
                    result = days;
                } else {
                    result = days + 1;
                }
            } else {
                // Reached only when the current second equals the end time exactly.
                result = 0;
            }
        }

        return result;
    }

    /**
     * Returns -1 for an unknown channel; otherwise it is DateUtil.expireDay of the stored end
     * time.
     */
    @Override
    public int getExpireDay(int channel) {
        CameraInfo info = mWrapper.getCameraInfo(channel);
        if (info == null) {
            return -1;
        }
        return DateUtil.expireDay(info.getEndtime());
    }

    @Override
    public void syncServerCloudStatus2Device(OptionSessionCallback optionSessionCallback) {
    }

    /**
     * Unlike the overload below, this does not check for bought channels first; it passes an empty
     * channel string, and channel and recordType do not reach the private overload.
     */
    @Override
    public void operate(boolean thisTimeBuyCloud, int channel, boolean syncCloudToDev, Integer recordType, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
        operate(thisTimeBuyCloud, "", syncCloudToDev, resultListener, callback);
    }

    @Override
    public boolean operate(boolean thisTimeBuyCloud, boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
        // The boolean tells the caller whether any bought channel existed; on false nothing is
        // started and neither listener is called.
        JSONArray channels = getBoughtChannel(false);
        if (channels.length() > 0) {
            operate(thisTimeBuyCloud, channels.toString(), syncCloudToDev, resultListener, callback);
            return true;
        }
        return false;
    }

    /**
     * Picks the bind path when this call is a purchase and the unbind path otherwise; the channels
     * string is not forwarded to either.
     */
    private void operate(boolean thisTimeBuyCloud, String channels, boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
        if (thisTimeBuyCloud) {
            handleBindService(syncCloudToDev, resultListener, callback);
        }else {
            handleUnBindService(syncCloudToDev, resultListener, callback);
        }
    }

    private void handleBindService(boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
        //EventRecord
        queryEventRecordPlanList(syncCloudToDev, resultListener, callback);
    }

    private void handleUnBindService(boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
        //EventRecord
        unbindEventRecordPlan2Dev(syncCloudToDev, resultListener, callback);
    }

    /**
     * Reports the new state to the server without waiting for its reply (its callback ignores the
     * result). It then records the state locally and on the device, and reports code 1 to the
     * caller at once. Locally, unbind is status 0, while the server is sent 2.
     */
    private void handleOperateSuccess(boolean thisTimeBuyCloud, boolean syncCloudToDev, Integer recordType, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
        // 服务器端状态: 1 绑定, 2 解绑
        OpenAPIManager.getInstance().getCloudController().setLvCloudStatus(mWrapper.getUID(), thisTimeBuyCloud ? 1 : 2, DeviceThirdParamInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo body, IOException e) {
            }
        });
        // The status list holds statusInfos by reference, so the entry added below is in the list
        // that reaches the listener.
        ChannelStatusInfoList statusList = new ChannelStatusInfoList();
        List<ChannelStatusInfo> statusInfos = new ArrayList<>();
        statusList.setList(statusInfos);
        ChannelStatusInfo statusInfo = new ChannelStatusInfo();
        statusInfo.setChannel(0);
        statusInfo.setStatus(thisTimeBuyCloud ? 1 : 0);
        // Without a record type the entry keeps ChannelStatusInfo's default type.
        if (recordType != null) {
            statusInfo.setType(recordType);
        }
        statusInfos.add(statusInfo);
        syncDeviceCloudUploadStatus(syncCloudToDev, statusInfos, callback);
        resultListener.onResultBack(1, statusList, null);
    }

    /**
     * CameraInfo is always updated, even when the device cannot be reached. A device session is
     * opened only when syncing is asked for and the camera for the first entry's channel is
     * connected.
     */
    private void syncDeviceCloudUploadStatus(boolean syncCloudToDev, List<ChannelStatusInfo> statusInfos, OptionSessionCallback callback) {
        SetOptionSession session = null;
        if (syncCloudToDev) {
            // Needs a non-empty list whenever syncCloudToDev is true, since the camera is chosen
            // from the first entry.
            int channel = statusInfos.get(0).getChannel();
            MonitorCamera camera = mWrapper.getDevice().getCamera(channel);
            if (camera.isConnected()) {
                session = camera.getOptions().newSetSession().usePassword().closeAfterFinish().setTimeout(15000);
            }
        }
        for (ChannelStatusInfo statusInfo : statusInfos) {
            // Assumes a CameraInfo exists for each listed channel; hasBought shows getCameraInfo
            // can return null for an unknown channel.
            mWrapper.getCameraInfo(statusInfo.getChannel()).setCloud_status(statusInfo.getStatus());
            if (session != null) {
                // Every entry is queued on the one session; upload is enabled when the entry's
                // status is 1.
                session.enableChannelCloudUpload(statusInfo.getStatus() == 1, statusInfo.getChannel(), statusInfo.getType());
            }
        }
        if (session != null) {
            // The callback is attached and the changes sent only when a session was opened; with
            // no sync or an offline camera the callback is never invoked.
            session.addListener(callback).commit();
        }
    }

    /**
     * query EventRecord
     */
    private void queryEventRecordPlanList(final boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * query Record
     */
    private void queryRecordPlanList(final boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * CreatePlan
     */
    private void addRecordAndRecordPlan(boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * Create EventRecord Plan
     */
    private void addEventRecordAndRecordPlan(boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * 绑定录像计划到设备
     */
    private void bindRecordPlan2Dev(final String boughtChannel, boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * 解绑事件录像计划和设备
     */
    private void unbindEventRecordPlan2Dev(boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * 解绑定时录像计划和设备
     */
    private void unbindRecordPlan2Dev(boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * 绑定事件计划到设备
     */
    private void bindEventRecordPlan2Dev(final String boughtChannel, boolean syncCloudToDev, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback callback) {
    }

    /**
     * Answers synchronously with code 1 and true, so the promotion chain always moves on to the
     * trial check.
     */
    @Override
    public void checkWhetherCanBuyOrNot(JAResultListener<Integer, Object> listener) {
        listener.onResultBack(1, true, null);
    }

    /**
     * A null listener ends the call with no request made.
     */
    @Override
    public void checkWhetherCanBuyPromotionOrNot(JAResultListener<Integer, Object> listener) {
        if (listener == null) {
            return;
        }
        JAResultListener<Integer, Object> superListener = listener;
        checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer status, Object obj, IOException e) {
                // The cast unboxes obj, which relies on checkWhetherCanBuyOrNot always passing a
                // Boolean.
                boolean canBuyCloud = (boolean) obj;
                if (canBuyCloud) {
                    checkWhetherCanTrailOrNot(new JAResultListener<Integer, Boolean>() {
                        @Override
                        public void onResultBack(Integer status, Boolean aBoolean, IOException e) {
                            // checkWhetherCanTrailOrNot only ever passes true or false, never
                            // null, so this unboxing does not throw.
                            if (aBoolean) {
                                getFreeGoods(superListener);
                            } else {
                                superListener.onResultBack(status, null, null);
                            }

                        }
                    });
                } else {
                    superListener.onResultBack(status, null, null);
                }
            }
        });
        listener.onResultBack(1, null, null);
    }

    @Override
    public void createPromotionService(GoodsInfo goodsInfo, final JAResultListener<Integer, BaseInfo> resultListener) {
        // Without goods nothing is ordered; a listener, if given, gets -1.
        if (goodsInfo == null) {
            if (resultListener != null) {
                resultListener.onResultBack(-1, null, null);
            }
            return;
        }
        OpenAPIManager.getInstance().getCloudController().createLvFreeOrder(UserCache.getInstance().getAccessToken(), mWrapper.getInfo().getEseeid(), goodsInfo.getGoods_id(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo body, IOException e) {
                if (resultListener == null) {
                    return;
                }
                // Code 1 means the request itself succeeded; the body's ack is checked next, and a
                // body that is null or not valid JSON counts as a refusal with -1.
                if (code == 1) {
                    try {
                        JSONObject object;
                        if (body == null || !"200".equals((object = new JSONObject(body.toString())).optString("ack"))) { // ack 为 "200" 时成功, 否则失败
                            resultListener.onResultBack(-1, body, e);
                            return;
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        resultListener.onResultBack(-1, body, e);
                        return;
                    }
                    // Once the free order is accepted, the bind path runs with device sync on and
                    // no option callback; whatever that path reports is passed on with code 1.
                    operate(true, null, true, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo list, IOException e) {
                            resultListener.onResultBack(1, list, e);
                        }
                    }, null);
                } else {
                    resultListener.onResultBack(code, null, e);
                }
            }
        });
    }

    @Override
    public void checkWhetherCanMigrateCloudOrNot(JAResultListener<Integer, Object> listener) {
        // Always reports false synchronously, so this helper never offers cloud migration.
        listener.onResultBack(1, false, null);
    }

    @Override
    public List<LvCloudServiceInfo> getLvIdleServices() {
        // The live list, not a copy; it is null before the first parse and changes on every later
        // one.
        return mIdleCloudServices;
    }

    @Override
    public List<VNCloudServiceInfo> getVNIdleServices() {
        // A shared immutable empty list; callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * Only the shared service list is dropped; the goods cache and each instance's maps stay until
     * the next parse.
     */
    public static void clearServicesAndGoods() {
        sList = null;
    }

    @Override
    public boolean isServicesLoaded() {
        return sList != null;
    }

    @Override
    public boolean isServicesLoading() {
        // True only while a list request started by loadLvServices is waiting for its callback.
        return sCloudServiceTag != 0;
    }

    @Override
    public void loadServices(JAResultListener<Integer, CloudServiceInfoList> listener) {
        // Gives code 1 with a null list; the service data for this helper comes from
        // loadLvServices.
        if (listener != null) {
            listener.onResultBack(1, null, null);
        }
    }

    @Override
    public void loadLvServices(final JAResultListener<Integer, LvCloudServiceInfoList> listener) {
        // Cached case: rebuilds this instance's maps from the shared list and answers on the
        // calling thread.
        if (isServicesLoaded()) {
            parseCloudList(sList.getData().getList());
            if (listener != null) {
                listener.onResultBack(1, sList, null);
            }
            return;
        }
        // In-flight case: a cache thread polls the tag once a second and then answers with 1 and
        // the list, or -1 and null if that request stored nothing. A request ending 2.5 s in is
        // seen about 3 s in.
        if (sCloudServiceTag != 0) {
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    while (true) { // 요청이 끝났는지 기다리십시오
                        if (sCloudServiceTag == 0) {
                            if (sList != null) {
                                parseCloudList(sList.getData().getList());
                            }
                            if (listener != null) {
                                listener.onResultBack(sList != null ? 1 : -1, sList, null);
                            }
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return;
        }

        // Cleared before the request so isServicesLoaded stays false while the fetch runs.
        sList = null;

        // The tag is the value returned by the request call; the callback resets it to 0 before
        // anything else so waiting pollers can finish.
        sCloudServiceTag = OpenAPIManager.getInstance().getCloudController().getLinkVisualCloudServiceList(LvCloudServiceInfoList.class, new JAResultListener<Integer, LvCloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer statuCode, LvCloudServiceInfoList list, IOException e) {
                sCloudServiceTag = 0;
                // The list is stored and parsed only on status 1 with a positive count; the
                // listener gets the raw status and list either way.
                if (statuCode == 1 && list.getData().getCount() > 0) {
                    updateAvailableCloudStorage(list);
                    sList = list;
                    parseCloudList(list.getData().getList());
                }

                if (listener != null) {
                    listener.onResultBack(statuCode, list, e);
                }
            }
        });
    }

    /**
     * Null means this instance has not parsed a list yet. An empty list means nothing is bound on
     * the channel. Otherwise a copy is returned, so callers such as queryCloudInfo can remove
     * items without changing the map.
     */
    @Override
    public List<CloudServiceInfo> getChannelServices(int channel) {
        if (mCloudSparseArray != null) {
            List<CloudServiceInfo> list = mCloudSparseArray.get(channel);
            if (list != null) {
                return new ArrayList<>(list);
            } else {
                return new ArrayList<>(1);
            }
        }
        return null;
    }

    @Override
    public void getCloudServicePrice(JAResultListener<Integer, GoodsInfo> listener) {
        // Goods whose name contains "ios" are dropped, and the cheapest remaining one is chosen by
        // sale_price; the first one wins a tie because the comparison is strict.
        OpenAPIManager.getInstance().getCloudController().getLinkVisualOssCloudGoodsList(UserCache.getInstance().getAccessToken(), OSSGoodsListInfo.class,
                new JAResultListener<Integer, OSSGoodsListInfo>() {
                    @Override
                    public void onResultBack(Integer statuCode, OSSGoodsListInfo list, IOException e) {
                        List<GoodsInfo> data = new ArrayList<>();
                        if (statuCode == 1 && list.getData() != null) {
                            List<GoodsInfo> realData = list.getData().getList();
                            for (GoodsInfo item : realData) {
                                if (!item.getGoods_name().contains("ios")) {
                                    data.add(item);
                                }
                            }
                        }
                        if (data.size() > 0) {
                            GoodsInfo cloudService = data.get(0);
                            for (GoodsInfo item : data) {
                                if (item.getSale_price() < cloudService.getSale_price()) {
                                    cloudService = item;
                                }
                            }
                            // Price is sale_price divided by 100, e.g. sale prices 990, 590, 590
                            // pick the first 590 entry with price 5.9.
                            cloudService.setPrice(cloudService.getSale_price() / 100f);
                            listener.onResultBack(1, cloudService, null);
                        }
                        listener.onResultBack(1, null, null);
                    }
                });
    }

    /**
     * Containers are reused when present so references handed out earlier see the new contents;
     * the list passed in must be non-null.
     */
    private void parseCloudList(List<LvCloudServiceInfo> list) {
        if (mCloudSparseArray != null) {
            mCloudSparseArray.clear();
        } else {
            mCloudSparseArray = new SparseArray<>();
        }
        if (mIdleCloudServices == null) {
            mIdleCloudServices = new ArrayList<>();
        } else {
            mIdleCloudServices.clear();
        }
        for (LvCloudServiceInfo serviceInfo : list) {
            mIdleCloudServices.add(serviceInfo);
            // Only entries whose device_id equals this wrapper's UID and whose bind_status is 1
            // enter the channel map; the UID must be non-null for equals.
            if (mWrapper.getUID().equals(serviceInfo.getDevice_id()) && serviceInfo.getBind_status() == 1) {
                int channel = serviceInfo.getChannel();
                List<CloudServiceInfo> channelList = mCloudSparseArray.get(channel);
                if (channelList == null) {
                    channelList = new ArrayList<>();
                    mCloudSparseArray.put(channel, channelList);
                }
                // Renamed fields: goods_name becomes cloud_name, product_cycle becomes cloud_days,
                // and video_type becomes cloud_video.
                CloudServiceInfo cloudServiceInfo = new CloudServiceInfo();
                cloudServiceInfo.setCloud_starttime(serviceInfo.getStarttime());
                cloudServiceInfo.setCloud_endtime(serviceInfo.getEndtime());
                cloudServiceInfo.setCloud_id(serviceInfo.getId());
                cloudServiceInfo.setCloud_name(serviceInfo.getGoods_name());
                cloudServiceInfo.setCloud_days(serviceInfo.getProduct_cycle());
                cloudServiceInfo.setIs_free(serviceInfo.getIs_free());
                cloudServiceInfo.setCloud_video(serviceInfo.getVideo_type());
                channelList.add(cloudServiceInfo);
            }
        }

        //각 채널의 서비스를 시작 시간이 빠른 순서대로 정렬합니다.
        for (int i = 0; i < mCloudSparseArray.size(); i++) {
            int key = mCloudSparseArray.keyAt(i);
            //获得和这个key有关的所有值
            Collections.sort(mCloudSparseArray.get(key), new Comparator<CloudServiceInfo>() {
                @Override
                public int compare(CloudServiceInfo o1, CloudServiceInfo o2) {
                    // Long.compare avoids the overflow a subtraction could cause; Collections.sort
                    // is stable, so equal start times keep their list order.
                    return Long.compare(o1.getCloud_starttime(), o2.getCloud_starttime());
                }
            });
        }
    }

    /**
     * 무료 체험 가능 여부 조회 (data.status == 0 이면 가능)
     */
    private void checkWhetherCanTrailOrNot(JAResultListener<Integer, Boolean> listener) {
        // Nothing is requested without a listener, because the answer is only delivered through
        // it.
        if (listener == null) {
            return;
        }
        OpenAPIManager.getInstance().getCloudController().getLvTrialStatus(UserCache.getInstance().getAccessToken(), mWrapper.getInfo().getEseeid(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo info, IOException e) {
                // Only code 1 with a parseable body, an ack of "200" and a data object can yield
                // true; a missing status reads as -1 and so as false.
                if (code == 1) {
                    try {
                        JSONObject object = new JSONObject(info.toString());
                        if ("200".equals(object.optString("ack"))) { // ack 为 "200" 时成功
                            JSONObject objectData = object.optJSONObject("data");
                            if (objectData != null) {
                                int status = objectData.optInt("status", -1);
                                listener.onResultBack(code, status == 0, null);
                                return;
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // Any other outcome, parse errors included, reports false with the original code.
                listener.onResultBack(code, false, null);
            }
        });

    }

    /**
     * 요금제 목록 가져 오기
     */
    private void getFreeGoods(final JAResultListener<Integer, Object> listener) {
        //최근 20초 이내에 가져온 목록이 있으면 그대로 사용합니다.
        if (sGoodsListInfo != null && (System.currentTimeMillis() - sGoodsTime) < 20000) {
            // On a cache hit the listener receives the stored LvGoodsListInfo object itself.
            listener.onResultBack(1, sGoodsListInfo, null);
            return;
        }
        OpenAPIManager.getInstance().getCloudController().getLvFreeGoods(UserCache.getInstance().getAccessToken(), LvGoodsListInfo.class, new JAResultListener<Integer, LvGoodsListInfo>() {
            @Override
            public void onResultBack(Integer statuCode, LvGoodsListInfo info, IOException e) {
                if (statuCode == 1) {
                    if (info != null) {
                        // The response is cached before its contents are checked, so even an empty
                        // list is reused for the next 20 seconds.
                        sGoodsListInfo = info;
                        sGoodsTime = System.currentTimeMillis();

                        if (info.getData() == null) {
                            listener.onResultBack(1, null, null);
                            return;
                        }
                        List<LvGoodInfo> list = info.getData().getList();
                        if (list == null || list.isEmpty()) {
                            listener.onResultBack(1, null, null);
                            return;
                        }

                        //需要开通的频道数
                        int needOpen = 0;
                        // Counts channels not yet bought (cloud_id 0); e.g. a 4-channel device
                        // with one bought channel gives 3.
                        List<CameraInfo> cameraList = mWrapper.getInfo().getCameralist();
                        for (CameraInfo cameraInfo : cameraList) {
                             if (cameraInfo.getCloud_id() == 0) {
                                 needOpen ++;
                             }
                        }

                        for (LvGoodInfo goodInfo : list) {
                            // Only goods with a positive channel_count and product_kind 1 or 2 are
                            // considered.
                            if (goodInfo.getChannel_count() > 0 && (goodInfo.getProduct_kind() == 1 || goodInfo.getProduct_kind() == 2)) {
                                if (goodInfo.getChannel_count() == 1) {
                                    if (mWrapper.getChannelCount() == 1) { //对于单头设备只展示单头版本
                                        GoodsInfo data = new GoodsInfo();
                                        lvGood2Good(goodInfo, data);
                                        listener.onResultBack(1, data, null);
                                        return; //找到合适的免费服务时即返回给上层. 否则继续尝试
                                    }
                                } else {
                                    // A multi-channel offer fits only when enough channels are
                                    // unbought; with needOpen 3, goods for 4 channels are skipped
                                    // and goods for 2 are reported.
                                    if (needOpen >= goodInfo.getChannel_count()) {
                                        GoodsInfo data = new GoodsInfo();
                                        lvGood2Good(goodInfo, data);
                                        listener.onResultBack(1, data, null);
                                    }
                                }
                            }

                        }

                        return;
                    }
                    // Status 1 with no body reports success with no goods.
                    listener.onResultBack(1, null, null);
                } else {
                    // A failed request passes its status on with no goods.
                    listener.onResultBack(statuCode, null, null);
                }
            }
        });
    }

    /**
     * 모델 매핑
     */
    private void lvGood2Good(LvGoodInfo lvGood, GoodsInfo good) {
        // Either side null makes this a no-op; product_* fields map to service_*, product_kind to
        // type_kind, icon_url to goods_imgurl and video_type to type_video.
        if (lvGood == null || good == null) {
            return;
        }
        good.setGoods_id(lvGood.getGoods_id());
        good.setGoods_imgurl(lvGood.getIcon_url());
        good.setGoods_name(lvGood.getGoods_name());
        good.setGoods_describe(lvGood.getGoods_describe());
        good.setGoods_detail(lvGood.getGoods_detail());
        good.setChannel_count(lvGood.getChannel_count());

        good.setService_name(lvGood.getProduct_name());
        good.setService_describe(lvGood.getProduct_describe());
        good.setService_ceil(lvGood.getProduct_ceil());
        good.setType_kind(lvGood.getProduct_kind());
        good.setService_cycle(lvGood.getProduct_cycle());
        good.setService_length(lvGood.getProduct_length());
        good.setType_video(lvGood.getVideo_type());
    }

    @Override
    public boolean isFreeService(int channel) {
        // Looks at the earliest-starting bound service on the channel, since the map keeps each
        // list sorted by start time; false when not loaded or nothing bound.
        List<CloudServiceInfo> list = getChannelServices(channel);
        if (list == null || list.size() == 0) {
            return false;
        }
        return list.get(0).getIs_free() == 1;
    }

    @Override
    public int getCloudDay(int channel) {
        // Same earliest-starting service; 0 when the list is not loaded or empty.
        List<CloudServiceInfo> list = getChannelServices(channel);
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.get(0).getCloud_days();
    }

    @Override
    public void queryCloudInfo(int channel, JAResultListener<Integer, LocalCloudServiceInfo> resultListener) {
        // Works on a copy of the channel list; -1 means this instance has not parsed a list yet.
        List<CloudServiceInfo> cloudList = getChannelServices(channel);
        if (cloudList == null) {
            JALog.d(TAG, () -> "queryLvCloudInfo: Empty!");
            if (resultListener != null) {
                resultListener.onResultBack(-1, null, null);
            }
            return;
        }
        JALog.d(TAG, () -> "queryLvCloudInfo size: " + cloudList.size());
        long startTime = 0;
        long endTime = 0;
        CloudServiceInfo currentServiceInfo = null;
        CloudServiceInfo lastServiceInfo = null;
        // Current time in milliseconds; the service times are in seconds and are scaled to match
        // below.
        long current = System.currentTimeMillis();
        for (Iterator<CloudServiceInfo> iterator = cloudList.iterator(); iterator.hasNext(); ) {
            CloudServiceInfo serviceInfo = iterator.next();
            // Multiplying by 1000L widens to long before scaling, so second values near the int
            // limit don't overflow.
            long start = serviceInfo.getCloud_starttime() * 1000L;
            long end = serviceInfo.getCloud_endtime() * 1000L;
            // A service counts as expired only once its end is strictly before now. The last one
            // removed becomes lastServiceInfo, which in start order is the latest-starting expired
            // service.
            if (end < current) {
                iterator.remove();
                lastServiceInfo = serviceInfo;
                continue;
            }
            JALog.d(TAG, () -> queryCloudInfoLog(serviceInfo, start, end, current));
            // Because the list is in start order, the current service ends up as the
            // latest-starting one that has begun and not ended.
            if (start <= current) {
                currentServiceInfo = serviceInfo;
            }
            // A zero start never lowers startTime once it holds a real value; it only seeds
            // startTime when it comes first, and the next positive start then replaces it.
            if (startTime == 0) {
                startTime = start;
            } else if (start > 0) {
                startTime = Math.min(startTime, start);
            }
            endTime = Math.max(endTime, end);
        }
        // Copied into an effectively final local so the logging lambda can capture it.
        CloudServiceInfo finalCurrentServiceInfo = currentServiceInfo;
        JALog.d(TAG, () -> "queryLvCloudInfo: currentServiceInfo == null ? " + (finalCurrentServiceInfo == null));
        LocalCloudServiceInfo localInfo = new LocalCloudServiceInfo();
        localInfo.setStartTime(startTime);
        localInfo.setEndTime(endTime);
        localInfo.setChannel(channel);
        localInfo.setLastServiceInfo(lastServiceInfo);
        localInfo.setServiceInfo(currentServiceInfo);
        if (currentServiceInfo != null) {
            localInfo.setFree(currentServiceInfo.getIs_free() == 1);
            //当前使用的套餐总天数
            int usingPackageTotalDay = (currentServiceInfo.getCloud_endtime() - currentServiceInfo.getCloud_starttime()) / (24 * 3600);
            //当前套餐可使用的剩余天数
            int currentLeftDay = (currentServiceInfo.getCloud_endtime() - (int) (current / 1000)) / (24 * 3600) + 1;
            //总的剩余天数计算
            int totalLeftDay = (int) ((endTime - current) / 1000) / (24 * 3600) + 1;
            //当前使用的套餐剩余小时数
            int currentLeftHour  = (currentServiceInfo.getCloud_endtime() - (int) (current / 1000)) / (3600);
            // Day counts use integer division plus 1, so a partial day counts whole. Example:
            // start 0, end 2592000 s, now 907200 s gives 30 total days, 20 days left and 468 hours
            // left. A queued service ending at 5184000 s gives a total of 50 days left.
            localInfo.setUsingPackageTotalDay(usingPackageTotalDay);
            localInfo.setCircleDay(currentServiceInfo.getCloud_days());
            localInfo.setCurrentLeftDay(currentLeftDay);
            localInfo.setCurrentLeftHour(currentLeftHour);
            localInfo.setTotalLeftDay(totalLeftDay);
            if (resultListener != null) {
                resultListener.onResultBack(1, localInfo, null);
            }
        } else {
            if (resultListener != null) {
                // Code 2 means bound services exist but none has started yet, or all have expired;
                // the day and hour fields are then left unset.
                resultListener.onResultBack(2, localInfo, null);
            }
        }
    }

    @Override
    public LocalCloudServiceInfo getCloudInfo(int i) {
        return null;
    }

    @Override
    public List<CloudServiceInfo> getIdleServices() {
        return null;
    }

    @Override
    public boolean isExpired(int channel) {
        return false;
    }

    @Override
    public boolean isYearPackage(int channel) {
        return false;
    }

    @Override
    public void loadVNServices(JAResultListener<Integer, VNCloudServiceInfoList> listener) {
    }

    /**
     * Runs the same scan as queryCloudInfo but synchronously: null when no list is parsed,
     * otherwise an info object whose day fields are filled only when a service is active now.
     */
    @Override
    public LocalCloudServiceInfo getUsingPackageInfo(int channel) {
        List<CloudServiceInfo> cloudList = getChannelServices(channel);
        if (cloudList == null) {
            JALog.d(TAG, () -> "getLVUsingPackageInfo: Empty!");
            return null;
        }
        JALog.d(TAG, () -> "getLVUsingPackageInfo size: " + cloudList.size());
        long startTime = 0;
        long endTime = 0;
        CloudServiceInfo currentServiceInfo = null;
        CloudServiceInfo lastServiceInfo = null;
        long current = System.currentTimeMillis();
        for (Iterator<CloudServiceInfo> iterator = cloudList.iterator(); iterator.hasNext(); ) {
            CloudServiceInfo serviceInfo = iterator.next();
            long start = serviceInfo.getCloud_starttime() * 1000L;
            long end = serviceInfo.getCloud_endtime() * 1000L;
            if (end < current) {
                iterator.remove();
                lastServiceInfo = serviceInfo;
                continue;
            }
            JALog.d(TAG, () -> getUsingPackageInfoLog(serviceInfo, start, end, current));
            if (start <= current) {
                currentServiceInfo = serviceInfo;
            }
            if (startTime == 0) {
                startTime = start;
            } else if (start > 0) {
                startTime = Math.min(startTime, start);
            }
            endTime = Math.max(endTime, end);
        }
        CloudServiceInfo finalCurrentServiceInfo = currentServiceInfo;
        JALog.d(TAG, () -> "getLVUsingPackageInfo: currentServiceInfo == null ? " + (finalCurrentServiceInfo == null));
        LocalCloudServiceInfo localInfo = new LocalCloudServiceInfo();
        localInfo.setStartTime(startTime);
        localInfo.setEndTime(endTime);
        localInfo.setChannel(channel);
        localInfo.setLastServiceInfo(lastServiceInfo);
        localInfo.setServiceInfo(currentServiceInfo);
        if (currentServiceInfo != null) {
            localInfo.setFree(currentServiceInfo.getIs_free() == 1);
            //当前使用的套餐总天数
            int usingPackageTotalDay = (currentServiceInfo.getCloud_endtime() - currentServiceInfo.getCloud_starttime()) / (24 * 3600);
            //当前套餐可使用的剩余天数
            int currentLeftDay = (currentServiceInfo.getCloud_endtime() - (int) (current / 1000)) / (24 * 3600) + 1;
            //总的剩余天数计算
            int totalLeftDay = (int) ((endTime - current) / 1000) / (24 * 3600) + 1;
            //当前使用的套餐剩余小时数
            int currentLeftHour  = (currentServiceInfo.getCloud_endtime() - (int) (current / 1000)) / (3600);
            localInfo.setUsingPackageTotalDay(usingPackageTotalDay);
            localInfo.setCircleDay(currentServiceInfo.getCloud_days());
            localInfo.setCurrentLeftDay(currentLeftDay);
            localInfo.setCurrentLeftHour(currentLeftHour);
            localInfo.setTotalLeftDay(totalLeftDay);
        }
        return localInfo;
    }

    /**
     * Built inside the JALog.d lambdas, so the string is assembled only if the logger evaluates
     * the lambda.
     */
    static String queryCloudInfoLog(CloudServiceInfo serviceInfo, long start, long end, long current) {
        return "queryLvCloudInfo [" + serviceInfo.getCloud_id() + "] " + serviceInfo.getCloud_name() + ": " + start + " -> " + end + " / " + current + " --> " + serviceInfo.getCloud_video();
    }

    static String getUsingPackageInfoLog(CloudServiceInfo serviceInfo, long start, long end, long current) {
        return "getLVUsingPackageInfo [" + serviceInfo.getCloud_id() + "] " + serviceInfo.getCloud_name() + ": " + start + " -> " + end + " / " + current + " --> " + serviceInfo.getCloud_video();
    }
}
