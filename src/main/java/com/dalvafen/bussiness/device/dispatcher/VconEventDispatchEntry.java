package com.dalvafen.bussiness.device.dispatcher;

/**
 * Receives the device's answers to vcon (option and data) requests.
 */
public interface VconEventDispatchEntry {
    void dispatchVconEvent(String content, int index);

    void dispatchVconResendEvent(int scene, int bps, int height, int width, int messageType, int length);
}
