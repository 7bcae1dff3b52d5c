package com.dalvafen.device.dev;

/**
 * Device models as a LAN search reports them in its model field.
 */
public enum DeviceType {
    IPC("IPC"),
    NVR("NVR"),
    TABLENVR("TABLENVR"),
    GATEWAY("GATEWAY");

    private final String mName;

    DeviceType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
