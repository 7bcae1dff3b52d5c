package com.bravora.commonutils.utils;

import android.app.Activity;

import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Gatekeeper of the scan screen: it opens only with the camera permission.
 */
public class SmartScanUtil {

    /**
     * The smart (QBar) scanner needs its native engine, which this build does not ship; scanning
     * goes through ZXing.
     */
    public static boolean qBarCodeKitCanUse() {
        return false;
    }

    /**
     * Calls back at once when the camera may be used; otherwise asks for the permission and calls
     * back once it is granted. A denial does not call back.
     */
    public static void routeHelper(Activity activity, OnRouteCallback callback) {
        if (XXPermissionManagerUtil.isHasCameraPermission(activity)) {
            callback.onRoute(true);
            return;
        }
        XXPermissionManagerUtil.checkCameraPermissionAndRequest(activity, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    callback.onRoute(true);
                }
            }
        });
    }

    public interface OnRouteCallback {

        void onRoute(boolean granted);
    }
}
