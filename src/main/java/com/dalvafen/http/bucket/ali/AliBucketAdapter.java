/*
 * A lazily created singleton that writes and reads small text objects in an Alibaba OSS bucket.
 * Each call first asks the inherited initStsToken, with argument 1, for temporary credentials.
 * Inside that callback it builds a new OSSClient from the token's endpoint, key id, secret and
 * security token, then runs a blocking put or get on the bucket named by the token. Object keys
 * come from String.format(path, eseeid), so path is a format string taking one argument. The
 * listener gets 1 on success and a negative code on failure.
 */
package com.dalvafen.http.bucket.ali;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.bucket.BucketAdapter;
import com.dalvafen.http.bucket.bean.MessageStsToken;
import com.dalvafen.http.http.response.JAResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 阿里Bucket -> OSS
 */
@Deprecated
public class AliBucketAdapter extends BucketAdapter {

    private static final String TAG = "AliBucketAdapter";

    /**
     * Set on the first getInstance call; the constructor is private, so this is the only place an
     * instance is kept.
     */
    private static AliBucketAdapter mInstance;

    public static AliBucketAdapter getInstance() {
        // The outer check skips locking once the instance exists, and the inner check under the
        // class lock stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (AliBucketAdapter.class) {
                if (mInstance == null) {
                    mInstance = new AliBucketAdapter();
                }
            }
        }
        return mInstance;
    }

    private AliBucketAdapter() {}

    @Override
    public void putObjectRequest(final String path, final String eseeid, final String content, final JAResultListener<Integer, String> listener) {
        initStsToken(1, new JAResultListener<Integer, MessageStsToken>() {
            @Override
            public void onResultBack(Integer integer, MessageStsToken stsToken, IOException e) {
                // Work goes ahead only for status 1 with a non-null token; any other case falls
                // through to the -1 report carrying the token callback's exception.
                if (integer == 1 && stsToken != null) {
                    OSSClient oss = new OSSClient(mContext, stsToken.getEndpoint(),
                            new OSSStsTokenCredentialProvider(
                                    stsToken.getDevice_access_key_id(),
                                    stsToken.getDevice_access_key_secret(),
                                    stsToken.getDevice_security_token()));
                    PutObjectRequest request = new PutObjectRequest(stsToken.getDevice_bucket(),
                            String.format(path, eseeid), content.getBytes());
                    PutObjectResult result = null;
                    try {
                        result = oss.putObject(request);
                        // Only HTTP status 200 counts as success, and the listener then gets back
                        // the same content string that was sent.
                        if (result != null && result.getStatusCode() == 200) {
                            if (listener != null) {
                                listener.onResultBack(1, content, null);
                            }
                            return;
                        }
                    } catch (ClientException | ServiceException clientEx) {}
                }

                if (listener != null) {
                    listener.onResultBack(-1, null, e);
                }
            }
        });
    }

    @Override
    public void getObjectRequest(final String path, final String eseeid, final JAResultListener<Integer, String> listener) {
        initStsToken(1, new JAResultListener<Integer, MessageStsToken>() {
            @Override
            public void onResultBack(Integer integer, MessageStsToken stsToken, IOException e) {
                // The buffer is shared by the success and failure paths, so failure reports can
                // carry partly read text or the service error codes.
                StringBuffer contentBuffer = new StringBuffer();

                if (integer == 1 && stsToken != null) {
                    OSSClient oss = new OSSClient(mContext, stsToken.getEndpoint(),
                            new OSSStsTokenCredentialProvider(
                                    stsToken.getDevice_access_key_id(),
                                    stsToken.getDevice_access_key_secret(),
                                    stsToken.getDevice_security_token()));
                    GetObjectRequest request = new GetObjectRequest(stsToken.getDevice_bucket(),
                            String.format(path, eseeid));

                    try {
                        GetObjectResult result = oss.getObject(request);
                        if (result != null && result.getStatusCode() == 200) {
                            try(InputStreamReader inputStreamReader = new InputStreamReader(result.getObjectContent());
                                BufferedReader bufferedReader = new BufferedReader(inputStreamReader)){
                                String line = "";
                                // Reading stops at end of stream or at the first empty line, and
                                // line breaks are not kept: "a\nb" yields "ab", and nothing after
                                // a blank line is read.
                                while (!TextUtils.isEmpty(line = bufferedReader.readLine())) {
                                    contentBuffer.append(line);
                                }
                            } catch (IOException ex) {
                                JALog.e(TAG, "getObjectRequest error! ", ex);
                                if (listener != null) {
                                    // Code -2 marks a read failure and passes along whatever text
                                    // was collected before it.
                                    listener.onResultBack(-2, contentBuffer.toString(), ex);
                                }
                                return;
                            }
                            JALog.w(TAG, "getObjectRequest: " + eseeid + ", " + contentBuffer);
                            if(listener != null) {
                                listener.onResultBack(1, contentBuffer.toString(), null);
                            }
                            return;
                        }
                    } catch (ClientException e2) {
                        // A client-side failure is logged and leaves the buffer empty for the -1
                        // report.
                        JALog.e(TAG, "getObjectRequest error! ", e2);
                    } catch (ServiceException e1) {
                        // The status code and then the error code are appended with no separator,
                        // and reach the listener with -1.
                        contentBuffer.append(e1.getStatusCode()).append(e1.getErrorCode());
                    }
                }

                if (listener != null) {
                    // The exception passed on here is the one from the token callback, not any OSS
                    // exception caught above.
                    listener.onResultBack(-1, contentBuffer.toString(), e);
                }
            }
        });
    }

}
