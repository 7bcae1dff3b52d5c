/*
 * Callback told, by device id, that the called device hung up.
 */
package com.dalvafen.bussiness.player.listener;

public interface OnVideoCallDeviceHangUpListener {
    void onDeviceHangUp(String deviceId);
}
