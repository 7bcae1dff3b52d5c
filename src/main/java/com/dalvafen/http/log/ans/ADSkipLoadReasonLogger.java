/*
 * Ad event log whose only own part is the ADSkipLoadReason source.
 */
package com.dalvafen.http.log.ans;

/**
 * Description : 日志模块--广告跳过加载的原因
 */
public class ADSkipLoadReasonLogger extends SimpleADEventLogCollector {

    @Override
    public String getSource() {
        return "ADSkipLoadReason";
    }
}
