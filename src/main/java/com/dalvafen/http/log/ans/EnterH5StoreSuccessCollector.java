package com.dalvafen.http.log.ans;

/**
 * What EnterH5StoreSuccessLogger collects (the calls it takes before upload).
 */
public interface EnterH5StoreSuccessCollector extends CommonANSCollector {
    void recordFgId(String fgId);

    void recordCreateTime(String createTime);
}
