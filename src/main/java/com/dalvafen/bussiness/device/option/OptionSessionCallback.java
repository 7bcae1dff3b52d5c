package com.dalvafen.bussiness.device.option;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Result of an option session: result 0 succeeded, 1 failed, 2 authentication failed.
 */
public interface OptionSessionCallback {
    void onSessionListener(MonitorDevice device, int result, int error, int requestCode);
}
