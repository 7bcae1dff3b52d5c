/*
 * Screen where the user types a received verification code and a new password twice, for
 * registration (action type 0), forgot-password (1) and a third flow whose failure text is the
 * binding one (2). Codes are requested through one of three view models: when a login type arrives
 * in the intent, the first request goes to the register or forgot-password view model, and any
 * other request goes to the settings view model. A text watcher enables the OK button. The click
 * runs local checks before the settings view model submits, and its observed result drives
 * success, network error or the wrong-code limit.
 */
package com.dalvafen.modulelogin.business.security.setting;

import android.graphics.drawable.Drawable;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.login.mobile.db.LoginPhoneDB;
import com.dalvafen.modulelogin.business.login.mobile.db.LoginPhoneEntity;
import com.dalvafen.modulelogin.business.register.RegisterVerifyCodeViewModel;
import com.dalvafen.modulelogin.business.security.BaseResendVerifyActivity;
import com.dalvafen.modulelogin.business.security.forgot.ForgotPswViewModel;
import com.dalvafen.modulelogin.business.util.OverseaLoginLoggerUtil;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.ANSPageTitleTool;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 密码设置页面
 */
public class PswSettingsActivity extends BaseResendVerifyActivity implements VerifyEvent.OnEventListener {

    private static final String TAG = "PswSettingsActivity";
    private PswSettingsViewModel mViewModel;
    private ForgotPswViewModel mForgotPswVM;
    private RegisterVerifyCodeViewModel mRegisterVerifyCodeVM;
    private SpanText mPswTip;

    /**
     * -1 means no login type was passed in the intent; 1 picks the email texts and any other value
     * the phone texts.
     */
    private int mLoginType = -1; //手机、邮箱登录模式
    private String mAreaCode = "";

    /**
     * Cleared after the first code request, so only that one goes through the register or
     * forgot-password view model.
     */
    private boolean mFirstGetSms = true;
    /**
     * Today's wrong-code count, loaded from UserCache and kept up to date only when needLimited is
     * true.
     */
    private int mCount = 0;
    private boolean isTodayLimited = false;//当天输错验证码次数是否已达上限

    /**
     * Set in initData; while false, mCount and isTodayLimited are never changed.
     */
    private boolean needLimited = false; //当前业务需要控制是否需要验证次数

    @Override
    protected void initView() {
        super.initView();
        if (mActionType == 0) {
            ANSPageTitleTool.getInstance().addPageByObjName(this, "_reg");
            mBinding.titleTv.setText(getSourceString(R.string.setting_password));
        } else if (mActionType == 1) {
            ANSPageTitleTool.getInstance().addPageByObjName(this, "_pwd");
            mBinding.titleTv.setText(getSourceString(R.string.Addevice_forget_password));
        }
        // This extra marks entry from the login flow: showCountDown is set to false, and the title
        // and subtitle show the target account. A missing int value defaults to 1, the email
        // texts.
        if (getIntent().hasExtra("extra_login_type")) {
            showCountDown = false;
            mLoginType = getIntent().getIntExtra("extra_login_type", 1);
            mAreaCode = getIntent().getStringExtra("extra_area_code");
            if (mLoginType == 1 && mActionType == 0) {
                mBinding.titleTv.setText(getString(R.string.login_email_regist));
            } else if (mLoginType == 2 && mActionType == 0) {
                mBinding.titleTv.setText(getString(R.string.login_phone_regist));
            } else {
                mBinding.titleTv.setText(getSourceString(R.string.Addevice_forget_password));
            }

            if (mLoginType == 1) {
                mBinding.subTitleTv.setText(getString(R.string.login_Click_to_verification_email) + " " + mUserName);
            } else {
                // In right-to-left layouts the account is wrapped as left-to-right, so digits and
                // a leading plus sign keep their order.
                String phone = isRtl() ? BidiFormatter.getInstance().unicodeWrap(mUserName, TextDirectionHeuristics.LTR) : mUserName;
                mBinding.subTitleTv.setText(getString(R.string.login_Click_to_verification_phone) + " " + phone);
            }

        }
        mBinding.okButton.setOnClickListener(this::onClickOK);

        String operateTip = getSourceString(R.string.register_password_tips);
        mPswTip = new SpanText(operateTip).setSpanText(operateTip);
        mBinding.pswEdt.setEditType(JALoginEditText.EditType.PASSWORD);
        mBinding.pswEdt.showBottomTip(mPswTip);
        // Both password fields cap input at 20 characters, which matches the upper bound in
        // isPwdValid.
        mBinding.pswEdt.setMaxLength(20);
        mBinding.pswEnsureEdt.setEditType(JALoginEditText.EditType.PASSWORD);
        mBinding.pswEnsureEdt.setMaxLength(20);
        // One watcher serves all three fields, so any edit re-checks the whole form.
        InputTextWatcher watcher = new InputTextWatcher();
        mBinding.verifyCodeEdt.addTextWatcher(watcher);
        mBinding.pswEdt.addTextWatcher(watcher);
        mBinding.pswEnsureEdt.addTextWatcher(watcher);
    }

    @Override
    protected void initData() {
        // 如果是忘记密码，读取当天验证码输错次数及是否已受限
        needLimited = mActionType == 1 && mODMManager.getJaLoginRegisterForgot().isChangePswLimit();
        // The limit applies only to forgot-password when the config enables it; the count and the
        // flag are kept per user name in UserCache.
        if (needLimited) {
            isTodayLimited = UserCache.getInstance().isTodayLimited(mUserName);
            mCount = UserCache.getInstance().getChangePswCount(mUserName);
        }

        mViewModel = new ViewModelProvider(this).get(PswSettingsViewModel.class);
        mRegisterVerifyCodeVM = new ViewModelProvider(this).get(RegisterVerifyCodeViewModel.class);
        mForgotPswVM = new ViewModelProvider(this).get(ForgotPswViewModel.class);

        // Result of submitting the new password; the loading dialog shown in onClickOK is
        // dismissed for every outcome.
        mViewModel.getPswSettingResult().observe(this, result -> {
            mLoadingDialog.dismiss();
            if (result.isSuccess()) {
                if (mLoginType == 2) {
                    // For phone accounts the new credentials are saved to the local phone-login
                    // database on a cache thread rather than the main thread.
                    ThreadUtils.runOnCacheThread(() -> {
                        // The stored number drops the area-code prefix: area code "44" with user
                        // name "447000" gives "7000", and a name without that prefix is stored as
                        // it is.
                        String phone = mUserName.startsWith(mAreaCode) ? mUserName.substring(mAreaCode.length()) : mUserName;
                        LoginPhoneEntity entity = new LoginPhoneEntity(mAreaCode, phone, mBinding.pswEdt.getText());
                        LoginPhoneDB.instance(this).loginPhoneDao().insert(entity);
                    });
                }
                // The overseas login log is uploaded only for a registration reached from the
                // login flow.
                if (mActionType == 0 && mLoginType != -1) { //登录去注册所需逻辑
                    OverseaLoginLoggerUtil.uploadLogger(true);
                }
                onResultSuccess();
            } else {
                if (result.isNetworkError()) {
                    showNetworkError();
                } else {
                    onPswSettingError(result.getErrorCode());
                }
            }
        });
        // This observer only starts the countdown, while the two below also rewrite the subtitle
        // to say the code was sent.
        mViewModel.getVerifyCodeResult().observe(this, result -> {
            if (result.isSuccess()) {
                showTimeDown();
            } else {
                onVerifyCodeError(result.getErrorCode());
            }
        });
        mRegisterVerifyCodeVM.getVerifyCodeResult().observe(this, result -> {
            if (result.isSuccess()) {
                String phone = isRtl() ? BidiFormatter.getInstance().unicodeWrap(mUserName, TextDirectionHeuristics.LTR) : mUserName;
                mBinding.subTitleTv.setText(String.format(getString(R.string.verify_code_sentAndChect), phone));
                showTimeDown();
            } else {
                onVerifyCodeError(result.getErrorCode());
            }
        });
        mForgotPswVM.getVerifyCodeResult().observe(this, result -> {
            if (result.isSuccess()) {
                String phone = isRtl() ? BidiFormatter.getInstance().unicodeWrap(mUserName, TextDirectionHeuristics.LTR) : mUserName;
                mBinding.subTitleTv.setText(String.format(getString(R.string.verify_code_sentAndChect), phone));
                showTimeDown();
            } else {
                onVerifyCodeError(result.getErrorCode());
            }
        });
    }

    private void onPswSettingError(int errCode) {
        // 3216 and 3217 count as a wrong code; every other code shows the failure panel instead.
        if (errCode == 3216 || errCode == 3217) { //验证码错误
            mBinding.verifyCodeEdt.showErrorTip(getString(R.string.wrong_verifica_code));
            if (needLimited) {
                mCount ++;
                // The count becomes the value UserCache returns. Example: a stored count of 4 plus
                // this error gives 5, which sets today's limit, so the next OK click only shows
                // the tip dialog.
                mCount = UserCache.getInstance().saveChangePswCount(mUserName, mCount);
                if (mCount >= 5) {
                    isTodayLimited = true;
                    UserCache.getInstance().saveIsTodayLimited(mUserName);
                }
            }

        } else {
            // Holds the failure text: setup failed for action types 0 and 1, binding failed for 2,
            // and empty for any other type.
            String successTip = "";
            switch (mActionType) {
                case 0:
                case 1:
                    successTip = getSourceString(R.string.Setup_failed);
                    break;
                case 2:
                    successTip = getSourceString(R.string.binding_failure);
                    break;
            }
            mBinding.resultLayout.setVisibility(View.VISIBLE);
            mBinding.resultView.setText(successTip);
            Drawable failureTip = getResources().getDrawable(R.drawable.login_ic_failed);
            mBinding.resultView.setCompoundDrawablesWithIntrinsicBounds(null, failureTip, null, null);
        }
    }

    private void onClickOK(View view) {
        // Once the limit is reached, the tip dialog replaces submission.
        if (needLimited && isTodayLimited) {
            showTipDialog();
            return;
        }
        // Checks run in a fixed order and the first failure wins: Chinese characters, then spaces,
        // then other characters outside printable ASCII, each on the password before its
        // confirmation. Every failure shows a tip and logs a failed attempt. Chinese is tested
        // first so it gets its own message rather than the generic special-character one.
        if (checkHasChinese(mBinding.pswEdt)) {
            return;
        }

        if (checkHasChinese(mBinding.pswEnsureEdt)) {
            return;
        }

        if (checkContainsSpace(mBinding.pswEdt)) {
            return;
        }

        if (checkContainsSpace(mBinding.pswEnsureEdt)) {
            return;
        }

        if (checkContainSpecialChar(mBinding.pswEdt)) {
            return;
        }

        if (checkContainSpecialChar(mBinding.pswEnsureEdt)) {
            return;
        }

        String code = mBinding.verifyCodeEdt.getText();
        String psw = mBinding.pswEdt.getText();
        String surePsw = mBinding.pswEnsureEdt.getText();
        // The two passwords are compared only after every character check has passed.
        if (!psw.equals(surePsw)) {
            mErrorMsg = getString(R.string.login_inconsistent_password);
            mBinding.pswEnsureEdt.showErrorTip(mErrorMsg);
            mViewModel.uploadAnsRegPWDLog(mUserName, mActionType, false, mErrorMsg);
            return;
        }

        mLoadingDialog.show();
        // Registration maps login type 1 to request type 6 and 2 to 7, and sends 0 when there is
        // no login type; every other action type resets the password with the code.
        if (mActionType == 0) {
            int type = 0;
            if (mLoginType == 1) {
                type = 6;
            } else if (mLoginType == 2) {
                type = 7;
            }
            mViewModel.setUserPassword(type, mUserName, code, psw);
        } else {
            mViewModel.resetPwdByVerifyCode(mUserName, code, psw);
        }
    }

    private void showTipDialog() {
        CommonTipDialog tipDialog = new CommonTipDialog(this);
        tipDialog.show();
        tipDialog.hideCancelBtn();
        tipDialog.mContentTv.setText(R.string.login_foget_password_verify_code_limited);
        tipDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
    }

    protected boolean checkHasChinese(JALoginEditText editText) {
        if (RegularUtil.isContainChinese(editText.getText())) {
            mErrorMsg = getString(R.string.cannot_contain_chinese);
            editText.showErrorTip(mErrorMsg);
            mViewModel.uploadAnsRegPWDLog(mUserName, mActionType, false, mErrorMsg);
            return true;
        }
        return false;
    }

    private boolean checkContainsSpace(JALoginEditText editText) {
        if (RegularUtil.isContainSpace(editText.getText())) {
            mErrorMsg = getString(R.string.contain_space);
            editText.showErrorTip(mErrorMsg);
            mViewModel.uploadAnsRegPWDLog(mUserName, mActionType, false, mErrorMsg);
            return true;
        }
        return false;
    }

    private boolean checkContainSpecialChar(JALoginEditText editText) {
        if (isContainSpecialChar(editText.getText())) {
            mErrorMsg = getString(R.string.password_cannot_special_characters);
            editText.showErrorTip(mErrorMsg);
            mViewModel.uploadAnsRegPWDLog(mUserName, mActionType, false, mErrorMsg);
            return true;
        }
        return false;
    }

    private boolean isContainSpecialChar(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Anything outside 32 to 126 counts: a tab (9) or é (233) returns true, while a space
            // (32) passes here and is caught by the space check instead.
            if (c < 32 || c > 126) {
                return true;
            }
        }
        return false;
    }

    private class InputTextWatcher extends SimpleTextWatcher {

        @Override
        public void onTextChanged(boolean hasText) {
            String code = mBinding.verifyCodeEdt.getText();
            String psw = mBinding.pswEdt.getText();
            String surePsw = mBinding.pswEnsureEdt.getText();

            // Once any code is typed, showVerifyCodeTip stays true, since this watcher never sets
            // it back.
            if (!TextUtils.isEmpty(code)) {
                showVerifyCodeTip = true;
            }

            // The button needs a code of at least 4 characters and both passwords 6 to 20
            // characters long; equality is checked only on click.
            boolean validCode = code.length() >= 4;
            mBinding.verifyCodeEdt.hideAlertView();

            boolean validPsw = isPwdValid(psw);
            boolean validSurePsw = isPwdValid(surePsw);
            boolean validBtn = validCode && validPsw && validSurePsw;

            mBinding.okButton.setEnabled(validBtn);
            mBinding.okButton.setAlpha(validBtn ? 1.0F : 0.5F);

            // Matching passwords clear the confirmation field's tip, which removes an earlier
            // mismatch message.
            if (psw.equals(surePsw)) {
                mBinding.pswEnsureEdt.showTip("");
            }
            // A valid length shows the rule tip in black plus a strength label; a non-empty
            // invalid one shows the rule tip in red with no label; an empty field leaves the tips
            // as they were.
            if (validPsw) {
                mPswTip.setTextColor(getResources().getColor(R.color.login_module_black));
                mBinding.pswEdt.showBottomTip(mPswTip);
                mBinding.pswEdt.showTip(PasswordStrongUtil.getPasswordStrongText(PswSettingsActivity.this, psw));
            } else if (!TextUtils.isEmpty(psw)){
                mPswTip.setTextColor(getResources().getColor(R.color.login_module_red));
                mBinding.pswEdt.showBottomTip(mPswTip);
                mBinding.pswEdt.showTip("");
            }
        }

        private boolean isPwdValid(String psw) {
            return psw.length() >= 6 && psw.length() <= 20;
        }
    }

    /**
     * Both branches follow one rule: the first request from the login flow goes to the register or
     * forgot-password view model, whose observer also updates the subtitle. Later resends, and any
     * request without a login type, go to the settings view model.
     */
    @Override
    protected void requestVerifyCode(String captchaToken, int captchaValue) {
        if (mActionType == 0) {
            if (mLoginType > 0 && mFirstGetSms) { // 防止重复发送验证码，登录去注册界面可以发送验证码
                mFirstGetSms = false;
                mRegisterVerifyCodeVM.getVerifyCode(mUserName, captchaToken, captchaValue);
            } else {
                mViewModel.getRegisterCode(mUserName, captchaToken, captchaValue);
            }
        } else {
            if (mLoginType > 0 && mFirstGetSms) {
                mFirstGetSms = false;
                mForgotPswVM.getVerifyCode(mUserName, captchaToken, captchaValue);
            } else {
                mViewModel.getVerifyCode(mUserName, captchaToken, captchaValue);
            }
        }

    }

}
