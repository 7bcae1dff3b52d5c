package com.bravora.commonutils.utils;

import android.text.TextUtils;

import com.bravora.commonutils.odm.JAODMManager;
import com.nordatra.base.utils.helper.PasswordChecker;

/**
 * The device password rule of the brand: the ASMT brand asks for a digit password (8 to 32
 * digits); every other brand the general rule of PasswordChecker.
 */
public class CheckPassword {

    private static final int MIN_LENGTH = 8;
    private static final int MAX_LENGTH = 32;

    public static boolean checkPasswordRuleODM(String password) {
        JAODMManager manager = JAODMManager.mJAODMManager;
        if (manager != null && manager.getJaMe() != null && manager.getJaMe().isASMTStyle()) {
            return !TextUtils.isEmpty(password) && password.length() >= MIN_LENGTH
                    && password.length() <= MAX_LENGTH && TextUtils.isDigitsOnly(password);
        }
        return PasswordChecker.isValid(password);
    }
}
