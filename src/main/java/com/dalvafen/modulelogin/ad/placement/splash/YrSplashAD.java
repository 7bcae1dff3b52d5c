/*
 * Splash placement that puts a full-screen layout on top of the hosting Activity's content during
 * onCreate, gives its ad container to the base class, and removes the layout again in destroy.
 * Loading goes through the base class only after the allowLoad check passes. The rule built in the
 * constructor is stored in the base class's mRule field so the base class can consult it.
 */
package com.dalvafen.modulelogin.ad.placement.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.ad.rule.YrAdsSplashRule;

public class YrSplashAD extends BaseSplashAD {

    private static final String TAG = "YrSplashAD";

    private TextView mLoadingTv;
    private volatile boolean isLoading;

    private View mRootView;

    public YrSplashAD(Context context, IADPlatform platform, boolean isHotStart) {
        super(context, platform);
        // The rule receives this instance, so it can query the splash it governs.
        mRule = new YrAdsSplashRule(this);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        // Base setup runs first, then initView, which casts the context to an Activity; any other
        // kind of context fails there with a ClassCastException.
        super.onCreate(context, savedInstanceState);
        initView();
    }

    /***
     * 热启动时使用固定位置 5
     */
    @Override
    protected int getPosition() {
        return mHotStart ? 5 : super.getPosition();
    }

    private void initView() {
        // The layout is inflated with a null parent, so the MATCH_PARENT params given below set
        // its size when it is laid over the existing content.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_topon, null);
        mRootView.setBackgroundResource(R.drawable.splash_windows_background);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((Activity) getContext()).addContentView(mRootView, layoutParams);
        mContainerLayout = mRootView.findViewById(R.id.ad_container);
        mLoadingTv = mRootView.findViewById(R.id.splash_loading_tv);
        if (mLoadingTv != null) {
            String language = getContext().getResources().getConfiguration().locale.getLanguage();
            // Any language code containing "zh" picks the Chinese message; every other locale gets
            // the English text.
            boolean isChinese = language.contains("zh");
            mLoadingTv.setText(isChinese ? "正在加载，请耐心等待" : "Loading, please be patient and wait");
        }
        if (mContainerLayout != null) {
            mContainerLayout.setOnClickListener(null);
        }
    }

    private void startLoadSplashAd(){

    }

    @Override
    public void load() {
        // When allowLoad refuses, nothing is requested and no callback is raised from here.
        if (!allowLoad()) {
            return;
        }
        super.load();
    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {
        // The view is hidden first and then detached from whatever parent holds it. Clearing the
        // field afterwards makes a second destroy call do nothing, and any exception during
        // removal is caught and ignored.
        try {
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
                ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
                if (null != viewGroup) {
                    viewGroup.removeView(mRootView);
                }
            }
            mRootView = null;
        }catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back and home report true; every other key returns false.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME;
    }

    @Override
    public boolean isSplashInter() {
        return false;
    }



    private void nextStep() {
        // The next step waits 500 ms on the base class's handler.
        getHandler().postDelayed(this::tryToGoNextStep, 500);
    }

}
