package com.dalvafen.http.log.ans;

/**
 * What OverseasUserLoginLogger collects (the calls it takes before upload).
 */
public interface OverseasUserLoginCollector extends CommonANSCollector {
    void setIsNew(boolean isNew);
}
