/*
 * Static entry points that check and request runtime permissions through XXPermissions, pairing
 * each permission group with its own interceptor class. Each check...AndRequest method returns
 * true at once when the permissions are already granted. Otherwise it starts an asynchronous
 * request and returns false, and the outcome arrives later through the optional callback, which is
 * forwarded unchanged when non-null. The isHas... methods and checkPostNotificationPermission only
 * query the grant state and never prompt. Storage permissions depend on the Android version and
 * isVideoAndImages, and that rule is repeated in each storage method.
 */
package com.bravora.commonutils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class XXPermissionManagerUtil {

    /**
     * Log tag shared with the interceptors in this package.
     */
    public final static String TAG = "XXPermission";

    /**
     * Checks camera and microphone together: both must be granted for true, and otherwise both are
     * requested with PermissionCameraAndRecordInterceptor.
     */
    public static boolean checkCameraAndRecordPermissionAndRequest(final Activity activity, final OnPermissionCallback permissionCallback) {

        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // With several names, isGranted is true only when every one is granted. For example,
        // camera granted but microphone not gives false and starts a request for both.
        boolean isAllGranted = XXPermissions.isGranted(activity, permissions);
        if (isAllGranted) {
            return true;
        } else {
            // request() returns before the user answers, so the result reaches the caller only
            // through permissionCallback.
            XXPermissions.with(activity)
                    .permission(permissions)
                    .interceptor(new PermissionCameraAndRecordInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (permissionCallback != null) {
                                permissionCallback.onGranted(permissions, all);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(permissions, never);
                            }
                        }
                    });
        }

        // False here means a request has been started, not that the permissions were denied.
        return false;
    }

    /**
     * Query only; never prompts.
     */
    public static boolean isHasRecordPermission(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Requests the microphone with PermissionRecordAudioInterceptor. The inline callback has empty
     * bodies, so a caller can learn the outcome only by checking the grant state again.
     */
    public static boolean checkRecordAudioPermissionAndRequest(Activity activity) {
        final String permission = Manifest.permission.RECORD_AUDIO;
        boolean isAllGranted = XXPermissions.isGranted(activity, permission);
        if (isAllGranted) {
            return true;
        } else {
            XXPermissions.with(activity)
                    .permission(permission)
                    .interceptor(new PermissionRecordAudioInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                        }
                    });
        }

        return false;
    }

    /**
     * Query only, using the same version rule as the request methods. For example, on SDK 33 with
     * isVideoAndImages=false, only READ_MEDIA_AUDIO is checked.
     */
    public static boolean isHasStoragePermission(Context context, boolean isVideoAndImages) {
        List<String> permissions = new ArrayList<>();
        // Below Android 13 (TIRAMISU), the single legacy write permission is used whatever
        // isVideoAndImages says. From 13 on, the flag picks READ_MEDIA_IMAGES plus
        // READ_MEDIA_VIDEO, or READ_MEDIA_AUDIO alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // 老版本沿用老接口，保持不变
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            if (isVideoAndImages) {
                // 图片
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                // 视频
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }else {
                // 声音
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }
        // In the image/video case, both permissions must be granted for true.
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * Variant without a caller callback: the request is still shown, but its callbacks have empty
     * bodies, so the return value is the only direct result.
     */
    public static boolean checkStoragePermissionAndRequest(Activity activity, boolean isVideoAndImages) {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // 老版本沿用老接口，保持不变
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            if (isVideoAndImages) {
                // 图片
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                // 视频
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }else {
                // 声音
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }

        boolean isAllGranted = XXPermissions.isGranted(activity, permissions);
        if (isAllGranted) {
            return true;
        } else {
            XXPermissions.with(activity)
                    .permission(permissions)
                    .interceptor(new PermissionMediaStorageInterceptor(isVideoAndImages))
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                        }
                    });
        }

        return false;
    }

    /**
     * Builds the same list and uses the same interceptor as the two-argument version, but forwards
     * the library's granted and denied results to permissionCallback when it is not null.
     */
    public static boolean checkStoragePermissionAndRequest(Activity activity, boolean isVideoAndImages, final OnPermissionCallback permissionCallback) {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // 老版本沿用老接口，保持不变
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else {
            if (isVideoAndImages) {
                // 图片
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                // 视频
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }else {
                // 声音
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }

        boolean isAllGranted = XXPermissions.isGranted(activity, permissions);
        if (isAllGranted) {
            return true;
        } else {
            // PermissionMediaStorageInterceptor receives isVideoAndImages so its explanation
            // wording matches the permissions in this list.
            XXPermissions.with(activity)
                    .permission(permissions)
                    .interceptor(new PermissionMediaStorageInterceptor(isVideoAndImages))
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (permissionCallback != null) {
                                permissionCallback.onGranted(permissions, all);
                            }
                        }

                        // Denials raised by the interceptor's own dialogs arrive here too, with an
                        // empty list and never=false.
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(permissions, never);
                            }
                        }
                    });
        }

        return false;
    }


    /**
     * Query only; never prompts.
     */
    public static boolean isHasCameraPermission(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.CAMERA);
    }

    /**
     * Delegates with a null callback, so the result of any started request is not reported back.
     */
    public static boolean checkCameraPermissionAndRequest(Activity activity) {
        return checkCameraPermissionAndRequest(activity, null);
    }

    /**
     * Requests CAMERA alone through PermissionCameraInterceptor, which shows its explanation or
     * tip dialog before the system prompt.
     */
    public static boolean checkCameraPermissionAndRequest(Activity activity, final OnPermissionCallback permissionCallback) {
        final String permission = Manifest.permission.CAMERA;
        boolean isAllGranted = XXPermissions.isGranted(activity, permission);
        if (isAllGranted) {
            return true;
        } else {
            XXPermissions.with(activity)
                    .permission(permission)
                    .interceptor(new PermissionCameraInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (permissionCallback != null) {
                                permissionCallback.onGranted(permissions, all);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(permissions, never);
                            }
                        }
                    });
        }

        return false;
    }


    /**
     * Only coarse location decides the result.
     */
    public static boolean isHasLocationPermission(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Delegates with a null callback, so the result of any started request is not reported back.
     */
    public static boolean checkLocationPermissionAndRequest(Activity activity) {
        return checkLocationPermissionAndRequest(activity, null);
    }

    public static boolean checkLocationPermissionAndRequest(Activity activity, final OnPermissionCallback permissionCallback) {
        final String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Only ACCESS_COARSE_LOCATION decides the early return, so true can come back while fine
        // location is not granted. When coarse is missing, both coarse and fine are requested
        // through PermissionLocationInterceptor.
        boolean isAllGranted = XXPermissions.isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (isAllGranted) {
            return true;
        } else {
            XXPermissions.with(activity)
                    .permission(permissions)
                    .interceptor(new PermissionLocationInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (permissionCallback != null) {
                                permissionCallback.onGranted(permissions, all);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (permissionCallback != null) {
                                permissionCallback.onDenied(permissions, never);
                            }
                        }
                    });
        }

        // Reached only after the request has been started.
        return false;
    }

    /**
     * Checks POST_NOTIFICATIONS without requesting it.
     */
    public static boolean checkPostNotificationPermission(Context context) {
        return XXPermissions.isGranted(context, Manifest.permission.POST_NOTIFICATIONS);
    }
}
