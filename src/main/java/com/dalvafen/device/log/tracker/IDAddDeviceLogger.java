/*
 * Tracks the add-by-ID screen: click counters for scan, customer service, add and IP/DDNS, the add
 * outcome with its latest failure message, the device ID and a refer-model label. beforeGenContent
 * writes these as log fields after the base fields. reportSLSLog hands genSLSLogParams() to the
 * ID-add reporter, and both SLS support flags return true.
 */
package com.dalvafen.device.log.tracker;

import com.dalvafen.http.log.sls.AppDeviceReporter;

import java.util.LinkedList;
import java.util.List;

public class IDAddDeviceLogger extends BaseAddDeviceTracker implements IIDAddDeviceCollector {
    
    private int mClickScanCnt = 0;
    private int mClickCustomerServiceCnt = 0;
    private int mAddActionCnt = 0;
    private Boolean mAddResult = null;
    private List<String> mAddResultMessage = null;
    /**
     * Defaults to the REFER_MODEL_ID label, so it is logged as that unless recordAddReferModel
     * replaces it.
     */
    private String mReferModel = REFER_MODEL_ID;

    private int mClickIPDDNSCnt = 0;

    @Override
    public void recordScanClick() {
        mClickScanCnt++;
    }

    @Override
    public void recordCustomerServiceClick() {
        mClickCustomerServiceCnt++;
    }

    @Override
    public void recordAddAction() {
        mAddActionCnt++;
    }

    @Override
    public void recordAddResult(boolean success) {
        mAddResult = success;
    }

    @Override
    public void recordAddFailedMessage(String message) {
        // The list is created lazily and cleared on each call, so it holds only the latest
        // message. Failures "A" then "B" leave just ["B"].
        if (mAddResultMessage == null) {
            mAddResultMessage = new LinkedList<>();
        }
        mAddResultMessage.clear();
        mAddResultMessage.add(message);
    }

    @Override
    public void recordAddDeviceID(String deviceID) {
        // Writes the base class's mDeviceID field, which the DeviceID key below reports.
        mDeviceID = deviceID;
    }

    @Override
    public void recordAddReferModel(String referModel) {
        mReferModel = referModel;
    }

    @Override
    public void recordClickIPDDNS() {
        mClickIPDDNSCnt++;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putExistClick();

        // Only presence is logged here: three scan clicks still give 1, while ID_add_count below
        // keeps the full count.
        put("scan_click_count", mClickScanCnt > 0 ? 1 : 0);
        put("click_customer_service_button_count", mClickCustomerServiceCnt > 0 ? "是" : "否");
        put("ID_add_count", mAddActionCnt);

        put("DeviceID", mDeviceID);

        // With no outcome, Msg still carries any recorded message. After a success, Msg is forced
        // to null, so an earlier failure text is dropped.
        if (mAddResult == null) {
            put("Result", null);
            put("Msg", mAddResultMessage);
        } else {
            put("Result", mAddResult ? "添加成功" : "添加失败");
            put("Msg", mAddResult ? null : mAddResultMessage);
        }

        put("refermodel", mReferModel);

        put("click_ip_ddns", mClickIPDDNSCnt > 0 ? "是" : "否");
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf();
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportIDAddDevice(genSLSLogParams());
    }

    @Override
    public String getSource() {
        return "IDAddDevice";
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
