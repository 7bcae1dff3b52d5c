package com.dalvafen.bussiness.device.dispatcher;

import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Device events as a MonitorDevice hands them to its registered callbacks. A callback overrides
 * the events it wants; the others are ignored.
 */
public abstract class DeviceEventCallback implements IParamEntry {

    public void onConnectChanged(MonitorDevice device, int status, int channel) {
    }

    /**
     * @return true when the disconnect was handled here
     */
    public boolean onDisconnected(MonitorDevice device, int status, int channel) {
        return false;
    }

    public void onOpenChanged(MonitorDevice device, int status, int channel) {
    }

    public void onRecSevErrStatus(MonitorDevice device, int errCode, int channel) {
    }

    public void onCaptureResult(int success, int channel, int requestCode) {
    }

    public void onRecordDuration(long duration, int channel) {
    }

    public void onSplicingParamAvailable(String connectKey, int channel, int dir, int maxLens) {
    }

    public void onPushMsgParamAvailable(String connectKey, int type, int channel) {
    }

    public void onDownloadProgress(String connectKey, int progress, int channel) {
    }

    /**
     * The answer to a PTZ self-check: value 1 when the check succeeded, 0 when it failed.
     */
    public void onPTZSelfCheckBack(String connectKey, int scene, int value) {
    }
}
