/*
 * Contract between a channel's siren view and its presenter. The presenter takes the device
 * wrapper and channel, and starts or cancels the siren and the red-blue light alarms. For each
 * alarm the view can show a countdown or clear the alarm state, and the presenter also reports and
 * switches off the preview alarm tip.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

/**
 * The siren and the red and blue warning light of a channel.
 */
public class SirenControlContact {

    public interface IView extends IBaseView {

        void showCountdown();

        void cancelAlarmStateShow();

        void showRedBlueLightCountdown();

        void cancelAlarmStateShowRedBlueLight();
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setDeviceWrapper(DeviceWrapper wrapper);

        void setChannel(int channel);

        void alarm();

        void cancelAlarm();

        void redBlueLightAlarm();

        void cancelRedBlueLightAlarm();

        boolean isShowPreviewAlarmTips();

        void disablePreviewAlarmTips();
    }
}
