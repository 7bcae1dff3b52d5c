/*
 * Answers cloud storage questions for one device and drives its purchase, bind and free-promotion
 * flows. Support checks and per-channel purchase, bind and expiry answers are read from the
 * CameraInfo list of the wrapped DeviceInfo. Bind and unbind requests go to the cloud controller,
 * and each success is mirrored into those CameraInfo records and, when asked, into the device's
 * own upload settings through a SetOptionSession. The account's service list is cached in static
 * fields shared by every instance, and each instance parses it into its own per-channel and idle
 * lists, so loadServices must finish before the per-channel queries return data. The free-goods
 * chain fills fields that queryActiveDetail, the promotion creators and the activity text getters
 * read later, so those getters need that chain or queryActiveDetail to have run first.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.ADVideoClaimResultLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.http.pojo.cloud.ActivityParticipateInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudFreeGoodsDeviceInfo;
import com.dalvafen.http.pojo.cloud.CloudFreeGoodsInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.FreeCloudResultInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.OSSGoodsListInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class CloudHelper extends BaseCloudHelper {

    private static final String TAG = "CloudHelper";

    /**
     * 免费商品列表获取时间
     */
    private long sFreeGoodsTime;
    /**
     * Cached answer of the last successful getCloudStatus call, returned without a request while
     * that call is under 20 seconds old.
     */
    private boolean mCanBuyCloud = false;
    /**
     * Wall-clock milliseconds of the last successful buy-status query; it starts at 0, so the
     * first call to checkWhetherCanBuyOrNot always sends a request.
     */
    private long mGetCloudBuyStatusTime;

    /**
     * Source of the DeviceInfo, camera list, channel count, model and device connection; every
     * query in this helper reads through it rather than keeping its own copy.
     */
    private DeviceWrapper mWrapper;
    /**
     * Last successful free-goods response; while it is null every getFreeCloudGoods call refetches
     * regardless of the time window.
     */
    private CloudFreeGoodsInfoList mCloudFreeGoodsInfoList = null;
    /**
     * Goods list taken from the free-goods response, then filtered in place and sorted by
     * receive_sort; the promotion branches and queryActiveDetail all walk this same list.
     */
    private List<GoodsInfo> mGoodsInfoList;
    /**
     * First entry of the response's device_list; its receive_times and allowed promo types gate
     * every free-goods branch.
     */
    private CloudFreeGoodsDeviceInfo mGoodsDeviceInfo;

    /**
     * Running sum of receive_limit over the goods the promotion branches have matched. It is reset
     * to 0 on each successful free-goods fetch and then added to by the battery, first-add and
     * extension branches in that order, so a later branch compares receive_times against a
     * cumulative total: a battery goods with limit 1 followed by an extension goods with limit 2
     * makes the extension check receive_times < 3.
     */
    private int mTotalReceiveTimes = 0;

    /**
     * 20 * 1000 = 20,000 ms; shared by the buy-status cache and the free-goods refetch window.
     */
    private static final int MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS = 20 * 1000;
    /**
     * 激励视频广告
     */
    private IAD mRewardAd;

    /**
     * Activity goods chosen by queryActiveDetail; createPromotionAdService reads its channel
     * count, activity code, promo type and video type, so it must be set first.
     */
    private GoodsInfo mAdGoodsInfo = null;
    /**
     * Cleared at the start of every queryActiveDetail and replaced by its response; advertCloud
     * and activeAllAllow fall back when it is null, while the activity text getters dereference it
     * directly.
     */
    private ActivityDetailInfo mActivityDetailInfo;

    public CloudHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    /**
     * True when the cloud store is switched off in HabitCache or the wrapper reports an IP/DDNS,
     * TUTK or temporary device; every support check and bought-channel scan returns its empty
     * answer early on this.
     */
    private boolean thisDeviceNotSupportCloud() {
        return !HabitCache.enableCloudStore() || mWrapper.isIPDDNSDev() || mWrapper.isTutkDev() || mWrapper.isTemporaryDev();
    }

    @Override
    public boolean isSupport() {
        // True as soon as any capability is 5, 8, 9, 11 or 17; a null capability list gives false.
        // The set is the union of the isSupportSuit and isSupportCard sets, so this is true
        // exactly when one of them is.
        if (thisDeviceNotSupportCloud()) {
            return false;
        } else {
            List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
            if (capabilities != null) {
                for (Integer capability : capabilities) {
                    if (capability == 5
                            || capability == 8
                            || capability == 9
                            || capability == 11
                            || capability == 17) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public boolean isSupportSuit() {
        // Same scan as isSupport but without capability 11, which isSupportCard checks on its own.
        if (thisDeviceNotSupportCloud()) {
            return false;
        } else {
            List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
            if (capabilities != null) {
                for (Integer capability : capabilities) {
                    if (capability == 5
                            || capability == 8
                            || capability == 9
                            || capability == 17) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public boolean isSupportCard() {
        // Only capability 11 counts here.
        if (thisDeviceNotSupportCloud()) {
            return false;
        } else {
            List<Integer> capabilities = mWrapper.getInfo().getCapabilities();
            if (capabilities != null) {
                for (Integer capability : capabilities) {
                    if (capability == 11) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public int findFirstBoughtChannel() {

        // Returns the channel field of the first camera, in list order, that has a positive
        // cloud_id, not its list index; -1 means none was found or cloud is unsupported.
        if (thisDeviceNotSupportCloud()) {
            return -1;
        }

        // The camera list is iterated without a null check, so DeviceInfo must carry a list here.
        List<CameraInfo> cameralist = mWrapper.getInfo().getCameralist();
        for (CameraInfo cameraInfo : cameralist) {
            if (cameraInfo.getCloud_id() > 0) {
                return cameraInfo.getChannel();
            }
        }

        return -1;
    }

    @Override
    public JSONArray getBoughtChannel(boolean onlyBound) {
        // An empty array is returned rather than null when cloud is unsupported, so callers can
        // test length() alone.
        JSONArray jsonArray = new JSONArray();
        if (thisDeviceNotSupportCloud()) {
            return jsonArray;
        }
        List<CameraInfo> cameralist = mWrapper.getInfo().getCameralist();
        for (CameraInfo cameraInfo : cameralist) {
            // A camera counts as bought when cloud_id is positive. Example: ch0 (cloud_id 5,
            // status 1), ch1 (cloud_id 7, status 0), ch2 (cloud_id 0) give [0,1], or [0] when
            // onlyBound is set.
            if (cameraInfo.getCloud_id() <= 0) {
                continue;
            }

            // Status 1 is the same value hasBound treats as bound.
            if (onlyBound && cameraInfo.getCloud_status() != 1) {
                continue;
            }

            jsonArray.put(cameraInfo.getChannel());
        }
        return jsonArray;
    }

    @Override
    public boolean hasBought(int channel) {
        // Purchase is judged by a positive cloud_id; a channel with no CameraInfo reports false.
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        return cameraInfo != null && cameraInfo.getCloud_id() > 0;
    }

    /**
     * isContract requires a CameraInfo for the channel; hasBound and getEndTime report false and -1
     * without one.
     */
    @Override
    public boolean hasBound(int channel) {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);

        // Bound means cloud_status equals 1, whatever cloud_id holds.
        return cameraInfo != null && cameraInfo.getCloud_status() == 1;
    }


    @Override
    public int getEndTime(int channel) {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        if (cameraInfo == null) {
            return -1;
        }
        // Endtime is in seconds since the epoch; DateUtil.remainDay turns it into a day count.
        return DateUtil.remainDay(cameraInfo.getEndtime());
    }

    @Override
    public int getShowEndTime(int channel) {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        if (cameraInfo == null || cameraInfo.getEndtime() <= 0) {
            return -1;
        } else {
            // Converted to seconds so it compares directly with endtime.
            long now = System.currentTimeMillis() / 1000;
            if(now <= cameraInfo.getEndtime()){
                long afterTime = cameraInfo.getEndtime() - now;
                if(afterTime > 0){
                    long hours = afterTime / 3600;
                    int day = (int)(hours / 24);
                    int leftHours = (int)(hours % 24);
                    if(leftHours == 0){
                        return day;
                    }else if(leftHours == 1){
                        return day;
                    }else{
                        day += 1;
                        return day;
                    }
                }else{
                    // Reached only when endtime equals now exactly, leaving zero seconds.
                    return 0;
                }
            }else{
                return -1;
            }
        }
    }

    @Override
    public boolean isContract(int channel) {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        // Contract is flagged by contract_status 1.
        return cameraInfo.getContract_status() == 1;
    }

    @Override
    public int getExpireDay(int channel) {
        // Same null rule as getEndTime, but the day count comes from DateUtil.expireDay.
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        if (cameraInfo == null) {
            return -1;
        }
        return DateUtil.expireDay(cameraInfo.getEndtime());
    }

    @Override
    public boolean isExpired(int channel) {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        if (cameraInfo == null) {
            return false;
        } else {
            // An endtime of 0 is treated as no expiry, so the channel never reports expired.
            if (cameraInfo.getEndtime() == 0) {
                return false;
            }
            // Endtime is seconds, so it is scaled to milliseconds before comparing with the clock;
            // the expiry instant itself already counts as expired.
            return System.currentTimeMillis() >= cameraInfo.getEndtime() * 1000;
        }
    }

    @Override
    public void operate(boolean bind, int channel, boolean syncDevCloud, Integer videoType, JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback sessionCallback) {
        // Wraps the single channel as a JSON array string such as "[2]", the form the private
        // operate sends.
        JSONArray channels = new JSONArray();
        channels.put(channel);
        operate(bind, channels.toString(), syncDevCloud, videoType, listener, sessionCallback);
    }

    @Override
    public boolean operate(boolean bind, boolean syncDevCloud, JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback sessionCallback) {
        boolean bought;
        // Takes every bought channel, bound or not, so a bind or unbind covers the whole device.
        JSONArray channels = getBoughtChannel(false);
        bought = channels.length() > 0;
        // With no bought channel no request is sent and the listener is never called; the false
        // return is the only signal.
        if (bought) {
            operate(bind, channels.toString(), syncDevCloud, null, listener, sessionCallback);
        }
        return bought;
    }

    /**
     * 操作云服务
     *
     * @param bind         是否启用云服务
     * @param channels     操作通道
     * @param syncDevCloud 是否同步更改设备存储中启用的列表
     * @param sessionCallback 设备设置回调
     */
    private void operate(final boolean bind, String channels, boolean syncDevCloud, Integer type, final JAResultListener<Integer, BaseInfo> listener, final OptionSessionCallback sessionCallback) {
        // Sends the bind or unbind for the channel list, then turns the server's per-channel
        // results into ChannelStatusInfo entries that later steps use both for local state and the
        // device session.
        OpenAPIManager.getInstance()
                .getCloudController()
                .operate(UserCache.getInstance().getAccessToken(), mWrapper.getUID(), channels, bind, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                    @Override
                    public void onResultBack(Integer integer, CloudResultInfoList cloudResultInfoList, IOException e) {
                        ChannelStatusInfoList statusInfoList = new ChannelStatusInfoList();
                        // Error fields are copied even when the request fails, so the listener can
                        // show the server's message.
                        if (cloudResultInfoList != null) {
                            statusInfoList.setError(cloudResultInfoList.getError());
                            statusInfoList.setError_description(cloudResultInfoList.getError_description());
                        }
                        if (integer == 1) {
                            // The listener always receives this non-null list; it carries entries
                            // only for channels the server returned on success.
                            List<ChannelStatusInfo> statusInfos = new ArrayList<>();
                            statusInfoList.setList(statusInfos);
                            if (cloudResultInfoList != null && cloudResultInfoList.getList() != null) {
                                for (CloudResultInfo cloudResultInfo : cloudResultInfoList.getList()) {
                                    ChannelStatusInfo statusInfo = new ChannelStatusInfo();
                                    statusInfo.setChannel(cloudResultInfo.getChannel());
                                    statusInfo.setStatus(bind ? 1 : 0);//请求成功的通道按操作设置状态 0 禁用 1 启用
                                    // Without a video type the entry keeps its default type, which
                                    // is then passed to the device.
                                    if(type != null){
                                        statusInfo.setType(type);
                                    }
                                    statusInfos.add(statusInfo);
                                }
                            }
                            // Local and device state are touched only when the server confirmed at
                            // least one channel.
                            if (statusInfos.size() > 0) {
                                syncDeviceCloudUploadStatus(syncDevCloud, statusInfos, sessionCallback);
                            }
                        }
                        // Called after the local sync has started, so CameraInfo already reflects
                        // the new status when the listener runs.
                        if (listener != null) {
                            listener.onResultBack(integer, statusInfoList, e);
                        }
                    }
                });
    }

    private void syncDeviceCloudUploadStatus(boolean syncDevCloud, List<ChannelStatusInfo> statusInfos, OptionSessionCallback sessionCallback) {
        // Stays null when sync was not asked for or no channel is connected; then only local
        // CameraInfo is updated.
        SetOptionSession setOptionSession = null;
        if (syncDevCloud) {
            // The session is opened on the first status entry's channel when that camera is
            // connected.
            int channel = statusInfos.get(0).getChannel();
            MonitorCamera camera = mWrapper.getDevice().getCamera(channel);
            if (camera == null || !camera.isConnected()) {
                // Otherwise the first connected channel index from 0 up to the channel count is
                // used; the session still covers all entries, since each names its own channel.
                for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                    if (mWrapper.getDevice().isConnected(i)) {
                        // Uses the password, closes after committing and times out after 15000 ms.
                        setOptionSession = mWrapper.getDevice()
                                .getOptions(i)
                                .newSetSession()
                                .usePassword()
                                .closeAfterFinish()
                                .setTimeout(15000);
                        break;
                    }
                }
            } else {
                setOptionSession = camera.getOptions()
                        .newSetSession()
                        .usePassword()
                        .closeAfterFinish()
                        .setTimeout(15000);
            }

            if(setOptionSession != null) {
                // The M3U8 index flag is set only when the wrapper asks for M3U8 file lists.
                if (mWrapper.retrieveM3u8FileList()) {
                    setOptionSession.setUseM3u8Index(true);
                }
            }
        }
        for (ChannelStatusInfo info : statusInfos) {
            // CameraInfo for each channel is updated whether or not a device session exists, so
            // local state follows the server even with the device offline.
            mWrapper.getCameraInfo(info.getChannel()).setCloud_status(info.getStatus());
            if (setOptionSession != null) {
                // Each channel's upload switch follows status 1 and carries its video type.
                setOptionSession.enableChannelCloudUpload(info.getStatus() == 1, info.getChannel(), info.getType());
            }
        }
        if (setOptionSession != null) {
            // One commit sends every queued channel; sessionCallback is only attached here, so it
            // is never invoked when no session was opened.
            setOptionSession.addListener(sessionCallback)
                    .commit();
        }
    }

    @Override
    public void syncServerCloudStatus2Device(OptionSessionCallback optionSessionCallback) {
        Options options = mWrapper.getDevice().getOptions();
        List<ChannelStatusInfo> statusInfos = new ArrayList<>();
        try {
            // Only channels both sides know are compared: a device reporting 4 cloud channels on a
            // 1-channel wrapper checks channel 0 alone.
            int cloudChannelCount = Math.min(options.getCloudChannelCount(), mWrapper.getChannelCount());
            if (cloudChannelCount == 0) {
                if (optionSessionCallback != null) {
                    // Code 1 with zero counts reports that the device has no cloud channels to
                    // sync.
                    optionSessionCallback.onSessionListener(mWrapper.getDevice(), 1, 0, 0);
                }
                return;
            }
            for (int i = 0; i < cloudChannelCount; i++) {
                CameraInfo cameraInfo = mWrapper.getCameraInfo(i);
                // A bought channel is queued when its enabled state (status 1 against the device
                // flag) or its video type (type 1 against device type 1) differs; ^ binds tighter
                // than ||, so either mismatch is enough.
                if (cameraInfo.getCloud_id() > 0
                        && ((cameraInfo.getCloud_status() == 1) ^ options.isChannelCloudEnabled(i)
                        || ((cameraInfo.getType_video() == 1) ^ (options.getChannelCloudType(i) == 1)))) {
                    // 远端开机开启云录与设备端开启云录状态不一致时，以远端为准
                    ChannelStatusInfo channelStatusInfo = new ChannelStatusInfo();
                    channelStatusInfo.setStatus(cameraInfo.getCloud_status());
                    channelStatusInfo.setChannel(cameraInfo.getChannel());
                    channelStatusInfo.setType(cameraInfo.getType_video());
                    statusInfos.add(channelStatusInfo);
                }
            }
        } catch (Exception e) {
            // An exception stops the scan but keeps entries already collected, which are still
            // synced below.
            JALog.e(TAG, e.getMessage());
        }
        if (statusInfos.isEmpty()) {
            if (optionSessionCallback != null) {
                // Code 0 reports that nothing needed changing.
                optionSessionCallback.onSessionListener(mWrapper.getDevice(), 0, 0, 0);

            }
        } else {
            // Sync is forced on, so a device session is opened when any channel is connected.
            syncDeviceCloudUploadStatus(true, statusInfos, optionSessionCallback);
        }
    }

    @Override
    public void checkWhetherCanBuyOrNot(JAResultListener<Integer, Object> listener) {
        // A repeat call within 20 seconds of the last success reuses the cached flag and sends no
        // request; failures do not refresh the cache.
        long now = System.currentTimeMillis();
        if(now - mGetCloudBuyStatusTime <= MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS){
            listener.onResultBack(1, mCanBuyCloud, null);
            return;
        }
        OpenAPIManager.getInstance()
                .getCloudController()
                .getCloudStatus(UserCache.getInstance().getAccessToken(), mWrapper.getInfo().getEseeid(),
                        ChannelStatusInfoList.class,
                        new JAResultListener<Integer, ChannelStatusInfoList>() {
                            @Override
                            public void onResultBack(Integer integer, ChannelStatusInfoList infoList, IOException e) {
                                // Buying is allowed unless any channel reports status 0; a missing
                                // or empty list counts as allowed.
                                if (integer == 1) {
                                    boolean result = true;
                                    if (infoList != null && infoList.getList() != null) {
                                        for (ChannelStatusInfo info : infoList.getList()) {
                                            if (info.getStatus() == 0) {
                                                result = false;
                                                break;
                                            }
                                        }
                                    }
                                    mGetCloudBuyStatusTime = System.currentTimeMillis();
                                    mCanBuyCloud = result;
                                    listener.onResultBack(integer, result, null);
                                } else if (integer == -2) {
                                    // For code -2 the listener gets the server's error value
                                    // instead of a Boolean, so callers must check the type.
                                    listener.onResultBack(integer, infoList.getError(), null);
                                } else {
                                    listener.onResultBack(integer, null, null);
                                }
                            }
                        });
    }

    @Override
    public void checkWhetherCanBuyPromotionOrNot(JAResultListener<Integer, Object> listener) {
        // The promotion check is the free-goods fetch; its listener is called only from the
        // promotion branches reached there.
        getFreeCloudGoods(listener);
    }

    protected void getFreeCloudGoods(JAResultListener<Integer, Object> listener) {
        // Refetches only when nothing is cached or the last success is at least 20 seconds old;
        // within the window this method does nothing and the listener is not called.
        if (mCloudFreeGoodsInfoList == null || System.currentTimeMillis() - sFreeGoodsTime >= CloudHelper.MILLISECOND_INTERVAL_OF_GET_CLOUD_STATUS) {
            OpenAPIManager.getInstance().getCloudController()
                    .getFreeCloudGoods("[" + mWrapper.getInfo().getEseeid() + "]", CloudFreeGoodsInfoList.class, new JAResultListener<Integer, CloudFreeGoodsInfoList>() {
                        @Override
                        public void onResultBack(Integer integer, CloudFreeGoodsInfoList cloudFreeGoodsInfoList, IOException e) {
                            //获取到免费的云服务商品后再调用购买免费云储服务的接口
                            if (integer == 1 && cloudFreeGoodsInfoList != null
                                    && cloudFreeGoodsInfoList.getData() != null) {
                                // The response is cached before any filtering, so a device found
                                // unable to receive still skips refetching for the next 20
                                // seconds.
                                mCloudFreeGoodsInfoList = cloudFreeGoodsInfoList;
                                sFreeGoodsTime = System.currentTimeMillis();
                                mTotalReceiveTimes = 0;
                                //设备领取信息列表
                                List<CloudFreeGoodsDeviceInfo> deviceList = cloudFreeGoodsInfoList.getData().getDevice_list();
                                // Every early return from here on leaves the listener uncalled.
                                if (deviceList != null && !deviceList.isEmpty()) {
                                    //获取当前达标的设备信息
                                    mGoodsDeviceInfo = deviceList.get(0);
                                    //如果可领标识为不可领，返回
                                    if(mGoodsDeviceInfo.getAllow_receive() == 0){
                                        return;
                                    }

                                    // A device with no allowed promo types is offered nothing.
                                    if (mGoodsDeviceInfo.getAllow_receive_promo_type() == null ||
                                            mGoodsDeviceInfo.getAllow_receive_promo_type().size() == 0) {
                                        return;
                                    }
                                    //预置商品列表
                                    mGoodsInfoList = cloudFreeGoodsInfoList.getData().getGoods_list();
                                    if(mGoodsInfoList == null || mGoodsInfoList.isEmpty()){
                                        return;
                                    }

                                    //具备可领取活动商品移除不适用于该设备的商品
                                    for(int i = 0; i < mGoodsInfoList.size(); i++){
                                        // Goods stay only with positive stock, type_kind 1 or 2,
                                        // and a model rule that fits this device.
                                        GoodsInfo info = mGoodsInfoList.get(i);
                                        if(info.getGoods_count() <= 0
                                                || (info.getType_kind() != 1 && info.getType_kind() != 2)
                                                || !freeCloudGoodsIfDevMatch(info)){
                                            mGoodsInfoList.remove(i);
                                            // Stepping back keeps the element that slid into slot
                                            // i from being skipped after the removal.
                                            i--;
                                        }
                                    }
                                    if(mGoodsInfoList.size() == 0){
                                        return;
                                    }
                                    //根据商品返回参数排序
                                    Collections.sort(mGoodsInfoList, new Comparator<GoodsInfo>() {
                                        @Override
                                        public int compare(GoodsInfo o1, GoodsInfo o2) {
                                            // Ascending receive_sort decides which goods each
                                            // branch finds first; the list sort is stable, so ties
                                            // keep server order.
                                            return Integer.compare(o1.getReceive_sort(), o2.getReceive_sort());
                                        }
                                    });
                                    //广告
                                    if(mRewardAd == null){
                                        // The reward ad is obtained once per helper and reused on
                                        // later fetches; the first-add branch and
                                        // queryActiveDetail both require it.
                                        mRewardAd = ADService.obtain(ApplicationHelper.getInstance().getContext(), ADTYPE.CLOUD_REWARD);
                                    }

                                    // Tries battery gifts first, then the first-add gift, then the
                                    // ad activity and finally the extension offer, each only when
                                    // the earlier one matched nothing. The listener can be called
                                    // more than once along this path, for example -1 from a
                                    // missing ad and then code 1 from advertCloud.
                                    if(!batteryDevCloud(listener)){
                                        if(!firstAddDeviceReceiveFreeCloud(listener)){
                                            queryActiveDetail(new JAResultListener<Integer, ActivityDetailInfo>() {
                                                @Override
                                                public void onResultBack(Integer integer, ActivityDetailInfo activityDetailInfo, IOException e) {
                                                    // The activity response is not read here;
                                                    // advertCloud reads the detail that
                                                    // queryActiveDetail stored.
                                                    if(!advertCloud(listener)){
                                                        extensionCloud(listener);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }

                            }
                        }
                    });
        }

    }

    /**
     * 首次添加设备领取免费云
     */
    private boolean firstAddDeviceReceiveFreeCloud(JAResultListener<Integer, Object> listener){
        // Without a reward ad it reports -1 and returns false, so the caller still moves on to the
        // activity step.
        if(mRewardAd == null){
            listener.onResultBack(-1,null,null);
            return false;
        }

        // Only devices on the new cloud that have never received anything qualify; the matching
        // goods have promo type 2, receive method 1 and receive condition 0.
        if(mWrapper.isNewCloud() && mGoodsDeviceInfo.getReceive_times() == 0){
            for(int i = 0; i< mGoodsInfoList.size(); i++){
                final GoodsInfo info = mGoodsInfoList.get(i);
                //商品促销类型为首次领取免费，领取条件为添加即赠送
                if(info.getPromo_type() == 2 && info.getReceive_method() == 1 && info.getReceive_condition() == 0){
                    //获取每次赠送数量
                    mTotalReceiveTimes += info.getReceive_limit();
                    //小于领取次数
                    if(mGoodsDeviceInfo.getReceive_times() < mTotalReceiveTimes){
                        // Returns true before the service exists; the listener later gets the
                        // creation code with the chosen GoodsInfo, not the BaseInfo.
                        createPromotionService(info, new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                if(listener != null){
                                    listener.onResultBack(integer, info, e);
                                }
                            }
                        });
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //电池机赠送
    private boolean batteryDevCloud(JAResultListener<Integer, Object> listener) {

        // Looks for promo type 1 goods with receive method 2. Example: receive_times 1, goods A
        // limit 1 makes the total 1 (not greater), goods B limit 2 makes it 3, so B is created.
        if(mGoodsDeviceInfo.getAllow_receive_promo_type().contains(1)){
            for(int i = 0; i < mGoodsInfoList.size(); i++){
                final GoodsInfo info = mGoodsInfoList.get(i);
                if(info.getPromo_type() == 1 && info.getReceive_method() == 2){
                    mTotalReceiveTimes += info.getReceive_limit();
                    //小于领取次数
                    if(mGoodsDeviceInfo.getReceive_times() < mTotalReceiveTimes){
                        createPromotionService(info, new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                if(listener != null){
                                    listener.onResultBack(integer, info, e);
                                }
                            }
                        });
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean advertCloud(JAResultListener<Integer, Object> listener) {
        // Both refusals report code 1 with a null payload, so callers tell the cases apart by
        // payload.
        if(mActivityDetailInfo == null){
            if(listener != null){
                listener.onResultBack(1, null, null);
            }
            return false;
        }

        // Eligibility is checked on channel 0 only.
        if(!activeAllAllow(0)){
            if(listener != null){
                listener.onResultBack(1, null, null);
            }
            return false;
        }

        if(listener != null){
            // Success hands the stored detail to the listener and returns true, which stops the
            // extension step.
            listener.onResultBack(1, mActivityDetailInfo, null);
        }
        return true;
    }

    //免费升级
    private void extensionCloud(JAResultListener<Integer, Object> listener) {
        // Offered only when promo type 1 is allowed; free channels are cameras whose cloud_id is
        // exactly 0.
        if(mGoodsDeviceInfo.getAllow_receive_promo_type().contains(1)){
            //当前空闲通道数量
            int freeChannelCount = 0;
            List<CameraInfo> cameralist = mWrapper.getInfo().getCameralist();
            for(CameraInfo cameraInfo : cameralist){
                if(cameraInfo.getCloud_id() == 0){
                    freeChannelCount++;
                }
            }

            for(int i = 0; i < mGoodsInfoList.size(); i++){
                final GoodsInfo info = mGoodsInfoList.get(i);
                // Promo type 1 goods with receive method 1 are candidates, and each adds its limit
                // to the running total whether or not it is offered.
                if(info.getPromo_type() == 1 && info.getReceive_method() == 1){
                    mTotalReceiveTimes += info.getReceive_limit();

                    //商品为一路
                    if(info.getChannel_count() == 1){
                        //设备为一路且未超出领取次数
                        if(mWrapper.getChannelCount() == 1 && mGoodsDeviceInfo.getReceive_times() < mTotalReceiveTimes){
                            // A one-channel goods is offered only on a one-channel device and ends
                            // the scan.
                            if(listener != null){
                                listener.onResultBack(1, info, null);
                            }
                            return;
                        }

                        //小于领取次数且具备空闲通道
                    }else if(freeChannelCount >= info.getChannel_count() && mGoodsDeviceInfo.getReceive_times() < mTotalReceiveTimes){
                        // Multi-channel goods need enough free channels and do not end the scan,
                        // so several can be reported; when nothing fits, the listener is never
                        // called.
                        if(listener != null){
                            listener.onResultBack(1, info, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询互动页面信息
     */
    @Override
    public void queryActiveDetail(JAResultListener<Integer, ActivityDetailInfo> listener) {
        // Cleared first so any early return leaves advertCloud and activeAllAllow on their
        // no-detail paths.
        mActivityDetailInfo = null;
        // A null listener still clears the detail, but no lookup is made.
        if(listener == null){
            return;
        }
        if(mRewardAd == null){
            listener.onResultBack(-1, null, null);
            return;
        }
        //仅支持单通道设备
        if(mWrapper.getChannelCount() > 1){
            // Multi-channel devices are refused before any goods are examined.
            listener.onResultBack(-1,null,null);
            return;
        }

        if(mGoodsInfoList == null){
            listener.onResultBack(-1,null,null);
            return;
        }
        mAdGoodsInfo = null;
        // Picks the first goods, in receive_sort order, with promo type 2, a non-empty activity
        // code and activity type 1.
        for (GoodsInfo info : mGoodsInfoList){
            if(2 == info.getPromo_type() && info.getActivity_info() != null &&
                    !TextUtils.isEmpty(info.getActivity_info().getActivity_code()) &&
                    info.getActivity_info().getActivity_type() == 1){
                mAdGoodsInfo = info;
                break;
            }
        }
        if(mAdGoodsInfo == null){
            listener.onResultBack(-1,null,null);
            return;
        }

        // The response is stored as given, null or failed included, and the listener receives the
        // same object and the result code.
        OpenAPIManager.getInstance().getCloudController().getActiveDetail(mAdGoodsInfo.getActivity_info().getActivity_code(), mAdGoodsInfo.getActivity_info().getActivity_type(),
                "[" + mWrapper.getInfo().getEseeid() + "]", ActivityDetailInfo.class, new JAResultListener<Integer, ActivityDetailInfo>() {
                    @Override
                    public void onResultBack(Integer integer, ActivityDetailInfo activityDetailInfo, IOException e) {
                        mActivityDetailInfo = activityDetailInfo;
                        listener.onResultBack(integer, mActivityDetailInfo, null);
                    }
                });
    }

    /**
     * 设备型号是否适用于该商品
     */
    private boolean freeCloudGoodsIfDevMatch(GoodsInfo goodsInfo){
        //商品使用设备类型
        int allow_buy = goodsInfo.getAllow_buy();
        //商品适用设备型号
        List<String> spe_type = goodsInfo.getSpe_type();
        //不限设备
        if(allow_buy == GoodsInfo.NOT_LIMIT){
            // NOT_LIMIT accepts any device.
            return true;
            //仅限指定设备型号
        }else if(allow_buy == GoodsInfo.ALLOW_BUY){
            //设备型号不存在
            if(spe_type == null || spe_type.isEmpty()){
                // A goods limited to listed models but listing none fits no device.
                return false;
            }
            //非单通道或设备型号已知时按型号匹配
            if(mWrapper.getChannelCount() != 1 || mWrapper.getModel() != null){
                // A multi-channel device or a known model is matched by list membership, so a
                // multi-channel device with a null model matches only a list holding null; a
                // single-channel device with a null model falls through to false below.
                return spe_type.contains(mWrapper.getModel());
            }
            //排除指定设备型号
        }else if(allow_buy == GoodsInfo.NOT_ALLOW_BUY){
            //未指定排除型号则均可用
            if(spe_type == null || spe_type.isEmpty()){
                // An empty exclusion list excludes no one.
                return true;
            }

            if(mWrapper.getChannelCount() == 1 && mWrapper.getModel() == null){
                // A single-channel device with no model is treated as excluded.
                return false;
            }

            return !spe_type.contains(mWrapper.getModel());
        }

        // Reached for unknown allow_buy values and for the one-channel, null-model case under
        // ALLOW_BUY.
        return false;
    }

    /**
     * 创建免费商品服务包
     *
     * @param goodsInfo       免费商品信息
     * @param listener        监听
     */
    @Override
    public void createPromotionService(final GoodsInfo goodsInfo,  JAResultListener<Integer, BaseInfo> listener) {
        // Picks the first channel_count list positions whose cloud_id is 0, using list index as
        // channel. Example: cloud_ids [3,0,0,0] with a 2-channel goods give [1,2]; fewer free
        // cameras give all of them, and a channel_count of 0 or less never stops the scan.
        JSONArray mChannels = new JSONArray();
        List<CameraInfo> cameralist = mWrapper.getInfo().getCameralist();
        int count = 0;
        for(int i = 0; i < cameralist.size(); i++){
            if(cameralist.get(i).getCloud_id() == 0){
                mChannels.put(i);
                count++;
                if(count == goodsInfo.getChannel_count()){
                    break;
                }
            }
        }

        final String channels = mChannels.toString();
        // The new service is bound only when the server returns a non-empty cloud_list; any other
        // result goes to the listener with its code and a null payload.
        OpenAPIManager.getInstance().getCloudController()
                .createFreeCloudService(goodsInfo.getGoods_id(), mWrapper.getInfo().getEseeid(), channels,
                        mWrapper.getModel(), goodsInfo.getPromo_type(),  FreeCloudResultInfo.class, new JAResultListener<Integer, FreeCloudResultInfo>() {
                            @Override
                            public void onResultBack(Integer integer, FreeCloudResultInfo freeCloudResultInfo, IOException e) {
                                if (integer == 1 && freeCloudResultInfo != null
                                        && freeCloudResultInfo.getData() != null && freeCloudResultInfo.getData().getCloud_list() != null
                                        && !freeCloudResultInfo.getData().getCloud_list().isEmpty()) {
                                    // Binds the same channels with device sync and the goods'
                                    // video type, and without a session callback.
                                    operate(true, channels, true, goodsInfo.getType_video(), new JAResultListener<Integer, BaseInfo>() {
                                        @Override
                                        public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                            if (1 == integer) {
                                                // On bind success the shared service list is dropped
                                                // so the next loadServices refetches it with the new
                                                // service.
                                                clearServicesAndGoods();
                                            }
                                            if (listener != null){
                                                // Code 1 is reported whatever the bind returned,
                                                // with the bind's BaseInfo and exception.
                                                listener.onResultBack(1,baseInfo,e);
                                            }
                                        }
                                    }, null);
                                }else {
                                    if (listener != null) {
                                        listener.onResultBack(integer, null, e);
                                    }
                                }
                            }
                        });
    }

    /**
     * 创建广告免费商品服务包
     *
     */
    @Override
    public void createPromotionAdService(JAResultListener<Integer, ActivityParticipateInfo> listener) {
        // Takes the first channel_count list positions without checking cloud_id, and relies on
        // mAdGoodsInfo set by queryActiveDetail.
        JSONArray mChannels = new JSONArray();
        List<CameraInfo> cameralist = mWrapper.getInfo().getCameralist();
        int count = 0;
        for(int i = 0; i < cameralist.size(); i++){
            mChannels.put(i);
            count++;
            if(count == mAdGoodsInfo.getChannel_count()){
                break;
            }
        }

        final String channels = mChannels.toString();
        OpenAPIManager.getInstance().getCloudController()
                .activityParticipate(mAdGoodsInfo.getActivity_info().getActivity_code(), mWrapper.getInfo().getEseeid(), channels, mWrapper.getModel(),
                        mAdGoodsInfo.getPromo_type(),  ActivityParticipateInfo.class, new JAResultListener<Integer, ActivityParticipateInfo>() {
                            @Override
                            public void onResultBack(Integer integer, ActivityParticipateInfo activityParticipateInfo, IOException e) {
                                // The claim result is logged before branching, so failures are
                                // recorded too.
                                uploadAdVideoClaimResultLog(1 == integer);
                                if (integer == 1) {
                                    if(activityParticipateInfo != null && activityParticipateInfo.getData() != null
                                            && activityParticipateInfo.getData().getCloud_list() != null
                                            && activityParticipateInfo.getData().getCloud_list().size() > 0){
                                        // Channel 0's endtime is extended locally before binding;
                                        // a service_length of 7 adds 604,800 seconds.
                                        increaseCloudDays(0,activityParticipateInfo.getData().getService_length());
                                        // After binding, the activity detail is reloaded so
                                        // remaining receive counts are fresh, and the listener
                                        // then gets the reload's code with the original
                                        // participate info.
                                        operate(true, channels, true, mAdGoodsInfo.getType_video(), new JAResultListener<Integer, BaseInfo>() {
                                            @Override
                                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                                if (1 == integer) {
                                                    clearServicesAndGoods();
                                                }
                                                queryActiveDetail(new JAResultListener<Integer, ActivityDetailInfo>() {
                                                    @Override
                                                    public void onResultBack(Integer integer, ActivityDetailInfo activityDetailInfo, IOException e) {
                                                        if(listener != null){
                                                            listener.onResultBack(integer, activityParticipateInfo, e);
                                                        }
                                                    }
                                                });
                                            }
                                        }, null);
                                    }
                                } else if(listener != null) {
                                    // Any failure code becomes -1 with no payload; a success with
                                    // an empty cloud_list calls no listener at all.
                                    listener.onResultBack(-1, null, null);
                                }

                            }
                        });
    }

    private void increaseCloudDays(int channel, int days) {
        // Endtime is in seconds, so each day adds 86,400; a channel without CameraInfo is not
        // handled here.
        CameraInfo cameraInfo = mWrapper.getCameraInfo(channel);
        cameraInfo.setEndtime(cameraInfo.getEndtime() + days * 24 * 60 * 60);
    }

    @Override
    public void checkWhetherCanMigrateCloudOrNot(JAResultListener<Integer, Object> listener) {
        checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer integer, Object o, IOException e) {
                // Migration needs a true buy status; the service list is then loaded and true is
                // reported with the load's code, even if loading failed.
                if (o instanceof Boolean && ((Boolean) o)) {
                    loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
                        @Override
                        public void onResultBack(Integer integer, CloudServiceInfoList cloudServiceInfoList, IOException e) {
                            listener.onResultBack(integer, true, e);
                        }
                    });
                } else {
                    // A false, cached or failed status reports false with the status code.
                    listener.onResultBack(integer, false, e);
                }
            }
        });
    }

    /**
     * Services that are unbound, already started and of a usable kind; null until the first parse.
     */
    private List<CloudServiceInfo> mIdleCloudServices;

    /**
     * 获取空闲云列表
     */
    @Override
    public List<CloudServiceInfo> getIdleServices() {
        // Returns the live list that the next parse clears and refills.
        return mIdleCloudServices;
    }

    /**
     * Shared by every helper instance; null means not loaded, cleared, or last loaded as empty.
     */
    private static CloudServiceInfoList sList;

    /**
     * Non-zero while a service-list request is in flight, holding the value getCloudList returned;
     * each callback resets it to 0.
     */
    private static volatile long sCloudServiceTag = 0;

    public static void clearServicesAndGoods() {
        // Clears only the shared service list; the free-goods caches are left as they are.
        sList = null;
    }

    /**
     * Loads the account's cloud services into the shared list without a device helper, as when the
     * account has no device; the available-storage flag is updated the same way.
     */
    public static void loadCloudList() {
        // Does nothing while a list is cached or a request is running, so at most one request is
        // started from here.
        if (sList != null || sCloudServiceTag != 0) {
            return;
        }
        sCloudServiceTag = OpenAPIManager.getInstance()
                .getCloudController()
                .getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer integer, CloudServiceInfoList infoList, IOException e) {
                        // Cleared before the result is checked, so a failed request lets the next
                        // call retry.
                        sCloudServiceTag = 0;
                        if (integer == 1 && infoList != null) {
                            BaseCloudHelper.updateAvailableCloudStorage(infoList);
                            // An empty result leaves sList null, so isServicesLoaded stays false.
                            if (infoList.getCount() > 0) {
                                sList = infoList;
                            }
                        }
                    }
                });
    }

    @Override
    public boolean isServicesLoaded() {
        return sList != null ;
    }

    @Override
    public boolean isServicesLoading() {
        return sCloudServiceTag != 0;
    }

    @Override
    public void loadServices(final JAResultListener<Integer, CloudServiceInfoList> listener) {
        if (isServicesLoaded()) {
            parseCloudList(sList.getList());
            if (listener != null) {
                listener.onResultBack(1, sList, null);
            }
            return;
        }
        if (sCloudServiceTag != 0) {
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    // Polls once a second until the running request clears its tag; an interrupt
                    // is printed and polling continues.
                    while (sCloudServiceTag != 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sList != null) {
                        parseCloudList(sList.getList());
                    }
                    if (listener != null) {
                        // The waiting caller gets -1 when the request ended without a list.
                        listener.onResultBack(sList == null ? -1 : 1, sList, null);
                    }
                }
            });
            return;
        }
        // Cleared first so isServicesLoaded reads false while the request runs.
        sList = null;
        sCloudServiceTag = OpenAPIManager.getInstance()
                .getCloudController()
                .getCloudList(UserCache.getInstance().getAccessToken(), "", CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer integer, CloudServiceInfoList infoList, IOException e) {
                        sCloudServiceTag = 0;
                        if (integer == 1 && infoList != null) {
                            BaseCloudHelper.updateAvailableCloudStorage(infoList);
                            // An empty result is not parsed, leaving this instance's per-channel
                            // lists from any earlier parse in place.
                            if (infoList.getCount() > 0) {
                                sList = infoList;
                                parseCloudList(infoList.getList());
                            }

                        }
                        // The listener receives the raw result even when it was empty or failed.
                        if (listener != null) {
                            listener.onResultBack(integer, infoList, e);
                        }
                    }
                });
    }

    /**
     * Channel number to the services bound to this device on that channel, each list sorted by
     * start time; null until the first parse.
     */
    private SparseArray<List<CloudServiceInfo>> mCloudSparseArray;

    @Override
    public synchronized List<CloudServiceInfo> getChannelServices(int channel) {
        if (mCloudSparseArray == null) {
            return null;
        }
        List<CloudServiceInfo> list = mCloudSparseArray.get(channel);
        if (list != null) {
            return new ArrayList<>(list);
        }
        return new ArrayList<>(1);
    }

    @Override
    public void getCloudServicePrice(final JAResultListener<Integer, GoodsInfo> listener) {
        // Reports the cheapest goods this device may buy, or code 1 with null when none fits or
        // the request failed.
        OpenAPIManager.getInstance()
                .getCloudController()
                .getOssCloudGoodsList(UserCache.getInstance().getAccessToken(), OSSGoodsListInfo.class, new JAResultListener<Integer, OSSGoodsListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, OSSGoodsListInfo listInfo, IOException e) {
                        List<GoodsInfo> goodsInfoList = new ArrayList<>();
                        if (integer == 1 && listInfo != null && listInfo.getData() != null) {
                            List<GoodsInfo> list = listInfo.getData().getList();
                            // Goods are skipped with no stock, an "ios" name, or more channels
                            // than the device has; the model rules match freeCloudGoodsIfDevMatch
                            // except for the one-channel, null-model cases.
                            for (GoodsInfo goodsInfo : list) {
                                //商品存在库存、不是IOS、商品通道小于等于设备通道
                                if (goodsInfo.getGoods_count() <= 0
                                        || goodsInfo.getGoods_name().contains("ios")
                                        || mWrapper.getChannelCount() < goodsInfo.getChannel_count()) {
                                    continue;
                                }
                                //获取商品使用设备类型
                                int allow_buy = goodsInfo.getAllow_buy();
                                //不限设备通用
                                if(allow_buy == GoodsInfo.NOT_LIMIT){
                                    goodsInfoList.add(goodsInfo);
                                    //仅限指定设备
                                }else if(allow_buy == GoodsInfo.ALLOW_BUY){
                                    //该型号不适用于该商品跳过
                                    if(goodsInfo.getSpe_type() == null || goodsInfo.getSpe_type().isEmpty()){
                                        continue;
                                    }
                                    // An unknown model matches only a list that contains null.
                                    if(goodsInfo.getSpe_type().contains(mWrapper.getModel())){
                                        goodsInfoList.add(goodsInfo);
                                    }
                                    //排除指定设备
                                }else if(allow_buy == GoodsInfo.NOT_ALLOW_BUY){
                                    if(goodsInfo.getSpe_type() == null || goodsInfo.getSpe_type().isEmpty()){
                                        goodsInfoList.add(goodsInfo);
                                        continue;
                                    }
                                    if(!goodsInfo.getSpe_type().contains(mWrapper.getModel())){
                                        goodsInfoList.add(goodsInfo);
                                    }
                                }
                            }
                        }
                        if (goodsInfoList.size() > 0) {
                            // Strict less-than keeps the earliest of equally priced goods.
                            GoodsInfo minimum = goodsInfoList.get(0);
                            for (GoodsInfo goodsInfo : goodsInfoList) {
                                if (goodsInfo.getPrice() < minimum.getPrice()) {
                                    minimum = goodsInfo;
                                }
                            }
                            listener.onResultBack(1, minimum, null);
                            return;
                        }
                        listener.onResultBack(1, null, null);
                    }
                });
    }

    private synchronized void parseCloudList(List<CloudServiceInfo> list) {
        // Both containers are reused and emptied, so callers see only what this parse finds.
        if (mCloudSparseArray != null) {
            mCloudSparseArray.clear();
        } else {
            mCloudSparseArray = new SparseArray<>();
        }
        if(mIdleCloudServices == null){
            mIdleCloudServices = new ArrayList<>();
        }else{
            mIdleCloudServices.clear();
        }
        for (CloudServiceInfo info : list) {
            // A service is idle when its bind state is 0 with no device id, it has started, its
            // type_kind is 1 or 2, and it has no cloud video flag unless this is a one-channel
            // device.
            if(info.getBind_status() != null && info.getBind_status().getState() == 0 && info.getBind_status().getEseeid() == null
                    && (info.getCloud_starttime() * 1000L) <= System.currentTimeMillis()
                    && (info.getType_kind() == 1 || info.getType_kind() == 2)
                    && (info.getCloud_video() == 0 || mWrapper.getChannelCount() == 1)){
                mIdleCloudServices.add(info);
            }else{
                // Other services count only when their device id equals this device's UID; they
                // are grouped by bound channel.
                if (mWrapper.getUID().equals(info.getEsee_id()) && info.getBind_status() != null) {
                    List<CloudServiceInfo> serviceInfoList = mCloudSparseArray.get(info.getBind_status().getChannel());
                    if (serviceInfoList == null) {
                        serviceInfoList = new ArrayList<>();
                        mCloudSparseArray.put(info.getBind_status().getChannel(), serviceInfoList);
                    }
                    serviceInfoList.add(info);
                }
            }

        }

        // Sorting by start time puts the earliest service at index 0, which isFreeService and
        // getCloudDay read; a sort failure is printed and leaves that list in its order.
        for (int i = 0; i < mCloudSparseArray.size(); i++) {
            int key = mCloudSparseArray.keyAt(i);
            List<CloudServiceInfo> serviceInfoList = mCloudSparseArray.get(key);
            try {
                Collections.sort(serviceInfoList, new Comparator<CloudServiceInfo>() {
                    @Override
                    public int compare(CloudServiceInfo o1, CloudServiceInfo o2) {
                        return Long.compare(o1.getCloud_starttime(), o2.getCloud_starttime());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isFreeService(int channel) {
        // Judged from the earliest-starting service on the channel; no service means not free.
        List<CloudServiceInfo> channelServices = getChannelServices(channel);
        if (channelServices == null || channelServices.size() == 0) {
            return false;
        }
        CloudServiceInfo serviceInfo = channelServices.get(0);
        return serviceInfo.getIs_free() == 1;
    }

    @Override
    public int getCloudDay(int channel) {
        // Cycle days of the earliest-starting service, or 0 when the channel has none.
        List<CloudServiceInfo> channelServices = getChannelServices(channel);
        if (channelServices == null || channelServices.size() == 0) {
            return 0;
        }
        CloudServiceInfo serviceInfo = channelServices.get(0);
        return serviceInfo.getCloud_days();
    }

    /**
     * 查询云储服务有效信息
     */
    @Override
    public void queryCloudInfo(final int channel, final JAResultListener<Integer, LocalCloudServiceInfo> listener) {
        // Answers synchronously from the parsed lists; -1 only when nothing has been parsed yet.
        LocalCloudServiceInfo cloudInfo = getCloudInfo(channel);
        if (listener != null) {
            if (cloudInfo == null) {
                listener.onResultBack(-1, null, null);
            } else {
                listener.onResultBack(1, cloudInfo, null);
            }
        }
    }

    /**
     * 查询云储服务
     *
     * @param channel 云储服务通道
     */
    @Override
    public LocalCloudServiceInfo getCloudInfo(int channel) {
        // Builds a summary from a copy of the channel's services, so removing expired entries does
        // not touch the shared lists.
        List<CloudServiceInfo> infoList = getChannelServices(channel);
        if (infoList == null) {
            JALog.d(TAG, () -> "queryCloudInfo: Empty!");
            return null;
        }
        JALog.d(TAG, () -> "queryCloudInfo size: " + infoList.size());
        CloudServiceInfo currentServiceInfo = null;
        CloudServiceInfo lastServiceInfo = null;
        long current = System.currentTimeMillis();
        long min = 0;
        long max = 0;
        Iterator<CloudServiceInfo> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            CloudServiceInfo serviceInfo = iterator.next();
            // Service times are seconds and are scaled to milliseconds to compare with the clock.
            long startTime = serviceInfo.getCloud_starttime() * 1000L;
            long endTime = serviceInfo.getCloud_endtime() * 1000L;
            // Expired services are removed; the last one seen, the latest-starting in sorted
            // order, is kept as the last service.
            if (endTime < current) {
                iterator.remove();
                lastServiceInfo = serviceInfo;
                continue;
            }
            JALog.d(TAG, () -> "queryCloudInfo [" + serviceInfo.getCloud_id() + "] " + serviceInfo.getCloud_name() + ": " + startTime + " -> " + endTime + " / " + current
                    + " --> " + serviceInfo.getCloud_video());
            // The current service is the last started, unexpired one in start order.
            if (startTime <= current) {
                currentServiceInfo = serviceInfo;
            }
            // The first unexpired start is taken even if 0; later starts lower the minimum only
            // when positive.
            if (min == 0) {
                min = startTime;
            } else {
                if(startTime > 0){
                    min = Math.min(min, startTime);
                }
            }
            // The end time is the latest end among unexpired services, so back-to-back packages
            // add up.
            max = Math.max(max, endTime);
        }

        CloudServiceInfo finalCurrentServiceInfo = currentServiceInfo;
        JALog.d(TAG, () -> "queryCloudInfo: currentServiceInfo == null ? " + (finalCurrentServiceInfo == null));

        LocalCloudServiceInfo localCloudServiceInfo = new LocalCloudServiceInfo();
        localCloudServiceInfo.setStartTime(min);//设置套餐开始时间
        localCloudServiceInfo.setEndTime(max);
        localCloudServiceInfo.setChannel(channel);
        //已失效服务
        localCloudServiceInfo.setLastServiceInfo(lastServiceInfo);

        //当前有效服务
        localCloudServiceInfo.setServiceInfo(currentServiceInfo);
        if (currentServiceInfo != null) {
            //设置是否为免费服务
            localCloudServiceInfo.setFree(currentServiceInfo.getIs_free() == 1);
            //套餐总日数
            int usingPackageTotalDay = (currentServiceInfo.getCloud_endtime() - currentServiceInfo.getCloud_starttime()) / (24 * 60 * 60);
            // Integer division floors, and +1 counts the partial day: 19.5 days left gives
            // 1,684,800 / 86,400 = 19, so 20, with 468 hours left.
            int currentLeftDay = (currentServiceInfo.getCloud_endtime() - (int)(current / 1000)) / (24 * 60 * 60) + 1;
            // Uses the combined end time, so the total spans every queued package, not just the
            // current one.
            int totalLeftDay = ((int)((max - current) / 1000) / (24 * 60 * 60)) + 1;
            int currentLeftHour = (currentServiceInfo.getCloud_endtime() - (int)(current / 1000)) / (60 * 60);
            localCloudServiceInfo.setUsingPackageTotalDay(usingPackageTotalDay);
            localCloudServiceInfo.setCircleDay(currentServiceInfo.getCloud_days());
            localCloudServiceInfo.setCurrentLeftDay(currentLeftDay);
            localCloudServiceInfo.setCurrentLeftHour(currentLeftHour);
            localCloudServiceInfo.setTotalLeftDay(totalLeftDay);
        }
        return localCloudServiceInfo;
    }

    @Override
    public boolean activeAllAllow(int channel) {
        // With no detail, the base class decides.
        if(mActivityDetailInfo == null || mActivityDetailInfo.getData() == null){
            return super.activeAllAllow(channel);
        }
        // Activity times are seconds, so the clock is reduced to match; the channel argument is
        // not read here.
        long lTime = System.currentTimeMillis() / 1000;
        ActivityDetailInfo.DataBean data = mActivityDetailInfo.getData();
        //活动正在进行中
        return data.getActivity_status() == 1
                //当前时间大于活动开始时间
                && (data.getActivity_time() != null && data.getActivity_time().getStart_time() <= lTime && data.getActivity_time().getEnd_time() >= lTime)
                //可参与设备列表
                && data.getDevice_list() != null && data.getDevice_list().size() > 0
                //可领列表第一个设备可领
                && data.getDevice_list().get(0).isAllow_receive();
    }

    @Override
    public boolean activeFreeAllow(int channel) {
        // Eligibility equals the channel's earliest service being free.
        return isFreeService(channel);
    }

    @Override
    public boolean activeDaysAllow(int channel) {
        // Under 80 remaining days qualifies, and the -1 returned for a channel without CameraInfo
        // qualifies too.
        return getEndTime(channel) < 80;
    }

    @Override
    public boolean activeReceiveTimesAllow(int channel) {
        // Reads the first device in the detail; the detail must be loaded.
        return mActivityDetailInfo.getData().getDevice_list().get(0).getReceive_limit() > mActivityDetailInfo.getData().getDevice_list().get(0).getReceive_times();
    }

    @Override
    public int activityAllowTimes() {
        // Remaining claims are limit minus times: limit 3 with 1 used gives 2.
        return mActivityDetailInfo.getData().getDevice_list().get(0).getReceive_limit() - mActivityDetailInfo.getData().getDevice_list().get(0).getReceive_times();
    }

    @Override
    public String activityIndexTitleText() {
        // Needs a loaded detail with activity text.
        return mActivityDetailInfo.getData().getActivity_text().getIndex_page().getTitle();
    }

    @Override
    public String activityPageTitleText() {
        //互动页标题
        return mActivityDetailInfo.getData().getActivity_text().getActivity_page().getTitle();
    }

    @Override
    public String activityPageButtonText(int channel) {
        if(activeReceiveTimesAllow(channel)){
            // Replaces the "[remain]" placeholder with the remaining count; once no claims remain,
            // a fixed message is shown instead.
            return mActivityDetailInfo.getData().getActivity_text().getActivity_page().getButton()
                    .replace("[remain]", String.valueOf(mActivityDetailInfo.getData().getDevice_list().get(0).getReceive_limit() - mActivityDetailInfo.getData().getDevice_list().get(0).getReceive_times()));
        }else{
            return "明天再来哦";
        }
    }

    @Override
    public String activityPageInfoText() {
        //互动页数据
        return mActivityDetailInfo.getData().getActivity_text().getActivity_page().getDescription_url();
    }

    @Override
    public ActivityDetailInfo getActivityDetailInfo() {
        return mActivityDetailInfo;
    }

    private void uploadAdVideoClaimResultLog(boolean result) {
        // Builds and uploads one claim-result record per activity participation attempt.
        ADVideoClaimResultLogger logger = new ADVideoClaimResultLogger();
        logger.DeviceID(mWrapper.getUID());
        logger.Model(mWrapper.getModel());
        // Net type is 0 for multi-channel devices, otherwise 2 with LTE support and 1 without.
        if(mWrapper.getChannelCount() > 1){
            logger.DeviceNetType(0);
        }else{
            logger.DeviceNetType(mWrapper.getLTE().isSupport() ? 2 : 1);
        }
        logger.DeviceType(mWrapper.getDeviceTypeName());
        logger.ChannelCnt(mWrapper.getChannelCount());
        DeviceInfo deviceInfo = mWrapper.getInfo();
        ThirdDeviceInfo thirdDeviceInfo = deviceInfo != null ? mWrapper.getInfo().getThirdDeviceInfo() : null;
        // The ability flag is set when the third-party channel string is "2".
        logger.Ability(mWrapper.getInfo().getCapabilities(), thirdDeviceInfo != null
                && "2".equals(thirdDeviceInfo.getThirdChannel()));
        logger.Status(result ? "成功" : "失败");
        // A failure carries a fixed message, a success none.
        logger.msg(result ? null : "主动关闭");
        logger.upload();
    }

    /**
     * 查询当前使用中的套餐
     *
     * @param channel 云储服务通道
     */
    @Override
    public LocalCloudServiceInfo getUsingPackageInfo(int channel) {
        // Same computation as getCloudInfo, differing only in log text, so the two should be
        // changed together.
        List<CloudServiceInfo> infoList = getChannelServices(channel);
        if (infoList == null) {
            JALog.d(TAG, () -> "getUsingPackageInfo: Empty!");
            return null;
        }
        JALog.d(TAG, () -> "getUsingPackageInfo size: " + infoList.size());
        CloudServiceInfo currentServiceInfo = null;
        CloudServiceInfo lastServiceInfo = null;
        long current = System.currentTimeMillis();
        long min = 0;
        long max = 0;
        Iterator<CloudServiceInfo> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            CloudServiceInfo serviceInfo = iterator.next();
            long startTime = serviceInfo.getCloud_starttime() * 1000L;
            long endTime = serviceInfo.getCloud_endtime() * 1000L;
            if (endTime < current) {
                iterator.remove();
                lastServiceInfo = serviceInfo;
                continue;
            }
            JALog.d(TAG, () -> "getUsingPackageInfo [" + serviceInfo.getCloud_id() + "] " + serviceInfo.getCloud_name() + ": " + startTime + " -> " + endTime + " / " + current
                    + " --> " + serviceInfo.getCloud_video());
            if (startTime <= current) {
                currentServiceInfo = serviceInfo;
            }
            if (min == 0) {
                min = startTime;
            } else {
                if(startTime > 0){
                    min = Math.min(min, startTime);
                }
            }
            max = Math.max(max, endTime);
        }

        CloudServiceInfo finalCurrentServiceInfo = currentServiceInfo;
        JALog.d(TAG, () -> "getUsingPackageInfo: currentServiceInfo == null ? " + (finalCurrentServiceInfo == null));

        LocalCloudServiceInfo localCloudServiceInfo = new LocalCloudServiceInfo();
        localCloudServiceInfo.setStartTime(min);
        localCloudServiceInfo.setEndTime(max);
        localCloudServiceInfo.setChannel(channel);
        //已失效服务
        localCloudServiceInfo.setLastServiceInfo(lastServiceInfo);

        //当前有效服务
        localCloudServiceInfo.setServiceInfo(currentServiceInfo);
        if (currentServiceInfo != null) {
            localCloudServiceInfo.setFree(currentServiceInfo.getIs_free() == 1);
            int usingPackageTotalDay = (currentServiceInfo.getCloud_endtime() - currentServiceInfo.getCloud_starttime()) / (24 * 60 * 60);
            int currentLeftDay = (currentServiceInfo.getCloud_endtime() - (int)(current / 1000)) / (24 * 60 * 60) + 1;
            int totalLeftDay = ((int)((max - current) / 1000) / (24 * 60 * 60)) + 1;
            int currentLeftHour = (currentServiceInfo.getCloud_endtime() - (int)(current / 1000)) / (60 * 60);
            localCloudServiceInfo.setUsingPackageTotalDay(usingPackageTotalDay);
            localCloudServiceInfo.setCircleDay(currentServiceInfo.getCloud_days());
            localCloudServiceInfo.setCurrentLeftDay(currentLeftDay);
            localCloudServiceInfo.setCurrentLeftHour(currentLeftHour);
            localCloudServiceInfo.setTotalLeftDay(totalLeftDay);
        }
        return localCloudServiceInfo;
    }

    @Override
    public boolean isYearPackage(int channel) {
        // Year package means the current service's cloud_length is at least 360; it needs loaded
        // services and a current service on the channel.
        return getCloudInfo(channel).getServiceInfo().getCloud_length() >= 360;
    }

    @Override
    public List<LvCloudServiceInfo> getLvIdleServices() {
        // This helper keeps no such idle lists and answers null.
        return null;
    }

    @Override
    public List<VNCloudServiceInfo> getVNIdleServices() {
        // Always null here as well.
        return null;
    }

    @Override
    public void loadLvServices(JAResultListener<Integer, LvCloudServiceInfoList> listener) {
    }

    @Override
    public void loadVNServices(JAResultListener<Integer, VNCloudServiceInfoList> listener) {
    }
}
