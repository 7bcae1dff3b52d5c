/*
 * Logs the add path together with the device ID. verifySelf requires a non-empty path as well as
 * the base source check.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

public class DeviceAddPathLogger extends BaseAddDeviceTracker implements DeviceAddPathCollector {
    private String mPath = null;

    @Override
    public void recordPath(String path) {
        mPath = path;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        putAddDeviceID();
        // The path is written as recorded; verifySelf is what rejects an empty one.
        put(FILED_ADD_PATH, mPath);
    }

    @Override
    protected boolean verifySelf() {
        return !TextUtils.isEmpty(mPath) && super.verifySelf();
    }

    @Override
    public String getSource() {
        return LOG_SOURCE_DEVICE_ADD_PATH;
    }
}
