package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginInfoDetail;

import java.util.List;

/**
 * The account's recent logins, newest first, as the server answers them.
 */
public class LoginRecordInfo extends BaseInfo {
    private List<LoginInfoDetail> data;

    public List<LoginInfoDetail> getData() {
        return data;
    }
}
