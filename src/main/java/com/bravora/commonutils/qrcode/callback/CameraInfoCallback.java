package com.bravora.commonutils.qrcode.callback;

import android.graphics.Rect;

/**
 * Tells the scan screen that the camera opened (with the scan frame on screen and in the
 * preview) or failed.
 */
public interface CameraInfoCallback {

    void onCameraPrepare(boolean success, Rect frame, Rect previewFrame);

    void onCameraError();
}
