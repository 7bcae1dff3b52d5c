package com.aliyun.sls.android.sdk.request;

import com.aliyun.sls.android.sdk.model.LogGroup;

/**
 * Stand-in for the old Aliyun SLS Android SDK (not served by any registry): a log group bound for
 * one project and logstore.
 */
public class PostLogRequest {

    public final String project;
    public final String logStoreName;
    public final LogGroup logGroup;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        this.project = project;
        this.logStoreName = logStoreName;
        this.logGroup = logGroup;
    }
}
