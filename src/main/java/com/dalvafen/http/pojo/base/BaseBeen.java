package com.dalvafen.http.pojo.base;

/**
 * Answer of the "/NewAppApi" calls: ack is "200" on success, msg tells why otherwise.
 */
public class BaseBeen extends BaseInfo {
    protected String ack;
    protected String msg;

    public String getAck() {
        return ack;
    }

    public String getMsg() {
        return msg;
    }
}
