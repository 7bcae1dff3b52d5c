package com.ja.yr.module.common.utils.blankj;

import android.content.Context;
import android.content.res.Resources;

import com.nordatra.base.utils.app.AppContext;

public class ScreenUtils {

    /**
     * Width in pixels of the app's display area (the system's when the app context is not set).
     */
    public static int getAppScreenWidth() {
        Context context = AppContext.get();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }
}
