package com.dalvafen.bussiness.device.common;

/**
 * One channel of a device, plus the caller's record it was built from.
 */
public class CamProperty {

    public int channel;

    private Object mExtra;

    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }
}
