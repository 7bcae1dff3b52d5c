/*
 * Callback told of a playback error code for a device's channel.
 */
package com.dalvafen.bussiness.player.listener;

import com.dalvafen.bussiness.device.base.MonitorDevice;

public interface OnPlayErrorListener {
    void onPlayError(MonitorDevice device, int error, int channel);
}
