/*
 * Keeps the option values a device or channel has reported in one JSON object guarded by a lock,
 * and reads them back through typed getters. onGetting counts a get in flight; onGot merges or
 * replaces the values and counts it down; onGetFailed only counts down. isGetting reports that
 * count. Set sessions and the update methods write single keys through merge and put, which create
 * the object on first write. Each getter walks to its key with optObject and converts the value
 * with a private helper that accepts several JSON forms and gives null when the value is absent or
 * doesn't convert. bindDevice and setChannel supply the device and channel that new sessions use.
 */
package com.dalvafen.bussiness.device.option.base;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The options of one device or channel: the values that its last get sessions answered, kept as
 * one JSON object (the "getting object") of option name to value. A value of one channel is kept
 * under its name, "_" and the channel. Each getter reads its own name and answers null when the
 * device has not told it; a capability (support) getter answers false then, except supportPTZ and
 * supportMultiNet, whose callers read null as not known yet; the add-channel error codes answer
 * an empty list then.
 */
public class CommonOption implements Options {

    /**
     * Guards the values object and the in-flight count. Getters hold it only to fetch the object
     * reference, then read the values outside it.
     */
    private final Object mLock = new Object();
    /**
     * Null until the first answer or write, and again after clearAllOptions.
     */
    private JSONObject mGettingOptionObj;
    private MonitorDevice mDevice;
    private int mChannel;
    /**
     * Set by any answer, even an empty one, and reset only by clearAllOptions.
     */
    private boolean mGot;
    /**
     * Gets in flight. Decrements stop at zero, so an unmatched onGot or onGetFailed leaves it at
     * 0.
     */
    private int mGettingCount;
    /**
     * 0 stands for never got or cleared; gotTimeFromNowInSec reports -1 then.
     */
    private long mGotTimeMillis;
    /**
     * True: answers merge into what is known. False: the next answers replace it, until
     * restoreExistsGettingObj or restoreSession turns merging back on.
     */
    private boolean mMatchExistsGettingObj = true;

    /**
     * @return what the device told so far, or null before anything
     */
    public JSONObject getGettingOptionObj() {
        // Returns the stored object itself, not a copy, so changes made to it reach the getters.
        synchronized (mLock) {
            return mGettingOptionObj;
        }
    }

    /**
     * Null clears the values but leaves isGot and the got time as they are.
     */
    public void setGettingOptionObj(JSONObject obj) {
        synchronized (mLock) {
            mGettingOptionObj = obj;
        }
    }

    public int getChannel() {
        return mChannel;
    }

    public MonitorDevice getDevice() {
        return mDevice;
    }

    /**
     * A get session was committed; isGetting holds until its answer.
     */
    public void onGetting() {
        // Paired with onGot or onGetFailed; isGetting stays true while any get is counted.
        synchronized (mLock) {
            mGettingCount++;
        }
    }

    /**
     * Takes the values of a get answer. While matching is on they are merged into what is known;
     * otherwise they replace it.
     */
    public void onGot(JSONObject values) {
        synchronized (mLock) {
            // For example, with known values {A:1,B:2} and answer {B:3}, merging gives {A:1,B:3},
            // while replacing gives {B:3} and stores the answer object itself.
            if (mMatchExistsGettingObj) {
                merge(values);
            } else {
                mGettingOptionObj = values;
            }
            mGot = true;
            mGotTimeMillis = System.currentTimeMillis();
            // Guarded so an answer without a matching onGetting doesn't push the count below zero.
            if (mGettingCount > 0) {
                mGettingCount--;
            }
        }
    }

    /**
     * A get session ended without an answer.
     */
    public void onGetFailed() {
        synchronized (mLock) {
            if (mGettingCount > 0) {
                mGettingCount--;
            }
        }
    }

    /**
     * Takes the values that a set session changed on the device.
     */
    public void merge(JSONObject values) {
        // Each key of values overwrites the stored one, and other stored keys stay. A JSON null
        // value is stored as is, and the getters then answer null for it. The lock is held for the
        // whole loop so other writers can't interleave; put takes it again, which Java's reentrant
        // monitors allow.
        synchronized (mLock) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, values.opt(key));
            }
        }
    }

    /**
     * The object is created on first write, so writes made before any answer are kept. A
     * JSONException from put is rethrown unchecked with the key as the message.
     */
    private void put(String key, Object value) {
        try {
            synchronized (mLock) {
                if (mGettingOptionObj == null) {
                    mGettingOptionObj = new JSONObject();
                }
                mGettingOptionObj.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /**
     * Null before bindDevice.
     */
    @Override
    public String getDeviceId() {
        return mDevice != null ? mDevice.getConnectKey() : null;
    }

    @Override
    public boolean isGot() {
        return mGot;
    }

    @Override
    public boolean isGetting() {
        synchronized (mLock) {
            return mGettingCount > 0;
        }
    }

    /**
     * The in-flight count and the matching flag are left as they are, so a get still running keeps
     * isGetting true.
     */
    @Override
    public void clearAllOptions() {
        synchronized (mLock) {
            mGettingOptionObj = null;
            mGot = false;
            mGotTimeMillis = 0;
        }
    }

    /**
     * Whole seconds, truncated: an answer received 2500 ms ago gives 2.
     */
    @Override
    public int gotTimeFromNowInSec() {
        return mGotTimeMillis == 0 ? -1 : (int) ((System.currentTimeMillis() - mGotTimeMillis) / 1000);
    }

    @Override
    public void bindDevice(MonitorDevice device) {
        mDevice = device;
    }

    /**
     * Changes the local value only; nothing is sent to the device. The same holds for the other
     * update methods.
     */
    @Override
    public void updateFeatureEnabled(boolean enabled) {
        put("FeatureEnabled", enabled);
    }

    @Override
    public void updateMotionEnabled(boolean enabled) {
        put("MotionEnabled", enabled);
    }

    /**
     * Only IRCutModes is dropped, so getIRCutModes answers null until the next answer brings it
     * back.
     */
    @Override
    public void clearIRCutModes() {
        synchronized (mLock) {
            if (mGettingOptionObj != null) {
                mGettingOptionObj.remove("IRCutModes");
            }
        }
    }

    @Override
    public void updateTimezone(int index) {
        put("Timezone", index);
    }

    /**
     * Made with the device bound at this moment, as is newGetSession; a later bindDevice doesn't
     * change an existing session.
     */
    @Override
    public SetOptionSession newSetSession() {
        return new SetOptionSession(mDevice, this);
    }

    /**
     * Returns this so a new get session can be chained after it.
     */
    @Override
    public Options disableMatchExistsGettingObj() {
        mMatchExistsGettingObj = false;
        return this;
    }

    @Override
    public void restoreExistsGettingObj() {
        mMatchExistsGettingObj = true;
    }

    @Override
    public GetOptionSession newGetSession() {
        return new GetOptionSession(mDevice, this);
    }

    /**
     * Merging is turned back on before the session is made, so the next answers merge again.
     */
    @Override
    public SetOptionSession restoreSession() {
        restoreExistsGettingObj();
        return newSetSession();
    }

    /**
     * Each key steps into an object by name or into an array by decimal index; any other shape
     * ends the walk with null. For example, with IRCutModes ["auto","day"],
     * optObject("IRCutModes","1") gives "day", while a missing key or an index out of range gives
     * null. With no keys, it returns the whole values object.
     */
    @Override
    public Object optObject(String... keys) {
        Object value;
        synchronized (mLock) {
            value = mGettingOptionObj;
        }
        for (String key : keys) {
            if (value instanceof JSONObject) {
                value = ((JSONObject) value).opt(key);
            } else if (value instanceof JSONArray && key.matches("\\d+")) {
                // Only keys made of digits index into an array. On an array, a key such as "-1" or
                // "a" ends the walk with null.
                value = ((JSONArray) value).opt(Integer.parseInt(key));
            } else {
                return null;
            }
        }
        // A stored JSON null comes out as Java null, so getters see one kind of absence.
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public void setChannel(int position) {
        mChannel = position;
    }

    /**
     * Stored as text, so position 3 reads back from getOSDFormat as "3".
     */
    @Override
    public void updateOSDFormat(int position) {
        put("OSDFormat", String.valueOf(position));
    }

    @Override
    public void updateTalkMode(String newMode) {
        put("TalkMode", newMode);
    }

    /**
     * Writes the single PIREnabled key; position doesn't pick a key.
     */
    @Override
    public void updatePIREnabled(boolean mode, int position) {
        put("PIREnabled", mode);
    }

    private Object value(String key) {
        return optObject(key);
    }

    /**
     * Accepts booleans, numbers and the words true, on, false and off in any case. Numbers are
     * truncated to int first, so 0.5 counts as false and 2 as true. Anything else, such as "yes",
     * gives null.
     */
    private Boolean bool(String key) {
        Object value = value(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = (String) value;
            if ("true".equalsIgnoreCase(text) || "on".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text) || "off".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return null;
    }

    /**
     * Numbers are truncated, so 3.9 gives 3. Strings must parse as a plain integer: "12" gives 12,
     * while "3.5" gives null.
     */
    private Integer integer(String key) {
        Object value = value(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Absent or unconvertible values read as 0, which a caller can't tell apart from a stored 0.
     */
    private int intValue(String key) {
        Integer value = integer(key);
        return value != null ? value : 0;
    }

    /**
     * Numbers are returned as double; strings are parsed, "2.5" giving 2.5, and give null when
     * parsing fails.
     */
    private Double decimal(String key) {
        Object value = value(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private double decimalValue(String key) {
        Double value = decimal(key);
        return value != null ? value : 0;
    }

    /**
     * Any stored value becomes text: 5 gives "5", true gives "true", and an object or array gives
     * its JSON text.
     */
    private String string(String key) {
        Object value = value(key);
        return value != null ? value.toString() : null;
    }

    /**
     * Only a real JSON array counts; a string holding array text gives null.
     */
    private JSONArray array(String key) {
        Object value = value(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    /**
     * Each element is turned into text, and the list has the array's length.
     */
    private List<String> stringList(String key) {
        JSONArray array = array(key);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Elements that don't convert become 0 rather than being skipped, so ["3","x"] gives [3, 0].
     */
    private List<Integer> integerList(String key) {
        JSONArray array = array(key);
        if (array == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    /**
     * Same rule as integerList, with longs.
     */
    private List<Long> longList(String key) {
        JSONArray array = array(key);
        if (array == null) {
            return null;
        }
        List<Long> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optLong(i));
        }
        return list;
    }

    /**
     * The integerList result turned into an array, or null when the key holds no array.
     */
    private Integer[] integerArray(String key) {
        List<Integer> list = integerList(key);
        return list != null ? list.toArray(new Integer[0]) : null;
    }

    @Override
    public String getRecordDateInfo() {
        return string("RecordDateInfo");
    }

    /**
     * The boolean flag doesn't change the key. Here and in every getter of this class that takes a
     * boolean flag, both flag values read the same stored option.
     */
    @Override
    public String getRecordStreamV2(boolean sub) {
        return string("RecordStreamV2");
    }

    /**
     * Same key as isLEDEnabled, but an absent or unconvertible value reads as false instead of
     * null.
     */
    @Override
    public boolean isLedEnabled() {
        return Boolean.TRUE.equals(bool("LedEnabled"));
    }

    @Override
    public Boolean isLEDEnabled(boolean sub) {
        return bool("LedEnabled");
    }

    @Override
    public Boolean getOTA() {
        return bool("OTA");
    }

    @Override
    public String getUpgradeStatus() {
        return string("UpgradeStatus");
    }

    /**
     * Accepts 45 or "45"; anything else gives null.
     */
    @Override
    public Integer getUpgradeProgress() {
        return integer("UpgradeProgress");
    }

    @Override
    public String getUpgradeErrDescription() {
        return string("UpgradeErrDescription");
    }

    @Override
    public Integer getUpgradeIndex() {
        return integer("UpgradeIndex");
    }

    @Override
    public String getCurNetworkV2() {
        return string("CurNetworkV2");
    }

    @Override
    public String getTimeRecordSchedule(boolean sub) {
        return string("TimeRecordSchedule");
    }

    @Override
    public Boolean isTimeRecordEnabled(boolean sub) {
        return bool("TimeRecordEnabled");
    }

    /**
     * Expects a JSON array of numbers. A non-array value gives null, and unconvertible elements
     * give 0.
     */
    @Override
    public List<Integer> getPushSchedule(boolean sub) {
        return integerList("PushSchedule");
    }

    @Override
    public Boolean getGuardEnable() {
        return bool("GuardEnable");
    }

    @Override
    public Integer getGuardIndex() {
        return integer("GuardIndex");
    }

    /**
     * The integerList conversion, returned as an array.
     */
    @Override
    public Integer[] getGuardSchedule() {
        return integerArray("GuardSchedule");
    }

    @Override
    public Integer getGuardStay() {
        return integer("GuardStay");
    }

    @Override
    public Boolean isPromptEnabled(boolean sub) {
        return bool("PromptEnabled");
    }

    @Override
    public Boolean supportPTZ() {
        return bool("SupportPTZ");
    }

    @Override
    public String getPTZRunStatus() {
        return string("PTZRunStatus");
    }

    @Override
    public Integer getPTZSpeed() {
        return integer("PTZSpeed");
    }

    @Override
    public String getPTZCruiseMode(boolean sub) {
        return string("PTZCruiseMode");
    }

    /**
     * 0 when the device hasn't told it.
     */
    @Override
    public int getPTZCapability() {
        return intValue("PTZCapability");
    }

    @Override
    public Boolean isPIREnabled(boolean sub) {
        return bool("PIREnabled");
    }

    @Override
    public Integer getPIRDelayTime(boolean sub) {
        return integer("PIRDelayTime");
    }

    @Override
    public Boolean isVideoFlipEnabled(boolean sub) {
        return bool("VideoFlipEnabled");
    }

    @Override
    public Boolean isVideoMirrorEnabled(boolean sub) {
        return bool("VideoMirrorEnabled");
    }

    @Override
    public Boolean isFaceDetectionEnabled(boolean sub) {
        return bool("FaceDetectionEnabled");
    }

    @Override
    public Boolean isMotionTrackEnabled(boolean sub) {
        return bool("MotionTrackEnabled");
    }

    @Override
    public Boolean isHumanDetectionEnabled(boolean sub) {
        return bool("HumanDetectionEnabled");
    }

    @Override
    public Boolean isBabyCryDetectionEnabled(boolean sub) {
        return bool("BabyCryDetectionEnabled");
    }

    @Override
    public Boolean isGatewayMotionRingEnabled(boolean sub) {
        return bool("GatewayMotionRingEnabled");
    }

    @Override
    public Boolean isDrawHumanRegionEnabled(boolean sub) {
        return bool("DrawHumanRegionEnabled");
    }

    @Override
    public Boolean isDrawFaceRegionEnabled(boolean sub) {
        return bool("DrawFaceRegionEnabled");
    }

    @Override
    public Integer getMaxPreset() {
        return integer("MaxPreset");
    }

    @Override
    public String getVersion() {
        return string("Version");
    }

    /**
     * Text of whatever is stored under IPCam; a JSON object comes back as its JSON text.
     */
    @Override
    public String getIPCam() {
        return string("IPCam");
    }

    /**
     * 0 when absent.
     */
    @Override
    public int getCloudChannelCount() {
        return intValue("CloudChannelCount");
    }

    @Override
    public String getMacAddress() {
        return string("MacAddress");
    }

    @Override
    public String getIpAddress() {
        return string("IpAddress");
    }

    @Override
    public Boolean supportMultiNet() {
        return bool("SupportMultiNet");
    }

    @Override
    public Boolean isCloudBound() {
        return bool("CloudBound");
    }

    @Override
    public Boolean getSystemBound(boolean sub) {
        return bool("SystemBound");
    }

    @Override
    public Boolean getSystemDataLimit(boolean sub) {
        return bool("SystemDataLimit");
    }

    @Override
    public Integer getLedProject() {
        return integer("LedProject");
    }

    @Override
    public String getLedProduct() {
        return string("LedProduct");
    }

    @Override
    public String getWirelessState() {
        return string("WirelessState");
    }

    @Override
    public String getWirelessAPs() {
        return string("WirelessAPs");
    }

    @Override
    public String getWirelessSSID() {
        return string("WirelessSSID");
    }

    @Override
    public Integer getWirelessSignal() {
        return integer("WirelessSignal");
    }

    @Override
    public Integer getWirelessChannel(boolean sub) {
        return integer("WirelessChannel");
    }

    @Override
    public Integer getWirelessThroughput() {
        return integer("WirelessThroughput");
    }

    @Override
    public Boolean getWirelessEnable() {
        return bool("WirelessEnable");
    }

    @Override
    public Boolean getWifiBandLimit() {
        return bool("WifiBandLimit");
    }

    @Override
    public String getLte() {
        return string("Lte");
    }

    @Override
    public String getLteModule() {
        return string("LteModule");
    }

    @Override
    public String getLteModuleIMEI() {
        return string("LteModuleIMEI");
    }

    @Override
    public String getLTEICCID() {
        return string("LTEICCID");
    }

    @Override
    public String getLTEOperator() {
        return string("LTEOperator");
    }

    @Override
    public String getLTEPhone() {
        return string("LTEPhone");
    }

    @Override
    public Integer getLTESignal() {
        return integer("LTESignal");
    }

    @Override
    public String getLTESimType() {
        return string("LTESimType");
    }

    @Override
    public String getTFCardStatus() {
        return string("TFCardStatus");
    }

    @Override
    public String getTFCardTotalSpace() {
        return string("TFCardTotalSpace");
    }

    @Override
    public String getTFCardLeaveSpace() {
        return string("TFCardLeaveSpace");
    }

    /**
     * Declared Boolean but never null.
     */
    @Override
    public Boolean isSupportAlarmLight() {
        return Boolean.TRUE.equals(bool("SupportAlarmLight"));
    }

    @Override
    public Integer getLightSensLevel() {
        return integer("LightSensLevel");
    }

    @Override
    public Integer getPowerFrequency() {
        return integer("PowerFrequency");
    }

    @Override
    public Integer getPowerLineFrequency(boolean sub) {
        return integer("PowerLineFrequency");
    }

    @Override
    public Boolean getAntiFlicker() {
        return bool("AntiFlicker");
    }

    @Override
    public Integer getAudioSample() {
        return integer("AudioSample");
    }

    @Override
    public String getCapabilitySet() {
        return string("CapabilitySet");
    }

    @Override
    public Boolean supportIrControl() {
        return Boolean.TRUE.equals(bool("SupportIrControl"));
    }

    @Override
    public Integer getBatteryDevMinPowerLimit() {
        return integer("BatteryDevMinPowerLimit");
    }

    @Override
    public Integer getBatterDevMaxPowerLimit() {
        return integer("BatterDevMaxPowerLimit");
    }

    /**
     * Null after clearIRCutModes until an answer brings the list again.
     */
    @Override
    public List<String> getIRCutModes() {
        return stringList("IRCutModes");
    }

    @Override
    public String getIRCutMode(boolean sub) {
        return string("IRCutMode");
    }

    @Override
    public Boolean isLiveFeatureEnabled(boolean sub) {
        return bool("LiveFeatureEnabled");
    }

    @Override
    public Boolean isPlaybackFeatureEnabled(boolean sub) {
        return bool("PlaybackFeatureEnabled");
    }

    @Override
    public Boolean supportAudioInput(boolean sub) {
        return Boolean.TRUE.equals(bool("SupportAudioInput"));
    }

    @Override
    public Boolean supportAudioOutput(boolean sub) {
        return Boolean.TRUE.equals(bool("SupportAudioOutput"));
    }

    @Override
    public boolean supportTwoWayTalk() {
        return Boolean.TRUE.equals(bool("SupportTwoWayTalk"));
    }

    @Override
    public Boolean isAudioEnabled(boolean sub) {
        return bool("AudioEnabled");
    }

    @Override
    public Boolean isSupportHdSnapshot() {
        return Boolean.TRUE.equals(bool("SupportHdSnapshot"));
    }

    @Override
    public String getMotionLevel(boolean sub) {
        return string("MotionLevel");
    }

    @Override
    public Boolean isMotionEnabled(boolean sub) {
        return bool("MotionEnabled");
    }

    @Override
    public Boolean isMotionRecordEnabled(boolean sub) {
        return bool("MotionRecordEnabled");
    }

    @Override
    public Integer getMotionRecordDuration(boolean sub) {
        return integer("MotionRecordDuration");
    }

    /**
     * The index picks the key: index 0 reads MotionSchedule_0.
     */
    @Override
    public List<Integer> getMotionSchedule(boolean sub, int index) {
        return integerList("MotionSchedule_" + index);
    }

    @Override
    public String getMotionType(boolean sub) {
        return string("MotionType");
    }

    @Override
    public List<String> getMotionTypeOptList() {
        return stringList("MotionTypeOptList");
    }

    /**
     * Grid values as longs; elements that don't convert give 0.
     */
    @Override
    public List<Long> getMotionAreaGrid(boolean sub) {
        return longList("MotionAreaGrid");
    }

    @Override
    public String getMotionAreaLine(boolean sub) {
        return string("MotionAreaLine");
    }

    @Override
    public Integer getMotionAreaMaxLine() {
        return integer("MotionAreaMaxLine");
    }

    @Override
    public Integer[] getMotionAreaRect() {
        return integerArray("MotionAreaRect");
    }

    @Override
    public Boolean isMotionDetectPushEnable() {
        return bool("MotionDetectPushEnable");
    }

    @Override
    public Boolean isSmartDetectEnable() {
        return bool("SmartDetectEnable");
    }

    @Override
    public Boolean isAlarmDetectEnabled(boolean sub) {
        return bool("AlarmDetectEnabled");
    }

    @Override
    public Boolean isSupportPtzMt() {
        return Boolean.TRUE.equals(bool("SupportPtzMt"));
    }

    @Override
    public Boolean isSupportPtzPreset() {
        return Boolean.TRUE.equals(bool("SupportPtzPreset"));
    }

    @Override
    public Boolean isSupportPTZStepCtrl() {
        return Boolean.TRUE.equals(bool("SupportPTZStepCtrl"));
    }

    @Override
    public Integer getMaxChannel() {
        return integer("MaxChannel");
    }

    @Override
    public String getWTType() {
        return string("WTType");
    }

    @Override
    public Integer getWTSample() {
        return integer("WTSample");
    }

    /**
     * Neither argument changes the key.
     */
    @Override
    public List<Integer> getWTSch(boolean index, int sub) {
        return integerList("WTSch");
    }

    @Override
    public Boolean isWTSchEnable(boolean index, int sub) {
        return bool("WTSchEnable");
    }

    /**
     * The channel is appended to the key: channel 1 reads ChannelEnabled_1.
     */
    @Override
    public Boolean isChannelEnabled(int channel) {
        return bool("ChannelEnabled_" + channel);
    }

    @Override
    public Integer getChannelSignal(int channel) {
        return integer("ChannelSignal_" + channel);
    }

    @Override
    public String getChannelBatteryStatus(int channel) {
        return string("ChannelBatteryStatus_" + channel);
    }

    @Override
    public Integer getChannelBattery(int channel) {
        return integer("ChannelBattery_" + channel);
    }

    @Override
    public String getChannelODMNum(int channel) {
        return string("ChannelODMNum_" + channel);
    }

    @Override
    public Integer getChannelManagerChannel() {
        return integer("ChannelManagerChannel");
    }

    /**
     * Returns the stored value unconverted, whatever JSON type it has, or null.
     */
    @Override
    public Object getChannelList(boolean sub) {
        return value("ChannelList");
    }

    @Override
    public Integer getChannelStatus(int channel) {
        return integer("ChannelStatus_" + channel);
    }

    @Override
    public String getChannelRecordMode(int channel) {
        return string("ChannelRecordMode_" + channel);
    }

    @Override
    public Integer getChannelStatusStatus(int channel) {
        return integer("ChannelStatusStatus_" + channel);
    }

    @Override
    public Integer getChannelPIRStatus(int channel) {
        return integer("ChannelPIRStatus_" + channel);
    }

    @Override
    public Integer getInputVolume(boolean sub) {
        return integer("InputVolume");
    }

    @Override
    public Integer getOutputVolume(boolean sub) {
        return integer("OutputVolume");
    }

    @Override
    public String getChannelFWVersion(int channel) {
        return string("ChannelFWVersion_" + channel);
    }

    @Override
    public String getChannelFWMagic(int channel) {
        return string("ChannelFWMagic_" + channel);
    }

    @Override
    public String getChannelModel(int channel) {
        return string("ChannelModel_" + channel);
    }

    @Override
    public String getChannelSerialNum(int channel) {
        return string("ChannelSerialNum_" + channel);
    }

    @Override
    public String getChannelDevType(int channel) {
        return string("ChannelDevType_" + channel);
    }

    @Override
    public Integer getChannelCloudType(int channel) {
        return integer("ChannelCloudType_" + channel);
    }

    /**
     * False when absent.
     */
    @Override
    public boolean isChannelV2Got() {
        return Boolean.TRUE.equals(bool("ChannelV2Got"));
    }

    @Override
    public Boolean isChannelVersionLastest(int channel) {
        return bool("ChannelVersionLastest_" + channel);
    }

    @Override
    public Boolean getChannelPtzV2(int channel) {
        return bool("ChannelPtzV2_" + channel);
    }

    @Override
    public Boolean getChannelPtzHorizontalV2(int channel) {
        return bool("ChannelPtzHorizontalV2_" + channel);
    }

    @Override
    public Boolean getChannelPtzVerticalV2(int channel) {
        return bool("ChannelPtzVerticalV2_" + channel);
    }

    @Override
    public Boolean supportAF() {
        return Boolean.TRUE.equals(bool("SupportAF"));
    }

    @Override
    public boolean isSupportChannelSetting() {
        return Boolean.TRUE.equals(bool("SupportChannelSetting"));
    }

    @Override
    public boolean supportAddChannel() {
        return Boolean.TRUE.equals(bool("SupportAddChannel"));
    }

    @Override
    public boolean isChannelBinocularDeviceV2(int channel) {
        return Boolean.TRUE.equals(bool("ChannelBinocularDeviceV2_" + channel));
    }

    @Override
    public String getAddChannelStatus() {
        return string("AddChannelStatus");
    }

    /**
     * Returns a new empty list on each call when the key is absent, so callers may add to it.
     */
    @Override
    public List<String> getAddChannelErrorCode() {
        List<String> reasons = stringList("AddChannelErrorCode");
        return reasons != null ? reasons : new ArrayList<>();
    }

    @Override
    public Integer getAddChannelLeftTimeout() {
        return integer("AddChannelLeftTimeout");
    }

    @Override
    public String getConvenientSetting() {
        return string("ConvenientSetting");
    }

    @Override
    public Integer getProductOdmLcdW() {
        return integer("ProductOdmLcdW");
    }

    @Override
    public Integer getProductOdmLcdH() {
        return integer("ProductOdmLcdH");
    }

    @Override
    public Integer getProductOdmLcdFps() {
        return integer("ProductOdmLcdFps");
    }

    @Override
    public Integer getProductOdmLcdBps() {
        return integer("ProductOdmLcdBps");
    }

    @Override
    public Integer getProductOdmLcdGop() {
        return integer("ProductOdmLcdGop");
    }

    @Override
    public String getProductOdmLcdStreamType() {
        return string("ProductOdmLcdStreamType");
    }

    @Override
    public Integer getProductOdmLcdPlayMode() {
        return integer("ProductOdmLcdPlayMode");
    }

    @Override
    public Integer getLedChannelCount() {
        return integer("LedChannelCount");
    }

    @Override
    public Integer getLedChannelValue(int channel) {
        return integer("LedChannelValue_" + channel);
    }

    @Override
    public Integer getLedChannelType(int channel) {
        return integer("LedChannelType_" + channel);
    }

    @Override
    public Integer getLightControl() {
        return integer("LightControl");
    }

    @Override
    public String getLightCtlMode(boolean sub) {
        return string("LightCtlMode");
    }

    @Override
    public Boolean getLightEnableV2() {
        return bool("LightEnableV2");
    }

    @Override
    public Integer getChannelLightControlV2(int channel) {
        return integer("ChannelLightControlV2_" + channel);
    }

    @Override
    public String getLedData(boolean sub) {
        return string("LedData");
    }

    /**
     * Written by a set session's setProgressbarDuration under that session's channel.
     */
    @Override
    public Integer getProgressDuration(int channel) {
        return integer("ProgressDuration_" + channel);
    }

    @Override
    public Integer getPwmBrightness() {
        return integer("PwmBrightness");
    }

    @Override
    public String getPwmMode() {
        return string("PwmMode");
    }

    @Override
    public String getOSDFormat(boolean sub) {
        return string("OSDFormat");
    }

    @Override
    public String getOSDTextStr(boolean sub) {
        return string("OSDTextStr");
    }

    /**
     * 0.0 when absent or unparsable; "0.25" gives 0.25.
     */
    @Override
    public double getOSDTextX(boolean sub) {
        return decimalValue("OSDTextX");
    }

    @Override
    public double getOSDTextY(boolean sub) {
        return decimalValue("OSDTextY");
    }

    @Override
    public String getChannelInfo(boolean sub) {
        return string("ChannelInfo");
    }

    @Override
    public boolean isChannelSupportPowerBatteryV2(int channel) {
        return Boolean.TRUE.equals(bool("ChannelSupportPowerBatteryV2_" + channel));
    }

    @Override
    public String getWhiteAlarmLightV2Mode(boolean sub) {
        return string("WhiteAlarmLightV2Mode");
    }

    @Override
    public Boolean isWhiteAlarmLightV2Enable(boolean sub) {
        return bool("WhiteAlarmLightV2Enable");
    }

    @Override
    public Integer getWhiteAlarmLightV2Duration(boolean sub) {
        return integer("WhiteAlarmLightV2Duration");
    }

    @Override
    public Integer getPIRPushTime(boolean sub) {
        return integer("PIRPushTime");
    }

    @Override
    public List<Integer> getPIRSchedule(boolean sub) {
        return integerList("PIRSchedule");
    }

    @Override
    public boolean isChannelSupportPtzV2(int channel) {
        return Boolean.TRUE.equals(bool("ChannelSupportPtzV2_" + channel));
    }

    @Override
    public Boolean isChannelOnCharging(int channel) {
        return bool("ChannelOnCharging_" + channel);
    }

    @Override
    public Integer getChannelSpFisheyeV2(int channel) {
        return integer("ChannelSpFisheyeV2_" + channel);
    }

    @Override
    public boolean isChannelSupportLightControlV2(int channel) {
        return Boolean.TRUE.equals(bool("ChannelSupportLightControlV2_" + channel));
    }

    @Override
    public boolean isChannelSupportLensLinkage(int channel) {
        return Boolean.TRUE.equals(bool("ChannelSupportLensLinkage_" + channel));
    }

    @Override
    public boolean isChannelSupportAlarmLight(int channel) {
        return Boolean.TRUE.equals(bool("ChannelSupportAlarmLight_" + channel));
    }

    @Override
    public Boolean isChannelSupportIrControlV2(int channel) {
        return Boolean.TRUE.equals(bool("ChannelSupportIrControlV2_" + channel));
    }

    @Override
    public Boolean isChannelSupportAfV2(int channel) {
        return Boolean.TRUE.equals(bool("ChannelSupportAfV2_" + channel));
    }

    /**
     * Written by enableChannelCloudUpload with the same channel suffix.
     */
    @Override
    public Boolean isChannelCloudEnabled(int channel) {
        return bool("ChannelCloudEnabled_" + channel);
    }

    @Override
    public Boolean isChannelAlarmSoundOn(int channel) {
        return bool("ChannelAlarmSoundOn_" + channel);
    }

    @Override
    public Boolean isChannelAlarmRedBlueLightOn(int channel) {
        return bool("ChannelAlarmRedBlueLightOn_" + channel);
    }

    @Override
    public Integer getChannelAlarmRedBlueLightSec(int channel) {
        return integer("ChannelAlarmRedBlueLightSec_" + channel);
    }

    @Override
    public Boolean getAlarmEnableV2() {
        return bool("AlarmEnableV2");
    }

    @Override
    public Integer getAlarmSoundSec() {
        return integer("AlarmSoundSec");
    }

    @Override
    public Integer getAlarmSoundDurationV2(boolean sub) {
        return integer("AlarmSoundDurationV2");
    }

    @Override
    public Boolean isAlarmSoundOn(boolean sub) {
        return bool("AlarmSoundOn");
    }

    @Override
    public Integer getAlarmRedBlueLightSec() {
        return integer("AlarmRedBlueLightSec");
    }

    @Override
    public Boolean isAlarmRedBlueLightEnable(boolean sub) {
        return bool("AlarmRedBlueLightEnable");
    }

    @Override
    public Boolean isAlarmRedBlueLightOn(boolean sub) {
        return bool("AlarmRedBlueLightOn");
    }

    @Override
    public Integer getRedBlueLightAlarmDuration(boolean sub) {
        return integer("RedBlueLightAlarmDuration");
    }

    @Override
    public Integer getIndoorRingType(boolean sub) {
        return integer("IndoorRingType");
    }

    @Override
    public Boolean getSupportBlackLight() {
        return Boolean.TRUE.equals(bool("SupportBlackLight"));
    }

    @Override
    public Integer getChannelAlarmSoundSec(int channel) {
        return integer("ChannelAlarmSoundSec_" + channel);
    }

    @Override
    public Integer getAlarmVolume(boolean sub) {
        return integer("AlarmVolume");
    }

    @Override
    public Boolean getDoorbellLed(boolean sub) {
        return bool("DoorbellLed");
    }

    /**
     * Index 2 reads AlarmSchedule_2.
     */
    @Override
    public List<Integer> getAlarmSchedule(boolean sub, int index) {
        return integerList("AlarmSchedule_" + index);
    }

    @Override
    public Integer getDoorbellRingType(boolean sub) {
        return integer("DoorbellRingType");
    }

    @Override
    public Integer getDoorbellVolume(boolean sub) {
        return integer("DoorbellVolume");
    }

    @Override
    public Boolean getSupportLightPwmCtrl() {
        return Boolean.TRUE.equals(bool("SupportLightPwmCtrl"));
    }

    @Override
    public Boolean getDoorbellWifiBandLimit() {
        return bool("DoorbellWifiBandLimit");
    }

    @Override
    public List<String> getDoorbellPushEventList() {
        return stringList("DoorbellPushEventList");
    }

    @Override
    public String getTalkMode(boolean sub) {
        return string("TalkMode");
    }

    @Override
    public Boolean isChannelAlarmLightOn(int channel) {
        return bool("ChannelAlarmLightOn_" + channel);
    }

    @Override
    public Integer getLightAlarmDuration(boolean sub) {
        return integer("LightAlarmDuration");
    }

    @Override
    public Boolean isLightAlarmEnable(boolean sub) {
        return bool("LightAlarmEnable");
    }

    @Override
    public String getFixMode(boolean sub) {
        return string("FixMode");
    }

    @Override
    public String getFixParams(boolean sub) {
        return string("FixParams");
    }

    @Override
    public String getLightAlarmMode(boolean sub) {
        return string("LightAlarmMode");
    }

    @Override
    public Boolean getAlarmPushEnableV2() {
        return bool("AlarmPushEnableV2");
    }

    @Override
    public String getAlarmPushScheduleV2() {
        return string("AlarmPushScheduleV2");
    }

    @Override
    public List<String> getAlarmPushEventV2() {
        return stringList("AlarmPushEventV2");
    }

    @Override
    public List<String> getAlarmPushEventOptV2() {
        return stringList("AlarmPushEventOptV2");
    }

    @Override
    public Integer getAlarmPushIntervalV2() {
        return integer("AlarmPushIntervalV2");
    }

    @Override
    public String getRecordMode(boolean sub) {
        return string("RecordMode");
    }

    @Override
    public Integer getCoolRecordDuration(boolean sub) {
        return integer("CoolRecordDuration");
    }

    @Override
    public Integer getRecordDuration(boolean sub) {
        return integer("RecordDuration");
    }

    @Override
    public List<String> getNetworkModesV2() {
        return stringList("NetworkModesV2");
    }

    @Override
    public String getNetworkModeV2(boolean sub) {
        return string("NetworkModeV2");
    }

    @Override
    public String getNetworkStatus(boolean sub) {
        return string("NetworkStatus");
    }

    @Override
    public String getDetectWorkModeType(boolean sub) {
        return string("DetectWorkModeType");
    }

    @Override
    public String getDetectLevel(boolean sub) {
        return string("DetectLevel");
    }

    @Override
    public String getDetectSch(boolean sub) {
        return string("DetectSch");
    }

    /**
     * Written by a set session's setFaceLevel.
     */
    @Override
    public String getFaceDetectionLevel(boolean sub) {
        return string("FaceDetectionLevel");
    }

    @Override
    public String getHumanDetectionLevel(boolean sub) {
        return string("HumanDetectionLevel");
    }

    @Override
    public Integer getIndoorVolume(boolean sub) {
        return integer("IndoorVolume");
    }

    @Override
    public List<Integer> getTimerSchedule(boolean sub, int index) {
        return integerList("TimerSchedule_" + index);
    }

    @Override
    public Integer getTimezone(boolean sub) {
        return integer("Timezone");
    }

    /**
     * Seconds, as synchronisedTime writes them.
     */
    @Override
    public Integer getUTCTime(boolean sub) {
        return integer("UTCTime");
    }

    @Override
    public Boolean isDaylightSavingTimeEnabled(boolean sub) {
        return bool("DaylightSavingTimeEnabled");
    }

    @Override
    public String getDaylightSavingCountry(boolean sub) {
        return string("DaylightSavingCountry");
    }

    @Override
    public String getDaylightSavingTime(boolean sub) {
        return string("DaylightSavingTime");
    }

    @Override
    public Integer getDelayedWakeUp(boolean sub) {
        return integer("DelayedWakeUp");
    }

    @Override
    public Boolean isDoorbellCallPushEnable() {
        return bool("DoorbellCallPushEnable");
    }

    /**
     * Reads MotionDetectPushEnable, the same key as isMotionDetectPushEnable.
     */
    @Override
    public Boolean isPushEnabled(boolean sub) {
        return bool("MotionDetectPushEnable");
    }

    @Override
    public Integer getSleepDuration(boolean sub) {
        return integer("SleepDuration");
    }

    @Override
    public String getSwitchButtonStatus(boolean sub) {
        return string("SwitchButtonStatus");
    }

    @Override
    public Boolean isShutDownEnabled(boolean sub) {
        return bool("ShutDownEnabled");
    }

    @Override
    public List<Integer> getShutDownSchedule(boolean sub) {
        return integerList("ShutDownSchedule");
    }

    @Override
    public boolean isThirdPartyPtz() {
        return Boolean.TRUE.equals(bool("ThirdPartyPtz"));
    }

    @Override
    public Boolean isSupportDigitalZoom() {
        return Boolean.TRUE.equals(bool("SupportDigitalZoom"));
    }

    /**
     * Channel-suffixed, and false rather than null when absent.
     */
    @Override
    public Boolean isSupportDigitalZoomV2(int channel) {
        return Boolean.TRUE.equals(bool("SupportDigitalZoomV2_" + channel));
    }

    /**
     * Accepts a number or numeric text, "1.5" giving 1.5.
     */
    @Override
    public Double getMagnificationCurrent(boolean sub) {
        return decimal("MagnificationCurrent");
    }

    @Override
    public Integer getMagnificationMax(boolean sub) {
        return integer("MagnificationMax");
    }

    @Override
    public String getMagnificationPreset() {
        return string("MagnificationPreset");
    }

    @Override
    public Boolean isLinkageEnable(boolean sub) {
        return bool("LinkageEnable");
    }

    /**
     * setLinkageManCtrl writes int coordinates, read here as doubles, 3 giving 3.0.
     */
    @Override
    public Double getLinkageCurCoordinatesX(boolean sub) {
        return decimal("LinkageCurCoordinatesX");
    }

    @Override
    public Double getLinkageCurCoordinatesY(boolean sub) {
        return decimal("LinkageCurCoordinatesY");
    }

    @Override
    public String getGB28181LiveStream() {
        return string("GB28181LiveStream");
    }

    /**
     * Written by customMotionRing with gateway set.
     */
    @Override
    public Boolean isGatewayMotionRingCustom(boolean sub) {
        return bool("GatewayMotionRingCustom");
    }

    @Override
    public Boolean isMotionRingV2Enabled(boolean sub) {
        return bool("MotionRingV2Enabled");
    }

    /**
     * Written by enableMotionRing and by customMotionRing without gateway.
     */
    @Override
    public Boolean isMotionRingCustom(boolean sub) {
        return bool("MotionRingCustom");
    }

    @Override
    public Boolean isMotionRingEnabled(boolean sub) {
        return bool("MotionRingEnabled");
    }

    @Override
    public Boolean isDoorbellRingCustom(boolean sub) {
        return bool("DoorbellRingCustom");
    }

    @Override
    public Boolean isDoorbellRingEnabled(boolean sub) {
        return bool("DoorbellRingEnabled");
    }

    @Override
    public boolean isSupportReboot() {
        return Boolean.TRUE.equals(bool("SupportReboot"));
    }

    @Override
    public boolean isSupportResetDefault() {
        return Boolean.TRUE.equals(bool("SupportResetDefault"));
    }

    @Override
    public boolean isSupportSetWifi() {
        return Boolean.TRUE.equals(bool("SupportSetWifi"));
    }

    @Override
    public boolean isSupportChannelV2() {
        return Boolean.TRUE.equals(bool("SupportChannelV2"));
    }

    @Override
    public boolean isSupportSoundEnableV2(boolean sub) {
        return Boolean.TRUE.equals(bool("SupportSoundEnableV2"));
    }

    @Override
    public boolean isSupportWirelessCheck() {
        return Boolean.TRUE.equals(bool("SupportWirelessCheck"));
    }

    @Override
    public boolean isSupportCoverSetting() {
        return Boolean.TRUE.equals(bool("SupportCoverSetting"));
    }

    @Override
    public String getVideoCoverAreas(boolean sub) {
        return string("VideoCoverAreas");
    }

    /**
     * An array of integers, converted as in getGuardSchedule.
     */
    @Override
    public Integer[] getVideoResolution() {
        return integerArray("VideoResolution");
    }

    @Override
    public String getVirtualSplicing() {
        return string("VirtualSplicing");
    }

    @Override
    public String getImageDefinition(boolean sub) {
        return string("ImageDefinition");
    }

    @Override
    public String getImageStyle(boolean sub) {
        return string("ImageStyle");
    }

    @Override
    public String getUsageScenario(boolean sub) {
        return string("UsageScenario");
    }

    @Override
    public String getWorkMode(boolean sub) {
        return string("WorkMode");
    }

    @Override
    public List<String> getWorkModes() {
        return stringList("WorkModes");
    }

    @Override
    public Boolean getRealtimeView(boolean sub) {
        return bool("RealtimeView");
    }

    @Override
    public Boolean getTamperAlarm(boolean sub) {
        return bool("TamperAlarm");
    }

    @Override
    public Boolean getCloudAlEnable(boolean sub) {
        return bool("CloudAlEnable");
    }

    @Override
    public Boolean getAlexa() {
        return bool("Alexa");
    }

    @Override
    public Boolean getSpNvrRemoteSet() {
        return bool("SpNvrRemoteSet");
    }

    @Override
    public Integer getScreenBGImageIndex(boolean sub) {
        return integer("ScreenBGImageIndex");
    }

    @Override
    public Integer getScreenDateFmtType(boolean sub) {
        return integer("ScreenDateFmtType");
    }

    @Override
    public Integer getScreenInterval() {
        return integer("ScreenInterval");
    }

    @Override
    public Boolean isSupportOSDSet() {
        return Boolean.TRUE.equals(bool("SupportOSDSet"));
    }

    /**
     * Channel 0 reads SupportLightControl_0.
     */
    @Override
    public Boolean isSupportLightControl(int channel) {
        return Boolean.TRUE.equals(bool("SupportLightControl_" + channel));
    }

    @Override
    public Boolean isSupportCnOsd() {
        return Boolean.TRUE.equals(bool("SupportCnOsd"));
    }

    @Override
    public Boolean isSupportPtzCruise() {
        return Boolean.TRUE.equals(bool("SupportPtzCruise"));
    }

    @Override
    public Boolean isSupportMultiRecType() {
        return Boolean.TRUE.equals(bool("SupportMultiRecType"));
    }

    @Override
    public Boolean isSupportLv() {
        return Boolean.TRUE.equals(bool("SupportLv"));
    }

    @Override
    public String getPromptLanguage(boolean sub) {
        return string("PromptLanguage");
    }

    /**
     * Each language as text; null when the key holds no array.
     */
    @Override
    public List<String> getPromptLanguages() {
        return stringList("PromptLanguages");
    }
}
