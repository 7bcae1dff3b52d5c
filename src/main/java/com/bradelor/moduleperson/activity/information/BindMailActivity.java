/*
 * Drives one screen that either binds a new email address or unbinds the current one. The choice
 * is read once from the launching intent's "method" extra and kept in mIsBind. The user first asks
 * for a verification code in onVerifyClicked, throttled to one request per 30 seconds, and then
 * submits it in onConfirmClicked. Each step calls a matching user-controller endpoint whose
 * callback updates the prompt, the user cache and the activity result, and server failures go
 * through handleError. When binding outside China, the outcome is written to a BindEmailLogger
 * that is uploaded in onDestroy.
 */
package com.bradelor.moduleperson.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bradelor.moduleperson.R;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.BindEmailLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

public class BindMailActivity extends BaseBindActivity {

    /**
     * Values of the intent's "source" extra; they only choose the referrer label written to the
     * bind-email log.
     */
    private static final int FROM_PERSONAL_INFO = 0;
    private static final int FROM_BIND_EMAIL_DIALOG = 1;

    /**
     * True for the bind flow and false for unbind; it switches validation, which endpoints are
     * called, the messages shown and whether any logging happens.
     */
    private boolean mIsBind = true;

    private int mSource = FROM_PERSONAL_INFO;

    /**
     * Created by initBindEmailLogger and left null in the unbind flow or inside China, so every
     * use checks for null first.
     */
    private BindEmailLogger mBindEmailLogger;

    /**
     * The address the last successful verification code was sent to while binding.
     */
    private String mSentMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mBinding.accountTv.setText(getSourceString(SrcStringManager.SRC_email));
        mBinding.verifyTv.setOnClickListener(this::onVerifyClicked);
        mBinding.confirmBtn.setOnClickListener(this::onConfirmClicked);
        Intent intent = getIntent();
        // A missing "source" extra falls back to FROM_PERSONAL_INFO.
        mSource = intent.getIntExtra("source", FROM_PERSONAL_INFO);
        String method = intent.getStringExtra("method");
        // Any value other than "bind" or "unbind" keeps the defaults, so mIsBind stays true but no
        // title or prompt is set.
        if (method.equals("bind")) {
            mIsBind = true;
            setThemeTitle(getSourceString(SrcStringManager.SRC_email_address));
            mBinding.promptTv.setText(getSourceString(SrcStringManager.SRC_userInfo_tips_text_1));
        } else if (method.equals("unbind")) {
            mIsBind = false;
            setThemeTitle(SrcStringManager.SRC_Unbind_mailbox);
            mBinding.promptTv.setText(SrcStringManager.SRC_Unbind_enter_email_verification);
            // Unbinding works on the address already in the user cache, so the field is filled
            // from it and locked.
            mBinding.accountEdt.setText(mUserCache.getBindMail());
            mBinding.accountEdt.setEnabled(false);
        }
    }

    /**
     * 获取验证码
     */
    public void onVerifyClicked(View view) {
        String mail = mBinding.accountEdt.getText().toString();
        // The format check only blocks binding; in unbind mode the field's content is not sent
        // with the code request, so it is not checked here.
        if (!RegularUtil.checkMailFormat(mail) && mIsBind) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_email_error_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        // Requests within 30,000 ms of mLastSendRequestTime are refused; for example, a tap 12 s
        // after the last send only shows the frequency toast and sends nothing.
        if (System.currentTimeMillis() - mLastSendRequestTime < 30000L) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_acquisition_frequency), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mIsBind) {
            sendVerify2Mailbox(mail);
        } else {
            sendVerify4UnbindMail();
        }
    }

    /**
     * 确认按钮
     */
    public void onConfirmClicked(View view) {
        String mail = mBinding.accountEdt.getText().toString();
        String verify = mBinding.verifyEdt.getText().toString();

        // Unlike onVerifyClicked, this check applies in both modes, so unbinding also needs the
        // cached address shown in the field to pass the mail format check.
        if (!RegularUtil.checkMailFormat(mail)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_email_error_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(verify)) {
            Toast.makeText(this, getSourceString(SrcStringManager.SRC_enter_verify_code), Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog is shown here and dismissed in the callback of verifyMailbox or
        // unbindMail, which is why those two methods do not call showLoading themselves.
        if (mIsBind) {
            showLoading(getSourceString(SrcStringManager.SRC_binding_wait));
            verifyMailbox(verify);
        } else {
            showLoading(getSourceString(SrcStringManager.SRC_Unbinding));
            unbindMail(verify);
        }


    }

    /**
     * 发送验证码到邮箱
     */
    private void sendVerify2Mailbox(final String mail) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify2Mailbox(mUserCache.getAccessToken(), mail,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer errorNo, final BaseInfo baseInfo, final IOException e) {
                        // Clearing mHttpTag marks that no request is in flight; the dialog is
                        // dismissed before the destroyed check so it is dropped even when the
                        // screen is gone.
                        mHttpTag = 0;
                        dismissLoading();
                        if (isDestroyed()) {
                            return;
                        }
                        // UI updates go through runOnUiThread so they run on the main thread,
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorNo == 1) {
                                    // 接口调用成功
                                    startTimer();
                                    // Remembering the address the code went to lets verifyMailbox
                                    // store that address even if the user edits the field
                                    // afterwards.
                                    mSentMail = mail;
                                    String message = getSourceString(SrcStringManager.SRC_verify_code_sentAndChect);
                                    // The template takes the address as a format argument; if
                                    // formatting throws, the unformatted template is still shown.
                                    try {
                                        message = String.format(message, mail);
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }
                                    mBinding.promptTv.setText((message + ".") + getSourceString(SrcStringManager.SRC_userInfo_tips_text_2));
                                } else if (e != null && e.toString().contains("UnknownHostException")) {
                                    Toast.makeText(BindMailActivity.this, getSourceString(SrcStringManager.SRC_send_verify_fail), Toast.LENGTH_SHORT).show();
                                } else {
                                    handleError(baseInfo);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 验证邮箱
     */
    private void verifyMailbox(final String verify) {
        mHttpTag = OpenAPIManager.getInstance().getUserController().verifyMailbox(mUserCache.getAccessToken(), verify,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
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
                                    // Logging comes before the cache write and finish(), and the
                                    // logger records the field's current text as the bound email.
                                    setBindSuccessLogger();
                                    showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_binding_success);
                                    // The cached mail is the address the code was sent to, falling
                                    // back to the field when no code was sent from this screen.
                                    mUserCache.setBindMail(mSentMail != null ? mSentMail : mBinding.accountEdt.getText().toString());
                                    // RESULT_OK tells the caller that the bound mail changed
                                    // before this screen closes.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    handleError(baseInfo);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Returns the server error code, or 0 when there is no response body. Codes 3203/3206 and 3209
     * always give a specific toast, and 3223/3234 give one only when binding. Any other
     * non-negative code, including the 0 for a missing body, shows a failure image toast whose
     * text depends on the mode. In bind mode each of these cases also records a failure reason in
     * the log.
     */
    private int handleError(BaseInfo baseInfo) {

        int errorNo = 0;
        if (baseInfo != null) {
            errorNo = baseInfo.getError();
        }
        String error = "";
        switch (errorNo) {
            case 3203:
            case 3206:
                error = getSourceString(SrcStringManager.SRC_verify_code_error);
                setBindFailLogger("验证码错误");
                break;
            case 3209:
                error = getSourceString(SrcStringManager.SRC_email_error_tips);
                setBindFailLogger("邮箱格式不正确");
                break;
            case 3223://邮箱被绑定时解绑
            case 3234:
                // When unbinding, these codes leave error empty, so the final check below shows no
                // toast at all.
                if (mIsBind) {
                    error = getSourceString(SrcStringManager.SRC_password_bindingFailed_email);
                    setBindFailLogger("邮箱已被绑定");
                } else {
                    error = "";
                }
                break;
            default:
                // Negative codes in the default branch produce no message of any kind.
                if (errorNo >= 0) {
                    if (mIsBind) {
                        if (baseInfo != null){
                            setBindFailLogger(baseInfo.getError_description());
                        }
                        showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_binding_failure);
                    } else {
                        showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_person_Unbundling_failure);
                    }
                }
                break;
        }
        // Only the explicitly mapped cases set error; the default branch has already shown its own
        // image toast, so nothing is shown twice.
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        return errorNo;
    }

    /**
     * 解绑时发送验证码
     */
    private void sendVerify4UnbindMail() {
        showLoading();
        // The unbind code request carries only the access token, no address.
        mHttpTag = OpenAPIManager.getInstance().getUserController().sendVerify4UnbindMail(mUserCache.getAccessToken(), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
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
                            // 接口调用成功
                            startTimer();
                            String message = getSourceString(SrcStringManager.SRC_verify_code_sentAndChect);
                            try {
                                // The prompt names the cached bound address, since this request
                                // sent none.
                                message = String.format(message, mUserCache.getBindMail());
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                            mBinding.promptTv.setText((message + ".") + getSourceString(SrcStringManager.SRC_userInfo_tips_text_2));
                        } else if (e != null && e.toString().contains("UnknownHostException")) {
                            Toast.makeText(BindMailActivity.this, getSourceString(SrcStringManager.SRC_send_verify_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            handleError(baseInfo);
                        }
                    }
                });
            }
        });
    }

    /**
     * 解绑时调用解绑接口
     */
    private void unbindMail(String verify) {
        mHttpTag = OpenAPIManager.getInstance().getUserController().unbindMail(mUserCache.getAccessToken(), verify,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        mHttpTag = 0;
                        dismissLoading();
                        if (isDestroyed()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (integer == 1) {
                                    showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_person_unbundle_success);
                                    // The cache is cleared by storing an empty string as the bound
                                    // mail.
                                    mUserCache.setBindMail("");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    handleError(baseInfo);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 设置绑定成功的日志
     */
    private void setBindSuccessLogger(){
        // Each call replaces mBindEmailLogger with a fresh instance, so only the outcome recorded
        // last before onDestroy is uploaded.
        initBindEmailLogger();
        if (mBindEmailLogger != null) {
            mBindEmailLogger.setEmail(mBinding.accountEdt.getText().toString());
            mBindEmailLogger.setStatus("成功");
        }
    }

    /**
     * 设置绑定失败的日志
     */
    private void setBindFailLogger(String msg){
        // Called from handleError with a short reason such as wrong code, bad format or already
        // bound; in unbind mode or inside China no logger is created and the call does nothing.
        initBindEmailLogger();
        if (mBindEmailLogger != null) {
            mBindEmailLogger.setStatus("失败");
            mBindEmailLogger.Msg(msg);
        }
    }

    /**
     * 初始化日志
     */
    private void initBindEmailLogger(){
        // No logger is made for unbinding or inside China; a new one starts with the not-yet-bound
        // status and a referrer label picked from mSource.
        if (mIsBind && !CountryUtil.isInChina(this)) {
            mBindEmailLogger = new BindEmailLogger();
            mBindEmailLogger.setReferModel(mSource == FROM_PERSONAL_INFO ? "个人资料" : "邮箱绑定弹窗");
            mBindEmailLogger.setStatus("未进行绑定");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the user leaves without any bind outcome, a logger is created here so the untouched
        // not-yet-bound status is still uploaded.
        if (mBindEmailLogger == null){
            initBindEmailLogger();
        }
        if (mBindEmailLogger != null) {
            mBindEmailLogger.upload();
        }
    }
}
