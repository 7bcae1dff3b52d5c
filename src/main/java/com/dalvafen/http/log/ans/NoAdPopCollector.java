package com.dalvafen.http.log.ans;

/**
 * What NoAdPopLogger collects (the calls it takes before upload).
 */
public interface NoAdPopCollector extends CommonANSCollector {
    void popTime(int popTime);

    void popEcpm(double popEcpm);

    void popArpu(double popArpu);

    void strategyType(String strategyType);

    void priceGroup(String priceGroup);

    void noAdTime(int noAdTime);
}
