/*
 * Declares hooks for the IP/DDNS add form: a click to switch to ID add, the entered connection
 * details, the result, and a failure message.
 */
package com.dalvafen.device.log.tracker;

public interface IIPAddDeviceCollector {

    void recordIDADDClick();

    void recordInfo(String ip, String password, String port, String deviceNickname, String user,
                       int channelCount);

    void recordResult(boolean success);

    void recordAddFailedMessage(String message);
}
