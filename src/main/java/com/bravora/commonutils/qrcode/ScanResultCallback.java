package com.bravora.commonutils.qrcode;

import android.graphics.Bitmap;

/**
 * Result of a scan: success when text was read, the text, and the picture it was read from.
 */
public interface ScanResultCallback {

    void onScanResult(boolean success, String result, Bitmap bitmap);
}
