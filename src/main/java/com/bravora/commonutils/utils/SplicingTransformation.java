package com.bravora.commonutils.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transform for pictures of multi-lens devices: a portrait picture (two frames one above
 * the other) is shown with the frames side by side; other pictures stay as they are.
 */
public class SplicingTransformation extends BitmapTransformation {

    private static final byte[] ID = "com.bravora.commonutils.utils.SplicingTransformation".getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getHeight() > toTransform.getWidth()) {
            return BitmapUtil.splicingVerticalBitmap(toTransform);
        }
        return toTransform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SplicingTransformation;
    }

    @Override
    public int hashCode() {
        return SplicingTransformation.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
