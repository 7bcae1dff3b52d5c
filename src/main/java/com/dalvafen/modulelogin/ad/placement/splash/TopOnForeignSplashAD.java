/*
 * Shows a TopOn splash ad over the current activity. onCreate attaches a full-screen layout, hands
 * its ad container to the base class through mContainerLayout, and sizes that container for the
 * current orientation. Back and Home key presses are reported as handled while this ad is active.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.ad.rule.TopOnForeignSplashRule;

import java.util.Map;

/**
 * 描述: TopOn平台开屏广告
 */
public class TopOnForeignSplashAD extends BaseSplashAD {

    private static final String TAG = "TopOnForeignSplashAD";
    private Map<String, Object> mLocalMap;


    public TopOnForeignSplashAD(Context context, IADPlatform platform) {
        super(context, platform);
        // The rule object is given this instance and stored in the base-class field mRule.
        mRule = new TopOnForeignSplashRule(this);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        // Attached unconditionally, so the layout appears as soon as onCreate runs, whether or not
        // the start is hot.
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_topon, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) context).addContentView(rootView, params);
        // initView reads this container's layout params, so the container must be assigned first.
        mContainerLayout = (ViewGroup) rootView.findViewById(R.id.ad_container);
        initView(context);
    }

    @Override
    public void load() {
        super.load();
        if (!beforeCheckLoad()) {
            return;
        }
        loadInternal();
    }

    @Override
    public boolean isSplashInter() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for Back and Home to mark them handled. Every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void show() {

    }


    @Override
    public void destroy() {

    }

    private void initView(Context context) {
        // The container's existing params object is edited in place, with no setLayoutParams call.
        ViewGroup.LayoutParams layoutParams = mContainerLayout.getLayoutParams();
        Activity activity = (Activity) context;
        int orientation = activity.getResources().getConfiguration().orientation;
        // Landscape example: on a 2400 x 1080 screen, the container becomes 2160 wide (90%,
        // truncated by the int cast) and 1080 high.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The sensor landscape lock lets the device flip between the two landscape directions
            // but not turn to portrait.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
            layoutParams.height = activity.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait example: on a 1080 x 2400 screen, the container becomes 1080 wide and 2040
            // high (85%).
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            // Any other orientation value is treated as portrait, with the same lock and the same
            // sizes.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.85);
        }
    }

    private boolean beforeCheckLoad() {
        return true;
    }

    private void loadInternal() {
    }


}
