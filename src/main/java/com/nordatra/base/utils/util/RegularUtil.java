package com.nordatra.base.utils.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Format checks for accounts, passwords and addresses.
 */
public class RegularUtil {

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** A mobile number: 6 to 15 digits, optionally led by "+" or a country code and "-". */
    private static final Pattern MOBILE = Pattern.compile("^\\+?(\\d{1,4}-)?\\d{6,15}$");
    /** Mainland China mobile numbers. */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern AREA_PHONE = Pattern.compile("^\\+?\\d{1,4}[- ]?\\d{6,15}$");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /** A device password: printable ASCII without space. */
    private static final Pattern DEV_PWD = Pattern.compile("^[\\x21-\\x7E]*$");
    /** Characters the device's text protocol cannot carry in a password. */
    private static final String UNSUPPORTED_SPECIAL = "\"'\\`&";
    /** Characters not allowed in a device user name. */
    private static final Pattern SPECIAL = Pattern.compile("[^A-Za-z0-9_@.\\-]");

    public static boolean isContainChinese(CharSequence text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static boolean isContainSpace(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContainAngle(CharSequence text) {
        return text != null && (TextUtils.indexOf(text, '<') >= 0 || TextUtils.indexOf(text, '>') >= 0);
    }

    public static boolean isContainUnsupportedSpecialChar(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (UNSUPPORTED_SPECIAL.indexOf(text.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContainSpecialChar(CharSequence text) {
        return text != null && SPECIAL.matcher(text).find();
    }

    public static boolean isDevPwdMatchCorrect(CharSequence text) {
        return text != null && DEV_PWD.matcher(text).matches();
    }

    /**
     * True when the text comes back unchanged from URL encoding and decoding (UTF-8).
     */
    public static boolean isURLEncodeSupport(String text) {
        if (text == null) {
            return false;
        }
        try {
            return text.equals(URLDecoder.decode(URLEncoder.encode(text, "UTF-8"), "UTF-8"));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkMailFormat(CharSequence text) {
        return text != null && MAIL.matcher(text).matches();
    }

    public static boolean isMobilePhoneNumber(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * A number with its country code in front, e.g. "+8613800138000" or "86-13800138000".
     */
    public static boolean isAreaPhoneNumber(CharSequence text) {
        return text != null && AREA_PHONE.matcher(text).matches();
    }

    /**
     * @param region the country code ("86", "+86", "1" ...); China's numbers get its own rule
     */
    public static boolean isPhoneNumber(String region, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String code = region == null ? "" : region.replace("+", "").trim();
        if ("86".equals(code)) {
            return CHINA_MOBILE.matcher(phone).matches();
        }
        return phone.matches("^\\d{6,15}$");
    }

    public static boolean isNumberPure(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isLetterPure(CharSequence text) {
        return text != null && text.length() > 0 && text.toString().matches("^[A-Za-z]+$");
    }

    public static boolean isIPAdress(CharSequence text) {
        return text != null && IPV4.matcher(text).matches();
    }

    /**
     * Whether bit {@code index} (0 = lowest) of the value is set, e.g. (2, 1) is true.
     */
    public static boolean binaryValue(int value, int index) {
        return ((value >> index) & 1) == 1;
    }
}
