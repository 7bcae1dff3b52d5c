/*
 * Collects option values for a "set" request and sends them with the connector's sendSettingData.
 * The constructor places the settings object under "IPCam", and the chainable setters fill it
 * afterwards, so every value added before commit is sent; a key set twice keeps the last value.
 * When the device answers with code 0, onAnswer merges those same settings into the target
 * options. The target starts as the options given to the constructor and can be switched by
 * enableChannelSetting. Top-level request fields such as Combine and Channel are never merged.
 */
package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.listener.CommandResultListener;

import org.json.JSONObject;

/**
 * Changes options of a device. Each setter adds one option value, under the name its getter in
 * Options reads, to the request's "IPCam" object; once the device accepts them the values also go
 * into the device's options, unless skipMatchExistsGettingField was called.
 */
public class SetOptionSession extends OptionSession {

    /**
     * Held by reference inside the request, so putSetting calls after construction still change
     * what is sent.
     */
    private final JSONObject mSettings = new JSONObject();
    private boolean mSkipMatchExistsGettingField;
    /**
     * Options that receive accepted values. Not final because enableChannelSetting can point it at
     * a channel's options.
     */
    private CommonOption mTargetOptions;

    public SetOptionSession(MonitorDevice device, CommonOption options) {
        super(device, options, "set");
        mTargetOptions = options;
        putValue(mRequest, "IPCam", mSettings);
    }

    /**
     * The channel argument comes from the constructor's options, even after enableChannelSetting
     * has changed the request's Channel field.
     */
    @Override
    protected int send(String content, long timeout, CommandResultListener listener) {
        return mDevice.getConnector().sendSettingData(mDevice.getConnectKey(), content, mOptions.getChannel(),
                this, timeout, listener);
    }

    /**
     * Merges what was sent, not the values in the answer. For example, after setOutputVolume(5) is
     * accepted, the options hold OutputVolume 5 without a new get.
     */
    @Override
    protected void onAnswer(JSONObject values) {
        if (!mSkipMatchExistsGettingField) {
            mTargetOptions.merge(mSettings);
        }
    }

    /**
     * Goes through putValue, so a null value is sent as JSON null rather than dropped.
     */
    private void putSetting(String key, Object value) {
        putValue(mSettings, key, value);
    }

    /**
     * Adds an Authorization object, built from the device's stored credentials, at the moment the
     * request is sent.
     */
    public SetOptionSession usePassword() {
        usePasswordInternal();
        return this;
    }

    /**
     * Closes the session once the result is known, before listeners hear it, unless holdSession
     * was also called.
     */
    public SetOptionSession closeAfterFinish() {
        closeAfterFinishInternal();
        return this;
    }

    /**
     * Affects only close-after-finish; without closeAfterFinish it changes nothing.
     */
    public SetOptionSession holdSession() {
        holdInternal();
        return this;
    }

    /**
     * With true and a channel that is unconnected at commit, the session connects first and sends
     * once connected.
     */
    public SetOptionSession autoConnect(boolean autoConnect) {
        autoConnectInternal(autoConnect);
        return this;
    }

    /**
     * The int milliseconds are widened to the long timeout handed to send.
     */
    public SetOptionSession setTimeout(int timeoutMillis) {
        setTimeoutInternal(timeoutMillis);
        return this;
    }

    /**
     * Null listeners are ignored.
     */
    public SetOptionSession addListener(OptionSessionCallback callback) {
        addListenerInternal(callback);
        return this;
    }

    /**
     * Keeps the device's options as they are when the device accepts the values.
     */
    public SetOptionSession skipMatchExistsGettingField() {
        // Only the local merge is skipped; the values are still sent.
        mSkipMatchExistsGettingField = true;
        return this;
    }

    /**
     * Whether the device may apply all values of this request as one change.
     */
    public SetOptionSession enableCombine(boolean combine) {
        // Goes at the request's top level, beside Method and Channel, so it is sent but never
        // merged into the options.
        putValue(mRequest, "Combine", combine);
        return this;
    }

    public SetOptionSession enableAlexa(boolean enable) {
        putSetting("Alexa", enable);
        return this;
    }

    public SetOptionSession enableCloudAl(boolean enable) {
        putSetting("CloudAlEnable", enable);
        return this;
    }

    public SetOptionSession enableDaylightSavingTime(boolean enable) {
        putSetting("DaylightSavingTimeEnabled", enable);
        return this;
    }

    public SetOptionSession setDaylightSavingTime(String time) {
        putSetting("DaylightSavingTime", time);
        return this;
    }

    public SetOptionSession enableLED(boolean enable) {
        putSetting("LedEnabled", enable);
        return this;
    }

    public SetOptionSession enableLiveFeature(boolean enable) {
        putSetting("LiveFeatureEnabled", enable);
        return this;
    }

    public SetOptionSession enablePlaybackFeature(boolean enable) {
        putSetting("PlaybackFeatureEnabled", enable);
        return this;
    }

    public SetOptionSession enableMotionDetection(boolean enable) {
        putSetting("MotionEnabled", enable);
        return this;
    }

    public SetOptionSession enableMotionPush(boolean enable) {
        putSetting("MotionDetectPushEnable", enable);
        return this;
    }

    /**
     * MotionRingCustom is also written by customMotionRing without gateway; whichever call comes
     * last is sent.
     */
    public SetOptionSession enableMotionRing(boolean enable, boolean custom) {
        putSetting("MotionRingEnabled", enable);
        putSetting("MotionRingCustom", custom);
        return this;
    }

    public SetOptionSession enableMotionRingV2(boolean enable) {
        putSetting("MotionRingV2Enabled", enable);
        return this;
    }

    /**
     * A null custom is sent as JSON null; gateway only picks the key.
     */
    public SetOptionSession customMotionRing(Boolean custom, boolean gateway) {
        putSetting(gateway ? "GatewayMotionRingCustom" : "MotionRingCustom", custom);
        return this;
    }

    public SetOptionSession enableAlarmV2(boolean enable) {
        putSetting("AlarmEnableV2", enable);
        return this;
    }

    public SetOptionSession enableRedBlueLightAlarm(boolean enable) {
        putSetting("AlarmRedBlueLightEnable", enable);
        return this;
    }

    public SetOptionSession enableTamperAlarm(boolean enable) {
        putSetting("TamperAlarm", enable);
        return this;
    }

    /**
     * Key WhiteAlarmLightV2Enable, the one isWhiteAlarmLightV2Enable reads back.
     */
    public SetOptionSession enableWhiteAlarmLightV2(boolean enable) {
        putSetting("WhiteAlarmLightV2Enable", enable);
        return this;
    }

    /**
     * Stored as LightAlarmDuration and read back by getLightAlarmDuration.
     */
    public SetOptionSession setAlarmLightDuration(int duration) {
        putSetting("LightAlarmDuration", duration);
        return this;
    }

    public SetOptionSession setAntiFlicker(boolean enable) {
        putSetting("AntiFlicker", enable);
        return this;
    }

    /**
     * Stored as FaceDetectionLevel and read back by getFaceDetectionLevel. setHumanoidLevel
     * likewise uses HumanDetectionLevel.
     */
    public SetOptionSession setFaceLevel(String level) {
        putSetting("FaceDetectionLevel", level);
        return this;
    }

    public SetOptionSession setHumanoidLevel(String level) {
        putSetting("HumanDetectionLevel", level);
        return this;
    }

    public SetOptionSession setMotionAreaGrid(String grid) {
        putSetting("MotionAreaGrid", grid);
        return this;
    }

    public SetOptionSession setMotionAreaLine(String line) {
        putSetting("MotionAreaLine", line);
        return this;
    }

    public SetOptionSession setMotionType(String type) {
        putSetting("MotionType", type);
        return this;
    }

    public SetOptionSession setProgressbarDuration(int duration) {
        // The key carries the session's channel: on channel 2 it is ProgressDuration_2, which
        // getProgressDuration(2) reads.
        putSetting("ProgressDuration_" + mOptions.getChannel(), duration);
        return this;
    }

    public SetOptionSession setPowerFrequency(int frequency) {
        putSetting("PowerFrequency", frequency);
        return this;
    }

    public SetOptionSession setPwmBrightness(int brightness) {
        putSetting("PwmBrightness", brightness);
        return this;
    }

    public SetOptionSession setPwmMode(String mode) {
        putSetting("PwmMode", mode);
        return this;
    }

    public SetOptionSession setScreenBGImageIndex(int index) {
        putSetting("ScreenBGImageIndex", index);
        return this;
    }

    /**
     * Key ScreenDateFmtType, read back by getScreenDateFmtType.
     */
    public SetOptionSession setScreenDateFmt(int format) {
        putSetting("ScreenDateFmtType", format);
        return this;
    }

    public SetOptionSession setScreenInterval(int interval) {
        putSetting("ScreenInterval", interval);
        return this;
    }

    public SetOptionSession setTimezone(int timezone) {
        putSetting("Timezone", timezone);
        return this;
    }

    /**
     * Seconds, stored under UTCTime, the key getUTCTime reads.
     */
    public SetOptionSession synchronisedTime(int utcTimeInSec) {
        putSetting("UTCTime", utcTimeInSec);
        return this;
    }

    public SetOptionSession setGB28181LiveStream(String stream) {
        putSetting("GB28181LiveStream", stream);
        return this;
    }

    public SetOptionSession setLightCtlMode(String mode) {
        putSetting("LightCtlMode", mode);
        return this;
    }

    public SetOptionSession setLinkageEnable(boolean enable) {
        putSetting("LinkageEnable", enable);
        return this;
    }

    /**
     * Both coordinates go in one request. The options read them back as decimals, 3 becoming 3.0.
     */
    public SetOptionSession setLinkageManCtrl(int x, int y) {
        putSetting("LinkageCurCoordinatesX", x);
        putSetting("LinkageCurCoordinatesY", y);
        return this;
    }

    public SetOptionSession setOSDSettingTextStr(String text) {
        putSetting("OSDTextStr", text);
        return this;
    }

    public SetOptionSession setOutputVolume(int volume) {
        putSetting("OutputVolume", volume);
        return this;
    }

    public SetOptionSession setAlarmVolume(int volume) {
        putSetting("AlarmVolume", volume);
        return this;
    }

    /**
     * Key AlarmSoundDurationV2, read back by getAlarmSoundDurationV2.
     */
    public SetOptionSession setAlarmSoundDuration(int duration) {
        putSetting("AlarmSoundDurationV2", duration);
        return this;
    }

    public SetOptionSession enablePrompt(boolean enable) {
        putSetting("PromptEnabled", enable);
        return this;
    }

    public SetOptionSession setPromptLanguage(String language) {
        putSetting("PromptLanguage", language);
        return this;
    }

    public SetOptionSession enableAudio(boolean enable) {
        putSetting("AudioEnabled", enable);
        return this;
    }

    public SetOptionSession setVideoCoverAreas(String areas) {
        putSetting("VideoCoverAreas", areas);
        return this;
    }

    /**
     * Key TimeRecordSchedule, read back by getTimeRecordSchedule.
     */
    public SetOptionSession setRecordSchedule(String schedule) {
        putSetting("TimeRecordSchedule", schedule);
        return this;
    }

    public SetOptionSession setSwitchButtonStatus(String status) {
        putSetting("SwitchButtonStatus", status);
        return this;
    }

    public SetOptionSession setWifiBandLimit(boolean limit) {
        putSetting("WifiBandLimit", limit);
        return this;
    }

    public SetOptionSession setDoorbellWifiBandLimit(boolean limit) {
        putSetting("DoorbellWifiBandLimit", limit);
        return this;
    }

    public SetOptionSession setWirelessChannel(int channel) {
        putSetting("WirelessChannel", channel);
        return this;
    }

    /**
     * Key NetworkModeV2, read back by getNetworkModeV2.
     */
    public SetOptionSession switchNetworkMode(String mode) {
        putSetting("NetworkModeV2", mode);
        return this;
    }

    public SetOptionSession systemBound(boolean bound) {
        putSetting("SystemBound", bound);
        return this;
    }

    public SetOptionSession systemDataLimit(boolean limit) {
        putSetting("SystemDataLimit", limit);
        return this;
    }

    /**
     * The settings that follow are for one channel of the device.
     */
    public SetOptionSession enableChannelSetting(int channel) {
        // All settings share one IPCam object, so the channel also applies to settings added
        // before this call. Merging switches to that channel's options only when the device has a
        // camera there; otherwise accepted values go to the original options.
        putValue(mRequest, "Channel", channel);
        if (mDevice.getCamera(channel) != null) {
            mTargetOptions = (CommonOption) mDevice.getOptions(channel);
        }
        return this;
    }

    public SetOptionSession removeChannel(int channel) {
        putSetting("RemoveChannel", channel);
        return this;
    }

    public SetOptionSession enableChannelCloudUpload(boolean enable, int channel, int cloudType) {
        // Channel-suffixed keys: channel 3 gives ChannelCloudEnabled_3 and ChannelCloudType_3,
        // which isChannelCloudEnabled(3) and getChannelCloudType(3) read.
        putSetting("ChannelCloudEnabled_" + channel, enable);
        putSetting("ChannelCloudType_" + channel, cloudType);
        return this;
    }

    public SetOptionSession setUseM3u8Index(boolean use) {
        putSetting("UseM3u8Index", use);
        return this;
    }

    /**
     * The switch and its duration in seconds are sent as a pair.
     */
    public SetOptionSession toggleRedBlueLight(boolean on, int seconds) {
        putSetting("AlarmRedBlueLightOn", on);
        putSetting("AlarmRedBlueLightSec", seconds);
        return this;
    }

    public SetOptionSession setSoundManCtrl(boolean on, Integer seconds) {
        putSetting("AlarmSoundOn", on);
        // A null seconds value is sent as JSON null, keeping the key.
        putSetting("AlarmSoundSec", seconds);
        return this;
    }

    /**
     * Writes LightEnableV2 and LightDurationV2; getLightEnableV2 reads the first of them.
     */
    public SetOptionSession appendLightManCtrl(boolean on, int seconds) {
        putSetting("LightEnableV2", on);
        putSetting("LightDurationV2", seconds);
        return this;
    }

    /**
     * Parameters map to keys out of order: level goes to DetectSensitivity and detectLevel to
     * DetectLevel. The schedule is sent as text, so 127 goes as "127". AlarmPushIntervalV2 is
     * shared with setAlarmPushIntervalV2, and the later call wins.
     */
    public SetOptionSession setDetectWorkMode(String type, int level, int schedule, boolean enable, int interval, String detectLevel) {
        putSetting("DetectWorkModeType", type);
        putSetting("DetectLevel", detectLevel);
        putSetting("DetectSch", String.valueOf(schedule));
        putSetting("AlarmPushIntervalV2", interval);
        putSetting("SmartDetectEnable", enable);
        putSetting("DetectSensitivity", level);
        return this;
    }

    public SetOptionSession modifyPassword(String user, String password) {
        // Like every setting, these keys are merged into the options after a successful answer
        // unless skipMatchExistsGettingField was called.
        putSetting("ModifyUser", user);
        putSetting("ModifyPassword", password);
        return this;
    }

    public SetOptionSession modifyWifi(String ssid, String password, String security) {
        putSetting("WirelessSSID", ssid);
        putSetting("WirelessPassword", password);
        putSetting("WirelessSecurity", security);
        return this;
    }

    public SetOptionSession formatTFCard() {
        // formatTFCard, reboot, resetDefault and both upgradeFirmware calls share the Operation
        // key, so one session carries only the operation set last.
        putSetting("Operation", "FormatTFCard");
        return this;
    }

    public SetOptionSession reboot() {
        putSetting("Operation", "Reboot");
        return this;
    }

    public SetOptionSession resetDefault() {
        putSetting("Operation", "ResetDefault");
        return this;
    }

    public SetOptionSession upgradeFirmware() {
        putSetting("Operation", "UpgradeFirmware");
        return this;
    }

    public SetOptionSession upgradeFirmware(boolean all) {
        putSetting("Operation", "UpgradeFirmware");
        // Adds UpgradeAll beside the same Operation value that the no-argument form sends.
        putSetting("UpgradeAll", all);
        return this;
    }

    public SetOptionSession enableDoorbellLed(boolean value) {
        putSetting("DoorbellLed", value);
        return this;
    }

    public SetOptionSession enableVideoFlip(boolean value) {
        putSetting("VideoFlipEnabled", value);
        return this;
    }

    public SetOptionSession enableHumanDetection(boolean value) {
        putSetting("HumanDetectionEnabled", value);
        return this;
    }

    public SetOptionSession enableHumanDrawRegion(boolean value) {
        putSetting("HumanDrawRegionEnabled", value);
        return this;
    }

    public SetOptionSession enableMotionTrack(boolean value) {
        putSetting("MotionTrackEnabled", value);
        return this;
    }

    public SetOptionSession enableLightAlarm(boolean value) {
        putSetting("LightAlarmEnable", value);
        return this;
    }

    public SetOptionSession enableBabyCryDetection(boolean value) {
        putSetting("BabyCryDetectionEnabled", value);
        return this;
    }

    public SetOptionSession setMotionLevel(String value) {
        putSetting("MotionLevel", value);
        return this;
    }

    public SetOptionSession enableVideoMirror(boolean value) {
        putSetting("VideoMirrorEnabled", value);
        return this;
    }

    public SetOptionSession enableAlarmPushV2(boolean enable) {
        putSetting("AlarmPushEnableV2", enable);
        return this;
    }

    public SetOptionSession setAlarmPushIntervalV2(int interval) {
        // Same key as the interval of setDetectWorkMode.
        putSetting("AlarmPushIntervalV2", interval);
        return this;
    }

    /**
     * Same key that CommonOption's updatePIREnabled writes locally.
     */
    public SetOptionSession enablePIR(boolean enable) {
        putSetting("PIREnabled", enable);
        return this;
    }

    public SetOptionSession setPIRSchedule(String schedule) {
        putSetting("PIRSchedule", schedule);
        return this;
    }

    public SetOptionSession setPushSchedule(String schedule) {
        putSetting("PushSchedule", schedule);
        return this;
    }

    /**
     * A null duration is sent as JSON null.
     */
    public SetOptionSession setSwitchButtonDuration(Integer duration) {
        putSetting("SwitchButtonDuration", duration);
        return this;
    }

    /**
     * The password of a device whose account the user holds alone.
     */
    public SetOptionSession modifyMonopolyPassword(String user, String password) {
        putSetting("MonopolyUser", user);
        putSetting("MonopolyPassword", password);
        return this;
    }

    /**
     * Session code, time zone and language that a device being added reports to the server.
     */
    public SetOptionSession setDeviceAddSession(String session) {
        putSetting("DeviceAddSession", session);
        return this;
    }

    public SetOptionSession setDeviceAddTimeZone(String timeZone) {
        putSetting("DeviceAddTimeZone", timeZone);
        return this;
    }

    public SetOptionSession setDeviceAddLanguage(String language) {
        putSetting("DeviceAddLanguage", language);
        return this;
    }
}
