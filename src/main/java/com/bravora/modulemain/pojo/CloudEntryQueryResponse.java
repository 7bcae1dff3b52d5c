/*
 * Holds the parsed answer of the buy-entry check as plain fields that Gson fills from JSON, with
 * the per-device entries in data. toString prints the whole answer, each entry through
 * Data.toString, as one line for logs.
 */
package com.bravora.modulemain.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of checkDeviceShowBuyEntry: ack "200" on success and, per device, whether the buy
 * cloud entry may be shown.
 */
public class CloudEntryQueryResponse extends BaseInfo {
    private String ack;
    private String msg;
    /**
     * Gson leaves this null when the answer has no data field.
     */
    private List<Data> data;

    public String getAck() {
        return ack;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CloudEntryQueryResponse{ack='" + ack + "', msg='" + msg + "', data=" + data + "}";
    }

    public static class Data {
        private String eseeid;
        /**
         * Gson reads this flag from any of the keys is_show, show or isShow; when none is present
         * it stays false.
         */
        @SerializedName(value = "is_show", alternate = {"show", "isShow"})
        private boolean show;

        public String getEseeid() {
            return eseeid;
        }

        public boolean isShow() {
            return show;
        }

        @Override
        public String toString() {
            return "Data{eseeid='" + eseeid + "', show=" + show + "}";
        }
    }
}
