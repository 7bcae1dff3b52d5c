/*
 * Holds a device's login, port and extra settings in public fields, plus an opaque caller object.
 * clone is shallow: the copy shares the thirdProperty map and the extra object with the original.
 */
package com.dalvafen.bussiness.device.common;

import java.util.Map;

/**
 * Identity and credentials of a device, plus the caller's record it was built from.
 */
public class DevProperty implements Cloneable {

    public String user;
    public String password;
    public String verify;
    public int port;
    public Map<String, String> thirdProperty;

    private Object mExtra;

    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    public int getPort() {
        return port;
    }

    public Map<String, String> getThirdProperty() {
        return thirdProperty;
    }

    @Override
    public DevProperty clone() {
        try {
            return (DevProperty) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
