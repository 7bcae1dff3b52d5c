package com.bravora.modulemain.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Answer of the user contract request.
 */
public class GetUserContactResp extends BaseInfo {

    private GetUserContractInfo data;

    public GetUserContractInfo getData() {
        return data;
    }
}
