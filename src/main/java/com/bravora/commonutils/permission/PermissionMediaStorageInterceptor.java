/*
 * Storage and media permission interceptor using the same two-dialog flow as the camera one,
 * backed by the storage denial flag in HabitCache. launchPermissionRequest first forces the
 * activity to portrait. The previously-denied tip dialog is posted to the main looper through
 * handler. The first-time dialog is shown at once, with text and icon chosen from the Android
 * version and isVideoAndImages. Confirming either dialog launches PermissionFragment with this
 * interceptor, whose denied and granted hooks set or clear the cached flag and may open the
 * settings page.
 */
package com.bravora.commonutils.permission;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.R;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.permission.dialog.X35OpenFunctionDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionMediaStorageInterceptor implements IPermissionInterceptor {

    /*判断是否再次点击禁止按钮显示了弹窗*/
    protected boolean isSecondDeniedShow;

    /**
     * Bound to the main looper, so the posted tip-dialog runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Chooses between the image/video wording and the audio wording on Android 13 and above.
     * XXPermissionManagerUtil builds the permission list from the same flag, so the text matches
     * what is requested.
     */
    protected boolean isVideoAndImages;

    public PermissionMediaStorageInterceptor(boolean isVideoAndImages) {
        this.isVideoAndImages = isVideoAndImages;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {

        JALog.i(XXPermissionManagerUtil.TAG, "launchPermissionRequest" + allPermissions.toString());

        if (!DisplayUtil.isPortraitScreen(activity)) {
            // 如果是横屏的，先强制竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (HabitCache.isStoragePermissionIsDenied()) {

            // The tip dialog is built in a later main-loop pass rather than inline, after the
            // orientation request above has been issued. isSecondDeniedShow therefore becomes true
            // only when this runnable runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isSecondDeniedShow = true;
                    JALog.i(XXPermissionManagerUtil.TAG, allPermissions + "the permission is Denied");

                    CommonTipDialog commonTipDialog = new CommonTipDialog(activity);
                    commonTipDialog.show();
                    commonTipDialog.setFixWidth(true);
                    commonTipDialog.mContentTv.setText(SrcStringManager.SRC_permissions_file_read_write);
                    commonTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
                    commonTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_go_to_open);
                    commonTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View view) {
                            // Confirm launches the real system request with a copy of the list and
                            // this interceptor as the handler of its result.
                            PermissionFragment.launch(activity, new ArrayList<>(allPermissions), PermissionMediaStorageInterceptor.this, callback);
                        }

                        @Override
                        public void cancel(View view) {
                            if (callback != null) {
                                // Cancel reports an empty denial list with never=false.
                                callback.onDenied(new ArrayList<>(), false);
                            }
                        }

                        @Override
                        public void dismiss(boolean confirm) {
                            // Only a dismissal without confirm reports a denial, since confirm has
                            // already launched the request.
                            if (!confirm) {
                                if (callback != null) {
                                    callback.onDenied(new ArrayList<>(), false);
                                }
                            }
                        }
                    });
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
                    // Cancel reports the denial before dismissing. Confirm instead dismisses first
                    // and then launches the request.
                    requestFunctionDialog.dismiss();
                }

                @Override
                public void confirm() {
                    requestFunctionDialog.dismiss();
                    PermissionFragment.launch(activity, new ArrayList<>(allPermissions), PermissionMediaStorageInterceptor.this, callback);
                }
            });
            requestFunctionDialog.show();
            requestFunctionDialog.setTitle(activity.getString(SrcStringManager.SRC_preview_Please_enable_storage_permission));
            // Example: on SDK 33 with isVideoAndImages=false, the audio text and icon are shown.
            // On SDK 33 with true, or on SDK 30 with either value, the file-saving text and icon
            // are shown, matching the image/video or legacy write permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isVideoAndImages) {
                requestFunctionDialog.setContent(activity.getString(SrcStringManager.SRC_preview_used_to_select_system_sound));
                requestFunctionDialog.setFunctionIcon(R.mipmap.permission_ic_audio);
            } else {
                requestFunctionDialog.setContent(activity.getString(SrcStringManager.SRC_preview_storage_permission_to_save_pictures));
                requestFunctionDialog.setFunctionIcon(R.mipmap.permission_ic_file);
            }
            requestFunctionDialog.setRightNormal(activity.getString(SrcStringManager.SRC_open));
        }
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        IPermissionInterceptor.super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, never, callback);
        JALog.i(XXPermissionManagerUtil.TAG, "deniedPermissionRequest: " + never + " allPermissions" + allPermissions);
        // Records the denial, so the next request goes through the posted tip dialog.
        HabitCache.saveStoragePermissionIsDenied();
        // The settings page opens only when the permissions are now permanently denied and this
        // request came through the tip dialog.
        if (XXPermissions.isDoNotAskAgainPermissions(activity, allPermissions) && isSecondDeniedShow) {
            XXPermissions.startPermissionActivity(activity, allPermissions);
        }
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        IPermissionInterceptor.super.grantedPermissionRequest(activity, allPermissions, grantedPermissions, all, callback);
        JALog.i(XXPermissionManagerUtil.TAG, "grantedPermissionRequest: " + all + " allPermissions" + allPermissions);
        // A grant clears the stored denial, so the next request starts from the first-time dialog.
        HabitCache.clearStoragePermissionIsDenied();
    }
}
