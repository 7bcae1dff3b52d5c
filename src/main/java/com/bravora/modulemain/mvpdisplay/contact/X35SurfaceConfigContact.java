/*
 * Declares the presenter and view contract for the video surface screen. The presenter configures
 * the title, channels, aspect ratio, PTZ support and settings path in two phases, before and after
 * the surface is created, and answers device type and cloud questions. The view extends
 * IDisplayView and covers dialogs, switching between live and playback, stream speed, sound,
 * orientation and signal tips. configAfterSurfaceCreate receives the RenderPipe and render aspect
 * that the later phase works on.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.modulemain.mvpdisplay.view.IDisplayView;

import java.util.Map;

public class X35SurfaceConfigContact {

    public interface Presenter extends IBasePresenter<IView> {
        void configAfterSurfaceCreate(RenderPipe renderPipe, float renderAspect);

        void configTitle();

        void configBeforeSurfaceCreate();

        int getChannel();

        void selectChannel(int index);

        void configSettingPath();

        int configPTZSupport();

        boolean supportLinkage();

        /**
         * Varargs extras let one call carry zero or more floats for the aspect type, while
         * updateDisplayAspect takes exactly one extra.
         */
        void configDisplayAspect(int type, float... extras);

        void updateDisplayAspect(int type, float extra);

        String[] getDeviceInfo();

        /**
         * Returns a boxed Integer rather than an int, so it can return null as well as a number.
         */
        Integer supportCloudEntry();

        boolean needShowZoomBarView();

        void setArguments(Bundle arguments);

        void configAspectOption(boolean windowMode);

        boolean showGuideTip();

        boolean isOnODMSpecialSplitMode();

        boolean supportODMSpecialSplitMode();

        boolean isBinocularDevice();

        boolean isCloseupDevice();

        /**
         * Both add-channel methods take the same langScapeModel int: one decides whether to show
         * the entry, the other sets it up.
         */
        boolean shouldShowChannelAdd(int langScapeModel);

        void configAddChannel(int langScapeModel);

        boolean hasBoughtCloud();

        boolean isLensLinkageDevice();

        void checkShouldShowSignalWeakTips(boolean isLandscape);

        boolean isSingleDev();

        boolean isSingleChannelDevice();

        Intent getDeviceSignalWeakPageIntent();

        void addCloudAdNoTips(String eventId);

        boolean checkTransferCloud();

        void configChannelOption();
    }

    /**
     * Extends IDisplayView instead of IBaseView, so this view also has every display method
     * declared there.
     */
    public interface IView extends IDisplayView {
        void showCloudPromotion(String eventId, Object cloudPromotion);

        void updateAspectDialog(Map<String, Integer> availableRatios, int ratioId);

        void updateChannelDialog(int newOption);

        void goSettings(Intent intent);

        void showNotSupportDialog();

        void change2Live();

        void change2LandPlayback();

        void change2LandLive();

        void change2Playback(int type);

        Dialog getCalendarDialog(boolean windowMode);

        void setDisplaySplitMode(int mode);

        @Override
        void setDisplayAspect(float aspect);

        void markSingleScreen(boolean windowMode);

        void showSettingEntry(boolean isVisible);

        void shouldShowStreamSpeed(boolean show);

        void showStreamSpeed(String speed);

        void showTitle(String eseeId);

        void updateDeviceItemAfterExit();

        /**
         * Takes separate cloud record and device record flags, so the check can ask about either
         * playback source.
         */
        boolean isPlaybackCreated(boolean cloudRecord, boolean deviceRecord);

        void keepOriginAspect(boolean keep, int aspectMode);

        boolean getKeepCallSoundOpenStatus();

        void updateKeepCallSoundOpenStatus(boolean isKeep);

        void updateSurfaceHelpEnable();

        boolean getSoundStatus();

        void updateSoundStatus(boolean status);

        void requestOrientation(int orientation);

        /**
         * From here to the end of the interface, every method has an empty default body, so a view
         * overrides only what it shows.
         */
        default void shouldShowSignalWeakTips(boolean show, boolean connectWiFi) {}

        default void refreshDeviceSignalStatus(boolean forceHide) {}

        default void updatePlayModeSwitch(int playMode) {}

        /**
         * The longer overload also passes cloud switch visibility, the channel and a local
         * recording title.
         */
        default void updatePlayModeSwitch(boolean showCloudSwitch, int playMode, int channel, String localRecTitle) {}

        default void showMobileDataTips(boolean isShow) {}

        default void hideEventSwitchGuideTip() {}

        default void changeDisplayMode() {}

        default void performAddChannel(Bundle bundle) {}

        default void updateTripleCameraVisibility(boolean isShow) {}

        default void showAddChannelTip() {}
    }
}
