/*
 * Tracks the QR scan screen. It counts manual-add and album clicks and keeps the last failure
 * text, then logs them and sends the fields to the QR-scan reporter. Manual addition is logged as
 * a boolean, while the album count is logged as the raw count.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

import com.dalvafen.http.log.sls.AppDeviceReporter;

import java.util.ArrayList;
import java.util.List;

public class ScanDeviceQRCodeLogger extends BaseAddDeviceTracker implements IScanDeviceQRCodeCollector {

    private int mClickManualAdditionCnt = 0;
    private int mClickAlbumCnt = 0;
    private String mFailedMessage = "";

    @Override
    public void recordManualAddition() {
        mClickManualAdditionCnt++;
    }

    @Override
    public void recordAlbumClick() {
        mClickAlbumCnt++;
    }

    @Override
    public void recordFailedMessage(String failedMessage) {
        mFailedMessage = failedMessage;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();
        put("manual_addition", mClickManualAdditionCnt > 0);
        put("photo_album_click_count", mClickAlbumCnt);
        // TextUtils.isEmpty treats null and "" alike, so Msg is null for both; otherwise Msg is a
        // one-element list.
        if (TextUtils.isEmpty(mFailedMessage)) {
            put("Msg", null);
        } else {
            List<String> msgList = new ArrayList<>();
            msgList.add(mFailedMessage);
            put("Msg", msgList);
        }
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportScanDeviceQRCode(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "ScanDeviceQRCode";
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }
}
