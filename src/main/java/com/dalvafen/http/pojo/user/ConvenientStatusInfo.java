package com.dalvafen.http.pojo.user;

/**
 * A device on the shortcut list.
 */
public class ConvenientStatusInfo {
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }
}
