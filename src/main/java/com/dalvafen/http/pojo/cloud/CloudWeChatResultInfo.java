package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The result of a WeChat Pay order query: paid (1) or not (0), and the error text.
 */
public class CloudWeChatResultInfo extends BaseInfo {
    private int msg;
    private String errMsg;

    public int getMsg() {
        return msg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
