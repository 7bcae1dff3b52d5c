/*
 * Callback told that a device channel's first frame was rendered.
 */
package com.dalvafen.bussiness.player.listener;

import com.dalvafen.bussiness.device.base.MonitorDevice;

public interface OnRenderedFirstFrameListener {
    void onRenderedFirstFrame(MonitorDevice device, int channel);
}
