/*
 * Drives the code-and-password step that follows entering an account. It asks the user controller
 * for a reset or registration code, then either registers the account or resets its password. Code
 * requests report through the inherited handleSuccess and handleError; registration codes go
 * through an embedded RegisterVerifyCodeViewModel whose callbacks forward to this instance, so
 * both kinds of request reach the same observers. Registration and reset each upload a log through
 * uploadAnsRegPWDLog, then post a VerifyCodeResult to mPswSettingResult through postSettingResult.
 * A successful registration also fills UserCache with the new account's name, password, token and
 * expiry before that result is posted.
 */
package com.dalvafen.modulelogin.business.security.setting;

import androidx.lifecycle.MutableLiveData;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.business.register.RegisterVerifyCodeViewModel;
import com.dalvafen.modulelogin.business.security.base.BaseVerifyCodeViewModel;
import com.dalvafen.modulelogin.business.security.base.VerifyCodeResult;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;

/**
 * Second step of registration and password reset: resends the code, then registers the account
 * (and signs it in) or sets the new password with the code.
 */
public class PswSettingsViewModel extends BaseVerifyCodeViewModel {

    /**
     * Filled from network callbacks with postValue, so observers get it on the main thread; it
     * holds success, or the server's error code, or -999 when no server error came back.
     */
    private final MutableLiveData<VerifyCodeResult> mPswSettingResult = new MutableLiveData<>();

    /**
     * Held for the view model's lifetime and reused for each registration-code request; its
     * overrides send its outcomes to this view model's handlers, so observers of this view model
     * see registration-code results too.
     */
    private final RegisterVerifyCodeViewModel mRegisterCode = new RegisterVerifyCodeViewModel() {
        @Override
        protected void handleSuccess() {
            PswSettingsViewModel.this.handleSuccess();
        }

        @Override
        protected void handleError(int errorCode) {
            PswSettingsViewModel.this.handleError(errorCode);
        }
    };

    public MutableLiveData<VerifyCodeResult> getPswSettingResult() {
        return mPswSettingResult;
    }

    /**
     * Resends the password-reset code.
     */
    @Override
    public void getVerifyCode(String userName, String captchaToken, int captchaValue) {
        // The controller is told whether userName is a phone number, so a mailbox address and a
        // phone number get different requests.
        boolean isPhoneNumber = RegularUtil.isMobilePhoneNumber(userName);
        OpenAPIManager.getInstance().getUserController()
                .getResetPwdVerifyCode(userName, isPhoneNumber, captchaToken, captchaValue, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo reasonData, IOException e) {
                        // Result 1 is success; -2 with reasonData is a server rejection carrying
                        // its own code; any other result, including -2 without reasonData, falls
                        // through to the -999 branch.
                        if (result == 1) {
                            handleSuccess();
                        } else if (result == -2 && reasonData != null) {
                            // The event carries the server's description and code as its args, and
                            // it is posted before handleError runs.
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, reasonData.getError_description(), reasonData.getError());
                            handleError(reasonData.getError());
                        } else {
                            // Posted with no args, so listeners receive neither a message nor a
                            // code here.
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL);
                            handleError(-999);
                        }
                    }
                });
    }

    /**
     * Resends the registration code.
     */
    public void getRegisterCode(String userName, String captchaToken, int captchaValue) {
        mRegisterCode.getVerifyCode(userName, captchaToken, captchaValue);
    }

    /**
     * Registers userName with the code and password; on success the new account is signed in.
     *
     * @param type 0 registration page, 6 mailbox and 7 phone number from the login page
     */
    public void setUserPassword(int type, String userName, String code, String psw) {
        OpenAPIManager.getInstance().getUserController().register(userName, code, psw, type, LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo info, IOException e) {
                        // Success also needs info, because the token and the expiry are read from
                        // it.
                        if (result == 1 && info != null) {
                            UserCache userCache = UserCache.getInstance();
                            // Writes the new account's login state into UserCache so that it is
                            // signed in without a separate login.
                            userCache.setLoginType(0);
                            userCache.setUserName(userName);
                            userCache.setUserPassword(psw);
                            userCache.setAccessToken(info.getAccess_token());
                            userCache.setLoginTime(System.currentTimeMillis());
                            // The expiry is stored as an absolute time in epoch seconds: expire_in
                            // 7200 returned at 1,000,000 s is stored as 1,007,200.
                            userCache.setExpireIn(info.getExpire_in() + System.currentTimeMillis() / 1000);
                            // The second argument is 0 for registration and 1 for password reset
                            // (see resetPwdByVerifyCode); success logs an empty error text.
                            uploadAnsRegPWDLog(userName, 0, true, "");
                        } else {
                            uploadAnsRegPWDLog(userName, 0, false, errorText(result, info));
                        }
                        // Posted after the cache writes, so an observer reacting to success
                        // already finds the account in UserCache.
                        postSettingResult(result, info);
                    }
                });
    }

    public void resetPwdByVerifyCode(String userName, String code, String psw) {
        OpenAPIManager.getInstance().getUserController().resetPwdByVerifyCode(userName, code, psw, LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo info, IOException e) {
                        // The log gets an empty error text on success and errorText otherwise.
                        uploadAnsRegPWDLog(userName, 1, result == 1, result == 1 ? "" : errorText(result, info));
                        postSettingResult(result, info);
                    }
                });
    }

    /**
     * A -2 with info carrying error 3217 and description "x" gives "3217：x", joined with a
     * full-width colon; every other failure gives "ConnectException".
     */
    private static String errorText(Integer result, LoginUserInfo info) {
        return result == -2 && info != null ? info.getError() + "：" + info.getError_description() : "ConnectException";
    }

    /**
     * Result 1 gives a success with no error code; -2 with info gives info's error; anything else
     * gives -999, which LoginErrorCodeUtil shows as a network error.
     */
    private void postSettingResult(Integer result, LoginUserInfo info) {
        VerifyCodeResult settingResult = new VerifyCodeResult(result == 1);
        if (result != 1) {
            settingResult.setErrorCode(result == -2 && info != null ? info.getError() : -999);
        }
        mPswSettingResult.postValue(settingResult);
    }
}
