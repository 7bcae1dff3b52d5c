/*
 * Wraps an XXPermissions request in an explanation dialog. launchPermissionRequest shows the
 * dialog, and only on confirm hands the permissions to PermissionFragment with this object as the
 * interceptor for the result, which then comes back through deniedPermissionRequest or
 * grantedPermissionRequest. The protected hooks supply the icon, texts and denial storage, and
 * subclasses override them to reuse the flow.
 */
package com.bravora.commonutils.permission;

import android.app.Activity;

import com.bravora.commonutils.R;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.permission.dialog.X35OpenFunctionDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.nordatra.base.log.JALog;

import java.util.ArrayList;
import java.util.List;

/**
 * Microphone counterpart of the camera interceptor: explains the function before asking, records
 * a denial in HabitCache, and after a second denial that the system will not ask again opens the
 * app's permission settings.
 */
public class PermissionRecordAudioInterceptor implements IPermissionInterceptor {

    /**
     * Set at each launch from isDenied, before this attempt's result is saved, so the denial
     * handler can tell whether a denial was stored earlier.
     */
    protected boolean isSecondDeniedShow;

    /**
     * An override returning 0 means no icon, and launchPermissionRequest then skips
     * setFunctionIcon.
     */
    protected int getIconRes() {
        return R.mipmap.permission_ic_audio;
    }

    protected String getTitle(Activity activity) {
        return activity.getString(SrcStringManager.SRC_person_microphone_permssions);
    }

    protected String getContent(Activity activity) {
        return activity.getString(SrcStringManager.SRC_person_microphone_permssions_instructions);
    }

    protected boolean isDenied() {
        return HabitCache.isRecordAudioPermissionIsDenied();
    }

    protected void saveDenied() {
        HabitCache.saveRecordAudioPermissionIsDenied();
    }

    protected void clearDenied() {
        HabitCache.clearRecordAudioPermissionIsDenied();
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        JALog.i(XXPermissionManagerUtil.TAG, "launchPermissionRequest" + allPermissions);
        // Read here because deniedPermissionRequest saves the new denial before testing this
        // field; read after that save, it would count the new denial as an earlier one.
        isSecondDeniedShow = isDenied();
        X35OpenFunctionDialog dialog = new X35OpenFunctionDialog(activity);
        dialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
            @Override
            public void cancel() {
                // Cancel reports an empty denial straight to the callback, so
                // deniedPermissionRequest does not run: nothing is saved and no settings page
                // opens.
                if (callback != null) {
                    callback.onDenied(new ArrayList<>(), false);
                }
                dialog.dismiss();
            }

            @Override
            public void confirm() {
                dialog.dismiss();
                PermissionFragment.launch(activity, new ArrayList<>(allPermissions), PermissionRecordAudioInterceptor.this, callback);
            }
        });
        dialog.show();
        dialog.setTitle(getTitle(activity));
        dialog.setContent(getContent(activity));
        if (getIconRes() != 0) {
            dialog.setFunctionIcon(getIconRes());
        }
        dialog.setRightNormal(activity.getString(SrcStringManager.SRC_open));
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback);
        saveDenied();
        // Example: a first denial with "don't ask again" only saves the flag; the next launch
        // reads it as true, so a further denial opens the settings page.
        if (XXPermissions.isDoNotAskAgainPermissions(activity, allPermissions) && isSecondDeniedShow) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedPermissions, all, callback);
        // Clearing makes the next denial count as a first one again.
        clearDenied();
    }
}
