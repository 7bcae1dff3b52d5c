/*
 * Declares a display view contract that parallels IDisplayView but gives no method a default body.
 * Each implementer must therefore supply every method, including the playback check and the second
 * render-helper callback. It adds a calendar dialog getter and a hook for updating the device list
 * item after exit. Neither interface extends the other; both extend IBaseView separately.
 */
package com.bravora.modulemain.mvpdisplay.view;

import android.app.Dialog;
import android.view.View;

import com.app.jagles.video.GLRenderHelper;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.log.DisplayLogCollector;

public interface X35IDisplayView extends IBaseView {

    /**
     * 设置显示比例
     *
     * @param aspect
     */
    void setDisplayAspect(float aspect);

    GLSurfaceViewOrg getGLSurfaceView();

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
     * 显示比例选择框
     */
    void showAspectDialog();

    /**
     * 获取是否是横屏显示
     *
     * @return
     */
    boolean isLandscapeDisplay();

    void onGLRenderHelperInit(GLRenderHelper helper);

    /**
     * Abstract here, unlike the empty default in IDisplayView, so every implementer must handle
     * the second helper.
     */
    void onGLRenderHelperInit1(GLRenderHelper helper);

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

    DisplayLogCollector getLogger();

    /**
     * 是否处于回放界面
     * @return
     */
    boolean isPlayBack();

    /**
     * Returns the dialog as a plain Dialog, taking a boolean flag from the caller.
     */
    Dialog getCalendarDialog(boolean visible);

    //退出后更新设备列表项
    void  updateDeviceItemAfterExit();

}
