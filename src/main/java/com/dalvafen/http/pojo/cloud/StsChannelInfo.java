/*
 * Parsing alone fills the credentials, since the class has no setters. endpoint, bucket, prefix,
 * usr_id and channel say where the files of one channel sit. accessKeyId, accessKeySecret and
 * securityToken are the key, and policy sits beside it.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Temporary credentials of one channel's cloud storage: where (endpoint, bucket, region), under which path (prefix / user / channel), the key and when it runs out (seconds).
 */
public class StsChannelInfo extends BaseInfo {
    /**
     * A numeric type, kept alongside the string type_area.
     */
    private int type;
    private String type_area;
    private String endpoint;
    private String bucket;
    private int prefix;
    private int usr_id;
    private int channel;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String policy;
    /**
     * The value is in seconds, so multiply it by 1000 before comparing it with a millisecond
     * clock. For example, 60 becomes 60000.
     */
    private long expiration;

    public int getType() {
        return type;
    }

    public String getType_area() {
        return type_area;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public int getPrefix() {
        return prefix;
    }

    public int getUsr_id() {
        return usr_id;
    }

    public int getChannel() {
        return channel;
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

    public String getPolicy() {
        return policy;
    }

    public long getExpiration() {
        return expiration;
    }
}
