package com.dalvafen.http.utils;

import java.util.Locale;

/**
 * Language codes sent to the vendor's servers, read off the phone's current locale.
 */
public class LanguageUtil {

    /**
     * The language alone, for example "en" or "zh".
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The language code of the cloud calls: Chinese tells simplified ("zh-cn") from traditional
     * ("zh-tw"), other languages are their code alone.
     */
    public static String getCloudLanguage() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            boolean traditional = "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(locale.getScript());
            return traditional ? "zh-tw" : "zh-cn";
        }
        return locale.getLanguage();
    }
}
