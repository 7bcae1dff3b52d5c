/*
 * Keeps one set of temporary storage credentials for a subclass's object reads and writes, and
 * fetches new ones when needed. initStsToken first checks the kept token and its type. On a miss
 * it asks the NGW host for a nonce, signs the request_id and nonce with EncryptionUtil, then asks
 * "/secure/psts" for credentials of that type and stores them. The token and type fields are
 * shared by every later call on the same adapter.
 */
package com.dalvafen.http.bucket;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.bucket.bean.MessageStsToken;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.google.gson.Gson;
import com.nordatra.base.encryption.EncryptionUtil;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small text files kept for a device in the vendor's object storage. A subclass reads and writes
 * them; this base fetches the temporary credentials (nonce, then "/secure/psts") and keeps them
 * until they run out.
 */
public abstract class BucketAdapter {
    /** Object key (format with the device id) of the free 4G package use time. */
    public static final String IOT_FREE_4G_PACKAGE_USE_TIME = "cacheDevice/%s/Free4GPackageUseTime.txt";

    /**
     * Taken from ModuleHttp when the adapter is constructed.
     */
    protected Context mContext = ModuleHttp.getContext();
    private MessageStsToken mMessageStsToken;
    /**
     * The type the kept token was fetched for; initStsToken reuses the token only when the same
     * type is asked for.
     */
    private int mMessageStsTokenType;

    public abstract void putObjectRequest(String path, String eseeid, String content, JAResultListener<Integer, String> listener);

    public abstract void getObjectRequest(String path, String eseeid, JAResultListener<Integer, String> listener);

    protected boolean isReadStsTokenExpired() {
        return mMessageStsToken == null || mMessageStsToken.isExpired();
    }

    /**
     * Writes use the same single token as reads, so one check covers both.
     */
    protected boolean isWriteStsTokenExpired() {
        return isReadStsTokenExpired();
    }

    /**
     * Hands the device-storage credentials of the given kind to the listener: the kept ones while
     * they last, otherwise new ones from the server (status 1), or -1 and the failure.
     */
    protected void initStsToken(int type, JAResultListener<Integer, MessageStsToken> listener) {
        // A kept token of type 1 does not serve a request for type 2; that request fetches new
        // credentials, which replace the kept ones.
        if (!isReadStsTokenExpired() && mMessageStsTokenType == type) {
            listener.onResultBack(1, mMessageStsToken, null);
            return;
        }
        // Both requests here are built directly and tagged with System.nanoTime(), rather than
        // going through JARequestBuild.
        Request nonceRequest = new Request.Builder().url(VRCamOpenApi.getNGWHost() + "/secure/nonce")
                .tag(System.nanoTime()).build();
        JAHttpManager.getInstance().doCall(JAHttpManager.ClientTag.COMMON, nonceRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onResultBack(-1, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String requestId;
                String nonce;
                try {
                    // A body that is not JSON, or that lacks request_id or nonce, ends here with
                    // -1 and the error wrapped as an IOException.
                    JSONObject json = new JSONObject(response.body().string());
                    requestId = json.getString("request_id");
                    nonce = json.getString("nonce");
                } catch (Exception e) {
                    listener.onResultBack(-1, null, new IOException(e));
                    return;
                }
                // Both values are upper-cased before signing, and the sign then goes in the query
                // together with the request_id and type.
                String sign = EncryptionUtil.encodeWithKey(2, requestId.toUpperCase(), nonce.toUpperCase());
                Request stsRequest = new Request.Builder().url(VRCamOpenApi.getNGWHost() + "/secure/psts?request_id="
                        + requestId + "&sign=" + sign + "&module=message&type=" + type)
                        .tag(System.nanoTime()).build();
                JAHttpManager.getInstance().doCall(JAHttpManager.ClientTag.COMMON, stsRequest, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onResultBack(-1, null, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A parse failure leaves token null and is then handled below like an
                        // empty answer.
                        MessageStsToken token = null;
                        try {
                            token = new Gson().fromJson(response.body().string(), MessageStsToken.class);
                        } catch (RuntimeException ignore) {
                        }
                        // An answer with no access key id counts as failure: the listener gets -1
                        // with no exception, and the kept token is left as it was.
                        if (token == null || TextUtils.isEmpty(token.getDevice_access_key_id())) {
                            listener.onResultBack(-1, null, null);
                        } else {
                            // Type and token are stored together, so the check at the top of this
                            // method matches them.
                            mMessageStsTokenType = type;
                            mMessageStsToken = token;
                            listener.onResultBack(1, token, null);
                        }
                    }
                });
            }
        });
    }
}
