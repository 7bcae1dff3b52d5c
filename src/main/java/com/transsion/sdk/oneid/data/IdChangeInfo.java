package com.transsion.sdk.oneid.data;

import java.io.Serializable;

/**
 * One id that changed: which id, its old value and its new value.
 */
public class IdChangeInfo extends OneBaseInfo implements Serializable {
    public String type;
    public String oldId;
    public String newId;

    public IdChangeInfo(String type, String oldId, String newId) {
        this.type = type;
        this.oldId = oldId;
        this.newId = newId;
    }
}
