/*
 * Receives list or signed-URL result text, paging state and completion count.
 */
package com.dalvafen.http.s3;

public interface S3ResultCallback {
    boolean onResponse(int result, String buffer, boolean isTruncated, String marker, int requestCount);
}
