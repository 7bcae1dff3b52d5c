package com.dalvafen.http.log.ans;

/**
 * What H5StoreErrorLogger collects (the calls it takes before upload).
 */
public interface H5StoreErrorCollector extends CommonANSCollector {
    void recordFgId(String fgid);

    void recordCreateTime(String createTime);

    void recordMessage(String message);

    void recordErrorType(String errorType);

    void recordPage(String page);

    void recordExtMsg(String[] extmsg);
}
