/*
 * Static checks that read the login and register settings from JAODMManager and decide whether the
 * foreign mobile or foreign email option should be hidden. Each method returns false when the
 * settings object, its login or register part, or the type value (when 0) is absent. Otherwise it
 * passes the type value to RegularUtil.binaryValue: the mobile checks use position 0 and the email
 * checks use position 1.
 */
package com.dalvafen.modulelogin.util;

import com.nordatra.base.utils.util.RegularUtil;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;

public class ForeignLoginHelper {

    public static boolean hideForeignMobileLogin() {
        JALoginRegisterForgot jaLoginRegisterForgot = JAODMManager.mJAODMManager.getJaLoginRegisterForgot();
        if (jaLoginRegisterForgot == null) return false;

        JALoginRegisterForgot.LoginBean loginBean = jaLoginRegisterForgot.getLogin();
        if (loginBean == null) return false;

        // A type of 0 means nothing is hidden, so the helper call is skipped.
        if (loginBean.getForeignLoginType() == 0) return false;
        return RegularUtil.binaryValue(loginBean.getForeignLoginType(), 0);
    }

    /**
     * Same steps as hideForeignMobileLogin, but reads the register type instead of the login type.
     */
    public static boolean hideForeignMobileRegister() {
        JALoginRegisterForgot jaLoginRegisterForgot = JAODMManager.mJAODMManager.getJaLoginRegisterForgot();
        if (jaLoginRegisterForgot == null) return false;

        JALoginRegisterForgot.RegisterBean registerBean = jaLoginRegisterForgot.getRegister();
        if (registerBean == null) return false;

        if (registerBean.getForeignRegisterType() == 0) return false;
        return RegularUtil.binaryValue(registerBean.getForeignRegisterType(), 0);
    }

    /**
     * Reads the same login type as hideForeignMobileLogin but checks position 1 instead of 0.
     */
    public static boolean hideForeignEmailLogin() {
        JALoginRegisterForgot jaLoginRegisterForgot = JAODMManager.mJAODMManager.getJaLoginRegisterForgot();
        if (jaLoginRegisterForgot == null) return false;

        JALoginRegisterForgot.LoginBean loginBean = jaLoginRegisterForgot.getLogin();
        if (loginBean == null) return false;

        if (loginBean.getForeignLoginType() == 0) return false;
        return RegularUtil.binaryValue(loginBean.getForeignLoginType(), 1);
    }

    public static boolean hideForeignEmailRegister() {
        JALoginRegisterForgot jaLoginRegisterForgot = JAODMManager.mJAODMManager.getJaLoginRegisterForgot();
        if (jaLoginRegisterForgot == null) return false;

        JALoginRegisterForgot.RegisterBean registerBean = jaLoginRegisterForgot.getRegister();
        if (registerBean == null) return false;

        if (registerBean.getForeignRegisterType() == 0) return false;
        return RegularUtil.binaryValue(registerBean.getForeignRegisterType(), 1);
    }
}
