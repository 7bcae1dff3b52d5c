package com.dalvafen.modulelist.pojo.wrapper;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;

/**
 * A device row of the list: the monitored device, its place in the list and its top priority.
 */
public abstract class BaseDevWrapper extends ListItemInfo {

    protected MonitorDevice mDevice;

    /**
     * Position given by the last list merge or sort.
     */
    private int mIndex;
    /**
     * -1 when the device is not set to top; a higher value sorts first.
     */
    private int mSettingTopPriority = -1;

    public BaseDevWrapper(MonitorDevice device) {
        mDevice = device;
        mDevice.setExtra(this);
    }

    public MonitorDevice getDevice() {
        return mDevice;
    }

    public abstract DeviceInfo getInfo();

    public abstract int getChannelCount();

    public abstract Boolean isPreConnect();

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getSettingTopPriority() {
        return mSettingTopPriority;
    }

    public void setSettingTopPriority(int priority) {
        mSettingTopPriority = priority;
    }

    /**
     * The server info of a channel, kept as the extra of its camera; null when there is no such
     * channel.
     */
    public CameraInfo getCameraInfo(int channel) {
        MonitorCamera camera = mDevice.getCamera(channel);
        if (camera == null || !(camera.getProperty().getExtra() instanceof CameraInfo)) {
            return null;
        }
        return (CameraInfo) camera.getProperty().getExtra();
    }

    /**
     * The demo info of a channel of a demo device; null for other devices.
     */
    public DemosInfo getDemoInfo(int channel) {
        MonitorCamera camera = mDevice.getCamera(channel);
        if (camera == null || !(camera.getProperty().getExtra() instanceof DemosInfo)) {
            return null;
        }
        return (DemosInfo) camera.getProperty().getExtra();
    }

    /**
     * The group info of a group row; a single device belongs to no group and has none.
     */
    public GroupInfo getGroupInfo() {
        return null;
    }

    public static class GroupInfo {
        private String name;

        public String getName() {
            return name;
        }
    }
}
