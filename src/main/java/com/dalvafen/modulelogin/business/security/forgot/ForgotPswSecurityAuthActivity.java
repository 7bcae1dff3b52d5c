package com.dalvafen.modulelogin.business.security.forgot;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.security.SecurityAuthActivity;
import com.bravora.commonutils.utils.ANSPageTitleTool;

/**
 * Forgot-password version of the security verification page: the account gets a reset code, then
 * PswSettingsActivity sets the new password.
 */
public class ForgotPswSecurityAuthActivity extends SecurityAuthActivity<ForgotPswViewModel> {

    // SecurityAuthActivity's account type of the e-mail form.
    private static final int TYPE_EMAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account typed on the login page, if any, is offered again.
        String userName = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            // A mail goes into the e-mail form (through the form's own switch link); a phone
            // number goes into the phone form without the area code shown in front of it.
            if (RegularUtil.checkMailFormat(userName)) {
                if (mAccountType != TYPE_EMAIL) {
                    mBinding.pswChangeType.performClick();
                }
            } else if (userName.startsWith(mBinding.loginEdt.getAreaText())) {
                userName = userName.substring(mBinding.loginEdt.getAreaText().length());
            }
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
