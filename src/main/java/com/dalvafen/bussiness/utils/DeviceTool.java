package com.dalvafen.bussiness.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device ids and the strings that carry them: QR codes and device hotspot names. A common id is 7
 * to 10 digits; an id may also be a serial of letters and digits. A device's hotspot is named
 * "IPC" followed by its id; a QR code may add "_extra" to the id, or user and password as
 * "u=...", "p=..." parameters.
 */
public final class DeviceTool {

    private static final Pattern COMMON_ID = Pattern.compile("[0-9]{7,10}");
    private static final Pattern SERIAL_ID = Pattern.compile("[A-Za-z]{1,4}[0-9A-Za-z]{6,20}");
    private static final Pattern ID_IN_TEXT = Pattern.compile("(?<![0-9])[0-9]{7,10}(?![0-9])");
    private static final Pattern EXTRA_PARAM = Pattern.compile("(?:^|[?&;,])([up])=([^&;,]*)");
    private static final String HOTSPOT_PREFIX = "IPC";
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "23456789";

    private DeviceTool() {
    }

    public static boolean isCommonEseeId(String id) {
        return id != null && COMMON_ID.matcher(id).matches();
    }

    public static boolean isEseeId(String id) {
        return id != null && (COMMON_ID.matcher(id).matches()
                || (SERIAL_ID.matcher(id).matches() && id.matches(".*[0-9].*")));
    }

    /**
     * Whether a typed id has the form of an id (surrounding blanks are not allowed).
     */
    public static boolean isConformToAnEseeId(String id) {
        return isEseeId(id);
    }

    /**
     * "id_extra" with a valid id.
     */
    public static boolean isExtraEseeId(String code) {
        if (code == null) {
            return false;
        }
        int index = code.indexOf('_');
        return index > 0 && index < code.length() - 1 && isEseeId(code.substring(0, index));
    }

    /**
     * "id_n", a base station code: something before the last underscore and digits after it.
     */
    public static boolean isMaybeNewExtraEseeId(String code) {
        if (code == null) {
            return false;
        }
        int index = code.lastIndexOf('_');
        return index > 0 && index < code.length() - 1 && code.substring(index + 1).matches("[0-9]+");
    }

    /**
     * @return the common id inside the text (a hotspot name or a code), or null
     */
    public static String getEseeIdFromSSID(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = ID_IN_TEXT.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Whether a Wi-Fi name is the hotspot of a device.
     */
    public static boolean isEseeDevice(String ssid) {
        if (ssid == null) {
            return false;
        }
        String name = ssid.replace("\"", "");
        return name.toUpperCase().startsWith(HOTSPOT_PREFIX) && getEseeIdFromSSID(name) != null;
    }

    /**
     * Whether the phone is on the hotspot of a device.
     */
    public static boolean isConnectOnIPC(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && isEseeDevice(info.getSSID());
    }

    /**
     * @return "u" and "p" of the code, each empty when missing
     */
    public static HashMap<String, String> getExtraPwd(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("u", "");
        map.put("p", "");
        if (code != null) {
            Matcher matcher = EXTRA_PARAM.matcher(code);
            while (matcher.find()) {
                map.put(matcher.group(1), matcher.group(2));
            }
        }
        return map;
    }

    /**
     * The password that a monopoly device derives from its id and its 6-character code.
     *
     * @return null when it cannot be computed
     */
    public static String calcDevicePassword(String eseeId, String code) {
        if (TextUtils.isEmpty(eseeId) || code == null) {
            return null;
        }
        return md5Hex(eseeId + ":" + code).substring(0, 10);
    }

    /**
     * A new random password of a device set up with forced random passwords: ten letters, with a
     * digit at every third place.
     */
    public static String getRandomPassword(String eseeId) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            String alphabet = i % 3 == 2 ? DIGITS : LETTERS;
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return builder.toString();
    }

    /**
     * A new random password of the given length, of digits, or of letters and digits.
     */
    public static String getRandomPassword(String eseeId, int length, boolean withLetters) {
        SecureRandom random = new SecureRandom();
        String alphabet = withLetters ? LETTERS + DIGITS : DIGITS;
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return builder.toString();
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
