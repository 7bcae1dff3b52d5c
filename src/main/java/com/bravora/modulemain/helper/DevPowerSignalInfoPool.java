package com.bravora.modulemain.helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Last known battery (percent) and signal of each device, with where each value came from
 * ("ali_log" for the server's log query, otherwise the device itself). Also the counters and the
 * signal details that the preview and card playback reports carry. A value below 0 means none is
 * known.
 */
public class DevPowerSignalInfoPool {

    private static final String FROM_ALI_LOG = "ali_log";

    private static final class Value {
        final int value;
        final String from;

        Value(int value, String from) {
            this.value = value;
            this.from = from;
        }
    }

    private static final Map<String, Value> sPower = new HashMap<>();
    private static final Map<String, Value> sSignal = new HashMap<>();

    private static int sPreviewClickWeakHelpCnt;
    private static int sCardClickWeakHelpCnt;
    private static int sPlaySignalType;
    private static Integer sPlaySignalValue;
    private static String sPlaySignalMsg;

    public static synchronized void updateDevicePowerInfo(String uid, int power, String from) {
        sPower.put(uid, new Value(power, from));
    }

    public static synchronized void updateDeviceSignalInfo(String uid, int signal, String from) {
        sSignal.put(uid, new Value(signal, from));
    }

    public static float getDevicePower(String uid) {
        return getDevicePower(uid, false);
    }

    /**
     * With deviceOnly, a value that came from the server's log query counts as unknown.
     */
    public static synchronized float getDevicePower(String uid, boolean deviceOnly) {
        return get(sPower, uid, deviceOnly);
    }

    public static int getDeviceSignal(String uid) {
        return getDeviceSignal(uid, false);
    }

    /**
     * With deviceOnly, a value that came from the server's log query counts as unknown.
     */
    public static synchronized int getDeviceSignal(String uid, boolean deviceOnly) {
        return get(sSignal, uid, deviceOnly);
    }

    private static int get(Map<String, Value> map, String uid, boolean deviceOnly) {
        Value v = map.get(uid);
        if (v == null || (deviceOnly && TextUtils.equals(FROM_ALI_LOG, v.from))) {
            return -1;
        }
        return v.value;
    }

    /**
     * Counts a click on the weak-signal help of the preview; reset starts a new session at 0.
     */
    public static synchronized void addPreviewClickWeakHelpCnt(boolean reset) {
        sPreviewClickWeakHelpCnt = reset ? 0 : sPreviewClickWeakHelpCnt + 1;
    }

    public static synchronized int getPreviewClickWeakHelpCnt() {
        return sPreviewClickWeakHelpCnt;
    }

    /**
     * Counts a click on the weak-signal help of card playback; reset starts a new session at 0.
     */
    public static synchronized void addCardClickWeakHelpCnt(boolean reset) {
        sCardClickWeakHelpCnt = reset ? 0 : sCardClickWeakHelpCnt + 1;
    }

    public static synchronized int getCardClickWeakHelpCnt() {
        return sCardClickWeakHelpCnt;
    }

    /**
     * The kind of signal of the playing device: 1 for 4G, 2 for Wi-Fi, 0 when unknown.
     */
    public static synchronized void setsPlaySignalType(int type) {
        sPlaySignalType = type;
    }

    public static synchronized int getsPlaySignalType() {
        return sPlaySignalType;
    }

    public static synchronized void setsPlaySignalValue(Integer value) {
        sPlaySignalValue = value;
    }

    public static synchronized Integer getsPlaySignalValue() {
        return sPlaySignalValue;
    }

    /**
     * Why the signal of the playing device is not known.
     */
    public static synchronized void setsPlaySignalMsg(String msg) {
        sPlaySignalMsg = msg;
    }

    public static synchronized String getsPlaySignalMsg() {
        return sPlaySignalMsg;
    }

    public static synchronized void cleanPlaySignalData() {
        sPlaySignalType = 0;
        sPlaySignalValue = null;
        sPlaySignalMsg = null;
    }
}
