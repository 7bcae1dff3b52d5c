package com.dalvafen.http.log.ans;

/**
 * What BindEmailLogger collects (the calls it takes before upload).
 */
public interface BindEmailCollector extends CommonANSCollector {
    void setReferModel(String referModel);

    void setStatus(String status);

    void setEmail(String email);
}
