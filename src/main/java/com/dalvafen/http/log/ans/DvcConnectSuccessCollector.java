package com.dalvafen.http.log.ans;

/**
 * What DvcConnectSuccessLogger collects (the calls it takes before upload).
 */
public interface DvcConnectSuccessCollector extends CommonANSCollector {
    void recordSucCount(int sucCount);

    void recordSucTotalDuration(long sucTotalDuration);

    void recordFromBackground(boolean fromBackground);
}
