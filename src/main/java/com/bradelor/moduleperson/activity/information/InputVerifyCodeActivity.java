/*
 * Runs the SMS-code step of unbinding a phone number. A tap on the reacquire link first checks the
 * network and then opens GestureVerifyCodeActivity. An EVENT_REQUEST_SMS from VerifyEvent brings a
 * phone number and nation code to onEvent, which sends the code request. On success it stores the
 * returned token, starts a 60-second countdown that keeps the link disabled, and posts
 * EVENT_CODE_SUCCESS. Entering at least four characters enables confirm, which sends the token and
 * code to the phone-operation call and finishes with RESULT_OK when the call succeeds. The event
 * listener, pending handler work and timer are all released in onDestroy.
 */
package com.bradelor.moduleperson.activity.information;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.BidiFormatter;
import android.text.Editable;
import android.text.InputType;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityInputVerifyCodeBinding;
import com.bradelor.moduleperson.utils.SoftKeyboardUtil;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.Locale;

public class InputVerifyCodeActivity extends BaseActivity implements VerifyEvent.OnEventListener {

    private PersonActivityInputVerifyCodeBinding mBinding;
    public static final String INTENT_MOBILE = "intent_mobile";

    String mMobile;

    /**
     * Set only by a successful code request; confirm refuses to proceed while it is empty, so a
     * code must have been requested on this screen first.
     */
    String mToken;

    /**
     * Created in initData but not started there; it is started each time a code request succeeds.
     */
    private MyTimer mTimer;
    /**
     * Created on the activity's thread and used to post callback work to run on the main thread;
     * its pending work is cleared in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * 倒计时 自定义类
     */
    class MyTimer extends CountDownTimer {
        /**
         * initData uses 60000 and 1000, giving a 60-second countdown with a tick every second.
         */
        MyTimer(long millisInFuture, long countDownInterval) { //倒计时总时间，倒计时的时间间隔
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished 倒计时剩余的时间
            String reacquire = getSourceString(SrcStringManager.SRC_verify_obtain_again) + "(" + millisUntilFinished / 1000 + ")s";
            mBinding.reacquireTv.setText(reacquire);
            // The link is disabled and greyed only on the first tick, so later ticks just update
            // its text.
            if (mBinding.reacquireTv.isEnabled()) {
                mBinding.reacquireTv.setTextColor(getResources().getColor(R.color.common_utils_src_c11));
                mBinding.reacquireTv.setEnabled(false);
            }
            String phone = mMobile;
            // In a right-to-left locale the number is wrapped as left-to-right so its digits and
            // symbols keep their order inside the translated sentence.
            if (isRtl()) {
                phone = BidiFormatter.getInstance().unicodeWrap(mMobile, TextDirectionHeuristics.LTR);
            }
            String tipsText = String.format(getSourceString(SrcStringManager.SRC_verify_code_sentAndChect),phone) + getSourceString(SrcStringManager.SRC_userInfo_tips_text_2);
            mBinding.tipsTv.setText(tipsText);
        }
        @Override
        public void onFinish() {
            mBinding.reacquireTv.setText(getSourceString(SrcStringManager.SRC_verify_obtain_again));
            // When the countdown ends, the link is re-enabled and recoloured so another code can
            // be requested.
            if (!mBinding.reacquireTv.isEnabled()) {
                mBinding.reacquireTv.setTextColor(getResources().getColor(R.color.common_utils_src_c1));
                mBinding.reacquireTv.setEnabled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityInputVerifyCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        ARouter.getInstance().inject(this);
        VerifyEvent.getInstance().removeListener(this);
        VerifyEvent.getInstance().addListener(this);
        initView();
        // initData runs after initView, so its prompt replaces the sent-code tips that initView
        // set; the sent-code text only comes back when the timer ticks.
        initData();
        initListener();
    }

    private void initListener() {
        mBinding.verifyCodeEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The threshold is four characters with no upper limit here; for example, "123"
                // keeps confirm disabled and "1234" enables it.
                if (mBinding.verifyCodeEdt.getText().length() >= 4) {
                    mBinding.btnComfirm.setEnabled(true);
                    mBinding.btnComfirm.setAlpha(1.0f);
                } else {
                    mBinding.btnComfirm.setEnabled(false);
                    mBinding.btnComfirm.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VerifyEvent.getInstance().removeListener(this);
        // Removing pending runnables and cancelling the timer keeps posted toasts, events and
        // ticks from running after the activity is destroyed.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null){
            mTimer.cancel();
        }
    }
    private void initData() {
        mTimer = new MyTimer(60000, 1000);
        String tipsText = getSourceString(SrcStringManager.SRC_person_click_get_code);
        mBinding.tipsTv.setText(tipsText);
    }

    private void initView() {
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        bindBack();

        setThemeTitle(SrcStringManager.SRC_enter_verify_code);
        // The right side of the title bar is hidden, so the confirm button in the body is the only
        // way to confirm.
        mCommonIncludeBinding.commonTitleRightFl.setVisibility(View.GONE);
        mCommonIncludeBinding.commonTitleRightTv.setText(SrcStringManager.SRC_confirm);
        String phone = mMobile;
        if (isRtl()) {
            phone = BidiFormatter.getInstance().unicodeWrap(mMobile, TextDirectionHeuristics.LTR);
        }
        String tipsText = String.format(getSourceString(SrcStringManager.SRC_verify_code_sentAndChect), phone)
                + getSourceString(SrcStringManager.SRC_userInfo_tips_text_2);
        mBinding.tipsTv.setText(tipsText);

        mBinding.verifyCodeTv.setText(SrcStringManager.SRC_code);
        // The numeric input type gives a number keypad for the code field.
        mBinding.verifyCodeEdt.setInputType(InputType.TYPE_CLASS_NUMBER);

        mBinding.btnComfirm.setText(SrcStringManager.SRC_confirm);
        // Confirm starts disabled and half transparent, and only the text watcher enables it.
        mBinding.btnComfirm.setEnabled(false);
        mBinding.btnComfirm.setAlpha(0.5f);

        String reacquire = getSourceString(SrcStringManager.SRC_obtain_code);
        mBinding.reacquireTv.setText(reacquire);
        mBinding.reacquireTv.setTextColor(getResources().getColor(R.color.common_utils_src_c1));
        mBinding.reacquireTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBinding.reacquireTv.getPaint().setAntiAlias(true);

        mBinding.btnComfirm.setOnClickListener(this::onClickConfirm);
        mBinding.reacquireTv.setOnClickListener(this::onClickObtainAgain);
    }

    private void sendVerify4UnbindPhone(final String phoneNumber, final int nationCode) {
        showLoading();
        // mHttpTag holds the value returned for the call and is reset to 0 when the callback
        // returns.
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify4UnbindPhone(UserCache.getInstance().getAccessToken(), phoneNumber, nationCode, ShareQRCodeInfo.class,
                new JAResultListener<Integer, ShareQRCodeInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, final ShareQRCodeInfo responseInfo, IOException exception) {
                        mHttpTag = 0;
                        dismissLoading();
                        // Success needs both code 1 and a non-null body; any other code, an
                        // exception, or a null body takes the failure branch.
                        if (resultCode == 1 && responseInfo != null) {
                            mToken = responseInfo.getToken();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_SUCCESS);
                                    mTimer.start();
                                    String phone = mMobile;
                                    if (isRtl()) {
                                        phone = BidiFormatter.getInstance().unicodeWrap(mMobile, TextDirectionHeuristics.LTR);
                                    }
                                    String tipsText = String.format(getSourceString(SrcStringManager.SRC_verify_code_sentAndChect), phone);
                                    Toast.makeText(InputVerifyCodeActivity.this, tipsText, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Error 3222 shows the SRC_often message and 3238 shows no
                                    // toast. Any other error, or a missing body, shows the generic
                                    // send-failure message.
                                    if (responseInfo != null && 3222 == responseInfo.getError()) {
                                        Toast.makeText(InputVerifyCodeActivity.this, SrcStringManager.SRC_often, Toast.LENGTH_SHORT).show();
                                    } else if (responseInfo != null && 3238 == responseInfo.getError()) {
                                        // no toast for this error code
                                    } else {
                                        Toast.makeText(InputVerifyCodeActivity.this, SrcStringManager.SRC_send_verify_fail, Toast.LENGTH_SHORT).show();
                                    }
                                    // The failure event carries the server error, or -1 when no
                                    // body came back, so listeners can tell the cases apart.
                                    VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, null, responseInfo != null ? responseInfo.getError() : -1);
                                }
                            });
                        }
                    }
                });
    }

    private void unbindMobile(String token, String code) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().phoneOperation(UserCache.getInstance().getAccessToken(), token, code, false, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, final BaseInfo responseInfo, IOException exception) {
                        mHttpTag = 0;
                        dismissLoading();
                        // Code 1 counts as success whatever the body holds; RESULT_OK tells the
                        // launching activity that the unbind went through.
                        if (resultCode == 1) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else if (resultCode == -2) {
                            if (responseInfo != null) {
                                final int errorCode = responseInfo.getError();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (3217 == errorCode) {
                                            Toast.makeText(InputVerifyCodeActivity.this, SrcStringManager.SRC_verify_code_error, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(InputVerifyCodeActivity.this, ServerErrorCodeToString.getBackString(InputVerifyCodeActivity.this, errorCode), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Any code other than 1 or -2 shows the generic unbind-failure
                            // message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(InputVerifyCodeActivity.this, getSourceString(SrcStringManager.SRC_person_unbundle_fail), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    void onClickObtainAgain(View view) {
        // Without a network connection the gesture screen is not opened, so no code request can
        // start.
        if (!NetworkUtil.isNetworkConnected(this)) {
            JAToast.show(this, SrcStringManager.SRC_network_anomalies);
            return;
        }
        GestureVerifyCodeActivity.startActivity(this, 3);
    }

    void onClickConfirm(View view) {
        String verifyCode = mBinding.verifyCodeEdt.getText().toString();
        // The keyboard is hidden before the checks, so it closes even when the input is rejected.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // An empty mToken means no code request has succeeded yet; that case shows the same
        // code-error toast as an empty code.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(mToken)) {
            Toast.makeText(this, SrcStringManager.SRC_verify_code_error, Toast.LENGTH_SHORT).show();
            return;
        }
        unbindMobile(mToken, verifyCode);
    }

    @Override
    public void onEvent(String event, Object... args) {
        if (VerifyEvent.EVENT_REQUEST_SMS.equals(event)) {
            // args[0] must be a String and args[1] an Integer, or the casts throw; any other event
            // is ignored.
            sendVerify4UnbindPhone((String) args[0], (Integer) args[1]);
        }
    }

    /**
     * The direction comes from the default locale, not from the layout direction of any view.
     */
    public boolean isRtl() {
        //我这里使用系统方法进行判断当前样式
        int directionality =
                TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        return directionality == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
