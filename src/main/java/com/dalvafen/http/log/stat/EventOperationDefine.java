package com.dalvafen.http.log.stat;

/**
 * What the user did with an event source: looked at it (load) or clicked it.
 */
public enum EventOperationDefine {
    LOAD("load"),
    CLICK("click");

    private final String code;

    EventOperationDefine(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
