/*
 * Blurs a bitmap for Glide. It shrinks the bitmap by the sampling factor, runs a horizontal
 * box-blur pass and then a vertical one over its pixel array, and returns the smaller blurred
 * bitmap. The radius and sampling fields also feed equals, hashCode and the disk cache key, so two
 * instances with the same settings are treated as the same transformation.
 */
package com.bravora.commonutils.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transform that blurs a picture: scaled down by sampling, then a box blur of the radius.
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Blur radius in pixels of the source bitmap; it is divided by mSampling before use.
     */
    private final int mRadius;
    /**
     * Shrink factor: 4 turns a 400x300 source into a 100x75 working bitmap.
     */
    private final float mSampling;

    public BlurTransformation(Context context, int radius, float sampling) {
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Both sides are truncated and kept at least 1, so a tiny source still gives a 1x1 bitmap.
        int width = Math.max(1, (int) (toTransform.getWidth() / mSampling));
        int height = Math.max(1, (int) (toTransform.getHeight() / mSampling));
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the bitmap: radius 10 at sampling 4 gives (int) 2.5 = 2, and
        // never less than 1.
        int radius = Math.max(1, (int) (mRadius / mSampling));
        // The first pass needs a separate output array, because writing in place would mix
        // already-blurred values into later windows.
        int[] horizontal = new int[pixels.length];
        boxBlur(pixels, horizontal, width, height, radius, true);
        // The vertical pass writes back into pixels, which then holds the fully blurred result.
        boxBlur(horizontal, pixels, width, height, radius, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass, either along each row or down each column, averaging each channel over
     * the window [i - radius, i + radius]. The window is clipped to the line, and n counts only
     * the pixels actually summed. With radius 2, pixel 0 averages pixels 0 to 2 (n = 3), while an
     * inner pixel averages 5.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean alongRows) {
        int lines = alongRows ? height : width;
        int length = alongRows ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = alongRows ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would make opaque
                    // pixels negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = alongRows ? line * width + i : i * width + line;
                // Integer division truncates each average, and every channel stays within 0 to
                // 255.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Float fields are compared with ==, so the sampling must match exactly for two instances
        // to be equal.
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling;
    }

    @Override
    public int hashCode() {
        return 31 * mRadius + Float.floatToIntBits(mSampling);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Gives, for example, "BlurTransformation25/4.0" for radius 25 and sampling 4.
        messageDigest.update(("BlurTransformation" + mRadius + "/" + mSampling).getBytes(StandardCharsets.UTF_8));
    }
}
