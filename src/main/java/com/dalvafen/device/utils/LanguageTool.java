/*
 * Maps the current locale to short language codes and flags. isChina reads the JVM default locale,
 * while isChinese and getLanguageCountry read the locale held by LocaleUtil, so the two can
 * disagree when the app sets its own language.
 */
package com.dalvafen.device.utils;

import android.text.TextUtils;

import com.dalvafen.device.pojo.LanguageComparison;
import com.bravora.commonutils.utils.LocaleUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageTool {

    public static boolean isChina() {
        String country = Locale.getDefault().getCountry().toUpperCase();
        List<String> chinese = Arrays.asList("CN", "HK", "TW", "MO");


        boolean isChina = false;
        if (chinese.contains(country)) {
            isChina = true;
        }
        return isChina;
    }

    public static boolean isChinese() {
        String language = LocaleUtil.getInstance().getLocale().getLanguage();
        return language.toUpperCase().contains("ZH");
    }

    /**
     * Returns "EN" when the list is null or empty or nothing matches. In the first pass, the full
     * locale string must start with an entry's country. The second pass runs only if nothing
     * matched, and an entry's country must start with the language plus "_". Example: locale
     * "pt_BR" against an entry "pt_PT" fails the first pass but matches the second.
     */
    public static String getLanguageCountry(List<LanguageComparison> listCountry) {
        boolean have = false;
        String lan = "EN";
        String language = LocaleUtil.getInstance().getLocale().getLanguage();
        String country = LocaleUtil.getInstance().getLocale().toString();

        if (listCountry != null && !listCountry.isEmpty()) {
            if (!TextUtils.isEmpty(country)) {
                for (LanguageComparison countryInfo : listCountry) {
                    if (country.startsWith(countryInfo.getCountry())) {
                        lan = countryInfo.getAbbreviation();
                        have = true;
                        break;
                    }
                }
            }

            if (!have && !TextUtils.isEmpty(language)) {
                for (LanguageComparison countryInfo : listCountry) {
                    if (countryInfo.getCountry().startsWith(language + "_")) {
                        lan = countryInfo.getAbbreviation();
                        break;
                    }
                }
            }
        }
        return lan;
    }

}
