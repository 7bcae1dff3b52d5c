/*
 * Decides whether the user counts as being in China. It takes a country code from the SIM, then
 * the mobile network, then the system locale, and compares it with CN ignoring case.
 */
package com.bravora.commonutils.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Where the user is: the SIM's country, else the network's, else the system locale.
 */
public class CountryUtil {

    public static boolean isInChina(Context context) {
        // equalsIgnoreCase matters because the telephony codes come back lower case, such as "cn".
        return "CN".equalsIgnoreCase(getCountry(context));
    }

    private static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String sim = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(sim)) {
                return sim;
            }
            String network = tm.getNetworkCountryIso();
            if (!TextUtils.isEmpty(network)) {
                return network;
            }
        }
        Locale locale = context.getResources().getConfiguration().locale;
        // A null locale yields an empty string, which makes isInChina false.
        return locale != null ? locale.getCountry() : "";
    }
}
