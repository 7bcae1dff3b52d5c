package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * The payment state of a 4G order.
 */
public class OrderPayInfo extends BaseInfo {
    private int payState;

    public int getPayState() {
        return payState;
    }
}
