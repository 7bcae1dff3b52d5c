package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Result of an option session: result 0 succeeded, 1 failed, 2 authentication failed; status
 * repeats the result; error is the device's answer code, or the connection or send status that
 * ended the session. A session that waits for the connection also tells each status of the
 * channel's connection.
 */
public interface OptionSessionCallback {
    void onSessionListener(MonitorDevice device, int result, int error, int status);

    default void onConnectStatusChange(MonitorDevice device, int index, int status) {
    }
}
