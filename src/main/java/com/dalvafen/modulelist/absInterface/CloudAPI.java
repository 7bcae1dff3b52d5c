package com.dalvafen.modulelist.absInterface;

import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.http.pojo.cloud.ActivityParticipateInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;

import java.util.List;

import org.json.JSONArray;

/**
 * 云相关信息获取设置接口
 *
 */
public interface CloudAPI {

    /**
     * 是否支持商品套餐
     *
     * @return
     */
    boolean isSupportSuit();

    /**
     * 是否支持插卡套餐
     *
     * @return
     */
    boolean isSupportCard();

    /**
     * 是否支持
     *
     * @return
     */
    boolean isSupport();

    //是不是年套餐
    boolean isYearPackage(int channel);

    /**
     * Loading and loaded are separate flags, so a load still in flight can be told apart from a
     * finished one.
     */
    boolean isServicesLoading();

    boolean isServicesLoaded();

    /**
     * 获取对应通道可用云信息
     *
     * @param channel
     * @return
     */
    LocalCloudServiceInfo getCloudInfo(int channel);

    /**
     * 查询对应通道可用云信息
     *
     * @param channel
     * @param listener
     */
    void queryCloudInfo(int channel, JAResultListener<Integer, LocalCloudServiceInfo> listener);

    /**
     * 校验云录制前置条件
     *
     * @param listener
     */
    void checkWhetherCanBuyOrNot(JAResultListener<Integer, Object> listener);

    /**
     * 校验促销云录制前置条件
     *
     * @param listener
     */
    void checkWhetherCanBuyPromotionOrNot(final JAResultListener<Integer, Object> listener);

    /**
     * 检查是否可以迁移云录制
     */
    void checkWhetherCanMigrateCloudOrNot(JAResultListener<Integer, Object> listener);

    /**
     * 加载云服务列表
     *
     * @param listener
     */
    void loadServices(JAResultListener<Integer, CloudServiceInfoList> listener);

    /**
     * 加载慧云套餐
     *
     * @param listener
     */
    void loadLvServices(JAResultListener<Integer, LvCloudServiceInfoList> listener);

    /**
     * 加载云视通套餐
     *
     * @param listener
     */
    void loadVNServices(JAResultListener<Integer, VNCloudServiceInfoList> listener);

    /**
     * 获取空闲通道套餐列表
     */
    List<CloudServiceInfo> getIdleServices();

    /**
     * 获取空闲通道套餐列表
     */
    List<LvCloudServiceInfo> getLvIdleServices();

    /**
     * 获取空闲通道套餐列表
     */
    List<VNCloudServiceInfo> getVNIdleServices();

    /**
     * 获取已购买云套餐通道列表
     *
     * @param containOut
     * @return
     */
    JSONArray getBoughtChannel(boolean containOut);

    /**
     * 获取最优先绑定通道
     *
     * @return
     */
    int findFirstBoughtChannel();

    /**
     * 获取对应通道地云录制过期时间
     *
     * @param channel
     * @return
     */
    int getEndTime(int channel);

    /**
     * 获取对应通道当前设备本地时区展示时间
     *
     * @param channel
     * @return
     */
    int getShowEndTime(int channel);

    /**
     * 是否已经绑定该通道云服务
     *
     * @param channel
     * @return
     */
    boolean hasBound(int channel);

    /**
     * 是否已经购买该通道云服务
     *
     * @param channel
     * @return
     */
    boolean hasBought(int channel);

    /**
     * Defaults to false, so implementations without contract packages report every channel as not
     * contracted.
     */
    default boolean isContract(int channel) {//签约包
        return false;
    }

    /**
     * 是否过期该云通道服务
     *
     * @param channel
     * @return
     */
    boolean isExpired(int channel);

    /**
     * 是否免费套餐
     *
     * @param channel
     * @return
     */
    boolean isFreeService(int channel);

    /**
     * 获取云录制剩余时间
     *
     * @param channel
     * @return
     */
    int getCloudDay(int channel);

    /**
     * 获取云录制剩余过期时间
     *
     * @param channel
     * @return
     */
    int getExpireDay(int channel);

    /**
     * 获取促销活动详细信息
     *
     * @return
     */
    default ActivityDetailInfo getActivityDetailInfo() {
        // Defaults to null, so callers must handle a missing activity unless the implementation
        // overrides this.
        return null;
    }

    /**
     * 购买服务
     *
     * @param goods
     * @param listener
     */
    void createPromotionService(GoodsInfo goods, JAResultListener<Integer, BaseInfo> listener);

    /**
     * 创建插卡版云存服务
     *
     * @param listener
     */
    default void createPromotionAdService(JAResultListener<Integer, ActivityParticipateInfo> listener) {

    }

    /**
     * 查询促销活动详情
     */
    default void queryActiveDetail(JAResultListener<Integer, ActivityDetailInfo> listener) {
    }

    /**
     * 开启签约包
     */
    default boolean activeDaysAllow(int channel) {
        // These activation checks all default to false, so a type that does not override them
        // never allows contract activation.
        return false;
    }

    /**
     * 开启签约包购买
     */
    default boolean activeFreeAllow(int channel) {
        // Defaults to false, like activeDaysAllow.
        return false;
    }

    /**
     * 全通道签约包开通
     */
    default boolean activeAllAllow(int channel) {
        // Defaults to false, like the other activation checks.
        return false;
    }

    /**
     * 签约最大领取次数
     */
    default boolean activeReceiveTimesAllow(int channel) {
        // Returns a yes or no answer, not the maximum count itself, and defaults to false.
        return false;
    }

    /**
     * 促销活动可选择的通道数目
     *
     * @return
     */
    default int activityAllowTimes() {
        // The default of 0 means no channel can be picked for the activity.
        return 0;
    }

    /**
     * 促销活动首页标题
     *
     * @return
     */
    default String activityIndexTitleText() {
        // The activity text getters default to null, so screens that show them must null-check
        // before setting text.
        return null;
    }

    /**
     * 促销活动标题
     *
     * @return
     */
    default String activityPageTitleText() {
        return null;
    }


    /**
     * 促销活动信息
     *
     * @return
     */
    default String activityPageInfoText() {
        return null;
    }

    /**
     * 促销活动按钮标题
     *
     * @return
     */
    default String activityPageButtonText(int channel) {
        // Takes a channel, so the button text can differ per channel; it defaults to null like the
        // other text getters.
        return null;
    }

    /**
     * 获取可用云类型
     *
     * @param channel
     * @return
     */
    LocalCloudServiceInfo getUsingPackageInfo(int channel);

    /**
     * 获取对应通道可用的服务列表
     *
     * @param channel
     * @return
     */
    List<CloudServiceInfo> getChannelServices(int channel);

    /**
     * 获取服务商品价格
     *
     * @param listener
     */
    void getCloudServicePrice(JAResultListener<Integer, GoodsInfo> listener);

    /**
     * 关闭/绑定服务
     *
     * @param isBinding
     * @param channel
     * @param isRefund
     * @param monthCount
     * @param listener
     * @param sessionCallback
     */
    void operate(boolean isBinding, int channel, boolean isRefund, Integer monthCount, JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback sessionCallback);

    /**
     * 关闭/解绑服务
     *
     * @param isStop
     * @param autoSwitchToTF
     * @param listener
     * @param optionSessionCallback
     * @return true：请求成功 / false：请求失败
     */
    boolean operate(boolean isStop, boolean autoSwitchToTF, JAResultListener<Integer, BaseInfo> listener, OptionSessionCallback optionSessionCallback);

    /**
     * 同步服务端云存状态，更新设备内云存状态
     *
     * @param sessionCallback
     */
    void syncServerCloudStatus2Device(OptionSessionCallback sessionCallback);

    /**
     * 是否是广告云
     *
     * @return
     */
    default boolean advertCloud(JAResultListener<Integer, Object> listener) {
        // The default returns false and never calls the listener, so a caller waiting on the
        // listener gets no answer unless an implementation overrides this.
        return false;
    }
}
