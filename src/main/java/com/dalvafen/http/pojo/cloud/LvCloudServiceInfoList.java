/*
 * Plans and their total sit inside data, read as getData().getList() and getData().getCount().
 * data stays null until parsed.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.CommonDataListBean;

/**
 * The LinkVisual cloud plans of the account.
 */
public class LvCloudServiceInfoList extends BaseBeen {
    private CommonDataListBean<LvCloudServiceInfo> data;

    public CommonDataListBean<LvCloudServiceInfo> getData() {
        return data;
    }
}
