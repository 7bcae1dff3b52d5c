package com.dalvafen.bussiness.ad;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * One ad network backend. obtain builds the IAD adapter for an ADTYPE slot, and the getters expose
 * the same per-placement settings as IADConfiguration.
 */
public interface IADPlatform {

    /**
     * 获取PlatformName
     *
     * @return
     */
    String getPlatformName();

    /**
     * 初始化广告
     *
     * @param application
     */
    void init(Application application);

    /**
     * 添加配置文件
     *
     * @param context
     */
    void attachBase(Context context);


    /**
     * 获取适配的适配器
     *
     * @param context
     * @param type
     * @return
     */
    IAD obtain(Context context, ADTYPE type, boolean isSupportPreload);


    /**
     * 获取开屏广告来源
     *
     * @return
     */
    String getSplashSource();


    int getAdFormats();

    int getNativeSize();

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
     * 是否支持预加载
     *
     * @return 是否支持
     */
    boolean supportPreload();

    int getAlarmNativeSize();

    /**
     * 获取pid
     *
     * @return
     */
    String getPlacementUrl(String name);

    /**
     * 暴露上传类型
     *
     * @return
     */
    int getExposureType();

    int getLogTye();

    String getPlacementByName(String name);

    /**
     * Numeric ad format codes. Code 5 is unassigned, so INTERACT is 6 while its ordinal is 5. Use
     * getAdType, never ordinal(), when a code is sent or compared.
     */
    enum AdType {

        /**
         * 开屏广告
         */
        SPLASH(0)

        /**
         * 插屏广告
         */
        , INTERSTITIAL(1)

        /**
         * Banner广告
         */
        , BANNER(2)

        /**
         * 模板广告
         */
        , NATIVE(3)

        /**
         * 激励视频
         */
        , REWARD(4)

        /**
         * 互动广告
         */
        , INTERACT(6);

        int adType;

        AdType(int adType) {
            this.adType = adType;
        }

        /**
         * Returns the fixed code, which stays stable if constants are reordered.
         */
        public int getAdType() {
            return adType;
        }
    }

}
