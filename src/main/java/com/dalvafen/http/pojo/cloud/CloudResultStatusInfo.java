package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The state of a cloud order or service: opened (1) or not, the signed order text, the payment result (1 paid, 0 not).
 */
public class CloudResultStatusInfo extends BaseInfo {
    private int open_status;
    private String order_sign;
    private int msg;

    public int getOpen_status() {
        return open_status;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public int getMsg() {
        return msg;
    }
}
