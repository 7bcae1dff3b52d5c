/*
 * Ad event log whose only own part is the ADClick source.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 日志模块--广告点击
 */
public class ADClickLogger extends SimpleADEventLogCollector {

    @Override
    public String getSource() {
        return "ADClick";
    }
}
