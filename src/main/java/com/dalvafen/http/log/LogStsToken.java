package com.dalvafen.http.log;

/**
 * Temporary credentials of the log service ("/secure/psts"): where to write (endpoint, project,
 * logstore), the key to write with, and when it runs out (expiration, seconds since the epoch).
 */
public class LogStsToken {
    private String endpoint;
    private String project;
    private String logstore;
    private String accessKeyId;
    private String accessKeySecret;
    private String stsToken;
    private long expiration;

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getProject() {
        return project;
    }

    public String getLogstore() {
        return logstore;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getStsToken() {
        return stsToken;
    }
}
