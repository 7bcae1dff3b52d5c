/*
 * Logs the channel and the chosen action for the popup shown when no TF card is detected,
 * following the same pattern as the device-offline popup logger.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 未侦测到TF卡提示浮窗
 */

public class ClickUnfindTFHelpPopLogger extends CommonANSLogger implements ClickUnfindTFHelpPopCollector, ClickLogCollector {

    @Override
    public void setChannelID(int channelID) {
        put("ChannelID", channelID);
    }

    @Override
    public String getSource() {
        return "ClickUnfindTFHelpPop";
    }

    @Override
    public void click(int type) {
        // Codes 1 to 3 map to the upgrade, acknowledge and close texts. Other codes add nothing,
        // so an unknown code leaves only ChannelID, if that was set.
        switch (type) {
            case 1:
                put("Click", "升级云存储，大容量不丢失");
                break;
            case 2:
                put("Click", "我知道了");
                break;
            case 3:
                put("Click", "关闭");
                break;
        }
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

}
