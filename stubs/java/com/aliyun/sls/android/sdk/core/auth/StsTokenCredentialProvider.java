package com.aliyun.sls.android.sdk.core.auth;

/**
 * Stand-in for the old Aliyun SLS Android SDK (not served by any registry): temporary STS
 * credentials of a LOGClient.
 */
public class StsTokenCredentialProvider {

    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
