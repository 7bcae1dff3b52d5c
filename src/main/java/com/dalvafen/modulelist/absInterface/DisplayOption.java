/*
 * Declares the display and playback settings an app keeps per device, mostly as getter/setter
 * pairs and often keyed by channel number, such as aspect ratio, zoom, display and install modes,
 * PTZ visibility and last definition. It also records whether option data has been fetched, along
 * with cached status text, tip dismissals and the device time zone, and clearAllOption drops
 * stored option data.
 */
package com.dalvafen.modulelist.absInterface;

public interface DisplayOption {

    /**
     * X35 默认灯光模式
     */

    String getX35DefaultLightMode(int dev_no);

    /**
     * Unlike most modes here, this one is a string and is keyed by dev_no rather than by channel.
     */
    void setX35DefaultLightMode(int dev_no, String mode);

    /**
     * 设备通道显示布局宽高比设置
     */

    int getAspectMode();

    float getAspectValue();

    /**
     * Sets mode and ratio in one call; the two getters above read them separately.
     */
    void setAspect(int aspectMode, float aspect);

    /**
     * 单通道的数字变焦显示值
     */

    float getDigitalZoomShowValue(int channel);

    /**
     * Argument order differs from the max setter below: value comes first, channel second.
     */
    void setDigitalZoomShowValue(float value, int channel);

    /**
     * 单通道的数字变焦显示最大值
     */

    int getDigitalZoomShowMax(int channel);

    /**
     * Here channel comes first, then the maximum, the reverse of setDigitalZoomShowValue.
     */
    void setDigitalZoomShowMax(int channel, int max);

    /**
     * 单通道显示模式
     */

    int getDisplayMode(int channel);

    void setDisplayMode(int channel, int mode);

    /**
     * PTZ单通道是否显示
     */

    boolean getPtzShouldShow(int channel);

    /**
     * Like setDigitalZoomShowValue, the flag comes before the channel.
     */
    void setPtzShouldShow(boolean isEnable, int channel);

    /**
     * PTZ总开关是否支持
     */

    boolean isSupportPTZ();

    void setSupportPTZ(boolean isEnable);

    /**
     * 是否支持高清抓图
     */
    boolean isSupportHdSnapshot();

    void setSupportHdSnapshot(boolean isSupport);

    /**
     * 上一次设备播放下的清晰度设置
     */

    int getLastDefinition(int channel);

    void setLastDefinition(int channel, int value);

    /**
     * 播放类型
     */

    int getPlayType();

    void setPlayType(int type);

    /**
     * 通道场景模式
     */

    int getScene(int channel);

    void setScene(int channel, int scene);

    /**
     * 缓存设备app播放视图时分屏展示样式
     */

    int getCacheSplitMode();

    /**
     * Setter for getCacheSplitMode, named without the set prefix.
     */
    void cacheSplitMode(int splitMode);

    /**
     * 通道安装模式
     */

    int getInstallMode(int channel);

    void setInstallMode(int channel, int mode);

    /**
     * 设备休眠
     */

    boolean isDormancy();

    void setDormancy(boolean isDormancy);

    /**
     * resetGetDeviceOption below is the matching call that resets this fetch state.
     */
    boolean canGetDeviceOption();

    /**
     * 重置设备选项获取状态
     */
    void resetGetDeviceOption(boolean reset);

    /**
     * Status text is stored as a plain string and read through getDevStatusHelper.
     */
    void cacheDevStatusHelper(String status);

    String getDevStatusHelper();

    void cacheLastConnectDescription(int description);

    int getLastConnectDescription();

    int getLastBackToTFTime();

    void setLastBackToTFTime(int time);

    int getLastBackToCloudTime();

    void setLastBackToCloudTime(int time);

    /**
     * 是否已获取 Lte 选项
     */

    boolean alreadyObtainOptionLte();

    void setObtainOptionLte(boolean isObtain);

    /**
     * Session 版本
     */

    boolean alreadyObtainOptionSessionVersion();

    /**
     * alreadyObtainOptionSessionVersion above reports whether this version has been obtained yet.
     */
    String getOptionSessionVersion();

    void setOptionSessionVersion(String version);

    /**
     * Session 虚拟拼接信息
     */
    String getOptionSessionVirtualSplicing();

    void setOptionSessionVirtualSplicing(String splicing);

    /**
     * 巡航开关
     */

    boolean isCruiseEnabled();

    void setCruiseEnabled(boolean enabled);

    /**
     * 音频开关
     */

    boolean isAudioEnabled();

    void setAudioEnabled(boolean enabled);

    /**
     * ODM 巡航是否显示
     */

    boolean isODMCruiseShouldShow();

    void setODMCruiseShouldShow(boolean isShow);

    /**
     * 获取设备时区
     */
    int getTimezone();

    /**
     * 设置设备时区
     *
     * @param timezone
     */
    void setTimezone(int timezone);

    /**
     * 清除option信息
     */
    void clearAllOption();

    /**
     * 获取报警消息红点缓存
     */
    String getAlertMsgDotCache();

    /**
     * 设置报警消息红点缓存
     */
    void setAlertMsgDotCache(String value);

    /**
     * 记录已经提示过设备主动呼叫权限
     */
    void setShowBinocularDeviceCallPermissionTips();

    /**
     * 关闭云录转存提示界面
     */
    void closeTransferCloudTips();

    /**
     * 获取关闭云录转存提示的时间戳
     */
    long getCloseTransferCloudTimestamp();

    /**
     * 获取关闭云录转存提示的次数
     * @return
     */
    int getCloseTransferCloudTimes();

    /**
     * 是否已经提示过设备主动呼叫权限
     * @return
     */
    boolean hasShowBinocularDeviceCallPermissionTips();

    /**
     * 设置多网样式code
     * @param code
     */
    void setMultiNetStyle(String code);

    /**
     * Returns the code stored through setMultiNetStyle.
     */
    String getMultiNetStyle();
}
