/*
 * Holds version info for forced upgrades and a single listener in static fields. The
 * onVersionUpdate, onDownload and onProgress methods forward events to that listener and drop them
 * when none is set.
 */
package com.bravora.modulemain.utils;

import com.dalvafen.http.pojo.user.LoginUserInfo;

public class VersionUpgradeHelper {

    private VersionUpgradeHelper() {

    }

    /**
     * Stays null until setVersionInfo is called, and while it is null isForceUpdate returns false.
     */
    private static LoginUserInfo sVersionInfo;//强制升级版本信息,参考LoginUserInfo.java

    public static boolean isForceUpdate() {
        // Only a force value of exactly 1 counts as a forced update.
        return sVersionInfo != null && sVersionInfo.getForce() == 1;
    }

    public static LoginUserInfo getVersionInfo() {
        return sVersionInfo;
    }

    public static void setVersionInfo(LoginUserInfo versionInfo) {
        sVersionInfo = versionInfo;
    }

    /**
     * Only one listener is kept: each call replaces the previous one, and null silences every
     * event.
     */
    public static void setListener(OnVersionUpdateListener listener) {
        sListener = listener;
    }

    public static void onVersionUpdate(LoginUserInfo versionInfo) {
        if (sListener != null) {
            sListener.onVersionUpdate(versionInfo);
        }
    }

    public static void onDownloadSuccess(String filePath, boolean isSelectUpdate, boolean canUseDirectly) {
        if (sListener != null) {
            sListener.onDownloadSuccess(filePath, isSelectUpdate, canUseDirectly);
        }
    }

    public static void onDownloadFailed(boolean isSelectUpdate) {
        if (sListener != null) {
            sListener.onDownloadFailed(isSelectUpdate);
        }
    }

    /**
     * The progress value is passed on unchanged, with no range check.
     */
    public static void onProgress(int progress) {
        if (sListener != null) {
            sListener.onProgress(progress);
        }
    }

    private static OnVersionUpdateListener sListener;

    public interface OnVersionUpdateListener {
        void onVersionUpdate(LoginUserInfo versionInfo);

        void onDownloadSuccess(String filePath, boolean isSelectUpdate, boolean canUseDirectly);

        void onDownloadFailed(boolean isSelectUpdate);

        void onProgress(int progress);
    }
}
