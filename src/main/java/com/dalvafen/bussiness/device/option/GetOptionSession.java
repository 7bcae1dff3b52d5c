/*
 * Builds one JSON "get" request for a device's options and sends it through the connector's
 * sendGettingData on the channel of mOptions. The constructor places a section array under "Get"
 * in the request. Each append call then adds to that array either a bare section name or a small
 * object carrying a flag, channel or range, while setVersion and enableChannelSetting add keys
 * beside it. commit marks the options as getting. The answer's values go to the target options:
 * the constructor's options unless enableChannelSetting switched to a camera's. A failed send or
 * an unsuccessful finish marks the get as failed. Chaining methods return this typed as
 * GetOptionSession.
 */
package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.listener.CommandResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads option sections from a device. Each append names a section the answer must carry; the
 * answer's values go into the device's options.
 */
public class GetOptionSession extends OptionSession {

    /**
     * From the constructor on, the append methods only add items to this array.
     */
    private final JSONArray mSections = new JSONArray();
    /**
     * Where answer values are written. It starts as the constructor's options, and only
     * enableChannelSetting changes it.
     */
    private CommonOption mTargetOptions;

    public GetOptionSession(MonitorDevice device, CommonOption options) {
        super(device, options, "get");
        mTargetOptions = options;
        // Placed once, while still empty. The append methods only add to mSections afterwards and
        // never place it in the request again.
        putValue(mRequest, "Get", mSections);
    }

    @Override
    protected int send(String content, long timeout, CommandResultListener listener) {
        // Sends on mOptions' channel. enableChannelSetting changes the request's "Channel" key and
        // the target, but not this argument.
        return mDevice.getConnector().sendGettingData(mDevice.getConnectKey(), content, mOptions.getChannel(),
                this, timeout, listener);
    }

    @Override
    protected void onAnswer(JSONObject values) {
        // Values go to whatever target is set when the answer arrives, so a later
        // enableChannelSetting call redirects them.
        mTargetOptions.onGot(values);
    }

    @Override
    public int commit() {
        // Marked as getting before sending, so the state is set even when the send fails at once.
        // Example: a return of -1 calls onGetting, then onGetFailed, and -1 is returned.
        mOptions.onGetting();
        int ret = super.commit();
        if (ret != 0) {
            mOptions.onGetFailed();
        }
        return ret;
    }

    @Override
    protected void onFinish(int result) {
        // Any result other than RESULT_SUCCESS marks the get as failed. Success calls nothing
        // here.
        if (result != RESULT_SUCCESS) {
            mOptions.onGetFailed();
        }
    }

    /**
     * Adds a bare section name: appendDeviceInfo gives the array item "DeviceInfo".
     */
    private GetOptionSession append(String section) {
        mSections.put(section);
        return this;
    }

    /**
     * Adds a one-key object: appendPtzManager(true) gives an item with PtzManager set to true. It
     * sits next to the bare names in the same array.
     */
    private GetOptionSession append(String section, boolean flag) {
        JSONObject item = new JSONObject();
        putValue(item, section, flag);
        mSections.put(item);
        return this;
    }

    /**
     * Each chaining wrapper calls the matching Internal method of the base session and returns
     * this, so the chain stays typed as GetOptionSession.
     */
    public GetOptionSession usePassword() {
        usePasswordInternal();
        return this;
    }

    public GetOptionSession closeAfterFinish() {
        closeAfterFinishInternal();
        return this;
    }

    public GetOptionSession holdSession() {
        holdInternal();
        return this;
    }

    public GetOptionSession autoConnect(boolean autoConnect) {
        autoConnectInternal(autoConnect);
        return this;
    }

    public GetOptionSession setTimeout(int timeoutMillis) {
        setTimeoutInternal(timeoutMillis);
        return this;
    }

    public GetOptionSession addListener(OptionSessionCallback callback) {
        addListenerInternal(callback);
        return this;
    }

    public GetOptionSession setVersion(String version) {
        // Version goes on the request itself, beside the Get array, not inside it.
        putValue(mRequest, "Version", version);
        return this;
    }

    /**
     * Asks for the days with records of a channel between two times.
     */
    public GetOptionSession appendRecordInfo(int channel, int startTimeInSec, int endTimeInSec) {
        // Example: channel 2 from 1000 to 2000 adds an item whose RecordInfo object holds Channel
        // 2, StartTime 1000 and EndTime 2000.
        JSONObject item = new JSONObject();
        JSONObject range = new JSONObject();
        putValue(range, "Channel", channel);
        putValue(range, "StartTime", startTimeInSec);
        putValue(range, "EndTime", endTimeInSec);
        putValue(item, "RecordInfo", range);
        mSections.put(item);
        return this;
    }

    public GetOptionSession appendChnCapabilitySetV2Req(int channel) {
        JSONObject item = new JSONObject();
        // Here the channel number is the section's value, unlike the bare-name
        // appendChnCapabilitySet.
        putValue(item, "ChnCapabilitySetV2", channel);
        mSections.put(item);
        return this;
    }

    /**
     * Asks in one section for the capability sets of several channels.
     */
    public GetOptionSession appendChnCapabilitySetV2Req(int[] channels) {
        // Channels keep the given order: {1, 3} maps ChnCapabilitySetV2 to the list 1, 3, and an
        // empty array gives an empty list. A null array throws NullPointerException in the loop.
        JSONArray list = new JSONArray();
        for (int channel : channels) {
            list.put(channel);
        }
        JSONObject item = new JSONObject();
        putValue(item, "ChnCapabilitySetV2", list);
        mSections.put(item);
        return this;
    }

    public GetOptionSession appendChannelManager(int channel) {
        JSONObject item = new JSONObject();
        // This is the channel form of ChannelManager; appendChannelManager() with no argument adds
        // the bare name instead.
        putValue(item, "ChannelManager", channel);
        mSections.put(item);
        return this;
    }

    /**
     * Channel add/remove operations of a hub are read back like sections.
     */
    public GetOptionSession addChannelOperation(int channel) {
        return operation("AddChannel", channel);
    }

    public GetOptionSession delChannelOperation(int channel) {
        return operation("DelChannel", channel);
    }

    public GetOptionSession abortAddChannelOperation() {
        // The abort takes no channel, so -1 is the value sent for it.
        return operation("AbortAddChannel", -1);
    }

    private GetOptionSession operation(String name, int channel) {
        JSONObject item = new JSONObject();
        // Built like the channel-valued sections: the operation name maps to the channel.
        putValue(item, name, channel);
        mSections.put(item);
        return this;
    }

    public GetOptionSession appendAlarmSetting() {
        // From here, each method adds its section name, spelled as in the method name, as a bare
        // string item.
        return append("AlarmSetting");
    }

    public GetOptionSession appendAlexa() {
        return append("Alexa");
    }

    public GetOptionSession appendCapabilitySet() {
        return append("CapabilitySet");
    }

    public GetOptionSession appendChannelInfo() {
        return append("ChannelInfo");
    }

    public GetOptionSession appendChannelManager() {
        return append("ChannelManager");
    }

    public GetOptionSession appendChannelStatus() {
        return append("ChannelStatus");
    }

    public GetOptionSession appendChnCapabilitySet() {
        return append("ChnCapabilitySet");
    }

    public GetOptionSession appendCoverSetting() {
        return append("CoverSetting");
    }

    public GetOptionSession appendDeviceInfo() {
        return append("DeviceInfo");
    }

    public GetOptionSession appendFeature() {
        return append("Feature");
    }

    public GetOptionSession appendFisheyeSetting() {
        return append("FisheyeSetting");
    }

    public GetOptionSession appendFrequencyMode() {
        return append("FrequencyMode");
    }

    public GetOptionSession appendLTE() {
        return append("LTE");
    }

    public GetOptionSession appendLedPwm() {
        return append("LedPwm");
    }

    public GetOptionSession appendLteModule() {
        return append("LteModule");
    }

    public GetOptionSession appendModeSetting() {
        return append("ModeSetting");
    }

    public GetOptionSession appendOSDTextSetting() {
        return append("OSDTextSetting");
    }

    public GetOptionSession appendOSSCloudSetting() {
        return append("OSSCloudSetting");
    }

    public GetOptionSession appendPromptSounds() {
        return append("PromptSounds");
    }

    public GetOptionSession appendRecordManager() {
        return append("RecordManager");
    }

    public GetOptionSession appendV2ALLStatus() {
        return append("V2ALLStatus");
    }

    public GetOptionSession appendV2Alarm() {
        return append("V2Alarm");
    }

    public GetOptionSession appendV2Audio() {
        return append("V2Audio");
    }

    public GetOptionSession appendV2GB28181LiveStream() {
        return append("V2GB28181LiveStream");
    }

    public GetOptionSession appendV2GPIOOUTCTRL() {
        return append("V2GPIOOUTCTRL");
    }

    public GetOptionSession appendV2LightCtl() {
        return append("V2LightCtl");
    }

    public GetOptionSession appendV2Master() {
        return append("V2Master");
    }

    public GetOptionSession appendV2ProductOdm() {
        return append("V2ProductOdm");
    }

    public GetOptionSession appendV2Record() {
        return append("V2Record");
    }

    public GetOptionSession appendV2SmartDetect() {
        return append("V2SmartDetect");
    }

    public GetOptionSession appendV2Status() {
        return append("V2Status");
    }

    public GetOptionSession appendV2System() {
        return append("V2System");
    }

    public GetOptionSession appendVideoManager() {
        return append("VideoManager");
    }

    public GetOptionSession appendWirelessCheck() {
        return append("WirelessCheck");
    }

    public GetOptionSession appendWirelessStation() {
        return append("WirelessStation");
    }

    public GetOptionSession appendWirelessStationWithoutAps() {
        return append("WirelessStationWithoutAps");
    }

    public GetOptionSession appendWorkMode() {
        return append("WorkMode");
    }

    public GetOptionSession appendPtzManager(boolean all) {
        // These flag forms send the boolean as the section's value through append(section, flag).
        return append("PtzManager", all);
    }

    public GetOptionSession appendSystemOperation(boolean all) {
        return append("SystemOperation", all);
    }

    public GetOptionSession appendTFCardManager(boolean all) {
        return append("TFCardManager", all);
    }

    public GetOptionSession appendV2LensCtrl(boolean all) {
        return append("V2LensCtrl", all);
    }

    public GetOptionSession appendV2ProductOdmPtz(boolean all) {
        return append("V2ProductOdmPtz", all);
    }

    public GetOptionSession appendRecord() {
        return append("Record");
    }

    public GetOptionSession appendV2GPIO() {
        return append("V2GPIO");
    }

    public GetOptionSession appendV2GPIOOUT() {
        return append("V2GPIOOUT");
    }

    /**
     * The sections that follow are read for one channel of the device.
     */
    public GetOptionSession enableChannelSetting(int channel) {
        // Channel goes on the request itself, beside Get, not into any one section.
        putValue(mRequest, "Channel", channel);
        // With no camera at that index, the target stays as it was. Example: with 2 cameras,
        // channel 1 switches to camera 1's options, while channel 4 changes nothing. The cast
        // expects camera options to be a CommonOption.
        if (mDevice.getCamera(channel) != null) {
            mTargetOptions = (CommonOption) mDevice.getOptions(channel);
        }
        return this;
    }

    public GetOptionSession appendSystemOperation(boolean all, boolean withUpgrade) {
        JSONObject item = new JSONObject();
        // Unlike append(section, flag), this item carries two keys in one object: SystemOperation
        // and Upgrade.
        putValue(item, "SystemOperation", all);
        putValue(item, "Upgrade", withUpgrade);
        mSections.put(item);
        return this;
    }

    public GetOptionSession appendModeSettingWithIRCutMode() {
        // Bare names again. ModeSettingWithIRCutMode is a section name of its own, not ModeSetting
        // with a flag.
        return append("ModeSettingWithIRCutMode");
    }

    public GetOptionSession appendV2LensLinkage() {
        return append("V2LensLinkage");
    }

    public GetOptionSession appendV2VirtualSplicing() {
        return append("V2VirtualSplicing");
    }

    public GetOptionSession appendWirelessManager() {
        return append("WirelessManager");
    }
}
