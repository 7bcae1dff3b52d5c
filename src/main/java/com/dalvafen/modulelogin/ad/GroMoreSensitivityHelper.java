/*
 * Starts a sensitivity request for GroMore ads. A static flag drops overlapping calls, and a
 * missing app id or splash slot id ends the request through callFailed.
 */
package com.dalvafen.modulelogin.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.bravora.commonutils.cache.GlobalCache;

public class GroMoreSensitivityHelper {

    public static final String TAG = GroMoreSensitivityHelper.class.getSimpleName();

    /**
     * Static, and shared by all callers; requestSensitivity sets it on entry, and only callFailed
     * clears it.
     */
    public static boolean isRequestSensitivity;

    public static void requestSensitivity(Activity context, final SensitivityGetListener listener) {
        if (isRequestSensitivity) {
            JALog.i(TAG, "isRequesting Sensitivity");
            return;
        }
        isRequestSensitivity = true;
        String gAppId = GlobalCache.getADSetting().getGroMoreAppId();
        String gsId = GlobalCache.getADSetting().getGroMoreSplashSid();
        if (TextUtils.isEmpty(gAppId) || TextUtils.isEmpty(gsId)) {
            JALog.i(TAG, "gAppId or gsId is empty");
            // callFailed notifies the listener and resets the flag, so a later call can try again.
            callFailed("gAppId or gsId is empty", listener);
            return;
        }
        JALog.i(TAG, "requestSensitivity gAppId:" + gAppId + " gsId:" + gsId);
    }


    public static void callFailed(String error, SensitivityGetListener listener) {
        if (listener != null) {
            listener.onFail(error);
        }
        isRequestSensitivity = false;
    }

    public interface SensitivityGetListener {
        /**
         * Values meant for onSuccess's adLoadType argument.
         */
        int AD_LOAD_LOW = 1;
        int AD_LOAD_HIGH = 2;

        /**
         * @param adLoadType 1为低敏感，2为高敏感/非敏感
         */
        void onSuccess(int adLoadType);

        void onFail(String errorMsg);
    }
}
