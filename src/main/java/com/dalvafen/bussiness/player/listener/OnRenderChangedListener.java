/*
 * Callback contract a player view uses to tell its listener about paging, screen visibility,
 * single and double taps, scrolling, cruise stop, PTZ zoom, and scale or frame-size changes. Only
 * the last four methods have default bodies, so an implementer must provide every other callback.
 */
package com.dalvafen.bussiness.player.listener;

public interface OnRenderChangedListener {
    /** 页面切换时通知 */
    void onPageChanged(int scene, int page, int frameCount, int pageCount);

    /** 对象变更时通知 */
    void onScreenVisibilityChanged(int frameCount, int[] screenCount, int[] visibleSelects,
                                   int[] visibles);

    /** 双击放大、缩小通知 */
    void onDoubleClicked(int scene, int scale, int page, int screenCount);

    /** page表示targetPage ，0:不切页 > 0:右边 < 0:左边 */
    void onScroll(int page);

    /** 抽屉停止通知 */
    void onCruiseStop();

    /** ptz放大 */
    void onScaleZoomBack(float zoom, float x, float y);

    /** ptz派发单击  dataKey:0 IPC;1 WIFI; 2.CRUISE */
    void onSingleClicked(int x, int y, int scene, int dataKey);

    /** 缩放倍数发生变化时通知 */
    void onCustomScaleChange(float customFrameScale, boolean isInteract);

    /** 选中屏幕变更时通知：false代表屏幕越来越大；ture代表由大图变成小图 */
    void onSelectScreenChanged(boolean select, int scene, int zoom);

    /** 切换大小时通知 */
    void onFrameSizeChange(int currentCount);

    /** 切换大小时禁止回调 */
    default void onDisableChangeScreenCallback(){

    }

    default void onScrollToEdge(int page){

    }

    /**
     * Answers 0 when an implementer does not choose a scene for a panorama double tap.
     */
    default int getScene4PanoramaDoubleTap(){
        return 0;
    }

    /** 播放器简化界面，单击会调用该方法 */
    default void onFling(){

    }
}
