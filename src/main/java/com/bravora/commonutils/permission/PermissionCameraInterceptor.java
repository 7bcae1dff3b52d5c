/*
 * Camera permission interceptor that puts its own explanation dialog in front of the system prompt
 * and records denials in HabitCache. launchPermissionRequest picks one of two dialogs from the
 * cached denial flag. Only a dialog's confirm button hands the permissions to PermissionFragment,
 * passing this interceptor so the library later calls deniedPermissionRequest or
 * grantedPermissionRequest here. Those hooks set or clear the cached flag, so the next request
 * shows the other dialog. isSecondDeniedShow is set only on the previously-denied path and gates
 * the jump to the app settings page.
 */
package com.bravora.commonutils.permission;

import android.app.Activity;
import android.view.View;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.nordatra.base.log.JALog;
import com.bravora.commonutils.R;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.permission.dialog.X35OpenFunctionDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionCameraInterceptor implements IPermissionInterceptor {

    /**
     * True once this instance has shown the previously-denied tip dialog. XXPermissionManagerUtil
     * creates a new interceptor for each request, so the flag does not carry over between
     * requests.
     */
    protected boolean isSecondDeniedShow;

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        JALog.i(XXPermissionManagerUtil.TAG, "launchPermissionRequest" + allPermissions.toString());
        // A stored earlier denial selects the "go to open" tip dialog; without one, the first-time
        // explanation dialog in the else branch is shown.
        if (HabitCache.isCameraPermissionIsDenied()) {
            isSecondDeniedShow = true;
            JALog.i(XXPermissionManagerUtil.TAG, allPermissions + "the permission is Denied");
            CommonTipDialog commonTipDialog = new CommonTipDialog(activity);
            commonTipDialog.show();
            commonTipDialog.setFixWidth(true);
            commonTipDialog.mContentTv.setText(SrcStringManager.SRC_permissions_camera_photos);
            commonTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            commonTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_go_to_open);
            commonTipDialog.mCancelBtn.setTextColor(activity.getResources().getColor(R.color.common_utils_black_20_transparent));
            commonTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // The copy gives the fragment its own list. Passing this interceptor routes
                    // the outcome back to deniedPermissionRequest and grantedPermissionRequest
                    // below.
                    PermissionFragment.launch(activity, new ArrayList<>(allPermissions), PermissionCameraInterceptor.this, callback);
                }

                @Override
                public void cancel(View view) {
                    if (callback != null) {
                        // Cancel reports a denial with an empty list and never=false, so the
                        // caller gets no permission names and no permanent-denial signal.
                        callback.onDenied(new ArrayList<>(), false);
                    }
                }

                @Override
                public void dismiss(boolean confirm) {
                    // dismiss(true) follows a confirm, which has already launched the request.
                    // Only a dismissal without confirm reports a denial.
                    if (!confirm) {
                        if (callback != null) {
                            callback.onDenied(new ArrayList<>(), false);
                        }
                    }
                }
            });
        } else {
            X35OpenFunctionDialog requestFunctionDialog = new X35OpenFunctionDialog(activity);
            requestFunctionDialog.setClickListener(new X35OpenFunctionDialog.ClickListener() {
                @Override
                public void cancel() {
                    if (callback != null) {
                        callback.onDenied(new ArrayList<>(), false);
                    }
                    requestFunctionDialog.dismiss();
                }

                @Override
                public void confirm() {
                    // The dialog is dismissed before the system request is launched, so it does
                    // not stay over the system prompt.
                    requestFunctionDialog.dismiss();
                    PermissionFragment.launch(activity, new ArrayList<>(allPermissions), PermissionCameraInterceptor.this, callback);
                }
            });
            requestFunctionDialog.show();
            requestFunctionDialog.setTitle(activity.getString(SrcStringManager.SRC_add_Please_enable_camera));
            requestFunctionDialog.setContent(activity.getString(SrcStringManager.SRC_add_used_for_cell_phone_scanning_QR));
            requestFunctionDialog.setFunctionIcon(R.mipmap.permission_ic_camera);
            requestFunctionDialog.setRightNormal(activity.getString(SrcStringManager.SRC_open));
        }
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        // Keeps the interface's default handling, then records the denial so the next launch takes
        // the tip-dialog path.
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback);
        JALog.i(XXPermissionManagerUtil.TAG, "deniedPermissionRequest: " + never + " allPermissions" + allPermissions);
        HabitCache.saveCameraPermissionIsDenied();
        // The settings page opens only when the permissions are permanently denied and this
        // request came through the tip dialog. A first denial from the explanation dialog only
        // records the flag.
        if (XXPermissions.isDoNotAskAgainPermissions(activity, allPermissions) && isSecondDeniedShow) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedPermissions, all, callback);
        JALog.i(XXPermissionManagerUtil.TAG, "grantedPermissionRequest: " + all + " allPermissions" + allPermissions);
        // A grant clears the stored denial, so the next request starts from the first-time dialog
        // again.
        HabitCache.clearCameraPermissionIsDenied();
    }

    @Override
    public void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
        // When the library reports the request as skipped and this instance showed the tip dialog,
        // the app settings page is opened directly.
        if (skipRequest && isSecondDeniedShow) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }
}
