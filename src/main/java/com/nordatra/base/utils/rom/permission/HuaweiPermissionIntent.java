/*
 * An explicit intent for EMUI's permission manager, carrying this app's package name.
 */
package com.nordatra.base.utils.rom.permission;

import android.content.Context;
import android.content.Intent;

/**
 * Opens EMUI's permission manager in its phone manager app.
 */
public class HuaweiPermissionIntent extends Intent {

    public HuaweiPermissionIntent(Context context) {
        // Starting it throws ActivityNotFoundException when that component is absent.
        setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        putExtra("packageName", context.getPackageName());
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
