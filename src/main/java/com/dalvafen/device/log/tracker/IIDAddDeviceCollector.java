/*
 * Declares the hooks the add-by-ID screen calls, plus two refer-model labels, one for an ID add
 * and one for a LAN add. IDAddDeviceLogger starts from the ID label.
 */
package com.dalvafen.device.log.tracker;

public interface IIDAddDeviceCollector {

    void recordScanClick();

    void recordCustomerServiceClick();

    void recordAddAction();

    void recordAddResult(boolean success);

    void recordAddFailedMessage(String message);

    void recordAddReferModel(String referModel);

    void recordClickIPDDNS();

    String REFER_MODEL_ID = "ID添加";
    String REFER_MODEL_LAN = "局域网添加";
}
