/*
 * Drives phone binding for the signed-in account in two server calls, both authorized with the
 * access token from UserCache. getVerifyCode asks for a code and, on success, passes the returned
 * token to the base class's handleTokenVerifySuccess; failures go to handleError and are announced
 * on VerifyEvent. bindPhone then sends that token with the typed code and posts a VerifyCodeResult
 * to mBindResult, storing the number in UserCache only when the server reports success.
 */
package com.dalvafen.modulelogin.business.bind;

import androidx.lifecycle.MutableLiveData;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.modulelogin.business.security.base.BaseVerifyCodeViewModel;
import com.dalvafen.modulelogin.business.security.base.VerifyCodeResult;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;

/**
 * Binds a phone number to the signed-in account: the code request hands back a token, and the
 * code with that token binds the number.
 */
public class BindPhoneViewModel extends BaseVerifyCodeViewModel {

    /**
     * Written from the network callback with postValue, so observers receive each bind outcome on
     * the main thread.
     */
    private final MutableLiveData<VerifyCodeResult> mBindResult = new MutableLiveData<>();

    public MutableLiveData<VerifyCodeResult> getBindResult() {
        return mBindResult;
    }

    /**
     * @param captchaValue the value of the gesture check, sent as the request's type
     */
    @Override
    public void getVerifyCode(String phone, String captchaToken, int captchaValue) {
        OpenAPIManager.getInstance().getUserController().sendVerify4BindPhone(UserCache.getInstance().getAccessToken(),
                phone, captchaToken, captchaValue, ShareQRCodeInfo.class, new JAResultListener<Integer, ShareQRCodeInfo>() {
                    @Override
                    public void onResultBack(Integer result, ShareQRCodeInfo info, IOException e) {
                        // Result 1 with a body is success; -2 with a body carries the server's
                        // error; anything else, including a missing body, becomes -999, which
                        // VerifyCodeResult reads as a network error.
                        if (result == 1 && info != null) {
                            handleTokenVerifySuccess(info.getToken());
                        } else if (result == -2 && info != null) {
                            // The gesture check screen listens for EVENT_CODE_FAIL and shows the
                            // first argument, here the server's description, or its own text when
                            // the plain event below arrives.
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, info.getError_description(), info.getError());
                            handleError(info.getError());
                        } else {
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL);
                            handleError(-999);
                        }
                    }
                });
    }

    public void bindPhone(String phone, String token, String code) {
        OpenAPIManager.getInstance().getUserController().phoneOperation(UserCache.getInstance().getAccessToken(),
                token, code, true, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer result, BaseInfo info, IOException e) {
                        VerifyCodeResult bindResult = new VerifyCodeResult(result == 1);
                        if (result == 1) {
                            UserCache.getInstance().setBindMobile(phone);
                        } else {
                            bindResult.setErrorCode(result == -2 && info != null ? info.getError() : -999);
                        }
                        mBindResult.postValue(bindResult);
                    }
                });
    }
}
