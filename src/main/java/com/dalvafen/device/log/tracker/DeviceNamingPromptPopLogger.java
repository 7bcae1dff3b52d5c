/*
 * Logs the button the user clicked in the device-naming prompt popup, along with the device ID.
 * verifySelf requires a non-empty button name.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

/**
 * @explain 设备命名提示弹窗
 */
public class DeviceNamingPromptPopLogger extends BaseAddDeviceTracker implements IChangeAddDeviceTypeCollector {
    private String mBtnName = null;

    @Override
    public void recordClickBtn(String btnName) {
        mBtnName = btnName;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        put(FILED_CLICK, mBtnName);
        putAddDeviceID();
    }

    @Override
    protected boolean verifySelf() {
        return super.verifySelf() && !TextUtils.isEmpty(mBtnName);
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_DEVICE_NAME_PROMPT_POP;
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }
}
