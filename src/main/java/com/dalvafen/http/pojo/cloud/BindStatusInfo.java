package com.dalvafen.http.pojo.cloud;

import java.io.Serializable;

/**
 * Which device channel a cloud plan is bound to and its state.
 */
public class BindStatusInfo implements Serializable {
    private int state;
    private String eseeid;
    private String dev_name;
    private int channel;

    public int getState() {
        return state;
    }

    public String getEseeid() {
        return eseeid;
    }

    public String getDev_name() {
        return dev_name;
    }

    public int getChannel() {
        return channel;
    }
}
