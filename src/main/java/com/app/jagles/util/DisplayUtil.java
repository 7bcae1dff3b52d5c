package com.app.jagles.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for captured pictures.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Writes the image file again as a JPEG of the given quality (0-100).
     *
     * @return whether the file was rewritten
     */
    public static boolean compressImage(String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
