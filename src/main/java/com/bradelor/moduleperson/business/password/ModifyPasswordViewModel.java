/*
 * Sends three requests through the user controller: a reset code, a reset with that code, and a
 * change with the old password. getVerifyCode reports to the base class through handleSuccess or
 * handleError and also posts failures on VerifyEvent. Both change calls use ModifyListener, which
 * saves the new password in UserCache on success and posts a code and exception pair to
 * mModifyResult. A server result of 1 means success in each listener.
 */
package com.bradelor.moduleperson.business.password;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.business.security.base.BaseVerifyCodeViewModel;
import com.dalvafen.modulelogin.event.VerifyEvent;
import com.nordatra.base.utils.util.RegularUtil;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;

/**
 * Changes the account password, either with the old password or with a verification code sent to
 * the bound phone. The change result is the server error code (0 on success) with the network
 * failure, if any.
 */
public class ModifyPasswordViewModel extends BaseVerifyCodeViewModel {

    /**
     * Set with postValue, so it can be written from any thread. If two results are posted before
     * the main thread delivers them, observers see only the last.
     */
    private final MutableLiveData<Pair<Integer, IOException>> mModifyResult = new MutableLiveData<>();

    public MutableLiveData<Pair<Integer, IOException>> getModifyResult() {
        return mModifyResult;
    }

    @Override
    public void getVerifyCode(String userName, String captchaToken, int captchaValue) {
        OpenAPIManager.getInstance().getUserController().getResetPwdVerifyCode(userName,
                RegularUtil.isMobilePhoneNumber(userName), captchaToken, captchaValue, LoginUserInfo.class,
                new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo info, IOException e) {
                        if (result == 1) {
                            handleSuccess();
                        } else if (result == -2 && info != null) {
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL, info.getError_description(), info.getError());
                            handleError(info.getError());
                        } else {
                            VerifyEvent.getInstance().post(VerifyEvent.EVENT_CODE_FAIL);
                            handleError(-999);
                        }
                    }
                });
    }

    /**
     * Sets a new password with the code sent to the bound phone.
     */
    public void modifyByVerify(String verifyCode, String newPassword) {
        // Pairs the code with the bound phone from UserCache, which is the number
        // BaseModifyPasswordActivity requests the code for.
        OpenAPIManager.getInstance().getUserController().resetPwdByVerifyCode(UserCache.getInstance().getBindMobile(),
                verifyCode, newPassword, LoginUserInfo.class, new ModifyListener(newPassword));
    }

    /**
     * Sets a new password after checking the old one.
     */
    public void modifyByOld(String oldPassword, String newPassword) {
        OpenAPIManager.getInstance().getUserController().modifyPasswordByOld(UserCache.getInstance().getAccessToken(),
                oldPassword, newPassword, LoginUserInfo.class, new ModifyListener(newPassword));
    }

    private class ModifyListener implements JAResultListener<Integer, LoginUserInfo> {
        private final String mNewPassword;

        ModifyListener(String newPassword) {
            mNewPassword = newPassword;
        }

        @Override
        public void onResultBack(Integer result, LoginUserInfo info, IOException e) {
            if (result == 1) {
                // The saved password of this account follows the change.
                UserCache.getInstance().setUserPassword(mNewPassword);
                // Code 0 is what BaseModifyPasswordActivity takes as success before it finishes
                // the screen.
                mModifyResult.postValue(new Pair<>(0, null));
            } else if (info != null) {
                mModifyResult.postValue(new Pair<>(info.getError(), e));
            } else {
                // -1 marks a failure without an error body. When e is set, handleError shows the
                // network message instead of a server text.
                mModifyResult.postValue(new Pair<>(-1, e));
            }
        }
    }
}
