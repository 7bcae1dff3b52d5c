package com.bravora.commonutils.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of alarm message types for the statistics logs. Normal types are the device's short
 * alarm codes; extra types are the AI and call events.
 */
public class AlertMsgTypeUtil {

    private static final Map<String, String> NORMAL = new HashMap<>();
    private static final Map<String, String> EXTRA = new HashMap<>();

    static {
        NORMAL.put("md", "Motion detection");
        NORMAL.put("hd", "Humanoid detection");
        NORMAL.put("fd", "Face detection");
        NORMAL.put("ir", "Infrared");
        NORMAL.put("bi", "Human infrared");
        NORMAL.put("ds", "Door sensor");
        NORMAL.put("dk", "Doorbell");
        NORMAL.put("sm", "Smoke");
        NORMAL.put("rc", "Remote control");
        NORMAL.put("vc", "Voice control");
        NORMAL.put("vm", "Video cover");
        NORMAL.put("vo", "Video occlusion");
        NORMAL.put("lv", "Video lost");
        NORMAL.put("de", "Hard disk error");
        NORMAL.put("nd", "No hard disk");
        NORMAL.put("db", "Hard disk full");
        NORMAL.put("re", "Record error");
        NORMAL.put("tf_error", "TF card error");
        NORMAL.put("tf_not_exist", "No TF card");
        NORMAL.put("bc_lowpower", "Low battery");
        NORMAL.put("bc_lowpower2", "Low battery");

        EXTRA.put("human", "AI human");
        EXTRA.put("vehicle", "AI vehicle");
        EXTRA.put("pet", "AI pet");
        EXTRA.put("someone_pass", "Someone passing");
        EXTRA.put("someone_stays", "Someone staying");
        EXTRA.put("doorbell_call", "Doorbell call");
        EXTRA.put("doorbell_no_answer", "Doorbell not answered");
        EXTRA.put("one_key_call", "One-key call");
        EXTRA.put("video_call", "Video call");
        EXTRA.put("call_no_answer", "Call not answered");
        EXTRA.put("forced_demolition", "Forced removal");
    }

    /**
     * The name of a device alarm code; an unknown code comes back unchanged.
     */
    public static String getNameByNormalType(String type) {
        if (type == null) {
            return null;
        }
        String name = NORMAL.get(type);
        return name != null ? name : type;
    }

    /**
     * The name of an AI or call event type, or null when it is not one.
     */
    public static String getNameByExtraType(String type) {
        return type == null ? null : EXTRA.get(type);
    }
}
