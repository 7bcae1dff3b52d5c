/*
 * Shows a TopOn splash interstitial, the only variant here whose isSplashInter returns true. The
 * constructor records the hot-start flag and installs the rule object, and getPosition returns 5
 * for hot starts. onCreate always locks the orientation but inflates and attaches the loading
 * layout only on a cold start, so on a hot start this class adds no view of its own. load is gated
 * by allowLoad, destroy detaches whatever layout was attached, and Back and Home key presses are
 * reported as handled.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.ad.rule.ToponSplashInterRule;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.utils.StatusBarUtils;

import java.util.Map;

/**
 * 描述: 开屏插页
 */
public class TopOnSplashInterAd extends BaseSplashAD {


    public static final String LOCAL_DATA_KEY_SKIP_TIME = "local_data_key_skip_time";
    private static final String TAG = "TopOnSplashInterAd";
    private View mRootView;
    private Map<String, Object> mLocalMap;
    private final int TYPE_GDT_AD = 8;

    public TopOnSplashInterAd(Context context, IADPlatform platform, boolean hotStart) {
        super(context, platform);
        // Supplied by the caller. Both onCreate and getPosition branch on it.
        mHotStart = hotStart;
        mRule = new ToponSplashInterRule(this);
    }

    @Override
    protected int getPosition() {
        // Returns 5 for a hot start and the base position otherwise.
        return mHotStart ? 5 : super.getPosition();
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        initParam();
        // On a hot start, no layout is created, so mRootView stays null and mContainerLayout is
        // not assigned here. destroy then has nothing to remove.
        if (!mHotStart) {
            initView();
        }
    }

    @Override
    public void load() {
        /**
         * 不允许加载时直接返回
         */
        if (!allowLoad()) {
            return;
        }
        // Reached only when allowLoad() allows it. Otherwise the base load is never invoked.
        super.load();
    }

    @Override
    public void destroy() {
        // Exceptions are printed and swallowed, so teardown never throws to the caller.
        try {
            if (mRootView != null) {
                // The view is hidden before removal. A view without a parent is only hidden.
                mRootView.setVisibility(View.GONE);
                ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mRootView);
                }
            }
            mRootView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // Inflated without a parent and attached full-screen with the splash background over the
        // activity content.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_topon, null);
        mRootView.setBackgroundResource(R.drawable.splash_windows_background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) getContext()).addContentView(mRootView, params);

        View ll = mRootView.findViewById(R.id.splash_loading_ll);
        TextView tv = mRootView.findViewById(R.id.splash_loading_tv);
        // The loading row and its text are optional. The null checks tolerate a layout without
        // them.
        if (ll != null) {
            ll.setVisibility(View.VISIBLE);
        }
        if (tv != null) {
            // Example: language "zh" selects the Chinese message, and "en" or any language without
            // "zh" selects the English one.
            tv.setText(getContext().getResources().getConfiguration().locale.getLanguage().contains("zh")
                    ? "正在加载，请耐心等待" : "Loading, please be patient and wait");
        }
        // The container is looked up only after the loading views and is exposed to the base class
        // through mContainerLayout.
        mContainerLayout = (ViewGroup) mRootView.findViewById(R.id.ad_container);
        if (mContainerLayout != null) {
            // Clears any click listener on the container.
            mContainerLayout.setOnClickListener(null);
        }
    }


    private void initParam() {
        int orientationActivity = getContext().getResources().getConfiguration().orientation;
        if (orientationActivity == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            int viewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int viewHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        } else if (orientationActivity == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            int viewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int viewHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            int viewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int viewHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        }
    }

    /**
     * 广告日志记录用户分层数据
     */
    private void handlerADLogUserTiered() {
        String type = GlobalCache.getADSetting().getUserGroupConfig(getPlacementId());

        if (!TextUtils.isEmpty(type)) {
            mADLogCollector.userTiered(type);
        }
    }

    /**********************************
     *         重写父类方法
     *********************************/
    @Override
    public boolean isSplashInter() {
        // Returning true marks this as the splash interstitial variant for callers that check
        // isSplashInter.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are reported as handled. Other keys return false.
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
}
