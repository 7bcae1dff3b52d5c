/*
 * Base for adapters that reach OSS with STS tokens, keeping one write token and one read token
 * both in memory and in shared preferences. initIOTStsTokenInner first fills the in-memory token
 * from preferences if it is absent, and returns it if it has not expired. Otherwise it requests a
 * new token from the IoT API, stores it in memory and in preferences as JSON, and passes it to the
 * listener. Subclasses then use getOSSClient and the request builders with that token.
 */
package com.dalvafen.http.bucket.ali;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.bucket.BucketAdapter;
import com.dalvafen.http.bucket.bean.IOTStsToken;
import com.dalvafen.http.bucket.bean.IOTStsTokenInfo;
import com.dalvafen.http.http.response.JAResultListener;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;

import java.io.IOException;

public abstract class IOTAliBucketAdapter extends BucketAdapter {

    private final static String TAG = "IOTAliBucket";
    /**
     * Each token is null until it is loaded from the cache or fetched. Operate type 1 uses the
     * write token, any other value uses the read token.
     */
    protected IOTStsToken mWriteIOTStsToken, mReadIOTStsToken;
    /**
     * Created on first use with the "setting" preferences name.
     */
    protected SettingSharePreferencesManager mTokenCacheManager;

    /**
     * Non-forced entry point, so a cached, unexpired token is reused.
     */
    protected void initIOTStsToken(int operateType, JAResultListener<Integer, IOTStsToken> listener) {
        initIOTStsTokenInner(false, operateType, listener);
    }

    /**
     * @param forceUpdate 是否强制更新
     * @param operateType 操作类型：1写操作，2读操作
     * @param listener    监听器
     */
    protected void initIOTStsTokenInner(boolean forceUpdate, int operateType, JAResultListener<Integer, IOTStsToken> listener) {
        // With forceUpdate true, memory and preferences are both skipped and a new token is always
        // fetched.
        if (!forceUpdate) {
            if (operateType == 1) {
                // Preferences are read only when the in-memory token is null. An expired in-memory
                // token is not replaced from preferences, so it falls through to a fetch.
                initTokenFromCache(true);
                if (!isWriteStsTokenExpired()) {
                    JALog.d(TAG, () -> "initIOTStsTokenInner use write token cache");
                    if (listener != null) {
                        listener.onResultBack(1, mWriteIOTStsToken, null);
                    }
                    return;
                }
            } else {
                initTokenFromCache(false);
                if (!isReadStsTokenExpired()) {
                    JALog.d(TAG, () -> "initIOTStsTokenInner use read token cache");
                    if (listener != null) {
                        listener.onResultBack(1, mReadIOTStsToken, null);
                    }
                    return;
                }
            }
        }

        String bundle = VRCamOpenApi.REAL_APP_BUNDLE;
        String accessToken = UserCache.getInstance().getAccessToken();
        // Passes the user's access token, the app bundle and the operate type, so the server
        // issues a token for the matching kind of access.
        OpenAPIManager.getInstance().getIOTController()
                .getStsToken(accessToken, bundle, 2, 1, operateType,
                        IOTStsTokenInfo.class, new JAResultListener<Integer, IOTStsTokenInfo>() {

                            @Override
                            public void onResultBack(Integer result, IOTStsTokenInfo stsTokenInfo, IOException e) {
                                // Success needs result 1 and non-null data. The token's fields are
                                // not checked here; subclasses check them before use.
                                if (result == 1 && stsTokenInfo != null && stsTokenInfo.getData() != null) {
                                    if (operateType == 1) {
                                        mWriteIOTStsToken = stsTokenInfo.getData();
                                        // Stored as JSON so that initTokenFromCache can restore it
                                        // after the in-memory field is lost.
                                        saveToken(true, JsonUtils.toJson(mWriteIOTStsToken));
                                        if (listener != null) {
                                            listener.onResultBack(1, mWriteIOTStsToken, null);
                                        }
                                    } else {
                                        mReadIOTStsToken = stsTokenInfo.getData();
                                        saveToken(false, JsonUtils.toJson(mReadIOTStsToken));
                                        if (listener != null) {
                                            listener.onResultBack(1, mReadIOTStsToken, null);
                                        }
                                    }
                                } else if (listener != null) {
                                    // Passes the server result through. When the result is 1 but
                                    // the data is null, the listener gets 1 with a null token.
                                    listener.onResultBack(result, null, e);
                                }
                            }
                        });
    }


    @Override
    protected boolean isReadStsTokenExpired() {
        // A null token counts as expired, so the first request always goes through the cache or a
        // fetch.
        return mReadIOTStsToken == null || mReadIOTStsToken.isExpired();
    }

    @Override
    protected boolean isWriteStsTokenExpired() {
        return mWriteIOTStsToken == null || mWriteIOTStsToken.isExpired();
    }

    /**
     * Does nothing when the matching token is already in memory, even if that token has expired.
     */
    protected void initTokenFromCache(boolean isWriteToken) {
        if (isWriteToken && mWriteIOTStsToken != null) return;
        if (!isWriteToken && mReadIOTStsToken != null) return;

        IOTStsToken iotStsToken = null;
        String localToken = getLocalToken(isWriteToken);
        if (!TextUtils.isEmpty(localToken)) {
            try {
                // Malformed JSON is logged and ignored, which leaves the field null and leads to a
                // fetch.
                iotStsToken = JsonUtils.fromJson(localToken, IOTStsToken.class);
            } catch (Exception e) {
                JALog.e(TAG, "initTokenFromCache error!", e);
            }
        }
        if (iotStsToken != null) {
            if (isWriteToken) {
                mWriteIOTStsToken = iotStsToken;
            } else {
                mReadIOTStsToken = iotStsToken;
            }
        }
    }

    protected void saveToken(boolean isWriteToken, String token) {
        if (mTokenCacheManager == null) {
            // mContext is inherited from BucketAdapter.
            mTokenCacheManager = new SettingSharePreferencesManager(mContext, "setting");
        }
        if (isWriteToken) {
            mTokenCacheManager.setKeyIotStsTokenWrite(token);
        } else {
            mTokenCacheManager.setKeyIotStsTokenRead(token);
        }
    }

    protected String getLocalToken(boolean isWriteToken) {
        // The same lazy creation as in saveToken, so either method can run first.
        if (mTokenCacheManager == null) {
            mTokenCacheManager = new SettingSharePreferencesManager(mContext, "setting");
        }
        if (isWriteToken) {
            return mTokenCacheManager.getKeyIotStsTokenWrite();
        } else {
            return mTokenCacheManager.getKeyIotStsTokenRead();
        }
    }


    protected OSSClient getOSSClient(IOTStsToken iotStsToken) {
        // Each call makes a new client whose credentials are fixed to this token.
        return new OSSClient(mContext, iotStsToken.getEndpoint(),
                new OSSStsTokenCredentialProvider(iotStsToken.getAccessKeyId(),
                        iotStsToken.getAccessKeySecret(), iotStsToken.getSecurityToken()));
    }


    protected GetObjectRequest obtainGetObjectRequest(IOTStsToken iotStsToken, String pathFmt, String iccid) {
        // The object key comes from formatting pathFmt with the iccid. For example, CARD_INFO_PATH
        // with iccid "123" becomes "cacheDeviceIOT/123/Free4GPackageTime.txt". A pathFmt without
        // %s ignores the iccid.
        return new GetObjectRequest(iotStsToken.getBucket(), String.format(pathFmt, iccid));
    }


    protected PutObjectRequest obtainPutObjectRequest(IOTStsToken iotStsToken, String pathFmt, String iccid, String content) {
        // The content is encoded with the platform default charset and must not be null.
        return new PutObjectRequest(iotStsToken.getBucket(), String.format(pathFmt, iccid), content.getBytes());
    }

}
