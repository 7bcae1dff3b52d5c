package com.dalvafen.http.log.ans;

/**
 * What UserLoginLogger collects (the calls it takes before upload).
 */
public interface UserLoginCollector extends CommonANSCollector {
    void UserLoginMode(int type);

    void Status(boolean loginStatus);
}
