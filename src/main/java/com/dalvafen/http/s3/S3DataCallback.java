package com.dalvafen.http.s3;

/**
 * Receives the whole body of one object download and its result code (0: success).
 */
public interface S3DataCallback {
    void onResponse(int result, byte[] data);
}
