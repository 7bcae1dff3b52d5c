/*
 * Logs ad parameters under the ADParameter source. Before content is built, it reduces the
 * inherited aggregation id to a smaller code and then appends the log UID.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

/**
 * Description : 日志模块--广告参数记录
 */

public class ADParameterLogger extends SimpleADEventLogCollector {

    @Override
    protected void beforeGenContent() {

        // Several raw ids share one code: "6" becomes "2", "10" becomes "3" and "19" becomes "0".
        // Any other id puts no AggregationId, and the empty check also keeps a null id out of the
        // string switch, where it would throw.
        if (!TextUtils.isEmpty(mAggregationId)) {
            switch (mAggregationId) {
                case "3":
                    put("AggregationId", "1");
                    break;
                case "5":
                case "6":
                case "7":
                case "8":
                    put("AggregationId", "2");
                    break;
                case "9":
                case "10":
                case "11":
                case "12":
                    put("AggregationId", "3");
                    break;
                case "19":
                    put("AggregationId", "0");
                    break;
                default:
                    break;
            }
        }

        appendLogUID();
    }

    @Override
    public String getSource() {
        return "ADParameter";
    }
}
