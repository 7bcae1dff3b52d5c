package com.app.jagles.realDevice;

import com.dalvafen.bussiness.device.common.DevProperty;

/**
 * Addresses of a device reached through the P2P connector: cloud id, TUTK id, serial, or a
 * DDNS/IP address with the port of DevProperty.
 */
public class JADevProperty extends DevProperty {

    public String eseeId;
    public String tutkId;
    public String serialId;
    public String system;
    public String ddns;

    public String getDDNS() {
        return ddns;
    }
}
