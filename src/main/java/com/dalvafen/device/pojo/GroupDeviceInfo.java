/*
 * Groups one device's selectable channels and works out selection state from them on each call
 * rather than storing it. isChecked and getCheckedCount scan channelList every time.
 * getCheckedChannelIdList turns the checked channels into camera ids ordered by the index each
 * channel holds.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A device with its channels on the group edit page.
 */
public class GroupDeviceInfo implements Serializable {

    private String eseeid;
    private String name;
    private boolean expand;
    private boolean enabled;
    private List<GroupChannelInfo> channelList;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<GroupChannelInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<GroupChannelInfo> channelList) {
        this.channelList = channelList;
    }

    /**
     * Whether every channel is checked.
     */
    public boolean isChecked() {
        // A null or empty list counts as not checked, so a device without channels never shows as
        // fully selected. For example, 3 of 3 checked gives true, and 2 of 3 gives false.
        return channelList != null && !channelList.isEmpty() && getCheckedCount() == channelList.size();
    }

    public int getCheckedCount() {
        // A null list yields 0; otherwise every channel is visited once.
        int count = 0;
        if (channelList != null) {
            for (GroupChannelInfo info : channelList) {
                if (info.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * @return the camera ids of the checked channels in the order they were picked, or null when
     * none is checked
     */
    public List<Long> getCheckedChannelIdList() {
        List<GroupChannelInfo> checked = new ArrayList<>();
        if (channelList != null) {
            for (GroupChannelInfo info : channelList) {
                if (info.isChecked()) {
                    checked.add(info);
                }
            }
        }
        if (checked.isEmpty()) {
            // Null, not an empty list, signals that nothing is checked, so callers must test for
            // null before using the result.
            return null;
        }
        // The result follows pick index rather than list position: channels with indexes 7 and 3
        // come out with the index-3 camera first. Long.compare avoids the overflow that
        // subtracting two longs could cause.
        Collections.sort(checked, (a, b) -> Long.compare(a.getIndex(), b.getIndex()));
        List<Long> ids = new ArrayList<>();
        for (GroupChannelInfo info : checked) {
            ids.add(info.getCameraId());
        }
        return ids;
    }
}
