/*
 * Native ad child for the TopOn platform, as built by NativeListProxyAd for any non-YrAds
 * platform. load, show, refresh and the lifecycle calls do nothing here, and the load-state checks
 * defer to BaseNativeAD. It adds view-size helpers for subclasses: a 340 dp height minus padding
 * on both sides, the width from ADService, and a default padding of -1.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.content.Context;
import android.os.Bundle;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.IADPlatform;

public class TopOnNativeAD extends BaseNativeAD {
    private final String TAG = TopOnNativeAD.class.getSimpleName();
    private Integer mNetworkFirmId;

    public TopOnNativeAD(Context context, IADPlatform platForm) {
        super(context, platForm);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
    }

    @Override
    public void load() {

    }

    @Override
    public void show() {

    }

    /**
     * @return 获取高度
     */
    protected int getAdViewHeight(int padding) {
        return (int) DisplayUtil.dp2px(getContext(), 340.0F) - padding * 2;
    }

    /**
     * @return 获取宽度
     */
    protected int getAdViewWidth() {
        return ADService.getAvailableAdWidth(getContext());
    }

    /**
     * @return 获取对齐偏移
     */
    protected int getAdViewPadding() {
        return -1;
    }

    @Override
    protected void loadAndIgnoreLoadRule() {
        super.loadAndIgnoreLoadRule();
    }

    @Override
    public boolean isLoading() {
        return super.isLoading();
    }

    @Override
    public boolean isAdLoaded() {
        return super.isAdLoaded();
    }

    @Override
    public boolean isAdReady() {
        return isAdLoaded();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void destroy() {

    }
}
