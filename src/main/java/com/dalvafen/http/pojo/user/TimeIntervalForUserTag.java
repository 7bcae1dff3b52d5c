package com.dalvafen.http.pojo.user;

import java.io.Serializable;

/**
 * The shortest time between two ads for users whose label has a value.
 */
public class TimeIntervalForUserTag implements Serializable {
    private String label;
    private String value;
    private int timeInterval;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getTimeInterval() {
        return timeInterval;
    }
}
