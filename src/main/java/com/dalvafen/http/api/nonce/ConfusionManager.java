package com.dalvafen.http.api.nonce;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the "verify" value of a nonce-first request: the MD5 (lower-case hex) of the nonce, the
 * request's own values in the order given (the request_id last) and the app's mix string. JAPSS
 * and ESEE_CLOUD are set at start from the ODM configuration.
 */
public class ConfusionManager {
    public static String JAPSS = "";
    public static String ESEE_CLOUD = "";

    public static String stringConfusion(String nonce, String... values) {
        return confusion(JAPSS, nonce, values);
    }

    public static String stringCloudConfusion(String nonce, String... values) {
        return confusion(ESEE_CLOUD, nonce, values);
    }

    private static String confusion(String mix, String nonce, String... values) {
        StringBuilder builder = new StringBuilder(nonce == null ? "" : nonce);
        for (String value : values) {
            builder.append(value == null ? "" : value);
        }
        builder.append(mix == null ? "" : mix);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
