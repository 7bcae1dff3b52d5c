package com.dalvafen.http.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * A cookie that a store page needs: its name and value.
 */
public class CookieInfo extends BaseInfo {
    private String cookie_key;
    private String cookie_value;

    public String getCookie_key() {
        return cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }
}
