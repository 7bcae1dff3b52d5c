package com.dalvafen.http.log.ans;

/**
 * What UserLogger collects (the calls it takes before upload).
 */
public interface UserCollector extends CommonANSCollector {
    void setType(int type);

    void AccountType(int accountType);

    void Status(boolean status);
}
