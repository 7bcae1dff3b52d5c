package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Handler;
import android.os.Looper;

import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.modulemain.mvpdisplay.contact.SirenControlContact;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Sounds or silences a channel's siren ("AlarmSoundOn"/"AlarmSoundSec") and turns its red and
 * blue warning light on or off ("AlarmRedBlueLightOn"/"AlarmRedBlueLightSec"). The view starts a
 * countdown when the device takes a start, and resets the button when it takes a stop. The
 * siren runs 30 s on alarm light devices and 15 s on others; the light runs 30 s.
 */
public class SirenControlPresenter extends BasePresenter<SirenControlContact.IView> implements SirenControlContact.Presenter {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SettingSharePreferencesManager mSettingManager;
    private DeviceWrapper mWrapper;
    private int mChannel;

    @Override
    protected void init() {
        if (getContext() != null) {
            mSettingManager = new SettingSharePreferencesManager(getContext().getApplicationContext(), "setting");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setDeviceWrapper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public void setChannel(int channel) {
        mChannel = channel;
    }

    @Override
    public void alarm() {
        SetOptionSession session = newSession(() -> {
            if (getView() != null) {
                getView().showCountdown();
            }
        });
        if (session != null) {
            session.setSoundManCtrl(true, mWrapper.isAlarmLightDevice() ? 30 : 15).commit();
        }
    }

    @Override
    public void cancelAlarm() {
        SetOptionSession session = newSession(() -> {
            if (getView() != null) {
                getView().cancelAlarmStateShow();
            }
        });
        if (session != null) {
            session.setSoundManCtrl(false, 0).commit();
        }
    }

    @Override
    public void redBlueLightAlarm() {
        SetOptionSession session = newSession(() -> {
            if (getView() != null) {
                getView().showRedBlueLightCountdown();
            }
        });
        if (session != null) {
            session.toggleRedBlueLight(true, 30).commit();
        }
    }

    @Override
    public void cancelRedBlueLightAlarm() {
        SetOptionSession session = newSession(() -> {
            if (getView() != null) {
                getView().cancelAlarmStateShowRedBlueLight();
            }
        });
        if (session != null) {
            session.toggleRedBlueLight(false, 0).commit();
        }
    }

    @Override
    public boolean isShowPreviewAlarmTips() {
        return mSettingManager == null || mSettingManager.isPreviewAlarmTipsEnable();
    }

    @Override
    public void disablePreviewAlarmTips() {
        if (mSettingManager != null) {
            mSettingManager.setPreviewAlarmTipsEnable(false);
        }
    }

    /**
     * A session on the current channel that runs onSuccess on the main thread once the device
     * takes the setting (result 0); null without a device.
     */
    private SetOptionSession newSession(Runnable onSuccess) {
        if (mWrapper == null || mWrapper.getDevice() == null) {
            return null;
        }
        MonitorDevice device = mWrapper.getDevice();
        return device.getOptions(mChannel).newSetSession()
                .usePassword()
                .closeAfterFinish()
                .addListener((monitorDevice, result, error, requestCode) -> {
                    if (result == 0) {
                        mHandler.post(onSuccess);
                    }
                });
    }
}
