/*
 * Maps a server error code to a localized message from the shared string resources. Several codes
 * share one message, and any code not listed falls through to a generic message.
 */
package com.bravora.commonutils.utils;

import android.content.Context;

import com.bravora.modulesrc.SrcStringManager;

/**
 * The text to show for an error code of the app's server.
 */
public class ServerErrorCodeToString {

    public static String getBackString(Context context, int errorCode) {
        switch (errorCode) {
            case 3208:
            case 3209:
                return context.getString(SrcStringManager.SRC_device_password_error);
            case 3210:
                return context.getString(SrcStringManager.SRC_login_user_does_not_exist);
            case 3216:
            case 3217:
                return context.getString(SrcStringManager.SRC_verify_code_error);
            case 3520:
            case 3522:
            case 3523:
                return context.getString(SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
            // The two negative codes share the network-error text.
            case -1:
            case -999:
                return context.getString(SrcStringManager.SRC_Devicelist_Network_error);
            default:
                // An unlisted code such as 4000 yields the generic text followed by " (4000)", so
                // the raw code stays visible to the user.
                return context.getString(SrcStringManager.SRC_an_unknown_error) + " (" + errorCode + ")";
        }
    }
}
