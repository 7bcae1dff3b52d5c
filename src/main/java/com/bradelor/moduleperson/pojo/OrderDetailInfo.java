package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * A cloud order as the order query answers it; the goods bought tell the store which plan to
 * offer for renewal.
 */
public class OrderDetailInfo extends BaseInfo {
    private int goods_id;

    public int getGoods_id() {
        return goods_id;
    }
}
