package com.dalvafen.http.log.ans;

/**
 * What EnterH5StoreLogger collects (the calls it takes before upload).
 */
public interface EnterH5StoreCollector extends CommonANSCollector {
    void recordFgId(String fgId);

    void recordCreateTime(String createTime);
}
