/*
 * Logs the icon type, as the TagType entry, and the channel number for the preview cloud-card show
 * event; both setters put their values at once, and verification always passes.
 */
package com.dalvafen.http.log.ans;

public class ClickPreviewCloudCardShowLogger extends CommonANSLogger implements ClickPreviewCloudCardShowCollector {

    @Override
    public void setIconType(String type) {
        put("TagType", type);// iconType 图标类型

    }

    @Override
    public void setChannelID(int channelID) {

        put("ChannelID", channelID);// 通道号

    }

    @Override
    public String getSource() {
        return "ClickPreviewCloudCardShow";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
