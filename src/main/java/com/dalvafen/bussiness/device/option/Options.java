/*
 * Declares the contract for reading a device's configuration once it has been fetched from the
 * remote side: readiness and fetch-in-progress flags, the age of the fetched data, and a long set
 * of typed getters covering pan-tilt, motion and PIR detection, alarms and lights, storage,
 * networking, LCD and LED, and per-channel sub-device state. Most getters return boxed Boolean,
 * Integer or Double, so their type allows null, while a few return primitives and must always
 * produce a value. Many getters take a boolean sub flag and many take an int channel; the
 * interface fixes neither their meaning nor their range. Besides reads, it binds the owning
 * MonitorDevice, accepts a handful of update calls, hands out get and set sessions, and offers
 * optObject for lookup by key path.
 */
package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 提供设备所有相关的配置
 */
@SuppressWarnings("all")
public interface Options {

    /**
     * 云台能力，不支持任何操作
     */
    public static final int PTZ_NONE = 0;
    /**
     * 云台能力，水平转动
     */
    public static final int PTZ_HORIZONTAL = 2;
    /**
     * 云台能力，垂直方向转动
     */
    public static final int PTZ_VERTICAL = 1;
    /**
     * 云台能力，全方位转动
     */
    public static final int PTZ_HORIZONTAL_VERTICAL = 3;

    /**
     * The four PTZ constants behave as bit flags: vertical is 1, horizontal is 2 and both is 3,
     * which equals 1 | 2, so a test such as (cap & PTZ_HORIZONTAL) != 0 is true for 2 and 3 and
     * false for 0 and 1. SOURCE retention means the compiler drops this annotation, so it can mark
     * int values for readers and lint tools but is invisible to reflection at run time. It
     * declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PTZ_CAPABILITY {

    }

    /**
     * 获取设备ID
     */
    String getDeviceId();

    /**
     * 设备是否已经成功从远程拉取配置参数，即是否已经准备好
     */
    boolean isGot();

    /**
     * 是否正在从远程拉取设备配置参数中
     */
    boolean isGetting();

    /**
     * 重置所有的变量参数
     */
    void clearAllOptions();

    /**
     * 配置获取时间距今的秒数
     */
    int gotTimeFromNowInSec();

    /**
     * 绑定该配置所属设备
     *
     * @param device 所属设备
     */
    void bindDevice(MonitorDevice device);

    /**
     * Both update methods here take only the new flag, with no sub or channel argument, so which
     * setting changes is left to the implementation.
     */
    void updateFeatureEnabled(boolean enabled);

    void updateMotionEnabled(boolean enabled);

    /**
     * 获取设备录像时间信息
     */
    String getRecordDateInfo();

    /**
     * 获取设备的流媒体属性
     */
    String getRecordStreamV2(boolean sub);

    /**
     * 获取LED灯功能支持情况
     */
    boolean isLedEnabled();

    /**
     * Differs from isLedEnabled above by letter case and a sub argument; that one returns a
     * primitive boolean, this one a boxed Boolean whose type allows null, and unboxing a null
     * straight into boolean throws NullPointerException.
     */
    Boolean isLEDEnabled(boolean sub);

    /**
     * 根据状态判断是否支持升级
     */
    Boolean getOTA();

    /**
     * 获取升级状态
     */
    String getUpgradeStatus();

    /**
     * 获取升级进度
     */
    Integer getUpgradeProgress();

    /**
     * 升级错误，仅在设备支持升级，但升级出错时使用
     */
    String getUpgradeErrDescription();

    /**
     * 获取升级服务器索引
     */
    Integer getUpgradeIndex();

    /**
     * 获取当前设备最终的连接状态
     */
    String getCurNetworkV2();

    /**
     * 获取定时录像计划
     */
    String getTimeRecordSchedule(boolean sub);

    /**
     * 判断是否开启分时录像
     */
    Boolean isTimeRecordEnabled(boolean sub);

    /**
     * 获取推送时间表
     */
    List<Integer> getPushSchedule(boolean sub);

    /**
     * 判断是否开启警戒功能
     */
    Boolean getGuardEnable();

    /**
     * The guard getters take no sub flag; getGuardSchedule returns an Integer[] whose length the
     * interface does not fix, so callers should read its length rather than assume one.
     */
    Integer getGuardIndex();

    Integer[] getGuardSchedule();

    Integer getGuardStay();

    /**
     * 判断是否开启提示音
     */
    Boolean isPromptEnabled(boolean sub);

    /**
     * Answers only yes or no as a boxed Boolean; the per-axis answer comes from getPTZCapability
     * as one of the int flags above.
     */
    Boolean supportPTZ();

    String getPTZRunStatus();

    Integer getPTZSpeed();

    String getPTZCruiseMode(boolean sub);

    /**
     * 返回设备对云台的支持能力
     *
     * @return 支持平行移动，垂直移动，或者两者都支持
     */
    int getPTZCapability();

    /**
     * PIR是否开启
     */
    Boolean isPIREnabled(boolean sub);

    /**
     * Like the other PIR getters that take sub, returns a boxed value, so a caller doing
     * arithmetic on the delay has to handle null before unboxing.
     */
    Integer getPIRDelayTime(boolean sub);

    Boolean isVideoFlipEnabled(boolean sub);

    Boolean isVideoMirrorEnabled(boolean sub);

    Boolean isFaceDetectionEnabled(boolean sub);

    Boolean isMotionTrackEnabled(boolean sub);

    Boolean isHumanDetectionEnabled(boolean sub);

    Boolean isBabyCryDetectionEnabled(boolean sub);

    Boolean isGatewayMotionRingEnabled(boolean sub);

    Boolean isDrawHumanRegionEnabled(boolean sub);

    Boolean isDrawFaceRegionEnabled(boolean sub);

    /**
     * 设备最大预置点数
     */
    Integer getMaxPreset();

    /**
     * 设备软件版本号
     */
    String getVersion();

    String getIPCam();

    /**
     * 云服务支持的最大通道数
     */
    int getCloudChannelCount();

    /**
     * 获取MAC地址
     */
    String getMacAddress();

    /**
     * 获取IP地址
     */
    String getIpAddress();

    /**
     * 是否支持多网络切换
     */
    Boolean supportMultiNet();

    /**
     * Takes no sub flag, unlike getSystemBound below; the two are separate accessors and nothing
     * here ties their results together.
     */
    Boolean isCloudBound();

    /**
     * 设备是否绑定
     */
    Boolean getSystemBound(boolean sub);

    Boolean getSystemDataLimit(boolean sub);

    Integer getLedProject();

    String getLedProduct();

    String getWirelessState();

    /**
     * 获取无线探测信息
     */
    String getWirelessAPs();

    /**
     * 提取当前设备所连接的wifi的ssid
     */
    String getWirelessSSID();

    /**
     * 获取当前设备所连接的wifi的信号强度
     */
    Integer getWirelessSignal();

    Integer getWirelessChannel(boolean sub);

    Integer getWirelessThroughput();

    Boolean getWirelessEnable();

    Boolean getWifiBandLimit();

    /**
     * The LTE accessors take no arguments; identifiers such as the module, IMEI, ICCID, operator
     * and phone come back as String, and only the signal as Integer.
     */
    String getLte();

    String getLteModule();

    String getLteModuleIMEI();

    String getLTEICCID();

    String getLTEOperator();

    String getLTEPhone();

    Integer getLTESignal();

    String getLTESimType();

    /**
     * The TF card status and both space values are returned as String rather than numbers, so
     * working out used space from total and remaining space needs parsing first.
     */
    String getTFCardStatus();

    String getTFCardTotalSpace();

    String getTFCardLeaveSpace();

    Boolean isSupportAlarmLight();

    Integer getLightSensLevel();

    Integer getPowerFrequency();

    /**
     * getPowerFrequency takes no argument while this variant takes sub; both return Integer and
     * are separate accessors.
     */
    Integer getPowerLineFrequency(boolean sub);

    Boolean getAntiFlicker();

    Integer getAudioSample();

    String getCapabilitySet();

    Boolean supportIrControl();

    /**
     * 设备电池设备最小电量信息
     */
    Integer getBatteryDevMinPowerLimit();

    /**
     * 设备电池设备最大电量信息
     */
    Integer getBatterDevMaxPowerLimit();

    /**
     * ircut的可选模式
     */
    List<String> getIRCutModes();

    /**
     * 获取ircut 的模式
     */
    String getIRCutMode(boolean sub);

    /**
     * 清除ircut的所有模式选项
     */
    void clearIRCutModes();

    /**
     * 判断是否支持liveFeature
     */
    Boolean isLiveFeatureEnabled(boolean sub);

    /**
     * 判断是否支持playbackFeature
     */
    Boolean isPlaybackFeatureEnabled(boolean sub);

    /**
     * Audio input and output support are boxed Boolean per sub flag, whereas supportTwoWayTalk
     * below returns a primitive boolean with no argument and so always yields true or false.
     */
    Boolean supportAudioInput(boolean sub);

    Boolean supportAudioOutput(boolean sub);

    boolean supportTwoWayTalk();

    Boolean isAudioEnabled(boolean sub);

    Boolean isSupportHdSnapshot();

    /**
     * 获取移动侦测级别
     */
    String getMotionLevel(boolean sub);

    Boolean isMotionEnabled(boolean sub);

    Boolean isMotionRecordEnabled(boolean sub);

    Integer getMotionRecordDuration(boolean sub);

    /**
     * Returns a List<Integer> selected by both the sub flag and an int index; the interface sets
     * no range for the index, so what an out-of-range value yields depends on the implementation.
     */
    List<Integer> getMotionSchedule(boolean sub, int index);

    String getMotionType(boolean sub);

    List<String> getMotionTypeOptList();

    /**
     * The motion area comes in three shapes: a grid as a list of Long, line data as a String, and
     * a rectangle as an Integer[] from getMotionAreaRect.
     */
    List<Long> getMotionAreaGrid(boolean sub);

    String getMotionAreaLine(boolean sub);

    Integer getMotionAreaMaxLine();

    Integer[] getMotionAreaRect();

    Boolean isMotionDetectPushEnable();

    Boolean isSmartDetectEnable();

    Boolean isAlarmDetectEnabled(boolean sub);

    Boolean isSupportPtzMt();

    Boolean isSupportPtzPreset();

    Boolean isSupportPTZStepCtrl();

    /**
     * 最大通道数
     */
    Integer getMaxChannel();

    String getWTType();

    Integer getWTSample();

    /**
     * Here the boolean parameter is named index and the int parameter sub, so a call passes the
     * boolean first and the int second, the same argument order as getMotionSchedule.
     */
    List<Integer> getWTSch(boolean index, int sub);

    Boolean isWTSchEnable(boolean index, int sub);

    /**
     * 指定设备通道是否在线
     */
    Boolean isChannelEnabled(int channel);

    /**
     * 获取指定设备通道的信号强度
     */
    Integer getChannelSignal(int channel);

    /**
     * 指定设备通道的电池状态
     */
    String getChannelBatteryStatus(int channel);

    /**
     * 指定设备通道的电量
     */
    Integer getChannelBattery(int channel);

    /**
     * 获取设备级联的设备型号
     */
    String getChannelODMNum(int channel);

    Integer getChannelManagerChannel();

    /**
     * Declared as Object, so callers must cast to whatever concrete type the implementation
     * returns; a wrong cast fails with ClassCastException at run time.
     */
    Object getChannelList(boolean sub);

    /**
     * 获取设备状态
     */
    Integer getChannelStatus(int channel);

    /**
     * 获取录像状态
     */
    String getChannelRecordMode(int channel);

    /**
     * 获取子设备的状态
     */
    Integer getChannelStatusStatus(int channel);

    Integer getChannelPIRStatus(int channel);

    /**
     * 获取输入音量
     */
    Integer getInputVolume(boolean sub);

    Integer getOutputVolume(boolean sub);

    /**
     * 提取子设备的固件版本号
     */
    String getChannelFWVersion(int channel);

    /**
     * 提取子设备的固件魔术字
     */
    String getChannelFWMagic(int channel);

    /**
     * 提取设备型号
     */
    String getChannelModel(int channel);

    /**
     * 提取设备的流水序列号
     */
    String getChannelSerialNum(int channel);

    String getChannelDevType(int channel);

    Integer getChannelCloudType(int channel);

    /**
     * Primitive boolean, so it always answers true or false, unlike most of the boxed per-channel
     * getters around it.
     */
    boolean isChannelV2Got();

    /**
     * 根据各种信息判断版本是否最新
     */
    Boolean isChannelVersionLastest(int channel);

    /**
     * 判断该通道是否支持ptz
     */
    Boolean getChannelPtzV2(int channel);

    /**
     * Horizontal and vertical pan-tilt support come back as separate Boolean values per channel,
     * whereas getPTZCapability folds both axes into one int for the device.
     */
    Boolean getChannelPtzHorizontalV2(int channel);

    Boolean getChannelPtzVerticalV2(int channel);

    Boolean supportAF();

    /**
     * 是否支持通道设置
     */
    boolean isSupportChannelSetting();

    /**
     * 是否支持添加通道
     */
    boolean supportAddChannel();

    boolean isChannelBinocularDeviceV2(int channel);

    /**
     * 查询当前添加通道的结果
     */
    String getAddChannelStatus();

    /**
     * 获取添加通道的错误码
     */
    List<String> getAddChannelErrorCode();

    /**
     * 获取添加通道的剩余超时时间
     */
    Integer getAddChannelLeftTimeout();

    String getConvenientSetting();

    /**
     * 获取LCD宽度
     */
    Integer getProductOdmLcdW();

    /**
     * 获取LCD高度
     */
    Integer getProductOdmLcdH();

    /**
     * 获取LCD的帧率
     */
    Integer getProductOdmLcdFps();

    /**
     * 获取LCD的码率
     */
    Integer getProductOdmLcdBps();

    /**
     * 获取LCD的GOP帧
     */
    Integer getProductOdmLcdGop();

    /**
     * 获取LCD的流类型
     */
    String getProductOdmLcdStreamType();

    /**
     * 获取LCD的播放模式
     */
    Integer getProductOdmLcdPlayMode();

    /**
     * 获取LED的个数
     */
    Integer getLedChannelCount();

    /**
     * 获取LED的亮度信息
     */
    Integer getLedChannelValue(int channel);

    /**
     * 获取LED的LED种类信息
     */
    Integer getLedChannelType(int channel);

    /**
     * LED设置参数
     */
    Integer getLightControl();

    String getLightCtlMode(boolean sub);

    Boolean getLightEnableV2();

    Integer getChannelLightControlV2(int channel);

    String getLedData(boolean sub);

    Integer getProgressDuration(int channel);

    Integer getPwmBrightness();

    String getPwmMode();

    String getOSDFormat(boolean sub);

    String getOSDTextStr(boolean sub);

    /**
     * OSD文字坐标位置
     */
    double getOSDTextX(boolean sub);
    /**
     * Paired with getOSDTextX; both return primitive double, so an implementation has to supply a
     * number even when it has no position to report.
     */
    double getOSDTextY(boolean sub);

    String getChannelInfo(boolean sub);

    /**
     * 获取是否支持电池供电状态的读取
     */
    boolean isChannelSupportPowerBatteryV2(int channel);

    /**
     * 获取白光报警灯模式
     */
    String getWhiteAlarmLightV2Mode(boolean sub);

    /**
     * 获取报警灯的状态
     */
    Boolean isWhiteAlarmLightV2Enable(boolean sub);

    /**
     * 获取白光报警灯的持续时间
     */
    Integer getWhiteAlarmLightV2Duration(boolean sub);

    /**
     * The PIR push time is an Integer per sub flag, and the PIR schedule a List<Integer> per sub
     * flag, the same shape as getPushSchedule.
     */
    Integer getPIRPushTime(boolean sub);

    List<Integer> getPIRSchedule(boolean sub);

    /**
     * 通道是否支持云台
     */
    boolean isChannelSupportPtzV2(int channel);

    /**
     * 获取设备是否处于充电状态
     */
    Boolean isChannelOnCharging(int channel);

    Integer getChannelSpFisheyeV2(int channel);

    boolean isChannelSupportLightControlV2(int channel);

    boolean isChannelSupportLensLinkage(int channel);

    boolean isChannelSupportAlarmLight(int channel);

    Boolean isChannelSupportIrControlV2(int channel);

    Boolean isChannelSupportAfV2(int channel);

    /**
     * 获取设备的云存储状态
     */
    Boolean isChannelCloudEnabled(int channel);

    /**
     * 获取设备的报警声音打开状态
     */
    Boolean isChannelAlarmSoundOn(int channel);

    Boolean isChannelAlarmRedBlueLightOn(int channel);

    Integer getChannelAlarmRedBlueLightSec(int channel);

    /**
     * 报警开关
     */
    Boolean getAlarmEnableV2();

    /**
     * 报警铃声持续秒数
     */
    Integer getAlarmSoundSec();

    /**
     * Takes sub and may differ from getAlarmSoundSec, which takes no argument; both return Integer
     * seconds-or-null as boxed values.
     */
    Integer getAlarmSoundDurationV2(boolean sub);

    Boolean isAlarmSoundOn(boolean sub);

    Integer getAlarmRedBlueLightSec();

    Boolean isAlarmRedBlueLightEnable(boolean sub);

    Boolean isAlarmRedBlueLightOn(boolean sub);

    Integer getRedBlueLightAlarmDuration(boolean sub);

    Integer getIndoorRingType(boolean sub);

    Boolean getSupportBlackLight();

    Integer getChannelAlarmSoundSec(int channel);

    /**
     * 获取报警音量
     */
    Integer getAlarmVolume(boolean sub);

    Boolean getDoorbellLed(boolean sub);

    /**
     * 获取报警时间段
     */
    List<Integer> getAlarmSchedule(boolean sub, int index);

    /**
     * 获取门铃铃声
     */
    Integer getDoorbellRingType(boolean sub);

    /**
     * 获取门铃铃声的音量
     */
    Integer getDoorbellVolume(boolean sub);

    Boolean getSupportLightPwmCtrl();

    Boolean getDoorbellWifiBandLimit();

    /**
     * 获取门铃推送事件列表
     */
    List<String> getDoorbellPushEventList();

    /**
     * 获取门铃的通话模式，双向、单向或关闭
     */
    String getTalkMode(boolean sub);

    /**
     * 通道报警灯是否开启
     */
    Boolean isChannelAlarmLightOn(int channel);

    /**
     * 获取灯光报警维持的时间
     */
    Integer getLightAlarmDuration(boolean sub);

    Boolean isLightAlarmEnable(boolean sub);

    String getFixMode(boolean sub);

    String getFixParams(boolean sub);

    /**
     * 获取灯光报警模式
     */
    String getLightAlarmMode(boolean sub);

    /**
     * 获取报警推送开关
     */
    Boolean getAlarmPushEnableV2();

    /**
     * The alarm push schedule is a String here, while getPushSchedule returns a List<Integer>, so
     * the two schedules are not interchangeable without conversion.
     */
    String getAlarmPushScheduleV2();

    List<String> getAlarmPushEventV2();

    List<String> getAlarmPushEventOptV2();

    /**
     * 获取推送间隔，返回时间间隔秒数
     */
    Integer getAlarmPushIntervalV2();

    /**
     * 获取设备的录像类型，类似 Video_Cycle 循环录像、Video_Alarm
     * 报警录像、Video_timer 定时录像、Video_H24 全天候录像、Video_Close 不定录像 等语义
     */
    String getRecordMode(boolean sub);

    Integer getCoolRecordDuration(boolean sub);

    /**
     * 获取录像时长
     */
    Integer getRecordDuration(boolean sub);

    /**
     * Returns the list of available modes, while getNetworkModeV2 returns the one currently
     * selected for a sub flag; the same list-plus-current split appears for work modes and prompt
     * languages.
     */
    List<String> getNetworkModesV2();

    String getNetworkModeV2(boolean sub);

    /**
     * 网络状态，4g设备和wifi设备都能用
     */
    String getNetworkStatus(boolean sub);

    String getDetectWorkModeType(boolean sub);

    /**
     * 获取侦测级别
     */
    String getDetectLevel(boolean sub);

    String getDetectSch(boolean sub);

    /**
     * 人脸识别的级别
     */
    String getFaceDetectionLevel(boolean sub);

    /**
     * 人型检测过滤级别
     */
    String getHumanDetectionLevel(boolean sub);

    Integer getIndoorVolume(boolean sub);

    List<Integer> getTimerSchedule(boolean sub, int index);

    /**
     * 获取时区
     */
    Integer getTimezone(boolean sub);

    /**
     * 更新时区信息
     */
    void updateTimezone(int index);

    /**
     * 获取UTC时间
     */
    Integer getUTCTime(boolean sub);

    Boolean isDaylightSavingTimeEnabled(boolean sub);

    String getDaylightSavingCountry(boolean sub);

    String getDaylightSavingTime(boolean sub);

    Integer getDelayedWakeUp(boolean sub);

    /**
     * 门铃呼叫推送是否开启
     */
    Boolean isDoorbellCallPushEnable();

    /**
     * 获取应用消息推送总开关状态
     */
    Boolean isPushEnabled(boolean sub);

    Integer getSleepDuration(boolean sub);

    String getSwitchButtonStatus(boolean sub);

    Boolean isShutDownEnabled(boolean sub);

    List<Integer> getShutDownSchedule(boolean sub);

    boolean isThirdPartyPtz();

    /**
     * 获取数字变焦支持情况
     */
    Boolean isSupportDigitalZoom();

    Boolean isSupportDigitalZoomV2(int channel);

    /**
     * Current magnification is a Double but the maximum an Integer, so comparing them widens the
     * Integer to double; both are boxed and their type allows null.
     */
    Double getMagnificationCurrent(boolean sub);

    Integer getMagnificationMax(boolean sub);

    String getMagnificationPreset();

    Boolean isLinkageEnable(boolean sub);

    Double getLinkageCurCoordinatesX(boolean sub);

    Double getLinkageCurCoordinatesY(boolean sub);

    String getGB28181LiveStream();

    Boolean isGatewayMotionRingCustom(boolean sub);

    Boolean isMotionRingV2Enabled(boolean sub);

    Boolean isMotionRingCustom(boolean sub);

    Boolean isMotionRingEnabled(boolean sub);

    Boolean isDoorbellRingCustom(boolean sub);

    Boolean isDoorbellRingEnabled(boolean sub);

    boolean isSupportReboot();

    boolean isSupportResetDefault();

    boolean isSupportSetWifi();

    boolean isSupportChannelV2();

    boolean isSupportSoundEnableV2(boolean sub);

    boolean isSupportWirelessCheck();

    boolean isSupportCoverSetting();

    String getVideoCoverAreas(boolean sub);

    /**
     * Returns the resolution as an Integer[]; the interface does not fix the array length or
     * element order.
     */
    Integer[] getVideoResolution();

    String getVirtualSplicing();

    String getImageDefinition(boolean sub);

    String getImageStyle(boolean sub);

    String getUsageScenario(boolean sub);

    String getWorkMode(boolean sub);

    List<String> getWorkModes();

    Boolean getRealtimeView(boolean sub);

    Boolean getTamperAlarm(boolean sub);

    Boolean getCloudAlEnable(boolean sub);

    Boolean getAlexa();

    Boolean getSpNvrRemoteSet();

    Integer getScreenBGImageIndex(boolean sub);

    Integer getScreenDateFmtType(boolean sub);

    Integer getScreenInterval();

    Boolean isSupportOSDSet();

    Boolean isSupportLightControl(int channel);

    Boolean isSupportCnOsd();

    Boolean isSupportPtzCruise();

    /**
     * 是否支持多码流录像
     */
    Boolean isSupportMultiRecType();

    Boolean isSupportLv();

    String getPromptLanguage(boolean sub);

    List<String> getPromptLanguages();

    /**
     * newSetSession and restoreSession both return a SetOptionSession, while newGetSession returns
     * a GetOptionSession; the interface itself states no required call order among them.
     */
    SetOptionSession newSetSession();

    /**
     * Returns an Options rather than void, so the call can be chained, for example
     * disableMatchExistsGettingObj().newGetSession(); restoreExistsGettingObj takes no arguments
     * and returns nothing.
     */
    Options disableMatchExistsGettingObj();

    void restoreExistsGettingObj();

    GetOptionSession newGetSession();

    SetOptionSession restoreSession();

    /**
     * 根据键路径获取配置值
     *
     * @param keys 配置项名字路径
     * @return 成功则返回参数值，没有找到则返回null
     */
    Object optObject(String... keys);

    /**
     * 设置当前通道
     */
    void setChannel(int position);

    /**
     * 更新OSD格式
     *
     * @param position
     */
    void updateOSDFormat(int position);

    /**
     * 更新通话模式
     *
     * @param newMode
     */
    void updateTalkMode(String newMode);

    /**
     * 更新PIR开关状态
     *
     * @param mode 开关状态
     * @param position 哪个探测器
     */
    void updatePIREnabled(boolean mode, int position);
}
