package com.bravora.commonutils.weight;

import android.content.Context;

/**
 * A toast with an icon above its message.
 */
public class JAIconToast {

    public static void show(Context context, int iconRes, int textRes) {
        JAToast2.makeIconAndText(context, iconRes, context.getString(textRes)).show(true);
    }
}
