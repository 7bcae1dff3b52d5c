/*
 * Keeps device-group rows by group id in a concurrent map owned by one lazily created instance.
 * findGroup looks a group up by id, and markDeleteWrapper flags each group that holds a channel of
 * a given device.
 */
package com.dalvafen.modulelist.manager;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device groups (rows that join channels of several devices), by group id.
 */
public class GroupListManager {

    private static volatile GroupListManager sManager;

    private final Map<String, DeviceWrapper> mGroups = new ConcurrentHashMap<>();

    /**
     * Double-checked locking on a volatile field builds at most one manager.
     */
    public static GroupListManager getDefault() {
        if (sManager == null) {
            synchronized (GroupListManager.class) {
                if (sManager == null) {
                    sManager = new GroupListManager();
                }
            }
        }
        return sManager;
    }

    public DeviceWrapper findGroup(String groupId) {
        // A null id returns null without calling get, because ConcurrentHashMap does not accept
        // null keys.
        return groupId == null ? null : mGroups.get(groupId);
    }

    /**
     * Marks as removing every group that holds a channel of the device being deleted.
     */
    public void markDeleteWrapper(String uid) {
        for (DeviceWrapper group : mGroups.values()) {
            for (int i = 0; i < group.getDevice().getChannelCount(); i++) {
                MonitorCamera camera = group.getDevice().getCamera(i);
                // A camera's parent device carries its wrapper as its extra, which the
                // BaseDevWrapper constructor sets, so this finds the wrapper that owns the
                // channel.
                Object owner = camera == null ? null : camera.getParentDevice().getExtra();
                if (owner instanceof DeviceWrapper && ((DeviceWrapper) owner).getUID().equals(uid)) {
                    group.setRemoving(true);
                    // One matching channel is enough. For example, a group joining channels of
                    // devices A and B is marked when markDeleteWrapper("B") runs, and its
                    // remaining channels are skipped.
                    break;
                }
            }
        }
    }
}
