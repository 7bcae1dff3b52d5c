/*
 * Keeps three root folders in static fields set by initialize: the app's internal files folder,
 * its cache folder and an external download folder. The folder getters build named subfolders
 * below them on demand, creating any that are missing. The remaining methods read and write UTF-8
 * text, copy and delete files and folders, and save bitmaps privately or to the shared Pictures
 * collection. Others copy a content URI into the temp folder and read a file as raw bytes or
 * Base64.
 */
package com.bravora.commonutils.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.database.Cursor;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's folders (cache, temp, logs, downloads) and plain file reads, writes and copies.
 * initialize must run first; the folder getters return paths below the app's own storage.
 */
public class FileUtil {

    /** Name of the app's own folder under the shared download folder; set before initialize. */
    public static String APP_FILE_PATH;

    /**
     * Root for the audio, logs, crash, adv and download subfolders.
     */
    private static File sFilesRoot;
    /**
     * Root for the message, thumb, report, data and temp subfolders.
     */
    private static File sCacheRoot;
    private static File sExternalRoot;

    public static void initialize(Context context) {
        // The application context is used where available; no context is stored, only the folders
        // read from it.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sFilesRoot = app.getFilesDir();
        sCacheRoot = app.getCacheDir();
        File external = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the folder
        // falls back to files/Download.
        sExternalRoot = external != null ? external : new File(sFilesRoot, "Download");
        // APP_FILE_PATH is read only here, so changing it later does not move the external root;
        // "foo" gives .../Download/foo.
        if (APP_FILE_PATH != null && !APP_FILE_PATH.isEmpty()) {
            sExternalRoot = new File(sExternalRoot, APP_FILE_PATH);
        }
    }

    /**
     * True once initialize has run; no method resets the field.
     */
    public static boolean isExternalDownloadFilesPathInit() {
        return sExternalRoot != null;
    }

    /**
     * Builds root/name, creating missing folders, and ignores the result of mkdirs. With a
     * fileName it returns that file's path inside the folder, without creating the file. For
     * "download/image" both levels are created in one call.
     */
    private static String dir(File root, String name, String fileName) {
        File d = new File(root, name);
        if (!d.exists()) {
            d.mkdirs();
        }
        return fileName == null ? d.getAbsolutePath() : new File(d, fileName).getAbsolutePath();
    }

    /** Ends with a separator, so a file name can be appended. */
    public static String getCacheMessageDir() {
        return dir(sCacheRoot, "message", null) + File.separator;
    }

    /** Ends with a separator, so a file name can be appended. */
    public static String getCacheThumbDir() {
        return dir(sCacheRoot, "thumb", null) + File.separator;
    }

    public static String getCacheReportDir() {
        return dir(sCacheRoot, "report", null);
    }

    public static String getCacheDir(String fileName) {
        return dir(sCacheRoot, "data", fileName);
    }

    public static String getTempDir(String fileName) {
        return dir(sCacheRoot, "temp", fileName);
    }

    public static String getAudioDir(String fileName) {
        return dir(sFilesRoot, "audio", fileName);
    }

    public static String getLogsDir() {
        return dir(sFilesRoot, "logs", null);
    }

    public static String getCrashDir(String fileName) {
        // A null or empty fileName returns the crash folder itself.
        return dir(sFilesRoot, "crash", fileName == null || fileName.isEmpty() ? null : fileName);
    }

    public static String getIMGADV(String fileName) {
        return dir(sFilesRoot, "adv", fileName);
    }

    public static String getDownloadDir(String fileName) {
        return dir(sFilesRoot, "download", fileName);
    }

    public static String getDownloadImage(String fileName) {
        return dir(sFilesRoot, "download/image", fileName);
    }

    public static String getDownloadVideo(String fileName) {
        return dir(sFilesRoot, "download/video", fileName);
    }

    public static String getDownloadAudio(String fileName) {
        return dir(sFilesRoot, "download/audio", fileName);
    }

    public static String getDownloadAuidoDir() {
        return dir(sFilesRoot, "download/audio", null);
    }

    public static String getDownloadApk(String fileName) {
        return dir(sFilesRoot, "download/apk", fileName);
    }

    public static String getExternalDownloadDir(String fileName) {
        // An empty subfolder name makes dir work on sExternalRoot itself, creating it when
        // missing.
        return dir(sExternalRoot, "", fileName);
    }

    public static boolean createFileDir(String path) {
        File file = new File(path);
        // exists is also true when a plain file sits at path, so true does not prove a folder.
        return file.exists() || file.mkdirs();
    }

    /**
     * The text of an asset, or null when it is missing.
     */
    public static String getAssetFileToString(Context context, String fileName) {
        // The stream is closed either way; any IOException, including a missing asset, gives null.
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text of a file, or null when it cannot be read.
     */
    public static String readFileToString(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates missing parent folders, then overwrites the file with the content encoded as UTF-8.
     * A null content throws NullPointerException rather than returning false.
     */
    public static boolean writeStringToFile(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads to the end in 8 KB chunks and decodes all bytes as UTF-8 at once, so a multi-byte
     * character split across two chunks still decodes correctly.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    /**
     * Copies from to to; when deleteSource is set the source is removed afterwards.
     */
    public static boolean copyFile(String from, String to, boolean deleteSource) {
        File source = new File(from);
        if (!source.exists()) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening the target creates or truncates it; an IOException part way through can leave a
        // partial copy.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return false;
        }
        // The source is removed only after the copy ends without an exception. The result of
        // delete is ignored, so true is returned even if the source remains.
        if (deleteSource) {
            source.delete();
        }
        return true;
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // False for a missing path as well as for a failed delete.
        return file.exists() && file.delete();
    }

    /**
     * Deletes the folder's content; the folder itself too when deleteSelf is set.
     */
    public static void deleteDirectory(Context context, String path, boolean deleteSelf) {
        // context is not used; the tree is removed depth first.
        deleteRecursive(new File(path), deleteSelf);
    }

    /**
     * Children are always deleted, whatever deleteSelf says. listFiles returns null for a plain
     * file or an unreadable folder, so a plain file is removed only when deleteSelf is true.
     * Failed deletes are ignored.
     */
    private static void deleteRecursive(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /**
     * Saves the bitmap as a file (PNG for a .png path, else JPEG); false when it cannot.
     */
    public static boolean savePicCache(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Quality 90 matters only for JPEG; PNG is lossless and ignores the quality value.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves the bitmap to the shared Pictures collection under fileName; returns where it went
     * (the media URI, or the file path before Android 10), or null when it could not be saved.
     */
    public static String picFileSaveToPublic(Context context, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // From Android 10 the image goes through MediaStore with a relative path under Pictures;
        // older versions write a plain file in the public Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // insert creates the entry before any bytes exist, so a failed write must remove it
            // again below.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out != null && bitmap.compress(format, 100, out)) {
                    return uri.toString();
                }
            } catch (IOException ignored) {
                // the broken entry is removed below
            }
            // Reached when the stream is null, compress fails or an IOException occurs; the entry
            // is removed and null returned.
            resolver.delete(uri, null, null);
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = new File(dir, fileName).getAbsolutePath();
        // The path is returned only when savePicCache succeeded.
        return savePicCache(bitmap, path) ? path : null;
    }

    /**
     * A copy of the content behind uri in the temp folder, or null when it cannot be read.
     */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file URI is returned as its own file, without copying.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        String name = null;
        // The display name is optional; a null cursor, no row or a provider exception leaves name
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no name: a generated one is used
        }
        if (name != null) {
            // getName keeps only the last path part, so "a/b.jpg" becomes "b.jpg" and the copy
            // stays inside the temp folder.
            name = new File(name).getName();
        }
        // "." and ".." would point at the temp folder or its parent, so they get a generated name
        // like any missing one.
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = System.currentTimeMillis() + ".tmp";
        }
        // An existing temp file with the same name is overwritten.
        File file = new File(getTempDir(name));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for some providers; the result is then null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The bytes of a file, or null when it cannot be read.
     */
    public static byte[] image2byte(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // The whole file is read into memory, so its size is bounded by the heap.
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file's bytes as Base64 (no line breaks), or null when it cannot be read.
     */
    public static String readImageFileToBase64String(String path) {
        byte[] bytes = image2byte(path);
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
