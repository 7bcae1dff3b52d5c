/*
 * Carries a group's id, name and chosen camera ids between editing steps, along with a changed
 * flag and the fetched group list. The local-API flag is a private static, so it is one
 * process-wide value for all instances, is left out when an instance is serialized, and is reached
 * only through the static setter and getter.
 */
package com.dalvafen.device.pojo;

import com.dalvafen.device.pojo.task.GroupTempListInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A device group being created or edited.
 */
public class GroupSetupInfo implements Serializable {

    private static boolean sLocalAPI;

    private String groupId;
    private String groupName;
    /**
     * Stored as given without a copy, so later changes to the caller's list show up here; it may
     * be null.
     */
    private List<Long> cameraIdList;
    /**
     * No setter here raises it on its own; editing code must call setChanged to mark the group as
     * modified.
     */
    private boolean changed;
    private GroupTempListInfo groupListInfo;

    public static void setLocalAPI(boolean localAPI) {
        sLocalAPI = localAPI;
    }

    public static boolean isLocalAPI() {
        return sLocalAPI;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Camera ids of the channels picked for the group.
     */
    public List<Long> getCameraIdList() {
        return cameraIdList;
    }

    public void setCameraIdList(List<Long> cameraIdList) {
        this.cameraIdList = cameraIdList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public GroupTempListInfo getGroupListInfo() {
        return groupListInfo;
    }

    public void setGroupListInfo(GroupTempListInfo groupListInfo) {
        this.groupListInfo = groupListInfo;
    }
}
