/*
 * Verification code screen for account deletion. On opening it shows that a code was sent to the
 * stored user name and starts a two-minute countdown that blocks resending. The entered code is
 * passed to MobileLoginViewModel.doLogin with type 4, and a successful login goes on to
 * deleteAndClearAccount in the base class; a successful resend restarts the countdown. Network
 * failures use the code -999, which shows the network error message rather than a mapped server
 * message.
 */
package com.bradelor.moduleperson.business.cancellation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.ActivityVerifyCancellationBinding;
import com.dalvafen.modulelogin.business.login.mobile.MobileLoginViewModel;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.dalvafen.modulelogin.view.SimpleTextWatcher;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * @description 验证码注销页
 * <p>
 */
public class VerifyCancellationActivity extends BaseCancellationConfirmActivity<ActivityVerifyCancellationBinding>
        implements VerifyEvent.OnEventListener {

    private MobileLoginViewModel mMobileLoginViewModel;
    private VerifyCodeCountDown mTimeDown;
    /**
     * Read once in initView and used for the text shown, the login and code requests.
     */
    private String mUserName;

    @Override
    protected ActivityVerifyCancellationBinding bindView() {
        return ActivityVerifyCancellationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        showTimeDown();
        initData();
    }

    private void showTimeDown() {
        if (mTimeDown == null) {
            // 2 * 60 * 1000 is 120000 ms with a tick every 1000 ms; the same timer is reused, and
            // start() restarts it from the full two minutes.
            mTimeDown = new VerifyCodeCountDown(2 * 60 * 1000, 1000);
        }
        mTimeDown.start();
        // Resending stays disabled until onFinish makes the text clickable again.
        mBinding.sendVerifyTv.setClickable(false);
    }

    private void initView() {

        mUserName = UserCache.getInstance().getUserName();
        String formattedUsername = mUserName;
        // In right-to-left locales the user name is wrapped as left-to-right text, so a phone
        // number or email stays in order inside the sentence.
        if (isRtl()) {
            formattedUsername = BidiFormatter.getInstance().unicodeWrap(
                    formattedUsername, TextDirectionHeuristics.LTR);
        }

        String sentToUsername = getString(R.string.verify_code_sentAndChect, formattedUsername);

        SpanText spanText = new SpanText(sentToUsername);
        // The highlight is placed on the unwrapped user name.
        spanText.setSpanText(mUserName).setTextColor(Color.parseColor("#2B79F2"));
        mBinding.verifyTip.setText(spanText);

        mBinding.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(boolean hasText) {
                // Any non-empty code enables OK; its length is not checked here.
                mBinding.okButton.setEnabled(hasText);
            }
        });

        mBinding.okButton.setOnClickListener(view -> onClickOk());

        mBinding.sendVerifyTv.setOnClickListener(view -> onClickSendVerify());
    }

    private void initData() {
        mMobileLoginViewModel = new ViewModelProvider(this).get(MobileLoginViewModel.class);

        /* 验证码返回 */
        mMobileLoginViewModel.getVerifyCodeResult().observe(this, result -> {
            if (result.isSuccess()) {  // 请求验证码成功
                showTimeDown();
            } else if (result.isNetworkError()) {
                // -999 marks a network failure for showErrorMsg.
                showErrorMsg(-999);
            } else {
                showErrorMsg(result.getErrorCode());
            }
        });

        // 执行注销
        mMobileLoginViewModel.getMobileLoginResult().observe(this, result -> {
            if (result.isSuccess()) {  // 登录成功
                // The loading indicator stays up on success, because the base class deletion
                // callback dismisses it; both failure branches dismiss it here.
                deleteAndClearAccount();
            } else if (result.isNetworkError()) {
                dismissLoading();
                showErrorMsg(-999);
            } else {
                dismissLoading();
                showErrorMsg(result.getErrorCode());
            }
        });
    }

    private void showErrorMsg(int errorCode) {
        String errorTip;
        // -999 is never sent to ServerErrorCodeToString; it selects the network error message
        // instead.
        if (errorCode == -999) {
            errorTip = getString(SrcStringManager.SRC_network_anomalies);
        } else {
            errorTip = ServerErrorCodeToString.getBackString(this, errorCode);
        }
        JAToast2.makeText(this, errorTip, Toast.LENGTH_LONG).show();
    }

    void onClickOk() {
        showLoading();
        String verifyCode = mBinding.editText.getText().toString();
        mMobileLoginViewModel.doLogin(4, mUserName, verifyCode);
    }

    void onClickSendVerify() {
        // Type 4 is the same verification type used for the login in onClickOk.
        GestureVerifyCodeActivity.startActivity(this, 4);
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (TextUtils.equals(VerifyEvent.EVENT_REQUEST_SMS, event)) {
            // The event is expected to carry the typed code at args[0] as a String and the
            // verification type at args[1] as an int.
            String verifyCode = (String) args[0];
            int verifyType = (int) args[1];

            mMobileLoginViewModel.getVerifyCode(mUserName, verifyCode, verifyType);
        }
    }

    private class VerifyCodeCountDown extends CountDownTimer {

        public VerifyCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 119400 ms left shows as "119s".
            String restCount = (millisUntilFinished / 1000) + "s";
            mBinding.sendVerifyTv.setText(restCount);
        }

        @Override
        public void onFinish() {
            mBinding.sendVerifyTv.setText(getString(R.string.regain));
            mBinding.sendVerifyTv.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the binding after the screen is
        // destroyed.
        if (mTimeDown != null) {
            mTimeDown.cancel();
        }
    }

    public boolean isRtl() {
        Locale locale = Locale.getDefault();
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
