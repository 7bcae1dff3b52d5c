package com.bravora.commonutils.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.nordatra.base.utils.app.PackageUtils;

import java.io.File;

/**
 * Starting other apps' screens safely.
 */
public class IntentUtils {

    /**
     * Starts the intent; false when no app can handle it.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Opens the share sheet for an image file; title heads the chooser.
     */
    public static boolean shareImage(Context context, File file, String title, boolean canWriteStorage) {
        return share(context, file, "image/*", title);
    }

    /**
     * Opens the share sheet for a video file; title heads the chooser.
     */
    public static boolean shareVideo(Context context, File file, String title) {
        return share(context, file, "video/*", title);
    }

    private static boolean share(Context context, File file, String mime, String title) {
        if (file == null || !file.exists()) {
            return false;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, PackageUtils.getPackageName(context) + ".fileProvider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return startActivity(context, Intent.createChooser(intent, title));
    }
}
