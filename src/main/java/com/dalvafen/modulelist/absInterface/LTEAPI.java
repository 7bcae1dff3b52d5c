/*
 * Declares the contract for a device's LTE SIM card and its data plans. The constants form
 * separate code sets for card state, recharge method, traffic request result, network state,
 * carrier channel, package type, package list status and cache sync result, and the same number
 * can appear in more than one set. The methods expose card, flow and package data. Refresh calls
 * such as refreshPackList, syncFreeUseInfo and checkMobileTraffic report through a
 * CommandResultListener.
 */
package com.dalvafen.modulelist.absInterface;

import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.pojo.device.PackageListInfo;
import com.dalvafen.http.pojo.device.SimCardInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface LTEAPI {

    /**
     * With SOURCE retention this marker is dropped at compile time and names no allowed values, so
     * it only tags getPackList's status argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LtePackType {
    }

    /**
     * Card state codes do not follow their order of meaning (experience is 8 and reserve is 6, for
     * example), so compare against the named constants rather than by numeric range.
     */
    int LTE_CARD_STATE_UNKNOWN = 0;     //未知
    int LTE_CARD_STATE_ACTIVATED = 1;   //已激活
    int LTE_CARD_STATE_EXPERIENCE = 8;  //激活中：正在体验套餐
    int LTE_CARD_STATE_CAN_ACTIVATE = 2; //可激活
    int LTE_CARD_STATE_CAN_TESTING = 5;  //可测试
    int LTE_CARD_STATE_DEACTIVATE = 3;   //已停用
    int LTE_CARD_STATE_INVALID = 4;      //已作废
    int LTE_CARD_STATE_REPLACED = 7;     //已更换
    int LTE_CARD_STATE_RESERVE = 6;      //设备慧云卡预留标志（免开卡功能）
    int LTE_CARD_STATE_EXCEPTION = 100;  //服务端卡状态值不正常，自行定义

    int USE_EXTERNAL_BROWSER_RECHARGE = 1;   //使用外部浏览器充值
    int USE_EMBEDDED_BROWSER_RECHARGE = 2;   //使用嵌入浏览器充值

    int RECHARGE_EXTERNAL_MINI = 1;  // 通过外部浏览器唤醒小程序进行充值
    int RECHARGE_EXTERNAL_H5 = 2; // 通过外部浏览器唤醒 H5 页面充值
    int RECHARGE_INSIDE_APP =1 ; // 直接在APP 中集成一套充值方案

    // 请求流量状态
    int REQUEST_TRAFFIC_COMPLETE = 0;//请求完成，成功
    /**
     * Complete is 0 and success is 1, so a zero result is not a failure; only the negatives mark
     * error, not requested and unsupported.
     */
    int REQUEST_TRAFFIC_SUCCESS = 1; //请求成功，包含完成但未成功
    int REQUEST_TRAFFIC_ERROR = -1; //请求结束，失败
    int REQUEST_TRAFFIC_UNKNOWN = -2; //未请求
    int REQUEST_TRAFFIC_UNSUPPORTED = -3; //不支持

    int SIM_CARD_NETWORK_STATE_UNKNOWN = 0;//未知，
    int SIM_CARD_NETWORK_STATE_ONLINE = 1; //在线，未过期
    int SIM_CARD_NETWORK_STATE_OFFLINE = 2;//离线，过期
    int SP_CHANNEL_UNKNOWN = 100;//未知
    int SP_CHANNEL_JUAN = 8;

    // 卡渠道类型
    int CHANNEL_TYPE_CUCC = 1;
    /**
     * No channel type uses 2; the set runs 1, then 3 to 8, and 100 for other.
     */
    int CHANNEL_TYPE_CTCC = 3;
    int CHANNEL_TYPE_CMCC = 4;
    int CHANNEL_TYPE_HK_HUTCHISON = 5;
    int CHANNEL_TYPE_VIRTUAL = 6;
    int CHANNEL_TYPE_HK_SMARTONE = 7;
    int CHANNEL_TYPE_EMNIFY = 8;
    int CHANNEL_TYPE_OTHER = 100;

    // 套餐类型
    int PACKAGE_TYPE_UNKNOWN = -1;
    int PACKAGE_TYPE_NORMAL = 1;
    int PACKAGE_TYPE_FREE = 2;
    int PACKAGE_TYPE_AUTO_RENEW = 3;

    /**
     * The -2 entry is a filter, not a usage stage: it selects usable packages that are not free.
     */
    int LTE_PACK_LIST_USED = 2;       //套餐已使用
    int LTE_PACK_LIST_USING = 1;      //套餐使用中
    int LTE_PACK_LIST_UNUSED = 0;     //套餐未使用
    int LTE_PACK_LIST_CAN_USE_NOT_FREE = -2;  //可用套餐(非免费套餐)
    /**
     * getSimType returns this value for a virtual card, per its note.
     */
    String SIM_TYPE_VIRTUAL = "virtual";

    //loadPackList 完成的返回值 与 REQUEST_TRAFFIC_XXX 一致，但与同步使用本地缓存无关，请分开使用
    int REQUEST_GET_PACK_LIST_SUCCESS = REQUEST_TRAFFIC_COMPLETE;
    /**
     * These alias the traffic codes, so pack list success is 0 and failure is -1.
     */
    int REQUEST_GET_PACK_LIST_FAIL = REQUEST_TRAFFIC_ERROR;

    //syncFreeUseInfo 完成的返回值（若没有出现错误代码）
    int REQUEST_SYNC_USE_CACHE_SUCCESS_DAY_DISMISS = 1;//卡状态由已激活变成非已激活，天数<=3
    /**
     * The sync codes are ordered by transition, not by value: 1 to 6 and 8 each name one change of
     * card state, 7 means none matched and 0 means failure.
     */
    int REQUEST_SYNC_USE_CACHE_SUCCESS_CNT_DISMISS = 4;//卡状态由已激活变成非已激活，天数>3
    int REQUEST_SYNC_USE_CACHE_SUCCESS_CNT_OUT = 5;  //卡状态由非已激活变未激活
    int REQUEST_SYNC_USE_CACHE_SUCCESS_DAY_IN = 3;  //卡状态由非已激活变激活中,天数<=3
    int REQUEST_SYNC_USE_CACHE_SUCCESS_CNT_IN = 6;  //卡状态由非已激活变 非3的激活中

    int REQUEST_SYNC_USE_CACHE_SUCCESS_DAY_OUT = 2;  //卡状态由已激活变未激活
    int REQUEST_SYNC_USE_CACHE_SUCCESS_CARD_IN = 8;  //卡状态由未激活变为experience/reserver

    int REQUEST_SYNC_USE_CACHE_SUCCESS_NO = 7;       //其他情况
    int REQUEST_SYNC_USE_CACHE_FAILED = 0;       //失败条件,都没有或者有一个没拿到

    boolean isSupport();

    int getLteExpiredDay();

    int getLteRemainDay();

    boolean isUnlimited();

    boolean isLimitByUsingOtherCard();

    int getCardTotalCnt();

    int getCardCanUseCnt();

    int getPackageTotalCnt();

    int getPackageCanUseCnt();

    boolean isExpired();

    int getCardStatus();

    int getPackageType();

    /**
     * Returns an int flag, not a boolean: 0 means awaiting authorization and 1 means authorized.
     */
    int isAuthCard();//0为待授权，1为已授权

    String getPackageName();

    String getChannelName();

    int getChannelType();

    int getSpChannel();//获取供应商

    String getICCID();

    String getICCID(boolean isTmp);

    String getIMEI();

    float getUsedFlow();

    float getAllFlow();//总流量

    String getOperatorName();//获取运营商

    String getSimType();//sim卡类型(虚拟卡:virtual)

    float getUnUsedFlow();

    int getOnLineStatus();

    float getLeftFlow();

    float getLeftFlowPercent();

    String getPhoneNumber();

    boolean isNoFlow();

    int getSignal(); //返回信号格数

    long getFlowStartTime();

    long getFlowStopTime();

    boolean isFactoryMode();

    boolean isLowFlow();

    boolean isMaybeOnTrialOnCard();

    boolean isFlowPackageException();

    long getCardUseOverTime();

    boolean isContractLimits();

    boolean lifeTimePackage();

    boolean isCardStateException();

    boolean isPreSpeedLimited();

    void judgePackageListChange(boolean needNotify, final CommandResultListener listener);

    boolean isMaybeTrialStop();

    boolean hasCanUsePackAfterOnTrial();

    void resetCanUsePackAfterOnTrial(int sign);

    boolean hasPaidPackageType();

    void syncFreeUseInfo(boolean flowLimitChange, final CommandResultListener listener);

    boolean hasKnowPackageStopTime();

    boolean hasKnowPackageTotalFlow();

    boolean useEmbeddedBrowser2Recharge();

    boolean containAutomaticRenewOrder();

    String getRechargeUrl();

    boolean canRecharge();

    SimCardInfo.TipsType getTipsType();

    void refreshPackList(CommandResultListener listener);

    List<PackageListInfo.DataBean> getPackList(@LtePackType int status);

    List<PackageListInfo.DataBean> getCurrentBoughtPackageList(boolean isOfficialPack);

    long getPackageStartTime();

    long getPackageStopTime();

    String getPackageOrderId();

    float getPackageTotalFlow();

    long getPackageUseOverTime();

    int getIOTOnTrialPlayOnce();

    /**
     * Returns a boxed Boolean, so a null result is possible by type and unboxing it directly would
     * throw.
     */
    Boolean isOpenLimitTraffic();//设置项里面判断是否显示流量设置

    void trySaveData();//如果有数据改变就保存一下

    void checkMobileTraffic(CommandResultListener listener, boolean clearLocal);//检查可用流量

    boolean isLockCard();//是否锁卡(开户) 提示标识

    SimCardInfo.MiniProgramConfig getRechargeMiniProgram();

    String getOfficialAccountRechargeUrl();

    List<String> getTelephoneCustomer();

    void decrementPackCanUseCnt(boolean isUseFreePackage);

    void queryValidPackageBoughtByTime(final CommandResultListener listener);

    boolean hasValidPackageBoughtByTime();

    String getOnTrailPackName();

    long getLteOptionCloseOrClickTime();

    /**
     * Takes no time argument, so the stored value is chosen inside the implementation and read
     * back through getLteOptionCloseOrClickTime.
     */
    void saveLteOptionCloseOrClickTime();

}
