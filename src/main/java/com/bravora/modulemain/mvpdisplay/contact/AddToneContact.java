package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.pojo.WarnVoiceListInfo;

import java.util.List;

/**
 * Contract for choosing the alarm tone of one tone slot of a device: the server tones, the
 * default tone and a recorded tone, with preview and save to the device.
 */
public class AddToneContact {

    public interface IView extends IBaseView {

        void runOnUiThread(Runnable action);

        void showLoading();

        void dismissLoading();

        void showToneFromDefault();

        void showToneFromRecorder(String toneName, boolean isSelected);

        void showToneList(List<WarnVoiceListInfo.VoiceListData> toneData, WarnVoiceListInfo.VoiceListData selectedTone);

        void showDownloadFailed();

        void handleSaveResult(boolean success);

        void enableSaveBtn(boolean enable);
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle arguments);

        void configToneStatus();

        void selectTone(String toneId);

        int getAudioSample();

        void clearTone();

        void playStop();

        void saveTone();

        void cancelChangeTone();
    }
}
