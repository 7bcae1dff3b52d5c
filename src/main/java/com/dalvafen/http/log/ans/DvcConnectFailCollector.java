package com.dalvafen.http.log.ans;

/**
 * What DvcConnectFailLogger collects (the calls it takes before upload).
 */
public interface DvcConnectFailCollector extends CommonANSCollector {
    void recordFromBackground(boolean fromBackground);
}
