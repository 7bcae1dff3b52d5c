package com.dalvafen.device.log.collector;

import com.dalvafen.http.log.CommonStsLog;

import java.util.List;

/**
 * The log of one add-device attempt. The latest collector is kept, so every screen of the flow
 * adds to the same log through {@link #restore()}; it is uploaded once the attempt ends.
 */
public abstract class AddDeviceLogCollector extends CommonStsLog {

    protected static AddDeviceLogCollector mLastCollector;

    public AddDeviceLogCollector() {
        mLastCollector = this;
    }

    /**
     * @return the collector of the running attempt, or null
     */
    public static AddDeviceLogCollector restore() {
        return mLastCollector;
    }

    /**
     * Forgets the running attempt.
     */
    public static void clean() {
        mLastCollector = null;
    }

    public abstract void type(int type);

    public abstract int getType();

    public abstract void deviceType(int deviceType);

    public abstract void thirdType(int thirdType);

    public abstract void deviceId(String deviceId);

    public abstract void step(Object step);

    public abstract void result(int result);

    public abstract void code(String code);

    public abstract void msg(String msg);

    public abstract void cleanMsg();

    public abstract void ChannelCnt(int channelCount);

    public abstract void setDeviceFailedCode(int deviceFailedCode);

    public abstract void setDeviceFailedMessage(List<String> messages);

    public abstract void setAbilityServer(List<Integer> capabilities);

    public abstract void FW(String fw);

    public abstract void Word(String word);

    public abstract void model(String model);

    public abstract void setWiFiName(String wiFiName);

    public abstract void setWiFiPassword(String wiFiPassword);

    public abstract void setWiFiMAC(String wiFiMAC);

    public abstract void setWifiFrequency(int frequency);

    public abstract void setWifiSignal(int signal);
}
