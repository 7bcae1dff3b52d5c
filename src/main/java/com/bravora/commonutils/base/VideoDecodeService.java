package com.bravora.commonutils.base;

/**
 * Decodes up to maxFrame frames of a local video file into images. decodeVideo returns a handle
 * that stopDecode releases.
 */
public interface VideoDecodeService {

    long decodeVideo(String path, int maxFrame, OnDecodeResultListener listener);

    void stopDecode(long handle);
}
