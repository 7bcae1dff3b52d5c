/*
 * Binds a phone number in three stages. onVerifyClicked checks the number and opens a gesture
 * check screen, and that screen answers through the VerifyEvent bus with a sign and a type.
 * onEvent then requests the SMS code for the stored number, and a successful send returns a token
 * that is kept with the number it went to. Only then is the confirm button enabled.
 * onConfirmClicked submits token and code, and on success the number is written to the user cache
 * and the activity finishes with RESULT_OK.
 */
package com.bradelor.moduleperson.activity.information;

import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.Locale;

public class BindMobileActivity extends BaseBindActivity implements VerifyEvent.OnEventListener {

    /**
     * Token from a successful SMS request; confirming is refused while it is empty.
     */
    private String mToken;
    /**
     * Number saved when the gesture check opens and used when the VerifyEvent reply arrives, since
     * the event carries no number.
     */
    private String mPhone;
    /**
     * The number the SMS for mToken was sent to.
     */
    private String mTokenPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing before adding keeps this activity registered at most once on the shared
        // VerifyEvent instance.
        VerifyEvent.getInstance().removeListener(this);
        VerifyEvent.getInstance().addListener(this);
        initView();
    }

    private void initView() {
        setThemeTitle(getSourceString(SrcStringManager.SRC_binding_mobile_phone));
        mBinding.accountTv.setText(getSourceString(SrcStringManager.SRC_phone_number));
        mBinding.promptTv.setText(getSourceString(SrcStringManager.SRC_password_bindingAndReset));

        // Confirm stays disabled and dimmed until an SMS request succeeds.
        mBinding.confirmBtn.setEnabled(false);
        mBinding.confirmBtn.setAlpha(0.5f);

        mBinding.verifyTv.setOnClickListener(this::onVerifyClicked);
        mBinding.confirmBtn.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the shared bus from delivering events to a
        // finished activity.
        VerifyEvent.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    public void onVerifyClicked(View view) {
        String phone = mBinding.accountEdt.getText().toString();
        // The trim check treats input made only of spaces as empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_input_number_get_code), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegularUtil.isMobilePhoneNumber(phone)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_register_error_numberFormatFail), Toast.LENGTH_SHORT).show();
            return;
        }

        // Requests within 30,000 ms of mLastSendRequestTime are refused; a tap 12 s after the last
        // send only shows the frequency toast.
        if (System.currentTimeMillis() - mLastSendRequestTime < 30000L) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_acquisition_frequency), Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a connection the flow stops here, before the gesture screen opens.
        if (!NetworkUtil.isNetworkConnected(this)) {
            JAToast.show(this, SrcStringManager.SRC_network_anomalies);
            return;
        }

        // mPhone is saved now because the SMS request happens later in onEvent, after the gesture
        // screen replies.
        mPhone = phone;
        GestureVerifyCodeActivity.startActivity(this, 2);
    }

    /**
     * 确认按钮
     */
    public void onConfirmClicked(View view) {
        String verify = mBinding.verifyEdt.getText().toString();
        // A code typed without a prior successful send has no token and is refused with the
        // request-a-code prompt.
        if (TextUtils.isEmpty(mToken)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_input_number_get_code), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verify)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_enter_verify_code), Toast.LENGTH_SHORT).show();
            return;
        }
        verifyMobile(mToken, verify);
    }

    /**
     * 发送验证码
     */
    private void sendVerify4BindPhone(final String phone, String sign, final int type) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify4BindPhone(mUserCache.getAccessToken(), phone, sign,
                type, ShareQRCodeInfo.class, new JAResultListener<Integer, ShareQRCodeInfo>() {
                    @Override
                    public void onResultBack(final Integer errorNo, final ShareQRCodeInfo shareQRCodeInfo, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (isDestroyed()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A success code with no response body counts as failure, because
                                // the token is read from that body.
                                if (errorNo == 1 && shareQRCodeInfo != null) {
                                    // 接口调用成功
                                    mToken = shareQRCodeInfo.getToken();
                                    // Pairing the number with the token means a later edit of the
                                    // field does not change which number is stored on success.
                                    mTokenPhone = phone;
                                    startTimer();
                                    String message = getSourceString(SrcStringManager.SRC_verify_code_sentAndChect);
                                    try {
                                        // In right-to-left locales the number is wrapped as
                                        // left-to-right text so its digits keep their order inside
                                        // the translated sentence.
                                        message = String.format(message, isRtl() ? BidiFormatter.getInstance().unicodeWrap(phone, TextDirectionHeuristics.LTR) : phone);
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }
                                    mBinding.promptTv.setText((message + ".") + getSourceString(SrcStringManager.SRC_userInfo_tips_text_2));
                                    mBinding.confirmBtn.setEnabled(true);
                                    mBinding.confirmBtn.setAlpha(1.0f);
                                    // The gesture screen learns of the outcome on both paths
                                    // through the same VerifyEvent bus.
                                    VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_SUCCESS);
                                } else {
                                    // ShareQRCodeInfo is passed as a BaseInfo here; handleError
                                    // returns -1 when it has already shown a toast itself.
                                    int error = handleError(shareQRCodeInfo);
                                    VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, null, error);
                                    // Code 3238 is reported to the bus but gets no toast from this
                                    // screen.
                                    if (error == 3238) {
                                        return;
                                    }
                                    String smsFailTips = getSourceString(SrcStringManager.SRC_send_verify_fail);
                                    // A -1 from handleError skips the toast, 0 shows the plain
                                    // failure text, and a positive code is appended; for example,
                                    // 3250 gives the text followed by "(3250)".
                                    if (error >= 0) {
                                        if (error > 0) {
                                            smsFailTips += ("(" + error + ")");
                                        }
                                        Toast.makeText(BindMobileActivity.this, smsFailTips, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 绑定手机号验证
     */
    private void verifyMobile(final String token, String verify) {
        // Unlike the mail screen, the loading dialog is shown here rather than in the confirm
        // handler.
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().phoneOperation(mUserCache.getAccessToken(), token,
                verify, true, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer errorNo, final BaseInfo baseInfo, final IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (isDestroyed()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorNo == 1) {
                                    // Stores the number the verified SMS was sent to as the bound number.
                                    mUserCache.setBindMobile(mTokenPhone);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    int error = handleError(baseInfo);
                                    String bindFailTips = getSourceString(SrcStringManager.SRC_binding_failure);
                                    // Same rule as the SMS path: -1 means a message was already
                                    // shown, 0 shows the plain binding-failure text, and a
                                    // positive code is appended in brackets.
                                    if (error >= 0) {
                                        if (error > 0) {
                                            bindFailTips += ("(" + error + ")");
                                        }
                                        Toast.makeText(BindMobileActivity.this, bindFailTips, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Returns -1 after showing its own toast for 3216, 3217 and 3215/3230, and 0 for 3232 or a
     * missing body. Any other code is returned unchanged, and the caller decides from the value
     * whether to show its own failure toast.
     */
    private int handleError(BaseInfo baseInfo) {

        int errorNo = 0;
        if (baseInfo != null) {
            errorNo = baseInfo.getError();
        }
        switch (errorNo) {
            case 3216:
                Toast.makeText(BindMobileActivity.this, SrcStringManager.SRC_verify_overdue, Toast.LENGTH_SHORT).show();
                return -1;
            case 3217:
                Toast.makeText(BindMobileActivity.this, SrcStringManager.SRC_verify_code_error, Toast.LENGTH_SHORT).show();
                return -1;
            case 3215:
            case 3230:
                Toast.makeText(BindMobileActivity.this, SrcStringManager.SRC_password_bindingFailed_phone, Toast.LENGTH_SHORT).show();
                return -1;
            case 3232:
                return 0;
            default:
                break;
        }
        return errorNo;
    }


    @Override
    public void onEvent(String event, Object... args) {
        // Only the SMS-request event is handled; its arguments are read as the sign string and
        // then the type int.
        if (VerifyEvent.EVENT_REQUEST_SMS.equals(event)) {
            String sign = (String) args[0];
            int type = (int) args[1];
            sendVerify4BindPhone(mPhone, sign, type);
        }
    }
    //是否为从右到左布局
    public boolean isRtl() {
        // The direction comes from the default locale, not from any view's layout.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
