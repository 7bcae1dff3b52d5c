package com.dalvafen.device.pojo;

import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup info of a device found on the LAN, with the form rows the user edits for it.
 */
public class LanDeviceSetupInfo extends DeviceSetupInfo {

    private final List<DeviceAddItemInfo> data = new ArrayList<>();
    private DeviceAddItemInfo panoramaItem;

    public List<DeviceAddItemInfo> getData() {
        return data;
    }

    /**
     * @return the row with that tag, or null
     */
    public DeviceAddItemInfo getData(String tag) {
        for (DeviceAddItemInfo info : data) {
            if (tag.equals(info.getTag())) {
                return info;
            }
        }
        return null;
    }

    public void addData(DeviceAddItemInfo info) {
        if (!data.contains(info)) {
            data.add(info);
        }
    }

    public void removeData(DeviceAddItemInfo info) {
        data.remove(info);
    }

    /**
     * The panorama switch row; it stays known while it is out of the list.
     */
    public DeviceAddItemInfo getPanoramaItem() {
        if (panoramaItem == null) {
            panoramaItem = getData("item_dev_sw");
        }
        if (panoramaItem == null) {
            panoramaItem = new DeviceAddItemInfo("item_dev_sw", SrcStringManager.SRC_addDevice_choose_panorama, false, true);
        }
        return panoramaItem;
    }
}
