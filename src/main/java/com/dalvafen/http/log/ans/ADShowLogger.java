/*
 * Ad event log whose only own part is the ADShow source.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 日志模块--广告展示
 */
public class ADShowLogger extends SimpleADEventLogCollector {

    @Override
    public String getSource() {
        return "ADShow";
    }
}
