package com.dalvafen.http.pojo.user;

/**
 * An account used on this phone: name, password, login type, and its place in the list (lower first).
 */
public class UsualLoginUserInfo {
    private String name;
    private String password;
    private int loginType;
    private int priority;

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getPriority() {
        return priority;
    }

    public UsualLoginUserInfo(String name, String password, int loginType, int priority) {
        this.name = name;
        this.password = password;
        this.loginType = loginType;
        this.priority = priority;
    }
}
