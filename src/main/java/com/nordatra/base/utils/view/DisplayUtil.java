/*
 * Converts between px, dp and sp using the context's display metrics, reports whether an activity
 * has requested a portrait orientation, and holds a few public mutable static values that are
 * shared across the process.
 */
package com.nordatra.base.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

public class DisplayUtil {

    //********** 屏幕大小计算 **********//

    /**
     * 根据手机的分辨率从px(像素)的单位转成为dp
     */
    public static float px2dp(Context context, float pxValue) {
        // DisplayMetrics 类中属性density
        float density = context.getResources().getDisplayMetrics().density;
        // Divides by density and then adds 0.5 without truncating. For example, 100 px at density
        // 2.0 returns 50.5.
        return (pxValue / density + 0.5f);
    }

    /**
     * 根据手机的分辨率从px(像素)的单位转成 sp
     */
    public static float px2sp(Context context, float pxValue) {
        // DisplayMetrics 类中属性scaledDensity
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / scaledDensity);
    }

    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     */
    public static float dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Multiplies by density and adds 0.5, and the result stays a float. For example, 16 dp at
        // density 2.75 returns 44.5.
        return (dpValue * density + 0.5f);
    }

    /**
     * 根据手机的分辨率从sp的单位转成为px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The +0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 14 sp at a scaled density of 2.75 is 38.5, then 39.0, which casts to 39.
        return (int) (spValue * fontScale + 0.5f);
    }

    //********** 获取屏幕宽高 **********//

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 判断当前Activity是竖屏还是横屏
     */
    public static boolean isPortraitScreen(Activity activity){
        // Checks the requested orientation rather than the current one. An activity left at
        // unspecified, sensor or landscape returns false even if it is currently shown upright.
        return (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    /**
     * 是否使用统一入口
     */
    public static boolean USE_UNION_ENTRANCE = true;

    /**
     * Topon初始化状态
     */
    public static int Init_TOPON = 0;
    /**
     * 添加桌面流程
     */
    public static int ADD_DEVICE_PROCESS = -1;
}
