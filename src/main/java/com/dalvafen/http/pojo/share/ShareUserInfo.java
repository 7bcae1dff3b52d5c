package com.dalvafen.http.pojo.share;

import java.io.Serializable;

/**
 * An account a device is shared with.
 */
public class ShareUserInfo implements Serializable {
    private String username;

    public String getUsername() {
        return username;
    }
}
