package com.nordatra.base.utils.rom.permission;

import android.content.Context;
import android.content.Intent;

/**
 * Opens MIUI's (version 8 and later) permission page of this app in its security centre.
 */
public class MiUI8PermissionIntent extends Intent {

    public MiUI8PermissionIntent(Context context) {
        super("miui.intent.action.APP_PERM_EDITOR");
        setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        putExtra("extra_pkgname", context.getPackageName());
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
