package com.dalvafen.http.pojo.share;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * A share code: the token another account uses it with, and the address to put into the QR code. Verify-code calls answer with the token of the code sent.
 */
public class ShareQRCodeInfo extends BaseInfo {
    private String token;
    private String url;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
