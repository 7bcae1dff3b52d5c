/*
 * Variant of TurnOnDeviceLogger that keeps its own source name and counts help clicks.
 */
package com.dalvafen.device.log.tracker;

/**
 * @explain 确认按下门铃Logger
 */
public class ConfirmPressBellLogger extends TurnOnDeviceLogger {

    public ConfirmPressBellLogger() {
        super();
        // Resets the inherited help count to 0 after the parent constructor has run.
        mClickHelpCnt = 0;
    }

    @Override
    public void recordHelpClick() {
        mClickHelpCnt++;
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_CONFIRM_PRESSBELL;
    }
}
