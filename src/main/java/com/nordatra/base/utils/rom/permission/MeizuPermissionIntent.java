package com.nordatra.base.utils.rom.permission;

import android.content.Context;
import android.content.Intent;

/**
 * Opens Flyme's permission page of this app in its security app.
 */
public class MeizuPermissionIntent extends Intent {

    public MeizuPermissionIntent(Context context) {
        super("com.meizu.safe.security.SHOW_APPSEC");
        addCategory(Intent.CATEGORY_DEFAULT);
        putExtra("packageName", context.getPackageName());
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
