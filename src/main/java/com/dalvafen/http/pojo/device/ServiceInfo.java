package com.dalvafen.http.pojo.device;

import java.io.Serializable;

/**
 * A service of a camera (AI and others): where it came from and when it ends (seconds).
 */
public class ServiceInfo implements Serializable {
    private String fromSource;
    private long endTime;

    public String getFromSource() {
        return fromSource;
    }

    public long getEndTime() {
        return endTime;
    }
}
