/*
 * Converts share objects from the HTTP layer into MineDeviceShareInfo for the share screens. Both
 * converters take the nickname from HabitCache, keyed by the current user's id and the recipient's
 * id as a string. The server's username goes into userName.
 */
package com.bradelor.moduleperson.activity.share;

import com.bradelor.moduleperson.pojo.MineDeviceShareInfo;
import com.dalvafen.http.pojo.share.ShareDeviceInfo;
import com.dalvafen.http.pojo.share.ShareResult;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;

public class SharePojoConvertUtils {

    /**
     * Copies the device id and confirm status from the result. No shareId is set.
     */
    public static MineDeviceShareInfo getDeviceShareInfoByShareResult(ShareResult shareResult) {
        MineDeviceShareInfo mineDeviceShareInfo = new MineDeviceShareInfo();
        mineDeviceShareInfo.setDeviceId(shareResult.getDeviceId());
        mineDeviceShareInfo.setShareException(shareResult.getShareExpiration());
        mineDeviceShareInfo.setNickName(
                HabitCache.getUserNickName(UserCache.getInstance().getUserId(), shareResult.getToUserId() + "")
        );
        mineDeviceShareInfo.setUserName(shareResult.getUsername());
        mineDeviceShareInfo.setToUserId(shareResult.getToUserId());
        mineDeviceShareInfo.setPermission(shareResult.getPermission());
        mineDeviceShareInfo.setConfirmStatus(shareResult.getConfirmStatus());
        return mineDeviceShareInfo;
    }

    /**
     * The device id comes from the caller, and confirm status is fixed rather than read. Unlike
     * the other converter, this one sets shareId.
     */
    public static MineDeviceShareInfo getDeviceShareInfoByShareDeviceInfo(ShareDeviceInfo shareResult, String deviceId) {
        MineDeviceShareInfo mineDeviceShareInfo = new MineDeviceShareInfo();
        mineDeviceShareInfo.setDeviceId(deviceId);
        // 1: share already confirmed
        mineDeviceShareInfo.setConfirmStatus(1);
        mineDeviceShareInfo.setShareException(shareResult.getShareExpiration());
        mineDeviceShareInfo.setShareId(shareResult.getShareId());
        mineDeviceShareInfo.setToUserId(shareResult.getToUserId());
        mineDeviceShareInfo.setNickName(
                HabitCache.getUserNickName(UserCache.getInstance().getUserId(), shareResult.getToUserId() + ""));
        mineDeviceShareInfo.setPermission(shareResult.getPermission());
        mineDeviceShareInfo.setUserName(shareResult.getUsername());
        return mineDeviceShareInfo;
    }
}
