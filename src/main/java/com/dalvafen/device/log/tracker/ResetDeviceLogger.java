/*
 * Reuses the power-on logger's behavior unchanged and reports under the ResetDevice source tag
 * instead.
 */
package com.dalvafen.device.log.tracker;

public class ResetDeviceLogger extends TurnOnDeviceLogger {

    @Override
    public String getSource() {
        return "ResetDevice";
    }
}
