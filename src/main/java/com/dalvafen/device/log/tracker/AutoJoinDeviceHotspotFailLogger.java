/*
 * Tracks a failed automatic join to the device hotspot. It counts manual-connection clicks but
 * reports only whether there was at least one, together with the base click and device-ID fields.
 */
package com.dalvafen.device.log.tracker;

public class AutoJoinDeviceHotspotFailLogger extends BaseAddDeviceTracker implements IAutoJoinDeviceHotspotFailCollector {

    private int mManualConnectionClickCnt = 0;

    @Override
    public void recordManualConnectionClick() {
        // Only the count matters, and only whether it is above zero: 3 clicks and 1 click both
        // give true.
        mManualConnectionClickCnt++;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putAddDeviceID();
        put("click_manual_connection_button", mManualConnectionClickCnt > 0);
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public String getSource() {
        return "AutoJoinDeviceHotspotFail";
    }
}
