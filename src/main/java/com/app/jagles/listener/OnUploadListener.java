package com.app.jagles.listener;

/**
 * Receives log lines that the native connection library wants uploaded.
 */
public interface OnUploadListener {
    void onUpLoadCallback(String data, int length);
}
