/*
 * A recorder interface for detection and push switch states, push permission status, device
 * abilities, model, id and type. Only the methods are declared here.
 */
package com.dalvafen.device.log.ans;

import java.util.List;

/**
 * What the DetectSwitchLogger records.
 */
public interface DetectSwitchCollector {

    void enableDetect(boolean enableDetect);

    void enablePush(boolean enablePush);

    void setStatus(boolean hasOpenPushPermission);

    void setDeviceAbility(int mode);

    void setAbilityServer(List<Integer> list);

    void setModel(String model);

    void setDeviceID(String deviceID);

    void setDeviceType(int deviceType);
}
