/*
 * An explicit intent for ColorOS's permission manager, carrying this app's package name.
 */
package com.nordatra.base.utils.rom.permission;

import android.content.Context;
import android.content.Intent;

/**
 * Opens ColorOS's permission manager in its security centre.
 */
public class OPPOPermissionIntent extends Intent {

    public OPPOPermissionIntent(Context context) {
        // Starting it throws ActivityNotFoundException when that component is absent.
        setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
        putExtra("packageName", context.getPackageName());
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
