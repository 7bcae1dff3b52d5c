/*
 * Checks and requests Android runtime and special permissions, hiding the API-level differences.
 * Plain checks return true on versions where a permission does not exist, and request methods skip
 * asking when the permission is already granted. The direct requests cast the Context to Activity,
 * so results arrive in that Activity's onRequestPermissionsResult. Storage, camera and audio go
 * through XXPermissionManagerUtil, while gotoPermissionPage opens a vendor-specific settings
 * screen and falls back through generic ones.
 */
package com.bravora.commonutils.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.nordatra.base.utils.rom.CommonPermissionIntent;
import com.nordatra.base.utils.rom.RomUtil;
import com.nordatra.base.utils.rom.permission.HuaweiPermissionIntent;
import com.nordatra.base.utils.rom.permission.MeizuPermissionIntent;
import com.nordatra.base.utils.rom.permission.MiUI8PermissionIntent;
import com.nordatra.base.utils.rom.permission.MiUIPermissionIntent;
import com.nordatra.base.utils.rom.permission.OPPOPermissionIntent;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private static final String TAG = PermissionUtil.class.getSimpleName();

    private static CommonTipDialog mCameraPermissionDialog;
    private static CommonTipDialog mGpsPermissionDialog;
    private static CommonTipDialog mRecordPermissionDialog;
    private static CommonTipDialog mSDWritePermissionDialog;

    /**
     * 请求权限列表
     * 返回请求的权限个数
     * @param pContext
     * @param pPermissions
     */
	public static int requestPermissions(Context pContext, String[] pPermissions, int requestCode){
        // Before API 23 permissions are granted at install, so nothing is requested and 0 is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mRequestPermissionList = new ArrayList<String>();
            // Only permissions not yet granted are requested, so the returned count excludes
            // granted ones; 0 means all were already held.
            for (int i = 0; i < pPermissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(pContext, pPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mRequestPermissionList.add(pPermissions[i]);
                }
            }
            if (mRequestPermissionList.size() > 0) {
                String[] requestArray = mRequestPermissionList.toArray(new String[mRequestPermissionList.size()]);
                // pContext must be an Activity, and the result comes back to its
                // onRequestPermissionsResult with requestCode.
                ActivityCompat.requestPermissions((Activity) pContext, requestArray, requestCode);
                return requestArray.length;
            }
        }
        return 0;
	}

    public static int requestReadMediaPermissions(Context pContext, String[] pPermissions, int requestCode){
        // Same filtering as requestPermissions, but only from API 29 (above P); on older versions
        // it returns 0 without asking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            List<String> mRequestPermissionList = new ArrayList<String>();
            for (int i = 0; i < pPermissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(pContext, pPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mRequestPermissionList.add(pPermissions[i]);
                }
            }
            if (mRequestPermissionList.size() > 0) {
                String[] requestArray = mRequestPermissionList.toArray(new String[mRequestPermissionList.size()]);
                Log.i("READ_MEDI权限","requestReadMediaPermissions");
                ActivityCompat.requestPermissions((Activity) pContext, requestArray, requestCode);
                return requestArray.length;
            }
        }
        return 0;
    }

    /**
     * 是否有弹窗权限
     * @param context
     * @return
     */
    public static boolean isHasSystemAlertWindow(Context context) {
        // Overlay permission needs no grant before API 23, so it reports true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**请求读写SD卡权限*/
    public static void requestSDCardWrite(Context context, boolean is29To36) {
        // Storage handling, including the is29To36 flag, is left to XXPermissionManagerUtil;
        // context must be an Activity.
        XXPermissionManagerUtil.checkStoragePermissionAndRequest((Activity) context, is29To36);
    }

    /**
     * 申请精确闹钟权限
     * @param context
     */
    public static void requestScheduleExactAlarmPermission(Context context) {
        // Exact-alarm access is granted on a settings screen, not in a runtime dialog, so no
        // result callback follows; recheck with isHasScheduleExactAlarmPermissionPermission
        // afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isHasScheduleExactAlarmPermissionPermission(context)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            context.startActivity(intent);
        }
    }

    /**
     * 是否有精确闹钟权限
     */
    public static boolean isHasScheduleExactAlarmPermissionPermission(Context context) {
        boolean isHas = true;
        // Checked from API 33. Below API 33 this reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            isHas = alarmManager.canScheduleExactAlarms();
        }
        return isHas;
    }

    /**是否有读写SD卡权限*/
    public static boolean isHasSDCardWritePermission(Context context, boolean isCheckAll) {
        return XXPermissionManagerUtil.isHasStoragePermission(context, isCheckAll);
    }

    /**申请定位权限*/
    public static void requestLocationPermission(Context context) {
        // Request code 102; nothing is asked below API 23 or when coarse location is already
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isHasLocationPermission(context))
            ActivityCompat.requestPermissions((Activity) context, PermissionManager.PERMISSION_LOCATION, 102);
    }

    /**是否有定位权限*/
    public static boolean isHasLocationPermission(Context context) {
        // Only coarse location is checked, so this reports true even without fine location.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isHasCameraPermission(Context context) {
        return XXPermissionManagerUtil.isHasCameraPermission(context);
    }

    /**申请拍照权限*/
    public static void requestCameraPermission(Context context) {
        XXPermissionManagerUtil.checkCameraPermissionAndRequest((Activity) context);
    }

    /**申请录音权限*/
    public static void requestRecordPermission(Context context){
        XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest((Activity) context);
    }

    /**是否有录音权限*/
    public static boolean isHasRecordPermission(Context context) {
        return XXPermissionManagerUtil.isHasRecordPermission(context);
    }

    /**是否有读取手机基本信息的权限*/
    public static boolean isHasReadPhonePermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**申请获取手机基本信息的权限*/
    public static void requestReadPhonePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isHasReadPhonePermission(context)) {
            // Request code 105.
            ActivityCompat.requestPermissions((Activity) context, PermissionManager.PERMISSION_READ_PHONE, 105);
        }
    }

    public static boolean isHasBlueToothScanPermission(Context context) {
        // Bluetooth scan, advertise and connect are runtime permissions from API 31, and earlier
        // versions report true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean isHasBlueToothAdvertisePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean isHasBlueToothConnectPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestBlueToothOperatePermission(Context context) {
        // Whether to ask rests on the scan permission alone; the whole
        // PERMISSION_BLUETOOTH_OPERATE group is then requested with code 108.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isHasBlueToothScanPermission(context)) {
            ActivityCompat.requestPermissions((Activity) context, PermissionManager.PERMISSION_BLUETOOTH_OPERATE, 108);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 to 32: read the app's notification switch from NotificationManagerCompat.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // In this branch the condition holds only on API 33+, where POST_NOTIFICATIONS is
                // a runtime permission, so the grant is checked instead of the switch.
                return  ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            } else {
                boolean result = false;
                try {
                    // Below API 24 the app-op is read by reflection; any failure leaves result
                    // false.
                    AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                    // The field is static, so the object passed to get is ignored.
                    int value = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                    int uid = context.getApplicationInfo().uid;
                    String pkg = context.getApplicationContext().getPackageName();
                    Method method = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                    // Enabled only when the op mode for this app's uid and package is
                    // MODE_ALLOWED.
                    result = (int) method.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }
    }

    public static void requestNotificationPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 106; asked only on API 33+ when not yet granted.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 106);
        }
    }

    public static void gotoPermissionPage(Context context) {
        // The ROM type picks a vendor permission screen, and unknown ROMs leave i null and go
        // straight to the fallbacks.
        RomUtil.ROM rom = RomUtil.getRomType();
        Intent i = null;
        switch (rom) {
            case Other:
                // 通过系统属性识别MIUI
                if (TextUtils.isEmpty(RomUtil.getSystemProperty("ro.miui.ui.version.name"))) {
                    break;
                }
                rom = RomUtil.ROM.MIUI;
                // ROM is an enum, so this version is set on the shared MIUI constant and is seen
                // by later readers.
                rom.setBaseVersion(9);
            case MIUI:
                // Base version 8 or later uses the newer MIUI screen.
                if (rom.getBaseVersion() >= 8) {
                    i = new MiUI8PermissionIntent(context);
                } else {
                    i = new MiUIPermissionIntent(context);
                }
                break;
            case EMUI:
                i = new HuaweiPermissionIntent(context);
                break;
            case Flyme:
                i = new MeizuPermissionIntent(context);
                break;
            case ColorOS:
                i = new OPPOPermissionIntent(context);
                break;
            default:
                break;
        }
        // Fallback order is vendor screen, then CommonPermissionIntent, then general Settings;
        // each later step runs only if the one before threw or was skipped.
        boolean success = false;
        if (i != null) {
            try {
                context.startActivity(i);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!success) {
            try {
                i = new CommonPermissionIntent(context);
                context.startActivity(i);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!success) {
            // Last resort with no catch, so an exception here reaches the caller.
            i = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(i);
        }
    }
}
