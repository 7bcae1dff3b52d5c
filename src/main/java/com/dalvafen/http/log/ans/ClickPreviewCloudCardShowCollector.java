package com.dalvafen.http.log.ans;

/**
 * What ClickPreviewCloudCardShowLogger collects (the calls it takes before upload).
 */
public interface ClickPreviewCloudCardShowCollector extends CommonANSCollector {
    void setIconType(String type);

    void setChannelID(int channelID);
}
