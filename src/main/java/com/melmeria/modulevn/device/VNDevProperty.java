/*
 * Device property that keeps this module's extra values, such as KEY_DEVICE_SN, in the
 * thirdProperty map and creates that map on first access.
 */
package com.melmeria.modulevn.device;

import com.app.jagles.realDevice.JADevProperty;
import com.dalvafen.bussiness.device.common.DevProperty;

import java.util.HashMap;
import java.util.Map;

public class VNDevProperty extends JADevProperty {
    public static final String KEY_DEVICE_SN = "device_sn";

    @Override
    public DevProperty clone() {
        // Returns a plain JADevProperty, not this subclass. thirdProperty is copied by reference,
        // so the clone and the original share one map.
        JADevProperty property = new JADevProperty();
        property.thirdProperty = thirdProperty;
        property.eseeId = eseeId;
        property.tutkId = tutkId;
        property.serialId = serialId;
        property.system = system;
        property.user = user;
        property.password = password;
        property.verify = verify;
        property.port = port;
        return property;
    }

    @Override
    public Map<String, String> getThirdProperty() {
        // Created on first access, so callers never receive null.
        if (thirdProperty == null) {
            thirdProperty = new HashMap<>();
        }
        return thirdProperty;
    }
}
