/*
 * Declares the display surface that Player returns from bindSurfaceView and getCurrentRender: a
 * multi-screen view that takes split and display modes, screen selection, scaling, scrolling and
 * fish-eye parameters, and that also records, captures, saves thumbnails and shows per-screen
 * loading or image overlays. Only constants and abstract methods appear, so behaviour, threading
 * and valid ranges all come from the implementing class. Many methods address a single screen by
 * an int screenIndex.
 */
package com.dalvafen.bussiness.player;

import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.dalvafen.bussiness.player.listener.OnSplitModeChangeListener;
import com.dalvafen.bussiness.player.listener.SurfaceCallback;
import com.bravora.commonutils.pojo.Size;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可显示实体
 */

public interface RenderPipe {

    /**
     * SCALE_TYPE_STOP sits outside the 0 and 1 pair used for the two animation directions.
     */
    public static final int SCALE_TYPE_OUT = 0; //当前的动画，是缩小的状态
    public static final int SCALE_TYPE_IN = 1;  //当前的动画，是放大的状态
    public static final int SCALE_TYPE_STOP = -1;

    /**
     * Source retention means the annotation is dropped at build time and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ScaleType {
    }


    /**
     * 分屏个数改变
     */
    void setScreenCount(int count);

    void setIsX35Display(boolean isX35Display);

    /**
     * 设置渲染摸式
     */
    void setDisplayMode(int mode);

    void setODMForceTextureRatio(float forceRatio);

    /**
     * This overload adds an explicit output size and a rotation; the one below takes only a path
     * and a screen.
     */
    void startRecording(String filePath, int width, int height, int screenIndex, float rotate);

    void recordWithAudio(boolean intercomAudio);

    void startRecording(String filePath, int screenIndex);

    void stopRecording(boolean isDown);

    /**
     * 设置分割界面
     */
    void setSplit(int split);

    /**
     * 当前是否处在录像状态
     */
    boolean isRecording();

    /**
     * 当前的分割类型
     */
    int getSplitMode();

    /**
     * 当前显示模式
     */
    int getDisplayMode();

    /**
     * 当前选中的屏幕
     */
    int getSelectedScreenIndex();

    /**
     * 保存行截屏
     */
    void saveThumb(int screenIndex);

    /**
     * 缩图是否已保存
     */
    boolean isThumbSaved(int screenIndex);

    /**
     * Overloaded: one form names a screen index, the other takes only a color.
     */
    void setBorderColor(int screenIndex, int color);

    void setBorderColor(int color);

    /**
     * 设置被设为壁纸
     */
    void setWallMode(boolean isWallMode);

    /**
     * 当前是否被当作壁纸
     */
    boolean isWallMode();

    void markSingleScreen(boolean isSingleScreen);

    void selectScreen(int screenIndex);

    /**
     * 是否开启了纵向和横向的移动
     */
    boolean scrollIntercept(int action);

    void setSurfaceCallback(SurfaceCallback surfaceCallback);

    void setOnRenderChangedListener(OnRenderChangedListener listener);

    /**
     * 设置锁定界面的缩放比例，与上/下移动无关
     */
    void setScaleParams(float[] screenParams);

    /**
     * 获取当前界面的位置
     */
    float[] getObjectPosition(int type, boolean current, int index);

    /**
     * 重置界面的位置
     */
    void resetPosition(boolean withAnimation, int type);

    /**
     * 获取画面大小
     */
    Size getFrameSize(int screenIndex);

    /**
     * 重置缩放
     */
    void resetScaleScreen(int screenIndex);

    /**
     * 重置指定屏幕缩放到1，带动画
     */
    void resetScaleScreenInDuration(int screenIndex);

    /**
     * 对应的屏幕放大
     */
    void scaleScreen(int screenIndex, float... targetCenterX);

    /**
     * Takes a single callback, whereas Player keeps a list of capture callbacks.
     */
    void setCaptureCallback(CaptureCallback captureCallback);

    void cleanFishEyeParamFlag();

    void cleanFishEyeParamFlagOnce();

    /**
     * 只复位x轴
     */
    void enableKeepAspect(boolean isEnable, int screenIndex);

    /**
     * 单通道是否复位x轴
     */
    boolean isKeepAspect(int screenIndex);

    /**
     * Returns a boolean result for the request; cruiseEnable is the separate query.
     */
    boolean cruise(boolean open);

    boolean cruiseEnable();

    void capture(final String path, int quality, int screenIndex);


    /**
     * 控制OSD纹理是否进行渲染
     */
    void enableOSDTexture();

    void disableOSDTexture();

    void setRecordCallback(RecordCallback callback);

    void enableChangeScreen(boolean enable);

    void enableDoubleClick(boolean enable);

    void enableScale(boolean enable);

    /**
     * 是否开启了缩放操作
     */
    void handleTouchScale(boolean enable);

    /**
     * 垂直平移Texture
     */
    void setTextureVerticalOffset(float translationY, int screenIndex);

    /**
     * The byte data comes with its own dataLen, so the array may be longer than the part that is
     * used; asyn is passed through to the implementation.
     */
    void setFishEyeParams(int mode, int direction,
                          final float centerX, final float centerY,
                          final float fxRatio, final float fyRatio,
                          final float startX, final float startY,
                          int ptzGimbalDir, byte[] data, int dataLen, final boolean asyn);


    /**
     * Both the target scale and the method are plain values with no range fixed here.
     */
    void scaleTo(final float scale, final int method);

    /**
     * 是否销毁了RenderPipe
     */
    boolean isDestroy();

    /**
     * 显示Loading框（div通道单独的Loading）
     */
    void showLoading(int screenIndex);

    /**
     * 隐藏Loading框（div通道单独的Loading）
     */
    void dismissLoading(int screenIndex);

    /**
     * 是否有显示Loading框（div通道单独的Loading）
     */
    boolean isLoadingShow(int screenIndex);


    /**
     * 区分3 5 全景摄像头的显示方式
     */
    int getPage();

    /**
     * 获取全景摄像头切的屏数
     */
    int getPageCount();

    /**
     * 纹理滚动
     */
    void enableScroll(boolean isEnable);

    /**
     * 是否支持三摄变焦
     */
    void enableTripleCameraZoom(boolean enable);

    /**
     * 清除预览中纹理
     */
    void cleanTexture();

    /**
     * 加载指定的图片路径
     */
    void loadImageTexture(String path, int screenIndex, int duration);

    /**
     * 加载指定路径的图片到镜头联动的纹理上
     */
    void loadLensLinkageImageTexture(String path
            , int screenIndex
            , int duration
            , boolean withRightIndicator
            , boolean rightShow);

    /**
     * Takes only a duration, with no screen index, unlike loadImageTexture.
     */
    void removeImageTexture(int duration);

    /**
     * Takes a single listener.
     */
    void setSplitModeChangeListener(OnSplitModeChangeListener listener);

    /**
     * 设置当前屏幕纹理为等比例
     * @param isHorizontal 是否横屏
     */
    void switchFullScreenEnableKeepAspect( boolean isHorizontal);
}
