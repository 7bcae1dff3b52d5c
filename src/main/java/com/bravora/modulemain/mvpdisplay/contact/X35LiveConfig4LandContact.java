/*
 * Declares the presenter and view contract for a live control surface. The presenter answers
 * device capability questions and carries out channel, split, zoom, white light, pwm light and PTZ
 * changes. The view offers bind and unbind hooks that show or hide each control. Four view hooks
 * have empty default bodies, so a view can skip the pwm light and binocular callbacks.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.pojo.MultiItemData;

import java.util.List;
import java.util.Map;

public class X35LiveConfig4LandContact {
    /**
     * Typed on the nested IView below, so the compiler checks that this presenter and its view are
     * used as a pair.
     */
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

        /**
         * The forcibly flag also appears on bindDigitalZoom in the view, so a forced change can be
         * passed through to the zoom binding.
         */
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

        boolean isTripleCameraDevice();

        /**
         * Besides the render pipe, two flags let an implementation tell a forced refresh apart
         * from one caused by a day/night event.
         */
        void configRenderStatus(RenderPipe globalPipe, boolean isForce, boolean isDayNightEvent);

        boolean isPayService();
    }

    /**
     * These bind calls take few arguments (bindPTZFunction takes none), unlike the view in
     * X35LiveConfigContact.
     */
    public interface IView extends IBaseView {

        void bindPTZFunction();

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
         * Empty default bodies mean a view without a pwm light or binocular display still compiles
         * without overriding these.
         */
        default void bindPwmLightStatus(boolean lightOn) {}

        default void bindPwmLightBrightness(int brightness) {}

        default void bindBinocularDeviceView() {}

        default void unBindBinocularDeviceView() {}
    }
}
