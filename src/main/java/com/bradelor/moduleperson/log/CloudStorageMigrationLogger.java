/*
 * Records cloud-storage migration status for CommonStsLog: each setter writes its value straight
 * into the log entries under a fixed key, and the accepted platform is ONLY_ANS. beforeGenContent
 * supplies a default status when none, or an empty one, was set.
 */
package com.bradelor.moduleperson.log;

import android.text.TextUtils;

import com.dalvafen.http.log.CommonStsLog;

import java.util.Set;

public class CloudStorageMigrationLogger extends CommonStsLog implements CloudStorageMigrationLogCollector {

    @Override
    public void Status(String status) {
        this.put("Status", status);
    }

    @Override
    public void Msg(Set<String> msg) {
        this.put("Msg", msg);
    }

    @Override
    public void ReferModel(String referModel) {
        // The key is lower-case refermodel, unlike the other keys.
        this.put("refermodel", referModel);
    }

    @Override
    public void DeviceID(String deviceId) {
        this.put("DeviceID", deviceId);
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    protected void beforeGenContent() {
        // A null status would become the text "null" through String.valueOf, so null is tested
        // first.
        if (get("Status") == null || TextUtils.isEmpty(String.valueOf(get("Status")))) {
            this.Status("没有进行迁移");
        }
    }

    @Override
    public String getSource() {
        return "CloudStorageMigration";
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
