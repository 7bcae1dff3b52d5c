/*
 * Requests a forgot-password verification code and turns the server's reply into the base class's
 * LiveData result and a VerifyEvent broadcast. The user name is sent flagged as a phone number
 * when it matches the mobile pattern, and as the other account kind otherwise.
 */
package com.dalvafen.modulelogin.business.security.forgot;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.business.security.base.BaseVerifyCodeViewModel;
import com.dalvafen.modulelogin.event.VerifyEvent;

import java.io.IOException;

/**
 * 忘记密码VM处理，用于忘记密码界面
 */
public class ForgotPswViewModel extends BaseVerifyCodeViewModel {

    @Override
    public void getVerifyCode(String userName, String captchaToken, int captchaValue) {
        boolean isPhoneNumber = RegularUtil.isMobilePhoneNumber(userName);
        OpenAPIManager.getInstance().getUserController()
                .getResetPwdVerifyCode(userName, isPhoneNumber, captchaToken, captchaValue, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {

                    @Override
                    public void onResultBack(Integer result, LoginUserInfo reasonData, IOException e) {
                        // Result 1 means the code was sent; -2 is a rejection that may carry an
                        // error body; any other result is a generic failure reported as -999.
                        if (result == 1) {
                            handleSuccess();
                        } else if (result == -2) {
                            // Only a body with a description is forwarded, so the screen gets the
                            // server's own error code; without one it falls back to -999.
                            if (reasonData != null && reasonData.getError_description() != null) {
                                VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, reasonData.getError_description(), reasonData.getError());
                                handleError(reasonData.getError());
                            } else {
                                VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL);
                                handleError(-999);
                            }
                        } else {
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL);
                            handleError(-999);
                        }
                    }
                });
    }

}
