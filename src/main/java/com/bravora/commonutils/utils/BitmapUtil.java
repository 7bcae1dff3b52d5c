/*
 * Static helpers for android.graphics.Bitmap and image files: loading with optional sampling and a
 * width cap, saving as JPEG at quality 90, cropping, rounding, scaling, and rearranging captures
 * that hold two frames. The triple-lens helpers chain these steps. cutTriple loads a capture, cuts
 * two percent rectangles from it with getSplitBitmap, joins them with joinSideBySide and saves the
 * result under a new time-stamped name. updateImageOrVideoToDCIM copies a finished file into the
 * shared Pictures or Movies collection, through MediaStore from Android 10 and by a plain file
 * copy before. Most helpers answer a null bitmap or missing file with null or false instead of
 * throwing.
 */
package com.bravora.commonutils.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.bravora.commonutils.pojo.VirtualSplicingParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loading, saving, cropping and combining bitmaps.
 */
public class BitmapUtil {

    public static Bitmap loadBitmap(String path) {
        return loadBitmap(path, -1, -1);
    }

    /**
     * sampleSize below 1 loads the full size.
     */
    public static Bitmap loadBitmap(String path, int sampleSize) {
        return loadBitmap(path, sampleSize, -1);
    }

    /**
     * Loads with the sample size, then scales down to maxWidth (keeping the ratio) when wider.
     */
    public static Bitmap loadBitmap(String path, int sampleSize, int maxWidth) {
        // A missing file returns null before any decoding is tried.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values of 1 or less leave the decoder at full size. For example, 2 decodes half the
        // width and half the height.
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            // Keeps the ratio. Example: 4000x3000 with maxWidth 1000 becomes 1000x750. Math.max
            // keeps at least one row for very wide pictures.
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
            // The original is freed only when scaling produced a new object, so the bitmap
            // returned is never a recycled one.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // A missing folder is created first. If that fails, opening the stream throws and the
            // method returns false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 90 whatever the path's extension, so any transparency is
            // lost.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A picture of two frames stacked one above the other becomes the two frames side by side.
     */
    public static Bitmap splicingVerticalBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        // An odd height drops the last row. Example: 1920x2160 becomes 3840x1080, with the top
        // frame on the left.
        int half = bitmap.getHeight() / 2;
        Bitmap result = Bitmap.createBitmap(width * 2, half, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap top = Bitmap.createBitmap(bitmap, 0, 0, width, half);
        Bitmap bottom = Bitmap.createBitmap(bitmap, 0, half, width, half);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, width, 0, null);
        return result;
    }

    /**
     * Cuts the middle of the bitmap to a 4:3 ratio.
     */
    public static Bitmap crop4To3Bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: 1920x1080 gives 5760 > 4320, so it is too wide. The new width is 1440 and the
        // cut starts at x = 240.
        if (width * 3 == height * 4) {
            return bitmap;
        }
        if (width * 3 > height * 4) {
            int newWidth = height * 4 / 3;
            return Bitmap.createBitmap(bitmap, (width - newWidth) / 2, 0, newWidth, height);
        }
        int newHeight = width * 3 / 4;
        return Bitmap.createBitmap(bitmap, 0, (height - newHeight) / 2, width, newHeight);
    }

    public static Bitmap roundBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints the bitmap's own pixels inside the rounded rectangle, and the
        // corners stay transparent in the ARGB_8888 result.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return result;
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the ratio is kept only if the caller keeps
        // it.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap view2Bitmap(View view) {
        // At least 1x1, since a bitmap cannot be created with a zero size. A view that is not laid
        // out yet gives a blank 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A picture of two frames side by side becomes the two frames one above the other.
     */
    private static Bitmap splicingHorizontalBitmap(Bitmap bitmap) {
        // An odd width drops the last column. Example: 3840x1080 becomes 1920x2160, with the left
        // frame on top.
        int half = bitmap.getWidth() / 2;
        int height = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(half, height * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(Bitmap.createBitmap(bitmap, 0, 0, half, height), 0, 0, null);
        canvas.drawBitmap(Bitmap.createBitmap(bitmap, half, 0, half, height), 0, height, null);
        return result;
    }

    /**
     * Rewrites a capture of a device whose frames are stacked one above the other with the frames
     * side by side.
     */
    public static boolean saveSplicingVerticalBitmap(String path) {
        Bitmap bitmap = loadBitmap(path);
        // The capture is overwritten in place, at the same path, as a JPEG.
        return bitmap != null && saveBitmapToFile(splicingVerticalBitmap(bitmap), path);
    }

    /**
     * Rewrites a capture of a device whose frames are side by side with the frames stacked.
     */
    public static boolean saveSplicingHorizontalBitmap(String path) {
        Bitmap bitmap = loadBitmap(path);
        return bitmap != null && saveBitmapToFile(splicingHorizontalBitmap(bitmap), path);
    }

    /**
     * The part of the bitmap inside params (a rectangle in percent).
     */
    public static Bitmap getSplitBitmap(Bitmap bitmap, VirtualSplicingParams.Params params) {
        if (bitmap == null || params == null) {
            return null;
        }
        // Percent values are turned into pixels and clamped, so the rectangle stays inside the
        // bitmap and is at least 1 px wide and high. Example: on a 1920-wide bitmap, x 50 and w 60
        // give x 960 and w 1152, which is clamped to 960.
        int x = clamp(Math.round(bitmap.getWidth() * params.x / 100f), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round(bitmap.getHeight() * params.y / 100f), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(bitmap.getWidth() * params.w / 100f), 1, bitmap.getWidth() - x);
        int h = clamp(Math.round(bitmap.getHeight() * params.h / 100f), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static Bitmap joinSideBySide(Bitmap left, Bitmap right) {
        // The result takes the taller height. Below the shorter picture the area stays transparent
        // in ARGB_8888, and it turns black once saved as JPEG.
        int height = Math.max(left.getHeight(), right.getHeight());
        Bitmap result = Bitmap.createBitmap(left.getWidth() + right.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        return result;
    }

    /**
     * The list thumbnail of a triple-lens device: its two split-screen pictures side by side.
     */
    public static Bitmap getTripleThumbBitmap(Bitmap bitmap, VirtualSplicingParams params) {
        if (bitmap == null || params == null) {
            // With no params the input is handed back uncut.
            return bitmap;
        }
        return joinSideBySide(getSplitBitmap(bitmap, params.splitLeftParams), getSplitBitmap(bitmap, params.splitRightParams));
    }

    /**
     * The settings thumbnail of a triple-lens device: its two full-screen pictures side by side.
     */
    public static Bitmap getTripleSettingThumb(Bitmap bitmap, VirtualSplicingParams params) {
        if (bitmap == null || params == null) {
            return bitmap;
        }
        return joinSideBySide(getSplitBitmap(bitmap, params.fullLeftParams), getSplitBitmap(bitmap, params.fullRightParams));
    }

    private static String cutTriple(String path, int displayType, VirtualSplicingParams params, String target) {
        Bitmap bitmap = loadBitmap(path);
        if (bitmap == null || params == null) {
            return null;
        }
        // Display type 0 uses the split rectangles, and any other value uses the full ones.
        Bitmap cut = displayType == 0 ? getTripleThumbBitmap(bitmap, params) : getTripleSettingThumb(bitmap, params);
        // Returns null when the save fails, so callers can tell an unsaved cut from a saved one.
        return saveBitmapToFile(cut, target) ? target : null;
    }

    /**
     * A capture of a triple-lens device cut to its two pictures (split layout for display type 0,
     * full layout otherwise), saved as a new picture of the device; its path, or null.
     */
    public static String handleTripleCameraBitmap(Context context, String path, int displayType, String mediaKey, VirtualSplicingParams params) {
        // The current millis make a new file name on each call, so earlier cuts of the same
        // mediaKey are kept.
        return cutTriple(path, displayType, params, FileUtil.getDownloadImage(mediaKey + "_" + System.currentTimeMillis() + ".jpeg"));
    }

    /**
     * Like handleTripleCameraBitmap, for the thumbnail of a recording.
     */
    public static String handleTripleCameraRecordThumb(String path, int displayType, String mediaKey, VirtualSplicingParams params) {
        return cutTriple(path, displayType, params, FileUtil.getCacheThumbDir() + mediaKey + "_" + System.currentTimeMillis() + ".jpeg");
    }

    /**
     * Adds a picture or video file to the shared gallery (Pictures or Movies).
     */
    public static boolean updateImageOrVideoToDCIM(Context context, String path, boolean isVideo) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        String dir = isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        // From Android 10 the shared folders are written through MediaStore: insert a row with
        // RELATIVE_PATH, then write into the URI it returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // The MIME type is fixed to mp4 or jpeg by isVideo, whatever the file actually holds.
            values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
            Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uri = context.getContentResolver().insert(collection, values);
            if (uri == null) {
                return false;
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    // The inserted row is removed so that the gallery keeps no empty entry when
                    // the copy cannot start or fails.
                    context.getContentResolver().delete(uri, null, null);
                    return false;
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return true;
            } catch (IOException e) {
                context.getContentResolver().delete(uri, null, null);
                return false;
            }
        }
        // Before Android 10 the file is copied straight into the public Pictures or Movies folder
        // under its own name.
        return FileUtil.copyFile(path, new File(Environment.getExternalStoragePublicDirectory(dir), file.getName()).getAbsolutePath(), false);
    }
}
