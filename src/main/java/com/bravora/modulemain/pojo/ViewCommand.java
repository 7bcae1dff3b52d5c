package com.bravora.modulemain.pojo;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * A request from a list helper to its list screen: the device, what happened (type), how it went
 * (result), the channel, and data that belongs to the type.
 */
public class ViewCommand {

    public DeviceWrapper wrapper;
    public int result;
    public int type;
    public int channel;
    /**
     * null when the sender has no data for the type.
     */
    public Object[] extras;
}
