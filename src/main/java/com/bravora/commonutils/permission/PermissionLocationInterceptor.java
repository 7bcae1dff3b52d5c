package com.bravora.commonutils.permission;

import android.app.Activity;

import com.bravora.modulesrc.SrcStringManager;

/**
 * Location (Wi-Fi and Bluetooth adding): the location texts, no icon; no denial is remembered, so a
 * denial never leads to the settings page.
 */
public class PermissionLocationInterceptor extends PermissionRecordAudioInterceptor {

    private boolean mDenied;

    @Override
    protected int getIconRes() {
        return 0;
    }

    @Override
    protected String getTitle(Activity activity) {
        return activity.getString(SrcStringManager.SRC_person_location_permission);
    }

    @Override
    protected String getContent(Activity activity) {
        return activity.getString(SrcStringManager.SRC_person_location_permission_instructions);
    }

    @Override
    protected boolean isDenied() {
        return mDenied;
    }

    @Override
    protected void saveDenied() {
        mDenied = true;
    }

    @Override
    protected void clearDenied() {
        mDenied = false;
    }
}
