/*
 * Sends an ADInitSDK log entry; its content hook adds the entries from the inherited appendLogUID
 * and appendYrLabel helpers, and the class holds no state of its own.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 广告SDK初始化上传数据
 */
public class ADInitSDKLogger extends SimpleADEventLogCollector {

    @Override
    protected void beforeGenContent() {
        appendLogUID();
        appendYrLabel();
    }

    @Override
    public String getSource() {
        return "ADInitSDK";
    }
}
