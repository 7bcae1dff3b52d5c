/*
 * Base for a system-level overlay window whose view a subclass supplies; the window is created
 * once, then the same view is hidden and reattached. Three flags hold the state: mHasShown after
 * the first creation, mIsShowing while the view is attached, and mIsBackgroundTask when
 * backgroundTask hid it so resumeForeground can restore it. destroy clears all three and drops the
 * view, so the next show(Context) builds a new one.
 */
package com.dalvafen.bussiness.widget.floatview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nordatra.base.utils.view.DisplayUtil;

/**
 * 展示在手机窗口上的view，系统级窗口
 */
public abstract class FloatWindowManager {

    protected Context mContext;
    private boolean mHasShown;
    private boolean mIsShowing;
    protected boolean mIsBackgroundTask;
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private View mFloatLayout;

    /**
     * The first call, or any call after destroy, creates the window; later calls reattach the
     * existing view, and do nothing while it is already attached.
     */
    public void show(Context context) {
        if (mHasShown && mFloatLayout != null) {
            show();
        }else {
            createFloatWindow(context);
        }
    }

    private void show() {
        if (mFloatLayout != null && mHasShown && !mIsShowing) {
            mWindowManager.addView(mFloatLayout, mWmParams);
            mIsShowing = true;
        }
    }

    /**
     * Reshows only when backgroundTask hid the window; a plain dismiss is not undone here.
     */
    public void resumeForeground(){
        if (mIsBackgroundTask) {
            mIsBackgroundTask = false;
            show();
            try {
                throw new Exception();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void backgroundTask() {
        if (mIsShowing) {
            mIsBackgroundTask = true;
            dismiss();
        }
    }

    public void dismiss(){
        if (mIsShowing && mFloatLayout != null) {
            mIsShowing = false;
            mWindowManager.removeView(mFloatLayout);
        }
    }

    /**
     * Afterwards show(Context) goes through createFloatWindow again and asks the subclass for a
     * fresh view.
     */
    public void destroy() {
        dismiss();
        mIsShowing = false;
        mIsBackgroundTask = false;
        mFloatLayout = null;
        mHasShown = false;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void createFloatWindow(Context context) {
        mContext = context;
        mWmParams = new WindowManager.LayoutParams();
        // Besides returning it, this call sets mWindowManager, which the metrics lookup below
        // relies on.
        WindowManager windowManager = getWindowManager(context);
        mFloatLayout = getFloatLayout(context);
        // 设置LayoutParams(全局变量）相关参数
        mWmParams.type = getWindowParamsType(context);
        mWmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.TOP | Gravity.START;
        /** 以屏幕左上角为原点，设置x、y初始值，相对于gravity */
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;
        // Starts on the right side: screen width minus dp2px(62) minus 20 px, and halfway down the
        // screen.
        mWmParams.x = (int) (screenW - DisplayUtil.dp2px(context, 62) - 20);
        mWmParams.y = screenH / 2;

        /** 设置悬浮窗口长宽数据 */
        mWmParams.width =  ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        windowManager.addView(mFloatLayout, mWmParams);
        // The subclass gets the same params object the window was added with, after the add has
        // succeeded.
        setWmParams(mWmParams);
        mHasShown = true;
        mIsShowing = true;
    }

    protected abstract View getFloatLayout(Context context);

    protected abstract void setWmParams(WindowManager.LayoutParams params);

    public WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * API 26 and up uses TYPE_APPLICATION_OVERLAY; API 24 and 25, or a lower level where
     * SYSTEM_ALERT_WINDOW is granted, use TYPE_PHONE; anything else gets TYPE_TOAST.
     */
    public int getWindowParamsType(Context context) {
        // 设置window type
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N // android 7.0
                // 用于检测悬浮窗权限
                 || context.getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        return type;
    }

    public void screenRotation() {
        if (!mIsShowing) {
            return;
        }
        // An x below 50 is treated as docked left (FloatLayout snaps to 20) and kept; otherwise
        // the window moves to the creation-time right-side x, recomputed for the new width.
        if (mWmParams.x < 50) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int screenW = metrics.widthPixels;
        mWmParams.x = (int) (screenW - DisplayUtil.dp2px(mContext, 62) - 20);
        mWindowManager.updateViewLayout(mFloatLayout, mWmParams);
    }

}
