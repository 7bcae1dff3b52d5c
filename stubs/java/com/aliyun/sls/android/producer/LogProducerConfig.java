/*
 * Unlike the SDK class, which hands these settings to its native producer, this stub only keeps
 * them in fields. The stub client reads only hasCredentials and refuses with
 * LOG_PRODUCER_SEND_UNAUTHORIZED when the key id or secret is empty.
 */
package com.aliyun.sls.android.producer;

import android.text.TextUtils;

/**
 * Stand-in for the Aliyun SLS Android producer SDK (not served by any registry): where and how a
 * client sends its logs. Endpoint, project and logstore are required.
 */
public class LogProducerConfig {

    final String endpoint;
    final String project;
    final String logstore;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String source;
    String topic;
    int persistent;
    String persistentFilePath;
    int persistentForceFlush;
    int persistentMaxFileCount;
    int persistentMaxFileSize;
    int persistentMaxLogCount;
    boolean debug;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret, String securityToken) throws LogProducerException {
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(project) || TextUtils.isEmpty(logstore)) {
            throw new LogProducerException("endpoint, project and logstore must not be empty");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String path) {
        this.persistentFilePath = path;
    }

    public void setPersistentForceFlush(int forceFlush) {
        this.persistentForceFlush = forceFlush;
    }

    public void setPersistentMaxFileCount(int count) {
        this.persistentMaxFileCount = count;
    }

    public void setPersistentMaxFileSize(int size) {
        this.persistentMaxFileSize = size;
    }

    public void setPersistentMaxLogCount(int count) {
        this.persistentMaxLogCount = count;
    }

    public void logProducerDebug() {
        debug = true;
    }

    public synchronized void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    synchronized boolean hasCredentials() {
        return !TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret);
    }
}
