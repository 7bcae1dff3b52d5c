package com.nordatra.base.utils.helper;

import android.text.TextUtils;

/**
 * Rule for a device password: 8 to 32 printable ASCII characters, no spaces or angle brackets,
 * with at least two of letters, digits and symbols.
 */
public class PasswordChecker {

    public static boolean isValid(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 8 || password.length() > 32) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c <= ' ' || c > '~' || c == '<' || c == '>') {
                return false;
            }
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                symbol = true;
            }
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0) >= 2;
    }
}
