package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * Whether the device was already connected before the add chain ran.
 */
public class PreConnectHelper implements Serializable {

    private boolean preConnected;

    public boolean isPreConnected() {
        return preConnected;
    }

    public void setPreConnected(boolean preConnected) {
        this.preConnected = preConnected;
    }
}
