package com.dalvafen.http.log.ans;

/**
 * What RenewalRemindLogger collects (the calls it takes before upload).
 */
public interface RenewalRemindCollector extends CommonANSCollector {
    void time(int dayToExpire);

    void packageName(String packageName);

    void orderType(String orderType);

    void click(String clickName);
}
