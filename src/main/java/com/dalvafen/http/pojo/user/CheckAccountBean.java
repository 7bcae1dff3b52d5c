package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * Whether an account exists.
 */
public class CheckAccountBean extends BaseBeen {
    private Object data;

    public Object getData() {
        return data;
    }
}
