package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * A channel (camera) of a device that can be put in a group; index orders the channels by when they were picked.
 */
public class GroupChannelInfo implements Serializable {

    private long cameraId;
    private int channel;
    private String thumbPath;
    private boolean checked;
    private long index;

    public long getCameraId() {
        return cameraId;
    }

    public void setCameraId(long cameraId) {
        this.cameraId = cameraId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    private static long sIndexCounter;

    /**
     * Records that the channel was picked now, after every channel picked before it.
     */
    public void writeIndex() {
        synchronized (GroupChannelInfo.class) {
            index = ++sIndexCounter;
        }
    }
}
