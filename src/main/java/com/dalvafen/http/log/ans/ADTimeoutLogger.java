/*
 * Ad event log whose only own part is the ADTimeout source.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 日志模块--广告加载超时
 */
public class ADTimeoutLogger extends SimpleADEventLogCollector {

    @Override
    public String getSource() {
        return "ADTimeout";
    }
}
