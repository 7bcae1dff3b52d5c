package com.dalvafen.modulelogin.business.register;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalvafen.modulelogin.R;
import com.bravora.commonutils.dialog.CommonTipDialog;

/**
 * Tells the user that the phone number or mailbox is already registered and offers to log in
 * with it (confirm) or to type another one (cancel).
 */
public class AccountExistDialog extends CommonTipDialog {

    public AccountExistDialog(@NonNull Context context, boolean isPhone) {
        super(context);
        setContentText(context.getString(isPhone ? R.string.login_phone_exist : R.string.login_account_exist));
        setConfirmText(context.getString(R.string.login_go_login));
        setCancelText(context.getString(R.string.login_change_account));
    }
}
