/*
 * Converts between text and Base64 with no line breaks, using the platform default charset for
 * string bytes; both decoders print the stack trace and return null on malformed input.
 */
package com.nordatra.base.encryption;

import android.util.Base64;

public class Base64Utils {
    public static String encodeBase64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    public static String decodeBase64(String pStr) {
        try {
            // A null pStr throws NullPointerException here, which is not caught.
            byte[] bt = Base64.decode(pStr.getBytes(), Base64.NO_WRAP);
            return new String(bt);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decodeByteBase64(String pStr) {
        try {
            return Base64.decode(pStr.getBytes(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
