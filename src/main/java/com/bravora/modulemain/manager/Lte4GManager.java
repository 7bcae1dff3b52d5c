/*
 * Keeps the 4G data-plan prompts for the home screen in one process-wide singleton. When a
 * device's plan list has loaded, it picks the most urgent expiry tip, asks the server for unpaid
 * orders, and decides whether the device gets an offer tag. It posts each result to LiveDataBus
 * channels for the UI to observe. Payment updates fed into updateOrderState either clear the
 * pending-order prompt or trigger a fresh order query across all devices. Three pieces of state
 * persist between calls: the current tip, the current unpaid order and the list of tagged device
 * ids.
 */
package com.bravora.modulemain.manager;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.OrderListInfo;
import com.dalvafen.http.pojo.device.OrderPayInfo;
import com.dalvafen.http.pojo.device.PackageListInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.pojo.LteTipsData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Lte4GManager {

    public static final String TAG = "Lte4GManager";

    /**
     * Holds the tip last posted to the list bottom; a new tip replaces it only if its priority is
     * strictly higher, so a lower-priority device loaded later cannot displace it.
     */
    private LteTipsData currentShowTipsData;
    /**
     * Holds the unpaid order last posted to the home tab; its createTime decides whether a later
     * query result replaces it.
     */
    private OrderListInfo.Data.Order currentNotPayOrder;

    //在首页设备列表上需要展示特惠标签的设备Id列表
    private List<String> mShowPreferentialTabDeviceIdList = new ArrayList<>();

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, so the
     * instance and its bus observer are created lazily and exactly once.
     */
    private static class Lte4GManagerHolder {
        private static final Lte4GManager INSTANCE = new Lte4GManager();
    }

    public static Lte4GManager getInstance() {
        return Lte4GManagerHolder.INSTANCE;
    }

    private Lte4GManager() {

        // Registered with observeForever, so it is never removed and lives as long as the
        // singleton; each posted value is a device id whose plan list has just loaded. Ids unknown
        // to DeviceListManager are ignored.
        LiveDataBus.getInstance().with("action_load_lte_package_success", String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String deviceId) {

                JALog.i(TAG, "ACTION_LOAD_LTE_PACKAGE_SUCCESS onChanged" + deviceId);
                DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(deviceId);
                if (deviceWrapper != null) {
                    //对比出需要显示的对应的列表数据
                    fetchTopPriorityDeviceWrapper(deviceWrapper);
                    //检测是否需要展示特惠套餐标签
                    checkPreferential(deviceWrapper);
                }

            }
        });
    }

    //从拉套餐成功的设备列表中获取到对应的提示数据
    private void fetchTopPriorityDeviceWrapper(DeviceWrapper deviceWrapper) {
        JALog.i(TAG, "fetchTopPriorityDeviceWrapper" + deviceWrapper.getUID());
        // Only devices for which isPreConnect returns true can produce a tip; others leave
        // currentShowTipsData untouched.
        if (!deviceWrapper.isPreConnect()) {
            JALog.i(TAG, "device is not preConnect" + deviceWrapper.getUID());
            return;
        }
        LteTipsData lteTipsData = null;
        LTEAPI lteAPI = deviceWrapper.getLTE();
        switch (lteAPI.getSpChannel()) {
            case 8: {
                // The unpaid-order request and tip calculation run only when the device has a paid
                // package type and getPackList(0) is empty; otherwise lteTipsData stays null and
                // nothing is posted.
                if (lteAPI.hasPaidPackageType()) {
                    JALog.i(TAG, "hasPaidPackageType" + deviceWrapper.getUID());
                    //没有未使用的套餐
                    if (CollectionUtils.isEmpty(lteAPI.getPackList(0))) {
                        JALog.i(TAG, "未使用套餐为空" + deviceWrapper.getUID());
                        //请求未支付的订单列表
                        requestNotPayOrderList(deviceWrapper);

                        // The remaining-day count is stored as a positive value. For example, 3
                        // days left gives LteTipsData(uid, 3, device); 0 or more than 7 days
                        // creates no tip here.
                        int day = lteAPI.getLteRemainDay();
                        JALog.i(TAG, "套餐还有: " + day + "天过期 deviceID is " + deviceWrapper.getUID());
                        //大于0天 且 小于等于7天
                        if (day > 0 && day <= 7) {
                            JALog.i(TAG, "套餐即将在7天内过期" + deviceWrapper.getUID());
                            lteTipsData = new LteTipsData(deviceWrapper.getUID(), day, deviceWrapper);
                        }

                        // Falls through to the expired check when no remaining-days tip was built
                        // or the built one reports a negative priority. The expired day count is
                        // negated, so 10 days past expiry becomes LteTipsData(uid, -10, device),
                        // which keeps it distinct from a remaining count.
                        if (lteTipsData == null || lteTipsData.getCurrentPriority() < 0) {
                            day = lteAPI.getLteExpiredDay();
                            JALog.i(TAG, "套餐过期天数: " + day + " deviceID is " + deviceWrapper.getUID());
                            //大于0天 且 小于等于15天
                            if (day > 0 && day <= 15) {
                                JALog.i(TAG, "套餐已过期" + deviceWrapper.getUID());
                                lteTipsData = new LteTipsData(deviceWrapper.getUID(), -day, deviceWrapper);
                            }
                        }
                    }

                }

                break;
            }
            default:
                //不是自有4G卡，什么都不做
                JALog.i(TAG, "is not juan simCard: " + deviceWrapper.getUID());
                break;
        }

        if (lteTipsData != null) {
            if (currentShowTipsData == null || currentShowTipsData.getCurrentPriority() < lteTipsData.getCurrentPriority()) {
                currentShowTipsData = lteTipsData;
                //推送当前选中的tipsData，在设备列表底部动态展示
                LiveDataBus.getInstance().with("action_show_lte_tips_in_device_list_bottom", LteTipsData.class).postValue(currentShowTipsData);

                //判断是不是当天点击过首页TAB 上面的引导按钮
                if (!DateUtils.isToday(HabitCache.getClickHomeTabGuideRechargeTime())) {
                    //推送当前选中的tipsData，在首页TAB上动态展示4g充值引导
                    LiveDataBus.getInstance().with("action_show_lte_recharge_guide_in_home_tab",
                            LteTipsData.class).postValue(currentShowTipsData);
                }

            }
        }

    }

    //请求未支付的订单列表
    private void requestNotPayOrderList(DeviceWrapper deviceWrapper) {
        JALog.i(TAG, "requestNotPayOrderList");
        // Builds one-element lists so the same batch order endpoint serves a single device; the
        // ICCID is added even if empty, unlike the multi-device overload.
        List<String> iccidList = new ArrayList<>();
        List<String> deviceIdList = new ArrayList<>();
        iccidList.add(deviceWrapper.getLTE().getICCID());
        deviceIdList.add(deviceWrapper.getUID());
        OpenAPIManager.getInstance().getIOTController().getOrderList(iccidList, deviceIdList, 0, 20, 2,
                OrderListInfo.class, new JAResultListener<Integer, OrderListInfo>() {
                    @Override
                    public void onResultBack(Integer errorCode, OrderListInfo orderListInfo, IOException e) {
                        // A null response, a non-"200" ack or missing data leaves
                        // currentNotPayOrder and the posted value unchanged.
                        if (orderListInfo == null || !"200".equals(orderListInfo.getAck()) || orderListInfo.getData() == null) {
                            JALog.w(TAG, "requestNotPayOrderList have error or get the order list is null");
                            return;
                        }
                        if (CollectionUtils.isNotEmpty(orderListInfo.getData().getList())) {
                            JALog.i(TAG, "has not paid order");
                            OrderListInfo.Data.Order newOrder = orderListInfo.getData().getList().get(0);
                            // Only the first order in the returned list is considered. It replaces
                            // the held order when none is held or its createTime is equal or
                            // newer, so an order with the same time is re-posted; an empty list
                            // here posts nothing.
                            if (currentNotPayOrder == null || currentNotPayOrder.getCreateTime() <= newOrder.getCreateTime()) {
                                currentNotPayOrder = orderListInfo.getData().getList().get(0);
                                LiveDataBus.getInstance().with("action_show_lte_pay_guide_in_home_tab",
                                        OrderListInfo.Data.Order.class).postValue(currentNotPayOrder);
                            }
                        }
                    }
                });
    }

    /**
     * 实时更新未支付订单的数据
     *
     * @param orderData 订单数据
     */
    public void updateOrderState(String orderData) {
        try {
            if (TextUtils.isEmpty(orderData)) {
                return;
            }
            JALog.i(TAG, "updateOrderState:" + orderData);
            // Any parse failure or runtime error in the handling below is caught at the end and
            // only logged, so a malformed payload leaves all state as it was.
            OrderPayInfo orderPayInfo = new Gson().fromJson(orderData, OrderPayInfo.class);
            if (orderPayInfo != null) {
                // 支付成功回调
                if (orderPayInfo.getPayState() == 1) {
                    //刷新显示特惠标签的设备的状态
                    if (mShowPreferentialTabDeviceIdList != null && !mShowPreferentialTabDeviceIdList.isEmpty()) {
                        for (String newDeviceId : mShowPreferentialTabDeviceIdList) {
                            DeviceWrapper newDeviceWrapper = DeviceListManager.getDefault().findDevice(newDeviceId);
                            if (newDeviceWrapper != null) {
                                newDeviceWrapper.getLTE().checkMobileTraffic(null, true);
                            }
                        }
                    }
                    //记录支付成功的时间
                    HabitCache.saveLte4gPaySuccessTime(System.currentTimeMillis());
                    LiveDataBus.getInstance().with("action_show_lte_pay_guide_in_home_tab",
                            OrderListInfo.Data.Order.class).postValue(null);
                } else if (orderPayInfo.getPayState() == 3) {
                    //刷新待支付信息
                    refreshOrderStatus();
                } else if (orderPayInfo.getPayState() == 4) {
                    // Clears the held order before posting, so the next query result is always
                    // accepted.
                    currentNotPayOrder = null;
                    LiveDataBus.getInstance().with("action_show_lte_pay_guide_in_home_tab",
                            OrderListInfo.Data.Order.class).postValue(currentNotPayOrder);
                }
            }
        } catch (Exception e) {
            JALog.e(TAG, "parse orderData error", e);
        }
    }

    //实时更新待支付弹框信息
    private void refreshOrderStatus() {
        // 1800000 ms is 30 minutes. Math.abs also suppresses the refresh when the stored time lies
        // up to 30 minutes in the future, for example after a clock change.
        if (Math.abs(System.currentTimeMillis() - HabitCache.getLte4gPaySuccessTime()) < 1800000) {
            return;
        }
        List<DeviceWrapper> deviceWrapperList = DeviceListManager.getDefault().getList();
        if (CollectionUtils.isEmpty(deviceWrapperList)) {
            return;
        }
        List<DeviceWrapper> requestDeviceWrapperList = new ArrayList<>();
        // Selects devices on channel 8 with a paid package type and an empty getPackList(0), the
        // same condition fetchTopPriorityDeviceWrapper uses before querying. All matching devices
        // are then sent in one request.
        for (DeviceWrapper deviceWrapper : deviceWrapperList) {
            LTEAPI lteAPI = deviceWrapper.getLTE();
            switch (lteAPI.getSpChannel()) {
                case 8: {
                    if (lteAPI.hasPaidPackageType()) {
                        JALog.i(TAG, "hasPaidPackageType" + deviceWrapper.getUID());
                        //没有未使用的套餐
                        if (CollectionUtils.isEmpty(lteAPI.getPackList(0))) {
                            requestDeviceWrapperList.add(deviceWrapper);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        if (!CollectionUtils.isEmpty(requestDeviceWrapperList)) {
            requestNotPayOrderList(requestDeviceWrapperList);
        }
    }

    private void requestNotPayOrderList(List<DeviceWrapper> deviceWrapperList) {
        JALog.i(TAG, "requestNotPayOrderList");
        if (CollectionUtils.isEmpty(deviceWrapperList)) {
            JALog.i(TAG, "requestNotPayOrderList is empty");
            return;
        }
        List<String> iccidList = new ArrayList<>();
        List<String> deviceIdList = new ArrayList<>();
        // Devices without an LTE object or with an empty ICCID are dropped, keeping iccidList and
        // deviceIdList index-aligned.
        for (DeviceWrapper deviceWrapper : deviceWrapperList) {
            if (deviceWrapper.getLTE() != null) {
                if (!TextUtils.isEmpty(deviceWrapper.getLTE().getICCID())) {
                    iccidList.add(deviceWrapper.getLTE().getICCID());
                    deviceIdList.add(deviceWrapper.getUID());
                }
            }
        }
        // Uses the same fixed arguments as the single-device request. If every device was filtered
        // out above, the request is still sent with empty lists.
        OpenAPIManager.getInstance().getIOTController().getOrderList(iccidList, deviceIdList, 0, 20, 2,
                OrderListInfo.class, new JAResultListener<Integer, OrderListInfo>() {
                    @Override
                    public void onResultBack(Integer errorCode, OrderListInfo orderListInfo, IOException e) {
                        if (orderListInfo == null || !"200".equals(orderListInfo.getAck()) || orderListInfo.getData() == null) {
                            JALog.w(TAG, "requestNotPayOrderList have error or get the order list is null");
                            return;
                        }
                        if (CollectionUtils.isNotEmpty(orderListInfo.getData().getList())) {
                            JALog.i(TAG, "requestNotPayOrderList has not paid order");
                            OrderListInfo.Data.Order newOrder = orderListInfo.getData().getList().get(0);
                            // Unlike the single-device callback, this one needs a strictly newer
                            // createTime to replace the held order. It also clears the order and
                            // posts null when the server returns an empty list.
                            if (currentNotPayOrder == null || currentNotPayOrder.getCreateTime() < newOrder.getCreateTime()) {
                                currentNotPayOrder = orderListInfo.getData().getList().get(0);
                                LiveDataBus.getInstance().with("action_show_lte_pay_guide_in_home_tab",
                                        OrderListInfo.Data.Order.class).postValue(currentNotPayOrder);
                            }
                        } else {
                            currentNotPayOrder = null;
                            LiveDataBus.getInstance().with("action_show_lte_pay_guide_in_home_tab",
                                    OrderListInfo.Data.Order.class).postValue(null);
                        }
                    }
                });
    }

    //检查设备是否需要展示特惠标签
    private void checkPreferential(DeviceWrapper deviceWrapper) {
        LTEAPI lteAPI = deviceWrapper.getLTE();
        // These early returns exit before the tag list is touched or the tag state is posted, so a
        // device tagged earlier keeps its tag.
        if (lteAPI.getSpChannel() != 8) {
            return;
        }
        List<PackageListInfo.DataBean> dataBeanAllList = lteAPI.getCurrentBoughtPackageList(false);
        if (dataBeanAllList == null) {
            return;
        }
        boolean needShowPreferential = false;
        //判断订单是不是自动续费的
        if (lteAPI.containAutomaticRenewOrder()) {
            JALog.i(TAG, "当前套餐是自动续费套餐，不展示特惠标签，设备ID=" + deviceWrapper.getUID());
            return;
        }
        // These flags are built from purchase records with status 0, 1 or 2, skipping package type
        // 2. Every record that passes those filters and is not lifetime sets hasValidPackage,
        // whichever branch below runs.
        boolean hasValidPackage = false;//是否有有效的购买套餐，包括(使用中，未激活，停用)
        boolean hasLifetimePackage = false;//是否存在有效的终身套餐
        boolean hasStatusPackage = false;//是否存在使用中套餐

        boolean hasNotStartPackage = false;//是否存在有效并未开始使用的套餐 (未激活)
        for (PackageListInfo.DataBean bean : dataBeanAllList) {
            //跳过流量加油包
            if (bean.getPackageType() == 2) {
                continue;
            }
            //有效购买记录—使用中、未激活、停用
            if (bean.getStatus() != 0 && bean.getStatus() != 1 && bean.getStatus() != 2) {
                continue;
            }
            //当前终身套餐
            if (bean.getLifeTimePackage() == 1) {
                hasLifetimePackage = true;
                // A single lifetime record ends the scan, and the device gets no tag.
                break;
            }
            //当前存在使用中非后付费类型(经典套餐, 流量叠加包)
            if (bean.getStatus() == 1 && bean.getPackageType() != 3
                    && bean.getStopTime() * 1000L > System.currentTimeMillis()) {
                hasStatusPackage = true;
            }
            //未激活且尚未到期的套餐
            if (bean.getStatus() == 0 && bean.getStopTime() * 1000L > System.currentTimeMillis()) {
                hasNotStartPackage = true;
                hasValidPackage = true;
            } else {
                hasValidPackage = true;
            }
        }
        if (hasLifetimePackage) {
            JALog.i(TAG, "设备ID=" + deviceWrapper.getUID() + "，当前套餐是终身套餐，不展示特惠标签");
            return;
        }
        if (!hasValidPackage) {
            //当前用户未购买过任何套餐
            String iccId = lteAPI.getICCID();
            long preferentialTime = HabitCache.getPreferentialShowTime(iccId);
            // On a device's first check (no stored time and a non-empty ICCID) the current time is
            // saved and dayDiff stays 1, so the tag shows immediately. Later checks count days
            // from that saved time and show the tag again only on days 1, 2, 3, 5, 7, 30 and 60;
            // for example day 4 gives false.
            int dayDiff = 1;
            if (preferentialTime == 0 && !TextUtils.isEmpty(iccId)) {
                preferentialTime = System.currentTimeMillis();
                HabitCache.savePreferentialShowTime(iccId, preferentialTime);
            } else {
                dayDiff = DateUtil.getDayBetweenToDay(preferentialTime);
            }
            //需要展示特惠标签的天数
            List<Integer> showDayList = Arrays.asList(1, 2, 3, 5, 7, 30, 60);
            needShowPreferential = showDayList.contains(dayDiff);
            JALog.i(TAG, "设备ID=" + deviceWrapper.getUID() + "，无付费订单记录，当前天数=" + dayDiff + "天,展示特惠标签：" + needShowPreferential);
        } else {
            // With an active non-type-3 package, the tag shows only when exactly 15, 7, 3, 2 or 1
            // days remain.
            if (hasStatusPackage) {
                int remainDay = lteAPI.getLteRemainDay();
                List<Integer> showDayList = Arrays.asList(15, 7, 3, 2, 1);
                needShowPreferential = showDayList.contains(remainDay);
                JALog.i(TAG, "设备ID=" + deviceWrapper.getUID() + "，存在使用中套餐，当前套餐剩余" +
                        remainDay + "天,展示特惠标签：" + needShowPreferential);
            }
            // When only not-yet-started packages exist, no branch sets needShowPreferential, so it
            // stays false and the device is removed from the tag list below.
            if (!hasStatusPackage && !hasNotStartPackage) {
                PackageListInfo.DataBean endBuyAbleBean = getLastExpiredPackage(dataBeanAllList);
                if (endBuyAbleBean != null) {
                    int expireDay = DateUtil.expireDay(endBuyAbleBean.getStopTime());
                    List<Integer> showDayList = Arrays.asList(1, 2, 3, 5, 7, 30, 60);
                    needShowPreferential = showDayList.contains(expireDay);
                    JALog.i(TAG, "设备ID=" + deviceWrapper.getUID() + "，当前没有正在使用中或待使用套餐，最后一个套餐过期" +
                            expireDay + "天,展示特惠标签：" + needShowPreferential);
                }
            }
        }

        String deviceId = deviceWrapper.getUID();
        // The contains check keeps ids unique. The posted Boolean is true while any device is
        // tagged, so one device's removal does not hide the tag for the others.
        if (needShowPreferential && !mShowPreferentialTabDeviceIdList.contains(deviceId)) {
            mShowPreferentialTabDeviceIdList.add(deviceId);
        } else if (!needShowPreferential) {
            mShowPreferentialTabDeviceIdList.remove(deviceId);
        }
        LiveDataBus.getInstance().with("action_show_lte_preferential_guide_in_home_tab",
                Boolean.class).postValue(!mShowPreferentialTabDeviceIdList.isEmpty());
    }

    //倒序查找最后一个已过期的套餐，注意会反转传入的列表
    private PackageListInfo.DataBean getLastExpiredPackage(List<PackageListInfo.DataBean> dataBeanAllList) {
        // After reversal the loop scans from the old end of the list, returning the first
        // non-lifetime, non-type-2 record with status 0, 1 or 2 whose stop time has passed. If
        // none qualifies it returns null.
        Collections.reverse(dataBeanAllList);
        for (PackageListInfo.DataBean bean : dataBeanAllList) {
            //跳过流量加油包
            if (bean.getPackageType() == 2) {
                continue;
            }
            //有效购买记录—使用中、未激活、停用
            if (bean.getStatus() != 0 && bean.getStatus() != 1 && bean.getStatus() != 2) {
                continue;
            }
            //终身套餐
            if (bean.getLifeTimePackage() == 1) {
                continue;
            }
            //当前已过期
            if (bean.getStopTime() * 1000L < System.currentTimeMillis()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns the earliest-added tagged device, or an empty string when no device is tagged.
     */
    public String getFirstShowPreferentialTabDeviceId() {
        return mShowPreferentialTabDeviceIdList.isEmpty() ? "" : mShowPreferentialTabDeviceIdList.get(0);
    }

    /**
     * Joins the tagged ids with commas and drops the trailing comma, so ["a","b"] gives "a,b" and
     * an empty list gives "".
     */
    public String getShowPreferentialTabDeviceIds() {
        StringBuilder sb = new StringBuilder();
        for (String deviceId : mShowPreferentialTabDeviceIdList) {
            sb.append(deviceId).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Removes the id without posting an update, so home-tab observers keep the last value until
     * the next checkPreferential call.
     */
    public void removePreferentialDevice(String deviceID) {
        if (mShowPreferentialTabDeviceIdList != null) {
            mShowPreferentialTabDeviceIdList.remove(deviceID);
        }
    }

    /**
     * Resets all three pieces of shared state without posting anything. The next observed plan
     * load or order query repopulates them from scratch.
     */
    public void clearPreferentialDeviceIds() {
        if (mShowPreferentialTabDeviceIdList != null) {
            mShowPreferentialTabDeviceIdList.clear();
        }
        currentShowTipsData = null;
        currentNotPayOrder = null;
    }
}
