package com.dalvafen.modulelist.listener;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Changes of a device list during and after a refresh.
 */
public interface OnListChangedListener {

    void onRefreshCompleted(int refreshParam, boolean fromCache);

    void onDeviceAdded(DeviceWrapper wrapper);

    void onDeviceRemoved(DeviceWrapper wrapper);

    void onDeviceInfoChanged(DeviceWrapper wrapper);

    void onCameraCountChanged(DeviceWrapper wrapper, int oldCount, int newCount);

    void onCommandResult(int result);
}
