package com.dalvafen.bussiness.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Map;

/**
 * Adapter for one ad slot, obtained from IADPlatform.obtain. It gets the host's Application and
 * Activity lifecycle calls alongside its own load and show cycle.
 */
public interface IAD {

    /**
     * 更新Context
     *
     * @param context
     */
    void updateContext(Context context);

    /**
     * 加载广告事件回调
     *
     * @param listener 回调
     */
    void setAdListener(AdListener listener);


    /**
     * 启动广告加载
     */
    void load();

    /**
     * 是否正在加载
     *
     * @return 是否正在加载
     */
    default boolean isLoading() {
        // The defaults report not loading and not ready, so a slot whose adapter keeps them is
        // never treated as having an ad to show.
        return false;
    }

    /**
     * 广告位是否允许加载广告
     *
     * @return 是否允许
     */
    default boolean allowLoad() {
        // Loading and showing are allowed by default; an adapter overrides these to gate its slot.
        return true;
    }

    /**
     * 广告位是否允许展示广告
     *
     * @return 是否允许
     */
    default boolean allowShow() {
        return true;
    }


    /**
     * 广告是否已就绪
     *
     * @return
     */
    default boolean isAdReady() {
        return false;
    }


    /**
     * 展示广告
     */
    void show();

    /**
     * 销毁广告时调用
     */
    void destroy();


    /**
     * 应用程序已经创建时
     *
     * @param application
     */
    void onApplicationCreate(Application application);


    /**
     * 附加到context上
     *
     * @param baseContext
     */
    void attachBaseContext(Context baseContext);

    /**
     * 配置额外的参数
     *
     * @param param
     */
    default void extraParam(Map<String, Object> param) {

    }

    /**
     * 依附Activity
     *
     * @param activity
     * @param savedInstanceState
     */
    void onCreate(Context activity, Bundle savedInstanceState);





    /**
     * 按下按钮时
     *
     * @param keyCode
     * @param event
     * @return
     */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        // By default the key event is not consumed and passes on to the host.
        return false;
    }

    /**
     * 激励视频是否展示中
     *
     * @return
     */
    default boolean isRewardShowing() {
        return false;
    }

    /**
     * 插屏是否展示中
     *
     * @return
     */
    default boolean isInterShowing() {
        return false;
    }


    /**
     * 是否刷新广告
     */
    void onRefresh();

    /**
     * Activity销毁回调
     */
    void onDestroy();

    void onPause();

    void onStop();

    void onResume();

    /**
     * 返回广告类型
     *
     * @return
     */
    int getType();

    default void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
