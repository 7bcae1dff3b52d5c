/*
 * Reuses the microphone interceptor's dialog and request flow, swaps in the camera icon and title,
 * and ties the stored denial to both the camera and microphone flags in HabitCache.
 */
package com.bravora.commonutils.permission;

import android.app.Activity;

import com.bravora.commonutils.R;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Camera and microphone together (video calls): the camera's texts and denial flag, and the
 * microphone's flag too.
 */
public class PermissionCameraAndRecordInterceptor extends PermissionRecordAudioInterceptor {

    @Override
    protected int getIconRes() {
        return R.mipmap.permission_ic_camera;
    }

    @Override
    protected String getTitle(Activity activity) {
        return activity.getString(SrcStringManager.SRC_add_Please_enable_camera);
    }

    @Override
    protected String getContent(Activity activity) {
        return activity.getString(SrcStringManager.SRC_person_microphone_permssions_instructions);
    }

    @Override
    protected boolean isDenied() {
        // Either stored flag counts, so a denial saved by the microphone-only parent also makes
        // this interceptor open the settings page after the next denial.
        return HabitCache.isCameraPermissionIsDenied() || HabitCache.isRecordAudioPermissionIsDenied();
    }

    @Override
    protected void saveDenied() {
        // Both flags are set here, and clearDenied clears both, so a grant here also resets the
        // microphone flag that the parent's isDenied reads.
        HabitCache.saveCameraPermissionIsDenied();
        HabitCache.saveRecordAudioPermissionIsDenied();
    }

    @Override
    protected void clearDenied() {
        HabitCache.clearCameraPermissionIsDenied();
        HabitCache.clearRecordAudioPermissionIsDenied();
    }
}
