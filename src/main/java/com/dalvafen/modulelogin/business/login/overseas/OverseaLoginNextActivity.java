package com.dalvafen.modulelogin.business.login.overseas;

/**
 * The overseas login once the account is known ("user_name"): the same form with the account
 * filled in.
 */
public class OverseaLoginNextActivity extends OverseaAccountLoginActivity {
}
