/*
 * The connector calls this contract for a registered connect key, and MonitorDevice is one
 * implementation. Most methods carry the key and a channel index. dispatchOpenEvent,
 * dispatchOOBEvent, dispatchFishParamEvent and dispatchGSensorParamEvent carry no key.
 */
package com.dalvafen.bussiness.device.dispatcher;

/**
 * Receives the connector's device events for one connect string.
 */
public interface DeviceEventDispatchEntry {
    /**
     * MonitorDevice answers false once it has been released.
     */
    boolean isActive();

    void dispatchConnectEvent(String connectKey, int status, int index);

    void dispatchServerStatusEvent(String connectKey, int status, int index);

    /**
     * MonitorDevice returns true when any of its callbacks handled the disconnect.
     */
    boolean dispatchDisconnectEvent(String connectKey, int status, int index);

    void dispatchOpenEvent(int status, int index);

    void dispatchPlaybackOSD(String connectKey, int height, int scaledDensity);

    void dispatchRecordDuration(String connectKey, long duration, int index);

    void dispatchPTZSelfCheckBack(String connectKey, int scene, int value);

    void dispatchOOBEvent(int installMode, int scene);

    void dispatchFishParamEvent(float centerX, float centerY, float radius, float angleX, float angleY,
                                float angleZ, byte[] angleData, int angleDataLen, int index);

    void dispatchGSensorParamEvent(long timestamp, double x, double y, double z);

    void dispatchSplicingParamEvent(String connectKey, int dir, int maxLens, int index);

    void dispatchPushMsgParamEvent(String connectKey, int type, int index);

    void dispatchCaptureEvent(String connectKey, int success, int index, int requestCode);

    void dispatchDownloadProgress(String connectKey, int progress, int index);
}
