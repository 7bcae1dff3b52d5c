/*
 * Gathers a DevProperty and an ordered camera list, which MonitorDevice's constructor reads once.
 * Camera order here becomes channel order on the device. Each setter returns the builder for
 * chaining.
 */
package com.dalvafen.bussiness.device.base;

import com.dalvafen.bussiness.device.common.DevProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a device's property and cameras before the device is made.
 */
public class MonitorDeviceBuilder {

    private DevProperty mProperty;
    /**
     * getCameras hands out this list itself, not a copy.
     */
    private final List<MonitorCamera> mCameras = new ArrayList<>();

    public MonitorDeviceBuilder setProperty(DevProperty property) {
        mProperty = property;
        return this;
    }

    public MonitorDeviceBuilder add(MonitorCamera camera) {
        mCameras.add(camera);
        return this;
    }

    public MonitorDeviceBuilder add(List<? extends MonitorCamera> cameras) {
        mCameras.addAll(cameras);
        return this;
    }

    public DevProperty getProperty() {
        return mProperty;
    }

    public List<MonitorCamera> getCameras() {
        return mCameras;
    }
}
