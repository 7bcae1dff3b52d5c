/*
 * Holds one process-wide Locale, seeded from Locale.getDefault() when first created and
 * replaceable through updateLocale.
 */
package com.bravora.commonutils.utils;

import java.util.Locale;

public class LocaleUtil {

    private Locale mLocale;

    private static LocaleUtil sUtil;

    public LocaleUtil() {
        mLocale = Locale.getDefault();
    }

    /**
     * Lazily creates the shared instance; the method is itself synchronized, so the inner block
     * already runs under that lock.
     */
    public static synchronized LocaleUtil getInstance() {
        if (null == sUtil) {
            synchronized (LocaleUtil.class) {
                if (null == sUtil) {
                    sUtil = new LocaleUtil();
                }
            }
        }
        return sUtil;
    }

    public Locale getLocale() {
        return mLocale;
    }

    /**
     * Null is ignored, and the previous locale is kept.
     */
    public void updateLocale(Locale locale) {
        if (null != locale) {
            mLocale = locale;
        }
    }

    public static boolean isOman() {
        return getInstance().getLocale().getCountry().equals("OM");
    }
}
