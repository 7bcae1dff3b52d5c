package com.bravora.modulemain.utils;

/**
 * A share permission value: each permission a friend gets is one bit (1 live video, 2 playback,
 * 4 always set, 8 settings, 16 events, 32 ring/call).
 */
public class DeviceSharePermissionManager {

    private int mPermission;

    public void setPermission(int permission) {
        mPermission = permission;
    }

    /**
     * Whether every bit of type is granted.
     */
    public boolean isAllow(int type) {
        return (mPermission & type) == type;
    }
}
