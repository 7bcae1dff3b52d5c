/*
 * Reuses the resend-verify screen to bind a phone number. Both password fields are hidden, and OK
 * is enabled once the code has at least four characters. OK sends the account, the current token
 * and the code to BindPhoneViewModel. A resent code replaces the token when its answer carries
 * one. The bind answer ends in success, a network-error message or the code-error handling.
 */
package com.dalvafen.modulelogin.business.bind;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.security.BaseResendVerifyActivity;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;

/**
 * Second step of binding a phone number: the code sent to the number binds it; a resend asks for
 * a new code and token.
 */
public class BindPhoneActivity extends BaseResendVerifyActivity {

    private BindPhoneViewModel mViewModel;
    /**
     * Starts from the "bind_token" extra and is replaced by any non-empty token from a later
     * resend.
     */
    private String mToken;

    @Override
    protected void initView() {
        super.initView();
        mToken = getIntent().getStringExtra("bind_token");
        mBinding.titleTv.setText(R.string.login_bind_phone);
        mBinding.pswEdt.setVisibility(View.GONE);
        mBinding.pswEnsureEdt.setVisibility(View.GONE);
        mBinding.verifyCodeEdt.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean textExist) {
                // The |= keeps this true once any text has appeared.
                showVerifyCodeTip |= textExist;
                mBinding.verifyCodeEdt.hideAlertView();
                // For example, "123" leaves OK disabled at half opacity, and "1234" enables it at
                // full opacity.
                boolean enabled = mBinding.verifyCodeEdt.getText().length() >= 4;
                mBinding.okButton.setEnabled(enabled);
                mBinding.okButton.setAlpha(enabled ? 1.0f : 0.5f);
            }
        });
        mBinding.okButton.setOnClickListener(v -> {
            // The dialog is dismissed by the bind-result observer, whatever the result.
            mLoadingDialog.show();
            mViewModel.bindPhone(mUserName, mToken, mBinding.verifyCodeEdt.getText());
        });
    }

    @Override
    protected void initData() {
        mViewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);
        mViewModel.getVerifyCodeResult().observe(this, result -> {
            if (result.isSuccess()) {
                // An empty token in the answer keeps the previous one.
                if (!TextUtils.isEmpty(result.getToken())) {
                    mToken = result.getToken();
                }
                // The countdown starts only after a code was sent.
                showTimeDown();
            } else {
                onVerifyCodeError(result.getErrorCode());
            }
        });
        mViewModel.getBindResult().observe(this, result -> {
            mLoadingDialog.dismiss();
            if (result.isSuccess()) {
                onResultSuccess();
            } else if (result.isNetworkError()) {
                showNetworkError();
            } else {
                onVerifyCodeError(result.getErrorCode());
            }
        });
    }

    @Override
    protected void requestVerifyCode(String captchaToken, int captchaValue) {
        // Called by the base screen with the captcha token and value.
        mViewModel.getVerifyCode(mUserName, captchaToken, captchaValue);
    }
}
