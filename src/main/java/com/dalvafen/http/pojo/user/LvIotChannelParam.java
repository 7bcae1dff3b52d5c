/*
 * Answer wrapping a data object that holds the auth code for the account's LinkVisual login; data
 * stays null unless filled.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * The LinkVisual login of the account.
 */
public class LvIotChannelParam extends BaseBeen {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String authCode;

        public String getAuthCode() {
            return authCode;
        }
    }
}
