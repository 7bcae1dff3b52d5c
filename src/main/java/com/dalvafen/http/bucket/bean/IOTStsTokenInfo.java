package com.dalvafen.http.bucket.bean;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Answer of the 4G card storage credentials call.
 */
public class IOTStsTokenInfo extends BaseInfo {
    private IOTStsToken data;

    public IOTStsToken getData() {
        return data;
    }
}
