package com.app.jagles.realDevice;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;

/**
 * Shows the cameras of several devices as one. Each camera keeps its own device and connect key.
 */
public class GroupDevice extends JADevice {

    public GroupDevice(MonitorDeviceBuilder builder) {
        super(builder);
    }

    @Override
    public void addCamera(MonitorCamera camera) {
        mCameras.add(camera);
    }
}
