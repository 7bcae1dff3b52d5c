package com.dalvafen.http.log.ans;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * Description : 广告日志收集基类
 */

public interface BaseADEventLogCollector extends IStsLogCollector {


    /**
     * 设置 广告平台
     *
     * @param platform 广告平台
     */
    void setPlatform(String platform);


    /**
     * 设置 聚合策略
     *
     * @param aggregationId 开启聚合策略的类型
     */
    void setAggregationId(String aggregationId);


    /**
     * 设置展示广告位的类型
     *
     * @param advertisingStyle 展示广告位的类型
     */
    void setAdvertisingStyle(String advertisingStyle);


    /**
     * 广告给出分组id
     *
     * @param groupId 广告给出分组id
     */
    void setGroupId(String groupId);


    /**
     * 广告自身配置顺序
     *
     * @param strategyType 广告自身配置顺序
     */
    void setStrategyType(String strategyType);


    /**
     * 单广告的配置顺序
     *
     * @param singleStrategyType 单广告的配置顺序
     */
    void setSingleStrategyType(String singleStrategyType);


    /**
     * 请求序号
     *
     * @param requestId 请求序号
     */
    void setRequestId(String requestId);


    /**
     * 广告位Id
     *
     * @param placementId 广告位Id
     */
    void setPlacementId(String placementId);


    /**
     * 返回状态码
     *
     * @param status 返回状态码
     */
    void setStatus(String status);


    /**
     * 广告类型
     *
     * @param ADType 广告类型
     */
    void setADType(String ADType);


    /**
     * 广告返回记录
     *
     * @param msg 数据
     */
    void setMsg(Object msg);


    /**
     * 广告时长
     *
     * @param duration 广告时长
     */
    void setDuration(long duration);


    /**
     * 是否使用缓存
     *
     * @param isCache 是否使用缓存
     */
    void setIsCache(boolean isCache);


    /**
     * 广告Ecpm
     *
     * @param ecpm 广告Ecpm
     */
    void setEcpm(double ecpm);


    /**
     * 标记广告个性化设置
     */
    void setAdPersonalization();
}
