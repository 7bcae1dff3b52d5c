/*
 * Counts next-button and help clicks and, before content is generated, adds the inherited page
 * fields and the click flags through put.
 */
package com.dalvafen.device.log.tracker;

public class TurnOnDeviceLogger extends BaseAddDeviceTracker
        implements ITurnOnOrResetDeviceCollector {

    protected int mClickNextCnt = 0;
    /**
     * -1 means help clicks are not counted, so click_help is left out; subclasses start at 0
     * instead.
     */
    protected int mClickHelpCnt = -1;

    @Override
    public void recordNextClick() {
        mClickNextCnt++;
    }

    @Override
    public void recordHelpClick() {
        mClickHelpCnt = -1;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        putPageStayTime();
        putAddDeviceWay();
        putAddDeviceID();
        put("click_next_button", mClickNextCnt > 0);
        if (mClickHelpCnt > -1) {
            put("click_help", mClickHelpCnt > 0 ? "是" : "否");
        }
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public String getSource() {
        return "TurnOnDevice";
    }
}
