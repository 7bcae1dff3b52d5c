/*
 * Lets the user set a new password after proving control of the bound mobile number with a
 * verification code. initView shows which number received the code, wires the three input fields
 * to watchers that gate the OK button and clear error hints, and starts a resend countdown at
 * once. The resend link opens GestureVerifyCodeActivity, and when the base class reports a new
 * code through onGetVerifyCodeSuccess the same countdown restarts. onClickOk runs local checks
 * before passing the code and password to the view model, and handleError shows code rejections
 * inline while passing every other error to the superclass.
 */
package com.bradelor.moduleperson.business.password;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.ActivityVerifyModifyPswBinding;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.modulelogin.business.security.setting.PasswordStrongUtil;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.Locale;

public class VerifyModifyPswActivity extends BaseModifyPasswordActivity<ActivityVerifyModifyPswBinding> implements VerifyEvent.OnEventListener {

    /**
     * Created on the first countdown and reused for every later one; cancelled in onDestroy so its
     * callbacks stop touching the binding.
     */
    private VerifyCodeCountDown mTimeDown;

    /**
     * Tip colours read once in initView for the new-password watcher: red marks a length outside
     * the allowed range, black restores the normal look.
     */
    private int mColorRed;
    private int mColorBlack;

    @Override
    protected ActivityVerifyModifyPswBinding bindView() {
        return ActivityVerifyModifyPswBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

        isShowVerityTip = true;
        String mobile = UserCache.getInstance().getBindMobile();
        String displayMobile = mobile;
        // In a right-to-left locale the number is wrapped in left-to-right direction marks so its
        // digits keep their order; the raw number still sits inside the wrapped text, which is
        // what the blue highlight below targets.
        if(isRtl()) {
            displayMobile = BidiFormatter.getInstance().unicodeWrap(mobile, TextDirectionHeuristics.LTR);
        }

        String content = getString(R.string.login_verifica_sent_atten, displayMobile);

        SpanText spanText = new SpanText(content);
        spanText.setSpanText(mobile).setTextColor(Color.parseColor("#2B79F2"));
        mBinding.verifyTip.setText(spanText);

        // One shared watcher on all three fields recomputes the OK button state on every change,
        // so the button starts disabled and stays so until each field has text.
        EditTextWatcher editTextWatcher = new EditTextWatcher();
        mBinding.editText.addTextChangedListener(editTextWatcher);
        mBinding.newPswEdt.addTextWatcher(editTextWatcher);
        mBinding.newPswEnsureEdt.addTextWatcher(editTextWatcher);

        mBinding.okButton.setEnabled(false);
        mBinding.okButton.setOnClickListener(v -> onClickOk());

        // The listener is attached before showTimeDown runs, because setting a click listener
        // makes a View clickable and would undo the setClickable(false) that blocks resending
        // during the countdown.
        mBinding.sendVerifyTv.setOnClickListener(v -> onClickSendVerify());

        mColorRed = getResources().getColor(R.color.login_module_red);
        mColorBlack = getResources().getColor(R.color.login_module_black);
        mBinding.newPswEdt.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean byHuman) {
                String pswText = mBinding.newPswEdt.getText();
                // The range is inclusive, 6 to 20: a 5-character entry takes the else branch,
                // which turns the tip red only when byHuman is true, so text set by code such as
                // clearEditText does not flag an error.
                if (((6 <= pswText.length()) && (pswText.length() <= 20))) {
                    mBinding.passwordTipTv.setTextColor(mColorBlack);
                    mBinding.newPswEdt.showTip(PasswordStrongUtil.getPasswordStrongText(VerifyModifyPswActivity.this, pswText));

                } else {
                    if (byHuman) {
                        mBinding.passwordTipTv.setTextColor(mColorRed);
                    }
                }
            }
        });
        mBinding.newPswEnsureEdt.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean byHuman) {
                // Any edit to the confirmation hides the mismatch alert raised by onClickOk.
                mBinding.newPswEnsureEdt.hideAlertView();
            }
        });
        mBinding.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean byHuman) {
                // Editing the code hides the wrong-code message that handleError made visible.
                mBinding.verifyAlertTv.setVisibility(View.GONE);
            }
        });
        showTimeDown();
    }

    @Override
    protected void onGetVerifyCodeSuccess() {
        showTimeDown();
    }

    private void showTimeDown() {

        if(mTimeDown == null) {
            // 2 * 60 * 1000 gives 120000 ms in total, ticking once per 1000 ms.
            mTimeDown = new VerifyCodeCountDown(2 * 60 * 1000, 1000);
        }

        mTimeDown.start();
        mBinding.sendVerifyTv.setClickable(false);
    }

    @Override
    protected void clearEditText() {
        mBinding.editText.setText("");
        mBinding.newPswEdt.setText("");
        mBinding.newPswEnsureEdt.setText("");
    }

    /**
     * Checks stop at the first one that returns true: length on the new password only, then
     * Chinese characters, spaces and special characters on both fields, then equality of the two
     * entries. Only when all pass does it mark the modification as in progress, show loading and
     * send the code with the new password.
     */
    void onClickOk() {

        if (checkLengthInvalid(mBinding.newPswEdt)) {
            return;
        }

        if (checkHasChinese(mBinding.newPswEdt)) {
            return;
        }

        if (checkHasChinese(mBinding.newPswEnsureEdt)) {
            return;
        }

        if (checkContainsSpace(mBinding.newPswEdt)) {
            return;
        }

        if (checkContainsSpace(mBinding.newPswEnsureEdt)) {
            return;
        }

        if (checkContainSpecialChar(mBinding.newPswEdt)) {
            return;
        }

        if (checkContainSpecialChar(mBinding.newPswEnsureEdt)) {
            return;
        }

        String verityCode = mBinding.editText.getText().toString();
        String newPassword = mBinding.newPswEdt.getText();
        String newPassword2 = mBinding.newPswEnsureEdt.getText();
        if (!newPassword.equals(newPassword2)) {
            mBinding.newPswEnsureEdt.showErrorTip(getString(R.string.login_inconsistent_password));

            return;
        }

        isModifying = true;
        showLoading();
        mViewModel.modifyByVerify(verityCode, newPassword);
    }


    void onClickSendVerify() {
        GestureVerifyCodeActivity.startActivity(this, 1);
    }


    @Override
    protected void handleError(int errorCode, IOException e) {
        // 3216 / 3217: the verification code was rejected
        if(errorCode == 3216
                || errorCode == 3217) {
            mBinding.verifyAlertTv.setText(R.string.wrong_verifica_code);
            mBinding.verifyAlertTv.setVisibility(View.VISIBLE);
        } else {
            super.handleError(errorCode, e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown here keeps onTick and onFinish from writing to views after the
        // activity is gone.
        super.onDestroy();

        if(mTimeDown != null) {
            mTimeDown.cancel();
        }
    }

    /**
     * Uses the default locale's layout direction rather than the direction resolved for any view.
     */
    public boolean isRtl() {
        final int directionality =
                TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        return directionality == View.LAYOUT_DIRECTION_RTL;
    }

    private class EditTextWatcher extends SimpleTextWatcher {

        @Override
        public void onTextChanged(boolean byHuman) {
            // isPswNull and isEnsurePswNull are true when their field has text, so enableBtn holds
            // only when the code, the new password and the confirmation are all non-empty.
            boolean isCodeNull = TextUtils.isEmpty(mBinding.editText.getText().toString());
            boolean isPswNull = !TextUtils.isEmpty(mBinding.newPswEdt.getText());
            boolean isEnsurePswNull = !TextUtils.isEmpty(mBinding.newPswEnsureEdt.getText());
            boolean enableBtn = !isCodeNull && isPswNull && isEnsurePswNull;
            mBinding.okButton.setEnabled(enableBtn);
        }
    }

    private class VerifyCodeCountDown extends CountDownTimer {

        public VerifyCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119500 ms left shows as "119s".
            String value = millisUntilFinished/1000 + "s";
            mBinding.sendVerifyTv.setText(value);
        }

        @Override
        public void onFinish() {
            // Once the 120 seconds run out, the label changes and the resend link accepts clicks
            // again.
            mBinding.sendVerifyTv.setText(getString(R.string.regain));
            mBinding.sendVerifyTv.setClickable(true);
        }
    }
}
