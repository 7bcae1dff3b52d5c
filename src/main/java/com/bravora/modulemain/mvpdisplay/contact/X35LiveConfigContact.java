/*
 * Declares the presenter and view contract for a live preview page. Its presenter shares most
 * methods with X35LiveConfig4LandContact and adds TF card force formatting, Wi-Fi setup through AP
 * hotspots, video calls, cloud and IoT services, ads, paging and log uploads. Calls go from the
 * presenter to the view through bind, unbind, show and hide callbacks. Many view methods have
 * empty default bodies, so a view overrides only the features it renders. Two int constants tag
 * trial package types.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.pojo.MultiItemData;

import java.util.List;
import java.util.Map;

public class X35LiveConfigContact {
    /**
     * Trial package type codes: 1 for one counted by number, 2 for one counted by days.
     */
    public static int ON_TRIAL_PACKAGE_TYPE_NUM = 1;
    public static int ON_TRIAL_PACKAGE_TYPE_DAY = 2;

    public interface Presenter extends IBasePresenter<IView> {

        void configFunction();

        void configSplitOption();

        void configPlayChannel();

        void configPTZOrientation();

        void refreshWitheLight();

        void setArguments(Bundle arguments);

        void selectChannel(int channel);

        void saveSplitOption(int option);

        int getCurrentChannel();

        void setEnable(boolean enable, boolean forcibly);

        void setZoomValue(float value);

        float getZoomValue();

        void toggleWhiteLight(boolean on);

        boolean isSingleChannel();

        boolean isMultiChannelDevice();

        List<MultiItemData> getDefinitionWindowData();

        boolean canSwitchDefinition();

        boolean isSupportTwoWayTalk();

        boolean isLightEnabled();

        boolean isShareDevice();

        void checkIOTOnTrialInfo();

        boolean isIOTOnTrialPackage(boolean isLanDevice);

        boolean isMonopolyDevice();

        boolean isCloseupDevice();

        boolean isAlarmLightDevice();

        int getPwmLightBrightness();

        void setPwmLightBrightness(int level);

        boolean haveDeviceVideoControlPermission();

        int getIOTOnTrialCanUseTime();

        void configRenderStatus(RenderPipe globalPipe, boolean isForce, boolean isDayNightEvent);

        /**
         * Cancel and start calls for a forced TF card format; on the view side,
         * showTFCardForceFormatTips takes show, formatting and success flags.
         */
        void cancelForceFormatTFCard();

        boolean forceFormatTFCard();

        void cancelSetWifi();

        /**
         * Takes a single APHotShotInfo, the same type the view gets as a list in showNearAps;
         * cancelSetWifi is the matching cancel call.
         */
        boolean setWifiWhitApHost(APHotShotInfo wifiInfo);

        Intent getWifiSetIntent();

        void changeScreenVisibility(int visibility);

        int getBinocularDoorbellStatus();

        void getCurrentChannelIrCutMode(int channel);

        DeviceWrapper getDeviceWrapper();

        String getUID();

        void goCallSetting();

        void goVideoCall();

        boolean hasVideoCallPermission();

        boolean isVideoCallDev();

        /**
         * These handle methods return a Bundle to the caller instead of acting directly, unlike
         * handleCloudServiceClick and handleCloudStoreBundle, which return nothing.
         */
        Bundle handleCloudService();

        void handleCloudServiceClick();

        void handleCloudStoreBundle(boolean fromBanner);

        Bundle handleIOTRecharge();

        Bundle handleSelfAd(ADInfo.DataBean adData, int adType, boolean isBanner);

        boolean isDeviceContain4GAbility();

        boolean isGroup();

        boolean isKeepHDStyle();

        boolean isLteCardStateException();

        boolean isPreSpeedLimited();

        boolean isSupportAF();

        boolean isSupportCloud();

        boolean isSupportPreset();

        boolean isUsingOtherCard();

        void loadBannerAd();

        void loadFloatAd();

        void onPause();

        void onResume();

        /**
         * Takes the current page position together with the first and last visible index and the
         * total.
         */
        void pageChange(int position, int firstVisible, int lastVisible, int total);

        void realPlaying(int channel);

        void refreshDetectionAlarm();

        boolean shouldSetLastDefinition();

        /**
         * This is the only default method in this presenter; its empty body means implementations
         * need not provide it.
         */
        default void shouldShowCloudExpireContentTxt() {}

        boolean shouldShowUseTraffic2MinToast();

        boolean supportDefinitionMemory();

        boolean supportODMSpecialSplitMode();

        void updateChannelStatus();

        void updateSwitchClick(boolean isOpen);

        void uploadClickPreviewCloudCardShowLog(int type);

        void uploadPlotLog();

        void uploadPreviewCloudCardShowLog(int type);
    }

    public interface IView extends IBaseView {

        /**
         * Unlike the other live config contract, PTZ binding here takes separate horizontal and
         * vertical flags plus a forcibly flag.
         */
        void bindPTZFunction(boolean horizontal, boolean vertical, boolean forcibly);

        void unbindPTZFunction();

        void configHorizontalPTZ();

        void configVerticalPTZ();

        void bindDefinitionFunction();

        void unbindDefinitionFunction();

        void bindSplitFunction();

        void bindWitheLight(boolean status);

        void unbindWitheLight();

        void bindCallFunction();

        void bindCommunicationFunction();

        void bindDigitalZoom(int scrollY, float movePercent, boolean forcibly);

        void unBindDigitalZoom();

        void bindPlaybackFunction();

        void setDisplaySplitMode(int mode);

        void initPlayChannel(int channel);

        void updateSplitDialog(Map<Integer, Integer> channelMode);

        void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int type, String tips);

        /**
         * Counterpart to showIOTOnTrialTips with the same device and type arguments, but with a
         * hide flag instead of the tips text.
         */
        void hideIOTOnTrialTips(DeviceWrapper deviceWrapper, int type, boolean hide);

        default void bindBinocularDeviceView() {}

        default void unBindBinocularDeviceView() {}

        default void bindActiveDefenceFunction(boolean enable) {}

        default void unbindActiveDefenceFunction() {}

        default void bindCloseupView(boolean isOpen) {}

        void bindCruiseFunction();

        void unbindCruiseFunction();

        void updatePtzCruiseStatus(boolean cruising);

        default void bindLensLinkageView(double x, double y) {}

        void bindLightFunction();

        void unbindLightFunction();

        void bindMotionAlarm(boolean enable);

        void bindMotionRingCustom(boolean enable);

        void bindPTZAdjust();

        void unBindPTZAdjust();

        default void bindRedBlueLightFunction() {}

        void bindSwitchButtonFunction(boolean show, boolean open);

        default void bindVideoCallFunction() {}

        default void bindWifiBandLimit(boolean has) {}

        /**
         * Returns a boolean, so the caller learns how the stream change went, while
         * showStreamState only reports a state.
         */
        boolean changeStream(int stream);

        void showStreamState(int state);

        /**
         * Ad callbacks reuse the ADInfo.DataBean, ad type and banner flag that the presenter's
         * handleSelfAd takes.
         */
        void clickFloatOrBannerAd(ADInfo.DataBean adData, int adType, boolean isBanner);

        void showBannerAd(View adView, View closeView, int adType, ADInfo.DataBean adData);

        void closeBannerAd();

        void showFloatAd(View adView, View closeView);

        void closeFloatAd();

        void configSignalShow(boolean show);

        /**
         * Makes the view's DisplayLogCollector available to anyone who holds the view.
         */
        DisplayLogCollector getLogger();

        default void hideCloudStatusView() {}

        default void showCloudStatusView(int status) {}

        default void showOrHideCloudExpireText(boolean show) {}

        default void openMiniProgram(LTEAPI lte, Bundle bundle) {}

        /**
         * Wi-Fi setup callbacks: a request to exit, the list of nearby APs, and a final success
         * flag.
         */
        void requestExitWhenSetWifi();

        void showNearAps(List<APHotShotInfo> apList);

        void wifiSetResult(boolean success);

        void setDisplayAspect(float aspect);

        default void showAIStatusView(AIPackageServiceStatus aiPackageServiceStatus) {}

        default void showActiveDefenceAlarmTips(boolean alarmSound, boolean redBlueLight, int sec) {}

        void showBatteryInfo(String battery, int level, boolean charging);

        default void showBinocularDeviceCallPermissionTips() {}

        void showGuidanceIfIsFirstTimeComeHere();

        void showLTEInfo(float signal);

        void showTFCardForceFormatTips(boolean show, boolean formatting, boolean success);

        void startBrowserWithIntent(Uri uri);

        /**
         * The second overload adds a forResult flag; the single-argument form takes only the Uri.
         */
        void startBrowserWithIntent(Uri uri, boolean forResult);

        void supportTrack();

        default void updateAlarmLightView() {}

        default void updateVisualSplicingDisplay() {}
    }
}
