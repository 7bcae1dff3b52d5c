package com.nordatra.base.utils.rom;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Which maker's system (ROM) the phone runs, found from its system properties.
 */
public class RomUtil {

    public enum ROM {
        MIUI, EMUI, Flyme, ColorOS, FuntouchOS, H2OS, RealmeUI, Other;

        /** Major version of the ROM, e.g. 12 for MIUI "V12"; 0 when unknown. */
        private int baseVersion;

        public int getBaseVersion() {
            return baseVersion;
        }

        public void setBaseVersion(int baseVersion) {
            this.baseVersion = baseVersion;
        }
    }

    private static ROM sRom;

    public static synchronized ROM getRomType() {
        if (sRom == null) {
            sRom = detect();
        }
        return sRom;
    }

    private static ROM detect() {
        String value;
        if (!TextUtils.isEmpty(value = getSystemProperty("ro.miui.ui.version.name"))) {
            return withVersion(ROM.MIUI, value);
        }
        if (!TextUtils.isEmpty(value = getSystemProperty("ro.build.version.emui"))) {
            return withVersion(ROM.EMUI, value);
        }
        if (!TextUtils.isEmpty(value = getSystemProperty("ro.build.version.realmeui"))) {
            return withVersion(ROM.RealmeUI, value);
        }
        if (!TextUtils.isEmpty(value = getSystemProperty("ro.build.version.opporom"))) {
            return withVersion(ROM.ColorOS, value);
        }
        if (!TextUtils.isEmpty(value = getSystemProperty("ro.vivo.os.version"))) {
            return withVersion(ROM.FuntouchOS, value);
        }
        value = getSystemProperty("ro.rom.version");
        if (value != null && value.toUpperCase(Locale.US).contains("H2OS")) {
            return withVersion(ROM.H2OS, value);
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.US).contains("FLYME")) {
            return withVersion(ROM.Flyme, Build.DISPLAY);
        }
        return ROM.Other;
    }

    private static ROM withVersion(ROM rom, String version) {
        Matcher m = Pattern.compile("(\\d+)").matcher(version);
        if (m.find()) {
            rom.setBaseVersion(Integer.parseInt(m.group(1)));
        }
        return rom;
    }

    /**
     * ROMs that stop a call-style push from showing over other apps or the lock screen until the
     * user allows it by hand, so the app shows a guide for it.
     */
    public static boolean isCallPushGuideRomType() {
        return getRomType() != ROM.Other;
    }

    /**
     * The system property's value, or null when it cannot be read.
     */
    public static String getSystemProperty(String name) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            String value = (String) props.getMethod("get", String.class).invoke(null, name);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
