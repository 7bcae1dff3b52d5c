/*
 * Runs a decode loop across two threads: the camera's one-shot preview callback sends frame bytes
 * to a worker HandlerThread, which decodes them with one shared MultiFormatReader and posts a
 * found or failed message back to this handler on the main looper. A failure asks the camera for
 * another frame, a success goes to the callback and ends the loop, and possible result points are
 * posted to the callback on the main thread. mRunning, cleared by quitSynchronously, makes the
 * main side ignore any message still in flight.
 */
package com.bravora.commonutils.zxing.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bravora.commonutils.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Drives a camera scan: asks the camera for a preview frame, decodes it on a worker thread,
 * hands a found code to the callback and otherwise asks for the next frame. Message 3 starts a
 * new round (after a found code the scan waits for it).
 */
public final class CaptureHandler extends Handler {

    /**
     * Codes 1, 2 and 4 stay inside this class; only MSG_RESTART_PREVIEW is public, so outside code
     * can send it through this handler to resume scanning.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    public static final int MSG_RESTART_PREVIEW = 3;
    private static final int MSG_FAILED = 4;

    private final CameraManager mCameraManager;
    private final CallBack mCallBack;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private boolean mRunning = true;

    public CaptureHandler(Collection<BarcodeFormat> formats, Map<DecodeHintType, ?> baseHints, String characterSet,
                          CameraManager cameraManager, CallBack callBack, boolean autoStart) {
        // Bound to the main looper, so handleMessage and every CallBack method run on the UI
        // thread whichever thread sent the message.
        super(Looper.getMainLooper());
        mCameraManager = cameraManager;
        mCallBack = callBack;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Put after the base hints are copied, so these entries override a POSSIBLE_FORMATS in
        // baseHints, while a null characterSet leaves any base CHARACTER_SET in place.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader calls this from the decode thread, which is why onResultPoint posts to this
        // handler rather than calling the callback directly.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) this::onResultPoint);
        mReader.setHints(hints);
        mDecodeThread = new HandlerThread("CaptureDecode");
        // The thread must be started before getLooper can return its looper, so the worker handler
        // is built only after this call.
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        cameraManager.startPreview();
        if (autoStart) {
            restartPreviewAndDecode();
        }
    }

    private void onResultPoint(ResultPoint point) {
        post(() -> mCallBack.foundPossibleResultPoint(point));
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        if (data != null) {
            // The crop is the whole frame (offset 0,0, full width and height) and is not mirrored;
            // width and height are the arg1 and arg2 that CameraManager puts in the message.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            try {
                result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
                // no code in this frame
            } finally {
                // Reset runs in finally, so state left by a failed attempt does not carry into the
                // next frame.
                mReader.reset();
            }
        }
        if (result != null) {
            obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
        } else {
            // A null frame also counts as a failure, so the loop goes on requesting frames.
            obtainMessage(MSG_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mRunning) {
            return;
        }
        switch (msg.what) {
            case MSG_RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case MSG_SUCCEEDED:
                // Passes a null bitmap, scale factor 1 and preview true; nothing here requests
                // another frame.
                mCallBack.handleDecode((Result) msg.obj, (Bitmap) null, 1.0f, true);
                break;
            case MSG_FAILED:
                mCameraManager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        mCameraManager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
        mCallBack.drawViewfinder();
    }

    public void quitSynchronously() {
        // Cleared first, so any result the decode thread posts during shutdown is dropped by
        // handleMessage.
        mRunning = false;
        mCameraManager.stopPreview();
        mDecodeThread.quit();
        try {
            // Waits at most 500 ms for the worker to end; an interrupt restores the thread's flag
            // instead of being swallowed.
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Queued result and restart messages are removed, so none of them is delivered after
        // shutdown.
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
        removeMessages(MSG_RESTART_PREVIEW);
    }

    public interface CallBack {

        void foundPossibleResultPoint(ResultPoint point);

        void handleDecode(Result result, Bitmap barcode, float scaleFactor, boolean preview);

        void drawViewfinder();
    }
}
