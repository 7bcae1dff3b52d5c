package com.dalvafen.http.pojo.nonce;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * One-time nonce handed out by the server; request_id goes back with the verify made from it.
 */
public class NonceInfo extends BaseInfo {
    private String nonce;
    private String request_id;

    public String getNonce() {
        return nonce;
    }

    public String getRequest_id() {
        return request_id;
    }
}
