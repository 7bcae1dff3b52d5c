/*
 * Builds a switch row followed by one check row per language the device reports, checking the
 * current language. The language rows are kept in mLanguageItems and are removed from or added
 * back to the list as the switch changes. Both the switch and a language choice go through
 * newSession, and the rows change only after the device accepts.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice prompt of the device: the prompt switch and, while it is on, the prompt languages the
 * device offers. Every change is saved at once; getChanged tells the screen a save succeeded.
 */
public class X35DevSettingVoicePromptVM extends X35BaseSettingCommonListVM {

    private final MutableLiveData<Boolean> mChanged = new MutableLiveData<>();
    /**
     * These rows stay here even while hidden, so they can be added back. Their order matches
     * mLanguages, so one index serves both lists.
     */
    private final List<X35SettingItem> mLanguageItems = new ArrayList<>();
    private final List<String> mLanguages = new ArrayList<>();

    public X35DevSettingVoicePromptVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        // A null answer counts as off.
        boolean enabled = Boolean.TRUE.equals(mDeviceOption.isPromptEnabled(false));
        addCheckboxItem(getString(SrcStringManager.SRC_deviceSetting_Device_voice_prompt))
                .withChecked(enabled)
                .withItemTag("voice_prompt_switch");
        List<String> languages = mDeviceOption.getPromptLanguages();
        if (languages != null) {
            mLanguages.addAll(languages);
        }
        String current = mDeviceOption.getPromptLanguage(false);
        // No row is checked when the current language is not among those offered.
        for (String language : mLanguages) {
            mLanguageItems.add(addCheckItem(SettingUtil.getLanguageValue(getApplication(), language))
                    .withChecked(language.equals(current)));
        }
        // The rows are created first and removed while the prompt is off, so mLanguageItems always
        // holds them.
        if (!enabled) {
            removeItems(mLanguageItems);
        }
        postItems();
    }

    public MutableLiveData<Boolean> getChanged() {
        return mChanged;
    }

    public void onPromptCheckedChanged(boolean enable) {
        SetOptionSession session = newSession().enablePrompt(enable);
        session.addListener((device, cmd, what, arg) -> {
            dismissLoading();
            if (cmd == 0) {
                mChanged.postValue(true);
                // The language rows follow the switch.
                if (enable) {
                    // The rows go back in at position 1, right below the switch.
                    addItems(1, mLanguageItems);
                } else {
                    removeItems(mLanguageItems);
                }
            } else {
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                // The user has already flipped the switch, so a failure puts it back.
                getItemByTag("voice_prompt_switch").setChecked(!enable);
            }
        });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    public void onItemClick(X35SettingItem item) {
        int index = mLanguageItems.indexOf(item);
        // Clicks on the switch row and on the language already chosen send nothing.
        if (index < 0 || item.isChecked()) return;
        String language = mLanguages.get(index);
        SetOptionSession session = newSession().setPromptLanguage(language);
        session.addListener((device, cmd, what, arg) -> {
            dismissLoading();
            if (cmd == 0) {
                mChanged.postValue(true);
                for (X35SettingItem languageItem : mLanguageItems) {
                    // Only the chosen language stays checked.
                    languageItem.setChecked(languageItem == item);
                }
            } else {
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
            }
        });
        if (session.commit() == 0) {
            showLoading();
        }
    }

    /**
     * The set-session setup shared by both saves; only a device with more than one channel is told
     * which channel to change.
     */
    private SetOptionSession newSession() {
        SetOptionSession session = mDeviceOption.newSetSession();
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        return session.usePassword()
                .closeAfterFinish()
                .enableCombine(true);
    }
}
