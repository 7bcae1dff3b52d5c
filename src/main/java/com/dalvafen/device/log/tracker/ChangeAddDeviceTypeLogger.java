/*
 * Logs which button the user clicked to switch the add-device method. verifySelf fails until
 * recordClickBtn receives a non-empty name.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

/**
 * @explain 切换添加方式日志统计
 */
public class ChangeAddDeviceTypeLogger extends BaseAddDeviceTracker implements IChangeAddDeviceTypeCollector {
    private String mBtnName = null;

    @Override
    public void recordClickBtn(String btnName) {
        mBtnName = btnName;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        // Written even when null; verifySelf is what rejects that case.
        put(FILED_CLICK, mBtnName);
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf() && !TextUtils.isEmpty(mBtnName);
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_CHANGE_ADD_DEVICE_TYPE;
    }
}
