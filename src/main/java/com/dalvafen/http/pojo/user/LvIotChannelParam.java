package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * The LinkVisual login of the account.
 */
public class LvIotChannelParam extends BaseBeen {
    private Object data;

    public Object getData() {
        return data;
    }
}
