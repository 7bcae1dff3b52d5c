package com.dalvafen.http.log.ans;

/**
 * What PreviewCloudCardShowLogger collects (the calls it takes before upload).
 */
public interface PreviewCloudCardShowCollector extends CommonANSCollector {
    void setIconType(String type);

    void setChannelID(int id);
}
