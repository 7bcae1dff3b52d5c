/*
 * Handles a verification-code request and the analytics logging around it for the login screens. A
 * subclass implements getVerifyCode, and its request callback calls handleSuccess,
 * handleTokenVerifySuccess or handleError. Each of these posts a VerifyCodeResult to one LiveData
 * that the screen observes. The two success paths also broadcast a success event on VerifyEvent.
 * The two upload methods are separate helpers that each build one log record and catch any
 * exception.
 */
package com.dalvafen.modulelogin.business.security.base;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.log.ans.UserLogger;
import com.dalvafen.http.log.ans.UserLoginCollector;
import com.dalvafen.http.log.ans.UserLoginLogger;
import com.dalvafen.http.utils.AnalysysAgentUtil;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.bravora.commonutils.utils.ANSPageTitleTool;

/**
 * 验证码抽象ViewModel，封装验证码逻辑
 */
public abstract class BaseVerifyCodeViewModel extends ViewModel {

    /**
     * Written only through postValue, so network callback threads can feed it; if several results
     * are posted before the main thread runs, observers see only the last one.
     */
    private final MutableLiveData<VerifyCodeResult> mVerifyCodeResult = new MutableLiveData<>();

    public MutableLiveData<VerifyCodeResult> getVerifyCodeResult() {
        return mVerifyCodeResult;
    }

    public abstract void getVerifyCode(String userName, String captchaToken, int captchaValue);

    protected void handleSuccess() {
        VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_SUCCESS);
        mVerifyCodeResult.postValue(new VerifyCodeResult(true));
    }

    protected void handleTokenVerifySuccess(String token) {
        VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_SUCCESS);
        mVerifyCodeResult.postValue(new VerifyCodeResult(true, token));
    }

    /**
     * Failure result carrying the caller's code, for example a server error or -999 from
     * ForgotPswViewModel.
     */
    protected void handleError(int errorCode) {
        VerifyCodeResult result = new VerifyCodeResult(false);
        result.setErrorCode(errorCode);
        mVerifyCodeResult.postValue(result);
    }

    public void uploadAnsRegPWDLog(String account, int actionType, boolean status, String errMsg) {
        // Action type 0 is registration and 1 is forgot-password; any other value, such as 2, logs
        // nothing.
        if (actionType != 0 && actionType != 1)
            return;

        boolean isRegisterLog = actionType == 0;
        try {
            if (status) {
                String keyWord = isRegisterLog ? "注册" : "忘记密码";
                ANSPageTitleTool.getInstance().clean(keyWord);
                if (isRegisterLog) {
                    AnalysysAgentUtil.checkAndSetSuperProperty();
                }
            }
            UserLogger logger = new UserLogger();
            logger.setType(isRegisterLog ? 0 : 1);
            // Account type is 0 when the account matches the mobile-number pattern, otherwise 1.
            boolean isPhoneAcc = RegularUtil.isMobilePhoneNumber(account);
            logger.AccountType(isPhoneAcc ? 0 : 1);
            logger.Status(status);
            logger.Msg(errMsg);
            logger.upload();
        } catch (Exception e) {
            JALog.e("AnsRegLog", "uploadAnsRegPWDLog error", e);
        }
    }

    public void uploadAnsLoginLog(int loginMode, boolean status, String msg) {
        try {
            UserLoginCollector logger = new UserLoginLogger();
            logger.UserLoginMode(loginMode);
            logger.Status(status);
            // A message is attached only to failures with non-empty text.
            if (!status && !TextUtils.isEmpty(msg)) {
                logger.Msg("" + msg);
            }
            logger.upload();
        }catch (Exception e) {
            JALog.e("AnsLoginLog", "uploadAnsLoginLog error", e);
        }
    }
}
