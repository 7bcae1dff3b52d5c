/*
 * Shared setters of device logs: abilities, device type, model, id, channel count, network type,
 * entrance, status and message. Ability can also take cloud flags as varargs, and device type
 * comes as an int or a String.
 */
package com.dalvafen.http.log.ans;

import com.dalvafen.bussiness.log.IStsLogCollector;
import java.util.List;

/**
 * What CommonANSLogger collects (the calls it takes before upload).
 */
public interface CommonANSCollector extends IStsLogCollector {
    void Ability(List<Integer> abilities);

    void Ability(List<Integer> abilities, boolean... isCloud);

    boolean isUploaded();

    void DeviceType(int type);

    void DeviceType(String type);

    void Model(String model);

    void DeviceID(String deviceID);

    void ChannelCnt(int number);

    void DeviceNetType(int type);

    String getSource();

    void EntranceName(String name);

    void Status(String value);

    /**
     * msg and Msg are two separate methods, since Java names are case-sensitive.
     */
    void msg(String value);

    void Msg(String msg);
}
