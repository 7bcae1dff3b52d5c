/*
 * Captures the device's default time zone as a short display name and its language code, so they
 * can be serialized with the other info objects.
 */
package com.transsion.sdk.oneid.data;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

public class EnvironInfo extends OneBaseInfo implements Serializable {
    public String tz = "";
    public String lang = "";

    public EnvironInfo(Context context) {
        try {
            tz = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            // If the time zone lookup fails with an AssertionError, the zero offset is used in
            // place of a name.
            tz = "GMT+00:00";
        }
        // 统一零时区的格式
        if ("GMT".equals(tz)) {
            tz = "GMT+00:00";
        }
        // Gives only the language part of the locale, for example "en" for an English locale,
        // without a country code.
        lang = Locale.getDefault().getLanguage();
    }
}
