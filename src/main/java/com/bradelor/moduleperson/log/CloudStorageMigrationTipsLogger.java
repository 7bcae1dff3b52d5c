/*
 * Logs where a cloud-storage migration tip was shown, under the Tipsposition key, with source
 * CloudStorageMigration_tips and platform ONLY_ANS.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.http.log.CommonStsLog;

public class CloudStorageMigrationTipsLogger extends CommonStsLog implements CloudStorageMigrationTipsLogCollector {

    @Override
    public void tipPosition(String position) {
        this.put("Tipsposition", position);
    }

    /**
     * Adds nothing here, because tipPosition already stores its entry.
     */
    @Override
    protected void beforeGenContent() {
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public String getSource() {
        return "CloudStorageMigration_tips";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

}
