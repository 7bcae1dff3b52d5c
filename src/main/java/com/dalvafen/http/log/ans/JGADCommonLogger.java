package com.dalvafen.http.log.ans;

/**
 * 广告埋点，事件来源名称可配置
 */
public class JGADCommonLogger extends SimpleADEventLogCollector {

    private String mSource;

    public JGADCommonLogger(String eventSourceName) {
        mSource = eventSourceName;
    }

    @Override
    public String getSource() {
        return mSource;
    }

    public void setEventSourceName(String name) {
        mSource = name;
    }
}
