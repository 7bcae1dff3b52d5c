/*
 * Declares the view side of a display screen. Callers use it to set the aspect ratio and channel,
 * to receive render-setup callbacks, and to show capture and recording feedback. They also read
 * back surface, orientation and screen-size state from it. Methods without a body must be
 * implemented by every view. The default methods return null, false or 0, or do nothing, so a view
 * overrides only what it supports. Callers must handle null from the texture-view and linkage
 * getters.
 */
package com.bravora.modulemain.mvpdisplay.view;

import android.view.View;

import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.X35LensLinkageView;

public interface IDisplayView extends IBaseView {

    /**
     * Display region values 0 to 3. The default getDisplayType returns 0, the same value as
     * DISPLAY_ALL.
     */
    int DISPLAY_ALL = 0x0;
    int DISPLAY_TOP = 0x1;
    int DISPLAY_LEFT = 0x2;
    int DISPLAY_RIGHT = 0x3;

    /**
     * 设置显示比例
     *
     * @param aspect
     */
    void setDisplayAspect(float aspect);

    GLSurfaceViewOrg getGLSurfaceView();

    /**
     * Returns null unless a view overrides it, so callers must check for null before using the
     * texture view.
     */
    default GLTextureView getGLTextureView(){
        return null;
    }

    /**
     * Has the same null default as getGLTextureView and must be checked the same way.
     */
    default GLTextureView getGLTextureView1(){
        return null;
    }

    /**
     * 获取通道
     *
     * @return
     */
    int getChannel();

    /**
     * 展示通道选择对话框
     *
     * @param hostView
     */
    void showChannelDialog(View hostView);

    /**
     * 关闭通道选择对话框
     */
    void dismissChannelDialog();

    /**
     * 设置安装方式
     *
     * @param direction
     * @param horizontal
     */
    default void setInstallMode(int direction, boolean horizontal) {

    }

    /**
     * 设置 pwm脚调节亮度
     *
     * @param isOpen
     * @param brightness
     */
    default void setPwmBrightness(boolean isOpen, int brightness) {

    }

    /**
     * 显示 pwm脚亮度调节dialog
     *
     * @param canOpenLED
     */
    default void showAdjustPwmBrightnessDialog(boolean canOpenLED) {

    }

    /**
     * 显示比例选择框
     */
    void showAspectDialog();

    /**
     * 获取是否是横屏显示
     *
     * @return
     */
    boolean isLandscapeDisplay();

    DisplayLogCollector getLogger();

    /**
     * 是否处于回放界面
     *
     * @return
     */
    default boolean isPlayBack() {
        // Defaults to false; a view used for playback must override this to return true.
        return false;
    }

    /**
     * 检查并显示缩放条
     */
    default void checkShowZoomBar(){}

    /**
     * 获取显示类型
     * @return
     */
    default int getDisplayType(){
        return 0;
    }

    /**
     * 设置显示模式
     * @param type
     */
    default void setDisplayMode(int type){}

    /**
     * 显示显示类型设置弹窗
     * @param anchor
     */
    default void showDisplayModeWindow(View anchor){}

    /**
     * 关闭显示类型设置弹窗
     */
    default void dismissDisplayModeWindow(){}

    /**
     * 获取联动传感器
     * @return
     */
    default X35LensLinkageSensor getLinkageSensor() {
        // Null by default, so code that reads the sensor or getLinkageView must allow for its
        // absence.
        return null;
    }

    default X35LensLinkageView getLinkageView(){
        return null;
    }

    /**
     * Defaults to false, so a view without surface animations never reports one in progress.
     */
    default boolean inSurfaceChangeAnimation(){
        return false;
    }

    default boolean isBinocularChannelCalling(){
        return false;
    }

    /**
     * Required for every view, whereas onGLRenderHelperInit1 has an empty default and only views
     * that use a second helper need to override it.
     */
    void onGLRenderHelperInit(GLRenderHelper helper);

    default void onGLRenderHelperInit1(GLRenderHelper helper){}

    void onRenderInit(RenderPipe pipe);

    void showPlayButton();

    void hidePlayButton();

    boolean isPlayButtonShowing();

    boolean isSurfaceCreated();

    /**
     * 显示抓图结果
     */
    void showThumbCaptureResult();

    /**
     * 抓图提示信息
     *
     * @param isPlayBack
     * @param filePath
     * @param isSuccess
     */
    void showCaptureResult(boolean isPlayBack, String filePath, boolean isSuccess);

    /**
     * 显示正在录像状态
     *
     * @param recordType
     */
    void showRecordStatus(int recordType);

    /**
     * 显示结束录像状态
     */
    void hideRecordStatus();

    Size getScreenSize();
}
