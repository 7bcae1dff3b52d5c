/*
 * Decides, for each device, whether a cloud-service promotion page URL is stored, and keeps all
 * per-device state in CloudBootShare. parseDeviceLastBindTime records first and last add times
 * from login data, and gives eligible local devices without a server time a sentinel that marks
 * the time as unknown. checkDeviceShouldShowCloudBootPage asks the server for the cloud status of
 * each UID. updateDeviceCloudBootPage then applies the exclusion rules and the seven-day rule,
 * stores a URL or an empty string per device, records a first check time and rewrites the stored
 * comma-separated check list. removeDeviceCache clears one device and removes its UID from that
 * list.
 */
package com.bravora.modulemain.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.cloudBoot.CloudBootShare;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.OssCloudStatusInfo;
import com.dalvafen.http.pojo.cloud.OssCloudStatusInfoList;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudBootPageManager {
    /**
     * Every UID in the check list is followed by this separator, for example "A,B,".
     */
    private static final String DEFAULT_CHECK_LIST_SPILT = ",";
    /**
     * Stored when the add time is unknown; updateDeviceCloudBootPage treats it as older than seven
     * days.
     */
    public static final long BEFORE_SPECIAL_TIME_POINT = -100;  //添加时间未知的哨兵值
    /**
     * The store returns this default when no time is recorded; devices with it are skipped.
     */
    public static final long DEFAULT_EMPTY_BIND_TIME = -1; //空缺的时间
    public static void initCacheInNeed(Context context) {
        if(!CloudBootShare.hasInit()){
            CloudBootShare.initCache(context);
        }
    }

    /**
     * 设备是否显示云服务广告页，并更新
     */
    public static void checkDeviceShouldShowCloudBootPage(final List<DeviceWrapper> list) {
        if(list == null || list.isEmpty()){
            return;
        }
        // The same device types are excluded again in updateDeviceCloudBootPage, because it
        // receives the full list.
        List<String> uidList = new ArrayList<>();
        for (DeviceWrapper wrapper : list) {
            if(!wrapper.isGroup() && !wrapper.isIPDDNSDev() && !wrapper.isTemporaryDev() && !wrapper.isDemo()){
                uidList.add(wrapper.getUID());
            }
        }
        OpenAPIManager.getInstance().getCloudController().getCloudStatus(UserCache.getInstance().getAccessToken(), uidList, OssCloudStatusInfoList.class,
                new JAResultListener<Integer, OssCloudStatusInfoList>() {
            @Override
            public void onResultBack(Integer code, OssCloudStatusInfoList ossCloudStatusInfoList, IOException e) {
                JALog.d("CloudBoot", ()-> "getCloudStatus:  [" + code + "]");
                // Maps eseeId to whether the status equals 1. If the call fails or returns no
                // list, the map stays empty, so no device is excluded by its status.
                Map<String, Boolean> statusMap = new HashMap<>();
                if(code == 1 && ossCloudStatusInfoList != null && ossCloudStatusInfoList.getList() != null){
                    for (OssCloudStatusInfo info : ossCloudStatusInfoList.getList()) {
                        if(info != null && !TextUtils.isEmpty(info.getEseeId())){
                            statusMap.put(info.getEseeId(), info.getStatus() == 1);
                        }
                    }
                }
                // Called for every result, so the remaining rules still run on the cached data.
                updateDeviceCloudBootPage(list, statusMap);
            }
        });
    }

    private static void updateDeviceCloudBootPage(final List<DeviceWrapper> list, final Map<String, Boolean> statusMap) {
        if(list == null || list.isEmpty()){
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (DeviceWrapper wrapper : list) {
            JALog.d("CloudBoot", ()-> "updateDeviceCloudBootPage: " + wrapper.getUID());
            // 排除分组、IP/DDNS、临时及演示设备
            if(wrapper.isGroup() || wrapper.isIPDDNSDev() || wrapper.isTemporaryDev() || wrapper.isDemo()){
                continue;
            }
            // 逻辑。设备本身云服务不支持不显示，设备是通道设备不显示，设备为分享设备不显示，设备已购买云服务不显示
            //                          添加时间在七天之内不显示
            if(wrapper.getChannelCount() > 1 || wrapper.isFromShare()
                    || !wrapper.getCloud().isSupport()  //本身云服务不支持不显示
                    || (wrapper.getLTE().isSupport() && !LteDevCloudHelper.getInstance().isAllowBuyCloud(wrapper)) //LTE 云服务限制不显示
                    || Boolean.FALSE.equals(statusMap.get(wrapper.getUID()))){
                updateDeviceCloudBootUrl(wrapper.getUID(), "");
                continue;
            }

            // A device that has bought the service also has its stored URL blanked.
            if(wrapper.getCloud().hasBought(0)){
                updateDeviceCloudBootUrl(wrapper.getUID(), "");  //有云服务不显示广告页
                continue;
            }

            // The decision uses the last add time, not the first one.
            long deviceBindTime = getDeviceLastBindTime(wrapper.getUID());
            // An unrecorded device keeps its stored URL but is not appended, so it drops out of
            // the rebuilt check list.
            if(DEFAULT_EMPTY_BIND_TIME == deviceBindTime){  //没有记录这个设备添加时间
                JALog.d("CloudBoot", ()-> "device " + wrapper.getUID() + " add time undefined");
                continue;
            }
            String cloudBootPageUrl;
            if(deviceBindTime == BEFORE_SPECIAL_TIME_POINT){
                //无法获得具体时间点，但是是大于7天的，需要展示，且不再检查
                cloudBootPageUrl = updateDeviceCloudBootUrl(wrapper.getUID());
            }else{
                // Stored times are in seconds, hence the factor 1000. A future time, or a day
                // count of 7 or less (for example 3), skips the device; a count of 10 goes on to
                // the URL lookup.
                long daysBetween = DateUtil.getDayBetweenToDay(deviceBindTime * 1000);
                if(deviceBindTime * 1000 > System.currentTimeMillis() || daysBetween <=7){  //七天之内不显示
                    JALog.d("CloudBoot", ()-> "device " + wrapper.getUID() + " add within 7 days");
                    continue;
                }
                cloudBootPageUrl = updateDeviceCloudBootUrl(wrapper.getUID());
            }
            // The lookup returns null when there is no company and "" when there is no page;
            // isEmpty covers both cases.
            if(!TextUtils.isEmpty(cloudBootPageUrl)){
                JALog.i("CloudBoot", "device " + wrapper.getUID() + " comply with rule and had cloud page: " + cloudBootPageUrl);
                //符合条件且获取到广告页了，更新条件判断的结束时间
                updateDeviceCheckValidTime(wrapper.getUID(), System.currentTimeMillis()/1000);
                stringBuilder.append(wrapper.getUID()).append(DEFAULT_CHECK_LIST_SPILT);
            }else{
                JALog.d("CloudBoot", ()-> "device " + wrapper.getUID() + " has no cloud page");
            }
        }
        // The list is rebuilt from scratch on each run, holding only the devices that got a URL
        // now. For example, if A and C qualify, the stored value is "A,C,"; if none qualify, it is
        // "".
        String checkList = stringBuilder.toString();
        if(!TextUtils.isEmpty(checkList)){
            updateCheckList(checkList);
        }else{
            updateCheckList("");
        }
    }

    /**
     *  解析设置的设备添加时间
     */
    public static void parseDeviceLastBindTime(LoginUserInfo loginUserInfo){
        if(loginUserInfo == null || loginUserInfo.getDeviceBindTime() == null){
            return;
        }
        JALog.d("CloudBoot", ()-> "parseDeviceLastBindTime: begin");
        List<String> firstHasList = new ArrayList<>();
        List<String> lastHasList = new ArrayList<>();
        for (LoginUserInfo.DeviceBindTime bindTime : loginUserInfo.getDeviceBindTime()) {
            if(bindTime == null || TextUtils.isEmpty(bindTime.getEseeid())){
                continue;
            }
            // -1 stays when the value is missing or not numeric (parseLong throws and the
            // exception is swallowed), and the check below only records positive values.
            long result = -1;
            try{
                result = Long.parseLong(bindTime.getBindTime());
            }catch (Exception ignore){}
            if(result > 0){
                // Remembers which UIDs had a server value, so the sentinel pass below skips them.
                firstHasList.add(bindTime.getEseeid());
                updateDeviceBindTime(bindTime.getEseeid(), result);
            }
            // Reset, so a first-add value cannot carry over when the last-add value fails to
            // parse.
            result = -1;
            try{
                result = Long.parseLong(bindTime.getDeviceLastBindTime());
            }catch (Exception ignore){}
            if(result > 0){
                lastHasList.add(bindTime.getEseeid());
                updateDeviceLastBindTime(bindTime.getEseeid(), result);
            }
        }
        // 检查本地记录的设备是否有不在服务端返回的列表中，如果有的话，则置位一个哨兵值代表这个设备添加时间未知
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        if(list == null){
            return;
        }

        for (DeviceWrapper wrapper : list) {
            // The same eligibility rules as updateDeviceCloudBootPage, without the server status
            // and purchase checks.
            if(wrapper == null || wrapper.isGroup() || wrapper.isIPDDNSDev() || wrapper.isTemporaryDev()
                    || wrapper.isDemo() || wrapper.getChannelCount() > 1 || wrapper.isFromShare()
                    || !wrapper.getCloud().isSupport()
                    || (wrapper.getLTE().isSupport() && !LteDevCloudHelper.getInstance().isAllowBuyCloud(wrapper))){
                //只处理可能可以显示首绑页的
                continue;
            }
            String uid = wrapper.getUID();
            if(TextUtils.isEmpty(uid)){
                continue;
            }
            // The sentinel is written only when the server gave no time and none is stored, so a
            // real time saved earlier is kept.
            if(!firstHasList.contains(uid) && getDeviceBindTime(uid) == DEFAULT_EMPTY_BIND_TIME){
                updateDeviceBindTime(uid, BEFORE_SPECIAL_TIME_POINT);
            }
            if(!lastHasList.contains(uid) && getDeviceLastBindTime(uid) == DEFAULT_EMPTY_BIND_TIME){
                updateDeviceLastBindTime(uid, BEFORE_SPECIAL_TIME_POINT);
            }
        }
    }

    public static void updateDeviceLastBindTime(String eseeId, long bindTime) {
        JALog.d("CloudBoot", ()-> "device " + eseeId +  " last add on " + bindTime);
        CloudBootShare.updateDeviceLastBindTime(eseeId, bindTime);
    }

    private static void updateDeviceBindTime(String eseeId, long bindTime) {
        JALog.d("CloudBoot", ()-> "device " + eseeId +  " first add on " + bindTime);
        CloudBootShare.updateDeviceBindTime(eseeId, bindTime);
    }

    private static long getDeviceBindTime(String eseeId) {
        return CloudBootShare.getDeviceBindTime(eseeId, DEFAULT_EMPTY_BIND_TIME);
    }

    private static long getDeviceLastBindTime(String eseeId) {
        return CloudBootShare.getDeviceLastBindTime(eseeId, DEFAULT_EMPTY_BIND_TIME);
    }

    private static void updateDeviceCloudBootUrl(String eseeId, String url) {
        CloudBootShare.updateDeviceCloudBootPageUrl(eseeId, url == null ? "" : url);
    }

    /**
     * With no company, it writes nothing and returns null. With a company but no page, it stores
     * "" and returns it.
     */
    private static String updateDeviceCloudBootUrl(String eseeId) {
        String company = CloudBootShare.getDeviceCompany(eseeId, "");
        if(!TextUtils.isEmpty(company)){ //这个设备集成商不为空
            String cloudBootPageUrl = CloudBootShare.getCompanyCloudBootPageUrl(company, "");
            updateDeviceCloudBootUrl(eseeId, cloudBootPageUrl);
            return cloudBootPageUrl;
        }
        return null;
    }

    public static void updateDeviceShowCloudBootPage(String eseeId, String company, int index) {
        CloudBootShare.updateDeviceShowCloudBootPage(eseeId, company, index);
    }

    public static void updateUserShowPageTime() {
        CloudBootShare.updateLastShowPageTime();
    }

    private static void updateDeviceCheckValidTime(String eseeID, long time){
        // -1 means no record yet, so the first check time is kept and later calls do not change
        // it.
        if(CloudBootShare.getDeviceCheckTime(eseeID, -1) == -1){  //已有记录则不再更新
            CloudBootShare.updateDeviceCheckTime(eseeID, time);
        }
    }

    private static void updateCheckList(String checkList) {
        CloudBootShare.updateCheckList(checkList);
    }

    public static void removeDeviceCache(String eseeId) {
        JALog.d("CloudBoot", ()-> "removeDeviceCache " + eseeId);
        CloudBootShare.clearDeviceCache(eseeId);
        reBuildCheckList(eseeId);
    }


    /**
     * Removes one UID from the stored list. For example, "A,B,C," without B becomes "A,C,". Empty
     * pieces from split are skipped, and an empty result is stored as "".
     */
    private static void reBuildCheckList(String eseeID) {
        String checkList = CloudBootShare.getCheckList("");
        if (TextUtils.isEmpty(checkList)) {
            return;
        }
        String[] eseeIDs = null;
        try {
            eseeIDs = checkList.split(DEFAULT_CHECK_LIST_SPILT);
        }catch (Exception ignored){}
        if (eseeIDs == null || eseeIDs.length == 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String eseeIDInCache : eseeIDs) {
            if (!TextUtils.isEmpty(eseeIDInCache) && !TextUtils.equals(eseeIDInCache, eseeID)) {
                stringBuilder.append(eseeIDInCache).append(DEFAULT_CHECK_LIST_SPILT);
            }
        }
        String s = stringBuilder.toString();
        if (!TextUtils.isEmpty(s)) {
            updateCheckList(s);
        } else {
            updateCheckList("");
        }
    }

}
