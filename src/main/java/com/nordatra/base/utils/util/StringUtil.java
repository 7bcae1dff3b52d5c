package com.nordatra.base.utils.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * A data amount in MB as text: below 1024 MB in MB, else in GB, with at most two decimals
     * (trailing zeros dropped), e.g. 512 -> "512MB", 1536 -> "1.5GB".
     *
     * @param withUnit append the unit
     */
    public static String formatFlow(float flowMB, boolean withUnit) {
        String unit = "MB";
        BigDecimal value = BigDecimal.valueOf(flowMB);
        if (flowMB >= 1024) {
            value = value.divide(BigDecimal.valueOf(1024));
            unit = "GB";
        }
        String text = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return withUnit ? text + unit : text;
    }

    /**
     * Splits the text into pieces of at most maxBytes bytes each in the charset, never inside a
     * character (a surrogate pair stays whole).
     */
    public static List<String> divideStrByBytes(String text, int maxBytes, String charsetName)
            throws UnsupportedEncodingException {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int bytes = 0;
        int i = 0;
        while (i < text.length()) {
            int next = text.offsetByCodePoints(i, 1);
            int size = text.substring(i, next).getBytes(charsetName).length;
            if (bytes + size > maxBytes && i > start) {
                parts.add(text.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += size;
            i = next;
        }
        if (start < text.length()) {
            parts.add(text.substring(start));
        }
        return parts;
    }
}
