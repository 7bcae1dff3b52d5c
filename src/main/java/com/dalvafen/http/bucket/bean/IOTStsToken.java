package com.dalvafen.http.bucket.bean;

/**
 * Temporary credentials of the 4G card storage: endpoint, bucket, key and when they run out
 * (expiration, seconds since the epoch).
 */
public class IOTStsToken {
    private String endpoint;
    private String bucket;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private long expiration;

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    @Override
    public String toString() {
        return "IOTStsToken{endpoint='" + endpoint + "', bucket='" + bucket + "', expiration=" + expiration + '}';
    }
}
