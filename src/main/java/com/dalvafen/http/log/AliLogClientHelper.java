/*
 * Holds log service credentials and the LOGClient built from them, and fetches new credentials in
 * two HTTP steps. First a nonce is requested, then a signed token request returns JSON that is
 * parsed into LogStsToken, saved to shared preferences and reported through the listener.
 * getClient, used by isReady and postLog, starts a refresh when the token is missing or expired
 * and returns null until a token arrives. A failed post drops the token and client. The in-flight
 * flag and shouldRequest's growing interval keep refreshes from firing back to back.
 */
package com.dalvafen.http.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.google.gson.Gson;
import com.nordatra.base.encryption.EncryptionUtil;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.http.JAHttpManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AliLogClientHelper {
    private static final String TAG = "AliLogClient";

    /**
     * 更新token的地址
     */
    private static final String NGW_HOST = "https://tokens.logservice.example";

    /**
     * Private preferences file and key that hold the raw token JSON from the last successful
     * fetch.
     */
    private static final String SP_STS_LOG_INFO = "sts_log_info";
    private static final String SP_STS_LOG_TOKEN_INFO = "sts_log_token_info";

    /**
     * Its only event is onReady, fired after a new token has been parsed and saved.
     */
    protected interface OnStateChangedListener {
        void onReady();
    }

    private OnStateChangedListener mListener;

    protected void setListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * 日志服务请求sts标记，防止短时间内连续触发网络请求更新sts token问题
     */
    private volatile boolean mIsStsInitializing = false;

    /**
     * Restores the saved token so uploads can resume before any network call; if parsing fails,
     * mLogSts stays null and the first getClient starts a fetch.
     */
    protected AliLogClientHelper() {
        SharedPreferences sp = ModuleHttp.getContext().getSharedPreferences(SP_STS_LOG_INFO, Context.MODE_PRIVATE);
        String stsInfo = sp.getString(SP_STS_LOG_TOKEN_INFO, null);
        if (!TextUtils.isEmpty(stsInfo)) {
            try {
                mLogSts = new Gson().fromJson(stsInfo, LogStsToken.class);
                Log.d(TAG, "AliLogClientHelper: restore sts token");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 请求nonce，成功后继续获取阿里云日志服务sts token
     */
    private void initStsToken() {
        // When throttled, the in-flight flag is cleared so a later getClient can try again once
        // the interval has passed.
        if (!shouldRequest()) {
            mIsStsInitializing = false;
            return;
        }

        Request request = new Request.Builder()
                .url(NGW_HOST + "/secure/nonce")
                .tag(System.currentTimeMillis())
                .build();
        JAHttpManager.getInstance().doCall(JAHttpManager.ClientTag.COMMON, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every path that does not go on to getStsToken clears the flag; otherwise
                // initStsAndLogClient would ignore all later refreshes.
                mIsStsInitializing = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean success = true;
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String requestId = jsonObject.getString("request_id");
                    String nonce = jsonObject.getString("nonce");
                    if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(nonce)) {
                        success = false;
                    } else {
                        // A valid nonce resets the retry count, so the next refresh is allowed at
                        // once; failed attempts leave the count growing.
                        mRequestCount = 0;
                        // The flag stays set here; getStsToken's callbacks clear it when the
                        // second request ends.
                        getStsToken(requestId, nonce);
                    }
                } catch (JSONException e) {
                    success = false;
                }

                if (!success) {
                    mIsStsInitializing = false;
                }
            }
        });
    }

    /**
     * 获取阿里云日志服务sts信息，处理回调结果
     *
     * @param requestId requestId
     * @param nonce     nonce
     */
    private void getStsToken(String requestId, String nonce) {
        // The signature is computed from the upper-cased request id and nonce, and is sent with
        // the request id in the query.
        String signature = EncryptionUtil.encodeWithKey(2,
                requestId.toUpperCase(), nonce.toUpperCase());
        String url = NGW_HOST + "/secure/psts?request_id=" + requestId
                + "&sign=" + signature + "&module=kp2p";
        Request request = new Request.Builder()
                .url(url)
                .get()
                .tag(System.currentTimeMillis())
                .build();
        JAHttpManager.getInstance().doCall(JAHttpManager.ClientTag.COMMON, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mIsStsInitializing = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    // getClient cleared mLogClient when this refresh began, so the next getClient
                    // builds a client from this token.
                    mLogSts = new Gson().fromJson(json, LogStsToken.class);

                    SharedPreferences sp = ModuleHttp.getContext().getSharedPreferences(SP_STS_LOG_INFO, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The raw response is stored so the constructor can restore the same token on
                    // the next start.
                    editor.putString(SP_STS_LOG_TOKEN_INFO, json);
                    editor.apply();

                    JALog.d(TAG, () -> {
                        return "onResponse: save sts token";
                    });

                    // Runs on the HTTP callback thread; the adapter's listener only posts a
                    // message to its own handler.
                    if (mListener != null) {
                        mListener.onReady();
                    }
                } catch (Exception e) {
                }
                // Cleared after both success and parse failure, so later refreshes can proceed.
                mIsStsInitializing = false;
            }
        });
    }

    /**************************** Log SDK start *****************************/

    private boolean isStsTokenExpired() {
        return mLogSts == null || mLogSts.isExpired();
    }


    private LOGClient mLogClient = null;

    /**
     * Needs a non-null mLogSts; getClient calls this only after the expiry check passes.
     */
    private void initLogClient() {
        String endpoint = mLogSts.getEndpoint();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        StsTokenCredentialProvider provider = new StsTokenCredentialProvider(
                mLogSts.getAccessKeyId(),
                mLogSts.getAccessKeySecret(),
                mLogSts.getStsToken());

        mLogClient = new LOGClient(endpoint, provider, conf);

    }

    /**
     * 重新初始化sts和LogClient
     */
    private void initStsAndLogClient() {
        if (mIsStsInitializing) {
            // 正在请求，忽略
            return;
        }
        mIsStsInitializing = true;
        initStsToken();
    }

    /**
     * Returns null and starts a refresh while the token is missing or expired. Once a valid token
     * exists, it builds the client lazily on the first call and reuses it.
     */
    private LOGClient getClient() {
        if (isStsTokenExpired()) {
            mLogClient = null;
            initStsAndLogClient();
            return null;
        }

        if (mLogClient == null) {
            initLogClient();
        }

        return mLogClient;
    }

    /**
     * Has the side effects of getClient and can start a token refresh.
     */
    protected final boolean isReady() {
        return getClient() != null;
    }

    /**
     * Written on HTTP callback threads and read on the adapter's handler thread, hence volatile.
     */
    private volatile LogStsToken mLogSts;

    protected final PostLogResult postLog(LogGroup group) {
        if (getClient() != null) {

            // The project and logstore come from the current token.
            PostLogRequest request = new PostLogRequest(mLogSts.getProject(),
                    mLogSts.getLogstore(),
                    group);
            try {
                // A synchronous call that blocks the caller, which is the adapter's handler
                // thread, until the post finishes.
                return mLogClient.syncPostLog(request, null);
            } catch (LogException e) {
                // Dropping the token makes the next getClient treat it as expired and refresh,
                // subject to shouldRequest's throttle.
                mLogSts = null;
                mLogClient = null;
                // Retry by getClient.
            }
        }
        return null;
    }
    /**************************** Log SDK end *****************************/


    /*************************** Retry 重试机制，需求防止短时间内连续触发网络请求刷新sts token *******************************/

    /**
     * 重试计数
     */
    private int mRequestCount;
    /**
     * 记录上次请求的时间
     */
    private long mLastRequestTimeInMills;

    /**
     * 最大重试次数，若超过此值，则重试计数不再递增，保持之前的最大值。
     */
    private static final int RETRY_MAX_COUNT = 16;

    /**
     * 每次请求间隔
     */
    private static final long RETRY_INTERVAL_TIME_IN_MILLIS = 1000;

    /**
     * 最大重试间隔上限，防止可能出现等待过长的情况。
     */
    private static final long RETRY_MAX_INTERVAL_TIME_IN_MILLS = 30 * 1000;

    /**
     * 是否应该请求
     * <p>
     * 判断逻辑：math.abs(now - mLastRequestTime) >= min((2 * (mRequestCount - 1) + 1) * 1000, 30000)
     */
    private boolean shouldRequest() {
        // The first request after a reset is always allowed, and its time is recorded.
        if (mRequestCount <= 0) {
            // mRequestCount小于等于0，则应该请求
            mRequestCount++;
            mLastRequestTimeInMills = SystemClock.elapsedRealtime();
            return true;
        }

        // Caps the count at 16, so the interval stops growing.
        if (mRequestCount >= RETRY_MAX_COUNT) {
            mRequestCount = RETRY_MAX_COUNT;
        }

        // The interval is (2 × (count − 1) + 1) seconds: count 1 gives 1000 ms, 3 gives 5000 ms,
        // and 16 gives 31000 ms, which is capped to 30000 ms.
        long intervalTime = ((long) ((2 * (mRequestCount - 1) + 1)) * RETRY_INTERVAL_TIME_IN_MILLIS);
        if (intervalTime > RETRY_MAX_INTERVAL_TIME_IN_MILLS) {
            intervalTime = RETRY_MAX_INTERVAL_TIME_IN_MILLS;
        }

        // Uses elapsedRealtime, which does not move with wall-clock changes; a request is allowed
        // only once the interval has passed.
        if (Math.abs(SystemClock.elapsedRealtime() - mLastRequestTimeInMills) >= intervalTime) {
            mRequestCount++;
            mLastRequestTimeInMills = SystemClock.elapsedRealtime();
            return true;
        } else {
            return false;
        }
    }
}
