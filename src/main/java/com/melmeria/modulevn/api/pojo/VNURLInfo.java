package com.melmeria.modulevn.api.pojo;

/**
 * A play or download address.
 */
public class VNURLInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
