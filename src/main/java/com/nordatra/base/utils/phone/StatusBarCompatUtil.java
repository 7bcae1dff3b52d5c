/*
 * Changes an activity's window flags and system UI visibility so the status bar takes a colour or
 * lets content draw beneath it. It also reads the status and navigation bar heights from the
 * platform's dimension resources. The transparent and remove methods share the LAYOUT_FULLSCREEN
 * and LAYOUT_STABLE bits on the decor view.
 */
package com.nordatra.base.utils.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and layout of an activity.
 */
public class StatusBarCompatUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself for setStatusBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Content is laid out under a transparent status bar.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        setStatusBarFullTransparent(activity, false);
    }

    /**
     * @param layoutStable also keep the layout stable while system bars show and hide
     */
    public static void setStatusBarFullTransparent(Activity activity, boolean layoutStable) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing into the current visibility keeps flags other code has already set, such as light
        // status bar icons.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (layoutStable) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
        // Transparent, so the content laid out under the bar shows through it.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Undoes setStatusBarFullTransparent: content goes below the status bar again.
     */
    public static void removeStatusBarView(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears both layout bits whether or not LAYOUT_STABLE was set, and leaves the status bar
        // colour as it is.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }

    /**
     * Lets the window draw past the status bar; call before setContentView.
     */
    public static void setNoSystemStatusBar(Activity activity) {
        // Passing the flag as its own mask sets only FLAG_LAYOUT_NO_LIMITS and leaves the window's
        // other flags unchanged.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // gives 0 pixels.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
