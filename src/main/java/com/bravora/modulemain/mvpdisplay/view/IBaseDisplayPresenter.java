package com.bravora.modulemain.mvpdisplay.view;

import android.os.Bundle;

import com.bravora.commonutils.mvpbase.IBasePresenter;

/**
 * What every presenter of device video offers its screen: channel, sound, snapshot, recording,
 * cruise and full screen.
 */
public interface IBaseDisplayPresenter<V extends IPlayView> extends IBasePresenter<V> {

    void setArguments(Bundle args);

    void selectChannel(int channel);

    int getCurrentChannel();

    boolean isEnabled();

    void setEnabled(boolean enabled, boolean force);

    void enableSound(boolean enabled, boolean muteWithoutCallback, boolean... flag);

    void setOldSoundStare(boolean state);

    void captureThumb(int channel);

    void capture();

    void startRecord();

    void stopRecord(boolean trigger);

    boolean isRecording(int channel);

    void stopAllRecord();

    /**
     * True while recording; then ifRecordingMsg is shown.
     */
    boolean checkRecording(String ifRecordingMsg);

    boolean startCruise();

    void stopCruise();

    boolean isOnToday(long timeMills);

    void switchFullScreen();

    boolean isVideoFullScreen();

    boolean isChannelSplicing();

    void screenOrientationChange(int orientation);
}
