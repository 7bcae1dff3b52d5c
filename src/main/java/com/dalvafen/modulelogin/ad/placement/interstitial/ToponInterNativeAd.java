/*
 * Sets up a native-style interstitial placement whose constructor installs a TopOnInterRule bound
 * to this instance and names the placement for the logs. The size getters give a fixed 205dp view
 * height and a width of the screen width less 24dp. The load, show and lifecycle overrides do
 * nothing, and isLoading returns the parent's answer.
 */
package com.dalvafen.modulelogin.ad.placement.interstitial;

import android.content.Context;
import android.os.Bundle;

import com.nordatra.base.utils.phone.ScreenUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.rule.TopOnInterRule;

public class ToponInterNativeAd extends BaseInterNativeAD {

    private final String TAG = "ToponInterNativeAd";

    public ToponInterNativeAd(Context context, IADPlatform platform){
        super(context, platform);
        // Assigned after the parent constructor returns, so this rule takes the place of any rule
        // set while the parent was built.
        mRule = new TopOnInterRule(this);
        // This placement reports this name in its load, fill, show and click logs.
        PLACEMENT_NAME="插屏";
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
    }

    protected int getAdViewHeight() {
        return (int) DisplayUtil.dp2px(getContext(), 205F);
    }

    protected int getAdViewWidth() {
        // The 24dp is subtracted after converting it with DisplayUtil.dp2px, so both terms of the
        // subtraction are in the same unit.
        return ScreenUtils.getScreenWidth( getContext() ) - (int) DisplayUtil.dp2px(mContext, 24F);
    }

    @Override
    public void load() {
    }

    protected void loadAndIgnoreLoadRule() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void show() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    protected int getAdViewPadding() {
        return -1;
    }

    @Override
    public boolean isLoading() {
        return super.isLoading();
    }
}
