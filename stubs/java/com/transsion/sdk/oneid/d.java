package com.transsion.sdk.oneid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stand-in for the Transsion OneID SDK internals (private, not served by any registry): device
 * checks, file and digest helpers and the SDK's logger.
 */
public class d {

    public static final Logger a_4 = new Logger();

    /**
     * The system one id exists only on the maker's own phones.
     */
    public static boolean f(Context context) {
        String maker = String.valueOf(Build.MANUFACTURER).toUpperCase();
        return maker.contains("TECNO") || maker.contains("INFINIX") || maker.contains("ITEL");
    }

    /**
     * The system one id, read from the system property that the maker's phones set, or "UNKNOWN".
     */
    public static String a(Context context, Handler.Callback callback) {
        String id = null;
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            id = (String) props.getMethod("get", String.class).invoke(null, "persist.sys.oneid");
        } catch (Exception e) {
            a_4.e(e);
        }
        return id == null || id.isEmpty() ? "UNKNOWN" : id;
    }

    /**
     * The file's text, trimmed.
     */
    public static String a(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text.
     */
    public static String a(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            a_4.e(e);
            return "";
        }
    }

    /**
     * Lower-case hex digest (with the given algorithm) of the app's first signing certificate.
     */
    public static String b(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return hex(MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            a_4.e(e);
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static class Logger {
        private static final String TAG = "OneID";

        public void e(String msg) {
            Log.e(TAG, String.valueOf(msg));
        }

        public void e(Throwable throwable) {
            Log.e(TAG, "", throwable);
        }

        public void d(String msg) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
