package com.dalvafen.http.pojo.device;

/**
 * Where the app goes after adding a device: a page address and its kind.
 */
public class AddDeviceConfigDetailInfo {
    private String redirectUrl;
    private int redirectPageType;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getRedirectPageType() {
        return redirectPageType;
    }
}
