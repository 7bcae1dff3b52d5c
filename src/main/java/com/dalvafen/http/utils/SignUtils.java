package com.dalvafen.http.utils;

import com.nordatra.base.encryption.EncryptionUtil;
import com.dalvafen.http.http.request.JARequestBuild;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request's parameters: every key and its value, keys in alphabetical order, joined with no
 * separator, signed by EncryptionUtil with the given key index and put back as "sign".
 */
public class SignUtils {

    public static void generateSign(Map<String, Object> params, int keyIndex) {
        params.put("sign", EncryptionUtil.encodeWithKey(keyIndex, signText(params)));
    }

    public static String signText(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null) {
                builder.append(e.getKey()).append(JARequestBuild.toText(e.getValue()));
            }
        }
        return builder.toString();
    }
}
