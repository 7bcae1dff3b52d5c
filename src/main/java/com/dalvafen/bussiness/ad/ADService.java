package com.dalvafen.bussiness.ad;

import android.app.Activity;
import android.content.Context;

/**
 * Where the modules get ads: it hands every call to the ad manager that the application set with
 * initialize. Without one there are no ads: obtain answers null and ads may be requested.
 */
public final class ADService {

    private static volatile IADManagerAdapter sAdapter;

    private ADService() {
    }

    public static void initialize(IADManagerAdapter adapter) {
        sAdapter = adapter;
    }

    public static IAD obtain(Context context, ADTYPE type) {
        return obtain(context, type, false);
    }

    public static IAD obtain(Context context, ADTYPE type, boolean cache) {
        IADManagerAdapter adapter = sAdapter;
        return adapter != null ? adapter.obtain(context, type, cache) : null;
    }

    public static void checkEEConsentInfoUpdate(Activity activity, CheckConsentListener listener) {
        IADManagerAdapter adapter = sAdapter;
        if (adapter != null) {
            adapter.checkEEConsentInfoUpdate(activity, listener);
        }
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity) {
        IADManagerAdapter adapter = sAdapter;
        if (adapter != null) {
            adapter.loadAndShowConsentFormIfRequired(activity);
        }
    }

    public static boolean canRequestAdInEEA() {
        IADManagerAdapter adapter = sAdapter;
        return adapter == null || adapter.canRequestAdInEEA();
    }

    /**
     * Width an ad may take: the width of the screen, in pixels.
     */
    public static int getAvailableAdWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
