/*
 * Immutable holder for Aliyun log service credentials, an expiry time, and a JSON map from event
 * logStore names to the logStore that is actually written.
 */
package com.nordatra.base.report.ali;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 阿里云上报配置信息
 */
public class AliReportConfig {

    private final String endpoint;
    private final String project;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String stsToken;

    private final JsonObject logstoreMap;
    /**
     * Expiry in seconds since the epoch; zero or a negative value means already expired.
     */
    private final int expire;

    public AliReportConfig(String endpoint, String project,
                           String accessKeyId, String accessKeySecret,
                           String stsToken, int expire, JsonObject logStoreMap) {
        this.endpoint = endpoint;
        this.project = project;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.stsToken = stsToken;
        this.expire = expire;
        this.logstoreMap = logStoreMap;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getProject() {
        return project;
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

    public JsonObject getLogStoreMap() {
        return logstoreMap;
    }

    public boolean isExpired() {
        // Compares whole seconds. With expire 1000, a now of 1000 is still valid and 1001 is
        // expired.
        int nowSecond = (int) (System.currentTimeMillis() / 1000L);
        return expire <= 0 || (nowSecond > expire);
    }

    public String obtainReportLogStore(String logStore) {
        if (logstoreMap == null) {
            return null;
        }

        // Returns null when there is no map, the name is absent, or its value cannot be read as a
        // string (for example a JSON object). Callers treat null as having no target.
        try {
            JsonElement mapElement = logstoreMap.get(logStore);
            if (mapElement != null) {
                return mapElement.getAsString();
            }
        } catch (Exception ignore){}

        return null;

    }

    @Override
    public String toString() {
        return "AliReportConfig{" +
                "endpoint='" + endpoint + '\'' +
                ", project='" + project + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", stsToken='" + stsToken + '\'' +
                ", expire=" + expire +
                '}';
    }
}
