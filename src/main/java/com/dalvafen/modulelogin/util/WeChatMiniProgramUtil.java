package com.dalvafen.modulelogin.util;

import android.content.Context;

import com.bravora.commonutils.helper.ApplicationHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program (by its original id and page path). When WeChat is missing or
 * refuses the request, the callback set before is told, so the caller can offer another way.
 */
public class WeChatMiniProgramUtil {

    private static final WeChatMiniProgramUtil INSTANCE = new WeChatMiniProgramUtil();

    private Callback mCallback;

    public static WeChatMiniProgramUtil getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public void openMini(Context context, String id, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ApplicationHelper.WECHAT_APP_ID);
        boolean sent = false;
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            sent = api.sendReq(req);
        }
        if (!sent && mCallback != null) {
            mCallback.onFailed();
        }
    }

    public interface Callback {
        void onFailed();
    }
}
