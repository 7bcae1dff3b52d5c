package com.dalvafen.modulelogin.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.odm.JAODMManager;

/**
 * Base of the login module's screens: the ODM configuration, a main-thread handler and the status
 * bar colour that each screen names.
 */
public class BaseActivity extends CommonActivity {

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    protected JAODMManager mODMManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mODMManager = JAODMManager.mJAODMManager;
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected int getStatusBarColor() {
        return getResources().getColor(android.R.color.white);
    }

    protected void setStatusBar() {
        StatusBarCompatUtil.setStatusBarColor(this, getStatusBarColor());
    }

    /**
     * Shows the system status bar with the screen's colour, or lays the screen under a transparent
     * one.
     */
    protected void showSystemStatus(boolean show) {
        if (show) {
            setStatusBar();
        } else {
            StatusBarCompatUtil.setStatusBarFullTransparent(this);
        }
    }
}
