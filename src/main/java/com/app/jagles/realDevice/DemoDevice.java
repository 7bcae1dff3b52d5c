package com.app.jagles.realDevice;

import android.text.TextUtils;

import com.app.jagles.player.JAHLSPlayer;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.player.DevicePlayer;

/**
 * A public demo device. One shown by address (DDNS) plays its stream URL; one shown by id
 * connects like any device.
 */
public class DemoDevice extends JADevice {

    public DemoDevice(MonitorDeviceBuilder builder) {
        super(builder);
    }

    @Override
    protected DevicePlayer newLivePlayer() {
        if (!TextUtils.isEmpty(((JADevProperty) mProperty).getDDNS())) {
            return new JAHLSPlayer(this);
        }
        return super.newLivePlayer();
    }
}
