package com.dalvafen.http.bucket.bean;

/**
 * Temporary credentials of a device's storage: endpoint, bucket, key and when they run out
 * (expiration, seconds since the epoch).
 */
public class MessageStsToken {
    private String endpoint;
    private String device_bucket;
    private String device_access_key_id;
    private String device_access_key_secret;
    private String device_security_token;
    private long expiration;

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getDevice_bucket() {
        return device_bucket;
    }

    public String getDevice_access_key_id() {
        return device_access_key_id;
    }

    public String getDevice_access_key_secret() {
        return device_access_key_secret;
    }

    public String getDevice_security_token() {
        return device_security_token;
    }
}
