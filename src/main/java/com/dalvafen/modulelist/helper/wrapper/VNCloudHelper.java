/*
 * Tracks the cloud-storage state of one device. Support checks depend on a HabitCache flag and on
 * whether the device came from a share. Bought and bound state comes from the device's camera
 * list, while service windows come from a list fetched through OpenAPIManager. loadVNServices
 * fetches that list once into a static cache shared by every instance, with a static tag marking a
 * request in flight. Each instance then runs parseCloudList to rebuild its own per-channel map of
 * this device's bound services, sorted by start time, which queryCloudInfo, getUsingPackageInfo,
 * isFreeService and getCloudDay read through getChannelServices.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.util.SparseArray;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.OSSGoodsListInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Cloud helper for one DeviceWrapper; its service-based queries only return data after a
 * loadVNServices call has parsed a list for this instance.
 */
public class VNCloudHelper extends BaseCloudHelper {

    private static final String TAG = "VNCloudHelper";

    /**
     * Device whose UID selects services in parseCloudList and whose camera list answers the
     * bought, bound and end-time queries.
     */
    private DeviceWrapper mWrapper;

    /**
     * Rebuilt by parseCloudList with every service in the fetched list, including services of
     * other devices; null before the first parse.
     */
    private List<VNCloudServiceInfo>        mIdleCloudServices; // 可用的服务
    /**
     * Keyed by channel and null until the first parse, which lets getChannelServices return null
     * to mean "not loaded"; read and rebuilt under this instance's lock.
     */
    private SparseArray<List<CloudServiceInfo>> mCloudSparseArray; // 服务的映射，可能是一个通道有很多云服务的购买记录
    /**
     * Nonzero while a getVNCloudServiceList request is in flight; it holds whatever the controller
     * returned and is reset to 0 in the response callback. It is volatile so the polling task in
     * loadVNServices sees the reset.
     */
    private static volatile long    sCloudServiceTag = 0;
    /**
     * Last successful service list with at least one entry, shared by all instances; null means
     * not loaded.
     */
    private static VNCloudServiceInfoList sList;

    public VNCloudHelper(DeviceWrapper deviceWrapper) {
        this.mWrapper = deviceWrapper;
    }

    /**
     * True when cloud storage is disabled in HabitCache or the device is a shared one; the support
     * checks and the bought-channel queries give their negative answer in that case.
     */
    private boolean thisDeviceNotSupportCloud() {
        return !HabitCache.enableCloudStore() || mWrapper.isFromShare();
    }

    @Override
    public boolean isSupport() {
        return !thisDeviceNotSupportCloud();
    }

    @Override
    public boolean isSupportSuit() {
        return !thisDeviceNotSupportCloud();
    }

    @Override
    public boolean isSupportCard() {
        return !thisDeviceNotSupportCloud();
    }

    @Override
    public LocalCloudServiceInfo getCloudInfo(int channel) {
        return null;
    }

    @Override
    public void queryCloudInfo(int channel, JAResultListener<Integer, LocalCloudServiceInfo> listener) {
        List<CloudServiceInfo> serviceInfoList = getChannelServices(channel);
        if(serviceInfoList == null) {
            if(listener != null) {
                listener.onResultBack(-1, null, null);
            }
            return;
        }
        long currentTime = System.currentTimeMillis();
        long startTime = 0;
        long endTime = 0;
        CloudServiceInfo serviceInfo = null,lastServiceInfo = null;
        Iterator<CloudServiceInfo> iterator = serviceInfoList.iterator();
        while(iterator.hasNext()) {
            CloudServiceInfo info = iterator.next();
            // Service times are seconds; multiplying by 1000L in long avoids int overflow before
            // comparing with currentTimeMillis.
            long cloud_starttime = info.getCloud_starttime() * 1000L;
            long cloud_endtime = info.getCloud_endtime() * 1000L;
            if(cloud_endtime < currentTime) {
                lastServiceInfo = info;
                // Removal only touches the copy returned by getChannelServices, not the cached
                // map.
                iterator.remove();
                continue;
            }
            if(cloud_starttime <= currentTime) {
                serviceInfo = info;
            }
            // A startTime of 0 means "not set yet", so the first unexpired entry seeds it even
            // when its start is 0, while later zero starts are ignored.
            if(startTime == 0) {
                startTime = cloud_starttime;
            } else {
                if(cloud_starttime > 0) {
                    startTime = Math.min(startTime,cloud_starttime);
                }
            }
            endTime = Math.max(endTime,cloud_endtime);
        }
        LocalCloudServiceInfo localInfo = new LocalCloudServiceInfo();
        localInfo.setStartTime(startTime);
        localInfo.setEndTime(endTime);
        localInfo.setChannel(channel);
        localInfo.setLastServiceInfo(lastServiceInfo);
        localInfo.setServiceInfo(serviceInfo);
        if(serviceInfo != null) {
            localInfo.setFree(serviceInfo.getIs_free() == 1);
            // Worked example: a service running 30 days gives packageTotalDay 30; with 216000 s
            // (2.5 days) left, currentLeftDay = 216000/86400 + 1 = 3 and currentLeftHour = 60. The
            // +1 rounds a partial day up, but an exact whole-day remainder also gains one.
            int packageTotalDay = (serviceInfo.getCloud_endtime() - serviceInfo.getCloud_starttime()) / (60 * 60 * 24);
            int currentLeftDay = (serviceInfo.getCloud_endtime() - (int)(currentTime/1000)) / (60 * 60 * 24) + 1;
            // endTime spans all remaining services and is in milliseconds, so it is divided by
            // 1000 before converting to days.
            int totalLeftDay = (int)((endTime - currentTime)/1000) / (60 * 60 * 24) + 1;
            int currentLeftHour = (serviceInfo.getCloud_endtime() - (int)(currentTime/1000)) / (60 * 60);
            localInfo.setUsingPackageTotalDay(packageTotalDay);
            localInfo.setCircleDay(serviceInfo.getCloud_days());
            localInfo.setCurrentLeftDay(currentLeftDay);
            localInfo.setCurrentLeftHour(currentLeftHour);
            localInfo.setTotalLeftDay(totalLeftDay);
            if(listener != null) {
                listener.onResultBack(1, localInfo, null);
            }
        } else if(listener != null) {
            // 2: no service is active at the moment
            listener.onResultBack(2, localInfo, null);
        }
    }

    @Override
    public int findFirstBoughtChannel() {
        // Returns the channel of the first camera in list order with a cloud_id above 0, or -1
        // when unsupported or none has one.
        if (thisDeviceNotSupportCloud()) {
            return -1;
        }
        for (CameraInfo info : mWrapper.getInfo().getCameralist()) {
            if (info.getCloud_id() > 0) {
                return info.getChannel();
            }
        }
        return -1;
    }

    @Override
    public JSONArray getBoughtChannel(boolean checkBinding) {
        JSONArray channels = new JSONArray();
        if (thisDeviceNotSupportCloud()) {
            return channels;
        }
        for (CameraInfo info : mWrapper.getInfo().getCameralist()) {
            // With checkBinding set, a camera also needs cloud_status 1, the same test hasBound
            // uses.
            if (info.getCloud_id() > 0 && (!checkBinding||info.getCloud_status() == 1)) {
                channels.put(info.getChannel());
            }
        }
        return channels;
    }

    @Override
    public boolean hasBought(int channel) {
        // Unlike the channel lists, this does not consult the support check; an unknown channel
        // gives false.
        CameraInfo info = mWrapper.getCameraInfo(channel);
        return info != null && info.getCloud_id() > 0;
    }

    @Override
    public boolean hasBound(int channel) {
        CameraInfo info = mWrapper.getCameraInfo(channel);
        return info != null && info.getCloud_status() == 1;
    }

    @Override
    public int getEndTime(int channel) {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        if (cameraInfo == null) {
            return -1;
        }
        // Day count comes from DateUtil.remainDay on the camera's end time; -1 for an unknown
        // channel.
        return DateUtil.remainDay(cameraInfo.getEndtime());
    }

    @Override
    public int getShowEndTime(int channel) {
        // Returns -1 for an unknown channel, a non-positive end time or an end already past, and 0
        // when now equals the end.
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        if (cameraInfo == null || cameraInfo.getEndtime() <= 0) {
            return -1;
        }
        // Seconds, matching the unit of getEndtime.
        long now = System.currentTimeMillis() / 1000;
        if (now <= cameraInfo.getEndtime()) {
            long remain = cameraInfo.getEndtime() - now;
            if (remain > 0) {
                // Worked example: 190800 s left is 53 hours, so day 2 and hour2 5, giving 3; with
                // 49 hours left, hour2 is 1 and the result stays 2.
                long hour = remain / 3600;
                int day = (int) (hour / 24);
                int hour2 = (int) (hour % 24);
                // A leftover under two hours is not rounded up to another day.
                if (hour2 == 0) {
                    return day;
                } else if (hour2 == 1) {
                    return day;
                }
                return day + 1;
            }
            return 0;
        }
        return -1;
    }

    @Override
    public boolean isExpired(int channel) {
        return false;
    }

    @Override
    public int getExpireDay(int channel) {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        if (cameraInfo == null) {
            return -1;
        }
        // Expiry days come from DateUtil.expireDay on the camera's end time; -1 for an unknown
        // channel.
        return DateUtil.expireDay(cameraInfo.getEndtime());
    }

    @Override
    public boolean operate(boolean bind, boolean isMobile, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback optionSessionCallback) {
        return true;
    }

    @Override
    public void operate(boolean bind, int reserved_ints, boolean isMobile, Integer index, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback optionSessionCallback) {
        // Passes on an empty devId; reserved_ints and index are not forwarded.
        operate(bind, "", isMobile, resultListener, optionSessionCallback);
    }

    private void operate(boolean bind, String devId, boolean isMobile, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback optionSessionCallback) {

    }

    @Override
    public void syncServerCloudStatus2Device(OptionSessionCallback optionSessionCallback) {

    }

    @Override
    public void createPromotionService(GoodsInfo info, final JAResultListener<Integer, BaseInfo> resultListener) {

    }

    @Override
    public void checkWhetherCanBuyPromotionOrNot(JAResultListener<Integer, Object> resultListener) {

    }

    @Override
    public void checkWhetherCanBuyOrNot(JAResultListener<Integer, Object> resultListener) {
        // Answers synchronously with code 1 and true; there is no null check, so resultListener
        // must be non-null.
        resultListener.onResultBack(1, true, null);
    }

    @Override
    public void checkWhetherCanMigrateCloudOrNot(JAResultListener<Integer, Object> resultListener) {
        // Answers synchronously with code 1 and false; resultListener must be non-null.
        resultListener.onResultBack(1, false, null);
    }

    @Override
    public List<CloudServiceInfo> getIdleServices() {
        // Collections.emptyList is immutable, so callers cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public List<LvCloudServiceInfo> getLvIdleServices() {
        return Collections.emptyList();
    }

    @Override
    public List<VNCloudServiceInfo> getVNIdleServices() {
        // Null until a load has parsed a list; the returned list is the live field, which the next
        // parse clears and refills.
        return mIdleCloudServices;
    }

    public static void clearServicesAndGoods() {
        // Only drops the shared cache so the next loadVNServices fetches again; per-instance maps
        // keep their last parse.
        sList = null;
    }

    @Override
    public boolean isServicesLoaded() {
        return sList != null;
    }

    @Override
    public boolean isServicesLoading() {
        return sCloudServiceTag != 0;
    }

    @Override
    public void loadServices(JAResultListener<Integer, CloudServiceInfoList> resultListener) {
        if (resultListener != null) {
            // Answers code 1 with a null list at once, without any request.
            resultListener.onResultBack(1, null, null);
        }
    }

    @Override
    public void loadLvServices(JAResultListener<Integer, LvCloudServiceInfoList> resultListener) {

    }

    @Override
    public void loadVNServices(final JAResultListener<Integer, VNCloudServiceInfoList> resultListener) {
        // With the list cached, it reparses into this instance and answers 1 on the calling
        // thread.
        if(VNCloudHelper.this.isServicesLoaded()) {
            parseCloudList(sList.getData().getList());
            if (resultListener != null) {
                resultListener.onResultBack(1, sList, null);
            }
            return;
        }
        if(sCloudServiceTag != 0) {
            // another request is in flight: wait for it to finish
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    while(sCloudServiceTag != 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the loop keeps polling.
                            e.printStackTrace();
                        }
                    }
                    if(sList != null) {
                        parseCloudList(sList.getData().getList());
                    }
                    if (resultListener != null) {
                        resultListener.onResultBack(sList != null ? 1 : -1, sList, null);
                    }
                }
            });
            return;
        }
        // Cleared before the request so isServicesLoaded reports false during the fetch.
        sList = null;
        sCloudServiceTag = OpenAPIManager.getInstance().getCloudController().getVNCloudServiceList(VNCloudServiceInfoList.class,
                new JAResultListener<Integer, VNCloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer code, VNCloudServiceInfoList s, IOException e) {
                        // The tag is cleared before the result is checked, so waiting tasks stop
                        // polling even when the response is rejected.
                        sCloudServiceTag = 0;
                        // Only code 1 with at least one service is cached and parsed; otherwise
                        // sList stays null and waiters answer -1. The listener still gets the raw
                        // code, list and exception.
                        if (code == 1 && s.getData().getCount() > 0) {
                            BaseCloudHelper.updateAvailableCloudStorage(s);
                            sList = s;
                            parseCloudList(s.getData().getList());
                        }

                        if(resultListener != null) {
                            resultListener.onResultBack(code, s, e);
                        }
                    }
                });
    }

    @Override
    public synchronized List<CloudServiceInfo> getChannelServices(int channel) {
        // Returns null if nothing has been parsed, an empty list if the channel has no bound
        // services, and otherwise a new ArrayList copy, so callers may remove items. Being
        // synchronized with parseCloudList, it never reads a map mid-rebuild.
        return mCloudSparseArray != null ? mCloudSparseArray.get(channel) != null ? new ArrayList<>(mCloudSparseArray.get(channel)) : new ArrayList<>(1) : null;
    }

    @Override
    public void getCloudServicePrice(final JAResultListener<Integer, GoodsInfo> resultListener) {
        // Fetches the goods list for this device's UID; the answer is always code 1, with the
        // cheapest goods or null.
        OpenAPIManager.getInstance().getCloudController().getVNVisualOssCloudGoodsList(mWrapper.getUID(), OSSGoodsListInfo.class, new JAResultListener<Integer, OSSGoodsListInfo>() {
            @Override
            public void onResultBack(Integer code, OSSGoodsListInfo s, IOException e) {
                List<GoodsInfo> serverList = new ArrayList<>();
                if(code == 1 && s.getData() != null) {
                    List<GoodsInfo> list = s.getData().getList();
                    for(GoodsInfo info : list) {
                        // Goods whose name contains "ios" are left out of the choice.
                        if(info.getGoods_name().contains("ios")) {
                            continue;
                        }
                        serverList.add(info);
                    }
                }
                // Picks the lowest sale_price, and on ties keeps the earlier entry because only a
                // strictly lower one replaces it. A failed request or an empty result answers 1
                // with null.
                if(serverList.size() > 0) {
                    GoodsInfo min = serverList.get(0);
                    for(GoodsInfo info : serverList) {
                        if(info.getSale_price() < min.getSale_price()) {
                            min = info;
                        }
                    }
                    // Sale price is divided by 100, so 1990 becomes 19.9.
                    min.setPrice(min.getSale_price() / 100.0f);
                    resultListener.onResultBack(1, min, null);
                    return;
                }

                resultListener.onResultBack(1, null, null);
            }
        });
    }

    /**
     * Clears or creates both collections and adds every fetched service to the idle list. Only
     * services with this UID and bindStatus 1 are converted to CloudServiceInfo and filed by
     * channel. Each channel list is then sorted by start time, which queryCloudInfo and
     * getUsingPackageInfo need when picking the last started service, and isFreeService and
     * getCloudDay need when reading element 0 as the earliest.
     */
    private synchronized void parseCloudList(List<VNCloudServiceInfo> vnCloudServiceInfos) {
        if(mCloudSparseArray != null) {
            mCloudSparseArray.clear();
        } else {
            mCloudSparseArray = new SparseArray<>();
        }

        if(mIdleCloudServices == null) {
            mIdleCloudServices = new ArrayList<>();
        } else {
            mIdleCloudServices.clear();
        }

        for(VNCloudServiceInfo info:vnCloudServiceInfos) {
            mIdleCloudServices.add(info);
            // 判断是不是当前devId的服务
            if(mWrapper.getUID().equals(info.getDeviceId()) && info.getBindStatus() == 1) {
                List<CloudServiceInfo> channelServices = mCloudSparseArray.get(info.getChannel());
                if(channelServices == null) {
                    channelServices = new ArrayList<>();
                    mCloudSparseArray.put(info.getChannel(),channelServices);
                }

                /* 将转型给策略使用 */
                CloudServiceInfo cloudServiceInfo = new CloudServiceInfo();
                // Times are copied as seconds; the window calculations multiply them by 1000.
                cloudServiceInfo.setCloud_starttime(info.getStartTime());
                cloudServiceInfo.setCloud_endtime(info.getEndTime());
                cloudServiceInfo.setCloud_id(info.getId());
                cloudServiceInfo.setCloud_name(info.getGoodsName());
                cloudServiceInfo.setCloud_days(info.getProductCycle());
                cloudServiceInfo.setIs_free(info.getIsFree());
                cloudServiceInfo.setCloud_video(info.getVideoType());

                channelServices.add(cloudServiceInfo);

            }
        }

        // 排序
        for(int i=0;i<mCloudSparseArray.size();i++)
        {
            int key = mCloudSparseArray.keyAt(i);
            // Ascending by start time; equal starts keep fetch order because Collections.sort is
            // stable.
            Collections.sort(mCloudSparseArray.get(key), new Comparator<CloudServiceInfo>() {
                @Override
                public int compare(CloudServiceInfo o1, CloudServiceInfo o2) {
                    return Long.compare(o1.getCloud_starttime(), o2.getCloud_starttime());
                }
            });
        }

        printVNCloudInfo();
    }

    private void printVNCloudInfo() {
    }

    /**
     * These log helpers build "name value" strings by calling the public queries with channel 0 or
     * checkBinding true; logParseCloudList needs the map to be parsed already.
     */
    private String logThisDeviceNotSupportCloud() {
        return "thisDeviceNotSupportCloud " + thisDeviceNotSupportCloud();
    }

    private String logIsSupport() {
        return "isSupport " + isSupport();
    }

    private String logIsSupportSuit() {
         return "isSupportSuit " + isSupportSuit();
    }

    private String logIsSupportCard() {
        return "isSupportCard " + isSupportCard();
    }

    private String logFindFirstBoughtChannel() {
        return "findFirstBoughtChannel " + findFirstBoughtChannel();
    }

    private String logGetBoughtChannel() {
        return "getBoughtChannel " + getBoughtChannel(true);
    }

    private String logHasBought() {
        return "hasBought " + hasBought(0);
    }

    private String logHasBound() {
        return "hasBound " + hasBound(0);
    }

    private String logGetEndTime() {
        return "getEndTime " + getEndTime(0);
    }

    private String logGetShowEndTime() {
        return "getShowEndTime " + getShowEndTime(0);
    }

    private String logGetExpireDay() {
        return "getExpireDay " + getExpireDay(0);
    }

    private String logIsExpired() {
        return "isExpired " + isExpired(0);
    }

    private String logIsServicesLoaded() {
        return "isServicesLoaded " + isServicesLoaded();
    }

    private String logIsServicesLoading() {
        return "isServicesLoading " + isServicesLoading();
    }

    private String logIsYearPackage() {
        return "isYearPackage " + isYearPackage(0);
    }

    private String logGetUsingPackageInfo() {
        return "getUsingPackageInfo " + getUsingPackageInfo(0);
    }

    private String logGetCloudDay() {
        return "getCloudDay: " + getCloudDay(0);
    }

    private String logIsFreeService() {
        return "isFreeService: " + isFreeService(0);
    }

    private String logParseCloudList() {
        return "parseCloudList: " +  mCloudSparseArray.toString();
    }

    @Override
    public boolean isFreeService(int channel) {
        // Looks at element 0, the earliest-starting bound service, with no time filter, so that
        // service may already have ended.
        List<CloudServiceInfo> cloudServiceInfos = getChannelServices(channel);
        if(cloudServiceInfos == null || cloudServiceInfos.size() == 0) {
            return false;
        }

        CloudServiceInfo cloudServiceInfo = cloudServiceInfos.get(0);
        return cloudServiceInfo.getIs_free() == 1;
    }

    @Override
    public boolean isYearPackage(int channel) {
        return false;
    }

    @Override
    public int getCloudDay(int channel) {
        // Reads cloud_days of the earliest-starting bound service, or 0 when none is known.
        List<CloudServiceInfo> cloudServiceInfos = getChannelServices(channel);
        if(cloudServiceInfos == null || cloudServiceInfos.size() == 0) {
            return 0;
        }

        CloudServiceInfo cloudServiceInfo = cloudServiceInfos.get(0);
        return cloudServiceInfo.getCloud_days();
    }

    @Override
    public LocalCloudServiceInfo getUsingPackageInfo(int channel) {
        // Runs the same walk and day arithmetic as queryCloudInfo but returns the result directly.
        // It gives null when unparsed, and the day fields are filled only when some service covers
        // now.
        List<CloudServiceInfo> serviceInfoList = getChannelServices(channel);
        if(serviceInfoList == null) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        long startTime = 0;
        long endTime = 0;
        CloudServiceInfo serviceInfo = null,lastServiceInfo = null;
        Iterator<CloudServiceInfo> iterator = serviceInfoList.iterator();
        while(iterator.hasNext()) {
            CloudServiceInfo info = iterator.next();
            long cloud_starttime = info.getCloud_starttime() * 1000L;
            long cloud_endtime = info.getCloud_endtime() * 1000L;
            if(cloud_endtime < currentTime) {
                lastServiceInfo = info;
                iterator.remove();
                continue;
            }
            if(cloud_starttime <= currentTime) {
                serviceInfo = info;
            }
            if(startTime == 0) {
                startTime = cloud_starttime;
            } else {
                if(cloud_starttime > 0) {
                    startTime = Math.min(startTime,cloud_starttime);
                }
            }
            endTime = Math.max(endTime,cloud_endtime);
        }
        LocalCloudServiceInfo localInfo = new LocalCloudServiceInfo();
        localInfo.setStartTime(startTime);
        localInfo.setEndTime(endTime);
        localInfo.setChannel(channel);
        localInfo.setLastServiceInfo(lastServiceInfo);
        localInfo.setServiceInfo(serviceInfo);
        if(serviceInfo != null) {
            localInfo.setFree(serviceInfo.getIs_free() == 1);
            int packageTotalDay = (serviceInfo.getCloud_endtime() - serviceInfo.getCloud_starttime()) / (60 * 60 * 24);
            int currentLeftDay = (serviceInfo.getCloud_endtime() - (int)(currentTime/1000)) / (60 * 60 * 24) + 1;
            int totalLeftDay = (int)((endTime - currentTime)/1000) / (60 * 60 * 24) + 1;
            int currentLeftHour = (serviceInfo.getCloud_endtime() - (int)(currentTime/1000)) / (60 * 60);
            localInfo.setUsingPackageTotalDay(packageTotalDay);
            localInfo.setCircleDay(serviceInfo.getCloud_days());
            localInfo.setCurrentLeftDay(currentLeftDay);
            localInfo.setCurrentLeftHour(currentLeftHour);
            localInfo.setTotalLeftDay(totalLeftDay);
        }
        return localInfo;
    }
}
