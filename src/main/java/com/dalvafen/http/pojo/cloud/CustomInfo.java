/*
 * Holds app customization settings: display and payment lists, ads, per-model pixel settings,
 * per-company switches, an app-wide switch set, duration limits, expiry reminder values, a
 * device-add error push setting and IoT platform connection values. Nested static classes carry
 * the sub-objects, and every class here only stores values through accessors. Two duration fields
 * start at -1 rather than 0, and several switch fields are Integer, so their getters can return
 * null.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseInfo; only the nested CompanyCustomSwitch here declares Serializable.
 */
public class CustomInfo extends BaseInfo {

    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<String> custom_display;

    private List<String> cloud_pay;

    /**
     * Elements are AdvInfo objects; null when never set.
     */
    private List<AdvInfo> app_adv; // 新广告

    /**
     * One ModelPixelChangeConfigInfo per entry; null when never set.
     */
    private List<ModelPixelChangeConfigInfo> modelPixelChangeConfig;

    /**
     * Declared without private, so code in the same package can read or replace it directly,
     * bypassing the accessors.
     */
    List<CompanyCustomSwitch> companyIdAppCustomSwitch;

    private AppCustomSwitch appCustomSwitch;

    /**
     * Starts at -1, so a reader can tell "never set" from a real 0.
     */
    private int maxPreviewDuration= -1;
    //设备抓拍图封面回放视频，未购买云存回放时长
    private int alarmReplayDurationForNoCloudUser = -1;

    /**
     * Holds the two reminder values described in the nested class.
     */
    private CloudExpirationReminder cloudExpirationReminder;

    /**
     * Plain int, so 0 when never set.
     */
    private int sslSwitch;

    private DeviceAddErrorPushConfig deviceAddErrorPushConfig;

    /**
     * 移动物联网平台配置
     */
    private CmIotCofig cmIotCofig;

    /**
     * Null until set.
     */
    private String realIp;

    public String getRealIp() {
        return realIp;
    }

    public void setRealIp(String realIp) {
        this.realIp = realIp;
    }

    /**
     * Its setter takes iot4G and stores it unchanged; 0 when never set.
     */
    private int IOT4G;

    public int getIOT4G() {
        return IOT4G;
    }

    public void setIOT4G(int iot4G) {
        this.IOT4G = iot4G;
    }

    public List<String> getCustom_display() {
        return custom_display;
    }

    public void setCustom_display(List<String> custom_display) {
        this.custom_display = custom_display;
    }

    public List<String> getCloud_pay() {
        return cloud_pay;
    }

    public void setCloud_pay(List<String> cloud_pay) {
        this.cloud_pay = cloud_pay;
    }

    public List<AdvInfo> getApp_adv() {
        return app_adv;
    }

    public void setApp_adv(List<AdvInfo> app_adv) {
        this.app_adv = app_adv;
    }

    public List<ModelPixelChangeConfigInfo> getModelPixelChangeConfig() {
        return modelPixelChangeConfig;
    }

    public void setModelPixelChangeConfig(List<ModelPixelChangeConfigInfo> modelPixelChangeConfig) {
        this.modelPixelChangeConfig = modelPixelChangeConfig;
    }

    public List<CompanyCustomSwitch> getCompanyIdAppCustomSwitch() {
        return companyIdAppCustomSwitch;
    }

    public void setCompanyIdAppCustomSwitch(List<CompanyCustomSwitch> companyIdAppCustomSwitch) {
        this.companyIdAppCustomSwitch = companyIdAppCustomSwitch;
    }

    public AppCustomSwitch getAppCustomSwitch() {
        return appCustomSwitch;
    }

    public void setAppCustomSwitch(AppCustomSwitch appCustomSwitch) {
        this.appCustomSwitch = appCustomSwitch;
    }

    /**
     * Returns -1 when no value was ever set.
     */
    public int getMaxPreviewDuration() {
        return maxPreviewDuration;
    }

    public void setMaxPreviewDuration(int maxPreviewDuration) {
        this.maxPreviewDuration = maxPreviewDuration;
    }

    /**
     * Returns -1 when no value was ever set, like getMaxPreviewDuration.
     */
    public int getAlarmReplayDurationForNoCloudUser() {
        return alarmReplayDurationForNoCloudUser;
    }

    public void setAlarmReplayDurationForNoCloudUser(int alarmReplayDurationForNoCloudUser) {
        this.alarmReplayDurationForNoCloudUser = alarmReplayDurationForNoCloudUser;
    }

    public CloudExpirationReminder getCloudExpirationReminder() {
        return cloudExpirationReminder;
    }

    public void setCloudExpirationReminder(CloudExpirationReminder cloudExpirationReminder) {
        this.cloudExpirationReminder = cloudExpirationReminder;
    }

    public int getSslSwitch() {
        return sslSwitch;
    }

    public void setSslSwitch(int sslSwitch) {
        this.sslSwitch = sslSwitch;
    }

    public DeviceAddErrorPushConfig getDeviceAddErrorPushConfig() {
        return deviceAddErrorPushConfig;
    }

    public void setDeviceAddErrorPushConfig(DeviceAddErrorPushConfig deviceAddErrorPushConfig) {
        this.deviceAddErrorPushConfig = deviceAddErrorPushConfig;
    }

    public CmIotCofig getCmIotCofig() {
        return cmIotCofig;
    }

    public void setCmIotCofig(CmIotCofig cmIotCofig) {
        this.cmIotCofig = cmIotCofig;
    }

    /**
     * 到期提醒
     */
    public static class CloudExpirationReminder {

        /**
         * Kept as a String; nothing here parses it to a number.
         */
        String A; //第一次提示值
        /**
         * Kept as a String, like A.
         */
        String B;//第二次提示值

        public String getA() {
            return A;
        }

        public void setA(String a) {
            this.A = a;
        }

        public String getB() {
            return B;
        }

        public void setB(String b) {
            this.B = b;
        }
    }

    /**
     * Exposes a getter only; no setter exists in this class.
     */
    public static class DeviceAddErrorPushConfig {
        /**
         * Integer, so it stays null when no value arrives.
         */
        private Integer addErrorTimeLimit;

        /**
         * Unboxing a null result into an int throws NullPointerException, so callers should
         * null-check first.
         */
        public Integer getAddErrorTimeLimit() {
            return addErrorTimeLimit;
        }
    }

    /**
     * Three String values used together for the IoT platform: request host, app id and key.
     */
    public static class CmIotCofig {
        /**
         * 请求地址
         */
        private String host;
        /**
         * appid
         */
        private String appid;
        /**
         * 密钥
         */
        private String secret;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        /**
         * Backed by the field appid; the accessor uses AppId casing.
         */
        public String getAppId() {
            return appid;
        }

        public void setAppId(String appId) {
            this.appid = appId;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }

    /**
     * Implements Serializable, so a list of these can be written with Java serialization.
     */
    public static class CompanyCustomSwitch implements Serializable {

        private int companyId;
        /**
         * Plain int, so 0 when never set.
         */
        private int customerSwitch;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getCustomerSwitch() {
            return customerSwitch;
        }

        public void setCustomerSwitch(int customerSwitch) {
            this.customerSwitch = customerSwitch;
        }
    }

    /**
     * Field initializers give defaults used whenever a value is absent; Integer fields stay null
     * instead of taking a default.
     */
    public static class AppCustomSwitch {
        private int hotStart = 0; //热启动(0 为关闭，1为开启)
        /**
         * Defaults to 1, unlike hotStart and the hide flags, which default to 0.
         */
        private int signalTest = 1; //主动拨测开关
        private int hideDevEditPwd = 0; // 是否隐藏修改设备密码(0-不隐藏，1-隐藏)
        private int hideInclusiveMultiChannelDevEditPwdInlet = 0; //（仅对多通道有效）是否隐藏包含一体机综合编辑的修改设备密码的入口(0-不隐藏，1-隐藏)
        /**
         * No initializer, so it is 0 (not pre-checked) when never set.
         */
        private int inclusiveMultiChannelDevEditPwd; // （仅对多通道有效）编辑的修改密码是否直接联动该设备下的通道(1-默认勾选，0-默认不勾选) , enableSwitch表示修改密码开关开启, 设置密码成功后默认勾选联动子设备
        /**
         * Null when absent; check before unboxing.
         */
        private Integer hideBluetoothRestartForOwner;//是否隐藏设备配置-控制台中的蓝牙重启 0-不隐藏 1-隐藏
        private Integer hideBluetoothRestartForSharer;//是否隐藏设备配置-分享帐号控制台中的蓝牙重启 0-不隐藏 1-隐藏
        /**
         * Has a getter but no setter in this class; null when absent.
         */
        private Integer modelSwitchConfigStatus;//是否配置java 各个模组独立开关并返回app端 1-是
        /**
         * Defaults to 0, the corner-badge mode in the field comment.
         */
        private int definitionStatus;//分辨率显示控制 0-角标 1-文字
        /**
         * Null when absent; check before unboxing to int.
         */
        private Integer cloudPlayback;//云存回放入口 0-显示 1-隐藏


        public int getHotStart() {
            return hotStart;
        }

        public void setHotStart(int hotStart) {
            this.hotStart = hotStart;
        }

        public int getSignalTest() {
            return signalTest;
        }

        public void setSignalTest(int signalTest) {
            this.signalTest = signalTest;
        }

        public int getHideDevEditPwd() {
            return hideDevEditPwd;
        }

        public void setHideDevEditPwd(int hideDevEditPwd) {
            this.hideDevEditPwd = hideDevEditPwd;
        }

        public int getHideInclusiveMultiChannelDevEditPwdInlet() {
            return hideInclusiveMultiChannelDevEditPwdInlet;
        }

        public void setHideInclusiveMultiChannelDevEditPwdInlet(int hideInclusiveMultiChannelDevEditPwdInlet) {
            this.hideInclusiveMultiChannelDevEditPwdInlet = hideInclusiveMultiChannelDevEditPwdInlet;
        }

        public int getInclusiveMultiChannelDevEditPwd() {
            return inclusiveMultiChannelDevEditPwd;
        }

        public void setInclusiveMultiChannelDevEditPwd(int inclusiveMultiChannelDevEditPwd) {
            this.inclusiveMultiChannelDevEditPwd = inclusiveMultiChannelDevEditPwd;
        }

        public Integer getHideBluetoothRestartForOwner() {
            return hideBluetoothRestartForOwner;
        }

        public void setHideBluetoothRestartForOwner(Integer hideBluetoothRestartForOwner) {
            this.hideBluetoothRestartForOwner = hideBluetoothRestartForOwner;
        }

        public Integer getHideBluetoothRestartForSharer() {
            return hideBluetoothRestartForSharer;
        }

        public void setHideBluetoothRestartForSharer(Integer hideBluetoothRestartForSharer) {
            this.hideBluetoothRestartForSharer = hideBluetoothRestartForSharer;
        }

        public Integer getModelSwitchConfigStatus() {
            return modelSwitchConfigStatus;
        }

        public int getDefinitionStatus() {
            return definitionStatus;
        }

        public void setDefinitionStatus(int definitionStatus) {
            this.definitionStatus = definitionStatus;
        }

        public Integer getCloudPlayback() {
            return cloudPlayback;
        }

        public void setCloudPlayback(Integer cloudPlayback) {
            this.cloudPlayback = cloudPlayback;
        }
    }
}
