/*
 * Receives the answer that WeChat delivers to this screen's Intent and turns a successful
 * authorisation into cached WeChat credentials. onCreate lets the SDK dispatch the Intent to
 * onResp and then finishes the activity right away. The code exchange is enqueued on OkHttp, so it
 * runs on after the screen is gone. Results reach the WXLoginEvent listener through posts on a
 * main-looper Handler, and the listener is looked up only when the post runs.
 */
package com.transsion.itelcloud.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nordatra.base.log.JALog;
import com.dalvafen.modulelogin.event.WXLoginEvent;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's callback screen. The answer to a WeChat authorisation (SendAuth, sent to bind WeChat)
 * carries a code; it is exchanged for the user's open id and tokens, which are cached, and the
 * screen waiting in WXLoginEvent is told the result. Other answers are dropped.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private static final String OAUTH_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     * OkHttp runs its callbacks on its own threads, so listener calls are posted through this
     * main-looper Handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent routes the Intent to onReq or onResp of this handler. finish follows
        // straight after, so any HTTP exchange started from onResp outlives the activity.
        WXAPIFactory.createWXAPI(this, ApplicationHelper.WECHAT_APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        JALog.i(TAG, "onResp: type=" + resp.getType() + ", errCode=" + resp.errCode);
        // Only SendAuth answers go on. Any other type returns here without notifying the listener.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }
        // The binding flag is cleared before the outcome is known, so it is false after a failure
        // and after a success alike.
        UserCache.getInstance().setWeChatBinding(false);
        // Any errCode other than ERR_OK is forwarded with WeChat's own code and errStr.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            notifyFail(resp.errCode, resp.errStr);
            return;
        }
        // The cast to SendAuth.Resp depends on the type check above. HttpUrl encodes the app id,
        // secret, code and grant_type as query parameters.
        HttpUrl url = HttpUrl.get(OAUTH_URL).newBuilder()
                .addQueryParameter("appid", ApplicationHelper.WECHAT_APP_ID)
                .addQueryParameter("secret", ApplicationHelper.WECHAT_APP_SECRET)
                .addQueryParameter("code", ((SendAuth.Resp) resp).code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        // A new client is built for each answer. enqueue returns at once, and the outcome comes
        // back through the callback below.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are reported as ERR_COMM with the exception's message.
                notifyFail(BaseResp.ErrCode.ERR_COMM, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A reply without openid counts as an error. Its errcode is forwarded, or
                    // ERR_COMM if it is absent, and errmsg is forwarded or the empty string that
                    // optString returns.
                    if (!json.has("openid")) {
                        notifyFail(json.optInt("errcode", BaseResp.ErrCode.ERR_COMM), json.optString("errmsg"));
                        return;
                    }
                    // openid is known to be present, so getString is used. The other fields use
                    // optString, so any missing field is cached as an empty string.
                    UserCache cache = UserCache.getInstance();
                    cache.setWeChatToken(json.optString("access_token"));
                    cache.setWeChatOpenId(json.getString("openid"));
                    cache.setWeChatRefreshToken(json.optString("refresh_token"));
                    cache.setWeChatUnionId(json.optString("unionid"));
                    // The cache is written before the success is posted, so the listener reads the
                    // new values when it runs.
                    mMainHandler.post(() -> {
                        WXLoginEvent.WXLoginListener listener = WXLoginEvent.getInstance().getWXLoginListener();
                        if (listener != null) {
                            listener.wxLoginSuccessCallback(UserCache.WECHAT_TYPE_LOGIN, true);
                        }
                    });
                } catch (JSONException e) {
                    notifyFail(BaseResp.ErrCode.ERR_COMM, e.getMessage());
                }
            }
        });
    }

    /**
     * Failures are posted to the main thread. If no listener is registered when the post runs, the
     * result is dropped. Failure and success both report WECHAT_TYPE_LOGIN.
     */
    private void notifyFail(int errCode, String errMsg) {
        mMainHandler.post(() -> {
            WXLoginEvent.WXLoginListener listener = WXLoginEvent.getInstance().getWXLoginListener();
            if (listener != null) {
                listener.wxLoginFailCallback(UserCache.WECHAT_TYPE_LOGIN, errCode, errMsg);
            }
        });
    }
}
