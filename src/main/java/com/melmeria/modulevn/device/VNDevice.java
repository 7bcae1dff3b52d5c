package com.melmeria.modulevn.device;

import com.app.jagles.realDevice.JADevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.melmeria.modulevn.player.VNLivePlayer;

/**
 * A device of the VN cloud: its live view plays the stream URL that the VN API hands out.
 */
public class VNDevice extends JADevice {

    public VNDevice(MonitorDeviceBuilder builder) {
        super(builder);
    }

    @Override
    protected DevicePlayer newLivePlayer() {
        return new VNLivePlayer(this);
    }
}
