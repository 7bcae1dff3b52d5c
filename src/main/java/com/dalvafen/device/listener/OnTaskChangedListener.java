package com.dalvafen.device.listener;

import com.dalvafen.device.dev.DeviceSetupTag;

/**
 * Results of a device setup step.
 */
public interface OnTaskChangedListener {

    /**
     * @param next true when the step is done and the chain may go on
     */
    void onTaskChanged(DeviceSetupTag tag, Object object, boolean next);

    void onTaskError(DeviceSetupTag tag, Object error);

    /**
     * @param time milliseconds since the step started
     * @return true when the timeout is handled and the step ends; false keeps it waiting
     */
    boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time);
}
