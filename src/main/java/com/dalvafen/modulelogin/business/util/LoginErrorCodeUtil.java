/*
 * Maps integer error codes to localized strings with two switch tables, one for login and one for
 * code requests; -999 reads as a network error in both, and any code without a case is formatted
 * into a generic failure message.
 */
package com.dalvafen.modulelogin.business.util;

import android.content.Context;

import com.dalvafen.modulelogin.R;

/**
 * Texts for the server's error codes on login and on verification-code requests.
 */
public class LoginErrorCodeUtil {

    public static String getLoginErrorMsg(Context context, int errorCode) {
        switch (errorCode) {
            // 3210 maps to the same account text in both tables.
            case 3210:
                return context.getString(R.string.login_Account_does);
            case 3208:
            // 3208 and 3209 share the wrong-password text.
            case 3209:
                return context.getString(R.string.device_password_error);
            // -999 is the code the view models use when no server error was returned.
            case -999:
                return context.getString(R.string.login_network_error);
            default:
                // Unlisted codes are shown with their number, e.g. 4001 is passed as the format
                // argument of login_failed_code.
                return context.getString(R.string.login_failed_code, errorCode);
        }
    }

    public static String getVerifyErrorMsg(Context context, int errorCode) {
        switch (errorCode) {
            case 3201:
                return context.getString(R.string.login_enter_correct_number);
            case 3207:
                return context.getString(R.string.login_account_exist);
            case 3210:
                return context.getString(R.string.login_Account_does);
            // 3216 and 3217 both read as a wrong code.
            case 3216:
            case 3217:
                return context.getString(R.string.wrong_verifica_code);
            case -999:
                return context.getString(R.string.login_network_error);
            default:
                return context.getString(R.string.login_verify_failed_code, errorCode);
        }
    }
}
