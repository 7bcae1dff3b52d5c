package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Answer of the account deletion request: ack "200" on success, else an error code.
 */
public class CancellationResultInfo extends BaseInfo {
    private String ack;

    public String getAck() {
        return ack;
    }
}
