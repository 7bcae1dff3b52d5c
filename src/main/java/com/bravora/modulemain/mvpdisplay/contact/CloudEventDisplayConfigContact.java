/*
 * Declares the view and presenter contract for a cloud-event playback screen rendered through a GL
 * surface or texture view. As in the other display contracts, setup is split around surface
 * creation, and here configAfterSurfaceCreate also takes optional time points. The presenter also
 * answers camera-layout questions, builds download and cloud-service bundles, and routes to store,
 * payment and migration pages.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.app.jagles.view.GLTextureView;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;

public class CloudEventDisplayConfigContact {
    public interface IView extends IBaseView {

        GLSurfaceViewOrg getGLSurfaceView();

        GLTextureView getGLTextureView();

        void setDisplayAspect(float aspect);

        void showTitle(String title);

        void showCloudState(boolean visible);
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle arguments);

        void configBeforeSurfaceCreate();

        /**
         * The time points are varargs and may be empty; they are passed along with the render pipe
         * once the surface exists.
         */
        void configAfterSurfaceCreate(RenderPipe renderPipe, float... timePoints);

        void selectChannel(int channel);

        void configDisplayAspect(int currentType, float... supportedRatio);

        void onDeviceChange(int channel);

        boolean supportCloud();

        void goCloudStore(String source);

        void switchFullScreen();

        boolean isDualCameraDevice();

        boolean isTripleCameraDevice();

        boolean isCloseupDevice();

        void goCloudStoreWithGoodsId(String goodId);

        void uploadCloudEventEmptyLog(int channel, String eventId);

        void gotoCloudMigrateIfCan();

        Bundle configDownloadPage(long timestamp);

        void gotoPayOrder();

        int getCurrentChannel();

        DeviceWrapper getSelectDevice();

        void handleSettingClick();

        Bundle getCloudServiceBundle();
    }
}
