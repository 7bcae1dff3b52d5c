/*
 * Ad event log whose only own part is the ADLoad source.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 日志模块--广告加载
 */
public class ADLoadLogger extends SimpleADEventLogCollector {

    @Override
    public String getSource() {
        return "ADLoad";
    }
}
