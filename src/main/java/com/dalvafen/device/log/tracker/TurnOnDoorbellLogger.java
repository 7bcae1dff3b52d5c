/*
 * Starts the help counter at 0 and counts each click, so click_help gets reported; source is
 * TurnOnDoorbell.
 */
package com.dalvafen.device.log.tracker;

public class TurnOnDoorbellLogger extends TurnOnDeviceLogger{

    public TurnOnDoorbellLogger() {
        super();
        mClickHelpCnt = 0;
    }


    @Override
    public void recordHelpClick() {
        mClickHelpCnt++;
    }

    @Override
    public String getSource() {
        return "TurnOnDoorbell";
    }
}
