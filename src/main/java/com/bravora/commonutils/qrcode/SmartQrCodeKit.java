/*
 * Scanner back end that meets the BaseQrCodeKit contract without scanning. Its lifecycle hooks,
 * toggleFlash, prepareScan and scanPicture do nothing, isFlash always returns false, and no
 * callback is invoked from this class. The constructor inflates a CommonScanQbarViewBinding
 * without a parent and does not add it to the given ViewGroup. onDestroy drops the result callback
 * and clears any Activity weak reference.
 */
package com.bravora.commonutils.qrcode;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bravora.commonutils.databinding.CommonScanQbarViewBinding;

import java.lang.ref.WeakReference;

public class SmartQrCodeKit extends BaseQrCodeKit {
    private static final String TAG = "SmartQrCodeKit";
    private final CommonScanQbarViewBinding mBinding;
    /**
     * 持有Activity对象的弱引用
     */
    private WeakReference<Activity> mReference;

    public SmartQrCodeKit(@NonNull Context context, @NonNull ViewGroup viewGroup, ScanResultCallback callback) {
        super(context, viewGroup, callback);
        mBinding = CommonScanQbarViewBinding.inflate(LayoutInflater.from(context));

    }

    @Override
    public void onCreate(Bundle savedInstance) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // From here on, the inherited mResultCallback is null.
        mResultCallback = null;
        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Falls through to the base no-op, so the listener is ignored.
        super.setOnTouchListener(listener);
    }

    @Override
    public void toggleFlash() {

    }

    @Override
    public boolean isFlash() {
        return false;
    }

    @Override
    public void prepareScan() {

    }

    @Override
    public void scanPicture(Context context, Uri uri, ScanResultCallback callback) {

    }
}
