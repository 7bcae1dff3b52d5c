package com.bravora.modulemain.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Answer of the request to stop (cancel the auto-renewal of) a contract.
 */
public class ApplyStopContractResp extends BaseInfo {

    private int ackCode;
    private Data data;

    public int getAckCode() {
        return ackCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
