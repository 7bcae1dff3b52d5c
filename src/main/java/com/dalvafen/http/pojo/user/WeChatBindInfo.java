/*
 * Answer that wraps the account's WeChat binding details in its data field.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * The WeChat binding answer.
 */
public class WeChatBindInfo extends BaseBeen {
    private BindDataInfo data;

    public BindDataInfo getData() {
        return data;
    }
}
