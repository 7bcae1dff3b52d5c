/*
 * Shared base for QR scanner back ends. It holds the scan-result and camera-info callbacks,
 * declares the lifecycle, flash and scan hooks that subclasses implement, and turns a picked image
 * Uri into a downsampled Bitmap. parseBitmapUri reports that bitmap through ScanResultCallback
 * with a null text, so decoding the code inside the picture is left to the callback it is given.
 * Above Android P it reads the Uri through the content resolver via ThreadUtils.runOnIoThread and
 * reports back through runOnUiThread. On P and below it resolves the Uri to a file path and
 * decodes on the calling thread.
 */
package com.bravora.commonutils.qrcode;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.bravora.commonutils.qrcode.callback.CameraInfoCallback;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class BaseQrCodeKit {

    /**
     * 扫描结果回调对象
     */
    protected ScanResultCallback mResultCallback;

    /**
     * 相机信息回调对象
     */
    protected CameraInfoCallback mCameraInfoCallback;

    public BaseQrCodeKit(@NonNull Context context, @NonNull ViewGroup viewGroup, ScanResultCallback callback) {
        // Only the callback is stored here; subclasses may clear mResultCallback later, so uses
        // must null-check it.
        this.mResultCallback = callback;
    }

    /**
     * 判断当前手机是否支持闪光灯。
     *
     * @param context Context
     * @return 是否支持闪光灯
     */
    public final boolean isSupportFlash(Context context) {
        // Answers whether the device has a flash at all, not whether one is on or whether the
        // camera is open.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Does nothing by default; a subclass that needs touches overrides this.
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
        // do nothing to override
    }

    public void setCameraInfoCallback(CameraInfoCallback callback) {
        this.mCameraInfoCallback = callback;
    }

    public abstract void onCreate(Bundle savedInstance);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void toggleFlash();

    public abstract boolean isFlash();

    public abstract void prepareScan();

    public abstract void scanPicture(Context context, Uri uri, ScanResultCallback callback);


    /**
     * The callback gets success, a text that is always null, and the bitmap, which is null on
     * failure; a null callback means the result is discarded.
     */
    protected final void parseBitmapUri(Context context, Uri uri, @Nullable ScanResultCallback callback) {
        // The condition holds from API 29 (Q) upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            loadBitmapData(context, uri, callback);
        } else {
            String imagePath = getImagePathOnKitKat(context, uri);
            // A Uri that maps to no path is reported as a failure at once, without any decode
            // attempt.
            if (TextUtils.isEmpty(imagePath)) {
                if (callback != null) {
                    callback.onScanResult(false, null, null);
                }
                return;
            }

            Bitmap bitmap = decodeFileToBitmap(imagePath);
            if (callback != null) {
                callback.onScanResult(bitmap != null, null, bitmap);
            }
        }
    }

    private void loadBitmapData(@NonNull Context context, @NonNull Uri uri, @Nullable ScanResultCallback callback) {
        // An exception while opening or decoding is logged and becomes a null bitmap, which is
        // reported as a failure rather than thrown.
        ThreadUtils.runOnIoThread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = getBitmapFromUri(context, uri);
            } catch (Exception e) {
                JALog.e("JALog", e);
            }

            final Bitmap finalBitmap = bitmap;
            ThreadUtils.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onScanResult(finalBitmap != null, null, finalBitmap);
                }
            });
        });

    }

    /**
     * Resolves a path by Uri kind: media documents are looked up by image row id, download
     * documents by numeric id against public downloads, plain content Uris by querying them
     * directly, and file Uris by taking the path. Any other Uri returns null.
     */
    private String getImagePathOnKitKat(Context context, Uri uri) {
        String imagePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The document id has the form "type:id", and the row id follows the colon; for
                // example, "image:42" gives the selection "_id=42".
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A document id that is not numeric throws NumberFormatException, which is
                    // logged and leaves the path null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    imagePath = getImagePath(context, contentUri, null);
                } catch (NumberFormatException e) {
                    JALog.e("JALog", e);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(context, uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    private String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        // Queries all columns and reads only the first row; a null cursor or an empty result
        // leaves the path null.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the result has no DATA column; the path then
                // stays null.
                int pathCursor = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (pathCursor != -1) {
                    path = cursor.getString(pathCursor);
                }
            }
            cursor.close();
        }
        return path;
    }

    private Bitmap decodeFileToBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and returns no pixels, which keeps
        // memory low while the sample size is chosen.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If either side is over 2800, every side is quartered; if either is over 1300, every side
        // is halved. For example, 4000x3000 becomes 1000x750, 2000x1500 becomes 1000x750, and
        // 1200x900 is kept as is.
        if (options.outWidth > 2800 || options.outHeight > 2800) {
            options.inSampleSize = 4;
        } else if (options.outWidth > 1300 || options.outHeight > 1300) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 通过提供的Uri加载图片Bitmap
     *
     * @param context Context
     * @param uri     图片地址
     * @return 成功返回Bitmap，或者返回null
     * @throws IOException 异常抛出
     */
    private Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        // Opened read-only; an IOException from here propagates to loadBitmapData, which treats it
        // as a failed load.
        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fd = pfd.getFileDescriptor();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Uses the same two-pass approach as decodeFileToBitmap, reading from the descriptor: the
        // bounds come first, then the real decode with the chosen sample size.
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
        if (options.outWidth > 2800 || options.outHeight > 2800) {
            options.inSampleSize = 4;
        } else if (options.outWidth > 1300 || options.outHeight > 1300) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
        // Closed only after the second decode, because both passes read through fd.
        pfd.close();
        return bitmap;
    }
}
