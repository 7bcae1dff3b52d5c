package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * Temporary credentials of a cloud disk: where, under which path prefixes, and the key.
 */
public class TokenInfo extends BaseInfo {
    private String endpoint;
    private String bucket;
    private int usr_id;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private List<Prefix> prefix;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public int getUsr_id() {
        return usr_id;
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

    public List<Prefix> getPrefix() {
        return prefix;
    }

    /**
     * A path prefix of the disk and the key of its channel.
     */
    public static class Prefix {
        private String filePrefix;
        private String channelKey;

        public String getFilePrefix() {
            return filePrefix;
        }

        public String getChannelKey() {
            return channelKey;
        }
    }
}
