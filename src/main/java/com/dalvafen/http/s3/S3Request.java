package com.dalvafen.http.s3;

/**
 * Handle of an S3Client's requests, to cancel them.
 */
public interface S3Request {
    void cancel();

    boolean isCanceled();
}
