/*
 * Abstract base for player screens. It answers the display-view and render-listener interfaces
 * mostly by forwarding each call to mIDisplayView, a container view injected through
 * setIDisplayView. That setter must run before any forwarding method, since the calls dereference
 * the field without a null check. Navigation and call-state hooks return fixed defaults, and the
 * gesture and screen callbacks are empty; subclasses override the ones they need. A view helper is
 * also injected from outside and kept for subclasses. An SD write dialog, if one is held, is
 * dismissed and dropped when the view is destroyed.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.app.Dialog;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderChangedListener;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.mvpdisplay.contact.X35SurfaceConfigContact;
import com.bravora.modulemain.mvpdisplay.view.X35IDisplayView;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.X35LensLinkageView;

/**
 * <pre>
 *     desc   : 播放界面基类
 * </pre>
 */
public abstract class X35DisplayFragment<VB extends ViewBinding> extends BaseMVPFragment<VB> implements OnRenderChangedListener, X35IDisplayView {

    /**
     * This stays null until setIDisplayView is called. Every forwarding method below relies on it
     * being set.
     */
    protected X35SurfaceConfigContact.IView mIDisplayView;
    protected DisplayFunctionViewHelper mViewHelper;

    /**
     * Dismissed and released in onDestroyView so it does not outlive the fragment's view.
     */
    private CommonTipDialog mSDWriteDialog;

    public void setEnabled(boolean enabled, boolean isForceCall) {
        // Enabling is mapped onto the user-visible hint. isForceCall is not used at this level and
        // is left for subclasses that override.
        setUserVisibleHint(enabled);
    }

    /**
     * Declared final so subclasses cannot change how the container view is wired in.
     */
    public final void setIDisplayView(X35SurfaceConfigContact.IView mIDisplayView) {
        this.mIDisplayView = mIDisplayView;
    }

    /**
     * 自定义回退到上级页面行为
     */
    public boolean back(boolean isClickAction) {
        // The base answer is true. Subclasses with their own back handling override this and
        // return their own result.
        return true;
    }
    /**
     * 自定义离开当前页到上级页面行为
     */
    public boolean leave() {
        return true;
    }

    public void setViewHelper(DisplayFunctionViewHelper mViewHelper) {
        this.mViewHelper = mViewHelper;
    }

    /**
     * The base class reports no video call, no active call and no one-key call. Subclasses with
     * call features override these.
     */
    public boolean isVideoCall() {
        return false;
    }

    public boolean isCalling() {
        return false;
    }

    public boolean isOneKeyCall() {
        return false;
    }

    /**
     * 删除当前设备时强制关闭当前设备
     */
    public boolean isForceDemolition() {
        return false;
    }

    /**
     * 退出
     */
    public void exit(boolean isVideoCall) {

    }

    public void cancelCall(boolean sound, String callId, int reason) {
    }

    public void start() {
    }

    public void updateAspect(float aspect) {

    }

    public boolean isPlayback() {
        return false;
    }

    /**
     * By default recording is reported as allowed; subclasses that track recording state override
     * this.
     */
    public boolean checkRecording() {
        return true;
    }

    @Override
    public void onRenderInit(RenderPipe mRenderPipe) {
        // Render setup events are passed straight to the container view, which owns the actual
        // renderer.
        mIDisplayView.onRenderInit(mRenderPipe);
    }

    @Override
    public void onGLRenderHelperInit(GLRenderHelper glRenderHelper) {
        mIDisplayView.onGLRenderHelperInit(glRenderHelper);
    }

    @Override
    public void onGLRenderHelperInit1(GLRenderHelper glRenderHelper) {
        mIDisplayView.onGLRenderHelperInit1(glRenderHelper);
    }

    @Override
    public boolean isLandscapeDisplay() {
        return mIDisplayView.isLandscapeDisplay();
    }

    @Override
    public boolean isPlayBack() {
        return mIDisplayView.isPlayBack();
    }

    @Override
    public Size getScreenSize() {
        return mIDisplayView.getScreenSize();
    }

    @Override
    public GLSurfaceViewOrg getGLSurfaceView() {
        return mIDisplayView.getGLSurfaceView();
    }

    public GLTextureView getGLTextureView() {
        return mIDisplayView.getGLTextureView();
    }

    public GLTextureView getGLTextureView1() {
        return mIDisplayView.getGLTextureView1();
    }

    public X35LensLinkageView getLinkageView() {
        return mIDisplayView.getLinkageView();
    }

    public X35LensLinkageSensor getLinkageSensor() {
        return mIDisplayView.getLinkageSensor();
    }

    @Override
    public boolean isSurfaceCreated() {
        return mIDisplayView.isSurfaceCreated();
    }

    @Override
    public int getChannel() {
        return mIDisplayView.getChannel();
    }

    @Override
    public int getScene4PanoramaDoubleTap() {
        // Unlike its neighbours, this is not forwarded: the base class always returns 0.
        return 0;
    }

    @Override
    public DisplayLogCollector getLogger() {
        return mIDisplayView.getLogger();
    }

    @Override
    public void setDisplayAspect(float aspect) {
        mIDisplayView.setDisplayAspect(aspect);
    }

    @Override
    public void showPlayButton() {
        mIDisplayView.showPlayButton();
    }

    @Override
    public void hidePlayButton() {
        mIDisplayView.hidePlayButton();
    }

    @Override
    public boolean isPlayButtonShowing() {
        return mIDisplayView.isPlayButtonShowing();
    }

    @Override
    public void showThumbCaptureResult() {
        mIDisplayView.showThumbCaptureResult();
    }

    @Override
    public void showCaptureResult(boolean isSuccess, String path, boolean fromSD) {
        mIDisplayView.showCaptureResult(isSuccess, path, fromSD);
    }

    @Override
    public void showRecordStatus(final int status) {
        mIDisplayView.showRecordStatus(status);
    }

    @Override
    public void hideRecordStatus() {
        mIDisplayView.hideRecordStatus();
    }

    @Override
    public void showToast(int msg) {
        // Only this overload checks isResumed, so int-message toasts are dropped while the
        // fragment is paused. The other overloads forward unconditionally.
        if (!isResumed()) {
            return;
        }
        mIDisplayView.showToast(msg);
    }

    @Override
    public void showToast(String msg) {
        mIDisplayView.showToast(msg);
    }

    @Override
    public void showToast(int msg, boolean isLongTime) {
        mIDisplayView.showToast(msg, isLongTime);
    }

    @Override
    public void showToast(String msg, boolean isLongTime) {
        mIDisplayView.showToast(msg, isLongTime);
    }

    @Override
    public void showToast(String msg, boolean isLongTime, int type) {
        mIDisplayView.showToast(msg, isLongTime, type);
    }

    @Override
    public void showAspectDialog() {
        mIDisplayView.showAspectDialog();
    }

    @Override
    public void showChannelDialog(View anchorView) {
        mIDisplayView.showChannelDialog(anchorView);
    }

    @Override
    public void dismissChannelDialog() {
        mIDisplayView.dismissChannelDialog();
    }

    @Override
    public Dialog getCalendarDialog(boolean isGlobal) {
        return mIDisplayView.getCalendarDialog(isGlobal);
    }

    @Override
    public void updateDeviceItemAfterExit() {
        mIDisplayView.updateDeviceItemAfterExit();
    }

    /**
     * These gesture, paging, zoom and screen callbacks are empty. Subclasses override only the
     * events they react to.
     */
    @Override
    public void onSingleClicked(int screenCount, int effectCount, int screenMode, int selectIndex) {

    }

    public void screenSplitModeChange(int oldScreenSplitMode, int newScreenSplitMode) {

    }

    @Override
    public void onPageChanged(int totalPage, int prePage, int swipeMode, int currentPage) {

    }

    @Override
    public void onDoubleClicked(int screenCount, int effectCount, int screenMode, int selectIndex) {

    }

    @Override
    public void onScaleZoomBack(float centerX, float centerY, float scale) {

    }

    @Override
    public void onScreenVisibilityChanged(int stickMode, int[] allowScrollScreens, int[] canTouchableScreens, int[] changedScreens) {

    }

    @Override
    public void onFrameSizeChange(int windowSize) {

    }

    @Override
    public void onSelectScreenChanged(boolean isPannelScreen, int preIndex, int curIndex) {

    }

    @Override
    public void onCruiseStop() {

    }

    @Override
    public void onScroll(int direction) {

    }

    @Override
    public void onCustomScaleChange(float scale, boolean immediately) {

    }

    /**
     * 申请SD卡读写权限
     */
    protected void requestSDWritePermission() {
        // getActivity is passed as is, so this should be called only while the fragment is
        // attached.
        XXPermissionManagerUtil.checkStoragePermissionAndRequest(getActivity(), true);
    }

    public boolean isShouldAlwaysShowPTZ() {
        return false;
    }

    public void showOrHidePtzWhenViewChange(boolean toShowPtz) {
    }

    public boolean isSetEnable() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // super runs first, then the dialog is dismissed if it is showing and the reference is
        // cleared so it is not reused after the view is gone.
        super.onDestroyView();

        if (null != mSDWriteDialog) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }
    }

    /**
     * Empty at this level, so permission results reaching this fragment are not acted on here
     * unless a subclass overrides it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
