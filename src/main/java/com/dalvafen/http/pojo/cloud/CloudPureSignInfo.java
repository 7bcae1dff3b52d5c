/*
 * Pairs the base ack and msg with the pre-entrust data, which stays null until parsed.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseBeen;

/**
 * A signed contract (pre-entrust) answer.
 */
public class CloudPureSignInfo extends BaseBeen {
    private SignPureDataInfo data;

    public SignPureDataInfo getData() {
        return data;
    }
}
