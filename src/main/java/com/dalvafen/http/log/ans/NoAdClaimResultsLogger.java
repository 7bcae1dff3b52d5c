package com.dalvafen.http.log.ans;

import java.util.Collections;

public class NoAdClaimResultsLogger extends CommonANSLogger
        implements NoAdClaimResultsCollector {

    @Override
    protected boolean verifySelf() {
        // 每次代码通路到了，都要上报
        return true;
    }

    @Override
    public String getSource() {
        return "no_ad_claim_results";
    }

    @Override
    public void Status(String status) {
        put("status", status);
    }

    @Override
    public void noAdTime(int noAdTime) {
        put("no_ad_time", noAdTime);
    }

    @Override
    public void msg(String msg) {
        put("msg", Collections.singletonList(msg));
    }

    @Override
    public void strategyType(String strategyType) {
        put("strategy_type", strategyType);
    }
}
