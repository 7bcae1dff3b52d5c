/*
 * A TopOn rewarded placement whose load and show only run the rule and base checks of allowLoad
 * and allowShow; its lifecycle callbacks do nothing.
 */
package com.dalvafen.modulelogin.ad.placement.reward;

import android.content.Context;
import android.os.Bundle;

import com.dalvafen.bussiness.ad.IADPlatform;

public class TopOnCloudRewardAD extends BaseRewardAD {

    private final static String TAG = "TopOnCloudRewardAD";

    private boolean mPlayComplete;

    public TopOnCloudRewardAD(Context context, IADPlatform platform) {
        super(context, platform);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        // Set after the base onCreate so mContext holds the context given here.
        mContext = context;
    }

    @Override
    public void load() {
        // The boolean result is dropped; a rule veto still reaches the listener as onAdFailed.
        allowLoad();
    }

    @Override
    public void show() {
        allowShow();
    }

    @Override
    public void destroy() {
        //没做其他操作，不走元类实现
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

}
