package com.nordatra.base.utils.rom.permission;

import android.content.Context;
import android.content.Intent;

/**
 * Opens MIUI's (before version 8) permission page of this app in its security centre.
 */
public class MiUIPermissionIntent extends Intent {

    public MiUIPermissionIntent(Context context) {
        super("miui.intent.action.APP_PERM_EDITOR");
        setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        putExtra("extra_pkgname", context.getPackageName());
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
