package com.dalvafen.modulelogin.business.security.forgot;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.security.SecurityAuthActivity;
import com.bravora.commonutils.utils.ANSPageTitleTool;

/**
 * Forgot-password version of the security verification page: the account gets a reset code, then
 * PswSettingsActivity sets the new password.
 */
public class ForgotPswSecurityAuthActivity extends SecurityAuthActivity<ForgotPswViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account typed on the login page, if any, is offered again.
        String userName = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            mBinding.loginEdt.setText(userName);
        }
    }

    @Override
    protected ForgotPswViewModel initViewModel() {
        return new ViewModelProvider(this).get(ForgotPswViewModel.class);
    }

    @Override
    protected int actionType() {
        return 1;
    }

    @Override
    protected int titleStringId() {
        return R.string.Addevice_forget_password;
    }

    @Override
    protected int editLabelStringId() {
        return R.string.account;
    }

    @Override
    protected int hintStringId() {
        return R.string.login_enter_phone_email;
    }

    @Override
    protected void initData() {
        super.initData();
        ANSPageTitleTool.getInstance().addPageByObjName(this);
    }

    @Override
    protected void onDestroy() {
        uploadAnsExitLog();
        super.onDestroy();
    }
}
