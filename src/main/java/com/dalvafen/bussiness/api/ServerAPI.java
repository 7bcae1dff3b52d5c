package com.dalvafen.bussiness.api;

import com.dalvafen.bussiness.listener.CommandResultListener;

/**
 * Server requests that the device layer needs.
 */
public interface ServerAPI {
    /**
     * Asks the device's server whether the device is online; the answer's status goes to the
     * listener.
     */
    void getDeviceServerOnlineStatus(String uid, String eseeId, String sn, CommandResultListener listener);
}
