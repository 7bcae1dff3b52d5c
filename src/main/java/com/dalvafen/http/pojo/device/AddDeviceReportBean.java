/*
 * Collects one report of an attempt to add a device: who added it from which phone and app, the
 * kind of add, whether it succeeded, the failure messages gathered along the way, and the Wi-Fi
 * details used. The @SerializedName values are the short or mixed-case JSON keys Gson writes,
 * which differ from the Java field names. Unlike the other beans it is not Serializable, and it
 * stores the result as an int that the boolean accessors translate.
 */
package com.dalvafen.http.pojo.device;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AddDeviceReportBean {

    @SerializedName("addTime")
    private long addTime;

    @SerializedName("urid")
    private String userID;

    @SerializedName("user")
    private String userName;

    @SerializedName("pma")
    private String phoneUUID;

    @SerializedName("sysb")
    private String phoneBrand;

    @SerializedName("sysn")
    private String systemName;

    @SerializedName("pmod")
    private String phoneMode;

    @SerializedName("ipaddr")
    private String phoneIP;

    @SerializedName("netp")
    private String phoneOperators;

    @SerializedName("apprb")
    private String appBundle;

    @SerializedName("appv")
    private String appVersion;

    @SerializedName("deviceID")
    private String deviceId;

    @SerializedName("AddType")
    private int addType;

    @SerializedName("DeviceType")
    private int deviceType;

    @SerializedName("Result")
    private int addResult;

    @SerializedName("Msg")
    private String addMessageSet;

    /**
     * The LinkedHashSet keeps messages in first-added order and drops exact repeats, so adding
     * "timeout" twice leaves one entry; Gson writes it as a JSON array under failmsg.
     */
    @SerializedName("failmsg")
    private Set<String> deviceMessageList = new LinkedHashSet<>();

    /**
     * The three Wi-Fi strings start empty so Gson writes "" for them when never set, while the two
     * Integer fields start null and, with Gson's default settings, are left out of the output.
     */
    @SerializedName("wifiname")
    private String wifiName = "";

    @SerializedName("wifipassword")
    private String wifiPassword = "";

    @SerializedName("wifimac")
    private String routerMac = "";

    @SerializedName("WiFifrequencyband")
    private Integer wifiFrequency;

    @SerializedName("WiFisignal")
    private Integer wifiSignal;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    /**
     * Unboxes the Integer field, so calling this before setWifiFrequency throws
     * NullPointerException; getWifiSignal below has the same precondition.
     */
    public int getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(int wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    /**
     * Only the stored code 1 reads as true; the setter writes only 1 or 0, so other values come
     * from parsing alone, e.g. a Result of 2 reads as false.
     */
    public boolean isAddResult() {
        return addResult == 1;
    }

    public void setAddResult(boolean addResult) {
        this.addResult = addResult ? 1 : 0;
    }

    /**
     * One free-text message under the key Msg, separate from the per-step messages kept in
     * deviceMessageList.
     */
    public String getAddMessage() {
        return addMessageSet;
    }

    public void setAddMessage(String addMessageSet) {
        this.addMessageSet = addMessageSet;
    }

    /**
     * Returns the live set, not a copy, so anything added through it appears in the report.
     */
    public Set<String> getDeviceMessageList() {
        return deviceMessageList;
    }

    public void addDeviceMessage(String message) {
        deviceMessageList.add(message);
    }

    /**
     * Entries already present are dropped by the set; a null list makes addAll throw
     * NullPointerException.
     */
    public void addDeviceMessage(List<String> messageList) {
        deviceMessageList.addAll(messageList);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getAppBundle() {
        return appBundle;
    }

    public void setAppBundle(String appBundle) {
        this.appBundle = appBundle;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneIP() {
        return phoneIP;
    }

    public void setPhoneIP(String phoneIP) {
        this.phoneIP = phoneIP;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneMode() {
        return phoneMode;
    }

    public void setPhoneMode(String phoneMode) {
        this.phoneMode = phoneMode;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getPhoneOperators() {
        return phoneOperators;
    }

    public void setPhoneOperators(String phoneOperators) {
        this.phoneOperators = phoneOperators;
    }

    public String getPhoneUUID() {
        return phoneUUID;
    }

    public void setPhoneUUID(String phoneUUID) {
        this.phoneUUID = phoneUUID;
    }

}
