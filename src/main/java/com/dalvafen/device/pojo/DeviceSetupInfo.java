/*
 * Holds the state of one device-add run as a mutable bag of fields, with a few derived checks
 * layered on top. Setters record what each step learns (ids, password, capabilities, Wi-Fi
 * choices, counters), and the query methods read those fields back. isMonopoly compares the setup
 * type, isSpecialRemoteProtocolDevice looks in the capability list, and shouldResetPassword
 * combines the shared password policy with the per-device pending password. Instance fields travel
 * with the object when it is serialized. The static fields at the top are shared by every instance
 * in the process and are never part of the serialized form, so they must be set again wherever
 * they are needed.
 */
package com.dalvafen.device.pojo;

import android.text.TextUtils;

import com.bravora.commonutils.cache.HabitCache;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Everything the add-device flow knows about the device being added; handed from screen to
 * screen as the "intent_setup_info" extra and filled in by the setup steps.
 */
public class DeviceSetupInfo implements Serializable {

    /** The app runs without the server (local mode). */
    public static boolean isLocalAPI;
    /** How device passwords are chosen (ODM setting). */
    public static PasswordSetupType passwordSetupType = PasswordSetupType.USER_INPUT;
    /** The default nick of the device being added, once the nick chain found one. */
    public static String defaultNick;
    /**
     * Static like the three fields above it, so one value is shared by every setup run in the
     * process and it is left out when an instance is serialized; it is false until some caller
     * sets it.
     */
    public static boolean hasNickSet;

    /** Capability the server reports for devices that speak the special remote protocol. */
    private static final int CAPABILITY_SPECIAL_REMOTE_PROTOCOL = 33;

    private CodeExtra codeExtra;
    private String eseeId;
    private boolean temp;
    private String serialId;
    private ThirdDeviceInfo thirdDeviceInfo;
    private String devicePassword;
    private int channelCount;
    private int deviceType;
    private DeviceSetupType type;
    private String tutkId;
    private String deviceUser;
    private boolean useBluePair;
    private String deviceNick;
    /**
     * Capability codes as given by the caller; it may stay null, which
     * isSpecialRemoteProtocolDevice treats the same as a list without the code.
     */
    private List<Integer> capabilities;
    private String privateInfo;
    private String deviceId;
    private String module;
    private DeviceTempListInfo deviceList;
    /**
     * Starts at 0 and only grows through configFailed; setConfigFailedCount is the only way to
     * lower or reset it.
     */
    private int configFailedCount;
    private int addDeviceWayFrom;
    private int configMode;
    private VConInfo vconInfo;
    /**
     * A non-empty value here is enough on its own to make shouldResetPassword true, whatever the
     * shared password policy is.
     */
    private String passwordNeedToSet;
    private String qrCode;
    private String qrSession;
    private String cloudUrl;
    private int cloudChannel;
    private int cloudTrialStatus;
    private String hasBindUser;
    private int bindUserType;
    private String detail;
    private String shareId;
    private String tutkIdWritten;
    /**
     * Changed only through setInfoChanged; none of the other setters touches it, so callers mark
     * changes themselves.
     */
    private boolean infoChanged;
    private int bleScanSeq;
    private String deviceAddress;
    private String pairCode;
    /**
     * A numeric id kept apart from the string deviceId; neither is derived from the other here,
     * and getConnectId reads only the string one.
     */
    private long lDeviceId;
    /**
     * Boxed so that a null can be stored; getAddMode maps null back to -1, so -1 reads the same
     * whether it was never set or cleared with null.
     */
    private Integer addMode = -1;
    /**
     * Same boxed sentinel scheme as addMode: null and the initial -1 both read back as -1.
     */
    private Integer allowed = -1;
    /**
     * A plain int with -1 as the unset value; unlike addMode it can never be null.
     */
    private int havePriorityMode = -1;
    private int lastConfigMode = -1;
    /**
     * Created with the object and without a setter, so getUserWifi never returns null and callers
     * fill in the network through the returned instance.
     */
    private WiFi userWifi = new WiFi();
    /**
     * Created eagerly like userWifi; the device hotspot details are written into this same
     * instance through its own setters.
     */
    private WiFi deviceAP = new WiFi();
    /**
     * Final and created with the object, so each setup info owns exactly one helper, and its flag
     * is serialized along with the rest of the instance.
     */
    private final PreConnectHelper connectHelper = new PreConnectHelper();

    public CodeExtra getCodeExtra() {
        return codeExtra;
    }

    public void setCodeExtra(CodeExtra codeExtra) {
        this.codeExtra = codeExtra;
    }

    public String getEseeId() {
        return eseeId;
    }

    public void setEseeId(String eseeId) {
        this.eseeId = eseeId;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public ThirdDeviceInfo getThirdDeviceInfo() {
        return thirdDeviceInfo;
    }

    public void setThirdDeviceInfo(ThirdDeviceInfo thirdDeviceInfo) {
        this.thirdDeviceInfo = thirdDeviceInfo;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceSetupType getType() {
        return type;
    }

    public void setType(DeviceSetupType type) {
        this.type = type;
    }

    public String getTutkId() {
        return tutkId;
    }

    public void setTutkId(String tutkId) {
        this.tutkId = tutkId;
    }

    public String getDeviceUser() {
        return deviceUser;
    }

    public void setDeviceUser(String deviceUser) {
        this.deviceUser = deviceUser;
    }

    public boolean isUseBluePair() {
        return useBluePair;
    }

    public void setUseBluePair(boolean useBluePair) {
        this.useBluePair = useBluePair;
    }

    public String getDeviceNick() {
        return deviceNick;
    }

    public void setDeviceNick(String deviceNick) {
        this.deviceNick = deviceNick;
    }

    public List<Integer> getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(List<Integer> capabilities) {
        this.capabilities = capabilities;
    }

    public String getPrivateInfo() {
        return privateInfo;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public DeviceTempListInfo getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(DeviceTempListInfo deviceList) {
        this.deviceList = deviceList;
    }

    public int getConfigFailedCount() {
        return configFailedCount;
    }

    public void setConfigFailedCount(int configFailedCount) {
        this.configFailedCount = configFailedCount;
    }

    public int getAddDeviceWayFrom() {
        return addDeviceWayFrom;
    }

    public void setAddDeviceWayFrom(int addDeviceWayFrom) {
        this.addDeviceWayFrom = addDeviceWayFrom;
    }

    public int getConfigMode() {
        return configMode;
    }

    public void setConfigMode(int configMode) {
        this.configMode = configMode;
    }

    public VConInfo getVconInfo() {
        return vconInfo;
    }

    public void setVconInfo(VConInfo vconInfo) {
        this.vconInfo = vconInfo;
    }

    public String getPasswordNeedToSet() {
        return passwordNeedToSet;
    }

    public void setPasswordNeedToSet(String passwordNeedToSet) {
        this.passwordNeedToSet = passwordNeedToSet;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrSession() {
        return qrSession;
    }

    public void setQrSession(String qrSession) {
        this.qrSession = qrSession;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public int getCloudChannel() {
        return cloudChannel;
    }

    public void setCloudChannel(int cloudChannel) {
        this.cloudChannel = cloudChannel;
    }

    public int getCloudTrialStatus() {
        return cloudTrialStatus;
    }

    public void setCloudTrialStatus(int cloudTrialStatus) {
        this.cloudTrialStatus = cloudTrialStatus;
    }

    public String getHasBindUser() {
        return hasBindUser;
    }

    public void setHasBindUser(String hasBindUser) {
        this.hasBindUser = hasBindUser;
    }

    public int getBindUserType() {
        return bindUserType;
    }

    public void setBindUserType(int bindUserType) {
        this.bindUserType = bindUserType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getTutkIdWritten() {
        return tutkIdWritten;
    }

    public void setTutkIdWritten(String tutkIdWritten) {
        this.tutkIdWritten = tutkIdWritten;
    }

    public boolean isInfoChanged() {
        return infoChanged;
    }

    public void setInfoChanged(boolean infoChanged) {
        this.infoChanged = infoChanged;
    }

    public int getBleScanSeq() {
        return bleScanSeq;
    }

    public void setBleScanSeq(int bleScanSeq) {
        this.bleScanSeq = bleScanSeq;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getPairCode() {
        return pairCode;
    }

    public void setPairCode(String pairCode) {
        this.pairCode = pairCode;
    }

    public long getlDeviceId() {
        return lDeviceId;
    }

    public void setlDeviceId(long lDeviceId) {
        this.lDeviceId = lDeviceId;
    }

    public int getAddMode() {
        // Unboxes with a null guard: after setAddMode(null), getAddMode() returns -1 instead of
        // throwing a NullPointerException.
        return addMode == null ? -1 : addMode;
    }

    public void setAddMode(Integer addMode) {
        this.addMode = addMode;
    }

    public int getAllowed() {
        // Same null guard as getAddMode; setAllowed(null) reads back as -1.
        return allowed == null ? -1 : allowed;
    }

    public void setAllowed(Integer allowed) {
        this.allowed = allowed;
    }

    /** @return the preferred network configuration mode, -1 for none */
    public int havePriorityMode() {
        return havePriorityMode;
    }

    public void setHavePriorityMode(int havePriorityMode) {
        this.havePriorityMode = havePriorityMode;
    }

    /** @return the configuration mode tried last, -1 for none */
    public int hasLastConfigMode() {
        return lastConfigMode;
    }

    public void setLastConfigMode(int lastConfigMode) {
        this.lastConfigMode = lastConfigMode;
    }

    public WiFi getUserWifi() {
        return userWifi;
    }

    public WiFi getDeviceAP() {
        return deviceAP;
    }

    public PreConnectHelper getConnectHelper() {
        return connectHelper;
    }

    public boolean hasThirdDeviceInfo() {
        // Checks only that the object is present; its contents are not looked at.
        return thirdDeviceInfo != null;
    }

    public boolean isMonopoly() {
        // Identity comparison on the enum constant, so a null type simply gives false.
        return type == DeviceSetupType.MONOPOLY;
    }

    public boolean isSpecialRemoteProtocolDevice() {
        // The int constant is autoboxed, so contains compares by Integer.equals. For example,
        // capabilities [1, 33] gives true, while an empty list or null gives false.
        return capabilities != null && capabilities.contains(CAPABILITY_SPECIAL_REMOTE_PROTOCOL);
    }

    public boolean shouldAddWithShareMode() {
        // Asks the cache on every call and reads no field of this object, so every instance gives
        // the same answer at a given moment.
        return HabitCache.useShareModeWhenAddDev();
    }

    /** The device password is to be changed while adding. */
    public boolean shouldResetPassword() {
        // Either condition is enough. With FORCE_RANDOM the result is true even when
        // passwordNeedToSet is null. With USER_INPUT it is true only when passwordNeedToSet is
        // neither null nor "", since TextUtils.isEmpty covers both. Because passwordSetupType is
        // static, changing it changes the answer for every instance at once.
        return passwordSetupType == PasswordSetupType.FORCE_RANDOM || !TextUtils.isEmpty(passwordNeedToSet);
    }

    /** Counts a failed network configuration. */
    public void configFailed() {
        // A plain increment with no upper bound and no synchronization; for example, three failed
        // attempts starting from 0 leave getConfigFailedCount at 3.
        configFailedCount++;
    }

    /** The key the device is connected by. */
    public String getConnectId() {
        // Returns the string deviceId as is, not eseeId, serialId or lDeviceId; it is null until
        // setDeviceId has been called.
        return deviceId;
    }

    /**
     * A Wi-Fi network: the one the device is to join, or the device's own hotspot.
     */
    public static class WiFi implements Serializable {
        /**
         * All four fields start null; the outer class makes two empty instances, and callers set
         * these fields on them.
         */
        private String SSID;
        private String BSSID;
        private String password;
        /**
         * A single string, not the list of integer codes held by the outer class's field of the
         * same name.
         */
        private String capabilities;

        public String getSSID() {
            return SSID;
        }

        public void setSSID(String SSID) {
            this.SSID = SSID;
        }

        public String getBSSID() {
            return BSSID;
        }

        public void setBSSID(String BSSID) {
            this.BSSID = BSSID;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCapabilities() {
            return capabilities;
        }

        public void setCapabilities(String capabilities) {
            this.capabilities = capabilities;
        }
    }
}
