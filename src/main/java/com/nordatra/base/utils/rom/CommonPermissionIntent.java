package com.nordatra.base.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's details page of this app, where its permissions are set.
 */
public class CommonPermissionIntent extends Intent {

    public CommonPermissionIntent(Context context) {
        super(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        setData(Uri.fromParts("package", context.getPackageName(), null));
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
