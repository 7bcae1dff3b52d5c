/*
 * Logs ad-close events under the ADClose source, remapping the aggregation id and then appending
 * the UID and label entries.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

/**
 * Description : 日志模块--广告关闭记录
 */

public class AdCloseLogger extends SimpleADEventLogCollector {

    @Override
    protected void beforeGenContent() {

        // Only "4", "5", "7" and "8" are mapped, and the codes differ from ADParameterLogger's:
        // "5" becomes "1" here but "2" there. Unlisted ids put nothing, and the null check keeps
        // the switch from throwing.
        if (!TextUtils.isEmpty(mAggregationId)) {
            switch (mAggregationId) {
                case "4":
                    put("AggregationId", "4");
                    break;
                case "5":
                    put("AggregationId", "1");
                    break;
                case "7":
                    put("AggregationId", "2");
                    break;
                case "8":
                    put("AggregationId", "3");
                    break;
                default:
                    break;
            }
        }

        appendLogUID();

        appendYrLabel();
    }

    @Override
    public String getSource() {
        return "ADClose";
    }
}
