package com.dalvafen.modulelist.helper.wrapper;

import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;

/**
 * AI套餐相关
 */
public interface AIPackageAPI {

    /** 设备AI的类型 */
    int AI_TYPE = 6;

    /**
     * 获取AI服务状态
     */
    AIPackageServiceStatus getAISimpleState(int channel);

    /**
     * 设备是否支持 AI
     */
    boolean deviceIsSupportAI();

    /**
     * 设备是否支持购买 AI 套餐
     */
    boolean deviceIsSupportBuyAIPackage();

    /**
     * 获取套餐包信息帮助类
     */
    AIPackageListHelper getAIPackageListHelper();

    /**
     * 是否购买AI套餐
     */
    boolean isAIPackageHasBind(int channel);

    /**
     * AI套餐是否在服务中
     */
    boolean isAIPackageIsService(int channel);

    /**
     * 获取AI服务的过期天数，如果已经过期 则 return -1
     */
    int getPackageExpiredDay(int channel);

    /**
     * 获取AI服务的剩余天数，如果已经过期 则 return -1
     */
    int getPackageRemainDay(int channel);

    /**
     * 获取AI套餐的结束时间，如果为 0 则表示未购买。
     * @return 返回服务的结束时间，单位 s
     */
    long getAllPackageEndTime(int channel);

}
