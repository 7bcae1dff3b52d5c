/*
 * Holds the list of usual login accounts given to its constructor and hands back that same list.
 */
package com.dalvafen.modulelogin.business;

import com.dalvafen.http.pojo.user.UsualLoginUserInfo;

import java.util.List;

/**
 * The accounts used on this phone, in priority order.
 */
public class UsualLoginUsersResult {

    private final List<UsualLoginUserInfo> usualLoginUserList;

    public UsualLoginUsersResult(List<UsualLoginUserInfo> list) {
        this.usualLoginUserList = list;
    }

    public List<UsualLoginUserInfo> getUsualLoginUserList() {
        return usualLoginUserList;
    }
}
