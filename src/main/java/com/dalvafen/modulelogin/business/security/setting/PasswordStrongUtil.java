package com.dalvafen.modulelogin.business.security.setting;

import android.content.Context;

import com.dalvafen.modulelogin.R;

/**
 * Rates a password by how many kinds of characters it mixes (digits, lower case, upper case,
 * others): one kind is weak, two medium, three or more strong.
 */
public class PasswordStrongUtil {

    public static int getPasswordStrong(String psw) {
        boolean digit = false, lower = false, upper = false, other = false;
        for (int i = 0; i < psw.length(); i++) {
            char c = psw.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        return (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
    }

    public static String getPasswordStrongText(Context context, String psw) {
        int strong = getPasswordStrong(psw);
        if (strong >= 3) {
            return context.getString(R.string.login_password_strong);
        } else if (strong == 2) {
            return context.getString(R.string.login_password_medium);
        }
        return context.getString(R.string.login_password_weak);
    }
}
