/*
 * Has the same shape as the other list answers: ack and msg come from the base, and GoodsInfo
 * items and their total come from data.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.CommonDataListBean;

/**
 * Cloud plans for sale.
 */
public class OSSGoodsListInfo extends BaseBeen {
    private CommonDataListBean<GoodsInfo> data;

    public CommonDataListBean<GoodsInfo> getData() {
        return data;
    }
}
