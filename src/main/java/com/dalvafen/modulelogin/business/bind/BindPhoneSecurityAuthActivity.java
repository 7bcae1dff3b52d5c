/*
 * Sets up SecurityAuthActivity for phone binding. It uses action type 2 and the bind-phone texts.
 * After a code is sent, it opens BindPhoneActivity with the account and the token that the answer
 * returned.
 */
package com.dalvafen.modulelogin.business.bind;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.security.SecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.base.VerifyCodeResult;
import com.bravora.commonutils.router.RouterUtil;

/**
 * First step of binding a phone number to the signed-in account: the number gets a code, then
 * BindPhoneActivity takes the code.
 */
public class BindPhoneSecurityAuthActivity extends SecurityAuthActivity<BindPhoneViewModel> {

    @Override
    protected int actionType() {
        // The same value is passed on to BindPhoneActivity as "action_type".
        return 2;
    }

    @Override
    protected BindPhoneViewModel initViewModel() {
        return new ViewModelProvider(this).get(BindPhoneViewModel.class);
    }

    @Override
    protected int titleStringId() {
        return R.string.login_bind_phone;
    }

    @Override
    protected int editLabelStringId() {
        return R.string.login_phone_number;
    }

    @Override
    protected int hintStringId() {
        return R.string.login_enter_phone_number;
    }

    @Override
    protected void toNextActivity(VerifyCodeResult verifyCodeResult) {
        // CLEAR_TOP with SINGLE_TOP reuses a BindPhoneActivity already in the task: the screens
        // above it are closed and it gets the new intent, so no second copy is stacked.
        RouterUtil.build("/ModuleLogin/BindPhoneActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withInt("action_type", actionType())
                .withString("user_name", mAccount)
                .withString("bind_token", verifyCodeResult.getToken())
                .navigation(this);
    }
}
