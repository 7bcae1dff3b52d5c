/*
 * Tracks the manual hotspot-join step. It counts settings clicks and keeps the last join result,
 * then logs the exit click, device ID, add way, whether settings was clicked, and a success or
 * failure label.
 */
package com.dalvafen.device.log.tracker;

public class ManualJoinDeviceHotspotLogger extends BaseAddDeviceTracker implements IManualJoinDeviceHotspotCollector {

    private int mSettingClickCnt = 0;
    /**
     * Starts false, and the setter takes a primitive, so a Result is always written, and it is the
     * failure label until a success is recorded.
     */
    private Boolean mAddHotspotResult = false;

    @Override
    public void recordSettingClick() {
        mSettingClickCnt++;
    }

    @Override
    public void recordAddHotspotResult(boolean result) {
        mAddHotspotResult = result;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putAddDeviceID();
        putAddDeviceWay();

        put("click_set_button", mSettingClickCnt > 0 ? "是" : "否");
        if (mAddHotspotResult != null) {
            put("Result", mAddHotspotResult ? "成功" : "失败");
        }
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public String getSource() {
        return "ManualJoinDeviceHotspot";
    }
}
