/*
 * The plans and their total sit under data. The base ack tells whether the call worked before data
 * is read.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.CommonDataListBean;

/**
 * LinkVisual cloud plans for sale.
 */
public class LvGoodsListInfo extends BaseBeen {
    private CommonDataListBean<LvGoodInfo> data;

    public CommonDataListBean<LvGoodInfo> getData() {
        return data;
    }
}
