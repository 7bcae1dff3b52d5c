package com.dalvafen.http.log.ans;

/**
 * What NoAdClaimResultsLogger collects (the calls it takes before upload).
 */
public interface NoAdClaimResultsCollector extends CommonANSCollector {
    void noAdTime(int noAdTime);

    void strategyType(String strategyType);
}
