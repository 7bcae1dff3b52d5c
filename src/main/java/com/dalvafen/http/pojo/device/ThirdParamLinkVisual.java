package com.dalvafen.http.pojo.device;

import java.io.Serializable;

/**
 * The LinkVisual platform's part of a third-party device, copied with the device's info.
 */
public class ThirdParamLinkVisual implements Cloneable, Serializable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
