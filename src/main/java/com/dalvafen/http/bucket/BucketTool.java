package com.dalvafen.http.bucket;

/**
 * Reads the object storage's error text (status code followed by the error code, for example
 * "403SecurityTokenExpired").
 */
public class BucketTool {

    public static boolean maybeTokenExpired(String error) {
        return error != null && (error.contains("SecurityTokenExpired") || error.contains("InvalidSecurityToken"));
    }

    public static boolean maybeAccessKeyIdInvalid(String error) {
        return error != null && error.contains("InvalidAccessKeyId");
    }

    public static boolean maybeFileNoExist(String error) {
        return error != null && (error.contains("NoSuchKey") || error.startsWith("404"));
    }
}
