/*
 * Decodes a code from a still bitmap on its own thread: set the bitmap and listener before
 * start(), and run passes the decoded Result, or null, to the listener on this thread. decode is a
 * static helper that can also be called directly for a synchronous read. The shown code never
 * calls onPreviewCallback.
 */
package com.bravora.commonutils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a code from a still picture on its own thread; the listener gets the result, or null
 * when the picture holds none.
 */
public class StaticPictureScanner extends Thread {

    private Bitmap mBitmap;
    private OnResultCallbackListener mListener;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setCallbackListener(OnResultCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        Result result = decode(mBitmap);
        // Interruption is checked only after decoding ends, so it suppresses the callback but does
        // not stop the decode; a null result is still delivered.
        if (!isInterrupted() && mListener != null) {
            mListener.onResultCallback(result);
        }
    }

    static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel: a 1920x1080 bitmap needs 2,073,600 ints, about 8.3 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more time searching the picture for a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    public interface OnResultCallbackListener {

        void onResultCallback(Result result);

        void onPreviewCallback(Bitmap originalBitmap, Bitmap mirrorBitmap);
    }
}
