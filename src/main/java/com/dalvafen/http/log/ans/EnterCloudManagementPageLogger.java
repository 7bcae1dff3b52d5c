/*
 * Logs entering the cloud management page. The bought flag is reported as CloudStatus, and
 * verifySelf always passes.
 */
package com.dalvafen.http.log.ans;

public class EnterCloudManagementPageLogger extends CommonANSLogger implements EnterCloudManagementPageCollector {
    @Override
    public String getSource() {
        return "EnterCloudManagementPage";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void setBoughtStatus(boolean isBought) {
        put("CloudStatus", isBought);
    }
}
