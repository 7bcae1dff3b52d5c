/*
 * Builds a camera for one channel and gives it JACardEvent, so its record searches go to the
 * device's card storage.
 */
package com.app.jagles.realDevice;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.bussiness.device.event.Events;

/**
 * One channel of a JADevice.
 */
public class JACamera extends MonitorCamera {

    public JACamera(int channel) {
        this(newProperty(channel));
    }

    public JACamera(CamProperty property) {
        super(property);
    }

    private static CamProperty newProperty(int channel) {
        // The property carries only the channel; other fields keep CamProperty's defaults.
        CamProperty property = new CamProperty();
        property.channel = channel;
        return property;
    }

    @Override
    protected Events createEvents() {
        return new JACardEvent();
    }
}
