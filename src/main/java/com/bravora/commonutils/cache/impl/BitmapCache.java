/*
 * Writes a bitmap to its source's target file as a JPEG at quality 90. It compresses into a
 * sibling ".tmp" file and renames that onto the target only after compression succeeds.
 * BitmapSource carries the bitmap and target, is always built with overwrite on, and forwards done
 * and fail notices to an optional StatusListener.
 */
package com.bravora.commonutils.cache.impl;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Caches a bitmap as a JPEG file.
 */
public class BitmapCache extends BaseCache<BitmapCache.BitmapSource> {

    @Override
    protected void write(BitmapSource source) throws IOException {
        File target = source.getTarget();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Compressing into a temporary file first means a failed or partial compression never
        // touches an existing target.
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        boolean ok;
        // The try block closes the stream before the rename below, so the renamed file holds the
        // fully flushed JPEG.
        try (OutputStream out = new FileOutputStream(tmp)) {
            ok = source.mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A false compress result or a failed rename both remove the temporary file and raise
        // IOException naming the target.
        if (!ok || !tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("bitmap not written: " + target);
        }
    }

    public static class BitmapSource extends Source {

        private final Bitmap mBitmap;
        private StatusListener mListener;

        public BitmapSource(File target, Bitmap bitmap) {
            super(target, true);
            mBitmap = bitmap;
        }

        public void setStatusListener(StatusListener listener) {
            mListener = listener;
        }

        @Override
        protected void notifyDone() {
            // With no listener set, the notice is dropped.
            if (mListener != null) {
                mListener.onDone();
            }
        }

        @Override
        protected void notifyFail(int errCode) {
            if (mListener != null) {
                mListener.onFail(errCode);
            }
        }

        public interface StatusListener {

            void onDone();

            void onFail(int errCode);
        }
    }
}
