package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * A signed Alipay order (the order text is the data).
 */
public class CloudPureSignAliInfo extends BaseBeen {
    private Object data;

    public Object getData() {
        return data;
    }
}
