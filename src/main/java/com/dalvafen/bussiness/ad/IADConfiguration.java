package com.dalvafen.bussiness.ad;

import java.util.List;
import java.util.Map;

/**
 * Source of ad settings. Placement getters are keyed by placement name. isReady tells whether the
 * base settings, such as the app id, have been fetched yet.
 */
public interface IADConfiguration {


    /**
     * 获取app的key
     *
     * @return
     */
    String getAppKey();


    /**
     * 获取原生广告尺寸
     *
     */
    int getNativeSize();

    int getAlarmNativeSize();

    /**
     * 获取pid
     *
     * @return
     */
    String getPlacementUrl(String name);

    String getAppId();


    /**
     * 获取开屏广告来源
     *
     * @return
     */
    String getSplashSource();


    int getAdFormats();


    /**
     * 获取广告Icon
     *
     * @return
     */
    String getPlacementIcon(String name);


    /**
     * ECPM 信息
     *
     * @return
     */
    int getPlacementEcpm(String name);


    /**
     * 获取展示次数
     *
     * @return
     */
    int getPlacementLimitNum(String name);


    /**
     * 未同步到设备无免费次数
     *
     * @return
     */
    int getPlacementNoDeviceGet(String name);

    /**
     * 同步到设备无云存获得
     *
     * @return
     */

    int getPlacementPayCloudGet(String name);

    /**
     * 黑名单
     *
     * @return
     */
    List<String> getPlacementBlackList(String name);


    /**
     * 包含黑名单的
     *
     * @return
     */
    Map<String, Integer> getPlacementDevInBlackList(String name);

    /**
     * 来源
     *
     * @return
     */
    String getPlacementViaName(String name);


    /**
     * 获取广告基础配置是否完成
     * 已获取appid等相关信息
     *
     * @return
     */
    boolean isReady();
}
