/*
 * Reads and writes a small text object in an OSS bucket, keyed by a device ICCID, using STS
 * credentials obtained through the parent class. Each public request first asks the parent for a
 * write token (put) or a read token (get), which may come from memory, from preferences or from a
 * fresh fetch. It then checks that the token holds all three credentials, builds a client and runs
 * a synchronous OSS call. If the token cannot be obtained, or a service error looks like an
 * expired token or an invalid key id, the request is repeated once with forceUpdate true, which
 * skips the cache. Listener codes are 1 for success, -1 for a failed OSS call with error text, and
 * -2 for a token failure or a failed read of the content.
 */
package com.dalvafen.http.bucket.ali;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.bucket.BucketTool;
import com.dalvafen.http.bucket.bean.IOTStsToken;
import com.dalvafen.http.http.response.JAResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CardOnTrailBucketAdapter extends IOTAliBucketAdapter {

    private static final String TAG = "CardOnTrailBucket";

    /**
     * Card Info path
     * %s为设备ICCID
     */
    public static final String CARD_INFO_PATH = "cacheDeviceIOT/%s/Free4GPackageTime.txt";

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static CardOnTrailBucketAdapter mInstance;

    private CardOnTrailBucketAdapter() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static CardOnTrailBucketAdapter getInstance() {
        if (mInstance == null) {
            synchronized (CardOnTrailBucketAdapter.class) {
                if (mInstance == null) {
                    mInstance = new CardOnTrailBucketAdapter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void putObjectRequest(String objectKey, String iccid, String contentParam, JAResultListener<Integer, String> listener) {
        // Starts with forceUpdate false, so a cached token may be used and one forced retry is
        // still available.
        putObjectRequestInner(false, objectKey, iccid, contentParam, listener);
    }

    private void putObjectRequestInner(boolean forceUpdate, String objectKey, String iccid,
                                       String contentParam, JAResultListener<Integer, String> listener) {
        // Operate type 1 selects the write token in the parent.
        initIOTStsTokenInner(forceUpdate, 1, new JAResultListener<Integer, IOTStsToken>() {
            @Override
            public void onResultBack(Integer result, IOTStsToken iotStsToken, IOException e) {
                JALog.d(TAG, () -> "putObjectRequestInner initIOTStsToken " + result);
                // Besides result 1, the token must carry an access key id, a secret and a security
                // token. A result of 1 with a null token is treated as a failure.
                if (1 == result && checkIOTStsTokenIsAvailable(iotStsToken)) {
                    JALog.d(TAG, () -> "putObjectRequestInner: " + iotStsToken.toString());
                    putBucketObject(forceUpdate, iotStsToken, objectKey, iccid, contentParam, new JAResultListener<Integer, String>() {
                        @Override
                        public void onResultBack(Integer code, String objectKey, IOException e) {
                            if (listener != null) {
                                listener.onResultBack(code, objectKey, e);
                            }
                        }
                    });
                } else {
                    JALog.d(TAG, () -> "putObjectRequestInner initIOTStsToken failed! " + forceUpdate + ", " +
                            (iotStsToken == null));
                    // The first failure retries once with a forced token fetch. A failure after
                    // that reports -2 with whatever exception the token fetch gave.
                    if (!forceUpdate) {
                        putObjectRequestInner(true, objectKey, iccid, contentParam, listener);
                    } else if (listener != null) {
                        listener.onResultBack(-2, null, e);
                    }
                }
            }
        });
    }

    /**
     * The endpoint and bucket are not checked here, only the three credential strings.
     */
    private boolean checkIOTStsTokenIsAvailable(IOTStsToken iotStsToken) {
        return iotStsToken != null && !TextUtils.isEmpty(iotStsToken.getAccessKeyId())
                && !TextUtils.isEmpty(iotStsToken.getAccessKeySecret()) && !TextUtils.isEmpty(iotStsToken.getSecurityToken());
    }

    private void putBucketObject(boolean forceUpdate, IOTStsToken iotStsToken, String objectKey, String iccid,
                                 String contentParam, JAResultListener<Integer, String> listener) {
        // A new client is built on every call from the token's endpoint and credentials.
        OSSClient ossClient = getOSSClient(iotStsToken);
        PutObjectRequest putObjectRequest = obtainPutObjectRequest(iotStsToken, objectKey, iccid, contentParam);
        // Collects the error text that is passed to the listener on failure. It stays empty when
        // the call returns a non-200 result without throwing.
        StringBuilder errorsb = new StringBuilder();
        try {
            // Synchronous upload that runs on whatever thread delivered the token callback.
            PutObjectResult result = ossClient.putObject(putObjectRequest);
            if (result != null) {
                JALog.d(TAG, () -> "putBucketObject: " + result.toString());
            }
            // Only status 200 counts as success. The listener then gets the uploaded content, not
            // the object key.
            if (result != null && result.getStatusCode() == 200) {
                if (listener != null) {
                    listener.onResultBack(1, contentParam, null);
                }
                return;
            }

        } catch (ClientException e) {
            JALog.e(TAG, "putBucketObject error! ", e);
            // Client-side errors are reported without a retry.
            errorsb.append(e.getMessage());
        } catch (ServiceException e) {
            JALog.e(TAG, "putBucketObject error! ", e);
            // Builds the status code and error code with no separator, for example 403 followed
            // directly by the code text. BucketTool then matches against that combined string.
            errorsb.append(e.getStatusCode()).append(e.getErrorCode());
            // A retry happens only on the first attempt, since that attempt may have used a stale
            // cached token. The return prevents a second callback, because the retry reports to
            // the same listener.
            if (!forceUpdate && (BucketTool.maybeTokenExpired(errorsb.toString()) ||
                    BucketTool.maybeAccessKeyIdInvalid(errorsb.toString()))) {
                putObjectRequestInner(true, objectKey, iccid, contentParam, listener);
                return;
            }
        }
        // Reached on a null or non-200 result, a client error, or a service error that was not
        // retried.
        if (listener != null) {
            listener.onResultBack(-1, errorsb.toString(), null);
        }
    }


    @Override
    public void getObjectRequest(String objectKey, String iccid, JAResultListener<Integer, String> listener) {
        // Mirrors putObjectRequest but uses the read token and downloads the object.
        getObjectRequestInner(false, objectKey, iccid, listener);
    }


    private void getObjectRequestInner(boolean forceUpdate, String objectKey, String iccid, JAResultListener<Integer, String> listener) {
        // Any operate type other than 1 (here 2) makes the parent use the read token.
        initIOTStsTokenInner(forceUpdate, 2, new JAResultListener<Integer, IOTStsToken>() {
            @Override
            public void onResultBack(Integer result, IOTStsToken iotStsToken, IOException e) {
                JALog.d(TAG, () -> "getObjectRequestInner initIOTStsToken " + result);
                if (1 == result && checkIOTStsTokenIsAvailable(iotStsToken)) {
                    JALog.d(TAG, () -> "getObjectRequestInner: " + iotStsToken.toString());
                    getBucketObject(forceUpdate, iotStsToken, objectKey, iccid, new JAResultListener<Integer, String>() {
                        @Override
                        public void onResultBack(Integer code, String objectKey, IOException e) {
                            if (listener != null) {
                                listener.onResultBack(code, objectKey, e);
                            }
                        }
                    });
                } else {
                    JALog.d(TAG, () -> "getObjectRequestInner initIOTStsToken failed! " + forceUpdate + ", " +
                            (iotStsToken == null));
                    // Same single forced retry as the write path.
                    if (!forceUpdate) {
                        getObjectRequestInner(true, objectKey, iccid, listener);
                    } else if (listener != null) {
                        listener.onResultBack(-2, null, e);
                    }
                }
            }
        });
    }

    private void getBucketObject(boolean forceUpdate, IOTStsToken iotStsToken, String objectKey,
                                 String iccid, JAResultListener<Integer, String> listener) {
        OSSClient ossClient = getOSSClient(iotStsToken);
        GetObjectRequest getObjectRequest = obtainGetObjectRequest(iotStsToken, objectKey, iccid);
        StringBuilder errorsb = new StringBuilder();
        try {
            GetObjectResult result = ossClient.getObject(getObjectRequest);
            // A null result or a non-200 status falls through to the -1 callback with empty error
            // text.
            if (result != null && result.getStatusCode() == 200) {
                // Try-with-resources closes the buffered reader, which also closes the inner
                // reader and the object's content stream.
                try (InputStreamReader reader = new InputStreamReader(result.getObjectContent());
                     BufferedReader bufferedReader = new BufferedReader(reader)) {
                    // readLine returns null at end of stream, and TextUtils.isEmpty(null) is true,
                    // so the loop also ends there. Lines are joined with no separator: content
                    // "ab\ncd\n\nef" yields "abcd".
                    String line;
                    // reading stops at the first empty line
                    while (!TextUtils.isEmpty(line = bufferedReader.readLine())) {
                        errorsb.append(line);
                    }
                } catch (IOException e) {
                    // Any text read before the failure is still passed to the listener, together
                    // with the exception.
                    JALog.e(TAG, "getObjectRequest error! ", e);
                    if (listener != null) {
                        listener.onResultBack(-2, errorsb.toString(), e);
                    }
                    return;
                }
                JALog.d(TAG, () -> "getObjectRequest: " + iccid + ", " + errorsb);
                if (listener != null) {
                    listener.onResultBack(1, errorsb.toString(), null);
                }
                return;
            }

        } catch (ClientException e) {
            JALog.e(TAG, "getObjectRequest error! ", e);
            // A client error on the download gets no retry.
            errorsb.append(e.getMessage());
        } catch (ServiceException e) {
            JALog.e(TAG, "getObjectRequest error! ", e);
            errorsb.append(e.getStatusCode()).append(e.getErrorCode());
            // Same expired-token check as the upload. It retries only when this attempt was not
            // already forced.
            if (!forceUpdate && (BucketTool.maybeTokenExpired(errorsb.toString()) ||
                    BucketTool.maybeAccessKeyIdInvalid(errorsb.toString()))) {
                getObjectRequestInner(true, objectKey, iccid, listener);
                return;
            }
        }
        // Reports -1 for all failures not handled above.
        if (listener != null) {
            listener.onResultBack(-1, errorsb.toString(), null);
        }
    }
}
