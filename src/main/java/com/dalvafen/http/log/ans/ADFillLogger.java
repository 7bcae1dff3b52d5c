/*
 * Ad event log whose only own part is the ADFill source.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 日志模块--广告填充
 */
public class ADFillLogger extends SimpleADEventLogCollector {

    @Override
    public String getSource() {
        return "ADFill";
    }
}
