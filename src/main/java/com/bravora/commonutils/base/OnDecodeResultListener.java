package com.bravora.commonutils.base;

/**
 * Receives the frames of a video decode, one per call, and a last call with finish set.
 */
public interface OnDecodeResultListener {

    void onResult(byte[] data, int width, int height, boolean finish);
}
