/*
 * Bridges Java callers to a native library for signing, password and verify-string transforms, and
 * does AES decryption in Java. The no-argument decrypt fetches its transformation, key and IV from
 * native calls and passes them to the four-argument overload. That overload Base64-decodes the
 * input and runs the Cipher. Every native method needs the library loaded by the static block
 * first.
 */
package com.nordatra.base.encryption;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {
    private static final String TAG = "EncryptionUtil";

    static {
        // Runs once at class initialization; if the library cannot load, the class fails to
        // initialize and no method here is usable.
        System.loadLibrary("encrypt");
    }

    public static String encodeWithKey(int keyIndex, String... args) {
        // Null or empty args add nothing, so ("ab", null, "cde") gives 5; the array itself, nulls
        // included, goes to native code unchanged.
        int argsLenSum = 0;
        for (String arg: args) {
            if (!TextUtils.isEmpty(arg)) {
                argsLenSum += arg.length();
            }
        }
        return nativeSignViaIndex(args, argsLenSum, keyIndex);
    }

    public static native String nativeSignViaIndex(String[] args, int sumLen, int keyIndex);

    public static native String nativeEncryptPassword(String originPwd);

    public static native String nativeDecryptPassword(String encryptPwd);

    public static native String nativeRequestDecryptKey();

    public static native String nativeRequestDecryptIV();

    public static native String nativeRequestTransformation(int seq);

    public static native byte[] nativeRequestVerifyKeys();

    public static native String nativeEncryptVerify(String data);

    public static native String nativeDecryptVerify(String encrypt);

    public static native String nativeTranslatePwdOfExtraData(String data, int len);

    public static String translatePwdOfExtraData(String src) {
        if (!TextUtils.isEmpty(src)) {
            String content = Base64Utils.decodeBase64(src);
            if (content != null) {
                // The length passed is the decoded string's char count, not its byte count.
                return nativeTranslatePwdOfExtraData(content, content.length());
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String decrypt(String src){
        // The key string becomes bytes as US-ASCII, while the IV stays a string for the overload
        // to convert.
        return decrypt(src, nativeRequestTransformation(0), nativeRequestDecryptKey().getBytes(StandardCharsets.US_ASCII), nativeRequestDecryptIV());
    }

    public static String decrypt(String src, String transformation, byte[] keyBytes, String iv) {
        // Stays empty when decoding or any cipher step throws, so callers cannot tell a failure
        // from an empty plaintext.
        String result = "";
        try {
            Cipher ecipher = Cipher.getInstance(transformation);
            Key key = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec paramSpec = new IvParameterSpec(iv.getBytes());
            ecipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            byte[] bb = Base64Utils.decodeByteBase64(src);
            if (bb == null) {
                return "";
            }
            bb = ecipher.doFinal(bb);
            result = new String(bb, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encryptVerify(String s) {
        return nativeEncryptVerify(s);
    }

    public static String decryptVerify(String s) {
        return nativeDecryptVerify(s);
    }
}
