/*
 * Implements every OnListChangedListener callback as a no-op, so a subclass overrides only the
 * events it handles.
 */
package com.dalvafen.modulelist.listener;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * An OnListChangedListener whose callbacks do nothing, so a caller overrides only what it needs.
 */
public class ListChangedCallback implements OnListChangedListener {

    @Override
    public void onRefreshCompleted(int refreshParam, boolean fromCache) {
    }

    @Override
    public void onDeviceAdded(DeviceWrapper wrapper) {
    }

    @Override
    public void onDeviceRemoved(DeviceWrapper wrapper) {
    }

    @Override
    public void onDeviceInfoChanged(DeviceWrapper wrapper) {
    }

    /**
     * oldCount and newCount are passed through as received; nothing here compares them.
     */
    @Override
    public void onCameraCountChanged(DeviceWrapper wrapper, int oldCount, int newCount) {
    }

    @Override
    public void onCommandResult(int result) {
    }
}
