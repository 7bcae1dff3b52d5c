/*
 * Logs the device binding step with the add way, page stay time and device ID. It also writes the
 * clicked button name and a message, each only when non-empty.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 设备绑定Logger
 */
public class DeviceBindLogger extends BaseAddDeviceTracker implements IDeviceBindCollector {

    private String mBtnName;
    private String mMessage;

    @Override
    public void recordClickBtnName(String name) {
        mBtnName = name;
    }

    @Override
    public void recordMessage(String msg) {
        mMessage = msg;
    }


    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putAddDeviceWay();
        putPageStayTime();
        putAddDeviceID();

        // Empty values leave these keys unwritten, unlike ChangeAddDeviceTypeLogger, which always
        // writes the click key.
        if (!TextUtils.isEmpty(mBtnName)) {
            put(FILED_CLICK, mBtnName);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            List<String> msgList = new ArrayList<>();
            msgList.add(mMessage);
            put(FILED_MSG, msgList);
        }
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_DEVICE_BIND;
    }
}
