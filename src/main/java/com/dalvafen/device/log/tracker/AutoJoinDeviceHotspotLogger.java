/*
 * Tracks an automatic join to the device hotspot. verifySelf rejects the log until
 * recordAddHotspotResult has set the result, and the result is written as "加入成功" or "加入失败".
 */
package com.dalvafen.device.log.tracker;

public class AutoJoinDeviceHotspotLogger extends BaseAddDeviceTracker implements IAutoJoinDeviceHotspotCollector {

    /**
     * Null means no result was recorded yet, which lets verifySelf tell a missing result apart
     * from a failure.
     */
    private Boolean mAddHotspotResult = null;

    @Override
    public void recordAddHotspotResult(boolean result) {
        mAddHotspotResult = result;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putAddDeviceID();
        if (mAddHotspotResult != null) {
            put("Result", mAddHotspotResult ? "加入成功" : "加入失败");
        }
    }

    @Override
    protected boolean verifySelf() {
        return mAddHotspotResult != null && super.verifySelf();
    }

    @Override
    public String getSource() {
        return "AutoJoinDeviceHotspot";
    }
}
