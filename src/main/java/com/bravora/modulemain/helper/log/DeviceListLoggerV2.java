package com.bravora.modulemain.helper.log;

import com.dalvafen.http.log.ans.CommonANSLogger;

import java.util.List;

/**
 * Log of one connect attempt of a device in the device list: made when the connect of channel 0
 * starts and uploaded with a status (0 failed, 1 connected, 2 password error, 3 ...) and an error
 * status once the attempt ends. The connect time is measured from {@link #startConnect()} to
 * {@link #connectSuccess()}.
 */
public class DeviceListLoggerV2 extends CommonANSLogger {

    private long mStartConnectTime;

    public DeviceListLoggerV2() {
        super();
    }

    public void deviceCnt(int count) {
        put("DeviceCnt", count);
    }

    public void id(String eseeId) {
        DeviceID(eseeId);
    }

    public void model(String model) {
        Model(model);
    }

    public void channelCount(int count) {
        ChannelCnt(count);
    }

    public void startConnect() {
        mStartConnectTime = System.currentTimeMillis();
    }

    public void connectSuccess() {
        if (mStartConnectTime > 0) {
            put("ConnectTime", System.currentTimeMillis() - mStartConnectTime);
        }
    }

    public void isLinkVisual(boolean linkVisual) {
        put("IsLinkVisual", linkVisual ? 1 : 0);
    }

    public void deviceFirmware(String firmware) {
        if (firmware != null) {
            put("DeviceFirmware", firmware);
        }
    }

    public void netType(int type) {
        DeviceNetType(type);
    }

    public void deviceType(int type) {
        put("DeviceType", type);
    }

    public void capabilities(List<Integer> capabilities, boolean isCloud) {
        Ability(capabilities, isCloud);
    }

    public void status(int status) {
        put("Status", status);
    }

    public void errorStatus(int errorStatus) {
        put("ErrorStatus", errorStatus);
    }
}
