/*
 * Holds the MVP contract for the event configuration screen: an IView that the presenter drives,
 * and a Presenter bound to it through IBasePresenter<IView>, plus three record-source codes. The
 * presenter gets its input through setArguments(Bundle) and answers questions about the current
 * DeviceWrapper. Every IView method returns void, so data reaches the view only as call arguments.
 * Several presenter methods hand back a Bundle for the caller to pass on: getCloudServiceBundle,
 * handleIOTRecharge, handleSelfAd and configDownloadPage. The view turns features on and off
 * through bind/unbind pairs.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class EventConfigContact {

    /**
     * Record-source codes 0, 1 and 2 are distinct ints compared by value, so a new source needs a
     * number none of these uses.
     */
    public static final int TYPE_RECORD_NONE = 0;
    public static final int TYPE_RECORD_CLOUD = 1;
    public static final int TYPE_RECORD_TF_CARD = 2;

    public interface IView extends IBaseView{

        /**
         * 配置AI类型相关视图
         */
        void configAITypeViews(DeviceWrapper wrapper);

        /**
         * Features come as bind/unbind pairs so a caller can switch each one on and back off.
         * Download video, cloud service, cloud manage, cruise, panorama and fast replay have both
         * halves.
         */
        void bindDownloadVideoFunction();

        void unbindDownloadVideoFunction();

        void bindCloudServiceFunction();

        void unbindCloudServiceFunction();

        void bindCloudManageFunction();

        void unbindCloudManageFunction();

        void bindCruiseFunction();

        void unbindCruiseFunction();

        void bindPanoramaFunction();

        void unbindPanoramaFunction();

        /**
         * Install mode has only an unbind, while aspect and change channel have only a bind, so
         * these three cannot be switched both ways through this interface.
         */
        void unbindInstallModeFunction();

        void bindAspectFunction();

        void bindChangeChannelFunction();

        void bindFastReplayFunction();

        void unbindFastReplayFunction();

        /**
         * The show call hands over both the banner and its close view, but closeTFBannerAd takes
         * nothing, so the implementation has to keep what it needs to remove the banner. The cloud
         * banner pair below works the same way.
         */
        void showTFBannerAd(View bannerView, View closeView);

        void closeTFBannerAd();

        void showCloudBannerAd(View bannerView, View closeView);

        void closeCloudBannerAd();

        /**
         * 中间广告banner
         *
         * @param imgView adImageView
         */
        default void showCloudBannerMiddleAd(ImageView imgView) {
        }
        /**
         * Takes the same (data, pos) pair that Presenter.handleSelfAd accepts and turns into a
         * Bundle.
         */
        void clickBannerAd(ADInfo.DataBean data, int pos);

        void startBrowserWithIntent(Uri uri);

        void updateAspect(float aspect);

        void setEventBlockColor(int day, int count);

        /**
         * 打开小程序
         */
        default void openMiniProgram(LTEAPI lte, Bundle bundle) {}

        void updatePlayModeSwitch(boolean enable, int type, int currentMode, String formatTime);

        void showIOTOnTrialTips(DeviceWrapper wrapper, int playOnCount, String text);

        void hideIOTOnTrialTips(DeviceWrapper wrapper, int playOnCount, boolean showTips);

        /**
         * This default has an empty body, as do the other default methods of this view, so an
         * implementation that does not override it ignores the call.
         */
        default void showCloudMovementTips() {}
    }

    public interface Presenter extends IBasePresenter<IView> {
        void setArguments(Bundle bundle);

        DeviceWrapper getDeviceWrapper();

        boolean hasBought();

        boolean isShareDevice();

        String getDeviceEseeId();

        /**
         * 跳转到云存储
         */
        void gotoCloudStoreIfCan(String... source);

        /**
         * 显示引导提示
         * @return 是否显示
         */
        boolean showGuideTip();

        /**
         * 获取视频记录的入口
         */
        Integer supportCloudEntry();

        /**
         * 是否支持云服务但未开通
         */
        boolean isSupportAndWithoutCloud();

        String getDeviceName();

        void configFunction(boolean needFunction);

        void configCloudManageFunction(boolean needCloudManage);

        void checkShouldShowCloudMovementTips();

        /**
         * 上传云事件为空的日志
         */
        void uploadCloudEventEmptyLog(int code, String callNo);

        /**
         * 是否是双目摄像头
         * @return true双目
         */
        boolean isBinocularDevice();

        /**
         * double,triple设备选择通道
         * @param channel
         */
        void selectChannel(int channel);

        /**
         * Overload of selectChannel that adds an autoPlay flag; the one-argument form documents
         * channel selection on double and triple devices.
         */
        void selectChannel(int channel, boolean autoPlay);

        Bundle getCloudServiceBundle();


        boolean isBatteryDevice();

        boolean isLTEDevDisableOtherCard();
        /**
         * 是否是三目摄像头
         * @return
         */
        boolean isTripleCameraDevice();

        /**
         * 是否是NVR子设备
         * @return true是NVR子设备
         */
        boolean isGroup();

        boolean isMonopolyDevice();

        void setPlayMode(int type);

        /**
         * Getter and setter pairs for two flags, alertCloudClose and alertNvrTimeSync, so the
         * presenter keeps them as state between calls.
         */
        boolean isAlertCloudClose();

        void setAlertCloudClose(boolean alertCloudClose);

        boolean isAlertNvrTimeSync();

        void setAlertNvrTimeSync(boolean alertNvrTimeSync);

        /**
         * 加载云存储中间广告banner
         */
        void loadCloudBannerMiddleAd();
        void loadCloudBannerAd();
        void loadTFBannerAd();
        void checkIOTOnTrialInfo();

        int getIOTOnTrialCanUseTime();

        boolean isIOTOnTrialPackage(boolean preview);

        boolean checkTodayShouldShowBuyCloudTips();

        Bundle handleIOTRecharge();

        Bundle handleSelfAd(ADInfo.DataBean data, int pos);

        Bundle configDownloadPage(boolean isOnTrial, long cloudExpiredTime);

        void configDownloadFunction(boolean hasBought);

        boolean shouldShowUseTraffic2MinToast();

        /**
         * 可以时跳转云迁移
         */
        void gotoCloudMigrateIfCan();
    }
}
