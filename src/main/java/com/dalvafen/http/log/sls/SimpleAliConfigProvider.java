/*
 * Supplies report credentials for JAReporter uploads and caches the last server response in
 * SharedPreferences. provideAliConfigAsync first reads the cache on an IO thread through
 * getFromSP. A missing, unparsable, incomplete or expired entry falls back to getFromNetwork,
 * which fetches a nonce, signs it, requests an STS config from getSTSUrlPath, stores the raw JSON
 * and returns the parsed config. provideAliConfigSync only reads the cache, on the caller's
 * thread, and never goes to the network. Each failure path shown hands null to the callback.
 */
package com.dalvafen.http.log.sls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordatra.base.encryption.EncryptionUtil;
import com.nordatra.base.report.IAliReportConfigProvider;
import com.nordatra.base.report.IProviderCallback;
import com.nordatra.base.report.ali.AliReportConfig;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.bravora.commonutils.utils.FileUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SimpleAliConfigProvider implements IAliReportConfigProvider {
    private static final String TAG = "SimpleAliConfig";
    private boolean usIPV6 = false;

    /**
     * Opened in the constructor, so ModuleHttp.getContext() must already return a context when
     * this provider is created.
     */
    private final SharedPreferences sp;

    public SimpleAliConfigProvider() {
        this.sp = ModuleHttp.getContext().getSharedPreferences(SP_STS_LOG_INFO, Context.MODE_PRIVATE);
    }

    private static final String SP_STS_LOG_INFO = "sts_log_info";
    private static final String SLS_REPORT_ACCESS_INFO = "sls_report_access_info";

    private String getSpAccessInfo() {
        return sp.getString(SLS_REPORT_ACCESS_INFO, "");
    }

    /**
     * Stores the raw response body, so later reads go through the same JSON parse and validity
     * check as fresh data; empty text is ignored and the previous entry is kept.
     */
    private void updateSPAccessInfo(String config) {
        if (!TextUtils.isEmpty(config)) {
            sp.edit().putString(SLS_REPORT_ACCESS_INFO, config).apply();
        }
    }

    /**
     * Checks presence only, not expiry or emptiness, so a field holding an empty string still
     * passes; callers check isExpired separately.
     */
    private boolean checkConfigValid(AliReportConfig config) {
        return config != null
                && config.getEndpoint() != null
                && config.getProject() != null
                && config.getAccessKeyId() != null
                && config.getAccessKeySecret() != null
                && config.getStsToken() != null
                && config.getLogStoreMap() != null;
    }

    @Override
    public void provideAliConfigAsync(final String logStore, final String category, final IProviderCallback<AliReportConfig> callback) {
        printInfo("provideAliConfigAsync: " + logStore, null);
        // The wrapping callback chooses between cache and network; the caller's callback is
        // invoked once, either with the cached config or later by the network path.
        getFromSP(logStore, category, new IProviderCallback<AliReportConfig>() {
            @Override
            public void onProvide(String providedLogStore, String providedCategory, AliReportConfig config) {
                // A null config here covers every kind of cache miss, so each call the cache
                // cannot serve triggers a network fetch.
                if (config != null) {
                    if (callback != null) {
                        callback.onProvide(providedLogStore, providedCategory, config);
                    }
                } else {
                    printInfo("cache illegal, begin get from network!", null);
                    getFromNetwork(logStore, category, callback);
                }
            }
        });
    }


    private void getFromSP(final String logStore, final String category, final IProviderCallback<AliReportConfig> callback) {
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                String accessInfo = getSpAccessInfo();
                if (TextUtils.isEmpty(accessInfo)) {
                    if (callback != null) {
                        callback.onProvide(logStore, category, null);
                    }
                    return;
                }
                AliReportConfig config = null;
                try {
                    // A parse failure leaves config null, which checkConfigValid then rejects.
                    config = JsonUtils.fromJson(accessInfo, AliReportConfig.class);
                } catch (Exception e) {
                    printInfo("getFromSP error!", e);
                }
                boolean valid = checkConfigValid(config);
                // The validity check runs first, so isExpired is never called on a null config.
                if (valid && !config.isExpired()) {
                    if (callback != null) {
                        callback.onProvide(logStore, category, config);
                    }
                } else {
                    if (callback != null) {
                        callback.onProvide(logStore, category, null);
                    }
                }
            }
        });
    }

    private void getFromNetwork(final String logStore, final String category, final IProviderCallback<AliReportConfig> callback) {
        // 先获取临时秘钥,再获取sts
        Request.Builder builder = new Request.Builder()
                .url(VRCamOpenApi.getNGWHost() + "/secure/nonce")
                .tag(System.currentTimeMillis());
        // Step one of two: the nonce response must carry a non-empty request_id and nonce,
        // otherwise the callback gets null and no STS request is made.
        JAHttpManager.getInstance().doCall(JAHttpManager.ClientTag.COMMON, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onProvide(logStore, category, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json;
                String requestId = null;
                String nonce = null;
                try {
                    // The HTTP status is not consulted here; any body that parses as JSON with
                    // both fields moves on to the STS step.
                    json = new JSONObject(response.body().string());
                    requestId = json.getString("request_id");
                    nonce = json.getString("nonce");
                } catch (Exception e) {
                    printInfo("getFromNetwork nonce error!", e);
                }
                if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(nonce)) {
                    if (callback != null) {
                        callback.onProvide(logStore, category, null);
                    }
                } else {
                    getStsToken(requestId, nonce, logStore, category, callback);
                }
            }
        });
    }

    private String getSTSUrlPath() {
        // usIPV6 picks the IPv6 STS endpoint when true; it starts as false.
        if (usIPV6) {
            return VRCamOpenApi.getNGWHost() + "/secure/pstsIpv6";
        } else {
            return VRCamOpenApi.getNGWHost() + "/secure/psts";
        }

    }

    private void getStsToken(String requestId, String nonce, final String logStore, final String category, final IProviderCallback<AliReportConfig> callback) {
        // 获取sts
        String sign = EncryptionUtil.encodeWithKey(2, requestId.toUpperCase(), nonce.toUpperCase());
        String stsUrl = getSTSUrlPath() +
                "?request_id=" + requestId +
                "&sign=" + sign +
                "&module=" + "app" +
                "&source_id=" + "android";

        Request.Builder builder = new Request.Builder()
                .url(stsUrl)
                .get()
                .tag(System.currentTimeMillis());

        JAHttpManager.getInstance().doCall(JAHttpManager.ClientTag.COMMON, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onProvide(logStore, category, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                AliReportConfig config = null;
                String body = null;
                try {
                    body = response.body().string();
                    // The body is read once into a string, so the same text can be parsed and, on
                    // success, persisted.
                    config = JsonUtils.fromJson(body, AliReportConfig.class);
                } catch (Exception e) {
                    printInfo("getFromNetwork psts error!", e);
                }
                // An error status, a failure to parse or missing fields are rejected here. Expiry
                // is checked when getFromSP reads the cache again.
                if (!response.isSuccessful() || !checkConfigValid(config)) {
                    if (callback != null) {
                        callback.onProvide(logStore, category, null);
                    }
                } else {
                    // Only a config that passed checkConfigValid is written, so this path never
                    // caches an incomplete entry.
                    updateSPAccessInfo(body);
                    if (callback != null) {
                        callback.onProvide(logStore, category, config);
                    }
                }
            }
        });
    }

    @Override
    public AliReportConfig provideAliConfigSync() {
        // Mirrors getFromSP but returns directly on the calling thread with no network fallback,
        // so it returns null until the async path has cached a valid, unexpired config.
        String accessInfo = getSpAccessInfo();
        if (TextUtils.isEmpty(accessInfo)) {
            return null;
        }
        AliReportConfig config = null;
        try {
            config = JsonUtils.fromJson(accessInfo, AliReportConfig.class);
        } catch (Exception e) {
            printInfo("provideAliConfigSync error!", e);
        }
        if (!checkConfigValid(config)) {
            return null;
        } else {
            return config.isExpired() ? null : config;
        }
    }

    @Override
    public String provideAliPersistentFilePath() {
        return FileUtil.getCacheReportDir();
    }

    private void printInfo(String info, Throwable e) {
    }

}
