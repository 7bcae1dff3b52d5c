/*
 * Camera scanner back end built on ZXing. It places a SurfaceView into the host ViewGroup, opens
 * the camera once the surface exists, and lets a CaptureHandler decode frames in industrial and QR
 * formats, with hits arriving in handleDecode. The call order matters: onResume builds a fresh
 * CameraManager and registers for surface events, surfaceCreated opens the camera and creates the
 * handler, and onPause stops the handler, closes the camera and unregisters. scanPicture reuses
 * the base class's Uri decoding, then runs a StaticPictureScanner on the bitmap and posts the text
 * result through mRoot. Results are dropped while the held Activity is finishing.
 */
package com.bravora.commonutils.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.bravora.commonutils.databinding.CommonScanZxingViewBinding;
import com.bravora.commonutils.zxing.android.CaptureHandler;
import com.bravora.commonutils.zxing.android.InactivityTimer;
import com.bravora.commonutils.zxing.camera.CameraManager;
import com.bravora.commonutils.zxing.decode.DecodeFormatManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.EnumSet;

public class ZxingQrCodeKit extends BaseQrCodeKit implements SurfaceHolder.Callback, CaptureHandler.CallBack {
    private static final String TAG = "ZxingQrCodeKit";

    private final CommonScanZxingViewBinding mBinding;

    private final ViewGroup mRoot;
    /**
     * 扫码框偏移值
     */
    private final Point mFrameOffsetRatio;
    /**
     * 是否是全屏的扫码框
     */
    private final boolean mFullScreenStyle;
    /**
     * 持有Activity对象的弱引用
     */
    private WeakReference<Activity> mReference;

    /**
     * Created in initCamera and set back to null in onPause; while it is null, no live decoding
     * runs and prepareScan does nothing.
     */
    private CaptureHandler mCaptureHandler;

    /**
     * 不活动计时辅助类
     */
    private InactivityTimer mInactivityTimer;

    /**
     * 摄像机管理工具类对象
     */
    protected CameraManager mCameraManager;

    /**
     * 静态图片扫码类
     */
    private StaticPictureScanner mScanner;

    public ZxingQrCodeKit(@NonNull Context context, @NonNull ViewGroup viewGroup, boolean fullStyle, Point offset, ScanResultCallback callback) {
        super(context, viewGroup, callback);
        this.mRoot = viewGroup;
        this.mFullScreenStyle = fullStyle;
        this.mFrameOffsetRatio = offset;

        // The weak reference and the inactivity timer exist only when context is an Activity;
        // otherwise the finishing checks pass through and no timer runs.
        if (context instanceof Activity) {
            mReference = new WeakReference<>((Activity) context);
            mInactivityTimer = new InactivityTimer(mReference.get());
        }
        // Inflated once; its surfaceView is moved into mRoot on each onResume.
        mBinding = CommonScanZxingViewBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    public void onCreate(Bundle savedInstance) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // A new manager is built on every resume. It must exist before surfaceCreated, because
        // initCamera throws when it is null.
        mCameraManager = new CameraManager(mRoot.getContext(), mFullScreenStyle);
        mCameraManager.setFrameOffsetPoint(mFrameOffsetRatio);

        // Removing the view first keeps exactly one copy at index 0, beneath the other children,
        // across repeated resumes; addView throws if the view already has a parent.
        mRoot.removeView(mBinding.surfaceView);
        mRoot.addView(mBinding.surfaceView, 0);
        mBinding.surfaceView.getHolder().addCallback(this);

        if (mInactivityTimer != null) {
            mInactivityTimer.onResume();
        }

    }

    @Override
    public void onPause() {
        // The handler is stopped and dropped before the camera closes; the next surfaceCreated
        // builds a new one.
        if (mCaptureHandler != null) {
            mCaptureHandler.quitSynchronously();
            mCaptureHandler = null;
        }
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        if (mInactivityTimer != null) {
            mInactivityTimer.onPause();
        }
        // Unregistering here keeps later surface events from reopening the camera after a pause.
        mBinding.surfaceView.getHolder().removeCallback(this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Releases the picture scanner, timer, callbacks and Activity reference; later code finds
        // these fields null.
        if (mScanner != null) {
            mScanner.interrupt();
            mScanner = null;
        }
        if (mInactivityTimer != null) {
            mInactivityTimer.shutdown();
            mInactivityTimer = null;
        }
        mResultCallback = null;
        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }
        mCameraInfoCallback = null;
    }

    @Override
    public void toggleFlash() {
        // Does nothing before the first onResume creates mCameraManager.
        if (mCameraManager != null) {
            mCameraManager.toggleFlash();
        }
    }

    @Override
    public boolean isFlash() {
        if (mCameraManager != null) {
            return mCameraManager.isFlash();
        }
        return false;
    }

    @Override
    public void prepareScan() {
        if (mCaptureHandler != null) {
            // Sends MSG_RESTART_PREVIEW after one second. Nothing happens before the camera is
            // initialised or after onPause.
            mCaptureHandler.sendEmptyMessageDelayed(CaptureHandler.MSG_RESTART_PREVIEW, 1000);
        }
    }

    @Override
    public void scanPicture(Context context, Uri uri, ScanResultCallback callback) {
        parseBitmapUri(context, uri, (success, result, bitmap) -> {
            // Picture decoding may finish after the user leaves, so the result is dropped once the
            // Activity is finishing.
            if (mReference!=null && mReference.get() != null&&mReference.get().isFinishing()){
                return;
            }
            if (success && bitmap != null) {
                // Each call builds a new scanner and stores it in mScanner; its answer arrives
                // through onResultCallback below.
                mScanner = new StaticPictureScanner();
                mScanner.setBitmap(bitmap);
                mScanner.setCallbackListener(new StaticPictureScanner.OnResultCallbackListener() {
                    @Override
                    public void onResultCallback(final Result result) {
                        if (mReference!=null && mReference.get() != null&&mReference.get().isFinishing()){
                            return;
                        }
                        // Posted to mRoot so the callback runs on the UI thread; null or empty
                        // text counts as a failure, and the bitmap is passed along either way.
                        mRoot.post(() -> {
                            String finalResult = null;
                            if (result!=null){
                                finalResult = result.getText();
                            }
                            if (callback!=null){
                                callback.onScanResult(!TextUtils.isEmpty(finalResult), finalResult, bitmap);
                            }
                        });

                    }

                    @Override
                    public void onPreviewCallback(Bitmap originalBitmap, Bitmap mirrorBitmap) {
                    }
                });
                mScanner.start();
            } else {
                // An unreadable or undecodable image is reported as a failure with null text.
                mRoot.post(() -> {
                    if (callback != null) {
                        callback.onScanResult(false, null, bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // No camera is opened for a finishing Activity.
        if (mReference != null && mReference.get() != null && mReference.get().isFinishing()) {
            return;
        }
        // On failure, onCameraError fires first and onCameraPrepare still follows with false.
        boolean isSuccess = initCamera(holder);

        if (!isSuccess && mCameraInfoCallback != null) {
            mCameraInfoCallback.onCameraError();
        }

        if (mCameraInfoCallback != null) {
            // The framing rectangles are forwarded exactly as CameraManager computes them.
            Rect frame = mCameraManager.getFramingRect(true);
            Rect previewFrame = mCameraManager.getFramingRectInPreview();
            mCameraInfoCallback.onCameraPrepare(isSuccess, frame, previewFrame);
        }
    }

    private boolean initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (mCameraManager == null) {
            throw new IllegalStateException("Camera Manager not init");
        }
        // An already open camera counts as success and is not reopened.
        if (mCameraManager.isOpen()) {
            return true;
        }
        try {
            mCameraManager.openDriver(surfaceHolder, 0);
            // Passes 0 in portrait and 1 for any other orientation.
            mCameraManager.setCameraOrientation(mRoot.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1);
            // An existing handler is kept; only the first successful open creates one.
            if (mCaptureHandler == null) {
                // An EnumSet union of industrial and QR formats, in which any format shared by
                // both sets appears once.
                Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
                formats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
                formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);

                // Passing this as the callback routes decode results into handleDecode.
                mCaptureHandler = new CaptureHandler(formats, null, null, mCameraManager, this, true);
            }
            return true;
        } catch (IOException ioe) {
            // Both failure kinds are logged and end in a false return instead of propagating.
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {

    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor, boolean preview) {
        // Skipped while the Activity is finishing, so no result reaches a closing screen.
        if (mReference != null && mReference.get() != null && mReference.get().isFinishing()) {
            return;
        }

        String finalResult = null;
        if (result != null) {
            finalResult = result.getText();
        }
        // Success means non-empty text; the decoded barcode bitmap goes along with it.
        if (mResultCallback != null) {
            mResultCallback.onScanResult(!TextUtils.isEmpty(finalResult), finalResult, barcode);
        }
        // Each decode counts as activity for the inactivity timer.
        if (mInactivityTimer != null) {
            mInactivityTimer.onActivity();
        }
    }

    @Override
    public void drawViewfinder() {

    }
}
