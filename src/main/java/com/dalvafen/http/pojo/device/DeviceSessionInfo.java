package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * A session id to put into a pairing QR code.
 */
public class DeviceSessionInfo extends BaseInfo {
    private String session_id;

    public String getSession_id() {
        return session_id;
    }
}
