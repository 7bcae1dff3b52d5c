/*
 * Base screen for entering a verification code sent to an account; it reads the page type and
 * account from the "action_type" and "user_name" intent extras. onCreate calls initView and then
 * the subclass's initData before starting a 120-second resend countdown, so a subclass can clear
 * showCountDown in either to offer the obtain-code action at once. From onResume until onStop the
 * screen listens to VerifyEvent and forwards SMS requests to the subclass's requestVerifyCode.
 * Success shows a result overlay, and two seconds later closes every activity and routes to the
 * main screen or the login screen, depending on the page type.
 */
package com.dalvafen.modulelogin.business.security;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.view.View;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;

import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.business.util.LoginActivityUtils;
import com.dalvafen.modulelogin.business.util.LoginErrorCodeUtil;
import com.dalvafen.modulelogin.databinding.ActivityPswSettingsBinding;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

public abstract class BaseResendVerifyActivity extends BaseActivity implements VerifyEvent.OnEventListener {
    protected LoadingDialog mLoadingDialog;
    //页面类型,0:注册，1：找回密码，2：邮箱绑定
    protected int mActionType;
    protected ActivityPswSettingsBinding mBinding;
    private VerifyCodeCountDown mTimeDown;
    //帐号，手机号或邮箱
    protected String mUserName;
    /**
     * Holds the last error as "status：message" once onVerifyCodeError has shown it.
     */
    protected String mErrorMsg;
    /**
     * 是否已显示收不到验证码的提示
     */
    protected boolean showVerifyCodeTip = false;
    /**
     * 是否显示倒计时
     */
    protected boolean showCountDown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPswSettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            findViewById(R.id.common_title_back_iv).setRotation(180);
        }
        setStatusBar();
        getWindow().setNavigationBarColor(getResources().getColor(R.color.src_c93));
        // A missing extra defaults to 0, the registration type.
        mActionType = getIntent().getIntExtra("action_type", 0);
        mUserName = getIntent().getStringExtra("user_name");
        initView();
        initData();
        if (showCountDown) {
            showTimeDown();
        } else {
            setVerifyCodeBottomRight(R.string.obtain_code);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c93);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps the listener registered only once, even when onResume runs
        // repeatedly. onStop removes it, so only the visible screen handles events.
        VerifyEvent.getInstance().removeListener(this);
        VerifyEvent.getInstance().addListener(this);
    }

    protected void initView() {
        mBinding.commonTitleBackIv.setOnClickListener(v -> finish());
        String msg = getResources().getString(SrcStringManager.SRC_verify_code_sentAndChect);
        try {
            // In right-to-left locales the account is wrapped as left-to-right text so phone
            // digits or email parts keep their order. If formatting fails, the template is shown
            // unformatted.
            msg = String.format(msg, isRtl() ? BidiFormatter.getInstance().unicodeWrap(mUserName, TextDirectionHeuristics.LTR) : mUserName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Colors the account inside the message. The OK button starts disabled and half
        // transparent.
        SpanText spanText = new SpanText(msg).setSpanText(mUserName).setTextColor(getResources().getColor(R.color.src_c1));
        mBinding.subTitleTv.setText(spanText);
        mBinding.okButton.setEnabled(false);
        mBinding.okButton.setAlpha(0.5f);

        // Loading 框
        mLoadingDialog = new LoadingDialog(this);
    }

    protected void onVerifyCodeError(int status) {
        mErrorMsg = LoginErrorCodeUtil.getVerifyErrorMsg(this, status);
        mBinding.verifyCodeEdt.showErrorTip(mErrorMsg);
        // After the localized message is shown, it is prefixed with the status and a full-width
        // colon; for example, status 5 with message M gives "5：M".
        mErrorMsg = status + "：" + mErrorMsg;
    }

    protected void showNetworkError() {
        Toast.makeText(this, getSourceString(SrcStringManager.SRC_network_anomalies), Toast.LENGTH_SHORT).show();
    }

    protected abstract void initData();

    protected abstract void requestVerifyCode(String code, int actionType);

    protected void onResultSuccess() {
        String tips = "";
        // Types 0 and 1 show the set-successfully text, type 2 shows the binding text, and any
        // other type shows an empty text.
        switch (mActionType) {
            case 0:
            case 1:
                tips = getSourceString(R.string.Set_successfully);
                break;
            case 2:
                tips = getSourceString(R.string.binding_success);
                break;
            default:
                break;
        }
        mBinding.resultLayout.setVisibility(View.VISIBLE);
        mBinding.resultView.setText(tips);
        Drawable drawable = getResources().getDrawable(R.drawable.login_ic_success);
        mBinding.resultView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Tapping hides the overlay early, but the delayed navigation still runs.
        mBinding.resultLayout.setOnClickListener(view -> mBinding.resultLayout.setVisibility(View.GONE));
        mHandler.postDelayed(() -> {
            mBinding.resultLayout.setVisibility(View.GONE);
            // After 2000 ms, registration and binding disable the local API and go to the main
            // screen. Every other type, including password recovery, finishes all activities and
            // then opens MainLoginActivity with CLEAR_TOP and SINGLE_TOP.
            if (mActionType == 0 || mActionType == 2) {
                OpenAPIManager.getInstance().enableLocalAPI(false);
                ApplicationHelper.getInstance().finishAllActivity();
                LoginActivityUtils.goMainActivity(BaseResendVerifyActivity.this);
            } else {
                ApplicationHelper.getInstance().finishAllActivity();
                RouterUtil.build("/ModuleLogin/MainLoginActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(BaseResendVerifyActivity.this);
            }

        }, 2000);


    }

    protected void showTimeDown() {
        // The timer is created once and reused, so calling start again restarts the same 120000 ms
        // countdown with 1000 ms ticks.
        if (mTimeDown == null) {
            mTimeDown = new VerifyCodeCountDown(120 * 1000, 1000);
        }
        mTimeDown.start();
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (VerifyEvent.EVENT_REQUEST_SMS.equals(event)) {
            // args[0] must be the code string and args[1] an Integer action type; otherwise the
            // casts throw.
            requestVerifyCode((String) args[0], (int) args[1]);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        VerifyEvent.getInstance().removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the views after the screen is destroyed.
        if (mTimeDown != null) {
            mTimeDown.cancel();
        }
    }

    private void setVerifyCodeBottomRight(int obtain_code) {
        this.setVerifyCodeBottomRight(getString(obtain_code));
    }

    private void setVerifyCodeBottomRight(String msg) {
        // The action opens gesture verification for this page type when the network is connected,
        // and otherwise only shows a network toast.
        mBinding.verifyCodeEdt.setBottomRightAction(msg, view -> {
            if (NetworkUtil.isNetworkConnected(this)) {
                GestureVerifyCodeActivity.startActivity(this, mActionType);
            } else {
                JAToast.show(this, getSourceString(SrcStringManager.SRC_network_anomalies));
            }
        });
    }

    public boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    private class VerifyCodeCountDown extends CountDownTimer {
        /**
         * Stored because CountDownTimer only reports the time remaining, and the elapsed time is
         * needed for the tip.
         */
        private final long millisInFuture;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerifyCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The tip appears once, at the first tick after more than 15 s have passed; for
            // example, at 104000 ms remaining the elapsed time is 16000 ms. Nothing here resets
            // the flag, so a restarted countdown shows the tip again only through onFinish.
            if (!showVerifyCodeTip && (millisInFuture - millisUntilFinished) > 15 * 1000) {
                showVerifyCodeActionTip();
                showVerifyCodeTip = true;
            }
            // Whole seconds remaining are shown, for example 104500 ms gives "104s". There is no
            // click action, so the code cannot be requested again during the countdown.
            String text = (millisUntilFinished / 1000) + "s";
            mBinding.verifyCodeEdt.setBottomRightAction(text, null);
        }

        @Override
        public void onFinish() {
            // At the end the tip is shown again and the label becomes the regain action, which
            // leads to gesture verification.
            showVerifyCodeActionTip();
            setVerifyCodeBottomRight(R.string.regain);
        }

        private void showVerifyCodeActionTip() {
            // Tapping the tip opens the verify-code tip screen with the current page type.
            mBinding.verifyCodeEdt.showActionTip(getSourceString(R.string.login_No_verifica_received), view -> {
                RouterUtil.build("/ModuleLogin/VerifyCodeTipActivity")
                        .withInt("action_type", mActionType)
                        .navigation(BaseResendVerifyActivity.this);
            });
        }


    }
}
