package com.dalvafen.http.log.ans;

/**
 * 预览页云卡展示埋点
 */
public class PreviewCloudCardShowLogger extends CommonANSLogger
        implements PreviewCloudCardShowCollector {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "PreviewCloudCardShow";
    }

    @Override
    public void setIconType(String type) {
        put("TagType", type);
    }

    @Override
    public void setChannelID(int id) {
        put("ChannelID", id);
    }
}
