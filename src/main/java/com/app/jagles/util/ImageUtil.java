package com.app.jagles.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image file helpers.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * @return the decoded image, or null when the file is missing or not an image
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
