package com.dalvafen.bussiness.device.cloud;

import com.dalvafen.bussiness.bus.BusCallback1;
import com.dalvafen.bussiness.device.event.EventProperty;

/**
 * A record kept in cloud storage.
 */
public interface CloudEventProperty extends EventProperty {
    String getPath();

    String getDate();

    int getCloudType();

    int getTokenPrefix();

    String getBucket();

    String getThumbnail();

    /**
     * Hands the signed address of the record's playlist to the callback.
     */
    void getUrl(BusCallback1 callback);
}
