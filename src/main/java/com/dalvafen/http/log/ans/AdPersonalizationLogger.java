/*
 * Ad event log under ADPersonalization that also calls setAdPersonalization while preparing
 * content.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 日志模块--个性化广告开关状态
 */
public class AdPersonalizationLogger extends SimpleADEventLogCollector {

    @Override
    protected void beforeGenContent() {
        // The super call comes first so the parent's preparation still runs under this override.
        super.beforeGenContent();
        setAdPersonalization();
    }

    @Override
    public String getSource() {
        return "ADPersonalization";
    }
}
