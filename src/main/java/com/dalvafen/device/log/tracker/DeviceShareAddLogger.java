/*
 * Collects events from the device-share add flow (add-button clicks, the add outcome and an error
 * text) and turns them into log fields when the base tracker's beforeGenContent hook runs. The
 * record methods only set fields, so they must be called before content generation for their
 * values to appear.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareAddLogger extends BaseAddDeviceTracker implements IDeviceShareAddCollector {

    private int mAddClickCnt = 0;
    private Boolean mAddResult = null;
    private String mErrorMessage = null;

    @Override
    public void recordClickAdd() {
        mAddClickCnt++;
    }

    @Override
    public void recordAddResult(boolean result) {
        mAddResult = result;
    }

    @Override
    public void recordAddErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putAddDeviceID();
        putAddDeviceWay();
        putExistClick();

        // Result is put as null when no outcome was recorded. The error text is attached as a
        // one-element Msg list only for a failure with non-empty text.
        if (mAddResult != null) {
            put("Result", mAddResult ? "添加成功" : "添加失败");
            if (!TextUtils.isEmpty(mErrorMessage) && !mAddResult) {
                List<String> addMsg = new ArrayList<>();
                addMsg.add(mErrorMessage);
                put("Msg", addMsg);
            }
        }else{
            put("Result", null);
        }

        put("click_add", mAddClickCnt > 0 ? "是" : "否");
    }

    @Override
    public String getSource() {
        return "DeviceShareAdd";
    }
}
