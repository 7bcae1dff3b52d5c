/*
 * Password screen for account deletion, where the user confirms the deletion by logging in again.
 * The OK button is enabled only for a password of 6 to 20 characters; it opens the shared confirm
 * dialog, and confirming sends a login request with the stored user name and the typed password. A
 * successful login moves on to deleteAndClearAccount in the base class, while three error codes
 * are shown as a wrong password and any other failure goes to onCancellationResult. For login type
 * 4, a clickable tip opens GestureVerifyCodeActivity; the events that come back request a
 * verification code, and a successful request opens VerifyCancellationActivity.
 */
package com.bradelor.moduleperson.business.cancellation;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.ActivityPswCancellationBinding;
import com.bradelor.moduleperson.log.CancellationLogger;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.business.login.mobile.MobileLoginViewModel;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * @description 密码验证注销页
 * <p>
 */
public class PswCancellationActivity extends BaseCancellationConfirmActivity<ActivityPswCancellationBinding>
        implements VerifyEvent.OnEventListener {

    /**
     * True only for login type 4; it decides whether the tip is shown and whether this screen
     * listens to VerifyEvent.
     */
    private boolean isShowVerityTip = false;
    private MobileLoginViewModel mMobileLoginViewModel;

    @Override
    protected ActivityPswCancellationBinding bindView() {
        return ActivityPswCancellationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // Repeats the restore and Step(1) that super.onCreate has already done, on the collector
        // field as it stands after that call.
        collector = CancellationLogger.restoreFromMemory();
        if (null != collector) {
            collector.Step(1);
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps this screen registered at most once across repeated
        // resumes.
        if (isShowVerityTip) {
            VerifyEvent.getInstance().removeListener(this);
            VerifyEvent.getInstance().addListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is removed whenever the screen is no longer visible, so events only arrive
        // while it is in front.
        VerifyEvent.getInstance().removeListener(this);
    }

    private void initView() {
        initVerifyTipView();
        mBinding.okButton.setEnabled(false);
        mBinding.okButton.setOnClickListener(this::onClickCancellation);
        mBinding.passwordEyeCb.setOnCheckedChangeListener(this::onEyeCheckedChanged);
        mBinding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mBinding.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean hasText) {
                // A null text counts as empty, so the button stays off.
                Editable editable = mBinding.editText.getText();
                if (null == editable) {
                    mBinding.okButton.setEnabled(false);
                    return;
                }
                String password = mBinding.editText.getText().toString();
                // Length is checked before trimming: "abc123" (6) enables the button and "abc12"
                // (5) does not, even though the password is trimmed when it is sent.
                boolean enable = password.length() >= 6 && password.length() <= 20;
                mBinding.okButton.setEnabled(enable);
            }
        });
    }

    private void initVerifyTipView() {
        int loginType = UserCache.getInstance().getLoginType();
        isShowVerityTip = loginType == 4;
        mBinding.verifyTip.setVisibility(isShowVerityTip ? View.VISIBLE : View.GONE);
        if (isShowVerityTip) {
            String sendEmailTip = getString(R.string.login_forget_password_log_out_account);
            String sendAgain = getString(R.string.login_log_out_account);
            // Only the sendAgain part of the sentence is coloured, underlined and clickable, and
            // it opens the code verification screen with type 4.
            int color = Color.parseColor("#4D94FF");
            SpanText spanText = new SpanText(sendEmailTip)
                    .setSpanText(sendAgain);
            spanText.setClickableUnderline(color, v -> GestureVerifyCodeActivity.startActivity(this, 4));
            mBinding.verifyTip.setText(spanText);
            // LinkMovementMethod is what makes the span respond to taps; the highlight colour is
            // set to the colour in src_trans.
            mBinding.verifyTip.setHighlightColor(getResources().getColor(R.color.src_trans));
            mBinding.verifyTip.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void initData() {
        mMobileLoginViewModel = new ViewModelProvider(this).get(MobileLoginViewModel.class);

        /* 验证码返回 */
        mMobileLoginViewModel.getVerifyCodeResult().observe(this, result -> {
            // A requested code moves the user to the code entry screen; network failures and
            // server error codes are each shown as a toast.
            if (result.isSuccess()) {  // 请求验证码成功
                RouterUtil.navigation("/ModulePerson/VerifyCancellationActivity");
            } else if (result.isNetworkError()) {
                JAToast2.makeText(this, getString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_LONG).show();
            } else {
                onVerifyError(result.getErrorCode());
            }
        });

    }

    private void onVerifyError(int errorCode) {
        String errorString = ServerErrorCodeToString.getBackString(this, errorCode);
        JAToast2.makeText(this, errorString, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (TextUtils.equals(VerifyEvent.EVENT_REQUEST_SMS, event)) {
            // The event is expected to carry the typed code at args[0] as a String and the
            // verification type at args[1] as an int.
            String verifyCode = (String) args[0];
            int verifyType = (int) args[1];
            String userName = UserCache.getInstance().getUserName();
            mMobileLoginViewModel.getVerifyCode(userName, verifyCode, verifyType);
        }
    }

    void onEyeCheckedChanged(CompoundButton b, boolean checked) {
        if (checked) {
            // Switches between showing the password and masking it.
            mBinding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mBinding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method changes.
        mBinding.editText.setSelection(mBinding.editText.getText().toString().length());
    }

    void onClickCancellation(View v) {
        showConfirmDialog();
    }

    @Override
    protected void onDialogConfirmClick() {
        showLoading();
        // Surrounding spaces are trimmed from the password before the login request.
        userLogin(mUserCache.getUserName(), mBinding.editText.getText().toString().trim());
    }

    private void userLogin(String userName, String psw) {
        mHttpTag = OpenAPIManager.getInstance().getUserController().login(userName, psw,
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                        mHttpTag = 0;
                        // A result of 1 means the login worked; the loading indicator stays up,
                        // because the deletion callback in the base class dismisses it.
                        if (integer == 1) {
                            deleteAndClearAccount();
                        } else {
                            dismissLoading();
                            if (loginUserInfo != null) {
                                // Error codes 3208, 3209 and 3011 only show the wrong-password
                                // toast and are logged, so the user can try again; any other code
                                // is logged and then handled by onCancellationResult.
                                if (loginUserInfo.getError() == 3208 || loginUserInfo.getError() == 3209 || loginUserInfo.getError() == 3011) {
                                    showPasswordError();
                                    if (collector != null) {
                                        collector.Msg(loginUserInfo.getError() + "");
                                    }
                                } else {
                                    if (collector != null) {
                                        collector.Msg(loginUserInfo.getError() + "");
                                    }
                                    onCancellationResult(false, null != loginUserInfo ? loginUserInfo.getError() : -1);
                                }
                            } else {
                                // With no reply, the error code -1 reaches onCancellationResult.
                                onCancellationResult(false, null != loginUserInfo ? loginUserInfo.getError() : -1);
                            }

                        }
                    }
                });
    }

    private void showPasswordError() {
        JAToast2.makeText(this, getString(SrcStringManager.SRC_device_password_error)).show();
    }

}
