package com.bravora.modulemain.utils;

import android.content.Context;
import android.graphics.Color;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.List;

/**
 * The display settings that a brand's configuration may fix for the video screens. The present
 * configuration fixes none of them, so every device gets the plain defaults: all aspect modes,
 * 16:9 first, HD, no preview cover, and the record block colours of the cloud time bar.
 * Aspect modes: 0 original, 1 4:3, 2 16:9, 3 adaptive.
 */
public class DisplayODMUtil {

    public static void initialize(Context context) {
        // The configuration holds no display settings to load.
    }

    public static boolean isShowPreviewEnabled() {
        return false;
    }

    /**
     * Null: no brand list, every mode is offered.
     */
    public static List<String> getODMDisplayAspectOptions(DeviceWrapper wrapper) {
        return null;
    }

    public static boolean isODMSupportDisplayAspectSetup(DeviceWrapper wrapper) {
        return true;
    }

    public static String getODMDefaultDisplayAspect(DeviceWrapper wrapper) {
        return "16:9";
    }

    public static boolean isODMSupportAspectMode(DeviceWrapper wrapper, int mode) {
        return mode >= 0 && mode <= 3;
    }

    public static int convertAspectStringToAspectMode(String aspect) {
        if (aspect == null) {
            return 0;
        }
        switch (aspect) {
            case "4:3":
                return 1;
            case "16:9":
                return 2;
            case "auto":
                return 3;
            default:
                return 0;
        }
    }

    public static String getVideoClarity(DeviceWrapper wrapper) {
        return "HD";
    }

    public static int getTimingRecordColor() {
        return Color.parseColor("#f8e9da");
    }

    public static int getMotionRecordColor() {
        return Color.parseColor("#f8bd82");
    }
}
