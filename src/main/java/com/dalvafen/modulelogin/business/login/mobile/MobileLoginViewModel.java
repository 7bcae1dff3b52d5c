/*
 * Runs the code-based login: getVerifyCode asks the server to send a login code, choosing phone or
 * mailbox by whether the name matches a mobile number, and reports through the base class's
 * handleSuccess or handleError plus VerifyEvent. doLogin then sends the name and code, on success
 * writes the session into UserCache, logs the attempt, and posts an AccountLoginResult to
 * mMobileLoginResult.
 */
package com.dalvafen.modulelogin.business.login.mobile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.business.login.account.AccountLoginResult;
import com.dalvafen.modulelogin.business.security.base.BaseVerifyCodeViewModel;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;

/**
 * Login with a code sent to the phone or mailbox: requests the code, then logs in with it.
 */
public class MobileLoginViewModel extends BaseVerifyCodeViewModel {

    private final MutableLiveData<AccountLoginResult> mMobileLoginResult = new MutableLiveData<>();

    public LiveData<AccountLoginResult> getMobileLoginResult() {
        return mMobileLoginResult;
    }

    @Override
    public void getVerifyCode(String userName, String captchaToken, int captchaValue) {
        boolean isPhoneNumber = RegularUtil.isMobilePhoneNumber(userName);
        OpenAPIManager.getInstance().getUserController()
                .getLoginVerifyCode(userName, isPhoneNumber, captchaToken, captchaValue, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo reasonData, IOException e) {
                        // Result 1 alone counts as sent, even without a body; -2 with a body
                        // carries the server's error and description; anything else is reported as
                        // -999.
                        if (result == 1) {
                            handleSuccess();
                        } else if (result == -2 && reasonData != null) {
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, reasonData.getError_description(), reasonData.getError());
                            handleError(reasonData.getError());
                        } else {
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL);
                            handleError(-999);
                        }
                    }
                });
    }

    public void doLogin(int loginType, String userName, String verifyCode) {
        OpenAPIManager.getInstance().getUserController().loginByVerifyCode(userName, verifyCode, LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo info, IOException e) {
                        // Success needs both result 1 and a body, since the session fields are
                        // read from it; result 1 with no body falls to the -999 branch.
                        AccountLoginResult loginResult = new AccountLoginResult(result == 1 && info != null);
                        if (loginResult.isSuccess()) {
                            UserCache userCache = UserCache.getInstance();
                            userCache.setLoginType(loginType);
                            userCache.setUserName(userName);
                            userCache.setAccessToken(info.getAccess_token());
                            // Login time is stored in milliseconds, but the expiry in seconds: the
                            // server's expire_in plus the current epoch second, so 7200 returned
                            // at second 1000 is stored as 8200.
                            userCache.setLoginTime(System.currentTimeMillis());
                            userCache.setExpireIn(info.getExpire_in() + System.currentTimeMillis() / 1000);
                        } else if (result == -2 && info != null) {
                            loginResult.setErrorCode(info.getError());
                            loginResult.setTimes(info.getTimes());
                        } else {
                            loginResult.setErrorCode(-999);
                            loginResult.setIOException(e);
                        }
                        // Every outcome is logged, with 3 for a mobile-number name and 2
                        // otherwise, and the error code as text only on failure, such as "-999"
                        // for a failed request.
                        uploadAnsLoginLog(RegularUtil.isMobilePhoneNumber(userName) ? 3 : 2, loginResult.isSuccess(),
                                loginResult.isSuccess() ? null : String.valueOf(loginResult.getErrorCode()));
                        // The cache is written before this post, so an observer reacting to
                        // success already finds the new access token in UserCache.
                        mMobileLoginResult.postValue(loginResult);
                    }
                });
    }
}
