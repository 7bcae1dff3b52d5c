/*
 * Pairs the PTZ control screen with its presenter. The screen calls the presenter for moves, zoom,
 * focus, presets, cruise and self check, and the presenter answers through the view. The view
 * calls report preset lists, preset captures, cruise and self-check state, guard and gesture
 * changes, and the speed dialog.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;

import java.util.List;

/**
 * Pan/tilt/zoom control of one channel: moving, zoom and focus, presets, cruise and self check.
 */
public class PTZControlContact {

    /**
     * What the presenter drives on the screen, including the video surface it reads through
     * getGLSurfaceView.
     */
    public interface IView extends IBaseView {

        GLSurfaceViewOrg getGLSurfaceView();

        void showHideSelfCheck(boolean isShow, boolean isSuccess);

        void switchCruise(boolean isCruise);

        void updatePtzGuard(int index, boolean needLoading);

        void updatePtzGesture(boolean isNewState);

        void notSupportPTZAF();

        /**
         * A preset list with a message. For a new preset, whether its capture worked and the
         * result text.
         */
        void showPresetResult(List<PTZPreset> list, String msg);

        void showNewPresetCapture(boolean isSuccess, String result);

        void configHorizontalPTZ();

        void configVerticalPTZ();

        /**
         * For the speed level, the view shows the dialog and updates it with a progress value.
         */
        void updateSpeedDialog(int progress);

        void showSpeedLevelDialog();

        void unbindPTZAdjustFunction();
    }

    public interface Presenter extends IBasePresenter<IView> {

        /**
         * The screen's arguments come in here, and selectChannel takes the channel as an int.
         */
        void setArguments(Bundle args);

        void selectChannel(int channel);

        /**
         * The continuous moves and the ByStep moves are separate calls, so the screen chooses
         * which kind to send.
         */
        void stop();

        void moveUp();

        void moveDown();

        void moveLeft();

        void moveRight();

        void moveUpByStep();

        void moveDownByStep();

        void moveLeftByStep();

        void moveRightByStep();

        void zoomIn();

        void zoomOut();

        void focusNear();

        void focusFar();

        /**
         * addPreset and go both take a preset index, and getMaxPreset returns an int.
         */
        void addPreset(int index);

        void go(int index);

        int getMaxPreset();

        boolean isCruising();

        boolean isSupportCruise();

        boolean isFocusZoomShow();

        boolean isHorizontalReverse();

        boolean isVerticalReverse();

        /**
         * Whether PTZ by swiping the video is on; with refresh it is read again from the device.
         */
        boolean isPtzGestureEnable(boolean refresh);

        boolean isThirdPartyPtz();

        void selfCheck();
    }
}
