package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The accounts used on this phone.
 */
public class UsualLoginUserList extends BaseInfo {
    private List<UsualLoginUserInfo> list;

    public List<UsualLoginUserInfo> getList() {
        return list;
    }
}
