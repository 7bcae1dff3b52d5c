/*
 * Reads the device's cover areas into rectangles scaled to fractions of the picture and publishes
 * them through getAreas. save turns an edited list back into the percent text and sends it in a
 * single device set session. A successful save is reported through getSaved, and a failure is
 * shown as an error message. initData must run before the screen reads the areas.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Privacy (cover) areas of the picture. The device option "VideoCoverAreas" is read and written
 * as areas separated by ';', each "left,top,right,bottom" in percent of the picture.
 */
public class X35DevSettingPrivacyAreaVM extends X35BaseSettingVM {

    private final MutableLiveData<List<RectF>> mAreas = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSaved = new MutableLiveData<>();

    public X35DevSettingPrivacyAreaVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        List<RectF> areas = new ArrayList<>();
        String value = mDeviceOption.getVideoCoverAreas(false);
        if (!TextUtils.isEmpty(value)) {
            for (String area : value.split(";")) {
                String[] edges = area.split(",");
                // An area without exactly four comma-separated edges, such as "10,20,30", is
                // skipped rather than shown with guessed edges.
                if (edges.length != 4) continue;
                try {
                    // Percent becomes a fraction, so "10,20,50,60" becomes RectF(0.1, 0.2, 0.5,
                    // 0.6).
                    areas.add(new RectF(Float.parseFloat(edges[0]) / 100f, Float.parseFloat(edges[1]) / 100f,
                            Float.parseFloat(edges[2]) / 100f, Float.parseFloat(edges[3]) / 100f));
                } catch (NumberFormatException ignored) {
                    // An area the device wrote in another form is not shown.
                }
            }
        }
        // The list is empty when the option is empty or when no area could be parsed.
        mAreas.setValue(areas);
    }

    /**
     * The areas as fractions (0..1) of the picture.
     */
    public MutableLiveData<List<RectF>> getAreas() {
        return mAreas;
    }

    public MutableLiveData<Boolean> getSaved() {
        return mSaved;
    }

    public void save(List<RectF> areas) {
        StringBuilder value = new StringBuilder();
        for (RectF area : areas) {
            if (value.length() > 0) value.append(';');
            // Each edge is rounded to a whole percent, so a left of 0.125 is written as 13.
            // Locale.US keeps the digits ASCII whatever the phone's language is.
            value.append(String.format(Locale.US, "%d,%d,%d,%d", Math.round(area.left * 100), Math.round(area.top * 100),
                    Math.round(area.right * 100), Math.round(area.bottom * 100)));
        }
        SetOptionSession session = mDeviceOption.newSetSession();
        // Only a device with more than one channel is told which channel the areas belong to.
        if (mDeviceWrapper.getChannelCount() != 1) {
            session.enableChannelSetting(mCurrentChannel);
        }
        session.setVideoCoverAreas(value.toString())
                .usePassword()
                .closeAfterFinish()
                .enableCombine(true)
                .addListener((device, cmd, what, arg) -> {
                    dismissLoading();
                    // A command result of 0 is taken as success; any other value shows the failure
                    // message.
                    if (cmd == 0) {
                        mSaved.postValue(true);
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_devicesetting_setup_fail));
                    }
                });
        // Loading shows only when the commit returned 0, and the listener above dismisses it.
        if (session.commit() == 0) {
            showLoading();
        }
    }
}
