/*
 * Holds a share-permission bitmask for one device share and answers queries on it. A mask of 0
 * means no restriction, so every isAllow check passes. The mask is set with setPermission or
 * changed bit by bit with enable and disable, then read with isAllow, isNotAllow or isOnlyAllow.
 * The static helpers take a raw mask instead: one splits it into its set bit values as strings,
 * and the other looks the device up by uid and builds a localized list of granted features whose
 * order and wording depend on the device type.
 */
package com.dalvafen.modulelist.helper.wrapper;

import com.dalvafen.modulelist.R;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 设备分享权限的工具类
 */
public class DeviceSharePermissionHelper {

    public static final int SHARE_PREVIEW = 1;//仅预览
    public static final int SHARE_PLAYBACK = 2;//可以回看

    public static final int SHARE_DOWNLOAD = 4;//可以下载

    /**
     * 门铃推送 / 通话呼入权限
     */
    public static final int SHARE_BINOCULAR_ALARM = 0x20;
    public static final int SHARE_ALARM = 0x10;//远程警报权限
    public static final int SHARE_SETTING = 0x08;//远程配置权限

    /**
     * Number of low bits scanned by getSharePermissions, covering bit values 1 through 0x20; any
     * higher bits in a mask are ignored there.
     */
    public static final int MAX_SHARE_PERMISSION_POINT = 6;

    /**
     * 接收后台的分享权限数据, 权限为0 则不做限制
     */
    private int flag;

    public int getPermission() {
        return flag;
    }

    public void setPermission(int permission) {
        flag = permission;
    }

    /**
     * Sets the given bits and keeps the others; on a 0 (unrestricted) mask, enabling one bit turns
     * it into a restriction to that bit alone.
     */
    public void enable(int permission) {
        flag = flag | permission;
    }

    /**
     * Clears the given bits; clearing the last set bit returns the mask to 0, which isAllow treats
     * as unrestricted.
     */
    public void disable(int permission) {
        flag = flag & ~permission;
    }

    /**
     * 判断是否具有指定的权限
     *
     * @param permission 预览还是回看
     * @return 返回 true 表示有相应的权限
     */
    public boolean isAllow(int permission) { // 权限为0 则不做限制
        // Every bit of the argument must be set: with flag 0x11, SHARE_PREVIEW gives true, while
        // SHARE_PLAYBACK and 0x03 both give false.
        return flag == 0 || (flag & permission) == permission;
    }

    /**
     * 判断是否不具有指定的权限
     *
     * @param permission 预览还是回看
     * @return 返回 true 表示没有相应的权限
     */
    public boolean isNotAllow(int permission) {
        // True only when none of the argument's bits is set, so for a multi-bit argument this is
        // not the negation of isAllow: with flag 0x01 and argument 0x03, both methods return
        // false.
        return flag != 0 && (permission & flag) == 0;
    }

    /**
     * 判断是否仅具有指定的权限
     *
     * @param permission 预览还是回看
     * @return 返回 true 表示仅仅只有相应的权限
     */
    public boolean isOnlyAllow(int permission) {
        // Exact comparison, so a 0 mask matches only an argument of 0.
        return flag == permission;
    }

    public static List<String> getSharePermissions(int permission){
        List<String> sharePermissionList = new ArrayList<>();
        // Example: 0x13 yields "1", "2", "16" in ascending bit order; 0 yields an empty list.
        for (int index = 0; index < MAX_SHARE_PERMISSION_POINT; index++) {
            if ((permission & (1 << index)) != 0) {
                sharePermissionList.add((1 << index) + "");
            }
        }
        return sharePermissionList;
    }

    /**
     * Resolves a string resource id to text through the context held by ApplicationHelper.
     */
    public static String getSourceString(int strId) {
        return ApplicationHelper.getInstance().getContext().getString(strId);
    }

    /**
     * Returns an empty string when the uid is not in the device list. Because isAllow passes
     * everything on a 0 mask, a permission of 0 lists every label of the chosen branch.
     */
    public static String getShareDevicePermissionsStr(int permission, String uid){
        String sharePermission = "";
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
        if (wrapper == null) {
            return sharePermission;
        }
        DeviceSharePermissionHelper permissionHelper = new DeviceSharePermissionHelper();
        permissionHelper.setPermission(permission);
        StringBuilder permissionBuilder = new StringBuilder();
        // 1.双目和门铃
        if(wrapper.isBinocularDevice() || wrapper.isDoorBellDev()){
            if (permissionHelper.isAllow(SHARE_PREVIEW)) {
                permissionBuilder.append(getSourceString(R.string.share_Live_Video)).append("、");
            }

            if (permissionHelper.isAllow(SHARE_ALARM)) {
                permissionBuilder.append(getSourceString(R.string.preview_Events)).append("、");
            }

            if (permissionHelper.isAllow(SHARE_BINOCULAR_ALARM)) {
                permissionBuilder.append(getSourceString(R.string.devicelist_Ringer_push)).append("、");
            }

            if (permissionHelper.isAllow(SHARE_PLAYBACK)) {
                permissionBuilder.append(getSourceString(R.string.devicelist_share_equipment_Video_playback)).append("、");
            }

            if (permissionHelper.isAllow(SHARE_SETTING)) {
                permissionBuilder.append(getSourceString(R.string.device_setting)).append("、");
            }
        }else {
            // 2.视频通话设备
            if(wrapper.isVideoCallDev()){
                if (permissionHelper.isAllow(SHARE_PREVIEW)) {
                    permissionBuilder.append(getSourceString(R.string.share_Live_Video)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_BINOCULAR_ALARM)) {
                    permissionBuilder.append(getSourceString(R.string.preview_Video_telephone)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_PLAYBACK)) {
                    permissionBuilder.append(getSourceString(R.string.devicelist_share_equipment_Video_playback)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_ALARM)) {
                    permissionBuilder.append(getSourceString(R.string.preview_Events)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_SETTING)) {
                    permissionBuilder.append(getSourceString(R.string.device_setting)).append("、");
                }
            }else if(wrapper.isOneKeyCallDev()){ // 3.一键呼叫
                if (permissionHelper.isAllow(SHARE_PREVIEW)) {
                    permissionBuilder.append(getSourceString(R.string.share_Live_Video)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_BINOCULAR_ALARM)) {
                    permissionBuilder.append(getSourceString(R.string.call_device_called_in)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_PLAYBACK)) {
                    permissionBuilder.append(getSourceString(R.string.devicelist_share_equipment_Video_playback)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_ALARM)) {
                    permissionBuilder.append(getSourceString(R.string.preview_Events)).append("、");
                }
                if (permissionHelper.isAllow(SHARE_SETTING)) {
                    permissionBuilder.append(getSourceString(R.string.device_setting)).append("、");
                }
            }else { // 4.其他
                if (permissionHelper.isAllow(SHARE_PREVIEW)) {
                    permissionBuilder.append(getSourceString(R.string.share_Live_Video)).append("、");
                }

                if (permissionHelper.isAllow(SHARE_PLAYBACK)) {
                    permissionBuilder.append(getSourceString(R.string.devicelist_share_equipment_Video_playback)).append("、");
                }

                if (permissionHelper.isAllow(SHARE_ALARM)) {
                    permissionBuilder.append(getSourceString(R.string.preview_Events)).append("、");
                }

                if (permissionHelper.isAllow(SHARE_SETTING)) {
                    permissionBuilder.append(getSourceString(R.string.device_setting)).append("、");
                }
            }
        }
        // Drops the 、 left by the last append; the empty check avoids deleting at index -1.
        if (permissionBuilder.length() > 0) {
            permissionBuilder.deleteCharAt(permissionBuilder.length() - 1);
        }
        sharePermission = permissionBuilder.toString();
        return sharePermission;
    }
}
