/*
 * Builds and sends the account, binding, push, app and ad requests to the server and passes each
 * answer to the caller's listener, parsed to the given Type. Every network call goes through post,
 * which turns a key/value list from params into a form sent to host plus path. Calls that carry a
 * password or a verify code go through postVerified, which first fetches a nonce, then adds
 * "verify" and "request_id" and posts under the nonce request's tag. The two login-user methods
 * skip HTTP and ask DataBus, with local adapting its callback.
 */
package com.dalvafen.http.api.user;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.api.nonce.NonceAbstract;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.nonce.NonceInfo;
import com.dalvafen.http.utils.SignUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account calls of the vendor's server: register, log in (password or verify code), password
 * change and reset, bindings (mail, phone, WeChat, LINE), push registration, app update, ads,
 * cancellation. Calls that carry the password or a verify code are nonce-first: "verify" is made
 * from the nonce, the account and the request_id.
 * The accounts used on this phone (usual login users) are kept in the local database.
 */
public class EseeUserController extends BaseAPI {

    /**
     * Each HTTP call here uses this client, the nonce step in postVerified included.
     */
    private static final JAHttpManager.ClientTag CLIENT_TAG = JAHttpManager.ClientTag.ESEE;

    /**
     * Pairs the arguments as key, value. A pair with a null value is left out and an unpaired last
     * key is dropped, so params("a", 1, "b", null, "c") gives {a=1}. Keys must be Strings or the
     * cast fails, and a repeated key keeps its last value. Each call returns a new map, which
     * postVerified can then add to.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * A tag of 0 keeps whatever tag JARequestBuild gives the request. Any other value makes this
     * request carry that tag, which is how the second step of postVerified shares the nonce
     * request's tag. Returns what doCall returns.
     */
    private static <T extends BaseInfo> long post(String path, Map<String, Object> params, long tag, Type type, JAResultListener<Integer, T> listener) {
        JARequestBuild build = new JARequestBuild();
        build.setUrl(VRCamOpenApi.getHostName() + path);
        build.setEntity(params);
        if (tag != 0) {
            build.setTag(tag);
        }
        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    /**
     * One-step form of post that sets no tag of its own.
     */
    private static <T extends BaseInfo> long post(String path, Map<String, Object> params, Type type, JAResultListener<Integer, T> listener) {
        return post(path, params, 0, type, listener);
    }

    /**
     * Sends params after a nonce: "verify" covers the nonce, the account and the request_id.
     */
    private static <T extends BaseInfo> long postVerified(String path, String account, Map<String, Object> params, Type type, JAResultListener<Integer, T> listener) {
        // The NonceAbstract constructor sends the nonce request at once, so the value returned
        // here is that request's tag, known before any answer arrives. The real request is posted
        // later, from the callback.
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                // NonceAbstract passes a nonce only when the status is 1 and the nonce is present.
                // Otherwise it always passes a non-null exception, which goes to the listener with
                // status -1, and nothing is posted.
                if (nonceInfo != null) {
                    params.put("verify", ConfusionManager.stringConfusion(nonceInfo.getNonce(), account, nonceInfo.getRequest_id()));
                    params.put("request_id", nonceInfo.getRequest_id());
                    post(path, params, tag, type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Uses the same path as loginByVerifyCode, but this one sends the password and no code.
     */
    public <T extends BaseInfo> long login(String account, String password, Type type, JAResultListener<Integer, T> listener) {
        return postVerified("/user/login", account, params("account", account, "password", password,
                "app_bundle", VRCamOpenApi.APP_BUNDLE), type, listener);
    }

    /**
     * Sends a verify code to the account (a phone number or a mail address) for one use: "register",
     * "login" or "reset"; the captcha answers the image check shown before.
     */
    private static <T extends BaseInfo> long sendVerifyCode(String kind, String account, boolean isPhoneNumber, String captchaToken,
                                                            int captchaValue, Type type, JAResultListener<Integer, T> listener) {
        // account_type is sent as the text "phone" or "mail" here, while register takes it as an
        // int. captcha_value is an int, so it is never null and always sent.
        return postVerified("/user/verify_code", account, params("account", account, "kind", kind,
                "account_type", isPhoneNumber ? "phone" : "mail", "captcha_token", captchaToken,
                "captcha_value", captchaValue), type, listener);
    }

    /**
     * The register, login and reset code requests differ only in the kind string they pass.
     */
    public <T extends BaseInfo> long getRegisterVerifyCode(String account, boolean isPhoneNumber, String captchaToken, int captchaValue,
                                                           Type type, JAResultListener<Integer, T> listener) {
        return sendVerifyCode("register", account, isPhoneNumber, captchaToken, captchaValue, type, listener);
    }

    public <T extends BaseInfo> long getLoginVerifyCode(String account, boolean isPhoneNumber, String captchaToken, int captchaValue,
                                                        Type type, JAResultListener<Integer, T> listener) {
        return sendVerifyCode("login", account, isPhoneNumber, captchaToken, captchaValue, type, listener);
    }

    public <T extends BaseInfo> long getResetPwdVerifyCode(String account, boolean isPhoneNumber, String captchaToken, int captchaValue,
                                                           Type type, JAResultListener<Integer, T> listener) {
        return sendVerifyCode("reset", account, isPhoneNumber, captchaToken, captchaValue, type, listener);
    }

    /**
     * Makes the account with the code it was sent and logs it in (the answer carries the token).
     */
    public <T extends BaseInfo> long register(String account, String code, String password, int accountType, Type type,
                                              JAResultListener<Integer, T> listener) {
        // Nonce-first and keyed on the account, like login. accountType goes through as the
        // caller's int.
        return postVerified("/user/register", account, params("account", account, "code", code, "password", password,
                "account_type", accountType, "app_bundle", VRCamOpenApi.APP_BUNDLE), type, listener);
    }

    public <T extends BaseInfo> long loginByVerifyCode(String account, String code, Type type, JAResultListener<Integer, T> listener) {
        // Sends code instead of password on the /user/login path.
        return postVerified("/user/login", account, params("account", account, "code", code,
                "app_bundle", VRCamOpenApi.APP_BUNDLE), type, listener);
    }

    public <T extends BaseInfo> long resetPwdByVerifyCode(String account, String code, String password, Type type,
                                                          JAResultListener<Integer, T> listener) {
        // The code and the new password go in one nonce-first request, and verify is made from the
        // account.
        return postVerified("/user/password/reset", account, params("account", account, "code", code, "password", password),
                type, listener);
    }

    /**
     * A plain post with no nonce: the access token names the account, and both passwords travel in
     * the same form.
     */
    public <T extends BaseInfo> long modifyPasswordByOld(String accessToken, String oldPassword, String newPassword, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/password/modify", params("access_token", accessToken, "old_password", oldPassword,
                "new_password", newPassword), type, listener);
    }

    public <T extends BaseInfo> long checkAccount(String account, Type type, JAResultListener<Integer, T> listener) {
        // Reads the access token from UserCache at call time instead of taking it as an argument.
        // If UserCache gives null, params leaves access_token out.
        return post("/user/check", params("access_token", UserCache.getInstance().getAccessToken(), "account", account), type, listener);
    }

    public <T extends BaseInfo> long deleteAndClearAccount(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/cancel", params("access_token", accessToken), type, listener);
    }

    public <T extends BaseInfo> long getBindInformation(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/bind_info", params("access_token", accessToken), type, listener);
    }

    public <T extends BaseInfo> long optionOperation(String accessToken, boolean set, boolean enable, Type type, JAResultListener<Integer, T> listener) {
        // Both method and enable are always sent; with set false, enable still goes as 0 or 1.
        return post("/user/option", params("access_token", accessToken, "method", set ? "set" : "get",
                "enable", enable ? 1 : 0), type, listener);
    }

    public <T extends BaseInfo> long checkAppUpdate(String currentVersion, List<Integer> versionId, Type type, JAResultListener<Integer, T> listener) {
        // versionId is sent as JSON array text, so [3, 5] becomes "[3,5]"; a null list leaves
        // version_id out. This call uses REAL_APP_BUNDLE rather than the APP_BUNDLE of the account
        // calls.
        return post("/app/update", params("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE, "version", currentVersion,
                "version_id", versionId == null ? null : new Gson().toJson(versionId), "os_type", 1), type, listener);
    }

    public <T extends BaseInfo> long getAdvertisementUrl(String data, String position, Type type, JAResultListener<Integer, T> listener) {
        // Also sends REAL_APP_BUNDLE, not APP_BUNDLE.
        return post("/app/advertisement", params("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE, "data", data,
                "position", position), type, listener);
    }

    public <T extends BaseInfo> long getCustomerFeedbackReplyStatus(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // The keys here are camelCase (accessToken, appBundle), unlike the snake_case keys of the
        // other calls.
        Map<String, Object> params = params("accessToken", accessToken, "appBundle", VRCamOpenApi.APP_BUNDLE);
        // generateSign is called on the map after all its keys are in and before post sends it.
        SignUtils.generateSign(params, 3);
        return post("/NewAppApi/FeedbackApi/getReplyStatus", params, type, listener);
    }

    public <T extends BaseInfo> long getCognitoUrl(String appBundle, String model, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/cognito_url", params("app_bundle", appBundle, "model", model), type, listener);
    }

    // ---- mail and phone ----

    public <T extends BaseInfo> long sendVerify2Mailbox(String accessToken, String mail, Type type, JAResultListener<Integer, T> listener) {
        // sendVerify4UnbindMail uses the same send_verify path, with unbind=1 and no mail.
        return post("/user/mail/send_verify", params("access_token", accessToken, "mail", mail), type, listener);
    }

    public <T extends BaseInfo> long verifyMailbox(String accessToken, String verify, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/mail/bind", params("access_token", accessToken, "code", verify), type, listener);
    }

    public <T extends BaseInfo> long sendVerify4UnbindMail(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/mail/send_verify", params("access_token", accessToken, "unbind", 1), type, listener);
    }

    public <T extends BaseInfo> long unbindMail(String accessToken, String verify, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/mail/unbind", params("access_token", accessToken, "code", verify), type, listener);
    }

    public <T extends BaseInfo> long sendVerify4BindPhone(String accessToken, String phone, String sign, int nationCode, Type type, JAResultListener<Integer, T> listener) {
        // nationCode is an int, so it is always sent; a null sign is left out.
        return post("/user/phone/send_verify", params("access_token", accessToken, "phone", phone, "sign", sign,
                "nation_code", nationCode), type, listener);
    }

    public <T extends BaseInfo> long sendVerify4UnbindPhone(String accessToken, String phone, int nationCode, Type type, JAResultListener<Integer, T> listener) {
        // Same path as sendVerify4BindPhone; the unbind=1 key and the missing sign set this
        // request apart.
        return post("/user/phone/send_verify", params("access_token", accessToken, "phone", phone,
                "nation_code", nationCode, "unbind", 1), type, listener);
    }

    public <T extends BaseInfo> long phoneOperation(String accessToken, String token, String code, boolean bind, Type type, JAResultListener<Integer, T> listener) {
        // bind picks the path, and the same token and code keys go to either one.
        return post(bind ? "/user/phone/bind" : "/user/phone/unbind", params("access_token", accessToken, "token", token,
                "code", code), type, listener);
    }

    // ---- WeChat and LINE ----

    public <T extends BaseInfo> long weChatOperation(String accessToken, String openId, boolean bind, Type type, JAResultListener<Integer, T> listener) {
        // /user/wechat serves bind, unbind, info and status, which only the method key tells
        // apart.
        return post("/user/wechat", params("access_token", accessToken, "open_id", openId, "method", bind ? "bind" : "unbind"), type, listener);
    }

    public <T extends BaseInfo> long getWeChatBind(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/wechat", params("access_token", accessToken, "method", "info"), type, listener);
    }

    public <T extends BaseInfo> long getWeChatBindStatus(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/wechat", params("access_token", accessToken, "method", "status"), type, listener);
    }

    public <T extends BaseInfo> long getOAuth2Url(String accessToken, int platform, Type type, JAResultListener<Integer, T> listener) {
        // The platform code picks the third party and is sent as given.
        return post("/user/third/oauth_url", params("access_token", accessToken, "platform", platform), type, listener);
    }

    public <T extends BaseInfo> long getLineBindStatus(String accessToken, int platform, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/third/status", params("access_token", accessToken, "platform", platform), type, listener);
    }

    public <T extends BaseInfo> long lineUnBind(String accessToken, int platform, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/third/unbind", params("access_token", accessToken, "platform", platform), type, listener);
    }

    public <T extends BaseInfo> long getLineAlarmStatus(String accessToken, int platform, Type type, JAResultListener<Integer, T> listener) {
        return post("/user/third/alarm", params("access_token", accessToken, "platform", platform), type, listener);
    }

    public <T extends BaseInfo> long setLineAlarmStatus(String accessToken, int platform, int set, Type type, JAResultListener<Integer, T> listener) {
        // Same path as getLineAlarmStatus; only the extra set key marks this request as a change.
        return post("/user/third/alarm", params("access_token", accessToken, "platform", platform, "set", set), type, listener);
    }

    // ---- push ----

    public <T extends BaseInfo> long bindPushToService(String accessToken, int platformCode, String clientId, Type type, JAResultListener<Integer, T> listener) {
        // platform is an int code here, while pushOperation posts to the same paths with a
        // platform_name string.
        return post("/push/bind", params("access_token", accessToken, "platform", platformCode, "client_id", clientId), type, listener);
    }

    public <T extends BaseInfo> long unBindPushFromService(String accessToken, int platformCode, Type type, JAResultListener<Integer, T> listener) {
        return post("/push/unbind", params("access_token", accessToken, "platform", platformCode), type, listener);
    }

    public <T extends BaseInfo> long isBindPushFromService(String accessToken, int platformCode, Type type, JAResultListener<Integer, T> listener) {
        return post("/push/status", params("access_token", accessToken, "platform", platformCode), type, listener);
    }

    public <T extends BaseInfo> long pushOperation(String accessToken, boolean bind, String platform, String regId, Type type, JAResultListener<Integer, T> listener) {
        // bind picks /push/bind or /push/unbind, and a null regId drops client_id.
        return post(bind ? "/push/bind" : "/push/unbind", params("access_token", accessToken, "platform_name", platform,
                "client_id", regId), type, listener);
    }

    // ---- accounts used on this phone (local database) ----

    public <T extends BaseInfo> void addLoginUser(String account, String password, int loginType, Type type, JAResultListener<Integer, T> listener) {
        // Goes to the local database through DataBus, not the network, so there is no tag to
        // return.
        DataBus.requestForResult(DataBus.RequestTag.ADD_LOGIN_USER, local(type, listener), account, password, loginType);
    }

    public <T extends BaseInfo> void getUsualLoginUsers(Type type, JAResultListener<Integer, T> listener) {
        // Like addLoginUser, this is answered through DataBus and local rather than over HTTP.
        DataBus.requestForResult(DataBus.RequestTag.GET_LOGIN_USER, local(type, listener));
    }

    /**
     * Adapts the DataBus callback. With an exception, the listener gets the status and the
     * failure; otherwise resultCallback gets the status and the raw result text, with type for
     * parsing.
     */
    private static <T extends BaseInfo> BusCallback<T> local(Type type, JAResultListener<Integer, T> listener) {
        return new BusCallback<T>() {
            @Override
            public void onDataAvailable(int status, String result, IOException e) {
                if (e != null) {
                    resultCallback(status, e, listener);
                } else {
                    resultCallback(status, result, type, listener);
                }
            }
        };
    }
}
