package com.bravora.commonutils.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a short message; one toast at a time, a new one replaces the one on screen. Safe to call
 * from any thread.
 */
public class JAToast {

    private static Toast sToast;

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Gravity.NO_GRAVITY, Toast.LENGTH_SHORT);
    }

    /**
     * center puts the toast in the middle of the screen.
     */
    public static void show(Context context, CharSequence text, boolean center) {
        show(context, text, center ? Gravity.CENTER : Gravity.NO_GRAVITY, Toast.LENGTH_SHORT);
    }

    /**
     * gravity NO_GRAVITY keeps the system position.
     */
    public static void show(Context context, CharSequence text, int gravity, int duration) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(app, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravity != Gravity.NO_GRAVITY) {
                sToast.setGravity(gravity, 0, 0);
            }
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
