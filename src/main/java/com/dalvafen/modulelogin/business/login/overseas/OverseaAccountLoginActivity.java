package com.dalvafen.modulelogin.business.login.overseas;

import com.dalvafen.modulelogin.business.MainLoginActivity;

/**
 * The login screen outside China: the same form without the register entrance; a login here is
 * reported as an overseas login.
 */
public class OverseaAccountLoginActivity extends MainLoginActivity {

    @Override
    protected boolean showRegisterEntrance() {
        return false;
    }
}
