package com.aliyun.sls.android.sdk;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

/**
 * Stand-in for the old Aliyun SLS Android SDK (not served by any registry). The log service cannot
 * be reached from here, so every post fails with a LogException; none is reported as sent.
 */
public class LOGClient {

    private final String endpoint;

    public LOGClient(String endpoint, StsTokenCredentialProvider provider, ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    /**
     * @param completedCallback unused: the call is synchronous (callers pass null)
     */
    public PostLogResult syncPostLog(PostLogRequest request, Object completedCallback) throws LogException {
        if (request == null || request.logGroup == null) {
            throw new LogException("no log group to post");
        }
        throw new LogException("log service " + endpoint + " is not reachable");
    }
}
